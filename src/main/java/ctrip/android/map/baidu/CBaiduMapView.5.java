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
package ctrip.android.map.baidu;

import android.graphics.Point;
import android.os.Build;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnPolygonContainsPointResult;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.geo.convert.GeoType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers for Baidu map, marker, drag, status-change, click, panel-slide and cluster events, and
 * serves callers through IMapView and IMapViewV2; mBaiduMap and mBaiduMapView are the Baidu
 * objects that every query below reads.
 */
public class CBaiduMapView extends FrameLayout implements
        IMapView<CBaiduRouter>,IMapViewV2<CBaiduRouter>, BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, OnClusterMarkerAddedListener<TripClusterItem> {
    /**
     * Has an effect only on API 26 (O) and later, because isAddAnnotationWithAnimation also checks
     * the SDK level.
     */
    private boolean addAnnotationWithAnimation;
    private boolean isCustomMapEnable;
    private MapView mBaiduMapView;
    private BaiduMap mBaiduMap;
    /**
     * The one icon marker that is currently selected; addMarker2 clears the old one's selected
     * status before it replaces it.
     */
    private CBaiduMarker mCurSelectedIconMarker;
    private boolean mMapLoaded;
    private CtripMapNavBarView mMapNavBarView;
    private CtripMapToolBarView mMapToolBarView;

    private SlidingUpPanelLayout mSlidingPanelView;
    private boolean isFirstAddMarker;
    /**
     * Public and read by getAllAnnotations and hideAllBubbles; addMarker2 tells duplicates apart
     * with contains, so membership follows the CBaiduMarker equality rules.
     */
    public Set<CBaiduMarker> mMapMarkerSet;
    /**
     * Concurrent map from router id to router, filled by putRouter; a repeated id replaces the
     * earlier router.
     */
    private ConcurrentHashMap<String, CBaiduRouter> mRouterMap;
    /**
     * Static, so every instance shares it; it is copied onto each stored router and into the
     * metric tags in initBaiduMapView.
     */
    public static String mBizType;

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
}
