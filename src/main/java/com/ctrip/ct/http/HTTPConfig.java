/*
 * Process-wide holder for the default HTTP headers and cookie jar. init stores one shared instance
 * in a static field and getHttpConfig returns it, so init must run before any caller asks for the
 * config. As elsewhere, each method defers to the handler from ASMUtils.getInterface when one
 * exists.
 */
package com.ctrip.ct.http;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Objects;

import okhttp3.CookieJar;
import okhttp3.Headers;

public class HTTPConfig {

    private CookieJar cookieJar;
    private Headers headers;
    /**
     * Set only by init; a later init replaces it, while callers keep whatever instance they
     * already fetched.
     */
    private static HTTPConfig httpConfig;
    /**
     * Public and never set in this class; callers assign it directly.
     */
    public IHttpHeaderFactory headerFactory;

    private HTTPConfig(Headers headers, CookieJar cookieJar) {
        this.cookieJar = cookieJar;
        this.headers = headers;
    }

    public static HTTPConfig getHttpConfig() {
        if (ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 2) != null) {
            return (HTTPConfig) ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 2)
                    .accessFunc(2, new Object[0], null);
        }
        // Throws NullPointerException with this message if init has not yet run.
        return Objects.requireNonNull(httpConfig, "Ctrip Http must be inited");
    }

    public static void init(Headers headers, CookieJar cookieJar) {
        if (ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 1) != null) {
            ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 1)
                    .accessFunc(1, new Object[]{headers, cookieJar}, null);
        } else {
            httpConfig = new HTTPConfig(headers, cookieJar);
        }
    }

    public CookieJar getCookieJar() {
        if (ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 4) != null) {
            return (CookieJar) ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return cookieJar;
    }

    public Headers getHeaders() {
        if (ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 3) != null) {
            return (Headers) ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return headers;
    }

}
