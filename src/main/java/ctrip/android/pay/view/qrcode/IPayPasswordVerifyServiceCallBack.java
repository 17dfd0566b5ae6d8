/*
 * A caller that checks the payment password itself (instead of the verify presenter sending it):
 * it gets the password and a ticket model to fill, and says how failures and "forgot password"
 * are handled.
 */
package ctrip.android.pay.view.qrcode;

import ctrip.android.pay.business.travelticket.TicketVerifyModel;

public interface IPayPasswordVerifyServiceCallBack {

    void onServiceCallBack(String password, TicketVerifyModel ticketVerifyModel);

    /** True when a failed check is reported without an alert. */
    boolean isUnShowAlertOnFaild();

    /** True when the caller handles "forgot password" itself. */
    boolean isCallerHandlerForgetPassword();
}
