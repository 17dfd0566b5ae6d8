/*
 * Shows a ride's driver name, car plate, car description and an optional service tip taken from a
 * CorpRideDataHelper, with a call button that dials the driver. The helper given to the
 * constructor is drawn at once, and each updateView call replaces it. The call handler always
 * reads whichever helper was stored last.
 */
package com.ctrip.ct.ride.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ctrip.ct.R
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.util.DeviceUtils
import com.ctrip.ct.util.DialogUtils

class RideOrderDetailCardView constructor(
    context: Context,
    private var dataHelper: CorpRideDataHelper?
) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ride_order_detail_card, this)
        // The views are filled before the click listener is set, so the card shows data as soon as
        // it is created.
        updateView(dataHelper)
        findViewById<ImageView>(R.id.callBtn).setOnClickListener {
            onCallDriverClick()
        }
    }

    /**
     * 呼叫司机
     */
    private fun onCallDriverClick() {
        // Any missing piece (helper, car info or a null or empty contact) makes the tap do
        // nothing, with no message.
        val dataHelper = dataHelper ?: return
        val carBaseInfo = dataHelper.carBaseInfo ?: return
        val contact = carBaseInfo.contact
        if (contact.isNullOrEmpty()) {
            return
        }

        val passengerInfo = carBaseInfo.passengerInfo
        // A non-empty passengerInfo is shown as a confirmation with cancel and call buttons, and
        // dialing and the trace log happen only on confirm. Without it the number is dialed at
        // once and nothing is logged.
        if (!TextUtils.isEmpty(passengerInfo)) {
            DialogUtils.showAlert(context, true, "", passengerInfo, "取消",
                "呼叫", true, { dialog, which ->
                    dialog.dismiss()
                }, { dialog, which ->
                    try {
                        DeviceUtils.dial(context, contact)
                        val content = String.format("呼叫司机：%s", contact)
                        CtripActionLogUtil.logTrace("c_ride_car_call_driver", content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialog.dismiss()
                })
        } else {
            try {
                DeviceUtils.dial(context, contact)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateView(dataHelper: CorpRideDataHelper?) {
        this.dataHelper = dataHelper
        val carBaseInfo = dataHelper?.carBaseInfo
        // If the helper or its car info is null, the helper is still stored but every view keeps
        // its previous text and visibility.
        if (dataHelper != null && carBaseInfo != null) {
            findViewById<TextView>(R.id.nameTv).text = carBaseInfo.name
            findViewById<TextView>(R.id.carNumberTv).text = carBaseInfo.number
            findViewById<TextView>(R.id.carDescTv).text = carBaseInfo.detail
            // The tip row and divider show only when status is 2 and at least one tip is
            // non-empty, and scheduledTimeTip wins over serviceTip. For example, status 2 with an
            // empty serviceTip and a non-empty scheduledTimeTip shows the scheduled tip, while
            // status 1 hides both views.
            if (dataHelper.status == 2 && (!TextUtils.isEmpty(carBaseInfo.serviceTip) || !TextUtils.isEmpty(dataHelper.scheduledTimeTip))) {
                findViewById<TextView>(R.id.serviceTipTv).visibility = View.VISIBLE
                findViewById<View>(R.id.divider).visibility = View.VISIBLE
                findViewById<TextView>(R.id.serviceTipTv).text =
                    if (TextUtils.isEmpty(dataHelper.scheduledTimeTip)) carBaseInfo.serviceTip else dataHelper.scheduledTimeTip
            } else {
                findViewById<TextView>(R.id.serviceTipTv).visibility = View.GONE
                findViewById<View>(R.id.divider).visibility = View.GONE
            }
        }
    }

}
