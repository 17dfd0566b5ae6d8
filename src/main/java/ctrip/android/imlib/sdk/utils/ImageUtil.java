/*
 * Image files of outgoing image messages: the size of a picture, a thumbnail for the chat list
 * and a JPEG copy small enough to upload. Files go under TEMP_FOLDER.
 */
package ctrip.android.imlib.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    public static final String TEMP_FOLDER = FileUtil.IM_CACHE_FOLDER + "image";

    private static final int THUMB_SIDE = 200;

    /**
     * Width and height of a picture (bounds only, nothing is decoded).
     */
    public static BitmapFactory.Options getImageOpts(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }

    /**
     * "width*height" of a picture, as the server takes thumbnail sizes.
     */
    public static String getThumbnailSizeForServer(String path) {
        BitmapFactory.Options opts = getImageOpts(path);
        return Math.max(opts.outWidth, 0) + "*" + Math.max(opts.outHeight, 0);
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options opts = getImageOpts(path);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= maxSide && opts.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, decode);
    }

    private static String write(Bitmap bitmap, String outPath, int quality) throws Exception {
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        return out.getAbsolutePath();
    }

    /**
     * A thumbnail of about THUMB_SIDE px; the source path when it can't be made.
     */
    public static String createThumbnail(String srcPath, String outPath) {
        try {
            Bitmap bitmap = decodeScaled(srcPath, THUMB_SIDE);
            return bitmap == null ? srcPath : write(bitmap, outPath, 80);
        } catch (Exception e) {
            e.printStackTrace();
            return srcPath;
        }
    }

    /**
     * A JPEG copy of at most maxBytes (quality lowered step by step); the source path when it
     * is already small enough or can't be read.
     */
    public static String createUploadImage(String srcPath, String outPath, int maxBytes) {
        File src = new File(srcPath);
        if (src.length() <= maxBytes) {
            return srcPath;
        }
        try {
            Bitmap bitmap = decodeScaled(srcPath, 1280);
            if (bitmap == null) {
                return srcPath;
            }
            int quality = 90;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            while (bos.size() > maxBytes && quality > 30) {
                quality -= 10;
                bos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            }
            return write(bitmap, outPath, quality);
        } catch (Exception e) {
            e.printStackTrace();
            return srcPath;
        }
    }
}
