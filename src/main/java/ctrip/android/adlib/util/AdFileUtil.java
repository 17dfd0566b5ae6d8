package ctrip.android.adlib.util;

import android.graphics.drawable.GradientDrawable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.security.MessageDigest;

/**
 * Files of the ad SDK (all under FOLDER, in the app's files directory) and small drawable
 * helpers.
 */
public class AdFileUtil {
    /**
     * Root folder of the SDK's files, ending with a separator.
     */
    public static final String FOLDER = (ADContextHolder.context != null
            ? ADContextHolder.context.getFilesDir().getAbsolutePath() : System.getProperty("java.io.tmpdir"))
            + File.separator + "TripAdSdk" + File.separator;

    /**
     * Lower-case hex MD5 of the file's content, or null when it cannot be read.
     */
    public static String getFileMD5String(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static String getHashMd5(File file) {
        return getFileMD5String(file);
    }

    /**
     * Creates (or resizes) the file to exactly length bytes.
     */
    public static void createFixedLengthFile(File file, long length) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            raf.setLength(length);
        } catch (IOException e) {
            AdLogUtil.e("AdFileUtil", "create file failed: " + e.getMessage());
        } finally {
            close(raf);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the object to the file; false when it could not.
     */
    public static boolean serialize(Serializable object, String file) {
        ObjectOutputStream out = null;
        try {
            File f = new File(file);
            if (f.getParentFile() != null && !f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(f));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * The object stored in the file, or null.
     */
    public static Serializable deSerialize(String file) {
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    /**
     * Whether the path names an existing local file (rather than a URL).
     */
    public static boolean isLocalFile(String path) {
        return !AdStringUtil.emptyOrNull(path) && !path.startsWith("http") && new File(path).exists();
    }

    /**
     * A rounded rectangle with the fill colour and an optional stroke.
     */
    public static GradientDrawable createBackGroundDrawable(int fillColor, int strokeWidth, int strokeColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
