/*
 * Holds three strings, address, city and cityName, and a GPS string array, with getters, setters
 * and a toString. Each method first calls ASMUtils.getInterface with this class's key and its own
 * index. When that returns an object, the call goes to its accessFunc with the index, the
 * arguments as an Object array, and this, and the local field is neither read nor written. The
 * indices pair up per field in declaration order: address 1 and 2, GPS 3 and 4, city 5 and 6,
 * cityName 7 and 8, with toString last at 9.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Arrays;

public class WaitReplyDepartInfo {

    private String address;
    private String[] GPS;
    private String city;
    private String cityName;

    public String getAddress() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 1) != null)
            return (String) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 1).accessFunc(1, new Object[]{}, this);
        return address;
    }

    public String getCity() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 5) != null)
            return (String) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 5).accessFunc(5, new Object[]{}, this);
        return city;
    }

    public String getCityName() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 7) != null)
            return (String) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 7).accessFunc(7, new Object[]{}, this);
        return cityName;
    }

    public String[] getGPS() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 3) != null)
            return (String[]) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 3).accessFunc(3, new Object[]{}, this);
        // The array reference is returned as stored, so a caller who changes its elements changes
        // this object.
        return GPS;
    }

    public void setAddress(String address) {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 2) != null) {
            ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 2).accessFunc(2, new Object[]{address}, this);
            return;
        }
        this.address = address;
    }

    public void setCity(String city) {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 6) != null) {
            ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 6).accessFunc(6, new Object[]{city}, this);
            return;
        }
        this.city = city;
    }

    public void setCityName(String cityName) {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 8) != null) {
            ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 8).accessFunc(8, new Object[]{cityName}, this);
            // Because the method returns here, cityName keeps its previous value when the call is
            // dispatched.
            return;
        }
        this.cityName = cityName;
    }

    public void setGPS(String[] GPS) {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 4) != null) {
            ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 4).accessFunc(4, new Object[]{GPS}, this);
            return;
        }
        this.GPS = GPS;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 9) != null)
            return (String) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 9).accessFunc(9, new Object[]{}, this);
        // Fields print in declaration order; GPS goes through Arrays.toString, which prints a null
        // array as null.
        return "WaitReplyDepartInfo{" +
                "address='" + address + '\'' +
                ", GPS=" + Arrays.toString(GPS) +
                ", city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
