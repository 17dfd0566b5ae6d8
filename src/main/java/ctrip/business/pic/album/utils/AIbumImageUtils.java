/*
 * Produces resized, cropped and JPEG-compressed copies of image files for thumbnails and uploads,
 * plus Base64 and EXIF GPS helpers. A path first goes through getImageOpts, a bounds-only decode
 * that reads the pixel size. It is then fully decoded with BitmapFactory, cropped or scaled via
 * resizeBitmapPixel or Bitmap.createBitmap, and handed to saveBitmap2File, which lowers JPEG
 * quality until the bytes fit and then writes the file. Intermediate bitmaps are recycled as soon
 * as a derived one replaces them, and saveBitmap2File recycles the bitmap it is given, so callers
 * must not reuse a bitmap after passing it in. Every method first checks ASMUtils.getInterface for
 * its key and index and, when an object is returned, delegates the whole call to it.
 */
package ctrip.business.pic.album.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.picupload.ImagePickerUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 创建图片缩略图
 */
public class AIbumImageUtils {

    /**
     * Byte limit used by saveBitmap2File when the caller passes zero or a negative maxSize, as
     * createUploadImage does when its targetSize is not positive.
     */
    public static final int DEFAULT_MAX_UPLOAD_SIZE = 200 * 1024; //发布UGC最大图片大小。单位byte
    /**
     * Byte limit applied to every thumbnail written by createThumbnail and createSquareThumbnail.
     */
    public static final int DEFAULT_MAX_THUMBNAIL_SIZE = 80 * 1024; //发布UGC最大图片压缩大小。单位byte

    /**
     * 创建缩略图，1:1
     *
     * @param originImagePath 原图路径
     * @param thumbImagePath  缩略图路径
     * @param squareWidth     缩略图规格
     */
    public static String createSquareThumbnail(String originImagePath, String thumbImagePath, int squareWidth) {
        // When ASMUtils.getInterface yields an object for this key and index 4, the arguments are
        // boxed into an Object array and accessFunc's result is returned in place of the body
        // below; every other method repeats this with its own index.
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 4) != null) {
            return (String) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 4).accessFunc(4, new Object[]{originImagePath, thumbImagePath, new Integer(squareWidth)}, null);
        }
        // A null square (empty path) means nothing is written, but the thumb path is still
        // returned.
        Bitmap bitmap = createSquareBitmap(originImagePath);
        if (bitmap != null) {
            // Sources narrower than squareWidth are saved at their own size rather than upscaled;
            // e.g. a 200-pixel square with squareWidth 300 is written as 200x200.
            if (bitmap.getWidth() < squareWidth) {
                saveBitmap2File(bitmap, thumbImagePath, DEFAULT_MAX_THUMBNAIL_SIZE);
            } else {
                // resizeBitmapPixel recycles the square it replaces, and saveBitmap2File recycles
                // the result, so no bitmap survives this method.
                bitmap = resizeBitmapPixel(bitmap, squareWidth, squareWidth, 0f, 0f);
                saveBitmap2File(bitmap, thumbImagePath, DEFAULT_MAX_THUMBNAIL_SIZE);
            }
        }
        // The returned path does not tell whether saving succeeded.
        return thumbImagePath;
    }

    /**
     * Decodes the whole file at full resolution and keeps the largest centred square from it.
     */
    public static Bitmap createSquareBitmap(String originImagePath) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 5) != null) {
            return (Bitmap) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 5).accessFunc(5, new Object[]{originImagePath}, null);
        }
        if (TextUtils.isEmpty(originImagePath)) {
            return null;
        }
        Bitmap bitmap = null;
        final BitmapFactory.Options pictureBounds = getImageOpts(originImagePath);
        int bmpWidth = pictureBounds.outWidth;
        int bmpHeight = pictureBounds.outHeight;
        // The short side gives the square size, and the long side's excess is split evenly; e.g.
        // 4000x3000 gives size 3000, x 500, y 0, while 3000x4000 gives x 0, y 500.
        int size = bmpWidth > bmpHeight ? bmpHeight : bmpWidth;
        int x = bmpWidth > bmpHeight ? (bmpWidth - bmpHeight) / 2 : 0;
        int y = bmpWidth > bmpHeight ? 0 : (bmpHeight - bmpWidth) / 2;
        bitmap = BitmapFactory.decodeFile(originImagePath);
        Bitmap temp = bitmap;
        // When both offsets are zero the decode is returned as is; this includes a one-pixel
        // difference, e.g. 3001x3000 gives x 0 and is returned uncropped.
        if (x != 0 || y != 0) {
            bitmap = Bitmap.createBitmap(bitmap, x, y, size, size, null, false);
            // The uncropped decode is recycled once the crop exists, so only the square stays in
            // memory.
            if (temp != null && !temp.isRecycled()) {
                temp.recycle();
            }
        }
        return bitmap;
    }

    /**
     * 根据规格创建缩略图
     *
     * @param originImagePath 原图路径
     * @param thumbImagePath  缩略图路径
     * @param targetSize      缩略图规格
     */
    public static String createThumbnail(String originImagePath, String thumbImagePath, int targetSize) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 1) != null) {
            return (String) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 1).accessFunc(1, new Object[]{originImagePath, thumbImagePath, new Integer(targetSize)}, null);
        }
        final BitmapFactory.Options pictureBounds = getImageOpts(originImagePath);
        final int originBiggestSize = Math.max(pictureBounds.outWidth, pictureBounds.outHeight);
        // inSampleSize is the truncated ratio of the longest side to targetSize, floored at 1;
        // e.g. 4000x3000 with targetSize 1000 gives 4, while a source smaller than targetSize
        // gives 0, which is replaced by 1.
        int scale = (int) (originBiggestSize / (float) targetSize);
        pictureBounds.inSampleSize = scale > 0 ? scale : 1;
        // getImageOpts leaves bounds-only mode on, so it must be switched off here or decodeFile
        // would return no pixels.
        pictureBounds.inJustDecodeBounds = false;
        Bitmap targetBitmap = BitmapFactory.decodeFile(originImagePath, pictureBounds);
        // If writing fails, the original path is returned so the caller still gets a usable image.
        if (targetBitmap != null && saveBitmap2File(targetBitmap, thumbImagePath, DEFAULT_MAX_THUMBNAIL_SIZE)) {
            return thumbImagePath;
        }
        return originImagePath;
    }

    /**
     * 根据宽创建自定义尺寸缩略图
     *
     * @param originImagePath 原图路径
     * @param targetImagePath 缩略图路径
     */
    public static String createThumbnail(String originImagePath, String targetImagePath) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 2) != null) {
            return (String) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 2).accessFunc(2, new Object[]{originImagePath, targetImagePath}, null);
        }
        Bitmap bmp = null;
        BitmapFactory.Options pictureBounds = getImageOpts(originImagePath);
        int originHeight = 0;
        int originWidth = 0;
        originWidth = pictureBounds.outWidth;
        originHeight = pictureBounds.outHeight;
        // The source is first subsampled by its longest side in thousands of pixels, so a
        // 4000x3000 photo decodes with sample size 4, about 1000x750, before the exact resize.
        int scale = (int) (Math.max(originWidth, originHeight) / 1000.0f);
        pictureBounds.inSampleSize = scale > 0 ? scale : 1;
        pictureBounds.inJustDecodeBounds = false;
        // Landscape and square images end up 540 pixels wide; e.g. the 1000x750 decode gets factor
        // 0.54 and becomes 540x405. The test uses the original width, but the factor uses the
        // decoded width.
        if (originWidth >= originHeight) {
            if (originWidth > 540) {
                Bitmap bmp_linefill = BitmapFactory.decodeFile(originImagePath, pictureBounds);
                float scaleSize = 540 / (float) bmp_linefill.getWidth();
                bmp = resizeBitmapPixel(bmp_linefill, 0, 0, scaleSize, scaleSize);
            } else {
                bmp = BitmapFactory.decodeFile(originImagePath, pictureBounds);
            }
        } else {
            // Portrait images are scaled to 300 pixels wide, and any height above 540 is then
            // centre-cropped.
            if (originWidth > 300) {
                Bitmap bmp_linefill = BitmapFactory.decodeFile(originImagePath, pictureBounds);
                float scaleSize = 300 / (float) bmp_linefill.getWidth();
                bmp = resizeBitmapPixel(bmp_linefill, 0, 0, scaleSize, scaleSize);

            } else {
                bmp = BitmapFactory.decodeFile(originImagePath, pictureBounds);
            }
            // 剪切超过540高度的图片
            if (bmp.getHeight() > 540) {
                // Keeps the middle 540 rows; e.g. a 300x800 bitmap keeps rows 130 to 669.
                Bitmap temp = Bitmap.createBitmap(bmp, 0, (bmp.getHeight() - 540) / 2, bmp.getWidth(), 540, null, false);
                // Recycle original bmp
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                bmp = temp;
            }
        }
        // Any rotation is applied after sizing, so the 540 and 300 limits act on the stored
        // orientation.
        bmp = ImagePickerUtil.redressRotate(bmp, originImagePath);//校正图片旋转
        // The save result is not checked; the target path is returned either way.
        if (saveBitmap2File(bmp, targetImagePath, DEFAULT_MAX_THUMBNAIL_SIZE)) {

        }
        return targetImagePath;
    }

    /**
     * 创建发布UGC的图片
     *
     * @param originImagePath 源图路径
     * @param targetPath      目标图路径
     * @param targetSize      目标图大小，小于等于0时使用默认大小
     */
    public static String createUploadImage(String originImagePath, String targetPath, int targetSize) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 6) != null) {
            return (String) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 6).accessFunc(6, new Object[]{originImagePath, targetPath, new Integer(targetSize)}, null);
        }
        BitmapFactory.Options pictureBounds = getImageOpts(originImagePath);
        int originWidth = pictureBounds.outWidth;
        int MAX_UPLOAD_WIDTH = 1280;
        // Only the width is limited. Images wider than 1280 pixels are scaled proportionally, e.g.
        // 2560x1920 by 0.5 to 1280x960, while tall narrow images keep their size.
        if (originWidth > MAX_UPLOAD_WIDTH) {
            float scaleSize = MAX_UPLOAD_WIDTH / (float) originWidth;
            // The full-resolution decode is held until resizeBitmapPixel has produced the scaled
            // copy and recycled it.
            if (saveBitmap2File(resizeBitmapPixel(BitmapFactory.decodeFile(originImagePath), 0, 0, scaleSize, scaleSize), targetPath, targetSize)) {
                return targetPath;
            }
        } else if (saveBitmap2File(BitmapFactory.decodeFile(originImagePath), targetPath, targetSize)) {
            return targetPath;
        }
        // null means the file write failed in either branch.
        return null;
    }

    /**
     * BitmapFactory option options
     *
     * @param originImagePath 原图地址
     */
    public static BitmapFactory.Options getImageOpts(String originImagePath) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 8) != null) {
            return (BitmapFactory.Options) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 8).accessFunc(8, new Object[]{originImagePath}, null);
        }
        BitmapFactory.Options pictureBounds = new BitmapFactory.Options();
        pictureBounds.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(originImagePath, pictureBounds);
        pictureBounds.inSampleSize = 1;
        // The options are returned still in bounds-only mode, so callers must clear
        // inJustDecodeBounds before a real decode, as createThumbnail(String, String, int) does.
        pictureBounds.inJustDecodeBounds = true;
        return pictureBounds;
    }

    /**
     * resize to customized size
     *
     * @param bitmap      origin bitmap
     * @param toWidth     width to resize
     * @param toHeight    height
     * @param scaleWidth  width scale
     * @param scaleHeight height scale
     */
    public static Bitmap resizeBitmapPixel(Bitmap bitmap, int toWidth, int toHeight, float scaleWidth, float scaleHeight) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 7) != null) {
            return (Bitmap) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 7).accessFunc(7, new Object[]{bitmap, new Integer(toWidth), new Integer(toHeight), new Float(scaleWidth), new Float(scaleHeight)}, null);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Explicit target dimensions win only when both are non-zero; they become per-axis
        // factors, e.g. 3000x3000 to 300x300 gives 0.1 each.
        if (0 != toWidth && 0 != toHeight) {
            scaleWidth = (float) toWidth / width;
            scaleHeight = (float) toHeight / height;
        }
        // A zero factor means unchanged, so passing 0, 0, 0f, 0f yields a same-size copy.
        if (scaleWidth == 0) {
            scaleWidth = 1;
        }
        if (scaleHeight == 0) {
            scaleHeight = 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // filter true smooths the scaled pixels.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        //Recycle Origial bmp
        if (bitmap != null && !bitmap.isRecycled() && resizeBmp != bitmap) {
            bitmap.recycle();
        }
        return resizeBmp;
    }

    /**
     * save bitmap to file in .jpg format
     *
     * @param targetBmp  origin bitmap
     * @param targetPath target file path
     * @param maxSize    max size of result file (unit byte)
     * @return succ in save file or not
     */
    public static boolean saveBitmap2File(Bitmap targetBmp, String targetPath, int maxSize) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 9) != null) {
            return (boolean) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 9).accessFunc(9, new Object[]{targetBmp, targetPath, new Integer(maxSize)}, null);
        }
        // Non-positive limits fall back to the 200 KB upload default.
        if (maxSize <= 0) {
            maxSize = DEFAULT_MAX_UPLOAD_SIZE;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        targetBmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // 若压缩后大小超过了最大限制，则降低质量重新压缩
        while (out.size() > maxSize && quality > 0) {
            quality -= 20;
            out.reset();
            targetBmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File targetFile = new File(targetPath);
        // targetPath must have a directory part, since a null parent would throw here; missing
        // directories are created so the file can be opened.
        File targetParentFile = new File(targetFile.getParent());
        if (!targetParentFile.exists()) {
            targetParentFile.mkdirs();
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(targetFile));
            if (bos != null) {
                bos.write(out.toByteArray());
                bos.flush();
            }
            // true is returned only after the whole buffer was written and flushed; an IOException
            // falls through to return false.
            return true;
        } catch (IOException e) {
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // targetBmp is recycled whether or not writing succeeded, so the caller's bitmap is
            // unusable afterwards.
            if (!targetBmp.isRecycled()) {
                targetBmp.recycle();
            }
        }
        return false;
    }

    /**
     * 转换为base64 string
     *
     * @param imgFile 图片文件路径
     */
    public static String getImageStr(String imgFile) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 10) != null) {
            return (String) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 10).accessFunc(10, new Object[]{imgFile}, null);
        }
        // An empty path and any read error both give an empty string rather than null.
        if (TextUtils.isEmpty(imgFile)) {
            return "";
        }
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(imgFile);
            data = new byte[in.available()];
            in.read(data);
            // NO_WRAP produces a single line with no newline characters.
            String result = Base64.encodeToString(data, Base64.NO_WRAP);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 获取图片经纬度
     */
    public static double[] getImageLocation(String imgpath) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 14) != null) {
            return (double[]) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 14).accessFunc(14, new Object[]{imgpath}, null);
        }
        // Both start at 0, so missing GPS tags or parse failures give {0.0, 0.0} rather than an
        // exception.
        float lat = 0.0f;
        float lon = 0.0f;
        try {
            ExifInterface exifInterface = new ExifInterface(imgpath);
            String lat_str = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);//这里需要分割
            String lat_ref = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);//这里需要判断N or S
            String lon_sr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);//这里需要分割
            String lon_ref = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);//这里需要判断 E or W
            // All four tags must be present; without a reference tag both values stay 0.
            if (lat_str != null && lat_ref != null && lon_sr != null && lon_ref != null) {
                try {
                    lat = AIbumImageUtils.convertRationalLatLonToFloat(lat_str, lat_ref);
                    lon = AIbumImageUtils.convertRationalLatLonToFloat(lon_sr, lon_ref);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);//纬度
        location.setLongitude(lon);//经度
        // The array is longitude first, then latitude.
        double[] result = {location.getLongitude(), location.getLatitude()};
        return result;
    }

    /**
     * convert latitude or longitude to Float type
     */
    private static float convertRationalLatLonToFloat(String rationalString, String ref) throws IllegalArgumentException {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 15) != null) {
            return (float) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 15).accessFunc(15, new Object[]{rationalString, ref}, null);
        }
        try {
            // Expects three comma-separated numerator/denominator pairs; e.g. "30/1,15/1,3000/100"
            // gives 30 + 15/60 + 30/3600, about 30.2583.
            String[] parts = rationalString.split(",");
            String[] pair;
            pair = parts[0].split("/");
            double degrees = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
            pair = parts[1].split("/");
            double minutes = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
            pair = parts[2].split("/");
            double seconds = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
            double result = degrees + (minutes / 60) + (seconds / 3600);
            // South and west references negate the value, so the same string with ref "S" gives
            // about -30.2583.
            if ((ref.equals("S") || ref.equals("W"))) {
                return (float) -result;
            }
            return (float) result;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException();
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 图片上传服务端时真实缩略图的规格
     */
    public static String getThumbnailSizeForServer(String imageUrl) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 11) != null) {
            return (String) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 11).accessFunc(11, new Object[]{imageUrl}, null);
        }
        // Maps an image's pixel size to a size tag, using the same 540 and 300 limits as
        // createThumbnail(String, String).
        BitmapFactory.Options pictureBounds = getImageOpts(imageUrl);
        int originWidth = 0, originHeight = 0;
        originWidth = pictureBounds.outWidth;
        originHeight = pictureBounds.outHeight;
        // Checks run in order: width exactly 540 first, then height exactly 540 with width up to
        // 300, then width exactly 300. Otherwise portrait gives _W_0_540 and the rest _W_540_0;
        // e.g. 300x400 gives _W_300_0 and 200x540 gives _R_300_540.
        if (originWidth == 540) {
            return "_W_540_0";
        } else if (originWidth == 300 && originHeight == 540) {
            return "_R_300_540";
        } else if (originWidth < 300 && originHeight == 540) {
            return "_R_300_540";
        } else if (originWidth == 300) {
            return "_W_300_0";//原图等比
        } else if (originWidth < originHeight) {
            return "_W_0_540";//高图
        } else {
            return "_W_540_0";
        }
    }

    /**
     * 处理长图
     */
    private static Bitmap handleLongPicture(Bitmap bmp) {
        if (ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 3) != null) {
            return (Bitmap) ASMUtils.getInterface("e631153dab4db7bcb92cd6651714c9ca", 3).accessFunc(3, new Object[]{bmp}, null);
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (width > height) {
            // Integer division means only a long side at least four times the short side is cut;
            // e.g. 3500x1000 gives 3 and is kept, while 4000x1000 is centre-cropped to 3000x1000
            // from x 500.
            if (width / height > 3) {
                //剪切到3:1
                int heightCut = height * 3;
                Bitmap temp = Bitmap.createBitmap(bmp, (width - heightCut) / 2, 0, heightCut, height, null, false);
                // Recycle original bmp
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                bmp = temp;
            }
        } else {//高图，剪切到1:3
            // Square images land in this branch, but 1 is never above 3, so they are kept; e.g.
            // 1000x5000 keeps 1000x3000 starting at y 1000.
            if (height / width > 3) {
                int widthCut = width * 3;
                Bitmap temp = Bitmap.createBitmap(bmp, 0, (height - widthCut) / 2, width, widthCut, null, false);
                // Recycle original bmp
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                bmp = temp;
            }
        }
        return bmp;
    }

}
