/*
 * Converts, checks and compares map coordinates across the BD09, GCJ02 and WGS84 systems, thins
 * out route point lists, works out headings along a route, and opens a navigation dialog once the
 * user's position is known. All functions are static members of the companion object. The only
 * shared state is the flag that lets needShowTips return true a single time. Navigation runs from
 * mapNavi (point form) to mapNavi (lat/lng form), which either uses the given current location or
 * calls getCurrentPosByLocate, and then goes on to startNavi and popMapNavigationDialog. Every
 * method first asks ASMUtils.getInterface for its own index; if that returns an object, all
 * arguments go to its accessFunc and that result is returned, so the local body runs only when the
 * lookup gives null.
 */
package com.ctrip.ct.map.common

import android.app.Activity
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.DistanceUtil
import com.ctrip.ct.R
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.PermissionUtil
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTCoordinateType
import ctrip.android.location.CTCtripCity
import ctrip.android.location.CTGeoAddress
import ctrip.android.location.CTLocation
import ctrip.android.location.CTLocationListener
import ctrip.android.location.CTLocationManager
import ctrip.android.location.CTLocationUtil
import ctrip.android.location.DiagnosticMessageModel
import ctrip.android.map.CtripMapLatLng
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.baidu.CBaiduMapView
import ctrip.android.map.google.CGoogleMapView
import ctrip.android.map.util.GeoUtils
import ctrip.business.map.CtripLatLng
import ctrip.business.map.MapNavigationModel
import ctrip.geo.convert.GeoConvert
import ctrip.geo.convert.GeoType

import kotlin.math.atan

class CorpMapUtils {

    /**
     * Holds the one piece of shared state, isFirstLocateTipShowed, next to the functions; only
     * needShowTips reads or writes it.
     */
    companion object {

        /**
         * 是否是首次弹出定位tips，仅在installedTips为true时取值
         */
        private var isFirstLocateTipShowed: Boolean = false

        /**
         * Parses a numeric string and gives 0.0 when the input is null or cannot be parsed; e.g.
         * "31.23" gives 31.23, while "abc" logs the exception message under tag CorpMapUtils and
         * gives 0.0.
         */
        @JvmStatic
        fun getDoubleTube(tude: String?): Double {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 3) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 3).accessFunc(3, arrayOf<Any?>(tude), this) as Double
            } else {
                // Starts at 0.0 so the null path and the failed-parse path both fall through to
                // the same default.
                var result = 0.0
                tude?.let {
                    try {
                        result = tude.toDouble()
                    } catch (e: Exception) {
                        Log.e("CorpMapUtils", e.message.orEmpty())
                    }
                }
                return result
            }
        }

        /**
         * 根据用轨控定义的标识定位坐标类型
         */
        @JvmStatic
        fun getGeoSource(source: String?): Int {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 4) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 4).accessFunc(4, arrayOf<Any?>(source), this) as Int
            } else {
                return try {
                    // Parsing through Double first lets decimal strings through: "2.0" and "2.9"
                    // both truncate to 2. A null input makes num null, which lands in the else
                    // branch as 1.
                    val num = source?.toDouble()?.toInt()
                    return when {
                        num == 0 -> 0
                        num == 2 -> 2
                        else -> 1
                    }
                } catch (e: Exception) {
                    // Any parse failure, e.g. "bd", maps to 1, the code that the four-argument
                    // getGeoType treats as BD09.
                    1
                }
            }
        }

        /**
         * 定位结果类型转换CTCoordinateType->GeoType
         */
        @JvmStatic
        fun getGeoType(type: CTCoordinateType?): GeoType {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 1) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 1).accessFunc(1, arrayOf<Any?>(type), this) as GeoType
            } else {
                // Only GCJ02 and WGS84 have counterparts; every other CTCoordinateType, and null,
                // become GeoType.UNKNOWN.
                return when (type) {
                    CTCoordinateType.GCJ02 -> GeoType.GCJ02
                    CTCoordinateType.WGS84 -> GeoType.WGS84
                    else -> GeoType.UNKNOWN
                }
            }
        }

        /**
         * 根据坐标来源标识获取坐标类型
         */
        @JvmStatic
        fun getGeoType(source: Int?, lat: Double?, lng: Double?): GeoType {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 6) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 6).accessFunc(6, arrayOf<Any?>(source, lat, lng), this) as GeoType
            } else {
                // Passing isOversea as null makes the four-argument overload fall back to testing
                // the point itself for oversea and Taiwan membership.
                return getGeoType(source, lat, lng, isOversea = null)
            }
        }

        /**
         * Chooses a coordinate system from a source code. Codes 0 and 2 pick GCJ02 or WGS84 by
         * region, 1 is always BD09, and any other value is UNKNOWN. An explicit isOversea of true
         * forces WGS84 for codes 0 and 2, while null lets the point's own location decide.
         */
        @JvmStatic
        fun getGeoType(source: Int?, lat: Double?, lng: Double?, isOversea: Boolean?): GeoType {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 5) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 5).accessFunc(5, arrayOf<Any?>(source, lat, lng, isOversea), this) as GeoType
            } else {
                // A missing source or coordinate defaults to BD09 rather than UNKNOWN, so a null
                // source behaves like code 1.
                if (source == null || lat == null || lng == null) {
                    return GeoType.BD09
                }
                // CTCoordinate2D takes longitude before latitude, the same order used at every
                // construction in this class.
                val location = CTCoordinate2D(lng, lat)
                return when (source) {
                    // Source 0 counts a point as GCJ02 unless it is oversea or in Taiwan. For
                    // example, isOversea=false with a Taiwan point still gives WGS84, because the
                    // Taiwan test runs after the flag is checked.
                    0 -> {//优先判断海外
                        isOversea?.let {
                            if (it) {
                                GeoType.WGS84
                            } else if (CTLocationUtil.isTaiwanLocation(location)) {
                                GeoType.WGS84
                            } else {
                                GeoType.GCJ02
                            }
                        } ?: run {
                            // With no flag, either regional test returning true gives WGS84.
                            if (CTLocationUtil.isOverseaLocation(location) || CTLocationUtil.isTaiwanLocation(location)) {
                                GeoType.WGS84
                            } else {
                                GeoType.GCJ02
                            }
                        }
                    }
                    1 -> {
                        GeoType.BD09
                    }
                    // Source 2 reverses the default: a point is GCJ02 only when it passes the
                    // mainland test. Any point that fails that test, Taiwan included, gives WGS84
                    // even when isOversea is false.
                    2 -> {
                        isOversea?.let {
                            if (it) {
                                GeoType.WGS84
                            } else if (CTLocationUtil.isMainlandLocation(location)) {
                                GeoType.GCJ02
                            } else {
                                GeoType.WGS84
                            }
                        } ?: run {
                            if (CTLocationUtil.isMainlandLocation(location)) {
                                GeoType.GCJ02
                            } else {
                                GeoType.WGS84
                            }
                        }
                    }
                    else -> {
                        GeoType.UNKNOWN
                    }
                }
            }
        }

        /**
         * 百度地图CTLatLngType转换为GeoType，需要特殊处理台湾坐标
         */
        @JvmStatic
        fun getGeoType(latLng: CtripLatLng?): GeoType {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 7) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 7).accessFunc(7, arrayOf<Any?>(latLng), this) as GeoType
            } else {
                if (latLng == null) {
                    return GeoType.UNKNOWN
                }
                // Built only for the Taiwan region test, with longitude first.
                val taiwanCoordinate = CTCoordinate2D(
                        latLng.longitude, latLng.latitude)
                // The Taiwan test must come before the plain COMMON branch: a COMMON point in
                // Taiwan is WGS84, and any other COMMON point is GCJ02. A null latLng has already
                // returned UNKNOWN.
                return if (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.COMMON && CTLocationUtil.isTaiwanLocation(taiwanCoordinate)) {
                    GeoType.WGS84
                } else if (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.BAIDU) {
                    GeoType.BD09
                } else if (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.COMMON) {
                    GeoType.GCJ02
                } else if (latLng.mCTLatLngType == CtripLatLng.CTLatLngType.GPS) {
                    GeoType.WGS84
                } else {
                    GeoType.UNKNOWN
                }
            }
        }

        /**
         * Maps the wrapped view to an int code: 1 for a Baidu view, 2 for a Google view, and 1 for
         * anything else including a null mapView, so the local branch never yields a third value.
         */
        @JvmStatic
        fun getMapType(mapView: CtripUnitedMapView?): Int {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 12) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 12).accessFunc(12, arrayOf<Any?>(mapView), this) as Int
            } else {
                return when (mapView?.getMapView()) {
                    is CBaiduMapView -> {
                        1
                    }
                    is CGoogleMapView -> {
                        2
                    }
                    else -> 1
                }
            }
        }

        /**
         * 制定从某个点到目标点的路线
         */
        @JvmStatic
        fun mapNavi(mContext: FragmentActivity?, currentLocation: CtripMapLatLng?,
                    targetMapLatLng: CtripMapLatLng?, targetDesc: String?) {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 26) != null) {
                ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 26).accessFunc(26, arrayOf<Any?>(mContext, currentLocation, targetMapLatLng, targetDesc), this)
                return
            } else {
                // A null activity ends the call silently, with no toast, since there is no context
                // to load the message from.
                mContext ?: return
                targetMapLatLng?.convertGCJ02LatLng()

                // isLocationValidate returns false for null, so once this check passes the !! on
                // targetMapLatLng below cannot throw.
                if (!isLocationValidate(targetMapLatLng)) {
                    CommonUtil.showToast(mContext.getString(R.string.get_target_location_failed_to_navigate))
                    return
                }

                mapNavi(mContext, currentLocation, targLat = targetMapLatLng!!.latitude,
                        targLng = targetMapLatLng.longitude, targetDesc)
            }
        }

        /**
         * 制定从某个点到目标点的路线
         */
        @JvmStatic
        fun mapNavi(mContext: FragmentActivity?, currentLocation: CtripMapLatLng?,
                    targLat: Double?, targLng: Double?, targetDesc: String?) {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 27) != null) {
                ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 27).accessFunc(27, arrayOf<Any?>(mContext, currentLocation, targLat, targLng, targetDesc), this)
                return
            } else {
                // A null activity does nothing: no toast and no location request.
                if (mContext != null) {
                    // The target is checked first so a bad target is reported without asking for
                    // location permission. The check also guarantees targLat and targLng are
                    // non-null for the !! uses below, including the ones inside the callback.
                    if (!isLocationValidate(targLat, targLng)) {
                        CommonUtil.showToast(mContext.getString(R.string.get_target_location_failed_to_navigate))
                        return
                    }

                    // A valid supplied currentLocation goes to startNavi as it is, whereas a
                    // located point goes through convertGCJ02LatLng first. Otherwise
                    // getCurrentPosByLocate is called with no permission callback and
                    // showTips=true. If permission is refused, neither callback below runs and
                    // nothing is shown.
                    if (isLocationValidate(currentLocation)) {
                        // 如果已经给出了当前的位置
                        startNavi(mContext, currentLocation!!, targLat!!, targLng!!, targetDesc)
                    } else {
                        // 对于没有当前位置信息，需要重新定位，等到定位成功后再进行导航
                        getCurrentPosByLocate(object : CTLocationListener() {
                            override fun onCoordinateSuccess(coordinate: CTCoordinate2D?) {
                                if (ASMUtils.getInterface("5cb0acf7250e22863fd1ff26dc669b3c", 2) != null) {
                                    ASMUtils.getInterface("5cb0acf7250e22863fd1ff26dc669b3c", 2).accessFunc(2, arrayOf<Any?>(coordinate), this)
                                    return
                                } else {
                                    // An invalid coordinate gets the same current-location toast
                                    // as a failed fix in onLocationFail, so the user sees one
                                    // message for both cases.
                                    if (CTLocationUtil.isValidLocation(coordinate)) {
                                        val currentPoint = convertCTCoordinate2D2CtripLatLng(coordinate)
                                        currentPoint.convertGCJ02LatLng()
                                        startNavi(mContext, currentPoint, targLat!!, targLng!!, targetDesc)
                                    } else {
                                        // 当前位置获取失败，提示给用户
                                        CommonUtil.showToast(mContext.getString(R.string.get_current_location_failed_to_navigate))
                                    }
                                }
                            }

                            override fun onLocationFail(failedType: CTLocation.CTLocationFailType?) {
                                if (ASMUtils.getInterface("5cb0acf7250e22863fd1ff26dc669b3c", 1) != null) {
                                    ASMUtils.getInterface("5cb0acf7250e22863fd1ff26dc669b3c", 1).accessFunc(1, arrayOf<Any?>(failedType), this)
                                    return
                                } else {
                                    // 当前位置获取失败，提示给用户
                                    CommonUtil.showToast(mContext.getString(R.string.get_current_location_failed_to_navigate))
                                }
                            }
                        }, null, true)
                    }
                }
            }
        }

        fun startNavi(mContext: FragmentActivity, currentLocation: CtripMapLatLng, targLat: Double, targLng: Double, targetDesc: String?) {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 28) != null) {
                ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 28).accessFunc(28, arrayOf<Any?>(mContext, currentLocation, targLat, targLng, targetDesc), this)
                return
            } else {
                val fromLatitude = currentLocation.latitude
                val fromLongitude = currentLocation.longitude

                val targPoint = CTCoordinate2D(targLng, targLat,10.0)
                // Only the target's region is tested, so a Taiwan or oversea destination marks the
                // trip oversea even when currentLocation is on the mainland.
                val isOversea = CTLocationUtil.isTaiwanLocation(targPoint) || CTLocationUtil.isOverseaLocation(targPoint)
                popMapNavigationDialog(mContext, fromLatitude, fromLongitude, targLat, targLng, targetDesc, isOversea)
            }
        }

        /**
         * 入参为高德坐标系
         * 弹出选择框进入目的设置隐式传参
         */
        private fun popMapNavigationDialog(
                context: FragmentActivity, fromLatitude: Double, fromLongitude: Double,
                toLatitude: Double, toLongitude: Double, endName: String?, isOversea: Boolean) {
            // Booleans reach accessFunc as bytes, 1 for true and 0 for false, the same encoding
            // used in needShowTips and the permission callback.
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 29) != null) {
                ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 29).accessFunc(29, arrayOf<Any?>(
                        context, fromLatitude, fromLongitude, toLatitude, toLongitude, endName,
                        if (isOversea) 1.toByte() else 0.toByte()
                ), this)
                return
            } else {
                val toPointsmap = HashMap<String, Any?>()
                //必须传入参数当前位置
                toPointsmap["fromWhere"] = "我的位置"
                toPointsmap["fromLatitude"] = fromLatitude
                toPointsmap["fromLongitude"] = fromLongitude
                //  ①必须传入参数
                toPointsmap["toName"] = endName
                //------必须传入参数目的经纬度
                toPointsmap["toLatitude"] = toLatitude
                toPointsmap["toLongitude"] = toLongitude
                // Tested separately from isOversea, so coordinateType becomes GPS for a Taiwan
                // target even if isOversea were false.
                val isTaiwanLocation = CTLocationUtil.isTaiwanLocation(CTCoordinate2D(
                        toLongitude, toLatitude))
                val mapNavigationModelV2 = MapNavigationModel()

                mapNavigationModelV2.fromLatitude = fromLatitude
                mapNavigationModelV2.fromLongitude = fromLongitude
                mapNavigationModelV2.fromWhere = "我的位置"
                mapNavigationModelV2.toLatitude = toLatitude
                mapNavigationModelV2.toLongitude = toLongitude
                mapNavigationModelV2.toWhere = endName
                // businessType follows isOversea alone, while coordinateType is GPS for oversea or
                // Taiwan targets and COMMON otherwise. For example, isOversea=false with a Taiwan
                // target gives NORMAL_TYPE with GPS.
                mapNavigationModelV2.businessType = if (isOversea) MapNavigationModel.BusinessType.OVERSEA_TYPE else MapNavigationModel.BusinessType.NORMAL_TYPE
                mapNavigationModelV2.coordinateType = if (isOversea || isTaiwanLocation) CtripLatLng.CTLatLngType.GPS else CtripLatLng.CTLatLngType.COMMON

                MapNavigationUtil.getInstance(context).popMapNavigationDialogV2(mapNavigationModelV2, null)
            }
        }

        /**
         * The coordinate as a map point in its own coordinate system (no conversion); null gives
         * an empty point.
         */
        @JvmStatic
        fun convertCTCoordinate2D2CtripLatLng(coordinate: CTCoordinate2D?): CtripMapLatLng {
            if (coordinate == null) return CtripMapLatLng()
            return CtripMapLatLng(getGeoType(coordinate.coordinateType), coordinate.latitude, coordinate.longitude)
        }

        /**
         * Returns a BD09 copy of coordinate. A null input yields a fresh default CtripMapLatLng
         * rather than null.
         */
        @JvmStatic
        fun convertToBaidu(coordinate: CTCoordinate2D?): CtripMapLatLng {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 32) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 32).accessFunc(32, arrayOf<Any?>(coordinate), this) as CtripMapLatLng
            } else {
                val result = CtripMapLatLng()
                if (coordinate == null) {
                    return result
                }
                val from = getGeoType(coordinate.coordinateType)
                val to = GeoType.BD09
                if (to.value == from.value) {
                    return convertCTCoordinate2D2CtripLatLng(coordinate)
                } else {
                    // GeoConvert does the datum shift. Only the converted latitude and longitude
                    // are copied, and the result is tagged BD09 explicitly.
                    GeoConvert.convertByGeoPoint(
                            coordinate.latitude,
                            coordinate.longitude,
                            getGeoType(coordinate.coordinateType),
                            to
                    ).geoPoint.let {
                        result.latitude = it.latitude.toDouble()
                        result.longitude = it.longitude.toDouble()
                        result.coordinateType = to
                    }
                }
                return result
            }
        }

        /**
         * Converts to WGS84 when the point lies in Taiwan or oversea, and to GCJ02 otherwise. For
         * example, a mainland WGS84 fix is shifted to GCJ02, while an oversea WGS84 fix comes back
         * unconverted through the equal-type shortcut.
         */
        @JvmStatic
        fun convertToGaode(coordinate: CTCoordinate2D?): CtripMapLatLng {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 33) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 33).accessFunc(33, arrayOf<Any?>(coordinate), this) as CtripMapLatLng
            } else {
                val result = CtripMapLatLng()
                if (coordinate == null) {
                    return result
                }
                // The region is tested on the input coordinate, before any conversion.
                val to = if (CTLocationUtil.isTaiwanLocation(coordinate) || CTLocationUtil.isOverseaLocation(coordinate)) {
                    GeoType.WGS84
                } else {
                    GeoType.GCJ02
                }
                val from = getGeoType(coordinate.coordinateType)
                if (to.value == from.value) {
                    return convertCTCoordinate2D2CtripLatLng(coordinate)
                } else {
                    GeoConvert.convertByGeoPoint(
                            coordinate.latitude,
                            coordinate.longitude,
                            from,
                            to
                    ).geoPoint.let {
                        result.latitude = it.latitude.toDouble()
                        result.longitude = it.longitude.toDouble()
                        result.coordinateType = to
                    }
                }
                return result
            }
        }

        fun convertToSystem(coordinate: CTCoordinate2D?): CtripMapLatLng {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 34) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 34).accessFunc(34, arrayOf<Any?>(coordinate), this) as CtripMapLatLng
            } else {
                val result = CtripMapLatLng()
                if (coordinate == null) {
                    return result
                }
                val to = GeoType.WGS84
                val from = getGeoType(coordinate.coordinateType)
                if (to.value == from.value) {
                    return convertCTCoordinate2D2CtripLatLng(coordinate)
                } else {
                    GeoConvert.convertByGeoPoint(
                            coordinate.latitude,
                            coordinate.longitude,
                            from,
                            to
                    ).geoPoint.let {
                        result.latitude = it.latitude.toDouble()
                        result.longitude = it.longitude.toDouble()
                        result.coordinateType = to
                    }
                }
                return result
            }
        }

        /**
         * Returns the route from its start up to and including nextRouterPoint. The point is found
         * with indexOf, which matches the first element equal under CtripMapLatLng's equals; e.g.
         * a match at index 3 gives points 0 to 3, four in all.
         */
        @JvmStatic
        fun calculateMovePoints(nextRouterPoint: CtripMapLatLng?, lastRouterPoints: List<CtripMapLatLng>): List<CtripMapLatLng> {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 20) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 20).accessFunc(20, arrayOf<Any?>(nextRouterPoint, lastRouterPoints), this) as List<CtripMapLatLng>
            } else {
                val moveLatLngs = ArrayList<CtripMapLatLng>()
                if (nextRouterPoint == null) return moveLatLngs
                val nextPointIndex = lastRouterPoints.indexOf(nextRouterPoint)
                // Index -1 (not on the route) and index 0 (the first point) both give an empty
                // list, so a non-empty result always has at least two points.
                if (nextPointIndex <= 0) return moveLatLngs

                for (i in 0..nextPointIndex) {
                    moveLatLngs += lastRouterPoints[i]
                }
                return moveLatLngs
            }
        }

        /**
         * Produces one heading per point. Each angle runs from the previous point to the current
         * one, and the final angle is repeated so the list length equals movePoints.size. For
         * example, points A, B, C give [angle(A,B), angle(B,C), angle(B,C)].
         */
        @JvmStatic
        fun calculateMoveAngles(currentPos: CtripMapLatLng, movePoints: List<CtripMapLatLng>): List<Int> {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 21) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 21).accessFunc(21, arrayOf<Any?>(currentPos, movePoints), this) as List<Int>
            } else {
                val movePointsAngle = ArrayList<Int>()
                if (movePoints.isEmpty()) return movePointsAngle
                // A single point has no direction, so it gets 0.
                if (movePoints.size == 1) {
                    movePointsAngle += 0
                    return movePointsAngle
                }
                var angle: Int
                var lastPoint = movePoints[0]

                for (i in 1 until movePoints.size) {
                    val point = movePoints[i]
                    // Only the current point is validated. An invalid point gets angle 0 but still
                    // becomes lastPoint, so the next angle is measured from it; an invalid first
                    // point is never checked.
                    angle = if (isLocationValidate(point)) {
                        getAngle(lastPoint, point).toInt()
                    } else {
                        0
                    }
                    movePointsAngle += angle
                    lastPoint = point
                    if (i == movePoints.size - 1) {
                        // 最后一个点，延续上一个点的角度
                        movePointsAngle += angle
                    }
                }

                JsonUtils.toJson(movePointsAngle)
                return movePointsAngle
            }
        }

        /**
         * Scans the whole route for the point closest to nextCarPos by getDistance. The strict
         * less-than keeps the earliest of several equally near points, and an empty route returns
         * null.
         */
        @JvmStatic
        fun calculateNearestPoint(nextCarPos: CtripMapLatLng, lastRouterPoints: List<CtripMapLatLng>): CtripMapLatLng? {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 19) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 19).accessFunc(19, arrayOf<Any?>(nextCarPos, lastRouterPoints), this) as CtripMapLatLng?
            } else {
                if (lastRouterPoints.isEmpty()) {
                    return null
                }
                // Seeding with element 0 means the forEach compares it against itself once, which
                // changes nothing.
                var nearestPoint: CtripMapLatLng = lastRouterPoints[0]
                var distance = getDistance(nextCarPos, nearestPoint)
                lastRouterPoints.forEach {
                    val distanceBetweenPoint = getDistance(nextCarPos, it)
                    if (distanceBetweenPoint < distance) {
                        distance = distanceBetweenPoint
                        nearestPoint = it
                    }
                }

                return nearestPoint
            }
        }

        /**
         * Gives the change in latitude over the change in longitude. A vertical segment, including
         * two identical points, returns Double.MAX_VALUE as the marker getAngle checks for.
         */
        @JvmStatic
        private fun getSlope(fromPoint: CtripMapLatLng, toPoint: CtripMapLatLng): Double {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 17) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 17).accessFunc(17, arrayOf<Any?>(fromPoint, toPoint), this) as Double
            } else {
                return if (toPoint.longitude == fromPoint.longitude) {
                    Double.MAX_VALUE
                } else {
                    (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude)
                }
            }
        }

        /**
         * Returns a heading in degrees with north as 0: north 0, south 180, east -90, west 90.
         * Example: from (0,0) to lat 1, lng 1 the slope is 1 and atan gives 45; longitude
         * increases, so -90 is added, giving -45.
         */
        @JvmStatic
        fun getAngle(fromPoint: CtripMapLatLng, toPoint: CtripMapLatLng): Double {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 18) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 18).accessFunc(18, arrayOf<Any?>(fromPoint, toPoint), this) as Double
            } else {
                val slope = getSlope(fromPoint, toPoint)
                return when {
                    slope == Double.MAX_VALUE -> {
                        // Identical points also reach this branch and, since the latitude is not
                        // greater, give 180.
                        if (toPoint.latitude > fromPoint.latitude) 0.0 else 180.0
                    }
                    else -> {
                        // atan spans -90 to 90 degrees, and the ±90 offset picks the half-plane
                        // from the longitude direction. Results therefore run from -180 to 180 and
                        // grow counter-clockwise. For example, south-west (lat -1, lng -1) gives
                        // 45+90=135. The Float offset is widened to Double.
                        180 * (atan(slope) / Math.PI) + (if (toPoint.longitude < fromPoint.longitude) 90.0f else -90.0f)
                    }
                }
            }
        }

        /**
         * Measures the distance with DistanceUtil after converting both points to BD09 LatLng.
         * -1.0 signals a null input or a failed conversion.
         */
        @JvmStatic
        fun getDistance(mapLatLng1: CtripMapLatLng?, mapLatLng2: CtripMapLatLng?): Double {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 13) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 13).accessFunc(13, arrayOf<Any?>(mapLatLng1, mapLatLng2), this) as Double
            } else {
                if (mapLatLng1 == null || mapLatLng2 == null) {
                    return -1.0
                }
                val latLng1 = mapLatLng1.convertBD02LatLng()
                val latLng2 = mapLatLng2.convertBD02LatLng()
                if (latLng1 != null && latLng2 != null) {
                    return DistanceUtil.getDistance(latLng1, latLng2)
                }
            }
            // Reached when either conversion returns null; the dispatched path has already
            // returned.
            return -1.0
        }

        /**
         * 定位失败的点不参与查询
         */
        @JvmStatic
        fun filterMapLatLngList(points: ArrayList<CtripMapLatLng>?): List<CtripMapLatLng> {
            return if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 25) != null) {
                ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 25).accessFunc(25, arrayOf<Any?>(points), this) as List<CtripMapLatLng>
            } else {
                // A null input gives an empty list, and the result is always a new list, never the
                // input itself.
                val validLatLngList = ArrayList<CtripMapLatLng>()
                points?.forEach {
                    if (isLocationValidate(it)) {
                        validLatLngList.add(it)
                    }
                }
                validLatLngList
            }
        }

        /**
         * Wraps Baidu map LatLng points as BD09 CtripMapLatLng, dropping null and invalid entries,
         * so the output can be shorter than the input.
         */
        @JvmStatic
        fun convertLatLngList(points: List<LatLng?>?): List<CtripMapLatLng> {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 16) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 16).accessFunc(16, arrayOf<Any?>(points), this) as List<CtripMapLatLng>
            } else {
                val validLatLngList = ArrayList<CtripMapLatLng>()
                points?.forEach {
                    if (it != null && isLocationValidate(it.latitude, it.longitude)) {
                        validLatLngList.add(CtripMapLatLng(GeoType.BD09, it.latitude, it.longitude))
                    }
                }
                return validLatLngList
            }
        }

        /**
         * Checks exact equality of latitude, longitude and coordinateType, with no tolerance. Two
         * nulls count as the same point; a null against a real point does not.
         */
        @JvmStatic
        fun isSamePoint(p1: CTCoordinate2D?, p2: CTCoordinate2D?): Boolean {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 15) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 15).accessFunc(15, arrayOf<Any?>(p1, p2), this) as Boolean
            } else {
                return p1?.latitude == p2?.latitude && p1?.longitude == p2?.longitude && p1?.coordinateType == p2?.coordinateType
            }
        }

        /**
         * Same exact-match rule as the CTCoordinate2D overload, with the same null handling.
         */
        @JvmStatic
        fun isSamePoint(p1: CtripMapLatLng?, p2: CtripMapLatLng?): Boolean {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 14) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 14).accessFunc(14, arrayOf<Any?>(p1, p2), this) as Boolean
            } else {
                return p1?.latitude == p2?.latitude && p1?.longitude == p2?.longitude && p1?.coordinateType == p2?.coordinateType
            }
        }

        /**
         * Double.MIN_VALUE is the smallest positive double, not the most negative. Only a field
         * holding exactly that value is rejected here, and GeoUtils.isValidLatLng decides the
         * rest. A null coordinate is invalid.
         */
        @JvmStatic
        fun isLocationValidate(coordinate: CTCoordinate2D?): Boolean {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 10) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 10).accessFunc(10, arrayOf<Any?>(coordinate), this) as Boolean
            } else {
                if (coordinate == null) {
                    return false
                }
                val lat = coordinate.latitude
                val lng = coordinate.longitude
                return !(coordinate.latitude == Double.MIN_VALUE || coordinate.longitude == Double.MIN_VALUE) &&
                        GeoUtils.isValidLatLng(lat, lng)
            }
        }

        /**
         * Applies the same checks as the CTCoordinate2D overload; null is invalid.
         */
        @JvmStatic
        fun isLocationValidate(ctripMapLatLng: CtripMapLatLng?): Boolean {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 11) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 11).accessFunc(11, arrayOf<Any?>(ctripMapLatLng), this) as Boolean
            } else {
                if (ctripMapLatLng == null) return false
                val lat = ctripMapLatLng.latitude
                val lng = ctripMapLatLng.longitude
                return !(ctripMapLatLng.latitude == Double.MIN_VALUE || ctripMapLatLng.longitude == Double.MIN_VALUE) &&
                        GeoUtils.isValidLatLng(lat, lng)
            }
        }

        /**
         * A null latitude or longitude counts as invalid, which is what lets callers use !! after
         * a true result.
         */
        @JvmStatic
        fun isLocationValidate(latitude: Double?, longitude: Double?): Boolean {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 9) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 9).accessFunc(9, arrayOf<Any?>(latitude, longitude), this) as Boolean
            } else {

                return if (latitude == null || longitude == null ||
                        latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE)
                    false
                else
                    GeoUtils.isValidLatLng(latitude, longitude)
            }
        }

        /**
         * 按点位数量对百度地图的点位抽样
         */
        @JvmStatic
        fun constrictList(points: List<LatLng>?): List<CtripMapLatLng> {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 22) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 22).accessFunc(22, arrayOf<Any?>(points), this) as List<CtripMapLatLng>
            } else {
                // Conversion drops null and invalid points first, so the step is chosen from the
                // count of usable points.
                val ctripPoints = convertLatLngList(points)
                val originalSize = ctripPoints.size
                var step = 1
                // Fewer than 10 usable points keep the whole list (step 1).
                if (originalSize < 10) return sampleList(ctripPoints, step)

                // Examples: 30 points take step 5 and keep indices 0 to 25, six points. 700 take
                // step 50 and keep 14. 4999 take step 500 and keep 10. 12000 take step 100000 and
                // keep only the first point.
                step = when {
                    originalSize < 20 -> 2
                    originalSize < 50 -> 5
                    originalSize < 100 -> 10
                    originalSize < 500 -> 20
                    originalSize < 1000 -> 50
                    originalSize < 5000 -> 500
                    originalSize < 10000 -> 1000
                    else -> 100000
                }
                return sampleList(ctripPoints, step)
            }
        }

        /**
         * Keeps every step-th element starting at index 0. The last element survives only when its
         * index is a multiple of step; e.g. 7 points at step 3 keep indices 0, 3, 6, and 8 points
         * keep the same three, dropping index 7.
         */
        @JvmStatic
        fun sampleList(originalList: List<CtripMapLatLng>, step: Int): List<CtripMapLatLng> {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 23) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 23).accessFunc(23, arrayOf<Any?>(originalList, step), this) as List<CtripMapLatLng>
            } else {
                // A step of 1 or less returns the input list itself, not a copy.
                if (step <= 1) return originalList
                val list = ArrayList<CtripMapLatLng>()
                for (index in originalList.indices step step) {
                    list.add(originalList[index])
                }
                return list
            }
        }

        /**
         * Returns the centre of the bounding box of all non-null points. The box is built in BD09
         * and the result is tagged BD09, whatever system the inputs used.
         */
        @JvmStatic
        fun getBoundsCenter(points: List<CtripMapLatLng?>?): CtripMapLatLng? {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 24) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 24).accessFunc(24, arrayOf<Any?>(points), this) as CtripMapLatLng?
            } else {
                if (points.isNullOrEmpty()) return null
                val builder = LatLngBounds.Builder()
                // index counts non-null points, so a list holding only nulls returns null instead
                // of building empty bounds.
                var index = 0
                points.forEach {
                    it?.let { pls ->
                        index++
                        builder.include(pls.convertBD02LatLng())
                    }
                }

                if (index == 0) return null

                val latLngBounds = builder.build()
                val latLng = latLngBounds.center
                return CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude)
            }
        }

        /**
         * Inverse of getGeoType(CTCoordinateType): GCJ02 and WGS84 map across, and BD09, UNKNOWN
         * and null all become CTCoordinateType.UNKNOWN.
         */
        @JvmStatic
        fun getCTCoordinateType(type: GeoType?): CTCoordinateType {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 2) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 2).accessFunc(2, arrayOf<Any?>(type), this) as CTCoordinateType
            } else {
                return when (type) {
                    GeoType.GCJ02 -> CTCoordinateType.GCJ02
                    GeoType.WGS84 -> CTCoordinateType.WGS84
                    else -> CTCoordinateType.UNKNOWN
                }
            }
        }

        /**
         * 统一判断是否需要显示定位tips
         */
        @JvmStatic
        fun needShowTips(showTips: Boolean, installedTips: Boolean): Boolean {
            // showTips wins outright. Otherwise true comes back only once: on the first call with
            // installedTips set while CorpConfig.isNewVersion holds. After that the flag stays set
            // for as long as the class is loaded.
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 31) != null) {
                return ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 31).accessFunc(31, arrayOf<Any?>(
                        if (showTips) 1.toByte() else 0.toByte(),
                        if (installedTips) 1.toByte() else 0.toByte()), this) as Boolean
            } else {
                if (showTips) return true
                //仅首次定位弹tips
                if (installedTips && CorpConfig.isNewVersion && !isFirstLocateTipShowed) {
                    // Set before returning, so every later call without showTips returns false.
                    isFirstLocateTipShowed = true
                    return true
                }
                return false
            }
        }

        /**
         * 申请定位权限，授权后开始定位并将结果回调给listener
         * @param showTips 是否拉起权限弹框
         */
        @JvmStatic
        fun getCurrentPosByLocate(listener: CTLocationListener?, callBack: IPermissionCallBack? = null, showTips: Boolean? = false) {
            if (ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 30) != null) {
                ASMUtils.getInterface("b67575d28ff03ca9d9824e2511b72272", 30).accessFunc(30, arrayOf<Any?>(listener, callBack, showTips), this)
                return
            } else {
                // With no current activity, or one that is finishing, neither listener nor
                // callBack hears anything.
                val context: Activity = CorpEngine.currentActivity() ?: return
                if (context.isFinishing) return

                // Wraps listener so success and failure are forwarded first and then logged with
                // logDevTrace; the other callbacks are only forwarded. A null listener still gets
                // the logging.
                val innerLocationListener = object : CTLocationListener() {
                    override fun onCoordinateSuccess(coordinate: CTCoordinate2D?) {
                        if (ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 1) != null) {
                            ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 1).accessFunc(1, arrayOf<Any?>(coordinate), this)
                            return
                        }
                        listener?.onCoordinateSuccess(coordinate)
                        CtripActionLogUtil.logDevTrace("o_corp_location_success", coordinate)
                    }

                    override fun onLocationFail(failedType: CTLocation.CTLocationFailType?) {
                        if (ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 5) != null) {
                            ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 5).accessFunc(5, arrayOf<Any?>(failedType), this)
                            return
                        }
                        listener?.onLocationFail(failedType)
                        CtripActionLogUtil.logDevTrace("o_corp_location_fail", failedType)
                    }

                    override fun onGeoAddressSuccess(geoAddress: CTGeoAddress?) {
                        if (ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 2) != null) {
                            ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 2).accessFunc(2, arrayOf<Any?>(geoAddress), this)
                            return
                        }
                        listener?.onGeoAddressSuccess(geoAddress)
                    }

                    override fun onLocationCtripCity(ctripCity: CTCtripCity?) {
                        if (ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 3) != null) {
                            ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 3).accessFunc(3, arrayOf<Any?>(ctripCity), this)
                            return
                        }
                        listener?.onLocationCtripCity(ctripCity)
                    }

                    override fun onLocationGeoAddressAndCtripCity(geoAddress: CTGeoAddress?, ctripCity: CTCtripCity?) {
                        if (ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 4) != null) {
                            ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 4).accessFunc(4, arrayOf<Any?>(geoAddress, ctripCity), this)
                            return
                        }
                        listener?.onLocationGeoAddressAndCtripCity(geoAddress, ctripCity)
                    }

                    override fun onLocationFail(failedType: CTLocation.CTLocationFailType?, diagnosticMessageModel: DiagnosticMessageModel?) {
                        if (ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 6) != null) {
                            ASMUtils.getInterface("eca10618e745a819a813f1b6a8e2dad1", 6).accessFunc(6, arrayOf<Any?>(failedType, diagnosticMessageModel), this)
                            return
                        }
                        listener?.onLocationFail(failedType, diagnosticMessageModel)
                    }

                }

                // The current activity is cast to FragmentActivity, so it must be one. showTips is
                // passed on to the permission request.
                PermissionUtil.requestLocationPermission(context as FragmentActivity, object : IPermissionCallBack {
                    override fun onPermissionsGranted(granted: Boolean, permissions: MutableList<String>?) {
                        if (ASMUtils.getInterface("361a23f7a535a2cc0ae6983afd1d41a4", 1) != null) {
                            ASMUtils.getInterface("361a23f7a535a2cc0ae6983afd1d41a4", 1).accessFunc(1, arrayOf<Any?>(
                                    if (granted) 1.toByte() else 0.toByte(), permissions), this)
                            return
                        } else {
                            // callBack hears the outcome before locating starts. When permission
                            // is refused, only callBack is told and listener receives nothing.
                            callBack?.onPermissionsGranted(granted, permissions)
                            if (granted) {
                                val manager = CTLocationManager.getInstance(context)
                                // Locating starts only after a grant and reports through
                                // innerLocationListener rather than straight to the caller's
                                // listener; the start is then logged.
                                manager.startLocating("CORP", 15000, false,
                                        innerLocationListener, false)
                                CtripActionLogUtil.logDevTrace("o_corp_location_happen", null);
                            }
                        }
                    }

                }, showTips)
            }

        }

    }

}
