/*
 * Holds the settings of one server entry: public and inner addresses, mip, domain, SIP id and
 * credentials, type, location, a register count, two timing values and a nested SdkTimeConfig. All
 * fourteen fields are public, so other code can read or write them directly, which skips the
 * ASMUtils check that each getter and setter makes first. Accessors come in pairs under one shared
 * key, the getter on an odd index and the setter on the next even one, from sdkTimeConfig at 1/2
 * to lasttime at 27/28. There are no defaults beyond Java's own: strings and sdkTimeConfig start
 * as null, and delaytime and registerCount start at 0.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class SBCServerInfo {

    /**
     * The fields are listed alphabetically, not in accessor order, so an accessor's index cannot
     * be read off the position of its field.
     */
    public String continent;
    public String country;
    public long delaytime;
    public String domain;
    public String innerIp;
    /**
     * lasttime is kept as a String while delaytime is a long; this class never parses or converts
     * between them.
     */
    public String lasttime;
    public String mip;
    public String password;
    public String publicIp;
    /**
     * A plain int with no increment logic here; its value changes only through setRegisterCount or
     * direct field writes.
     */
    public int registerCount;
    /**
     * Held by reference: getSdkTimeConfig returns the very object that was set, so changes made
     * through it are seen by every holder of that object.
     */
    public SdkTimeConfig sdkTimeConfig;
    public String sipId;
    public String type;
    public String uId;


    public SdkTimeConfig getSdkTimeConfig() {
        // When a delegate exists for index 1, its result is cast to SdkTimeConfig and the field is
        // not consulted at all.
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 1) != null) {
            return (SdkTimeConfig) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 1).accessFunc(1, new Object[0], this);
        }
        return this.sdkTimeConfig;
    }

    /**
     * The string getters that follow all use the same pattern: a cast of the delegate's result
     * when one exists, otherwise the raw field, with null passed through unchanged.
     */
    public String getPublicIp() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 3) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 3).accessFunc(3, new Object[0], this);
        }
        return this.publicIp;
    }

    public String getInnerIp() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 5) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 5).accessFunc(5, new Object[0], this);
        }
        return this.innerIp;
    }

    public String getMip() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 7) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 7).accessFunc(7, new Object[0], this);
        }
        return this.mip;
    }

    public String getDomain() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 9) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 9).accessFunc(9, new Object[0], this);
        }
        return this.domain;
    }

    public String getSipId() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 11) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 11).accessFunc(11, new Object[0], this);
        }
        return this.sipId;
    }

    /**
     * The lowercase u in getuId and setuId follows the field name uId; this pair uses indices 13
     * and 14.
     */
    public String getuId() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 13) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 13).accessFunc(13, new Object[0], this);
        }
        return this.uId;
    }

    public String getPassword() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 15) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 15).accessFunc(15, new Object[0], this);
        }
        return this.password;
    }

    public String getType() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 17) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 17).accessFunc(17, new Object[0], this);
        }
        return this.type;
    }

    public int getRegisterCount() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 19) != null) {
            // Unboxed with intValue, so a delegate for index 19 must return a non-null Integer, or
            // this line throws a NullPointerException.
            return ((Integer) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 19).accessFunc(19, new Object[0], this)).intValue();
        }
        return this.registerCount;
    }

    public String getCountry() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 21) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 21).accessFunc(21, new Object[0], this);
        }
        return this.country;
    }

    public String getContinent() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 23) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 23).accessFunc(23, new Object[0], this);
        }
        return this.continent;
    }

    public long getDelaytime() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 25) != null) {
            // Same rule for a long: the delegate for index 25 must return a non-null Long before
            // longValue is called.
            return ((Long) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 25).accessFunc(25, new Object[0], this)).longValue();
        }
        return this.delaytime;
    }

    public String getLasttime() {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 27) != null) {
            return (String) ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 27).accessFunc(27, new Object[0], this);
        }
        return this.lasttime;
    }

    public void setSdkTimeConfig(SdkTimeConfig sdkTimeConfig) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 2) != null) {
            // When a delegate handles the setter, the argument goes as the only element of the
            // Object array and the field keeps its previous value.
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 2).accessFunc(2, new Object[]{sdkTimeConfig}, this);
        } else {
            this.sdkTimeConfig = sdkTimeConfig;
        }
    }

    public void setPublicIp(String publicIp) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 4) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 4).accessFunc(4, new Object[]{publicIp}, this);
        } else {
            this.publicIp = publicIp;
        }
    }

    public void setInnerIp(String innerIp) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 6) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 6).accessFunc(6, new Object[]{innerIp}, this);
        } else {
            this.innerIp = innerIp;
        }
    }

    public void setMip(String mip) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 8) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 8).accessFunc(8, new Object[]{mip}, this);
        } else {
            this.mip = mip;
        }
    }

    public void setDomain(String domain) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 10) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 10).accessFunc(10, new Object[]{domain}, this);
        } else {
            this.domain = domain;
        }
    }

    public void setSipId(String sipId) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 12) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 12).accessFunc(12, new Object[]{sipId}, this);
        } else {
            this.sipId = sipId;
        }
    }

    /**
     * Stores into uId; any later call to getuId without a delegate returns this exact reference.
     */
    public void setuId(String uId) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 14) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 14).accessFunc(14, new Object[]{uId}, this);
        } else {
            this.uId = uId;
        }
    }

    public void setPassword(String password) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 16) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 16).accessFunc(16, new Object[]{password}, this);
        } else {
            this.password = password;
        }
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 18) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 18).accessFunc(18, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public void setRegisterCount(int registerCount) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 20) != null) {
            // The int is boxed with new Integer so it can travel in the Object array to the index
            // 20 delegate.
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 20).accessFunc(20, new Object[]{new Integer(registerCount)}, this);
        } else {
            this.registerCount = registerCount;
        }
    }

    public void setCountry(String country) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 22) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 22).accessFunc(22, new Object[]{country}, this);
        } else {
            this.country = country;
        }
    }

    public void setContinent(String continent) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 24) != null) {
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 24).accessFunc(24, new Object[]{continent}, this);
        } else {
            this.continent = continent;
        }
    }

    public void setDelaytime(long delaytime) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 26) != null) {
            // The long is boxed as a Long for index 26, the matching setter of getDelaytime's
            // index 25.
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 26).accessFunc(26, new Object[]{new Long(delaytime)}, this);
        } else {
            this.delaytime = delaytime;
        }
    }

    public void setLasttime(String lasttime) {
        if (ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 28) != null) {
            // Index 28 is the highest one used under this key; every pair below it is taken, so a
            // new accessor must not reuse any of them.
            ASMUtils.getInterface("d930761005024b99018d2e3acd7957de", 28).accessFunc(28, new Object[]{lasttime}, this);
        } else {
            this.lasttime = lasttime;
        }
    }
}
