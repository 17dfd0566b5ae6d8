/*
 * A place near a point on the map (or found by a search): its name, address, position and the
 * coordinate system of that position.
 */
package ctrip.android.chat.helper.map;

import ctrip.geo.convert.GeoType;

public class POIInfo {
    public String title;
    public String subTitle;
    public double latitude;
    public double longitude;
    public GeoType from = GeoType.GCJ02;
}
