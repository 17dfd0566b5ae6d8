package ctrip.android.http;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/** Supplies the pinning socket factory, trust manager and interceptor for CtripHTTPClientV2. */
public interface SSLPinningFactory {
    SSLSocketFactory provideSSLSocketFactory();

    X509TrustManager provideTrustManager();

    Interceptor provideInterceptor();
}
