package com.ctrip.ubt.mobile.util;

import java.net.InetAddress;

/**
 * Measures how quickly a host answers (a few reachability probes) and reports the average time in
 * milliseconds, or -1 when it never answered, to its listener.
 */
public class HostPinger {
    private static final int PROBES = 3;
    private static final int TIMEOUT = 1000;

    public interface HostPingFinishedListener {
        void onHostPingFinished(String host, float avgtime);
    }

    private final HostPingFinishedListener listener;

    public HostPinger(HostPingFinishedListener listener) {
        this.listener = listener;
    }

    public void pingHost(String host) {
        float total = 0;
        int answered = 0;
        try {
            InetAddress address = InetAddress.getByName(host);
            for (int i = 0; i < PROBES; i++) {
                long start = System.nanoTime();
                if (address.isReachable(TIMEOUT)) {
                    total += (System.nanoTime() - start) / 1000000f;
                    answered++;
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", "ping " + host + " error:" + e.getMessage());
        }
        if (listener != null) {
            listener.onHostPingFinished(host, answered > 0 ? total / answered : -1);
        }
    }
}
