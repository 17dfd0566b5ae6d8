/*
 * Makes the app's visitor identifier and keeps it in ConfigService settings under "UBT_UUID", so
 * later calls return the saved value instead of a new one. Only when a new value is made does
 * generateAndSaveUUID save it and schedule sendNewVidTrace, which reports a debug trace through
 * UBTMobileAgent on the main looper. generateUUID stands apart: it returns a fresh identifier in
 * its plain form and saves nothing.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.eaio.uuid.UUID;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class UUIDUtil {

    private static final String LOG_TAG = "UBTMobileAgent-" + UUIDUtil.class.getSimpleName();

    /**
     * Private, so the class is used only through its static methods.
     */
    private UUIDUtil() {
    }

    /**
     * generate an uuid for the application, or return the one already saved
     */
    public static String generateAndSaveUUID(Context context, boolean createInMainProcess) {
        if (ASMUtils.getInterface("e0203eb81ad768702e457b02a1c36172", 2) != null) return (String) ASMUtils.getInterface("e0203eb81ad768702e457b02a1c36172", 2).accessFunc(2, new Object[]{context, new Byte(createInMainProcess ? (byte) 1 : (byte) 0)}, null);

        if (context == null) {
            return "";
        }
        String key = "UBT_UUID";
        String uuid = ConfigService.getSettings(context, key, "");

        // A blank saved value, such as "  ", counts as missing and is replaced.
        if (uuid == null || uuid.trim().length() <= 0) {
            try {
                //使用eaio UUID库生成UUID
                UUID id = new UUID(context);
                // Removing hyphens and uppercasing turns the 36-character hyphenated form into 32
                // uppercase characters. The fallback below formats the same way.
                uuid = id.toString().replaceAll("-", "").toUpperCase();
            } catch (Throwable e) {
                // Catching Throwable means even errors from the eaio library fall back to
                // java.util.UUID.
                LogCatUtil.e(LOG_TAG, e.getMessage());
                //如果eaio UUID生成失败，通过Java自带的UUID生成。
                uuid = java.util.UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
            } finally {
                // Sits in finally, so the new value is saved and the trace scheduled whichever
                // generator produced it. Both happen only on this first-generation path.
                ConfigService.updateSettings(context, key, uuid);

                sendNewVidTrace(context, createInMainProcess);
            }
        }

        // Returns "" only for a null context, and otherwise a saved or newly made identifier.
        return uuid;
    }

    public static String generateUUID() {
        if (ASMUtils.getInterface("e0203eb81ad768702e457b02a1c36172", 1) != null) return (String) ASMUtils.getInterface("e0203eb81ad768702e457b02a1c36172", 1).accessFunc(1, new Object[0], null);

        UUID id = new UUID();
        // Unlike the saved identifier, this keeps its hyphens and case and is not stored.
        return id.toString();
    }

    public static void sendNewVidTrace(Context context, boolean createInMainProcess) {
        if (ASMUtils.getInterface("e0203eb81ad768702e457b02a1c36172", 3) != null) {
            ASMUtils.getInterface("e0203eb81ad768702e457b02a1c36172", 3).accessFunc(3, new Object[]{context, new Byte(createInMainProcess ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        if (context == null) {
            return;
        }

        // The catch guards only the scheduling. An exception inside run happens later on the main
        // thread and is not caught here.
        try {

            // sent on the main handler after a 6s delay
            UBTThreadPool.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("561271a2dd9276e782d66b44ca4fe9db", 1) != null) {
                        ASMUtils.getInterface("561271a2dd9276e782d66b44ca4fe9db", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    Map<String, String> extras = new HashMap<String, String>();
                    // "1" when createInMainProcess is true, otherwise "0", so the trace records
                    // which process made the identifier.
                    extras.put("InMainProcess", createInMainProcess ? "1" : "0");
                    UBTMobileAgent.getInstance().debugTrace("sdk_app_mobile_visitor_new", extras, null);
                }
            }, 6 * 1000);

        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }
}
