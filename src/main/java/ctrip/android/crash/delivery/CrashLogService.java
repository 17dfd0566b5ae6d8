/*
 * A one-shot background service that uploads crash reports when it is started. Each start command
 * looks for a crash-file path in the intent: with a path it reports that file at once, without one
 * it asks CrashReport for a delayed report, and then the service stops itself. Every lifecycle
 * method first asks ASMUtils for a replacement for its key and index. If one is returned, the call
 * is forwarded there and the local body is skipped.
 */
package ctrip.android.crash.delivery;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.crash.CrashReport;
import ctrip.android.crash.utils.CrashUtils;
import ctrip.foundation.util.LogUtil;

public class CrashLogService extends Service {
    /**
     * Intent extra key for the path of the crash file to report. Senders put it on the intent and
     * onStartCommand reads it back.
     */
    public static final String CRASH_FILE_PATH = "targetCrashFile";
    /**
     * Public static reference time, initially -1. onStartCommand logs the milliseconds elapsed
     * since it.
     */
    public static long startTime = -1;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 1) != null) {
            return (IBinder) ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 1)
                    .accessFunc(1, new Object[]{intent}, this);
        }
        // Unless replaced, the service cannot be bound and works only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        if (ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 2) != null) {
            ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 4) != null) {
            ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 3) != null) {
            return (Integer) ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 3)
                    .accessFunc(3, new Object[]{intent, new Integer(flags), new Integer(startId)}, this);
        }
        // Elapsed milliseconds between startTime and this start command, logged for timing.
        LogUtil.e(CrashUtils.CRASH_TAG, "NimbusCrash-CrashLogService log time:" +
                (System.currentTimeMillis() - startTime));
        try {
            String crashFilePath = intent.getStringExtra(CRASH_FILE_PATH);
            // A start intent without the extra means no specific file was named, so the report is
            // deferred. With a path, that file is reported immediately.
            if (crashFilePath == null) {
                CrashReport.getInstance().reportCrashDelay();
            } else {
                CrashReport.getInstance().reportCrashNow(crashFilePath);
            }
        } catch (Exception e) {
            // Any exception from reading the intent or reporting is logged and swallowed, so the
            // service still reaches stopSelf.
            LogUtil.e(CrashUtils.CRASH_TAG, "NimbusCrash-error when check to upload", e);
        }
        // Each start handles one request and ends the service. A later report needs a new start
        // intent.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
