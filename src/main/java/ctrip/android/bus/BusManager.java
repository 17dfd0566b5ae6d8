package ctrip.android.bus;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Forwards registrations and lookups to the provider the app installed with init (a plain host
 * table before that), and parses the host out of a bizName ("host/action") or a URL.
 */
public class BusManager {

    public interface AsyncBusObjectCallback {
        void onFindBusObject(BusObject busObject);
    }

    /** Until the app installs its provider, objects are kept in this plain host table. */
    private static class DefaultProvider implements BusObjectProvider {
        final Map<String, BusObject> hosts = new LinkedHashMap<>();

        @Override
        public synchronized boolean register(BusObject busObject) {
            if (busObject == null || TextUtils.isEmpty(busObject.getHost())) {
                return false;
            }
            if (!hosts.containsKey(busObject.getHost())) {
                busObject.troogleBundleCreated();
            }
            hosts.put(busObject.getHost(), busObject);
            return true;
        }

        @Override
        public synchronized BusObject findBusObject(String host) {
            return hosts.get(host);
        }

        @Override
        public void asyncFindBusObject(Context context, String host, boolean mustHaveResult, AsyncBusObjectCallback callback) {
            callback.onFindBusObject(findBusObject(host));
        }

        @Override
        public void asyncFindBusObject(Context context, String host, AsyncBusObjectCallback callback) {
            callback.onFindBusObject(findBusObject(host));
        }
    }

    private static final DefaultProvider defaultProvider = new DefaultProvider();
    private static BusObjectProvider provider = defaultProvider;

    /** Installs the app's provider; objects registered before are handed over to it. */
    public static void init(BusObjectProvider busObjectProvider) {
        if (busObjectProvider == null) {
            return;
        }
        provider = busObjectProvider;
        List<BusObject> early;
        synchronized (defaultProvider) {
            early = new ArrayList<>(defaultProvider.hosts.values());
            defaultProvider.hosts.clear();
        }
        for (BusObject busObject : early) {
            busObjectProvider.register(busObject);
        }
    }

    public static boolean register(BusObject busObject) {
        return provider.register(busObject);
    }

    public static BusObject findBusObject(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return provider.findBusObject(host);
    }

    public static void asyncFindBusObject(Context context, String host, AsyncBusObjectCallback callback) {
        if (TextUtils.isEmpty(host)) {
            callback.onFindBusObject(null);
            return;
        }
        provider.asyncFindBusObject(context, host, callback);
    }

    public static void asyncFindBusObject(Context context, String host, boolean mustHaveResult, AsyncBusObjectCallback callback) {
        if (TextUtils.isEmpty(host)) {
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
