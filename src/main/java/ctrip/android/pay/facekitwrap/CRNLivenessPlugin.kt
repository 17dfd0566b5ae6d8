/*
 * Registers a React Native plugin named Liveness whose startLiveNess method starts the liveness
 * flow from a CRN page. The ReadableMap arguments are converted to JSON on a new thread.
 * PayLiveNessRunnable is then posted to the UI thread, where it calls startLivenessFromWrap with
 * the JSON text and a result listener. When that listener receives a non-empty result, its first
 * element is returned to JavaScript as a success map plus the result map.
 */
package ctrip.android.pay.facekitwrap

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap

import ctrip.android.bus.BusObject
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.android.reactnative.plugins.CRNPlugin
import ctrip.android.reactnative.plugins.CRNPluginMethod
import ctrip.crn.utils.ReactNativeJson
import ctrip.foundation.util.threadUtils.UiHandler

import org.json.JSONObject

class CRNLivenessPlugin : CRNPlugin {

    override fun getPluginName(): String {
        return "Liveness"
    }


    @CRNPluginMethod("startLiveNess")
    fun startLiveNess(
        activity: Activity,
        function: String,
        params: ReadableMap?,
        callback: Callback
    ) {

        // Only the map conversion runs off the UI thread; the liveness start itself is posted back
        // to it.
        object : Thread() {
            override fun run() {
                super.run()
                val jsonParams = params?.let { ReactNativeJson.convertMapToJson(it) }
                if(jsonParams != null) {
                    UiHandler.post(
                        PayLiveNessRunnable(
                            activity as FragmentActivity,
                            function,
                            jsonParams,
                            callback
                        )
                    )
                }
            }
        }.start()
    }


    inner class PayLiveNessRunnable(
        val activity: FragmentActivity,
        internal var function: String,
        internal var livenessJson: JSONObject,
        internal var callback: Callback
    ) : Runnable {

        override fun run() {
            val resultListener = BusObject.AsyncCallResultListener { name, objects ->
                if(objects != null && objects.isNotEmpty()) {
                    val resultJson = JSONObject(objects[0] as String)
                    callback.invoke(
                        CRNPluginManager.buildSuccessMap(function),
                        ReactNativeJson.convertJsonToMap(resultJson)
                    )
                }
            }
            // 进入fk模块
            startLivenessFromWrap(activity, resultListener, livenessJson.toString())
        }
    }
}
