/*
 * Runs the face liveness check for a LivenessModel that already carries its token. The check needs
 * a liveness engine (camera and detection SDK), which this build doesn't have, so every start is
 * answered at once with LivenessError.NOT_SUPPORTED's result JSON.
 */
package ctrip.android.pay.facekit

import android.app.Activity
import org.json.JSONObject

object LivenessManager {

    interface StartLiveNessListener {
        fun liveNessDataCallback(jsonObject: JSONObject)
    }

    fun startLiveNess(activity: Activity?, livenessModel: LivenessModel?, listener: StartLiveNessListener?) {
        listener?.liveNessDataCallback(LivenessError.NOT_SUPPORTED.toResultJson())
    }
}
