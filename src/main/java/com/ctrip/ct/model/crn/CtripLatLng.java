/*
 * Holds a latitude/longitude pair tagged with its coordinate system. The enum and getLatLngType
 * both map that tag to the standard system codes "bd09", "wgs84" and "gcj02", with COMMON as the
 * fallback.
 */
package com.ctrip.ct.model.crn;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class CtripLatLng {


    public double latitude;
    public double longitude;
    /**
     * Set only by the constructor, when the type is BAIDU; assigning mCTLatLngType later leaves it
     * unchanged.
     */
    public boolean isBaiduLatLng = false;
    public CTLatLngType mCTLatLngType = CTLatLngType.COMMON;

    public enum CTLatLngType {
        COMMON, BAIDU, GPS;

        @Override
        public String toString() {
            IChangeDispatcher redirector = ASMUtils.getInterface("7d8b4fc85d3f7591ff93c9d9ddc3eaa7",3);
            if(null != redirector){
                return (String) redirector.accessFunc(3, new Object[]{}, this);
            }
            // COMMON shares the default branch, so any unlisted constant yields "gcj02".
            switch (this) {
                case BAIDU:
                    return "bd09";
                case GPS:
                    return "wgs84";
                case COMMON:
                default:
                    return "gcj02";
            }
        }
    }

    public CtripLatLng(double latitude, double longitude) {
        this(latitude, longitude, CTLatLngType.COMMON);
    }

    /**
     * True maps to BAIDU and false to COMMON, so GPS cannot be produced through this constructor.
     */
    @Deprecated
    public CtripLatLng(double latitude, double longitude, boolean isBaiduLatlng) {
        this(latitude, longitude, isBaiduLatlng ? CTLatLngType.BAIDU : CTLatLngType.COMMON);
    }

    /**
     * The type is stored as given; a null type makes the switch in getLatLngType throw
     * NullPointerException.
     */
    public CtripLatLng(double latitude, double longitude, CTLatLngType type) {
        this.latitude = latitude;
        this.longitude = longitude;
        mCTLatLngType = type;
        if (mCTLatLngType == CTLatLngType.BAIDU) {
            isBaiduLatLng = true;
        }
    }

    public String getLatLngType() {
        IChangeDispatcher redirector = ASMUtils.getInterface("189cf2ea1cccd6453c854e6ad65f3721",1);
        if(null != redirector){
            return (String) redirector.accessFunc(1, new Object[]{}, this);
        }
        // Returns the same codes as CTLatLngType.toString; for example, a GPS point yields
        // "wgs84".
        switch (mCTLatLngType) {
            case BAIDU:
                return "bd09";
            case GPS:
                return "wgs84";
            case COMMON:
            default:
                return "gcj02";
        }
    }
}
