package com.ctrip.ubt.mobile.util;

import android.os.AsyncTask;

public class TaskUtils {
    /**
     * Runs the task on the shared pool rather than the serial default executor.
     */
    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
