/*
 * Plain holder for a latitude, longitude and timestamp. The fields are public, so code can read
 * and write them directly and bypass the ASMUtils check each accessor makes first. When a handler
 * exists under an accessor's index, its result replaces the field value or the assignment.
 */
package com.ctrip.ct.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class MapLocation {
    /**
     * Public, so direct writes skip setLatitude and any handler registered for it.
     */
    public double latitude;
    public double longitude;
    public long timestamp;

    public long getTimestamp() {
        // A handler's result is cast to Long and unboxed; any other return type throws
        // ClassCastException.
        return ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 1) != null ? ((Long) ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 1).accessFunc(1, new Object[0], this)).longValue() : this.timestamp;
    }

    public double getLatitude() {
        return ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 2) != null ? ((Double) ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 2).accessFunc(2, new Object[0], this)).doubleValue() : this.latitude;
    }

    public void setLatitude(double latitude) {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 3) != null) {
            // Boxes the double so it can travel in the Object[] argument array.
            ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 3).accessFunc(3, new Object[]{new Double(latitude)}, this);
        } else {
            this.latitude = latitude;
        }
    }

    public double getLongitude() {
        return ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 4) != null ? ((Double) ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 4).accessFunc(4, new Object[0], this)).doubleValue() : this.longitude;
    }

    public void setLongitude(double longitude) {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 5) != null) {
            ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 5).accessFunc(5, new Object[]{new Double(longitude)}, this);
        } else {
            this.longitude = longitude;
        }
    }

    public void setTimestamp(long timestamp) {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 6) != null) {
            ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 6).accessFunc(6, new Object[]{new Long(timestamp)}, this);
        } else {
            this.timestamp = timestamp;
        }
    }

    @Override
    public String toString() {
        // Leaves out the timestamp; latitude 31.2 and longitude 121.4 give "latitude:
        // 31.2|longitude:121.4", with no space after the second colon.
        return ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 7) != null ? (String) ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 7).accessFunc(7, new Object[0], this) : "latitude: " + this.latitude + "|" + "longitude:" + this.longitude;
    }
}
