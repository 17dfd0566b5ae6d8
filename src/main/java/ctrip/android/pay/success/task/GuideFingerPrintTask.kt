/*
 * Decides after a payment whether to open the fingerprint guide page, and maps that page's outcome
 * to the task result: onCancel fails the task and onSuccess completes it. isAsync returns whatever
 * go2FingerprintGuidePage returns when the guide applies, and false otherwise.
 */
package ctrip.android.pay.success.task

import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.pay.business.task.AbsTask
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.utils.go2FingerprintGuidePage

/**
 * 交易成功后引导用户用指纹支付
 */
class GuideFingerPrintTask(context: FragmentActivity?, private val mCacheBean: PaymentCacheBean?)
    : AbsTask(context, null, mCacheBean) {
    override fun checkCondition(): Boolean {
        return false
    }

    override fun isAsync(): Boolean {
        // The type check uses the inherited cacheBean, while the eligibility test reads
        // mCacheBean; both come from the same constructor argument.
        return if (cacheBean is PaymentCacheBean && isShouldGuideFinger()) {
            go2FingerprintGuidePage(context?.supportFragmentManager,
                    cacheBean, object : PayForChoiceFragment.OperationCallback {
                override fun onCancel(f: Fragment) {
                    failTask()
                }

                override fun onSuccess(f: Fragment) {
                    completeTask()
                }
            }, cacheBean.handledBeforeUnder)
        } else {
            false
        }
    }

    /**
     * Unlike the discount task's check, errorCode 12 alone passes here with no pay-type condition;
     * selectPayType exactly 1 also passes.
     */
    private fun isRealTime(): Boolean {
        return (mCacheBean != null && mCacheBean.errorCode == 12
                || mCacheBean != null && mCacheBean.selectPayType == 1)
    }

    /**
     * 直付成功、输入过密码、账户信息请求成功、本机支持指纹且尚未开通指纹支付时引导开通
     */
    private fun isShouldGuideFinger(): Boolean {
        // Requires bit 4 of streamControlBitmap to be clear, a password entered either in the
        // verify model or on the gift card page, a successful account info request, finger pay not
        // used for this payment, native fingerprint support, and fingerprint pay not yet opened.
        return mCacheBean != null && isRealTime() && mCacheBean.streamControlBitmap and 4 != 4 && (!TextUtils.isEmpty(mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password) || !TextUtils.isEmpty(mCacheBean.giftCardViewPageModel.travelMoneyOfPassword)
                ) && mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.isHasRequestSucceed && !mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.isUseFingerPay && mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.isNativeSupportFinger && !mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.hasOpenFingerPay
    }
}
