package com.ctrip.ct.model.dto;

import java.io.Serializable;

/**
 * A position as the ride services take it: latitude, longitude, the map's coordinate type
 * (mapType) and an optional address text.
 */
public class GpsInfo implements Serializable {

    public double latitude;
    public double longitude;
    public int mapType;
    public String address;

    public GpsInfo(double latitude, double longitude, int mapType, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mapType = mapType;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMapType() {
        return mapType;
    }
}
