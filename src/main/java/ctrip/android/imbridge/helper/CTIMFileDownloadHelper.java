/*
 * Host file downloader as seen by IM: downloads chat files to a path, cancels, reports state.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import ctrip.android.imbridge.callback.CTIMDownloadCallback;

public abstract class CTIMFileDownloadHelper {

    public abstract void downloadFile(String url, String filePath, long version, CTIMDownloadCallback callback);

    public abstract void cancelFileDownload(String url);

    public abstract boolean isFileDownloading(String url);

    public abstract String generateFilePath(String fileType, String pathPrefix);
}
