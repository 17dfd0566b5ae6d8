/*
 * Chooses which map to show for a coordinate and which coordinate system to hand it in, returning
 * the pair as a CTSuggestedMap. Every method first asks ASMUtils for a handler under its key and
 * index; when one exists, the call goes to that handler's accessFunc and the local body is
 * skipped. CTMapType constants carry a description and an int code, with accessors that follow the
 * same pattern.
 */
package ctrip.business.map;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;

public class CTMapUtil {
    // 百度地图app包名
    public static final String PACKAGE_BAIDU_MAP_NAME = "com.baidu.BaiduMap";
    // 腾讯地图app包名
    public static final String PACKAGE_TENCENT_MAP_NAME = "com.tencent.map";
    // 高德地图（AutoNavi）app包名
    public static final String PACKAGE_AUTONAVI_MAP_NAME = "com.autonavi.minimap";
    // 谷歌地图app包名
    public static final String PACKAGE_GOOGLE_MAP_NAME = "com.google.android.apps.maps";

    // 经纬度参数名
    public static final String PARAM_LON_STRING = "mGeoLongStr";
    public static final String PARAM_LAT_STRING = "mGeoLatStr";
    public static final String PARAM_LON_STRING_GOOGLE = "mGeoLongStr_google";
    public static final String PARAM_LAT_STRING_GOOGLE = "mGeoLatStr_google";

    public static CTSuggestedMap getSuggestedMap(CTCoordinate2D coord) {
        if (ASMUtils.getInterface("ccd4dd21d409adce9a57268975d9284c", 1) != null) {
            // The handler receives the coordinate as its only argument, and its result is cast to
            // CTSuggestedMap; a null coord is passed on as it is.
            return (CTSuggestedMap) ASMUtils.getInterface("ccd4dd21d409adce9a57268975d9284c", 1).accessFunc(1, new Object[]{coord}, null);
        }
        CTSuggestedMap suggestedMap = null;
        // 国内（台湾除外）使用百度地图（GCJ02），其余使用google地图（WGS84）
        if (CTLocationUtil.isDemosticLocation(coord)) {
            // Taiwan is tested only inside the domestic branch, so Taiwan and every non-domestic
            // point both end with GOOGLE and WGS84. Only the remaining domestic case gets DEFAULT
            // with GCJ02.
            if (CTLocationUtil.isTaiwanLocation(coord)) {
                suggestedMap = new CTSuggestedMap(CTMapType.GOOGLE, CTCoordinateType.WGS84);
            } else {
                suggestedMap = new CTSuggestedMap(CTMapType.DEFAULT, CTCoordinateType.GCJ02);
            }
        } else {
            suggestedMap = new CTSuggestedMap(CTMapType.GOOGLE, CTCoordinateType.WGS84);
        }
        return suggestedMap;
    }

    public enum CTMapType {
        DEFAULT("Native百度地图", 0), GOOGLE("WebView Google地图", 1);
        ;
        /**
         * Enum constants are single shared instances, so setMapDes and setValue change the
         * description and code for every user of that constant in the process.
         */
        private String mapDes;
        private int value;

        CTMapType(String mapDes, int value) {
            this.mapDes = mapDes;
            this.value = value;
        }

        public String getMapDes() {
            if (ASMUtils.getInterface("ee55b945a0f0df12c8c8514597014a00", 5) != null) {
                return (String) ASMUtils.getInterface("ee55b945a0f0df12c8c8514597014a00", 5).accessFunc(5, new Object[0], this);
            }
            return mapDes;
        }

        public int getValue() {
            if (ASMUtils.getInterface("ee55b945a0f0df12c8c8514597014a00", 3) != null) {
                return (int) ASMUtils.getInterface("ee55b945a0f0df12c8c8514597014a00", 3).accessFunc(3, new Object[0], this);
            }
            return value;
        }

        public void setMapDes(String mapDes) {
            if (ASMUtils.getInterface("ee55b945a0f0df12c8c8514597014a00", 6) != null) {
                ASMUtils.getInterface("ee55b945a0f0df12c8c8514597014a00", 6).accessFunc(6, new Object[]{mapDes}, this);
                return;
            }
            this.mapDes = mapDes;
        }

        public void setValue(int value) {
            if (ASMUtils.getInterface("ee55b945a0f0df12c8c8514597014a00", 4) != null) {
                // The int is boxed so that it can travel in the Object[] argument array.
                ASMUtils.getInterface("ee55b945a0f0df12c8c8514597014a00", 4).accessFunc(4, new Object[]{new Integer(value)}, this);

            } else {
                this.value = value;
            }
        }
    }


    public static class CTSuggestedMap {
        public CTMapType mapType;
        public CTCoordinateType coordinateType;

        /**
         * Stores both values as given, with no null check; the fields are public and can be
         * replaced later.
         */
        public CTSuggestedMap(CTMapType mapType, CTCoordinateType type) {
            this.mapType = mapType;
            this.coordinateType = type;
        }
    }
}
