package ctrip.android.map;

/**
 * Result of switching an indoor map's floor.
 */
public interface OnIndoorMapFloorSwitchListener {
    void onSuccess();

    void onError(String message);
}
