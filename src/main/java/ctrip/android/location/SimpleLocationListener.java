package ctrip.android.location;

/**
 * Result of a CTSystemLocationClient run.
 */
public interface SimpleLocationListener {
    void onLocationSuccess(CTCoordinate2D coordinate);

    void onLocationFailed();
}
