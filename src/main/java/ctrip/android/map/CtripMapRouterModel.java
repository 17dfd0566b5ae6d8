package ctrip.android.map;

import java.io.Serializable;

/**
 * A route to draw: its end points, kind and look; the router writes the distance (metres) and
 * duration (seconds) it found back into the same object.
 */
public class CtripMapRouterModel implements Serializable {
    public enum RouterType {
        DRIVING("driving"),
        WALKING("walking");

        public final String mName;

        RouterType(String name) {
            this.mName = name;
        }
    }

    public RouterType mRouterType = RouterType.DRIVING;
    public CtripMapLatLng mStartLatLng;
    public CtripMapLatLng mEndLatLng;
    public double mDistance;
    public double mDuration;
    public int color;
    public int width;
    public boolean isFromCRN;
    public boolean isShowDirection;
    public boolean clearPreRoute;
    public boolean needSpan = true;
    public boolean supportTraffic;
}
