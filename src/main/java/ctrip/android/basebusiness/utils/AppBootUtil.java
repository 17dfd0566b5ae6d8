package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.env.Package;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.UBTLogUtil;

/**
 * The app's start-up time: recorded once per launch (record turns true after the first report)
 * and sent to UBT; and whether this is the first start of this build.
 */
public class AppBootUtil {

    /** Where the start-up ended. */
    public enum FromType {
        HOME, SCHEMA, PUSH, OTHER
    }

    /** True once this launch's boot time has been recorded. */
    public static boolean record = false;

    private static Boolean firstBootForThisPackage;

    public static void recordBootTime(FromType fromType, long bootTime, boolean isColdBoot, Map<String, Object> extra) {
        if (record) {
            return;
        }
        record = true;
        Map<String, Object> tags = new HashMap<>();
        if (extra != null) {
            tags.putAll(extra);
        }
        tags.put("from", fromType == null ? FromType.OTHER.name() : fromType.name());
        tags.put("coldBoot", isColdBoot ? "1" : "0");
        tags.put("firstBoot", isFirstBootForThisPackage() ? "1" : "0");
        UBTLogUtil.logMetric("o_app_boot_time", bootTime, tags);
    }

    /** True during the first launch of this build (the build id differs from the one stored). */
    public static synchronized boolean isFirstBootForThisPackage() {
        if (firstBootForThisPackage == null) {
            SharedPreferences sp = FoundationContextHolder.getContext().getSharedPreferences("AppBootUtil", Context.MODE_PRIVATE);
            String buildId = Package.getPackageBuildID();
            firstBootForThisPackage = !buildId.equals(sp.getString("lastBuildId", null));
            sp.edit().putString("lastBuildId", buildId).apply();
        }
        return firstBootForThisPackage;
    }
}
