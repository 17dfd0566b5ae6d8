package ctrip.android.map;

/**
 * Whether the map finished loading.
 */
public interface OnMapLoadedCallback {
    void onMapLoaded();

    void onMapLoadFailed();
}
