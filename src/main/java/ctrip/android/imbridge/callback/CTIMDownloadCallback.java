/*
 * Result of a chat file download through CTIMFileDownloadHelper: progress while bytes arrive,
 * then either the local file path or the error. Progress is optional for listeners.
 */
package ctrip.android.imbridge.callback;

public abstract class CTIMDownloadCallback {

    public void onProgress(long progress, long total) {
    }

    public abstract void onSuccess(String filePath);

    public abstract void onError(Exception e);
}
