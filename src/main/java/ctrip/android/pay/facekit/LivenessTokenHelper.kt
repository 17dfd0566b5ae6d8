/*
 * Fetches a liveness-check token from the server for a LivenessModel and reports the outcome to a
 * LivenessTokenListener. getToken returns at once when the model already carries a non-blank
 * token. Otherwise it stores the model in livenessModel and sends a GetFinFaceTokenRequest through
 * sendGetFaceTokenInfo, with mainSotpResult as the main-thread callback. That callback writes the
 * returned token, and the actions when no step was set, into the stored model before handing it to
 * the listener. livenessModel must therefore be set before the response arrives.
 */
package ctrip.android.pay.facekit

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenRequest
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.business.comm.SOTPClient

class LivenessTokenHelper(listener: LivenessTokenListener) {

    val listener: LivenessTokenListener
    /**
     * Holds the model of the pending request. mainSotpResult reads it on success, and each
     * getToken call that goes to the server replaces it.
     */
    var livenessModel: LivenessModel? = null

    private val mainSotpResult: PaySOTPCallback<GetFinFaceTokenResponse> =
        object : PaySOTPCallback<GetFinFaceTokenResponse> {
        override fun onFailed(error: SOTPClient.SOTPError?) {
            listener.getTokenFailed(LivenessError.TOKEN_ERROR)
        }

        override fun onSucceed(response: GetFinFaceTokenResponse) {
            // Any nonzero result code is treated the same as a transport error.
            if (response.result != 0) {
                listener.getTokenFailed(LivenessError.TOKEN_ERROR)
            } else {
                livenessModel?.let {
                    it.token = response.token
                    // A step already supplied by the caller is kept; only a blank step is replaced
                    // with the server's actions.
                    if (it.step.isBlank()) it.step = response.actions
                    listener.getTokenSuccess(it)
                }
            }
        }

    }

    fun getToken(activity: FragmentActivity?, liveness: LivenessModel){
        // A model that already has a token is passed back synchronously, with no network call, and
        // livenessModel is left unchanged.
        if(liveness.token.isNotBlank()){
            listener.getTokenSuccess(liveness)
        }else{
            livenessModel = liveness
            sendGetFaceTokenInfo(liveness, mainSotpResult, activity?.supportFragmentManager)
        }
    }

    /**
     * Copies the model's identifying fields into a GetFinFaceTokenRequest and sends it. Whatever
     * callback is passed receives the response, which is not necessarily mainSotpResult.
     */
    fun sendGetFaceTokenInfo(
        liveness: LivenessModel,
        mainThreadCallBack: PaySOTPCallback<GetFinFaceTokenResponse>,
        supportFragmentManager: FragmentManager? = null
    ) {
        val creator = SOTPCreator.getInstance(
            GetFinFaceTokenResponse::class.java)
        val getFinFaceTokenRequest = GetFinFaceTokenRequest()
        getFinFaceTokenRequest.serviceVersion = RequestUtils.getServiceVersion()
        getFinFaceTokenRequest.platform = 2
        getFinFaceTokenRequest.bustype = liveness.businessType
        getFinFaceTokenRequest.requestID = liveness.requestID
        getFinFaceTokenRequest.orderid = liveness.orderID
        getFinFaceTokenRequest.source = liveness.source
        getFinFaceTokenRequest.productNo = liveness.productNo
        getFinFaceTokenRequest.tppCode = liveness.tppCode
        val sourceNo = liveness.realSource
        // realSource is copied only when it is non-null; otherwise the request keeps its own
        // default.
        if(sourceNo != null){
            getFinFaceTokenRequest.realSource = sourceNo
        }
        val sotpCreator = creator
            .setRequestBean(getFinFaceTokenRequest)
            .setMainThreadCallBack(mainThreadCallBack)
            .setShowDefaultLoading(supportFragmentManager)
            .cancelOtherSession("sendGetFaceTokenInfo")
        sotpCreator.create().send()
    }

    /**
     * In this class, getTokenFailed is only ever called with LivenessError.TOKEN_ERROR.
     */
    interface LivenessTokenListener{
        fun getTokenSuccess(livenessModel: LivenessModel)
        fun getTokenFailed(result: LivenessError)
    }

    init {
        this.listener = listener
    }
}
