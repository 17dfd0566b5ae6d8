/*
 * Fills a "turn it on?" guide view (password or fingerprint pay) and handles its buttons.
 */
package ctrip.android.pay.presenter

import ctrip.android.pay.view.iview.IPayForChoiceView

interface PayForChoicePresenter {

    fun setIView(view: IPayForChoiceView)
}
