package ctrip.android.httpv2.badnetwork;

import ctrip.foundation.ProguardKeep;

/**
 * How a request behaves on a bad network: how often and how long apart to wait for connectivity,
 * whether to send anyway at the end, and whether to send at all after the app has been in the
 * background for appIsBackgroundTime ms.
 */
@ProguardKeep
public class BadNetworkConfig {
    public boolean enable;
    public int retryCount = 3;
    public long retryDelay = 1000;
    public boolean sendFinally = true;
    public boolean sendWhenAppIsBackground = false;
    public long appIsBackgroundTime = 3 * 60 * 1000;

    public BadNetworkConfig(boolean enable) {
        this.enable = enable;
    }
}
