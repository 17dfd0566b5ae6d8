package ctrip.android.map;

/**
 * Listeners of the buttons a map view shows over the map.
 */
public class CMapView {
    /** The navigation button was tapped. */
    public interface OnNavigationClickListener {
        void onNavigate();
    }

    /** The close button was tapped. */
    public interface OnCloseMapClickListener {
        void onCloseMap();
    }
}
