/*
 * Runs asynchronous HTTP and SOA requests from start to callback. sendRequest queues work on a
 * pool thread, and that thread follows a fixed order: build the URL, fill a
 * CTHTTPClient.RequestDetail with headers, timeouts and the serialized body, try the cache, join
 * an identical request already in flight, and only then send. doRequestWithRetry wraps the network
 * call: doRequest picks the SOTP sender or the OkHttp-based client, and failed attempts are
 * re-sent over HTTP or SOTP depending on the shared static proxy flag. Replies pass through
 * parseResponse, which deserializes, checks the SOA ack, updates auth and writes the cache.
 * invokeSuccessCallback and invokeFailedCallback then fan the result out to callers waiting on the
 * same request, report it to the event manager, and move the user callback to the main thread when
 * asked.
 */
package ctrip.android.httpv2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.HttpConfig;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.httpv2.cache.CacheKeyProvider;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.android.httpv2.onroad.CTHTTPOnLoadHandler;
import ctrip.android.httpv2.params.CTHTTPParamsHelper;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.android.httpv2.params.ISOAGatewayConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Response;

public class CTHTTPClientExecutor {
    /**
     * Receives every lifecycle event for a request: start, execute, serialize, cache fetch,
     * deserialize end, SOA ack failure, success, error and finish.
     */
    private CTHTTPEventManager httpEventManager;
    /**
     * Default converter for request bodies and responses; a request's own convertProvider takes
     * precedence over it in serializeRequest.
     */
    private ICTHTTPConvertProvider serializePolicy;
    private ISOAGatewayConfig gatewayConfig;
    /**
     * Supplies the common HTTP headers and the SOA head, and receives the SAuth value from
     * successful SOA replies; generateRequestDetail and serializeRequest call it with no null
     * check, so it must be set before the first sendRequest.
     */
    private ICTHTTPParamsPolicy paramsParser;
    /**
     * Optional; parseResponse hands it the Timestamp of every deserialized SOA bean when it is
     * set.
     */
    private HttpConfig.ServerTimeHandler timeHandler;
    /**
     * Fallback cache settings for requests that carry no cacheConfig; the key-based helpers below
     * use defaultCachePolicy directly instead of any per-request policy.
     */
    private CTHTTPClient.CacheConfig defaultCacheConfig;
    private ICTHTTPCachePolicy defaultCachePolicy;
    private CacheKeyProvider cacheEngine;
    /**
     * Optional SOTP transport; while it is null, or when it rejects a request, doRequest sends
     * over HTTP instead.
     */
    private ICTSOTPSender sotpSender;
    /**
     * Tracks requests already in flight so a duplicate request waits for the first result instead
     * of going to the network again.
     */
    private CTHTTPOnLoadHandler onLoadHandler;
    /**
     * Static and volatile, so one setting applies to every executor and any thread sees the latest
     * value; it is read only when a failed attempt is retried.
     */
    private static volatile boolean sNeedProxyRequest;
    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never grows beyond its core size,
     * so at most 8 send threads run and further submissions wait in the queue; the maximum of
     * Integer.MAX_VALUE is never reached.
     */
    private ThreadPoolExecutor sendPoolExecutor = new ThreadPoolExecutor(8, Integer.MAX_VALUE, 500, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // When ASMUtils.getInterface returns an object for this key and index, the call goes
            // to its accessFunc and the code below is skipped; the same guard opens every method
            // in this class.
            if (ASMUtils.getInterface("4bbced2ea109b7bdc5bb237eb7539574", 1) != null) {
                return (Thread) ASMUtils.getInterface("4bbced2ea109b7bdc5bb237eb7539574", 1).accessFunc(1, new Object[]{r}, this);
            }
            return new Thread(r, "CTHTTPClientExecutor sendPoolExecutor");
        }
    });

    public CTHTTPClientExecutor() {
        // Lets even the 8 core threads end after 500 ms idle, so an idle executor holds no
        // threads.
        sendPoolExecutor.allowCoreThreadTimeOut(true);
        httpEventManager = new CTHTTPEventManager();
        onLoadHandler = new CTHTTPOnLoadHandler();
        cacheEngine = new CacheKeyProvider();
    }

    /**
     * Stores the raw reply bytes, headers and status under the request's cache key so
     * getCacheResponse can rebuild a response later by deserializing them again.
     */
    private void cacheResponse(CTHTTPClient.RequestDetail requestDetail, Map<String, String> headers, byte[] originByteData, int statusCode) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 26) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 26).accessFunc(26, new Object[]{requestDetail, headers, originByteData, statusCode}, this);
            return;
        }
        // fromCache is set by getCacheResponse, so a reply that was itself read from the cache is
        // never written back and its saved time stays unchanged.
        if (requestDetail.cacheConfig != null && requestDetail.cacheConfig.enableCache && requestDetail.cachePolicy != null && !requestDetail.fromCache) {
            CTHTTPClient.CacheResponse cacheResponse = new CTHTTPClient.CacheResponse();
            cacheResponse.data = originByteData;
            cacheResponse.headers = headers;
            cacheResponse.statusCode = statusCode;
            // Wall-clock save time; getCachedResponse subtracts it from the current time to get
            // the entry's age.
            cacheResponse.saveCacheTime = System.currentTimeMillis();
            requestDetail.cachePolicy.cacheResponse(CacheKeyProvider.getCacheKey(requestDetail), requestDetail.cacheConfig, cacheResponse);
        }
    }

    /**
     * Gates the normal retry path only; the 7001 path in checkTCPRetry ignores disableRetry.
     */
    private boolean checkHTTPRetry(CTHTTPClient.RequestDetail requestDetail) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 31) != null) {
            return (boolean) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 31).accessFunc(31, new Object[]{requestDetail}, this);
        } else {
            if (requestDetail.disableRetry) {
                return false;
            }
            return true;
        }

    }

    /**
     * True only for a CTHTTPException whose errorCode is exactly 7001; any other throwable,
     * including null, returns false.
     */
    private boolean checkTCPRetry(Throwable throwable) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 30) != null) {
            return (boolean) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 30).accessFunc(30, new Object[]{throwable}, this);
        } else {
            if (throwable == null || !(throwable instanceof CTHTTPException)) {
                return false;
            }
            if (((CTHTTPException) throwable).errorCode == 7001) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Read by the retry callback to choose between SOTP with a fixed 10000 ms timeout and plain
     * HTTP.
     */
    public static boolean isNeedProxyRequest() {
        return sNeedProxyRequest;
    }

    /**
     * Sends the request through the CtripHTTPClientV2 singleton and adapts its callback to
     * InnerHttpCallback, turning OkHttp headers into a plain map; the result arrives later on the
     * client's thread, and the return value is only the request tag.
     */
    private String doOKHttpRequest(final CTHTTPClient.RequestDetail requestDetail, final InnerHttpCallback callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 21) != null) {
            return (String) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 21).accessFunc(21, new Object[]{requestDetail, callback}, this);
        }
        CtripHTTPCallbackV2 httpCallback = new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (ASMUtils.getInterface("237d93c1f6cd976899c1e566bba52b19", 1) != null) {
                    ASMUtils.getInterface("237d93c1f6cd976899c1e566bba52b19", 1).accessFunc(1, new Object[]{failure}, this);
                    return;
                }
                if (callback != null) {
                    // A failure that carries no exception still reaches the caller, as an
                    // Exception with a fixed message.
                    Exception exception = failure.getException();
                    if (exception == null) {
                        exception = new Exception("Empty Exception");
                    }
                    // Every transport failure from this client reaches the caller as code -120,
                    // with the original exception kept as the cause.
                    CTHTTPException ctripException = new CTHTTPException(-120, exception.getMessage(), exception);
                    // The raw body is attached so error handlers can inspect what the server sent
                    // with the failure.
                    ctripException.setResponseRawBodyData(failure != null ? failure.getResponseRawBodyData() : null);
                    callback.onError(ctripException, null);
                }
            }

            @Override
            public void onResponse(CtripHttpResponse httpResponse) throws IOException {
                if (ASMUtils.getInterface("237d93c1f6cd976899c1e566bba52b19", 2) != null) {
                    ASMUtils.getInterface("237d93c1f6cd976899c1e566bba52b19", 2).accessFunc(2, new Object[]{httpResponse}, this);
                    return;
                }
                // With no callback there is nowhere to deliver the body, so the response is
                // dropped unread.
                if (callback == null) {
                    return;
                }
                try {
                    if (httpResponse.getResponse() != null) {
                        Response response = httpResponse.getResponse();
                        // Body bytes are decrypted only when SOAHTTPUtil decides the response
                        // needs it; otherwise the raw bytes come back.
                        byte[] originData = SOAHTTPUtil.decryptResponseIfNeed(response);
                        Headers headers = response.headers();
                        Map<String, String> processedHeaders = new HashMap<>();
                        if (headers != null) {
                            // Map.put keeps one value per name, and OkHttp's Headers.get returns
                            // the last value, so a header repeated in the reply keeps only its
                            // last occurrence.
                            for (String headerName :
                                    headers.names()) {
                                processedHeaders.put(headerName, headers.get(headerName));
                            }
                        }
                        // Non-2xx replies still go to onResponse, with isSuccessful false;
                        // parseResponse turns them into an error carrying the status message.
                        callback.onResponse(processedHeaders, response.isSuccessful(), response.code(), response.message(), originData, null);
                    } else {
                        // A callback that has no OkHttp Response behind it is reported as an
                        // error, not as an empty success.
                        callback.onError(new Exception("Empty Response"), null);
                    }
                } catch (Exception e) {
                    callback.onError(e, null);
                }
            }
        };
        // GET sends no body; POST also passes the serialized bodyBytes, mediaType, the encryption
        // flag and the cookie flag. remainTimeout is narrowed to int milliseconds.
        switch (requestDetail.method) {
            case GET:
                CtripHTTPClientV2.getInstance().asyncGetWithTimeout(requestDetail.url, null, httpCallback, (int) requestDetail.remainTimeout, requestDetail.httpHeaders, requestDetail.requestTag, false, false);
                break;
            case POST:
                CtripHTTPClientV2.getInstance().asyncPostWithTimeout(requestDetail.url, requestDetail.bodyBytes, requestDetail.mediaType, httpCallback, (int) requestDetail.remainTimeout, requestDetail.httpHeaders, requestDetail.requestTag, false, requestDetail.enableEncrypt, false, requestDetail.skipAutoSetCookie);
                break;
        }
        // The tag is what cancelRequestByTag later uses to cancel this call in the HTTP client.
        return requestDetail.requestTag;
    }

    /**
     * Routes by pipe type and returns the tag of the sent request, or an empty string for any
     * other pipe type.
     */
    private String doRequest(final CTHTTPClient.RequestDetail requestDetail, final InnerHttpCallback callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 20) != null) {
            return (String) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 20).accessFunc(20, new Object[]{requestDetail, callback}, this);
        }
        if (requestDetail.pipeType == CTHTTPClient.PipeType.HTTP) {
            return doOKHttpRequest(requestDetail, callback);
        } else if (requestDetail.pipeType == CTHTTPClient.PipeType.SOTP) {
            // The fallback writes HTTP back into requestDetail.pipeType, so this and later steps
            // for the request treat it as an HTTP call.
            if (sotpSender == null || !sotpSender.checkSupported(requestDetail)) {
                requestDetail.pipeType = CTHTTPClient.PipeType.HTTP;
                return doOKHttpRequest(requestDetail, callback);
            }
            return sotpSender.send(requestDetail, callback);
        }
        return "";
    }

    /**
     * Wraps the caller's callback in a retrying callback and sends the first attempt; every retry
     * reuses the same RequestDetail and the same wrapper, so changes to pipeType and remainTimeout
     * carry over between attempts.
     */
    private String doRequestWithRetry(final CTHTTPClient.RequestDetail requestDetail, final InnerHttpCallback callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 19) != null) {
            return (String) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 19).accessFunc(19, new Object[]{requestDetail, callback}, this);
        }
        // A default RetryConfig keeps the retry branch from reading maxRetryCount on null.
        if (requestDetail.retryConfig == null) {
            requestDetail.retryConfig = new CTHTTPClient.RetryConfig();
        }
        return doRequest(requestDetail, new InnerHttpCallback() {
            // Lives in this one wrapper instance and survives retries because doRequest is called
            // again with this, so the count covers the whole request.
            private int retryCount = 0;

            @Override
            public void onError(Throwable e, Map<String, String> responseHeader) {
                if (ASMUtils.getInterface("c44f090675dadd054e2b47094552b20c", 1) != null) {
                    ASMUtils.getInterface("c44f090675dadd054e2b47094552b20c", 1).accessFunc(1, new Object[]{e, responseHeader}, this);
                    return;
                }
                // The 7001 case is re-sent right away without checking disableRetry; only in
                // proxy mode does it count against maxRetryCount.
                if (checkTCPRetry(e)) {
                    // In proxy mode the attempt goes over SOTP with a fixed 10000 ms, whatever the
                    // request's own timeout. SOTP may fail with 7001 again, so these re-sends are
                    // counted, and past maxRetryCount the error goes to the caller.
                    if (isNeedProxyRequest()) {
                        if (++retryCount > requestDetail.retryConfig.maxRetryCount) {
                            callback.onError(e, responseHeader);
                            return;
                        }
                        requestDetail.pipeType = CTHTTPClient.PipeType.SOTP;
                        requestDetail.remainTimeout = 10000;
                    } else {
                        requestDetail.pipeType = CTHTTPClient.PipeType.HTTP;
                        // Outside proxy mode the attempt switches to HTTP and gets the full
                        // original timeout back.
                        requestDetail.remainTimeout = requestDetail.timeout;
                    }
                    doRequest(requestDetail, this);
                } else {
                    // Counting happens before the check, so maxRetryCount is the number of extra
                    // attempts: with 2, the first and second errors retry, the third (count 3)
                    // goes to the caller, for three sends in all.
                    retryCount++;
                    long timeout = requestDetail.timeout;
                    final CTHTTPClient.RetryConfig retryConfig = requestDetail.retryConfig;

                    if (checkHTTPRetry(requestDetail) && (retryCount <= retryConfig.maxRetryCount)) {
                        try {
                            if (isNeedProxyRequest()) {
                                requestDetail.pipeType = CTHTTPClient.PipeType.SOTP;
                                requestDetail.remainTimeout = 10000;
                            } else {
                                requestDetail.pipeType = CTHTTPClient.PipeType.HTTP;
                                // The base is always requestDetail.timeout, which retries never
                                // change, so the extra time is not cumulative: timeout 15000 and
                                // increaseTimeOut 5000 gives 20000 ms on every retry.
                                requestDetail.remainTimeout = timeout + retryConfig.increaseTimeOut;
                            }
                            // A non-positive result ends the retries; for example timeout 3000
                            // with increaseTimeOut -5000 gives -2000, and the last error goes
                            // straight to the caller.
                            if (requestDetail.remainTimeout <= 0) {
                                callback.onError(e, responseHeader);
                            } else {
                                doRequest(requestDetail, this);
                            }
                        } catch (Exception ex) {
                            callback.onError(e, responseHeader);
                        }
                    } else {
                        callback.onError(e, responseHeader);
                    }
                }
            }

            @Override
            public void onResponse(Map<String, String> responseHeaders, boolean isSuccess, int statusCode, String statusMessage, byte[] originByteData, Map<String, String> extHeaders) {
                if (ASMUtils.getInterface("c44f090675dadd054e2b47094552b20c", 2) != null) {
                    ASMUtils.getInterface("c44f090675dadd054e2b47094552b20c", 2).accessFunc(2, new Object[]{responseHeaders, (byte) (isSuccess ? 1 : 0), statusCode, statusMessage, originByteData, extHeaders}, this);
                    return;
                }
                // Any completed HTTP reply, including non-2xx, passes through untouched; only
                // onError triggers retries.
                callback.onResponse(responseHeaders, isSuccess, statusCode, statusMessage, originByteData, extHeaders);
            }
        });
    }

    /**
     * Builds the final callback given to doRequestWithRetry: errors get a status code and go to
     * invokeFailedCallback, and replies are parsed and go to invokeSuccessCallback, so each
     * request ends in exactly one of those two.
     */
    private InnerHttpCallback generateInnerHttpCallback(final CTHTTPRequest request, final CTHTTPClient.RequestDetail requestDetail, final boolean isSOARequest, final CTHTTPCallback callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 23) != null) {
            return (InnerHttpCallback) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 23).accessFunc(23, new Object[]{request, requestDetail, (byte) (isSOARequest ? 1 : 0), callback}, this);
        }
        return new InnerHttpCallback() {
            @Override
            public void onError(Throwable exception, Map<String, String> extHeaders) {
                if (ASMUtils.getInterface("4c3ed91f0d5b1c3996e8970d32d2b3b6", 1) != null) {
                    ASMUtils.getInterface("4c3ed91f0d5b1c3996e8970d32d2b3b6", 1).accessFunc(1, new Object[]{exception, extHeaders}, this);
                    return;
                }
                // -1 means no HTTP status is known; invokeFailedCallback then leaves the error's
                // statusCode alone.
                int statusCode = -1;

                // The error event fires before the status code is worked out and before callbacks
                // run.
                httpEventManager.performRequestError(requestDetail, exception);
                //处理statusCode
                if (exception != null && exception instanceof SOAIOExceptionV2) {
                    SOAIOExceptionV2 soaioExceptionV2 = (SOAIOExceptionV2) exception;
                    if (soaioExceptionV2.response != null) {
                        statusCode = soaioExceptionV2.response.code();
                    }
                } else if (exception != null && exception instanceof CTHTTPOverTcpException) {
                    CTHTTPOverTcpException ctHTTPOverTcpException = (CTHTTPOverTcpException) exception;
                    statusCode = ctHTTPOverTcpException.getHttpStatusCode();
                }

                // extHeaders is passed on as the header map for the finish event.
                invokeFailedCallback(requestDetail, callback, exception, statusCode, extHeaders);
            }

            @Override
            public void onResponse(Map<String, String> responseHeaders, boolean isSuccess, int statusCode, String statusMessage, byte[] originByteData, Map<String, String> extHeaders) {
                if (ASMUtils.getInterface("4c3ed91f0d5b1c3996e8970d32d2b3b6", 2) != null) {
                    ASMUtils.getInterface("4c3ed91f0d5b1c3996e8970d32d2b3b6", 2).accessFunc(2, new Object[]{responseHeaders, (byte) (isSuccess ? 1 : 0), statusCode, statusMessage, originByteData, extHeaders}, this);
                    return;
                }

                // Reports the raw reply before parsing, so listeners see the bytes even when
                // parsing later fails.
                httpEventManager.performRequestSuccess(requestDetail, isSuccess, statusCode, statusMessage, originByteData);

                // Without a callback the reply is not parsed at all, so nothing is cached and no
                // finish event fires on this path.
                if (callback != null) {
                    CTHTTPResponse httpResponse = null;
                    try {
                        httpResponse = parseResponse(requestDetail, responseHeaders, isSuccess, statusCode, statusMessage, originByteData);
                        // Marks the response as fresh from the network, unlike the cache path in
                        // getCacheResponse.
                        httpResponse.fromCache = false;
                        invokeSuccessCallback(requestDetail, callback, request, httpResponse, extHeaders);
                    } catch (Throwable throwable) {
                        httpEventManager.performRequestError(requestDetail, throwable);
                        invokeFailedCallback(requestDetail, callback, throwable, statusCode, extHeaders);
                    }
                }
            }
        };
    }

    /**
     * Copies the request's settings onto the detail, merges headers, resolves the retry, cache and
     * SOA options, and finally serializes the body; any Exception along the way becomes a
     * CTHTTPException with code -105, while other Throwables pass through unchanged.
     */
    private CTHTTPClient.RequestDetail generateRequestDetail(CTHTTPRequest request, CTHTTPClient.RequestDetail requestDetail, boolean isSOARequest) throws Throwable {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 18) != null) {
            return (CTHTTPClient.RequestDetail) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 18).accessFunc(18, new Object[]{request, requestDetail, (byte) (isSOARequest ? 1 : 0)}, this);
        }
        try {
            // Both fields start equal; the retry logic later changes remainTimeout and keeps
            // timeout as the base value.
            requestDetail.remainTimeout = requestDetail.timeout = request.timeout;
            requestDetail.method = request.method;
            requestDetail.retryConfig = request.retryConfig;
            requestDetail.responseClass = request.responseClass;
            requestDetail.isSOARequest = isSOARequest;
            requestDetail.requestTag = request.requestTag;
            requestDetail.extLogInfo = request.extInfo;
            requestDetail.enableRoad = request.enableRoad;
            requestDetail.skipAutoSetCookie = request.skipAutoSetCookie;
            // Per-request cache config and policy override the executor defaults set through
            // setDefaultCacheConfig and setDefaultCachePolicy.
            requestDetail.cacheConfig = request.cacheConfig != null ? request.cacheConfig : defaultCacheConfig;
            requestDetail.cachePolicy = request.cachePolicy != null ? request.cachePolicy : defaultCachePolicy;
            requestDetail.isPreload = request.isPreload;
            requestDetail.useCommonHead = request.isUseCommonHead();
            requestDetail.traceIDV2 = request.traceIDV2;

            // Later puts win: the cid header goes in first, then the params parser's common
            // headers, then the request's own headers, and finally the canary header when
            // Env.isBaolei() is true, so that one can never be overridden.
            Map<String, String> httpHeaders = new HashMap<>();
            String cid = FoundationLibConfig.getBaseInfoProvider().getClientID();
            if (!"00000000000000000000".equals(cid)) {
                httpHeaders.put("cid", cid);
            }
            if (paramsParser.getHTTPHeaders() != null) {
                httpHeaders.putAll(paramsParser.getHTTPHeaders());
            }
            if (request.getHttpHeaders() != null) {
                httpHeaders.putAll(request.getHttpHeaders());
            }
            if (Env.isBaolei()) {
                httpHeaders.put("x-ctrip-canary-req", "1");
            }
            requestDetail.httpHeaders = httpHeaders;

            // disableRetry on the request takes effect only when the request has no retryConfig; a
            // request that sets both still retries.
            if (!request.disableRetry) {
                requestDetail.disableRetry = false;
            } else {
                requestDetail.disableRetry = request.retryConfig == null ? true : false;
            }

            // needRetry overrides everything above and always turns retries back on.
            if (request.needRetry) {
                requestDetail.disableRetry = false;
            }

            if (isSOARequest) {
                requestDetail.enableEncrypt = request.enableEncrypt;

                //sotpsender
                if (!request.disableSOTPProxy) {
                    // SOA requests go over SOTP by default; doRequest falls back to HTTP when no
                    // sender supports them.
                    requestDetail.pipeType = CTHTTPClient.PipeType.SOTP;
                }
                // from is then added to the URL through SOAHTTPUtil.appendFrom; the isSOARequest
                // check below is always true inside this branch.
                requestDetail.from = request.from;
                requestDetail.useCommonHead = request.isUseCommonHead();
                if (requestDetail.isSOARequest) {
                    requestDetail.url = SOAHTTPUtil.appendFrom(requestDetail.url, requestDetail.from);
                }

                //处理http3动态切换
                if (HttpConfig.getICronetRequestInfo() != null && HttpConfig.getICronetRequestInfo().goHttp3SOA(requestDetail.url)){
                    // When the Cronet request info chooses HTTP/3 for this URL, the host part of
                    // the URL is replaced with the QUIC host from that same object.
                    try {
                        URL url = new URL(requestDetail.url);
                        // String.replace swaps every occurrence of the host text in the URL, and
                        // the result is stored on both the detail and the request.
                        request = request.url(requestDetail.url = requestDetail.url.replace(url.getHost(), HttpConfig.getICronetRequestInfo().getQuicHost()));
                        LogUtil.d("CronetRequest", "update http3 url:" + requestDetail.url);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }


            // mediaType is copied only when the request sets one, so a value already on the detail
            // is kept otherwise.
            if (request.mediaType != null) {
                requestDetail.mediaType = request.mediaType;
            }

            // Copied before serialization so that, if serializeRequest throws, the failure
            // callback still follows the thread choice.
            requestDetail.callbackToMainThread = request.callbackToMainThread;
            // Must run last because serializeRequest reads useCommonHead and mediaType, which are
            // set above.
            serializeRequest(request, requestDetail);

            return requestDetail;
        } catch (Exception e) {
            throw new CTHTTPException(-105, e.getMessage(), e);
        }
    }

    /**
     * Normalizes the URL through SOAHTTPUtil, then either adds GET query parameters or, in the FAT
     * environment, the gateway's subEnv.
     */
    private String generateUrl(String url, Map<String, Object> params, CTHTTPRequest.HTTPMethod method) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 32) != null) {
            return (String) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 32).accessFunc(32, new Object[]{url, params, method}, this);
        }
        String newUrl = SOAHTTPUtil.generateUrl(url, true);
        // sendRequest always passes null params, so its calls never take this branch and GET
        // requests from it also get subEnv appended.
        if (method == CTHTTPRequest.HTTPMethod.GET && params != null) {
            Uri.Builder builder = Uri.parse(newUrl).buildUpon();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries with a null value are skipped rather than written as an empty parameter.
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }
            newUrl = builder.toString();
        } else {
            // subEnv is appended only in the FAT environment and only when a gateway config with a
            // non-empty sub-environment is set.
            if (gatewayConfig != null && Env.isFAT() && !TextUtils.isEmpty(gatewayConfig.getSubEnv())) {
                Uri.Builder builder = Uri.parse(newUrl).buildUpon();
                builder.appendQueryParameter("subEnv", gatewayConfig.getSubEnv());
                newUrl = builder.toString();
            }
        }

        return newUrl;
    }

    /**
     * Returns a fully parsed cached response, or null when caching is off for this request or
     * nothing is stored under its key.
     */
    private CTHTTPResponse getCacheResponse(CTHTTPClient.RequestDetail requestDetail) throws Throwable {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 25) != null) {
            return (CTHTTPResponse) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 25).accessFunc(25, new Object[]{requestDetail}, this);
        }
        if (requestDetail == null || requestDetail.cacheConfig == null || !requestDetail.cacheConfig.enableCache) {
            return null;
        } else {
            // A request with no policy borrows the default, writing it onto the detail so later
            // cache removal uses the same policy.
            if (requestDetail.cachePolicy == null) {
                requestDetail.cachePolicy = defaultCachePolicy;
            }
            CTHTTPClient.CacheResponse cacheResponse = null;
            cacheResponse = requestDetail.cachePolicy.getCacheResponse(CacheKeyProvider.getCacheKey(requestDetail));
            if (cacheResponse != null) {
                requestDetail.fromDisk = cacheResponse.fromDisk;
                // Setting fromCache here is what stops parseResponse, through cacheResponse, from
                // writing this entry back.
                requestDetail.fromCache = true;
                httpEventManager.performCacheFetched(requestDetail, cacheResponse);
                // Cached data goes through the same parser as a live reply, with status message
                // "OK"; a deserialize or SOA ack failure throws out to sendRequest, which reports
                // it as a failure.
                CTHTTPResponse httpResponse = parseResponse(requestDetail, cacheResponse.headers, true, cacheResponse.statusCode, "OK", cacheResponse.data);
                httpResponse.fromCache = true;
                httpResponse.isCacheFromDisk = cacheResponse.fromDisk;
                httpResponse.saveCacheTimestamp = cacheResponse.saveCacheTime;
                httpResponse.cachedTime = cacheResponse.cachedTime;

                // A cache hit also fires the success event, so listeners count it like a completed
                // request.
                httpEventManager.performRequestSuccess(requestDetail, true, cacheResponse.statusCode, "OK", cacheResponse.data);

                return httpResponse;
            } else {
                return null;
            }
        }
    }

    /**
     * Delivers an error to the given callback and first to every other caller waiting on the same
     * in-flight request, then reports the finish event.
     */
    private void invokeFailedCallback(final CTHTTPClient.RequestDetail requestDetail, final CTHTTPCallback callback, final Throwable throwable, final int errStatusCode, final Map<String, String> requestHeaders) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 27) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 27).accessFunc(27, new Object[]{requestDetail, callback, throwable, errStatusCode, requestHeaders}, this);
            return;
        }
        // Waiting callers are marked ignoreOnRoadCallback before the recursive call, so the nested
        // call skips this block and does not fan out again.
        if (!requestDetail.ignoreOnRoadCallback) {
            List<CTHTTPOnLoadHandler.OnLoadData> onLoadDataList = onLoadHandler.getOnLoadCallbacks(requestDetail);
            if (onLoadDataList != null) {
                for (CTHTTPOnLoadHandler.OnLoadData onLoadData : onLoadDataList) {
                    // The original callback is skipped here because it is served at the end of
                    // this method.
                    if (onLoadData.callback != null && onLoadData.callback != callback) {
                        onLoadData.requestDetail.fromOnRoad = true;
                        // Waiters get fromOnRoad true so their error shows that another request's
                        // result was shared with them.
                        onLoadData.requestDetail.ignoreOnRoadCallback = true;
                        invokeFailedCallback(onLoadData.requestDetail, onLoadData.callback, throwable, errStatusCode, requestHeaders);
                    }
                }
            }
        }

        final CTHTTPError httpError = new CTHTTPError();
        httpError.fromOnRoad = requestDetail.fromOnRoad;
        httpError.exception = parseException(throwable);
        // -1 is the "unknown" marker, so the error keeps its own default statusCode in that case.
        if (errStatusCode != -1) {
            httpError.statusCode = errStatusCode;
        }

        // The finish event fires even when the callback is null or disabled.
        httpEventManager.performRequestFinish(requestDetail, false, errStatusCode, null, httpError, requestHeaders);

        if (callback != null && !requestDetail.disableCallback) {
            // The callback is posted to the UI thread only when it is requested and the current
            // thread is not already the main thread; otherwise it runs right here.
            if (requestDetail.callbackToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("1a2412f908eabecf4b3f49c50ecd6b19", 1) != null) {
                            ASMUtils.getInterface("1a2412f908eabecf4b3f49c50ecd6b19", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        callback.onError(httpError);
                    }
                });
            } else {
                callback.onError(httpError);
            }

        }
    }

    /**
     * Delivers a successful response to the callback and to every caller waiting on the same
     * in-flight request, then reports the finish event; waiters are served before the original
     * caller.
     */
    private void invokeSuccessCallback(final CTHTTPClient.RequestDetail requestDetail, final CTHTTPCallback callback, final CTHTTPRequest request, final CTHTTPResponse httpResponse, final Map<String, String> requestHeaders) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 28) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 28).accessFunc(28, new Object[]{requestDetail, callback, request, httpResponse, requestHeaders}, this);
            return;
        }
        if (!requestDetail.ignoreOnRoadCallback) {
            List<CTHTTPOnLoadHandler.OnLoadData> onLoadDataList = onLoadHandler.getOnLoadCallbacks(requestDetail);
            if (onLoadDataList != null && !onLoadDataList.isEmpty()) {
                // A cache entry marked for one-time use is removed once it has been shared with
                // waiters, so a later request will not find it.
                removeCacheIfNeed(requestDetail);
                for (CTHTTPOnLoadHandler.OnLoadData onLoadData : onLoadDataList) {
                    if (onLoadData.callback != null && onLoadData.callback != callback) {
                        onLoadData.requestDetail.ignoreOnRoadCallback = true;
                        try {
                            CTHTTPResponse processedHttpResponse = null;
                            // Waiters expecting the same response class get a copy of the parsed
                            // response; others get the original bytes parsed again into their own
                            // class.
                            if (requestDetail.getResponseClass() == onLoadData.requestDetail.getResponseClass()) {
                                processedHttpResponse = httpResponse.copy();
                            } else {
                                // Parsing with the waiter's own detail means its cache settings
                                // apply, and the reply may be written to the cache again under
                                // that detail's key.
                                processedHttpResponse = parseResponse(onLoadData.requestDetail, httpResponse.headers, true, httpResponse.statusCode, "OK", httpResponse.originData);
                            }
                            // Marks the shared result so its receiver can tell it came from
                            // another request.
                            processedHttpResponse.fromOnRoad = true;
                            invokeSuccessCallback(onLoadData.requestDetail, onLoadData.callback, request, processedHttpResponse, requestHeaders);
                        } catch (Throwable throwable) {
                            // A waiter whose parse fails gets an error with the shared reply's
                            // status code, while the other waiters and the original caller still
                            // get success.
                            invokeFailedCallback(onLoadData.requestDetail, onLoadData.callback, throwable, httpResponse.statusCode, requestHeaders);
                        }
                    }
                }
            }
        }

        // The finish event fires before the user callback and whether or not a callback is set.
        httpEventManager.performRequestFinish(requestDetail, true, httpResponse.statusCode, httpResponse, null, requestHeaders);

        if (callback != null && !requestDetail.disableCallback) {
            // Exceptions thrown by the user's onResponse are logged and reported through
            // UBTLogUtil, so they never reach invokeFailedCallback and a success is never followed
            // by an error.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("fdeed6f51dc52af5a03bcd2368e63ba9", 1) != null) {
                        ASMUtils.getInterface("fdeed6f51dc52af5a03bcd2368e63ba9", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    try {
                        callback.onResponse(httpResponse);
                    } catch (Exception e) {
                        LogUtil.e("error when invoke http success callback:" + e.getMessage(), e);
                        UBTLogUtil.logCustomError("NetworkResponseError", "error when invoke http success callback:" + e.getMessage(), "56", ThreadUtils.getStackTraceString(e.getStackTrace()), null);
                    }
                }
            };
            // Same thread rule as the failure path: the callback is posted to the UI thread only
            // when requested and not already on the main thread.
            if (requestDetail.callbackToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("f41bd90ff6c6356a28611ff5280c0725", 1) != null) {
                            ASMUtils.getInterface("f41bd90ff6c6356a28611ff5280c0725", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        runnable.run();
                    }
                });
            } else {
                runnable.run();
            }

        }
    }

    /**
     * Normalizes any throwable into a CTHTTPException: null becomes -120 with a fixed message, an
     * existing CTHTTPException is returned as is, and anything else is wrapped.
     */
    private CTHTTPException parseException(Throwable throwable) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 29) != null) {
            return (CTHTTPException) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 29).accessFunc(29, new Object[]{throwable}, this);
        }
        if (throwable == null) {
            return new CTHTTPException(-120, "parseException throwable is null", null);
        } else {
            if (throwable instanceof CTHTTPException) {
                return (CTHTTPException) throwable;
            } else {
                // The code comes from CTHTTPException.parseHTTPExceptionToCode, and the message
                // has the form ExceptionClass:message.
                int code = CTHTTPException.parseHTTPExceptionToCode(throwable);
                return new CTHTTPException(code, throwable.getClass().getName() + ":" + throwable.getMessage(), throwable);
            }
        }
    }

    /**
     * Deserializes the bytes with the detail's convert provider and returns a CTHTTPResponse only
     * for an HTTP success whose model is present and whose SOA bean, if any, reports success;
     * every other outcome throws a CTHTTPException.
     */
    @SuppressLint("NewApi")
    private CTHTTPResponse parseResponse(CTHTTPClient.RequestDetail requestDetail, final Map<String, String> responseHeader, final boolean isSuccess, final int statusCode, final String statusMessage, final byte[] originData) throws Throwable {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 24) != null) {
            return (CTHTTPResponse) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 24).accessFunc(24, new Object[]{requestDetail, responseHeader, (byte) (isSuccess ? 1 : 0), statusCode, statusMessage, originData}, this);
        }
        String errorMsg = "";
        int code = 0;
        RuntimeException cause = null;
        Pair<Object, CTSOAReponseBean> modelWithBean = null;

        try {
            // The inner try handles only OrgJsonException; any other deserialize error reaches the
            // outer catch and becomes -106.
            try {
                requestDetail.deserializeStartTime = System.currentTimeMillis();
                // The provider first picks a deserializer for these bytes, headers and class, and
                // that deserializer returns the model paired with the SOA envelope bean, which may
                // be null.
                modelWithBean = requestDetail.serializePolicy.deserializer(originData, responseHeader, requestDetail.responseClass).deserializeResponse(originData, responseHeader, requestDetail.responseClass);
                requestDetail.deserializeEndTime = System.currentTimeMillis();

                httpEventManager.performResponseDeserializeEnd(requestDetail, modelWithBean.first, modelWithBean.second);
            } catch (SOAHTTPUtil.OrgJsonException exception) {
                Map<String, String> map = new HashMap<>();
                map.put("message", exception.getMessage());
                map.put("url", requestDetail.url);
                map.put("data", new String(originData));
                LogUtil.e("o_http_orgjson_parse_error:" + requestDetail.url);
                UBTLogPrivateUtil.logMonitor("o_http_orgjson_parse_error", 0, map);
            }
        } catch (Throwable throwable) {
            throw new CTHTTPException(-106, throwable.getMessage(), throwable);
        }

        // The server time is forwarded even when the HTTP status is not successful, as long as a
        // bean was parsed.
        if (modelWithBean != null && modelWithBean.second != null && timeHandler != null) {
            timeHandler.handleServerTime(modelWithBean.second.Timestamp);
        }
        // An HTTP failure gives code 0 with the status message; the parsed body, if any, is
        // discarded.
        if (!isSuccess) {
            errorMsg = statusMessage;
            code = 0;
        } else {
            // A successful status with no model gives -106 and an NPE as the cause.
            if (!(modelWithBean != null && modelWithBean.first != null)) {
                errorMsg = "Response Bean is null";
                code = -106;
                cause = new NullPointerException(errorMsg);
            } else {
                // A null bean counts as success, so bodies without an SOA envelope pass on the
                // model alone.
                if (modelWithBean.second == null || modelWithBean.second.isSOASuccess()) {
                    if (modelWithBean.second != null) {
                        // The SAuth value from each successful SOA reply is passed to the params
                        // parser.
                        paramsParser.updateSAuth(modelWithBean.second.getSAuth());
                    }
                    CTHTTPResponse response = new CTHTTPResponse();
                    response.statusCode = statusCode;
                    response.headers = responseHeader;
                    response.originData = originData;
                    response.responseBean = modelWithBean.first;
                    // The cache is written only after the reply has been checked as a full
                    // success, so failed or rejected replies are never cached.
                    cacheResponse(requestDetail, responseHeader, originData, statusCode);
                    return response;
                } else {
                    // An SOA bean that reports failure gives -9002 with an SOAACKException holding
                    // the bean, and the ack-fail event fires before the throw.
                    errorMsg = "SOA ACK Failure";
                    code = -9002;
                    SOAACKException e = new SOAACKException(errorMsg, modelWithBean.second);
                    httpEventManager.performSOAAckFail(requestDetail, modelWithBean.second);
                    throw new CTHTTPException(code, errorMsg, e);
                }
            }
        }

        // Reached only for the HTTP failure and missing model cases above.
        throw new CTHTTPException(code, errorMsg, cause);
    }

    /**
     * Deletes the entry for cacheConfig.cacheKey from the request's policy when the config asks
     * for one-time use; it reads cacheConfig and cachePolicy without null checks, so both must be
     * set.
     */
    private void removeCacheIfNeed(CTHTTPClient.RequestDetail requestDetail) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 15) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 15).accessFunc(15, new Object[]{requestDetail}, this);
            return;
        }
        CTHTTPClient.CacheConfig cacheConfig = requestDetail.cacheConfig;
        if (cacheConfig.removeCacheWhenUsedOnce) {
            requestDetail.cachePolicy.removeCache(CacheKeyProvider.cacheKeyWrap(cacheConfig.cacheKey, null));
        }
    }

    private void serializeRequest(CTHTTPRequest request, CTHTTPClient.RequestDetail requestDetail) throws Throwable {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 22) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 22).accessFunc(22, new Object[]{request, requestDetail}, this);
            return;
        }
        Object bodyData = request.bodyData;
        // raw byte bodies are sent as they are, without the common SOA head
        if (bodyData != null && bodyData.getClass() == byte[].class) {
            requestDetail.useCommonHead = false;
        }
        // The chosen provider is stored on the detail so parseResponse later deserializes with the
        // same provider.
        requestDetail.serializePolicy = request.convertProvider != null ? request.convertProvider : serializePolicy;
        // With the common head, the request's parsed params and a "head" object go into one map
        // and that map is serialized; otherwise bodyData is serialized as it is.
        if (requestDetail.useCommonHead) {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> requestParams = CTHTTPParamsHelper.parseParams(request);
            if (requestParams != null) {
                params.putAll(requestParams);
            }
            // A null SOA head from the parser becomes an empty object, so the extensions always
            // have somewhere to go.
            JSONObject soaHead = paramsParser.getSOAHead();
            if (soaHead == null) {
                soaHead = new JSONObject();
            }
            // The head object from the params parser is changed in place here; the extension entry
            // is replaced on every call.
            soaHead.put("extension", request.getSoaExtensions());
            params.put("head", soaHead);
            requestDetail.bodyBytes = requestDetail.serializePolicy.serializer(params, requestDetail.mediaType).serializeRequest(params, requestDetail.mediaType);
        } else {
            // Raw byte bodies always take this branch, because useCommonHead was cleared above.
            requestDetail.bodyBytes = requestDetail.serializePolicy.serializer(request.bodyData, requestDetail.mediaType).serializeRequest(request.bodyData, requestDetail.mediaType);
        }
    }

    /**
     * Applies to requests serialized after the call; a request's own convertProvider still wins.
     */
    public void setSerializePolicy(ICTHTTPConvertProvider serializePolicy) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 7) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 7).accessFunc(7, new Object[]{serializePolicy}, this);
            return;
        }
        this.serializePolicy = serializePolicy;
    }

    public void setGatewayConfig(ISOAGatewayConfig gatewayConfig) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 6) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 6).accessFunc(6, new Object[]{gatewayConfig}, this);
            return;
        }
        this.gatewayConfig = gatewayConfig;
    }

    /**
     * Needed before any sendRequest, since request setup calls this parser with no null check.
     */
    public void setParamsParser(ICTHTTPParamsPolicy paramsParser) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 8) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 8).accessFunc(8, new Object[]{paramsParser}, this);
            return;
        }
        this.paramsParser = paramsParser;
    }

    public void setTimeHandler(HttpConfig.ServerTimeHandler timeHandler) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 9) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 9).accessFunc(9, new Object[]{timeHandler}, this);
            return;
        }
        this.timeHandler = timeHandler;
    }

    /**
     * Null listeners are ignored.
     */
    public void addEventListener(CTHTTPEventManager.CTHTTPEventListener httpEventListener) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 2) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 2).accessFunc(2, new Object[]{httpEventListener}, this);
            return;
        }
        if (httpEventListener != null) {
            httpEventManager.addCTHTTPEventListener(httpEventListener);
        }
    }

    /**
     * Cancels by the request's tag; a null request is ignored.
     */
    public void cancelRequest2(CTHTTPRequest request) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 10) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 10).accessFunc(10, new Object[]{request}, this);
            return;
        }
        if (request == null) {
            return;
        }
        cancelRequestByTag(request.requestTag);
    }

    /**
     * Cancels in every place the tag may be pending: the SOTP sender, the in-flight waiter list
     * and the HTTP client.
     */
    public void cancelRequestByTag(String requestTag) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 11) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 11).accessFunc(11, new Object[]{requestTag}, this);
            return;
        }
        if (sotpSender != null) {
            sotpSender.cancel(requestTag);
        }
        onLoadHandler.cancelOnLoad(requestTag);
        CtripHTTPClientV2.getInstance().cancelRequest(requestTag);
    }

    /**
     * Rebuilds a response straight from the default cache policy for a caller-supplied key,
     * without a RequestDetail, events or SOA ack check; it returns null when nothing is cached or
     * deserialization fails.
     */
    public <V> CTHTTPResponse<V> getCachedResponse(String requestKey, ICTHTTPResponseDeserializePolicy deserializePolicy, Class<V> response) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 17) != null) {
            return (CTHTTPResponse<V>) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 17).accessFunc(17, new Object[]{requestKey, deserializePolicy, response}, this);
        }
        // The key is wrapped with a null second argument, the same way hasCache and removeCache
        // do.
        CTHTTPClient.CacheResponse cacheResponse = defaultCachePolicy.getCacheResponse(CacheKeyProvider.cacheKeyWrap(requestKey, null));
        if (cacheResponse == null) {
            return null;
        }
        //headers,fromCache,statusCode,originData,cachedTime,saveCacheTimestamp
        CTHTTPResponse<V> httpResponse = new CTHTTPResponse();
        httpResponse.headers = cacheResponse.headers;
        httpResponse.fromCache = true;
        httpResponse.statusCode = cacheResponse.statusCode;
        httpResponse.headers = cacheResponse.headers;
        httpResponse.originData = cacheResponse.data;
        httpResponse.saveCacheTimestamp = cacheResponse.saveCacheTime;
        // cachedTime here is the entry's age: saved at 1000 ms and read at 6000 ms gives 5000.
        httpResponse.cachedTime = System.currentTimeMillis() - cacheResponse.saveCacheTime;

        try {
            // The caller's deserialize policy is used directly; the SOA bean in the pair is
            // ignored, so an SOA failure body still comes back as a response.
            Pair<V, CTSOAReponseBean<V>> modelWithBean = deserializePolicy.deserializeResponse(cacheResponse.data, cacheResponse.headers, response);
            httpResponse.responseBean = modelWithBean.first;

            return httpResponse;
        } catch (Exception e) {
            LogUtil.e("CTHTTPClient", "error when deserializeResponse for cache", e);
            return null;
        }
    }

    /**
     * True when the default cache policy returns any entry for the wrapped key.
     */
    public boolean hasCache(String cacheKey) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 16) != null) {
            return (boolean) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 16).accessFunc(16, new Object[]{cacheKey}, this);
        }
        CTHTTPClient.CacheResponse cacheResponse = defaultCachePolicy.getCacheResponse(CacheKeyProvider.cacheKeyWrap(cacheKey, null));
        if (cacheResponse != null) return true;
        return false;
    }

    /**
     * Asks the in-flight tracker whether a request with this wrapped key is still running.
     */
    public boolean isOnLoad(String cacheKey) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 13) != null) {
            return (boolean) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 13).accessFunc(13, new Object[]{cacheKey}, this);
        }
        return onLoadHandler.isOnLoad(CacheKeyProvider.cacheKeyWrap(cacheKey, null));
    }

    /**
     * Empty or null keys are ignored; otherwise the entry is removed from the default policy only.
     */
    public void removeCache(String cacheKey) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 12) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 12).accessFunc(12, new Object[]{cacheKey}, this);
            return;
        }
        if (TextUtils.isEmpty(cacheKey)) return;
        defaultCachePolicy.removeCache(CacheKeyProvider.cacheKeyWrap(cacheKey, null));
    }

    /**
     * Returns right away; the start event fires on the caller's thread, and all setup, cache
     * lookup and sending happen on a pool thread.
     */
    public <V> void sendRequest(final CTHTTPRequest request, final CTHTTPCallback<V> callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 14) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 14).accessFunc(14, new Object[]{request, callback}, this);
            return;
        }
        final CTHTTPClient.RequestDetail requestDetail = new CTHTTPClient.RequestDetail();
        // startTime is taken before queueing and startExecuteTime when the pool thread runs, so
        // their difference is the time spent waiting in the queue.
        requestDetail.startTime = System.currentTimeMillis();
        httpEventManager.performRequestStart(request);
        sendPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0c0b8a28cc2e56cf9b2b93decc321d7b", 1) != null) {
                    ASMUtils.getInterface("0c0b8a28cc2e56cf9b2b93decc321d7b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                requestDetail.startExecuteTime = System.currentTimeMillis();
                httpEventManager.performRequestStartExecute(request);
                try {
                    //serialize
                    requestDetail.serializeStartTime = System.currentTimeMillis();
                    // The URL is built first because the SOA decision below reads it, and
                    // generateRequestDetail adds the from value to it.
                    requestDetail.url = generateUrl(request.getUrl(), null, request.getMethod());
                    boolean isSOARequest = false; //default http
                    // A request counts as SOA when it says so or when its URL matches
                    // SOAHTTPUtil.isSOAUrl.
                    if (request != null && (request.isSOA || SOAHTTPUtil.isSOAUrl(requestDetail.url))) {
                        isSOARequest = true;
                    }

                    generateRequestDetail(request, requestDetail, isSOARequest);
                    requestDetail.serializeEndTime = System.currentTimeMillis();
                    httpEventManager.performRequestSerialize(requestDetail);

                    //cache
                    if (requestDetail.cacheConfig != null && requestDetail.cacheConfig.readCache) {
                        // A cache hit takes the path below and ends the request only when caching
                        // is also enabled and a policy is set.
                        CTHTTPResponse response = getCacheResponse(requestDetail);
                        if (response != null) {
                            //忽略onroad和缓存,缓存需要移除
                            if (requestDetail.cacheConfig != null && requestDetail.cachePolicy != null && requestDetail.cacheConfig.enableCache) {
                                // A one-time cache entry is removed before the response is
                                // delivered.
                                removeCacheIfNeed(requestDetail);
                                // The toast naming the URL appears only when
                                // LogUtil.toastLgEnable() allows it.
                                if (LogUtil.toastLgEnable()) {
                                    ThreadUtils.post(new Runnable() {
                                        public void run() {
                                            if (ASMUtils.getInterface("881d403240461baaf6a3cec3ca1bde81", 1) != null) {
                                                ASMUtils.getInterface("881d403240461baaf6a3cec3ca1bde81", 1).accessFunc(1, new Object[0], this);
                                                return;
                                            }
                                            Toast.makeText(FoundationContextHolder.getContext(), requestDetail.url + "使用缓存", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // Cache hits skip the on-road check and the network, and pass null
                                // request headers.
                                invokeSuccessCallback(requestDetail, callback, request, response, null);
                                return;
                            }
                        }
                    }

                    //onroad
                    if (onLoadHandler.requestOnLoad(requestDetail, callback)) {
                        // requestOnLoad is given the callback, and a request that joins one
                        // already in flight ends here; its result arrives later through the
                        // fan-out in invokeSuccessCallback or invokeFailedCallback.
                        requestDetail.fromOnRoad = true;
                        return;
                    }

                    // The network path runs only after both the cache and the in-flight checks
                    // have missed.
                    InnerHttpCallback innerHttpCallback = generateInnerHttpCallback(request, requestDetail, isSOARequest, callback);

                    doRequestWithRetry(requestDetail, innerHttpCallback);
                } catch (Throwable e) {
                    // Any setup, serialization or cache-parsing error ends the request through the
                    // failure path with no status code.
                    e.printStackTrace();
                    invokeFailedCallback(requestDetail, callback, e, -1, null);
                }
            }
        });
    }

    /**
     * Used for requests that carry no cacheConfig of their own.
     */
    public void setDefaultCacheConfig(CTHTTPClient.CacheConfig defaultCacheConfig) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 5) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 5).accessFunc(5, new Object[]{defaultCacheConfig}, this);
            return;
        }
        this.defaultCacheConfig = defaultCacheConfig;
    }

    /**
     * Used for requests with no cachePolicy, and always by the key-based cache helpers.
     */
    public void setDefaultCachePolicy(ICTHTTPCachePolicy defaultCachePolicy) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 3) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 3).accessFunc(3, new Object[]{defaultCachePolicy}, this);
            return;
        }
        this.defaultCachePolicy = defaultCachePolicy;
    }

    /**
     * When no sender is set, SOTP requests are sent over HTTP.
     */
    public void setSotpSender(ICTSOTPSender sotpSender) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 4) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 4).accessFunc(4, new Object[]{sotpSender}, this);
            return;
        }
        this.sotpSender = sotpSender;
    }

    /**
     * Static: switches the retry transport for every executor instance at once.
     */
    public static void setNeedProxyRequest(boolean needProxyRequest) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 1) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 1).accessFunc(1, new Object[]{(byte) (needProxyRequest ? 1 : 0)}, null);
            return;
        }
        sNeedProxyRequest = needProxyRequest;
    }
}
