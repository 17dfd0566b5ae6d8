/*
 * Tints its image with an SRC_ATOP color filter that can come from three places: a normal color
 * set through setTinkColor, a fixed press color, or a caller-given color once setSelectedState
 * marks the view selected. While the view is selected, press changes leave the filter alone, so
 * the selected tint stays until setSelectedState is called again. Each method first asks
 * ASMUtils.getInterface for a handler under its own index. If one is returned, the call is
 * forwarded to that handler's accessFunc and the local body is skipped.
 */
package ctrip.business.messagecenter.messageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

public class CtripMessagePressImageView extends ImageView {
    /**
     * This tint is restored on release. It starts as opaque white and changes only through a
     * nonzero setTinkColor.
     */
    private int mNormalIconColor = 0xffffffff;
    /**
     * Parsed with Color.parseColor on every press rather than once.
     */
    private String selectedColor = "#FF7C7C7C";
    private boolean mSelectedState = false;

    public CtripMessagePressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CtripMessagePressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        if (ASMUtils.getInterface("e2cc3d31053d319ad9867000519ff72c", 2) != null) {
             // The boolean is boxed as a Byte of 1 or 0 for the forwarded argument array.
             ASMUtils.getInterface("e2cc3d31053d319ad9867000519ff72c", 2).accessFunc(2, new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this);
             return;
        }
        // after setSelectedState
        if (mSelectedState) {
            super.dispatchSetPressed(pressed);
            return;
        }

        // Releasing restores mNormalIconColor, not any selected color, so the selected case must
        // return early above to keep its tint.
        if (pressed)
            setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.SRC_ATOP);
        else
            setColorFilter(mNormalIconColor, PorterDuff.Mode.SRC_ATOP);

        super.dispatchSetPressed(pressed);
    }

    public void setTinkColor(int color) {
        if (ASMUtils.getInterface("e2cc3d31053d319ad9867000519ff72c", 1) != null) {
             ASMUtils.getInterface("e2cc3d31053d319ad9867000519ff72c", 1).accessFunc(1, new Object[]{color}, this);
             return;
        }
        // a zero color leaves the current tint unchanged
        if (color != 0) {
            mNormalIconColor = color;
            setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public boolean isSelectedState() {
        if (ASMUtils.getInterface("e2cc3d31053d319ad9867000519ff72c", 4) != null) {
            return (Boolean) ASMUtils.getInterface("e2cc3d31053d319ad9867000519ff72c", 4).accessFunc(4, new Object[0],
                    this);
        }
        return this.mSelectedState;
    }

    public void setSelectedState(boolean bActived, String colorStr) {
        if (ASMUtils.getInterface("e2cc3d31053d319ad9867000519ff72c", 3) != null) {
            ASMUtils.getInterface("e2cc3d31053d319ad9867000519ff72c", 3).accessFunc(3, new Object[]{new Byte(bActived ? (byte) 1 : (byte) 0),
                    colorStr}, this);
            return;
        }
        this.mSelectedState = bActived;
        // This also runs when bActived is false, so clearing the state still retints with colorStr
        // until the next press, release or setTinkColor.
        setColorFilter(Color.parseColor(colorStr), PorterDuff.Mode.SRC_ATOP);
    }
}
