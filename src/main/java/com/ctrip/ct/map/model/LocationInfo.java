/*
 * Holds one location result as text latitude, text longitude and a float accuracy. It is built by
 * MGoogleLocationListener, passed to the success callback and logged through toString. Each
 * accessor first checks ASMUtils for a handler under its own index and uses it in place of the
 * field when one exists.
 */
package com.ctrip.ct.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class LocationInfo {
    /**
     * Kept as strings because the listener fills them by string concatenation of doubles.
     */
    private String latitude;
    private String longitude;
    private float accuracy;

    public String getLatitude() {
        return ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 1) != null ? (String) ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 1).accessFunc(1, new Object[0], this) : latitude;
    }

    public void setLatitude(String latitude) {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 2) != null) {
            ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 2).accessFunc(2, new Object[]{latitude}, this);
        } else {
            this.latitude = latitude;
        }
    }

    public String getLongitude() {
        return ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 3) != null ? (String) ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 3).accessFunc(3, new Object[0], this) : longitude;
    }

    public void setLongitude(String longitude) {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 4) != null) {
            ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 4).accessFunc(4, new Object[]{longitude}, this);
        } else {
            this.longitude = longitude;
        }
    }

    public float getAccuracy() {
        // A handler's result is cast to Float and unboxed, so a handler returning any other type
        // throws ClassCastException here.
        return ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 5) != null ? ((Float) ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 5).accessFunc(5, new Object[0], this)).floatValue() : accuracy;
    }

    public void setAccuracy(float accuracy) {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 6) != null) {
            ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 6).accessFunc(6, new Object[]{new Float(accuracy)}, this);
        } else {
            this.accuracy = accuracy;
        }
    }

    @Override
    public String toString() {
        // Reads the fields directly, not the getters, so the output is, for example,
        // LocationInfo{latitude='31.2', longitude='121.4', accuracy=5.0} even when getter handlers
        // exist.
        return ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 7) != null ? (String) ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 7).accessFunc(7, new Object[0], this) : "LocationInfo{latitude='" + this.latitude + "', longitude='" + this.longitude + "', accuracy=" + this.accuracy + '}';
    }
}
