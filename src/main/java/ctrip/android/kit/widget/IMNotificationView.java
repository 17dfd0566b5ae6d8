/*
 * View whose public methods only forward to a handler. Each asks ASMUtils.getInterface for one
 * under this class key and a fixed index: 1 listener, 2 page id, 3 onResume, 4 open-button text, 5
 * title. It then passes its arguments through accessFunc. When no handler is returned the call
 * does nothing, and the view keeps no state of its own.
 */
package ctrip.android.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

public class IMNotificationView extends View {

    /**
     * Callback carrying the view and its new visibility. This class only hands the listener to the
     * handler and never invokes it itself.
     */
    public interface OnVisibleChangeListener {
        void onChange(View view, boolean visible);
    }

    public IMNotificationView(Context context) {
        super(context);
    }

    public IMNotificationView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Takes no arguments, so the handler receives an empty array.
     */
    public void onResume() {
        if (ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 3) != null) {
            ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 3).accessFunc(3, new Object[0], this);
        }
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener onVisibleChangeListener) {
        if (ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 1) != null) {
            ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 1).accessFunc(1, new Object[]{onVisibleChangeListener}, this);
        }
    }

    public void setOpenButtonText(String text) {
        if (ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 4) != null) {
            ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 4).accessFunc(4, new Object[]{text}, this);
        }
    }

    public void setPageId(String pageId) {
        if (ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 2) != null) {
            ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 2).accessFunc(2, new Object[]{pageId}, this);
        }
    }

    public void setTitleText(String text) {
        if (ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 5) != null) {
            ASMUtils.getInterface("49cce9d202af7aee81dd9ab4deb428e2", 5).accessFunc(5, new Object[]{text}, this);
        }
    }
}
