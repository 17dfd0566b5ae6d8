package ctrip.android.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A route bound to one map view: each engine's router draws it and gives back its line points.
 */
public abstract class BaseRouter {
    public abstract void draw();

    /** Draws the route and fits the camera to it, keeping the given pixel padding. */
    public abstract void drawWithPadding(boolean hasMapStatusLimit, int left, int top, int right, int bottom);

    public abstract List<LatLng> getLinePoints();
}
