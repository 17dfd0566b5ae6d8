/*
 * Adds React Native subview clipping to the scrollable frame. Enabling clipping allocates a clip
 * rectangle. Each update recomputes that rectangle through ReactClippingViewGroupHelper and passes
 * the update on to child 0 when that child also clips.
 */
package ctrip.android.reactnative.views.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.uimanager.ReactClippingViewGroup;
import com.facebook.react.uimanager.ReactClippingViewGroupHelper;
import com.hotfix.patchdispatcher.ASMUtils;

public class QReactScrollableView extends QScrollableView implements ReactClippingViewGroup {

    /**
     * Created only when clipping is first turned on, and kept if clipping is later turned off.
     * getClippingRect asserts that it is set, so calling it before clipping was ever enabled
     * fails.
     */
    @Nullable
    private Rect mClippingRect;
    private boolean mRemoveClippedSubviews;

    public QReactScrollableView(Context context) {
        super(context);
    }

    @Override
    public void getClippingRect(Rect rect) {
        // When ASMUtils returns an interface for this class key and method index, the call and its
        // arguments go to accessFunc and the body below is skipped. Every method in these classes
        // starts this way.
        if (ASMUtils.getInterface("153cb66a165608ee801504c133e71c90", 4) != null) {
            ASMUtils.getInterface("153cb66a165608ee801504c133e71c90", 4).accessFunc(4, new Object[]{rect}, this);
            return;
        }
        rect.set(Assertions.assertNotNull(mClippingRect));
    }

    public boolean getRemoveClippedSubviews() {
        if (ASMUtils.getInterface("153cb66a165608ee801504c133e71c90", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("153cb66a165608ee801504c133e71c90", 2).accessFunc(2, new Object[0], this)).booleanValue();
        }
        return this.mRemoveClippedSubviews;
    }

    public void setRemoveClippedSubviews(boolean removeClippedSubviews) {
        if (ASMUtils.getInterface("153cb66a165608ee801504c133e71c90", 1) != null) {
            ASMUtils.getInterface("153cb66a165608ee801504c133e71c90", 1).accessFunc(1, new Object[]{new Byte(removeClippedSubviews ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (removeClippedSubviews && this.mClippingRect == null) {
            this.mClippingRect = new Rect();
        }
        this.mRemoveClippedSubviews = removeClippedSubviews;
        // Recomputes at once so the new setting takes effect without waiting for another layout
        // pass. With clipping off, the update does nothing.
        updateClippingRect();
    }

    public void updateClippingRect() {
        if (ASMUtils.getInterface("153cb66a165608ee801504c133e71c90", 3) != null) {
            ASMUtils.getInterface("153cb66a165608ee801504c133e71c90", 3).accessFunc(3, new Object[0], this);
        } else if (this.mRemoveClippedSubviews) {
            Assertions.assertNotNull(this.mClippingRect);
            ReactClippingViewGroupHelper.calculateClippingRect(this, this.mClippingRect);
            // The superclass constructor adds its fixed layer, a ReactViewGroup, as child 0, so
            // the update is forwarded to that layer.
            View mView = getChildAt(0);
            if (mView instanceof ReactClippingViewGroup) {
                ((ReactClippingViewGroup) mView).updateClippingRect();
            }
        }
    }
}
