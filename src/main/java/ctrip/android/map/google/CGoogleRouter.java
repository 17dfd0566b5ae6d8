/*
 * Draws, measures and removes a route line on a CGoogleMapView by sending JavaScript calls to it.
 * A RouterBuilder collects the view, the route model, the callback and an extra Bundle, and builds
 * the router. draw() and calculate() turn the model into a MapRouterParams object and serialize it
 * with fastjson. They then run drawRouteLine or calculateRouteLine in the view. calculate()
 * registers a reply handler on the view; it parses the JSON answer, stores distance and duration
 * on the shared model and reports success or failure through CMapRouterCallback. Each line is
 * tagged with a per-instance UUID, which remove() later passes to removeRouteLine.
 */
package ctrip.android.map.google;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.ICtripRouter;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Route drawer bound to one map view; every method first asks ASMUtils for a replacement and runs
 * its own body only when none is returned.
 */
public class CGoogleRouter extends BaseRouter implements ICtripRouter {

    /**
     * Random UUID made once per instance and never reassigned in this class; it is the id of the
     * route line in the view's script, so draw, calculate and remove all address the same line
     * through it.
     */
    private String mRouterKey = UUID.randomUUID().toString();
    private CGoogleMapView mBindedView;
    /**
     * Shared with the caller: calculate() writes mDistance and mDuration into this same object, so
     * results appear on the caller's own model.
     */
    private CtripMapRouterModel mParamsModel;
    private CMapRouterCallback<CGoogleRouter> mMapRouterCallback;
    /**
     * The router only stores this Bundle and hands it back; setExtraInfo replaces it.
     */
    private Bundle mExtraInfo;

    public CGoogleRouter(CGoogleMapView mBindedView,
                         CtripMapRouterModel mParamsModel,
                         CMapRouterCallback<CGoogleRouter> callback,
                         Bundle mExtraInfo) {
        this.mBindedView = mBindedView;
        this.mParamsModel = mParamsModel;
        this.mMapRouterCallback = callback;
        this.mExtraInfo = mExtraInfo;
    }

    /**
     * Reports failure and passes this router, so one callback can serve several routers and tell
     * them apart; does nothing if no callback was given.
     */
    private void buildFailedCallback() {
        // When ASMUtils yields an interface for this key and index, the call goes to its
        // accessFunc with this as the target and the code below is skipped; the same check opens
        // every method here.
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 14) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (mMapRouterCallback != null) {
            mMapRouterCallback.onMapRouterCallback(false,this);
        }
    }

    private void buildSuccessCallback() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 15) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 15).accessFunc(15, new Object[0], this);
            return;
        }
        if (mMapRouterCallback != null) {
            mMapRouterCallback.onMapRouterCallback(true,this);
        }
    }

    /**
     * Checks that the view, the model and both endpoints exist, reporting failure otherwise, then
     * sends the route parameters as JSON to drawRouteLine in the view. Only the failure path calls
     * back; a successful draw fires no callback.
     */
    @Override
    public void draw() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 3) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (mBindedView == null || mParamsModel == null ||
                mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }
        MapRouterParams mapRouterParams = getMapRouterParams();
        mBindedView.executeJS("drawRouteLine(" + JSON.toJSONString(mapRouterParams) + ");");
    }

    /**
     * Hands over to draw(); the flag and the four padding values are passed on only to an ASMUtils
     * replacement when one exists.
     */
    @Override
    public void drawWithPadding(boolean hasMapStatusLimit, int left, int top, int right, int bottom) {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 4) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 4).accessFunc(4, new Object[]{new Byte(hasMapStatusLimit ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this);
            return;
        }
        draw();
    }

    /**
     * Sends coordinates, colour, width and dash flag to drawPolyLine in the view. It needs only
     * the bound view, not the route model, and reports failure if the view is null; success fires
     * no callback.
     */
    public void drawPolyline(List<SimpleCoordinate> list, int color, int lineWidth, boolean isDashLine) {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 5) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 5).accessFunc(5, new Object[]{list, new Integer(color), new Integer(lineWidth), new Byte(isDashLine ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mBindedView != null) {
            MapPolylineParams MapPolylineParams = new MapPolylineParams();
            MapPolylineParams.coords = list;
            // drop the alpha byte when the hex string is full ARGB
            MapPolylineParams.strokeColor = "#" + ((Integer.toHexString(color).length() == 8) ? Integer.toHexString(color).substring(2) : Integer.toHexString(color));
            MapPolylineParams.lineWidth = lineWidth;
            MapPolylineParams.isDashLine = isDashLine;
            mBindedView.executeJS("drawPolyLine(" + JSON.toJSONString(MapPolylineParams) + ");");
        } else {
            buildFailedCallback();
        }
    }

    /**
     * Builds the JSON payload from the model: start and end coordinates, route type name, this
     * router's key, colour and width. Callers must first check that the model and both endpoints
     * are non-null, since they are dereferenced here without checks.
     */
    private MapRouterParams getMapRouterParams() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 2) != null) {
            return (MapRouterParams) ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 2).accessFunc(2, new Object[0], this);
        }
        MapRouterParams mapRouterParams = new MapRouterParams();
        CGoogleMapView.MapLatLngParams start = new CGoogleMapView.MapLatLngParams();

        // convertWGS84LatLng runs on the start point before its coordinates are read; its return
        // value is ignored, so the reads depend on the start object itself.
        mParamsModel.mStartLatLng.convertWGS84LatLng();
        start.lat = mParamsModel.mStartLatLng.getLatitude();
        start.lng = mParamsModel.mStartLatLng.getLongitude();
        mapRouterParams.start = start;

        CGoogleMapView.MapLatLngParams end = new CGoogleMapView.MapLatLngParams();
        end.lat = mParamsModel.mEndLatLng.getLatitude();
        end.lng = mParamsModel.mEndLatLng.getLongitude();
        mapRouterParams.end = end;
        // mRouterType is dereferenced without a check, so it must be set on the model before
        // draw() or calculate().
        mapRouterParams.type = mParamsModel.mRouterType.mName;
        mapRouterParams.id = mRouterKey;
        mapRouterParams.routeColor = mParamsModel.color;
        mapRouterParams.routeWidth = mParamsModel.width;
        return mapRouterParams;
    }

    /**
     * Asks the view's script to compute the route, and answers asynchronously through the handler
     * registered on the view. The handler is set before calculateRouteLine runs, so it is in place
     * when the reply arrives.
     */
    public void calculate() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 6) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (mBindedView == null || mParamsModel == null ||
                mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }
        mBindedView.setOnRouteLineCallback(new CGoogleMapView.OnRouteLineCallback() {
            @Override
            public void onRouteLineCallback(String result) {
                if (ASMUtils.getInterface("19c5204fd56d00796774fc934f679255", 1) != null) {
                    ASMUtils.getInterface("19c5204fd56d00796774fc934f679255", 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }
                try {
                    // For a reply such as {"status":true,"distance":1200,"duration":300},
                    // mDistance becomes 1200.0 and mDuration 300.0, then success is reported. Both
                    // values are stored before status is acted on, so a false status still
                    // overwrites them. If the text is not JSON or a key is missing, the exception
                    // is caught and failure is reported.
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("status");
                    // CGoogleRouter.this reaches the enclosing router from inside the anonymous
                    // handler.
                    getParamsModel(CGoogleRouter.this).mDistance = jsonObject.getDouble("distance");
                    getParamsModel(CGoogleRouter.this).mDuration = jsonObject.getDouble("duration");
                    onCalculateFinished(status);
                } catch (Exception e) {
                    buildFailedCallback();
                }
            }
        });
        MapRouterParams mapRouterParams = getMapRouterParams();
        mBindedView.executeJS("calculateRouteLine(" + JSON.toJSONString(mapRouterParams) + ");");
    }

    /**
     * Static accessor that reads the field directly without the ASMUtils check; it throws
     * NullPointerException if router is null.
     */
    public static CtripMapRouterModel getParamsModel(CGoogleRouter router) {
        return router.mParamsModel;
    }

    /**
     * Maps the script's status onto the success or failure callback; it is the only path by which
     * calculate() reports success.
     */
    public void onCalculateFinished(boolean status) {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 9) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 9).accessFunc(9, new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (status) {
            buildSuccessCallback();
        } else {
            buildFailedCallback();
        }
    }

    /**
     * Forwards a click on this route to the callback's click method; nothing happens without a
     * callback.
     */
    public void notifyRouteClick() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 10) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (mMapRouterCallback != null) {
            mMapRouterCallback.onMapRouterClickCallback(this);
        }
    }

    /**
     * Removes the line first, while the view reference is still set, then clears the reference.
     * Afterwards draw and calculate report failure, and remove does nothing.
     */
    public void destory() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 8) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 8).accessFunc(8, new Object[0], this);
            return;
        }
        remove();
        mBindedView = null;
        mBindedView = null;
    }

    /**
     * Sends removeRouteLine with the key in single quotes; a UUID string holds only hex digits and
     * hyphens, so it needs no escaping. Does nothing once the view is null.
     */
    public void remove() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 7) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (mBindedView != null && !TextUtils.isEmpty(mRouterKey)) {
            mBindedView.executeJS("removeRouteLine('" + mRouterKey + "');");
        }
    }

    /**
     * Returns the same model object into which calculate() writes distance and duration.
     */
    public CtripMapRouterModel getMapRouterModel() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 1) != null) {
            return (CtripMapRouterModel) ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 1).accessFunc(1, new Object[0], this);
        }
        return mParamsModel;
    }

    /**
     * Key naming this router's line in the view; callers can match it against other routers or
     * script events.
     */
    public String getRouterKey() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 11) != null) {
            return (String) ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 11).accessFunc(11, new Object[0], this);
        }
        return mRouterKey;
    }

    public Bundle getExtraInfo() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 13) != null) {
            return (Bundle) ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 13).accessFunc(13, new Object[0], this);
        }
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 12) != null) {
            ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 12).accessFunc(12, new Object[]{extraInfo}, this);
            return;
        }
        mExtraInfo = extraInfo;
    }

    /**
     * Returns null unless ASMUtils supplies a replacement, so callers must handle null.
     */
    @Override
    public List<LatLng> getLinePoints() {
        if (ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 16) != null) {
            return (List<LatLng>) ASMUtils.getInterface("92d13eb97c928badd278255fa0a236bf", 16).accessFunc(16, new Object[0], this);
        }
        return null;
    }

    /**
     * Latitude/longitude pair that fastjson serializes into the coords list for drawPolyLine; the
     * no-argument constructor leaves both at 0.0.
     */
    public static class SimpleCoordinate {
        public double lat;
        public double lng;

        public SimpleCoordinate() {
        }

        public SimpleCoordinate(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {

            if (ASMUtils.getInterface("4905964cb0df55e205b21a4a84e4dcaa", 1) != null) {
                return (Double) ASMUtils.getInterface("4905964cb0df55e205b21a4a84e4dcaa", 1).accessFunc(1, new Object[0], this);
            }
            return this.lat;
        }

        public void setLat(double lat) {

            if (ASMUtils.getInterface("4905964cb0df55e205b21a4a84e4dcaa", 2) != null) {
                ASMUtils.getInterface("4905964cb0df55e205b21a4a84e4dcaa", 2).accessFunc(2, new Object[]{new Double(lat)}, this);
                return;
            }
            this.lat = lat;
        }

        public double getLng() {

            if (ASMUtils.getInterface("4905964cb0df55e205b21a4a84e4dcaa", 3) != null) {
                return (Double) ASMUtils.getInterface("4905964cb0df55e205b21a4a84e4dcaa", 3).accessFunc(3, new Object[0], this);
            }
            return this.lng;
        }

        public void setLng(double lng) {

            if (ASMUtils.getInterface("4905964cb0df55e205b21a4a84e4dcaa", 4) != null) {
                ASMUtils.getInterface("4905964cb0df55e205b21a4a84e4dcaa", 4).accessFunc(4, new Object[]{new Double(lng)}, this);
                return;
            }
            this.lng = lng;
        }
    }

    /**
     * Payload for drawRouteLine and calculateRouteLine; fastjson turns the public field names into
     * the JSON keys.
     */
    public static class MapRouterParams implements Serializable {
        public CGoogleMapView.MapLatLngParams start;
        public CGoogleMapView.MapLatLngParams end;
        public String type;
        public String id;
        public int routeColor;
        public int routeWidth;
    }

    /**
     * Payload for drawPolyLine; strokeColor is already a # hex string, whereas routeColor in
     * MapRouterParams stays a raw int.
     */
    public static class MapPolylineParams {
        public List<SimpleCoordinate> coords;
        public String strokeColor;
        public int lineWidth;
        public boolean isDashLine;
    }

    /**
     * Collects constructor arguments. Unset values stay null and build() does no checks, so a
     * missing view or model only shows up later as a failure callback from draw, drawPolyline or
     * calculate.
     */
    public static class RouterBuilder {
        private CGoogleMapView mBindedView;
        private CtripMapRouterModel mParamsModel;
        private CMapRouterCallback<CGoogleRouter> mMapRouterCallback;
        private Bundle mExtraInfo;

        public RouterBuilder() {
        }

        public RouterBuilder setMapRouterCallback(CMapRouterCallback<CGoogleRouter> mapRouterCallback) {
            if (ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 1) != null) {
                return (RouterBuilder) ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 1).accessFunc(1, new Object[]{mapRouterCallback}, this);
            }
            this.mMapRouterCallback = mapRouterCallback;
            return this;
        }

        public RouterBuilder setRouterModel(CtripMapRouterModel routerBasedModel) {
            if (ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 2) != null) {
                return (RouterBuilder) ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 2).accessFunc(2, new Object[]{routerBasedModel}, this);
            }
            this.mParamsModel = routerBasedModel;
            return this;
        }

        public RouterBuilder setExtraInfo(Bundle extraInfo) {
            if (ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 3) != null) {
                return (RouterBuilder) ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 3).accessFunc(3, new Object[]{extraInfo}, this);
            }
            this.mExtraInfo = extraInfo;
            return this;
        }

        public RouterBuilder setBindedView(CGoogleMapView bindedView) {
            if (ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 4) != null) {
                return (RouterBuilder) ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 4).accessFunc(4, new Object[]{bindedView}, this);
            }
            this.mBindedView = bindedView;
            return this;
        }

        /**
         * Each call creates a new router with a new UUID key; routers built from one builder share
         * the same model, callback and Bundle objects.
         */
        public CGoogleRouter build() {
            if (ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 5) != null) {
                return (CGoogleRouter) ASMUtils.getInterface("02ec66249f2c18ba9209347183fb5f9d", 5).accessFunc(5, new Object[0], this);
            }
            return new CGoogleRouter(mBindedView, mParamsModel, mMapRouterCallback, mExtraInfo);
        }
    }
}
