/*
 * Hosts a map inside a React Native view, using either a Baidu or a Google map engine view as a
 * full-size child, and forwards that engine's clicks, POI clicks, long presses, touch actions and
 * camera moves to the script side as named events through pushEvent. initBaiduMap and
 * initGoogleMap both need mMapProps to be set first. Each converts the start coordinate to its
 * engine's coordinate system, builds the engine view, hides the other engine's child and shows or
 * adds its own. The listeners and the static helpers share the selected-marker key and the marker
 * maps. Most methods first ask ASMUtils for a replacement and return early when one exists.
 */
package ctrip.business.crn.newmap;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapLocation;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.OnMapActionListener;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.google.CGoogleMapProps;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapClickListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * One object serves as the load, zoom, center and route-line callback for whichever engine is
 * active, and also as the marker selection callback and the module's annotation handler.
 */
public class CRNMapView extends FrameLayout implements IMapView<BaseRouter>,
        OnGMapLoadedCallback, BaiduMap.OnMapLoadedCallback, CMapMarkerCallback, CMapMarkerUnSelectedCallback,
        OnGMapZoomChangeListener, OnGMapCenterChangeListener, CGoogleMapView.OnRouteLineCallback, CRNMapModule.IAnnotationsHandler {

    /**
     * Receives each emitted event as its source view, an event name and an argument map.
     */
    public interface PushEventTrigger {
        void onTrigger(View view, String eventName, WritableMap params);
    }

    private static final String TAG = "CRNMapProxyView";
    /**
     * Static, so it is shared by every instance. It holds the engine chosen by the most recent
     * init call on any CRNMapView and starts as BAIDU.
     */
    private static MapType mMapType = MapType.BAIDU;
    private Context mContext;
    private CMapProps mMapProps;
    private CMapLocation mapLocation;
    private boolean hasMapLoaded;
    private boolean isPaused = false;
    private boolean isShowNav;
    private boolean disableAddAnnotationWhileSelect;
    /**
     * When true, map clicks, POI clicks and long presses clear the visual selection of the
     * currently selected marker.
     */
    private boolean resetSelectedAnnotationOnMapTouch;
    private PushEventTrigger mPushEventTrigger;
    /**
     * The active engine view. Each init call replaces it with a newly built view.
     */
    private IMapView mMapView;
    private List<OnMapLoadedExecutor> mExecutors;
    private boolean isDestroyed = false;
    /**
     * A value of -1 means unset. The init methods then use 30 for the maximum and 0 for the
     * minimum.
     */
    private float maxZoomLevel = -1;
    private float minZoomLevel = -1;

    private boolean useDirectionModeForNav;  // 使用方向模式
    private boolean useDirectionModeWithTrafficForNav;  // 使用带路况方向模式


    private Map<String, JSONObject> annotations = new HashMap<>();
    private String markShowedBubbleKey = "";
    /**
     * Key into mapMarkers of the selected marker, or null when none is selected. The map-click
     * handlers reset it to null.
     */
    private String mCurrentSelectedMakerKey = null;

    /**
     * Concurrent maps, so listeners can iterate them while entries change. They reject null keys
     * and null values.
     */
    private Map<String, CtripMapMarkerModel> markers = new ConcurrentHashMap<>();
    private Map<String, CMapMarker> mapMarkers = new ConcurrentHashMap<>();
    private CMapMarker mMovableMarker;

    private Map<String, CtripMapMarkerModel> markerBubbles = new ConcurrentHashMap<>();
    private Map<String, ReadableMap> extensions = new ConcurrentHashMap<>();
    /**
     * Copy-on-write list: each iteration walks a snapshot, so writes during a loop are not seen by
     * that loop.
     */
    private List<CtripMapMarkerModel> markerModels = new CopyOnWriteArrayList<>();
    private Map<String, CtripMapLatLng> markerCoordinates = new ConcurrentHashMap<>();

    // Measures and lays out this view again with its current size and position
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // If ASMUtils supplies a replacement for this method, the call is handed to its
            // accessFunc and the body below is skipped. The same check opens most methods in this
            // class.
            if (ASMUtils.getInterface("ce405a1f4d140d6fef6f799d266a412f", 1) != null) {
                ASMUtils.getInterface("ce405a1f4d140d6fef6f799d266a412f", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Uses EXACTLY specs built from the current size, so measuring keeps the size
            // unchanged. Layout then adds padding to the current left and top. Example: left 10,
            // paddingLeft 4 and width 100 give a horizontal span from 14 to 114.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(CRNMapView.this.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(CRNMapView.this.getHeight(), View.MeasureSpec.EXACTLY);
            if (widthSpec > 0 && heightSpec > 0) {
                CRNMapView.this.measure(widthSpec, heightSpec);
                CRNMapView.this.layout(CRNMapView.this.getPaddingLeft() + CRNMapView.this.getLeft(),
                        CRNMapView.this.getPaddingTop() + CRNMapView.this.getTop(),
                        CRNMapView.this.getWidth() + CRNMapView.this.getPaddingLeft() + CRNMapView.this.getLeft(),
                        CRNMapView.this.getHeight() + CRNMapView.this.getPaddingTop() + CRNMapView.this.getTop());
            }
        }
    };

    /**
     * Only keeps the context. No engine view exists until initBaiduMap or initGoogleMap runs.
     */
    public CRNMapView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * These static accessors give code that holds a CRNMapView direct access to its private state.
     * The listeners in this class use them.
     */
    public static boolean isResetSelectedAnnotationOnMapTouch2(CRNMapView cRNMapView) {
        return cRNMapView.resetSelectedAnnotationOnMapTouch;
    }

    public static String getCurrentSelectedMarkerKey(CRNMapView cRNMapView) {
        return cRNMapView.mCurrentSelectedMakerKey;
    }

    public static String findKeyByMarker(CRNMapView cRNMapView, CMapMarker cMapMarker) {
        return cRNMapView.findIdentifyByMarker(cMapMarker);
    }


    /**
     * Returns the key it stored, so a caller can use the value inline.
     */
    public static String setCurrentSelectedMarkerKey(CRNMapView cRNMapView, String str) {
        cRNMapView.mCurrentSelectedMakerKey = str;
        return str;
    }

    /**
     * Returns the live field itself, so any change a caller makes alters this view's marker state.
     */
    public static Map getMapMarkers(CRNMapView cRNMapView) {
        return cRNMapView.mapMarkers;
    }

    public static void dispatchPushEvent(CRNMapView cRNMapView, View view, String str, WritableMap writableMap) {
        cRNMapView.pushEvent(view, str, writableMap);
    }


    /**
     * Scans mapMarkers in a straight loop and compares each value's markerKey with the given
     * marker's key. It returns the map key of the first match. A null marker or no match gives
     * null. If two entries share a markerKey, the iteration order of the concurrent map decides
     * which key is returned.
     */
    private String findIdentifyByMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 95) != null) {
            return (String) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 95).accessFunc(95, new Object[]{marker}, this);
        }
        if (marker != null) {
            for (Map.Entry<String, CMapMarker> entry : this.mapMarkers.entrySet()) {
                if (entry.getValue().getMarkerKey().equals(marker.getMarkerKey())) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Compares each marker's mParamsModel coordinate with the given model's coordinate using
     * equals and returns the first matching marker. A null model or no match gives null.
     */
    private CMapMarker findMarkerByCoordinate(CtripMapMarkerModel coordinateToCompare) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 96) != null) {
            return (CMapMarker) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 96).accessFunc(96, new Object[]{coordinateToCompare}, this);
        }
        if (coordinateToCompare != null) {
            GeoUtils.convertGeoTypeV2(coordinateToCompare.mCoordinate, mMapType);
            for (Map.Entry<String, CMapMarker> entry : this.mapMarkers.entrySet()) {
                CtripMapLatLng coordinate = entry.getValue().mParamsModel.mCoordinate;
                if (coordinate.equals(coordinateToCompare.mCoordinate)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public static Map getMarkers(CRNMapView cRNMapView) {
        return cRNMapView.markers;
    }

    public static Map getExtensions(CRNMapView cRNMapView) {
        return cRNMapView.extensions;
    }

    public static Map getMarkerBubbles(CRNMapView cRNMapView) {
        return cRNMapView.markerBubbles;
    }

    /**
     * Builds and activates a Baidu engine view, then wires its camera, click, long-press and
     * touch-action listeners to emit script events.
     */
    private void initBaiduMap() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 21) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // Without props there is no start coordinate, so nothing is built and the current engine
        // stays active.
        if (this.mMapProps == null) {
            return;
        }

        LogUtil.d("CRNMapProxyView", "start initBaiduMap");

        // The converted coordinate is written back into mMapProps, so later readers of the props
        // see Baidu-system values.
        CtripMapLatLng latLng = mMapProps.getMapLatLng();
        MapType mapType = MapType.BAIDU;
        latLng = GeoUtils.convertGeoType(latLng, mapType);
        mMapProps.setMapLatLng(latLng);

        // A new CBaiduMapView is created on every call, even when a Baidu child is already
        // attached.
        CBaiduMapView baiduMapView = new CBaiduMapView(mContext);
        baiduMapView.setNavBarVisibility(false);
        baiduMapView.setToolBarVisibility(false);
        mMapView = baiduMapView;
        mMapType = mapType;
        mapLocation = new CMapLocation((CBaiduMapView) mMapView);

        // Example: a maximum left at -1 and a minimum of 5 lead to setMaxAndMinZoomLevel(30, 5).
        float maxZoom = this.maxZoomLevel == -1 ? 30.f : this.maxZoomLevel;
        float minZoom = this.minZoomLevel == -1 ? 0 : this.minZoomLevel;
        baiduMapView.setMaxAndMinZoomLevel(maxZoom, minZoom);
        baiduMapView.setCompassEnable(true);
        baiduMapView.setMapLoadedCallbackListener(this);

        // Makes existing Baidu children visible and hides Google children. The fresh view is added
        // only when no Baidu child was found.
        boolean containsBaiduMapView = false;
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof CBaiduMapView) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                    containsBaiduMapView = true;
                }
                if (getChildAt(i) instanceof CGoogleMapView) {
                    getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }
        if (!containsBaiduMapView) {
            // -1 for both dimensions is MATCH_PARENT, so the map fills this container.
            addView(baiduMapView, new LayoutParams(-1, -1));
        }

        baiduMapView.initBaiduMapView(mMapProps.getMapLatLng());

        //添加BaiduMap地图 控件监听事件
        baiduMapView.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                if (ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 1) != null) {
                    ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 1).accessFunc(1, new Object[]{mapStatus}, this);
                    return;
                }
                // When mapStatus is null, the map is created but no event is sent.
                WritableMap args = Arguments.createMap();
                if (mapStatus != null) {
                    LatLngBounds bounds = mapStatus.bound;
                    LatLng latLng = mapStatus.target;
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    // A target of exactly 0,0 is treated as having no position yet, and no
                    // onRegionChange event is sent.
                    if (latitude == 0 && longitude == 0) {
                        return;
                    }
                    // Distance from the center to the northeast corner, which is half the visible
                    // span. Example: a center latitude of 39.90 and a northeast latitude of 39.95
                    // give a latDelta of 0.05.
                    double latDelta = Math.abs(bounds.northeast.latitude - latLng.latitude);
                    double lonDelta = Math.abs(bounds.northeast.longitude - latLng.longitude);
                    WritableMap region = new WritableNativeMap();
                    region.putDouble("latitude", MapUtil.getLiteDoubleValue(latLng.latitude));
                    region.putDouble("longitude", MapUtil.getLiteDoubleValue(latLng.longitude));
                    region.putDouble("latDelta", MapUtil.getLiteDoubleValue(latDelta));
                    region.putDouble("lonDelta", MapUtil.getLiteDoubleValue(lonDelta));
                    // Tagged BD09 because Baidu camera targets and bounds are in that system.
                    region.putString("type", GeoType.BD09.getName());
                    args.putMap("region", region);
                    args.putDouble("zoom", mapStatus.zoom);
                    pushEvent(CRNMapView.this, "onRegionChange", args);
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // This and the two-argument start callback do nothing beyond the replacement
                // check. Only start and finish produce events.
                if (ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 3) != null) {
                    ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 3).accessFunc(3, new Object[]{mapStatus}, this);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                if (ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 2) != null) {
                    ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 2).accessFunc(2, new Object[]{mapStatus, new Integer(i)}, this);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 4) != null) {
                    ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 4).accessFunc(4, new Object[]{mapStatus}, this);
                    return;
                }
                // Sends onRegionChanged with the same rounded region and zoom as the start event.
                // It adds the raw, unrounded northeast and southwest corners and has no 0,0 guard.
                WritableMap args = Arguments.createMap();
                if (mapStatus != null) {
                    LatLngBounds bounds = mapStatus.bound;
                    LatLng latLng = mapStatus.target;
                    double latDelta = Math.abs(bounds.northeast.latitude - latLng.latitude);
                    double lonDelta = Math.abs(bounds.northeast.longitude - latLng.longitude);
                    WritableMap region = new WritableNativeMap();
                    region.putDouble("latitude", MapUtil.getLiteDoubleValue(latLng.latitude));
                    region.putDouble("longitude", MapUtil.getLiteDoubleValue(latLng.longitude));
                    region.putDouble("latDelta", MapUtil.getLiteDoubleValue(latDelta));
                    region.putDouble("lonDelta", MapUtil.getLiteDoubleValue(lonDelta));
                    region.putString("type", GeoType.BD09.getName());
                    args.putMap("region", region);
                    args.putDouble("zoom", mapStatus.zoom);

                    WritableMap northeast = new WritableNativeMap();
                    northeast.putDouble("longitude", bounds.northeast.longitude);
                    northeast.putDouble("latitude", bounds.northeast.latitude);
                    args.putMap("northEast", northeast);
                    WritableMap southwest = new WritableNativeMap();
                    southwest.putDouble("longitude", bounds.southwest.longitude);
                    southwest.putDouble("latitude", bounds.southwest.latitude);
                    args.putMap("southWest", southwest);
                    pushEvent(CRNMapView.this, "onRegionChanged", args);
                }
            }
        });


        //添加BaiduMap地图 控件监听事件
        baiduMapView.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapPoiClick(MapPoi poi) {
                if (ASMUtils.getInterface("53812bc66d638f5ad7a5798cae78b466", 2) != null) {
                    ASMUtils.getInterface("53812bc66d638f5ad7a5798cae78b466", 2).accessFunc(2, new Object[]{poi}, this);
                    return;
                }
                // A POI with no position produces no event at all.
                if (poi == null || poi.getPosition() == null) {
                    return;
                }

                //若有poi事件触发，取消之前的marker选中状态
                if (CRNMapView.isResetSelectedAnnotationOnMapTouch2(CRNMapView.this)) {
                    if (CRNMapView.getCurrentSelectedMarkerKey(CRNMapView.this) != null) {
                        CMapMarker mapMarker = (CMapMarker) CRNMapView.getMapMarkers(CRNMapView.this).get(CRNMapView.getCurrentSelectedMarkerKey(CRNMapView.this));
                        if (mapMarker != null) {
                            mapMarker.updateSelectedStatus(false);
                        }
                    }
                }

                WritableMap args = Arguments.createMap();
                // A missing name or uid becomes an empty string, so the event always carries both
                // fields.
                String title = StringUtil.isEmpty(poi.getName()) ? "" : poi.getName();
                String uid = StringUtil.isEmpty(poi.getUid()) ? "" : poi.getUid();
                // The POI position is wrapped as BD09. The coordinateType string is derived from
                // that wrapper rather than hard-coded.
                CtripMapLatLng latlng = new CtripMapLatLng(GeoType.BD09, poi.getPosition().latitude, poi.getPosition().longitude);
                args.putString("title", title);
                args.putString("uid", uid);
                args.putDouble("lat", latlng.getLatitude());
                args.putDouble("lng", latlng.getLongitude());
                args.putString("coordinateType", CtripMapLatLng.getStringFromMapType(latlng.getCoordinateType()));
                pushEvent(CRNMapView.this, "onMapPOIClicked", args);
            }

            @Override
            public void onMapClick(LatLng latLng) {
                if (ASMUtils.getInterface("53812bc66d638f5ad7a5798cae78b466", 1) != null) {
                    ASMUtils.getInterface("53812bc66d638f5ad7a5798cae78b466", 1).accessFunc(1, new Object[]{latLng}, this);
                    return;
                }
                // Clears the marker's selected look and then nulls the key, so the next click
                // finds no selection to clear.
                if (CRNMapView.isResetSelectedAnnotationOnMapTouch2(CRNMapView.this)) {
                    if (CRNMapView.getCurrentSelectedMarkerKey(CRNMapView.this) != null) {
                        CMapMarker mapMarker = (CMapMarker) CRNMapView.getMapMarkers(CRNMapView.this).get(CRNMapView.getCurrentSelectedMarkerKey(CRNMapView.this));
                        if (mapMarker != null) {
                            mapMarker.updateSelectedStatus(false);
                        }
                        mCurrentSelectedMakerKey = null;
                    }
                }
                WritableMap args = Arguments.createMap();
                // A null position still emits onMapTouched, with an empty argument map. This event
                // uses the key "lon", while the POI and long-click events use "lng".
                if (latLng != null) {
                    args.putDouble("lat", MapUtil.getLiteDoubleValue(latLng.latitude));
                    args.putDouble("lon", MapUtil.getLiteDoubleValue(latLng.longitude));
                }
                pushEvent(CRNMapView.this, "onMapTouched", args);
            }

        });

        baiduMapView.setMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                if (ASMUtils.getInterface("d9d2490e5ada086181ddf520ad353632", 1) != null) {
                    ASMUtils.getInterface("d9d2490e5ada086181ddf520ad353632", 1).accessFunc(1, new Object[]{latLng}, this);
                    return;
                }
                // Uses the same deselect step as POI clicks and leaves mCurrentSelectedMakerKey
                // unchanged.
                if (CRNMapView.isResetSelectedAnnotationOnMapTouch2(CRNMapView.this)) {
                    if (CRNMapView.getCurrentSelectedMarkerKey(CRNMapView.this) != null) {
                        CMapMarker mapMarker = (CMapMarker) CRNMapView.getMapMarkers(CRNMapView.this).get(CRNMapView.getCurrentSelectedMarkerKey(CRNMapView.this));
                        if (mapMarker != null) {
                            mapMarker.updateSelectedStatus(false);
                        }
                    }
                }
                WritableMap args = Arguments.createMap();
                if (latLng != null) {
                    args.putDouble("lat", MapUtil.getLiteDoubleValue(latLng.latitude));
                    args.putDouble("lng", MapUtil.getLiteDoubleValue(latLng.longitude));
                    // The coordinate type is fixed as "bd09" because the Baidu engine reports
                    // positions in that system.
                    args.putString("coordinateType", "bd09");
                }
                pushEvent(CRNMapView.this, "onMapLongClicked", args);
            }
        });

        // Forwards raw touch down and touch up as onActionDown and onActionUp, each with an empty
        // argument map.
        baiduMapView.setOnMapActionListener(new OnMapActionListener() {
            @Override
            public void onActionDown() {
                if (ASMUtils.getInterface("5f41f0ae50cad7fb28dafa7560638070", 1) != null) {
                    ASMUtils.getInterface("5f41f0ae50cad7fb28dafa7560638070", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                WritableMap args = Arguments.createMap();
                pushEvent(CRNMapView.this, "onActionDown", args);
            }

            @Override
            public void onActionUp() {
                if (ASMUtils.getInterface("5f41f0ae50cad7fb28dafa7560638070", 2) != null) {
                    ASMUtils.getInterface("5f41f0ae50cad7fb28dafa7560638070", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                WritableMap args = Arguments.createMap();
                pushEvent(CRNMapView.this, "onActionUp", args);
            }
        });
    }

    /**
     * Builds and activates a Google engine view with language, keys and zoom limits, and wires its
     * click listener to emit onMapTouched.
     */
    private void initGoogleMap() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 20) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // Without props nothing is built and the current engine stays active.
        if (this.mMapProps == null) {
            return;
        }

        LogUtil.d("CRNMapProxyView", "start initGoogleMap");

        // Converts the start coordinate to the Google system and stores it back in the props
        // before CGoogleMapProps reads it.
        CtripMapLatLng latLng = mMapProps.getMapLatLng();
        MapType mapType = MapType.GOOGLE;
        latLng = GeoUtils.convertGeoType(latLng, mapType);
        mMapProps.setMapLatLng(latLng);
        // The locale and Google keys from CTMapConfig replace the props values only when they are
        // non-null. Otherwise the values already in the props stay.
        String sysLocale = CTMapConfig.getLocaleCode();
        if (sysLocale != null) {
            this.mMapProps.setLanguageReg(sysLocale);
        }
        ArrayList<String> keys = CTMapConfig.getGoogleKeys();
        if (keys != null) {
            mMapProps.setGoogleKeys(keys);
        }

        // The Google view takes its start point, initial zoom, zoom limits, language and keys from
        // this props object at construction.
        CGoogleMapProps gmapProps = new CGoogleMapProps();
        gmapProps.setInitalLat(mMapProps.getMapLatLng().getLatitude());
        gmapProps.setInitalLng(mMapProps.getMapLatLng().getLongitude());
        gmapProps.setInitalZoomLevel(mMapProps.getInitalZoomLevel());

        // Same defaults as the Baidu path: -1 becomes 30 for the maximum and 0 for the minimum.
        float maxZoom = this.maxZoomLevel == -1 ? 30.f : this.maxZoomLevel;
        float minZoom = this.minZoomLevel == -1 ? 0 : this.minZoomLevel;
        gmapProps.setMaxZoomLevel(maxZoom);
        gmapProps.setMinZoomLevel(minZoom);
        gmapProps.setBizType(gmapProps.getBizType());
        gmapProps.setLanguageReg(mMapProps.getLanguageReg());
        gmapProps.setGoogleKeys(mMapProps.getGoogleKeys());

        CGoogleMapView googleMapView = new CGoogleMapView(mContext, gmapProps);
        googleMapView.setNavBarVisibility(false);
        googleMapView.setToolBarVisibility(false);
        // This view receives load, zoom, center and route-line callbacks from the Google engine.
        googleMapView.setGMapLoadCallback(this);
        googleMapView.setZoomChangeListener(this);
        googleMapView.setCenterChangeListener(this);
        googleMapView.setOnRouteLineCallback(this);
        googleMapView.disableGooglePOIInfoWindow();

        mMapView = googleMapView;
        mMapType = mapType;
        mapLocation = new CMapLocation((CGoogleMapView) mMapView);

        // Mirrors the Baidu path: Baidu children are hidden, Google children are shown, and the
        // fresh view is added only when no Google child exists.
        boolean containsGoogleMapView = false;
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof CBaiduMapView) {
                    getChildAt(i).setVisibility(View.INVISIBLE);
                }
                if (getChildAt(i) instanceof CGoogleMapView) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                    containsGoogleMapView = true;
                }
            }
        }
        if (!containsGoogleMapView) {
            addView(googleMapView, new LayoutParams(-1, -1));
        }
        googleMapView.setOnMapClickListener(new OnGMapClickListener() {
            @Override
            public void onGMapClick(CtripMapLatLng latLng) {
                if (ASMUtils.getInterface("6dab761cc4c579ecf687d58296fe21c0", 1) != null) {
                    ASMUtils.getInterface("6dab761cc4c579ecf687d58296fe21c0", 1).accessFunc(1, new Object[]{latLng}, this);
                    return;
                }
                // Unlike the Baidu handler, a null click position emits no onMapTouched event.
                if (latLng != null) {
                    // The reported lat and lon come from convertBD02LatLng's result, not from the
                    // raw Google position. If that result is null, the event is sent with empty
                    // arguments.
                    LatLng gcj02Latlng = latLng.convertBD02LatLng();

                    if (CRNMapView.isResetSelectedAnnotationOnMapTouch2(CRNMapView.this)) {
                        if (CRNMapView.getCurrentSelectedMarkerKey(CRNMapView.this) != null) {
                            CMapMarker mapMarker = (CMapMarker) CRNMapView.getMapMarkers(CRNMapView.this).get(CRNMapView.getCurrentSelectedMarkerKey(CRNMapView.this));
                            if (mapMarker != null) {
                                mapMarker.updateSelectedStatus(false);
                            }
                            // Nulls the selection key after deselecting, the same as the Baidu
                            // click handler.
                            mCurrentSelectedMakerKey = null;
                        }
                    }

                    WritableMap args = Arguments.createMap();
                    if (gcj02Latlng != null) {
                        args.putDouble("lat", MapUtil.getLiteDoubleValue(gcj02Latlng.latitude));
                        args.putDouble("lon", MapUtil.getLiteDoubleValue(gcj02Latlng.longitude));
                    }
                    pushEvent(CRNMapView.this, "onMapTouched", args);
                }
            }
        });
    }
}
