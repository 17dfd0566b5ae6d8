/*
 * Adapts the password-or-fingerprint check in PasswordOrFingerVerifyPresenter to a caller that
 * receives the outcome through an ICtripPayVerifyResultCallback. The constructors turn off
 * dialogRemovableOnForget and store the callbacks. parseInParams reads the optional prompt texts
 * and the input-password button flag from the caller's JSON. resultCallback then sends each result
 * either to the forget-password flow or to the caller. Each method first forwards to an ASMUtils
 * handler for its index when one exists.
 */
package ctrip.android.pay.presenter;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.qrcode.IPayPasswordVerifyServiceCallBack;
import ctrip.business.pay.bus.initpay.ICtripPayVerifyResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class NativePasswrodOrFingerVerifyPresenter extends PasswordOrFingerVerifyPresenter{
    private ICtripPayVerifyResultCallback mCallback = null;

    public NativePasswrodOrFingerVerifyPresenter(Context context , JSONObject jsonObject , ICtripPayVerifyResultCallback callback) {
        super(context, jsonObject);
        dialogRemovableOnForget = false;
        this.mCallback = callback;
    }

    /**
     * Same as the other constructor, but it also sets the inherited verifyServiceCallBack.
     */
    public NativePasswrodOrFingerVerifyPresenter(Context context , JSONObject jsonObject , IPayPasswordVerifyServiceCallBack verifyServiceCallBack , ICtripPayVerifyResultCallback callback) {
        super(context, jsonObject);
        dialogRemovableOnForget = false;
        this.verifyServiceCallBack = verifyServiceCallBack;
        this.mCallback = callback;
    }


    /**
     * Adds nothing to the outgoing JSON; only the forwarding check runs.
     */
    @Override
    public void putParamsToOutJsonObject(JSONObject jsonObject) {
        if (ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 2) != null){
            ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 2).accessFunc(2, new Object[]{jsonObject}, this);
            return;
        }
    }


    @Override
    public HashMap<String, Object> parseInParams(JSONObject params) {
        if (ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 1) != null)
            return (HashMap<String, Object>) ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 1).accessFunc(1, new Object[]{params}, this);
        // A null input gives back a null map rather than an empty one, so callers must handle
        // null.
        if (params == null)
            return null;
        HashMap<String , Object> fromHostParamsMap = new HashMap<>();
        try {
            // Keys that are missing or hold JSON null are skipped, so the map holds only the texts
            // the caller supplied. For example, {"fingerText":"A"} yields a map with just
            // fingerText.
            if (!params.isNull("fingerText"))
                fromHostParamsMap.put("fingerText", PayResourcesUtilKt.getStringFromJson(params,"fingerText"));
            if (!params.isNull("passwordText"))
                fromHostParamsMap.put("passwordText", PayResourcesUtilKt.getStringFromJson(params,"passwordText"));
            // The flag goes straight into the inherited fingerprintEnabled field, not into the
            // map; optBoolean falls back to true when the value is neither a boolean nor a
            // "true"/"false" string.
            if (!params.isNull("isShowInputPwdBtn"))
                fingerprintEnabled = params.optBoolean("isShowInputPwdBtn", true);
        } catch (Exception ex) {
            // An exception stops the remaining keys from being read, but the partly filled map is
            // still returned.
            ex.printStackTrace();
        }
        return fromHostParamsMap;
    }
    @Override
    public void resultCallback(JSONObject jsonObject) {
        if (ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 3) != null){
            ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 3).accessFunc(3, new Object[]{jsonObject}, this);
            return;
        }
        if (jsonObject == null)
            return;
        // A result with no resultCode, or with a JSON null one, is dropped without reaching
        // mCallback.
        if (!jsonObject.isNull("resultCode")) {
            int resultCode = jsonObject.optInt("resultCode");
            // Code 4 always starts forget-password with false. Code 3 starts it with true only
            // when the caller does not handle forget-password itself. Every other code, and code 3
            // when the caller handles it, goes to mCallback if one was given.
            if (resultCode == 4) { //忘记密码
                forgetPassword(false);
            } else if (!isCallerHandlerForgetPassword() && resultCode == 3) {
                forgetPassword(true);
            } else {
                if (mCallback != null) {
                    mCallback.onVerifyResult(jsonObject);
                }
            }
        }
    }
}
