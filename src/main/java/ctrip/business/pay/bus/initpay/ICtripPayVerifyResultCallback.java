/*
 * Gets the outcome of a password / fingerprint verification started through the pay API, as the
 * JSON the verification builds (result code, and the password token when it passed).
 */
package ctrip.business.pay.bus.initpay;

import org.json.JSONObject;

public interface ICtripPayVerifyResultCallback {

    void onVerifyResult(JSONObject result);
}
