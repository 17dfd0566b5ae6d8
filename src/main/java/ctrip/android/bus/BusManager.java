package ctrip.android.bus;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Forwards registrations and lookups to the provider the app installed with init, and parses the
 * host out of a bizName ("host/action") or a URL.
 */
public class BusManager {

    public interface AsyncBusObjectCallback {
        void onFindBusObject(BusObject busObject);
    }

    private static BusObjectProvider provider;

    public static void init(BusObjectProvider busObjectProvider) {
        provider = busObjectProvider;
    }

    public static boolean register(BusObject busObject) {
        return provider != null && provider.register(busObject);
    }

    public static BusObject findBusObject(String host) {
        if (provider == null || TextUtils.isEmpty(host)) {
            return null;
        }
        return provider.findBusObject(host);
    }

    public static void asyncFindBusObject(Context context, String host, AsyncBusObjectCallback callback) {
        if (provider == null || TextUtils.isEmpty(host)) {
            callback.onFindBusObject(null);
            return;
        }
        provider.asyncFindBusObject(context, host, callback);
    }

    public static void asyncFindBusObject(Context context, String host, boolean mustHaveResult, AsyncBusObjectCallback callback) {
        if (provider == null || TextUtils.isEmpty(host)) {
            callback.onFindBusObject(null);
            return;
        }
        provider.asyncFindBusObject(context, host, mustHaveResult, callback);
    }

    /** "payment/verifyFastPayParam" gives "payment"; a name without "/" is its own host. */
    public static String parseBizNameHost(String bizName) {
        if (TextUtils.isEmpty(bizName)) {
            return "";
        }
        int index = bizName.indexOf('/');
        return index < 0 ? bizName : bizName.substring(0, index);
    }

    /** The host of the URL ("ctrip://payment/..." gives "payment"). */
    public static String parseUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }
}
