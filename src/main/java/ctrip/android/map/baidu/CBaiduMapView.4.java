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
package ctrip.android.map.baidu;

import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.OnMapActionListener;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.model.Line;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CBaiduMapView extends FrameLayout implements IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>, BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, OnClusterMarkerAddedListener<TripClusterItem> {
    /**
     * Null-checked before use by most methods below, since the drawing and gesture calls can
     * arrive before a map is attached.
     */
    private BaiduMap mBaiduMap;
    private MapView mBaiduMapView;
    private IToolbarBtnController mToolbarBtnController;
    /**
     * Circle overlays keyed by the caller's identifier; created lazily on the first drawCircle
     * call.
     */
    private ConcurrentHashMap<String, Overlay> circleOver;
    private boolean mMapLoaded;
    /**
     * Static, so one choice between mTextureMapView and mBaiduMapView holds for every instance;
     * enableMapScaleControl reads it to pick which view to talk to.
     */
    private static boolean useTextureMapView = false;
    private TextureMapView mTextureMapView;
    /**
     * Public and scanned linearly by both find methods, which call size() on it and so expect it
     * to be non-null.
     */
    public Set<CBaiduMarker> mMapMarkerSet;
    /**
     * Accumulates every overlay added by the batch polyline method; nothing in that method removes
     * entries.
     */
    private List<Overlay> lineOverlays;
    /**
     * Polygon overlays keyed by the given id, or by a random UUID when none is given; created
     * lazily.
     */
    private ConcurrentHashMap<String, Overlay> polygonsMap;
    /**
     * Combined with the superclass result in dispatchTouchEvent to decide whether a touch counts
     * as handled.
     */
    private boolean mMapTouchable;
    private OnMapActionListener onMapActionListener;
    private boolean isCustomMapEnable;
    private boolean enableScaleControl;
    /**
     * The three custom-style fields are static and shared by all map views;
     * enableMapCustomStyleForCRN(false) clears all of them at once.
     */
    private static String customStyleId;
    private static String customStyleFileName;
    private static String customStyleChannelName;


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
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.showScaleControl(enable);
                enableScaleControl = enable;
            }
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


}
