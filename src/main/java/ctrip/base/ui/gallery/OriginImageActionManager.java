/*
 * Downloads an image's original into the image loader's disk cache and remembers its local file
 * path by original url; lookups return null until a download has finished. One finish callback is
 * held at a time, and setting another replaces it.
 */
package ctrip.base.ui.gallery;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageCacheController;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 查看原图：把原图下载到图片磁盘缓存，完成后通知页面加载原图
 */
public class OriginImageActionManager {

    public interface OnOriginDownloadFinish {
        void onOriginDownloadFinish(ImageItem imageItem);
    }

    /**
     * Keyed by originUrl; written only on the UI thread after a successful download.
     */
    private final Map<String, String> originLocalPaths = new HashMap<>();
    private OnOriginDownloadFinish onDownloadFinishCallback;

    public void setOnDownloadFinishCallback(OnOriginDownloadFinish callback) {
        this.onDownloadFinishCallback = callback;
    }

    /**
     * 原图已下载时返回本地文件路径，否则返回null
     */
    public String getOriginImageLocalPath(String originUrl) {
        return originUrl == null ? null : originLocalPaths.get(originUrl);
    }

    public void downloadOriginImage(final ImageItem imageItem) {
        // Nothing happens without an item or url, or when the original already has a stored path.
        if (imageItem == null || imageItem.originUrl == null || getOriginImageLocalPath(imageItem.originUrl) != null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        CtripImageLoader.getInstance().getImageCacheController().fetchToDiskCache(imageItem.originUrl, options,
                new ImageCacheController.ImageDownloadListener() {
                    @Override
                    public void onSuccess(final File file) {
                        // The path is stored and the callback run on the UI thread, where the
                        // gallery reads the map.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                originLocalPaths.put(imageItem.originUrl, file.getAbsolutePath());
                                if (onDownloadFinishCallback != null) {
                                    onDownloadFinishCallback.onOriginDownloadFinish(imageItem);
                                }
                            }
                        });
                    }

                    // A failure stores no path, so getOriginImageLocalPath keeps returning null
                    // for that url.
                    @Override
                    public void onFail(Throwable throwable) {
                    }
                });
    }
}
