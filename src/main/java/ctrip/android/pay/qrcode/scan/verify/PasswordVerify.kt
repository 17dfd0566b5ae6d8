/*
 * Shows a password-entry fragment for a scan payment and hands the typed password to the attached
 * view. startPresent opens the dialog: showPasswordDialog builds a PasswordInputView carrying the
 * request's description text, wraps it in a PayPasswordFragment with a callback object, and adds
 * it into scan_pay_view_container. A view must be attached before startPresent, because the
 * activity is taken from mView. On commit the password goes to mView.handleResult and the back
 * stack is popped. Forgot-password logs and opens the reset flow, while back and cancel only run
 * their ASMUtils check.
 */
package ctrip.android.pay.qrcode.scan.verify

import android.os.Bundle
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.android.pay.business.risk.verify.pwd.PasswordInputView
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.qrcode.scan.presenter.AbsScanPresenter
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import ctrip.android.pay.view.fragment.IPayPasswordCallback
import ctrip.android.pay.view.utils.addFragment

/**
 *  密码输入框
 */
class PasswordVerify : AbsScanPresenter<VerifyViewData, String, MessageData>() {
    /**
     * Returns true whenever it is not delegated, even when no activity was found and nothing was
     * shown.
     */
    override fun startPresent(data: VerifyViewData): Boolean {
        // When ASMUtils returns an interface for this key and index, the call and its arguments go
        // to accessFunc and the local body is skipped. Every method in this file opens with such a
        // check.
        if (ASMUtils.getInterface("60492b0fe848bb7d7daf99dc362385d9", 1) != null) {
            return ASMUtils.getInterface("60492b0fe848bb7d7daf99dc362385d9", 1).accessFunc(1, arrayOf(data), this) as Boolean
        }
        showPasswordDialog(data)
        return true
    }

    private fun showPasswordDialog(data: VerifyViewData) {
        if (ASMUtils.getInterface("60492b0fe848bb7d7daf99dc362385d9", 2) != null) {
            ASMUtils.getInterface("60492b0fe848bb7d7daf99dc362385d9", 2).accessFunc(2, arrayOf(data), this); return
        }
        PayLogTraceUtil.logTrace("o_pay_scan_start_password")
        // With no attached view or no activity this is null, so the let block is skipped and the
        // user sees nothing.
        val activity = mView?.contextActivity
        activity?.let {
            val inputView = PasswordInputView(activity)
            inputView.setDescription(data.descriptionText)
            inputView.setDescriptionShow(true)
            val fragment: PayPasswordFragment = PayPasswordFragment.newInstance(false, "请输入示例支付密码", inputView, object : IPayPasswordCallback {

                override fun backPressed() {
                    if (ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 2) != null) {
                        ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 2).accessFunc(2, arrayOf(), this); return
                    }
                }

                override fun commitPassword(password: String?) {
                    if (ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 3) != null) {
                        ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 3).accessFunc(3, arrayOf(password), this); return
                    }
                    // The view receives the password before the fragment manager pops, so the
                    // result is delivered even if popping changes the screen.
                    mView?.handleResult(password!!)
                    // Pops the activity's fragment back stack to close the password entry once the
                    // result has been passed on.
                    activity.supportFragmentManager.popBackStack()
                }

                // Like backPressed, cancel neither reports an error nor a result to mView, so the
                // caller gets no callback for it.
                override fun cancel() {
                    if (ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 4) != null) {
                        ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 4).accessFunc(4, arrayOf(), this); return
                    }
                }

                override fun forgetPassword() {
                    if (ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 5) != null) {
                        ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 5).accessFunc(5, arrayOf(), this); return
                    }
                    // Logs the tap with the shared logTraceViewModel from GlobalDataStore, then
                    // starts the forgot-password flow from the same activity.
                    PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_input_password_forgotpassword")
                    FunctionUtils.goForgetPWD(activity)
                }

                override fun passwordPage() {
                    if (ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 1) != null) {
                        ASMUtils.getInterface("3b8ad04909dc71a3e5512b39fca58ed6", 1).accessFunc(1, arrayOf(), this); return
                    }
                    // Records the page view with the shared trace model when the fragment reports
                    // its page.
                    PayLogTraceUtil.logPage(GlobalDataStore.logTraceViewModel, "pay_activescan_input_password")
                }
            })
            // Passes BACK_CLICKABLE=true to the fragment through its arguments bundle.
            val bundle = Bundle()
            bundle.putBoolean("BACK_CLICKABLE", true)
            fragment.arguments = bundle
            // Adds the fragment only when a support fragment manager is returned.
            activity.supportFragmentManager?.let {
                addFragment(it, fragment, R.id.scan_pay_view_container)
            }
        }
    }
}
