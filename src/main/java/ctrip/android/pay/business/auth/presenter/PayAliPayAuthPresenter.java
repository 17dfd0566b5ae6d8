/*
 * Runs an Alipay authorization with the auth string the pay server signed, and reports the outcome
 * to OnAliAuthResult. The constructor starts the work: AuthTask.authV2 blocks until the Alipay app
 * or page returns, so it runs on an IO thread and the result is posted back to the UI thread as a
 * JSONObject. "resultCode" is 0 only when Alipay answers resultStatus 9000 with result_code 200;
 * then "user_id" and "auth_code" are taken from the result string.
 */
package ctrip.android.pay.business.auth.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.sdk.app.AuthTask;

import ctrip.android.pay.business.auth.listener.OnAliAuthResult;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAliPayAuthPresenter {
    /** Alipay's resultStatus for a finished authorization. */
    private static final String ALI_STATUS_SUCCESS = "9000";
    /** result_code inside the result string when the user granted the authorization. */
    private static final String ALI_RESULT_CODE_SUCCESS = "200";
    /** resultCode reported when the SDK call threw or gave no answer. */
    private static final int RESULT_CODE_ERROR = -1;

    public PayAliPayAuthPresenter(final Activity activity, final String authInfo, final OnAliAuthResult authResult) {
        ThreadUtils.runOnIOThread(new Runnable() {
            @Override
            public void run() {
                JSONObject resultJson;
                try {
                    // true: the SDK shows its own loading while it talks to Alipay
                    resultJson = toResultJson(new AuthTask(activity).authV2(authInfo, true));
                } catch (Throwable e) {
                    PayLogUtil.logException(e, null);
                    resultJson = toResultJson(null);
                }
                final JSONObject finalResult = resultJson;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (authResult != null) {
                            authResult.result(finalResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * The map has resultStatus, memo and result; result reads like
     * "success=true&auth_code=XXX&result_code=200&user_id=YYY" (values may be quoted).
     */
    private static JSONObject toResultJson(Map<String, String> aliResult) {
        JSONObject json = new JSONObject();
        try {
            if (aliResult == null) {
                json.put("resultCode", RESULT_CODE_ERROR);
                return json;
            }
            String status = aliResult.get("resultStatus");
            String resultCode = "";
            String result = aliResult.get("result");
            if (!TextUtils.isEmpty(result)) {
                for (String pair : result.split("&")) {
                    int index = pair.indexOf('=');
                    if (index <= 0) {
                        continue;
                    }
                    String key = pair.substring(0, index);
                    String value = pair.substring(index + 1).replace("\"", "");
                    if ("result_code".equals(key)) {
                        resultCode = value;
                    } else if ("user_id".equals(key) || "auth_code".equals(key)) {
                        json.put(key, value);
                    }
                }
            }
            boolean success = ALI_STATUS_SUCCESS.equals(status) && ALI_RESULT_CODE_SUCCESS.equals(resultCode);
            json.put("resultCode", success ? 0 : parseStatus(status));
            json.put("resultStatus", status == null ? "" : status);
            json.put("memo", aliResult.get("memo") == null ? "" : aliResult.get("memo"));
            PayLogTraceUtil.logTrace("o_pay_alipay_auth_result", Pair.create("resultStatus", status == null ? "" : status), Pair.create("resultCode", resultCode));
        } catch (JSONException e) {
            PayLogUtil.logException(e, null);
        }
        return json;
    }

    /** A failed status as a non-zero code; 9000 with another result_code, or no number, gives 1. */
    private static int parseStatus(String status) {
        try {
            int code = Integer.parseInt(status);
            return code == 0 || code == 9000 ? 1 : code;
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
