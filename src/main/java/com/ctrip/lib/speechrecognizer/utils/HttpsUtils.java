/*
 * Builds an SSLSocketFactory together with the X509TrustManager its context uses. Trust comes
 * either from the platform defaults or from a fresh in-memory key store that holds only the given
 * certificates. Key managers are added only when both the BKS stream and the password are present.
 * Any failure comes back as IllegalStateException, so callers get either complete params or an
 * exception.
 */
package com.ctrip.lib.speechrecognizer.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the speech WebSocket: trust the given certificates (the system's when none are
 * given) and present a client key store when one is given.
 */
public class HttpsUtils {

    /**
     * Keeps the factory together with the trust manager its context was built on, for clients that
     * need both.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (certificates == null || certificates.length == 0) {
                // A null key store makes the factory use the platform's default trusted
                // authorities.
                tmf.init((KeyStore) null);
            } else {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store, so only the listed certificates are trusted.
                keyStore.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                int i = 0;
                for (InputStream in : certificates) {
                    Certificate certificate = factory.generateCertificate(in);
                    // The aliases are cert0, cert1 and so on, in array order, which keeps the
                    // entries distinct. A stream that does not hold a certificate makes
                    // generateCertificate throw, and that ends in the IllegalStateException below.
                    keyStore.setCertificateEntry("cert" + i++, certificate);
                }
                tmf.init(keyStore);
            }
            X509TrustManager trustManager = null;
            // The first X509 manager found is used both in the context and in the returned params,
            // so the two agree.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            KeyManager[] keyManagers = null;
            // A client store needs both the file and the password. If either is missing, the
            // context gets null key managers and presents no client certificate.
            if (bksFile != null && password != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password unlocks the store and the keys inside it.
                kmf.init(clientStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the provider choose its default source.
            context.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = context.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            // The checked exceptions of the key store, certificate and TLS setup become one
            // unchecked exception, with the cause attached.
            throw new IllegalStateException("cannot set up TLS", e);
        }
    }
}
