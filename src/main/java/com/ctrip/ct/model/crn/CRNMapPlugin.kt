/*
 * Serves the React Native "locate" request for the plugin named "Map". locate stores the request's
 * options and callback in instance fields, and start either answers from a coordinate cached in
 * the companion object or asks CorpMapUtils for a fresh fix, with permission handling. On success,
 * onLocateSuccess can reverse-geocode first. handleLocateResult then converts the coordinate to
 * the requested system and sets a status code. finishHandler sends the result through the stored
 * callback. The listeners run asynchronously and read those fields, so replies go to whichever
 * locate call wrote them last.
 */
package com.ctrip.ct.model.crn

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.leoma.ResponseStatusCode
import com.ctrip.ct.map.common.CorpMapPresenter
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.model.ReverseGeoCodeResult
import com.ctrip.ct.permission.IPermissionCallBack
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap

import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTGeoAddress
import ctrip.android.location.CTLocation
import ctrip.android.location.CTLocationListener
import ctrip.android.map.CtripMapLatLng
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.android.reactnative.plugins.CRNPlugin
import ctrip.android.reactnative.plugins.CRNPluginMethod
import ctrip.crn.utils.ReactNativeJson

import org.json.JSONObject

/**
 * 地图相关插件
 * 包括定位等
 */
class CRNMapPlugin : CRNPlugin {
    /**
     * Coordinate system read by handleLocateResult: 1 converts to Baidu, 0 to Gaode, and any other
     * value to system coordinates.
     */
    private var type = 1
    /**
     * Set by needShowTips and passed to the location request in start.
     */
    private var showTips = false
    /**
     * When true, onLocateSuccess reverse-geocodes before replying, which adds address and city to
     * the result.
     */
    private var needReverseAddress = false

    /**
     * Both are overwritten by each locate call, so a reply still pending from an earlier call goes
     * to the newest callback.
     */
    private var callback: Callback? = null
    private var function: String? = null

    override fun getPluginName(): String {
        return "Map"
    }

    /**
     * 定位功能
     * 输入 GPSType 定位坐标的类型：1百度，0高德，2系统
     * 返回
     *  longitude long类型
     *  latitude lat类型
     *  type 定位坐标的类型
     *      1：百度坐标
     *      0：高德坐标
     *      2：系统坐标
     *  accuracy 定位精度
     *  address 定位得到的地址
     *  city 定位当前城市
     *  statusCode
     *      Success：正确
     *      Fail：定位失败或定位超时
     *      Inaccuracy：精度低于100
     *      Deny：被拒绝授权
     */
    @CRNPluginMethod("locate")
    fun locate(activity: Activity?, function: String?, params: ReadableMap?, callback: Callback?) {
        // For a missing or finishing activity, the method returns without invoking the callback.
        if (activity == null || activity.isFinishing) {
            return
        }
        this.callback = callback
        this.function = function
        // A null params map falls back to type 1 and no reverse address.
        this.type = params?.takeIf { it.hasKey("GPSType") }?.getInt("GPSType") ?: 1
        this.needReverseAddress = params?.takeIf { it.hasKey("needReverseAddress") }?.getBoolean("needReverseAddress") ?: false
        this.showTips = needShowTips(params)
        start()
    }

    /**
     * Both flags default to false when params is null; CorpMapUtils.needShowTips decides from the
     * pair.
     */
    private fun needShowTips(params: ReadableMap?): Boolean {
        val showTips = params?.takeIf { it.hasKey("showTips") }?.getBoolean("showTips") ?: false // 默认不提示
        val installedTips = params?.takeIf { it.hasKey("installedTips") }?.getBoolean("installedTips") ?: false
        return CorpMapUtils.needShowTips(showTips, installedTips)
    }

    private fun start() {
        // Uses CorpEngine's current activity, not the one passed to locate; if there is none, no
        // reply is sent.
        val activity = CorpEngine.currentActivity() ?: return
        if (activity.isFinishing) {
            return
        }
        // The cache is reused only within CACHE_TIME of the last fix, and the comparison is
        // strict. With a fix at 0 ms, a call at 10,000 ms reuses it, but a call at 16,000 ms
        // locates again.
        val cacheCoordinate = cacheCoordinate
        // 16秒内缓存有效
        if (System.currentTimeMillis() - lastLocateTime < CACHE_TIME && cacheCoordinate != null) {
            onLocateSuccess(cacheCoordinate)
            CtripActionLogUtil.logDevTrace("o_corp_crn_locate_cache", cacheCoordinate)
            return
        }
        // A non-null fix refreshes the shared cache. A null fix still reaches onLocateSuccess,
        // which reports Fail.
        CorpMapUtils.getCurrentPosByLocate(object : CTLocationListener() {
            override fun onCoordinateSuccess(coordinate: CTCoordinate2D?) {
                if (coordinate != null) {
                    lastLocateTime = System.currentTimeMillis()
                    CRNMapPlugin.cacheCoordinate = coordinate
                }
                onLocateSuccess(coordinate)

                CtripActionLogUtil.logDevTrace("o_corp_location_success", null)
            }

            // Left empty because address data comes only from reverse geocoding in
            // onLocateSuccess.
            override fun onGeoAddressSuccess(geoAddress: CTGeoAddress?) {
            }

            override fun onLocationFail(failedType: CTLocation.CTLocationFailType?) {
                onLocateFailed()

                CtripActionLogUtil.logDevTrace("o_corp_location_fail", null)
            }
        }, object : IPermissionCallBack {
            // Only a partial grant is answered here, with Deny; after a full grant the location
            // listener replies.
            override fun onPermissionsGranted(isAllGrant: Boolean, deniedList: MutableList<String>?) {
                if (!isAllGrant) {
                    finishHandler(ResponseStatusCode.Deny, null)
                }
            }
        }, showTips)
    }

    private fun onLocateSuccess(coordinate: CTCoordinate2D?) {
        if (coordinate == null) {
            onLocateFailed()
            return
        }
        if (this.needReverseAddress) {
            val presenter = CorpMapPresenter()
            // If there is no usable activity, the reply goes without address and city.
            val activity = CorpEngine.currentActivity()
            if (activity != null && !activity.isFinishing) {
                presenter.reverseGeoCode(activity as FragmentActivity, CorpMapUtils.convertCTCoordinate2D2CtripLatLng(coordinate), object : CorpMapPresenter.GetReverseGeoCodeCallback{
                    override fun onGetReverseGeoCodeResult(success: Boolean, mapLatLng: CtripMapLatLng?, reverseGeoCodeResult: ReverseGeoCodeResult?) {
                        // The success flag is not checked; a null result gives a reply without
                        // address and city.
                        handleLocateResult(coordinate, reverseGeoCodeResult?.formatted_address, reverseGeoCodeResult?.addressComponent?.city)
                    }
                })
            } else {
                handleLocateResult(coordinate)
            }
        } else {
            handleLocateResult(coordinate)
        }
    }

    private fun handleLocateResult(coordinate: CTCoordinate2D, address: String? = null, city: String? = null) {
        val finalPoint = when(type) {
            1    -> CorpMapUtils.convertToBaidu(coordinate)
            0    -> CorpMapUtils.convertToGaode(coordinate)
            else -> CorpMapUtils.convertToSystem(coordinate)
        }
        val json = JSONObject()
        json.put("latitude", finalPoint.latitude)
        json.put("longitude", finalPoint.longitude)
        // The type is written as a double rather than an int.
        json.put("type", type.toDouble())
        json.put("accuracy", coordinate.accuracy)
        address?.let { json.put("address", it) }
        city?.let { json.put("city", it) }
        // The raw accuracy decides the status: 100 gives Success, 150 gives Inaccuracy.
        val statusCode = if (coordinate.accuracy > 100) ResponseStatusCode.Inaccuracy else ResponseStatusCode.Success
        finishHandler(statusCode, json)
    }

    private fun onLocateFailed() {
        finishHandler(ResponseStatusCode.Fail, null)
    }

    private fun finishHandler(statusCode: ResponseStatusCode, json: JSONObject?) {
        try {
            // With no JSON, an empty map still carries statusCode, as in the Fail and Deny
            // replies.
            val map = if (json == null) WritableNativeMap() else ReactNativeJson.convertJsonToMap(json)
            map.putInt("statusCode", statusCode.value())
            CRNPluginManager.gotoCallback(callback, map)
        } catch (e: Exception) {
            // If conversion or the callback throws, a failure map built from the method name and
            // the exception message is sent instead.
            callback?.invoke(CRNPluginManager.buildFailedMap(function, "Error when generate json: ${e.message}"))
        }
    }


    /**
     * Shared by all plugin instances. Because lastLocateTime starts at 0, the first call after
     * start-up always locates afresh.
     */
    companion object {
        @JvmStatic
        var lastLocateTime: Long = 0
        @JvmStatic
        var cacheCoordinate: CTCoordinate2D? = null
        const val CACHE_TIME = 16 * 1000L // 16s
    }
}
