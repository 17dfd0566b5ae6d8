package ctrip.base.ui.videoeditor.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs the video editor's UI work on the main thread, after an optional delay. Tasks given the
 * same non-empty id can be told apart in the queue.
 */
public class VideoEditUiThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runTask(String id, Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        if (id == null || id.length() == 0) {
            HANDLER.postDelayed(task, Math.max(0, delayMillis));
        } else {
            HANDLER.postAtTime(task, id, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
        }
    }
}
