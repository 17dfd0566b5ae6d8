/*
 * Takes a payment request from an H5 page, either as an entry string that H5PayEntryParser splits
 * into payment JSON plus trace map, or as a plain JSON string, and passes it to
 * CtripPayTask.ordinaryPay. Both entry points meet in startPay, which tags the request with caller
 * 2 and merges trace fields into the inherited mActionLogMap. When the payment ends, onCallback
 * reads resultStatus and picks a success, failure or third-party-cancel return URL from
 * H5OrdinaryPayUrl. It appends the result fields as query parameters and opens that URL while
 * finishing. A user cancel instead reopens the originating URL.
 */
package ctrip.android.pay.view.component;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pay.business.initpay.H5PayEntryParser;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.openapi.CtripPayTask;
import ctrip.android.pay.view.sdk.ordinarypay.H5OrdinaryPayUrl;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5OrdinaryPayAdapter extends H5PayBaseAdapter {

    private static final String H5_INDEX = "#index?";

    public H5OrdinaryPayAdapter(H5Fragment fragment) {
        super(fragment);
    }

    public H5OrdinaryPayAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void excute(String param) {
        // Every method first checks for a replacement registered under this key and method index;
        // if one exists, the call is forwarded with the same arguments and the local body never
        // runs.
        if (ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 1) != null) {
            ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 1).accessFunc(1, new Object[]{param}, this);
            return;
        }
        // A null pair means the parameter gave no usable request, so no payment starts and the
        // page receives no callback.
        Pair<JSONObject, HashMap<String, String>> pair = H5PayEntryParser.INSTANCE.inParser(param);
        if (pair == null) {
            return;
        }
        startPay(pair.first, pair.second);
    }

    /**
     * 解析支付参数并发起支付
     */
    public void callPayV3(String param) {
        if (ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 3) != null) {
            ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 3).accessFunc(3, new Object[]{param}, this);
            return;
        }
        // Both an empty string and malformed JSON end without starting a payment; only the JSON
        // failure leaves a trace.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        JSONObject cPayInfo = null;
        try {
            cPayInfo = new JSONObject(param);
        } catch (JSONException e) {
            CtripActionLogUtil.logTrace("o_pay_hybrid_excutePay_exception", e.getMessage());
            return;
        }
        // Missing ids default to empty strings, so the trace map is still built for partial
        // payloads.
        String gOrderId = cPayInfo.optString("orderId", "");
        String gRequestId = cPayInfo.optString("requestId", "");
        String gMerchantId = cPayInfo.optString("merchantId", "");
        startPay(cPayInfo, H5PayEntryParser.INSTANCE.getLogTraceMap(gOrderId, gRequestId, gMerchantId));
    }

    /**
     * 开始支付，需要cpayInfo,配套traceMap
     */
    private void startPay(JSONObject cpayInfo, HashMap<String, String> traceMap) {
        if (ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 2) != null) {
            ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 2).accessFunc(2, new Object[]{cpayInfo, traceMap}, this);
            return;
        }
        try {
            // The caller's JSON object is changed in place, and any existing caller value is
            // overwritten; if the put throws, the error is logged to file and trace and no payment
            // starts.
            cpayInfo.put("caller", 2);
        } catch (JSONException e) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | HYBRID_LOG_TAG | excuteOrdinaryPay Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
            CtripActionLogUtil.logTrace("o_pay_hybrid_excuteOrdinaryPay_exception", e.getMessage());
            return;
        }
        // the page's URLs that onCallback opens: where it came from, and where it goes when paid,
        // when not paid and when a third-party payment is cancelled
        H5OrdinaryPayUrl.INSTANCE.setFrom(cpayInfo.optString("from"));
        H5OrdinaryPayUrl.INSTANCE.setSback(cpayInfo.optString("sback"));
        H5OrdinaryPayUrl.INSTANCE.setEback(cpayInfo.optString("eback"));
        H5OrdinaryPayUrl.INSTANCE.setRback(cpayInfo.optString("rback"));
        // putAll means keys already present in the shared map take the new values.
        params.putAll(traceMap);
        CtripPayTask ctripPayTask = new CtripPayTask(activity);
        ctripPayTask.ordinaryPay(cpayInfo.toString(), onCallback);
    }

    /**
     * One callback instance serves every payment started from this adapter and handles each result
     * string on its own.
     */
    private IPayCallback onCallback = new IPayCallback() {

        @Override
        public void onCallback(String payResult) {
            if (ASMUtils.getInterface("ff4d688c2807a4c79f3a42d69434d424", 1) != null) {
                ASMUtils.getInterface("ff4d688c2807a4c79f3a42d69434d424", 1).accessFunc(1, new Object[]{payResult}, this);
                return;
            }
            JSONObject resultJson;
            try {
                // A result that is not valid JSON is traced and dropped, so the page does not
                // navigate.
                resultJson = new JSONObject(payResult);
            } catch (JSONException e) {
                logTraceWithUrl("o_pay_hybrid_to_pay_error", e.getMessage());
                return;
            }
            // A missing status defaults to -1 and counts as failure: {"resultStatus":0} leads to
            // the sback URL, while {} leads to eback.
            int resultStatus = resultJson.optInt("resultStatus", -1);
            String backUrl = "";

            CtripActionLogUtil.logTrace("o_pay_hybrid_to_pay_result_Status", resultStatus + "");
            switch (resultStatus) {
                case 1:
                case 0:
                    backUrl = H5OrdinaryPayUrl.INSTANCE.getSback();
                    logTraceWithUrl("o_pay_hybrid_to_pay_success", backUrl);
                    break;
                case -1: //failed
                case -2:
                    backUrl = H5OrdinaryPayUrl.INSTANCE.getEback();
                    logTraceWithUrl("o_pay_hybrid_to_pay_failed", backUrl);
                    break;
                // Cancel never sets backUrl, so the block below is skipped and the origin URL
                // opens without result parameters; an unlisted status likewise does nothing more.
                case -3://cancel
                    logTraceWithUrl("o_pay_hybrid_to_pay_cancel", H5OrdinaryPayUrl.INSTANCE.getFrom());
                    tryOpenUrl(H5OrdinaryPayUrl.INSTANCE.getFrom());
                    break;
                case -4:
                    backUrl = H5OrdinaryPayUrl.INSTANCE.getRback();
                    logTraceWithUrl("o_pay_hybrid_to_third_pay_cancel", backUrl);
                    break;
            }
            // An empty configured return URL also skips navigation.
            if (!TextUtils.isEmpty(backUrl)) {
                String url1 = buildPayResultParam(backUrl, resultJson);
                if (!Env.isProductEnv()) {
                    PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | finalURL\uff1a" + url1);
                }

                logTraceWithUrl("o_pay_hybrid_to_pay_finalURL", url1);
                // h5 url跳转
                openUrlAndFinish(null, url1);
            }
        }
    };

    /**
     * 构建支付回去所需要的url参数
     *
     */
    private String buildPayResultParam(String backUrl, JSONObject resultJson) {
        if (ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 4) != null) {
            return (String) ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 4).accessFunc(4, new Object[]{backUrl, resultJson}, this);
        }
        if (TextUtils.isEmpty(backUrl) || resultJson == null) {
            return "";
        }
        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildPayResultParam\uff1a" + backUrl);
        }
        StringBuilder sb = new StringBuilder();
        // sb is appended to backUrl at the end, so the helper's return sits between the original
        // URL and the parameters. With status 0, orderId "A1" and billNo 0, the tail is
        // "resultStatus=0&orderId=A1".
        sb.append(H5PayUtil.buildLastSymbolForURL(backUrl));
        sb.append("resultStatus=").append(resultJson.optInt("resultStatus", -1));
        stringParamBuilder(resultJson, sb, "orderId");
        stringParamBuilder(resultJson, sb, "payType");
        stringParamBuilder(resultJson, sb, "errorCode");
        stringParamBuilder(resultJson, sb, "errorMessage");
        // optLong yields 0 for a missing or unparseable value, so billNo is added only when
        // nonzero.
        long billno = resultJson.optLong("billNo", 0);
        if (billno != 0) {
            sb.append("&").append("billNo=").append(billno);
        }
        stringParamBuilder(resultJson, sb, "extData");
        backUrl += sb.toString();
        return backUrl;
    }

    /**
     * Adds "&field=value" only for a non-empty string; optString gives "" for absent keys, so
     * missing fields leave nothing in the URL. The local named orderId holds whichever field is
     * asked for.
     */
    private void stringParamBuilder(JSONObject resultJson, StringBuilder sb, String filed) {
        if (ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 5) != null) {
            ASMUtils.getInterface("757c4af1b4b3b22ac139e4a0d8c37e25", 5).accessFunc(5, new Object[]{resultJson, sb, filed}, this);
            return;
        }
        String orderId = resultJson.optString(filed);
        if (!TextUtils.isEmpty(orderId)) {
            sb.append("&").append(filed).append("=").append("errorMessage".equals(filed) ? Uri.encode(orderId) : orderId);
        }
    }
}
