package ctrip.android.view.slideviewlib;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Told when the slider reached its end: how long the slide took (milliseconds, as text) and the
 * track of touch points.
 */
public interface ViewSlideListener {
    void viewSlideFinish(String slidingTime, ArrayList<Point> coordinatesList);
}
