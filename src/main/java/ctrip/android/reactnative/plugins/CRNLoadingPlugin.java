package ctrip.android.reactnative.plugins;

/**
 * Core plugin "Loading" of CRN pages. The mask and loading views themselves are drawn by the
 * app's CRNConfig UI adapter, which receives ProgressParams and tells the page through
 * OnMaskBackCallback when the user pressed back on the mask.
 */
public class CRNLoadingPlugin implements CRNPlugin {

    public static class ProgressParams {
        public String message;
        public boolean cancelable;
        public long delayMillis;
    }

    public interface OnMaskBackCallback {
        void onMaskBack();
    }

    @Override
    public String getPluginName() {
        return "Loading";
    }
}
