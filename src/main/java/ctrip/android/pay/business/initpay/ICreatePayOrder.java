/*
 * The parts of the order description a payment is created with, read from a cache bean.
 */
package ctrip.android.pay.business.initpay;

import ctrip.android.pay.business.initpay.model.MerchantInfo;
import ctrip.android.pay.business.initpay.model.OrderInfo;
import ctrip.android.pay.business.initpay.model.PayExtend;
import ctrip.android.pay.business.initpay.model.PayRestrict;
import ctrip.android.pay.business.initpay.model.PaymentType;
import ctrip.android.pay.business.initpay.model.RequestHeader;

public interface ICreatePayOrder<T> {

    RequestHeader getRequestHeader();

    PaymentType getPaymentType();

    OrderInfo getOrderInfo();

    PayRestrict getPayRestrict();

    MerchantInfo getMerchant();

    PayExtend getPayExtend();

    T getCacheBean();
}
