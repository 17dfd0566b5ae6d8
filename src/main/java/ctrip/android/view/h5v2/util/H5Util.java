/*
 * Static helpers for the hybrid WebView screens. They switch a WebView to software rendering on
 * certain devices, read the app version, find a host's H5Fragment, report network state as JSON,
 * query the process and top activity, decide whether a request may load given the page it comes
 * from, and bring up the home page when only one screen is open. Every method first asks
 * ASMUtils.getInterface for a handler under one shared key and its own index; when one exists, the
 * call is forwarded through accessFunc and the body below is skipped. The class keeps no state of
 * its own.
 */
package ctrip.android.view.h5v2.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Util {

    /**
     * 在miui6与某些8.1.0 mi8设备上 禁用硬件加速
     */
    @SuppressLint("NewApi")
    public static void disableHardwareAccOnMiui6(WebView webView) {
        // When a handler is present, the WebView is handed to it and the device check below never
        // runs.
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 10) != null) {
            ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 10).accessFunc(10, new Object[]{webView}, null);
            return;
        }
        try {
            // 通过反射获得ro.miui.ui.version.name
            Method getString = Build.class.getDeclaredMethod("getString", String.class);
            getString.setAccessible(true);
            String miuiVersionName = (String) getString.invoke(null, "ro.miui.ui.version.name");

            List<String> mi8DevicesWithAndroid81 = new ArrayList<>();
            mi8DevicesWithAndroid81.add("MI 8 UD");
            mi8DevicesWithAndroid81.add("MI 8");
            mi8DevicesWithAndroid81.add("MI 8 SE");

            // Software rendering applies when the MIUI version name is exactly V6, or when the
            // model is one of the three listed and the release is exactly 8.1.0; for example,
            // model MI 8 on release 9 does not match.
            if ("V6".equals(miuiVersionName) ||
                    (mi8DevicesWithAndroid81.contains(Build.MODEL) &&"8.1.0".equals(Build.VERSION.RELEASE))) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppVersion(Context mContext) {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 2) != null) {
            return (String) ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 2).accessFunc(2, new Object[]{mContext}, null);
        }
        // Stays empty when the context is null or the package lookup fails.
        String appVersion = "";
        if (mContext != null) {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi;

            try {
                pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                // A version name such as 7.5.0ctch1 is reported as 7.5.0; replace removes every
                // occurrence of the suffix, not only the trailing one.
                if (pi.versionName.endsWith("ctch1"))
                    appVersion = pi.versionName.replace("ctch1", "");
                else {
                    appVersion = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                LogUtil.e("H5Util", "getAppVersion exception.", ex);
            }
        }
        return appVersion;
    }

    public static H5Fragment getH5Fragment(Context context) {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 9) != null) {
            return (H5Fragment) ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 9).accessFunc(9, new Object[]{context}, null);
        }
        H5Fragment h5Fragment = null;
        // An H5Container exposes its fragment directly, while any other FragmentActivity is
        // searched and the first H5Fragment in its support fragment list wins; every other context
        // gives null.
        if (context instanceof H5Container) {
            h5Fragment = ((H5Container) context).h5Fragment;
        } else if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.getSupportFragmentManager() == null) {
                return null;
            }
            List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
            if (fragmentList != null && !fragmentList.isEmpty()) {
                for (Fragment fragment : fragmentList
                ) {
                    if (fragment instanceof H5Fragment) {
                        h5Fragment = (H5Fragment) fragment;
                        break;
                    }
                }
            }
        }
        return h5Fragment;
    }

    public static JSONObject getNetworkInfo() {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 3) != null) {
            return (JSONObject) ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 3).accessFunc(3, new Object[0], null);
        }
        // Both values are read from NetworkStateUtil at call time, so the JSON always has the two
        // keys hasNetwork and networkType.
        boolean isNetWorkAvailable = NetworkStateUtil.checkNetworkState();
        String networkType = NetworkStateUtil.getNetworkTypeInfo();

        JSONObject netWorkResp = new JSONObject();
        try {
            netWorkResp.put("hasNetwork", isNetWorkAvailable);
            netWorkResp.put("networkType", networkType);
        } catch (JSONException e) {
            LogUtil.e("H5Util", "getNetworkInfo exception.", e);
        }
        return netWorkResp;
    }

    public static String getProcessName(Context context) {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 4) != null) {
            return (String) ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 4).accessFunc(4, new Object[]{context}, null);
        }
        return AppInfoUtil.getCurrentProcessName();
    }

    public static String getTopActivity(Activity activity) {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 1) != null) {
            return (String) ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 1).accessFunc(1, new Object[]{activity}, null);
        }
        return AppInfoUtil.getTopActivityName(activity);
    }

    public static boolean isLegalURL(String requestUrl, String locationUrl) {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 6) != null) {
            return (Boolean) ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 6).accessFunc(6, new Object[]{requestUrl, locationUrl}, null);
        }
        boolean isLocalFileURL;
        boolean isCtripURL;
        boolean isContainMarketString = false;

        // The checks run in order and the first match decides: logging or a test environment
        // allows everything, then an empty request while a CRNBaseActivity is current is allowed,
        // then any other empty request is refused.
        if (LogUtil.xlgEnabled() || Env.isTestEnv()) {
            return true;
        }

        if (TextUtils.isEmpty(requestUrl) && FoundationContextHolder.getCurrentActivity() != null &&
                FoundationContextHolder.getCurrentActivity() instanceof CRNBaseActivity) {
            return true;
        }

        if (StringUtil.emptyOrNull(requestUrl)) {
            return false;
        }

        isLocalFileURL = requestUrl.startsWith("file://");
        isCtripURL = StringUtil.isCtripURL(requestUrl);

        if ((isLocalFileURL || isCtripURL) && TextUtils.isEmpty(locationUrl)) {
            return true;
        }

        // for ctrip url.
        if (!StringUtil.emptyOrNull(locationUrl) && StringUtil.isCtripURL(locationUrl)) {
            return true;
        }

        boolean isLocationCtripURL = StringUtil.isCtripURL(locationUrl);
        if (isLocationCtripURL) {
            return true;
        }

        //携程URL中含有marketrequireinjectmarketadjsurl字符串时放过
        if (!isLocationCtripURL) {
            // Reached only when the location is empty or not accepted; the lowercase copy lets the
            // marker match in any letter case.
            String tempRequestUrl = requestUrl.toLowerCase();
            if (tempRequestUrl != null && tempRequestUrl.contains("marketrequireinjectmarketadjsurl")) {
                isContainMarketString = true;
            }
        }

        LogUtil.d("load url", "isLocalFileURL=====" + String.valueOf(isLocalFileURL) + " isCtripURL=" + isCtripURL + " locationURL=" + locationUrl);
        // With the location already rejected, the request passes only if isCtripURL accepts it and
        // it carries the marker; for example, an accepted request whose location is another host
        // and which has no marker returns false.
        return isLocationCtripURL || (isCtripURL && isContainMarketString);
    }

    public static boolean isMainProcess(Context context) {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 5) != null) {
            return (Boolean) ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 5).accessFunc(5, new Object[]{context}, null);
        }
        return AppInfoUtil.isMainProcess(context);
    }

    public static boolean isTopActivity(Activity activity) {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 7) != null) {
            return (Boolean) ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 7).accessFunc(7, new Object[]{activity}, null);
        }
        // True for any top activity name that contains H5Container, and false when the name is
        // null.
        String topActivity = getTopActivity(activity);
        if (topActivity != null && topActivity.contains("H5Container")) {
            return true;
        } else {
            return false;
        }
    }

    // 如果前面没有其他页面，则唤醒主页
    public static void wakeupHomeIfNeed(Context context) {
        if (ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 8) != null) {
            ASMUtils.getInterface("a33bc91d5f45b31a0c60d1783a43e016", 8).accessFunc(8, new Object[]{context}, null);
            return;
        }
        //如果前面有其他页面，则不需要拉起主页
        try {
            // The home module reports over the bus whether it was asked to return at once, and if
            // so nothing is woken; a null result or bus error is caught and printed, and execution
            // then falls through to the second block.
            boolean hasReturnTrag = (boolean) Bus.callData(context, "home/get_returnImmediately");
            LogUtil.e("wakeupHomeIfNeed:" + hasReturnTrag);
            if (hasReturnTrag) {
                return;
            }

            // More than one live activity, or more than one entry in ActivityStack, means another
            // page sits below this one, so home is not launched.
            if (FoundationContextHolder.getActivityCount() > 1) {
                return;
            }
            ArrayList<String> activityStack = ActivityStack.getActivityStackList();
            if (activityStack != null && activityStack.size() > 1) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only when the home page is not yet created and a context exists is the
            // return-immediately flag cleared, and only after that is the home page requested over
            // the bus.
            boolean isTaskRoot = HybridConfigV2.getHybridBusinessConfig().isHomeCreated();
            //主页已创建时不再拉起
            if (!isTaskRoot && context != null) {
                Bus.callData(context, "home/set_returnImmediately", false);
                Bus.callData(context, "home/gotoHomepage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
