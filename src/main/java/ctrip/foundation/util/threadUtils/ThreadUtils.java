/*
 * Sends each Runnable to one of four places: the main looper through one shared Handler that is
 * built on first use, a cached background pool (or the app's proxy once one is set), a four-thread
 * IO pool, or a single scheduled timer thread. Delayed background work waits on the timer thread
 * and is then handed to runOnBackgroundThread, so the proxy is checked when the delay ends, not
 * when the call is made. Delays of zero or less take the undelayed paths.
 */
package ctrip.foundation.util.threadUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the main thread (one shared Handler), on a background pool, on a small IO pool or
 * on a timer thread. Background work goes through the task proxy when the app has set one.
 */
public class ThreadUtils {

    /**
     * Built on first use by getMainHandler; volatile so the double-checked lock hands other
     * threads a fully built Handler.
     */
    private static volatile Handler mainHandler;
    /**
     * Adds a thread whenever no idle one is free; it is used only while no proxy is set.
     */
    private static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool(new NamedFactory("ctrip-bg"));
    /**
     * At most four IO tasks run at once; further ones queue in the order they were submitted.
     */
    private static final ExecutorService ioExecutor = Executors.newFixedThreadPool(4, new NamedFactory("ctrip-io"));
    /**
     * One thread runs every delayed task, so a slow task holds back every later one, including the
     * delayed background hand-offs.
     */
    private static final ScheduledExecutorService timerExecutor = Executors.newSingleThreadScheduledExecutor(new NamedFactory("ctrip-timer"));
    /**
     * Read once into a local per background call, so the null check and the call always use the
     * same proxy even if setTaskProxy runs in between.
     */
    private static volatile TaskHandleProxy taskProxy;

    /**
     * Takes over the running of background tasks (e.g. the app's task pool).
     */
    public interface TaskHandleProxy {
        void proxy(Runnable task);
    }

    /**
     * Passing null sends background work back to backgroundExecutor; tasks already given to the
     * old proxy stay with it.
     */
    public static void setTaskProxy(TaskHandleProxy proxy) {
        taskProxy = proxy;
    }

    public static Handler getMainHandler() {
        // The unsynchronized read skips the lock once the Handler exists; the second check inside
        // the lock stops two racing threads from each building one.
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        // A thread with no looper gets null here and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallback(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            // Runs synchronously, so an exception reaches the caller, unlike the posted path.
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        // A delay of 0 or less runs at once when already on the main thread, instead of queuing
        // behind pending messages.
        if (delayMillis <= 0) {
            runOnUiThread(runnable);
        } else {
            postDelayed(runnable, delayMillis);
        }
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        TaskHandleProxy proxy = taskProxy;
        if (proxy != null) {
            proxy.proxy(runnable);
        } else {
            backgroundExecutor.execute(runnable);
        }
    }

    public static void runOnBackgroundThread(final Runnable runnable, long delayMillis) {
        if (delayMillis <= 0) {
            runOnBackgroundThread(runnable);
            return;
        }
        // The timer only waits: at the end of the delay the task goes to the proxy or the pool, so
        // it never runs on the timer thread. E.g. a 500 ms delay schedules a hop at 500 ms that
        // calls runOnBackgroundThread.
        timerExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                runOnBackgroundThread(runnable);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runOnIOThread(Runnable runnable) {
        ioExecutor.execute(runnable);
    }

    /** Runs on the timer thread after the delay; keep such work short. */
    public static void runOnTimerThread(Runnable runnable, long delayMillis) {
        // Negative delays are clamped to 0, e.g. -50 is scheduled at once.
        timerExecutor.schedule(runnable, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    /** One "at class.method(file:line)" line per stack element. */
    public static String getStackTraceString(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        // A null array gives an empty string.
        if (elements != null) {
            for (StackTraceElement element : elements) {
                sb.append("at ").append(element).append('\n');
            }
        }
        return sb.toString();
    }

    private static class NamedFactory implements ThreadFactory {
        private final String prefix;
        /**
         * One counter per factory, so each pool numbers its threads from 1, e.g. ctrip-io-1 to
         * ctrip-io-4.
         */
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    }
}
