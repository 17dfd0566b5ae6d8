package ctrip.android.adlib.http.base;

import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request of the ad SDK's request queue: method, URL, headers and body, how its answer
 * is parsed, and where the result goes. streamResponse() requests keep the body open as a stream.
 */
public abstract class Request<T> {

    /**
     * Method codes.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
    }

    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    private volatile boolean mCanceled;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.mMethod = method;
        this.mUrl = url;
        this.mErrorListener = errorListener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public byte[] getBody() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * Whether the body is handed over unread (downloads); such answers are delivered on the
     * network thread so the stream can be read there.
     */
    public boolean streamResponse() {
        return false;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public abstract Response parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
