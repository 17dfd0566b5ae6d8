/*
 * Holds the process-wide crash reporting state and exposes static entry points over it. init
 * stores the app id and builds the single CrashEngine kept in engine. postException,
 * setOnCustomCrashCallback and swipeCrashSenderBlock forward to that engine. Sender blocking and
 * device-info blocking go to CrashUtils and XCrash, while the auto-test flag is only stored here.
 * Every method first calls ASMUtils.getInterface with this class's fixed key and its own index;
 * when that returns an object, the arguments go to its accessFunc and the body below is skipped.
 */
package ctrip.android.crash;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.crash.utils.CrashUtils;

import xcrash.XCrash;

public class CtripCrashManager {

    /**
     * Null until init runs; the methods that use it check for null and then do nothing or return
     * false.
     */
    public static CrashEngine engine;
    public static String crashAppId = "";

    /**
     * crashAppId is assigned before the CrashEngine is built, so getCrashAppId already returns the
     * new id while the constructor runs.
     */
    public static void init(Context context, String appId, CtripCrashConfig config, CrashContextProvider contextProvider) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 1) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 1).accessFunc(1, new Object[]{context, appId, config, contextProvider}, null);
            return;
        }
        CtripCrashManager.setCrashAppId(appId);
        engine = new CrashEngine(appId, config, contextProvider);
    }

    public static void setCrashAppId(String crashAppId) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 2) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 2).accessFunc(2, new Object[]{crashAppId}, null);
            return;
        }
        CtripCrashManager.crashAppId = crashAppId;
    }

    public static String getCrashAppId() {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 4) != null) {
            return (String) ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 4).accessFunc(4, new Object[]{}, null);
        }
        return crashAppId;
    }


    /**
     * Returns false when init has not run; otherwise returns the engine's result.
     */
    public static boolean postException(Thread thread, Throwable throwable) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 3) != null) {
            return (Boolean) ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 3).accessFunc(3, new Object[]{thread, throwable}, null);
        }
        if (engine != null) {
            return engine.postException(thread, throwable);
        }
        return false;
    }

    public static void setBlockCrashSender(boolean blockCrashSender) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 5) != null) {
            // Booleans are handed to accessFunc as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 5).accessFunc(5, new Object[]{blockCrashSender ? (byte) 1 : (byte) 0}, null);
            return;
        }
        CrashUtils.setBlockCrashSender(blockCrashSender);
    }


    /**
     * Has no effect if called before init, because there is no engine to hold the callback yet, so
     * register it after init.
     */
    public static void setOnCustomCrashCallback(CrashEngine.OnCustomCrashCallback customCallback) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 6) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 6).accessFunc(6, new Object[]{customCallback}, null);
            return;
        }
        if (engine != null) {
            engine.setOnCustomCrashCallback(customCallback);
        }
    }

    public static void swipeCrashSenderBlock() {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 7) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 7).accessFunc(7, new Object[]{}, null);
            return;
        }
        // Blocking is switched on even when no engine exists; only the heartbeat is skipped in
        // that case.
        CrashUtils.setBlockCrashSender(true);
        if (engine != null) {
            engine.reportHeartBeat();
        }
    }

    //是否是自动化测试
    private static boolean isAutoTest = false;

    /**
     * Returns the value last set by setIsAutoTest, or false if it was never called.
     */
    public static boolean isIsAutoTest() {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 8) != null) {
            return (Boolean) ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 8).accessFunc(8, new Object[]{}, null);
        }
        return isAutoTest;
    }

    public static void setIsAutoTest(boolean isTest) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 9) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 9).accessFunc(9, new Object[]{isTest ? (byte) 1 : (byte) 0}, null);
            return;
        }
        isAutoTest = isTest;
    }

    /**
     * Goes straight to XCrash and needs no engine, so it works before init.
     */
    public static void blockDeviceInfo(boolean blockInfo) {
        if (ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 10) != null) {
            ASMUtils.getInterface("bc87542251af0fdb9d4d2992eb4ff6a3", 10).accessFunc(10, new Object[]{blockInfo ? (byte) 1 : (byte) 0}, null);
            return;
        }
        XCrash.setBlockDeviceInfo(blockInfo);
    }


}
