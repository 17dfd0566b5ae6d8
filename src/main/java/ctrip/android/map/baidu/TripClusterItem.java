/*
 * Adapts a CMapMarker to the ClusterItem interface so the clustering code can group it, taking its
 * position and cluster type from the wrapped marker.
 */
package ctrip.android.map.baidu;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.baidu.clusterutil.clustering.ClusterItem;

/**
 * <p>聚合列表中对象</p>
 */
public class TripClusterItem implements ClusterItem {

    /**
     * The wrapped marker; every getter reads from it and returns null when it is null.
     */
    private CMapMarker markerWrapper;

    public TripClusterItem(CMapMarker marker) {
        markerWrapper = marker;
    }

    /**
     * Passes on the wrapped marker's cluster type, or null when no marker is wrapped.
     */
    public CtripMapMarkerModel.ClusterType getClusterType() {
        if (ASMUtils.getInterface("cb6ee6f511385da9b9c999dcfc6ddf52", 4) != null) {
            return (CtripMapMarkerModel.ClusterType) ASMUtils.getInterface("cb6ee6f511385da9b9c999dcfc6ddf52", 4).accessFunc(4, new Object[0], this);
        }
        if (markerWrapper != null) {
            return markerWrapper.getClusterType();
        }
        return null;
    }

    public CMapMarker getMarkerWrapper() {
        if (ASMUtils.getInterface("cb6ee6f511385da9b9c999dcfc6ddf52", 3) != null) {
            return (CMapMarker) ASMUtils.getInterface("cb6ee6f511385da9b9c999dcfc6ddf52", 3).accessFunc(3, new Object[0], this);
        }
        return markerWrapper;
    }

    @Override
    public LatLng getPosition() {
        if (ASMUtils.getInterface("cb6ee6f511385da9b9c999dcfc6ddf52", 1) != null) {
            return (LatLng) ASMUtils.getInterface("cb6ee6f511385da9b9c999dcfc6ddf52", 1).accessFunc(1, new Object[0], this);
        }
        // A null at any step of the chain gives null; otherwise the stored coordinate is turned
        // into a LatLng by convertBD02LatLng.
        if (markerWrapper != null && markerWrapper.mParamsModel != null && markerWrapper.mParamsModel.mCoordinate != null) {
            return markerWrapper.mParamsModel.mCoordinate.convertBD02LatLng();
        }
        return null;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // No icon comes from this item: unless a dispatcher answers, the result is always null.
        if (ASMUtils.getInterface("cb6ee6f511385da9b9c999dcfc6ddf52", 2) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("cb6ee6f511385da9b9c999dcfc6ddf52", 2).accessFunc(2, new Object[0], this);
        }
        return null;
    }
}
