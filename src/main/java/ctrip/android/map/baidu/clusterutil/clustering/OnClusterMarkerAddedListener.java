package ctrip.android.map.baidu.clusterutil.clustering;

/**
 * Told when an item is drawn on its own (not folded into a cluster).
 */
public interface OnClusterMarkerAddedListener<T extends ClusterItem> {
    void onClusterMarkerAdded(T item);
}
