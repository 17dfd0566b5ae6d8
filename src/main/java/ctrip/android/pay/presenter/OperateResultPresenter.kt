/*
 * Fills a result page (IPayResultView): the icon, the result texts, and the confirm button, whose
 * tap runs the given action.
 */
package ctrip.android.pay.presenter

import android.view.View
import androidx.annotation.DrawableRes
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.view.iview.IPayResultView

class OperateResultPresenter : CommonPresenter<IPayResultView>() {

    fun setResultIcon(@DrawableRes resId: Int) {
        view?.getContentView()?.setResultIcon(resId)
    }

    fun setResultText(text: CharSequence) {
        view?.getContentView()?.setResultText(text)
    }

    fun setSubResultText(text: CharSequence?) {
        view?.getContentView()?.setSubResultText(text)
    }

    fun setOkButton(title: String, action: () -> Unit) {
        val bottomView = view?.getBottomView() ?: return
        bottomView.setTextView(title)
        bottomView.setBottomClickListener(View.OnClickListener { action() })
    }
}
