/*
 * Runs the QR payment-code page: it requests a code, shows it, keeps it fresh and reacts to
 * failures and returns from other pages. generateQRCode checks for a host, the network and device
 * info, then sends the request; QRCodeSOTPClient fills the shared mResponseModel, and
 * GenerateQRCodeInterface reads the outcome from it. On success showQRCodeView installs the code
 * view, starts a 59-second refresh loop and, if asked, a 2-second result-query loop. On failure,
 * generateQRCodeFail picks an error view, an H5 page or a verifier action from resultCode.
 * Lifecycle callbacks switch brightness, screenshot blocking and the loops, and one-shot
 * NewIntentListeners regenerate the code after bind or password pages return.
 */
package ctrip.android.pay.qrcode.presenter

import android.content.Intent
import android.content.res.Configuration
import android.view.View

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.server.model.ScanCodeInfoModel
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.JSONs
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.qrcode.component.QrCodeSelfVerifier
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.listener.IDeviceInfoCallback
import ctrip.android.pay.qrcode.listener.IQRCodeCallback
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDiscountModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeStyleModel
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.qrcode.model.viewmodel.SwitchInfo
import ctrip.android.pay.qrcode.presenter.IPresenter.IQRCodeManager
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.android.pay.qrcode.util.QRCodeH5URL
import ctrip.android.pay.qrcode.util.findQRCardInfoModelByCardInfoID
import ctrip.android.pay.qrcode.util.findQRCardInfoModelByCardRecordID
import ctrip.android.pay.qrcode.util.getToSharedPreferences
import ctrip.android.pay.qrcode.util.go2SetPassword
import ctrip.android.pay.qrcode.util.initDeviceInfo
import ctrip.android.pay.qrcode.util.jump2H5Page
import ctrip.android.pay.qrcode.util.openOrBindQRCode
import ctrip.android.pay.qrcode.util.openUrl
import ctrip.android.pay.qrcode.util.saveScanCodeToList
import ctrip.android.pay.qrcode.util.saveToQRCodeSharedPreferences
import ctrip.android.pay.qrcode.util.saveToSharedPreferences
import ctrip.android.pay.qrcode.view.QRCodeErrorView
import ctrip.android.pay.qrcode.view.iview.IQRPageView
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.config.CtripConfig
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.CTBrightnessUtil
import ctrip.foundation.util.NetworkStateUtil

import java.util.concurrent.atomic.AtomicInteger

/**
 * Acts as both the page presenter (IQRCodeManager) and the callback target (IQRCodeCallback)
 * handed to QueryQRPayResultPresenter.
 */
class QRCodeManger(
        internal val mQRPageView: IQRPageView,
        private val requestId: String,
        private val mType: String? = null,
        private val mSource: String? = null) : IQRCodeManager, IQRCodeCallback{
    /**
     * One response instance serves every request. It is cleaned at the start of each
     * generateQRCode and filled by the client. The callbacks, finishAndSaveData and the getters
     * read resultCode, status, cards and discounts from it, not from the response argument.
     */
    private val mResponseModel = GenerateQRResponseModel()
    private var mVerifier: QrCodeSelfVerifier? = null
    /**
     * Created lazily in startRefreshLoop with a 59000 ms delay; each tick regenerates the code
     * without a loading dialog.
     */
    private var mRefreshLooperPresenter: QRCodeLooperPresenter? = null
    /**
     * Created once, the first time the code view is installed; after 2000 ms it triggers the
     * pay-result query.
     */
    private var mResultLooperPresenter: QRCodeLooperPresenter? = null
    /**
     * Created on the first tick of the result looper and given that looper, so the looper must
     * already exist.
     */
    private var mQueryQRPayResultPresenter: QueryQRPayResultPresenter? = null
    /**
     * Built on the first resultCode 8 and reused for later ones.
     */
    private var mCardExpiredPresenter : CardExpiredPresenter ? = null
    internal var mQRCodePresenter: QRCodePresenter? = null
    private var mInitRequestModel : GenerateQRRequestModel ? = null
    /**
     * Set by any intent reaching setPwdCallbck's listener. onResume checks it so it does not close
     * the page after resultCode 6.
     */
    private var mIsSetPwdSuccess = false            // 是否设置密码成功
    /**
     * Read from the IS_MIDWAY_BACK extra. When true, clickBind regenerates directly instead of
     * opening the bind page again.
     */
    private var mIsMidwayBack = false               // 是否绑卡中途返回
    /**
     * Set true by onStop. onResume clears it and regenerates, because onStop stopped both loops.
     */
    private var mIsBackground = false               // 是否在后台
    private val scanLoadCounter = AtomicInteger(0)
    /**
     * Copied from the response only on success.
     */
    override var status: Int = 0

    companion object {
        private const val GENERATE_QRCODE_SESSION = "GENERATE_QRCODE_SESSION"
        /**
         * Shared by all instances. While null, generateQRCode fetches device info instead of
         * sending; initDevices stores the result and retries.
         */
        private var sDeviceInfosModel: PayDeviceInformationModel? = null
    }

    /**
     * The verifier gets the fingerprint flag only when sTouchPayInfo exists with touchPayStatus 0.
     * Its confirm goes through pwdComplete with optType 1.
     */
    init {
        val touchPayInfo = QRCodeDataHolder.sTouchPayInfo
        mVerifier = QrCodeSelfVerifier(mQRPageView.getHostActivity(), (touchPayInfo != null) && (touchPayInfo.touchPayStatus == 0))
        mVerifier?.setStyle(2)
        mVerifier?.setOnConfirmListener(pwdComplete(1))
        mVerifier?.setOnCancelListener(clickCancel())
    }

    /**
     * The guards run in order after the response is cleaned, so an early return still leaves
     * mResponseModel empty. When device info is missing, the given requestModel and flags are
     * dropped; the retry from initDevices builds a fresh model with loading shown.
     */
    override fun generateQRCode(requestModel: GenerateQRRequestModel?, isShowLoading: Boolean, isStartQueryResultLooper: Boolean) {
        mResponseModel.clean()
        if (getHostActivity() == null) {
            return
        }

        if (!NetworkStateUtil.checkNetworkState()) {
            noNetwork()
            return
        }

        if (sDeviceInfosModel == null) {
            initDeviceInfo(initDevices())
            return
        }

        CtripActionLogUtil.logTrace("o_pay_qrcode_generateQRCode", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG generateQRCode()")

        // A null model is replaced by a fresh one from getGenerateQRRequestModel's default
        // argument.
        val requestModelTemp = requestModel ?: getGenerateQRRequestModel()
        val callback = GenerateQRCodeInterface(requestModelTemp,isStartQueryResultLooper)
        // A fragment manager is passed only when loading should be shown; refresh-loop calls pass
        // null.
        val fragmentManager = if (isShowLoading && getHostActivity() != null) {
            getHostActivity()!!.supportFragmentManager
        } else {
            null
        }
        QRCodeSOTPClient.sendGenerateQRCode(requestModelTemp, mResponseModel, callback, fragmentManager)
    }

    /**
     * Carries isStartQueryResultLooper from the request through to showQRCodeView.
     */
    inner class GenerateQRCodeInterface(private val requestModel: GenerateQRRequestModel,private val isStartQueryResultLooper : Boolean) : PaySOTPCallback<GenerateUnionPayQRCodeResponse> {

        override fun onSucceed(response: GenerateUnionPayQRCodeResponse) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_309_success", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 309 bussinessSuccess()")
            // The verifier is updated before the host check, so it runs even if the page is gone.
            mVerifier?.updateVerificationStatus()
            if (getHostActivity() == null) {
                return
            }

            // The open flag is stored as 1 here and as 0 in onFailed.
            saveToQRCodeSharedPreferences("QRCODE_ISOPEND", 1)     // 证明开通过了，生成过二维码
            // The default card record ID is saved here; getGenerateQRRequestModel and
            // getCardInfoId read it back later.
            saveToSharedPreferences("CARD_RECORD_ID_KEY", mResponseModel.payTypeInfoModel?.defaultCardRecordID)
            // The scan code is paired with a card only when the default record ID matches a card
            // in bankCardList.
            val model = findQRCardInfoModelByCardRecordID(mResponseModel.payTypeInfoModel?.bankCardList,
                    mResponseModel.payTypeInfoModel?.defaultCardRecordID)
            if (model != null) {
                val scanCodeInfoModel = ScanCodeInfoModel()
                scanCodeInfoModel.scanCodeId = mResponseModel.scanCodeId
                scanCodeInfoModel.cardInfoId = model.cardInfoId
                saveScanCodeToList(scanCodeInfoModel)      // 保存二维码对应的卡信息
            }

            // The page is made visible before the code view goes in, since the opening flow may
            // have hidden it.
            status = mResponseModel.status
            setQRPageViewVisibility(View.VISIBLE)
            showQRCodeView(isStartQueryResultLooper)
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            // This is written before the host check, so it is stored even when the page is gone.
            saveToQRCodeSharedPreferences("QRCODE_ISOPEND", 0)     // 证明开通没过，没有生成过二维码
            if (getHostActivity() == null) {
                return
            }
            // Routes on mResponseModel.resultCode.
            generateQRCodeFail()
        }
    }

    /**
     * optType is 1 for verifier confirms and opening-flow returns, and 3 when handleOpeningProcess
     * sees a saved result code of 4.
     */
    inner class pwdComplete(private val optType: Int) : QrCodeVerifyData.OnConfirmListener {
        override fun onConfirm(f: QrCodeVerifyFragment?, data: String?): Boolean {
            val requestModel = getGenerateQRRequestModel()
            // Blank data means fingerprint confirmation: the encoded pay token is sent instead of
            // a password, and finger pay is turned off in the verifier. Any other data is sent as
            // the password.
            if (data.isNullOrBlank()) {
                mVerifier?.setWillUseFingerPay(false)
                val touchPayInfo = QRCodeDataHolder.sTouchPayInfo
                val fingerPrintPayToken = FingerSecurityUtil.getEncodedToken(touchPayInfo?.payToken)
                requestModel.passportInformationModel.touchPayInfoModel.token = fingerPrintPayToken
            } else {
                requestModel.passportInformationModel.password = data
            }
            requestModel.optType = optType
            // isStartQueryResultLooper uses the interface default.
            generateQRCode(requestModel, true)
            return false
        }

    }

    /**
     * 根据返回码处理生成二维码失败
     */
    private fun generateQRCodeFail() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_fail", "requestId= $requestId rc=${mResponseModel.resultCode}")
        payFileWritePaymentLog("QRCODE_TAG 309 generateQRCodeFail()--resultCode${mResponseModel.resultCode}")

        // Codes 1 to 8 swap the page content or leave the page. Codes 21 to 23 are passed to the
        // verifier dialog. Every other value, including an unset code, shows the retry view.
        when (mResponseModel.resultCode) {
            1 -> {
                qrcodeInvalid()
            }

            2, 3, 4, 5 -> {
                jumpOpeningPage()
            }

            6 -> {
                go2SetPassword(mQRPageView.getHostActivity())
                // The listener fires once, when the password page returns, and acts only on
                // BUSINESS_CODE 19102.
                mQRPageView.setNewIntentListener(setPwdCallbck())
            }

            7 -> {
                val errorView = QRCodeErrorView(mQRPageView.getHostActivity()!!)
                errorView.setImageView(R.drawable.pay_qrcode_tip)
                errorView.setTitle(R.string.pay_qrcode_risk_tip)
                errorView.setContentHide()
                // This view's only button closes the page, so there is no retry path from it.
                errorView.setSingleButton(R.string.pay_yes_i_know) {
                    mQRPageView.finishAndRecycle()
                }
                updateView(errorView, true)
            }

            8 -> {
                // Reuses the presenter so that repeated 8 results share one view and callback set.
                if (mCardExpiredPresenter == null) {
                    mCardExpiredPresenter = CardExpiredPresenter(mQRPageView.getHostActivity()!!, mResponseModel,
                            clickReBindCallback(), clickCardListItem())
                }

                mCardExpiredPresenter?.getView()?.let {
                    updateView(it, true);
                }
            }

            21 -> {
                mVerifier?.handlePwdLocked(mResponseModel.resultMsg)
            }

            22 -> {
                mVerifier?.handlePwdError(mResponseModel.resultMsg)
            }

            23 -> {
                // Sets touchPayStatus to 1. A verifier built later by this class's init then gets
                // false for its fingerprint flag.
                QRCodeDataHolder.sTouchPayInfo?.touchPayStatus = 1
                mVerifier?.handleVerifyFail()
            }

            else -> {
                noNetwork()
            }
        }
    }

    /**
     * 跳转到开通页面
     */
    private fun jumpOpeningPage() {
        // Finishing here ends this page. finishAndSaveData stores resultCode in QRCodeDataHolder,
        // so a later handleOpeningProcess can choose optType 3 when that code was 4.
        mQRPageView.logPageToFirst("pay_qrcode_open")
        QRCodeDataHolder.removeAllH5Activity()
        jump2H5Page(getHostActivity(), QRCodeH5URL.URL_OPEN_QR_CODE, arrayListOf(
                ("paymchid" to "9916"),
                ("wsource" to "11"),
                ("type" to (mType ?: "")),
                ("from" to "backtolastpage"),
                ("source" to (mSource ?: ""))
        ))
        finishAndSaveData()
    }

    private fun clickReBindCallback(): CtripDialogHandleEvent {
        return object : CtripDialogHandleEvent {
            /**
             * A rebind from the card-expired view goes through clickBind with isReBind true.
             */
            override fun callBack() {
                payLogCode("c_pay_qrcode_rebind", "", requestId)
                clickBind(true)
            }
        }

    }

    /**
     * 验证弹框取消，页面未显示时关闭页面
     */
    private fun clickCancel(): QrCodeVerifyData.OnCancelListener {
        // The page view is GONE only while handleOpeningProcess hides it. Cancelling there closes
        // the page rather than leaving a blank screen.
        return object : QrCodeVerifyData.OnCancelListener {
            override fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean {
                if (mQRPageView.getQRPageView()?.visibility == View.GONE) {
                    finishAndSaveData()
                }
                return true
            }
        }
    }

    private fun clickBind(isReBind: Boolean = false) {
        // After a bind flow returned midway, a second tap just requests a code again with the
        // stored card.
        if (mIsMidwayBack) {
            generateQRCode(getGenerateQRRequestModel(), true)
        } else {
            if (isReBind) {
                // The card ID appended to the rebind URL is the default card record ID of the last
                // response.
                openUrl(getHostActivity(), QRCodeH5URL.RE_BIND_CARD_URL,
                        "&cardid=${mResponseModel.payTypeInfoModel?.defaultCardRecordID}", true)
            } else {
                openOrBindQRCode(getHostActivity())
            }
            // Both bind paths wait for a new intent whose BUSINESS_CODE is 19101.
            mQRPageView.setNewIntentListener(setBindCompleteCallback("19101"))
        }
    }

    private fun clickCardListItem(): QRCardItemClickListener {
        return object : QRCardItemClickListener {
            override fun onSelectItem(model: QRCardInfoModel) {
                // The request reads the card record ID from shared preferences rather than from
                // the selected model.
                generateQRCode(getGenerateQRRequestModel(), true)
            }

            override fun onBindCard() {
                payLogCode("c_pay_qrcode_cardList_bind", "", requestId)
                clickBind()
            }
        }

    }

    /**
     * 页面销毁
     */
    override fun onDestroy(){
        // Clears the background flag and tears down every presenter that was created; presenters
        // still null are skipped.
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_onDestory", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 309 onDestroy()")
        mIsBackground = false
        mQueryQRPayResultPresenter?.onDestroy()
        mQRCodePresenter?.onDestroy()
        mRefreshLooperPresenter?.onDestroy()
        mResultLooperPresenter?.onDestroy()
        mCardExpiredPresenter?.onDestroy()
    }


    /**
     * 二维码已过期
     */
    private fun qrcodeInvalid(){
        // The refresh button starts a new request with a fresh model and loading shown.
        val errorView = QRCodeErrorView(getHostActivity()!!)
        errorView.setImageView(R.drawable.pay_qrcode_invalid)
        errorView.setTitle(R.string.pay_qrcode_invalid_title)
        errorView.setContent(R.string.pay_qrcode_invalid_content)
        errorView.setSingleButton(R.string.pay_qrcode_refresh_btn) {
            generateQRCode(null, true)
        }
        updateView(errorView, true)
    }

    /**
     * 生成二维码成功，显示二维码
     */
    private fun showQRCodeView(isStartQueryResultLooper: Boolean = true){
        CtripActionLogUtil.logTrace("o_pay_qrcode_showQRCodeView", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG call showQRCodeView()")

        // On the first display the presenter and view are created. When the code is already
        // showing, only the bank-list and verify dialogs are removed, and the existing view gets a
        // new image.
        if (!isShowingQRCode()) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_showQRCodeViewNot", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG showQRCodeView() not show qrcode")

            mQRCodePresenter = QRCodePresenter(getHostActivity()!!, clickCardListItem(), screenShot())
            mQRCodePresenter?.getView()?.let {
                // The tag is set before updateView, which compares the current view tag with
                // pay_qrcode_page_id after installing the view. Without it, updateView would treat
                // the code as hidden and run recover().
                it.setTag(R.id.pay_qrcode_page_id)
                updateView(it, true)

                mQRCodePresenter?.forbidScreenshot()
                CTBrightnessUtil.setScreenBrightnessForCRN(getHostActivity()!!)

                // The query callback dereferences mResultLooperPresenter with !!, which works
                // because it only runs after this assignment.
                if (mResultLooperPresenter == null) {
                    val startQueryQRCodeEvent = object : CtripDialogHandleEvent {
                        override fun callBack() {
                            if (mQueryQRPayResultPresenter == null) {
                                mQueryQRPayResultPresenter = QueryQRPayResultPresenter(this@QRCodeManger,
                                        sDeviceInfosModel!!,
                                        requestId,
                                        mResultLooperPresenter!!)
                            }
                            mQueryQRPayResultPresenter?.queryQRPayResult()
                        }

                    }
                    mResultLooperPresenter = QRCodeLooperPresenter(startQueryQRCodeEvent, 2000L)  // 2s后开启
                }
            }
        } else {
            removeFragments()
        }

        // These steps run on every success: new image, a restarted 59-second refresh, and the
        // result query only when requested. Silent refreshes from the loop pass false, so the
        // query is not posted again.
        mQRCodePresenter?.updateQRCodeImage(mResponseModel)
        startRefreshLoop()
        if (isStartQueryResultLooper) {
            mResultLooperPresenter?.startPostDelayed()
        }
    }

    /**
     * 截屏监听处理
     */
    private fun screenShot(): CtripDialogHandleEvent {
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                // A screenshot is ignored unless the code is on screen. Otherwise the code is
                // replaced by a tip, and its button requests a new code.
                if (mQRPageView.getHostActivity() == null || !isShowingQRCode()) {
                    return
                }
                mQRCodePresenter?.dismissFullView()
                val errorView = QRCodeErrorView(mQRPageView.getHostActivity()!!)
                errorView.setImageView(R.drawable.pay_qrcode_tip)
                errorView.setTitleHide()
                errorView.setContent(R.string.pay_qrcode_screen_shot_tip, ctrip.android.pay.foundation.R.style.pay_16_333333)
                errorView.setContentTopMargin(getDimensionPixelOffset(R.dimen.DP_26))
                errorView.setSingleButton(R.string.pay_yes_i_know) {
                    generateQRCode(null, true)
                }
                updateView(errorView, true)
            }
        }
    }

    /**
     * 开通页面，绑卡、设置密码完成回调
     */
    private fun setBindCompleteCallback(businessCode: String): NewIntentListener {
        // A one-shot listener, removed on the first intent whatever its code. Only a matching
        // BUSINESS_CODE acts: a midway return just records the flag, and any other return requests
        // a code with the transferred password and no card record ID.
        return object : NewIntentListener {
            override fun onNewIntent(intent: Intent?) {
                CtripActionLogUtil.logTrace("o_pay_gen_qr_code_after_binding_card", "")
                mIsBackground = false
                mQRPageView.removeNewIntentListener(this)
                if (intent?.getStringExtra("BUSINESS_CODE") == businessCode) {
                    val password = intent?.getStringExtra("TRANSFER_PASSWORD")
                    mIsMidwayBack = intent?.getBooleanExtra("IS_MIDWAY_BACK", false) == true
                    if (mIsMidwayBack) {
                        return
                    }
                    val requestModel = getGenerateQRRequestModel(false)
                    requestModel.passportInformationModel.password = password
                    generateQRCode(requestModel, true)
                }
            }
        }
    }

    private fun setPwdCallbck(): NewIntentListener {
        return object : NewIntentListener {
            override fun onNewIntent(intent: Intent?) {
                // The flag is set before the code is checked, so any returning intent stops
                // onResume from closing the page.
                mIsSetPwdSuccess = true
                mQRPageView.removeNewIntentListener(this)
                if (intent?.getStringExtra("BUSINESS_CODE") == "19102") {
                    generateQRCode(getGenerateQRRequestModel(), true)
                }
            }
        }
    }

    /**
     * 恢复屏幕亮度并停止轮询
     */
    private fun recover() {
        // Brightness is restored before the loops stop. Both are needed whenever the code view
        // leaves the screen.
        recoverBrightnessValue()
        stopLoops()
    }

    private fun recoverBrightnessValue(){
        if (getHostActivity() == null) {
            return
        }
        // Brightness is reset only while the code view is the current view.
        if (isShowingQRCode()) {
            CTBrightnessUtil.resetScreenBrightness(mQRPageView.getHostActivity()!!)
        }
    }

    /**
     * 移除银行卡列表和验证弹框
     */
    private fun removeFragments(){
        if (mQRPageView.getHostActivity() == null) {
            return
        }
        CtripActionLogUtil.logTrace("o_pay_qrcode_removeFragments", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG call removeFragments()")

        // Removes the bank-card list dialog and the verify dialog so that neither covers newly
        // installed content.
        CtripFragmentExchangeController.removeFragment(mQRPageView.getHostActivity()!!.supportFragmentManager, "TAG_QRCODE_BANK_LIST_DIALOG")
        CtripFragmentExchangeController.removeFragment(mQRPageView.getHostActivity()!!.supportFragmentManager, QrCodeVerifyFragment.TAG)
    }

    private fun startRefreshLoop(){
        // Created once. After that, each successful generation calls this again and re-posts the
        // same looper, so the code is requested about every 59 seconds while it is shown.
        if (mRefreshLooperPresenter == null) {
            mRefreshLooperPresenter = QRCodeLooperPresenter(object: CtripDialogHandleEvent {
                override fun callBack() {
                    generateQRCode(getGenerateQRRequestModel(), false)
                }

            }, 59000L)
        }

        mRefreshLooperPresenter?.startPostDelayed()
    }

    /**
     * 关闭页面并保存数据
     */
    private fun finishAndSaveData(){
        // The static holder outlives this page, so handleOpeningProcess on a new page can read
        // requestId, source, type and the last resultCode.
        getHostActivity()?.finishCurrentActivity()
        QRCodeDataHolder.sRequestId = requestId
        QRCodeDataHolder.sSource = mSource
        QRCodeDataHolder.sType = mType
        QRCodeDataHolder.sResultCode = mResponseModel.resultCode
    }

    /**
     * 初始化设备信息
     */
    private fun initDevices(): IDeviceInfoCallback {
        return object : IDeviceInfoCallback {
            override fun onCallback(deviceInfosModel: PayDeviceInformationModel?) {
                // The device info is stored in the shared companion field, then the request is
                // retried with a fresh model and loading shown.
                sDeviceInfosModel = deviceInfosModel
                generateQRCode(getGenerateQRRequestModel(), true)
            }
        }
    }

    /**
     * Returns true only for an opening-flow intent. The page is hidden until a result arrives. A
     * verified password or fingerprint confirms with optType 1; a saved result code of 4 confirms
     * with optType 3; any other case sends the password without a card record ID. A normal start
     * instead resets QRCodeDataHolder.
     */
    override fun handleOpeningProcess(intent: Intent?): Boolean {
        if ((intent?.getBooleanExtra("JOB_PARAMS_OPENING_PROCESS", false) ?: false)) {
            setQRPageViewVisibility(View.GONE)
            if (intent?.getBooleanExtra("JOB_PARAMS_PWD_OR_FINGER_VERIFIED", false) == true) {
                mVerifier?.updateFingerprintModifiedStatus()
                pwdComplete(1).onConfirm(null, intent?.getStringExtra("TRANSFER_PASSWORD"))
            } else {
                if (QRCodeDataHolder.sResultCode == 4) {
                    pwdComplete(3).onConfirm(null, intent?.getStringExtra("TRANSFER_PASSWORD"))
                } else {
                    val requestModel = getGenerateQRRequestModel(false)
                    requestModel.passportInformationModel.password = intent?.getStringExtra("TRANSFER_PASSWORD")
                    generateQRCode(requestModel, true)
                }
            }

            return true
        } else {
            QRCodeDataHolder.init()
        }

        return false
    }

    /**
     * 网络不可用时显示重试页面
     */
    override fun noNetwork() {
        if (mQRPageView.getHostActivity() == null) {
            return
        }
        val errorView = QRCodeErrorView(mQRPageView.getHostActivity()!!)
        errorView.setImageView(R.drawable.pay_qrcode_tip)
        errorView.setTitle(R.string.pay_foundation_network_unavailable)
        errorView.setContent(R.string.pay_network_retry)
        errorView.setSingleButton(R.string.pay_retry) {
            generateQRCode(null, true)
        }
        // Passes false, so the title's right button is hidden on this view.
        updateView(errorView, false)
    }

    /**
     * 标题、title是否显示、主体内容
     */
    override fun updateView(view: View, titleRightBtnShow: Boolean, styleModel: QRCodeStyleModel) {
        CtripActionLogUtil.logTrace("o_pay_qrcode_updateView", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG call updateView()")
        // Dialogs are removed and H5 pages cleared on every content change. If the new view is not
        // the code view, brightness is restored, the loops are stopped and screenshots are allowed
        // again.
        removeFragments()
        setQRPageViewVisibility(View.VISIBLE)
        recoverBrightnessValue()
        mQRPageView.updateView(view, styleModel)
        QRCodeDataHolder.removeAllH5Activity()

        if (!isShowingQRCode()) {
            recover()
            mQRCodePresenter?.dismissFullView()
            mQRCodePresenter?.allowScreenshot()
            mQRCodePresenter?.unRegisterScreenObserver()
        }
        mQRPageView.setTitleRightButtonShow(titleRightBtnShow)
    }

    private fun setQRPageViewVisibility(visibility: Int){
        val qrPageView = mQRPageView.getQRPageView()
        // Writes only when the visibility differs; a null page view makes this a no-op through the
        // safe call.
        if (qrPageView == null || qrPageView.visibility != visibility) {
            mQRPageView.getQRPageView()?.visibility = visibility
        }
    }

    override fun stopRefreshLoop() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_stopRefreshLoop", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 309 stopRefreshLoop()")
        mRefreshLooperPresenter?.stopPostDelayed()
    }

    /**
     * Builds a new model on every call, so changes never leak between requests. The card record ID
     * comes from shared preferences only when requested, and device info comes from the shared
     * companion field.
     */
    override fun getGenerateQRRequestModel(isHasCardRecordId: Boolean): GenerateQRRequestModel {
        val model = GenerateQRRequestModel()
        model.requestId = requestId
        if (isHasCardRecordId) {
            model.cardRecordID = getToSharedPreferences("CARD_RECORD_ID_KEY")
        }
        model.passportInformationModel.touchPayInfoModel.deviceInfoModel = sDeviceInfosModel
        return model
    }

    override fun getHostActivity(): CtripBaseActivity? {
        return mQRPageView.getHostActivity()
    }

    override fun getSwitchInfo(): SwitchInfo? {
        return mResponseModel.switchInfo
    }

    override fun getCardInfoId(): String? {
        // Maps the stored card record ID to a card info ID in the last response's card list; null
        // when no card matches.
        val cardRecordID = getToSharedPreferences("CARD_RECORD_ID_KEY")
        val cardInfo = findQRCardInfoModelByCardRecordID(mResponseModel.payTypeInfoModel?.bankCardList, cardRecordID)
        return cardInfo?.cardInfoId
    }

    override fun getCurrentQRCardInfoModel(cardInfoId: String): QRCardInfoModel?{
        return findQRCardInfoModelByCardInfoID(mResponseModel.payTypeInfoModel?.bankCardList, cardInfoId)
    }

    override fun onPause() {
        if (getHostActivity() == null) {
            return
        }

        // Only when the code is showing: the result query is paused, brightness is reset and
        // screenshots are allowed. The loops keep running until onStop.
        if (isShowingQRCode()) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_309_onPause_showing", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 309 onPause()--showing")
            mQueryQRPayResultPresenter?.onPause()
            CTBrightnessUtil.resetScreenBrightness(mQRPageView.getHostActivity()!!)
            mQRCodePresenter?.allowScreenshot()
        }
    }

    override fun onResume() {
        if (getHostActivity() == null) {
            return
        }

        // This mirrors onPause. After a stop, the code is requested again, which restarts both
        // loops.
        if (isShowingQRCode()) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_onResume_showing", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 309 onResume()--showing")
            mQRCodePresenter?.forbidScreenshot()
            CTBrightnessUtil.setScreenBrightnessForCRN(getHostActivity()!!)
            mQueryQRPayResultPresenter?.onResume()
            mQRCodePresenter?.onResume()
            if (mIsBackground) {
                mIsBackground = false
                generateQRCode()
            }
        } else if (mResponseModel.resultCode == 6 && !mIsSetPwdSuccess) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_onResume_userback", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 309 onResume()--user back")
            getHostActivity()?.finishCurrentActivity()
        }
        mCardExpiredPresenter?.onResume()
    }

    override fun onStop() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_onStop", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 309 onStop()")
        // Marks the page as backgrounded and stops both loops, so no request runs while it is
        // hidden.
        mIsBackground = true
        stopLoops()
    }

    override fun stopLoops() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_stopLoops", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 309 stopLoops()")
        mRefreshLooperPresenter?.stopPostDelayed()
        mResultLooperPresenter?.stopPostDelayed()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Closes the full-screen code view on rotation or other configuration changes.
        mQRCodePresenter?.dismissFullView(true)
    }


    override fun getDiscountInfo(): List<QRCodeDiscountModel>? {
        val discountStr = mResponseModel.discountTip
        // A null tip is parsed as an empty string. Each icon becomes bankIconUrl followed by
        // common/<icon>_<APP_ID>.png; for example, icon abc gives common/abc_<APP_ID>.png appended
        // to the base URL.
        val discountInfoList = JSONs.parseArray(discountStr ?: "", QRCodeDiscountModel::class.java)
        discountInfoList?.forEach {
            val baseIconUrl = mResponseModel.payTypeInfoModel?.bankIconUrl
            val icon = String.format("common/%s_%s.png", it.icon, CtripConfig.APP_ID)
            it.icon = (baseIconUrl + icon)
        }

        return discountInfoList
    }

    /**
     * True only when the page's current view carries the tag set in showQRCodeView.
     */
    internal fun isShowingQRCode(): Boolean{
        return (R.id.pay_qrcode_page_id == mQRPageView.getCurrentViewTag())
    }

}
