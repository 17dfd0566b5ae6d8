package ctrip.android.map.baidu;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.ICtripRouter;

/**
 * Draws a route, or a named polyline, on a CBaiduMapView and removes it again. A RouterBuilder
 * collects the view, the route model, the callback and an extra Bundle. draw() plans the route
 * from the model's start to its end (converted to BD09) through Baidu's route search, walking or
 * driving as the model asks, and draws the first route found in the model's colour and width,
 * dashed for walking. It registers the router with the view so clearRouter and
 * removeRouterByIdentify reach it, writes the route's distance and duration into the model and
 * reports through CMapRouterCallback; a search that finds no route reports failure.
 */
public class CBaiduRouter extends BaseRouter implements ICtripRouter {
    private static final int DEFAULT_COLOR = Color.rgb(0x00, 0x86, 0xF6);
    private static final int DEFAULT_WIDTH = 10;

    public String mBizType;
    private final String mRouterKey = UUID.randomUUID().toString();
    private CBaiduMapView mBindedView;
    private CtripMapRouterModel mParamsModel;
    private CMapRouterCallback<CBaiduRouter> mMapRouterCallback;
    private Bundle mExtraInfo;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final List<LatLng> mLinePoints = new ArrayList<>();
    /** Pixel padding the camera keeps around the drawn route (drawWithPadding), or null. */
    private Map<String, Integer> mPadding;

    private CBaiduRouter() {
    }

    private void callback(boolean success) {
        if (mMapRouterCallback != null) {
            mMapRouterCallback.onMapRouterCallback(success, this);
        }
    }

    @Override
    public void draw() {
        BaiduMap map = mBindedView == null ? null : mBindedView.getBaiduMap();
        if (map == null || mParamsModel == null || mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng == null) {
            callback(false);
            return;
        }
        if (mParamsModel.clearPreRoute) {
            mBindedView.clearRouter();
        }
        LatLng start = mParamsModel.mStartLatLng.convertBD02LatLng();
        LatLng end = mParamsModel.mEndLatLng.convertBD02LatLng();
        if (start == null || end == null) {
            callback(false);
            return;
        }
        final RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
                search.destroy();
                drawRoute(result, result == null ? null : result.getRouteLines());
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                search.destroy();
                drawRoute(result, result == null ? null : result.getRouteLines());
            }
        });
        PlanNode from = PlanNode.withLocation(start);
        PlanNode to = PlanNode.withLocation(end);
        if (mParamsModel.mRouterType == CtripMapRouterModel.RouterType.WALKING) {
            search.walkingSearch(new WalkingRoutePlanOption().from(from).to(to));
        } else {
            search.drivingSearch(new DrivingRoutePlanOption().from(from).to(to));
        }
    }

    /** Draws the first route the search found, or reports failure when it found none. */
    private void drawRoute(SearchResult result, List<? extends RouteLine<? extends RouteStep>> routes) {
        BaiduMap map = mBindedView == null ? null : mBindedView.getBaiduMap();
        if (map == null || result == null || result.error != SearchResult.ERRORNO.NO_ERROR || routes == null || routes.isEmpty()) {
            callback(false);
            return;
        }
        RouteLine<? extends RouteStep> route = routes.get(0);
        mLinePoints.clear();
        for (RouteStep step : route.getAllStep()) {
            for (LatLng point : step.getWayPoints()) {
                if (mLinePoints.isEmpty() || !mLinePoints.get(mLinePoints.size() - 1).equals(point)) {
                    mLinePoints.add(point);
                }
            }
        }
        PolylineOptions options = new PolylineOptions()
                .points(new ArrayList<>(mLinePoints))
                .color(mParamsModel.color != 0 ? mParamsModel.color : DEFAULT_COLOR)
                .width(mParamsModel.width > 0 ? mParamsModel.width : DEFAULT_WIDTH)
                .dottedLine(mParamsModel.mRouterType == CtripMapRouterModel.RouterType.WALKING);
        mOverlays.add(map.addOverlay(options));
        mParamsModel.mDistance = route.getDistance();
        mParamsModel.mDuration = route.getDuration();
        mBindedView.putRouter(mRouterKey, this);
        if (mParamsModel.needSpan || mPadding != null) {
            List<CtripMapLatLng> span = new ArrayList<>();
            span.add(mParamsModel.mStartLatLng);
            span.add(mParamsModel.mEndLatLng);
            mBindedView.zoomToSpanWithPadding(span, mPadding, true);
        }
        callback(true);
    }

    /** Draws, then fits the camera to the route with the given pixel padding. */
    @Override
    public void drawWithPadding(boolean hasMapStatusLimit, int left, int top, int right, int bottom) {
        mPadding = new HashMap<>();
        mPadding.put("left", left);
        mPadding.put("top", top);
        mPadding.put("right", right);
        mPadding.put("bottom", bottom);
        draw();
    }

    /**
     * Draws a polyline through the given BD09 points, tagged with identify and drawn at the given
     * display priority, and registers it with the view under identify.
     */
    public void drawPolylineWithIdentifyAndDisplayPriority(String identify, int displayPriority, List<LatLng> points,
                                                          int width, int color, boolean isDotted) {
        BaiduMap map = mBindedView == null ? null : mBindedView.getBaiduMap();
        if (map == null || points == null || points.size() < 2) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("line_identify", identify);
        mLinePoints.clear();
        mLinePoints.addAll(points);
        mOverlays.add(map.addOverlay(new PolylineOptions().points(points).width(width).color(color)
                .dottedLine(isDotted).zIndex(displayPriority).extraInfo(bundle)));
        mBindedView.putRouter(identify == null ? mRouterKey : identify, this);
    }

    /** Takes everything this router drew off the map. */
    public void destory() {
        for (Overlay overlay : mOverlays) {
            if (overlay != null) {
                overlay.remove();
            }
        }
        mOverlays.clear();
    }

    public CtripMapRouterModel getMapRouterModel() {
        return mParamsModel;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    public List<LatLng> getLinePoints() {
        return new ArrayList<>(mLinePoints);
    }

    public static class RouterBuilder {
        private CBaiduMapView bindedView;
        private CtripMapRouterModel routerModel;
        private CMapRouterCallback<CBaiduRouter> callback;
        private Bundle extraInfo;

        public RouterBuilder setBindedView(CBaiduMapView bindedView) {
            this.bindedView = bindedView;
            return this;
        }

        public RouterBuilder setRouterModel(CtripMapRouterModel routerModel) {
            this.routerModel = routerModel;
            return this;
        }

        public RouterBuilder setMapRouterCallback(CMapRouterCallback<CBaiduRouter> callback) {
            this.callback = callback;
            return this;
        }

        public RouterBuilder setExtraInfo(Bundle extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public CBaiduRouter build() {
            CBaiduRouter router = new CBaiduRouter();
            router.mBindedView = bindedView;
            router.mParamsModel = routerModel;
            router.mMapRouterCallback = callback;
            router.mExtraInfo = extraInfo;
            return router;
        }
    }
}
