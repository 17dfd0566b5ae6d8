/*
 * Holds twelve string fields describing a ride: car, route, timing and passenger contact values.
 * The bean is filled through setters and read through getters. Every accessor and toString follows
 * one pattern. It asks ASMUtils.getInterface for a handler keyed by this class's key string and
 * the method's own index. When a handler exists, the whole call goes to its accessFunc with the
 * same index, the arguments in an Object array and this as target. The plain field read or write
 * runs only when no handler exists, and no call order is required.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class CarBaseInfo {
    /**
     * All fields start null and no method checks them, so getters return null and toString prints
     * the text null for any value that was never set.
     */
    private String name;
    private String number;
    private String detail;
    private String contact;
    private String serviceTip;
    private String distance;
    private String time;
    private String spendTime;
    /**
     * passengerTel/passengerInfo and psgTel/psgName are separate fields with separate setters.
     * Writing one pair never updates the other, so callers must fill whichever pair they later
     * read.
     */
    private String passengerTel;
    private String passengerInfo;
    private String psgName;
    private String psgTel;

    public CarBaseInfo() {
    }

    public String getName() {
        // Indices run from 1 to 25 across this class: odd numbers for getters, the next even
        // number for the matching setter, and 25 for toString. Changing a number sends the call to
        // a different handler slot, so each method's index must stay as it is.
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 1) != null) {
            // The handler's Object result is cast to String. A handler must therefore return a
            // String or null, or the cast throws ClassCastException.
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 1).accessFunc(1, new Object[0], this);
        } else {
            // This fallback is reached only when getInterface finds no handler for index 1.
            return this.name;
        }
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 2) != null) {
            // Setters pass their argument wrapped in a one-element Object array. When a handler
            // takes the call, this method does not assign the field, so any store is left to the
            // handler.
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 2).accessFunc(2, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getNumber() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 3) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 3).accessFunc(3, new Object[0], this);
        } else {
            return this.number;
        }
    }

    public void setNumber(String number) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 4) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 4).accessFunc(4, new Object[]{number}, this);
        } else {
            this.number = number;
        }
    }

    public String getDetail() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 5) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 5).accessFunc(5, new Object[0], this);
        } else {
            return this.detail;
        }
    }

    public void setDetail(String detail) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 6) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 6).accessFunc(6, new Object[]{detail}, this);
        } else {
            this.detail = detail;
        }
    }

    public String getContact() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 7) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 7).accessFunc(7, new Object[0], this);
        } else {
            return this.contact;
        }
    }

    public void setContact(String contact) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 8) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 8).accessFunc(8, new Object[]{contact}, this);
        } else {
            this.contact = contact;
        }
    }

    public String getServiceTip() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 9) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 9).accessFunc(9, new Object[0], this);
        } else {
            return this.serviceTip;
        }
    }

    public void setServiceTip(String serviceTip) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 10) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 10).accessFunc(10, new Object[]{serviceTip}, this);
        } else {
            this.serviceTip = serviceTip;
        }
    }

    /**
     * distance, time and spendTime are kept as strings, so no unit or number parsing happens here.
     * On the fallback path, whatever text the setter received comes back unchanged.
     */
    public String getDistance() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 11) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 11).accessFunc(11, new Object[0], this);
        } else {
            return this.distance;
        }
    }

    public void setDistance(String distance) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 12) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 12).accessFunc(12, new Object[]{distance}, this);
        } else {
            this.distance = distance;
        }
    }

    public String getTime() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 13) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 13).accessFunc(13, new Object[0], this);
        } else {
            return this.time;
        }
    }

    public void setTime(String time) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 14) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 14).accessFunc(14, new Object[]{time}, this);
        } else {
            this.time = time;
        }
    }

    public String getSpendTime() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 15) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 15).accessFunc(15, new Object[0], this);
        } else {
            return this.spendTime;
        }
    }

    public void setSpendTime(String spendTime) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 16) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 16).accessFunc(16, new Object[]{spendTime}, this);
        } else {
            this.spendTime = spendTime;
        }
    }

    public String getPassengerTel() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 17) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 17).accessFunc(17, new Object[0], this);
        } else {
            return this.passengerTel;
        }
    }

    public void setPassengerTel(String passengerTel) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 18) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 18).accessFunc(18, new Object[]{passengerTel}, this);
        } else {
            this.passengerTel = passengerTel;
        }
    }

    public String getPassengerInfo() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 19) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 19).accessFunc(19, new Object[0], this);
        } else {
            return this.passengerInfo;
        }
    }

    public void setPassengerInfo(String passengerInfo) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 20) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 20).accessFunc(20, new Object[]{passengerInfo}, this);
        } else {
            this.passengerInfo = passengerInfo;
        }
    }

    public String getPsgName() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 21) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 21).accessFunc(21, new Object[0], this);
        } else {
            return this.psgName;
        }
    }

    public void setPsgName(String psgName) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 22) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 22).accessFunc(22, new Object[]{psgName}, this);
        } else {
            this.psgName = psgName;
        }
    }

    public String getPsgTel() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 23) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 23).accessFunc(23, new Object[0], this);
        } else {
            return this.psgTel;
        }
    }

    public void setPsgTel(String psgTel) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 24) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 24).accessFunc(24, new Object[]{psgTel}, this);
        } else {
            this.psgTel = psgTel;
        }
    }

    public String toString() {
        // toString also defers to a handler, at index 25, before building its own text.
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 25) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 25).accessFunc(25, new Object[0], this);
        } else {
            // String concatenation turns each null field into the text null, and fields appear
            // quoted in declaration order. For example, a fresh instance with only setName("A")
            // yields CarBaseInfo{name='A', number='null', ... }.
            return "CarBaseInfo{name='" + this.name + '\'' + ", number='" + this.number + '\'' + ", detail='" + this.detail + '\'' + ", contact='" + this.contact + '\'' + ", serviceTip='" + this.serviceTip + '\'' + ", distance='" + this.distance + '\'' + ", time='" + this.time + '\'' + ", spendTime='" + this.spendTime + '\'' + ", passengerTel='" + this.passengerTel + '\'' + ", passengerInfo='" + this.passengerInfo + '\'' + ", psgName='" + this.psgName + '\'' + ", psgTel='" + this.psgTel + '\'' + '}';
        }
    }
}
