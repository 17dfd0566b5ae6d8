/*
 * Shows one target place on an embedded map inside a fragment, with an icon marker and a card that
 * starts navigation, and can also draw a driving route from the device's own position. In onCreate
 * the "GPSInfo" JSON argument is read into the target fields, and targetMapLatLng is built from
 * them. onCreateView then builds the map view from those fields, so parsing has to happen first.
 * When the map reports it has loaded, the marker is added. If routing is requested, continuous
 * locating starts and a worker thread waits for a fix before the route is drawn on the UI thread.
 */
package com.ctrip.ct.map.hotelmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.common.CorpCommonUtils
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.map.common.CorpMapUtils
import com.google.gson.JsonParser

import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocationManager
import ctrip.android.map.BaseRouter
import ctrip.android.map.CMapLocation
import ctrip.android.map.CMapMarker
import ctrip.android.map.CMapMarkerCallback
import ctrip.android.map.CMapProps
import ctrip.android.map.CMapRouterCallback
import ctrip.android.map.ContinuousLocationManager
import ctrip.android.map.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripMapRouterModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapLoadedCallback
import ctrip.android.map.OnMapStatusChangeListener
import ctrip.android.map.baidu.CBaiduMapView
import ctrip.android.map.google.CGoogleMapView
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.DeviceUtil

class HotelLocationComponent : BaseFragment(), OnMapLoadedCallback, OnMapStatusChangeListener {

    private val logTag: String = HotelLocationComponent::class.java.canonicalName
    /**
     * Assigned only in initMapView, which runs from onCreateView, so the lifecycle and zoom
     * methods below need the view to have been created first or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit private var mMapView: CtripUnitedMapView

    override fun onMapLoadFailed() {

    }

    /**
     * Both stay 0.0 unless GPSInfo supplies them; initMapView centres on the target only when
     * CorpMapUtils.isLocationValidate accepts this pair.
     */
    private var targLat: Double = 0.0
    private var targLng: Double = 0.0

    /// 当前位置
    @Volatile
    private var currentLocation: CtripMapLatLng? = null
    /// destination位置
    private var targetMapLatLng: CtripMapLatLng? = null

    /**
     * Starts at 18 and moves by 0.5 per zoom call; the map's own bounds of 11 and 20 are set in
     * initMapView.
     */
    private var zoomLevel = 18.0//11.0-20.0

    private var targetDesc: String = ""
    /**
     * sourceType and isOversea only feed CorpMapUtils.getGeoType to pick the coordinate type;
     * showType "route" turns on routing in needRoute.
     */
    private var sourceType: Int = 1
    private var showType = "viewMap"
    private var isOversea: Boolean? = null

    override fun onMapCenterChange(center: CtripMapLatLng?) {
        "onMapCenterChange: targLat = ${center?.latitude} , targLng = $${center?.longitude} , coordinateType = $${center?.coordinateType}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CTLocationManager.getInstance(mContext)

        // Must come before the next line, because the target coordinate is built from the fields
        // it fills; with no arguments the defaults 0.0, 0.0, source 1 and a null overseas flag are
        // used.
        arguments?.let { generateGPSInfo(it) }

        targetMapLatLng = CtripMapLatLng(CorpMapUtils.getGeoType(sourceType, targLat, targLng, isOversea), targLat, targLng)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mFrame = FrameLayout(mContext)
        mFrame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        val mapView = initMapView()
        mFrame.addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return mFrame
    }


    /**
     * Custom-icon marker centred on the target; it shares its coordinate with the bubble so the
     * card sits directly above the icon.
     */
    private fun createMarkerModel(): CtripMapMarkerModel {
        val markerModel = CtripMapMarkerModel()
        markerModel.mType = CtripMapMarkerModel.MarkerType.ICON
        markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM
        markerModel.markerRes = R.drawable.location_position_2
        markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        markerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        markerModel.selectedOffsetDirection = markerModel.offsetDirection

        markerModel.mCoordinate = targetMapLatLng
        return markerModel
    }

    /**
     * Card with the navigate button, placed above the point; an empty targetDesc gives an empty
     * title.
     */
    private fun createBubbleModel(): CtripMapMarkerModel {
        val bubbleModel = CtripMapMarkerModel()
        bubbleModel.mType = CtripMapMarkerModel.MarkerType.CARD
        bubbleModel.mCardType = CtripMapMarkerModel.MarkerCardType.WHITE_WITH_ORANGE_BUTTON
        bubbleModel.mActionBtnTitle = getString(R.string.navigate)
        bubbleModel.mTitle = targetDesc
        bubbleModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.UP
        bubbleModel.selectedOffsetDirection = bubbleModel.offsetDirection
        bubbleModel.mCoordinate = targetMapLatLng
        return bubbleModel
    }

    /**
     * Each key has its own try, so a bad value falls back to that field's default without losing
     * the others. For example, {"latitude":"abc","longitude":121.5} leaves targLat at 0.0 and sets
     * targLng to 121.5. The outer catch covers text that is not JSON or a root that is not an
     * object, and then every field keeps its default.
     */
    private fun generateGPSInfo(mBundle: Bundle) {
        val gps = mBundle.getString("GPSInfo")
        gps?.let {
            try {
                val parser = JsonParser()
                val obj = parser.parse(gps)
                val jsonElement = obj.asJsonObject
                jsonElement?.let {
                    if (jsonElement.has("latitude")) {
                        targLat = try {
                            jsonElement.get("latitude").asDouble
                        } catch (e: Exception) {
                            0.0
                        }
                    }
                    if (jsonElement.has("longitude")) {
                        targLng = try {
                            jsonElement.get("longitude").asDouble
                        } catch (e: Exception) {
                            0.0
                        }
                    }
                    if (jsonElement.has("type")) {
                        showType = try {
                            jsonElement.get("type").asString
                        } catch (e: Exception) {
                            "viewMap"
                        }
                    }
                    if (jsonElement.has("locDescription")) {
                        targetDesc = try {
                            jsonElement.get("locDescription").asString
                        } catch (e: Exception) {
                            ""
                        }
                    }
                    if (jsonElement.has("source")) {
                        sourceType = try {
                            jsonElement.get("source").asInt
                        } catch (e: Exception) {
                            1
                        }
                    }
                    if (jsonElement.has("aboardLoc")) {
                        isOversea = try {
                            jsonElement.get("aboardLoc").asBoolean
                        } catch (e: Exception) {
                            // Unlike the other keys, a bad aboardLoc value resets the flag to null
                            // and lets getGeoType decide without it.
                            null
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Logged whenever GPSInfo is present, even when parsing failed, with the raw string.
            CtripActionLogUtil.logTrace("o_hotel_map_init_data", mutableMapOf(
                    "pageName" to "10650038105",
                    "gps" to gps
            ))
        }
    }

    private fun initMapView(): CtripUnitedMapView {
        val CMapProps = CMapProps()
        // Without a valid target the map keeps its own default centre; onMapLoaded still tries to
        // move to the target later.
        if (CorpMapUtils.isLocationValidate(targLat, targLng)) {
            CMapProps.mapLatLng = targetMapLatLng

            "initMapView: targLat = $targLat , targLng = $targLng"
        }
        CMapProps.initalZoomLevel = zoomLevel
        CMapProps.maxZoomLevel = 20
        CMapProps.minZoomLevel = 11
        CMapProps.bizType = "BusinessTravel"
        // The view is built from these props, so the centre and zoom bounds must be set before
        // this line; registering this fragment as listener is what drives onMapLoaded.
        mMapView = CtripUnitedMapView(mContext, null, CMapProps)
        mMapView.setNavBarVisibility(false)
        mMapView.setToolBarVisibility(false)
        mMapView.setMapLoadedCallbackListener(this)
        mMapView.setOnMapStatusChangeListener(this)
        // Logs which map implementation backs the view, off the UI thread; any other
        // implementation gives an empty message.
        ThreadUtils.runOnBackgroundThread(object :Runnable{
            override fun run() {
                val message = when(mMapView.mapView){
                    is CBaiduMapView -> "initMapView: mMapView is BaiduMapView"
                    is CGoogleMapView -> "initMapView: mMapView is GoogleMapView"
                    else -> ""
                }

                CtripActionLogUtil.logTrace("o_hotel_map_init_view", mutableMapOf(
                        "pageName" to "10650038105",
                        "message" to message))
            }

        })
        return mMapView
    }

    /**
     * Called from the marker's click callback; currentLocation may still be null if no fix has
     * arrived yet.
     */
    fun mapNavi() {
        CorpMapUtils.mapNavi(activity, currentLocation, targetMapLatLng, targetDesc)
        sendLogTrace("c_hotel_map_navigate")
    }

    /**
     * Each call moves by 0.5, for example 18.0 to 18.5.
     */
    fun mapZoomIn() {
        zoomLevel = (zoomLevel + 0.5).coerceAtMost(20.0)
        mMapView.setZoomLevel(zoomLevel.toDouble())
    }

    fun mapZoomout() {
        zoomLevel = (zoomLevel - 0.5).coerceAtLeast(11.0)
        mMapView.setZoomLevel(zoomLevel.toDouble())
    }


    /**
     * The marker is added first in every case; the route is built only when needRoute is true.
     */
    override fun onMapLoaded() {
        showTargetMarker()
        if (needRoute()) {
            startLocate()
            // Wait up to 1.5 s for a valid location before drawing the route
            object : Thread() {
                override fun run() {
                    // Sets a deadline 1500 ms ahead and keeps checking currentLocation; on timeout
                    // the thread returns and no route is drawn.
                    val leftTime = System.currentTimeMillis() + 1500
                    while (!CorpMapUtils.isLocationValidate(currentLocation)) {
                        val current = System.currentTimeMillis()
                        if (leftTime - current <= 0) {
                            return
                        }
                    }

                    // The route touches the map view, so drawing is posted back to the UI thread.
                    ThreadUtils.runOnUIThread(object : Runnable {
                        override fun run() {
                            showRouterToTarget()
                        }
                    })
                }
            }.start()
        }
        // Runs right away, without waiting for the route thread. Comparing with false means a null
        // result does not move the map.
        if ((mMapView.isPointInScreen(targetMapLatLng) == false)) {
            mMapView.moveToPosition(targetMapLatLng, false)
        }
    }

    private fun showTargetMarker() {
        val markerModel = createMarkerModel()
        val bubbleModel = createBubbleModel()
        // Drag events are ignored; a click on the marker starts navigation through mapNavi.
        val marker = mMapView.addMarkerWithBubble(markerModel, bubbleModel, null, object : CMapMarkerCallback<CMapMarker> {
            override fun onMarkerDragStart(mapMarker: CMapMarker?) {
            }

            override fun onMarkerDrag(mapMarker: CMapMarker?) {
            }

            override fun onMarkerDragEnd(mapMarker: CMapMarker?) {
            }

            override fun onMarkerClick(mapMarker: CMapMarker?) {
                mapNavi()
            }
        })
        marker.showBubble(false)
    }

    private fun startLocate() {

        // Each successful fix replaces currentLocation, which ends the wait loop in onMapLoaded.
        // Failures are ignored, so that loop simply times out.
        ContinuousLocationManager.getInstance().startLocating(4000, 10 * 1000, 10, CorpCommonUtils.isAppOnForeground(), object :
                ContinuousLocationManager.OnContinuousLocationListener {
            override fun onLocationSuccess(coordinate: CTCoordinate2D?) {
                currentLocation = CorpMapUtils.convertCTCoordinate2D2CtripLatLng(coordinate)
            }

            override fun onLocationFailed() {
            }

        })
    }

    private fun showRouterToTarget() {
        val mapLocation = mMapView.mapLocation
        mapLocation?.enableLocationDirection(true)

        // The position of the map's own location marker replaces currentLocation and becomes the
        // start of a driving route to the target.
        mMapView.showCurrentLocation(CMapLocation.OnLocationMarkerShowedListener { mStartLatLng ->
            run {
                currentLocation = mStartLatLng
                val mapRouterModel = CtripMapRouterModel()
                mapRouterModel.let {
                    it.mRouterType = CtripMapRouterModel.RouterType.DRIVING
                    it.mStartLatLng = mStartLatLng
                    it.mEndLatLng = targetMapLatLng

                    it.isFromCRN = false
                    it.isShowDirection = true
                }
                val router = mMapView.buildRouter(mapRouterModel, null, object : CMapRouterCallback<BaseRouter> {
                    override fun onMapRouterCallback(status: Boolean, router: BaseRouter?) {
                        // Runs whatever the status is: the map animates to fit both the target and
                        // the current position, with 20 dp padding on every side.
                        val paddings = mutableMapOf<String, Int>()
                        paddings["left"] = DeviceUtil.getPixelFromDip(20f)
                        paddings["right"] = DeviceUtil.getPixelFromDip(20f)
                        paddings["bottom"] = DeviceUtil.getPixelFromDip(20f)
                        paddings["top"] = DeviceUtil.getPixelFromDip(20f)
                        mMapView.animateToRegionWithPadding(mutableListOf(targetMapLatLng, currentLocation), paddings)
                    }

                    override fun onMapRouterClickCallback(router: BaseRouter?) {
                    }
                })
                // Any earlier route is cleared before the new one is drawn, so repeated calls do
                // not stack routes.
                mMapView.clearRouter()
                router.draw()
            }
        })
    }

    private fun needRoute(): Boolean {
        // With the default showType "viewMap" and the debug flag off, no locating or routing
        // happens.
        return (DebugConfig.openHotelMapRouter || showType == "route")
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
        // Locating resumes and stops with the fragment, through the shared
        // ContinuousLocationManager instance.
        ContinuousLocationManager.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
        ContinuousLocationManager.getInstance().stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the map view; it relies on onCreateView having assigned mMapView.
        mMapView.onDestroy()
    }

    override fun onZoomChange(zoom: Double) {
        zoomLevel = zoom
    }
}
