/*
 * Runs a third-party payment agreement signing flow and reports one integer result to the business
 * caller. startAgreementSigned validates the model, then hands this controller to
 * ActivityUtils.startCtripPayActivity2; execute stores the activity it is given and sends the sign
 * request. The sign response may end the flow, offer a retry, or open a signing screen whose
 * outcome triggers a status query. Every exit goes through callback2BU, which closes the current
 * activity and passes the code to the caller.
 */
package ctrip.android.pay.light.sign

import android.text.TextUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.foundation.controller.IExecuteController
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.foundation.server.service.PaymentSignContractResponse
import ctrip.android.pay.foundation.server.service.QueryThirdPayStatusResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.ActivityUtils
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.light.LightPaySOTPClient
import ctrip.android.pay.light.R
import ctrip.android.pay.light.common.callback.IAgreementSignedResult
import ctrip.android.pay.light.common.util.LightPayUtils
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil

class PayAgreementSignedController(mBuActivity: CtripBaseActivity?, mSignModel: PayAgreementSignedModel, mBuSignCallback: IPayAgreementSignedCallback?): IExecuteController {

    /**
     * Validation codes that checkParam returns; each one is 1 above the previous, so the values
     * are 3000, 3001 and 3002.
     */
    companion object {
        private const val PARAM_ERROR = 3000
        private const val BRANDID_ERROR = PARAM_ERROR + 1
        private const val BUSTYPE_ERROR = BRANDID_ERROR + 1
    }

    /**
     * mCurrentActivity starts as the caller's activity and is replaced in execute, so later
     * dialogs and requests use the latest activity.
     */
    private var mCurrentActivity: CtripBaseActivity?
    private var mPayAgreementSignedModel: PayAgreementSignedModel?
    private var mPayAgreementSignedCallback: IPayAgreementSignedCallback?

    private var mCollectionId: String = ""
    /**
     * Only read by the status query success branch; nothing shown here assigns it.
     */
    private var mShouldToast = false

    init {
        mCurrentActivity = mBuActivity
        mPayAgreementSignedModel = mSignModel
        mPayAgreementSignedCallback = mBuSignCallback
    }

    /**
     * The activity is finished before the caller's onResult runs.
     */
    private fun callback2BU(result: Int) {
        mCurrentActivity?.finishCurrentActivity()
        mPayAgreementSignedCallback?.onResult(result)
    }

    /**
     * Builds a new result listener on each call; both onSuccess and onUnknown ask the server for
     * the real status with the saved mCollectionId instead of trusting the signing screen.
     */
    fun getMSignResultCallback(): IAgreementSignedResult {
        return object : IAgreementSignedResult {
            override fun onSuccess() {
                mPayAgreementSignedModel?.apply {
                    LightPaySOTPClient.queryThirdPayStatus(
                        mCurrentActivity?.supportFragmentManager,
                        busType,
                        brandId,
                        orderId,
                        mCollectionId,
                        subType,
                        "",
                        mQuerySignResultCallback
                    )
                }
            }

            override fun onUnknown() {
                mPayAgreementSignedModel?.apply {
                    LightPaySOTPClient.queryThirdPayStatus(
                        mCurrentActivity?.supportFragmentManager,
                        busType,
                        brandId,
                        orderId,
                        mCollectionId,
                        subType,
                        "",
                        mQuerySignResultCallback
                    )
                }
            }

            override fun exception(code: Int) {
                callback2BU(1)
                CtripActionLogUtil.logTrace("o_pay_sign_exception$code", code)
            }

        }
    }

    /**
     * The query reports 0 only when result is 0 and thirdPayStatus is 1; any other pair, or a
     * network failure, reports 1.
     */
    private val mQuerySignResultCallback = object : PaySOTPCallback<QueryThirdPayStatusResponse> {
        override fun onSucceed(response: QueryThirdPayStatusResponse) {
            if (response.result == 0 && response.thirdPayStatus == 1) {
                if (mShouldToast) {
                    CommonUtil.showToast("开启成功")
                }
                callback2BU(0)
            } else {
                callback2BU(1)
            }
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            callback2BU(1)
        }

    }

    /**
     * A getter, so each access creates a new callback object rather than reusing one.
     */
    private val mSignCallback: PaySOTPCallback<PaymentSignContractResponse>
        get() = object : PaySOTPCallback<PaymentSignContractResponse> {
            override fun onSucceed(response: PaymentSignContractResponse) {
                // Saved here so that a later status query can send the collection id from this
                // response.
                mCollectionId = response.collectionId
                // The auth code is cleared on every response, before any retry or signing screen
                // uses the model again.
                mPayAgreementSignedModel?.authCode = ""
                when (response.result) {
                    0 -> {
                        AlertUtils.showErrorInfo(
                            mCurrentActivity,
                            response.resultMessage,
                            getString(R.string.pay_yes_i_know),
                            "pay_light_signed_dispense_with_open_again",
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    callback2BU(2)
                                }
                            }
                        )
                    }
                    1 -> {
                        retry(response.resultMessage)
                    }
                    // Codes 18 and 19 store the returned signature in the model and open the
                    // signing screen, which reports back through getMSignResultCallback.
                    18, 19 -> {
                        mPayAgreementSignedModel?.signature = response.thirdPaySigurature
                        LightPayUtils.startPayAgreementSignedActivity(
                            mCurrentActivity,
                            mPayAgreementSignedModel,
                            getMSignResultCallback()
                        )
                    }
                    42 -> {
                        // this status gets no callback
                    }
                    else -> {
                        callback2BU(1)
                    }
                }
            }

            // The auth code is cleared as on success, and the retry dialog shows the generic
            // network error text.
            override fun onFailed(error: SOTPClient.SOTPError?) {
                mPayAgreementSignedModel?.authCode = ""
                CtripActionLogUtil.logTrace("o_pay_send_signed_fail", error!!.errorCode)
                retry(getString(R.string.pay_foundation_network_error))
            }

        }

    /**
     * This is the entry point called with the hosting activity once startCtripPayActivity2 has
     * run.
     */
    override fun execute(ctripActivity: CtripBaseActivity) {
        mCurrentActivity = ctripActivity
        sendAgreementSign()
    }

    /**
     * If validation fails, a toast is shown and no activity is started, so the caller's callback
     * never runs.
     */
    fun startAgreementSigned() {
        try {
            this.preCheck()
        } catch (e: CtripPayException) {
            CommonUtil.showToast(e.message)
            return
        }
        ActivityUtils.startCtripPayActivity2(mCurrentActivity, this)
    }

    @Throws(CtripPayException::class)
    private fun preCheck() {
        // For example, an empty brandId makes checkParam return 3001, so the exception message
        // ends in "(Pay3001)".
        val errCode = this.checkParam()
        if (errCode != 0) {
            val errMsg = "系统繁忙,请稍后重试(Pay$errCode)"
            throw CtripPayException(errMsg)
        }
    }

    /**
     * Checks run in this order and the first failure wins, so a null model returns 3000 before the
     * brand or type is examined.
     */
    private fun checkParam(): Int {
        if (mPayAgreementSignedModel == null) {
            return PARAM_ERROR
        }
        if (TextUtils.isEmpty(mPayAgreementSignedModel!!.brandId)) {
            return BRANDID_ERROR
        }
        if (mPayAgreementSignedModel!!.busType == 0) {
            return BUSTYPE_ERROR
        }
        return 0
    }

    private fun sendAgreementSign() {
        // A request is sent only if the brand's install check passes; otherwise nothing is sent
        // from here.
        if (handlePackageInstallation()) {
            LightPaySOTPClient.sendThirdSignOrQuery(
                mPayAgreementSignedModel,
                mCurrentActivity?.supportFragmentManager,
                mSignCallback
            )
        }
    }

    /**
     * The first dialog handler sends the whole sign request again, and the second ends the flow
     * with result 1.
     */
    private fun retry(errorInfo: String) {
        LightPayUtils.queryThirdPayFailedDialog(
            mCurrentActivity!!,
            errorInfo,
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    sendAgreementSign()
                }

            },
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    callback2BU(1)
                }

            })
    }

    /**
     * The dialog callback reports 4 to the caller if the install check shows its prompt and the
     * user dismisses it.
     */
    private fun handlePackageInstallation(): Boolean {
        val callBack = object : CtripDialogHandleEvent {
            override fun callBack() {
                callback2BU(4)
            }

        }
        // Only the two quick-sign brands are checked, and any other brandId gives true, so
        // sendAgreementSign sends the request for it without an install check.
        return when (mPayAgreementSignedModel?.brandId) {
            "WechatQuick" -> {
                LightPayUtils.isSupportWechatSign(mCurrentActivity, callBack)
            }
            "AlipayQuick" -> {
                LightPayUtils.isSupportAlipaySign(mCurrentActivity, callBack)
            }
            else -> {
                true
            }
        }
    }
}
