/*
 * Result of an asynchronous IM SDK call: a code, the data (on success) and the exception (on
 * EXCEPTION). ACKERROR means the server answered but its ack said the call failed.
 */
package ctrip.android.imlib.sdk.callback;

public interface IMResultCallBack<T> {

    enum ErrorCode {
        SUCCESS,
        FAILED,
        EXCEPTION,
        ACKERROR
    }

    void onResult(ErrorCode errorCode, T result, Exception exception);
}
