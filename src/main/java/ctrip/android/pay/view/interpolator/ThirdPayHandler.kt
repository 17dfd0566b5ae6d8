/*
 * Handler on the main looper that passes each Message to the interpolator's handleResponse.
 * Exceptions are printed and swallowed, so they never reach the looper.
 */
package ctrip.android.pay.view.interpolator

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 处理第三方支付响应的handler
 */
class ThirdPayHandler(
        val interpolator: ThirdPayInterpolator) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        try {
            interpolator.handleResponse(msg)
            super.handleMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
