/*
 * Sends the IM SDK's HTTP requests through the CT HTTP stack from one process-wide instance. JSON
 * POSTs get a body "head" built from the current login and SDK settings, plus a bad-network config
 * whose background flag, retry count and timeout come from the IM core config. All CT requests
 * then pass through imSendRequest, which attaches default SOA extensions and returns the request
 * tag that cancelRequest takes. JSON results are handed to the IO thread, checked for a SOA ack,
 * passed to the caller and reported as a timing metric named after the URL's last path segment.
 * File downloads skip all of this and go straight to the shared OkHttp client.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.thread.IMRunnable;
import ctrip.android.imlib.sdk.thread.IMThreadController;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.DeviceUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class IMHttpClientManager extends IMManager {

    IMLogger logger = IMLogger.getLogger(IMHttpClientManager.class);

    /**
     * Shared client. Only its OkHttp client (downloads) and its cancelRequest are used here; JSON
     * and typed requests go through CTHTTPClient.getInstance() instead.
     */
    private static CtripHTTPClientV2 httpClient = CtripHTTPClientV2.getInstance();

    /**
     * Created eagerly when the class loads, so the constructor's logging and isMainApp check run
     * once per process.
     */
    private static IMHttpClientManager inst = new IMHttpClientManager();

    private IMHttpClientManager() {
        logger.d("IMHttpClientManager in ... ");

        if (!IMSDKConfig.isMainApp()) {
            initHtpClient();
        }
    }

    private void initHtpClient() {

    }

    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {

    }

    /**
     * 获取单例
     */
    public static IMHttpClientManager instance() {
        return inst;
    }

    /**
     * 获取httpClient
     */
    public CtripHTTPClientV2 getHttpClient() {
        logger.d("getHttpClient in ... and httpClient = " + httpClient);
        return httpClient;
    }

    /**
     * POST that may also be sent while the app is in the background, subject to the
     * bgground_request switch read in setBadNetworkConfig. It adds no caller extensions.
     */
    public String asyncPostRequest(String url, Map<String, Object> bodyMap, IMResultCallBack<JSONObject> callBack, int timeout) {
        return asyncPostRequestWithExtension(false, url, bodyMap, null, callBack, timeout);
    }

    /**
     * Same POST, but it asks for foreground-only sending. The bgground_request switch still
     * overrides this when the switch is enabled.
     */
    public String asyncPostRequestUtilForeground(String url, Map<String, Object> bodyMap, IMResultCallBack<JSONObject> callBack, int timeout) {
        return asyncPostRequestWithExtension(true, url, bodyMap, null, callBack, timeout);
    }

    /**
     * A null bodyMap becomes an empty map. Timeout is in milliseconds, and any value above 10000
     * is replaced by the configured timeout. Returns the request tag, which can be passed to
     * cancelRequest.
     */
    public String asyncPostRequestWithExtension(boolean isForegroundOnly, String url, Map<String, Object> bodyMap, Map<String, Object> extension, IMResultCallBack<JSONObject> callBack, int timeout) {
        if (null == bodyMap) {
            bodyMap = new HashMap<String, Object>();
        }

        logger.d("IMHTTPClientManager: asyncPostRequest & url path = " + url);
        // The head is put into the body map itself, so a caller's non-null map is modified and any
        // "head" key already in it is overwritten.
        bodyMap.put("head", getFastJsonHead(extension));
        CTHTTPRequest<com.alibaba.fastjson.JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(url, bodyMap);
        request.timeout(timeout);
        // This also turns off the common head, so only the body head is sent, and it may replace
        // the timeout set just above.
        setBadNetworkConfig(request, isForegroundOnly);
        return asyncPostRequest(url, request, callBack);
    }

    /**
     * Typed request: the URL comes from request.noEmptyUrl(), the request object is the body and
     * the response is parsed into responseClass. Neither the common head nor a body head is added,
     * only imSendRequest's SOA extensions.
     */
    public <V extends IMHttpResponse> String sendRequest(IMHttpRequest request, Class<V> responseClass, CTHTTPCallback<V> callBack) {
        CTHTTPRequest<V> ctHttpRequest;
        ctHttpRequest = CTHTTPRequest.buildHTTPRequest(request.noEmptyUrl(), request, responseClass);
        ctHttpRequest.setUseCommonHead(false);
        return imSendRequest(ctHttpRequest, callBack);
    }

    /**
     * Adapts the CT callback to IMResultCallBack. Errors become FAILED with the error's exception;
     * responses become SUCCESS with the parsed bean. No SOA ack check is made on this path.
     */
    public <V extends IMHttpResponse> String sendRequest(IMHttpRequest request, Class<V> responseClass, IMResultCallBack<V> resultCallback) {
        CTHTTPRequest<V> ctHttpRequest;
        ctHttpRequest = CTHTTPRequest.buildHTTPRequest(request.noEmptyUrl(), request, responseClass);
        ctHttpRequest.setUseCommonHead(false);
        return imSendRequest(ctHttpRequest, new CTHTTPCallback<V>() {

            @Override
            public void onError(CTHTTPError error) {
                if (resultCallback != null) {
                    resultCallback.onResult(IMResultCallBack.ErrorCode.FAILED, null, null != error ? error.exception : null);
                }
            }

            @Override
            public void onResponse(CTHTTPResponse<V> response) {
                if (resultCallback != null) {
                    resultCallback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null != response ? response.responseBean : null, null);
                }
            }

        });
    }

    /**
     * Like the first overload but with an explicit timeout. No bad-network config is applied, so
     * this timeout is never capped to the configured value.
     */
    public <V extends IMHttpResponse> String sendRequest(IMHttpRequest request, Class<V> responseClass, CTHTTPCallback<V> callBack, long requestTimeout) {
        CTHTTPRequest<V> ctHttpRequest;
        ctHttpRequest = CTHTTPRequest.buildHTTPRequest(request.noEmptyUrl(), request, responseClass);
        ctHttpRequest.setUseCommonHead(false);
        ctHttpRequest.timeout(requestTimeout);
        return imSendRequest(ctHttpRequest, callBack);
    }

    /**
     * Completion path shared by the JSON POSTs. startTime is taken before sending, so the reported
     * duration covers the network time plus the hand-off to the IO thread. Both outcomes go
     * through IMThreadController.runOnIOThread before the caller's callback runs.
     */
    private String asyncPostRequest(final String url, CTHTTPRequest request, final IMResultCallBack<JSONObject> callBack) {
        final long startTime = System.currentTimeMillis();
        return imSendRequest(request, new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onError(CTHTTPError error) {
                // A null error is replaced by an exception with an empty message, which the
                // callback receives and which is used for the error tag.
                final Exception e = null != error ? error.exception : new Exception("");

                IMThreadController.runOnIOThread(new IMRunnable() {
                    @Override
                    public void run() {
                        super.run();
                        long endTime = System.currentTimeMillis();
                        logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
                        logger.d("IMHTTPClientManager: asyncPostRequest fail & response body = " + (e != null ? e.getMessage() : ""));
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                        }

                        // 上报请求耗时，接口名取url最后一段
                        if (!TextUtils.isEmpty(url)) {
                            if (url.lastIndexOf("/") != -1) {
                                // Milliseconds to seconds, e.g. 1530 ms gives 1.53.
                                double spendTimeInSec = (endTime - startTime) / 1_000d;
                                // Takes the text after the last slash, e.g. a/b/SendMsg gives
                                // sendmsg after lowercasing. A URL ending in a slash gives an
                                // empty name.
                                String interfaceName = url.substring(url.lastIndexOf("/") + 1, url.length());
                                if (null != interfaceName) {
                                    interfaceName = interfaceName.toLowerCase();
                                }
                                String actionKey = "o_im_httpRequest_fail";
                                HashMap<String, String> tags = new HashMap<>();
                                tags.put("error", e.getMessage());
                                tags.put("interfaceName", interfaceName);
                                IMActionLogUtil.logMetrics(actionKey, spendTimeInSec, tags);
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                // The bean is read on the HTTP callback thread and parsed later on the IO thread.
                final com.alibaba.fastjson.JSONObject responseBean = response.responseBean;
                IMThreadController.runOnIOThread(new IMRunnable() {
                    @Override
                    public void run() {
                        super.run();
                        long endTime = System.currentTimeMillis();
                        logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
                        // Stays false on any parse failure, so the finally block reports that case
                        // as a fail with ackStatus "invalid".
                        boolean isAckSuccess = false;
                        String ackStatus = "invalid";
                        String interfaceName;
                        try {
                            try {
                                // The fastjson object is re-serialized and parsed into an org.json
                                // JSONObject, which is the type callers receive. A null bean
                                // throws here and lands in the EXCEPTION branch.
                                String responseBodyStr = responseBean.toString();
                                JSONObject jsonObject = new JSONObject(responseBodyStr);
                                logger.d("IMHTTPClientManager: asyncPostRequest success & response body = " + jsonObject.toString());
                                // The ack check works on the raw string. A body that parses but
                                // fails the check yields ACKERROR with no data.
                                isAckSuccess = IMLibUtil.isSoaAckSuccess(responseBodyStr);
                                if (isAckSuccess) {
                                    if (callBack != null) {
                                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, jsonObject, null);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onResult(IMResultCallBack.ErrorCode.ACKERROR, null, null);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors, and exceptions thrown out of the SUCCESS or
                                // ACKERROR callback, are caught here. In that second case the
                                // callback is invoked again with EXCEPTION.
                                e.printStackTrace();
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, e);
                                }
                            }

                        } finally {
                            // 上报请求耗时，接口名取url最后一段
                            if (!TextUtils.isEmpty(url)) {
                                // Emitted in finally, so success, ack failure and exceptions are
                                // all timed, but only when the URL is non-empty and contains a
                                // slash.
                                if (url.lastIndexOf("/") != -1) {
                                    double spendTimeInSec = (endTime - startTime) / 1_000d;
                                    interfaceName = url.substring(url.lastIndexOf("/") + 1, url.length());
                                    if (null != interfaceName) {
                                        interfaceName = interfaceName.toLowerCase();
                                    }

                                    // An ack success gives o_im_httpRequest_success with ackStatus
                                    // "valid"; anything else gives o_im_httpRequest_fail with
                                    // "invalid".
                                    String actionKey = "o_im_httpRequest" + (isAckSuccess ? "_success" : "_fail");
                                    HashMap<String, String> tags = new HashMap<>();
                                    tags.put("ackStatus", isAckSuccess ? "valid" : ackStatus);
                                    tags.put("interfaceName", interfaceName);
                                    IMActionLogUtil.logMetrics(actionKey, spendTimeInSec, tags);
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Every CT request sent by this class passes through here. The current login is used to build
     * the default extensions, which are attached as SOA extensions. Returns the request's tag, or
     * an empty string when the request is null.
     */
    private <V> String imSendRequest(CTHTTPRequest<V> ctHttpRequest, CTHTTPCallback<V> callback) {
        // 把默认的extension加到请求上
        if (ctHttpRequest != null) {
            // Passing null means only the defaults are used. getDefaultExtensions always adds
            // isNewIMVersion, so this map has at least one key.
            Map<String, Object> extMap = getDefaultExtensions(null, IMLoginManager.instance().currentLoginInfo());
            if (null != extMap && extMap.keySet().size() > 0) {
                List<CTHTTPRequest.SOAExtension> list = new ArrayList<>();
                Iterator keyItr = extMap.keySet().iterator();
                String key;
                CTHTTPRequest.SOAExtension soaExtension;
                while (keyItr.hasNext()) {
                    key = (String) keyItr.next();
                    // Each map entry becomes one name/value SOA extension, with the value cast to
                    // String.
                    soaExtension = new CTHTTPRequest.SOAExtension(key, (String) extMap.get(key));
                    list.add(soaExtension);
                }
                ctHttpRequest.setSOAExtensions(list);
            }
        }
        CTHTTPClient.getInstance().sendRequest(ctHttpRequest, callback);
        return ctHttpRequest != null ? ctHttpRequest.getRequestTag() : "";
    }

    /**
     * Typed body posted with the fastjson result path. Unlike asyncPostRequestWithExtension, it
     * adds no body head and no bad-network config, so the timeout is used exactly as given.
     */
    public String asyncPostRequest(String url, IMHttpRequest bodyObject, IMResultCallBack<JSONObject> callBack, int timeout) {
        CTHTTPRequest<com.alibaba.fastjson.JSONObject> ctHttpRequest = CTHTTPRequest.buildHTTPRequest(url, bodyObject, com.alibaba.fastjson.JSONObject.class);
        ctHttpRequest.timeout(timeout);
        return asyncPostRequest(url, ctHttpRequest, callBack);
    }

    /**
     * Get下载文件
     *
     * @param url
     * @param callBack
     */
    public void excuteDownload(String url, final IMResultCallBack<Response> callBack) {
        // Plain GET through the shared OkHttp client, bypassing the CT pipeline: no head,
        // extensions or metrics. On success the callback receives the live Response, and its body
        // is closed as soon as the callback returns, so the callback must read it synchronously.
        logger.d("excuteDownload", "url:" + url);
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.getOkHttpClient().newCall(request);
        call.enqueue(wrapCallback(call, request, callBack));
    }

    private Callback wrapCallback(final Call call, final Request request, final IMResultCallBack<Response> callBack) {
        if (null == call || null == request) {
            return null;
        }

        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls are only logged; the caller's callback is not invoked.
                if (call.isCanceled()) {
                    // 取消
                    logger.d("Request cancel : " + request.toString());
                    return;
                }
                logger.d("Request error : " + request.toString() + ", exception = " + e.toString());
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that arrives for a cancelled call is also dropped without calling
                // back.
                if (null != call && call.isCanceled()) {
                    // 取消
                    if (null != response && null != response.body()) {
                        response.body().close();
                    }
                    return;
                }
                // A missing response or body counts as a failure. The early return also skips the
                // body close further down.
                if (null == response || null == response.body()) {
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IOException("response is null"));
                    }
                    return;
                }
                // isSuccessful means an HTTP 2xx status. Any other status is reported as FAILED
                // with a generic IOException and no response.
                if (response.isSuccessful()) {
                    logger.d("Response success : " + response.toString());
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                    }
                } else {
                    logger.d("Response error : " + response.toString());
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IOException("response is failed"));
                    }
                }

                // 关闭上面的流
                response.body().close();
            }
        };
    }

    /**
     * Any exception while filling fields is swallowed, so the head can be partial, keeping the
     * fields put before the failure. Caller extensions are merged with the defaults and written
     * under "extension" as an array of {name, value} objects.
     */
    public com.alibaba.fastjson.JSONObject getFastJsonHead(Map<String, Object> extension) {
        PreferenceManager.getDefaultSharedPreferences(BaseContextUtil.getApplicationContext());
        com.alibaba.fastjson.JSONObject head = new com.alibaba.fastjson.JSONObject();
        try {
            IMLoginInfo imLoginInfo = IMLoginManager.instance().currentLoginInfo();
            head.put("syscode", IMSDKConfig.currentSystemCode());
            head.put("lang", "01");
            // Without a login, auth is sent as an empty string rather than left out.
            head.put("auth", imLoginInfo != null ? imLoginInfo.getToken() : "");
            head.put("cid", CTIMHelperHolder.getAppInfoHelper().getClientID());
            head.put("ctok", DeviceUtil.getAndroidID());
            head.put("cver", IMSDKConfig.currentHttpVersion());
            head.put("sid", IMSDKConfig.currentSourceID());
            head.put("sauth", CTIMHelperHolder.getUserHelper().getSAuth());

            //扩展字段
            Map<String, Object> extensionMap = getDefaultExtensions(extension, imLoginInfo);
            if (null != extensionMap && extensionMap.keySet().size() > 0) {
                JSONArray extensions = new JSONArray();

                Iterator keyItr = extensionMap.keySet().iterator();
                String key;
                com.alibaba.fastjson.JSONObject extensionJson;
                while (keyItr.hasNext()) {
                    key = (String) keyItr.next();
                    extensionJson = new com.alibaba.fastjson.JSONObject();
                    extensionJson.put("name", key);
                    extensionJson.put("value", extensionMap.get(key));
                    extensions.add(extensionJson);
                }
                head.put("extension", extensions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return head;
    }

    /**
     * 获取默认需要添加的extension
     */
    private Map<String, Object> getDefaultExtensions(Map<String, Object> extensionMap, IMLoginInfo imLoginInfo) {
        if (null == extensionMap || extensionMap.keySet().size() == 0) {
            extensionMap = new HashMap<>();
        }
        extensionMap.put("isNewIMVersion", "1");

        //添加appid
        if (APPUtil.isIBUAPP()) {
            extensionMap.put("appid", IMSDKConfig.getChatAppID());
        }

        //添加openimtoken
        if (IMSDKConfig.isOpenIMAccount()) {
            // The login token again, or an empty string when there is no login.
            extensionMap.put("openimtoken", imLoginInfo != null ? imLoginInfo.getToken() : "");
        }
        return extensionMap;
    }

    public void cancelHelperRequest(String requestTag) {
        // Cancels by tag through SOAHTTPHelperV2 rather than through the shared client that
        // cancelRequest uses.
        SOAHTTPHelperV2.getInstance().cancelRequest(requestTag);
    }

    public void cancelRequest(final String tag) {
        logger.d("IMHTTPClientManager: cancelRequest & tag = " + tag);
        // Null or empty tags are ignored. Otherwise the cancel on the shared CtripHTTPClientV2 is
        // handed to ThreadUtils.threadWork instead of running on the calling thread.
        if (!TextUtils.isEmpty((tag))) {
            ThreadUtils.threadWork(new Runnable() {
                @Override
                public void run() {
                    IMHttpClientManager.httpClient.cancelRequest(tag);
                }
            });
        }

    }

    /**
     * Applied only to POSTs from asyncPostRequestWithExtension, after the caller's timeout has
     * been set, so that the 10-second check below sees that timeout.
     */
    private void setBadNetworkConfig(CTHTTPRequest request, boolean isForegroundOnly) {
        if (request == null)
            return;

        BadNetworkConfig badNetworkConfig = new BadNetworkConfig(true);

        // 取开关值，是否在后台请求
        boolean isEnableBgRequest = isEnableBackgroundRequest();
        // The config switch wins: when it is enabled, background sending is on even for
        // foreground-only requests. When it is off, foreground-only requests are set to false and
        // other requests keep what BadNetworkConfig(true) set.
        if (isEnableBgRequest) {
            badNetworkConfig.sendWhenAppIsBackground = true;
        } else if (isForegroundOnly) {
            badNetworkConfig.sendWhenAppIsBackground = false;
        }

        // 0 when the config is missing or unreadable.
        badNetworkConfig.retryCount = getRetryCountFromConfig();
        request.setBadNetworkConfig(badNetworkConfig);
        request.setUseCommonHead(false);

        // 超时时间超过10s时改用配置中的超时时间
        if (request.getTimeout() > 10000L) {
            // e.g. a 15000 ms request gets http_timeout seconds times 1000 (10000 by default).
            // Timeouts of 10000 ms or less are kept.
            request.timeout(getTimeoutFromConfig());
        }
    }

    /**
     * Returns false only when the config exists, parses, and bgground_request is 0 or absent. A
     * missing config or a parse error counts as enabled.
     */
    private boolean isEnableBackgroundRequest() {
        try {
            // 获取开关的值
            ConfigModel configModel = IMCoreConfigManager.instance().getIMCoreConfig();
            if (configModel != null) {
                JSONObject jsonObject = new JSONObject(configModel.configContent);
                int intervalTimeTemp = jsonObject.optInt("bgground_request", 0); // 后台不发送请求
                if (intervalTimeTemp == 0) {
                    return false;
                }
            }
        } catch (Exception e) {

        }

        return true;
    }

    /**
     * Reads http_retry_count. An absent key, a missing config or unparseable content all give 0.
     */
    private int getRetryCountFromConfig() {
        try {
            // 获取开关的值
            ConfigModel configModel = IMCoreConfigManager.instance().getIMCoreConfig();
            if (configModel != null) {
                JSONObject jsonObject = new JSONObject(configModel.configContent);
                return jsonObject.optInt("http_retry_count", 0);
            }
        } catch (Exception e) {

        }

        return 0;
    }

    /**
     * Reads http_timeout in seconds and returns milliseconds, e.g. 15 gives 15000. An absent key
     * or a missing or unreadable config gives 10000.
     */
    private int getTimeoutFromConfig() {
        try {
            // 获取开关的值
            ConfigModel configModel = IMCoreConfigManager.instance().getIMCoreConfig();
            if (configModel != null) {
                JSONObject jsonObject = new JSONObject(configModel.configContent);
                return jsonObject.optInt("http_timeout", 10) * 1000;
            }
        } catch (Exception e) {

        }

        // 10s
        return 10 * 1000;
    }
}
