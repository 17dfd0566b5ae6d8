/*
 * Runs work once the network is reachable, polling on a background thread at a fixed delay for a
 * bounded number of rounds, and wraps HTTP sends in the same wait. sendHTTPRequestUntilResponse
 * first refuses requests made too long after the app went to the background, then hands a
 * network-checking send to doUntilNetworkAvailable, whose retry loop decides when or whether that
 * send runs.
 */
package ctrip.android.service.utils

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPException
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

object NetworkWrapper {

    //网络可用，直接执行请求1000ms再次检查，重试3次，网络仍然不可用，则继续执行请求
    @JvmOverloads
    fun doUntilNetworkAvailable(
            work: Runnable,
            retryCount: Int = defaultNetworkAvailableRetryCount,
            delayTimeMillis: Long = defaultNetworkAvailableRetryDelay,
            doWorkFinally: Boolean = true,
            logTag: String = "NetworkWrapper"
    ) {
        // With the network up, work runs right away on the caller's thread; later runs happen on a
        // background thread.
        if (NetworkStateUtil.checkNetworkState()) {
            work.run()
            return
        }

        //进行重试
        ThreadUtils.runOnBackgroundThread(object : Runnable {


            // Lives in the rescheduled Runnable itself, so the count carries across rounds; with
            // retryCount -1 it stays 0 and polling never stops.
            var retryIndex = 0
            override fun run() {
                if (retryCount != -1) {
                    retryIndex++
                }
                // With retryCount 3 and 1000ms delay, checks happen at about 1s, 2s, 3s and 4s; on
                // the fourth, retryIndex 4 > 3 ends the loop.
                if (NetworkStateUtil.checkNetworkState()) {
                    work.run()
                } else if (retryCount != -1 && retryIndex > retryCount) {
                    //达到重试次数，不再继续
                    if (doWorkFinally) {
                        work.run()
                    }
                } else {
                    if (LogUtil.toastLgEnable()) {
                        LogUtil.e("NetworkWrapper", "$logTag 无网络，等待重试，重试次数:$retryIndex")
                    }
                    // Reposts this same object, keeping retryIndex.
                    ThreadUtils.runOnBackgroundThread(this, delayTimeMillis)
                }
            }

        }, delayTimeMillis)


    }

    /**
     * 当App退出到后台xx(默认180000ms=3分钟)毫秒过后，这个时候若发送http请求时会造成网络错误，退出到后台过后，发送请求需要使用方确保是其他
     *业务相关的非后台请求，本方法的请求会进行无网络时重试与状态纠正，若使用方有明确说明是那些业务因素会在APP退出到后台情况下发送
     *请求的，请使用方自己过滤，APP退出过了指定时间后再发送过来的请求，本方法做兜底过滤，默认过滤请求，若想容忍请求，可将neverSendWhenBackgroundTime
     *设为更大的值，那么请求将正常执行，网络错误时取决于底层http/https逻辑
     */
    @JvmOverloads
    fun <M> sendHTTPRequestUntilResponse(
            request: CTHTTPRequest<M>,
            callback: CTHTTPCallback<M>,
            doWorkFinally: Boolean = true,
            neverSendWhenBackgroundTime: Long = appBackgroundTime,
            delayTimeMillis: Long = defaultNetworkAvailableRetryDelay
    ) {

        val appOnBackgroundTime = FoundationContextHolder.getAppOnBackgroundTime()
        // Only a positive background timestamp counts; with the 180000ms default, 200000ms in the
        // background gets error -120 and no send.
        if (appOnBackgroundTime > 0 && System.currentTimeMillis() - appOnBackgroundTime > neverSendWhenBackgroundTime) {
            if (LogUtil.toastLgEnable()) {
                LogUtil.e("NetworkWrapper", "退出后台超过${System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime()},服务不发送")
            }
            val error = CTHTTPError<CTHTTPRequest<M>>()
            error.exception = CTHTTPException(-120,
                    "sendHTTPRequestUntilResponse background exception",
                    java.lang.IllegalArgumentException("background exception"))
            callback.onError(error)
            return
        }
        // The network is checked again here, because doUntilNetworkAvailable also runs work after
        // retries run out; the caller then gets error -100 instead of a send.
        val work = Runnable {
            //检查网络
            if (!NetworkStateUtil.checkNetworkState()) {

                //网络错误,回调
                val error = CTHTTPError<CTHTTPRequest<M>>()
                error.exception = CTHTTPException(-100, "sendHTTPRequestUntilResponse no network", IllegalArgumentException("no network exception"))
                callback.onError(error)
            } else {
                CTHTTPClient.getInstance().sendRequest(request, callback)
            }
        }

        // With doWorkFinally false and no network, work never runs and callback gets nothing.
        doUntilNetworkAvailable(work, defaultNetworkAvailableRetryCount, delayTimeMillis,
                doWorkFinally,
                request.url)
    }

    private const val defaultNetworkAvailableRetryCount = 3
    private const val defaultNetworkAvailableRetryDelay = 1_000L
    private const val appBackgroundTime = 180_000L
}
