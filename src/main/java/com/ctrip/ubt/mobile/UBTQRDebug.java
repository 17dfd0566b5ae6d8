package com.ctrip.ubt.mobile;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug switch driven by a scanned QR code / opened URL: a URL whose host or path names
 * "ubt_debug" (e.g. scheme://ubt_debug?debug=1&ip=host:port&url=http://host/bf.gif&posturl=...)
 * turns the SDK's debug mode on or off and points it at the given debug collector.
 */
public class UBTQRDebug {
    private static final String LOG_TAG = "UBTMobileAgent-UBTQRDebug";
    private static final String DEBUG_KEYWORD = "ubt_debug";
    private static final UBTQRDebug INSTANCE = new UBTQRDebug();

    /**
     * Host replacement for the SDK's toasts.
     */
    public interface CustomerToast {
        void customerShowToast(String message, int duration);
    }

    private CustomerToast customerToast;

    public static UBTQRDebug getInstance() {
        return INSTANCE;
    }

    public CustomerToast getCustomerToast() {
        return customerToast;
    }

    public void setCustomerToast(CustomerToast customerToast) {
        this.customerToast = customerToast;
    }

    /**
     * Returns true when the URL was a UBT debug URL and its settings were applied.
     */
    public boolean processURL(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(DEBUG_KEYWORD)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            Map<String, String> config = new HashMap<>();
            String debug = uri.getQueryParameter("debug");
            boolean on = !"0".equals(debug);
            config.put("Debug_Mode", on ? "1" : "0");
            putIfPresent(config, "IP_LIST_DEBUG", uri.getQueryParameter("ip"));
            putIfPresent(config, "DISPATCH_URL_DEBUG", uri.getQueryParameter("url"));
            putIfPresent(config, "HTTP_SERVER_DEBUG", uri.getQueryParameter("posturl"));
            DispatcherContext.getInstance().updateConfig(config);
            LogCatUtil.d(LOG_TAG, "debug config applied:" + config);
            debugModelAlert();
            return true;
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Tells the tester that analytics now go to the debug collector.
     */
    public void debugModelAlert() {
        if (!DebugUtil.isDebugMode()) {
            return;
        }
        DebugUtil.showToast(DispatcherContext.getInstance().getContext(),
                "UBT debug mode: " + DebugUtil.getHTTPDebugUrl(), Toast.LENGTH_LONG);
    }

    private static void putIfPresent(Map<String, String> config, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            config.put(key, value);
        }
    }
}
