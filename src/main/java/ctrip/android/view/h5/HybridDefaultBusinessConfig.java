/*
 * Provides a fallback HybridConfig.HybridBusinessConfig whose only real work is
 * getHybridInitParams, which gathers device, app, screen and environment data into a JSONObject
 * for H5 pages. Every other hook answers with a neutral value (false, null or "_Ctrip_") or does
 * nothing, so login, plugins, cookies, sharing, downloads, file choosing and extra headers are all
 * off while this class is in use. Each method first asks ASMUtils.getInterface for a dispatcher
 * under its own index. When one is returned, the method passes its arguments to that dispatcher's
 * accessFunc, with booleans boxed as Byte 1 or 0, and returns that result instead.
 */
package ctrip.android.view.h5;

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

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.util.H5Util;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridDefaultBusinessConfig implements HybridConfig.HybridBusinessConfig {
    /**
     * Reports a logged-out member whenever no dispatcher answers.
     */
    @Override
    public boolean isMemberLogin() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 10) != null) {
            return (boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 10).accessFunc(10, new Object[0], this);
        }
        return false;
    }

    /**
     * A null context yields null rather than an empty object. Otherwise every value goes into one
     * JSONObject: timestamp and platform are stored as strings, the timestamp being milliseconds
     * from CtripTime, while isPad, screenWidth and screenHeight keep their typed values.
     */
    @Override
    public JSONObject getHybridInitParams(android.content.Context context) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 5) != null) {
            return (JSONObject) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 5).accessFunc(5, new Object[]{context}, this);
        }
        if (context == null) {
            return null;
        }
        //额外的H5容器数据
        JSONObject ext = new JSONObject();
        // One try block covers every put, so a JSONException stops the filling at that key. Keys
        // added before it stay, later ones are missing, and the object is still returned.
        try {
            // Device-identifying fields, from device through deviceOSVersion, are added only when
            // privacy-restricted mode is off. sourceId, the app version fields, clientID and the
            // screen data below are added in either mode.
            if (!FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
                //设备名称
                ext.put("device", Build.BRAND + "_" + DeviceUtil.getDeviceModel());
                //系统版本
                ext.put("osVersion", "Android_" + android.os.Build.VERSION.SDK_INT);
                //是否pad
                ext.put("isPad", DeviceUtil.isTablet());
                //IMEI
                ext.put("imei", DeviceUtil.getTelePhoneIMEI());
                //IMSI
                ext.put("imsi", DeviceUtil.getTelePhoneIMSI());
                //MAC地址
                ext.put("mac", DeviceUtil.getMacAddress());
                //Android ID
                ext.put("androidId", DeviceUtil.getAndroidID());
                //网络状态
                ext.put("networkStatus", NetworkStateUtil.getNetworkTypeInfo());
                //设备是否root
                ext.put("isJailBreak", DeviceUtil.isRoot());
                //设备版本号
                ext.put("deviceOSVersion", android.os.Build.VERSION.RELEASE);
            }
            //SourceID
            ext.put("sourceId", AppInfoConfig.getSourceId());
            //当前时间(时间戳)
            ext.put("timestamp", "" + CtripTime.getCurrentCalendar().getTimeInMillis());
            //客户端类型,2=>Android
            ext.put("platform", "2");
            //App的版本号
            ext.put("version", H5Util.getAppVersion(context));
            //App内部版本
            ext.put("versionCode", AppInfoConfig.getAppInnerVersionCode());
            //包名
            ext.put("appId", context.getPackageName());
            //AppID
            ext.put("ctripAppId", AppInfoConfig.getAppId());
            //clientID
            ext.put("clientID", ClientID.getClientID());
            //系统ID
            ext.put("systemCode", AppInfoConfig.getSystemCode());
            //内部版本号
            ext.put("internalVersion", AppInfoConfig.getAppInnerVersionCode());

            // Width and height are taken from the given context's own resources, in pixels.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            //screenwidth 屏幕宽度，单位像素
            ext.put("screenWidth", displayMetrics.widthPixels);
            //screenHeight 屏幕高度，单位像素
            ext.put("screenHeight", displayMetrics.heightPixels);
            // isPreProduction, holding the environment code, is present only outside the
            // production environment, so its absence marks production. env carries the environment
            // name in every case.
            if (!Env.isProductEnv()) {
                //非生产环境时的环境代码
                ext.put("isPreProduction", Env.getNetworkEnvType().getCode());
            }
            //env 字段
            ext.put("env", Env.getNetworkEnvType().getName());
            //是否使用SOTP替代HTTP请求发送 值：true or false
            ext.put("isUseSOTPSendHTTPRequest", CtripAppHttpSotpManager.isHttpToTcpEnabled());
            // This key uses underscores, unlike the camel-case keys above, and must be read under
            // exactly that name.
            ext.put("status_bar_height", CtripStatusBarUtil.getStatusBarHeight(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext;
    }

    /**
     * Leaves mPlugins unchanged, so no host plugins are added.
     */
    @Override
    public void addPlugins(Object activity, H5WebView webView, List<H5Plugin> mPlugins) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 3) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 3).accessFunc(3, new Object[]{activity, webView, mPlugins}, this);
            return;
        }
        return;
    }

    /**
     * Performs no cookie work without a dispatcher.
     */
    @Override
    public void checkToSetCookie() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 2) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 2).accessFunc(2, new Object[0], this);
            return;
        }
        return;
    }

    /**
     * The callback is never invoked here, so a caller waiting on it gets no answer.
     */
    @Override
    public void getMessageBoxMsgStatus(android.content.Context context, boolean Default, HybridConfig.MessageBoxStatusCallback callback) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 14) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 14).accessFunc(14, new Object[]{context, new Byte(Default ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }
    }

    /**
     * Nothing is cleared without a dispatcher.
     */
    @Override
    public void clearMessageBoxMsg() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 15) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 15).accessFunc(15, new Object[0], this);
            return;
        }

    }


    /**
     * Returns false without calling proceed or cancel on handler; usehttpdns is not read.
     */
    @Override
    public boolean handleWebViewSSLError(SslErrorHandler handler, boolean usehttpdns) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 1) != null) {
            return (boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 1).accessFunc(1, new Object[]{handler, new Byte(usehttpdns ? (byte) 1 : (byte) 0)}, this);
        }
        return false;
    }

    @Override
    public boolean defaultHideNavBar() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 17) != null) {
            return (boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 17).accessFunc(17, new Object[0], this);
        }
        return false;
    }

    @Override
    public String useragentAppName() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 16) != null) {
            return (String) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 16).accessFunc(16, new Object[0], this);
        }
        return "_Ctrip_";
    }

    /**
     * Callers receive null here and must check for it before using an activity.
     */
    @Override
    public Activity getCurrentActivity() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 18) != null) {
            return (Activity) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 18).accessFunc(18, new Object[0], this);
        }
        return null;
    }

    /**
     * Neither opens a chooser nor calls filePathCallback.
     */
    @Override
    public void openImageChooser(Activity activity, ValueCallback<Uri[]> filePathCallback) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 8) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 8).accessFunc(8, new Object[]{activity, filePathCallback}, this);
            return;
        }
        return;
    }

    /**
     * Returns false without touching filePathCallback or the chooser params.
     */
    @Override
    public boolean onShowFileChooser(H5Fragment h5Fragment, WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 25) != null) {
            return (boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 25).accessFunc(25, new Object[]{h5Fragment, webView, filePathCallback, fileChooserParams}, this);
        }
        return false;
    }

    @Override
    public boolean getEnableWebviewZoom() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 13) != null) {
            return (boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 13).accessFunc(13, new Object[0], this);
        }
        return false;
    }

    /**
     * Returns null rather than an empty map, so callers must check before adding headers.
     */
    @Override
    public Map<String, String> getAdditionalHttpHeaders(String url) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 21) != null) {
            return (Map<String, String>) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 21).accessFunc(21, new Object[]{url}, this);
        }
        return null;
    }

    /**
     * No job exists for any jobId, negative ones included.
     */
    @Override
    public H5BusinessJob getBusinessJob(int jobId) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 20) != null) {
            return (H5BusinessJob) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 20).accessFunc(20, new Object[]{new Integer(jobId)}, this);
        }
        return null;
    }

    @Override
    public boolean isHomeCreated() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 7) != null) {
            return (boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 7).accessFunc(7, new Object[0], this);
        }
        return false;
    }

    /**
     * Returns false for any data, null included, since the map is never read.
     */
    @Override
    public boolean blockUBTLogByProductName(Map<String, ?> data) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 22) != null) {
            return (boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 22).accessFunc(22, new Object[]{data}, this);
        }
        return false;
    }

    @Override
    public String getExtSourceId() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 6) != null) {
            return (String) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 6).accessFunc(6, new Object[0], this);
        }
        return null;
    }

    /**
     * Ignores all three arguments, so nothing is downloaded.
     */
    @Override
    public void downloadFile(String url, String userAgent, String contentDisposition) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 12) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 12).accessFunc(12, new Object[]{url, userAgent, contentDisposition}, this);
            return;
        }
    }

    /**
     * Ignores every argument, so no share happens and callback and bridgeId go unused.
     */
    @Override
    public void commonShare(Activity activity, String url, String jsonData, String callback, String bridgeId) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 11) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 11).accessFunc(11, new Object[]{activity, url, jsonData, callback, bridgeId}, this);
            return;
        }
    }

    /**
     * Returns null, so no test class is available.
     */
    @Override
    public Class getH5TestClazz() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 9) != null) {
            return (Class) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 9).accessFunc(9, new Object[0], this);
        }
        return null;
    }

    /**
     * The key and value are dropped, not stored anywhere.
     */
    @Override
    public void putUserData(Context context, String key, String value) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 4) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 4).accessFunc(4, new Object[]{context, key, value}, this);
            return;
        }
    }

    /**
     * Yields null, in line with isMemberLogin reporting no login.
     */
    @Override
    public String getUserId() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 19) != null) {
            return (String) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 19).accessFunc(19, new Object[0], this);
        }
        return null;
    }

    /**
     * Both listener getters return null, so callers must treat a missing listener as a normal
     * case.
     */
    @Override
    public H5Fragment.IH5FragmentWebChromeClientListener getH5FragmentChromeClientListener() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 24) != null) {
            return (H5Fragment.IH5FragmentWebChromeClientListener) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 24).accessFunc(24, new Object[0], this);
        }
        return null;
    }

    @Override
    public H5WebView.IH5WebViewClientListener getH5WebviewClientListener() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 23) != null) {
            return (H5WebView.IH5WebViewClientListener) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 23).accessFunc(23, new Object[0], this);
        }
        return null;
    }
}
