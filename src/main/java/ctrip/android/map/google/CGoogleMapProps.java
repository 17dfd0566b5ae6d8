/*
 * Holds the settings for a Google map view as a serializable bean: business type, country code,
 * key list, starting latitude, longitude and zoom, zoom bounds, a language region string and a
 * clear-mode flag. Every accessor first asks ASMUtils.getInterface for a handler, using the shared
 * class string and its own slot number. When a handler comes back, the call goes to its accessFunc
 * with that same number, the arguments boxed in an Object array, and this, and the field is left
 * untouched. Only when no handler comes back does the accessor read or write the field.
 */
package ctrip.android.map.google;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CGoogleMapProps implements Serializable {
    private String mBizType;
    private String mCountryCode;

    /**
     * Null until setGoogleKeys runs; getGoogleKeys returns this same list, so changes a caller
     * makes to it are seen here.
     */
    private ArrayList<String> mGoogleKeys;

    // init position
    private double mInitalLat = 0;
    /**
     * Latitude and longitude both default to 0, so a map built without setting them starts at 0,0.
     */
    private double mInitalLng = 0;
    /**
     * The initial zoom of 18 lies inside the default bounds of 3 to 20, but no setter checks that
     * initial, minimum and maximum stay ordered; setMinZoomLevel(25) leaves the minimum above the
     * maximum.
     */
    private double mInitalZoomLevel = 18;

    private float mMaxZoomLevel = 20;
    private float mMinZoomLevel = 3;

    /**
     * Used until setLanguageReg replaces it.
     */
    private String mLanguageReg = "zh_CN";
    /**
     * Starts false, as an unset Java boolean field does.
     */
    private boolean clearMode;

    public double getInitalLat() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 7) != null) {
            // The handler's result is cast to Double and unboxed, so a null result would throw
            // NullPointerException rather than fall back to the field.
            return (Double) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 7)
                    .accessFunc(7, new Object[0], this);
        } else {
            return this.mInitalLat;
        }
    }

    public CGoogleMapProps setInitalLat(double lat) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 8) != null) {
            // The primitive argument is boxed into a Double so it fits the Object array; each
            // setter passes the same slot number to getInterface and accessFunc.
            return (CGoogleMapProps) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 8)
                    .accessFunc(8, new Object[]{new Double(lat)}, this);
        } else {
            this.mInitalLat = lat;
            // Returning this lets calls chain, for example
            // props.setInitalLat(31.2).setInitalLng(121.5) sets both fields on one object.
            return this;
        }
    }

    public double getInitalLng() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 9) != null) {
            return (Double) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 9)
                    .accessFunc(9, new Object[0], this);
        } else {
            return this.mInitalLng;
        }
    }

    public CGoogleMapProps setInitalLng(double lng) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 10) != null) {
            return (CGoogleMapProps) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 10)
                    .accessFunc(10, new Object[]{new Double(lng)}, this);
        } else {
            this.mInitalLng = lng;
            return this;
        }
    }

    public double getInitalZoomLevel() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 11) != null) {
            return (Double) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 11)
                    .accessFunc(11, new Object[0], this);
        } else {
            return this.mInitalZoomLevel;
        }
    }

    public CGoogleMapProps setInitalZoomLevel(double level) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 12) != null) {
            return (CGoogleMapProps) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 12)
                    .accessFunc(12, new Object[]{new Double(level)}, this);
        } else {
            this.mInitalZoomLevel = level;
            return this;
        }
    }

    public float getMaxZoomLevel() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 13) != null) {
            // The zoom bounds are float, unlike the double initial zoom, so here the handler
            // result is cast to Float.
            return (Float) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 13)
                    .accessFunc(13, new Object[0], this);
        } else {
            return this.mMaxZoomLevel;
        }
    }

    public CGoogleMapProps setMaxZoomLevel(float level) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 14) != null) {
            return (CGoogleMapProps) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 14)
                    .accessFunc(14, new Object[]{new Float(level)}, this);
        } else {
            this.mMaxZoomLevel = level;
            return this;
        }
    }

    public float getMinZoomLevel() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 15) != null) {
            return (Float) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 15)
                    .accessFunc(15, new Object[0], this);
        } else {
            return this.mMinZoomLevel;
        }
    }

    public CGoogleMapProps setMinZoomLevel(float level) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 16) != null) {
            return (CGoogleMapProps) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 16)
                    .accessFunc(16, new Object[]{new Float(level)}, this);
        } else {
            this.mMinZoomLevel = level;
            return this;
        }
    }

    /**
     * Slots are not numbered in source order (biz type, language and keys use 1 to 6), so a new
     * accessor needs a number not already taken in this class.
     */
    public String getBizType() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 1) != null) {
            return (String) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 1)
                    .accessFunc(1, new Object[0], this);
        } else {
            return this.mBizType;
        }
    }

    public void setBizType(String bizType) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 2) != null) {
            // Unlike the position and zoom setters, this returns void, so it cannot be chained.
            ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 2)
                    .accessFunc(2, new Object[]{bizType}, this);
        } else {
            this.mBizType = bizType;
        }
    }

    public String getCountryCode() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 17) != null) {
            return (String) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 17)
                    .accessFunc(17, new Object[0], this);
        } else {
            return this.mCountryCode;
        }
    }

    public void setCountryCode(String countryCode) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 18) != null) {
            ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 18)
                    .accessFunc(18, new Object[]{countryCode}, this);
        } else {
            this.mCountryCode = countryCode;
        }
    }

    public String getLanguageReg() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 3) != null) {
            return (String) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 3)
                    .accessFunc(3, new Object[0], this);
        } else {
            return this.mLanguageReg;
        }
    }

    public void setLanguageReg(String reg) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 4) != null) {
            ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 4)
                    .accessFunc(4, new Object[]{reg}, this);
        } else {
            this.mLanguageReg = reg;
        }
    }

    public ArrayList<String> getGoogleKeys() {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 5) != null) {
            return (ArrayList) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 5)
                    .accessFunc(5, new Object[0], this);
        } else {
            // Hands out the field itself rather than a copy; this is null when no keys were ever
            // set.
            return this.mGoogleKeys;
        }
    }

    public void setGoogleKeys(ArrayList<String> keys) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 6) != null) {
            ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 6)
                    .accessFunc(6, new Object[]{keys}, this);
        } else {
            this.mGoogleKeys = keys;
        }
    }

    public boolean isClearMode() {
        // Written as a conditional expression, but it keeps the same handler-first order as the
        // other getters, with the result cast to Boolean and unboxed.
        return ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 19) != null
                ? (Boolean) ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 19)
                        .accessFunc(19, new Object[0], this)
                : this.clearMode;
    }

    public void setClearMode(boolean clearMode) {
        if (ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 20) != null) {
            ASMUtils.getInterface("c8b07b19f804122e20d64d47c9d6703a", 20)
                    .accessFunc(20, new Object[]{new Byte(clearMode ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.clearMode = clearMode;
        }
    }
}
