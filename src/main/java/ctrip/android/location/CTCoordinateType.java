package ctrip.android.location;

/**
 * Coordinate system a CTCoordinate2D is expressed in; getValue is the string logged and sent to
 * services.
 */
public enum CTCoordinateType {
    UNKNOWN("unknown"),
    WGS84("wgs84"),
    GCJ02("gcj02");

    private final String value;

    CTCoordinateType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return value;
    }
}
