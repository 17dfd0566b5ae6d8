/*
 * Represents a third-party payment as a CtripPayTransaction that holds the ThirdPayCacheBean
 * passed at construction. doOperate opens CtripThirdPayActivity through startTransactionActivity.
 * Each override checks ASMUtils under its own index, 1 to 4, and passes that same index to
 * accessFunc.
 */
package ctrip.android.pay.view.sdk.thirdpay

import android.app.Activity
import android.content.Intent

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.sender.cachebean.ThirdPayCacheBean
import ctrip.android.pay.view.sdk.base.CtripPayTransaction
import ctrip.business.pay.bus.initpay.ICtripPayCallBack

/**
 * The callback goes to the base class, and the cache bean stays private to this class.
 */
class CtripThirdPayTransaction @Throws(CtripPayException::class) constructor(private val mThirdPayCacheBean: ThirdPayCacheBean,
                               onPayCallback: ICtripPayCallBack) : CtripPayTransaction(
        onPayCallback) {

    // Each method first hands over to an installed hotfix patch, if there is one.
    @Throws(CtripPayException::class)
    override fun preCheck() {
        // Nothing follows the patch call here, so without a patch this check does nothing.
        if (ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 1) != null) {
            ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 1).accessFunc(1, arrayOf<Any>(), this)
        }
    }

    override fun doOperate(activity: Activity) {
        if (ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 4) != null) {
            ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 4).accessFunc(4, arrayOf<Any>(activity), this)
            return
        }
        // The caller's activity serves both as the Intent context and as the argument to
        // startTransactionActivity.
        startTransactionActivity(Intent(activity, CtripThirdPayActivity::class.java), activity)
    }

    override fun getCacheBean(): CacheBean? {
        if (ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 2) != null) {
            return ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 2)
                    .accessFunc(2, arrayOf<Any>(), this) as CacheBean?
        }
        // Without a patch, the same constructor-supplied bean is returned every time.
        return mThirdPayCacheBean
    }

    override fun getOrderSubmitModel(): OrderSubmitPaymentModel? {
        if (ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 3) != null) {
            return ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 3)
                    .accessFunc(3, arrayOf<Any>(), this) as OrderSubmitPaymentModel?
        }
        // Callers must handle null unless a patch supplies a model.
        return null
    }
}
