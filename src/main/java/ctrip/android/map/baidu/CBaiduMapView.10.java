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
package ctrip.android.map.baidu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.R;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.baidu.clusterutil.clustering.ClusterManager;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CBaiduMapView extends FrameLayout implements IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>, 
        BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMarkerDragListener, BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, OnClusterMarkerAddedListener<TripClusterItem> {

    /**
     * Concurrent maps here and below allow entries to be read and written from threads other than
     * the UI thread without extra locking.
     */
    private Map<String, TripClusterItem> clusterItemMap = new ConcurrentHashMap<>();
    /**
     * Bound to the main Looper, so handleMessage always runs on the UI thread whichever thread
     * posts to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ASMUtils.getInterface("95c118eb23c2d12cb09cfa031176624d", 1) != null) {
                ASMUtils.getInterface("95c118eb23c2d12cb09cfa031176624d", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // Only message code 1 is handled; it reports one "o_map_noshow" metric tagged with the
            // business type, this provider's MAP_TYPE and whether the app is the Trip or the Ctrip
            // build.
            if (msg.what == 1) {
                Map map = new HashMap<>();
                map.put("bizType", CGoogleMapView.getBizType());
                map.put("mapprovider", MAP_TYPE);
                map.put("app", AppInfoUtil.isAppTypeIBU ? "trip" : "ctrip");
                UBTLogUtil.logMetric("o_map_noshow", 1, map);
            }
        }
    };
    private ConcurrentHashMap<String, CBaiduRouter> mRouterMap = new ConcurrentHashMap<>();
    private Map<String, Overlay> lineMap = new ConcurrentHashMap<>();

    private Context mContext;
    private final String MAP_TYPE = "BaiduMap";
    /**
     * volatile, so a write on one thread is seen by reads on any other thread without locking.
     */
    private volatile boolean isArrowDown = false;
    private boolean isFirstAddMarker = true;
    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while the list is being iterated,
     * because each change copies the array.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private MapView mBaiduMapView; // 这里声明了百度原生的MapView，请大家注意
    private TextureMapView mTextureMapView;// 这里声明了百度原生的TextureMapView，请大家注意
    private boolean enableScaleControl = false;
    private boolean mMapTouchable = true;
    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener;
    /**
     * Static, so the value last written by any instance, from initBaiduMapView or from the bizType
     * layout attribute, is the one every instance sees.
     */
    public static String mBizType;
    /**
     * Static and false here; it decides whether setupScaleControl applies the position to
     * mTextureMapView or to mBaiduMapView.
     */
    private static boolean useTextureMapView = false;
    private BaiduMap mBaiduMap;
    public Set<CBaiduMarker> mMapMarkerSet = new HashSet<>();
    /**
     * Scale-control position waiting for the map to load; setupScaleControl clears it once the
     * position has been applied.
     */
    private Point scaleConfigPoint;
    private List<Overlay> lineOverlays = new ArrayList<>();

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
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 98) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 98).accessFunc(98, new Object[]{mapStatus, new Integer(i)}, this);
            return;
        }
        // The event is forwarded to the outside listener only when both the listener and the
        // status are present; otherwise it is dropped.
        if (mMapStatusChangeListener != null && mapStatus != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(mapStatus, i);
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
                if (useTextureMapView) {
                    if (mTextureMapView != null && position != null) {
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
     * Runs a task on its Looper once a shared animation-finish count reaches markersCount. Message
     * code 1 starts the polling.
     */
    public static class RemoveMarkersHandler extends Handler {
        private int markersCount;
        private Runnable task;

        public RemoveMarkersHandler(@NonNull Looper looper, int markersCount, Runnable task) {
            super(looper);
            this.markersCount = markersCount;
            this.task = task;
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ASMUtils.getInterface("098ae2f4db996296f40e5455e1dbb222", 1) != null) {
                ASMUtils.getInterface("098ae2f4db996296f40e5455e1dbb222", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // With markersCount 5 and a finish count of 3, the message is posted again after 100
            // ms, and this repeats until the count is exactly 5; the task then runs once and
            // polling stops.
            if (msg.what == 1) {
                // Run the task once all markers have finished, otherwise poll again
                if (CBaiduMapView.getAnimationFinishCount().get() == markersCount) {
                    task.run();
                } else {
                    sendEmptyMessageDelayed(1, 100);
                }
            }
        }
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


}
