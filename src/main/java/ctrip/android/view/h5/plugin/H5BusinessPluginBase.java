/*
 * Bridges JavaScript calls from a hybrid web page to native services. Each @JavascriptInterface
 * method takes a command URL and parses it into an H5URLCommand, which supplies the arguments and
 * a callback tag; the method does its work and replies through callBackToH5 under that tag. Most
 * handlers post their work to mHandler, so replies and dialogs run on that handler's thread rather
 * than the WebView's bridge thread. Contact picking spans two calls: chooseContactFromAddressbook
 * stores the callback tag in a field, and callbackAddressToHybrid later reads it. Business jobs
 * are looked up by type through HybridConfig, and their results come back through
 * callbackBusinessResultToH5, which turns result codes into error strings.
 */
package ctrip.android.view.h5.plugin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.ui.wheel.CombWheelPickerView;
import ctrip.android.basebusiness.ui.wheel.OnWheelPickerCallback;
import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;
import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.util.ContactPermissionUtil;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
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
 * Besides the bridge methods, the class implements H5BusinessEventListener. The fragment or web
 * view it registers with can then push events, such as a picked contact Uri, back into it.
 */
public class H5BusinessPluginBase extends H5Plugin implements H5BusinessEventListener {

    /**
     * 原生选择联系人传递给H5的Callback
     */
    private String chooseContactFromAddressbookCallbackName = null;
    /**
     * Wall-clock time in milliseconds of the last accepted showPickerView call, used by its 500 ms
     * guard. The initial 0 lets the first call through.
     */
    private long mPickerLastTime = 0;

    /**
     * The no-argument constructor leaves the target unset; the other two pass the web view or
     * fragment on to H5Plugin.
     */
    public H5BusinessPluginBase() {
    }

    public H5BusinessPluginBase(H5WebView h5view) {
        super(h5view);
    }

    public H5BusinessPluginBase(H5Fragment fragment) {
        super(fragment);
    }

    @Override
    public void init(H5Fragment fragment) {
        // When ASMUtils returns a handler for this class key and index 1, the fragment is handed
        // to accessFunc and the registration below is skipped. Every method below starts with the
        // same check under its own index.
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 1) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 1).accessFunc(1, new Object[]{fragment}, this);
            return;
        }
        // Registering as the fragment's business event listener is what lets
        // callbackAddressToHybrid and the other listener methods be reached from the fragment
        // side.
        fragment.setBusinessEventListener(this);
    }

    @Override
    public void init(H5WebView h5view) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 2) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 2).accessFunc(2, new Object[]{h5view}, this);
            return;
        }
        // The same registration, for a plugin bound directly to a web view instead of a fragment.
        h5view.setBusinessEventListener(this);
    }

    @Override
    public void clear() {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 3) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.clear();
    }

    /**
     * Flattens a JSON object into text values with optString and a fallback of "". A number 3
     * becomes "3", and every key is kept. Null input returns null rather than an empty map. Only
     * trackUBTJSLog uses this converter.
     */
    private static HashMap<String, String> JSONObjectToHashMap(JSONObject metaSource) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 18) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 18).accessFunc(18, new Object[]{metaSource}, null);
        }
        if (metaSource == null)
            return null;
        HashMap<String, String> meta = new HashMap<>();
        Iterator keys = metaSource.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            meta.put(key, metaSource.optString(key, ""));
        }
        return meta;
    }

    /**
     * These static entry points take the plugin explicitly. The anonymous runnables and listeners
     * below call them with H5BusinessPluginBase.this to reach the private converters and the
     * result callback.
     */
    public static HashMap jsonToMap(H5BusinessPluginBase plugin, JSONObject userInfo) {
        return plugin.getMapFromJson(userInfo);
    }


    /**
     * The returned map holds text values built with toString, in a HashMap declared with Object
     * values. The raw return type lets callers assign it to HashMap<String, String> under an
     * unchecked warning.
     */
    public static HashMap jsonToStringMap(H5BusinessPluginBase plugin, JSONObject userInfo) {
        return plugin.hashMapFromJSONObject(userInfo);
    }

    public static void forwardBusinessResult(H5BusinessPluginBase plugin, String sequenceId, String callbackTagName,
                                             H5BusinessJob.eBusinessResultCode businessResultCode, JSONObject jsonResult, String errorDesc) {
        // Called from the business job listener in doBusinessJob to route each job result through
        // the error-folding logic below.
        plugin.callbackBusinessResultToH5(sequenceId, callbackTagName, businessResultCode, jsonResult, errorDesc);
    }

    /**
     * 回调业务执行结果给H5侧
     */
    private void callbackBusinessResultToH5(String sequenceId, String callbackTagName,
                                            H5BusinessJob.eBusinessResultCode businessResultCode, JSONObject jsonResult, String errorDesc) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 23) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 23).accessFunc(23, new Object[]{sequenceId, callbackTagName, businessResultCode, jsonResult, errorDesc}, this);
            return;
        }
        // An empty or null tag means there is nowhere to reply, so the result is dropped without
        // any call to the page.
        if (StringUtil.emptyOrNull(callbackTagName))
            return;
        // A null result is replaced by an empty object, so sequenceId is always echoed back with
        // the reply.
        if (jsonResult == null)
            jsonResult = new JSONObject();
        try {
            jsonResult.put("sequenceId", sequenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Error text is chosen by priority: explicit errorDesc first, then a non-success code,
        // then success with a null error. An errorDesc of "timeout" gives "(-204)timeout" whatever
        // the code is. BusinessResultCode_Faild with an empty errorDesc gives the -203 message. A
        // null code is not the success constant, so it reaches getBusinessResultCodeDesc and the
        // page gets "" as its error.
        if (!StringUtil.emptyOrNull(errorDesc)) {
            callbackToH5InMainThread(callbackTagName, ("(-204)" + errorDesc), jsonResult);
        } else if (businessResultCode != H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess) {
            callbackToH5InMainThread(callbackTagName, getBusinessResultCodeDesc(businessResultCode), jsonResult);
        } else {
            callbackToH5InMainThread(callbackTagName, null, jsonResult);
        }
    }

    private void callbackToH5InMainThread(final String callbackTagName, final String errorDesc, final JSONObject jsonResult) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 24) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 24).accessFunc(24, new Object[]{callbackTagName, errorDesc, jsonResult}, this);
            return;
        }
        // The reply is posted through mHandler instead of being sent directly, because the job
        // listener can report from whatever thread the job uses. callBackToH5 then runs on the
        // handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("24948dfb6411742ff6e927406d54120e", 1) != null) {
                    ASMUtils.getInterface("24948dfb6411742ff6e927406d54120e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                callBackToH5(callbackTagName, errorDesc, jsonResult);
            }
        });
    }

    private String getBusinessResultCodeDesc(H5BusinessJob.eBusinessResultCode businessResultCode) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 25) != null) {
            return (String) ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 25).accessFunc(25, new Object[]{businessResultCode}, this);
        }
        // Only the two known failure codes map to prefixed messages. Null, or any other code,
        // yields "" rather than null.
        if (businessResultCode == null)
            return "";
        String errorDesc = "";
        if (businessResultCode == H5BusinessJob.eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist)
            errorDesc = "(-202) businessCode不支持";
        else if (businessResultCode == H5BusinessJob.eBusinessResultCode.BusinessResultCode_Faild)
            errorDesc = "(-203) 业务处理失败";
        return errorDesc;
    }

    @NonNull
    private HashMap<String, Object> getMapFromJson(JSONObject userInfo) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 15) != null) {
            return (HashMap<String, Object>) ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 15).accessFunc(15, new Object[]{userInfo}, this);
        }
        // Copies every entry with its raw JSON value, so nested JSONObject, JSONArray and
        // JSONObject.NULL values are kept as they are. It never returns null; an absent object
        // gives an empty map. If get throws, the loop stops and the entries copied so far are
        // returned.
        HashMap<String, Object> map = new HashMap<>();
        if (userInfo != null) {
            Iterator<String> infoKeys = userInfo.keys();
            if (infoKeys != null) {
                try {
                    while (infoKeys.hasNext()) {
                        String key = infoKeys.next();
                        Object value = userInfo.get(key);
                        map.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    private HashMap<String, Object> hashMapFromJSONObject(JSONObject userInfo) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 19) != null) {
            return (HashMap<String, Object>) ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 19).accessFunc(19, new Object[]{userInfo}, this);
        }
        // Unlike getMapFromJson, null input returns null here rather than an empty map.
        if (userInfo == null)
            return null;
        HashMap<String, Object> map = new HashMap<>();
        if (userInfo != null) {
            Iterator<String> infoKeys = userInfo.keys();
            if (infoKeys != null) {
                try {
                    while (infoKeys.hasNext()) {
                        String key = infoKeys.next();
                        // toString turns nested objects and arrays into JSON text and
                        // JSONObject.NULL into "null", so every value in the map is a String.
                        String value = userInfo.get(key).toString();
                        map.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 从联系人Uri获取联系人信息JSONArray Wrapper Object
     */
    public static JSONObject wrapContactJson(Context context, Uri contactData) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 13) != null) {
            return (JSONObject) ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 13).accessFunc(13, new Object[]{context, contactData}, null);
        }
        JSONObject dataA = new JSONObject();
        try {

            // ContactsUtil yields a map whose "username" and "tel" entries become the reply. The
            // name is added with putOpt, so a null name leaves the "name" key out. The number
            // becomes the single element of phoneList under the key "电话", giving a shape like
            // {"name":…, "phoneList":[{"电话":…}]}.
            Map<String, String> constactMap = ContactsUtil.getConstactNameAndNum(context, contactData);
            dataA.putOpt("name", constactMap.get("username"));
            String tel = constactMap.get("tel");
            JSONArray phonelist = new JSONArray();
            final JSONObject phone = new JSONObject();
            phone.put("电话", tel);
            phonelist.put(phone);
            dataA.put("phoneList", phonelist);
        } catch (JSONException e) {
            // On a JSON failure the partly filled object is still returned and logged below.
            e.printStackTrace();
            LogUtil.d("H5BusinessPlugin", "callbackAddressToHybrid()--->JSON Exception");
        }
        LogUtil.d("H5BusinessPlugin", "callbackAddressToHybrid()--->JSON :" + dataA.toString());
        return dataA;
    }

    @Override
    public void readSMS(final H5URLCommand urlCommand) {
        // Without a handler from the dispatcher, this listener method has no body and sends
        // nothing to the page.
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 11) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 11).accessFunc(11, new Object[]{urlCommand}, this);
        }
    }

    @Override
    public void emptyInvoiceTitleCallback() {
        // Same as readSMS: only the dispatcher path performs any work here.
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 9) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 9).accessFunc(9, new Object[0], this);
        }
    }

    @Override
    public void readContact() {
        // This is what the contact permission dialog's confirm button calls. In this class only
        // the dispatcher path acts, so picking a contact depends on a handler or an override.
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 12) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 12).accessFunc(12, new Object[0], this);
        }
    }

    @Override
    public void getDeviceInfoByFragment(final H5URLCommand urlCommand) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 10) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 10).accessFunc(10, new Object[]{urlCommand}, this);
            return;
        }
        // Replies with H5BusinessJob's device info and no error. This is also the granted branch
        // of getDeviceInfo's permission request.
        callBackToH5(urlCommand.getCallbackTagName(), H5BusinessJob.getDeviceInfo());
    }

    /**
     * 直接选择联系人
     */
    @JavascriptInterface
    public void chooseContactFromAddressbook(String CommandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 8) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 8).accessFunc(8, new Object[]{CommandUrl}, this);
            return;
        }
        writeLog(CommandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(CommandUrl);
        // The tag is saved before the dialog opens, because the picked contact arrives later
        // through callbackAddressToHybrid, which has no access to this command.
        chooseContactFromAddressbookCallbackName = urlCommand.getCallbackTagName();
        // Without an activity no dialog is shown, and the page never receives a reply for this
        // request.
        if (h5Activity != null) {
            ContactPermissionUtil.showPermissionDialog(h5Activity, new IBaseDialogInterface.IbuttonOnClickListener() {

                @Override
                public void onClick() {
                    if (ASMUtils.getInterface("c54e5aa62702748af1383e6fc07aedd0", 1) != null) {
                        ASMUtils.getInterface("c54e5aa62702748af1383e6fc07aedd0", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    H5BusinessPluginBase.this.readContact();
                }
            }, new IBaseDialogInterface.IbuttonOnClickListener() {

                @Override
                public void onClick() {
                    if (ASMUtils.getInterface("adcaf09650d6e608122f404c490b57d7", 1) != null) {
                        ASMUtils.getInterface("adcaf09650d6e608122f404c490b57d7", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Declining the dialog replies at once under this command's tag with "No
                    // Permissions" and no data.
                    callBackToH5(urlCommand.getCallbackTagName(), "No Permissions", null);
                }
            });
        }


    }

    @Override
    public void callbackAddressToHybrid(Uri contactData) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 4) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 4).accessFunc(4, new Object[]{contactData}, this);
            return;
        }
        // A null Uri still answers the stored tag, with no data, so the page's pending callback is
        // resolved.
        if (contactData == null) {
            callBackToH5(chooseContactFromAddressbookCallbackName, null);
            return;
        }
        // h5Activity serves as the Context for the contacts lookup.
        JSONObject addressBookInfo = wrapContactJson(h5Activity, contactData);
        callBackToH5(chooseContactFromAddressbookCallbackName, addressBookInfo);
    }

    /**
     * 获取Android设备信息
     */
    @JavascriptInterface
    public void getDeviceInfo(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 5) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 5).accessFunc(5, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        // Besides the final local captured by the callback, the command is stored in the inherited
        // urlCommand field.
        final H5URLCommand urlCommand = this.urlCommand = new H5URLCommand(commandUrl);
        // Requests READ_PHONE_STATE on the activity currently returned by HybridConfig. The
        // outcome arrives asynchronously in one of the two callbacks below.
        CTPermissionHelper.requestPermissions(HybridConfig.getHybridBusinessConfig().getCurrentActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, true, new CTPermissionHelper.CTPermissionCallback() {

            @Override
            public void onPermissionCallback(String[] permissionNames, CTPermissionHelper.PermissionResult[] permissionResults) {
                if (ASMUtils.getInterface("c0544aeef26b5bfef3d834875d520a22", 1) != null) {
                    ASMUtils.getInterface("c0544aeef26b5bfef3d834875d520a22", 1).accessFunc(1, new Object[]{permissionNames, permissionResults}, this);
                    return;
                }
                // Only the first name and result are checked, which matches the single permission
                // requested. Null or empty arrays count as denied. For example, [READ_PHONE_STATE]
                // with PERMISSION_GRANTED leads to getDeviceInfoByFragment, while
                // PERMISSION_DENIED replies "No Permissions".
                if (permissionNames != null && permissionNames.length > 0 && permissionResults != null && permissionResults.length > 0) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissionNames[0]) && permissionResults[0].grantResult == PackageManager.PERMISSION_GRANTED) {
                        getDeviceInfoByFragment(urlCommand);
                    } else {
                        callBackToH5(urlCommand.getCallbackTagName(), "No Permissions", null);
                    }
                } else {
                    callBackToH5(urlCommand.getCallbackTagName(), "No Permissions", null);
                }
            }

            @Override
            public void onPermissionsError(String message, String[] permissionNames, CTPermissionHelper.PermissionResult[] permissionResults) {
                if (ASMUtils.getInterface("c0544aeef26b5bfef3d834875d520a22", 2) != null) {
                    ASMUtils.getInterface("c0544aeef26b5bfef3d834875d520a22", 2).accessFunc(2, new Object[]{message, permissionNames, permissionResults}, this);
                    return;
                }
                // A permission error is logged and answered like a denial.
                LogUtil.e(TAG, "onPermissionsError----" + message);
                callBackToH5(urlCommand.getCallbackTagName(), "No Permissions", null);
            }
        });

    }


    /**
     * 发送UBT（用户访问行为分析）埋点信息到UBT（用户访问行为分析）
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void sendUBTEvent(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 14) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 14).accessFunc(14, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        // @JavascriptInterface methods are called on a WebView thread, not the UI thread, so the
        // logging and the reply are posted to mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("485fdb97e225ff5790a4ab400409a94e", 1) != null) {
                    ASMUtils.getInterface("485fdb97e225ff5790a4ab400409a94e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject json = urlCommand.getArgumentsDict();
                // A command without arguments logs nothing and sends no reply.
                if (json != null) {
                    String code = json.optString("code", "");
                    // This handler reads the "userInfo" object with raw values through jsonToMap,
                    // while the other UBT handlers read "tags" as text values. A missing userInfo
                    // gives an empty map, and a missing code becomes "".
                    final JSONObject tags = json.optJSONObject("userInfo");
                    HashMap userInfo = jsonToMap(H5BusinessPluginBase.this, tags);
                    UBTLogUtil.logAction(code, userInfo);
                    // The success reply is sent only after logAction returns.
                    callBackToH5(urlCommand.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     * 发送UBT（用户访问行为分析）埋点信息到UBT（用户访问行为分析）
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void sendUBTLog(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 16) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 16).accessFunc(16, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("e0359cbce6132d09a0a2d45fc854bfd4", 1) != null) {
                    ASMUtils.getInterface("e0359cbce6132d09a0a2d45fc854bfd4", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject json = urlCommand.getArgumentsDict();
                // Whenever arguments are present, the tags are converted and the page gets a
                // success reply. No arguments means no reply.
                if (json != null) {
                    final JSONObject tags = json.optJSONObject("tags");
                    HashMap<String, String> userInfo = jsonToStringMap(H5BusinessPluginBase.this, tags);
                    callBackToH5(urlCommand.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     * 发送UBT（用户访问行为分析）自定义的Metrics指标信息到UBT（用户访问行为分析）
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void sendUBTMetrics(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 21) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 21).accessFunc(21, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("95b8b175157fc4ad94b2d06a4a538e71", 1) != null) {
                    ASMUtils.getInterface("95b8b175157fc4ad94b2d06a4a538e71", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject json = urlCommand.getArgumentsDict();
                if (json != null) {
                    final JSONObject tags = json.optJSONObject("tags");
                    // A missing metricsName becomes "". A missing or non-numeric numValue becomes
                    // 0, so {"metricsName":"m"} logs metric m with 0.0. Missing tags turn into a
                    // null map, not an empty one.
                    String metricsName = json.optString("metricsName", "");
                    double numValue = json.optDouble("numValue", 0);
                    HashMap<String, String> userInfo = jsonToStringMap(H5BusinessPluginBase.this, tags);
                    UBTLogUtil.logMetric(metricsName, numValue, userInfo);
                    callBackToH5(urlCommand.getCallbackTagName(), null);
                }
            }
        });
    }

    /**
     * 发送UBT（用户访问行为分析）埋点信息到UBT（用户访问行为分析）
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void sendUBTTrace(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 20) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 20).accessFunc(20, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1ae52b19a3b65ef58157eb3465076231", 1) != null) {
                    ASMUtils.getInterface("1ae52b19a3b65ef58157eb3465076231", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject json = urlCommand.getArgumentsDict();
                if (json != null) {
                    final JSONObject tags = json.optJSONObject("tags");
                    // A missing traceName becomes "". As with metrics, missing tags pass a null
                    // map to logTrace.
                    String traceName = json.optString("traceName", "");
                    HashMap<String, String> userInfo = jsonToStringMap(H5BusinessPluginBase.this, tags);
                    UBTLogUtil.logTrace(traceName, userInfo);
                    callBackToH5(urlCommand.getCallbackTagName(), null);
                }
            }
        });
    }

    @JavascriptInterface
    public void trackUBTJSLog(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 17) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 17).accessFunc(17, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        // Unlike the other UBT handlers, this one runs entirely on the calling bridge thread
        // without going through mHandler.
        JSONObject json = urlCommand.getArgumentsDict();
        if (json != null) {
            final String code = json.optString("code", "");
            final JSONObject tags = json.optJSONObject("tags");
            // Tags are converted with optString defaults, so every value sent to trackJSLog is
            // text, and absent tags give null.
            HashMap<String, String> userInfo = JSONObjectToHashMap(tags);

            Map<String, String> trackData = UBTLogPrivateUtil.trackJSLog(code, userInfo);
            // Only the "domain_lookup" code gets a reply, carrying the map returned by trackJSLog.
            // Every other code is tracked with no reply.
            if ("domain_lookup".equals(code)) {
                callBackToH5(urlCommand.getCallbackTagName(), trackData);
            }
        }
    }

    @JavascriptInterface
    public void checkAppPackageInfo(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 7) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 7).accessFunc(7, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        // Replies immediately with no data, without reading any arguments.
        callBackToH5(urlCommand.getCallbackTagName(), null);
    }

    /**
     * 验证码插件
     */
    @JavascriptInterface
    public void readVerificationCodeFromSMS(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 6) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 6).accessFunc(6, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        // The command is stored in the inherited urlCommand field as well as in the local.
        final H5URLCommand urlCommand = this.urlCommand = new H5URLCommand(commandUrl);
        JSONObject dataA = new JSONObject();
        try {
            // The reply always carries verificationCode set to an empty string. The catch only
            // absorbs the checked exception that put declares.
            dataA.put("verificationCode", "");
        } catch (Exception e) {
        }
        callBackToH5(urlCommand.getCallbackTagName(), dataA);
    }

    /**
     * 显示时间卡
     */
    @JavascriptInterface
    public void selectDate(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 29) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 29).accessFunc(29, new Object[]{commandUrl}, this);
            return;
        }
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        // Arguments are parsed on the bridge thread; the dialog itself is built inside the posted
        // runnable.
        final JSONObject argumentsDict = urlCommand.getArgumentsDict();
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("b8335e643cea24c8a501694916d98bd3", 1) != null) {
                    ASMUtils.getInterface("b8335e643cea24c8a501694916d98bd3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Each field is parsed in its own try, so one bad value keeps its default without
                // losing the rest. Missing years stay 0, a missing date stays -1 (meaning now),
                // and a missing title stays "". Years go through Integer.parseInt, so a value like
                // "20x0" also falls back to 0.
                int minDisplayYear = 0;
                int maxDisplayYear = 0;
                long date = -1L;
                try {
                    minDisplayYear = Integer.parseInt(argumentsDict.getString("minDisplayYear"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    maxDisplayYear = Integer.parseInt(argumentsDict.getString("maxDisplayYear"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    date = argumentsDict.getLong("date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String title = "";
                try {
                    title = argumentsDict.getString("title");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //打开时间卡
                Calendar minCalendar = Calendar.getInstance();
                // minCalendar keeps today's month, day and time but takes minDisplayYear, so a
                // missing minimum yields year 0.
                minCalendar.set(Calendar.YEAR, minDisplayYear);

                Calendar maxCalendar = Calendar.getInstance();
                // The maximum is applied only when it is positive and above the minimum. For
                // example, min 1950 and max 2030 give that range, while max 1940 with min 1950
                // leaves maxCalendar at the current moment.
                if (maxDisplayYear > minDisplayYear && maxDisplayYear > 0) {
                    maxCalendar.set(Calendar.YEAR, maxDisplayYear);
                }

                Calendar currentCalendar = Calendar.getInstance();
                // date is in milliseconds, and -1 marks it as absent, in which case the picker
                // starts at now.
                if (date != -1)
                    currentCalendar.setTimeInMillis(date);
                final CtripWheelDatePickDialog wheeldialog = new CtripWheelDatePickDialog(h5Activity, currentCalendar, minCalendar, maxCalendar,
                        new CtripWheelDatePickDialog.OnDateChangedListener() {

                            @Override
                            public void birthDateChanged(int year, int month, int day) {
                                if (ASMUtils.getInterface("97af4e4889a83500da10d33efed47ee9", 1) != null) {
                                    ASMUtils.getInterface("97af4e4889a83500da10d33efed47ee9", 1).accessFunc(1, new Object[]{year, month, day}, this);
                                    return;
                                }
                                Calendar calendar = Calendar.getInstance();
                                // The picker reports a 1-based month while Calendar months are
                                // 0-based, so month 3 is set as index 2. Hour, minute and second
                                // come from the current time, so the resulting millis are not
                                // midnight.
                                calendar.set(year, month - 1, day);
                                Long currentDate = calendar.getTimeInMillis();
                                // Multiplying by 1.0 sends the millis to the page as a double
                                // rather than a Long.
                                callBackToH5(urlCommand.getCallbackTagName(), currentDate * 1.0);
                            }
                        });
                wheeldialog.setTitle(title);
                wheeldialog.show();
            }

        });
    }

    @JavascriptInterface
    public void getMobileConfig(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 28) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 28).accessFunc(28, new Object[]{commandUrl}, this);
            return;
        }
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        final JSONObject argumentsDict = urlCommand.getArgumentsDict();
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("87892e6ee6af405f40595a9a8018b0fb", 1) != null) {
                    ASMUtils.getInterface("87892e6ee6af405f40595a9a8018b0fb", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                String category = null;
                try {
                    // A missing category, or no arguments at all, leaves category null, which
                    // leads to the -404 reply below.
                    if (argumentsDict != null) {
                        category = argumentsDict.getString("category");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (StringUtil.emptyOrNull(category)) {
                    callBackToH5(urlCommand.getCallbackTagName(), "(-404)category参数为空", null);
                    return;
                }
                CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory(category);
                HashMap<String, String> restParamHashMap = new HashMap<>();
                // The reply always contains a "content" key. For an unknown category the value is
                // null rather than the key being absent.
                if (mobileConfigModel != null) {
                    restParamHashMap.put("content", mobileConfigModel.configContent);
                    callBackToH5(urlCommand.getCallbackTagName(), restParamHashMap);
                } else {
                    restParamHashMap.put("content", null);
                    callBackToH5(urlCommand.getCallbackTagName(), restParamHashMap);
                }
            }
        });
    }

    /**
     * 预拉取CRN Instance
     */
    @JavascriptInterface
    public void preloadCRNInstanceForBusiness(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 30) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 30).accessFunc(30, new Object[]{commandUrl}, this);
            return;
        }
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        final JSONObject argumentsDict = urlCommand.getArgumentsDict();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a0e4f72dbe663dca28fdc34d2120df0b", 1) != null) {
                    ASMUtils.getInterface("a0e4f72dbe663dca28fdc34d2120df0b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (argumentsDict == null) {
                    return;
                }
                try {
                    // A missing crnUrl throws JSONException, and the preload is skipped. A URL
                    // that CRNURL rejects is ignored silently. No path sends a reply to the page.
                    String crnUrl = argumentsDict.getString("crnUrl");
                    boolean isShared = argumentsDict.optBoolean("isShared", false);
                    if (CRNURL.isCRNURL(crnUrl)) {
                        CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL(crnUrl), isShared);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用于展示Picker，目前只提供WheelPicker
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void showPickerView(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 27) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 27).accessFunc(27, new Object[]{commandUrl}, this);
            return;
        }

        // This guard drops calls that arrive within 500 ms of the last accepted one. If the last
        // accepted call was at 10000 ms, a call at 10300 is dropped and one at 10600 is accepted
        // and becomes the new mark. Dropped calls leave the mark unchanged and get no reply.
        if (System.currentTimeMillis() - mPickerLastTime < 500) {//控制500毫秒之内点一次就阻止
            return;
        }
        mPickerLastTime = System.currentTimeMillis();

        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        JSONObject argumentsDict = urlCommand.getArgumentsDict();
        // Without arguments no dialog is shown and no reply is sent. sortDataDic may be null and
        // is passed to the picker as it is.
        if (argumentsDict != null) {
            final JSONObject rawDataDic = argumentsDict.optJSONObject("rawDataDic");
            final JSONObject sortDataDic = argumentsDict.optJSONObject("sortDataDic");

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("45043fb21f3eb60bcfd5c4342e320b05", 1) != null) {
                        ASMUtils.getInterface("45043fb21f3eb60bcfd5c4342e320b05", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // With no rawDataDic there is nothing to show, so the page gets a null reply
                    // at once.
                    if (rawDataDic == null) {
                        callBackToH5(urlCommand.getCallbackTagName(), null);
                        return;
                    }
                    try {
                        final Dialog wheelDialog = new Dialog(h5Activity, R.style.WheelPickerDialogStyle);
                        final CombWheelPickerView wheelPickerView = (CombWheelPickerView) View
                                .inflate(h5Activity, R.layout.common_wheel_picker_layout, null);
                        // The minimum width and the MATCH_PARENT content width together stretch
                        // the picker across the dialog.
                        wheelPickerView.setMinimumWidth(2000);
                        wheelPickerView.setWheelDataJSON(rawDataDic, sortDataDic);
                        wheelPickerView.setOnWheelPickerCallback(new OnWheelPickerCallback() {
                            @Override
                            public void onWheelPickerSuccess(Map<String, String> dic) {
                                if (ASMUtils.getInterface("dffcbc722c168653202291def15e5c5e", 2) != null) {
                                    ASMUtils.getInterface("dffcbc722c168653202291def15e5c5e", 2).accessFunc(2, new Object[]{dic}, this);
                                    return;
                                }
                                // On selection, the chosen values map is the reply. The dialog is
                                // dismissed after the reply in both the success and cancel
                                // outcomes.
                                callBackToH5(urlCommand.getCallbackTagName(), dic);
                                wheelDialog.dismiss();
                            }

                            @Override
                            public void onWheelPickerCancel() {
                                if (ASMUtils.getInterface("dffcbc722c168653202291def15e5c5e", 1) != null) {
                                    ASMUtils.getInterface("dffcbc722c168653202291def15e5c5e", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                callBackToH5(urlCommand.getCallbackTagName(), null);
                                wheelDialog.dismiss();
                            }
                        });
                        wheelPickerView.updatePickerView();

                        Window mWindow = wheelDialog.getWindow();
                        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
                        // With BOTTOM gravity the dialog is anchored to the bottom edge of the
                        // screen. x and y act as offsets from that anchor.
                        layoutParams.x = 0;//x,y表示偏移量
                        layoutParams.y = -1000;
                        layoutParams.gravity = Gravity.BOTTOM;//设置对话框位置为屏幕底部
                        // onWindowAttributesChanged applies the edited parameters to the dialog
                        // window before it is shown.
                        wheelDialog.onWindowAttributesChanged(layoutParams);
                        wheelDialog.setCanceledOnTouchOutside(true);
                        wheelDialog.setCancelable(true);
                        wheelDialog.setContentView(wheelPickerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        wheelDialog.show();
                    } catch (Throwable ex) {
                        callBackToH5(urlCommand.getCallbackTagName(), null);
                        LogUtil.e("H5BusinessPlugin hybrid WheelViewPicker exception broke: " + ex.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 业务专属的H5web-native交互插件
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void doBusinessJob(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 22) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 22).accessFunc(22, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("0377603de406f74036360169bbc9973b", 1) != null) {
                    ASMUtils.getInterface("0377603de406f74036360169bbc9973b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject json = urlCommand.getArgumentsDict();
                if (json != null) {
                    // Defaults are businessType 0, an empty businessCode and an empty sequenceId.
                    // The sequenceId is echoed back in every result so the page can tell replies
                    // apart.
                    int businessType = json.optInt("businessType", 0);
                    String businessCode = json.optString("businessCode", "");
                    final String sequenceId = json.optString("sequenceId", "");
                    JSONObject jsonParam = json.optJSONObject("jsonParam");
                    H5BusinessJob businessJob = null;
                    // A job is looked up only when jsonParam is an object. A missing jsonParam
                    // therefore ends in the -201 error even when the type has a job.
                    if (jsonParam != null) {
                        businessJob = HybridConfig.getHybridBusinessConfig().getBusinessJob(businessType);
                    }
                    if (businessJob != null) {
                        try {
                            // The job runs once; its listener forwards the code, result and error,
                            // together with the captured sequenceId and tag, through
                            // forwardBusinessResult to callbackBusinessResultToH5.
                            businessJob.doBusinessJob(businessCode, h5Fragment, jsonParam, new H5BusinessJob.BusinessResultListener() {
                                @Override
                                public void businessResult(H5BusinessJob.eBusinessResultCode businessResultCode, JSONObject jsonResult, String errorDesc) {
                                    if (ASMUtils.getInterface("f6944d404d3781992787ed3decc98c0d", 1) != null) {
                                        ASMUtils.getInterface("f6944d404d3781992787ed3decc98c0d", 1).accessFunc(1, new Object[]{businessResultCode, jsonResult, errorDesc}, this);
                                        return;
                                    }
                                    forwardBusinessResult(H5BusinessPluginBase.this, sequenceId, urlCommand.getCallbackTagName(), businessResultCode, jsonResult, errorDesc);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            forwardBusinessResult(H5BusinessPluginBase.this, sequenceId, urlCommand.getCallbackTagName(), H5BusinessJob.eBusinessResultCode.BusinessResultCode_Faild, null, null);
                        }
                    } else {
                        callBackToH5(urlCommand.getCallbackTagName(), "(-201) businessType不支持", null);
                    }
                }
            }

        });
    }

    /**
     * 取AB实验的实验参数
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void getABTestingInfo(String commandUrl) {
        if (ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 26) != null) {
            ASMUtils.getInterface("8bafe5366311200e882673cb5229a97d", 26).accessFunc(26, new Object[]{commandUrl}, this);
            return;
        }
        writeLog(commandUrl);
        final H5URLCommand urlCommand = new H5URLCommand(commandUrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("3c0bd3a45a74385924e03c563d0f4ea5", 1) != null) {
                    ASMUtils.getInterface("3c0bd3a45a74385924e03c563d0f4ea5", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject json = urlCommand.getArgumentsDict();
                // abTestResult stays null when there are no arguments or no matching model, and
                // the page then gets a null reply.
                JSONObject abTestResult = null;
                if (json != null) {
                    String expCode = json.optString("expCode", "");
                    JSONObject statisticsMetaSource = json.optJSONObject("statisticsMeta");
                    HashMap statisticsMeta = null;
                    // When statisticsMeta is absent, null is passed on to the manager instead of
                    // an empty map.
                    if (statisticsMetaSource != null) {
                        statisticsMeta = new HashMap();
                        Iterator keys = statisticsMetaSource.keys();
                        while (keys.hasNext()) {
                            String rawKey = (String) keys.next();
                            // Keys are trimmed in the map, but the value is read under the key as
                            // written, so " a " is kept as "a" with its value.
                            String key = rawKey.trim();
                            try {
                                Object value = statisticsMetaSource.get(rawKey);
                                statisticsMeta.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A missing expCode is passed on as "".
                    CtripABTestingManager.CtripABTestResultModel ctripABTestingModel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(expCode, statisticsMeta);
                    if (ctripABTestingModel != null) {
                        abTestResult = new JSONObject();
                        try {
                            // Reply fields use capitalised names. If a put fails, the fields added
                            // before it are kept and the partial object is still sent.
                            abTestResult.put("ExpCode", ctripABTestingModel.expCode);
                            abTestResult.put("BeginTime", ctripABTestingModel.beginTime);
                            abTestResult.put("EndTime", ctripABTestingModel.endTime);
                            abTestResult.put("ExpVersion", ctripABTestingModel.expVersion);
                            abTestResult.put("ExpDefaultVersion", ctripABTestingModel.expDefaultVersion);
                            abTestResult.put("State", ctripABTestingModel.state);
                            abTestResult.put("Attrs", ctripABTestingModel.attrs);
                            abTestResult.put("ExpResult", ctripABTestingModel.expResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callBackToH5(urlCommand.getCallbackTagName(), abTestResult);
            }
        });
    }
}
