/*
 * Bridges a React Native ordinary-payment request to CtripPayTask and maps the JSON result back to
 * the React Native callback. execPay converts the params to JSON, tags them with caller 3, records
 * isClosePay, and starts the payment with onCallback as the listener. onCallback parses
 * resultStatus and errorCode and builds a success or failure map, but some statuses produce no
 * callback at all. The isClosePay flag is set by execPay and read by onCallback, so it decides
 * which cancel and failure results reach the caller.
 */
package ctrip.android.pay.plugin;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.R;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.foundation.activity.PayBaseActivity;
import ctrip.android.pay.foundation.util.CRNPayUtilKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.openapi.CtripPayTask;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class CRNOrdinaryPayPlugin {

    private String function;
    /**
     * When true, status -4 and -1 results with an errorCode below 100 are reported; otherwise they
     * are dropped.
     */
    private boolean isClosePay = false;
    private Callback callback;

    public CRNOrdinaryPayPlugin(String function, Callback callback) {
        this.function = function;
        this.callback = callback;
    }

    public void execPay(Activity activity, ReadableMap params) {
        if (ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 1) != null) {
            ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 1).accessFunc(1, new Object[]{activity, params}, this);
            return;
        }
        // If the params are null or the conversion yields null, no payment starts and the callback
        // is never invoked.
        if (params != null) {
            JSONObject jsonObject = CRNPayUtilKt.parseMapToJson(params);
            if (jsonObject == null) {
                return;
            }
            // A JSONException here is only logged, and the payment still starts with the JSON as
            // it stands.
            try {
                jsonObject.put("caller", 3);
                isClosePay = jsonObject.optBoolean("isClosePay", false);
            } catch (JSONException e) {
                PayLogUtil.logException(e, null);
                CtripActionLogUtil.logTrace("o_pay_execPay_error", e.getMessage());
            }
            new CtripPayTask(activity).ordinaryPay(jsonObject.toString(), onCallback);
        }
    }

    private IPayCallback onCallback = new IPayCallback() {
        @Override
        public void onCallback(String result) {
            if (ASMUtils.getInterface("94e71c87fbed77dbc5035cd8113dd691", 1) != null) {
                ASMUtils.getInterface("94e71c87fbed77dbc5035cd8113dd691", 1).accessFunc(1, new Object[]{result}, this);
                return;
            }
            JSONObject payResult;
            try {
                // A result that cannot be parsed is traced and dropped, and the callback is never
                // invoked.
                payResult = new JSONObject(result);
            } catch (JSONException e) {
                CtripActionLogUtil.logTrace("o_pay_crn_result_jsonError", e.getMessage());
                return;
            }
            WritableNativeMap callbackMap = null;
            // Missing fields default to -1, so a result without resultStatus takes the -1 branch.
            int status = payResult.optInt("resultStatus", -1);
            int errorCode = payResult.optInt("errorCode", -1);
            CtripActionLogUtil.logTrace("o_pay_crn_result_Status", status + "");

            // Any status not listed, such as 2 or -5, leaves the map null, so nothing is sent
            // back.
            switch (status) {
                case -4:
                    if (isClosePay) {
                        callbackMap = CRNPluginManager.buildFailedMap(-4, function, "third pay cancel");
                    }
                    break;
                case -3:
                    callbackMap = CRNPluginManager.buildFailedMap(-3, function, "pay cancel");
                    break;
                case -2:
                    callbackMap = CRNPluginManager.buildFailedMap(-2, function, "pay failed");
                    break;
                case 0:
                case 1:
                    callbackMap = CRNPluginManager.buildSuccessMap(function);
                    break;
                case -1:
                    // An errorCode of 100 or more closes the current pay activity and always
                    // reports failure; for example, 120 is reported, while 5, or a missing code
                    // (-1), is reported only when isClosePay is set.
                    if (errorCode >= 100) {
                        goFinishPayActivity();
                        callbackMap = CRNPluginManager.buildFailedMap(status, function, "pay failed");
                    } else if (isClosePay) {
                        callbackMap = CRNPluginManager.buildFailedMap(status, function, "pay failed");
                    }
                    break;
            }
            if (callbackMap != null) {
                invokeCallback(payResult, callbackMap);
            }
        }
    };

    private void invokeCallback(JSONObject payResult, WritableNativeMap callbackMap) {
        if (ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 2) != null) {
            ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 2).accessFunc(2, new Object[]{payResult, callbackMap}, this);
            return;
        }
        // Sends the raw payment result along with the built map.
        CRNPayUtilKt.invokeCallback(callback, callbackMap, payResult);
    }

    public static void goFinishPayActivity() {
        if (ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 3) != null) {
            ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 3).accessFunc(3, new Object[]{}, null);
            return;
        }
        Activity activity = FoundationContextHolder.getCurrentActivity();
        // Acts only when the current activity is a PayBaseActivity that is not already finishing;
        // the close animation is applied after finishing it.
        if (activity instanceof PayBaseActivity && activity != null && !activity.isFinishing()) {
            ((CtripBaseActivity) activity).finishCurrentActivity();
            activity.overridePendingTransition(R.anim.common_anim_window_in, R.anim.common_anim_window_close_out);
        }
    }
}
