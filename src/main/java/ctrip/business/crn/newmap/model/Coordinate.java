/*
 * Carries a latitude and longitude pair with two optional coordinate-system strings and resolves
 * them to a GeoType. getGeoType defers to getGeoTypeV2 whenever coordinatetype is non-empty, and
 * otherwise matches type. Each accessor first checks ASMUtils.getInterface with its own index and
 * lets a non-null handler answer through accessFunc.
 */
package ctrip.business.crn.newmap.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

/**
 * 点或对象坐标
 * 坐标类型，可选：WGS84, GCJ02, BD09, 优先使用coordinatetype 字段
 *
 */

public class Coordinate {

    private double latitude; //纬度

    private double longitude; //经度

    /**
     * Fallback source for getGeoType, read only while coordinatetype is empty.
     */
    private String type;//"type":"WGS84"
    /**
     * Takes precedence over type in getGeoType whenever StringUtil.isEmpty reports it as
     * non-empty.
     */
    private String coordinatetype;



    public String getCoordinatetype() {

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",7)!=null){return (String)ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",7).accessFunc(7, new Object[0],this);}
        return coordinatetype;
    }

    /**
     * 最终使用的坐标类型
     */
    public GeoType getGeoType(){

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",9)!=null){return (GeoType)ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",9).accessFunc(9, new Object[0],this);}
        // A non-empty but unrecognised coordinatetype still wins: coordinatetype "xyz" with type
        // "WGS84" yields UNKNOWN, because type is never consulted on this path.
        if(!StringUtil.isEmpty(coordinatetype)){
            return getGeoTypeV2();
        }

        // Matching is case-insensitive against the enum names, so type "bd09" returns BD09. A null
        // type matches nothing and gives UNKNOWN.
        if (GeoType.WGS84.name().equalsIgnoreCase(type)) {
            return GeoType.WGS84;
        }
        if (GeoType.GCJ02.name().equalsIgnoreCase(type)) {
            return GeoType.GCJ02;
        }
        if (GeoType.BD09.name().equalsIgnoreCase(type)) {
            return GeoType.BD09;
        }
        return GeoType.UNKNOWN;
    }
    /**
     * Reads only coordinatetype and ignores type. Called directly, it returns UNKNOWN for a null
     * or unrecognised value, while "gcj02" gives GCJ02.
     */
    public GeoType getGeoTypeV2(){

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",10)!=null){return (GeoType)ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",10).accessFunc(10, new Object[0],this);}

        if (GeoType.WGS84.name().equalsIgnoreCase(coordinatetype)) {
            return GeoType.WGS84;
        }
        if (GeoType.GCJ02.name().equalsIgnoreCase(coordinatetype)) {
            return GeoType.GCJ02;
        }
        if (GeoType.BD09.name().equalsIgnoreCase(coordinatetype)) {
            return GeoType.BD09;
        }
        return GeoType.UNKNOWN;
    }

    public double getLatitude() {

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",1)!=null){return (Double)ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",1).accessFunc(1, new Object[0],this);}
        return latitude;
    }

    public double getLongitude() {

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",3)!=null){return (Double)ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",3).accessFunc(3, new Object[0],this);}
        return longitude;
    }

    public String getType() {

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",5)!=null){return (String)ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",5).accessFunc(5, new Object[0],this);}
        return type;
    }

    public void setCoordinatetype(String coordinatetype) {

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",8)!=null){ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",8).accessFunc(8, new Object[]{coordinatetype},this);return;}
        this.coordinatetype = coordinatetype;
    }

    public void setLatitude(double latitude) {

        // The primitive double is boxed as Double for the handler's argument array. When a handler
        // exists, the field is left unchanged.
        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",2)!=null){ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",2).accessFunc(2, new Object[]{new Double(latitude)},this);return;}
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",4)!=null){ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",4).accessFunc(4, new Object[]{new Double(longitude)},this);return;}
        this.longitude = longitude;
    }

    public void setType(String type) {

        if(ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",6)!=null){ASMUtils.getInterface("1925b5c1e9d800f302f49de1ffc28c26",6).accessFunc(6, new Object[]{type},this);return;}
        this.type = type;
    }
}
