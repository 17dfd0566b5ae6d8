/*
 * Lets the user pick an installed map app (AutoNavi, Baidu or Google Maps) and launches it with a
 * route between two points. A single shared instance keeps the hosting FragmentActivity in a
 * static field set by getInstance, so getInstance must run before any dialog or launch method.
 * Each dialog entry point rebuilds mMapList from the installed apps, with the last chosen map
 * first, and shows their labels. The clicked index is mapped back to a list entry whose tag picks
 * an open* method, which builds a URI and starts the map app. The chosen tag is saved in shared
 * preferences to order the next list, and the V2 flow keeps its MapNavigationModel in a field that
 * later launches read.
 */
package com.ctrip.ct.map.common;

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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ctrip.ct.R;
import com.ctrip.ct.map.hotelmap.NavigateAlertDialog;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.GoogleMapTipsDialog;
import ctrip.android.map.util.CtripAlertDialog;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.MapModel;
import ctrip.business.map.MapNavigationModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;

public class MapNavigationUtil {

    /**
     * Business-type value for the normal case; getStrings uses it to choose the "no map installed"
     * toast, and the legacy five-argument popMapNavigationDialog uses it as its default.
     */
    public static int NormalNav = 1;

    /**
     * Business-type value for destinations the legacy dialog judges to be in Taiwan or overseas;
     * getStrings shows a different toast for it when no map app is installed.
     */
    public static int OverseaNav = 2;

    /**
     * Created eagerly at class load and returned by every getInstance call, so all callers share
     * mMapList, mCoordsData and mMapNavigationModel.
     */
    private static MapNavigationUtil instance = new MapNavigationUtil();

    /**
     * Map apps offered in the current dialog, in display order; dialog click handlers turn the
     * clicked index back into an entry of this list, so it must still match the labels shown.
     */
    private ArrayList<MapModel> mMapList = new ArrayList<>();

    /**
     * Static, so it is shared by every use of the single instance; getInstance sets it, and the
     * lifecycle observer sets it to null when that activity is destroyed.
     */
    private static FragmentActivity mContext;

    /**
     * Destination coordinates for the legacy flows, read by the keys "mGeoLongStr"/"mGeoLatStr"
     * for Baidu and AutoNavi and "mGeoLongStr_google"/"mGeoLatStr_google" for Google in the dialog
     * handlers.
     */
    private Bundle mCoordsData;

    /**
     * Tags identify a map in the list and are the values stored under MAP_TAG; the *_NAME
     * constants below are only the labels shown in the dialog.
     */
    private static final String BAIDU_MAP_TAG = "baidu";

    private static final String AUTONAVI_MAP_TAG = "autonavi";

    private static final String GOOGLE_MAP_TAG = "google";

    private static final String BAIDU_MAP_NAME = "百度地图";

    private static final String AUTONAVI_MAP_NAME = "高德地图";

    private static final String GOOGLE_MAP_NAME = "Google Maps";

    /**
     * Held as a double; the shown methods compare installed versions only against
     * AUTO_NAVI_SUPPORT_MIN_VERSION_CODE.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413;

    /**
     * An installed AutoNavi versionCode below this is treated as unable to take the route URI. For
     * example, versionCode 120 gives 120 < 153, so a toast is shown and nothing is launched; a
     * missing package reads as 0 and takes the same path.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153;

    /**
     * Mode strings passed through to the map URIs; openBaiduMap uses NAVIGATE_MODE_DRIV when no
     * mode is given, and openAutoNaviMap turns transit and walking into its numeric route type.
     */
    private final String NAVIGATE_MODE_TRANS = "transit";
    private final String NAVIGATE_MODE_DRIV = "driving";
    private final String NAVIGATE_MODE_WALK = "walking";

    /**
     * Preference file and key that hold the tag of the last map the user chose.
     */
    private static final String MAP_CACHE_NAME = "MapNavigationUtil";
    private static final String MAP_TAG = "map_type_tag";

    /**
     * Opened during static initialisation, so FoundationContextHolder must already hold a context
     * the first time this class is touched.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext().getSharedPreferences(MAP_CACHE_NAME, Context.MODE_PRIVATE);
    /**
     * One shared editor; saveSelectMap writes through it with commit, which writes the value
     * synchronously before returning.
     */
    private static final SharedPreferences.Editor mapCacheSettingsEditor = mapCacheSettings.edit();

    /**
     * Set only by popMapNavigationDialogV2 and never cleared here, so later Baidu and AutoNavi
     * launches from any flow still read its isNavigateFromUserLocation flag.
     */
    private MapNavigationModel mMapNavigationModel;

    /**
     * Private so the eager static instance is the only one.
     */
    private MapNavigationUtil() {
    }

    /**
     * Names handed to OnMapSelectedCallback and matched case-insensitively by openNavigation; they
     * differ from the tags used inside mMapList.
     */
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";

    /**
     * Stores the activity in the static mContext and returns the shared instance. Each call adds a
     * new observer to that activity's lifecycle, and the observer clears mContext on ON_DESTROY so
     * the destroyed activity is not kept.
     */
    public static MapNavigationUtil getInstance(FragmentActivity activity) {
        // Same pattern in every method here: when ASMUtils.getInterface returns a non-null object
        // for this key and index, the call and its arguments are handed to accessFunc and the body
        // below is skipped.
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 1) != null) {
            return (MapNavigationUtil) ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 1).accessFunc(1, new Object[]{activity}, null);
        }
        mContext = activity;
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (ASMUtils.getInterface("c4b1e63005508024ed8f5fe8e98f71e6", 1) != null) {
                    ASMUtils.getInterface("c4b1e63005508024ed8f5fe8e98f71e6", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (mContext == activity) {
                    mContext = null;
                }
            }
        });
        return instance;
    }

    /**
     * 初始化可用地图列表
     */
    private void initialMapList() {
        // Rebuilds mMapList in display order: addLastMapToTop puts the last chosen map first if it
        // is still installed and returns its tag, then each remaining installed app is appended.
        // With "baidu" saved and AutoNavi and Baidu installed, the list is Baidu then AutoNavi;
        // with nothing saved and all three installed, it is AutoNavi, Baidu, Google.
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 11) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // A new list object is assigned rather than clearing the old one, so a list returned
        // earlier by getSupportedMap is left as it was.
        mMapList = new ArrayList<MapModel>();
        // The returned tag is used below to skip the saved map, so it is not listed twice when
        // addLastMapToTop already put it first.
        String mapDefValue = addLastMapToTop();
        if (mapDefValue != null) {
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.autonavi.minimap") && !mapDefValue.equals(AUTONAVI_MAP_TAG)) {
                MapModel mapModel = new MapModel();
                mapModel.setName(AUTONAVI_MAP_NAME);
                mapModel.setTag(AUTONAVI_MAP_TAG);
                mMapList.add(mapModel);
            }
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.baidu.BaiduMap") && !mapDefValue.equals(BAIDU_MAP_TAG)) {
                MapModel mapModel = new MapModel();
                mapModel.setName(BAIDU_MAP_NAME);
                mapModel.setTag(BAIDU_MAP_TAG);
                mMapList.add(mapModel);
            }
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.google.android.apps.maps") && !mapDefValue.equals(GOOGLE_MAP_TAG)) {
                MapModel mapModel = new MapModel();
                mapModel.setName(GOOGLE_MAP_NAME);
                mapModel.setTag(GOOGLE_MAP_TAG);
                mMapList.add(mapModel);
            }
        }
    }

    /**
     * 获取应用版本名，去掉点后转成数字
     */
    private double getVeisonName(Context cxt, String pkName) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 21) != null) {
            return (Double) ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 21).accessFunc(21, new Object[]{cxt, pkName}, this);
        }
        // Reads the installed version name and removes its dots before parsing, so "10.5.2"
        // becomes "1052" and returns 1052.0. A missing package, or an empty name, leaves the
        // result at 0.
        double ret = 0;
        String versionName = "";
        try {
            PackageManager packageManager = cxt.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(pkName, 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(versionName)) {
            ret = Double.parseDouble(versionName.replace(".", ""));
        }
        return ret;
    }


    /**
     * 使用VersionCode
     */
    private int getVersionCode(Context cxt, String pkName) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 22) != null) {
            return (Integer) ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 22).accessFunc(22, new Object[]{cxt, pkName}, this);
        }
        // Returns the package's versionCode, or 0 when the package is not installed, because
        // NameNotFoundException is caught and only printed.
        int ret = 0;
        try {
            PackageManager packageManager = cxt.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(pkName, 0);
            ret = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 如果之前有记录使用某个地图，则将该地图加入到mMapList的第一个
     */
    private String addLastMapToTop() {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 12) != null) {
            return (String) ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 12).accessFunc(12, new Object[0], this);
        }
        // Reads the saved tag with an empty string as the default. A saved map whose app has since
        // been removed is not added, but its tag is still returned, so initialMapList skips that
        // tag; that app is not installed, so it would not be listed anyway.
        String mapType = mapCacheSettings.getString(MAP_TAG, "");
        // An empty or unknown tag adds nothing, and the list then keeps the fixed AutoNavi, Baidu,
        // Google order.
        if (!StringUtil.emptyOrNull(mapType)) {
            if (mapType.equals(BAIDU_MAP_TAG)) {
                if (!DeviceInfoUtil.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                    return mapType;
                }
                MapModel mapModel = new MapModel();
                mapModel.setName(BAIDU_MAP_NAME);
                mapModel.setTag(BAIDU_MAP_TAG);
                mMapList.add(mapModel);
            } else if (mapType.equals(AUTONAVI_MAP_TAG)) {
                if (!DeviceInfoUtil.isAppInstalled(mContext, "com.autonavi.minimap")) {
                    return mapType;
                }
                MapModel mapModel = new MapModel();
                mapModel.setName(AUTONAVI_MAP_NAME);
                mapModel.setTag(AUTONAVI_MAP_TAG);
                mMapList.add(mapModel);
            } else if (mapType.equals(GOOGLE_MAP_TAG)) {
                if (!DeviceInfoUtil.isAppInstalled(mContext, "com.google.android.apps.maps")) {
                    return mapType;
                }
                MapModel mapModel = new MapModel();
                mapModel.setName(GOOGLE_MAP_NAME);
                mapModel.setTag(GOOGLE_MAP_TAG);
                mMapList.add(mapModel);
            }
        }
        return mapType;
    }

    /**
     * Records the tag of the map the user launched so the next initialMapList puts it first. The
     * dialog handlers call it only after an open method was called for that map.
     */
    private void saveSelectMap(String tag) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 20) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 20).accessFunc(20, new Object[]{tag}, this);
            return;
        }
        mapCacheSettingsEditor.putString(MAP_TAG, tag);
        mapCacheSettingsEditor.commit();
    }

    /**
     * 获取可用地图List
     *
     * @return 地图List
     */
    public List<MapModel> getSupportedMap() {
        // Rebuilds the list from the currently installed apps on each call and returns the field
        // itself, so the result reflects the moment of the call.
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 2) != null) {
            return (List) ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 2).accessFunc(2, new Object[0], this);
        }
        initialMapList();
        return this.mMapList;
    }

    public void openNavigation(String mapName, String fromLongStr, String fromLatStr, String fromName, Bundle coordsData, String toName, String coordinateType) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 13) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 13).accessFunc(13, new Object[]{mapName, fromLongStr, fromLatStr, fromName, coordsData, toName, coordinateType}, this);
            return;
        }
        // Unlike the dialog flows, this entry point opens the named map directly, without any
        // chooser, and does not save the choice or check that the app is installed.
        LogUtil.d("openNavigation params :" + mapName + " " + fromLongStr + " " + coordsData);
        mCoordsData = coordsData;
        // A null or empty bundle means there is no destination, so nothing is launched.
        if (mCoordsData == null || mCoordsData.size() <= 0)
            return;

        // The name is compared case-insensitively against the NAV_* names; any other name launches
        // nothing. All three branches read the plain "mGeoLongStr"/"mGeoLatStr" keys, including
        // Google, and pass a null mode, so Baidu falls back to driving.
        if (NAV_BAIDU_MAP_NAME.equalsIgnoreCase(mapName)) {
            openBaiduMap(fromLongStr, fromLatStr, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, coordinateType, null);
        } else if (NAV_GOOGLE_MAP_NAME.equalsIgnoreCase(mapName)) {
            openGoogleMap(fromLongStr, fromLatStr, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, coordinateType, null);
        } else if (NAV_GAODE_MAP_NAME.equalsIgnoreCase(mapName)) {
            openAutoNaviMap(fromLongStr, fromLatStr, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, coordinateType, null);
        }
    }


    /**
     * V2版本---最完整
     */
    public void popMapNavigationDialogV2(@NonNull MapNavigationModel mapNavigationModel, @Nullable OnMapSelectedCallback onItemSelectedCallback) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 14) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 14).accessFunc(14, new Object[]{mapNavigationModel, onItemSelectedCallback}, this);
            return;
        }
        // Only raises toasts in development builds; it never stops the flow, so the dialog opens
        // even with a null or questionable coordinate type.
        checkNavigationModel(mapNavigationModel);
        // Stored before the dialog opens because the click handlers and the open methods read the
        // field rather than the argument; the Google "negative" button passes this field back in
        // when it reopens the dialog.
        mMapNavigationModel = mapNavigationModel;
        initialMapList();
        // A null result means no map app is installed (a toast was already shown) or the activity
        // is finishing, and in both cases no dialog appears.
        String[] items = getStrings(mapNavigationModel.getBusinessType().getValue());
        if (items == null)
            return;


        NavigateAlertDialog.showAlert(mContext, null, items, null, new NavigateAlertDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                if (ASMUtils.getInterface("2d8b9a4cceee2534b3b63788565a22f8", 1) != null) {
                    ASMUtils.getInterface("2d8b9a4cceee2534b3b63788565a22f8", 1).accessFunc(1, new Object[]{which}, this);
                    return;
                }
                LogUtil.d("onItemSelected message");
                // Indices at or beyond the list size are reported to the callback with an empty
                // name, so callers can tell that no map was launched.
                if (which < mMapList.size()) {
                    final MapModel selectMap = mMapList.get(which);
                    // The coordinates come from the model's doubles joined to "" so they become
                    // strings; Google and AutoNavi get the coordinate type as a string, while
                    // Baidu gets the enum through openBaiduMapProxy.
                    switch (selectMap.getTag()) {
                        case GOOGLE_MAP_TAG:
                            // Google is not launched at once: a tips dialog is shown first, and
                            // only its positive button opens Google Maps, saves the choice and
                            // reports it.
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onNegtiveBtnClick() {
                                    if (ASMUtils.getInterface("8c10e9c22fb250f3a3823fb03cbc964f", 1) != null) {
                                        ASMUtils.getInterface("8c10e9c22fb250f3a3823fb03cbc964f", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // The negative button reopens the map chooser with the same
                                    // model and callback, and that call rebuilds mMapList before
                                    // the chooser is shown again.
                                    popMapNavigationDialogV2(mMapNavigationModel, onItemSelectedCallback);

                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    if (ASMUtils.getInterface("8c10e9c22fb250f3a3823fb03cbc964f", 2) != null) {
                                        ASMUtils.getInterface("8c10e9c22fb250f3a3823fb03cbc964f", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }
                                    openGoogleMap(
                                            mMapNavigationModel.getFromLongitude() + "",
                                            mMapNavigationModel.getFromLatitude() + "",
                                            mMapNavigationModel.getFromWhere(),
                                            mMapNavigationModel.getToLongitude() + "",
                                            mMapNavigationModel.getToLatitude() + "",
                                            mMapNavigationModel.getToWhere(),
                                            parseStrFromLatlngType(mMapNavigationModel.getCoordinateType()),
                                            mMapNavigationModel.getNavigationType());
                                    saveSelectMap(selectMap.getTag());
                                    if (onItemSelectedCallback != null)
                                    onItemSelectedCallback.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                }
                            }).show();
                            break;
                        case BAIDU_MAP_TAG:
                            // Baidu and AutoNavi are launched straight away, and the selection is
                            // saved and reported right after the launch call returns.
                            openBaiduMapProxy(
                                    mMapNavigationModel.getFromLongitude() + "",
                                    mMapNavigationModel.getFromLatitude() + "",
                                    mMapNavigationModel.getFromWhere(),
                                    mMapNavigationModel.getToLongitude() + "",
                                    mMapNavigationModel.getToLatitude() + "",
                                    mMapNavigationModel.getToWhere(),
                                    mMapNavigationModel.getCoordinateType(),
                                    mMapNavigationModel.getNavigationType());
                            saveSelectMap(selectMap.getTag());
                            if (onItemSelectedCallback != null)
                            onItemSelectedCallback.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                            break;
                        case AUTONAVI_MAP_TAG:
                            openAutoNaviMap(
                                    mMapNavigationModel.getFromLongitude() + "",
                                    mMapNavigationModel.getFromLatitude() + "",
                                    mMapNavigationModel.getFromWhere(),
                                    mMapNavigationModel.getToLongitude() + "",
                                    mMapNavigationModel.getToLatitude() + "",
                                    mMapNavigationModel.getToWhere(),
                                    parseStrFromLatlngType(mMapNavigationModel.getCoordinateType()),
                                    mMapNavigationModel.getNavigationType());
                            saveSelectMap(selectMap.getTag());
                            if (onItemSelectedCallback != null)
                            onItemSelectedCallback.selectedMapCallback(NAV_GAODE_MAP_NAME);
                            break;
                    }
                } else {
                    // Reached when the index is out of range; the empty name tells the caller that
                    // nothing was launched.
                    if (onItemSelectedCallback != null)
                    onItemSelectedCallback.selectedMapCallback("");
                }
            }
        });
    }

    /**
     * Turns mMapList into dialog labels in the same order, so label i matches mMapList entry i.
     * When the list is empty, it shows a toast for NormalNav or OverseaNav (other values show
     * none) and returns null.
     */
    private @Nullable String[] getStrings(int businessType) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 19) != null) {
            return (String[]) ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 19).accessFunc(19, new Object[]{businessType}, this);
        }
        String[] items = null;
        if (mMapList.size() == 0) {
            if (businessType == OverseaNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_google_map_tip));
            } else if (businessType == NormalNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_map_tip));
            }
            return null;
        }

        items = new String[mMapList.size()];
        int i = 0;
        for (MapModel mapModel : mMapList) {
            items[i] = mapModel.getName();
            i++;
        }
        // Labels are built first, but null is returned if the activity is finishing, so callers do
        // not show a dialog on an activity that is going away.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return null;
            }
        }
        return items;
    }

    /**
     * 将坐标系枚举值转化成字符串的方法
     */
    private String parseStrFromLatlngType(CtripLatLng.CTLatLngType coordinateType) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 18) != null) {
            return (String) ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 18).accessFunc(18, new Object[]{coordinateType}, this);
        }
        // COMMON maps to "gcj02" and BAIDU to "bd09ll"; every other value, null included, falls
        // through to "wgs84", since comparing null with == raises no exception.
        return coordinateType == CtripLatLng.CTLatLngType.COMMON ? "gcj02" : coordinateType == CtripLatLng.CTLatLngType.BAIDU ? "bd09ll" : "wgs84";
    }

    //校验坐标
    private void checkNavigationModel(@NonNull MapNavigationModel mapNavigationModel) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 15) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 15).accessFunc(15, new Object[]{mapNavigationModel}, this);
            return;
        }
        // Checks the destination against its declared coordinate type and only warns, through a
        // toast in development builds; it neither changes the model nor stops the caller.
        double toLongitude = mapNavigationModel.getToLongitude();
        double toLatitude = mapNavigationModel.getToLatitude();
        if (mapNavigationModel.getCoordinateType() == null) {
            if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                Toast.makeText(mContext, "coordinateType is empty!", Toast.LENGTH_LONG).show();
            }
            return;
        }
        CTCoordinateType ctCoordinateType;
        // GPS and COMMON map to WGS84 and GCJ02; BAIDU and anything else become UNKNOWN, so only a
        // GCJ02 point can fail the region check below.
        switch (mapNavigationModel.getCoordinateType()) {
            case GPS:
                ctCoordinateType = CTCoordinateType.WGS84;
                break;
            case COMMON:
                ctCoordinateType = CTCoordinateType.GCJ02;
                break;
            default:
                ctCoordinateType = CTCoordinateType.UNKNOWN;
        }
        CTCoordinate2D coord = new CTCoordinate2D(toLongitude, toLatitude);
        coord.setCoordinateType(ctCoordinateType);
        // A GCJ02 point that CTLocationUtil puts in Taiwan or overseas is flagged, since the code
        // treats GCJ02 as unfit for those regions.
        if (coord.getCoordinateType() == CTCoordinateType.GCJ02 && (CTLocationUtil.isTaiwanLocation(coord) || CTLocationUtil.isOverseaLocation(coord))) {
            if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                Toast.makeText(mContext, "coordinateType is illegal!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * @deprecated 已过时，请使用popMapNavigationDialogV2
     */
    @Deprecated
    public void popMapNavigationDialog(final String fromLongStr, final String fromLatStr, final String fromName, final Bundle coordsData, final String toName) {
        // Picks the business type from the Google-keyed coordinates: a point in Taiwan or overseas
        // gives OverseaNav, which only changes the toast shown when no map is installed. A missing
        // key or a non-numeric value throws inside the try and leaves NormalNav.
        int businessType = NormalNav;
        if (coordsData != null && coordsData.size() > 0) {
            //判断是否海外酒店(暂以google坐标为准)
            try {
                double longValue = Double.parseDouble(coordsData.getString("mGeoLongStr_google"));
                double latValue = Double.parseDouble(coordsData.getString("mGeoLatStr_google"));
                CTCoordinate2D coordinate2D = new CTCoordinate2D(longValue, latValue, 10);
                boolean isOversea = CTLocationUtil.isTaiwanLocation(coordinate2D) || CTLocationUtil.isOverseaLocation(coordinate2D);
                if (isOversea) {
                    businessType = OverseaNav;
                }
            } catch (Exception e) {
                e.printStackTrace();
                businessType = NormalNav;
            }
        }
        popMapNavigationDialog(fromLongStr, fromLatStr, fromName, coordsData, toName, businessType);
    }

    /**
     * @deprecated 已过时，请使用popMapNavigationDialogV2
     */
    @Deprecated
    public void popMapNavigationDialog(final String fromLongStr, final String fromLatStr, final String fromName, final Bundle coordsData, final String toName, final int businessType) {
        // Stores the bundle in the shared field that the click handlers read, then shows the
        // chooser with no travel mode.
        mCoordsData = coordsData;
        navigationHandle(fromLongStr, fromLatStr, fromName, toName, businessType, null);
    }

    /**
     * @deprecated 已过时，请使用popMapNavigationDialogV2
     */
    @Deprecated
    public void popMapNavigationDialog(final String fromLongStr, final String fromLatStr, final String fromName, final Bundle coordsData, final String toName, final int businessType, final CtripLatLng.CTLatLngType latLngType) {
        // Adds no mode and no callback, so Baidu defaults to driving and AutoNavi to route type 2.
        popMapNavigationDialog(fromLongStr, fromLatStr, fromName, coordsData, toName, businessType, latLngType, "", null);
    }

    /**
     * @deprecated 已过时，请使用popMapNavigationDialogV2， 增加了参数mode：驾车、公交、步行
     */
    @Deprecated
    public void popMapNavigationDialog(final String fromLongStr, final String fromLatStr, final String fromName, final Bundle coordsData, final String toName, final int businessType, final CtripLatLng.CTLatLngType latLngType, String mode, OnMapSelectedCallback onMapSelected) {
            // Stores the bundle in the shared field, then uses the navigationHandle overload that
            // takes a coordinate type and converts coordinates before launch.
            mCoordsData = coordsData;
            navigationHandle(fromLongStr, fromLatStr, fromName, toName, businessType, latLngType, mode, onMapSelected);
    }

    /**
     * Legacy chooser without a coordinate type: Baidu and AutoNavi get the plain-key coordinates
     * as given, and Google gets the Google-keyed ones, with no conversion. No callback is made,
     * and an out-of-range index does nothing.
     */
    private void navigationHandle(String fromLongStr, String fromLatStr, String fromName, String toName, int businessType, String mode) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 16) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 16).accessFunc(16, new Object[]{fromLongStr, fromLatStr, fromName, toName, businessType, mode}, this);
            return;
        }
        initialMapList();
        String[] items = getStrings(businessType);
        if (items == null)
            return;

        // The click handler reads the fields mCoordsData and mMapList when it runs, not when the
        // dialog was built, so a later call on the shared instance changes what this dialog
        // launches.
        CtripAlertDialog.showAlert(mContext, null, items, null, new CtripAlertDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                if (ASMUtils.getInterface("af212021d9481323e6c8b9c72abfc134", 1) != null) {
                    ASMUtils.getInterface("af212021d9481323e6c8b9c72abfc134", 1).accessFunc(1, new Object[]{which}, this);
                    return;
                }
                LogUtil.d("onItemSelected message");
                if (which < mMapList.size()) {
                    final MapModel selectMap = mMapList.get(which);
                    // Each branch needs a non-empty mCoordsData; without it the click launches
                    // nothing and saves no choice.
                    if (selectMap.getTag().equals(BAIDU_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            openBaiduMap(fromLongStr, fromLatStr, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, mode);
                            saveSelectMap(selectMap.getTag());
                        }
                    } else if (selectMap.getTag().equals(GOOGLE_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            // Shows the tips dialog before Google Maps, as in the V2 flow; the
                            // negative button calls this method again with the same arguments,
                            // which rebuilds the list and reopens the chooser.
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onNegtiveBtnClick() {
                                    if (ASMUtils.getInterface("a70b6ff08c533fb429a21c03c6ed15fa", 1) != null) {
                                        ASMUtils.getInterface("a70b6ff08c533fb429a21c03c6ed15fa", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }

                                    navigationHandle(fromLongStr, fromLatStr, fromName, toName, businessType, mode);
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    if (ASMUtils.getInterface("a70b6ff08c533fb429a21c03c6ed15fa", 2) != null) {
                                        ASMUtils.getInterface("a70b6ff08c533fb429a21c03c6ed15fa", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }
                                    // Google uses its own coordinate keys here, while Baidu and
                                    // AutoNavi above and below read the plain keys.
                                    String longStr = mCoordsData.getString("mGeoLongStr_google");
                                    String latStr = mCoordsData.getString("mGeoLatStr_google");
                                    openGoogleMap(fromLongStr, fromLatStr, fromName, longStr, latStr, toName, mode);
                                    saveSelectMap(selectMap.getTag());
                                }
                            }).show();
                        }
                    } else if (selectMap.getTag().equals(AUTONAVI_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            openAutoNaviMap(fromLongStr, fromLatStr, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, mode);
                            saveSelectMap(selectMap.getTag());
                        }
                    }
                }

            }
        });
    }

    /**
     * Builds a maps.google.com directions URL from the strings as given, with no conversion, each
     * point written latitude first. For example, from 31.2/121.4 to 31.3/121.5 with mode "walking"
     * gives "saddr=31.2,121.4&daddr=31.3,121.5&directionsmode=walking". Empty destination strings
     * show a fixed failure toast instead.
     */
    private void openGoogleMap(String fromLongStr, String fromLatStr, String fromName, String toLongStr, String toLatStr, String toName, String mode) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 7) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 7).accessFunc(7, new Object[]{fromLongStr, fromLatStr, fromName, toLongStr, toLatStr, toName, mode}, this);
            return;
        }
        // Only the destination is checked; empty origin strings still go into saddr as they are.
        if (!TextUtils.isEmpty(toLatStr) && !TextUtils.isEmpty(toLongStr)) {
            StringBuffer stringBuffer = new StringBuffer();
            // 起点经纬度
            stringBuffer.append("http://maps.google.com/maps?");
            stringBuffer.append("saddr=" + fromLatStr + "," + fromLongStr);

            // 终点经纬度
            stringBuffer.append("&daddr=" + toLatStr + "," + toLongStr);

            //导航方式
            if (!TextUtils.isEmpty(mode)) {
                stringBuffer.append(String.format("&directionsmode=%s", mode));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            intent.addFlags(0);
            // The explicit class name makes only the Google Maps activity handle the URL, so a
            // browser is not offered in its place.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

            // If the activity cannot be started, the exception is logged and a toast shown instead
            // of letting it propagate.
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e("start google map exception:" + e);
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            }
        } else {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
        }
    }

    /**
     * Builds an "intent:" URI for the Baidu map app with origin and destination written as
     * "latlng:lat,lng|name:label", using fixed default labels when a name is empty, mode
     * defaulting to "driving" and coord_type always gcj02. Intent.getIntent parses it into an
     * intent aimed at package com.baidu.BaiduMap with scheme bdapp.
     */
    private void openBaiduMap(String beginPointLongitude, String beginPointLatiude, String startName, String endPointLongitude, String endPointLatiude, String endName, String mode) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 3) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 3).accessFunc(3, new Object[]{beginPointLongitude, beginPointLatiude, startName, endPointLongitude, endPointLatiude, endName, mode}, this);
            return;
        }
        Intent i = null;
        try {
            // 根据需要启动不同的行车模式
            StringBuffer intentUri = new StringBuffer();

            // 起点经纬度及地理位置名称
            intentUri.append("intent://map/direction?origin=latlng:");
            intentUri.append(beginPointLatiude + "," + beginPointLongitude);
            if (!TextUtils.isEmpty(startName)) {
                intentUri.append("|name:" + startName);
            } else {
                intentUri.append("|name:起点");
            }

            // 终点经纬度及地理位置名称
            intentUri.append("&destination=");
            intentUri.append("latlng:");
            intentUri.append(endPointLatiude + "," + endPointLongitude);
            if (!TextUtils.isEmpty(endName)) {
                intentUri.append("|name:" + endName);
            } else {
                intentUri.append("|name:终点");
            }

            // 导航方式
            intentUri.append(String.format("&mode=%s", TextUtils.isEmpty(mode) ? NAVIGATE_MODE_DRIV : mode));
            intentUri.append("&coord_type=gcj02");

            intentUri.append("&src=ctrip|ctripWiress#Intent;");
            intentUri.append("scheme=bdapp;package=com.baidu.BaiduMap;end");
            LogUtil.d("baidu intentUri" + intentUri.toString());

            // 启动百度地图应用进行路线规划
            i = Intent.getIntent(intentUri.toString());
            // NEW_TASK starts the map app in its own task rather than the caller's.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
        mContext.startActivity(i);


    }

    private void openAutoNaviMap(String beginPointLongitude, String beginPointLatiude, String startName, String endPointLongitude, String endPointLatiude, String endName, String mode) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 8) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 8).accessFunc(8, new Object[]{beginPointLongitude, beginPointLatiude, startName, endPointLongitude, endPointLatiude, endName, mode}, this);
            return;
        }
        try {
            if (!TextUtils.isEmpty(endPointLatiude) && !TextUtils.isEmpty(endPointLongitude)) {
                LogUtil.d("toLatitude:" + endPointLatiude + "toLongitude:" + endPointLongitude);
                // getVersionCode returns 0 for a missing package, so an uninstalled app also fails
                // the check below and only shows a toast.
                final double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
                LogUtil.d("versionNo:" + versionNo);
                if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                    CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                } else {

                    int nType = 2;//默认使用驾车
                    StringBuffer intentUri = new StringBuffer();
                    intentUri.append("androidamap://route");
                    // 写入应用名
                    intentUri.append("?sourceApplication=ctrip");

                    // When the V2 model asks to navigate from the user's location, slat and slon
                    // are left out, so the URI carries no start coordinates; the start name is
                    // still added below.
                    if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                        intentUri.append("&slat=" + beginPointLatiude).append("&slon=" + beginPointLongitude);
                    }
                    intentUri.append("&sname=" + (TextUtils.isEmpty(startName) ? "起点" : startName));
                    intentUri.append("&dlat=" + endPointLatiude).append("&dlon=" + endPointLongitude);
                    intentUri.append("&dname=" + (TextUtils.isEmpty(endName) ? "终点" : endName));
                    intentUri.append("&dev=0");
                    intentUri.append("&m=0");
                    // Mode is matched case-insensitively: "transit" gives t=1, "walking" gives
                    // t=4, and anything else, or no mode, keeps t=2.
                    if (!TextUtils.isEmpty(mode)) {
                        if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(mode)) {
                            nType = 1;
                        } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(mode)) {
                            nType = 4;
                        } else {
                            nType = 2;
                        }
                    }


                    intentUri.append("&t=" + nType);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri.toString()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // setPackage limits the view intent to the AutoNavi app; any failure to start
                    // is caught below, logged, and shown as a toast.
                    intent.setPackage("com.autonavi.minimap");
                    mContext.startActivity(intent);
                }
            } else {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            }
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * Legacy chooser with a coordinate type and callback: Baidu goes through openBaiduMapProxy,
     * and Google and AutoNavi get the type as a string, so their launches convert the points
     * before building the URI. Each successful branch saves the tag and reports the NAV_* name to
     * onMapSelected.
     */
    private void navigationHandle(final String fromLongStr, final String fromLatStr, final String fromName, final String toName, final int businessType, final CtripLatLng.CTLatLngType latLngType, final String mode, OnMapSelectedCallback onMapSelected) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 17) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 17).accessFunc(17, new Object[]{fromLongStr, fromLatStr, fromName, toName, businessType, latLngType, mode, onMapSelected}, this);
            return;
        }
        initialMapList();
        String[] items = getStrings(businessType);
        if (items == null)
            return;

        CtripAlertDialog.showAlert(mContext, null, items, null, new CtripAlertDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                if (ASMUtils.getInterface("b12339fccc38602fadc2d67b23ff9f48", 1) != null) {
                    ASMUtils.getInterface("b12339fccc38602fadc2d67b23ff9f48", 1).accessFunc(1, new Object[]{which}, this);
                    return;
                }
                LogUtil.d("onItemSelected message");
                // An out-of-range index reports an empty name to the callback; a valid index with
                // an empty mCoordsData launches nothing and makes no callback.
                if (which < mMapList.size()) {
                    final MapModel selectMap = mMapList.get(which);
                    if (selectMap.getTag().equals(BAIDU_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            openBaiduMapProxy(fromLongStr, fromLatStr, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, latLngType, mode);
                            saveSelectMap(selectMap.getTag());
                            if (onMapSelected != null) {
                                onMapSelected.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                            }
                        }
                    } else if (selectMap.getTag().equals(GOOGLE_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onNegtiveBtnClick() {
                                    if (ASMUtils.getInterface("7e3634e1cec51367c9779e114f67aefb", 1) != null) {
                                        ASMUtils.getInterface("7e3634e1cec51367c9779e114f67aefb", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // The negative button reopens this chooser with the same
                                    // arguments, including the callback, so the user can pick
                                    // another map.
                                    navigationHandle(fromLongStr, fromLatStr, fromName, toName, businessType, latLngType, mode, onMapSelected);
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    if (ASMUtils.getInterface("7e3634e1cec51367c9779e114f67aefb", 2) != null) {
                                        ASMUtils.getInterface("7e3634e1cec51367c9779e114f67aefb", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }
                                    String longStr = mCoordsData.getString("mGeoLongStr_google");
                                    String latStr = mCoordsData.getString("mGeoLatStr_google");
                                    // parseStrFromLatlngType turns the enum into the string that
                                    // parseLatlngFromStr reads inside openGoogleMap, so the points
                                    // are converted for Google before use.
                                    openGoogleMap(fromLongStr, fromLatStr, fromName, longStr, latStr, toName, parseStrFromLatlngType(latLngType), mode);
                                    saveSelectMap(selectMap.getTag());
                                    if (onMapSelected != null) {
                                        onMapSelected.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                    }
                                }
                            }).show();
                        }
                    } else if (selectMap.getTag().equals(AUTONAVI_MAP_TAG)) {
                        if (mCoordsData != null && mCoordsData.size() > 0) {
                            // Uses the same type string as the Google branch, so AutoNavi gets
                            // GAODE-converted coordinates from the eight-argument overload.
                            openAutoNaviMap(fromLongStr, fromLatStr, fromName, mCoordsData.getString("mGeoLongStr"), mCoordsData.getString("mGeoLatStr"), toName, parseStrFromLatlngType(latLngType), mode);
                            saveSelectMap(selectMap.getTag());
                            if (onMapSelected != null) {
                                onMapSelected.selectedMapCallback(NAV_GAODE_MAP_NAME);
                            }
                        }
                    }
                } else {
                    if (onMapSelected != null) {
                        onMapSelected.selectedMapCallback("");
                    }
                }
            }
        });
    }

    /**
     * Parses two numeric strings into a CtripMapLatLng tagged with a GeoType. Either string empty
     * gives null, which the callers treat as "do not launch". A NumberFormatException is caught
     * and printed, and the point keeps whatever values it was created with. Type names match
     * case-insensitively: "bd09ll" or "BD09" gives BD09, "WGS84" and "GCJ02" map to themselves,
     * and anything else, null included, gives UNKNOWN.
     */
    private CtripMapLatLng parseLatlngFromStr(String latitude, String longitude, String latlngType) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 10) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 10).accessFunc(10, new Object[]{latitude, longitude, latlngType}, this);
        }
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return null;
        }

        CtripMapLatLng ret = new CtripMapLatLng();
        try {
            ret.setLatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        if ("BD09".equalsIgnoreCase(latlngType) || "bd09ll".equalsIgnoreCase(latlngType)) {
            ret.setCoordinateType(GeoType.BD09);
        } else if ("WGS84".equalsIgnoreCase(latlngType)) {
            ret.setCoordinateType(GeoType.WGS84);
        } else if ("GCJ02".equalsIgnoreCase(latlngType)) {
            ret.setCoordinateType(GeoType.GCJ02);
        } else {
            ret.setCoordinateType(GeoType.UNKNOWN);
        }
        return ret;
    }

    /**
     * Turns the enum into the string openBaiduMap puts in coord_type, with the same mapping as
     * parseStrFromLatlngType: COMMON gives "gcj02", BAIDU gives "bd09ll", anything else gives
     * "wgs84". Exceptions from the call are caught and only printed.
     */
    private void openBaiduMapProxy(String beginPointLongitude, String beginPointLatiude, String startName, String endPointLongitude, String endPointLatitude, String endName, CtripLatLng.CTLatLngType latLngType, String mode) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 5) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 5).accessFunc(5, new Object[]{beginPointLongitude, beginPointLatiude, startName, endPointLongitude, endPointLatitude, endName, latLngType, mode}, this);
            return;
        }
        try {
            openBaiduMap(beginPointLongitude, beginPointLatiude, startName, endPointLongitude,
                    endPointLatitude, endName, latLngType == CtripLatLng.CTLatLngType.COMMON
                            ? "gcj02" : (latLngType == CtripLatLng.CTLatLngType.BAIDU) ? "bd09ll" :
                            "wgs84", mode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the seven-argument overload, but both points are first parsed with the given type and
     * converted to the Google map type through GeoUtils.convertGeoTypeV2. The URL therefore uses
     * the converted latitude and longitude, not the input strings.
     */
    private void openGoogleMap(String fromLongStr, String fromLatStr, String fromName, String toLongStr, String toLatStr, String toName, String latLngType, String mode) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 6) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 6).accessFunc(6, new Object[]{fromLongStr, fromLatStr, fromName, toLongStr, toLatStr, toName, latLngType, mode}, this);
            return;
        }

        if (!TextUtils.isEmpty(toLatStr) && !TextUtils.isEmpty(toLongStr)) {
            CtripMapLatLng fromLoc = parseLatlngFromStr(fromLatStr, fromLongStr, latLngType);
            CtripMapLatLng toLoc = parseLatlngFromStr(toLatStr, toLongStr, latLngType);
            // An empty origin also returns here with no toast, while an empty destination is
            // caught earlier and shows the failure toast.
            if (fromLoc == null || toLoc == null) {
                return;
            }

            fromLoc = GeoUtils.convertGeoTypeV2(fromLoc, MapType.GOOGLE);
            toLoc = GeoUtils.convertGeoTypeV2(toLoc, MapType.GOOGLE);

            StringBuffer stringBuffer = new StringBuffer();
            // 起点经纬度
            stringBuffer.append("http://maps.google.com/maps?");
            stringBuffer.append("saddr=" + fromLoc.getLatitude() + "," + fromLoc.getLongitude());

            // 终点经纬度
            stringBuffer.append("&daddr=" + toLoc.getLatitude() + "," + toLoc.getLongitude());

            //导航方式
            if (!TextUtils.isEmpty(mode)) {
                stringBuffer.append(String.format("&directionsmode=%s", mode));
            }


            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            intent.addFlags(0);
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e("start google map exception:" + e);
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            }
        } else {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
        }
    }

    /**
     * Called with one of the NAV_* names after a map was launched, or with an empty string when
     * the clicked index was out of range.
     */
    public interface OnMapSelectedCallback {
        void selectedMapCallback(String mapName);
    }

    private void openBaiduMap(String fromLongStr, String fromLatStr, String fromName, String toLongStr, String toLatStr, String endName, String latLngType, String mode) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 4) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 4).accessFunc(4, new Object[]{fromLongStr, fromLatStr, fromName, toLongStr, toLatStr, endName, latLngType, mode}, this);
            return;
        }
        Intent i = null;
        try {
            // 根据需要启动不同的行车模式
            StringBuffer intentUri = new StringBuffer();

            intentUri.append("intent://map/direction?");

            // Parameters are reassigned locally: an empty start name gets the fixed default label
            // before it is used.
            if (TextUtils.isEmpty(fromName))
                fromName = "起点";
            // Reads the shared model from the last V2 call; when it says to start from the user's
            // location, the origin part is left out and "destination=" comes right after the "?".
            if (mMapNavigationModel != null && mMapNavigationModel.isNavigateFromUserLocation()) {
                intentUri.append("destination=");
            } else {
                // 起点经纬度及地理位置名称
                intentUri.append("origin=latlng:");
                intentUri.append(fromLatStr + "," + fromLongStr);
                intentUri.append("|name:" + fromName);

                // 终点经纬度及地理位置名称
                intentUri.append("&destination=");
            }
            // With an empty destination latitude or longitude, no latlng is written and only the
            // "|name:" part follows "destination=".
            if (!StringUtil.emptyOrNull(toLatStr) && !StringUtil.emptyOrNull(toLongStr))
                intentUri.append("latlng:" + toLatStr + "," + toLongStr);

            if (!TextUtils.isEmpty(endName)) {
                intentUri.append("|name:" + endName);
            } else {
                intentUri.append("|name:终点");
            }

            // 导航方式
            intentUri.append(String.format("&mode=%s", TextUtils.isEmpty(mode) ? NAVIGATE_MODE_DRIV : mode));
            //优先使用传入的坐标系，未传入时使用gcj02
            if (!StringUtil.emptyOrNull(latLngType)) {
                intentUri.append("&coord_type=" + latLngType);
            } else {
                intentUri.append("&coord_type=gcj02");
            }
            intentUri.append("&src=ctrip|ctripWiress#Intent;");
            intentUri.append("scheme=bdapp;package=com.baidu.BaiduMap;end");
            LogUtil.d("baidu intentUri" + intentUri.toString());

            // 启动百度地图应用进行路线规划
            i = Intent.getIntent(intentUri.toString());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);


        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * 通过Scheme方式调起高德地图导航，坐标先转换为高德坐标系
     */
    private void openAutoNaviMap(String beginPointLongitude, String beginPointLatitude, String startName, String endPointLongitude, String endPointLatitude, String endName, String latLngType, String mode) {
        if (ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 9) != null) {
            ASMUtils.getInterface("2116cfc0bc9fb071b0ed361f2989da99", 9).accessFunc(9, new Object[]{beginPointLongitude, beginPointLatitude, startName, endPointLongitude, endPointLatitude, endName, latLngType, mode}, this);
            return;
        }
        try {
            if (!TextUtils.isEmpty(endPointLatitude) && !TextUtils.isEmpty(endPointLongitude)) {
                //初始化起点&终点
                CtripMapLatLng startLatLng = parseLatlngFromStr(beginPointLatitude, beginPointLongitude, latLngType);
                CtripMapLatLng endLatLng = parseLatlngFromStr(endPointLatitude, endPointLongitude, latLngType);
                // An empty or missing start point returns without a toast, unlike an empty
                // destination, which shows the failure toast below.
                if (startLatLng == null || endLatLng == null) {
                    return;
                }

                startLatLng = GeoUtils.convertGeoTypeV2(startLatLng, MapType.GAODE);
                endLatLng = GeoUtils.convertGeoTypeV2(endLatLng, MapType.GAODE);

                LogUtil.d("toLatitude:" + endPointLatitude + "toLongitude:" + endPointLongitude);
                // The coordinates are converted before the version check, so an app that is too
                // old or missing still runs both conversions before the toast.
                final double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
                LogUtil.d("versionNo:" + versionNo);
                if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                    CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                } else {

                    int nType = 2;//默认使用驾车
                    StringBuffer intentUri = new StringBuffer();
                    intentUri.append("androidamap://route");
                    // 写入应用名
                    intentUri.append("?sourceApplication=ctrip");

                    // Same rule as the seven-argument overload: start coordinates are left out
                    // when the V2 model asks to navigate from the user's location.
                    if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                        intentUri.append("&slat=" + startLatLng.getLatitude()).append("&slon=" + startLatLng.getLongitude());
                    }

                    intentUri.append("&sname=" + (TextUtils.isEmpty(startName) ? "起点" : startName));
                    intentUri.append("&dlat=" + endLatLng.getLatitude()).append("&dlon=" + endLatLng.getLongitude());
                    intentUri.append("&dname=" + (TextUtils.isEmpty(endName) ? "终点" : endName));
                    intentUri.append("&dev=0");
                    intentUri.append("&m=0");
                    // Same mode mapping as above: "transit" gives 1, "walking" gives 4, anything
                    // else keeps 2.
                    if (!TextUtils.isEmpty(mode)) {
                        if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(mode)) {
                            nType = 1;
                        } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(mode)) {
                            nType = 4;
                        } else {
                            nType = 2;
                        }
                    }
                    intentUri.append("&t=" + nType);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri.toString()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setPackage("com.autonavi.minimap");
                    mContext.startActivity(intent);
                }
            } else {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            }
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }
}
