/*
 * The user's last located position for the location screens: the map point of a coordinate (GCJ02
 * inside mainland China, WGS84 abroad), and the last one stored.
 */
package ctrip.android.chat.helper.map;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

public class LocationSuccessReceiver {

    public static CtripMapLatLng currentLocation;

    public static CtripMapLatLng getFormatCtripLatlng(double latitude, double longitude) {
        GeoType type = CTLocationUtil.isOverseaLocation(new CTCoordinate2D(longitude, latitude)) ? GeoType.WGS84 : GeoType.GCJ02;
        currentLocation = new CtripMapLatLng(type, latitude, longitude);
        return currentLocation;
    }
}
