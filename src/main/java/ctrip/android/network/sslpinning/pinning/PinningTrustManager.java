/*
 * Each server check asks the baseline manager first. If the baseline fails, the callback hears
 * FAILED_CERTIFICATE_CHAIN_NOT_TRUSTED and the same exception is rethrown. Pins are fetched from
 * TrustKit by hostname at every check, so pins added later apply to later handshakes. With no pins
 * the chain passes; otherwise, if no chain certificate's SPKI hash is in the set, the result is
 * FAILED and a CertificateException. Client checks and accepted issuers go straight to the
 * baseline.
 */
package ctrip.android.network.sslpinning.pinning;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.net.ssl.X509TrustManager;

import ctrip.android.network.sslpinning.TrustKit;

/**
 * Trusts a server's chain only when the baseline (system) trust manager does and, when pins are
 * configured for the host, one certificate of the chain has a pinned public key (SHA-256 of the
 * SubjectPublicKeyInfo, base64).
 */
public class PinningTrustManager implements X509TrustManager {

    /**
     * This class never passes SUCCESS; failure callbacks get one of the other two values, and
     * success is reported through onPinningSuccess, which takes no result.
     */
    public enum PinningValidationResult {
        SUCCESS, FAILED, FAILED_CERTIFICATE_CHAIN_NOT_TRUSTED
    }

    private final String hostname;
    private final X509TrustManager baseline;
    private final OnPinningResultCallback callback;

    public PinningTrustManager(String hostname, X509TrustManager baseline, OnPinningResultCallback callback) {
        this.hostname = hostname;
        this.baseline = baseline;
        this.callback = callback;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        baseline.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A null chain becomes an empty list so the callbacks never receive null, while the
        // baseline still gets the original array.
        List<X509Certificate> chainList = chain == null ? new ArrayList<X509Certificate>() : Arrays.asList(chain);
        try {
            baseline.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            if (callback != null) {
                callback.onPinningFailed(hostname, chainList, new ArrayList<X509Certificate>(), PinningValidationResult.FAILED_CERTIFICATE_CHAIN_NOT_TRUSTED);
            }
            throw e;
        }
        Set<String> pins = TrustKit.getPinsForHost(hostname);
        if (pins == null || pins.isEmpty()) {
            if (callback != null) {
                callback.onPinningSuccess(hostname, chainList, new ArrayList<X509Certificate>());
            }
            return;
        }
        List<X509Certificate> pinned = new ArrayList<>();
        // One match anywhere in the chain is enough, whether leaf, intermediate or root. Every
        // match is collected and passed to the success callback as the pinned chain.
        for (X509Certificate certificate : chainList) {
            if (pins.contains(spkiPin(certificate))) {
                pinned.add(certificate);
            }
        }
        if (pinned.isEmpty()) {
            if (callback != null) {
                callback.onPinningFailed(hostname, chainList, new ArrayList<X509Certificate>(), PinningValidationResult.FAILED);
            }
            throw new CertificateException("Pin verification failed for " + hostname);
        }
        if (callback != null) {
            callback.onPinningSuccess(hostname, chainList, pinned);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return baseline.getAcceptedIssuers();
    }

    /**
     * Hashes the encoded public key, which is the DER SubjectPublicKeyInfo. NO_WRAP keeps the text
     * on one line so it compares equal to stored pins.
     */
    static String spkiPin(X509Certificate certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
