package ctrip.geo.convert;

/**
 * Range and area checks behind GeoConvert.
 */
public class GeoUtil {
    /**
     * A point is valid when both values are finite, latitude is within [-90, 90], longitude within
     * [-180, 180], and it is not the (0, 0) placeholder the SDKs report for "no fix".
     */
    public static boolean isValidGeoPoint(GeoPoint point) {
        if (point == null) {
            return false;
        }
        double lat = point.latitude, lon = point.longitude;
        if (Double.isNaN(lat) || Double.isNaN(lon) || Double.isInfinite(lat) || Double.isInfinite(lon)) {
            return false;
        }
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180) {
            return false;
        }
        return !(lat == 0 && lon == 0);
    }

    /**
     * Taiwan is the island's box; mainland is the box within which the GCJ02 offset applies; every
     * other point is overseas.
     */
    public static AreaType getAreaType(double latitude, double longitude) {
        if (latitude >= 21.8 && latitude <= 25.4 && longitude >= 119.3 && longitude <= 122.1) {
            return AreaType.TAIWAN;
        }
        if (latitude >= 0.8293 && latitude <= 55.8271 && longitude >= 72.004 && longitude <= 137.8347) {
            return AreaType.MAINLAND;
        }
        return AreaType.OVERSEA;
    }
}
