/*
 * Provides a lazily created main-thread Handler for post and postDelayed, and a shared thread pool
 * for background work such as the tracking jobs queued by ADMonitorManager. Each method first
 * forwards its arguments to an ASMUtils handler when one is present, and then skips its own body.
 */
package ctrip.android.adlib.util;

import android.os.Handler;
import android.os.Looper;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ADThreadUtils {

    /**
     * Bound to the main Looper and created on the first getMainHandler call, so posted runnables
     * execute on the UI thread.
     */
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        if (ASMUtils.getInterface("d54e6620ec173753300c86f59d92e2b9", 4) != null) {
            return (Handler) ASMUtils.getInterface("d54e6620ec173753300c86f59d92e2b9", 4).accessFunc(4, new Object[0], null);
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable runnable) {
        if (ASMUtils.getInterface("d54e6620ec173753300c86f59d92e2b9", 2) != null) {
            ASMUtils.getInterface("d54e6620ec173753300c86f59d92e2b9", 2).accessFunc(2, new Object[]{runnable}, null);
            return;
        }
        getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long milliseconds) {
        if (ASMUtils.getInterface("d54e6620ec173753300c86f59d92e2b9", 3) != null) {
            ASMUtils.getInterface("d54e6620ec173753300c86f59d92e2b9", 3).accessFunc(3, new Object[]{runnable, new Long(milliseconds)}, null);
            return;
        }
        getMainHandler().postDelayed(runnable, milliseconds);
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        if (ASMUtils.getInterface("d54e6620ec173753300c86f59d92e2b9", 1) != null) {
            ASMUtils.getInterface("d54e6620ec173753300c86f59d92e2b9", 1).accessFunc(1, new Object[]{runnable}, null);
            return;
        }
        WorkHolder.workService.execute(runnable);
    }

    /**
     * The pool is built when WorkHolder is first used, which is on the first runOnBackgroundThread
     * call that is not forwarded.
     */
    public static class WorkHolder {

        /**
         * ThreadPoolExecutor adds threads beyond the core size only when its queue is full. With
         * an unbounded LinkedBlockingQueue, the pool stays at five threads and further tasks wait
         * in the queue.
         */
        public static ThreadPoolExecutor workService = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                if (ASMUtils.getInterface("b78519c6c099feb5fc80a0a899c8c6b7", 1) != null) {
                    return (Thread) ASMUtils.getInterface("b78519c6c099feb5fc80a0a899c8c6b7", 1).accessFunc(1, new Object[]{r}, this);
                }
                return new Thread(r, "AdThreadUtils workService");
            }
        });

        static {
            // Lets even the five core threads exit after 3 idle seconds, so an idle pool holds no
            // threads.
            workService.allowCoreThreadTimeOut(true);
        }

        private WorkHolder() {

        }
    }
}
