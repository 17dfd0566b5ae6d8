/*
 * Holds three string arrays, car, departure and arrival, with getters, setters and a toString that
 * prints each one with Arrays.toString. Every method first calls ASMUtils.getInterface with this
 * class's key and its own index. When that returns an object, the method passes the index, its
 * arguments packed into an Object array, and this instance to that object's accessFunc, and it
 * returns or ignores the result without touching the field. The indices pair up per field: car
 * uses 1 and 2, departure 3 and 4, arrival 5 and 6, and toString uses 7.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Arrays;

public class SiteInfo {

    private String[] car;
    private String[] departure;
    private String[] arrival;

    public String[] getArrival() {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 5) != null)
            return (String[]) ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 5).accessFunc(5, new Object[]{}, this);
        // The stored array itself is returned, not a copy, so a caller who changes its elements
        // changes this object and what toString prints.
        return arrival;
    }

    public String[] getCar() {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 1) != null)
            return (String[]) ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 1).accessFunc(1, new Object[]{}, this);
        return car;
    }

    public String[] getDeparture() {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 3) != null)
            return (String[]) ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 3).accessFunc(3, new Object[]{}, this);
        return departure;
    }

    public void setArrival(String[] arrival) {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 6) != null) {
            ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 6).accessFunc(6, new Object[]{arrival}, this);
            // On the dispatched path the field keeps its earlier value, so a getter that is not
            // dispatched still returns the old array.
            return;
        }
        this.arrival = arrival;
    }

    public void setCar(String[] car) {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 2) != null) {
            ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 2).accessFunc(2, new Object[]{car}, this);
            return;
        }
        this.car = car;
    }

    public void setDeparture(String[] departure) {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 4) != null) {
            ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 4).accessFunc(4, new Object[]{departure}, this);
            return;
        }
        this.departure = departure;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 7) != null)
            return (String) ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 7).accessFunc(7, new Object[]{}, this);
        // Arrays.toString prints a null array as null, so unset fields show up as car=null and so
        // on instead of throwing.
        return "SiteInfo{" +
                "car=" + Arrays.toString(car) +
                ", departure=" + Arrays.toString(departure) +
                ", arrival=" + Arrays.toString(arrival) +
                '}';
    }
}
