/*
 * Sends asynchronous HTTP GET and POST requests through one OkHttp client and adds a per-request
 * timeout on top of OkHttp's own long timeouts. Each request gets an Android Handler on a shared
 * looper thread, and the Handler is filed in a static map keyed by the Request. An interceptor
 * looks the Request up when OkHttp actually executes it and only then posts a delayed timeout
 * message. Whichever comes first, the response, a network failure or that message, settles the
 * outcome: it removes the map entry and hands a CtripHttpFailure or CtripHttpResponse to the
 * caller's callback on a background thread. Each request is tagged with a string that is returned
 * to the caller so cancelRequest can later cancel every call carrying it.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPThread;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传客户端。
 */
public class IMUploadClient {

    /**
     * The minimum timeout a caller may ask for; formatTimeout replaces anything lower with the
     * default.
     */
    public final static int kDefaultTimeout = 30 * 1000;
    public final static int kMinTimeout = 5 * 1000;
    /**
     * Responses with these four codes are reported as failures without notifying the global
     * observer.
     */
    public static final int RESPONSE_CODE_429 = 429;
    public static final int RESPONSE_CODE_430 = 430;
    public static final int RESPONSE_CODE_431 = 431;
    public static final int RESPONSE_CODE_432 = 432;
    /**
     * Used as OkHttp's connect, read and write timeouts and as the pool's keep-alive, so the
     * shorter per-request timer set through formatTimeout normally fires first.
     */
    public static final int kMaxTimeout = 360 * 1000;
    /**
     * A single shared instance, so an equals check in onFailure can tell the Handler-generated
     * timeout apart from any real I/O error.
     */
    private static final IOException timeoutException = new IOException(
            "网络请求超时,超过设定timeout(-110)");
    /**
     * Static and shared by every instance; it is notified on the thread that delivers the OkHttp
     * result, or on the shared Handler thread when a timeout fires.
     */
    private static HttpResponseObserver httpResponseObserver;

    public X509TrustManager mTrustManager = new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            try {
                chain[0].checkValidity();
            } catch (Exception e) {
                LogUtil.e("checkServerTrusted", "-------Certificate not valid or trusted----=" + e.getMessage());
                throw new CertificateException("Certificate not valid or trusted.");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Created lazily by getInstance; instances from getNew still share the static map, looper
     * thread and observer.
     */
    private static IMUploadClient instance = null;
    // looper thread for the request timeout handlers
    private static final CtripHTTPThread sharedThread = new CtripHTTPThread(
            "CtripHTTPClient");
    /**
     * Maps each enqueued Request to its timeout bookkeeping; it is a plain HashMap, so every
     * access is guarded by the class lock.
     */
    private static HashMap<Request, RequestSaveBean> requestsHashMap = new HashMap<Request, RequestSaveBean>();
    public OkHttpClient okClient;

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static IMUploadClient getInstance() {
        if (instance == null) {
            instance = new IMUploadClient();
        }
        return instance;
    }

    /**
     * Returns a separate client with its own OkHttpClient and connection pool.
     */
    public static IMUploadClient getNew() {
        return new IMUploadClient();
    }

    /**
     * Builds the OkHttp client with the generous timeouts and the timeout-starting interceptor,
     * then makes sure the shared looper thread is running before any Handler is attached to it.
     */
    public IMUploadClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        // Keeps up to 6 idle connections alive for kMaxTimeout milliseconds.
        builder.connectionPool(new ConnectionPool(6, kMaxTimeout, TimeUnit.MILLISECONDS));
        // The lookup only succeeds for requests that went through wrapCallbackWithTimeout; any
        // other request proceeds with no local timeout.
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                RequestSaveBean mReq;
                // The interceptor runs on OkHttp dispatcher threads while callers add entries from
                // their own threads, hence the class lock.
                synchronized (IMUploadClient.class) {
                    mReq = requestsHashMap.get(chain.request());
                }
                // start the timeout countdown once the request is actually executed
                if (mReq != null) {
                    mReq.startTime = System.currentTimeMillis();
                    mReq.mOkHandler.sendMessageDelayed(mReq.message, mReq.time);
                }
                return chain.proceed(chain.request());
            }
        });
        if (IMSDK.isTest()){
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{mTrustManager}, null);
                SSLSocketFactory sf = sc.getSocketFactory();
                builder.sslSocketFactory(sf);
                HostnameVerifier hostnameVerifier = new HostnameVerifier()
                {
                    @Override
                    public boolean verify(String hostname, SSLSession session)
                    {
                        return true;
                    }
                };
                builder.hostnameVerifier(hostnameVerifier);
            }catch (Exception e){

            }
        }

        okClient = builder.build();
        // The thread is static, so only the first constructor finds it NEW and starts it; later
        // instances reuse the same looper.
        if (sharedThread.getState() == Thread.State.NEW) {
            try {
                sharedThread.start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any previous observer for all instances; passing null stops the notifications.
     */
    public static void setHttpResponseObserver(HttpResponseObserver httpResponseObserver) {
        IMUploadClient.httpResponseObserver = httpResponseObserver;
    }

    // 取消tag对应的所有的请求
    private void cancelCallsWithTag(Object tag) {
        if (tag == null) {
            return;
        }
        if (okClient == null) {
            return;
        }
        // Both the waiting and the executing calls are scanned, so a matching request is cancelled
        // whatever stage it has reached. A cancelled call's callbacks return early and never reach
        // the caller.
        synchronized (okClient.dispatcher().getClass()) {
            for (Call call : okClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }

            for (Call call : okClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Timeout state for one request: the prepared message and its delay, the Handler it goes to,
     * and the times it was wrapped and started.
     */
    public static class RequestSaveBean {
        public Message message;
        /**
         * Delay in milliseconds from execution start until the timeout message fires, already
         * passed through formatTimeout.
         */
        public int time;
        /**
         * Set by the interceptor when OkHttp starts executing the request; inqueueTime is set
         * earlier, when the callback is wrapped.
         */
        public long startTime;
        public long inqueueTime;
        public OkHandler mOkHandler;
    }

    /**
     * The key passed to both methods is the full request URL string, including any query
     * parameters.
     */
    public static interface HttpResponseObserver {
        void onFailed(String key , Exception e);

        void onSuccess(String key);
    }

    /**
     * Bound to the shared looper thread; call and request are set by wrapCallbackWithTimeout
     * before its message can be sent.
     */
    public static class OkHandler extends Handler {

        public Call call;
        public Request request;

        public OkHandler(Looper looper) {
            super(looper);
        }

        /**
         * msg.obj is the wrapped callback. It is failed with the shared timeout exception before
         * the call is cancelled, so onFailure still sees an uncancelled call and reports the
         * timeout. The later failure caused by the cancel is then dropped by the isCanceled check.
         */
        public void handleMessage(Message msg) {
            ((CallbackWithTimeout) msg.obj).onFailure(call, timeoutException);
            if (call != null) {
                call.cancel();
            }
        }
    }

    /**
     * Stands in for OkHttp's Callback and carries a flag recording that a timeout was already
     * delivered; the real behaviour lives in the anonymous subclass built in
     * wrapCallbackWithTimeout.
     */
    public static class CallbackWithTimeout implements Callback {
        /**
         * The private constructor limits subclasses to code inside IMUploadClient.
         */
        private CallbackWithTimeout() {
        }

        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

        }

        /**
         * Once true, any later result for the same call is not passed on to the caller.
         */
        public boolean timedOut = false;
    }

    /**
     * 过滤特殊情况url
     */
    private String filterUrl(String url) {

        // Null or empty input gives an empty string, which Uri.parse and the Request builder then
        // receive.
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("restapi/soa2") && url.trim().startsWith("http://")) {
            //ctrip https
            return url.replace("http://", "https://");
        }
        //other url

        return url;
    }

    /**
     * 计算超时时间,如果传进来的小于5000ms 默认30s
     *
     * @param timeout ms
     * @return ms
     */
    public int formatTimeout(int timeout) {
        // For example 3000 becomes 30000, while 8000 is kept; there is no upper cap here.
        if (timeout < kMinTimeout) {
            timeout = kDefaultTimeout;
        }

        LogUtils.d("IMSubHttpClientV2", "timeout = " + timeout);

        return timeout;
    }

    private String getRequestTagByURL(String url) {
        String tag = "--";
        if (!TextUtils.isEmpty(url)) {
            Uri requestTagUri = Uri.parse(url);
            Uri.Builder builder = requestTagUri.buildUpon();
            Uri uri = builder.build();
            String path = uri.getPath();
            tag = path;
        }
        return "RequestTag:" + tag + ":" + System.currentTimeMillis();
    }

    /**
     * Use getter by GET
     */
    public String asyncGetWithTimeout(String url, Map<String, String> params,
                                      final CtripHTTPCallbackV2 callback, int timeout, Map<String, String> header) {
        // Delegates with the local-timeout flag set to false.
        return asyncGetWithTimeout(url, params, callback, timeout, header, false);
    }

    /**
     * Use getter by GET
     *
     * @param params             参数
     * @param callback           回调
     */
    public String asyncGetWithTimeout(String url, Map<String, String> params,
                                      final CtripHTTPCallbackV2 callback, int timeout, Map<String, String> header, boolean enabelTimeoutLocal) {
        // The url is filtered first, and each param is appended as an encoded query parameter onto
        // whatever query the url already carries.
        Uri.Builder builder = Uri.parse(filterUrl(url)).buildUpon();

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Uri uri = builder.build();
        String url_new = uri.toString();
        // The tag is derived from the final url, so only its path and the current time go into it.
        String requestTag = getRequestTagByURL(url_new);

        Request.Builder requestBuild = new Request.Builder().url(url_new).get()
                .tag(requestTag);
        // header() replaces any earlier value with the same name, so the cookie set below
        // overrides a caller-supplied "cookie" header.
        if (header != null) {
            for (String headKey : header.keySet()) {
                requestBuild.header(headKey, header.get(headKey));
            }
        }
        //cookie
        if (CookieManager.getInstance().getCookie(url) != null) {
            // Cookies come from the WebView CookieManager for the url as passed in by the caller.
            requestBuild.header("cookie", CookieManager.getInstance().getCookie(url));
        }
        LogUtil.d("url=" + url);
        Request request = requestBuild.build();
        // The callback must be wrapped with this exact Request object, because the map entry it
        // creates is looked up by that key in the interceptor.
        Call call = okClient.newCall(request);
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeout, enabelTimeoutLocal));
        return requestTag;
    }

    /**
     * Use getter by GET
     */
    public String asyncGet(String url, Map<String, Object> params,
                           final CtripHTTPCallbackV2 callback, int timeout, Map<String, String> header) {
        // Converts Object values to strings for the String-typed overload; a null or empty params
        // map sends no query parameters.
        Map<String, String> paramMap = new HashMap<String, String>();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // "" to avoid the char "null" in url
                String valueStr = value == null ? "" : value.toString();
                paramMap.put(key, valueStr);
            }

        }

        // Same parameter order as asyncGetWithTimeout, so headers pass straight through.
        return asyncGetWithTimeout(url, paramMap, callback, timeout, header);
    }

    public String asyncGet(String url, Map<String, Object> params,
                           final CtripHTTPCallbackV2 callback, int timeout) {
        return asyncGet(url, params, callback, timeout, null);
    }

    public String asyncGet(String url, Map<String, Object> params,
                           final CtripHTTPCallbackV2 callback) {
        // Uses the 30 second default, and no extra headers.
        int timeout = kDefaultTimeout;
        return asyncGet(url, params, callback, timeout);
    }

    /**
     * Sends byteCount bytes of content starting at offset start as a POST body of the given media
     * type; no cookies are attached.
     */
    public String asyncPostWithMediaContent(String url,
                                            MediaType mediaType, byte[] content, int start, int byteCount,
                                            HashMap<String, String> headerMap,
                                            final CtripHTTPCallbackV2 callback, int timeout) {

        RequestBody requestBody = RequestBody.create(mediaType, content, start, byteCount);
        String url_new = filterUrl(url);
        String requestTag = getRequestTagByURL(url_new);
        Request request = new Request.Builder().url(url_new).tag(requestTag)
                .post(requestBody).build();
        if (headerMap != null) {
            // Each header rebuilds the request through newBuilder, which keeps the tag, url and
            // body; the last rebuilt request is the one enqueued and used as the map key.
            for (Iterator<Map.Entry<String, String>> iter = headerMap.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> entry = iter.next();
                Request.Builder builder = request.newBuilder();
                builder.header(entry.getKey(), entry.getValue());
                request = builder.build();
            }
        }
        // Wrapping happens after every header is applied, so the map key equals the Request the
        // interceptor will see.
        Call call = okClient.newCall(request);
        Callback wrappedCallback = wrapCallbackWithTimeout(call, request, callback, timeout, false);
        call.enqueue(wrappedCallback);
        return requestTag;
    }

    /**
     * Posts the string as the body with the given media type; no extra headers or cookies are
     * added.
     */
    public String asyncPostWithMediaJson(MediaType mediaType, String url, String json, final CtripHTTPCallbackV2 callback, int timeout) {
        RequestBody requestBody = RequestBody.create(mediaType, json);
        String url_new = filterUrl(url);
        String requestTag = getRequestTagByURL(url_new);
        Request request = new Request.Builder().url(url_new).tag(requestTag)
                .post(requestBody).build();
        Call call = okClient.newCall(request);
        Callback wrappedCallback = wrapCallbackWithTimeout(call, request, callback, timeout, false);
        call.enqueue(wrappedCallback);
        return requestTag;
    }

    /**
     * Creates the Handler, the timeout message and the result-routing callback for one call, and
     * files them in the map under the request. The returned callback must be the one passed to
     * enqueue, because the message's obj points at it.
     */
    private CallbackWithTimeout wrapCallbackWithTimeout(final Call call,
                                                        final Request request, final CtripHTTPCallbackV2 callback,
                                                        int timeout, boolean enableTimeoutLocal) {
        // With a null call or request no bookkeeping is done and null is returned.
        if (call == null || request == null) {
            return null;
        }
        final long startTime = System.currentTimeMillis();
        // Each request gets its own Handler on the shared looper, so removing messages only
        // affects this request.
        final OkHandler handler = new OkHandler(sharedThread.getLooper());
        handler.request = request;
        handler.call = call;
        Message message = Message.obtain();
        message.what = 0;
        // This anonymous subclass is stored as message.obj, so removeMessages(0, this) clears
        // exactly this request's pending timeout.
        CallbackWithTimeout ret = new CallbackWithTimeout() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Stops the timer first so a late timeout cannot fire after a real failure has
                // been handled.
                handler.removeMessages(0, this);
                synchronized (IMUploadClient.class){
                    // Removing the entry on every failure path keeps the static map from growing
                    // with finished requests.
                    requestsHashMap.remove(call.request());
                }
                // Cancelled calls, whether cancelled through cancelRequest or by the timeout
                // Handler after it reported, end here with no callback.
                if (call.isCanceled()) {
                    return;
                }

                try {
                    if (httpResponseObserver != null) {
                        httpResponseObserver.onFailed(call.request().url().toString(), e);
                    }
                } catch (Exception e1) {
                    LogUtil.e("error when do http failed callbacl");
                }
                // The timedOut flag is set before the callback is scheduled, so if a response
                // still arrives later it is ignored.
                if (!timedOut) {
                    if (timeoutException.equals(e)) {
                        timedOut = true;
                    }
                    // The caller's callback runs on a background thread rather than the OkHttp or
                    // Handler thread; exceptions it throws are only printed.
                    ThreadUtils.runOnBackgroundThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (callback != null) {
                                    CtripHttpFailure failure = new CtripHttpFailure();
                                    failure.setCall(call);
                                    failure.setException(e);
                                    callback.onFailure(failure);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                }
            }

            @Override
            public void onResponse(final Call call, Response response)
                    throws IOException {
                // The timer is cleared before anything else so a timeout cannot race with a
                // response that has already arrived.
                handler.removeMessages(0, this);
                // A cancelled call still owns its response, so it is closed here before returning.
                if (call.isCanceled()) {
                    synchronized (IMUploadClient.class){
                        requestsHashMap.remove(call.request());
                    }
                    response.close();
                    return;
                }

                if (!timedOut) {

                    LogUtil.e("CtripHttpV2", "Response : " + response.toString());
                    int code = response.code();
                    // For example a 429 goes straight to onFailure with a SOAIOExceptionV2
                    // wrapping the response, and the observer is not told.
                    if ((code == RESPONSE_CODE_431 || code == RESPONSE_CODE_432
                            || code == RESPONSE_CODE_430 || code == RESPONSE_CODE_429)

                            ) {
                        synchronized (IMUploadClient.class){
                            requestsHashMap.remove(call.request());
                        }
                        final CtripHttpFailure limitFailure = new CtripHttpFailure();
                        limitFailure.setCall(call);
                        limitFailure.setException(new SOAIOExceptionV2(
                                "Http Response error", response));
                        ThreadUtils.runOnBackgroundThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (callback != null) {
                                        callback.onFailure(limitFailure);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return;
                    }
                    // Reached for every other status code; the entry is removed before the success
                    // or failure branch runs.
                    synchronized (IMUploadClient.class){
                        requestsHashMap.remove(call.request());
                    }

                    // isSuccessful covers codes 200 to 299; the open response is handed to the
                    // callback, which then owns reading its body.
                    if (response != null && response.isSuccessful()) {
                        // success
                        if (callback != null) {
                            final CtripHttpResponse httpResponse = new CtripHttpResponse();
                            httpResponse.setCall(call);
                            httpResponse.setResponse(response);
                            ThreadUtils.runOnBackgroundThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        callback.onResponse(httpResponse);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // The observer is notified on the current thread, possibly before the
                        // background callback has run.
                        try {
                            if (httpResponseObserver != null) {
                                httpResponseObserver.onSuccess(call.request().url().toString());
                            }
                        } catch (Exception e1) {
                            LogUtil.e("error when do http success callbacl");
                        }
                    } else {
                        // failed
                        final CtripHttpFailure failure = new CtripHttpFailure();
                        // Other non-2xx codes, for example 500, are wrapped in SOAIOExceptionV2
                        // with the response, and the same exception is given to both the callback
                        // and the observer.
                        failure.setCall(call);
                        failure.setException(new SOAIOExceptionV2(
                                "Http Response error", response));
                        ThreadUtils.runOnBackgroundThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (callback != null) {
                                        callback.onFailure(failure);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        try {
                            if (httpResponseObserver != null) {
                                httpResponseObserver.onFailed(call.request().url().toString(), failure.getException());
                            }
                        } catch (Exception e) {
                            LogUtil.e("error when do http success callbacl");
                        }

                    }
                }
            }
        };
        // 添加超时回调

        message.obj = ret;
        // The entry holds the delay and the message but does not start the timer; the interceptor
        // posts the message only when execution begins, so time spent waiting in OkHttp's queue
        // does not count.
        RequestSaveBean mRequestSaveBean = new RequestSaveBean();
        mRequestSaveBean.message = message;
        // For example a caller's 0 becomes a 30000 ms delay.
        mRequestSaveBean.time = formatTimeout(timeout);
        mRequestSaveBean.mOkHandler = handler;
        mRequestSaveBean.inqueueTime = System.currentTimeMillis();
        synchronized (IMUploadClient.class) {
            // If the call was already cancelled before execution, no timer starts and the entry is
            // removed by onFailure.
            requestsHashMap.put(request, mRequestSaveBean);
        }

        // Returned as a CallbackWithTimeout so the caller can pass it straight to enqueue.
        return ret;
    }

    /**
     * Takes the tag returned by an async method; an empty tag or missing client does nothing, and
     * the cancellation itself runs on a background thread, so it may happen after this method
     * returns.
     */
    public void cancelRequest(final String tag) {
        if (TextUtils.isEmpty(tag) || okClient == null) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                cancelCallsWithTag(tag);
            }
        });
    }

    /**
     * Exposes the configured client; calls made on it directly bypass the map and so get no local
     * timeout.
     */
    public OkHttpClient getOkHttpClient() {
        return okClient;
    }

}
