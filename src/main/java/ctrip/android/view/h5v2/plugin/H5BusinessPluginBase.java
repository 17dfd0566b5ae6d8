/*
 * Serves native features to H5 pages through JavascriptInterface methods. These cover analytics
 * logging, AB test and mobile config lookups, dispatching business jobs, device info behind the
 * phone-state permission, contact picking, date and wheel pickers, and CRN instance preloading.
 * Each bridge method wraps its string argument in an H5URLCommand, mostly posts the work onto
 * mHandler, and answers the page through callBackToH5 under the command's callback tag. Every
 * method, the anonymous callbacks included, first asks ASMUtils for a replacement keyed by a fixed
 * string and index; when one exists it runs instead and the local body is skipped. Contact picking
 * spans two calls joined by a field: chooseContactFromAddressbook stores the tag, and
 * callbackAddressToHybrid, reached through the listener that init registers on the web view,
 * answers it later.
 */
package ctrip.android.view.h5v2.plugin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.ui.wheel.CombWheelPickerView;
import ctrip.android.basebusiness.ui.wheel.OnWheelPickerCallback;
import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;
import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog.OnDateChangedListener;
import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5BusinessJob.BusinessResultListener;
import ctrip.android.view.h5.plugin.H5BusinessJob.eBusinessResultCode;
import ctrip.android.view.h5.util.ContactPermissionUtil;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5BusinessEventListener;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the JavaScript bridge methods, implements H5BusinessEventListener so the web view can
 * hand chosen contact URIs back through callbackAddressToHybrid.
 */
public class H5BusinessPluginBase extends H5Plugin implements H5BusinessEventListener {

    /**
     * Callback tag of the latest contact request, read later by callbackAddressToHybrid. It stays
     * null until the first request, and each new request overwrites it, so only the most recent
     * request receives the address result.
     */
    private String chooseContactFromAddressbookCallbackName = null;
    /**
     * Wall-clock time in milliseconds of the last showPickerView call that passed the 500 ms
     * check. Starting at 0 guarantees the first call passes.
     */
    private long mPickerLastTime = 0;

    @Override
    public void getDeviceInfoByFragment(final H5URLCommand urlCommand) {
        // When ASMUtils returns an implementation for this key and index, the call and its
        // arguments go there and the body below is skipped. The same guard opens every method in
        // this class.
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 7) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 7).accessFunc(7, new Object[]{urlCommand}, this);
            return;
        }
        // Reached from getDeviceInfo's permission callback once READ_PHONE_STATE is granted; the
        // device info from H5BusinessJob goes back under that request's tag.
        callBackToH5(urlCommand.getCallbackTagName(), H5BusinessJob.getDeviceInfo());
    }

    @Override
    public void readContact() {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 8) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 8).accessFunc(8, new Object[0], this);
        }
    }

    /**
     * Copies each top-level entry as text via optString with an empty-string fallback, so
     * {"a":1,"b":true} becomes {"a":"1","b":"true"}. A null object gives null, not an empty map,
     * and trackUBTJSLog passes that straight on as its tags.
     */
    private static HashMap<String, String> JSONObjectToHashMap(JSONObject json) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 14) != null) {
            // The method is static, so the forwarded call carries null instead of this as its
            // target.
            return (HashMap<String,String>) ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 14).accessFunc(14, new Object[]{json}, null);
        }

        if (null == json) {
            return null;
        }

        HashMap<String, String> result = new HashMap<String, String>();

        Iterator<String> keys = json.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            String value = json.optString(key, "");
            result.put(key, value);
        }

        return result;
    }

    /**
     * js与native交互相关
     */

    @JavascriptInterface
    public void sendUBTLog(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 12) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 12).accessFunc(12, new Object[]{params}, this);
            return;
        }
        // The raw parameter string is logged before parsing, as in the other bridge methods that
        // call writeLog.
        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);

        // The JavaScript call returns at once; parsing the arguments and answering happen later,
        // on mHandler.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("8c3371e0579e82c286ab1dafe01f69aa", 1) != null) {
                    ASMUtils.getInterface("8c3371e0579e82c286ab1dafe01f69aa", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // When the command has no arguments object, the page gets no callback at all.
                JSONObject paramsDict = command.getArgumentsDict();
                if (paramsDict != null) {
                    JSONObject tags = paramsDict.optJSONObject("tags");
                    HashMap<String, Object> tagsMap = hashMapFromJSONObject(tags);
                    // With arguments present, the page is answered with a null result.
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }
        });
    }

    @JavascriptInterface
    public void sendUBTEvent(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 10) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 10).accessFunc(10, new Object[]{params}, this);
            return;
        }
        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("88f8515e261af5065bb20b93555ec163", 1) != null) {
                    ASMUtils.getInterface("88f8515e261af5065bb20b93555ec163", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject paramsDict = command.getArgumentsDict();
                if (paramsDict != null) {
                    // A missing "code" becomes an empty event code rather than skipping the log
                    // call.
                    String eventCode = paramsDict.optString("code", "");
                    JSONObject userInfo = paramsDict.optJSONObject("userInfo");
                    // getMapFromJson keeps values in their JSON types and returns an empty map,
                    // never null, when "userInfo" is absent.
                    HashMap<String, Object> userInfoMap = getMapFromJson(userInfo);
                    UBTLogUtil.logAction(eventCode, userInfoMap);
                    // The answer is sent only after logAction returns, and on the same mHandler
                    // turn.
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }

        });
    }

    @JavascriptInterface
    public void sendUBTTrace(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 16) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 16).accessFunc(16, new Object[]{params}, this);
            return;
        }

        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("9be121f1d6087894a44257abbd5503a8", 1) != null) {
                    ASMUtils.getInterface("9be121f1d6087894a44257abbd5503a8", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject paramsDict = command.getArgumentsDict();
                if (paramsDict != null) {
                    JSONObject tags = paramsDict.optJSONObject("tags");
                    String traceName = paramsDict.optString("traceName", "");
                    // Unlike the event path, tags pass through hashMapFromJSONObject, so every
                    // value becomes a string and a missing "tags" yields null.
                    HashMap<String, Object> tagsMap = hashMapFromJSONObject(tags);
                    UBTLogUtil.logTrace(traceName, tagsMap);
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }

        });
    }

    @JavascriptInterface
    public void sendUBTMetrics(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 17) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 17).accessFunc(17, new Object[]{params}, this);
            return;
        }

        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("70c9909e628ff7a731cc2bfc5e30fc11", 1) != null) {
                    ASMUtils.getInterface("70c9909e628ff7a731cc2bfc5e30fc11", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject paramsDict = command.getArgumentsDict();
                if (paramsDict != null) {
                    JSONObject tags = paramsDict.optJSONObject("tags");
                    String metricsName = paramsDict.optString("metricsName", "");
                    // optDouble falls back to 0 when the key is missing or not numeric, and
                    // coerces numeric text, so "3.5" logs as 3.5.
                    double numValue = paramsDict.optDouble("numValue", 0);
                    HashMap<String, Object> tagsMap = hashMapFromJSONObject(tags);
                    UBTLogUtil.logMetric(metricsName, numValue, tagsMap);
                    callBackToH5(command.getCallbackTagName(), null);
                }
            }

        });
    }

    /**
     * Builds the final answer for a business job. With no callback tag nothing is sent. The
     * sequenceId is added to the result so the page can match the answer to its request. A
     * non-empty errorMessage takes precedence over the result code: "timeout" is sent as
     * "(-204)timeout" even for a success code. Otherwise a non-success code is turned into text by
     * getBusinessResultCodeDesc. Only success with no message is sent with a null error.
     */
    private void callbackBusinessResultToH5(String sequenceId,
                                            String callbackTagName,
                                            eBusinessResultCode businessJobResult,
                                            JSONObject callbackParams,
                                            String errorMessage) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 19) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 19).accessFunc(19, new Object[]{sequenceId, callbackTagName, businessJobResult, callbackParams, errorMessage}, this);
            return;
        }

        if(StringUtil.emptyOrNull(callbackTagName)) {
            return;
        }
        // The caller's result object is reused rather than copied, so the sequenceId put below
        // also shows up in that object.
        JSONObject resultObject = callbackParams;
        if(null == resultObject) {
            resultObject = new JSONObject();
        }
        try {
            resultObject.put("sequenceId", sequenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(!StringUtil.emptyOrNull(errorMessage)) {
            // The "(-204)" prefix is joined to the message without a space.
            callbackToH5InMainThread(callbackTagName, "(-204)"+errorMessage, resultObject);
        } else if (businessJobResult != eBusinessResultCode.BusinessResultCode_Sucess) {
            callbackToH5InMainThread(callbackTagName, getBusinessResultCodeDesc(businessJobResult), resultObject);
        } else {
            callbackToH5InMainThread(callbackTagName, null, resultObject);
        }
    }

    /**
     * Delivers callBackToH5 through mHandler regardless of which thread the business job reports
     * its result from. The three values are captured as finals for the Runnable.
     */
    private void callbackToH5InMainThread(final String callbackTagName, final String errorMessage, final JSONObject callbackResultObject) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 20) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 20).accessFunc(20, new Object[]{callbackTagName, errorMessage, callbackResultObject}, this);
            return;
        }

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("a29767f934c3c02208a4aa0a474e99ec", 1) != null) {
                    ASMUtils.getInterface("a29767f934c3c02208a4aa0a474e99ec", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                callBackToH5(callbackTagName, errorMessage, callbackResultObject);
            }

        });
    }

    /**
     * Maps a result code to the error text sent to the page. BusinessCode_Not_Exist gives the
     * "(-202)" text and Faild gives the "(-203)" text. null and every other code give an empty
     * string.
     */
    private String getBusinessResultCodeDesc(
            eBusinessResultCode businessResultCode) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 21) != null) {
            return (String) ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 21).accessFunc(21, new Object[]{businessResultCode}, this);
        }

        // Default for codes not matched below, success among them.
        String desc = "";

        if (businessResultCode == null) {
            return "";
        }

        if (businessResultCode == eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist) {
            desc = "(-202) businessCode不支持";

        } else if (businessResultCode == eBusinessResultCode.BusinessResultCode_Faild) {
            desc = "(-203) 业务处理失败";
        }

        return desc;

    }

    /**
     * Always returns a map. It is empty for null input, and values keep their JSON types, so
     * nested objects stay JSONObject and numbers stay numeric.
     */
    @NonNull
    private HashMap<String, Object> getMapFromJson(JSONObject json) {

        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 11) != null) {
            return (HashMap<String, Object>) ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 11).accessFunc(11, new Object[]{json}, this);
        }

        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (json != null) {
            Iterator<String> it = json.keys();
            if (it != null) {
                try {
                    while (it.hasNext()) {
                        String key = it.next();
                        // A JSONException here would end the loop, and the entries copied so far
                        // are still returned.
                        resultMap.put(key, json.get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultMap;
    }

    @JavascriptInterface
    public void getABTestingInfo(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 22) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 22).accessFunc(22, new Object[]{params}, this);
            return;
        }
        // Parsing and the AB test lookup run on mHandler; only logging and wrapping happen on the
        // calling thread.
        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);
        mHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (ASMUtils.getInterface("d509e7256195f2eabdaa7dae5544c7a3", 1) != null) {
                    ASMUtils.getInterface("d509e7256195f2eabdaa7dae5544c7a3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject paramsDict = command.getArgumentsDict();
                JSONObject data = null;
                if (paramsDict != null) {
                    String expCode = paramsDict.optString("expCode", "");
                    // "statisticsMeta" is optional. Without it, the lookup below receives a null
                    // map instead of an empty one.
                    JSONObject jsonMap = paramsDict.optJSONObject("statisticsMeta");
                    HashMap<String, Object> maps = null;
                    if (jsonMap != null) {
                        maps = new HashMap<String, Object>();
                        Iterator<String> it = jsonMap.keys();
                        while (it.hasNext()) {
                            String rawKey = it.next();
                            // Keys are trimmed for the map, but the value is read with the
                            // untrimmed key, so " city " is stored as "city". If two keys trim to
                            // the same text, the one iterated last wins.
                            String key = rawKey.trim();
                            try {
                                maps.put(key, jsonMap.get(rawKey));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The experiment is looked up by expCode, which defaults to an empty string
                    // when missing, together with the collected statistics metadata.
                    CtripABTestingManager.CtripABTestResultModel model = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(expCode, maps);
                    if (model != null) {
                        data = new JSONObject();
                        try {
                            // The model's fields are copied under capitalised keys. If a put
                            // throws, the keys written before it are still sent.
                            data.put("ExpCode", model.expCode);
                            data.put("BeginTime", model.beginTime);
                            data.put("EndTime", model.endTime);
                            data.put("ExpVersion", model.expVersion);
                            data.put("ExpDefaultVersion", model.expDefaultVersion);
                            data.put("State", model.state);
                            data.put("Attrs", model.attrs);
                            data.put("ExpResult", model.expResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The page is always answered. data stays null when the arguments are missing or
                // no model matches.
                callBackToH5(command.getCallbackTagName(), data);
            }
        });
    }

    /**
     * H5向hybrid索取调用指定事务
     * {
     "hyType": "businessJob",
     "businessType": "1",
     "businessCode": "",
     "sequenceId":"12",
     "jsonParam": {
     "type": "价格超预期提交订单",
     "orderid": "123456"
     }
     }
     */

    @JavascriptInterface
    public void doBusinessJob(final String params) {
        // Returns at once. The lookup and the job start on mHandler, and the answer arrives either
        // through the job's listener or through one of the error paths below.
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 18) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 18).accessFunc(18, new Object[]{params}, this);
            return;
        }

        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("1fc495500b882e4291da67b793546840", 1) != null) {
                    ASMUtils.getInterface("1fc495500b882e4291da67b793546840", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject jsonObject = command.getArgumentsDict();
                // Missing arguments end the call silently, with no callback.
                if (jsonObject != null) {
                    // businessType defaults to 0 and businessCode to an empty string when absent.
                    // The job registered for the type decides what the code means.
                    int businessType = jsonObject.optInt("businessType",0);
                    String businessCode = jsonObject.optString("businessCode","");
                    final String sequnceId = jsonObject.optString("sequenceId","");
                    JSONObject jsonParam = jsonObject.optJSONObject("jsonParam");
                    H5BusinessJob businessJob = null;
                    // A job is looked up only when "jsonParam" is a JSON object. If it is absent
                    // or not an object, the call ends in the "(-201)" answer even for a registered
                    // businessType.
                    if (jsonParam != null) {
                        businessJob = HybridConfigV2.getHybridBusinessConfig().getBusinessJob(businessType);
                    }

                    if (businessJob != null) {
                        try {
                            // The job receives h5Fragment when set and falls back to mfragment
                            // otherwise.
                            businessJob.doBusinessJob(businessCode, h5Fragment != null ? h5Fragment : mfragment, jsonParam,
                                    new BusinessResultListener() {

                                        @Override
                                        public void businessResult(
                                                eBusinessResultCode code,
                                                JSONObject resultJson,
                                                String errorMessage) {
                                            if (ASMUtils.getInterface("2187aecad12ac240d0642f59894d77be", 1) != null) {
                                                ASMUtils.getInterface("2187aecad12ac240d0642f59894d77be", 1).accessFunc(1, new Object[]{code, resultJson, errorMessage}, this);
                                                return;
                                            }
                                            // The listener closes over the final sequnceId and
                                            // command, so each answer carries the identifiers of
                                            // the request that started it.
                                            callbackBusinessResultToH5(sequnceId,
                                                    command.getCallbackTagName(), code, resultJson, errorMessage);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                            callbackBusinessResultToH5(sequnceId,
                                    command.getCallbackTagName(), eBusinessResultCode.BusinessResultCode_Faild, null, null);
                        }
                    } else {
                        // This answer goes out directly, with no sequenceId and without passing
                        // through callbackBusinessResultToH5.
                        callBackToH5(command.getCallbackTagName(),"(-201) businessType不支持", null);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void getDeviceInfo(final String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 4) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 4).accessFunc(4, new Object[]{params}, this);
            return;
        }
        writeLog(params);
        // The command is kept in the inherited urlCommand field and also captured as a final
        // local, so the permission callback answers this request even if a later call replaces
        // urlCommand.
        urlCommand = new H5URLCommand(params);
        final H5URLCommand command = urlCommand;
        // The permission is requested from the current activity supplied by HybridConfigV2. The
        // device info is gathered only on the grant path inside the callback.
        CTPermissionHelper.requestPermissions(HybridConfigV2.getHybridBusinessConfig()
                .getCurrentActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, true, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] permissionResults) {
                if (ASMUtils.getInterface("4cf9cea46f56d4fe43b47456463b4af8", 1) != null) {
                    ASMUtils.getInterface("4cf9cea46f56d4fe43b47456463b4af8", 1).accessFunc(1, new Object[]{permissions, permissionResults}, this);
                    return;
                }
                // Only the first permission and the first result are checked. Empty or null arrays
                // fall through to the "No Permissions" answer.
                if(permissions != null && permissions.length > 0
                        && permissionResults != null && permissionResults.length > 0
                        ){
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
                        // grantResult 0 is the platform's granted value,
                        // PackageManager.PERMISSION_GRANTED. Any other value is answered as "No
                        // Permissions".
                        if(permissionResults[0].grantResult == 0) {
                            getDeviceInfoByFragment(command);
                        }else{
                            callBackToH5(command.getCallbackTagName(), "No Permissions", null);
                        }
                    }else{
                        callBackToH5(command.getCallbackTagName(), "No Permissions", null);
                    }
                }else{
                    callBackToH5(command.getCallbackTagName(), "No Permissions", null);
                }
            }

            @Override
            public void onPermissionsError(String errorType, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                if (ASMUtils.getInterface("4cf9cea46f56d4fe43b47456463b4af8", 2) != null) {
                    ASMUtils.getInterface("4cf9cea46f56d4fe43b47456463b4af8", 2).accessFunc(2, new Object[]{errorType, permissions, results}, this);
                    return;
                }
                // A permission error is logged with its type and answered the same way as a
                // refusal.
                LogUtil.e(TAG, "onPermissionsError----" + errorType);
                callBackToH5(command.getCallbackTagName(), "No Permissions", null);
            }
        });

    }

    /* (non-Javadoc)
     * @see ctrip.android.view.h5v2.plugin.interfaces.event.H5BusinessEventListener#callbackAddressToHybrid(android.net.Uri)
     */
    @Override
    public void callbackAddressToHybrid(Uri uri) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 3) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 3).accessFunc(3, new Object[]{uri}, this);
            return;
        }
        // A null URI means no contact came back, and the stored request is answered with a null
        // result. The tag used is whatever chooseContactFromAddressbook saved last.
        if (uri == null) {
            callBackToH5(chooseContactFromAddressbookCallbackName, null);
        } else {
            // The contact is read through h5Activity as the context.
            JSONObject jsonObject = wrapContactJson(h5Activity, uri);
            callBackToH5(chooseContactFromAddressbookCallbackName, jsonObject);
        }
    }

    /**
     * Builds {"name":..., "phoneList":[{"电话": tel}]} from the contact behind the URI. For example,
     * username "A" with tel "123" gives {"name":"A","phoneList":[{"电话":"123"}]}. putOpt leaves
     * "name" out when the username is null.
     */
    public static JSONObject wrapContactJson(Context context, Uri uri) {

        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 9) != null) {
            return (JSONObject) ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 9).accessFunc(9, new Object[]{context, uri}, null);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            Map<String, String> contactMap = ContactsUtil
                    .getConstactNameAndNum(context, uri);
            jsonObject.putOpt("name", contactMap.get("username"));

            String tel = contactMap.get("tel");
            JSONArray jsonArray = new JSONArray();
            // The array and its inner object are attached before being filled; JSON containers
            // hold references, so the later puts still show up in the result.
            jsonObject.put("phoneList", jsonArray);
            JSONObject telJson = new JSONObject();
            jsonArray.put(telJson);
            telJson.put("电话", tel);
        } catch (JSONException e) {
            e.printStackTrace();
            // After a JSONException, the partly built object is still logged and returned.
            LogUtil.d("H5BusinessPlugin", "callbackAddressToHybrid()--->JSON Exception");
        }
        LogUtil.d("H5BusinessPlugin", "callbackAddressToHybrid()--->JSON :" + jsonObject.toString());
        return jsonObject;
    }

    @JavascriptInterface
    public void chooseContactFromAddressbook(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 6) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 6).accessFunc(6, new Object[]{params}, this);
            return;
        }
        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);
        // The tag is saved before any dialog appears so that callbackAddressToHybrid can answer
        // this request after the contact is picked.
        chooseContactFromAddressbookCallbackName = command.getCallbackTagName();
        // Without an activity, no dialog is shown and the request gets no answer.
        if (h5Activity != null) {
            ContactPermissionUtil.showPermissionDialog(h5Activity, new IBaseDialogInterface.IbuttonOnClickListener() {
                @Override
                public void onClick() {
                    if (ASMUtils.getInterface("2a74004d80b305457bdc0c738c83ab0e", 1) != null) {
                        ASMUtils.getInterface("2a74004d80b305457bdc0c738c83ab0e", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Confirming the permission dialog hands over to readContact.
                    readContact();
                }
            }, new IBaseDialogInterface.IbuttonOnClickListener() {
                @Override
                public void onClick() {
                    if (ASMUtils.getInterface("193994d71d6d5e550f42c714fc5f50d3", 1) != null) {
                        ASMUtils.getInterface("193994d71d6d5e550f42c714fc5f50d3", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Declining answers the request with "No Permissions". command's tag is the
                    // same one saved in the field.
                    callBackToH5(command.getCallbackTagName(), "No Permissions", null);
                }
            });
        }
    }

    @JavascriptInterface
    public void checkAppPackageInfo(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 5) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 5).accessFunc(5, new Object[]{params}, this);
            return;
        }
        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);
        // Answers at once on the calling thread with a null result; the command's arguments are
        // never read.
        callBackToH5(command.getCallbackTagName(), null);
    }


    @Override
    public void clear() {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 2) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Adds nothing to the parent's cleanup.
        super.clear();
    }

    /**
     * Unlike getMapFromJson, returns null for null input and turns each value into its toString
     * text. {"n":2,"o":{"a":1}} becomes {"n":"2","o":"{\"a\":1}"}.
     */
    private HashMap<String, Object> hashMapFromJSONObject(JSONObject json) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 15) != null) {
            return (HashMap<String, Object>) ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 15).accessFunc(15, new Object[]{json}, this);
        }
        if (null == json) {
            return null;
        }

        HashMap<String, Object> result = new HashMap<String, Object>();
        if (json != null) {
            Iterator<String> it = json.keys();
            if (it != null) {
                try {
                    while (it.hasNext()) {
                        String key = it.next();
                        result.put(key, json.get(key).toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public void init(H5WebView webView) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 1) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 1).accessFunc(1, new Object[]{webView}, this);
            return;
        }
        // Registers this plugin with the web view as its business event listener, which is how
        // callbackAddressToHybrid receives contact results.
        webView.setBusinessEventListener(this);
    }

    @JavascriptInterface
    public void getMobileConfig(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 24) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 24).accessFunc(24, new Object[]{params}, this);
            return;
        }

        // The arguments are parsed on the calling thread before posting, and the call is not
        // passed to writeLog.
        final H5URLCommand command = new H5URLCommand(params);
        final JSONObject commandJson = command.getArgumentsDict();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("dd1f26cb395248163f26667986291f26", 1) != null) {
                    ASMUtils.getInterface("dd1f26cb395248163f26667986291f26", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                String category = null;
                try {
                    if (commandJson != null) {
                        // getString throws when "category" is missing. The exception is caught,
                        // category stays null, and the "(-404)" answer follows.
                        category = commandJson.getString("category");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (StringUtil.emptyOrNull(category)) {
                    callBackToH5(command.getCallbackTagName(), "(-404)category参数为空", null);

                } else {
                    HashMap<String, Object> result = null;
                    CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(category);
                    // The result always has a "content" key. An unknown category is answered with
                    // content null rather than an error.
                    result = new HashMap<>();
                    if (model != null) {
                        result.put("content", model.configContent);
                        callBackToH5(command.getCallbackTagName(), result);
                    } else {
                        result.put("content", null);
                        callBackToH5(command.getCallbackTagName(), result);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void preloadCRNInstanceForBusiness(String paramsString) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 26) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 26).accessFunc(26, new Object[]{paramsString}, this);
            return;
        }
        // The page is never answered from this method, whether the preload succeeds or not.
        final H5URLCommand command = new H5URLCommand(paramsString);
        final JSONObject paramsDict = command.getArgumentsDict();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("74afd2c62ca8b906ffe6edf68e74c31f", 1) != null) {
                    ASMUtils.getInterface("74afd2c62ca8b906ffe6edf68e74c31f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Without an arguments object, nothing is preloaded.
                if (paramsDict == null) {
                    return;
                }
                try {
                    // A missing "crnUrl" throws and is caught below, so nothing happens. isShared
                    // defaults to false.
                    String crnUrl = paramsDict.getString("crnUrl");
                    boolean isShared = paramsDict.optBoolean("isShared", false);

                    // Only strings that CRNURL.isCRNURL accepts are parsed and preloaded; anything
                    // else is ignored.
                    if(CRNURL.isCRNURL(crnUrl)) {
                        CRNURL crnurl=new CRNURL(crnUrl);

                        CRNInstanceManager.preloadReactInstanceBusiness(crnurl, isShared);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void selectDate(String paramsString) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 25) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 25).accessFunc(25, new Object[]{paramsString}, this);
            return;
        }
        final H5URLCommand command = new H5URLCommand(paramsString);
        final JSONObject paramsDict = command.getArgumentsDict();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("64b331058bac8f22dcdbc7495adee44b", 1) != null) {
                    ASMUtils.getInterface("64b331058bac8f22dcdbc7495adee44b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Each value is read in its own try block, so a missing or malformed field keeps
                // only its own default: years 0, date -1, title empty. A null arguments object
                // leaves all four defaults, because the NullPointerException is caught too.
                int minDisplayYear = 0;
                try {
                    // The value is read as a string before parsing, so both "2030" and 2030 are
                    // accepted. Text that is not an integer keeps the default.
                    minDisplayYear = Integer.parseInt(paramsDict.getString("minDisplayYear"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int maxDisplayYear = 0;
                try {
                    maxDisplayYear = Integer.parseInt(paramsDict.getString("maxDisplayYear"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long millis = -1;
                try {
                    millis = paramsDict.getLong("date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String title = "";
                try {
                    title = paramsDict.getString("title");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //set min limited value
                Calendar minLimitedCal = Calendar.getInstance();
                // The lower limit is the current moment with only its year replaced, so the
                // current month and day carry over.
                minLimitedCal.set(Calendar.YEAR, minDisplayYear);

                //initial max limited value
                Calendar maxLimitedCal = Calendar.getInstance();
                // The upper limit takes maxDisplayYear only when it is positive and later than
                // minDisplayYear; otherwise the limit stays at the current moment. For example,
                // min 1950 with max 1940 keeps the current moment as the upper limit.
                if (maxDisplayYear > minDisplayYear && maxDisplayYear > 0) {
                    maxLimitedCal.set(Calendar.YEAR, maxDisplayYear);
                }

                //selected date time set
                Calendar currentSelectedCal = Calendar.getInstance();
                // -1 marks "no date given", and the picker then starts at the current moment.
                if (millis != -1) {
                    currentSelectedCal.setTimeInMillis(millis);
                }

                CtripWheelDatePickDialog datePickDialog = new CtripWheelDatePickDialog(h5Activity,
                        currentSelectedCal, minLimitedCal, maxLimitedCal, new OnDateChangedListener() {

                    @Override
                    public void birthDateChanged(int year, int monthOfYear, int dayOfMonth) {
                        if (ASMUtils.getInterface("78205d4b5b91dc232d8fc21ce147155b", 1) != null) {
                            ASMUtils.getInterface("78205d4b5b91dc232d8fc21ce147155b", 1).accessFunc(1, new Object[]{new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this);
                            return;
                        }

                        Calendar callbackTime = Calendar.getInstance();
                        // The dialog reports months counting from 1, while Calendar counts from 0,
                        // so monthOfYear 3 is set as index 2. Hours, minutes and seconds stay at
                        // the current time.
                        callbackTime.set(year, monthOfYear - 1, dayOfMonth);//0-based
                        // Multiplying by 1.0 sends the milliseconds to the page as a double
                        // instead of a long.
                        callBackToH5(command.getCallbackTagName(), 1.0 * callbackTime.getTimeInMillis());
                    }
                });
                datePickDialog.setTitle(title);
                datePickDialog.show();
            }
        });
    }

    @JavascriptInterface
    public void showPickerView(String paramsString) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 23) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 23).accessFunc(23, new Object[]{paramsString}, this);
            return;
        }

        // Requests arriving within 500 ms of the last accepted one are dropped without any answer
        // and without moving the window. With one accepted at t=1000, a call at 1400 is dropped
        // and one at 1600 is accepted.
        if (System.currentTimeMillis() - mPickerLastTime < 500) {
            return;
        }
        // The window moves as soon as the check passes, before the arguments are parsed, so a
        // request without arguments still blocks the next 500 ms.
        mPickerLastTime = System.currentTimeMillis();
        writeLog(paramsString);
        final H5URLCommand command = new H5URLCommand(paramsString);
        JSONObject paramsDict = command.getArgumentsDict();
        // A request without arguments gets no answer.
        if (paramsDict != null) {
            final JSONObject rawDataDic = paramsDict.optJSONObject("rawDataDic");
            final JSONObject sortDataDic = paramsDict.optJSONObject("sortDataDic");
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (ASMUtils.getInterface("9eb9d97eb891216d55d203e2ecee801e", 1) != null) {
                        ASMUtils.getInterface("9eb9d97eb891216d55d203e2ecee801e", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    // Without "rawDataDic", the picker is skipped and the page gets a null result.
                    // sortDataDic may be null here.
                    if (rawDataDic == null) {
                        callBackToH5(command.getCallbackTagName(), null);
                    } else {
                        try {
                            final Dialog dialog = new Dialog(h5Activity, R.style.WheelPickerDialogStyle);
                            // The picker view is inflated from the layout and cast to
                            // CombWheelPickerView, and it is fully configured before the dialog
                            // shows it.
                            CombWheelPickerView mCombWheelPickerView = (CombWheelPickerView) View
                                    .inflate(h5Activity, R.layout.common_wheel_picker_layout, null);
                            mCombWheelPickerView.setMinimumWidth(2000);
                            mCombWheelPickerView.setWheelDataJSON(rawDataDic, sortDataDic);
                            mCombWheelPickerView
                                    .setOnWheelPickerCallback(new OnWheelPickerCallback() {
                                        @Override
                                        public void onWheelPickerCancel() {
                                            if (ASMUtils.getInterface("f7bb45b7da9dfe31dc5e3b98f4b04eb3", 1) != null) {
                                                ASMUtils.getInterface("f7bb45b7da9dfe31dc5e3b98f4b04eb3", 1).accessFunc(1, new Object[0], this);
                                                return;
                                            }
                                            // Each picker outcome answers the page before the
                                            // dialog is dismissed. Cancel answers null, and
                                            // success passes the selection map through as it is.
                                            callBackToH5(command.getCallbackTagName(), null);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onWheelPickerSuccess(
                                                Map<String, String> paramMap) {
                                            if (ASMUtils.getInterface("f7bb45b7da9dfe31dc5e3b98f4b04eb3", 2) != null) {
                                                ASMUtils.getInterface("f7bb45b7da9dfe31dc5e3b98f4b04eb3", 2).accessFunc(2, new Object[]{paramMap}, this);
                                                return;
                                            }
                                            callBackToH5(command.getCallbackTagName(), paramMap);
                                            dialog.dismiss();
                                        }
                                    });
                            // Refreshed after both the data and the callback are set, so the
                            // picker is drawn with the supplied data.
                            mCombWheelPickerView.updatePickerView();

                            WindowManager.LayoutParams layoutParams = dialog
                                    .getWindow().getAttributes();
                            layoutParams.x = 0;
                            layoutParams.y = -1000;
                            // The dialog window is pinned to the bottom of the screen with x 0.
                            layoutParams.gravity = Gravity.BOTTOM;
                            dialog.onWindowAttributesChanged(layoutParams);
                            // Touching outside the dialog or pressing back can dismiss it.
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);
                            dialog.setContentView(mCombWheelPickerView,
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            dialog.show();
                        } catch (Throwable e) {
                            // Any Throwable while building or showing the dialog is answered with
                            // a null result and logged with its message.
                            callBackToH5(command.getCallbackTagName(), null);
                            LogUtil.e("H5BusinessPlugin hybrid WheelViewPicker exception broke: " + e.getMessage());
                            return;
                        }
                    }
                }
            });
        }

    }

    @JavascriptInterface
    public void trackUBTJSLog(String params) {
        if (ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 13) != null) {
            ASMUtils.getInterface("1c6ba6653e9505321a7aecd7573e39e5", 13).accessFunc(13, new Object[]{params}, this);
            return;
        }
        // Runs on the calling thread; nothing is posted to mHandler.
        writeLog(params);
        final H5URLCommand command = new H5URLCommand(params);
        JSONObject paramsDict = command.getArgumentsDict();
        if (paramsDict != null) {
            String eventCode = paramsDict.optString("code", "");
            JSONObject tagsJson = paramsDict.optJSONObject("tags");
            // A missing "tags" becomes a null map, since JSONObjectToHashMap returns null for null
            // input.
            HashMap<String,String> tags = JSONObjectToHashMap(tagsJson);
            Map<String, String> map = UBTLogPrivateUtil.trackJSLog(eventCode, tags);
            // Only the "domain_lookup" event code gets an answer, carrying the map returned by
            // trackJSLog. All other codes are logged with no callback.
            if ("domain_lookup".equals(eventCode)) {
                callBackToH5(command.getCallbackTagName(), map);
            }
        }
    }

}
