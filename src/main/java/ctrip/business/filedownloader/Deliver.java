package ctrip.business.filedownloader;

/**
 * Hands a download's progress and result to its callbacks.
 */
public interface Deliver {
    void addCallback(DownloadCallback callback);

    void deliverProgress(long downloadedSize, long totalSize);

    void deliverSuccess(String filePath);

    void deliverError(DownloadException e);
}
