/*
 * Keeps process-wide mock-server ("baffle") settings in a companion object and builds HTTP GET
 * URLs that point at that server. refreshBaffleConfigFromServer stores the ip, port and user id,
 * then on a new thread requests the URL that buildBaffleURl makes with no service code. Only a
 * success status switches USE_BAFFLE on. closeBaffle switches it off and empties baffleUserList.
 * Callers learn the outcome through a Handler message with what set to 1.
 */
package ctrip.android.pay.foundation.mock

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import ctrip.android.pay.foundation.util.payFileWritePaymentLog

class PayMockConfig {

    companion object {

        var USE_BAFFLE = false

        var baffle_ip: String = ""

        var baffle_port: Int = 0

        var baffle_userid: String = ""

        var baffleUserList: HashMap<String, String>? = HashMap()


        val BAFFLE_NOT_SELECTED: String = "BAFFLE_NOT_SELECTED"

        fun buildBaffleURl(serviceCode: String): String {
            val ipPort = baffle_ip + ":" + baffle_port
            val url = StringBuilder()
            url.append("http://").append(ipPort).append("/MockServer/appserver").append("?")
            url.append("uid=").append(baffle_userid)
            if (!TextUtils.isEmpty(serviceCode)) {
                url.append("&").append("servicecode=").append(serviceCode)
            }

            payFileWritePaymentLog("PayMockConfig buildBaffleURl,url=" + url)
            return url.toString()
        }

        fun closeBaffle() {
            // The list is nullable and public, so it may have been set to null.
            if (baffleUserList != null) {
                baffleUserList!!.clear()
            }
            USE_BAFFLE = false
        }

        /**
         * 从服务器获取挡板配置
         * ip
         * port
         */
        fun refreshBaffleConfigFromServer(handler: Handler, ip: String, port: Int, username: String) {
            // The fields are assigned before the thread starts, so the URL built on the worker
            // thread uses these values.
            baffle_userid = username
            baffle_ip = ip
            baffle_port = port
            Thread(object : Runnable {
                override fun run() {
                    try {
                        val client: CtripPayHttpClient = CtripPayHttpUrlConnection()
                        client.setHttpGetParam(buildBaffleURl(""), 5000, object : HttpResultListener {
                            override fun onResult(status: Int, result: String?) {
                                // A status other than SUCCESS sends the failure message and leaves
                                // USE_BAFFLE unchanged.
                                if (CtripPayHttpClient.SUCCESS == status) {
                                    USE_BAFFLE = true
                                    val message = Message()
                                    // Success and failure both use what = 1 and differ only in the
                                    // obj text.
                                    message.what = 1
                                    message.obj = "成功连接挡板服务器"
                                    handler.sendMessage(message)
                                } else {
                                    val message = Message()
                                    message.what = 1
                                    message.obj = "连接挡板失败"
                                    handler.sendMessage(message)
                                }
                            }
                        })
                        client.startHttpJob()
                    } catch (e: Exception) {
                        // This path runs only when creating or starting the HTTP job throws, not
                        // when the server returns a failure status.
                        e.printStackTrace()
                        val message = Message()
                        message.what = 1
                        message.obj = "连接挡板失败"
                        handler.sendMessage(message)
                    }

                }
            }).start()
        }


    }

}
