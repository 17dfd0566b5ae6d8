/*
 * Sets up an Android WebView for hybrid pages and connects page JavaScript to native plugin
 * objects. The constructor applies fixed settings: file-access limits, user agent, storage, zoom
 * and cookies. init then stores the page URL and host, installs plugins through initPlugins, and
 * attaches a client built from the stored view. Each plugin is exposed to script under the value
 * of its public TAG field, and removePluginInterfaces or destroyWebViewPlugin take the plugins
 * down again. Nearly every method first asks ASMUtils for a replacement keyed by a fixed string
 * and a per-method index; when one is returned, it runs that replacement instead of its own body.
 */
package ctrip.android.view.h5v2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageCacheUtil;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5BusinessEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5CalendarEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5LocateEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5NavEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5UtilEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.hy.H5HyAppEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.hy.H5HyBusinessEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.hy.H5HyGeoLocationEventListener;
import ctrip.android.view.h5v2.plugin.interfaces.hy.H5HyToolEventListener;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Per-instance state is the plugin list, a few status flags and a set of listeners that other code
 * reads and writes through the getters and setters; h5PluginsAdded is what keeps plugin
 * registration from happening twice.
 */
public class H5WebView extends H5BaseWebView {
    public static final String kAutoReloadWebviewCallbackTagName = "auto_x_reloadCurrentPage";
    private static final String TAG = "H5WebView";
    /**
     * initPlugins replaces this list with the one from the hybrid business config, and
     * destroyWebViewPlugin sets it to null, so later readers must allow for null.
     */
    public List<H5Plugin> plugins;
    public boolean isWebPageLoadFinished;
    public boolean isBridgeSupport;
    /**
     * Becomes true only through the two-argument constructor; the other constructors leave it
     * false.
     */
    public boolean isCached;
    /**
     * The view passed to initPlugins. init builds the web view client from it, and destroy clears
     * it.
     */
    private H5WebView h5WebView;
    private H5WebViewClientListener h5WebViewClientListener;
    /**
     * These listeners are only stored and returned here. Each setter overwrites the previous value
     * and accepts null.
     */
    private H5UtilEventListener mUtilEventListener;
    private H5NavEventListener mNavEventListener;
    private H5BusinessEventListener mBusinessEventListener;
    private CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;
    private H5HyToolEventListener mHyToolEventListener;
    private H5LocateEventListener mLocateEventListener;
    private H5HyGeoLocationEventListener mHyGeoLocationEventListener;
    private H5HyBusinessEventListener mHyBusinessEventListener;
    private H5HyAppEventListener mHyAppEventListener;
    private H5CalendarEventListener mCalendarEventListener;
    /**
     * Set once initPlugins has registered the plugins, and reset by removePluginInterfaces; while
     * it is true, initPlugins does nothing.
     */
    private boolean h5PluginsAdded;

    public void setH5WebViewClientListener(H5WebViewClientListener h5WebViewClientListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 2) != null) {
            // The argument is forwarded to the replacement, and in that case the local field is
            // left unchanged.
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 2).accessFunc(2, new Object[]{h5WebViewClientListener}, this);
            return;
        }
        this.h5WebViewClientListener = h5WebViewClientListener;
    }

    public H5UtilEventListener getUtilEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 3) != null) {
            // A replacement must return an H5UtilEventListener, or this cast throws
            // ClassCastException; the same holds for each typed getter below.
            return (H5UtilEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 3).accessFunc(3, new Object[0], this);
        }
        return mUtilEventListener;
    }

    public void setUtilEventListener(H5UtilEventListener h5UtilEventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 4) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 4).accessFunc(4, new Object[]{h5UtilEventListener}, this);
            return;
        }
        this.mUtilEventListener = h5UtilEventListener;
    }

    public H5NavEventListener getNavEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 5) != null) {
            return (H5NavEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 5).accessFunc(5, new Object[0], this);
        }
        return mNavEventListener;
    }

    public void setNavEventListener(H5NavEventListener h5NavEventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 6) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 6).accessFunc(6, new Object[]{h5NavEventListener}, this);
            return;
        }
        this.mNavEventListener = h5NavEventListener;
    }

    public H5BusinessEventListener getBusinessEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 7) != null) {
            return (H5BusinessEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 7).accessFunc(7, new Object[0], this);
        }
        return mBusinessEventListener;
    }

    public void setBusinessEventListener(H5BusinessEventListener businessEventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 8) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 8).accessFunc(8, new Object[]{businessEventListener}, this);
            return;
        }
        this.mBusinessEventListener = businessEventListener;
    }

    public CtripHandleDialogFragmentEventBase getDialogFragmentEventHandler() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 9) != null) {
            return (CtripHandleDialogFragmentEventBase) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 9).accessFunc(9, new Object[0], this);
        }
        return mDialogFragmentEventHandler;
    }

    public void setDialogFragmentEventHandler(CtripHandleDialogFragmentEventBase dialogFragmentEventHandler) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 10) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 10).accessFunc(10, new Object[]{dialogFragmentEventHandler}, this);
            return;
        }
        this.mDialogFragmentEventHandler = dialogFragmentEventHandler;
    }

    public H5HyToolEventListener getHyToolEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 11) != null) {
            return (H5HyToolEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 11).accessFunc(11, new Object[0], this);
        }
        return mHyToolEventListener;
    }

    public void setHyToolEventListener(H5HyToolEventListener eventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 12) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 12).accessFunc(12, new Object[]{eventListener}, this);
            return;
        }
        this.mHyToolEventListener = eventListener;
    }

    public H5LocateEventListener getLocateEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 13) != null) {
            return (H5LocateEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 13).accessFunc(13, new Object[0], this);
        }
        return mLocateEventListener;
    }

    public void setLocateEventListener(H5LocateEventListener locateEventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 14) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 14).accessFunc(14, new Object[]{locateEventListener}, this);
            return;
        }
        this.mLocateEventListener = locateEventListener;
    }

    public H5HyGeoLocationEventListener getHyGeoLocationEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 15) != null) {
            return (H5HyGeoLocationEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 15).accessFunc(15, new Object[0], this);
        }
        return mHyGeoLocationEventListener;
    }

    public void setHyGeoLocationEventListener(H5HyGeoLocationEventListener eventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 16) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 16).accessFunc(16, new Object[]{eventListener}, this);
            return;
        }
        this.mHyGeoLocationEventListener = eventListener;
    }

    public H5HyBusinessEventListener getHyBusinessEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 17) != null) {
            return (H5HyBusinessEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 17).accessFunc(17, new Object[0], this);
        }
        return mHyBusinessEventListener;
    }

    public void setHyBusinessEventListener(H5HyBusinessEventListener businessEventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 18) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 18).accessFunc(18, new Object[]{businessEventListener}, this);
            return;
        }
        this.mHyBusinessEventListener = businessEventListener;
    }

    public H5HyAppEventListener getHyAppEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 19) != null) {
            return (H5HyAppEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 19).accessFunc(19, new Object[0], this);
        }
        return mHyAppEventListener;
    }

    public void setHyAppEventListener(H5HyAppEventListener appEventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 20) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 20).accessFunc(20, new Object[]{appEventListener}, this);
            return;
        }
        this.mHyAppEventListener = appEventListener;
    }

    public H5CalendarEventListener getCalendarEventListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 21) != null) {
            return (H5CalendarEventListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 21).accessFunc(21, new Object[0], this);
        }
        return mCalendarEventListener;
    }

    public void setCalendarEventListener(H5CalendarEventListener calendarEventListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 22) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 22).accessFunc(22, new Object[]{calendarEventListener}, this);
            return;
        }
        this.mCalendarEventListener = calendarEventListener;
    }

    public H5WebViewClientListener getH5WebViewClientListener() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 1) != null) {
            return (H5WebViewClientListener) ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 1).accessFunc(1, new Object[0], this);
        }
        return h5WebViewClientListener;
    }

    public H5WebView(Context context) {
        // Delegates with null attributes, so the view starts with an empty plugin list and
        // isCached false.
        this(context, (AttributeSet) null);
    }

    public H5WebView(Context context, boolean isCached) {
        this(context, (AttributeSet) null);
        // Assigned only after the full constructor has run, so initWebViewSetting and the rest of
        // construction still see isCached as false.
        this.isCached = isCached;
    }

    public H5WebView(Context context, AttributeSet attrs) {
        // The flags and an empty plugin list are set before initWebViewSetting runs. Nothing in
        // the settings step depends on them.
        super(context, attrs);
        this.plugins = new ArrayList<>();
        this.isWebPageLoadFinished = false;
        this.h5PluginsAdded = false;
        this.isBridgeSupport = false;
        this.isCached = false;
        initWebViewSetting();
        setBackgroundColor(-657931);
        // H5Util may turn off hardware acceleration for this view on certain devices before it is
        // used.
        H5Util.disableHardwareAccOnMiui6(this);
        // Stamped last, in wall-clock milliseconds, so it marks the end of construction.
        this.createdTime = System.currentTimeMillis();
    }

    private void initWebViewSetting() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 24) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 24).accessFunc(24, new Object[0], this);
            return;
        }
        WebSettings webSettings = getSettings();
        // File URLs may not read other file URLs or other origins, even though plain file access
        // is enabled below.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // This static call turns on remote debugging of web contents for the whole process, in the
        // test environment or when either log switch is on; nothing here turns it off again.
        if (Env.isTestEnv() || LogUtil.xlgEnabled() || LogUtil.toastLgEnable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setAllowFileAccess(true);
        // The API 21 and 17 guards skip settings that older platforms lack. Compatibility mode
        // lets secure pages load some insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // Allows media to start playing without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(2);
        // The platform's raw user agent is handed to DeviceUtil before it is replaced below.
        DeviceUtil.setUserAgentWebview(webSettings.getUserAgentString());
        // If the saved app user agent is empty or lacks the marker substring, a wrapped agent is
        // built from the system one and saved globally; otherwise the saved value is applied as
        // is. For example, the first view built stores the wrapped string, and a second view then
        // takes the else branch and reuses it.
        if (StringUtil.emptyOrNull(AppInfoConfig.getAppUserAgent()) || !AppInfoConfig.getAppUserAgent().contains("CtripWireless_")) {
            String userAgent = DeviceUtil.wrapSystemUA(webSettings.getUserAgentString());
            AppInfoConfig.setAppUserAgent(userAgent);
            webSettings.setUserAgentString(userAgent);
        } else {
            webSettings.setUserAgentString(AppInfoConfig.getAppUserAgent());
        }
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setAllowContentAccess(true);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The database and app-cache paths share one directory under the app's private storage
        // (mode 0 is private). With no context, both are left at their defaults.
        if (getContext() != null) {
            String databasePath = getContext().getApplicationContext().getDir("database", 0).getPath();
            webSettings.setDatabasePath(databasePath);
            webSettings.setAppCachePath(databasePath);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(10506250L);
        // Pinch zoom depends on the hybrid config. When it is on, the on-screen zoom buttons stay
        // hidden.
        if (HybridConfigV2.getHybridBusinessConfig().getEnableWebviewZoom()) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // CookieManager is a process-wide singleton, so this turns on cookie acceptance for every
        // WebView in the app, not just this one.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * Order matters. url is stored before initPlugins because initPlugins checks it. The client is
     * built from h5WebView, which initPlugins sets whenever it runs while no plugins are
     * installed; otherwise the earlier value is kept.
     */
    public void init(Fragment fragment, String url, H5WebViewClientListener h5WebViewClientListener) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 23) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 23).accessFunc(23, new Object[]{fragment, url, h5WebViewClientListener}, this);
            return;
        }
        // A null fragment leaves any earlier activity in place.
        if (fragment != null) {
            this.activity = fragment.getActivity();
        }
        this.url = url;
        initPlugins(fragment, this);
        this.h5WebViewClientListener = h5WebViewClientListener;
        // A new client is created on every init call and replaces any client already set.
        setWebViewClient(new ImplWebViewClient(this.h5WebView));
    }

    /**
     * Runs only while h5PluginsAdded is false. It records the host and view, then installs plugins
     * only if the url is empty, legal against baseUrl, or allowed offline. If none of these hold,
     * the flag stays false, so a later call can try again.
     */
    @SuppressLint({"JavascriptInterface"})
    public void initPlugins(Object host, H5WebView webView) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 28) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 28).accessFunc(28, new Object[]{host, webView}, this);
            return;
        }
        if (!this.h5PluginsAdded) {
            this.host = host;
            this.h5WebView = webView;
            // On API 11 through 18, the script interface names the platform exposes on those
            // versions are removed before any plugin is added.
            if (Build.VERSION.SDK_INT <= 18 && Build.VERSION.SDK_INT >= 11) {
                removeJavascriptInterface("searchBoxJavaBridge_");
                removeJavascriptInterface("accessibility");
                removeJavascriptInterface("accessibilityTraversal");
            }
            if (StringUtil.emptyOrNull(this.url) || H5Util.isLegalURL(this.url, this.baseUrl) || isOfflineUrlAllowed()) {
                // The old list object is emptied before the field is pointed at the fresh list
                // that getH5Plugins builds for this host and view.
                this.plugins.clear();
                this.plugins = HybridConfigV2.getHybridBusinessConfig().getH5Plugins(host, webView);
                // The list must be assigned before this call, because the attach step iterates
                // this.plugins, not the returned value.
                addPluginAttachedViewAndInit(host, webView);
                this.h5PluginsAdded = true;
            }
        }
    }

    /**
     * Each non-null plugin first gets the host and view. It is then exposed to page script under
     * the string value of its public TAG field, read by reflection. A missing or null TAG throws
     * inside the try; the plugin stays attached but is not exposed, and the loop moves on to the
     * next plugin.
     */
    @SuppressLint({"JavascriptInterface"})
    public void addPluginAttachedViewAndInit(Object host, H5WebView webView) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 30) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 30).accessFunc(30, new Object[]{host, webView}, this);
            return;
        }
        for (H5Plugin plugin : this.plugins) {
            if (plugin != null) {
                plugin.setAttachedView(host, webView);
                try {
                    // getField finds public fields, static ones included, so a plugin class that
                    // declares TAG as a public constant is found here.
                    webView.addJavascriptInterface(plugin, plugin.getClass().getField("TAG").get(plugin).toString());
                } catch (Exception e) {
                    System.out.println("e");
                }
            }
        }
    }

    /**
     * Each plugin's script name is removed, looked up by reflection the same way it was added. The
     * flag is reset even when the list is null or empty, so initPlugins can register again. The
     * plugin objects themselves stay in the list.
     */
    @SuppressLint({"JavascriptInterface"})
    public void removePluginInterfaces() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 29) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 29).accessFunc(29, new Object[0], this);
            return;
        }
        if (this.plugins != null && this.plugins.size() > 0) {
            for (H5Plugin plugin : this.plugins) {
                if (plugin != null) {
                    try {
                        removeJavascriptInterface(plugin.getClass().getField("TAG").get(plugin).toString());
                    } catch (Exception e) {
                        System.out.println("e");
                    }
                }
            }
        }
        this.h5PluginsAdded = false;
    }

    /**
     * Passes null headers to the other overload, so both overloads end in loadUrlInternal with the
     * reload flag false.
     */
    @Override
    public void loadUrl(String url) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 26) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 26).accessFunc(26, new Object[]{url}, this);
            return;
        }
        // Dispatch is virtual, so a subclass that overrides the two-argument overload also takes
        // over this path.
        loadUrl(url, (Map<String, String>) null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 25) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 25).accessFunc(25, new Object[]{url, additionalHttpHeaders}, this);
            return;
        }
        loadUrlInternal(url, additionalHttpHeaders, false);
    }

    /**
     * An H5Fragment host gets to run its own reload first, and any exception from it is printed
     * and ignored. The stored url, not the view's current page, is then loaded with the reload
     * flag true.
     */
    @Override
    public void reload() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 27) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 27).accessFunc(27, new Object[0], this);
            return;
        }
        try {
            if (this.host instanceof H5Fragment) {
                ((H5Fragment) this.host).reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadUrlInternal(this.url, (Map<String, String>) null, true);
    }

    /**
     * The platform destroy runs before the references to the event listener, activity, host and
     * stored view are dropped. destroyed is then marked.
     */
    @Override
    public void destroy() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 33) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 33).accessFunc(33, new Object[0], this);
            return;
        }
        super.destroy();
        this.webViewEventListener = null;
        this.activity = null;
        this.host = null;
        this.h5WebView = null;
        this.destroyed = true;
    }

    /**
     * Lowers the package usage count for the stored url, then tears down the plugins and the view.
     * The activity is cleared last.
     */
    public void clear() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 31) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 31).accessFunc(31, new Object[0], this);
            return;
        }
        // The url must still be set here, since it keys the package count that is lowered.
        PackageCacheUtil.decreaseProductUsedCount(this.url);
        destroyWebViewPlugin();
        this.activity = null;
    }

    /**
     * Each non-null plugin is cleared, the list is emptied and set to null, the clients are
     * detached, child views are removed and destroy is called, so the instance cannot be reused.
     * Because plugins is null afterwards, a repeat call skips the plugin loop.
     */
    private void destroyWebViewPlugin() {
        if (ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 32) != null) {
            ASMUtils.getInterface("368af01977d5c6484ed57673fc340e18", 32).accessFunc(32, new Object[0], this);
            return;
        }
        if (this.plugins != null) {
            for (int i = 0; i < this.plugins.size(); i++) {
                H5Plugin plugin = this.plugins.get(i);
                if (plugin != null) {
                    plugin.clear();
                }
            }
            this.plugins.clear();
            this.plugins = null;
        }
        // destroyed is marked before the clients are detached, and destroy below sets it again.
        this.destroyed = true;
        this.h5WebViewClientListener = null;
        setWebChromeClient(null);
        setWebViewClient(null);
        removeAllViews();
        // This call goes through the overridden destroy, including its own ASMUtils check, so a
        // replacement there also takes effect here.
        destroy();
        LogUtil.d("ZZ", "destroyWebViewPlugin ");
    }
}
