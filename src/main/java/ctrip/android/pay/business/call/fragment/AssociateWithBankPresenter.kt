/*
 * Shows a prompt asking the user to link with their bank, then asks the server for a bank phone
 * number and starts a call widget with it. showPrompt builds an AssociateWithBankPrompt and passes
 * it a listener. The listener's onChooseBank hands the selected code to handlePermission.
 * handlePermission finds that same prompt again through its TAG, so it can turn the loading state
 * on and off around the request. The activity given to the constructor is the only shared state,
 * and the prompt must be shown under AssociateWithBankPrompt.TAG for handlePermission to reach it.
 */
package ctrip.android.pay.business.call.fragment

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.utils.PayCallUtil
import ctrip.android.pay.foundation.server.service.CallBankPhoneResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.android.bus.BusObject

class AssociateWithBankPresenter(activity: FragmentActivity?){

    /**
     * May be null; when it is, showPrompt shows nothing and handlePermission sends no request.
     */
    private var mActivity = activity

    /**
     * event is called back only when the user picks another payment type, and logTraceViewModel is
     * passed on to every trace call.
     */
    fun showPrompt(msg:String?,bankCode:String?,event: CtripDialogHandleEvent?,logTraceViewModel:LogTraceViewModel?){
        //弹框（确认去关联弹框，选择其他支付方式），点击关联，关联确认中，获取接口，选择其他支付方式。
        var fragment = AssociateWithBankPrompt.newInstance(msg,bankCode, object : AssociateWithBankPrompt.ActionListener {
            override fun onChooseOtherPayType() {
                //点击-选择其他支付方式
                event?.callBack()
            }

            override fun onChooseBank(selectedBankCode: String?) {
                //点击-去关联
                if (selectedBankCode.isNullOrBlank()){
                    CommonUtil.showToast(getString(R.string.pay_fail_to_get_information))
                    PayCallUtil.printCallWidgetTrace("133528",logTraceViewModel,"bankCode is empty")
                }else{
                    handlePermission(selectedBankCode,logTraceViewModel)
                }
            }

            override fun onCancel() {
                //点击-取消
            }
        })
        // The prompt is built either way, but it is not shown on a finishing activity, so none of
        // its listener methods can fire.
        if (mActivity!=null && !mActivity!!.isFinishing){
            fragment.show(mActivity!!.supportFragmentManager, AssociateWithBankPrompt.TAG)
        }
    }

    /**
     * phone receives the bank code chosen in onChooseBank and is sent unchanged as the request
     * argument.
     */
    private fun handlePermission(phone:String,logTraceViewModel:LogTraceViewModel?){
        val activity = mActivity
        if(activity != null) {
            // If the prompt is not in the fragment manager, this is null; the loading and dismiss
            // calls are then skipped through ?., but the request is still sent.
            val prompt = activity.supportFragmentManager.findFragmentByTag(AssociateWithBankPrompt.TAG) as? AssociateWithBankPrompt

            // Both callbacks switch loading off first, so the spinner never outlives the request.
            prompt?.isLoading(true)

            PayBusinessSOTPClient.requestBankPhone(
                phone,
                object : PaySOTPCallback<CallBankPhoneResponse> {
                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        prompt?.isLoading(false)
                        CommonUtil.showToast(activity.getString(R.string.pay_request_network_error))
                        PayCallUtil.printCallWidgetTrace("133526",logTraceViewModel,"network error")
                    }

                    override fun onSucceed(response: CallBankPhoneResponse) {
                        prompt?.isLoading(false)
                        // Only a result of 0 counts as success; any other value goes to the error
                        // branch.
                        if (response.result == 0){//success
                            var tel = response.telephoneInfo
                            if (tel.isNullOrBlank()){
                                CommonUtil.showToast(activity.getString(R.string.pay_fail_to_get_information))
                                PayCallUtil.printCallWidgetTrace("133526",logTraceViewModel,"telephoneInfo is empty")
                            }else{
                                // The prompt is dismissed only once a number is present; on every
                                // error path it stays open so the user can retry or pick another
                                // payment type.
                                prompt?.dismissAllowingStateLoss()
                                // The result listener only logs what the call widget reports.
                                PayCallUtil.startCallWidget(mActivity!!,object : BusObject.AsyncCallResultListener{
                                    override fun asyncCallResult(result: String?, vararg data: Any?) {
                                        payLogTrace("o_pay_call_phone_result: $result")
                                    }
                                },tel)
                                PayCallUtil.printCallWidgetTrace("133487",logTraceViewModel,"startCallWidget,result:${response.result}")
                            }
                        }else{
                            var errMsg = response.resultMessage
                            // A blank server message falls back to the generic failure text.
                            if (errMsg.isNullOrBlank()){
                                CommonUtil.showToast(activity.getString(R.string.pay_fail_to_get_information))
                            }else{
                                CommonUtil.showToast(errMsg)
                            }
                            PayCallUtil.printCallWidgetTrace("133526",logTraceViewModel,"result:${response.result},resultMessage:${response.resultMessage}")
                        }

                    }

                })
        }
    }

}
