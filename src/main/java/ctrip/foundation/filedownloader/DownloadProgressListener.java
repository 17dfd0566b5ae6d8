package ctrip.foundation.filedownloader;

import java.util.Map;

/**
 * Hears how a FileDownloaderManager download goes. All calls come on the main thread.
 */
public interface DownloadProgressListener {

    void onDownloadSize(int downloaded, int total);

    void onDownloadFinish(String filePath);

    void onDownLoadFail();

    /** The download's log event and its fields, for the caller to send. */
    void onSetUbtData(String type, Map<String, String> data);
}
