package ctrip.business.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

/** Device helpers for the business modules: dip to pixels, installed apps, ids. */
public class DeviceInfoUtil {

    public static int getPixelFromDip(float dip) {
        return getPixelFromDip(FoundationContextHolder.getContext().getResources().getDisplayMetrics(), dip);
    }

    public static int getPixelFromDip(DisplayMetrics metrics, float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics) + 0.5f);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        try {
            String id = Settings.Secure.getString(FoundationContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** True when an su binary is present in one of the usual places. */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The IMSI is not read (it needs a phone permission the app does not ask for). */
    public static String getTelePhoneIMSI() {
        return "";
    }
}
