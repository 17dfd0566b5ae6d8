/*
 * Converts a latitude/longitude pair between the WGS84, GCJ02 and BD09 coordinate types. The two
 * public entry points validate the point and the types, return overseas points unchanged and
 * labelled WGS84, and otherwise dispatch to private one-step formulas. convertByMap first infers
 * the source type from the map SDK and the point's area, then delegates to convertByGeoPoint. Only
 * GCJ02 has direct formulas to the other two types, so BD09 and WGS84 reach each other through
 * GCJ02. The results are wrapped in a ConvertResult that carries a point and a status code.
 */
package ctrip.geo.convert;

/**
 * Geo工具类
 */
public class GeoConvert {
    /**
     * These constants feed every conversion. The fields are public and not final, so assigning any
     * of them changes all later results process-wide.
     */
    public static double xPi = 52.35987755982988;
    public static double pi = 3.14159265358979324;
    /**
     * 长半径
     */
    public static double semiMajorAxis = 6378245.0;
    /**
     * 偏心率平方
     */
    public static double ee = 0.006693421622965943;

    /**
     * BD09 -> GCJ02
     *
     * @param bd_lat BD09点纬度
     * @param bd_lon BD09点经度
     * @return GeoPoint
     */
    private static GeoPoint bd09ToGcj02_net(double bd_lat, double bd_lon) {
        // Removes the fixed BD09 offsets first, then shrinks the polar radius and turns the angle
        // back by small terms, with signs opposite to gcj02ToBd09_net. The perturbation terms are
        // evaluated at the shifted values rather than at the original GCJ02 ones, so a round trip
        // through both methods lands close to the start but not exactly on it.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new GeoPoint(gg_lat, gg_lng, GeoType.GCJ02);
    }

    /**
     * BD09 -> WGS84
     *
     * @param bd_lat BD09点纬度
     * @param bd_lon BD09点经度
     * @return GeoPoint
     */
    private static GeoPoint bd09ToWgs84_net(double bd_lat, double bd_lon) {
        // Goes through GCJ02 because only the GCJ02 pairs have direct formulas here, so the result
        // carries both steps' approximations.
        GeoPoint gcj02 = bd09ToGcj02_net(bd_lat, bd_lon);
        return gcj02ToWgs84_net(gcj02.latitude, gcj02.longitude);
    }

    /**
     * 不同定位类型相互转换
     *
     * @param latitude   原始纬度
     * @param longitude  原始经度
     * @param sourceType 原始定位类型
     * @param targetType 目标定位类型
     * @return ConvertResult
     */
    public static ConvertResult convertByGeoPoint(double latitude, double longitude, GeoType sourceType, GeoType targetType) {
        ConvertResult result = new ConvertResult();

        // 无效坐标不处理
        GeoPoint sourcePoint = new GeoPoint(latitude, longitude, GeoType.UNKNOWN);
        // The point is wrapped with UNKNOWN type only so that GeoUtil can check its range. A
        // failing point returns at once with a null geoPoint.
        boolean isValidGeoPoint = GeoUtil.isValidGeoPoint(sourcePoint);
        if (!isValidGeoPoint) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT;
            return result;
        }

        // Null or UNKNOWN on either side cannot be dispatched below, so both are rejected before
        // the area lookup.
        if (sourceType == null
                || targetType == null
                || targetType == GeoType.UNKNOWN
                || sourceType == GeoType.UNKNOWN) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE;
            return result;
        }

        // 海外地区，转为WGS84
        AreaType areaType = GeoUtil.getAreaType(latitude, longitude);
        if (areaType == AreaType.OVERSEA) {
            result.geoPoint = new GeoPoint(latitude, longitude, GeoType.WGS84);
            result.result = ConvertResult.Result.SUCCESS;
            if (targetType != GeoType.WGS84) {
                result.result = ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE;
            }
            return result;
        }

        // 相同定位类型不处理
        if (sourceType == targetType) {
            result.geoPoint = new GeoPoint(latitude, longitude, targetType);
            result.result = ConvertResult.Result.SUCCESS;
            return result;
        }

        // Set before dispatch because none of the formula branches report failure. Any sourceType
        // other than GCJ02 or BD09 is treated as WGS84, and in each branch any target other than
        // the named one falls through to the remaining type.
        result.result = ConvertResult.Result.SUCCESS;
        if (sourceType == GeoType.GCJ02) {
            if (targetType == GeoType.BD09) {
                result.geoPoint = gcj02ToBd09_net(latitude, longitude);
            } else {
                result.geoPoint = gcj02ToWgs84_net(latitude, longitude);
            }
        } else if (sourceType == GeoType.BD09) {
            if (targetType == GeoType.GCJ02) {
                result.geoPoint = bd09ToGcj02_net(latitude, longitude);
            } else {
                result.geoPoint = bd09ToWgs84_net(latitude, longitude);
            }
        } else {
            if (targetType == GeoType.GCJ02) {
                result.geoPoint = wgs84ToGcj02_net(latitude, longitude);
            } else {
                result.geoPoint = wgs84ToBd09_net(latitude, longitude);
            }
        }
        return result;
    }

    /**
     * 根据地图sdk转为目标定位类型
     *
     * @param latitude   原始纬度
     * @param longitude  原始经度
     * @param mapType    地图类型
     * @param targetType 目标定位类型
     * @return ConvertResult
     */
    public static ConvertResult convertByMap(double latitude, double longitude, MapType mapType, GeoType targetType) {
        ConvertResult result = new ConvertResult();

        GeoPoint sourcePoint = new GeoPoint(latitude, longitude, GeoType.UNKNOWN);
        boolean isValidGeoPoint = GeoUtil.isValidGeoPoint(sourcePoint);
        if (!isValidGeoPoint) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT;
            return result;
        }

        // sourceType is not checked here because it is derived from mapType below.
        if (mapType == null
                || targetType == null
                || targetType == GeoType.UNKNOWN) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE;
            return result;
        }

        // 海外地区，转为WGS84
        AreaType areaType = GeoUtil.getAreaType(latitude, longitude);
        // This repeats the overseas exit of convertByGeoPoint so that an overseas point never
        // reaches the map-type lookup. convertByGeoPoint still re-runs the validity and area
        // checks on the same point.
        if (areaType == AreaType.OVERSEA) {
            result.geoPoint = new GeoPoint(latitude, longitude, GeoType.WGS84);
            result.result = ConvertResult.Result.SUCCESS;
            if (targetType != GeoType.WGS84) {
                result.result = ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE;
            }
            return result;
        }

        // getLatLngTypeFromMap never returns null or UNKNOWN, so the type check inside
        // convertByGeoPoint always passes for this call.
        GeoType sourceLatLngType = getLatLngTypeFromMap(sourcePoint, mapType);

        return convertByGeoPoint(latitude, longitude, sourceLatLngType, targetType);
    }

    /**
     * GCJ02 -> BD09
     *
     * @param gg_lat GCJ02点纬度
     * @param gg_lon GCJ02点经度
     * @return GeoPoint
     */
    private static GeoPoint gcj02ToBd09_net(double gg_lat, double gg_lon) {
        // Perturbs radius and angle, then adds the fixed offsets. For example, GCJ02 (0, 0) gives
        // z = 0, so the result is BD09 (0.006, 0.0065), the offsets alone.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new GeoPoint(bd_lat, bd_lng, GeoType.BD09);
    }

    /**
     * GCJ02 -> WGS84
     *
     * @param gcjLat GCJ02点纬度
     * @param gcjLon GCJ02点经度
     * @return GeoPoint
     */
    private static GeoPoint gcj02ToWgs84_net(double gcjLat, double gcjLon) {
        // The offset is evaluated at the GCJ02 point, not at the unknown WGS84 point. So this
        // inverts wgs84ToGcj02_net only as closely as the offset changes between those two points.
        double dLat = transformLat(gcjLon - 105.0, gcjLat - 35.0);
        double dLon = transformLng(gcjLon - 105.0, gcjLat - 35.0);
        double radLat = gcjLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The transform outputs are turned into degrees. Latitude is divided by the meridian
        // radius of curvature a(1-ee)/magic^1.5, and longitude by the parallel radius
        // a/sqrt(magic)·cos(lat).
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);

        double mgLat = gcjLat + dLat;
        double mgLon = gcjLon + dLon;
        // Reflects the forward shift: 2·gcj − (gcj + d) = gcj − d, so the offset is subtracted
        // instead of added.
        return new GeoPoint(gcjLat * 2 - mgLat, gcjLon * 2 - mgLon, GeoType.WGS84);
    }

    /**
     * Map Type
     *
     * @param geoPoint 坐标点
     * @param mapType  地图类型
     * @return 定位类型
     */
    private static GeoType getLatLngTypeFromMap(GeoPoint geoPoint, MapType mapType) {
        // Baidu is always BD09 outside OVERSEA. Amap is WGS84 only for TAIWAN, and other maps are
        // GCJ02 only for MAINLAND. So a non-overseas point in any other area is GCJ02 on Amap but
        // WGS84 on other maps.
        AreaType geoAreaType = GeoUtil.getAreaType(geoPoint.latitude, geoPoint.longitude);
        if (geoAreaType != AreaType.OVERSEA) {
            if (mapType == MapType.Baidu) {
                // 国内百度地图固定是BD坐标系
                return GeoType.BD09;
            } else {
                if (mapType == MapType.Amap) {
                    //台湾地区默认是WGS84，其余是GCJ02
                    return (geoAreaType == AreaType.TAIWAN) ? GeoType.WGS84 : GeoType.GCJ02;
                } else {
                    //其他MAP类型
                    return (geoAreaType == AreaType.MAINLAND) ? GeoType.GCJ02 : GeoType.WGS84;
                }
            }
        } else {
            //海外坐标，默认在其他地图上也是WGS84系
            return GeoType.WGS84;
        }
    }

    /**
     * 纬度偏移量计算
     *
     * @param lng 经度偏移
     * @param lat 纬度偏移
     * @return 纬度偏移量
     */
    private static double transformLat(double lng, double lat) {
        // Inputs are longitude and latitude minus 105 and 35. At that origin every sine term and
        // the root term vanish, so the result is -100, for example.
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * pi) + 40.0 * Math.sin(lat / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * pi) + 320 * Math.sin(lat * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 经度偏移量计算
     *
     * @param lng 经度偏移
     * @param lat 纬度偏移
     * @return 经度偏移量
     */
    private static double transformLng(double lng, double lat) {
        // Same structure as transformLat with the roles of the arguments swapped. At offsets (0,
        // 0) it returns 300 before scaling.
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * pi) + 40.0 * Math.sin(lng / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * pi) + 300.0 * Math.sin(lng / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * WGS84 -> BD09
     *
     * @param lat WGS84点纬度
     * @param lon WGS84点经度
     * @return GeoPoint
     */
    private static GeoPoint wgs84ToBd09_net(double lat, double lon) {
        // Chains through GCJ02, the mirror of bd09ToWgs84_net.
        GeoPoint gcj02 = wgs84ToGcj02_net(lat, lon);
        return gcj02ToBd09_net(gcj02.latitude, gcj02.longitude);
    }

    /**
     * WGS84 ->GCJ02
     *
     * @param wgLat WGS84点纬度
     * @param wgLon WGS84点经度
     * @return GeoPoint
     */
    private static GeoPoint wgs84ToGcj02_net(double wgLat, double wgLon) {
        // Unlike gcj02ToWgs84_net, the offset is evaluated at the input point itself and added
        // directly at the end.
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLng(wgLon - 105.0, wgLat - 35.0);
        double radlat = wgLat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtmagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi);
        double mgLat = wgLat + dLat;
        double mgLon = wgLon + dLon;
        return new GeoPoint(mgLat, mgLon, GeoType.GCJ02);
    }
}
