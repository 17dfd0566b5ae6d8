/*
 * Describes an immutable HTTP call made of a url, a method name and a header map, built only
 * through the nested Builder. A Builder starts either from defaults, which are METHODS[0] and no
 * headers, or from an existing request whose values it copies. build checks that a non-empty url
 * has been set. OkHttpAdapter reads the getters to form its OkHttp request.
 */
package ctrip.business.filedownloader.http;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.HttpMethod;
import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP request with url, method and headers. The url is required.
 */
public final class HttpRequest {
    private final Map<String, String> mHeaders;

    private final String mUrl;

    private final String mMethod;

    private HttpRequest(Builder builder) {
        // Getters hand out a read-only view, so put or clear on it throws
        // UnsupportedOperationException.
        mHeaders = Collections.unmodifiableMap(builder.mHeaders);
        mUrl = builder.mUrl;
        // Stores the method name taken from HttpMethod.METHODS, not the int index passed to
        // setMethod.
        mMethod = builder.mMethod;
    }

    public Map<String, String> getHeaders() {
        if (ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 1) != null) {
            return (Map) ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 1).accessFunc(1, new Object[0], this);
        }
        return mHeaders;
    }

    public String getMethod() {
        if (ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 3) != null) {
            return (String) ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return mMethod;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 2) != null) {
            return (String) ASMUtils.getInterface("622249cdf4a18c05de740a0f94cc9185", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return mUrl;
    }


    public static class Builder {
        private Map<String, String> mHeaders;
        private String mUrl;
        private String mMethod;

        public Builder(HttpRequest httpRequest) {
            this.mHeaders = new HashMap<>();
            // A fresh HashMap is needed because the source request's map is read-only. Url and
            // method are carried over too, so build can pass without calling setUrl.
            this.mHeaders.putAll(httpRequest.mHeaders);
            this.mUrl = httpRequest.mUrl;
            this.mMethod = httpRequest.mMethod;
        }

        public Builder() {
            // Used when setMethod is never called.
            this.mMethod = HttpMethod.METHODS[0];
            this.mHeaders = new HashMap<>();
        }

        public Builder addHeader(String key, String value) {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 3) != null) {
                return (Builder) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 3)
                        .accessFunc(3, new Object[]{key, value}, this);
            }
            Precondition.checkNotNull(key);
            // Only the key is checked; putting the same key again replaces the earlier value.
            mHeaders.put(key, value);
            return this;
        }

        public HttpRequest build() {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 5) != null) {
                return (HttpRequest) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 5)
                        .accessFunc(5, new Object[0], this);
            }
            // Needed even though setUrl checks its argument, because a Builder from the
            // no-argument constructor has a null url until setUrl is called.
            Precondition.checkArgument(!Utils.isEmpty(mUrl), "url cannot be empty");
            return new HttpRequest(this);
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 2) != null) {
                return (Builder) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 2)
                        .accessFunc(2, new Object[]{headers}, this);
            }
            Precondition.checkNotNull(headers);
            // Replaces rather than merges, so headers added earlier are dropped. Copying the
            // entries keeps later changes to the caller's map out of this Builder.
            this.mHeaders.clear();
            this.mHeaders.putAll(headers);
            return this;
        }

        public Builder setMethod(int method) {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 4) != null) {
                return (Builder) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 4)
                        .accessFunc(4, new Object[]{new Integer(method)}, this);
            }
            // The int is checked by isSupportMethod before it is used as an index into
            // HttpMethod.METHODS.
            Precondition.checkArgument(HttpMethod.isSupportMethod(method));
            this.mMethod = HttpMethod.METHODS[method];
            return this;
        }

        public Builder setUrl(String url) {
            if (ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 1) != null) {
                return (Builder) ASMUtils.getInterface("8f887d696dccb8b1a8cd84d8867af1d4", 1)
                        .accessFunc(1, new Object[]{url}, this);
            }
            Precondition.checkArgument(!Utils.isEmpty(url), "url cannot be empty");
            this.mUrl = url;
            return this;
        }
    }
}
