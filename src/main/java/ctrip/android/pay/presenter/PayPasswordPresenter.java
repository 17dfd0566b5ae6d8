/*
 * Runs the trading-password step of payment verification. The constructor builds a
 * PayVerifyPresenter for the fragment and gives it mVerifyCallback, so page views, entered
 * passwords, cancel and forget-password actions come back here. They are logged through
 * PayLogTraceUtil and passed on to the owner's callbacks. The owner gets the typed password
 * through mFinishedCallback and can then call sendPasswordCheckService; its reply either runs the
 * success hook and passwordVerifySucceed, or shows an inline error or a locked-password dialog.
 * Leaving for the set-trading-password page sets mIsFromMyCtrip, and the next onResume clears it
 * and refreshes account info, which re-inits fingerprint status.
 */
package ctrip.android.pay.presenter;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.R;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.model.PayUserVerifyInfoModel;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.utils.PayNetworkHandler;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.fragment.IPayPasswordCallback;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each method first asks ASMUtils for a replacement under its own key and index. When one is
 * returned, the call goes through its accessFunc with the arguments boxed, booleans as a Byte of 1
 * or 0, and the body below is skipped.
 */
public class PayPasswordPresenter implements IPresenter {
    private static final int PAY_PASSWORD_LOCKED = 2;
    private static final String SESSION_CHECK_PASSWORD = "SESSION_CHECK_PASSWORD";
    /**
     * Owns the password UI delegate and fingerprint state. The constructor always assigns it, but
     * most methods still check it and its delegate for null and quietly do nothing when either is
     * missing.
     */
    private PayVerifyPresenter mPayVerifyPresenter;
    private CtripServiceFragment mFragment;
    private LogTraceViewModel mLogTraceViewModel;
    private PayUserVerifyInfoModel mPayUserVerifyInfoModel;
    private IPayContentCallback mFinishedCallback;
    private CtripDialogHandleEvent mClickClosePwdCallback;
    private CtripDialogHandleEvent mForgetPwdBackServiceSucceedCallback;
    /**
     * Set when the user is sent to the set-trading-password page, from forget-password or the
     * locked dialog, or set through setFromMyCtrip. onResume reads it once and clears it.
     */
    private boolean mIsFromMyCtrip;
    private IPayPasswordCallback mVerifyCallback;
    /**
     * Handles the account-info refresh sent by sendGetAccountInfoService after the user comes back
     * from the password page.
     */
    private PaySOTPCallback getAccountInfoInterface;

    public PayPasswordPresenter(CtripServiceFragment fragment, PayUserVerifyInfoModel model, IPayContentCallback finishedCallback, LogTraceViewModel logTraceViewModel, int payTypeID) {
        this.mPayVerifyPresenter = null;
        this.mFragment = null;
        this.mLogTraceViewModel = null;
        this.mPayUserVerifyInfoModel = null;
        this.mFinishedCallback = null;
        this.mClickClosePwdCallback = null;
        this.mForgetPwdBackServiceSucceedCallback = null;
        // The password UI calls these methods. Each reads this presenter's fields at call time, so
        // later setter changes take effect.
        this.mVerifyCallback = new IPayPasswordCallback() {

            @Override
            public void passwordPage() {
                if (ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 2) != null) {
                    ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                PayLogTraceUtil payLogTraceUtil = PayLogTraceUtil.INSTANCE;
                // Records the password page view under the "pay_pwd" page key.
                PayLogTraceUtil.logPage(PayPasswordPresenter.this.mLogTraceViewModel, "pay_pwd");
            }

            @Override
            public void commitPassword(String password) {
                if (ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 3) != null) {
                    ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 3).accessFunc(3, new Object[]{password}, this);
                    return;
                }
                // An empty password is still forwarded, but it is not logged as a confirm. For
                // example, "" gives no log line, then mFinishedCallback.onCallback("").
                if (!TextUtils.isEmpty(password)) {
                    PayLogTraceUtil payLogTraceUtil = PayLogTraceUtil.INSTANCE;
                    PayLogTraceUtil.logCode(PayPasswordPresenter.this.mLogTraceViewModel, "c_pay_pwd_confirm");
                }
                if (PayPasswordPresenter.this.mFinishedCallback != null) {
                    PayPasswordPresenter.this.mFinishedCallback.onCallback(password);
                }
            }

            @Override
            public void forgetPassword() {
                if (ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 5) != null) {
                    ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 5).accessFunc(5, new Object[0], this);
                    return;
                }
                // The flag is set before the jump so that the onResume after the user returns
                // triggers sendGetAccountInfoService.
                PayPasswordPresenter.this.mIsFromMyCtrip = true;
                // The password fragment is removed before leaving for the set-password page, so it
                // is not shown again on return.
                PayPasswordPresenter.this.removePasswordFragment();
                PayLogTraceUtil payLogTraceUtil = PayLogTraceUtil.INSTANCE;
                PayLogTraceUtil.logCode(PayPasswordPresenter.this.mLogTraceViewModel, "c_pay_pwd_forget");
                PayJumpUtil.jumpToSetTradingPasswordPage(PayPasswordPresenter.this.mFragment.getActivity());
            }

            @Override
            public void cancel() {
                if (ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 4) != null) {
                    ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 4).accessFunc(4, new Object[0], this);
                    return;
                }
                PayLogTraceUtil payLogTraceUtil = PayLogTraceUtil.INSTANCE;
                PayLogTraceUtil.logCode(PayPasswordPresenter.this.mLogTraceViewModel, "c_pay_pwd_cancel");
                // With no close callback registered, cancel just removes the password fragment.
                // With one registered, the owner's callback runs instead and the fragment is left
                // for the owner to handle.
                if (PayPasswordPresenter.this.mClickClosePwdCallback == null) {
                    PayPasswordPresenter.this.removePasswordFragment();
                } else {
                    PayPasswordPresenter.this.mClickClosePwdCallback.callBack();
                }
            }

            @Override
            public void backPressed() {
                if (ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 1) != null) {
                    ASMUtils.getInterface("92dda1f8e74564f662659a762857f393", 1).accessFunc(1, new Object[0], this);
                }
            }
        };
        this.getAccountInfoInterface = new PaySOTPCallback<GetAccountInfoResponse>() {

            @Override
            public void onSucceed(@NotNull GetAccountInfoResponse getAccountInfoResponse) {
                if (ASMUtils.getInterface("b95ca1ea0df6b084fc372d79dd2034f7", 1) != null) {
                    ASMUtils.getInterface("b95ca1ea0df6b084fc372d79dd2034f7", 1).accessFunc(1, new Object[]{getAccountInfoResponse}, this);
                    return;
                }
                // Any nonzero result is treated as failure. onFailed(null) is safe here because
                // this onFailed never reads its error argument.
                if (getAccountInfoResponse.result != 0) {
                    onFailed(null);
                    return;
                }
                // On success, fingerprint status is re-read first and then the owner's
                // forget-password hook runs, so the hook sees the refreshed state.
                if (PayPasswordPresenter.this.mPayVerifyPresenter != null) {
                    PayPasswordPresenter.this.mPayVerifyPresenter.initFingerStatus();
                }
                if (PayPasswordPresenter.this.mForgetPwdBackServiceSucceedCallback != null) {
                    PayPasswordPresenter.this.mForgetPwdBackServiceSucceedCallback.callBack();
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError sOTPError) {
                if (ASMUtils.getInterface("b95ca1ea0df6b084fc372d79dd2034f7", 2) != null) {
                    ASMUtils.getInterface("b95ca1ea0df6b084fc372d79dd2034f7", 2).accessFunc(2, new Object[]{sOTPError}, this);
                    return;
                }
                // On failure, fingerprint pay is marked off in the shared account model before the
                // re-init, so the UI shows it as unavailable. This assumes mPayUserVerifyInfoModel
                // and its account model are not null.
                PayPasswordPresenter.this.mPayUserVerifyInfoModel.getPayAccountInfoModel().setHasOpenFingerPay(false);
                if (PayPasswordPresenter.this.mPayVerifyPresenter != null) {
                    PayPasswordPresenter.this.mPayVerifyPresenter.initFingerStatus();
                }
            }
        };
        this.mFragment = fragment;
        this.mPayUserVerifyInfoModel = model;
        this.mFinishedCallback = finishedCallback;
        this.mLogTraceViewModel = logTraceViewModel;
        this.mPayVerifyPresenter = new PayVerifyPresenter(fragment, model, payTypeID);
        this.mPayVerifyPresenter.setVerifyCallback(this.mVerifyCallback);
    }

    /**
     * Does nothing when there is no fragment, no attached activity, or no device info. The
     * activity is cast to CtripBaseActivity. withoutLoading and the order model are passed through unchanged,
     * together with the shared account-info model.
     */
    private void sendGetAccountInfoService(CtripPaymentDeviceInfosModel ctripPaymentDeviceInfosModel, boolean withoutLoading, PayOrderCommModel payOrderCommModel) {
        CtripServiceFragment ctripServiceFragment;
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 20) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 20).accessFunc(20, new Object[]{ctripPaymentDeviceInfosModel, new Byte(withoutLoading ? (byte) 1 : 0), payOrderCommModel}, this);
        } else if (!(this.mFragment == null || ctripPaymentDeviceInfosModel == null || (ctripServiceFragment = this.mFragment) == null || ctripServiceFragment.getActivity() == null)) {
            PayNetworkHandler.sendGetAccountInfoService((CtripBaseActivity) this.mFragment.getActivity(), this.getAccountInfoInterface, this.mLogTraceViewModel, ctripPaymentDeviceInfosModel, this.mPayUserVerifyInfoModel.getPayAccountInfoModel(), withoutLoading, payOrderCommModel);
        }
    }

    /**
     * Progress is always dismissed first. Code 2, the same value as PAY_PASSWORD_LOCKED, opens the
     * locked dialog; any other code shows message as an inline error. For example, code 2 calls
     * handlePwdLocked and code 1 calls showErrorMessage.
     */
    private void sendPasswordCheckServiceFailed(int errorCode, String message) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 21) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 21).accessFunc(21, new Object[]{new Integer(errorCode), message}, this);
            return;
        }
        dismissProgress();
        if (errorCode != 2) {
            showErrorMessage(message);
        } else {
            handlePwdLocked(message);
        }
    }

    /**
     * Clears the entered digits and reopens the keyboard so the user can type again right away.
     */
    public void clearPassword() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 7) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 7).accessFunc(7, new Object[0], this);
            return;
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter != null && payVerifyPresenter.getPayPasswordDelegate() != null) {
            this.mPayVerifyPresenter.getPayPasswordDelegate().clearPassword();
            this.mPayVerifyPresenter.getPayPasswordDelegate().showKeyboard();
        }
    }

    /**
     * Returns the delegate's own result, or false when there is no delegate to close.
     */
    public boolean closePasswordFragment() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 9).accessFunc(9, new Object[0], this)).booleanValue();
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter == null || payVerifyPresenter.getPayPasswordDelegate() == null) {
            return false;
        }
        return this.mPayVerifyPresenter.getPayPasswordDelegate().closePasswordFragment();
    }

    /**
     * Does nothing unless the presenter, its delegate and the delegate's loading listener all
     * exist.
     */
    public void dismissProgress() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 10) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 10).accessFunc(10, new Object[0], this);
            return;
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter != null && payVerifyPresenter.getPayPasswordDelegate() != null && this.mPayVerifyPresenter.getPayPasswordDelegate().getLoadingListener() != null) {
            this.mPayVerifyPresenter.getPayPasswordDelegate().getLoadingListener().dismissProgress();
        }
    }

    /**
     * All half-screen fragments are removed first so nothing stays layered over the dialog. The
     * two-button dialog is shown under the tag "PAY_PASSWORD_LOCKED", with reset-password as the
     * positive choice and cancel as the negative. Nothing happens without a fragment.
     */
    public void handlePwdLocked(String message) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 17) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 17).accessFunc(17, new Object[]{message}, this);
        } else if (this.mFragment != null) {
            PayHalfScreenUtilKt.removeHalfScreenAllFragment(this.mFragment.getFragmentManager());
            AlertUtils.showExcute(this.mFragment, message, PayResourcesUtilKt.getString(R.string.pay_str_reset_password), PayResourcesUtilKt.getString(R.string.cancel), "PAY_PASSWORD_LOCKED", new CtripDialogHandleEvent() {

                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("d1e9c8effd2adbb31e1b28d4cf44b57b", 1) != null) {
                        ASMUtils.getInterface("d1e9c8effd2adbb31e1b28d4cf44b57b", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Setting the flag makes the next onResume refresh account info after the user
                    // resets the password.
                    PayPasswordPresenter.this.mIsFromMyCtrip = true;
                    PayJumpUtil.jumpToSetTradingPasswordPage(PayPasswordPresenter.this.mFragment.getActivity());
                }
            }, new CtripDialogHandleEvent() {

                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("326f7fe0221ee711449069e5b9b5fb33", 1) != null) {
                        ASMUtils.getInterface("326f7fe0221ee711449069e5b9b5fb33", 1).accessFunc(1, new Object[0], this);
                    } else if (PayPasswordPresenter.this.mPayVerifyPresenter != null && PayPasswordPresenter.this.mPayVerifyPresenter.getPayPasswordDelegate() != null) {
                        PayPasswordPresenter.this.mPayVerifyPresenter.getPayPasswordDelegate().clearPassword();
                    }
                }
            });
        }
    }

    /**
     * Only hides the delegate's keyboard; the fragment stays in place.
     */
    public void hideKeyboard() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 6) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 6).accessFunc(6, new Object[0], this);
            return;
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter != null && payVerifyPresenter.getPayPasswordDelegate() != null) {
            this.mPayVerifyPresenter.getPayPasswordDelegate().hideKeyboard();
        }
    }

    /**
     * Re-reads fingerprint availability. This is the same refresh the account-info callback runs
     * after a reply.
     */
    public void initFingerStatus() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 1) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 1).accessFunc(1, new Object[0], this);
        } else {
            this.mPayVerifyPresenter.initFingerStatus();
        }
    }

    /**
     * Reports false when there is no verify presenter; otherwise it returns that presenter's
     * answer.
     */
    public boolean isWillUseFingerPay() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 15) != null) {
            return ((Boolean) ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 15).accessFunc(15, new Object[0], this)).booleanValue();
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter != null) {
            return payVerifyPresenter.isWillUseFingerPay();
        }
        return false;
    }

    /**
     * Acts only once per trip to the password page. The flag is cleared before the request is
     * sent, so further resumes send nothing. For example, forgetPassword sets true, the first
     * resume sends the request and sets false, and the second resume does nothing.
     */
    public void onResume(CtripPaymentDeviceInfosModel ctripPaymentDeviceInfosModel, boolean withoutLoading, PayOrderCommModel payOrderCommModel) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 19) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 19).accessFunc(19, new Object[]{ctripPaymentDeviceInfosModel, new Byte(withoutLoading ? (byte) 1 : 0), payOrderCommModel}, this);
        } else if (this.mIsFromMyCtrip) {
            this.mIsFromMyCtrip = false;
            sendGetAccountInfoService(ctripPaymentDeviceInfosModel, withoutLoading, payOrderCommModel);
        }
    }

    /**
     * Passes the success on to the verify presenter, which owns what happens after a correct
     * password.
     */
    public void passwordVerifySucceed() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 12) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 12).accessFunc(12, new Object[0], this);
            return;
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter != null) {
            payVerifyPresenter.passwordVerifySucceed();
        }
    }

    /**
     * Quietly does nothing when no delegate exists.
     */
    public void removePasswordFragment() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 8) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 8).accessFunc(8, new Object[0], this);
            return;
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter != null && payVerifyPresenter.getPayPasswordDelegate() != null) {
            this.mPayVerifyPresenter.getPayPasswordDelegate().removePasswordFragment();
        }
    }

    /**
     * Calls the three-argument overload with false. A successful check then does not call
     * dismissProgress here, but failures still dismiss it in sendPasswordCheckServiceFailed.
     */
    public void sendPasswordCheckService(String password, CtripDialogHandleEvent ctripDialogHandleEvent) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 22) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 22).accessFunc(22, new Object[]{password, ctripDialogHandleEvent}, this);
        } else {
            sendPasswordCheckService(password, ctripDialogHandleEvent, false);
        }
    }

    /**
     * A non-null event replaces the default cancel behavior in mVerifyCallback.cancel, which is to
     * remove the fragment.
     */
    public void setClickClosePwdCallback(CtripDialogHandleEvent ctripDialogHandleEvent) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 2) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 2).accessFunc(2, new Object[]{ctripDialogHandleEvent}, this);
        } else {
            this.mClickClosePwdCallback = ctripDialogHandleEvent;
        }
    }

    /**
     * Runs only after a successful account-info refresh, once fingerprint status has been re-read.
     */
    public void setForgetPwdBackServiceSucceedCallbck(CtripDialogHandleEvent ctripDialogHandleEvent) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 4) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 4).accessFunc(4, new Object[]{ctripDialogHandleEvent}, this);
        } else {
            this.mForgetPwdBackServiceSucceedCallback = ctripDialogHandleEvent;
        }
    }

    /**
     * Lets the owner arm or disarm the onResume account-info refresh directly.
     */
    public void setFromMyCtrip(boolean isFromMyCtrip) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 5) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 5).accessFunc(5, new Object[]{new Byte(isFromMyCtrip ? (byte) 1 : 0)}, this);
        } else {
            this.mIsFromMyCtrip = isFromMyCtrip;
        }
    }

    /**
     * Forwards to the verify presenter with no null check, unlike most methods here.
     */
    public void setUseSubType(int useSubType) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 3) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 3).accessFunc(3, new Object[]{new Integer(useSubType)}, this);
        } else {
            this.mPayVerifyPresenter.setUseSubType(useSubType);
        }
    }

    /**
     * Shows the message inside the password UI instead of in a dialog; the fragment stays open.
     */
    public void showErrorMessage(String message) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 18) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 18).accessFunc(18, new Object[]{message}, this);
            return;
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter != null && payVerifyPresenter.getPayPasswordDelegate() != null) {
            this.mPayVerifyPresenter.getPayPasswordDelegate().showErrorMessage(message);
        }
    }

    /**
     * Asks the verify presenter to open its password dialog.
     */
    public void showPassword() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 16) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 16).accessFunc(16, new Object[0], this);
        } else {
            this.mPayVerifyPresenter.showPasswordDialog();
        }
    }

    /**
     * Counterpart of dismissProgress, with the same chain of null checks.
     */
    public void showProgress() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 11) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 11).accessFunc(11, new Object[0], this);
            return;
        }
        PayVerifyPresenter payVerifyPresenter = this.mPayVerifyPresenter;
        if (payVerifyPresenter != null && payVerifyPresenter.getPayPasswordDelegate() != null && this.mPayVerifyPresenter.getPayPasswordDelegate().getLoadingListener() != null) {
            this.mPayVerifyPresenter.getPayPasswordDelegate().getLoadingListener().showProgress();
        }
    }

    public void startVerify() {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 13) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // A missing fragment also counts as full screen. For example, a null fragment gives true,
        // and a fragment with a half-screen fragment on top gives false.
        CtripServiceFragment ctripServiceFragment = this.mFragment;
        // full screen verification when no half-screen fragment is on top
        startVerify(ctripServiceFragment == null || PayHalfScreenUtilKt.getTopHalfScreenFragment(ctripServiceFragment.getFragmentManager()) == null);
    }

    /**
     * The request is sent first and the progress UI is shown afterwards. When z is true, the
     * loading text is set to "" before showProgress, and both reply paths dismiss progress before
     * acting.
     */
    public void sendPasswordCheckService(String password, CtripDialogHandleEvent ctripDialogHandleEvent, final boolean z) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 23) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 23).accessFunc(23, new Object[]{password, ctripDialogHandleEvent, new Byte(z ? (byte) 1 : 0)}, this);
            return;
        }
        // Sends the password with a null second argument and "" as the last one.
        PayBusinessSOTPClient.INSTANCE.sendVerifyTravelTicket(password, null, new PaySOTPCallback<CustomerTicketVerifyResponse>() {

            @Override
            public void onSucceed(@NotNull CustomerTicketVerifyResponse customerTicketVerifyResponse) {
                if (ASMUtils.getInterface("729215add7f3c67785c8de3cef8adf79", 2) != null) {
                    ASMUtils.getInterface("729215add7f3c67785c8de3cef8adf79", 2).accessFunc(2, new Object[]{customerTicketVerifyResponse}, this);
                    return;
                }
                if (z) {
                    PayPasswordPresenter.this.dismissProgress();
                }
                // Both conditions must hold. For example, result true with resultCode 3 goes to
                // the failure path with code 3 and shows an inline error.
                if (customerTicketVerifyResponse.result && customerTicketVerifyResponse.resultCode == 0) {
                    // The owner's event runs before passwordVerifySucceed, so the owner acts
                    // before the verify presenter moves on.
                    if (ctripDialogHandleEvent != null) {
                        ctripDialogHandleEvent.callBack();
                    }
                    if (PayPasswordPresenter.this.mPayVerifyPresenter != null) {
                        PayPasswordPresenter.this.mPayVerifyPresenter.passwordVerifySucceed();
                        return;
                    }
                    return;
                }
                PayPasswordPresenter.this.sendPasswordCheckServiceFailed(customerTicketVerifyResponse.resultCode, customerTicketVerifyResponse.resultMessage);
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError sOTPError) {
                if (ASMUtils.getInterface("729215add7f3c67785c8de3cef8adf79", 1) != null) {
                    ASMUtils.getInterface("729215add7f3c67785c8de3cef8adf79", 1).accessFunc(1, new Object[]{sOTPError}, this);
                    return;
                }
                if (z) {
                    PayPasswordPresenter.this.dismissProgress();
                }
                // A transport error is treated like a service rejection. Its errorCode goes
                // through the same check, so a code of 2 here also opens the locked dialog.
                PayPasswordPresenter.this.sendPasswordCheckServiceFailed(sOTPError.errorCode, sOTPError.errorInfo);
            }
        }, "");
        if (z) {
            // This line uses the delegate without the null check the other methods make.
            this.mPayVerifyPresenter.getPayPasswordDelegate().setLoadingText("");
        }
        showProgress();
    }

    /**
     * True asks for full-screen verification and false for half-screen, as chosen by the
     * no-argument startVerify.
     */
    public void startVerify(boolean z) {
        if (ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 14) != null) {
            ASMUtils.getInterface("ec31d4beeecc41e5b2c47de94958611c", 14).accessFunc(14, new Object[]{new Byte(z ? (byte) 1 : 0)}, this);
        } else {
            this.mPayVerifyPresenter.startPayVerify(z);
        }
    }
}
