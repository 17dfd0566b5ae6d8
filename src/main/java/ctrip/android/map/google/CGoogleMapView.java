/*
 * Hosts a Google map drawn by a bundled local HTML page inside two WebViews, framed by a sliding
 * bottom card, a toolbar, a nav bar and navigation and close buttons. Both WebViews load the same
 * page, one with hostType 1 and one with hostType 2. The first page to call googleMapIsGoodV2
 * through the GoogleMapUtils bridge becomes mGoogleWebView and the other is hidden, while a 500 ms
 * timer and onMapLoadFailed report failure. Map commands become JavaScript strings in executeJS,
 * are queued until onMapLoaded, and are sent to both pages. Results come back through
 * @JavascriptInterface callbacks that parse JSON and hand it to single stored listeners. Markers
 * and routers are kept in sets for lookup, selection and cleanup.
 */
package ctrip.android.map.google;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.bus.Bus;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CMapView;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMapCoordinatesConvertedToPointsListener;
import ctrip.android.map.OnMapPointConvertedToCoordinateListener;
import ctrip.android.map.OnMapPointsConvertedToCoordinatesListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnPolygonContainsPointResult;
import ctrip.android.map.R;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import ctrip.android.map.model.MapType;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.PathInfo;
import ctrip.android.map.model.Point;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.PingUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 谷歌地图 View 封装，使用前可调用
 * {@link CGoogleMapView#registerBizType(String)} 注册业务类型，
 * {@link CGoogleMapView#registerGoogleKey(String)} 注册谷歌地图 key
 */
public class CGoogleMapView extends FrameLayout implements
        BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener,
        IMapView<CGoogleRouter>, IMapViewV2<CGoogleRouter> {
    /**
     * Serialized by fastjson into {"lat":..,"lng":..} objects, which become the arguments of
     * animateMapToRegion, animateMapToLatLng and convertLatLngsToPoints; values are always written
     * after convertWGS84LatLng.
     */
    public static class MapLatLngParams implements Serializable {
        public double lat;
        public double lng;
    }


    /**
     * Plain width and height holder with public fields, so fastjson can read and write it
     * directly.
     */
    public static class MapSizeParams implements Serializable {

        public int width;
        public int height;
    }

    public static class PolygonParams {
        public List<CtripMapLatLng> points;
    }

    /**
     * Set through setOnPanelDragViewClick and called, with the clicked view, by the drag-view
     * handler that initViews installs on the sliding panel.
     */
    public interface OnPanelDragViewClick {
        void onPanelDragViewClick(View view);
    }

    /**
     * Receives the raw JSON string the page passes to onRouteLineCallback, before any distance or
     * duration parsing is done for calculatePathInfo.
     */
    public interface OnRouteLineCallback {
        void onRouteLineCallback(String json);
    }
    private static final String TAG = "CGoogleMapView";
    /**
     * SharedPreferences key under which writeGoogleKeysToLocal stores the last server or props key
     * list as one comma-terminated string; getGoogleKeysFromLocal reads it back.
     */
    private static final String GOOGLE_KEYS = "google_keys";
    /**
     * prepareUrl appends these to the page URL: false gives 1 for mGoogleWebView1 and true gives 2
     * for mGoogleWebView2. The page echoes the value back to googleMapIsGoodV2, which uses it to
     * choose the visible WebView.
     */
    private static final String HOST_TYPE_DEFAULT="1";
    private static final String HOST_TYPE_BACKUP="2";


    //业务类型
    private static String mBizType;

    /***
     *  Google 地图key，注册后优先使用，否则依次取服务端配置、CGoogleMapProps、本地缓存
     */
    private static String googleKey;
    /**
     * Shared by the whole process; only checkGoogleMapEnableByPing clears it, when neither host
     * answers. After that, isGoogleMapServiceEnable reports false for every instance.
     */
    private static boolean mGoogleMapEnable = true;
    /**
     * Sent as mapType in every trace and metric map this view logs.
     */
    private final String MAP_TYPE = "GoogleMap";
    /**
     * Anchor fractions for the sliding panel: 0.5 is the fallback in setupAnchorPoint, and 1.0 is
     * used when the height config ignores the anchored state.
     */
    private static final float DEFAULT_ANCHOR_POINT = 0.5f;
    private static final float NO_ANCHOR_POINT = 1.0f;

    /**
     * Pixel height reserved for the card head view while it is visible; setPanelHeight and
     * getInitialPanelContentHeight add it. At density 2 it is 88 px.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT = ResoucesUtils
            .getPixelFromDip(44);

    /**
     * Pixel height that setPanelHeight and setExpandedHeight always add on top of the card
     * content, and that getDefaultPanelContentHeight subtracts; at density 2 it is 496 px.
     */
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils
            .getPixelFromDip(248);

    /**
     * Listeners that onPanelSlide and onPanelStateChanged fan out to; every iteration, add and
     * remove holds the list's own monitor.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();

    /**
     * Pending JavaScript statements. executeJS appends here, and a posted task sends the list to
     * both WebViews and removes each statement it sent, so statements issued before the map loads
     * wait here. CopyOnWriteArrayList lets callers on any thread append while a flush iterates
     * over a snapshot.
     */
    private CopyOnWriteArrayList<String> jsCommands = new CopyOnWriteArrayList<>();
    /**
     * Read by dispatchTouchEvent; false makes this view report touches as not consumed.
     */
    private boolean mMapTouchable = true;

    /*********
     * 异步等待谷歌地图锁
     ********/
    private final Object mapLoadedLock = new Object();
    /***********
     * 实际显示的谷歌地图控件
     ********/
    private WebView mGoogleWebView;
    /**
     * mGoogleWebView1 loads the page with hostType 1 and mGoogleWebView2 with hostType 2. Both
     * receive every executeJS statement and both expose this object as GoogleMapUtils.
     * mGoogleWebView stays null until googleMapIsGoodV2 picks one of them, and onResume, onPause
     * and onDestroy act only on the picked one.
     */
    private WebView mGoogleWebView1;
    private WebView mGoogleWebView2;
    //地图加载完成的回调

    @Deprecated
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    //地图加载完成的回调 new

    private OnGMapLoadedCallback mGMapLoadCallback;
    //谷歌内部页面控制的回调监听

    private OnGPageLoadListener mGPageLoadListener;
    //地图中心变化以后，回传最新的地图中心点
    private OnGMapCenterChangeListener mCenterChangeListener;
    //地图点击回调

    private OnGMapClickListener mOnMapClickListener;
    //谷歌地图为第一个view添加的标志
    private volatile boolean isMapViewSet = false;
    //getMapAttributes的回调集合

    private HashSet<OnGMapAttributesCallback> mAttrCallbackSet;
    //坐标转换

    private OnMapCoordinateConvertedToPointListener mCoordinateConvertedToPointListener;
    //多个坐标进行转换

    private OnMapCoordinatesConvertedToPointsListener mCoordinatesConvertedToPointsListener;
    //关闭地图

    private CMapView.OnCloseMapClickListener mCloseMapClickListener;
    //坐标转换

    private OnMapPointConvertedToCoordinateListener mPointConvertedToCoordinateListener;
    //多个坐标进行转换
    private OnMapPointsConvertedToCoordinatesListener mPointsConvertedToCoordinatesListener;

    //底部tab区域

    private RelativeLayout mPanelContainer;

    /**
     * Notified from onMapZoomChanged with the page's zoom value, or 0 when the JSON has no zoom
     * key.
     */
    private OnGMapZoomChangeListener mZoomChangeListener;

    //查找对应的marker
    public Set<CGoogleMarker> mMapMarkerSet;

    /**
     * At most one icon marker is kept selected. addMapMarker, selectMarker and onMarkerClick tell
     * the previous one it is unselected before replacing it, and clearSelectedIconMarker drops the
     * reference.
     */
    private volatile CGoogleMarker mCurSelectedIconMarker;

    /**
     * Called after the marker's own onMarkerClick, whenever the page reports a click on a tracked
     * marker.
     */
    private OnGMarkerClickCallback mOnGMarkerClickCallback;

    //线路（包括导航）
    private Set<CGoogleRouter> mRouterSet;
    /**
     * Set by setOnRouteLineCallback. While it is null, onRouteLineCallback still notifies
     * mRouterSearchCallback when a path search is pending.
     */
    private OnRouteLineCallback mOnRouteLineCallback;
    //路径计算结果回调
    private RouterSearchCallback mRouterSearchCallback;

    /**********
     * 地图是否已加载完成
     *********/
    private boolean mMapLoaded;
    /**
     * Set once by onMapLoadFailed; setGMapLoadCallback replays onMapLoadFailed to callbacks
     * registered after the failure.
     */
    private boolean mMapLoadedFailed;//load 失败

    /**********
     * 底部可滑动面板容器
     *********/
    private SlidingUpPanelLayout mSlidingPanelView;

    /***********
     * 地图工具栏区域
     ********/
    private CtripMapToolBarView mMapToolBarView;


    /***********
     * 地图工具栏按钮点击回调
     ********/
    private IToolbarBtnController mToolbarBtnController;

    /**********
     * 地图导航栏
     ********/
    private CtripMapNavBarView mMapNavBarView;

    /*******
     * 导航栏点击事件
     ******/
    private CMapView.OnNavigationClickListener mNavigationClickListener;

    /**********
     * 地图关闭按钮
     ********/
    private ImageView closeMapIv;

    //地图专用slide view回调
    private OnPanelDragViewClick mOnPanelDragViewClick;

    /***********
     * 地图中间内容部分容器
     ********/
    private FrameLayout mMapContentView;

    /***********
     * 中部可折叠头视图
     ********/
    private View mMapCardHeadView;
    /***********
     * 中部可折叠头视图文本
     ********/
    private TextView mMapCardHeadText;

    /***************
     * 中部可折叠头箭头的view
     ************/
    private View mMapCardArrowView;
    /******
     * 中部可折叠卡片式样内容的容器
     *****/
    private FrameLayout mMapCardContentView;

    /***************
     * 中部可折叠头的容器
     ************/
    private View mPanelContentView;

    /**
     * 导航按钮
     */
    private TextView navigationBar;
    /**
     * Polls the page every 500 ms until googleMapIsGoodV2, the ping check or onDestroy stops it;
     * mCount counts its ticks and stopTimer resets it to 0.
     */
    private Timer mTimer;
    private int mCount;
    /**
     * Construction options read by prepareUrl. The constructors without props leave it null, and
     * initViews substitutes a default CGoogleMapProps.
     */
    private CGoogleMapProps mInitProps;

    /**
     * Last positive collapse height passed to setPanelHeight; it is re-applied when the head or
     * toolbar visibility changes.
     */
    private int mLastPanelHeight;
    /**
     * mExpandedHeight holds the expanded card height most recently applied by setExpandedHeight.
     */
    private float mExpandedHeight;
    private float mAnchorPoint;
    private Context mContext;

    /**
     * 是否第一次addmark
     */
    private boolean isFirstAddMarker = true;

    /**
     * Every method first asks ASMUtils.getInterface for a replacement, using this class's string
     * and the method's index. When one is returned, the call and its arguments (booleans boxed as
     * a byte 1 or 0) go to accessFunc and the body below is skipped. The flag itself is reset to
     * true by initViews.
     */
    public boolean isFirstAddMarker() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 2) != null) {
            return (boolean) ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 2).accessFunc(2, new Object[0], this);
        }
        return isFirstAddMarker;
    }

    public void setFirstAddMarker(boolean firstAddMarker) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 3) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 3).accessFunc(3, new Object[]{(byte) (firstAddMarker ? 1 : 0)}, this);
            return;
        }
        isFirstAddMarker = firstAddMarker;
    }

    /**
     * 面板箭头是否朝下
     */
    private volatile boolean isArrowDown = false;

    /**
     * 定时检测谷歌地图是否可用
     */

    private void checkGoogleMapEnableByTimer() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 9) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 9).accessFunc(9, new Object[0], this);
            return;
        }
        //加载js异常时onMapLoadFailed可能不执行，因此用定时器检测，超过次数视为加载失败
        mTimer = new Timer();
        // Schedules a TimerTask with a 0 ms delay and a 500 ms period. Each tick asks the page to
        // run checkGoogleMapEnable(); a positive reply arrives through googleMapIsGoodV2, which
        // stops the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fd2ae62213dbfd0d59bf7e77414ac9bd", 1) != null) {
                    ASMUtils.getInterface("fd2ae62213dbfd0d59bf7e77414ac9bd", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The count is incremented before it is compared, so the first tick sees 1. Ticks
                // 1 to 16 run at 0, 500 … 7500 ms, and tick 17 at 8000 ms is the one that gives
                // up.
                mCount++;
                LogUtil.d("CGoogleMapView", "checkGoogleMapEnableByTimer:" + mCount);
                //约8秒超时
                if (mCount <= 16) {
                    // While the map is not loaded, executeJS only queues this statement. The queue
                    // is flushed when onMapLoaded sets mMapLoaded.
                    executeJS("checkGoogleMapEnable();");
                } else {
                    // The timer is stopped before failure is reported, so no further ticks run.
                    // onMapLoadFailed also ignores repeat calls and any call made after a WebView
                    // has been chosen.
                    stopTimer();
                    onMapLoadFailed();
                }
            }
        }, 0, 500);
    }

    /**
     * Only this constructor takes options. It also overwrites the process-wide mBizType with the
     * props' value, which affects every instance that logs the biz type afterwards.
     */
    public CGoogleMapView(@NonNull Context context, CGoogleMapProps initProps) {
        super(context);
        this.mContext = context;
        this.mInitProps = initProps;
        mBizType = initProps.getBizType();
        initViews();
    }

    /**
     * Uses a default CGoogleMapProps, created in initViews, and whatever biz type was registered
     * statically.
     */
    public CGoogleMapView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    /**
     * The layout-inflation constructors follow the same path as the context-only one, with default
     * props.
     */
    public CGoogleMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public CGoogleMapView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    /***
     * 使用谷歌地图前调用，静态变量对整个进程生效
     */
    public static void registerBizType(String bizType) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 4) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 4).accessFunc(4, new Object[]{bizType}, null);
            return;
        }
        // Static, so the value applies to every map view in the process until unRegisterBizType or
        // the props constructor replaces it. initViews copies it into the toolbar, the nav bar and
        // the metrics at construction time, so register it before creating the view.
        mBizType = bizType;
    }

    public static void unRegisterBizType() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 5) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 5).accessFunc(5, new Object[0], null);
            return;
        }
        // Views created after this log a null biz type until one is registered again.
        mBizType = null;
    }

    public static boolean isGoogleMapServiceEnable() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 127) != null) {
            return (boolean) ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 127).accessFunc(127, new Object[0], null);
        }
        // Both the process-wide ping result and the global CTMapConfig switch must allow the map.
        if (!mGoogleMapEnable)
            return false;
        //增加全局开关控制是否展示谷歌地图
        return CTMapConfig.isGoogleMapServiceEnable();
    }

    /***
     * 注册 google key
     */
    public static void registerGoogleKey(String key) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 7) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 7).accessFunc(7, new Object[]{key}, null);
            return;
        }
        // prepareUrl reads it only while a view is being built; a view already constructed keeps
        // the key baked into its page URL.
        googleKey = key;
    }

    public static void unRegisterGoogleKey() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 8) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 8).accessFunc(8, new Object[0], null);
            return;
        }
        // Afterwards prepareUrl falls back to the server list, then the props list, then the
        // locally saved list.
        googleKey = null;
    }

    public void checkGoogleMapEnableByPing() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 10) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 10).accessFunc(10, new Object[0], this);
            return;
        }
        //检测google地图两个域名是否可以使用，只要有一个可用，就全局使用谷歌地图
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4117ca45f5d7d1d2b79f4d9f3a35e3b0", 1) != null) {
                    ASMUtils.getInterface("4117ca45f5d7d1d2b79f4d9f3a35e3b0", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Both hosts are checked off the caller's thread, and results go only to the debug
                // log and the shared flag.
                StringBuffer sb = new StringBuffer();
                boolean pingGoogle1 = PingUtil.ping("ditu.google.cn", 3, sb);
                boolean pingGoogle2 = PingUtil.ping("map.google.com", 3, sb);
                LogUtil.d(TAG, "pingGoogle1=" + pingGoogle1);
                LogUtil.d(TAG, "pingGoogle2=" + pingGoogle2);
                 // One reachable host is enough. When both fail, the timer is stopped first, the
                 // process-wide flag is cleared, and onMapLoadFailed reports failure unless a
                 // WebView was already chosen.
                 if (pingGoogle1 || pingGoogle2) {
                    mGoogleMapEnable = true;
                } else {
                    stopTimer();
                    mGoogleMapEnable = false;
                    onMapLoadFailed();
                }
            }
        });

    }

    private void initViews() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 1) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Runs from every constructor. It resets state, inflates the layout into this view, wires
        // the click handlers, and creates both WebViews, each of which starts loading at once. It
        // then adds the nav bar, configures the sliding panel and finally starts the availability
        // timer, so the timeout counts from after both loads have been issued.
        isFirstAddMarker = true;
        mStartTime = System.currentTimeMillis();
        mAttrCallbackSet = new HashSet<>();
        mMapMarkerSet = new HashSet<>();
        mRouterSet = new HashSet<>();
        mMapLoaded = false;
        // Constructors without props arrive here with mInitProps null. prepareUrl needs a non-null
        // props object for the key list, language, country and initial camera values.
        if (mInitProps == null) {
            mInitProps = new CGoogleMapProps();
        }
        // Inflating with this view as the root attaches the layout directly, and every lookup
        // below searches that inflated tree.
        View contentView = View.inflate(getContext(),
                R.layout.cmap_content_view, this);

        mSlidingPanelView = contentView.findViewById(R.id.mapSlidingPanel);

        mPanelContainer = contentView.findViewById(R.id.panel_container);

        mMapContentView = contentView.findViewById(R.id.mapContentView);
        mMapToolBarView = contentView.findViewById(R.id.mapToolBarView);

        mMapCardHeadView = contentView.findViewById(R.id.mapDragContentView);

        mMapCardHeadText = contentView.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = contentView.findViewById(R.id.mapCardArrowView);

        mMapCardContentView = contentView.findViewById(R.id.mapCustomContent);

        // mMapCardHeadView and mPanelContentView come from the same view id, so head visibility
        // calls and setPanelContentViewVisibility act on one view.
        mPanelContentView = contentView.findViewById(R.id.mapDragContentView);

        navigationBar = (TextView) mMapContentView.findViewById(R.id.map_navigation_bar);

        closeMapIv = (ImageView) mMapContentView.findViewById(R.id.map_close);

        // Forwards clicks on the sliding panel's drag view to whichever OnPanelDragViewClick is
        // set at click time, so setting it after construction still works.
        SlidingUpPanelLayout.OnDragViewClick panelDragViewClick = new SlidingUpPanelLayout.OnDragViewClick() {
            @Override
            public void onDragViewClick(View view) {
                if (ASMUtils.getInterface("f14261ec3e485feb010f9fc490fef98a", 1) != null) {
                    ASMUtils.getInterface("f14261ec3e485feb010f9fc490fef98a", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                LogUtil.d(TAG, "onDragViewClick======");
                if (mOnPanelDragViewClick != null) {
                    mOnPanelDragViewClick.onPanelDragViewClick(view);
                }
            }
        };

        mSlidingPanelView.setOnDragViewClick(panelDragViewClick);

        // 把toolbarview的各种控制按钮引用交给控制按钮的控制器
        setToolbarBtnController(mMapToolBarView);
        navigationBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("5a489917ab6f051445366c6b15671413", 1) != null) {
                    ASMUtils.getInterface("5a489917ab6f051445366c6b15671413", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (mNavigationClickListener != null) {
                    mNavigationClickListener.onNavigate();
                }
            }
        });
        // Falls back to the literal label when the multi-language table has no "navigation" entry;
        // the lookup is made twice for the same key.
        String name = CTMapConfig.getMultiLanguageDesByKey("navigation") != null ?
                CTMapConfig.getMultiLanguageDesByKey("navigation") : "navigation";
        navigationBar.setText(name);
        closeMapIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("9e45fea59fbd676f95856c045bbffe3e", 1) != null) {
                    ASMUtils.getInterface("9e45fea59fbd676f95856c045bbffe3e", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (mCloseMapClickListener != null) {
                    mCloseMapClickListener.onCloseMap();
                }
            }
        });
        //初始化地图部分

        initWebView1();
        // mGoogleWebView1 starts loading first. Both are inserted at child index 0, so
        // mGoogleWebView2 ends up below mGoogleWebView1 in drawing order, and both sit beneath the
        // overlay views from the layout.
        initWebView2();


        //初始化地图顶部导航的view
        initNavBarView();


        //初始化底部panelView
        initSlidingPanelView();

        // Copies the biz type current at construction; later registerBizType calls do not update
        // the toolbar.
        mMapToolBarView.mBizType = mBizType;

        // Started only after both page loads have been issued.
        checkGoogleMapEnableByTimer();

        // Counts one component creation per view, tagged with the biz type.
        HashMap<String, String> map = new HashMap<>();
        map.put("biztype", mBizType);
        UBTLogUtil.logMetric("o_map_component_times", 1, map);
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 13) != null) {
            return (SlidingUpPanelLayout)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 13).accessFunc(13, new Object[0], this);
        }
        return mSlidingPanelView;
    }

    @Override
    public void setCompassEnable(boolean enable) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 12) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 12).accessFunc(12, new Object[]{(byte) (enable ? 1 : 0)}, this);
        }
    }

    public void stopTimer() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 11) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Does nothing once the timer is gone. Resetting mCount lets a later timer count from
        // zero. It is called from the timer's own task, the ping thread, googleMapIsGoodV2 and
        // onDestroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mCount = 0;
            LogUtil.d(TAG, "stopTimer");
        }
    }

    private void initWebView1() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 14) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Creates the primary page (hostType 1). The settings below allow JavaScript, DOM storage,
        // file and content access and script-opened windows, and they disable the app cache.
        // addJavascriptInterface then exposes this object as GoogleMapUtils, which is how the page
        // reaches the @JavascriptInterface methods.
        //非主进程使用独立的webview数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            // From Android P, several processes may not share one WebView data directory, so a
            // non-main process gets a directory suffix named after its process. It must be set
            // before the first WebView of the process is created.
            try {
                WebView.setDataDirectorySuffix(DeviceUtil.getCurrentProcessName(getContext()));
            } catch (IllegalStateException e) {
                LogUtil.d(TAG, "setDataDirectorySuffix already applied");
            }
        }
        mGoogleWebView1 = new WebView(getContext());
        // Index 0 keeps the map behind the layout's overlay controls.
        mMapContentView.addView(mGoogleWebView1, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Remote debugging follows the test environment. The setting is static, so it applies to
        // every WebView in the process.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(Env.isTestEnv());
        }
        mGoogleWebView1.setVerticalScrollBarEnabled(false); //垂直不显示
        mGoogleWebView1.setHorizontalScrollBarEnabled(false); //水平不显示
        mGoogleWebView1.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebSettings settings = mGoogleWebView1.getSettings();
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setAllowContentAccess(true);
        }
        settings.setUseWideViewPort(true);

        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setJavaScriptEnabled(true); // 开启 JavaScript 支持
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        //默认是不启用的，需要启用
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);

        // Console output from the page goes only to the debug log.
        mGoogleWebView1.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (ASMUtils.getInterface("8d571aa00b0ef6be15e685ba78bbf3bc", 1) != null) {
                    return (boolean)ASMUtils.getInterface("8d571aa00b0ef6be15e685ba78bbf3bc", 1).accessFunc(1, new Object[]{consoleMessage}, this);
                }
                LogUtil.d(TAG, "onConsoleMessage=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        mGoogleWebView1.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 4) != null) {
                    ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 4).accessFunc(4, new Object[]{view, url}, this);
                    return;
                }
                // Page start and finish are only logged and forwarded. Map readiness is decided by
                // googleMapIsGoodV2, not by page completion.
                LogUtil.d("CGoogleMapView", "onPageFinished=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageFinished(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 3) != null) {
                    ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 3).accessFunc(3, new Object[]{view, url, favicon}, this);
                    return;
                }
                LogUtil.d("CGoogleMapView", "onPageStarted=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 1) != null) {
                    return (boolean)ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 1).accessFunc(1, new Object[]{view, url}, this);
                }
                //使外链在独立页面中打开
                if (!StringUtil.isEmpty(url) && url.startsWith("http://") || url.startsWith("https://")) {
                    // An http or https link from the page is opened by an ACTION_VIEW intent
                    // outside this WebView, and returning true keeps this WebView from navigating
                    // away from the map page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view,url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 2) != null) {
                    return (boolean)ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 2).accessFunc(2, new Object[]{view, request}, this);
                }
                // Logs the event, notifies the page listener and then returns the superclass
                // result for the request-based overload.
                LogUtil.d("CGoogleMapView", "shouldOverrideUrlLoading=" + view.getUrl());
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 5) != null) {
                    ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 5).accessFunc(5, new Object[]{view, handler, error}, this);
                    return;
                }
                // Logs the SSL error as a load-failure trace and forwards it. The superclass
                // default cancels the load, so a page with a certificate error does not continue.
                LogUtil.d("CGoogleMapView", "onReceivedSslError=" + view.getUrl());
                HashMap<String, String> map = new HashMap<>();
                map.put("bizType", mBizType);
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                map.put("errorMsg", "onReceivedSslError:" + error.toString());
                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onReceivedSslError(view, handler, error);
                }
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 6) != null) {
                    ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 6).accessFunc(6, new Object[]{view, errorCode, description, failingUrl}, this);
                    return;
                }
                // Legacy error callback: it traces the failure under errorMsg but neither notifies
                // mGPageLoadListener nor marks the map as failed. Failure is left to the timer.
                LogUtil.d("CGoogleMapView", "onReceivedError description=" + description);
                HashMap<String, String> map = new HashMap<>();
                map.put("bizType", mBizType);
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                map.put("errorMsg", "onReceivedError:" + description);
                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                if (ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 7) != null) {
                    ASMUtils.getInterface("381e27f8eef0a1539b1f383013f17f73", 7).accessFunc(7, new Object[]{view, req, rerr}, this);
                    return;
                }
                // API 23+ error callback, which also fires for subresources; it is traced under
                // errorReason instead of errorMsg.
                LogUtil.d("CGoogleMapView", "WebResourceError=" + rerr.getDescription() + ";errorCode=" + rerr.getErrorCode());
                LogUtil.d("CGoogleMapView", "WebResourceRequest=" + req.getUrl());
                HashMap<String, String> map = new HashMap<>();
                map.put("bizType", mBizType);
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                map.put("errorReason", "onReceivedError:" + rerr.getDescription());
                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                super.onReceivedError(view, req, rerr);
            }
        });

        // Both WebViews expose the same object, so callbacks from either page reach this view;
        // googleMapIsGoodV2 tells the pages apart by hostType.
        mGoogleWebView1.addJavascriptInterface(this, "GoogleMapUtils");

        // false selects hostType 1.
        String url = prepareUrl(false);
        // 地址中带有地图key，不输出到日志
        LogUtil.d(TAG, "loadURL");
        mGoogleWebView1.loadUrl(url);
    }

    private void initWebView2() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 15) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Same setup as initWebView1, for the backup page with hostType 2, except that the data
        // directory suffix is not set here.
        mGoogleWebView2 = new WebView(getContext());
        mMapContentView.addView(mGoogleWebView2, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(Env.isTestEnv());
        }
        mGoogleWebView2.setVerticalScrollBarEnabled(false); //垂直不显示
        mGoogleWebView2.setHorizontalScrollBarEnabled(false); //水平不显示
        mGoogleWebView2.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebSettings settings = mGoogleWebView2.getSettings();
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setAllowContentAccess(true);
        }
        settings.setUseWideViewPort(true);

        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setJavaScriptEnabled(true); // 开启 JavaScript 支持
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        //默认是不启用的，需要启用
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        mGoogleWebView2.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (ASMUtils.getInterface("7c250effe7e9f81fafa395ba2b6e7056", 1) != null) {
                    return (boolean)ASMUtils.getInterface("7c250effe7e9f81fafa395ba2b6e7056", 1).accessFunc(1, new Object[]{consoleMessage}, this);
                }
                LogUtil.d(TAG, "onConsoleMessage=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        mGoogleWebView2.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 4) != null) {
                    ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 4).accessFunc(4, new Object[]{view, url}, this);
                    return;
                }
                LogUtil.d("CGoogleMapView", "onPageFinished=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageFinished(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 3) != null) {
                    ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 3).accessFunc(3, new Object[]{view, url, favicon}, this);
                    return;
                }
                LogUtil.d("CGoogleMapView", "onPageStarted=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 1) != null) {
                    return (boolean)ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 1).accessFunc(1, new Object[]{view, url}, this);
                }
                //使外链在独立页面中打开
                if (!StringUtil.isEmpty(url) && url.startsWith("http://") || url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view,url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 2) != null) {
                    return (boolean)ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 2).accessFunc(2, new Object[]{view, request}, this);
                }
                LogUtil.d("CGoogleMapView", "shouldOverrideUrlLoading=" + view.getUrl());
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 5) != null) {
                    ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 5).accessFunc(5, new Object[]{view, handler, error}, this);
                    return;
                }
                LogUtil.d("CGoogleMapView", "onReceivedSslError=" + view.getUrl());
                HashMap<String, String> map = new HashMap<>();
                map.put("bizType", mBizType);
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                map.put("errorMsg", "onReceivedSslError:" + error.toString());
                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onReceivedSslError(view, handler, error);
                }
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 6) != null) {
                    ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 6).accessFunc(6, new Object[]{view, errorCode, description, failingUrl}, this);
                    return;
                }
                LogUtil.d("CGoogleMapView", "onReceivedError description=" + description);
                HashMap<String, String> map = new HashMap<>();
                map.put("bizType", mBizType);
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                map.put("errorMsg", "onReceivedError:" + description);
                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                if (ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 7) != null) {
                    ASMUtils.getInterface("e7b6f9f69c4c0a1d88c3d12ea2748f34", 7).accessFunc(7, new Object[]{view, req, rerr}, this);
                    return;
                }
                LogUtil.d("CGoogleMapView", "WebResourceError=" + rerr.getDescription() + ";errorCode=" + rerr.getErrorCode());
                LogUtil.d("CGoogleMapView", "WebResourceRequest=" + req.getUrl());
                HashMap<String, String> map = new HashMap<>();
                map.put("bizType", mBizType);
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                map.put("errorReason", "onReceivedError:" + rerr.getDescription());
                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                super.onReceivedError(view, req, rerr);
            }
        });

        mGoogleWebView2.addJavascriptInterface(this, "GoogleMapUtils");

        // true selects hostType 2.
        String url = prepareUrl(true);

        // 地址中带有地图key，不输出到日志
        LogUtil.d(TAG, "loadURL");
        mGoogleWebView2.loadUrl(url);
    }

    /***
     * 拼接本地谷歌地图页面的地址
     */
    private String prepareUrl(boolean isBackHost) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 16) != null) {
            return (String)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 16).accessFunc(16, new Object[]{(byte) (isBackHost ? 1 : 0)}, this);
        }

        // Builds a URL to the bundled page, for example
        // index.html?mapKey=K&ibuLanguage=L&countryCode=C&initLat=31.2&initLng=121.4&initLevel=12&minLevel=3&maxLevel=20&hostType=1.
        // Every value is concatenated as it is.
        String locaURL = "file:///android_asset/googlemap/index.html?";

        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(locaURL);

        String googleMapKey = "";
        /*****
         * 设置地图key
         *****/
        if (!StringUtil.isEmpty(googleKey)) {
            googleMapKey = googleKey;
        } else {
            // Key order: the registered googleKey first, then the list returned by the Bus call,
            // then the props' list, then the locally saved list.
            List<String> googleKeys = null;
            Object obj = Bus.callData(null, "common/getGoogleMapKey", new Object[0]);
            // Only an ArrayList result is accepted; any other result type falls through to the
            // props list.
            if (obj != null && obj instanceof ArrayList) {
                try {
                    googleKeys = (ArrayList<String>) obj;
                    LogUtil.d(TAG, "get key from server mobileConfig");
                } catch (Exception e) {
                    LogUtil.d(TAG, "(ArrayList<String>) obj error");
                }
            }
            if (googleKeys == null || googleKeys.size() == 0) {
                googleKeys = mInitProps.getGoogleKeys();
                LogUtil.d(TAG, "get key from CGoogleMapProps");
            }
            // A list obtained from the server or the props is saved for later runs; a list read
            // from local storage is not written back.
            if (googleKeys == null || googleKeys.size() == 0) {
                googleKeys = getGoogleKeysFromLocal();
                LogUtil.d(TAG, "get key from local");
            } else {
                writeGoogleKeysToLocal(googleKeys);
            }
            if (googleKeys != null && googleKeys.size() > 0) {
                // Picks a random key. With 3 keys, Math.random()*3 lies in [0,3) and the int cast
                // gives index 0, 1 or 2, so each page load may use a different key.
                googleMapKey = googleKeys.get((int) (Math.random() * googleKeys.size()));
            }
        }
        // Only whether the key is empty is logged, never the key itself.
        LogUtil.d(TAG, "googleMapKey empty=" + StringUtil.isEmpty(googleMapKey));

        stringBuilder.append("mapKey="+googleMapKey);
        stringBuilder.append("&ibuLanguage="+mInitProps.getLanguageReg());
        stringBuilder.append("&countryCode="+mInitProps.getCountryCode());
        stringBuilder.append("&initLat="+mInitProps.getInitalLat());
        stringBuilder.append("&initLng="+mInitProps.getInitalLng());
        stringBuilder.append("&initLevel="+mInitProps.getInitalZoomLevel());
        stringBuilder.append("&minLevel="+mInitProps.getMinZoomLevel());
        stringBuilder.append("&maxLevel="+mInitProps.getMaxZoomLevel());
        // clearmode is appended only when true, so the page sees no parameter at all rather than
        // false.
        if(mInitProps.isClearMode())
        {
            stringBuilder.append("&clearmode="+mInitProps.isClearMode());
        }
        // The page reports this value back to googleMapIsGoodV2.
        stringBuilder.append("&hostType="+(isBackHost?HOST_TYPE_BACKUP:HOST_TYPE_DEFAULT));

        String loadURL = stringBuilder.toString();
        return loadURL;
    }

    private void writeGoogleKeysToLocal(List<String> googleKeys) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 17) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 17).accessFunc(17, new Object[]{googleKeys}, this);
            return;
        }
        //把key转换成字符串写入本地
        if (googleKeys != null && googleKeys.size() > 0) {
            // Each key is followed by a comma, so [a, b] is stored as "a,b," and a single key "a"
            // as "a,". The trailing comma makes getGoogleKeysFromLocal's contains(",") check pass
            // even for one key.
            StringBuilder sb = new StringBuilder();
            for (String key : googleKeys) {
                sb.append(key);
                sb.append(",");
            }
            SharedPreferenceUtil.putString(GOOGLE_KEYS, sb.toString());
        }
    }

    private List<String> getGoogleKeysFromLocal() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 18) != null) {
            return (List<String>)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 18).accessFunc(18, new Object[0], this);
        }
        //从本地读取上次保存的key
        String keys = SharedPreferenceUtil.getString(GOOGLE_KEYS, "");
        // A stored value without a comma is treated as absent. split drops the trailing empty
        // piece, so "a,b," gives [a, b]. Arrays.asList returns a fixed-size list backed by the
        // array.
        if (!StringUtil.isEmpty(keys) && keys.contains(",")) {
            String[] keysArray = keys.split(",");
            if (keysArray.length > 0) {
                return Arrays.asList(keysArray);
            }
        }
        // null means no saved key; prepareUrl then sends an empty mapKey.
        return null;
    }

    private void initNavBarView() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 19) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 19).accessFunc(19, new Object[0], this);
            return;
        }
        // Needs the content container. The nav bar is appended after the WebViews, so it draws
        // above them.
        if (mMapContentView == null || getContext() == null) {
            return;
        }
        // 地图导航控制按钮
        mMapNavBarView = new CtripMapNavBarView(getContext());

        mMapContentView.addView(mMapNavBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMapNavBarView.mBizType = mBizType;
    }

    private void initSlidingPanelView() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 20) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 20).accessFunc(20, new Object[0], this);
            return;
        }
        if (mSlidingPanelView == null) {
            return;
        }
        // getPanelContentView returns null in this body, so the card gets an empty View unless a
        // replacement implementation supplies content.
        View panelContent = this.getPanelContentView();
        this.setPanelContentView(panelContent != null ? panelContent : new View(getContext()));
        // 初始化底部锚点
        setupAnchorPoint();

        // 默认折叠底部卡片
        this.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        // setPanelHeight ignores values that are not positive, so this call leaves the layout's
        // own panel height in place; callers set the real collapse height later.
        this.setPanelHeight(0);

        // Runs after the anchor point and state are set. It compares against
        // getInitialPanelContentHeight, which at this point counts only the head, since
        // mLastPanelHeight is still 0.
        this.setExpandedHeight();

        // Removing before adding keeps this view registered only once, even if the panel is set up
        // again.
        mSlidingPanelView.removePanelSlideListener(this);
        mSlidingPanelView.addPanelSlideListener(this);

        // Logs one card-component metric per view.
        HashMap map = new HashMap<>();
        map.put("bizType", mBizType);
        map.put("mapType", MAP_TYPE);
        UBTLogUtil.logMetric("o_map_component_card", 1, map);
    }

    public void setToolbarBtnController(IToolbarBtnController controller) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 21) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 21).accessFunc(21, new Object[]{controller}, this);
            return;
        }
        this.mToolbarBtnController = controller;
    }

    public void enableChangeBtn(View.OnClickListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 22) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 22).accessFunc(22, new Object[]{listener}, this);
            return;
        }
        // These four toolbar methods do nothing until a controller is set; initViews sets the
        // toolbar view itself as the controller.
        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableChangeBtn(listener);
        }
    }

    public void disableChangeBtn() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 23) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 23).accessFunc(23, new Object[0], this);
            return;
        }
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableChangeBtn();
        }
    }

    public void enableReviewBtn(View.OnClickListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 24) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 24).accessFunc(24, new Object[]{listener}, this);
            return;
        }
        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableReviewBtn(listener);
        }
    }

    public void disableReviewBtn() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 25) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 25).accessFunc(25, new Object[0], this);
            return;
        }
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableReviewBtn();
        }
    }

    /**
     * 根据配置设置底部面板锚点
     */
    private void setupAnchorPoint() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 34) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 34).accessFunc(34, new Object[0], this);
            return;
        }
        // Examples: ignoreAnchored gives 1.0; an anchored point of 0.3 is used as it is; 0, 1 or
        // 1.2 falls back to 0.5; a missing config also gives 0.5.
        CTMapSlidingPanelConfig.HeightConfig heightConfig = CTMapSlidingPanelConfig.getGoogleMapHeightConfig();
        if (heightConfig != null) {
            if (heightConfig.ignoreAnchored()) {
                setPanelAnchorPoint(NO_ANCHOR_POINT);
            } else if (heightConfig.getAnchoredPoint() > 0.0f
                    && heightConfig.getAnchoredPoint() < 1.0f) {
                setPanelAnchorPoint(heightConfig.getAnchoredPoint());
            } else {
                setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
            }
        } else {
            setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
        }
    }

    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 39) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 39).accessFunc(39, new Object[]{listener}, this);
            return;
        }
        // Locks the same list monitor as onPanelSlide and onPanelStateChanged, so a listener is
        // never added or removed in the middle of a dispatch.
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(listener);
            }
        }
    }

    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 38) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 38).accessFunc(38, new Object[]{listener}, this);
            return;
        }
        // Duplicates are allowed; a listener added twice is called twice per event.
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(listener);
            }
        }
    }

    public void executeJS(final String jsStr) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 78) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 78).accessFunc(78, new Object[]{jsStr}, this);
            return;
        }
        // Silently dropped when either WebView is missing, even if the other exists; empty strings
        // are never queued.
        if (TextUtils.isEmpty(jsStr) || mGoogleWebView1 == null || mGoogleWebView2 == null)
            return;

        // The statement is queued before the loaded check. A statement issued early is therefore
        // kept and sent when loading completes, and every statement goes to both
        // pages.
        jsCommands.add(jsStr);
        if (!isMapLoaded()) {
            return;
        }
        flushJSCommands();
    }

    public boolean isMapLoaded() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 26) != null) {
            return (boolean) ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 26).accessFunc(26, new Object[0], this);
        }
        return mMapLoaded;
    }

    private void flushJSCommands() {
        // The WebViews are driven from a task posted through ThreadUtils, not from the caller's
        // thread, because WebView methods must run on the thread that owns the WebView. A
        // javascript: URL runs the statement in the page already loaded.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("999f73571d1f81f5500bb1b7bdeac386", 1) != null) {
                    ASMUtils.getInterface("999f73571d1f81f5500bb1b7bdeac386", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                for (String js : jsCommands) {
                    if (mGoogleWebView1 != null) {
                        mGoogleWebView1.loadUrl("javascript:" + js);
                    }
                    if (mGoogleWebView2 != null) {
                        mGoogleWebView2.loadUrl("javascript:" + js);
                    }
                    // Removed only after both pages have received it; statements appended during
                    // the flush stay queued.
                    jsCommands.remove(js);
                }
            }
        });
    }

    /**
     * 谷歌地图加载完成回调
     */
    @Override
    @JavascriptInterface
    public void onMapLoaded() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 56) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 56).accessFunc(56, new Object[0], this);
            return;
        }
        // The page calls this through the bridge, and only the first call counts. Setting the flag
        // also sends the queued statements.
        if (mMapLoaded) {
            return;
        }
        mMapLoaded = true;
        flushJSCommands();
        // Both the deprecated BaiduMap callback and the newer callback are notified from the
        // posted task, not from the bridge thread.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f115d8ffb3d71eb9c7a3b87974983559", 1) != null) {
                    ASMUtils.getInterface("f115d8ffb3d71eb9c7a3b87974983559", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (mMapLoadedCallback != null) {
                    LogUtil.d(TAG, "onMapLoaded--");
                    mMapLoadedCallback.onMapLoaded();
                }
                if (mGMapLoadCallback != null) {
                    LogUtil.d(TAG, "onMapLoaded--");
                    mGMapLoadCallback.onMapLoaded();
                }
            }
        });
    }

    @Deprecated
    public void setMapLoadedCallbackListener(final BaiduMap.OnMapLoadedCallback callback) {

        // Has no ASMUtils check. If loading has already finished, the callback fires at once on
        // the caller's thread; otherwise onMapLoaded fires it later.
        this.mMapLoadedCallback = callback;
        // 外部进来的回调可能晚于地图加载, 所以这里需要加以保护. 保证回调能被唤起
        if (this.mMapLoaded && callback != null) {
            callback.onMapLoaded();
        }
    }


    @Override
    public CtripMapToolBarView getMapToolBarView() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 46) != null) {
            return (CtripMapToolBarView)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 46).accessFunc(46, new Object[0], this);
        }
        return  mMapToolBarView;
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 45) != null) {
            return (CtripMapNavBarView)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 45).accessFunc(45, new Object[0], this);
        }
        return mMapNavBarView;
    }

    @Override
    public void setToolBarVisibility(boolean visible) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 41) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 41).accessFunc(41, new Object[]{(byte) (visible ? 1 : 0)}, this);
            return;
        }
        // Re-applies mLastPanelHeight. setPanelHeight adds DEFAULT_TOOLBAR_MAX_HEIGHT whether or
        // not the toolbar is visible, and does nothing while no positive height has been set.
        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(visible ? VISIBLE : GONE);
            //刷新整个panel
            setPanelHeight(mLastPanelHeight);
        }
    }

    @Override
    public void setNavBarVisibility(boolean visible) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 40) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 40).accessFunc(40, new Object[]{(byte) (visible ? 1 : 0)}, this);
            return;
        }
        if (mMapNavBarView != null) {
            mMapNavBarView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setMapCenterZoom(CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 98) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 98).accessFunc(98, new Object[]{latLng}, this);
            return;
        }
        // Example: a point that converts to 31.23, 121.47 queues setMapCenterZoom(31.23,121.47);.
        // A null point queues nothing.
        if (latLng != null) {
            latLng.convertWGS84LatLng();
            executeJS("setMapCenterZoom(" + latLng.getLatitude() + ","
                    + latLng.getLongitude() + ");");
        }
    }

    /**
     * 设置地图中心
     *
     * @param point
     */
    @Override
    public void setMapCenter(CtripMapLatLng point) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 97) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 97).accessFunc(97, new Object[]{point}, this);
            return;
        }
        // Queues setMapCenter with the WGS84 values read back from the point after conversion.
        if (point != null) {
            point.convertWGS84LatLng();
            executeJS("setMapCenter(" + point.getLatitude() + "," + point.getLongitude() + ");");
        }
    }

    /**
     * 设置地图中心以及缩放等级
     * @param latLng
     * @param zoomLevel
     */
    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng latLng, double zoomLevel, boolean isAnimate) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 99) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 99).accessFunc(99, new Object[]{latLng, zoomLevel, (byte) (isAnimate ? 1 : 0)}, this);
            return;
        }
        // Two statements are queued in order: the move, where moveToPosition ignores isAnimate and
        // always animates, then setZoomLevel, which drops negative levels.
        moveToPosition(latLng, isAnimate);
        setZoomLevel(zoomLevel);
    }

    @Override
    public void setMaxAndMinZoomLevel(float maxLevel, float minLevel) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 85) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 85).accessFunc(85, new Object[]{maxLevel, minLevel}, this);
            return;
        }
        // The maximum is queued before the minimum; either may be -1 to leave that bound
        // unchanged.
        setMaxZoomLevel(maxLevel);
        setMinZoomLevel(minLevel);
    }

    /***
     * 设置最大缩放等级，-1 表示不设置
     *
     * @param maxLevel
     */
    public void setMaxZoomLevel(float maxLevel) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 86) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 86).accessFunc(86, new Object[]{maxLevel}, this);
            return;
        }
        // -1 is the only value skipped. Because a float is concatenated, 18 becomes
        // setMapMaxLevel(18.0);.
        if (maxLevel != -1) {
            executeJS("setMapMaxLevel(" + maxLevel + ");");
        }
    }

    /***
     * 设置最小缩放等级，-1 表示不设置
     *
     * @param minLevel
     */
    public void setMinZoomLevel(float minLevel) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 87) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 87).accessFunc(87, new Object[]{minLevel}, this);
            return;
        }
        if (minLevel != -1) {
            executeJS("setMapMinLevel(" + minLevel + ");");
        }
    }

    @Override
    public void enableMapScaleControl(boolean enable) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 88) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 88).accessFunc(88, new Object[]{(byte) (enable ? 1 : 0)}, this);
        }
    }

    @Override
    public void enableRotate(boolean enable) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 89) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 89).accessFunc(89, new Object[]{(byte) (enable ? 1 : 0)}, this);
        }
    }

    @Override
    public float getAnchorPoint() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 90) != null) {
            return (float)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 90).accessFunc(90, new Object[0], this);
        }
        // Returns 0 when the panel is absent.
        if (mSlidingPanelView != null) {
            return mSlidingPanelView.getAnchorPoint();
        }
        return 0.0f;
    }

    @Override
    public void setPanelAnchorPoint(float anchorPoint) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 36) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 36).accessFunc(36, new Object[]{anchorPoint}, this);
            return;
        }
        // Values outside 0 to 1, inclusive, are ignored and the previous anchor stays in place.
        if (mSlidingPanelView != null && anchorPoint >= 0.0f && anchorPoint <= 1.0f) {
            mSlidingPanelView.setAnchorPoint(anchorPoint);
        }
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 37) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 37).accessFunc(37, new Object[]{state}, this);
            return;
        }
        // A null state is ignored.
        if (mSlidingPanelView != null && state != null) {
            mSlidingPanelView.setPanelState(state);
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View scrollable) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 29) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 29).accessFunc(29, new Object[]{scrollable}, this);
            return;
        }
        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(scrollable);
        }
    }

    @Override
    public void setPanelContentView(@NonNull View contentView) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 28) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 28).accessFunc(28, new Object[]{contentView}, this);
            return;
        }
        // Replaces any previous content, so only one content view is shown at a time; the new view
        // is sized to fill the card container.
        if (mMapCardContentView != null) {
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getPanelContentView() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 27) != null) {
            return (View)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 27).accessFunc(27, new Object[0], this);
        }
        // Returns null in this body; initSlidingPanelView treats null as no content.
        return null;
    }


    public void setPanelContentViewVisibility(boolean visible) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 30) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 30).accessFunc(30, new Object[]{(byte) (visible ? 1 : 0)}, this);
            return;
        }
        // mPanelContentView is the view found by the same id as mMapCardHeadView, so hiding it
        // also removes the head height that setPanelHeight adds.
        if (this.mPanelContentView != null) {
            this.mPanelContentView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setPanelHeight(int collapseHeight) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 31) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 31).accessFunc(31, new Object[]{collapseHeight}, this);
            return;
        }
        // Values of 0 or less are ignored and not recorded. Example at density 2: a collapseHeight
        // of 200 with the head visible sets 200 + 88 + 496 = 784 px; with the head hidden it sets
        // 696 px.
        if (mSlidingPanelView != null && collapseHeight > 0) {
            int headHeight = 0;
            if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
                headHeight = DEFAULT_HEAD_VIEW_HEIGHT;
            }
            // Recorded before the panel is updated, so visibility toggles can re-apply it.
            this.mLastPanelHeight = collapseHeight;

            this.mSlidingPanelView.setPanelHeight(collapseHeight + headHeight + DEFAULT_TOOLBAR_MAX_HEIGHT);
        }
    }

    private int getInitialPanelContentHeight() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 32) != null) {
            return (Integer)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 32).accessFunc(32, new Object[0], this);
        }
        // Collapsed content height without the toolbar, e.g. 88 + 200 = 288 px in the example
        // above. setExpandedHeight only grows the container past this.
        int headHeight = 0;
        if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
            headHeight = DEFAULT_HEAD_VIEW_HEIGHT;
        }
        return headHeight + mLastPanelHeight;
    }

    @Override
    public void setPanelHeadVisibility(boolean visible) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 43) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 43).accessFunc(43, new Object[]{(byte) (visible ? 1 : 0)}, this);
            return;
        }
        // Re-applying the last height adds or removes DEFAULT_HEAD_VIEW_HEIGHT from the panel
        // height; nothing changes while no positive height has been set.
        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(visible ? View.VISIBLE : View.GONE);
            //刷新整个panel
            setPanelHeight(mLastPanelHeight);
        }
    }

    @Override
    public void setPanelHeadText(String headText) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 42) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 42).accessFunc(42, new Object[]{headText}, this);
            return;
        }
        // A null text is ignored, but an empty string clears the text.
        if (headText == null)
            return;
        if (mMapCardHeadText != null) {
            mMapCardHeadText.setText(headText);
        }
    }

    private int getDefaultPanelContentHeight() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 33) != null) {
            return (Integer)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 33).accessFunc(33, new Object[0], this);
        }
        // Reads the container's layout height and strips the toolbar part, e.g. 1000 px becomes
        // 504 px at density 2. The values 1 and MATCH_PARENT (-1) are returned unchanged.
        int childHeight = mPanelContainer.getLayoutParams().height;
        if (childHeight != 1
                && childHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeight -= DEFAULT_TOOLBAR_MAX_HEIGHT;
        }
        return childHeight;
    }

    @Override
    public void setExpandedHeight() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 35) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 35).accessFunc(35, new Object[0], this);
            return;
        }
        float expandedHeight;
        // Prefers the configured expanded height; otherwise uses the container's current height
        // minus the toolbar.
        if (CTMapSlidingPanelConfig.getGoogleMapHeightConfig() != null) {
            expandedHeight = CTMapSlidingPanelConfig.getGoogleMapHeightConfig()
                    .getExpandedHeight();
        } else {
            expandedHeight = getDefaultPanelContentHeight();
        }
        // Applied only when not smaller than the collapsed content height. The container then
        // becomes toolbar height plus expanded height, e.g. 496 + 504 = 1000 px, and a layout pass
        // is requested.
        if (expandedHeight >= getInitialPanelContentHeight()) {
            mExpandedHeight = expandedHeight;
            ViewGroup.LayoutParams layoutParams = mPanelContainer
                    .getLayoutParams();
            layoutParams.height = (int) (DEFAULT_TOOLBAR_MAX_HEIGHT + expandedHeight);
            mPanelContainer.setLayoutParams(layoutParams);
            mPanelContainer.requestLayout();
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 47) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 47).accessFunc(47, new Object[0], this);
            return;
        }
        // Only the chosen WebView is resumed or paused. Before googleMapIsGoodV2 picks one, these
        // calls do nothing, and the hidden WebView is never paused.
        if (mGoogleWebView != null)
            mGoogleWebView.onResume();
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 48) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 48).accessFunc(48, new Object[0], this);
            return;
        }
        if (mGoogleWebView != null)
            mGoogleWebView.onPause();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 49) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 49).accessFunc(49, new Object[0], this);
            return;
        }
        // Cleanup runs whenever either WebView exists, and any exception is swallowed. The
        // timer is stopped first so no tick runs against destroyed WebViews. Routers and markers
        // are cleared next, and both WebViews are then detached and destroyed.
        if (mGoogleWebView1 != null || mGoogleWebView2 != null) {
            try {
                boolean loadPending = mTimer != null;
                LogUtil.d(TAG, "onDestroy stopTimer");
                stopTimer();

                // Intentionally empty router here avoid memory leak.
                this.clearRouter();

                this.clearMarker();

                if (mGoogleWebView1 != null) {
                    mMapContentView.removeView(mGoogleWebView1);
                    mGoogleWebView1.destroy();
                }
                if (mGoogleWebView2 != null) {
                    mMapContentView.removeView(mGoogleWebView2);
                    mGoogleWebView2.destroy();
                }
                if (loadPending) {
                    LogUtil.d(TAG, "onDestroy usercancel");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("bizType", mBizType);
                    map.put("mapType", MAP_TYPE);
                    map.put("failType", "usercancel");
                    UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 54) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 54).accessFunc(54, new Object[]{panel, slideOffset}, this);
            return;
        }
        //slideOffset 超出 0~1 时忽略
        if (slideOffset < 0 || slideOffset > 1) return;
        // The arrow points down only at exactly 1.0, fully expanded. Any smaller offset, including
        // an anchor of 0.5, shows the up arrow.
        if (slideOffset == 1.0f) updateArrowStatus(true);
        else updateArrowStatus(false);
        // Listeners receive the same offsets as this view; null entries in the list are skipped.
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        }
    }


    @Override
    public void onPanelStateChanged(View panel,
                                    SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 55) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 55).accessFunc(55, new Object[]{panel, previousState, newState}, this);
            return;
        }
        LogUtil.d("onPanelStateChanged", "previousState=" + previousState + "  newState=" + newState);
        //忽略锚点时，从展开状态离开后直接折叠
        if (SlidingUpPanelLayout.PanelState.EXPANDED == previousState && CTMapSlidingPanelConfig.getGoogleMapHeightConfig() != null
                && CTMapSlidingPanelConfig.getGoogleMapHeightConfig().ignoreAnchored()) {
            // When the config ignores the anchored state, leaving EXPANDED for any state forces
            // COLLAPSED, so the card never rests at the anchor.
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        // Listeners are notified with the original previousState and newState, even when a
        // collapse was just forced.
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }
    }

    public void setGPageLoadListener(OnGPageLoadListener mGPageLoadListener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 51) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 51).accessFunc(51, new Object[]{mGPageLoadListener}, this);
            return;
        }
        // One listener receives page events from both WebViews, so the view argument is what tells
        // the two pages apart.
        this.mGPageLoadListener = mGPageLoadListener;
    }

    public void setGMapLoadCallback(OnGMapLoadedCallback callback) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 50) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 50).accessFunc(50, new Object[]{callback}, this);
            return;
        }
        // Replays the current outcome at once: a callback set after loading gets onMapLoaded, and
        // one set after a failure gets onMapLoadFailed. Otherwise it waits for the bridge
        // callbacks.
        this.mGMapLoadCallback = callback;
        if (mGMapLoadCallback != null) {
            if (mMapLoaded) {
                mGMapLoadCallback.onMapLoaded();
            } else if (mMapLoadedFailed) {
                mGMapLoadCallback.onMapLoadFailed();
            }
        }
    }

    public void setOnPanelDragViewClick(OnPanelDragViewClick callback) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 44) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 44).accessFunc(44, new Object[]{callback}, this);
            return;
        }
        this.mOnPanelDragViewClick = callback;
    }

    public void setGMarkerClickCallback(OnGMarkerClickCallback callback) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 52) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 52).accessFunc(52, new Object[]{callback}, this);
            return;
        }
        this.mOnGMarkerClickCallback = callback;
    }

    public void setZoomChangeListener(OnGMapZoomChangeListener zoomChangeListener) {

        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 73) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 73).accessFunc(73, new Object[]{zoomChangeListener}, this);
            return;
        }
        this.mZoomChangeListener = zoomChangeListener;
    }


    @Override
    public void moveToPosition(CtripMapLatLng latLng, boolean animate) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 128) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 128).accessFunc(128, new Object[]{latLng, (byte) (animate ? 1 : 0)}, this);
            return;
        }
        // animate is not used; the move is always queued as animateMapToLatLng.
        animateToCoordinate(latLng);
    }

    /***
     * 设置缩放等级
     * @param zoomLevel
     */
    @Override
    @Deprecated
    public void setZoomLevel(double zoomLevel) {
        // Has no ASMUtils check. Negative levels are dropped, while 0 is sent.
        if (zoomLevel < 0)
            return;
        executeJS("setZoomLevel(" + zoomLevel + ");");
    }


    @Override
    public void animateToRegion(List<CtripMapLatLng> latLngs) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 91) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 91).accessFunc(91, new Object[]{latLngs}, this);
            return;
        }
        // A null or empty list queues nothing, and null entries inside the list are skipped.
        if (latLngs == null || latLngs.isEmpty())
            return;
        List<MapLatLngParams> latLngList = new ArrayList<>();
        for (int i = 0; i < latLngs.size(); i++) {
            CtripMapLatLng latLng = latLngs.get(i);
            if (latLng != null) {
                latLng.convertWGS84LatLng();
                MapLatLngParams mapLatLngParams = new MapLatLngParams();
                mapLatLngParams.lat = latLng.getLatitude();
                mapLatLngParams.lng = latLng.getLongitude();
                latLngList.add(mapLatLngParams);
            }
        }
        // Example: two points queue
        // animateMapToRegion([{"lat":31.2,"lng":121.4},{"lat":39.9,"lng":116.4}]);.
        executeJS("animateMapToRegion(" + JSON.toJSONString(latLngList) + ");");
    }

    /**
     * animate map to region using given coordinates and padding values
     *
     * @param latLngs
     * @param padding
     */
    @Override
    public void animateToRegionWithPadding(
            List<CtripMapLatLng> latLngs, Map<String, Integer> padding) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 92) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 92).accessFunc(92, new Object[]{latLngs, padding}, this);
            return;
        }
        // Always animated. It resolves to the list overload of zoomToSpanWithPadding, which
        // computes the bounds before queuing.
        zoomToSpanWithPadding(latLngs,padding,true);
    }

    /***
     * 地图中心移动到指定点
     * @param latLng
     */
    @Override
    public void animateToCoordinate(CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 93) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 93).accessFunc(93, new Object[]{latLng}, this);
            return;
        }
        // Example: 31.2, 121.4 becomes animateMapToLatLng({"lat":31.2,"lng":121.4});.
        if (latLng != null) {
            latLng.convertWGS84LatLng();
            MapLatLngParams mapLatLngParams = new MapLatLngParams();
            mapLatLngParams.lat = latLng.getLatitude();
            mapLatLngParams.lng = latLng.getLongitude();
            executeJS("animateMapToLatLng(" + JSON.toJSONString(mapLatLngParams) + ");");
        }
    }

    /***
     * 把两个点移动到一个可见区域范围内
     * @param southWestPoint
     * @param northEastPoint
     */
    @Override
    public void zoomToSpan(CtripMapLatLng southWestPoint,
                           CtripMapLatLng northEastPoint) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 94) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 94).accessFunc(94, new Object[]{southWestPoint, northEastPoint}, this);
            return;
        }
        // If either point is null, nothing is queued. The statement lists the south-west latitude
        // and longitude, then the north-east latitude and longitude.
        if (southWestPoint == null || northEastPoint == null) return;
        southWestPoint.convertWGS84LatLng();
        northEastPoint.convertWGS84LatLng();
        executeJS("zoomToSpan(" + southWestPoint.getLatitude() + ","
                + southWestPoint.getLongitude() + ","
                + northEastPoint.getLatitude() + ","
                + northEastPoint.getLongitude() + ");");
    }

    @Override
    public void zoomToSpanWithPadding(
            CtripMapLatLng southWestPoint,
            CtripMapLatLng northEastPoint,
            Map<String, Integer> padding,
            boolean animated) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 95) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 95).accessFunc(95, new Object[]{southWestPoint, northEastPoint, padding, (byte) (animated ? 1 : 0)}, this);
            return;
        }
        // The padding map is serialized as a JSON object and appended as the fifth argument of
        // zoomToSpan2, e.g. {"top":20,"bottom":40}.
        JSONObject jsonObject = new JSONObject(padding);
        southWestPoint.convertWGS84LatLng();
        northEastPoint.convertWGS84LatLng();
        executeJS("zoomToSpan2(" + southWestPoint.getLatitude() + ","
                + southWestPoint.getLongitude() + ","
                + northEastPoint.getLatitude() + ","
                + northEastPoint.getLongitude() + ","
                + jsonObject.toString() + ");");
    }

    /***
     * 把多个点移动到一个可见区域范围内
     * @param latLngList
     */
    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> latLngList, Map<String, Integer> padding, boolean animated) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 96) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 96).accessFunc(96, new Object[]{latLngList, padding, (byte) (animated ? 1 : 0)}, this);
            return;
        }
        // Builds Baidu LatLngBounds around all the points in BD09 coordinates, then queues
        // zoomToSpan2 with the south-west and north-east corners converted to WGS84.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripMapLatLng latLng : latLngList) {

            builder.include(latLng.convertBD02LatLng());

            // A single point would give bounds of zero size, so two more points are included, 0.1
            // degrees away on both axes. A point at 30, 120 widens to about 29.9 to 30.1 and 119.9
            // to 120.1.
            if (latLngList.size() == 1) {
                LatLng l1 = new LatLng(latLng.getLatitude() + 0.1, latLng.getLongitude() + 0.1);
                builder.include(l1);
                LatLng l2 = new LatLng(latLng.getLatitude() - 0.1, latLng.getLongitude() - 0.1);
                builder.include(l2);
            }
        }
        LatLngBounds bounds = builder.build();
        // Corners come out of LatLngBounds in BD09, so they are tagged BD09 before
        // convertWGS84LatLng.
        CtripMapLatLng leftBottom = new CtripMapLatLng();
        leftBottom.setLatLng(bounds.southwest.latitude, bounds.southwest.longitude);
        leftBottom.setCoordinateType(GeoType.BD09);

        CtripMapLatLng rightTop = new CtripMapLatLng();
        rightTop.setLatLng(bounds.northeast.latitude, bounds.northeast.longitude);
        rightTop.setCoordinateType(GeoType.BD09);
        JSONObject jsonObject = new JSONObject(padding);
        leftBottom.convertWGS84LatLng();
        rightTop.convertWGS84LatLng();
        executeJS("zoomToSpan2(" + leftBottom.getLatitude() + ","
                + leftBottom.getLongitude() + ","
                + rightTop.getLatitude() + ","
                + rightTop.getLongitude() + ","
                + jsonObject.toString() + ");");

    }

    public void setCenterChangeListener(
            OnGMapCenterChangeListener centerChangeListener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 59) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 59).accessFunc(59, new Object[]{centerChangeListener}, this);
            return;
        }
        this.mCenterChangeListener = centerChangeListener;
    }

    public void setOnMapClickListener(OnGMapClickListener clickListener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 60) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 60).accessFunc(60, new Object[]{clickListener}, this);
            return;
        }
        this.mOnMapClickListener = clickListener;
    }

    public void setOnRouteLineCallback(OnRouteLineCallback lineCallback) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 61) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 61).accessFunc(61, new Object[]{lineCallback}, this);
            return;
        }
        this.mOnRouteLineCallback = lineCallback;
    }

    @JavascriptInterface
    public void onRouteLineCallback(final String properties) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 62) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 62).accessFunc(62, new Object[]{properties}, this);
            return;
        }
        // Returns before posting when neither a line callback nor a path search callback is set.
        if (mOnRouteLineCallback == null && mRouterSearchCallback == null)
            return;
        LogUtil.e(TAG, "onRouteLineCallback = " + properties);

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("61ad22afbe114bc65cbaf4ba9d446741", 1) != null) {
                    ASMUtils.getInterface("61ad22afbe114bc65cbaf4ba9d446741", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The raw JSON goes to the line callback first. If a path search is pending,
                // distance, duration and status are then read from the same JSON and passed on as
                // a PathInfo with float values.
                if (mOnRouteLineCallback != null) {
                    mOnRouteLineCallback.onRouteLineCallback(properties);
                }
                //同时回调路径计算结果
                if (mRouterSearchCallback != null) {
                    try {
                        // A missing key or malformed JSON throws and is swallowed, so
                        // mRouterSearchCallback is not called for that reply.
                        JSONObject jsonObject = new JSONObject(properties);
                        double distance = jsonObject.getDouble("distance");
                        double duration = jsonObject.getDouble("duration");
                        PathInfo info = new PathInfo((float) distance, (float) duration);
                        boolean success = jsonObject.getBoolean("status");
                        mRouterSearchCallback.onRouteSearchSuccess(success, info);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void setMapTouchable(boolean enable) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 140) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 140).accessFunc(140, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }
        mMapTouchable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first, so children such as the WebView still receive the event; only the
        // reported result changes. Returning false for ACTION_DOWN tells the parent this view did
        // not take the gesture, so the rest of that gesture is not delivered here.
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 141) != null) {
            return (boolean)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 141).accessFunc(141, new Object[]{ev}, this);
        }
        // 只有自身处理了事件且地图可触摸时才返回true
        return super.dispatchTouchEvent(ev) && mMapTouchable;
    }

    public void getMapPropterties(OnGMapAttributesCallback callback) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 79) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 79).accessFunc(79, new Object[]{callback}, this);
            return;
        }
        // Callbacks collect in a set until the next onMapProperties reply, which serves every
        // pending callback with the same JSON. The same callback object added twice is called only
        // once.
        mAttrCallbackSet.add(callback);
        executeJS("getMapProperties();");
    }

    @Override
    public void getMapProperties(OnMapPropertiesGetListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 80) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 80).accessFunc(80, new Object[]{listener}, this);
        }
    }

    @Override
    public void getMapRect(final MapRectResultListener mapRectResultListener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 138) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 138).accessFunc(138, new Object[]{mapRectResultListener}, this);
            return;
        }

        // Goes through getMapPropterties. The listener is called only if visibleRect parses;
        // otherwise nothing is reported.
        getMapPropterties(new OnGMapAttributesCallback() {
            @Override
            public void onMapProperties(JSONObject jsonObject) {
                CMapProperty mapProperty = null;
                if (ASMUtils.getInterface("90ee2eb94230d35d2d9e98af4db0205b", 1) != null) {
                    ASMUtils.getInterface("90ee2eb94230d35d2d9e98af4db0205b", 1).accessFunc(1, new Object[]{jsonObject}, this);
                    return;
                }
                mapProperty = new CMapProperty();
                if (jsonObject != null) {
                    try {
                        JSONObject visibleRect = jsonObject.getJSONObject("visibleRect");

                        CtripMapLatLng southWest = new CtripMapLatLng();
                        southWest.setLatLng(visibleRect.optDouble("swLat"),
                                visibleRect.optDouble("swLng"));

                        CtripMapLatLng northEast = new CtripMapLatLng();
                        northEast.setLatLng(visibleRect.optDouble("neLat"),
                                visibleRect.optDouble("neLng"));

                        // This extra point takes the south-west latitude and the north-east
                        // longitude, and all distances are measured by Baidu's DistanceUtil on
                        // BD09-converted points.
                        LatLng northWest= new LatLng(southWest.convertBD02LatLng().latitude, northEast.convertBD02LatLng().longitude);

                        // The value passed as height is the distance from the south-west corner to
                        // that point, and the value passed as width is the distance from the
                        // north-east corner to it.
                        double height = DistanceUtil.getDistance(southWest.convertBD02LatLng(), northWest);
                        double width = DistanceUtil.getDistance(northEast.convertBD02LatLng(), northWest);

                        mapRectResultListener.onMapRectResult(new MapRect(height, width));
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public boolean isMapCustomStyleEnable() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 137) != null) {
            return (boolean)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 137).accessFunc(137, new Object[0], this);
        }
        return false;
    }

    @Override
    public void enableMapCustomStyle(boolean enable) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 136) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 136).accessFunc(136, new Object[]{(byte) (enable ? 1 : 0)}, this);
        }
    }

    @Override
    public LatLngBounds getMapVisibleBounds() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 139) != null) {
            return (LatLngBounds)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 139).accessFunc(139, new Object[0], this);
        }
        return null;
    }

    @Override
    public CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> list) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 148) != null) {
            return (CtripMapLatLng)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 148).accessFunc(148, new Object[]{list}, this);
        }
        return null;
    }

    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> list) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 135) != null) {
            return (CtripMapLatLng)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 135).accessFunc(135, new Object[]{list}, this);
        }
        return null;
    }

    @Override
    public void isPointInScreen(final CtripMapLatLng ctMapLatLng, final OnPointInScreenResultListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 134) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 134).accessFunc(134, new Object[]{ctMapLatLng, listener}, this);
            return;
        }
        // Null inputs return without calling the listener. The point is converted to WGS84 so it
        // compares against the page's visibleRect values.
        if(ctMapLatLng==null||listener==null)
            return;
        ctMapLatLng.convertWGS84LatLng();
        getMapPropterties(new OnGMapAttributesCallback() {
            @Override
            public void onMapProperties(JSONObject jsonObject) {
                CMapProperty mapProperty = null;
                if (ASMUtils.getInterface("6f5790107c6564751534af45335b613a", 1) != null) {
                    ASMUtils.getInterface("6f5790107c6564751534af45335b613a", 1).accessFunc(1, new Object[]{jsonObject}, this);
                    return;
                }
                mapProperty = new CMapProperty();
                if (jsonObject != null) {
                    try {
                        JSONObject visibleRect = jsonObject.getJSONObject("visibleRect");

                        CtripMapLatLng southWest = new CtripMapLatLng();
                        southWest.setLatLng(visibleRect.optDouble("swLat"),
                                visibleRect.optDouble("swLng"));

                        CtripMapLatLng northEast = new CtripMapLatLng();
                        northEast.setLatLng(visibleRect.optDouble("neLat"),
                                visibleRect.optDouble("neLng"));

                        // Latitude must lie within the rectangle, and longitude must be at most
                        // the east edge. When both edges share a sign, or the west edge is less
                        // than the east edge, the west edge is checked too: with edges at 100 and
                        // 120, 110 is inside and 90 is not. Otherwise, e.g. edges at 170 and
                        // -170, any longitude up to -170 counts as inside.
                        if (ctMapLatLng.getLatitude() >= southWest.getLatitude() && ctMapLatLng.getLatitude() <= northEast.getLatitude()
                                && ctMapLatLng.getLongitude() <= northEast.getLongitude()) {
                            if (southWest.getLongitude() * northEast.getLongitude() > 0
                                    || southWest.getLongitude() < northEast.getLongitude()) {
                                if (ctMapLatLng.getLongitude() >= southWest.getLongitude()) {
                                    listener.onResult(true);
                                } else {
                                    listener.onResult(false);
                                }
                            } else {
                                //可见区域两侧经度符号不同，不按一般情况处理
                                listener.onResult(true);
                            }
                        } else {
                            listener.onResult(false);
                        }

                        // A parse failure prints the stack trace, and the listener is never
                        // called.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void isPolygonContainsPoint(List<CtripMapLatLng> list, CtripMapLatLng ctMapLatLng, OnPolygonContainsPointResult result) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 146) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 146).accessFunc(146, new Object[]{list, ctMapLatLng, result}, this);
            return;
        }
    }

    @Override
    public void isPolygonContainsPointV2(List<android.graphics.Point> list, CtripMapLatLng ctMapLatLng, OnPolygonContainsPointResult result) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 147) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 147).accessFunc(147, new Object[]{list, ctMapLatLng, result}, this);
            return;
        }

    }

    /**
     * 取消标点
     */
    @Override
    public void removeMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 130) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 130).accessFunc(130, new Object[]{marker}, this);
            return;
        }
        // Only CGoogleMarker instances are removed, through their own remove(); other marker types
        // are ignored.
        if (marker == null) return;
        if (marker instanceof CGoogleMarker) {
            ((CGoogleMarker) marker).remove();
        }
    }

    /**
     * 添加地图标点
     *
     * @param mapMarkerModel
     * @return
     */
    @Override
    public CMapMarker addMarker(CtripMapMarkerModel mapMarkerModel) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 129) != null) {
            return (CMapMarker) ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 129).accessFunc(129, new Object[]{mapMarkerModel}, this);
        }
        return null;
    }

    @Override
    public void drawCircle(String type, CtripMapLatLng latlng, int strokeWidth, int strokeColor, int fillColor, int radius) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 115) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 115).accessFunc(115, new Object[]{type, latlng, strokeWidth, strokeColor, fillColor, radius}, this);
        }
    }

    @Override
    public void clearCircle(String type) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 116) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 116).accessFunc(116, new Object[]{type}, this);
        }
    }

    /***
     * 添加Marker到集合中，并维护选中状态
     *
     * @param gMarker
     */
    public void addMapMarker(CGoogleMarker gMarker) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 103) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 103).accessFunc(103, new Object[]{gMarker}, this);
            return;
        }
        // A marker already in the set goes through selectMarker. A new marker is added, and if it
        // is a selected icon marker it replaces the current selection after the old one is told it
        // is unselected.
        if (gMarker == null) return;
        synchronized (mMapMarkerSet) {
            if (mMapMarkerSet.contains(gMarker)) {
                selectMarker(gMarker);
            } else {
                mMapMarkerSet.add(gMarker);
                //选中状态
                if (gMarker.isIconMarker() && gMarker.isSelected()) {
                    if (mCurSelectedIconMarker != null) {
                        //同一时间只保留一个选中的Marker
                        mCurSelectedIconMarker.updateSelectedStatus(false);
                    }
                    mCurSelectedIconMarker = gMarker;
                }
            }
        }
    }

    @Override
    public void hideAllBubbles() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 102) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 102).accessFunc(102, new Object[0], this);
            return;
        }
        // Iterates the set without holding its lock.
        for (CMapMarker marker : mMapMarkerSet) {
            marker.hideBubble();
        }
    }

    @Override
    public void disableInfoWindow() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 101) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 101).accessFunc(101, new Object[0], this);
            return;
        }
        disableGooglePOIInfoWindow();
    }

    /***
     * 把Marker加入集合，并维护选中状态
     * @param gMarker
     */
    public void selectMarker(final CGoogleMarker gMarker) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 107) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 107).accessFunc(107, new Object[]{gMarker}, this);
            return;
        }
        // Unlike addMapMarker, this skips the deselect when the marker is already the current
        // selection, so re-selecting the same marker does not turn it off.
        if (gMarker == null) return;
        synchronized (mMapMarkerSet) {
            if (!mMapMarkerSet.contains(gMarker)) {
                mMapMarkerSet.add(gMarker);
            }
            if (gMarker.isIconMarker() && gMarker.isSelected()) {
                if (mCurSelectedIconMarker != null &&
                        mCurSelectedIconMarker != gMarker) {
                    mCurSelectedIconMarker.updateSelectedStatus(false);
                }
                mCurSelectedIconMarker = gMarker;
            }
        }
    }

    public void clearSelectedIconMarker(CGoogleMarker gMarker) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 106) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 106).accessFunc(106, new Object[]{gMarker}, this);
            return;
        }
        // Clears only when the given marker is the current one; any other marker leaves the
        // selection untouched.
        if (gMarker == mCurSelectedIconMarker) {
            mCurSelectedIconMarker = null;
        }

    }

    /***
     * 按key把Marker从集合中移除
     *
     * @param placeholderKey
     */
    public void removeMarkerByKey(String placeholderKey) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 104) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 104).accessFunc(104, new Object[]{placeholderKey}, this);
            return;
        }
        // Matching is case-sensitive here but case-insensitive in getGoogleMarker. Only the first
        // match, in HashSet order, is removed.
        if (TextUtils.isEmpty(placeholderKey)) return;
        if (mMapMarkerSet.size() > 0) {
            synchronized (mMapMarkerSet) {
                Iterator<CGoogleMarker> iterator = mMapMarkerSet.iterator();
                while (iterator.hasNext()) {
                    CGoogleMarker gMarker = iterator.next();
                    if (gMarker == null) continue;
                    if (placeholderKey.equals(gMarker.getMarkerKey())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void clearMarker() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 108) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 108).accessFunc(108, new Object[0], this);
            return;
        }
        // A persisted marker is not destroyed but is still dropped from the set, so later lookups
        // by key no longer find it.
        if (mMapMarkerSet == null)
            return;

        synchronized (mMapMarkerSet) {
            for (CGoogleMarker gMarker : mMapMarkerSet) {
                if (gMarker == null)
                    continue;
                if (!gMarker.persisted) gMarker.destory();
            }
            mMapMarkerSet.clear();
        }
    }

    public void removeMarkerFromSet(CGoogleMarker marker) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 105) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 105).accessFunc(105, new Object[]{marker}, this);
            return;
        }
        if (mMapMarkerSet != null) {
            synchronized (mMapMarkerSet) {
                mMapMarkerSet.remove(marker);
            }
        }
    }

    @Override
    public CMapMarker findMarkerByKey(String placeholderKey) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 82) != null) {
            return (CMapMarker)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 82).accessFunc(82, new Object[]{placeholderKey}, this);
        }
        // Exact, case-sensitive match on getMarkerKey, without locking. When keys are duplicated,
        // which marker is returned depends on HashSet order.
        if (StringUtil.isEmpty(placeholderKey)) return null;
        if (mMapMarkerSet.size() > 0) {
            Iterator<CGoogleMarker> iterator = mMapMarkerSet.iterator();
            while (iterator.hasNext()) {
                CMapMarker ctMapMarker = iterator.next();
                if (placeholderKey.equals(ctMapMarker.getMarkerKey())) {
                    return ctMapMarker;
                }
            }
        }
        return null;
    }

    @Override
    public CMapMarker findMarkerByIdentify(String identify) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 83) != null) {
            return (CMapMarker)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 83).accessFunc(83, new Object[]{identify}, this);
        }
        // Matches the identifyForCRN field rather than the marker key.
        if (StringUtil.isEmpty(identify)) return null;
        if (mMapMarkerSet.size() > 0) {
            Iterator<CGoogleMarker> iterator = mMapMarkerSet.iterator();
            while (iterator.hasNext()) {
                CMapMarker ctMapMarker = iterator.next();
                if (identify.equals(ctMapMarker.identifyForCRN)) {
                    return ctMapMarker;
                }
            }
        }
        return null;
    }

    /**
     * 返回所有覆盖物
     */
    @Override
    public List<CMapMarker> getAllAnnotations() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 81) != null) {
            return (List<CMapMarker>)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 81).accessFunc(81, new Object[0], this);
        }
        // Returns a new list, so callers can change it without touching the set.
        List<CMapMarker> list = new ArrayList<>();
        if (mMapMarkerSet.size() > 0) {
            list.addAll(mMapMarkerSet);
        }
        return list;
    }

    /**
     * 统计在给定经纬度范围内且参与计数的Marker数量
     */
    public int getMarkerCountOnScreen(double minLat, double minLng, double maxLat, double maxLng) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 84) != null) {
            return (Integer) ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 84).accessFunc(84, new Object[]{minLat, minLng, maxLat, maxLng}, this);
        }
        // Markers whose params model has countFlag false are skipped; markers with no params model
        // are counted.
        synchronized (mMapMarkerSet) {
            int count = 0;
            for (CGoogleMarker marker : mMapMarkerSet) {
                if (marker == null)
                    continue;
                if (marker.getParamsModel() != null && !marker.getParamsModel().countFlag) {
                    continue;
                }
                CtripMapLatLng position = marker.getPosition();
                // A counted marker without a position makes the whole result 0.
                if (position == null) {
                    return 0;
                }
                LogUtil.d(TAG, " getLatitude=" + position.getLatitude() + "getLongitude" + position.getLongitude());
                // Bounds are exclusive. With minLat 30 and maxLat 31, a marker at exactly 30 is
                // not counted and one at 30.5 is, provided its longitude is also strictly between
                // the bounds.
                if (position.getLatitude() > minLat && position.getLatitude() < maxLat
                        && position.getLongitude() > minLng && position.getLongitude() < maxLng) {
                    count++;
                }
            }
            return count;
        }
    }

    private void updateArrowStatus(boolean arrowDown) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 53) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 53).accessFunc(53, new Object[]{(byte) (arrowDown ? 1 : 0)}, this);
            return;
        }
        // The drawable changes only when the direction flips, so repeated slide events in the same
        // state do not reset the background.
        if (mMapCardArrowView != null && isArrowDown != arrowDown) {
            if (arrowDown) {
                isArrowDown = true;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
            } else {
                isArrowDown = false;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
            }
        }
    }

    /****
     * 画折线
     * @param pointList
     * @param lineWidth
     * @param lineColor 8位
     * @param isDashed
     * @param isAnimated 为true时先清除已有折线
     */
    @Override
    public void drawPolyline(List<CtripMapLatLng> pointList, int lineWidth, int lineColor, boolean isDashed, boolean isAnimated) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 114) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 114).accessFunc(114, new Object[]{pointList, lineWidth, lineColor, (byte) (isDashed ? 1 : 0), (byte) (isAnimated ? 1 : 0)}, this);
            return;
        }
        // A null or empty list draws nothing.
        if (pointList == null || pointList.size() == 0) {
            return;
        }
        // isAnimated works as a clear-first flag: it removes all polylines and destroys the
        // markers flagged clearWithLine before drawing.
        if (isAnimated) clearAllPolyLineForProxyView();
        List<CGoogleRouter.SimpleCoordinate> coordinates = new ArrayList<>();
        for (CtripMapLatLng latLng : pointList) {
            // GeoUtils converts each point to the Google map's coordinate type. The router built
            // here is not added to mRouterSet, so clearRouter does not destroy it.
            CtripMapLatLng transform = GeoUtils.convertGeoType(latLng, MapType.GOOGLE);
            coordinates.add(new CGoogleRouter.SimpleCoordinate(transform.getLatitude(), transform.getLongitude()));
        }
        new CGoogleRouter.RouterBuilder()
                .setBindedView(this)
                .build()
                .drawPolyline(coordinates, lineWidth, lineColor, isDashed);
    }

    @Override
    public void clearPolygons() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 122) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 122).accessFunc(122, new Object[0], this);
        }
    }

    @Override
    public void clearPolygonById(String id) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 123) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 123).accessFunc(123, new Object[]{id}, this);
        }
    }

    @Override
    public void drawPolygonWithId(String id, List<CtripMapLatLng> coorList, int lineWidth, int lineColor, int fillColor, boolean isAnimated) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 121) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 121).accessFunc(121, new Object[]{id, coorList, lineWidth, lineColor, fillColor, (byte) (isAnimated ? 1 : 0)}, this);
        }
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> coorList, int lineWidth, int lineColor, int fillColor, boolean isAnimated) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 120) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 120).accessFunc(120, new Object[]{coorList, lineWidth, lineColor, fillColor, (byte) (isAnimated ? 1 : 0)}, this);
        }
    }

    @Override
    public void drawPolylineWithIdentifyAndDisplayPriority(String id, int displayLevel, List<CtripMapLatLng> pointList, int lineWidth, int lineColor, boolean clearPrevious, boolean isAnimated) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 118) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 118).accessFunc(118, new Object[]{id, displayLevel, pointList, lineWidth, lineColor, (byte) (clearPrevious ? 1 : 0), (byte) (isAnimated ? 1 : 0)}, this);
        }
    }

    @Override
    public void drawPolylineWithIdentify(String id, List<CtripMapLatLng> pointList, int lineWidth, int lineColor, boolean clearPrevious, boolean isAnimated) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 117) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 117).accessFunc(117, new Object[]{id, pointList, lineWidth, lineColor, (byte) (clearPrevious ? 1 : 0), (byte) (isAnimated ? 1 : 0)}, this);
        }
    }

    /***
     * 清除所有折线，并销毁随线清除的Marker
     */
    @Override
    public void clearAllPolyLineForProxyView() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 126) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 126).accessFunc(126, new Object[0], this);
            return;
        }
        // The page removes its polylines first. Markers flagged clearWithLine are then destroyed,
        // and all other markers stay.
        executeJS("removeAllPolyLine();");
        if (mMapMarkerSet != null && mMapMarkerSet.size() > 0) {
            for (CGoogleMarker gMarker : mMapMarkerSet) {
                if (gMarker.clearWithLine) {
                    gMarker.destory();
                }
            }
        }
    }

    /***
     * 清除Router
     */
    @Override
    public void clearRouter() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 125) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 125).accessFunc(125, new Object[0], this);
            return;
        }
        // Each router is destroyed before the set is emptied. Routers never passed to addRouter
        // are not in the set and are left untouched.
        if (this.mRouterSet != null && !this.mRouterSet.isEmpty()) {
            for (CGoogleRouter router : mRouterSet) {
                if (router == null) {
                    continue;
                }
                router.destory();
            }
            mRouterSet.clear();
        }

    }

    @Override
    public void removeRouterByIdentify(String identify) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 119) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 119).accessFunc(119, new Object[]{identify}, this);
        }
    }

    @Override
    public void calculatePathInfo(CtripMapRouterModel ctMapRouterModel, RouterSearchCallback routerSearchCallback) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 124) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 124).accessFunc(124, new Object[]{ctMapRouterModel, routerSearchCallback}, this);
            return;
        }
        // Only one search callback is kept, so a second call before the reply replaces the first.
        // The result arrives through onRouteLineCallback.
        this.mRouterSearchCallback = routerSearchCallback;
        new CGoogleRouter.RouterBuilder()
                .setRouterModel(ctMapRouterModel)
                .setBindedView(this)
                .build()
                .calculate();
    }

    @Override
    public CGoogleRouter buildRouter(CtripMapRouterModel ctMapRouterModel, Bundle bundle, CMapRouterCallback<CGoogleRouter> ctMapRouterCallback) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 113) != null) {
            return (CGoogleRouter)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 113).accessFunc(113, new Object[]{ctMapRouterModel, bundle, ctMapRouterCallback}, this);
        }
        // Returns a router that has not been started: nothing is drawn and it is not added to
        // mRouterSet. clearPreRoute still clears the existing routers first.
        if (ctMapRouterModel == null) {
            return null;
        }
        if (ctMapRouterModel.clearPreRoute) {
            clearRouter();
        }
        return new CGoogleRouter.RouterBuilder()
                .setRouterModel(ctMapRouterModel)
                .setBindedView(this)
                .setExtraInfo(bundle)
                .setMapRouterCallback(ctMapRouterCallback)
                .build();
    }

    @Override
    public void searchRoute(CtripMapRouterModel ctMapRouterModel, CMapRouterCallback<CGoogleRouter> callback) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 112) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 112).accessFunc(112, new Object[]{ctMapRouterModel, callback}, this);
            return;
        }
        // Draws at once. Unlike the overload without a callback, this router is not added to
        // mRouterSet.
        if (ctMapRouterModel == null) return;
        if (ctMapRouterModel.clearPreRoute) clearRouter();
        CGoogleRouter.RouterBuilder builder =
                new CGoogleRouter.RouterBuilder()
                        .setRouterModel(ctMapRouterModel)
                        .setBindedView(this)
                        .setMapRouterCallback(callback);
        CGoogleRouter router = builder.build();
        router.draw();
    }

    /***
     * 画路线
     * @param ctMapRouterModel
     */
    @Override
    public void searchRoute(CtripMapRouterModel ctMapRouterModel) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 111) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 111).accessFunc(111, new Object[]{ctMapRouterModel}, this);
            return;
        }
        // Draws, then records the router so clearRouter and onDestroy can destroy it.
        if (ctMapRouterModel == null) return;
        if (ctMapRouterModel.clearPreRoute) clearRouter();
        CGoogleRouter tmpRouter = new CGoogleRouter.RouterBuilder()
                .setRouterModel(ctMapRouterModel)
                .setBindedView(this)
                .build();
        tmpRouter.draw();
        addRouter(tmpRouter);
    }

    /**
     * 把路线添加到集合中
     *
     * @param router
     */
    public void addRouter(CGoogleRouter router) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 109) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 109).accessFunc(109, new Object[]{router}, this);
            return;
        }
        if (router == null) return;
        mRouterSet.add(router);
    }

    /***
     * 移除Router从列表中
     * @param router
     */
    public void removeRouter(CGoogleRouter router) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 110) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 110).accessFunc(110, new Object[]{router}, this);
            return;
        }
        // Only drops the reference; the router is not destroyed here.
        if (router == null)
            return;
        if (mRouterSet.contains(router))
            mRouterSet.remove(router);
    }

    @Override
    public void drawArcLine(
            final CtripMapLatLng p1,
            final CtripMapLatLng p2,
            final int lineWidth,
            final int lineColor,
            final boolean isDashed,
            final boolean isAnimated) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 131) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 131).accessFunc(131, new Object[]{p1, p2, lineWidth, lineColor, (byte) (isDashed ? 1 : 0), (byte) (isAnimated ? 1 : 0)}, this);
            return;
        }
        // Works in three asynchronous steps. The page converts both endpoints to screen points, a
        // control point is computed beside their midpoint, and that point is converted back to a
        // coordinate before a three-point polyline is drawn.
        if (p1 == null || p2 == null)
            return;
        final List<CtripMapLatLng> controlPoints = new ArrayList<>();
        controlPoints.add(p1);

        final CtripMapLatLng lastPoint = p2;
        // The conversion listeners are single fields. If another conversion is requested before
        // the page replies, the reply reaches only the later listener.
        convertLatLngsToPoints(Arrays.asList(p1, p2), new OnMapCoordinatesConvertedToPointsListener() {

            @Override
            public void onResult(List<Point> result) {
                // Fewer than two screen points means nothing is drawn.
                if (result == null || result.size() < 2)
                    return;
                Point startPoint = result.get(0);
                Point endPoint = result.get(1);

                // 在屏幕坐标上计算弧线的控制点
                double spaceX = Math.abs(startPoint.x - endPoint.x) / 2.0;
                double spaceY = Math.abs(startPoint.y - endPoint.y) / 2.0;

                // Picks the quadrant from where the end point lies relative to the start, with
                // screen y growing downward. 1: end not left of start and not above it. 2: end
                // left and not above. 3: end left and above. 4: end not left and above.
                int quardrant = 1;
                if (startPoint.x > endPoint.x) {
                    if (startPoint.y > endPoint.y)
                        quardrant = 3;
                    else quardrant = 2;
                } else {
                    if (startPoint.y > endPoint.y)
                        quardrant = 4;
                }

                // The control point sits half of each half-span away from the midpoint. Example:
                // start (100,400) and end (300,200) give spaceX = spaceY = 100, quadrant 4,
                // midpoint (200,300), offsets of 50 and a control point at (150,250).
                double offsetX = spaceX / 2;
                double offsetY = spaceY / 2;

                double midX = Math.min(startPoint.x, endPoint.x) + spaceX;
                double midY = Math.min(startPoint.y, endPoint.y) + spaceY;

                double controlPointX = midX;
                double controlPointY = midY;
                // Each case shifts the midpoint to the left of the start-to-end direction as seen
                // on screen, so every arc bulges the same way relative to its direction of travel.
                switch (quardrant) {
                    case 1:
                        controlPointX = midX + offsetX;
                        controlPointY = midY - offsetY;
                        break;
                    case 2:
                        controlPointX = midX + offsetX;
                        controlPointY = midY + offsetY;
                        break;
                    case 3:
                        controlPointX = midX - offsetX;
                        controlPointY = midY + offsetY;
                        break;
                    case 4:
                        controlPointX = midX - offsetX;
                        controlPointY = midY - offsetY;
                        break;
                }

                // The rounded coordinates are turned into a Point by parsing a small JSON string
                // with fastjson.
                Point controlPoint = JSON.parseObject("{\"x\":" + Math.round(controlPointX)
                        + ",\"y\":" + Math.round(controlPointY) + "}", Point.class);
                convertPointToLatLng(controlPoint, new OnMapPointConvertedToCoordinateListener() {
                    @Override
                    public void onResult(CtripMapLatLng controlLatLng) {
                        // If the control point could not be converted, the line is drawn straight
                        // from p1 to p2.
                        if (controlLatLng != null) {
                            controlPoints.add(controlLatLng);
                        }
                        controlPoints.add(lastPoint);
                        drawPolyline(controlPoints, lineWidth, lineColor, isDashed, isAnimated);
                    }
                });
            }
        });
    }

    public void drawArcLine(
            final CtripMapLatLng p1,
            final CtripMapLatLng p2,
            final int lineWidth,
            final int lineColor,
            final boolean isDashed,
            final boolean isAnimated,
            final OnDrawArclineResultListener drawArclineResultListener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 132) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 132).accessFunc(132, new Object[]{p1, p2, lineWidth, lineColor, (byte) (isDashed ? 1 : 0), (byte) (isAnimated ? 1 : 0), drawArclineResultListener}, this);
            return;
        }
        // Same computation as the overload above. After drawing, it also reports the control
        // coordinate, which may be null, to drawArclineResultListener.
        if (p1 == null || p2 == null)
            return;
        final List<CtripMapLatLng> controlPoints = new ArrayList<>();
        controlPoints.add(p1);

        final CtripMapLatLng lastPoint = p2;
        convertLatLngsToPoints(Arrays.asList(p1, p2), new OnMapCoordinatesConvertedToPointsListener() {

            @Override
            public void onResult(List<Point> result) {
                if (result == null || result.size() < 2)
                    return;
                Point startPoint = result.get(0);
                Point endPoint = result.get(1);

                // 在屏幕坐标上计算弧线的控制点
                double spaceX = Math.abs(startPoint.x - endPoint.x) / 2.0;
                double spaceY = Math.abs(startPoint.y - endPoint.y) / 2.0;

                int quardrant = 1;
                if (startPoint.x > endPoint.x) {
                    if (startPoint.y > endPoint.y)
                        quardrant = 3;
                    else quardrant = 2;
                } else {
                    if (startPoint.y > endPoint.y)
                        quardrant = 4;
                }

                double offsetX = spaceX / 2;
                double offsetY = spaceY / 2;

                double midX = Math.min(startPoint.x, endPoint.x) + spaceX;
                double midY = Math.min(startPoint.y, endPoint.y) + spaceY;

                double controlPointX = midX;
                double controlPointY = midY;
                switch (quardrant) {
                    case 1:
                        controlPointX = midX + offsetX;
                        controlPointY = midY - offsetY;
                        break;
                    case 2:
                        controlPointX = midX + offsetX;
                        controlPointY = midY + offsetY;
                        break;
                    case 3:
                        controlPointX = midX - offsetX;
                        controlPointY = midY + offsetY;
                        break;
                    case 4:
                        controlPointX = midX - offsetX;
                        controlPointY = midY - offsetY;
                        break;
                }

                Point controlPoint = JSON.parseObject("{\"x\":" + Math.round(controlPointX)
                        + ",\"y\":" + Math.round(controlPointY) + "}", Point.class);
                convertPointToLatLng(controlPoint, new OnMapPointConvertedToCoordinateListener() {
                    @Override
                    public void onResult(CtripMapLatLng controlLatLng) {
                        if (controlLatLng != null) {
                            controlPoints.add(controlLatLng);
                        }
                        controlPoints.add(lastPoint);
                        drawPolyline(controlPoints, lineWidth, lineColor, isDashed, isAnimated);
                        if (drawArclineResultListener != null) {
                            drawArclineResultListener.onResult(controlLatLng);
                        }
                    }
                });
            }
        });
    }

    public void drawArcLineWithMiddleMarker(
            final CtripMapLatLng p1,
            final CtripMapLatLng p2,
            final CtripMapMarkerModel middleMarker,
            int lineWidth,
            int lineColor,
            final boolean addMiddleMarker,
            boolean isDashed,
            boolean isAnimated,
            final OnDrawArclineResultListener drawArclineResultListener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 133) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 133).accessFunc(133, new Object[]{p1, p2, middleMarker, lineWidth, lineColor, (byte) (addMiddleMarker ? 1 : 0), (byte) (isDashed ? 1 : 0), (byte) (isAnimated ? 1 : 0), drawArclineResultListener}, this);
            return;
        }
        // The middle marker is added only after the arc has been drawn, and only when
        // addMiddleMarker is true and a model is given; the listener then receives the arc's
        // control coordinate.
        drawArcLine(p1, p2, lineWidth, lineColor, isDashed, isAnimated, new OnDrawArclineResultListener() {
            @Override
            public void onResult(CtripMapLatLng anchor) {
                if (addMiddleMarker && middleMarker != null) {
                    addMarker(middleMarker);
                }
                if (drawArclineResultListener != null) {
                    drawArclineResultListener.onResult(anchor);
                }
            }
        });
    }


    /*****
     * js回调函数
     */
    @JavascriptInterface
    public void onMapCenterChanged(final String centerJson) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 63) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 63).accessFunc(63, new Object[]{centerJson}, this);
            return;
        }
        // Empty payloads are ignored. The JSON is parsed in the posted task, and a missing lat or
        // lng becomes 0, so {"lat":31.2} reports 31.2, 0. The point is tagged WGS84.
        if (!TextUtils.isEmpty(centerJson))
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("ed4c4bd52f602c9ca79d62894c4523b8", 1) != null) {
                        ASMUtils.getInterface("ed4c4bd52f602c9ca79d62894c4523b8", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    if (mCenterChangeListener != null) {
                        CtripMapLatLng point = null;
                        try {
                            JSONObject jsonObject = new JSONObject(centerJson);
                            double lat = 0;
                            double lng = 0;
                            if (jsonObject.has("lat")) {
                                lat = jsonObject.getDouble("lat");
                            }
                            if (jsonObject.has("lng")) {
                                lng = jsonObject.getDouble("lng");
                            }
                            point = new CtripMapLatLng();
                            point.setLatLng(lat, lng);
                            point.setCoordinateType(GeoType.WGS84);
                            mCenterChangeListener.gMapCenterChange(point);
                        } catch (Exception e) {
                        }
                    }
                }
            });
    }


    @JavascriptInterface
    public void onMapClicked(final String clickJson) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 64) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 64).accessFunc(64, new Object[]{clickJson}, this);
            return;
        }
        // Parsed the same way as onMapCenterChanged; malformed JSON is swallowed and no click is
        // reported.
        if (!TextUtils.isEmpty(clickJson))
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("abd740499b8f83f33d69b7a5ad0de375", 1) != null) {
                        ASMUtils.getInterface("abd740499b8f83f33d69b7a5ad0de375", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    LogUtil.d("onMapClicked " + clickJson);
                    if (mOnMapClickListener != null) {
                        CtripMapLatLng point = null;
                        try {
                            JSONObject jsonObject = new JSONObject(clickJson);
                            double lat = 0;
                            double lng = 0;
                            if (jsonObject.has("lat")) {
                                lat = jsonObject.getDouble("lat");
                            }
                            if (jsonObject.has("lng")) {
                                lng = jsonObject.getDouble("lng");
                            }
                            point = new CtripMapLatLng();
                            point.setLatLng(lat, lng);
                            point.setCoordinateType(GeoType.WGS84);
                            mOnMapClickListener.onGMapClick(point);
                        } catch (Exception e) {
                        }
                    }
                }
            });

    }

    @JavascriptInterface
    public void onMapZoomChanged(final String zoomJson) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 74) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 74).accessFunc(74, new Object[]{zoomJson}, this);
            return;
        }
        // Parsing errors are swallowed, and a payload without zoom reports 0.
        if (!TextUtils.isEmpty(zoomJson))
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("37182f6a1328764328654ac2ce892a87", 1) != null) {
                        ASMUtils.getInterface("37182f6a1328764328654ac2ce892a87", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    if (mZoomChangeListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(zoomJson);
                            double zoom = 0;
                            if (jsonObject.has("zoom")) {
                                zoom = jsonObject.getDouble("zoom");
                            }
                            mZoomChangeListener.gMapZoomChange(zoom);
                        } catch (Exception e) {
                        }
                    }
                }
            });
    }

    @JavascriptInterface
    public void onMarkerClick(final String markJson) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 76) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 76).accessFunc(76, new Object[]{markJson}, this);
            return;
        }
        // The click metric is logged on the bridge thread as soon as a non-empty payload arrives,
        // before the posted task looks the marker up.
        if (!TextUtils.isEmpty(markJson)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("6329cffdb6f2250831cd534366b81ff3", 1) != null) {
                        ASMUtils.getInterface("6329cffdb6f2250831cd534366b81ff3", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    String markId = "";
                    try {
                        JSONObject jsonObject = new JSONObject(markJson);
                        if (jsonObject.has("markerId")) {
                            markId = jsonObject.getString("markerId");
                        }
                    } catch (Exception e) {
                    }

                    // Clicks on ids with no tracked marker are dropped, and no listener is
                    // notified.
                    if (!TextUtils.isEmpty(markId)) {
                        CGoogleMarker marker = getGoogleMarker(markId);
                        if (marker != null) {
                            //图标类型且未选中时，切换选中状态
                            if (marker.isIconMarker() && marker.updateViewWhileSelected()
                                    && marker != mCurSelectedIconMarker) {
                                // Selection moves only for an icon marker that updates its view
                                // when selected and is not already selected. The new marker is
                                // marked first, then the old one is unmarked.
                                marker.updateSelectedStatus(true);
                                if (mCurSelectedIconMarker != null) {
                                    if (marker != mCurSelectedIconMarker)
                                        mCurSelectedIconMarker.updateSelectedStatus(false);
                                }
                                mCurSelectedIconMarker = marker;
                            }
                            // The marker's own handler runs before the view-level callback, and
                            // both run even when the selection did not change.
                            marker.onMarkerClick(marker);
                            if (mOnGMarkerClickCallback != null) {
                                mOnGMarkerClickCallback.onMarkerClick(marker);
                            }
                        }
                    }
                }
            });
            HashMap map = new HashMap<>();
            map.put("bizType", mBizType);
            map.put("mapType", MAP_TYPE);
            UBTLogUtil.logTrace("o_map_component_dot_click", map);
        }
    }

    /***
     * 禁用谷歌POI信息窗口
     */
    public void disableGooglePOIInfoWindow() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 100) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 100).accessFunc(100, new Object[0], this);
            return;
        }
        executeJS("disableGooglePOIInfoWindow();");
    }

    /***
     * 通过id找到对应的Marker
     *
     * @param id
     * @return
     */
    private CGoogleMarker getGoogleMarker(String id) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 75) != null) {
            return (CGoogleMarker)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 75).accessFunc(75, new Object[]{id}, this);
        }
        // Case-insensitive match against marker keys while holding the set's lock; markers without
        // keys are skipped.
        if (!TextUtils.isEmpty(id)) {
            synchronized (mMapMarkerSet) {
                for (CGoogleMarker marker : mMapMarkerSet) {
                    if (marker == null)
                        continue;
                    String id2 = marker.getMarkerKey();
                    if (id2 == null)
                        continue;
                    if (id.equalsIgnoreCase(id2))
                        return marker;
                }
            }
        }
        return null;
    }

    @JavascriptInterface
    public void onCoordinateConvertedToScreenPoint(String point) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 66) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 66).accessFunc(66, new Object[]{point}, this);
            return;
        }
        // The JSON is parsed with fastjson on the bridge thread and delivered on the UI thread.
        // The listener is never cleared, so it stays until replaced.
        if (StringUtil.isEmpty(point))
            return;
        final Point point1 = JSON.parseObject(point, Point.class);
        if (point1 != null && mCoordinateConvertedToPointListener != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("d2fd65735fdaac5bb4371bd7e9621ef3", 1) != null) {
                        ASMUtils.getInterface("d2fd65735fdaac5bb4371bd7e9621ef3", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    mCoordinateConvertedToPointListener.onResult(point1);
                }
            });
        }
        LogUtil.e(TAG, "onCoordinateConvertedToScreenPoint:" + point);
    }

    @Override
    public void convertLatLngToPoint(final CtripMapLatLng coordinate, final OnMapCoordinateConvertedToPointListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 65) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 65).accessFunc(65, new Object[]{coordinate, listener}, this);
            return;
        }
        // Stores the listener, then sends the coordinate's latitude and longitude after
        // convertWGS84LatLng, as convertLatLngsToPoints does.
        if (coordinate == null)
            return;
        this.mCoordinateConvertedToPointListener = listener;
        coordinate.convertWGS84LatLng();
        executeJS("convertLatLngToPoint(" + coordinate.getLatitude() + "," + coordinate.getLongitude() + ");");
    }

    @JavascriptInterface
    public void onCoordinatesConvertedToScreenPoints(String points) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 68) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 68).accessFunc(68, new Object[]{points}, this);
            return;
        }
        if (StringUtil.isEmpty(points))
            return;
        // An empty array is not delivered. A payload such as [{"x":100,"y":400},{"x":300,"y":200}]
        // becomes a list of two Points.
        final List<Point> pointList = JSON.parseArray(points, Point.class);
        if (pointList != null && pointList.size() > 0 && mCoordinatesConvertedToPointsListener != null) {
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (ASMUtils.getInterface("b9264482b39ff51bd4b6175de9942487", 1) != null) {
                        ASMUtils.getInterface("b9264482b39ff51bd4b6175de9942487", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    mCoordinatesConvertedToPointsListener.onResult(pointList);
                }
            });

        }
        LogUtil.e(TAG, "onCoordinatesConvertedToScreenPoints:" + points);
    }

    public void convertLatLngsToPoints(final List<CtripMapLatLng> latLngList, final OnMapCoordinatesConvertedToPointsListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 67) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 67).accessFunc(67, new Object[]{latLngList, listener}, this);
            return;
        }
        // Null entries are skipped, so the reply can hold fewer points than the input list;
        // drawArcLine reads only the first two.
        if (latLngList == null || latLngList.isEmpty())
            return;
        this.mCoordinatesConvertedToPointsListener = listener;
        List<MapLatLngParams> mapLatLngParams = new ArrayList<>();
        for (int i = 0; i < latLngList.size(); i++) {
            CtripMapLatLng latLng = latLngList.get(i);
            if (latLng != null) {
                latLng.convertWGS84LatLng();
                MapLatLngParams mapLatLngParams1 = new MapLatLngParams();
                mapLatLngParams1.lat = latLng.getLatitude();
                mapLatLngParams1.lng = latLng.getLongitude();
                mapLatLngParams.add(mapLatLngParams1);
            }
        }
        executeJS("convertLatLngsToPoints(" + JSON.toJSONString(mapLatLngParams) + ");");
    }

    @JavascriptInterface
    public void onScreenPointConvertedToCoordinate(final String point) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 71) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 71).accessFunc(71, new Object[]{point}, this);
            return;
        }
        if (StringUtil.isEmpty(point))
            return;
        // Expects {"lat":..,"lng":..} and reports a new WGS84 CtripMapLatLng on the UI thread.
        final CGoogleRouter.SimpleCoordinate simpleCoordinate = JSON.parseObject(point, CGoogleRouter.SimpleCoordinate.class);
        if (simpleCoordinate != null && mPointConvertedToCoordinateListener != null) {
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (ASMUtils.getInterface("034c3cdc5a9dc3d3b91bd6246fead144", 1) != null) {
                        ASMUtils.getInterface("034c3cdc5a9dc3d3b91bd6246fead144", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    mPointConvertedToCoordinateListener.onResult(new CtripMapLatLng(GeoType.WGS84, simpleCoordinate.lat, simpleCoordinate.lng));
                }
            });
        }
        LogUtil.e(TAG, "onScreenPointConvertedToCoordinate:" + point);
    }

    @Override
    public void convertPointToLatLng(Point point, OnMapPointConvertedToCoordinateListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 69) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 69).accessFunc(69, new Object[]{point, listener}, this);
            return;
        }
        // A null point queues nothing; otherwise the integer screen position is sent, e.g.
        // convertPointToLatLng(150,250);.
        if (point == null)
            return;
        this.mPointConvertedToCoordinateListener = listener;
        executeJS("convertPointToLatLng(" + point.x + "," + point.y + ");");
    }

    @JavascriptInterface
    public void onScreenPointsConvertedToCoordinates(String points) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 72) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 72).accessFunc(72, new Object[]{points}, this);
            return;
        }
        if (StringUtil.isEmpty(points))
            return;

        // Each coordinate becomes a WGS84 CtripMapLatLng; an empty array calls no listener.
        List<CGoogleRouter.SimpleCoordinate> coordinateList = JSON.parseArray(points, CGoogleRouter.SimpleCoordinate.class);
        final List<CtripMapLatLng> latLngList = new ArrayList<>();
        if (coordinateList != null && coordinateList.size() > 0) {
            for (CGoogleRouter.SimpleCoordinate simpleCoordinate : coordinateList) {
                latLngList.add(new CtripMapLatLng(GeoType.WGS84, simpleCoordinate.lat, simpleCoordinate.lng));
            }
            if (mPointsConvertedToCoordinatesListener != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("50823d8c9f1a1a599bf819c9c72b22b4", 1) != null) {
                            ASMUtils.getInterface("50823d8c9f1a1a599bf819c9c72b22b4", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        mPointsConvertedToCoordinatesListener.onResult(latLngList);
                    }
                });

            }
        }
        LogUtil.e(TAG, "onScreenPointsConvertedToCoordinates:" + points);
    }

    public void convertPointsToLatLngs(List<Point> pointList,
                                       OnMapPointsConvertedToCoordinatesListener listener) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 70) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 70).accessFunc(70, new Object[]{pointList, listener}, this);
            return;
        }
        // The points are serialized by fastjson, e.g. [{"x":10,"y":20}]; a null or empty list
        // queues nothing.
        if (pointList == null || pointList.size() <= 0)
            return;
        this.mPointsConvertedToCoordinatesListener = listener;
        executeJS("convertPointsToLatLngs(" + JSON.toJSONString(pointList) + ");");
    }

    @JavascriptInterface
    public void onMapProperties(final String properties) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 77) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 77).accessFunc(77, new Object[]{properties}, this);
            return;
        }
        if (!TextUtils.isEmpty(properties))
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("c1e79f74d01893f1ecbcc885e2123311", 1) != null) {
                        ASMUtils.getInterface("c1e79f74d01893f1ecbcc885e2123311", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Every pending property callback receives the same parsed object, and the set
                    // is then cleared. If parsing fails, the callbacks stay pending for the next
                    // reply.
                    try {
                        JSONObject jsonObject = new JSONObject(properties);
                        for (OnGMapAttributesCallback callback : mAttrCallbackSet) {
                            callback.onMapProperties(jsonObject);
                        }
                        mAttrCallbackSet.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    @JavascriptInterface
    public void googleMapIsGoodV2(final String hostType) {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 57) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 57).accessFunc(57, new Object[]{hostType}, this);
            return;
        }
        // The first readiness report stops polling even before a view is chosen; both WebViews
        // must still exist for the choice to go on.
        stopTimer();
        if (mGoogleWebView1 == null || mGoogleWebView2 == null)
            return;
        if (mMapContentView == null)
            return;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1d149bb89abddc219c655dfdb0d559f3", 1) != null) {
                    ASMUtils.getInterface("1d149bb89abddc219c655dfdb0d559f3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Checked under mapLoadedLock, so only the first report sets mGoogleWebView. A
                // later report from the other page returns without changes, and an unknown
                // hostType reports failure instead.
                synchronized (mapLoadedLock) {
                    if (isMapViewSet)
                        return;
                    //哪个页面先可用就显示哪个，隐藏另一个
                    switch (hostType) {
                        case HOST_TYPE_DEFAULT:
                            mGoogleWebView2.setVisibility(INVISIBLE);
                            mGoogleWebView = mGoogleWebView1;
                            break;
                        case HOST_TYPE_BACKUP:
                            mGoogleWebView1.setVisibility(INVISIBLE);
                            mGoogleWebView = mGoogleWebView2;
                            break;
                        default:
                            onMapLoadFailed();
                            return;
                    }
                    // Once this is set, onMapLoadFailed ignores any further failure report.
                    isMapViewSet = true;
                    LogUtil.d(TAG, "googleMapIsGoodV2--");
                }
            }
        });
    }

    /***
     * 谷歌地图加载失败，回调通知外部
     */
    @JavascriptInterface
    public void onMapLoadFailed() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 58) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 58).accessFunc(58, new Object[0], this);
            return;
        }
        //不能走多次
        if (!mMapLoadedFailed && !isMapViewSet) {
            HashMap<String, String> map = new HashMap<>();
            map.put("bizType", getBizType());
            map.put("mapprovider", "GoogleMap");
            map.put("app", AppInfoUtil.isAppTypeIBU ? "trip" : "ctrip");
            UBTLogUtil.logMetric("o_map_noshow", 1, map);
            mMapLoadedFailed = true;

            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("695f00873f5324fcf314dfb5655bd337", 1) != null) {
                        ASMUtils.getInterface("695f00873f5324fcf314dfb5655bd337", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    LogUtil.d(TAG, "onMapLoadFailed--0");
                    if (mGMapLoadCallback != null) {
                        LogUtil.d(TAG, "onMapLoadFailed--1");
                        mGMapLoadCallback.onMapLoadFailed();
                    }
                }
            });
        }
    }


    public static String getBizType() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 6) != null) {
            return (String)ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 6).accessFunc(6, new Object[0], null);
        }
        return mBizType;
    }

    /**
     * 显示导航按钮
     */
    public void showNavigationBar() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 143) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 143).accessFunc(143, new Object[0], this);
            return;
        }
        navigationBar.setVisibility(VISIBLE);
    }


    /**
     * 显示关闭地图按钮
     */
    public void showCloseMap() {
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 144) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 144).accessFunc(144, new Object[0], this);
            return;
        }
        closeMapIv.setVisibility(VISIBLE);
    }

    /**
     * Google map Start time
     */
    private long mStartTime;

    public void setOnNavigationListener(CMapView.OnNavigationClickListener listener){
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 142) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 142).accessFunc(142, new Object[]{listener}, this);
            return;
        }
        // Read at click time by the navigation button handler that initViews installs, so it can
        // be set or replaced at any point; the close-map listener below works the same way.
        mNavigationClickListener = listener;
    }

    public void setCloseMapClickListener(CMapView.OnCloseMapClickListener listener){
        if (ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 145) != null) {
            ASMUtils.getInterface("73cb17bbac027eacbe9c3de86830d0c6", 145).accessFunc(145, new Object[]{listener}, this);
            return;
        }
        mCloseMapClickListener = listener;
    }
}
