/*
 * Opens withholding agreements (Alipay, WeChat, WeChat pay score) for the H5 jobs and the
 * agreement activity. An API caller (PayAgreementSignedActivity) reads the outcome itself when
 * it resumes; for an H5 caller the handler answers the page once the user comes back to the
 * activity the page runs in.
 */
package ctrip.android.pay.business.business.sign

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ctrip.android.pay.business.listener.OnResultByNumber
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.foundation.util.threadUtils.ThreadUtils

object PayWithholding : WithholdingAid {

    /** Started by an H5 page, which waits for an answer. */
    val SOURCE_FROM_H5 = 1

    /** Started by the agreement activity (pay API), which reads the result itself. */
    val SOURCE_FROM_API_CALL = 2

    private var mWithholding: IPayWithholding? = null
    private var mActivity: Activity? = null

    @JvmStatic
    @JvmOverloads
    fun openAlipayWithholding(activity: Activity?, url: String?, listener: H5BusinessJob.BusinessResultListener? = null,
                              source: Int = SOURCE_FROM_API_CALL): Boolean {
        return startWithholding(AlipayWithholding(this), activity, url, listener, source)
    }

    @JvmStatic
    @JvmOverloads
    fun openWechatWithholding(url: String?, source: Int, activity: Activity? = null,
                              listener: H5BusinessJob.BusinessResultListener? = null): Boolean {
        return startWithholding(WechatWithholding(this), activity, url, listener, source)
    }

    @JvmStatic
    fun openWechatPaymentPointWithholding(url: String?, source: Int, callback: OnResultByNumber): Boolean {
        return startWithholding(WeChatPaymentPointWithholding(this, callback), null, url, null, source)
    }

    private fun startWithholding(withholding: AbsPayWithholding, activity: Activity?, url: String?,
                     listener: H5BusinessJob.BusinessResultListener?, source: Int): Boolean {
        mWithholding?.recycle()
        withholding.resultListener = listener
        mWithholding = if (source == SOURCE_FROM_H5) withholding else null
        mActivity = if (source == SOURCE_FROM_H5) activity else null
        return withholding.openWithholding(activity, url, source)
    }

    /**
     * For an H5 caller, waits for the H5 activity to come back to the front and then answers the
     * page once.
     */
    override fun doLater(source: Int?) {
        val activity = mActivity
        if (source != SOURCE_FROM_H5 || activity == null) {
            return
        }
        val application = activity.application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private var paused = false

            override fun onActivityPaused(a: Activity) {
                if (a === activity) {
                    paused = true
                }
            }

            override fun onActivityResumed(a: Activity) {
                if (a === activity && paused) {
                    application.unregisterActivityLifecycleCallbacks(this)
                    ThreadUtils.runOnUiThread {
                        mWithholding?.callback2Caller()
                        mWithholding?.recycle()
                        mWithholding = null
                        mActivity = null
                    }
                }
            }

            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) {
                    application.unregisterActivityLifecycleCallbacks(this)
                }
            }

            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }
}
