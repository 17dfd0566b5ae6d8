package ctrip.android.map;

/**
 * One step of a chain of asynchronous steps run one after another: a step calls notifyFinish when
 * its result is in, which starts the next step.
 */
public abstract class SyncTask implements Runnable {
    private SyncTask next;

    public void setNext(SyncTask next) {
        this.next = next;
    }

    public SyncTask next() {
        return next;
    }

    public void notifyFinish() {
        if (next != null) {
            next.run();
        }
    }
}
