/*
 * Builds the platform's default X509 trust manager once, when the class loads, and hands out that
 * one cached instance through getInstance. The factory uses the default algorithm and a null
 * KeyStore, so it trusts the system's installed certificate authorities. Any failure while
 * building it becomes an IllegalStateException during class initialisation.
 */
package ctrip.android.network.sslpinning.pinning;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager {
    @NonNull
    private static final X509TrustManager systemTrustManager;

    static {
        // Runs once at class load. An exception here makes the class fail to initialise, and later
        // uses of it fail as well.
        systemTrustManager = getSystemTrustManager();
    }

    @NonNull
    public static X509TrustManager getInstance() {
        // When a dispatcher is registered for index 1, its result is returned instead of the
        // cached instance.
        if (ASMUtils.getInterface("94e50e10e2a048758cbd556e0a46b8f4", 1) != null) {
            return (X509TrustManager) ASMUtils.getInterface("94e50e10e2a048758cbd556e0a46b8f4", 1).accessFunc(1, new Object[0], (Object) null);
        }
        return systemTrustManager;
    }

    private static X509TrustManager getSystemTrustManager() {
        TrustManagerFactory factory;
        if (ASMUtils.getInterface("94e50e10e2a048758cbd556e0a46b8f4", 2) != null) {
            return (X509TrustManager) ASMUtils.getInterface("94e50e10e2a048758cbd556e0a46b8f4", 2).accessFunc(2, new Object[0], (Object) null);
        }
        try {
            factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Should never happen");
        }
        try {
            // A null KeyStore makes the factory load the system default trust store.
            factory.init((KeyStore) null);
            X509TrustManager tm = null;
            // If several X509 managers are returned, the loop keeps the last one.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    tm = (X509TrustManager) trustManager;
                }
            }
            if (tm != null) {
                return tm;
            }
            throw new IllegalStateException("Should never happen");
        } catch (KeyStoreException e2) {
            throw new IllegalStateException("Should never happen");
        }
    }
}
