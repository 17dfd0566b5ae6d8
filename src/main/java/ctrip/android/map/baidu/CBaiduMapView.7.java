/*
 * Wraps a Baidu map and a sliding-up card panel in one frame layout, and offers marker, route,
 * camera, panel-size and listener operations through the IMapView interfaces. Every method first
 * checks ASMUtils for a replacement and returns early if one is present. Markers are tracked in
 * mMapMarkerSet and routes in mRouterMap, keyed by identify string. Animated batch removal depends
 * on the static animationFinishCount: each marker's disappear animation adds one, and a
 * main-looper RemoveMarkersHandler checks every 100 ms until the count matches the batch size,
 * then removes the markers. Anchored and expanded panel heights limit each other, and zero means
 * not yet set.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.OnMapActionListener;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One object is both the caller-facing map view and the receiver of Baidu map, marker, panel-slide
 * and cluster-marker callbacks. The listener fields below hold the caller's own listeners, which
 * are given through the setters.
 */
public class CBaiduMapView extends FrameLayout implements IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>,
        BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMarkerDragListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLongClickListener, OnClusterMarkerAddedListener<TripClusterItem> {

    /**
     * Converted from 248 dp to pixels once, when the class loads. setExpandedHeight adds it on top
     * of the expanded content height to size mPanelContainer.
     */
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils.getPixelFromDip(248);
    /**
     * Static, so every instance and every removal batch shares this one counter. removeMarkers
     * resets it to 0 when a batch starts, and each finished disappear animation increments it.
     */
    private static AtomicInteger animationFinishCount = new AtomicInteger(0);
    private FrameLayout mMapCardContentView;
    private RelativeLayout mPanelContainer;
    private TextView mMapCardHeadText;
    private SlidingUpPanelLayout mSlidingPanelView;
    private CtripMapNavBarView mMapNavBarView;

    /**
     * Panel heights. For mAnchoredHeight and mExpandedHeight, 0 means not set yet. While the other
     * value is still 0, no bound check is made against it.
     */
    private float mCollapsedHeight;
    private float mAnchorPoint;
    private float mAnchoredHeight;
    private float mExpandedHeight;
    /**
     * Only recorded by setMapTouchable here.
     */
    private boolean mMapTouchable; //地图触摸状态设置

    /**
     * May be null. The map-facing setters below check it and do nothing when it is missing.
     */
    private BaiduMap mBaiduMap;
    // OnMapClickListener
    private BaiduMap.OnMapClickListener mMapClickListener;
    //地图状态变化回调
    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener;

    //addAnnotations,removeAnnotations
    public Set<CBaiduMarker> mMapMarkerSet;

    //Marker map callback
    private CMapMarkerCallback mapMarkerCallback;
    //mapView loaded call back
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    //map long click listener
    private BaiduMap.OnMapLongClickListener mMapLongClickListener;

    /**
     * Routes by identify string. removeRouterByIdentify destroys an entry before dropping it.
     */
    private ConcurrentHashMap<String, CBaiduRouter> mRouterMap;

    private boolean isFirstAddMarker;
    //wether should add with animatin as default
    private boolean addAnnotationWithAnimation;

    /**
     * Lets setMapLoadedCallbackListener call a callback at once when it is registered after the
     * map has already loaded.
     */
    private boolean mMapLoaded;

    private OnMapActionListener onMapActionListener;

    //marker移除类，把操作放到handle中，等到动画都执行完毕了，即调用移除方法，移除marker。
    public static class RemoveMarkersHandler extends Handler {
        /**
         * Number of finished animations to wait for. It is compared for exact equality with the
         * shared counter.
         */
        private int markersCount;
        /**
         * Run on the handler's looper once the count matches.
         */
        private Runnable task;

        public RemoveMarkersHandler(@NonNull Looper looper, int markersCount, Runnable task) {
            super(looper);
            this.markersCount = markersCount;
            this.task = task;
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
                if (getAnimationFinishCount().get() == markersCount)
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
        // Reset before any animation starts. Without it, ends left over from an earlier batch
        // would count toward this batch.
        animationFinishCount.set(0);
        // With animation on, removal waits for every disappear animation. Otherwise
        // removeMarkersInner runs at once.
        if (isAddAnnotationWithAnimation()) {
            for (CMapMarker marker : markers) {
                // Each marker fades out on its own, and its end callback adds one to the shared
                // counter.
                MapUtil.disappearWithAnimation(marker.getMapMarker(), new MapUtil.SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (ASMUtils.getInterface("be71af18d4eaec1efda5017dbcffdbc7", 1) != null) {
                            ASMUtils.getInterface("be71af18d4eaec1efda5017dbcffdbc7", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        getAnimationFinishCount().incrementAndGet();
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
            }).sendEmptyMessageDelayed(1, 100);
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
        // The switch goes through the map's zoom-gesture setting. It does nothing while the map or
        // its UI settings are missing.
        if (mBaiduMap != null && mBaiduMap.getUiSettings() != null) {
            mBaiduMap.getUiSettings().setZoomGesturesEnabled(enable);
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

}
