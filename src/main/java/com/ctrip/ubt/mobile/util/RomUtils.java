/*
 * Identifies the device's system build by querying vendor system properties through the getprop
 * shell command, and caches the first match in the static romName field. check runs the detection
 * once, probing KEY_VERSION_MIUI, KEY_VERSION_EMUI, KEY_VERSION_OPPO, KEY_VERSION_VIVO and
 * GOOGLE_CLIENT_ID_BASE in that order, then falls back to Build.DISPLAY; later calls only compare
 * against the cached name. getRomTypeString asks HMOSUtils first, then calls check once per known
 * name and labels any unmatched result as UNKNOWN_ plus the cached name. Every method first offers
 * the call to a patch interface from ASMUtils and returns that interface's result when one is
 * present.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RomUtils {
    private static final String tag = "UBTMobileAgent-RomUtils";

    /**
     * the property key of miui version
     */
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    /**
     * the property key of OPPO version
     */
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    /**
     * the property key of VIVO version
     */
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    /**
     * the property key of EMUI version
     */
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    /**
     * the property key of google
     */
    private static final String GOOGLE_CLIENT_ID_BASE = "ro.com.google.clientidbase";

    /**
     * rom: MIUI
     */
    static public final String ROM_MIUI = "MIUI";
    /**
     * rom: EMUI
     */
    static public final String ROM_EMUI = "EMUI";
    /**
     * rom: OPPO
     */
    static public final String ROM_OPPO = "OPPO";
    /**
     * rom: VIVO
     */
    static public final String ROM_VIVO = "VIVO";
    /**
     * flyme: OS
     */
    static public final String ROM_FLYME = "FLYME";
    /**
     * google: OS
     */
    static public final String ROM_GOOGLE = "GOOGLE";

    /**
     * Never stored in romName; getRomTypeString returns it only when HMOSUtils.isHMOS reports
     * true.
     */
    static public final String HARMONY = "Harmony";

    /**
     * Unknown rom
     */
    static public final String ROM_UNKNOWN = "UNKNOWN";

    /**
     * Cached rom name, detected once from the build properties.
     */
    static private String romName = "";

    /**
     * Get the value of the corresponding property name from system properties.
     */
    private static String getProp(String propertyName) {
        // When ASMUtils returns a patch interface for index 3, its result replaces the whole body,
        // including the shell call.
        if (ASMUtils.getInterface("5328213ca02b6d8c7c2882e3de23c4d4",3)!=null) { return (String) ASMUtils.getInterface("5328213ca02b6d8c7c2882e3de23c4d4",3).accessFunc(3, new Object[]{ propertyName }, null);};
        String line = "";
        BufferedReader input = null;
        Process p = null;
        try {
            // Runs getprop in a child process and reads only the first line of its output; callers
            // treat both null (no output) and an empty line as an absent property, because they
            // test with TextUtils.isEmpty.
            p = Runtime.getRuntime().exec("getprop " + propertyName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            // On failure the value read so far is returned, which is the empty string unless
            // readLine had already succeeded.
            LogCatUtil.e(tag, "getProp exception..", ex);
            return line;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    LogCatUtil.e(tag, "getProp exception..", e);
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    /**
     * Check whether current rom is the given rom.
     */
    public static boolean check(String romName) {
        if (ASMUtils.getInterface("5328213ca02b6d8c7c2882e3de23c4d4",2)!=null) { return (Boolean) ASMUtils.getInterface("5328213ca02b6d8c7c2882e3de23c4d4",2).accessFunc(2, new Object[]{ romName }, null);};
        // Once romName is non-empty the properties are never queried again, so the up to five
        // process launches happen only on the first call.
        if (!TextUtils.isEmpty(RomUtils.romName)) {
            return RomUtils.romName.equalsIgnoreCase(romName);
        }
        // Order decides the label: a device that sets several of these keys is named after the
        // first non-empty one.
        if (!TextUtils.isEmpty(getProp(KEY_VERSION_MIUI))) {
            RomUtils.romName = ROM_MIUI;
        } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_EMUI))) {
            RomUtils.romName = ROM_EMUI;
        } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_OPPO))) {
            RomUtils.romName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_VIVO))) {
            RomUtils.romName = ROM_VIVO;
        } else if (!TextUtils.isEmpty(getProp(GOOGLE_CLIENT_ID_BASE))) {
            RomUtils.romName = ROM_GOOGLE;
        } else {
            // With no vendor key set, Build.DISPLAY decides: if its upper-case form contains FLYME
            // the name is ROM_FLYME, otherwise the raw string itself is cached, e.g. a DISPLAY of
            // "ABC.123" caches "ABC.123".
            String displayName = android.os.Build.DISPLAY;
            if (!TextUtils.isEmpty(displayName) && displayName.toUpperCase().contains(ROM_FLYME)) {
                RomUtils.romName = ROM_FLYME;
            } else {
                // If DISPLAY is empty, romName stays empty, so the whole probe runs again on the
                // next call.
                RomUtils.romName = displayName;
            }
        }
        return RomUtils.romName.equals(romName);
    }

    /**
     * Starts from ROM_GOOGLE; the first check call below performs detection and every later one
     * reuses the cached romName.
     */
    public static String getRomTypeString(Context context) {
        if (ASMUtils.getInterface("5328213ca02b6d8c7c2882e3de23c4d4",1)!=null) { return (String) ASMUtils.getInterface("5328213ca02b6d8c7c2882e3de23c4d4",1).accessFunc(1, new Object[]{ context }, null);};
        String romType = RomUtils.ROM_GOOGLE;
        // HMOSUtils is consulted before any property probe, so a device it recognises is reported
        // as HARMONY whatever its properties say.
        if(HMOSUtils.isHMOS(context)){
            romType = HARMONY;
        }else if (RomUtils.check(RomUtils.ROM_EMUI)) {
            romType = RomUtils.ROM_EMUI;
        } else if (RomUtils.check(RomUtils.ROM_MIUI)) {
            romType = RomUtils.ROM_MIUI;
        } else if (RomUtils.check(RomUtils.ROM_OPPO)) {
            romType = RomUtils.ROM_OPPO;
        } else if (RomUtils.check(RomUtils.ROM_VIVO)) {
            romType = RomUtils.ROM_VIVO;
        } else if (RomUtils.check(RomUtils.ROM_FLYME)) {
            romType = RomUtils.ROM_FLYME;
        } else if (!RomUtils.check(RomUtils.ROM_GOOGLE)) {
            romType = RomUtils.ROM_UNKNOWN + "_" + RomUtils.romName;
        }
        return romType;
    }
}
