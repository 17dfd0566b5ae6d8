/*
 * Runs fingerprint authentication as a Soter task and shows it in a dialog, reporting outcomes to
 * a FingerPass.FingerIdentifyListener. A caller must set the listener with setOnFinishListener
 * before identifyFinger. identifyFinger queues a TaskAuthentication bound to a fresh
 * SoterFingerprintCanceller with this object as its state callback, then shows the dialog tagged
 * "tag_custom_view_android_finger". The Soter state callbacks, the task's result callback and the
 * dialog handlers then update the view, dismiss the dialog and notify the listener with 1000 on
 * success, 1002 on failure and 1003 on cancel. mCanceller marks a running attempt, and clearing it
 * keeps each attempt from being cancelled or reported twice.
 */
package ctrip.android.pay.business.verify.fingeridentify;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.AuthenticationParam;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.BaseSoterTask;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.FingerprintManagerCompat;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterFingerprintCanceller;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterFingerprintStateCallback;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterProcessAuthenticationResult;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterProcessCallback;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterTaskManager;
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.TaskAuthentication;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayUiUtilKt;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.LogUtil;

public class AndroidLowerMFingerIdentify implements IBrandFingerIdentify, SoterFingerprintStateCallback {

    /**
     * Stays null when the constructor got null, and identifyFinger then refuses to start.
     */
    private Context mContext = null;
    /**
     * Set only when the context is a CtripBaseActivity; the dialog is shown and found through its
     * fragment manager.
     */
    private CtripBaseActivity mCtripBaseActivity = null;
    /**
     * Created once in the constructor; it supplies the dialog content, the scan animation and the
     * error hint.
     */
    private FingerIdentifyView mFingerIdentifyView = null;
    private FingerPass.FingerIdentifyListener mFingerIdentifyListener = null;
    /**
     * Non-null only while an attempt runs; success, error, cancel and the dialog's password
     * handler clear it, so cancelFingerAuth cancels and reports 1003 at most once per attempt.
     */
    private SoterFingerprintCanceller mCanceller;
    /**
     * Becomes true only when the dialog's first handler finds a live dialog; identifyFinger and
     * setCallCancelOnStopDefalutValue reset it.
     */
    private boolean mIsCallCancelOnStop = false;

    public AndroidLowerMFingerIdentify(Context context) {
        // On null the method returns early, leaving every field null.
        if (context == null) {
            LogUtil.e("Context does not exist.");
            return;
        }
        mContext = context;

        if(context instanceof CtripBaseActivity){
            mCtripBaseActivity = (CtripBaseActivity) mContext;
        }
        mFingerIdentifyView = new FingerIdentifyView(mContext);
    }

    @Override
    public boolean cancelIdentify() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 6) != null) {
            return (Boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 6)
                    .accessFunc(6, new Object[0], this);
        }
        // Returns true whether or not an attempt was running.
        cancelFingerAuth();
        return true;
    }

    private void dismissDialog(){
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 18) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Finds the dialog by the tag used to show it and does nothing when it is absent, so
        // calling this after the dialog is gone has no effect.
        Fragment fragment = mCtripBaseActivity.getSupportFragmentManager().findFragmentByTag("tag_custom_view_android_finger");
        if(fragment != null && fragment instanceof CtripBaseDialogFragmentV2){
            ((CtripBaseDialogFragmentV2)fragment).dismissSelf();
        }
    }

    private void cancelFingerAuth(){
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 17) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Cancels the platform authentication asynchronously, drops every queued Soter task and
        // reports 1003, then clears the canceller so a repeat call does nothing.
        if (mCanceller != null) {
            mCanceller.asyncCancelFingerprintAuthentication();
            SoterTaskManager.getInstance().cancelAllTask();
            mFingerIdentifyListener.onIdentifyCancel(1003);
            mCanceller = null;
        }
    }

    @Override
    public boolean identifyFinger(boolean fromFtc,String mode, boolean isNeedEncryption) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 3) != null) {
            return (Boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 3)
                    .accessFunc(3, new Object[]{Byte.valueOf((byte) (fromFtc ? 1 : 0)), mode,
                            Byte.valueOf((byte) (isNeedEncryption ? 1 : 0))}, this);
        }
        LogUtil.e("identifyFinger*******");
        // Reset so that only a dismissal made during this attempt is counted.
        mIsCallCancelOnStop = false;
        if (mFingerIdentifyListener == null) {
            LogUtil.e("Identify listener is null.");
            return false;
        }
        if (mContext == null) {
            LogUtil.e("Context does not exist.");
            return false;
        }
        FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(mContext);
        // With no enrolled fingerprint the method returns false and the listener is not told.
        if (!managerCompat.hasEnrolledFingerprints()) {
            LogUtil.e("Fingerprint Service is not supported in the device");
            return false;
        }

        // A new canceller for each attempt is shared with the task through AuthenticationParam,
        // which is how cancelFingerAuth stops it later.
        mCanceller = new SoterFingerprintCanceller();
        AuthenticationParam param = new AuthenticationParam.AuthenticationParamBuilder()
                .setContext(mContext)
                .setFingerprintCanceller(mCanceller)
                .setSoterFingerprintStateCallback(this)
                .build();
        BaseSoterTask authenticationTask = new TaskAuthentication(param);
        // The result callback dismisses the dialog first. A success reports nothing here, because
        // success reaches the listener through onAuthenticationSucceed.
        authenticationTask.setTaskCallback(new SoterProcessCallback<SoterProcessAuthenticationResult>() {
            @Override
            public void onResult(@NonNull SoterProcessAuthenticationResult result) {
                if (ASMUtils.getInterface("b614009479622dc81a57c3b4e446d157", 1) != null) {
                    ASMUtils.getInterface("b614009479622dc81a57c3b4e446d157", 1)
                            .accessFunc(1, new Object[]{result}, this);
                    return;
                }
                LogUtil.d("*** onResult ***" + result.errCode + " reason:" + result.errMsg);
                dismissDialog();
                if (!result.isSuccess()) {
                    // errCode 6 is dropped without a report; 7 reports 1002 and also logs the
                    // _locked trace; any other failure code reports 1002.
                    switch (result.errCode) {
                        case 6: {
                            break;
                        }
                        case 7: {
                            mFingerIdentifyListener.onIdentifyFail(1002);
                            PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_locked");
                            break;

                        }

                        default:
                            mFingerIdentifyListener.onIdentifyFail(1002);
                            break;
                    }

                }
            }
        });
        PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_start");
        // The dialog is shown only when the task manager accepts the task, but the method still
        // returns true when it refuses.
        boolean add = SoterTaskManager.getInstance().addToTask(authenticationTask,
                new SoterProcessAuthenticationResult());
        if(add){
            View fingerView = getfingerView(fromFtc, mode);
            // The first handler acts only when the dialog fragment exists and is not already being
            // removed: it sets mIsCallCancelOnStop, dismisses and cancels. The second handler only
            // cancels, and cancelFingerAuth ignores a finished attempt.
            PayUiUtilKt.showCustomDialog(null, mCtripBaseActivity, fingerView, "tag_custom_view_android_finger", false, isNeedEncryption,
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("a28ed1a4f89146306f80163acfda7275", 1) != null) {
                                ASMUtils.getInterface("a28ed1a4f89146306f80163acfda7275", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            Fragment fragment = mCtripBaseActivity.getSupportFragmentManager().findFragmentByTag("tag_custom_view_android_finger");
                            if (fragment != null && !fragment.isRemoving()) {
                                mIsCallCancelOnStop = true;
                                dismissDialog();
                                cancelFingerAuth();
                            }
                        }
                    }
                    , new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("1b2330978ebd65ddf3729ac1250d4d76", 1) != null) {
                                ASMUtils.getInterface("1b2330978ebd65ddf3729ac1250d4d76", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            cancelFingerAuth();
                        }
                    }
                    , null);
            // The scan animation starts only after the dialog has been shown.
            mFingerIdentifyView.startScanAnimation();
        }
        return true;
    }

    @Override
    public boolean isCallCancelOnStop(){
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 7) != null) {
            return (Boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return mIsCallCancelOnStop;
    }

    @Override
    public boolean isDuplicatedContext(Context context) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 1) != null) {
            return (Boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 1)
                    .accessFunc(1, new Object[]{context}, this);
        }
        // Compares against the stored context; a null stored context always gives false.
        if (mContext != null) {
            return mContext.equals(context);
        }
        return false;
    }

    @Override
    public boolean isFingerPassEnabled() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 2) != null) {
            return (Boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 2)
                    .accessFunc(2, new Object[0], this);
        }
        // Checks only that fingerprint hardware is present; isFingerRegistered checks enrollment.
        return FingerprintManagerCompat.from(mContext).isHardwareDetected();
    }

    @Override
    public boolean isFingerRegistered() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 5) != null) {
            return (Boolean) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return FingerprintManagerCompat.from(mContext).hasEnrolledFingerprints();
    }

    @Override
    public void onAuthenticationCancelled() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 14) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Because mCanceller is cleared first, the cancelFingerAuth call that follows finds no
        // canceller, so it neither cancels tasks nor reports 1003.
        mCanceller = null;
        PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_cancel");
        cancelFingerAuth();
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 15) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 15)
                    .accessFunc(15, new Object[]{Integer.valueOf(errMsgId), errString}, this);
            return;
        }
        // Only clears the canceller and logs the error; the listener is not notified here.
        mCanceller = null;
        LogUtil.d("**** onAuthenticationError" + errMsgId + ":" + errString + " ***");
    }

    /**
     * 通知用户的指纹验证失败。
     * 注意：该方法调用后用户还可以继续重试指纹，也就是说这里的指纹失败不是最终结果。
     *
     */
    @Override
    public void onAuthenticationFailed() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 13) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // The canceller is kept, so the attempt stays live and the user can retry while the error
        // hint shows.
        PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_failed");
        if (mFingerIdentifyView != null) {
            mFingerIdentifyView.showErrorHint();
        }
    }

    /**
     * 通知用户指纹验证成功
     */
    @Override
    public void onAuthenticationSucceed() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 12) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Cleared before dismissing, so a dialog handler that fires during dismissal cannot cancel
        // or report 1003 for the attempt that just succeeded.
        mCanceller = null;
        PayLogTraceUtil.INSTANCE.logTrace(null, "o_pay_finger_LOLLIPOP_MR1_success");
        // The success trace is logged even without a listener, but the dialog is then left open
        // and nothing is reported.
        if (mFingerIdentifyListener == null) return;
        if (mFingerIdentifyView != null) {
            mFingerIdentifyView.setErrorHintVisibility(View.INVISIBLE);
        }
        dismissDialog();

        // The dialog is dismissed before 1000 is reported, so the listener never sees it still on
        // screen.
        mFingerIdentifyListener.onIdentifySuccess(1000);
    }

    /**
     * 开始指纹验证
     */
    @Override
    public void onStartAuthentication() {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 9) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 9).accessFunc(9, new Object[0], this);
            return;
        }
        LogUtil.d("**** onStartAuthentication ***");
    }

    /**
     * 指纹解除回调的默认值
     */
    @Override
    public void setCallCancelOnStopDefalutValue(){
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 8) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 8).accessFunc(8, new Object[0], this);
            return;
        }
        mIsCallCancelOnStop = false;
    }

    /**
     * 设置指纹验证结果回调接口
     *
     * @param identifyListener 回调接口
     */
    @Override
    public void setOnFinishListener(FingerPass.FingerIdentifyListener identifyListener) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 4) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 4)
                    .accessFunc(4, new Object[]{identifyListener}, this);
            return;
        }
        mFingerIdentifyListener = identifyListener;
    }

    @Override
    public void onAuthenticationHelp(int i, CharSequence sequence) {
        // Without a delegate from ASMUtils this method does nothing, and help messages are
        // ignored.
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 10) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 10)
                    .accessFunc(10, new Object[]{Integer.valueOf(i), sequence}, this);
        }
    }

    @Override
    public void setCallCancelOnStop(boolean isCall) {
        // 无需处理
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 11) != null) {
            ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 11)
                    .accessFunc(11, new Object[]{Byte.valueOf((byte) (isCall ? 1 : 0))}, this);
        }
    }

    /**
     * cardUrl receives the mode argument of identifyFinger. The view's first handler dismisses the
     * dialog and cancels, which reports 1003 if an attempt is running. The second handler switches
     * the user to a password.
     */
    private View getfingerView(boolean fromFtc, String cardUrl) {
        if (ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 16) != null) {
            return (View) ASMUtils.getInterface("40f21773e4d88d5cc47f24bbf543ab96", 16)
                    .accessFunc(16, new Object[]{Byte.valueOf((byte) (fromFtc ? 1 : 0)), cardUrl}, this);
        }
        return mFingerIdentifyView.getFingerView(mContext, fromFtc, cardUrl, new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("2a5e81be9e1b7d11390d378dc1f2022f", 1) != null) {
                    ASMUtils.getInterface("2a5e81be9e1b7d11390d378dc1f2022f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                dismissDialog();
                cancelFingerAuth();
            }
        }, new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("5b9df78955bc9541708b7ce5d921faa0", 1) != null) {
                    ASMUtils.getInterface("5b9df78955bc9541708b7ce5d921faa0", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Cancels inline rather than through cancelFingerAuth, so the listener gets
                // onCallPasswordFromFingerDialog instead of onIdentifyCancel(1003).
                if (mCanceller != null) {
                    mCanceller.asyncCancelFingerprintAuthentication();
                    SoterTaskManager.getInstance().cancelAllTask();
                    mCanceller = null;
                }
                dismissDialog();
                mFingerIdentifyListener.onCallPasswordFromFingerDialog();
            }
        });
    }
}
