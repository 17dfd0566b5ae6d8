/*
 * What the agreement-signing screen saw when the user came back from the third-party app:
 * signed, unknown (the server must be asked), or an exception (the code of the failure point).
 */
package ctrip.android.pay.light.common.callback

interface IAgreementSignedResult {

    fun onSuccess()

    fun onUnknown()

    fun exception(code: Int)
}
