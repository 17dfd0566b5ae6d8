/*
 * Fetches a list of QR-code domain models once through ScanPaySOTPClient, keeps it in
 * mDomainInfos, and reports whether a URL begins with any stored domain. Both the success and
 * failure callbacks go through doSameOnResult. That method first blocks while the awaiting flag is
 * set, then applies the result, notifies the registered listeners and clears the requesting flag.
 * recycle raises the awaiting flag, clears the listeners either now or after the running request
 * ends, then lowers the flag and wakes any waiting thread.
 */
package ctrip.android.pay.qrcode.scan.business.domain

import ctrip.android.pay.foundation.server.model.QrCodeDomainModel
import ctrip.android.pay.foundation.server.service.GetQRCodeDomainResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.LogUtil
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * domain presenter
 */
class DomainInfoPresenter {

    interface RequestResultListener {

        fun onResult()
    }

    //领域请求同步锁
    private val mLock = ReentrantLock()
    private var mFinished: Condition = mLock.newCondition()

    /**
     * 是否正在停止
     */
    private var mAwaiting: Boolean = false

    private var mRequestResultListeners: CopyOnWriteArraySet<RequestResultListener>? = null

    private var mRequesting: Boolean = false

    //domain
    var mDomainInfos: List<QrCodeDomainModel>? = null


    /**
     * Setting true only writes the flag. Setting false takes the lock and signals all waiters so
     * threads blocked in awaitIfNeeded resume.
     */
    fun setAwaiting(awaiting: Boolean) {
        if (awaiting) {
            mAwaiting = awaiting
        } else {
            mLock.lock()
            try {
                mAwaiting = awaiting
                mFinished.signalAll()
            } finally {
                mLock.unlock()
            }
        }
    }

    private fun awaitIfNeeded() {
        mLock.lock()
        try {
            // The loop re-checks the flag after every wake-up, so a spurious return from await
            // cannot end the wait early.
            while (mAwaiting && Thread.currentThread().isAlive) {
                mFinished.await()
            }
        } finally {
            mLock.unlock()
        }
    }

    /**
     * The steps run in a set order: wait out any pause, store the result, notify listeners, and
     * only then clear mRequesting so a new request can start.
     */
    private fun doSameOnResult(insertAction: () -> Unit = {}) {
        awaitIfNeeded()
        insertAction()
        mRequestResultListeners?.forEach {
            it.onResult()
        }
        mRequesting = false
    }

    fun addRequestResultListener(lsn: RequestResultListener?) {
        if (mRequestResultListeners == null) {
            mRequestResultListeners = CopyOnWriteArraySet()
        }
        lsn?.run {
            mRequestResultListeners?.add(this)
        }
    }

    fun removeRequestResultListener(lsn: RequestResultListener?) {
        lsn?.run {
            mRequestResultListeners?.remove(this)
        }
    }

    /**
     * 请求domain info（只请求一次）
     */
    fun requestDomainInfo() {
        // Only a non-empty stored list stops the call, so a null or empty list after a failed or
        // empty response allows a retry.
        if (mDomainInfos?.isNotEmpty() == true) {
            return
        }
        if (mRequesting) {
            return
        }
        mRequesting = true
        //请求domain
        ScanPaySOTPClient.requestDomainList(object : PaySOTPCallback<GetQRCodeDomainResponse> {
            override fun onSucceed(response: GetQRCodeDomainResponse) {
                doSameOnResult {
                    mDomainInfos = response.domainList
                    LogUtil.e("DomainInfos", mDomainInfos.toString())
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                doSameOnResult()
            }

        })
    }

    /**
     * 判断是不是银联的域名
     */
    fun isUnionPayDomain(url: String?): Boolean {
        if (url == null || url.isBlank()) {
            return false
        }
        mDomainInfos?.forEach() {
            if (contain(it.domain, url)) {
                return true
            }
        }
        return false
    }

    private fun contain(domain: String?, url: String?): Boolean {
        // A null or blank domain never matches any URL.
        return domain != null && domain.isNotBlank()
                && url != null && url.isNotBlank()
                && url.startsWith(domain, true)
    }

    fun isRequesting(): Boolean {
        return mRequesting
    }

    fun recycle() {

        setAwaiting(true)

        val clearListener = object : RequestResultListener {
            override fun onResult() {
                this@DomainInfoPresenter.mRequestResultListeners?.clear()
            }
        }
        // while a request is running, clear the listeners only once it has finished
        if (mRequesting) {
            // The clearing listener is added to the set itself, so when the request ends it
            // removes every listener, including itself.
            addRequestResultListener(clearListener)
        } else {
            clearListener.onResult()
        }

        setAwaiting(false)
    }

}
