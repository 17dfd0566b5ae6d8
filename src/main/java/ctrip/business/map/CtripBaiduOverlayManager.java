/*
 * Keeps a set of Baidu map overlays built from OverlayOptions that a subclass supplies, and moves
 * the map camera to frame them. addToMap first calls removeFromMap, then asks getOverlayOptions
 * for fresh options, adds each one to baiduMap and records the returned Overlay. The overlays list
 * and mOverlayOptionList therefore always hold exactly the last draw. The zoom methods take their
 * bounds either from the Marker overlays or from the points returned by getOverlayStepsLatLng,
 * which a subclass overrides. Every method first asks ASMUtils.getInterface for a handler under
 * its own index; when one exists, the call and its boxed arguments go to accessFunc and the local
 * body is skipped.
 */
package ctrip.business.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the marker and the polyline click listener for its overlays. Subclasses must
 * supply getOverlayOptions, and may override getOverlayStepsLatLng to enable the point-based zoom
 * methods.
 */
public abstract class CtripBaiduOverlayManager implements
        BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    /**
     * May be null; every method that touches the map then returns without doing anything.
     */
    public BaiduMap baiduMap = null;

    /**
     * Options used by the most recent addToMap; cleared together with overlays in removeFromMap.
     */
    private List<OverlayOptions> mOverlayOptionList = null;

    /**
     * Optional listener that subclasses forward polyline clicks to; set through setPolineClick.
     */
    public BaiduMap.OnPolylineClickListener polylineClickListener;

    /**
     * Read directly by subclasses when they build lines; true asks for a dotted polyline.
     */
    public boolean dash = false;

    /**
     * Overlays returned by baiduMap.addOverlay, in the same order as mOverlayOptionList; used for
     * removal and for marker-based zooming.
     */
    public List<Overlay> overlays = null;

    public boolean showDirection = false;
    public boolean destinationForward = false;
    public boolean supportTraffic = false;
    /**
     * Used by the walking subclass as the zIndex of its free-point polyline.
     */
    public int displayPriority = 0;
    public boolean fromCRN = false;

    public void setFromCRN(boolean fromCRN) {
        // A boolean argument is boxed as a Byte of 1 or 0 before it is forwarded.
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 3) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 3).accessFunc(3, new Object[]{new Byte(fromCRN ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.fromCRN = fromCRN;
    }

    public void setPolineClick(BaiduMap.OnPolylineClickListener polineClick) {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 2) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 2).accessFunc(2, new Object[]{polineClick}, this);
            return;
        }
        polylineClickListener = polineClick;
    }

    /**
     * The base version returns null, so zoomToSpanForCRN and zoomToSpanWithPadding do nothing
     * unless a subclass overrides this method.
     */
    public List<LatLng> getOverlayStepsLatLng() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 1) != null) {
            return (List<LatLng>) ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 1).accessFunc(1, new Object[0], this);
        }
        return null;
    }

    public void setDash(boolean dash) {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 5) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 5).accessFunc(5, new Object[]{new Byte(dash ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.dash = dash;
    }

    public boolean isDash() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 4) != null) {
            return (Boolean) ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 4).accessFunc(4, new Object[0], this);
        }
        return dash;
    }

    public void setDisplayPriority(int displayPriority) {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 7) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 7).accessFunc(7, new Object[]{new Integer(displayPriority)}, this);
            return;
        }
        this.displayPriority = displayPriority;
    }

    public int getDisplayPriority() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 6) != null) {
            return (Integer) ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 6).accessFunc(6, new Object[0], this);
        }
        return displayPriority;
    }

    public void setShowDirection(boolean needShowDircetion) {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 9) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 9).accessFunc(9, new Object[]{new Byte(needShowDircetion ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showDirection = needShowDircetion;
    }

    public boolean isShowDirection() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 8) != null) {
            return (Boolean) ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 8).accessFunc(8, new Object[0], this);
        }
        return showDirection;
    }

    public void setDestinationForward(boolean destinationForward) {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 11) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 11).accessFunc(11, new Object[]{new Byte(destinationForward ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.destinationForward = destinationForward;
    }

    public boolean isDestinationForward() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 10) != null) {
            return (Boolean) ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 10).accessFunc(10, new Object[0], this);
        }
        return destinationForward;
    }

    public void setSupportTraffic(boolean supportTraffic) {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 13) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 13).accessFunc(13, new Object[]{new Byte(supportTraffic ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.supportTraffic = supportTraffic;
    }

    public boolean isSupportTraffic() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 12) != null) {
            return (Boolean) ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 12).accessFunc(12, new Object[0], this);
        }
        return supportTraffic;
    }

    /**
     * May return null; addToMap then adds nothing, but it still clears the previous overlays
     * first.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Both lists are created here, so later methods can iterate them without null checks.
     */
    public CtripBaiduOverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        mOverlayOptionList = new ArrayList<OverlayOptions>();
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * Removes every recorded overlay from the map. If one remove throws, the loop stops and the
     * exception is printed, but both lists are still cleared, so the rest are no longer tracked.
     */
    public final void removeFromMap() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 15) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 15).accessFunc(15, new Object[0], this);
            return;
        }
        if (baiduMap == null) {
            return;
        }
        try {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOverlayOptionList.clear();
        overlays.clear();
    }

    /**
     * Redraws from scratch: after this call, overlays holds one Overlay per option, in option
     * order.
     */
    public final void addToMap() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 14) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (baiduMap == null) {
            return;
        }

        // Clearing first keeps repeated calls from stacking duplicate overlays on the map and in
        // the lists.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            mOverlayOptionList.addAll(options);
        }
        Overlay mMOverlay = null;
        // Each returned Overlay is kept so that removeFromMap and zoomToSpan can reach it later.
        for (OverlayOptions option : mOverlayOptionList) {
            mMOverlay = baiduMap.addOverlay(option);
            overlays.add(mMOverlay);
        }
    }

    /**
     * Frames only the Marker overlays and ignores polylines. For example, markers at (31.2, 121.4)
     * and (31.3, 121.5) give bounds from southwest (31.2, 121.4) to northeast (31.3, 121.5). With
     * no markers, the camera is left unchanged; any exception is printed.
     */
    public void zoomToSpan() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 16) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 16).accessFunc(16, new Object[0], this);
            return;
        }
        if (baiduMap == null) {
            return;
        }
        try {
            if (overlays.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // Stays true when no marker is found, so an empty bounds is never applied.
                boolean hasNoMarker = true;
                for (Overlay overlay : overlays) {
                    if (overlay instanceof Marker) {
                        Marker marker = (Marker) overlay;
                        builder = builder.include(marker.getPosition());
                        hasNoMarker = false;
                    }
                }
                if (!hasNoMarker) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory
                            .newLatLngBounds(builder.build()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frames the route points from getOverlayStepsLatLng rather than the markers. A null or empty
     * list leaves the camera unchanged.
     */
    public void zoomToSpanForCRN() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 17) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if (baiduMap == null) {
            return;
        }
        List<LatLng> overlayStepsLatLng = getOverlayStepsLatLng();
        try {
            if (overlayStepsLatLng != null && overlayStepsLatLng.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng overlay : overlayStepsLatLng) {
                    builder = builder.include(overlay);
                }
                baiduMap.setMapStatus(MapStatusUpdateFactory
                        .newLatLngBounds(builder.build()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as zoomToSpanForCRN, but passes the four padding values to newLatLngBounds in the order
     * left, top, right, bottom.
     */
    public void zoomToSpanWithPadding(int left, int right, int top, int bottom) {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 18) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 18).accessFunc(18, new Object[]{new Integer(left), new Integer(right), new Integer(top), new Integer(bottom)}, this);
            return;
        }
        if (baiduMap == null) {
            return;
        }
        List<LatLng> overlayStepsLatLng = getOverlayStepsLatLng();
        try {
            if (overlayStepsLatLng != null && overlayStepsLatLng.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng overlay : overlayStepsLatLng) {
                    builder = builder.include(overlay);
                }
                baiduMap.setMapStatus(MapStatusUpdateFactory
                        .newLatLngBounds(builder.build(), left, top, right, bottom));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A padding of zero or less falls back to zoomToSpan(), which sets the status at once. A
     * positive value, for example 50, builds bounds from the Marker overlays only and applies
     * padding on all four sides of the animated bounds. This branch has no try/catch, unlike
     * zoomToSpan.
     */
    public void zoomToSpan(int padding) {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 19) != null) {
            ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 19).accessFunc(19, new Object[]{new Integer(padding)}, this);
            return;
        }
        if (baiduMap == null) {
            return;
        }
        if (padding <= 0) {
            zoomToSpan();
        } else {
            if (overlays.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                boolean hasNoMarker = true;
                for (Overlay overlay : overlays) {
                    if (overlay instanceof Marker) {
                        Marker marker = (Marker) overlay;
                        builder = builder.include(marker.getPosition());
                        hasNoMarker = false;
                    }
                }
                LatLngBounds.Builder b = builder;
                if (!hasNoMarker) {
                    baiduMap.animateMapStatus(
                            MapStatusUpdateFactory.newLatLngBounds(b.build(),
                                    padding, padding, padding, padding));
                }
            }
        }
    }

    /**
     * 获取纹理
     */
    public List<BitmapDescriptor> getTextureList() {
        // Returns four textures in a fixed order: the arrow at index 0, then smooth, slow and
        // congestion at indices 1 to 3.
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 20) != null) {
            return (List<BitmapDescriptor>) ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 20).accessFunc(20, new Object[0], this);
        }
        List<BitmapDescriptor> list = new ArrayList<BitmapDescriptor>();
        // The arrow asset depends on isDestinationForward, so it matches the one getArrowIcon
        // picks.
        list.add(BitmapDescriptorFactory.fromAsset(isDestinationForward() ? "route_arrow.png" : "route_arrow_reverse.png"));
        list.add(BitmapDescriptorFactory.fromAsset("route_smooth.png"));
        list.add(BitmapDescriptorFactory.fromAsset("route_slow.png"));
        list.add(BitmapDescriptorFactory.fromAsset("route_congestion.png"));
        return list;
    }

    public BitmapDescriptor getArrowIcon() {
        if (ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 21) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("77389dd4d6f791082faf3f0c7ea8b50e", 21).accessFunc(21, new Object[0], this);
        }
        // Goes through the isDestinationForward getter rather than the field, so a forwarded
        // handler for that getter also decides the icon.
        String icon;
        if (isDestinationForward()) {
            icon = "route_arrow.png";
        } else {
            icon = "route_arrow_reverse.png";
        }
        return BitmapDescriptorFactory.fromAsset(icon);
    }

}
