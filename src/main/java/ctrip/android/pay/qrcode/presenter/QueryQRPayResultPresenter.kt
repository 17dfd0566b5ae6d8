/*
 * Queries the server for the outcome of a QR-code payment tied to requestId and reacts to each
 * result code. Every query swaps in a fresh QueryQRResultModel that QRCodeSOTPClient fills in, and
 * both callbacks then read that shared model rather than the response object. A success opens the
 * payment-success page and finishes the host activity. A failure either schedules the next poll
 * through QRCodeLooperPresenter, regenerates the QR code, or starts a risk check. The risk check
 * runs as an SMS-code or password/fingerprint dialog whose confirm listener sends the next query.
 * Lifecycle callbacks track whether the page went to the background, so that resuming can refresh
 * the QR code while no verification dialog is showing.
 */
package ctrip.android.pay.qrcode.presenter

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.presenter.ILifeCyclePresenter
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.qrcode.component.QrCodeSelfVerifier
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.listener.IQRCodeCallback
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRResultModel
import ctrip.android.pay.qrcode.presenter.IPresenter.IQueryQRPayResultPresenter
import ctrip.android.pay.qrcode.listener.hostActivity
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.android.pay.qrcode.util.QRCodeH5URL
import ctrip.android.pay.qrcode.util.QRData
import ctrip.android.pay.qrcode.util.getSplitAmounts
import ctrip.android.pay.qrcode.util.openUrl
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.NetworkStateUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * @description 查询二维码结果Presenter
 */
class QueryQRPayResultPresenter(private val callback: IQRCodeCallback,
                                private val mDeviceInfosModel: PayDeviceInformationModel,
                                private val requestId: String,
                                private val mQRCodeLooperPresenter: QRCodeLooperPresenter) : IQueryQRPayResultPresenter, ILifeCyclePresenter {

    companion object {
        private const val QUERY_QRPAY_RESULT_SESSION = "QUERY_QRPAY_RESULT_SESSION"
    }

    /**
     * 查询结果Model
     */
    private var mQueryResultModel: QueryQRResultModel? = null
    /**
     * 已选中风控？
     */
    private var mIsChecked = false
    /**
     * 风控？
     */
    private var mIsRisk = false
    /**
     * 风控校验mFragment
     */
    private var mRiskFragment: QrCodeVerifyFragment? = null
    /**
     * Password or fingerprint verifier built by pwdOrFingerVerifier; it later receives the
     * success, verify-fail, wrong-password and locked outcomes from the result callbacks.
     */
    private var mVerifier: QrCodeSelfVerifier? = null
    /**
     * 是否是后台
     */
    private var mIsBackground = false

    /**
     * 构建二维码Model
     */
    private fun getQueryQRRequestModel(): QueryQRRequestModel {
        // A new model is built on every call, so fields such as vcode, password, token or optType
        // from an earlier request never carry over.
        val model = QueryQRRequestModel()
        model.requestId = requestId
        model.passportInformationModel.touchPayInfoModel.deviceInfoModel = mDeviceInfosModel
        return model
    }

    /**
     * 查询二维码结果
     */
    override fun queryQRPayResult(requestModel: QueryQRRequestModel?, isShowLoading: Boolean) {
        // Without a host activity nothing is sent and no callback fires, so polling stops quietly.
        if (callback.hostActivity == null) return
        if (!NetworkStateUtil.checkNetworkState()) {
            // The result model is still replaced, so later reads such as riskType see a blank
            // model instead of the previous server answer.
            mQueryResultModel = QueryQRResultModel()
            callback.noNetwork()
            return
        }
        CtripActionLogUtil.logTrace("o_pay_qrcode_queryQRPayResult", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG queryQRPayResult()")
        // Replaced before every request; the callbacks below read this object, so a query must be
        // issued before they run.
        mQueryResultModel = QueryQRResultModel()
        val model = if (requestModel == null) getQueryQRRequestModel() else requestModel
        // Once the user has confirmed a result-code 3 or 4 dialog, 4 is added to whatever optType
        // the request carries; a password confirm with optType 2 is sent as 6.
        if (mIsChecked) model.optType = model.optType + 4
        // Passing the fragment manager makes the client show loading, while passing null sends the
        // query without it.
        QRCodeSOTPClient.queryQRPayResult(model, mQueryResultModel as QueryQRResultModel, QueryQRPayResultInterface(), if (isShowLoading) callback.hostActivity?.supportFragmentManager else null)
    }

    /**
     * Reads amount and mchname from the payDetail JSON of the latest result, for display in the
     * verification dialogs.
     */
    private fun getPriceAndMchname(): Pair<CharSequence, CharSequence> {
        var price: CharSequence = ""
        var mchname = ""
        try {
            // If payDetail is not valid JSON, the catch below leaves both values empty.
            val jsonObject = JSONObject(mQueryResultModel?.payDetail)
            price = jsonObject.optString("amount", "")
            if (price.isBlank()) {
                // A missing or blank amount is shown as plain "0.00" with no currency sign or
                // styling.
                price = "0.00"
            } else {
                // If the split yields "12" and "50", the text reads the RMB sign, a styled "12",
                // then ".50".
                val arr = getSplitAmounts(price)
                price = CharsHelper.MultiSpanBuilder()
                        .append(getString(R.string.pay_rmb))
                        .appendAppearance(arr[0], R.style.pay_text_28_151515)
                        .append(".${arr[1]}")
                        .build()
            }
            mchname = jsonObject.optString("mchname", "")
        } catch (e: JSONException) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_json_error_payDeatil", e.message)
        }
        return Pair(price, mchname)
    }

    /**
     * 查询二维码结果接口
     */
    inner class QueryQRPayResultInterface : PaySOTPCallback<QueryUnionPayQRCodeResponse> {

        /**
         * Clears the confirm flag and both loops first, so no further poll or refresh fires after
         * the payment has gone through.
         */
        override fun onSucceed(response: QueryUnionPayQRCodeResponse) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_310_success", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 310 bussinessSuccess()")
            mIsChecked = false
            stopLoops()
            mVerifier?.updateVerificationStatus()
            // Stores the payDetail of the shared result model, which the client filled in during
            // this query.
            QRData.paySuccessInfo = mQueryResultModel!!.payDetail
            // The success page is opened and the scan list cleared only while the host activity is
            // still alive.
            if (callback.hostActivity != null && callback.hostActivity?.isFinishing != true) {
                openUrl(callback.hostActivity, QRCodeH5URL.PAY_SUCCESS_URL, "", false)
                callback.hostActivity?.finishCurrentActivity()
                QRData.scanCodeList.clear()
            }
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_310_fail", "requestId=${requestId} rc=${mQueryResultModel?.resultCode}")
            payFileWritePaymentLog("QRCODE_TAG 310 bussinessFail() resultCode ${mQueryResultModel?.resultCode} mQueryResultModel?.pollingInterval ${mQueryResultModel?.pollingInterval}")
            if (callback.hostActivity == null) return
            // pollingInterval is in seconds; a value of 3 sets the looper delay to 3000 ms before
            // any branch below schedules the next poll.
            mQRCodeLooperPresenter.updateMillis(mQueryResultModel?.pollingInterval?.times(1000)!!.toLong())
            when (mQueryResultModel?.resultCode) {
                11 -> {
                    stopLoops()
                    QRData.scanCodeList.clear()
                    // Result code 11 stops every loop and asks the host for a new QR code.
                    callback.generateQRCode()
                }
                0 -> {
                    CtripActionLogUtil.logTrace("o_pay_qrcode_310_rc0", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")
                    payFileWritePaymentLog("QRCODE_TAG 310 rc 0")
                    mIsChecked = false
                    // mIsRisk is left set by result codes 2 and 4; after such a check, code 0
                    // refreshes the QR code once instead of resuming the poll.
                    if (mIsRisk) {
                        mIsRisk = false
                        mVerifier?.willUseFingerPay = false
                        // 通知刷二维码
                        CtripActionLogUtil.logTrace("o_pay_qrcode_310_rc0_generateQRCode", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")
                        payFileWritePaymentLog("QRCODE_TAG 310 rc 0 generateQRCode()")
                        callback.generateQRCode(null, false, true)
                        return
                    }
                    // 循环
                    mQRCodeLooperPresenter.startPostDelayed()
                }
                3 -> {
                    CtripActionLogUtil.logTrace("o_pay_qrcode_310_need_check", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")

                    // The dialog does not block, so the loops are stopped right after it is shown;
                    // confirming sets mIsChecked and queries again with loading, which adds 4 to
                    // the optType.
                    AlertUtils.showExcute(callback.hostActivity, "", mQueryResultModel?.resultMsg,
                            getString(R.string.pay_normal_submit),
                            getString(R.string.pay_qrcode_give_up),
                            "TAG_QRCODE_PAGE_BACK",
                            false,
                            false,
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    mIsChecked = true
                                    queryQRPayResult(getQueryQRRequestModel(), true)
                                }
                            },
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    QRData.scanCodeList.clear()
                                    callback.generateQRCode(null, true)
                                }
                            }
                    )

                    payFileWritePaymentLog("QRCODE_TAG 310 need check")

                    // Polling stays stopped until the user picks an option in the dialog.
                    stopLoops()
                }
                4 -> {
                    CtripActionLogUtil.logTrace("o_pay_qrcode_310_risk", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")

                    payFileWritePaymentLog("QRCODE_TAG 310 risk")

                    // Set before the dialog, so a later code 0 regenerates the QR code even if the
                    // user gives up.
                    mIsRisk = true
                    AlertUtils.showExcute(callback.hostActivity, "", mQueryResultModel?.resultMsg,
                            getString(R.string.pay_normal_submit),
                            getString(R.string.pay_qrcode_give_up),
                            "TAG_QRCODE_PAGE_BACK",
                            false,
                            false,
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    mIsChecked = true
                                    // Confirming opens the SMS or password/fingerprint check
                                    // chosen by riskType instead of querying straight away.
                                    risk()
                                }
                            },
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    QRData.scanCodeList.clear()
                                    callback.generateQRCode(null, true)
                                }
                            }
                    )

                    stopLoops()

                }
                // Code 2 starts the risk check at once, with no confirmation dialog.
                2 -> {
                    // 风控校验
                    CtripActionLogUtil.logTrace("o_pay_qrcode_310_risk", "requestId= $requestId rc=${mQueryResultModel?.resultCode}")
                    payFileWritePaymentLog("QRCODE_TAG 310 risk")
                    mIsRisk = true
                    stopLoops()
                    risk()
                }
                24 -> {
                    // Code 24 clears the input of the open verification dialog and shows the
                    // server message as a toast.
                    mRiskFragment?.clearInput()
                    CommonUtil.showToast(mQueryResultModel?.resultMsg)
                }
                23 -> {
                    // Sets touchPayStatus to 1 on the result model before the verifier handles the
                    // failed check.
                    mQueryResultModel?.touchPayInfoModel?.touchPayStatus = 1
                    mVerifier?.handleVerifyFail()
                }

                22 -> {
                    // Passes the server message, or an empty string when it is null.
                    mVerifier?.handlePwdError(if (mQueryResultModel?.resultMsg != null) mQueryResultModel!!.resultMsg else "")
                }
                21 -> {
                    mVerifier?.handlePwdLocked(if (mQueryResultModel?.resultMsg != null) mQueryResultModel!!.resultMsg else "")
                }
                else -> {
                    // Any unlisted result code is handled like a network failure.
                    callback.noNetwork()
                }
            }
        }
    }
    /**
     * Confirm listener for the verification dialogs: optType 1 is the SMS dialog and 2 the
     * password/fingerprint dialog.
     */
    inner class clickConfirm(private val optType: Int) : QrCodeVerifyData.OnConfirmListener {
        override fun onConfirm(f: QrCodeVerifyFragment?, data: String?): Boolean {
            val request = getQueryQRRequestModel()
            if (optType == 1) {
                // The SMS code becomes vcode; a null code throws here.
                request.vcode = data!!
            } else if (optType == 2) {
                // Blank input means fingerprint, so the encoded token is sent built from payToken;
                // otherwise the input is sent as the password.
                if (data.isNullOrBlank()) {
                    request.passportInformationModel.touchPayInfoModel.token = FingerSecurityUtil.getEncodedToken(mQueryResultModel?.touchPayInfoModel?.payToken)
                } else {
                    request.passportInformationModel.password = data
                }
            }
            // This value is final only until queryQRPayResult, which still adds 4 if mIsChecked is
            // set.
            request.optType = optType
            queryQRPayResult(request, true)
            // Returning false hands the dialog's own handling back to the verify component.
            return false
        }
    }
    /**
     * Builds and shows the password/fingerprint dialog for riskType 2, with amount and merchant
     * taken from payDetail.
     */
    private fun pwdOrFingerVerifier() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_pwdOrFingerVerifier", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG pwdOrFingerVerifier()")

        val priceAndMchname = getPriceAndMchname()

        // The second argument is true only when touchPayStatus is 0.
        mVerifier = QrCodeSelfVerifier(callback.hostActivity, mQueryResultModel?.touchPayInfoModel?.touchPayStatus == 0)
        mVerifier?.setPrice(priceAndMchname.first)
        mVerifier?.setMerchant(priceAndMchname.second)

        mVerifier?.style = 1

        mVerifier?.setOnConfirmListener(clickConfirm(2))
        mVerifier?.setOnCancelListener(clickCancel())
        mVerifier?.verify()
        // 赋值，判断弹窗是否显示
        mRiskFragment = mVerifier?.verifyFragment
    }

    /**
     * Cancelling a verification dialog opens a leave prompt on top of it and returns true.
     */
    private fun clickCancel(): QrCodeVerifyData.OnCancelListener {
        return object : QrCodeVerifyData.OnCancelListener {
            override fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean {
                AlertUtils.showExcute(f, "", getString(R.string.pay_qrcode_leave_tip),
                        getString(R.string.pay_qrcode_continue_pay),
                        getString(R.string.pay_qrcode_give_up),
                        "TAG_QRCODE_PAGE_BACK",
                        false,
                        false,
                        false,
                        object : CtripDialogHandleEvent {
                            override fun callBack() {
                                // Continuing runs risk() again, which opens a new verification
                                // dialog for the current riskType.
                                risk()
                            }
                        }, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        QRData.scanCodeList.clear()
                        callback.generateQRCode(null, true)
                        // Giving up also resets mIsChecked, so the next query drops the extra 4
                        // from its optType.
                        mIsChecked = false
                    }
                }
                )
                return true
            }
        }
    }

    /**
     * Shows the SMS-code dialog for riskType 1, using the card that matches the result's
     * cardInfoId.
     */
    private fun showSmsDialog() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_showSmsDialog", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG showSmsDialog()")

        val cardInfoModel = callback.getCurrentQRCardInfoModel(mQueryResultModel!!.cardInfoId)
        val phone = cardInfoModel?.mobile

        // Without a phone number for that card, no dialog is shown and only a log is written.
        if (phone.isNullOrEmpty()) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_phonenull", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG phone is null")
            return
        }

        val priceAndMchname = getPriceAndMchname()
        // cardType 1 maps to credit card (CCD); every other value, including a missing card, maps
        // to debit (DC).
        val cardTypeC =
                if (callback.getCurrentQRCardInfoModel(mQueryResultModel!!.cardInfoId)?.cardType == 1)
                    PaymentCardTypeCategoryEnum.CCD
                else PaymentCardTypeCategoryEnum.DC

        val verifyData = QrCodeVerifyFragment.SmsVerifyBuilder(2)
                .setPhone(phone)
                .setCardInfoId_2(mQueryResultModel!!.cardInfoId)
                .setCardTypeCategory(cardTypeC)
                .setPrice(priceAndMchname.first)
                .setMerchant(priceAndMchname.second)
                .setOnConfirmListener(clickConfirm(1))
                .setOnCancelListener(clickCancel())
                .build()

        mRiskFragment = QrCodeVerifyFragment()
        mRiskFragment?.setViewData(verifyData)
        // The dialog is shown only when the host activity still has a fragment manager, though
        // mRiskFragment is already replaced.
        callback.hostActivity?.supportFragmentManager?.let {
            mRiskFragment?.show(it, QrCodeVerifyFragment.TAG)
        }
    }

    /**
     * riskType 1 leads to SMS, 2 to password/fingerprint; any other value, or no result model,
     * shows nothing.
     */
    private fun risk() {
        if (mQueryResultModel != null && mQueryResultModel!!.riskType == 1) {
            showSmsDialog()
        } else if (mQueryResultModel != null && mQueryResultModel!!.riskType == 2) {
            pwdOrFingerVerifier()
        }
    }

    /**
     * 停止查询二维码结果、刷新二维码Presenter
     */
    private fun stopLoops() {
        // Stops both the QR refresh loop in the host and the result polling, so neither restarts
        // while a dialog is open.
        callback.stopRefreshLoop()
        mQRCodeLooperPresenter.stopPostDelayed()
    }

    override fun onPause() {
        // Only writes a log when a fingerprint check is pending for riskType 2.
        if (mQueryResultModel != null && mQueryResultModel!!.riskType == 2 && (mVerifier?.willUseFingerPay == true)) {
            payFileWritePaymentLog("QRCODE_TAG 311 onPause() use finger")
        }
    }

    override fun onResume() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_311_onResume", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 311 onResume()")
        // Acts only after onStop set the flag, so the first resume of the page does not refresh
        // the QR code.
        if (mIsBackground) {
            mIsBackground = false
            // The QR code is refreshed after a risk result only when no verification dialog was
            // ever created or the last one is no longer visible.
            if (mQueryResultModel != null && (mQueryResultModel?.riskType == 2 || mQueryResultModel?.riskType == 1) && (mRiskFragment == null || (mRiskFragment != null && !mRiskFragment!!.isVisible))) {
                // 指纹密码输入中不刷新二维码
                CtripActionLogUtil.logTrace("o_pay_qrcode_311_onResume_riskgenerateQRCode", "requestId= $requestId")
                payFileWritePaymentLog("QRCODE_TAG 311 onResume() risk generateQRCode()")
                callback.generateQRCode(null, false, true)
            }
        }
    }

    override fun onDestroy() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_311_onDestroy", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 311 onDestroy()")
        // Resets the background flag so nothing is refreshed after the page is destroyed.
        mIsBackground = false
    }

    override fun onStop() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_311_onStop", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 311 onStop()")
        // Marks the page as backgrounded; onResume reads and clears this flag.
        mIsBackground = true
    }
}
