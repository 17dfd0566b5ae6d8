package ctrip.android.location;

/**
 * Holder of the location failure reasons reported through CTLocationListener.onLocationFail.
 */
public class CTLocation {
    public enum CTLocationFailType {
        /** Locating was not allowed to start (permission denied or blocked until consent). */
        CTLocationFailTypeAuthorizationNotStart,
        /** Location services are off. */
        CTLocationFailTypeNotEnabled,
        /** No coordinate could be obtained. */
        CTLocationFailTypeCoordinate,
        /** The coordinate came but the address lookup failed. */
        CTLocationFailTypeGeoAddress,
        /** The coordinate came but the city lookup failed. */
        CTLocationFailTypeCtripCity,
        /** The location SDK refused its key. */
        CTLocationFailTypeKeyError,
        CTLocationFailTypeTimeout,
        /** A Manual locate request was refused. */
        CTLocationFailTypeManualTypeNotAllow,
        /** Locating is off while the app runs in privacy-restricted mode. */
        CTLocationFailTypePrivacyRestrictedMode
    }
}
