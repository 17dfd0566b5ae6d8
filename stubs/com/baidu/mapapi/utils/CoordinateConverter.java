/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

/** Converts a GPS (WGS84) or COMMON (GCJ02) point to BD09 with the app's own GeoConvert. */
public class CoordinateConverter {
    public enum CoordType {
        GPS,
        COMMON
    }

    private CoordType from = CoordType.GPS;
    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public LatLng convert() {
        if (source == null) {
            return null;
        }
        ConvertResult r = GeoConvert.convertByGeoPoint(source.latitude, source.longitude,
                from == CoordType.GPS ? GeoType.WGS84 : GeoType.GCJ02, GeoType.BD09);
        return r.geoPoint == null ? source : new LatLng(r.geoPoint.latitude, r.geoPoint.longitude);
    }
}
