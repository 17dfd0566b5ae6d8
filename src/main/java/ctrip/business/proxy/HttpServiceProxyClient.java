package ctrip.business.proxy;

import android.text.TextUtils;

import java.util.Map;

/**
 * Decides whether WebView resources go through the app's SOTP channel instead of the WebView's
 * own HTTP: only when the mobile config enables it and the SOTP channel has been working lately.
 * The SOTP proxy is installed from the start; it answers only the URLs this client wants proxied.
 */
public class HttpServiceProxyClient {
    private static final HttpServiceProxyClient instance = new HttpServiceProxyClient();
    private static final long SOTP_HEALTH_WINDOW = 60 * 1000;

    private volatile boolean resourceByProxy = false;
    private volatile boolean sendRequestByProxyInWebview = false;
    private volatile boolean lastSotpSuccess = false;
    private volatile long lastSotpTime = 0;
    private volatile IWebViewResourceRequestProxy webViewResourceRequestProxy = new SOTPWebViewResourceRequestProxy();

    public static HttpServiceProxyClient getInstance() {
        return instance;
    }

    public void enableResourceByProxy(boolean enable) {
        resourceByProxy = enable;
    }

    public void enableSendRequestByProxyInWebview(boolean enable) {
        sendRequestByProxyInWebview = enable;
    }

    public void setWebViewResourceRequestProxy(IWebViewResourceRequestProxy proxy) {
        webViewResourceRequestProxy = proxy;
    }

    public IWebViewResourceRequestProxy getWebViewResourceRequestProxy() {
        return webViewResourceRequestProxy;
    }

    /** Records the latest SOTP outcome, which decides whether proxying is worth it. */
    public void markSotpRequestStatus(boolean success, long time) {
        lastSotpSuccess = success;
        lastSotpTime = time;
    }

    public boolean needProxyWebViewResourceRequest(String url) {
        if (!resourceByProxy || webViewResourceRequestProxy == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return false;
        }
        return lastSotpSuccess && System.currentTimeMillis() - lastSotpTime < SOTP_HEALTH_WINDOW;
    }

    /** The Location header of a redirect reply, taken relative to url (callers load it as it is), or null. */
    public static String getRedirectLocationUrl(String url, Map<String, String> responseHeaders) {
        if (responseHeaders == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
            if ("location".equalsIgnoreCase(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                try {
                    return java.net.URI.create(url).resolve(entry.getValue().trim()).toString();
                } catch (IllegalArgumentException e) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }
}
