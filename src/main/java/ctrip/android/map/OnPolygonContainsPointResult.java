package ctrip.android.map;

/**
 * Whether a polygon contains a point, or why it could not be told.
 */
public interface OnPolygonContainsPointResult {
    void onResult(boolean contains);

    void onFail(String message);
}
