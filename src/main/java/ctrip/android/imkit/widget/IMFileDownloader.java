/*
 * Downloads chat files (videos, documents) through the host's file-download helper into the IM
 * save folder. A file is stored under its name, in a folder per URL so equal names don't clash.
 */
package ctrip.android.imkit.widget;

import java.io.File;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMDownloadCallback;
import ctrip.android.imlib.sdk.utils.FileUtil;

public class IMFileDownloader {

    private static final IMFileDownloader INSTANCE = new IMFileDownloader();

    public static IMFileDownloader getInstance() {
        return INSTANCE;
    }

    public String getFilePath(String fileName, String url) {
        File dir = new File(FileUtil.IM_SAVE_FILE_FOLDER, String.valueOf(url == null ? 0 : url.hashCode()));
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * key names the download (cancelling uses it); size is the expected length for the record.
     */
    public void downloadFile(String url, String key, long size, CTIMDownloadCallback callback) {
        String path = getFilePath(FileUtil.getFileName(url), url);
        if (new File(path).length() > 0 && (size <= 0 || new File(path).length() == size)) {
            if (callback != null) {
                callback.onSuccess(path);
            }
            return;
        }
        CTIMHelperHolder.getFileDownloadHelper().downloadFile(url, key, size, callback);
    }

    public void cancelDownload(String url) {
        CTIMHelperHolder.getFileDownloadHelper().cancelFileDownload(url);
    }
}
