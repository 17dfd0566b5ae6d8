package ctrip.business.crn.newmap.model;

/**
 * A plain latitude/longitude pair from JS (the map's initial centre).
 */
public class SimpleCoordinateV2 {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
