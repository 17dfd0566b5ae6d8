/*
 * Runs the face liveness check for a LivenessModel that already carries its token: the face
 * library's LivenessPresenter, on a camera preview laid over the caller's Activity, with the
 * model's token, steps (as the actions), skipVerify and ext. Its result JSON (the check's, or why
 * it could not run) goes to the listener once, and the preview is taken down again. Without an
 * Activity or a model there is nothing to run it on: LivenessError.NOT_SUPPORTED's result JSON.
 */
package ctrip.android.pay.facekit

import android.app.Activity
import android.os.Bundle
import android.view.TextureView
import android.view.ViewGroup
import com.lantalio.atom.meglive.facelib.liveness.DetectCallback
import com.lantalio.atom.meglive.facelib.liveness.LivenessPresenter
import com.lantalio.atom.meglive.facelib.liveness.PreCallBack
import com.megvii.livenessdetection.Detector
import ctrip.android.http.SOAHTTPUtil
import org.json.JSONObject

object LivenessManager {

    /** The face check service the library posts a non-skipped check to, through the app's URL policy. */
    private const val CHECK_FACE_PATH = "checkFace"

    /** The check under way, to which the Activity hands the answer to its camera request. */
    @JvmField
    var running: LivenessPresenter? = null

    interface StartLiveNessListener {
        fun liveNessDataCallback(jsonObject: JSONObject)
    }

    fun startLiveNess(activity: Activity?, livenessModel: LivenessModel?, listener: StartLiveNessListener?) {
        if (activity == null || livenessModel == null) {
            listener?.liveNessDataCallback(LivenessError.NOT_SUPPORTED.toResultJson())
            return
        }
        val preview = TextureView(activity)
        activity.addContentView(preview, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val params = Bundle()
        params.putString("token", livenessModel.token)
        params.putString("actions", livenessModel.step)
        params.putString("skipVerify", livenessModel.skipVerify)
        params.putString("ext", livenessModel.ext)
        params.putString("checkFaceUrl", SOAHTTPUtil.generateUrl(CHECK_FACE_PATH, true))
        val presenter = LivenessPresenter.Builder().with(activity).view(preview).params(params).build()
        running = presenter

        fun finish(result: String?) {
            running = null
            presenter.onDestroy()
            (preview.parent as? ViewGroup)?.removeView(preview)
            listener?.liveNessDataCallback(if (result.isNullOrEmpty()) LivenessError.NOT_SUPPORTED.toResultJson() else JSONObject(result))
        }

        presenter.preDetect(object : PreCallBack {
            override fun onPreStart() {
            }

            override fun onPreFinish(success: Boolean, result: String?) {
                if (!success) {
                    finish(result)
                    return
                }
                presenter.startDetect(object : DetectCallback {
                    override fun onDetectStart() {
                    }

                    override fun onPromptStepChange(prompt: String?, hintPrompt: String?, type: Detector.DetectionType?) {
                    }

                    override fun onIdentityStart() {
                    }

                    override fun onDetectFinish(result: String?) {
                        finish(result)
                    }
                })
            }

            override fun onCancel() {
                finish(presenter.onBackPressed())
            }
        })
    }
}
