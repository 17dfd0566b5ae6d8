package ctrip.geo.convert;

/**
 * Coordinate systems GeoConvert converts between. getName is the lower-case form the services
 * send and read ("wgs84", "gcj02", "bd09").
 */
public enum GeoType {
    UNKNOWN("unknown"),
    WGS84("wgs84"),
    GCJ02("gcj02"),
    BD09("bd09");

    private final String name;

    GeoType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A number per system, for comparing two types by value.
     */
    public int getValue() {
        return ordinal();
    }
}
