package ctrip.android.basebusiness.task;

/** A Runnable run as a SimpleTask on the task pool. */
public class RunnableSimpleTask extends SimpleTask {
    private final Runnable runnable;

    public RunnableSimpleTask(Runnable runnable) {
        super(0);
        this.runnable = runnable;
    }

    @Override
    public void onExcute() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
