/*
 * Keeps a separate preferences file of core settings, opened through OptimalSharedPreferences with
 * the DispatcherContext context, and reads and writes string values there, with int and long reads
 * built on top of the string read. A single shared instance is created lazily through a nested
 * holder class. Every accessor reloads the preferences when the field is still null, so a failed
 * first load is retried on later calls. getPVID prefers a UBT_PVID stored in this file and
 * otherwise falls back to the DispatcherContext config, while updatePVID always writes to this
 * file. When ASMUtils.getInterface returns a handler for a method's index, the whole call goes to
 * that handler's accessFunc and the method body is skipped.
 */
package com.ctrip.ubt.mobile.service;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.sp.OptimalSharedPreferences;
import com.hotfix.patchdispatcher.ASMUtils;

public class CoreConfigInfoManager {
    private static final String tag = "ConfigInfoManager";
    private static final String Core_SP_FILENAME = "ubt_core_settings";
    /**
     * Stays null until loadSP succeeds; containsKey, getSettings and updateSettings each call
     * loadSP again when it is still null.
     */
    private SharedPreferences coreConfigInfoSP;

    /**
     * ConfigInfoManagerHolder is initialized, and INSTANCE built, on the first call that reaches
     * the return below; JVM class initialization makes that creation happen once even across
     * threads.
     */
    public static CoreConfigInfoManager getInstance() {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 2) != null) {
            return (CoreConfigInfoManager) ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 2).accessFunc(2, new Object[0], null);
        }
        return ConfigInfoManagerHolder.INSTANCE;
    }

    public CoreConfigInfoManager() {
        loadSP();
    }

    private void loadSP() {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 1) != null) {
            ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 1).accessFunc(1, new Object[0], this);
            return;
        }
        coreConfigInfoSP = OptimalSharedPreferences.getSharedPreferences(DispatcherContext.getInstance().getContext(), Core_SP_FILENAME);
    }

    public static class ConfigInfoManagerHolder {
        private static final CoreConfigInfoManager INSTANCE = new CoreConfigInfoManager();

        private ConfigInfoManagerHolder() {
        }
    }

    /**
     * The argument is only the default. If this file holds UBT_PVID "12", the result is 12; if the
     * key is absent, the DispatcherContext config decides, again with the given default.
     */
    public int getPVID(int pvid) {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 9) != null) {
            return (int) ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 9).accessFunc(9, new Object[]{new Integer(pvid)}, this);
        }
        boolean isFromNewFile = false;
        // The source is chosen by key presence alone, so a stored value that does not parse still
        // selects this file, and getConfigInt then returns the passed default.
        if (containsKey("UBT_PVID")) {
            isFromNewFile = true;
            pvid = getConfigInt("UBT_PVID", pvid);
        } else {
            pvid = DispatcherContext.getInstance().getConfigInt("UBT_PVID", pvid);
        }
        LogCatUtil.d(tag, "getPVID from new file:" + isFromNewFile + ";pvid:" + pvid);
        return pvid;
    }

    /**
     * Returns false for a null or empty key, and also when the preferences cannot be loaded.
     */
    public boolean containsKey(String key) {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 7) != null) {
            return (boolean) ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 7).accessFunc(7, new Object[]{key}, this);
        }
        boolean result = false;

        if (null == coreConfigInfoSP) {
            loadSP();
        }
        if (null != coreConfigInfoSP && !TextUtils.isEmpty(key)) {
            result = coreConfigInfoSP.contains(key);
        }
        return result;
    }

    /**
     * The default is passed on as a string, so a missing key parses back to it. A stored "abc"
     * throws NumberFormatException, which is caught, and defaultValue is returned.
     */
    public int getConfigInt(String key, int defaultValue) {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 4) != null) {
            return (int) ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 4).accessFunc(4, new Object[]{key, new Integer(defaultValue)}, this);
        }
        int result = defaultValue;
        String value = getSettings(key, String.valueOf(defaultValue));
        try {

            result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same steps as getConfigInt. A value such as "5000000000" parses here but overflows int, so
     * getConfigInt would return its default for that value.
     */
    public long getConfigLong(String key, long defaultValue) {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 3) != null) {
            return (long) ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 3).accessFunc(3, new Object[]{key, new Long(defaultValue)}, this);
        }
        long result = defaultValue;
        String value = getSettings(key, String.valueOf(defaultValue));
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The id is stored as a string, and getPVID reads it back through getConfigInt's parsing.
     */
    public boolean updatePVID(String pvid) {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 8) != null) {
            return (boolean) ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 8).accessFunc(8, new Object[]{pvid}, this);
        }
        return updateSettings("UBT_PVID", pvid);
    }

    /**
     * All values in this file are kept as strings. Any exception, such as a key stored with
     * another type, is swallowed and defaultValue is returned.
     */
    public String getSettings(String key, String defaultValue) {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 5) != null) {
            return (String) ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 5).accessFunc(5, new Object[]{key, defaultValue}, this);
        }
        String result = defaultValue;
        try {
            if (null == coreConfigInfoSP) {
                loadSP();
            }
            if (null != coreConfigInfoSP && !TextUtils.isEmpty(key)) {
                result = coreConfigInfoSP.getString(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean updateSettings(String key, String value) {
        if (ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 6) != null) {
            return (boolean) ASMUtils.getInterface("9c58538f4e16a977fb23e386fd9eda17", 6).accessFunc(6, new Object[]{key, value}, this);
        }
        boolean result = false;
        try {
            if (null == coreConfigInfoSP) {
                loadSP();
            }
            if (null != coreConfigInfoSP && !TextUtils.isEmpty(key)) {
                // commit writes synchronously, and its result is returned, so true means the write
                // reached storage; an empty key or an exception gives false.
                result = coreConfigInfoSP.edit().putString(key, value).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
