/*
 * Holds an address string and a GPS string array, with getters, setters and a toString. Each
 * method first calls ASMUtils.getInterface with this class's key and its own index, and if an
 * object comes back it hands the call to that object's accessFunc and skips the field. Address
 * uses indices 1 and 2, GPS uses 3 and 4, and toString uses 5.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Arrays;

public class WaitReplyArriveInfo {

    private String address;
    private String[] GPS;

    public String getAddress() {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 1) != null)
            return (String) ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 1).accessFunc(1, new Object[]{}, this);
        return address;
    }

    public String[] getGPS() {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 3) != null)
            return (String[]) ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 3).accessFunc(3, new Object[]{}, this);
        // The stored array reference is returned, so the caller and this object share the same
        // elements.
        return GPS;
    }

    public void setAddress(String address) {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 2) != null) {
            ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 2).accessFunc(2, new Object[]{address}, this);
            return;
        }
        this.address = address;
    }

    public void setGPS(String[] GPS) {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 4) != null) {
            ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 4).accessFunc(4, new Object[]{GPS}, this);
            return;
        }
        this.GPS = GPS;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 5) != null)
            return (String) ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 5).accessFunc(5, new Object[]{}, this);
        // Address is printed inside quotes and GPS goes through Arrays.toString, so a null address
        // prints as 'null' in quotes and a null GPS prints as a bare null.
        return "WaitReplyArriveInfo{" +
                "address='" + address + '\'' +
                ", GPS=" + Arrays.toString(GPS) +
                '}';
    }
}
