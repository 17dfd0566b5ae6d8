package ctrip.business.filedownloader;

/**
 * Outcome of a download, told on the main thread.
 */
public interface DownloadCallback {
    void onSuccess(String filePath);

    void onError(DownloadException e);

    void onProgress(long downloadedSize, long totalSize);
}
