package ctrip.android.map.baidu;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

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
 * collects the view, the route model, the callback and an extra Bundle. draw() draws the line from
 * the model's start to its end (converted to BD09) in the model's colour and width, dashed for
 * walking, registers the router with the view so clearRouter and removeRouterByIdentify reach it,
 * writes the line's length into the model's mDistance and reports through CMapRouterCallback.
 * Route planning needs Baidu's route search service, which is not available here, so the line
 * joins the two end points directly.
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
        mLinePoints.clear();
        mLinePoints.add(start);
        mLinePoints.add(end);
        PolylineOptions options = new PolylineOptions()
                .points(mLinePoints)
                .color(mParamsModel.color != 0 ? mParamsModel.color : DEFAULT_COLOR)
                .width(mParamsModel.width > 0 ? mParamsModel.width : DEFAULT_WIDTH)
                .dottedLine(mParamsModel.mRouterType == CtripMapRouterModel.RouterType.WALKING);
        mOverlays.add(map.addOverlay(options));
        mParamsModel.mDistance = DistanceUtil.getDistance(start, end);
        mBindedView.putRouter(mRouterKey, this);
        if (mParamsModel.needSpan) {
            List<CtripMapLatLng> span = new ArrayList<>();
            span.add(mParamsModel.mStartLatLng);
            span.add(mParamsModel.mEndLatLng);
            mBindedView.zoomToSpanWithPadding(span, null, true);
        }
        callback(true);
    }

    /** Draws, then fits the camera to the route with the given pixel padding. */
    @Override
    public void drawWithPadding(boolean hasMapStatusLimit, int left, int top, int right, int bottom) {
        boolean span = mParamsModel != null && mParamsModel.needSpan;
        if (mParamsModel != null) {
            mParamsModel.needSpan = false;
        }
        draw();
        if (mParamsModel != null) {
            mParamsModel.needSpan = span;
        }
        if (mBindedView != null && mParamsModel != null && mParamsModel.mStartLatLng != null && mParamsModel.mEndLatLng != null) {
            Map<String, Integer> padding = new HashMap<>();
            padding.put("left", left);
            padding.put("top", top);
            padding.put("right", right);
            padding.put("bottom", bottom);
            List<CtripMapLatLng> points = new ArrayList<>();
            points.add(mParamsModel.mStartLatLng);
            points.add(mParamsModel.mEndLatLng);
            mBindedView.zoomToSpanWithPadding(points, padding, true);
        }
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
