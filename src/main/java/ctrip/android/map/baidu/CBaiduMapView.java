/*
 * Hosts a Baidu map inside a sliding-up card panel, with a toolbar, a nav bar and a card header,
 * and adapts it to the app's common map interfaces. The constructor builds everything in a fixed
 * order: the SDK is initialized, the layout is inflated, the map view is created and wired to this
 * object's listener callbacks, and then the nav bar and panel are set up. Markers are added in two
 * stages. prepareMarkers builds Baidu options plus any bubbles that must show at once, and
 * addMarkersToMap adds them as overlays and binds each overlay to its CBaiduMarker by list index.
 * Each overlay is tagged with a key bundle, so getBaiduMapMarkerFromMarker can later map a clicked
 * Baidu Marker back to its wrapper. A main-thread handler logs a no-show metric when the load
 * timer scheduled in initMapView fires.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;
import ctrip.android.map.OnMapActionListener;
import ctrip.android.map.OnMapPoiClickedListener;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.R;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.UiSettings;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import android.widget.Toast;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMapPointConvertedToCoordinateListener;
import ctrip.geo.convert.GeoType;
import android.view.MotionEvent;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import ctrip.android.map.model.Line;
import java.util.Iterator;
import java.util.UUID;
import android.os.Build;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnPolygonContainsPointResult;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import com.baidu.mapapi.map.MapPoi;
import ctrip.android.map.HotelSmallIconMarkerHolder;
import ctrip.android.map.baidu.clusterutil.clustering.Cluster;
import ctrip.android.map.baidu.clusterutil.clustering.ClusterManager;
import java.util.Collection;
import ctrip.android.map.CtripMapRouterModel;
import com.baidu.mapapi.animation.Animation;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import ctrip.android.map.CMapProps;
import ctrip.android.map.RouterSearchCallback;

/**
 * Implements many Baidu and panel listener interfaces so that it can register itself directly, as
 * initMapView and initSlidingPanelView do, rather than through separate listener objects.
 */
public class CBaiduMapView extends FrameLayout implements IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>,
        BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLongClickListener, OnClusterMarkerAddedListener<TripClusterItem> {

    private static final String TAG = "CBaiduMapView";
    private static final String CUSTOM_ROOT_LOCAL = "customStyle";
    private static final String CUSTOM_ROOT_ASSETS = "customStyle/baidu";
    /**
     * Bundle key written into every added overlay's extra info and read back by
     * getBaiduMapMarkerFromMarker to find the owning CBaiduMarker.
     */
    public static final String EXTAR_MARKER_KEY = "extar_marker_key";
    private static final String LINE_IDENTIFY = "line_identify";
    /**
     * Milliseconds, 15 seconds, between initMapView and the handler's no-show metric.
     */
    private static final long LOAD_TIMEOUT = 15000;
    private static final int MSG_HANDLE_MARKERS = 1;
    private static final int MSG_TIMEOUT = 1;
    final private String MAP_TYPE = "BaiduMap";
    /**
     * Converted from dip to pixels once, when the class loads; at density 3 this is 132px, and the
     * toolbar maximum below is 744px.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT =  ResoucesUtils.getPixelFromDip(44);
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT =  ResoucesUtils.getPixelFromDip(248);
    private static final float DEFAULT_ANCHOR_POINT = 0.5f;
    private static final float NO_ANCHOR_POINT = 1.0f;
    private static AtomicInteger animationFinishCount = new AtomicInteger(0);
    public static String mBizType;
    /**
     * Static, so it is shared by all instances; initMapView reads it to choose between
     * TextureMapView and MapView.
     */
    private static boolean useTextureMapView;
    private MapStatus mPreviousCameraPosition;
    private Context mContext;
    private CMapMarkerCallback mapMarkerCallback;


    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private MapBaseIndoorMapInfo currentMapBaseIndoorMapInfo;
    private FrameLayout mMapContentView;
    private SlidingUpPanelLayout mSlidingPanelView;
    private RelativeLayout mPanelContainer;
    private LinearLayout mMapHeightChangeView;
    private CtripMapToolBarView mMapToolBarView;
    private CtripMapNavBarView mMapNavBarView;
    /**
     * Only one of this and mTextureMapView is created per initMapView call, depending on
     * useTextureMapView, so the other stays null.
     */
    private MapView mBaiduMapView;
    private TextureMapView mTextureMapView;
    private View mMapCardHeadView;
    private TextView mMapCardHeadText;
    private View mMapCardArrowView;
    private FrameLayout mMapCardContentView;
    /**
     * Taken from whichever map view was created; the marker and overlay code depends on it being
     * set by initMapView.
     */
    private BaiduMap mBaiduMap;
    private CBaiduMarker mCurSelectedIconMarker;
    private float mExpandedHeight;
    private float mAnchoredHeight;
    private float mCollapsedHeight;
    private float mAnchorPoint;
    /**
     * Added into getInitialPanelContentHeight and getPanelHeight, so it drives both panel sizes.
     */
    private int mLastPanelHeight;
    private boolean enableScaleControl = false;
    /**
     * Reset to false whenever initMapView creates a new map, because a fresh map instance starts
     * unloaded.
     */
    private boolean mMapLoaded;
    private boolean mMapTouchable = true;

    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    private OnMapActionListener onMapActionListener;
    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener;
    private BaiduMap.OnMapClickListener mMapClickListener;
    private BaiduMap.OnMapLongClickListener mMapLongClickListener;
    private OnMapPoiClickedListener onMapPoiClickedListener;
    private IToolbarBtnController mToolbarBtnController;
    private boolean hasCustomStyleHandled;
    private static boolean hasMapStyleIDChanged = false;
    private static String customStyleId, customStyleChannelName, customStyleFileName;
    //indoor map
    private boolean isIndoorMapEnable;
    private boolean isCustomMapEnable;
    private OnIndoorMapInfoObtainedListener mIndoorMapInfoObtainedListener;
    private boolean mNeedTargetIndoorMapRegion;
    private volatile boolean isIndoorMapTargetChanging;
    private boolean addAnnotationWithAnimation;
    private ConcurrentHashMap<String, Overlay> circleOver;
    private ConcurrentHashMap<String, Overlay> polygonsMap;
    private List<CtripMapLatLng[]> animationPolylinePoints;
    private boolean isFirstAddMarker = true;
    private Point scaleConfigPoint;              //比例尺控件的配置项
    private ClusterManagerWrapper mClusterManagerWrapper;
    private CtripMapLatLng currentTarget;
    private Map<String, TripClusterItem> clusterItemMap = new ConcurrentHashMap<>();
    private Map<Marker, Transformation> polylineAnimationMarkerMap;
    /**
     * Bound to the main looper, so the metric is always logged on the UI thread, whichever thread
     * sent the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each timeout message logs one o_map_noshow count, tagged with the biz type, the
            // provider name and whether the app type is IBU.
            if (msg.what == MSG_TIMEOUT) {
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("bizType", CGoogleMapView.getBizType());
                attributes.put("mapprovider", MAP_TYPE);
                attributes.put("app", AppInfoUtil.isAppTypeIBU ? "trip" : "ctrip");
                UBTLogUtil.logMetric("o_map_noshow", 1, attributes);
            }
        }
    };

    private volatile boolean isArrowDown = false;
    /**
     * A plain HashSet that getBaiduMapMarkerFromMarker scans linearly by marker key, so each
     * lookup costs one pass over all markers.
     */
    public Set<CBaiduMarker> mMapMarkerSet = new HashSet<>();
    private ConcurrentHashMap<String, CBaiduRouter> mRouterMap = new ConcurrentHashMap<>();
    private Map<String, Overlay> lineMap = new ConcurrentHashMap<>();
    private List<Overlay> lineOverlays = new ArrayList<>();

    /**
     * The whole view tree, including the map, is built here, so a usable map exists as soon as
     * construction returns.
     */
    public CBaiduMapView(@NonNull Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * Delegates to the two-argument overload with a null identifier.
     */
    private void addLine(Overlay overlay) {
        addLine(null, overlay);
    }

    /**
     * Each missing link (no marker, no extra bundle, or an empty key) returns null. Overlays that
     * were not tagged by addMarkersToMap therefore never resolve to a wrapper.
     */
    private CBaiduMarker getBaiduMapMarkerFromMarker(Marker marker) {
        if (marker == null) {
            return null;
        }
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null) {
            return null;
        }

        String key = bundle.getString(EXTAR_MARKER_KEY);
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        for (CBaiduMarker mapMarker : mMapMarkerSet) {
            if (key.equals(mapMarker.getMarkerKey())) {
                return mapMarker;
            }
        }

        return null;
    }

    public static String getCustomStyleFileName() {
        return customStyleFileName;
    }

    /**
     * If the container height is neither 1 nor -1 (MATCH_PARENT), the toolbar maximum is
     * subtracted. For example, 1000px at density 3 gives 1000 - 744 = 256; -1 is returned
     * unchanged.
     */
    private int getDefaultPanelContentHeight() {
        int height = mPanelContainer.getLayoutParams().height;
        return height != 1 && height != -1 ? height - DEFAULT_TOOLBAR_MAX_HEIGHT : height;
    }

    // head view height (when visible) plus the last panel height
    private int getInitialPanelContentHeight() {
        // Example at density 3 with the header visible and mLastPanelHeight 300: 132 + 300 = 432;
        // with the header gone it is 300.
        int headHeight = mMapCardHeadView != null && mMapCardHeadView.getVisibility() == VISIBLE ? DEFAULT_HEAD_VIEW_HEIGHT : 0;
        return headHeight + mLastPanelHeight;
    }

    private int getPanelHeight() {
        int headHeight = mMapCardHeadView != null && mMapCardHeadView.getVisibility() == VISIBLE ? DEFAULT_HEAD_VIEW_HEIGHT : 0;
        // The same sum plus the toolbar maximum, so with the numbers above it is 744 + 132 + 300 =
        // 1176.
        return DEFAULT_TOOLBAR_MAX_HEIGHT + headHeight + mLastPanelHeight;
    }

    private void initBaiduSdk() {
        // Uses the context from FoundationContextHolder rather than this view's context; it must
        // run before any MapView is constructed, which initViews ensures.
        SDKInitializer.initialize(FoundationContextHolder.getContext());
    }

    private void initMapView() {
        // Without a content frame or context no map is created, but the load timer below is still
        // scheduled.
        if (mMapContentView != null && getContext() != null) {
            mMapLoaded = false;
            isFirstAddMarker = true;
            if (useTextureMapView) {
                mTextureMapView = new TextureMapView(getContext());
                // The map fills the content frame and is attached before onCreate; the nav bar
                // added later is drawn above it.
                mMapContentView.addView(mTextureMapView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mTextureMapView.onCreate(getContext(), null);
                // Baidu's built-in scale and zoom widgets are hidden; the toolbar and nav bar
                // provide the app's own controls.
                mTextureMapView.showScaleControl(false);
                mTextureMapView.showZoomControls(false);
                mTextureMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
                mBaiduMap = mTextureMapView.getMap();
            } else {
                mBaiduMapView = new MapView(getContext());
                mMapContentView.addView(mBaiduMapView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mBaiduMapView.onCreate(getContext(), null);
                mBaiduMapView.showScaleControl(false);
                mBaiduMapView.showZoomControls(false);
                mBaiduMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
                mBaiduMap = mBaiduMapView.getMap();
            }
            // The compass is switched off both on the map and in its UI settings.
            mBaiduMap.setCompassEnable(false);
            mBaiduMap.getUiSettings().setCompassEnabled(false);
            mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false); // disable 3D effect
            mBaiduMap.getUiSettings().setEnlargeCenterWithDoubleClickEnable(true); //双击放大地图
            // Registers this object for load, status-change, click and long-click events; marker
            // click and drag listeners are not set here.
            mBaiduMap.setOnMapLoadedCallback(this);
            mBaiduMap.setOnMapStatusChangeListener(this);
            mBaiduMap.setOnMapClickListener(this);
            mBaiduMap.setOnMapLongClickListener(this);
        }
        if (mHandler != null) {
            // Removing any pending timeout first means a repeated init restarts the 15 s timer
            // instead of queuing a second one.
            mHandler.removeMessages(MSG_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, LOAD_TIMEOUT);
        }
    }

    private void initNavBarView() {
        if(mMapContentView == null || getContext() == null)
            return;
        // Added after the map view so it sits on top of the map in the same frame.
        mMapNavBarView = new CtripMapNavBarView(getContext());
        mMapContentView.addView(mMapNavBarView,new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Copies the static biz type at creation time; later changes to mBizType do not reach this
        // nav bar.
        mMapNavBarView.mBizType = mBizType;

    }

    private void initSlidingPanelView() {

        if (mSlidingPanelView != null) {
            View drawContentView = getPanelContentView();
            // A placeholder View is installed when no content view exists, so the panel always has
            // content to lay out.
            setPanelContentView(drawContentView == null ? new View(getContext()) : drawContentView);
            setupAnchorPoint();
            // The panel starts collapsed with zero height until content is shown.
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            setPanelHeight(0);
            setExpandedHeight();
            // Removing before adding keeps this view registered once, even if the panel is
            // initialized again.
            mSlidingPanelView.removePanelSlideListener(this);
            mSlidingPanelView.addPanelSlideListener(this);

            Map<String, Object> tags = new HashMap<>();
            tags.put("biztype", mBizType);
            // Logs one card-component metric per panel initialization, tagged with the biz type.
            UBTLogUtil.logMetric("o_map_component_card", 1, tags);
        }
    }

    private void initViews() {
        initBaiduSdk();
        // init drawer panel content
        View drawPanelView = View.inflate(getContext(), R.layout.cmap_content_view, this);
        mSlidingPanelView = (SlidingUpPanelLayout) drawPanelView.findViewById(R.id.mapSlidingPanel);
        mPanelContainer = (RelativeLayout) drawPanelView.findViewById(R.id.panel_container);
        mMapHeightChangeView = (LinearLayout) drawPanelView.findViewById(R.id.mapHeightChangeView);
        mMapContentView = (FrameLayout) drawPanelView.findViewById(R.id.mapContentView);
        mMapToolBarView = (CtripMapToolBarView) drawPanelView.findViewById(R.id.mapToolBarView);
        mMapCardHeadView = drawPanelView.findViewById(R.id.mapDragContentView);
        mMapCardHeadText = (TextView) drawPanelView.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = drawPanelView.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = (FrameLayout) drawPanelView.findViewById(R.id.mapCustomContent);
        // init map view
        initMapView();
        // init navbar view
        initNavBarView();
        //init slidingPanel view
        initSlidingPanelView();

        mMapToolBarView.mBizType = mBizType;
        // The toolbar gets the biz type before it is installed as the button controller.
        setToolbarBtnController(mMapToolBarView);
    }

    // builds marker options and the info windows of bubbles that are shown immediately
    private void prepareMarkers(List<CMapMarker> markers, List<OverlayOptions> markerOptions, List<InfoWindow> infoWindows) {
        for (CMapMarker marker : markers) {
            BitmapDescriptor bitmapDescriptor = marker.createBitmapView();
            if (bitmapDescriptor != null) {
                MarkerOptions options = marker.createMarkerOptions(getBaiduMap(), bitmapDescriptor);
                if (options != null) {
                    markerOptions.add(options);
                }

                //添加infowindow
                if (marker.needShowBubbleImmediately) {
                    // Bubbles are only collected here; showing them waits until every marker is on
                    // the map.
                    CMapMarker m = marker.getBubble();
                    if (m != null) {
                        // The showing flag is set as soon as a bubble exists, even when
                        // createInfoWindow then returns null.
                        marker.mIsBubbleShowing = true;
                        InfoWindow infoWindow = m.createInfoWindow();
                        if (infoWindow != null) {
                            infoWindows.add(infoWindow);
                        }
                    }
                }
            }
        }
    }

    // adds the prepared options to the map and binds each created overlay to its marker
    private void addMarkersToMap(List<OverlayOptions> markerOptions, List<CMapMarker> markers, OnMarkersHandleListener markersHandleListener, List<InfoWindow> infoWindows) {
        // Overlays are bound to markers by position, so the lists must match one-to-one. For
        // example, 5 markers with one null bitmap give 4 options, and the batch fails here before
        // anything is added.
        if (markerOptions.size() != markers.size()) {
            LogUtil.e(TAG, "marker options create is incomplete");
            markersHandleListener.onFail("marker options create is incomplete");
            return;
        }

        // The binding loop below relies on the returned overlays following the order of
        // markerOptions.
        List<Overlay> ms = mBaiduMap.addOverlays(markerOptions);
        if (ms != null && ms.size() == markers.size()) {
            for (int i = 0; i < ms.size(); i++) {
                // Assumes every overlay is a Baidu Marker and every CMapMarker is a CBaiduMarker;
                // any other type fails the cast.
                Marker marker = (Marker) (ms.get(i));
                CBaiduMarker map = (CBaiduMarker) markers.get(i);
                if (isAddAnnotationWithAnimation()) {
                    MapUtil.showWithAnimation(marker);
                }
                map.mIsShowing = true;
                map.setMarker(marker);
                // The key bundle is what lets getBaiduMapMarkerFromMarker resolve this overlay
                // back to its wrapper.
                Bundle bundle = new Bundle();
                bundle.putString(EXTAR_MARKER_KEY, map.getMarkerKey());
                map.getMarker().setExtraInfo(bundle);
                addMarker2(map);

                if (map.getParamsModel() != null) {
                    // An explicit displayLevel takes precedence; -1 means it is unset, and the
                    // layer level's value is used instead.
                    if (map.getParamsModel().displayLevel != -1) {
                        marker.setZIndex(map.getParamsModel().displayLevel);
                    } else {
                        marker.setZIndex(map.getParamsModel().mLayerLevel.getLevel());
                    }
                }
            }
            // The listener is told the batch is complete before any bubbles are shown.
            markersHandleListener.onComplete(markers);

            //所有markers添加后再添加infowindows
            if (!infoWindows.isEmpty()) {
                // Info windows are added only after all markers exist, in one batch call.
                mBaiduMap.showInfoWindows(infoWindows);
            }
        } else {
            // Reached when the map returns null or a different number of overlays than there were
            // markers; the listener gets onFail and no wrapper is bound.
            LogUtil.e(TAG, "markers add is incomplete");
            markersHandleListener.onFail("markers add is incomplete");
        }
    }

    // ---- merged from CBaiduMapView.2.java ----
    /*
     * Hosts a Baidu map inside a FrameLayout, serves it through IMapView and IMapViewV2, and listens
     * to map, marker, gesture and sliding-panel events. Static settings (business type, custom style
     * id, style file and channel names, and the texture-view choice) are shared by every instance and
     * read whenever a view applies them. The view created at init decides whether mTextureMapView or
     * mBaiduMapView receives style and scale-control calls. Markers are tracked in mMapMarkerSet and,
     * when clustered, as TripClusterItem entries in a lazily built ClusterManagerWrapper looked up
     * through clusterItemMap. Every method first asks ASMUtils for a dispatcher under a fixed key and
     * index, and if one is returned it hands over its arguments and skips its own body.
     */


    /**
     * One object serves as the listener for every map, marker, panel and cluster callback, so handlers
     * share the fields below.
     */

    //For v2 style:

    /**
     * The last caller wins, since the value is one static shared by all map views.
     */
    public static void registerBizType(String bizType) {
        // When ASMUtils returns a dispatcher for this key and index, the arguments go to it and
        // the assignment below does not run; static methods pass null as the target object.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 25);
        if (dispatcher != null) {
            dispatcher.accessFunc(25, new Object[]{bizType}, null);
            return;
        }
        mBizType = bizType;
    }

    /**
     * Afterwards the style metrics report a null bizType until registerBizType is called again.
     */
    private static void unRegisterBizType() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 26);
        if (dispatcher != null) {
            dispatcher.accessFunc(26, new Object[0], null);
            return;
        }
        mBizType = null;
    }

    /**
     * Removes markers off the UI thread, then reports completion on the UI thread; for a null or
     * empty list nothing runs and the listener is never called.
     */
    private void removeMarkersInner(final List<CMapMarker> markerList, final OnMarkersHandleListener handleListener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 115);
        if (dispatcher != null) {
            dispatcher.accessFunc(115, new Object[]{markerList, handleListener}, this);
            return;
        }
        if (markerList != null && !markerList.isEmpty()) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    IChangeDispatcher runDispatcher = ASMUtils.getInterface("c96ec1efdaff3ab5316a81ffe05d5ea5", 1);
                    if (runDispatcher != null) {
                        runDispatcher.accessFunc(1, new Object[0], this);
                        return;
                    }
                    for (CMapMarker baseMapMarker : markerList) {
                        // Every entry must be a CBaiduMarker, or the cast throws on the background
                        // thread before the set is updated.
                        CBaiduMarker baiduMarker = (CBaiduMarker) baseMapMarker;
                        baiduMarker.clearMarker();
                    }
                    // Posted only after every marker has left the map; the set is updated on the
                    // UI thread, so the listener sees the final state; it always receives null.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IChangeDispatcher uiDispatcher =
                                    ASMUtils.getInterface("514c3068e013f781882457f022d0ced0", 1);
                            if (uiDispatcher != null) {
                                uiDispatcher.accessFunc(1, new Object[0], this);
                                return;
                            }
                            if (mMapMarkerSet != null) {
                                // Markers not in the set are ignored by removeAll, so passing one twice or
                                // one never added is harmless here.
                                mMapMarkerSet.removeAll(markerList);
                            }
                            if (handleListener != null) {
                                handleListener.onComplete(null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Stored in a static field shared by all instances.
     */
    public static void setCustomStyleChannelName(String channelName) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{channelName}, null);
            return;
        }
        customStyleChannelName = channelName;
    }

    /**
     * Stored in a static field shared by all instances.
     */
    public static void setCustomStyleFileName(String fileName) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[]{fileName}, null);
            return;
        }
        customStyleFileName = fileName;
    }

    /**
     * A null map is ignored. Enabling installs the packaged compass icon near the right edge and
     * turns off rotate and overlook gestures; disabling turns the compass off and turns off
     * overlook gestures but leaves rotation as it was.
     */
    private static void setMapCompass(BaiduMap baiduMap, boolean enable) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 15);
        if (dispatcher != null) {
            // The boolean is passed as byte 1 or 0.
            dispatcher.accessFunc(15, new Object[]{baiduMap, (byte) (enable ? 1 : 0)}, null);
            return;
        }
        if (baiduMap == null) {
            return;
        }
        if (enable) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding without density scaling keeps the bitmap at the resource's own pixel size,
            // which the offsets below are built from.
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(),
                    R.drawable.cmap_compass, options);
            baiduMap.setCompassIcon(bitmap);
            UiSettings settings = baiduMap.getUiSettings();
            settings.setCompassEnabled(true);
            settings.setRotateGesturesEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

            Point point = new Point();
            // Right-aligns the icon: on a 1080 px screen with a 60 px icon the x position is 1020,
            // and the y position is twice the height, 120.
            int leftOffset = DeviceUtil.getScreenWidth() - bitmap.getWidth();
            point.set(leftOffset, bitmap.getHeight() * 2);
            baiduMap.setCompassPosition(point);
        } else {
            // Turned off both on the map and in its UiSettings.
            baiduMap.setCompassEnable(enable);
            baiduMap.getUiSettings().setCompassEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        }
    }

    /**
     * Chooses between the server style id path and the local custom-style switch on whichever view
     * is active, then marks the instance handled even if that view was null.
     */
    private void setMapCustomStyleEnable() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 147);
        if (dispatcher != null) {
            dispatcher.accessFunc(147, new Object[0], this);
            return;
        }
        // Skips repeat calls unless a style id change was recorded after this instance last
        // handled its style.
        if (hasCustomStyleHandled && !hasMapStyleIDChanged) {
            return;
        }
        // A non-empty customStyleId takes precedence over the local custom-style switch.
        if (!StringUtil.emptyOrNull(customStyleId)) {
            setMapCustomStyleEnableV2();
        } else {
            if (mTextureMapView != null) {
                mTextureMapView.setMapCustomStyleEnable(true);
            } else {
                if (mBaiduMapView != null) {
                    mBaiduMapView.setMapCustomStyleEnable(true);
                }
            }
        }
        hasCustomStyleHandled = true;
    }

    /**
     * Builds style options from customStyleId and hands them to the active view with a callback;
     * nothing happens when the id is empty or the chosen view is null.
     */
    private void setMapCustomStyleEnableV2() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 148);
        if (dispatcher != null) {
            dispatcher.accessFunc(148, new Object[0], this);
            return;
        }
        if (!StringUtil.emptyOrNull(customStyleId)) {

            MapCustomStyleOptions mapCustomStyleOptions = new MapCustomStyleOptions();
            mapCustomStyleOptions.customStyleId(customStyleId);

            if (mTextureMapView != null) {
                // Only the texture-view callback reports load success or failure as a metric;
                // every callback method returns false.
                mTextureMapView.setMapCustomStyle(mapCustomStyleOptions, new CustomMapStyleCallBack() {
                    @Override
                    public boolean onPreLoadLastCustomMapStyle(String path) {
                        IChangeDispatcher callbackDispatcher =
                                ASMUtils.getInterface("7de927412df4fcd82e13ec66edd1a088", 1);
                        if (callbackDispatcher != null) {
                            return (Boolean) callbackDispatcher.accessFunc(1, new Object[]{path}, this);
                        }
                        LogUtil.e("onPreLoadLastCustomMapStyle");
                        return false;
                    }

                    @Override
                    public boolean onCustomMapStyleLoadSuccess(boolean hasUpdate, String path) {
                        IChangeDispatcher callbackDispatcher =
                                ASMUtils.getInterface("7de927412df4fcd82e13ec66edd1a088", 2);
                        if (callbackDispatcher != null) {
                            return (Boolean) callbackDispatcher.accessFunc(2,
                                    new Object[]{(byte) (hasUpdate ? 1 : 0), path}, this);
                        }
                        LogUtil.e("onCustomMapStyleLoadSuccess");
                        // Metric tags carry the result, the current static mBizType and the
                        // map type.
                        HashMap<String, Object> hashMap = new HashMap<String, Object>() {
                            {
                                put("result", "success");
                                put("bizType", mBizType);
                                put("mapType", "BaiduMap");
                            }
                        };
                        UBTLogUtil.logMetric("o_map_customlayer_load", 1, hashMap);
                        return false;
                    }

                    @Override
                    public boolean onCustomMapStyleLoadFailed(int status, String message, String path) {
                        IChangeDispatcher callbackDispatcher =
                                ASMUtils.getInterface("7de927412df4fcd82e13ec66edd1a088", 3);
                        if (callbackDispatcher != null) {
                            return (Boolean) callbackDispatcher.accessFunc(3, new Object[]{status, message, path}, this);
                        }
                        LogUtil.e("onCustomMapStyleLoadFailed:" + message);
                        LogUtil.e("onCustomMapStyleLoadSuccess");
                        HashMap<String, Object> hashMap = new HashMap<String, Object>() {
                            {
                                put("result", "fail");
                                put("bizType", mBizType);
                                put("mapType", "BaiduMap");
                            }
                        };
                        UBTLogUtil.logMetric("o_map_customlayer_load", 1, hashMap);
                        return false;
                    }
                });
            } else {
                if (mBaiduMapView != null) {
                    // The MapView callback only logs and never records a metric.
                    mBaiduMapView.setMapCustomStyle(mapCustomStyleOptions, new CustomMapStyleCallBack() {
                        @Override
                        public boolean onPreLoadLastCustomMapStyle(String path) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("5db3a7d5b51b7d5a5f6fd43fed5a17ee", 1);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(1, new Object[]{path}, this);
                            }
                            LogUtil.e("onPreLoadLastCustomMapStyle");
                            return false;
                        }

                        @Override
                        public boolean onCustomMapStyleLoadSuccess(boolean hasUpdate, String path) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("5db3a7d5b51b7d5a5f6fd43fed5a17ee", 2);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(2,
                                        new Object[]{(byte) (hasUpdate ? 1 : 0), path}, this);
                            }
                            LogUtil.e("onCustomMapStyleLoadSuccess");
                            return false;
                        }

                        @Override
                        public boolean onCustomMapStyleLoadFailed(int status, String message, String path) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("5db3a7d5b51b7d5a5f6fd43fed5a17ee", 3);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(3, new Object[]{status, message, path}, this);
                            }
                            LogUtil.e("onCustomMapStyleLoadFailed:" + message);
                            return false;
                        }
                    });
                }
            }
        }
    }

    /**
     * The changed flag is true only when an earlier non-empty id differs from the new one: null to
     * "a" gives false, "a" to "b" gives true, and "a" to "a" gives false.
     */
    public static void setMapCustomStyleId(String id) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 144);
        if (dispatcher != null) {
            dispatcher.accessFunc(144, new Object[]{id}, null);
            return;
        }
        hasMapStyleIDChanged =
                !StringUtil.emptyOrNull(customStyleId) && !customStyleId.equals(id);
        customStyleId = id;
    }

    /**
     * Static, so it also affects instances that already exist the next time they apply style or
     * scale settings.
     */
    public static void setUseTextureMapView(boolean use) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 175);
        if (dispatcher != null) {
            dispatcher.accessFunc(175, new Object[]{(byte) (use ? 1 : 0)}, null);
            return;
        }
        useTextureMapView = use;
    }

    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 52);
        if (dispatcher != null) {
            dispatcher.accessFunc(52, new Object[]{listener}, this);
            return;
        }
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(listener);
            }
        }
    }

    /**
     * Anchor selection: ignoreAnchored gives 1f, a configured point strictly between 0 and 1 is
     * used as is (0.3 stays 0.3), and anything else, including 0, 1, 1.2 or no config, falls back
     * to 0.5f.
     */
    private void setupAnchorPoint() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 41);
        if (dispatcher != null) {
            dispatcher.accessFunc(41, new Object[0], this);
            return;
        }
        CTMapSlidingPanelConfig.HeightConfig heightConfig = CTMapSlidingPanelConfig.getBaiduMapHeightConfig();
        if (heightConfig != null) {
            if (heightConfig.ignoreAnchored()) {
                setPanelAnchorPoint(1f);
            } else {
                if (heightConfig.getAnchoredPoint() > 0 && heightConfig.getAnchoredPoint() < 1) {
                    setPanelAnchorPoint(heightConfig.getAnchoredPoint());
                } else {
                    setPanelAnchorPoint(0.5f);
                }
            }
        } else {
            setPanelAnchorPoint(0.5f);
        }
    }

    /**
     * Places the scale control below the back button when it is visible, otherwise left of the nav
     * bar, otherwise at a default of 64 dp by 120 dp.
     */
    private void setupScaleControl() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 62);
        if (dispatcher != null) {
            dispatcher.accessFunc(62, new Object[0], this);
            return;
        }
        if (enableScaleControl) {
            //default parameters
            Point point = new Point(DeviceUtil.getPixelFromDip(64), DeviceUtil.getPixelFromDip(120));

            if (mMapNavBarView != null) {

                if (mMapNavBarView.isBackViewVisible()) {
                    // Sits 40 dp below the back view's left bottom corner: at density 3, a back
                    // view with left 30 and bottom 200 gives (30, 320).
                    point.set(mMapNavBarView.getBackView().getLeft(), mMapNavBarView.getBackView().getBottom()
                            + DeviceUtil.getPixelFromDip(40));
                } else if (mMapNavBarView.isNavBarVisible()) {
                    // Shifted 120 dp left of the nav bar's left edge and aligned with its bottom.
                    point.set(mMapNavBarView.getNavBar().getLeft() - DeviceUtil.getPixelFromDip(120),
                            mMapNavBarView.getNavBar().getBottom());
                }
            }
            // Positions come from getLeft and getBottom, which are relative to the parent and read
            // as zero before layout, so this should run after the nav bar is laid out.
            if (mTextureMapView != null) {
                mTextureMapView.setScaleControlPosition(point);
            } else {
                mBaiduMapView.setScaleControlPosition(point);
            }
        }
    }

    /**
     * Shows a down arrow when the panel is expanded and an up arrow when it is collapsed.
     */
    private void updateArrowStatus(boolean isExpand) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 67);
        if (dispatcher != null) {
            dispatcher.accessFunc(67, new Object[]{(byte) (isExpand ? 1 : 0)}, this);
            return;
        }
        if (mMapCardArrowView != null) {
            if (isArrowDown != isExpand) {
                if (isExpand) {
                    isArrowDown = true;
                    mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
                } else {
                    isArrowDown = false;
                    mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
                }
            }
        }
    }

    /**
     * Re-renders a clustered marker with a new selected state by taking its item out of the
     * cluster manager, updating it, putting it back and reclustering; no cluster manager, a null
     * marker or an unknown key leaves everything unchanged.
     */
    private void updateClusterItemMarker(CMapMarker mapMarker, boolean updateSelect) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 180);
        if (dispatcher != null) {
            dispatcher.accessFunc(180, new Object[]{mapMarker, (byte) (updateSelect ? 1 : 0)}, this);
            return;
        }
        if (mClusterManagerWrapper == null) {
            return;
        }
        if (mapMarker != null) {
            TripClusterItem targetItem = clusterItemMap.get(mapMarker.getMarkerKey());
            if (targetItem != null) {
                mClusterManagerWrapper.removeItem(targetItem);
                CMapMarker marker = targetItem.getMarkerWrapper();
                // Only markers that have both a params model and a live map marker are updated and
                // re-added.
                if (marker.mParamsModel != null && marker.getMapMarker() != null) {
                    marker.mParamsModel.isSelected = updateSelect;
                    // A showing shadow bubble is removed from the map first and drawn again, so it
                    // reflects the new selection rather than being left behind.
                    if (marker.mCMapMarkerShadow != null && marker.mIsBubbleShowing) {
                        marker.mCMapMarkerShadow.getMapMarker().remove();
                        ((CBaiduMarker) marker).showBubbleForCRNMap(marker.mCMapMarkerShadow);
                    }
                    // Re-added before updateSelectedIconMarker so the item is back in the manager
                    // when its icon changes.
                    mClusterManagerWrapper.addItem(targetItem);
                    updateSelectedIconMarker(((CBaiduMarker) marker));
                    if (marker.getBubble() != null && marker.mIsBubbleShowing) {
                        // The old info window is hidden before showBubble, so the bubble is not
                        // shown twice.
                        getBaiduMap().hideInfoWindow(marker.getBubble().mInfoWindow);
                        marker.showBubble();
                    }
                    // Reclustering makes the removed and re-added item appear on the map with its
                    // new state.
                    mClusterManagerWrapper.cluster();
                }
            }
        }
    }

    /**
     * Wraps each marker in a TripClusterItem and adds them all in one call; a null or empty list
     * returns before the cluster manager is created.
     */
    public void addClusterItems(List<CMapMarker> mapMarkers) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 179);
        if (dispatcher != null) {
            dispatcher.accessFunc(179, new Object[]{mapMarkers}, this);
            return;
        }
        if (mapMarkers == null || mapMarkers.isEmpty()) {
            return;
        }
        if (mClusterManagerWrapper == null) {
            // Created on first use with this view as the listener for cluster marker additions.
            mClusterManagerWrapper =
                    new ClusterManagerWrapper(mContext, this);
        }
        List<TripClusterItem> clusterItems = new ArrayList<>();
        for (CMapMarker marker : mapMarkers) {
            clusterItems.add(new TripClusterItem(marker));
        }
        mClusterManagerWrapper.addItems(clusterItems);
    }

    // ---- merged from CBaiduMapView.3.java ----
    /*
     * CBaiduMapView is a FrameLayout that holds a BaiduMap and carries out the app's map-view
     * interfaces on top of it. Markers are turned into Baidu overlay options, added to the map in one
     * batch, and each returned Baidu Marker is bound back by index to the CBaiduMarker it came from.
     * Lines, polygons, circles and routers are kept in collections keyed by id, so the clear methods
     * can remove their overlays later. Screen and coordinate conversions go through the map
     * projection, and results come back tagged as BD09. Every public method first asks
     * ASMUtils.getInterface for an entry under its own index; when one is returned, the call and its
     * arguments are handed to accessFunc and the body below is skipped.
     */

    /**
     * Returns without calling the listener when the list is null or empty, the map is missing or
     * the listener is null. Marker options are built inside one background task, and the overlays
     * are added and the listener callbacks run from a post to the main thread.
     */
    public void addMarkers(List<CMapMarker> pMarkers, OnMarkersHandleListener listener) {
        // When ASMUtils returns an entry for this index, the call goes to accessFunc with the same
        // arguments and nothing below runs.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 176) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 176).accessFunc(176, new Object[]{pMarkers, listener}, this);
            return;
        }
        if (pMarkers == null || pMarkers.isEmpty() || this.getBaiduMap() == null || listener == null) {
            return;
        }
        // Only the first marker's model decides the metric tags. For example, whether that single
        // coordinate is mainland sets "type" for the whole batch.
        CtripMapMarkerModel model = pMarkers.get(0).getParamsModel();
        if (isFirstAddMarker() && model != null && model.mCoordinate != null) {
            // Without a bizType no metric is sent. In a test environment a toast reports the empty
            // value instead.
            if (StringUtil.isEmpty(getBizType())) {
                if (Env.isTestEnv())
                    Toast.makeText(this.getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
            } else {
                Map tags = new HashMap<>();
                tags.put("bizType", getBizType());
                // CTCoordinate2D takes longitude first, then latitude, which is why the argument
                // order is reversed here.
                tags.put("type", CTLocationUtil.isMainlandLocation(new CTCoordinate2D(model.mCoordinate.getLongitude(), model.mCoordinate.getLatitude())) ? "mainland" : "overseas");
                tags.put("mapprovider", "BaiduMap");
                tags.put("app", model.isAppTypeIBU ? "trip" : "ctrip");
                UBTLogUtil.logMetric("o_map_show", 1, tags);
            }
        }
        // Cleared even when the metric was skipped because bizType was empty or the model had no
        // coordinate, so later batches send nothing.
        setFirstAddMarker(false);

        //create marker option on background
        //add marker on main thread
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                List<OverlayOptions> tempList = new ArrayList<>(pMarkers.size());

                for (CMapMarker marker : pMarkers) {
                    // A marker whose bitmap or options come back null is left out of tempList,
                    // which makes the size check below fail.
                    BitmapDescriptor descriptor = marker.createBitmapView();
                    if (descriptor != null) {
                        MarkerOptions markerOption = marker.createMarkerOptions(getBaiduMap(), descriptor);
                        if (markerOption != null) {
                            tempList.add(markerOption);
                        }
                    }
                }

                // All or nothing. For example, with 5 markers and one failed bitmap, tempList
                // holds 4 entries, which is not 5, so nothing is added and the listener is never
                // called.
                if (tempList.size() != pMarkers.size()) {//if the marker option all create is successfull ,add these marker
                    LogUtil.e("CBaiduMapView", "marker options create is incomplete");
                    return;
                }
                // Overlays are added and bound on the main thread.
                ThreadUtils.post(() -> {
                // The loop below pairs the returned overlay at index i with pMarkers.get(i), which
                // relies on the returned list keeping the order of the options.
                List<Overlay> markers = mBaiduMap.addOverlays(tempList);
                if (markers == null || markers.size() != pMarkers.size()) {
                    LogUtil.e("CBaiduMapView", "markers add is incomplete");
                    return;
                }
                int count = 0;
                for (int i = 0; i < markers.size(); i++) {
                    Marker markerReturn = (Marker) markers.get(i);

                    // Every element passed in must be a CBaiduMarker, or this cast throws.
                    CBaiduMarker marker = (CBaiduMarker) pMarkers.get(i);
                    marker.mIsShowing = true;
                    marker.setMarker(markerReturn);
                    Bundle extraInfo = new Bundle();
                    // Stores the marker key on the Baidu Marker under "extar_marker_key", spelled
                    // exactly as shown. Code that reads it back must use the same spelling.
                    extraInfo.putString("extar_marker_key", marker.getMarkerKey());
                    marker.getMarker().setExtraInfo(extraInfo);
                    onMarkerAdded(marker);
                    if (marker.getParamsModel() != null) {
                        // A displayLevel of -1 means no explicit level, so the z-index falls back
                        // to the layer level. A displayLevel of 3 gives z-index 3.
                        if (marker.getParamsModel().displayLevel != -1) {
                            markerReturn.setZIndex(marker.getParamsModel().displayLevel);
                        } else {
                            markerReturn.setZIndex(marker.getParamsModel().mLayerLevel.getLevel());
                        }
                    }
                    count++;
                }

                if (count == 0) {
                    ThreadUtils.post(() -> {
                        LogUtil.e("CBaiduMapView", "success marker count is zero");
                        listener.onMarkerHandleFail(new ArrayList<CMapMarker>(pMarkers));
                    });
                } else {
                    // Posted so the visibility change and the callback run through
                    // ThreadUtils.post. The listener gets a new list, so changes it makes do not
                    // touch pMarkers.
                    ThreadUtils.post(() -> {
                        CBaiduMapView.this.setVisibility(View.VISIBLE);
                        listener.onMarkersHandleSuccess(new ArrayList<CMapMarker>(pMarkers));
                    });
                }
                });

            }
        });
    }

    /**
     * Uses the same guards and first-batch metric as addMarkers, but splits the work into a
     * prepare step that runs in the background and an add step that is posted afterwards.
     */
    public void addMarkersWithBubbles(List<CMapMarker> pMarkers, OnMarkersHandleListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 177) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 177).accessFunc(177, new Object[]{pMarkers, listener}, this);
            return;
        }
        if (pMarkers == null || pMarkers.isEmpty() || this.getBaiduMap() == null || listener == null) {
            return;
        }
        CtripMapMarkerModel model = pMarkers.get(0).getParamsModel();
        if (isFirstAddMarker() && model != null && model.mCoordinate != null) {
            if (StringUtil.isEmpty(getBizType())) {
                if (Env.isTestEnv())
                    Toast.makeText(this.getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
            } else {
                Map tags = new HashMap<>();
                tags.put("bizType", getBizType());
                tags.put("type", CTLocationUtil.isMainlandLocation(new CTCoordinate2D(model.mCoordinate.getLongitude(), model.mCoordinate.getLatitude())) ? "mainland" : "overseas");
                tags.put("mapprovider", "BaiduMap");
                tags.put("app", model.isAppTypeIBU ? "trip" : "ctrip");
                UBTLogUtil.logMetric("o_map_show", 1, tags);
            }
        }

        setFirstAddMarker(false);

        // Shared by the two runnables: runnable0 fills the option and info-window lists, and
        // runnable1 reads them.
        final List tempList = new ArrayList<OverlayOptions>(pMarkers.size());
        final List<InfoWindow> tempInfoList = new ArrayList<InfoWindow>();
        // Delegates option and bubble creation to prepareMarkerOptions, which receives the two
        // shared lists to fill.
        Runnable runnable0 = () -> {
            prepareMarkerOptions(pMarkers, tempList, tempInfoList);
        };
        // Delegates to addPreparedMarkers, passing the shared lists together with the original
        // markers and listener.
        Runnable runnable1 = () -> {
            addPreparedMarkers(tempList, pMarkers, listener, tempInfoList);
        };
        //create marker option on background
        //add marker on main thread
        ThreadUtils.runOnBackgroundThread(() -> {
            // A second ASMUtils entry, index 184, receives both runnables with a null target and,
            // when present, replaces the scheduling below.
            if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 184) != null) {
                ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 184).accessFunc(184, new Object[]{runnable0, runnable1}, null);
                return;
            }
            // runnable0 finishes on this background thread before runnable1 is posted, so the add
            // step always sees the fully prepared lists.
            runnable0.run();
            ThreadUtils.post(runnable1);
        });
    }

    /**
     * Does the whole job on the caller's thread. It returns the same pMarkers instance on success
     * and null for a rejected input or any incomplete build or add.
     */
    public List<CMapMarker> addMarkersWithBubblesSync(List<CMapMarker> pMarkers) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 178) != null) {
            return (List<CMapMarker>) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 178).accessFunc(178, new Object[]{pMarkers}, this);
        }
        if (pMarkers == null || pMarkers.isEmpty() || this.getBaiduMap() == null) {
            return null;
        }
        CtripMapMarkerModel model = pMarkers.get(0).getParamsModel();
        if (isFirstAddMarker() && model != null && model.mCoordinate != null) {
            if (StringUtil.isEmpty(getBizType())) {
                if (Env.isTestEnv()) Toast.makeText(this.getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
            } else {
                Map tags = new HashMap<>();
                tags.put("bizType", getBizType());
                tags.put("type", CTLocationUtil.isMainlandLocation(new CTCoordinate2D(model.mCoordinate.getLongitude(), model.mCoordinate.getLatitude())) ? "mainland" : "overseas");
                tags.put("mapprovider", "BaiduMap");
                tags.put("app", model.isAppTypeIBU ? "trip" : "ctrip");
                UBTLogUtil.logMetric("o_map_show", 1, tags);
            }
        }

        setFirstAddMarker(false);

        final List tempList = new ArrayList<OverlayOptions>(pMarkers.size());
        final List<InfoWindow> tempInfoList = new ArrayList<InfoWindow>();
        {
            // Builds marker options and also collects info windows for markers flagged
            // needShowBubbleImmediately, so their bubbles can be shown right after the markers.
            for (CMapMarker marker : pMarkers) {
                BitmapDescriptor descriptor = marker.createBitmapView();
                // Skipping here leaves tempList shorter than pMarkers, which later leads to a null
                // return.
                if (descriptor == null) continue;
                MarkerOptions markerOption = marker.createMarkerOptions(getBaiduMap(), descriptor);
                if (markerOption != null) {
                    tempList.add(markerOption);
                }
                // mIsBubbleShowing is set only when the marker has a bubble.
                if (marker.needShowBubbleImmediately) {
                    CMapMarker bubbleMarker = marker.getBubble();
                    if (marker.getBubble() != null) {
                        marker.mIsBubbleShowing = true;
                        InfoWindow infoWindow = bubbleMarker.createInfoWindow();
                        if (infoWindow != null) {
                            tempInfoList.add(infoWindow);
                        }
                    }
                }

            }
        }

        {//if the marker option all create is successfull ,add these marker
            // Same all-or-nothing rule as addMarkers. A single missing option means no marker is
            // added and null is returned.
            if (tempList.size() != pMarkers.size()) {
                LogUtil.e("CBaiduMapView", "marker options create is incomplete");
                return null;
            }
            // Adds every option in one call. The loop below pairs each returned overlay with
            // pMarkers by index.
            final List<Overlay> markers = mBaiduMap.addOverlays(tempList);
            if (markers == null || markers.size() != pMarkers.size()) {
                LogUtil.e("CBaiduMapView", "markers add is incomplete");
                return null;
            }
            // Binds each Baidu Marker back by index, stores the marker key and sets the z-index,
            // the same way addMarkers does.
            for (int i = 0; i < markers.size(); i++) {
                Marker markerReturn = (Marker) markers.get(i);

                CBaiduMarker marker = (CBaiduMarker) pMarkers.get(i);
                marker.mIsShowing = true;
                marker.setMarker(markerReturn);
                Bundle extraInfo = new Bundle();
                extraInfo.putString("extar_marker_key", marker.getMarkerKey());
                marker.getMarker().setExtraInfo(extraInfo);


                onMarkerAdded(marker);
                if (marker.getParamsModel() != null) {
                    if (marker.getParamsModel().displayLevel != -1) {
                        markerReturn.setZIndex(marker.getParamsModel().displayLevel);
                    } else {
                        markerReturn.setZIndex(marker.getParamsModel().mLayerLevel.getLevel());
                    }
                }

            }
            // All immediate bubbles are shown in one call, only after their markers are on the
            // map.
            if (!tempInfoList.isEmpty()) {
                mBaiduMap.showInfoWindows(tempInfoList);
            }
            return pMarkers;
        }
    }

    /**
     * Passes 1 as the second argument of the two-argument overload.
     */
    public void animateToCoordinate(LatLng pLatLng) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 83) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 83).accessFunc(83, new Object[]{pLatLng}, this);
            return;
        }
        animateToCoordinate(pLatLng, 1);
    }

    /**
     * Passes 1 as the second argument of the two-argument overload.
     */
    public void animateToRegion(LatLngBounds pLatLngBounds) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 75) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 75).accessFunc(75, new Object[]{pLatLngBounds}, this);
            return;
        }
        animateToRegion(pLatLngBounds, 1);
    }

    @Override
    public void animateToRegionWithPadding(List<CtripMapLatLng> pStPois, Map<String, Integer> pPaddingMap) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 77) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 77).accessFunc(77, new Object[]{pStPois, pPaddingMap}, this);
            return;
        }
        // A null list is ignored without moving the camera.
        if (pStPois == null)
            return;
        // Each point goes through convertBD02LatLng before it is added to the bounds, so the
        // region matches the map's own coordinate system.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (CtripMapLatLng mapLatLng : pStPois) {
            boundsBuilder.include(mapLatLng.convertBD02LatLng());
        }
        // The padding map is passed through as given, with a fixed third argument of 200.
        animateToRegionWithPadding(boundsBuilder.build(), pPaddingMap, 200);

    }

    /**
     * Clears routers and lines by going through clearRouter.
     */
    @Override
    public void clearAllPolyLineForProxyView() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 141) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 141).accessFunc(141, new Object[0], this);
            return;
        }
        clearRouter();
    }

    @Override
    public void clearCircle(String circleId) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 133) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 133).accessFunc(133, new Object[]{circleId}, this);
            return;
        }
        // Keys are compared ignoring case. For example, clearing "Ring" removes the overlays
        // stored under both "ring" and "RING".
        if (circleOver != null && circleOver.size() > 0) {
            for (Map.Entry<String, Overlay> entry : circleOver.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(circleId)) {

                    entry.getValue().remove();
                }
            }
        }
    }

    public void clearLines() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 137) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 137).accessFunc(137, new Object[0], this);
            return;
        }
        // Each overlay is taken off the map before both collections are emptied.
        if (!lineOverlays.isEmpty()) {
            for (Overlay lineOverlay : lineOverlays) {
                lineOverlay.remove();
            }
        }
        lineOverlays.clear();
        (this.lineMap).clear();
    }

    @Override
    public void clearMarker() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 91) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 91).accessFunc(91, new Object[0], this);
            return;
        }
        // Nothing to do when no marker is tracked.
        if (mMapMarkerSet == null || mMapMarkerSet.isEmpty()) {
            return;
        }
        // Any Throwable raised here is printed and swallowed. In that case the reset and clear
        // below are skipped, and the set keeps its entries.
        try {
            for (CBaiduMarker marker : mMapMarkerSet) {
                if (marker == null) {
                    continue;
                }
                // persisted markers stay on the map
                if (!marker.persisted) {
                    // Persisted markers stay on the map, but the clear below still removes them
                    // from the set, so the view stops tracking them.
                    marker.remove();
                }
            }
            mCurSelectedIconMarker = null;
            mMapMarkerSet.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearPolygonById(String polygonId) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 155) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 155).accessFunc(155, new Object[]{polygonId}, this);
            return;
        }
        // Null or empty ids, a missing map, or ids that are not known are ignored.
        if (StringUtil.emptyOrNull(polygonId) || polygonsMap == null || !polygonsMap.containsKey(polygonId))
            return;
        Overlay polygon = polygonsMap.get(polygonId);
        if (polygon != null)
            polygon.remove();
        // The entry is removed even when its stored overlay was null.
        polygonsMap.remove(polygonId);
    }

    @Override
    public void clearPolygons() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 154) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 154).accessFunc(154, new Object[0], this);
            return;
        }
        // Removes every polygon overlay and then empties the map of ids.
        if (polygonsMap != null && polygonsMap.size() > 0) {
            for (Map.Entry<String, Overlay> entry : polygonsMap.entrySet()) {
                entry.getValue().remove();
            }
            polygonsMap.clear();
        }
    }

    @Override
    public void clearRouter() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 110) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 110).accessFunc(110, new Object[0], this);
            return;
        }
        // Markers flagged clearWithLine are destroyed only when at least one router existed. They
        // are destroyed but stay in mMapMarkerSet.
        if (mRouterMap != null && !mRouterMap.isEmpty()) {
            for (Map.Entry<String, CBaiduRouter> entry : mRouterMap.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().destory();
                }
            }
            mRouterMap.clear();
            if (mMapMarkerSet != null && mMapMarkerSet.size() > 0) {
                for (CBaiduMarker cBaiduMarker : mMapMarkerSet) {
                    if (cBaiduMarker.clearWithLine) {
                        cBaiduMarker.destory();
                    }
                }
            }
        }
        // Lines are cleared whether or not any router existed.
        clearLines();
    }

    public Point convertCoordinate(CtripMapLatLng mapLatLng) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 123) != null) {
            return (Point) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 123).accessFunc(123, new Object[]{mapLatLng}, this);
        }
        // Projects the converted coordinate to a screen pixel. Returns null when no map is
        // attached.
        if (mBaiduMap != null) {
            Point point = mBaiduMap.getProjection().toScreenLocation(mapLatLng.convertBD02LatLng());
            return point;
        }
        return null;
    }

    public List<Point> convertCoordinates(List<CtripMapLatLng> mapLatLngs) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 124) != null) {
            return (List<Point>) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 124).accessFunc(124, new Object[]{mapLatLngs}, this);
        }
        // Returns null when there is no map or no input. Otherwise it returns one point per input,
        // in the same order.
        if (mBaiduMap == null || mapLatLngs == null || mapLatLngs.isEmpty())
            return null;

        List<Point> points = new ArrayList<Point>();
        for (CtripMapLatLng mapLatLng : mapLatLngs) {
            Point point = mBaiduMap.getProjection().toScreenLocation(mapLatLng.convertBD02LatLng());
            points.add(point);
        }

        return points;
    }

    @Override
    public void convertLatLngToPoint(CtripMapLatLng latLng, OnMapCoordinateConvertedToPointListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 73) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 73).accessFunc(73, new Object[]{latLng, listener}, this);
            return;
        }
        // Returns without calling the listener when any input or the projection is missing.
        if (latLng == null || listener == null || mBaiduMap == null || mBaiduMap.getProjection() == null)
            return;
        Point point = mBaiduMap.getProjection().toScreenLocation(latLng.convertBD02LatLng());

        // The listener is called only for a non-null result, wrapped in the app's own Point model.
        if (point != null) {
            listener.onResult(new ctrip.android.map.model.Point(point.x, point.y));
        }
    }

    @Override
    public void convertPointToLatLng(ctrip.android.map.model.Point point, OnMapPointConvertedToCoordinateListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 70) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 70).accessFunc(70, new Object[]{point, listener}, this);
            return;
        }
        if (point == null || listener == null || mBaiduMap == null || mBaiduMap.getProjection() == null)
            return;
        // Each coordinate is rounded to a whole pixel before projecting back, and the result is
        // tagged BD09.
        LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(
                new Point(Integer.valueOf(Math.round(point.x) + "").intValue(),
                        Integer.valueOf(Math.round(point.y) + "").intValue()));

        if (latLng != null) {
            listener.onResult(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
        }

    }

    public void convertPointsToLatLngs(List<ctrip.android.map.model.Point> pointsLists, OnMapPointConvertedToCoordinateListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 72) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 72).accessFunc(72, new Object[]{pointsLists, listener}, this);
            return;
        }
        // No callback at all for an empty list, a missing listener, or a missing map or
        // projection.
        if (pointsLists == null || pointsLists.isEmpty() || listener == null) return;
        List<CtripMapLatLng> latLngs = new ArrayList<CtripMapLatLng>();
        if (mBaiduMap == null || mBaiduMap.getProjection() == null) return;
        // Points that do not convert are skipped, so the result can be shorter than the input. For
        // example, 3 points with one failure give a list of 2. The listener is called once with
        // the whole list.
        for (ctrip.android.map.model.Point pointBean : pointsLists) {
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(new
                    Point(Integer.valueOf(Math.round(pointBean.x) + "").intValue(),
                    Integer.valueOf(Math.round(pointBean.y) + "").intValue()));

            if (latLng != null) {
                latLngs.add(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
            }

        }
        listener.onResult(latLngs);

    }

    /**
     * Forwards to the toolbar controller. Does nothing when no controller is set.
     */
    public void disableChangeBtn() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 36) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 36).accessFunc(36, new Object[0], this);
            return;
        }
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableChangeBtn();
        }
    }

    /**
     * Forwards to the toolbar controller. Does nothing when no controller is set.
     */
    public void disableReviewBtn() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 38) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 38).accessFunc(38, new Object[0], this);
            return;
        }
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableReviewBtn();
        }
    }

    // ---- merged from CBaiduMapView.4.java ----
    /*
     * Wraps a Baidu map inside a FrameLayout and implements the app's map interfaces: it forwards
     * touch events, draws circles, polygons and polylines (including arcs sampled from a curve),
     * toggles gestures, scale control and custom styles, looks up markers and moves the camera.
     * Coordinates arrive as CtripMapLatLng and are converted to Baidu LatLng before they reach the
     * SDK. Drawn overlays are kept in per-kind collections so later calls can find or clear them, and
     * the polyline methods call one another in a chain that ends at a CBaiduRouter bound to this view.
     * Each method first asks ASMUtils.getInterface for a handler for its own slot and, when one
     * exists, passes the whole call to it and skips the local body.
     */


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When a handler exists for slot 157, its Boolean result replaces all of the handling
        // below.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 157) != null) {
            return ((Boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 157).accessFunc(157, new Object[]{event}, this)).booleanValue();
        }
        LogUtil.e("point:\n" + "x:" + event.getX() + "\n" + event.getY());
        // The listener only hears ACTION_DOWN and ACTION_UP; move and cancel events pass through
        // without a callback.
        if (onMapActionListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onMapActionListener.onActionDown();

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                onMapActionListener.onActionUp();
            }
        }
        // touches only count as handled while the map is touchable
        return super.dispatchTouchEvent(event) && mMapTouchable;
    }


    @Override
    public void drawArcLine(CtripMapLatLng start, CtripMapLatLng end, int stroke, int color, boolean isDotted, boolean clearRouter) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 151) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 151).accessFunc(151, new Object[]{start, end, Integer.valueOf(stroke), Integer.valueOf(color), Byte.valueOf(isDotted ? (byte) 1 : (byte) 0), Byte.valueOf(clearRouter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Either endpoint missing means nothing is drawn and the camera does not move.
        if (start == null || end == null) {
            return;
        }
        List<CtripMapLatLng> latLngs = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        latLngs.add(start);
        // The builder collects every point of the arc so the final camera move frames the whole
        // curve, not just the endpoints.
        builder.include(start.convertBD02LatLng());

        // Without a map or projection the loop is skipped, and the line is drawn straight from
        // start to end.
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            Point startScreen = mBaiduMap.getProjection().toScreenLocation(start.convertBD02LatLng());
            Point endScreen = mBaiduMap.getProjection().toScreenLocation(end.convertBD02LatLng());

            // t runs from 0 up to just below 1 in steps of 0.001, giving about 1000 intermediate
            // samples between the two screen positions.
            double t = 0;

            // sample the curve between the two screen points
            while (t < 1) {
                // The curve is computed in screen pixels and each sample is mapped back to map
                // coordinates, so its shape depends on the current zoom and camera position.
                ctrip.android.map.model.Point point = MapUtil.getLatLngOnCurve(ctrip.android.map.model.Point.createFromPoint(startScreen), ctrip.android.map.model.Point.createFromPoint(endScreen), t);
                // Sample coordinates are truncated to whole pixels, so neighbouring samples can
                // map to the same LatLng.
                LatLng baiduLatLng = mBaiduMap.getProjection().fromScreenLocation(new Point((int) (point.x), (int) (point.y)));
                if (baiduLatLng != null) {
                    // Samples come back from the Baidu projection, so they are tagged BD09 rather
                    // than taking the type of the inputs.
                    latLngs.add(new CtripMapLatLng(GeoType.BD09, baiduLatLng.latitude, baiduLatLng.longitude));
                    builder.include(baiduLatLng);
                }
                t += 0.001;
            }
        }
        latLngs.add(end);
        builder.include(end.convertBD02LatLng());

        // The sampled path goes through the normal polyline chain, so clearRouter and the dotted
        // style behave as they do for any polyline.
        drawPolyline(latLngs, stroke, color, isDotted, clearRouter);
        // Called after drawing, so the camera moves to the bounds of the whole arc.
        animateToRegion(builder.build());
    }


    @Override
    public void drawCircle(String identifier, CtripMapLatLng location, int radius, int color, final int strokeWidth, int strokeColor) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 132) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 132).accessFunc(132, new Object[]{identifier, location, Integer.valueOf(radius), Integer.valueOf(color), Integer.valueOf(strokeWidth), Integer.valueOf(strokeColor)}, this);
            return;
        } else if (mBaiduMap == null) {
            return;
        } else if (location == null) {
            return;
        }
        // Only the center is converted; radius is passed to the SDK unchanged as an int.
        LatLng point = location.convertBD02LatLng();
        CircleOptions circleOptions = new CircleOptions().center(point).radius(radius).fillColor(color).stroke(new Stroke(strokeWidth, strokeColor));
        Overlay circleOverlay = mBaiduMap.addOverlay(circleOptions);
        if (circleOver == null) {
            circleOver = new ConcurrentHashMap<>();
        }
        // ConcurrentHashMap rejects null keys, so identifier must be non-null. Reusing an
        // identifier replaces the stored reference, while the overlay added earlier stays on the
        // map.
        circleOver.put(identifier, circleOverlay);
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> routerList, int strokeColor, int strokeWidth, int fillColor, boolean clearRouter) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 152) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 152).accessFunc(152, new Object[]{routerList, Integer.valueOf(strokeColor), Integer.valueOf(strokeWidth), Integer.valueOf(fillColor), Byte.valueOf(clearRouter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Passing a null id makes drawPolygonWithId store the polygon under a generated UUID.
        drawPolygonWithId(null, routerList, strokeColor, strokeWidth, fillColor, clearRouter);
    }

    @Override
    public void drawPolygonWithId(String id, List<CtripMapLatLng> routerList, int strokeColor, int strokeWidth, int fillColor, boolean clearRouter) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 153) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 153).accessFunc(153, new Object[]{id, routerList, Integer.valueOf(strokeColor), Integer.valueOf(strokeWidth), Integer.valueOf(fillColor), Byte.valueOf(clearRouter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // An empty or null list returns before clearPolygons, so existing polygons are kept.
        if (routerList == null || routerList.size() < 1) {
            return;
        }
        if (clearRouter) {
            // Clearing runs before the map null check below, so earlier polygons are removed even
            // if the new one cannot be added.
            clearPolygons();
        }
        List<LatLng> routerList1 = new ArrayList<>();
        for (CtripMapLatLng latLng : routerList) {
            routerList1.add(latLng.convertBD02LatLng());
        }
        // Points are converted in list order; the polygon's shape follows the caller's vertex
        // order.
        OverlayOptions ooPolygon = new PolygonOptions().points(routerList1).fillColor(fillColor).stroke(new Stroke(strokeWidth, strokeColor));
        if (mBaiduMap != null) {
            Overlay polygon = mBaiduMap.addOverlay(ooPolygon);
            if (polygonsMap == null) {
                polygonsMap = new ConcurrentHashMap<>();
            }
            // A random UUID key keeps anonymous polygons from overwriting each other, but such
            // entries can only be reached by iterating the map.
            polygonsMap.put(id == null ? UUID.randomUUID().toString() : id, polygon);
        }
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> routerList, int strokeWidth, int lineColor, boolean isDotted, boolean clearRouter) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 131) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 131).accessFunc(131, new Object[]{routerList, Integer.valueOf(strokeWidth), Integer.valueOf(lineColor), Byte.valueOf(isDotted ? (byte) 1 : (byte) 0), Byte.valueOf(clearRouter ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Drawing with no identifier is the same as calling drawPolylineWithIdentify with
            // null.
            drawPolylineWithIdentify(null, routerList, strokeWidth, lineColor, isDotted, clearRouter);
        }
    }

    @Override
    public void drawPolylineWithIdentify(String identify, List<CtripMapLatLng> points, int width, int color, boolean isDash, boolean clearBefore) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 134) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 134).accessFunc(134, new Object[]{identify, points, Integer.valueOf(width), Integer.valueOf(color), Byte.valueOf(isDash ? (byte) 1 : (byte) 0), Byte.valueOf(clearBefore ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Lines drawn through this method always get display priority 0.
            drawPolylineWithIdentifyAndDisplayPriority(identify, 0, points, width, color, isDash, clearBefore);
        }

    }

    @Override
    public void drawPolylineWithIdentifyAndDisplayPriority(String identify, int displayPriority, List<CtripMapLatLng> routerList, int strokeWidth, int lineColor, boolean isDotted, boolean clearRouter) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 135) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 135).accessFunc(135, new Object[]{identify, Integer.valueOf(displayPriority), routerList, Integer.valueOf(strokeWidth), Integer.valueOf(lineColor), Byte.valueOf(isDotted ? (byte) 1 : (byte) 0), Byte.valueOf(clearRouter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // An empty list returns before clearRouter runs, so existing routes survive a call with no
        // points.
        if (routerList == null || routerList.isEmpty()) return;
        if (clearRouter) {
            this.clearRouter();
        }
        // A new router bound to this view is built for each call, and the actual drawing is done
        // by that router.
        CBaiduRouter pLine = new CBaiduRouter.RouterBuilder().setBindedView(this).build();
        List<LatLng> list = new ArrayList<>();
        for (CtripMapLatLng latLng : routerList) {
            list.add(latLng.convertBD02LatLng());
        }

        pLine.drawPolylineWithIdentifyAndDisplayPriority(identify, displayPriority, list, strokeWidth, lineColor, isDotted);
    }

    public void drawPolylinesWithIdentifyAndDisplayPriority(List<Line> mapLines, boolean clearBeforeDraw) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 136) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 136).accessFunc(136, new Object[]{mapLines, Byte.valueOf(clearBeforeDraw ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // As with the single-line method, an empty batch leaves existing routes untouched.
        if (mapLines == null || mapLines.isEmpty()) return;
        if (clearBeforeDraw) {
            this.clearRouter();
        }

        List<OverlayOptions> options = new ArrayList<>();
        List<LatLng> list;

        for (Line mapLine : mapLines) {
            List<CtripMapLatLng> points = mapLine.getPoints();
            list = new ArrayList<>();
            for (CtripMapLatLng latLng : points) {
                list.add(latLng.convertBD02LatLng());
            }

            // Lines with fewer than two converted points are skipped; a one-point line would have
            // nothing to connect.
            if (!list.isEmpty() && list.size() >= 2) {
                Bundle bundle = new Bundle();
                // The identifier rides along in the overlay's extra-info Bundle so it can be read
                // back from the Overlay objects returned by addOverlays.
                bundle.putString("line_identify", mapLine.getIdentify());
                PolylineOptions polylineOptions = new PolylineOptions()
                        .points(list)  //设置polyline中的点坐标集合
                        .width(mapLine.getWidth() + 5)       //设置折线的宽度
                        .color(mapLine.getLineColor())     //设置折线的颜色
                        .dottedLine(mapLine.isDash())    //设置折线是否是虚线
                        .zIndex(mapLine.getPriority())        //设置折线的覆盖顺序
                        .extraInfo(bundle);             //设置折线的额外信息，传入一个Bundle对象
                // Options are gathered first so all lines go to the SDK in one addOverlays call.
                options.add(polylineOptions);
            }
        }

        if (!options.isEmpty()) {
            // The new overlays are appended to lineOverlays, and the loop below then walks the
            // whole list, including overlays kept from earlier calls.
            lineOverlays.addAll(mBaiduMap.addOverlays(options));
            Overlay lineOverlay;
            for (Iterator<Overlay> iterator = lineOverlays.iterator(); iterator.hasNext(); ) {
                lineOverlay = iterator.next();
                // An overlay without extra info is still passed to addLine, with a null identify.
                String identify = lineOverlay.getExtraInfo() != null ? lineOverlay.getExtraInfo().getString("line_identify") : null;
                addLine(identify, lineOverlay);
            }
        }
    }

    public void enableChangeBtn(View.OnClickListener onClickListener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 35) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 35).accessFunc(35, new Object[]{onClickListener}, this);
            return;
        }
        // Without a toolbar controller the listener is dropped silently.
        if (mToolbarBtnController != null)
            mToolbarBtnController.enableChangeBtn(onClickListener);
    }

    @Override
    public void enableMapCustomStyle(boolean enable) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 145) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 145).accessFunc(145, new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The flag is stored even before the map loads. Turning the style on is applied
        // immediately only when mMapLoaded is true, and turning it off makes no call here.
        isCustomMapEnable = enable;
        if (mMapLoaded) {
            if (enable) {
                setMapCustomStyleEnable();
            }
        }
    }

    public void enableMapCustomStyleForCRN(boolean enable) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 146) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 146).accessFunc(146, new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (enable) {
            // A style file is reloaded only when no style id is set and a file name is known, so a
            // stored id takes precedence over a file.
            if (StringUtil.emptyOrNull(customStyleId) && !StringUtil.emptyOrNull(customStyleFileName)) {
                setCustomMapStyleFileV2(getContext(), customStyleChannelName, customStyleFileName);
            }
            if (mMapLoaded) {
                setMapCustomStyleEnable();
            }
        } else {
            // Disabling clears the static style settings, which affects every map view that later
            // reads them.
            customStyleFileName = null;
            customStyleChannelName = null;
            customStyleId = null;
        }
        isCustomMapEnable = enable;
    }

    @Override
    public void enableMapScaleControl(boolean enable) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 14) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 14).accessFunc(14, new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The scale control goes to whichever view type is in use. enableScaleControl changes only
        // when that view exists, so it reflects the last setting that was actually applied.
        if (mTextureMapView != null) {
            mTextureMapView.showScaleControl(enable);
            enableScaleControl = enable;
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.showScaleControl(enable);
                enableScaleControl = enable;
            }
        }


    }

    public void enableOverLook(boolean enable) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 18) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 18).accessFunc(18, new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mBaiduMap != null) {
            // Affects only tilt gestures; without a map the call does nothing.
            mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(enable);
        }
    }

    public void enableReviewBtn(View.OnClickListener onClickListener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 37) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 37).accessFunc(37, new Object[]{onClickListener}, this);
            return;
        }
        if (mToolbarBtnController != null)
            mToolbarBtnController.enableReviewBtn(onClickListener);
    }

    @Override
    public void enableRotate(boolean enable) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 16) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 16).accessFunc(16, new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mBaiduMap != null) {
            // Without a map the setting is dropped rather than stored.
            mBaiduMap.getUiSettings().setRotateGesturesEnabled(enable);
        }

    }

    @Override
    public CMapMarker findMarkerByIdentify(String markerIdentify) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 82) != null) {
            return (CMapMarker) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 82).accessFunc(82, new Object[]{markerIdentify}, this);
        }
        // Empty or null identifiers return null without scanning.
        if (StringUtil.isEmpty(markerIdentify)) return null;
        if (mMapMarkerSet.size() > 0) {
            CMapMarker marker;
            // Returns the first marker whose identifyForCRN matches; with duplicates, which one is
            // found depends on the set's iteration order.
            for (Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator(); iterator.hasNext(); ) {
                marker = iterator.next();
                if (markerIdentify.equals(marker.identifyForCRN)) {
                    return marker;
                }
            }
        }
        return null;
    }

    @Override
    public CMapMarker findMarkerByKey(String key) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 81) != null) {
            return (CMapMarker) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 81).accessFunc(81, new Object[]{key}, this);
        }
        if (StringUtil.isEmpty(key)) return null;
        if (mMapMarkerSet.size() > 0) {
            CMapMarker marker;
            for (Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator(); iterator.hasNext(); ) {
                marker = iterator.next();
                // Same linear scan as findMarkerByIdentify, but it compares getMarkerKey() instead
                // of identifyForCRN.
                if (key.equals(marker.getMarkerKey())) {
                    return marker;
                }
            }
        }
        return null;
    }

    public void fitToCoordinates(final LatLng point, float zoomLevel, final HashMap<String, Integer> padding, boolean animate) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 86) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 86).accessFunc(86, new Object[]{point, Float.valueOf(zoomLevel), padding, Byte.valueOf(animate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Needs a map, a point and a current map status, because the new status is built from the
        // current one.
        if (mBaiduMap == null || point == null || mBaiduMap.getMapStatus() == null) return;
        float minZoom = mBaiduMap.getMinZoomLevel();
        float maxZoom = mBaiduMap.getMaxZoomLevel();
        // keep the current zoom when the requested one is out of range
        float zoom = ((zoomLevel < minZoom) || (zoomLevel > maxZoom)) && mBaiduMap.getMapStatus() != null ? mBaiduMap.getMapStatus().zoom : zoomLevel;
        // Copies the current status, so rotation and tilt are kept and only zoom and target
        // change.
        MapStatus mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(zoom).target(point).build();
        // Padding is applied on the UI thread and may run after the camera update below has
        // started; missing keys default to 0.
        if (padding != null)
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("d9946ccb47b902fcc1a2b055ef36e2c3", 1) != null) {
                        ASMUtils.getInterface("d9946ccb47b902fcc1a2b055ef36e2c3", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    CBaiduMapView.getBaiduMapFrom(CBaiduMapView.this).setViewPadding(padding.get("left") != null ? padding.get("left") : 0, padding.get("top") != null ? padding.get("top") : 0, padding.get("right") != null ? padding.get("right") : 0, padding.get("bottom") != null ? padding.get("bottom") : 0);
                }
            });
        // The animated path always moves the camera. The immediate path sets the status only when
        // mapStatus.bound is non-null, so otherwise no jump happens.
        if (animate) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } else {
            if (mapStatus.bound != null) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            }
        }
    }

    // ---- merged from CBaiduMapView.5.java ----
    /*
     * Wraps a Baidu MapView inside a FrameLayout and answers map queries on it: visible bounds and
     * their size in meters, centers of point sets, the camera's center and zoom, and point-in-screen
     * and point-in-polygon tests. Incoming CtripMapLatLng values are turned into Baidu coordinates
     * with convertBD02LatLng before any Baidu API sees them, and results come back wrapped as
     * GeoType.BD09. The markers in mMapMarkerSet and the routers in mRouterMap are the shared state
     * behind the marker and router methods, and addMarker2 keeps at most one icon marker selected.
     * Queries read the live mBaiduMap and mostly return null, false or nothing while it is unset.
     * Every method first asks ASMUtils.getInterface for a handler under its own index; when one
     * exists, the call goes to its accessFunc and the body is skipped.
     */


    /**
     * Registers for Baidu map, marker, drag, status-change, click, panel-slide and cluster events, and
     * serves callers through IMapView and IMapViewV2; mBaiduMap and mBaiduMapView are the Baidu
     * objects that every query below reads.
     */

    /**
     * 禁用地图的全部手势
     *
     * @param forbidden if true disable all gestures on map otherwise enable
     */
    public void forbiddenGestures(boolean forbidden) {
        // The boolean is handed to accessFunc boxed as a Byte, 1 for true and 0 for false, inside
        // an Object array together with this instance.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 17) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 17).accessFunc(17, new Object[]{new Byte(forbidden?(byte)1:(byte)0)}, this);return;}
        // Before mBaiduMap is assigned the call does nothing; otherwise forbidden=true turns every
        // gesture off and false turns them all back on.
        if (mBaiduMap != null)
            mBaiduMap.getUiSettings().setAllGesturesEnabled(!forbidden);
    }

    @Override
    public List<CMapMarker> getAllAnnotations() {
        // Builds a new list on each call and skips null entries, so an empty set gives an empty
        // list rather than null.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 80) != null) { return (List<CMapMarker>)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 80).accessFunc(80, new Object[0], this); }
        List<CMapMarker> markers = new ArrayList<>();
        if (mMapMarkerSet.size() > 0) {
            for (CBaiduMarker cBaiduMarker : mMapMarkerSet) {
                if (cBaiduMarker != null)
                    markers.add(cBaiduMarker);
            }
        }
        return markers;
    }

    /**
     * 获得底图View的锚点位置
     */
    @Override
    public float getAnchorPoint() {
        // Returns 0 when no sliding panel is attached.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 28) != null) { return (float)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 28).accessFunc(28, new Object[0], this); }
        if (mSlidingPanelView != null) {
            return mSlidingPanelView.getAnchorPoint();
        }
        return 0;
    }

    public LatLng getBaiduBoundsCenter(List<LatLng> points) {
        // Null or empty input gives null; otherwise it returns the center of the box that contains
        // every point, not the mean of the points. For example, (30,120) and (32,124) give a box
        // centered on (31,122).
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 164) != null) { return (LatLng)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 164).accessFunc(164, new Object[]{points}, this); }
        if (points == null || points.size() == 0) {
            return null;
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            boundsBuilder.include(p);
        }
        LatLngBounds boudns = boundsBuilder.build();
        return boudns.getCenter();
    }

    public BaiduMap getBaiduMap() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 31) != null) { return (BaiduMap)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 31).accessFunc(31, new Object[0], this); }
        return mBaiduMap;
    }

    /**
     * @return MapView Object
     */
    public MapView getBaiduMapView(){
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 30) != null) { return (MapView)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 30).accessFunc(30, new Object[0], this); }
        return this.mBaiduMapView;
    }

    public String getBizType() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 27) != null) { return (String)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 27).accessFunc(27, new Object[0], this); }
        return mBizType;
    }

    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> points) {
        // Same bounding-box center as getBaiduBoundsCenter, but each point is converted to Baidu
        // coordinates first, so inputs of different GeoTypes are measured in one system, and the
        // result is always tagged BD09.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 163) != null) { return (CtripMapLatLng)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 163).accessFunc(163, new Object[]{points}, this); }
        if(points == null || points.size() == 0){
            return null;
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for(CtripMapLatLng p: points){
            boundsBuilder.include(p.convertBD02LatLng());
        }
        LatLngBounds boudns = boundsBuilder.build();
        LatLng center = boudns.getCenter();

        CtripMapLatLng latLng = new CtripMapLatLng(GeoType.BD09, center.latitude, center.longitude);
        return latLng;
    }

    @Override
    public CtripMapLatLng getCenterFromRegion(List<Point> mapScreenRegion){
        // Pixel points are projected through the current projection, so the same screen region
        // gives a different center after the camera moves; null is returned when the map or the
        // region is missing.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 172) != null) { return (CtripMapLatLng)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 172).accessFunc(172, new Object[]{mapScreenRegion}, this); }
        if(mBaiduMap == null || mapScreenRegion ==null || mapScreenRegion.size() <= 0){
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Point point : mapScreenRegion
        ) {
            builder.include(mBaiduMap.getProjection().fromScreenLocation(point));
        }
        LatLngBounds latLngBounds=builder.build();
        CtripMapLatLng latLng = new CtripMapLatLng(GeoType.BD09, latLngBounds.getCenter().latitude, latLngBounds.getCenter().longitude);
        return latLng;
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 58) != null) { return (CtripMapNavBarView)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 58).accessFunc(58, new Object[0], this); }
        return mMapNavBarView;
    }

    @Override
    public void getMapProperties(OnMapPropertiesGetListener listener) {
        // A null listener ends the call, and the listener is only called when both the center and
        // the visible bound exist; otherwise it is never called and no failure is reported.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 165) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 165).accessFunc(165, new Object[]{listener}, this);return;}
        if (listener == null) {
            return;
        }
        if (mBaiduMap != null) {
            MapStatus currentMapStatus = mBaiduMap.getMapStatus();
            if (currentMapStatus != null) {
                CtripMapLatLng currentCenterCoor = null;
                LatLng currentCenter = currentMapStatus.target;
                if (currentCenter != null) {
                    currentCenterCoor = new CtripMapLatLng(GeoType.BD09, currentCenter.latitude, currentCenter.longitude);
                }
                // Baidu stores zoom as a float, which is widened here for CMapProperty.
                double zoomLevel = (double) currentMapStatus.zoom;

                CtripMapLatLngBounds currentBounds = null;
                // point on the east edge of the visible area at the latitude of the center
                CtripMapLatLng eastEdgeCoor = null;
                if(currentMapStatus.bound != null) {
                    LatLng sBound = currentMapStatus.bound.southwest;
                    LatLng nBound = currentMapStatus.bound.northeast;
                    if (sBound != null && nBound != null) {
                        CtripMapLatLng neBound = new CtripMapLatLng(GeoType.BD09, nBound.latitude, nBound.longitude);
                        CtripMapLatLng swBound = new CtripMapLatLng(GeoType.BD09, sBound.latitude, sBound.longitude);
                        currentBounds = new CtripMapLatLngBounds(neBound, swBound);
                        if (currentCenterCoor != null) {
                            // This point has the center's latitude and the north-east longitude,
                            // so its distance to the center is half the visible width along that
                            // latitude; a view 10 km wide gives about 5000 meters.
                            eastEdgeCoor = new CtripMapLatLng(GeoType.BD09, currentCenterCoor.getLatitude(), nBound.longitude);
                        }
                    }
                }
                if (currentCenterCoor != null && eastEdgeCoor != null){
                    // DistanceUtil works on Baidu LatLng values, so both BD09 points are converted
                    // back first, and the result is in meters.
                    double horizontalIndex = DistanceUtil.getDistance(eastEdgeCoor.convertBD02LatLng(), currentCenterCoor.convertBD02LatLng());
                    CMapProperty property = new CMapProperty(currentCenterCoor,
                            zoomLevel,
                            currentBounds,
                            horizontalIndex);
                    listener.onMapPropertiesGet(property);
                }

            }
        }
    }

    @Override
    public void getMapRect(MapRectResultListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 161) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 161).accessFunc(161, new Object[]{listener}, this);return;}
        if(listener==null){return;}
        // When the visible bounds are not available, getVisibleRect returns null and the listener
        // receives that null.
        listener.onMapRectResult(getVisibleRect());
    }

    @Override
    public CtripMapToolBarView getMapToolBarView() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 59) != null) { return (CtripMapToolBarView)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 59).accessFunc(59, new Object[0], this); }
        return mMapToolBarView;
    }

    @Override
    public LatLngBounds getMapVisibleBounds() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 162) != null) { return (LatLngBounds)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 162).accessFunc(162, new Object[0], this); }
        // Returns the bound from the current map status only when both of its corners are present,
        // and null in every other case.
        if (mBaiduMap != null) {
            MapStatus currentMapStatus = mBaiduMap.getMapStatus();
            if (currentMapStatus != null && currentMapStatus.bound!=null) {
                LatLng sBound = currentMapStatus.bound.southwest;
                LatLng nBound = currentMapStatus.bound.northeast;
                if (sBound != null && nBound != null) {
                    return currentMapStatus.bound;
                }
            }
        }
        return null;
    }
    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 29) != null) { return (SlidingUpPanelLayout)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 29).accessFunc(29, new Object[0], this); }
        return mSlidingPanelView;
    }

    public MapRect getVisibleRect(){
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 160) != null) { return (MapRect)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 160).accessFunc(160, new Object[0], this); }
        if (mBaiduMap != null) {
            MapStatus currentMapStatus = mBaiduMap.getMapStatus();
            if (currentMapStatus != null && currentMapStatus.bound!=null) {
                LatLng sBound = currentMapStatus.bound.southwest;
                LatLng nBound = currentMapStatus.bound.northeast;
                if (sBound != null && nBound != null) {
                    // This corner takes the south latitude and the east longitude, so width is
                    // measured along the southern edge from the south-west corner and height along
                    // the eastern edge from the north-east corner; both are in meters.
                    LatLng northWest=new LatLng(sBound.latitude,nBound.longitude);
                    double rectWidth=DistanceUtil.getDistance(sBound,northWest);
                    double rectHeight=DistanceUtil.getDistance(nBound,northWest);
                    return  new MapRect(rectWidth,rectHeight);
                }
            }
        }
        return  null;
    }

    public boolean hasMapLoaded() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 60) != null) { return (boolean)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 60).accessFunc(60, new Object[0], this); }
        return mMapLoaded;
    }

    /**
     * 收起所有气泡弹窗
     */
    @Override
    public void hideAllBubbles() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 130) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 130).accessFunc(130, new Object[0], this);return;}
        // Calls hideBubble on every tracked marker, whether or not its bubble is showing.
        for (CBaiduMarker marker : mMapMarkerSet) {
            marker.hideBubble();
        }
    }
    /**
     * 设置百度地图及UI默认配置
     *
     * @param centerCoor 中心点坐标
     */
    public void initBaiduMapView(CtripMapLatLng centerCoor) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 23) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 23).accessFunc(23, new Object[]{centerCoor}, this);return;}
        // A null center makes this a no-op, so no camera change happens and no metric is logged.
        if (centerCoor == null) {
            return;
        }
        //百度map设置缩放等级
        MapStatus ms = new MapStatus.Builder()
                .target(centerCoor.convertBD02LatLng())
                .zoom(12)
                .build();

        //百度地图设置地图状态 * 设定地图初始状态
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
        // Unlike the query methods, this line does not check mBaiduMap, so the map must be
        // assigned before this is called.
        mBaiduMap.setMapStatus(u);
        HashMap tags = new HashMap<>();
        tags.put("biztype", mBizType);
        // Logs one count per initialization, tagged with the shared static biz type.
        UBTLogUtil.logMetric("o_map_component_times", 1, tags);
    }

    public boolean isAddAnnotationWithAnimation() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 182) != null) { return (boolean)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 182).accessFunc(182, new Object[0], this); }
        // True only when the flag is set and the device runs API 26 or later.
        return addAnnotationWithAnimation == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public boolean isFirstAddMarker() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 7) != null) { return (boolean)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 7).accessFunc(7, new Object[0], this); }
        return isFirstAddMarker;
    }

    @Override
    public boolean isMapCustomStyleEnable() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 149) != null) { return (boolean)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 149).accessFunc(149, new Object[0], this); }
        return isCustomMapEnable;
    }

    public boolean isPointInScreen(@NonNull CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 158) != null) { return (boolean)ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 158).accessFunc(158, new Object[]{latLng}, this); }
        // Gives false both when the point is outside the visible bound and when the map or its
        // bound is unavailable, so false can also mean unknown.
        if (mBaiduMap != null) {
            MapStatus currentMapStatus = mBaiduMap.getMapStatus();
            if (currentMapStatus != null && currentMapStatus.bound != null) {
                LatLngBounds boundsAll = currentMapStatus.bound;
                if (boundsAll.contains(latLng.convertBD02LatLng())) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void isPolygonContainsPoint(List<CtripMapLatLng> region, CtripMapLatLng point, OnPolygonContainsPointResult listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 168) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 168).accessFunc(168, new Object[]{region, point, listener}, this);return;}
        // Fewer than three vertices cannot form a polygon, so onFail is reported; listener is used
        // without a null check.
        if (region == null || point == null || region.size() < 3) {
            listener.onFail("illegal arguments");
            return;
        }
        List<LatLng> OTList = new ArrayList<>();
        for (CtripMapLatLng latLng : region) {
            OTList.add(latLng.convertBD02LatLng());
        }
        // The vertices and the point are all converted to Baidu coordinates so that Baidu's test
        // compares them in one system.
        boolean contains = SpatialRelationUtil.isPolygonContainsPoint(OTList, point.convertBD02LatLng());

        if (contains) {
            listener.onResult(true);
        } else {
            listener.onResult(false);
        }
    }

    @Override
    public void isPolygonContainsPointV2(List<Point> region, CtripMapLatLng point, OnPolygonContainsPointResult listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 170) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 170).accessFunc(170, new Object[]{region, point, listener}, this);return;}
        // Same argument checks as isPolygonContainsPoint, but here the region is given as screen
        // pixels.
        if (region == null || region.size() < 3 || point == null) {
            listener.onFail("illegal arguments");
            return;
        }
        // With no map there is no projection, so the method returns without calling the listener
        // at all.
        if (mBaiduMap == null) {
            return;
        }
        List<CtripMapLatLng> latLngList=new ArrayList<>();
        for (Point point1 : region
        ) {
            LatLng latLng=mBaiduMap.getProjection().fromScreenLocation(point1);
            // Pixels that fail to project are dropped, so the list can shrink below three
            // vertices, and isPolygonContainsPoint then reports onFail.
            if (latLng!=null){
                latLngList.add(new CtripMapLatLng(GeoType.BD09,latLng.latitude,latLng.longitude));
            }
        }
       isPolygonContainsPoint(latLngList,point,listener);
    }

    /**
     * A null marker is ignored.
     */
    public void addMarker2(CBaiduMarker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 87) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 87).accessFunc(87, new Object[]{marker}, this);return;}
        if (marker != null) {
            // A marker that is already tracked is not added again; the call goes to
            // updateSelectedIconMarker instead.
            if (mMapMarkerSet.contains(marker)) {
                updateSelectedIconMarker(marker);
            } else {
                mMapMarkerSet.add(marker);
                //只能有一个marker被选中
                if (marker.isIconMarker() && marker.isSelected()) {
                    if (mCurSelectedIconMarker != null) {
                        mCurSelectedIconMarker.updateSelectedStatus(false);
                    }
                    mCurSelectedIconMarker = marker;
                }
            }
        }
    }

    public void addRouter(CBaiduRouter router) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 106) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 106).accessFunc(106, new Object[]{router}, this);return;}
        // A new random key is made on every call, so adding the same router twice stores it under
        // two entries.
        String id = java.util.UUID.randomUUID().toString();
        putRouter(id, router);
    }

    public void putRouter(String id, CBaiduRouter router) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 107) != null) { ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 107).accessFunc(107, new Object[]{id, router}, this);return;}
        // A null router is ignored; a stored router first receives the shared biz type.
        if (router != null) {
            router.mBizType = mBizType;
            // A null or empty id is replaced by a random UUID, and an existing id overwrites the
            // router stored under it.
            mRouterMap.put(StringUtil.emptyOrNull(id) ? UUID.randomUUID().toString() : id, router);
        }
    }

    // ---- merged from CBaiduMapView.6.java ----
    /*
     * Hosts a Baidu map inside a FrameLayout and adapts its SDK callbacks to the app's map interfaces.
     * The view created at init decides whether lifecycle calls reach a MapView or a TextureMapView. The SDK calls
     * back into this object for map load, clicks, camera changes, marker clicks and drags, and
     * sliding-panel movement. Each handler does its own local work, such as re-clustering on a zoom
     * change, zooming into a tapped cluster or highlighting the selected marker, and then forwards the
     * event to the listener the caller registered. Static style and texture settings are shared by
     * every instance and are cleared in onDestroy, so the host must forward onResume, onPause and
     * onDestroy for the underlying SDK view to follow the screen lifecycle.
     */

    /**
     * Marker click and drag listeners are not attached at construction time; onMapLoaded registers
     * them, so marker events only arrive here after the map has loaded.
     */

    /**
     * Animates a CBaiduMarker along positions with matching rotations over duration; any other
     * marker type, or a null or empty list, makes the call a silent no-op.
     */
    public void moveMarker(CMapMarker marker, List<LatLng> positions, List<Integer> rotateAngles, int duration, MarkerAnimationExecuteListener listener) {
        // When ASMUtils supplies a handler for slot 150, the whole call goes to it with the
        // arguments boxed in an Object array together with this instance, and the body below does
        // not run; every method in this class starts the same way with its own slot number.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 150) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 150).accessFunc(150, new Object[]{marker, positions, rotateAngles, new Integer(duration), listener}, this);
            return;
        }
        if (marker == null || positions == null || positions.size() == 0 || rotateAngles == null || rotateAngles.size() == 0) {
            return;
        }
        if (!(marker instanceof CBaiduMarker)) {
            return;
        }

        // The manager receives this view as well as the marker, so the animation works against
        // this map; startAnimation then runs it and reports progress through the listener.
        CBaiduMarkerAnimationManager movementManager = new CBaiduMarkerAnimationManager.Builder().setMapView(this).setMarker((CBaiduMarker) marker)
                .setAnimationListener(listener).setLatLngList(positions).setAngleList(rotateAngles).setDuration(duration).build();

        movementManager.startAnimation();
    }

    @Override
    public void moveToPosition(CtripMapLatLng targetCoordinate, boolean animation) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 111) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 111).accessFunc(111, new Object[]{targetCoordinate, new Byte(animation ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (targetCoordinate == null) {
            return;
        }
        // The coordinate is converted with convertBD02LatLng before it is passed to
        // animateToCoordinate, so callers may pass coordinates of any GeoType.
        animateToCoordinate(targetCoordinate.convertBD02LatLng());
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 66) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 66).accessFunc(66, new Object[0], this);
            return;
        }
        if (mMapToolBarView != null) {
            mMapToolBarView.destoryView();
        }
        // Only the SDK view this instance created is destroyed.
        if (mTextureMapView != null) {
            mTextureMapView.onDestroy();
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.onDestroy();
            }
        }
        // HotelSmallIconMarkerHolder is destroyed, the business type is unregistered and the
        // static style settings are cleared, so the next instance starts from defaults.
        HotelSmallIconMarkerHolder.destroy();
        unRegisterBizType();
        customStyleFileName = null;
        customStyleChannelName = null;
        customStyleId = null;
        useTextureMapView = false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 101) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 101).accessFunc(101, new Object[]{latLng}, this);
            return;
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    @Override
    public void onMapLoaded() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 61) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 61).accessFunc(61, new Object[0], this);
            return;
        }
        // Cancels any pending message 1 now that loading has finished.
        mHandler.removeMessages(1);
        mMapLoaded = true;
        // A scale position configured before load takes priority; otherwise the default
        // setupScaleControl runs.
        if (scaleConfigPoint != null) {
            setupScaleControl(scaleConfigPoint);
        } else {
            setupScaleControl();
        }
        if (isCustomMapEnable) {
            setMapCustomStyleEnable();
        }
        if (mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
        // Marker listeners are attached only at this point, so marker taps made before the map has
        // loaded never reach onMarkerClick.
        if (mBaiduMap != null) {
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMarkerDragListener(this);
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 102) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 102).accessFunc(102, new Object[]{latLng}, this);
            return;
        }
        if (mMapLongClickListener != null) {
            mMapLongClickListener.onMapLongClick(latLng);
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 103) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 103).accessFunc(103, new Object[]{mapPoi}, this);
            return;
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapPoiClick(mapPoi);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 99) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 99).accessFunc(99, new Object[]{mapStatus}, this);
            return;
        }
        // Everything inside this block, including the indoor re-centering, happens only when a
        // status listener has been registered.
        if (mMapStatusChangeListener != null && mapStatus != null) {
            mMapStatusChangeListener.onMapStatusChange(mapStatus);
            LogUtil.e("onMapStatusChange", "zoom:" + mapStatus.zoom);
            // With indoor mode on and a target region requested, zooming out to 19 or below snaps
            // back to currentTarget at level 21; for example, pinching out to zoom 18 animates the
            // camera back to 21.
            if (isIndoorMapEnable && mapStatus.zoom <= 19 && mNeedTargetIndoorMapRegion) {
                setMapCenterWithZoomLevel(currentTarget, 21, true);
            }
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 100) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 100).accessFunc(100, new Object[]{mapStatus}, this);
            return;
        }
        if (mMapStatusChangeListener != null && mapStatus != null) {
            mMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
            LogUtil.e("onMapStatusChangeFinish", "zoom:" + mapStatus.zoom);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 97) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 97).accessFunc(97, new Object[]{mapStatus}, this);
            return;
        }
        if (mMapStatusChangeListener != null && mapStatus != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
            LogUtil.e("onMapStatusChangeStart", "zoom:" + mapStatus.zoom);
        }
        // Runs even when no status listener is set, so clustering still follows the zoom level.
        MapStatus mapStatus2 = mBaiduMap.getMapStatus();
        // The comparison uses the SDK's current status rather than the argument: if the previous
        // zoom was 15 and it is still 15, the map was only panned and nothing is re-clustered; on
        // the first call, or when going from 15 to 16, the status is stored and the clusters are
        // rebuilt.
        if (mPreviousCameraPosition != null && mPreviousCameraPosition.zoom == mapStatus2.zoom) {
            // Move camera without zoom change.
            return;
        } else {
            mPreviousCameraPosition = mBaiduMap.getMapStatus();
            // Zoom level has changed. Re-cluster.
            if (mClusterManagerWrapper != null) {
                mClusterManagerWrapper.cluster();
            }
        }
    }

    /**
     * Always returns false, whether the tap hit a cluster or an ordinary marker.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 93) != null) {
            return (boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 93).accessFunc(93, new Object[]{marker}, this);
        }
        // Cluster markers are checked first: a marker owned by any cluster manager is handled here
        // and never reaches the ordinary marker path below.
        if (mClusterManagerWrapper != null) {
            ClusterManager<TripClusterItem> clusterManager = mClusterManagerWrapper.findClusterManager(marker);
            if (clusterManager != null) {
                Cluster<TripClusterItem> cluster = clusterManager.getCluster(marker);
                if (cluster != null) {
                    Collection<TripClusterItem> tripClusterItems = cluster.getItems();
                    if (tripClusterItems != null && !tripClusterItems.isEmpty()) {
                        // Collects the non-null positions of every item in the tapped cluster so
                        // the camera can fit them all.
                        final List<LatLng> positions = new ArrayList<>();
                        for (TripClusterItem item : tripClusterItems) {
                            if (item.getPosition() != null) {
                                positions.add(item.getPosition());
                            }
                        }
                        // Fits the camera to the cluster's items using the padding values 32, 0,
                        // 32, 0, with animation.
                        zoomToSpanWithPaddingForBaidu(positions, 32, 0, 32, 0, true);
                        // After 350 ms the map is re-centred on the center of the items' bounds,
                        // shifted by 0.00001 degrees in both latitude and longitude and given as a
                        // BD09 coordinate.
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("ec20bfab6339f8e85ed38f2762efdb58", 1) != null) {
                                    ASMUtils.getInterface("ec20bfab6339f8e85ed38f2762efdb58", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                LatLng latLng = getBaiduBoundsCenter(positions);
                                setMapCenter(new CtripMapLatLng(GeoType.BD09, latLng.latitude + 0.00001d, latLng.longitude + 0.00001d));
                            }
                        }, 350);
                    }
                }
                // Returns even when getCluster finds no cluster, so a marker owned by a cluster
                // manager is never treated as a plain marker.
                return false;
            }
        }
        CBaiduMarker markerView = getBaiduMapMarkerFromMarker(marker);
        // Markers with clicks disabled are ignored, and no click trace is logged for them.
        if (markerView != null && markerView.enableMarkerClick()) {
            // The selected look is applied only when the marker asks for it and is not already the
            // current selection; cluster items are redrawn through updateClusterItemMarker instead
            // of updateSelectedStatus.
            if (markerView.updateViewWhileSelected() && markerView != mCurSelectedIconMarker) {
                if (markerView.isClusterItem()) {
                    updateClusterItemMarker(markerView, true);
                } else {
                    markerView.updateSelectedStatus(true);
                }
            }
            markerView.onMarkerClick(markerView);
            Map<String, Object> map = new HashMap<>();
            map.put("biztype", mBizType);
            UBTLogUtil.logTrace("o_map_component_dot_click", map);
        }
        return false;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 94) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 94).accessFunc(94, new Object[]{marker}, this);
            return;
        }
        // Drag events are passed on only for markers that getBaiduMapMarkerFromMarker can map back
        // to a CBaiduMarker; other markers are ignored.
        CMapMarker markerView = getBaiduMapMarkerFromMarker(marker);
        if (markerView != null) {
            markerView.onMarkerDrag(markerView);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 95) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 95).accessFunc(95, new Object[]{marker}, this);
            return;
        }
        // Same lookup as onMarkerDrag; the end of a drag is reported to the marker itself.
        CMapMarker markerView = getBaiduMapMarkerFromMarker(marker);
        if (markerView != null) {
            markerView.onMarkerDragEnd(markerView);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 96) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 96).accessFunc(96, new Object[]{marker}, this);
            return;
        }
        // Same lookup as onMarkerDrag; the start of a drag is reported to the marker itself.
        CMapMarker markerView = getBaiduMapMarkerFromMarker(marker);
        if (markerView != null) {
            markerView.onMarkerDragStart(markerView);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 68) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 68).accessFunc(68, new Object[]{panel, new Float(slideOffset)}, this);
            return;
        }
        // Offsets outside 0 to 1 are dropped before any listener sees them.
        if (slideOffset < 0 || slideOffset > 1) {
            return;
        }
        // The arrow shows its expanded state only at exactly 1; any partial offset, such as 0.99,
        // counts as not expanded.
        if (slideOffset == 1f) {
            updateArrowStatus(true);
        } else {
            updateArrowStatus(false);
        }
        // Locks the listener list, which removeCardSlidingListener also locks, so a listener
        // cannot be removed while this loop is iterating.
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 69) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 69).accessFunc(69, new Object[]{panel, previousState, newState}, this);
            return;
        }
        LogUtil.d("onPanelStateChanged", "previousState=" + previousState + "  newState=" + newState);
        // When the panel leaves EXPANDED and the configuration says to ignore the anchored state,
        // the panel is forced to COLLAPSED; listeners are still notified with the original
        // newState.
        if (SlidingUpPanelLayout.PanelState.EXPANDED == previousState
                && CTMapSlidingPanelConfig.getBaiduMapHeightConfig() != null && CTMapSlidingPanelConfig.getBaiduMapHeightConfig().ignoreAnchored()) {
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 65) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 65).accessFunc(65, new Object[0], this);
            return;
        }
        // Only the SDK view this instance created is paused.
        if (mTextureMapView != null) {
            mTextureMapView.onPause();
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 64) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 64).accessFunc(64, new Object[0], this);
            return;
        }
        if (mTextureMapView != null) {
            // The view is made visible before it is resumed.
            mTextureMapView.setVisibility(VISIBLE);
            mTextureMapView.onResume();
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.setVisibility(VISIBLE);
                mBaiduMapView.onResume();
            }
        }
    }

    public void registerPolylineAnimationPoints(List<CtripMapLatLng> points) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 138) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 138).accessFunc(138, new Object[]{points}, this);
            return;
        }
        // Input with fewer than two points is ignored; from longer input only the first two points
        // are kept, so a five-point list stores just [p0, p1].
        if (points == null || points.size() < 2) {
            return;
        }

        // The list is created lazily on the first valid registration and stays null until then.
        if (animationPolylinePoints == null) {
            animationPolylinePoints = new ArrayList<>();
        }

        animationPolylinePoints.add(new CtripMapLatLng[]{points.get(0), points.get(1)});
    }

    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener l) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 53) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 53).accessFunc(53, new Object[]{l}, this);
            return;
        }
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(l);
            }
        }
    }

    public void removeLineByIdentify(String identify) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 109) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 109).accessFunc(109, new Object[]{identify}, this);
            return;
        }
        // A null or empty identifier is ignored.
        if (StringUtil.emptyOrNull(identify)) {
            return;
        }
        // The overlay is removed from the map first and then its mapping is dropped; an unknown
        // identifier leaves both the map and lineMap unchanged.
        Overlay overlay = lineMap.get(identify);
        if (overlay != null) {
            overlay.remove();
        }
        lineMap.remove(identify);
    }

    @Override
    public void removeMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 113) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 113).accessFunc(113, new Object[]{marker}, this);
            return;
        }
        // Markers that are not CBaiduMarker are ignored; otherwise the marker is removed from the
        // map before it is dropped from mMapMarkerSet.
        if (marker instanceof CBaiduMarker) {
            CBaiduMarker baiduMarker = (CBaiduMarker) marker;
            baiduMarker.remove();
            if (mMapMarkerSet != null){
                mMapMarkerSet.remove(marker);
            }
        }
    }

    // ---- merged from CBaiduMapView.7.java ----
    /*
     * Wraps a Baidu map and a sliding-up card panel in one frame layout, and offers marker, route,
     * camera, panel-size and listener operations through the IMapView interfaces. Every method first
     * checks ASMUtils for a replacement and returns early if one is present. Markers are tracked in
     * mMapMarkerSet and routes in mRouterMap, keyed by identify string. Animated batch removal depends
     * on a per-batch finish counter: each marker's disappear animation adds one, and a
     * main-looper RemoveMarkersHandler checks every 100 ms until the count matches the batch size,
     * then removes the markers. Anchored and expanded panel heights limit each other, and zero means
     * not yet set.
     */


    /**
     * One object is both the caller-facing map view and the receiver of Baidu map, marker, panel-slide
     * and cluster-marker callbacks. The listener fields below hold the caller's own listeners, which
     * are given through the setters.
     */

    //marker移除类，把操作放到handle中，等到动画都执行完毕了，即调用移除方法，移除marker。
    public static class RemoveMarkersHandler extends Handler {
        /**
         * Number of finished animations to wait for. It is compared for exact equality with the
         * batch's finish counter.
         */
        private int markersCount;
        private AtomicInteger finishCount = getAnimationFinishCount();
        /**
         * Run on the handler's looper once the count matches.
         */
        private Runnable task;

        public RemoveMarkersHandler(@NonNull Looper looper, int markersCount, Runnable task) {
            super(looper);
            this.markersCount = markersCount;
            this.task = task;
        }

        private RemoveMarkersHandler(@NonNull Looper looper, int markersCount, Runnable task, AtomicInteger finishCount) {
            this(looper, markersCount, task);
            this.finishCount = finishCount;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // When ASMUtils returns an interface for this key and index, the message goes to
            // accessFunc and the polling below is skipped.
            if (ASMUtils.getInterface("098ae2f4db996296f40e5455e1dbb222", 1) != null) {
                ASMUtils.getInterface("098ae2f4db996296f40e5455e1dbb222", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // Only message 1 is handled. If the counter has not reached markersCount, the same
            // message is posted again after 100 ms. The handler keeps re-posting until the counter
            // equals the batch size.
            if (msg.what == 1) {
                if (finishCount.get() == markersCount)
                    task.run();
                else
                    sendEmptyMessageDelayed(1, 100);
            }
        }
    }

    /**
     * 批量移除marker
     *
     * @param markers  需要移除的marker
     * @param listener remove callback
     */
    public synchronized void removeMarkers(List<CMapMarker> markers, final OnMarkersHandleListener listener) {
        // The same delegation opens every method in this class. A non-null interface receives the
        // arguments, with a boolean boxed as a Byte of 1 or 0, and the method body is skipped.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 114) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 114).accessFunc(114, new Object[]{markers, listener}, this);
            return;
        }
        // A null or empty list returns without calling the listener.
        if (markers == null || markers.isEmpty())
            return;
        // Each batch counts its own animation ends, so ends left over from an earlier batch can't
        // count toward this one.
        final AtomicInteger finishCount = new AtomicInteger(0);
        // With animation on, removal waits for every disappear animation. Otherwise
        // removeMarkersInner runs at once.
        if (isAddAnnotationWithAnimation()) {
            for (CMapMarker marker : markers) {
                // Each marker fades out on its own, and its end callback adds one to the batch's
                // counter.
                MapUtil.disappearWithAnimation(marker.getMapMarker(), new MapUtil.SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (ASMUtils.getInterface("be71af18d4eaec1efda5017dbcffdbc7", 1) != null) {
                            ASMUtils.getInterface("be71af18d4eaec1efda5017dbcffdbc7", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        finishCount.incrementAndGet();
                    }
                });
            }
            // Polling runs on the application's main looper, with the first check after 100 ms.
            // For example, with 3 markers, a check that sees 2 ends re-posts, and the check after
            // the third end sees 3 == 3 and removes the markers. The synchronized lock covers only
            // starting the batch, not this delayed removal.
            new RemoveMarkersHandler(FoundationContextHolder.getContext().getMainLooper(), markers.size(), new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("f10665b8c0b0c54695744712c5b771ec", 1) != null) {
                        ASMUtils.getInterface("f10665b8c0b0c54695744712c5b771ec", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // The view, the original list and the listener are passed on, so the listener
                    // is reached only through removeMarkersAfterAnimation.
                    removeMarkersAfterAnimation(CBaiduMapView.this, markers, listener);
                }
            }, finishCount).sendEmptyMessageDelayed(1, 100);
        } else {
            // No animation, so removal is immediate and never touches the counter.
            removeMarkersInner(markers, listener);
        }
    }

    /**
     * ***************************  路线规划扩展点  *******************************
     **/
    // 路线规划

    @Override
    public void removeRouterByIdentify(String identify) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 108) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 108).accessFunc(108, new Object[]{identify}, this);
            return;
        }
        // A null or empty identify is ignored.
        if (!StringUtil.emptyOrNull(identify)) {
            CBaiduRouter router = mRouterMap.get(identify);
            if (router != null) {
                // The router is destroyed before its entry goes away. The remove below also runs
                // when no router was stored under that key.
                router.destory();
            }
            mRouterMap.remove(identify);
        }
    }

    public void removeMarkerByKey(String markerKey) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 88) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 88).accessFunc(88, new Object[]{markerKey}, this);
            return;
        }
        // An empty key or an empty set returns at once.
        if (TextUtils.isEmpty(markerKey) || mMapMarkerSet.size() <= 0) {
            return;
        }
        // 只移除第一个key匹配的marker
        for (Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator(); iterator.hasNext(); ) {
            CBaiduMarker marker = iterator.next();

            // Null entries are skipped, and the loop stops at the first marker whose key matches.
            // Only that set entry is dropped here, so later duplicates with the same key stay.
            if (marker != null && markerKey.equals(marker.getMarkerKey())) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void searchRoute(CtripMapRouterModel model) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 125) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 125).accessFunc(125, new Object[]{model}, this);
            return;
        }
        // A null model draws nothing.
        if (model == null) return;
        // The router is bound to this view and drawn at once. It is not put into mRouterMap here.
        CBaiduRouter router = new CBaiduRouter.RouterBuilder()
                .setRouterModel(model)
                .setBindedView(this)
                .build();
        router.draw();
    }

    public void setAddAnnotationWithAnimation(boolean addAnnotationWithAnimation) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 183) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 183).accessFunc(183, new Object[]{new Byte(addAnnotationWithAnimation ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.addAnnotationWithAnimation = addAnnotationWithAnimation;
    }

    public void setAnchoredHeight(float anchoredHeight) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 47) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 47).accessFunc(47, new Object[]{anchoredHeight}, this);
            return;
        }
        // 忽略超出范围的锚定高度
        int anchoredPixel = ResoucesUtils.getPixelFromDip(anchoredHeight);
        if (anchoredPixel < getInitialPanelContentHeight()) {
            return;
        }
        // When an expanded height is set, an anchor above it is ignored.
        if (mExpandedHeight != 0 && mExpandedHeight < anchoredHeight) {
            return;
        }
        this.mAnchoredHeight = anchoredHeight;

        // The range runs from the collapsed height (the initial content height) to the expanded
        // height. When no expanded height is set, the default content height is used instead.
        int expand = 0;
        int collapse = 0;
        if (mExpandedHeight == 0) {
            expand = getDefaultPanelContentHeight();
            collapse = getInitialPanelContentHeight();
        } else {
            expand = ResoucesUtils.getPixelFromDip(mExpandedHeight);
            collapse = getInitialPanelContentHeight();
        }
        int heightRange = expand - collapse;
        // 换算锚点
        this.mAnchorPoint = (anchoredPixel - getInitialPanelContentHeight()) / (float) heightRange;
        setPanelAnchorPoint(mAnchorPoint);
    }

    /**
     * 设置地图控件收缩高度
     *
     * @param minHeight 最小高度
     */
    public void setCollapsedHeight(int minHeight) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 46) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 46).accessFunc(46, new Object[]{minHeight}, this);
            return;
        }
        // Stored only. No method shown here reads it.
        this.mCollapsedHeight = minHeight;
    }

    /**
     * 指南针开关
     *
     * @param enable enable
     */
    @Override
    public void setCompassEnable(boolean enable) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 11) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 11).accessFunc(11, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The current mBaiduMap is passed as it is, including when it is null.
        setMapCompass(mBaiduMap, enable);
    }

    /**
     * 设置定制化样式文件
     *
     * @param ctx       上下文Context
     * @param filePath  定制化文件路径
     */
    public void setCustomMapStyleFileV2(Context ctx, String filePath) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 142) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 142).accessFunc(142, new Object[]{ctx, filePath}, this);
            return;
        }
        // Calls the three-argument overload with null as the middle argument.
        setCustomMapStyleFileV2(ctx, null, filePath);
    }

    /**
     * 双击放大按钮
     *
     * @param enable 开启状态
     */
    public void setEnlargeCenterWithDoubleClickEnable(boolean enable) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 13) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 13).accessFunc(13, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The switch goes through the map's double-click enlarge setting; the other zoom gestures
        // stay as they are. It does nothing while the map or its UI settings are missing.
        if (mBaiduMap != null && mBaiduMap.getUiSettings() != null) {
            mBaiduMap.getUiSettings().setEnlargeCenterWithDoubleClickEnable(enable);
        }
    }

    /**
     * 设置地图控件展示高度
     */
    @Override
    public void setExpandedHeight() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 48) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 48).accessFunc(48, new Object[0], this);
            return;
        }
        float expandedHeight;
        // 有配置时使用配置高度，否则使用默认高度
        if (CTMapSlidingPanelConfig.getBaiduMapHeightConfig() != null) {
            expandedHeight = CTMapSlidingPanelConfig.getBaiduMapHeightConfig().getExpandedHeight();
        } else {
            expandedHeight = getDefaultPanelContentHeight();
        }
        // Heights below the initial content height are ignored entirely, and the container is left
        // unchanged.
        if (expandedHeight >= getInitialPanelContentHeight()) {
            // The expanded height may not fall below an anchored height that is already set.
            if (mAnchoredHeight != 0 && expandedHeight < mAnchoredHeight) {
                return;
            }
            this.mExpandedHeight = expandedHeight;
            ViewGroup.LayoutParams layoutParams = mPanelContainer.getLayoutParams();
            // The container is made taller than the content by the toolbar allowance. For example,
            // 600 px of content gives 600 plus the pixel value of 248 dp.
            layoutParams.height = (int) (expandedHeight + DEFAULT_TOOLBAR_MAX_HEIGHT);
            mPanelContainer.setLayoutParams(layoutParams);
            // Requests a new layout pass so the new height takes effect.
            mPanelContainer.requestLayout();
        }
    }

    public void setFirstAddMarker(boolean firstAddMarker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 8) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 8).accessFunc(8, new Object[]{new Byte(firstAddMarker ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isFirstAddMarker = firstAddMarker;
    }

    /**
     * 设置地图中心点
     *
     * @param centerPoint 中心点
     */
    @Override
    public void setMapCenter(CtripMapLatLng centerPoint) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 121) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 121).accessFunc(121, new Object[]{centerPoint}, this);
            return;
        }
        moveToPosition(centerPoint, true);
    }

    /**************************************百度特有 ***********************************/
    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng centerPoint, double zoomLevel, boolean animated) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 122) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 122).accessFunc(122, new Object[]{centerPoint, zoomLevel, new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The caller's point is converted to Baidu coordinates before it is used.
        LatLng bd09LatLng = centerPoint.convertBD02LatLng();
        // Nothing moves when the map, the converted point or the current status is missing.
        if (mBaiduMap != null && bd09LatLng != null && mBaiduMap.getMapStatus() != null) {
            float minZoom = mBaiduMap.getMinZoomLevel(), maxZoom = mBaiduMap.getMaxZoomLevel();
            double finalZoomLevel = zoomLevel;
            // A zoom outside the map's allowed range keeps the current zoom, but the center still
            // moves. For example, with a range of 4 to 21, a request for 25 keeps the existing
            // zoom.
            if (finalZoomLevel < minZoom || finalZoomLevel > maxZoom) {
                finalZoomLevel = mBaiduMap.getMapStatus().zoom;
            }
            // Building from the current status carries over every field except zoom and target.
            MapStatus status = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom((float) finalZoomLevel).target(bd09LatLng).build();
            // animated chooses between animating the camera and jumping to the new status.
            if (animated)
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
            else
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        }
    }

    /**
     * 地图加载完毕CallBack
     *
     * @param onMapLoadedCallback 回调
     */
    public void setMapLoadedCallbackListener(BaiduMap.OnMapLoadedCallback onMapLoadedCallback) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 51) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 51).accessFunc(51, new Object[]{onMapLoadedCallback}, this);
            return;
        }
        mMapLoadedCallback = onMapLoadedCallback;
        // A callback registered after loading is called at once, so it still hears about the load.
        if (mMapLoaded && mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * 地图长按监听器
     *
     * @param onMapLongClickListener 回调
     */
    public void setMapLongClickListener(BaiduMap.OnMapLongClickListener onMapLongClickListener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 22) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 22).accessFunc(22, new Object[]{onMapLongClickListener}, this);
            return;
        }
        // Only stored here.
        mMapLongClickListener = onMapLongClickListener;
    }

    /**
     * 地图marker回调类
     *
     * @param markerCallback marker点击回调
     */
    public void setMapMarkerCallback(CMapMarkerCallback markerCallback) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 19) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 19).accessFunc(19, new Object[]{markerCallback}, this);
            return;
        }
        // Stored for marker callbacks.
        mapMarkerCallback = markerCallback;
    }

    /**
     * 设置地图是否支持触摸
     */
    @Override
    public void setMapTouchable(boolean touchable) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 167) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 167).accessFunc(167, new Object[]{new Byte(touchable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapTouchable = touchable;

    }

    /**
     * 设置地图放大级别
     *
     * @param minZoom min level
     * @param maxZoom max level
     */
    @Override
    public void setMaxAndMinZoomLevel(float minZoom, float maxZoom) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 10) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 10).accessFunc(10, new Object[]{minZoom, maxZoom}, this);
            return;
        }
        // Both values are passed straight to the map. Nothing happens before the map exists.
        if (mBaiduMap != null)
            mBaiduMap.setMaxAndMinZoomLevel(minZoom, maxZoom);
    }

    /**
     * 设置NavBar不可见，用于控制整个NavBar的显示隐藏
     *
     * @param visible NavBar是否显示
     */
    @Override
    public void setNavBarVisibility(boolean visible) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 54) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 54).accessFunc(54, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mMapNavBarView != null) {
            // GONE rather than INVISIBLE, so a hidden nav bar also gives up its layout space.
            mMapNavBarView.setVisibility(visible ? FrameLayout.VISIBLE : FrameLayout.GONE);
        }
    }

    public void setOnMapActionListener(OnMapActionListener onMapActionListener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 156) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 156).accessFunc(156, new Object[]{onMapActionListener}, this);
            return;
        }
        this.onMapActionListener = onMapActionListener;
    }


    public void setOnMapClickListener(BaiduMap.OnMapClickListener onMapClickListener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 21) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 21).accessFunc(21, new Object[]{onMapClickListener}, this);
            return;
        }
        mMapClickListener = onMapClickListener;
    }

    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener statusChangeListener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 20) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 20).accessFunc(20, new Object[]{statusChangeListener}, this);
            return;
        }
        // Assigned only while the field is still null, so the first non-null listener stays and
        // later calls are ignored.
        if (mMapStatusChangeListener == null)
            mMapStatusChangeListener = statusChangeListener;
    }

    @Override
    public void setPanelAnchorPoint(float anchorPoint) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 49) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 49).accessFunc(49, new Object[]{anchorPoint}, this);
            return;
        }
        // Values outside 0..1, including NaN, are dropped, and so is a call made before the panel
        // exists.
        if (mSlidingPanelView != null && anchorPoint >= 0 && anchorPoint <= 1)
            mSlidingPanelView.setAnchorPoint(anchorPoint);
    }

    @Override
    public void setPanelContentView(@NonNull View view) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 34) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 34).accessFunc(34, new Object[]{view}, this);
            return;
        }
        if (null != mMapCardContentView) {
            // Any previous card content is removed, so only one content view is shown, and it
            // fills the container.
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setPanelHeadText(String toolbarTitle) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 56) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 56).accessFunc(56, new Object[]{toolbarTitle}, this);
            return;
        }

        // A null title leaves the current head text unchanged.
        if (toolbarTitle != null && mMapCardHeadText != null)

            mMapCardHeadText.setText(toolbarTitle);
    }

    // ---- merged from CBaiduMapView.8.java ----
    /*
     * Wraps a BaiduMap inside a FrameLayout and serves it through the IMapView and IMapViewV2
     * interfaces. The shown methods size a sliding card panel, limit zoom and scroll gestures, run
     * arrow markers along polyline segments, keep a single selected icon marker, and drive indoor-map
     * targeting and floor switching. Several methods depend on state left by others: the panel height
     * is saved and reused when the head or toolbar is shown or hidden, and floor switching only works
     * after the indoor callback set up by targetToIndoorMapRegion has stored a building. Each public
     * method first asks ASMUtils for a handler and, if one exists, forwards its boxed arguments there
     * and skips its own body.
     */

    /**
     * 百度地图View
     */


    @Override
    public void setPanelHeadVisibility(boolean visible) {
        // If ASMUtils returns a handler for this method, the flag goes to it as a byte (1 or 0)
        // and the body below is skipped.
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 57) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 57).accessFunc(57, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(visible ? VISIBLE : GONE);
            // Recomputes the total panel height because the head's visibility changes the sum; if
            // no positive height was ever set, this call has no effect.
            setPanelHeight(mLastPanelHeight);
        }
    }

    @Override
    public void setPanelHeight(int height) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 42) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 42).accessFunc(42, new Object[]{new Integer(height)}, this);
            return;
        }
        // Heights of zero or less are ignored and do not overwrite mLastPanelHeight.
        if (mSlidingPanelView != null && height > 0) {
            mLastPanelHeight = height;
            // Total is toolbar height plus head height (only when the head is visible) plus the
            // content height; for example, if the constants came out as 248 and 44, a height of
            // 100 gives 392, or 348 with the head hidden.
            int headHeight = mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE ? DEFAULT_HEAD_VIEW_HEIGHT : 0;
            mSlidingPanelView.setPanelHeight(DEFAULT_TOOLBAR_MAX_HEIGHT + headHeight + height);
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View view) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 39) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 39).accessFunc(39, new Object[]{view}, this);
            return;
        }
        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(view);
        }
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 50) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 50).accessFunc(50, new Object[]{state}, this);
            return;
        }
        // A null state is ignored, so the panel keeps its current state.
        if (mSlidingPanelView != null && state != null) {
            mSlidingPanelView.setPanelState(state);
        }
    }

    public void setScrollEnabled(boolean enabled) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 12) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 12).accessFunc(12, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Quietly does nothing until the map and its UI settings exist.
        if (mBaiduMap == null || mBaiduMap.getUiSettings() == null) {
            return;
        }
        mBaiduMap.getUiSettings().setScrollGesturesEnabled(enabled);
    }

    /**
     * 下方toolBarView是否展示
     */
    @Override
    public void setToolBarVisibility(boolean visible) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 55) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 55).accessFunc(55, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(visible ? VISIBLE : GONE);
            // The toolbar's visibility does not enter the height sum, but the panel height is
            // still refreshed from mLastPanelHeight.
            setPanelHeight(mLastPanelHeight);
        }
    }

    /**
     * 设置控制器
     */
    public void setToolbarBtnController(IToolbarBtnController controller) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 9) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 9).accessFunc(9, new Object[]{controller}, this);
            return;
        }
        mToolbarBtnController = controller;
    }


    /**
     * 设置放大级别 ：当前支持：3-20
     */
    public void setZoomLevel(float level) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 74) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 74).accessFunc(74, new Object[]{new Float(level)}, this);
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        // Clamps the level to 3..20: 25 becomes 20, 1 becomes 3, and 12.5 stays 12.5.
        level = Math.min(Math.max(3f, level), 20f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(level));
    }

    /**
     * 上层属性动画
     *
     * @param reversed true 表示反向动画
     */
    public void startPolylineAnimation(boolean reversed) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 139) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 139).accessFunc(139, new Object[]{new Byte(reversed ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Runs only when segments exist; each segment gets a new arrow overlay, and the second
        // loop then starts every entry in the map, including any not yet removed by
        // stopPolylineAnimation.
        if (animationPolylinePoints != null && !animationPolylinePoints.isEmpty()) {
            if (polylineAnimationMarkerMap == null) {
                polylineAnimationMarkerMap = new HashMap<>();
            }
            for (CtripMapLatLng[] latLng : animationPolylinePoints) {
                CtripMapLatLng point1, point2;
                // When reversed, the ends swap, so the arrow starts at index 1 and moves toward
                // index 0.
                point1 = reversed ? latLng[1] : latLng[0];
                point2 = reversed ? latLng[0] : latLng[1];
                // Both ends are projected to screen pixels so the arrow's rotation follows the
                // segment as drawn at the current zoom and position.
                Point p1 = mBaiduMap.getProjection().toScreenLocation(point1.convertBD02LatLng());
                Point p2 = mBaiduMap.getProjection().toScreenLocation(point2.convertBD02LatLng());

                CtripMapMarkerModel markerModel = new CtripMapMarkerModel();
                markerModel.mCoordinate = point1;
                markerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
                markerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM;
                markerModel.mIconName = "next_stop_cursor.png";
                markerModel.mLayerLevel = CtripMapMarkerModel.LayerLevel.LOW;
                markerModel.forceBottom = true;
                // atan2 of the absolute differences gives the segment's slope angle from 0 to π/2
                // radians, which is then converted to degrees.
                double tan = Math.atan2(Math.abs(p1.y - p2.y), Math.abs(p1.x - p2.x));
                // The sign of dx times dy picks the quadrant: p1 (0,0) to p2 (10,10) gives product
                // 100 and 45 degrees; p1 (0,0) to p2 (10,-10) gives -100 and 360 - 45 = 315. A
                // horizontal or vertical segment has product 0 and takes the else branch, giving
                // 360 or 270.
                if ((p1.x - p2.x) * (p1.y - p2.y) > 0) {
                    markerModel.angle = (float) (360f * tan / (2 * Math.PI));
                } else {
                    markerModel.angle = (float) (360f - (360f * tan / (2 * Math.PI)));
                }
                // The CBaiduMarker is used only to render the rotated icon bitmap; the overlay
                // added to the map is a plain Marker.
                CBaiduMarker baiduMarker = new CBaiduMarker.MarkerBuilder().setBindedMapView(this).setMapMarkerModel(markerModel).build();
                BitmapDescriptor bitmap = baiduMarker.createBitmapView();

                MarkerOptions markerOption = new MarkerOptions();
                // Anchor 0.5, 0.5 centres the arrow image on the segment start.
                markerOption.icon(bitmap).position(markerModel.mCoordinate.convertBD02LatLng()).anchor(0.5f, 0.5f);
                Marker mapMarker = (Marker) mBaiduMap.addOverlay(markerOption);
                Transformation transformation = new Transformation(point1.convertBD02LatLng(), point2.convertBD02LatLng());
                // Each trip takes 2000 ms and restarts from point1 up to 1000 times, not forever.
                transformation.setDuration(2000l);
                transformation.setRepeatMode(Animation.RepeatMode.RESTART);
                transformation.setRepeatCount(1000);
                polylineAnimationMarkerMap.put(mapMarker, transformation);
            }
            //提交动画
            for (Map.Entry<Marker, Transformation> entry : polylineAnimationMarkerMap.entrySet()) {
                Marker baiduMarker = entry.getKey();
                Transformation value = entry.getValue();
                if (baiduMarker != null) {
                    //设置动画
                    baiduMarker.setAnimation(value);
                    //开启动画
                    baiduMarker.startAnimation();
                }
            }
        }
    }

    /**
     * 停止动画
     */
    public void stopPolylineAnimation() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 140) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 140).accessFunc(140, new Object[0], this);
            return;
        }
        if ((polylineAnimationMarkerMap != null) && (!polylineAnimationMarkerMap.isEmpty())) {
            for (Map.Entry<Marker, Transformation> entry : polylineAnimationMarkerMap.entrySet()) {
                // Takes each arrow overlay off the map before the map of markers is cleared, so no
                // overlay is left behind.
                entry.getKey().remove();
            }
            polylineAnimationMarkerMap.clear();
        }
        if ((animationPolylinePoints != null)) {
            // Clears the segment list too, so a later startPolylineAnimation does nothing until
            // new segments are supplied.
            animationPolylinePoints.clear();
        }
    }

    /**
     * 切换至指定楼层（请确保floorID合法，否则会切换失败，并得到相关错误码），仅在室内图生效
     */
    public void switchIndoorMapFloor(String floorID, OnIndoorMapFloorSwitchListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 174) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 174).accessFunc(174, new Object[]{floorID, listener}, this);
            return;
        }
        // A null map, an empty floor ID or a null listener returns silently without calling the
        // listener.
        if (mBaiduMap == null || StringUtil.isEmpty(floorID) || listener == null) {
            return;
        }
        // Needs indoor mode on and a building stored by the indoor callback; otherwise the
        // listener is never called.
        if (currentMapBaseIndoorMapInfo != null && isIndoorMapEnable) {
            // The switch is scoped to the stored building's ID, so the floor ID must belong to
            // that building.
            MapBaseIndoorMapInfo.SwitchFloorError error = mBaiduMap.switchBaseIndoorMapFloor(floorID, currentMapBaseIndoorMapInfo.getID());
            if (error != null) {
                switch (error) {
                    case SWITCH_OK:
                        listener.onSuccess();
                        break;
                    case SWITCH_ERROR:
                        listener.onError("switch_error");
                        break;
                    case FLOOR_OVERLFLOW:
                        listener.onError("floor_overflow");
                        break;
                    case FLOOR_INFO_ERROR:
                        listener.onError("floor_info_error");
                        break;
                    case FOCUSED_ID_ERROR:
                        listener.onError("focused_id_error");
                        break;
                    default:
                        listener.onError("unknown_error");
                        break;
                }
            } else {
                // A null result from the switch is reported as unknown_error, the same as an
                // unlisted enum value.
                listener.onError("unknown_error");
            }
        }
    }

    public void updateSelectedIconMarker(CBaiduMarker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 90) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 90).accessFunc(90, new Object[]{marker}, this);
            return;
        }
        if (marker != null) {
            // The marker is recorded in the set whatever its type or state; a Set makes repeated
            // updates of one marker harmless.
            mMapMarkerSet.add(marker);
            if (marker.isIconMarker()) {
                if (marker.isSelected()) {
                    // Before a new marker becomes the selection, the old one is deselected;
                    // cluster items go through updateClusterItemMarker, other markers are updated
                    // directly.
                    if (mCurSelectedIconMarker != null && mCurSelectedIconMarker != marker) {
                        if (mCurSelectedIconMarker.isClusterItem()) {
                            updateClusterItemMarker(mCurSelectedIconMarker, false);
                        } else {
                            mCurSelectedIconMarker.updateSelectedStatus(false);
                        }
                    }
                    mCurSelectedIconMarker = marker;
                } else {
                    // Deselecting a marker that is not the current selection changes nothing here.
                    if (mCurSelectedIconMarker == marker) {
                        mCurSelectedIconMarker.onMarkerUnclick(mCurSelectedIconMarker);
                        mCurSelectedIconMarker = null;
                    }
                }
            }
        }
    }

    public void clearSelectedIconMarker(CBaiduMarker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 89) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 89).accessFunc(89, new Object[]{marker}, this);
            return;
        }
        // Only drops the reference; unlike updateSelectedIconMarker, it does not call
        // onMarkerUnclick or change the marker's look.
        if (marker == mCurSelectedIconMarker) {
            mCurSelectedIconMarker = null;
        }
    }

    /**
     * 让地图缩放定位到指定点，需要知道哪个indoorMap需要定位到当前点，等待indoorMap回调信息
     */
    public void targetToIndoorMapRegion(CtripMapLatLng target, boolean needTargetIndoorMapRegion, OnIndoorMapInfoObtainedListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 173) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 173).accessFunc(173, new Object[]{target, new Byte(needTargetIndoorMapRegion ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        if (target != null && mBaiduMap != null && listener != null) {
            mIndoorMapInfoObtainedListener = listener;
            // Asking again for the same target leaves the changing flag as it was, so a building
            // change is not expected for a repeat call.
            if (!target.equals(currentTarget)) {
                currentTarget = target;
                isIndoorMapTargetChanging = true;
            }
            mNeedTargetIndoorMapRegion = needTargetIndoorMapRegion;
            if (!isIndoorMapEnable) {
                mBaiduMap.setIndoorEnable(true);
                isIndoorMapEnable = true;
            }
            // Zoom 21 is used so the map shows indoor detail around the target.
            setMapCenterWithZoomLevel(target, 21d, true);
            // A new listener is registered on every call; it reads the fields at callback time, so
            // it always works with the latest target, flag and listener.
            mBaiduMap.setOnBaseIndoorMapListener(new BaiduMap.OnBaseIndoorMapListener() {
                @Override
                public void onBaseIndoorMapMode(boolean b, MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
                    if (ASMUtils.getInterface("34255d78a882977ee0ac2cdfaddef18e", 1) != null) {
                        ASMUtils.getInterface("34255d78a882977ee0ac2cdfaddef18e", 1).accessFunc(1, new Object[]{new Byte(b ? (byte) 1 : (byte) 0), mapBaseIndoorMapInfo}, this);
                        return;
                    }
                    if (b) {
                        if (mapBaseIndoorMapInfo != null) {
                            // The first building reported is always accepted and passed to the
                            // listener.
                            if (currentMapBaseIndoorMapInfo == null) {
                                CBaiduMapView.this.currentMapBaseIndoorMapInfo = mapBaseIndoorMapInfo;
                                CBaiduMapView.this.isIndoorMapTargetChanging = false;
                                if (mIndoorMapInfoObtainedListener != null) {
                                    mIndoorMapInfoObtainedListener.onResult(currentMapBaseIndoorMapInfo);
                                }
                            } else {
                                // The same building ID reported again is ignored; a different ID
                                // is accepted only while a target change is pending.
                                if (!currentMapBaseIndoorMapInfo.getID().equals(mapBaseIndoorMapInfo.getID())) {
                                    if (CBaiduMapView.this.isIndoorMapTargetChanging) {
                                        CBaiduMapView.this.currentMapBaseIndoorMapInfo = mapBaseIndoorMapInfo;
                                        CBaiduMapView.this.isIndoorMapTargetChanging = false;
                                        if (mIndoorMapInfoObtainedListener != null) {
                                            mIndoorMapInfoObtainedListener.onResult(currentMapBaseIndoorMapInfo);
                                        }
                                    } else {
                                        //如果不是已切换indoor房间状态，需要检查之前定位规则
                                        if (mNeedTargetIndoorMapRegion) {
                                            // Without a pending change, a different building means
                                            // the map drifted, so it is pulled back to the target
                                            // when required.
                                            setMapCenterWithZoomLevel(currentTarget, 21d, true);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Indoor mode with no building info is reported to the listener as an
                            // error.
                            if (mIndoorMapInfoObtainedListener != null) {
                                mIndoorMapInfoObtainedListener.onError();
                            }
                        }
                    } else {
                        //如果不是已切换indoor房间状态，需要检查之前定位规则
                        if (mNeedTargetIndoorMapRegion && (!isIndoorMapTargetChanging)) {
                            setMapCenterWithZoomLevel(currentTarget, 21d, true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void zoomToSpan(CtripMapLatLng mapLatLngNW, CtripMapLatLng mapLatLngSE) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 116) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 116).accessFunc(116, new Object[]{mapLatLngNW, mapLatLngSE}, this);
            return;
        }

        // The bounds are built from the north-west and south-east corners after conversion to
        // BD-09 coordinates.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // If either corner is null, no point is added and animateToRegion gets bounds built from
        // an empty builder.
        if (mapLatLngNW != null && mapLatLngSE != null) {
            builder.include(mapLatLngNW.convertBD02LatLng()).include(mapLatLngSE.convertBD02LatLng());
        }

        animateToRegion(builder.build());
    }

    // ---- merged from CBaiduMapView.9.java ----
    /*
     * Wraps a Baidu map in a FrameLayout and implements the app's map interfaces: camera moves, zoom,
     * screen-to-coordinate conversion, route building, cluster markers and custom styles. App
     * coordinates (CtripMapLatLng) are converted to BD-09 LatLng and gathered into LatLngBounds. The
     * bounds become a MapStatusUpdate, which is applied on the UI thread through
     * ThreadUtils.runOnUiThread. Overloads chain: CtripMapLatLng variants convert and call the LatLng
     * variants, which build bounds and call the LatLngBounds variants. Every method first asks
     * ASMUtils for a handler under its own id; when one is returned, the call and its arguments go to
     * accessFunc and the rest of the body is skipped.
     */



    /**
     * Also registers itself as the map's load, marker, drag, status-change, click and long-click
     * listener, a sliding-panel listener, and the cluster manager's marker-added listener.
     */

	/**
	 * 配置对应的mapview level
	 * @param padding
	 */
		@Override
	public void zoomToSpanWithPadding(CtripMapLatLng pointSW, CtripMapLatLng pointNE, Map<String, Integer> padding, final boolean animated) {
			// When the dispatcher has a handler, the boolean travels as a byte (1 or 0) and
			// nothing below runs.
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 118) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 118)
						.accessFunc(118, new Object[]{pointSW, pointNE, padding, (byte) (animated ? 1 : 0)}, this);
				return;
			}

		// With either corner null, no point is included in the builder.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (pointSW != null && pointNE != null) {
			builder.include(pointSW.convertBD02LatLng()) //把所有点都include进去（LatLng类型）
			.include(pointNE.convertBD02LatLng());
		}

	    // A null padding map gives 0 for all four insets; the dip values are converted to pixels
	    // before the update is built.
	    final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(
				builder.build(),
				ResoucesUtils.getPixelFromDip(padding!=null && padding.get("left") != null? padding.get("left"): 0.0F),
				ResoucesUtils.getPixelFromDip(padding!=null && padding.get("top") != null? padding.get("top"): 0.0F),
				ResoucesUtils.getPixelFromDip(padding!=null && padding.get("right") != null? padding.get("right"): 0.0F),
				ResoucesUtils.getPixelFromDip(padding!=null && padding.get("bottom") != null? padding.get("bottom"): 0.0F));

	        ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("7e82454b1de40dfa0f082fc4f94298b0", 1) != null) {
						ASMUtils.getInterface("7e82454b1de40dfa0f082fc4f94298b0", 1).accessFunc(1, new Object[0], this);
						return;
					}

					// Runs on the UI thread with the update built on the caller's thread. Animated
					// moves take 300 ms; otherwise 1 ms, so the camera jumps almost at once.
					getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu,animated?300:1);
				}
			});
	}

	/**
	 * Same as zoomToSpanWithPadding, but takes BD-09 points and integer dip insets directly, so no
	 * conversion or map lookup is needed.
	 */
	public void zoomToSpanWithPaddingForBaidu(List<LatLng> pointList, int left, int top, int right, int bottom, final boolean animated) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 120) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 120)
						.accessFunc(120, new Object[]{pointList, left, top, right, bottom, (byte) (animated ? 1 : 0)}, this);
				return;
			}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// A null or empty list adds no points to the builder.
		if (pointList != null && pointList.size() > 0) {
		    for (LatLng p : pointList) {
		        builder.include(p); //把所有点都include进去（LatLng类型）
		    }
		}
	    final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(
				builder.build(),
				ResoucesUtils.getPixelFromDip(left),
				ResoucesUtils.getPixelFromDip(top),
				ResoucesUtils.getPixelFromDip(right),
				ResoucesUtils.getPixelFromDip(bottom));

	        ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("0560ddadda9d13c6acc6c3f782995e27", 1) != null) {
						ASMUtils.getInterface("0560ddadda9d13c6acc6c3f782995e27", 1).accessFunc(1, new Object[0], this);
						return;
					}

					getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu,animated?300:1);
				}
			});
	}

	private void addLine(String key, Overlay line) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 105) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 105)
						.accessFunc(105, new Object[]{key, line}, this);
				return;
			}

		if (line != null)
		{
			// A null or empty key is replaced by a random UUID, so the overlay is still stored
			// under a unique key; a null line is ignored.
			lineMap.put(StringUtil.emptyOrNull(key)?UUID.randomUUID().toString():key, line);
		}
	}

	@Override
	public void animateToCoordinate(CtripMapLatLng coord) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 84) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 84).accessFunc(84, new Object[]{coord}, this);
				return;
			}

		if (coord != null)
		{
			// Converts to BD-09 and hands off to the single-argument LatLng overload; a null
			// coordinate does nothing.
			animateToCoordinate(coord.convertBD02LatLng());
		}
	}

	/**
	 * 对于地图显示区域进行移动，不需要手动指定zoomLevel
	 */
	@Override
	public void animateToRegion(List<CtripMapLatLng> pointList) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 76) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 76).accessFunc(76, new Object[]{pointList}, this);
				return;
			}

		// A null list is ignored; every point is converted to BD-09 before it goes into the
		// bounds.
		if (pointList == null)
			return;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (CtripMapLatLng latlng : pointList)
		{
			builder.include(latlng.convertBD02LatLng());
		}
		animateToRegion(builder.build());
	}



	@Override
	public CBaiduRouter buildRouter(final CtripMapRouterModel model, final  Bundle extraBundle, final CMapRouterCallback<CBaiduRouter> callback) {
		if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 127) != null) {
			return (CBaiduRouter) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 127)
					.accessFunc(127, new Object[]{model, extraBundle, callback}, this);
		}
		// Returns a router bound to this view with the extra bundle and callback, but does not
		// draw it; searchRoute is the variant that draws. A null model yields null.
		if (model == null)
			return null;
		CBaiduRouter.RouterBuilder routerBuilder = new CBaiduRouter.RouterBuilder();
		return routerBuilder.setRouterModel(model).setBindedView(this).setExtraInfo(extraBundle).setMapRouterCallback(callback).build();
	}

	/**
	 * 添加聚合点callback
	 */
	@Override
	public void onClusterMarkerAdded(TripClusterItem item) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 181) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 181).accessFunc(181, new Object[]{item}, this);
				return;
			}

		// Items without a marker wrapper are skipped; the wrapper is assumed to be a CBaiduMarker.
		// A second item with the same marker key overwrites the first in clusterItemMap.
		if (item != null && item.getMarkerWrapper() != null) {
			addMarker2((CBaiduMarker) item.getMarkerWrapper());
			clusterItemMap.put(item.getMarkerWrapper().getMarkerKey(), item);
		}
	}

	/**
	 * 设置自定义地图样式
	 * @param ctx
	 * @param jsonFileName 动态样式包的模块名
	 * @param styleFileName assets目录下对应的样式文件名
	 */
	public void setCustomMapStyleFileV2(Context ctx, String jsonFileName, String styleFileName) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 143) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 143)
						.accessFunc(143, new Object[]{ctx, jsonFileName, styleFileName}, this);
				return;
			}

		// A null context or empty style name does nothing; a null module name falls back to
		// "MapStyles".
		if (ctx == null
				|| TextUtils.isEmpty(styleFileName)){
			return;
		}
		if (jsonFileName == null){
			jsonFileName = "MapStyles";
		}
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// Bundled style assets live under customStyle/baidu, and working copies go to
			// <filesDir>/customStyle.
			String[] fileNames = ctx.getAssets().list("customStyle/baidu");
			File styleParentFile = new File(ctx.getFilesDir().getAbsolutePath() + File.separator + "customStyle");
			if (!styleParentFile.exists()) {
				styleParentFile.mkdirs();
			}
			File styleFile = new File(styleParentFile, styleFileName);
			//尝试从资源包安装动态地图样式，并把其中的样式文件复制到样式目录
			PackageInstallManager.installPackageForProduct(jsonFileName);
			String dir = PackageUtil.getWebappWorkDirByModule(jsonFileName).getAbsolutePath() + File.separator + jsonFileName;
			File jsonDir = new File(dir);
			// Every file in the installed module folder whose name ends in ".json" or "sty" is
			// copied into the style folder, replacing any older copy.
			if (jsonDir.exists() && jsonDir.isDirectory() && jsonDir.listFiles() != null && jsonDir.listFiles().length > 0) {
				File[] jsonFiles = jsonDir.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						if (ASMUtils.getInterface("4873231f2ec15c71a91dc5bc5cd7e209", 1) != null) {
							return (Boolean) ASMUtils.getInterface("4873231f2ec15c71a91dc5bc5cd7e209", 1)
									.accessFunc(1, new Object[]{dir, name}, this);
						}
						if (!name.endsWith(".json") && !name.endsWith("sty")){
							return false;
						}
						return true;
					}
				});
				if (jsonFiles != null && jsonFiles.length > 0) {
					for (File file:jsonFiles) {
						File dest = new File(styleParentFile, file.getName());
						if (dest.exists()) {
							dest.delete();
						}
						FileUtil.copyFile(file, dest);
					}
				}
			}
			// The bundled asset is copied only if no file of that name exists yet. So for "a.sty",
			// a copy just taken from the module wins over the asset.
			if (fileNames != null && Arrays.asList(fileNames).contains(styleFileName)) {
				if (!styleFile.exists()) {
					inputStream = ctx.getAssets().open("customStyle/baidu/" + styleFileName);
					byte[] buffer = new byte[1024];
					if (styleFile.createNewFile()) {
						fileOutputStream = new FileOutputStream(styleFile);
						int read;
						// Copies the asset in 1024-byte chunks until read returns -1.
						while ((read = inputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, read);
						}
					}
				}
			}
			// The path goes to whichever view this instance created. If neither the module nor
			// the assets supplied the file, no style is set.
			if (styleFile.exists()) {
				if (mTextureMapView != null) {
					mTextureMapView.setMapCustomStylePath(styleFile.getAbsolutePath());
				} else {
					if (mBaiduMapView != null)
						mBaiduMapView.setMapCustomStylePath(styleFile.getAbsolutePath());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 对于地图显示区域进行移动,指定duration
	 */
	public void animateToCoordinate(LatLng coord, int duration) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 85) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 85)
						.accessFunc(85, new Object[]{coord, duration}, this);
				return;
			}

		// Builds bounds around a single point so the region overloads can centre on it. A negative
		// duration uses the overload without a duration; otherwise the given duration is used.
		// Nothing happens before mBaiduMap is set.
		if (mBaiduMap != null && coord != null) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(coord);
			LatLngBounds bound = builder.build();
			if (duration < 0) {
				animateToRegion(bound);
			}else {
				animateToRegion(bound, duration);
			}
		}
	}

	public CtripMapLatLng convertPointToLatLng(Point point) {
		/**
		 * 坐标转换，参数为屏幕上一个点
		 * 返回对应的经纬度坐标
		 * **/
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 71) != null) {
				return (CtripMapLatLng) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 71)
						.accessFunc(71, new Object[]{point}, this);
			}
		// Uses the map projection to turn a screen pixel into coordinates, tagged BD09. Returns
		// null for a null point, or if the map or its projection is not ready.
		if (point ==  null)
			return null;
		if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
			LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
			return new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude);
		}
		return null;
	}

	/**
	 * 对于地图显示区域进行移动,指定duration
	 */
	public void animateToRegionWithPadding(LatLngBounds bounds , Map<String, Integer> padding,final int duration) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 79) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 79)
						.accessFunc(79, new Object[]{bounds, padding, duration}, this);
				return;
			}

		// Each missing inset key counts as 0 dip. For example, {"top": 40} pads only the top, by
		// 40 dip converted to pixels. A null bounds or padding map does nothing.
		if (mBaiduMap != null && bounds != null && padding != null) {
			final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(bounds,
					ResoucesUtils.getPixelFromDip(padding.get("left") != null? padding.get("left"): 0.0F),
					ResoucesUtils.getPixelFromDip(padding.get("top") != null? padding.get("top"): 0.0F),
					ResoucesUtils.getPixelFromDip(padding.get("right") != null? padding.get("right"): 0.0F),
					ResoucesUtils.getPixelFromDip(padding.get("bottom") != null? padding.get("bottom"): 0.0F));
			ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("e15882899736ef6c3acbe1f7bc65db05", 1) != null) {
						ASMUtils.getInterface("e15882899736ef6c3acbe1f7bc65db05", 1).accessFunc(1, new Object[0], this);
						return;
					}
			    	// A negative duration lets the SDK choose its default animation length.
			    	if (duration < 0) {
						getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu);
					}
					else {
						getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu, duration);
					}
				}
			});
		}
	}

	@Override
	public void isPointInScreen(CtripMapLatLng coord, OnPointInScreenResultListener listener) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 159) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 159)
						.accessFunc(159, new Object[]{coord, listener}, this);
				return;
			}
		// The answer comes from the single-argument isPointInScreen and is reported synchronously.
		// With a null listener nothing is checked.
		if (listener == null)
			return;
		if (isPointInScreen(coord)) {
			listener.onResult(true);
		} else {
			listener.onResult(false);
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	public void setZoomLevel(double zoomLevel)
	{
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 112) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 112)
						.accessFunc(112, new Object[]{zoomLevel}, this);
				return;
			}
		// Requires mBaiduMap to be set. Values outside the map's minimum and maximum zoom are
		// ignored; for example, with a range of 4 to 21, a request for 25 changes nothing.
		if (zoomLevel  < mBaiduMap.getMinZoomLevel() || zoomLevel > mBaiduMap.getMaxZoomLevel())
			return;
		if (mBaiduMap.getMapStatus() != null) {
			// Copies the current status so centre, rotation and tilt stay the same and only the
			// zoom changes. The change is applied at once, without animation.
			MapStatus mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom((float)zoomLevel).build();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		}

	};

	/**
	 * 配置对应的mapview level
	 */
	public void zoomToSpan(List<LatLng> pointList, final boolean animated) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 117) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 117)
						.accessFunc(117, new Object[]{pointList, (byte) (animated ? 1 : 0)}, this);
				return;
			}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (pointList != null && pointList.size() > 0) {
			for (LatLng p : pointList) {
				builder.include(p); //把所有点都include进去（LatLng类型）
			}
		}
	    // No padding here: the bounds fill the whole view. As above, animated moves take 300 ms
	    // and others 1 ms.
	    final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build());

			ThreadUtils.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (ASMUtils.getInterface("b53274bfa83b78907afe35053a80df63", 1) != null) {
						ASMUtils.getInterface("b53274bfa83b78907afe35053a80df63", 1).accessFunc(1, new Object[0], this);
						return;
					}
					getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu,animated?300:1);
				}
			});
	}




	/**
	 * 对于地图显示区域进行移动,指定duration
	 */
	public void animateToRegion(LatLngBounds bounds, final int duration) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 78) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 78)
						.accessFunc(78, new Object[]{bounds, duration}, this);
				return;
			}

		// The update is built on the caller's thread and applied on the UI thread. A negative
		// duration uses the SDK default animation.
		if (mBaiduMap != null && bounds != null) {
			final MapStatusUpdate msu = MapStatusUpdateFactory
					.newLatLngBounds(bounds);
			ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("8daeb77b61dded47e5aa95df9b5309c9", 1) != null) {
						ASMUtils.getInterface("8daeb77b61dded47e5aa95df9b5309c9", 1).accessFunc(1, new Object[0], this);
						return;
					}
			    	if (duration < 0) {
						getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu);
					}
					else {
						getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu, duration);
					}
				}
			});
		}
	}

	@Override
	public void searchRoute(CtripMapRouterModel model,
			CMapRouterCallback<CBaiduRouter> callback) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 126) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 126)
						.accessFunc(126, new Object[]{model, callback}, this);
				return;
			}
		// Unlike buildRouter, the router here gets no extra bundle and is drawn at once; a null
		// model does nothing.
		if (model == null)
			return;
		CBaiduRouter.RouterBuilder routerBuilder = new CBaiduRouter.RouterBuilder();
		CBaiduRouter baiduRouter = routerBuilder.setRouterModel(model).setBindedView(this).setMapRouterCallback(callback).build();
		baiduRouter.draw();
	}

    // ---- merged from CBaiduMapView.10.java ----
    /*
     * Wraps a Baidu map in a FrameLayout and implements the app's map-view interfaces together with
     * Baidu's marker, drag, status-change, click and cluster callbacks. Callers set the first camera
     * with initBaiduMapView, move it with zoomToSpanWithPadding, and test points against polygons
     * given either as map coordinates or as screen pixels; every coordinate is converted to BD09
     * before it reaches Baidu. A scale-control position asked for before the map has loaded is held in
     * scaleConfigPoint until it can be applied. ClusterManagerWrapper keeps one ClusterManager per
     * cluster type and makes this view the listener for the markers they add, while
     * RemoveMarkersHandler polls on a Looper until marker animations finish. Nearly every method first
     * asks ASMUtils.getInterface for a handler and, when one is returned, passes the call to it and
     * skips its own body.
     */

    /**
     * Sets the first camera target and zoom, then logs one "o_map_component_times" metric. A null
     * prop or a prop without a coordinate returns early, so neither the business type nor the
     * metric is recorded. mBaiduMap is dereferenced without a check, so the Baidu map must already
     * be obtained.
     */
    public void initBaiduMapView(CMapProps mapProp) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 24) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 24).accessFunc(24, new Object[]{mapProp}, this);
            return;
        }
        if (mapProp == null || mapProp.getMapLatLng() == null) {
            return;
        }
        // 主要初始化的地方
        this.mBizType = mapProp.getBizType();

        // The target is converted to BD09 because that is the coordinate system the Baidu map
        // draws in; the zoom level is narrowed from the prop's value to float.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(mapProp.getMapLatLng().convertBD02LatLng())
                .zoom((float) mapProp.getInitalZoomLevel())
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        Map map = new HashMap<>();
        map.put("biztype", this.mBizType);
        UBTLogUtil.logMetric("o_map_component_times", 1, map);
    }

    /**
     * Returns false for a null polygon, a null point, or fewer than three vertices, since two
     * points cannot enclose an area. Otherwise every vertex and the point are converted to BD09
     * and the test is left to Baidu's SpatialRelationUtil.
     */
    public boolean isPolygonContainsPoint(List<CtripMapLatLng> polygon, CtripMapLatLng point) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 169) != null) {
            return (boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 169).accessFunc(169, new Object[]{polygon, point}, this);
        }
        if (polygon == null || point == null || polygon.size() < 3) return false;
        List<LatLng> latLngList = new ArrayList<>();
        for (CtripMapLatLng item : polygon) {
            latLngList.add(item.convertBD02LatLng());
        }
        return SpatialRelationUtil.isPolygonContainsPoint(latLngList, point.convertBD02LatLng());
    }

    /**
     * Screen pixels are turned into map coordinates through the current projection, so the answer
     * depends on where the camera is at the moment of the call. Null projections are dropped; if
     * four points go in and two come back null, only two vertices reach isPolygonContainsPoint,
     * which then returns false.
     */
    public boolean isPolygonContainsPointV2(List<Point> polygon, CtripMapLatLng point) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 171) != null) {
            return (boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 171).accessFunc(171, new Object[]{polygon, point}, this);
        }
        if (polygon == null || polygon.size() < 3 || point == null) {
            return false;
        }
        if (mBaiduMap == null) return false;
        List<CtripMapLatLng> latLngList = new ArrayList<>();
        for (Point pointItem : polygon) {
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(pointItem);
            if (latLng != null) {
                // The projection already yields BD09, so the coordinate is tagged BD09 and the
                // later conversion does not shift it again.
                latLngList.add(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
            }
        }
        return isPolygonContainsPoint(latLngList, point);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 98) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 98).accessFunc(98, new Object[]{mapStatus, new Integer(reason)}, this);
            return;
        }
        // The event is forwarded to the outside listener only when both the listener and the
        // status are present; otherwise it is dropped.
        if (mMapStatusChangeListener != null && mapStatus != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(mapStatus, reason);
        }
    }

    /**
     * Applies a scale-control position once the map has loaded. Before that, the position is only
     * stored in scaleConfigPoint. After loading, nothing happens unless enableScaleControl is
     * true, and then the pending point is cleared even when position is null and nothing was
     * applied.
     */
    public void setupScaleControl(Point position) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 63) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 63).accessFunc(63, new Object[]{position}, this);
            return;
        }
        if (hasMapLoaded()) {
            if (enableScaleControl) {
                if (mTextureMapView != null) {
                    if (position != null) {
                        mTextureMapView.setScaleControlPosition(position);
                    }
                } else {
                    if (mBaiduMapView != null && position != null) {
                        mBaiduMapView.setScaleControlPosition(position);
                    }
                }
                this.scaleConfigPoint = null;
            }
        } else {
            // Map not loaded yet: remember the position for later
            scaleConfigPoint = position;
        }
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> ctripMapLatLngs, Map<String, Integer> edgePadding, boolean isAnimation) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 119) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 119).accessFunc(119, new Object[]{ctripMapLatLngs, edgePadding, new Byte(isAnimation ? (byte)1 : (byte)0)}, this);
            return;
        }
        // Builds bounds around every given point. edgePadding values are in dp and become pixels;
        // when edgePadding is non-null, all four keys "left", "top", "right" and "bottom" must be
        // present, because each value is unboxed to int.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (null != ctripMapLatLngs && ctripMapLatLngs.size() > 0) {
            for (CtripMapLatLng ctripMapLatLng : ctripMapLatLngs) {
                builder.include(ctripMapLatLng.convertBD02LatLng());
            }
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                ResoucesUtils.getPixelFromDip(null == edgePadding ? 0 : edgePadding.get("left")),
                ResoucesUtils.getPixelFromDip(null == edgePadding ? 0 : edgePadding.get("top")),
                ResoucesUtils.getPixelFromDip(null == edgePadding ? 0 : edgePadding.get("right")),
                ResoucesUtils.getPixelFromDip(null == edgePadding ? 0 : edgePadding.get("bottom")));
        // The camera change is posted to the UI thread so this method can be called from any
        // thread. A duration of 300 ms animates the move; 1 ms makes it all but instant.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0542bef455e881ae31e6751e0970d014", 1) != null) {
                    ASMUtils.getInterface("0542bef455e881ae31e6751e0970d014", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(mapStatusUpdate, isAnimation ? 300 : 1);
            }
        });
    }

    /**
     * Inflation constructor: reads the bizType attribute from CMapViewStyle into the shared static
     * mBizType before initViews runs.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CMapViewStyle);
        if (typedArray != null) {
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.CMapViewStyle_bizType) {
                    // Of all the attributes in the styleable, only bizType is read.
                    this.mBizType = typedArray.getString(attr);
                }
            }
            // The TypedArray is recycled as soon as the loop ends, so no value may be read from it
            // after this point.
            typedArray.recycle();
            LogUtil.d("CBaiduMapView", "mBizType=" + this.mBizType);
        }
        initViews();
    }

    /**
     * Unlike the two-argument constructor, this one reads no styled attributes, so mBizType keeps
     * whatever value it already had.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    @Override
    public CMapMarker addMarker(CtripMapMarkerModel markerModel) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 129) != null) {
            return (CMapMarker) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 129).accessFunc(129, new Object[]{markerModel}, this);
        }
        return null;
    }


    @Override
    public void calculatePathInfo(CtripMapRouterModel routerModel, RouterSearchCallback routerSearchCallback) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 128) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 128).accessFunc(128, new Object[]{routerModel, routerSearchCallback}, this);
            return;
        }
    }

    @Override
    public void disableInfoWindow() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 166) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 166).accessFunc(166, new Object[0], this);
            return;
        }
    }

    public View getPanelContentView() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 33) != null) {
            return (View) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 33).accessFunc(33, new Object[0], this);
        }
        return null;
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it: the cast to T is erased
     * at runtime, so the original object is thrown unchanged. The RuntimeException return type
     * lets a caller write "throw rethrow$(e)" so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Layout modes a bottom panel can take, used by PanelConfig.
     */
    public static enum PanelType {
        NORMAL, SIMPLE
    }

    //---------------------------bottom toolbar & bottom panel---------------------------

    public static class PanelConfig {
        /**
         * 面板折叠高度
         */
        public float panelCollapsedHeight;
        /**
         * 面板展开高度
         */
        public float panelExpandedHeight;
        /**
         * Chooses between the NORMAL and SIMPLE layouts for the panel whose heights are set above.
         */
        public PanelType panelType;
    }


    //---------------------------marker---------------------------
    public static class ClusterManagerWrapper {

        /**
         * One ClusterManager per cluster type, keyed by the int from ClusterType.getType.
         */
        private SparseArray<ClusterManager<TripClusterItem>> clusterManagerArray = new SparseArray<>();
        private Context mContext;
        /**
         * Taken from the map view once, in the constructor, and handed to every ClusterManager
         * this wrapper creates.
         */
        private BaiduMap mBaiduMap;
        private CBaiduMapView mapView;

        public ClusterManagerWrapper(Context context, CBaiduMapView mapView) {
            this.mContext = context;
            this.mapView = mapView;
            this.mBaiduMap = mapView.getBaiduMap();
        }

        /**
         * Static access to the private isClusterMarker(Marker).
         */
        // The instance form onMarkerClick calls.
        public ClusterManager<TripClusterItem> findClusterManager(Marker marker) {
            return isClusterMarker(marker);
        }

        public static ClusterManager findClusterManager(ClusterManagerWrapper instance, Marker marker) {
            // Lets code outside the wrapper reach the private lookup through a given instance.
            return instance.isClusterMarker(marker);
        }

        /**
         * 判断给定的marker是否是点聚合的marker, 若是则返回其相应的簇纳器.
         */
        private ClusterManager<TripClusterItem> isClusterMarker(Marker marker) {
            if (ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 8) != null) {
                return (ClusterManager) ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 8).accessFunc(8, new Object[]{marker}, this);
            }
            // Scans managers in ascending key order, which is how SparseArray stores them, and
            // returns the first one that claims the marker, or null when none does.
            for (int i = 0; i < clusterManagerArray.size(); i++) {
                ClusterManager<TripClusterItem> clusterManager = clusterManagerArray.valueAt(i);
                if (clusterManager.isClusterMarker(marker)) {
                    return clusterManager;
                }
            }
            return null;
        }

        /**
         * 将itemList按照clusterType分组,仍得到相同的clusterType列表
         */
        private SparseArray<List<TripClusterItem>> sortClusterItems(List<TripClusterItem> itemList) {
            if (ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 7) != null) {
                return (SparseArray) ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 7).accessFunc(7, new Object[]{itemList}, this);
            }
            SparseArray<List<TripClusterItem>> itemMap = new SparseArray<>();
            if (itemList == null || itemList.isEmpty()) return null;
            for (TripClusterItem item : itemList) {
                if (item.getClusterType() == null) continue;
                List<TripClusterItem> tempList = itemMap.get(item.getClusterType().getType());
                if (tempList == null) tempList = new ArrayList<>();
                tempList.add(item);
                // Storing the same list again under an existing key only replaces the value with
                // the list it already holds, so the grouping is kept.
                itemMap.append(item.getClusterType().getType(), tempList);
            }
            return itemMap;
        }

        public void addItem(TripClusterItem tripClusterItem) {
            if (ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 4) != null) {
                ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 4).accessFunc(4, new Object[]{tripClusterItem}, this);
                return;
            }
            // A null item or an item with no type is ignored. A type's first item creates its
            // manager from the item's own ClusterType and registers it before the item is added.
            if (tripClusterItem == null || tripClusterItem.getClusterType() == null) return;
            int clusterType = tripClusterItem.getClusterType().getType();
            ClusterManager<TripClusterItem> clusterManager = clusterManagerArray.get(clusterType);
            if (clusterManager == null) {
                clusterManager = new ClusterManager<>(mContext, mBaiduMap, tripClusterItem.getClusterType());
                registerClusterManager(clusterManager);
            }
            // The item is only added here; cluster() is a separate call, needed before regrouping
            // is done.
            clusterManager.addItem(tripClusterItem);
        }

        /**
         * Adds a batch one type at a time, in ascending type order.
         */
        public void addItems(List<TripClusterItem> itemList) {
            if (ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 6) != null) {
                ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 6).accessFunc(6, new Object[]{itemList}, this);
                return;
            }
            SparseArray<List<TripClusterItem>> itemMap = sortClusterItems(itemList);
            if (itemMap == null || itemMap.size() <= 0) return;
            for (int i = 0; i < itemMap.size(); i++) {
                int clusterType = itemMap.keyAt(i);
                ClusterManager<TripClusterItem> clusterManager = clusterManagerArray.get(clusterType);
                if (clusterManager == null) {
                    // A manager for a new type is built from the int key; when createClusterType
                    // returns null for that key, the whole group is skipped and none of its items
                    // are added.
                    CtripMapMarkerModel.ClusterType type = CtripMapMarkerModel.ClusterType.createClusterType(clusterType);
                    if (type == null) {
                        continue;
                    }
                    clusterManager = new ClusterManager<>(mContext, mBaiduMap, type);
                    registerClusterManager(clusterManager);
                }
                if (null != clusterManager)
                    clusterManager.addItems(itemMap.valueAt(i));
            }
        }

        /**
         * Asks every registered manager to regroup its items; with no managers, nothing happens.
         */
        public void cluster() {
            if (ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 5) != null) {
                ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 5).accessFunc(5, new Object[0], this);
                return;
            }
            if (clusterManagerArray.size() > 0) {
                for (int i = 0; i < clusterManagerArray.size(); i++) {
                    clusterManagerArray.valueAt(i).cluster();
                }
            }
        }

        /**
         * Makes the owning map view the listener for markers this manager adds, then stores it
         * under its type; a second manager of the same type replaces the first in the array.
         */
        public void registerClusterManager(@NonNull ClusterManager<TripClusterItem> clusterManager) {
            if (ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 1) != null) {
                ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 1).accessFunc(1, new Object[]{clusterManager}, this);
                return;
            }
            clusterManager.setOnClusterMarkerAddedLister(mapView);
            clusterManagerArray.append(clusterManager.getClusterType().getType(), clusterManager);
        }

        /**
         * The item must not be null. Items with no type, or whose type has no registered manager,
         * are ignored.
         */
        public void removeItem(TripClusterItem clusterItem) {
            if (ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 3) != null) {
                ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 3).accessFunc(3, new Object[]{clusterItem}, this);
                return;
            }
            if (clusterItem.getClusterType() != null) {
                ClusterManager<TripClusterItem> clusterManager = clusterManagerArray.get(clusterItem.getClusterType().getType());
                if (clusterManager != null) {
                    clusterManager.removeItem(clusterItem);
                }
            }
        }

        /**
         * Removal goes by type key alone, so whatever manager is stored for that type is dropped,
         * even if it is a different instance from the one passed in.
         */
        public void unregisterClusterManager(@NonNull ClusterManager<TripClusterItem> clusterManager) {
            if (ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 2) != null) {
                ASMUtils.getInterface("20a3c02c7fe9a940b488057d3680e81e", 2).accessFunc(2, new Object[]{clusterManager}, this);
                return;
            }

            clusterManagerArray.remove(clusterManager.getClusterType().getType());

        }
    }

    // Accessors the pieces of this class call: they lead to the members above under the names
    // those callers use.
    static BaiduMap getBaiduMapFrom(CBaiduMapView view) {
        return view.mBaiduMap;
    }

    static AtomicInteger getAnimationFinishCount() {
        return animationFinishCount;
    }

    static void removeMarkersAfterAnimation(CBaiduMapView view, List<CMapMarker> markers, OnMarkersHandleListener listener) {
        view.removeMarkersInner(markers, listener);
    }

    private void onMarkerAdded(CBaiduMarker marker) {
        addMarker2(marker);
    }

    private void prepareMarkerOptions(List<CMapMarker> markers, List<OverlayOptions> markerOptions, List<InfoWindow> infoWindows) {
        prepareMarkers(markers, markerOptions, infoWindows);
    }

    private void addPreparedMarkers(List<OverlayOptions> markerOptions, List<CMapMarker> markers, OnMarkersHandleListener listener, List<InfoWindow> infoWindows) {
        addMarkersToMap(markerOptions, markers, listener, infoWindows);
    }
}
