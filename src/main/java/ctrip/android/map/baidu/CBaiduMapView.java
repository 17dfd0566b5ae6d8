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
}
