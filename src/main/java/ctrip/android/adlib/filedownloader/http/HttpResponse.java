/*
 * Immutable HTTP response holding the status code taken from the StatusLine, the headers, the
 * body, and a content length parsed once at construction. Callers read the status through getCode
 * and the expected body size through getContentLength, where -1 means the size is unknown. Each
 * getter first asks ASMUtils for a handler and returns its result when there is one.
 */
package ctrip.android.adlib.filedownloader.http;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.util.AdStringUtil;

import java.util.Collections;
import java.util.Map;

public final class HttpResponse {

    private final StatusLine mStatusLine;

    private final ResponseBody mResponseBody;

    private final Map<String, String> mHeaders;

    private final int mCode;

    /**
     * Looked up exactly as written, so the length is found only when the headers map uses this
     * lowercase key.
     */
    private static final String CONTENT_LENGTH = "content-length";
    private final long mContentLength;

    /**
     * statusLine must be non-null because its code is read at once, and headers too, since
     * Collections.unmodifiableMap rejects null before decodeContentLength runs.
     */
    public HttpResponse(StatusLine statusLine, Map<String, String> headers, ResponseBody responseBody) {

        this.mStatusLine = statusLine;
        this.mHeaders = Collections.unmodifiableMap(headers);
        this.mResponseBody = responseBody;

        this.mCode = statusLine.getCode();
        this.mContentLength = decodeContentLength(mHeaders);
    }


    public int getCode() {
        if (ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 1) != null)
            return (Integer) ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 1).accessFunc(1, new Object[0], this);
        return mCode;
    }


    public long getContentLength() {
        if (ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 4) != null)
            return (Long) ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 4).accessFunc(4, new Object[0], this);
        return mContentLength;
    }

    public Map<String, String> getHeaders() {
        if (ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 2) != null)
            return (Map<String, String>) ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 2).accessFunc(2, new Object[0], this);
        return mHeaders;
    }

    public ResponseBody getResponseBody() {
        if (ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 3) != null)
            return (ResponseBody) ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 3).accessFunc(3, new Object[0], this);
        return mResponseBody;
    }

    private static long decodeContentLength(Map<String, String> headers) {
        if (ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 5) != null)
            return (Long) ASMUtils.getInterface("1f37badc12a490bb75f68214cd2d6fd6", 5).accessFunc(5, new Object[]{headers}, null);
        // A missing or empty header leaves the result at -1.
        long result = -1;
        if (headers == null) {
            return result;
        }
        String contentLength = headers.get(CONTENT_LENGTH);
        if (!AdStringUtil.emptyOrNull(contentLength)) {
            // Example: "1048576" yields 1048576, while a non-numeric value throws
            // NumberFormatException out of the constructor.
            result = Long.parseLong(contentLength);
        }
        return result;
    }
}
