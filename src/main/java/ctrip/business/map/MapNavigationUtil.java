/*
 * Shows a chooser of the third-party map apps installed on the device and launches the chosen one
 * with a route from a start point to a destination. initialMapList builds mMapList from the
 * installed packages, with the map remembered in SharedPreferences first. getStrings turns that
 * list into dialog labels, and the dialog listener uses the same index back into mMapList to pick
 * an open* launcher. saveSelectMap then stores the chosen tag so it leads the list next time.
 * Destination data lives on the one shared instance, either as a Bundle (mCoordsData) or as a
 * MapNavigationModel (mMapNavigationModel), so the call that sets it must come before the dialog
 * click. Almost every method first asks ASMUtils.getInterface for a handler; when one is returned,
 * its arguments are forwarded to it and the local body is skipped.
 */
package ctrip.business.map;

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

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.R;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.CtripAlertDialog;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.GoogleMapTipsDialog;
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

/**
 * Single shared instance whose Context is static, so getInstance(context) must run before any
 * other call. Every dialog, toast, package check and startActivity here uses whichever context was
 * passed last.
 */
public class MapNavigationUtil {

    private static final String MAP_CACHE_NAME = "MapNavigationUtil";
    private static final String MAP_TAG = "map_type_tag";
    /**
     * Created when the class is loaded, so FoundationContextHolder must already hold a context
     * before this class is first touched.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext()
            .getSharedPreferences(MAP_CACHE_NAME, Context.MODE_PRIVATE);
    /**
     * One editor shared by every call; saveSelectMap writes through it with commit, which writes
     * to disk synchronously on the calling thread.
     */
    private static final SharedPreferences.Editor mapCacheSettingsEditor = mapCacheSettings.edit();
    /**
     * Each *_NAME is the label shown in the chooser; each *_TAG is what gets persisted under
     * MAP_TAG and compared in the switch and if chains that dispatch a selection.
     */
    private static final String AUTONAVI_MAP_NAME = "高德地图";
    private static final String AUTONAVI_MAP_TAG = "autonavi";
    private static final String BAIDU_MAP_NAME = "百度地图";
    private static final String BAIDU_MAP_TAG = "baidu";
    private static final String TENCENT_MAP_NAME = "腾讯地图";
    private static final String TENCENT_MAP_TAG = "tencent";
    private static final String GOOGLE_MAP_TAG = "google";
    private static final String GOOGLE_MAP_NAME = "Google Maps";
    /**
     * Created eagerly; getInstance always returns this object unless a forwarded handler answers
     * instead.
     */
    private static MapNavigationUtil instance = new MapNavigationUtil();
    /**
     * Replaced on every getInstance call and read lazily when dialogs or launchers run, so an
     * earlier caller's dialog can end up starting activities from a later caller's context.
     */
    private static Context mContext;
    /**
     * Mode strings matched case-insensitively in the AutoNavi launchers to map a navigation mode
     * onto the numeric t parameter.
     */
    private final String NAVIGATE_MODE_TRANS = "transit";
    private final String NAVIGATE_MODE_DRIV = "driving";
    private final String NAVIGATE_MODE_WALK = "walking";
    /**
     * Labels accepted by openNavigation (case-insensitive) and passed to OnMapSelectedCallback
     * after a successful launch.
     */
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";
    private final String NAV_TENCENT_MAP_NAME = "TencentMap";
    /**
     * Business types used by getStrings to pick which "no map" toast to show when no supported app
     * is installed.
     */
    public static int NormalNav = 1;
    public static int OverseaNav = 2;
    /**
     * Rebuilt by initialMapList before every dialog; the dialog's item index is an index into this
     * list, so it must not change between building the labels and handling the click.
     */
    private ArrayList<MapModel> mMapList = new ArrayList<>();
    /**
     * Destination Bundle read at click time by the legacy dialogs and by openNavigation through
     * the mGeoLongStr/mGeoLatStr keys; Google in the legacy paths reads the _google variants.
     */
    private Bundle mCoordsData; // 坐标数据集合

    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413.0;
    /**
     * Compared against the AutoNavi package's integer versionCode; anything below this value,
     * including 0 for a missing package, blocks the route launch with a toast.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153;
    /**
     * Set by popMapNavigationDialogV2 and cleared by openNavigation and the legacy dialogs, so its
     * isNavigateFromUserLocation flag affects only the V2 launches, in the Baidu and AutoNavi
     * builders that check it.
     */
    private MapNavigationModel mMapNavigationModel;

    private MapNavigationUtil() {
    }

    /**
     * Stores the context for every later call and returns the eager singleton.
     */
    public static MapNavigationUtil getInstance(Context context) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 1) != null) {
            return (MapNavigationUtil) ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 1).accessFunc(1, new Object[]{context}, null);
        }

        mContext = context;
        return instance;
    }

    /**
     * Rebuilds the list from the installed packages and returns the live field. A later rebuild
     * assigns a new list, so a list returned earlier is not updated by it.
     */
    public List<MapModel> getSupportedMap() {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 2) != null) {
            return (List) ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 2).accessFunc(2, new Object[0], this);
        }

        initialMapList();
        return mMapList;
    }

    /**
     * Launches a map directly, without a dialog, using the Bundle's mGeoLongStr/mGeoLatStr keys.
     * An unrecognised mapName, a null Bundle or an empty Bundle does nothing. The mode passed is
     * always null, so Baidu falls back to driving, AutoNavi uses t=2 and Google omits
     * directionsmode.
     */
    public void openNavigation(String mapName, String fromLon, String fromLat, String fromName, Bundle coordsData, String toName, String coordType) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 15) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 15).accessFunc(15, new Object[]{mapName, fromLon, fromLat, fromName, coordsData, toName, coordType}, this);
            return;
        }

        LogUtil.d("openNavigation params :" + mapName + " " + fromLon + " " + coordsData);
        // Kept on the shared instance, so this Bundle also becomes the destination for a legacy
        // dialog that is still open.
        mCoordsData = coordsData;
        mMapNavigationModel = null;
        if (mCoordsData != null && mCoordsData.size() > 0) {
            if (NAV_BAIDU_MAP_NAME.equalsIgnoreCase(mapName)) {
                openBaiduMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, coordType, null);
            } else if (NAV_GOOGLE_MAP_NAME.equalsIgnoreCase(mapName)) {
                openGoogleMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, coordType, null);
            } else if (NAV_GAODE_MAP_NAME.equalsIgnoreCase(mapName)) {
                openAutoNaviMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, coordType, null);
            } else if (NAV_TENCENT_MAP_NAME.equalsIgnoreCase(mapName)) {
                openTenCentGuideMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, coordType, null);
            }
        }
    }

    @Deprecated
    public void popMapNavigationDialog(final String fromLon, final String fromLat, final String fromName, final Bundle coordsData, final String toName) {
        // Chooses the business type from the Google-keyed destination: a Taiwan or overseas point
        // gives OverseaNav, and everything else stays NormalNav.
        int businessType = NormalNav;
        if (coordsData != null && coordsData.size() > 0) {
            try {
                // A missing key makes Double.valueOf throw, and so does a non-numeric value; the
                // catch below then keeps NormalNav instead of failing the call.
                double googleLongitude = Double.valueOf(coordsData.getString("mGeoLongStr_google"));
                double googleLatitude = Double.valueOf(coordsData.getString("mGeoLatStr_google"));
                CTCoordinate2D coordinate = new CTCoordinate2D(googleLongitude, googleLatitude, 10.0);
                // 台湾或海外的目的地按海外导航处理
                if (CTLocationUtil.isTaiwanLocation(coordinate) || CTLocationUtil.isOverseaLocation(coordinate)) {
                    businessType = OverseaNav;
                }
            } catch (Exception e) {
                e.printStackTrace();
                businessType = NormalNav;
            }
        }
        popMapNavigationDialog(fromLon, fromLat, fromName, coordsData, toName, businessType);
    }


    @Deprecated
    public void popMapNavigationDialog(final String fromLon, final String fromLat, final String fromName, final Bundle coordsData, final String toName, int businessType) {
        // Stores the Bundle first because navigationHandle's click listener reads mCoordsData, not
        // a parameter.
        this.mCoordsData = coordsData;
        this.mMapNavigationModel = null;
        navigationHandle(fromLon, fromLat, fromName, toName, businessType, null);
    }


    @Deprecated
    public void popMapNavigationDialog(final String fromLon, final String fromLat, final String fromName, final Bundle coordsData, final String toName, final int BussinessType, CtripLatLng.CTLatLngType coordType) {
        // Forwards with an empty mode and no callback, so the launchers use their default travel
        // mode.
        popMapNavigationDialog(fromLon, fromLat, fromName, coordsData, toName, BussinessType, coordType, "", null);
    }

    /**
     * @param fromLon    起点经度
     * @param fromLat    起点纬度
     * @param fromName   起点名
     * @param coordsData 目的地经纬度集合
     * @param toName     终点名
     * @param bussType   {@link MapNavigationUtil#NormalNav}
     *                   or {@link MapNavigationUtil#OverseaNav}
     * @param coordType  两个经纬度的坐标参考系.注意,这只是用于确定是否需要做转化,
     *                   不同地图的跳转参数要求的坐标系可能不一致,此方法会兼容必要的坐标转化
     * @param mode       导航方式
     */
    @Deprecated
    public void popMapNavigationDialog(final String fromLon, final String fromLat, final String fromName, Bundle coordsData,
            final String toName, int bussType, CtripLatLng.CTLatLngType coordType, String mode, final OnMapSelectedCallback callback) {
        // The Bundle must be stored before navigationHandle, whose listener reads the field when
        // an item is clicked.
        this.mCoordsData = coordsData;
        this.mMapNavigationModel = null;
        navigationHandle(fromLon, fromLat, fromName, toName, bussType, coordType, mode, callback);
    }

    @Nullable
    private String[] getStrings(final int bussinessType) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 21) != null) {
            return (String[]) ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 21).accessFunc(21, new Object[]{bussinessType}, this);
        }

        // An empty list means no supported app is installed. OverseaNav and NormalNav each show
        // their own toast; any other type returns null silently, and the caller then shows no
        // dialog.
        if (mMapList.size() == 0) {
            if (bussinessType == OverseaNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_google_map_tip));
            } else if (bussinessType == NormalNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_map_tip));
            }
            return null;
        }
        // Labels keep mMapList's order, so the index the dialog reports maps straight back to the
        // MapModel that produced the label.
        String[] m = new String[mMapList.size()];
        int i = 0;
        for (MapModel mapModel : mMapList) {
            m[i++] = mapModel.getName();
        }
        // When the stored context is an Activity that is finishing, returns null without a toast
        // so no dialog is attached to a closing window.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return null;
            }
        }
        return m;
    }

    /**
     * Modern entry point: warns about a suspicious model, rebuilds the map list, shows the chooser
     * and logs a trace naming the offered maps. The chosen launcher reads all coordinates from the
     * stored model at click time.
     */
    public void popMapNavigationDialogV2(@NonNull MapNavigationModel mapNavigationModel, @Nullable final OnMapSelectedCallback callback) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 16) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 16).accessFunc(16, new Object[]{mapNavigationModel, callback}, this);
            return;
        }

        // Diagnostic only. Execution continues whatever checkNavigationModel finds.
        checkNavigationModel(mapNavigationModel);
        this.mMapNavigationModel = mapNavigationModel;
        initialMapList();
        // getValue() is compared with NormalNav and OverseaNav inside getStrings to choose the
        // empty-list toast.
        String[] m = getStrings(this.mMapNavigationModel.getBusinessType().getValue());
        if (m == null) {
            return;
        }

        CtripAlertDialog.showAlert(mContext, null, m, null, new CtripAlertDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int which) {
                if (ASMUtils.getInterface("4e298960a729c17c1a17afef0dd8da1a", 1) != null) {
                    ASMUtils.getInterface("4e298960a729c17c1a17afef0dd8da1a", 1).accessFunc(1, new Object[]{which}, this);
                    return;
                }

                LogUtil.d("onItemSelected message");
                // An index at or past the end of mMapList is treated as a cancel: a cancel trace
                // is logged and the callback receives an empty string.
                if (which < mMapList.size()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("system", "android");
                    map.put("appid", CTMapConfig.getAppID());
                    final MapModel mapModel = mMapList.get(which);
                    // Every branch logs a click trace with its maptype, launches, saves the tag so
                    // it leads next time, and reports a label to the callback. Google launches
                    // only after its tips dialog is confirmed.
                    switch (mapModel.getTag()) {
                        case TENCENT_MAP_TAG:
                            map.put("maptype", "Tencent");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                            // Model numbers become strings through + "", and the coordinate type's
                            // toString is handed to parseLatlngFromStr, which matches it
                            // case-insensitively against BD09, bd09ll, WGS84 and GCJ02 and
                            // otherwise treats the point as UNKNOWN.
                            openTenCentGuideMap(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "",
                                    mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "",
                                    mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(),
                                    String.valueOf(mMapNavigationModel.getCoordinateType()),
                                    mMapNavigationModel.getNavigationType());
                            saveSelectMap(mapModel.getTag());
                            if (callback != null)
                                callback.selectedMapCallback(NAV_TENCENT_MAP_NAME);
                            break;
                        case BAIDU_MAP_TAG:
                            map.put("maptype", "Baidu");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                            // Baidu goes through openBaiduMapProxy, which turns the enum into
                            // Baidu's coord_type string and catches launch exceptions.
                            openBaiduMapProxy(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "",
                                    mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "",
                                    mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(),
                                    mMapNavigationModel.getCoordinateType(), mMapNavigationModel.getNavigationType());
                            saveSelectMap(mapModel.getTag());
                            if (callback != null)
                                callback.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                            break;
                        case GOOGLE_MAP_TAG:
                            map.put("maptype", "Google");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", map);

                            // Confirmation step before Google. Only the positive button launches,
                            // saves the tag and fires the callback.
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {

                                @Override
                                public void onPositiveBtnClick() {
                                    if (ASMUtils.getInterface("01e76606a9e323d9d1591f5d2338628b", 2) != null) {
                                        ASMUtils.getInterface("01e76606a9e323d9d1591f5d2338628b", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }

                                    openGoogleMap(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "",
                                            mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "",
                                            mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(),
                                            String.valueOf(mMapNavigationModel.getCoordinateType()), mMapNavigationModel.getNavigationType());
                                    saveSelectMap(mapModel.getTag());
                                    if (callback != null)
                                        callback.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                }

                                @Override
                                public void onNegtiveBtnClick() {
                                    if (ASMUtils.getInterface("01e76606a9e323d9d1591f5d2338628b", 1) != null) {
                                        ASMUtils.getInterface("01e76606a9e323d9d1591f5d2338628b", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }

                                    // The negative button reopens the full chooser with the same
                                    // model and callback; nothing is saved or reported.
                                    popMapNavigationDialogV2(mMapNavigationModel, callback);
                                }
                            }).show();
                            break;
                        case AUTONAVI_MAP_TAG:
                            map.put("maptype", "Gaode");
                            UBTLogUtil.logTrace("c_thirdmap_map_click", map);
                            openAutoNaviMap(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "",
                                    mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "",
                                    mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(),
                                    String.valueOf(mMapNavigationModel.getCoordinateType()), mMapNavigationModel.getNavigationType());
                            saveSelectMap(mapModel.getTag());
                            if (callback != null)
                                callback.selectedMapCallback(NAV_GAODE_MAP_NAME);
                            break;
                        default:
                            break;
                    }
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("system", "android");
                    map.put("appid", CTMapConfig.getAppID());
                    UBTLogUtil.logTrace("c_thirdmap_cancel_click", map);
                    if (callback != null)
                        callback.selectedMapCallback("");
                }
            }
        });

        // Builds the exposure trace after the dialog call, listing the offered maps in list order.
        Map<String, String> map = new HashMap<>();
        map.put("system", "android");
        map.put("appid", CTMapConfig.getAppID());
        StringBuilder stringBuilder = new StringBuilder();
        if (!mMapList.isEmpty()) {
            for (MapModel mapModel : mMapList) {
                // A comma is added only once the builder already holds text, so a list of
                // [AutoNavi, Baidu] yields "Gaode,Baidu" with no leading comma.
                if (!StringUtil.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(",");
                }
                switch (mapModel.getTag()) {
                    case TENCENT_MAP_TAG:
                        stringBuilder.append("Tencent");
                        break;
                    case GOOGLE_MAP_TAG:
                        stringBuilder.append("Google");
                        break;
                    case AUTONAVI_MAP_TAG:
                        stringBuilder.append("Gaode");
                        break;
                    case BAIDU_MAP_TAG:
                        stringBuilder.append("Baidu");
                        break;
                    default:
                        break;
                }
            }
        }
        map.put("maptype", stringBuilder.toString());
        UBTLogUtil.logTrace("o_map_awake", map);
    }

    /**
     * Only produces toasts in development packages and never changes the model or stops the flow.
     * A null coordinate type returns early after the warning.
     */
    private void checkNavigationModel(@NonNull MapNavigationModel mapNavigationModel) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 17) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 17).accessFunc(17, new Object[]{mapNavigationModel}, this);
            return;
        }

        CtripLatLng.CTLatLngType type = mapNavigationModel.getCoordinateType();
        if (type == null) {
            if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                Toast.makeText(mContext, "coordinateType is empty!", Toast.LENGTH_LONG).show();
            }
            return;
        }

        CTCoordinate2D ctCoordinate2D = new CTCoordinate2D(mapNavigationModel.getToLongitude(), mapNavigationModel.getToLatitude());
        // COMMON is treated as GCJ02 and GPS as WGS84; every other type, including BAIDU, becomes
        // UNKNOWN and so skips the region check below.
        switch (type) {
            case COMMON:
                ctCoordinate2D.setCoordinateType(CTCoordinateType.GCJ02);
                break;
            case GPS:
                ctCoordinate2D.setCoordinateType(CTCoordinateType.WGS84);
                break;
            default:
                ctCoordinate2D.setCoordinateType(CTCoordinateType.UNKNOWN);
                break;
        }
        // A point labelled GCJ02 that lies in Taiwan or overseas triggers the "illegal" warning;
        // WGS84 and UNKNOWN points are never flagged.
        if (ctCoordinate2D.getCoordinateType() == CTCoordinateType.GCJ02 && (CTLocationUtil.isTaiwanLocation(ctCoordinate2D) || CTLocationUtil.isOverseaLocation(ctCoordinate2D))) {
            if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                Toast.makeText(mContext, "coordinateType is illegal!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Legacy chooser without a callback. The destination comes from mCoordsData when an item is
     * clicked, so replacing the Bundle before the click changes the route. An index past the list
     * does nothing.
     */
    private void navigationHandle(final String fromLon, final String fromLat, final String fromName, final String toName, final int businessType, final String mode) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 18) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 18).accessFunc(18, new Object[]{fromLon, fromLat, fromName, toName, businessType, mode}, this);
            return;
        }

        initialMapList();
        String[] m = getStrings(businessType);
        if (m == null) {
            return;
        }

        CtripAlertDialog.showAlert(mContext, null, m, null, new CtripAlertDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int which) {
                if (ASMUtils.getInterface("14c94f31db986a11d3541fb76440c74c", 1) != null) {
                    ASMUtils.getInterface("14c94f31db986a11d3541fb76440c74c", 1).accessFunc(1, new Object[]{which}, this);
                    return;
                }

                LogUtil.d("onItemSelected message");
                // Each branch launches only when mCoordsData is non-empty; with a null or empty
                // Bundle a click closes the chooser without launching or saving.
                if (which < mMapList.size()) {
                    final MapModel mapModel = mMapList.get(which);
                    if (mapModel.getTag().equals(BAIDU_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            // Uses the seven-argument launchers, which send the strings without
                            // coordinate conversion. Here Baidu's URI always says gcj02.
                            openBaiduMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, mode);
                            saveSelectMap(mapModel.getTag());
                        }
                    } else if (mapModel.getTag().equals(GOOGLE_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {

                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {

                                @Override
                                public void onPositiveBtnClick() {
                                    if (ASMUtils.getInterface("9c263a219c1b9f7f8d462b595977e0c9", 2) != null) {
                                        ASMUtils.getInterface("9c263a219c1b9f7f8d462b595977e0c9", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }

                                    // Google reads the _google-suffixed keys, so the Bundle must
                                    // carry a separate Google-ready coordinate pair.
                                    openGoogleMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr_google"), mCoordsData.getString("mGeoLatStr_google"), toName, mode);
                                    saveSelectMap(mapModel.getTag());
                                }

                                @Override
                                public void onNegtiveBtnClick() {
                                    if (ASMUtils.getInterface("9c263a219c1b9f7f8d462b595977e0c9", 1) != null) {
                                        ASMUtils.getInterface("9c263a219c1b9f7f8d462b595977e0c9", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }

                                    // The negative button re-runs this method, which rebuilds the
                                    // list and shows the chooser again with the same arguments.
                                    navigationHandle(fromLon, fromLat, fromName, toName, businessType, mode);
                                }
                            }).show();
                        }

                    } else if (mapModel.getTag().equals(AUTONAVI_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            openAutoNaviMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, mode);
                            saveSelectMap(mapModel.getTag());
                        }
                    } else if (TENCENT_MAP_TAG.equals(mapModel.getTag())) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            openTenCentGuideMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, mode);
                            saveSelectMap(mapModel.getTag());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as the six-argument version, but the coordinate type reaches the launchers. Baidu
     * gets it through openBaiduMapProxy and the others as a string from parseStrFromLatlngType, so
     * those launchers convert coordinates before building their URIs. The callback is told about
     * launches and about cancels.
     */
    private void navigationHandle(final String fromLon, final String fromLat, final String fromName, final String toName, final int businessType, final CtripLatLng.CTLatLngType type, final String mode, final OnMapSelectedCallback callback) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 19) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 19).accessFunc(19, new Object[]{fromLon, fromLat, fromName, toName, businessType, type, mode, callback}, this);
            return;
        }

        initialMapList();
        String[] m = getStrings(businessType);
        if (m == null) {
            return;
        }

        CtripAlertDialog.showAlert(mContext, null, m, null, new CtripAlertDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int which) {
                if (ASMUtils.getInterface("51a8f10ceb0c6d2038eee497e6a030ec", 1) != null) {
                    ASMUtils.getInterface("51a8f10ceb0c6d2038eee497e6a030ec", 1).accessFunc(1, new Object[]{which}, this);
                    return;
                }

                LogUtil.d("onItemSelected message");
                if (which < mMapList.size()) {
                    final MapModel mapModel = mMapList.get(which);
                    if (mapModel.getTag().equals(BAIDU_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            // openBaiduMapProxy catches launch exceptions; the tag is saved and
                            // the callback fired right after the proxy call, whether or not the
                            // app started.
                            openBaiduMapProxy(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, type, mode);
                            saveSelectMap(mapModel.getTag());
                            if (callback != null)
                                callback.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                        }
                    } else if (mapModel.getTag().equals(GOOGLE_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {

                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {

                                @Override
                                public void onPositiveBtnClick() {
                                    if (ASMUtils.getInterface("64d4e3615b7338a621760fa5a540fe5c", 2) != null) {
                                        ASMUtils.getInterface("64d4e3615b7338a621760fa5a540fe5c", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }

                                    // Google again uses the _google keys, but now converts them
                                    // from the given type to Google's system before launching.
                                    openGoogleMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr_google"), mCoordsData.getString("mGeoLatStr_google"), toName,
                                            parseStrFromLatlngType(type), mode);
                                    saveSelectMap(mapModel.getTag());
                                    if (callback != null)
                                        callback.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                }

                                @Override
                                public void onNegtiveBtnClick() {
                                    if (ASMUtils.getInterface("64d4e3615b7338a621760fa5a540fe5c", 1) != null) {
                                        ASMUtils.getInterface("64d4e3615b7338a621760fa5a540fe5c", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }

                                    navigationHandle(fromLon, fromLat, fromName, toName, businessType, type, mode, callback);
                                }
                            }).show();
                        }

                    } else if (mapModel.getTag().equals(AUTONAVI_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            openAutoNaviMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName,
                                    parseStrFromLatlngType(type), mode);
                            saveSelectMap(mapModel.getTag());
                            if (callback != null)
                                callback.selectedMapCallback(NAV_GAODE_MAP_NAME);
                        }
                    } else if (mapModel.getTag().equals(TENCENT_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            openTenCentGuideMap(fromLon, fromLat, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName,
                                    parseStrFromLatlngType(type), mode);
                            saveSelectMap(mapModel.getTag());
                            if (callback != null)
                                callback.selectedMapCallback(NAV_TENCENT_MAP_NAME);
                        }
                    }
                } else {
                    // An index past the end of the list reports an empty string so the caller can
                    // tell that no map was chosen.
                    if (callback != null)
                        callback.selectedMapCallback("");
                }
            }
        });
    }


    /**
     * COMMON → "gcj02", BAIDU → "bd09ll", and anything else, including GPS and null, → "wgs84".
     * These strings are what parseLatlngFromStr recognises.
     */
    private String parseStrFromLatlngType(final CtripLatLng.CTLatLngType type) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 20) != null) {
            return (String) ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 20).accessFunc(20, new Object[]{type}, this);
        }

        String coordType = "wgs84";
        if (type == CtripLatLng.CTLatLngType.COMMON) {
            coordType = "gcj02";
        } else if (type == CtripLatLng.CTLatLngType.BAIDU) {
            coordType = "bd09ll";
        }

        return coordType;
    }

    /**
     * 代理方法,将坐标类型转为百度地图的 coord_type 后调起百度地图
     *
     * @param mode 导航方式
     */
    private void openBaiduMapProxy(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, CtripLatLng.CTLatLngType type, String mode) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 5) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 5).accessFunc(5, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, type, mode}, this);
            return;
        }

        // Same enum-to-string mapping as parseStrFromLatlngType; the result becomes Baidu's
        // coord_type parameter.
        String coordType = "wgs84";
        if (type == CtripLatLng.CTLatLngType.COMMON) {
            coordType = "gcj02";
        } else if (type == CtripLatLng.CTLatLngType.BAIDU) {
            coordType = "bd09ll";
        }

        // Catches any exception that still escapes the eight-argument openBaiduMap, so none
        // escape the dialog listener.
        try {
            openBaiduMap(fromLon, fromLat, fromName, toLon, toLat, toName, coordType, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析经纬度
     *
     * @param type 值为 bd09ll 表示百度经纬度坐标，值为 gcj02 表示国测局经纬度坐标
     * @return 任一坐标为空时返回 null
     */
    private CtripMapLatLng parseLatlngFromStr(String lat, String lng, String type) {
        // Arguments are latitude first, then longitude; callers pass (fromLat, fromLon) and
        // (toLat, toLon) in that order.
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 12) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 12).accessFunc(12, new Object[]{lat, lng, type}, this);
        }

        // A null or empty coordinate gives null. The eight-argument launchers treat that as "do
        // nothing" and return without a toast.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return null;
        }
        CtripMapLatLng latlng = new CtripMapLatLng();
        // A non-numeric string is caught here, and the object is still returned without
        // coordinates set by this call.
        try {
            latlng.setLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Type names match case-insensitively, and a null type matches none of them. For example
        // "bd09ll" → BD09, "gcj02" → GCJ02, and "wgs84" → WGS84; anything unrecognised → UNKNOWN,
        // which then reaches GeoUtils.convertGeoTypeV2.
        if ("BD09".equalsIgnoreCase(type) || "bd09ll".equalsIgnoreCase(type)) {
            latlng.setCoordinateType(GeoType.BD09);
        } else if ("WGS84".equalsIgnoreCase(type)) {
            latlng.setCoordinateType(GeoType.WGS84);
        } else if ("GCJ02".equalsIgnoreCase(type)) {
            latlng.setCoordinateType(GeoType.GCJ02);
        } else {
            latlng.setCoordinateType(GeoType.UNKNOWN);
        }
        return latlng;
    }

    /**
     * 调起百度地图的步行/公交/驾车导航
     *
     * @param mode 导航方式(可选driving(驾车)、transit(公交)、walking(步行))，默认为driving
     */
    private void openBaiduMap(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, String mode) {
        // Builds an intent: URI naming Baidu's bdapp scheme and package. Both endpoints are always
        // included, an empty name becomes 起点 or 终点, and coord_type is fixed to gcj02 whatever
        // system the strings are in.
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 3) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 3).accessFunc(3, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, mode}, this);
            return;
        }

        Intent intent = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("intent://map/direction?origin=latlng:");
            stringBuffer.append(fromLat + "," + fromLon);

            if (!TextUtils.isEmpty(fromName)) {
                stringBuffer.append("|name:" + fromName);
            } else {
                stringBuffer.append("|name:起点");
            }

            stringBuffer.append("&destination=");

            stringBuffer.append("latlng:");
            stringBuffer.append(toLat + "," + toLon);

            if (!TextUtils.isEmpty(toName)) {
                stringBuffer.append("|name:" + toName);
            } else {
                stringBuffer.append("|name:终点");
            }

            // An empty or null mode falls back to driving; any other text is passed through to
            // Baidu unchanged.
            stringBuffer.append(String.format("&mode=%s", TextUtils.isEmpty(mode) ? "driving" : mode));
            stringBuffer.append("&coord_type=gcj02");
            stringBuffer.append("&src=ctrip|ctripWiress#Intent;");
            stringBuffer.append("scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("baidu intentUri" + stringBuffer.toString());
            // Intent.getIntent parses the #Intent;...;end form into an Intent with the given
            // scheme and package. NEW_TASK is needed because mContext may not be an Activity.
            intent = Intent.getIntent(stringBuffer.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Sits inside the try block, so an exception thrown by startActivity shows the toast.
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * 调起百度地图导航, 可指定坐标类型; 从用户当前位置导航时不带起点
     *
     * @param coordType 坐标类型, 为空时使用 gcj02
     * @param mode      导航方式, 默认为driving
     */
    private void openBaiduMap(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, String coordType, String mode) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 4) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 4).accessFunc(4, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, coordType, mode}, this);
            return;
        }

        Intent intent = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("intent://map/direction?");
            if (TextUtils.isEmpty(fromName)) {
                fromName = "起点";
            }

            if (mMapNavigationModel != null && mMapNavigationModel.isNavigateFromUserLocation()) {
                stringBuffer.append("destination=");
            } else {
                stringBuffer.append("origin=latlng:");
                stringBuffer.append(fromLat + "," + fromLon);
                stringBuffer.append("|name:" + fromName);
                stringBuffer.append("&destination=");
            }

            // When either destination coordinate is empty, the latlng part is skipped and only the
            // name follows "destination=".
            if (!StringUtil.emptyOrNull(toLat) && !StringUtil.emptyOrNull(toLon)) {
                stringBuffer.append("latlng:");
                stringBuffer.append(toLat + "," + toLon);
            }

            if (!TextUtils.isEmpty(toName)) {
                stringBuffer.append("|name:" + toName);
            } else {
                stringBuffer.append("|name:终点");
            }

            stringBuffer.append(String.format("&mode=%s", TextUtils.isEmpty(mode) ? "driving" : mode));
            // An empty or null coordType falls back to gcj02.
            if (!StringUtil.emptyOrNull(coordType)) {
                stringBuffer.append("&coord_type=" + coordType);
            } else {
                stringBuffer.append("&coord_type=gcj02");
            }
            stringBuffer.append("&src=ctrip|ctripWiress#Intent;");
            stringBuffer.append("scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("baidu intentUri" + stringBuffer.toString());
            intent = Intent.getIntent(stringBuffer.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * Persists the tag with a synchronous commit so the next initialMapList can put this map
     * first.
     */
    private void saveSelectMap(String mapTag) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 22) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 22).accessFunc(22, new Object[]{mapTag}, this);
            return;
        }

        mapCacheSettingsEditor.putString(MAP_TAG, mapTag);
        mapCacheSettingsEditor.commit();
    }

    private void initialMapList() {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 13) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 13).accessFunc(13, new Object[0], this);
            return;
        }

        // A fresh list is assigned before addLastMapToTop appends to it; swapping these two steps
        // would leave the remembered map in a list that is then discarded.
        mMapList = new ArrayList<MapModel>();
        String chooseMap = addLastMapToTop();
        // addLastMapToTop returns the stored tag, or an empty string when none is stored; an empty
        // tag matches no map, so all installed maps are added below.
        if (null == chooseMap)
            return;

        // Remaining maps follow in a fixed order: Tencent, AutoNavi, Baidu, Google. The remembered
        // tag is skipped even if its app was uninstalled. With "baidu" stored and only Baidu
        // missing, the list is [Tencent, AutoNavi, Google]; with all four installed, it is [Baidu,
        // Tencent, AutoNavi, Google].
        if (DeviceUtil.isAppInstalled(mContext, "com.tencent.map") && !chooseMap.equals(TENCENT_MAP_TAG)) {
            MapModel tencentMap = new MapModel();
            tencentMap.setName(TENCENT_MAP_NAME);
            tencentMap.setTag(TENCENT_MAP_TAG);
            mMapList.add(tencentMap);
        }

        if (DeviceUtil.isAppInstalled(mContext, "com.autonavi.minimap") && !chooseMap.equals(AUTONAVI_MAP_TAG)) {
            MapModel autonaviMap = new MapModel();
            autonaviMap.setName(AUTONAVI_MAP_NAME);
            autonaviMap.setTag(AUTONAVI_MAP_TAG);
            mMapList.add(autonaviMap);
        }

        if (DeviceUtil.isAppInstalled(mContext, "com.baidu.BaiduMap") && !chooseMap.equals(BAIDU_MAP_TAG)) {
            MapModel baiduMap = new MapModel();
            baiduMap.setName(BAIDU_MAP_NAME);
            baiduMap.setTag(BAIDU_MAP_TAG);
            mMapList.add(baiduMap);
        }

        if (DeviceUtil.isAppInstalled(mContext, "com.google.android.apps.maps") && !chooseMap.equals(GOOGLE_MAP_TAG)) {
            MapModel googleMap = new MapModel();
            googleMap.setName(GOOGLE_MAP_NAME);
            googleMap.setTag(GOOGLE_MAP_TAG);
            mMapList.add(googleMap);
        }
    }

    /**
     * Appends the remembered map to mMapList only if its package is still installed, and returns
     * the stored tag whether or not anything was added.
     */
    private String addLastMapToTop() {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 14) != null) {
            return (String) ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 14).accessFunc(14, new Object[0], this);
        }

        String chooseMap = mapCacheSettings.getString(MAP_TAG, "");
        if (!StringUtil.emptyOrNull(chooseMap)) {
            if (chooseMap.equals(BAIDU_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                    MapModel baiduMap = new MapModel();
                    baiduMap.setName(BAIDU_MAP_NAME);
                    baiduMap.setTag(BAIDU_MAP_TAG);
                    mMapList.add(baiduMap);
                }
            } else if (chooseMap.equals(AUTONAVI_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.autonavi.minimap")) {
                    MapModel autonaviMap = new MapModel();
                    autonaviMap.setName(AUTONAVI_MAP_NAME);
                    autonaviMap.setTag(AUTONAVI_MAP_TAG);
                    mMapList.add(autonaviMap);
                }
            } else if (chooseMap.equals(GOOGLE_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.google.android.apps.maps")) {
                    MapModel googleMap = new MapModel();
                    googleMap.setName(GOOGLE_MAP_NAME);
                    googleMap.setTag(GOOGLE_MAP_TAG);
                    mMapList.add(googleMap);
                }
            } else if (chooseMap.equals(TENCENT_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.tencent.map")) {
                    MapModel tencentMap = new MapModel();
                    tencentMap.setName(TENCENT_MAP_NAME);
                    tencentMap.setTag(TENCENT_MAP_TAG);
                    mMapList.add(tencentMap);
                }
            }
        }

        return chooseMap;
    }

    /**
     * 跳转到谷歌地图导航
     *
     * @param mode 导航方式
     */
    private void openGoogleMap(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, String mode) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 7) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 7).accessFunc(7, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, mode}, this);
            return;
        }

        // Only the destination is checked. The start strings go into saddr as given, and fromName
        // is not part of the URL.
        if ((TextUtils.isEmpty(toLat) || TextUtils.isEmpty(toLon))) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://maps.google.com/maps?");

        buffer.append("saddr=" + fromLat + "," + fromLon);
        buffer.append("&daddr=" + toLat + "," + toLon);


        if (!TextUtils.isEmpty(mode)) {
            buffer.append(String.format("&directionsmode=%s", mode));
        }

        // The explicit Maps activity class means a missing or incompatible Google Maps app makes
        // startActivity throw, and the catch below turns that into a toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()));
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
     * 跳转到谷歌地图导航, 坐标先转换为谷歌地图所需的坐标系
     *
     * @param coordType 起终点的坐标类型
     * @param mode      导航方式
     */
    private void openGoogleMap(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, String coordType, String mode) {
        // Parses both endpoints with the same coordType and converts them to Google's system
        // before building saddr and daddr. An empty start coordinate makes parseLatlngFromStr
        // return null, so the method returns silently, without the toast used for an empty
        // destination.
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 6) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 6).accessFunc(6, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, coordType, mode}, this);
            return;
        }

        if ((TextUtils.isEmpty(toLat) || TextUtils.isEmpty(toLon))) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }
        CtripMapLatLng fromLatLng = parseLatlngFromStr(fromLat, fromLon, coordType);
        CtripMapLatLng toLatLng = parseLatlngFromStr(toLat, toLon, coordType);
        if (fromLatLng == null || toLatLng == null) {
            return;
        }
        CtripMapLatLng googleFrom = GeoUtils.convertGeoTypeV2(fromLatLng, MapType.GOOGLE);
        CtripMapLatLng googleTo = GeoUtils.convertGeoTypeV2(toLatLng, MapType.GOOGLE);

        StringBuffer buffer = new StringBuffer();
        buffer.append("http://maps.google.com/maps?");
        buffer.append("saddr=" + googleFrom.getLatitude() + "," + googleFrom.getLongitude());
        buffer.append("&daddr=" + googleTo.getLatitude() + "," + googleTo.getLongitude());

        if (!TextUtils.isEmpty(mode)) {
            buffer.append(String.format("&directionsmode=%s", mode));
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()));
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
     * Starts Tencent's qqmap route planner for driving; mode is ignored. Exceptions, including a
     * failed startActivity, are only printed, so a failure shows no toast.
     */
    private void openTenCentGuideMap(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, String mode) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 10) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 10).accessFunc(10, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, mode}, this);
            return;
        }

        try {
            if ((TextUtils.isEmpty(toLat) || TextUtils.isEmpty(toLon))) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }

            String fromStr = fromLat + "," + fromLon;
            // The start becomes CurrentLocation only when both strings are exactly "0.0"; "0" or
            // "0.00" is sent as a literal coordinate.
            if (TextUtils.equals("0.0", fromLat) && TextUtils.equals("0.0", fromLon)) {
                fromStr = "CurrentLocation";
            }

            Intent intent = new Intent();
            intent.setData(Uri.parse("qqmap://map/routeplan?" + "type=" + "drive"
                    + "&from=" + fromName + "&fromcoord=" + fromStr + "&to=" + toName + "&tocoord=" + toLat + "," + toLon));

            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调起腾讯地图驾车路线, 坐标先转换为腾讯地图所需的坐标系
     *
     * @param coordType 起终点的坐标类型
     * @param mode      导航方式
     */
    private void openTenCentGuideMap(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, String coordType, String mode) {
        // Converts both endpoints to Tencent's system first. The CurrentLocation check then uses
        // the converted doubles, so it applies only when both converted values equal 0.0. Empty
        // start strings return silently after parsing.
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 9) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 9).accessFunc(9, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, coordType, mode}, this);
            return;
        }

        try {
            if ((TextUtils.isEmpty(toLat) || TextUtils.isEmpty(toLon))) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }

            CtripMapLatLng fromLatLng = parseLatlngFromStr(fromLat, fromLon, coordType);
            CtripMapLatLng toLatLng = parseLatlngFromStr(toLat, toLon, coordType);
            if (fromLatLng == null || toLatLng == null) {
                return;
            }
            CtripMapLatLng tencentFrom = GeoUtils.convertGeoTypeV2(fromLatLng, MapType.TENCENT);
            CtripMapLatLng tencentTo = GeoUtils.convertGeoTypeV2(toLatLng, MapType.TENCENT);

            StringBuilder uriBuilder = new StringBuilder("qqmap://map/routeplan?");
            double fromLatitude = tencentFrom.getLatitude();
            double fromLongitude = tencentFrom.getLongitude();
            double toLatitude = tencentTo.getLatitude();
            double toLongitude = tencentTo.getLongitude();
            String fromStr = fromLatitude + "," + fromLongitude;
            if (fromLatitude == 0.0 && fromLongitude == 0.0) {
                fromStr = "CurrentLocation";
            }
            uriBuilder.append("type=");
            uriBuilder.append("drive");
            uriBuilder.append("&from=");
            uriBuilder.append(fromName);
            uriBuilder.append("&fromcoord=");
            uriBuilder.append(fromStr);
            uriBuilder.append("&to=");
            uriBuilder.append(toName);
            uriBuilder.append("&tocoord=");
            uriBuilder.append(toLatitude);
            uriBuilder.append(",");
            uriBuilder.append(toLongitude);
            String uriLog = "openTenCentGuideMap: uri=" + uriBuilder.toString();

            Intent intent = new Intent();
            intent.setData(Uri.parse(uriBuilder.toString()));

            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Turns a version name into a number by deleting the dots: "10.2.1" → "1021" → 1021.0. A
     * missing package leaves 0.0. The name must hold only digits and dots, because parseDouble's
     * NumberFormatException is not caught here.
     */
    private double getVeisonName(Context context, String packName) {

        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 23) != null) {
            return (Double) ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 23).accessFunc(23, new Object[]{context, packName}, this);
        }

        double verson = 0.0;
        String appVersion = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packName, 0);
            appVersion = info.versionName; // 版本名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(appVersion)) {
            String replaceStr = appVersion.replace(".", "");
            verson = Double.parseDouble(replaceStr);
        }

        return verson;
    }


    /**
     * Returns the package's integer versionCode, or 0 when the package is not installed; the
     * AutoNavi launchers rely on that 0 to fail the minimum-version check.
     */
    private int getVersionCode(Context context, String packName) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 24) != null) {
            return (Integer) ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 24).accessFunc(24, new Object[]{context, packName}, this);
        }

        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packName, 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void openAutoNaviMap(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, String mode) {
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 8) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 8).accessFunc(8, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, mode}, this);
            return;
        }

        try {
            if ((TextUtils.isEmpty(toLat) || TextUtils.isEmpty(toLon))) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }

            LogUtil.d("toLatitude:" + toLat + "toLongitude:" + toLon);
            // The integer code is widened to double only for comparison: a code of 152 is below
            // 153 and shows the toast; 0 from a missing package does the same.
            double verson = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + verson);

            // 版本号低于最低支持版本时不支持路线规划调起
            if (verson < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }


            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("androidamap://route");
            stringBuffer.append("?sourceApplication=ctrip");

            // 不是从用户当前位置导航时, 需要带上出发地坐标
            if(mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation())
                stringBuffer.append("&slat=" + fromLat + "&slon=" + fromLon);
            // sname is always added here, even when the start coordinates were left out for
            // user-location navigation.
            stringBuffer.append("&sname=" + (TextUtils.isEmpty(fromName) ? "起点" : fromName));
            stringBuffer.append("&dlat=" + toLat + "&dlon=" + toLon);
            stringBuffer.append("&dname=" + (TextUtils.isEmpty(toName) ? "终点" : toName));
            stringBuffer.append("&dev=0&m=0");

            // transit → 1, driving → 2, walking → 4, compared case-insensitively. A null, empty or
            // unrecognised mode such as "cycling" keeps the default 2.
            int travelMode = 2;
            if (!TextUtils.isEmpty(mode)) {
                if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(mode)) {
                    travelMode = 1;
                } else if (NAVIGATE_MODE_DRIV.equalsIgnoreCase(mode)) {
                    travelMode = 2;
                } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(mode)) {
                    travelMode = 4;
                }
            } else {
                travelMode = 2;
            }
            stringBuffer.append("&t=" + travelMode);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * 调起高德地图路线规划, 坐标先转换为高德地图所需的坐标系
     *
     * @param coordType 起终点的坐标类型
     * @param mode      导航方式
     */
    private void openAutoNaviMap(String fromLon, String fromLat, String fromName, String toLon, String toLat, String toName, String coordType, String mode) {
        // Same URI as the seven-argument version, but both endpoints are parsed and converted to
        // AutoNavi's system first. Empty start strings therefore return silently before the
        // version check. Start name and coordinates are both omitted when navigating from the
        // user's location.
        if (ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 11) != null) {
            ASMUtils.getInterface("695cc8716d3455cd8a9ac0eb585140af", 11).accessFunc(11, new Object[]{fromLon, fromLat, fromName, toLon, toLat, toName, coordType, mode}, this);
            return;
        }

        try {
            if ((TextUtils.isEmpty(toLat) || TextUtils.isEmpty(toLon))) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }

            CtripMapLatLng fromLatLng = parseLatlngFromStr(fromLat, fromLon, coordType);
            CtripMapLatLng toLatLng = parseLatlngFromStr(toLat, toLon, coordType);
            if (fromLatLng == null || toLatLng == null) {
                return;
            }
            CtripMapLatLng gaodeFrom = GeoUtils.convertGeoTypeV2(fromLatLng, MapType.GAODE);
            CtripMapLatLng gaodeTo = GeoUtils.convertGeoTypeV2(toLatLng, MapType.GAODE);

            LogUtil.d("toLatitude:" + toLat + "toLongitude:" + toLon);
            double verson = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + verson);

            // 版本号低于最低支持版本时不支持路线规划调起
            if (verson < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("androidamap://route");
            stringBuffer.append("?sourceApplication=ctrip");

            // 不是从用户当前位置导航时, 需要带上出发地
            if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                // Coordinates come from the converted points, so slat and slon hold
                // AutoNavi-system values, not the caller's strings.
                stringBuffer.append("&slat=" + gaodeFrom.getLatitude() + "&slon=" + gaodeFrom.getLongitude());
                stringBuffer.append("&sname=" + (TextUtils.isEmpty(fromName) ? "起点" : fromName));
            }
            stringBuffer.append("&dlat=" + gaodeTo.getLatitude() + "&dlon=" + gaodeTo.getLongitude());
            stringBuffer.append("&dname=" + (TextUtils.isEmpty(toName) ? "终点" : toName));
            stringBuffer.append("&dev=0&m=0");

            int travelMode = 2;
            if (!TextUtils.isEmpty(mode)) {
                if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(mode)) {
                    travelMode = 1;
                } else if (NAVIGATE_MODE_DRIV.equalsIgnoreCase(mode)) {
                    travelMode = 2;
                } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(mode)) {
                    travelMode = 4;
                }
            } else {
                travelMode = 2;
            }
            stringBuffer.append("&t=" + travelMode);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }


    /**
     * Receives a label after a successful selection; in the V2 flow and in the callback form of
     * the legacy dialog it receives an empty string when the listener gets an index past the list.
     */
    public interface OnMapSelectedCallback{
        /*
        * @param mapType 选中的第三方地图
        * */
        void selectedMapCallback(String mapType);
    }

}
