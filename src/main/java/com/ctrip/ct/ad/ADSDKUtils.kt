/*
 * Shows a splash advertisement through the ADSDK library and configures that SDK with location,
 * user and company data. init starts two asynchronous backend checks whose results land in shared
 * companion fields, then registers a TripSettingConfig whose callbacks read those fields whenever
 * the SDK asks. showLaunchAd reads the ad switch, asks the SDK for a splash ad, attaches the
 * returned view over the activity's content frame and removes it again when the SDK reports a
 * jump, close or skip event. The caller's AfterShowAdListener learns the outcome: false when no ad
 * is shown or loading fails, true after any SDK event.
 */
package com.ctrip.ct.ad

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.LoginConfig
import com.ctrip.ct.corpfoundation.base.Config
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.launch.BootPermissionManager
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.ui.activity.HomeActivity
import com.ctrip.ct.util.AppUtils
import com.ctrip.ubt.mobile.UBTMobileAgent
import ctrip.android.adlib.ADSDK
import ctrip.android.adlib.nativead.config.TripAdResult
import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig
import ctrip.android.adlib.nativead.config.TripSettingConfig
import ctrip.android.adlib.nativead.listener.AdResultCallBack
import ctrip.android.adlib.nativead.model.AdGeoModel
import ctrip.android.adlib.nativead.model.AdUserInfoModel
import ctrip.android.adlib.nativead.view.TripAdSdkView
import ctrip.android.common.CommonHolder
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.location.CTLocationUtil
import ctrip.android.service.clientinfo.ClientID
import ctrip.foundation.sp.SharedPreferenceUtil
import ctrip.foundation.util.UBTLogUtil

class ADSDKUtils {
    companion object {
        /**
         * Stays false until a successful advSwitch response sets it, so a logged-in user sees no
         * ad unless that response has arrived and allowed ads.
         */
        private var showAdv: Boolean = false
        private var mDecorView: ViewGroup? = null
        /**
         * A non-null value means an ad view is attached; isShowing reports exactly this, and
         * removeAdView clears it.
         */
        private var mAdView: TripAdSdkView? = null
        private val tag = ADSDKUtils.javaClass.canonicalName
        private const val impid_Chinese = "01SLETBD0140DLCMHTSLRLMF"
        private const val impid_English = "01SLETBD0140DLCMHTSLZYZA"
        /**
         * Filled by checkAdvSwitch and read lazily by getUserInfo, so the SDK only receives them
         * if the request finished before it asked.
         */
        private var corpId: String? = null
        private var corpType: String? = null
        /**
         * Starts as true and is sent to the SDK as "1" or "0" through getHeadPersonCommend.
         */
        private var isPersonalRecommendOpen : Boolean = true

        @JvmStatic
        public fun showLaunchAd(activity: FragmentActivity, afterShowAdListener: AfterShowAdListener? = null) {
            // Logged-out users always go to the SDK; only logged-in users are gated by showAdv,
            // and they get showAdFinish(false) at once.
            if (LoginConfig.isLogined() && !showAdv) {
                afterShowAdListener?.showAdFinish(false)
            } else {
                // Prefix match ignoring case, so "en" and "EN-us" pick the English impid while any
                // other language, such as "zh", picks the Chinese one.
                val impid = if (Config.CURRENT_LANGUAGE.startsWith("en", true)) {
                    impid_English
                } else {
                    impid_Chinese
                }
                ADSDK.showTimelySplashAd(activity, TripAdSdkSplashConfig.Builder().setImpId(impid).setPageId("CORP_LAUNCH_AD").build(), object : AdResultCallBack() {
                    override fun onSuccess(tripAdResult: TripAdResult) {
                        val adSdkView = tripAdResult.adSdkView
                        // If there is no view or the activity is finishing, nothing is attached
                        // and this callback does not notify the listener.
                        if (null != adSdkView && !activity.isFinishing) {
                            if (activity is HomeActivity) {
                                activity.hideGifLoadingView()
                            }
                            mAdView = adSdkView
                            // Attaching to the content frame places the ad above the activity's
                            // own layout; addAdView relies on both fields being set here first.
                            mDecorView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                            this@Companion.addAdView()
                            CtripActionLogUtil.logDevTrace("o_ad_display", null as String?)
                        }
                    }

                    override fun onFailed(msg: String?) {
                        afterShowAdListener?.showAdFinish(false)
                        CtripActionLogUtil.logDevTrace("o_ad_error", "show ad error + $msg")
                    }


                    // Every event, including codes not matched below, ends with
                    // showAdFinish(true); codes 1, 2 and 3 first detach and destroy the ad view.
                    override fun onEvent(s: String?, i: Int, o: Any?) {
                        when (i) {
                            //开屏页面跳转
                            2 -> {
                                // The URL is opened in the simple web view only if it is HTTPS or
                                // passes AppUtils.isValid; otherwise it is logged as invalid, and
                                // the ad is removed either way.
                                if (AppUtils.isHttpsReq(s) || AppUtils.isValid(activity, s)) {
                                    ARouter.getInstance().build("/Business/SimpleWebViewActivity").withString("url", s)
                                            .withString("pageCode", "10650043939")
                                            .withSerializable("navigateBar", NavigationBarModel()).navigation()
                                    CtripActionLogUtil.logDevTrace("c_ad_jump", s)
                                } else {
                                    CorpLog.i(tag, "Invalid advertisement jump url!")
                                }
                                this@Companion.removeAdView()
                            }
                            1 -> {
                                this@Companion.removeAdView()
                            }
                            3 -> {
                                CtripActionLogUtil.logDevTrace("c_ad_skip", null as String?)
                                this@Companion.removeAdView()
                            }
                        }
                        afterShowAdListener?.showAdFinish(true)
                    }
                })
            }
        }

        @JvmStatic
        public fun init() {
            // The ad switch needs boot permission and login, the recommendation switch needs only
            // login, and the SDK is always initialised; the two requests are asynchronous, so the
            // SDK may read default values first.
            if (BootPermissionManager.isBootPermissionGranted && LoginConfig.isLogined()) {
                checkAdvSwitch()
            }
            if (LoginConfig.isLogined()) {
                checkPersonalRecommendSwitch()
            }
            initSdk()
        }

        @JvmStatic
        public fun isShowing() = mAdView != null

        /**
         * 查询个性化推荐开关状态
         */
        private fun checkPersonalRecommendSwitch() {
            val reqBody = JSONObject()
            reqBody.put("optType", "S")
            HttpUtils.requestRestApi("MyCorpInfoService", "personalRecommend", reqBody, object : CTHTTPCallback<JSONObject> {
                override fun onError(cthttpError: CTHTTPError<*>?) {
                    CtripActionLogUtil.logDevTrace("o_corp_check_personal_recommend_fail", cthttpError?.toString())
                }

                override fun onResponse(responseInfo: CTHTTPResponse<JSONObject>) {
                    val resp = responseInfo.responseBean
                    val rst = resp?.getJSONObject("Response")
                    // Without a Response object the current value is kept; inside one, fastjson's
                    // getBooleanValue reads a missing flag as false.
                    if (rst != null) {
                        isPersonalRecommendOpen = rst.getBooleanValue("isPersonalRecommend")
                    }
                    CtripActionLogUtil.logDevTrace("o_corp_check_personal_recommend_success", responseInfo.toString())
                }

            })
        }

        private fun checkAdvSwitch() {
            HttpUtils.requestRestApi("MyCorpInfoService", "advSwitch", object : CTHTTPCallback<JSONObject>{
                override fun onError(error: CTHTTPError<*>?) {
                    // ignore
                }

                override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                    // Any status other than 200 is dropped, leaving corpId, corpType and showAdv
                    // as they were.
                    if (response.statusCode != 200) return
                    val resp = response.responseBean
                    val rst = resp?.getJSONObject("Response")
                    if (rst != null) {
                        this@Companion.corpId = rst.getString("corpId")
                        this@Companion.corpType = rst.getString("corpType")
                        // A missing noShowAdv counts as false and enables ads; for example
                        // noShowAdv true gives showAdv false.
                        showAdv = !(rst.getBoolean("noShowAdv") ?: false)
                        CtripActionLogUtil.logDevTrace("o_ad_check_switch", rst)
                    }
                }
            })
        }

        private fun initSdk() {
            // The SDK calls these overrides on demand, so each one reads the current companion
            // state rather than a snapshot taken at init.
            ADSDK.init(CorpConfig.appContext, object : TripSettingConfig() {
                override fun getAdGeo(): AdGeoModel? {
                    val geo = CTLocationUtil.getCachedGeoAddress()
                    // Without a cached address no geo model is returned; otherwise coordinates,
                    // country, city and district are copied from the cached value.
                    if (geo == null) return null
                    return AdGeoModel().apply {
                        type = 1
                        coordinateType = geo.coordinate.coordinateType.value
                        longitude = geo.longitude
                        latitude = geo.latitude
                        country = geo.country
                        city = geo.city
                        region = geo.district
                    }
                }

                override fun getSourceId(): String = "8892"

                override fun getUserInfo(): AdUserInfoModel {
                    val user = AdUserInfoModel()
                    user.cid = ClientID.getClientID()
                    user.vid = UBTMobileAgent.getInstance().vid
                    user.uid = CommonHolder.USER_ID
                    val userInfo = mutableListOf<AdUserInfoModel.Data>()
                    // An entry is added only for a non-empty value; for example, corpId set and
                    // corpType null yields a single "corpid" entry.
                    corpId.let {
                        if (!it.isNullOrEmpty()) {
                            val corpIdUserData = AdUserInfoModel.Data().apply {
                                id = ""
                                name = "corpid"
                                value = corpId
                            }
                            userInfo.add(corpIdUserData)
                        }
                    }
                    corpType.let {
                        if (!it.isNullOrEmpty()) {
                            val corpTypeUserData = AdUserInfoModel.Data().apply {
                                id = ""
                                name = "corptype"
                                value = corpType
                            }
                            userInfo.add(corpTypeUserData)
                        }
                    }
                    user.data = userInfo
                    return user
                }

                override fun getOaid(): String {
                    // Returns an empty string when no value is stored under the key.
                    return SharedPreferenceUtil.getString("msa_oaid", "")
                }

                override fun getHeadPersonCommend() =
                    if (isPersonalRecommendOpen) "1" else "0"

                override fun logUBTTrace(key: String?, value: MutableMap<Any?, Any?>?) {
                    CtripActionLogUtil.logDevTrace(key, value as Any?)
                }

                override fun logUBTMetricTrace(key: String?, value: MutableMap<Any?, Any?>?, count: Float) {
                    // The map is cast to String keys before logMetric is called, and any exception
                    // is caught and printed so metric logging cannot propagate out of the SDK
                    // callback.
                    try {
                        UBTLogUtil.logMetric(key , count , value as MutableMap<String, Any>?)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }) 
        }

        private fun removeAdView() {
            // The view is detached from its parent before onDestroy, then both references are
            // cleared so isShowing turns false and a later addAdView cannot re-add a destroyed
            // view.
            mAdView?.let { mDecorView?.removeView(it) }
            mAdView?.onDestroy()
            mDecorView = null
            mAdView = null
        }

        private fun addAdView() {
            // Does nothing if either the ad view or the content frame is null.
            mAdView?.let { mDecorView?.addView(it) }
        }
    }
}
