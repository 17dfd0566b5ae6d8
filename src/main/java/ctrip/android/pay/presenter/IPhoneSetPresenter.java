/*
 * The phone set-up presenter, which also drives the page's bottom (submit) button.
 */
package ctrip.android.pay.presenter;

import ctrip.android.pay.business.fragment.view.PayBottomView;

public interface IPhoneSetPresenter extends IPhoneSetAndVerifyPresenter {

    void setBottomView(PayBottomView view);
}
