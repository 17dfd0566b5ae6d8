/*
 * Keeps the app-wide singleton that records which host the corporate web pages load from, a list
 * of hosts to try in turn, the last visited location, and whether this run follows a fresh install
 * or an upgrade. The constructor reads these values from a dedicated SharedPreferences store. The
 * static helpers then build full page URLs by joining the home location with a site's remoteSite
 * from CorpSiteConfigManager, and ask Leoma to prepare the site's inject script. Every method
 * first asks ASMUtils for a replacement handler under a fixed id and its own index, and returns
 * that handler's result instead of running its body.
 */
package com.ctrip.ct.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.dto.AppStatus;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.ui.WebViewPreloadManager;
import com.ctrip.ct.ui.fragment.HybridFragment;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.ActivityUtils;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.google.gson.reflect.TypeToken;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

public class CorpEngine {

    private static CorpEngine instance;
    /**
     * Opened once at class load. SP_URL_ENVIRONMENT is a compile-time constant, so it can be used
     * here even though it is declared further down.
     */
    private static SharedPreferences urlEnvironment =
            SharedPrefUtils.getSharedPreferences(CorpEngine.SP_URL_ENVIRONMENT);
    private AppStatus appStatus;
    /**
     * In-memory copy of the stored home location. If the stored value yields no host, it is
     * replaced by the built-in default. After that, it changes only when a write succeeds.
     */
    private HomeLocationBean homeLocation;
    private HomeLocationBean lastLocation;
    /**
     * Hosts handed out in order by getCheckVersionHost. After construction the list always holds
     * at least one entry.
     */
    private ArrayList<String> corpLocations;
    /**
     * Index of the next host in corpLocations that getCheckVersionHost will return.
     */
    private int checkVersionIndex = 0;

    public Resources commonResources;
    public CorpActivityNavigator navigator;

    public String noteUploadUrl;

    // SP url_environment Key
    private static final String SP_URL_ENVIRONMENT = "url_environment";
    private static final String CORP_LOCATIONS = "corp_locations";
    private static final String CORP_HOME_LOCATION = "home_location";
    private static final String CORP_LAST_LOCATION = "last_location";

    /**
     * Handed out by reference through getHomeLocationQueue, so anything a caller polls or adds
     * changes this same object until setHomeLocationsQueue swaps it.
     */
    private Queue<HomeLocationBean> queue = new LinkedList<>();

    /**
     * The order matters because initCheckVersionHosts falls back to homeLocation, so initLocations
     * must run first. CorpConfig.appContext must already be set, since the version check and the
     * resources lookup both read it.
     */
    private CorpEngine() {
        initAppStatus();
        initLocations();
        initCheckVersionHosts();
        commonResources = CorpConfig.appContext.getResources();
        ActivityUtils.initActivityCode(CorpConfig.appContext);
        navigator = CorpActivityNavigator.getInstance();
    }

    public static Activity currentActivity() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 7) != null) {
            return (Activity) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 7).accessFunc(7, new Object[0], null);
        }

        return CorpActivityNavigator.getInstance().currentActivity();
    }

    public static BaseCorpWebActivity currentWebActivity() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 6) != null) {
            return (BaseCorpWebActivity) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 6).accessFunc(6, new Object[0], null);
        }

        return CorpActivityNavigator.getInstance().currentWebActivity();
    }

    /**
     * Returns null for an empty key, and a key with no site entry unchanged after building the
     * script with a null version and site. Otherwise it looks the key up, has Leoma build the inject
     * script from that entry's version and site plus the home host, scheme, page type and cookie.
     * It returns the home location string with the entry's remoteSite appended directly, with no
     * separator added.
     */
    public static String getCorpSiteEntranceAndGenerateSiteInjectJs(String siteKey, String cookie, int type) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 22) != null) {
            return (String) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 22).accessFunc(22, new Object[]{siteKey, cookie, new Integer(type)}, null);
        }

        if (TextUtils.isEmpty(siteKey)) {
            return null;
        }

        JSONObject config = CorpSiteConfigManager.getInstance().getSiteByUrl(siteKey);
        if (config == null) {
            Leoma.getInstance().generateSiteInjectJs(null, null, false, homeLocation().getHost(), homeLocation().getScheme(), type, cookie);
            return siteKey;
        }
        Leoma.getInstance().generateSiteInjectJs(config.optString("version"), config.optString("site"), false, homeLocation().getHost(), homeLocation().getScheme(), type, cookie);
        return homeLocation().toString() + config.optString("remoteSite");
    }

    /**
     * Reverse lookup that scans the configured sites for the first entry whose remoteSite equals
     * site, then passes that entry's key to the method above and discards the URL it returns. With
     * no match, the script is still generated, but with a null version and site.
     */
    public static void getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(String site, String cookie, int type) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 23) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 23).accessFunc(23, new Object[]{site, cookie, new Integer(type)}, null);
            return;
        }

        try {
            JSONObject sitesConfig = CorpSiteConfigManager.getInstance().getCorpSiteConfig();
            Iterator<String> it = sitesConfig.keys();
            boolean hasItem = false;
            while (it.hasNext()) {
                String key = it.next();
                JSONObject item = sitesConfig.getJSONObject(key);
                if (item.has("remoteSite") && item.optString("remoteSite").equals(site)) {
                    getCorpSiteEntranceAndGenerateSiteInjectJs(key, cookie, type);
                    hasItem = true;
                    break;
                }
            }
            if (!hasItem) {
                Leoma.getInstance().generateSiteInjectJs(null, null, false, homeLocation().getHost(), homeLocation().getScheme(), type, cookie);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将相对地址补全为当前主机下的完整地址
     */
    public static String getEntireUrl(String url) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 21) != null) {
            return (String) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 21).accessFunc(21, new Object[]{url}, null);
        }

        // Empty or null input gives an empty string rather than null.
        if (TextUtils.isEmpty(url)) return "";
        // The prefix test on http also matches https, so every absolute URL passes through
        // unchanged.
        if (url.startsWith("http") || url.startsWith("https")) {
            return url;
        } else {
            // The CRN config path is exempt and always stays relative.
            if (url.equals("/rn_Corp/_crn_config?CRNModuleName=Corp&CRNType=1")) return url;
            if (homeLocation() == null) return url;
            JSONObject object = CorpSiteConfigManager.getInstance().getSiteByUrl(url);
            if (object == null) {
                return url;
            } else {
                // Only the matched site's remoteSite follows the home location, and the rest of
                // url is not carried over. For example, a path that matches a site with remoteSite
                // "x/" becomes the home string followed by "x/".
                url = homeLocation().toString() + object.optString("remoteSite");
            }
        }
        return url;
    }

    /**
     * Builds the single instance on the first call. Static accessors such as homeLocation() and
     * lastLocation() come through here, so the first of them to run triggers the constructor.
     */
    public static CorpEngine getInstance() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 1) != null) {
            return (CorpEngine) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 1).accessFunc(1, new Object[0], null);
        }

        if (instance == null) {
            instance = new CorpEngine();
        }
        return instance;
    }

    public static ArrayList<String> getLocations() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 18) != null) {
            return (ArrayList<String>) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 18).accessFunc(18, new Object[0], null);
        }

        // The stored value is a JSON array of host strings. When nothing is saved, the default
        // "[]" yields an empty list.
        return JsonUtils.fromJson(SharedPrefUtils.getString(urlEnvironment, CORP_LOCATIONS, "[]"), new TypeToken<ArrayList<String>>(){});
    }

    public static HomeLocationBean homeLocation() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 12) != null) {
            return (HomeLocationBean) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 12).accessFunc(12, new Object[0], null);
        }

        return getInstance().homeLocation;
    }

    public static String homeLocationInSP() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 14) != null) {
            return (String) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 14).accessFunc(14, new Object[0], null);
        }

        // Returns the raw stored string, or null when nothing was saved. By contrast,
        // homeLocation() holds the built-in default in that case.
        return SharedPrefUtils.getString(urlEnvironment, CORP_HOME_LOCATION, null);
    }

    private void initAppStatus() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 2) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 2).accessFunc(2, new Object[0], this);
            return;
        }


        String lastVersion = SharedPrefUtils.getString("corp_app_version", "");
        String currentVersion = AppUtils.getVersionName(CorpConfig.appContext);

        // When the version matches the last run, the status is Normal and nothing is written.
        // Otherwise an empty stored value means NewInstall and any other value means Update. For
        // example, stored empty and current X gives NewInstall and stores X, so the next launch of
        // X reports Normal.
        if (currentVersion.equals(lastVersion)) {
            appStatus = AppStatus.Normal;
            return;
        }
        if (lastVersion.length() == 0) {
            appStatus = AppStatus.NewInstall;
        } else {
            appStatus = AppStatus.Update;
        }
        SharedPrefUtils.putString("corp_app_version", currentVersion);
    }

    private void initCheckVersionHosts() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 16) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 16).accessFunc(16, new Object[0], this);
            return;
        }

        corpLocations = getLocations();
        if (corpLocations == null) {
            corpLocations = new ArrayList<>();
        }

        // 如果为空, 使用当前主机
        if (corpLocations.size() == 0) {
            corpLocations.add(0, homeLocation.toString());
        }
    }

    private void initLocations() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 11) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 11).accessFunc(11, new Object[0], this);
            return;
        }

        // The home location falls back to the built-in portal address when nothing is stored,
        // while the last location has no default.
        String homeSp = SharedPrefUtils.getString(urlEnvironment, CORP_HOME_LOCATION, "https://travel-portal.example/m/");
        String lastSp = SharedPrefUtils.getString(urlEnvironment, CORP_LAST_LOCATION, null);

        homeLocation = HomeLocationBean.generateLocation(homeSp);
        lastLocation = HomeLocationBean.generateLocation(lastSp);

        // 空判断
        if (homeLocation == null || TextUtils.isEmpty(homeLocation.getHost())) {
            homeLocation = HomeLocationBean.generateLocation("https://travel-portal.example/m/");
        }
    }

    public static HomeLocationBean lastLocation() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 13) != null) {
            return (HomeLocationBean) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 13).accessFunc(13, new Object[0], null);
        }

        return getInstance().lastLocation;
    }

    /**
     * 清除上次地址
     */
    public static void lastLocationDestroy() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 15) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 15).accessFunc(15, new Object[0], null);
            return;
        }

        // Stores null under the last-location key. The cached bean is replaced only if that write
        // reports success.
        updateLastLocation(null);
    }

    public static void saveLocations(String locations) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 17) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 17).accessFunc(17, new Object[]{locations}, null);
            return;
        }

        // Saved as given, with no check. It should be the JSON array that getLocations parses.
        // corpLocations is filled only in the constructor, so new hosts take effect only when the
        // instance is next built.
        SharedPrefUtils.putString(urlEnvironment, CORP_LOCATIONS, locations);
    }

    public static void updateLastLocation(String location) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 9) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 9).accessFunc(9, new Object[]{location}, null);
            return;
        }

        // The cache follows storage: if the write fails, lastLocation keeps its old value.
        if (updateLocation(CORP_LAST_LOCATION, location)) {
            getInstance().lastLocation = HomeLocationBean.generateLocation(location);
        }
    }

    private static boolean updateLocation(String key, String location) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 10) != null) {
            return (boolean) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 10).accessFunc(10, new Object[]{key, location}, null);
        }

        // Returns the write result that SharedPrefUtils.putString reports. Both location setters
        // use it to decide whether to refresh their cached bean.
        return SharedPrefUtils.putString(urlEnvironment, key, location);
    }

    public AppStatus appStatus() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 3) != null) {
            return (AppStatus) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 3).accessFunc(3, new Object[0], this);
        }

        return appStatus;
    }

    /**
     * Direct mode builds a HybridFragment whose web view is created at once and whose arguments
     * turn off the loading view and set the hide-nav-bar flag. Otherwise it builds a
     * WebViewComponent whose arguments carry only the bar model.
     */
    public IWebFragmentListener createWebFragment(Context context, String siteUrl, boolean direct, int screenIndex, NavigationBarModel model) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 26) != null) {
            return (IWebFragmentListener) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 26).accessFunc(26, new Object[]{context, siteUrl, new Byte(direct ? (byte) 1 : (byte) 0), new Integer(screenIndex), model}, this);
        }

        IWebFragmentListener browserFragment;
        if (direct) {
            browserFragment = new HybridFragment();
            browserFragment.setSiteUrl(siteUrl);
            browserFragment.updateIndex(screenIndex);
            ((HybridFragment) browserFragment.getFragment()).setContext(context);
            ((HybridFragment) browserFragment.getFragment()).initCorpWebView();
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_loading", false);
            bundle.putBoolean("hide nav bar flag", true);
            bundle.putSerializable("KEY_BAR_DTO", model);
            browserFragment.getFragment().setArguments(bundle);
        } else {
            browserFragment = new WebViewComponent();
            browserFragment.setSiteUrl(siteUrl);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_BAR_DTO", model);
            browserFragment.getFragment().setArguments(bundle);
            ((WebViewComponent) browserFragment.getFragment()).setContext(context);
            browserFragment.updateIndex(screenIndex);

            // A WebView registered in WebViewPreloadManager for this siteUrl is reused. An empty
            // siteUrl or no registered view leads to a new one.
            if (!TextUtils.isEmpty(siteUrl) && WebViewPreloadManager.getInstance().getWebView(siteUrl) != null) {
                ((WebViewComponent) browserFragment.getFragment()).initWebView(WebViewPreloadManager.getInstance().getWebView(siteUrl));
            } else {
                ((WebViewComponent) browserFragment.getFragment()).initWebView();
            }
        }
        return browserFragment;
    }

    public Fragment currentView() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 4) != null) {
            return (Fragment) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 4).accessFunc(4, new Object[0], this);
        }

        Activity Activity = currentActivity();
        // Only BaseCorpActivity screens expose a current fragment. Any other activity, or no
        // activity, gives null.
        if (Activity instanceof BaseCorpActivity) {
            return ((BaseCorpActivity) Activity).currentView();
        }

        return null;
    }

    public IWebFragmentListener currentWebView() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 5) != null) {
            return (IWebFragmentListener) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 5).accessFunc(5, new Object[0], this);
        }

        BaseCorpActivity activity = currentWebActivity();
        // Returns null when no web activity is current.
        if (activity != null) {
            return activity.currentWV();
        }
        return null;
    }

    public String getCheckVersionHost(boolean reset) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 20) != null) {
            return (String) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 20).accessFunc(20, new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this);
        }

        // Hands out corpLocations one at a time. With hosts A and B, reset true returns A and
        // moves the index to 1. The next call returns B and moves it to 2, and a third returns
        // null.
        if (reset) checkVersionIndex = 0;
        if (checkVersionIndex >= corpLocations.size()) return null;
        String host = corpLocations.get(checkVersionIndex);
        checkVersionIndex += 1;
        return host;
    }

    public Queue<HomeLocationBean> getHomeLocationQueue() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 25) != null) {
            return (Queue<HomeLocationBean>) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 25).accessFunc(25, new Object[0], this);
        }

        return queue;
    }

    public boolean lastHost() {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 19) != null) {
            return (boolean) ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 19).accessFunc(19, new Object[0], this);
        }
        // Reads the same index as getCheckVersionHost, so with hosts A and B it turns true once B
        // has been handed out.
        return checkVersionIndex >= corpLocations.size();
    }

    public void setHomeLocationsQueue(Queue<HomeLocationBean> homeLocationsQueue) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 24) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 24).accessFunc(24, new Object[]{homeLocationsQueue}, this);
            return;
        }

        // Replaces the reference, so a queue obtained earlier from getHomeLocationQueue is no
        // longer the one the engine holds.
        this.queue = homeLocationsQueue;
    }

    public void updateHomeLocation(String location) {
        if (ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 8) != null) {
            ASMUtils.getInterface("7e7ccf8c712ba88d2bcd056e3fc7e751", 8).accessFunc(8, new Object[]{location}, this);
            return;
        }

        // The cache changes only after a successful write. The network environment below is
        // recomputed either way, from whichever home location is current.
        if (updateLocation(CORP_HOME_LOCATION, location)) {
            getInstance().homeLocation = HomeLocationBean.generateLocation(location);
        }

        // When the isDebug flag is off, PRD is always saved. When it is on, FAT is chosen only if
        // the home URL contains "fat" or "FAT", so mixed case such as "Fat" still gives PRD.
        Env.eNetworkEnvType envType = Env.eNetworkEnvType.PRD;
        if (com.ctrip.ct.corpfoundation.base.Env.isDebug) {
            String url = homeLocation() == null ? null : homeLocation().getUrl();
            if (url != null && (url.contains("fat") || url.contains("FAT"))) {
                envType = Env.eNetworkEnvType.FAT;
            }
        }
        Env.saveNetworkEnv(envType);
    }
}
