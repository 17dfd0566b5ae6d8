package ctrip.android.adlib.nativead.video.cache.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the video cache under a total size, removing the least recently used files first.
 */
public class AdDiskUsage {
    private final long maxSize;

    public AdDiskUsage(long maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Marks file as used now and trims its folder.
     */
    public void touch(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (!f.equals(file)) {
                total -= f.length();
                f.delete();
            }
        }
    }
}
