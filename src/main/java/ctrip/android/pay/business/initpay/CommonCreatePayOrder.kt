/*
 * Supplies the parts of a create-pay-order request, each built fresh from the cache bean passed to
 * the constructor. Each override first checks ASMUtils for a dispatcher at its own index (1 for
 * getCacheBean, 2 to 7 for the builders) and returns that result when one is present. The builders
 * read the bean with !!, so a null bean makes getRequestHeader, getOrderInfo, getMerchant and
 * getPayExtend throw NullPointerException. getPaymentType, getPayRestrict and getCacheBean still
 * work with a null bean. Nothing is cached, so every call returns a new object.
 */
package ctrip.android.pay.business.initpay

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.initpay.model.MerchantInfo
import ctrip.android.pay.business.initpay.model.OrderInfo
import ctrip.android.pay.business.initpay.model.PayExtend
import ctrip.android.pay.business.initpay.model.PayRestrict
import ctrip.android.pay.business.initpay.model.PaymentType
import ctrip.android.pay.business.initpay.model.ProductInfo
import ctrip.android.pay.business.initpay.model.RequestHeader
import ctrip.android.pay.foundation.util.formatF2Y

class CommonCreatePayOrder<T : PayBaseCacheBean?>(private val cacheBean: T?) :
    ICreatePayOrder<PayBaseCacheBean?> {

    override fun getRequestHeader(): RequestHeader {
        if (ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 2) != null) {
            return ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 2)
                .accessFunc(2, arrayOf<Any>(), this) as RequestHeader
        }
        val header = RequestHeader()
        // requestID is copied as is, with no check for null or empty.
        header.requestId = cacheBean!!.requestID
        return header
    }

    override fun getPaymentType(): PaymentType {
        if (ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 3) != null) {
            return ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 3)
                .accessFunc(3, arrayOf<Any>(), this) as PaymentType
        }
        // Returns a default PaymentType with nothing set, and no field of the bean is read.
        return PaymentType()
    }

    override fun getOrderInfo(): OrderInfo {
        if (ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 4) != null) {
            return ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 4)
                .accessFunc(4, arrayOf<Any>(), this) as OrderInfo
        }
        val orderInfo = OrderInfo()
        // orderID is turned into text with toString, and the main order amount goes through
        // formatF2Y before being stored as orderAmount.
        orderInfo.orderId = cacheBean!!.orderInfoModel.orderID.toString()
        orderInfo.orderAmount = formatF2Y(cacheBean.orderInfoModel.mainOrderAmount.priceValue)
        orderInfo.orderCurrency = cacheBean.orderInfoModel.mainCurrency
        orderInfo.orderTitle = cacheBean.orderInfoModel.orderDesc
        return orderInfo
    }

    override fun getPayRestrict(): PayRestrict {
        return if (ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 5) != null
        ) ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 5).accessFunc(
            5,
            arrayOf<Any>(),
            this
        ) as PayRestrict else PayRestrict()
    }

    override fun getMerchant(): MerchantInfo {
        if (ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 6) != null) {
            return ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 6)
                .accessFunc(6, arrayOf<Any>(), this) as MerchantInfo
        }
        val merchantInfo = MerchantInfo()
        // busType is turned into text with toString. The merchant ID is read through the nested
        // payOrderCommModel, so that object must be non-null as well.
        merchantInfo.busType = cacheBean!!.busType.toString()
        merchantInfo.merchantId = cacheBean.orderInfoModel.payOrderCommModel.merchantId
        merchantInfo.notifyUrl = cacheBean.paymentNotifyUrl
        return merchantInfo
    }

    override fun getPayExtend(): PayExtend {
        if (ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 7) != null) {
            return ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 7)
                .accessFunc(7, arrayOf<Any>(), this) as PayExtend
        }
        val payExtend = PayExtend()
        // productList is set only when insuranceInfos has at least one entry; otherwise the
        // PayExtend keeps whatever productList it starts with.
        if (!cacheBean!!.insuranceInfos.isNullOrEmpty()) {
            val productList: MutableList<ProductInfo> = ArrayList()
            for (model in cacheBean.insuranceInfos) {
                val info = ProductInfo()
                // Null entries are skipped, so two infos where one is null yield a one-element
                // productList.
                if (model != null) {
                    info.amount = formatF2Y(model.amount)
                    info.currency = model.currency
                    info.provider = model.provider.toString()
                    productList.add(info)
                }
            }
            payExtend.productList = productList
        }
        return payExtend
    }

    override fun getCacheBean(): PayBaseCacheBean? {
        if (ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 1) != null) {
            return ASMUtils.getInterface("4a57b2e11d4673193095ba213917e0aa", 1)
                .accessFunc(1, arrayOf<Any>(), this) as PayBaseCacheBean?
        }
        // Returns the same reference given to the constructor, which may be null.
        return cacheBean
    }
}
