/*
 * Caps a disk cache by total size, so the cache is within limits while its summed size stays at or
 * below maxSize, whatever the file count.
 */
package ctrip.base.ui.videoplayer.cache.file;

import java.io.File;

/**
 * 指定磁盘缓存最大值
 */
public class TotalSizeLruDiskUsage extends LruDiskUsage {

    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean isWithinSizeLimit(File file, long cacheSize, int cacheCount) {
        return cacheSize <= maxSize;
    }
}
