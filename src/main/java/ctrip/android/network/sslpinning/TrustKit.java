package ctrip.android.network.sslpinning;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ctrip.android.network.sslpinning.pinning.OnPinningResultCallback;
import ctrip.android.network.sslpinning.pinning.TrustManagerBuilder;
import ctrip.android.network.sslpinning.utils.TrustKitLog;

/**
 * Certificate pinning setup: the system trust store as the baseline, plus per-host public-key
 * pins (addPins). The app's manifest declares no network security config with pins, so none are
 * loaded from it; hosts without pins are checked against the baseline only.
 */
public class TrustKit {
    private static final Map<String, Set<String>> pins = new HashMap<>();
    private static boolean initialized = false;

    public static synchronized void initializeWithNetworkSecurityConfiguration(Context context, OnPinningResultCallback callback) {
        if (initialized) {
            return;
        }
        try {
            TrustManagerBuilder.initializeBaselineTrustManager(callback);
            initialized = true;
        } catch (Exception e) {
            TrustKitLog.w("TrustKit initialization failed: " + e.getMessage());
        }
    }

    /** Pins (base64 SHA-256 of the SubjectPublicKeyInfo) for a host. */
    public static synchronized void addPins(String host, Set<String> hostPins) {
        pins.put(host, new HashSet<>(hostPins));
    }

    public static synchronized Set<String> getPinsForHost(String host) {
        return host == null ? null : pins.get(host);
    }
}
