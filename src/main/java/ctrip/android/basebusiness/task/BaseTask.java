/*
 * doWork runs the task once. onExcute's result reaches the main thread through a shared
 * main-looper Handler. There the cancelled flag is read again to choose between endExcute and
 * onCancelled, and finished listeners are told after the subclass hook.
 */
package ctrip.android.basebusiness.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * A background task in three steps: preExcute on the calling thread, onExcute on the executor,
 * then endExcute (or onCancelled when cancelled meanwhile) on the main thread. Finished listeners
 * hear completed or cancelled after that.
 */
public abstract class BaseTask<Params, Result> {

    public interface TaskFinishedListener {
        void onCompleted();

        void onCancelled();
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TaskFinishedListener> finishedListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile because cancel may come from any thread while both the worker and the main thread
     * read the flag.
     */
    private volatile boolean cancelled = false;

    public abstract void preExcute();

    public abstract Result onExcute(Params... params);

    public abstract void endExcute(Result resultData);

    public abstract void onCancelled();

    public void addTaskFinishedListener(TaskFinishedListener listener) {
        if (listener != null) {
            finishedListeners.add(listener);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @SafeVarargs
    public final void doWork(Executor executor, final Params... params) {
        preExcute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A cancel before the worker starts skips onExcute. A cancel during onExcute does
                // not stop it, but its result is then dropped on the main thread.
                final Result result = cancelled ? null : onExcute(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read again here, so a cancel after onExcute returned but before this
                        // runs still leads to onCancelled instead of endExcute.
                        if (cancelled) {
                            onCancelled();
                            for (TaskFinishedListener listener : finishedListeners) {
                                listener.onCancelled();
                            }
                        } else {
                            endExcute(result);
                            for (TaskFinishedListener listener : finishedListeners) {
                                listener.onCompleted();
                            }
                        }
                    }
                });
            }
        });
    }
}
