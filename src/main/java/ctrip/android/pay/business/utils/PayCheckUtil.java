package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.business.ubt.CtripActionLogUtil;

/** What the pay entry does when the caller's order parameters are wrong: a trace and a toast. */
public class PayCheckUtil {

    /** Traces "o_pay_ordinary_" + postfixName with the order it is about. */
    public static void logTracePayOrdinary(String postfixName, String requestId, String orderId, String merchantId) {
        Map<String, String> data = new HashMap<>();
        data.put("requestId", requestId == null ? "" : requestId);
        data.put("orderId", orderId == null ? "" : orderId);
        data.put("merchantId", merchantId == null ? "" : merchantId);
        CtripActionLogUtil.logTrace("o_pay_ordinary_" + (postfixName == null ? "" : postfixName), data);
    }

    /** Tells the user the payment can't start; nothing for an empty text. */
    public static void paramErrorToast(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            CommonUtil.showToast(errorText);
        }
    }
}
