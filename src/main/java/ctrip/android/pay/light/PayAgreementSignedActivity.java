/*
 * Launches an Alipay or WeChat withholding-agreement signing flow from the model passed in the
 * intent, reports the outcome through the static sSignResultCallback, and then finishes. onCreate
 * validates the intent, the model and the signature, picks the provider by brandId, and reports
 * any failure as an exception code. The result is read when the activity resumes after the
 * external app returns. Alipay's result comes from the URI delivered to onNewIntent, while WeChat
 * is reported as unknown unless the payment-point path has already sent a code through
 * dispatchResult. The static callback is cleared in processFinish and onDestroy, so it must be set
 * before this activity starts and serves one signing only.
 */
package ctrip.android.pay.light;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.business.sign.PayWithholding;
import ctrip.android.pay.business.common.model.PayAgreementSignedModel;
import ctrip.android.pay.business.listener.OnResultByNumber;
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.light.common.callback.IAgreementSignedResult;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.StringUtil;

import java.io.Serializable;

/**
 * 微信/支付宝签约中间界面，签约时此activity负责调用微信/支付宝，结果回传，
 * 结果回传之后finish
 *
 * @Class PayAgreementSignedActivity
 */
public class PayAgreementSignedActivity extends CtripPayBaseActivity2 {

    /**
     * Codes passed to IAgreementSignedResult.exception: one for each failure point in onCreate,
     * plus 6, which comes from the WeChat upgrade dialog button.
     */
    public static final int PAY_EXCEPTION_CODE_INTENT = 1;
    public static final int PAY_EXCEPTION_CODE_MODEL = 2;
    public static final int PAY_EXCEPTION_CODE_URL = 3;
    public static final int PAY_EXCEPTION_CODE_START = 4;
    public static final int PAY_EXCEPTION_CODE_BRAND_ID = 5;
    public static final int PAY_EXCEPTION_CODE_WECHAR_UPGRADE = 6;

    /**
     * 签约回调的最后真正实现.
     * 对于支付宝，根据回调的URI数据来判断是签约成功还是未签约
     * 对于微信，结果都定为签约未知Unknown
     */
    public static IAgreementSignedResult sSignResultCallback;

    /**
     * Lets onResume skip the resume that follows onCreate, so a result is read only after control
     * comes back from the external app.
     */
    private boolean mIsFirst = true;
    private String brandId = "";
    /**
     * Cleared by handleResult on code 0, so the next onResume does not report a second WeChat
     * result.
     */
    private boolean isShouldHandleWeChat = true;
    /**
     * Set only in onNewIntent. If it stays null, handleAliPaySign treats the signing as unknown.
     */
    private Uri mAliPayResultUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When ASMUtils returns an interface for this method index, the whole call is handed to it
        // and the body below is skipped; every method here follows the same pattern.
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 1) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            exception(PAY_EXCEPTION_CODE_INTENT);
            return;
        }
        // A missing extra yields null, which fails the instanceof check and is reported as code 2.
        Serializable serializable = intent.getSerializableExtra("THIRD_PAY_SIGN_MODEL");
        if (!(serializable instanceof PayAgreementSignedModel)) {
            exception(PAY_EXCEPTION_CODE_MODEL);
            return;
        }
        PayAgreementSignedModel model = (PayAgreementSignedModel) serializable;
        if (StringUtil.emptyOrNull(model.signature)) {
            exception(PAY_EXCEPTION_CODE_URL);
            return;
        }

        brandId = model.brandId;
        boolean isSucc = false;
        // The brand match ignores case. Any other brandId reports code 5 and finishes without
        // opening either app.
        if ("AlipayQuick".equalsIgnoreCase(brandId)) {
            isSucc = PayWithholding.openAlipayWithholding(this, model.signature);
        } else if ("WechatQuick".equalsIgnoreCase(model.brandId)) {
            // Bit 0 of subType selects payment-point withholding: subType 3 gives isOpen true, and
            // subType 2 gives false.
            boolean isOpen = ((model.subType & 0x01) == 0x01);
            isSucc = wechatSign(isOpen, model.signature);
        } else {
            exception(PAY_EXCEPTION_CODE_BRAND_ID);
            return;
        }

        // On success the activity stays open and waits for onResume. On failure the app could not
        // be opened, so code 4 is reported and the activity finishes.
        if (!isSucc) {
            exception(PAY_EXCEPTION_CODE_START);
        }
    }

    /**
     * Returns whether the WeChat flow started. The payment-point path always returns true because
     * its outcome arrives later via onResult, dispatchResult and then handleResult.
     */
    private boolean wechatSign(boolean isOpen, String signature) {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 2) != null) {
            return (boolean) ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 2).accessFunc(2, new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), signature}, this);
        }
        boolean isSucc;
        if (isOpen) {
            // Reset before the call so a false value left over from earlier cannot suppress the
            // report in onResume.
            isShouldHandleWeChat = true;
            PayWithholding.openWechatPaymentPointWithholding(
                    signature,
                    PayWithholding.INSTANCE.getSOURCE_FROM_API_CALL(),
                    new OnResultByNumber() {
                        @Override
                        public void onResult(int code) {
                            if (ASMUtils.getInterface("8475ea2fc2a38c9f8ef657ff86d08c2c", 1) != null) {
                                ASMUtils.getInterface("8475ea2fc2a38c9f8ef657ff86d08c2c", 1).accessFunc(1, new Object[]{code}, this);
                                return;
                            }
                            dispatchResult(PayAgreementSignedActivity.this, code);
                        }
                    });
            isSucc = true;
        } else {
            isSucc = PayWithholding.openWechatWithholding(signature, PayWithholding.INSTANCE.getSOURCE_FROM_API_CALL());
        }
        return isSucc;
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 10) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 10).accessFunc(10, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Keeps the static reference from outliving this signing; the next caller must set it
        // again.
        sSignResultCallback = null;
    }

    /**
     * Code 0 reports unknown, marks WeChat as handled and finishes. Any other code shows an upgrade
     * dialog whose button calls exception with code 6, which reports and finishes.
     */
    private void handleResult(int resultCode) {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 3) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 3).accessFunc(3, new Object[]{resultCode}, this);
            return;
        }

        if (0 == resultCode) {
            isShouldHandleWeChat = false;
            if (null != sSignResultCallback) {
                sSignResultCallback.onUnknown();
            }
            processFinish();
        } else {
            AlertUtils.showErrorInfo(this,
                    "需更新微信至最新版本",
                    "好的",
                    "PAY_EXCEPTION_CODE_WECHAR_UPGRADE",
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("e79a7773767d1734d7c7a9134f7b6971", 1) != null) {
                                ASMUtils.getInterface("e79a7773767d1734d7c7a9134f7b6971", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            dispatchException(PayAgreementSignedActivity.this, PAY_EXCEPTION_CODE_WECHAR_UPGRADE);
                        }
                    }
            );
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 4) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 4).accessFunc(4, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        if (intent != null) {
            // Holds the data URI of the intent re-delivered to this activity; handleAliPaySign
            // reads it on the next resume.
            mAliPayResultUri = intent.getData();
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 6) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onResume();
        if (mIsFirst) {
            mIsFirst = false;
            return;
        }
        // If there is no callback, nobody is waiting for a result, so the activity just finishes
        // without reporting.
        if (null == sSignResultCallback) {
            finishCurrentActivity();
            return;
        }
        if ("AlipayQuick".equalsIgnoreCase(brandId)) {
            handleAliPaySign();
        } else if ("WechatQuick".equalsIgnoreCase(brandId)) {
            handleWechatPaySign();
        } else {
            processFinish();
        }
    }

    private void processFinish() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 9) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 9).accessFunc(9, new Object[0], this);
            return;
        }
        sSignResultCallback = null;
        finishCurrentActivity();
    }

    private void handleAliPaySign() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 8) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Success needs a URI with a non-empty agreement_no and a status equal to NORMAL, ignoring
        // case. For example, agreement_no=12&status=normal gives onSuccess, while a missing status
        // gives onUnknown.
        if (mAliPayResultUri == null ||
                TextUtils.isEmpty(mAliPayResultUri.getQueryParameter("agreement_no")) ||

                !"NORMAL".equalsIgnoreCase(
                        mAliPayResultUri.getQueryParameter("status"))) {
            sSignResultCallback.onUnknown();
        } else {
            sSignResultCallback.onSuccess();
        }
        processFinish();
    }

    private void handleWechatPaySign() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 7) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // 验证是否已经执行结果回调了，如果没有就说明是中途取消了
        if (!isShouldHandleWeChat) {
            return;
        }
        // Covers the plain WeChat path, which never delivers a code, and a payment-point flow that
        // returned without one.
        sSignResultCallback.onUnknown();
        processFinish();
    }

    /**
     * Reports the code only if a callback is set. It finishes without clearing the static callback
     * and leaves that to onDestroy.
     */
    private void exception(int code) {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 5) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 5).accessFunc(5, new Object[]{code}, this);
            return;
        }
        if (null != sSignResultCallback) {
            sSignResultCallback.exception(code);
        }
        finishCurrentActivity();
    }

    /**
     * These static entry points let the anonymous listeners route into the private handlers of a
     * given instance.
     */
    public static void dispatchResult(PayAgreementSignedActivity instance, int code) {
        instance.handleResult(code);
    }

    public static void dispatchException(PayAgreementSignedActivity instance, int code) {
        instance.exception(code);
    }
}
