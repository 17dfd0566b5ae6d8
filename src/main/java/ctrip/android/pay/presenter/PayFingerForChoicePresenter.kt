/*
 * Runs the prompt that offers to turn on fingerprint payment. The constructor keeps the fragment,
 * password and optional texts, then starts a device-info read that fills mDeviceInfo. setIView
 * fills the view's texts and wires both buttons. The positive path goes through the permission
 * request, enableFingerprint, sendFingerGuideOpen, and on success go2FingerSuccessPage; the
 * negative path ends in the operation callback's onCancel. The casts assume the fragment is a
 * PayForChoiceFragment that also implements LoadingProgressListener.
 */
package ctrip.android.pay.presenter

import android.view.View

import androidx.fragment.app.Fragment

import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.PermissionUtil

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.viewmodel.PayFingerGuideOpenModel
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.fragment.ResultFlowFragment
import ctrip.android.pay.view.iview.IPayForChoiceView
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

class PayFingerForChoicePresenter constructor(fragment: Fragment?, password: String?, fingerOpenRemind: String?, fingerOpenSuccessDesc: String?) : PayForChoicePresenter {
    private var iView: IPayForChoiceView? = null
    /**
     * Starts default-constructed and is filled in only when the device-info listener fires, so a
     * request sent before that carries empty device fields.
     */
    private val mDeviceInfo = PayDeviceInformationModel()
    private var mPayPassWord: String? = ""
    private var mFragment: Fragment? = null
    private var fingerOpenRemind: String? = null
    private var fingerOpenSuccessDesc: String? = null
    private var mActivity: CtripBaseActivity? = null

    init {
        this.mPayPassWord = password
        mFragment = fragment
        this.fingerOpenRemind = fingerOpenRemind
        this.fingerOpenSuccessDesc = fingerOpenSuccessDesc
        if (fragment != null) {
            // This hard cast requires the hosting activity to be a CtripBaseActivity; mActivity
            // stays null when no fragment is given, which silently disables the positive button.
            mActivity = fragment.activity as CtripBaseActivity
        }
        // The listener may answer later; it copies only model, Wi-Fi MAC and IMEI, and leaves
        // mDeviceInfo unchanged when either the outer or the nested model is null.
        DeviceInfos.getInstance().handlerGetDeviceInfos(object : DeviceInfos.GetDeviceInfosListener {
            override fun onGetDeviceInfos(ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?, isReadSuccess: Boolean) {
                if (ctripPaymentDeviceInfosModel?.mPayDeviceInformationModel == null)
                    return
                mDeviceInfo.deviceModel = ctripPaymentDeviceInfosModel.mPayDeviceInformationModel.deviceModel
                mDeviceInfo.wiFiMac = ctripPaymentDeviceInfosModel.mPayDeviceInformationModel.wiFiMac
                mDeviceInfo.iMEI = ctripPaymentDeviceInfosModel.mPayDeviceInformationModel.iMEI
            }
        })
    }

    override fun setIView(view: IPayForChoiceView) {
        iView = view
        // A null or blank custom remind falls back to the default description string.
        if (fingerOpenRemind.isNullOrBlank()) {
            view.setDescription(getString(R.string.pay_finger_open_for_payment))
        } else {
            view.setDescription(fingerOpenRemind!!)
        }
        val descLayer1 = getString(R.string.pay_finger_agree_agreement)
        // Only characters from index 2 to the end are clickable; for a 10-character text, indices
        // 2 to 9 open the agreement page and the first two stay plain.
        view.setSubDescription(CharsHelper.SpanBuilder(descLayer1).clickableSpanFrom(2, descLayer1.length, object : View.OnClickListener {
            override fun onClick(v: View?) {
                PayJumpUtil.jumpToFingerprintAgreementPage((mFragment as? Fragment)?.activity)
            }
        }, getColor(R.color.pay_color_19a0f0)).build(), 0)

        view.setNegativeButton(getString(R.string.pay_not_open_temporarily), object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The handler passed here logs the skip and hands control back through the view's
                // operation callback, which needs mFragment to be non-null.
                AlertUtils.showExcute(mFragment, "", getString(R.string.pay_finger_pay_set_alert_text), getString(R.string.pay_keep_on_opening), getString(R.string.pay_gave_up), "DIALOG_TAG_FINGER_PAY_SET", false, false, null, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        log("c_pay_bioinformatics_guide_skip")
                        view.operationCallback?.onCancel(mFragment!!)
                    }
                })
            }
        })

        view.setPositiveButton(getString(R.string.pay_open_immediately), object : View.OnClickListener {
            override fun onClick(v: View?) {
                log("c_pay_bioinformatics_guide_confirm")
                // Nothing happens on click when no activity was captured in the constructor.
                mActivity?.let {
                    PermissionUtil.requestPermissions(512, 1024, object : IPermissionCallBack {
                        override fun onPermissionsGranted(granted: Boolean, permissions: MutableList<String>?) {
                            // enableFingerprint runs only when the permission result is granted; a
                            // denial leaves the prompt open with no message.
                            if (granted) enableFingerprint()
                        }
                    })
                }
            }
        })
    }

    private fun enableFingerprint() {
        val payFingerGuideOpenModel = PayFingerGuideOpenModel()
        payFingerGuideOpenModel.payDeviceInformationModel = mDeviceInfo
        payFingerGuideOpenModel.requestType = 2
        // The password is attached only when non-empty, so the request can go out without one.
        if (!StringUtil.emptyOrNull(mPayPassWord)) {
            payFingerGuideOpenModel.paymentPassword = mPayPassWord
        }
        (mFragment as LoadingProgressListener).showProgress()
        sendFingerGuideOpen(payFingerGuideOpenModel)
    }

    private fun sendFingerGuideOpen(payFingerGuideOpenModel: PayFingerGuideOpenModel) {
        PayBusinessSOTPClient.sendFingerGuideOpen(payFingerGuideOpenModel, object : PaySOTPCallback<WalletTouchPaySetResponse> {
            override fun onSucceed(response: WalletTouchPaySetResponse) {
                log("o_pay_bioinformatics_guide_success")
                // When the fragment is no longer visible the callback returns early, skipping both
                // the progress dismissal and the navigation.
                if (!mFragment?.isVisible!!) {
                    return
                }
                (mFragment as LoadingProgressListener).dismissProgress()
                go2FingerSuccessPage()
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                log("o_pay_bioinformatics_guide_failure")
                if (!mFragment?.isVisible!!) {
                    return
                }
                (mFragment as LoadingProgressListener).dismissProgress()
                // The server's error text is shown as a toast and the prompt stays open, so the
                // user can tap again.
                CommonUtil.showToast(error?.errorInfo)
            }
        }, null)
    }

    fun go2FingerSuccessPage() {
        // A null or blank custom success text falls back to the default sub-remind string, as the
        // description does in setIView.
        val fingerOpenSuccessDesc = if (this.fingerOpenSuccessDesc.isNullOrBlank()) getString(R.string.pay_finger_open_success_sub_remind) else this.fingerOpenSuccessDesc
        // The result page receives the view's operation callback, so whatever follows the result
        // page is driven from there.
        val centerResultFragment = ResultFlowFragment.newInstance(0, R.drawable.pay_icon_operate_result_oval_ripple, getString(R.string.pay_finger_open_success_remind), fingerOpenSuccessDesc, iView?.operationCallback, 2850L)
        centerResultFragment.setTraceModel((mFragment as PayForChoiceFragment).genTraceModel())
        // Opens the result page through the fragment's manager, so mFragment must be non-null
        // here.
        go2HalfFragment(mFragment!!.fragmentManager, centerResultFragment)
    }

    fun log(code: String) {
        // Codes starting with "pay" go to page logging and all others to code logging; for example
        // "c_pay_bioinformatics_guide_skip" starts with "c", so it goes to logCode.
        if (code.startsWith("pay")) {
            PayLogTraceUtil.logPage((mFragment as PayForChoiceFragment).genTraceModel(), code)
        } else {
            PayLogTraceUtil.logCode((mFragment as PayForChoiceFragment).genTraceModel(), code)
        }
    }
}
