/*
 * Shows a panel of four ride-safety buttons. Each button posts the current order number, location
 * and an entry code to the mcar/Common/Security endpoint, then acts on the Url that comes back. A
 * click first disables every button through enableClick, and either network callback turns them
 * back on, so a panel sends one request at a time. The entry code picks the route: the share entry
 * builds a share sheet from the reply, the safety-center entry adds the order to the page address
 * before opening it, and the others open Url as is. Set dataHelper before any click so the order
 * number can be sent.
 */
package com.ctrip.ct.ride.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.baidu.location.BDLocation
import com.ctrip.ct.R
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.CorpContextHolder
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.leoma.model.NavigationData
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.share.ShareManager
import com.ctrip.ct.share.ShareModel
import com.ctrip.ct.share.ShareResult
import com.ctrip.ct.share.ShareType
import com.ctrip.ibu.localization.Shark

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.view.h5.CtripH5Manager

import org.json.JSONException
import org.json.JSONObject

class RideDIDISafeCenterView @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    /**
     * Entry codes sent as Source in the request body; clickToJump also compares against them to
     * choose how the response is handled.
     */
    private val CALL_POLICE = 1

    private val SHARE_RIDE = 2

    private val EMERGENCY_CONTACT = 3

    private val SAFETY_CENTER = 4

    /**
     * Supplies orderNumber for both the request body and the safety-center address; while it is
     * null, no order number reaches either.
     */
    var dataHelper : CorpRideDataHelper? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ride_didi_safe_center_view, this)
        initView()
    }

    private fun enableClick(enable: Boolean){
        findViewById<LinearLayout>(R.id.callPoliceBtn).isClickable = enable
        findViewById<LinearLayout>(R.id.shareRideBtn).isClickable = enable
        findViewById<LinearLayout>(R.id.emergencyContactBtn).isClickable = enable
        findViewById<RelativeLayout>(R.id.safetyCenterBtn).isClickable = enable
    }

    private fun initView() {
        // An app whose package name is neither of these two hides the share and safety-center
        // buttons, leaving only the police and emergency-contact entries.
        if (CorpContextHolder.getApplication().packageName != "com.ctrip.ct" &&
                CorpContextHolder.getApplication().packageName != "com.ctrip.ct.huaruntrip") {
            findViewById<LinearLayout>(R.id.shareRideBtn).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.safetyCenterBtn).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.callPoliceBtn).setOnClickListener {
            //接警
            clickToJump(CALL_POLICE)
            enableClick(false)
        }
        findViewById<LinearLayout>(R.id.shareRideBtn).setOnClickListener {
            //分享行程
            clickToJump(SHARE_RIDE)
            enableClick(false)
        }
        findViewById<LinearLayout>(R.id.emergencyContactBtn).setOnClickListener {
            //紧急联系人
            clickToJump(EMERGENCY_CONTACT)
            enableClick(false)
        }
        findViewById<RelativeLayout>(R.id.safetyCenterBtn).setOnClickListener {
            //安全中心
            clickToJump(SAFETY_CENTER)
        }

    }

    /**
     * All four buttons stay unclickable until the request ends in onError or onResponse, so
     * repeated taps cannot start overlapping requests or open the same page twice.
     */
    private fun clickToJump(source: Int) {
        enableClick(false)
        val url = HttpUtils.apiToAbsLocationWithoutDir("mcar/Common/Security")
        val jsonObject = getRequestParams(source)
        CtripActionLogUtil.logDevTrace("o_get_share_url", jsonObject.toString())
        CTHTTPClient.getInstance().sendRequest(
                CorpHTTPRequest.buildHTTPRequestForJson(url, jsonObject),
                object : CTHTTPCallback<com.alibaba.fastjson.JSONObject> {
                override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                    enableClick(true)
                }

                override fun onResponse(response: CTHTTPResponse<com.alibaba.fastjson.JSONObject>) {
                    // Buttons are re-enabled before parsing, so they come back even when the reply
                    // is unusable.
                    enableClick(true)
                    // Only a 200 status with a non-empty body is parsed; any other reply just
                    // restores the buttons.
                    if (response.statusCode == 200) {
                        if (response.responseBean != null && response.responseBean.isNotEmpty()) {
                            try {
                                // A missing Response object or Url field, or a missing share field
                                // inside shareRide, throws JSONException, which is only printed
                                // here, so a malformed reply opens nothing.
                                val jsonObject = (JSONObject(response.responseBean as MutableMap<*, *>?)).getJSONObject("Response")
                                val DInfo = jsonObject.getString("Url")
                                if (source == SHARE_RIDE) {
                                    shareRide(jsonObject)
                                } else if (source == SAFETY_CENTER) {
                                    openSafeCenter(DInfo)
                                } else {
                                    jump(DInfo)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
        })
    }

    private fun openSafeCenter(DInfo: String?) {
        DInfo?.let {
            if (DInfo.contains("#?safe_convoy_main")) {
                // The order number goes in just before the fragment marker, so with order 42,
                // a?b=1#?safe_convoy_main becomes a?b=1&order_id=42#?safe_convoy_main; with a null
                // dataHelper the inserted text reads null.
                val markerIndex = DInfo.indexOf("#?safe_convoy_main")
                val newUrl = DInfo.substring(0, markerIndex) + "&order_id=" + dataHelper?.orderNumber + DInfo.substring(markerIndex)
                jump(newUrl)
                CtripActionLogUtil.logTrace("car_safety_centerbutton", newUrl)
            } else {
                jump(DInfo)
            }
        }
    }

    private fun jump(url: String?) {
        url?.let { it ->
            val navigationBarModel = NavigationBarModel()
            navigationBarModel.style = 2
            navigationBarModel.left = Shark.getString("key.corp.base.back")
            CtripH5Manager.openUrl(context, NavigationData(url, navigationBarModel))
        }
    }

    private fun getRequestParams(source: Int): JSONObject {
        return JSONObject().also {
            try {
                var latitude = .0//当前纬度
                var longitude = .0//当前经度
                // With no known location, both coordinates stay 0.0 and are sent as the string
                // "0.0".
                var bdLocation: BDLocation? = CorpConfig.bdLocation
                if (bdLocation != null){
                    latitude = bdLocation.latitude
                    longitude = bdLocation.longitude
                }
                it.put("CityId", "")
                it.put("MapType", "1")
                // When the order number is null, JSONObject.put removes the key, so the request is
                // sent without OrderNum.
                it.put("OrderNum", dataHelper?.orderNumber)
                // Records which of the four entries made the request, using the codes declared at
                // the top of the class.
                it.put("Source", source)//入口来源 1:点击接警 2分享行程 3紧急联系人 4安全中心
                it.put("Lat", latitude.toString())
                it.put("Lng", longitude.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun shareRide(jsonObject: JSONObject?) {
        jsonObject?.let { it ->
            val shareUrl: String?= it.getString("Url")
            val title: String = it.getString("Title")
            val imgUrl: String = it.getString("ImgUrl")
            val content: String = it.getString("Content")
            var shareCenterView = ShareManager(CorpEngine.currentActivity())
            // The share sheet is built on the UI thread for the current activity, and the same
            // model is returned for every share type; the result listener ignores the outcome.
            ThreadUtils.runOnUIThread {
                shareCenterView.doCustomShare(object : ShareManager.CTShareDataSourceListener{
                    override fun getShareModel(type: ShareType?): ShareModel {
                        return ShareModel(title,content,shareUrl,imgUrl)
                    }

                },object : ShareManager.CTShareResultListener{
                    override fun onShareResultBlock(result: ShareResult?, type: ShareType?, message: String?) {
                    }
                },163)
            }
        }
    }

}
