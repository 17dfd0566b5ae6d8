/*
 * Immutable HTTP request holding a url, a method code and headers, built through the nested
 * Builder. The builder validates each value as it is set, and build checks the url again, so no
 * request exists without a non-empty url. Builder(HttpRequest) copies an existing request into a
 * fresh map so a changed request can be derived without touching the original. Every method first
 * asks ASMUtils for a handler under its index and returns that handler's result when there is one.
 */
package ctrip.android.adlib.filedownloader.http;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.utils.HttpMethod;
import ctrip.android.adlib.filedownloader.utils.Precondition;
import ctrip.android.adlib.util.AdStringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Http request
 */
public final class HttpRequest {

    /**
     * Read-only view over the builder's own map, not a copy, so headers later added through that
     * same builder also appear here.
     */
    private final Map<String, String> mHeaders;

    private final String mUrl;

    /**
     * Set through the builder only after HttpMethod.isSupportMethod accepts it; otherwise it keeps
     * the builder default.
     */
    private final int mMethod;

    private HttpRequest(Builder builder) {
        this.mHeaders = Collections.unmodifiableMap(builder.mHeaders);
        this.mUrl = builder.mUrl;
        this.mMethod = builder.mMethod;
    }

    public Map<String, String> getHeaders() {
        if (ASMUtils.getInterface("b5df38c9e924612fde88b1d4c7dc1c0c", 1) != null)
            return (Map<String, String>) ASMUtils.getInterface("b5df38c9e924612fde88b1d4c7dc1c0c", 1).accessFunc(1, new Object[0], this);
        return mHeaders;
    }

    public int getMethod() {
        if (ASMUtils.getInterface("b5df38c9e924612fde88b1d4c7dc1c0c", 3) != null)
            return (Integer) ASMUtils.getInterface("b5df38c9e924612fde88b1d4c7dc1c0c", 3).accessFunc(3, new Object[0], this);
        return mMethod;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("b5df38c9e924612fde88b1d4c7dc1c0c", 2) != null)
            return (String) ASMUtils.getInterface("b5df38c9e924612fde88b1d4c7dc1c0c", 2).accessFunc(2, new Object[0], this);
        return mUrl;
    }

    public static class Builder {

        private Map<String, String> mHeaders;

        /**
         * Used when setMethod is never called; build does not check it again.
         */
        private int mMethod = 0;

        private String mUrl;

        public Builder() {
            mHeaders = new HashMap<>();
        }

        public Builder(HttpRequest request) {
            mHeaders = new HashMap<>();
            // A new HashMap keeps edits on this builder from reaching the source request, whose
            // map is read-only in any case.
            mHeaders.putAll(request.mHeaders);
            mUrl = request.mUrl;
            mMethod = request.mMethod;
        }

        /**
         * Add header
         */
        public Builder addHeader(String key, String value) {
            if (ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 3) != null)
                return (Builder) ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 3).accessFunc(3, new Object[]{key, value}, this);
            // Null keys are rejected, a null value is stored as given, and a repeated key replaces
            // its earlier value.
            Precondition.checkNotNull(key);
            mHeaders.put(key, value);
            return this;
        }

        public HttpRequest build() {
            if (ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 5) != null)
                return (HttpRequest) ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 5).accessFunc(5, new Object[0], this);
            // Needed because the no-argument constructor leaves mUrl null and setUrl may never be
            // called.
            Precondition.checkArgument(!AdStringUtil.emptyOrNull(mUrl), "url cannot be empty");
            return new HttpRequest(this);
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 2) != null)
                return (Builder) ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 2).accessFunc(2, new Object[]{headers}, this);
            Precondition.checkNotNull(headers);
            // Replaces rather than merges, so headers added earlier are dropped.
            mHeaders.clear();
            mHeaders.putAll(headers);
            return this;
        }

        public Builder setMethod(int method) {
            if (ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 4) != null)
                return (Builder) ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 4).accessFunc(4, new Object[]{method}, this);
            // An unsupported code fails here and leaves the current method unchanged.
            Precondition.checkArgument(HttpMethod.isSupportMethod(method));
            mMethod = method;
            return this;
        }

        public Builder setUrl(String url) {
            if (ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 1) != null)
                return (Builder) ASMUtils.getInterface("65c61b0256749538631e91d061ea5f1c", 1).accessFunc(1, new Object[]{url}, this);
            Precondition.checkArgument(!AdStringUtil.emptyOrNull(url), "url cannot be empty");
            mUrl = url;
            return this;
        }


    }
}
