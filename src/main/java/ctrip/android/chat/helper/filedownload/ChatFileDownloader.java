/*
 * Routes chat file downloads onto the host app's FileDownloader singleton. downloadFile builds a
 * ChatFilePolicy to choose the local file, wraps the bridge's CTIMDownloadCallback in a
 * DownloadCallback and enqueues the job. cancelFileDownload then addresses the queue by key, and
 * isFileDownloading addresses it by URL. generateFilePath computes a path through a ChatFilePolicy
 * without starting anything. Each method, and each callback method, yields to an ASMUtils
 * dispatcher when one exists.
 */
package ctrip.android.chat.helper.filedownload;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.imbridge.callback.CTIMDownloadCallback;
import ctrip.android.imbridge.helper.CTIMFileDownloadHelper;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;

public class ChatFileDownloader extends CTIMFileDownloadHelper {


    @Override
    public void downloadFile(String key, String url, long size, final CTIMDownloadCallback listener) {
        if (ASMUtils.getInterface("b9e4b8ccc2fc07910e76a984f2513fac", 1) != null) {
            // The primitive size is boxed with Long.valueOf because the dispatcher takes an Object
            // array.
            ASMUtils.getInterface("b9e4b8ccc2fc07910e76a984f2513fac", 1)
                    .accessFunc(1, new Object[]{key, url, Long.valueOf(size), listener}, this);
            return;
        }

        ChatFilePolicy policy = new ChatFilePolicy(key, url);
        // Progress, error and success are forwarded one to one to listener, and a null listener
        // simply receives nothing. setKey receives the same key string that cancelFileDownload
        // later passes to cancelCall.
        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder()
                .setFileTypePolicy(policy)
                .setUrl(key)
                .setCallback(new DownloadCallback() {
                    @Override
                    public void onProgress(long total, long current) {
                        // The callback methods look up their own dispatcher key, separate from the
                        // enclosing class's key.
                        if (ASMUtils.getInterface("a3a3b915117a968288de0701b671ed04", 1) != null) {
                            ASMUtils.getInterface("a3a3b915117a968288de0701b671ed04", 1)
                                    .accessFunc(1, new Object[]{Long.valueOf(total), Long.valueOf(current)}, this);
                            return;
                        }
                        if (listener != null) {
                            listener.onProgress(total, current);
                        }
                    }

                    @Override
                    public void onError(DownloadException e) {
                        if (ASMUtils.getInterface("a3a3b915117a968288de0701b671ed04", 3) != null) {
                            ASMUtils.getInterface("a3a3b915117a968288de0701b671ed04", 3)
                                    .accessFunc(3, new Object[]{e}, this);
                            return;
                        }
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(String fileLocalPath) {
                        if (ASMUtils.getInterface("a3a3b915117a968288de0701b671ed04", 2) != null) {
                            ASMUtils.getInterface("a3a3b915117a968288de0701b671ed04", 2)
                                    .accessFunc(2, new Object[]{fileLocalPath}, this);
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(fileLocalPath);
                        }
                    }
                })
                .setRemoteSize(size)
                .setKey(key)
                .build();
        // Nothing is returned to the caller, so results arrive only through listener.
        FileDownloader.getInstance().enqueue(config);
    }

    @Override
    public String generateFilePath(String key, String url) {
        if (ASMUtils.getInterface("b9e4b8ccc2fc07910e76a984f2513fac", 4) != null) {
            return (String) ASMUtils.getInterface("b9e4b8ccc2fc07910e76a984f2513fac", 4)
                    .accessFunc(4, new Object[]{key, url}, this);
        }
        // The policy is built as downloadFile builds it, so its name is FileUtil.getFileName(key),
        // a dash, then url. The url given to policy.generateFilePath doesn't change that name.
        ChatFilePolicy policy = new ChatFilePolicy(key, url);
        return policy.generateFilePath(url);
    }

    @Override
    public void cancelFileDownload(String key) {
        if (ASMUtils.getInterface("b9e4b8ccc2fc07910e76a984f2513fac", 2) != null) {
            ASMUtils.getInterface("b9e4b8ccc2fc07910e76a984f2513fac", 2).accessFunc(2, new Object[]{key}, this);
            return;
        }
        // Only the key identifies the job to cancel; no URL is needed.
        FileDownloader.getInstance().cancelCall(key);
    }

    /**
     * Any status other than 1 that FileDownloader reports for url, such as 0 or 2, gives false.
     */
    @Override
    public boolean isFileDownloading(String url) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b9e4b8ccc2fc07910e76a984f2513fac", 3);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("b9e4b8ccc2fc07910e76a984f2513fac", 3)
                    .accessFunc(3, new Object[]{url}, this);
        }
        // Status 1 means the download is running.
        return FileDownloader.getInstance().getStatus(url) == 1;
    }
}
