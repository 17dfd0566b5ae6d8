package com.ctrip.ct.map.model;

import com.ctrip.ct.map.common.CorpMapUtils;

import ctrip.android.map.CtripMapLatLng;

/**
 * A point as the corporate services give it: longitude, latitude and the source code of its
 * coordinate system (0/2 GCJ02 or WGS84 by region, 1 BD09, see CorpMapUtils.getGeoSource).
 */
public class CorpMapLatLng {

    private double longitude;
    private double latitude;
    private int source = 1;

    public CorpMapLatLng() {
    }

    public CorpMapLatLng(double longitude, double latitude, int source) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.source = source;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public CtripMapLatLng convert2CtripMapLatLng() {
        return new CtripMapLatLng(CorpMapUtils.getGeoType(source, latitude, longitude), latitude, longitude);
    }
}
