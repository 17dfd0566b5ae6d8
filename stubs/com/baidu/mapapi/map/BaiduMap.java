/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map model behind a MapView: the overlays added, the camera, the info windows shown, the
 * my-location data and the listeners. Camera changes apply at once and are reported to the
 * status listener (start, change, finish), as the SDK does after an animation.
 */
public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }

    private final MapViewHost host;
    final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final List<InfoWindow> infoWindows = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12;
    private float rotate;
    private float overlook;
    private float maxZoom = 21;
    private float minZoom = 4;
    private int[] viewPadding = {0, 0, 0, 0};
    private boolean compassEnabled = true;
    private boolean indoorEnabled;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean loaded;

    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnBaseIndoorMapListener baseIndoorMapListener;

    BaiduMap(MapViewHost host) {
        this.host = host;
    }

    int viewWidth() {
        int w = host.hostWidth() - viewPadding[0] - viewPadding[2];
        return w > 0 ? w : 1080;
    }

    int viewHeight() {
        int h = host.hostHeight() - viewPadding[1] - viewPadding[3];
        return h > 0 ? h : 1920;
    }

    LatLng center() {
        return target;
    }

    int topZIndex() {
        int top = 0;
        for (Overlay o : overlays) {
            top = Math.max(top, o.zIndex);
        }
        return top;
    }

    void notifyLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }

    // ---- overlays ----

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> result = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                result.add(addOverlay(o));
            }
        }
        return result;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Every overlay still on the map (markers, lines, shapes), in the order added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }


    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        infoWindows.clear();
    }

    // ---- info windows ----

    public void showInfoWindow(InfoWindow window) {
        showInfoWindow(window, true);
    }

    public void showInfoWindow(InfoWindow window, boolean hideOthers) {
        if (hideOthers) {
            infoWindows.clear();
        }
        if (window != null) {
            infoWindows.add(window);
        }
    }

    public void showInfoWindows(List<InfoWindow> windows) {
        if (windows != null) {
            infoWindows.addAll(windows);
        }
    }

    public void hideInfoWindow() {
        infoWindows.clear();
    }

    public void hideInfoWindow(InfoWindow window) {
        infoWindows.remove(window);
    }


    // ---- camera ----

    public MapStatus getMapStatus() {
        Point sw = new Point(0, viewHeight());
        Point ne = new Point(viewWidth(), 0);
        LatLngBounds bound = new LatLngBounds(projection.fromScreenLocation(ne), projection.fromScreenLocation(sw));
        return new MapStatus(target, zoom, rotate, overlook, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * The duration is ignored, where the Baidu SDK animates the camera over that many
     * milliseconds.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (statusChangeListener != null) {
            MapStatus before = getMapStatus();
            statusChangeListener.onMapStatusChangeStart(before);
            statusChangeListener.onMapStatusChangeStart(before, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        }
        if (update.status != null) {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (update.padding == null) {
                zoom = clampZoom(update.status.zoom);
                rotate = update.status.rotate;
                overlook = update.status.overlook;
            }
        }
        if (update.zoom != null) {
            zoom = clampZoom(update.zoom);
        }
        if (update.bounds != null) {
            fit(update.bounds, update.padding);
        }
        if (statusChangeListener != null) {
            MapStatus after = getMapStatus();
            statusChangeListener.onMapStatusChange(after);
            statusChangeListener.onMapStatusChangeFinish(after);
        }
    }

    private void fit(LatLngBounds bounds, int[] padding) {
        target = bounds.getCenter();
        int w = Math.max(viewWidth() - padding[0] - padding[2], 1);
        int h = Math.max(viewHeight() - padding[1] - padding[3], 1);
        double dx = Math.abs(Projection.worldX(bounds.northeast.longitude, 256) - Projection.worldX(bounds.southwest.longitude, 256));
        double dy = Math.abs(Projection.worldY(bounds.northeast.latitude, 256) - Projection.worldY(bounds.southwest.latitude, 256));
        double zx = dx <= 0 ? maxZoom : Math.log(w / dx) / Math.log(2);
        double zy = dy <= 0 ? maxZoom : Math.log(h / dy) / Math.log(2);
        zoom = clampZoom((float) Math.min(zx, zy));
    }

    private float clampZoom(float z) {
        return Math.max(minZoom, Math.min(maxZoom, z));
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        if (max >= min) {
            maxZoom = max;
            minZoom = min;
            zoom = clampZoom(zoom);
        }
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        viewPadding = new int[]{left, top, right, bottom};
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- layers and widgets ----

    public void setCompassEnable(boolean enable) {
        compassEnabled = enable;
    }

    /**
     * The compass icon here and its position below are ignored, so the compass never changes look
     * or place, unlike the Baidu SDK.
     */
    public void setCompassIcon(Bitmap icon) {
    }

    public void setCompassPosition(Point point) {
    }

    public void setIndoorEnable(boolean enable) {
        indoorEnabled = enable;
    }


    /** No indoor data exists here, so no floor can be switched. */
    public MapBaseIndoorMapInfo.SwitchFloorError switchBaseIndoorMapFloor(String floor, String buildingId) {
        return MapBaseIndoorMapInfo.SwitchFloorError.FOCUSED_ID_ERROR;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }


    /**
     * The data is only stored and no location marker is drawn, whereas the Baidu SDK draws it
     * while the my-location layer is enabled.
     */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }


    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }


    // ---- listeners ----

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /**
     * The drag, long-click, polyline-click and indoor listeners are only stored and never called
     * here, whereas the Baidu SDK calls them on drags, long presses, line taps and indoor map
     * changes.
     */
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
        baseIndoorMapListener = listener;
    }

    /** A tap at a screen point: the topmost marker whose icon covers it gets the click, else the map. */
    boolean dispatchTap(int x, int y) {
        Marker hit = null;
        for (Overlay o : overlays) {
            if (o instanceof Marker && o.visible) {
                Marker m = (Marker) o;
                Point p = projection.toScreenLocation(m.position);
                Bitmap b = m.icon == null ? null : m.icon.getBitmap();
                if (p == null || b == null) {
                    continue;
                }
                int left = (int) (p.x - b.getWidth() * m.anchorX);
                int top = (int) (p.y - b.getHeight() * m.anchorY) - m.yOffset;
                if (x >= left && x <= left + b.getWidth() && y >= top && y <= top + b.getHeight()
                        && (hit == null || m.zIndex >= hit.zIndex)) {
                    hit = m;
                }
            }
        }
        if (hit != null && markerClickListener != null) {
            return markerClickListener.onMarkerClick(hit);
        }
        // onMapPoiClick is never called here: every tap off a marker goes to onMapClick, unlike
        // the Baidu SDK, which reports taps on map POIs through onMapPoiClick.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
            return true;
        }
        return false;
    }

    /** What a MapView gives its BaiduMap: its size. */
    interface MapViewHost {
        int hostWidth();

        int hostHeight();
    }
}
