/*
 * Relays this fragment's create, resume, pause, stop and destroy callbacks to a single
 * AdLifecycleListener, each after the framework's own handling has run. A listener set after the
 * fragment is created misses onLifeOnCreate, and callbacks that arrive while no listener is set
 * are dropped.
 */
package ctrip.android.adlib.util;

import androidx.fragment.app.Fragment;

import ctrip.android.adlib.nativead.listener.AdLifecycleListener;

/**
 * An invisible fragment added to the ad's host page so the ad follows the page's lifecycle.
 */
public class AdLifecycleFragment extends Fragment {
    private AdLifecycleListener listener;

    /**
     * Replaces any earlier listener; passing null stops the relaying.
     */
    public void setAdLifeCycleListener(AdLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener != null) listener.onLifeOnCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) listener.onLifeOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) listener.onLifeOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listener != null) listener.onLifeOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) listener.onLifeOnDestroy();
    }
}
