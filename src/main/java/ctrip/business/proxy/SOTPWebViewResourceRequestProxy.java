package ctrip.business.proxy;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;

/**
 * Loads WebView resources through the app's SOTP connection, over the HTTP-over-SOTP tunnel
 * (CtripAppHttpSotpManager's synchronous binary envelope), so pages still load when the WebView's
 * own DNS is hijacked. It answers only the URLs HttpServiceProxyClient wants proxied; for any
 * other URL, or when the SOTP call fails, it returns null and the WebView loads the URL itself.
 * Runs on the WebView's resource thread: the call blocks until the tunnel answers.
 */
public class SOTPWebViewResourceRequestProxy implements IWebViewResourceRequestProxy {
    private static final long TIMEOUT = 15 * 1000;
    private static final int MAX_REDIRECTS = 5;

    @Override
    public WebResourceResponse proxyWebViewResourceRequest(String url, Map<String, String> headers, String method) {
        if (!HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
            return null;
        }
        return load(url, headers, method);
    }

    /** Loads the url and follows its redirects (Location, relative or absolute) to the final reply. */
    @Override
    public WebResourceResponse proxyWebViewRedirectRequest(String url, Map<String, String> headers, String method) {
        WebResourceResponse response = load(url, headers, method);
        for (int i = 0; i < MAX_REDIRECTS && response != null && "Found".equals(response.getReasonPhrase()); i++) {
            String location = HttpServiceProxyClient.getRedirectLocationUrl(url, response.getResponseHeaders());
            if (TextUtils.isEmpty(location)) {
                break;
            }
            url = location;
            response = load(url, headers, method);
        }
        return response;
    }

    private WebResourceResponse load(String url, Map<String, String> headers, String method) {
        JSONObject headerJson = headers == null ? new JSONObject() : new JSONObject(new HashMap<String, Object>(headers));
        CtripAppHttpSotpManager.HTTPToTcpResult result = CtripAppHttpSotpManager.sendAppHttpRequestForSOAV2Sync(url, method, headerJson, new byte[0], TIMEOUT, "WebViewProxy");
        if (result == null || result.response == null) {
            return null;
        }
        JSONObject meta = JSON.parseObject(result.response.metaData);
        JSONObject replyHeaders = meta == null ? null : meta.getJSONObject("headers");
        if (replyHeaders == null) {
            return null;
        }
        int status;
        try {
            status = Integer.parseInt(replyHeaders.getString(CtripAppHttpSotpManager.RESPONSE_STATUS));
        } catch (NumberFormatException e) {
            return null;
        }
        String cookies = replyHeaders.getString("cookies");
        if (!TextUtils.isEmpty(cookies)) {
            CookieManager.getInstance().setCookie(url, cookies);
        }
        Map<String, String> responseHeaders = new HashMap<>();
        String contentType = null;
        for (Map.Entry<String, Object> entry : replyHeaders.entrySet()) {
            String name = entry.getKey();
            if (CtripAppHttpSotpManager.RESPONSE_STATUS.equals(name) || "cookies".equals(name) || entry.getValue() == null) {
                continue;  // the tunnel's own fields, not the server's headers
            }
            responseHeaders.put(name, entry.getValue().toString());
            if ("content-type".equalsIgnoreCase(name)) {
                contentType = entry.getValue().toString();
            }
        }
        String mimeType = "text/html";
        String encoding = "UTF-8";
        if (!TextUtils.isEmpty(contentType)) {
            String[] parts = contentType.split(";");
            mimeType = parts[0].trim();
            for (int i = 1; i < parts.length; i++) {
                String part = parts[i].trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    encoding = part.substring(8).trim();
                }
            }
        }
        // The WebView callers read any reason other than "OK" as a redirect to follow. A WebResourceResponse can't hold
        // a 3xx: a redirect goes as 200 "Found" with its Location, any other 3xx (e.g. 304) is left to the WebView.
        boolean redirect = status / 100 == 3 && !TextUtils.isEmpty(HttpServiceProxyClient.getRedirectLocationUrl(url, responseHeaders));
        if (status / 100 == 3 && !redirect) {
            return null;
        }
        byte[] body = result.response.bodyData == null ? new byte[0] : result.response.bodyData.toByteArray();
        return new WebResourceResponse(mimeType, encoding, redirect ? 200 : status, redirect ? "Found" : "OK", responseHeaders, new ByteArrayInputStream(body));
    }
}
