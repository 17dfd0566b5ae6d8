/*
 * Keeps string values as UTF-8 files named by the MD5 of their key, in a subfolder of
 * AdFileUtil.FOLDER. File modification times serve as access times: reads touch the file, and each
 * put ends with trim. trim deletes the least recently touched files beyond maxCount. All public
 * methods are synchronized on the instance.
 */
package ctrip.android.adlib.imageloader.disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import ctrip.android.adlib.util.AdFileUtil;
import ctrip.android.adlib.util.AdStringUtil;

/**
 * Small text cache on disk: one file per key (named by the key's MD5) in FOLDER/dirName; the
 * oldest files go once more than maxCount are kept.
 */
public class DiskLruCacheHelper {
    private final File dir;
    private final int maxCount;

    public DiskLruCacheHelper(String dirName, int maxCount) {
        this.dir = new File(AdFileUtil.FOLDER, dirName);
        this.maxCount = maxCount;
    }

    public synchronized void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        // If the directory cannot be created, the value is silently dropped.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            // An existing entry for the key is overwritten, which also refreshes its time.
            out = new FileOutputStream(new File(dir, AdStringUtil.md5(key)));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException ignored) {
        } finally {
            AdFileUtil.close(out);
        }
        // Runs even when the write failed, so the folder is still trimmed to maxCount.
        trim();
    }

    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = new File(dir, AdStringUtil.md5(key));
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Touching the file on read makes this entry the newest for trim.
            file.setLastModified(System.currentTimeMillis());
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            AdFileUtil.close(in);
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        // Counts every file in the folder; e.g. maxCount 3 with 5 files deletes the 2 with the
        // oldest times.
        if (files == null || files.length <= maxCount) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // With maxCount 0, every file goes, including the one just written.
        for (int i = 0; i < files.length - maxCount; i++) {
            files[i].delete();
        }
    }
}
