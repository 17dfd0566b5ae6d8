/*
 * Runs background work on one shared ThreadPoolExecutor, on fresh threads, or on the main looper
 * through a single lazily created Handler. The static initializer builds the executor once,
 * together with its queue and thread factory, so the pool lasts for the whole process. execute
 * feeds the pool, while post and postDelayed go through getMainHandler. Like the other utilities,
 * every method first checks ASMUtils for a replacement and hands the call to accessFunc when one
 * exists.
 */
package com.ctrip.ubt.mobile.util;

import android.os.Handler;
import android.os.Looper;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UBTThreadPool {
    // Core pool: one less than the CPU count, kept between 2 and 4, plus 3 extra threads
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Worked example: 8 CPUs give min(7,4)=4, then max(2,4)=4, plus 3 = 7 core threads. 1 CPU
     * gives min(0,4)=0, raised to 2, so 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4)) + 3;
    /**
     * Twice the CPU count, e.g. 16 on 8 CPUs. With 1 or 2 CPUs this is below the core size, and
     * the constructor call below uses the core size instead.
     */
    private static final int MAXIMUM_POOL_SIZE = (CPU_COUNT * 2);

    /**
     * At zero seconds, threads above the core count end as soon as they go idle. Core threads
     * stay, because core timeout is not enabled.
     */
    private static final int KEEP_ALIVE_SECONDS = 0; // no keep alive.

    private static Handler mainHandler;
    /**
     * No capacity is given, so the deque has no bound and tasks wait here in first-in, first-out
     * order.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingDeque<Runnable>();

    /**
     * An executor that can be used to execute tasks in parallel.
     */
    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Starts at 1 and is shared by every thread this factory makes, so names run
        // "UBTThreadPool #1", "#2" and on. The atomic increment keeps the numbers unique across
        // concurrent calls.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            if (ASMUtils.getInterface("2002043ca0a05f96cf6a632081237c6e", 1) != null) return (Thread) ASMUtils.getInterface("2002043ca0a05f96cf6a632081237c6e", 1).accessFunc(1, new Object[]{r}, this);

            return new Thread(r, "UBTThreadPool #" + mCount.getAndIncrement());
        }
    };

    static {
        // The maximum is the larger size plus one. For example, 8 CPUs give max(16,7)+1 = 17 and 1
        // CPU gives 5+1 = 6, which keeps it at or above the core size as ThreadPoolExecutor
        // requires.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                (MAXIMUM_POOL_SIZE < CORE_POOL_SIZE ? CORE_POOL_SIZE : MAXIMUM_POOL_SIZE) + 1,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                sPoolWorkQueue, sThreadFactory);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    public static void execute(Runnable runnable) {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 1) != null) {
            ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 1).accessFunc(1, new Object[]{runnable}, null);
            return;
        }

        execute(runnable, false);
    }

    /**
     * Runs the task on a new thread with the given priority; out-of-range priorities fall back to 8.
     */
    public static void executeHighPriority(Runnable runnable, int priority) {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 3) != null) {
            ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 3).accessFunc(3, new Object[]{runnable, new Integer(priority)}, null);
            return;
        }

        if (runnable == null) {
            return;
        }

        // Thread.setPriority throws outside 1 to 10, so a value such as 0 or 11 is replaced before
        // the call.
        if (priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY) {
            priority = 8;
        }

        // Each call makes a separate thread with the default name, outside the pool, its queue and
        // its factory.
        Thread t = new Thread(runnable);
        t.setPriority(priority);
        t.start();
    }

    public static Handler getMainHandler() {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 6) != null) return (Handler) ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 6).accessFunc(6, new Object[0], null);

        // Made on first use and then reused. Because it is bound to Looper.getMainLooper, it posts
        // to the main thread no matter which thread calls first.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    public static boolean isMainThread() {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 5) != null) return (Boolean) ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 5).accessFunc(5, new Object[0], null);

        // A thread with no looper gets null from myLooper, so it reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int log() {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 4) != null) return (Integer) ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 4).accessFunc(4, new Object[0], null);

        // Logs nothing: it returns how many tasks are waiting in the queue, not counting the ones
        // running.
        return THREAD_POOL_EXECUTOR.getQueue().size();
    }

    public static void post(Runnable runnable) {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 7) != null) {
            ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 7).accessFunc(7, new Object[]{runnable}, null);
            return;
        }

        getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long duration) {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 8) != null) {
            ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 8).accessFunc(8, new Object[]{runnable, new Long(duration)}, null);
            return;
        }

        getMainHandler().postDelayed(runnable, duration);
    }

    /**
     * The lock is the class itself, so only the hand-off is serialized, not the tasks. When
     * createNewThread is true, the task skips the pool and its queue.
     */
    public static synchronized void execute(final Runnable runnable, boolean createNewThread) {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 2) != null) {
            ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 2).accessFunc(2, new Object[]{runnable, new Byte(createNewThread ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        if (createNewThread) {
            Thread t = new Thread(runnable);
            t.start();
        } else {
            // Starts a new pool thread while fewer than the core size exist, otherwise queues the
            // task in sPoolWorkQueue.
            THREAD_POOL_EXECUTOR.execute(runnable);
        }
    }

}
