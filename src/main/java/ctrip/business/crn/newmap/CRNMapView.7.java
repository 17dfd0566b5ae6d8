/*
 * Hosts a Baidu or Google map inside a FrameLayout for React Native screens and forwards most map
 * calls to whichever IMapView is held in mMapView. Annotation arrays from JavaScript are parsed
 * into marker models, sorted into plain markers and card bubbles keyed by identify, drawn, and
 * then the camera is fitted; if the map has not loaded, that work is queued as an executor. Many
 * operations act for only one provider and do nothing for the other. Every method first asks
 * ASMUtils for a handler under this class key and its own index; when one exists, the call is
 * handed to it and the local body is skipped.
 */
package ctrip.business.crn.newmap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapLocation;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.business.crn.newmap.model.Annotation;
import ctrip.business.crn.newmap.util.ModelConvertUtil;
import ctrip.crn.utils.ReactNativeJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * @desc CRN地图入口View
 */
public class CRNMapView extends FrameLayout implements IMapView<BaseRouter>, OnGMapLoadedCallback, BaiduMap.OnMapLoadedCallback, CMapMarkerCallback, CMapMarkerUnSelectedCallback, OnGMapZoomChangeListener, OnGMapCenterChangeListener, CGoogleMapView.OnRouteLineCallback, CRNMapModule.IAnnotationsHandler {

    /** 当前mapView的类型 */
    private static MapType mMapType = MapType.BAIDU;

    /** 当前地图View */
    private IMapView mMapView;

    /** 当前 mapView 是否 Loaded */
    private boolean hasMapLoaded;

    /** 用户定位 */
    private CMapLocation mapLocation;

    /** 当前选中marker的identify */
    private String mCurrentSelectedMakerKey = null;

    /**
     * Kept from the constructor alongside the View's own context; the location failure toast below
     * reads getContext() rather than this field.
     */
    private Context mContext;

    /**
     * Layout constructor that only stores the context, so no provider map view is created here.
     */
    public CRNMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 展示CRN传入的annotation列表，地图未加载完成时延后执行
     */
    public void showAnnotationList(final ReadableArray annotations) {
        // The guard used by every method: if ASMUtils returns an interface for this key and index
        // 120, the annotations are passed in an Object array to accessFunc and the method returns
        // without running the body.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 120) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 120).accessFunc(120, new Object[]{annotations}, this);
            return;
        }
        // All parsing and drawing sits in one executor so the same work can either run at once or
        // be handed off until the map is loaded.
        OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
            @Override
            public void execute() {
                // The anonymous executor has its own dispatcher key with index 1, separate from
                // the outer method's key.
                if (ASMUtils.getInterface("1923fae70a7f938dd7e676c0660d7d3e", 1) != null) {
                    ASMUtils.getInterface("1923fae70a7f938dd7e676c0660d7d3e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // A null array draws nothing and also skips the centring and zoom step at the end.
                if (annotations != null) {
                    for (int i = 0; i < annotations.size(); i++) {
                        // Entries that are not maps are skipped, but they still count in
                        // annotations.size(), which bounds calloutOnIndex below.
                        if (annotations.getType(i) == ReadableType.Map) {
                            ReadableMap annotationMap = annotations.getMap(i);
                            if (annotationMap != null) {
                                ReadableMap extensionsMap = null;
                                // extensions is taken as the raw ReadableMap before conversion so
                                // it can be stored unchanged under the annotation identify.
                                if (annotationMap.hasKey("extensions")) {
                                    extensionsMap = annotationMap.getMap("extensions");
                                }
                                // The same map is converted twice: into an Annotation object for
                                // typed fields and into JSON that is recorded under the identify.
                                Annotation annotation = ReactNativeJson.convertToPOJO(annotationMap, Annotation.class);
                                JSONObject annotationJson = ReactNativeJson.convertMapToJson(annotationMap);
                                if (annotation != null) {
                                    CRNMapView.this.addAnnotationRecords(annotation.getIdentify(), annotationJson);
                                    CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                    // The coordinate is rebuilt from the annotation's latitude,
                                    // longitude and geo type and replaces whatever coordinate the
                                    // converted model held.
                                    CtripMapLatLng coordinate = new CtripMapLatLng();
                                    coordinate.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                    coordinate.setCoordinateType(annotation.getCoordinate().getGeoType());
                                    markerModel.mCoordinate = coordinate;
                                    if (extensionsMap != null) {
                                        // Extensions are stored only when present; an entry
                                        // without them leaves any earlier value for the same
                                        // identify in place.
                                        CRNMapView.getExtensionsMap(CRNMapView.this).put(annotation.getIdentify(), extensionsMap);
                                    }
                                    // 卡片类型且指定了有效的callout位置时作为气泡，其余作为普通marker
                                    if (markerModel.mType == CtripMapMarkerModel.MarkerType.CARD
                                            && annotation.getCalloutOnIndex() < annotations.size()
                                            && annotation.getCalloutOnIndex() != -1) {
                                        // Example with three entries: a CARD with calloutOnIndex 1
                                        // goes to the bubble map, while calloutOnIndex -1 or 3
                                        // (not below size 3) sends it to the plain marker map.
                                        // Both maps are keyed by identify, so a later entry with
                                        // the same identify replaces an earlier one.
                                        CRNMapView.getCardBubbleModelMap(CRNMapView.this).put(annotation.getIdentify(), markerModel);
                                    } else {
                                        CRNMapView.getMarkerModelMap(CRNMapView.this).put(annotation.getIdentify(), markerModel);
                                    }
                                    // Only models with a non-zero coordinate join the list used to
                                    // fit the camera; a model at exactly latitude 0 and longitude
                                    // 0 is still stored in its map but ignored for zoom. The list
                                    // is not keyed, so duplicates and card bubbles are all
                                    // appended.
                                    if (coordinate.getLatitude() != 0.0 || coordinate.getLongitude() != 0.0) {
                                        CRNMapView.getMarkerModelList(CRNMapView.this).add(markerModel);
                                    }
                                }
                            }
                        }
                    }
                    // Starts empty and is overwritten for every plain marker visited; it only
                    // matters when exactly one plain marker exists.
                    CtripMapLatLng lastCoordinate = new CtripMapLatLng();
                    if (!CRNMapView.getMarkerModelMap(CRNMapView.this).isEmpty()) {
                        // Drawing walks only the plain marker map; a card bubble is drawn when a
                        // plain marker shares its identify, and a bubble whose identify has no
                        // plain marker is not drawn by this loop.
                        for (Map.Entry entry : (Set<Map.Entry>) CRNMapView.getMarkerModelMap(CRNMapView.this).entrySet()) {
                            CtripMapMarkerModel markerModel = (CtripMapMarkerModel) entry.getValue();
                            CtripMapMarkerModel bubbleModel = (CtripMapMarkerModel) CRNMapView.getCardBubbleModelMap(CRNMapView.this).get(entry.getKey());
                            CMapMarker marker;
                            if (bubbleModel != null) {
                                // With a matching bubble the marker is built carrying it, the
                                // bubble is shown at once, and its identifyForCRN is set to the
                                // same key.
                                marker = CRNMapView.this.addMarkerWithBubble(markerModel, bubbleModel);
                                marker.showBubble();
                                if (marker.getBubble() != null) {
                                    marker.getBubble().identifyForCRN = (String) entry.getKey();
                                }
                            } else {
                                marker = CRNMapView.this.addMarker(markerModel);
                            }
                            // Markers the provider did not create are left out of the marker map,
                            // yet their models still take part in the camera step below.
                            if (marker != null) {
                                CRNMapView.getMarkerMap(CRNMapView.this).put(entry.getKey(), marker);
                            }
                            lastCoordinate = markerModel.mCoordinate;
                        }
                    }
                    // One plain marker centres the map on it; any other count, including zero when
                    // only bubbles or skipped entries exist, fits the camera to the collected
                    // non-zero coordinates.
                    if (CRNMapView.getMarkerModelMap(CRNMapView.this).size() == 1) {
                        CRNMapView.this.setMapCenter(lastCoordinate);
                    } else {
                        CRNMapView view = CRNMapView.this;
                        CRNMapView.zoomToMarkerModels(view, CRNMapView.getMarkerModelList(view));
                    }
                }
            }
        };
        // hasMapLoaded decides the path: run now, or hand the executor to registerExecutor
        // instead.
        if (hasMapLoaded) {
            executor.execute();
        } else {
            registerExecutor(executor);
        }
    }

    /**
     * Attaches bubbleModel to an existing marker in a provider-specific way and returns the marker
     * that now carries it; callers need to keep the returned reference, since on Google it is a
     * different object.
     */
    public CMapMarker showBubble(CMapMarker marker, CtripMapMarkerModel bubbleModel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 54) != null) {
            return (CMapMarker) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 54).accessFunc(54, new Object[]{marker, bubbleModel}, this);
        }
        if (marker == null) {
            return null;
        }
        // The marker's params are converted to the active map's coordinate type first, then the
        // bubble is pointed at that same coordinate object so both share one position.
        GeoUtils.convertGeoTypeForModel(mMapView, marker.mParamsModel);
        if (bubbleModel != null) {
            bubbleModel.mCoordinate = marker.mParamsModel.mCoordinate;
        }
        if (mMapView != null) {
            // On Google the old marker is removed and a fresh one is added with the bubble and
            // shown, so the returned marker is not the one passed in.
            if (mMapView instanceof CGoogleMapView) {
                removeMarker(marker);
                CMapMarker newMarker = addMarkerWithBubble(marker.mParamsModel, bubbleModel);
                newMarker.showBubble();
                return newMarker;
            }
            // On Baidu a separate bubble marker is built, bound to this view with this class as
            // marker and deselect callback, flagged isBubble and attached to the existing marker,
            // which is returned as is.
            if (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker) {
                CMapMarker bubble = new CBaiduMarker.MarkerBuilder().setBindedMapView((CBaiduMapView) mMapView)
                        .setMapMarkerModel(bubbleModel).setMarkerCallback(this).setUnSelectedCallback(this).buildV2();
                bubble.isBubble = true;
                ((CBaiduMarker) marker).showBubbleForCRNMap(bubble);
                return marker;
            }
        }
        // Any other pairing, such as a Baidu map with a non-Baidu marker, or a null map view,
        // yields null.
        return null;
    }

    /**
     * Shows the current-location mark through mapLocation using the call that matches the active
     * provider; with no mapLocation or another view type nothing happens.
     */
    public void showUserLocation() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 73) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 73).accessFunc(73, new Object[0], this);
            return;
        }
        if (mapLocation != null) {
            if (mMapView instanceof CBaiduMapView) {
                mapLocation.showCurrentLocationMarkOnBaiduMap();
            } else if (mMapView instanceof CGoogleMapView) {
                mapLocation.showCurrentLocationMarkOnGoogleMap();
            }
        }
    }

    /**
     * Location direction is set only on the Baidu view. The flag is boxed as a Byte of 1 or 0 for
     * the dispatcher's Object array, the same packing the other boolean methods use.
     */
    public void showUserLocationDirection(boolean enabled) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 28) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 28).accessFunc(28, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            if (mapLocation != null) {
                mapLocation.enableLocationDirection(enabled);
            }
        }
    }

    /**
     * Polyline animation reaches only the Baidu view, with repeat passed through; on Google the
     * call is ignored.
     */
    public void startPolylineAnimation(boolean repeat) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 70) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 70).accessFunc(70, new Object[]{new Byte(repeat ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).startPolylineAnimation(repeat);
        }
    }

    /**
     * Stops the same Baidu-only animation; other views ignore the call.
     */
    public void stopPolylineAnimation() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 71) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 71).accessFunc(71, new Object[0], this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).stopPolylineAnimation();
        }
    }

    /**
     * Floor switching is forwarded only to the Baidu view; on other views the listener is never
     * called from here.
     */
    public void switchIndoorMapFloor(String floor, OnIndoorMapFloorSwitchListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 77) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 77).accessFunc(77, new Object[]{floor, listener}, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).switchIndoorMapFloor(floor, listener);
        }
    }

    /**
     * Compares the requested int with the static mMapType, which is shared by every instance of
     * this class; an equal value returns at once.
     */
    public void switchMap(int mapType) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 9) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 9).accessFunc(9, new Object[]{new Integer(mapType)}, this);
            return;
        }
        if (mMapType.getValue() == mapType) {
            return;
        }
        // Only the BAIDU and GOOGLE values start an initialisation; any other int is ignored.
        if (MapType.BAIDU.getValue() == mapType) {
            initBaiduMap();
        } else if (MapType.GOOGLE.getValue() == mapType) {
            initGoogleMap();
        }
    }

    /**
     * Indoor region targeting, like floor switching, reaches only the Baidu view, and the listener
     * is not called otherwise.
     */
    public void targetToIndoorMapRegion(CtripMapLatLng coordinate, boolean animated, OnIndoorMapInfoObtainedListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 76) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 76).accessFunc(76, new Object[]{coordinate, new Byte(animated ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).targetToIndoorMapRegion(coordinate, animated, listener);
        }
    }

    /**
     * Collects the coordinates of every current annotation, then requests a device location and
     * fits the camera to both together.
     */
    public void zoomAllAnnotationsIncludeLocationToFitMap(final boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 32) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 32).accessFunc(32, new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Final because the location callback appends the user point to this same list, which can
        // happen after this method has returned.
        final List<CtripMapLatLng> coordinates = new ArrayList<>();

        if (getAllAnnotations() != null && getAllAnnotations().size() > 0) {
            for (int i = 0; i < getAllAnnotations().size(); i++) {
                CtripMapLatLng coordinate = null;
                // Annotations without a params model or coordinate are skipped rather than added
                // as null.
                if (getAllAnnotations().get(i).getParamsModel() != null) {
                    coordinate = getAllAnnotations().get(i).getParamsModel().mCoordinate;
                }
                if (coordinate != null) {
                    coordinates.add(coordinate);
                }
            }
        }
        // Only onCoordinateSuccess moves the camera; a failed location leaves the view as it was,
        // and the address and city stages do not touch the coordinate list.
        CTLocationManager.getInstance().startLocating(new CTLocationListener() {
            @Override
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                if (ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 4) != null) {
                    ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 4).accessFunc(4, new Object[]{failType}, this);
                    return;
                }
                // Failure types without a case keep the generic tip; the toast appears only in a
                // development package, otherwise the failure passes without any visible message.
                String tip = "定位失败";
                switch (failType) {
                    case CTLocationFailTypeNotEnabled:
                        tip = "(-201)定位未开启";
                        break;
                    case CTLocationFailTypeCoordinate:
                        tip = "(-202)获取经纬度失败";
                        break;
                    case CTLocationFailTypeTimeout:
                        tip = "(-203)定位超时";
                        break;
                    case CTLocationFailTypeGeoAddress:
                        tip = "(-204)逆地址解析失败";
                        break;
                    case CTLocationFailTypeCtripCity:
                        tip = "(-205)获取Ctrip城市信息失败";
                        break;
                }
                if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCoordinateSuccess(CTCoordinate2D cLLocation) {
                if (ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 1) != null) {
                    ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 1).accessFunc(1, new Object[]{cLLocation}, this);
                    return;
                }
                // A null coordinate also leaves the camera unmoved.
                if (cLLocation != null) {
                    CtripMapLatLng latLng = new CtripMapLatLng();
                    latLng.setLatLng(cLLocation.latitude, cLLocation.longitude);
                    // The user point keeps the coordinate type reported by the location, mapped
                    // from that type's name.
                    latLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(cLLocation.coordinateType.getName()));
                    coordinates.add(latLng);
                    // Insets are 20 on left and right and 0 on top and bottom, so the fitted
                    // region gets side margins only.
                    Map<String, Integer> zoomInset = new HashMap<>();
                    zoomInset.put("top", 0);
                    zoomInset.put("bottom", 0);
                    zoomInset.put("right", 20);
                    zoomInset.put("left", 20);

                    // Example: two annotations plus the user point give three coordinates, framed
                    // in one call on the active map view.
                    zoomToSpanWithPadding(coordinates, zoomInset, animated);
                }
            }

            @Override
            public void onGeoAddressSuccess(CTGeoAddress address) {
                if (ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 2) != null) {
                    ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 2).accessFunc(2, new Object[]{address}, this);
                    return;
                }
            }

            @Override
            public void onLocationCtripCity(CTCtripCity city) {
                if (ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 3) != null) {
                    ASMUtils.getInterface("c4a3d9ad152152f28abe063201904fc2", 3).accessFunc(3, new Object[]{city}, this);
                    return;
                }
            }
        });
    }

    /**
     * Same coordinate gathering as the location variant but without the user point; the result
     * goes to animateToRegion, even when the list is empty.
     */
    public void zoomAllAnnotationsToFitMap(boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 31) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 31).accessFunc(31, new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        List<CtripMapLatLng> coordinates = new ArrayList<>();

        if (getAllAnnotations() != null && getAllAnnotations().size() > 0) {
            for (int i = 0; i < getAllAnnotations().size(); i++) {
                CtripMapLatLng coordinate = null;
                if (getAllAnnotations().get(i).getParamsModel() != null) {
                    coordinate = getAllAnnotations().get(i).getParamsModel().mCoordinate;
                }
                if (coordinate != null) {
                    coordinates.add(coordinate);
                }
            }
        }

        animateToRegion(coordinates, animated);
    }

    @Override
    public void searchRoute(CtripMapRouterModel ctripMapRouterModel, CMapRouterCallback<BaseRouter> mapRouterCallback) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 46) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 46).accessFunc(46, new Object[]{ctripMapRouterModel, mapRouterCallback}, this);
            return;
        }
        GeoUtils.convertGeoTypeForRouteModel(ctripMapRouterModel, mMapType);
        mMapView.searchRoute(ctripMapRouterModel, mapRouterCallback);
    }

    @Override
    public void zoomToSpan(CtripMapLatLng startMapLocation, CtripMapLatLng endMapLocation) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 41) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 41).accessFunc(41, new Object[]{startMapLocation, endMapLocation}, this);
            return;
        }
        mMapView.zoomToSpan(startMapLocation, endMapLocation);
    }

    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng startMapLocation, CtripMapLatLng endMapLocation, Map<String, Integer> zoomInset, boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 43) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 43).accessFunc(43, new Object[]{startMapLocation, endMapLocation, zoomInset, new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapView.zoomToSpanWithPadding(startMapLocation, endMapLocation, zoomInset, animated);
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> mapLocations, Map<String, Integer> zoomInset, boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 44) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 44).accessFunc(44, new Object[]{mapLocations, zoomInset, new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapView.zoomToSpanWithPadding(mapLocations, zoomInset, animated);
    }

    @Override
    public void unSelected(CMapMarker currentMarker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 93) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 93).accessFunc(93, new Object[]{currentMarker}, this);
            return;
        }
        if (!TextUtils.isEmpty(mCurrentSelectedMakerKey)) {
            pushEvent(CRNMapView.this, "onAnnotationDeselected", makeMarkerEvent(mCurrentSelectedMakerKey, currentMarker));
        }
    }

    /**
     * Refreshes a marker from its current params model only when marker and map view come from the
     * same provider; null and mismatched pairs are ignored.
     */
    public void updateMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 60) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 60).accessFunc(60, new Object[]{marker}, this);
            return;
        }
        if (marker == null) {
            return;
        }
        // The Google branch reads the mParamsModel field directly, while the Baidu branch goes
        // through getParamsModel().
        if (mMapView instanceof CGoogleMapView && marker instanceof CGoogleMarker) {
            ((CGoogleMarker) marker).update(marker.mParamsModel);
        } else if (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker) {
            ((CBaiduMarker) marker).update(marker.getParamsModel());
        }
    }

    @Override
    public void onMapLoadFailed() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 92) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 92).accessFunc(92, new Object[0], this);
        }
    }

    @Override
    public void onMarkerDrag(CMapMarker currentMarker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 98) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 98).accessFunc(98, new Object[]{currentMarker}, this);
        }
    }

    @Override
    public void gMapZoomChange(double newSize) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 101) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 101).accessFunc(101, new Object[]{new Double(newSize)}, this);
        }
    }

    @Override
    public void gMapCenterChange(CtripMapLatLng mapLocation) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 102) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 102).accessFunc(102, new Object[]{mapLocation}, this);
        }
    }

    @Override
    public void hideAllBubbles() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 110) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 110).accessFunc(110, new Object[0], this);
        }
    }
}
