/*
 * Latitude and longitude pair tagged with the coordinate system the numbers are expressed in. The
 * type enum's toString and getLatLngType each map COMMON to "gcj02", BAIDU to "bd09" and GPS to
 * "wgs84". The two mappings are written separately and must be kept in step.
 */
package ctrip.android.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * instruction : Latitude and longitude
 */

public class CtripLatLng {
    /**
     * Defaults the type to COMMON, so getLatLngType gives "gcj02".
     */
    public CtripLatLng(double latitude, double longitude) {
        this(latitude, longitude, CTLatLngType.COMMON);
    }

    /**
     * 经纬度标识类型
     */
    public enum CTLatLngType {
        COMMON, //国内普通用户，可以为高德或者腾讯经纬度标识 默认值
        BAIDU,  // 百度经纬度标识
        GPS;  //GPS 原始经纬度标识

        @Override
        public String toString() {
            if (ASMUtils.getInterface("b233ad0440d423b8fa8520fa809d4515", 3) != null) {
                return (String) ASMUtils.getInterface("b233ad0440d423b8fa8520fa809d4515", 3).accessFunc(3, new Object[]{}, this);
            }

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

    public double latitude;
    public double longitude;

    /**
     * Kept for callers of the boolean API. It is true only when the constructor received BAIDU,
     * and it is not updated if mCTLatLngType is changed later.
     */
    public boolean isBaiduLatLng = false;

    public CTLatLngType mCTLatLngType = CTLatLngType.COMMON;

    @Deprecated
    public CtripLatLng(double latitude, double longitude, boolean isbaidu) {
        // true maps to BAIDU and false to COMMON, so GPS cannot be expressed through this
        // constructor.
        this(latitude, longitude, isbaidu ? CTLatLngType.BAIDU : CTLatLngType.COMMON);
    }

    /**
     * 创建一个Ctrip经纬度对象
     *
     * @param latitude
     * @param longitude
     * @param CoordinateType
     */
    public CtripLatLng(double latitude, double longitude, CTLatLngType CoordinateType) {
        this.latitude = latitude;
        this.longitude = longitude;
        mCTLatLngType = CoordinateType;

        if (CoordinateType == CTLatLngType.BAIDU) {
            isBaiduLatLng = true;
        }
    }

    public String getLatLngType() {
        if (ASMUtils.getInterface("bfa5353ce20610805c244b0a5810f47d", 1) != null) {
            return (String) ASMUtils.getInterface("bfa5353ce20610805c244b0a5810f47d", 1).accessFunc(1, new Object[]{}, this);
        }

        // A null mCTLatLngType makes this switch throw NullPointerException; the default branch
        // only covers non-null values.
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
