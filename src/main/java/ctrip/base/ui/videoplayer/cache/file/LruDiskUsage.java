/*
 * Keeps a cache directory within a limit by least-recent use. Touching a file marks it as just
 * used, then sorts the files of its directory oldest first by modification time. It deletes from
 * the oldest end until the subclass's isWithinSizeLimit accepts the running totals. Calls on one
 * instance run one at a time.
 */
package ctrip.base.ui.videoplayer.cache.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 按最近使用顺序清理缓存目录：使用文件时刷新其修改时间，超出限制时从最久未用的文件开始删除
 */
public abstract class LruDiskUsage {

    public synchronized void touch(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // The time is refreshed first, so the touched file sorts as the newest.
        file.setLastModified(System.currentTimeMillis());
        File dir = file.getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        // The totals count every entry in the directory, whatever its name.
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int totalCount = files.length;
        for (File f : files) {
            // Each file is tested with the totals as they stand now, and the first file that fits
            // stops the sweep.
            if (isWithinSizeLimit(f, totalSize, totalCount)) {
                break;
            }
            long length = f.length();
            // The touched file is never deleted; a failed delete leaves the totals unchanged and
            // the sweep goes on.
            if (!f.equals(file) && f.delete()) {
                totalSize -= length;
                totalCount--;
            }
        }
    }

    /**
     * Gets the file about to be considered and the current totals, and returns true when nothing
     * more needs deleting.
     */
    public abstract boolean isWithinSizeLimit(File file, long cacheSize, int cacheCount);
}
