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
package ctrip.android.map.baidu;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMapPointConvertedToCoordinateListener;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CBaiduMapView extends FrameLayout implements IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>, BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, OnClusterMarkerAddedListener<TripClusterItem> {
    /**
     * Markers the view tracks. clearMarker takes non-persisted ones off the map and then empties
     * the whole set, and clearRouter destroys those flagged clearWithLine.
     */
    public Set<CBaiduMarker> mMapMarkerSet;
    private BaiduMap mBaiduMap;
    /**
     * clearMarker resets this to null at the same time as it empties mMapMarkerSet.
     */
    private CBaiduMarker mCurSelectedIconMarker;

    /**
     * The three add methods call setFirstAddMarker(false) after every batch that passes their
     * guards, so the show metric can only be sent for a batch handled while this is still set.
     */
    private boolean isFirstAddMarker;
    /**
     * Routers keyed by id. clearRouter calls destory on each one and then empties the map.
     */
    private ConcurrentHashMap<String, CBaiduRouter> mRouterMap;

    private IToolbarBtnController mToolbarBtnController;

    /**
     * clearLines removes each of these overlays from the map and then empties both this list and
     * lineMap, so the two are reset together.
     */
    private List<Overlay> lineOverlays;
    private Map<String, Overlay> lineMap;
    /**
     * Polygon overlays keyed by polygon id, read and changed by clearPolygonById and
     * clearPolygons.
     */
    private ConcurrentHashMap<String, Overlay> polygonsMap;
    /**
     * Circle overlays keyed by id. clearCircle matches keys ignoring case.
     */
    private ConcurrentHashMap<String, Overlay> circleOver;

    /**
     * Returns without calling the listener when the list is null or empty, the map is missing or
     * the listener is null. Marker options are built and added inside one background task, and
     * only the listener callbacks are posted.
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
                    }
                    InfoWindow infoWindow = bubbleMarker.createInfoWindow();
                    if (infoWindow != null) {
                        tempInfoList.add(infoWindow);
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

}
