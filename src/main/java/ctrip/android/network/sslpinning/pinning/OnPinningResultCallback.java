package ctrip.android.network.sslpinning.pinning;

import java.security.cert.X509Certificate;
import java.util.List;

/** Told how each server's certificate chain compared with its configured pins. */
public interface OnPinningResultCallback {
    void onPinningSuccess(String serverName, List<X509Certificate> trustChain, List<X509Certificate> pinnedChain);

    void onPinningFailed(String serverName, List<X509Certificate> errorChain, List<X509Certificate> configuredPins, PinningTrustManager.PinningValidationResult result);
}
