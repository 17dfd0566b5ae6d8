/*
 * Helpers used inside the light-pay code: wallet-app presence checks, a retry dialog and the
 * launch of the signing screen. Both support checks return false after showing an error dialog
 * whose button event goes to the caller's CtripDialogHandleEvent. Callers therefore stop on false
 * and continue from that callback. startPayAgreementSignedActivity puts only the model into the
 * Intent; the result callback travels through a static field on PayAgreementSignedActivity. Every
 * function first checks ASMUtils.getInterface under one key with its own index, and forwards its
 * arguments there when an object is returned.
 */
package ctrip.android.pay.light.common.util

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.light.PayAgreementSignedActivity
import ctrip.android.pay.light.R
import ctrip.android.pay.light.common.callback.IAgreementSignedResult
import ctrip.base.component.dialog.CtripDialogHandleEvent

import kotlin.jvm.JvmStatic

/**
 * PayLight代码内使用
 */
object LightPayUtils {

    /**
     * 支付宝免密是否支持
     */
    @JvmStatic
    fun isSupportAlipaySign(activity: CtripBaseActivity?, callback: CtripDialogHandleEvent?): Boolean {
        // Index 1 forward; the returned value is cast to Boolean.
        if (ASMUtils.getInterface("12b0d0e7235f9cda5b255f88a7cddbd1", 1) != null) {
            return ASMUtils.getInterface("12b0d0e7235f9cda5b255f88a7cddbd1", 1)
                    .accessFunc(1, arrayOf(activity, callback), null) as Boolean
        }
        // Only whether Alipay is installed is checked; when it is present the result is true and
        // no dialog appears.
        if (!PackageUtils.isAlipayLocalInstalled()) {
            // The error text and ok label come from resources. The tag "isSupportAlipaySign"
            // identifies the dialog, and callback receives its button event.
            AlertUtils.showErrorInfo(activity, getString(R.string.pay_light_alipay_uninstalled), getString(R.string.pay_foundation_ok), "isSupportAlipaySign", callback)
            return false
        }
        return true
    }

    /**
     * 微信支付是否支持
     */
    fun isSupportWechatSign(activity: CtripBaseActivity?, callback: CtripDialogHandleEvent?): Boolean {
        // Unlike the other helpers here this function is not @JvmStatic, so Java callers reach it
        // through LightPayUtils.INSTANCE.
        if (ASMUtils.getInterface("12b0d0e7235f9cda5b255f88a7cddbd1", 2) != null) {
            return ASMUtils.getInterface("12b0d0e7235f9cda5b255f88a7cddbd1", 2)
                    .accessFunc(2, arrayOf(activity, callback), this) as Boolean
        }
        // Installation is read from the ThirdPay singleton, not from PackageUtils as in the Alipay
        // check.
        if (!ThirdPay.getInstance().isWeChatInstalled()) {
            AlertUtils.showErrorInfo(activity, getString(R.string.pay_light_wechat_uninstalled), getString(R.string.pay_foundation_ok), "isSupportWechatSign", callback)
            return false
        }
        return true
    }

    /**
     * 第三方支付查询失败弹窗
     */
    @JvmStatic
    fun queryThirdPayFailedDialog(activity: FragmentActivity, content: String?, retryListener: CtripDialogHandleEvent, cancelListener: CtripDialogHandleEvent) {
        if (ASMUtils.getInterface("12b0d0e7235f9cda5b255f88a7cddbd1", 4) != null) {
            ASMUtils.getInterface("12b0d0e7235f9cda5b255f88a7cddbd1", 4)
                    .accessFunc(4, arrayOf(activity, content, retryListener, cancelListener), null)
            return
        }
        // The title is empty. retryListener is tied to the retry button and cancelListener to
        // cancel; the two false flags are passed to AlertUtils.showExcute as they stand.
        AlertUtils.showExcute(activity, "", content, activity.getString(R.string.pay_foundation_retry), activity.getString(R.string.cancel), "queryThirdPayFailedDialog", false, false, retryListener, cancelListener);
    }

    /**
     * 启动闪付签约native页
     */
    @JvmStatic
    fun startPayAgreementSignedActivity(activity: Activity?, signedModel: PayAgreementSignedModel?, signedResult: IAgreementSignedResult?) {
        if (ASMUtils.getInterface("12b0d0e7235f9cda5b255f88a7cddbd1", 3) != null) {
            ASMUtils.getInterface("12b0d0e7235f9cda5b255f88a7cddbd1", 3)
                    .accessFunc(3, arrayOf(activity, signedModel, signedResult), null)
            return
        }
        // With a null activity or a null model nothing is launched and signedResult is not stored.
        if (activity != null && signedModel != null) {
            // The callback sits in a static field, not in the Intent, and each call replaces
            // whatever callback was stored before.
            PayAgreementSignedActivity.sSignResultCallback = signedResult
            val intent = Intent(activity, PayAgreementSignedActivity::class.java)
            // The receiving activity must read the model back under this same key.
            intent.putExtra("THIRD_PAY_SIGN_MODEL", signedModel)
            activity.startActivity(intent)
        }
    }

}
