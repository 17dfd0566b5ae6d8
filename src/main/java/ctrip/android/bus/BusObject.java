package ctrip.android.bus;

import android.content.Context;

/**
 * A module's entry on the bus: registered under its host (the part before the first "/" of a
 * bizName, or the host of a URL) and asked to run the named job.
 */
public abstract class BusObject {

    /** Receives the result of an asynchronous job: a result code and the job's data. */
    public interface AsyncCallResultListener {
        void asyncCallResult(String resultCode, Object... data);
    }

    private final String host;
    private boolean bundleCreated = false;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public abstract Object doDataJob(Context context, String bizName, Object... params);

    public abstract void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener listener, Object... params);

    public abstract void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener);

    public Object doURLJob(Context context, String url) {
        return null;
    }

    /** Called once when the module is first registered. */
    public void onBundleCreate() {
    }

    /** Runs onBundleCreate the first time only. */
    public synchronized void troogleBundleCreated() {
        if (bundleCreated) {
            return;
        }
        bundleCreated = true;
        onBundleCreate();
    }
}
