/*
 * Decides after a payment whether to show a discount-result dialog, a save-new-card dialog, or
 * nothing, and finishes the task when that dialog reports back. isAsync chooses the dialog from
 * three private checks over the shared PaymentCacheBean. When a dialog is shown, isAsync returns
 * true and the dialog's callback removes the fragment tagged TAG_DIALOG_PAY_CUSTOM and calls
 * completeTask. When nothing is shown, it returns false and no callback will follow.
 */
package ctrip.android.pay.success.task

import android.os.Parcel

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.dialog.util.addCustomDialog
import ctrip.android.pay.business.task.AbsTask
import ctrip.android.pay.business.task.impl.discount.DiscountResultUtils
import ctrip.android.pay.business.task.impl.discount.ShowDiscountResultPresenter
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardPresenter
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.utils.buildDiscountBundle
import ctrip.android.pay.view.utils.buildSaveCardBundle
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment

/**
 * 折扣优惠和是否收藏新卡
 */
class DiscountOrSaveCardTask(context: FragmentActivity?, private val mCacheBean: PaymentCacheBean?) : AbsTask(context, null, mCacheBean) {

    override fun checkCondition(): Boolean {
        return false
    }

    override fun isAsync(): Boolean {
        // 有优惠结果时展示优惠弹窗（可附带保存新卡），否则在需要时弹出保存新卡弹窗
        if (isShouldShowDiscount()) {
            // The save-card check is passed into the discount bundle, so one dialog covers both
            // cases. The save-card-only branch below runs only when no discount is shown.
            addCustomDialog(
                    context!!.supportFragmentManager,
                    buildDiscountBundle(mCacheBean, isShouldSaveCard()),
                    ShowDiscountResultPresenter::class.java.name, false, object : ResultCallback<Parcel, Void> {
                override fun onResult(result: Result<Parcel>?): Void? {
                    // Removes the custom dialog by its tag and then completes the task; the result
                    // passed to the callback is never read, so every outcome ends the same way.
                    CtripFragmentExchangeController.removeFragment(context!!.supportFragmentManager, "TAG_DIALOG_PAY_CUSTOM")
                    completeTask()
                    return null
                }
            })
        } else if (isShouldSaveCard()) {
            // Half-screen fragments are cleared only in this branch; the discount branch adds its
            // dialog over whatever is already showing.
            removeHalfScreenAllFragment(context!!.supportFragmentManager)
            addCustomDialog(context!!.supportFragmentManager, buildSaveCardBundle(mCacheBean),
                    SaveNewCardPresenter::class.java.name, false, object : ResultCallback<Parcel, Void> {
                override fun onResult(result: Result<Parcel>?): Void? {
                    CtripFragmentExchangeController.removeFragment(context!!.supportFragmentManager, "TAG_DIALOG_PAY_CUSTOM")
                    completeTask()
                    return null
                }
            })
        } else {
            // Nothing was shown, so no callback will call completeTask for this task.
            return false
        }
        return true
    }

    private fun isRealTimePay(): Boolean {
        // True when errorCode is 12 and the selected pay type contains 2 or 512, or when
        // selectPayType is exactly 1. For example, selectPayType 1 passes with any errorCode,
        // while errorCode 12 with a type containing neither 2 nor 512 fails.
        return if (mCacheBean != null && mCacheBean.errorCode == 12 && (PaymentType.containPayType(mCacheBean.selectPayType, 2) || PaymentType.containPayType(mCacheBean.selectPayType, 512))) {
            true
        } else mCacheBean != null && mCacheBean.selectPayType == 1
    }

    private fun isShouldSaveCard(): Boolean {
        // All conditions must hold: a non-null cache, isRealTimePay, a pay type containing 2, a
        // new card per operateEnum, and bSave still false.
        return mCacheBean != null && isRealTimePay() && PaymentType.containPayType(mCacheBean.selectPayType, 2) && CardUtil.isNewCard(mCacheBean.operateEnum) && !mCacheBean.bSave
    }

    private fun isShouldShowDiscount(): Boolean {
        if (mCacheBean == null) {
            return false
        }
        // A positive discountAmount is enough on its own, and otherwise the coupon result model
        // decides. In both cases nothing is shown once CostAmount reports decreased.
        if (mCacheBean.discountAmount > 0) {
            return !CostAmount.getInstance().decreased()
        }
        val model = mCacheBean.fncCouponResultInformationModel
        return if (model != null && DiscountResultUtils.shouldShowDiscountResult(model.couponType, model.resultText)) {
            !CostAmount.getInstance().decreased()
        } else false
    }
}
