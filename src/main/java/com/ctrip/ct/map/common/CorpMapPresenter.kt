/*
 * Map look-ups for the map screens: reverse geocoding of a point (through the Baidu search SDK)
 * and the recommended pick-up points near a point (the ride service's recommendation).
 */
package com.ctrip.ct.map.common

import androidx.fragment.app.FragmentActivity
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.ctrip.ct.map.model.RecommendRideAddress
import com.ctrip.ct.map.model.ReverseGeoCodeResult
import com.ctrip.ct.model.http.extension.HttpUtils
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.map.CtripMapLatLng
import ctrip.geo.convert.GeoType
import com.alibaba.fastjson.JSONObject

/**
 * Keeps no state; each call makes its own coder or request, so one instance can serve several
 * look-ups at once.
 */
class CorpMapPresenter {

    /**
     * Gets the point as the caller passed it, not the converted copy. On failure the result is
     * null; location is null only when no point was given.
     */
    interface GetReverseGeoCodeCallback {
        fun onGetReverseGeoCodeResult(success: Boolean, location: CtripMapLatLng?, result: ReverseGeoCodeResult?)
    }

    /** The address of a point; the callback runs on the main thread. */
    fun reverseGeoCode(activity: FragmentActivity?, latLng: CtripMapLatLng?, callback: GetReverseGeoCodeCallback?) {
        // A missing point fails at once, synchronously, with no search.
        if (latLng == null) {
            callback?.onGetReverseGeoCodeResult(false, null, null)
            return
        }
        // Converts a copy, so the caller's point keeps its coordinate type; the search is given
        // BD09 coordinates.
        val bdPoint = CtripMapLatLng(latLng.coordinateType, latLng.latitude, latLng.longitude)
        bdPoint.convetTypeLatLng(GeoType.BD09)
        // A new coder per call, released in the listener once the answer arrives.
        val coder = GeoCoder.newInstance()
        coder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            // Only reverse look-ups are started, so forward results are ignored.
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {}

            override fun onGetReverseGeoCodeResult(result: com.baidu.mapapi.search.geocode.ReverseGeoCodeResult?) {
                // Released first so every path below, including the early returns, frees it.
                coder.destroy()
                // A finishing activity gets no callback at all; a null activity still does.
                if (activity != null && activity.isFinishing) return
                // A missing result or any error code reports failure with the point asked about.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    callback?.onGetReverseGeoCodeResult(false, latLng, null)
                    return
                }
                // Only the formatted address and this point are filled; the description, address
                // parts and POI regions stay null.
                val location = result.location?.let { ReverseGeoCodeResult.Location(it.latitude, it.longitude) }
                callback?.onGetReverseGeoCodeResult(true, latLng, ReverseGeoCodeResult(formatted_address = result.address, location = location))
            }
        })
        coder.reverseGeoCode(ReverseGeoCodeOption().location(LatLng(bdPoint.latitude, bdPoint.longitude)))
    }

    /** Recommended pick-up points around the point (ride service "getRecommendPoints"). */
    fun getRecommendRideAddress(latLng: CtripMapLatLng, callback: (Boolean, CtripMapLatLng?, MutableList<RecommendRideAddress>?) -> Unit) {
        // Request body: latitude, longitude, and mapType "1" for BD09 or "0" for any other
        // coordinate type.
        val data = JSONObject()
        data["latitude"] = latLng.latitude
        data["longitude"] = latLng.longitude
        data["mapType"] = if (latLng.coordinateType == GeoType.BD09) "1" else "0"
        HttpUtils.requestRestApi("onCallServiceSoa", "getRecommendPoints", data, object : CTHTTPCallback<JSONObject> {
            override fun onResponse(response: CTHTTPResponse<JSONObject>?) {
                // A missing response, body, Response object or points array leaves the list null.
                val points = response?.responseBean?.getJSONObject("Response")?.getJSONArray("points")
                val list = points?.toJavaList(RecommendRideAddress::class.java)
                // Success only means the points array was present; it may still be empty. The
                // caller gets a mutable copy.
                callback(list != null, latLng, list?.toMutableList())
            }

            // Transport or service errors report failure with the asked point and no list.
            override fun onError(error: CTHTTPError<*>?) {
                callback(false, latLng, null)
            }
        })
    }
}
