package ctrip.android.reactnative.views.scroll;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * What the scrollable view's shadow node hands to the view after a layout pass: the scroll
 * position (x, y in dp) and the indices of the sticky headers.
 */
public class QReactScrollableViewUpdate {
    public double x;
    public double y;
    private final ReadableMap scrollPosition;
    private final ReadableArray headerIndices;

    public QReactScrollableViewUpdate(ReadableMap scrollPosition, ReadableArray headerIndices) {
        this.scrollPosition = scrollPosition;
        this.headerIndices = headerIndices;
    }

    public ReadableMap getScrollPosition() {
        return scrollPosition;
    }

    public ReadableArray getHeaderIndices() {
        return headerIndices;
    }
}
