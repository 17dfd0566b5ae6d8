/*
 * Every send method builds a Request.Builder and hands it to enqueue, which sets the url, layers
 * headers and the WebView cookie, picks a client for the timeout and registers the call in the
 * calls map under its tag before enqueueing it. The map is what cancelRequest reads, and both
 * OkHttp callbacks remove their entry first, so an entry lasts only while the call is in flight.
 * The OkHttpClient is built lazily from the static pinning factory, and setting a new factory
 * drops it so that the next request rebuilds it. All outcomes reach the caller on OkHttp's
 * threads, except a url that cannot be set, which fails at once on the calling thread.
 */
package ctrip.android.http;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import ctrip.android.basebusiness.debug.CustomerHeaderManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's OkHttp client: one shared OkHttpClient, asynchronous GET/POST with a per-call timeout,
 * headers and tag, WebView cookies attached and stored when enabled, rate-limit statuses reported
 * to the anti-bot policy, and each outcome reported to the response observer. A call cancelled by
 * its tag gets no callback.
 */
public class CtripHTTPClientV2 {

    /**
     * The default body type for asyncPostWithTimeout when the caller passes no media type.
     */
    public static final MediaType MediaType_JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * Receives the request tag as traceID; onSuccess means an HTTP response arrived, whatever its
     * status code, and a cancelled call reports neither method.
     */
    public interface HttpResponseObserver {
        void onFailed(String traceID, Exception error);

        void onSuccess(String traceID);
    }

    /**
     * Called with the request url when the reply status is between 429 and 432 inclusive.
     */
    public interface CtripHttpAntiBotPolicy {
        void antiBot(String url);
    }

    public static boolean debugMode = false;
    private static boolean autoSetCookie = true;
    private static HttpResponseObserver httpResponseObserver;
    private static CtripHttpAntiBotPolicy antiBotPolicy;
    private static SSLPinningFactory sslPinningFactory;

    private static volatile CtripHTTPClientV2 instance;

    private volatile OkHttpClient okHttpClient;
    /**
     * Maps a request tag to its in-flight call. A caller reusing a tag replaces the earlier entry,
     * so cancelRequest then reaches only the latest call with that tag.
     */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    private CtripHTTPClientV2() {
    }

    public static CtripHTTPClientV2 getInstance() {
        if (instance == null) {
            synchronized (CtripHTTPClientV2.class) {
                if (instance == null) {
                    instance = new CtripHTTPClientV2();
                }
            }
        }
        return instance;
    }

    public static void setAutoSetCookie(boolean auto) {
        autoSetCookie = auto;
    }

    public static void setHttpResponseObserver(HttpResponseObserver observer) {
        httpResponseObserver = observer;
    }

    public static void setCtripHttpAntiBotPolicy(CtripHttpAntiBotPolicy policy) {
        antiBotPolicy = policy;
    }

    /** Takes effect for the client built after the call. */
    public static void setSSLPinningFactory(SSLPinningFactory factory) {
        sslPinningFactory = factory;
        // Nulling the built client makes the next getOkHttpClient build a new one with the new
        // factory; calls already enqueued keep the old client.
        if (instance != null) {
            instance.okHttpClient = null;
        }
    }

    public OkHttpClient getOkHttpClient() {
        // The volatile field is read once into a local, so the usual path takes no lock; the
        // second check under the lock stops two threads from both building a client.
        OkHttpClient client = okHttpClient;
        if (client == null) {
            synchronized (this) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS);
                    SSLPinningFactory factory = sslPinningFactory;
                    if (factory != null) {
                        try {
                            // The socket factory is used only together with a trust manager, since
                            // OkHttp's builder takes the pair; if either is null the platform
                            // default stays.
                            if (factory.provideSSLSocketFactory() != null && factory.provideTrustManager() != null) {
                                builder.sslSocketFactory(factory.provideSSLSocketFactory(), factory.provideTrustManager());
                            }
                            if (factory.provideInterceptor() != null) {
                                builder.addNetworkInterceptor(factory.provideInterceptor());
                            }
                        } catch (Exception e) {
                            LogUtil.e("CtripHTTPClientV2", "ssl pinning not applied", e);
                        }
                    }
                    okHttpClient = builder.build();
                }
                client = okHttpClient;
            }
        }
        return client;
    }

    public String asyncGet(String url, Map<String, String> params, CtripHTTPCallbackV2 callback) {
        // 15000 ms equals the shared client's defaults, yet being above zero it still derives a
        // per-call client in enqueue.
        return asyncGetWithTimeout(url, params, callback, 15000);
    }

    public String asyncGet(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, Map<String, String> headers) {
        return asyncGetWithTimeout(url, params, callback, 15000, headers, null, false, false);
    }

    public String asyncGet(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers) {
        return asyncGetWithTimeout(url, params, callback, timeout, headers, null, false, false);
    }

    public String asyncGetWithTimeout(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeout) {
        return asyncGetWithTimeout(url, params, callback, timeout, null, null, false, false);
    }

    public String asyncGetWithTimeout(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeout,
                                      Map<String, String> headers, String tag, boolean isSync, boolean skipAutoSetCookie) {
        String fullUrl = url;
        // Each parameter is appended as an encoded query pair, e.g. "/p?x=1" with {y=2} becomes
        // "/p?x=1&y=2". If HttpUrl cannot parse the url, the parameters are dropped and the raw
        // url goes on to enqueue.
        if (params != null && !params.isEmpty()) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                fullUrl = urlBuilder.build().toString();
            }
        }
        Request.Builder builder = new Request.Builder().get();
        return enqueue(fullUrl, builder, callback, timeout, headers, tag, skipAutoSetCookie);
    }

    public String asyncPostWithTimeout(String url, byte[] body, MediaType mediaType, CtripHTTPCallbackV2 callback, int timeout,
                                       Map<String, String> headers, String tag, boolean isSync, boolean enableEncrypt,
                                       boolean gzip, boolean skipAutoSetCookie) {
        // A null body is sent as zero bytes and a null media type as JSON, so a POST always
        // carries a body.
        RequestBody requestBody = RequestBody.create(mediaType != null ? mediaType : MediaType_JSON, body == null ? new byte[0] : body);
        Request.Builder builder = new Request.Builder().post(requestBody);
        return enqueue(url, builder, callback, timeout, headers, tag, skipAutoSetCookie);
    }

    public String asyncPostWithMediaContent(String url, MediaType mediaType, byte[] data, int offset, int length,
                                            Map<String, String> headers, CtripHTTPCallbackV2 callback,
                                            ProgressRequestListener progressListener, int timeout) {
        // Only the given slice of data, from offset for length bytes, is sent; the wrapper reports
        // upload progress as the body is written.
        RequestBody requestBody = RequestBody.create(mediaType, data, offset, length);
        if (progressListener != null) {
            requestBody = new ProgressRequestBody(requestBody, progressListener);
        }
        Request.Builder builder = new Request.Builder().post(requestBody);
        // No tag is passed, so a generated one is used; the caller must keep the returned tag to
        // cancel the upload.
        return enqueue(url, builder, callback, timeout, headers, null, false);
    }

    public void cancelRequest(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Removing before cancelling keeps the entry from lingering; OkHttp then calls back with
        // the call marked cancelled, and both callbacks return without telling the caller.
        Call call = calls.remove(tag);
        if (call != null) {
            call.cancel();
        }
    }

    private String enqueue(final String url, Request.Builder builder, final CtripHTTPCallbackV2 callback, int timeout,
                           Map<String, String> headers, String tag, final boolean skipAutoSetCookie) {
        // A generated tag, e.g. "http_" followed by the nanosecond clock, lets every call be
        // stored in the map and cancelled even when the caller gave no tag.
        final String requestTag = TextUtils.isEmpty(tag) ? "http_" + System.nanoTime() : tag;
        // One failure object per request, filled in only on the path that fails.
        final CtripHttpFailure failure = new CtripHttpFailure();
        try {
            // An unparseable url makes the builder throw; the failure is reported synchronously
            // and the returned tag maps to no call, so cancelling it does nothing.
            builder.url(url);
        } catch (Exception e) {
            failure.setException(e);
            if (callback != null) {
                callback.onFailure(failure);
            }
            return requestTag;
        }
        // The app's common headers first, then the request's own, then the debug screen's
        // (CustomerHeaderManager), so a header picked for a test environment wins.
        addHeaders(builder, customerHttpHeader());
        addHeaders(builder, headers);
        if (FoundationContextHolder.getContext() != null) {
            addHeaders(builder, CustomerHeaderManager.getInstance().getTargetHttpHeaderMap());
        }
        // The global switch and the per-call skip flag must both allow it; the same pair of checks
        // gates saving Set-Cookie in onResponse.
        if (autoSetCookie && !skipAutoSetCookie) {
            String cookie = getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                builder.header("Cookie", cookie);
            }
        }
        OkHttpClient client = getOkHttpClient();
        // A positive timeout derives a client from the shared one with all three timeouts in
        // milliseconds; zero or less keeps the shared 15-second client.
        if (timeout > 0) {
            client = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        Call call = client.newCall(builder.tag(requestTag).build());
        // The call is registered before enqueue so that a cancel issued right after this method
        // returns can find it.
        calls.put(requestTag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                calls.remove(requestTag);
                // a cancelled call is not answered (the caller dropped it; a retry would send it again)
                if (call.isCanceled()) {
                    return;
                }
                if (httpResponseObserver != null) {
                    httpResponseObserver.onFailed(requestTag, e);
                }
                failure.setCall(call);
                failure.setException(e);
                if (callback != null) {
                    callback.onFailure(failure);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                calls.remove(requestTag);
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                int code = response.code();
                // The range is inclusive, so 429, 430, 431 and 432 all reach the policy, before
                // cookies are saved or the caller is told.
                if (code >= 429 && code <= 432 && antiBotPolicy != null) {
                    antiBotPolicy.antiBot(url);
                }
                if (autoSetCookie && !skipAutoSetCookie) {
                    saveCookies(url, response.headers("Set-Cookie"));
                }
                if (httpResponseObserver != null) {
                    // The observer sees success before the callback runs, so it stays success even
                    // if the callback then fails.
                    httpResponseObserver.onSuccess(requestTag);
                }
                CtripHttpResponse httpResponse = new CtripHttpResponse();
                httpResponse.setCall(call);
                httpResponse.setResponse(response);
                if (callback != null) {
                    // The callback owns the response and must close it. An IOException it throws
                    // is turned into onFailure on the same callback, so one callback may receive
                    // both methods.
                    try {
                        callback.onResponse(httpResponse);
                    } catch (IOException e) {
                        failure.setCall(call);
                        failure.setException(e);
                        callback.onFailure(failure);
                    }
                } else {
                    // With no callback nobody reads the body, so closing it here releases the
                    // connection.
                    response.close();
                }
            }
        });
        return requestTag;
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header() replaces any earlier value of that name, which is what lets later
                    // maps in enqueue override earlier ones; entries with a null key or value are
                    // skipped.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** HttpConfig's common headers; none before HttpConfig.init has run (its getter needs it). */
    private static Map<String, String> customerHttpHeader() {
        // Only a NullPointerException is caught and read as no common headers; any other exception
        // reaches enqueue.
        try {
            return HttpConfig.getCustomerHttpHeader();
        } catch (NullPointerException e) {
            return null;
        }
    }

    private static String getCookie(String url) {
        try {
            // Any Throwable from CookieManager means no Cookie header rather than a failed
            // request.
            return CookieManager.getInstance().getCookie(url);
        } catch (Throwable e) {
            return null;
        }
    }

    private static void saveCookies(String url, List<String> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        // A failure partway through keeps the cookies already stored, logs the error, and leaves
        // the response delivery unaffected.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
        } catch (Throwable e) {
            LogUtil.e("CtripHTTPClientV2", "save cookie failed", e);
        }
    }
}
