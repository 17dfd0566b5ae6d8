/*
 * Completes a JavaScript promise for adding map annotations together with the user's position.
 * Once the map has handled the markers, onComplete gathers the coordinates of the annotations in
 * the block's parameters, shows the user location and starts a location request. When a coordinate
 * arrives, it is added to those points and the view zooms so all of them fit inside the requested
 * edge padding. The promise from CRNMapModuleAddAnnotationsBlock is resolved with the shared
 * result map on success and on both failure paths; its includeUserLocation entry tells whether the
 * user's position was included.
 */
package ctrip.business.crn.newmap;

import android.widget.Toast;

import com.facebook.react.bridge.WritableMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.business.crn.newmap.model.Annotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CRNMapModuleAddAnnotationsHandler implements OnMarkersHandleListener {
    /**
     * Source of the annotation list, the edge padding, the animate flag and the promise to
     * resolve.
     */
    public final CRNMapModuleAddAnnotationsBlock block;
    /**
     * Map passed to promise.resolve; every path writes includeUserLocation into it before
     * resolving.
     */
    public final WritableMap result;
    public final CRNMapView view;


    public CRNMapModuleAddAnnotationsHandler(CRNMapModuleAddAnnotationsBlock block, CRNMapView view, WritableMap writableMap) {
        this.block = block;
        this.view = view;
        this.result = writableMap;
    }

    @Override
    public void onComplete(List<CMapMarker> list) {
        if (ASMUtils.getInterface("f38003661323241fe5295d5a18edf82d", 1) != null) {
            ASMUtils.getInterface("f38003661323241fe5295d5a18edf82d", 1).accessFunc(1, new Object[]{list}, this);
            return;
        }
        // Final so that the location listener below can append the user's position to the same
        // list, after the annotation points.
        final ArrayList arrayList = new ArrayList();
        for (Annotation annotation : this.block.param.annotationList) {
            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
            // An annotation whose latitude or longitude is exactly -1.0 is left out of the zoom
            // points; for example, three annotations with one at latitude -1.0 yield two points.
            if (annotation.getCoordinate().getLatitude() != -1.0d && annotation.getCoordinate().getLongitude() != -1.0d) {
                ctripMapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                ctripMapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                arrayList.add(ctripMapLatLng);
            }
        }
        this.view.showUserLocation();
        // Locating is asynchronous, so the promise is settled from the listener callbacks rather
        // than from onComplete.
        CTLocationManager.getInstance().startLocating(new CTLocationListener() {
            @Override // ctrip.android.location.CTLocationListener
            public void onLocationCtripCity(CTCtripCity city) {
                if (ASMUtils.getInterface("de4dd746d3d625a515b7edd3dba347db", 3) != null) {
                    ASMUtils.getInterface("de4dd746d3d625a515b7edd3dba347db", 3).accessFunc(3, new Object[]{city}, this);
                }
            }

            @Override // ctrip.android.location.CTLocationListener
            public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                if (ASMUtils.getInterface("de4dd746d3d625a515b7edd3dba347db", 1) != null) {
                    ASMUtils.getInterface("de4dd746d3d625a515b7edd3dba347db", 1).accessFunc(1, new Object[]{coordinate}, this);
                } else if (coordinate != null) {
                    // The user's point keeps its own coordinate type, converted from the name of
                    // the location's coordinate type into the map's type.
                    CtripMapLatLng userLatLng = new CtripMapLatLng();
                    userLatLng.setLatLng(coordinate.latitude, coordinate.longitude);
                    userLatLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(coordinate.coordinateType.getName()));
                    arrayList.add(userLatLng);
                    // Padding is passed as a map of top, bottom, right and left values taken from
                    // the request's edgePadding.
                    HashMap hashMap = new HashMap();
                    hashMap.put("top", Integer.valueOf(CRNMapModuleAddAnnotationsHandler.this.block.param.edgePadding.top));
                    hashMap.put("bottom", Integer.valueOf(CRNMapModuleAddAnnotationsHandler.this.block.param.edgePadding.bottom));
                    hashMap.put("right", Integer.valueOf(CRNMapModuleAddAnnotationsHandler.this.block.param.edgePadding.right));
                    hashMap.put("left", Integer.valueOf(CRNMapModuleAddAnnotationsHandler.this.block.param.edgePadding.left));
                    // With two annotation points plus the user's position, the view is asked to
                    // fit all three inside the padding, and param.animate is passed along.
                    CRNMapModuleAddAnnotationsHandler.this.view.zoomToSpanWithPadding(arrayList, hashMap, CRNMapModuleAddAnnotationsHandler.this.block.param.animate);
                    CRNMapModuleAddAnnotationsHandler.this.result.putBoolean("includeUserLocation", true);
                    CRNMapModuleAddAnnotationsHandler.this.block.promise.resolve(CRNMapModuleAddAnnotationsHandler.this.result);
                }
            }

            @Override // ctrip.android.location.CTLocationListener
            public void onGeoAddressSuccess(CTGeoAddress address) {
                if (ASMUtils.getInterface("de4dd746d3d625a515b7edd3dba347db", 2) != null) {
                    ASMUtils.getInterface("de4dd746d3d625a515b7edd3dba347db", 2).accessFunc(2, new Object[]{address}, this);
                }
            }

            @Override // ctrip.android.location.CTLocationListener
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                if (ASMUtils.getInterface("de4dd746d3d625a515b7edd3dba347db", 4) != null) {
                    ASMUtils.getInterface("de4dd746d3d625a515b7edd3dba347db", 4).accessFunc(4, new Object[]{failType}, this);
                    return;
                }
                // Default message for fail types not listed below; each listed type gets a message
                // prefixed with its numeric code, so a timeout gives the -203 message.
                String message = "定位失败";
                switch (failType) {
                    case CTLocationFailTypeCoordinate:
                        message = "(-202)获取经纬度失败";
                        break;
                    case CTLocationFailTypeCtripCity:
                        message = "(-205)获取Ctrip城市信息失败";
                        break;
                    case CTLocationFailTypeGeoAddress:
                        message = "(-204)逆地址解析失败";
                        break;
                    case CTLocationFailTypeNotEnabled:
                        message = "(-201)定位未开启";
                        break;
                    case CTLocationFailTypeTimeout:
                        message = "(-203)定位超时";
                        break;
                }
                // The message appears as a short toast only in a DEV package; other builds resolve
                // without showing anything.
                if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                    Toast.makeText(CRNMapModuleAddAnnotationsHandler.this.view.getContext(), message, Toast.LENGTH_SHORT).show();
                }
                // A location failure still resolves rather than rejects; includeUserLocation false
                // tells the caller the user's position was not added.
                CRNMapModuleAddAnnotationsHandler.this.result.putBoolean("includeUserLocation", false);
                CRNMapModuleAddAnnotationsHandler.this.block.promise.resolve(CRNMapModuleAddAnnotationsHandler.this.result);
            }
        });
    }

    @Override // ctrip.android.map.OnMarkersHandleListener
    public void onFail(String message) {
        if (ASMUtils.getInterface("f38003661323241fe5295d5a18edf82d", 2) != null) {
            ASMUtils.getInterface("f38003661323241fe5295d5a18edf82d", 2).accessFunc(2, new Object[]{message}, this);
            return;
        }
        if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
            Toast.makeText(this.view.getContext(), message, Toast.LENGTH_SHORT).show();
        }
        this.result.putBoolean("includeUserLocation", false);
        this.block.promise.resolve(this.result);
    }
}
