/*
 * Helpers for the ordinary pay flow that turn device and order state into request values and copy
 * server restriction data into a PaymentCacheBean. isCardAmountLimit, getExtendBitMap and
 * getPayType only compute values, the two parsers write into cacheBean.payRestrictModel, and
 * writePaymentRouteToSharedPrefrence saves one route per business type. Each method first asks
 * ASMUtils for a replacement registered under the shared key and its own index; when one exists
 * the call is forwarded to it and the body below never runs.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.content.Context
import android.text.TextUtils

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.BlackPaymentWayEntityModel
import ctrip.android.pay.foundation.server.model.CardNumSegmentEntityModel
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel
import ctrip.android.pay.foundation.server.model.WhitePaymentWayEntityModel
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.foundation.util.isWXpayInstalled
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.android.pay.view.utils.QQPayWorker

import kotlin.jvm.JvmStatic

object OrdinaryPayUtil {

    @JvmStatic
    fun isCardAmountLimit(selectCardModel: CreditCardViewItemModel?, stillPayAmount: Long): Boolean {
        if (ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 6) != null) {
            return ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 6).accessFunc(6, arrayOf(selectCardModel, stillPayAmount), null) as Boolean
        }
        selectCardModel?.let {
            with(it.maxPayLimitAmount.priceValue) {
                if (this != 0L && stillPayAmount > this) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 获取PayExtendBitMap
     */
    fun getExtendBitMap(stageCount: Int): Long {
        if (ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 1) != null) {
            return ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 1).accessFunc(1, arrayOf(stageCount), this) as Long
        }
        // 按各支付方式的可用情况逐位置位
        var extendBit : Long = 0
        // Each check ORs in its own bit and leaves the others alone, so the order of checks does
        // not matter. With QQ wallet supported, stageCount 3, WeChat and Alipay installed and
        // nothing else, the result is 0x4 | 0x400 | 0x8000 = 0x8404; a negative stageCount leaves
        // 0x400 clear.
        extendBit = if (QQPayWorker.isSupportQQWallet()) extendBit or 0x4L else extendBit
        extendBit = if (stageCount >= 0) extendBit or 0x400L else extendBit
        extendBit = if (UnionPayWorker.getIUnionPayWorker().isPreSupportSamsungPay()) extendBit or 0x80L else extendBit
        extendBit = if (isWXpayInstalled()) extendBit or 0x8000L else extendBit
        // Unlike the other checks, this bit is set when Alipay is absent locally.
        extendBit = if (!PackageUtils.isAlipayLocalInstalled()) extendBit or 0x40000L else extendBit
        extendBit = if (PackageUtils.getBaiduWalletInstalled()) extendBit or 0x800000L else extendBit
        return extendBit
    }


    /**
     * 获取PayType
     */
    fun getPayType(paymentCacheBean: PaymentCacheBean): Int {

        if (ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 2) != null) {
            return ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 2).accessFunc(2, arrayOf(paymentCacheBean), this) as Int
        }
        // 担保为2，否则为1
        var payType = if (paymentCacheBean.isGurantee) 2 else 1

        // Only the lowest bit of subUseEType counts, and 8 is always added at the end. A guarantee
        // order with subUseEType 3 and no integral guarantee gives 2 | 4 | 8 = 14. A non-guarantee
        // order with subUseEType 2 and integral guarantee gives 1 | 0x20 | 8 = 41.
        if ((paymentCacheBean.subUseEType and 1) == 1) {
            payType = payType or 4
        }

        if (paymentCacheBean.isIntegralGuarantee) {
            payType = payType or 0x20
        }
        // 8 始终置位
        return payType or 8
    }

    /**
     * 向PaymentCacheBean写白黑名单信息
     *
     * @param payWayWhiteList 白名单
     * @param payWayBlackList 黑名单
     */
    fun whiteAndBlackParser(cacheBean: PaymentCacheBean?, payWayWhiteList: String?, payWayBlackList: String?) {

        if (ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 4) != null) {
            ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 4).accessFunc(4, arrayOf(cacheBean, payWayWhiteList, payWayBlackList), this)
            return
        }

        if (cacheBean == null) return
        if (cacheBean.payRestrictModel == null) {
            cacheBean.payRestrictModel = PayRestrictEntityModel()
        }

        if (payWayWhiteList.isNullOrBlank().not()) {

            // A non-blank argument replaces any earlier white list. A null or blank argument
            // leaves the existing list as it was.
            cacheBean.payRestrictModel.whitePaymentWayIDList = ArrayList()

            // Trailing empty pieces are dropped, so "3,5,," gives two entries, "3" and "5". An
            // inner gap, as in "3,,5", still adds an entry with an empty ID, and spaces are not
            // trimmed.
            val whiteArray = payWayWhiteList?.split(Regex(","))?.dropLastWhile { it.isEmpty() }!!.toTypedArray()
            if (whiteArray.isNotEmpty()) {
                for (item in whiteArray) {
                    cacheBean.payRestrictModel.whitePaymentWayIDList.add(WhitePaymentWayEntityModel().apply {
                        this.whitePaymentWayID = item
                    })
                }
            }

        }

        if (payWayBlackList.isNullOrBlank().not()) {

            cacheBean.payRestrictModel.blackPaymentWayIDList = ArrayList()
            val blackArray = payWayBlackList?.split(Regex(","))?.dropLastWhile { it.isEmpty() }!!.toTypedArray()
            if (blackArray.isNotEmpty()) {
                for (item in blackArray) {
                    cacheBean.payRestrictModel.blackPaymentWayIDList.add(BlackPaymentWayEntityModel().apply {
                        this.blackPaymentWayID = item
                    })
                }
            }
        }
    }

    /**
     * 向PaymentCacheBean写银行卡段信息
     *
     * @param segmentList 银行卡段
     */
    fun cardNumSegmentParser(cacheBean: PaymentCacheBean?, segmentList: List<String>?) {
        if (ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 5) != null) {
            ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 5).accessFunc(5, arrayOf(cacheBean, segmentList), this)
            return
        }
        // Entries are appended to payRestrictModel.cardNumSegmentList without clearing it, so that
        // model and its list must already exist; whiteAndBlackParser creates the model when it is
        // missing.
        if (cacheBean == null) return
        if (segmentList != null && segmentList.isNotEmpty()) {
            for (item in segmentList) {
                if (!TextUtils.isEmpty(item)) {
                    // Each item holds a payment way ID, a start and an end joined by dashes, so
                    // "7-100-199" becomes ID 7, start 100, end 199. Items with fewer than three
                    // parts are skipped, and parts after the third are ignored.
                    val segmentSplitArray = item.split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (segmentSplitArray.isNotEmpty() && segmentSplitArray.size >= 3) {
                        cacheBean.payRestrictModel.cardNumSegmentList.add(CardNumSegmentEntityModel().apply {
                            this.cNPayMentWayID = segmentSplitArray[0]
                            this.startNumber = segmentSplitArray[1]
                            this.endNumber = segmentSplitArray[2]
                        })
                    }
                }
            }
        }
    }

    /**
     * 记录SharePreference的Routes
     */
    fun writePaymentRouteToSharedPrefrence(busType: Int, paymentRoute: Int) {
        if (ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 3) != null) {
            ASMUtils.getInterface("ec08c0392cdae3f9261f2c1643922b13", 3).accessFunc(3, arrayOf(busType, paymentRoute), this)
            return
        }
        // Routes are keyed per business type, so busType 5 writes key_route_5. apply writes
        // asynchronously, and a later call for the same busType overwrites the value.
        val paymentSetting = CtripPayInit.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE)
        val editor = paymentSetting.edit()
        editor.putInt("key_route_" + busType, paymentRoute)
        editor.apply()
    }
}
