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
package ctrip.android.map.baidu;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.foundation.util.StringUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 百度地图View
 */
public class CBaiduMapView extends FrameLayout implements IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>,
        BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMarkerDragListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener,
        OnClusterMarkerAddedListener<TripClusterItem> {

    /**
     * Fixed pixel height added for the card head view, but only while that view is VISIBLE.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT = ResoucesUtils.getPixelFromDip(44);
    /**
     * Fixed pixel height always reserved for the toolbar in the total panel height.
     */
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils.getPixelFromDip(248);

    private BaiduMap mBaiduMap;
    private IToolbarBtnController mToolbarBtnController;
    private SlidingUpPanelLayout mSlidingPanelView;
    private CtripMapToolBarView mMapToolBarView;
    private View mMapCardHeadView;
    /**
     * Last positive content height passed to setPanelHeight; visibility toggles reuse it to
     * recompute the total.
     */
    private int mLastPanelHeight;
    /**
     * The one icon marker that is currently selected, or null; updateSelectedIconMarker keeps at
     * most one selected at a time.
     */
    private CBaiduMarker mCurSelectedIconMarker;
    public Set<CBaiduMarker> mMapMarkerSet;
    /**
     * Each array is one segment: index 0 and index 1 are its two ends, and the animation moves
     * from one to the other.
     */
    private List<CtripMapLatLng[]> animationPolylinePoints;
    /**
     * Arrow overlays added by startPolylineAnimation, each mapped to its move animation;
     * stopPolylineAnimation removes them from the map and empties this.
     */
    private Map<Marker, Transformation> polylineAnimationMarkerMap;
    /**
     * Records that indoor mode was already turned on, so targetToIndoorMapRegion enables it only
     * once.
     */
    private boolean isIndoorMapEnable;
    /**
     * Building reported by the indoor callback; switchIndoorMapFloor needs its ID and does nothing
     * while it is null.
     */
    private MapBaseIndoorMapInfo currentMapBaseIndoorMapInfo;
    /**
     * True from the moment a new target is set until the indoor callback accepts a building; it
     * decides whether a different building ID replaces the stored one.
     */
    private volatile boolean isIndoorMapTargetChanging;
    private CtripMapLatLng currentTarget;
    private OnIndoorMapInfoObtainedListener mIndoorMapInfoObtainedListener;
    /**
     * When true, the indoor callback keeps re-centering on currentTarget if the map leaves the
     * expected building or leaves indoor mode.
     */
    private boolean mNeedTargetIndoorMapRegion;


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
}
