/*
 * Supplies the default business hooks that the hybrid web layer calls through
 * HybridConfigV2.HybridBusinessConfig: sharing, message-box status, user and activity lookup, web
 * view listeners, file handling and the init parameters handed to pages. Every method first asks
 * ASMUtils for an interface under one fixed key and the method's own index. When one is returned,
 * the arguments and this instance go to accessFunc, its result is cast back, and the local body
 * never runs. Otherwise the method falls back to a no-op or a neutral value such as false or null.
 * Only getHybridInitParams does real work, building a JSON object from device, app and environment
 * state.
 */
package ctrip.android.view.h5v2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.util.H5Util;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve every caller; each method uses its own index from 1
 * to 26 with the shared key, and giving two methods the same index would send both to the same
 * forwarded handler.
 */
public class HybridDefaultBusinessConfigV2 implements HybridConfigV2.HybridBusinessConfig {

    @Override
    public void commonShare(Activity activity, String shareTitle, String shareContent, String shareUrl, String shareImgURL) {
        // The interface is looked up twice, once to test and once to call; with a handler the five
        // share arguments go to accessFunc, without one sharing does nothing.
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 11) != null) {
            ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 11).accessFunc(11, new Object[]{activity, shareTitle, shareContent, shareUrl, shareImgURL}, this);
        }
    }

    @Override
    public void getMessageBoxMsgStatus(Context context, boolean isForMessageBoxPage, HybridConfigV2.MessageBoxStatusCallback callback) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 14) != null) {
            // The boolean travels as a Byte of 1 or 0 in the argument array; on the fallback path
            // the callback is never invoked, so a caller waiting on it gets no status.
            ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 14).accessFunc(14, new Object[]{context, new Byte(isForMessageBoxPage ? (byte) 1 : (byte) 0), callback}, this);
        }
    }

    @Override
    public void clearMessageBoxMsg() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 15) != null) {
            ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 15).accessFunc(15, new Object[0], this);
        }
    }

    @Override
    public String useragentAppName() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 16) != null) {
            return (String) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 16).accessFunc(16, new Object[0], this);
        }
        // Fallback user-agent app token; callers always get this fixed non-null string when
        // nothing is forwarded.
        return "_Ctrip_";
    }

    @Override
    public boolean blockUBTLogByProductName(Map<String, ?> map) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 23) != null) {
            // The forwarded result is cast straight to Boolean and unboxed, so the handler must
            // return a Boolean.
            return ((Boolean) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 23).accessFunc(23, new Object[]{map},this)).booleanValue() ;
        }
        // By default no log is blocked, whatever product names the map holds.
        return false;
    }

    @Override
    public boolean defaultHideNavBar() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 17) != null) {
            return ((Boolean) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 17).accessFunc(17, new Object[0],this)).booleanValue() ;
        }
        // Default keeps the navigation bar visible.
        return false;
    }

    @Override
    public void correctCurrentActivity(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 19) != null) {
            ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 19).accessFunc(19, new Object[]{activity},this);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 18) != null) {
            return (Activity) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 18).accessFunc(18, new Object[0],this);
        }
        // Without a forwarded handler no current activity is known, so callers must handle null.
        return null;
    }

    @Override
    public String getUserId() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 20) != null) {
            return (String) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 20).accessFunc(20, new Object[0],this);
        }
        // No user id is available on the fallback path.
        return null;
    }

    @Override
    public H5BusinessJob getBusinessJob(int jobType) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 21) != null) {
            // jobType is boxed into an Integer so it fits the Object argument array.
            return (H5BusinessJob) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 21).accessFunc(21, new Object[]{new Integer(jobType)},this);
        }
        return null;
    }

    @Override
    public void checkToSetCookie() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 2) != null) {
            ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 2).accessFunc(2, new Object[0],this);
            // The early return keeps the empty fallback body from running after forwarding; the
            // fallback sets no cookie.
            return;
        }

    }

    @Override
    public JSONObject getHybridInitParams(Context context) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 5) != null) {
            // A forwarded handler builds the whole object itself and none of the fields below are
            // added.
            return (JSONObject) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 5).accessFunc(5, new Object[]{context},this);
        }
        // A null context gives null rather than an empty object, because package name, version and
        // display metrics all read from it.
        if (context == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {

            // Device model, OS level, tablet flag, IMEI, IMSI, MAC, Android ID, network type and
            // root state are added only when the base info provider reports privacy-restricted
            // mode off; in restricted mode the object still carries the app, screen and
            // environment fields below.
            if (!FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
                object.put("device", Build.BRAND + "_" + DeviceUtil.getDeviceModel());
                // Prefixes the API level, so SDK_INT 29 gives Android_29, while deviceOSVersion
                // below carries the release string instead.
                object.put("osVersion", "Android_" + Build.VERSION.SDK_INT);
                object.put("isPad", DeviceUtil.isTablet());
                object.put("imei", DeviceUtil.getTelePhoneIMEI());
                object.put("imsi", DeviceUtil.getTelePhoneIMSI());
                object.put("mac", DeviceUtil.getMacAddress());
                object.put("androidId", DeviceUtil.getAndroidID());
                object.put("networkStatus", NetworkStateUtil.getNetworkTypeInfo());
                object.put("isJailBreak", DeviceUtil.isRoot());
                object.put("deviceOSVersion", Build.VERSION.RELEASE);
            }
            object.put("sourceId", AppInfoConfig.getSourceId());
            // Milliseconds from the shared time utility's calendar, turned into a string by
            // concatenation rather than stored as a number.
            object.put("timestamp", CtripTime.getCurrentCalendar().getTimeInMillis() + "");
            // platform is the same fixed string on every call, independent of the device.
            object.put("platform", "2");
            object.put("version", H5Util.getAppVersion(context));
            // versionCode and internalVersion below carry the same inner version code under two
            // keys.
            object.put("versionCode", AppInfoConfig.getAppInnerVersionCode());
            object.put("appId", context.getPackageName());
            object.put("ctripAppId", AppInfoConfig.getAppId());
            object.put("clientID", ClientID.getClientID());
            object.put("systemCode", AppInfoConfig.getSystemCode());
            object.put("internalVersion", AppInfoConfig.getAppInnerVersionCode());
            // Width and height are raw pixels from this context's display metrics, not
            // density-independent units.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            object.put("screenWidth", displayMetrics.widthPixels);
            object.put("screenHeight", displayMetrics.heightPixels);
            // isPreProduction is present only outside the production environment and holds the env
            // type's code, while env below is always present and holds its name.
            if (!Env.isProductEnv()) {
                object.put("isPreProduction", Env.getNetworkEnvType().getCode());
            }
            object.put("env", Env.getNetworkEnvType().getName());
            object.put("isUseSOTPSendHTTPRequest", CtripAppHttpSotpManager.isHttpToTcpEnabled());
            object.put("status_bar_height", CtripStatusBarUtil.getStatusBarHeight(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public boolean isHomeCreated() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 7) != null) {
            // Default reports the home screen as not created.
            return ((Boolean) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 7).accessFunc(7, new Object[0],this)).booleanValue() ;
        }
        return false;
    }

    @Override
    public boolean isMemberLogin() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 10) != null) {
            // Without forwarding callers treat the user as not logged in.
            return ((Boolean) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 10).accessFunc(10, new Object[0],this)).booleanValue() ;
        }
        return false;
    }

    @Override
    public boolean handleWebViewSSLError(SslErrorHandler sslErrorHandler, boolean showAlertDialog) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 1) != null) {
            // The fallback returns false and neither proceeds nor cancels sslErrorHandler, leaving
            // the error for the caller; showAlertDialog is only used when forwarded.
            return ((Boolean) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 1).accessFunc(1, new Object[]{sslErrorHandler, new Byte(showAlertDialog ? (byte) 1 : (byte) 0)},this)).booleanValue() ;
        }
        return false;
    }

    @Override
    public boolean getEnableWebviewZoom() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 13) != null) {
            // Zoom is disabled by default.
            return ((Boolean) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 13).accessFunc(13, new Object[0],this)).booleanValue() ;
        }
        return false;
    }

    @Override
    public Class getH5TestClazz() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 9) != null) {
            // No test class is supplied by default.
            return (Class) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 9).accessFunc(9, new Object[0],this);
        }
        return null;
    }

    @Override
    public List<H5Plugin> getH5Plugins(Object object, H5WebView h5WebView) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 3) != null) {
            // The raw List from accessFunc is returned unchecked as List<H5Plugin>; without
            // forwarding the caller gets null rather than an empty list.
            return (List) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 3).accessFunc(3, new Object[]{object, h5WebView},this);
        }
        return null;
    }

    @Override
    public void putUserData(Context context, String key, String Data) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 4) != null) {
            // The fallback stores nothing, so key and Data are dropped.
            ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 4).accessFunc(4, new Object[]{context, key, Data},this);
            return;
        }

    }

    @Override
    public String getExtSourceId() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 6) != null) {
            // No external source id is known by default.
            return (String) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 6).accessFunc(6, new Object[0],this);
        }
        return null;
    }

    @Override
    public void openImageChooser(Activity currentActivity, ValueCallback<Uri[]> callback) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 8) != null) {
            // Without forwarding no chooser opens and the callback is never invoked.
            ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 8).accessFunc(8, new Object[]{currentActivity,callback},this);
            return;
        }

    }

    @Override
    public void downloadFile(String url, String userAgent, String contentDisposition) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 12) != null) {
            // The fallback starts no download.
            ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 12).accessFunc(12, new Object[]{url,userAgent,contentDisposition},this);
            return;
        }

    }

    @Override
    public Map<String, String> getAdditionalHttpHeaders(String url) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 22) != null) {
            // Null means no extra headers are added for this url.
            return (Map) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 22).accessFunc(22, new Object[]{url},this);
        }
        return null;
    }


    @Override
    public H5FragmentWebChromeClientListener getH5FragmentChromeClientListener() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 25) != null) {
            // No chrome client listener is supplied by default.
            return (H5FragmentWebChromeClientListener) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 25).accessFunc(25, new Object[0],this);
        }
        return null;
    }

    @Override
    public H5WebViewClientListener getH5WebviewClientListener() {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 24) != null) {
            // No web view client listener is supplied by default.
            return (H5WebViewClientListener) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 24).accessFunc(24, new Object[0],this);
        }
        return null;
    }

    @Override
    public boolean onShowFileChooser(Activity activity, WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 26) != null) {
            // The fallback returns false and never touches filePathCallback.
            return ((Boolean) ASMUtils.getInterface("cb6a43b218d24e43e9deead81927c89a", 26).accessFunc(26, new Object[]{activity,webView,filePathCallback,fileChooserParams},this)).booleanValue() ;
        }
        return false;
    }
}
