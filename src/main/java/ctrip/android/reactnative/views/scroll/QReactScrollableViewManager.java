/*
 * Registers the scrollable view with React Native and pairs it with its own shadow node. Scroll
 * position and sticky header indices are set on the shadow node and reach the view as an
 * extra-data update. updateExtraData unpacks that update, scrolls to the position converted from
 * DIP to pixels, and passes the header indices to the view. removeClippedSubviews is the only prop
 * applied straight to the view. Child additions go through the base manager to the view's
 * overridden addView, which places them in its fixed layer.
 */
package ctrip.android.reactnative.views.scroll;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.ASMUtils;

public class QReactScrollableViewManager extends ViewGroupManager<QReactScrollableView> {
    /**
     * The name the JavaScript side uses to refer to this native view, so it must match there.
     */
    private static final String REACT_CLASS = "RCTScrollableView";
    public static final String PROP_SCROLL_POSITION = "scrollPosition";
    public static final String PROP_STICKY_HEADER_INDICES = "stickyHeaderIndices";

    public String getName() {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 1) != null) {
            return (String) ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 1).accessFunc(1, new Object[0], this);
        }
        return REACT_CLASS;
    }

    /**
     * Must agree with the type built by createShadowNodeInstance, since that shadow node collects
     * the props into extra-data updates.
     */
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 2) != null) {
            return (Class) ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 2).accessFunc(2, new Object[0], this);
        }
        return QReactScrollableViewShadowNode.class;
    }

    public QReactScrollableView createViewInstance(ThemedReactContext context) {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 3) != null) {
            return (QReactScrollableView) ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 3).accessFunc(3, new Object[]{context}, this);
        }
        return new QReactScrollableView(context);
    }

    public QReactScrollableViewShadowNode createShadowNodeInstance() {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 4) != null) {
            return (QReactScrollableViewShadowNode) ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 4).accessFunc(4, new Object[0], this);
        }
        return new QReactScrollableViewShadowNode();
    }

    /**
     * Declared on the manager rather than the shadow node, so the value is applied straight to the
     * view with no extra-data update.
     */
    @ReactProp(name = "removeClippedSubviews")
    public void setRemoveClippedSubviews(QReactScrollableView view, boolean value) {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 5) != null) {
            ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 5).accessFunc(5, new Object[]{view, new Byte(value ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        view.setRemoveClippedSubviews(value);
    }

    public void addView(QReactScrollableView parent, View child, int index) {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 6) != null) {
            ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 6).accessFunc(6, new Object[]{parent, child, new Integer(index)}, this);
        } else {
            super.addView(parent, child, index);
        }
    }

    public void removeViewAt(QReactScrollableView parent, int index) {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 7) != null) {
            ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 7).accessFunc(7, new Object[]{parent, new Integer(index)}, this);
        } else {
            super.removeViewAt(parent, index);
        }
    }

    public void removeAllViews(QReactScrollableView parent) {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 8) != null) {
            ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 8).accessFunc(8, new Object[]{parent}, this);
        } else {
            super.removeAllViews(parent);
        }
    }

    public void scrollTo(QReactScrollableView view, double x, double y) {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 9) != null) {
            ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 9).accessFunc(9, new Object[]{view, new Double(x), new Double(y)}, this);
        } else if (view != null) {
            float fy = PixelUtil.toPixelFromDIP(y);
            view.scrollTo((int) (PixelUtil.toPixelFromDIP(x) + 0.5f), (int) (fy + 0.5f));
        }
    }

    public void setStickyHeaderIndices(QReactScrollableView view, ReadableArray headers) {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 10) != null) {
            ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 10).accessFunc(10, new Object[]{view, headers}, this);
            return;
        }
        ReadableArray readableArray;
        // A null array is treated as empty, so the view ends up with no sticky headers.
        if (headers == null) {
            readableArray = Arguments.createArray();
        } else {
            readableArray = headers;
        }
        // Copies into a fresh int array. setHeads sorts the array it receives in place, so the
        // ReadableArray itself is never reordered.
        int[] mHeaders = new int[readableArray.size()];
        for (int s = 0; s < readableArray.size(); s++) {
            mHeaders[s] = readableArray.getInt(s);
        }
        view.setHeads(mHeaders);
    }

    public void updateExtraData(QReactScrollableView root, Object extraData) {
        if (ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 11) != null) {
            ASMUtils.getInterface("46d1e261e9a0149ff168a99727475cd6", 11).accessFunc(11, new Object[]{root, extraData}, this);
            return;
        }
        // Assumes extraData is the update built by the shadow node's onCollectExtraUpdates; any
        // other type throws ClassCastException. Both the scroll and the headers are reapplied on
        // every update.
        QReactScrollableViewUpdate update = (QReactScrollableViewUpdate) extraData;
        scrollTo(root, update.x, update.y);
        setStickyHeaderIndices(root, update.getHeaderIndices());
    }
}
