package ctrip.android.http;

/** Upload progress of a ProgressRequestBody. */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
