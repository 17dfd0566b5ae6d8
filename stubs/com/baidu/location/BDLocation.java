/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: a location
 * fix as LocationClient reports it. Only the members the app reads.
 */
package com.baidu.location;

/**
 * getLocationDescribe and getCountry always give null here because nothing sets them, whereas the
 * Baidu SDK fills them when the option asks for the location description or the address.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    public static final int LOCATION_WHERE_UNKNOW = 2;
    public static final int LOCATION_WHERE_IN_CN = 1;
    public static final int LOCATION_WHERE_OUT_CN = 0;

    private double latitude;
    private double longitude;
    private float radius;
    private int locType = TypeCriteriaException;
    private String locTypeDescription = "";
    private String locationDescribe;
    private String locationID = "";
    private int locationWhere = LOCATION_WHERE_UNKNOW;
    private String coorType;
    private String country;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public void setLocTypeDescription(String d) { this.locTypeDescription = d; }
    public String getLocationDescribe() { return locationDescribe; }
    public String getLocationID() { return locationID; }
    public void setLocationID(String id) { this.locationID = id; }
    public int getLocationWhere() { return locationWhere; }
    public void setLocationWhere(int where) { this.locationWhere = where; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCountry() { return country; }
}
