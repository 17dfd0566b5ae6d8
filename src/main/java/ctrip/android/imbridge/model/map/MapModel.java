/*
 * A location to show on the map (CTIMMapHelper.showLocation) or the one the user chose.
 */
package ctrip.android.imbridge.model.map;

public class MapModel {

    public double latitude;
    public double longitude;
    public String title;
    public String address;
}
