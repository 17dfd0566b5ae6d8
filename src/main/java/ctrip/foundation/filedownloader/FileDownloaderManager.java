/*
 * Both download methods hand off to start, which runs fetch on a background thread. fetch writes
 * into "<name>.tmp", resumes it when the server answers 206, and renames it onto the target when
 * the stream ends. start then builds the log event from the outcome and posts it, followed by
 * exactly one of finish or fail, to the main thread. Progress is posted from inside fetch's copy
 * loop. The singleton holds no per-download state, so downloads share only the files on disk.
 */
package ctrip.foundation.filedownloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.MD5;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Downloads a file over HTTP on a background thread into a folder, named by the MD5 of its URL
 * plus a suffix. A partly downloaded file (".tmp") is resumed with a Range request. Progress,
 * result and a log event go to the listener on the main thread (progress about every 64 KB).
 */
public class FileDownloaderManager {

    /**
     * The event type sent to onSetUbtData for every download, whether it succeeds or fails.
     */
    private static final String UBT_KEY = "o_file_download_result";
    private static final FileDownloaderManager INSTANCE = new FileDownloaderManager();

    public static FileDownloaderManager getInstance() {
        return INSTANCE;
    }

    /** Downloads into [external files dir]/download/; tag is reported in the log event. */
    public void download(Context context, String url, String tag, DownloadProgressListener listener) {
        // The suffix is empty, so the saved file's name is the bare MD5 of the URL; fetch creates
        // the folder if it does not exist.
        String dir = FileUtil.getExternalDirPath() + File.separator + "download" + File.separator;
        start(url, dir, "", tag, listener);
    }

    /**
     * Downloads into saveDir as [MD5 of url][fileNameSuffix]. recordName names the download in the
     * log event.
     */
    public void download(Context context, String recordName, String saveDir, String url, String fileNameSuffix,
                         DownloadProgressListener listener) {
        start(url, saveDir, fileNameSuffix, recordName, listener);
    }

    private void start(final String url, final String dir, final String suffix, final String tag,
                       final DownloadProgressListener listener) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                String error = null;
                try {
                    path = fetch(url, dir, suffix, listener);
                } catch (Exception e) {
                    error = e.getClass().getSimpleName() + ":" + e.getMessage();
                    LogUtil.e("FileDownloaderManager", "download " + url, e);
                }
                final String result = path;
                final Map<String, String> data = new HashMap<>();
                data.put("url", url);
                data.put("tag", tag == null ? "" : tag);
                data.put("result", result != null ? "success" : "fail");
                if (error != null) {
                    data.put("error", error);
                }
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener the log event is dropped as well, because it reaches
                        // the caller only through the listener.
                        if (listener == null) {
                            return;
                        }
                        // The log event is delivered before the finish or fail callback.
                        listener.onSetUbtData(UBT_KEY, data);
                        if (result != null) {
                            listener.onDownloadFinish(result);
                        } else {
                            listener.onDownLoadFail();
                        }
                    }
                });
            }
        });
    }

    private String fetch(String url, String dir, String suffix, final DownloadProgressListener listener) throws Exception {
        if (StringUtil.emptyOrNull(url)) {
            throw new IllegalArgumentException("empty url");
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The same URL and suffix always give the same name, which is how a later call finds the
        // .tmp left by an earlier attempt and resumes it.
        String name = MD5.hex(url) + (suffix == null ? "" : suffix);
        File target = new File(folder, name);
        File temp = new File(folder, name + ".tmp");
        long existing = temp.exists() ? temp.length() : 0;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // A Range header is sent only when the temp file has bytes; a 100000-byte temp file sends
        // "bytes=100000-".
        if (existing > 0) {
            connection.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        int code = connection.getResponseCode();
        boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
        if (code != HttpURLConnection.HTTP_OK && !resumed) {
            connection.disconnect();
            throw new IllegalStateException("http " + code);
        }
        // If the server ignores Range and answers 200, the count resets to 0 and the stream below
        // opens without append, so the temp file is rewritten from the start.
        if (!resumed) {
            existing = 0;
        }
        long length = connection.getContentLengthLong();
        // The total is the bytes already on disk plus what remains: 100000 + 400000 = 500000. When
        // the length is unknown it is -1, done never equals it, and only the 64 KB steps are
        // reported.
        final int total = length < 0 ? -1 : (int) (existing + length);
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(temp, resumed)) {
            byte[] buffer = new byte[8192];
            int read;
            long done = existing;
            long reported = existing;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // A final copy of the running count for the posted Runnable, since done keeps
                // changing.
                final int downloaded = (int) done;
                // progress is told about every 64 KB and at the end
                if (listener != null && (done - reported >= 64 * 1024 || done == total)) {
                    // Moving the mark to done means the next report waits for another 64 KB from
                    // this point, and reads can be shorter than 8192 bytes, so the steps are
                    // approximate.
                    reported = done;
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSize(downloaded, total);
                        }
                    });
                }
            }
        } finally {
            // The connection is closed whether the copy ends or throws, and a partial .tmp stays
            // on disk for the next attempt to resume.
            connection.disconnect();
        }
        if (target.exists()) {
            // The old file is deleted first so the rename does not meet an existing target.
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IllegalStateException("rename failed");
        }
        // This absolute path is what onDownloadFinish receives.
        return target.getAbsolutePath();
    }
}
