package ctrip.geo.convert;

/**
 * The map SDK a coordinate came from; GeoConvert.convertByMap infers the source coordinate system
 * from it.
 */
public enum MapType {
    Baidu,
    Amap,
    Google
}
