/*
 * Loads a local image into a Bitmap whose pixel count is capped, and can center-crop it into an
 * aspect-ratio range. getBitmap drives the steps in order: decodeFile reads the image bounds and
 * subsamples the decode, redressRotate applies the file's orientation, scaleImageBitmap shrinks
 * the image to the pixel cap, and resizeAndCropCenter crops it when getDisplayRatio clamps the
 * ratio. The cap comes from mobile config through getImagesEditMobileConfigClipPixel and falls
 * back to 4,000,000. A PicCompConfig carries the sizes and the start time on to compressLog. Each
 * method first asks ASMUtils.getInterface for a handler under this class key and its method index;
 * if one exists, the call is forwarded to accessFunc with boxed arguments and the body is skipped.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MultipleImagesCompressUtil {

    /**
     * 获取等比缩放裁切后的bitmap
     * @param picPath 图片的本地路径
     * @param minAspectRatio 横竖比的最小比例，非此模式为0
     * @param maxAspectRatio 横竖比的最大比例，非此模式为0
     * @return 处理后的bitmap
     */
    public static Bitmap getBitmap(final String picPath, float minAspectRatio, float maxAspectRatio) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 1) != null) {
            return (Bitmap) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 1).accessFunc(1, new Object[]{picPath, new Float(minAspectRatio), new Float(maxAspectRatio)}, null);
        }
        // If decoding fails, config.bitmap is null and the null passes through the rotate and
        // scale steps. Reading its width then throws into the catch, so the method returns null.
        Bitmap tmpBitmap = null;
        long startTime = System.currentTimeMillis();
        try {
            PicCompConfig config = decodeFile(picPath);
            // startTime is taken before decodeFile and copied in afterwards, so the taketime that
            // compressLog reports includes the decode.
            config.startTime = startTime;
            tmpBitmap = config.bitmap;
            // Rotation runs before scaling and cropping because a 90 or 270 degree turn swaps
            // width and height, and both later steps read the current dimensions.
            tmpBitmap = redressRotate(tmpBitmap, picPath);
            tmpBitmap = scaleImageBitmap(tmpBitmap);

            // The ratio is width over height. The one-argument overload passes zero bounds, so
            // getDisplayRatio returns null there and that path decodes, rotates and scales but
            // never crops.
            Float idealRatio = getDisplayRatio((float) tmpBitmap.getWidth() / tmpBitmap.getHeight(), minAspectRatio, maxAspectRatio);
            if (idealRatio != null && idealRatio > 0) {

                tmpBitmap = resizeAndCropCenter(tmpBitmap, idealRatio);
            }
            // Result sizes are read after any crop so the log shows the final dimensions.
            config.resultWidth = tmpBitmap.getWidth();
            config.resultHeight = tmpBitmap.getHeight();
            compressLog(config);
            LogUtil.d("getBitmaptime result " + (System.currentTimeMillis() - startTime) + " bitmapsize " + tmpBitmap.getWidth() + "X" + tmpBitmap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("getBitmaptime erro " + e.toString());
        }
        return tmpBitmap;
    }

    /**
     * 获取等比缩放裁切后的bitmap
     */
    public static Bitmap getBitmap(final String picPath) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 2) != null) {
            return (Bitmap) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 2).accessFunc(2, new Object[]{picPath}, null);
        }
        return getBitmap(picPath, 0, 0);
    }

    /**
     * 横竖比例在指定的区间内，则不裁切，
     * 小于最小值，取最小值，
     * 大于最大值，取最大值
     * @param minAspectRatio 最小比例
     * @param maxAspectRatio 最大比例
     */
    public static Float getDisplayRatio(float currentRatio, float minAspectRatio, float maxAspectRatio) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 3) != null) {
            return (Float) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 3).accessFunc(3, new Object[]{new Float(currentRatio), new Float(minAspectRatio), new Float(maxAspectRatio)}, null);
        }
        // Both bounds must be positive with max at least min, otherwise null. Example with 0.75
        // and 1.33: a ratio of 0.5 gives 0.75, 2.0 gives 1.33, and 1.0 gives null, meaning the
        // image is left uncropped.
        if (minAspectRatio > 0 && maxAspectRatio > 0 && maxAspectRatio >= minAspectRatio) {
            if (currentRatio < minAspectRatio) {
                return minAspectRatio;
            } else if (currentRatio > maxAspectRatio) {
                return maxAspectRatio;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 对本地的文件进行数据压缩，并获取压缩后的数据的
     */
    private static PicCompConfig decodeFile(final String imagePath) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 4) != null) {
            return (PicCompConfig) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 4).accessFunc(4, new Object[]{imagePath}, null);
        }
        // The first decode only fills outWidth and outHeight, so the subsample factor is chosen
        // before any pixels are allocated. Any exception leaves bitmap null in the returned
        // config.
        PicCompConfig picCompConfig = new PicCompConfig();
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            //先解析图片数据，并不会加载图片到内存，只是加载图片的宽和高
            BitmapFactory.decodeFile(imagePath, o);
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            picCompConfig.originalWidth = width_tmp;
            picCompConfig.originalHeight = height_tmp;
            LogUtil.d("getBitmaptime original  bitmapsize " + width_tmp + "X" + height_tmp);
            int scale = 1;
            Double ratio = getImageScaleRatio(width_tmp, height_tmp);
            if (ratio != null && ratio > 1) {
                // intValue truncates the factor, and the decoder rounds inSampleSize down to a
                // power of two, so the decoded image can still exceed the cap. Example: 6000x4000
                // with a cap of 4,000,000 gives a ratio of about 2.449 and scale 2, so the
                // 3000x2000 decode still needs scaleImageBitmap.
                scale = ratio.intValue();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later the decode asks for sRGB output; older versions keep the
                // decoder default.
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            picCompConfig.bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picCompConfig;
    }

    private static Bitmap redressRotate(Bitmap picBitmap, String picPath) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 7) != null) {
            return (Bitmap) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 7).accessFunc(7, new Object[]{picBitmap, picPath}, null);
        }
        if (picBitmap == null) return null;
        // Degrees come from ImagePickerUtil for the file path; zero returns the input itself
        // without a copy.
        int rotate = ImagePickerUtil.getOrientationInDegree(picPath);
        if (rotate == 0) {
            return picBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.preRotate(rotate);
        // The filter flag smooths the rotated pixels. createBitmap can return the same instance,
        // so the source is recycled only when a distinct bitmap was produced, and the passed
        // bitmap may be unusable afterwards.
        Bitmap rePic = Bitmap.createBitmap(picBitmap, 0, 0, picBitmap.getWidth(), picBitmap.getHeight(), matrix, true);
        if (rePic != null && picBitmap != rePic) {
            Bitmap tmpBitmap = picBitmap;
            picBitmap = rePic;
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                tmpBitmap.recycle();
            }
        }
        return picBitmap;
    }

    private static Bitmap scaleImageBitmap(Bitmap picBitmap) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 8) != null) {
            return (Bitmap) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 8).accessFunc(8, new Object[]{picBitmap}, null);
        }
        if (picBitmap == null) return null;

        int maxResolution = getMaxPicResolution();
        int picWidth = picBitmap.getWidth();
        int picHeight = picBitmap.getHeight();

        // Only images over the cap are resized. Height is sqrt(cap / ratio) and width is height
        // times ratio, which keeps the ratio and brings the area to at most the cap. Example:
        // 3000x2000 under 4,000,000 becomes 2448x1632, which is 3,995,136 pixels.
        if (picWidth * picHeight > maxResolution) {
            float whRatio = (float) picWidth / (float) picHeight;
            int scalePicHeight = (int) Math.sqrt((float) maxResolution / whRatio);
            int scalePicWidth = (int) (scalePicHeight * whRatio);
            Bitmap rePic = Bitmap.createScaledBitmap(picBitmap, scalePicWidth, scalePicHeight, true);
            // As in redressRotate, the old bitmap is recycled only when scaling returned a new
            // object.
            if (rePic != null && picBitmap != rePic) {
                Bitmap tmpBitmap = picBitmap;
                picBitmap = rePic;
                if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                    tmpBitmap.recycle();
                }
            }

        }
        return picBitmap;
    }


    /**
     * The pixel cap shared by decodeFile's subsample choice and by scaleImageBitmap.
     */
    private static int getMaxPicResolution() {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 10) != null) {
            return ((Integer) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 10).accessFunc(10, new Object[0], null)).intValue();
        }
        return getImagesEditMobileConfigClipPixel();
    }


    /**
     * Computes a factor from side length rather than area, with getBestLength as the limit. It
     * returns 1.0 when both sides are within the limit. When neither side is more than twice the
     * other, it returns the longer side over the limit, so 3000x2000 gives 1.5. When both sides
     * exceed the limit and one is more than twice the other, it returns the shorter side over the
     * limit. Any other case gives 1.0.
     */
    private static double getImageScaleRatio2(int width, int height) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 6) != null) {
            return ((Double) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 6).accessFunc(6, new Object[]{new Integer(width), new Integer(height)}, null)).doubleValue();
        }
        int maxValue = getBestLength();
        if (height <= maxValue && width <= maxValue) {
            return 1.0;
        }
        float wh = (float) height / width;
        if (wh <= 2 && (float) width / height <= 2) {
            int size = height > width ? height : width;
            return size * 1.0 / maxValue;
        }
        if (height > maxValue && width > maxValue) {
            if (wh > 2 || (float) width / height > 2) {
                int size = height > width ? width : height;
                return size * 1.0 / maxValue;
            }
        }
        return 1.0;
    }

    /**
     * 获取等比缩放的比例，只考虑面积大小
     *
     * @param width  图片原始width
     * @param height 图片原始height
     * @return 大于1则需要对图片进行等比缩放至size所得原始图片的得到的比例size倍
     */
    private static Double getImageScaleRatio(int width, int height) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 5) != null) {
            return (Double) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 5).accessFunc(5, new Object[]{new Integer(width), new Integer(height)}, null);
        }
        int maxResolution = getMaxPicResolution();
        // Returns null when width*height is within the cap, which decodeFile treats as no
        // subsampling.
        if (width * height > maxResolution) {
            double whRatio = width / (double) height;
            // height / sqrt(cap / ratio) equals sqrt(width*height / cap), the linear factor that
            // brings the area down to the cap; 6000x4000 under 4,000,000 gives sqrt(6), about
            // 2.449.
            Double scale = height / Math.sqrt(maxResolution / whRatio);
            return scale;
        }
        return null;
    }


    /**
     * 按指定的横竖比例居中裁切图片，裁切失败时返回原图
     */
    private static Bitmap resizeAndCropCenter(Bitmap picBitmap, float aspectRatio) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 9) != null) {
            return (Bitmap) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 9).accessFunc(9, new Object[]{picBitmap, new Float(aspectRatio)}, null);
        }
        if (picBitmap == null) return null;
        float picWidth = (float) picBitmap.getWidth();
        float picHeight = (float) picBitmap.getHeight();
        float scaleWidth = 0f;
        float scaleHeight = 0f;
        float picRatio = picWidth / picHeight;
        // A target ratio at or above the picture's means the target is relatively wider, so equal
        // bands are trimmed from top and bottom; otherwise they are trimmed from left and right.
        // Example: 1000x2000 cropped to 0.75 loses about 333 rows at each end and becomes
        // 1000x1333; 2000x1000 cropped to 1.33 loses 335 columns on each side and becomes
        // 1330x1000.
        if (aspectRatio >= picRatio) {
            scaleHeight = (picHeight - (picWidth / aspectRatio)) / 2;
        } else {
            scaleWidth = (picWidth - (aspectRatio * picHeight)) / 2;
        }
        try {

            // Copies the centered window with no matrix and filtering on. A non-positive window
            // yields null, and an exception from createBitmap falls back to the uncropped input.
            return picWidth - scaleWidth > 0 && picHeight - scaleHeight > 0 && picBitmap != null ? Bitmap.createBitmap(picBitmap,
                    (int) Math.abs(scaleWidth),
                    (int) Math.abs(scaleHeight),
                    (int) Math.abs(picWidth - scaleWidth * 2),
                    (int) Math.abs(picHeight - scaleHeight * 2), null, true) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return picBitmap;
        }
    }

    private static void compressLog(PicCompConfig picCompConfig) {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 13) != null) {
            ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 13).accessFunc(13, new Object[]{picCompConfig}, null);
            return;
        }
        // The original sizes come from decodeFile's bounds pass and the result sizes from
        // getBitmap's final bitmap; pixel is the final area.
        Map map = new HashMap<>();
        map.put("originalWidth", picCompConfig.originalWidth);
        map.put("originalHeight", picCompConfig.originalHeight);
        map.put("width", picCompConfig.resultWidth);
        map.put("height", picCompConfig.resultHeight);
        map.put("pixel", picCompConfig.resultWidth * picCompConfig.resultHeight);
        // Elapsed milliseconds since startTime are divided by 1000F, so taketime is a float in
        // seconds, and the map is sent as a dev trace.
        map.put("taketime", (System.currentTimeMillis() - picCompConfig.startTime) / 1000F);
        CCLogUtil.logDevTrace("o_bbz_clip_image_pixel", map);
    }


    private static int getBestLength() {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 11) != null) {
            return ((Integer) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 11).accessFunc(11, new Object[0], null)).intValue();
        }
        // Fixed side length in pixels, read only by getImageScaleRatio2.
        return 2000;
    }

    public static int getImagesEditMobileConfigClipPixel() {
        if (ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 12) != null) {
            return ((Integer) ASMUtils.getInterface("f376b26e861e1da6722e2cdf81b49732", 12).accessFunc(12, new Object[0], null)).intValue();
        }
        try {

            // Reads the JSON content of the imagesdit config category and takes clipPixelAndroid
            // as the cap. An absent key gives null, and unboxing it throws into the catch. Any
            // exception, and any value of zero or less, falls back to 4,000,000.
            String content = CtripMobileConfigManager.getMobileConfigModelByCategory("imagesdit").configContent;
            JSONObject contentJSON = JSON.parseObject(content);
            int clipPixel = contentJSON.getInteger("clipPixelAndroid");
            if (clipPixel > 0) {
                return clipPixel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4000000;
    }

    /**
     * Mutable holder passed from decodeFile to getBitmap and then to compressLog. decodeFile fills
     * bitmap and the original sizes; getBitmap adds startTime and the result sizes.
     */
    public static class PicCompConfig {
        public Bitmap bitmap;
        public int originalWidth;
        public int originalHeight;
        public int resultWidth;
        public int resultHeight;
        public long startTime;
    }


}
