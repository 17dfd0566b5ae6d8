package ctrip.android.map;

/**
 * A point of interest of the base map was tapped.
 */
public interface OnMapPoiClickedListener {
    void onMapPoiClicked(CtripMapLatLng position, String name, String uid);
}
