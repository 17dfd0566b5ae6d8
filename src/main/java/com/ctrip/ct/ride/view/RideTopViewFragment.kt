/*
 * Shows the top panel of a ride order page: title, order number, a tip banner, an order detail
 * card and one action button whose meaning depends on the ride status. The host assigns
 * dataHelper, presenter and callBack, and dataHelper should be set before the view is created
 * because the order number text and the card are built from it then. The host then calls one of
 * the update methods (updateWaitReply, updateWaitService, updateOnService) to switch which parts
 * show. Cancel and claim actions go to the presenter, and handleCancelResponse runs a two-step
 * cancel: quote first, then the confirmed cancel.
 */
package com.ctrip.ct.ride.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.PermissionUtil
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.presenter.EasyRideContract
import com.ctrip.ibu.localization.Shark

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocation
import ctrip.android.location.CTLocationListener
import ctrip.android.location.CTLocationManager
import ctrip.foundation.util.DeviceUtil

import org.json.JSONObject

class RideTopViewFragment : BaseFragment() {

    var dataHelper: CorpRideDataHelper? = null
    /**
     * Created in onViewCreated, so updateCommonView and updateData must not run before the view
     * exists or the lateinit access throws.
     */
    private lateinit var orderCardView: RideOrderDetailCardView
    /**
     * False while the first cancel request only asks for a quote; set true once the user accepts
     * the fee, and passed to the presenter on the second request.
     */
    private var readyToCancel : Boolean = false
    /**
     * Counts consecutive location failures in reportOutOfCar and is reset to 0 on the first
     * successful fix or when locating gives up.
     */
    private var reportLocatedFailedCount : Int = 0
    /**
     * Handle returned by startLocating, kept so the same locating session can be cancelled after a
     * fix or after too many failures.
     */
    private  var locatedClient : Any? = null
    var callBack : CallBack? = null
    /**
     * Guards against stacking error dialogs when several failed cancel responses arrive while one
     * is still on screen.
     */
    private var isConfirmVisible : Boolean = false
    var presenter : EasyRideContract.Presenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ride_top_view_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initOrderCardView()
    }

    private fun initOrderCardView() {
        // The card is given the current dataHelper, so a helper assigned later only reaches it
        // through updateData or updateCommonView.
        orderCardView = RideOrderDetailCardView(mContext, dataHelper)
        requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer).addView(orderCardView)
    }

    private fun initView() {
        val tipTitleTv = requireView().findViewById<TextView>(R.id.orderTipTitleTv)
        tipTitleTv.text = resources.getString(R.string.easyride_cancel_order_tips_top)
        val orderNumberTv = requireView().findViewById<TextView>(R.id.orderNumberTv)
        // Fills the format string with the order number from dataHelper as it stands when the view
        // is created.
        val orderInfo = String.format(getString(R.string.easyride_order_number), dataHelper?.orderNumber)
        orderNumberTv.text = orderInfo

        requireView().findViewById<RelativeLayout>(R.id.goBackView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callBack?.backPage()
            }
        })


        requireView().findViewById<Button>(R.id.orderTipArrow).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val orderTipBanner = requireView().findViewById<ConstraintLayout>(R.id.orderTipBanner)
                orderTipBanner.visibility = View.GONE
            }
        })

        requireView().findViewById<Button>(R.id.cancelBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dataHelper?.let {
                    // status 3: the ride is in service
                    if (it.status == 3){
                        reportOutOfCar()
                        sendLogTrace("c_ride_car_not_onboard","我未上车")
                    }else{
                        // When claims are open, the cancel goes to the web claim flow with no
                        // location, so the empty location string is sent.
                        if (it.isClaimOpen){
                            goH5Claim(null)
                        }else{
                            // The first button only dismisses the dialog. Only the second starts
                            // cancelOrder with readyToCancel still false, which asks for a quote.
                            showAlert(getString(R.string.easyride_cancel_order), getString(R.string.easyride_not_canceled),
                                getString(R.string.easyride_car_cancellation),true,object : DialogInterface.OnClickListener{
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        dialog.dismiss()
                                    }
                                },object : DialogInterface.OnClickListener{
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        cancelOrder()
                                        dialog.dismiss()
                                    }
                                })
                        }
                        // Logged on every cancel tap, whichever branch above was taken.
                        sendLogTrace("c_ride_car_cancel_order","取消用车")
                    }
                }
            }
        })
    }

    /**
     * Gets one location fix and opens the claim page with it, retrying on failure. Trace: the
     * count starts at 0, and each failure adds one and calls this method again. After the third
     * failure the count is 3, so the check below stops locating and hides the spinner. That gives
     * three attempts in all.
     */
    private  fun reportOutOfCar() {
        showLoading()
        if (reportLocatedFailedCount>2){
            reportLocatedFailedCount = 0
            hideLoading()
            CTLocationManager.getInstance().cancelLocating(locatedClient)
            return
        }

        PermissionUtil.requestLocationPermission(activity,object : IPermissionCallBack{
            override fun onPermissionsGranted(allGranted: Boolean, grantedList: MutableList<String>) {
                if (allGranted){
                    // Asks for a 15000 ms fix. On success the counter is reset and the session is
                    // cancelled through locatedClient whether or not the coordinate passes
                    // validation.
                    locatedClient =  CTLocationManager.getInstance().startLocating("CORP",15000,false,object : CTLocationListener() {
                        override fun onCoordinateSuccess(coordinate: CTCoordinate2D) {
                            reportLocatedFailedCount = 0
                            hideLoading()
                            // An invalid coordinate ends the flow silently: loading is hidden but
                            // no claim page opens.
                            if (CorpMapUtils.isLocationValidate(coordinate)){
                                goH5Claim(coordinate)
                            }
                            CTLocationManager.getInstance().cancelLocating(locatedClient)
                        }
                        override fun onLocationFail(failedType: CTLocation.CTLocationFailType) {
                            reportLocatedFailedCount++
                            reportOutOfCar()
                        }
                    },true)
                }else{
                    // If permission is denied, the spinner is hidden, a toast is shown and the
                    // failure is logged. The failure counter is not touched.
                    hideLoading()
                    CommonUtil.showToast(getString(R.string.failed_to_locate))
                    sendLogTrace("o_ride_map_locate_fail","定位失败，未开启定位权限")
                }
            }
        },true)

    }

    /**
     * Returns "longitude|latitude", for example a coordinate with longitude 121.47 and latitude
     * 31.23 gives "121.47|31.23". A null location gives an empty string.
     */
    private fun getUserLocation(location: CTCoordinate2D?): String {
        return if (location == null){
            ""
        }else{
            "${location.longitude}|${location.latitude}"
        }
    }

    fun goH5Claim(location: CTCoordinate2D?){
        dataHelper?.let {
            presenter?.goH5Claim(it, getUserLocation(location))
        }
    }

    /**
     * Shown while waiting for a reply: the detail card is hidden, and the tip banner appears only
     * when dataHelper.needRefresh is true. The button keeps its cancel meaning.
     */
    fun updateWaitReply() {
        requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer).visibility = View.GONE
        dataHelper?.apply {
            if (needRefresh){
                requireView().findViewById<ConstraintLayout>(R.id.orderTipBanner).visibility = View.VISIBLE
            }
        }

        requireView().findViewById<Button>(R.id.cancelBtn).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.cancelBtn).text = getString(R.string.easyride_car_cancellation)
    }

    fun updateRideAuthTipView() {
        dataHelper?.let {
            // A non-empty authStatus from the data wins. Otherwise the title is looked up by the
            // status-1 key.
            if (!TextUtils.isEmpty(it.authStatus)) {
                requireView().findViewById<TextView>(
                    R.id.titleTv
                ).text = it.authStatus
            } else {
                requireView().findViewById<TextView>(R.id.titleTv).text =
                   Shark.getString("key.corp.easyride.status.1")
            }
        }
    }

    /**
     * State after a driver is assigned: the card is shown, the banner is hidden and the button
     * offers cancellation.
     */
    fun updateWaitService() {
        requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.orderTipBanner).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.titleTv).text =
            Shark.getString("key.corp.easyride.status.2")
        requireView().findViewById<Button>(R.id.cancelBtn).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.cancelBtn).setText(R.string.easyride_car_cancellation)
    }

    /**
     * In-service state: the button is relabelled as the out-of-car report, which matches the
     * status 3 branch of the click handler.
     */
    fun updateOnService() {
        requireView().findViewById<TextView>(R.id.titleTv).text =
            Shark.getString("key.corp.easyride.status.3")
        requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.orderTipBanner).visibility = View.GONE
        requireView().findViewById<Button>(R.id.cancelBtn).text = getString(R.string.easyride_out_of_car)
        dataHelper?.apply {
            // The out-of-car button is shown only when claims are open and notBoardedKey is
            // non-empty. If dataHelper is null, visibility is left as it was.
            if (isClaimOpen && !TextUtils.isEmpty(notBoardedKey)) {
                requireView().findViewById<Button>(R.id.cancelBtn).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.cancelBtn).visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        locatedClient?.let { CTLocationManager.getInstance().cancelLocating(it) }
        locatedClient = null
        super.onDestroyView()
    }



    private fun cancelOrder(){
        dataHelper?.let {
            presenter?.cancelOrder(it,readyToCancel)
        }
    }

    /**
     * Status 2 is what handleCancelResponse passes after a cancel, together with the response
     * object that has OrderNumber added.
     */
    fun finishOrder(status : Int,response:JSONObject){
        dataHelper?.let {
            presenter?.finishOrder(activity,it,status,response)
        }
    }



    private fun showConfirm(tip: String) {
        // An empty tip or a finishing host shows nothing and leaves isConfirmVisible unchanged.
        if (TextUtils.isEmpty(tip) || isFinishing) return
        showIOSConfirmDialog(tip,
            Shark.getString("key.corp.base.ok"),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                isConfirmVisible = false
            })
        isConfirmVisible = true
    }



    /**
     * Top padding in pixels for the map's bound region. The default is 40dp. With the card visible
     * it becomes topBar's measured height minus 34dp. For example, at density 2 a topBar measured
     * at 400px gives 400 - 68 = 332. Before layout the measured height is 0, which makes the
     * result negative.
     */
    fun getBoundRegionTopPadding(): Int {
        var boundRegionTopPadding: Int = DeviceUtil.getPixelFromDip(40f)
        if (isAdded && requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer).visibility == View.VISIBLE) {
            val topViewHeight =
                requireView().findViewById<ConstraintLayout>(R.id.topBar).measuredHeight
            boundRegionTopPadding = topViewHeight - DeviceUtil.getPixelFromDip(34f)
        }
        return boundRegionTopPadding
    }




    /**
     * Handles both steps of the cancel exchange, chosen by readyToCancel. Any JSON parse error or
     * missing key is caught and printed. In the confirmed step readyToCancel is cleared and any
     * ErrorMessage is shown to the user.
     */
    fun handleCancelResponse(response: String) {
        if (isFinishing) return
        // Second step: the user already accepted the fee, so the response is treated as final and
        // the order is finished directly.
        if (readyToCancel) {
            try {
                val result = JSONObject(response)
                val responseInfo = result.getJSONObject("Response")
                responseInfo.put("OrderNumber", dataHelper?.orderNumber)
                finishOrder(
                    2,
                    responseInfo
                )
            } catch (e: Exception) {
                e.printStackTrace()
                readyToCancel = false
                if (!isConfirmVisible) {
                    showConfirm(runCatching { JSONObject(response).optString("ErrorMessage") }.getOrDefault(""))
                }
            }
        } else {
            try {
                val jsonObject = JSONObject(response)
                // A failed result with an ErrorMessage shows that message once and stops. A failed
                // result without ErrorMessage falls through and needs a Response object.
                if ((!jsonObject.optBoolean("Result") && jsonObject.has("ErrorMessage"))) {
                    if (!isConfirmVisible){
                        val tips = jsonObject.optString("ErrorMessage")
                        showConfirm(tips)
                    }
                    return
                }
                val responseInfo = jsonObject.getJSONObject("Response")
                responseInfo.put("OrderNumber", dataHelper?.orderNumber)
                CorpLog.d("CancelResponse", responseInfo.toString())
                // No Price means the cancel costs nothing, so the order is finished right after
                // the toast.
                if (!responseInfo.has("Price")) {
                    Toast.makeText(
                        mContext,
                        getString(R.string.easyride_cancel_neednot_pay),
                        Toast.LENGTH_SHORT
                    ).show()
                    finishOrder(
                        2,
                        responseInfo
                    )
                } else {
                    val price = responseInfo.optString("Price")
                    val payObject = responseInfo.getJSONObject("Pay")
                    // "corp" selects the company-pays wording. Any other value selects the
                    // personal wording, and a missing key throws into the catch below.
                    val defaultFrom = payObject.getString("fdefault")
                    val payTips = if (defaultFrom == "corp") {
                        String.format(getString(R.string.easyride_cancel_pay_from_company), price)
                    } else {
                        String.format(getString(R.string.easyride_cancel_pay_from_personal), price)
                    }
                    showAlert(
                        payTips,
                        getString(R.string.easyride_dialog_not_canceled),
                        Shark.getString("key.corp.base.ok"),
                        false,
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        DialogInterface.OnClickListener { dialog, _ ->
                            readyToCancel = true
                            // Sends the cancel again with readyToCancel now true, so its response
                            // takes the first branch of this method.
                            cancelOrder()
                            dialog.dismiss()
                        })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }





    fun updateCommonView() {
        orderCardView.updateView(dataHelper)
    }


    /**
     * Replaces the helper used by every later update and click, and refreshes the card at once.
     */
    fun updateData(dataHelper : CorpRideDataHelper){
        this.dataHelper = dataHelper
        orderCardView.updateView(dataHelper)
    }

    /**
     * Implemented by the host to leave the page when the back area is tapped.
     */
    interface CallBack{
        fun backPage()
    }
}
