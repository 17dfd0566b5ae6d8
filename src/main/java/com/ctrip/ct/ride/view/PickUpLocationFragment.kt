/*
 * Lets the user pick a ride pickup or drop-off point by moving a map under a fixed centre pin, and
 * sends the chosen point back to the web page that opened it. Arguments read in initData set the
 * start coordinates, the city and an optional order-history position. After that, each change of
 * the map centre starts a reverse geocode, a fetch of recommended pickup points and a debounced
 * city lookup over REST. The loading spinner and confirm button depend on two request-finished
 * flags that these calls share. Recommended points are drawn as markers, and a near one can be
 * snapped to. Confirm, or an address chosen in a child fragment, turns mCallBackData into JSON and
 * runs the page's callback function in the current WebView.
 */
package com.ctrip.ct.ride.view

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.district.DistrictResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.DistrictSearchOption
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.map.common.setOnMapActionListener
import com.ctrip.ct.map.common.CorpMapPresenter
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.model.RecommendRideAddress
import com.ctrip.ct.map.model.ReverseGeoCodeResult
import com.ctrip.ct.model.dto.CarServiceAddress
import com.ctrip.ct.model.dto.CarServiceCity
import com.ctrip.ct.model.dto.GpsInfo
import com.ctrip.ct.model.dto.OrderHistoryGps
import com.ctrip.ct.model.dto.PickupLocationBean
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.PermissionUtil
import com.ctrip.ct.ride.RideConfig
import com.ctrip.ct.ride.adapter.AddressAdapter
import com.ctrip.ct.util.CorpNetworkUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocation
import ctrip.android.location.CTLocationListener
import ctrip.android.location.CTLocationManager
import ctrip.android.map.CMapLocation
import ctrip.android.map.CMapMarker
import ctrip.android.map.CMapMarkerCallback
import ctrip.android.map.CMapProps
import ctrip.android.map.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapActionListener
import ctrip.android.map.OnMapLoadedCallback
import ctrip.android.map.OnMapStatusChangeListener
import ctrip.foundation.util.DeviceUtil
import ctrip.geo.convert.GeoType
import org.json.JSONException
import java.util.HashMap

/**
 * Handles every button on the page through onClick, and receives district-search results when the
 * user picks a different city.
 */
class PickUpLocationFragment : BaseFragment(), View.OnClickListener, OnGetDistricSearchResultListener {
    private var rootView: View? = null
    private var chooseCityView: View? = null
    private var mapView: CtripUnitedMapView? = null
    private var cMapLocation: CMapLocation? = null
    private var bottomView: View? = null
    private var loadingIv: ImageView? = null
    private var addressNameTv: TextView? = null
    private var noServiceTipTv: TextView? = null
    private var confirmBtn: Button? = null
    private var selectedCityTv: TextView? = null
    private var openGpsTipView: View? = null
    private var locateView: View? = null
    /**
     * Hold the latest pin position. They are overwritten by map-centre changes, by district-search
     * centres and by the coordinates in reverse-geocode results, and confirm sends them when no
     * recommended point is snapped.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * showNoServiceView sets this to an empty string, and onClick then refuses to open the
     * address-input child fragment.
     */
    private var cityID: String? = null
    private var cityName: String? = null
    private var pickupAddress: String? = null
    private var valueAnimator: ValueAnimator? = null
    /**
     * The mapType taken from the arguments. initMapView uses it with the start coordinates to
     * choose the GeoType.
     */
    private var sourceType = 0
    /**
     * Refreshed in onCreate and onResume, and by the permission callback in setMapLocationView. It
     * decides whether the GPS tip bar is shown and whether centre changes are handled before the
     * user has moved the map.
     */
    private var locationEnable = false
    /**
     * True when the argument coordinates fail validation. The map then waits for a device location
     * once it has loaded, and onMapCenterChange ignores centre changes until another flag allows
     * them.
     */
    private var needInitMapByLocate = true
    /**
     * Set once a district search has moved the map to a picked city. From then on,
     * onMapCenterChange always handles centre changes.
     */
    private var cityChangedBySelected = false
    /**
     * Set by a location fix with accuracy above 100 and cleared by resetLocateStatus. Together
     * with needMoveMapByLocate it turns on the accuracy warning after reverse geocoding.
     */
    private var locationAccuracyNotEnough = false
    private var needMoveMapByLocate = false
    private var mConfirm: IOSConfirm? = null
    private var mPickupLocationData: PickupLocationBean = PickupLocationBean()
    /**
     * Shared by the confirm path and onSelectedAddress. Keys are only added or overwritten, never
     * removed, so values from an earlier write stay in the map.
     */
    private val mCallBackData: MutableMap<String, Any?> = HashMap()
    /**
     * City data passed to SelectLocationFragment. It is kept in step with cityID and cityName on
     * every city change.
     */
    private val transmitData = CarServiceCity()
    /**
     * This flag and the next one start out true and are set false while their request is in
     * flight. hideLoginProgressAnimation stops the spinner only when both are true again.
     */
    private var isGetGPSInfoReqFinished = true
    private var isGeoReqFinished = true
    private val mapPresenter = CorpMapPresenter()
    private var districtSearch: DistrictSearch? = null
    /**
     * When false, the next map-centre change skips fetching recommended points and sets this back
     * to true. The skip therefore lasts for exactly one centre change, for example the recentre
     * caused by a snap.
     */
    private var needRefreshRecommendRideAddress = true

    // 自动吸附
    private var allowAutoAdsorbed = true

    /**
     * 当前锚定位置
     */
    private var currentAdsorbedPosition: RecommendRideAddress? = null
    private var orderHistoryGps: OrderHistoryGps? = null
    /**
     * True only when orderHistoryGps exists and its coordinates pass
     * CorpMapUtils.isLocationValidate.
     */
    private var orderHistoryGpsValidate = false

    /**
     * Set on the first touch release and never reset. It lets onMapCenterChange run even without
     * location access, and it is used by the confirm and text-field log events.
     */
    private var mapMoved = false
    override fun generatePageCode(): String {
        return "10650038103"
    }

    /**
     * initData must run here, before onViewCreated, because initTitleBar, initChooseCityView and
     * initMapView read the values it sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CTLocationManager.getInstance(context)
        initData()
        locationEnable = PermissionUtil.isLocationAccessible(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_pick_up_location, container, false)
        return rootView
    }

    /**
     * Copies the arguments into fields and derives the start flags. For example, invalid argument
     * coordinates plus a valid history position give needInitMapByLocate = true,
     * orderHistoryGpsValidate = true and allowAutoAdsorbed = false.
     */
    private fun initData() {
        //初始化数据
        val arguments = arguments
        if (arguments != null) {
            val extraData = arguments.getParcelable<PickupLocationBean>("KEY_EXTRA_DATA")
            if (extraData != null) {
                mPickupLocationData = extraData
                cityID = extraData.cityID
                cityName = extraData.cityName
                longitude = CorpMapUtils.getDoubleTube(extraData.longitude)
                latitude = CorpMapUtils.getDoubleTube(extraData.latitude)
                sourceType = extraData.mapType
                transmitData.cityID = extraData.cityID
                transmitData.name = extraData.cityName
                orderHistoryGps = extraData.orderHistoryGps
            }
        }
        needInitMapByLocate = !CorpMapUtils.isLocationValidate(latitude, longitude)
        // A mock history position is used only when DebugConfig.openMapMock is on and the
        // arguments supplied none.
        if (orderHistoryGps == null && DebugConfig.openMapMock) {
            orderHistoryGps = this.mockOrderHistoryGps()
        }
        orderHistoryGpsValidate = if (orderHistoryGps != null) {
            CorpMapUtils.isLocationValidate(orderHistoryGps!!.latitude, orderHistoryGps!!.longitude)
        } else {
            false
        }
        allowAutoAdsorbed = needInitMapByLocate && !orderHistoryGpsValidate
    }

    private fun mockOrderHistoryGps(): OrderHistoryGps {
        return OrderHistoryGps().apply {
            latitude = 38.02029533955571
            longitude = 114.49915214691272
            mapType = 1
        }
    }

    /**
     * The init calls run only after the view exists, because each one uses requireView().
     * initLocateView runs last and wires the locate button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initChooseCityView()//构建城市选择view
        initOpenGpsTipView()
        initMapView() //构建地图view
        initBottomView()//构建底部view
        initLocateView()
    }

    private fun initTitleBar() {
        //初始化标题
        val titleBar = requireView().findViewById<View>(R.id.title_bar)
        val titleTv = titleBar.findViewById<TextView>(R.id.tv_title_bar_title)
        //是否拦截触摸事件
        titleBar.isClickable = true
        // Type 0 shows the get-on title. Any other value shows the get-off title.
        if (mPickupLocationData.type == 0) {
            titleTv.text = resources.getString(R.string.easyride_get_on_location)
        } else {
            titleTv.text = resources.getString(R.string.easyride_get_off_location)
        }
        val cancelBtn = titleBar.findViewById<View>(R.id.layout_cancel)
        cancelBtn.setOnClickListener(this)
    }

    private fun initChooseCityView() {
        chooseCityView = requireView().findViewById(R.id.choose_city_view)
        selectedCityTv = chooseCityView?.findViewById(R.id.tv_selected_city)
        selectedCityTv?.text = cityName
        chooseCityView?.findViewById<View>(R.id.btn_selected_address)?.setOnClickListener(
            this
        )
        chooseCityView?.findViewById<View>(R.id.chooseCityBtn)?.setOnClickListener(this)
    }

    private fun initOpenGpsTipView() {
        openGpsTipView = requireView().findViewById(R.id.gps_disable_tip_view)
    }

    /**
     * Builds the map centred on the start coordinates at zoom 19, within the range 11 to 20, and
     * registers the listeners that drive the rest of the page. Any existing child of the container
     * is removed before the map is added.
     */
    private fun initMapView() {
        val mContainer = requireView().findViewById<FrameLayout>(R.id.mapContainer)
        val props = CMapProps()
        var geoType = CorpMapUtils.getGeoType(sourceType, latitude, longitude)
        val coordinate = CtripMapLatLng(geoType, latitude, longitude)
        props.mapLatLng = coordinate
        CorpLog.d("$TAG: initMapView", "latitude: $latitude longitude: $longitude")
        props.initalZoomLevel = 19.0
        props.maxZoomLevel = 20
        props.minZoomLevel = 11
        props.bizType = "BusinessTravel"
        mapView = CtripUnitedMapView(mContext, null, props)
        cMapLocation = mapView!!.mapLocation
        cMapLocation?.enableLocationDirection(true)
        mapView!!.showCurrentLocation()
        mapView!!.setNavBarVisibility(false)
        mapView!!.setToolBarVisibility(false)
        mapView!!.setOnMapStatusChangeListener(object :
            OnMapStatusChangeListener {
            override fun onMapCenterChange(center: CtripMapLatLng?) {
                // The centre is compared with the stored coordinates by exact equality, so only a
                // real move triggers the requests below.
                if (center != null && (latitude != center.latitude || longitude != center.longitude)) {
                    // When the page starts by locating, centre changes are ignored until a city
                    // has been picked, the user has moved the map, or location access is on. This
                    // keeps the map's own default centre from triggering lookups.
                    if (!needInitMapByLocate || cityChangedBySelected || mapMoved || locationEnable) {
                        latitude = center.latitude
                        longitude = center.longitude
                        reverseGeoCode(center)
                        // Fetching recommendations clears markers and the snapped point. The else
                        // branch consumes the one-time skip set by a snap or by
                        // showLocationDisable.
                        if (needRefreshRecommendRideAddress) {
                            getRecommendRideAddressList(center)
                        } else {
                            needRefreshRecommendRideAddress = true
                        }
                        // Passes isRetry = false, so a city lookup still waiting in the handler is
                        // replaced by this newer position.
                        getCityFromGPS(latitude, longitude, false)
                        val pickTipTv = requireView().findViewById<TextView>(R.id.pick_tip)
                        pickTipTv.text = "在这里上车"
                        showLoginProgressAnimation()
                    }
                }
            }

            override fun onZoomChange(zoom: Double) {}
        })
        mapView!!.setMapLoadedCallbackListener(object : OnMapLoadedCallback {
            override fun onMapLoaded() {
                // Locating starts only after the map has loaded, and only when the argument
                // coordinates were invalid.
                if (needInitMapByLocate) {
                    setMapLocationView()
                }
            }

            override fun onMapLoadFailed() {}
        })
        mapView!!.setOnMapActionListener(object : OnMapActionListener {
            // A touch means the user is positioning the pin by hand, so the pending
            // accuracy-warning state from the last fix is dropped.
            override fun onActionDown() {
                resetLocateStatus()
            }

            override fun onActionUp() {
                mapMoved = true
                if (!locationEnable) {
                    CtripActionLogUtil.logTrace("o_app_car_native_positioningNotOn", null)
                }
            }
        })
        mapView!!.setCustomMapStyleFile(getContext(), "custom_map_style_gray.sty")
        mapView!!.enableMapCustomStyle(true)
        mContainer.removeAllViews()
        mContainer.addView(mapView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    private fun initLocateView() {
        locateView = requireView().findViewById(R.id.btn_locate_position)
        locateView?.setOnClickListener(this)
    }

    private fun initBottomView() {
        bottomView = requireView().findViewById(R.id.bottom_view)
        loadingIv = bottomView?.findViewById(R.id.iv_loading)
        addressNameTv = bottomView?.findViewById(R.id.tv_address_name)
        confirmBtn = bottomView?.findViewById(R.id.btn_confirm)
        noServiceTipTv = bottomView?.findViewById(R.id.no_service_tip)
        confirmBtn?.setOnClickListener(this)
    }

    /**
     * Dispatches on view id: confirm, locate, address input, city list and cancel.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_confirm) {
            //确认选择
            mCallBackData["cityID"] = cityID
            mCallBackData["cityName"] = cityName
            // A snapped recommended point takes precedence over the pin coordinates and the
            // reverse-geocoded address, and is flagged with fromRecomend = true.
            if (currentAdsorbedPosition != null && currentAdsorbedPosition?.ctripMapLatLng != null) {
                mCallBackData["longitude"] = currentAdsorbedPosition?.ctripMapLatLng!!.longitude
                mCallBackData["latitude"] = currentAdsorbedPosition?.ctripMapLatLng!!.latitude
                mCallBackData["pickupAddress"] = currentAdsorbedPosition!!.name
                mCallBackData["fromRecomend"] = true
                CtripActionLogUtil.logTrace("car_recommend_usepoint", currentAdsorbedPosition)
            } else {
                mCallBackData["longitude"] = longitude
                mCallBackData["latitude"] = latitude
                mCallBackData["pickupAddress"] = pickupAddress
                mCallBackData["fromRecomend"] = false
            }
            mCallBackData["mapType"] = CorpMapUtils.getMapType(mapView)
            mCallBackData["type"] = mPickupLocationData.type
            val callBackValue = JsonUtils.toJson(mCallBackData)
            // The JavaScript is built as callbackFunction + "(" + json + ")". For example, a
            // callback named cb gives cb({"cityID":...}). Nothing is sent when the name is empty
            // or there is no current WebView.
            if (!TextUtils.isEmpty(mPickupLocationData.callbackFunction)) {
                if (CorpEngine.getInstance().currentWebView() != null) {
                    val iWebFragmentListener =
                        CorpEngine.getInstance().currentWebView()
                    iWebFragmentListener.executeJS(mPickupLocationData.callbackFunction + "(" + callBackValue + ")", null)
                }
            }
            if (!mapMoved && needInitMapByLocate && locationEnable) {
                CtripActionLogUtil.logDevTrace("c_pickup_confirm_address_by_init_locate", null)
            }
            sendLogTrace("c_pickup_confirm_address", mCallBackData)
            CtripActionLogUtil.logTrace("c_corp_ride_pickup_address", mutableMapOf("address_type" to AddressAdapter.DataType.item_map, "address" to mCallBackData))
            // With no child fragment shown, this finishes the activity.
            onBackPressed()
        } else if (id == R.id.btn_locate_position) {
            //进行定位
            manualLocate()
            sendLogTrace("c_pickup_map_locate", "开始定位")
        } else if (id == R.id.btn_selected_address) {
            //跳转到输入
            if (TextUtils.isEmpty(cityID)) {
                return
            }
            val bundle = Bundle()
            bundle.putParcelable("KEY_EXTRA_DATA", transmitData)
            val gpsInfo =
                GpsInfo(latitude, longitude, CorpMapUtils.getMapType(mapView), null)
            bundle.putSerializable("KEY_EXTRA_GPS", gpsInfo)
            bundle.putInt("KEY_EXTRA_TYPE", 0)
            bundle.putInt("KEY_EXTRA_SITE", mPickupLocationData.site)
            bundle.putParcelable(
                "KEY_EXTRA_DATE",
                mPickupLocationData.date
            )
            val selectLocationFragment = SelectLocationFragment()
            selectLocationFragment.arguments = bundle
            // The address input is added inside this fragment's own container. The map controls
            // are then hidden until onChildFragmentFinish shows them again.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.frame_anim_from_bottom, R.anim.frame_anime_stay)
                .add(
                    R.id.rl_fragment_container,
                    selectLocationFragment,
                    SelectLocationFragment::class.java.simpleName
                )
                .show(selectLocationFragment)
                .commitAllowingStateLoss()
            locateView!!.visibility = View.GONE
            chooseCityView!!.visibility = View.GONE
            bottomView!!.visibility = View.GONE
            sendLogTrace("c_pickup_textfield_click")
            if (mapMoved) {
                CtripActionLogUtil.logDevTrace("c_pickup_textfield_click_after_move_map", null)
            }
        } else if (id == R.id.chooseCityBtn) {
            //跳转到城市列表
            val bundle = Bundle()
            bundle.putParcelable("KEY_EXTRA_DATA", mPickupLocationData)
            bundle.putParcelable("KEY_EXTRA_TYPE", mPickupLocationData)
            val chooseCityFragment = ChooseCityFragment()
            chooseCityFragment.arguments = bundle
            val tag = ChooseCityFragment::class.java.simpleName
            startToFragment(chooseCityFragment, tag)
            sendLogTrace("c_pickup_select_city", "跳转到城市列表")
        } else if (id == R.id.layout_cancel) {
            onBackPressed()
        }
    }

    /**
     * Adds the fragment with the activity's fragment manager, into the parent view of this
     * fragment's view. It does nothing if the view is detached, there is no activity, or the
     * activity is finishing. Because the transaction is not added to the back stack, the back key
     * does not pop it through the manager.
     */
    private fun startToFragment(fragment: Fragment, tag: String) {
        if (view == null || requireView().parent == null || activity == null) {
            return
        }
        val fragmentActivity = requireActivity()
        if (fragmentActivity.isFinishing) {
            return
        }
        val fragmentManager = fragmentActivity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.animator.frame_anim_from_bottom,
            R.anim.frame_anime_stay,
            R.anim.common_push_down_in,
            R.anim.common_push_down_out
        )
        fragmentTransaction.add((requireView().parent as ViewGroup).id, fragment, tag)
        fragmentTransaction.show(fragment)
        //不加入回退栈
        fragmentTransaction.disallowAddToBackStack()
        fragmentTransaction.commit()
    }

    /**
     * Called when an address is chosen in a child fragment. It sends that address, including
     * travel and orderNumber, to the page callback in the same way confirm does, then finishes the
     * activity directly instead of going through onBackPressed.
     */
    fun onSelectedAddress(carServiceAddress: CarServiceAddress) {
        mCallBackData["cityID"] = carServiceAddress.city
        mCallBackData["cityName"] = carServiceAddress.cityName
        mCallBackData["pickupAddress"] = carServiceAddress.address
        mCallBackData["longitude"] = carServiceAddress.gpsInfo.longitude
        mCallBackData["latitude"] = carServiceAddress.gpsInfo.latitude
        mCallBackData["mapType"] = carServiceAddress.gpsInfo.mapType
        mCallBackData["type"] = mPickupLocationData.type
        mCallBackData["travel"] = carServiceAddress.travel
        mCallBackData["orderNumber"] = carServiceAddress.orderNumber
        val callBackValue = JsonUtils.toJson(mCallBackData)
        if (!TextUtils.isEmpty(mPickupLocationData.callbackFunction)) {
            if (CorpEngine.getInstance().currentWebView() != null) {
                val iWebFragmentListener =
                    CorpEngine.getInstance().currentWebView()
                iWebFragmentListener.executeJS(mPickupLocationData.callbackFunction + "(" + callBackValue + ")", null)
            }
        }
        sendLogTrace("o_pickup_car_associated_address_selected", mCallBackData)
        CorpActivityNavigator.getInstance().finishActivity(activity)
    }

    override fun onResume() {
        super.onResume()
        if (mapView != null) {
            mapView!!.onResume()
        }
        // Checked again on every resume, so a permission granted while the page was paused hides
        // the tip bar.
        locationEnable = PermissionUtil.isLocationAccessible(requireContext())
        updateOpenGpsTipView()
    }

    /**
     * Shows the tip bar only when location access is off and the bar is not already visible. Its
     * open and close listeners are attached at that moment, and the show events are logged once
     * per time it appears.
     */
    private fun updateOpenGpsTipView() {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        if (locationEnable) {
            openGpsTipView!!.visibility = View.GONE
            return
        }
        if (openGpsTipView!!.visibility == View.VISIBLE) {
            return
        }
        openGpsTipView!!.findViewById<View>(R.id.open_btn).setOnClickListener {
            manualLocate()
            CtripActionLogUtil.logTrace("c_location_yellow_tip_open", null)
        }
        openGpsTipView!!.findViewById<View>(R.id.close_btn).setOnClickListener {
            openGpsTipView!!.visibility = View.GONE
            CtripActionLogUtil.logTrace("c_location_yellow_tip_cancel", null)
        }
        openGpsTipView!!.visibility = View.VISIBLE
        CtripActionLogUtil.logTrace("o_location_yellow_tip", null)
        CtripActionLogUtil.logTrace("o_app_car_nativea_positioningNotOnShow", null)
    }

    override fun onPause() {
        super.onPause()
        if (mapView != null) {
            mapView!!.onPause()
        }
    }

    /**
     * The map, any open confirm dialog and the spinner animator are released before
     * super.onDestroyView.
     */
    override fun onDestroyView() {
        if (mapView != null) {
            mapView!!.onDestroy()
        }
        districtSearch?.destroy()
        districtSearch = null
        if (mConfirm != null) {
            if (mConfirm!!.isShowing) {
                mConfirm!!.dismiss()
            }
        }
        if (valueAnimator != null) {
            valueAnimator?.cancel()
            valueAnimator?.removeAllUpdateListeners()
        }
        super.onDestroyView()
        sendLogTrace("o_pickup_page_free")
    }

    /**
     * A district search runs only when the name is non-empty and differs from the current city; an
     * open address-input child is told about the change too. The id and name are stored, and the
     * selection is logged, even when the name is unchanged.
     */
    fun onSelectedCity(cityID: String?, cityName: String) {
        if (!TextUtils.isEmpty(cityName) && cityName != this.cityName) {
            districtSearch?.destroy()
            val mDistrictSearch = DistrictSearch.newInstance()
            districtSearch = mDistrictSearch
            mDistrictSearch.setOnDistrictSearchListener(this)
            mDistrictSearch.searchDistrict(DistrictSearchOption().cityName(cityName))
            selectedCityTv!!.text = cityName
            val fragment = childFragmentManager.findFragmentById(R.id.rl_fragment_container) as BaseFragment?
            if (fragment != null) {
                val selectLocationFragment = fragment as SelectLocationFragment?
                selectLocationFragment!!.changeCity(cityName, cityID)
            }
        }
        this.cityID = cityID
        this.cityName = cityName
        transmitData.cityID = cityID
        transmitData.name = cityName
        val content = String.format("城市切换为[%s,%s]", cityID, cityName)
        sendLogTrace("o_pickup_car_city_selected", content)
    }

    /**
     * Results with an error are ignored. A result with a centre point moves the map in BD09
     * coordinates, and because cityChangedBySelected is now true, onMapCenterChange handles that
     * move. Without a centre point, the current coordinates are reverse geocoded again.
     */
    override fun onGetDistrictResult(districtResult: DistrictResult?) {
        if (districtResult != null) {
            if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (districtResult.centerPt != null) {
                    cityChangedBySelected = true
                    resetLocateStatus()
                    latitude = districtResult.centerPt.latitude
                    longitude = districtResult.centerPt.longitude
                    mapView!!.setMapCenter(
                        CtripMapLatLng(
                            GeoType.BD09,
                            latitude,
                            longitude
                        )
                    )
                } else {
                    reverseGeoCode(CtripMapLatLng(GeoType.BD09, latitude, longitude))
                }
            }
        }
    }

    fun onChildFragmentFinish() {
        locateView!!.visibility = View.VISIBLE
        chooseCityView!!.visibility = View.VISIBLE
        bottomView!!.visibility = View.VISIBLE
    }

    /**
     * Always returns true, so the back event counts as handled whether a child fragment took it or
     * the activity was finished.
     */
    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.rl_fragment_container) as BaseFragment?
        if (fragment != null) {
            fragment.onBackPressed()
        } else {
            CorpActivityNavigator.getInstance().finishActivity(activity)
        }
        return true
    }

    /**
     * Debounces city lookups through mHandler and mRunnable. A normal call removes a runnable that
     * has not run yet and posts a new one with no delay. A retry, or a call made while the network
     * check fails, posts with a 3000 ms delay and leaves any waiting runnable in place. The
     * latitude and longitude parameters shadow the fields.
     */
    private fun getCityFromGPS(latitude: Double, longitude: Double, isRetry: Boolean) {
        val mRequestData = JSONObject()
        mRequestData["GE"] = RideConfig.GE
        mRequestData["pu"] = RideConfig.PU
        mRequestData["Site"] = mPickupLocationData.site

        val callback: CTHTTPCallback<JSONObject> = object : CTHTTPCallback<JSONObject> {
            override fun onError(error: CTHTTPError<*>) {
                // The flag is reset before the isFinishing check, so a late error still marks the
                // request as done.
                isGetGPSInfoReqFinished = true
                CtripActionLogUtil.logDevTrace("o_request_cityid", "获取城市信息失败")
                if (isFinishing) {
                    return
                }
                hideLoginProgressAnimation()
                val message = resources.getString(R.string.info_net_request_error)
                showConfirm(message)
            }

            override fun onResponse(httpResponse: CTHTTPResponse<JSONObject>) {
                isGetGPSInfoReqFinished = true
                if (isFinishing) {
                    return
                }
                hideLoginProgressAnimation()
                // Only a 200 status with a non-null body reaches processCityData. Any other
                // response shows the retry dialog.
                if (httpResponse.statusCode == 200) {
                    val responseBean = httpResponse.responseBean
                    if (responseBean != null) {
                        val json = responseBean.toString()
                        CorpLog.e("getCityFromGPS", json)
                        processCityData(json)
                        CtripActionLogUtil.logDevTrace("o_request_cityid", json)
                        return
                    }
                }
                val message = resources.getString(R.string.info_net_request_error)
                showConfirm(message)
            }
        }

        showLoginProgressAnimation()
        isGetGPSInfoReqFinished = false

        if (!isRetry && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable!!)
        }

        createNewRunnable(latitude, longitude, mRequestData, callback)

        // 如果不是重试并且网络可用就立即请求，否则延迟请求
        mHandler.postDelayed(
            mRunnable!!,
            if (isRetry || !CorpNetworkUtils.checkNetworkState()) 3000L else 0L
        )
    }

    /**
     * Expects a body shaped like {"Response":{"City":{"id":...,"name":...}}}. If the City object
     * is missing, or its id or name is empty, the no-service view is shown, with the name if there
     * is one. A JSON parse error shows the retry dialog.
     */
    private fun processCityData(json: String) {
        try {
            val jsonData = org.json.JSONObject(json)
            val cityJson = jsonData.optJSONObject("Response")
            if (cityJson != null && cityJson.has("City")) {
                val city = cityJson.getJSONObject("City")
                val id = city.optString("id")
                val name = city.optString("name")
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                    showNoServiceView(name)
                    return
                }
                addressNameTv!!.visibility = View.VISIBLE
                addressNameTv!!.maxLines = 2
                cityID = id
                transmitData.cityID = id
                cityName = name
                transmitData.name = name
                // The label is updated only when the text differs from the new city name.
                if (!cityName!!.contentEquals(selectedCityTv!!.text)) {
                    selectedCityTv!!.text = cityName
                }
                // The no-service tip stays visible only while both accuracy flags are set, so the
                // accuracy warning shown in that slot is not hidden here.
                if (!needMoveMapByLocate || !locationAccuracyNotEnough) {
                    noServiceTipTv!!.visibility = View.GONE
                }
            } else {
                showNoServiceView(null)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            val message = resources.getString(R.string.info_net_request_error)
            showConfirm(message)
        }
    }

    /**
     * Adds GpsInfo to the shared request object, always tagged with map type 1, and sends it
     * through HttpUtils.requestRestApi.
     */
    private fun getCityInfoByRestApi(
        latitude: Double,
        longitude: Double,
        request: JSONObject,
        callback: CTHTTPCallback<JSONObject>
    ) {
        request["GpsInfo"] = GpsInfo(latitude, longitude, 1, null)
        HttpUtils.requestRestApi("onCallServiceSoa", "getCityInfo", request, callback, RideConfig.LANGUAGE)
    }

    /**
     * 城市信息请求失败时弹窗，点击后重试
     */
    private fun showConfirm(message: String) {
        // At most one dialog is shown at a time. Tapping its button dismisses it and retries the
        // lookup with isRetry = true, which means a 3000 ms delay.
        if (!TextUtils.isEmpty(message) && !isFinishing) {
            if (mConfirm != null && mConfirm!!.isShowing) {
                return
            }
            val logData: MutableMap<String, Any> = HashMap()
            logData["latitude"] = latitude
            logData["longitude"] = longitude
            mConfirm = showIOSConfirmDialog(message, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                CtripActionLogUtil.logDevTrace("o_car_pickup_get_city_error_tip_show", logData as Any)
                getCityFromGPS(latitude, longitude, true)
            })
            CtripActionLogUtil.logDevTrace("o_car_pickup_get_city_error_tip_show", logData as Any)
        }
    }

    /**
     * 没拿到城市信息
     */
    private fun showNoServiceView(_cityName: String?) {
        // Clearing cityID blocks the address-input page, and the confirm button is hidden. The
        // city label then asks the user to choose a city.
        cityName = _cityName
        cityID = ""
        loadingIv!!.visibility = View.GONE
        confirmBtn!!.visibility = View.GONE
        addressNameTv!!.maxLines = 1
        var format = String.format("您定位的城市：%s暂无用车服务", cityName)
        if (TextUtils.isEmpty(cityName)) {
            format = "您定位的城市暂无用车服务"
        }
        // The address line is hidden only when it has no text yet; otherwise the previous address
        // stays on screen.
        if (TextUtils.isEmpty(addressNameTv!!.text)) {
            addressNameTv!!.visibility = View.GONE
        }
        noServiceTipTv!!.text = format
        noServiceTipTv!!.visibility = View.VISIBLE
        selectedCityTv!!.text = "请选择"
    }

    /**
     * Marks the geocode as in flight before the call. The callback marks it done before trying to
     * hide the spinner, and a failed result changes nothing else.
     */
    private fun reverseGeoCode(gpsInfo: CtripMapLatLng) {
        isGeoReqFinished = false
        mapPresenter.reverseGeoCode(mActivity as FragmentActivity, gpsInfo, object : CorpMapPresenter.GetReverseGeoCodeCallback {
            override fun onGetReverseGeoCodeResult(success: Boolean, latLng: CtripMapLatLng?, result: ReverseGeoCodeResult?) {
                // When the page is finishing, the callback returns before the finished flag is
                // reset.
                if (isFinishing) {
                    return
                }
                isGeoReqFinished = true
                hideLoginProgressAnimation()
                if (success) {
                    onGetReverseGeoCodeResult(result)
                }
            }
        })
    }

    /**
     * Chooses the address in this order: the first POI region name if it is non-empty, then
     * sematic_description, then formatted_address. The coordinates returned in the result then
     * replace the stored pin coordinates.
     */
    private fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        if (result == null) {
            return
        }
        var address = result.sematic_description
        if (!CommonUtil.isListEmpty(result.poiRegions) && result.poiRegions!![0] != null) {
            if (!TextUtils.isEmpty(result.poiRegions!![0]!!.name)) {
                address = result.poiRegions!![0]!!.name
            }
        }
        if (TextUtils.isEmpty(address)) {
            address = result.formatted_address
        }
        pickupAddress = address
        // While a recommended point is snapped, its name stays in the label. The geocoded address
        // is kept only in pickupAddress.
        if (currentAdsorbedPosition == null) {
            addressNameTv!!.text = pickupAddress
        }
        if (needMoveMapByLocate && locationAccuracyNotEnough) {
            showLocationAccuracyNotEnough()
        }
        if (result.location != null) {
            if (result.location!!.lat != null) {
                latitude = result.location!!.lat!!
            }
            if (result.location!!.lng != null) {
                longitude = result.location!!.lng!!
            }
        }
        val map: MutableMap<String, Any?> = HashMap()
        map["longitude"] = longitude
        map["latitude"] = latitude
        map["pickupAddress"] = pickupAddress
        sendLogTrace("o_pickup_reverse_geocoding", map)
    }

    /**
     * 确认页面加载中的动画
     */
    private fun showLoginProgressAnimation() {
        loadingIv!!.visibility = View.VISIBLE
        addressNameTv!!.visibility = View.VISIBLE
        noServiceTipTv!!.visibility = View.GONE
        confirmBtn!!.visibility = View.GONE
        valueAnimator?.cancel()
        valueAnimator?.removeAllUpdateListeners()
        valueAnimator = ValueAnimator.ofFloat(0f, (360 * 20).toFloat())
        valueAnimator?.addUpdateListener { animation ->
            val v = animation.animatedValue as Float
            // 按固定角度分段旋转
            val degree = (v / 32.727272f).toInt() * 32.727272f
            loadingIv!!.rotation = degree
        }
        valueAnimator?.duration = 20000
        valueAnimator?.repeatMode = ValueAnimator.RESTART
        valueAnimator?.repeatCount = ValueAnimator.INFINITE
        valueAnimator?.interpolator = LinearInterpolator()
        valueAnimator?.start()
    }

    /**
     * Does nothing until both the city request and the geocode request are finished. Only then is
     * the animator stopped and the confirm button shown.
     */
    private fun hideLoginProgressAnimation() {
        if (valueAnimator == null) return
        if (isGeoReqFinished && isGetGPSInfoReqFinished) {
            valueAnimator?.cancel()
            valueAnimator?.removeAllUpdateListeners()
            loadingIv!!.visibility = View.GONE
            confirmBtn!!.visibility = View.VISIBLE
        }
    }

    /**
     * Triggered by the locate button and the tip bar. Failure toasts are shown, and granting
     * permission re-enables the next recommendation fetch.
     */
    private fun manualLocate() {
        setMapCenterWithCurrentLocation(object : IPermissionCallBack {
            override fun onPermissionsGranted(allAllowed: Boolean, granted: List<String>) {
                if (allAllowed) {
                    needRefreshRecommendRideAddress = true
                } else {
                    CommonUtil.showToast(getString(R.string.failed_to_locate))
                    sendLogTrace("o_pickup_map_locate_fail", "无法定位，未开启定位")
                }
            }
        }, true)
    }

    private fun resetLocateStatus() {
        needMoveMapByLocate = false
        locationAccuracyNotEnough = false
    }

    /**
     * Used only for the first locate after the map loads, with failure toasts turned off. If
     * permission is denied while the page is still waiting to locate, the history position is
     * shown when valid, followed by the location-disabled state.
     */
    private fun setMapLocationView() {
        setMapCenterWithCurrentLocation(object : IPermissionCallBack {
            override fun onPermissionsGranted(allAllowed: Boolean, granted: List<String>) {
                locationEnable = allAllowed
                if (!allAllowed && needInitMapByLocate) {
                    if (orderHistoryGpsValidate) {
                        showOrderHistoryLocation()
                    }
                    showLocationDisable()
                }
            }
        }, false)
    }

    /**
     * On success, the map is centred on the fix. That fires onMapCenterChange, which leads to
     * reverse geocoding, where the accuracy warning is shown if both flags are set.
     */
    private fun setMapCenterWithCurrentLocation(callBack: IPermissionCallBack, showFailTip: Boolean) {
        CorpMapUtils.getCurrentPosByLocate(object : CTLocationListener() {
            override fun onCoordinateSuccess(ctCoordinate2D: CTCoordinate2D) {
                super.onCoordinateSuccess(ctCoordinate2D)
                needMoveMapByLocate = true
                // For example, an accuracy of 150 sets the flag and an accuracy of 100 clears it.
                locationAccuracyNotEnough = ctCoordinate2D.accuracy > 100
                mapView!!.setMapCenter(CorpMapUtils.convertCTCoordinate2D2CtripLatLng(ctCoordinate2D))
                val content = String.format("定位成功，当前定位地址[%s,%s,%s,%s]", longitude, latitude, ctCoordinate2D.coordinateType, ctCoordinate2D.accuracy)
                sendLogTrace("o_pickup_map_locate_success", content)
                CtripActionLogUtil.logDevTrace("o_corp_location_success", null)
            }

            override fun onLocationFail(type: CTLocation.CTLocationFailType) {
                super.onLocationFail(type)
                if (showFailTip) {
                    CommonUtil.showToast("定位失败，请稍后重试")
                }
                sendLogTrace("o_pickup_map_locate_fail", type.name)
                CtripActionLogUtil.logDevTrace("o_corp_location_fail", null)
            }
        }, callBack, showFailTip)
    }

    private fun showLocationAccuracyNotEnough() {
        noServiceTipTv!!.text = "当前定位地址可能存在偏差，建议手动选择"
        noServiceTipTv!!.visibility = View.VISIBLE
        CommonUtil.showToast("当前定位地址可能存在偏差，建议手动选择")
    }

    /**
     * Zooms out to level 12 and hides the confirm button. It also sets
     * needRefreshRecommendRideAddress to false, so the next centre change skips the recommendation
     * fetch.
     */
    private fun showLocationDisable() {
        mapView!!.setZoomLevel(12.0)
        needRefreshRecommendRideAddress = false
        loadingIv!!.visibility = View.GONE
        confirmBtn!!.visibility = View.GONE
        selectedCityTv!!.text = "请选择"
        CommonUtil.showToast("定位功能未开启，暂无法获取定位，请手动选择")
        addressNameTv!!.text = "定位功能未开启"
        noServiceTipTv!!.text = "暂无法获取定位，请手动选择"
        addressNameTv!!.visibility = View.VISIBLE
        noServiceTipTv!!.visibility = View.VISIBLE
        val text = requireView().findViewById<TextView>(R.id.pick_tip)
        text.text = "暂无法获取定位"
    }

    /**
     * Centres the map on the history position at zoom 18, using the GeoType derived from its own
     * mapType.
     */
    private fun showOrderHistoryLocation() {
        if (!orderHistoryGpsValidate) return
        val orderHistoryGps = this.orderHistoryGps!!
        val geoType = CorpMapUtils.getGeoType(orderHistoryGps.mapType, orderHistoryGps.latitude, orderHistoryGps.longitude)
        val latLng = CtripMapLatLng(geoType, orderHistoryGps.latitude, orderHistoryGps.longitude)
        mapView!!.setMapCenterWithZoomLevel(latLng, 18.0, false)
    }

    /**
     * A Handler created with no looper argument uses the looper of the thread that creates the
     * fragment. Runnables from createNewRunnable run on that thread.
     */
    private val mHandler = Handler()
    private var mRunnable: Runnable? = null

    companion object {
        private val TAG = PickUpLocationFragment::class.java.simpleName
    }

    /**
     * The runnable captures the coordinates, request and callback of one lookup. It clears
     * mRunnable before sending, so the next non-retry call has nothing to remove.
     */
    private fun createNewRunnable(
        latitude: Double,
        longitude: Double,
        request: JSONObject,
        callback: CTHTTPCallback<JSONObject>
    ) {
        mRunnable = object : Runnable {
            override fun run() {
                mRunnable = null
                getCityInfoByRestApi(latitude, longitude, request, callback)
            }
        }
    }

    /**
     * Old markers and any snapped point are cleared before the new list is requested. The label
     * therefore falls back to the geocoded address until a new snap happens.
     */
    private fun getRecommendRideAddressList(latLng: CtripMapLatLng) {
        mapView!!.clearMarker()
        currentAdsorbedPosition = null
        mapPresenter.getRecommendRideAddress(latLng) { _, _, list -> showRecommendRideAddress(list) }
    }

    private fun showRecommendRideAddress(allAddressList: MutableList<RecommendRideAddress>?) {
        // Returns when the list is null or empty. The first entry is treated as the nearest point:
        // it is drawn and offered for snapping.
        if (allAddressList?.size ?: 0 < 1) return
        allAddressList?.get(0)?.let {
            it.formatLatLngByDefault()
            handleDotDirection(allAddressList, it)
            adsorbNearestAddress(it)
        }
        // By this point handleDotDirection has removed the first entry from the list, so the
        // logged list does not include it.
        CtripActionLogUtil.logTrace("car_recommed_point", allAddressList)
    }

    /***
     * 打点方向绘制逻辑
     * @param allAddressList 所有推荐上车地址
     * @param nearestAddress 需要进行锚定的点
     */
    private fun handleDotDirection(allAddressList: MutableList<RecommendRideAddress>?, nearestAddress: RecommendRideAddress) {
        // Removes the nearest point from the list and draws it with an UP dot. Each remaining
        // point's dot direction is then set by its position relative to that nearest point.
        if (allAddressList.isNullOrEmpty() || allAddressList.size < 1 || !allAddressList.contains(nearestAddress)) return
        allAddressList.remove(nearestAddress)
        //nearestAddress定义为就近点1
        addMarker(nearestAddress, CtripMapMarkerModel.DotDirection.UP)
        when (allAddressList.size) {
            0 -> {
            }
            1 -> {
                //距离最近点
                val address1 = allAddressList[0]
                address1?.let {
                    it.formatLatLngByDefault()
                    // This return leaves handleDotDirection itself, not only the let block.
                    if(it.ctripMapLatLng == null) return
                    // For example, a nearest point at longitude 116.40 and another at 116.41 give
                    // the other point a LEFT dot. At 116.39 it would get a RIGHT dot.
                    if (it.ctripMapLatLng!!.longitude >= nearestAddress.ctripMapLatLng!!.longitude) {
                        addMarker(it, CtripMapMarkerModel.DotDirection.LEFT)
                    } else {
                        addMarker(it, CtripMapMarkerModel.DotDirection.RIGHT)
                    }
                }
            }
            2 -> {
                val address1 = allAddressList[0]
                val address2 = allAddressList[1]
                if (address1 == null || address2 == null) return
                address1.formatLatLngByDefault()
                address2.formatLatLngByDefault()
                if(address1.ctripMapLatLng == null || address2.ctripMapLatLng == null) return
                val address1DotDirection = getDotDirection(nearestAddress, address1)
                val address2DotDirection = getDotDirection(nearestAddress, address2)
                // If the two points fall on different sides in longitude, each keeps its own side.
                // If both fall on the same side, latitude breaks the tie: the more northern point
                // gets DOWN and the other gets UP.
                if (address1DotDirection != address2DotDirection) {
                    addMarker(address1, address1DotDirection)
                    addMarker(address2, address2DotDirection)
                    return
                }

                if (address1.ctripMapLatLng!!.latitude >= address2.ctripMapLatLng!!.latitude) {
                    addMarker(address1, CtripMapMarkerModel.DotDirection.DOWN)
                    addMarker(address2, CtripMapMarkerModel.DotDirection.UP)
                } else {
                    addMarker(address1, CtripMapMarkerModel.DotDirection.UP)
                    addMarker(address2, CtripMapMarkerModel.DotDirection.DOWN)
                }
            }
            else -> {
                for (index in 0 until allAddressList.size) {
                    allAddressList[index]?.let {
                        it.formatLatLngByDefault()
                        addMarker(it, CtripMapMarkerModel.DotDirection.DOWN)
                    }
                }
            }
        }
    }

    /**
     * Returns LEFT when the compared point's longitude is greater than or equal to the middle
     * point's, and RIGHT otherwise. Any null point or coordinate gives DOWN.
     */
    private fun getDotDirection(midLatLng: RecommendRideAddress?, compareLatLng: RecommendRideAddress?): CtripMapMarkerModel.DotDirection {
        if(midLatLng == null || compareLatLng == null || midLatLng.ctripMapLatLng == null || compareLatLng.ctripMapLatLng == null) return CtripMapMarkerModel.DotDirection.DOWN
        return if (compareLatLng.ctripMapLatLng!!.longitude >= midLatLng.ctripMapLatLng!!.longitude) {
            CtripMapMarkerModel.DotDirection.LEFT
        } else {
            CtripMapMarkerModel.DotDirection.RIGHT
        }
    }

    /**
     * Points whose coordinates fail validation get no marker. Tapping a marker forces a snap to
     * its point even after automatic snapping is used up or when the point is more than 50 away.
     */
    private fun addMarker(address: RecommendRideAddress, direction: CtripMapMarkerModel.DotDirection) {
        if (!CorpMapUtils.isLocationValidate(address.ctripMapLatLng)) return

        val ctripMapMarkerModel = CtripMapMarkerModel()
        ctripMapMarkerModel.mType = CtripMapMarkerModel.MarkerType.CARD //如果需要图文推荐点，这里需要置为CARD。
        ctripMapMarkerModel.mCardType = CtripMapMarkerModel.MarkerCardType.WORDS //如果需要图文推荐点，这里需要置为WORDS。
        ctripMapMarkerModel.mTitle = address.name
        ctripMapMarkerModel.wordsMultiline = true
        ctripMapMarkerModel.titleFontSize = 5F
        ctripMapMarkerModel.isTitleBold = false

        ctripMapMarkerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.WHITE
        ctripMapMarkerModel.wordsColor = -15234837
        ctripMapMarkerModel.mCoordinate = address.ctripMapLatLng

        ctripMapMarkerModel.dotVisible = true
        ctripMapMarkerModel.yOffset = DeviceUtil.getPixelFromDip(5.5f)
        ctripMapMarkerModel.titleAlign = CtripMapMarkerModel.TitleAlignDirection.CENTER
        ctripMapMarkerModel.dotDirection = direction

        ctripMapMarkerModel.enableInteractionForWordsAnnotation = true

        mapView!!.addMarker(ctripMapMarkerModel, object : CMapMarkerCallback<CMapMarker> {
            override fun onMarkerClick(marker: CMapMarker?) {
                adsorbNearestAddress(address, true)
                CtripActionLogUtil.logDevTrace("c_corp_recommend_stop_click")
            }

            override fun onMarkerDrag(marker: CMapMarker?) {

            }

            override fun onMarkerDragEnd(marker: CMapMarker?) {
            }

            override fun onMarkerDragStart(marker: CMapMarker?) {
            }
        })
    }

    /**
     * Without forceAdsorb, a snap happens only while automatic snapping is still allowed and the
     * distance is present and at most 50. For example, 30 snaps and 80 does not. A snap sets the
     * label and recentres the map. needRefreshRecommendRideAddress is set to false first, so the
     * centre change that follows does not refetch, which would clear the markers and the snapped
     * point.
     */
    private fun adsorbNearestAddress(address: RecommendRideAddress, forceAdsorb: Boolean = false) {
        if (!forceAdsorb) {
            if (!allowAutoAdsorbed || address.distance == null || address.distance!! > 50) return
        }
        allowAutoAdsorbed = false
        needRefreshRecommendRideAddress = false
        currentAdsorbedPosition = address
        addressNameTv!!.text = address.name
        mapView!!.setMapCenter(address.ctripMapLatLng!!)
        val logData = JSONObject()
        logData["magnetLocation"] = address.formatGpsInfo()
        CtripActionLogUtil.logDevTrace("o_recommend_stop_magnet", logData.toJSONString())
    }
}
