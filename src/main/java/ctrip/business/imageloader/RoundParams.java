package ctrip.business.imageloader;

/**
 * Rounding for a displayed image: the corner radius, and a border width and colour drawn around it
 * (all in pixels).
 */
public class RoundParams {

    private final float radius;
    private final float borderWidth;
    private final int borderColor;

    public RoundParams(float radius, float borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    public float getRadius() {
        return radius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }
}
