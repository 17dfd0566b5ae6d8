/*
 * Decides which network environment the app uses and exposes it through static queries. A lazily
 * created private instance resolves the environment once, in order: the envType value in the
 * ConfigSetting preferences, then the CTRIP_ENV manifest meta-data, then a default chosen by
 * Package.isMCDPackage. It stores the result in the static networkEnvType. Each query calls
 * getInstance first so resolution has happened before the field is read, and saveNetworkEnv
 * changes both the field and the stored preference. A separate recEnvType flag lives in the same
 * preferences file. Every method first offers the call to ASMUtils.getInterface with its index and
 * returns that result when non-null.
 */
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class Env {

    /**
     * Holds the last manifest result. NONE is stored too but is not treated as a hit, so a NONE
     * result is recomputed on every call.
     */
    public static eNetworkEnvType cachedManifestEnvType = null;

    /**
     * Parsers match stored strings against name case-insensitively and only for FAT, UAT, BAOLEI
     * and PRD, so NONE's "Unknown" is never matched. NONE and PRD share code 3, so getCode alone
     * cannot tell them apart.
     */
    public enum eNetworkEnvType {
        NONE("Unknown", 3),
        FAT("FAT", 0),
        UAT("UAT", 2),
        PRD("PRD", 3),
        BAOLEI("BAOLEI", 1);

        private String name;
        private int code;

        private eNetworkEnvType(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public int getCode() {
            if (ASMUtils.getInterface("3932fad8628937b5425017579ac05fff", 4) != null)
                return (int) ASMUtils.getInterface("3932fad8628937b5425017579ac05fff", 4).accessFunc(4, new Object[0], this);
            return code;
        }

        public String getName() {
            if (ASMUtils.getInterface("3932fad8628937b5425017579ac05fff", 3) != null)
                return (String) ASMUtils.getInterface("3932fad8628937b5425017579ac05fff", 3).accessFunc(3, new Object[0], this);
            return name;
        }
    }

    /**
     * PRD only until the constructor runs; after that it always holds the resolved or saved value,
     * never NONE.
     */
    private static volatile eNetworkEnvType networkEnvType = eNetworkEnvType.PRD;

    /**
     * Worked example: with no saved envType, a package for which isMCDPackage is false gets NONE
     * from the manifest and ends as UAT. An isMCDPackage package whose manifest lacks CTRIP_ENV
     * gets PRD from the manifest step.
     */
    private Env() {
        eNetworkEnvType netwokEnvType = getNetwokEnvTypeFromSharedPreference();
        if (netwokEnvType != eNetworkEnvType.NONE) {
            networkEnvType = netwokEnvType;
        } else {
            netwokEnvType = getNetworkEnvTypeFromManifest();
            if (netwokEnvType != eNetworkEnvType.NONE) {
                networkEnvType = netwokEnvType;
            } else if (!Package.isMCDPackage()) {
                networkEnvType = eNetworkEnvType.UAT;
            } else {
                networkEnvType = eNetworkEnvType.PRD;
            }
        }
    }

    /**
     * Returns false only when both the current and the manifest environment are PRD. If the
     * manifest says UAT and the user saved PRD, PRD != UAT gives true. A package for which
     * isMCDPackage is false has a NONE manifest, so it also gives true.
     */
    public static boolean canShowDebugViewForProductEnv() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 12) != null)
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 12).accessFunc(12, new Object[0], null);
        getInstance();
        if (networkEnvType == eNetworkEnvType.PRD) {
            return networkEnvType != getNetworkEnvTypeFromManifest();
        }
        return true;
    }

    /**
     * Only creation matters to callers here, because the constructor fills networkEnvType; the
     * returned object is not used by any shown caller.
     */
    private static Env getInstance() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 1) != null)
            return (Env) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 1).accessFunc(1, new Object[0], null);
        if (g_env == null) {
            g_env = new Env();
        }
        return g_env;
    }

    private static eNetworkEnvType getNetwokEnvTypeFromSharedPreference() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 2) != null)
            return (eNetworkEnvType) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 2).accessFunc(2, new Object[0], null);
        // Missing or unrecognised values stay NONE. "prd" matches PRD through equalsIgnoreCase,
        // while "PRO" yields NONE.
        eNetworkEnvType type = eNetworkEnvType.NONE;
        SharedPreferences preference = FoundationContextHolder.getContext().getSharedPreferences("ConfigSetting",
                Context.MODE_PRIVATE);
        String strType = preference.getString("envType", "");
        if (strType.equalsIgnoreCase(eNetworkEnvType.FAT.getName())) {
            type = eNetworkEnvType.FAT;
        } else if (strType.equalsIgnoreCase(eNetworkEnvType.UAT.getName())) {
            type = eNetworkEnvType.UAT;
        } else if (strType.equalsIgnoreCase(eNetworkEnvType.BAOLEI.getName())) {
            type = eNetworkEnvType.BAOLEI;
        } else if (strType.equalsIgnoreCase(eNetworkEnvType.PRD.getName())) {
            type = eNetworkEnvType.PRD;
        }
        return type;
    }

    public static eNetworkEnvType getNetworkEnvType() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 10) != null)
            return (eNetworkEnvType) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 10).accessFunc(10, new Object[0], null);
        getInstance();
        return networkEnvType;
    }

    private static eNetworkEnvType getNetworkEnvTypeFromManifest() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 3) != null)
            return (eNetworkEnvType) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 3).accessFunc(3, new Object[0], null);
        // Only a non-NONE cached value short-circuits.
        if (cachedManifestEnvType != null && cachedManifestEnvType != eNetworkEnvType.NONE) {
            return cachedManifestEnvType;
        }
        eNetworkEnvType type = eNetworkEnvType.NONE;
        try {
            Context context = FoundationContextHolder.getContext();
            PackageManager packageManager = null;
            ApplicationInfo appInfo = null;
            // For other packages the meta-data is never read and the result is NONE.
            if (Package.isMCDPackage()) {
                LogUtil.e("ENV", type + ", isMCDPackage");
                packageManager = context.getPackageManager();
                appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                // If the app has no meta-data, bundle is null and the call throws; the generic
                // catch below leaves type as NONE.
                String strType = bundle.getString("CTRIP_ENV");
                // A manifest without CTRIP_ENV means PRD; a present but unrecognised value stays
                // NONE.
                if (StringUtil.emptyOrNull(strType)) {
                    type = eNetworkEnvType.PRD;
                } else {
                    if (strType.equalsIgnoreCase(eNetworkEnvType.FAT.getName())) {
                        type = eNetworkEnvType.FAT;
                    } else if (strType.equalsIgnoreCase(eNetworkEnvType.UAT.getName())) {
                        type = eNetworkEnvType.UAT;
                    } else if (strType.equalsIgnoreCase(eNetworkEnvType.BAOLEI.getName())) {
                        type = eNetworkEnvType.BAOLEI;
                    } else if (strType.equalsIgnoreCase(eNetworkEnvType.PRD.getName())) {
                        type = eNetworkEnvType.PRD;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cached even when NONE, but the check at the top ignores a NONE cache.
        cachedManifestEnvType = type;
        return type;
    }

    public static eNetworkEnvType getOriginalEnvType() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 4) != null)
            return (eNetworkEnvType) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 4).accessFunc(4, new Object[0], null);
        // Unlike the other queries it skips getInstance and ignores any saved envType, reporting
        // only what the manifest says.
        return getNetworkEnvTypeFromManifest();
    }

    public static boolean isBaolei() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 7) != null)
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 7).accessFunc(7, new Object[0], null);
        getInstance();
        return networkEnvType == eNetworkEnvType.BAOLEI;
    }

    public static boolean isFAT() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 5) != null)
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 5).accessFunc(5, new Object[0], null);
        getInstance();
        return networkEnvType == eNetworkEnvType.FAT;
    }

    /**
     * Independent of networkEnvType; it reads only the recEnvType key written by saveRecEnvType.
     */
    public static boolean isProEnv() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 14) != null)
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 14).accessFunc(14, new Object[0], null);
        SharedPreferences preference = FoundationContextHolder.getContext().getSharedPreferences("ConfigSetting",
                Context.MODE_PRIVATE);
        // Defaults to "UAT" when unset, and only an exact, case-sensitive "PRO" counts, so "pro"
        // or "PRD" return false.
        String recEnvType = preference.getString("recEnvType", "UAT");
        if (recEnvType.equals("PRO")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isProductEnv() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 8) != null)
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 8).accessFunc(8, new Object[0], null);
        getInstance();
        return networkEnvType == eNetworkEnvType.PRD;
    }

    public static boolean isTestEnv() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 9) != null)
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 9).accessFunc(9, new Object[0], null);
        // Both helpers call getInstance, so this also forces resolution first.
        return isFAT() || isUAT();
    }

    public static boolean isUAT() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 6) != null)
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 6).accessFunc(6, new Object[0], null);
        getInstance();
        return networkEnvType == eNetworkEnvType.UAT;
    }

    public static void saveNetworkEnv(eNetworkEnvType type) {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 11) != null) {
            ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 11).accessFunc(11, new Object[]{type}, null);
            return;
        }
        // Resolving first makes the comparison below use the real current value, not the PRD
        // default.
        getInstance();
        // Saving the current value or NONE is a no-op, so NONE can never be written to
        // preferences.
        if (networkEnvType == type || type == eNetworkEnvType.NONE) {
            return;
        }
        // The field changes at once for this process. Because the constructor checks envType
        // before the manifest, the saved value also wins on the next launch.
        networkEnvType = type;
        FoundationContextHolder.getApplication().getSharedPreferences("ConfigSetting",
                Context.MODE_PRIVATE).edit().putString("envType", type.getName()).commit();

    }

    public static void saveRecEnvType(String type) {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 13) != null) {
            ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 13).accessFunc(13, new Object[]{type}, null);
            return;
        }
        // The string is stored unchecked; only "PRO" later makes isProEnv true.
        FoundationContextHolder.getApplication().getSharedPreferences("ConfigSetting",
                Context.MODE_PRIVATE).edit().putString("recEnvType", type).commit();

    }

    /**
     * Written only by getInstance, which has no lock, so two first calls on different threads may
     * each run the constructor.
     */
    private static volatile Env g_env = null;
}
