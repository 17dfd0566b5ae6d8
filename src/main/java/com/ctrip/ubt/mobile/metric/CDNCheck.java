package com.ctrip.ubt.mobile.metric;

import android.text.TextUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * DNS lookup on behalf of the hybrid SDK ("domain_lookup"): which addresses a CDN host resolves to
 * here and how long the lookup took.
 */
public class CDNCheck {
    private static final CDNCheck INSTANCE = new CDNCheck();

    public static CDNCheck getInstance() {
        return INSTANCE;
    }

    /**
     * {host, ip (comma separated), cost (ms), status "success"}, or null when the host is empty
     * or does not resolve.
     */
    public Map<String, String> domainLookup(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        long start = System.currentTimeMillis();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : addresses) {
                if (ips.length() > 0) ips.append(',');
                ips.append(address.getHostAddress());
            }
            Map<String, String> result = new HashMap<>();
            result.put("host", host);
            result.put("ip", ips.toString());
            result.put("cost", String.valueOf(System.currentTimeMillis() - start));
            result.put("status", "success");
            return result;
        } catch (Throwable e) {
            return null;
        }
    }
}
