/*
 * Receives a fast-pay result as JSON; true: handled.
 */
package ctrip.android.pay.business.initpay;

import android.app.Activity;

public interface IOnPayCallBack {

    boolean onResult(Activity activity, String resultJsonString);
}
