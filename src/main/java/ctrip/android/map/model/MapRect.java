package ctrip.android.map.model;

/**
 * Width and height of a map area, in metres.
 */
public class MapRect {
    public double width;
    public double height;

    public MapRect(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
