package ctrip.android.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * What the app tells the CRN container at start-up (BaseLibsInit): the context adapter (current
 * activity, extension plugins, lifecycle shadows), the UI adapter and the router. It also answers
 * the per-URL container choices: whether a page must use the plain CRNBaseActivity and how long a
 * pre-rendered page (CRN or H5) waits before it slides in.
 */
public class CRNConfig {

    /** Wait of a pre-rendered page when its URL names none ("preRenderDelay=ms"). */
    public static final long DEFAULT_PRE_RENDER_DELAY_MS = 300;

    public interface CRNContextConfig {
        Application getApplication();

        Activity getCurrentActivity();

        void correctCurrentActivity(CtripBaseActivity activity);

        List<CRNPlugin> getExtCRNPlugins();

        CRNFragmentShadow getCRNFragmentShadow();

        CRNActivityShadow getCRNActivityShadow();

        List<NativeModule> getExtNativeModules(ReactApplicationContext reactApplicationContext);

        List<ViewManager> getExtViewManagers(ReactApplicationContext reactApplicationContext);

        List<ReactPackage> getExtReactPackages();
    }

    public interface CRNUIConfig {
        String getLoadingFailedText();
    }

    public interface CRNRouterConfig {
        boolean openUrl(Context context, String url, String title);

        IPageManager getPageManager();
    }

    private static CRNContextConfig contextConfig;
    private static CRNUIConfig uiConfig;
    private static CRNRouterConfig routerConfig;

    public static void init(CRNContextConfig context, CRNUIConfig ui, CRNRouterConfig router) {
        contextConfig = context;
        uiConfig = ui;
        routerConfig = router;
    }

    public static CRNContextConfig getContextConfig() {
        return contextConfig;
    }

    public static CRNUIConfig getUIConfig() {
        return uiConfig;
    }

    public static CRNRouterConfig getRouterConfig() {
        return routerConfig;
    }

    /**
     * A page asks for the plain container (no pre-render slide) with "forceBaseActivity=1".
     */
    public static boolean isForceToUserCRNBaseActivity(CRNURL crnurl) {
        if (crnurl == null) {
            return true;
        }
        String value = crnurl.query("forceBaseActivity");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The URL's "preRenderDelay" in milliseconds, else DEFAULT_PRE_RENDER_DELAY_MS.
     */
    public static long getPreRenderDelayMS(String url) {
        if (!TextUtils.isEmpty(url)) {
            String value = new CRNURL(url).query("preRenderDelay");
            if (!TextUtils.isEmpty(value)) {
                try {
                    long delay = Long.parseLong(value);
                    if (delay >= 0) {
                        return delay;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return DEFAULT_PRE_RENDER_DELAY_MS;
    }
}
