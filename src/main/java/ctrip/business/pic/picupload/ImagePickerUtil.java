package ctrip.business.pic.picupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.foundation.util.LogUtil;

/**
 * Image file helpers of the picker and the uploader: thumbnails, compressed copies within a byte
 * size, and turning images upright by their EXIF orientation.
 */
public class ImagePickerUtil {

    /** Longest side of a compressed copy, in pixels. */
    private static final int MAX_COMPRESS_SIDE = 1920;

    /** EXIF tags kept on a compressed copy when asked to. */
    private static final String[] KEPT_EXIF_TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP};

    /**
     * Writes an upright thumbnail whose longest side is about targetWidth to thumbnailPath and
     * returns that path, or the origin path when it could not be written.
     */
    public static String createThumbnail(String originImagePath, String thumbnailPath, int targetWidth) {
        Bitmap bitmap = decodeSampled(originImagePath, targetWidth > 0 ? targetWidth : 100);
        if (bitmap == null) {
            return originImagePath;
        }
        bitmap = redressRotate(bitmap, originImagePath);
        if (AIbumImageUtils.saveBitmap2File(bitmap, thumbnailPath, 0)) {
            return thumbnailPath;
        }
        return originImagePath;
    }

    /**
     * Like compressImageByScaleSize, but gives the origin path back when compressing fails.
     */
    public static String compressImageIfFailReturnOriginImage(String originImagePath, String targetPath, int maxFileSize, boolean needExif) {
        try {
            String result = compressImageByScaleSize(originImagePath, targetPath, maxFileSize, needExif);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Exception e) {
            logImageHandleErro(e, originImagePath, targetPath, "compressImageIfFailReturnOriginImage");
        }
        return originImagePath;
    }

    public static String compressImageByScaleSize(String originImagePath, String targetPath, int maxFileSize, boolean needExif) throws IOException {
        return compressImageByScaleSize(originImagePath, targetPath, maxFileSize, needExif, true);
    }

    /**
     * Writes a JPEG copy of the image to targetPath: at most MAX_COMPRESS_SIDE pixels on its
     * longest side, turned upright when needRotate, within maxFileSize bytes (the default upload
     * size when not positive), keeping the date, camera and GPS tags when needExif. Returns
     * targetPath; throws when the image can't be read or the copy can't be written.
     */
    public static String compressImageByScaleSize(String originImagePath, String targetPath, int maxFileSize, boolean needExif, boolean needRotate) throws IOException {
        if (TextUtils.isEmpty(originImagePath) || !new File(originImagePath).exists()) {
            throw new IOException("image not found: " + originImagePath);
        }
        Bitmap bitmap = decodeSampled(originImagePath, MAX_COMPRESS_SIDE);
        if (bitmap == null) {
            throw new IOException("image can't be decoded: " + originImagePath);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_COMPRESS_SIDE) {
            float scale = MAX_COMPRESS_SIDE / (float) longest;
            bitmap = AIbumImageUtils.resizeBitmapPixel(bitmap, 0, 0, scale, scale);
        }
        boolean rotated = false;
        if (needRotate) {
            Bitmap upright = redressRotate(bitmap, originImagePath);
            rotated = upright != bitmap;
            bitmap = upright;
        }
        if (!AIbumImageUtils.saveBitmap2File(bitmap, targetPath, maxFileSize)) {
            throw new IOException("image can't be written: " + targetPath);
        }
        if (needExif) {
            copyExif(originImagePath, targetPath, !rotated);
        }
        return targetPath;
    }

    private static void copyExif(String fromPath, String toPath, boolean keepOrientation) throws IOException {
        ExifInterface from = new ExifInterface(fromPath);
        ExifInterface to = new ExifInterface(toPath);
        for (String tag : KEPT_EXIF_TAGS) {
            String value = from.getAttribute(tag);
            if (value != null) {
                to.setAttribute(tag, value);
            }
        }
        if (keepOrientation && from.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
            to.setAttribute(ExifInterface.TAG_ORIENTATION, from.getAttribute(ExifInterface.TAG_ORIENTATION));
        }
        to.saveAttributes();
    }

    /**
     * Decodes the image with a power-of-two sample size that keeps its longest side at or above
     * targetSide.
     */
    private static Bitmap decodeSampled(String path, int targetSide) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= targetSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) the image's EXIF orientation asks for; 0 when
     * the file has none or can't be read.
     */
    public static int getOrientationInDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Turns the bitmap upright by the orientation of the file it came from; the same bitmap when
     * no turn is needed, else a new one (the old one is recycled).
     */
    public static Bitmap redressRotate(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int degree = getOrientationInDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static void logImageHandleErro(Exception e, String originPath, String targetPath, String scene) {
        LogUtil.e("ImagePickerUtil", scene + " failed, from " + originPath + " to " + targetPath + ": " + e);
    }
}
