package ctrip.base.ui.videoeditor.videocompress;

import java.io.File;

/**
 * File helpers of the video cut and compress steps.
 */
public class VideoCompressUtil {

    /**
     * Deletes the file, or the folder with everything in it; true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    static File newOutputFile(String prefix) {
        File dir = new File(ctrip.foundation.util.FileUtil.FOLDER, "videoeditor");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".mp4");
    }
}
