/*
 * The password-or-fingerprint check started by an H5 page (code 12000, mini pay): reads the
 * page's prompt texts, and answers the page with the result JSON. Forgot-password (codes 4 and 3)
 * opens the set-password page here, as for native callers.
 */
package ctrip.android.pay.presenter;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.view.h5.plugin.H5BusinessJob;

/**
 * H5 variant of the password or fingerprint check: the page's JSON supplies the prompts and
 * receives the outcome through the business listener.
 */
public class HybridPasswordOrFingerVerifyPresenter extends PasswordOrFingerVerifyPresenter {

    private final H5BusinessJob.BusinessResultListener mListener;

    public HybridPasswordOrFingerVerifyPresenter(Context context, JSONObject jsonObject, H5BusinessJob.BusinessResultListener listener) {
        super(context, jsonObject);
        this.mListener = listener;
    }

    @Override
    public HashMap<String, Object> parseInParams(JSONObject params) {
        // A null params object yields null, not an empty map.
        if (params == null) {
            return null;
        }
        // Only keys present with a non-null value are copied; {"passwordText": null} leaves the
        // map empty.
        HashMap<String, Object> fromH5ParamsMap = new HashMap<>();
        if (!params.isNull("fingerText")) {
            fromH5ParamsMap.put("fingerText", PayResourcesUtilKt.getStringFromJson(params, "fingerText"));
        }
        if (!params.isNull("passwordText")) {
            fromH5ParamsMap.put("passwordText", PayResourcesUtilKt.getStringFromJson(params, "passwordText"));
        }
        return fromH5ParamsMap;
    }

    /**
     * Leaves the outgoing JSON as it is.
     */
    @Override
    public void putParamsToOutJsonObject(JSONObject outParamsJsonObject) {
    }

    @Override
    public void resultCallback(JSONObject jsonObject) {
        // Without a resultCode nothing, not even the raw JSON, goes back to the page.
        if (jsonObject == null || jsonObject.isNull("resultCode")) {
            return;
        }
        int resultCode = jsonObject.optInt("resultCode");
        if (resultCode == 4) {
            forgetPassword(false);
        } else if (!isCallerHandlerForgetPassword() && resultCode == 3) {
            forgetPassword(true);
        } else {
            H5Helper.callBackToH5(jsonObject, mListener);
        }
    }
}
