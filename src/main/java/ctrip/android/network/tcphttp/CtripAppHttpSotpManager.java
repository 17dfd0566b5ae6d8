/*
 * Carries HTTP requests over the SOTP TCP channel and turns the replies back into HTTP results.
 * Callers first ask needHttpToTcp or needHttpToTcpForSoa, which check a kill switch, remote black
 * lists and a host/path white list, and checkSizeHTTPtoSOTP, which caps the body size. The send
 * methods then pack method, url, cookies, headers and body either into one JSON string (V1) or
 * into JSON metadata plus raw body bytes (protobuf V2). The async path hands off to SOTPClient and
 * unwraps the reply in wrapCallback; the sync paths go through Executors.doService on the calling
 * thread. All paths read outgoing cookies from the platform CookieManager, and the async path
 * writes returned cookies back to it.
 */
package ctrip.android.network.tcphttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.android.httpv2.CTHTTPOverTcpException;
import ctrip.android.httpv2.InnerHttpCallback;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;

public class CtripAppHttpSotpManager {

    /**
     * Largest request body, in bytes, that may go over TCP: 256 * 1024 = 262144;
     * checkSizeHTTPtoSOTP accepts a body of exactly this length and rejects one byte more.
     */
    public static final long TCP_HTTP_MAX_BODY_SIZE = 256 * 1024L;
    private static final String TAG = "CtripAppHttpSotpManager";

    /**
     * Written only inside the synchronized block in getInstance; volatile makes the assigned
     * reference visible to other threads.
     */
    private static volatile CtripAppHttpSotpManager instance;
    /**
     * Lazily filled by getHttpOverTcpSP, which every isHttpToTcpEnabled call goes through; it is
     * public, so code elsewhere can also assign it.
     */
    public static SharedPreferences httpOverTcpSp;

    /**
     * Key of the body string inside the V1 JSON envelope, used both when building requests and
     * when reading responses.
     */
    public static final String REQUEST_BODY = "body";
    /**
     * Header key that carries the HTTP status code inside the response headers object;
     * wrapCallback reads it to decide success.
     */
    public static final String RESPONSE_STATUS = "Status";


    /**
     * The REQUEST_* keys name the fields of the envelope sent over SOTP; the same headers and
     * cookies keys are read back from the response envelope.
     */
    private static final String REQUEST_HEADERS = "headers";
    private static final String REQUEST_COOKIES = "cookies";
    private static final String REQUEST_URL = "url";
    private static final String REQUEST_METHOD = "method";

    /**
     * Every method other than a case-insensitive "get" is sent as POST, so only these two values
     * ever reach the envelope.
     */
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    /**
     * The Content-Type, Accept and User-Agent defaults below are added only when the caller's
     * header object lacks that exact key; a key spelled with different case is not seen as
     * present.
     */
    private static final String HEAD_CONTENT_TYPE_UTF8 = "application/json;charset=utf-8";
    private static final String HEAD_CONTENT_TYPE = "Content-Type";

    private static final String HEAD_ACCEPT_JSON = "application/json";
    private static final String HEAD_ACCEPT = "Accept";

    private static final String HEAD_USER_ANGENT = "User-Agent";
    //默认白名单
    private static List<String> httpToTcpDefaultWhiteList = Arrays.asList("m.app.example/restapi", "m.app.example/framework", "sec-m.app.example/restapi", "svc.global.example/restapi", "gateway.m.fws.qa.nt.internal.example/restapi",
            "gateway.m.uat.qa.nt.internal.example/restapi", "gateway.uat.test.example/restapi", "m.uat.test.example/restapi", "svc.uat.qa.nt.intranet.example/restapi", "gateway.fat.test.example/restapi",
            "m.fat.test.example/restapi", "svc.fws.qa.nt.intranet.example/restapi");


    // 本地兜底白名单
    private static List<String> localWhiteList = Arrays.asList("m.app.example/restapi", "m.app.example/framework", "sec-m.app.example/restapi", "svc.global.example/restapi",
            "gateway.m.fws.qa.nt.internal.example/restapi", "gateway.m.uat.qa.nt.internal.example/restapi");

    /**
     * LOG_ERROR_CODE and LOG_LOG_FROM are keys in the sync V2 path's local header map.
     * LOG_ERROR_CODE_EX is the error code handed to the listener when unpacking a response throws.
     */
    private static final String LOG_ERROR_CODE = "error_code";
    private static final String LOG_LOG_FROM = "log_from";
    private static final String LOG_ERROR_CODE_EX = "-30001";

    public static final String RESPONSE_RESULT_STATUS = "status";
    public static final String RESPONSE_SEQUENCEID = "sequenceId";
    public static final String RESPONSE_RESPONSE_HEADER = "response_header";

    /**
     * Normalises the request inputs into an AppHTTPReqestDetail that the async send path and
     * wrapCallback share. It fills default headers into the caller's own header object, which is
     * not copied, so the caller sees those additions. It trims the url, and for /restapi/soa2 urls
     * it records service code and operation in both the detail and its log map. A null url becomes
     * "" and a null header object becomes a new empty one; any method except "get" (including
     * null, "PUT" or "DELETE") is stored as POST.
     */
    public static AppHTTPReqestDetail buildRequestDetail(String url, String method, JSONObject headerJson,
                                                         String sequenceId, String from, CacheConfig mCacheConfig, long timeout) {

        // When ASMUtils.getInterface returns a handler for this method's index, the whole call is
        // passed to its accessFunc and the body below never runs; every method in this class opens
        // with the same check under its own index.
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 4) != null) {
            return (AppHTTPReqestDetail) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 4).accessFunc(4, new Object[]{url, method, headerJson, sequenceId, from, mCacheConfig, new Long(timeout)}, null);
        }
        AppHTTPReqestDetail detail = new AppHTTPReqestDetail();
        if (url == null) {
            url = "";
        }
        if (headerJson == null) {
            headerJson = new JSONObject();
        }

        detail.headerJson = headerJson;
        // StringUtil.equalsIgnoreCase keeps "GET", "get" or "Get" as GET; every other value falls
        // to POST.
        detail.method = StringUtil.equalsIgnoreCase(method, "get") ? METHOD_GET : METHOD_POST;

        if (!headerJson.containsKey(HEAD_USER_ANGENT)) {
            headerJson.put(HEAD_USER_ANGENT, AppInfoConfig.getAppUserAgent());
        }

        if (!headerJson.containsKey(HEAD_ACCEPT)) {
            headerJson.put(HEAD_ACCEPT, HEAD_ACCEPT_JSON);
        }
        if (!headerJson.containsKey(HEAD_CONTENT_TYPE)) {
            headerJson.put(HEAD_CONTENT_TYPE, HEAD_CONTENT_TYPE_UTF8);
        }
        // url需要处理前后空格
        detail.url = url.trim();
        Pair<String, String> soaCode = parseSOACode(detail.url);
        HashMap<String, String> extLogInfo = new HashMap<>();
        // The timeout lands in the log map as a decimal string, e.g. 15000 becomes "15000";
        // metrics later carry this map as extInfo.
        extLogInfo.put("timeout", timeout + "");
        if (soaCode != null) {
            extLogInfo.put("serviceCode", soaCode.first);
            extLogInfo.put("operation", soaCode.second);
            detail.serviceCode = soaCode.first;
            detail.operation = soaCode.second;
        } else {
            extLogInfo.put("serviceCode", "");
            extLogInfo.put("operation", "");
        }
        detail.extLogInfo = extLogInfo;
        detail.fromCode = from;
        detail.sequenceId = sequenceId;
        detail.cacheConfig = mCacheConfig;
        return detail;
    }


    /**
     * Returns true only for a decimal status from 200 through 299. For example "204" gives true
     * and "302" gives false; "", null or "abc" make parseInt throw, so the catch returns false.
     */
    public static boolean isSuccessStatus(String status) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 5) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 5).accessFunc(5, new Object[]{status}, null);
        }

        try {
            int code = Integer.parseInt(status);
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Turns a SOTP reply or transport error into one call on the listener and, when needMetrice is
     * set, one metrics record. A transport error reports its own code and info with an empty
     * statusCode. Otherwise it unpacks the protobuf or V1 envelope into status, headers, cookies
     * and body, and writes the cookies back for detail.url. A 2xx status is reported as success;
     * any other status fails with statusCode as the error code. Any exception while unpacking
     * falls through to the "-120" metrics and the LOG_ERROR_CODE_EX listener call.
     */
    public static void wrapCallback(AppHTTPReqestDetail detail, BusinessResponseEntity response, SOTPClient.SOTPError sotpError, long start, boolean needMetrice, boolean needProtobuff, NetworkRequestCallbackListener mCallbackListener) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 6) != null) {
            ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 6).accessFunc(6, new Object[]{detail, response, sotpError, new Long(start), new Byte(needMetrice ? (byte) 1 : (byte) 0), new Byte(needProtobuff ? (byte) 1 : (byte) 0), mCallbackListener}, null);
            return;
        }

        byte[] body = null;
        String statusCode = "";
        String responseCookies = "";
        JSONObject responseHeaders = null;
        // A private copy of the request's log map; metrics below use detail.extLogInfo, which
        // wrapHeadersParams extends with trace ids.
        HashMap<String, String> extLogInfo = new HashMap<>();
        extLogInfo.putAll(detail.extLogInfo);

        // 构建connectionID与gateway相关信息，和其他info分开
        Map<String, String> extraLogInfoMap = new HashMap<>();
        String connectionID = "";
        if (response != null) {
            connectionID = response.getConnectionID();
        }
        extraLogInfoMap.put("connectionID", connectionID);
        if (response != null) {
            extraLogInfoMap.putAll(response.getExtLogInfo());
            extraLogInfoMap.put("gatewayRegion", response.getGateRegion());
        }

        // A non-null sotpError means the request never produced a usable reply, so the body,
        // headers and status stay empty and the metrics record has -1 sizes.
        if (sotpError != null) {
            String errorCode = sotpError.errorCode + "";
            extLogInfo.put("cookies", CookieManager.getInstance().getCookie(detail.url));
            if (needMetrice) {
                CTHTTPMetricModel metrics = CTHTTPMetricModel.fail(detail.url, detail.method, null, null, -1L, -1L, sotpError.errorInfo, errorCode, true, start);
                metrics.extInfo = detail.extLogInfo;
                metrics.fromCode = detail.fromCode;
                SOAHTTPUtil.logHTTPMetrics(metrics);
            }
            // Failure with errorCode taken from sotpError.errorCode, an empty statusCode, and
            // sotpError.failDetail as the fail type; downstream, an empty statusCode is how
            // callers tell a transport failure from an HTTP error.
            mCallbackListener.onCallBack(false, errorCode, "", sotpError.errorInfo, sotpError.failDetail, null, null, extraLogInfoMap);
            LogUtil.d(TAG, "请求失败:" + sotpError);
        } else {
            Exception exception = null;
            try {
                // The protobuf reply keeps the JSON envelope in metaData and the body as raw bytes
                // in bodyData, so a binary body passes through without a string round trip.
                if (needProtobuff) {
                    CtripAppHttpResponseV2 sotpResponse = (CtripAppHttpResponseV2) response.getResponseBean();
                    JSONObject responseBody = JSON.parseObject(sotpResponse.metaData);
                    if (responseBody != null) {
                        responseHeaders = responseBody.getJSONObject(CtripAppHttpSotpManager.REQUEST_HEADERS);
                        if (responseHeaders != null) {
                            statusCode = responseHeaders.getString(CtripAppHttpSotpManager.RESPONSE_STATUS);
                            responseCookies = responseHeaders.getString(CtripAppHttpSotpManager.REQUEST_COOKIES);
                        }
                    }

                    ByteString byteString = sotpResponse.bodyData;
                    // A missing bodyData becomes an empty array, so on this path the listener
                    // always gets a non-null body.
                    if (byteString != null) {
                        body = sotpResponse.bodyData.toByteArray();
                    } else {
                        body = new byte[0];
                    }

                } else {
                    // The V1 reply is one JSON string holding headers and the body as text; the
                    // body is re-encoded as UTF-8 bytes.
                    CtripAppHttpResponse sotpResponse = (CtripAppHttpResponse) response.getResponseBean();
                    JSONObject responseBody = JSON.parseObject(sotpResponse.body);
                    if (responseBody != null) {
                        responseHeaders = responseBody.getJSONObject(CtripAppHttpSotpManager.REQUEST_HEADERS);
                        if (responseHeaders != null) {
                            statusCode = responseHeaders.getString(CtripAppHttpSotpManager.RESPONSE_STATUS);
                            responseCookies = responseHeaders.getString(CtripAppHttpSotpManager.REQUEST_COOKIES);
                        }
                        String bodyString = responseBody.getString(CtripAppHttpSotpManager.REQUEST_BODY);
                        // If the body key is absent the body becomes empty; if the whole envelope
                        // fails to parse to an object, body stays null and statusCode stays "".
                        if (bodyString == null) {
                            body = new byte[0];
                        } else {
                            body = bodyString.getBytes(StandardCharsets.UTF_8);
                        }
                    }
                }
                // Cookies returned by the server are stored for the request url, so the next
                // call's getCookie for that url includes them.
                CookieManager.getInstance().setCookie(detail.url, responseCookies);
                // wrapHeadersParams only writes into a map that already exists, so it must be
                // non-null before the call for the trace ids to reach the metrics.
                if (detail.extLogInfo == null) {
                    detail.extLogInfo = new HashMap<>();
                }
                wrapHeadersParams(detail.extLogInfo, responseHeaders);

                // Header values are flattened with toString, so numeric or nested JSON values
                // reach the listener as strings.
                Map<String, String> headerMap = new HashMap<>();
                if (responseHeaders != null) {
                    Set<Map.Entry<String, Object>> entries = responseHeaders.entrySet();
                    for (Map.Entry<String, Object> entry : entries) {
                        headerMap.put(entry.getKey(), entry.getValue().toString());
                    }
                }
                // http 状态码判断
                if (isSuccessStatus(statusCode)) {
                    if (needMetrice) {
                        CTHTTPMetricModel metrics = CTHTTPMetricModel.success(detail.url, detail.method, headerMap, statusCode, body == null ? -1L : body.length, -1L, true, start);
                        metrics.extInfo = detail.extLogInfo;
                        metrics.fromCode = detail.fromCode;
                        SOAHTTPUtil.logHTTPMetrics(metrics);
                    }
                    // On success errorCode and errorInfo are empty and statusCode holds the 2xx
                    // code as text.
                    mCallbackListener.onCallBack(true, "", statusCode, "", response.getFailType(), headerMap, body, extraLogInfoMap);
                } else {
                    if (needMetrice) {
                        // A non-2xx reply is logged with error code "-107", and the listener gets
                        // the status code as both errorCode and statusCode with errorInfo "HTTP
                        // CODE Error".
                        CTHTTPMetricModel metrics = CTHTTPMetricModel.fail(detail.url, detail.method, headerMap, statusCode, -1L, body == null ? -1L : body.length, "-107", "", true, start);
                        metrics.extInfo = detail.extLogInfo;
                        metrics.fromCode = detail.fromCode;
                        SOAHTTPUtil.logHTTPMetrics(metrics);
                    }
                    mCallbackListener.onCallBack(false, statusCode, statusCode, "HTTP CODE Error", response.getFailType(), headerMap, body, extraLogInfoMap);
                }
                // Returning here keeps the exception handling below for thrown exceptions only.
                return;

            } catch (Exception e) {
                exception = e;
            }

            // Reached only when unpacking threw, e.g. a response bean of the other envelope type
            // or a malformed header value; body may be partly filled or null.
            LogUtil.e("error when sotp wrapCallback", exception);
            if (needMetrice) {
                CTHTTPMetricModel metrics = CTHTTPMetricModel.fail(detail.url, detail.method, null, "", body == null ? -1L : body.length, -1L, "-120", "exception:" + exception.getMessage(), true, start);
                metrics.extInfo = detail.extLogInfo;
                metrics.fromCode = detail.fromCode;
                SOAHTTPUtil.logHTTPMetrics(metrics);
            }
            mCallbackListener.onCallBack(false, LOG_ERROR_CODE_EX, "", "HTTP over TCP Exception:" + exception.getMessage(), response == null ? TaskFailEnum.NO_FAIL : response.getFailType(), null, body, extraLogInfoMap);
        }
    }

    /**
     * Passes the id to SOTPClient.cancelTask; the async send path sets a non-empty requestId as
     * the request token.
     */
    public static void cancelRequest(String requestId) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 2) != null) {
            ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 2).accessFunc(2, new Object[]{requestId}, null);
            return;
        }

        SOTPClient.getInstance().cancelTask(requestId);
    }


    /**
     * Per-request state built by buildRequestDetail and captured by the async callback, so
     * wrapCallback can log metrics and key cookies by the trimmed url. headerJson is the caller's
     * object with default headers added; serviceCode and operation stay null for non-SOA urls;
     * extLogInfo is shared with the outgoing request entity and gains trace ids when the reply
     * arrives.
     */
    @ProguardKeep
    public static class AppHTTPReqestDetail {
        public JSONObject headerJson;
        public String url;
        public String method;
        public String operation;
        public String serviceCode;
        public HashMap<String, String> extLogInfo;
        public String sequenceId;
        public String fromCode;
        public CacheConfig cacheConfig;
    }

    /**
     * Single result channel of the async path. isSuccess is true only for a 2xx reply, statusCode
     * is "" when no reply envelope was read, and extraExtMapInfo carries connection and gateway
     * details separate from the metrics map.
     */
    public interface NetworkRequestCallbackListener {

        void onCallBack(boolean isSuccess, String errorCode, String statusCode, String errorInfo, TaskFailEnum failEnum, Map<String, String> headers, byte[] body, Map<String, String> extraExtMapInfo);

    }

    /**
     * 判断request是否小于 tcp http超大请求。
     */

    public static boolean checkSizeHTTPtoSOTP(String url, byte[] bodyStr) {

        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 17) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 17).accessFunc(17, new Object[]{url, bodyStr}, null);
        }
        long bodySize = bodyStr == null ? 0 : bodyStr.length;
        if (bodySize > CtripAppHttpSotpManager.TCP_HTTP_MAX_BODY_SIZE) {
            LogUtil.d("needInterceptSOARequest", "bodySize > CtripAppHttpSotpManager.TCP_HTTP_MAX_BODY_SIZE");
            return false;
        }
        return true;
    }

    /**
     * 真正发送http请求
     * 注意该方法是同步方法，不能在主线程调用，调用注意线程问题
     */

    public static BusinessResponseEntity getAppHttpResponseEntity(BusinessRequestEntity entity) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 11) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 11).accessFunc(11, new Object[]{entity}, null);
        }

        // Runs the request synchronously, deserialising into the V1 response class; it blocks
        // until doService returns, hence the warning about the main thread.
        BusinessResponseEntity response = (BusinessResponseEntity) Executors.doService(entity, CtripAppHttpResponse.class);
        CtripAppHttpResponse responseBean = (CtripAppHttpResponse) response.getResponseBean();
        // When no response bean came back, the response state is set to "1" so callers can see the
        // request failed; the existing error code and info are kept.
        if (responseBean == null) {
            response.setResponseState("1");
            response.setErrorCode(response.getErrorCode());
            response.setErrorInfo(response.getErrorInfo());
        }
        return response;
    }

    /**
     * 真正发送http请求
     * 注意该方法是同步方法，不能在主线程调用，调用注意线程问题
     */

    public static BusinessResponseEntity getAppHttpResponseV2Entity(BusinessRequestEntity entity) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 12) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 12).accessFunc(12, new Object[]{entity}, null);
        }
        // Same as getAppHttpResponseEntity, but deserialises into the protobuf V2 response class.
        BusinessResponseEntity response = (BusinessResponseEntity) Executors.doService(entity, CtripAppHttpResponseV2.class);
        CtripAppHttpResponseV2 responseBean = (CtripAppHttpResponseV2) response.getResponseBean();
        if (responseBean == null) {
            response.setResponseState("1");
            response.setErrorCode(response.getErrorCode());
            response.setErrorInfo(response.getErrorInfo());
        }
        return response;
    }

    public static CtripAppHttpSotpManager getInstance() {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 1) != null) {
            return (CtripAppHttpSotpManager) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 1).accessFunc(1, new Object[0], null);
        }
        // Locks on every call, not only on first creation; the volatile field makes the published
        // instance visible to all threads.
        synchronized (CtripAppHttpSotpManager.class) {
            if (instance == null) {
                instance = new CtripAppHttpSotpManager();
            }
        }
        return instance;
    }

    /**
     * Decides whether a general HTTP url should go over TCP. The url must be non-empty and pass
     * Uri.parse, the feature switch must be on, the url must not contain any remotely configured
     * black list entry, and it must match the white list. The && chain stops at the first false,
     * so the lists are not read when the switch is off.
     */
    public static boolean needHttpToTcp(String url) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 8) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 8).accessFunc(8, new Object[]{url}, null);
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            // url 解析不能出错
            Uri.parse(url);
            return isHttpToTcpEnabled() && !isUrlInSOTPBlackList(url) && isUrlInSOTPWhiteList(url);
        } catch (Exception e) {
            LogUtil.e("error when parse http tp tcp url", e);
            return false;
        }
    }

    /**
     * Variant for SOA requests: the same switch and white list, but the black list check also
     * includes the two built-in local paths. The white list is checked before the black list, the
     * reverse of needHttpToTcp, and Uri.parse is not called separately.
     */
    public static boolean needHttpToTcpForSoa(String url) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 18) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 18).accessFunc(18, new Object[]{url}, null);
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            return isHttpToTcpEnabled() && isUrlInSOTPWhiteList(url) && !isUrlInNativeSOTPBlackList(url);
        } catch (Exception e) {
            LogUtil.e("error when parse http tp tcp url", e);
            return false;
        }
    }

    /**
     * Synchronized lazy creation of the private preferences file that holds the local kill switch;
     * it needs the context from FoundationContextHolder to be set before the first call.
     */
    public static synchronized SharedPreferences getHttpOverTcpSP() {

        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 24) != null) {
            return (SharedPreferences) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 24).accessFunc(24, new Object[0], null);
        }

        if (httpOverTcpSp == null) {
            httpOverTcpSp = FoundationContextHolder.getContext().getSharedPreferences("BaseNetworkHttpOverTcpStorageSP", Context.MODE_PRIVATE);
        }
        return httpOverTcpSp;
    }

    /**
     * A local preference wins: the exact string "true" under disable_sotp_over_http turns the
     * feature off whatever the remote config says. Otherwise the MobileHttpToTcpSW config decides
     * through its DisableSOTP flag, which defaults to false. Config content that is not valid JSON
     * disables the feature, and having no config at all leaves it enabled.
     */
    public static boolean isHttpToTcpEnabled() {

        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 23) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 23).accessFunc(23, new Object[0], null);
        }

        String disableSOTPOverHttp = getHttpOverTcpSP().getString("disable_sotp_over_http", "");
        if (!StringUtil.isEmpty(disableSOTPOverHttp) && StringUtil.equals("true", disableSOTPOverHttp)) {
            return false;
        }

        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileHttpToTcpSW");
        if (configModel != null) {
            try {
                String configJsonString = configModel.configContent;
                org.json.JSONObject jsonObject = new org.json.JSONObject(configJsonString);
                boolean disableSOTP = jsonObject.optBoolean("DisableSOTP", false);
                return !disableSOTP;
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads BlackListForAndroid from the MobileHttpToTcpSW config and keeps its non-empty string
     * items. With no config, or config that fails to parse as JSON, the list is empty, so nothing
     * is black-listed this way.
     */
    private static List<String> getHttpToTcpBlackList() {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 21) != null) {
            return (List<String>) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 21).accessFunc(21, new Object[0], null);
        }

        List<String> result = new ArrayList<>();
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileHttpToTcpSW");
        if (configModel != null) {
            try {
                String configJsonString = configModel.configContent;
                org.json.JSONObject jsonObject = new org.json.JSONObject(configJsonString);
                JSONArray whiteListArray = jsonObject.optJSONArray("BlackListForAndroid");
                for (int i = 0; whiteListArray != null && i < whiteListArray.length(); i++) {
                    String item = whiteListArray.optString(i, "");
                    if (!TextUtils.isEmpty(item)) {
                        result.add(item);
                    }
                }

            } catch (JSONException e) {
                LogUtil.e("errhr when parse BlackListForAndriod", e);
            }
        }
        return result;
    }

    private static List<String> getHttpToTcpWhiteList() {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 22) != null) {
            return (List<String>) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 22).accessFunc(22, new Object[0], null);
        }
        // Copied into a new ArrayList so that clear and add below never touch the shared default
        // list.
        List<String> result = new ArrayList<>(httpToTcpDefaultWhiteList);
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("MobileHttpToTcpSW");
        if (configModel != null) {
            try {
                String configJsonString = configModel.configContent;
                org.json.JSONObject jsonObject = new org.json.JSONObject(configJsonString);
                // The remote list replaces the defaults entirely rather than adding to them; the
                // constructor above throws before this clear on invalid JSON, so the defaults
                // survive a parse failure.
                result.clear();
                JSONArray whiteListArray = jsonObject.optJSONArray("EnableHostPath");
                for (int i = 0; whiteListArray != null && i < whiteListArray.length(); i++) {
                    String item = whiteListArray.optString(i, "");
                    if (!TextUtils.isEmpty(item)) {
                        result.add(item);
                    }
                }

            } catch (JSONException e) {
                LogUtil.e("error when parse EnableHostPath", e);
            }
        }

        // An empty result, e.g. an EnableHostPath array of only empty strings, falls back to
        // localWhiteList, so this method never returns an empty list.
        if (result.isEmpty()) {
            result = localWhiteList;
        }
        return result;
    }

    /**
     * Two built-in paths that always count as black-listed for the SOA check; matching is a
     * case-insensitive substring test anywhere in the url, query included.
     */
    private static boolean isUrlInLocalBlackList(String url) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 20) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 20).accessFunc(20, new Object[]{url}, null);
        }

        if (url == null) {
            return false;
        }
        String lowerCaseUrl = url.toLowerCase();
        return lowerCaseUrl.contains("/restapi/soa2/10919/GetHomepageNotification.json".toLowerCase())
                || lowerCaseUrl.contains("/restapi/h5api/searchapp/search".toLowerCase());
    }


    /**
     * 判断请求是否在黑名单列表中
     */
    public static boolean isUrlInNativeSOTPBlackList(String url) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 19) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 19).accessFunc(19, new Object[]{url}, null);
        }
        if (TextUtils.isEmpty(url)) return false;
        if (isUrlInLocalBlackList(url)) {
            return true;
        }
        List<String> blackList = getHttpToTcpBlackList();
        if (blackList != null) {
            for (String s : blackList) {
                if (!TextUtils.isEmpty(s) && url.toLowerCase().contains(s.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断请求是否在黑名单列表中
     */
    public static boolean isUrlInSOTPBlackList(String url) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 9) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 9).accessFunc(9, new Object[]{url}, null);
        }

        if (TextUtils.isEmpty(url)) return false;
        List<String> blackList = getHttpToTcpBlackList();
        if (blackList != null) {
            for (String s : blackList) {
                if (!TextUtils.isEmpty(s) && url.toLowerCase().contains(s.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断请求是否在白名单列表中
     */
    public static boolean isUrlInSOTPWhiteList(String url) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 10) != null) {
            return (boolean) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 10).accessFunc(10, new Object[]{url}, null);
        }

        List<String> whiteList = getHttpToTcpWhiteList();
        if (TextUtils.isEmpty(url)) return false;
        if (whiteList != null && !whiteList.isEmpty()) {
            //判断hostPath是否在白名单
            try {
                Uri parse = Uri.parse(url);
                String path = parse.getPath();
                String host = parse.getHost();
                for (String s : whiteList) {
                    Uri whiteUri = Uri.parse("http://" + s);
                    if (path.startsWith(whiteUri.getPath()) && StringUtil.equalsIgnoreCase(host, whiteUri.getHost())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null or empty list admits every non-empty url; since getHttpToTcpWhiteList falls
            // back to localWhiteList, this branch runs only when that method is delegated.
            return true;
        }
        return false;
    }

    /**
     * HTTP请求转SOTP请求，发送SOTP请求
     */
    public static String sendAppHttpRequestForSOA(String url, String method, JSONObject headerJson,
                                                  byte[] body, String sequenceId, String requestId, long timeout, String fromcode, boolean needMetrics,
                                                  boolean isPreload, CacheConfig mCacheConfig,
                                                  boolean needProtobuff, String traceId, NetworkRequestCallbackListener mCallbackListener) {


        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 3) != null) {
            return (String) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 3).accessFunc(3, new Object[]{url, method, headerJson, body, sequenceId, requestId, new Long(timeout), fromcode, new Byte(needMetrics ? (byte) 1 : (byte) 0), new Byte(isPreload ? (byte) 1 : (byte) 0), mCacheConfig, new Byte(needProtobuff ? (byte) 1 : (byte) 0), traceId, mCallbackListener}, null);
        }
        // Start time for the metrics; wrapCallback passes it to the metrics model together with
        // the finish.
        final long start = System.currentTimeMillis();
        // Must run before the envelope is built: it adds the default headers to headerJson, which
        // both envelopes embed, and yields the trimmed url and SOA codes used below.
        final AppHTTPReqestDetail detail = buildRequestDetail(url, method, headerJson, sequenceId, fromcode, mCacheConfig, timeout);
        CtripBusinessBean requestBean;
        if (needProtobuff) {
            CtripAppHttpRequestV2 sotpRequest = new CtripAppHttpRequestV2();
            // The V2 envelope puts method, cookies, url and headers in JSON metadata and the body
            // as raw bytes; a null body becomes an empty array.
            url = url.trim();
            JSONObject requestDetail = new JSONObject();
            // The raw method is upper-cased here, so the envelope may say "PUT" while
            // detail.method and the metrics say POST.
            requestDetail.put(CtripAppHttpSotpManager.REQUEST_METHOD, method.toUpperCase());
            String cookies = CookieManager.getInstance().getCookie(url);
            requestDetail.put(CtripAppHttpSotpManager.REQUEST_COOKIES, cookies);
            requestDetail.put(CtripAppHttpSotpManager.REQUEST_URL, url);
            requestDetail.put(CtripAppHttpSotpManager.REQUEST_HEADERS, headerJson);
            byte[] bodyBytes = body == null ? new byte[0] : body;
            sotpRequest.metaData = requestDetail.toJSONString();
            sotpRequest.bodyData = ByteString.of(bodyBytes);
            requestBean = sotpRequest;
        } else {
            CtripAppHttpRequest sotpRequest = new CtripAppHttpRequest();
            String bodyString = "";
            try {
                // The V1 envelope carries the body as text, so it is decoded as UTF-8; a null body
                // throws NullPointerException, is caught, and goes out as "".
                bodyString = new String(body, "UTF-8");
            } catch (Exception e) {
                LogUtil.e("Error when parse sendAppHttpRequestForSOA bodyString", e);
            }

            JSONObject request = new JSONObject();
            request.put(CtripAppHttpSotpManager.REQUEST_HEADERS, headerJson);
            request.put(CtripAppHttpSotpManager.REQUEST_COOKIES, CookieManager.getInstance().getCookie(detail.url));
            request.put(CtripAppHttpSotpManager.REQUEST_URL, detail.url);
            request.put(CtripAppHttpSotpManager.REQUEST_METHOD, method.toUpperCase());
            request.put(CtripAppHttpSotpManager.REQUEST_BODY, bodyString);
            sotpRequest.body = request.toString();
            LogUtil.d(TAG, "请求报文：" + sotpRequest.body);
            requestBean = sotpRequest;
        }

        BusinessRequestEntity businessRequestEntity = BusinessRequestEntity.getInstance();
        // A non-empty requestId becomes the task token, which cancelRequest can later pass to
        // cancelTask; otherwise the entity keeps its own token.
        if (!TextUtils.isEmpty(requestId)) {
            businessRequestEntity.setToken(requestId);
        }

        // Service code and operation stay null for non-SOA urls.
        businessRequestEntity.setHttpOperation(detail.operation);
        businessRequestEntity.setHttpServiceCode(detail.serviceCode);
        businessRequestEntity.setRequestBean(requestBean);
        businessRequestEntity.setShortConn(true);
        businessRequestEntity.setProtocolBuffer(needProtobuff);
        businessRequestEntity.setLogExtInfo(detail.extLogInfo);
        businessRequestEntity.setSupportExtention(true);
        businessRequestEntity.isPreLoad = isPreload;
        // The response class must match the envelope type, because wrapCallback casts the response
        // bean according to needProtobuff.
        businessRequestEntity.setResponseClass(needProtobuff ? CtripAppHttpResponseV2.class : CtripAppHttpResponse.class);
        // The long timeout is narrowed to int; values above Integer.MAX_VALUE wrap around.
        businessRequestEntity.setTimeoutInterval((int) timeout);
        businessRequestEntity.setCacheConfig(mCacheConfig);
        if (!TextUtils.isEmpty(traceId)) {
            businessRequestEntity.setTraceIDV2(traceId);
        }

        // The response is not marshalled to the main thread, so listener code must not assume it
        // runs on the UI thread.
        businessRequestEntity.setCallbackToMainThread(false);
        // Preload is on if either the isPreload argument or the cache config asks for it; the
        // cache config can turn it on but never off.
        if (mCacheConfig != null && mCacheConfig.isPreLoad) {
            businessRequestEntity.isPreLoad = true;
        }

        return SOTPClient.getInstance().sendSOTPRequest(businessRequestEntity, new SOTPClient.SOTPCallback() {


            @Override
            public void onResponse(final BusinessResponseEntity response, SOTPClient.SOTPError sotpError) {
                if (ASMUtils.getInterface("faa0bae6f056c22a10c2547d39412ac1", 1) != null) {
                    ASMUtils.getInterface("faa0bae6f056c22a10c2547d39412ac1", 1).accessFunc(1, new Object[]{response, sotpError}, this);
                    return;
                }

                // All results go through wrapCallback with the detail and start time captured when
                // the request was sent.
                wrapCallback(detail, response, sotpError, start, needMetrics, needProtobuff, mCallbackListener);
            }
        });

    }

    /**
     * 将http request包装成sotp request
     */
    public static HTTPToTcpResult sendAppHttpRequestForSOASync(String url, String method, JSONObject headerJson,
                                                               String body, long timeout, String requestId) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 14) != null) {
            return (HTTPToTcpResult) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 14).accessFunc(14, new Object[]{url, method, headerJson, body, new Long(timeout), requestId}, null);
        }
        System.currentTimeMillis();
        CtripAppHttpRequest sotpRequest = new CtripAppHttpRequest();
        if (url == null) {
            url = "";
        }
        if (headerJson == null) {
            headerJson = new JSONObject();
        }
        String method1 = StringUtil.equalsIgnoreCase(method, "get") ? METHOD_GET : METHOD_POST;

        if (!headerJson.containsKey(HEAD_USER_ANGENT)) {
            headerJson.put(HEAD_USER_ANGENT, AppInfoConfig.getAppUserAgent());
        }

        if (!headerJson.containsKey(HEAD_ACCEPT)) {
            headerJson.put(HEAD_ACCEPT, HEAD_ACCEPT_JSON);
        }
        if (!headerJson.containsKey(HEAD_CONTENT_TYPE)) {
            headerJson.put(HEAD_CONTENT_TYPE, HEAD_CONTENT_TYPE_UTF8);
        }
        // A null body becomes "", so the envelope always holds a string body.
        String bodyString = body == null ? "" : body;
        url = url.trim();

        JSONObject request = new JSONObject();
        request.put(REQUEST_HEADERS, headerJson);
        request.put(REQUEST_COOKIES, CookieManager.getInstance().getCookie(url));
        request.put(REQUEST_URL, url);
        request.put(REQUEST_METHOD, method1.toUpperCase());
        request.put(REQUEST_BODY, bodyString);
        sotpRequest.body = request.toString();
        LogUtil.d(TAG, "请求报文：" + sotpRequest.body);

        Pair<String, String> soaCode = parseSOACode(url);
        HashMap<String, String> extLogInfo = new HashMap<>();
        if (soaCode != null) {
            extLogInfo.put("serviceCode", soaCode.first);
            extLogInfo.put("operation", soaCode.second);
        } else {
            extLogInfo.put("serviceCode", "");
            extLogInfo.put("operation", "");
        }

        BusinessRequestEntity businessRequestEntity = BusinessRequestEntity.getInstance();
        businessRequestEntity.setRequestBean(sotpRequest);
        businessRequestEntity.setShortConn(true);
        businessRequestEntity.setLogExtInfo(extLogInfo);
        businessRequestEntity.setTimeoutInterval((int) timeout);
        businessRequestEntity.setSupportExtention(true);
        // A token from System.nanoTime gives each sync call its own thread-state key.
        String token = "CtripAppHttpRequestV2_" + System.nanoTime();

        businessRequestEntity.setToken(token);
        // The thread state is marked active before the blocking call and removed in finally, so
        // even a thrown exception does not leave a stale entry.
        ThreadStateManager.setThreadState(businessRequestEntity.getToken(), ThreadStateEnum.activite);

        BusinessResponseEntity response;

        try {
            response = getAppHttpResponseEntity(businessRequestEntity);
            int errorCode = response.getErrorCode();
            System.currentTimeMillis();

            // A non-zero error code means the SOTP call failed; 90003 maps to GET_CONNECTION_FAIL
            // only when there is no response to take a fail type from.
            if (errorCode != 0) {
                String errorCodeString = String.valueOf(errorCode);
                TaskFailEnum taskFailEnum = TaskFailEnum.NO_FAIL;
                if (response != null) {
                    taskFailEnum = response.getFailType();
                } else {
                    if (errorCode == 90003) {
                        taskFailEnum = TaskFailEnum.GET_CONNECTION_FAIL;
                    }
                }
                HTTPToTcpResult result = new HTTPToTcpResult();
                result.errorCode = errorCodeString;
                result.failEnum = taskFailEnum;
                result.requestTag = "";
                result.response = null;
                LogUtil.d(TAG, "请求失败:" + errorCodeString);
                return result;
            } else {
                // The V1 reply is one JSON text holding the headers and the body; it is handed
                // back in the V2 form, that text in metaData and the body as UTF-8 bytes.
                CtripAppHttpResponse replyV1 = (CtripAppHttpResponse) response.getResponseBean();
                CtripAppHttpResponseV2 responseBody = null;
                if (replyV1 != null) {
                    responseBody = new CtripAppHttpResponseV2();
                    responseBody.metaData = replyV1.body;
                    JSONObject envelope = JSON.parseObject(replyV1.body);
                    String replyBody = envelope == null ? null : envelope.getString(REQUEST_BODY);
                    responseBody.bodyData = replyBody == null ? ByteString.EMPTY : ByteString.encodeUtf8(replyBody);
                }
                HTTPToTcpResult result = new HTTPToTcpResult();
                result.errorCode = String.valueOf(errorCode);
                result.failEnum = response.getFailType();
                result.requestTag = "";
                result.response = responseBody;
                return result;
            }
        } finally {
            ThreadStateManager.removeThreadState(businessRequestEntity.getToken());
        }
    }

    /**
     * Synchronous protobuf variant: the JSON metadata holds method, cookies, url and headers, the
     * body goes as raw bytes, and the request is marked as protocol buffer so it is deserialised
     * into the V2 response class. Error handling matches the V1 sync path: code 0 yields the
     * response bean, and anything else yields a null response plus fail type. fromCode is only
     * used in a local map.
     */
    public static HTTPToTcpResult sendAppHttpRequestForSOAV2Sync(String url, String method, JSONObject headerJson,
                                                                 byte[] body, long timeout, String fromCode) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 13) != null) {
            return (HTTPToTcpResult) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 13).accessFunc(13, new Object[]{url, method, headerJson, body, new Long(timeout), fromCode}, null);
        }

        System.currentTimeMillis();
        CtripAppHttpRequestV2 sotpRequest = new CtripAppHttpRequestV2();
        if (url == null) {
            url = "";
        }
        if (headerJson == null) {
            headerJson = new JSONObject();
        }
        // The normalised method is written back into the parameter, so the metadata says "GET" or
        // "POST" only, unlike the async path.
        method = StringUtil.equalsIgnoreCase(method, "get") ? METHOD_GET : METHOD_POST;

        if (!headerJson.containsKey(HEAD_USER_ANGENT)) {
            headerJson.put(HEAD_USER_ANGENT, AppInfoConfig.getAppUserAgent());
        }

        if (!headerJson.containsKey(HEAD_ACCEPT)) {
            headerJson.put(HEAD_ACCEPT, HEAD_ACCEPT_JSON);
        }
        if (!headerJson.containsKey(HEAD_CONTENT_TYPE)) {
            headerJson.put(HEAD_CONTENT_TYPE, HEAD_CONTENT_TYPE_UTF8);
        }
        JSONObject requestDetail = new JSONObject();
        url = url.trim();
        requestDetail.put(REQUEST_METHOD, method.toUpperCase());
        String cookies = CookieManager.getInstance().getCookie(url);
        requestDetail.put(REQUEST_COOKIES, cookies);
        requestDetail.put(REQUEST_URL, url);
        requestDetail.put(REQUEST_HEADERS, headerJson);
        byte[] bodyBytes = body == null ? new byte[0] : body;
        sotpRequest.metaData = requestDetail.toJSONString();
        sotpRequest.bodyData = ByteString.of(bodyBytes);

        LogUtil.d(TAG, "请求报文metaData：" + sotpRequest.metaData + ";" + "-----bodyData length:" + (sotpRequest.bodyData != null ? sotpRequest.bodyData.size() : 0));

        Pair<String, String> soaCode = parseSOACode(url);
        HashMap<String, String> extLogInfo = new HashMap<>();
        if (soaCode != null) {
            extLogInfo.put("serviceCode", soaCode.first);
            extLogInfo.put("operation", soaCode.second);
        } else {
            extLogInfo.put("serviceCode", "");
            extLogInfo.put("operation", "");
        }

        BusinessRequestEntity businessRequestEntity = BusinessRequestEntity.getInstance();
        businessRequestEntity.setRequestBean(sotpRequest);
        businessRequestEntity.setShortConn(true);
        businessRequestEntity.setProtocolBuffer(true);
        businessRequestEntity.setLogExtInfo(extLogInfo);
        businessRequestEntity.setTimeoutInterval((int) timeout);
        businessRequestEntity.setSupportExtention(true);
        String token = "CtripAppHttpRequestV2_" + System.nanoTime();

        businessRequestEntity.setToken(token);
        ThreadStateManager.setThreadState(businessRequestEntity.getToken(), ThreadStateEnum.activite);
        BusinessResponseEntity response;

        try {
            response = getAppHttpResponseV2Entity(businessRequestEntity);
            int errorCode = response.getErrorCode();
            System.currentTimeMillis();

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put(REQUEST_URL, url);
            headerMap.put(LOG_LOG_FROM, fromCode);
            headerMap.putAll(extLogInfo);
            if (errorCode != 0) {
                String errorCodeString = String.valueOf(errorCode);
                headerMap.put(LOG_ERROR_CODE, response == null ? "1" : Task.getFailCodeDesc(response.getFailType()));
                headerMap.put(REQUEST_COOKIES, CookieManager.getInstance().getCookie(url));
                TaskFailEnum taskFailEnum = TaskFailEnum.NO_FAIL;
                if (response != null) {
                    taskFailEnum = response.getFailType();
                } else {
                    if (errorCode == 90003) {
                        taskFailEnum = TaskFailEnum.GET_CONNECTION_FAIL;
                    }
                }
                HTTPToTcpResult result = new HTTPToTcpResult();
                result.errorCode = errorCodeString;
                result.failEnum = taskFailEnum;
                result.requestTag = "";
                result.response = null;
                LogUtil.d(TAG, "请求失败:" + errorCodeString);
                return result;
            } else {
                CtripAppHttpResponseV2 responseBody = (CtripAppHttpResponseV2) response.getResponseBean();
                HTTPToTcpResult result = new HTTPToTcpResult();
                result.errorCode = String.valueOf(errorCode);
                result.failEnum = response.getFailType();
                result.requestTag = "";
                result.response = responseBody;
                return result;
            }
        } finally {
            ThreadStateManager.removeThreadState(businessRequestEntity.getToken());
        }
    }

    /**
     * Result of the sync paths: errorCode is the decimal SOTP error code ("0" on success),
     * response is null whenever that code is non-zero, and requestTag is always "" here.
     */
    @ProguardKeep
    public static class HTTPToTcpResult {
        public String errorCode;
        public TaskFailEnum failEnum;
        public String requestTag;
        public CtripAppHttpResponseV2 response;
    }


    /**
     * Extracts service code and operation from urls whose path starts with "/restapi/soa2",
     * returning null for other urls or when either part is empty or missing. For example
     * "/restapi/soa2/12345/json/getFoo" gives ("12345", "getFoo"), and
     * "/restapi/soa2/12345/getFoo.json" gives ("12345", "getFoo").
     * "/restapi/soa2/12345/getFoo?x=1" takes the text after "12345/" and cuts it at "?", giving
     * "getFoo". Too few path segments make get throw, which the catch turns into null.
     */
    public static Pair<String, String> parseSOACode(String url) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 15) != null) {
            return (Pair<String, String>) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 15).accessFunc(15, new Object[]{url}, null);
        }

        try {
            Uri uri = Uri.parse(url);
            if (uri.getPath().startsWith("/restapi/soa2")) {
                List<String> pathSegments = uri.getPathSegments();
                String serviceCode = pathSegments.get(2);
                String operation;
                if (pathSegments.get(3).equals("json")) {
                    operation = pathSegments.get(4);
                } else if (pathSegments.get(3).contains(".json")) {
                    operation = pathSegments.get(3).replace(".json", "");
                } else {
                    // Takes the rest of the url after the first occurrence of the service code and
                    // its slash, so any deeper path segments stay in the operation.
                    operation = url.substring(url.indexOf(serviceCode) + serviceCode.length() + 1, url.length());
                    if (!TextUtils.isEmpty(operation) && operation.contains("?")) {
                        operation = operation.substring(0, operation.indexOf("?"));
                    }
                }
                if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operation)) {
                    return null;
                } else {
                    return new Pair<>(serviceCode, operation);
                }
            }

        } catch (Exception e) {
            LogUtil.e("error when parse soa code", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Adapts a CTHTTPClient request to the async SOTP path and maps listener results onto
     * InnerHttpCallback. Headers are copied through a JSON round trip, so the default headers
     * added later go into the copy, not into requestDetail.httpHeaders. The sequence id is the
     * current time in milliseconds, the from code is fixed to "Native SOA", and no cache config is
     * passed. It returns the value of sendAppHttpRequestForSOA.
     */
    public static String sendCTHTTPRequestBySOTP(final CTHTTPClient.RequestDetail requestDetail,
                                                 final InnerHttpCallback callback,
                                                 boolean needProtobuff) {
        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 16) != null) {
            return (String) ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 16).accessFunc(16, new Object[]{requestDetail, callback, new Byte(needProtobuff ? (byte) 1 : (byte) 0)}, null);
        }

        return CtripAppHttpSotpManager.sendAppHttpRequestForSOA(requestDetail.url,
                requestDetail.method.toString(),
                JSON.parseObject(JSON.toJSONString(requestDetail.httpHeaders)),
                requestDetail.bodyBytes, System.currentTimeMillis() + "",
                requestDetail.requestTag,
                requestDetail.timeout,
                "Native SOA",
                requestDetail.needMetrics,
                requestDetail.isPreload,
                null,
                needProtobuff,
                requestDetail.traceIDV2,
                new CtripAppHttpSotpManager.NetworkRequestCallbackListener() {
                    @Override
                    public void onCallBack(boolean status, String errorCode, String statusCode, String errorInfo, TaskFailEnum failEnum, Map<String, String> headers, byte[] body, Map<String, String> extraExtMapInfo) {

                        if (ASMUtils.getInterface("a80cdf023572708849600fbf1d157d78", 1) != null) {
                            ASMUtils.getInterface("a80cdf023572708849600fbf1d157d78", 1).accessFunc(1, new Object[]{new Byte(status ? (byte) 1 : (byte) 0), errorCode, statusCode, errorInfo, failEnum, headers, body, extraExtMapInfo}, this);
                            return;
                        }

                        // Error mapping: CONNECTION_FAIL gives 7001. An empty statusCode
                        // (transport error or unreadable reply) gives 7002 with the fail name and
                        // error code. Statuses 429 to 432 trigger SOAHTTPUtil.anitBot and give
                        // 7002. Any other non-success status gives 7002 carrying the status code,
                        // and success goes to onResponse.
                        String code = Task.getFailCodeDesc(failEnum);
                        if (failEnum == TaskFailEnum.CONNECTION_FAIL) {
                            callback.onError(new CTHTTPOverTcpException(7001, code, "-1", failEnum.name(), null), extraExtMapInfo);
                        } else {
                            // wrapCallback passes an empty statusCode for transport errors, so
                            // this branch keeps them from reaching the status checks or parseInt
                            // below.
                            if (StringUtil.isEmpty(statusCode)) {
                                callback.onError(new CTHTTPOverTcpException(7002, code, "-1", failEnum.name() + "_" + errorCode, null), extraExtMapInfo);
                                return;
                            }
                            if (StringUtil.equals(statusCode, "431")
                                    || StringUtil.equals(statusCode, "432")
                                    || StringUtil.equals(statusCode, "429")
                                    || StringUtil.equals(statusCode, "430")) {
                                // 频控状态码
                                SOAHTTPUtil.anitBot(requestDetail.url);
                                CTHTTPOverTcpException sotpException = new CTHTTPOverTcpException(7002, code, statusCode, failEnum.name(), null);
                                callback.onError(sotpException, extraExtMapInfo);
                                return;
                            }
                            if (status) {
                                // parseInt is safe on the normal path because wrapCallback reports
                                // success only after isSuccessStatus has parsed statusCode as 2xx;
                                // e.g. "200" becomes 200.
                                callback.onResponse(headers, status, Integer.parseInt(statusCode), statusCode, body, extraExtMapInfo);
                            } else {
                                callback.onError(new CTHTTPOverTcpException(7002, statusCode, statusCode, failEnum.name() + "_" + errorCode + "_" + statusCode + "_" + errorInfo, null), extraExtMapInfo);
                            }
                        }
                    }
                });
    }


    /**
     * Copies the trace id, the root message id and the x-service-call value (stored as
     * gatewayTime) from the response headers into the log map, skipping absent or empty values.
     * The null guard only replaces the local reference, so callers must pass an existing map for
     * the entries to be kept; wrapCallback does this.
     */
    private static void wrapHeadersParams(HashMap<String, String> extLogInfo, JSONObject responseHeaders) {

        if (ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 7) != null) {
            ASMUtils.getInterface("b3ef938eaa92f87c0cea15feebb7625f", 7).accessFunc(7, new Object[]{extLogInfo, responseHeaders}, null);
            return;
        }

        if (extLogInfo == null) {
            extLogInfo = new HashMap<>();
        }
        if (responseHeaders != null) {
            String traceId = responseHeaders.getString("CLOGGING_TRACE_ID");
            String rootId = responseHeaders.getString("RootMessageId");
            String gatewayTime = responseHeaders.getString("x-service-call");
            if (!TextUtils.isEmpty(traceId)) {
                extLogInfo.put("CLOGGING_TRACE_ID", traceId);
            }

            if (!TextUtils.isEmpty(rootId)) {
                extLogInfo.put("RootMessageId", rootId);
            }
            if (!TextUtils.isEmpty(gatewayTime)) {
                extLogInfo.put("gatewayTime", gatewayTime);
            }
        }
    }

}
