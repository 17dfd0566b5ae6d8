/*
 * Builds the LogTraceViewModel (order id, request id, business type) that pay logs carry, from
 * the payment's cache bean.
 */
package ctrip.android.pay.business.utils;

import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;

public class LogTraceUtil {

    public static LogTraceViewModel getLogTraceViewModel(PayBaseCacheBean cacheBean) {
        if (cacheBean == null) {
            return new LogTraceViewModel(0L, "", 0);
        }
        long orderId = cacheBean.orderInfoModel == null ? 0L : cacheBean.orderInfoModel.orderID;
        return new LogTraceViewModel(orderId, cacheBean.requestID, cacheBean.busType);
    }
}
