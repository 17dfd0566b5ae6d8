/*
 * Performs the mock client's GET with HttpURLConnection, using the URL and timeout held by the
 * base client. On HTTP 200 it reads the whole body and reports it to the listener as SUCCESS. Any
 * other code makes it read the error stream and report that as FAIL.
 */
package ctrip.android.pay.foundation.mock

import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.foundation.util.LogUtil
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class CtripPayHttpUrlConnection : CtripPayHttpClient() {
    fun disconnect(urlConnection: HttpURLConnection?) {
        urlConnection?.disconnect()
    }

    override fun executeGet() {
        var url: URL? = null
        var urlConnection: HttpURLConnection? = null
        try {
            url = URL(this.url)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.doInput = true
            urlConnection.setChunkedStreamingMode(0)
            // Only the connect timeout is set from the base client's value; no read timeout is set
            // here.
            urlConnection.connectTimeout = timeout
            urlConnection.requestMethod = "GET"
            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                val `is` = urlConnection.inputStream
                httpResultListener?.onResult(SUCCESS, String(readInputStream(`is`)))
                `is`.close()
            } else {
                payFileWritePaymentLog("CtripPayHttpUrlConnection 挡板连接失败")
                val `errs` = urlConnection.errorStream
                httpResultListener?.onResult(FAIL, if (`errs` == null) "" else String(readInputStream(`errs`)))
                `errs`?.close()
            }
        } catch (e: MalformedURLException) {
            LogUtil.d("Wrong url", e)
            httpResultListener?.onResult(FAIL, e.message ?: "")
        } catch (e: IOException) {
            LogUtil.d("IO exception", e)
            httpResultListener?.onResult(FAIL, e.message ?: "")
        } finally {
            // Runs on every path, so the connection is released even after an exception.
            disconnect(urlConnection)
        }
    }

    override fun executePost() {
    }
}
