/*
 * How the pay part tells its business caller how the payment ended: paid, cancelled or failed in
 * the cashier, or the same for a third-party (wallet app) payment. The bundle carries the result
 * data (order id, bill number ...). ctripPayFailed returns true when the caller has handled it.
 */
package ctrip.business.pay.bus.initpay;

import android.app.Activity;
import android.os.Bundle;

public interface ICtripPayCallBack {

    void ctripPaySuccess(Activity activity, Bundle bundle);

    void ctripPayCancel(Activity activity, int code);

    boolean ctripPayFailed(Activity activity, Bundle bundle, int code, String errorMessage);

    void thirdPaySuccess(Activity activity, Bundle bundle);

    void thirdPayCancel(Activity activity, Bundle bundle);

    void thirdPayFail(Activity activity, Bundle bundle);
}
