/*
 * Bridges payment requests from React Native into the native pay flow, registered under the plugin
 * name "Pay". Most bridged methods log a trace and hand the request to a helper plugin or to a Bus
 * endpoint. regularPay takes a longer path: executePay turns the token, extend and orderSummary
 * maps into JSON on a worker thread. It then posts a PayRunnable, which verifies the parameters
 * and builds a Bundle through Bus, creates an ICtripPayCallBack and commits a CtripPayProxy
 * against the current activity. The outcome is reported through the React Native Callback. The
 * rBack field is shared state: processTheParam writes it, and the third-party cancel and fail
 * handlers read it.
 */
package ctrip.android.pay.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.util.CRNPayUtilKt;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state except rBack, so two regularPay calls in flight on one instance share
 * that field and the later bundle's value wins.
 */
public class CRNPayPlugin implements CRNPlugin {

    /**
     * Keys read from the top-level React Native map in executePay; a key that is absent leaves its
     * JSON null.
     */
    private static final String PARAM_TYPE_TOKEN = "token";
    private static final String PARAM_TYPE_EXTEND = "extend";
    private static final String PARAM_TYPE_ORDER_SUMMARY = "orderSummary";
    /**
     * Passed as the failure code to buildFailedMap for both thirdPayCancel and thirdPayFail, so
     * the React Native side sees the same code for either outcome.
     */
    public static final int THIRD_CANCEL = 3;
    /**
     * Set from the "r_back" string of the last bundle that processTheParam built; while it stays
     * null or empty, the third-party cancel and fail handlers send nothing back.
     */
    private String rBack;

    public CRNPayPlugin() {
    }

    @Override
    public String getPluginName() {
        // Every method here starts with this guard: when ASMUtils returns an interface for the
        // fixed key and this method's index, the call and its arguments go to accessFunc, and that
        // result (if any) is returned in place of running the body below.
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 1) != null) {
            return (String) ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 1).accessFunc(1, new Object[0], this);
        }
        // Name under which the plugin's annotated methods are exposed to React Native.
        return "Pay";
    }

    /**
     * Final step of the regularPay path, reached only from PayRunnable on the posted runnable and
     * only with a non-null bundle from processTheParam.
     */
    private void excutePayTransaction(final Bundle bundle, final ICtripPayCallBack payCallBack) throws CtripPayException {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 11) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 11).accessFunc(11, new Object[]{bundle, payCallBack}, this);
            return;
        }
        // Written into the bundle before initPay receives it, so the proxy is built with this
        // caller value already present.
        bundle.putInt("caller", 3);
        CtripPayProxy mPayProxy = CtripPayProxy.initPay(bundle, payCallBack);
        // Commits against whatever activity FoundationContextHolder reports as current at this
        // moment, not an activity passed in by the caller. A CtripPayException goes to PayRunnable,
        // which reports the failure to the React Native callback.
        mPayProxy.commit(FoundationContextHolder.getCurrentActivity());
    }

    /**
     * Logs a trace, then delegates the whole request, callback included, to a new
     * CRNFastPayPlugin.
     */
    @CRNPluginMethod("fastPay")
    public void fastPay(Activity currentActivity, String type, ReadableMap readableMap, Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 9) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 9).accessFunc(9, new Object[]{currentActivity, type, readableMap, callback}, this);
            return;
        }
        // UBT
        CtripActionLogUtil.logTrace("133488", "");
        // A new helper is made on every call, so nothing carries over between fastPay requests.
        CRNFastPayPlugin plugin = new CRNFastPayPlugin();
        plugin.fastPay(currentActivity, type, readableMap, callback);
    }

    /**
     * rapidPay是闪购支付
     */
    @CRNPluginMethod("rapidPay")
    public void rapidPay(Activity currentActivity, String type, ReadableMap readableMap, Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 4) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 4).accessFunc(4, new Object[]{currentActivity, type, readableMap, callback}, this);
            return;
        }
        // The start and end lines only bracket the synchronous call into CRNFastPayPlugin; any
        // work that helper starts later is not covered by them.
        LogUtil.e("PayTest:rapidPay start:");
        CtripActionLogUtil.logTrace("o_pay_rapidPay", "");
        // Same delegation as fastPay, but through the helper's rapidPay entry point.
        CRNFastPayPlugin plugin = new CRNFastPayPlugin();
        plugin.rapidPay(currentActivity, type, readableMap, callback);
        LogUtil.e("PayTest:rapidPay end:");
    }

    /**
     * rapidPayBindCard是闪购获取绑卡信息
     */
    @CRNPluginMethod("rapidPayBindCard")
    public void rapidPayBindCard(Activity currentActivity, String type, ReadableMap readableMap, Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 5) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 5).accessFunc(5, new Object[]{currentActivity, type, readableMap, callback}, this);
            return;
        }
        // Logs its own trace and delegates to a fresh CRNFastPayPlugin, like the other rapid
        // methods.
        CtripActionLogUtil.logTrace("o_pay_rapidPayBindCard", "");
        CRNFastPayPlugin plugin = new CRNFastPayPlugin();
        plugin.rapidPayBindCard(currentActivity, type, readableMap, callback);
    }

    /**
     * rapidPayCheckBindStatus是验证闪购绑卡信息
     */
    @CRNPluginMethod("rapidPayCheckBindStatus")
    public void rapidPayCheckBindStatus(Activity currentActivity, String type, ReadableMap readableMap, Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 6) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 6).accessFunc(6, new Object[]{currentActivity, type, readableMap, callback}, this);
            return;
        }
        // Only the helper method and the trace key differ from rapidPayBindCard.
        CtripActionLogUtil.logTrace("o_pay_rapidPayCheckBindStatus", "");
        CRNFastPayPlugin plugin = new CRNFastPayPlugin();
        plugin.rapidPayCheckBindStatus(currentActivity, type, readableMap, callback);
    }

    /**
     * rapidPayAgreementSign是闪购协议确认
     */
    @CRNPluginMethod("rapidPayAgreementSign")
    public void rapidPayAgreementSign(Activity currentActivity, String type, ReadableMap readableMap, Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 7) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 7).accessFunc(7, new Object[]{currentActivity, type, readableMap, callback}, this);
            return;
        }
        CtripActionLogUtil.logTrace("o_pay_rapidPayAgreementSign", "");
        // Handled by the "payLight/crnAgreementSign" Bus endpoint, which gets the current activity
        // from FoundationContextHolder rather than the currentActivity argument.
        Bus.callData(FoundationContextHolder.getCurrentActivity(), "payLight/crnAgreementSign", type, readableMap, callback);
    }

    /**
     * thirdPay是第三方支付
     */
    @CRNPluginMethod("thirdPay")
    public void thirdPay(Activity currentActivity, String type, ReadableMap readableMap, Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 8) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 8).accessFunc(8, new Object[]{currentActivity, type, readableMap, callback}, this);
            return;
        }
        CtripActionLogUtil.logTrace("o_pay_thirdPay", "");
        // The third-party flow is handled entirely by CRNThridPayPlugin; this class's rBack and
        // callback builders play no part in it.
        CRNThridPayPlugin plugin = new CRNThridPayPlugin();
        plugin.thirdPay(currentActivity, type, readableMap, callback);
    }

    /**
     * regularPay是普通支付
     */
    @CRNPluginMethod("regularPay")
    public void regularPay(Activity currentActivity, final String type, final ReadableMap readableMap, final Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 2) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 2).accessFunc(2, new Object[]{currentActivity, type, readableMap, callback}, this);
            return;
        }
        CtripActionLogUtil.logTrace("o_pay_regularPay", "");
        // Returns at once; the parsing, verification and commit happen later on a worker thread
        // and then in a posted runnable.
        executePay(type, readableMap, callback);
    }

    /**
     * regularPay2是普通支付
     */
    @CRNPluginMethod("regularPay2")
    public void regularPay2(Activity currentActivity, final String type, final ReadableMap readableMap, final Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 3) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 3).accessFunc(3, new Object[]{currentActivity, type, readableMap, callback}, this);
            return;
        }
        // Unlike the other methods, this trace carries the whole request map rather than an empty
        // string.
        CtripActionLogUtil.logTrace("o_pay_regularPay2", readableMap);
        // The type and callback go into the CRNOrdinaryPayPlugin constructor, and the activity and
        // map into execPay; this path skips executePay and processTheParam entirely.
        CRNOrdinaryPayPlugin ordinaryPayPlugin = new CRNOrdinaryPayPlugin(type, callback);
        ordinaryPayPlugin.execPay(currentActivity, readableMap);
    }

    /**
     * Splits the work across two threads: the ReadableMap reads and JSON conversion run on a new
     * Thread, and the result is handed back through UiHandler.
     */
    private void executePay(final String type, final ReadableMap readableMap, final Callback callback) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 10) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 10).accessFunc(10, new Object[]{type, readableMap, callback}, this);
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0d8e62fca46134ac8a94ef630c5c8677", 1) != null) {
                    ASMUtils.getInterface("0d8e62fca46134ac8a94ef630c5c8677", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The anonymous Thread was built without a Runnable, so Thread.run does nothing
                // here and the work below is the real body.
                super.run();
                JSONObject tokenJson = null;
                JSONObject extendJson = null;
                JSONObject orderSummaryJson = null;
                // A null map leaves all three JSON objects null, which processTheParam later
                // reports as ERR_EMPTY_TOKEN.
                if (readableMap != null) {
                    ReadableMap tokenMap = null;
                    ReadableMap extendMap = null;
                    ReadableMap orderSummaryMap = null;
                    if (readableMap.hasKey(PARAM_TYPE_TOKEN)) {
                        tokenMap = readableMap.getMap(PARAM_TYPE_TOKEN);
                    }
                    if (readableMap.hasKey(PARAM_TYPE_EXTEND)) {
                        extendMap = readableMap.getMap(PARAM_TYPE_EXTEND);
                    }
                    if (readableMap.hasKey(PARAM_TYPE_ORDER_SUMMARY)) {
                        orderSummaryMap = readableMap.getMap(PARAM_TYPE_ORDER_SUMMARY);
                    }
                    // Conversion only happens when a token map is present; without one, extend and
                    // orderSummary are dropped even if they were sent, so all three stay null.
                    if (tokenMap != null) {
                        extendJson = CRNPayUtilKt.parseMapToJson(extendMap);
                        tokenJson = CRNPayUtilKt.parseMapToJson(tokenMap);
                        orderSummaryJson = CRNPayUtilKt.parseMapToJson(orderSummaryMap);
                    }
                }
                // The JSON objects, the type string (which becomes callbackName) and the callback
                // are captured in a PayRunnable, which runs the verification and commit from
                // UiHandler.post instead of on this worker thread.
                UiHandler.post(new PayRunnable(extendJson, tokenJson, orderSummaryJson, type, callback));
            }
        };
        thread.start();
    }

    /**
     * 处理支付参数
     */
    private Bundle processTheParam(JSONObject extendJson, JSONObject tokenJson, JSONObject orderSummaryJson) {
        // Returns the bundle to commit, or null after an error message has been shown; PayRunnable
        // stops on null, so on those paths the React Native callback is never called.
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 12) != null) {
            return (Bundle) ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 12).accessFunc(12, new Object[]{extendJson, tokenJson, orderSummaryJson}, this);
        }
        if (tokenJson != null) {
            // The endpoint's result is cast to String; null or empty means the parameters passed,
            // and any other text is the error message shown to the user.
            String errMsg = (String) Bus.callData(FoundationContextHolder.getCurrentActivity(), "payment/verifyPayParam", extendJson, tokenJson, "");
            if (StringUtil.emptyOrNull(errMsg)) {
                try {
                    if (orderSummaryJson != null) {
                        // Copies "requestid" from the token into the order summary before the
                        // bundle is built; optString gives an empty string when the token has no
                        // such key.
                        orderSummaryJson.put("requestid", tokenJson.optString("requestid"));
                    }
                } catch (JSONException e) {
                    // A JSONException here is only printed, and the bundle is still built from the
                    // unchanged order summary.
                    e.printStackTrace();
                }
                Object payBundle = Bus.callData(FoundationContextHolder.getCurrentActivity(), "payment/buildPayBundle", extendJson, tokenJson, orderSummaryJson);
                if (payBundle != null) {
                    final Bundle bundle = (Bundle) payBundle;
                    // Stored so that later thirdPayCancel and thirdPayFail calls can decide
                    // whether to report; each newly built bundle overwrites the previous value.
                    rBack = bundle.getString("r_back");
                    return bundle;
                } else {
                    // A null bundle from the build step is reported with the same code as a
                    // missing token, which is 10.
                    CRNPayUtilKt.showErrorInfo(PayParamVerifyCode.ERR_EMPTY_TOKEN);
                }
            } else {
                CRNPayUtilKt.showErrorInfo(errMsg);
            }
        } else {
            CRNPayUtilKt.showErrorInfo(PayParamVerifyCode.ERR_EMPTY_TOKEN);
        }
        return null;
    }


    /**
     * 创建支付回调
     */
    private ICtripPayCallBack createPayCallback(final String type, final Callback callback) {
        // Each handler below closes over the given type and callback, and reads the outer rBack
        // field when it is called, not when it is created.
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 13) != null) {
            return (ICtripPayCallBack) ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 13).accessFunc(13, new Object[]{type, callback}, this);
        }
        return new ICtripPayCallBack() {
            @Override
            public void ctripPayCancel(Activity activity, int code) {
                if (ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 3) != null) {
                    ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 3).accessFunc(3, new Object[]{activity, code}, this);
                    return;
                }
                // Cancel is always reported, with failure code 2 and no result JSON, and the pay
                // activity is left open.
                WritableNativeMap result = CRNPluginManager.buildFailedMap(2, type, "pay cancel");
                CRNPayUtilKt.invokeCallback(callback, result, null);
            }

            @Override
            public boolean ctripPayFailed(Activity activity, Bundle bundle, int code,
                                          String errMsg) {
                if (ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 2) != null) {
                    return (Boolean) ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 2).accessFunc(2, new Object[]{activity, bundle, code, errMsg}, this);
                }
                // Example: with a non-null bundle, code 101 closes the activity, reports failure
                // code 1 with ErrorCode 101 and returns false; code 4 closes it, reports success
                // and returns true; code 3 does nothing and returns false. A null bundle always
                // gives false with nothing reported.
                if (bundle != null) {
                    if (code >= 100) {
                        // 支付失败
                        goFinishPayActivity(activity);
                        JSONObject resultJson = buildFailResultJson(bundle, code, errMsg);
                        WritableNativeMap result = CRNPluginManager.buildFailedMap(1, type, "pay failed");
                        CRNPayUtilKt.invokeCallback(callback, result, resultJson);
                    } else if (code == 4) {
                        goFinishPayActivity(activity);
                        JSONObject resultJson = buildSuccessResultJson(bundle);
                        WritableNativeMap result = CRNPluginManager.buildSuccessMap(type);
                        CRNPayUtilKt.invokeCallback(callback, result, resultJson);
                        return true;
                    }
                }

                // False is returned even after a failure has been reported; only code 4 returns
                // true.
                return false;
            }

            @Override
            public void ctripPaySuccess(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 1) != null) {
                    ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 1).accessFunc(1, new Object[]{activity, bundle}, this);
                    return;
                }
                if (bundle != null) {
                    goFinishPayActivity(activity);
                    JSONObject resultJson = buildSuccessResultJson(bundle);
                    WritableNativeMap result = CRNPluginManager.buildSuccessMap(type);
                    // The status 0 field is added only here; the code-4 branch and thirdPaySuccess
                    // send the success map without it.
                    result.putInt("status", 0);
                    CRNPayUtilKt.invokeCallback(callback, result, resultJson);
                }
            }

            @Override
            public void thirdPayCancel(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 6) != null) {
                    ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 6).accessFunc(6, new Object[]{activity, bundle}, this);
                    return;
                }
                if (bundle != null) {
                    // A third-party cancel is reported only when the last built bundle had a
                    // non-empty "r_back"; otherwise the callback is not invoked and the activity
                    // stays open.
                    if (!TextUtils.isEmpty(rBack)) {
                        goFinishPayActivity(activity);
                        JSONObject resultJson = buildCancelResultJson(bundle);
                        WritableNativeMap result = CRNPluginManager.buildFailedMap(THIRD_CANCEL, type, "third pay cancel");
                        CRNPayUtilKt.invokeCallback(callback, result, resultJson);
                    }
                }
            }

            @Override
            public void thirdPayFail(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 5) != null) {
                    ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 5).accessFunc(5, new Object[]{activity, bundle}, this);
                    return;
                }
                if (bundle != null) {
                    // Reported exactly like a cancel: the same rBack check, the cancel JSON,
                    // THIRD_CANCEL and the "third pay cancel" message.
                    if (!TextUtils.isEmpty(rBack)) {
                        goFinishPayActivity(activity);
                        JSONObject resultJson = buildCancelResultJson(bundle);
                        WritableNativeMap result = CRNPluginManager.buildFailedMap(THIRD_CANCEL, type, "third pay cancel");
                        CRNPayUtilKt.invokeCallback(callback, result, resultJson);
                    }
                }
            }

            @Override
            public void thirdPaySuccess(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 4) != null) {
                    ASMUtils.getInterface("4522097a433c7fc0c9c23b0a475b4f78", 4).accessFunc(4, new Object[]{activity, bundle}, this);
                    return;
                }
                if (bundle != null) {
                    goFinishPayActivity(activity);
                    JSONObject resultJson = buildSuccessResultJson(bundle);
                    WritableNativeMap result = CRNPluginManager.buildSuccessMap(type);
                    CRNPayUtilKt.invokeCallback(callback, result, resultJson);
                }
            }
        };

    }

    /**
     * 构建支付成功回调结果，返回给RN
     */
    private JSONObject buildSuccessResultJson(Bundle bundle) {
        // Adds the payType flags from buildSelectPayTypeList to the base fields; if anything
        // throws, null is returned and the callback receives a null result JSON.
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 14) != null) {
            return (JSONObject) ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 14).accessFunc(14, new Object[]{bundle}, this);
        }
        JSONObject finalResultJson = null;
        try {
            JSONObject failJson = buildBaseResultJson(bundle);
            int realType = buildSelectPayTypeList(bundle);
            failJson.put("payType", realType);
            finalResultJson = failJson;
        } catch (Exception e) {

        }

        return finalResultJson;
    }

    /**
     * 构建支付失败的接口返回
     */
    private JSONObject buildFailResultJson(Bundle bundle, int code, String errMsg) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 15) != null) {
            return (JSONObject) ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 15).accessFunc(15, new Object[]{bundle, code, errMsg}, this);
        }
        JSONObject finalResultJson = null;
        try {
            JSONObject failJson = buildBaseResultJson(bundle);
            // The raw failure code and message from ctripPayFailed go in next to the base order
            // fields.
            failJson.put("ErrorCode", code);
            failJson.put("ErrorMessage", errMsg);
            finalResultJson = failJson;
        } catch (Exception e) {

        }

        return finalResultJson;
    }

    /**
     * 构建支付取消的接口返回
     */
    private JSONObject buildCancelResultJson(Bundle bundle) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 16) != null) {
            return (JSONObject) ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 16).accessFunc(16, new Object[]{bundle}, this);
        }
        // Carries only the base order fields, with no error or payType fields; any exception makes
        // it null.
        JSONObject finalResultJson = null;
        try {
            JSONObject failJson = buildBaseResultJson(bundle);
            finalResultJson = failJson;
        } catch (Exception e) {

        }
        return finalResultJson;
    }

    /**
     * 构建支付回调结果的基础字段封装
     */
    private JSONObject buildBaseResultJson(Bundle bundle) throws JSONException {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 17) != null) {
            return (JSONObject) ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 17).accessFunc(17, new Object[]{bundle}, this);
        }
        JSONObject jsonObject = new JSONObject();
        // Missing keys read as 0 for the numbers and as an empty string for the external number,
        // so an incomplete bundle still yields a full object.
        long oId = bundle.getLong("order_id");
        jsonObject.put("orderID", oId);
        String externalNo = bundle.getString("order_external_no", "");
        jsonObject.put("externalNo", externalNo);
        // The same external number is written under both "externalNo" and "billNo".
        jsonObject.put("billNo", externalNo);

        int busType = bundle.getInt("order_businesstype");
        jsonObject.put("busType", busType);

        long amount = bundle.getLong("order_main_amount");
        // The integer amount from the bundle is passed through PriceType, and the display value it
        // returns becomes "price".
        PriceType priceType = new PriceType(amount);
        jsonObject.put("price", priceType.getPriceValueForDisplay());
        return jsonObject;
    }

    /**
     * Builds the payType flags from "select_pay_type". Bits 2, 4 and 16 are copied as they are.
     * Bit 1 is kept only when "amount_giftcard" is positive, and bit 32 becomes 8 only when
     * "amount_wallet" is positive. Example: select_pay_type 35 (32+2+1) with a gift card amount of
     * 0 and a wallet amount of 500 gives 2|8 = 10.
     */
    private int buildSelectPayTypeList(Bundle bundle) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 18) != null) {
            return (Integer) ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 18).accessFunc(18, new Object[]{bundle}, this);
        }
        int finalPayType = 0;
        if (bundle != null) {
            int payType = bundle.getInt("select_pay_type");
            // Bits other than 1, 2, 4, 16 and 32 are never carried into the result.
            if ((payType & 2) == 2) {
                finalPayType = finalPayType | 2;
            }
            if ((payType & 4) == 4) {
                finalPayType = finalPayType | 4;
            }
            if ((payType & 1) == 1) {
                long giftCardAmount = bundle.getLong("amount_giftcard");
                if (giftCardAmount > 0) {
                    finalPayType = finalPayType | 1;
                }
            }
            if ((payType & 16) == 16) {
                finalPayType = finalPayType | 16;
            }
            if ((payType & 32) == 32) {
                long walletAmount = bundle.getLong("amount_wallet");
                if (walletAmount > 0) {
                    finalPayType = finalPayType | 8;
                }
            }
        }
        return finalPayType;
    }

    private void goFinishPayActivity(final Activity activity) {
        if (ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 19) != null) {
            ASMUtils.getInterface("8afe1f780c93d0a5cae20ffac727bf65", 19).accessFunc(19, new Object[]{activity}, this);
            return;
        }
        // A null activity is skipped; every handler that reports a result calls this before
        // building its JSON.
        if (activity != null) {
            activity.finish();
            // Placed right after finish so that the window uses these two animations as it closes.
            activity.overridePendingTransition(R.anim.common_anim_window_in,
                    R.anim.common_anim_window_close_out);
        }
    }

    /**
     * Non-static so that run can call the outer processTheParam, createPayCallback and
     * excutePayTransaction, and so that the rBack set during that call is the one the callbacks
     * later read.
     */
    public class PayRunnable implements Runnable {

        public JSONObject extendJson;
        public JSONObject tokenJson;
        public JSONObject orderSummaryJson;
        public String callbackName;
        public Callback callback;

        public PayRunnable(JSONObject extendJson, JSONObject tokenJson, JSONObject orderSummaryJson, String callbackName, Callback callback) {
            this.extendJson = extendJson;
            this.tokenJson = tokenJson;
            this.orderSummaryJson = orderSummaryJson;
            this.callbackName = callbackName;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("fc0076fc8773622699181b4dbd088669", 1) != null) {
                ASMUtils.getInterface("fc0076fc8773622699181b4dbd088669", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Verification and bundle building must come first; a null bundle means the user has
            // already been shown an error and no transaction starts.
            Bundle bundle = processTheParam(extendJson, tokenJson, orderSummaryJson);
            if (bundle != null) {

                // The callback is built only after a bundle exists, so rBack already holds this
                // bundle's value when third-party results arrive.
                ICtripPayCallBack callBack = createPayCallback(callbackName, callback);
                try {
                    excutePayTransaction(bundle, callBack);
                } catch (CtripPayException e) {
                    e.printStackTrace();
                    WritableNativeMap result = CRNPluginManager.buildFailedMap(1, callbackName, "pay failed");
                    CRNPayUtilKt.invokeCallback(callback, result, null);
                }
            }
        }
    }

    public class PayParamVerifyCode {
        /**
         * Shown by processTheParam both when there is no token and when the bundle build returns
         * null.
         */
        public static final int ERR_EMPTY_TOKEN = 10;  //token为空
    }

}
