package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ctrip.android.basebusiness.BuildConfig;
import ctrip.foundation.FoundationContextHolder;

/**
 * What kind of build this is. The packaging writes its kind into the manifest meta-data
 * CTRIP_PACKAGE_TYPE ("MCD" for the published build, "DEV" for developer builds, "AUTOMATION"
 * for test automation) and its build id into CTRIP_BUILD_ID; a build without them is a published
 * (MCD) one, release or not after BuildConfig.
 */
public class Package {

    private static Bundle metaData() {
        try {
            Context context = FoundationContextHolder.getContext();
            if (context == null) {
                return null;
            }
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    private static String packageType() {
        Bundle bundle = metaData();
        String type = bundle == null ? null : bundle.getString("CTRIP_PACKAGE_TYPE");
        return type == null || type.length() == 0 ? "MCD" : type;
    }

    public static boolean isMCDPackage() {
        return "MCD".equalsIgnoreCase(packageType());
    }

    public static boolean isMCDReleasePackage() {
        return isMCDPackage() && !BuildConfig.DEBUG;
    }

    public static boolean isDEVPackage() {
        return "DEV".equalsIgnoreCase(packageType());
    }

    public static boolean isAutomationPackage() {
        return "AUTOMATION".equalsIgnoreCase(packageType());
    }

    public static String getPackageBuildID() {
        Bundle bundle = metaData();
        Object id = bundle == null ? null : bundle.get("CTRIP_BUILD_ID");
        if (id != null) {
            return String.valueOf(id);
        }
        return BuildConfig.CTRIP_INNER_VERSION + "." + BuildConfig.CTRIP_GRAY_RELEASE_NUM;
    }
}
