package ctrip.android.adlib.nativead.listener;

/**
 * Lifecycle of the page that hosts an ad.
 */
public interface AdLifecycleListener {
    void onLifeOnCreate();

    void onLifeOnResume();

    void onLifeOnPause();

    void onLifeOnStop();

    void onLifeOnDestroy();
}
