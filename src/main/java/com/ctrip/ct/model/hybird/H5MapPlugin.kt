/*
 * Connects an H5 page to native location, map navigation and ride-trace screens. `locate` stores
 * the page's options and callback name in instance fields, then runs `start` on the UI thread.
 * `start` either reuses a coordinate cached in the last 16 seconds or asks for a fresh fix.
 * `onLocateSuccess` optionally reverse-geocodes, `handleLocateResult` converts the coordinate and
 * builds JSON, and `finishHandler` calls the page's callback with a status code. Each `locate`
 * call overwrites these fields, so a later call replaces the callback of one still running; the
 * cache lives in the companion object and is shared by all instances.
 */
package com.ctrip.ct.model.hybird

import android.text.TextUtils
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import com.ctrip.ct.common.RouterService
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.debug.MapTestData
import com.ctrip.ct.leoma.ResponseStatusCode
import com.ctrip.ct.leoma.WebViewOperationDelegate
import com.ctrip.ct.map.common.CorpMapPresenter
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.model.CorpMapLatLng
import com.ctrip.ct.map.model.ReverseGeoCodeResult
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.util.CorpUBTLogUtil

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTGeoAddress
import ctrip.android.location.CTLocation
import ctrip.android.location.CTLocationListener
import ctrip.android.map.CtripMapLatLng

import org.json.JSONException
import org.json.JSONObject

/**
 * When `webView` is null, results are dropped silently, because `finishHandler` calls it through a
 * safe call.
 */
class H5MapPlugin(private var webView: WebViewOperationDelegate?) {
    /**
     * Set from `GPSType`; `handleLocateResult` uses it to pick the coordinate conversion and
     * returns it to the page as `type`.
     */
    private var type = 1//地图的类型。0 高德地图；1 百度地图；其他为系统坐标
    private var showTips = false
    private var needReverseAddress = false//是否需要返回逆地理信息，默认为false
    /**
     * Name of the JavaScript function that receives locate results; while it is null,
     * `finishHandler` does nothing.
     */
    private var callBackForLocate: String? = null

    @JavascriptInterface
    fun locate(params: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_locate", "h5传入参数：$params")
        // A null `params` does nothing, and the page is never called back.
        if (params != null) {
            try {
                val paramsJson = JSONObject(params)
                // Defaults to 1 when `GPSType` is absent.
                type = paramsJson.optInt("GPSType", 1)
                showTips = CorpMapUtils.needShowTips(paramsJson.optBoolean("showTips", false), paramsJson.optBoolean("installedTips", false))
                needReverseAddress = paramsJson.optBoolean("needReverseAddress", false)//是否需要返回逆地理信息，默认为false
                callBackForLocate = paramsJson.optString("callback")

                // The fields are assigned before `start` is posted, so the callbacks it triggers
                // read this request's options.
                ThreadUtils.runOnUIThread(Runnable {
                    start()
                })
            } catch (e: Exception) {
                // Malformed JSON is only printed, so no callback reaches the page.
                e.printStackTrace()
            }
        }
    }

    /**
     * When `res` is omitted, a fresh object carries only `statusCode`. For example,
     * `onLocateFailed` sends `{"statusCode":<Fail value>}`.
     */
    private fun finishHandler(statusCode: ResponseStatusCode, res: JSONObject? = null) {
        callBackForLocate?.let {
            val jsonRes = res ?: JSONObject()
            jsonRes.put("statusCode", statusCode.value())
            CorpUBTLogUtil.logDevTrace("o_h5_plugin_locate", "返回给h5的定位结果：${jsonRes.toString()}")
            // Builds a call such as `cb({...})`, passing the JSON text as an object literal
            // argument.
            webView?.executeJS("$it(${jsonRes})", null)
        }
    }

    //处理定位结果，进行坐标转换和逆地理编码处理后传给h5
    private fun handleLocateResult(b: CTCoordinate2D, address: String? = null) {
        //1、坐标转换
        val convertLatLng: CtripMapLatLng = when (type) {
            0 -> {
                //高德地图
                CorpMapUtils.convertToGaode(b)
            }
            1 -> {
                //百度地图
                CorpMapUtils.convertToBaidu(b)
            }
            else -> CorpMapUtils.convertToSystem(b)
        }
        //2、传给h5定位结果
        val resData = JSONObject()
        // Latitude and longitude come from the converted point, while accuracy below comes from
        // the raw fix.
        resData.put("latitude", convertLatLng.latitude)
        resData.put("longitude", convertLatLng.longitude)
        resData.put("type", type.toDouble())
        resData.put("accuracy", b.accuracy)
        address?.let { resData.put("address", it) }
        CtripActionLogUtil.logDevTrace("o_location_success", null)

        ThreadUtils.runOnUIThread(Runnable {
            // A fix with accuracy above 100 still sends its data, but with `Inaccuracy`. For
            // example, 150 gives `Inaccuracy` and exactly 100 gives `Success`.
            finishHandler(if (b.accuracy > 100) ResponseStatusCode.Inaccuracy else ResponseStatusCode.Success, resData)
        })
    }

    private fun onLocateSuccess(b: CTCoordinate2D?) {
        // A null fix is reported as `Fail`.
        if (b == null) {
            onLocateFailed()
            return
        }
        if (needReverseAddress) {
            //逆地理编码
            val handler = CorpMapPresenter()
            val currentLatLng = CorpMapUtils.convertCTCoordinate2D2CtripLatLng(b)
            val activity = CorpEngine.currentActivity()
            // With no live activity, reverse geocoding is skipped and the coordinate is returned
            // without an address.
            if (activity == null || activity.isFinishing) {
                handleLocateResult(b)
                return
            }
            handler.reverseGeoCode(activity as FragmentActivity, currentLatLng, object : CorpMapPresenter.GetReverseGeoCodeCallback {
                override fun onGetReverseGeoCodeResult(success: Boolean, location: CtripMapLatLng?, result: ReverseGeoCodeResult?) {
                    if (result != null) {
                        // The address prefers the first POI region's non-empty name and otherwise
                        // falls back to `sematic_description`.
                        var detailAddress = result.sematic_description
                        if (!CommonUtil.isListEmpty(result.poiRegions)) {
                            if (result.poiRegions!![0] != null && !TextUtils.isEmpty(result.poiRegions!![0]!!.name)) {
                                detailAddress = result.poiRegions!![0]!!.name
                            }
                        }
                        handleLocateResult(b, detailAddress)
                    } else {
                        // Only a non-null result matters here; the `success` flag is not
                        // consulted.
                        handleLocateResult(b)
                    }
                }
            })
        } else {
            handleLocateResult(b)
        }
    }

    private fun onLocateFailed() {
        finishHandler(ResponseStatusCode.Fail)
    }

    /**
     * These values are shared across instances, so a fix obtained for one page can answer another
     * within `CACHE_TIME`.
     */
    companion object {
        //16秒
        const val CACHE_TIME = 16 * 1000L
        //离线复用时间变量
        @JvmStatic
        var lastLocateTime: Long = 0
            set(value) {
                // Plain backing-field accessors with no extra logic.
                field = value
            }
            get() = field

        //离线复用缓存数据
        @JvmStatic
        var cacheCoordinate: CTCoordinate2D? = null
            set(value) {
                field = value
            }
            get() = field
    }

    private fun start() {
        val activity = CorpEngine.currentActivity()
        // Without a live activity, `start` returns and the page gets no callback.
        if (activity == null || activity.isFinishing) return
        //1、离线复用临时方案
        if (System.currentTimeMillis() - lastLocateTime < CACHE_TIME) {
            // When no coordinate is cached, control falls through to a fresh locate.
            cacheCoordinate?.let {
                onLocateSuccess(it)
                CtripActionLogUtil.logDevTrace("o_corp_locate_cache", it)
                // This return exits `start`, not just the `let` block.
                return
            }
        }
        //2、调定位
        CorpMapUtils.getCurrentPosByLocate(object : CTLocationListener() {
            override fun onCoordinateSuccess(ctCoordinate2D: CTCoordinate2D?) {
                // Only non-null coordinates refresh the cache and its timestamp.
                if (ctCoordinate2D != null) {
                    lastLocateTime = System.currentTimeMillis()
                    cacheCoordinate = ctCoordinate2D
                }
                onLocateSuccess(ctCoordinate2D)
            }

            // Address callbacks are ignored; addresses come only from reverse geocoding.
            override fun onGeoAddressSuccess(geoAddress: CTGeoAddress?) {}
            override fun onLocationFail(failedType: CTLocation.CTLocationFailType?) {
                onLocateFailed()
            }
        }, object : IPermissionCallBack{
            override fun onPermissionsGranted(granted: Boolean, deniedPermissions: MutableList<String>?) {
                // Only denial is reported, as `Deny`; a granted permission leaves the result to
                // the listener above.
                if (!granted) {
                    finishHandler(ResponseStatusCode.Deny)
                }
            }
        }, showTips)
    }

    @JavascriptInterface
    fun mapNavigation(params : String) {
        try {
            val json = JSONObject(params)
            // Missing or non-numeric coordinates, or a null or non-Fragment activity, throw here.
            // The exception is printed and no navigation starts.
            CorpMapUtils.mapNavi(CorpEngine.currentActivity() as FragmentActivity
                    , null
                    , json.optString("latitude").toDouble()
                    , json.optString("longitude").toDouble()
                    , json.optString("title"))
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun showCarRoute(params: String?) {
        CorpUBTLogUtil.logDevTrace("o_car_ride_trace_points", "h5原始数据：$params")
        if (params != null) {
            val polyLineList: MutableList<CtripMapLatLng?> = ArrayList<CtripMapLatLng?>()
            try {
                val paramsJson = JSONObject(params)
                //地图数据
                val mapData = paramsJson.optJSONArray("polyline")
                mapData?.let {
                    // Each element is expected to be an object holding `lng`, `lat` and `mapType`.
                    for (i in 0 until it.length()) {
                        val geo = JSONObject(it[i].toString())
                        // The constructor takes longitude before latitude, and `getGeoSource`
                        // turns `mapType` into the point's source system before conversion.
                        val poi: CorpMapLatLng = CorpMapLatLng(geo.optDouble("lng"), geo.optDouble("lat"), CorpMapUtils.getGeoSource(geo.optString("mapType")))
                        polyLineList.add(poi.convert2CtripMapLatLng())
                    }
                }
            } catch (e: JSONException) {
                // A parse error keeps the points added before it.
                e.printStackTrace()
            }
            // An empty list is replaced with mock trace data only when the debug map mock is on.
            val finalPolyLineList = if (polyLineList.isEmpty() && DebugConfig.openMapMock) {
                 ArrayList(MapTestData.getMockRideTrace())
            } else {
                polyLineList
            }
            // The activity starts even with an empty list when the mock is off.
            RouterService.startRideTraceActivity(finalPolyLineList)
        }
    }
}
