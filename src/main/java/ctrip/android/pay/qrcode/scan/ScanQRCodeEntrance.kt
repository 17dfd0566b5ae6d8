/*
 * Singleton entry point that checks a scanned URL against the domain list held by
 * DomainInfoPresenter and answers a bus listener. For a UnionPay-domain URL it replies "0", false
 * and opens the URL through ScanPayWebManager. For any other URL it replies "0", true. If the
 * domain request is still in flight, it registers a one-shot listener, shows loading and decides
 * when the result arrives. Each call stores its context, listener and source in shared fields, so
 * a later call replaces those of a pending one.
 */
package ctrip.android.pay.qrcode.scan

import android.content.Context
import android.util.Pair

import ctrip.android.bus.BusObject
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.qrcode.scan.business.domain.DomainInfoPresenter
import ctrip.android.pay.qrcode.scan.view.LoadingProcessor
import ctrip.android.pay.qrcode.scan.web.ScanPayWebManager
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.lang.ref.WeakReference

class ScanQRCodeEntrance private constructor() {
    private val mDomainPresenter = DomainInfoPresenter()
    private var mLoadingProcessor: LoadingProcessor? = null
    /**
     * The context is held weakly so the singleton does not keep it alive; get() can return null by
     * the time the URL loads.
     */
    private var mCtxRef: WeakReference<Context>? = null
    private var mReturn2BUListener: BusObject.AsyncCallResultListener? = null
    private var mSource: String? = ""

    companion object {
        @JvmStatic
        fun getInstance(): ScanQRCodeEntrance = ScanQRCodeEntranceHolder.INSTANCE
    }

    /**
     * INSTANCE is created on first access through getInstance.
     */
    object ScanQRCodeEntranceHolder {
        val INSTANCE = ScanQRCodeEntrance()
    }

    /**
     * With a null processor, showing and hiding the loading indicator are skipped.
     */
    fun init(processor: LoadingProcessor?) {
        this.mLoadingProcessor = processor
    }

    fun requestDomainList() {
        mDomainPresenter.requestDomainInfo()
    }

    fun scanQRCode2Pay(context: Context, listener: BusObject.AsyncCallResultListener?, url: String?, source: String?) {
        this.mCtxRef = WeakReference(context)
        this.mReturn2BUListener = listener
        this.mSource = source
        // Awaiting is set before the isRequesting check. The else branch clears it at once, while
        // the waiting branch clears it only after loading is shown on the UI thread.
        mDomainPresenter.setAwaiting(true)
        // Domain list still loading: wait for it before deciding how to handle the URL
        if (mDomainPresenter.isRequesting()) {
            mDomainPresenter.addRequestResultListener(object : DomainInfoPresenter.RequestResultListener {
                override fun onResult() {
                    // The listener removes itself so it runs for one result only.
                    mDomainPresenter.removeRequestResultListener(this)
                    ThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            mLoadingProcessor?.hideLoading()
                        }
                    })
                    // This runs on whatever thread delivers onResult, which is why parseUrl posts
                    // its own UI work.
                    parseUrl(url)
                }
            })
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    mLoadingProcessor?.showLoading()
                    mDomainPresenter.setAwaiting(false)
                }
            })
        } else {
            mDomainPresenter.setAwaiting(false)
            parseUrl(url)
        }
    }

    private fun parseUrl(url: String?) {
        val unionPayDomain = mDomainPresenter.isUnionPayDomain(url)
        // Concatenating with "" makes a null url log as "null".
        PayLogTraceUtil.logTrace("129258", Pair.create("url", url + ""), Pair.create("isUnionPayDomain", unionPayDomain.toString()))
        if (unionPayDomain) {
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    mReturn2BUListener?.asyncCallResult("0", false)
                    // A null url loads as "", and a context that has been collected is passed as
                    // null.
                    ScanPayWebManager.loadURL(mCtxRef?.get(), url
                            ?: "", mSource ?: "")
                }
            })
        } else {
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    mReturn2BUListener?.asyncCallResult("0", true)
                }
            })
        }
    }
}
