/*
 * Drives a ride-tracking map: it places car, start, end and ETA bubble markers on a
 * CtripUnitedMapView, builds driving routes, slides the car along the last route and moves the
 * camera to fit the points. Callers push positions through updateWaitService (a driver position)
 * or updateOnService (the current location, replaced by the data helper's driver position when
 * valid). Both ask needUpdateRouter whether to act, then move the car and rebuild the route. The
 * route callback stores distance, duration and line points, updates the bubble and, on the first
 * or a forced route, recenters and notifies CallBack. Continuous location results arrive through
 * the listener methods and only update currentLocation, and clear() resets markers and flags so
 * the next update starts over.
 */
package com.ctrip.ct.ride.helper

import com.ctrip.ct.R
import com.ctrip.ct.common.CorpCommonUtils
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.base.Env
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.debug.MapTestData
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.common.moveMarker
import com.ctrip.ct.map.common.showBubble

import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocationListener
import ctrip.android.location.CTLocationManager
import ctrip.android.location.CTLocationUtil
import ctrip.android.map.BaseRouter
import ctrip.android.map.CMapMarker
import ctrip.android.map.CMapRouterCallback
import ctrip.android.map.ContinuousLocationManager
import ctrip.android.map.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripMapRouterModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.baidu.CBaiduRouter
import ctrip.android.map.baidu.MarkerAnimationExecuteListener
import ctrip.android.map.google.CGoogleRouter
import ctrip.foundation.util.DeviceUtil

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.roundToInt

class RideMapController(view: CtripUnitedMapView, helper: CorpRideDataHelper) : ContinuousLocationManager.OnContinuousLocationListener {
    var dataHelper: CorpRideDataHelper = helper
        get() {
            return field
        }
        set(value) {
            field = value
        }

    private var updateRouterCount = 0
    private val tag = RideMapController::class.java.canonicalName
    private var lastLocation: CtripMapLatLng? = null
    private var lastDrivePosition: CtripMapLatLng? = null
    private var currentCarPos: CtripMapLatLng? = null
    private val mapView: CtripUnitedMapView = view
    /**
     * Entries are only ever cleared here, in clear(); nothing in this class adds to the map.
     */
    private val markerMap: MutableMap<String, CMapMarker> = linkedMapOf()
        private get

    var callback: CallBack? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var trailingPoint: CtripMapLatLng? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * Handle returned by CTLocationManager.startLocating, kept so stopLocate can cancel that same
     * request.
     */
    private var locatedClient: Any? = null

    private var carMarker: CMapMarker? = null
    private var bubbleMarker: CMapMarker? = null
    private var startMarker: CMapMarker? = null
    private var endMarker: CMapMarker? = null

    /**
     * Route length and time from the last successful route, read by getBubbleDesc; they stay at
     * 0.0 until a route succeeds.
     */
    private var distance: Double = 0.0
    private var duration: Double = 0.0
    private var paddingLeft: Int = 0
    private var paddingTop: Int = 0
    private var paddingRight: Int = 0
    private var paddingBottom: Int = 0
    /**
     * Stays true until the first successful route, so needUpdateRouter always asks for a route
     * before then and the route callback recenters once; clear() sets it back to true.
     */
    private var noRouterExist: Boolean = true

    var currentCTCoordinate2D: CTCoordinate2D? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var forceRefresh: Boolean = false
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var currentLocation: CtripMapLatLng? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * Set only by the route callback, which gives it the reduced point list from
     * CorpMapUtils.constrictList; moveCarMarker walks it and refreshCenter adds it to the camera
     * fit.
     */
    private var currentRouterPoints: List<CtripMapLatLng>? = null
        get() {
            return field
        }

    /**
     * Starts true, so the first successful route triggers handleRefreshIfNeed; handleRefreshIfNeed
     * clears it once the callback has been sent, and needUpdateRouter sets it again when
     * forceRefresh is consumed.
     */
    var forceUpdateRouter: Boolean = true
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * Add car marker which is moving during status between "on service" and "wait service".
     */
    private fun addCarOverlay(ctripMapLatLng: CtripMapLatLng?) {
        // Null or invalid positions are ignored, which leaves carMarker null so the next update
        // tries again; on success currentCarPos becomes the start point for the first move
        // animation.
        ctripMapLatLng?.let {
            if (CorpMapUtils.isLocationValidate(it)) {
                currentCarPos = it
                carMarker = mapView.addMarker(createCarMarkerModel(it), null)
            }
        }
    }

    /**
     * Creates a default-style icon marker that starts unselected; callers keep the returned marker
     * so it is added only once.
     */
    private fun addMarker(location: CtripMapLatLng,
                          iconType: CtripMapMarkerModel.MarkerIconType): CMapMarker {
        val model = CtripMapMarkerModel()
        model.mType = CtripMapMarkerModel.MarkerType.ICON
        model.mIconType = iconType
        model.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        model.mCoordinate = location
        model.isSelected = false

        return mapView.addMarker(model, null)
    }

    private fun clearAllPolyLineForProxyView() {
        // Removes both proxy polylines and the drawn router, so no old route stays on screen after
        // clear().
        mapView.clearAllPolyLineForProxyView()
        mapView.clearRouter()
    }

    private fun createCarMarkerModel(coordinate: CtripMapLatLng): CtripMapMarkerModel {
        val model = CtripMapMarkerModel()
        model.mType = CtripMapMarkerModel.MarkerType.ICON
        model.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM
        model.markerRes = R.drawable.icar_car
        model.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT
        // Centre offset anchors the car icon on its coordinate instead of above it; the selected
        // state uses the same offset so selecting it does not shift it.
        model.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER
        model.selectedOffsetDirection = model.offsetDirection
        model.mCoordinate = coordinate
        return model
    }

    /**
     * Extra padding steps for short trips, judged from the first two points: distance 0 or less
     * gives 0, under 500 gives 2, under 1000 gives 1, anything else 0. For example 300 gives 2,
     * which refreshCenter turns into 40 dp.
     */
    private fun getAppendPaddingFactor(start: CtripMapLatLng, end: CtripMapLatLng): Int {
        val distance = CorpMapUtils.getDistance(start, end)
        var factor = 2
        if (distance <= 0) {
            factor = 0
        } else if (distance < 500) {
            factor = 2
        } else if (distance < 1000) {
            factor = 1
        } else {
            factor = 0
        }
        return factor
    }

    private fun getBubbleDesc(): String {
        // Distance is shown in kilometres with one decimal and duration in whole minutes, treating
        // the stored values as metres and seconds: 2345 and 380 give 2.3 and 6. Each number is
        // wrapped in color tags for the bubble card.
        return "<color:#fb5112>${((distance / 1000) * 10).roundToInt() / 10.0}</color>公里，大约<color:#fb5112>${(duration / 60).roundToInt()}</color>分钟"
    }

    private fun handleRefreshIfNeed(startLatLng: CtripMapLatLng?, desLatLng: CtripMapLatLng?, buildRouterStatus: Boolean = false) {
        // The callback fires for a successful route or, in status 2, while forceUpdateRouter is
        // set. The camera is recentered with padding on every call, including failed or invalid
        // route requests.
        if (buildRouterStatus || (forceUpdateRouter && dataHelper.status == 2)) {
            forceUpdateRouter = false
            callback?.forceRefreshSuccessful(buildRouterStatus)
        }
        refreshCenter(true, startLatLng, desLatLng)
    }

    /**
     * Returns true only when an animation was started; updateCarAndRouter relies on false to
     * request the route at once instead of waiting for the animation to finish.
     */
    private fun moveCarMarker(nextCarPos: CtripMapLatLng?,
                              currentCarPos: CtripMapLatLng?, currentRouterPoints: List<CtripMapLatLng>?,
                              animationListener: MarkerAnimationExecuteListener): Boolean {
        val sdkCarPos = carMarker ?: return false
        nextCarPos ?: return false

        val carPos: CtripMapLatLng = currentCarPos ?: return false
        if (!CorpMapUtils.isLocationValidate(nextCarPos) || !CorpMapUtils.isLocationValidate(carPos)) {
            return false
        }

        // The path always starts at the car's current position and ends at the new one. Route
        // points in between make the car follow the road rather than jump in a straight line.
        val movePoints = ArrayList<CtripMapLatLng>()
        movePoints.add(carPos)

        if (currentRouterPoints != null) {
            val index = currentRouterPoints.indexOf(carPos)
            // If the car is not on the stored route (-1) or is on its last point, the path resumes
            // from the route point nearest the new position. Otherwise it takes every point after
            // the car's index: on a 5-point route with the car at index 1, points 2 to 4 are
            // added.
            if (index <= -1 || index >= currentRouterPoints.size - 1) {
                val nearestPoint = CorpMapUtils.calculateNearestPoint(nextCarPos, currentRouterPoints)
                val subPoints = CorpMapUtils.calculateMovePoints(nearestPoint, currentRouterPoints)
                movePoints.addAll(subPoints)
            } else {
                for (i in index + 1..currentRouterPoints.size - 1) {
                    movePoints.add(currentRouterPoints[i])
                }
            }

        }

        movePoints.add(nextCarPos)
        // One heading per step of the path; if none can be computed the move is abandoned and
        // false is returned.
        val angles = CorpMapUtils.calculateMoveAngles(carPos, movePoints)
        if (angles.isNullOrEmpty()) {
            return false
        }

        moveMarker(mapView, sdkCarPos, movePoints, angles, 1000, animationListener)
        return true
    }

    private fun needUpdateRouter(driver: CtripMapLatLng? = null): Boolean {
        var updateRouter: Boolean
        // forceRefresh is one-shot: it is cleared here and turned into forceUpdateRouter, so the
        // next successful route also runs handleRefreshIfNeed and notifies the callback.
        if (forceRefresh) {
            forceRefresh = false
            forceUpdateRouter = true
            return true
        }

        when (dataHelper.status) {
            2 -> {
                // Status 2 works from the driver position passed in and rebuilds only when no
                // route exists yet, no earlier driver position is stored, or the driver moved more
                // than 5 by CorpMapUtils.getDistance.
                if (!CorpMapUtils.isLocationValidate(driver)) {
                    updateRouter = false
                } else {
                    val lastDrive = lastDrivePosition
                    updateRouter = if (noRouterExist) true else if (lastDrive == null || CorpMapUtils.getDistance(driver, lastDrive)
                            > 5) true else false
                }
            }
            3 -> {
                // Status 3 compares currentLocation with the location stored after the last
                // rebuild and uses a threshold of 10. Any other status never rebuilds the route.
                val last = lastLocation
                updateRouter = if (noRouterExist) true else if (last == null || CorpMapUtils.getDistance(last, currentLocation)
                        > 10) true else false
            }
            else -> updateRouter = false
        }
        return updateRouter
    }

    private fun resetUpdateRouterCount() {
        updateRouterCount = 0
    }

    private fun searchRouteResult(start: CtripMapLatLng?, end: CtripMapLatLng?) {
        // Without two valid points no route is requested, but the camera is still fitted to
        // whatever valid points and stored route remain.
        if (start == null || end == null || !CorpMapUtils.isLocationValidate(start) || !CorpMapUtils.isLocationValidate(end)) {
            handleRefreshIfNeed(start, end)
            return
        }

        val model = CtripMapRouterModel()
        model.mRouterType = CtripMapRouterModel.RouterType.DRIVING
        model.mStartLatLng = start
        model.mEndLatLng = end
        model.isFromCRN = false
        model.isShowDirection = true
        // Each new route replaces the one drawn before, so only one route is shown at a time.
        model.clearPreRoute = true
        model.needSpan = false

        CtripActionLogUtil.logDevTrace("o_corp_draw_route_start", model);

        mapView.buildRouter(model, null, object : CMapRouterCallback<BaseRouter> {
            override fun onMapRouterCallback(status: Boolean, router: BaseRouter?) {
                if (status && router != null) {
                    // Baidu and Google routers expose their route model through different
                    // accessors, so each type is read separately. Any other router type leaves
                    // distance and duration unchanged.
                    if (router is CBaiduRouter) {
                        val oldRouter = router as CBaiduRouter
                        val routerModel = oldRouter.getMapRouterModel()
                        routerModel?.let {
                            duration = it.mDuration
                            distance = it.mDistance
                        }
                    } else if (router is CGoogleRouter) {
                        val newRouter = router as CGoogleRouter
                        val routerModel = newRouter.mapRouterModel
                        routerModel?.let {
                            duration = it.mDuration
                            distance = it.mDistance
                        }
                    }
                    currentRouterPoints = CorpMapUtils.constrictList(router.getLinePoints())
                    CtripActionLogUtil.logDevTrace( "o_corp_distance_eta", currentRouterPoints);
                    // The new route starts at the requested start point, so the next moveCarMarker
                    // call treats that point as the car's position on this route.
                    currentCarPos = start
                    // Status 3 puts the bubble on the target and any other status on the pickup
                    // start. The bubble marker keeps the icon and place it was first created with
                    // until clear().
                    if (dataHelper.status == 3)
                        showMarkerWithBubble(dataHelper.target, getBubbleDesc(), CtripMapMarkerModel.MarkerIconType.DEST_POS);
                    else
                        showMarkerWithBubble(dataHelper.start, getBubbleDesc(), CtripMapMarkerModel.MarkerIconType.START_POS);
                    updateRouterCount += 1
                    // Only the first route after creation or clear(), or a forced one, recenters
                    // the camera. Later periodic rebuilds leave the user's view alone.
                    if (forceUpdateRouter || noRouterExist) {
                        noRouterExist = false
                        handleRefreshIfNeed(start, end, status)
                    }
                } else {
                    CtripActionLogUtil.logDevTrace("o_corp_draw_route_fail", null);
                    handleRefreshIfNeed(start, end)
                }
            }

            override fun onMapRouterClickCallback(router: BaseRouter?) {

            }
        }).draw()
    }

    private fun updateCarAndRouter(start: CtripMapLatLng?, end: CtripMapLatLng?) {
        // The route is rebuilt after the car animation finishes, so the new route starts from
        // where the car ends up.
        val status = moveCarMarker(start, currentCarPos, currentRouterPoints, object : MarkerAnimationExecuteListener {
            override fun onAnimationStart() {
            }

            override fun onAnimationFinish() {
                searchRouteResult(start, end)
            }

        })

        if (!status) {
            searchRouteResult(start, end)
        }
    }

    /**
     * Calls CMapLocation.showLocationMarker through reflection with the latest coordinate and
     * false. Any failure, such as the method not being found, is only printed and the location
     * marker is left as it was.
     */
    private fun updateCurrentLocationView() {
        try {
            val locationInstance = mapView.getMapLocation()
            val tClazz = Class.forName("ctrip.android.map.CMapLocation")
            val tMethod = tClazz.getDeclaredMethod("showLocationMarker", CTCoordinate2D::class.java, Boolean::class.javaPrimitiveType)
            tMethod.isAccessible = true
            tMethod.invoke(locationInstance, currentCTCoordinate2D, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun zoomToInitLevel() {
        mapView.setZoomLevel(18.0)
    }

    fun addEndMarker(location: CtripMapLatLng) {
        // Only the first call adds a marker; later calls with a different location are ignored
        // until clear() resets endMarker.
        endMarker ?: run {
            endMarker = addMarker(location, CtripMapMarkerModel.MarkerIconType.DEST_POS)
        }
    }

    fun addStartMarker(location: CtripMapLatLng) {
        startMarker ?: run {
            startMarker = addMarker(location, CtripMapMarkerModel.MarkerIconType.START_POS)
        }
    }

    /**
     * Removes bubbles, markers and routes, resets the zoom and drops every marker reference and
     * route flag. The next update therefore recreates the car marker and treats its first route as
     * new.
     */
    fun clear() {
        mapView.hideAllBubbles()
        mapView.clearMarker()
        zoomToInitLevel()
        clearAllPolyLineForProxyView()

        markerMap.clear()
        startMarker = null
        bubbleMarker = null
        endMarker = null
        carMarker = null

        lastLocation = null
        lastDrivePosition = null
        trailingPoint = null
        noRouterExist = true
        currentRouterPoints?.let {
            (it as MutableList<CtripMapLatLng>).clear()
        }
    }

    fun disableAllGestures() {
        mapView.setMapTouchable(false)
    }

    fun enableAllGestures() {
        mapView.setMapTouchable(true)
    }

    fun resumeContinousLocate() {
        startContinuousLocate()
    }

    fun setMapCenterWithCurrentLocation() {
        // Status 2 recenters on the device location with direction enabled. Status 3 also starts
        // continuous locating and hides the location marker again after a 200 delay on the UI
        // thread.
        when (dataHelper.status) {
            2 -> {
                val mapLocation = mapView.getMapLocation()
                mapLocation?.let {
                    it.enableLocationDirection(true)
                    it.performMyLocation()
                }
            }
            3 -> {
                startContinuousLocate()
                val mapLocation = mapView.getMapLocation()
                mapLocation?.let {
                    it.performMyLocation()
                }
                ThreadUtils.runOnUIThreadDelay(object : Runnable {
                    override fun run() {
                        setCurrentLocationVisibility(false)
                    }
                }, 200)
            }
        }
    }

    /**
     * Fits the camera to the valid points passed in plus the whole stored route. Zero points does
     * nothing and one point simply moves there. Padding for two or more points is sized from the
     * first two entries of the combined list.
     */
    fun refreshCenter(withPadding: Boolean = false, vararg latlngs: CtripMapLatLng?) {
        resetUpdateRouterCount()
        val list = ArrayList<CtripMapLatLng>()
        for (latlng: CtripMapLatLng? in latlngs) {
            latlng?.let {
                if (CorpMapUtils.isLocationValidate(it)) {
                    list.add(it)
                }
            }
        }

        val routerPoints = currentRouterPoints
        if (!routerPoints.isNullOrEmpty()) {
            list.addAll(currentRouterPoints!!)
        }

        if (list.size == 0) {
            return
        } else if (list.size == 1) {
            mapView.moveToPosition(list[0], false)
            return
        }
        if (withPadding) {
            // With factor 2, padding is 40 dp: left and right each get the stored padding plus 20
            // dp, top and bottom the stored padding plus 40 dp.
            val padding = DeviceUtil.getPixelFromDip(20 * getAppendPaddingFactor(list[0], list[1]).toFloat())
            val paddingMap = HashMap<String, Int>()
            paddingMap["left"] = paddingLeft + padding / 2
            paddingMap["right"] = paddingRight + padding / 2
            paddingMap["bottom"] = paddingBottom + padding
            paddingMap["top"] = paddingTop + padding
            mapView.animateToRegionWithPadding(list, paddingMap)
        } else {
            mapView.animateToRegion(list)
        }
    }

    fun setCurrentLocationVisibility(show: Boolean) {
        if (show) {
            val mapLocation = mapView.getMapLocation()
            mapLocation?.let {
                it.enableLocationDirection(true)
            }
            mapView.showCurrentLocation()
        } else {
            val mapLocation = mapView.getMapLocation()
            // Hiding removes the map's location object rather than toggling its visibility;
            // showing adds it back through showCurrentLocation.
            mapLocation.remove()
        }
    }

    /**
     * Returns false and leaves the map unchanged for a null or invalid center.
     */
    fun setMapCenter(center: CtripMapLatLng?): Boolean {
        center?.let {
            if (CorpMapUtils.isLocationValidate(it)) {
                mapView.setMapCenter(it)
                return true
            }
        }
        return false
    }

    /**
     * Padding is made symmetric by taking the larger of each pair: arguments 10, 20, 30, 5 store
     * 30 for left and right and 20 for top and bottom.
     */
    fun setRegionPadding(left: Int, top: Int, right: Int, bottom: Int) {
        var left = left
        var top = top
        left = if (left > right) left else right
        top = if (top > bottom) top else bottom
        paddingLeft = left
        paddingTop = top
        paddingRight = left
        paddingBottom = top
    }

    fun showMarkerWithBubble(p: CtripMapLatLng?, text: String?, iconType: CtripMapMarkerModel.MarkerIconType) {
        p?.let {
            if (CorpMapUtils.isLocationValidate(it)) {
                // The icon marker is created once and reused; on each call the old card is hidden
                // and a new card with the given text is shown above the point.
                bubbleMarker ?: run {
                    bubbleMarker = addMarker(p, iconType)
                }
                val model = CtripMapMarkerModel()
                model.mType = CtripMapMarkerModel.MarkerType.CARD
                model.mCardType = CtripMapMarkerModel.MarkerCardType.DEFAULT
                model.mTitle = text
                model.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.UP
                model.selectedOffsetDirection = model.offsetDirection
                model.mCoordinate = p

                mapView.hideBubble(bubbleMarker)
                showBubble(mapView, bubbleMarker, model)
            }
        }
    }

    fun startContinuousLocate() {
        // Registers this controller as the listener, so results reach onLocationSuccess and
        // onLocationFailed. The foreground flag is read once, when the call is made.
        ContinuousLocationManager.getInstance().startLocating(4000, 10000, 10, CorpCommonUtils.isAppOnForeground(), this)
    }

    fun startLocate(listener: CTLocationListener?) {
        // The handle is overwritten on each call, so stopLocate cancels only the latest request.
        locatedClient = CTLocationManager.getInstance().startLocating("CORP", 15 * 1000, false, listener, true)
    }

    fun stopContinousLocate() {
        ContinuousLocationManager.getInstance().stop()
    }

    fun stopLocate() {
        CTLocationManager.getInstance().cancelLocating(locatedClient)
    }

    fun updateOnService() {
        val targetLocation = trailingPoint

        // In debug mock mode a test location is used, but a valid driver position from the data
        // helper still takes precedence over both mock and GPS.
        if (DebugConfig.openMapMock) {
            currentLocation = MapTestData.getMockRideLocation()
        }

        if (CorpMapUtils.isLocationValidate(dataHelper.driver)) {
            currentLocation = dataHelper.driver
        }

        val myLocation = currentLocation
        // The car marker is created on the first call that has a valid position and reused
        // afterwards.
        carMarker ?: run {
            addCarOverlay(myLocation)
        }

        if (needUpdateRouter()) {
            updateCarAndRouter(myLocation, targetLocation)
            // The last location is recorded when the update starts, not when the route arrives, so
            // the next distance check measures from this point.
            lastLocation = currentLocation
        }
    }

    fun updateWaitService(driver: CtripMapLatLng?) {
        carMarker ?: run {
            addCarOverlay(driver)
        }

        val mapLocation = mapView.getMapLocation()
        mapLocation?.let {
            it.enableLocationDirection(true)
        }

        updateCurrentLocationView()


        if (needUpdateRouter(driver)) {
            // The driver position is stored before the asynchronous update, so status 2 distance
            // checks compare against the last position that triggered a rebuild.
            lastDrivePosition = driver
            updateCarAndRouter(driver, trailingPoint)
        }
    }

    override fun onLocationFailed() {
        CorpLog.e(tag, "Failed to locate")
    }

    override fun onLocationSuccess(coordinate: CTCoordinate2D?) {
        var coordinate = coordinate
        // A debug mock coordinate from CTLocationUtil wins, then the map mock data, then the real
        // fix. Both the raw coordinate and its converted map form are kept.
        if (Env.isDebug && CTLocationUtil.getMockCoordinate() != null) {
            coordinate = CTLocationUtil.getMockCoordinate()
        } else if (DebugConfig.openMapMock) {
            coordinate = MapTestData.getMockCurrentLocation()
        }
        currentCTCoordinate2D = coordinate
        currentLocation = CorpMapUtils.convertCTCoordinate2D2CtripLatLng(coordinate)

    }

    interface CallBack {
        fun forceRefreshSuccessful(status: Boolean)
    }
}
