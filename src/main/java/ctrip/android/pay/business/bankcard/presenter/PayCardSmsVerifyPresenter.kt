/*
 * Before a bound card is submitted, checks whether the user still has to obtain an SMS code, and
 * can also hide the soft keyboard. smsHandle passes straight to needRequestVerifySMS. A true
 * result means the submission should stop, because a toast has already told the user what to do.
 * Both actions take effect only while a context is still attached.
 */
package ctrip.android.pay.business.bankcard.presenter

import android.app.Activity
import android.content.Context
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder
import ctrip.android.pay.foundation.util.getString
import ctrip.foundation.imm.CtripInputMethodManager

class PayCardSmsVerifyPresenter(context: Context?) : PayCommonPresenter<Context>(context), ICardSmsVerifyPresenter {

    /**
     * 需要请求短信
     */
    private fun needRequestVerifySMS(holder: SmsCodeViewHolder?): Boolean {
        if (ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 2) != null) {
            return ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 2).accessFunc(2, arrayOf(holder), this) as Boolean
        }

        // Returns false, so the caller can continue, when detached, when the holder is null, or
        // once the obtain-code button has been clicked.
        if (isAttached() && holder != null) {
            // Logs three flags: whether a code was requested, whether the input is non-blank, and
            // whether no resend is needed.
            BusinessCardUtil.logSmsStrategy(holder.hasClickObtainSmsCode, !holder.getContent().isBlank(), !holder.needResendObtainSmsCode)
            // 没有获取过短信验证码
            if (!holder.hasClickObtainSmsCode) {
                // 需要重新获取
                if (holder.needResendObtainSmsCode) {
                    // For example, hasClickObtainSmsCode false with needResendObtainSmsCode true
                    // clears the stale input, shows the resend toast and returns true.
                    holder.clearContent()
                    CommonUtil.showToast(getString(R.string.pay_sms_code_invalid_resend))
                    return true
                } else {
                    // Otherwise the code field is marked with an error and the
                    // pay_request_verify_no message is shown; the result is still true.
                    BusinessCardUtil.setEditTextSelectWithError(holder, true, true)
                    CommonUtil.showToast(getString(R.string.pay_request_verify_no))
                    return true
                }
            }
        }

        return false
    }

    override fun smsHandle(holder: SmsCodeViewHolder?): Boolean {
        if (ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 1) != null) {
            return ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 1).accessFunc(1, arrayOf(holder), this) as Boolean
        }

        return needRequestVerifySMS(holder)
    }

    override fun hideSoftInputFromWindow() {
        if (ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 3) != null) {
            ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 3).accessFunc(3, arrayOf(), this)
            return
        }

        if (isAttached()) {
            // The attached context must be an Activity, or this cast throws.
            CtripInputMethodManager.hideSoftInput(getAttached() as Activity)
        }
    }
}
