/*
 * Exposes startLiveNess to WebView JavaScript. The argument string becomes an H5URLCommand stored
 * in urlCommand, and its argumentsDict is passed as JSON text to startLivenessFromWrap. The first
 * result string is sent back to the page under the command's callback tag.
 */
package ctrip.android.pay.facekitwrap

import android.webkit.JavascriptInterface

import ctrip.android.bus.BusObject
import ctrip.android.view.h5.plugin.H5Plugin
import ctrip.android.view.h5.plugin.H5URLCommand
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONObject

class H5LivenessPlugin(h5Fragment: H5Fragment) : H5Plugin(h5Fragment){

    val TAG = "Liveness_a"

    @JavascriptInterface
    fun startLiveNess(param: String) {
        urlCommand = H5URLCommand(param)
        startLiveNessWithCmd(urlCommand)
    }

    fun startLiveNessWithCmd(cmd: H5URLCommand) {
        val argumentsDict: JSONObject = cmd.argumentsDict
        val resultListener = BusObject.AsyncCallResultListener { name, objects ->
            if(objects != null && objects.isNotEmpty()) {
                val resultJson = objects[0] as String
                val callbackTagName = cmd.callbackTagName
                backToLiveness(callbackTagName, resultJson)
            }
        }
        // 进入fk模块
        startLivenessFromWrap(h5Activity, resultListener, argumentsDict.toString())
    }

    private fun backToLiveness(tag: String, data: String) {
        // Errors raised while calling back into the page are printed and swallowed, so they do not
        // propagate out of the result listener.
        try {
            callBackToH5(tag, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
