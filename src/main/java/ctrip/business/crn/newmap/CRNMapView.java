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
import android.graphics.Point;
import android.text.TextUtils;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.crn.utils.ReactNativeJson;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import ctrip.android.map.model.Line;
import ctrip.business.crn.newmap.model.Annotation;
import ctrip.business.crn.newmap.model.Coordinate;
import ctrip.business.crn.newmap.model.SimpleCoordinate;
import ctrip.business.crn.newmap.util.ModelConvertUtil;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.MapNavigationModel;
import ctrip.business.map.MapNavigationUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.Collections;
import com.baidu.mapapi.utils.DistanceUtil;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.google.OnGMapAttributesCallback;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import java.util.Iterator;
import org.json.JSONException;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.map.baidu.MarkerAnimationExecuteListener;
import java.util.Set;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.business.crn.newmap.model.SimpleCoordinateV2;
import android.util.AttributeSet;
import android.widget.Toast;
import androidx.annotation.Nullable;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;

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
     * The active engine view. Each init call replaces it with a newly built view, or with the
     * engine's view already attached.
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
    public static String setCurrentSelectedMarkerKey(CRNMapView cRNMapView, String key) {
        cRNMapView.mCurrentSelectedMakerKey = key;
        return key;
    }

    /**
     * Returns the live field itself, so any change a caller makes alters this view's marker state.
     */
    public static Map getMapMarkers(CRNMapView cRNMapView) {
        return cRNMapView.mapMarkers;
    }

    public static void dispatchPushEvent(CRNMapView cRNMapView, View view, String eventName, WritableMap writableMap) {
        cRNMapView.pushEvent(view, eventName, writableMap);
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
        // only when no Baidu child was found; otherwise the shown child becomes the active view and
        // takes the start point and listeners below.
        boolean containsBaiduMapView = false;
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof CBaiduMapView) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                    containsBaiduMapView = true;
                    baiduMapView = (CBaiduMapView) getChildAt(i);
                    mMapView = baiduMapView;
                    mapLocation = new CMapLocation(baiduMapView);
                }
                if (getChildAt(i) instanceof CGoogleMapView) {
                    getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }
        if (!containsBaiduMapView) {
            // MATCH_PARENT for both dimensions, so the map fills this container.
            addView(baiduMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                if (ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 2) != null) {
                    ASMUtils.getInterface("fd5e6179de3d064f4cab5dfc9ac9e129", 2).accessFunc(2, new Object[]{mapStatus, new Integer(reason)}, this);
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
        // fresh view is added only when no Google child exists; otherwise the shown child becomes
        // the active view and takes the click listener below.
        boolean containsGoogleMapView = false;
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof CBaiduMapView) {
                    getChildAt(i).setVisibility(View.INVISIBLE);
                }
                if (getChildAt(i) instanceof CGoogleMapView) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                    containsGoogleMapView = true;
                    googleMapView = (CGoogleMapView) getChildAt(i);
                    mMapView = googleMapView;
                    mapLocation = new CMapLocation(googleMapView);
                }
            }
        }
        if (!containsGoogleMapView) {
            addView(googleMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    // ---- members from CRNMapView.2.java ----
/*
 * Wraps a Baidu or Google IMapView in a FrameLayout for React Native. Map calls are forwarded to
 * mMapView, and markers are built with the builder that matches the backend's concrete type.
 * Per-view records keyed by tag (annotation JSON, marker models, markers, bubble models and
 * extensions) feed makeMarkerEvent, whose payloads go out through pushEvent and mPushEventTrigger.
 * Every method first asks ASMUtils.getInterface for a handler under its own index; when one
 * exists, the call goes there and the body is skipped. doDestroy pauses if needed, destroys, and
 * then empties the records.
 */



/**
 * ReactNative 地图组件，对{@link ctrip.android.map.IMapView}二次包装，支持百度地图和谷歌地图.
 */

    /** 是否暂停状态 */
    /** 是否销毁 */
    /** 地图是否加载完毕 */
    /**
     * Static, so every instance shares it; it starts as BAIDU and nothing here changes it, yet
     * registerBizType, registerKey and calculatePathInfo all branch on it rather than on this
     * view's mMapView.
     */
    /** 地图 view */
    /** 气泡 maker Map的key */
    /** 当前选中的Makder的key */
    /**
     * Created lazily by registerExecutor and emptied by doDestroy; unlike the marker maps this is
     * a plain ArrayList, so it is not meant for concurrent mutation.
     */
    /**
     * While this is null, pushEvent silently drops every event.
     */
    /** 地图上annotation 映射，tag 是 key， 值是annotation*/
    /** 地图 marker model 映射，tag 是 key */
    /** 地图 marker 映射，tag 是 key */
    /** 气泡 marker model 映射，tag 是 key */
    /**
     * Keyed by the same tag as annotations; makeMarkerEvent copies the entry into the event under
     * "extensions".
     */
    /** 存 marker model */

    /**
     * Receiver for events leaving the view; pushEvent hands it the source view, event name and
     * payload unchanged.
     */

    /**
     * Returns the view's own CopyOnWriteArrayList, not a copy, so callers see and can change the
     * live list.
     */
    public static List getMarkerModels(CRNMapView view){
        return view.markerModels;
    }

    /**
     * Raw List: every element must be a CtripMapMarkerModel, or the loop in zoomSpanMarkers throws
     * ClassCastException.
     */
    public static void invokeZoomSpanMarkers(CRNMapView view, List list){
        view.zoomSpanMarkers(list);
    }

    /**
     * Static entry to the instance lookup findMarkerByCoordinate, exposing it to code outside this
     * class.
     */
    public static CMapMarker findMarkerForModel(CRNMapView view, CtripMapMarkerModel model){
        return view.findMarkerByCoordinate(model);
    }

    /**
     * Builds the event payload from the annotation record for key, not from the marker; the marker
     * only decides null versus non-null. Example: key "h1" with a stored annotation and an
     * extension yields the annotation's fields plus an "extensions" sub-map; with no record the
     * result is null.
     */
    private WritableMap makeMarkerEvent(String key, CMapMarker marker) {
        // The same guard opens every method below with a different index; when a handler is
        // returned, its result replaces the whole body.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 97) != null) {
            return (WritableMap) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 97).accessFunc(97, new Object[]{key, marker}, this);
        }
        if (marker == null) {
            return null;
        }
        final JSONObject annotationRecord = getAnnotationRecord(key);
        if (annotationRecord != null) {
            final WritableNativeMap writableNativeMap = ReactNativeJson.convertJsonToMap(annotationRecord);
            // Null or empty keys skip the extension lookup, which also keeps a null key away from
            // ConcurrentHashMap.get, since that throws on null.
            if (!TextUtils.isEmpty(key)) {
                ReadableMap extension = extensions.get(key);
                if (extension != null) {
                    //extension 转为 json 处理下
                    final JSONObject jsonObject = ReactNativeJson.convertMapToJson(extension);
                    // The event gets a fresh native map built through JSON, so it never carries
                    // the stored ReadableMap instance itself.
                    final WritableNativeMap extensionMap = ReactNativeJson.convertJsonToMap(jsonObject);
                    writableNativeMap.putMap("extensions", extensionMap);
                }
            }
            return writableNativeMap;
        }
        return null;
    }

    private void postMeasureAndLayout() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 124) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 124).accessFunc(124, new Object[0], this);
            return;
        }
        // View.post queues measureAndLayout on the view's message queue, so it runs after the
        // current call returns instead of inside it.
        post(measureAndLayout);
    }

    /**
     * push 出 react event
     * @param view 目标 view
     * @param eventName event 名字
     * @param event 携带消息
     */
    private void pushEvent(View view, String eventName, WritableMap event) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 122) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 122).accessFunc(122, new Object[]{view, eventName, event}, this);
            return;
        }
        if (mPushEventTrigger != null) {
            mPushEventTrigger.onTrigger(view, eventName, event);
        }
    }

    /**
     * 注册 mapView 业务类型
     * @param bizType 类型
     */
    public static void registerBizType(String bizType) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 5) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 5).accessFunc(5, new Object[]{bizType}, null);
            return;
        }
        // Any MapType other than BAIDU or GOOGLE registers nothing.
        if (mMapType == MapType.BAIDU) {
            CBaiduMapView.registerBizType(bizType);
        } else if (mMapType == MapType.GOOGLE) {
            CGoogleMapView.registerBizType(bizType);
        }
    }

    private void registerExecutor(OnMapLoadedExecutor executor) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 118) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 118).accessFunc(118, new Object[]{executor}, this);
            return;
        }
        // The list is created before the null check, so even a call with null leaves mExecutors
        // non-null.
        if (mExecutors == null) {
            mExecutors = new ArrayList<>();
        }
        if (executor == null) {
            return;
        }
        mExecutors.add(executor);
    }

    public static void registerKey(String key) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 6) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 6).accessFunc(6, new Object[]{key}, null);
            return;
        }
        // Only the Google backend takes a key; under BAIDU the key is ignored.
        if (mMapType == MapType.GOOGLE) {
            CGoogleMapView.registerGoogleKey(key);
        }
    }

    private void unRegisterExecutor(OnMapLoadedExecutor executor) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 119) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 119).accessFunc(119, new Object[]{executor}, this);
            return;
        }
        // Removal goes by equals; a null executor or a list never created makes this a no-op.
        if (mExecutors != null && executor != null) {
            mExecutors.remove(executor);
        }
    }

    /**
     * 缩放显示所有的 markers
     * @param models 所有 maker models
     */
    private void zoomSpanMarkers(List<CtripMapMarkerModel> models) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 40) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 40).accessFunc(40, new Object[]{models}, this);
            return;
        }
        // Null or empty input leaves the camera where it is.
        if (models == null || models.size() < 1) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Every coordinate is first converted to a Baidu LatLng, and the builder grows to cover
        // all of them. Example: (31.2, 121.4) and (31.3, 121.5) give southwest (31.2, 121.4) and
        // northeast (31.3, 121.5); a single model gives equal corners.
        for (CtripMapMarkerModel model : models) {
            final LatLng latLng = model.mCoordinate.convertBD02LatLng();
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        // The corners came from BD09-converted values, so they are wrapped back into
        // CtripMapLatLng tagged BD09 and passed to zoomToSpan southwest first.
        CtripMapLatLng latDwon = new CtripMapLatLng();
        final LatLng southwest = bounds.southwest;
        latDwon.setLatLng(southwest.latitude, southwest.longitude);
        latDwon.setCoordinateType(GeoType.BD09);

        CtripMapLatLng latTop = new CtripMapLatLng();
        final LatLng northeast = bounds.northeast;
        latTop.setLatLng(northeast.latitude, northeast.longitude);
        latTop.setCoordinateType(GeoType.BD09);
        zoomToSpan(latDwon, latTop);
    }

    /**
     * 添加 annotation 记录
     * @param nameSpace annotation 的 key
     * @param annotation annotation
     */
    public void addAnnotationRecords(String nameSpace, JSONObject annotation) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 33) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 33).accessFunc(33, new Object[]{nameSpace, annotation}, this);
            return;
        }
        // A null or empty key, or a null annotation, is ignored; reusing a key replaces the
        // earlier record.
        if (!StringUtil.isEmpty(nameSpace) && annotation != null) {
            this.annotations.put(nameSpace, annotation);
        }
    }

    /**
     * 添加 maker
     * @param model maker 模型
     * @return 返回 maker
     */
    @Override
    public CMapMarker addMarker(CtripMapMarkerModel model) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 51) != null) {
            return (CMapMarker) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 51).accessFunc(51, new Object[]{model}, this);
        }
        // Same as addMarkerWithBubble with no bubble.
        return addMarkerWithBubble(model, null);
    }

    /**
     * 添加有气泡的 marker
     * @param model marker
     * @param bubbleModel 气泡
     * @return marker
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel model, CtripMapMarkerModel bubbleModel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 53) != null) {
            return (CMapMarker) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 53).accessFunc(53, new Object[]{model, bubbleModel}, this);
        }
        if (model == null) {
            return null;
        }
        // Converts the model's coordinate in place for the current map view before any other
        // check, so the model stays converted even when null is returned below.
        GeoUtils.convertGeoTypeForModel(mMapView, model);
        if (bubbleModel != null) {
            // The bubble shares the marker's coordinate object, so both are placed at the same
            // point.
            bubbleModel.mCoordinate = model.mCoordinate;
        }
        // Without a map view no marker is made and null is returned.
        if (mMapView == null) {
            return null;
        }
        // Google path: the bubble marker is built and attached with setBubble and flagged isBubble
        // before add() is called on the main marker.
        if (mMapView instanceof CGoogleMapView) {
            CGoogleMarker marker = new CGoogleMarker.MarkerBuilder()
                    .setBindedMapView((CGoogleMapView)mMapView)//该Marker所属地图
                    .setMapMarkerModel(model)
                    .setMarkerCallback(this)
                    .build();
            if (bubbleModel != null) {
                bubbleModel.mCoordinate = model.mCoordinate;
                CMapMarker bubbleMarker = new CGoogleMarker.MarkerBuilder()
                        .setBindedMapView((CGoogleMapView)mMapView)
                        .setMapMarkerModel(bubbleModel)
                        .setMarkerCallback(this)
                        .build();
                marker.setBubble(bubbleMarker);
                bubbleMarker.isBubble = true;
            }
            marker.add();
            return marker;
        } else if (mMapView instanceof CBaiduMapView) {
            CBaiduMapView baiduMapView = (CBaiduMapView) mMapView;
            CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                    .setBindedMapView(baiduMapView)//该Marker所属地图
                    .setMapMarkerModel(model)
                    .setMarkerCallback(this)
                    .setUnSelectedCallback(this)
                    .buildV2();
            if (bubbleModel != null) {
                CMapMarker bubbleMarker = new CBaiduMarker.MarkerBuilder()
                        .setBindedMapView(baiduMapView)
                        .setMapMarkerModel(bubbleModel)
                        .setMarkerCallback(this)
                        .setUnSelectedCallback(this)
                        .buildV2();
                marker.setBubble(bubbleMarker);
                bubbleMarker.isBubble = true;
            }
            marker.add();
            return marker;
        }
        // Any other IMapView type yields no marker.
        return null;
    }

    /**
     * 批量添加 markers
     * @param models markers
     * @param listener 增加之后的回调
     */
    public void addMarkers(List<CtripMapMarkerModel> models, OnMarkersHandleListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 52) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 52).accessFunc(52, new Object[]{models, listener}, this);
            return;
        }
        // Returns without touching the listener when there is nothing to add or no listener, so
        // callers get no onComplete in those cases.
        if (models == null || models.isEmpty() || listener == null) {
            return;
        }
        List<CMapMarker> markers = new ArrayList<>();
        // Google: models are used as given, without the coordinate conversion addMarkerWithBubble
        // does; each marker is added at once and the listener gets one synchronous onComplete with
        // all of them.
        if (mMapView instanceof CGoogleMapView) {
            for (CtripMapMarkerModel model : models) {

                CGoogleMarker marker = new CGoogleMarker.MarkerBuilder()
                        .setBindedMapView((CGoogleMapView)mMapView)//该Marker所属地图
                        .setMapMarkerModel(model)
                        .setMarkerCallback(this)
                        .build();
                marker.add();
                markers.add(marker);
            }
            listener.onComplete(markers);
        } else if (mMapView instanceof CBaiduMapView) {
            // Baidu: markers are only built here; the whole list goes to CBaiduMapView.addMarkers,
            // which reports through the wrapper below. Other backend types never call the
            // listener.
            for (CtripMapMarkerModel model : models) {
                CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                        .setBindedMapView((CBaiduMapView)mMapView)//该Marker所属地图
                        .setMapMarkerModel(model)
                        .setMarkerCallback(this)
                        .setUnSelectedCallback(this)
                        .buildV2();
                markers.add(marker);
            }
            ((CBaiduMapView) mMapView).addMarkers(markers, new OnMarkersHandleListener() {
                // The anonymous listener has its own guard under a separate hash and otherwise
                // forwards the result unchanged to the caller's listener.
                @Override
                public void onComplete(List<CMapMarker> markers) {
                    if (ASMUtils.getInterface("55df46466031d263e72716ba8668c3de", 1) != null) {
                        ASMUtils.getInterface("55df46466031d263e72716ba8668c3de", 1).accessFunc(1, new Object[]{markers}, this);
                        return;
                    }
                    listener.onComplete(markers);
                }

                @Override
                public void onFail(String message) {
                    if (ASMUtils.getInterface("55df46466031d263e72716ba8668c3de", 2) != null) {
                        ASMUtils.getInterface("55df46466031d263e72716ba8668c3de", 2).accessFunc(2, new Object[]{message}, this);
                        return;
                    }
                    listener.onFail(message);
                }
            });
        }
    }

    /**
     * 补间移动到目标区域
     * @param coordinates 区域内坐标
     * @param animate 是否需要动画
     */
    public void animateToRegion(List<CtripMapLatLng> coordinates, boolean animate) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 42) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 42).accessFunc(42, new Object[]{coordinates, new Byte(animate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Null or empty input leaves the map unmoved.
        if (coordinates == null || coordinates.size() == 0) {
            return;
        }
        // Baidu gets bounds built from BD09-converted points and receives 200 when animate is
        // true, otherwise -1.
        if (mMapView instanceof CBaiduMapView) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (CtripMapLatLng coordinate : coordinates) {
                builder.include(coordinate.convertBD02LatLng());
            }
            ((CBaiduMapView) mMapView).animateToRegion(builder.build(), animate ? 200 : -1);
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).animateToRegion(coordinates);
        }
    }

    /**
     * 计算路径线路
     * @param model 路径模型
     * @param callback 计算之后的回调
     */
    @Override
    public void calculatePathInfo(CtripMapRouterModel model, RouterSearchCallback callback) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 47) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 47).accessFunc(47, new Object[]{model, callback}, this);
            return;
        }
        // Conversion follows the static mMapType, not the runtime type of mMapView; mMapView must
        // be non-null here, as in the plain forwarders below, or this throws NullPointerException.
        GeoUtils.convertGeoTypeForRouteModel(model, mMapType);
        mMapView.calculatePathInfo(model, callback);
    }

    @Override
    public void clearAllPolyLineForProxyView() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 59) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 59).accessFunc(59, new Object[0], this);
            return;
        }
        // Forwards unchanged and needs a non-null mMapView.
        mMapView.clearAllPolyLineForProxyView();
    }

    /**
     * 清除 annotation 记录
     */
    public void clearAnnotationRecords() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 35) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 35).accessFunc(35, new Object[0], this);
            return;
        }
        // Only annotation records are cleared; markers, bubbles and extensions stay.
        this.annotations.clear();
    }

    /**
     * 清除地图上某个 circle
     * @param circleId circle 的 id，注意是自定义的 key
     */
    @Override
    public void clearCircle(String circleId) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 63) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 63).accessFunc(63, new Object[]{circleId}, this);
            return;
        }
        // The id is the caller's own key, passed through untouched.
        mMapView.clearCircle(circleId);
    }

    /**
     * 清除所有的 marker
     */
    @Override
    public void clearMarker() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 57) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 57).accessFunc(57, new Object[0], this);
            return;
        }
        // Forwards to the backend and needs a non-null mMapView; this class's own marker maps are
        // not cleared here.
        mMapView.clearMarker();
    }

    /**
     * 地图上删除 id 为 polygonId 的多边形
     * @param polygonId 多边形 id
     */
    public void clearPolygonById(String polygonId) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 85) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 85).accessFunc(85, new Object[]{polygonId}, this);
            return;
        }
        // Polygons exist only on Baidu; on Google this is a no-op.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).clearPolygonById(polygonId);
        }
    }

    /**
     * 地图上清除多边形
     */
    public void clearPolygons() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 84) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 84).accessFunc(84, new Object[0], this);
            return;
        }
        // Baidu only, like clearPolygonById; no-op otherwise.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).clearPolygons();
        }
    }

    /**
     * 清除所有的路线
     */
    @Override
    public void clearRouter() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 58) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 58).accessFunc(58, new Object[0], this);
            return;
        }
        // Forwards to the backend and needs a non-null mMapView.
        mMapView.clearRouter();
    }

    /**
     * 转换BD09屏幕像素点
     * 谷歌地图无此内容，放在 baiduView 里
     * @param baiduCoord bd 地址
     * @return 屏幕上坐标
     */
    public Point convertCoordinate(CtripMapLatLng baiduCoord) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 78) != null) {
            return (Point) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 78).accessFunc(78, new Object[]{baiduCoord}, this);
        }
        // A null coordinate or a non-Baidu map gives null, so callers must handle a null Point.
        if (baiduCoord != null && mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).convertCoordinate(baiduCoord);
        }
        return null;
    }

    /**
     * 批量转换BD09屏幕像素点
     * 谷歌地图无此内容，放在 baiduView 里
     * @param baiduCoords 百度地址数组
     * @return 新坐标数组
     */
    public List<Point> convertCoordinates(List<CtripMapLatLng> baiduCoords) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 79) != null) {
            return (List<Point>) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 79).accessFunc(79, new Object[]{baiduCoords}, this);
        }
        // Unlike convertCoordinate, the list itself is not null-checked and is passed straight
        // through; non-Baidu maps give null.
        if (mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).convertCoordinates(baiduCoords);
        }
        return null;
    }

    /**
     * 将 maker 点转为屏幕上的点
     * @param coordinate 地址
     * @param listener 回调
     */
    @Override
    public void convertLatLngToPoint(CtripMapLatLng coordinate, OnMapCoordinateConvertedToPointListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 88) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 88).accessFunc(88, new Object[]{coordinate, listener}, this);
            return;
        }
        // Forwards directly; the listener is driven by mMapView.
        mMapView.convertLatLngToPoint(coordinate, listener);
    }

    /**
     * 将 maker 点转为屏幕上的点
     * @param baiduCoord bd 坐标
     * @param listener 监听
     */
    public void convertLatLntToPoint(CtripMapLatLng baiduCoord, OnMapCoordinateConvertedToPointListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 87) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 87).accessFunc(87, new Object[]{baiduCoord, listener}, this);
            return;
        }
        // Same call as convertLatLngToPoint; only the dispatch index differs.
        mMapView.convertLatLngToPoint(baiduCoord, listener);
    }

    /**
     * synchronized so concurrent calls run one at a time; a call after isDestroyed is set returns
     * at once.
     */
    public synchronized void doDestroy() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 109) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 109).accessFunc(109, new Object[0], this);
            return;
        }
        if (isDestroyed) {
            return;
        }
        // Keeps the lifecycle order pause-then-destroy even when the host never paused the view.
        if (!isPaused) {
            onPause();
        }
        onDestroy();

        // Resets loading and selection state to its initial values; markShowedBubbleKey goes back
        // to "" rather than null, and the annotations map is not cleared here.
        hasMapLoaded = false;
        markers.clear();
        mapMarkers.clear();
        markerModels.clear();
        markerBubbles.clear();
        extensions.clear();
        mCurrentSelectedMakerKey = null;
        markShowedBubbleKey = "";
        // mExecutors may never have been created, because only registerExecutor builds it.
        if (mExecutors != null) {
            mExecutors.clear();
        }
    }


    // ---- members from CRNMapView.3.java ----
/*
 * Translates numbered commands sent from React Native into operations on a map view. doJob
 * switches on an integer type code and reads that command's arguments by position from a
 * ReadableArray. It turns annotation maps into marker models, coordinates, lines, polygons and
 * circles, then hands them to the view's marker, route, camera and drawing methods. Three maps
 * keyed by annotation identify, plus a list of marker models, record what has been added, so later
 * commands can select, show bubbles on, deselect or remove markers by identify. Most commands that
 * touch map content are wrapped in an OnMapLoadedExecutor, which runs at once when hasMapLoaded is
 * true and otherwise goes to registerExecutor. Batch additions fill the identify-to-marker map
 * only in the addMarkers completion callback, so a lookup made before that callback finds no
 * marker for those identifies.
 */





/**
 * Serves as the map view that React Native talks to, and as the listener for load callbacks from
 * both map back ends, marker click and unselect callbacks, Google map zoom and center changes,
 * route lines, and annotation handling for CRNMapModule. doJob is the single entry point: it turns
 * a command code and positional arguments into calls on the class's own map operations.
 */
    /**
     * Identify of the host marker whose bubble command 2 showed last. Command 2 hides that
     * marker's bubble before showing a new one, and command 3 hides it. Nothing in doJob resets
     * the field, so repeated command 3 calls keep acting on the same marker.
     */
    /**
     * Context passed to MapNavigationUtil.getInstance when command 11 opens the navigation dialog.
     * doJob only reads this field and never assigns it.
     */

    /**
     * Identify of the marker treated as currently selected. Command 34 sets it from
     * findIdentifyByMarker and reads it to unselect the previous marker. Commands 10 and 29 set it
     * back to null.
     */

    /**
     * Marker models keyed by annotation identify. Every add path writes here without waiting for
     * the marker to exist. Commands 7 and 8 read every coordinate in this map to frame the view,
     * and command 8 also uses it to skip identifies that are already present. Because it is a
     * ConcurrentHashMap, those loops can run inside the addMarkers callback while other commands
     * change the map, and they throw no ConcurrentModificationException.
     */
    /**
     * Created CMapMarker objects, keyed by the identify each marker was added under. The
     * single-add commands 4, 9, 23, 26 and 34 fill it at once from addMarker. The batch commands
     * 5, 7 and 8 fill it only in the addMarkers completion callback, pairing the i-th returned
     * marker with the i-th collected identify. The bubble, select and remove commands all look
     * markers up here.
     */
    /**
     * Raw extensions map taken from each annotation's React Native data, keyed by annotation
     * identify. An entry is stored only when the data has an extensions key. An identify without
     * extensions therefore has no entry at all, rather than an entry holding null.
     */
    /**
     * Models from the single-add paths whose coordinate is not exactly 0,0. The batch paths do not
     * append here. Command 10 clears the list. Because it is a CopyOnWriteArrayList, an iteration
     * works on a snapshot, so adding while another thread iterates does not throw.
     */
    /**
     * Gate for every OnMapLoadedExecutor built in doJob. When the flag is true, the executor's
     * execute runs inside the same doJob call. Otherwise the executor is handed to
     * registerExecutor, and doJob returns without touching the map.
     */
    /**
     * Copied into isShowDirection on the router model that commands 1 and 13 build. Defaults to
     * false.
     */
    /**
     * Copied into supportTraffic on the router model that commands 1 and 13 build. Defaults to
     * false.
     */
    /**
     * When true, commands 9 and 34 leave doJob without adding anything if the identify to select
     * has no marker yet. An identify that already has a marker is still selected. Defaults to
     * false.
     */


    /**
     * Runs one command. The type code picks the operation, and data holds that command's arguments
     * by position. Each case reads only the indexes it needs, so the caller must send the right
     * types at the right indexes; for example, command 13 reads the start map, end map, route
     * type, color, width and clear flag at 0 to 5. data is final so that the executors and
     * callbacks created here can still read it after doJob has returned.
     */
    public void doJob(int type,@NonNull final ReadableArray data){
      // When ASMUtils.getInterface returns a handler for this key and index, the call and its
      // arguments go to accessFunc and the rest of the method is skipped. Every executor, callback
      // and Runnable below opens with the same check under its own key and index.
      if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 121) != null) {
        ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 121).accessFunc(121, new Object[]{new Integer(type),data}, this);
        return;
      }

        switch (type) {
            // Command 1 plans a route between the annotations in data[0] and data[1], with the
            // route type in data[2]. clearRouter runs before any argument is read, so the previous
            // route is cleared even when the new input turns out to be unusable.
            case 1: {
                // 清除上次规划
                clearRouter();
                // 地图上执行路径规划
                ReadableMap rStartPoint = data.getMap(0);
                ReadableMap rEndPoint = data.getMap(1);
                // Both points start as new CtripMapLatLng objects. They receive coordinates only
                // when both maps and both converted annotations are non-null. Otherwise the
                // objects go into the router model and on to searchRoute with whatever values the
                // constructor set. No coordinate type is set in this command, unlike in command
                // 13.
                CtripMapLatLng mapLatLngStart = new CtripMapLatLng();
                CtripMapLatLng mapLatLngEnd = new CtripMapLatLng();
                if (rStartPoint != null && rEndPoint != null) {
                    Annotation startPoint = ReactNativeJson.convertToPOJO(rStartPoint, Annotation.class);
                    Annotation endPoint = ReactNativeJson.convertToPOJO(rEndPoint, Annotation.class);
                    if (startPoint != null && endPoint != null) {
                        double startPointLat = startPoint.getCoordinate().getLatitude();
                        double startPointLon = startPoint.getCoordinate().getLongitude();
                        double endPointLat = endPoint.getCoordinate().getLatitude();
                        double endPointLon = endPoint.getCoordinate().getLongitude();
                        mapLatLngStart.setLatLng(startPointLat, startPointLon);
                        mapLatLngEnd.setLatLng(endPointLat, endPointLon);
                    }
                }

                // 路线规划类型
                int type1 = data.getInt(2);
                CtripMapRouterModel ctripMapRouterModel = new CtripMapRouterModel();
                // Route type 1 selects DRIVING, and any other integer selects WALKING; for
                // example, both 0 and 2 give a walking route.
                ctripMapRouterModel.mRouterType = type1 == 1 ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
                ctripMapRouterModel.mStartLatLng = mapLatLngStart;
                ctripMapRouterModel.mEndLatLng = mapLatLngEnd;
                //RN的数据源，便于按照要求绘制小蓝点
                ctripMapRouterModel.isFromCRN = true;
                // The direction and traffic flags come from this view's fields, not from data, so
                // they apply in the same way to every route planned through commands 1 and 13.
                ctripMapRouterModel.isShowDirection = useDirectionModeForNav;
                ctripMapRouterModel.supportTraffic = useDirectionModeWithTrafficForNav;
                // searchRoute receives the completed model. doJob sends nothing back to its caller
                // for this command.
                searchRoute(ctripMapRouterModel);
                break;
            }
            // Command 2 shows a bubble on an existing marker. data[0] is the bubble annotation,
            // and data[1] carries the identify of the host marker, so the two identifies can
            // differ. The host identify keys mapMarkers and markShowedBubbleKey. The bubble
            // annotation's identify keys the annotation record, the extensions entry and
            // identifyForCRN.
            case 2: {
                // 展示单个bubble
                // 去掉上次泡泡
                if (!StringUtil.isEmpty(markShowedBubbleKey)) {
                    CMapMarker oldBubble = mapMarkers.get(markShowedBubbleKey);
                    if (oldBubble != null) {
                        oldBubble.hideBubble();
                    }
                }
                ReadableMap data1 = data.getMap(0);
                ReadableMap data2 = data.getMap(1);
                // With no data[0], nothing else happens and the host marker is not even looked up.
                // The previous bubble has still been hidden by this point.
                if (data1 != null) {
                    ReadableMap ext = null;
                    if (data1.hasKey("extensions")) {
                        ext = data1.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(data1, Annotation.class);
                    CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                    CtripMapLatLng mapLatLng = new CtripMapLatLng();
                    mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                    mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                    ctripMapMarkerModel.mCoordinate = mapLatLng;
                    // The bubble is shown only when data[1] has an identify that is already in
                    // mapMarkers. Otherwise the converted model is dropped and markShowedBubbleKey
                    // keeps its old value.
                    if (data2 != null && data2.hasKey("identify")) {
                        CMapMarker markerExist = mapMarkers.get(data2.getString("identify"));
                        if (markerExist != null) {
                            // showBubble returns the marker that now carries the bubble. That
                            // return value, not the original host object, replaces the host's
                            // entry in mapMarkers two lines below.
                            CMapMarker mapMarker = showBubble(markerExist, ctripMapMarkerModel);
                            JSONObject rData = ReactNativeJson.convertMapToJson(data1);
                            addAnnotationRecords(annotation.getIdentify(), rData);
                            markShowedBubbleKey = data2.getString("identify");
                            mapMarkers.put(markShowedBubbleKey, mapMarker);
                            // The bubble annotation's identify is attached to the shadow when
                            // there is one, and to the bubble only when there is no shadow. When
                            // neither exists, the identify is not recorded on the marker, though
                            // the annotation record has already been written.
                            if (mapMarker.mCMapMarkerShadow != null) {
                                mapMarker.mCMapMarkerShadow.identifyForCRN = annotation.getIdentify();
                            } else {
                                if (mapMarker.getBubble() != null) {
                                    mapMarker.getBubble().identifyForCRN = annotation.getIdentify();
                                }
                            }
                            if (ext != null) {
                                extensions.put(annotation.getIdentify(), ext);
                            }
                        }
                    }
                }
                break;
            }
            // Command 3 hides the bubble that command 2 recorded, calls updateMarker on the host,
            // and stores the same marker back under the same key. When the key names no marker,
            // nothing happens.
            case 3: {
                //隐藏单个bubble
                CMapMarker mapMarker = mapMarkers.get(markShowedBubbleKey);
                if (mapMarker != null) {
                    mapMarker.hideBubble();
                    updateMarker(mapMarker);
                    mapMarkers.put(markShowedBubbleKey, mapMarker);
                }
                break;
            }
            // Command 4 adds one annotation from data[0]. The work is wrapped in an executor, so
            // it either runs at once or is passed to registerExecutor while hasMapLoaded is false.
            case 4: {
                OnMapLoadedExecutor onMapLoadedExecutorForAdd = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("f27081d49e0ad5ec31f0876bf4197b8f", 1) != null) {
                            ASMUtils.getInterface("f27081d49e0ad5ec31f0876bf4197b8f", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // data is read when execute runs, not when doJob was called, so a
                        // registered executor reads the captured array at that later moment.
                        ReadableMap reactNativeData = data.getMap(0);
                        if (reactNativeData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                            ReadableMap ext = null;
                            if (reactNativeData.hasKey("extensions")) {
                                ext = reactNativeData.getMap("extensions");
                            }
                            if (annotation != null) {
                                // The converted model's coordinate is replaced by a new
                                // CtripMapLatLng built from the annotation's latitude, longitude
                                // and geo type, so addMarker always sees the annotation's own
                                // coordinate and type.
                                CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);

                                CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                ctripMapMarkerModel.mCoordinate = mapLatLng;
                                // addMarker runs before the records and maps are written. Its
                                // returned marker goes into mapMarkers under the annotation
                                // identify, replacing any entry already stored for that identify.
                                CMapMarker addedMarker = addMarker(ctripMapMarkerModel);
                                JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                addAnnotationRecords(annotation.getIdentify(), rData);

                                markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                mapMarkers.put(annotation.getIdentify(), addedMarker);
                                if (ext != null) {
                                    extensions.put(annotation.getIdentify(), ext);
                                }

                                // 0纬度是不适合放置Marker的
                                if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                    markerModels.add(ctripMapMarkerModel);
                                }
                            }
                        }
                    }
                };
                // Same pattern as every executor below: run now when the map has loaded, otherwise
                // register the executor and return.
                if (hasMapLoaded) {
                    onMapLoadedExecutorForAdd.execute();
                } else {
                    registerExecutor(onMapLoadedExecutorForAdd);
                }
                break;
            }
            // Command 5 adds a list of annotations through a single addMarkers call. Entries of
            // data[0] that are not maps, that convert to null, or that have an empty identify are
            // skipped. The identify list and the model list therefore gain one entry each per
            // accepted annotation, in the same order.
            case 5: {
                OnMapLoadedExecutor onMapLoadedExecutorForAdd2 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("13d82d4dcbe7b8fd43c03181d18b9ea1", 1) != null) {
                            ASMUtils.getInterface("13d82d4dcbe7b8fd43c03181d18b9ea1", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray reactNativeArrayData = data.getArray(0);
                        // Both lists are final so the completion callback can read them. They must
                        // stay the same length and order, because the callback pairs them by
                        // index.
                        final List<String> annotationIdentifyList = new ArrayList<>();
                        final List<CtripMapMarkerModel> modelList = new ArrayList<>();
                        if (reactNativeArrayData != null && reactNativeArrayData.size() > 0) {
                            for (int i = 0; i < reactNativeArrayData.size(); i++) {
                                if (reactNativeArrayData.getType(i) == ReadableType.Map) {
                                    ReadableMap reactNativeData = reactNativeArrayData.getMap(i);
                                    if (reactNativeData != null) {
                                        ReadableMap ext = null;
                                        if (reactNativeData.hasKey("extensions")) {
                                            ext = reactNativeData.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeArrayData.getMap(i), Annotation.class);
                                        if (null != annotation && !StringUtil.emptyOrNull(annotation.getIdentify())) {
                                            annotationIdentifyList.add(annotation.getIdentify());
                                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                            mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            ctripMapMarkerModel.mCoordinate = mapLatLng;
                                            modelList.add(ctripMapMarkerModel);
                                            JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                            addAnnotationRecords(annotation.getIdentify(), rData);
                                            // markers, the annotation record and extensions are
                                            // written before addMarkers is called. Until
                                            // onComplete runs, an identify can therefore be in
                                            // markers without an entry in mapMarkers.
                                            markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                            if (ext != null) {
                                                extensions.put(annotation.getIdentify(), ext);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // addMarkers is called even when no entry was accepted; in that case it
                        // receives an empty model list.
                        addMarkers(modelList, new OnMarkersHandleListener() {
                            @Override
                            public void onComplete(List<CMapMarker> markers) {
                                if (ASMUtils.getInterface("2cae1bc3708e2f8e1aa96e4810f6672f", 1) != null) {
                                    ASMUtils.getInterface("2cae1bc3708e2f8e1aa96e4810f6672f", 1).accessFunc(1, new Object[]{markers}, this);
                                    return;
                                }
                                // Pairs the i-th created marker with the i-th identify, which
                                // relies on addMarkers reporting its markers in the order and
                                // number of the model list. For example, identifies [a, b] and
                                // markers [m0, m1] give a→m0 and b→m1. The loop runs over the
                                // returned markers, so it never reads past the returned list.
                                for (int i = 0; i < markers.size(); i++) {
                                    mapMarkers.put(annotationIdentifyList.get(i), markers.get(i));
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                if (ASMUtils.getInterface("2cae1bc3708e2f8e1aa96e4810f6672f", 2) != null) {
                                    ASMUtils.getInterface("2cae1bc3708e2f8e1aa96e4810f6672f", 2).accessFunc(2, new Object[]{error}, this);
                                }
                            }
                        });
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutorForAdd2.execute();
                } else {
                    registerExecutor(onMapLoadedExecutorForAdd2);
                }
                break;
            }
            // Command 7 adds a list of annotations and then moves the camera to cover every model
            // in markers, not only the new ones. data[1] is read as a boolean when execute runs.
            case 7: {
                OnMapLoadedExecutor zoomtoSpanExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("60fd3358487c8745d75f60a0781d372f", 1) != null) {
                            ASMUtils.getInterface("60fd3358487c8745d75f60a0781d372f", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray reactNativeArrayData = data.getArray(0);
                        boolean reuseAnnotation = data.getBoolean(1);
                        final List<String> annotationIdentifyList = new ArrayList<>();
                        List<CtripMapMarkerModel> modelList = new ArrayList<>();
                        // When data[0] is null or empty, both the add and the camera move are
                        // skipped. Command 5, by contrast, still calls addMarkers with an empty
                        // list.
                        if (reactNativeArrayData != null && reactNativeArrayData.size() > 0) {
                            // This list is created on each execution and filled only inside
                            // onComplete, after the markers exist. The region is therefore taken
                            // from the markers map as it stands at that moment.
                            final List<CtripMapLatLng> ctripMapLatLngList = new ArrayList<>();
                            for (int i = 0; i < reactNativeArrayData.size(); i++) {
                                if (reactNativeArrayData.getType(i) == ReadableType.Map) {
                                    ReadableMap reactNativeData = reactNativeArrayData.getMap(i);
                                    if (reactNativeData != null) {
                                        ReadableMap ext = null;
                                        if (reactNativeData.hasKey("extensions")) {
                                            ext = reactNativeData.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeArrayData.getMap(i), Annotation.class);

                                        if (null != annotation) {
                                            annotationIdentifyList.add(annotation.getIdentify());
                                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                            mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            ctripMapMarkerModel.mCoordinate = mapLatLng;
                                            modelList.add(ctripMapMarkerModel);
                                            JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                            addAnnotationRecords(annotation.getIdentify(), rData);
                                            markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                            if (ext != null) {
                                                extensions.put(annotation.getIdentify(), ext);
                                            }
                                        }
                                    }
                                }
                            }
                            addMarkers(modelList, new OnMarkersHandleListener() {
                                @Override
                                public void onComplete(List<CMapMarker> markers1) {
                                    if (ASMUtils.getInterface("945533daff0113a3c16e9d55c34a3d74", 1) != null) {
                                        ASMUtils.getInterface("945533daff0113a3c16e9d55c34a3d74", 1).accessFunc(1, new Object[]{markers1}, this);
                                        return;
                                    }
                                    for (int i = 0; i < markers1.size(); i++) {
                                        mapMarkers.put(annotationIdentifyList.get(i), markers1.get(i));
                                    }
                                    // Every stored model's coordinate is collected. For example,
                                    // three earlier annotations plus two new ones give five points
                                    // to animateToRegion, and the animate flag is always true
                                    // here.
                                    if (markers.size() >= 1) {
                                        for (Map.Entry<String, CtripMapMarkerModel> entry : markers.entrySet()) {
                                            ctripMapLatLngList.add(entry.getValue().mCoordinate);
                                        }
                                        animateToRegion(ctripMapLatLngList, true);
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    if (ASMUtils.getInterface("945533daff0113a3c16e9d55c34a3d74", 2) != null) {
                                        ASMUtils.getInterface("945533daff0113a3c16e9d55c34a3d74", 2).accessFunc(2, new Object[]{error}, this);
                                    }
                                }
                            });
                        }
                    }
                };
                if (hasMapLoaded) {
                    zoomtoSpanExecutor.execute();
                } else {
                    registerExecutor(zoomtoSpanExecutor);
                }
                break;
            }

            // Command 8 adds only those annotations whose identify is not yet in markers. It then
            // fits all stored models into the view, with padding from data[1] and an animation
            // flag from data[2].
            case 8: {
                // ctripMap需要缩放的方案
                OnMapLoadedExecutor zentoWithPaddingExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("b1652ec7e5bd473415ac9fb3d5a8db15", 1) != null) {
                            ASMUtils.getInterface("b1652ec7e5bd473415ac9fb3d5a8db15", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray reactNativeArrayData = data.getArray(0);
                        ReadableMap edgeInsets = data.getMap(1);
                        final boolean animated = data.getBoolean(2);
                        // All four sides start at 0 and change only for keys present in
                        // edgeInsets. For example, {left: 20, bottom: 40} gives left 20, top 0,
                        // right 0 and bottom 40. padding and animated are final so the completion
                        // callback can pass them on.
                        final Map<String, Integer> padding = new HashMap<>();
                        padding.put("left", 0);
                        padding.put("top", 0);
                        padding.put("right", 0);
                        padding.put("bottom", 0);
                        if (edgeInsets != null) {
                            padding.put("left", edgeInsets.hasKey("left") ? edgeInsets.getInt("left") : 0);
                            padding.put("top", edgeInsets.hasKey("top") ? edgeInsets.getInt("top") : 0);
                            padding.put("right", edgeInsets.hasKey("right") ? edgeInsets.getInt("right") : 0);
                            padding.put("bottom", edgeInsets.hasKey("bottom") ? edgeInsets.getInt("bottom") : 0);
                        }
                        final List<String> annotationIdentifyList = new ArrayList<>();
                        List<CtripMapMarkerModel> modelList = new ArrayList<>();
                        if (reactNativeArrayData != null && reactNativeArrayData.size() > 0) {
                            final List<CtripMapLatLng> ctripMapLatLngList = new ArrayList<>();
                            for (int i = 0; i < reactNativeArrayData.size(); i++) {
                                if (reactNativeArrayData.getType(i) == ReadableType.Map) {
                                    ReadableMap reactNativeData = reactNativeArrayData.getMap(i);
                                    if (reactNativeData != null) {
                                        ReadableMap ext = null;
                                        if (reactNativeData.hasKey("extensions")) {
                                            ext = reactNativeData.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeArrayData.getMap(i), Annotation.class);

                                        if (null != annotation) {
                                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                            // An annotation with latitude or longitude exactly -1
                                            // gets no coordinate, model-list entry, record or
                                            // extensions entry.
                                            if (annotation.getCoordinate().getLatitude() == -1 || annotation.getCoordinate().getLongitude() == -1) {

                                            } else {
                                                mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                                mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                                ctripMapMarkerModel.mCoordinate = mapLatLng;
                                                // An identify already in markers is not added again,
                                                // and its record and extensions are not refreshed.
                                                // Sending the same list twice therefore passes each
                                                // annotation to addMarkers only once.
                                                if(null == markers.get(annotation.getIdentify())) {
                                                    annotationIdentifyList.add(annotation.getIdentify());
                                                    modelList.add(ctripMapMarkerModel);
                                                    JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                                    addAnnotationRecords(annotation.getIdentify(), rData);
                                                    markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                                    if (ext != null) {
                                                        extensions.put(annotation.getIdentify(), ext);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            addMarkers(modelList, new OnMarkersHandleListener() {
                                @Override
                                public void onComplete(List<CMapMarker> markers1) {
                                    if (ASMUtils.getInterface("49172839971eab1ed7ead340139190ba", 1) != null) {
                                        ASMUtils.getInterface("49172839971eab1ed7ead340139190ba", 1).accessFunc(1, new Object[]{markers1}, this);
                                        return;
                                    }
                                    for (int i = 0; i < markers1.size(); i++) {
                                        mapMarkers.put(annotationIdentifyList.get(i), markers1.get(i));
                                    }
                                    // As in command 7, the padded fit covers every model in
                                    // markers, including models added by earlier commands.
                                    if (markers.size() >= 1) {
                                        for (Map.Entry<String, CtripMapMarkerModel> entry : markers.entrySet()) {
                                            ctripMapLatLngList.add(entry.getValue().mCoordinate);
                                        }
                                        zoomToSpanWithPadding(ctripMapLatLngList, padding, animated);
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    if (ASMUtils.getInterface("49172839971eab1ed7ead340139190ba", 2) != null) {
                                        ASMUtils.getInterface("49172839971eab1ed7ead340139190ba", 2).accessFunc(2, new Object[]{error}, this);
                                    }
                                }
                            });
                        }
                    }
                };
                if (hasMapLoaded) {
                    zentoWithPaddingExecutor.execute();
                } else {
                    registerExecutor(zentoWithPaddingExecutor);
                }
                break;
            }
            // Command 9 selects an annotation by identify. When mapMarkers has no marker for that
            // identify, it adds one first. The add mirrors command 4 but runs immediately, without
            // an executor.
            case 9: {
                ReadableMap reactNativeSeletedData = data.getMap(0);
                if (reactNativeSeletedData != null) {
                    ReadableMap ext = null;
                    if (reactNativeSeletedData.hasKey("extensions")) {
                        ext = reactNativeSeletedData.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeSeletedData, Annotation.class);

                    String identify = annotation.getIdentify();
                    // When the identify is empty, nothing is added or selected.
                    if (!TextUtils.isEmpty(identify)) {
                        CMapMarker marker = mapMarkers.get(identify);
                        if (marker == null) {
                            //选中时防止添加node
                            if (this.disableAddAnnotationWhileSelect) {
                                return;
                            }
                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                            mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                            ctripMapMarkerModel.mCoordinate = mapLatLng;
                            // 添加Marker
                            marker = addMarker(ctripMapMarkerModel);
                            JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeSeletedData);
                            addAnnotationRecords(annotation.getIdentify(), rData);

                            markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                            mapMarkers.put(annotation.getIdentify(), marker);
                            // 0纬度是不适合放置Marker的
                            if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                markerModels.add(ctripMapMarkerModel);
                            }
                            if (ext != null) {
                                extensions.put(identify, ext);
                            }
                        }
                        // The selected state is set both on the params model and on the marker,
                        // and the marker is then passed to onMarkerClick. Unlike command 34, this
                        // case does not set mCurrentSelectedMakerKey itself.
                        marker.getParamsModel().isSelected = true;
                        marker.updateSelectedStatus(true);
                        onMarkerClick(marker);
                    }
                }
                break;
            }
            // Command 10 removes every marker and annotation record. Bubbles are hidden while
            // mapMarkers still holds the markers, because once the collections are cleared below,
            // no reference to the markers is left here.
            case 10: {
                for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                    CMapMarker marker = entry.getValue();
                    if (marker != null) {
                        marker.hideBubble();
                    }
                }
                // The three collections are emptied before clearMarker and clearAnnotationRecords
                // run. The selected key is reset so that a later command 34 starts with no
                // previous selection.
                markers.clear();
                mapMarkers.clear();
                markerModels.clear();
                clearMarker();
                clearAnnotationRecords();
                mCurrentSelectedMakerKey = null;
                break;
            }
            // Command 11 opens a navigation dialog from data[0] to data[1], with options in
            // data[2]. Nothing is drawn on this map.
            case 11: {
                ReadableMap navigateStartPoint = data.getMap(0);
                ReadableMap navigateEndPoint = data.getMap(1);
                if (navigateStartPoint != null && navigateEndPoint != null) {
                    Annotation startPoint = ReactNativeJson.convertToPOJO(navigateStartPoint, Annotation.class);
                    Annotation endPoint = ReactNativeJson.convertToPOJO(navigateEndPoint, Annotation.class);
                    // Both annotations and both of their coordinates must be non-null; otherwise
                    // the command does nothing.
                    if (startPoint != null && endPoint != null && startPoint.getCoordinate() != null && endPoint.getCoordinate() != null) {
                        double startPointLat = startPoint.getCoordinate().getLatitude();
                        double startPointLon = startPoint.getCoordinate().getLongitude();
                        double endPointLat = endPoint.getCoordinate().getLatitude();
                        double endPointLon = endPoint.getCoordinate().getLongitude();
                        // The coordinate type comes from the start point only; the end point's geo
                        // type is never read. BD09 maps to BAIDU, WGS84 to GPS, and GCJ02 or any
                        // other value to COMMON.
                        CtripLatLng.CTLatLngType ctLatLngType = CtripLatLng.CTLatLngType.COMMON;
                        GeoType geoType = startPoint.getCoordinate().getGeoType();
                        switch (geoType) {
                            case BD09: {
                                ctLatLngType = CtripLatLng.CTLatLngType.BAIDU;
                                break;
                            }
                            case GCJ02: {
                                ctLatLngType = CtripLatLng.CTLatLngType.COMMON;
                                break;
                            }
                            case WGS84: {
                                ctLatLngType = CtripLatLng.CTLatLngType.GPS;
                                break;
                            }
                            default: {
                                ctLatLngType = CtripLatLng.CTLatLngType.COMMON;
                                break;
                            }
                        }
                        // An empty or missing title falls back to a fixed start label or end
                        // label.
                        String startTitle = TextUtils.isEmpty(startPoint.getTitle()) ? "起点" : startPoint.getTitle();
                        String endTitle = TextUtils.isEmpty(endPoint.getTitle()) ? "终点" : endPoint.getTitle();
                        ReadableMap mapOptions = data.getMap(2);
                        String navigateMode = null;
                        boolean navigateFromUserLocation = false;
                        if (mapOptions != null) {
                            if (mapOptions.hasKey("navigateMode")) {
                                navigateMode = mapOptions.getString("navigateMode");
                            }
                            // A coordinateType option overrides the type taken from the start
                            // point, compared without regard to case. An unrecognised string, such
                            // as mercator, keeps the type derived above.
                            if (mapOptions.hasKey("coordinateType")) {
                                String coordinateType = mapOptions.getString("coordinateType");
                                if (!StringUtil.isEmpty(coordinateType)) {
                                    if ("gcj02".equalsIgnoreCase(coordinateType)) {
                                        ctLatLngType = CtripLatLng.CTLatLngType.COMMON;
                                    } else if ("wgs84".equalsIgnoreCase(coordinateType)) {
                                        ctLatLngType = CtripLatLng.CTLatLngType.GPS;
                                    } else if ("bd09".equalsIgnoreCase(coordinateType)) {
                                        ctLatLngType = CtripLatLng.CTLatLngType.BAIDU;
                                    }
                                }
                            }
                            // Only the string YES, in any case, turns this flag on. The string
                            // true, or an absent key, leaves it false.
                            if (mapOptions.hasKey("navigateFromUserLocation")) {
                                navigateFromUserLocation = "YES".equalsIgnoreCase(mapOptions.getString("navigateFromUserLocation"));
                            }
                        }

                        MapNavigationModel model = new
                            MapNavigationModel(startPointLat,
                            startPointLon, startTitle, endPointLat,
                            endPointLon, endTitle,
                            MapNavigationModel.BusinessType.NORMAL_TYPE,
                            ctLatLngType,navigateMode);
                        model.setNavigateFromUserLocation(navigateFromUserLocation);
                        // The model goes to popMapNavigationDialogV2 with null as the second
                        // argument. This view gets no result back.
                        MapNavigationUtil.getInstance(mContext).popMapNavigationDialogV2(model, null);
                    }
                }
                break;
            }
            // Command 12 only calls clearRouter and reads no arguments.
            case 12: {
                clearRouter();
                break;
            }
            // Command 13 plans a route as command 1 does, but it also keeps each point's geo type.
            // It reads color, width and a clear-previous-route flag at data[3] to data[5] into the
            // router model. clearRouter still runs first, whatever value that flag has.
            case 13: {
                clearRouter();
                // 地图上执行路径规划
                ReadableMap rStartPoint = data.getMap(0);
                ReadableMap rEndPoint = data.getMap(1);
                CtripMapLatLng mapLatLngStart = new CtripMapLatLng();
                CtripMapLatLng mapLatLngEnd = new CtripMapLatLng();
                if (rStartPoint != null && rEndPoint != null) {
                    Annotation startPoint = ReactNativeJson.convertToPOJO(rStartPoint, Annotation.class);
                    Annotation endPoint = ReactNativeJson.convertToPOJO(rEndPoint, Annotation.class);
                    if (startPoint != null && endPoint != null) {
                        double startPointLat = startPoint.getCoordinate().getLatitude();
                        double startPointLon = startPoint.getCoordinate().getLongitude();
                        double endPointLat = endPoint.getCoordinate().getLatitude();
                        double endPointLon = endPoint.getCoordinate().getLongitude();
                        mapLatLngStart.setLatLng(startPointLat, startPointLon);
                        mapLatLngStart.setCoordinateType(startPoint.getCoordinate().getGeoType());
                        mapLatLngEnd.setLatLng(endPointLat, endPointLon);
                        mapLatLngEnd.setCoordinateType(endPoint.getCoordinate().getGeoType());
                    }
                }

                // 路线规划类型
                int type1 = data.getInt(2);
                CtripMapRouterModel ctripMapRouterModel = new CtripMapRouterModel();
                ctripMapRouterModel.mRouterType = type1 == 1 ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
                ctripMapRouterModel.mStartLatLng = mapLatLngStart;
                ctripMapRouterModel.mEndLatLng = mapLatLngEnd;
                int lineColor = data.getInt(3);
                int lineWidth = data.getInt(4);
                // These three values are read even when the points could not be converted, so data
                // must always hold all six positions for this command.
                boolean clearPreRoute = data.getBoolean(5);
                ctripMapRouterModel.color = lineColor;
                ctripMapRouterModel.width = lineWidth;
                ctripMapRouterModel.clearPreRoute = clearPreRoute;
                //RN的数据源，便于按照要求绘制小蓝点
                ctripMapRouterModel.isFromCRN = true;
                ctripMapRouterModel.isShowDirection = useDirectionModeForNav;
                ctripMapRouterModel.supportTraffic = useDirectionModeWithTrafficForNav;
                searchRoute(ctripMapRouterModel);
                break;
            }

            // Command 14 draws one polyline. The coordinate list is in data[0] and a default
            // coordinate type in data[1]. Color, width, the dashed flag and the display-priority
            // flag are at indexes 2 to 5.
            case 14: {
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("3996907e722d76435c6824bf80bede63", 1) != null) {
                            ASMUtils.getInterface("3996907e722d76435c6824bf80bede63", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int width = data.getInt(3);
                        boolean dotted = data.getBoolean(4);
                        boolean displayPriority = data.getBoolean(5);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        // An empty list still draws a Line with no points set.
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    // A point needs lat and either lon or lng; other points are
                                    // skipped. lon wins when both are present. For example, {lat:
                                    // 31.2, lon: 121.4, lng: 0} uses 121.4, and {lat: 31.2} alone
                                    // is dropped.
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        // A point's own type key takes precedence over the
                                        // list-wide type in data[1]. Matching ignores case. A
                                        // value that is none of WGS84, GCJ02 or BD09 leaves the
                                        // type unset on that point, but the point is still added.
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        line.setWidth(width);
                        line.setLineColor(lineColor);
                        line.setDash(dotted);
                        // The single line is wrapped in a singleton list so the same draw method
                        // serves both this command and the batch draw of command 53.
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor);
                }

                break;
            }
            // Command 15 centers the map on data[0]'s coordinate, with the zoom level from data[1]
            // and the animation flag from data[2]. Nothing happens when the map, its converted
            // annotation or its coordinate is null.
            case 15: {
                ReadableMap centerCoordinate = data.getMap(0);
                double zoomLevel = data.getDouble(1);
                boolean animated = data.getBoolean(2);
                if (centerCoordinate != null) {
                    Annotation annotation = ReactNativeJson.convertToPOJO(centerCoordinate, Annotation.class);
                    if (annotation != null) {
                        Coordinate coordinate = annotation.getCoordinate();
                        if (coordinate != null) {
                            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
                            ctripMapLatLng.setLatitude(coordinate.getLatitude());
                            ctripMapLatLng.setLongitude(coordinate.getLongitude());
                            ctripMapLatLng.setCoordinateType(coordinate.getGeoType());
                            setMapCenterWithZoomLevel(ctripMapLatLng, zoomLevel, animated);
                        }
                    }
                }
                break;
            }
            // Command 16 centers the map without a zoom level. data[0] is read as a plain lat/lon
            // pair.
            case 16: {
                ReadableMap centerCoordinate = data.getMap(0);
                boolean animated = data.getBoolean(1);
                SimpleCoordinate coordinate = ReactNativeJson.convertToPOJO(centerCoordinate, SimpleCoordinate.class);
                if (coordinate != null) {
                    CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
                    ctripMapLatLng.setLatitude(coordinate.getLat());
                    ctripMapLatLng.setLongitude(coordinate.getLon());
                    // SetMapCenter默认是GCJ02
                    ctripMapLatLng.setCoordinateType(GeoType.GCJ02);
                    // The coordinate type is always GCJ02, whatever the caller sends. -1 is passed
                    // in place of a zoom level.
                    setMapCenterWithZoomLevel(ctripMapLatLng, -1, animated);
                }
                break;
            }
            // Command 17 clears polylines and then polygons, and takes no arguments.
            case 17: {
                clearAllPolyLineForProxyView();
                clearPolygons();
                break;
            }
            // Command 18 calls refreshUserLocation and reads no arguments.
            case 18: {
                refreshUserLocation();
                break;
            }
            // Command 19 shows the user location when data[0] is true and removes it when data[0]
            // is false.
            case 19: {
                boolean toggleLocation = data.getBoolean(0);
                if (toggleLocation) {
                    showUserLocation();
                } else {
                    removeUserLocation();
                }
                break;
            }
            // Command 20 moves the camera to a region given as a center and span in data[0],
            // animated when data[1] is true.
            case 20: {
                OnMapLoadedExecutor regionExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("78ea97545ff870c4d3dfd59867c74ed6", 1) != null) {
                            ASMUtils.getInterface("78ea97545ff870c4d3dfd59867c74ed6", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap regionData = data.getMap(0);
                        boolean animated = data.getBoolean(1);
                        List<CtripMapLatLng> regionBounds = new ArrayList<>();
                        // lat, lon or lng, latDelta, lonDelta or lngDelta, and type must all be
                        // present. If any is missing, regionBounds stays empty and animateToRegion
                        // is still called with the empty list.
                        if (regionData != null && regionData.hasKey("lat") && (regionData.hasKey("lon") || regionData.hasKey("lng"))
                            && regionData.hasKey("latDelta") && (regionData.hasKey("lonDelta") || regionData.hasKey("lngDelta"))
                            && regionData.hasKey("type")) {
                            double centerLat = regionData.getDouble("lat");
                            double centerLon;
                            if (regionData.hasKey("lon")) {
                                centerLon = regionData.getDouble("lon");
                            } else {
                                centerLon = regionData.getDouble("lng");
                            }
                            double latDelta = regionData.getDouble("latDelta");
                            double lonDelta;
                            if (regionData.hasKey("lonDelta")) {
                                lonDelta = regionData.getDouble("lonDelta");
                            } else {
                                lonDelta = regionData.getDouble("lngDelta");
                            }
                            // WGS84 and BD09, in any case, select those types. GCJ02 and any
                            // unrecognised string keep the default GCJ02.
                            GeoType geoType = GeoType.GCJ02;
                            if ("WGS84".equalsIgnoreCase(regionData.getString("type"))) {
                                geoType = GeoType.WGS84;
                            } else if (!"GCJ02".equalsIgnoreCase(regionData.getString("type"))
                                && "BD09".equalsIgnoreCase(regionData.getString("type"))) {
                                geoType = GeoType.BD09;
                            }
                            // 由中心点和跨度计算区域的两个对角点
                            CtripMapLatLng northEast = new CtripMapLatLng();
                            // Each delta is taken as an absolute value and applied in full on both
                            // sides, so it works as a half-width. For example, center 31.2, 121.5
                            // with latDelta 0.1 and lonDelta -0.2 gives north-east 31.3, 121.7 and
                            // south-west 31.1, 121.3.
                            northEast.setLatLng(Math.abs(latDelta) + centerLat, centerLon + Math.abs(lonDelta));
                            northEast.setCoordinateType(geoType);
                            CtripMapLatLng southWest = new CtripMapLatLng();
                            southWest.setLatLng(centerLat - Math.abs(latDelta), centerLon - Math.abs(lonDelta));
                            southWest.setCoordinateType(geoType);
                            regionBounds.add(northEast);
                            regionBounds.add(southWest);
                        }
                        animateToRegion(regionBounds, animated);
                    }
                };
                if (hasMapLoaded) {
                    regionExecutor.execute();
                } else {
                    registerExecutor(regionExecutor);
                }
                break;
            }
            // Command 21 turns the custom map style on, and command 22 turns it off.
            case 21: {
                enableMapCustomStyle(true);
                break;
            }
            case 22: {
                enableMapCustomStyle(false);
                break;
            }
            // Command 23 adds a marker that becomes the movable marker: it is flagged persisted
            // and passed to setMovableMarker. Unlike command 4, this command writes no annotation
            // record. Command 24 removes the movable marker again.
            case 23: {
                OnMapLoadedExecutor onMapLoadedExecutorForUpdateAnnotation = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("1dbe845f3c1f0eb5ca641c9f6729cd69", 1) != null) {
                            ASMUtils.getInterface("1dbe845f3c1f0eb5ca641c9f6729cd69", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap reactNativeData = data.getMap(0);
                        if (reactNativeData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                            ReadableMap ext = null;
                            if (reactNativeData.hasKey("extensions")) {
                                ext = reactNativeData.getMap("extensions");
                            }
                            if (annotation != null) {
                                CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);

                                CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                ctripMapMarkerModel.mCoordinate = mapLatLng;

                                CMapMarker addedMarker = addMarker(ctripMapMarkerModel);
                                // 记录沿路径运动的点
                                addedMarker.persisted = true;
                                // persisted is set before setMovableMarker is called, and both
                                // happen before the maps are written.
                                setMovableMarker(addedMarker);
                                markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                mapMarkers.put(annotation.getIdentify(), addedMarker);
                                if (ext != null) {
                                    extensions.put(annotation.getIdentify(), ext);
                                }

                                // 0纬度是不适合放置Marker的
                                if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                    markerModels.add(ctripMapMarkerModel);
                                }
                            }
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutorForUpdateAnnotation.execute();
                } else {
                    registerExecutor(onMapLoadedExecutorForUpdateAnnotation);
                }
                break;
            }
            // Command 24 removes the marker returned by getMovableMarker from the map. When
            // findKeyByMarker finds a non-empty identify for that marker, the identify is dropped
            // from mapMarkers and from markers. With no movable marker, nothing is removed.
            case 24: {
                OnMapLoadedExecutor destroyExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("cf001cef06521d05a67da7f1c4532a39", 1) != null) {
                            ASMUtils.getInterface("cf001cef06521d05a67da7f1c4532a39", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        CMapMarker movableMarker = getMovableMarker();
                        if (movableMarker != null) {
                            removeMarker(movableMarker);
                            if (!TextUtils.isEmpty(findKeyByMarker(CRNMapView.this, movableMarker))) {
                                if (mapMarkers.containsKey(findKeyByMarker(CRNMapView.this, movableMarker))) {
                                    mapMarkers.remove(findKeyByMarker(CRNMapView.this, movableMarker));
                                }
                                if (markers.containsKey(findKeyByMarker(CRNMapView.this, movableMarker))) {
                                    markers.remove(findKeyByMarker(CRNMapView.this, movableMarker));
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    destroyExecutor.execute();
                } else {
                    registerExecutor(destroyExecutor);
                }
            }
            // This break sits after the closing brace of the case block but still ends command 24.
            break;
            // Command 26 adds the annotation only when its type is non-null, then centers the map
            // on its coordinate either way. For example, an annotation with no type only moves the
            // center.
            case 26:{
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("347d7006ee0c977829c288d6c195fcff", 1) != null) {
                            ASMUtils.getInterface("347d7006ee0c977829c288d6c195fcff", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap reactNativeData = data.getMap(0);
                        boolean reuseAnnotation = data.getBoolean(1);
                        if (reactNativeData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                            ReadableMap ext = null;
                            if (reactNativeData.hasKey("extensions")) {
                                ext = reactNativeData.getMap("extensions");
                            }
                            if (annotation != null) {
                                CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                if (annotation.getType() != null) {
                                    CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                    ctripMapMarkerModel.mCoordinate = mapLatLng;
                                    CMapMarker addedMarker = addMarker(ctripMapMarkerModel);
                                    JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                    addAnnotationRecords(annotation.getIdentify(), rData);
                                    markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                    mapMarkers.put(annotation.getIdentify(), addedMarker);
                                    if (ext != null) {
                                        extensions.put(annotation.getIdentify(), ext);
                                    }

                                    // 0纬度是不适合放置Marker的
                                    if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                        markerModels.add(ctripMapMarkerModel);
                                    }
                                }

                                setMapCenter(mapLatLng);
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
            }
                break;
            // Command 27 shows bubbles for a list of annotations. Every known marker's bubble is
            // hidden first. Then each entry that has an identify key and a non-empty identify is
            // matched to an existing marker through findMarkerForModel, not by looking up the
            // identify.
            case 27:{
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("50205d2266abb825f48b722b80565c10", 1) != null) {
                            ASMUtils.getInterface("50205d2266abb825f48b722b80565c10", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        // 去掉上次泡泡
                        for(Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()){
                            CMapMarker value = entry.getValue();
                            if(value != null) value.hideBubble();
                        }

                        ReadableArray dataList = data.getArray(0);
                        if (dataList != null) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.getType(i) == ReadableType.Map) {
                                    ReadableMap reactNativeData = dataList.getMap(i);
                                    if (reactNativeData != null) {
                                        Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                                        CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                        CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                        mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                        mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                        ctripMapMarkerModel.mCoordinate = mapLatLng;
                                        if (reactNativeData.hasKey("identify") && !TextUtils.isEmpty(annotation.getIdentify())) {
                                            CMapMarker mapMarkerExist = findMarkerForModel(CRNMapView.this, ctripMapMarkerModel);
                                            // The key is looked up before the null test. It is
                                            // used only when a marker was found, to store the
                                            // marker that showBubble returns.
                                            String findKey = findKeyByMarker(CRNMapView.this, mapMarkerExist);
                                            if (mapMarkerExist != null) {
                                                CMapMarker mapMarker = showBubble(mapMarkerExist, ctripMapMarkerModel);
                                                JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                                addAnnotationRecords(annotation.getIdentify(), rData);
                                                mapMarkers.put(findKey, mapMarker);
                                                // Only the shadow receives identifyForCRN here;
                                                // unlike command 2, there is no fallback to the
                                                // bubble. This command does not update
                                                // markShowedBubbleKey.
                                                if (mapMarker.mCMapMarkerShadow != null) {
                                                    mapMarker.mCMapMarkerShadow.identifyForCRN = annotation.getIdentify();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                };

                if(hasMapLoaded) {
                    executor.execute();
                } else{
                    registerExecutor(executor);
                }
                break;
            }
            // Command 28 removes one annotation by identify: its marker from the map, its record,
            // and its entries in mapMarkers and markers. An empty identify is ignored.
            case 28: {
                OnMapLoadedExecutor removeExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("7ea1ad26c6ee586874f648d2e606842e", 1) != null) {
                            ASMUtils.getInterface("7ea1ad26c6ee586874f648d2e606842e", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap reactNativeData = data.getMap(0);
                        if (reactNativeData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                            if (annotation != null) {
                                if (!TextUtils.isEmpty(annotation.getIdentify())) {
                                    removeMarker(mapMarkers.get(annotation.getIdentify()));
                                    removeAnnotationRecords(annotation.getIdentify());
                                    if (mapMarkers.containsKey(annotation.getIdentify())) {
                                        mapMarkers.remove(annotation.getIdentify());
                                    }
                                    if (markers.containsKey(annotation.getIdentify())) {
                                        markers.remove(annotation.getIdentify());
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    removeExecutor.execute();
                } else {
                    registerExecutor(removeExecutor);
                }
                break;
            }
            // Command 29 unselects the marker for the given identify. Whenever that marker exists,
            // it also clears mCurrentSelectedMakerKey, whether or not it was the identify recorded
            // there. An unknown identify changes nothing.
            case 29: {
                OnMapLoadedExecutor disSelectExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("1987cf3c01e234e5a50f20a3a05b043e", 1) != null) {
                            ASMUtils.getInterface("1987cf3c01e234e5a50f20a3a05b043e", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap reactNativeDisSelectData = data.getMap(0);
                        if (reactNativeDisSelectData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeDisSelectData, Annotation.class);
                            if (annotation != null) {
                                if (!TextUtils.isEmpty(annotation.getIdentify())) {
                                    CMapMarker marker = mapMarkers.get(annotation.getIdentify());
                                    if (null != marker) {
                                        marker.updateSelectedStatus(false);
                                        mCurrentSelectedMakerKey = null;
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    disSelectExecutor.execute();
                } else {
                    registerExecutor(disSelectExecutor);
                }
                break;
            }

            // Command 30 fits all annotations into the view, passing data[0] straight through.
            case 30: {
                boolean reuseZoomReues = data.getBoolean(0);
                zoomAllAnnotationsToFitMap(reuseZoomReues);
                break;
            }
            // Command 31 draws an arc between two annotations, with color, width, the dashed flag
            // and a flag for clearing older lines at data[2] to data[5]. Each end point keeps its
            // own geo type.
            case 31: {
                final OnMapLoadedExecutor onMapLoadedExecutor1 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("7f3baa47cbd9461394fe5bb9aaad6d95", 1) != null) {
                            ASMUtils.getInterface("7f3baa47cbd9461394fe5bb9aaad6d95", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap arcStartPoint = data.getMap(0);
                        ReadableMap arcEndPoint = data.getMap(1);
                        int lineColor = data.getInt(2);
                        int width = data.getInt(3);
                        boolean isDottedLine = data.getBoolean(4);
                        boolean clearOldLines = data.getBoolean(5);
                        if (arcStartPoint != null && arcEndPoint != null) {
                            Annotation arcStart = ReactNativeJson.convertToPOJO(arcStartPoint, Annotation.class);
                            Annotation arcEnd = ReactNativeJson.convertToPOJO(arcEndPoint, Annotation.class);
                            CtripMapLatLng ctripMapLatLngStart = new CtripMapLatLng();
                            CtripMapLatLng ctripMapLatLngEnd = new CtripMapLatLng();
                            double arcStartLat = arcStart.getCoordinate().getLatitude();
                            double arcStartLon = arcStart.getCoordinate().getLongitude();
                            double arcEndLat = arcEnd.getCoordinate().getLatitude();
                            double arcEndLon = arcEnd.getCoordinate().getLongitude();
                            ctripMapLatLngStart.setLatLng(arcStartLat, arcStartLon);
                            ctripMapLatLngStart.setCoordinateType(arcStart.getCoordinate().getGeoType());
                            ctripMapLatLngEnd.setLatLng(arcEndLat, arcEndLon);
                            ctripMapLatLngEnd.setCoordinateType(arcEnd.getCoordinate().getGeoType());
                            drawArcLine(ctripMapLatLngStart, ctripMapLatLngEnd, lineColor, width, isDottedLine, clearOldLines);
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor1.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor1);
                }
                break;
            }
            // Command 32 draws an arc with a middle annotation, which is turned into a marker
            // model. needMiddlePoint at data[3] is passed through unchanged. The style values are
            // at data[4] to data[7].
            case 32: {
                final OnMapLoadedExecutor onMapLoadedExecutor2 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("ba69b0a5e9ecf6d60ee300d5e6ae2582", 1) != null) {
                            ASMUtils.getInterface("ba69b0a5e9ecf6d60ee300d5e6ae2582", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap arcStartPoint = data.getMap(0);
                        ReadableMap arcEndPoint = data.getMap(1);
                        ReadableMap middlePoint = data.getMap(2);
                        boolean needMiddlePoint = data.getBoolean(3);
                        int lineColor = data.getInt(4);
                        int width = data.getInt(5);
                        boolean isDottedLine = data.getBoolean(6);
                        boolean clearOldLines = data.getBoolean(7);
                        if (arcStartPoint != null && arcEndPoint != null && middlePoint != null) {
                            Annotation arcStart = ReactNativeJson.convertToPOJO(arcStartPoint, Annotation.class);
                            Annotation arcEnd = ReactNativeJson.convertToPOJO(arcEndPoint, Annotation.class);
                            Annotation ctripMapLine = ReactNativeJson.convertToPOJO(middlePoint, Annotation.class);
                            CtripMapLatLng ctripMapLatLngStart = new CtripMapLatLng();
                            CtripMapLatLng ctripMapLatLngEnd = new CtripMapLatLng();
                            double arcStartLat = arcStart.getCoordinate().getLatitude();
                            double arcStartLon = arcStart.getCoordinate().getLongitude();
                            double arcEndLat = arcEnd.getCoordinate().getLatitude();
                            double arcEndLon = arcEnd.getCoordinate().getLongitude();
                            ctripMapLatLngStart.setLatLng(arcStartLat, arcStartLon);
                            ctripMapLatLngStart.setCoordinateType(arcStart.getCoordinate().getGeoType());
                            ctripMapLatLngEnd.setLatLng(arcEndLat, arcEndLon);
                            ctripMapLatLngEnd.setCoordinateType(arcEnd.getCoordinate().getGeoType());
                            // The arc is drawn only when all three maps are present and the middle
                            // annotation converts to a non-null object.
                            if (ctripMapLine != null) {
                                CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(ctripMapLine);
                                drawArcLineWithMiddleMarker(ctripMapLatLngStart, ctripMapLatLngEnd,
                                    ctripMapMarkerModel, needMiddlePoint, lineColor,
                                    width, isDottedLine, clearOldLines);
                            }
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor2.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor2);
                }
                break;
            }
            // Command 33 switches the map type to data[0]. The switch is posted through
            // ThreadUtils.runOnUiThread, so doJob may return before the switch happens. mapType is
            // final so the Runnable can read it.
            case 33: {
                final int mapType = data.getInt(0);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("de90d89531553cee15c7921ea124f786", 1) != null) {
                            ASMUtils.getInterface("de90d89531553cee15c7921ea124f786", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        switchMap(mapType);
                    }
                });
                break;
            }
            // Command 34 selects one marker exclusively. When needed, it adds the marker as
            // command 9 does. It then marks the marker selected, unselects the previously recorded
            // marker when that is another one, and records the new identify. Unlike command 9, it
            // does not set isSelected on the params model and does not call onMarkerClick.
            case 34: {
                ReadableMap reactNativeSeletedData = data.getMap(0);
                if (reactNativeSeletedData != null) {
                    ReadableMap ext = null;
                    if (reactNativeSeletedData.hasKey("extensions")) {
                        ext = reactNativeSeletedData.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeSeletedData, Annotation.class);

                    String identify = annotation.getIdentify();
                    if (!TextUtils.isEmpty(identify)) {
                        CMapMarker marker = mapMarkers.get(identify);
                        if (marker == null) {
                            //选中时防止添加node
                            if (this.disableAddAnnotationWhileSelect) {
                                return;
                            }
                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                            mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                            ctripMapMarkerModel.mCoordinate = mapLatLng;
                            // 添加Marker
                            marker = addMarker(ctripMapMarkerModel);
                            JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeSeletedData);
                            addAnnotationRecords(annotation.getIdentify(), rData);

                            markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                            mapMarkers.put(annotation.getIdentify(), marker);
                            // 0纬度是不适合放置Marker的
                            if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                markerModels.add(ctripMapMarkerModel);
                            }
                            if (ext != null) {
                                extensions.put(identify, ext);
                            }
                        }
                        marker.updateSelectedStatus(true);
                        // 如果当前有选中，且选中点不是气泡，将上次选中点置为未选中
                        String currentSelectedKey = this.mCurrentSelectedMakerKey;
                        // The previous selection is unselected only when it still has a marker, is
                        // not the new marker and the new marker is not a bubble. For example, with A
                        // current, selecting plain marker B unselects A, while selecting a bubble
                        // or A again leaves A selected.
                        if (currentSelectedKey != null) {
                            CMapMarker lastSelectedMarker = mapMarkers.get(currentSelectedKey);
                            if (lastSelectedMarker != null && lastSelectedMarker != marker && !marker.isBubble) {
                                lastSelectedMarker.updateSelectedStatus(false);
                            }
                        }
                        // The recorded key comes from findIdentifyByMarker, not from the
                        // annotation. When that call returns null, the old key stays.
                        String selectedKey = findIdentifyByMarker(marker);
                        if (selectedKey != null) {
                            this.mCurrentSelectedMakerKey = selectedKey;
                        }
                    }
                }
                break;
            }
            // Command 35 fits all annotations together with the user location, passing data[0]
            // through.
            case 35:{
                zoomAllAnnotationsIncludeLocationToFitMap(data.getBoolean(0));
                break;
            }
            // Command 36 removes a list of annotations. For each map entry with a non-empty
            // identify, it removes the marker from the map, the record, and the entries in
            // mapMarkers and markers, one annotation at a time.
            case 36: {
                OnMapLoadedExecutor removeAnnotationsExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("1716aa9b5c655c824be184af4efcf053", 1) != null) {
                            ASMUtils.getInterface("1716aa9b5c655c824be184af4efcf053", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray reactNativeArrayData = data.getArray(0);
                        if (reactNativeArrayData != null && reactNativeArrayData.size() > 0) {
                            for (int i = 0; i < reactNativeArrayData.size(); i++) {
                                if (reactNativeArrayData.getType(i) == ReadableType.Map && reactNativeArrayData.getMap(i) != null) {
                                    Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeArrayData.getMap(i), Annotation.class);
                                    if (annotation != null && !TextUtils.isEmpty(annotation.getIdentify())) {
                                        removeMarker(mapMarkers.get(annotation.getIdentify()));
                                        removeAnnotationRecords(annotation.getIdentify());
                                        // Removing an absent key from a ConcurrentHashMap only
                                        // returns null, so an unknown identify leaves both maps
                                        // unchanged.
                                        mapMarkers.remove(annotation.getIdentify());
                                        markers.remove(annotation.getIdentify());
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    removeAnnotationsExecutor.execute();
                } else {
                    registerExecutor(removeAnnotationsExecutor);
                }
                break;
            }
            // Command 37 draws a polygon from a coordinate list. Stroke color, stroke width and
            // fill color are at data[2] to data[4], and the dashed flag is at data[6].
            case 37: {
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("944c3a0d5e6916c09655594ce6600332", 1) != null) {
                            ASMUtils.getInterface("944c3a0d5e6916c09655594ce6600332", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int strokeWidth = data.getInt(3);
                        int fillColor = data.getInt(4);
                        boolean dotted = data.getBoolean(6);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList != null && nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap != null && coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        // A point's type is taken from type, then from
                                        // coordinatetype, then from the list-wide data[1]. For
                                        // example, a point with coordinatetype BD09 and data[1]
                                        // set to GCJ02 becomes BD09.
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else if (coordinateMap.hasKey("coordinatetype")) {
                                            readableCoordinateType = coordinateMap.getString("coordinatetype");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        // At least two accepted points are needed; with one point or none, nothing
                        // is drawn.
                        if (modelList.size() > 1) {
                            drawPolygon(modelList, lineColor, strokeWidth, fillColor, dotted);
                        }
                    }
                };
                if (hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 38 calls onResume directly.
            case 38:{
                onResume();
                break;
            }
            // Command 39 applies a custom style from the JSON string in data[0]; an empty string
            // is ignored.
            case 39: {
                String styleJson = data.getString(0);
                if (!StringUtil.isEmpty(styleJson)) {
                    setCustomMapStyle(styleJson);
                }
                break;
            }
            // Command 40 draws a polyline with color from data[2] and display priority from
            // data[3]. It then passes the same point list to registerPolylineAnimationPoints.
            // Commands 41 and 42 call startPolylineAnimation and stopPolylineAnimation.
            case 40: {
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("dbecfe7227ed2a036d1294c428a83c2a", 1) != null) {
                            ASMUtils.getInterface("dbecfe7227ed2a036d1294c428a83c2a", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        boolean displayPriority = data.getBoolean(3);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        // Width 3 and a solid line are fixed for this command; the caller sends no
                        // width or dash value.
                        line.setWidth(3);
                        line.setLineColor(lineColor);
                        line.setDash(false);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                        registerPolylineAnimationPoints(modelList);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 41 calls startPolylineAnimation with the repeat flag from data[0], through
            // the same executor gate as the draw commands.
            case 41: {
                OnMapLoadedExecutor startAnimationExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("0969d4bed6d7c36a5f27be44496f4701", 1) != null) {
                            ASMUtils.getInterface("0969d4bed6d7c36a5f27be44496f4701", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        boolean repeat = data.getBoolean(0);
                        startPolylineAnimation(repeat);
                    }
                };
                if (hasMapLoaded) {
                    startAnimationExecutor.execute();
                } else {
                    registerExecutor(startAnimationExecutor);
                }
                break;
            }
            // Command 42 calls stopPolylineAnimation through the same executor gate and reads no
            // arguments.
            case 42: {
                OnMapLoadedExecutor stopAnimationExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("b84253b5252a711972bf992c998a4954", 1) != null) {
                            ASMUtils.getInterface("b84253b5252a711972bf992c998a4954", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        stopPolylineAnimation();
                    }
                };
                if (hasMapLoaded) {
                    stopAnimationExecutor.execute();
                } else {
                    registerExecutor(stopAnimationExecutor);
                }
                break;
            }
            // Command 43 works like command 14, and also sets the identify from data[6] on the
            // line. Command 45 passes such an identify to removeLineByIdentify.
            case 43:{
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("59b9d9539e0c0406719b19cef1693cc0", 1) != null) {
                            ASMUtils.getInterface("59b9d9539e0c0406719b19cef1693cc0", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int width = data.getInt(3);
                        boolean dotted = data.getBoolean(4);
                        boolean displayPriority = data.getBoolean(5);
                        String identify = data.getString(6);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        // The identify is set before drawing, so the drawn line can later be
                        // matched by the identify that command 45 sends.
                        line.setIdentify(identify);
                        line.setWidth(width);
                        line.setLineColor(lineColor);
                        line.setDash(dotted);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 44 works like command 40, and also sets the identify from data[4] on the
            // line; the points are still registered for animation.
            case 44:{
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("ee760f7bfedfbdd2cf7ed97b7b69844b", 1) != null) {
                            ASMUtils.getInterface("ee760f7bfedfbdd2cf7ed97b7b69844b", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        boolean displayPriority = data.getBoolean(3);
                        String identify = data.getString(4);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        line.setIdentify(identify);
                        line.setWidth(3);
                        line.setLineColor(lineColor);
                        line.setDash(false);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                        registerPolylineAnimationPoints(modelList);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 45 removes the line whose identify is in data[0].
            case 45: {
                String deleteIdentify = data.getString(0);
                removeLineByIdentify(deleteIdentify);
                break;
            }
            // Command 46 works like command 43, and also sets a priority read from data[7] on the
            // line.
            case 46:{
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("da882576d1bfc69ce91af5c85a355c55", 1) != null) {
                            ASMUtils.getInterface("da882576d1bfc69ce91af5c85a355c55", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int width = data.getInt(3);
                        boolean dotted = data.getBoolean(4);
                        boolean displayPriority = data.getBoolean(5);
                        String identify = data.getString(6);
                        int priority = data.getInt(7);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        line.setIdentify(identify);
                        line.setPriority(priority);
                        line.setWidth(width);
                        line.setLineColor(lineColor);
                        line.setDash(dotted);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 47 works like command 44, and also sets a priority from data[5]. The line
            // stays solid with width 3, and its points are registered for animation.
            case 47:{
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("a00352d9f4651c72915137fecc6c24e9", 1) != null) {
                            ASMUtils.getInterface("a00352d9f4651c72915137fecc6c24e9", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        boolean displayPriority = data.getBoolean(3);
                        String identify = data.getString(4);
                        int priority = data.getInt(5);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        line.setIdentify(identify);
                        line.setPriority(priority);
                        line.setWidth(3);
                        line.setLineColor(lineColor);
                        line.setDash(false);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                        registerPolylineAnimationPoints(modelList);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 49 works like command 37, but passes the identify from data[7] to
            // drawPolygonWithIdentify. Command 50 clears a polygon by such an identify.
            case 49: {
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("68a3c34909046cfa85b52ce3c9ccf4d5", 1) != null) {
                            ASMUtils.getInterface("68a3c34909046cfa85b52ce3c9ccf4d5", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int strokeWidth = data.getInt(3);
                        int fillColor = data.getInt(4);
                        boolean dotted = data.getBoolean(6);
                        String identify = data.getString(7);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList != null && nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap != null && coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else if (coordinateMap.hasKey("coordinatetype")) {
                                            readableCoordinateType = coordinateMap.getString("coordinatetype");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        // As in command 37, fewer than two accepted points means no polygon is
                        // drawn.
                        if (modelList.size() > 1) {
                            drawPolygonWithIdentify(identify, modelList, lineColor, strokeWidth, fillColor, dotted);
                        }
                    }
                };
                if (hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 50 clears the polygon whose id is in data[0].
            case 50: {
                clearPolygonById(data.getString(0));
                break;
            }
            // Command 51 applies a custom style by id; an empty or null id is ignored.
            case 51:{
                String styleId = data.getString(0);
                if (!StringUtil.emptyOrNull(styleId)) {
                    setCustomMapStyleID(styleId);
                }
                break;
            }
            // Command 52 places the scale bar at the point given by x in data[0] and y in data[1].
            // Only the pair 0,0 returns early; for example, 0,50 is still applied.
            case 52:{
                int x = data.getInt(0);
                int y = data.getInt(1);
                if(x == 0 && y ==0){
                    return;
                }
                setScaleBarPoint(new Point(x,y));
                break;
            }
            // Command 53 draws several polylines at once. Each map entry in data[0] is converted
            // to a model Line and copied into a map Line, and data[1] is the display-priority flag
            // for the whole batch.
            case 53: {
                OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("9588d9bed8911cb54ba94ee556fb1d29", 1) != null) {
                            ASMUtils.getInterface("9588d9bed8911cb54ba94ee556fb1d29", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray polylines = data.getArray(0);
                        boolean display = data.getBoolean(1);
                        List<Line> templist = new ArrayList<>();
                        if (polylines.size() > 0) {
                            for (int i = 0; i < polylines.size(); i++) {
                                if (polylines.getType(i) == ReadableType.Map) {
                                    ReadableMap readableLine = polylines.getMap(i);
                                    ctrip.business.crn.newmap.model.Line polyline = ReactNativeJson.convertToPOJO(readableLine, ctrip.business.crn.newmap.model.Line.class);
                                    Line line = new Line();
                                    line.setIdentify(polyline.getIdentify());
                                    line.setDash(polyline.isIsDash());
                                    line.setLineColor(polyline.getLineColor());
                                    // Points are set only when the coordinate list is non-empty.
                                    // Each coordinate keeps its own geo type, so there is no
                                    // list-wide default type as in command 14.
                                    if(polyline.getCoordinateList() != null && !polyline.getCoordinateList().isEmpty()) {
                                        List<CtripMapLatLng> list = new ArrayList<>();
                                        for (Coordinate coordinate : polyline.getCoordinateList()) {
                                            // The constructor takes the geo type first, then
                                            // latitude and longitude.
                                            CtripMapLatLng latLng = new CtripMapLatLng(coordinate.getGeoType(), coordinate.getLatitude(), coordinate.getLongitude());
                                            list.add(latLng);
                                        }
                                        line.setPoints(list);
                                    }
                                    line.setWidth(polyline.getWidth());
                                    line.setPriority(polyline.getPriority());
                                    templist.add(line);
                                }
                            }
                        }
                        // Nothing is drawn when no entry of data[0] was a map.
                        if(templist.size() > 0) {
                            drawPolylinesWithIdentifyAndDisplayPriority(templist, display);
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor);
                }

                break;
            }
            // Command 54 draws a circle. The id, default coordinate type, center map, radius, fill
            // color, stroke color and stroke width are at data[0] to data[6].
            case 54: {
                String circleId = data.getString(0);
                String coordinateType = data.getString(1);
                ReadableMap centerData = data.getMap(2);
                double lat = 0.0;
                double lon = 0.0;
                // lat and lon are read only when both keys exist, and lng is not accepted here.
                // Otherwise the center stays at 0,0.
                if(centerData.hasKey("lat") && centerData.hasKey("lon")){
                    lat = centerData.getDouble("lat");
                    lon = centerData.getDouble("lon");
                }
                int radius = data.getInt(3);
                int fillColor = data.getInt(4);
                int strokeColor = data.getInt(5);
                int strokeWidth = data.getInt(6);

                CtripMapLatLng center = new CtripMapLatLng();
                center.setLatitude(lat);
                center.setLongitude(lon);
                // A type key in the center map overrides data[1]. An unrecognised value leaves the
                // coordinate type unset on the center.
                if(centerData.hasKey("type")){
                    coordinateType = centerData.getString("type");
                }
                if ("WGS84".equalsIgnoreCase(coordinateType)) {
                    center.setCoordinateType(GeoType.WGS84);
                } else if ("GCJ02".equalsIgnoreCase(coordinateType)) {
                    center.setCoordinateType(GeoType.GCJ02);
                } else if ("BD09".equalsIgnoreCase(coordinateType)) {
                    center.setCoordinateType(GeoType.BD09);
                }

                drawCircle(circleId,center,radius,fillColor,strokeColor,strokeWidth);
                break;
            }
            // Command 55 clears the circle whose id is in data[0].
            case 55: {
                String clearCircleId = data.getString(0);
                clearCircle(clearCircleId);
                break;
            }
            // Any other code, including the unused numbers between the cases such as 6, 25 and 48,
            // does nothing.
            default:
                break;
        }
    }

    // ---- members from CRNMapView.4.java ----
/*
 * Wraps one map engine, held in mMapView as either a Baidu-backed or a Google-backed IMapView,
 * inside a FrameLayout, and forwards drawing and query calls to it. Calls shared by every engine
 * are forwarded without a type check, so mMapView must be non-null before they run. Baidu-only
 * features branch on the runtime type and do nothing for other engines. Map queries answer through
 * listeners, directly for Baidu and asynchronously through a JSON callback for Google. A tag-keyed
 * map of JSON annotation records is kept alongside, and is filtered against the visible screen on
 * demand.
 */

    /**
     * Marker returned by getMovableMarker; it stays null unless assigned elsewhere.
     */
    /**
     * Annotation records keyed by tag. getAnnotationsInScreen expects each value to carry a
     * "coordinate" field holding a JSON string with latitude, longitude and coordinatetype.
     * getAnnotationRecords hands out this same map, so changes made through it show up here.
     */

    /**
     * Callback handed out by getPushEventTrigger, which lets views emit typed events with a React
     * Native WritableMap payload.
     */

    /**
     * The active engine. Methods choose between Baidu-specific and Google-specific calls with
     * instanceof checks on this field.
     */

    /**
     * Baidu only: for any other engine the call is silently ignored, as in forbiddenGestures,
     * enableRotate and enableMapCustomStyle.
     */
    public void enableOverlook(boolean enable) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableOverLook(enable);
        }
    }

    public void forbiddenGestures(boolean forbiddenGestures) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).forbiddenGestures(forbiddenGestures);
        }
    }

    public void enableRotate(boolean enable) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableRotate(enable);
        }
    }

    @Override
    public void enableMapCustomStyle(boolean enable) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableMapCustomStyleForCRN(enable);
        }
    }

    @Override
    public void drawCircle(String id, CtripMapLatLng center, int radius, int fillColor, int strokeColor, int strokeWidth) {
        mMapView.drawCircle(id, center, radius, fillColor, strokeColor, strokeWidth);
    }

    @Override
    public void drawArcLine(CtripMapLatLng point1, CtripMapLatLng point2, int width, int backgroundColor, boolean isDotted, boolean isGDLine) {
        mMapView.drawArcLine(point1, point2, width, backgroundColor, isDotted, isGDLine);
    }

    /**
     * Forwards width and backgroundColor to drawArcLine; model and isfieldangle are not read
     * here.
     */
    public void drawArcLineWithMiddleMarker(CtripMapLatLng point1, CtripMapLatLng point2, CtripMapMarkerModel model,boolean isfieldangle, int width, int backgroundColor, boolean isDotted, boolean isGDLine){
      drawArcLine(point1,point2,width,backgroundColor,isDotted,isGDLine);

    }

    /**
     * Finds the midpoint in screen space, not along the globe: both points are converted to
     * pixels, their x and y are averaged with integer division, and the result is converted back.
     * For example, pixels (100,200) and (301,400) give (200,300). Returns null when either input
     * is null, when the engine is not Baidu, or when either conversion yields null.
     */
    public CtripMapLatLng getMidLatlng(CtripMapLatLng point1, CtripMapLatLng point2) {
        if (point1 != null && point2 != null){
            if (mMapView instanceof CBaiduMapView) {
                Point point_ = ((CBaiduMapView) mMapView).convertCoordinate(point1);
                Point point_2 = ((CBaiduMapView) mMapView).convertCoordinate(point2);
                if (point_ != null && point_2 != null){
                    Point midPoint =  new Point ((point_.x + point_2.x) / 2, (point_.y + point_2.y) / 2);
                    CtripMapLatLng centerLatLng = ((CBaiduMapView)mMapView).convertPointToLatLng(midPoint);
                    centerLatLng.convertGCJ02LatLng();
                    return centerLatLng;
                }
            }
        }
        return null;
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> latLngList, int backgroundColor, int width, boolean isDotted, boolean isGDLine) {
        // Baidu lines get 5 added to the requested width, so a width of 3 is drawn as 8. The two
        // identified variants below apply the same adjustment; other engines get the width
        // unchanged.
        if (mMapView instanceof CBaiduMapView) {
            mMapView.drawPolyline(latLngList, backgroundColor, width + 5, isDotted, isGDLine);
        }
        else mMapView.drawPolyline(latLngList, backgroundColor, width, isDotted, isGDLine);
    }

    @Override
    public void drawPolylineWithIdentify(String identify, List<CtripMapLatLng> latLngList, int backgroundColor, int width, boolean isDotted, boolean isGDLine) {
        if (mMapView instanceof CBaiduMapView) {
            mMapView.drawPolylineWithIdentify(identify, latLngList, backgroundColor, width + 5, isDotted, isGDLine);
        }
        else mMapView.drawPolylineWithIdentify(identify, latLngList, backgroundColor, width, isDotted, isGDLine);
    }

    @Override
    public void drawPolylineWithIdentifyAndDisplayPriority(String identify, int priority, List<CtripMapLatLng> latLngList, int backgroundColor, int width, boolean isDotted, boolean isGDLine) {
        if (mMapView instanceof CBaiduMapView) {
            mMapView.drawPolylineWithIdentifyAndDisplayPriority(identify, priority, latLngList, backgroundColor, width + 5, isDotted, isGDLine);
        }
        else mMapView.drawPolylineWithIdentifyAndDisplayPriority(identify, priority, latLngList, backgroundColor, width, isDotted, isGDLine);
    }

    /**
     * Baidu only. The widths and color pass through unchanged, with no +5 adjustment like the
     * polyline methods apply.
     */
    public void drawPolygonWithIdentify(String identifier,
                                        List<CtripMapLatLng> locations,
                                        int lineWidth,
                                        int lineColor,
                                        int arcWidth,
                                        boolean isGDLine) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).drawPolygonWithId(identifier, locations, lineWidth, lineColor, arcWidth, isGDLine);
        }
    }

    /**
     * Baidu only: draws a batch of lines in one call.
     */
    public void drawPolylinesWithIdentifyAndDisplayPriority(List<Line> drawLines, boolean isGdLine) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).drawPolylinesWithIdentifyAndDisplayPriority(drawLines, isGdLine);
        }
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> pointsArray, int lineWidth, int strokeColor, int fillColor, boolean isGDLine) {
        mMapView.drawPolygon(pointsArray, lineWidth, strokeColor, fillColor, isGDLine);
    }

    /**
     * Baidu fills the listener directly. For Google, the JSON callback is parsed into a
     * CMapProperty. For any other engine the listener is never called.
     */
    public void getMapProperty(final OnMapPropertiesGetListener listener) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).getMapProperties(listener);
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).getMapPropterties(new OnGMapAttributesCallback() {
                @Override
                public void onMapProperties(JSONObject mapPropertiesJSON) {
                    CMapProperty mapProperty = new CMapProperty();
                    if (mapPropertiesJSON != null) {
                        try {
                            // getJSONObject throws when "mapCenter" or "visibleRect" is missing,
                            // which stops parsing at that point. Missing numeric keys become NaN
                            // through optDouble instead of throwing.
                            JSONObject jsonObject = mapPropertiesJSON.getJSONObject("mapCenter");
                            CtripMapLatLng centerLatLng = new CtripMapLatLng();
                            centerLatLng.setLatLng(jsonObject.optDouble("lat"), jsonObject.optDouble("lng"));
                            mapProperty.setCenterLatLng(centerLatLng);
                            mapProperty.setZoomLevel(mapPropertiesJSON.optDouble("zoomLevel"));
                            JSONObject visibleRectJSON = mapPropertiesJSON.getJSONObject("visibleRect");
                            CtripMapLatLngBounds mapLatLngBound = new CtripMapLatLngBounds();
                            CtripMapLatLng southWestLatLng = new CtripMapLatLng();
                            southWestLatLng.setLatLng(visibleRectJSON.optDouble("swLat"), visibleRectJSON.optDouble("swLng"));
                            mapLatLngBound.southwest = southWestLatLng;
                            CtripMapLatLng northEastLatLng = new CtripMapLatLng();
                            northEastLatLng.setLatLng(visibleRectJSON.optDouble("neLat"), visibleRectJSON.optDouble("neLng"));
                            mapLatLngBound.northeast = northEastLatLng;
                            mapProperty.setVisibleBound(mapLatLngBound);
                        } catch (Exception e) {
                            // incomplete properties: report whatever was parsed so far
                        }
                    }
                    // Runs on every callback, even for null or partly parsed JSON, so the property
                    // may lack a center, a zoom or bounds.
                    if (listener != null) {
                        listener.onMapPropertiesGet(mapProperty);
                    }
                }
            });
        }
    }

    /**
     * Baidu answers synchronously. Google answers after the properties callback arrives. The
     * listener is not called when the Google bounds are incomplete or when the engine is neither
     * type.
     */
    public void getMapRect(@NonNull final MapRectResultListener listener) {
        if (mMapView instanceof CBaiduMapView) {
            listener.onMapRectResult(((CBaiduMapView) mMapView).getVisibleRect());
        } else if (mMapView instanceof CGoogleMapView) {
            getMapProperty(new OnMapPropertiesGetListener() {
                @Override
                public void onMapPropertiesGet(CMapProperty mapProperty) {
                    if (mapProperty != null) {
                        CtripMapLatLngBounds visibleBound = mapProperty.getVisibleBound();
                        // Both corners must be present; otherwise no result is delivered at all.
                        if (visibleBound != null && visibleBound.northeast != null && visibleBound.southwest != null) {
                            // south-east corner: width is measured from south-west, height from north-east
                            LatLng southEastLatLng = new LatLng(visibleBound.southwest.convertBD02LatLng().latitude,
                                    visibleBound.northeast.convertBD02LatLng().longitude);
                            // Width is the distance along the southern edge (southwest to
                            // southeast) and height is the distance along the eastern edge
                            // (northeast to southeast). DistanceUtil returns meters between Baidu
                            // LatLng values, hence the convertBD02LatLng calls.
                            listener.onMapRectResult(new MapRect(DistanceUtil.getDistance(visibleBound.southwest.convertBD02LatLng(),
                                    southEastLatLng), DistanceUtil.getDistance(visibleBound.northeast.convertBD02LatLng(), southEastLatLng)));
                        }
                    }
                }
            });
        }
    }

    @Override
    public List<CMapMarker> getAllAnnotations() {
        return mMapView.getAllAnnotations();
    }

    /**
     * Returns the live map rather than a copy.
     */
    public Map<String, JSONObject> getAnnotationRecords() {
        return annotations;
    }

    /**
     * Returns null for a null tag or a tag with no record.
     */
    public JSONObject getAnnotationRecord(String mapTag) {

        if (mapTag != null && annotations != null && annotations.containsKey(mapTag)) {
            return annotations.get(mapTag);
        }
        return null;
    }

    /**
     * Baidu only; returns null for any other engine. Each call builds a new map holding the
     * records whose coordinate lies on screen. Records without a coordinate string are skipped,
     * and a malformed coordinate is logged and skipped without stopping the loop.
     */
    public Map<String, JSONObject> getAnnotationsInScreen() {
        if (mMapView instanceof CBaiduMapView && annotations != null) {
            Map<String, JSONObject> result = new HashMap<>();
            Iterator<Map.Entry<String, JSONObject>> iterator = annotations.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JSONObject> entry = iterator.next();
                JSONObject anno = entry.getValue();
                String coordinate = anno.optString("coordinate");
                if (StringUtil.emptyOrNull(coordinate)) {
                    continue;
                }
                try {
                    JSONObject crnPoint = new JSONObject(coordinate);
                    // optDouble yields NaN when latitude or longitude is absent.
                    double latitude = crnPoint.optDouble("latitude");
                    double longitude = crnPoint.optDouble("longitude");
                    String coordinatetype = crnPoint.optString("coordinatetype");
                    CtripMapLatLng latLng = new CtripMapLatLng();
                    latLng.setLatLng(latitude, longitude);
                    // Matching is case-insensitive, so "WGS84" and "wgs84" both select WGS84. Any
                    // unrecognized or empty type becomes UNKNOWN.
                    if ("wgs84".equals(coordinatetype.toLowerCase())) {
                        latLng.setCoordinateType(GeoType.WGS84);
                    } else if ("gcj02".equals(coordinatetype.toLowerCase())) {
                        latLng.setCoordinateType(GeoType.GCJ02);
                    } else if ("bd09".equals(coordinatetype.toLowerCase())) {
                        latLng.setCoordinateType(GeoType.BD09);
                    } else {
                        latLng.setCoordinateType(GeoType.UNKNOWN);
                    }
                    if (((CBaiduMapView) mMapView).isPointInScreen(latLng)) {
                        result.put(entry.getKey(), anno);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        return null;
    }

    public IMapView getMapView() {
        return mMapView;
    }

    public CMapMarker getMovableMarker() {
        return mMovableMarker;
    }


    public PushEventTrigger getPushEventTrigger() {
        return mPushEventTrigger;
    }

    /**
     * Implemented by the owner of this view to receive events with a type string and a WritableMap
     * payload.
     */

    // ---- members from CRNMapView.5.java ----
/*
 * Bridges a JavaScript map component to a native map view that may be Baidu or Google. It turns
 * annotation lists sent from JavaScript into marker models and places them on the map. It keeps
 * three maps keyed by annotation identifier: marker models, native markers and raw extension data.
 * Add calls fill the model map first, then pair each returned native marker with its identifier,
 * and may fit the camera around every tracked marker. Camera, movement and lifecycle calls go to
 * the wrapped map view. Work queued before the map finishes loading runs in onMapLoaded.
 */



/**
 * Acts as the view and as the load, marker, zoom, centre and route callback for the inner map. It
 * also receives annotation commands forwarded as IAnnotationsHandler. Almost every method starts
 * by asking ASMUtils for a dispatcher under a fixed key and index; if one is returned, the call
 * goes to it and the body below never runs.
 */
    /**
     * Static, so one value is shared by every instance; it starts as BAIDU. moveToPosition
     * converts incoming coordinates to this type before handing them to the inner view.
     */
    /**
     * Set in onMapLoaded just before the queued executors run, and never reset in the code shown.
     */
    /**
     * Executors run in list order once onMapLoaded fires; the list is only read when it is
     * non-null and non-empty.
     */
    /**
     * Returned as stored by isResetSelectedAnnotationOnMapTouch; nothing shown here writes it.
     */
    /**
     * Set only by onDestroy, and only when an inner map view existed to destroy.
     */
    /**
     * Marker models keyed by annotation identifier. The padding and auto-scale cases build their
     * camera span from every entry here, not just the latest batch. ConcurrentHashMap rejects null
     * keys and values, so an annotation with a null identifier would throw on put.
     */
    /**
     * Native markers returned by addMarkers, keyed by the same identifiers as markers. The remove
     * command reads from here to find what to take off the map.
     */
    /**
     * Raw "extensions" sub-maps from incoming annotations, stored only when an item has that key.
     */

    /**
     * Dispatches an annotation command by methodName and always reports through listener, except
     * for an unknown name, which does nothing and calls no callback. A null map, empty methodName
     * or null listener also returns silently. Records and markers go through the passed view,
     * while the bookkeeping maps updated are this instance's.
     */
    @Override
    public void handleAnnotations(CRNMapView view, ReadableMap map, String methodName, OnMarkersHandleListener listener) {
        // Handing off to a dispatcher skips every check below, including the null checks on the
        // arguments.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 111);
        if (dispatcher != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 111)
                    .accessFunc(111, new Object[]{view, map, methodName, listener}, this);
            return;
        }

        if (map != null && !StringUtil.emptyOrNull(methodName) && listener != null) {
            // Shared by all cases; each add case appends identifiers here in input order so they
            // can be paired by position with the native markers addMarkers returns.
            List identifiers = new ArrayList<>();
            List<CtripMapMarkerModel> markerModels = new ArrayList<>();
            switch (methodName) {
                // Both names share one path: every item with a non-empty identifier is added, even
                // if that identifier is already tracked, in which case the stored model and
                // extensions are overwritten.
                case "addMapAnnotationsForProxyView":
                case "addMapAnnotationsAndUserLocationForProxyView":
                    // An explicit missing key fails with its own message. A present but empty or
                    // null array falls through to the "annotationList is empty" failure below.
                    if (!map.hasKey("annotationList")) {
                        listener.onFail("annotationList not exist");
                        return;
                    }
                    ReadableArray array = map.getArray("annotationList");
                    if (array != null && array.size() > 0) {
                        for (int itemIndex = 0; itemIndex < array.size(); itemIndex++) {
                            // Entries that are not maps, are null, or produce no annotation are
                            // skipped silently and do not stop the batch.
                            if (array.getType(itemIndex) == ReadableType.Map) {
                                ReadableMap item = array.getMap(itemIndex);
                                if (item != null) {
                                    ReadableMap extensionsMap;
                                    if (item.hasKey("extensions")) {
                                        extensionsMap = item.getMap("extensions");
                                    } else {
                                        extensionsMap = null;
                                    }
                                    // Converts the raw JSON item into an Annotation; the
                                    // coordinate must be present, since its getters are called
                                    // with no null check.
                                    Annotation annotation = ReactNativeJson.convertToPOJO(array.getMap(itemIndex),
                                            Annotation.class);
                                    // Identifier and model are recorded together, so identifiers
                                    // and markerModels stay the same length in this case.
                                    if (annotation != null && !StringUtil.emptyOrNull(annotation.getIdentify())) {
                                        identifiers.add(annotation.getIdentify());
                                        CtripMapMarkerModel markerModelFromAnnotation = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                        // Latitude, longitude and geo type are copied from the
                                        // annotation into a fresh coordinate, replacing whatever
                                        // mCoordinate the converter produced.
                                        CtripMapLatLng lng = new CtripMapLatLng();
                                        lng.setLatLng(annotation.getCoordinate().getLatitude(),
                                                annotation.getCoordinate().getLongitude());
                                        lng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                        markerModelFromAnnotation.mCoordinate = lng;
                                        markerModels.add(markerModelFromAnnotation);
                                        // The full item, extensions included, is kept as JSON
                                        // under the identifier for later lookup through the view's
                                        // annotation records.
                                        JSONObject object = ReactNativeJson.convertMapToJson(item);
                                        view.addAnnotationRecords(annotation.getIdentify(), object);
                                        markers.put(annotation.getIdentify(), markerModelFromAnnotation);
                                        if (extensionsMap != null) {
                                            extensions.put(annotation.getIdentify(), extensionsMap);
                                        }
                                    }
                                }
                            }
                        }
                        // Copied into a local so the anonymous listener below can read it.
                        List identifierList = identifiers;
                        // Adding is asynchronous; the native markers are paired with identifiers
                        // only when onComplete fires.
                        view.addMarkers(markerModels, new OnMarkersHandleListener() {
                            @Override
                            public void onComplete(List<CMapMarker> result) {
                                // The inner callbacks can also be taken over by their own
                                // dispatchers, under a separate key.
                                IChangeDispatcher dispatcher1 = ASMUtils.getInterface("1f0f4fc6f75ddada6c68e061ac70f0f6",
                                        1);
                                if (dispatcher1 != null) {
                                    ASMUtils.getInterface("1f0f4fc6f75ddada6c68e061ac70f0f6", 1)
                                            .accessFunc(1, new Object[]{result}, this);
                                    return;
                                }

                                // Pairs by position: identifiers [a, b] with result [m1, m2] store
                                // a to m1 and b to m2. The loop runs over result's size, so
                                // identifierList must be at least as long.
                                for (int index = 0; index < result.size(); index++) {
                                    CRNMapView.getMapMarkers(CRNMapView.this).put(identifierList.get(index), result.get(index));
                                }
                                // The caller gets the native markers only after mapMarkers has
                                // been updated.
                                listener.onComplete(result);
                            }

                            @Override
                            public void onFail(String error) {
                                if (ASMUtils.getInterface("1f0f4fc6f75ddada6c68e061ac70f0f6", 2) != null) {
                                    ASMUtils.getInterface("1f0f4fc6f75ddada6c68e061ac70f0f6", 2)
                                            .accessFunc(2, new Object[]{error}, this);
                                    return;
                                }
                                listener.onFail(error);
                            }
                        });
                        return;
                    }

                    // Reached when annotationList is null or has no entries.
                    listener.onFail("annotationList is empty");
                    return;
                // Adds annotations, then fits the camera to all tracked markers with screen-edge
                // padding. Identifiers already in markers are not added again.
                case "addMapAnnotationsForProxyViewWithPadding":
                    // All three keys are required, even though edgePadding is later allowed to be
                    // null.
                    if (!map.hasKey("annotationList") || !map.hasKey("edgePadding") || !map.hasKey("animate")) {
                        listener.onFail("missing params");
                        return;
                    }
                    ReadableArray array2 = map.getArray("annotationList");
                    ReadableMap edgePadding = map.getMap("edgePadding");
                    boolean animate = map.getBoolean("animate");
                    // Every side defaults to 0, and any side missing from edgePadding stays 0. For
                    // example, edgePadding {left: 10, top: 20} gives left 10, top 20, right 0,
                    // bottom 0.
                    Map<String, Integer> padding = new HashMap<>();
                    padding.put("left", 0);
                    padding.put("top", 0);
                    padding.put("right", 0);
                    padding.put("bottom", 0);
                    if (edgePadding != null) {
                        padding.put("left", edgePadding.hasKey("left") ? edgePadding.getInt("left") : 0);
                        padding.put("top", edgePadding.hasKey("top") ? edgePadding.getInt("top") : 0);
                        padding.put("right", edgePadding.hasKey("right") ? edgePadding.getInt("right") : 0);
                        padding.put("bottom", edgePadding.hasKey("bottom") ? edgePadding.getInt("bottom") : 0);
                    }
                    // Padding is read before this emptiness check, so an empty list still fails
                    // only after the padding map is built.
                    if (array2 == null || array2.size() <= 0) {
                        listener.onFail("annotationList is empty");
                        return;
                    }
                    // Filled inside onComplete, so it holds the camera span only after the markers
                    // are placed.
                    List coordinates = new ArrayList<>();
                    for (int itemIndex = 0; itemIndex < array2.size(); itemIndex++) {
                        if (array2.getType(itemIndex) == ReadableType.Map) {
                            ReadableMap item2 = array2.getMap(itemIndex);
                            if (item2 != null) {
                                ReadableMap extensionsMap;
                                if (item2.hasKey("extensions")) {
                                    extensionsMap = item2.getMap("extensions");
                                } else {
                                    extensionsMap = null;
                                }
                                Annotation annotation2 = ReactNativeJson.convertToPOJO(array2.getMap(itemIndex),
                                        Annotation.class);
                                // Unlike the plain add case, the identifier is not checked for
                                // emptiness here. It is appended to identifiers only together with
                                // its model, so the two lists stay paired by position.
                                if (annotation2 != null) {
                                    CtripMapMarkerModel markerModelFromAnnotation2 =
                                            ModelConvertUtil.getMarkerModelFromAnnotation(annotation2);
                                    CtripMapLatLng lng2 = new CtripMapLatLng();
                                    // -1.0 marks a missing coordinate
                                    if (annotation2.getCoordinate().getLatitude() == -1.0 ||
                                            annotation2.getCoordinate().getLongitude() == -1.0) {
                                    } else {
                                        // Only annotations with both coordinates present reach
                                        // this point.
                                        lng2.setLatLng(annotation2.getCoordinate().getLatitude(),
                                                annotation2.getCoordinate().getLongitude());
                                        lng2.setCoordinateType(annotation2.getCoordinate().getGeoType());
                                        markerModelFromAnnotation2.mCoordinate = lng2;
                                        // A new identifier adds a model, a record and extensions.
                                        // An identifier already in markers is left unchanged, and
                                        // no new marker is requested for it.
                                        if (markers.get(annotation2.getIdentify()) == null) {
                                            identifiers.add(annotation2.getIdentify());
                                            markerModels.add(markerModelFromAnnotation2);
                                            JSONObject object2 = ReactNativeJson.convertMapToJson(item2);
                                            view.addAnnotationRecords(annotation2.getIdentify(), object2);
                                            markers.put(annotation2.getIdentify(), markerModelFromAnnotation2);
                                            if (extensionsMap != null) {
                                                extensions.put(annotation2.getIdentify(), extensionsMap);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Locals captured by the anonymous listener below.
                    List identifierList = identifiers;
                    Map paddingMap = padding;
                    boolean animated = animate;
                    // addMarkers calls back nothing for an empty list, so when every item was a
                    // duplicate this listener is completed here at once, with no new marker.
                    OnMarkersHandleListener addedListener = new OnMarkersHandleListener() {
                        @Override
                        public void onComplete(List<CMapMarker> result) {
                            IChangeDispatcher dispatcher1 = ASMUtils.getInterface("9f8b3e4362054ac7ddb15260d554f604",
                                    1);
                            if (dispatcher1 != null) {
                                ASMUtils.getInterface("9f8b3e4362054ac7ddb15260d554f604", 1)
                                        .accessFunc(1, new Object[]{result}, this);
                                return;
                            }

                            for (int index = 0; index < result.size(); index++) {
                                CRNMapView.getMapMarkers(CRNMapView.this).put(identifierList.get(index), result.get(index));
                            }
                            // Span covers every model in markers, old and new. With two markers
                            // already placed and one new one, zoomToSpanWithPadding gets three
                            // coordinates. An empty markers map skips the zoom and only reports
                            // completion.
                            if (CRNMapView.getMarkers(CRNMapView.this).size() >= 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) CRNMapView.getMarkers(CRNMapView.this).entrySet()) {
                                    coordinates.add(((CtripMapMarkerModel) entry.getValue()).mCoordinate);
                                }
                                CRNMapView.this.zoomToSpanWithPadding(coordinates, paddingMap, animated);
                            }
                            listener.onComplete(result);
                        }

                        @Override
                        public void onFail(String error) {
                            if (ASMUtils.getInterface("9f8b3e4362054ac7ddb15260d554f604", 2) != null) {
                                ASMUtils.getInterface("9f8b3e4362054ac7ddb15260d554f604", 2)
                                        .accessFunc(2, new Object[]{error}, this);
                                return;
                            }
                            listener.onFail(error);
                        }
                    };
                    if (markerModels.isEmpty()) {
                        addedListener.onComplete(new ArrayList<>());
                    } else {
                        view.addMarkers(markerModels, addedListener);
                    }
                    return;
                // Removes each listed annotation by identifier from the records, mapMarkers and
                // markers, then asks the map to remove the collected native markers.
                case "removeAnnotationsWithCallback":
                    if (!map.hasKey("annotationList")) {
                        listener.onFail("missing params");
                        return;
                    }
                    ReadableArray array3 = map.getArray("annotationList");
                    // A missing key and an empty array fail with different messages: "missing
                    // params" and "annotationList is empty".
                    if (array3 != null && array3.size() > 0) {
                        List coordinates2 = new ArrayList<>();
                        for (int i6 = 0; i6 < array3.size(); i6++) {
                            if (array3.getType(i6) == ReadableType.Map && array3.getMap(i6) != null) {
                                Annotation annotation3 = ReactNativeJson.convertToPOJO(array3.getMap(i6), Annotation.class);
                                // Only the identifier is used, so an item needs nothing else to be
                                // removed.
                                if (annotation3 != null && !TextUtils.isEmpty(annotation3.getIdentify())) {
                                    // Collected before the map entry is removed below; an
                                    // identifier with no native marker contributes a null element
                                    // here.
                                    coordinates2.add(mapMarkers.get(annotation3.getIdentify()));
                                    // The bookkeeping is cleared before the native removal runs,
                                    // so it stays cleared even if removeMarkers later fails.
                                    removeAnnotationRecords(annotation3.getIdentify());
                                    mapMarkers.remove(annotation3.getIdentify());
                                    markers.remove(annotation3.getIdentify());
                                }
                            }
                        }
                        // removeMarkers is called on this instance, while the add cases go through
                        // the passed view.
                        removeMarkers(coordinates2, new OnMarkersHandleListener() {
                            @Override
                            public void onComplete(List<CMapMarker> result) {
                                if (ASMUtils.getInterface("ec1b0ed8ae864ce326fbdf8998848ac0", 1) != null) {
                                    ASMUtils.getInterface("ec1b0ed8ae864ce326fbdf8998848ac0", 1)
                                            .accessFunc(1, new Object[]{result}, this);
                                    return;
                                }
                                // Completion reports null rather than the removed markers.
                                listener.onComplete(null);
                            }

                            @Override
                            public void onFail(String error) {
                                if (ASMUtils.getInterface("ec1b0ed8ae864ce326fbdf8998848ac0", 2) != null) {
                                    ASMUtils.getInterface("ec1b0ed8ae864ce326fbdf8998848ac0", 2)
                                            .accessFunc(2, new Object[]{error}, this);
                                    return;
                                }
                                listener.onFail(error);
                            }
                        });
                        return;
                    }

                    listener.onFail("annotationList is empty");
                    return;
                // Adds every listed annotation like the plain add case. When autoScale is true it
                // also animates the camera over all tracked markers once they are placed.
                case "addMapAnnotationsForProxyViewAutoScale":
                    if (!map.hasKey("annotationList") || !map.hasKey("autoScale")) {
                        listener.onFail("missing params");
                        return;
                    }
                    ReadableArray array4 = map.getArray("annotationList");
                    // Read before the emptiness check, so a missing autoScale key fails as
                    // "missing params" even when the list is empty.
                    boolean autoScale = map.getBoolean("autoScale");
                    if (array4 == null || array4.size() <= 0) {
                        listener.onFail("annotationList is empty");
                        return;
                    }
                    List coordinates3 = new ArrayList<>();
                    for (int j6 = 0; j6 < array4.size(); j6++) {
                        if (array4.getType(j6) == ReadableType.Map) {
                            ReadableMap item3 = array4.getMap(j6);
                            if (item3 != null) {
                                ReadableMap extensionsMap;
                                if (item3.hasKey("extensions")) {
                                    extensionsMap = item3.getMap("extensions");
                                } else {
                                    extensionsMap = null;
                                }
                                Annotation annotation4 = ReactNativeJson.convertToPOJO(array4.getMap(j6), Annotation.class);
                                // Neither the identifier nor a duplicate is checked here. A
                                // repeated identifier replaces its model and record, and still
                                // requests another native marker.
                                if (annotation4 != null) {
                                    identifiers.add(annotation4.getIdentify());
                                    CtripMapMarkerModel markerModelFromAnnotation3 =
                                            ModelConvertUtil.getMarkerModelFromAnnotation(annotation4);
                                    CtripMapLatLng lng3 = new CtripMapLatLng();
                                    lng3.setLatLng(annotation4.getCoordinate().getLatitude(),
                                            annotation4.getCoordinate().getLongitude());
                                    lng3.setCoordinateType(annotation4.getCoordinate().getGeoType());
                                    markerModelFromAnnotation3.mCoordinate = lng3;
                                    markerModels.add(markerModelFromAnnotation3);
                                    JSONObject object3 = ReactNativeJson.convertMapToJson(item3);
                                    view.addAnnotationRecords(annotation4.getIdentify(), object3);
                                    markers.put(annotation4.getIdentify(), markerModelFromAnnotation3);
                                    if (extensionsMap != null) {
                                        extensions.put(annotation4.getIdentify(), extensionsMap);
                                    }
                                }
                            }
                        }
                    }
                    // Captured by the listener below so the flag and list can be read after the
                    // asynchronous add.
                    List identifierList2 = identifiers;
                    boolean scaleFlag = autoScale;
                    List coordinateList = coordinates3;
                    view.addMarkers(markerModels, new OnMarkersHandleListener() {
                        @Override
                        public void onComplete(List<CMapMarker> result) {
                            IChangeDispatcher dispatcher1 = ASMUtils.getInterface("9dfa9afc5f3c56468a31fdee7418366a",
                                    1);
                            if (dispatcher1 != null) {
                                ASMUtils.getInterface("9dfa9afc5f3c56468a31fdee7418366a", 1)
                                        .accessFunc(1, new Object[]{result}, this);
                                return;
                            }

                            for (int index = 0; index < result.size(); index++) {
                                CRNMapView.getMapMarkers(CRNMapView.this).put(identifierList2.get(index), result.get(index));
                            }
                            // Both autoScale and at least one tracked marker are needed; otherwise
                            // only completion is reported.
                            if (scaleFlag && CRNMapView.getMarkers(CRNMapView.this).size() >= 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) CRNMapView.getMarkers(CRNMapView.this).entrySet()) {
                                    coordinateList.add(((CtripMapMarkerModel) entry.getValue()).mCoordinate);
                                }
                                // The region covers every model in markers, not only this batch,
                                // and always animates.
                                view.animateToRegion(coordinateList, true);
                            }
                            listener.onComplete(result);
                        }

                        @Override
                        public void onFail(String error) {
                            if (ASMUtils.getInterface("9dfa9afc5f3c56468a31fdee7418366a", 2) != null) {
                                ASMUtils.getInterface("9dfa9afc5f3c56468a31fdee7418366a", 2)
                                        .accessFunc(2, new Object[]{error}, this);
                                return;
                            }
                            listener.onFail(error);
                        }
                    });
                    return;
            }

        }
    }

    /**
     * Keeps the props on the instance before initBaiduMap runs. This path calls only the Baidu
     * initializer.
     */
    public void initMap(CMapProps mMapProps) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 3) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 3).accessFunc(3, new Object[]{mMapProps}, this);
            return;
        }

        this.mMapProps = mMapProps;
        initBaiduMap();
    }

    /**
     * Answers only for a Baidu inner view; any other view type, or no view at all, gives false.
     */
    public boolean isPointInScreen(CtripMapLatLng lng) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 90) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 90)
                    .accessFunc(90, new Object[]{lng}, this);
        }

        if (mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).isPointInScreen(lng);
        }

        return false;
    }

    /**
     * Exposes the flag as stored; the dispatcher may replace the answer.
     */
    public boolean isResetSelectedAnnotationOnMapTouch() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 112) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 112)
                    .accessFunc(112, new Object[0], this);
        }

        return this.resetSelectedAnnotationOnMapTouch;
    }

    /**
     * Exposes isShowNav as stored, unless a dispatcher supplies the value.
     */
    public boolean isShowNav() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 7) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 7)
                    .accessFunc(7, new Object[0], this);
        }

        return this.isShowNav;
    }

    /**
     * Exposes useDirectionModeForNav as stored, unless a dispatcher supplies the value.
     */
    public boolean isUseDirectionModeForNav() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 114) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 114)
                    .accessFunc(114, new Object[0], this);
        }

        return this.useDirectionModeForNav;
    }

    /**
     * Exposes useDirectionModeWithTrafficForNav as stored, unless a dispatcher supplies the value.
     */
    public boolean isUseDirectionModeWithTrafficForNav() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 116) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 116)
                    .accessFunc(116, new Object[0], this);
        }

        return this.useDirectionModeWithTrafficForNav;
    }

    /**
     * Animates a marker along a path on a Baidu inner view. The positions and rotateAngles are
     * passed through with duration and the listener. The int is boxed for the dispatcher call.
     */
    public void moveMarker(CMapMarker marker, List<CtripMapLatLng> positions, List<Integer> rotateAngles, int duration,
            MarkerAnimationExecuteListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 80) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 80)
                    .accessFunc(80, new Object[]{marker, positions, rotateAngles, new Integer(duration), listener}, this);
            return;
        }

        // A null marker or a null or empty list makes this a silent no-op. So does any inner view
        // that is not Baidu.
        if (marker == null || positions == null || positions.size() == 0 || rotateAngles == null || rotateAngles.size() == 0) {
        } else if (this.mMapView instanceof CBaiduMapView) {
            List<LatLng> bdPositions = new ArrayList<>();
            for (CtripMapLatLng lng : positions) {
                // Each point is converted to BD09 LatLng for the Baidu view; the rotateAngles,
                // duration and listener are passed on unchanged.
                bdPositions.add(lng.convertBD02LatLng());
            }
            ((CBaiduMapView) this.mMapView).moveMarker(marker, bdPositions, rotateAngles, duration, listener);
        }
    }

    /**
     * The boolean is sent to the dispatcher as a Byte, 1 for true and 0 for false.
     */
    @Override
    public void moveToPosition(CtripMapLatLng lng, boolean updateZoom) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 27) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 27)
                    .accessFunc(27, new Object[]{lng, new Byte(updateZoom ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Converts lng to the shared static mMapType before delegating. With the default BAIDU,
        // any input geo type is turned into the Baidu coordinate system first.
        CtripMapLatLng lng1 = GeoUtils.convertGeoType(lng, mMapType);
        this.mMapView.moveToPosition(lng1, updateZoom);
    }

    /**
     * Destroys the inner map view once one exists; with no inner view this does nothing and
     * isDestroyed stays false.
     */
    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 106) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 106).accessFunc(106, new Object[0], this);
            return;
        }

        if (this.mMapView != null) {
            this.mMapView.onDestroy();
            this.isDestroyed = true;
        }
    }

    /**
     * Called when the inner map reports it has loaded. It sends the event to JavaScript first,
     * then runs the queued executors in order.
     */
    @Override
    public void onMapLoaded() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 91) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 91).accessFunc(91, new Object[0], this);
            return;
        }

        // Set before the executors run, so code they trigger already sees the map as loaded.
        this.hasMapLoaded = true;
        // "onMapReady" goes out with an empty payload; JavaScript receives no map details with it.
        pushEvent(this, "onMapReady", new WritableNativeMap());
        // The list is not cleared afterwards, so a second load callback would run the same
        // executors again.
        if (this.mExecutors != null && this.mExecutors.size() > 0) {
            for (OnMapLoadedExecutor executor : this.mExecutors) {
                executor.execute();
            }
        }
        // Only a Google inner view has its POI info window turned off, and only after it has
        // loaded.
        if (this.mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) this.mMapView).disableGooglePOIInfoWindow();
        }
    }

    // ---- members from CRNMapView.6.java ----
/*
 * Wraps a Baidu or Google map widget behind one Android view and relays map calls and marker
 * clicks between it and a React Native layer. Nearly every method first asks ASMUtils for a
 * registered replacement under this class's key and the method's own index. If one exists, it runs
 * with the boxed arguments and the body is skipped. Otherwise calls go to the wrapped IMapView in
 * mMapView, and several features apply only when that view is a CBaiduMapView. Marker clicks
 * update the selected-marker key and emit events through the PushEventTrigger given to
 * setPushEventTrigger, and coordinates are converted to the static map type before centering or
 * route search.
 */





/**
 * Acts as the map view itself and also receives load, zoom, center, route-line and marker
 * callbacks from the wrapped map, so one object mediates both directions.
 */

    /**
     * Callback through which this view emits named events with a WritableMap payload. The caller
     * supplies the source view so the receiver can tell which map the event came from.
     */

    /**
     * The concrete map widget, either Baidu or Google, that all delegating methods forward to.
     * Most forwarding methods dereference it without a null check, so it must be set before they
     * are called.
     */
    /**
     * Source of the user-location display. refreshUserLocation uses it without a null check, while
     * removeUserLocation checks for null first.
     */
    /**
     * Receiver for every pushEvent call. It stays null until setPushEventTrigger is called.
     */

    /**
     * Annotation data keyed by identifier. removeAnnotationRecords drops entries from it but
     * leaves markers on the map untouched.
     */
    /**
     * -1 means no bound has been set yet. The Baidu path waits until both limits differ from -1
     * before applying either one.
     */
    /**
     * Key of the currently selected marker in mapMarkers, or null when nothing is selected.
     * onMarkerClick treats an empty string the same as null.
     */
    /**
     * Static, so every instance shares the same map type. It starts as BAIDU and decides both
     * coordinate conversion and whether Baidu-only styling is attempted.
     */
    /**
     * A concurrent map, so markers can be looked up by key while other threads add or remove
     * entries without a ConcurrentModificationException.
     */
    /**
     * Set only when a pause actually reaches a wrapped map.
     */

    @Override
    public void onMarkerClick(CMapMarker marker) {
        // If a replacement is registered for this method, it handles the click with the marker as
        // its argument and the rest of the method does not run. The same guard opens nearly every
        // method below, each with its own index.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 94) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 94).accessFunc(94, new Object[]{marker}, this);
            return;
        }
        // Stays true unless the clicked marker is the one already selected, so clicking the same
        // marker twice emits no second selection event.
        boolean shouldNotifySelect = true;
        // Normalizes an empty key to null so the check below treats "" and null alike.
        if ("".equals(mCurrentSelectedMakerKey)) {
            mCurrentSelectedMakerKey = null;
        }
        if (!StringUtil.emptyOrNull(mCurrentSelectedMakerKey)) {
            CMapMarker m = mapMarkers.get(mCurrentSelectedMakerKey);
            // If the stored key no longer maps to a marker, m is null, so this is true and the
            // click still counts as a new selection.
            shouldNotifySelect = m != marker;
            // Bubbles are callouts, not annotations, so clicking one leaves the current selection
            // unchanged. The old marker is cleared first, and the new one is highlighted only when
            // it reports that it redraws while selected.
            if (m != null && !marker.isBubble && shouldNotifySelect) {
                m.updateSelectedStatus(false);
                boolean updateView = marker.updateViewWhileSelected();
                if (updateView) {
                    marker.updateSelectedStatus(true);
                }
            }
        }
        // The identifier reported to the event receiver. It prefers the key under which the marker
        // is stored and falls back to the marker's own identifyForCRN, or null if that is empty.
        String recentSelectMarkerID;
        String keyName = findIdentifyByMarker(marker);
        if (keyName != null) {
            // The selection key changes only when the marker is found in the stored markers. An
            // unknown marker leaves the previous key in place.
            mCurrentSelectedMakerKey = keyName;
            recentSelectMarkerID = keyName;
        } else {
            if (!TextUtils.isEmpty(marker.identifyForCRN)) {
                recentSelectMarkerID = marker.identifyForCRN;
            } else {
                recentSelectMarkerID = null;
            }
        }
        WritableMap event = makeMarkerEvent(recentSelectMarkerID, marker);
        // Example: with "A" selected, clicking bubble B emits onCalloutViewClicked, clicking
        // marker A emits nothing, and clicking marker C emits onAnnotationSelected.
        if (marker.isBubble) {
            pushEvent(CRNMapView.this, "onCalloutViewClicked", event);
        } else if (shouldNotifySelect) {
            pushEvent(CRNMapView.this, "onAnnotationSelected", event);
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 105) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 105).accessFunc(105, new Object[0], this);
            return;
        }
        // Without a wrapped map there is nothing to pause, and isPaused stays false.
        if (this.mMapView != null) {
            this.mMapView.onPause();
            isPaused = true;
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 104) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 104).accessFunc(104, new Object[0], this);
            return;
        }
        if (this.mMapView != null) {
            this.mMapView.onResume();
        }
    }

    public void refreshUserLocation() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 72) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 72).accessFunc(72, new Object[0], this);
            return;
        }
        // Asks the location helper to redisplay the user's position and does not move the camera
        // here.
        mapLocation.performMyLocation();
    }

    public void registerPolylineAnimationPoints(List<CtripMapLatLng> points) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 69) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 69).accessFunc(69, new Object[]{points}, this);
            return;
        }
        // Polyline animation exists only for Baidu, so this call does nothing on Google.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).registerPolylineAnimationPoints(points);
        }
    }

    public void removeAnnotationRecords(String identify) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 34) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 34).accessFunc(34, new Object[]{identify}, this);
            return;
        }
        // Empty identifiers are ignored. Only the stored record is dropped, and the marker on the
        // map is not removed.
        if (!StringUtil.isEmpty(identify)) {
            if (this.annotations.containsKey(identify)) {
                this.annotations.remove(identify);
            }
        }
    }

    public void removeLineByIdentify(String identify) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 68) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 68).accessFunc(68, new Object[]{identify}, this);
            return;
        }
        // Line removal by identifier is implemented only for Baidu, so this is a no-op on Google.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).removeLineByIdentify(identify);
        }
    }

    @Override
    public void removeMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 55) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 55).accessFunc(55, new Object[]{marker}, this);
            return;
        }
        // A null marker is ignored rather than passed on to the wrapped map.
        if (marker == null) {
            return;
        }
        mMapView.removeMarker(marker);
    }

    public void removeMarkers(List<CMapMarker> markers, OnMarkersHandleListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 56) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 56).accessFunc(56, new Object[]{markers, listener}, this);
            return;
        }
        // Batch removal, including its listener, works only on Baidu. On Google the listener is
        // never called from here.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).removeMarkers(markers, listener);
        }
    }

    @Override
    public void removeRouterByIdentify(String identify) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 67) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 67).accessFunc(67, new Object[]{identify}, this);
            return;
        }
        mMapView.removeRouterByIdentify(identify);
    }

    public void removeUserLocation() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 74) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 74).accessFunc(74, new Object[0], this);
            return;
        }
        if (mapLocation != null) {
            mapLocation.remove();
        }
    }

    @Override
    public void requestLayout() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 123) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 123).accessFunc(123, new Object[0], this);
            return;
        }
        // Runs the normal layout request first, then postMeasureAndLayout, on every layout
        // request.
        super.requestLayout();
        postMeasureAndLayout();
    }

    @Override
    public void searchRoute(CtripMapRouterModel model) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 45) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 45).accessFunc(45, new Object[]{model}, this);
            return;
        }
        // Converts the route model's coordinates in place to the system used by the static map
        // type before the wrapped map searches.
        GeoUtils.convertGeoTypeForRouteModel(model, mMapType);
        mMapView.searchRoute(model);
    }

    public void setAddAnnotationWithAnimation(boolean addAnnotationWithAnimation) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 15) != null) {
            // Booleans are passed to the replacement boxed as a Byte, 1 for true and 0 for false.
            // Other primitives are boxed as Double or Float.
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 15).accessFunc(15, new Object[]{new Byte(addAnnotationWithAnimation ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (this.mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) this.mMapView).setAddAnnotationWithAnimation(addAnnotationWithAnimation);
        }
    }

    public void setChangeCenterWithDoubleTouchPointEnabled(boolean enabled) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 13) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 13).accessFunc(13, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Maps onto Baidu's double-click enlarge-centre setting and is ignored on Google.
        if (this.mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) this.mMapView).setEnlargeCenterWithDoubleClickEnable(enabled);
        }
    }

    public void setCustomMapStyle(String styleFileName) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 107) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 107).accessFunc(107, new Object[]{styleFileName}, this);
            return;
        }
        // Loads a style file through the view's context. Only Baidu supports this.
        if (this.mMapView != null && this.mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) this.mMapView).setCustomMapStyleFileV2(mContext, styleFileName);
        }
    }

    public void setCustomMapStyleID(@NonNull String id) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 22) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 22).accessFunc(22, new Object[]{id}, this);
            return;
        }
        // The check uses this view's own engine, then applies the style id globally and enables it
        // on this map.
        if (mMapView instanceof CBaiduMapView) {
            CBaiduMapView.setMapCustomStyleId(id);
            ((CBaiduMapView) mMapView).enableMapCustomStyleForCRN(true);
        }
    }

    public void setDisableAddAnnotationWhileSelect(boolean disableAddAnnotationWhileSelect) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 14) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 14).accessFunc(14, new Object[]{new Byte(disableAddAnnotationWhileSelect ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.disableAddAnnotationWhileSelect = disableAddAnnotationWhileSelect;
    }

    public void setInitialCoordinate(SimpleCoordinateV2 coordinate) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 4) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 4).accessFunc(4, new Object[]{coordinate}, this);
            return;
        }
        // A null coordinate keeps whatever map is already in place.
        if (coordinate == null)
            return;
        // CTCoordinate2D takes longitude first, then latitude.
        CTCoordinate2D coordinate2D = new CTCoordinate2D(coordinate.getLng(), coordinate.getLat());
        boolean isOversea = CTLocationUtil.isOverseaLocation(coordinate2D);
        // Switches to Google only for an overseas point when neither config flag redirects
        // overseas or Google use to Baidu. For example, an overseas start with both flags false
        // switches maps, while a domestic start never does.
        if (isOversea && !CTMapConfig.isOverseaDefaultGoogle2Baidu() && !CTMapConfig.isGoogle2Baidu()) {
            switchMap(MapType.GOOGLE.getValue());
        }
    }

    @Override
    public void setMapCenter(CtripMapLatLng center) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 29) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 29).accessFunc(29, new Object[]{center}, this);
            return;
        }
        // The incoming point is converted to the current map type's coordinate system before
        // centering.
        CtripMapLatLng latlng = GeoUtils.convertGeoType(center, mMapType);
        mMapView.setMapCenter(latlng);
    }

    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng center, double zoomLevel, boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 30) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 30).accessFunc(30, new Object[]{center, new Double(zoomLevel), new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapView.setMapCenterWithZoomLevel(center, zoomLevel, animated);
    }

    @Override
    public void setMapTouchable(boolean enabled) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 16) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 16).accessFunc(16, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapView.setMapTouchable(enabled);
    }

    public void setMaxZoomLevel(float zoomLevel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 10) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 10).accessFunc(10, new Object[]{new Float(zoomLevel)}, this);
            return;
        }
        // The bound is stored even when it cannot be applied yet, so a later setMinZoomLevel can
        // pair with it.
        maxZoomLevel = zoomLevel;
        if (mMapView instanceof CBaiduMapView) {
            // Baidu sets both bounds together, so nothing happens until both are known. For
            // example, setMaxZoomLevel(19) stores 19 and waits, and a later setMinZoomLevel(3)
            // applies (19, 3).
            if (zoomLevel != -1 && minZoomLevel != -1) {
                ((CBaiduMapView) mMapView).setMaxAndMinZoomLevel(zoomLevel, minZoomLevel);
            }
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).setMaxZoomLevel(zoomLevel);
        }
    }

    public void setMinZoomLevel(float zoomLevel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 11) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 11).accessFunc(11, new Object[]{new Float(zoomLevel)}, this);
            return;
        }
        minZoomLevel = zoomLevel;
        if (mMapView instanceof CBaiduMapView) {
            // Mirrors setMaxZoomLevel: the Baidu call waits until both bounds differ from -1, and
            // Google applies the minimum on its own.
            if (maxZoomLevel != -1 && zoomLevel != -1) {
                ((CBaiduMapView) mMapView).setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel);
            }
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).setMinZoomLevel(zoomLevel);
        }
    }

    public void setMovableMarker(CMapMarker movableMarker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 26) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 26).accessFunc(26, new Object[]{movableMarker}, this);
            return;
        }
        // The marker is only stored here.
        this.mMovableMarker = movableMarker;
    }

    public void setPushEventTrigger(PushEventTrigger mPushEventTrigger) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 2) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 2).accessFunc(2, new Object[]{mPushEventTrigger}, this);
            return;
        }
        // Until this is set, pushEvent has no receiver for marker events.
        this.mPushEventTrigger = mPushEventTrigger;
    }

    public void setResetSelectedAnnotationOnMapTouch(boolean reset) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 113) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 113).accessFunc(113, new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        resetSelectedAnnotationOnMapTouch = reset;
    }

    public void setScaleBarPoint(Point point) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 23) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 23).accessFunc(23, new Object[]{point}, this);
            return;
        }
        // The scale control is switched on before it is positioned at the given point. Google
        // ignores this.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableMapScaleControl(true);
            ((CBaiduMapView) mMapView).setupScaleControl(point);
        }
    }

    public void setScrollEnabled(boolean enabled) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 12) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 12).accessFunc(12, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Scroll gestures can be toggled only on Baidu. setMapTouchable is the call that reaches
        // both maps.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).setScrollEnabled(enabled);
        }
    }

    public void setShowNav(boolean showNav) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 8) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 8).accessFunc(8, new Object[]{new Byte(showNav ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Each of these navigation flags is only stored by its setter.
        isShowNav = showNav;
    }

    public void setUseDirectionModeForNav(boolean useDirectionModeForNav) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 115) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 115).accessFunc(115, new Object[]{new Byte(useDirectionModeForNav ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.useDirectionModeForNav = useDirectionModeForNav;
    }

    public void setUseDirectionModeWithTrafficForNav(boolean useDirectionModeWithTrafficForNav) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 117) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 117).accessFunc(117, new Object[]{new Byte(useDirectionModeWithTrafficForNav ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.useDirectionModeWithTrafficForNav = useDirectionModeWithTrafficForNav;
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 48) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 48).accessFunc(48, new Object[]{new Double(zoomLevel)}, this);
            return;
        }
        // Passed through unchanged, and it is not clamped to maxZoomLevel or minZoomLevel here.
        mMapView.setZoomLevel(zoomLevel);
    }

    // ---- members from CRNMapView.7.java ----
/*
 * Hosts a Baidu or Google map inside a FrameLayout for React Native screens and forwards most map
 * calls to whichever IMapView is held in mMapView. Annotation arrays from JavaScript are parsed
 * into marker models, sorted into plain markers and card bubbles keyed by identify, drawn, and
 * then the camera is fitted; if the map has not loaded, that work is queued as an executor. Many
 * operations act for only one provider and do nothing for the other. Every method first asks
 * ASMUtils for a handler under this class key and its own index; when one exists, the call is
 * handed to it and the local body is skipped.
 */






/**
 * @desc CRN地图入口View
 */

    /** 当前mapView的类型 */

    /** 当前地图View */

    /** 当前 mapView 是否 Loaded */

    /** 用户定位 */

    /** 当前选中marker的identify */

    /**
     * Kept from the constructor alongside the View's own context; the location failure toast below
     * reads getContext() rather than this field.
     */

    /**
     * Layout constructor that only stores the context, so no provider map view is created here.
     */
    public CRNMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 展示CRN传入的annotation列表，地图未加载完成时延后执行
     */
    public void showAnnotationList(final ReadableArray annotations) {
        // The guard used by every method: if ASMUtils returns an interface for this key and index
        // 120, the annotations are passed in an Object array to accessFunc and the method returns
        // without running the body.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 120) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 120).accessFunc(120, new Object[]{annotations}, this);
            return;
        }
        // All parsing and drawing sits in one executor so the same work can either run at once or
        // be handed off until the map is loaded.
        OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
            @Override
            public void execute() {
                // The anonymous executor has its own dispatcher key with index 1, separate from
                // the outer method's key.
                if (ASMUtils.getInterface("1923fae70a7f938dd7e676c0660d7d3e", 1) != null) {
                    ASMUtils.getInterface("1923fae70a7f938dd7e676c0660d7d3e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // A null array draws nothing and also skips the centring and zoom step at the end.
                if (annotations != null) {
                    for (int i = 0; i < annotations.size(); i++) {
                        // Entries that are not maps are skipped, but they still count in
                        // annotations.size(), which bounds calloutOnIndex below.
                        if (annotations.getType(i) == ReadableType.Map) {
                            ReadableMap annotationMap = annotations.getMap(i);
                            if (annotationMap != null) {
                                ReadableMap extensionsMap = null;
                                // extensions is taken as the raw ReadableMap before conversion so
                                // it can be stored unchanged under the annotation identify.
                                if (annotationMap.hasKey("extensions")) {
                                    extensionsMap = annotationMap.getMap("extensions");
                                }
                                // The same map is converted twice: into an Annotation object for
                                // typed fields and into JSON that is recorded under the identify.
                                Annotation annotation = ReactNativeJson.convertToPOJO(annotationMap, Annotation.class);
                                JSONObject annotationJson = ReactNativeJson.convertMapToJson(annotationMap);
                                if (annotation != null) {
                                    CRNMapView.this.addAnnotationRecords(annotation.getIdentify(), annotationJson);
                                    CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                    // The coordinate is rebuilt from the annotation's latitude,
                                    // longitude and geo type and replaces whatever coordinate the
                                    // converted model held.
                                    CtripMapLatLng coordinate = new CtripMapLatLng();
                                    coordinate.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                    coordinate.setCoordinateType(annotation.getCoordinate().getGeoType());
                                    markerModel.mCoordinate = coordinate;
                                    if (extensionsMap != null) {
                                        // Extensions are stored only when present; an entry
                                        // without them leaves any earlier value for the same
                                        // identify in place.
                                        CRNMapView.getExtensions(CRNMapView.this).put(annotation.getIdentify(), extensionsMap);
                                    }
                                    // 卡片类型且指定了有效的callout位置时作为气泡，其余作为普通marker
                                    if (markerModel.mType == CtripMapMarkerModel.MarkerType.CARD
                                            && annotation.getCalloutOnIndex() < annotations.size()
                                            && annotation.getCalloutOnIndex() != -1) {
                                        // Example with three entries: a CARD with calloutOnIndex 1
                                        // goes to the bubble map, while calloutOnIndex -1 or 3
                                        // (not below size 3) sends it to the plain marker map.
                                        // Both maps are keyed by identify, so a later entry with
                                        // the same identify replaces an earlier one.
                                        CRNMapView.getMarkerBubbles(CRNMapView.this).put(annotation.getIdentify(), markerModel);
                                    } else {
                                        CRNMapView.getMarkers(CRNMapView.this).put(annotation.getIdentify(), markerModel);
                                    }
                                    // Only models with a non-zero coordinate join the list used to
                                    // fit the camera; a model at exactly latitude 0 and longitude
                                    // 0 is still stored in its map but ignored for zoom. The list
                                    // is not keyed, so duplicates and card bubbles are all
                                    // appended.
                                    if (coordinate.getLatitude() != 0.0 || coordinate.getLongitude() != 0.0) {
                                        CRNMapView.getMarkerModels(CRNMapView.this).add(markerModel);
                                    }
                                }
                            }
                        }
                    }
                    // Starts empty and is overwritten for every plain marker visited; it only
                    // matters when exactly one plain marker exists.
                    CtripMapLatLng lastCoordinate = new CtripMapLatLng();
                    if (!CRNMapView.getMarkers(CRNMapView.this).isEmpty()) {
                        // Drawing walks only the plain marker map; a card bubble is drawn when a
                        // plain marker shares its identify, and a bubble whose identify has no
                        // plain marker is not drawn by this loop.
                        for (Map.Entry entry : (Set<Map.Entry>) CRNMapView.getMarkers(CRNMapView.this).entrySet()) {
                            CtripMapMarkerModel markerModel = (CtripMapMarkerModel) entry.getValue();
                            CtripMapMarkerModel bubbleModel = (CtripMapMarkerModel) CRNMapView.getMarkerBubbles(CRNMapView.this).get(entry.getKey());
                            CMapMarker marker;
                            if (bubbleModel != null) {
                                // With a matching bubble the marker is built carrying it, the
                                // bubble is shown at once, and its identifyForCRN is set to the
                                // same key.
                                marker = CRNMapView.this.addMarkerWithBubble(markerModel, bubbleModel);
                                marker.showBubble();
                                if (marker.getBubble() != null) {
                                    marker.getBubble().identifyForCRN = (String) entry.getKey();
                                }
                            } else {
                                marker = CRNMapView.this.addMarker(markerModel);
                            }
                            // Markers the provider did not create are left out of the marker map,
                            // yet their models still take part in the camera step below.
                            if (marker != null) {
                                CRNMapView.getMapMarkers(CRNMapView.this).put(entry.getKey(), marker);
                            }
                            lastCoordinate = markerModel.mCoordinate;
                        }
                    }
                    // One plain marker centres the map on it; any other count, including zero when
                    // only bubbles or skipped entries exist, fits the camera to the collected
                    // non-zero coordinates.
                    if (CRNMapView.getMarkers(CRNMapView.this).size() == 1) {
                        CRNMapView.this.setMapCenter(lastCoordinate);
                    } else {
                        CRNMapView view = CRNMapView.this;
                        CRNMapView.invokeZoomSpanMarkers(view, CRNMapView.getMarkerModels(view));
                    }
                }
            }
        };
        // hasMapLoaded decides the path: run now, or hand the executor to registerExecutor
        // instead.
        if (hasMapLoaded) {
            executor.execute();
        } else {
            registerExecutor(executor);
        }
    }

    /**
     * Attaches bubbleModel to an existing marker in a provider-specific way and returns the marker
     * that now carries it; callers need to keep the returned reference, since on Google it is a
     * different object.
     */
    public CMapMarker showBubble(CMapMarker marker, CtripMapMarkerModel bubbleModel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 54) != null) {
            return (CMapMarker) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 54).accessFunc(54, new Object[]{marker, bubbleModel}, this);
        }
        if (marker == null) {
            return null;
        }
        // The marker's params are converted to the active map's coordinate type first, then the
        // bubble is pointed at that same coordinate object so both share one position.
        GeoUtils.convertGeoTypeForModel(mMapView, marker.mParamsModel);
        if (bubbleModel != null) {
            bubbleModel.mCoordinate = marker.mParamsModel.mCoordinate;
        }
        if (mMapView != null) {
            // On Google the old marker is removed and a fresh one is added with the bubble and
            // shown, so the returned marker is not the one passed in.
            if (mMapView instanceof CGoogleMapView) {
                removeMarker(marker);
                CMapMarker newMarker = addMarkerWithBubble(marker.mParamsModel, bubbleModel);
                newMarker.showBubble();
                return newMarker;
            }
            // On Baidu a separate bubble marker is built, bound to this view with this class as
            // marker and deselect callback, flagged isBubble and attached to the existing marker,
            // which is returned as is.
            if (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker) {
                CMapMarker bubble = new CBaiduMarker.MarkerBuilder().setBindedMapView((CBaiduMapView) mMapView)
                        .setMapMarkerModel(bubbleModel).setMarkerCallback(this).setUnSelectedCallback(this).buildV2();
                bubble.isBubble = true;
                ((CBaiduMarker) marker).showBubbleForCRNMap(bubble);
                return marker;
            }
        }
        // Any other pairing, such as a Baidu map with a non-Baidu marker, or a null map view,
        // yields null.
        return null;
    }

    /**
     * Shows the current-location mark through mapLocation using the call that matches the active
     * provider; with no mapLocation or another view type nothing happens.
     */
    public void showUserLocation() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 73) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 73).accessFunc(73, new Object[0], this);
            return;
        }
        if (mapLocation != null) {
            if (mMapView instanceof CBaiduMapView) {
                mapLocation.showCurrentLocationMarkOnBaiduMap();
            } else if (mMapView instanceof CGoogleMapView) {
                mapLocation.showCurrentLocationMarkOnGoogleMap();
            }
        }
    }

    /**
     * Location direction is set only on the Baidu view. The flag is boxed as a Byte of 1 or 0 for
     * the dispatcher's Object array, the same packing the other boolean methods use.
     */
    public void showUserLocationDirection(boolean enabled) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 28) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 28).accessFunc(28, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            if (mapLocation != null) {
                mapLocation.enableLocationDirection(enabled);
            }
        }
    }

    /**
     * Polyline animation reaches only the Baidu view, with repeat passed through; on Google the
     * call is ignored.
     */
    public void startPolylineAnimation(boolean repeat) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 70) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 70).accessFunc(70, new Object[]{new Byte(repeat ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).startPolylineAnimation(repeat);
        }
    }

    /**
     * Stops the same Baidu-only animation; other views ignore the call.
     */
    public void stopPolylineAnimation() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 71) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 71).accessFunc(71, new Object[0], this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).stopPolylineAnimation();
        }
    }

    /**
     * Floor switching is forwarded only to the Baidu view; on other views the listener is never
     * called from here.
     */
    public void switchIndoorMapFloor(String floor, OnIndoorMapFloorSwitchListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 77) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 77).accessFunc(77, new Object[]{floor, listener}, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).switchIndoorMapFloor(floor, listener);
        }
    }

    /**
     * Compares the requested int with this view's own engine (Baidu until a Google view is active),
     * not with the static mMapType that every instance shares; an equal value returns at once.
     */
    public void switchMap(int mapType) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 9) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 9).accessFunc(9, new Object[]{new Integer(mapType)}, this);
            return;
        }
        if ((mMapView instanceof CGoogleMapView ? MapType.GOOGLE : MapType.BAIDU).getValue() == mapType) {
            return;
        }
        // Only the BAIDU and GOOGLE values start an initialisation; any other int is ignored.
        if (MapType.BAIDU.getValue() == mapType) {
            initBaiduMap();
        } else if (MapType.GOOGLE.getValue() == mapType) {
            initGoogleMap();
        }
    }

    /**
     * Indoor region targeting, like floor switching, reaches only the Baidu view, and the listener
     * is not called otherwise.
     */
    public void targetToIndoorMapRegion(CtripMapLatLng coordinate, boolean animated, OnIndoorMapInfoObtainedListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 76) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 76).accessFunc(76, new Object[]{coordinate, new Byte(animated ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).targetToIndoorMapRegion(coordinate, animated, listener);
        }
    }

    /**
     * Collects the coordinates of every current annotation, then requests a device location and
     * fits the camera to both together.
     */
    public void zoomAllAnnotationsIncludeLocationToFitMap(final boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 32) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 32).accessFunc(32, new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Final because the location callback appends the user point to this same list, which can
        // happen after this method has returned.
        final List<CtripMapLatLng> coordinates = new ArrayList<>();

        if (getAllAnnotations() != null && getAllAnnotations().size() > 0) {
            for (int i = 0; i < getAllAnnotations().size(); i++) {
                CtripMapLatLng coordinate = null;
                // Annotations without a params model or coordinate are skipped rather than added
                // as null.
                if (getAllAnnotations().get(i).getParamsModel() != null) {
                    coordinate = getAllAnnotations().get(i).getParamsModel().mCoordinate;
                }
                if (coordinate != null) {
                    coordinates.add(coordinate);
                }
            }
        }
        // Only onCoordinateSuccess moves the camera; a failed location leaves the view as it was,
        // and the address and city stages do not touch the coordinate list.
        CTLocationManager.getInstance().startLocating(new CTLocationListener() {
            @Override
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                if (ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 4) != null) {
                    ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 4).accessFunc(4, new Object[]{failType}, this);
                    return;
                }
                // Failure types without a case keep the generic tip; the toast appears only in a
                // development package, otherwise the failure passes without any visible message.
                String tip = "定位失败";
                switch (failType) {
                    case CTLocationFailTypeNotEnabled:
                        tip = "(-201)定位未开启";
                        break;
                    case CTLocationFailTypeCoordinate:
                        tip = "(-202)获取经纬度失败";
                        break;
                    case CTLocationFailTypeTimeout:
                        tip = "(-203)定位超时";
                        break;
                    case CTLocationFailTypeGeoAddress:
                        tip = "(-204)逆地址解析失败";
                        break;
                    case CTLocationFailTypeCtripCity:
                        tip = "(-205)获取Ctrip城市信息失败";
                        break;
                }
                if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCoordinateSuccess(CTCoordinate2D cLLocation) {
                if (ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 1) != null) {
                    ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 1).accessFunc(1, new Object[]{cLLocation}, this);
                    return;
                }
                // A null coordinate also leaves the camera unmoved.
                if (cLLocation != null) {
                    CtripMapLatLng latLng = new CtripMapLatLng();
                    latLng.setLatLng(cLLocation.latitude, cLLocation.longitude);
                    // The user point keeps the coordinate type reported by the location, mapped
                    // from that type's name.
                    latLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(cLLocation.coordinateType.getName()));
                    coordinates.add(latLng);
                    // Insets are 20 on left and right and 0 on top and bottom, so the fitted
                    // region gets side margins only.
                    Map<String, Integer> zoomInset = new HashMap<>();
                    zoomInset.put("top", 0);
                    zoomInset.put("bottom", 0);
                    zoomInset.put("right", 20);
                    zoomInset.put("left", 20);

                    // Example: two annotations plus the user point give three coordinates, framed
                    // in one call on the active map view.
                    zoomToSpanWithPadding(coordinates, zoomInset, animated);
                }
            }

            @Override
            public void onGeoAddressSuccess(CTGeoAddress address) {
                if (ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 2) != null) {
                    ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 2).accessFunc(2, new Object[]{address}, this);
                    return;
                }
            }

            @Override
            public void onLocationCtripCity(CTCtripCity city) {
                if (ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 3) != null) {
                    ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 3).accessFunc(3, new Object[]{city}, this);
                    return;
                }
            }
        });
    }

    /**
     * Same coordinate gathering as the location variant but without the user point; the result
     * goes to animateToRegion, even when the list is empty.
     */
    public void zoomAllAnnotationsToFitMap(boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 31) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 31).accessFunc(31, new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        List<CtripMapLatLng> coordinates = new ArrayList<>();

        if (getAllAnnotations() != null && getAllAnnotations().size() > 0) {
            for (int i = 0; i < getAllAnnotations().size(); i++) {
                CtripMapLatLng coordinate = null;
                if (getAllAnnotations().get(i).getParamsModel() != null) {
                    coordinate = getAllAnnotations().get(i).getParamsModel().mCoordinate;
                }
                if (coordinate != null) {
                    coordinates.add(coordinate);
                }
            }
        }

        animateToRegion(coordinates, animated);
    }

    @Override
    public void searchRoute(CtripMapRouterModel ctripMapRouterModel, CMapRouterCallback<BaseRouter> mapRouterCallback) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 46) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 46).accessFunc(46, new Object[]{ctripMapRouterModel, mapRouterCallback}, this);
            return;
        }
        GeoUtils.convertGeoTypeForRouteModel(ctripMapRouterModel, mMapType);
        mMapView.searchRoute(ctripMapRouterModel, mapRouterCallback);
    }

    @Override
    public void zoomToSpan(CtripMapLatLng startMapLocation, CtripMapLatLng endMapLocation) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 41) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 41).accessFunc(41, new Object[]{startMapLocation, endMapLocation}, this);
            return;
        }
        mMapView.zoomToSpan(startMapLocation, endMapLocation);
    }

    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng startMapLocation, CtripMapLatLng endMapLocation, Map<String, Integer> zoomInset, boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 43) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 43).accessFunc(43, new Object[]{startMapLocation, endMapLocation, zoomInset, new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapView.zoomToSpanWithPadding(startMapLocation, endMapLocation, zoomInset, animated);
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> mapLocations, Map<String, Integer> zoomInset, boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 44) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 44).accessFunc(44, new Object[]{mapLocations, zoomInset, new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapView.zoomToSpanWithPadding(mapLocations, zoomInset, animated);
    }

    @Override
    public void unSelected(CMapMarker currentMarker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 93) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 93).accessFunc(93, new Object[]{currentMarker}, this);
            return;
        }
        if (!TextUtils.isEmpty(mCurrentSelectedMakerKey)) {
            pushEvent(CRNMapView.this, "onAnnotationDeselected", makeMarkerEvent(mCurrentSelectedMakerKey, currentMarker));
        }
    }

    /**
     * Refreshes a marker from its current params model only when marker and map view come from the
     * same provider; null and mismatched pairs are ignored.
     */
    public void updateMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 60) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 60).accessFunc(60, new Object[]{marker}, this);
            return;
        }
        if (marker == null) {
            return;
        }
        // The Google branch reads the mParamsModel field directly, while the Baidu branch goes
        // through getParamsModel().
        if (mMapView instanceof CGoogleMapView && marker instanceof CGoogleMarker) {
            ((CGoogleMarker) marker).update(marker.mParamsModel);
        } else if (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker) {
            ((CBaiduMarker) marker).update(marker.getParamsModel());
        }
    }

    @Override
    public void onMapLoadFailed() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 92) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 92).accessFunc(92, new Object[0], this);
        }
    }

    @Override
    public void onMarkerDrag(CMapMarker currentMarker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 98) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 98).accessFunc(98, new Object[]{currentMarker}, this);
        }
    }

    @Override
    public void gMapZoomChange(double newSize) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 101) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 101).accessFunc(101, new Object[]{new Double(newSize)}, this);
        }
    }

    @Override
    public void gMapCenterChange(CtripMapLatLng mapLocation) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 102) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 102).accessFunc(102, new Object[]{mapLocation}, this);
        }
    }

    @Override
    public void hideAllBubbles() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 110) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 110).accessFunc(110, new Object[0], this);
        }
    }

    // ---- members from CRNMapView.8.java ----
/*
 * A FrameLayout map view that receives marker drag, route-line and navigation calls and passes
 * each one to a handler fetched from ASMUtils.getInterface by a fixed key and a per-method index.
 * Every method shown follows the same pattern: it checks for a handler, then calls accessFunc with
 * the same index, the arguments packed in an Object array, and this view; with no handler the call
 * does nothing.
 */


/**
 * 自定义地图组件
 */

    @Override
    public void onMarkerDragStart(CMapMarker marker) {
        // Index 100 is used for drag start; the marker is the only element of the argument array.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 100) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 100).accessFunc(100, new Object[]{marker}, this);
        }
    }


    @Override
    public void onMarkerDragEnd(CMapMarker marker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 99) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 99).accessFunc(99, new Object[]{marker}, this);
        }
    }

    @Override
    public void onRouteLineCallback(String jsonStr) {
        // The route-line JSON string is forwarded unchanged under index 103.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 103) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 103).accessFunc(103, new Object[]{jsonStr}, this);
        }
    }

    public void showNavigation() {
        // showNavigation has no parameters, so an empty array is passed with index 108.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 108) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 108).accessFunc(108, new Object[0], this);
        }
    }

    /**
     * Receives a view, an event name and a React Native WritableMap payload.
     */

}
