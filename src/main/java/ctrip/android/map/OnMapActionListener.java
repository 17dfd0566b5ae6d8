package ctrip.android.map;

/**
 * Finger down and up on the map.
 */
public interface OnMapActionListener {
    void onActionDown();

    void onActionUp();
}
