/*
 * Plain latitude and longitude pair, tagged with the coordinate system its values are expressed
 * in, which defaults to GCJ02. The nested LatLngType enum maps a string code to a system and back
 * through getType, and carries an English and a Chinese label. Its accessors and its static lookup
 * first defer to an ASMUtils handler when one is registered for their slot.
 */
package ctrip.android.imbridge.model.map;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTIMLatLng {
    public double latitude;//纬度
    public double longitude;//经度
    /**
     * Both constructors assign this field, so the initializer never decides its final value. The
     * three-argument form stores even a null type exactly as given.
     */
    public LatLngType mLatLngType = LatLngType.GCJ02;

    /**
     * Delegates to the three-argument form with GCJ02, so two-argument callers always get GCJ02
     * coordinates.
     */
    public CTIMLatLng(double latitude, double longitude) {
        this(latitude,longitude,LatLngType.GCJ02);
    }

    public CTIMLatLng(double latitude, double longitude, LatLngType latLngType) {
        this.latitude = latitude;
        this.longitude = longitude;
        mLatLngType = latLngType;
    }

    public enum LatLngType {
        UNKNOWN("unknown", "未知", "0"),
        WGS84("wgs84", "标准坐标系", "1"),
        GCJ02("gcj02", "火星坐标系", "2");

        private String enDesc;
        private String cnDesc;
        private String type;

        LatLngType(String en, String cn, String type) {
            this.enDesc = en;
            this.cnDesc = cn;
            this.type = type;
        }

        /**
         * Inverse of getType for the known codes: "1" gives WGS84 and "2" gives GCJ02. Null, an
         * empty string, "0" and any other string give UNKNOWN. Being static, it passes null as the
         * target to accessFunc.
         */
        public static LatLngType getLatLngType(String type) {
            if( ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 7) != null ) {
                return (LatLngType)ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 7).accessFunc(7, new Object[]{type}, null);
            }
            
            if (TextUtils.isEmpty(type)) {
                return LatLngType.UNKNOWN;
            }

            // The isEmpty check above keeps null out of this String switch, which would otherwise
            // throw NullPointerException.
            switch (type) {
                case "1":
                    return LatLngType.WGS84;
                case "2":
                    return LatLngType.GCJ02;
                default:
                    return LatLngType.UNKNOWN;
            }
        }

        public String getCnDesc() {
            if( ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 4) != null ) {
                return (String)ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 4).accessFunc(4, new Object[0], this);
            }
            
            return cnDesc;
        }

        public String getEnDesc() {
            if( ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 3) != null ) {
                return (String)ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 3).accessFunc(3, new Object[0], this);
            }
            
            return enDesc;
        }

        public String getType() {
            if( ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 5) != null ) {
                return (String)ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 5).accessFunc(5, new Object[0], this);
            }
            
            return type;
        }

        @Override
        public String toString() {
            if( ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 6) != null ) {
                return (String)ASMUtils.getInterface("7776070a4cce1b7cabc9d50a27b350cb", 6).accessFunc(6, new Object[0], this);
            }
            
            // Returns the lowercase English label, for example "gcj02", rather than the enum
            // constant name or the numeric code.
            return enDesc;
        }
    }

}
