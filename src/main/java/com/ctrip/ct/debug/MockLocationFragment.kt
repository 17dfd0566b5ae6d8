/*
 * Lets a developer pick, save and apply a fake device location, using a map, two coordinate text
 * fields and a list of saved coordinate pairs. The fields currentLongitude and currentLatitude
 * hold the working point in BD09 coordinates. Map panning, list taps and the stored mock all feed
 * that point through setEditText or setMapCenter. setMockLocation converts the point to GCJ02 and
 * hands it to CTLocationUtil, and resetMockLocation clears it. Saved entries are kept in step
 * between the visible list and a SharedPreferences string set, and a reverse geocoder fills the
 * address label asynchronously.
 */
package com.ctrip.ct.debug

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.util.SharedPrefUtils
import com.ctrip.ct.util.Utils

import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocationUtil
import ctrip.android.map.CMapProps
import ctrip.android.map.CtripMapLatLng
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapStatusChangeListener
import ctrip.foundation.util.DeviceUtil
import ctrip.geo.convert.GeoConvert
import ctrip.geo.convert.GeoType

import java.util.regex.Pattern

class MockLocationFragment : BaseFragment() {

    /**
     * Backing list for the ListView adapter, filled from recordSet in onCreate; save and clear
     * change it together with recordSet so both hold the same entries.
     */
    private var data: MutableList<String> = mutableListOf()
    private lateinit var mapView: CtripUnitedMapView

    /**
     * Persisted copy of the saved entries under RECORD_KEY; being a set, its iteration order
     * decides the list order after a restart.
     */
    private var recordSet: MutableSet<String> = mutableSetOf()
    private var mSharePref: SharedPreferences? = null
    private var mAdapter: ArrayAdapter<String>? = null

    /**
     * Working point in BD09: onActivityCreated converts a stored GCJ02 mock into these fields, and
     * setMockLocation converts them back before applying.
     */
    private var currentLongitude = 121.4805400279736
    private var currentLatitude = 31.235929063790405

    /**
     * Empties the list, the stored set and the active mock with its indicator, then rebuilds the list so
     * its height collapses to zero.
     */
    private val onClearListener: View.OnClickListener = View.OnClickListener {
        data.clear()
        mAdapter?.notifyDataSetChanged()
        recordSet.clear()
        SharedPrefUtils.putStingSet(mSharePref, RECORD_KEY, recordSet)
        setStartBtn(false)
        CTLocationUtil.setMockCoordinate(null)
        setListView()
    }

    /**
     * Validates the raw field text, then stores it as one formatted entry; an entry already in
     * data is not added twice, and the list is rebuilt on every press so its height follows
     * data.size.
     */
    private val onSaveListener = View.OnClickListener {
        val longitude = requireView().findViewById<EditText>(R.id.editLongitude).text.toString()
        val latitude = requireView().findViewById<EditText>(R.id.editLatitude).text.toString()
        if(checkInput(longitude, latitude)) {
                    // 将输入的经纬度信息保存至list中
                    val currentLocation = "经度:$longitude,  纬度:$latitude"
                    if (!data.contains(currentLocation)) {
                        data.add(currentLocation)
                        mAdapter?.notifyDataSetChanged()
                        // 更新本地存储数据
                        recordSet.add(currentLocation)
                        SharedPrefUtils.putStingSet(mSharePref, RECORD_KEY, recordSet)
                    }
                } else {
                    Toast.makeText(mContext, PROMT, Toast.LENGTH_LONG).show()
                }
        setListView()
    }

    /**
     * The switch state is only changed through setStartBtn, so a checked switch means a mock is
     * currently applied and the press turns it off.
     */
    private val onStartListener = View.OnClickListener {
        val btnSwitch = requireView().findViewById<Switch>(R.id.startSwitch)

        if (btnSwitch.isChecked) {
            resetMockLocation()
        } else {
            setMockLocation()
        }
    }

    /**
     * Parses the tapped entry back into numbers; the first is longitude and the second latitude,
     * matching the order written by onSaveListener, and entries yielding fewer than two numbers
     * are ignored.
     */
    private val onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
        val location = (view as TextView).text.toString()
        val locationArr = Utils.cutOutNumbers(location)
        if (locationArr == null || locationArr.size < 2) return@OnItemClickListener
        currentLongitude = CorpMapUtils.getDoubleTube(locationArr[0])
        currentLatitude = CorpMapUtils.getDoubleTube(locationArr[1])
        setMapCenter()
    }


    /**
     * Runs after onViewCreated, so the view and mapView already exist here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mockCoordinate = CTLocationUtil.getMockCoordinate()
        // An existing mock is restored and re-applied. Without one, the default point is written
        // to the fields and then resetMockLocation clears them and any mock.
        if (mockCoordinate != null) {
            // GeoConvert takes latitude before longitude here.
            val result = GeoConvert.convertByGeoPoint(
                mockCoordinate.latitude, mockCoordinate.longitude, GeoType.GCJ02, GeoType.BD09)
            result.geoPoint?.let {
                currentLongitude = it.longitude
                currentLatitude = it.latitude
            }
            setMockLocation()
            setMapCenter()
        }else {
            setEditText(currentLongitude.toString(), currentLatitude.toString())
            resetMockLocation()
        }

    }

    companion object {
        @JvmStatic
        fun newInstance() = MockLocationFragment()
        private const val RECORD_PREF_NAME = "location_record"
        private const val RECORD_KEY = "location_record_key"
        private const val PROMT = "经度或纬度输入错误"
        private const val REVERSE_FAILED = "获取地址失败"
        /**
         * Accepts only unsigned digits with an optional fractional part: "121.48" matches, while
         * "-31.2" and "1e5" do not.
         */
        fun isDouble(str: String?): Boolean {
            val pattern = Pattern.compile("^\\d+(\\.\\d+)?")
            return pattern.matcher(str).matches()
        }
    }

    /**
     * Reverse geocode callback; results arrive asynchronously, so isAdded stops it from touching
     * the view after the fragment is detached. An empty address is shown as "Sea".
     */
    var listener: OnGetGeoCoderResultListener = object : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(res: GeoCodeResult) {
        }

        override fun onGetReverseGeoCodeResult(res: ReverseGeoCodeResult) {
            if (!isAdded) return
            if (res.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(mContext, REVERSE_FAILED, Toast.LENGTH_LONG).show()
            } else {
                var address = res.address
                if (address.isNullOrEmpty()) address = "Sea"
                requireView().findViewById<TextView>(R.id.tvAddress).text = address
            }
        }
    }
    /**
     * Created with the fragment, given its listener in onCreate and destroyed in onDestroy.
     */
    private var mSearch = GeoCoder.newInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_location_debug, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSearch.setOnGetGeoCodeResultListener(listener)

        mSharePref = SharedPrefUtils.getSharedPreferences(RECORD_PREF_NAME)

        // When nothing is stored, recordSet stays the empty set it was created with.
        if (SharedPrefUtils.getStringSet(mSharePref, RECORD_KEY, null) != null){
            recordSet = SharedPrefUtils.getStringSet(mSharePref, RECORD_KEY, null)
        }
        data = recordSet.toMutableList()

    }

    override fun onDestroy() {
        super.onDestroy()
        mSearch.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired first, then initMapView initializes the lateinit mapView that
        // setMapCenter needs later, then the list is built.
        setEditText()
        initMapView()
        setListView()
    }

    /**
     * Updates the working point and rewrites both fields by clearing and appending. A valid point
     * triggers an address lookup. If a mock is active, the new point is applied at once, so
     * panning the map moves the mock.
     */
    private fun setEditText(longitude: String, latitude: String){
        currentLatitude = CorpMapUtils.getDoubleTube(latitude)
        currentLongitude = CorpMapUtils.getDoubleTube(longitude)
        requireView().findViewById<EditText>(R.id.editLongitude).text.clear()
        requireView().findViewById<EditText>(R.id.editLatitude).text.clear()
        requireView().findViewById<EditText>(R.id.editLongitude).append(longitude)
        requireView().findViewById<EditText>(R.id.editLatitude).append(latitude)
        if (CorpMapUtils.isLocationValidate(currentLatitude,currentLongitude)) {
            getAddress(currentLongitude, currentLatitude)
        }

        if (requireView().findViewById<Switch>(R.id.startSwitch).isChecked) setMockLocation()

    }

    private fun setEditText() {

        requireView().findViewById<TextView>(R.id.tvAddress).movementMethod = ScrollingMovementMethod.getInstance()
        requireView().findViewById<Button>(R.id.btClear).setOnClickListener(onClearListener)
        requireView().findViewById<Button>(R.id.btSave).setOnClickListener(onSaveListener)
        requireView().findViewById<LinearLayout>(R.id.btStart).setOnClickListener(onStartListener)

        requireView().findViewById<EditText>(R.id.editLongitude)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable) {

                }
            })


        requireView().findViewById<EditText>(R.id.editLatitude).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * Empty strings fail before isDouble is reached.
     */
    private fun checkInput(longitude: String, latitude: String): Boolean {
        return !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)
                && isDouble(longitude) && isDouble(latitude)
    }

    /**
     * A new adapter is attached on each call. Height shows at most four 40dp rows: 2 entries give
     * 80dp, and 7 entries stay at 160dp.
     */
    private fun setListView() {
            mAdapter = ArrayAdapter(mContext, R.layout.switch_url_item, data)
            requireView().findViewById<ListView>(R.id.mListview).adapter = mAdapter
            requireView().findViewById<ListView>(R.id.mListview).onItemClickListener = onItemClickListener
            requireView().findViewById<ListView>(R.id.mListview).layoutParams.height = if (data.size > 4) {
                DeviceUtil.getPixelFromDip(40f) * 4
            } else data.size * DeviceUtil.getPixelFromDip(40f)
    }


    // 地图移动到定位点
    private fun setMapCenter(){
        // Invalid coordinates leave the map where it is; valid ones center it at zoom 18 without
        // animation.
        if (CorpMapUtils.isLocationValidate(currentLatitude, currentLongitude)) {
            mapView.setMapCenterWithZoomLevel(
                    CtripMapLatLng(
                            CorpMapUtils.getGeoType(1, currentLatitude, currentLongitude),
                            currentLatitude,
                            currentLongitude
                    ),
                    18.0,
                    false
            )
        }
    }

    private fun setMockLocation() {
        // The doubles are turned into strings and checked with the same rule as typed input.
        if (!checkInput("" + currentLongitude, "" + currentLatitude)) {
            Toast.makeText(mContext, PROMT, Toast.LENGTH_LONG).show()
        } else {
            // The conversion goes from BD09 to GCJ02, and CTCoordinate2D is built with longitude
            // first.
            val result = GeoConvert.convertByGeoPoint(currentLatitude, currentLongitude, GeoType.BD09, GeoType.GCJ02)
            val point = result.geoPoint
            CTLocationUtil.setMockCoordinate(CTCoordinate2D(point.longitude, point.latitude))
            setStartBtn(true)
        }
    }

    /**
     * Turns the indicator off, blanks the address and both fields, and removes the mock from
     * CTLocationUtil.
     */
    private fun resetMockLocation() {
        setStartBtn(false)
        val view = requireView().findViewById<TextView>(R.id.tvAddress)
        view.text = ""
        val editLongitude = requireView().findViewById<EditText>(R.id.editLongitude)
        editLongitude.text.clear()
        val editLatitude = requireView().findViewById<EditText>(R.id.editLatitude)
        editLatitude.text.clear()

        CTLocationUtil.setMockCoordinate(null)
    }
    /**
     * Keeps the label, background colour and switch in step; onStartListener reads the switch to
     * decide what a press does.
     */
    private fun setStartBtn(status: Boolean) {
        if (status) {
            requireView().findViewById<TextView>(R.id.startText).text = "关闭模拟"
            requireView().findViewById<LinearLayout>(R.id.btStart).setBackgroundColor(ContextCompat.getColor(CorpConfig.appContext, R.color.gray))
            requireView().findViewById<Switch>(R.id.startSwitch).isChecked = true
        } else{
            requireView().findViewById<TextView>(R.id.startText).text = "开启模拟"
            requireView().findViewById<LinearLayout>(R.id.btStart).setBackgroundColor(ContextCompat.getColor(CorpConfig.appContext, R.color.white))
            requireView().findViewById<Switch>(R.id.startSwitch).isChecked = false
        }
    }

    /**
     * The map opens on the current point at zoom 18, limited to zoom levels 11 to 20, without
     * navigation or tool bars.
     */
    private fun initMapView() {
        var props = CMapProps()
        var ctripMapLatLng = CtripMapLatLng(
                CorpMapUtils.getGeoType(1, currentLatitude, currentLongitude),
                currentLatitude, currentLongitude
        )

        props.setMapLatLng(ctripMapLatLng)
        props.setInitalZoomLevel(18.0)
        props.setMaxZoomLevel(20)
        props.setMinZoomLevel(11)
        props.setBizType("BusinessTravel")

        mapView = CtripUnitedMapView(mContext, null, props)
        mapView.setNavBarVisibility(false)
        mapView.setToolBarVisibility(false)
        val container = requireView().findViewById<FrameLayout>(R.id.mapContainer)
        container.addView(
            mapView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        mapView.setOnMapStatusChangeListener(object : OnMapStatusChangeListener {
            override fun onZoomChange(zoom: Double) {
                var msg = "zoom="+ zoom
            }

            // Each valid new map center goes to setEditText, which can start an address lookup and
            // re-apply the mock.
            override fun onMapCenterChange(ctripMapLatLng: CtripMapLatLng) {
                if (CorpMapUtils.isLocationValidate(ctripMapLatLng)) {
                    setEditText(ctripMapLatLng.longitude.toString(), ctripMapLatLng.latitude.toString())
                }
            }
        });

    }

    /**
     * LatLng takes latitude first; the result is delivered later to
     * listener.onGetReverseGeoCodeResult.
     */
    private fun getAddress(longitude: Double, latitude: Double){
        val bdLatLng = LatLng(latitude, longitude)
        mSearch.reverseGeoCode(ReverseGeoCodeOption().location(bdLatLng))
    }
}
