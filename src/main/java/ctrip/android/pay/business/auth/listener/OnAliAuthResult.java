/*
 * Receives the outcome of an Alipay authorization run by PayAliPayAuthPresenter, on the main
 * thread.
 */
package ctrip.android.pay.business.auth.listener;

import org.json.JSONObject;

public interface OnAliAuthResult {
    /**
     * @param resultJson "resultCode" 0 on success with "user_id" and "auth_code"; any other
     *                   resultCode is a failure or a cancel
     */
    void result(JSONObject resultJson);
}
