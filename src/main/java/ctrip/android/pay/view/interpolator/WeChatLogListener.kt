/*
 * Reads recent logcat output for WeChat-related lines when a WeChat payment launch seems to have
 * gone unanswered. logDataIfShould runs on each launch, and successCallBack runs when a reply
 * arrives. The shared lasTime and callbacked fields let a launch detect that the previous launch
 * got no callback. Only then is the logcat read scheduled on a background thread, and any matching
 * lines are sent as one trace event.
 */
package ctrip.android.pay.view.interpolator

import android.util.Log
import android.util.Pair
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.InputStreamReader
import java.util.Locale

object WeChatLogListener {
    /**
     * Minimum gap in milliseconds between two launches before the earlier launch counts as
     * unanswered.
     */
    private const val MIN_TIME_SP = 15000
    private var lasTime: Long = 0
    /**
     * Starts true, so the very first launch never triggers a log read. Each launch clears it, and
     * successCallBack sets it again.
     */
    private var callbacked = true
    private fun getLogDataFromLogcat() {
        // When a replacement is registered under this key, the call is handed to it and the body
        // below is skipped. Every method here opens the same way.
        if (ASMUtils.getInterface("7acb858056cae3b8c7956309e7448d6c", 1) != null) {
            ASMUtils.getInterface("7acb858056cae3b8c7956309e7448d6c", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }
        // 读取最近的 logcat 输出，收集微信相关日志
        val run1 = object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("d1eb80188708f853170c54ea3843f035", 1) != null) {
                    ASMUtils.getInterface("d1eb80188708f853170c54ea3843f035", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                try {
                    val wechatStringList = ArrayList<String?>()
                    // Dumps at most the last 500 logcat lines and then exits, so the read loop
                    // below reaches end of stream.
                    val process = Runtime.getRuntime().exec("logcat -t 500")
                    val dataInputStream = DataInputStream(process.inputStream)
                    val bufferedReader = BufferedReader(InputStreamReader(dataInputStream))
                    var line: String? = null
                    while (bufferedReader.readLine().also { line = it } != null) {
                        // Upper-casing the line makes the match case-insensitive.
                        if (line!!.uppercase(Locale.getDefault()).contains("MICROMSG")) {
                            wechatStringList.add(line)
                        }
                    }
                    bufferedReader.close()
                    if (!wechatStringList.isEmpty()) {
                        PayLogTraceUtil.logTrace("o_pay_catch_wechat_unable_jump_log", Pair("wechat_log", wechatStringList.toString()))
                        Log.e("WechatErrorLog", wechatStringList.toString())
                    }
                } catch (e: Throwable) {
                    PayLogUtil.logExceptionWithTag(e, "o_pay_logcat_unenabled")
                }
            }
        }
        ThreadUtils.runOnBackgroundThread(run1)
    }

    fun logDataIfShould() {
        if (ASMUtils.getInterface("7acb858056cae3b8c7956309e7448d6c", 3) != null) {
            ASMUtils.getInterface("7acb858056cae3b8c7956309e7448d6c", 3).accessFunc(3, arrayOf<Any>(), this)
            return
        }
        val thisTime = System.currentTimeMillis()
        // Example: a launch at 100000 ms sets lasTime and clears callbacked. With no reply, a
        // launch at 120000 ms gives a gap of 20000 > 15000 and reads logcat. A launch at 110000
        // ms, or a successCallBack in between, does not.
        if ((thisTime - lasTime) > MIN_TIME_SP && !callbacked) {
            getLogDataFromLogcat()
        }
        // Updated on every call, so the gap is always measured from the immediately previous
        // launch.
        lasTime = thisTime
        callbacked = false
    }

    fun successCallBack() {
        if (ASMUtils.getInterface("7acb858056cae3b8c7956309e7448d6c", 2) != null) {
            ASMUtils.getInterface("7acb858056cae3b8c7956309e7448d6c", 2).accessFunc(2, arrayOf<Any>(), this)
            return
        }
        callbacked = true
    }
}
