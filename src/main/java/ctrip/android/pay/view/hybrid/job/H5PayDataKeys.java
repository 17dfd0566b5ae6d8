/*
 * The keys under which the H5 payment jobs keep what H5 pages hand to native (PayDataStore), and
 * the plain {"result": n} answer they give.
 */
package ctrip.android.pay.view.hybrid.job;

import org.json.JSONException;
import org.json.JSONObject;

class H5PayDataKeys {

    static final String PAY_DATA = "H5_PAY_DATA";
    static final String ORDER_SUMMARY = "H5_ORDER_SUMMARY";
    static final String AWAKE_TYPE = "H5_AWAKE_TYPE";
    static final String BIND_CARD_RESULT = "H5_BIND_CARD_RESULT";
    static final String REAL_NAME_BIND_CARD_RESULT = "H5_REAL_NAME_BIND_CARD_RESULT";
    static final String SET_PASSWORD_RESULT = "H5_SET_PASSWORD_RESULT";

    static JSONObject result(int code) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", code);
        } catch (JSONException e) {
            // cannot happen for an int
        }
        return result;
    }
}
