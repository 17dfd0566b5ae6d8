/*
 * Drives the bottom panel of a ride screen. It shows or hides banners, buttons and a safety-center
 * slot according to the ride phase, and relays taps back to its host through CallBack. The host
 * pushes state in with updateData and then calls updateCommonView, updateRideAuthTipView or one of
 * the updateViewBy methods, which read dataHelper and set view visibility. RideAddCarOperateView
 * reports add-car progress, banner changes, authorization needs and outer links through
 * OperateCallBack, and the consent dialog answers through OnAuthorizeCallBack.isAuthorize. Child
 * views are created in onViewCreated and wired into the layout in onActivityCreated, so every
 * update method needs the view to exist.
 */
package com.ctrip.ct.ride.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.leoma.model.NavigationData
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.protocol.OnAuthorizeCallBack
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ibu.localization.Shark
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.pay.foundation.util.getBottomMargin
import ctrip.android.view.h5.CtripH5Manager
import ctrip.foundation.util.DeviceUtil

import com.alibaba.fastjson.JSONObject

/**
 * Implements OperateCallBack so the add-car view can drive this panel, and OnAuthorizeCallBack so
 * the RidePrivatePolicyDialog opened from showAuthDialog can report its answer back here.
 */
class RideBottomViewFragment : BaseFragment(), RideAddCarOperateView.OperateCallBack, OnAuthorizeCallBack {
    /**
     * Created in onViewCreated and added to multiCarContainer in initView. It holds
     * tempSelectedCarBean, which isAuthorize reads and then clears.
     */
    private lateinit var addCarOperateView: RideAddCarOperateView
    /**
     * Set by updateMultiCarBanner after a car is arranged, and cleared by updateViewByWaitReply
     * once that method has redrawn the add-car button. While it is true, only isRedraw or
     * refreshCar on the helper makes that method redraw.
     */
    private var isArrangedMultiCar = false
    /**
     * Only one of the two safety views is placed in safetyCenterContainer at a time, chosen from
     * mapBaseInfo in updateCommonView.
     */
    private lateinit var safeCenterView: RideSafeCenterView
    private lateinit var didiSafeCenterView: RideDIDISafeCenterView
    /**
     * Host hooks. Every use is null-safe, so taps and events reach no one when this is unset.
     */
    var callBack: CallBack? = null
    /**
     * Shared ride state. updateData replaces it and passes it on to addCarOperateView and
     * didiSafeCenterView. Several methods dereference it with !!, so they must not run before it
     * is set.
     */
    var dataHelper: CorpRideDataHelper? = null
    /**
     * Status last drawn by updateCommonView. The value -1 means nothing has been drawn yet, so the
     * first call with a helper always redraws, and repeated calls with the same status leave the
     * safety center untouched.
     */
    private var currentRideStatus = -1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When ASMUtils.getInterface returns an object, the call goes to its accessFunc with this
        // index and the same arguments, its result is returned, and the body below is skipped.
        // Every method below starts with the same check under its own index.
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 5)?.let { return it.accessFunc(5, arrayOf(inflater, container, savedInstanceState), this) as View? }
        initLoadingView(container)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_ride_bottom_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 6)?.let { it.accessFunc(6, arrayOf(view, savedInstanceState), this);return  }
        super.onViewCreated(view, savedInstanceState)
        // The three child views are built here, before initView runs in onActivityCreated, because
        // initView adds addCarOperateView to the layout.
        addCarOperateView = RideAddCarOperateView(mContext)
        safeCenterView = RideSafeCenterView(mContext)
        didiSafeCenterView = RideDIDISafeCenterView(mContext)
        // Hands over whatever helper the host set before the view was created. It may still be
        // null, and updateData fills it in later.
        addCarOperateView.dataHelper = dataHelper
        didiSafeCenterView.dataHelper = dataHelper
        addCarOperateView.operateCallBack = this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 7)?.let { it.accessFunc(7, arrayOf(savedInstanceState), this);return  }
        super.onActivityCreated(savedInstanceState)
        // initView needs the view inflated in onCreateView. onCreatedFinish is sent only after
        // every listener is wired, which tells the host it may start calling the update methods.
        initView()
        callBack?.onCreatedFinish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the add-car wrapper until updateViewByWaitReply decides to show it, mounts
     * addCarOperateView and attaches click listeners. Locate, refresh and confirm taps go straight
     * to callBack. The other taps toggle jump_didi_confirm_layout and jumpDiDiControlContainer
     * locally.
     */
    private fun initView() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 8)?.let { it.accessFunc(8, arrayOf<Any?>(), this);return  }
        val addMoreCarWrapper = requireView().findViewById<FrameLayout>(R.id.addMoreCarWrapper)
        addMoreCarWrapper.setVisibility(GONE)
        val multiCarContainer = requireView().findViewById<FrameLayout>(R.id.multiCarContainer)
        // Added once only. From here on, its visibility is handled through multiCarContainer by
        // onAddCarClick and breakAddCar.
        multiCarContainer.addView(addCarOperateView)
        requireView().findViewById<RelativeLayout>(R.id.addCarBtn).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("da7ea1275b8ea236d41b35556cc65fa8", 1)?.let { it.accessFunc(1, arrayOf(v), this);return  }
                this@RideBottomViewFragment.onAddCarClick()
            }
        })
        requireView().findViewById<TextView>(R.id.cancelRuleBtn).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("3c507068d77007f8e6f76de4b42d7d73", 1)?.let { it.accessFunc(1, arrayOf(v), this);return  }
                this@RideBottomViewFragment.readCancelRule()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.locateBtn).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("1d402eb6a91dcde0f67a1b90cce3b66e", 1)?.let { it.accessFunc(1, arrayOf(v), this);return  }
                callBack?.manualLocate()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.refreshBtn).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("91743fe8b89348d03cbf44a02439033c", 1)?.let { it.accessFunc(1, arrayOf(v), this);return  }
                callBack?.manualRefresh()
            }
        })

        requireView().findViewById<ImageView>(R.id.img_pickup).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("af165a5a19ce1b6722891b10920e6bcb", 1)?.let { it.accessFunc(1, arrayOf(v), this);return  }
                // Closes the prompt without bringing back jumpDiDiControlContainer, unlike
                // tv_cancel below.
                var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
                jumpDidiConfirmLayout.setVisibility(GONE)
                CtripActionLogUtil.logDevTrace("c_corp_didi_hide_jump", null)
            }
        })

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("b5ee4f82827ca069dc72d79ef0fa7741", 1)?.let { it.accessFunc(1, arrayOf(v), this);return  }
                // Collapses the prompt into jumpDiDiControlContainer. That container stays on
                // screen, so tapping it (listener below) reopens the prompt.
                var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
                jumpDidiConfirmLayout.setVisibility(GONE)
                requireView().findViewById<FrameLayout>(R.id.jumpDiDiControlContainer).setVisibility(VISIBLE)
                CtripActionLogUtil.logTrace("o_easyRide_beReceived_didiFrame_wait", null)
            }
        })

        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("ed2edfd8dd623000018df9b95c6d8e16", 1)?.let { it.accessFunc(1, arrayOf(v), this);return  }
                // The prompt is left visible here. The host decides what follows through
                // jumpDiDiOrder.
                callBack?.jumpDiDiOrder()
                CtripActionLogUtil.logTrace("o_easyRide_beReceived_didiFrame_order", null)
            }
        })

        requireView().findViewById<FrameLayout>(R.id.jumpDiDiControlContainer).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("1eb7ccad64e3595b6ca7d1545d728006", 1)?.let { it.accessFunc(1, arrayOf(v), this);return  }
                var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
                jumpDidiConfirmLayout.setVisibility(VISIBLE)
                CtripActionLogUtil.logDevTrace("c_corp_didi_show_jump", null)
            }
        })
    }

    /**
     * Opens url in an H5 page whose navigation bar uses style 2 and shows a localized back label
     * on the left.
     */
    private fun jump(url: String?) {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 21)?.let { it.accessFunc(21, arrayOf(url), this);return  }
        val ownerBarModel = NavigationBarModel()
        ownerBarModel.style = 2
        ownerBarModel.left = Shark.getString("key.corp.base.back")
        CtripH5Manager.openUrl(activity, NavigationData(url, ownerBarModel))
    }

    /**
     * Opens the add-car panel once. If multiCarContainer is already visible, the tap is ignored.
     * addCarBtn stays unclickable until breakAddCar re-enables it.
     */
    private fun onAddCarClick() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 16)?.let { it.accessFunc(16, arrayOf<Any?>(), this);return  }
        if (requireView().findViewById<FrameLayout>(R.id.multiCarContainer).visibility == VISIBLE) {
            return
        }
        val addCarBtn = requireView().findViewById<RelativeLayout>(R.id.addCarBtn)
        addCarBtn.setClickable(false)
        requireView().findViewById<FrameLayout>(R.id.multiCarContainer).setVisibility(VISIBLE)
        // A clickable container consumes taps, so touches on the panel do not fall through to the
        // views beneath it.
        requireView().findViewById<FrameLayout>(R.id.multiCarContainer).setClickable(true)
        // parseCarList yields a helper that updateData then shares with the child views, so
        // addCarOperateView starts from that list. dataHelper must be non-null here.
        updateData(dataHelper!!.parseCarList())
        addCarOperateView.startAddCar(dataHelper)
    }

    /**
     * Passes cancelScript, which may be null, to RideCancelRuleDialog under KEY_CANCEL_RULE. The
     * dialog is shown only while an activity is attached, but the trace is sent either way.
     */
    private fun readCancelRule() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 15)?.let { it.accessFunc(15, arrayOf<Any?>(), this);return  }
        val cancelRuleDialogFragment = RideCancelRuleDialog()
        val bundle = Bundle()
        bundle.putString("KEY_CANCEL_RULE", dataHelper?.cancelScript)
        cancelRuleDialogFragment.arguments = bundle
        if (activity != null)
            cancelRuleDialogFragment.show(activity?.supportFragmentManager!!, "CancelRuleDialogFragment")
        sendLogTrace("c_ride_car_cancel_rule", "展示取消规则")
    }

    /**
     * Acts only while addCarBtn is visible. It records that a car was arranged, sets refreshCar on
     * the helper, and greys out the button, makes it unclickable and hides its arrow. The next
     * updateViewByWaitReply sees isArrangedMultiCar with refreshCar and restores the button.
     */
    override fun updateMultiCarBanner() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 17)?.let { it.accessFunc(17, arrayOf<Any?>(), this);return  }
        if (requireView().findViewById<RelativeLayout>(R.id.addCarBtn).visibility == VISIBLE) {
            isArrangedMultiCar = true
            dataHelper!!.refreshCar = true
            requireView().findViewById<RelativeLayout>(R.id.addCarBtn).setClickable(false)
            requireView().findViewById<RelativeLayout>(R.id.addCarBtn).setBackgroundColor(ContextCompat.getColor(CorpConfig.appContext, R.color.multi_thread_add_car_bg))
            requireView().findViewById<TextView>(R.id.addCarTv).setText(getResources().getString(R.string.easyride_add_vendor_unable))
            requireView().findViewById<TextView>(R.id.addCarTv).setTextColor(ContextCompat.getColor(CorpConfig.appContext, R.color.text_color_lighter_gray))
            requireView().findViewById<Button>(R.id.addCarArrow).setVisibility(GONE)
        }
    }

    /**
     * Reverses onAddCarClick: hides the panel and makes addCarBtn clickable again. parseCarList is
     * called, but unlike in onAddCarClick its result is not passed to updateData.
     */
    override fun breakAddCar() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 19)?.let { it.accessFunc(19, arrayOf<Any?>(), this);return  }
        requireView().findViewById<FrameLayout>(R.id.multiCarContainer).setVisibility(GONE)
        val addCarBtn = requireView().findViewById<RelativeLayout>(R.id.addCarBtn)
        addCarBtn.setClickable(true)
        dataHelper!!.parseCarList()
    }

    /**
     * Acts only when addCarOperateView holds a pending tempSelectedCarBean. On consent, the bean
     * is marked HasAuth, serialized to JSON and posted to updateProductUrl. The pending bean is
     * cleared whether or not consent was given, so a second answer does nothing.
     */
    override fun isAuthorize(isAuth: Boolean) {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 23)?.let { it.accessFunc(23, arrayOf<Any?>(isAuth), this);return  }
        var tempSelectedCarBean = addCarOperateView.tempSelectedCarBean
        if (tempSelectedCarBean != null) {
            if (isAuth) {
                tempSelectedCarBean.HasAuth = true
                val requestBody = JsonUtils.toJson(tempSelectedCarBean)
                CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(this.dataHelper!!.updateProductUrl, requestBody), object : CTHTTPCallback<JSONObject?> {
                    override fun onError(cthttpError: CTHTTPError<out CTHTTPRequest<*>>?) {
                        ASMUtils.getInterface("ff57ca7ebbae845940c5f56e614918a7", 2)?.let { it.accessFunc(2, arrayOf<Any?>(cthttpError), this);return  }
                    }

                    override fun onResponse(response: CTHTTPResponse<JSONObject?>?) {
                        ASMUtils.getInterface("ff57ca7ebbae845940c5f56e614918a7", 1)?.let { it.accessFunc(1, arrayOf<Any?>(response), this);return  }
                    }
                })
                // Runs right after the request is sent, not from onResponse, so the banner greys
                // out without waiting for the reply.
                updateMultiCarBanner()
            }
            addCarOperateView.tempSelectedCarBean = null
        }
    }

    /**
     * There are three cases. If the collapsed jumpDiDiControlContainer is showing, it is swapped
     * back for the full prompt and the host is not asked. If the prompt is not GONE, nothing
     * happens. Only when both are hidden does orderId go to callBack.askDiDiJump, after which the
     * host can call showJumpDiDiDialog.
     */
    override fun askDiDiJump(orderId: String) {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 22)?.let { it.accessFunc(22, arrayOf(orderId), this);return  }
        if (requireView().findViewById<FrameLayout>(R.id.jumpDiDiControlContainer).getVisibility() == VISIBLE) {
            requireView().findViewById<FrameLayout>(R.id.jumpDiDiControlContainer).setVisibility(GONE)
            var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
            jumpDidiConfirmLayout.setVisibility(VISIBLE)
            return
        }
        val jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
        if (jumpDidiConfirmLayout.getVisibility() == GONE) {
            callBack?.askDiDiJump(orderId)
        }
    }

    /**
     * Shows the prompt in place inside this layout rather than as a separate window. It refills
     * the title, content and both button labels with localized Shark strings on every call.
     */
    fun showJumpDiDiDialog() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 24)?.let { it.accessFunc(24, arrayOf<Any?>(), this);return  }
        var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
        jumpDidiConfirmLayout.setVisibility(VISIBLE)

        requireView().findViewById<TextView>(R.id.tv_title).setText(Shark.getString("key.corp.easyride.jumpdidi.title"))
        requireView().findViewById<TextView>(R.id.tv_content).setText(Shark.getString("key.corp.easyride.jumpdidi.content"))
        requireView().findViewById<TextView>(R.id.tv_cancel).setText(Shark.getString("key.corp.easyride.jumpdidi.hide"))
        requireView().findViewById<TextView>(R.id.tv_confirm).setText(Shark.getString("key.corp.easyride.jumpdidi.jump"))

        CtripActionLogUtil.logTrace("o_easyRide_beReceived_didiFrame_display", null)
    }

    override fun jumpOuter(url: String) {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 20)?.let { it.accessFunc(20, arrayOf(url), this);return  }
        jump(url)
    }

    /**
     * Asks for consent to driver trip recording. The dialog is made non-cancelable, so the user
     * has to pick a button. Agreeing opens RidePrivatePolicyDialog with this fragment as listener,
     * and its answer arrives in isAuthorize. Cancelling only dismisses the dialog and logs the
     * choice.
     */
    override fun showAuthDialog() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 18)?.let { it.accessFunc(18, arrayOf<Any?>(), this);return  }
        val ownerConfirmDialog = IOSConfirm.Builder(activity)
            .setMessage("根据供应商要求，需要同意司机开启行程录音保护功能，保障乘客出行安全。")
            .setPositiveButton("去同意",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        ASMUtils.getInterface("88141ff65582b5aee357fca9923710ae", 1)?.let { it.accessFunc(1, arrayOf(dialogInterface, which), this);return  }
                        val dialog = RidePrivatePolicyDialog()
                        // Registers this fragment so the policy dialog's decision comes back
                        // through isAuthorize.
                        dialog.setListener(this@RideBottomViewFragment)
                        if (null != activity)
                            dialog.show(activity?.supportFragmentManager!!, RidePrivatePolicyDialog::class.java.canonicalName)
                        CtripActionLogUtil.logCode("c_click_ok_didi_record_author")
                        dialogInterface.dismiss()
                    }
                })
            .setNegativeButton("取消添加", ContextCompat.getColor(CorpConfig.appContext, R.color.text_color_black_rest),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        ASMUtils.getInterface("117aff1bd2663498430131617d1d80b7", 1)?.let { it.accessFunc(1, arrayOf(dialog, which), this);return  }
                        dialog.dismiss()
                        CtripActionLogUtil.logCode("c_click_cancel_didi_record_author")
                    }

                }).createConfirm()
        ownerConfirmDialog.setCancelable(false)
        ownerConfirmDialog.show()
        CtripActionLogUtil.logDevTrace("o_get_didi_record_author", null)
    }

    /**
     * Single entry point for new ride state. It replaces dataHelper and forwards the same instance
     * to both child views that read it, keeping all three in step. It touches the lateinit child
     * views, so onViewCreated must have run first.
     */
    fun updateData(commonDataModel: CorpRideDataHelper) {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 9)?.let { it.accessFunc(9, arrayOf(commonDataModel), this);return  }
        dataHelper = commonDataModel
        addCarOperateView.dataHelper = commonDataModel
        didiSafeCenterView.dataHelper = commonDataModel
    }

    /**
     * Redraws the safety-center slot only when the status changes. Status 1 hides the slot. Any
     * other status empties it and adds didiSafeCenterView when isSecurity is set, else
     * safeCenterView when isOtherSecurity is set, else hides it. Example: status goes from -1 to 2
     * with isSecurity true, so didiSafeCenterView is shown and the jump prompt views are hidden; a
     * second call with status 2 changes nothing.
     */
    fun updateCommonView() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 10)?.let { it.accessFunc(10, arrayOf<Any?>(), this);return  }
        if (dataHelper != null && currentRideStatus != dataHelper!!.status) {
            currentRideStatus = dataHelper!!.status
            if (currentRideStatus == 1) {
                requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer).visibility = GONE
            } else {
                // Emptied first because a view can have only one parent, and adding a safety view
                // that is already attached would throw.
                requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer).removeAllViews()
                if (dataHelper!!.mapBaseInfo.isSecurity) {
                    requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer).addView(didiSafeCenterView)
                    requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer).visibility = VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.jumpDiDiControlContainer).visibility = GONE
                    var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
                    jumpDidiConfirmLayout.setVisibility(GONE)
                } else if (dataHelper!!.mapBaseInfo.isOtherSecurity) {
                    // safeCenterView pulls its content here. didiSafeCenterView already got the
                    // helper through updateData.
                    safeCenterView.updateView(dataHelper)
                    requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer).addView(safeCenterView)
                    requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer).visibility = VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.jumpDiDiControlContainer).visibility = GONE
                    var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
                    jumpDidiConfirmLayout.setVisibility(GONE)
                } else {
                    requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer).visibility = GONE
                }
            }
        }
    }

    /**
     * Shows authAmountTip when it has text. Otherwise the view is hidden and its text cleared;
     * TextUtils.isEmpty treats null and empty alike.
     */
    fun updateRideAuthTipView() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 12)?.let { it.accessFunc(12, arrayOf<Any?>(), this);return  }
        if (!TextUtils.isEmpty(dataHelper!!.authAmountTip)) {
            requireView().findViewById<TextView>(R.id.authTipTv).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.authTipTv).text = dataHelper!!.authAmountTip
        } else {
            requireView().findViewById<TextView>(R.id.authTipTv).visibility = GONE
            requireView().findViewById<TextView>(R.id.authTipTv).text = ""
        }
    }

    /**
     * Sets up the waiting-for-reply phase. The cancel-rule link and the locate/refresh banner are
     * always hidden. The add-car button is drawn only when multi-thread calling is open and either
     * the refresh case or the init case below holds.
     */
    fun updateViewByWaitReply() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 11)?.let { it.accessFunc(11, arrayOf<Any?>(), this);return  }
        requireView().findViewById<TextView>(R.id.cancelRuleBtn).setVisibility(GONE)
        requireView().findViewById<LinearLayout>(R.id.locateAndRefreshBanner).setVisibility(GONE)

        if (dataHelper == null) {
            return
        }
        if (!dataHelper!!.isMultiThreadOpen) {
            return
        }
        // Refresh case: a car was arranged (see updateMultiCarBanner) and the helper asks for a
        // redraw or refresh. Example: isArrangedMultiCar true with refreshCar true gives true.
        val refreshMultiCar =
            if (isArrangedMultiCar && (dataHelper!!.isRedraw || dataHelper!!.refreshCar)) {
                true
            } else {
                false
            }
        // Init case: nothing has been arranged, starting is enabled and carBeanList has at least
        // one entry. A null or empty list gives false.
        val initMultiCar =
            if (!isArrangedMultiCar && dataHelper!!.startMultiThreadEnable && !dataHelper!!.carBeanList.isNullOrEmpty()) {
                true
            } else {
                false
            }
        // Either case restores the active look that updateMultiCarBanner greyed out, then resets
        // isArrangedMultiCar. Example: after a refresh the flag is false, so a later call with
        // startMultiThreadEnable true and a non-empty list redraws the button as an init.
        if (refreshMultiCar || initMultiCar) {
            requireView().findViewById<FrameLayout>(R.id.addMoreCarWrapper).setVisibility(VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.addCarBtn).setBackground(ContextCompat.getDrawable(CorpConfig.appContext, R.drawable.layer_shadow))
            requireView().findViewById<RelativeLayout>(R.id.addCarBtn).setVisibility(VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.addCarBtn).setClickable(true)
            requireView().findViewById<TextView>(R.id.addCarTv).setText(getResources().getString(R.string.easyride_add_vendor_tips))
            requireView().findViewById<TextView>(R.id.addCarTv).setTextColor(ContextCompat.getColor(CorpConfig.appContext, R.color.multi_thread_car_selected_color))
            requireView().findViewById<Button>(R.id.addCarArrow).setVisibility(VISIBLE)
            if (initMultiCar) {
                sendLogTrace("o_ride_car_init_multiple", "初始化多线程叫车")
            } else {
                sendLogTrace("o_ride_car_refresh_multiple", "刷新多线程叫车")
            }
            isArrangedMultiCar = false
        }
    }

    /**
     * Sets up the waiting-for-service phase. Locate/refresh is shown, and the cancel-rule link
     * appears only when cancelScript has text. The add-car wrapper, auth tip and jump prompt views
     * are all hidden. dataHelper must be set.
     */
    fun updateViewByWaitService() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 13)?.let { it.accessFunc(13, arrayOf<Any?>(), this);return  }
        requireView().findViewById<LinearLayout>(R.id.locateAndRefreshBanner).setVisibility(VISIBLE)
        if (!TextUtils.isEmpty(dataHelper!!.cancelScript)) {
            requireView().findViewById<TextView>(R.id.cancelRuleBtn).setVisibility(VISIBLE)
        } else {
            requireView().findViewById<TextView>(R.id.cancelRuleBtn).setVisibility(GONE)
        }
        requireView().findViewById<FrameLayout>(R.id.addMoreCarWrapper).setVisibility(GONE)
        requireView().findViewById<TextView>(R.id.authTipTv).setVisibility(GONE)
        requireView().findViewById<FrameLayout>(R.id.jumpDiDiControlContainer).setVisibility(GONE)
        var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
        jumpDidiConfirmLayout.setVisibility(GONE)
    }

    /**
     * Sets up the on-service phase. It matches updateViewByWaitService except that the cancel-rule
     * link is always hidden, so it reads no dataHelper.
     */
    fun updateViewByOnService() {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 14)?.let { it.accessFunc(14, arrayOf<Any?>(), this);return  }
        requireView().findViewById<LinearLayout>(R.id.locateAndRefreshBanner).setVisibility(VISIBLE)
        requireView().findViewById<TextView>(R.id.authTipTv).setVisibility(GONE)
        requireView().findViewById<FrameLayout>(R.id.addMoreCarWrapper).setVisibility(GONE)
        requireView().findViewById<TextView>(R.id.cancelRuleBtn).setVisibility(GONE)
        requireView().findViewById<FrameLayout>(R.id.jumpDiDiControlContainer).setVisibility(GONE)
        var jumpDidiConfirmLayout = requireView().findViewById<View>(R.id.jump_didi_confirm_layout)
        jumpDidiConfirmLayout.setVisibility(GONE)
    }

    /**
     * Returns a bottom padding in pixels. With the safety center visible, it is the root's
     * measured height minus the banner's measured height, bottom padding and bottom margin.
     * Example: root 600, banner 120, padding 10 and margin 20 give 450. If the fragment is not
     * added or the slot is not visible, it returns 40 dp converted to pixels. Measured heights are
     * 0 before the first layout pass.
     */
    fun getBoundRegionBottomPadding(): Int {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 25)?.let { return  it.accessFunc(25, arrayOf<Any?>(), this) as Int }
        if (isAdded) {
            if (requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer).visibility == VISIBLE) {
                val controlHeight = requireView().findViewById<ConstraintLayout>(R.id.rootView).measuredHeight
                return (controlHeight - requireView().findViewById<LinearLayout>(R.id.locateAndRefreshBanner).measuredHeight - requireView().findViewById<LinearLayout>(R.id.locateAndRefreshBanner).paddingBottom - requireView().findViewById<LinearLayout>(R.id.locateAndRefreshBanner).getBottomMargin())
            }
        }

        return DeviceUtil.getPixelFromDip(40f)
    }

    /**
     * Implemented by the host. onCreatedFinish fires from onActivityCreated after initView.
     * askDiDiJump is called only when neither jump prompt view is showing.
     */
    interface CallBack {
        fun manualLocate()
        fun manualRefresh()
        fun jumpDiDiOrder()
        fun askDiDiJump(orderId: String)
        fun onCreatedFinish()
    }

    /**
     * Lets addCarOperateView toggle the fragment's loading view while it works.
     */
    override fun addCarLoading(isShow: Boolean) {
        ASMUtils.getInterface("49865e9b6ab3c3e566fa6d786981dc55", 26)?.let { it.accessFunc(26, arrayOf(isShow), this);return  }
        if (isShow) {
            showLoading()
        } else {
            hideLoading()
        }
    }
}
