/*
 * Shows a ride's route on a map. ARouter injects the route points into tracePoints, and onCreate
 * builds the map inside the layout's container and moves the back button below the status bar.
 * Once the map reports it has loaded, onMapLoaded draws the route line, places start and end
 * icons, fits the camera and asks CorpMapPresenter to reverse-geocode both ends. Each answer comes
 * back through one shared callback, which places a text card with a place name at that point.
 * Every method first asks ASMUtils for a replacement keyed by a fixed string and a per-method
 * index; if one exists, it runs instead and the method returns at once.
 */
package com.ctrip.ct.ride

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.map.common.CorpMapPresenter
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.common.zoomAllAnnotationsToFitMapWithPadding
import com.ctrip.ct.map.model.ReverseGeoCodeResult
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.map.CMapProps
import ctrip.android.map.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapLoadedCallback
import ctrip.foundation.util.DeviceUtil
import ctrip.geo.convert.GeoType

/**
 * 行程轨迹页
 */
@Route(path = "/Business/RideTraceActivity")
class RideTraceActivity : BaseCorpActivity(), OnMapLoadedCallback {

    /**
     * Assigned only in initMapView during onCreate; the map callbacks and marker helpers all read
     * it, so none of them may run before onCreate has built the map.
     */
    private lateinit var mapView: CtripUnitedMapView

    /**
     * Filled by ARouter.inject in onCreate from the extra named key_ride_trace; it stays null when
     * the caller passes no such extra.
     */
    @JvmField
    @Autowired(name = "key_ride_trace")
    var tracePoints: ArrayList<CtripMapLatLng>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 1) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 1).accessFunc(1, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_trace)
        // Injection must happen before initMapView below, because the map's initial center is
        // derived from tracePoints.
        ARouter.getInstance().inject(this)
        initStatusBar()
        val mapContainer = findViewById<FrameLayout>(R.id.mapContainer)
        // The map view sits in its own full-size FrameLayout, which is then added to mapContainer
        // from the layout.
        val mapViewContainer = FrameLayout(this)
        mapViewContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mapViewContainer.addView(initMapView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mapContainer.addView(mapViewContainer)
        findViewById<RelativeLayout>(R.id.backBtn).apply {
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                // initStatusBar lets the window draw under the status bar, so the back button's
                // top margin is set to the status bar height plus 2dp to keep it below the bar.
                layoutParams.topMargin = CtripStatusBarUtil.getStatusBarHeight(this@RideTraceActivity) + DeviceUtil.getPixelFromDip(2f)
                this.layoutParams = layoutParams
            }
        }
        // Logs the raw injected points, including null, before any filtering.
        CtripActionLogUtil.logTrace("o_car_ride_trace_points", mutableMapOf("tracePoints" to tracePoints))
    }

    private fun initStatusBar() {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 2) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 2).accessFunc(2, arrayOf(), this)
            return
        }
        CtripStatusBarUtil.setTransparentForWindow(this)
        CtripStatusBarUtil.setLightStatuBar(this)
    }


    /**
     * Takes a View, the shape of a layout click handler; it navigates back first and then logs the
     * click.
     */
    fun onBackClick(v: View) {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 10) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 10).accessFunc(10, arrayOf(v), this)
            return
        }
        onBackPressed()
        logTrace("c_ride_tace_click_back")
    }


    private fun initMapView(): CtripUnitedMapView {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 3) != null) {
            return ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 3).accessFunc(3, arrayOf(), this) as CtripUnitedMapView
        }
        val props = CMapProps()
        // Centers on the bounding center of tracePoints when CorpMapUtils accepts it as a valid
        // location, otherwise on a fixed BD09 coordinate.
        props.setMapLatLng(if (CorpMapUtils.isLocationValidate(CorpMapUtils.getBoundsCenter(tracePoints)))
            CorpMapUtils.getBoundsCenter(tracePoints)!! else CtripMapLatLng(GeoType.BD09, 39.915119, 116.403963))
        // Zoom starts at 13 and is kept between 11 and 20; refreshCenter later moves the camera to
        // fit the markers.
        props.setInitalZoomLevel(13.0)
        props.setMaxZoomLevel(20)
        props.setMinZoomLevel(11)
        props.setBizType("BusinessTravel")
        mapView = CtripUnitedMapView(this, null, props)
        mapView.setNavBarVisibility(false)
        mapView.setToolBarVisibility(false)
        // Route drawing waits for this listener, because onMapLoaded does the drawing and
        // onMapLoadFailed does nothing.
        mapView.setMapLoadedCallbackListener(this)
        mapView.setCustomMapStyleFile(this, "custom_map_style_gray.sty")
        mapView.enableMapCustomStyle(true)
        return mapView
    }


    override fun onMapLoaded() {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 4) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 4).accessFunc(4, arrayOf(), this)
            return
        }
        // Only points kept by filterMapLatLngList are used. With fewer than two, no line can be
        // drawn, so no markers are added and no geocoding is requested. For example, three points
        // with one rejected leave two, and the line runs from the first kept point to the second.
        val validList = CorpMapUtils.filterMapLatLngList(tracePoints)
        if (validList.size < 2) return
        mapView.drawPolyline(validList, ContextCompat.getColor(this, R.color.text_color_gray_default), DeviceUtil.getPixelFromDip(8f), false, false)
        // Start and end are the first and last filtered points, so a rejected first raw point
        // moves the start to the next valid one.
        val startPos = validList[0]
        val destPos = validList[validList.size - 1]
        addMarker(startPos, CtripMapMarkerModel.MarkerIconType.START_POS)
        addMarker(destPos, CtripMapMarkerModel.MarkerIconType.DEST_POS)
        // Runs after both icons are added, so the camera fit includes them.
        refreshCenter()
        val presenter = CorpMapPresenter()
        // One callback object serves both requests; each answer carries its own location, which is
        // what places each card on the point it names.
        getReverseGeoCodeCallback().run {
            presenter.reverseGeoCode(this@RideTraceActivity, startPos, this)
            presenter.reverseGeoCode(this@RideTraceActivity, destPos, this)
        }
    }

    private fun getReverseGeoCodeCallback(): CorpMapPresenter.GetReverseGeoCodeCallback {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 6) != null) {
            return ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 6).accessFunc(6, arrayOf(), this) as CorpMapPresenter.GetReverseGeoCodeCallback
        }
        return object : CorpMapPresenter.GetReverseGeoCodeCallback {
            override fun onGetReverseGeoCodeResult(success: Boolean, location: CtripMapLatLng?, result: ReverseGeoCodeResult?) {
                if (ASMUtils.getInterface("51047ea7c99ddbde64dc4302f3a2262d", 1) != null) {
                    ASMUtils.getInterface("51047ea7c99ddbde64dc4302f3a2262d", 1).accessFunc(1, arrayOf<Any?>((if (success) 1 else 0).toByte(), location, result), this)
                    return
                }
                // Answers that arrive while the activity is finishing are dropped before any
                // marker is added, and they are not logged either.
                if (isFinishing) return
                if (success && result != null) {
                    // No POI list at all leaves the name empty, an empty list falls back to the semantic description
                    val name = result.poiRegions?.let { poiRegions ->
                        if (poiRegions.isNotEmpty()) {
                            // Only the first POI is consulted: if it is null or has an empty name,
                            // the semantic description is used instead, even when later POIs have
                            // names.
                            if (!TextUtils.isEmpty(poiRegions[0]?.name)) poiRegions[0]!!.name else result.sematic_description
                        } else {
                            result.sematic_description
                        }
                    }
                    // A null poiRegions gives a null name, and addWordMarker then returns without
                    // adding a card.
                    addWordMarker(location, name)
                }
                // Reached for failed lookups too, so every answer that passes the finishing check
                // is logged.
                CtripActionLogUtil.logTrace("o_reverse_geocoding", mutableListOf("location" to location, "result" to result))
            }
        }
    }

    private fun addMarker(location: CtripMapLatLng?,
                          iconType: CtripMapMarkerModel.MarkerIconType) {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 5) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 5).accessFunc(5, arrayOf(location, iconType), this)
            return
        }
        // Invalid locations are skipped silently instead of being handed to the map.
        if (!CorpMapUtils.isLocationValidate(location)) return
        val markerModel = CtripMapMarkerModel().apply {
            mType = CtripMapMarkerModel.MarkerType.ICON
            mIconType = iconType
            mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
            mCoordinate = location
            isSelected = false
        }
        mapView.addMarker(markerModel, null)
    }

    private fun addWordMarker(targetPoint: CtripMapLatLng?, address: String?) {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 7) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 7).accessFunc(7, arrayOf(targetPoint, address), this)
            return
        }
        // An empty or null address or an invalid point means no card, which covers failed name
        // lookups.
        if (TextUtils.isEmpty(address) || !CorpMapUtils.isLocationValidate(targetPoint)) return
        val markerModel = CtripMapMarkerModel().apply {
            mType = CtripMapMarkerModel.MarkerType.CARD
            mCardType = CtripMapMarkerModel.MarkerCardType.WORDS
            mTitle = address
            wordsMultiline = true
            mMakerColorType = CtripMapMarkerModel.MarkerColorType.WHITE
            // The card is offset from its anchor by these fixed amounts, so the text is not drawn
            // exactly on the point.
            yOffset = 30
            xOffset = -200
            wordsColor = Color.BLACK
            mCoordinate = targetPoint
        }
        mapView.addMarker(markerModel, null)
    }


    private fun refreshCenter() {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 8) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 8).accessFunc(8, arrayOf(), this)
            return
        }
        // Guards against moving the camera of a closing screen.
        if (isFinishing) return
        // Fits all annotations with 30dp of padding on the sides and 40dp at the top and bottom,
        // converted to pixels; the extension reads the keys left, top, right and bottom.
        mapView.zoomAllAnnotationsToFitMapWithPadding(mutableMapOf<String, Int>().apply {
            put("left", DeviceUtil.getPixelFromDip(30f))
            put("top", DeviceUtil.getPixelFromDip(40f))
            put("right", DeviceUtil.getPixelFromDip(30f))
            put("bottom", DeviceUtil.getPixelFromDip(40f))
        })
    }


    /**
     * A load failure adds nothing, so the map stays at its initial center with no route or
     * markers.
     */
    override fun onMapLoadFailed() {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 9) != null) {
            ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 9).accessFunc(9, arrayOf(), this)
            return
        }
    }


    /**
     * Returns a fixed page code; only a replacement registered for index 11 can change it.
     */
    override fun generatePageCode(): String {
        if (ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 11) != null) {
            return ASMUtils.getInterface("dd8af4495774e4c78fbb008c7fad229a", 11).accessFunc(11, arrayOf(), this) as String
        }
        return "10650041534"
    }

}
