package ctrip.business.filedownloader.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import ctrip.business.filedownloader.LocalFileException;

/** File helpers of the downloader. */
public class FileUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Creates (or resizes) the file to exactly length bytes, so ranges can be written into it. */
    public static void createFixedLengthFile(File file, long length) throws LocalFileException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        } catch (IOException e) {
            // the same failure kind as a failed write of downloaded data
            throw new LocalFileException(5, String.format("create temp file error: %s", e.getMessage()));
        }
    }
}
