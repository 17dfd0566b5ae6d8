/*
 * Collects each view's initial props in its own PendingProps until the first prop transaction
 * ends, then creates the map once with them. createViewInstance sends the view's events to
 * RCTEventEmitter and pushes the view onto CRNMapModule's handler stack, and onDropViewInstance
 * removes it. Commands that have arguments go to CRNMapView.doJob.
 */
package ctrip.business.crn.newmap;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import ctrip.android.map.CMapProps;
import ctrip.android.map.CtripMapLatLng;
import ctrip.business.crn.newmap.model.SimpleCoordinateV2;

/**
 * React Native view manager of the CRN map (CRNMapView). The page sets the initial centre, zoom
 * and business type as props; the map is created once the first batch of props has arrived.
 * Numbered commands go to CRNMapView.doJob, and the view's events go to JS as direct events. Each
 * map view takes annotation commands of CRNMapModule while it exists.
 */
public class CRNMapViewManager extends SimpleViewManager<CRNMapView> {

    /**
     * Each name is exported as a direct event under a JS prop of the same name, so onMapReady
     * arrives on the onMapReady prop.
     */
    static final String[] EVENTS = {
            "onMapReady", "onRegionChange", "onRegionChanged", "onMapPOIClicked", "onMapTouched",
            "onMapLongClicked", "onActionDown", "onActionUp", "onCalloutViewClicked",
            "onAnnotationSelected", "onAnnotationDeselected"
    };

    /** Props collected until the map of a view is created. */
    private static class PendingProps {
        final CMapProps mapProps = new CMapProps();
        SimpleCoordinateV2 initialCoordinate;
    }

    /**
     * Weak keys mean a view whose entry is never removed doesn't stay reachable through this map;
     * entries normally leave in onAfterUpdateTransaction.
     */
    private final Map<CRNMapView, PendingProps> pendingProps = new WeakHashMap<>();

    @Override
    public String getName() {
        return "CRNMapView";
    }

    @Override
    public CRNMapView createViewInstance(final ThemedReactContext reactContext) {
        final CRNMapView view = new CRNMapView(reactContext);
        view.setPushEventTrigger(new CRNMapView.PushEventTrigger() {
            @Override
            public void onTrigger(View source, String eventName, WritableMap params) {
                // The view's React tag is read when the event fires, so the event reaches the JS
                // component that owns this view.
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), eventName, params);
            }
        });
        // Pushed when created, so the newest map view sits on top of the stack that CRNMapModule
        // reads.
        CRNMapModule.annotationsHandlerStack.push(view);
        // Creating the entry up front lets onAfterUpdateTransaction build the map even when the
        // page sets none of the map props.
        propsOf(view);
        return view;
    }

    @ReactProp(name = "initialCoordinate")
    public void setInitialCoordinate(CRNMapView view, ReadableMap coordinate) {
        if (coordinate == null) {
            return;
        }
        CtripMapLatLng latLng = new CtripMapLatLng();
        // A missing lat or lng reads as 0.
        latLng.setLatLng(doubleOf(coordinate, "lat"), doubleOf(coordinate, "lng"));
        propsOf(view).mapProps.setMapLatLng(latLng);
        SimpleCoordinateV2 simple = new SimpleCoordinateV2();
        simple.setLat(latLng.getLatitude());
        simple.setLng(latLng.getLongitude());
        propsOf(view).initialCoordinate = simple;
    }

    /**
     * An unset or removed zoomLevel arrives as 15.
     */
    @ReactProp(name = "zoomLevel", defaultDouble = 15)
    public void setZoomLevel(CRNMapView view, double zoomLevel) {
        propsOf(view).mapProps.setInitalZoomLevel(zoomLevel);
    }

    @ReactProp(name = "bizType")
    public void setBizType(CRNMapView view, String bizType) {
        propsOf(view).mapProps.setBizType(bizType);
    }

    /**
     * Applied to the view directly rather than kept in PendingProps, so it also takes effect after
     * the map exists.
     */
    @ReactProp(name = "scrollEnabled", defaultBoolean = true)
    public void setScrollEnabled(CRNMapView view, boolean enabled) {
        view.setScrollEnabled(enabled);
    }

    @Override
    protected void onAfterUpdateTransaction(CRNMapView view) {
        super.onAfterUpdateTransaction(view);
        // The entry is removed after the first transaction. Later changes to initialCoordinate,
        // zoomLevel or bizType land in a fresh PendingProps, which is used only while getMapView()
        // is still null.
        PendingProps props = pendingProps.remove(view);
        if (props != null && view.getMapView() == null) {
            view.initMap(props.mapProps);
            // The initial coordinate is applied after initMap, besides being passed in mapProps.
            if (props.initialCoordinate != null) {
                view.setInitialCoordinate(props.initialCoordinate);
            }
        }
    }

    @Override
    public void receiveCommand(CRNMapView view, int commandId, ReadableArray args) {
        // Commands without arguments are ignored.
        if (args != null) {
            view.doJob(commandId, args);
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (String event : EVENTS) {
            builder.put(event, MapBuilder.of("registrationName", event));
        }
        return builder.build();
    }

    @Override
    public void onDropViewInstance(CRNMapView view) {
        super.onDropViewInstance(view);
        // Stack.remove finds the view wherever it sits, not only on top, so dropping an older view
        // leaves the newer ones in place.
        CRNMapModule.annotationsHandlerStack.remove(view);
    }

    private PendingProps propsOf(CRNMapView view) {
        PendingProps props = pendingProps.get(view);
        if (props == null) {
            props = new PendingProps();
            // Later props of the same transaction reuse this entry.
            pendingProps.put(view, props);
        }
        return props;
    }

    private static double doubleOf(ReadableMap map, String key) {
        return map.hasKey(key) && !map.isNull(key) ? map.getDouble(key) : 0;
    }
}
