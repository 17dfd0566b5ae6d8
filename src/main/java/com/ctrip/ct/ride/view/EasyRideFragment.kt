/*
 * Runs a ride-order progress screen: a map plus top and bottom child fragments that all read and
 * render one shared CorpRideDataHelper. Data is requested through the presenter;
 * handleFetchResponse parses the reply into the helper, and updateUI routes on dataHelper.status
 * to map and view updaters for statuses 1, 2 and 3, while any other status finishes the order. A
 * java.util.Timer polls requestLoadData(false) every dataHelper.timeInterval. Polling starts after
 * the first load and runs from onStart to onStop, and onDestroy stops it for good. The presenter
 * field is assigned only through setPresenter, so it must be set before onViewCreated reads it in
 * initTopView. Every method first asks ASMUtils.getInterface for a handler under a fixed key and
 * index; when one is returned, the call goes to accessFunc and the body below is skipped.
 */
package com.ctrip.ct.ride.view

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.leoma.model.NavigationBarItem
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.leoma.model.NavigationData
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.PermissionUtil
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.helper.RideMapController
import com.ctrip.ct.ride.model.DisinfectionTipBean
import com.ctrip.ct.ride.presenter.EasyRideContract
import com.ctrip.ct.ride.presenter.EasyRidePresenter
import com.ctrip.ct.ui.widget.DisinfectionTipDialog
import com.ctrip.ct.ui.widget.WaveView
import com.ctrip.ct.util.AppUtils
import com.ctrip.ct.util.CorpH5Manager
import com.ctrip.ct.util.CorpTimer
import com.ctrip.ibu.localization.Shark
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.location.CTLocationManager
import ctrip.android.map.CMapProps
import ctrip.android.map.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.StringUtil
import ctrip.geo.convert.GeoType

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class EasyRideFragment : BaseFragment(), RideBottomViewFragment.CallBack, RideMapController.CallBack,
        RideTopViewFragment.CallBack, EasyRideContract.View {

    /**
     * One helper instance is shared by reference with the map controller and both child fragments.
     * handleFetchResponse mutates it in place and then hands the same object back to them.
     */
    private val dataHelper = CorpRideDataHelper()
    /**
     * Assigned in initBottomView during onViewCreated. onDestroy, onPause and the update paths
     * assume it is set and throw UninitializedPropertyAccessException otherwise.
     */
    private lateinit var bottomViewFragment: RideBottomViewFragment
    /**
     * Assigned only in setPresenter; initTopView, onResume and onStart read it.
     */
    private lateinit var presenter: EasyRideContract.Presenter
    /**
     * Built in initMapLayout from mapView. The lifecycle callbacks from onStart onward use it
     * without checks.
     */
    private lateinit var mapController: RideMapController
    private lateinit var topViewFragment: RideTopViewFragment
    private lateinit var mapView: CtripUnitedMapView
    /**
     * Becomes true the first time showDisinfectionTipDialog runs. After that, status-2 updates
     * stop asking the presenter for the disinfection tip.
     */
    private var hasShowDisinfectionTip: Boolean = false
    /**
     * Stays true until setMapCenter succeeds during the wait-reply state. While true, every
     * wait-reply update tries to center the map again.
     */
    private var needResetCenter: Boolean = true
    /**
     * Set by manualRefresh and consumed by the next handleFetchResponse, which forces a map
     * refresh and then clears it.
     */
    private var isRefreshedByManual: Boolean = false
    /**
     * Makes sure startWaitReplyTimer runs only once while waiting for a reply. It is cleared when
     * the timer stops or when the order moves to status 2 or 3.
     */
    private var isWaitReplyTimerLaunched: Boolean = false
    /**
     * A cancelled TimerTask cannot be scheduled again, so stopPollTask nulls this field and
     * executePollTask builds a new one.
     */
    private var task: TimerTask? = null
    private var timer: Timer? = null
    /**
     * The last auth bubble text queued for display, so a repeated poll with the same text does not
     * queue it again.
     */
    private var authTip = ""

    /**
     * Builds the polling task. Its run asks for non-initial data, so a poll reply never sets
     * waitReplyTime again or starts another timer.
     */
    private fun createTask(): TimerTask {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                12
            ) != null
        ) {
            return ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                12
            ).accessFunc(12, arrayOf(), this) as TimerTask
        }
        return object : TimerTask() {
            override fun run() {
                if (ASMUtils.getInterface(
                        "fec3176579dc73d8ded7f6e7cd2c3e41",
                        1
                    ) != null
                ) {
                    ASMUtils.getInterface("fec3176579dc73d8ded7f6e7cd2c3e41", 1).accessFunc(
                        1,
                        arrayOf(),
                        this
                    )
                    return
                }
                // Runs on the Timer's own thread, not the main thread. The presenter call and its
                // callbacks start from there.
                requestLoadData(false)
            }
        }
    }

    /**
     * Synchronized with stopPollTask on this fragment, so starting and stopping from lifecycle
     * callbacks and response handlers cannot interleave.
     */
    @Synchronized
    private fun executePollTask() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                13
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 13).accessFunc(
                13,
                arrayOf(),
                this
            )
            return
        }
        // Reuses a task that is still live. If that task is already scheduled, Timer.schedule
        // throws IllegalStateException below, so a second call adds no second poll.
        if (task == null) {
            task = createTask()
        }
        // A fresh Timer is created on each call and stored in the field that stopPollTask cancels.
        timer = Timer()
        timer?.let {
            try {
                // Delay and period are both timeInterval, so the first poll comes one interval
                // after scheduling. For example, 5000 gives polls at 5 s, 10 s, 15 s.
                // restorePollTask covers the gap with an immediate fetch.
                it.schedule(task, dataHelper.timeInterval, dataHelper.timeInterval)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * After recreation, the existing fragment in bottomContainer is reused so its state survives;
     * otherwise a new one is made. The helper and callback are wired before the replace
     * transaction.
     */
    private fun initBottomView() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                6
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 6).accessFunc(
                6,
                arrayOf(),
                this
            )
            return
        }
        // The cast assumes the container holds a RideBottomViewFragment; any other fragment there
        // would throw ClassCastException.
        bottomViewFragment = if (childFragmentManager.findFragmentById(R.id.bottomContainer) != null) {
            childFragmentManager.findFragmentById(R.id.bottomContainer)
                    as RideBottomViewFragment
        } else {
            RideBottomViewFragment()
        }
        bottomViewFragment.dataHelper = dataHelper
        bottomViewFragment.callBack = this
        // commitAllowingStateLoss avoids an exception when the state is already saved. The commit
        // is asynchronous, so the child's views do not exist right after this call.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.bottomContainer, bottomViewFragment)
                .commitAllowingStateLoss()
    }

    /**
     * The map view must exist before RideMapController takes it, so initMapView runs first. The
     * view is then placed in mapLayout filling both dimensions (-1 is MATCH_PARENT).
     */
    private fun initMapLayout() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                5
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 5).accessFunc(
                5,
                arrayOf(),
                this
            )
            return
        }
        initMapView()
        mapController = RideMapController(mapView, dataHelper)
        mapController.callback = this
        mapView.layoutParams = LinearLayout.LayoutParams(-1, -1)
        // Clears mapLayout first, so a recreated view holds only the new map view.
        requireView().findViewById<FrameLayout>(R.id.mapLayout).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.mapLayout).addView(mapView)
    }

    /**
     * Builds the map view centered on the pickup point, which dataHelper.start holds after the
     * argument data has been parsed in onCreate.
     */
    private fun initMapView() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                7
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 7).accessFunc(
                7,
                arrayOf(),
                this
            )
            return
        }
        // When the start point fails validation, a fixed BD09 coordinate is used as the initial
        // center instead.
        val initPosition = if (CorpMapUtils.isLocationValidate(dataHelper.start)) {
            dataHelper.start
        } else {
            CtripMapLatLng(GeoType.BD09, 39.915119, 116.403963)
        }
        val mapProps = CMapProps()
        mapProps.mapLatLng = initPosition
        // Opens at zoom 18; user zoom is limited to the range 11 to 20.
        mapProps.initalZoomLevel = 18.0
        mapProps.maxZoomLevel = 20
        mapProps.minZoomLevel = 11
        mapProps.bizType = "BusinessTravel"
        mapView = CtripUnitedMapView(mContext, null, mapProps)
        mapView.setNavBarVisibility(false)
        mapView.setToolBarVisibility(false)
    }

    /**
     * Same reuse-or-create pattern as the bottom view, but the topContainer id comes from a
     * different R class. setPresenter must already have run, or the presenter read below throws.
     */
    private fun initTopView() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                4
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 4).accessFunc(
                4,
                arrayOf(),
                this
            )
            return
        }
        topViewFragment = if (childFragmentManager.findFragmentById(com.ctrip.ct.weichaitrip.R.id.topContainer) != null) {
            childFragmentManager.findFragmentById(com.ctrip.ct.weichaitrip.R.id.topContainer) as RideTopViewFragment
        } else {
            RideTopViewFragment()
        }
        topViewFragment.callBack = this
        topViewFragment.dataHelper = dataHelper
        topViewFragment.presenter = presenter
        childFragmentManager
                .beginTransaction()
                .replace(com.ctrip.ct.weichaitrip.R.id.topContainer, topViewFragment)
                .commitAllowingStateLoss()
    }

    /**
     * Shows the loading view once the host activity exists. Later it is hidden by the first
     * wait-reply render, forceRefreshSuccessful, loadProcessFailed, jumpDiDi, showFailDialog or
     * onPause.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                9
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 9).accessFunc(
                9,
                arrayOf(savedInstanceState),
                this
            )
            return
        }
        super.onActivityCreated(savedInstanceState)
        showLoading()
    }

    /**
     * Returns true once either navigation path has run. If that path throws, the exception is
     * printed and false is returned, leaving the back press to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                43
            ) != null
        ) {
            return ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 43).accessFunc(
                43,
                arrayOf(),
                this
            ) as Boolean
        }
        try {
            if (dataHelper.isBackToRoot) {
                AppUtils.returnHome()
            } else {
                CorpActivityNavigator.getInstance().onBackPressed()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Gives the helper a context and parses the argument string KEY_EXTRA_DATA with the second
     * flag true, before any view is built. Views built later read start and other values from this
     * parsed data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                1
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 1).accessFunc(
                1,
                arrayOf(savedInstanceState),
                this
            )
            return
        }
        super.onCreate(savedInstanceState)
        dataHelper.context = context
        arguments?.let {
            dataHelper.processData(it.getString("KEY_EXTRA_DATA"), true)
        }
        // The returned instance is discarded; only the side effect of obtaining the manager is
        // used.
        CTLocationManager.getInstance(context)
        // The reference is discarded; the fragment receives its presenter only through
        // setPresenter.
        EasyRidePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                2
            ) != null
        ) {
            return ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 2).accessFunc(
                2,
                arrayOf(inflater, container, savedInstanceState),
                this
            ) as View?
        }
        return inflater.inflate(R.layout.fragment_easyride_layout, container, false)
    }

    /**
     * Starts the first load with loadedByInit true. A successful reply then sets waitReplyTime and
     * starts polling in handleFetchResponse; a failure renders and starts polling in
     * loadProcessFailed.
     */
    override fun onCreatedFinish() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                10
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 10).accessFunc(
                10,
                arrayOf(),
                this
            )
            return
        }
        requestLoadData(true)
    }

    /**
     * Stops polling (which also unsubscribes the presenter) and both kinds of locating. It then
     * detaches the controller callback, so no location result can reach a destroyed fragment, and
     * cancels the DiDi jump request before destroying the map view.
     */
    override fun onDestroy() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                50
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 50).accessFunc(
                50,
                arrayOf(),
                this
            )
            return
        }
        stopPollTask()
        mapController.stopLocate()
        mapController.stopContinousLocate()
        mapController.callback = null
        presenter.cancelAskDiDiJump()
        mapView.onDestroy()
        super.onDestroy()
        sendLogTrace("o_ride_page_free", "用车订单进程页释放")
    }

    /**
     * Forwards the pause to the map view and hides any loading indicator, so it is not left
     * showing when the user returns.
     */
    override fun onPause() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                48
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 48).accessFunc(
                48,
                arrayOf(),
                this
            )
            return
        }
        super.onPause()
        mapView.onPause()
        hideLoading()
    }

    /**
     * Refreshes the emergency contact on every resume and forwards the resume to the map view. It
     * also logs the order number under the fixed page code.
     */
    override fun onResume() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                47
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 47).accessFunc(
                47,
                arrayOf(),
                this
            )
            return
        }
        presenter.getEmergencyContact()
        super.onResume()
        mapView.onResume()
        // initData is logged once and then cleared. Because onStart checks it for null, clearing
        // it here lets later starts restore polling.
        dataHelper.initData?.let {
            sendLogTrace("o_ride_car_init_data", it)
            dataHelper.initData = null
        }
        CtripActionLogUtil.logDevTrace(
            "o_ride_order_number",
            mutableMapOf(Pair("page_id", generatePageCode()), Pair("orderid", dataHelper.orderNumber))
        )
    }

    /**
     * On a start where initData is still set, which follows from the argument parse, polling and
     * continuous locating are left to the initial-load path. On later starts initData was cleared
     * in onResume, so polling restarts with an immediate fetch.
     */
    override fun onStart() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                46
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 46).accessFunc(
                46,
                arrayOf(),
                this
            )
            return
        }
        super.onStart()
        if (dataHelper.initData == null) {
            restorePollTask()
            mapController.resumeContinousLocate()
        }
        // Asks about a DiDi jump for this order on every start, independent of the initData check.
        presenter.requestAskDiDiJump(dataHelper.orderNumber)
    }

    /**
     * Stops polling and continuous locating while the screen is not visible; onStart restores
     * them.
     */
    override fun onStop() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                49
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 49).accessFunc(
                49,
                arrayOf(),
                this
            )
            return
        }
        super.onStop()
        stopPollTask()
        mapController.stopContinousLocate()
    }

    /**
     * Order matters: the map is set up first so mapController exists, then the top view (which
     * needs the presenter), then the bottom view. The loading view is attached to rootView last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                3
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 3).accessFunc(
                3,
                arrayOf(view, savedInstanceState),
                this
            )
            return
        }
        super.onViewCreated(view, savedInstanceState)
        initMapLayout()
        initTopView()
        initBottomView()
        initLoadingView(view.findViewById(R.id.rootView))
    }

    /**
     * Stores the flag on the helper, then asks the presenter. The result comes back through
     * handleFetchResponse or loadProcessFailed with the same flag.
     */
    private fun requestLoadData(loadedByInit: Boolean) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                16
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 16).accessFunc(
                16,
                arrayOf<Any?>(if (loadedByInit) 1.toByte() else 0.toByte()),
                this
            )
            return
        }
        dataHelper.isLoadedByInit = loadedByInit
        presenter.requestRideProcessData(dataHelper, loadedByInit)
    }

    /**
     * Fetches once right away, because the timer's first tick only comes one interval later.
     */
    private fun restorePollTask() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                15
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 15).accessFunc(
                15,
                arrayOf(),
                this
            )
            return
        }
        requestLoadData(false)
        executePollTask()
    }

    /**
     * Does nothing once the host is finishing. Otherwise it locks map gestures and shows the text
     * as a bubble on the start-position marker.
     */
    private fun showWaitingMarker(bubbleText: String?) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                28
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 28).accessFunc(
                28,
                arrayOf(bubbleText),
                this
            )
            return
        }
        if (isFinishing) {
            return
        }
        mapController.disableAllGestures()
        mapController.showMarkerWithBubble(dataHelper.start, bubbleText, CtripMapMarkerModel.MarkerIconType.START_POS)
    }

    /**
     * Registers a CorpTimer callback every 1000 ms that rewrites the waiting bubble while the
     * order waits for a reply.
     */
    private fun startWaitReplyTimer() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                29
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 29).accessFunc(
                29,
                arrayOf(),
                this
            )
            return
        }
        CorpTimer.instance()
                .startCount(object : CorpTimer.OnTimeCallback {
                    override fun onTime(time: Int) {
                        if (ASMUtils.getInterface(
                                "7d548a0c0967afb0b744f2d91d93a0d5",
                                1
                            ) != null
                        ) {
                            ASMUtils.getInterface("7d548a0c0967afb0b744f2d91d93a0d5", 1).accessFunc(
                                1,
                                arrayOf(time),
                                this
                            )
                            return
                        }
                        if (isFinishing) {
                            return
                        }
                        // waitReplyTime is set in handleFetchResponse as mapBaseInfo.timing /
                        // 1000. For example, timing 30000 gives 30; with a CorpTimer duration of
                        // 15, the text is built from 45 by StringUtil.getTalkTime.
                        val duration = CorpTimer.instance().duration + dataHelper.waitReplyTime
                        val string = "正在为您叫车，等待${StringUtil.getTalkTime(duration)}"
                        showWaitingMarker(string)
                        // Once the count reaches showMultiThreadDelayTime, the helper flag is
                        // turned on. Nothing here ever turns it off again.
                        if (CorpTimer.instance().duration >= dataHelper.showMultiThreadDelayTime) {
                            dataHelper.startMultiThreadEnable = true
                        }
                        // Recenters on the pickup point on every tick, but only while the current
                        // data is marked needRefresh.
                        if (dataHelper.needRefresh) {
                            mapController.setMapCenter(dataHelper.start)
                        }
                    }
                }, 1000L)
    }

    /**
     * Colors and starts the wave animation in waveView. It runs on each successful wait-reply
     * centering; the status-2 and status-3 refresh branches stop it.
     */
    private fun startWave() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                8
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 8).accessFunc(
                8,
                arrayOf(),
                this
            )
            return
        }
        requireView().findViewById<WaveView>(R.id.waveView).apply {
            setColor(Color.parseColor("#4477ff"))
            setSpeed(800)
            start()
        }
    }

    /**
     * Cancels and purges the timer, cancels the task and nulls it, so the next executePollTask
     * builds a new task. It also unsubscribes the presenter, so this runs on every onStop as well
     * as on a terminal status.
     */
    @Synchronized
    private fun stopPollTask() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                14
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 14).accessFunc(
                14,
                arrayOf(),
                this
            )
            return
        }
        timer?.cancel()
        timer?.purge()
        task?.cancel()
        task = null
        presenter.unSubscribe()
    }

    /**
     * Ends the CorpTimer count and clears the launch flag, so updateRideAuthTipView can start the
     * timer again later.
     */
    private fun stopWaitReplyTimer() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                30
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 30).accessFunc(
                30,
                arrayOf(),
                this
            )
            return
        }
        CorpTimer.instance().endCount()
        isWaitReplyTimerLaunched = false
    }

    /**
     * Logs the status on every call and picks the map treatment for it. Status 1 goes to
     * updateMapByWaitReply, 2 to updateMapByWaitService and 3 to updateMapByOnService.
     */
    private fun updateMap() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                18
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 18).accessFunc(
                18,
                arrayOf(),
                this
            )
            return
        }
        sendLogTrace("o_ride_car_order_status", "当前订单状态：${dataHelper.status}")
        when (dataHelper.status) {
            1 -> {
                updateMapByWaitReply()
            }
            2 -> {
                updateMapByWaitService()
            }
            3 -> {
                updateMapByOnService()
            }
            else -> {
                // Any other status ends polling and the CorpTimer count, and hands the serialized
                // dataJson to topViewFragment.finishOrder with 1. If toJson returns null,
                // finishOrder is not called.
                stopPollTask()
                CorpTimer.instance().endCount()
                val data = JsonUtils.toJson(dataHelper.dataJson)
                data?.let { topViewFragment.finishOrder(1, JSONObject(it)) }
            }
        }
    }

    /**
     * The needRefresh block does the one-time switch into this state: it clears the map, stops the
     * wave and timer, and frees gestures. updateOnService and the DiDi cancel run on every poll.
     */
    private fun updateMapByOnService() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                21
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 21).accessFunc(
                21,
                arrayOf(),
                this
            )
            return
        }
        if (dataHelper.needRefresh) {
            mapController.clear()
            requireView().findViewById<WaveView>(R.id.waveView).stop()
            CorpTimer.instance().endCount()
            mapController.setCurrentLocationVisibility(false)
            mapController.enableAllGestures()
            isWaitReplyTimerLaunched = false
            val end = dataHelper.target
            // With an invalid destination, this refresh adds no end marker, starts no continuous
            // locate and does not reframe the map.
            if (CorpMapUtils.isLocationValidate(end.latitude, end.longitude)) {
                mapController.addEndMarker(end)
                mapController.trailingPoint = end
                mapController.startContinuousLocate()
                // Pads the framed region by 20, 40, 20 and 40 dp, each converted to pixels.
                mapController.setRegionPadding(
                    DeviceUtil.getPixelFromDip(20f),
                    DeviceUtil.getPixelFromDip(40f),
                    DeviceUtil.getPixelFromDip(20f),
                    DeviceUtil.getPixelFromDip(40f)
                )
                // Prefers the device's current location over the pickup point when it is valid, so
                // the frame spans from where the rider is to the destination.
                var start: CtripMapLatLng? = dataHelper.start
                if (CorpMapUtils.isLocationValidate(mapController.currentLocation)) {
                    start = mapController.currentLocation
                }
                mapController.refreshCenter(true, start, end)
            }
        }
        mapController.updateOnService()
        presenter.cancelAskDiDiJump()
    }

    /**
     * On refresh it clears markers and the trailing point, hides the current location and locks
     * gestures. Then it tries to center on the pickup point; a failed centering is retried on
     * later polls through needResetCenter.
     */
    private fun updateMapByWaitReply() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                19
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 19).accessFunc(
                19,
                arrayOf(),
                this
            )
            return
        }
        if (dataHelper.needRefresh) {
            mapController.clear()
            mapController.trailingPoint = null
            mapController.setCurrentLocationVisibility(false)
            mapController.disableAllGestures()
            val startLocation = dataHelper.start
            // setMapCenter reports success. Only on success does the wave start and
            // needResetCenter drop to false; on failure the block below tries again right away.
            if (mapController.setMapCenter(startLocation)) {
                startWave()
                needResetCenter = false
            }
        }
        if (needResetCenter) {
            mapController.disableAllGestures()
            // needResetCenter becomes the opposite of the centering result: true when it failed,
            // so the next update tries again. The wave is started whatever the result.
            needResetCenter = !mapController.setMapCenter(dataHelper.start)
            startWave()
        }
        // The first wait-reply render ends the initial loading indicator.
        if (isLoading) {
            hideLoading()
        }
        updateRideAuthTipView()
    }

    /**
     * The refresh branch switches into this state: the timer and wave stop, the start marker is
     * shown, gestures are freed, and the device location is shown and tracked continuously.
     */
    private fun updateMapByWaitService() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                20
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 20).accessFunc(
                20,
                arrayOf(),
                this
            )
            return
        }
        val start = dataHelper.start
        val driver = dataHelper.driver
        if (dataHelper.needRefresh) {
            CorpTimer.instance().endCount()
            mapController.clear()
            requireView().findViewById<WaveView>(R.id.waveView).stop()
            isWaitReplyTimerLaunched = false
            mapController.enableAllGestures()
            mapController.addStartMarker(start)
            mapController.setCurrentLocationVisibility(true)
            mapController.startContinuousLocate()
            // Reframing waits 100 ms on topContainer so both child fragments have laid out before
            // their padding getters are read. If the fragment has detached in the meantime,
            // reframing is skipped.
            requireView().findViewById<FrameLayout>(R.id.topContainer).postDelayed(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface(
                            "46d2dd078cab1683ddcf4623e0e9ac40",
                            1
                        ) != null
                    ) {
                        ASMUtils.getInterface("46d2dd078cab1683ddcf4623e0e9ac40", 1).accessFunc(
                            1,
                            arrayOf(),
                            this
                        )
                        return
                    }
                    if (isDetached || !isAdded) {
                        return
                    }
                    mapController.setRegionPadding(
                        DeviceUtil.getPixelFromDip(20f),
                        topViewFragment.getBoundRegionTopPadding(),
                        DeviceUtil.getPixelFromDip(20f),
                        bottomViewFragment.getBoundRegionBottomPadding()
                    )
                    // Frames the start and driver positions captured when the refresh ran, not
                    // values read after the delay.
                    mapController.refreshCenter(true, start, driver)
                }
            }, 100L)
        }
        // Runs on every poll, not only on refresh, so the trailing point and driver position
        // follow each reply.
        mapController.trailingPoint = start
        mapController.updateWaitService(driver)
        presenter.cancelAskDiDiJump()
    }

    /**
     * authFlag is true only when both authStatus and authBubbleTip are empty, meaning there is no
     * auth state to show. When auth state appears, a running wait timer is stopped so its ticks
     * stop overwriting the bubble.
     */
    private fun updateRideAuthTipView() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                27
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 27).accessFunc(
                27,
                arrayOf(),
                this
            )
            return
        }
        topViewFragment.updateRideAuthTipView()
        bottomViewFragment.updateRideAuthTipView()
        val authFlag = TextUtils.isEmpty(dataHelper.authStatus) && TextUtils.isEmpty(dataHelper.authBubbleTip)
        if (!authFlag && isWaitReplyTimerLaunched) {
            stopWaitReplyTimer()
        }
        // A new, non-empty bubble text is stored and shown once after a delay. For example, tip A
        // is shown; a later poll still carrying A does nothing; a change to B shows B.
        if (!TextUtils.isEmpty(dataHelper.authBubbleTip) && authTip != dataHelper.authBubbleTip) {
            authTip = dataHelper.authBubbleTip.orEmpty()
            Thread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface(
                            "3447f2cf0c5f6c8642261e0c3373657c",
                            1
                        ) != null
                    ) {
                        ASMUtils.getInterface("3447f2cf0c5f6c8642261e0c3373657c", 1).accessFunc(
                            1,
                            arrayOf(),
                            this
                        )
                        return
                    }
                    try {
                        // The one-second wait happens on the background thread. The UI step then
                        // reads dataHelper.authBubbleTip at that moment, which may be newer than
                        // authTip.
                        Thread.sleep(1000)
                        ThreadUtils.runOnUIThread(object : Runnable {
                            override fun run() {
                                if (ASMUtils.getInterface(
                                        "b19e9353a358f6daa61d73a08cac7da5",
                                        1
                                    ) != null
                                ) {
                                    ASMUtils.getInterface("b19e9353a358f6daa61d73a08cac7da5", 1)
                                            .accessFunc(1, arrayOf(), this)
                                    return
                                }
                                showWaitingMarker(dataHelper.authBubbleTip)
                            }
                        })
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            })
                    .start()
        } else if (authFlag && !isWaitReplyTimerLaunched) {
            // With no auth state and no timer running, the flag is set before starting, so later
            // polls do not start a second count.
            isWaitReplyTimerLaunched = true
            startWaitReplyTimer()
        }
    }

    /**
     * Map first, then child views; both read the same status from the helper.
     */
    private fun updateUI() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                24
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 24).accessFunc(
                24,
                arrayOf(),
                this
            )
            return
        }
        updateMap()
        updateView()
    }

    /**
     * Common views are refreshed on every reply. Status-specific updates follow, and other
     * statuses get only the common refresh.
     */
    private fun updateView() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                25
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 25).accessFunc(
                25,
                arrayOf(),
                this
            )
            return
        }
        topViewFragment.updateCommonView()
        bottomViewFragment.updateCommonView()
        when (dataHelper.status) {
            2 -> {
                updateViewByWaitService()
            }
            3 -> {
                updateViewByOnService()
            }
            1 -> {
                updateViewByWaitReply()
            }
            else -> {
            }
        }
    }

    /**
     * Only runs on replies marked needRefresh; otherwise the on-service views keep their previous
     * content.
     */
    private fun updateViewByOnService() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                32
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 32).accessFunc(
                32,
                arrayOf(),
                this
            )
            return
        }
        if (!dataHelper.needRefresh) {
            return
        }
        topViewFragment.updateOnService()
        bottomViewFragment.updateViewByOnService()
    }

    /**
     * Unlike the other status updaters, this runs on every reply, not only when needRefresh is
     * set.
     */
    private fun updateViewByWaitReply() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                26
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 26).accessFunc(
                26,
                arrayOf(),
                this
            )
            return
        }
        topViewFragment.updateWaitReply()
        bottomViewFragment.updateViewByWaitReply()
    }

    /**
     * Asks for the disinfection tip on each status-2 update until showDisinfectionTipDialog sets
     * hasShowDisinfectionTip.
     */
    private fun updateViewByWaitService() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                31
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 31).accessFunc(
                31,
                arrayOf(),
                this
            )
            return
        }
        topViewFragment.updateWaitService()
        bottomViewFragment.updateViewByWaitService()
        if (!hasShowDisinfectionTip) {
            presenter.getDisinfectionTip(dataHelper)
        }
    }

    /**
     * Cancels any pending DiDi jump request, creates a new handler and requests again, so only one
     * request is pending at a time.
     */
    override fun askDiDiJump(orderId: String) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                39
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 39).accessFunc(
                39,
                arrayOf(orderId),
                this
            )
            return
        }
        presenter.cancelAskDiDiJump()
        presenter.createAskDiDiJumpHandler()
        presenter.requestAskDiDiJump(orderId)
    }

    /**
     * Reuses the back logic; its Boolean result is dropped.
     */
    override fun backPage() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                42
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 42).accessFunc(
                42,
                arrayOf(),
                this
            )
            return
        }
        onBackPressed()
    }

    /**
     * Hides loading whatever the status value is.
     */
    override fun forceRefreshSuccessful(status: Boolean) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                41
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 41).accessFunc(
                41,
                arrayOf<Any?>(if (status) 1.toByte() else 0.toByte()),
                this
            )
            return
        }
        hideLoading()
    }

    /**
     * Page info carries only the order number under the orderid key.
     */
    override fun generatePageInfo(): Map<String, Any> {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                51
            ) != null
        ) {
            return ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 51).accessFunc(
                51,
                arrayOf(),
                this
            ) as Map<String, Any>
        }
        return mutableMapOf(Pair("orderid", dataHelper.orderNumber))
    }

    override fun getFragmentName(): String {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                45
            ) != null
        ) {
            return ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 45).accessFunc(
                45,
                arrayOf(),
                this
            ) as String
        }
        return EasyRideFragment::class.java.simpleName
    }

    /**
     * Ignored while the host is finishing; otherwise the top view handles the cancel reply.
     */
    override fun handleCancelResponse(response: String) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                23
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 23).accessFunc(
                23,
                arrayOf(response),
                this
            )
            return
        }
        if (isFinishing) {
            return
        }
        topViewFragment.handleCancelResponse(response)
    }

    /**
     * Takes the presenter's fetch result, updates the shared helper, hands it to the map and both
     * child views, and re-renders the screen.
     */
    override fun handleFetchResponse(response: String, loadedByInit: Boolean) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                22
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 22).accessFunc(
                22,
                arrayOf<Any?>(response, if (loadedByInit) 1.toByte() else 0.toByte()),
                this
            )
            return
        }
        if (isFinishing) {
            return
        }
        // Forces a full map refresh for the initial load or a manual refresh. The manual flag is
        // cleared here even if parsing below fails.
        mapController.forceRefresh = loadedByInit || isRefreshedByManual
        isRefreshedByManual = false
        try {
            // Expects a top-level Response object. If it is missing or the JSON is malformed, an
            // exception skips every step below, and the failure path runs instead.
            val responseJson = JSONObject(response).getJSONObject("Response")
            dataHelper.processData(responseJson.toString(), false)
            // Reassigns the same helper instance to the controller.
            mapController.dataHelper = dataHelper
            topViewFragment.updateData(dataHelper)
            bottomViewFragment.updateData(dataHelper)

            // Only the first load seeds waitReplyTime from mapBaseInfo.timing / 1000 and starts
            // polling; poll replies skip both.
            if (loadedByInit) {
                dataHelper.waitReplyTime = dataHelper.mapBaseInfo.timing / 1000
                executePollTask()
            }
            updateUI()
            // Cleared after rendering, so the refreshCar value from this reply is seen only by
            // this render.
            dataHelper.refreshCar = false
        } catch (e: Exception) {
            e.printStackTrace()
            loadProcessFailed(loadedByInit && task == null)
        }
    }

    /**
     * Hides loading, then opens the URL and finishes the host activity, if one is still attached.
     */
    override fun jumpDiDi(url: String) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                36
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 36).accessFunc(
                36,
                arrayOf(url),
                this
            )
            return
        }
        hideLoading()
        activity?.let { Companion.jumpDiDi(it, url) }
    }

    /**
     * Shows loading while the presenter asks to cancel the non-DiDi vendor order for this order
     * number.
     */
    override fun jumpDiDiOrder() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                40
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 40).accessFunc(
                40,
                arrayOf(),
                this
            )
            return
        }
        showLoading()
        presenter.requestCancelNonDiDiVendor(dataHelper.orderNumber)
    }

    /**
     * After a failed first load, the screen still renders from whatever the helper holds from the
     * arguments, and polling starts so later replies can recover. A failed poll only hides
     * loading.
     */
    override fun loadProcessFailed(loadedByInit: Boolean) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                17
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 17).accessFunc(
                17,
                arrayOf<Any?>(if (loadedByInit) 1.toByte() else 0.toByte()),
                this
            )
            return
        }
        if (isFinishing) {
            return
        }
        hideLoading()
        if (loadedByInit) {
            updateUI()
            executePollTask()
        }
    }

    /**
     * Asks for location permission. When granted, the map centers on the current location, and one
     * second later the fix is logged from a background thread. When denied, a toast is shown and
     * the failure is logged.
     */
    override fun manualLocate() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                37
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 37).accessFunc(
                37,
                arrayOf(),
                this
            )
            return
        }
        sendLogTrace("c_ride_map_locate", "开始定位")
        PermissionUtil.requestLocationPermission(activity, object : IPermissionCallBack {
            override fun onPermissionsGranted(status: Boolean, permissions: List<String>) {
                if (ASMUtils.getInterface(
                        "68c5e59ee0f0f312c420be79a5a01155",
                        1
                    ) != null
                ) {
                    ASMUtils.getInterface("68c5e59ee0f0f312c420be79a5a01155", 1).accessFunc(
                        1,
                        arrayOf<Any?>(if (status) 1.toByte() else 0.toByte(), permissions),
                        this
                    )
                    return
                }
                if (status) {
                    mapController.setMapCenterWithCurrentLocation()
                    ThreadUtils.runOnBackgroundThreadDelay(object : Runnable {
                        override fun run() {
                            if (ASMUtils.getInterface(
                                    "e139e5730c7b23b603af4af643504d8b",
                                    1
                                ) != null
                            ) {
                                ASMUtils.getInterface("e139e5730c7b23b603af4af643504d8b", 1).accessFunc(
                                    1,
                                    arrayOf(),
                                    this
                                )
                                return
                            }
                            // Read after the delay to give locating time. If there is still no
                            // location, nothing is logged.
                            val currentLocation = mapController.currentLocation
                            currentLocation?.let {
                                val location = String.format(
                                    "当前定位位置[%s,%s]",
                                    it.latitude,
                                    it.longitude
                                )
                                sendLogTrace("o_ride_map_locate_success", location)
                            }
                        }
                    }, 1000)
                } else {
                    CommonUtil.showToast(getString(R.string.failed_to_locate))
                    sendLogTrace("o_ride_map_locate_fail", "定位失败，未开启定位权限")
                }
            }
        }, true)
    }

    /**
     * Marks the next reply as a manual refresh so the map redraws fully. loadedByInit is false, so
     * no second poll timer is started.
     */
    override fun manualRefresh() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                38
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 38).accessFunc(
                38,
                arrayOf(),
                this
            )
            return
        }
        isRefreshedByManual = true
        showLoading()
        requestLoadData(false)
        sendLogTrace("c_ride_map_refresh", "刷新地图")
    }

    /**
     * Static entry point, so a host activity can open the DiDi page without an instance of this
     * fragment.
     */
    companion object {
        fun jumpDiDi(activity: Activity, url: String) {
            if (ASMUtils.getInterface(
                    "2679cd917cd3284cc52993b7fd4cb229",
                    1
                ) != null
            ) {
                ASMUtils.getInterface("2679cd917cd3284cc52993b7fd4cb229", 1).accessFunc(
                    1,
                    arrayOf(activity, url),
                    this
                )
                return
            }
            // Builds the navigation bar model with a hidden left side and one right item, then
            // opens the URL with it. The calling activity is finished afterwards, so going back
            // does not return to it.
            val model = NavigationBarModel()
            model.style = 2
            model.isHideLeft = true
            val navigationBarItem = NavigationBarItem()
            navigationBarItem.type = 2
            model.setRight(arrayOf(navigationBarItem))
            val data = NavigationData(url, model)
            CorpH5Manager.openUrl(activity, data)
            activity.finish()
        }
    }

    /**
     * A fixed page code, also sent with the order-number log in onResume.
     */
    override fun generatePageCode(): String {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                44
            ) != null
        ) {
            return ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 44).accessFunc(
                44,
                arrayOf(),
                this
            ) as String
        }
        return "10650038107"
    }

    /**
     * The only place the lateinit presenter field is assigned.
     */
    override fun setPresenter(presenter: EasyRideContract.Presenter) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                11
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 11).accessFunc(
                11,
                arrayOf(presenter),
                this
            )
            return
        }
        this.presenter = presenter
    }

    override fun showJumpDiDiDialog() {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                34
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 34).accessFunc(
                34,
                arrayOf(),
                this
            )
            return
        }
        // Delegates to the bottom view.
        bottomViewFragment.showJumpDiDiDialog()
    }

    /**
     * Sets hasShowDisinfectionTip before any check, so the tip is not requested again even if no
     * dialog appears. A non-empty generalTip takes precedence. Otherwise the DisinfectionTipDialog
     * needs disinfectInfo with both content and time, plus a context and an attached fragment.
     */
    override fun showDisinfectionTipDialog(response: DisinfectionTipBean) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                33
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 33).accessFunc(
                33,
                arrayOf(response),
                this
            )
            return
        }
        if (isFinishing) {
            return
        }
        hasShowDisinfectionTip = true
        if (!TextUtils.isEmpty(response.generalTip)) {
            IOSConfirm.Builder(context)
                .setMessage(response.generalTip)
                .setPositiveButton(
                    Shark.getString("key.corp.text.base.know"),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            if (ASMUtils.getInterface(
                                    "e68d5354ebe3cff09244614499e463bf",
                                    1
                                ) != null
                            ) {
                                ASMUtils.getInterface("e68d5354ebe3cff09244614499e463bf", 1).accessFunc(
                                    1,
                                    arrayOf(dialog, which),
                                    this
                                )
                                return
                            }
                            dialog.dismiss()
                        }
                    })
                .createAlert()
                .show()
        } else if (response.disinfectInfo != null &&
            !TextUtils.isEmpty(response.disinfectInfo.content) && !TextUtils.isEmpty(response.disinfectInfo.time) &&
            context != null && !isDetached
        ) {
            DisinfectionTipDialog(context).createAlert(
                context!!,
                response.disinfectInfo.content,
                response.disinfectInfo.time
            )
                    .show()
        }
    }

    /**
     * Falls back to a localized network-failure text when the content is blank. It hides loading,
     * shows a one-button dialog, and logs the failure event every time it runs.
     */
    override fun showFailDialog(content: String) {
        if (ASMUtils.getInterface(
                "6d97168a6581aa9b622e4a1c2531ef2c",
                35
            ) != null
        ) {
            ASMUtils.getInterface("6d97168a6581aa9b622e4a1c2531ef2c", 35).accessFunc(
                35,
                arrayOf(content),
                this
            )
            return
        }
        val message = if (StringUtil.isBlank(content)) {
            Shark.getString("key.corp.network.request.fail")
        } else {
            content
        }
        hideLoading()
        IOSConfirm.Builder(context())
            .setMessage(message)
            .setPositiveButton(
                Shark.getString("key.corp.text.base.know"),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        if (ASMUtils.getInterface(
                                "80481144933e17c7adfdc679879bd9e0",
                                1
                            ) != null
                        ) {
                            ASMUtils.getInterface("80481144933e17c7adfdc679879bd9e0", 1).accessFunc(
                                1,
                                arrayOf(dialog, which),
                                this
                            )
                            return
                        }
                        dialog.dismiss()
                    }
                })
            .createAlert()
            .show()
        CtripActionLogUtil.logTrace("o_easyRide_beReceived_didiFrame_order_fail", null)
    }
}
