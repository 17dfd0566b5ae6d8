/*
 * Runs payment verification for a fragment by choosing between fingerprint identification and a
 * half-screen password page, and sends both results to one IPayPasswordCallback. The constructor
 * runs initFingerStatus, which sets mWillUseFingerPay from device support and the account's
 * finger-pay switch. startPayVerify reads that flag, checks whether the enrolled fingerprints
 * changed, and then either starts fingerprint identification or falls back to showPasswordDialog.
 * Every failure, cancel or fallback path of the fingerprint flow ends in showPasswordDialog, which
 * keeps the delegate returned by go2PasswordFragment. setVerifyCallback must run before
 * verification starts, because the callback is read when the password page opens and when a
 * fingerprint succeeds.
 */
package ctrip.android.pay.presenter;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.model.PayUserVerifyInfoModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.risk.verify.pwd.delegate.PayPasswordDelegate;
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.fragment.IPayPasswordCallback;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.base.component.dialog.CtripDialogHandleEvent;

/**
 * 管理密码验证业务
 */
public class PayVerifyPresenter implements IPresenter {
    /**
     * Supplies the activity and context for the fingerprint and password UI. When it is null,
     * startFingerPay does nothing and initFingerStatus skips refreshing device finger support.
     */
    private Fragment mFragment = null;
    private PayUserVerifyInfoModel mPayUserVerifyInfoModel = null;
    /**
     * Set by initFingerStatus and cleared when a fingerprint path falls back to password;
     * startPayVerify branches on it.
     */
    private boolean mWillUseFingerPay = false;//是否将要使用指纹支付
    private IPayPasswordCallback mVerifyCallback = null;//密码验证结果回调

    /**
     * Set when startPayVerify finds the enrolled fingerprints changed. passwordVerifySucceed reads
     * it so stored fingerprint ids are refreshed only after a password has been accepted.
     */
    private boolean mIsFingerModified = false; //指纹有变动

    /**
     * Tag of the error dialog raised by onIdentifyFail.
     */
    public static final String ERROR_TAG_FINGER_FAILED = "ERROR_TAG_FINGER_FAILED";

    /**
     * One-shot extra use type. When it is not -1, the next fingerprint success also records finger
     * pay info under it and then resets it to -1.
     */
    private int mUseSubType = -1;//使用subType
    /**
     * Delegate of the password page shown most recently. Each showPasswordDialog call replaces it
     * and setPayPasswordDelegateNull clears it, so getPayPasswordDelegate may return null.
     */
    private PayPasswordDelegate mPayPasswordDelegate = null;
    /**
     * Use type passed to FingerInfoControl when finger pay info is recorded or cleaned.
     */
    private int mUseType ;

    public PayVerifyPresenter(Fragment fragment, PayUserVerifyInfoModel model, int useType) {
        mFragment = fragment;
        mPayUserVerifyInfoModel = model;
        this.mUseType = useType;
        // Finger status is resolved during construction, so the model must already be assigned and
        // non-null, because initFingerStatus dereferences it.
        initFingerStatus();
    }

    /**
     * 运行指纹支付程序
     *
     * @param tipText 指纹验证框的提示
     * @param errMsg  指纹验证失败的提示
     */
    private void startFingerPay(String tipText, final String errMsg, final boolean isPay) {
        // Hotfix dispatch, repeated at the top of every method: if ASMUtils returns a patch for
        // this method index, the arguments go to it (booleans boxed as byte 1 or 0) and the body
        // below is skipped.
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 14) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 14).accessFunc(14, new Object[]{tipText, errMsg, Byte.valueOf(isPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // With no fragment there is no activity for a dialog, so neither the fingerprint UI nor
        // the password fallback is shown.
        if (mFragment == null) {
            return;
        }
        FragmentActivity activity = mFragment.getActivity();
        FingerPass fingerPass = FingerPass.Companion.getInstance(activity);
        // The fallback branch runs when any check fails: there is no FingerPass instance, the
        // device lacks native finger support, or identifyFinger returns false. Short-circuiting
        // means identifyFinger is called only when the first two checks pass.
        if (fingerPass == null || !mPayUserVerifyInfoModel.getPayAccountInfoModel().isNativeSupportFinger() ||
                !fingerPass.identifyFinger(activity, true, tipText, new FingerPass.FingerIdentifyListener() {
                    @Override
                    public void onIdentifySuccess(int cipherType) {
                        if(ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 1) != null) {
                            ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 1).accessFunc(1, new Object[]{cipherType}, this);
                            return;
                        }
                        // This Handler goes to FingerInfoControl. When it handles a message, it
                        // forwards to the verify callback's commitPassword, so a fingerprint
                        // result reaches the same callback as a typed password; with a null
                        // callback nothing is committed.
                        Handler callback = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if(ASMUtils.getInterface("674fcd72d4405f0e941fa2592ce9a7a1", 1) != null) {
                                    ASMUtils.getInterface("674fcd72d4405f0e941fa2592ce9a7a1", 1).accessFunc(1, new Object[]{msg}, this);
                                    return;
                                }
                                super.handleMessage(msg);
                                if (null != mVerifyCallback)
                                    mVerifyCallback.commitPassword("");
                            }
                        };
                        // Example: after setUseSubType(3), a success first records info for type 3
                        // with no handler and sets mUseSubType to -1, then records it again for
                        // mUseType with the handler. A later success records only mUseType.
                        if (mUseSubType != -1) {
                            FingerInfoControl.INSTANCE.setFingerPayInfo(mPayUserVerifyInfoModel, null, mUseSubType);
                            mUseSubType = -1;
                        }
                        FingerInfoControl.INSTANCE.setFingerPayInfo(mPayUserVerifyInfoModel, callback, mUseType);
                    }

                    @Override
                    public void onCallPasswordFromFingerDialog() {
                        if(ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 4) != null) {
                            ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 4).accessFunc(4, new Object[0], this);
                            return;
                        }
                        // The user chose password from the fingerprint dialog, so finger pay stays
                        // off for this presenter until something sets the flag again.
                        mWillUseFingerPay = false;
                        showPasswordDialog(isPay);
                    }

                    @Override
                    public void onIdentifyFail(int code) {
                        if(ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 2) != null) {
                            ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 2).accessFunc(2, new Object[]{code}, this);
                            return;
                        }
                        // The password page opens only after the user confirms this error dialog,
                        // through its callback.
                        AlertUtils.showErrorInfo(mFragment, null, "", errMsg, "确认", false, false, ERROR_TAG_FINGER_FAILED, new CtripDialogHandleEvent() {
                            @Override
                            public void callBack() {
                                if(ASMUtils.getInterface("d2f4f1af83d07d9684b7570761f28b66", 1) != null) {
                                    ASMUtils.getInterface("d2f4f1af83d07d9684b7570761f28b66", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                mWillUseFingerPay = false;
                                showPasswordDialog(isPay);
                            }
                        });
                    }

                    @Override
                    public void onIdentifyCancel(int code) {
                        if(ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 3) != null) {
                            ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 3).accessFunc(3, new Object[]{code}, this);
                            return;
                        }
                        // Only cancel code 1004 falls back to the password page. Any other cancel
                        // code ends the flow with no page shown.
                        if (code == 1004) {
                            showPasswordDialog(isPay);
                        }
                    }

                })) {
            // Clears finger pay info through the overload without a use type, before telling the
            // user that fingerprint is unavailable.
            FingerInfoControl.INSTANCE.cleanFingerPayInfo(this.mPayUserVerifyInfoModel);
            if (mFragment == null) {
                return;
            }
            // Confirming this dialog opens the password page with the same isPay value.
            AlertUtils.showErrorInfo(mFragment.getActivity(), PayResourcesUtilKt.getString(R.string.pay_finger_identify_fail_and_call_password_hint),
                    PayResourcesUtilKt.getString(R.string.pay_btn_confirm), "MiniPayErrorDialog", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if(ASMUtils.getInterface("fdfb8452959dd5e9e0e84cdaf2160b49", 1) != null) {
                                ASMUtils.getInterface("fdfb8452959dd5e9e0e84cdaf2160b49", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            showPasswordDialog(isPay);
                        }
                    });

        }
    }

    /**
     * 获取支付密码Fragment代理类
     */
    public PayPasswordDelegate getPayPasswordDelegate() {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 11) != null) {
            return (PayPasswordDelegate) ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 11).accessFunc(11, new Object[0], this);
        }
        return mPayPasswordDelegate;
    }

    @Override
    public void initFingerStatus() {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 1) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Refreshes the model's native finger support from DeviceInfos only when a fragment is
        // present; otherwise the model keeps its earlier value.
        if (mFragment != null)
            mPayUserVerifyInfoModel.getPayAccountInfoModel().setNativeSupportFinger(DeviceInfos.Companion.getInstance().isNativeSupportFinger());

        // The listener decides finger pay from the model's flags, not from deviceInfosModel. When
        // resp is false, mWillUseFingerPay keeps its previous value, which starts as false.
        DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
            @Override
            public void onGetDeviceInfos(CtripPaymentDeviceInfosModel deviceInfosModel, boolean resp) {
                if(ASMUtils.getInterface("9abe683108b3ee0124e15d7ce4fc6f0a", 1) != null) {
                    ASMUtils.getInterface("9abe683108b3ee0124e15d7ce4fc6f0a", 1).accessFunc(1, new Object[]{deviceInfosModel, Byte.valueOf(resp ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (resp) {
                    // Example: native support true and finger pay opened true give true. If either
                    // is false the result is false, so startPayVerify goes straight to the
                    // password page.
                    mWillUseFingerPay = mPayUserVerifyInfoModel.getPayAccountInfoModel().isNativeSupportFinger()
                            && mPayUserVerifyInfoModel.getPayAccountInfoModel().getHasOpenFingerPay();
                }
            }
        });
    }

    /**
     * 是否使用指纹支付
     */
    @Override
    public boolean isWillUseFingerPay() {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 2) != null) {
            return (Boolean) ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 2).accessFunc(2, new Object[0], this);
        }
        return mWillUseFingerPay;
    }

    @Override
    public void passwordVerifySucceed() {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 7) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 7).accessFunc(7, new Object[0], this);
            return;
        }
        //有指纹有更新了,需要重置客户端篡改标记
        if (mIsFingerModified) {
            // Runs after a password succeeds following a fingerprint change. It stores the current
            // fingerprint ids and resets the flag so this happens once, then re-runs
            // initFingerStatus so the next verification can use fingerprint again.
            FingerprintFacade.INSTANCE.updateFingerprintIds();
            mIsFingerModified = false;
            //重新初始化,判断之前因为指纹改变导致回落密码的情况,不再回落密码
            initFingerStatus();
        }
    }

    /**
     * 将支付密码代理类置为null
     */
    @Override
    public void setPayPasswordDelegateNull() {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 12) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // After this, getPayPasswordDelegate returns null until showPasswordDialog opens a new
        // page.
        mPayPasswordDelegate = null;
    }

    /**
     * Sets the one-shot extra use type consumed by the next fingerprint success; passing -1
     * cancels it.
     */
    public void setUseSubType(int useSubType) {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 13) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 13).accessFunc(13, new Object[]{useSubType}, this);
            return;
        }
        this.mUseSubType = useSubType;
    }

    /**
     * 设置密码验证结果回调
     */
    @Override
    public void setVerifyCallback(IPayPasswordCallback callback) {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 4) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 4).accessFunc(4, new Object[]{callback}, this);
            return;
        }
        // If this stays null, a fingerprint success commits nothing, and the password page
        // receives a null callback.
        this.mVerifyCallback = callback;
    }

    /**
     * 设置是否使用指纹支付
     */
    public void setWillUseFingerPay(boolean willUseFingerPay) {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 3) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 3).accessFunc(3, new Object[]{Byte.valueOf(willUseFingerPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Overrides the flag computed by initFingerStatus. A later device-info report with resp
        // true overwrites it.
        this.mWillUseFingerPay = willUseFingerPay;
    }

    /**
     * Defaults to payment mode with no fingerprint-changed notice.
     */
    public void showPasswordDialog() {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 8) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 8).accessFunc(8, new Object[0], this);
            return;
        }
        showPasswordDialog(true, false);
    }

    @Override
    public void startPayVerify() {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 5) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Treats the verification as a payment.
        startPayVerify(true);
    }

    public void showPasswordDialog(boolean isPay) {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 9) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 9).accessFunc(9, new Object[]{Byte.valueOf(isPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Every fingerprint fallback uses this overload, so those pages show the normal input
        // reminder rather than the fingerprint-changed notice.
        showPasswordDialog(isPay, false);
    }

    /**
     * 启动支付验证流程,指纹or密码
     */
    @Override
    public void startPayVerify(final boolean isPay) {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 6) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 6).accessFunc(6, new Object[]{Byte.valueOf(isPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // When finger pay is off, no fingerprint-change check is made and the password page opens
        // directly.
        if (mWillUseFingerPay) {
            FingerprintFacade.INSTANCE.fingerprintModified(new FingerprintFacade.CallResult() {
                @Override
                public void onResult(boolean isDone) {
                    if(ASMUtils.getInterface("2a805a5e800ff2b20097ca50e2e75d45", 1) != null) {
                        ASMUtils.getInterface("2a805a5e800ff2b20097ca50e2e75d45", 1).accessFunc(1, new Object[]{Byte.valueOf(isDone ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // When isDone is true, the fingerprints were modified. Finger pay is turned
                    // off, mIsFingerModified is set so passwordVerifySucceed can refresh ids, and
                    // the page shows the fingerprint-changed description.
                    if (isDone) {
                        mIsFingerModified = true;
                        mWillUseFingerPay = false;
                        showPasswordDialog(isPay, true);

                    } else {
                        // Stores the current fingerprint ids only if none are stored yet, so a
                        // later change can be detected, then starts identification.
                        FingerprintFacade.INSTANCE.updateFingerprintIdsIfNotExist();
                        // isPay picks which pair of prompt and error strings the fingerprint
                        // dialog and its failure alert use.
                        startFingerPay(isPay ? PayResourcesUtilKt.getString(R.string.pay_verify_finger_to_pay_hit) :
                                        PayResourcesUtilKt.getString(R.string.pay_verify_finger_to_open_password_pay),
                                isPay ? PayResourcesUtilKt.getString(R.string.pay_verify_finger_error) :
                                        PayResourcesUtilKt.getString(R.string.pay_verify_finger_to_open_password_pay_error),
                                isPay);
                    }
                }
            });
        } else {
            showPasswordDialog(isPay);
        }
    }

    public void showPasswordDialog(boolean isPay, boolean isFingerModified) {
        if(ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 10) != null) {
            ASMUtils.getInterface("2ef2350d67cc107b8f85bbb9c6ce2a5c", 10).accessFunc(10, new Object[]{Byte.valueOf(isPay ? (byte) 1 : (byte) 0), Byte.valueOf(isFingerModified ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Clears finger pay info for mUseType first, so info recorded by an earlier fingerprint
        // success for this use type is gone before the password page opens.
        FingerInfoControl.INSTANCE.cleanFingerPayInfo(this.mPayUserVerifyInfoModel, this.mUseType);
        // Needs a non-null fragment, unlike startFingerPay, which returns early without one. The
        // page gets the password title, the verify callback and isPay, and its delegate is kept
        // for getPayPasswordDelegate.
        mPayPasswordDelegate =
                PayHalfScreenUtilKt.go2PasswordFragment(mFragment.getContext(),
                        PayResourcesUtilKt.getString(R.string.pay_password_title), null, mVerifyCallback, isPay, 0, null);
        // If no page was opened, the previous delegate has already been replaced with null and no
        // description is set.
        if (mPayPasswordDelegate == null) {
            return;
        }
        // The fingerprint-changed text appears only for startPayVerify's modified branch; all
        // other callers get the standard input reminder. Either way the description is then made
        // visible.
        if (isFingerModified) {
            mPayPasswordDelegate.setDescription(PayResourcesUtilKt.getString(R.string.pay_finger_modified));
        } else {
            mPayPasswordDelegate.setDescription(PayResourcesUtilKt.getString(R.string.pay_password_input_remind));
        }
        mPayPasswordDelegate.setDescriptionShow(true);
    }
}
