/*
 * Holds the scroll position and sticky header indices set from JavaScript on the layout side. Each
 * setter stores its value and calls markUpdated. When updates are collected, onCollectExtraUpdates
 * packs the current x, y and header array into a QReactScrollableViewUpdate and enqueues it under
 * this node's tag. The view manager's updateExtraData then applies it to the view.
 */
package ctrip.android.reactnative.views.scroll;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.ASMUtils;

public class QReactScrollableViewShadowNode extends LayoutShadowNode {
    private ReadableArray mHeaderIndices = Arguments.createArray();
    /**
     * Mirrors x and y as a map for the update's constructor. The view manager scrolls using the
     * separate x and y fields, which are copied onto the update on their own.
     */
    private WritableMap mScrollPosition = Arguments.createMap();

    private double x;
    private double y;

    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        if (ASMUtils.getInterface("315da6f7deefbfe0b65874ae3b01a07b", 3) != null) {
            ASMUtils.getInterface("315da6f7deefbfe0b65874ae3b01a07b", 3).accessFunc(3, new Object[]{uiViewOperationQueue}, this);
            return;
        }
        super.onCollectExtraUpdates(uiViewOperationQueue);
        QReactScrollableViewUpdate update = new QReactScrollableViewUpdate(this.mScrollPosition, this.mHeaderIndices);
        update.x = this.x;
        update.y = this.y;
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), update);
    }

    @ReactProp(name = "scrollPosition")
    public void setScrollPosition(@Nullable ReadableMap value) {
        boolean yValid = true;
        if (ASMUtils.getInterface("315da6f7deefbfe0b65874ae3b01a07b", 1) != null) {
            ASMUtils.getInterface("315da6f7deefbfe0b65874ae3b01a07b", 1).accessFunc(1, new Object[]{value}, this);
            return;
        }
        // A null map fails this assertion instead of being treated as empty, unlike a null header
        // array.
        Assertions.assertNotNull(value, "ScrollableView setScrollPosition 接收到的参数是null， 联系 QRN 开发团队解决");
        if (this.mScrollPosition == null) {
            this.mScrollPosition = Arguments.createMap();
        }
        // A coordinate counts only if its key is present and numeric. If at least one counts, the
        // other falls back to 0: {x: 40} gives x 40 and y 0. If neither counts, as with {x: "a"},
        // nothing changes and the node is not marked updated.
        boolean xValid = value.hasKey("x") && value.getType("x") == ReadableType.Number;
        if (!value.hasKey("y") || value.getType("y") != ReadableType.Number) {
            yValid = false;
        }
        if (xValid || yValid) {
            if (xValid) {
                double x2 = value.getDouble("x");
                this.mScrollPosition.putDouble("x", x2);
                this.x = x2;
            } else {
                this.mScrollPosition.putDouble("x", 0.0d);
                this.x = 0.0d;
            }
            if (yValid) {
                double y2 = value.getDouble("y");
                this.mScrollPosition.putDouble("y", y2);
                this.y = y2;
            } else {
                this.mScrollPosition.putDouble("y", 0.0d);
                this.y = 0.0d;
            }
            markUpdated();
        }
    }

    @ReactProp(name = "stickyHeaderIndices")
    public void setStickyHeaderIndices(ReadableArray headers) {
        if (ASMUtils.getInterface("315da6f7deefbfe0b65874ae3b01a07b", 2) != null) {
            ASMUtils.getInterface("315da6f7deefbfe0b65874ae3b01a07b", 2).accessFunc(2, new Object[]{headers}, this);
            return;
        }
        // A null array clears the sticky headers rather than keeping the previous ones.
        if (headers == null) {
            headers = Arguments.createArray();
        }
        this.mHeaderIndices = headers;
        markUpdated();
    }
}
