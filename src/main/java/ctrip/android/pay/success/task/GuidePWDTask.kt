/*
 * Decides after a payment whether to open the password setup guide, and maps the guide's outcome
 * to the task: onCancel fails it and onSuccess completes it. Eligibility is delegated to
 * PayUtil.isSupportPasswordGuide, using the guide interval, the stream control bitmap and the
 * account request flag read from the PaymentCacheBean.
 */
package ctrip.android.pay.success.task

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.task.AbsTask
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.utils.go2PasswordGuide

/**
 * 引导用户设置交易密码（Task）
 */

class GuidePWDTask(context: FragmentActivity?, cacheBean: PayBaseCacheBean?) : AbsTask(context, null, cacheBean) {

    override fun checkCondition(): Boolean {
        return true
    }

    override fun isAsync(): Boolean {
        if (!isShouldGo2PasswordGuide()) {
            return false
        }
        return if (cacheBean is PaymentCacheBean) {
            val paymentCache = cacheBean
            go2PasswordGuide(context?.supportFragmentManager, paymentCache, object : PayForChoiceFragment.OperationCallback {
                override fun onCancel(f: Fragment) {
                    failTask()
                }

                override fun onSuccess(f: Fragment) {
                    completeTask()
                }
            }, !paymentCache.handledBeforeUnder)
        } else false
    }

    /**
     * @Description 是否应当跳转密码引导界面
     * 交易成功以后可能去引导用户设置支付密码
     */
    private fun isShouldGo2PasswordGuide(): Boolean {
        // Stays 0 if the conversion below throws; the exception is printed and the support check
        // still runs with an interval of 0.
        var passwordPayGuideInterval = 0
        if (cacheBean != null && cacheBean is PaymentCacheBean) {
            try {
                passwordPayGuideInterval = cacheBean.passWordPayGuideInterval.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return PayUtil.isSupportPasswordGuide(context, passwordPayGuideInterval,
                    cacheBean.streamControlBitmap,
                    cacheBean.payUserVerifyInfoModel.payAccountInfoModel.isHasRequestSucceed)
        }
        // Returns false for a null or non-PaymentCacheBean cache, so isAsync returns false without
        // opening the guide.
        return false
    }
}
