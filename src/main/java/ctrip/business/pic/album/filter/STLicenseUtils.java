package ctrip.business.pic.album.filter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/**
 * Whether the SenseTime filter engine may be used: its native library must load (the licence is
 * checked by the engine itself), and the remote config decides whether the picker's camera cell
 * opens the filter camera.
 */
public class STLicenseUtils {

    private static final String ST_LIBRARY = "st_mobile";
    private static Boolean licenseValid;

    /**
     * False when the engine's native library can't be loaded; the filter features then stay off.
     */
    public static synchronized boolean checkLicense(Context context) {
        if (licenseValid == null) {
            try {
                System.loadLibrary(ST_LIBRARY);
                licenseValid = Boolean.TRUE;
            } catch (Throwable t) {
                licenseValid = Boolean.FALSE;
            }
        }
        return licenseValid;
    }

    /**
     * The "isUseFilterCamera" switch of the "AlbumFilterCamera" config; false when absent.
     */
    public static boolean getIsUseFilterCameraFromMCD() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumFilterCamera");
            if (model == null || model.configContent == null) {
                return false;
            }
            JSONObject content = JSON.parseObject(model.configContent);
            return content != null && content.getBooleanValue("isUseFilterCamera");
        } catch (Exception e) {
            return false;
        }
    }
}
