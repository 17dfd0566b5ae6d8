/*
 * Wraps a Baidu or Google IMapView in a FrameLayout for React Native. Map calls are forwarded to
 * mMapView, and markers are built with the builder that matches the backend's concrete type.
 * Per-view records keyed by tag (annotation JSON, marker models, markers, bubble models and
 * extensions) feed makeMarkerEvent, whose payloads go out through pushEvent and mPushEventTrigger.
 * Every method first asks ASMUtils.getInterface for a handler under its own index; when one
 * exists, the call goes there and the body is skipped. doDestroy pauses if needed, destroys, and
 * then empties the records.
 */
package ctrip.business.crn.newmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * ReactNative 地图组件，对{@link ctrip.android.map.IMapView}二次包装，支持百度地图和谷歌地图.
 */
public class CRNMapView extends FrameLayout implements IMapView<BaseRouter>,
        OnGMapLoadedCallback, BaiduMap.OnMapLoadedCallback,
        CMapMarkerCallback, CMapMarkerUnSelectedCallback, OnGMapZoomChangeListener, OnGMapCenterChangeListener,
        CGoogleMapView.OnRouteLineCallback, CRNMapModule.IAnnotationsHandler {

    /** 是否暂停状态 */
    private boolean isPaused = false;
    /** 是否销毁 */
    private boolean isDestroyed = false;
    /** 地图是否加载完毕 */
    private boolean hasMapLoaded;
    /**
     * Static, so every instance shares it; it starts as BAIDU and nothing here changes it, yet
     * registerBizType, registerKey and calculatePathInfo all branch on it rather than on this
     * view's mMapView.
     */
    private static MapType mMapType = MapType.BAIDU;
    /** 地图 view */
    private IMapView mMapView;
    /** 气泡 maker Map的key */
    private String markShowedBubbleKey = "";
    /** 当前选中的Makder的key */
    private String mCurrentSelectedMakerKey = null;
    /**
     * Created lazily by registerExecutor and emptied by doDestroy; unlike the marker maps this is
     * a plain ArrayList, so it is not meant for concurrent mutation.
     */
    private List<OnMapLoadedExecutor> mExecutors;
    /**
     * While this is null, pushEvent silently drops every event.
     */
    private PushEventTrigger mPushEventTrigger;
    /** 地图上annotation 映射，tag 是 key， 值是annotation*/
    private Map<String, JSONObject> annotations = new HashMap<>();
    /** 地图 marker model 映射，tag 是 key */
    private Map<String, CtripMapMarkerModel> markers = new ConcurrentHashMap<>();
    /** 地图 marker 映射，tag 是 key */
    private Map<String, CMapMarker> mapMarkers = new ConcurrentHashMap<>();
    /** 气泡 marker model 映射，tag 是 key */
    private Map<String, CtripMapMarkerModel> markerBubbles = new ConcurrentHashMap<>();
    /**
     * Keyed by the same tag as annotations; makeMarkerEvent copies the entry into the event under
     * "extensions".
     */
    private Map<String, ReadableMap> extensions = new ConcurrentHashMap<>();
    /** 存 marker model */
    private List<CtripMapMarkerModel> markerModels = new CopyOnWriteArrayList<>();

    /**
     * Receiver for events leaving the view; pushEvent hands it the source view, event name and
     * payload unchanged.
     */
    public interface PushEventTrigger {
        public void onTrigger(View view, String eventName, WritableMap event);
    }

    /**
     * Returns the view's own CopyOnWriteArrayList, not a copy, so callers see and can change the
     * live list.
     */
    public static List getMarkerModels(CRNMapView view){
        return view.markerModels;
    }

    /**
     * Raw List: every element must be a CtripMapMarkerModel, or the loop in zoomSpanMarkers throws
     * ClassCastException.
     */
    public static void invokeZoomSpanMarkers(CRNMapView view, List list){
        view.zoomSpanMarkers(list);
    }

    /**
     * Static entry to the instance lookup findMarkerByCoordinate, exposing it to code outside this
     * class.
     */
    public static CMapMarker findMarkerForModel(CRNMapView view, CtripMapMarkerModel model){
        return view.findMarkerByCoordinate(model);
    }

    /**
     * Builds the event payload from the annotation record for key, not from the marker; the marker
     * only decides null versus non-null. Example: key "h1" with a stored annotation and an
     * extension yields the annotation's fields plus an "extensions" sub-map; with no record the
     * result is null.
     */
    private WritableMap makeMarkerEvent(String key, CMapMarker marker) {
        // The same guard opens every method below with a different index; when a handler is
        // returned, its result replaces the whole body.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 97) != null) {
            return (WritableMap) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 97).accessFunc(97, new Object[]{key, marker}, this);
        }
        if (marker == null) {
            return null;
        }
        final JSONObject annotationRecord = getAnnotationRecord(key);
        if (annotationRecord != null) {
            final WritableNativeMap writableNativeMap = ReactNativeJson.convertJsonToMap(annotationRecord);
            // Null or empty keys skip the extension lookup, which also keeps a null key away from
            // ConcurrentHashMap.get, since that throws on null.
            if (!TextUtils.isEmpty(key)) {
                ReadableMap extension = extensions.get(key);
                if (extension != null) {
                    //extension 转为 json 处理下
                    final JSONObject jsonObject = ReactNativeJson.convertMapToJson(extension);
                    // The event gets a fresh native map built through JSON, so it never carries
                    // the stored ReadableMap instance itself.
                    final WritableNativeMap extensionMap = ReactNativeJson.convertJsonToMap(jsonObject);
                    writableNativeMap.putMap("extensions", extensionMap);
                }
            }
            return writableNativeMap;
        }
        return null;
    }

    private void postMeasureAndLayout() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 124) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 124).accessFunc(124, new Object[0], this);
            return;
        }
        // View.post queues measureAndLayout on the view's message queue, so it runs after the
        // current call returns instead of inside it.
        post(measureAndLayout);
    }

    /**
     * push 出 react event
     * @param view 目标 view
     * @param eventName event 名字
     * @param event 携带消息
     */
    private void pushEvent(View view, String eventName, WritableMap event) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 122) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 122).accessFunc(122, new Object[]{view, eventName, event}, this);
            return;
        }
        if (mPushEventTrigger != null) {
            mPushEventTrigger.onTrigger(view, eventName, event);
        }
    }

    /**
     * 注册 mapView 业务类型
     * @param bizType 类型
     */
    public static void registerBizType(String bizType) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 5) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 5).accessFunc(5, new Object[]{bizType}, null);
            return;
        }
        // Any MapType other than BAIDU or GOOGLE registers nothing.
        if (mMapType == MapType.BAIDU) {
            CBaiduMapView.registerBizType(bizType);
        } else if (mMapType == MapType.GOOGLE) {
            CGoogleMapView.registerBizType(bizType);
        }
    }

    private void registerExecutor(OnMapLoadedExecutor executor) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 118) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 118).accessFunc(118, new Object[]{executor}, this);
            return;
        }
        // The list is created before the null check, so even a call with null leaves mExecutors
        // non-null.
        if (mExecutors == null) {
            mExecutors = new ArrayList<>();
        }
        if (executor == null) {
            return;
        }
        mExecutors.add(executor);
    }

    public static void registerKey(String key) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 6) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 6).accessFunc(6, new Object[]{key}, null);
            return;
        }
        // Only the Google backend takes a key; under BAIDU the key is ignored.
        if (mMapType == MapType.GOOGLE) {
            CGoogleMapView.registerGoogleKey(key);
        }
    }

    private void unRegisterExecutor(OnMapLoadedExecutor executor) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 119) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 119).accessFunc(119, new Object[]{executor}, this);
            return;
        }
        // Removal goes by equals; a null executor or a list never created makes this a no-op.
        if (mExecutors != null && executor != null) {
            mExecutors.remove(executor);
        }
    }

    /**
     * 缩放显示所有的 markers
     * @param models 所有 maker models
     */
    private void zoomSpanMarkers(List<CtripMapMarkerModel> models) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 40) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 40).accessFunc(40, new Object[]{models}, this);
            return;
        }
        // Null or empty input leaves the camera where it is.
        if (models == null || models.size() < 1) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Every coordinate is first converted to a Baidu LatLng, and the builder grows to cover
        // all of them. Example: (31.2, 121.4) and (31.3, 121.5) give southwest (31.2, 121.4) and
        // northeast (31.3, 121.5); a single model gives equal corners.
        for (CtripMapMarkerModel model : models) {
            final LatLng latLng = model.mCoordinate.convertBD02LatLng();
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        // The corners came from BD09-converted values, so they are wrapped back into
        // CtripMapLatLng tagged BD09 and passed to zoomToSpan southwest first.
        CtripMapLatLng latDwon = new CtripMapLatLng();
        final LatLng southwest = bounds.southwest;
        latDwon.setLatLng(southwest.latitude, southwest.longitude);
        latDwon.setCoordinateType(GeoType.BD09);

        CtripMapLatLng latTop = new CtripMapLatLng();
        final LatLng northeast = bounds.northeast;
        latTop.setLatLng(northeast.latitude, northeast.longitude);
        latTop.setCoordinateType(GeoType.BD09);
        zoomToSpan(latDwon, latTop);
    }

    /**
     * 添加 annotation 记录
     * @param nameSpace annotation 的 key
     * @param annotation annotation
     */
    public void addAnnotationRecords(String nameSpace, JSONObject annotation) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 33) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 33).accessFunc(33, new Object[]{nameSpace, annotation}, this);
            return;
        }
        // A null or empty key, or a null annotation, is ignored; reusing a key replaces the
        // earlier record.
        if (!StringUtil.isEmpty(nameSpace) && annotation != null) {
            this.annotations.put(nameSpace, annotation);
        }
    }

    /**
     * 添加 maker
     * @param model maker 模型
     * @return 返回 maker
     */
    @Override
    public CMapMarker addMarker(CtripMapMarkerModel model) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 51) != null) {
            return (CMapMarker) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 51).accessFunc(51, new Object[]{model}, this);
        }
        // Same as addMarkerWithBubble with no bubble.
        return addMarkerWithBubble(model, null);
    }

    /**
     * 添加有气泡的 marker
     * @param model marker
     * @param bubbleModel 气泡
     * @return marker
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel model, CtripMapMarkerModel bubbleModel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 53) != null) {
            return (CMapMarker) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 53).accessFunc(53, new Object[]{model, bubbleModel}, this);
        }
        if (model == null) {
            return null;
        }
        // Converts the model's coordinate in place for the current map view before any other
        // check, so the model stays converted even when null is returned below.
        GeoUtils.convertGeoTypeForModel(mMapView, model);
        if (bubbleModel != null) {
            // The bubble shares the marker's coordinate object, so both are placed at the same
            // point.
            bubbleModel.mCoordinate = model.mCoordinate;
        }
        // Without a map view no marker is made and null is returned.
        if (mMapView == null) {
            return null;
        }
        // Google path: the bubble marker is built and attached with setBubble and flagged isBubble
        // before add() is called on the main marker.
        if (mMapView instanceof CGoogleMapView) {
            CGoogleMarker marker = new CGoogleMarker.MarkerBuilder()
                    .setBindedMapView((CGoogleMapView)mMapView)//该Marker所属地图
                    .setMapMarkerModel(model)
                    .setMarkerCallback(this)
                    .build();
            if (bubbleModel != null) {
                bubbleModel.mCoordinate = model.mCoordinate;
                CMapMarker bubbleMarker = new CGoogleMarker.MarkerBuilder()
                        .setBindedMapView((CGoogleMapView)mMapView)
                        .setMapMarkerModel(bubbleModel)
                        .setMarkerCallback(this)
                        .build();
                marker.setBubble(bubbleMarker);
                bubbleMarker.isBubble = true;
            }
            marker.add();
            return marker;
        } else if (mMapView instanceof CBaiduMapView) {
            CBaiduMapView baiduMapView = (CBaiduMapView) mMapView;
            CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                    .setBindedMapView(baiduMapView)//该Marker所属地图
                    .setMapMarkerModel(model)
                    .setMarkerCallback(this)
                    .setUnSelectedCallback(this)
                    .buildV2();
            if (bubbleModel != null) {
                CMapMarker bubbleMarker = new CBaiduMarker.MarkerBuilder()
                        .setBindedMapView(baiduMapView)
                        .setMapMarkerModel(bubbleModel)
                        .setMarkerCallback(this)
                        .setUnSelectedCallback(this)
                        .buildV2();
                marker.setBubble(bubbleMarker);
                bubbleMarker.isBubble = true;
            }
            marker.add();
            return marker;
        }
        // Any other IMapView type yields no marker.
        return null;
    }

    /**
     * 批量添加 markers
     * @param models markers
     * @param listener 增加之后的回调
     */
    public void addMarkers(List<CtripMapMarkerModel> models, OnMarkersHandleListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 52) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 52).accessFunc(52, new Object[]{models, listener}, this);
            return;
        }
        // Returns without touching the listener when there is nothing to add or no listener, so
        // callers get no onComplete in those cases.
        if (models == null || models.isEmpty() || listener == null) {
            return;
        }
        List<CMapMarker> markers = new ArrayList<>();
        // Google: models are used as given, without the coordinate conversion addMarkerWithBubble
        // does; each marker is added at once and the listener gets one synchronous onComplete with
        // all of them.
        if (mMapView instanceof CGoogleMapView) {
            for (CtripMapMarkerModel model : models) {

                CGoogleMarker marker = new CGoogleMarker.MarkerBuilder()
                        .setBindedMapView((CGoogleMapView)mMapView)//该Marker所属地图
                        .setMapMarkerModel(model)
                        .setMarkerCallback(this)
                        .build();
                marker.add();
                markers.add(marker);
            }
            listener.onComplete(markers);
        } else if (mMapView instanceof CBaiduMapView) {
            // Baidu: markers are only built here; the whole list goes to CBaiduMapView.addMarkers,
            // which reports through the wrapper below. Other backend types never call the
            // listener.
            for (CtripMapMarkerModel model : models) {
                CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                        .setBindedMapView((CBaiduMapView)mMapView)//该Marker所属地图
                        .setMapMarkerModel(model)
                        .setMarkerCallback(this)
                        .setUnSelectedCallback(this)
                        .buildV2();
                markers.add(marker);
            }
            ((CBaiduMapView) mMapView).addMarkers(markers, new OnMarkersHandleListener() {
                // The anonymous listener has its own guard under a separate hash and otherwise
                // forwards the result unchanged to the caller's listener.
                @Override
                public void onComplete(List<CMapMarker> markers) {
                    if (ASMUtils.getInterface("55df46466031d263e72716ba8668c3de", 1) != null) {
                        ASMUtils.getInterface("55df46466031d263e72716ba8668c3de", 1).accessFunc(1, new Object[]{markers}, this);
                        return;
                    }
                    listener.onComplete(markers);
                }

                @Override
                public void onFail(String message) {
                    if (ASMUtils.getInterface("55df46466031d263e72716ba8668c3de", 2) != null) {
                        ASMUtils.getInterface("55df46466031d263e72716ba8668c3de", 2).accessFunc(2, new Object[]{message}, this);
                        return;
                    }
                    listener.onFail(message);
                }
            });
        }
    }

    /**
     * 补间移动到目标区域
     * @param coordinates 区域内坐标
     * @param animate 是否需要动画
     */
    public void animateToRegion(List<CtripMapLatLng> coordinates, boolean animate) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 42) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 42).accessFunc(42, new Object[]{coordinates, new Byte(animate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Null or empty input leaves the map unmoved.
        if (coordinates == null || coordinates.size() == 0) {
            return;
        }
        // Baidu gets bounds built from BD09-converted points and receives 200 when animate is
        // true, otherwise -1.
        if (mMapView instanceof CBaiduMapView) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (CtripMapLatLng coordinate : coordinates) {
                builder.include(coordinate.convertBD02LatLng());
            }
            ((CBaiduMapView) mMapView).animateToRegion(builder.build(), animate ? 200 : -1);
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).animateToRegion(coordinates);
        }
    }

    /**
     * 计算路径线路
     * @param model 路径模型
     * @param callback 计算之后的回调
     */
    @Override
    public void calculatePathInfo(CtripMapRouterModel model, RouterSearchCallback callback) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 47) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 47).accessFunc(47, new Object[]{model, callback}, this);
            return;
        }
        // Conversion follows the static mMapType, not the runtime type of mMapView; mMapView must
        // be non-null here, as in the plain forwarders below, or this throws NullPointerException.
        GeoUtils.convertGeoTypeForRouteModel(model, mMapType);
        mMapView.calculatePathInfo(model, callback);
    }

    @Override
    public void clearAllPolyLineForProxyView() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 59) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 59).accessFunc(59, new Object[0], this);
            return;
        }
        // Forwards unchanged and needs a non-null mMapView.
        mMapView.clearAllPolyLineForProxyView();
    }

    /**
     * 清除 annotation 记录
     */
    public void clearAnnotationRecords() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 35) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 35).accessFunc(35, new Object[0], this);
            return;
        }
        // Only annotation records are cleared; markers, bubbles and extensions stay.
        this.annotations.clear();
    }

    /**
     * 清除地图上某个 circle
     * @param circleId circle 的 id，注意是自定义的 key
     */
    @Override
    public void clearCircle(String circleId) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 63) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 63).accessFunc(63, new Object[]{circleId}, this);
            return;
        }
        // The id is the caller's own key, passed through untouched.
        mMapView.clearCircle(circleId);
    }

    /**
     * 清除所有的 marker
     */
    @Override
    public void clearMarker() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 57) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 57).accessFunc(57, new Object[0], this);
            return;
        }
        // Forwards to the backend and needs a non-null mMapView; this class's own marker maps are
        // not cleared here.
        mMapView.clearMarker();
    }

    /**
     * 地图上删除 id 为 polygonId 的多边形
     * @param polygonId 多边形 id
     */
    public void clearPolygonById(String polygonId) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 85) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 85).accessFunc(85, new Object[]{polygonId}, this);
            return;
        }
        // Polygons exist only on Baidu; on Google this is a no-op.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).clearPolygonById(polygonId);
        }
    }

    /**
     * 地图上清除多边形
     */
    public void clearPolygons() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 84) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 84).accessFunc(84, new Object[0], this);
            return;
        }
        // Baidu only, like clearPolygonById; no-op otherwise.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).clearPolygons();
        }
    }

    /**
     * 清除所有的路线
     */
    @Override
    public void clearRouter() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 58) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 58).accessFunc(58, new Object[0], this);
            return;
        }
        // Forwards to the backend and needs a non-null mMapView.
        mMapView.clearRouter();
    }

    /**
     * 转换BD09屏幕像素点
     * 谷歌地图无此内容，放在 baiduView 里
     * @param baiduCoord bd 地址
     * @return 屏幕上坐标
     */
    public Point convertCoordinate(CtripMapLatLng baiduCoord) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 78) != null) {
            return (Point) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 78).accessFunc(78, new Object[]{baiduCoord}, this);
        }
        // A null coordinate or a non-Baidu map gives null, so callers must handle a null Point.
        if (baiduCoord != null && mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).convertCoordinate(baiduCoord);
        }
        return null;
    }

    /**
     * 批量转换BD09屏幕像素点
     * 谷歌地图无此内容，放在 baiduView 里
     * @param baiduCoords 百度地址数组
     * @return 新坐标数组
     */
    public List<Point> convertCoordinates(List<CtripMapLatLng> baiduCoords) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 79) != null) {
            return (List<Point>) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 79).accessFunc(79, new Object[]{baiduCoords}, this);
        }
        // Unlike convertCoordinate, the list itself is not null-checked and is passed straight
        // through; non-Baidu maps give null.
        if (mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).convertCoordinates(baiduCoords);
        }
        return null;
    }

    /**
     * 将 maker 点转为屏幕上的点
     * @param coordinate 地址
     * @param listener 回调
     */
    @Override
    public void convertLatLngToPoint(CtripMapLatLng coordinate, OnMapCoordinateConvertedToPointListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 88) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 88).accessFunc(88, new Object[]{coordinate, listener}, this);
            return;
        }
        // Forwards directly; the listener is driven by mMapView.
        mMapView.convertLatLngToPoint(coordinate, listener);
    }

    /**
     * 将 maker 点转为屏幕上的点
     * @param baiduCoord bd 坐标
     * @param listener 监听
     */
    public void convertLatLntToPoint(CtripMapLatLng baiduCoord, OnMapCoordinateConvertedToPointListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 87) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 87).accessFunc(87, new Object[]{baiduCoord, listener}, this);
            return;
        }
        // Same call as convertLatLngToPoint; only the dispatch index differs.
        mMapView.convertLatLngToPoint(baiduCoord, listener);
    }

    /**
     * synchronized so concurrent calls run one at a time; a call after isDestroyed is set returns
     * at once.
     */
    public synchronized void doDestroy() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 109) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 109).accessFunc(109, new Object[0], this);
            return;
        }
        if (isDestroyed) {
            return;
        }
        // Keeps the lifecycle order pause-then-destroy even when the host never paused the view.
        if (!isPaused) {
            onPause();
        }
        onDestroy();

        // Resets loading and selection state to its initial values; markShowedBubbleKey goes back
        // to "" rather than null, and the annotations map is not cleared here.
        hasMapLoaded = false;
        markers.clear();
        mapMarkers.clear();
        markerModels.clear();
        markerBubbles.clear();
        extensions.clear();
        mCurrentSelectedMakerKey = null;
        markShowedBubbleKey = "";
        // mExecutors may never have been created, because only registerExecutor builds it.
        if (mExecutors != null) {
            mExecutors.clear();
        }
    }

}
