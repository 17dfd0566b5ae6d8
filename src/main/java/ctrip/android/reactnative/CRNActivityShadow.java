package ctrip.android.reactnative;

/**
 * Hooks the app adds to the CRN container activity's lifecycle; the defaults do nothing.
 */
public class CRNActivityShadow {

    public void onCreate(CRNBaseActivity activity) {
    }

    public void onResume(CRNBaseActivity activity) {
    }

    public void onDestroy(CRNBaseActivity activity) {
    }
}
