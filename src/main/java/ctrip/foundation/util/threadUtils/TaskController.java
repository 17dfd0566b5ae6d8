package ctrip.foundation.util.threadUtils;

/**
 * Runs tasks off the caller's thread on the shared background pool.
 */
public class TaskController {

    private static final TaskController INSTANCE = new TaskController();

    public static TaskController get() {
        return INSTANCE;
    }

    public void executeRunnableOnThread(Runnable runnable) {
        ThreadUtils.runOnBackgroundThread(runnable);
    }
}
