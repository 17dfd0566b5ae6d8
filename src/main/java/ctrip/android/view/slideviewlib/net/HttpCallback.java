package ctrip.android.view.slideviewlib.net;

/**
 * Answer of an HttpManager request, on a background thread: code 0 with the body on success,
 * otherwise the HTTP status (or -1 when no answer came), a description and the error.
 */
public interface HttpCallback<T> {
    void onResponse(T result, int code, String message, Exception exception);
}
