/*
 * Hands Runnables to shared background executors, one per kind of work as the public method names
 * label it, and to the Android main thread. Each public worker method asks a private getter for
 * its executor and calls execute on it. Several kinds share one pool, so their tasks compete for
 * the same threads. Main-thread posting goes through a single lazily created Handler on the main
 * Looper. No call order is required, because the pools come into being when IMExecutors is first
 * touched.
 */
package ctrip.android.imlib.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

// Each method first defers to an installed hotfix patch, if there is one.
public class ThreadUtils {
    /**
     * Assigned on first use by getMainHandler and reused afterwards; internalRunOnUiThread and
     * runOnUiThreadAtFront read this field directly, so they rely on that call having set it.
     */
    private static Handler mainHandler;

    /**
     * Returns the same majorExecutor as getLoadMsgExecutor, so getCovWork and getLoadMsgWork tasks
     * draw from one cached pool.
     */
    private static Executor getCovExecutor() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 18) != null) {
            return (Executor) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 18).accessFunc(18, new Object[0], null);
        }
        return IMExecutors.majorExecutor;
    }

    /**
     * The pool is cached, so tasks may run at the same time and finish in any order; a burst of
     * submissions starts one new thread per task while no thread is idle.
     */
    public static void getCovWork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 10) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 10).accessFunc(10, new Object[]{runnable}, null);
        } else {
            getCovExecutor().execute(runnable);
        }
    }

    /**
     * ioExecutor has exactly one thread, so runOnIO tasks run one at a time, in the order they
     * were submitted.
     */
    private static Executor getIOExecutor() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 23) != null) {
            return (Executor) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 23).accessFunc(23, new Object[0], null);
        }
        return IMExecutors.ioExecutor;
    }

    private static Executor getLoadMsgExecutor() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 19) != null) {
            return (Executor) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 19).accessFunc(19, new Object[0], null);
        }
        return IMExecutors.majorExecutor;
    }

    /**
     * Message-loading tasks can run concurrently with each other and with getCovWork tasks, since
     * both use majorExecutor.
     */
    public static void getLoadMsgWork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 8) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 8).accessFunc(8, new Object[]{runnable}, null);
        } else {
            getLoadMsgExecutor().execute(runnable);
        }
    }

    /**
     * A single login thread serializes loginWork tasks, so one task that blocks holds up every
     * later login task.
     */
    private static Executor getLoginExecutor() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 17) != null) {
            return (Executor) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 17).accessFunc(17, new Object[0], null);
        }
        return IMExecutors.loginExecutor;
    }

    /**
     * The Handler is bound to the main Looper, so whatever is posted through it runs on the UI
     * thread no matter which thread posted it.
     */
    private static Handler getMainHandler() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 1) != null) {
            return (Handler) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 1).accessFunc(1, new Object[0], null);
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Received and sent message work both land on coreExecutor, as getSendMsgExecutor also returns
     * it.
     */
    private static Executor getRecMsgExecutor() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 21) != null) {
            return (Executor) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 21).accessFunc(21, new Object[0], null);
        }
        return IMExecutors.coreExecutor;
    }

    public static void getRecMsgWork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 9) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 9).accessFunc(9, new Object[]{runnable}, null);
        } else {
            getRecMsgExecutor().execute(runnable);
        }
    }

    private static Executor getSendMsgExecutor() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 20) != null) {
            return (Executor) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 20).accessFunc(20, new Object[0], null);
        }
        return IMExecutors.coreExecutor;
    }

    /**
     * tcpExecutor is single-threaded, so tcpWork tasks keep strict submission order and never
     * overlap.
     */
    private static Executor getTCPExecutor() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 16) != null) {
            return (Executor) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 16).accessFunc(16, new Object[0], null);
        }
        return IMExecutors.tcpExecutor;
    }

    /**
     * Both threadWork and runOnNetwork resolve to this getter, so without a patch they submit to
     * the same workExecutor.
     */
    private static Executor getThreadExecutor() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 22) != null) {
            return (Executor) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 22).accessFunc(22, new Object[0], null);
        }
        return IMExecutors.workExecutor;
    }

    /**
     * Unlike the other worker methods, this one bypasses IMExecutors and hands the task to
     * ThreadPoolUtil.
     */
    public static void httpWork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 7) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 7).accessFunc(7, new Object[]{runnable}, null);
        } else {
            ThreadPoolUtil.execute(runnable);
        }
    }

    private static void internalRunOnUiThread(Runnable runnable, long delayMillis) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 2) != null) {
            // The delay is boxed because patch arguments travel in an Object array.
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 2).accessFunc(2, new Object[]{runnable, new Long(delayMillis)}, null);
            return;
        }
        // Called only so that mainHandler gets assigned; if this call were skipped, the field
        // could still be null on the first post and the next line would throw a
        // NullPointerException.
        getMainHandler();
        // Even with a delay of 0 the runnable is enqueued rather than run inline. When
        // runOnUiThread is called from the main thread, it returns before the runnable executes.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static boolean isMainThread() {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 24) != null) {
            return ((Boolean) ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 24).accessFunc(24, new Object[0], null)).booleanValue();
        }
        // myLooper returns null on a thread that never prepared a Looper, so pool threads always
        // get false here.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void loginWork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 15) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 15).accessFunc(15, new Object[]{runnable}, null);
        } else {
            getLoginExecutor().execute(runnable);
        }
    }

    public static void runOnIO(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 13) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 13).accessFunc(13, new Object[]{runnable}, null);
        } else {
            getIOExecutor().execute(runnable);
        }
    }

    /**
     * Shares workExecutor with threadWork; without a patch the two methods behave identically.
     */
    public static void runOnNetwork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 14) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 14).accessFunc(14, new Object[]{runnable}, null);
        } else {
            getThreadExecutor().execute(runnable);
        }
    }

    /**
     * Delegates with a delay of 0, which means the task runs after whatever is already queued on
     * the main thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 3) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 3).accessFunc(3, new Object[]{runnable}, null);
        } else {
            internalRunOnUiThread(runnable, 0);
        }
    }

    public static void runOnUiThreadAtFront(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 5) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 5).accessFunc(5, new Object[]{runnable}, null);
            return;
        }
        getMainHandler();
        // Inserts ahead of messages already waiting. If A was posted with runOnUiThread and B is
        // then posted here before the loop reaches A, B runs first.
        mainHandler.postAtFrontOfQueue(runnable);
    }

    public static void sendMsgWork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 11) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 11).accessFunc(11, new Object[]{runnable}, null);
        } else {
            getSendMsgExecutor().execute(runnable);
        }
    }

    public static void tcpWork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 6) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 6).accessFunc(6, new Object[]{runnable}, null);
        } else {
            getTCPExecutor().execute(runnable);
        }
    }

    public static void threadWork(Runnable runnable) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 12) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 12).accessFunc(12, new Object[]{runnable}, null);
        } else {
            getThreadExecutor().execute(runnable);
        }
    }

    /**
     * The delay is measured on the uptime clock that Handler.postDelayed uses, which stops
     * advancing while the device is in deep sleep.
     */
    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        if (ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 4) != null) {
            ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 4).accessFunc(4, new Object[]{runnable, new Long(delayMillis)}, null);
        } else {
            internalRunOnUiThread(runnable, delayMillis);
        }
    }

    /**
     * All six pools are static fields, so they are created together when this class is first
     * initialized. That first initialization happens the first time a ThreadUtils method selects
     * one of these executors. No code here ever shuts them down.
     */
    public static class IMExecutors {
        private static final String IO_THREAD_NAME = "imlib_io_thread";
        private static final String LOGIN_THREAD_NAME = "imlib_login_thread";
        private static final String TCP_THREAD_NAME = "imlib_tcp_thread";
        /**
         * The cached pool grows without limit and reuses idle threads. Every thread gets the same
         * name, so thread names cannot tell them apart in a thread dump.
         */
        public static ExecutorService coreExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                if (ASMUtils.getInterface("e4d34212e7d05b61b39e4a9733a902e7", 1) != null) {
                    return (Thread) ASMUtils.getInterface("e4d34212e7d05b61b39e4a9733a902e7", 1).accessFunc(1, new Object[]{runnable}, this);
                }
                return new Thread(runnable, "IMThreadUtils coreExecutor");
            }
        });
        /**
         * A single-thread executor replaces its worker with a new thread from this factory when a
         * task throws. The name stays constant across replacements.
         */
        public static Executor ioExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                if (ASMUtils.getInterface("ca46e01f38d3f17cf2eca32c837992ec", 1) != null) {
                    return (Thread) ASMUtils.getInterface("ca46e01f38d3f17cf2eca32c837992ec", 1).accessFunc(1, new Object[]{runnable}, this);
                }
                return new Thread(runnable, IMExecutors.IO_THREAD_NAME);
            }
        });
        /**
         * Same single-thread pattern as ioExecutor, but dedicated to login work.
         */
        public static Executor loginExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                if (ASMUtils.getInterface("c81fcd37a0a8d89a14a94e6fc58f57f0", 1) != null) {
                    return (Thread) ASMUtils.getInterface("c81fcd37a0a8d89a14a94e6fc58f57f0", 1).accessFunc(1, new Object[]{runnable}, this);
                }
                return new Thread(runnable, IMExecutors.LOGIN_THREAD_NAME);
            }
        });
        /**
         * Shared by getCovWork and getLoadMsgWork; it follows the same unbounded, identically
         * named thread pattern as coreExecutor.
         */
        public static ExecutorService majorExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                if (ASMUtils.getInterface("5a13a07795d80077e249ca6e14f1a8d5", 1) != null) {
                    return (Thread) ASMUtils.getInterface("5a13a07795d80077e249ca6e14f1a8d5", 1).accessFunc(1, new Object[]{runnable}, this);
                }
                return new Thread(runnable, "IMThreadUtils majorExecutor");
            }
        });
        /**
         * Gives TCP work a thread of its own, so it is never delayed by IO or login tasks, which
         * run on separate single threads.
         */
        public static Executor tcpExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                if (ASMUtils.getInterface("9a1775dbf3dad2af624f3d7b3d9200fb", 1) != null) {
                    return (Thread) ASMUtils.getInterface("9a1775dbf3dad2af624f3d7b3d9200fb", 1).accessFunc(1, new Object[]{runnable}, this);
                }
                return new Thread(runnable, IMExecutors.TCP_THREAD_NAME);
            }
        });
        /**
         * Backs threadWork and runOnNetwork; it is a cached pool like coreExecutor, with its own
         * thread name.
         */
        public static ExecutorService workExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                if (ASMUtils.getInterface("1ba647ba06c76164cef76daefc34f8b3", 1) != null) {
                    return (Thread) ASMUtils.getInterface("1ba647ba06c76164cef76daefc34f8b3", 1).accessFunc(1, new Object[]{runnable}, this);
                }
                return new Thread(runnable, "IMThreadUtils workExecutor");
            }
        });
    }
}
