package ctrip.android.map;

/**
 * Listener for taps on points of interest of the base map; the map view only holds one.
 */
public interface OnMapPoiClickedListener {
}
