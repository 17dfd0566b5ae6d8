/*
 * The caller starts from buildHTTPRequest or buildHTTPRequestForJson, which fill only url, body
 * and response class, then changes options through setters or the public fields. Unset options
 * keep their field defaults: POST, a 15-second timeout, callbacks on the main thread and the
 * common head on. Retry, encryption and SOTP opt-out are off by default. Each instance gets its
 * own requestTag when it is constructed, and that tag identifies the call afterwards.
 */
package ctrip.android.httpv2;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.foundation.ProguardKeep;
import okhttp3.MediaType;

/**
 * One HTTP/SOA call as the caller describes it: url, body, expected response class and the
 * options the executor copies into CTHTTPClient.RequestDetail. The chainable setters return the
 * request itself.
 */
@ProguardKeep
public class CTHTTPRequest<M> {

    public enum HTTPMethod {
        GET, POST
    }

    /** One entry of the SOA head's "extension" list. */
    @ProguardKeep
    public static class SOAExtension {
        public String name;
        public String value;

        public SOAExtension() {
        }

        public SOAExtension(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public String url;
    /**
     * Turned into bytes by the convert provider. With the default provider, byte[] is sent
     * unchanged, String as UTF-8 and other objects as JSON text.
     */
    public Object bodyData;
    public Class<M> responseClass;
    public HTTPMethod method = HTTPMethod.POST;
    /**
     * In milliseconds: 15 * 1000 = 15000, so 15 seconds.
     */
    public long timeout = 15 * 1000;
    public MediaType mediaType;
    public Map<String, String> httpHeaders;
    public List<SOAExtension> soaExtensions;

    /**
     * When true, the end of the call is posted to the UI thread; otherwise it runs on the thread
     * that delivers it. CTHTTPOnLoadHandler.failAsCancelled follows the same rule.
     */
    public boolean callbackToMainThread = true;
    public boolean isPreload = false;
    public boolean skipInterceptor = false;
    public boolean sendImmediately = false;
    public BadNetworkConfig badNetworkConfig;

    public CTHTTPClient.RetryConfig retryConfig;
    public boolean disableRetry = false;
    public boolean needRetry = false;
    public CTHTTPClient.CacheConfig cacheConfig;
    public ICTHTTPCachePolicy cachePolicy;
    public ICTHTTPConvertProvider convertProvider;

    public boolean isSOA = false;
    /**
     * Defaults to true, so the common head is used unless setUseCommonHead(false) is called.
     */
    public boolean useCommonHead = true;
    public boolean enableEncrypt = false;
    public boolean disableSOTPProxy = false;
    public boolean skipAutoSetCookie = false;
    /**
     * Boxed so it can stay unset. CTHTTPOnLoadHandler skips merging with an identical in-flight
     * request only for an explicit false, so null and true both allow joining.
     */
    public Boolean enableRoad;
    public String from;
    public String traceIDV2;
    public String requestTag;
    public Map<String, String> extInfo;

    public CTHTTPRequest() {
        // The tag is the construction time in nanoseconds, an underscore, then this object's
        // identity hash in hex, e.g. 123456789_1a2b3c. The hash part separates two requests built
        // in the same nanosecond.
        requestTag = String.valueOf(System.nanoTime()) + "_" + Integer.toHexString(System.identityHashCode(this));
    }

    public static <M> CTHTTPRequest<M> buildHTTPRequest(String url, Object bodyData, Class<M> responseClass) {
        CTHTTPRequest<M> request = new CTHTTPRequest<>();
        request.url = url;
        request.bodyData = bodyData;
        request.responseClass = responseClass;
        return request;
    }

    /**
     * With DefaultCTHTTPConvertProvider, a JSONObject response class gets the parsed object
     * itself, with no conversion into another class.
     */
    public static CTHTTPRequest<JSONObject> buildHTTPRequestForJson(String url, Object bodyData) {
        return buildHTTPRequest(url, bodyData, JSONObject.class);
    }

    public CTHTTPRequest<M> url(String url) {
        this.url = url;
        return this;
    }

    public CTHTTPRequest<M> method(HTTPMethod method) {
        this.method = method;
        return this;
    }

    public CTHTTPRequest<M> timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public CTHTTPRequest<M> disableRetry(boolean disableRetry) {
        this.disableRetry = disableRetry;
        return this;
    }

    public CTHTTPRequest<M> disableSOTPProxy(boolean disableSOTPProxy) {
        this.disableSOTPProxy = disableSOTPProxy;
        return this;
    }

    public CTHTTPRequest<M> setCallbackToMainThread(boolean callbackToMainThread) {
        this.callbackToMainThread = callbackToMainThread;
        return this;
    }

    public CTHTTPRequest<M> setSkipAutoSetCookie(boolean skipAutoSetCookie) {
        this.skipAutoSetCookie = skipAutoSetCookie;
        return this;
    }

    public CTHTTPRequest<M> setBadNetworkConfig(BadNetworkConfig badNetworkConfig) {
        this.badNetworkConfig = badNetworkConfig;
        return this;
    }

    public CTHTTPRequest<M> setUseCommonHead(boolean useCommonHead) {
        this.useCommonHead = useCommonHead;
        return this;
    }

    /**
     * Replaces the whole list and stores the caller's reference, so later changes to that list are
     * seen by this request.
     */
    public CTHTTPRequest<M> setSOAExtensions(List<SOAExtension> soaExtensions) {
        this.soaExtensions = soaExtensions;
        return this;
    }

    /**
     * Replaces any earlier header map instead of merging into it; the caller's map is stored by
     * reference.
     */
    public CTHTTPRequest<M> httpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Object getBodyData() {
        return bodyData;
    }

    public HTTPMethod getMethod() {
        return method;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public List<SOAExtension> getSoaExtensions() {
        return soaExtensions;
    }

    public boolean isUseCommonHead() {
        return useCommonHead;
    }
}
