/*
 * Stand-in for the xCrash library fork (see ICrashCallback): init and its parameters. Only the
 * Java handler is installed; the native and ANR settings are kept but have no effect here.
 */
package xcrash;

import android.content.Context;

import java.io.File;

public class XCrash {
    private static boolean blockDeviceInfo = false;
    private static boolean initialized = false;

    public static class InitParameters {
        String appVersion;
        String clientID;
        String apkBuildID;
        String logDir;
        boolean javaRethrow = true;
        ICrashCallback javaCallback;
        ICrashCallback nativeCallback;
        ICrashCallback anrCallback;

        public InitParameters setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }
        public InitParameters setClientID(String clientID) { this.clientID = clientID; return this; }
        public InitParameters setAPKBuildID(String apkBuildID) { this.apkBuildID = apkBuildID; return this; }
        public InitParameters setLogDir(String logDir) { this.logDir = logDir; return this; }
        public InitParameters setJavaRethrow(boolean rethrow) { this.javaRethrow = rethrow; return this; }
        public InitParameters setJavaLogCountMax(int max) { return this; }
        public InitParameters setJavaDumpAllThreadsWhiteList(String[] whiteList) { return this; }
        public InitParameters setJavaDumpAllThreadsCountMax(int max) { return this; }
        public InitParameters setJavaCallback(ICrashCallback callback) { this.javaCallback = callback; return this; }
        public InitParameters setNativeRethrow(boolean rethrow) { return this; }
        public InitParameters setNativeLogCountMax(int max) { return this; }
        public InitParameters setNativeDumpAllThreadsWhiteList(String[] whiteList) { return this; }
        public InitParameters setNativeDumpAllThreadsCountMax(int max) { return this; }
        public InitParameters setNativeCallback(ICrashCallback callback) { this.nativeCallback = callback; return this; }
        public InitParameters setPlaceholderCountMax(int max) { return this; }
        public InitParameters setPlaceholderSizeKb(int sizeKb) { return this; }
        public InitParameters setAnrCheckProcessState(boolean check) { return this; }
        public InitParameters setAnrRethrow(boolean rethrow) { return this; }
        public InitParameters setAnrLogCountMax(int max) { return this; }
        public InitParameters setAnrCallback(ICrashCallback callback) { this.anrCallback = callback; return this; }
        public InitParameters setLogFileMaintainDelayMs(int delayMs) { return this; }
        public InitParameters setJavaLogcatEventsLines(int lines) { return this; }
        public InitParameters setJavaLogcatSystemLines(int lines) { return this; }
        public InitParameters setJavaLogcatMainLines(int lines) { return this; }
        public InitParameters setNativeLogcatEventsLines(int lines) { return this; }
        public InitParameters setNativeLogcatSystemLines(int lines) { return this; }
        public InitParameters setNativeLogcatMainLines(int lines) { return this; }
        public InitParameters setAnrLogcatEventsLines(int lines) { return this; }
        public InitParameters setAnrLogcatSystemLines(int lines) { return this; }
        public InitParameters setAnrLogcatMainLines(int lines) { return this; }
        public InitParameters enableAnrCrashHandler() { return this; }
        public InitParameters disableAnrCrashHandler() { return this; }
    }

    /** Installs the Java crash handler (tombstones go to files/tombstones); 0 on success. */
    public static synchronized int init(Context context, InitParameters params) {
        if (initialized || context == null) {
            return initialized ? 0 : -1;
        }
        InitParameters p = params == null ? new InitParameters() : params;
        File dir = p.logDir != null ? new File(p.logDir) : new File(context.getFilesDir(), "tombstones");
        JavaCrashHandler.getInstance().initialize(dir, p.appVersion, p.clientID, p.apkBuildID, p.javaRethrow, p.javaCallback);
        initialized = true;
        return 0;
    }

    /** When set, device details are left out of the tombstones (consent not given yet). */
    public static void setBlockDeviceInfo(boolean block) {
        blockDeviceInfo = block;
    }
}
