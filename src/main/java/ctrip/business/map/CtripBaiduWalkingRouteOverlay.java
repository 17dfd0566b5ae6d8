/*
 * Turns a walking route into polylines for the base overlay manager. Each step of the
 * WalkingRouteLine becomes one line, which starts at the last point of the previous drawn step so
 * the pieces join. An optional list of free points, mPoints, becomes one more line. setData and
 * setPoints must be called before addToMap, which calls getOverlayOptions. getOverlayStepsLatLng
 * feeds the point-based zoom methods, marker clicks are routed to onRouteNodeClick through an
 * "index" extra, and polyline clicks go to polylineClickListener.
 */
package ctrip.business.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class CtripBaiduWalkingRouteOverlay extends CtripBaiduOverlayManager {
    /**
     * Null means no step lines are built and getOverlayStepsLatLng returns an empty list.
     */
    private WalkingRouteLine mRouteLine = null;
    /**
     * Extra points drawn as a separate line; null or empty adds nothing.
     */
    private List<LatLng> mPoints = null;

    /**
     * Zero means unset; the getters then return a default instead.
     */
    private int mRouteLineColor = 0;
    private int mRouteLineWidth = 0;

    public CtripBaiduWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine routeLine) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 1) != null) {
            ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 1).accessFunc(1, new Object[]{routeLine}, this);
            return;
        }
        this.mRouteLine = routeLine;

    }

    public void setPoints(List<LatLng> list) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 2) != null) {
            ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 2).accessFunc(2, new Object[]{list}, this);
            return;
        }
        this.mPoints = list;
    }

    public void setRouteLineColor(int routeLineColor) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 3) != null) {
            ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 3).accessFunc(3, new Object[]{new Integer(routeLineColor)}, this);
            return;
        }
        this.mRouteLineColor = routeLineColor;
    }

    public void setRouteLineWidth(int routeWidth) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 4) != null) {
            ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 4).accessFunc(4, new Object[]{new Integer(routeWidth)}, this);
            return;
        }
        this.mRouteLineWidth = routeWidth;
    }

    public int getRouteLineColor() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 5) != null) {
            return (Integer) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 5).accessFunc(5, new Object[0], this);
        }
        // Example: when no colour has been set, mRouteLineColor is 0 and 0xff69d200 is returned.
        // Because 0 is the "unset" marker, a colour of exactly 0 can never be used.
        return mRouteLineColor == 0 ? 0xff69d200 : mRouteLineColor;
    }

    public int getRouteLineWidth() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 6) != null) {
            return (Integer) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 6).accessFunc(6, new Object[0], this);
        }
        // An unset width of 0 becomes 12; any other value is returned as stored.
        return mRouteLineWidth == 0 ? 12 : mRouteLineWidth;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 7) != null) {
            return (List<OverlayOptions>) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 7).accessFunc(7, new Object[0], this);
        }
        List<OverlayOptions> overLayOptions = new ArrayList<OverlayOptions>();
        // Last point of the previous step that was drawn; null before the first one.
        LatLng last = null;
        if (mRouteLine != null && mRouteLine.getAllStep() != null) {
            if (mRouteLine.getAllStep().size() > 0) {
                for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                    List<LatLng> points = null;
                    try {
                        points = step.getWayPoints();
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                    if (points != null && !points.isEmpty()) {
                        List<LatLng> wayPoints = new ArrayList<LatLng>();
                        // Joins consecutive steps. Example: step 1 with points A, B and step 2
                        // with points C, D give the lines [A, B] and [B, C, D].
                        if (last != null) {
                            wayPoints.add(last);
                        }
                        wayPoints.addAll(points);
                        // Step lines are dotted when dash or showDirection is set, and always sit
                        // at zIndex 0.
                        PolylineOptions options = new PolylineOptions()
                                .points(wayPoints)
                                .width(getRouteLineWidth())
                                .color(getRouteLineColor())
                                .dottedLine(dash || isShowDirection())
                                .zIndex(0);
                        // With showDirection, the width is overridden to 20 and the line uses the
                        // arrow texture chosen by destinationForward.
                        if (isShowDirection()) {
                            options.width(20).customTexture(
                                    getArrowIcon());
                        }
                        overLayOptions.add(options);
                        last = points.get(points.size() - 1);
                    }
                }
            }
        }
        if (mPoints != null && !mPoints.isEmpty()) {
            // This line ignores showDirection, and uses displayPriority as its zIndex, so it can
            // be layered above the step lines.
            PolylineOptions options = new PolylineOptions().points(mPoints)
                    .width(getRouteLineWidth())
                    .color(getRouteLineColor())
                    .dottedLine(dash)
                    .zIndex(displayPriority);
            overLayOptions.add(options);
        }
        return overLayOptions;
    }

    @Override
    public List<LatLng> getOverlayStepsLatLng() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 8) != null) {
            return (List<LatLng>) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 8).accessFunc(8, new Object[0], this);
        }
        List<LatLng> overLayOptions = new ArrayList<LatLng>();
        if (mRouteLine != null && mRouteLine.getAllStep() != null) {
            if (mRouteLine.getAllStep().size() > 0) {
                for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                    if (step.getEntrance() != null) {
                        overLayOptions.add(step.getEntrance().getLocation());
                    }
                    if (mRouteLine.getAllStep().indexOf(step) == mRouteLine.getAllStep().size() - 1 && step.getExit() != null && step.getEntrance() != null) {
                        overLayOptions.add(step.getExit().getLocation());
                    }
                }
            }
        }
        return overLayOptions;
    }

    /**
     * Returns null, so no start marker icon is provided.
     */
    public BitmapDescriptor getStartMarker() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 9) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 9).accessFunc(9, new Object[0], this);
        }
        return null;
    }

    /**
     * Same value as getRouteLineColor, including its default.
     */
    public int getLineColor() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 10) != null) {
            return (Integer) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 10).accessFunc(10, new Object[0], this);
        }
        return getRouteLineColor();
    }

    /**
     * Same value as getRouteLineWidth, including its default of 12.
     */
    public int getLineWidth() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 11) != null) {
            return (Integer) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 11).accessFunc(11, new Object[0], this);
        }
        return getRouteLineWidth();
    }

    /**
     * Returns null, so no terminal marker icon is provided.
     */
    public BitmapDescriptor getTerminalMarker() {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 12) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 12).accessFunc(12, new Object[0], this);
        }
        return null;
    }

    /**
     * index comes from a marker's "index" extra. This reads step index from the route and always
     * returns false.
     */
    public boolean onRouteNodeClick(int index) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 13) != null) {
            return (Boolean) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 13).accessFunc(13, new Object[]{new Integer(index)}, this);
        }
        if (mRouteLine.getAllStep() != null) {
            mRouteLine.getAllStep().get(index);
        }

        return false;
    }



    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 14) != null) {
            return (Boolean) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 14).accessFunc(14, new Object[]{marker}, this);
        }
        for (Overlay mMarker : overlays) {
            if (mMarker instanceof Marker && mMarker.equals(marker)) {
                if(marker.getExtraInfo() != null) {
                    int index = marker.getExtraInfo().getInt("index");
                    onRouteNodeClick(index);
                }
            }
        }
        return true;
    }


    @Override
    public boolean onPolylineClick(Polyline polyline) {
        if (ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 15) != null) {
            return (Boolean) ASMUtils.getInterface("191871c1563a51b9860a7022f71218be", 15).accessFunc(15, new Object[]{polyline}, this);
        }
        if (polylineClickListener != null) {
            polylineClickListener.onPolylineClick(polyline);
        }
        return false;
    }
}
