/*
 * A latitude/longitude pair tagged with the datum it belongs to. The type is COMMON, BAIDU or GPS,
 * and it maps to the codes "gcj02", "bd09" and "wgs84" through both the enum's toString and
 * getLatLngType. All constructors funnel into the typed one, which also sets the legacy
 * isBaiduLatLng flag.
 */
package ctrip.business.map;

import com.hotfix.patchdispatcher.ASMUtils;

public class CtripLatLng {
    /**
     * Set to true only by the constructor for the BAIDU type and never cleared. Because the fields
     * are public, later writes can make it disagree with mCTLatLngType.
     */
    public boolean isBaiduLatLng = false;
    public CTLatLngType mCTLatLngType = CTLatLngType.COMMON;
    public enum CTLatLngType {
        COMMON,//google,国测局,火星坐标系,谷歌地理坐标系,gcj02
        BAIDU,//百度bd09,baidu
        GPS;//wgs84
        /**
         * Gives the same codes as getLatLngType; COMMON falls to the default and yields "gcj02".
         */
        @Override
        public String toString() {
            if (ASMUtils.getInterface("d66d4a2ad89f37a7a3a49846ec2d4d88", 3) != null) {
                return (String) ASMUtils.getInterface("d66d4a2ad89f37a7a3a49846ec2d4d88", 3).accessFunc(3, new Object[0], this);
            }
            switch (this) {
                case BAIDU:
                    return "bd09";
                case GPS:
                    return "wgs84";
                default:
                    return "gcj02";
            }
        }
    }

    public String getLatLngType() {
        if (ASMUtils.getInterface("095ac3ecd2816b2a35679ad74e032ad5", 1) != null) {
            return (String) ASMUtils.getInterface("095ac3ecd2816b2a35679ad74e032ad5", 1).accessFunc(1, new Object[0], this);
        }
        // Any type other than BAIDU or GPS, which today means COMMON, gives "gcj02".
        switch (mCTLatLngType) {
            case BAIDU:
                return "bd09";
            case GPS:
                return "wgs84";
            default:
                return "gcj02";
        }
    }
    public double latitude;
    public double longitude;

    public CtripLatLng(double latitude, double longitude) {
        // Without a type, the point is tagged COMMON.
        this(latitude, longitude, CTLatLngType.COMMON);
    }

    /**
     * @deprecated 请使用 {@link #CtripLatLng(double, double, CTLatLngType)}
     */
    @Deprecated
    public CtripLatLng(double latitude, double longitude, boolean isBaiduLatLng){
        // true maps to BAIDU and false to COMMON; GPS cannot be expressed here.
        this(latitude, longitude, isBaiduLatLng?CTLatLngType.BAIDU:CTLatLngType.COMMON);
    }

    public CtripLatLng(double latitude, double longitude, CTLatLngType type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mCTLatLngType = type;
        // Keeps the legacy flag in line with the type at construction.
        if(type == CTLatLngType.BAIDU){
            isBaiduLatLng = true;
        }
    }
}
