/*
 * Turns the JSON order description for a payment into a PayOrderInfo and copies its fields into
 * the shared PayBaseCacheBean, where later payment steps read the order id, title, amount,
 * currency, merchant, notify URL and pay type. payOrderInfoParserToCommon does the work and calls
 * insuranceParser for the product lines under payExtend. checkMustParam is a separate guard for
 * required strings. Problems are reported as trace events tagged with the request id, order id and
 * merchant id from the bean's payOrderCommModel. When that model is null, empty values are used
 * instead.
 */
package ctrip.android.pay.business.initpay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.initpay.model.ProductInfo;
import ctrip.android.pay.business.utils.PayCheckUtil;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.model.InsuranceInfoModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PayOrderInfoParser {
    /**
     * Returns true when the value is missing, meaning the caller should stop. Before returning
     * true, it logs canNullErrorCode with the order identifiers and shows canNullErrorString as a
     * toast. Null and empty strings both count as missing. Example: an empty string returns true
     * after one trace and one toast, while any non-empty string returns false with no side effect.
     */
    public static boolean checkMustParam(String mustParam, PayOrderCommModel payOrderCommModel, String canNullErrorCode, String canNullErrorString) {
        if (ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 3) != null) {
            return (Boolean) ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 3).accessFunc(3, new Object[]{mustParam, payOrderCommModel, canNullErrorCode, canNullErrorString}, null);
        }
        if (TextUtils.isEmpty(mustParam)) {
            PayCheckUtil.logTracePayOrdinary(canNullErrorCode, payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), payOrderCommModel == null ? "" : "" + payOrderCommModel.getOrderId(), payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
            PayCheckUtil.paramErrorToast(canNullErrorString);
            return true;
        }
        return false;
    }

    /**
     * Replaces cacheBean.insuranceInfos with one InsuranceInfoModel per product. A null bean or an
     * empty list returns early and leaves any previous insuranceInfos in place.
     */
    private static void insuranceParser(PayBaseCacheBean cacheBean, List<ProductInfo> insuranceInfoModelJson) {
        if (ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 2) != null) {
            ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 2).accessFunc(2, new Object[]{cacheBean, insuranceInfoModelJson}, null);
            return;
        }
        if (cacheBean == null || CommonUtil.isListEmpty(insuranceInfoModelJson)) {
            return;
        }
        ArrayList<InsuranceInfoModel> arrayList = new ArrayList<>();
        for (ProductInfo info : insuranceInfoModelJson) {
            InsuranceInfoModel insuranceInfoModel = new InsuranceInfoModel();
            // Goes through formatY2F, the same conversion applied to the main order amount, so
            // both are stored in one unit.
            insuranceInfoModel.amount = PayAmountUtilsKt.formatY2F(info.amount);
            insuranceInfoModel.currency = info.currency;
            insuranceInfoModel.provider = info.provider;
            arrayList.add(insuranceInfoModel);
        }
        cacheBean.insuranceInfos = arrayList;
    }

    public static PayOrderInfo payOrderInfoParserToCommon(PayBaseCacheBean baseCacheBean, String payOrderInfoStr) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 1);
        PayOrderInfo payInfo = null;
        if (dispatcher != null) {
            return (PayOrderInfo) ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 1).accessFunc(1, new Object[]{baseCacheBean, payOrderInfoStr}, null);
        }
        if (baseCacheBean != null && !TextUtils.isEmpty(payOrderInfoStr)) {
            // baseCacheBean.orderInfoModel must be non-null, because this line runs outside the
            // try. The model is read before parsing so that every trace below can carry its ids.
            PayOrderCommModel payOrderCommModel = baseCacheBean.orderInfoModel.payOrderCommModel;
            try {
                payInfo = JSON.parseObject(payOrderInfoStr, PayOrderInfo.class);
                // A JSON string that has no order object is treated as having no order at all, and
                // null is returned.
                if (payInfo == null || payInfo.order == null) {
                    PayCheckUtil.logTracePayOrdinary("payOrderInfoNull", payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), payOrderCommModel == null ? "" : "" + payOrderCommModel.getOrderId(), payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
                    return null;
                }
                try {
                    // A non-numeric order id is only logged. orderID keeps its previous value, and
                    // parsing continues.
                    baseCacheBean.orderInfoModel.orderID = Long.parseLong(payInfo.order.orderId);
                } catch (NumberFormatException e) {
                    PayCheckUtil.logTracePayOrdinary("orderIDParseError", payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), payOrderCommModel == null ? "" : "" + payOrderCommModel.getOrderId(), payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
                    e.printStackTrace();
                }
                baseCacheBean.orderInfoModel.orderDesc = payInfo.order.orderTitle;
                baseCacheBean.orderInfoModel.mainOrderAmount = new PriceType(PayAmountUtilsKt.formatY2F(payInfo.order.orderAmount));
                baseCacheBean.orderInfoModel.mainCurrency = payInfo.order.orderCurrency;
                baseCacheBean.orderInfoModel.subOrderType = payInfo.order.subOrderType;
                baseCacheBean.orderInfoModel.externalNOForGroup = payInfo.order.externalNo;
                // Only the exact string "1" turns on auto apply bill. Null or any other value
                // gives false.
                baseCacheBean.orderInfoModel.isAutoApplyBill = "1".equals(payInfo.order.autoApplyBill);
                if (payInfo.merchant != null) {
                    try {
                        // When busType is not an integer, recallUrl is skipped too, because both
                        // assignments share one try.
                        baseCacheBean.busType = Integer.parseInt(payInfo.merchant.busType);
                        baseCacheBean.orderInfoModel.recallTypeForPay = payInfo.merchant.recallUrl;
                    } catch (NumberFormatException e) {
                        PayCheckUtil.logTracePayOrdinary("BuzTypeParseError", payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), payOrderCommModel == null ? "" : "" + payOrderCommModel.getOrderId(), payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
                        e.printStackTrace();
                    }
                }
                // If paymentType is absent, the resulting exception lands in the catch below, and
                // the fields written so far remain in the bean.
                baseCacheBean.useEType = payInfo.paymentType.payType;
                if (StringUtil.emptyOrNull(payInfo.order.orderCurrency)) {
                    // A missing currency is only traced, tagged with the orderID and busType set
                    // above. Parsing goes on.
                    PayLogTraceUtil.INSTANCE.logTrace(new LogTraceViewModel(Long.valueOf(baseCacheBean.orderInfoModel.orderID), payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), Integer.valueOf(baseCacheBean.busType)), "o_pay_ordinary_currencyNull");
                }
                if (payInfo.payExtend != null) {
                    insuranceParser(baseCacheBean, payInfo.payExtend.productList);
                }
                if (payInfo.merchant != null) {
                    // The merchant id from the JSON overwrites the one in payOrderCommModel, so
                    // traces from here on report the new value.
                    if (baseCacheBean.orderInfoModel.payOrderCommModel != null) {
                        baseCacheBean.orderInfoModel.payOrderCommModel.setMerchantId(payInfo.merchant.merchantId);
                    }
                    baseCacheBean.paymentNotifyUrl = payInfo.merchant.notifyUrl;
                }
                return payInfo;
            } catch (Throwable th) {
                // Any other error, including a JSON syntax error, is logged with the ids. If JSON
                // parsing itself failed, payInfo is still null at this point.
                PayLogUtil.logExceptionWithTrace(th, "o_pay_ordinary_payOrderInfoParseError", payOrderCommModel == null ? 0L : payOrderCommModel.getOrderId(), payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
            }
            // no result is handed back after a failure
            return null;
        }
        // Reached only when the bean is null or the string is empty. The trace uses blank ids
        // because none can be read.
        PayCheckUtil.logTracePayOrdinary("payInfoNull", "", "", "");
        return null;
    }
}
