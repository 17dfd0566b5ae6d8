/*
 * Holds one HTTP reply: the status line, a read-only header map and the body. The status code and
 * the content length are worked out once in the constructor. The length comes from the first
 * "content-length" value, or is -1 when that header is absent.
 */
package ctrip.business.filedownloader.http;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HttpResponse {

    /**
     * Lower case because OkHttp's Headers.toMultimap, whose output OkHttpAdapter passes in,
     * lowercases header names; a key with other casing would not be found.
     */
    private static final String CONTENT_LENGTH = "content-length";
    private final StatusLine mStatusLine;
    private final Map<String, List<String>> mHeaders;
    private final int mCode;
    private final ResponseBody mResponseBody;
    private final long mContentLength;

    public HttpResponse(StatusLine statusLine,
                        Map<String, List<String>> headers,
                        ResponseBody responseBody) {
        this.mStatusLine = statusLine;
        // Wraps the map passed in without copying it.
        this.mHeaders = Collections.unmodifiableMap(headers);
        this.mResponseBody = responseBody;
        this.mCode = statusLine.getCode();
        // Must run after mHeaders is assigned, because it reads that map.
        this.mContentLength = decodeContentLength(mHeaders);
    }

    private static long decodeContentLength(Map<String, List<String>> headers) {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 6) != null) {
            return (Long) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 6)
                    .accessFunc(6, new Object[]{headers}, null);
        }
        List<String> list = headers.get(CONTENT_LENGTH);
        // Example: {"content-length": ["2048"]} gives 2048, and a missing key or an empty list
        // gives -1. A non-numeric value makes parseLong throw NumberFormatException out of the
        // constructor.
        if (!Utils.isEmpty(list)) {
            // When the header appears more than once, only the first value counts.
            return Long.parseLong(list.get(0));
        } else {
            return -1;
        }
    }

    public int getCode() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 1) != null) {
            return (Integer) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return mCode;
    }

    public long getContentLength() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 5) != null) {
            return (Long) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return mContentLength;
    }

    public Map<String, List<String>> getHeaders() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 3) != null) {
            return (Map) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 3).accessFunc(3, new Object[0], this);
        }
        return mHeaders;
    }

    public ResponseBody getResponseBody() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 4) != null) {
            return (ResponseBody) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return mResponseBody;
    }

    public StatusLine getStatusLine() {
        if (ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 2) != null) {
            return (StatusLine) ASMUtils.getInterface("0f47e60ed7d7ba19ca58b252b4fb7855", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return mStatusLine;
    }

}
