/*
 * The ride-safety panel for vendors other than DiDi (RideBottomViewFragment shows it when the
 * ride's isOtherSecurity is set). updateView takes the ride state and fetches the trip's share
 * address from mcar/Common/Security into shareUrl, which RideShareChooseDialog waits for. The share
 * button opens that dialog; the safety-center and emergency-contact buttons open the safety-center
 * page that EasyRidePresenter.getEmergencyContact stored in CorpRideDataHelper.
 */
package com.ctrip.ct.ride.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.ctrip.ct.R
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.leoma.model.NavigationData
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ibu.localization.Shark
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.view.h5.CtripH5Manager
import org.json.JSONObject

class RideSafeCenterView(context: Context) : FrameLayout(context) {

    companion object {
        /** The current trip's share address; empty until updateView's request answers. */
        var shareUrl: String? = null

        /** Entry code of the share request, as RideDIDISafeCenterView sends it. */
        private const val SHARE_RIDE = 2
    }

    private var dataHelper: CorpRideDataHelper? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ride_didi_safe_center_view, this)
        // The police entry belongs to DiDi's own safety service.
        findViewById<LinearLayout>(R.id.callPoliceBtn).visibility = View.GONE
        findViewById<LinearLayout>(R.id.shareRideBtn).setOnClickListener {
            val activity = CorpEngine.currentActivity() as? FragmentActivity ?: return@setOnClickListener
            val dialog = RideShareChooseDialog()
            dialog.dataHelper = dataHelper
            dialog.show(activity.supportFragmentManager, RideShareChooseDialog::class.java.canonicalName)
        }
        findViewById<LinearLayout>(R.id.emergencyContactBtn).setOnClickListener { openSafeCenter() }
        findViewById<RelativeLayout>(R.id.safetyCenterBtn).setOnClickListener { openSafeCenter() }
    }

    fun updateView(helper: CorpRideDataHelper?) {
        dataHelper = helper
        shareUrl = null
        val params = JSONObject()
        params.put("OrderNum", helper?.orderNumber)
        params.put("Source", SHARE_RIDE)
        CTHTTPClient.getInstance().sendRequest(
            CorpHTTPRequest.buildHTTPRequestForJson(HttpUtils.apiToAbsLocationWithoutDir("mcar/Common/Security"), params),
            object : CTHTTPCallback<com.alibaba.fastjson.JSONObject> {
                override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {}

                override fun onResponse(response: CTHTTPResponse<com.alibaba.fastjson.JSONObject>) {
                    shareUrl = response.responseBean?.getJSONObject("Response")?.getString("Url")
                }
            })
    }

    private fun openSafeCenter() {
        val url = CorpRideDataHelper.safeCenterPageJumpUrl
        if (TextUtils.isEmpty(url)) return
        val navigationBarModel = NavigationBarModel()
        navigationBarModel.style = 2
        navigationBarModel.left = Shark.getString("key.corp.base.back")
        CtripH5Manager.openUrl(context, NavigationData(url, navigationBarModel))
    }
}
