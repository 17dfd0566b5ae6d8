/*
 * Base for HTTP clients that run one GET or POST job and report a result code to a listener.
 * Callers first set up the job with setHttpGetParam or setHttpPostParam, which record the url,
 * timeout, listener and request type. startHttpJob then sends control to the subclass's executeGet
 * or executePost. Subclasses read the shared fields, and inputBytes holds the POST body.
 */
package ctrip.android.pay.foundation.mock

import ctrip.foundation.util.LogUtil

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

abstract class CtripPayHttpClient {
    fun addRetryCount() {
        this.retryCount++
    }

    var connectStartTime = ""
    var connectStopTime = ""
    /**
     * Changes only through addRetryCount, one step per call.
     */
    var retryCount: Int = 0
        private set
    var timeout = 0
    var url: String? = null
    var httpResultListener: HttpResultListener? = null

    /**
     * @see TYPE_GET
     *
     * @see TYPE_POST
     */
    var type = -1
    var inputBytes: ByteArray? = null

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. An IOException is logged and
     * passed on to the caller.
     */
    fun readInputStream(input: InputStream): ByteArray {
        val bos = ByteArrayOutputStream()
        try {
            val buffer = ByteArray(1024)
            var len = 0
            while (input.read(buffer).also { len = it } != -1) {
                bos.write(buffer, 0, len)
            }
        } catch (e: IOException) {
            LogUtil.d("IO error", e)
            throw e
        }
        return bos.toByteArray()
    }

    abstract fun executeGet()
    abstract fun executePost()

    fun setHttpGetParam(url: String, timeout: Int, httpResultListener: HttpResultListener) {
        type = TYPE_GET
        this.url = url
        this.timeout = timeout
        this.httpResultListener = httpResultListener
    }

    /**
     * Returns this so that startHttpJob can be chained right after.
     */
    fun setHttpPostParam(
        url: String,
        content: ByteArray,
        timeout: Int,
        httpResultListener: HttpResultListener
    ): CtripPayHttpClient {
        type = TYPE_POST
        this.url = url
        inputBytes = content
        this.timeout = timeout
        this.httpResultListener = httpResultListener
        return this
    }

    /**
     * For an unset type, the listener gets INVALID_SERVICE_TYPE with a null payload, and nothing
     * happens if there is no listener.
     */
    fun startHttpJob() {
        if (type == TYPE_POST) {
            executePost()
        } else if (type == TYPE_GET) {
            executeGet()
        } else if (httpResultListener != null) {
            httpResultListener?.onResult(INVALID_SERVICE_TYPE, null)
        }
    }

    companion object {
        private const val TYPE_GET = 0
        private const val TYPE_POST = 1

        /**
         * Result codes passed as the first argument to HttpResultListener.onResult.
         */
        val SUCCESS = 0
        val FAIL = 1
        val TIME_OUT = 2
        val ILLEGAL_URL = 3
        val INVALID_SERVICE_TYPE = 4
    }
}
