package ctrip.android.map.util;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.Marker;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ctrip.android.map.model.Point;

/**
 * Small map helpers: trimming coordinate precision for the RN bridge, points on an arc between two
 * screen points, and the appear/disappear animations of Baidu markers.
 */
public class MapUtil {
    private static final int LITE_SCALE = 6;
    /** How far the arc bulges: the control point sits this fraction of the chord off its middle. */
    private static final double ARC_CURVATURE = 0.2;
    private static final int ANIMATION_DURATION = 300;

    /** The value rounded to 6 decimals (about 0.1 m), what the RN side needs. */
    public static double getLiteDoubleValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(value).setScale(LITE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The point at t (0..1) of a quadratic Bezier arc from start to end whose control point is
     * moved off the chord's middle, to the left of the direction of travel.
     */
    public static Point getLatLngOnCurve(Point start, Point end, double t) {
        double dx = end.x - start.x, dy = end.y - start.y;
        double cx = (start.x + end.x) / 2 + dy * ARC_CURVATURE;
        double cy = (start.y + end.y) / 2 - dx * ARC_CURVATURE;
        double u = 1 - t;
        double x = u * u * start.x + 2 * u * t * cx + t * t * end.x;
        double y = u * u * start.y + 2 * u * t * cy + t * t * end.y;
        return new Point(x, y);
    }

    public static void showWithAnimation(Marker marker) {
        if (marker == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(0f, 1.0f);
        animation.setDuration(ANIMATION_DURATION);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    public static void disappearWithAnimation(Marker marker, SimpleAnimationListener listener) {
        if (marker == null) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(listener);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /** An animation listener whose callbacks do nothing unless overridden. */
    public static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
        }

        @Override
        public void onAnimationCancel() {
        }

        @Override
        public void onAnimationRepeat() {
        }
    }
}
