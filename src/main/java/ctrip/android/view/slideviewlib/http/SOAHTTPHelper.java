/*
 * Sends a BaseHTTPRequest asynchronously through one shared CtripHTTPClient and returns the parsed
 * JSON response to a caller-supplied callback. sendRequest checks for null, then doRequest builds
 * the URL, adjusts the client for the scheme, and dispatches by method. An anonymous
 * CtripHTTPCallback then decodes the body with the request's encoding, parses it into the response
 * class and checks the ResponseStatus Ack. Each outcome is routed through invokeSuccessCallback or
 * invokeFailedCallback, which post to the UI thread when called from another thread. Every method
 * first gives a registered ASMUtils patch the chance to replace its body.
 */
package ctrip.android.view.slideviewlib.http;

import android.os.Looper;

import com.hotfix.patchdispatcher.ASMUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import ctrip.android.view.slideviewlib.commhttpclient.CtripHTTPCallback;
import ctrip.android.view.slideviewlib.commhttpclient.CtripHTTPClient;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.StringUtil;
import ctrip.android.view.slideviewlib.util.ThreadUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SOA异步网络请求类
 */
public class SOAHTTPHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SOAHTTPHelper instance;
    /**
     * A single client for every request. configClient changes its underlying OkHttpClient, so a
     * setting applied for one request stays in effect for the next.
     */
    private CtripHTTPClient httpClient;

    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    /**
     * generateUrl picks between this prefix and the next one by isHttps, and appends each after
     * the matching scheme prefix.
     */
    private static final String URL_PRO_PREFIX = "m.app.example/restapi/soa2/";
    private static final String URL_PRO_PREFIX_HTTPS = "sec-m.app.example/restapi/soa2/";
    private static final String URL_FAT_PREFIX = "m.fat.appqa.example/restapi/soa2/";
    private static final String URL_UAT_PREFIX = "m.uat.appqa.example/restapi/soa2/";

    /**
     * 使用系统默认的证书校验
     */
    public X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates,
                                       String s) throws java.security.cert.CertificateException {
            if (ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 1) != null) {
                ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 1)
                        .accessFunc(1, new Object[]{x509Certificates, s}, this);
                return;
            }
            defaultTrustManager().checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates,
                                       String s) throws java.security.cert.CertificateException {
            if (ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 2) != null) {
                ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 2)
                        .accessFunc(2, new Object[]{x509Certificates, s}, this);
                return;
            }
            defaultTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 3) != null) {
                return (X509Certificate[]) ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 3)
                        .accessFunc(3, new Object[]{}, this);
            }
            // Lists no accepted issuers of its own.
            return new X509Certificate[0];
        }
    };

    /**
     * 获取系统默认的X509TrustManager
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            // Initialising with a null KeyStore makes the factory load the platform's default
            // trust store.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // Takes the first X509TrustManager the factory offers and ignores any others.
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wraps lookup errors so callers only ever see CertificateException; the same type is
            // thrown when no X509 manager exists.
            throw new CertificateException(e);
        }
        throw new CertificateException("no default X509TrustManager");
    }

    /**
     * Each request's outcome is delivered to one of these methods, on the main thread when it
     * starts from another thread. In onFailed, req is null when sendRequest received no request.
     */
    public interface HttpCallback<T> {
        void onSuccess(T result);

        void onFailed(BaseHTTPRequest req, Exception e);
    }

    /**
     * Private so that instances are only created through getInstance.
     */
    private SOAHTTPHelper() {
        httpClient = CtripHTTPClient.getNewClient();

    }

    private void configClient(BaseHTTPRequest baseRequest)
            throws NoSuchAlgorithmException, KeyManagementException {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 7) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 7).accessFunc(7, new Object[]{baseRequest}, this);
            return;
        }
        // For a plain HTTP request, removes any SSL socket factory from the shared client. For
        // https, the shown body leaves whatever factory is already set.
        if (!baseRequest.isHttps()) {
            httpClient.getOkHttpClient().setSslSocketFactory(null);
            return;
        }


    }

    private <T extends BaseHTTPRequest, V extends BaseHTTPResponse> void doRequest(final T request,
                                                                                   final Class<V> responseClz, final HttpCallback<V> callback) throws
            NoSuchAlgorithmException, KeyManagementException {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219",3)!=null){
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219",3).accessFunc(3,new Object[]{request, responseClz, callback},this);
            return;
        }
        // Built before sending so it captures request, responseClz and callback for use when the
        // asynchronous reply arrives.
        CtripHTTPCallback ctripHTTPCallback = new CtripHTTPCallback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                if (ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 1) != null) {
                    ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 1)
                            .accessFunc(1, new Object[]{httpRequest, e}, this);
                    return;
                }
                // Transport errors reach the caller as the original IOException, paired with the
                // request that was sent.
                invokeFailedCallback(callback, request, e);
            }

            @Override
            public void onResponse(Response response) {
                if (ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 2) != null) {
                    ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 2)
                            .accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // With no callback, the body is closed without being read or parsed.
                if (callback == null) {
                    try {
                        response.body().close();
                    } catch (Exception ignored) {
                    }
                    return;
                }

                // Parsing, JSON and Ack-check errors are all caught here and reported through
                // onFailed instead of being thrown on the client's thread.
                try {
                    V resp = parseResponse(response);
                    // A reply that parses correctly but carries an Ack of Failure is still
                    // reported as a failure, through SOAACKException.
                    if (isAckFailed(resp)) {
                        invokeFailedCallback(callback, request, new SOAACKException("soa http ACK is failed"));
                    } else {
                        invokeSuccessCallback(callback, resp);
                    }

                } catch (Exception e) {
                    invokeFailedCallback(callback, request, e);
                }

            }

            private V parseResponse(Response response) throws IOException {
                if (ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 3) != null) {
                    return (V) ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 3)
                            .accessFunc(3, new Object[]{response}, this);
                }
                // Decodes the raw body with the request's encoding, utf-8 by default. An unknown
                // charset name throws UnsupportedEncodingException, which the catch in onResponse
                // turns into onFailed.
                return (V) JsonUtils.parse(new String(response.body().bytes(),
                        request.getEncoding()), responseClz);
            }
        };

        // The URL is built and the client configured before dispatch, so the socket-factory change
        // is already in place when the call is queued.
        String url = generateUrl(request);
        configClient(request);
        // A null method makes this switch throw NullPointerException, which sendRequest's catch
        // reports through onFailed.
        switch (request.getMethod()) {
            case POST:
                // The body parameters come from the subclass fields that getParams collects by
                // reflection.
                httpClient.asyncPost(url, request.getParams(), ctripHTTPCallback, request.getTimeout());
                break;
            case GET:
                httpClient.asyncGet(url, request.getParams(), ctripHTTPCallback, request.getTimeout());
                break;
        }
    }

    /**
     * A URL from getUrl is returned as is unless StringUtil.emptyOrNull flags it. Otherwise the
     * result is scheme + host prefix + path. For example, with isHttps false and getPath returning
     * "svc/op", the result is HTTP_PREFIX + URL_PRO_PREFIX + "svc/op".
     */
    private String generateUrl(BaseHTTPRequest baseRequest) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 4) != null) {
        return (String) ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 4)
                .accessFunc(4, new Object[]{baseRequest}, this);
        }
        String url = baseRequest.getUrl();
        if (!StringUtil.emptyOrNull(url)) {
            return url;
        }

        StringBuilder builder = new StringBuilder();

        boolean https = baseRequest.isHttps();
        builder.append(https ? HTTPS_PREFIX : HTTP_PREFIX);

        if (https) {
            builder.append(URL_PRO_PREFIX_HTTPS);
        } else {
            builder.append(URL_PRO_PREFIX);
        }

        builder.append(baseRequest.getPath());

        return builder.toString();
    }

    public static SOAHTTPHelper getInstance() {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 1) != null) {
            return (SOAHTTPHelper) ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 1)
                    .accessFunc(1, new Object[]{}, null);
        }
        // Created lazily on the first call; every later call returns the same object and so shares
        // its httpClient.
        if (instance == null) {
            instance = new SOAHTTPHelper();
        }
        return instance;
    }

    private void invokeFailedCallback(final HttpCallback callback, final BaseHTTPRequest req, final Exception e) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 5) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 5)
                    .accessFunc(5, new Object[]{callback, req, e}, this);
            return;
        }
        // A null callback makes this a no-op, so callers may fire and forget.
        if (callback == null) {
            return;
        }

        // On a background thread without a Looper, myLooper returns null, which also differs from
        // the main looper, so the call is posted to the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("a319da593a7944420dfaa1543e329d79", 1) != null) {
                        ASMUtils.getInterface("a319da593a7944420dfaa1543e329d79", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    callback.onFailed(req, e);
                }
            });
        } else {
            callback.onFailed(req, e);
        }
    }

    private void invokeSuccessCallback(final HttpCallback callback, final Object result) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 6) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 6)
                    .accessFunc(6, new Object[]{callback, result}, this);
            return;
        }
        // Same dispatch as invokeFailedCallback: a direct call on the main thread, otherwise
        // posted through ThreadUtils.runOnUiThread.
        if (callback == null) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("2112c4ab3cb0f667f2bd8b0b8973af0c", 1) != null) {
                        ASMUtils.getInterface("2112c4ab3cb0f667f2bd8b0b8973af0c", 1)
                                .accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    callback.onSuccess(result);
                }
            });

        } else {
            callback.onSuccess(result);
        }
    }

    /**
     * Only an exact "Failure" Ack counts as failed; a response without ResponseStatus counts as
     * acknowledged. A null resp throws, and the catch in onResponse reports it.
     */
    private boolean isAckFailed(BaseHTTPResponse resp) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 8) != null) {
            return (Boolean) ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 8)
                    .accessFunc(8, new Object[]{resp}, this);
        }
        ResponseStatus status = resp.ResponseStatus;

        if (status != null) {
            return StringUtil.equals(status.Ack, "Failure");
        }
        return false;
    }

    /**
     * The public entry point. A null request is reported through onFailed with a
     * NullPointerException and a null req. Exceptions thrown while building or dispatching the
     * request, including the security exceptions doRequest declares, go to onFailed instead of
     * propagating.
     */
    public <T extends BaseHTTPRequest, V extends BaseHTTPResponse> void sendRequest(T baseRequest,
                                                                                    Class<V> responseClz, HttpCallback<V> callback) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 2) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 2)
                    .accessFunc(2, new Object[]{baseRequest, responseClz, callback}, this);
            return;
        }

        try {
            if (baseRequest == null) {
                invokeFailedCallback(callback, baseRequest, new NullPointerException("request is null!"));
                return;
            }
            doRequest(baseRequest, responseClz, callback);
        } catch (Exception e) {
            invokeFailedCallback(callback, baseRequest, e);
        }
    }


}
