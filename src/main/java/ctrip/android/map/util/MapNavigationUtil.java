/*
 * Offers the user a choice among the installed Google, Baidu and AutoNavi map apps, then launches
 * the chosen app with either a route or a single marked point. popMapNavigationDialog rebuilds
 * mMapList with the last-chosen map first and turns it into display names. It passes those names
 * to the dialog proxy set by initLanguage. On selection it reads the coordinates from the Bundles
 * and calls the matching open method. The singleton's mContext, mMapList, mLanguageMap and dialog
 * proxy are shared across calls, so getInstance and initLanguage must run before
 * popMapNavigationDialog. Each method first asks ASMUtils.getInterface for its slot; if a handler
 * comes back, the call is forwarded to it and the body is skipped.
 */
package ctrip.android.map.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.map.model.CMapModel;
import ctrip.android.map.model.CtripLatLng;
import ctrip.android.map.model.IBULatLng;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 该工具类：判断手机内是否存在"高德、百度、谷歌“ 三个地图软件并拉起进行导航
 */

public class MapNavigationUtil {
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";
    /**
     * SharedPreferences key under which saveSelectMap stores the tag of the last map the user
     * picked; addLastMapToTop reads it back with an empty-string default.
     */
    private final static String MAP_TAG = "map_type_tag";
    private final static String MAP_CACHE_NAME = "MapNavigationUtil";
    /**
     * Tags set on each CMapModel and written to the preferences; the selection listener dispatches
     * on them, so the three values must stay distinct and match what earlier runs saved.
     */
    private final static String GOOGLE_MAP_TAG = "google";
    private final static String BAIDU_MAP_TAG = "baidu";
    private final static String AUTONAVI_MAP_TAG = "autonavi";
    /**
     * Bundle keys for the coordinates used by Baidu and AutoNavi; the Google branch reads the
     * separate _google keys below. A key that is missing from the Bundle reads as 0.0 through
     * Bundle.getDouble.
     */
    public static final String PARAM_LAT_STRING = "mGeoLatStr";
    public static final String PARAM_LON_STRING = "mGeoLongStr";
    public static final String PARAM_LAT_STRING_GOOGLE = "mGeoLatStr_google";
    public static final String PARAM_LON_STRING_GOOGLE = "mGeoLongStr_google";
    /**
     * Travel modes understood by the open methods: AutoNavi turns transit and walking into its own
     * t codes, Baidu uses driving when no mode is given, and Google copies the value into
     * directionsmode.
     */
    public static final String NAVIGATE_MODE_TRANS = "transit";
    public static final String NAVIGATE_MODE_DRIV = "driving";
    public static final String NAVIGATE_MODE_WALK = "walking";
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413.0;
    /**
     * AutoNavi version code below which openAutoNaviMap shows the not-supported toast instead of
     * launching.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153 ;

    /**
     * Localised strings looked up by key_hotel_map_* keys; it starts empty, so until initLanguage
     * runs every map name and toast text is null.
     */
    private Map<String, String> mLanguageMap;
    /**
     * Maps offered in the current dialog, in display order; the index the dialog reports is used
     * directly as an index into this list.
     */
    @NonNull
    private ArrayList<CMapModel> mMapList;
    /**
     * Shows the choice dialog; while it is null, popMapNavigationDialog builds the list but shows
     * nothing.
     */
    private CTMapAlertDialogProxy mCTMapAlertDialogProxy;

    /**
     * Opened when the class loads, so FoundationContextHolder must already hold a context at that
     * point; one editor is shared by every save.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext().getSharedPreferences(MAP_CACHE_NAME, 0);
    private static final SharedPreferences.Editor mapCacheSettingsEditor = mapCacheSettings.edit();
    public static final String PACKAGE_GOOGLE_MAP_NAME = "com.google.android.apps.maps";
    public static final String PACKAGE_BAIDU_MAP_NAME = "com.baidu.BaiduMap";
    public static final String PACKAGE_AUTONAVI_MAP_NAME = "com.autonavi.minimap";
    /**
     * Context from the latest getInstance call; it is used for install checks, the finishing check
     * and every startActivity, so each caller replaces the previous one.
     */
    private static Context mContext;
    /**
     * Values for navType: OverseaNav drops AutoNavi from the list and selects the no-Google-map
     * toast, and NormalNav selects the general no-map toast. Any other value gets the full list
     * and no toast when it is empty.
     */
    public static int NormalNav = 1;
    public static int OverseaNav = 2;

    /**
     * Starts with empty collections, so lookups made before initLanguage return null rather than
     * throwing.
     */
    private MapNavigationUtil() {
        mMapList = new ArrayList<>();
        mLanguageMap = new HashMap<>();
    }

    /**
     * 饿汉单例
     */
    @NonNull
    private static MapNavigationUtil instance = new MapNavigationUtil();

    /**
     * Returns the one shared instance and stores the given context in the static mContext,
     * replacing any earlier one; all later work on the instance uses this context.
     */
    @NonNull
    public static MapNavigationUtil getInstance(Context context) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 1) != null) {
            return (MapNavigationUtil) ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 1).accessFunc(1, new Object[]{context}, null);
        }
        mContext = context;
        return instance;
    }

    /**
     * Replaces the string table and dialog proxy wholesale; the new map must contain the
     * key_hotel_map_* keys, or names and toasts become null.
     */
    public void initLanguage(Map<String, String> map, CTMapAlertDialogProxy dialogProxy) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 2) != null) {
            ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 2).accessFunc(2, new Object[]{map, dialogProxy}, this);
            return;
        }
        mLanguageMap = map;
        mCTMapAlertDialogProxy = dialogProxy;
    }

    /**
     * this class is used to callback selectedMap info
     */
    public interface OnMapSelectedCallback {
        void selectedMapCallback(String mapType);
    }

    /**
     * 被弹出框内部调用，以数组下标标记选择的地图
     */
    public interface OnItemSelectedListener {
        /**
         * 以数组下标标记选择的地图，通过下标找到对应的地图
         *
         * @param index 标记几号地图(不同地图在数组里对应的下标)
         */
        void onItemSelected(int index);
    }

    /**
     * get version name
     *
     * @param context
     * @param packageName
     * @return
     */
    private double getVeisonName(@NonNull Context context, String packageName) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 12) != null) {
            return (Double) ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 12).accessFunc(12, new Object[]{context, packageName}, this);
        }
        // Turns the installed version name into a number by deleting the dots, so 10.2.1 becomes
        // 1021.0; a missing package leaves the name empty and the result 0.0.
        double version = 0.0d;
        String verisonName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            verisonName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!StringUtil.emptyOrNull(verisonName)) {
            version = Double.parseDouble(verisonName.replace(".", ""));
        }
        return version;
    }

    /**
     * get version code
     *
     * @param context
     * @param packageName
     * @return
     */
    private int getVersionCode(@NonNull Context context, String packageName) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 13) != null) {
            return (Integer) ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 13).accessFunc(13, new Object[]{context, packageName}, this);
        }
        // Stays 0 when the package is not installed, because the NameNotFoundException is caught;
        // openAutoNaviMap then treats 0 as below the minimum.
        int code = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            code = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 通过检查设备中已安装的应用列表，判断是否已安装百度、高德和Google地图
     */
    private void initialMapList(int navType) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 7) != null) {
            ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 7).accessFunc(7, new Object[]{navType}, this);
            return;
        }
        // A fresh list is assigned before addLastMapToTop runs, because that call appends the
        // remembered map as the first entry; the checks below skip that same tag so it appears
        // only once. Example: with saved tag baidu, all three apps installed and NormalNav, the
        // list is Baidu, AutoNavi, Google; with OverseaNav it is Baidu, Google.
        mMapList = new ArrayList<>();
        String lastMap = addLastMapToTop(navType);
        // in order to pop selected map at the top
        // 高德地图
        if (navType != OverseaNav && DeviceUtil.isAppInstalled(mContext, PACKAGE_AUTONAVI_MAP_NAME) && !AUTONAVI_MAP_TAG.equals(lastMap)) {
            CMapModel map = new CMapModel();
            map.setName(mLanguageMap.get("key_hotel_map_gaode_name"));
            map.setTag(AUTONAVI_MAP_TAG);
            mMapList.add(map);
        }
        // 百度地图
        if (DeviceUtil.isAppInstalled(mContext, PACKAGE_BAIDU_MAP_NAME) && !BAIDU_MAP_TAG.equals(lastMap)) {
            CMapModel map = new CMapModel();
            map.setName(mLanguageMap.get("key_hotel_map_baidu_name"));
            map.setTag(BAIDU_MAP_TAG);
            mMapList.add(map);
        }
        // Google地图
        if (DeviceUtil.isAppInstalled(mContext, PACKAGE_GOOGLE_MAP_NAME) && !GOOGLE_MAP_TAG.equals(lastMap)) {
            CMapModel map = new CMapModel();
            map.setName(mLanguageMap.get("key_hotel_map_google_name"));
            map.setTag(GOOGLE_MAP_TAG);
            mMapList.add(map);
        }
    }

    /**
     * add last open map to top of map list
     */
    @Nullable
    private String addLastMapToTop(int navType) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 8) != null) {
            return (String) ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 8).accessFunc(8, new Object[]{navType}, this);
        }
        // Returns the stored tag even when nothing was added, so the caller can exclude that map
        // from the rest of the list. An unknown tag adds nothing, and the value is empty when no
        // map was ever saved.
        String lastTag = mapCacheSettings.getString(MAP_TAG, "");
        if (!StringUtil.emptyOrNull(lastTag)) {
            if (lastTag.equals(GOOGLE_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, PACKAGE_GOOGLE_MAP_NAME)) {
                    CMapModel map = new CMapModel();
                    map.setName(mLanguageMap.get("key_hotel_map_google_name"));
                    map.setTag(GOOGLE_MAP_TAG);
                    mMapList.add(map);
                }
            } else if (lastTag.equals(BAIDU_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, PACKAGE_BAIDU_MAP_NAME)) {
                    CMapModel map = new CMapModel();
                    map.setName(mLanguageMap.get("key_hotel_map_baidu_name"));
                    map.setTag(BAIDU_MAP_TAG);
                    mMapList.add(map);
                }
            } else if (navType != OverseaNav && lastTag.equals(AUTONAVI_MAP_TAG) && DeviceUtil.isAppInstalled(mContext, PACKAGE_AUTONAVI_MAP_NAME)) {
                CMapModel map = new CMapModel();
                map.setName(mLanguageMap.get("key_hotel_map_gaode_name"));
                map.setTag(AUTONAVI_MAP_TAG);
                mMapList.add(map);
            }
        }
        return lastTag;
    }

    /**
     * save selected map tag in cache
     *
     * @param tag
     */

    private void saveSelectMap(String tag) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 11) != null) {
            ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 11).accessFunc(11, new Object[]{tag}, this);
            return;
        }
        // commit writes synchronously on the calling thread, here the dialog's selection callback,
        // and its boolean result is ignored.
        mapCacheSettingsEditor.putString(MAP_TAG, tag);
        mapCacheSettingsEditor.commit();
    }

    /**
     * 获取弹出框中显示的地图名称列表
     *
     * @return 没有可用地图或页面正在关闭时返回null
     */
    @Nullable
    private String[] getStrings(int navType) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 10) != null) {
            return (String[]) ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 10).accessFunc(10, new Object[]{navType}, this);
        }
        // No installed map: show the toast that fits navType and return null, which makes
        // popMapNavigationDialog stop.
        if (mMapList.size() == 0) {
            if (navType == OverseaNav) {// 海外
                CommonUtil.showToast(mLanguageMap.get("key_hotel_map_no_google_map_tip"));
            } else if (navType == NormalNav) {// 非海外
                CommonUtil.showToast(mLanguageMap.get("key_hotel_map_no_map_tip"));
            }
            return null;
        }

        // Names are copied in list order, so dialog item i is mMapList entry i; a name is null
        // when its language key is missing.
        String[] items = new String[mMapList.size()];
        int size = 0;
        for (CMapModel map : mMapList) {
            items[size] = map.getName();
            size++;
        }

        // don't pop dialog when activity is finishing
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return null;
        }
        return items;
    }

    /**
     * 高德地图打开策略
     *
     * @param startLatLng The hotel geographic coordinates
     * @param startName   The hotel name
     */
    private void openAutoNaviMap(@Nullable IBULatLng startLatLng, @Nullable String startName, @Nullable IBULatLng endLatLng, @Nullable String endName, @Nullable String travelMode) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 6) != null) {
            ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 6).accessFunc(6, new Object[]{startLatLng, startName, endLatLng, endName, travelMode}, this);
            return;
        }
        // 检验起点和终点的经纬度，如果都无效，则不需要进行后续处理
        if (startLatLng == null && endLatLng == null) {
            return;
        }
        try {
            // The version code comes from PackageManager; 0 means not installed, which also falls
            // below the minimum and gets the same toast.
            int versionCode = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionCode);
            // 低于最低支持版本时不打开导航
            if (versionCode < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mLanguageMap.get("key_hotel_map_navigation_not_support_tip"));
                return;
            }
            StringBuilder sb = new StringBuilder();
            // 如果起点和终点的经纬度都有效，则直接打开导航逻辑, 否则只在地图上显示有效的那个点
            if (startLatLng != null && endLatLng != null) {
                sb.append("androidamap://route").append("?sourceApplication=exampleapp");
                sb.append("&slat=").append(startLatLng.getLatitude());
                sb.append("&slon=").append(startLatLng.getLongitude());
                sb.append("&sname=").append(StringUtil.emptyOrNull(startName) ? mLanguageMap.get("key_hotel_map_start_point") : startName);
                sb.append("&dlat=").append(endLatLng.getLatitude());
                sb.append("&dlon=").append(endLatLng.getLongitude());
                sb.append("&dname=").append(StringUtil.emptyOrNull(endName) ? mLanguageMap.get("key_hotel_map_end_point") : endName);
            } else {
                // Single point: the non-null one is shown as a marker, with poiname added only
                // when that point's own name is non-empty.
                sb.append("androidamap://viewMap?sourceApplication=exampleapp");
                if (startLatLng != null) {
                    if (!StringUtil.emptyOrNull(startName)) {
                        sb.append("&poiname=").append(startName);
                    }
                    sb.append("&lat=").append(startLatLng.getLatitude());
                    sb.append("&lon=").append(startLatLng.getLongitude());
                } else {
                    if (!StringUtil.emptyOrNull(endName)) {
                        sb.append("&poiname=").append(endName);
                    }
                    sb.append("&lat=").append(endLatLng.getLatitude());
                    sb.append("&lon=").append(endLatLng.getLongitude());
                }
            }
            // Fixed parameters appended to both URI forms, followed by the t code.
            sb.append("&dev=0&m=0");
            // t 表示交通方式：公交为1，步行为4，其余（包括未传入）为2
            int resType = 2;
            if (travelMode == null || travelMode.isEmpty()) {
                resType = 2;
            } else {
                // The comparison ignores case, so WALKING gives t=4, while driving or any
                // unrecognised mode gives 2.
                if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(travelMode)) { // transit
                    resType = 1;
                } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(travelMode)) { //walking
                    resType = 4;
                } else {
                    resType = 2;
                }
            }
            sb.append("&t=").append(resType);
            // setPackage binds the intent to the AutoNavi package, so only that app resolves the
            // URI; a failed launch lands in the catch and shows the not-supported toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mLanguageMap.get("key_hotel_map_navigation_not_support_tip"));
        }
    }

    /**
     * 点对点 路线规划
     * 打开baidumap进行定位
     *
     * @param start       The hotel geographic coordinates
     * @param startName   The hotel name
     * @param coordSystem gcj02为国测局坐标系坐标，bd09ll为百度坐标系坐标,wgs84 gps获取的坐标
     */
    private void openBaiduMap(@Nullable IBULatLng start, @Nullable String startName, @Nullable IBULatLng end, @Nullable String endName, String coordSystem, @Nullable String travelMode) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 3) != null) {
            ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 3).accessFunc(3, new Object[]{start, startName, end, endName, coordSystem, travelMode}, this);
            return;
        }
        // Nothing to show without at least one point.
        if (start == null && end == null) {
            return;
        }
        Intent mIntent = null;
        try {
            //用户选择了百度地图
            StringBuilder sb = new StringBuilder();

            if (start != null && end != null) {
                // Empty names fall back to the localised start and end labels, so both name parts
                // of the route are always filled.
                String startN = StringUtil.emptyOrNull(startName) ? mLanguageMap.get("key_hotel_map_start_point") : startName;
                String endN = StringUtil.emptyOrNull(endName) ? mLanguageMap.get("key_hotel_map_end_point") : endName;

                sb.append("intent://map/direction?");
                // 起点
                sb.append("origin=latlng:").append(start.getLatitude()).append(",").append(start.getLongitude()).append("|name:").append(startN);
                // 终点
                sb.append("&destination=latlng:").append(end.getLatitude()).append(",").append(end.getLongitude()).append("|name:").append(endN);
                // 导航模式，未传入时默认驾车
                sb.append(String.format("&mode=%s", (travelMode == null || travelMode.isEmpty()) ? NAVIGATE_MODE_DRIV : travelMode));
            } else {
                // With one point present, the guard above makes newStart non-null. The title is
                // startName whenever it is non-null, even if empty, and endName only when
                // startName is null. A non-empty title is added twice, as title and as content.
                IBULatLng newStart = start != null ? start : end;
                String title = startName != null ? startName : endName;
                if (newStart != null) {
                    sb.append("intent://map/marker?location=").append(newStart.getLatitude()).append(",").append(newStart.getLongitude());
                }

                if (!StringUtil.emptyOrNull(title)) {
                    sb.append("&title=").append(title).append("&content=").append(title);
                }
            }

            // openBaiduMapProxy always passes a non-empty system, so the gcj02 default applies
            // only when an empty coordSystem reaches this method.
            if (!StringUtil.emptyOrNull(coordSystem)) {
                sb.append("&coord_type=").append(coordSystem);
            } else {
                sb.append("&coord_type=gcj02");
            }
            // The #Intent;...;end suffix is the Android intent-URI form, which Intent.parseUri
            // turns into an intent with scheme bdapp bound to the Baidu package.
            sb.append("&src=exampleapp|exampleappWiress#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            LogUtil.d("baidu intentUri" + sb.toString());
            mIntent = Intent.parseUri(sb.toString(), 0);
            // NEW_TASK lets the launch work when mContext is not an Activity, since Android
            // requires it when starting an activity from a non-Activity context.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mLanguageMap.get("key_hotel_map_navigation_not_support_tip"));
        }
        mContext.startActivity(mIntent);
    }

    /**
     *
     * 点对点 路线规划
     */
    private void openBaiduMapProxy(@Nullable IBULatLng start, @Nullable String startName, @Nullable IBULatLng end, @Nullable String endName, CtripLatLng.CTLatLngType latLngType, String latlngStr) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 4) != null) {
            ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 4).accessFunc(4, new Object[]{start, startName, end, endName, latLngType, latlngStr}, this);
            return;
        }
        try {
            // Maps the coordinate type to a Baidu coord_type value: COMMON gives gcj02, BAIDU
            // gives bd09ll, and any other value, including null, keeps wgs84.
            String coordSystem = "wgs84";
            if (latLngType == CtripLatLng.CTLatLngType.COMMON) {
                coordSystem = "gcj02";
            } else if (latLngType == CtripLatLng.CTLatLngType.BAIDU) {
                coordSystem = "bd09ll";
            }
            // latlngStr is forwarded as the travel-mode argument.
            openBaiduMap(start, startName, end, endName, coordSystem, latlngStr);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 打开Google地图：起点和终点都有效时规划路线，否则在地图上定位有效的那个点
     *
     * @param startLatLng The hotel geographic coordinates
     * @param startName   The hotel name
     */
    private void openGoogleMap(@Nullable IBULatLng startLatLng, @Nullable String startName, @Nullable IBULatLng endLatLng, @Nullable String endName, @Nullable String travelMode) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 5) != null) {
            ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 5).accessFunc(5, new Object[]{startLatLng, startName, endLatLng, endName, travelMode}, this);
            return;
        }
        // 检验起点和终点的经纬度，如果都无效，则不需要进行后续处理
        if (startLatLng == null && endLatLng == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // 优先使用路径规划的逻辑，否则采用地址定位的逻辑
        if (startLatLng != null && endLatLng != null) {

            sb.append("http://maps.google.com/maps?");
            // 起点
            sb.append("saddr=").append(startLatLng.getLatitude()).append(",").append(startLatLng.getLongitude());
            // 终点
            sb.append("&daddr=").append(endLatLng.getLatitude()).append(",").append(endLatLng.getLongitude());
            // 传入了出行方式时才指定
            if (!StringUtil.emptyOrNull(travelMode)) {
                sb.append(String.format("&directionsmode=%s", travelMode));
            }
        } else {
            // Single point as a geo: URI; the label prefers a non-null startName and falls back to
            // endName when that label is empty. Example: startName empty, endName Hotel and point
            // 31.2,121.4 give geo:31.2,121.4?q=Hotel.
            IBULatLng newStart = startLatLng != null ? startLatLng : endLatLng;
            String title = startName != null ? startName : endName;

            double fLat = newStart.getLatitude();
            double fLong = newStart.getLongitude();

            sb.append("geo:").append(fLat).append(",").append(fLong);
            if (!StringUtil.emptyOrNull(title)) {
                sb.append("?q=").append(title);
            } else {
                if (!StringUtil.emptyOrNull(endName)) {
                    sb.append("?q=").append(endName);
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.addFlags(0);
        // The explicit class means only that activity in the Google Maps package can receive the
        // intent; if it is absent, startActivity throws and the catch shows the toast.
        intent.setClassName(PACKAGE_GOOGLE_MAP_NAME, "com.google.android.maps.MapsActivity");
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start google map exception:" + e);
            CommonUtil.showToast(mLanguageMap.get("key_hotel_map_navigation_not_support_tip"));
        }
    }

    /**
     * map list of the given instance
     */
    public static ArrayList<CMapModel> getMapList(MapNavigationUtil ins) {
        // Returns the live list rather than a copy; the selection listener reads it at click time.
        return ins.mMapList;
    }

    /**
     * save selected map tag of the given instance
     */
    public static void saveSelectedMap(MapNavigationUtil ins, String tag) {
        // Stores the tag through the shared preferences editor, so the next dialog lists this map
        // first.
        ins.saveSelectMap(tag);
    }

    /**
     * navigate with google map
     *
     * @param start
     * @param startName
     * @param end
     * @param endName
     */
    public static void navigateWithGoogleMap(MapNavigationUtil ins, IBULatLng start, String startName, IBULatLng end, String endName, String travelMode) {
        // Static entry points that forward to the private open methods of the given instance; the
        // anonymous listener calls them with MapNavigationUtil.this.
        ins.openGoogleMap(start, startName, end, endName, travelMode);
    }

    /**
     * navigate with auto navi map
     *
     * @param start
     * @param startName
     * @param end
     * @param endName
     */
    public static void navigateWithAutoNaviMap(MapNavigationUtil ins, IBULatLng start, String startName, IBULatLng end, String endName, String travelMode) {
        ins.openAutoNaviMap(start, startName, end, endName, travelMode);
    }

    /**
     * navigate with baidu map
     *
     * @param start
     * @param startName
     * @param end
     * @param endName
     * @param latLngType COMMON对应gcj02火星坐标，BAIDU对应bd09ll百度坐标，其余为wgs84坐标
     */
    public static void navigateWithBaiduMap(MapNavigationUtil ins, IBULatLng start, String startName, IBULatLng end, String endName, CtripLatLng.CTLatLngType latLngType, String latlngStr) {
        // latlngStr is passed through unchanged and becomes the Baidu travel mode.
        ins.openBaiduMapProxy(start, startName, end, endName, latLngType, latlngStr);
    }

    /**
     * the default param of dialog
     */
    public static interface CTMapAlertDialogProxy {
        /**
         * @param context
         * @param items   the name of list item name
         * @param o       called with the index of the selected item
         */
        public void showDialog(Context context, @NonNull String[] items, @Nullable OnItemSelectedListener o);
    }


    /**
     * @param startLatLng The hotel geographic coordinates
     * @param startName   The hotel name
     * @param navType
     * @param coordSystem gcj02为国测局坐标系坐标，bd09ll为百度坐标系坐标,wgs84 gps获取的坐标
     */
    public void popMapNavigationDialog(@NonNull final Bundle startLatLng, @Nullable final String startName, @NonNull final Bundle endLatLng, @Nullable final String endName, int navType, final CtripLatLng.CTLatLngType coordSystem, final String travelModel) {
        if (ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 9) != null) {
            ASMUtils.getInterface("9e60d9be2f39addc40f366592f502c35", 9).accessFunc(9, new Object[]{startLatLng, startName, endLatLng, endName, navType, coordSystem, travelModel}, this);
            return;
        }
        // Order matters: initialMapList must run before getStrings so the names match the fresh
        // list. Both run before the Bundle check, so a no-map toast can appear even when both
        // Bundles are empty.
        initialMapList(navType);
        final String[] items = getStrings(navType);
        // 如果没有可用地图 或者起点终点都为空 则直接返回
        if (items == null || (startLatLng.size() <= 0 && endLatLng.size() <= 0)) {
            return;
        }

        // Without a proxy from initLanguage the method ends silently after building the list.
        if (mCTMapAlertDialogProxy != null) {
            mCTMapAlertDialogProxy.showDialog(mContext, items, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int which) {
                    if (ASMUtils.getInterface("5c663c6b3726349f86f35e487f7dced3", 1) != null) {
                        ASMUtils.getInterface("5c663c6b3726349f86f35e487f7dced3", 1).accessFunc(1, new Object[]{which}, this);
                        return;
                    }
                    LogUtil.d("onItemSelected message");
                    // The listener indexes the shared list at click time, so it relies on no other
                    // popMapNavigationDialog call rebuilding mMapList while this dialog is open;
                    // the bound check only rejects an out-of-range index.
                    if (which < getMapList(MapNavigationUtil.this).size()) {
                        CMapModel map = getMapList(MapNavigationUtil.this).get(which);
                        if (BAIDU_MAP_TAG.equals(map.getTag())) {
                            //用户选择了百度地图
                            IBULatLng baiduStart = new IBULatLng(startLatLng.getDouble(PARAM_LAT_STRING), startLatLng.getDouble(PARAM_LON_STRING));
                            // Points rejected by GeoUtils.isValidLatLng become null, so one valid
                            // point shows a marker and none shows nothing; missing keys read as
                            // 0.0 before that check.
                            IBULatLng baiduEnd = new IBULatLng(endLatLng.getDouble(PARAM_LAT_STRING), endLatLng.getDouble(PARAM_LON_STRING));
                            navigateWithBaiduMap(MapNavigationUtil.this, GeoUtils.isValidLatLng(baiduStart) ? baiduStart : null, startName,
                                    GeoUtils.isValidLatLng(baiduEnd) ? baiduEnd : null,
                                    endName, coordSystem, travelModel);
                            //记录选择的地图
                            if (map.getTag() != null && !map.getTag().isEmpty()) {
                                // The tag is saved after the launch attempt whether or not the app
                                // actually opened, so the next list puts this map first.
                                saveSelectedMap(MapNavigationUtil.this, map.getTag());
                            }
                        } else if (GOOGLE_MAP_TAG.equals(map.getTag())) {
                            // Google reads the separate _google keys, so callers can supply
                            // different coordinates for this map than for the other two.
                            IBULatLng googleStart = new IBULatLng(startLatLng.getDouble(PARAM_LAT_STRING_GOOGLE), startLatLng.getDouble(PARAM_LON_STRING_GOOGLE));
                            IBULatLng googleEnd = new IBULatLng(endLatLng.getDouble(PARAM_LAT_STRING_GOOGLE), endLatLng.getDouble(PARAM_LON_STRING_GOOGLE));
                            navigateWithGoogleMap(MapNavigationUtil.this, GeoUtils.isValidLatLng(googleStart) ? googleStart : null, startName, GeoUtils.isValidLatLng(googleEnd) ? googleEnd : null,
                                    endName, travelModel);
                            //记录选择的地图
                            if (map.getTag() != null && !map.getTag().isEmpty()) {
                                saveSelectedMap(MapNavigationUtil.this, map.getTag());
                            }
                        } else if (AUTONAVI_MAP_TAG.equals(map.getTag())) {
                            //用户选择了高德地图
                            IBULatLng start = new IBULatLng(startLatLng.getDouble(PARAM_LAT_STRING), startLatLng.getDouble(PARAM_LON_STRING));
                            // AutoNavi reads the same keys as Baidu; its version check happens
                            // later inside openAutoNaviMap, and the tag below is saved even when
                            // that check refuses to launch.
                            IBULatLng end = new IBULatLng(endLatLng.getDouble(PARAM_LAT_STRING), endLatLng.getDouble(PARAM_LON_STRING));
                            navigateWithAutoNaviMap(MapNavigationUtil.this, GeoUtils.isValidLatLng(start) ? start : null, startName,
                                    GeoUtils.isValidLatLng(end) ? end : null,
                                    endName, travelModel);
                            //记录选择的地图
                            if (map.getTag() != null && !map.getTag().isEmpty()) {
                                saveSelectedMap(MapNavigationUtil.this, map.getTag());
                            }
                        }
                    }
                }
            });
        }
    }
}
