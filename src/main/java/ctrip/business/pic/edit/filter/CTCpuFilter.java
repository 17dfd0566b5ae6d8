/*
 * Applies a named style filter to a bitmap on the CPU through STMobileFilterNative, either
 * synchronously or on a background thread with a callback. asynProduceFilter turns its source into
 * a Bitmap, either directly or by decoding a path with the aspect-ratio limits from the edit
 * window's config. Both entry points then go through getFilterBitmap. Each filtering call creates
 * the native instance, runs it and destroys it in finally, so no native state is kept between
 * calls. Every method first hands its arguments to a handler returned by ASMUtils, when there is
 * one, and then skips its own body.
 */
package ctrip.business.pic.edit.filter;

import android.graphics.Bitmap;

import com.hotfix.patchdispatcher.ASMUtils;
import com.sensetime.stmobile.STMobileFilterNative;

import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CTCpuFilter {
    private static final String TAG = "ctcpufilter";

    /**
     * This is null if construction failed or after destroy(). getFilterBitmap then fails inside
     * its try block, logs the error and returns null.
     */
    private STMobileFilterNative stMobileFilterNative;

    /**
     * Format codes passed to process() for the input and output buffers. They are paired with the
     * byte layouts that CTFilterUtil.getBGRAFromBitmap produces and getBitmapFromRGBA reads.
     */
    private static final int IN_FORMAT = 4;
    private static final int OUT_FORMAT = 6;

    /**
     * A failure to construct the native filter is only reported to the dev trace. The object can
     * still be used, but its filter calls return null.
     */
    public CTCpuFilter() {
        try {
            stMobileFilterNative = new STMobileFilterNative();
        } catch (Throwable t) {
            Map<String, Object> ubtPerfMap = new HashMap<>();
            ubtPerfMap.put("new_stMobileFilterNative_error", t.toString());
            UBTLogUtil.logDevTrace("o_bbz_filter_error", ubtPerfMap);
        }
    }

    public interface FilterProduceCallback {
        void callback(Bitmap bitmap, Bitmap resultBitmap);
    }

    /**
     * The source may be a Bitmap or a String file path. Any other type leaves the bitmap null, so
     * the filter returns null and the callback receives (null, null). The callback runs on the
     * background thread, not on the caller's thread.
     */
    public void asynProduceFilter(final ICTMultipleImagesEdit window, final Object source, final String style, final float progress, final FilterProduceCallback callback) {
        if (ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 2) != null) {
            ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 2).accessFunc(2, new Object[]{window, source, style, progress, callback}, this);
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4820b3d49d3ffefccdc3a2da06b9138e", 1) != null) {
                    ASMUtils.getInterface("4820b3d49d3ffefccdc3a2da06b9138e", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                Bitmap bitmap = null;
                if (source instanceof Bitmap) {
                    bitmap = (Bitmap) source;
                } else if (source instanceof String) {
                    bitmap = getBitmapByConfig(window, (String) source);
                }

                Bitmap resultBitmap = getFilterBitmap(bitmap, style, progress);

                if (callback != null) {
                    callback.callback(bitmap, resultBitmap);
                }
            }
        });
    }

    public Bitmap syncProduceFilter(Bitmap bitmap, String style, float progress) {
        if (ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 4) != null) {
            return (Bitmap) ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 4).accessFunc(4, new Object[]{bitmap, style, progress}, this);
        }

        return getFilterBitmap(bitmap, style, progress);
    }

    /**
     * Returns a new bitmap, or null when the native step reports a non-zero code or anything
     * throws, including a null bitmap. A negative progress such as -0.3 is raised to 0 before it
     * is set as parameter 0; there is no upper clamp here.
     */
    public Bitmap getFilterBitmap(Bitmap bitmap, String style, float progress) {
        if (ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 1) != null) {
            return (Bitmap) ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 1).accessFunc(1, new Object[]{bitmap, style, progress}, this);
        }

        int width = 0;
        int height = 0;
        try {
        // The instance is created per call and released in finally, so every createInstance is
        // paired with destroyInstance even when processing throws.
        stMobileFilterNative.createInstance();
            if (progress < 0) progress = 0;
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            byte[] imageIn = CTFilterUtil.getBGRAFromBitmap(bitmap);
            byte[] imageOut = new byte[imageIn.length * 4];
            int ret = 0;
            stMobileFilterNative.setStyle(style);
            
            stMobileFilterNative.setParam(0, progress);
            // A return code of zero means success; the RGBA output is then turned into a new
            // bitmap with the same width and height.
            ret = stMobileFilterNative.process(imageIn, IN_FORMAT, width, height, imageOut, OUT_FORMAT);
            if (ret == 0) {
                Bitmap rBitmap = CTFilterUtil.getBitmapFromRGBA(imageOut, width, height);
                return rBitmap;
            } else {
                LogUtil.d("ret = " + ret);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Map<String, Object> ubtPerfMap = new HashMap<>();
            // Width and height stay 0 when the failure happens before the bitmap is read, for
            // example when the bitmap is null.
            ubtPerfMap.put("e_Message", "" + width + ":" + height + "\uff0c" + t.getMessage());
            ubtPerfMap.put("e_Class", t.getClass());
            ubtPerfMap.put("e_StackTrace", ThreadUtils.getStackTraceString(t.getStackTrace()));
            UBTLogUtil.logDevTrace("o_bbz_filter_error", ubtPerfMap);
        } finally {
            if (stMobileFilterNative != null) {
                stMobileFilterNative.destroyInstance();
            }
        }
        return null;
    }

    /**
     * When the window has no config, both aspect-ratio limits are passed to the decoder as 0f.
     */
    public Bitmap getBitmapByConfig(ICTMultipleImagesEdit window, String path) {
        if (ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 3) != null) {
            return (Bitmap) ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 3).accessFunc(3, new Object[]{window, path}, this);
        }

        CTMultipleImagesEditConfig config  = window.getImagesEditConfig();
        float minAspectRatio = config != null ? config.getMinAspectRatio() : 0f;
        float maxAspectRatio = config != null ? config.getMaxAspectRatio() : 0f;
        return MultipleImagesCompressUtil.getBitmap(path, minAspectRatio, maxAspectRatio);
    }

    /**
     * After this the field is null, so later filter calls fail inside getFilterBitmap and return
     * null instead of reusing a released instance.
     */
    public void destroy() {
        if (ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 5) != null) {
            ASMUtils.getInterface("965a36d34bd9907038b5f4ad83c088ab", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (stMobileFilterNative != null) {
            stMobileFilterNative.destroyInstance();
            stMobileFilterNative = null;
        }
    }
}
