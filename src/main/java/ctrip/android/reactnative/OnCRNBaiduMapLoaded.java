package ctrip.android.reactnative;

/**
 * Implemented by CRN containers that must know when a Baidu map view on the page has loaded.
 */
public interface OnCRNBaiduMapLoaded {
    void onCRNBaiduMapLoaded();
}
