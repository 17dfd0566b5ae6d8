/*
 * Shows a bottom-anchored dialog that lets the user share the current ride over WeChat, QQ or SMS.
 * A button tap goes to shareRide. It shows the loading view and calls share once
 * RideSafeCenterView.shareUrl is non-empty, polling for it on a background thread when it is not
 * yet set. share builds a ShareModel from dataHelper's car details and that URL, hands it to
 * ShareManager, closes the dialog on success and logs the chosen channel. onViewCreated must set
 * up the loading view before any button can call showLoading.
 */
package com.ctrip.ct.ride.view

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseDialogFragment
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.share.ShareManager
import com.ctrip.ct.share.ShareModel
import com.ctrip.ct.share.ShareResult
import com.ctrip.ct.share.ShareType

import ctrip.android.pay.foundation.util.getDrawable
import ctrip.business.ubt.CtripActionLogUtil

class RideShareChooseDialog : BaseDialogFragment() {

    /**
     * Read only inside share, so the caller can set it at any time before a share button is
     * tapped.
     */
    var dataHelper: CorpRideDataHelper? = null

    // ShareManager's handler holds its manager weakly, so the dialog keeps the last one alive.
    private var shareManager: ShareManager? = null


    /**
     * Runs only after shareUrl is non-empty, and it first clears the loading view that shareRide
     * showed.
     */
    private fun share(shareType: ShareType) {
        hideLoading()
        val appName = getString(R.string.app_name)
        val title = appName + "｜打车"
        var content =
            "我正在使用${appName}打车，车牌号为[${dataHelper?.carBaseInfo?.number}]，车主为[${dataHelper?.carBaseInfo?.name}]"

        // Only the SMS message gets the extra trailing phrase, while the other channels send the
        // content unchanged.
        if (shareType == ShareType.ShareTypeSMS) {
            content = "${content}，点击查看行程动态"
        }

        val imageDrawable =
            getDrawable(R.drawable.share_ride_crad_image)
        // The share card drawable is cast to BitmapDrawable so its bitmap can go into ShareModel,
        // which means the resource must be a bitmap image.
        val shareModel =
            ShareModel(
                title,
                content,
                RideSafeCenterView.shareUrl,
                (imageDrawable as BitmapDrawable).bitmap
            )
        shareModel.isAppendUrlToMessage = false
        val manager = ShareManager(activity)
        shareManager = manager
        // Only a result whose value is 1 closes the dialog. Any other result leaves it open so
        // another channel can be tried.
        manager.doOneShare(shareModel, shareType) { result: ShareResult, platformType: ShareType?, message: String? ->
            if (result.value == 1) {
                dismissAllowingStateLoss()
            }
        }

        // Gives each channel its own label in the trace, and any other ShareType logs an empty
        // string.
        val code = when (shareType) {
            ShareType.ShareTypeSMS -> "短信"
            ShareType.ShareTypeQQ -> "QQ"
            ShareType.ShareTypeWeixinFriend -> "微信"
            else -> ""
        }

        CtripActionLogUtil.logTrace("car_safety_sharewaybutton", mutableMapOf("way" to code))

    }


    private fun shareRide(shareType: ShareType) {
        // Returns before showing the loading view if the host is finishing.
        if (isFinishing()) {
            return
        }
        showLoading()
        // Click listeners run on the UI thread, so when the URL is already known, share runs
        // directly here.
        if (!TextUtils.isEmpty(RideSafeCenterView.shareUrl)) {
            share(shareType)
            return
        }

        // Wait up to 5 seconds in the background for the share URL to become available
        val startTime = System.currentTimeMillis()
        ThreadUtils.runOnBackgroundThread {
            // Checks repeatedly with no pause between checks. If it starts at 0 ms, the last check
            // happens at 5000 ms and the loop then exits.
            while (System.currentTimeMillis() - startTime <= 5000) {
                if (!TextUtils.isEmpty(RideSafeCenterView.shareUrl)) {
                    // share is posted back to the UI thread. The labelled return leaves the lambda
                    // so that the hideLoading below is skipped.
                    ThreadUtils.runOnUIThread {
                        if (isAdded) {
                            share(shareType)
                        }
                    }
                    return@runOnBackgroundThread
                }
            }
            // Reached only when 5000 ms pass without a URL, so the loading view is hidden and
            // nothing is shared.
            hideLoading()
        }
    }

    /**
     * Sizes the window to full width and content height and anchors it to the screen bottom. This
     * is skipped when the dialog or its window is absent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dlg: Dialog? = dialog
        if (dlg != null) {
            val window: Window? = dlg.window
            if (window != null) {
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                val params = window.attributes
                params.gravity = Gravity.BOTTOM
                window.attributes = params
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the default dialog frame, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_ride_share_choose_dialog, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Clears any loading view left by a pending share, so it is not still showing when the
        // dialog comes back.
        hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCanceledOnTouchOutside(true)
        // The loading view attaches to rootView, and this must happen before any click can call
        // showLoading.
        initLoadingView(requireView().findViewById<ConstraintLayout>(R.id.rootView))

        requireView().findViewById<FrameLayout>(R.id.closeBtn).setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<LinearLayout>(R.id.shareToWechatBtn).setOnClickListener {
            shareRide(ShareType.ShareTypeWeixinFriend)
        }

        requireView().findViewById<LinearLayout>(R.id.shareToQQBtn).setOnClickListener {
            shareRide(ShareType.ShareTypeQQ)
        }

        requireView().findViewById<LinearLayout>(R.id.shareToMessageBtn).setOnClickListener {
            shareRide(ShareType.ShareTypeSMS)
        }

        // Records one page-view trace each time the view is created.
        CtripActionLogUtil.logTrace("car_safety_sharepage", mutableMapOf("from" to "Native_Android"))
    }
}
