package ctrip.android.map;

/**
 * The map was touched; gives the centre at that moment.
 */
public interface OnMapTouchListener {
    void onMapTouch(CtripMapLatLng currentCenter);
}
