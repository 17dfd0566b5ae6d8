/*
 * Keeps one process-wide list of (activity, listener) pairs: register adds a pair, unregister
 * drops every pair holding that listener, and onActivityResult hands a result only to the
 * listeners registered for that same activity instance. Changes to the list are synchronized,
 * while dispatch works on a snapshot, so a listener can unregister itself while it is being
 * called.
 */
package ctrip.base.component;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets code outside an activity (plugins, bridges) receive that activity's onActivityResult:
 * listeners registered for an activity get its results until they unregister.
 */
public class CtripActivityResultManager {

    public interface OnActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    private static final CtripActivityResultManager instance = new CtripActivityResultManager();
    /**
     * Each entry is a two-element array, with the activity at index 0 and the listener at index 1;
     * a pair registered twice is called twice.
     */
    private final List<Object[]> listeners = new ArrayList<>();

    public static CtripActivityResultManager getInstance() {
        return instance;
    }

    public synchronized void register(Activity activity, OnActivityResultListener listener) {
        listeners.add(new Object[]{activity, listener});
    }

    public synchronized void unregister(OnActivityResultListener listener) {
        // Walks backwards so that removing index i does not shift entries that are still to be
        // checked.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[1] == listener) {
                listeners.remove(i);
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Object[] entry : copy) {
            if (entry[0] == activity) {
                ((OnActivityResultListener) entry[1]).onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }
}
