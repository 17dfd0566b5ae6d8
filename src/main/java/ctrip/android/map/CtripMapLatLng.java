/*
 * Holds a latitude and longitude tagged with their coordinate system (GeoType) and converts them
 * between WGS84, GCJ02 and BD09 through GeoConvert. convertBD02LatLng returns a new Baidu LatLng
 * and keeps the stored values, while convertGCJ02LatLng, convertWGS84LatLng and convetTypeLatLng
 * rewrite the stored coordinates in place. The first three treat a missing or UNKNOWN type as
 * GCJ02. Static helpers map GeoType to and from lowercase strings. The object travels as a
 * Parcelable carrying the type ordinal and both doubles; the nested wgs84 and gcj02 holders are
 * separate fields that are left out of the parcel.
 */
package ctrip.android.map;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;

public class CtripMapLatLng implements Parcelable, Serializable {

    /**
     * Coordinate system of latitude and longitude; it may be null or UNKNOWN, and each conversion
     * method decides on its own how to treat those cases.
     */
    private GeoType coordinateType;
    private double latitude;
    private double longitude;

    /**
     * Separate wgs84 and gcj02 holders, filled only through their setters; no conversion method
     * reads or updates them, and writeToParcel leaves them out.
     */
    private CoordinateWgs84 coordinate_wgs84;

    private CoordinateGcj02 coordinate_gcj02;

    public CtripMapLatLng() {
    }


    /**
     * 将服务端字符串格式转化为GeoType
     */
    public static GeoType getMapTypeFromString(String mapNameStr) {
        // Every method here first asks ASMUtils for a handler under this class key and its own
        // index; when one exists, its accessFunc result is returned and the body below is skipped.
        // The same pattern repeats throughout the class.
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 15) != null) {
            return (GeoType) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 15).accessFunc(15, new Object[]{mapNameStr}, null);
        }

        // Matching ignores case and calls equalsIgnoreCase with the input, so a null string falls
        // through to UNKNOWN; for example "GCJ02" gives GCJ02 and "gps" gives UNKNOWN.
        if (GeoType.BD09.getName().equalsIgnoreCase(mapNameStr)) {
            return GeoType.BD09;
        } else if (GeoType.GCJ02.getName().equalsIgnoreCase(mapNameStr)) {
            return GeoType.GCJ02;
        } else if (GeoType.WGS84.getName().equalsIgnoreCase(mapNameStr)) {
            return GeoType.WGS84;
        }
        return GeoType.UNKNOWN;
    }

    /**
     * 将GeoType转化为服务端字符串格式
     */
    public static String getStringFromMapType(@NonNull GeoType geoType) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 16) != null) {
            return (String) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 16).accessFunc(16, new Object[]{geoType}, null);
        }

        // Switching on a null geoType throws NullPointerException; any other constant besides the
        // three named ones, such as UNKNOWN, yields "unknown".
        switch (geoType) {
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
     * 将本对象转成成百度坐标系，并转成百度LatLng，便于百度计算
     */
    public LatLng convertBD02LatLng() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 12) != null) {
            return (LatLng) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 12).accessFunc(12, new Object[0], this);
        }

        // Writes GCJ02 back into coordinateType as a side effect, so getCoordinateType returns
        // GCJ02 after this call even though the method only returns a value.
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {  //兜底，如果CtripMapLatLng没有被赋值类型，则默认为GCJ02
            coordinateType = GeoType.GCJ02;
        }
        // Only GCJ02 and WGS84 sources are converted; a BD09 point is already in the target system
        // and drops to the plain copy at the end, as does a conversion whose geoPoint is null.
        if (coordinateType == GeoType.GCJ02 || coordinateType == GeoType.WGS84) {
            ConvertResult result = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType,
                    GeoType.BD09);
            if (result.geoPoint != null) {
                return new LatLng(result.geoPoint.latitude, result.geoPoint.longitude);
            }
        }
        // Fallback for BD09 input and failed conversions: a BD09 point at lat 31.2, lng 121.4
        // comes back as LatLng(31.2, 121.4) unchanged.
        return new LatLng(latitude, longitude);
    }

    /**
     * 将本对象转成GCj02 经纬度
     */
    public void convertGCJ02LatLng() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 13) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 13).accessFunc(13, new Object[0], this);
            return;
        }

        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {  //兜底，如果CtripMapLatLng没有被赋值类型，则默认为GCJ02
            coordinateType = GeoType.GCJ02;
        }
        // GCJ02 input is already in the target system, so only BD09 and WGS84 are converted; on a
        // null geoPoint the object stays as it was.
        if (coordinateType == GeoType.BD09 || coordinateType == GeoType.WGS84) {
            GeoPoint targetGeoPoint = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType,
                    GeoType.GCJ02).geoPoint;
            if (targetGeoPoint != null) {
                latitude = targetGeoPoint.latitude;
                longitude = targetGeoPoint.longitude;
                // Latitude, longitude and type are replaced together, with the type taken from the
                // returned point rather than set to GCJ02 directly.
                coordinateType = targetGeoPoint.geoType;
            }
        }
    }

    /**
     * The target is chosen by where the point is, not fixed to WGS84: points CTLocationUtil treats
     * as mainland end up in GCJ02, all others in WGS84.
     */
    public void convertWGS84LatLng() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 14) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 14).accessFunc(14, new Object[0], this);
            return;
        }

        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {  //兜底，如果CtripMapLatLng没有被赋值类型，则默认为GCJ02
            coordinateType = GeoType.GCJ02;
        }
        GeoType targetType = GeoType.WGS84;

        CTCoordinate2D current = new CTCoordinate2D(longitude, latitude);
        // The mainland test uses the stored coordinates before any conversion, in whatever system
        // they are currently in.
        if (CTLocationUtil.isMainlandLocation(current)) {  //默认情况下 国内地图使用gcj02,海外使用wgs84
            targetType = GeoType.GCJ02;
        }

        // A point already in the chosen target, for example a mainland point stored as GCJ02, is
        // left unchanged.
        if (coordinateType != targetType) {
            GeoPoint targetGeoPoint = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType,
                    targetType).geoPoint;
            if (targetGeoPoint != null) {
                latitude = targetGeoPoint.latitude;
                longitude = targetGeoPoint.longitude;
                coordinateType = targetGeoPoint.geoType;
            }
        }
    }

    public void convetTypeLatLng(GeoType targetType) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 17) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 17).accessFunc(17, new Object[]{targetType}, this);
            return;
        }

        // Unlike the other conversions, a null type becomes UNKNOWN rather than GCJ02, and UNKNOWN
        // is then handed to GeoConvert as the source.
        if (coordinateType == null) {
            coordinateType = GeoType.UNKNOWN;
        }

        // A null target, or one equal to the current type, leaves the point unchanged.
        if (targetType == null || targetType == coordinateType) {
            return;
        }

        ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType,
                targetType);

        // Coordinates change only when a non-null result with a non-null geoPoint comes back.
        if (convertResult != null && convertResult.geoPoint != null) {
            latitude = convertResult.geoPoint.latitude;
            longitude = convertResult.geoPoint.longitude;
            coordinateType = convertResult.geoPoint.geoType;
        }
    }

    public GeoType getCoordinateType() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 1) != null) {
            return (GeoType) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 1).accessFunc(1, new Object[0], this);
        }

        return coordinateType;
    }

    public void setCoordinateType(GeoType coordinateType) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 2) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 2).accessFunc(2, new Object[]{coordinateType}, this);
            return;
        }

        this.coordinateType = coordinateType;
    }

    public double getLatitude() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 3) != null) {
            return (double) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 3).accessFunc(3, new Object[0], this);
        }

        return latitude;
    }

    public void setLatitude(double latitude) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 4) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 4).accessFunc(4, new Object[]{latitude}, this);
            return;
        }

        this.latitude = latitude;
    }

    public double getLongitude() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 5) != null) {
            return (double) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 5).accessFunc(5, new Object[0], this);
        }

        return longitude;
    }

    public void setLongitude(double longitude) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 6) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 6).accessFunc(6, new Object[]{longitude}, this);
            return;
        }

        this.longitude = longitude;
    }

    /**
     * Sets both values in one call while coordinateType stays as it was.
     */
    public void setLatLng(double latitude, double longitude) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 7) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 7).accessFunc(7, new Object[]{latitude, longitude}, this);
            return;
        }

        this.latitude = latitude;
        this.longitude = longitude;
    }

    public CoordinateWgs84 getCoordinate_wgs84() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 8) != null) {
            return (CoordinateWgs84) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 8).accessFunc(8, new Object[0], this);
        }

        return coordinate_wgs84;
    }

    public void setCoordinate_wgs84(CoordinateWgs84 coordinate_wgs84) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 9) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 9).accessFunc(9, new Object[]{coordinate_wgs84}, this);
            return;
        }

        this.coordinate_wgs84 = coordinate_wgs84;
    }

    public CoordinateGcj02 getCoordinate_gcj02() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 10) != null) {
            return (CoordinateGcj02) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 10).accessFunc(10, new Object[0], this);
        }

        return coordinate_gcj02;
    }

    public void setCoordinate_gcj02(CoordinateGcj02 coordinate_gcj02) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 11) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 11).accessFunc(11, new Object[]{coordinate_gcj02}, this);
            return;
        }

        this.coordinate_gcj02 = coordinate_gcj02;
    }

    /**
     * Plain holder for a WGS84 pair with its own ASMUtils key; it does no conversion of its own.
     */
    public static class CoordinateWgs84 implements Serializable {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            if (ASMUtils.getInterface("fb05c9af935010302ac65972f9ca7071", 1) != null) {
                return (double) ASMUtils.getInterface("fb05c9af935010302ac65972f9ca7071", 1).accessFunc(1, new Object[0], this);
            }

            return latitude;
        }

        public void setLatitude(double latitude) {
            if (ASMUtils.getInterface("fb05c9af935010302ac65972f9ca7071", 2) != null) {
                ASMUtils.getInterface("fb05c9af935010302ac65972f9ca7071", 2).accessFunc(2, new Object[]{latitude}, this);
                return;
            }

            this.latitude = latitude;
        }

        public double getLongitude() {
            if (ASMUtils.getInterface("fb05c9af935010302ac65972f9ca7071", 3) != null) {
                return (double) ASMUtils.getInterface("fb05c9af935010302ac65972f9ca7071", 3).accessFunc(3, new Object[0], this);
            }

            return longitude;
        }

        public void setLongitude(double longitude) {
            if (ASMUtils.getInterface("fb05c9af935010302ac65972f9ca7071", 4) != null) {
                ASMUtils.getInterface("fb05c9af935010302ac65972f9ca7071", 4).accessFunc(4, new Object[]{longitude}, this);
                return;
            }

            this.longitude = longitude;
        }
    }

    /**
     * Plain holder for a GCJ02 pair with its own ASMUtils key; it does no conversion of its own.
     */
    public static class CoordinateGcj02 implements Serializable {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            if (ASMUtils.getInterface("0c82435fb5c1c65352031ee6b0f73fe3", 1) != null) {
                return (double) ASMUtils.getInterface("0c82435fb5c1c65352031ee6b0f73fe3", 1).accessFunc(1, new Object[0], this);
            }

            return latitude;
        }

        public void setLatitude(double latitude) {
            if (ASMUtils.getInterface("0c82435fb5c1c65352031ee6b0f73fe3", 2) != null) {
                ASMUtils.getInterface("0c82435fb5c1c65352031ee6b0f73fe3", 2).accessFunc(2, new Object[]{latitude}, this);
                return;
            }

            this.latitude = latitude;
        }

        public double getLongitude() {
            if (ASMUtils.getInterface("0c82435fb5c1c65352031ee6b0f73fe3", 3) != null) {
                return (double) ASMUtils.getInterface("0c82435fb5c1c65352031ee6b0f73fe3", 3).accessFunc(3, new Object[0], this);
            }

            return longitude;
        }

        public void setLongitude(double longitude) {
            if (ASMUtils.getInterface("0c82435fb5c1c65352031ee6b0f73fe3", 4) != null) {
                ASMUtils.getInterface("0c82435fb5c1c65352031ee6b0f73fe3", 4).accessFunc(4, new Object[]{longitude}, this);
                return;
            }

            this.longitude = longitude;
        }
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 18) != null) {
            return (int) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 18).accessFunc(18, new Object[0], this);
        }

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 19) != null) {
            ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 19).accessFunc(19, new Object[]{dest, flags}, this);
            return;
        }

        // The type is written as its ordinal, with -1 standing for null, followed by latitude and
        // then longitude; the Parcel constructor must read in this same order, and reordering the
        // GeoType constants changes what a written ordinal means.
        dest.writeInt(this.coordinateType == null ? -1 : this.coordinateType.ordinal());
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Stores all three values as given; a null type is kept as null.
     */
    public CtripMapLatLng(GeoType coordinateType, double latitude, double longitude) {
        this.coordinateType = coordinateType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads the type ordinal, latitude and longitude in the order writeToParcel wrote them; -1
     * restores null and any other value indexes GeoType.values(). The wgs84 and gcj02 holders stay
     * null.
     */
    public CtripMapLatLng(Parcel in) {
        int tmpCoordinateType = in.readInt();
        this.coordinateType = tmpCoordinateType == -1 ? null : GeoType.values()[tmpCoordinateType];
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Creator that rebuilds instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<CtripMapLatLng> CREATOR = new Parcelable.Creator<CtripMapLatLng>() {
        @Override
        public CtripMapLatLng createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("930b346bc0dcf6f39210892c4fa03d1e", 1) != null) {
                return (CtripMapLatLng) ASMUtils.getInterface("930b346bc0dcf6f39210892c4fa03d1e", 1).accessFunc(1, new Object[]{source}, this);
            }

            return new CtripMapLatLng(source);
        }

        @Override
        public CtripMapLatLng[] newArray(int size) {
            if (ASMUtils.getInterface("930b346bc0dcf6f39210892c4fa03d1e", 2) != null) {
                return (CtripMapLatLng[]) ASMUtils.getInterface("930b346bc0dcf6f39210892c4fa03d1e", 2).accessFunc(2, new Object[]{size}, this);
            }

            return new CtripMapLatLng[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 20) != null) {
            return (boolean) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 20).accessFunc(20, new Object[]{o}, this);
        }

        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain CtripMapLatLng.
        if (o == null || getClass() != o.getClass()) return false;
        CtripMapLatLng that = (CtripMapLatLng) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==; the
        // type must match too, so the same numbers tagged GCJ02 and BD09 are not equal.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return coordinateType == that.coordinateType;
    }

    @Override
    public int hashCode() {
        long latBits = Double.doubleToLongBits(latitude);
        long lngBits = Double.doubleToLongBits(longitude);
        int result = (int) (latBits ^ (latBits >>> 32));
        result = 31 * result + (int) (lngBits ^ (lngBits >>> 32));
        result = 31 * result + (coordinateType != null ? coordinateType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 21) != null) {
            return (String) ASMUtils.getInterface("d91d492bdde6f05ba121d805000a025b", 21).accessFunc(21, new Object[0], this);
        }

        // Output shows latitude and longitude only, for example CtripMapLatLng{latitude=31.2,
        // longitude=121.4}.
        return "CtripMapLatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

}
