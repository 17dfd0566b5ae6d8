/*
 * Turns app, device, location, motion, permission-state and network readings into strings for
 * callers, and also provides an emptiness test, a debug-log gate and a root probe. Every method
 * first asks ASMUtils.getInterface for a handler registered under one shared key string and that
 * method's own index. If a handler exists, the call and its arguments go to accessFunc and that
 * result is returned in place of the local body. Otherwise each getter reads one value from
 * AppInfoUtils, DeviceUtils or a model reached through Instance.getInstance(), passes a labelled
 * line to localLog, and folds null into an empty string. Nothing is kept between calls, so the
 * getters can be called in any order.
 */
package ctrip.android.sephone.apiutils.jazz;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.sephone.api.Instance;
import ctrip.android.sephone.apiutils.device.DeviceUtils;

/**
 * All members are static and the only field is a constant, so a result depends only on the source
 * it reads and on whether a handler is registered for that method's index.
 */
public class Utils {

    private static final String sTag = "sophone_Utils";

    /**
     * Handler index 79 receives tag and msg as a two-element array when registered. Otherwise the
     * method returns without doing anything whenever Instance.sIsDebug is false.
     */
    public static void doDebugLog(String tag, String msg) {
        // getInterface is called twice, once to test and once to use. Both calls must carry the
        // same key and index, and that index is repeated as the first accessFunc argument.
        // Changing one of the three numbers without the others sends the call to a different
        // handler.
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 79) != null) {
            ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 79).accessFunc(79, new Object[]{tag, msg}, null);
            return;
        }
        // When Instance.sIsDebug is false the method ends here, so tag and msg are not examined at
        // all.
        if(!Instance.sIsDebug) return;
        if(!isStringEmpty(tag) && isStringEmpty(msg)) {

        }
    }

    /**
     * This sets the pattern for the String getters below: an optional handler, one source read
     * inside try, a labelled log line, then null folded to "". Here the source is
     * AppInfoUtils.Companion.getAppVersion().
     */
    public static String getAppVersion() {
        // A non-null handler replaces the whole body. Its accessFunc result is cast to String and
        // returned as is, so the logging and the empty-string folding below do not apply to it.
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 12) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 12).accessFunc(12, new Object[0], null);
        }
        // str starts empty and is assigned only after the source call returns. A failure inside
        // that call therefore leaves str as "".
        String str = "";
        try {
            String version = AppInfoUtils.Companion.getAppVersion();
            str = version;
            // an empty version is not logged
            if (!isStringEmpty(version)) {
                localLog("getAppVersion:"+version);
            }
        } catch (Exception  e) {
            // Any Exception, including a NullPointerException from a null source, returns "". This
            // holds even when str was already set, for instance when localLog throws a
            // RuntimeException after the version was read.
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            // Errors and other non-Exception Throwables land here. Unlike the Exception branch,
            // this one keeps a value already stored in str, so an Error thrown by localLog after
            // reading "8.3.0" still yields "8.3.0". No Throwable escapes the local path.
            return isStringEmpty(str) ? "" : str;
        }
        // Normal exit returns "" for null or zero-length input and the value unchanged otherwise,
        // e.g. "8.3.0" stays "8.3.0". With the default isStringEmpty the local path never returns
        // null.
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 13 takes over when present. Otherwise the version code comes from AppInfoUtils
     * and is logged even when empty.
     */
    public static String getAppVersionCode() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 13) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 13).accessFunc(13, new Object[0], null);
        }
        String str = "";
        try {
            String version = AppInfoUtils.Companion.getAppVersionCode();
            str = version;
            // A null code is logged as "getAppVersionCode:null" through string concatenation, but
            // the returned value is still folded to "" below.
            localLog("getAppVersionCode:"+version);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 14 answers when registered. Otherwise the text is read through
     * AppInfoUtils.Companion and logged and normalized like the other getters.
     */
    public static String getidfv() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 14) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 14).accessFunc(14, new Object[0], null);
        }
        String str = "";
        try {
            // This read is unguarded before the try's catch branches, so a failure here yields ""
            // rather than an exception to the caller.
            String version = AppInfoUtils.Companion.getUUIDForVendor();
            str = version;
            localLog("getidfv:"+version);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * The value comes from DeviceUtils.Companion with no context argument. A failure inside
     * DeviceUtils surfaces to callers only as an empty result, never as a thrown exception.
     */
    public static String getkernelVersion() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 17) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 17).accessFunc(17, new Object[0], null);
        }
        String str = "";
        try {
            // Whatever text DeviceUtils returns, including surrounding whitespace, is passed
            // through unchanged. Only null and "" are rewritten.
            String kernelVersion = DeviceUtils.Companion.getkernelVersion();
            str = kernelVersion;
            localLog("getkernelVersion:"+kernelVersion);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 15 when registered. Otherwise the result is
     * DeviceUtils.Companion.getROMHost(), logged under the getHostName label.
     */
    public static String getHostName() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 15) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 15).accessFunc(15, new Object[0], null);
        }
        String str = "";
        try {
            // If getROMHost returns null, the log line reads "getHostName:null" and the method
            // returns "".
            String romHost = DeviceUtils.Companion.getROMHost();
            str = romHost;
            localLog("getHostName:"+romHost);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * The bundle name comes from AppInfoUtils. A null source value becomes "", and a value such as
     * "com.example.app" is returned as is.
     */
    public static String getBundleName() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 11) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 11).accessFunc(11, new Object[0], null);
        }
        String str = "";
        try {
            String bundleName = AppInfoUtils.Companion.getBundleName();
            str = bundleName;
            localLog("getBundleName:"+bundleName);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 6 when registered. The local path returns the install path text from
     * AppInfoUtils without trimming or checking it; only null and "" are replaced.
     */
    public static String getAppInstallPath() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 6) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 6).accessFunc(6, new Object[0], null);
        }
        String str = "";
        try {
            String appInstallPath = AppInfoUtils.Companion.getAppInstallPath();
            str = appInstallPath;
            localLog("getAppInstallPath:"+appInstallPath);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 76 when registered. Otherwise the native directory text from AppInfoUtils goes
     * through the same log-then-fold steps as getAppInstallPath.
     */
    public static String getAppNativeDir() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 76) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 76).accessFunc(76, new Object[0], null);
        }
        String str = "";
        try {
            String appNativeDir = AppInfoUtils.Companion.getAppNativeDir();
            str = appNativeDir;
            localLog("getAppNativeDir:"+appNativeDir);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * The install time is returned as whatever text AppInfoUtils produces. This method does no
     * parsing, formatting or unit conversion of the time.
     */
    public static String getFirstInstallTime() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 7) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 7).accessFunc(7, new Object[0], null);
        }
        String str = "";
        try {
            String firstInstallTime = AppInfoUtils.Companion.getFirstInstallTime();
            str = firstInstallTime;
            localLog("getFirstInstallTime:"+firstInstallTime);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 8 when registered. Like getFirstInstallTime, the update time is passed through
     * as text, with null turned into "".
     */
    public static String getLastUpdateTime() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 8) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 8).accessFunc(8, new Object[0], null);
        }
        String str = "";
        try {
            String lastUpdateTime = AppInfoUtils.Companion.getLastUpdateTime();
            str = lastUpdateTime;
            localLog("getLastUpdateTime:"+lastUpdateTime);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 9 when registered. The first-use time comes from AppInfoUtils and is only
     * logged and null-folded here.
     */
    public static String getFirstUseTime() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 9) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 9).accessFunc(9, new Object[0], null);
        }
        String str = "";
        try {
            String firstUseTime = AppInfoUtils.Companion.getFirstUseTime();
            str = firstUseTime;
            localLog("getFirstUseTime:"+firstUseTime);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * The session identifier is produced by AppInfoUtils. This method neither creates nor caches
     * it, so repeated calls return whatever AppInfoUtils returns at each call.
     */
    public static String getUUIDForSession() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 2) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 2).accessFunc(2, new Object[0], null);
        }
        String str = "";
        try {
            String uuidForSession = AppInfoUtils.Companion.getUUIDForSession();
            str = uuidForSession;
            localLog("getUUIDForSession:"+uuidForSession);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 3 when registered. The installation identifier from AppInfoUtils is logged in
     * full by localLog before being returned.
     */
    public static String getUUIDForInstallation() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 3) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 3).accessFunc(3, new Object[0], null);
        }
        String str = "";
        try {
            String uuidForInstallation = AppInfoUtils.Companion.getUUIDForInstallation();
            str = uuidForInstallation;
            localLog("getUUIDForInstallation:"+uuidForInstallation);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 4 when registered. The vendor identifier is read, logged and null-folded with
     * no other processing.
     */
    public static String getUUIDForVendor() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 4) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 4).accessFunc(4, new Object[0], null);
        }
        String str = "";
        try {
            String uuidForVendor = AppInfoUtils.Companion.getUUIDForVendor();
            str = uuidForVendor;
            localLog("getUUIDForVendor:"+uuidForVendor);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 5 when registered. The device identifier follows the same path as the other
     * AppInfoUtils identifiers above.
     */
    public static String getUUIDForDevice() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 5) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 5).accessFunc(5, new Object[0], null);
        }
        String str = "";
        try {
            String uuidForDevice = AppInfoUtils.Companion.getUUIDForDevice();
            str = uuidForDevice;
            localLog("getUUIDForDevice:"+uuidForDevice);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 10 when registered. This is the first AppInfoUtils getter that needs an
     * application context.
     */
    public static String getSystemPhotoUUID() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 10) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 10).accessFunc(10, new Object[0], null);
        }
        String str = "";
        try {
            // The current application is looked up first and handed to AppInfoUtils unchecked. If
            // the lookup itself throws an Exception, the method returns "".
            String systemPhotoUUID = AppInfoUtils.Companion.getSystemPhotoUUID(ApplicationHolder.Companion.getCurrentApplication());
            str = systemPhotoUUID;
            localLog("getSystemPhotoUUID:"+systemPhotoUUID);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 45 when registered. The signature text from AppInfoUtils is logged and
     * returned as is, with null turned into "".
     */
    public static String getSignature() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 45) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 45).accessFunc(45, new Object[0], null);
        }
        String str = "";
        try {
            String signature = AppInfoUtils.Companion.getSignature();
            str = signature;
            localLog("getSignature:"+signature);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 39 when registered. The brightness reading needs the current application as
     * context.
     */
    public static String getScreenBrightness() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 39) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 39).accessFunc(39, new Object[0], null);
        }
        String str = "";
        try {
            // String.valueOf converts the reading to text before the emptiness check, so the final
            // check looks at the converted string rather than the raw reading.
            String brightness = String.valueOf(DeviceUtils.Companion.getScreenBrightness(ApplicationHolder.Companion.getCurrentApplication()));
            str = brightness;
            localLog("getScreenBrightness:"+brightness);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 44 when registered. The time-zone text from DeviceUtils is returned without
     * any conversion.
     */
    public static String getTimeZone() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 44) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 44).accessFunc(44, new Object[0], null);
        }
        String str = "";
        try {
            String timeZone = DeviceUtils.Companion.getTimeZone();
            str = timeZone;
            localLog("getTimeZone:"+timeZone);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 43 when registered. The locale identifier is read from DeviceUtils with no
     * context argument.
     */
    public static String getLocaleIdentifier() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 43) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 43).accessFunc(43, new Object[0], null);
        }
        String str = "";
        try {
            String localeIdentifier = DeviceUtils.Companion.getLocaleIdentifier();
            str = localeIdentifier;
            localLog("getLocaleIdentifier:"+localeIdentifier);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 41 when registered. The total disk space is read without context and converted
     * with String.valueOf.
     */
    public static String getTotalDiskSpace() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 41) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 41).accessFunc(41, new Object[0], null);
        }
        String str = "";
        try {
            // The conversion happens inside the try, so an exception raised while reading or
            // converting yields "".
            String totalDiskSpace = String.valueOf(DeviceUtils.Companion.getTotalDiskSpace());
            str = totalDiskSpace;
            localLog("getTotalDiskSpace:"+totalDiskSpace);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 42 when registered. Unlike the disk-space getters, this one passes the current
     * application to DeviceUtils and receives text directly.
     */
    public static String getTotalMemory() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 42) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 42).accessFunc(42, new Object[0], null);
        }
        String str = "";
        try {
            String totalMemory = DeviceUtils.Companion.getTotalMemory(ApplicationHolder.Companion.getCurrentApplication());
            str = totalMemory;
            localLog("getTotalMemory:"+totalMemory);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 38 when registered. The up-time text is read from DeviceUtils using the
     * current application.
     */
    public static String getUpTime() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 38) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 38).accessFunc(38, new Object[0], null);
        }
        String str = "";
        try {
            String upTime = DeviceUtils.Companion.getUpTime(ApplicationHolder.Companion.getCurrentApplication());
            str = upTime;
            localLog("getUpTime:"+upTime);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 33 when registered. The used-memory figure needs the current application as
     * context.
     */
    public static String getUsedMemory() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 33) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 33).accessFunc(33, new Object[0], null);
        }
        String str = "";
        // usedMemory is declared before the try and initialized to "", but only str decides the
        // result. Both hold the same value once the read succeeds.
        String usedMemory = "";
        try {
            usedMemory = DeviceUtils.Companion.getUsedMemory(ApplicationHolder.Companion.getCurrentApplication());
            str = usedMemory;
            localLog("getUsedMemory:"+usedMemory);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 32 when registered. Free memory is read from DeviceUtils without a context
     * argument.
     */
    public static String getFreeMemory() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 32) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 32).accessFunc(32, new Object[0], null);
        }
        String str = "";
        try {
            String freeMemory = DeviceUtils.Companion.getFreeMemory();
            str = freeMemory;
            localLog("getFreeMemory:"+freeMemory);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 34 when registered. This memory figure is read with the current application,
     * unlike getFreeMemory.
     */
    public static String getWiredMemory() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 34) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 34).accessFunc(34, new Object[0], null);
        }
        String str = "";
        try {
            String wiredMemory = DeviceUtils.Companion.getWiredMemory(ApplicationHolder.Companion.getCurrentApplication());
            str = wiredMemory;
            localLog("getWiredMemory:"+wiredMemory);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 30 when registered. Active memory comes from DeviceUtils without context.
     */
    public static String getActiveMemory() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 30) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 30).accessFunc(30, new Object[0], null);
        }
        String str = "";
        try {
            String activeMemory = DeviceUtils.Companion.getActiveMemory();
            str = activeMemory;
            localLog("getActiveMemory:"+activeMemory);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 31 when registered. Inactive memory uses the same no-context DeviceUtils path
     * as getActiveMemory.
     */
    public static String getInActiveMemory() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 31) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 31).accessFunc(31, new Object[0], null);
        }
        String str = "";
        try {
            String inActiveMemory = DeviceUtils.Companion.getInActiveMemory();
            str = inActiveMemory;
            localLog("getInActiveMemory:"+inActiveMemory);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 22 when registered. The RAM size is read with the current application and
     * returned as text.
     */
    public static String getRamSize() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 22) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 22).accessFunc(22, new Object[0], null);
        }
        String str = "";
        try {
            String ramSize = DeviceUtils.Companion.getRamSize(ApplicationHolder.Companion.getCurrentApplication());
            str = ramSize;
            localLog("getRamSize:"+ramSize);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 28 when registered. Free disk space already arrives as text, so no
     * String.valueOf step is needed, unlike getTotalDiskSpace.
     */
    public static String getFreeDiskSpace() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 28) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 28).accessFunc(28, new Object[0], null);
        }
        String str = "";
        try {
            String freeDiskSpace = DeviceUtils.Companion.getFreeDiskSpace();
            str = freeDiskSpace;
            localLog("getFreeDiskSpace:"+freeDiskSpace);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 29 when registered. The used disk space text is read from DeviceUtils without
     * context.
     */
    public static String getUseDiskSpace() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 29) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 29).accessFunc(29, new Object[0], null);
        }
        String str = "";
        try {
            String useDiskSpace = DeviceUtils.Companion.getUseDiskSpace();
            str = useDiskSpace;
            localLog("getUseDiskSpace:"+useDiskSpace);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 26 when registered. The local value is DeviceUtils.Companion.getDeviceName(),
     * logged under the getMachine label.
     */
    public static String getMachine() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 26) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 26).accessFunc(26, new Object[0], null);
        }
        String str = "";
        try {
            String deviceName = DeviceUtils.Companion.getDeviceName();
            str = deviceName;
            localLog("getMachine:"+deviceName);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 27 when registered. The device model text is read, logged and null-folded.
     */
    public static String getDeviceModel() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 27) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 27).accessFunc(27, new Object[0], null);
        }
        String str = "";
        try {
            String deviceModel = DeviceUtils.Companion.getDeviceModel();
            str = deviceModel;
            localLog("getDeviceModel:"+deviceModel);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 25 when registered. The screen description is read from DeviceUtils using the
     * current application.
     */
    public static String getScreen() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 25) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 25).accessFunc(25, new Object[0], null);
        }
        String str = "";
        try {
            String screen = DeviceUtils.Companion.getScreen(ApplicationHolder.Companion.getCurrentApplication());
            str = screen;
            localLog("getScreen:"+screen);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;

    }

    /**
     * Handler index 23 when registered. The core count is turned into text, e.g. a count of 8
     * becomes "8".
     */
    public static String getCPUCores() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 23) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 23).accessFunc(23, new Object[0], null);
        }
        String str = "";
        try {
            String cpuCores = String.valueOf(DeviceUtils.Companion.getCPUCores());
            str = cpuCores;
            localLog("getCPUCores:"+cpuCores);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 24 when registered. This follows the same String.valueOf path as getCPUCores,
     * but the log label is written as getactiveCpuCount.
     */
    public static String getActiveCpuCount() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 24) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 24).accessFunc(24, new Object[0], null);
        }
        String str = "";
        try {
            String activeCpuCount = String.valueOf(DeviceUtils.Companion.getActiveCpuCount());
            str = activeCpuCount;
            localLog("getactiveCpuCount:"+activeCpuCount);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 21 when registered. The CPU style text from DeviceUtils is returned unchanged.
     */
    public static String getCpuStyle() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 21) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 21).accessFunc(21, new Object[0], null);
        }
        String str = "";
        try {
            String cpuStyle = DeviceUtils.Companion.getCpuStyle();
            str = cpuStyle;
            localLog("getCpuStyle:"+cpuStyle);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 20 when registered. The MAC address text is read with the current application
     * and written in full to the log line.
     */
    public static String getMacAddress() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 20) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 20).accessFunc(20, new Object[0], null);
        }
        String str = "";
        try {
            String macAddress = DeviceUtils.Companion.getMacAddress(ApplicationHolder.Companion.getCurrentApplication());
            str = macAddress;
            localLog("getMacAddress:"+macAddress);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 19 when registered. The OS name is read from DeviceUtils without context.
     */
    public static String getOsName() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 19) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 19).accessFunc(19, new Object[0], null);
        }
        String str = "";
        try {
            String osName = DeviceUtils.Companion.getOsName();
            str = osName;
            localLog("getOsName:"+osName);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 18 when registered. The network node name needs the current application as
     * context.
     */
    public static String getNetNodeName() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 18) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 18).accessFunc(18, new Object[0], null);
        }
        String str = "";
        try {
            String netNodeName = DeviceUtils.Companion.getNetNodeName(ApplicationHolder.Companion.getCurrentApplication());
            str = netNodeName;
            localLog("getNetNodeName:"+netNodeName);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 16 when registered. The system version text comes from DeviceUtils and is
     * null-folded.
     */
    public static String getSystemVersion() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 16) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 16).accessFunc(16, new Object[0], null);
        }
        String str = "";
        try {
            String systemVersion = DeviceUtils.Companion.getSystemVersion();
            str = systemVersion;
            localLog("getSystemVersion:"+systemVersion);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 40 when registered. The volume reading is taken with the current application
     * and converted with String.valueOf.
     */
    public static String getVolume() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 40) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 40).accessFunc(40, new Object[0], null);
        }
        String str = "";
        try {
            String volume = String.valueOf(DeviceUtils.Companion.getVolume(ApplicationHolder.Companion.getCurrentApplication()));
            str = volume;
            // an empty volume is not logged
            if (!isStringEmpty(volume)) {
                localLog("getVolume:"+volume);
            }
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 35 when registered. The app's CPU usage is read with the current application
     * and logged under the label CPUUsageForApp, without the get prefix.
     */
    public static String getCPUUsageForApp() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 35) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 35).accessFunc(35, new Object[0], null);
        }
        String str = "";
        try {
            String cpuUsageForApp = DeviceUtils.Companion.getCPUUsageForApp(ApplicationHolder.Companion.getCurrentApplication());
            str = cpuUsageForApp;
            localLog("CPUUsageForApp:"+cpuUsageForApp);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 36 when registered. The local value comes from
     * DeviceUtils.Companion.getBattery with the current application.
     */
    public static String getBatteryStatus() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 36) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 36).accessFunc(36, new Object[0], null);
        }
        String str = "";
        try {
            String battery = DeviceUtils.Companion.getBattery(ApplicationHolder.Companion.getCurrentApplication());
            str = battery;
            localLog("getBatteryStatus:"+battery);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 37 when registered. The boot time text is read with the current application
     * and returned as is.
     */
    public static String getBootTime() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 37) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 37).accessFunc(37, new Object[0], null);
        }
        String str = "";
        try {
            String bootTime = DeviceUtils.Companion.getBootTime(ApplicationHolder.Companion.getCurrentApplication());
            str = bootTime;
            localLog("getBootTime:"+bootTime);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 59 when registered. This is the first getter backed by the location model,
     * which is reached through the Instance singleton at every call.
     */
    public static String getSpeed() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 59) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 59).accessFunc(59, new Object[0], null);
        }
        String str = "";
        try {
            // The model is fetched fresh each time, so the result is whatever it holds now. If
            // getInstance() or getLocationModel() returns null, the resulting NullPointerException
            // is an Exception and the method returns "".
            String speed = Instance.getInstance().getLocationModel().getSpeed();
            str = speed;
            localLog("getSpeed:"+speed);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;

    }

    /**
     * Handler index 58 when registered. The course value is read from the location model through
     * the same chain as getSpeed.
     */
    public static String getCourse() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 58) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 58).accessFunc(58, new Object[0], null);
        }
        String str = "";
        try {
            String course = Instance.getInstance().getLocationModel().getCourse();
            str = course;
            localLog("getCourse:"+course);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 57 when registered. Vertical accuracy comes from the location model as text.
     */
    public static String getVerticalAccuracy() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 57) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 57).accessFunc(57, new Object[0], null);
        }
        String str = "";
        try {
            String verticalAccuracy = Instance.getInstance().getLocationModel().getVerticalAccuracy();
            str = verticalAccuracy;
            localLog("getVerticalAccuracy:"+verticalAccuracy);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 56 when registered. Horizontal accuracy is read through the same singleton and
     * model chain as the other location getters.
     */
    public static String getHorizontalAccuracy() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 56) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 56).accessFunc(56, new Object[0], null);
        }
        String str = "";
        try {
            String horizontalAccuracy = Instance.getInstance().getLocationModel().getHorizontalAccuracy();
            str = horizontalAccuracy;
            localLog("getHorizontalAccuracy:"+horizontalAccuracy);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 55 when registered. The altitude text is passed through unchanged apart from
     * null folding.
     */
    public static String getAltitude() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 55) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 55).accessFunc(55, new Object[0], null);
        }
        String str = "";
        try {
            String altitude = Instance.getInstance().getLocationModel().getAltitude();
            str = altitude;
            localLog("getAltitude:"+altitude);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 53 when registered. The latitude text is read from the location model and
     * written in full to the log line.
     */
    public static String getLatitude() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 53) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 53).accessFunc(53, new Object[0], null);
        }
        String str = "";
        try {
            String latitude = Instance.getInstance().getLocationModel().getLatitude();
            str = latitude;
            localLog("getLatitude:"+latitude);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 54 when registered. The longitude follows the same path as getLatitude.
     */
    public static String getLongitude() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 54) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 54).accessFunc(54, new Object[0], null);
        }
        String str = "";
        try {
            String longitude = Instance.getInstance().getLocationModel().getLongitude();
            str = longitude;
            localLog("getLongitude:"+longitude);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 60 when registered. The timestamp returned is the location model's own value,
     * not the current time.
     */
    public static String getTimestamp() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 60) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 60).accessFunc(60, new Object[0], null);
        }
        String str = "";
        try {
            String timestamp = Instance.getInstance().getLocationModel().getTimestamp();
            str = timestamp;
            localLog("getTimestamp:"+timestamp);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 62 when registered. The motion model hands back a StringBuilder rather than a
     * String.
     */
    public static String getAccelerationData() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 62) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 62).accessFunc(62, new Object[0], null);
        }
        String str = "";
        try {
            StringBuilder accelerationData = Instance.getInstance().getMotionModel().getAccelerationData();
            // A null builder becomes "" here. Otherwise toString copies the current contents, so
            // later appends to the model's builder do not change the returned text.
            String text = accelerationData == null ? "" : accelerationData.toString();
            str = text;
            localLog("getAccelerationData:"+text);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 61 when registered. Gyro data is read as a StringBuilder from the motion
     * model.
     */
    public static String getGyroData() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 61) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 61).accessFunc(61, new Object[0], null);
        }
        String str = "";
        try {
            StringBuilder gyroData = Instance.getInstance().getMotionModel().getGyroData();
            // A present but empty builder yields "" and still passes the null check below, so it
            // is logged as "getGyroData:".
            String text = gyroData == null ? "" : gyroData.toString();
            str = text;
            // only available gyro data is logged
            if (gyroData != null) {
                localLog("getGyroData:"+text);
            }
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 63 when registered. Steps come from the motion model as a StringBuilder.
     */
    public static String getSteps() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 63) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 63).accessFunc(63, new Object[0], null);
        }
        String str = "";
        try {
            StringBuilder steps = Instance.getInstance().getMotionModel().getSteps();
            // Null becomes "" before logging, so the log line never shows "null" for steps.
            String text = steps == null ? "" : steps.toString();
            str = text;
            localLog("getSteps:"+text);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 64 when registered. This is the first getter reading the auth model; each of
     * these returns that model's stored text for one item.
     */
    public static String getAuthFpr() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 64) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 64).accessFunc(64, new Object[0], null);
        }
        String str = "";
        try {
            // A null auth model, or a null Instance, raises a NullPointerException that the
            // Exception branch turns into "".
            String fpr = Instance.getInstance().getAuthModel().getFpr();
            str = fpr;
            localLog("getAuthFpr:"+fpr);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 65 when registered. The location entry is read from the auth model and logged.
     */
    public static String getAuthLocation() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 65) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 65).accessFunc(65, new Object[0], null);
        }
        String str = "";
        try {
            String location = Instance.getInstance().getAuthModel().getLocation();
            str = location;
            localLog("getAuthLocation:"+location);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 66 when registered. The push entry from the auth model is returned with null
     * folded to "".
     */
    public static String getAuthPush() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 66) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 66).accessFunc(66, new Object[0], null);
        }
        String str = "";
        try {
            String push = Instance.getInstance().getAuthModel().getPush();
            str = push;
            localLog("getAuthPush:"+push);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 67 when registered. The camera entry is read from the auth model with no
     * interpretation here.
     */
    public static String getAuthCamera() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 67) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 67).accessFunc(67, new Object[0], null);
        }
        String str = "";
        try {
            String camera = Instance.getInstance().getAuthModel().getCamera();
            str = camera;
            localLog("getAuthCamera:"+camera);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 68 when registered. The audio entry follows the same auth-model path.
     */
    public static String getAuthAudio() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 68) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 68).accessFunc(68, new Object[0], null);
        }
        String str = "";
        try {
            String audio = Instance.getInstance().getAuthModel().getAudio();
            str = audio;
            localLog("getAuthAudio:"+audio);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 69 when registered. The photo entry is read and logged like the other auth
     * getters.
     */
    public static String getAuthPhoto() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 69) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 69).accessFunc(69, new Object[0], null);
        }
        String str = "";
        try {
            String photo = Instance.getInstance().getAuthModel().getPhoto();
            str = photo;
            localLog("getAuthPhoto:"+photo);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 70 when registered. The address entry comes from the auth model as text.
     */
    public static String getAuthAddress() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 70) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 70).accessFunc(70, new Object[0], null);
        }
        String str = "";
        try {
            String address = Instance.getInstance().getAuthModel().getAddress();
            str = address;
            localLog("getAuthAddress:"+address);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 71 when registered. The calendar entry is read from the auth model.
     */
    public static String getAuthCalendar() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 71) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 71).accessFunc(71, new Object[0], null);
        }
        String str = "";
        try {
            String calendar = Instance.getInstance().getAuthModel().getCalendar();
            str = calendar;
            localLog("getAuthCalendar:"+calendar);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 72 when registered. The remind entry is returned unchanged apart from null
     * folding.
     */
    public static String getAuthRemind() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 72) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 72).accessFunc(72, new Object[0], null);
        }
        String str = "";
        try {
            String remind = Instance.getInstance().getAuthModel().getRemind();
            str = remind;
            localLog("getAuthRemind:"+remind);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 73 when registered. Unlike most auth getters, this one logs only non-empty
     * values.
     */
    public static String getAuthGyro() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 73) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 73).accessFunc(73, new Object[0], null);
        }
        String str = "";
        try {
            String gyro = Instance.getInstance().getAuthModel().getGyro();
            str = gyro;
            // an empty value is not logged
            if (!isStringEmpty(gyro)) {
                localLog("getAuthGyro:"+gyro);
            }
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 74 when registered. The accelerometer entry is logged even when it is null or
     * empty.
     */
    public static String getAuthAccelerometer() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 74) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 74).accessFunc(74, new Object[0], null);
        }
        String str = "";
        try {
            String accelerometer = Instance.getInstance().getAuthModel().getAccelerometer();
            str = accelerometer;
            localLog("getAuthAccelerometer:"+accelerometer);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 75 when registered. The step-counting entry is the last auth-model getter and
     * follows the common path.
     */
    public static String getAuthStepCounting() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 75) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 75).accessFunc(75, new Object[0], null);
        }
        String str = "";
        try {
            String stepCounting = Instance.getInstance().getAuthModel().getStepCounting();
            str = stepCounting;
            localLog("getAuthStepCounting:"+stepCounting);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 51 when registered. This is the first getter backed by the network model,
     * reached through the Instance singleton on each call.
     */
    public static String getNet() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 51) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 51).accessFunc(51, new Object[0], null);
        }
        String str = "";
        try {
            String net = Instance.getInstance().getNetworkModel().getNet();
            str = net;
            localLog("getNet:"+net);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 49 when registered. The VPN entry is read from the network model as text.
     */
    public static String getVpn() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 49) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 49).accessFunc(49, new Object[0], null);
        }
        String str = "";
        try {
            String vpn = Instance.getInstance().getNetworkModel().getVpn();
            str = vpn;
            localLog("getVpn:"+vpn);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 50 when registered. The wifi entry follows the same network-model path.
     */
    public static String getWifi() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 50) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 50).accessFunc(50, new Object[0], null);
        }
        String str = "";
        try {
            String wifi = Instance.getInstance().getNetworkModel().getWifi();
            str = wifi;
            localLog("getWifi:"+wifi);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 48 when registered. The proxy entry is returned with null turned into "".
     */
    public static String getProxy() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 48) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 48).accessFunc(48, new Object[0], null);
        }
        String str = "";
        try {
            String proxy = Instance.getInstance().getNetworkModel().getProxy();
            str = proxy;
            localLog("getProxy:"+proxy);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 47 when registered. The mobile entry is read from the network model and
     * logged.
     */
    public static String getMobile() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 47) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 47).accessFunc(47, new Object[0], null);
        }
        String str = "";
        try {
            String mobile = Instance.getInstance().getNetworkModel().getMobile();
            str = mobile;
            localLog("getMobile:"+mobile);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 46 when registered. The carrier name text is passed through unchanged.
     */
    public static String getCarrierName() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 46) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 46).accessFunc(46, new Object[0], null);
        }
        String str = "";
        try {
            String carrierName = Instance.getInstance().getNetworkModel().getCarrierName();
            str = carrierName;
            localLog("getCarrierName:"+carrierName);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Handler index 52 when registered. The local value comes from the network model's getIP
     * method.
     */
    public static String getIp() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 52) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 52).accessFunc(52, new Object[0], null);
        }
        String str = "";
        try {
            String ip = Instance.getInstance().getNetworkModel().getIP();
            str = ip;
            localLog("getIp:"+ip);
        } catch (Exception e) {
            isStringEmpty("");
            return "";
        } catch (Throwable th) {
            return isStringEmpty(str) ? "" : str;
        }
        return isStringEmpty(str) ? "" : str;
    }

    /**
     * Decides how every getter above folds its result. Because it is itself routed through handler
     * index 1, a registered handler changes the emptiness rule for all of them at once.
     */
    public static boolean isStringEmpty(String str) {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 1) != null) {
            // The handler's result is unboxed with booleanValue, so the handler must return a
            // Boolean; a null result here would throw.
            return ((Boolean) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 1).accessFunc(1, new Object[]{str}, null)).booleanValue();
        }
        // Only null and zero-length strings count as empty. For example "" gives true, while " "
        // (length 1) and "null" give false, so whitespace-only values are returned as they are.
        return str == null || str.length() <= 0;
    }

    /**
     * Every getter calls this after a successful read. Handler index 78, when registered, receives
     * the text and ends the call.
     */
    public static void localLog(String str) {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 78) != null) {
            ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 78).accessFunc(78, new Object[]{str}, null);
            return;
        }
        // Without a handler, the text is examined only when Instance.sIsDebug is true. In any
        // other case the call returns at once.
        if (Instance.sIsDebug) {
            isStringEmpty(str);
        }
    }

    /**
     * Handler index 77 when registered. Otherwise the method reports the outcome of
     * RootCheckUtils.Companion.checkRootMethod2() as "1" or "0".
     */
    public static String rootCheck2() {
        if (ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 77) != null) {
            return (String) ASMUtils.getInterface("781cf15b4f2cca2f0bd549e0f5830459", 77).accessFunc(77, new Object[0], null);
        }
        // "0" is the default, so a check that returns false or throws anything leaves the result
        // at "0".
        String str = "0";
        try {
            if (RootCheckUtils.Companion.checkRootMethod2()) {
                str = "1";
            }
        } catch (Throwable ignored) {
        }
        // The result is one of two fixed strings and skips the isStringEmpty folding that the
        // other getters apply.
        return str;
    }
}
