package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ctrip.ct.leoma.model.NavigationData;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5.view.H5Container;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Entry points that other modules use to open a web page: openUrl routes a URL to the React
 * Native container (CRN URLs) or to the app's web view screen (Bus "hybrid/OPEN_WEBVIEW");
 * goToH5Container starts the H5Container activity directly; urlFilter lets the host's
 * HybridUrlConfig claim a ctrip:// URL before the schema handler does.
 */
public class CtripH5Manager {

    public static boolean openUrl(Context context, NavigationData navigationData) {
        if (navigationData == null || StringUtil.emptyOrNull(navigationData.getUrl())) {
            return false;
        }
        Object result = Bus.callData(context, "hybrid/OPEN_WEBVIEW", navigationData.getUrl(), navigationData);
        return Boolean.TRUE.equals(result);
    }

    public static boolean openUrl(Context context, String url, String title) {
        return openUrl(context, url, title, true, false);
    }

    public static boolean openUrl(Context context, String url, String title, boolean showNavBar) {
        return openUrl(context, url, title, showNavBar, false);
    }

    /**
     * @param showNavBar  false opens the page without the native title bar
     * @param fromBottom  true slides the page in from the bottom instead of from the right
     */
    public static boolean openUrl(Context context, String url, String title, boolean showNavBar, boolean fromBottom) {
        if (context == null || StringUtil.emptyOrNull(url)) {
            return false;
        }
        if (CtripURLUtil.isCRNURL(url)) {
            Bus.callData(context, "reactnative/START_CRN_CONTAINER", url);
            return true;
        }
        NavigationData data = new NavigationData(url, !showNavBar, title);
        if (fromBottom) {
            data.setAnimDirectionType(NavigationData.ANIM_DIRECTION_FROM_BOTTOM_TO_TOP);
        }
        return openUrl(context, data);
    }

    public static void goToH5Container(Context context, String url, String title) {
        if (context == null || StringUtil.emptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent(context, H5Container.class);
        intent.putExtra(H5Container.URL_LOAD, url);
        intent.putExtra(H5Container.URL_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens an advertised (schema) link in the web container, with the page's own title.
     */
    public static void goToH5AdvContainer(Context context, String url) {
        goToH5Container(context, url, "");
    }

    /**
     * True when the host's HybridUrlConfig handled the URL itself.
     */
    public static boolean urlFilter(String url) {
        HybridConfig.HybridUrlConfig urlConfig = HybridConfig.getHybridUrlConfig();
        return urlConfig != null && !StringUtil.emptyOrNull(url) && urlConfig.webviewUrlHandler(url);
    }
}
