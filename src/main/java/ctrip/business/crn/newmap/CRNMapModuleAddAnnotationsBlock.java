/*
 * Looks up a map view by its React tag in the native view hierarchy and hands the add-annotations
 * request to the handler on top of CRNMapModule.annotationsHandlerStack. The promise is rejected
 * when the view or its map is missing; otherwise CRNMapModuleAddAnnotationsHandler settles it
 * after marker handling and locating.
 */
package ctrip.business.crn.newmap;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.hotfix.patchdispatcher.ASMUtils;

public class CRNMapModuleAddAnnotationsBlock implements UIBlock {
    public final CRNMapModule module;
    public final Promise promise;
    public final ReadableMap options;
    public final CRNMapModule.AddMapAnnotationsAndUserLocationParam param;
    /**
     * React tag of the target CRNMapView, resolved in execute.
     */
    public final int viewTag;

    public CRNMapModuleAddAnnotationsBlock(CRNMapModule module, int viewTag, Promise promise, ReadableMap options, CRNMapModule.AddMapAnnotationsAndUserLocationParam param) {
        this.module = module;
        this.viewTag = viewTag;
        this.promise = promise;
        this.options = options;
        this.param = param;
    }

    @Override // com.facebook.react.uimanager.UIBlock
    public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        if (ASMUtils.getInterface("d8e6e848ebc47eea8672e62c8eb73beb", 1) != null) {
            ASMUtils.getInterface("d8e6e848ebc47eea8672e62c8eb73beb", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
            return;
        }
        CRNMapView mapView = (CRNMapView) nativeViewHierarchyManager.resolveView(this.viewTag);
        if (mapView == null) {
            this.promise.reject("MapView not found");
        } else if (mapView.getMapView() == null) {
            this.promise.reject("MapView.map is not valid");
        } else {
            // Only the handler on top of the stack receives the request, together with a new
            // handler holding a fresh result map.
            CRNMapModule.IAnnotationsHandler peek = CRNMapModule.annotationsHandlerStack.peek();
            if (peek != null) {
                peek.handleAnnotations(mapView, this.options, "addMapAnnotationsAndUserLocationForProxyView", new CRNMapModuleAddAnnotationsHandler(this, mapView, new WritableNativeMap()));
            }
        }
    }
}
