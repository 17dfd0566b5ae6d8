/*
 * Shows a chooser of the map apps installed on the device and launches the chosen one with a route
 * to a destination. popMapNavigationDialog first runs checkNavigationModel, which stores the model
 * in mMapNavigationModel and converts the start point into the destination's coordinate system. It
 * then rebuilds mMapList through initialMapList, with the last-used app first, and turns the list
 * into dialog labels with getStrings. The item listener sends the chosen entry to the matching
 * open method, which builds a deep-link URI and starts it through the static mContext. The chosen
 * tag is saved in shared preferences so it leads the list next time, and click, cancel and
 * exposure events are traced.
 */
package ctrip.android.map.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Package;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.R;
import ctrip.android.map.model.CtripLatLng.CTLatLngType;
import ctrip.android.map.model.MapModel;
import ctrip.android.map.model.MapNavigationModel;
import ctrip.android.map.model.MapType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapNavigationUtilV2 {
    /**
     * Single shared instance. Because mContext and the list fields live on it, every caller shares
     * the same chooser state, and a second dialog overwrites the state of the first.
     */
    private static MapNavigationUtilV2 instance = new MapNavigationUtilV2();
    /**
     * Static and replaced on every getInstance call. Dialogs, toasts and activity launches always
     * use the context from the most recent getInstance call.
     */
    private static Context mContext;


    /**
     * Rebuilt on every initialMapList call. The dialog listener reads this field when an item is
     * tapped, so a list index means a position in whatever list is current at that moment.
     */
    private ArrayList<MapModel> mMapList = new ArrayList<>();
    public static int NormalNav = 1;
    public static int OverseaNav = 2;

    /**
     * Set only at the end of checkNavigationModel, after the start point has been adjusted. The
     * dialog listener and the open methods read the route and the navigate-from-user-location flag
     * from it.
     */
    private MapNavigationModel mMapNavigationModel;

    private Bundle mCoordsData;


    /**
     * Opened during class initialisation, so FoundationContextHolder must already hold a context
     * the first time this class is touched, or class loading fails.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext().getSharedPreferences(MapNavigationUtilV2.MAP_CACHE_NAME, Context.MODE_PRIVATE);
    /**
     * One editor shared by every saveSelectMap call. Each write is committed at once, so it never
     * holds pending edits between calls.
     */
    private static final SharedPreferences.Editor mapCacheSettingsEditor = mapCacheSettings.edit();

    /**
     * Tags stored as MapModel tags and persisted under MAP_TAG. The switch statements in the
     * dialog listener and in the exposure trace match on these exact values.
     */
    private static final String BAIDU_MAP_TAG = "baidu";
    private static final String TENCENT_MAP_TAG = "tencent";
    private static final String AUTONAVI_MAP_TAG = "autonavi";
    private static final String GOOGLE_MAP_TAG = "google";

    /**
     * Labels shown in the chooser dialog, one for each app that initialMapList adds.
     */
    private static final String BAIDU_MAP_NAME = "百度地图";
    private static final String TENCENT_MAP_NAME = "腾讯地图";
    private static final String AUTONAVI_MAP_NAME = "高德地图";
    private static final String GOOGLE_MAP_NAME = "Google Maps";

    /**
     * Sent as the appid field in every trace that popMapNavigationDialog logs.
     */
    private static final String APP_ID = "99999999";

    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413;
    /**
     * Minimum installed versionCode that the openAutoNaviMap overloads accept. For example, a
     * versionCode of 150 is below 153, so the user gets the not-supported toast and no intent is
     * sent.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153;


    /**
     * 适配本地缓存字段的key
     */
    private static final String MAP_CACHE_NAME = "MapNavigationUtil";
    /**
     * Preference key holding the tag of the last map the user picked. It is read by
     * addLastMapToTop and written by saveSelectMap.
     */
    private static final String MAP_TAG = "map_type_tag";


    /**
     * Compared case-insensitively with navigationType in the openAutoNaviMap overloads to choose
     * the t route parameter.
     */
    private final String NAVIGATE_MODE_TRANS = "transit";// 公交
    private final String NAVIGATE_MODE_DRIV = "driving";// 自己驾车
    private final String NAVIGATE_MODE_WALK = "walking";//步行


    /**
     * 回调给调用方的地图名称
     */
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    /**
     * Passed to OnMapSelectedCallback once the matching app has been opened. Cancel passes an
     * empty string instead.
     */
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";
    private final String NAV_TENCENT_MAP_NAME = "TencentMap";

    /**
     * Private, so the only instance is the static one handed out by getInstance.
     */
    private MapNavigationUtilV2() {

    }


    public static MapNavigationUtilV2 getInstance(Context context) {
        // Each method opens with this guard. When ASMUtils returns an interface for this key and
        // index, the call and its arguments go to accessFunc and the code below is skipped.
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 1) != null) {
            return (MapNavigationUtilV2) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 1).accessFunc(1, new Object[]{context}, null);
        }

        // Overwrites the shared static context on every call, even though the same instance is
        // always returned.
        mContext = context;
        return instance;
    }


    /**
     * 获取当前设备所有已安装的地图应用
     *
     * @return
     */
    public List<MapModel> getSupportedMap() {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 2) != null) {
            return (List<MapModel>) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 2).accessFunc(2, new Object[0], this);
        }

        // Rebuilds the list on every call, so the returned list reflects the apps installed now.
        // It is the live field, not a copy.
        initialMapList();

        return mMapList;
    }

    /**
     * 显示跳转到地图的选择弹窗
     */
    public void popMapNavigationDialog(@NonNull final MapNavigationModel mapNavigationModel, @Nullable final OnMapSelectedCallback callback) {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 13) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 13).accessFunc(13, new Object[]{mapNavigationModel, callback}, this);
            return;
        }


        // Must run before the dialog opens, because the listener reads the adjusted route from
        // mMapNavigationModel rather than from the mapNavigationModel parameter.
        mMapNavigationModel = null;
        checkNavigationModel(mapNavigationModel);
        if (mMapNavigationModel == null) return;

        initialMapList();

        // A null result means either that no map app is installed (a toast has already been shown)
        // or that the host Activity is finishing. In both cases no dialog opens and no exposure
        // trace is logged.
        String[] stringArray = getStrings();
        if (stringArray == null) return;
        CtripAlertDialog.showAlert(mContext, null, stringArray, null, new CtripAlertDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                if (ASMUtils.getInterface("39c1b8e90b21a70d65c88ad3b3fea6f8", 1) != null) {
                    ASMUtils.getInterface("39c1b8e90b21a70d65c88ad3b3fea6f8", 1).accessFunc(1, new Object[]{index}, this);
                    return;
                }
                LogUtil.d("onItemSelected message");
                // Any index at or past the list size is treated as cancel. Every real entry sits
                // below mMapList.size().
                if (index < mMapList.size()) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("system", "android");
                    maps.put("appid", APP_ID);
                    // The switch below sends the tag to the app-specific opener. After a launch,
                    // each branch saves the tag so the app leads the list next time, then reports
                    // the caller-facing name through the callback.
                    MapModel mapModel = mMapList.get(index);
                    switch (mapModel.getTag()) {
                        case BAIDU_MAP_TAG:
                            maps.put("maptype", "Baidu");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", maps);

                            // A missing start point becomes empty strings. openBaiduMapProxy maps
                            // the stored CTLatLngType to a coord_type string, with null falling
                            // through to wgs84.
                            openBaiduMapProxy(mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLongitude() + "" : "",
                                    mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLatitude() + "" : "",
                                    mMapNavigationModel.getFromWhere(),
                                    mMapNavigationModel.getToCoordinate().getLongitude() + "",
                                    mMapNavigationModel.getToCoordinate().getLatitude() + "",
                                    mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType(),
                                    mMapNavigationModel.getNavigationType());
                            saveSelectMap(mapModel.getTag());
                            if (callback != null) {
                                callback.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                            }
                            break;

                        case AUTONAVI_MAP_TAG:
                            maps.put("maptype", "Gaode");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", maps);
                            // The coordinate type is passed as the CTLatLngType string form, or as
                            // an empty string when it is null. parseLatlngFromStr matches only the
                            // BD09, bd09ll, WGS84 and GCJ02 spellings and treats anything else as
                            // UNKNOWN.
                            openAutoNaviMap(mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLongitude() + "" : "",
                                    mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLatitude() + "" : "",
                                    mMapNavigationModel.getFromWhere(),
                                    mMapNavigationModel.getToCoordinate().getLongitude() + "",
                                    mMapNavigationModel.getToCoordinate().getLatitude() + "",
                                    mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType() != null ? mMapNavigationModel.getCoordinateType().toString() : "",
                                    mMapNavigationModel.getNavigationType());
                            saveSelectMap(mapModel.getTag());
                            if (callback != null) {
                                callback.selectedMapCallback(NAV_GAODE_MAP_NAME);
                            }

                            break;
                        case TENCENT_MAP_TAG:
                            maps.put("maptype", "Tencent");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", maps);

                            // Both points are null-checked here and replaced by 0.0, so
                            // openTenCentGuideMap always receives parseable numbers. A 0.0,0.0
                            // start is later sent as the current location.
                            CtripMapLatLng fromCoordinate = mMapNavigationModel.getFromCoordinate();
                            CtripMapLatLng toCoordinate = mMapNavigationModel.getToCoordinate();
                            openTenCentGuideMap("" + (fromCoordinate != null ? fromCoordinate.getLongitude() : 0.0), "" + (fromCoordinate != null ? fromCoordinate.getLatitude() : 0.0), mMapNavigationModel.getFromWhere(),
                                    "" + (toCoordinate != null ? toCoordinate.getLongitude() : 0.0), "" + (toCoordinate != null ? toCoordinate.getLatitude() : 0.0), mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType() != null ? mMapNavigationModel.getCoordinateType().toString() : "", mMapNavigationModel.getNavigationType()
                            );
                            saveSelectMap(mapModel.getTag());
                            if (callback != null) {
                                callback.selectedMapCallback(NAV_TENCENT_MAP_NAME);
                            }
                            break;
                        case GOOGLE_MAP_TAG:
                            maps.put("maptype", "Google");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", maps);
                            // Google Maps opens only after the user confirms the tips dialog.
                            // Nothing is saved and the callback is not called until that confirm
                            // button is pressed.
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onPositiveBtnClick() {
                                    if (ASMUtils.getInterface("59ef6d6475cd5cb4325370f3439c66d4", 2) != null) {
                                        ASMUtils.getInterface("59ef6d6475cd5cb4325370f3439c66d4", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }
                                    // Calls the overload that converts coordinates. An empty start
                                    // string (navigating from the user's location) fails to parse,
                                    // and that overload then returns without opening anything.
                                    openGoogleMap(mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLongitude() + "" : "",
                                            mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLatitude() + "" : "", mMapNavigationModel.getFromWhere(),
                                            mMapNavigationModel.getToCoordinate().getLongitude() + "", mMapNavigationModel.getToCoordinate().getLatitude() + "",
                                            mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType() != null ? mMapNavigationModel.getCoordinateType().toString() : "",
                                            mMapNavigationModel.getNavigationType());
                                    saveSelectMap(mapModel.getTag());
                                    if (callback != null) {
                                        callback.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                    }
                                }

                                @Override
                                public void onNegtiveBtnClick() {
                                    if (ASMUtils.getInterface("59ef6d6475cd5cb4325370f3439c66d4", 1) != null) {
                                        ASMUtils.getInterface("59ef6d6475cd5cb4325370f3439c66d4", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // Declining the tips dialog reopens the chooser with the
                                    // stored model, so the user can pick another app. The callback
                                    // receives nothing at this point.
                                    popMapNavigationDialog(mMapNavigationModel, callback);
                                }
                            }).show();

                            break;
                    }
                } else {
                    // Cancel path: a separate trace event is logged, and the callback receives an
                    // empty string.
                    Map<String, String> maps = new HashMap<>();
                    maps.put("system", "android");
                    maps.put("appid", APP_ID);
                    UBTLogUtil.logTrace("c_thirdmap_cancel_click", maps);//点击取消
                    if (callback != null) {
                        callback.selectedMapCallback("");
                    }
                }
            }
        });

        //曝光
        Map<String, String> map = new HashMap<>();
        // The exposure trace is logged each time the dialog is shown, right after showAlert
        // returns and before any item is picked.
        map.put("system", "android");
        map.put("appid", APP_ID);
        // Builds a comma-separated list of shown apps in display order. For example, a list of
        // Baidu then Tencent yields Baidu,Tencent, because a comma is added only once the builder
        // is non-empty.
        StringBuilder str = new StringBuilder();
        if (!mMapList.isEmpty()) {
            for (MapModel m : mMapList) {
                if (!StringUtil.isEmpty(str.toString())) {
                    str.append(",");
                }
                switch (m.getTag()) {
                    case BAIDU_MAP_TAG:
                        str.append("Baidu");
                        break;

                    case AUTONAVI_MAP_TAG:
                        str.append("Gaode");
                        break;
                    case GOOGLE_MAP_TAG:
                        str.append("Google");
                        break;
                    case TENCENT_MAP_TAG:
                        str.append("Tencent");
                        break;
                }
            }
        }

        map.put("maptype", str.toString());

        UBTLogUtil.logTrace("o_map_awake", map);

    }

    /**
     * Validates the route and prepares it for launching. The start point is converted into the
     * destination's coordinate system, and the destination type is recorded as a CTLatLngType for
     * the openers. The passed model itself is changed and stored.
     */
    private void checkNavigationModel(@NonNull MapNavigationModel mapNavigationModel) {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 15) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 15).accessFunc(15, new Object[]{mapNavigationModel}, this);
            return;
        }

        // When navigating from the user's location, only the destination is required. Otherwise
        // both ends must be present. On failure this returns without storing the model, and the
        // toast appears only in development packages.
        if (mapNavigationModel.isNavigateFromUserLocation()) {
            if (mapNavigationModel.getToCoordinate() == null) {
                if (Package.isDEVPackage()) {
                    Toast.makeText(mContext, "coordinate is empty!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        } else {
            if (mapNavigationModel.getFromCoordinate() == null || mapNavigationModel.getToCoordinate() == null) {
                if (Package.isDEVPackage()) {
                    Toast.makeText(mContext, "coordinate is empty!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }

        // The start point is dropped when the trip starts at the user's location. In that case
        // every conversion below is skipped, and the stored model gets a null start.
        CtripMapLatLng fromCoordinate = mapNavigationModel.isNavigateFromUserLocation() ? null : mapNavigationModel.getFromCoordinate();

        // Stays null for destination types outside the three handled cases. The Baidu proxy then
        // treats null as wgs84.
        CTLatLngType coorType = null;
        CTCoordinate2D destination = new CTCoordinate2D(mapNavigationModel.getToCoordinate().getLongitude(),
                mapNavigationModel.getToCoordinate().getLatitude());
        // The destination's GeoType decides both the type recorded for the openers and the
        // conversion applied to the start point. The two ends then share one coordinate system and
        // can be described by one coord_type value.
        switch (mapNavigationModel.getToCoordinate().getCoordinateType()) {
            default:
                destination.setCoordinateType(CTCoordinateType.UNKNOWN);
                break;
            case GCJ02:
                destination.setCoordinateType(CTCoordinateType.GCJ02);
                coorType = CTLatLngType.COMMON;
                if (fromCoordinate != null) {
                    fromCoordinate.convertGCJ02LatLng();
                }

                break;
            // For BD09, the converted LatLng is written back into the start point and its type is
            // set to BD09. The destination's CTCoordinate2D stays UNKNOWN, so the region check
            // below does not run.
            case BD09:
                if (fromCoordinate != null) {
                    LatLng bd09LatLng = fromCoordinate.convertBD02LatLng();
                    fromCoordinate.setLatLng(bd09LatLng.latitude, bd09LatLng.longitude);
                    fromCoordinate.setCoordinateType(GeoType.BD09);
                }
                coorType = CTLatLngType.BAIDU;
                destination.setCoordinateType(CTCoordinateType.UNKNOWN);
                break;
            case WGS84:
                destination.setCoordinateType(CTCoordinateType.WGS84);
                coorType = CTLatLngType.GPS;
                if (fromCoordinate != null) {
                    fromCoordinate.convertWGS84LatLng();
                }
                break;
        }

        // The Taiwan and overseas check runs only for GCJ02 destinations. It only shows a
        // development-build toast and does not stop navigation.
        if (destination.getCoordinateType() == CTCoordinateType.GCJ02) {
            boolean isTaiwan = CTLocationUtil.isTaiwanLocation
                    (destination);
            boolean isOverSea = CTLocationUtil.isOverseaLocation
                    (destination);
            if (isTaiwan || isOverSea) {
                if (Package.isDEVPackage()) {
                    Toast.makeText(mContext, "coordinateType is illegal!", Toast.LENGTH_LONG).show();
                }

            }
        }

        // The model is stored only after validation passes, and the caller's object is the same
        // one stored here. Its start coordinate and coordinate type are overwritten.
        mMapNavigationModel = mapNavigationModel;
        mMapNavigationModel.setFromCoordinate(fromCoordinate);
        mMapNavigationModel.setCoordinateType(coorType);
    }

    /**
     * 可跳转的地图列表以及选择弹窗表
     */
    private void initialMapList() {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 11) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 11).accessFunc(11, new Object[0], this);
            return;
        }

        // A fresh list is created before addLastMapToTop, so the last-used app, if it is still
        // installed, always comes first.
        mMapList = new ArrayList<>();

        String lastMapTag = addLastMapToTop();


        // The other apps follow in the fixed order Tencent, AutoNavi, Baidu, Google, and the tag
        // already placed on top is skipped. For example, with last tag baidu and Tencent and Baidu
        // installed, the list is Baidu then Tencent. A null tag ends with an empty list.
        if (lastMapTag == null) return;
        // Each app is listed only if DeviceUtil reports its package as installed, so uninstalled
        // apps never reach the dialog.
        if (DeviceUtil.isAppInstalled(mContext, "com.tencent.map")) {
            if (!lastMapTag.equals(TENCENT_MAP_TAG)) {
                MapModel tencentMap = new MapModel();
                tencentMap.setName(TENCENT_MAP_NAME);
                tencentMap.setTag(TENCENT_MAP_TAG);
                mMapList.add(tencentMap);
            }
        }

        if (DeviceUtil.isAppInstalled(mContext, "com.autonavi.minimap")) {
            if (!lastMapTag.equals(AUTONAVI_MAP_TAG)) {
                MapModel autoNavi = new MapModel();
                autoNavi.setName(AUTONAVI_MAP_NAME);
                autoNavi.setTag(AUTONAVI_MAP_TAG);
                mMapList.add(autoNavi);
            }
        }


        if (DeviceUtil.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
            if (!lastMapTag.equals(BAIDU_MAP_TAG)) {
                MapModel baiDuMap = new MapModel();
                baiDuMap.setName(BAIDU_MAP_NAME);
                baiDuMap.setTag(BAIDU_MAP_TAG);
                mMapList.add(baiDuMap);
            }
        }

        if (DeviceUtil.isAppInstalled(mContext, "com.google.android.apps.maps")) {
            if (!lastMapTag.equals(GOOGLE_MAP_TAG)) {
                MapModel googleMap = new MapModel();
                googleMap.setName(GOOGLE_MAP_NAME);
                googleMap.setTag(GOOGLE_MAP_TAG);
                mMapList.add(googleMap);
            }
        }
    }

    /**
     * 坐标类型转换为地图协议中的坐标类型字符串
     *
     * @param type
     * @return
     */
    private String parseStrFromLatlngType(CTLatLngType type) {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 16) != null) {
            return (String) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 16).accessFunc(16, new Object[]{type}, this);
        }

        // Maps COMMON to gcj02 and BAIDU to bd09ll. Every other value, including null, becomes
        // wgs84. openBaiduMapProxy applies the same mapping inline.
        return type == CTLatLngType.COMMON ? "gcj02" :
                type == CTLatLngType.BAIDU ? "bd09ll" : "wgs84";
    }

    /**
     * Parses string coordinates into a CtripMapLatLng, tagging it with a GeoType taken from
     * coordType so GeoUtils knows the source system before it converts.
     */
    private CtripMapLatLng parseLatlngFromStr(String Latitude, String longitude, String coordType) {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 10) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 10).accessFunc(10, new Object[]{Latitude, longitude, coordType}, this);
        }

        // Returns null when either value is empty. Callers use this null to tell that a point is
        // missing.
        if (TextUtils.isEmpty(Latitude) || TextUtils.isEmpty(longitude)) return null;

        CtripMapLatLng model = new CtripMapLatLng();
        // Non-numeric text is only logged. The model is still returned, keeping whatever latitude
        // and longitude CtripMapLatLng starts with.
        try {
            model.setLatLng(Double.parseDouble(Latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Matched case-insensitively. BD09 and bd09ll both map to BD09, and any other string,
        // including null, gives UNKNOWN.
        if ("BD09".equalsIgnoreCase(coordType) ||
                "bd09ll".equalsIgnoreCase(coordType)) {
            model.setCoordinateType(GeoType.BD09);
        } else if ("WGS84".equalsIgnoreCase(coordType)) {
            model.setCoordinateType(GeoType.WGS84);
        } else if ("GCJ02".equalsIgnoreCase(coordType)) {
            model.setCoordinateType(GeoType.GCJ02);
        } else {
            model.setCoordinateType(GeoType.UNKNOWN);
        }

        return model;
    }

    @Nullable
    private String[] getStrings() {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 17) != null) {
            return (String[]) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 17).accessFunc(17, new Object[0], this);
        }

        // With no installed app, the user sees the no-map tip and no dialog is built.
        if (mMapList.size() == 0) {
            CommonUtil.showToast(mContext.getString(R.string.no_map_tip));
            return null;
        }
        // Labels keep the order of mMapList, so a dialog index maps straight back to
        // mMapList.get(index) in the listener.
        String[] stringArray = new String[mMapList.size()];
        int i = 0;
        for (MapModel m : mMapList) {
            stringArray[i] = m.getName();
            i++;
        }
        // Returns null when the context is an Activity that is finishing, so no dialog is attached
        // to a window that is going away.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return null;
            }
        }
        return stringArray;
    }

    /**
     * 获取应用版本名去掉点号后的数值
     *
     * @return 未安装或无版本名时为0
     */
    private double getVeisonName(Context context, String pkName) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 19) != null) {
            return (double) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 19).accessFunc(19, new Object[]{context, pkName}, this);
        }

        // Strips every dot from versionName and parses the remaining digits. For example, 10.2.1
        // becomes 1021.0. A missing package leaves the name empty and gives 0.
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = pm.getPackageInfo(pkName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(versionName)) {
            return Double.parseDouble(versionName.replace(".", ""));
        } else {
            return 0;
        }
    }

    private int getVersionCode(Context context, String pkName) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 20) != null) {
            return (int) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 20).accessFunc(20, new Object[]{context, pkName}, this);
        }

        PackageManager pm = context.getPackageManager();
        // Stays 0 when the package is not found, which is below the AutoNavi minimum, so the
        // caller treats the app as unsupported.
        int versionCode = 0;
        try {
            PackageInfo info = pm.getPackageInfo(pkName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 打开腾讯地图
     *
     * @param fromLongitude 起点经度
     * @param fromLatitude  起点纬度
     * @param fromName      起点名称
     * @param toLongitude   目的地经度
     * @param toLatitude    目的地纬度
     * @param toName        目的地名称
     */
    private void openTenCentGuideMap(String fromLongitude, String fromLatitude, String fromName, String toLongitude, String toLatitude, String toName, String coordType, String navigationType) {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 14) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 14).accessFunc(14, new Object[]{fromLongitude, fromLatitude, fromName, toLongitude, toLatitude, toName, coordType, navigationType}, this);
            return;
        }

        try {
            // Without a destination, the user is told navigation is unavailable and nothing is
            // launched.
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }
            CtripMapLatLng mLocation = parseLatlngFromStr(fromLatitude, fromLongitude, coordType);
            CtripMapLatLng mTargetLocation = parseLatlngFromStr(toLatitude, toLongitude, coordType);
            // Both points are converted for MapType.TENCENT before the coordinates go into the
            // URI. The parsed start is never null here, because the dialog passes 0.0 for a
            // missing start.
            CtripMapLatLng wgs84LatLng = GeoUtils.convertGeoTypeV2(mLocation, MapType.TENCENT);
            CtripMapLatLng wgs84TargetLatLng = GeoUtils.convertGeoTypeV2(mTargetLocation, MapType.TENCENT);

            double fromLatitudeNew = wgs84LatLng.getLatitude();
            double fromLongitudeNew = wgs84LatLng.getLongitude();
            double toLatitudeNew = wgs84TargetLatLng.getLatitude();
            double toLongitudeNew = wgs84TargetLatLng.getLongitude();

            String sFromCoord = fromLatitudeNew + "," + fromLongitudeNew;
            // A converted start of exactly 0.0,0.0 is treated as having no start point and is sent
            // as CurrentLocation.
            if (0.0 == fromLatitudeNew && 0.0 == fromLongitudeNew) {
                sFromCoord = "CurrentLocation";
            }

            Intent intent = new Intent();
            // The route type is always drive. navigationType and coordType do not change the URI,
            // and the coordinates are written latitude first.
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" + "&from=" + fromName + "&fromcoord=" + sFromCoord + "" + "&to=" + toName + "&tocoord=" + toLatitudeNew + "," + toLongitudeNew));
            // Any failure while building or starting the intent is caught and only logged, so the
            // user gets no toast on this path.
            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开Google地图，坐标先按 coordType 转换为Google地图坐标
     *
     * @param fromLongitude String类型的起点经度
     * @param fromLatitude  String类型的起点纬度
     * @param fromName      String类型的起点名称
     * @param toLongitude   String类型的目的地经度
     * @param toLatitude    String类型的目的地纬度
     * @param toName        String类型的目的地名称
     */
    private void openGoogleMap(String fromLongitude, String fromLatitude, String fromName, String toLongitude, String toLatitude, String toName, String coordType, String navigationType) {


        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 6) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 6).accessFunc(6, new Object[]{fromLongitude, fromLatitude, fromName, toLongitude, toLatitude, toName, coordType, navigationType}, this);
            return;
        }

        if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }

        // Both ends must parse. An empty start, as when navigating from the user's location, makes
        // this return without opening Google Maps or showing a toast.
        CtripMapLatLng mLocation = parseLatlngFromStr(fromLatitude, fromLongitude, coordType);
        CtripMapLatLng mTargetLocation = parseLatlngFromStr(toLatitude, toLongitude, coordType);
        if (mLocation == null || mTargetLocation == null) {
            return;
        }
        // Both ends are converted for MapType.GOOGLE before they are written as latitude,longitude
        // pairs in saddr and daddr.
        CtripMapLatLng googleLatLng = GeoUtils.convertGeoTypeV2(mLocation, MapType.GOOGLE);
        CtripMapLatLng googleTargetLatLng = GeoUtils.convertGeoTypeV2(mTargetLocation, MapType.GOOGLE);

        StringBuffer sb = new StringBuffer();
        sb.append("http://maps.google.com/maps?");
        sb.append("saddr=" + googleLatLng.getLatitude() + "," + googleLatLng.getLongitude());//起点字段
        sb.append("&daddr=" + googleTargetLatLng.getLatitude() + "," + googleTargetLatLng.getLongitude());//目的字段
        // directionsmode is added only for a non-empty navigationType. Otherwise Google Maps
        // chooses its own mode.
        if (!TextUtils.isEmpty(navigationType)) {
            sb.append(String.format("&directionsmode=%s", navigationType));// 用于是否可以规划 步行 开车 公交
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.addFlags(0);
        // Targets the Maps activity explicitly. If it cannot be started, the catch below shows the
        // not-supported toast.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start google map exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * 打开Google地图，坐标不做转换
     *
     * @param fromLongitude String类型的起点经度
     * @param fromLatitude  String类型的起点纬度
     * @param fromName      String类型的起点名称
     * @param toLongitude   String类型的目的地经度
     * @param toLatitude    String类型的目的地纬度
     * @param toName        String类型的目的地名称
     */
    private void openGoogleMap(String fromLongitude, String fromLatitude, String fromName, String toLongitude, String toLatitude, String toName, String navigationType) {

        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 7) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 7).accessFunc(7, new Object[]{fromLongitude, fromLatitude, fromName, toLongitude, toLatitude, toName, navigationType}, this);
            return;
        }

        // Coordinates are placed in the URL as given, with no parsing or conversion. Only an empty
        // destination is rejected.
        if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("http://maps.google.com/maps?");
        sb.append("saddr=" + fromLatitude + "," + fromLongitude);//起点字段
        sb.append("&daddr=" + toLatitude + "," + toLongitude);//目的字段
        if (!TextUtils.isEmpty(navigationType)) {
            sb.append(String.format("&directionsmode=%s", navigationType));// 用于是否可以规划 步行 开车 公交
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.addFlags(0);
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start google map exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * 按坐标类型打开百度地图
     *
     * @param fromName     起点名称
     * @param toName       目的地名称
     * @param coordType    坐标类型
     */
    private void openBaiduMapProxy(String fulatitude, String fuLongitude, String fromName, String tolatitude, String tolongitude, String toName, CTLatLngType coordType, String navigationType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 5) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 5).accessFunc(5, new Object[]{fulatitude, fuLongitude, fromName, tolatitude, tolongitude, toName, coordType, navigationType}, this);
            return;
        }
        // Turns the enum into Baidu's coord_type string (COMMON to gcj02, BAIDU to bd09ll,
        // anything else to wgs84). Any exception from the launch is caught and logged here.
        try {
            openBaiduMap(fulatitude, fuLongitude, fromName, tolatitude, tolongitude, toName,
                    coordType == CTLatLngType.COMMON ? "gcj02" :
                            coordType == CTLatLngType.BAIDU ? "bd09ll" : "wgs84", navigationType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开百度地图，坐标类型固定为gcj02
     *
     * @param fromLongitude    String类型的起点经度
     * @param fromLatitude     String类型的起点纬度
     * @param fromName         String类型的起点名称
     * @param toLongitude      String类型的目的地经度
     * @param toLatitude       String类型的目的地纬度
     * @param toName           String类型的目的地名称
     */
    private void openBaiduMap(String fromLongitude, String fromLatitude, String fromName,
                              String toLongitude, String toLatitude, String toName, String navigationType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 3) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 3).accessFunc(3, new Object[]{fromLongitude, fromLatitude, fromName, toLongitude, toLatitude, toName, navigationType}, this);
            return;
        }

        Intent intent = null;
        try {
            StringBuffer sb = new StringBuffer();

            // The URI is in intent: form, and Intent.getIntent parses it. The scheme and package
            // after #Intent direct it to the Baidu app, and the start and end use Baidu's
            // latlng:lat,lng|name:label syntax.
            sb.append("intent://map/direction?origin=latlng:");
            sb.append(fromLatitude + "," + fromLongitude);
            if (!TextUtils.isEmpty(fromName)) {
                sb.append("|name:" + fromName);
            } else {
                sb.append("|name:起点");
            }
            sb.append("&destination=");
            sb.append("latlng:");
            sb.append(toLatitude + "," + toLongitude);

            if (!TextUtils.isEmpty(toName)) {
                sb.append("|name:" + toName);
            } else {
                sb.append("|name:终点");
            }
            // The mode defaults to driving when navigationType is empty. Otherwise the value is
            // passed as given.
            sb.append(String.format("&mode=%s", TextUtils.isEmpty(navigationType) ? "driving" : navigationType));// 用于是否可以规划 步行 开车 公交
            sb.append("&coord_type=gcj02");
            sb.append("&src=ctrip|ctripWiress#Intent;");
            sb.append("scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("baidu intentUri" + sb.toString());

            intent = Intent.getIntent(sb.toString());
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such as the
            // one held in mContext.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开百度地图
     *
     * @param fromLongitude    String类型的起点经度
     * @param fromLatitude     String类型的起点纬度
     * @param fromName         String类型的起点名称
     * @param toLongitude      String类型的目的地经度
     * @param toLatitude       String类型的目的地纬度
     * @param toName           String类型的目的地名称
     * @param coordType        坐标类型，为空时使用gcj02
     */
    private void openBaiduMap(String fromLongitude, String fromLatitude, String fromName,
                              String toLongitude, String toLatitude, String toName, String coordType, String navigationType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 4) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 4).accessFunc(4, new Object[]{fromLongitude, fromLatitude, fromName, toLongitude, toLatitude, toName, coordType, navigationType}, this);
            return;
        }

        Intent intent = null;
        try {
            StringBuffer sb = new StringBuffer();

            sb.append("intent://map/direction?");
            if (TextUtils.isEmpty(fromName)) {
                fromName = "起点";
            }
            // When the trip starts at the user's location, the origin is left out entirely and
            // Baidu plans from the device position. Otherwise the start coordinates and name come
            // first.
            if (mMapNavigationModel != null && mMapNavigationModel.isNavigateFromUserLocation()) {
                sb.append("destination=");
            } else {
                sb.append("origin=latlng:");
                sb.append(fromLatitude + "," + fromLongitude);
                sb.append("|name:" + fromName);
                sb.append("&destination=");
            }




            // The latlng part is written only when both destination values are non-empty, so the
            // destination can be just a name.
            if (!StringUtil.emptyOrNull(toLatitude) && !StringUtil.emptyOrNull(toLongitude)) {
                sb.append("latlng:");
                sb.append(toLatitude + "," + toLongitude);
            }

            if (!TextUtils.isEmpty(toName)) {
                sb.append("|name:" + toName);
            } else {
                sb.append("|name:终点");
            }
            sb.append(String.format("&mode=%s", TextUtils.isEmpty(navigationType) ? "driving" : navigationType));// 用于是否可以规划 步行 开车 公交

            // The coord_type tells Baidu how to read both ends. The dialog path sends gcj02,
            // bd09ll or wgs84 from checkNavigationModel's result.
            if (!StringUtil.emptyOrNull(coordType)) {
                sb.append("&coord_type=" + coordType);
            } else {
                sb.append("&coord_type=gcj02");
            }
            sb.append("&src=ctrip|ctripWiress#Intent;");
            sb.append("scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("baidu intentUri" + sb.toString());

            intent = Intent.getIntent(sb.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开高德地图，坐标不做转换
     *
     * @param fromLongitude      String类型的起点经度
     * @param fromLatitude       String类型的起点纬度
     * @param fromName           String类型的起点名称
     * @param toLongitude        String类型的目的地经度
     * @param toLatitude         String类型的目的地纬度
     * @param toName             String类型的目的名称
     */
    private void openAutoNaviMap(String fromLongitude, String fromLatitude, String fromName,
                                 String toLongitude, String toLatitude, String toName, String navigationType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 8) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 8).accessFunc(8, new Object[]{fromLongitude, fromLatitude, fromName, toLongitude, toLatitude, toName, navigationType}, this);
            return;
        }

        try {

            // Rejects an empty destination before reading the AutoNavi version, so no package
            // lookup happens in that case.
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }

            LogUtil.d("toLatitude:" + toLatitude + "toLongitude:" + toLongitude);
            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }

            StringBuffer sb = new StringBuffer();

            sb.append("androidamap://route");
            sb.append("?sourceApplication=ctrip");
            // The start latitude and longitude are left out when navigating from the user's
            // location, or when no model is stored. The start name is still sent, defaulting to
            // the start label.
            if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                sb.append("&slat=" + fromLatitude + "&slon=" + fromLongitude);//  起点经纬度
            }
            sb.append("&sname=" + (TextUtils.isEmpty(fromName) ? "起点" : fromName));
            sb.append("&dlat=" + toLatitude + "&dlon=" + toLongitude);//终点经纬度
            sb.append("&dname=" + (TextUtils.isEmpty(toName) ? "终点" : toName));
            sb.append("&dev=0&m=0");
            // Sets the t parameter from navigationType: transit gives 1, walking keeps 4, and any
            // other non-empty value or an empty one gives 2. For example, driving gives t=2.
            int t = 4;
            if (!TextUtils.isEmpty(navigationType)) {
                if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(navigationType)) {
                    t = 1;
                } else if (!NAVIGATE_MODE_WALK.equalsIgnoreCase(navigationType)) {
                    t = 2;
                }
            } else {
                t = 2;
            }
            sb.append("&t=" + t);// 用于是否可以规划 步行 开车 公交

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
            intent.addCategory("android.intent.category.DEFAULT");
            // Restricting the intent to the AutoNavi package keeps other apps from handling the
            // androidamap scheme. A failure lands in the catch, which shows the not-supported
            // toast.
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * 打开高德地图
     *
     * @param fromLongitude      String类型的起点经度
     * @param fromLatitude       String类型的起点纬度
     * @param fromName           String类型的起点名称
     * @param toLongitude        String类型的目的地经度
     * @param toLatitude         String类型的目的地纬度
     * @param toName             String类型的目的名称
     */
    private void openAutoNaviMap(String fromLongitude, String fromLatitude, String fromName,
                                 String toLongitude, String toLatitude, String toName, String coordType, String navigationType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 9) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 9).accessFunc(9, new Object[]{fromLongitude, fromLatitude, fromName, toLongitude, toLatitude, toName, coordType, navigationType}, this);
            return;
        }

        try {

            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }

            // Both ends are parsed with the same coordType, and a missing start is accepted only
            // when navigating from the user's location. A missing destination always returns
            // silently.
            CtripMapLatLng mLocation = parseLatlngFromStr(fromLatitude, fromLongitude, coordType);
            CtripMapLatLng mTargetLocation = parseLatlngFromStr(toLatitude, toLongitude, coordType);

            if (mLocation == null && !mMapNavigationModel.isNavigateFromUserLocation()) {
                return;
            }
            if (mTargetLocation == null) {
                return;
            }

            // Both points are converted for MapType.GAODE. The converted start is read only when
            // its coordinates are sent, that is, when not navigating from the user's location.
            CtripMapLatLng gcj02LatLng = GeoUtils.convertGeoTypeV2(mLocation, MapType.GAODE);
            CtripMapLatLng gcj02TargetLatLng = GeoUtils.convertGeoTypeV2(mTargetLocation, MapType.GAODE);

            double toLatitudeNew = gcj02TargetLatLng.getLatitude();
            double toLongitudeNew = gcj02TargetLatLng.getLongitude();


            LogUtil.d("toLatitude:" + toLatitude + "toLongitude:" + toLongitude);
            // Version gate on versionCode. A value under 153, including 0 for a missing package,
            // shows the not-supported toast and stops before the URI is built.
            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }

            StringBuffer sb = new StringBuffer();

            sb.append("androidamap://route");
            sb.append("?sourceApplication=ctrip");
            if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                sb.append("&slat=" + gcj02LatLng.getLatitude() + "&slon=" + gcj02LatLng.getLongitude() + "");//  起点经纬度
            }
            sb.append("&sname=" + (TextUtils.isEmpty(fromName) ? "起点" : fromName));
            sb.append("&dlat=" + toLatitudeNew + "&dlon=" + toLongitudeNew + "");//终点经纬度
            sb.append("&dname=" + (TextUtils.isEmpty(toName) ? "终点" : toName));
            sb.append("&dev=0&m=0");
            // Same mapping as the other overload: transit gives 1, walking gives 4, and other or
            // empty values give 2. Here the walking case is written out explicitly.
            int t = 4;
            if (!TextUtils.isEmpty(navigationType)) {
                if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(navigationType)) {
                    t = 1;
                } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(navigationType)) {
                    t = 4;
                } else {
                    t = 2;
                }
            } else {
                t = 2;
            }
            sb.append("&t=" + t);// 用于是否可以规划 步行 开车 公交

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }


    /**
     * 将上次选择的地图插入到列表最上方
     *
     * @return 上次选择地图的MapTag
     */
    private String addLastMapToTop() {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 12) != null) {
            return (String) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 12).accessFunc(12, new Object[0], this);
        }

        // Reads the persisted tag, defaulting to an empty string when nothing has been saved, in
        // which case no entry is placed on top.
        final String lastMapTag = mapCacheSettings.getString(MAP_TAG, "");

        if (!StringUtil.emptyOrNull(lastMapTag)) {
            // The saved app is added only if its package is still installed. Otherwise the list
            // starts empty, and initialMapList still skips that tag when adding the rest.
            if (lastMapTag.equals(TENCENT_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.tencent.map")) {
                    MapModel tencentMap = new MapModel();
                    tencentMap.setName(TENCENT_MAP_NAME);
                    tencentMap.setTag(TENCENT_MAP_TAG);
                    mMapList.add(tencentMap);
                }
            }
            if (lastMapTag.equals(BAIDU_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                    MapModel baiDuMap = new MapModel();
                    baiDuMap.setName(BAIDU_MAP_NAME);
                    baiDuMap.setTag(BAIDU_MAP_TAG);
                    mMapList.add(baiDuMap);
                }
            } else if (lastMapTag.equals(AUTONAVI_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.autonavi.minimap")) {
                    MapModel autoNavi = new MapModel();
                    autoNavi.setName(AUTONAVI_MAP_NAME);
                    autoNavi.setTag(AUTONAVI_MAP_TAG);
                    mMapList.add(autoNavi);
                }
            } else if (lastMapTag.equals(GOOGLE_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.google.android.apps.maps")) {
                    MapModel googleMap = new MapModel();
                    googleMap.setName(GOOGLE_MAP_NAME);
                    googleMap.setTag(GOOGLE_MAP_TAG);
                    mMapList.add(googleMap);
                }
            }
        }
        // The tag is returned even when its app was not added, so initialMapList keeps excluding
        // that tag from the rest of the list.
        return lastMapTag;
    }

    /**
     * 保存用户选择的地图应用
     */
    private void saveSelectMap(String mapTag) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 18) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 18).accessFunc(18, new Object[]{mapTag}, this);
            return;
        }
        // commit writes synchronously on the calling thread, here the dialog callback, so the
        // saved choice is on disk before the caller's callback runs.
        mapCacheSettingsEditor.putString(MAP_TAG, mapTag);
        mapCacheSettingsEditor.commit();
    }

    /**
     * 地图跳转接口回调
     * 返回用户选择的地图应用
     */
    public interface OnMapSelectedCallback {

        /**
         * @param tag 用户选择的地图名称，用户取消时为空。
         */
        void selectedMapCallback(String tag);
    }
}
