/*
 * Lazily creates one shared proxy cache server for ad videos, rooted in an ad_video_cache folder
 * under AdFileUtil.FOLDER and capped at 300 MiB, and answers whether a URL's video is already on
 * disk. getInstance builds the singleton, whose constructor creates the directory and then the
 * server. getCachedFilePath goes through getCompleteFile, which asks the server for the URL's
 * cache file. Every method first checks ASMUtils.getInterface with its own index and, when that is
 * non-null, returns its accessFunc result instead of running its own body.
 */
package ctrip.android.adlib.nativead.video;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.video.cache.AdHttpProxyCacheServer;
import ctrip.android.adlib.util.ADContextHolder;
import ctrip.android.adlib.util.AdFileUtil;

import java.io.File;

public class AdVideoCacheManager {
    private AdHttpProxyCacheServer proxyCacheServer;
    private static volatile AdVideoCacheManager sInstance = null;

    private AdVideoCacheManager() {
        // The 300L literal keeps the size in long arithmetic: 300 * 1024 * 1024 = 314,572,800
        // bytes.
        proxyCacheServer = new AdHttpProxyCacheServer.Builder(ADContextHolder.context)
                .cacheDirectory(createVideoCacheDir())
                .maxCacheSize(300L * 1024 * 1024)
                .build();
    }

    private File createVideoCacheDir() {
        if (ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 6) != null) {
            return (File) ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 6)
                    .accessFunc(6, new Object[0], this);
        }
        String folder = AdFileUtil.FOLDER + "/ad_video_cache";
        File dir = new File(folder);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders; an existing directory is returned as
            // is.
            dir.mkdirs();
        }
        return dir;
    }

    private File getCacheDir() {
        if (ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 5) != null) {
            return (File) ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return proxyCacheServer.getCacheRoot();
    }

    public static AdVideoCacheManager getInstance() {
        if (ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 1) != null) {
            return (AdVideoCacheManager) ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 1)
                    .accessFunc(1, new Object[0], null);
        }
        // Double-checked locking: the volatile field lets other threads see a fully built
        // instance, and the second check inside the lock stops two racing callers from each
        // building a server.
        if (sInstance == null) {
            synchronized (AdVideoCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new AdVideoCacheManager();
                }
            }
        }
        return sInstance;
    }

    public AdHttpProxyCacheServer getCacheServerProxy() {
        if (ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 2) != null) {
            return (AdHttpProxyCacheServer) ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return proxyCacheServer;
    }

    /**
     * 获取video的完整缓存文件
     */
    public File getCompleteFile(String url) {
        if (ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 4) != null) {
            return (File) ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 4)
                    .accessFunc(4, new Object[]{url}, this);
        }
        File file = proxyCacheServer.getCacheFile(url);
        // A missing or zero-length file counts as not cached, so callers get null rather than an
        // empty file.
        if (file != null && file.exists() && file.length() > 0) {
            return file;
        }
        return null;
    }

    public String getCachedFilePath(String url) {
        if (ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 3) != null) {
            return (String) ASMUtils.getInterface("bd60d6ce02a4b26756d3771c0e4b27c5", 3)
                    .accessFunc(3, new Object[]{url}, this);
        }
        // 获取下载在本地的视频文件，有缓存文件就直接返回，否则返回null
        File f = getCompleteFile(url);
        // These are the same checks getCompleteFile already made, so a non-null f always passes
        // them and the path is returned.
        if (f != null && f.exists() && f.length() > 0) {
            return f.getAbsolutePath();
        } else {
            return null;
        }
    }
}
