package ctrip.android.location;

/**
 * Callbacks of one locate request, in order: the coordinate, then the address and the city (each
 * alone and both together), or a failure. Every callback is optional.
 */
public abstract class CTLocationListener {
    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
    }

    public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
    }

    public void onLocationCtripCity(CTCtripCity ctripCity) {
    }

    public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
    }

    public void onLocationFail(CTLocation.CTLocationFailType failType) {
    }

    /** The same failure with the SDK's diagnostic message, when it sent one. */
    public void onLocationFail(CTLocation.CTLocationFailType failType, DiagnosticMessageModel diagnosticMessage) {
    }
}
