/*
 * Runs fingerprint verification for scan payment as a presenter. startPresent first checks whether
 * the enrolled fingerprints changed. If they did, it reports GO_2_PWD and records the change in
 * GlobalDataStore; otherwise it starts a FingerPass identification dialog. A successful match
 * builds a TouchPayInfoModel from the encoded finger token and hands it to mView.handleResult.
 * Every failure, cancel or failed start ends in callError with GO_2_PWD or CANCEL. mFingerPass is
 * kept from the start of identification so that callError can reset its cancel-on-stop flag.
 */
package ctrip.android.pay.qrcode.scan.verify

import android.os.Handler
import android.os.Message
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl
import ctrip.android.pay.business.verify.fingeridentify.FingerPass
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.qrcode.scan.presenter.AbsScanPresenter
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.FoundationContextHolder

class FingerVerify : AbsScanPresenter<VerifyViewData, TouchPayInfoModel, MessageData>() {

    /**
     * Codes passed as the first MessageData argument. GO_2_PWD is used on every path that falls
     * back to the payment password. CANCEL is used only for cancels other than code 1004.
     */
    companion object {
        val GO_2_PWD = 1
            get() {
                // The getter defers to the ASMUtils dispatcher when one exists; otherwise it
                // returns the backing value.
                if (ASMUtils.getInterface("7f75036c9d7dabdf5b53a1deee7e1419", 1) != null) {
                    return ASMUtils.getInterface("7f75036c9d7dabdf5b53a1deee7e1419", 1)
                            .accessFunc(1, arrayOf<Any>(), this) as Int
                }
                return field
            }

        val CANCEL = 2
            get() {
                if (ASMUtils.getInterface("7f75036c9d7dabdf5b53a1deee7e1419", 2) != null) {
                    return ASMUtils.getInterface("7f75036c9d7dabdf5b53a1deee7e1419", 2)
                            .accessFunc(2, arrayOf<Any>(), this) as Int
                }
                return field
            }
    }

    /**
     * Tag of the dialog shown by onIdentifyFail.
     */
    private val FINGER_FAILED_DIALOG_TAG = "FINGER_FAILED_DIALOG_TAG"
    /**
     * Assigned only in callFingerprintIfEnabled, so callError on the changed-fingerprint path may
     * find it null and skip the reset.
     */
    private var mFingerPass: FingerPass? = null

    private fun callError(messageData: MessageData) {
        if (ASMUtils.getInterface("825280e155b6416d0b166a7aa395eef2", 3) != null) {
            ASMUtils.getInterface("825280e155b6416d0b166a7aa395eef2", 3)
                    .accessFunc(3, arrayOf<Any>(messageData), this)
            return
        }

        // The flag reset comes before the view handles the error.
        mFingerPass?.setCallCancelOnStopDefalutValue()
        mView?.handleError(messageData)
    }

    private fun callFingerIdentifyByMiniPay(data: VerifyViewData) {
        if (ASMUtils.getInterface("825280e155b6416d0b166a7aa395eef2", 2) != null) {
            ASMUtils.getInterface("825280e155b6416d0b166a7aa395eef2", 2)
                    .accessFunc(2, arrayOf<Any>(data), this)
            return
        }

        PayLogTraceUtil.logTrace("o_pay_scan_start_finger_identify")
        // Verification continues only inside onResult, never after this call returns.
        FingerprintFacade.fingerprintModified(object : FingerprintFacade.CallResult {
            override fun onResult(modified: Boolean) {
                if (ASMUtils.getInterface("ca795911bbddb7a244d7baa736be0b58", 1) != null) {
                    ASMUtils.getInterface("ca795911bbddb7a244d7baa736be0b58", 1)
                            .accessFunc(1, arrayOf<Any>((if (modified) 1 else 0).toByte()), this)
                    return
                }

                if (modified) {
                    // 这里直接提示指纹密码修改，并不调用系统提供指纹服务
                    callError(MessageData(GO_2_PWD, "由于您的指纹信息发生变更，需要您重新验证Acme支付密码，非银行卡密码。"))

                    // 记录指纹密码修改
                    GlobalDataStore.fingerprintModified = true
                } else {
                    // With unchanged fingerprints, stored IDs are filled in if absent, then
                    // identification starts.
                    FingerprintFacade.updateFingerprintIdsIfNotExist()
                    callFingerprintIfEnabled(data)
                }
            }
        })
    }

    private fun callFingerprintIfEnabled(data: VerifyViewData) {
        if (ASMUtils.getInterface("825280e155b6416d0b166a7aa395eef2", 4) != null) {
            ASMUtils.getInterface("825280e155b6416d0b166a7aa395eef2", 4)
                    .accessFunc(4, arrayOf<Any>(data), this)
            return
        }

        // The current foreground activity, not mView's, is used to get FingerPass and to host its
        // dialog.
        val currentActivity = FoundationContextHolder.getCurrentActivity()
        mFingerPass = FingerPass.getInstance(currentActivity)

        // A false result means identification could not start locally; that case is handled after
        // this call.
        val isIdentifyFinger = mFingerPass!!.identifyFinger(currentActivity, true,
                "请验证已有指纹", object : FingerPass.FingerIdentifyListener {
            override fun onCallPasswordFromFingerDialog() {
                if (ASMUtils.getInterface("b1dbd6af63ab90e87163e69b8095f307", 4) != null) {
                    ASMUtils.getInterface("b1dbd6af63ab90e87163e69b8095f307", 4)
                            .accessFunc(4, arrayOf<Any>(), this)
                    return
                }

                // Choosing password from the fingerprint dialog reports GO_2_PWD with no message.
                callError(MessageData(GO_2_PWD, ""))
            }

            override fun onIdentifyCancel(resultCode: Int) {
                if (ASMUtils.getInterface("b1dbd6af63ab90e87163e69b8095f307", 3) != null) {
                    ASMUtils.getInterface("b1dbd6af63ab90e87163e69b8095f307", 3)
                            .accessFunc(3, arrayOf<Any>(resultCode), this)
                    return
                }

                // Only result code 1004 sends the user to password; any other cancel code reports
                // CANCEL.
                if (resultCode == 1004) {
                    callError(MessageData(GO_2_PWD, ""))
                } else {
                    callError(MessageData(CANCEL, ""))
                }

            }

            override fun onIdentifyFail(resultCode: Int) {
                if (ASMUtils.getInterface("b1dbd6af63ab90e87163e69b8095f307", 2) != null) {
                    ASMUtils.getInterface("b1dbd6af63ab90e87163e69b8095f307", 2)
                            .accessFunc(2, arrayOf<Any>(resultCode), this)
                    return
                }

                // A failure is not reported at once. GO_2_PWD is sent only when the user confirms
                // this dialog.
                AlertUtils.showErrorInfo(null, mView?.getContextActivity(),
                        "", "无法验证指纹，请使用支付密码完成支付", "确认", false, false, FINGER_FAILED_DIALOG_TAG,
                        object : CtripDialogHandleEvent {
                            override fun callBack() {
                                if (ASMUtils.getInterface("438c6d34d3210e2606e6170ce68043e2", 1) != null) {
                                    ASMUtils.getInterface("438c6d34d3210e2606e6170ce68043e2", 1)
                                            .accessFunc(1, arrayOf<Any>(), this)
                                    return
                                }

                                callError(MessageData(GO_2_PWD, ""))
                            }
                        })
            }

            override fun onIdentifySuccess(resultCode: Int) {
                if (ASMUtils.getInterface("b1dbd6af63ab90e87163e69b8095f307", 1) != null) {
                    ASMUtils.getInterface("b1dbd6af63ab90e87163e69b8095f307", 1)
                            .accessFunc(1, arrayOf<Any>(resultCode), this)
                    return
                }

                val model = TouchPayInfoModel()
                // The model is filled using the encoded form of data.fingerToken. The Handler
                // callback then passes the same model to mView.
                FingerInfoControl.setFingerPayInfo(model,
                        FingerSecurityUtil.getEncodedToken(data.fingerToken),
                        Handler(object : Handler.Callback {
                            override fun handleMessage(message: Message?): Boolean {
                                if (ASMUtils.getInterface("2694cdce27c98a84449994c4049f144c", 1) != null) {
                                    return ASMUtils.getInterface("2694cdce27c98a84449994c4049f144c", 1)
                                            .accessFunc(1, arrayOf<Any?>(message), this) as Boolean
                                }
                                // Returns true only when mView is null; with a view, the result is
                                // delivered and false is returned.
                                mView?.handleResult(model) ?: kotlin.run { return true }
                                return false
                            }
                        }))
            }

        }, true)
        // A local start failure is logged, and the confirm dialog then leads to GO_2_PWD.
        if (!isIdentifyFinger) {
            // 本地调用指纹失败
            PayLogTraceUtil.logTrace("o_pay_scan_finger_start_failed")
            AlertUtils.showErrorInfo(mView?.getContextActivity(),
                    mView?.getContextActivity()?.getString(R.string.pay_finger_identify_fail_and_call_password_hint),
                    mView?.getContextActivity()?.getString(R.string.pay_btn_confirm),
                    "MiniPayErrorDialog", object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("a71d35a76723c2af89057a89cb8b983a", 1) != null) {
                        ASMUtils.getInterface("a71d35a76723c2af89057a89cb8b983a", 1)
                                .accessFunc(1, arrayOf<Any>(), this)
                        return
                    }

                    callError(MessageData(GO_2_PWD, ""))
                }

            })
        }
    }

    override fun startPresent(data: VerifyViewData): Boolean {
        if (ASMUtils.getInterface("825280e155b6416d0b166a7aa395eef2", 1) != null) {
            return ASMUtils.getInterface("825280e155b6416d0b166a7aa395eef2", 1)
                    .accessFunc(1, arrayOf<Any>(data), this) as Boolean
        }

        // Always returns true; the outcome arrives later through mView.
        callFingerIdentifyByMiniPay(data)
        return true
    }
}
