/*
 * Verifies a payment by fingerprint or by a numeric password dialog, and reports a single JSON
 * result to a subclass. The constructor parses the scene, the back-key policy and the hint texts.
 * showDialog then takes scene 1 through a fingerprint-change check and either fingerprint
 * identification or the password dialog; any other scene opens the password dialog directly. A
 * submitted password goes to verifyServiceCallBack when one is set, otherwise to a server ticket
 * check whose success and failure handlers close the dialog, may show alerts, and finish in
 * resultHandler. That method stamps resultCode, logs it, and hands the object to the subclass
 * hooks putParamsToOutJsonObject and resultCallback; mContext must be the base activity type
 * because dialogs and fragment transactions cast it.
 */
package ctrip.android.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.R;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.travelticket.TicketVerifyModel;
import ctrip.android.pay.business.utils.MiniPayErrorUtil;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade;
import ctrip.android.pay.business.verify.password.GiftCardMiniPayDialog;
import ctrip.android.pay.business.verify.password.MiniPayAbstractDialog;
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.view.qrcode.IPayPasswordVerifyServiceCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否进入密码验证
 */
public abstract class PasswordOrFingerVerifyPresenter {

    /**
     * Also serves as the resultCode for the cancel outcomes: the dialog's cancel, the back key, a
     * fingerprint cancel, and declining the locked-password alert all report 2.
     */
    public static final int ERROR_CODE_PASSWORD_LOCKED = 2;//密码锁死,此时密码键盘不能删除
    /**
     * Also reported as resultCode 3 when the user picks forget or reset password, as well as after
     * a wrong-password alert.
     */
    public static final int ERROR_CODE_PASSWORD_ERROR = 3;//密码错误
    /**
     * Fragment tag of the alert shown when fingerprint identification fails and a
     * verifyServiceCallBack is set.
     */
    private static final String FINGER_FAILED_DIALOG_TAG = "FINGER_FAILED_DIALOG_TAG";
    /**
     * Must be set before parsing, because the default hint strings are read through it; it is cast
     * to the base activity whenever a dialog or fragment transaction is needed.
     */
    private Context mContext = null;
    /**
     * Only the value 1 selects the fingerprint path in showDialog; a missing "scene" key leaves 0,
     * which means the password dialog.
     */
    private int mScene = 0;
    /**
     * Hint shown in the password dialog; callFingerIdentifyByMiniPay replaces it with the
     * fingerprint-modified text before falling back to the password.
     */
    private String mPasswordText = "";
    private String mFingerText = "";
    /**
     * Decides whether forgetPassword in the dialog callback closes the dialog and reports 3, or
     * keeps it and reports 4.
     */
    public boolean dialogRemovableOnForget = true;//调用forgetPassword()时，是否移除旧的密码界面
    /**
     * Holds the most recently created dialog so that forgetPassword can clear its input or reopen
     * the soft keyboard; it stays set after the fragment is removed.
     */
    private GiftCardMiniPayDialog mGiftCardMiniPayDialog = null;
    /**
     * Passed straight to FingerPass.identifyFinger on every fingerprint attempt.
     */
    public boolean fingerprintEnabled = true;
    /**
     * Parsed from the input key "isBackable", where 0 means true; it controls both the dialog's
     * back setting and whether a back listener reports code 2.
     */
    public boolean isBackable = true;
    /**
     * When set, submitted passwords go to it instead of the server, and it can suppress failure
     * alerts and take over forget-password handling.
     */
    public IPayPasswordVerifyServiceCallBack verifyServiceCallBack = null;

    /**
     * Stays null until callFingerprintIfEnabled runs, so the methods that use it check for null
     * first.
     */
    private FingerPass mFingerPass = null;
    /**
     * True while the fingerprint path is active; removeVerifyDialog reads it to decide between
     * cancelling identification and removing the password fragment.
     */
    private boolean mIsVerifyFinger = false;
    //指纹是否修改 user 手动产生删除的
    private boolean fingerprintModified = false;

    /**
     * Stores the context first, because init calls parseInparams, which reads string resources
     * through it.
     */
    public PasswordOrFingerVerifyPresenter(Context context, JSONObject jsonObject) {
        this.mContext = context;
        init(jsonObject);
    }

    private void init(JSONObject jsonObject){
        // Every method starts this way: if ASMUtils returns a handler for this key and index, the
        // call is given to it with the arguments, and the body below is skipped.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 1) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 1).accessFunc(1, new Object[]{jsonObject}, this);//call
            return;
        }
        parseInparams(jsonObject);
    }

    /**
     * Keys are read with isNull checks, so missing or null values keep their defaults. A
     * JSONException skips the rest of the try block: for example, a non-numeric "scene" string
     * throws before "isBackable" is read, so isBackable stays true.
     */
    private void parseInparams(JSONObject jsonObject) {
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 2) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 2).accessFunc(2, new Object[]{jsonObject}, this);//call
            return;
        }
        try {
            if (!jsonObject.isNull("scene")) {
                this.mScene = jsonObject.getInt("scene");
            }
            if (!jsonObject.isNull("isBackable")) {
                isBackable = (0 == jsonObject.getInt("isBackable"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This abstract hook runs inside the superclass constructor, so subclass field
        // initializers have not yet run when it is called. Its values are cast to String, and a
        // missing key yields null, which the checks below replace with resource defaults.
        HashMap<String, Object> params = parseInParams(jsonObject);
        if (params != null && !params.isEmpty()) {
            this.mFingerText = (String) params.get("fingerText");
            this.mPasswordText = (String) params.get("passwordText");
        }
        // Covers three cases with one test each: the key was missing, the map was empty, or the
        // value was an empty string; in all of them the resource default hint is used.
        if (TextUtils.isEmpty(this.mFingerText)) {
            this.mFingerText = this.mContext.getString(R.string.finger_verify_hint);
        }
        if (TextUtils.isEmpty(this.mPasswordText)) {
            this.mPasswordText = this.mContext.getString(R.string.default_password_hint);
        }
    }

    /**
     * 需要子类实现子类特有参数的解析
     *
     * @param jsonObject
     * @return 将子类需要的参数用HashMap返回
     */
    public abstract HashMap<String, Object> parseInParams(JSONObject jsonObject);

    /**
     * 有业务方回调时，将错误码和错误信息写入输出参数
     *
     * @param outParamsJsonObject
     */
    private void putResultCodeAndMessage(JSONObject outParamsJsonObject, int code, String message) {
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 13) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 13).accessFunc(13, new Object[]{outParamsJsonObject, code, message}, this);//call
            return;
        }
        // Writes nothing without a verifyServiceCallBack, so the plain server flow returns only
        // resultCode; a null output object is ignored rather than dereferenced.
        if(verifyServiceCallBack != null && outParamsJsonObject != null ) {
            try {
                outParamsJsonObject.put("serverResultCode", code);
                outParamsJsonObject.put("resultMessage", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the fragment by the class-name tag that showPasswordDialog uses when adding it; if
     * the context is not the base activity type, it does nothing.
     */
    private void removeDialog() {
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 14) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 14).accessFunc(14, new Object[]{}, this);//call
            return;
        }
        if (this.mContext instanceof CtripBaseActivity) {
            CtripFragmentExchangeController.removeFragment(((CtripBaseActivity) this.mContext).getSupportFragmentManager(), GiftCardMiniPayDialog.class.getName());
        }
    }

    /**
     * 将结果回调给业务方
     *
     * @param outParamsJsonObject
     */
    private void resultCallbackToBU(JSONObject outParamsJsonObject) {
        // Subclass parameters are added to the same object before the subclass callback receives
        // it, so resultCallback always sees both the result fields and its own fields.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 15) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 15).accessFunc(15, new Object[]{outParamsJsonObject}, this);//call
            return;
        }
        this.putParamsToOutJsonObject(outParamsJsonObject);
        this.resultCallback(outParamsJsonObject);
    }

     /**
     * 子类需要将解析的参数以及一些返回结果放入outParamsJsonObject中传出去
     *
     * @param outParamsJsonObject
     */
    public abstract void putParamsToOutJsonObject(JSONObject outParamsJsonObject);

    /**
     * 需要子类实现回调结果调用
     *
     * @param outParamsJsonObject
     */
    public abstract void resultCallback(JSONObject outParamsJsonObject);

    /**
     * 处理验证结果
     *
     * @param outParamsJsonObject
     * @param resultCode          0 验证通过
     *                            1 验证失败
     *                            2 取消或密码锁死
     *                            3 密码错误或忘记密码
     *                            4 忘记密码且未移除密码界面
     */
    private void resultHandler(JSONObject outParamsJsonObject, int resultCode) {
        // resultCode is written before the trace call, so the logged JSON already carries the
        // outcome together with verifyType and any error fields; the logged copy omits pwd.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 17) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 17).accessFunc(17, new Object[]{outParamsJsonObject, resultCode}, this);//call
            return;
        }
        try {
            outParamsJsonObject.put("resultCode", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject traceJsonObject = new JSONObject();
        try {
            traceJsonObject = new JSONObject(outParamsJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        traceJsonObject.remove("pwd");
        PayLogTraceUtil.INSTANCE.logTrace("o_pay_pwd_finger_callback", traceJsonObject);
        resultCallbackToBU(outParamsJsonObject);
    }

  /**
     * 密码验证失败的处理
     *
     * @param outJsonObject
     * @param errorCode
     */
    private void sendVerifyTravelTicketFailed(final JSONObject outJsonObject, final int errorCode, String errorMessage) {
        // Routes a failed server check by error code. 3 shows a retry alert, 2 shows a
        // reset-password alert, and any other code reports resultCode 1, with or without an error
        // alert.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 9) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 9).accessFunc(9, new Object[]{outJsonObject, errorCode, errorMessage}, this);//call
            return;
        }
        PayUbtLogUtilKt.payLogTrace("o_pay_sendVerifyTravelTicket_main_nozero_response", "", "", "", "", "");

        // The password fragment is removed before any alert is shown, so a retry always opens a
        // fresh dialog through showPasswordDialog.
        removeDialog();

        // The first handler ends the flow with resultCode 3; the second reopens the password
        // dialog, which reuses nothing from the failed attempt except the hint and the back
        // policy.
        if (errorCode == ERROR_CODE_PASSWORD_ERROR) {//如果是密码错误，提示用户并可再次弹出密码界面
            MiniPayErrorUtil.showPasswordErrorDialog((CtripBaseActivity) mContext, errorMessage, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("e7c10ec72c107b0645c16ec53216b26e", 1) != null) {//isSupport
                        ASMUtils.getInterface("e7c10ec72c107b0645c16ec53216b26e", 1).accessFunc(1, new Object[]{}, this);//call
                        return;
                    }
                     resultHandler(outJsonObject, ERROR_CODE_PASSWORD_ERROR);
                }
            }, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("3188fbbeb01d84dc6eff9d9a712da0c4", 1) != null) {//isSupport
                        ASMUtils.getInterface("3188fbbeb01d84dc6eff9d9a712da0c4", 1).accessFunc(1, new Object[]{}, this);//call
                        return;
                    }
                    showPasswordDialog();
                }
            });
        } else if (errorCode == ERROR_CODE_PASSWORD_LOCKED) {//如果是密码锁死，提示用户重置密码
            // The button labelled reset-password reports 3, the same code as forget password, and
            // the cancel button reports 2.
            AlertUtils.showExcute((CtripBaseActivity) mContext, errorMessage, mContext.getString(R.string.pay_str_reset_password), mContext.getString(R.string.cancel), "PAY_PASSWORD_LOCKED",
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("5ec14f510216551ba32d8a4e5e1a49f1", 1) != null) {//isSupport
                                ASMUtils.getInterface("5ec14f510216551ba32d8a4e5e1a49f1", 1).accessFunc(1, new Object[]{}, this);//call
                                return;
                            }
                            resultHandler(outJsonObject, ERROR_CODE_PASSWORD_ERROR);
                        }
                    }, new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("c837598c678936a63300c29cd2be368a", 1) != null) {//isSupport
                                ASMUtils.getInterface("c837598c678936a63300c29cd2be368a", 1).accessFunc(1, new Object[]{}, this);//call
                                return;
                            }
                            resultHandler(outJsonObject, ERROR_CODE_PASSWORD_LOCKED);
                        }//密码锁死错误码
                    }
            );
        } else {
            // When the callback asks for no alert, the error code and message are written and
            // resultCode 1 is reported at once. Otherwise the same happens only after the user
            // confirms the alert.
            if(verifyServiceCallBack!= null
                    && verifyServiceCallBack.isUnShowAlertOnFaild()){

                putResultCodeAndMessage(outJsonObject, errorCode, errorMessage);
                //需要传输错误码和错误信息给BU
                resultHandler(outJsonObject, 1);

            } else {
                final String finalErrorMessage = errorMessage;
                AlertUtils.showErrorInfo((CtripBaseActivity) mContext, errorMessage, mContext.getString(R.string.pay_btn_confirm),
                        "MiniPayErrorDialog", new CtripDialogHandleEvent() {
                            @Override
                            public void callBack() {
                                if (ASMUtils.getInterface("ecb31452eece376eba6f92bf19ff1720", 1) != null) {//isSupport
                                    ASMUtils.getInterface("ecb31452eece376eba6f92bf19ff1720", 1).accessFunc(1, new Object[]{}, this);//call
                                    return;
                                }

                        //需要传输错误码和错误信息给BU
                        putResultCodeAndMessage(outJsonObject, errorCode, finalErrorMessage);
                        resultHandler(outJsonObject, 1);
                    }
                });
            }
        }
    }


    /**
     * 密码验证成功的处理
     *
     * @param outJsonObject
     * @param resultPassword
     */
    private void sendVerifyTravelTicketSuccess(final JSONObject outJsonObject, final String resultPassword) {
        // Runs only after the server has answered with result true and resultCode 0.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 10) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 10).accessFunc(10, new Object[]{outJsonObject, resultPassword}, this);//call
            return;
        }
        PayUbtLogUtilKt.payLogTrace("o_pay_sendVerifyTravelTicket_main_zero_response", "", "", "", "", "");

        //密码验证成功就不得不更新指纹
        if (fingerprintModified) {
            FingerprintFacade.INSTANCE.updateFingerprintIds();
            fingerprintModified = false;
        }
        removeDialog();
        try {
            // The password is returned as Base64 of its bytes in the platform default charset, on
            // one line because of NO_WRAP; for example "123456" becomes "MTIzNDU2".
            outJsonObject.put("pwd", Base64.encodeToString(resultPassword.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No "serverResultCode" or "resultMessage" is written here, unlike the failure path.
        resultHandler(outJsonObject, 0);
    }


    /**
     * Restores FingerPass's cancel-on-stop setting to its default, which matters when switching
     * from the fingerprint flow to the password dialog; without a FingerPass it does nothing.
     */
    private void setCallCancelOnStopDefalutValue() {
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 6) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 6).accessFunc(6, new Object[]{}, this);//call
            return;
        }
        if (this.mFingerPass != null) {
            this.mFingerPass.setCallCancelOnStopDefalutValue();
        }
    }

    //显示数字密码弹框
    private void showPasswordDialog() {
        // Creates a password fragment on the activity's content view and connects its submit,
        // forget, cancel and back events to resultHandler, after returning early if a resumed
        // dialog with the same tag is already on screen.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 11) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 11).accessFunc(11, new Object[]{}, this);//call
            return;
        }
        PayLogTraceUtil.logTrace("o_pay_start_password");
        // Switching modes here makes a later removeVerifyDialog remove this fragment rather than
        // cancel fingerprint identification.
        this.mIsVerifyFinger = false;
        setCallCancelOnStopDefalutValue();

        // An existing fragment that is present but not resumed does not stop the method, so a
        // second instance is added under the same tag.
        Fragment oldDialog = ((CtripBaseActivity) this.mContext).getSupportFragmentManager().findFragmentByTag(GiftCardMiniPayDialog.class.getName());
        // 密码弹框已在显示时不再重复添加
        if (oldDialog != null && oldDialog.isResumed()) {
            PayLogTraceUtil.logTrace("o_pay_password_dialog_resumed");
            return;
        }

        mGiftCardMiniPayDialog = GiftCardMiniPayDialog.newInstance(100);
        mGiftCardMiniPayDialog.setHint(mPasswordText);
        mGiftCardMiniPayDialog.setBackable(isBackable);
        // One output object is shared by every callback of this dialog instance; verifyType 0
        // marks the password path, and the fingerprint path uses 1.
        final JSONObject outJsonObject = new JSONObject();
        try {
            outJsonObject.put("verifyType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mGiftCardMiniPayDialog.setPasswordInputCallback(new MiniPayAbstractDialog.PasswordInputCallback() {
            @Override
            public void commitPassword(String password) {
                if (ASMUtils.getInterface("0eae316d349b11589da084edd5ab0be5", 1) != null) {//isSupport
                    ASMUtils.getInterface("0eae316d349b11589da084edd5ab0be5", 1).accessFunc(1, new Object[]{password}, this);//call
                    return;
                }
                final String resultPassword = password;
                final TicketVerifyModel ticketVerifyModel = new TicketVerifyModel();
                // In the delegated path the presenter sends nothing and sets no result here; the
                // outcome arrives only through whatever the callback does with the password and
                // the empty TicketVerifyModel.
                if(verifyServiceCallBack != null){//可处理验证逻辑，并在成功或失败时由业务方调用成功或者失败方法
                    verifyServiceCallBack.onServiceCallBack(password, ticketVerifyModel);
                } else {
                    // The last argument is the loading text, built by joining the verify-password
                    // string and the suspension-points string.
                    PayBusinessSOTPClient.INSTANCE.sendVerifyTravelTicket(password,
                            ((CtripBaseActivity) getContext(PasswordOrFingerVerifyPresenter.this)).getSupportFragmentManager(), new PaySOTPCallback<CustomerTicketVerifyResponse>() {
                                @Override
                                public void onFailed(@Nullable SOTPClient.SOTPError error) {
                                    if (ASMUtils.getInterface("95e82f69b266a8ad9e67d31611ea5330", 1) != null) {//isSupport
                                        ASMUtils.getInterface("95e82f69b266a8ad9e67d31611ea5330", 1).accessFunc(1, new Object[]{error}, this);//call
                                        return;
                                    }
                                    sendVerifyTravelTicketFailed(outJsonObject, error.errorCode, error.errorInfo);
                                }

                                @Override
                                public void onSucceed(@NotNull CustomerTicketVerifyResponse response) {
                                    if (ASMUtils.getInterface("95e82f69b266a8ad9e67d31611ea5330", 2) != null) {//isSupport
                                        ASMUtils.getInterface("95e82f69b266a8ad9e67d31611ea5330", 2).accessFunc(2, new Object[]{response}, this);//call
                                        return;
                                    }
                                    // Both checks must hold: a response with result true but
                                    // resultCode 3 goes to the failure path as code 3, which shows
                                    // the wrong-password alert.
                                    if (response.result && response.resultCode == 0) {
                                        sendVerifyTravelTicketSuccess(outJsonObject, resultPassword);
                                    } else {
                                        sendVerifyTravelTicketFailed(outJsonObject, response.resultCode, response.resultMessage);
                                    }
                                }
                            }, getContext(PasswordOrFingerVerifyPresenter.this).getString(R.string.pay_verify_password) + getContext(PasswordOrFingerVerifyPresenter.this).getString(R.string.pay_foundation_suspension_points));
                }
            }

            @Override
            public void forgetPassword() {
                if (ASMUtils.getInterface("0eae316d349b11589da084edd5ab0be5", 3) != null) {//isSupport
                    ASMUtils.getInterface("0eae316d349b11589da084edd5ab0be5", 3).accessFunc(3, new Object[]{}, this);//call
                    return;
                }
                // Reports 3 after removing the dialog, or 4 while it stays on screen, so the
                // caller can tell whether the password UI is still showing.
                if (dialogRemovableOnForget) {
                    removeDialog();
                }
                resultHandler(outJsonObject, dialogRemovableOnForget ? 3 : 4);
            }

            @Override
            public void cancel() {
                if (ASMUtils.getInterface("0eae316d349b11589da084edd5ab0be5", 2) != null) {//isSupport
                    ASMUtils.getInterface("0eae316d349b11589da084edd5ab0be5", 2).accessFunc(2, new Object[]{}, this);//call
                    return;
                }
                // Removing the fragment first means the subclass callback runs after the dialog is
                // already gone.
                removeDialog();
                resultHandler(outJsonObject, ERROR_CODE_PASSWORD_LOCKED);
            }
        });

        // Without this listener a back press reports nothing through resultHandler; with it, back
        // reports 2, and the listener returns false.
        if(isBackable) {
            mGiftCardMiniPayDialog.setOnDialogBackListener(new MiniPayAbstractDialog.OnDialogBackListener() {
                @Override
                public boolean onCancel() {
                    if (ASMUtils.getInterface("629ccb9305f16f5a5c07bd23e57bbf73", 1) != null) {//isSupport
                        return (boolean) ASMUtils.getInterface("629ccb9305f16f5a5c07bd23e57bbf73", 1).accessFunc(1, new Object[]{}, this);//call
                    }
                    resultHandler(outJsonObject, ERROR_CODE_PASSWORD_LOCKED);
                    return false;
                }
            });
        }
        PayLogTraceUtil.logTrace("o_pay_password_dialog_add");
        // The tag and back-stack name match the tag that removeDialog and the resumed check look
        // up; commitAllowingStateLoss lets the commit go through even after the activity has saved
        // its state.
        FragmentTransaction transaction = ((CtripBaseActivity) mContext).getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, mGiftCardMiniPayDialog, GiftCardMiniPayDialog.class.getName());
        transaction.addToBackStack(GiftCardMiniPayDialog.class.getName());
        transaction.setCustomAnimations(R.anim.common_fade_in, R.anim.common_fade_out);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 调用指纹识别
     */
    public void callFingerIdentifyByMiniPay() {
        // Checks asynchronously whether the enrolled fingerprints have changed. A change forces
        // password entry with a special hint and marks the IDs for refresh after a correct
        // password; otherwise identification starts.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 7) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 7).accessFunc(7, new Object[]{}, this);//call
            return;
        }
        PayLogTraceUtil.logTrace("o_pay_start_finger_identify");
        FingerprintFacade.INSTANCE.fingerprintModified(new FingerprintFacade.CallResult() {
            @Override
            public void onResult(boolean modified) {
                if (ASMUtils.getInterface("226cadfce26c52c2cc5a8e6cad0ac74e", 1) != null) {//isSupport
                    ASMUtils.getInterface("226cadfce26c52c2cc5a8e6cad0ac74e", 1).accessFunc(1, new Object[]{(byte) (modified ? 1 : 0)}, this);//call
                    return;
                }
                // The new hint persists in mPasswordText, so every later password dialog from this
                // presenter also shows the fingerprint-modified text.
                if (modified) {
                    fingerprintModified = true;
                    mPasswordText = PayResourcesUtilKt.getString(R.string.pay_finger_modified);
                    showPasswordDialog();
                } else {
                    //指纹静默更新。主要是为了防止没不同步
                    FingerprintFacade.INSTANCE.updateFingerprintIdsIfNotExist();
                    callFingerprintIfEnabled();
                }
            }
        });
    }

    public void callFingerprintIfEnabled() {
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 8) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 8).accessFunc(8, new Object[]{}, this);//call
            return;
        }
        // Set before identification starts, so removeVerifyDialog during the attempt cancels the
        // fingerprint prompt instead of looking for a password fragment.
        this.mIsVerifyFinger = true;

        final JSONObject outJsonObject = new JSONObject();
        try {
            outJsonObject.put("verifyType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the current foreground activity rather than mContext, while failure alerts below
        // still use mContext.
        Activity currentActivity = FoundationContextHolder.getCurrentActivity();
        this.mFingerPass = FingerPass.Companion.getInstance(currentActivity);
        // A false return means identification did not start; the code then shows an alert that
        // leads to the password dialog.
        boolean isCallNeedCallPassword = mFingerPass.identifyFinger(currentActivity, fingerprintEnabled, mFingerText, new FingerPass.FingerIdentifyListener() {
            @Override
            public void onIdentifySuccess(int identifyPurpose) {
                if (ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 1) != null) {//isSupport
                    ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 1).accessFunc(1, new Object[]{identifyPurpose}, this);//call
                    return;
                }
                // A fingerprint success reports 0 with verifyType 1 and no "pwd" field, unlike a
                // password success.
                resultHandler(outJsonObject, 0);
            }

            @Override
            public void onIdentifyFail(int identifyPurpose) {
                if (ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 2) != null) {//isSupport
                    ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 2).accessFunc(2, new Object[]{identifyPurpose}, this);//call
                    return;
                }
                // Without a verifyServiceCallBack a failure ends the flow with 1; with one, the
                // user is sent through an alert into the password dialog, and no result is
                // reported yet.
                if(verifyServiceCallBack == null) {
                    resultHandler(outJsonObject, 1);
                } else {

                    AlertUtils.showErrorInfo (null, (CtripBaseActivity) getContext(PasswordOrFingerVerifyPresenter.this), "",
                            "无法验证指纹，请使用支付密码完成支付", "确认" , false, false, FINGER_FAILED_DIALOG_TAG, new CtripDialogHandleEvent() {
                                @Override
                                public void callBack() {
                                    if (ASMUtils.getInterface("8336c35b656fde110cc19aa2a614c5e5", 1) != null) {//isSupport
                                        ASMUtils.getInterface("8336c35b656fde110cc19aa2a614c5e5", 1).accessFunc(1, new Object[]{}, this);//call
                                        return;
                                    }
                                    showPasswordDialog();

                                }
                            });
                }
            }

            @Override
            public void onIdentifyCancel(int identifyPurpose) {
                if (ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 3) != null) {//isSupport
                    ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 3).accessFunc(3, new Object[]{identifyPurpose}, this);//call
                    return;
                }
                // All other purposes report 2, the same code as a cancel in the password dialog.
                if (identifyPurpose == 1004) {//进入密码验证UI
                    showPasswordDialog();
                } else {
                    resultHandler(outJsonObject, ERROR_CODE_PASSWORD_LOCKED);
                }
            }

            @Override
            public void onCallPasswordFromFingerDialog() {
                if (ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 4) != null) {//isSupport
                    ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 4).accessFunc(4, new Object[]{}, this);//call
                    return;
                }
                // Lets the user switch from the fingerprint prompt to the password without a
                // result being reported first.
                showPasswordDialog();
            }
        }, isBackable);
        // The alert's only action opens the password dialog, so this path reports no result until
        // the password flow finishes.
        if (!isCallNeedCallPassword) {
            PayLogTraceUtil.logTrace("o_pay_finger_start_failed");
            AlertUtils.showErrorInfo((CtripBaseActivity) mContext, mContext.getString(R.string.pay_finger_identify_fail_and_call_password_hint),
                    mContext.getString(R.string.pay_btn_confirm), "MiniPayErrorDialog",
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("c11d16baa07fc4de0452468652fa6f13", 1) != null) {//isSupport
                                ASMUtils.getInterface("c11d16baa07fc4de0452468652fa6f13", 1).accessFunc(1, new Object[]{}, this);//call
                                return;
                            }
                            showPasswordDialog();
                        }
                    });
        }
    }

    /**
     * Static accessor through which the anonymous callbacks read mContext.
     */
    private static Context getContext(PasswordOrFingerVerifyPresenter presenter){
        return presenter.mContext;
    }

    //跳转设置交易密码页面，并按需重新显示密码弹框或清空已输入的密码
    public void forgetPassword(boolean needCallOldPassword) {
        // Opens the trading-password page only when the context is an Activity. It then either
        // shows the password dialog again or clears the current dialog's input, and in both cases
        // asks the stored dialog to show the soft keyboard.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 16) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 16).accessFunc(16, new Object[]{(byte) (needCallOldPassword ? 1 : 0)}, this);//call
            return;
        }
        if (mContext != null && (mContext instanceof Activity))
            PayJumpUtil.jumpToSetTradingPasswordPage((Activity) mContext);
        if (needCallOldPassword) {
            showPasswordDialog();
        } else {
            if (mGiftCardMiniPayDialog != null)
                mGiftCardMiniPayDialog.cleanPassword();
        }
        if (mGiftCardMiniPayDialog != null)
            mGiftCardMiniPayDialog.setShowSoftKeyboard(true);
    }

    /**
     * False whenever no verifyServiceCallBack is set; otherwise the callback decides.
     */
    public boolean isCallerHandlerForgetPassword() {
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 12) != null) {//isSupport
            return (boolean) ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 12).accessFunc(12, new Object[]{}, this);//call
        }
        return  verifyServiceCallBack != null && verifyServiceCallBack.isCallerHandlerForgetPassword();
    }

    /**
     * Reflects the last mode entered: true after callFingerprintIfEnabled, false again once
     * showPasswordDialog runs.
     */
    public boolean isVerifyFinger() {
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 5) != null) {//isSupport
            return (boolean) ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 5).accessFunc(5, new Object[]{}, this);//call
        }
        return mIsVerifyFinger;
    }

    /**
     * 关闭弹出的验证对话框
     */
    public void removeVerifyDialog() {
        // Cancels identification only when the fingerprint mode is active and a FingerPass exists;
        // in every other case it removes the password fragment by its tag.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 4) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 4).accessFunc(4, new Object[]{}, this);//call
            return;
        }
        if (mIsVerifyFinger && this.mFingerPass != null) {
            this.mFingerPass.cancelIdentify();
        } else {
            removeDialog();
        }
    }

    /**
     * 入口：指纹场景先进行指纹验证，否则显示密码弹框
     */
    public void showDialog() {
        // Entry point. The branch depends only on mScene as parsed by the constructor, so a scene
        // change after construction has no effect.
        if (ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 3) != null) {//isSupport
            ASMUtils.getInterface("5aa92be1a25e3d90ba31479e1f8f65e4", 3).accessFunc(3, new Object[]{}, this);//call
            return;
        }
        if (this.mScene == 1) {
            callFingerIdentifyByMiniPay();
        } else {
            showPasswordDialog();
        }

    }
}
