/*
 * Drives the phone set-up / SMS verification page: gets the page's input layout, and submits.
 */
package ctrip.android.pay.presenter;

import ctrip.android.pay.view.commonview.VerifyInputLayout;

public interface IPhoneSetAndVerifyPresenter {

    void setIView(VerifyInputLayout view);

    /** No layout is handed back; the page keeps its own. */
    default VerifyInputLayout getIView() {
        return null;
    }

    void submit();
}
