package ctrip.base.ui.gallery.hiai;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/**
 * The gallery's image super-resolution, done by Huawei HiAI's vision engine on phones that have
 * it. The remote config ("GallerySRConfig", "enable") switches it on. This build carries no HiAI
 * engine, so nothing is enhanced: startSR reports failure "0" (not run) at once and the gallery
 * shows the image as loaded.
 */
public class VersionBaseUtils {

    /** Largest side (px) the engine takes. */
    private static final int MAX_SIDE = 800;

    public static boolean isMCDConfigSupportSR() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("GallerySRConfig");
            if (model == null || model.configContent == null) {
                return false;
            }
            JSONObject content = JSON.parseObject(model.configContent);
            return content != null && content.getBooleanValue("enable");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Would connect the HiAI engine; there is none to connect here.
     */
    public static void init() {
    }

    public static boolean isImageSizeSupport(int width, int height) {
        return width > 0 && height > 0 && Math.max(width, height) <= MAX_SIDE;
    }

    public static void startSR(Bitmap bitmap, ImageResultListener listener) {
        if (listener == null) {
            return;
        }
        listener.failed("0");
    }
}
