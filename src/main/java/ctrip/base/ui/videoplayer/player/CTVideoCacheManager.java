/*
 * Runs one shared on-disk video cache in the "video-cache" folder of the app cache directory,
 * capped through the LRU disk-usage policy. A complete copy of a url is a file named by the MD5
 * hex of the url. The proxy writes downloads to uniquely named temp files in the same folder and
 * hands them back through onCacheCompleted, which renames them into place. The manager also
 * creates the proxy lazily and keeps a set of stopped urls that proxy workers wait on until
 * continueLoadCache releases them.
 */
package ctrip.base.ui.videoplayer.player;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Set;

import ctrip.base.ui.videoplayer.cache.VideoCacheServerProxy;
import ctrip.base.ui.videoplayer.cache.file.LruDiskUsage;
import ctrip.base.ui.videoplayer.cache.file.TotalSizeLruDiskUsage;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.MD5;

/**
 * 视频磁盘缓存：完整缓存文件按url的md5存放在缓存目录，未完整缓存的视频通过本机代理边播边存
 */
public class CTVideoCacheManager {

    /**
     * 512 * 1024 * 1024 = 536870912 bytes; the L keeps the arithmetic in long.
     */
    private static final long MAX_CACHE_SIZE = 512L * 1024 * 1024;
    private static final CTVideoCacheManager instance = new CTVideoCacheManager();

    private final LruDiskUsage diskUsage = new TotalSizeLruDiskUsage(MAX_CACHE_SIZE);
    /**
     * Read and changed only inside methods synchronized on this manager.
     */
    private final Set<String> stoppedUrls = new HashSet<>();
    private VideoCacheServerProxy cacheServerProxy;

    public static CTVideoCacheManager getInstance() {
        return instance;
    }

    private File getCacheDir() {
        Context context = FoundationContextHolder.getContext();
        File dir = new File(context.getCacheDir(), "video-cache");
        // Called every time, so the folder is recreated if it has been cleared.
        dir.mkdirs();
        return dir;
    }

    private File getCompleteFile(String url) {
        // The same url always maps to the same name, which is how isCompleted and the proxy agree.
        return new File(getCacheDir(), MD5.hex(url));
    }

    public boolean isCompleted(String url) {
        return getCompleteFile(url).exists();
    }

    /**
     * 有完整缓存文件时返回其路径，否则返回null
     */
    public String getCompleteFilePath(String url) {
        File file = getCompleteFile(url);
        if (!file.exists()) {
            return null;
        }
        // Reading a complete file counts as a use: it becomes the newest, and older files may be
        // evicted.
        diskUsage.touch(file);
        return file.getAbsolutePath();
    }

    public File getTempFile(String url) {
        return new File(getCacheDir(), MD5.hex(url) + "." + System.nanoTime() + ".download");
    }

    public void onCacheCompleted(String url, File tempFile) {
        File file = getCompleteFile(url);
        // If the rename fails, the temp file is deleted and no complete copy is recorded.
        if (tempFile.renameTo(file)) {
            diskUsage.touch(file);
        } else {
            tempFile.delete();
        }
    }

    public synchronized VideoCacheServerProxy getCacheServerProxy() {
        if (cacheServerProxy == null) {
            try {
                cacheServerProxy = new VideoCacheServerProxy(this);
            } catch (Exception e) {
                // A proxy that cannot start, e.g. when the socket cannot bind, becomes an
                // unchecked exception for the caller; the next call tries again.
                throw new IllegalStateException("video cache proxy not started", e);
            }
        }
        return cacheServerProxy;
    }

    public synchronized void stopLoadCache(String url) {
        stoppedUrls.add(url);
    }

    public synchronized void continueLoadCache(String url) {
        if (stoppedUrls.remove(url)) {
            // Wakes every waiting worker; each one rechecks its own url.
            notifyAll();
        }
    }

    /**
     * 代理转发数据时调用：该url被停止缓存时等待，直到恢复或播放器断开
     */
    public synchronized void waitWhileLoadStopped(String url, Socket socket) throws InterruptedException, IOException {
        while (stoppedUrls.contains(url) && !socket.isClosed()) {
            // Waits at most 500 ms per round, so a closed player is noticed even without a notify.
            wait(500);
            // 播放器断开时读到流末尾（isClosed只反映本端关闭），关闭socket结束等待
            socket.setSoTimeout(1);
            // The 1 ms timeout makes this probe return almost at once; a timeout means the player
            // is still connected.
            try {
                // -1 means the player closed its side; closing the socket ends the loop, and the
                // proxy's next write fails.
                if (socket.getInputStream().read() == -1) {
                    socket.close();
                }
            } catch (SocketTimeoutException e) {
            }
        }
    }
}
