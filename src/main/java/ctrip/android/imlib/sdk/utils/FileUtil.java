/*
 * Files of the IM SDK: its folders under the app's external files dir (internal files dir when
 * there is none), file names and sizes, and which picked files may be sent.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * These are the values getFileType returns; canSendFile treats every one except
     * FILE_TYPE_UNKNOWN as sendable.
     */
    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_AUDIO = 2;
    public static final int FILE_TYPE_VIDEO = 3;
    public static final int FILE_TYPE_DOC = 4;

    /**
     * Computed once, when the class is loaded, so a context stored through BaseContextUtil later
     * does not move the folder. Static fields initialize in textual order, so this line must stay
     * above the three folders built from it.
     */
    public static final String IM_ROOT_FOLDER = rootFolder();
    public static final String IM_CACHE_FOLDER = IM_ROOT_FOLDER + "cache" + File.separator;
    public static final String IM_AUDIO_FOLDER = IM_ROOT_FOLDER + "audio" + File.separator;
    public static final String IM_SAVE_FILE_FOLDER = IM_ROOT_FOLDER + "file" + File.separator;

    /**
     * Tries the external files dir first, then the internal files dir, then java.io.tmpdir when
     * there is no context. The result always ends with a separator, for example "<files dir>/im/".
     */
    private static String rootFolder() {
        Context context = BaseContextUtil.getApplicationContext();
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        return base.getAbsolutePath() + File.separator + "im" + File.separator;
    }

    /**
     * The last path segment of a path or URL, without any query string.
     */
    public static String getFileName(String path) {
        // An empty or null path gives "", which getFileType then classifies as FILE_TYPE_UNKNOWN.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String p = path;
        // The query is cut first so its slashes cannot be taken for path separators:
        // "dir/b.jpg?w=1/x" gives "b.jpg". A path with no slash is returned whole, because
        // lastIndexOf returns -1 and the substring then starts at 0.
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // A missing file, a directory or an empty path all report 0.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Only the last extension of the lower-cased name counts: "IMG.JPG" is an image, "a.tar.gz"
     * ends in "gz" and is unknown, and a name without a dot is unknown.
     */
    public static int getFileType(String path) {
        String name = getFileName(path).toLowerCase();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return FILE_TYPE_UNKNOWN;
        }
        String ext = name.substring(dot + 1);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return FILE_TYPE_IMAGE;
            case "mp3": case "amr": case "aac": case "wav": case "m4a":
                return FILE_TYPE_AUDIO;
            case "mp4": case "3gp": case "mov": case "avi":
                return FILE_TYPE_VIDEO;
            case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "txt": case "zip": case "rar":
                return FILE_TYPE_DOC;
            default:
                return FILE_TYPE_UNKNOWN;
        }
    }

    public static boolean canSendFile(int fileType) {
        return fileType != FILE_TYPE_UNKNOWN;
    }

    /**
     * A file path for a content or file Uri; content is copied into the IM cache folder when the
     * provider gives no direct path.
     */
    public static String getPathFromContentUri(Context context, Uri uri) {
        // A file Uri returns its path directly with no copy; every other scheme is read through
        // the ContentResolver.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) {
                    name = cursor.getString(idx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = getFileName(uri.getPath());
        }
        File dir = new File(IM_CACHE_FOLDER);
        dir.mkdirs();
        // new File(name).getName() keeps only the final segment, so the copy always lands directly
        // in IM_CACHE_FOLDER. An existing file with the same name is overwritten.
        File out = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // The provider gave no stream, so there is nothing to copy and the caller gets null.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // The loop copies 8 KB chunks and stops when read returns -1 at end of stream, or 0.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any failure, whether in opening, reading or writing, returns null rather than the
            // cache path.
            e.printStackTrace();
            return null;
        }
        return out.getAbsolutePath();
    }
}
