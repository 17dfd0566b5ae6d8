package ctrip.geo.convert;

/**
 * Where a point lies, as far as the choice of coordinate system goes.
 */
public enum AreaType {
    MAINLAND,
    TAIWAN,
    OVERSEA
}
