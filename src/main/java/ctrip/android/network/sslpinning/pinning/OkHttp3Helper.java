/*
 * The socket factory and the trust manager both hand out the baseline manager from
 * TrustManagerBuilder, so each throws IllegalStateException when called before TrustKit is
 * initialized. The interceptor runs once a connection exists. It rebuilds the peer chain as X.509
 * certificates and runs the host's trust manager over it, turning a CertificateException into
 * SSLPeerUnverifiedException so that OkHttp sees an IOException. With no connection or handshake,
 * as for an application interceptor or plain HTTP, the request goes on unchecked.
 */
package ctrip.android.network.sslpinning.pinning;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Pinning for OkHttp: the socket factory and trust manager check chains against the baseline
 * while connecting, and the interceptor checks the connected host's chain against its pins.
 */
public class OkHttp3Helper {

    public static X509TrustManager getTrustManager() {
        X509TrustManager baseline = TrustManagerBuilder.baselineTrustManager;
        if (baseline == null) {
            throw new IllegalStateException("TrustKit has not been initialized");
        }
        return baseline;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source take the platform defaults. Only the
            // baseline judges chains during the handshake; pins are checked later by the
            // interceptor.
            context.init(null, new X509TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("SSL context not available", e);
        }
    }

    public static Interceptor getPinningInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Handshake handshake = chain.connection() == null ? null : chain.connection().handshake();
                if (handshake != null) {
                    List<Certificate> certificates = handshake.peerCertificates();
                    X509Certificate[] x509 = new X509Certificate[certificates.size()];
                    for (int i = 0; i < x509.length; i++) {
                        // A peer certificate that is not X.509 would throw ClassCastException here
                        // rather than a pinning error.
                        x509[i] = (X509Certificate) certificates.get(i);
                    }
                    try {
                        // The host comes from the request URL, so pins are looked up by the name
                        // the client asked for, not by the certificate's subject.
                        TrustManagerBuilder.getTrustManager(chain.request().url().host()).checkServerTrusted(x509, "RSA");
                    } catch (CertificateException e) {
                        throw new SSLPeerUnverifiedException(e.getMessage());
                    }
                }
                return chain.proceed(chain.request());
            }
        };
    }
}
