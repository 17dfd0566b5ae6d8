/*
 * Bridges calls from web pages to native features, including sharing, status bar and window flags,
 * phone calls and SMS, clipboard, badge counts, locale matching, loading indicators, page timing
 * and downloadable UI resources. Most public methods are annotated as JavaScript interfaces, take
 * a JSON string or plain text, and either return a value to the page or delegate to shared
 * helpers. Results that finish later go back to the page by running a callback through the
 * WebViewOperationDelegate; the callback name is checked against CALLBACK_NAME first. Per-instance
 * state is the loading timeout, which is shared by startLoading and delayLoading.
 */
package com.ctrip.ct.model.hybird;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.leoma.model.ResourceUpdateBean;
import com.ctrip.ct.model.dto.Bar;
import com.ctrip.ct.model.dto.CustomResourceUpdate;
import com.ctrip.ct.model.helper.CommonPluginHelper;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.share.ShareOpenApp;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.wechat.WeChatApi;
import com.ctrip.ct.share.weibo.WeiboApi;
import com.ctrip.ct.share.wxwork.WXWorkApi;
import com.ctrip.ct.ui.presenter.SiteUpdatePresenter;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.BadgeUtils;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.CorpUBTLogUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.google.gson.reflect.TypeToken;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.common.CommonHolder;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5公共插件
 */
public class H5CommonPlugin {
    /**
     * Accepts only dotted identifiers such as "app.share.done" or "$cb"; text like "f()", "a.b;"
     * or "1x" fails. Only a plain function reference can then be joined to "(" + JSON + ")" and
     * run in the page.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * Timeout handed to the GIF loading view, starting at 10. Any positive "delay" sent to
     * startLoading or delayLoading replaces it, and the new value stays for later calls on this
     * instance.
     */
    private int loadingTimeOutDelay = 10;

    /**
     * Page-side delegate used to run JavaScript callbacks and to read and reset page load-timing
     * state.
     */
    private WebViewOperationDelegate wv;

    public H5CommonPlugin(WebViewOperationDelegate wv) {
        this.wv = wv;
    }

    /**
     * Returns false for null and for anything that does not match CALLBACK_NAME in full, so
     * callers can skip executeJS without a separate null check.
     */
    private static boolean isCallbackName(String name) {
        return name != null && CALLBACK_NAME.matcher(name).matches();
    }

    /**
     * Reads "style" and "hidden" from JSON. A missing key reads as 0 or false, which gives the
     * default colour with the status bar shown.
     */
    public void setStatusBarTheme(String data) {
        // When a dispatcher is found for this key and index, the call and its arguments go to it
        // and the body below does not run. The same guard opens every method in this class.
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",23) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",23).accessFunc(23,new Object[]{data},this);
            return;
        }

        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            int style = jsonObject.optInt("style");
            boolean hidden = jsonObject.optBoolean("hidden");
            Activity activity = CorpEngine.currentActivity();
            // Only style 0 picks the default colour. Any other number, such as 1 or 2, uses the
            // white-title-bar styling.
            if (style == 0) {
                CtripStatusBarUtil.setDefaultStatusBarColor(activity);
            } else {
                CtripStatusBarUtil.setStatusBarForWhiteTitleBar(activity);
            }
            Window mWindow = activity.getWindow();
            WindowManager.LayoutParams attributes = mWindow.getAttributes();
            // Showing the bar clears both FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and hiding
            // sets both. The window attributes are written back before the separate flag call, so
            // the two flags stay in step.
            if (!hidden) {
                attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mWindow.setAttributes(attributes);
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mWindow.setAttributes(attributes);
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When image, text and URL are all empty, only the target app is opened. Otherwise real
     * content is shared and the result is reported to the page later. Any exception sends
     * shareResult 101 to a valid callback.
     */
    @JavascriptInterface
    public void platformShare(String json) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",2) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",2).accessFunc(2,new Object[]{json},this);
            return;
        }

        //o_interface_platform_share
        CorpUBTLogUtil.logDevTrace("o_interface_platform_share", json);

        if (TextUtils.isEmpty(json)) return;
        String callback_tagname = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The callback name is read before the share model is parsed, so it is still known in
            // the catch block if a later step throws.
            callback_tagname = jsonObject.optString("callback_tagname");
            ShareOpenApp shareOpenApp = JsonUtils.fromJson(json, ShareOpenApp.class);
            if (TextUtils.isEmpty(shareOpenApp.getShareImg()) && TextUtils.isEmpty(shareOpenApp.getShareInfo()) && TextUtils.isEmpty(shareOpenApp.getShareUrl())) {
                // Platform codes 0 and 2 both open the WeChatApi target, 1 the WeiboApi one, 3
                // QQApi and 6 WXWorkApi. Any other code does nothing and sends no callback.
                switch (shareOpenApp.getPlatformShare()) {
                    case 0:
                    case 2:
                        WeChatApi.generate(CorpContextHolder.getContext()).openAPP();
                        break;
                    case 1:
                        // Only this branch catches its own exception. Failures from the other apps
                        // fall through to the outer catch, which reports 101.
                        try {
                            WeiboApi.generate(CorpContextHolder.getContext()).openApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        QQApi.generate(CorpContextHolder.getContext()).openAPP();
                        break;
                    case 6:
                        WXWorkApi.generate(CorpContextHolder.getContext()).openAPP();
                        break;
                    default:
                        break;
                }
            } else {
                ShareManager shareManager = new ShareManager(CorpContextHolder.getContext());
                ShareModel shareModel = new ShareModel(shareOpenApp.getShareTitle(), shareOpenApp.getShareInfo(), shareOpenApp.getShareUrl(), shareOpenApp.getShareImg());
                // When the page asked for a callback, the share manager's own result toast is
                // turned off, so the page handles the outcome itself.
                if (!TextUtils.isEmpty(callback_tagname)) {
                    shareModel.setShowResultToast(false);
                }
                // The lambda needs an effectively final copy, because callback_tagname is
                // reassigned inside the try.
                String finalCallback_tagname = callback_tagname;
                shareManager.doOneShare(shareModel, shareOpenApp.getShareType(), (shareResult, shareType, message) -> onPlatformShareDone(shareOpenApp, finalCallback_tagname, shareResult, shareType, message));
            }
        } catch (Exception e) {
            // Error path: the callback gets the fixed code 101, and only when a name was supplied
            // and it passes the identifier check.
            if (!TextUtils.isEmpty(callback_tagname) && isCallbackName(callback_tagname)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("shareResult", 101);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                wv.executeJS(callback_tagname + "(" + jsonObject + ")", null);
            }
        }
    }

    /**
     * Runs when the share manager reports an outcome. It first unregisters the
     * "Business.platform_share" handler from Leoma, then moves the logging and page callback to a
     * background thread.
     */
    private void onPlatformShareDone(ShareOpenApp mOpenApp, String callback_tagname, ShareResult shareResult, ShareType shareType, String message) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",32) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",32).accessFunc(32,new Object[]{mOpenApp,callback_tagname,shareResult,shareType,message},this);
            return;
        }
        Leoma.getInstance().removeHandlerFromMap("Business.platform_share");
        ThreadUtils.runOnBackgroundThread(() -> reportShareResult(shareResult, mOpenApp, callback_tagname));
    }

    private void reportShareResult(ShareResult result, ShareOpenApp mOpenApp, String callback_tagname) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",33) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",33).accessFunc(33,new Object[]{result,mOpenApp,callback_tagname},this);
            return;
        }

        // Logs the raw result value and the platform code before the result is mapped for the
        // page.
        Map<String, Object> params = new HashMap<>();
        params.put("share_result", result.getValue());
        params.put("platform", mOpenApp.getPlatformShare());
        UBTLogUtil.logDevTrace("o_h5_plugin_share_result", params);

        JSONObject jsonObject = new JSONObject();
        try {
            // The page code is 100 times the success value, plus the result's value, minus one. If
            // the success value is v and the result is success, this gives 101v - 1. Each other
            // result shifts the code by the difference between its value and v.
            jsonObject.put("shareResult", ShareResult.CTShareResultSuccess.getValue() * 100 + result.getValue() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the error path, there is no separate empty check here, because isCallbackName
        // already rejects null, and "" fails the pattern.
        if (isCallbackName(callback_tagname)) {
            wv.executeJS(callback_tagname + "(" + jsonObject + ")", null);
        }
    }

    /**
     * Copies "uid" into the global holder and into the action-log user ID. A JSON object without
     * "uid" sets both to an empty string, because optString returns "" when the key is absent.
     */
    @JavascriptInterface
    public void setUserId(String json) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",5) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",5).accessFunc(5,new Object[]{json},this);
            return;
        }
        //o_h5_plugin_setUserId
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_setUserId", json);

        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String uid = jsonObject.optString("uid");
            CommonHolder.USER_ID = uid;
            CtripActionLogUtil.updateUBTUserID(uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void callVoip(String number) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",7) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",7).accessFunc(7,new Object[]{number},this);
            return;
        }
        //o_h5_plugin_callVoip
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_callVoip", number);

        // Empty or null numbers are dropped after the trace is logged, so the log still records
        // blank requests.
        if (TextUtils.isEmpty(number)) return;
        CommonPluginHelper.callVOIP(number);
    }

    @JavascriptInterface
    public boolean isWXAppInstalled() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",1) != null) return (boolean) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",1).accessFunc(1,new Object[0],this);
        //o_h5_plugin_isWXAppInstalled
        UBTLogUtil.logDevTrace("o_h5_plugin_isWXAppInstalled", null);
        // generate is called twice. The first call only guards against a null instance before
        // isInstalled is asked on the second.
        return WeChatApi.generate(CorpContextHolder.getContext()) != null && WeChatApi.generate(CorpContextHolder.getContext()).isInstalled();
    }

    @JavascriptInterface
    public void sendSMS(String data) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",3);
        if (dispatcher != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",3).accessFunc(3,new Object[]{data},this);
            return;
        }
        //o_h5_plugin_sendSMS
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_sendSMS", data);

        // Starts with an empty list and empty text. If "phoneNumber" is missing or the JSON fails
        // to parse, DeviceUtils.sendSMS still runs with whatever was collected up to that point.
        List<String> mobileList = new ArrayList<>();
        String text = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("phoneNumber");
            text = jsonObject.optString("content");
            if (jsonArray != null) {
                mobileList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array entry goes through toString, so numeric entries such as
                    // 13800000000 become strings.
                    mobileList.add(jsonArray.get(i).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceUtils.sendSMS(mobileList, text);
    }

    @JavascriptInterface
    public void iconBadgeNumber(String data) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",6) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",6).accessFunc(6,new Object[]{data},this);
            return;
        }
        //o_interface_icon_badge
        CorpUBTLogUtil.logDevTrace("o_interface_icon_badge", data);

        if (TextUtils.isEmpty(data)) return;
        try {
            // The badge number is parsed only for this manufacturer, so other devices ignore the
            // input even when it is not numeric. Text such as "3a" is caught and ignored.
            if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                BadgeUtils.setHWBadge(Integer.parseInt(data));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void makeCall(String number) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",8) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",8).accessFunc(8,new Object[]{number},this);
            return;
        }
        //o_h5_plugin_makeCall
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_makeCall", number);

        if (TextUtils.isEmpty(number)) return;
        CommonPluginHelper.makeCall(number);
    }

    @JavascriptInterface
    public String syncCookie() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",9) != null) return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",9).accessFunc(9,new Object[0],this);
        // Returns the cookie string for the current home location, with no tracing.
        return CookieUtils.getHomeLocationCookie();
    }

    @JavascriptInterface
    public String syncEnvironment() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",10) != null) return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",10).accessFunc(10,new Object[0],this);
        return CommonPluginHelper.syncEnvironment();
    }

    @JavascriptInterface
    public void forceOpen(String corpPageURL) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",11) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",11).accessFunc(11,new Object[]{corpPageURL},this);
            return;
        }
        //o_h5_plugin_forceOpen
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_forceOpen", corpPageURL);

        // Empty URLs are ignored once the trace is written.
        if (TextUtils.isEmpty(corpPageURL)) return;
        CommonPluginHelper.forceOpen(corpPageURL);
    }

    @JavascriptInterface
    public String syncCorpSite(String data) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",12) != null) return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",12).accessFunc(12,new Object[]{data},this);
        //o_h5_plugin_syncCorpSite
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_syncCorpSite", data);

        // Passes the raw string on without an empty check, so any handling of null or blank input
        // lies in CommonPluginHelper.
        return CommonPluginHelper.syncCorpSite(data);
    }

    @JavascriptInterface
    public boolean allowAccessCRN() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",13) != null) return (boolean) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",13).accessFunc(13,new Object[0],this);
        //o_h5_plugin_allowAccessCRN
        UBTLogUtil.logDevTrace("o_h5_plugin_allowAccessCRN", null);

        return CommonPluginHelper.isAllowAccessCRN();
    }

    @JavascriptInterface
    public void copyPasteboard(String dataString) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",15) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",15).accessFunc(15,new Object[]{dataString},this);
            return;
        }

        if (TextUtils.isEmpty(dataString)) {
            return;
        }

        // The label "infoToCopy" is the ClipData description. The page only controls the text.
        // Nothing is copied when the clipboard service is unavailable.
        ClipboardManager clipboard = (ClipboardManager) CorpConfig.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("infoToCopy", dataString);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    @JavascriptInterface
    public String getAppInfo() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",14) != null) return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",14).accessFunc(14,new Object[0],this);
        UBTLogUtil.logDevTrace("o_h5_plugin_getAppInfo", null);
        return CommonPluginHelper.getAppInfo();
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",4) != null) return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",4).accessFunc(4,new Object[0],this);
        // Device information is returned as the string form of the object built by AppUtils.
        return AppUtils.getDeviceInfo().toString();
    }


    @JavascriptInterface
    public void switchLanguage(String language) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",18) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",18).accessFunc(18,new Object[]{language},this);
            return;
        }
        //o_h5_plugin_switchLanguage
        UBTLogUtil.logDevTrace("o_h5_plugin_switchLanguage", null);
        // The language string goes straight to the helper, without an empty check and without
        // being written to the trace.
        CommonPluginHelper.switchLanguage(language);
    }

    @JavascriptInterface
    public String appCacheSize(String input) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",17) != null) return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",17).accessFunc(17,new Object[]{input},this);
        //o_h5_plugin_appCacheSize
        UBTLogUtil.logDevTrace("o_h5_plugin_appCacheSize", null);
        // Both the input and the size string come from the helper. The trace records only that a
        // call was made.
        return CommonPluginHelper.appCacheSize(input);
    }

    @JavascriptInterface
    public void appClearCache() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",16) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",16).accessFunc(16,new Object[0],this);
            return;
        }
        //o_h5_plugin_appClearCache
        UBTLogUtil.logDevTrace("o_h5_plugin_appClearCache", null);
        CommonPluginHelper.appClearCache();
    }

    @JavascriptInterface
    public String getPushToken() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",19) != null) return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",19).accessFunc(19,new Object[0],this);
        //o_h5_plugin_getPushToken
        UBTLogUtil.logDevTrace("o_h5_plugin_getPushToken", null);
        return CommonPluginHelper.getPushToken();
    }

    @JavascriptInterface
    public void resUpdate(String data) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",20) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",20).accessFunc(20,new Object[]{data},this);
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Only a non-empty "api" path leads to a download. A forced request always downloads;
        // otherwise the download happens only when "ver" differs from the stored PREF_RES_VER,
        // which reads as "" before any successful update.
        ResourceUpdateBean resound = JsonUtils.fromJson(data, ResourceUpdateBean.class);
        if (TextUtils.isEmpty(resound.getApi())) {
            return;
        }
        if (resound.isForce()) {
            //强制更新
            getCustomResource(resound.getApi(), resound.getVer());
        } else {
            String targetVer = resound.getVer();
            // Example: stored "3" and incoming "4" starts a download, while incoming "3" is
            // skipped. The stored version changes only after a non-delete response in
            // getCustomResource.
            if (!targetVer.equals(SharedPrefUtils.getString("PREF_RES_VER", ""))) {
                getCustomResource(resound.getApi(), targetVer);
            }
        }
    }

    @JavascriptInterface
    public void siteUpdate() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",21) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",21).accessFunc(21,new Object[0],this);
            return;
        }

        //site切换
        SiteUpdatePresenter.start();
    }

    @JavascriptInterface
    public String getNetWorkStatus() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",22) != null) return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",22).accessFunc(22,new Object[0],this);
        // Returns {"status": <network type>}. putOpt skips a null value, so a null type gives
        // "{}".
        JSONObject networkJSONObject = new JSONObject();
        try {
            networkJSONObject.putOpt("status",NetworkStateUtil.getNetworkTypeInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return networkJSONObject.toString();
    }

    @JavascriptInterface
    public void setToken(String data) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",24) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",24).accessFunc(24,new Object[]{data},this);
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Only the presence of a non-empty "token" matters. Its value is not passed on, and
        // bindPushToken uses whatever token the rest of the app holds.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String token = jsonObject.optString("token");
            if (!TextUtils.isEmpty(token)) {
                HttpApis.bindPushToken();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Supported locale tags in language-COUNTRY form. Their order decides the fallback in
     * systemLanguage, because the first entry with a matching language wins when there is no exact
     * match.
     */
    private static final String LOCALE_LIB = "zh-CN,en-US,ja-JP,ko-KR,fr-FR,de-DE,es-ES,ru-RU,zh-HK,en-HK,en-SG,ms-MY,id-ID,th-TH,en-AU,vi-VN,tl-PH,zh-TW,it-IT,en-GB,"
            + "pl-PL,tr-TR,pt-BR,en-MY,el-GR,nl-NL,en-IL,en-SA,en-AE";

    @JavascriptInterface
    public String systemLanguage(String data) {

        IChangeDispatcher dispatcher = ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c", 25);
        if (dispatcher != null)
            return (String) ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c", 25).accessFunc(25, new Object[]{data}, this);
        // Reads the primary locale, using the first entry of the locale list on API 24 and later
        // and the older single-locale field below that.
        String[] localeArray = LOCALE_LIB.split(",");
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = CorpContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = CorpContextHolder.getContext().getResources().getConfiguration().locale;
        }
        String country = locale.getCountry();
        String language = locale.getLanguage();
        String FullLocale = language + "-" + country;

        // first entry with the same language, replaced by an exact language-country match
        String match = null;
        // A prefix match is kept only if nothing was chosen before, and an exact match replaces it
        // and stops the loop. Example: en-CA returns en-US, zh-TW returns zh-TW (exact match beats
        // zh-CN), and a language not in the list returns null.
        for (String s : localeArray) {
            if (s.startsWith(locale.getLanguage())) {
                if (TextUtils.isEmpty(match)) {
                    match = s;
                }
            }
            if (s.equals(FullLocale)) {
                match = s;
                break;
            }
        }
        return match;
    }

    @JavascriptInterface
    public void startLoading(String data) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",28) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",28).accessFunc(28,new Object[]{data},this);
            return;
        }

        // A positive "delay" updates the shared timeout. An empty body or a delay of 0 or less
        // keeps the last value, so an earlier call's delay carries over.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int delay = jsonObject.optInt("delay", 0);
                if (delay > 0) {
                    loadingTimeOutDelay = delay;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Activity activity = CorpEngine.currentActivity();
        // The loading view is shown only on a live BaseCorpActivity. The trace is written for any
        // live activity and skipped when none is current or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof BaseCorpActivity) {
                ((BaseCorpActivity) activity).showGifLoadingView(true,loadingTimeOutDelay);
            }
            CtripActionLogUtil.logDevTrace("o_interface_start_loading", data);
        }
    }

    @JavascriptInterface
    public void delayLoading(String data) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",26) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",26).accessFunc(26,new Object[]{data},this);
            return;
        }

        // Only changes the timeout that the next startLoading will use. The code here does not
        // touch a loading view that is already showing.
        CtripActionLogUtil.logDevTrace("o_interface_delay_loading", null);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int delay = jsonObject.optInt("delay", 0);
                if (delay > 0) {
                    loadingTimeOutDelay = delay;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void closePage() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",29) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",29).accessFunc(29,new Object[0],this);
            return;
        }

        Activity activity = CorpEngine.currentActivity();
        // Finishes whatever activity CorpEngine currently reports, not necessarily the one hosting
        // this web view.
        activity.finish();
    }

    @JavascriptInterface
    public void closeLoading() {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",27) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",27).accessFunc(27,new Object[0],this);
            return;
        }
        Activity activity = CorpEngine.currentActivity();
        // Hides the loading view only on a live BaseCorpActivity, and logs only when some live
        // activity is current.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof BaseCorpActivity) {
                ((BaseCorpActivity) activity).hideGifLoadingView();
            }
            CtripActionLogUtil.logDevTrace("o_interface_close_loading", null);
        }
    }

    @JavascriptInterface
    public void trackRenderTime(String data) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",30) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",30).accessFunc(30,new Object[]{data},this);
            return;
        }

        //o_h5_page_load_time
        try {
            // Tracking must be enabled on the delegate, and it is switched off after one report,
            // so each enabled period sends at most one load time.
            if (!wv.isTrackLoadTimeEnable()) return;
            if (TextUtils.isEmpty(data)) return;

            JSONObject jsonObject = new JSONObject(data);
            String pageCode = jsonObject.optString("pageCode", "");
            long finishTime = jsonObject.optLong("finishTime", 0);

            long startTime = wv.getStartLoadTime();
            Map<String, String> map = new HashMap<>();
            map.put("pageCode", pageCode);
            map.put("pageUrl", wv.getLoadUrl());
            map.put("isDirectConnect", String.valueOf(wv.isDirectConnect()));
            // The load time is the page-sent finishTime minus the delegate's recorded start.
            // Example: start 1000 and finish 1850 give "850".
            map.put("loadTime", String.valueOf(finishTime - startTime));
            CtripActionLogUtil.logDevTrace("o_h5_page_load_time", map);
            wv.setTrackLoadTimeEnable(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Called only from resUpdate. It fetches the resource description from the given API path on
     * the current home-location domain and writes it into the custom-resource preferences
     * asynchronously.
     */
    private static void getCustomResource(String customURL, String ver) {
        if (ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",31) != null) {
            ASMUtils.getInterface("8dd888e852f35e3e2fa787f729d3593c",31).accessFunc(31,new Object[]{customURL,ver},null);
            return;
        }

        String url = HttpUtils.concatAPItoDomain(customURL, CorpEngine.homeLocation().toString());
        CorpLog.d("getCustomResource", url);
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, null), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                if (ASMUtils.getInterface("78ed6d37f9f7807d3e4db66baf1a7e40",1) != null) {
                    ASMUtils.getInterface("78ed6d37f9f7807d3e4db66baf1a7e40",1).accessFunc(1,new Object[]{response},this);
                    return;
                }

                // Only an HTTP 200 response with a body is applied. Other responses leave both the
                // preferences and the stored version unchanged.
                if (response != null && response.statusCode == 200 && response.responseBean != null) {
                    CorpLog.d("getCustomResource", "Get Custom Resource Success");
                    NetworkResponse<CustomResourceUpdate> networkResponse = JsonUtils.fromJson(response.responseBean.toString(), new TypeToken<NetworkResponse<CustomResourceUpdate>>() {
                    });
                    CustomResourceUpdate data = networkResponse.getResponse();
                    SharedPreferences sp = SharedPrefUtils.getCustomResourcePref();
                    // A delete flag wipes every custom resource but leaves PREF_RES_VER untouched.
                    // After that, a later non-forced resUpdate with the old version still matches
                    // and is skipped.
                    if (data.isDeleteNativeResource()) {
                        sp.edit().clear().apply();
                    } else {
                        // Only non-empty image values and colour values above zero overwrite
                        // earlier entries. Keys missing from the response keep their old values
                        // rather than being removed.
                        SharedPreferences.Editor editor = sp.edit();
                        //loading图替换
                        if (!TextUtils.isEmpty(data.getLoading())) {
                            editor.putString("loading", data.getLoading());
                        }
                        //bar默认图标替换
                        Bar bar = data.getBar();
                        if (bar != null) {
                            if (!TextUtils.isEmpty(bar.getBack())) {
                                editor.putString("back", bar.getBack());
                            }
                            if (!TextUtils.isEmpty(bar.getClose())) {
                                editor.putString("close", bar.getClose());
                            }
                            if (!TextUtils.isEmpty(bar.getHome())) {
                                editor.putString("home", bar.getHome());
                            }
                            if (bar.getBackground() > 0) {
                                editor.putString("background", String.valueOf(bar.getBackground()));
                            }
                            if (bar.getForeground() > 0) {
                                editor.putString("foreground", String.valueOf(bar.getForeground()));
                            }
                            if (bar.getForegroundS() > 0) {
                                editor.putString("foregroundS", String.valueOf(bar.getForegroundS()));
                            }

                        }
                        // The version is recorded after the editor is applied, so a stored version
                        // always comes after a successful merge.
                        editor.apply();
                        SharedPrefUtils.putString("PREF_RES_VER", ver);
                    }
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                // Errors are only passed to a found dispatcher. Otherwise nothing is logged and no
                // state changes, so the next non-forced update with the same version will try
                // again.
                if (ASMUtils.getInterface("78ed6d37f9f7807d3e4db66baf1a7e40",2) != null) {
                    ASMUtils.getInterface("78ed6d37f9f7807d3e4db66baf1a7e40",2).accessFunc(2,new Object[]{error},this);
                }
            }

        });
    }
}
