/*
 * Chooses which map and coordinate system to use for a location, and holds package-name constants
 * and parameter keys shared by map code. getSuggestedMap asks CTLocationUtil whether the
 * coordinate is domestic and outside Taiwan, then wraps the answer in a CTSuggestedMap that pairs
 * a CTMapType with a CTCoordinateType. As elsewhere, each method defers to an ASMUtils handler
 * when one is registered for its slot.
 */
package ctrip.android.map.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;

public class CTMapUtil {

    /**
     * Android package names of the external Baidu, Google, Autonavi and Tencent map apps.
     */
    public static final String PACKAGE_BAIDU_MAP_NAME = "com.baidu.BaiduMap";
    public static final String PACKAGE_GOOGLE_MAP_NAME = "com.google.android.apps.maps";
    public static final String PACKAGE_AUTONAVI_MAP_NAME = "com.autonavi.minimap";
    public static final String PACKAGE_TENCENT_MAP_NAME = "com.tencent.map";

    /**
     * Key names for latitude and longitude strings, with a separate pair of keys for the
     * Google-map variant.
     */
    public static final String PARAM_LAT_STRING = "mGeoLatStr";
    public static final String PARAM_LON_STRING = "mGeoLongStr";
    public static final String PARAM_LAT_STRING_GOOGLE = "mGeoLatStr_google";
    public static final String PARAM_LON_STRING_GOOGLE = "mGeoLongStr_google";

    public static CTSuggestedMap getSuggestedMap(CTCoordinate2D coordinate) {
        //hotfix
        if (ASMUtils.getInterface("7d251426f533a07465777f1d2b321fd3", 1) != null) {
            return (CTSuggestedMap)ASMUtils.getInterface("7d251426f533a07465777f1d2b321fd3", 1).accessFunc(1, new Object[]{coordinate}, null);
        }

        CTSuggestedMap suggestedMap;
        // Both checks must hold to get the Baidu-backed DEFAULT map with GCJ02 coordinates; any
        // other coordinate, Taiwan included, falls to GOOGLE with WGS84.
        if (CTLocationUtil.isDemosticLocation(coordinate) && !CTLocationUtil.isTaiwanLocation(coordinate)) {
            suggestedMap = new CTSuggestedMap(CTMapType.DEFAULT, CTCoordinateType.GCJ02);
        } else {
            suggestedMap = new CTSuggestedMap(CTMapType.GOOGLE, CTCoordinateType.WGS84);
        }

        return suggestedMap;
    }

    public static class CTSuggestedMap {
        public CTMapType mapType;
        public CTCoordinateType coordinateType;

        public CTSuggestedMap(CTMapType type, CTCoordinateType coordinateType) {
            this.mapType = type;
            this.coordinateType = coordinateType;
        }
    }

    /**
     * Each constant carries a description and an integer code: DEFAULT is 0 and GOOGLE is 1.
     */
    public enum CTMapType {
        DEFAULT("Native百度地图", 0),
        GOOGLE("WebView Google地图", 1);

        private int value;

        private String mapDes;

        private CTMapType(String mapDes, int value) {
            this.mapDes = mapDes;
            this.value = value;
        }

        public String getMapDes() {
            //hotfix
            if (ASMUtils.getInterface("c893f7feee00e1b90d91141fef47dcc4", 5) != null) {
                return (String)ASMUtils.getInterface("c893f7feee00e1b90d91141fef47dcc4", 5).accessFunc(5, new Object[0], this);
            }
            return mapDes;
        }

        public int getValue() {
            //hotfix
            if (ASMUtils.getInterface("c893f7feee00e1b90d91141fef47dcc4", 3) != null) {
                return (int)ASMUtils.getInterface("c893f7feee00e1b90d91141fef47dcc4", 3).accessFunc(3, new Object[0], this);
            }
            return value;
        }

        /**
         * Enum constants are single shared instances, so setting the description or value here
         * changes it for every user of that constant for the rest of the process.
         */
        public void setMapDes(String mapDes) {
            //hotfix
            if (ASMUtils.getInterface("c893f7feee00e1b90d91141fef47dcc4", 6) != null) {
                ASMUtils.getInterface("c893f7feee00e1b90d91141fef47dcc4", 6).accessFunc(6, new Object[]{mapDes}, this);
                return;
            }
            this.mapDes = mapDes;
        }

        public void setValue(int value) {
            //hotfix
            if (ASMUtils.getInterface("c893f7feee00e1b90d91141fef47dcc4", 4) != null) {
                ASMUtils.getInterface("c893f7feee00e1b90d91141fef47dcc4", 4).accessFunc(4, new Object[]{value}, this);
                return;
            }
            this.value = value;
        }
    }
}
