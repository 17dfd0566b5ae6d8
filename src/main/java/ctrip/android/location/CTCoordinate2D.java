/*
 * Holds one location fix as public, mutable fields, and both constructors take longitude before
 * latitude. CTLocationUtil clones fixes as it stores and returns them, so clone() is what keeps
 * cached fixes apart from the callers' objects. toJSONObjectForHybrid renders a fix for pages, and
 * toString renders it for logs. Each instance stamps its creation time in milliseconds, and a
 * clone keeps that stamp instead of renewing it.
 */
package ctrip.android.location;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One located coordinate: longitude first in the constructors, as the callers build it, plus the
 * accuracy radius in metres, its coordinate system and where it came from.
 */
public class CTCoordinate2D implements Cloneable, Serializable {
    /** Whether the location SDK placed the fix inside or outside mainland China. */
    public enum WHERE {
        WHERE_UNKNOWN,
        WHERE_IN_CN,
        WHERE_OUT_CN
    }

    public double latitude;
    public double longitude;
    public double accuracy;
    public CTCoordinateType coordinateType = CTCoordinateType.UNKNOWN;
    public String provider;
    public String source;
    public boolean fromCache;
    public WHERE fromWhere = WHERE.WHERE_UNKNOWN;
    /**
     * This is set when the object is built, so a fix made with the empty constructor still carries
     * its creation time.
     */
    public long timestamp = System.currentTimeMillis();

    public CTCoordinate2D() {
    }

    /**
     * Both arguments are plain doubles, so swapping them compiles and silently stores a different
     * point.
     */
    public CTCoordinate2D(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public CTCoordinate2D(double longitude, double latitude, double accuracy) {
        this(longitude, latitude);
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public CTCoordinateType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CTCoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * The class is Cloneable, so super.clone() makes a field-by-field copy. A shallow copy is
     * enough because every field is a primitive, a String or an enum constant.
     */
    @Override
    public CTCoordinate2D clone() {
        try {
            return (CTCoordinate2D) super.clone();
        } catch (CloneNotSupportedException e) {
            CTCoordinate2D copy = new CTCoordinate2D(longitude, latitude, accuracy);
            copy.coordinateType = coordinateType;
            copy.provider = provider;
            copy.source = source;
            copy.fromCache = fromCache;
            copy.fromWhere = fromWhere;
            copy.timestamp = timestamp;
            return copy;
        }
    }

    /**
     * The form the H5 locate bridge hands to pages.
     */
    public JSONObject toJSONObjectForHybrid() {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("accuracy", accuracy);
            // A null coordinate type is sent as the UNKNOWN value instead of throwing.
            json.put("type", (coordinateType == null ? CTCoordinateType.UNKNOWN : coordinateType).getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "CTCoordinate2D{lat=" + latitude + ", lon=" + longitude + ", accuracy=" + accuracy
                + ", type=" + coordinateType + ", provider=" + provider + ", fromCache=" + fromCache + "}";
    }
}
