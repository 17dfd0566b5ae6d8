/*
 * Logs exceptions caught in the pay part as UBT traces (o_pay_exception, or the caller's tag),
 * with the order they happened for when known.
 */
package ctrip.android.pay.foundation.util;

import android.util.Log;

import java.util.HashMap;

import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.business.ubt.CtripActionLogUtil;

/**
 * Each public method ends in logExceptionWithTrace, which puts order id, request id, business type
 * and the stack trace into one map. It sends that map as a UBT trace and, when there is a
 * throwable, also writes it to logcat under "CtripPay".
 */
public class PayLogUtil {

    private static final String TAG = "CtripPay";
    private static final String DEFAULT_TAG = "o_pay_exception";

    public static void logException(Throwable throwable, LogTraceViewModel logTraceViewModel) {
        if (logTraceViewModel == null) {
            // With no trace model, the event carries order id 0 and empty request id and business
            // type.
            logExceptionWithTrace(throwable, DEFAULT_TAG, 0L, "", "");
        } else {
            logExceptionWithTrace(throwable, DEFAULT_TAG, logTraceViewModel.getMOrderID(), logTraceViewModel.getMRequestID(),
                    String.valueOf(logTraceViewModel.getMBuzTypeEnum()));
        }
    }

    /**
     * Callers that have no order pass 0, which is logged as "0", the same as the model-less form.
     */
    public static void logException(Throwable throwable, long orderId, String requestId, String busType) {
        logExceptionWithTrace(throwable, DEFAULT_TAG, orderId, requestId, busType);
    }

    public static void logExceptionWithTag(Throwable throwable, String tag) {
        logExceptionWithTrace(throwable, tag, 0L, "", "");
    }

    public static void logExceptionWithTrace(Throwable throwable, String tag, long orderId, String requestId, String busType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("requestId", requestId == null ? "" : requestId);
        map.put("businessType", busType == null ? "" : busType);
        // A null throwable still logs the trace, with an empty "exception" value.
        map.put("exception", throwable == null ? "" : Log.getStackTraceString(throwable));
        // A null or empty tag falls back to o_pay_exception for the trace. The logcat call below
        // gets the tag as it was passed.
        CtripActionLogUtil.logTrace(tag == null || tag.length() == 0 ? DEFAULT_TAG : tag, map);
        if (throwable != null) {
            Log.w(TAG, tag, throwable);
        }
    }
}
