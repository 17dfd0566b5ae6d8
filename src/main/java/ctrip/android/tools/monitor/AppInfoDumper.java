package ctrip.android.tools.monitor;

import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;

/**
 * The debug memory / CPU monitor: while it is switched on (a setting that outlives the process),
 * it writes the app's memory use and CPU time to the log every few seconds on its own thread.
 */
public class AppInfoDumper {

    private static final String TAG = "AppInfoDumper";
    private static final String KEY_OPEN = "app_info_dumper_open";
    private static final long INTERVAL_MS = 5000;

    private static final AppInfoDumper instance = new AppInfoDumper();

    private HandlerThread thread;
    private Handler handler;
    private long lastCpuTime;
    private long lastUptime;

    private final Runnable dumpTask = new Runnable() {
        @Override
        public void run() {
            if (!isOpen()) {
                stop();
                return;
            }
            dump();
            Handler h = handler;
            if (h != null) {
                h.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public static AppInfoDumper INSTANCE() {
        return instance;
    }

    public boolean isOpen() {
        return SharedPreferenceUtil.getBoolean(KEY_OPEN, false);
    }

    /** Switches the monitor on or off; switching off stops a running one. */
    public void enableDumper(boolean open) {
        SharedPreferenceUtil.putBoolean(KEY_OPEN, open);
        if (!open) {
            stop();
        }
    }

    /** Starts the periodic dump when the monitor is on and not yet running. */
    public synchronized void startDumperIfNeed() {
        if (!isOpen() || thread != null) {
            return;
        }
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        lastCpuTime = Process.getElapsedCpuTime();
        lastUptime = android.os.SystemClock.uptimeMillis();
        handler.post(dumpTask);
    }

    private synchronized void stop() {
        if (thread != null) {
            handler.removeCallbacks(dumpTask);
            thread.quit();
            thread = null;
            handler = null;
        }
    }

    private void dump() {
        Runtime runtime = Runtime.getRuntime();
        long javaUsedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        long javaMaxKb = runtime.maxMemory() / 1024;
        long nativeKb = Debug.getNativeHeapAllocatedSize() / 1024;
        long cpuTime = Process.getElapsedCpuTime();
        long uptime = android.os.SystemClock.uptimeMillis();
        long wall = uptime - lastUptime;
        // CPU time of the process over the wall time since the last dump, in percent of one core.
        long cpuPercent = wall > 0 ? (cpuTime - lastCpuTime) * 100 / wall : 0;
        lastCpuTime = cpuTime;
        lastUptime = uptime;
        LogUtil.d(TAG, "java heap " + javaUsedKb + "KB / " + javaMaxKb + "KB, native heap " + nativeKb
                + "KB, threads " + Thread.activeCount() + ", cpu " + cpuPercent + "%");
    }
}
