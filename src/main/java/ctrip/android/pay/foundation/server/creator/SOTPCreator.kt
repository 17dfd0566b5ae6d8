/*
 * Builds and sends protocol-buffer SOTP requests, shows an optional loading dialog, and cancels an
 * earlier unanswered request that shares the same session key. SOTPCreator is a fluent builder
 * whose setters gather the request bean, callbacks, loading options and session. create() copies
 * them into an STOPImp, whose send() posts the dialog to the UI thread, sends through
 * CtripPaySOTPClient and records the returned job name in the shared SERVERMAP under the session.
 * A later send with that session cancels the recorded job and fires its cancel callback, while a
 * response removes the entry. init() clears the map.
 */
package ctrip.android.pay.foundation.server.creator

import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.sotp.CtripPaySOTPClient
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.setCookie
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2
import ctrip.business.BusinessRequestEntity
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.lang.ref.WeakReference

/**
 * @Desc:创建sotp请求，同一session再次发起请求时会取消之前未返回的请求
 */
class SOTPCreator<T : CtripBusinessBean> private constructor() {

    /**
     * Response class used to parse the reply; it is set only through getInstance.
     */
    private var costClass: Class<T>? = null

    private var requestBean: CtripBusinessBean? = null

    private var mainThreadCallBack: PaySOTPCallback<T> = PaySOTPCallback.NULL<T>().NULL

    private var subThreadCallBack: PaySOTPCallback<T> = PaySOTPCallback.NULL<T>().NULL

    /**
     * An empty session turns off cross-request cancellation, because send() records nothing for an
     * empty key.
     */
    private var session: String = ""

    private var cancelCallBack: ResultCallback<Void?, Void?>? = null

    private var loadingProgressListener: LoadingProgressListener? = null

    private var supportFragmentManager: FragmentManager? = null

    private var loadingText = ""

    private var timeoutInterval = 0

    /**
     * A null or empty argument is ignored, so a session set earlier is kept.
     */
    fun cancelOtherSession(session: String): SOTPCreator<T> {
        if (!StringUtil.emptyOrNull(session)) {
            this.session = session
        }
        return this
    }

    /**
     * Values are copied into the returned SOTP when this is called, so setter calls made
     * afterwards do not change it. When the session is non-empty it also becomes the dialog's
     * fragment tag, which gives each session its own tag. A null listener keeps STOPImp's built-in
     * dialog listener.
     */
    fun create(isShortConn: Boolean = false): SOTP {
        val stopImpl = STOPImp<T>()
        stopImpl.requestEntity = BusinessRequestEntity.getInstance()
        val requestEntity = stopImpl.requestEntity
        requestEntity.requestBean = requestBean
        requestEntity.isShortConn = isShortConn
        requestEntity.timeoutInterval = timeoutInterval
        stopImpl.mainThreadCallBack = mainThreadCallBack
        stopImpl.subThreadCallBack = subThreadCallBack
        stopImpl.costClass = costClass
        stopImpl.session = session
        if (!StringUtil.emptyOrNull(session)) {
            stopImpl.progressTag = session
        }
        stopImpl.cancelCallBack = cancelCallBack
        stopImpl.loadingText = loadingText
        stopImpl.supportFragmentManager = supportFragmentManager
        if (loadingProgressListener != null) {
            stopImpl.loadingProgressListener = loadingProgressListener!!
        }
        return stopImpl
    }

    fun setCancelCallBack(cancelCallBack: ResultCallback<Void?, Void?>?): SOTPCreator<T> {
        this.cancelCallBack = cancelCallBack
        return this
    }

    fun setLoadingProgressListener(loadingProgressListener: LoadingProgressListener?): SOTPCreator<T> {
        this.loadingProgressListener = loadingProgressListener
        return this
    }

    fun setLoadingText(loadingText: String): SOTPCreator<T> {
        this.loadingText = loadingText
        return this
    }

    fun setMainThreadCallBack(mainThreadCallBack: PaySOTPCallback<T>): SOTPCreator<T> {
        this.mainThreadCallBack = mainThreadCallBack
        return this
    }

    fun setRequestBean(requestBean: CtripBusinessBean): SOTPCreator<T> {
        this.requestBean = requestBean
        return this
    }

    /**
     * A non-null manager turns on the built-in dialog. With null, the default listener's show and
     * dismiss do nothing.
     */
    fun setShowDefaultLoading(supportFragmentManager: FragmentManager?): SOTPCreator<T> {
        this.supportFragmentManager = supportFragmentManager
        return this
    }

    fun setSubThreadCallBack(subThreadCallBack: PaySOTPCallback<T>): SOTPCreator<T> {
        this.subThreadCallBack = subThreadCallBack
        return this
    }

    fun setTimeoutInterval(timeoutInterval: Int): SOTPCreator<T> {
        this.timeoutInterval = timeoutInterval
        return this
    }

    class STOPImp<T : CtripBusinessBean> : SOTP {
        private var DEFAULT_PROGRESS_TAG = "SOTP_PROGRESS_DIALOG_TAG"

        var requestEntity = BusinessRequestEntity.getInstance()

        var costClass: Class<T>? = null

        var mainThreadCallBack: PaySOTPCallback<T> = PaySOTPCallback.NULL<T>().NULL

        var subThreadCallBack: PaySOTPCallback<T> = PaySOTPCallback.NULL<T>().NULL

        var session: String = ""

        var cancelCallBack: ResultCallback<Void?, Void?>? = null

        var loadingText:String = ""

        var supportFragmentManager: FragmentManager? = null

        var progressTag: String = DEFAULT_PROGRESS_TAG

        /**
         * The two flags cover a reply that arrives before the posted showProgress runs. For
         * example, if a fast failure calls dismiss first, dissmissedProgress is true and the late
         * show returns without adding a dialog that nothing would remove.
         */
        var loadingProgressListener: LoadingProgressListener = object : LoadingProgressListener {

            var dissmissedProgress = false

            var showedProgress = false

            override fun dismissProgress() {
                if (supportFragmentManager != null && !supportFragmentManager!!.isDestroyed) {
                    if (!showedProgress) {
                        // This case is traced when a dismiss comes before any show.
                        PayLogTraceUtil.logTrace("o_pay_sotp_even_no_show_$session")
                    }
                    dissmissedProgress = true
                    // Removal is by progressTag, the same tag that showProgress used to add the
                    // dialog.
                    CtripFragmentExchangeController.removeFragment(supportFragmentManager, progressTag)
                }
            }

            override fun showProgress() {
                if (supportFragmentManager == null || supportFragmentManager!!.isDestroyed) {
                    return
                }

                if (dissmissedProgress) {
                    PayLogTraceUtil.logTrace("o_pay_sotp_even_dissmiss_first_$session")
                    return
                }
                showedProgress = true
                val ctripProcessDialogFragmentV2 = CtripProcessDialogFragmentV2()
                ctripProcessDialogFragmentV2.setCancelable(false)
                ctripProcessDialogFragmentV2.setContentText(loadingText)
                val transaction = supportFragmentManager!!.beginTransaction()
                transaction.add(ctripProcessDialogFragmentV2, progressTag)
                // commitAllowingStateLoss lets the dialog be added even after the host's state has
                // been saved, where a plain commit would throw.
                transaction.commitAllowingStateLoss()
            }
        }

        /**
         * This is recorded weakly in SERVERMAP. It runs when a later send with the same session
         * cancels this request. It then dismisses this request's dialog and forwards to the
         * caller's cancelCallBack on the UI thread.
         */
        var fakeCancelCallBack: ResultCallback<Void?, Void?> = object : ResultCallback<Void?, Void?> {
            override fun onResult(result: Result<Void?>?): Void? {
                PayLogTraceUtil.logTrace("o_pay_user_cancel_request_$session")

                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        loadingProgressListener.dismissProgress()
                        if (cancelCallBack != null) {
                            cancelCallBack!!.onResult(null)
                        }
                    }
                })
                return null
            }
        }

        /**
         * Wraps the caller's main-thread callback so the session entry is cleared and the dialog
         * dismissed before the result is forwarded.
         */
        val fakeMainThreadCallBack: PaySOTPCallback<T> = object : PaySOTPCallback<T> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                // Once the entry is removed, a later send with this session finds nothing to
                // cancel.
                removeCallBackedSession()
                loadingProgressListener.dismissProgress()
                mainThreadCallBack.onFailed(error)
            }

            override fun onSucceed(response: T) {
                removeCallBackedSession()
                loadingProgressListener.dismissProgress()
                mainThreadCallBack.onSucceed(response)
            }
        }

        /**
         * This is called only when both session and token are non-empty. It cancels whatever job
         * is recorded for the session, then replaces it with this request's job name and cancel
         * callback.
         */
        private fun cancelOtherSession(token: String) {
            val server = SERVERMAP[session]
            if (server != null) {
                cancelRequest(server)
            }
            SERVERMAP[session] = SOTPServer(token, WeakReference<ResultCallback<Void?, Void?>?>(fakeCancelCallBack))
        }

        private fun removeCallBackedSession() {
            if (SERVERMAP[session]?.cancelCallBack?.get() === fakeCancelCallBack) {
                SERVERMAP.remove(session)
            }
        }

        /**
         * Cancels the SOTP task by its job name, then calls the recorded cancel callback if the
         * weak reference has not been cleared.
         */
        override fun cancelRequest(server: SOTPServer) {
            SOTPClient.getInstance().cancelTask(server.token)
            val callback = server.cancelCallBack.get()
            if (callback != null) {
                callback.onResult(null)
            }
        }

        /**
         * Steps in order: post the dialog, set the request flags and response class, send, then
         * record the job under the session. The job name is returned so the caller can cancel it.
         */
        override fun send(): String {
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    loadingProgressListener.showProgress()
                }
            })

            val payInit = CtripPayInit
            // The version cookie is set only when not running inside the main app.
            if (!payInit.isCtripAPP()) {
                setCookie("payversion", payInit.INNER_VERSION)
            }
            requestEntity.isProtocolBuffer = true
            requestEntity.isSupportExtention = true
            requestEntity.responseClass = costClass

            //返回的job的string用来取消
            val jobName = CtripPaySOTPClient.sendSOTPRequest(requestEntity, fakeMainThreadCallBack, subThreadCallBack,
                    costClass)
            // A job name that is empty or null is not recorded, so such a request can never be
            // cancelled by session.
            if (!StringUtil.emptyOrNull(session)
                    && !StringUtil.emptyOrNull(jobName)) {
                cancelOtherSession(jobName)
            }
            return jobName
        }
    }


    /**
     * An object made by create(). send() starts the request and returns its job name.
     */
    interface SOTP {
        fun cancelRequest(server: SOTPServer)

        fun send(): String
    }

    /**
     * token holds the job name returned by sendSOTPRequest. The callback is held weakly, so the
     * map alone does not keep a finished STOPImp reachable.
     */
    data class SOTPServer(val token: String, val cancelCallBack: WeakReference<ResultCallback<Void?, Void?>?>)

    companion object {
        /**
         * This map is shared by all creators and keyed by session. At most one pending job is
         * recorded per session, and a later send replaces the earlier one.
         */
        private var SERVERMAP = HashMap<String, SOTPServer?>()

        /**
         * Every call returns a new builder, so settings are never shared between requests.
         */
        fun <T : CtripBusinessBean> getInstance(costClass: Class<T>): SOTPCreator<T> {
            val sotpCreator = SOTPCreator<T>()
            sotpCreator.costClass = costClass
            return sotpCreator
        }

        /**
         * 初始化
         */
        fun init() {
            // Drops all recorded jobs without cancelling them, so their cancel callbacks never
            // fire.
            if (SERVERMAP.isEmpty()) {
                return
            }

            SERVERMAP.clear()
        }
    }
}
