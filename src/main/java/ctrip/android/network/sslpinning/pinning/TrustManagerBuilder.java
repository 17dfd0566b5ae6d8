/*
 * Holds a process-wide baseline trust manager and pinning callback, and wraps them in a new
 * PinningTrustManager for each hostname asked for. initializeBaselineTrustManager must run once
 * before getTrustManager. Calling getTrustManager first, or initialising a second time, throws
 * IllegalStateException. The baseline is always the shared instance from
 * SystemTrustManager.getInstance.
 */
package ctrip.android.network.sslpinning.pinning;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.X509TrustManager;

public class TrustManagerBuilder {
    @Nullable
    public static X509TrustManager baselineTrustManager = null;
    @Nullable
    public static OnPinningResultCallback resultCallback = null;

    public static X509TrustManager getTrustManager(@NonNull String hostname) {
        if (ASMUtils.getInterface("a425d82f0ea1423060486a467ce40266", 2) != null) {
            return (X509TrustManager) ASMUtils.getInterface("a425d82f0ea1423060486a467ce40266", 2).accessFunc(2, new Object[]{hostname}, (Object) null);
        }
        // Reads the static field into a local, so the null check and the constructor see the same
        // value even if the field changes in between.
        X509TrustManager baseline = baselineTrustManager;
        if (baseline != null) {
            return new PinningTrustManager(hostname, baseline, resultCallback);
        }
        throw new IllegalStateException("TrustManagerBuilder has not been initialized");
    }

    public static void initializeBaselineTrustManager(@NonNull OnPinningResultCallback callback) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        if (ASMUtils.getInterface("a425d82f0ea1423060486a467ce40266", 1) != null) {
            ASMUtils.getInterface("a425d82f0ea1423060486a467ce40266", 1).accessFunc(1, new Object[]{callback}, (Object) null);
        } else if (baselineTrustManager == null) {
            baselineTrustManager = SystemTrustManager.getInstance();
            resultCallback = callback;
        } else {
            throw new IllegalStateException("TrustManagerBuilder has already been initialized");
        }
    }
}
