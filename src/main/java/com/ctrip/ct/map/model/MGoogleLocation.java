package com.ctrip.ct.map.model;

import android.location.Location;

/**
 * The last fix of the system (Google) location provider.
 */
public class MGoogleLocation {

    private Location location;

    public void setLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
