/*
 * Holds a latitude/longitude pair tagged with the GeoType coordinate system it is expressed in,
 * and converts it between systems through GeoConvert.convertByGeoPoint. convertBD02LatLng returns
 * a new Baidu LatLng and leaves the stored coordinates as they are, while convertGCJ02LatLng,
 * convertWGS84LatLng and convetTypeLatLng overwrite latitude and longitude in place. All of them
 * read the shared coordinateType, latitude and longitude fields, so the type must describe the
 * stored numbers before any conversion is called. The object travels between components as a
 * Parcelable (type ordinal, latitude, longitude) or as a Serializable, and every method first
 * offers its call to an ASMUtils lookup before running its own body.
 */
package ctrip.android.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;

@ProguardKeep
public class CtripMapLatLng implements Parcelable,Serializable {

    /**
     * May be null; three of the converters treat null and UNKNOWN as GCJ02, convetTypeLatLng
     * treats null as UNKNOWN, and writeToParcel encodes null as -1.
     */
    private GeoType coordinateType;   //坐标系
    /**
     * Degrees in the system named by coordinateType; the in-place converters overwrite this and
     * longitude together.
     */
    private double latitude;
    private double longitude;
    /**
     * Only stored and returned through its accessors: no converter fills it, it is not written to
     * the parcel and equals ignores it, and the same holds for coordinate_gcj02.
     */
    private CoordinateWgs84 coordinate_wgs84;
    private CoordinateGcj02 coordinate_gcj02;

    /**
     * Leaves coordinateType null and both coordinates at 0.0, so a later conversion treats the
     * point as GCJ02.
     */
    public CtripMapLatLng() {

    }

    /**
     * Values are stored as given with no range check, so the caller must pass the system the
     * numbers are really in.
     */
    public CtripMapLatLng(GeoType type, double lat, double lng) {
        this.coordinateType = type;
        this.latitude = lat;
        this.longitude = lng;
    }

    public GeoType getCoordinateType() {
        // When ASMUtils.getInterface returns an object for this class key and index 1, the call
        // goes to its accessFunc with that index, an argument array and this, and that result is
        // returned instead of the field; every method below follows the same pattern with its own
        // index, and static methods pass null as the target.
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 1)!=null)
            return (GeoType)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 1).accessFunc(1, new Object[0], this);

        else
            return coordinateType;
    }

    public void setCoordinateType(GeoType coordinateType) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 2)!=null)
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 2).accessFunc(2, new Object[]{coordinateType}, this);

        else
            this.coordinateType = coordinateType;
    }

    public double getLatitude() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 3)!=null)
            return (double)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 3).accessFunc(3, new Object[0], this);

        else
            return latitude;
    }

    public void setLatitude(double latitude) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 4)!=null)
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 4).accessFunc(4, new Object[]{latitude}, this);

        else
            this.latitude = latitude;
    }

    public double getLongitude() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 5)!=null)
            return (double)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 5).accessFunc(5, new Object[0], this);

        else
            return longitude;
    }

    public void setLongitude(double longitude) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 6)!=null)
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 6).accessFunc(6, new Object[]{longitude}, this);

        else
            this.longitude = longitude;
    }

    /**
     * Sets both coordinates under one dispatch index but leaves coordinateType unchanged, so a
     * caller moving to another system must also call setCoordinateType.
     */
    public void setLatLng(double latitude, double longitude) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 7)!=null)
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 7).accessFunc(7, new Object[]{latitude, longitude}, this);

        else {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public CoordinateWgs84 getCoordinate_wgs84() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 8)!=null)
            return (CoordinateWgs84)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 8).accessFunc(8, new Object[0], this);

        else
            return coordinate_wgs84;
    }

    public void setCoordinate_wgs84(CoordinateWgs84 coordinate_wgs84) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 9)!=null)
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 9).accessFunc(9, new Object[]{coordinate_wgs84}, this);

        else
            this.coordinate_wgs84 = coordinate_wgs84;
    }

    public CoordinateGcj02 getCoordinate_gcj02() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 10)!=null)
            return (CoordinateGcj02)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 10).accessFunc(10, new Object[0], this);

        else
            return coordinate_gcj02;
    }

    public void setCoordinate_gcj02(CoordinateGcj02 coordinate_gcj02) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 11)!=null)
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 11).accessFunc(11, new Object[]{coordinate_gcj02}, this);

        else
            this.coordinate_gcj02 = coordinate_gcj02;
    }

    /**
     * Takes a string in map type and returns the internal map type.
     */
    public static GeoType getMapTypeFromString(String strMapType) {
        // Compares the input, ignoring case, with the getName() of BD09, then GCJ02, then WGS84,
        // and returns the first match; any other text, including null (equalsIgnoreCase returns
        // false for it), yields UNKNOWN.
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 15)!=null)
            return (GeoType)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 15).accessFunc(15, new Object[]{strMapType}, null);

        GeoType mapType = GeoType.BD09;
        if (mapType.getName().equalsIgnoreCase(strMapType)) {
            return mapType;
        }

        mapType = GeoType.GCJ02;
        if (mapType.getName().equalsIgnoreCase(strMapType)) {
            return mapType;
        }

        mapType = GeoType.WGS84;
        if (mapType.getName().equalsIgnoreCase(strMapType)) {
            return mapType;
        }
        return GeoType.UNKNOWN;
    }

    /**
     * Translates the internal map type to an "external" string representation.
     */
    public static String getStringFromMapType(GeoType mapType) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 16)!=null)
            return (String)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 16).accessFunc(16, new Object[]{mapType}, null);

        // Returns fixed lower-case names; UNKNOWN or any other constant gives "unknown", and a
        // null argument throws NullPointerException when the switch unboxes it.
        switch (mapType) {
            case WGS84:
                return "wgs84";
            case GCJ02:
                return "gcj02";
            case BD09:
                return "bd09";
            default:
                return "unknown";
        }

    }

    /**
     * 转为百度地图坐标
     */
    public LatLng convertBD02LatLng() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 12)!=null)
            return (LatLng)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 12).accessFunc(12, new Object[0], this);

        // This assignment changes the object itself, so after the call a null or UNKNOWN type
        // reads back as GCJ02.
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;    //非百度坐标系，当做谷歌自己处理
        }
        // Only GCJ02 and WGS84 are converted; a point already in BD09, or any other type, falls
        // through and its stored numbers are returned unchanged as the Baidu LatLng.
        if (coordinateType == GeoType.GCJ02 || coordinateType == GeoType.WGS84) {
            ConvertResult data = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, GeoType.BD09);
            // If the converter yields no point, the raw coordinates are returned below instead of
            // failing; the object's own latitude and longitude are never modified here.
            if (data.geoPoint != null) {
                return new LatLng(data.geoPoint.latitude, data.geoPoint.longitude);
            }
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * 转为谷歌地图坐标
     */
    public void convertGCJ02LatLng() {

        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 13)!=null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 13).accessFunc(13, new Object[0], this);
            return;
        }

        // Same default as convertBD02LatLng: an untyped point is assumed to be GCJ02 already, so
        // it is left as is.
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }

        // A point already in GCJ02 is not touched; BD09 and WGS84 go through the converter.
        if (coordinateType == GeoType.BD09 || coordinateType == GeoType.WGS84) {
            ConvertResult data = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, GeoType.GCJ02);

            if (data.geoPoint != null) {
                latitude = data.geoPoint.latitude;
                longitude = data.geoPoint.longitude;
                // The new type is taken from the converter's result rather than set to GCJ02, so
                // the field follows whatever system the result reports.
                coordinateType = data.geoPoint.geoType;
            }
        }
    }

    /**
     * 转为WGS84坐标（国内位置转为GCJ02坐标）
     */
    public void convertWGS84LatLng() {

        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 14)!=null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 14).accessFunc(14, new Object[0], this);
            return;
        }

        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }

        // The target depends on where the point lies: a mainland location goes to GCJ02, any other
        // to WGS84. CTCoordinate2D takes longitude first, and the test runs on the stored numbers
        // in their current system, before any conversion.
        GeoType geoType = CTLocationUtil.isMainlandLocation(new CTCoordinate2D(longitude, latitude)) ? GeoType.GCJ02 : GeoType.WGS84;
        // No conversion when the point is already in the chosen target system, e.g. a mainland
        // point stored as GCJ02.
        if (coordinateType != geoType) {
            // Only when the converter returns a point are the coordinates and type replaced;
            // otherwise the object keeps its previous values.
            ConvertResult data = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, geoType);

            if (data.geoPoint != null) {
                latitude = data.geoPoint.latitude;
                longitude = data.geoPoint.longitude;
                coordinateType = data.geoPoint.geoType;
            }
        }
    }

    /**
     * 传入type转换为指定type
     */

    public void convetTypeLatLng(GeoType geoType) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 17)!=null)
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 17).accessFunc(17, new Object[]{geoType}, this);

        else {
            // Unlike the other converters, a missing type becomes UNKNOWN rather than GCJ02, and
            // UNKNOWN is what is passed to GeoConvert as the source.
            if (coordinateType == null) {
                coordinateType = GeoType.UNKNOWN;
            }
            // A null target, or a target equal to the current type, leaves the object unchanged.
            if (geoType != null && coordinateType != geoType) {
                ConvertResult data = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, geoType);
                // After a successful conversion the coordinates and coordinateType are replaced
                // together.
                if (data != null && data.geoPoint != null) {
                    latitude = data.geoPoint.latitude;
                    longitude = data.geoPoint.longitude;
                    coordinateType = data.geoPoint.geoType;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 20)!=null)
            return (Boolean)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 20).accessFunc(20, new Object[]{o}, this);

        else {
            // Equality covers latitude, longitude and coordinateType; Double.compare makes NaN
            // equal NaN and 0.0 differ from -0.0, and the getClass test means a subclass instance
            // never equals a CtripMapLatLng.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CtripMapLatLng that = (CtripMapLatLng) o;

            if (Double.compare(that.latitude, latitude) != 0) return false;
            if (Double.compare(that.longitude, longitude) != 0) return false;

            return coordinateType == that.coordinateType;
        }
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (coordinateType != null ? coordinateType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 21)!=null)
            return (String)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 21).accessFunc(21, new Object[0], this);

        else {
            // The text shows the two coordinates but not coordinateType, so two points in
            // different systems can print the same.
            return "CtripMapLatLng{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only an int and two doubles, no file descriptors.
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 18)!=null)
            return (Integer)ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 18).accessFunc(18, new Object[0], this);

        else
            return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 19)!=null)
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 19).accessFunc(19, new Object[]{dest, flags}, this);

        else {
            // Write order is type ordinal (-1 for null), latitude, longitude; the Parcel
            // constructor reads in exactly this order, so the two must change together.
            dest.writeInt(this.coordinateType == null ? -1 : this.coordinateType.ordinal());
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
        }
    }

    /**
     * Has no ASMUtils lookup of its own; the ordinal is mapped back through GeoType.values(), so
     * writer and reader must share the same constant order. For example, an ordinal of 2 becomes
     * values()[2], and -1 restores a null type.
     */
    public CtripMapLatLng(Parcel in) {
        final int tmpCoordinateType = in.readInt();
        coordinateType = tmpCoordinateType == -1 ? null : GeoType.values()[tmpCoordinateType];
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Rebuilds instances from a parcel through the Parcel constructor; it uses its own ASMUtils
     * key with indices 1 and 2.
     */
    public static final Creator<CtripMapLatLng> CREATOR = new Creator<CtripMapLatLng>() {
        @Override
        public CtripMapLatLng createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("bc3497901e6a13d1870c88205945eacb", 1)!=null)
                return (CtripMapLatLng) ASMUtils.getInterface("bc3497901e6a13d1870c88205945eacb", 1).accessFunc(1, new Object[]{source}, this);

            else
                return new CtripMapLatLng(source);
        }

        @Override
        public CtripMapLatLng[] newArray(int size) {
            if (ASMUtils.getInterface("bc3497901e6a13d1870c88205945eacb", 2)!=null)
                return (CtripMapLatLng[]) ASMUtils.getInterface("bc3497901e6a13d1870c88205945eacb", 2).accessFunc(2, new Object[]{size}, this);

            else
                return new CtripMapLatLng[size];
        }
    };

    /**
     * wgs84坐标系 标识
     */
    @ProguardKeep
    public static class CoordinateWgs84 implements Serializable {

        /**
         * A plain latitude/longitude pair with its own ASMUtils key and indices 1 to 4; nothing in
         * the enclosing class converts into it or reads it.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            if (ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 1)!=null)
                return (double)ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 1).accessFunc(1, new Object[0], this);

            else
                return latitude;
        }

        public void setLatitude(double latitude) {
            if (ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 2)!=null)
                ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 2).accessFunc(2, new Object[]{latitude}, this);

            else
                this.latitude = latitude;
        }

        public double getLongitude() {
            if (ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 3)!=null)
                return (double)ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 3).accessFunc(3, new Object[0], this);

            else
                return longitude;
        }

        public void setLongitude(double longitude) {
            if (ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 4)!=null)
                ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 4).accessFunc(4, new Object[]{longitude}, this);

            else
                this.longitude = longitude;
        }
    }

    /**
     * gcj02坐标系 标识
     */
    @ProguardKeep
    public static class CoordinateGcj02 implements Serializable {

        /**
         * Same shape as CoordinateWgs84 under a separate ASMUtils key; it is only reached through
         * the outer getCoordinate_gcj02 and setCoordinate_gcj02.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            if (ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 1)!=null)
                return (double)ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 1).accessFunc(1, new Object[0], this);

            else
                return latitude;
        }

        public void setLatitude(double latitude) {
            if (ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 2)!=null)
                ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 2).accessFunc(2, new Object[]{latitude}, this);

            else
                this.latitude = latitude;
        }

        public double getLongitude() {
            if (ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 3)!=null)
                return (double)ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 3).accessFunc(3, new Object[0], this);

            else
                return longitude;
        }

        public void setLongitude(double longitude) {
            if (ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 4)!=null)
                ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 4).accessFunc(4, new Object[]{longitude}, this);

            else
                this.longitude = longitude;
        }
    }
}
