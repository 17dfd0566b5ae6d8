/*
 * Provides the process-wide entry point for HTTP requests: a singleton that must be initialised
 * once with a params policy and a convert provider, after which it forwards sends, cancels and
 * cache calls to one shared static executor. sendRequest offers each request first to an optional
 * static interceptor, then to CTHTTPRequestBlockQueue, and only then to sendRequestInner.
 * sendRequestInner attaches a default bad-network config, drops requests once the app has been in
 * the background too long, and otherwise waits for connectivity before sending. Every method first
 * asks ASMUtils for a replacement implementation and, if one is returned, delegates to it and
 * skips its own body.
 */
package ctrip.android.httpv2;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.httpv2.badnetwork.BadNetworkUtils;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.android.httpv2.params.ISOAGatewayConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.Serializable;
import java.util.Map;

import okhttp3.MediaType;

public class CTHTTPClient {
    public static final MediaType MediaType_JSON = CtripHTTPClientV2.MediaType_JSON;
    /**
     * Parsed once and shared, so request code can compare or reuse this instance instead of
     * parsing the protobuf content type on every call.
     */
    public static final MediaType MediaType_PB = MediaType.parse("application/x-protobuf;charset=UTF-8");

    /**
     * Holder idiom: the JVM creates the instance only when this class is first loaded, and class
     * initialisation guarantees that happens once even under concurrent getInstance calls.
     */
    public static class InstanceHolder {
        public static final CTHTTPClient instance = new CTHTTPClient();

        private InstanceHolder() {
        }
    }

    /**
     * Static and shared by every caller; it may be set before or after init, and sendRequest reads
     * it on each call.
     */
    private static ICTInterceptor interceptor;
    /**
     * Static and null until init runs. checkInit guards the cancel, cache and send paths, but the
     * setters and addEventListener dereference it directly, so they also need init to have run
     * first.
     */
    private static CTHTTPClientExecutor executor;
    /**
     * Volatile so that a thread running checkInit sees the flag that init set on another thread.
     */
    private volatile boolean initialized = false;
    /**
     * When non-null, sendRequestInner attaches this object instead of a new BadNetworkConfig(true)
     * to qualifying requests that have no config of their own.
     */
    private BadNetworkConfig defaultCustomerBadNetworkConfig = null;
    //是否使用默认的弱网配置。true为使用。
    public static boolean defaultBadNetworkConfig = true;

    private CTHTTPClient() {
    }

    public static CTHTTPClientExecutor getExecutor() {
        return executor;
    }

    /**
     * Guard for methods that need the executor: throws a RuntimeException until init has set the
     * flag.
     */
    private void checkInit() {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 21) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 21).accessFunc(21, new Object[0], this);
            return;
        }
        if (!initialized) {
            throw new RuntimeException("CTHTTPClient not initialized");
        }
    }


    /**
     * Returns the ASMUtils-supplied object when one exists, otherwise the holder's single
     * instance.
     */
    public static CTHTTPClient getInstance() {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 1) != null) {
            return (CTHTTPClient) ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    public static void setInterceptor(ICTInterceptor interceptor) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 4) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 4).accessFunc(4, new Object[]{interceptor}, null);
            return;
        }
        CTHTTPClient.interceptor = interceptor;
    }

    /**
     * A null listener is silently ignored rather than passed to the executor.
     */
    public void addEventListener(CTHTTPEventManager.CTHTTPEventListener listener) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 8) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 8).accessFunc(8, new Object[]{listener}, this);
            return;
        }
        if (listener != null) {
            executor.addEventListener(listener);
        }
    }

    /**
     * Cancels by request object through the executor's cancelRequest2, while the overload below
     * cancels everything sharing a tag.
     */
    public void cancelRequest(CTHTTPRequest request) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 15) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 15).accessFunc(15, new Object[]{request}, this);
            return;
        }
        checkInit();
        executor.cancelRequest2(request);
    }

    public void cancelRequest(String tag) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 16) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 16).accessFunc(16, new Object[]{tag}, this);
            return;
        }
        checkInit();
        executor.cancelRequestByTag(tag);
    }

    /**
     * Reads the cached entry for key and has the executor turn it into a response of type clz
     * using the given deserialize policy.
     */
    public <M> CTHTTPResponse<M> getCache(String key, ICTHTTPResponseDeserializePolicy deserializePolicy, Class<M> clz) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 18) != null) {
            return (CTHTTPResponse<M>) ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 18).accessFunc(18, new Object[]{key, deserializePolicy, clz}, this);
        }
        checkInit();
        return executor.getCachedResponse(key, deserializePolicy, clz);
    }

    public boolean hasCache(String identity) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 20) != null) {
            return (Boolean) ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 20).accessFunc(20, new Object[]{identity}, this);
        }
        checkInit();
        return executor.hasCache(identity);
    }

    /**
     * Only the first call takes effect: later calls return at the flag check, so the first params
     * policy and convert provider stay in force. The flag is set inside the lock before the
     * executor is built.
     */
    public void init(ICTHTTPParamsPolicy paramsParser, ICTHTTPConvertProvider serializePolicy) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 2) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 2).accessFunc(2, new Object[]{paramsParser, serializePolicy}, this);
            return;
        }
        if (initialized) {
            return;
        }
        synchronized (InstanceHolder.instance) {
            initialized = true;
            executor = new CTHTTPClientExecutor();
            executor.setParamsParser(paramsParser);
            executor.setSerializePolicy(serializePolicy);
        }
    }

    /**
     * Answers from the executor's isOnLoad for the given tag.
     */
    public boolean isOnRoad(String tag) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 19) != null) {
            return (Boolean) ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 19).accessFunc(19, new Object[]{tag}, this);
        }
        checkInit();
        return executor.isOnLoad(tag);
    }

    public <M> void preLoadRequest(CTHTTPRequest<M> request, CTHTTPCallback<M> callback) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 13) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 13).accessFunc(13, new Object[]{request, callback}, this);
            return;
        }
        // The flag is set before the request enters the normal send path, so the interceptor,
        // block queue and executor all see it as a preload.
        request.isPreload = true;
        sendRequest(request, callback);
    }

    public <M> void preLoadRequest(CTHTTPRequest<M> request) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 14) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 14).accessFunc(14, new Object[]{request}, this);
            return;
        }
        // Preloading only fills the cache, so the results are ignored
        preLoadRequest(request, new CTHTTPCallback<M>() {
            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("41fa4650271b699814017b89339f06a5", 2) != null) {
                    ASMUtils.getInterface("41fa4650271b699814017b89339f06a5", 2).accessFunc(2, new Object[]{error}, this);
                }
            }

            @Override
            public void onResponse(CTHTTPResponse<M> response) {
                if (ASMUtils.getInterface("41fa4650271b699814017b89339f06a5", 1) != null) {
                    ASMUtils.getInterface("41fa4650271b699814017b89339f06a5", 1).accessFunc(1, new Object[]{response}, this);
                }
            }
        });
    }

    public void removeCache(String key) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 17) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 17).accessFunc(17, new Object[]{key}, this);
            return;
        }
        checkInit();
        executor.removeCache(key);
    }

    /**
     * Order matters: the interceptor may take the request first, then the block queue may park it,
     * and only otherwise is it sent.
     */
    public <M> void sendRequest(final CTHTTPRequest<M> request, final CTHTTPCallback<M> callback) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 11) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 11).accessFunc(11, new Object[]{request, callback}, this);
            return;
        }
        checkInit();
        // skipInterceptor lets a request bypass the interceptor; when the interceptor returns true
        // it has taken over the request and nothing further happens here.
        if (interceptor != null && !request.skipInterceptor) {
            if (interceptor.sendRequest(request, callback)) {
                return;
            }
        }
        // A blocked request is parked together with its callback and is not sent now.
        if(CTHTTPRequestBlockQueue.getInstance().needBlock(request)){
            CTHTTPRequestBlockQueue.getInstance().putIntoBlockQueue(request,callback);
        }else{
            sendRequestInner(request,callback);
        }
    }

    /**
     * Public, so it can be called directly; doing so bypasses checkInit, the interceptor and the
     * block queue.
     */
    public <M> void sendRequestInner(final CTHTTPRequest<M> request, final CTHTTPCallback<M> callback) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 12) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 12).accessFunc(12, new Object[]{request, callback}, this);
            return;
        }
        // An explicit config on the request is kept. Example: timeout 15000 with no config gets
        // the default; timeout 10000 gets none and is sent directly.
        if (defaultBadNetworkConfig &&
                request.timeout >= 15000 && request.badNetworkConfig == null) {//当超时时间设置的非常小的时候不进行弱网重试
            request.badNetworkConfig = defaultCustomerBadNetworkConfig == null ? new BadNetworkConfig(true) : defaultCustomerBadNetworkConfig;
        }

        // Requests with sendImmediately set, or without a config, skip the background check and
        // connectivity wait and fall through to the direct send at the end.
        if (!request.sendImmediately && request.badNetworkConfig != null) {
            // A positive background time means the app went to the background at that moment.
            // Example: backgrounded 70000 ms ago with appIsBackgroundTime 60000, the request is
            // dropped with BACKGROUND_NOT_SEND_ERROR unless sendWhenAppIsBackground is set.
            if (!request.badNetworkConfig.sendWhenAppIsBackground && FoundationContextHolder.getAppOnBackgroundTime() > 0 && System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime() > request.badNetworkConfig.appIsBackgroundTime) {
                LogUtil.e("CTHTTPClient-NetworkWrapper", "退出后台超过" + (System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime()) + "服务不发送:" + request.getUrl());
                final CTHTTPError error = new CTHTTPError();
                error.exception = new CTHTTPException(CTHTTPException.BACKGROUND_NOT_SEND_ERROR, "sendHTTPRequestUntilResponse background exception", new IllegalArgumentException("background exception"));
                //退出后台不重试
                if (request.callbackToMainThread) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("db121c05486d1ae6e2f52ea2ae9b1592", 1) != null) {
                                ASMUtils.getInterface("db121c05486d1ae6e2f52ea2ae9b1592", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            callback.onError(error);
                        }
                    });
                } else {
                    callback.onError(error);
                }
                return;
            }

            // The retry count, delay, sendFinally flag and URL all come from the request's
            // bad-network config. The runnable checks the network again itself, so it may still
            // fail.
            BadNetworkUtils.doUntilNetworkAvailable(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("9e0ea497d1fecbeb178a6be6d03827d1", 1) != null) {
                        ASMUtils.getInterface("9e0ea497d1fecbeb178a6be6d03827d1", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // If the network is still down when the runnable runs, the callback gets
                    // HTTP_UNKNOWN_HOST_ERROR instead of a send.
                    if (NetworkStateUtil.checkNetworkState()) {//联网可用：发送请求
                        getExecutor().sendRequest(request, callback);
                    }else{
                        final CTHTTPError error = new CTHTTPError();
                        error.exception = new CTHTTPException(CTHTTPException.HTTP_UNKNOWN_HOST_ERROR, "sendHTTPRequestUntilResponse no network", new IllegalArgumentException("no network exception"));
                        if (request.callbackToMainThread) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("a15eba1ced5778bf770c62970082aa75", 1) != null) {
                                        ASMUtils.getInterface("a15eba1ced5778bf770c62970082aa75", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    callback.onError(error);
                                }
                            });
                        } else {
                            callback.onError(error);
                        }
                    }
                }
            }, request.badNetworkConfig.retryCount, request.badNetworkConfig.retryDelay, request.badNetworkConfig.sendFinally, request.url);
            // Returning here keeps the request from also reaching the direct send below.
            return;
        }

        // Reached only when the request bypassed the bad-network path.
        executor.sendRequest(request, callback);
    }

    /**
     * Forwards to the executor with no checkInit, so init must come first.
     */
    public void setDefaultCacheConfig(CacheConfig cacheConfig) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 7) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 7).accessFunc(7, new Object[]{cacheConfig}, this);
            return;
        }
        executor.setDefaultCacheConfig(cacheConfig);
    }

    public void setDefaultCachePolicy(ICTHTTPCachePolicy policy) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 3) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 3).accessFunc(3, new Object[]{policy}, this);
            return;
        }
        executor.setDefaultCachePolicy(policy);
    }

    /**
     * Set default customer bad network config. If not null, it will override the original default bad network config.
     */
    public void setDefaultCustomerBadNetworkConfig(BadNetworkConfig defaultCustomerBadNetworkConfig) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 10) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 10).accessFunc(10, new Object[]{defaultCustomerBadNetworkConfig}, this);
            return;
        }
        this.defaultCustomerBadNetworkConfig = defaultCustomerBadNetworkConfig;
    }

    public void setDefaultSOTPSender(ICTSOTPSender sender) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 6) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 6).accessFunc(6, new Object[]{sender}, this);
            return;
        }
        executor.setSotpSender(sender);
    }

    public void setSOAGatewayConfig(ISOAGatewayConfig config) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 5) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 5).accessFunc(5, new Object[]{config}, this);
            return;
        }
        executor.setGatewayConfig(config);
    }

    public void setServerTimeHandler(HttpConfig.ServerTimeHandler serverTimeHandler) {
        if (ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 9) != null) {
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa", 9).accessFunc(9, new Object[]{serverTimeHandler}, this);
            return;
        }
        executor.setTimeHandler(serverTimeHandler);
    }

    @ProguardKeep
    public static class CacheConfig {
        public long expireTime = 1000 * 60 * 5;
        public boolean enableCache = true;
        public boolean removeCacheWhenUsedOnce;
        public boolean readCache = true;
        public CacheLocation cacheLocation = CacheLocation.MEM;
        public String cacheKey;

        public CacheConfig(boolean enableCache) {
            this.enableCache = enableCache;
        }

        public CacheConfig(long expireTime) {
            this.expireTime = expireTime;
        }

        public CacheConfig(long expireTime, boolean enableCache, CacheLocation cacheLocation) {
            this.expireTime = expireTime;
            this.enableCache = enableCache;
            this.cacheLocation = cacheLocation;
        }

        public CacheConfig(long expireTime, boolean enableCache, String cacheKey, CacheLocation cacheLocation) {
            this.expireTime = expireTime;
            this.enableCache = enableCache;
            this.cacheKey = cacheKey;
            this.cacheLocation = cacheLocation;
        }

        public CacheConfig(long expireTime, CacheLocation cacheLocation) {
            this.expireTime = expireTime;
            this.cacheLocation = cacheLocation;
        }

        public enum CacheLocation {
            MEM, MEN_DISK
        }
    }

    @ProguardKeep
    public static class CacheResponse implements Serializable {
        public String cacheKey;
        public byte[] data;
        public Map<String, String> headers;
        public int statusCode;
        public long expireTime;
        public long saveCacheTime;
        /**
         * Starts at -1 until a value is assigned.
         */
        public long cachedTime = -1;
        public boolean fromDisk = false;
    }

    @ProguardKeep
    public static class RequestDetail {
        public CTHTTPRequest.HTTPMethod method;
        public boolean callbackToMainThread = true;

        public String url;
        public byte[] bodyBytes;

        public MediaType mediaType = MediaType_JSON;

        public long timeout = 15 * 1000;
        public long remainTimeout = 15 * 1000;

        public RetryConfig retryConfig;

        public boolean disableRetry = true;
        /**
         * Volatile so that a change made on one thread is seen by the thread that delivers the
         * callback.
         */
        public volatile boolean disableCallback = false;

        public Class responseClass;

        public CacheConfig cacheConfig = null;
        public ICTHTTPCachePolicy cachePolicy;
        public boolean fromCache = false;
        public boolean fromDisk = false;

        public boolean isPreload = false;

        public boolean isSOARequest = false;
        public boolean useCommonHead = false;

        public boolean enableEncrypt = false;

        public String traceIDV2;

        public String requestTag;
        public long startTime;
        public Boolean enableRoad;
        public boolean fromOnRoad;

        public Class getResponseClass() {
            if (ASMUtils.getInterface("1fc9a8144fd255f8408540abd9d18390", 1) != null) {
                return (Class) ASMUtils.getInterface("1fc9a8144fd255f8408540abd9d18390", 1).accessFunc(1, new Object[0], this);
            }
            return responseClass;
        }

        public long serializeStartTime;
        public long serializeEndTime;
        public long deserializeStartTime;
        public long deserializeEndTime;
        public long startExecuteTime;

        public Map<String, String> httpHeaders;
        public boolean skipAutoSetCookie;

        public String from;

        public ICTHTTPConvertProvider serializePolicy;

        public PipeType pipeType = PipeType.HTTP;

        public boolean ignoreOnRoadCallback = false;

        public boolean needMetrics;

        public Map<String,String> extLogInfo;
    }

    @ProguardKeep
    public static class RetryConfig {
        /**
         * By default a request may be retried once, and the timeout is not increased.
         */
        public int maxRetryCount = 1;
        public long increaseTimeOut = 0;
    }

    public enum PipeType {
        HTTP,
        SOTP
    }
}
