/*
 * Holds a process-wide map of caching-supported schemes that other code reads and amends.
 * Additions and removals lock on the map itself. getCachingSupportedSchemes hands back the live
 * map rather than a copy, so callers see later changes.
 */
package ctrip.android.view.h5v2.util;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;

public class H5CacheUtil {

    public static final HashMap<String, String> schemeCache = new HashMap<>();

    public static HashMap<String, String> getCachingSupportedSchemes() {
        if (ASMUtils.getInterface("33a790a0e95196e846720263ebeb1e52", 1) != null)
            return (HashMap<String, String>) ASMUtils.getInterface("33a790a0e95196e846720263ebeb1e52", 1).accessFunc(1, new Object[0], null);
        return schemeCache;
    }

    public static void addSupportedSchemes(HashMap<String, String> schemes) {
        if (ASMUtils.getInterface("33a790a0e95196e846720263ebeb1e52", 2) != null) {
            ASMUtils.getInterface("33a790a0e95196e846720263ebeb1e52", 2).accessFunc(2, new Object[]{schemes}, null);
            return;
        }
        // A null map adds nothing.
        if (schemes != null) {
            synchronized (schemeCache) {
                schemeCache.putAll(schemes);
            }
        }
    }

    public static void removeSupportedSchemes(HashMap<String, String> schemes) {
        if (ASMUtils.getInterface("33a790a0e95196e846720263ebeb1e52", 3) != null) {
            ASMUtils.getInterface("33a790a0e95196e846720263ebeb1e52", 3).accessFunc(3, new Object[]{schemes}, null);
            return;
        }
        synchronized (schemeCache) {
            // Only the keys of the argument matter for removal. A null argument instead clears
            // every entry, so passing null removes everything.
            if (schemes != null) {
                for (String key : schemes.keySet()) {
                    schemeCache.remove(key);
                }
                return;
            }
            schemeCache.clear();
        }
    }
}
