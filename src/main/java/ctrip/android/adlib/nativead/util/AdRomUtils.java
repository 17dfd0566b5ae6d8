/*
 * Reads a vendor ROM version string by running the getprop shell command. getSystemProperty first
 * calls getRomKey, which chooses a property key from Build.BRAND and stores it in the static
 * KEY_CURRENT_FALG. Huawei and Honor share one key. Other or empty brands keep the generic
 * display-id key. The first line of the command's output is returned, or null on an I/O failure.
 */
package ctrip.android.adlib.nativead.util;

import android.os.Build;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.util.AdStringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AdRomUtils {
    public static final String HW = "Huawei";
    public static final String HN = "HONOR";
    public static final String XM = "XiaoMi";
    public static final String OP = "OPPO";
    public static final String VI = "vivo";

    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_MIUI_CODE = "ro.miui.ui.version.code";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";

    private final static String KEY_OTHER = "ro.build.display.id";

    /**
     * getRomKey writes this field and getSystemProperty reads it right afterwards; its starting
     * value is the generic key.
     */
    private static String KEY_CURRENT_FALG = KEY_OTHER;

    private static void getRomKey() {
        if (ASMUtils.getInterface("721c890bc079bbb126bc4ed7485baebb", 2)!=null) {
            ASMUtils.getInterface("721c890bc079bbb126bc4ed7485baebb", 2).accessFunc(2, new Object[0], null);
            return;
        }
        if (!AdStringUtil.isNotEmpty(Build.BRAND)) {
            return;
        }
        // The match ignores case, so a brand reported as "huawei" or "honor" still selects the
        // EMUI key.
        if (Build.BRAND.equalsIgnoreCase(HW) || Build.BRAND.equalsIgnoreCase(HN)) {
            KEY_CURRENT_FALG = KEY_VERSION_EMUI;
        } else if (Build.BRAND.equalsIgnoreCase(XM)) {
            KEY_CURRENT_FALG = KEY_VERSION_MIUI_CODE;
        } else if (Build.BRAND.equalsIgnoreCase(OP)) {
            KEY_CURRENT_FALG = KEY_VERSION_OPPO;
        } else if (Build.BRAND.equalsIgnoreCase(VI)) {
            KEY_CURRENT_FALG = KEY_VERSION_VIVO;
        }
    }

    public static String getSystemProperty() {
        if (ASMUtils.getInterface("721c890bc079bbb126bc4ed7485baebb", 1)!=null) {
            return (String)ASMUtils.getInterface("721c890bc079bbb126bc4ed7485baebb", 1).accessFunc(1, new Object[0], null);
        }
        BufferedReader input = null;
        try {
            getRomKey();
            Process p = Runtime.getRuntime().exec("getprop " + KEY_CURRENT_FALG);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read; if the command prints nothing, readLine returns
            // null.
            return input.readLine();
        } catch (IOException ex) {
            return null;
        } finally {
            // Closing in finally releases the process stream on both success and failure.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }
}
