/*
 * The alerts of the small password pad when the server turns the password down.
 */
package ctrip.android.pay.business.utils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.base.component.dialog.CtripDialogHandleEvent;

public class MiniPayErrorUtil {

    /**
     * A wrong password: the server's message with "forget password" (forgetEvent) and "enter
     * again" (reinputEvent).
     */
    public static void showPasswordErrorDialog(CtripBaseActivity activity, String message,
                                               CtripDialogHandleEvent forgetEvent, CtripDialogHandleEvent reinputEvent) {
        if (activity == null) {
            return;
        }
        AlertUtils.showExcute(activity, message, activity.getString(R.string.pay_forget_password),
                activity.getString(R.string.pay_reinput), "PAY_PASSWORD_ERROR", forgetEvent, reinputEvent);
    }
}
