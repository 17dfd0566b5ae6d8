package ctrip.geo.convert;

/**
 * What GeoConvert returns: the converted point (null on error) and how the conversion went.
 */
public class ConvertResult {
    public enum Result {
        SUCCESS,
        /** The point lies overseas, so it stays WGS84 whatever target was asked for. */
        WARNING_INCORRECT_TARGET_GEOTYPE,
        ERROR_INVALIDATE_GEOPOINT,
        ERROR_INVALIDATE_INPUT_TYPE
    }

    public GeoPoint geoPoint;
    public Result result;
}
