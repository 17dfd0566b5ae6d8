/*
 * Hosts a Baidu map inside a FrameLayout and adapts its SDK callbacks to the app's map interfaces.
 * A static flag chooses whether lifecycle calls reach a MapView or a TextureMapView. The SDK calls
 * back into this object for map load, clicks, camera changes, marker clicks and drags, and
 * sliding-panel movement. Each handler does its own local work, such as re-clustering on a zoom
 * change, zooming into a tapped cluster or highlighting the selected marker, and then forwards the
 * event to the listener the caller registered. Static style and texture settings are shared by
 * every instance and are cleared in onDestroy, so the host must forward onResume, onPause and
 * onDestroy for the underlying SDK view to follow the screen lifecycle.
 */
package ctrip.android.map.baidu;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.HotelSmallIconMarkerHolder;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.baidu.clusterutil.clustering.Cluster;
import ctrip.android.map.baidu.clusterutil.clustering.ClusterManager;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Marker click and drag listeners are not attached at construction time; onMapLoaded registers
 * them, so marker events only arrive here after the map has loaded.
 */
public class CBaiduMapView extends FrameLayout implements IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>, BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, OnClusterMarkerAddedListener<TripClusterItem> {
    /**
     * Static and shared by every instance; it is attached as "biztype" to the trace logged on each
     * marker click.
     */
    public static String mBizType;
    /**
     * Selects which of the two SDK views receives onResume, onPause and onDestroy; onDestroy
     * resets it to false, so the choice does not carry over to the next map view.
     */
    private static boolean useTextureMapView;
    private static String customStyleFileName;
    private static String customStyleChannelName;
    private static String customStyleId;
    /**
     * Message 1 on this handler is cancelled as soon as the map reports it has loaded.
     */
    private Handler mHandler;
    /**
     * When set before the map loads, the scale control is placed at this point instead of the
     * default position.
     */
    private Point scaleConfigPoint;
    private boolean isCustomMapEnable;
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    private CtripMapLatLng currentTarget;
    private MapView mBaiduMapView;
    private TextureMapView mTextureMapView;
    private BaiduMap mBaiduMap;
    private CtripMapToolBarView mMapToolBarView;
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners;
    private BaiduMap.OnMapClickListener mMapClickListener;
    private BaiduMap.OnMapLongClickListener mMapLongClickListener;
    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener;
    /**
     * Markers removed through removeMarker are also dropped from this set.
     */
    public Set<CBaiduMarker> mMapMarkerSet;
    /**
     * A clicked marker that is the same object as this one is not switched to its selected look
     * again.
     */
    private CBaiduMarker mCurSelectedIconMarker;
    private ClusterManagerWrapper mClusterManagerWrapper;
    /**
     * Maps a caller-chosen identifier to the overlay drawn for that line, so the line can later be
     * removed by that identifier.
     */
    private Map<String, Overlay> lineMap;
    private boolean isIndoorMapEnable;
    /**
     * Together with isIndoorMapEnable, makes onMapStatusChange pull the camera back to
     * currentTarget whenever the zoom drops to 19 or below.
     */
    private boolean mNeedTargetIndoorMapRegion;
    private boolean mMapLoaded;
    /**
     * Last camera state at which clustering ran; only its zoom is compared, to tell a pure pan
     * from a zoom.
     */
    private MapStatus mPreviousCameraPosition;

    /**
     * Each entry holds just the first two points of a registered polyline.
     */
    private List<CtripMapLatLng[]> animationPolylinePoints;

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
        // Only the SDK view selected by useTextureMapView is destroyed.
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.onDestroy();
            }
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
        // Only the SDK view selected by useTextureMapView is paused.
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.onPause();
            }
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
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                // The view is made visible before it is resumed.
                mTextureMapView.setVisibility(VISIBLE);
                mTextureMapView.onResume();
            }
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

}
