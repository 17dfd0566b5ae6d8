/*
 * Hosts the half-screen scan-to-pay fragment. It reads a payment URL from the launching intent and
 * asks PayInfoPresenter for the pay list. A result shows or refreshes a ScanPayFragment, and an
 * error is handled by its code. Error codes 5 and 6 offer a dialog that sends the user to bind a
 * card or set a password, and mJumpFailed and mShouldReload record that jump so onResume can
 * reload or abandon the flow. Every failure path ends in finishCurrentActivity, which closes with
 * no animation and reports payment failure to ScanPayer.
 */
package ctrip.android.pay.qrcode.scan.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.qrcode.scan.ScanPayer
import ctrip.android.pay.qrcode.scan.presenter.PayInfoPresenter
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayInfo
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayRequest
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil

/**
 * ScanPayFragment宿主Activity
 */
class ScanPayActivity : CtripPayBaseActivity2(), IScanPayView<QRCodePayListResponse, MessageData> {

    /**
     * 容器view
     */
    private var halfFragmentContainer: LinearLayout? = null

    /**
     * Set just before leaving for bind-card or set-password. If the activity resumes without a new
     * intent marking a reload, the flow counts as abandoned.
     */
    private var mJumpFailed = false
    /**
     * Set by onNewIntent and used up once in onResume, which clears it together with mJumpFailed.
     */
    private var mShouldReload = false

    private var paymentURL: String = ""
    private var mPayInfoPresenter = PayInfoPresenter()
    /**
     * Card record id that onNewIntent reads from the "cardId" extra; reset to an empty string
     * after each reload.
     */
    private var mCardRecardID: String? = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // With no payment URL nothing can be requested, so the activity finishes and reports
        // failure before any layout is set.
        if (!initParams()) {
            makeFailedCallBack()
            return
        }
        setContentView(R.layout.pay_qrcode_scan_pay_half_fragment_layout)
        initViews()
        initPresenter()
    }

    private fun initParams(): Boolean {
        val url = intent.getStringExtra("PAYMENT_REQUEST_URL")
        // Null and empty both count as missing, so the later non-null assertion only runs on a
        // non-null URL.
        if (StringUtil.emptyOrNull(url)) {
            return false
        }
        paymentURL = url!!
        return true
    }

    private fun initViews() {
        halfFragmentContainer = findViewById<LinearLayout>(R.id.scan_pay_view_container)
    }

    private fun initPresenter() {
        // The view is attached before the first request so the presenter can call back into
        // handleResult or handleError.
        mPayInfoPresenter.attachView(this)
        startPresent(FunctionUtils.getDefaultCardReCardID())
    }

    private fun startPresent(cardRecordID: String? = null) {
        mPayInfoPresenter.startPresent(ScanPayRequest(paymentURL, cardRecordID));
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mCardRecardID = intent?.getStringExtra("cardId")
        // A reload is marked when a card id arrives, or when the user had been sent away to bind a
        // card or set a password.
        if (!StringUtil.emptyOrNull(mCardRecardID) || mJumpFailed) {
            // 下次resume时需要重新请求数据
            mShouldReload = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (mShouldReload) {
            if (!mJumpFailed) {
                // Only when a card id arrived with no pending jump is the stack popped back to the
                // home fragment before reloading.
                FunctionUtils.pop2HomeFragment(this)
            }
            // The incoming card id goes through saveDefaultCardReCardID, and that call's return
            // value is the id used for the new request.
            startPresent(FunctionUtils.saveDefaultCardReCardID(mCardRecardID))
            mCardRecardID = ""
            mShouldReload = false
            mJumpFailed = false
        } else if (mJumpFailed) {
            // 跳转失败，流程回退
            makeFailedCallBack()
        }
    }

    /**
     * 处理error信息
     */
    override fun handleError(error: MessageData) {
        // Codes 5 and 6 show a two-button dialog. Code 1 and every other code show the message as
        // a toast and finish with failure.
        when (error.errorCode) {
            1 -> {
                errorCallback(error)
            }
            5 -> {
                // 弹窗，点击确定跳转绑卡页面
                PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "pay_activescan_alert_bindcard")
                alertResultMessageWithCallBack(error.errorMessage, "现在就去", CtripDialogHandleEvent {
                    PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_alert_bindcard_comfirm")
                    goWallet()
                }, CtripDialogHandleEvent { PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_alert_bindcard_close") })

            }
            6 -> {
                PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "pay_activescan_alert_setpassword")
                alertResultMessageWithCallBack(error.errorMessage, "现在就去", CtripDialogHandleEvent {
                    PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_alert_setpassword_comfirm")
                    goSetPWD()
                }, CtripDialogHandleEvent { PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_alert_setpassword_close") })
            }
            else -> {
                errorCallback(error)
            }
        }
    }

    /**
     * 弹窗
     */
    private fun alertResultMessageWithCallBack(resultMessage: String?, positiveText: String?, positiveEvent: CtripDialogHandleEvent?, callback: CtripDialogHandleEvent) {
        // The positive button runs only the caller's event. The close button ("关闭") always
        // finishes with failure first and then runs the caller's close callback.
        AlertUtils.showExcute(
                this,  //context
                resultMessage,  //message
                positiveText,  //positiveStr
                "关闭",  //nagetiveStr
                "ErrorAlert",  // alertType
                positiveEvent,  //positiveEvent,
                object : CtripDialogHandleEvent {
                    override fun callBack() {
                        makeFailedCallBack()
                        callback.callBack()
                    }
                }
        )
    }

    /**
     * 跳转绑卡
     */
    private fun goWallet() {
        // Marked before the jump so that onResume can tell the user came back from it.
        mJumpFailed = true
        FunctionUtils.goBindCard(this)
    }

    /**
     * 跳转设置密码
     */
    private fun goSetPWD() {
        mJumpFailed = true
        FunctionUtils.goSetPWD(this)
    }

    /**
     * 回调请求失败
     */
    private fun errorCallback(error: MessageData) {
        CommonUtil.showToast(error.errorMessage)
        makeFailedCallBack()
    }

    private fun makeFailedCallBack() {
        // All failure paths funnel through here, so failure is reported through
        // finishCurrentActivity.
        finishCurrentActivity()
    }

    override fun finishCurrentActivity() {
        super.finishCurrentActivity()
        // Passing zero for both resources turns off the exit transition animation.
        overridePendingTransition(0, 0)
        ScanPayer.callbackPaymentFailed();
    }

    /**
     * 处理result
     */
    override fun handleResult(result: QRCodePayListResponse) {
        val scanPayInfo = ScanPayInfo(paymentURL, result)
        // Invalid pay info is shown as a generic system error toast, and the activity finishes
        // with failure.
        if (!scanPayInfo.isValidate()) {
            errorCallback(MessageData(0, "系统异常，请重试（ScanPay-1）"))
            return
        }
        if (halfFragmentContainer != null) {
            halfFragmentContainer!!.visibility = View.VISIBLE
        }
        // An existing fragment found by TAG is refreshed in place, so a reload after returning
        // from bind-card updates the same fragment instead of adding another.
        val oldFragment = supportFragmentManager?.findFragmentByTag(ScanPayFragment.TAG)
        if (oldFragment is ScanPayFragment) {
            val scanPayFragment: ScanPayFragment = oldFragment
            scanPayFragment.initPresenter(scanPayInfo)
            scanPayFragment.updateView()
        } else {
            val scanPayFragment = ScanPayFragment()
            // A new fragment receives the pay info as a Serializable argument under "VIEW_DATA".
            Bundle().apply { putSerializable("VIEW_DATA", scanPayInfo) }
                    .let { scanPayFragment.arguments = it }
            CtripFragmentExchangeController.addFragment(
                    supportFragmentManager,
                    scanPayFragment, R.id.scan_pay_view_container,
                    ScanPayFragment.TAG,
                    R.anim.pay_fragment_in,
                    R.anim.pay_fragment_out,
                    R.anim.pay_fragment_close_in,
                    R.anim.pay_fragment_close_out
            )
        }

    }

    /**
     * Returns this activity, so the presenter can use it wherever a FragmentActivity is needed.
     */
    override fun getContextActivity(): FragmentActivity {
        return this
    }
}
