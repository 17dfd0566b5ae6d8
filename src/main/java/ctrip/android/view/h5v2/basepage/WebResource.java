/*
 * Holds one prefetched page: the WebResourceResponse to give the WebView, whether its HTML matched
 * the SSR pattern, the elapsed fetch time, and both the URL asked for and the URL reached after
 * redirects. CacheManager builds one per successful fetch and caches it under the redirected URL.
 * Each accessor first asks ASMUtils for a replacement under its own index and goes through it when
 * one is returned; otherwise it reads or writes the field directly.
 */
package ctrip.android.view.h5v2.basepage;

import android.webkit.WebResourceResponse;

import com.hotfix.patchdispatcher.ASMUtils;

public class WebResource {
    /**
     * True when the whole rewritten HTML matched H5MobileConfig's SSR pattern. For non-HTML
     * responses the pattern is tested against an empty string.
     */
    private boolean isSSR;
    /**
     * Milliseconds from preload start to response handling, stored as a decimal string such as
     * "350".
     */
    private String TTFB;
    /**
     * Built by CacheManager around an in-memory byte array, with the filtered response headers
     * already attached.
     */
    private WebResourceResponse webResourceResponse;
    /**
     * 上次重定向后真实地址, OkHttp request 中的 URL 地址
     */
    private String resUrl;

    /**
     * 请求实际地址
     */
    private String reqUrl;

    public WebResource(boolean isSSR, String TTFB, WebResourceResponse webResourceResponse, String resUrl, String reqUrl) {
        this.isSSR = isSSR;
        this.TTFB = TTFB;
        this.webResourceResponse = webResourceResponse;
        this.resUrl = resUrl;
        this.reqUrl = reqUrl;
    }

    public boolean isSSR() {
        // If a replacement is present, its result is cast back to boolean; otherwise the field is
        // returned.
        return ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 1)!=null?(boolean)ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 1).accessFunc(1, new Object[0], this):isSSR;
    }

    public void setSSR(boolean SSR) {
        if(ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 2)!=null)
        {
            ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 2)
                    .accessFunc(2, new Object[]{new Byte(SSR?(byte)1:(byte)0)}, this);
            return;
        }
        isSSR = SSR;
    }

    public String getTTFB() {
        return ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 3)!=null?(String)ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 3).accessFunc(3, new Object[0], this):TTFB;
    }

    public void setTTFB(String TTFB) {
        if(ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 4)!=null)
        {
            ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 4)
                    .accessFunc(4, new Object[]{TTFB}, this);
            return;
        }
        this.TTFB = TTFB;
    }

    public WebResourceResponse getWebResourceResponse() {
        return ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 5)!=null?(WebResourceResponse)ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 5).accessFunc(5, new Object[0], this):webResourceResponse;
    }

    public void setWebResourceResponse(WebResourceResponse webResourceResponse) {
        if(ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 6)!=null)
        {
            ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 6)
                    .accessFunc(6, new Object[]{webResourceResponse}, this);
            return;
        }
        this.webResourceResponse = webResourceResponse;
    }

    /**
     * CacheManager reads this value as the cache key when storing the resource.
     */
    public String getResUrl() {
        return ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 7)!=null?(String)ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 7).accessFunc(7, new Object[0], this):resUrl;
    }

    public void setResUrl(String resUrl) {
        if(ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 8)!=null)
        {
            ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 8)
                    .accessFunc(8, new Object[]{resUrl}, this);
            return;
        }
        this.resUrl = resUrl;
    }

    public String getReqUrl() {
        return ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 9)!=null?(String)ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 9).accessFunc(9, new Object[0], this):reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        if(ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 10)!=null)
        {
            ASMUtils.getInterface("7049b0d21ea0ba1fe329e599851ce2f8", 10)
                    .accessFunc(10, new Object[]{reqUrl}, this);
            return;
        }
        this.reqUrl = reqUrl;
    }
}
