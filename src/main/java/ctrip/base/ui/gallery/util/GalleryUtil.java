package ctrip.base.ui.gallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES10;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.base.ui.gallery.ImageItem;

/**
 * Helpers of the gallery: caller images sent as base64, PNGs put on white, the GPU's texture size
 * limit, and the tap messages sent back to the page's caller.
 */
public class GalleryUtil {

    private static final int DEFAULT_TEXTURE_LIMIT = 4096;

    /**
     * A base64 image (with or without a "data:...;base64," head) as a bitmap; null when it can't
     * be decoded.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The bitmap drawn on a white background (a transparent PNG shows white, not black).
     */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * The biggest texture side the GPU draws (a bigger bitmap is scaled down first); 4096 when it
     * can't be asked.
     */
    public static int getOpenglRenderLimitValue() {
        int[] max = new int[1];
        try {
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, max, 0);
        } catch (Throwable t) {
            return DEFAULT_TEXTURE_LIMIT;
        }
        return max[0] > 0 ? max[0] : DEFAULT_TEXTURE_LIMIT;
    }

    /**
     * Tells the gallery's caller (a CRN / H5 page listening for eventName) which page was tapped.
     */
    public static void sendGalleryDetailClickMsg(String eventName, int index, ImageItem item, String pageId) {
        JSONObject data = new JSONObject();
        try {
            data.put("index", index);
            data.put("pageId", pageId);
            if (item != null) {
                data.put("url", item.largeUrl);
                data.put("name", item.name);
            }
        } catch (JSONException ignored) {
        }
        CtripEventCenter.getInstance().sendMessage(eventName, data);
    }
}
