package ctrip.android.map.util;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.model.MapType;
import ctrip.geo.convert.AreaType;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;
import ctrip.geo.convert.GeoUtil;

/**
 * Puts coordinates into the datum a map engine draws in: Baidu uses BD09; Google, AutoNavi and
 * Tencent use GCJ02 on the mainland and WGS84 in Taiwan and overseas (GeoConvert keeps overseas
 * points in WGS84 whatever the target).
 */
public class GeoUtils {

    public static GeoType getGeoTypeOfMap(CtripMapLatLng latLng, MapType mapType) {
        if (mapType == MapType.BAIDU) {
            return GeoType.BD09;
        }
        if (latLng != null && GeoUtil.getAreaType(latLng.getLatitude(), latLng.getLongitude()) == AreaType.TAIWAN) {
            return GeoType.WGS84;
        }
        return GeoType.GCJ02;
    }

    /**
     * A copy of latLng in the datum of mapType. A point of unknown datum, an invalid point or a
     * null map type is returned as it is.
     */
    public static CtripMapLatLng convertGeoTypeV2(CtripMapLatLng latLng, MapType mapType) {
        if (latLng == null || mapType == null) {
            return latLng;
        }
        GeoType source = latLng.getCoordinateType();
        if (source == null || source == GeoType.UNKNOWN) {
            return latLng;
        }
        GeoType target = getGeoTypeOfMap(latLng, mapType);
        ConvertResult result = GeoConvert.convertByGeoPoint(latLng.getLatitude(), latLng.getLongitude(), source, target);
        if (result.geoPoint == null) {
            return latLng;
        }
        return new CtripMapLatLng(result.geoPoint.geoType, result.geoPoint.latitude, result.geoPoint.longitude);
    }

    public static CtripMapLatLng convertGeoType(CtripMapLatLng latLng, MapType mapType) {
        return convertGeoTypeV2(latLng, mapType);
    }

    /** Converts the model's coordinate to the datum of the engine behind mapView. */
    public static void convertGeoTypeForModel(Object mapView, CtripMapMarkerModel model) {
        if (model == null || model.mCoordinate == null) {
            return;
        }
        MapType mapType = mapView instanceof CGoogleMapView ? MapType.GOOGLE
                : mapView instanceof CBaiduMapView ? MapType.BAIDU : null;
        if (mapType != null) {
            model.mCoordinate = convertGeoTypeV2(model.mCoordinate, mapType);
        }
    }

    public static void convertGeoTypeForRouteModel(CtripMapRouterModel model, MapType mapType) {
        if (model == null) {
            return;
        }
        model.mStartLatLng = convertGeoTypeV2(model.mStartLatLng, mapType);
        model.mEndLatLng = convertGeoTypeV2(model.mEndLatLng, mapType);
    }

    public static boolean isValidLatLng(double latitude, double longitude) {
        return GeoUtil.isValidGeoPoint(new ctrip.geo.convert.GeoPoint(latitude, longitude, GeoType.UNKNOWN));
    }

    public static boolean isValidLatLng(CtripMapLatLng latLng) {
        return latLng != null && isValidLatLng(latLng.getLatitude(), latLng.getLongitude());
    }
}
