/*
 * Serves hybrid (H5) page requests for fingerprint payment work, chosen by the integer
 * businessType in the request JSON: checking fingerprint status, running a fingerprint prompt,
 * storing security items, encrypting a token, fetching a GUID or requesting a storage permission.
 * doJob builds one result JSONObject holding platform and businessType. It then hands that object
 * to a per-type helper, which adds resultCode and other fields and sends it back through
 * H5Helper.callBackToH5 with the caller's listener. Storage and token work runs on an IO thread
 * via ThreadUtils, and the device-info, prompt and permission cases answer from asynchronous
 * callbacks, so doJob can return before the page gets its answer.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.R;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.RSAUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartFingerIdentifyJob extends AbstractJob {
    /**
     * Values of the request's businessType that doJob switches on; any other value falls to the
     * default branch, which sends no reply.
     */
    public static final int BUSINESS_TYPE_CHECK_FINGER_IDENTIFY_STATUS = 1000;
    public static final int BUSINESS_TYPE_START_FINGER_IDENTIFY = 1001;
    public static final int BUSINESS_TYPE_SAVE_SECURITY_ITEMS = 1002;
    public static final int BUSINESS_TYPE_GET_ENCODED_TOKEN = 1003;
    public static final int BUSINESS_TYPE_GET_GUID = 1004;
    public static final int BUSINESS_TYPE_CHECK_SDCARD_PERMISSION = 1005;

    public static final String DEVICE_INFO_KEY = "deviceInfo";
    public static final String DEVICE_GUID_KEY = "deviceGUID";
    public static final String SECRETKEY_GUID_KEY = "secretKeyGUID";
    public static final String PRIVATE_KEY_KEY = "privateKey";
    public static final String RSA_TOKEN_KEY = "RSAToken";
    public static final String VENDER_ID = "vendorid";

    public static final String WIFI_MAC_KEY = "wifi_mac";
    public static final String IMEI_KEY = "imei";

    /**
     * Generic resultCode values used by the save and token paths and by the identify path when the
     * prompt cannot start.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    public static final int SDCARD_PERMISSION_ENABLE = 0;
    public static final int SDCARD_PERMISSION_DISENABLE = 1;

    /**
     * resultCode values for the status check; NOT_REGISTERED is also the result when fingerprint
     * pass is enabled but native support is not reported.
     */
    public static final int FINGER_IDENTIFY_ENABLE = 0;
    public static final int FINGER_NOT_REGISTERED = 1;//未注册
    public static final int FINGER_IDENTIFY_DISABLE = 2;

    /**
     * resultCode values sent from the identify callbacks; switching to password is also reported
     * as CANCEL.
     */
    public static final int FINGER_IDENTIFY_SUCCESS = 0;
    public static final int FINGER_IDENTIFY_FAIL = 1;//验证失败
    public static final int FINGER_IDENTIFY_CANCEL = 2;

    /**
     * Written as verifyType into the identify result before the prompt starts.
     */
    public static final int VERIFY_TYPE_FINGER = 1;
    private final String REASON_KEY = "reason";
    private final String FALLBACK_TITLE_KEY = "fallbacktitle";
    public static final String TOKEN_KEY = "token";

    public StartFingerIdentifyJob(H5Fragment fragment) {
        super(fragment);
    }

    public StartFingerIdentifyJob(Activity context) {
        super(context);
    }

    @Override
    public void doJob(JSONObject paramJson, H5BusinessJob.BusinessResultListener listener) {

        CtripActionLogUtil.logTrace("o_pay_hybrid_finger_doJob",
                "currenttime " + System.currentTimeMillis());

        // Stays 0 if the key is absent, which falls to the default branch.
        int businessType = 0;
        JSONObject result = new JSONObject();
        final boolean showFallback;
        String reason = null;
        String fallbackTitle = null;
        try {
            // These reads share one try. If businessType is missing, the exception skips the
            // reason and fallbacktitle reads and leaves both null. getString throws when
            // fallbacktitle is absent, so a missing key also leaves fallbackTitle null.
            businessType = paramJson.getInt("businessType");
            reason = paramJson.optString(REASON_KEY, null);
            fallbackTitle = paramJson.getString(FALLBACK_TITLE_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showFallback is true only when no fallbacktitle string was read, and it is passed on to
        // FingerPass.identifyFinger.
        if (fallbackTitle == null) {
            showFallback = true;
        } else {
            showFallback = false;
        }
        // An absent or empty reason is replaced by the packaged hint string for the prompt.
        if (StringUtil.emptyOrNull(reason)) {
            reason = activity.getString(R.string.finger_verify_hint);
        }

        // Every reply carries these two keys, and each helper adds its own fields to this same
        // object.
        try {
            result.put("platform", 2);
            result.put("businessType", businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CtripActionLogUtil.logTrace("o_pay_hybrid_finger_call", "businessType "
                + businessType + " currenttime " + System.currentTimeMillis());
        switch (businessType) {
            case BUSINESS_TYPE_CHECK_FINGER_IDENTIFY_STATUS:
                // Device infos arrive asynchronously, isSuccess is ignored here and the model may
                // be null. If the status check throws, the page still gets a reply holding only
                // platform and businessType.
                DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
                    @Override
                    public void onGetDeviceInfos(CtripPaymentDeviceInfosModel model, boolean isSuccess) {
                        try {
                            checkFingerIdentifyStatus(result, model, listener);
                        } catch (Exception e) {
                            H5Helper.callBackToH5(result, listener);
                            PayLogUtil.logException(e, null);
                            CtripActionLogUtil.logTrace("o_pay_check_finger_status", "error " + e.getMessage());
                        }
                    }
                });
                break;
            case BUSINESS_TYPE_START_FINGER_IDENTIFY:
                callFingerIdentify(result, showFallback, reason, listener);
                break;
            case BUSINESS_TYPE_SAVE_SECURITY_ITEMS:
                // Saving writes to storage, so it runs off the main thread. The finally block
                // sends a reply whether the save succeeded, failed or threw.
                ThreadUtils.runOnIOThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            saveSecurityItems(result, paramJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                            PayLogUtil.logException(e, null);
                            CtripActionLogUtil.logTrace("o_pay_hybrid_save_security",
                                    "error " + e.getMessage());
                        } finally {
                            CtripActionLogUtil.logTrace("o_pay_hybrid_save_security_callback_pre",
                                    "security_callback_pre");
                            H5Helper.callBackToH5(result, listener);

                            CtripActionLogUtil.logTrace("o_pay_hybrid_save_security_callback",
                                    "security_callback");
                        }
                    }
                });
                break;
            case BUSINESS_TYPE_GET_ENCODED_TOKEN:
                // Same pattern as the save case: encoding runs on the IO thread, and finally
                // always replies with whatever getEncodedToken managed to put.
                ThreadUtils.runOnIOThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getEncodedToken(result, paramJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                            PayLogUtil.logException(e, null);
                            CtripActionLogUtil.logTrace("o_pay_hybrid_get_token",
                                    "error " + e.getMessage());
                        } finally {
                            CtripActionLogUtil.logTrace("o_pay_hybrid_get_token_callback_pre",
                                    "currenttime " + System.currentTimeMillis());
                            H5Helper.callBackToH5(result, listener);

                            CtripActionLogUtil.logTrace("o_pay_hybrid_get_token_callback",
                                    "currenttime " + System.currentTimeMillis());
                        }
                    }
                });
                break;
            case BUSINESS_TYPE_GET_GUID:
                // PayUtil.getGuid fills the result from the device model and the success flag
                // before the reply is sent.
                DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
                    @Override
                    public void onGetDeviceInfos(CtripPaymentDeviceInfosModel model, boolean isSuccess) {
                        CtripActionLogUtil.logTrace("o_pay_hybrid_finger_getGUID",
                                "currenttime " + System.currentTimeMillis());
                        PayUtil.getGuid(result, model, isSuccess);
                        H5Helper.callBackToH5(result, listener);
                    }
                });
                break;
            case BUSINESS_TYPE_CHECK_SDCARD_PERMISSION:
                handleSaveFingerPermission(fragment, result, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Requests a permission through PermissionUtil and reports the outcome as ENABLE or DISENABLE
     * in resultCode.
     */
    private void handleSaveFingerPermission(H5Fragment h5Fragment, final JSONObject object, final H5BusinessJob.BusinessResultListener listener) {
        PermissionUtil.requestPermissions(
                1,
                256,
                new IPermissionCallBack() {
                    @Override
                    public void onPermissionsGranted(boolean res,
                                                     List<String> deniedPermissions) {
                        // res true means granted and maps to SDCARD_PERMISSION_ENABLE.
                        if (res) {
                            sdcardPermissionCallBack(object, SDCARD_PERMISSION_ENABLE, listener);
                        } else {
                            sdcardPermissionCallBack(object, SDCARD_PERMISSION_DISENABLE, listener);
                        }
                    }
                });
    }

    /**
     * The callback sits inside the try, so it is sent only after resultCode has been stored.
     */
    private void sdcardPermissionCallBack(final JSONObject result, final int statusCode, H5BusinessJob.BusinessResultListener listener) {
        try {
            result.put("resultCode", statusCode);
            H5Helper.callBackToH5(result, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the fingerprint prompt on the current foreground activity taken from
     * FoundationContextHolder, not on the job's own activity. identifyFinger returns false when it
     * cannot start, and FAIL is then sent at once. Otherwise one of the listener methods reports
     * the outcome later.
     */
    private void callFingerIdentify(final JSONObject object, boolean showFallback,
                                    String reason, final H5BusinessJob.BusinessResultListener listener) {
        final Activity activity = FoundationContextHolder.getCurrentActivity();
        FingerPass fingerIdentify = FingerPass.Companion.getInstance(activity);
        try {
            object.put("verifyType", VERIFY_TYPE_FINGER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each callback writes its resultCode into the same object, which already holds
        // verifyType, and then replies.
        boolean canIdentify = fingerIdentify.identifyFinger(activity, showFallback, reason, new FingerPass.FingerIdentifyListener() {
            @Override
            public void onIdentifySuccess(int verifyType) {
                try {
                    object.put("resultCode", FINGER_IDENTIFY_SUCCESS);
                    H5Helper.callBackToH5(object, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIdentifyFail(int failTime) {
                try {
                    object.put("resultCode", FINGER_IDENTIFY_FAIL);
                    H5Helper.callBackToH5(object, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIdentifyCancel(int verifyType) {
                try {
                    object.put("resultCode", FINGER_IDENTIFY_CANCEL);
                    H5Helper.callBackToH5(object, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCallPasswordFromFingerDialog() {
                try {
                    object.put("resultCode", FINGER_IDENTIFY_CANCEL);
                    H5Helper.callBackToH5(object, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        if (!canIdentify) {
            try {
                object.put("resultCode", FAIL);
                H5Helper.callBackToH5(object, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports one of three states in resultCode. When fingerprint pass is disabled the result is
     * DISABLE. When it is enabled and natively supported, the result is ENABLE, plus the device
     * model, Wi-Fi MAC and IMEI from the model when present. When it is enabled without native
     * support, the result stays NOT_REGISTERED. If the current activity is not a
     * CtripBaseActivity, the reply is sent without any resultCode.
     */
    private void checkFingerIdentifyStatus(final JSONObject result,
                                           final CtripPaymentDeviceInfosModel model, final H5BusinessJob.BusinessResultListener listener) {
        final Activity activity = FoundationContextHolder.getCurrentActivity();
        if (activity instanceof CtripBaseActivity) {
            // The enable and support flags are read only inside this callback.
            FingerPassUtilKt.initDeviceSupportFinger(activity, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    String deviceInfoModel = null;
                    String wifiMac = null;
                    String imei = null;
                    String venderId = null;
                    int resultCode = FINGER_NOT_REGISTERED;
                    if (!DeviceInfos.Companion.getInstance().isFingerPassEnabled()) {
                        resultCode = FINGER_IDENTIFY_DISABLE;
                    } else {
                        if (DeviceInfos.Companion.getInstance().isNativeSupportFinger()) {
                            // A null model still yields ENABLE, just without the device fields.
                            if (model != null) {
                                deviceInfoModel = model.getMPayDeviceInformationModel().deviceModel;
                                wifiMac = model.getMPayDeviceInformationModel().wiFiMac;
                                imei = model.getMPayDeviceInformationModel().iMEI;
                            }
                            venderId = "";
                            resultCode = FINGER_IDENTIFY_ENABLE;
                        }
                    }

                    try {
                        result.put("resultCode", resultCode);

                        // Empty or null values are left out of the reply rather than sent as empty
                        // strings.
                        if (!StringUtil.emptyOrNull(venderId)) {
                            result.put(VENDER_ID, venderId);
                        }
                        if (!StringUtil.emptyOrNull(deviceInfoModel)) {
                            result.put(DEVICE_INFO_KEY, deviceInfoModel);
                        }
                        if (!StringUtil.emptyOrNull(wifiMac)) {
                            result.put(WIFI_MAC_KEY, wifiMac);
                        }
                        if (!StringUtil.emptyOrNull(imei)) {
                            result.put(IMEI_KEY, imei);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Sending from finally means this path replies even if a put threw.
                        H5Helper.callBackToH5(result, listener);
                    }
                }
            });
        } else {
            H5Helper.callBackToH5(result, listener);
        }
    }


    /**
     * Validates and stores the three security items from the request, and writes resultCode
     * SUCCESS only when every step passes. A missing key, an empty value, a failed key check or an
     * IOException from the write all leave FAIL. Other exceptions propagate to doJob, whose
     * finally still replies, but without a resultCode.
     */
    private void saveSecurityItems(JSONObject result, JSONObject paramJson) {
        int resultCode = FAIL;
        boolean canSave;
        String secretKeyGuid = "";
        String deviceGuid = "";
        String privateKey = "";
        try {
            // One try covers all three reads, so a missing earlier key leaves the later values as
            // empty strings, which the empty check below rejects.
            secretKeyGuid = paramJson.getString(SECRETKEY_GUID_KEY);
            deviceGuid = paramJson.getString(DEVICE_GUID_KEY);
            privateKey = paramJson.getString(PRIVATE_KEY_KEY);
            canSave = true;
        } catch (JSONException e) {
            canSave = false;
            e.printStackTrace();
        }
        if (StringUtil.emptyOrNull(secretKeyGuid) ||
                StringUtil.emptyOrNull(deviceGuid) ||
                StringUtil.emptyOrNull(privateKey)) {
            canSave = false;
        }

        boolean isValid = false;
        try {
            // The key check runs even when canSave is already false, and an exception thrown here
            // counts as invalid.
            isValid = RSAUtil.isPublicKeyValid(privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isValid) {
            canSave = false;
        }
        if (canSave) {
            try {
                // Fingerprint ids are refreshed only after the write returns; an IOException skips
                // the refresh and keeps FAIL.
                FingerSecurityUtil.writeFinegerSecurityInfoToSdcard(privateKey, secretKeyGuid, deviceGuid);
                FingerprintFacade.INSTANCE.updateFingerprintIds();
                resultCode = SUCCESS;
            } catch (IOException e) {
                PayLogUtil.logExceptionWithTag(e, "o_pay_save_security_fail");
            }
        }

        try {
            result.put("resultCode", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts the request's token string via FingerSecurityUtil and puts the result under
     * RSAToken with SUCCESS. A missing or empty token, or an empty encoded result, gives FAIL with
     * no RSAToken key.
     */
    private void getEncodedToken(JSONObject result, JSONObject paramJson) {
        int resultCode;
        boolean canEncoded = true;
        String tokenJsonStr = "";
        String encodedToken = "";
        try {
            tokenJsonStr = paramJson.getString(TOKEN_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StringUtil.emptyOrNull(tokenJsonStr)) {
            canEncoded = false;
        }

        if (canEncoded) {
            // An empty string from the encoder is treated the same as a missing token.
            encodedToken = FingerSecurityUtil.getEncodedToken(tokenJsonStr);
            if (StringUtil.emptyOrNull(encodedToken)) {
                canEncoded = false;
            }
        }

        if (!canEncoded) {
            resultCode = FAIL;
        } else {
            resultCode = SUCCESS;
            try {
                result.put(RSA_TOKEN_KEY, encodedToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            result.put("resultCode", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
