/*
 * Sends business requests asynchronously and reports each result once to a caller callback, using
 * a response cache, an on-load handler, a timeout timer and a socket transport. sendSOTPRequest
 * either parks the request in SOTPRequestBlockQueue or hands it to sendSOTPRequestInner, which
 * stamps a token and queue time and then does all work on sendService. There, a Task is built, the
 * cache is tried, a timeout is scheduled on timeoutService, and the request is sent. The transport
 * finish and the timeout race to deliver a result through one WrapSOTPCallback, and its
 * callbackInvoked flag keeps only the first. Each public method first hands the call to ASMUtils
 * when a handler is registered for its key and index.
 */
package ctrip.business.comm;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.handle.ObjectSerializer;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.ipstrategyv2.TimeZoneIPManager;
import ctrip.business.onload.OnLoadHandler;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通讯入口类
 */

public class SOTPClient {

    /**
     * Error passed to SOTPCallback: errorCode is CREATE_RESPONSE_ERROR when no response could be
     * built, otherwise the response's own code; failDetail is copied from the response when one
     * exists.
     */
    @ProguardKeep
    public static class SOTPError {
        public static final int CREATE_RESPONSE_ERROR = 2300001;
        public static final int PARSE_RESPONSE_ERROR = 2300002;

        /**
         * 错误码
         */
        public int errorCode;

        /**
         * 错误信息
         */
        public String errorInfo;

        /**
         * 服务端错误码
         */
        public ErrorCodeFromServerEnum errorCodeFromServer = ErrorCodeFromServerEnum.NULL;

        /**
         * 具体错误类型
         */
        public TaskFailEnum failDetail;

        public SOTPError(int errorCode, String errorInfo) {
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
        }

        @Override
        public String toString() {
            // When ASMUtils.getInterface returns a handler for this key and index, its accessFunc
            // produces the result and the code below is skipped; the same pattern opens the other
            // methods.
            if (ASMUtils.getInterface("b9cd96afd8f6cbf35956ae552bc47a14", 1) != null) {
                return (String) ASMUtils.getInterface("b9cd96afd8f6cbf35956ae552bc47a14", 1).accessFunc(1, new Object[0], this);
            }
            return "SOTPError{" +
                    "errorCode=" + errorCode +
                    ", errorInfo='" + errorInfo + '\'' +
                    ", errorCodeFromServer=" + errorCodeFromServer +
                    ", failDetail=" + failDetail +
                    '}';
        }
    }

    /**
     * Receives exactly one call per delivered request: error is null on success, and response may
     * be null when building it failed.
     */
    public interface SOTPCallback {
        void onResponse(BusinessResponseEntity response, SOTPError error);
    }

    /**
     * The queue is unbounded, so the pool never grows past its single core thread and the 3-second
     * keep-alive never applies. Submitted runnables therefore run one at a time in submission
     * order: request setup, timeout handling and finish handling never overlap with each other.
     */
    private ExecutorService sendService = new ThreadPoolExecutor(1, Integer.MAX_VALUE,
            3L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            if (ASMUtils.getInterface("ebd8a13d444045d2f10d8056e57eef4b", 1) != null) {
                return (Thread) ASMUtils.getInterface("ebd8a13d444045d2f10d8056e57eef4b", 1).accessFunc(1, new Object[]{runnable}, this);
            }
            return new Thread(runnable, "SOTPClient sendService" + ":" + SOTPClient.this);
        }
    });

    /**
     * Only fires timeout timers; the timer body immediately resubmits its work to sendService so
     * that the timeout path is serialized with the normal finish path.
     */
    private ScheduledExecutorService timeoutService = java.util.concurrent.Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            if (ASMUtils.getInterface("a8db0b2cde3337803d3d0199e276dc87", 1) != null) {
                return (Thread) ASMUtils.getInterface("a8db0b2cde3337803d3d0199e276dc87", 1).accessFunc(1, new Object[]{runnable}, this);
            }
            return new Thread(runnable, "SOTPClient ScheduledExecutorService" + ":" + SOTPClient.this);
        }
    });

    /**
     * Read on sendService threads through getRefreshClientId; when true, every request first asks
     * Executors to refresh the client id.
     */
    private boolean refreshClientId = false;

    private SOTPClient() {
    }

    /**
     * Holder-class idiom: the JVM creates the single instance on first access to InstanceHolder,
     * which makes it lazy and thread-safe without locking.
     */
    public static class InstanceHolder {
        public static final SOTPClient instance = new SOTPClient();

        private InstanceHolder() {
        }
    }

    /**
     * 获取对象
     */
    public static SOTPClient getInstance() {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 1) != null) {
            return (SOTPClient) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 1).accessFunc(1, new Object[0], (Object) null);
        }
        return InstanceHolder.instance;
    }

    /**
     * 异步请求协议
     *
     * @return token
     */
    public String sendSOTPRequest(BusinessRequestEntity request, SOTPCallback callback) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 3) != null) {
            return (String) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 3).accessFunc(3, new Object[]{request, callback}, this);
        }
        // 检查任务队列是否需要等待
        if (SOTPRequestBlockQueue.getInstance().needBlock(request)) {
            // 需要等待，放入等待队列
            SOTPRequestBlockQueue.getInstance().putIntoBlockQueue(request, callback);
            // A parked request gets an empty string here instead of a token, so the caller cannot
            // cancel it through cancelTask with this value; SOTPRequestBlockQueue is responsible
            // for releasing it later.
            return "";
        }
        // 不需要等待，进入请求流程
        return sendSOTPRequestInner(request, callback);
    }

    /**
     * Returns right away with the token; everything after the submit runs later on the sendService
     * thread, and the caller only hears back through the callback.
     */
    private String sendSOTPRequestInner(BusinessRequestEntity request, SOTPCallback callback) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 4) != null) {
            return (String) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 4).accessFunc(4, new Object[]{request, callback}, this);
        }
        SOTPEventManager.INSTANCE().performRequestStart(request);
        String token = request.getToken();
        // Callers may supply their own token; otherwise one is made from wall-clock millis and
        // nanoTime, e.g. "SOTP_1700000000000_52341987", so two calls in the same millisecond still
        // differ.
        if (TextUtils.isEmpty(token)) {
            token = "SOTP_" + System.currentTimeMillis() + "_" + System.nanoTime();
            request.setToken(token);
        }
        // Marks the token active; every exit from invokeCallback removes this state again,
        // including the cancel path.
        ThreadStateManager.setThreadState(token, ThreadStateEnum.activite);
        request.setInQueueTimeMills(System.currentTimeMillis());
        CacheConfig cacheConfig = request.getCacheConfig();
        if (cacheConfig != null) {
            // Fills a missing cache key from the request bean so that the cache read below and
            // later cache writes use the same key.
            if (TextUtils.isEmpty(cacheConfig.cacheKey) && request.getRequestBean() != null) {
                cacheConfig.cacheKey = request.getRequestBean().cacheKey();
            }
        }
        // The provider is optional; when it is absent or says no, the extension flag is left at
        // whatever the request already had.
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && CommConfig.getInstance().getSOTPSwitchProvider().useHeadV6()) {
            //判断是否走V6
            request.setSupportExtention(true);
        }
        sendService.submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f2b9d97428c8a410d8f62292cfbfefcf", 1) != null) {
                    ASMUtils.getInterface("f2b9d97428c8a410d8f62292cfbfefcf", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                SOTPEventManager.INSTANCE().performRequestStartExecute(request);
                // 判断是否需要刷新
                if (getRefreshClientId(SOTPClient.this)) {
                    Executors.refreshClientIDIfNeed();
                }
                // 创建任务
                final Task task = Executors.createTask(request);
                task.setStartTimeMills(System.currentTimeMillis());
                task.setInQueueTimeMills(request.getInQueueTimeMills());
                task.setApiVersion("v2");
                recordRequest(request.getRequestBean(), request);
                // A task that failed creation or was canceled falls through with no timer, no send
                // and no callback, so the caller is never notified in that case.
                if (task.isSuccess() && !task.isCanceled()) {
                    // 封装回调
                    final WrapSOTPCallback wrapCallback = new WrapSOTPCallback(callback);
                    // 读Cache
                    if (!request.isPreLoad) {
                        BusinessResponseEntity cache = CommConfig.getInstance().getCacheHandler().getCache(task, request);
                        if (cache != null && callback != null) {
                            task.setResponseLength(cache.getResponseLength());
                            // Delivered before any timer is scheduled, so returning here leaves no
                            // timeout pending.
                            wrapCallback.invokeCallback(task, cache, request);
                            if (LogUtil.toastLgEnable()) {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("8c5bdcbc12a900931f190383ee4fd956", 1) != null) {
                                            ASMUtils.getInterface("8c5bdcbc12a900931f190383ee4fd956", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        // Toast must be shown on the main thread, hence the post;
                                        // it only appears when toast logging is enabled.
                                        Toast.makeText(FoundationContextHolder.getContext(), request.getRequestBean().getRealServiceCode() + "使用缓存", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            return;
                        }
                    }
                    //启动超时定时器，taskTimeout之后超时
                    final long tTimeout = request.getTimeoutInterval();
                    final ScheduledFuture future = getTimeoutService(SOTPClient.this).schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("1b42754a92e36fc48f919998a98c8ddc", 1) != null) {
                                ASMUtils.getInterface("1b42754a92e36fc48f919998a98c8ddc", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // A task canceled before the deadline gets no timeout result;
                            // cancellation is reported elsewhere.
                            if (!task.isCanceled()) {
                                getSendService(SOTPClient.this).submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("8cbfb890218da8a1aec0350166c5a07d", 1) != null) {
                                            ASMUtils.getInterface("8cbfb890218da8a1aec0350166c5a07d", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        CommLogUtil.e("SOTPConnection", "timeout:" + task.getBusinessCode());
                                        // The fail type is set before reporting and before
                                        // building the response, so both the IP strategy and the
                                        // assembled response see TIMEOUT_FAIL.
                                        task.setFailType(TaskFailEnum.TIMEOUT_FAIL);
                                        if (task.getConnection() != null) {
                                            task.getConnection().setHasTimeoutTask(true);
                                        }
                                        IPStrategyDispatcher.getDefaultServerIPStrategy().reportTaskResult(task.getIpForLog(), task.getPortForLog(), task.getFailType());
                                        AsyncExecutors.resetConnectionIfNeed(task);
                                        BusinessResponseEntity result = assembleResponseFor(SOTPClient.this, task, request);
                                        // If the transport already delivered, callbackInvoked
                                        // makes this call return without effect.
                                        wrapCallback.invokeCallback(task, result, request);
                                    }
                                });
                            }
                        }
                    }, tTimeout, TimeUnit.MILLISECONDS);
                    if (CommConfig.getInstance().getOnLoadHandler() != null) {
                        OnLoadHandler onLoadHandler = CommConfig.getInstance().getOnLoadHandler();
                        // When the on-load handler takes the request, no socket send happens here
                        // and the handler is expected to deliver through wrapCallback. The timeout
                        // timer stays scheduled, so it can still deliver a timeout result if
                        // nothing arrives first.
                        if (onLoadHandler.requestOnLoad(task, request, wrapCallback)) {
                            return;
                        }
                    }
                    // A time-zone-specific IP may override the normal server choice for this task;
                    // the value is set just before sending.
                    task.setSpecificIP(TimeZoneIPManager.INSTANCE().getSpecIPIfNeed(task));
                    AsyncExecutors.doServiceWithAsyncSocketAsync(task, new Task.OnTaskFinishCallback() {
                        @Override
                        public void onFinish() {
                            if (ASMUtils.getInterface("30a2f74a781b4b97f117689933d46d8d", 1) != null) {
                                ASMUtils.getInterface("30a2f74a781b4b97f117689933d46d8d", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            //下游请求返回，停止定时器
                            future.cancel(false);
                            getSendService(SOTPClient.this).submit(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("802dd6d94fbbf59036413abc07a2b22b", 1) != null) {
                                        ASMUtils.getInterface("802dd6d94fbbf59036413abc07a2b22b", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // The response is built and delivered before the on-load
                                    // callbacks run, so the original caller is notified ahead of
                                    // any requests waiting on this one.
                                    BusinessResponseEntity result = assembleResponseFor(SOTPClient.this, task, request);
                                    wrapCallback.invokeCallback(task, result, request);
                                    if (CommConfig.getInstance().getOnLoadHandler() != null) {
                                        OnLoadHandler onLoadHandler = CommConfig.getInstance().getOnLoadHandler();
                                        onLoadHandler.invokeOnLoadCallbacks(request, result, task);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        return token;
    }

    /**
     * 封装请求结果Response
     */
    private BusinessResponseEntity assembleResponse(Task task, BusinessRequestEntity request) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 9) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 9).accessFunc(9, new Object[]{task, request}, this);
        }
        return Executors.buildResponse(task, request, request.getResponseClass());
    }

    /**
     * Outside production with a request bean, the whole bean is dumped with service code, token
     * and time; otherwise only the service code pair is logged.
     */
    private static void logRequest(CtripBusinessBean requestBean, BusinessRequestEntity request) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 10) != null) {
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 10).accessFunc(10, new Object[]{requestBean, request}, (Object) null);
            return;
        }
        // 记录请求日志
        if (!CommLogUtil.isProductEnv() && requestBean != null) {
            String requestTime = DateUtil.getCurrentTime();
            ObjectSerializer.dump("\n--SOTPClient请求报文--[" + requestBean.getRealServiceCode() + "_" + request.getHttpServiceCode() + "]:" + request.getToken() + "," + requestTime + "--请求报文--", requestBean);
        } else {
            CommLogUtil.e("SOTPConnection", "发送请求:" + (requestBean != null ? requestBean.getRealServiceCode() : null) + "_" + request.getHttpServiceCode());
        }
    }

    /**
     * The detailed dump needs a non-production environment, a bean and a response, and includes
     * the cache and on-load flags and the IP; the else branch logs only the service codes.
     */
    private static void logResponse(Task task, CtripBusinessBean requestBean, BusinessResponseEntity response, BusinessRequestEntity request) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 11) != null) {
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 11).accessFunc(11, new Object[]{task, requestBean, response, request}, (Object) null);
            return;
        }
        if (!CommLogUtil.isProductEnv() && requestBean != null && response != null) {
            String responseTime = DateUtil.getCurrentTime();
            ObjectSerializer.dump("\n--SOTPClient返回报文--[" + requestBean.getRealServiceCode() + "_" + request.getHttpServiceCode() + "]:" + request.getToken() + "," + responseTime + ",," + "是否来自缓存：" + response.isFromCache() + ",是否来自在途：" + task.isOnLoad() + ",IP：" + task.getIpForLog() + ",缓存时长：" + response.getCachedTime() + ",缓存时间戳：" + response.getSaveCacheTimestamp() + "--返回报文----", response.getResponseBean());
            CommLogUtil.e("AsyncConnection-Response", task.getSerialNumberString() + ":" + task.getFailTypeCode());
        } else {
            CommLogUtil.e("SOTPConnection", "请求结束:" + requestBean.getRealServiceCode() + "_" + request.getHttpServiceCode());
        }
    }

    /**
     * Guards one caller callback so that whichever of the cache, timeout, on-load or finish paths
     * calls first is the only one delivered.
     */
    public static class WrapSOTPCallback {
        private SOTPCallback sotpCallback;
        public volatile boolean callbackInvoked;

        public WrapSOTPCallback(SOTPCallback callback) {
            this.sotpCallback = callback;
        }

        public void invokeCallback(final Task task, final BusinessResponseEntity response, final BusinessRequestEntity request) {
            if (ASMUtils.getInterface("e4342d3e36eefbc1bde5f46bbb12fa4e", 1) != null) {
                ASMUtils.getInterface("e4342d3e36eefbc1bde5f46bbb12fa4e", 1).accessFunc(1, new Object[]{task, response, request}, this);
                return;
            }
            // Check and set are separate steps; they are only serialized when callers share the
            // single sendService thread.
            if (callbackInvoked) {
                return;
            }
            callbackInvoked = true;
            // When serialized request data exists, the task is attached to the response; otherwise
            // it is logged here.
            if (task.getSerializedRequestBodyData() != null) {
                if (response != null) {
                    response.setTask(task);
                }
            } else {
                Executors.logTask(task, request, response);
            }
            // 检查是否cancel
            if (task.isCanceled()) {
                ThreadStateManager.removeThreadState(task.getToken());
                return;
            }
            // Success needs the task to succeed, not be canceled, a response to exist, and the
            // response state check to pass; on-road marking and the proxy client both use this one
            // value.
            final boolean success = task.isSuccess() && !task.isCanceled() && response != null && response.getResponseState() == "0";
            if (success && response != null) {
                // 是否来自在途，只有在成功的情况下才去记录
                response.setFromRoad(task.isOnLoad());
            }
            HttpServiceProxyClient.getInstance().markSotpRequestStatus(success, System.currentTimeMillis());
            final Runnable callbackRunnable = new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("44bb8ac3cb3cfeb8eca9cf6d0bf0cd6d", 1) != null) {
                        ASMUtils.getInterface("44bb8ac3cb3cfeb8eca9cf6d0bf0cd6d", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // A missing response always gives CREATE_RESPONSE_ERROR; a failed response
                    // carries its own code and info. failDetail is then added only when a response
                    // exists.
                    SOTPError error = null;
                    if (response == null) {
                        error = new SOTPError(SOTPError.CREATE_RESPONSE_ERROR, "创建 Response 失败");
                    } else if (!success) {
                        error = new SOTPError(response.getErrorCode(), response.getErrorInfo());
                    }
                    if (response != null && error != null) {
                        error.failDetail = response.getFailType();
                    }

                    // Logging and the finish event happen before the caller's callback, and the
                    // thread state is removed only after it returns.
                    recordResponse(task, request.getRequestBean(), response, request);
                    SOTPEventManager.INSTANCE().performRequestFinish(request, response, error);
                    if (getSotpCallback(WrapSOTPCallback.this) != null) {
                        getSotpCallback(WrapSOTPCallback.this).onResponse(response, error);
                    }
                    ThreadStateManager.removeThreadState(task.getToken());
                }
            };
            // Requests asking for the main thread get the callback posted there; otherwise it runs
            // inline on the calling thread, normally the sendService thread, which blocks later
            // queued work until it returns.
            if (request.callbackToMainThread) {
                ThreadUtils.runOnUiThread(callbackRunnable);
            } else {
                callbackRunnable.run();
            }
        }

        public static SOTPCallback getSotpCallback(WrapSOTPCallback callback) {
            return callback.sotpCallback;
        }
    }

    /**
     * 设置刷新clientId
     */
    public void enableRefreshClientId(boolean refreshClientId) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 2) != null) {
            // The boolean is passed to the handler as a Byte of 1 or 0.
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 2).accessFunc(2, new Object[]{new Byte(refreshClientId ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Affects only requests whose sendService work starts after this call.
        this.refreshClientId = refreshClientId;
    }

    /**
     * 取消任务
     */
    public void cancelTask(String token) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 8) != null) {
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 8).accessFunc(8, new Object[]{token}, this);
            return;
        }
        if (!CommLogUtil.isProductEnv()) {
            CommLogUtil.e("SOTPClient-cancel:", token);
        }
        // Cancellation is carried out by Executors using the token that sendSOTPRequest returned;
        // the send path then sees the task as canceled and skips the callback.
        Executors.cancelService(token);
    }

    /**
     * 根据key获取缓存
     */
    public BusinessResponseEntity getCacheFromKey(String token) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 6) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 6).accessFunc(6, new Object[]{token}, this);
        }
        // Looks the entry up in the configured cache handler by key.
        return CommConfig.getInstance().getCacheHandler().getCacheFromKey(token);
    }

    /**
     * 移除缓存
     */
    public void removeCache(String cacheKey) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 7) != null) {
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 7).accessFunc(7, new Object[]{cacheKey}, this);
            return;
        }
        CommConfig.getInstance().getCacheHandler().removeCache(cacheKey);
    }

    public String preLoadRequest(BusinessRequestEntity request) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 5) != null) {
            return (String) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 5).accessFunc(5, new Object[]{request}, this);
        }
        // The flag makes the send path skip the cache read; the result is accepted by an empty
        // callback, and the call returns an empty string if the request is parked.
        request.isPreLoad = true;
        return sendSOTPRequest(request, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity response, SOTPError error) {
                if (ASMUtils.getInterface("2915e211c963e99e1621e288838c9a95", 1) != null) {
                    ASMUtils.getInterface("2915e211c963e99e1621e288838c9a95", 1).accessFunc(1, new Object[]{response, error}, this);
                }
            }
        });
    }

    /**
     * Static accessors give the anonymous runnables and WrapSOTPCallback access to private state
     * and methods of a given client instance.
     */
    public static boolean getRefreshClientId(SOTPClient client) {
        return client.refreshClientId;
    }

    public static void recordRequest(CtripBusinessBean requestBean, BusinessRequestEntity request) {
        logRequest(requestBean, request);
    }

    public static BusinessResponseEntity assembleResponseFor(SOTPClient client, Task task, BusinessRequestEntity request) {
        return client.assembleResponse(task, request);
    }

    public static ExecutorService getSendService(SOTPClient client) {
        return client.sendService;
    }

    public static ScheduledExecutorService getTimeoutService(SOTPClient client) {
        return client.timeoutService;
    }

    public static void recordResponse(Task task, CtripBusinessBean requestBean, BusinessResponseEntity response, BusinessRequestEntity request) {
        logResponse(task, requestBean, response, request);
    }
}
