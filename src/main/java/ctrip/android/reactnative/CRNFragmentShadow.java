package ctrip.android.reactnative;

/**
 * Hooks the app adds to the CRN fragment's lifecycle; the defaults do nothing.
 */
public class CRNFragmentShadow {

    public void onCreateView(CRNBaseFragment fragment) {
    }

    public void onStart(CRNBaseFragment fragment) {
    }

    public void onStop(CRNBaseFragment fragment) {
    }
}
