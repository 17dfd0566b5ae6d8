/*
 * Sets up crash, native-crash and ANR capture through XCrash, adds app context to each crash
 * record, and sends heart beats. The constructor drives everything: init stores the provider and
 * client ID, setupCrash installs one shared callback, and then the first heart beat is sent. When
 * a crash happens, the callback appends user, page, device, activity, thread and power details to
 * the tombstone file, then hands the file to CrashLogService, or to CrashReport when no context is
 * held. Two Java crashes within 30 seconds lead to clearing the app's user data. A default
 * uncaught-exception handler wraps whatever handler was already in place and quietly drops a fixed
 * set of known exceptions.
 */
package ctrip.android.crash;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.crash.collectors.ActivityCollector;
import ctrip.android.crash.collectors.ThreadCollector;
import ctrip.android.crash.delivery.CrashLogService;
import ctrip.android.crash.delivery.HeartBeatSender;
import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import xcrash.ICrashCallback2;
import xcrash.JavaCrashHandler;
import xcrash.TombstoneManager;
import xcrash.XCrash;

public class CrashEngine {

    private CrashContextProvider crashContextProvider;
    private HeartBeatSender heartBeatSender;
    private OnCustomCrashCallback onCustomCrashCallback;
    /**
     * Static, so every instance shares it; init overwrites it with the latest client ID.
     */
    public static String clientId = "";

    /**
     * This accessor and the two below let the anonymous callbacks reach this instance's private
     * state through CrashEngine.this.
     */
    public static CrashContextProvider getCrashContextProvider(CrashEngine engine) {
        return engine.crashContextProvider;
    }

    public static String getPageNameOf(CrashEngine engine) {
        return engine.getCurrentPageName();
    }

    public static OnCustomCrashCallback getOnCustomCrashCallback(CrashEngine engine) {
        return engine.onCustomCrashCallback;
    }

    /**
     * 获取当前页面pageCode
     */
    private String getCurrentPageName() {
        // When ASMUtils.getInterface returns an object for this key and index, the call goes to
        // its accessFunc and the body below is skipped; every method here starts with the same
        // check.
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 6) != null) {
            return (String) ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 6).accessFunc(6, new Object[0], this);
        }
        String page = "";
        try {
            Map<String, String> currentPageInfoMap = UBTLogPrivateUtil.getCurrentPageInfo();
            // A null or empty page-info map gives an empty page, so the stored last page name is
            // used instead.
            if (null != currentPageInfoMap && currentPageInfoMap.size() > 0) {
                page = currentPageInfoMap.get("page");
            } else {
                page = "";
            }
            // A missing "page" key also reaches this fallback, because TextUtils.isEmpty treats
            // null as empty.
            if (TextUtils.isEmpty(page) || "undefine".equals(page)) {
                page = CTKVStorage.getInstance().getString("UBTPageInfo", "lastPageName", "");
            }
        } catch (Exception exception) {
            LogUtil.e("CrashEngine", "getCurrentPageName exception.", exception);
        }
        return page;
    }

    /**
     * Construction has side effects: it installs the crash handlers and sends a heart beat.
     */
    public CrashEngine(String clientId, CtripCrashConfig config, CrashContextProvider crashContextProvider) {
        init(clientId, config, crashContextProvider);
    }

    private void init(String clientId, CtripCrashConfig config, CrashContextProvider crashContextProvider) {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 2) != null) {
            ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 2).accessFunc(2, new Object[]{clientId, config, crashContextProvider}, this);
            return;
        }

        // Must be assigned before setupCrash, which reads crashContextProvider straight away and
        // would otherwise throw a NullPointerException.
        this.crashContextProvider = crashContextProvider;
        this.clientId = clientId;
        heartBeatSender = new HeartBeatSender(clientId);
        setupCrash(FoundationContextHolder.getContext());
        LogUtil.e("CTRIP_CRASH", "send crash heart beat");
        // The first heart beat passes false; reportHeartBeat passes true.
        heartBeatSender.sendHeartBeat(false, crashContextProvider);
    }

    private void setupCrash(Context context) {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 5) != null) {
            ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 5).accessFunc(5, new Object[]{context}, this);
            return;
        }

        // Crash capture is always on outside the product environment. In the product environment
        // it follows the provider's switch. ANR capture also requires the main process.
        boolean isEnable = crashContextProvider.isCrashOpen() || !Env.isProductEnv();
        boolean isAnrEnable = AppInfoUtil.isMainProcess(FoundationContextHolder.getContext()) && (crashContextProvider.isANROpen() || !Env.isProductEnv());

        // Returning here skips XCrash, the lifecycle hook and the default-handler wrapper, so
        // nothing below is installed.
        if (context == null || !isEnable) {
            return;
        }

        String clientID = crashContextProvider.getClientID();
        if (!TextUtils.isEmpty(clientID)) {
            // An ID equal to the all-zero string is never saved. The crash callback tries again
            // later if this one is empty or zero.
            if (!"00000000000000000000".equals(clientID)) {
                SharedPreferenceUtil.putString("crash_report_with_clientid", clientID);
            }
        }

        // One instance serves Java, native and ANR crashes. The isNative and isAnr flags tell them
        // apart.
        ICrashCallback2 ICrashCallback2 = new ICrashCallback2() {
            @Override
            public void onCrash(String tombstonePath, String crashType, boolean isNative, boolean isAnr) {
                if (ASMUtils.getInterface("981b6ec07e7a38fecd524b5dbcf9310c", 2) != null) {
                    ASMUtils.getInterface("981b6ec07e7a38fecd524b5dbcf9310c", 2).accessFunc(2, new Object[]{tombstonePath, crashType, new Byte(isNative ? (byte) 1 : (byte) 0), new Byte(isAnr ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // Taken before the slow collection below and used for the 30-second repeat-crash
                // window.
                long now = System.currentTimeMillis();
                StringBuilder extraInfo = new StringBuilder();
                extraInfo.append("\n").append("uID").append(":\n").
                        append(getCrashContextProvider(CrashEngine.this).getUserId()).
                        append("\n\n").append("sourceID").append(":\n").
                        append(getCrashContextProvider(CrashEngine.this).getSourceId()).append("\n");
                // A non-empty provider page ID wins; otherwise getCurrentPageName supplies the
                // name.
                String pageID = getCrashContextProvider(CrashEngine.this).getPageID();
                extraInfo.append("\n").append("pageCode").append(":\n")
                        .append(TextUtils.isEmpty(pageID) ? getPageNameOf(CrashEngine.this) : pageID).append("\n");
                // Requires extData to return a non-null map. Absent keys simply print as "null".
                Map<String, Object> extra = getCrashContextProvider(CrashEngine.this).extData();
                extraInfo.append("\n").append("pageFlow").append(":\n").
                        append(JSON.toJSONString(extra.get("pageFlow"))).append("\n");

                extraInfo.append("\n").append("crnURL").append(":\n").
                        append(extra.get("crnURL")).append("\n");

                extraInfo.append("\n").append("hybridURL").append(":\n").
                        append(extra.get("hybridURL")).append("\n");

                // 仅当有页面崩溃信息的时候加上crashPageInfo
                CTUserPageFlow.PageFlowExtInfo flowExtInfo = CTUserPageFlow.INSTANCE().getCurrentPageFlowExtInfo();
                if (null != flowExtInfo) {
                    extraInfo.append("\n").append("crashPageInfo").append(":\n")
                            .append(JSON.toJSONString(flowExtInfo))
                            .append("\n");
                }

                extraInfo.append("\n").append("extraDeviceInfo").append(":\n").
                        append(JSON.toJSONString(getCrashContextProvider(CrashEngine.this).extDeviceData())).append("\n");
                extraInfo.append("\n").append("activityInfo").append(":\n").
                        append(ActivityCollector.collectActivity(getCrashContextProvider(CrashEngine.this))).append("\n");
                extraInfo.append("\n").append("isForeground").append(":\n").
                        append(getCrashContextProvider(CrashEngine.this).isAppOnForeground()).append("\n");

                extraInfo.append("\n").append("threadStack").append(":\n").
                        append(ThreadCollector.collect()).append("\n");
                // Doze, power-save and interactive states are read at crash time to record the
                // device conditions.
                PowerManager pm = (PowerManager) FoundationContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
                extraInfo.append("\n").append("dozeMode").append(":\n").
                        append(pm.isDeviceIdleMode() + "").append("\n");
                extraInfo.append("\n").append("powerSaveMode").append(":\n").
                        append(pm.isPowerSaveMode() + "").append("\n");
                extraInfo.append("\n").append("deviceInteractive").append(":\n").
                        append(pm.isInteractive() + "").append("\n");

                if (!Env.isProductEnv()) {
                    LogUtil.e("CrashReport", "AppendMoreInfo:\n" + extraInfo.toString());
                }
                // The extra text is written into the tombstone before the upload is started, so
                // the uploaded file contains it.
                TombstoneManager.appendFormatContent(tombstonePath, extraInfo.append("\n\n").toString());
                // If no usable ID existed at setup, the provider is asked again now and a valid
                // result is saved for the report.
                if (TextUtils.isEmpty(clientID)
                        || "00000000000000000000".equals(clientID)) {
                    String clientIdNew = getCrashContextProvider(CrashEngine.this).getClientID();
                    if (null != clientIdNew) {
                        if (!"00000000000000000000".equals(clientIdNew)) {
                            SharedPreferenceUtil.putString("crash_report_with_clientid", clientIdNew);
                        }
                    }
                }
                // With a context, CrashLogService is started with the file path; without one,
                // CrashReport.getInstance().reportCrashNow reports it directly.
                if (null != FoundationContextHolder.context) {
                    Intent intent = new Intent(FoundationContextHolder.context, CrashLogService.class);
                    intent.putExtra("targetCrashFile", tombstonePath);
                    FoundationContextHolder.context.startService(intent);
                } else {
                    CrashReport.getInstance().reportCrashNow(tombstonePath);
                }

                boolean needCleardata = false;
                if (!isAnr) {
                    Map<String, String> tags = new HashMap<>();
                    SharedPreferences sharedPreferences = FoundationContextHolder.getContext().getSharedPreferences("CrashEngine", Context.MODE_PRIVATE);
                    // With the default of -1, the first crash never counts as a repeat. Example:
                    // last = 100000 and now = 120000 gives 20000, which is under 30000, so data is
                    // cleared. The new time is committed synchronously before the check.
                    long lastCrashTimeMills = sharedPreferences.getLong("lastCrashTime", -1);
                    sharedPreferences.edit().putLong("lastCrashTime", now).commit();
                    if (lastCrashTimeMills >= 0 && now - lastCrashTimeMills < 30 * 1000) {
                        needCleardata = true;
                        tags.put("clearData", "true");
                        LogUtil.e("crash happened twice in 30 * 1000 ! clear userData");
                    }
                    tags.put("stacktrace", (isNative ? "Native Crash:\n" : "Java Crash\n") + crashType);
                    LogUtil.e("Crash Report", JSON.toJSONString(tags));
                    UBTLogUtil.logMetric("o_crash_happened", 1, tags);
                    //出现二次崩溃，清理数据
                    if (needCleardata && !CtripCrashManager.isIsAutoTest()) {
                        ActivityManager am = (ActivityManager) FoundationContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                        am.clearApplicationUserData();
                    }
                } else {
                    // ANRs only log their own metric; they neither update lastCrashTime nor clear
                    // data.
                    UBTLogUtil.logMetric("o_anr_happened", 1, null);
                }


                // The provider's listener runs only for non-ANR crashes. Any Throwable it raises
                // is discarded so the remaining steps still run.
                if (!isAnr)
                    if (getCrashContextProvider(CrashEngine.this) != null && getCrashContextProvider(CrashEngine.this).getCrashCatchedListener() != null) {
                        try {
                            getCrashContextProvider(CrashEngine.this).getCrashCatchedListener().cathedCrashCalback();
                        } catch (Throwable throwable) {
                        }
                    }

                // The custom callback gets both crashes and ANRs. Its exceptions are ignored.
                try {
                    if (getOnCustomCrashCallback(CrashEngine.this) != null)
                        getOnCustomCrashCallback(CrashEngine.this).onCrash(isAnr, tombstonePath);
                } catch (Exception e) {
                }


            }

            @Override
            public void onCrash(String logPath, String emergency) {
                // This two-argument variant does nothing beyond the delegation check.
                if (ASMUtils.getInterface("981b6ec07e7a38fecd524b5dbcf9310c", 1) != null) {
                    ASMUtils.getInterface("981b6ec07e7a38fecd524b5dbcf9310c", 1).accessFunc(1, new Object[]{logPath, emergency}, this);
                    return;
                }

            }


        };


        // Thread-name patterns for Java all-thread dumps: the main thread, Binder threads and
        // finalizer threads. At most 10 threads are dumped.
        final String assetNames[] = {
                "^main$",
                "^Binder:.*",
                ".*Finalizer.*"};
        // Java, native and ANR capture each keep up to 10 log files and share the same callback.
        // Logcat capture takes 100 main, 20 system and 20 event lines.
        XCrash.InitParameters initParameters = new XCrash.InitParameters()
                .setAppVersion(AppInfoConfig.getAppVersionName())
                .setClientID(clientID)
                .setAPKBuildID(crashContextProvider.getBuildId())
                .setJavaRethrow(true)
                .setJavaLogCountMax(10)
                .setJavaDumpAllThreadsWhiteList(assetNames)
                .setJavaDumpAllThreadsCountMax(10)
                .setJavaCallback(ICrashCallback2)
                .setNativeRethrow(true)
                .setNativeLogCountMax(10)
                .setNativeDumpAllThreadsWhiteList(new String[]{
                        "^xcrash\\.sample$",
                        "^Signal Catcher$",
                        "^Jit thread pool$",
                        ".*(R|r)ender.*",
                        ".*Chrome.*"
                })
                .setNativeDumpAllThreadsCountMax(10)
                .setNativeCallback(ICrashCallback2)
                .setPlaceholderCountMax(3)
                .setPlaceholderSizeKb(200)
                .setAnrCheckProcessState(false)
                .setAnrRethrow(true)
                .setAnrLogCountMax(10)
                .setAnrCallback(ICrashCallback2)
                .setLogFileMaintainDelayMs(1000)
                .setJavaLogcatEventsLines(20)
                .setJavaLogcatSystemLines(20)
                .setJavaLogcatMainLines(100)
                .setNativeLogcatEventsLines(20)
                .setNativeLogcatSystemLines(20)
                .setNativeLogcatMainLines(100)
                .setAnrLogcatEventsLines(20)
                .setAnrLogcatSystemLines(20)
                .setAnrLogcatMainLines(100);
        // Decided by isAnrEnable above, so ANR capture is only enabled in the main process.
        if (isAnrEnable) {
            initParameters.enableAnrCrashHandler();
        } else {
            initParameters.disableAnrCrashHandler();
        }
        XCrash.init(context, initParameters);

        // Each activity resume in the main process, while capture is enabled, calls
        // reportCrashDelay so that pending crash files get sent.
        if (FoundationContextHolder.getApplication() != null) {
            FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {
                @Override
                public void onActivityResumed(Activity activity) {
                    if (ASMUtils.getInterface("b79671b310e5d2a2dbc5531928486f4b", 1) != null) {
                        ASMUtils.getInterface("b79671b310e5d2a2dbc5531928486f4b", 1).accessFunc(1, new Object[]{activity}, this);
                        return;
                    }

                    if ((getCrashContextProvider(CrashEngine.this).isCrashOpen() || !Env.isProductEnv()) && AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
                        CrashReport.getInstance().reportCrashDelay();
                    }
                }
            });
        }


        // Captured after XCrash.init, so this is whichever handler was the default at that point.
        // Non-ignored exceptions are forwarded to it.
        final Thread.UncaughtExceptionHandler exceptionHander = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (ASMUtils.getInterface("4c178632e97c948fbdcd45d9f4ede3d7", 1) != null) {
                    ASMUtils.getInterface("4c178632e97c948fbdcd45d9f4ede3d7", 1).accessFunc(1, new Object[]{t, e}, this);
                    return;
                }

                // A null Throwable gives an empty trace, which matches none of the text rules.
                String stackTraceString = e == null ? "" : e + "\n" + ThreadCollector.getStackTraceString(e.getStackTrace());
                // Matches a FinalizerWatchdogDaemon timeout, or specific known message fragments
                // in the stack trace text, each needing all of its parts.
                boolean ignore = t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException
                        || stackTraceString.contains("Context.startForegroundService() did not then call Service.startForeground()") && stackTraceString.contains("ctrip.android.view/ctrip.android.pushsdk.PushService")
                        || stackTraceString.contains("Unable to add window") && stackTraceString.contains("is your activity running") && stackTraceString.contains("android.widget.Toast$TN.handleShow")
                        || stackTraceString.contains("com.android.internal.os.BinderInternal$GcWatcher.finalize() timed out after")
                        || stackTraceString.contains("ctrip.android.reactnative.tools.CRNDebugTool$3$3.run")
                        || stackTraceString.contains("android.content.res.AssetManager$AssetInputStream.finalize() timed out after")
                        || getCrashContextProvider(CrashEngine.this).needFilterException(e)
                        ;
                if (ignore) {
                    LogUtil.e("ignore uncaughtException:" + stackTraceString);
                    Map<String, String> tags = new HashMap<String, String>();
                    tags.put("ignoreCrash", stackTraceString);
                    UBTLogUtil.logDevTrace("o_crash_happend_ignore", tags);
                    // An ignored exception kills the process only on the main thread of the main
                    // process. On other threads it is just logged and dropped.
                    if (AppInfoUtil.isMainProcess(FoundationContextHolder.getContext()) && (Looper.getMainLooper().getThread() == t)) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                } else {
                    exceptionHander.uncaughtException(t, e);
                }
            }
        });
    }


    /**
     * Sends a heart beat with true, and only if init got as far as creating the sender and the
     * provider is set.
     */
    public void reportHeartBeat() {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 3) != null) {
            ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (heartBeatSender != null && crashContextProvider != null) {
            heartBeatSender.sendHeartBeat(true, crashContextProvider);
        }
    }

    /**
     * Hands t and e to XCrash's JavaCrashHandler when capture is enabled and returns its result.
     * It returns false when capture is disabled.
     */
    public boolean postException(Thread t, Throwable e) {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 4) != null) {
            return (Boolean) ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 4).accessFunc(4, new Object[]{t, e}, this);
        }

        if (crashContextProvider.isCrashOpen() || !Env.isProductEnv()) {
            return JavaCrashHandler.getInstance().handleException(t, e);
        } else {
            return false;
        }
    }

    /**
     * The callback is read at crash time, so it can be set after construction.
     */
    public void setOnCustomCrashCallback(OnCustomCrashCallback callback) {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 1) != null) {
            ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 1).accessFunc(1, new Object[]{callback}, this);
            return;
        }

        onCustomCrashCallback = callback;
    }

    /**
     * Called with isAnr and the tombstone path after the crash file has been handled.
     */
    public interface OnCustomCrashCallback {
        void onCrash(boolean isAnr, String crashFile);
    }
}
