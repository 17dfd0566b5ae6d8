/*
 * The ride-tracking screen's contract: what the fragment shows (View) and what the presenter
 * fetches and does for it (Presenter).
 */
package com.ctrip.ct.ride.presenter

import android.app.Activity
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.model.DisinfectionTipBean
import org.json.JSONObject

/**
 * Pairs the ride screen's View with its Presenter, and the View is handed its Presenter through
 * setPresenter.
 */
interface EasyRideContract {

    interface View {
        fun setPresenter(presenter: Presenter)
        /**
         * Fetch results reach the View as raw response strings, and both this call and
         * loadProcessFailed take a loadedByInit flag.
         */
        fun handleFetchResponse(response: String, loadedByInit: Boolean)
        fun loadProcessFailed(loadedByInit: Boolean)
        fun handleCancelResponse(response: String)
        fun showFailDialog(content: String)
        fun showJumpDiDiDialog()
        fun jumpDiDi(url: String)
        fun showDisinfectionTipDialog(response: DisinfectionTipBean)
    }

    /**
     * subscribe and unSubscribe form a pair. finishOrder accepts a null Activity with a parsed
     * JSONObject, while the disinfection tip reaches the View already as a DisinfectionTipBean.
     */
    interface Presenter {
        fun subscribe()
        fun unSubscribe()
        fun requestRideProcessData(dataHelper: CorpRideDataHelper, loadByInit: Boolean)
        fun requestAskDiDiJump(orderId: String)
        fun cancelAskDiDiJump()
        fun createAskDiDiJumpHandler()
        fun requestCancelNonDiDiVendor(orderId: String)
        fun cancelOrder(dataHelper: CorpRideDataHelper, checked: Boolean)
        fun finishOrder(activity: Activity?, dataHelper: CorpRideDataHelper, status: Int, response: JSONObject)
        fun getDisinfectionTip(dataHelper: CorpRideDataHelper)
        fun goH5Claim(dataHelper: CorpRideDataHelper, location: String)
        fun getEmergencyContact()
    }
}
