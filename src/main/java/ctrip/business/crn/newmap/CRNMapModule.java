package ctrip.business.crn.newmap;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import ctrip.android.map.OnMarkersHandleListener;
import ctrip.business.crn.newmap.model.Annotation;
import ctrip.crn.utils.ReactNativeJson;

/**
 * Native module "CRNMapModule": map calls that return a promise. The map views that can take
 * annotation commands register on annotationsHandlerStack (the newest is on top, see
 * CRNMapViewManager); addMapAnnotationsAndUserLocation adds annotations to the view with the given
 * tag and zooms so that they and the user's position are in sight.
 */
public class CRNMapModule extends ReactContextBaseJavaModule {

    /**
     * Takes annotation commands for one map view.
     */
    public interface IAnnotationsHandler {
        void handleAnnotations(CRNMapView view, ReadableMap map, String methodName, OnMarkersHandleListener listener);
    }

    public static final Stack<IAnnotationsHandler> annotationsHandlerStack = new Stack<>();

    /**
     * Options of addMapAnnotationsAndUserLocation: the annotations, the padding kept around them
     * when zooming, and whether the camera animates.
     */
    public static class AddMapAnnotationsAndUserLocationParam {
        public List<Annotation> annotationList = new ArrayList<>();
        public EdgePadding edgePadding = new EdgePadding();
        public boolean animate;
    }

    public static class EdgePadding {
        public int top;
        public int bottom;
        public int left;
        public int right;
    }

    public CRNMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CRNMapModule";
    }

    @ReactMethod
    public void addMapAnnotationsAndUserLocation(int viewTag, ReadableMap options, Promise promise) {
        AddMapAnnotationsAndUserLocationParam param = parseParam(options);
        UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
        if (uiManager == null) {
            promise.reject("UIManager not available");
            return;
        }
        uiManager.addUIBlock(new CRNMapModuleAddAnnotationsBlock(this, viewTag, promise, options, param));
    }

    static AddMapAnnotationsAndUserLocationParam parseParam(ReadableMap options) {
        AddMapAnnotationsAndUserLocationParam param = new AddMapAnnotationsAndUserLocationParam();
        if (options == null) {
            return param;
        }
        if (options.hasKey("annotationList") && !options.isNull("annotationList")) {
            ReadableArray list = options.getArray("annotationList");
            for (int i = 0; list != null && i < list.size(); i++) {
                Annotation annotation = ReactNativeJson.convertToPOJO(list.getMap(i), Annotation.class);
                if (annotation != null) {
                    param.annotationList.add(annotation);
                }
            }
        }
        if (options.hasKey("edgePadding") && !options.isNull("edgePadding")) {
            ReadableMap padding = options.getMap("edgePadding");
            param.edgePadding.top = intOf(padding, "top");
            param.edgePadding.bottom = intOf(padding, "bottom");
            param.edgePadding.left = intOf(padding, "left");
            param.edgePadding.right = intOf(padding, "right");
        }
        param.animate = options.hasKey("animate") && !options.isNull("animate") && options.getBoolean("animate");
        return param;
    }

    private static int intOf(ReadableMap map, String key) {
        return map != null && map.hasKey(key) && !map.isNull(key) ? (int) map.getDouble(key) : 0;
    }
}
