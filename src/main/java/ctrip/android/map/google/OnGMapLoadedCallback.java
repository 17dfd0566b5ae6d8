package ctrip.android.map.google;

/**
 * Whether the Google map page finished loading.
 */
public interface OnGMapLoadedCallback {
    void onMapLoaded();

    void onMapLoadFailed();
}
