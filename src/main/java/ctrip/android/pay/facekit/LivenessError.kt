/*
 * Why a liveness (face) check could not give a result. The name is the returnCode its result JSON
 * carries, so callers treat it as a failure.
 */
package ctrip.android.pay.facekit

enum class LivenessError(val message: String) {
    /** The pay server gave no face token. */
    TOKEN_ERROR("face token request failed"),

    /** No liveness engine (camera + detection) can run here. */
    NOT_SUPPORTED("liveness detection is not available on this device");

    /** The result JSON of this failure. */
    fun toResultJson(): org.json.JSONObject = org.json.JSONObject()
        .put("returnCode", name)
        .put("returnMessage", message)
}
