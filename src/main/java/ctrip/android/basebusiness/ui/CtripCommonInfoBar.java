/*
 * Builds a label and value info bar on top of CtripInfoBar: after the parent handles attributes,
 * the label is held at a fixed width and the value view fills the rest of the row with left,
 * vertically centred text. Each public method first asks ASMUtils.getInterface for a handler under
 * this class's key string and the method's own index. When one is returned, the call goes to its
 * accessFunc with boxed arguments and the local body is skipped. The two setters later adjust the
 * same label and value views that initFromAttributes lays out.
 */
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

public class CtripCommonInfoBar extends CtripInfoBar {
    /**
     * Width in dp, always passed through DeviceUtil.getPixelFromDip with the current display
     * metrics before it is applied.
     */
    public static final int defaultLabelWidth = 100;

    public CtripCommonInfoBar(Context context) {
        this(context, null);
    }

    public CtripCommonInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 2) != null) {
            ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 2).accessFunc(2, new Object[]{context, attrs, new Integer(defStyle)}, this);
            return;
        }
        // The parent runs before the layout changes below, so these settings override whatever
        // layout it applied to the two views.
        super.initFromAttributes(context, attrs, defStyle);

        // 设置label样式
        LinearLayout.LayoutParams labelLayout = (LinearLayout.LayoutParams) labelView.getLayoutParams();
        // A labelWidth of 0 falls back to the converted defaultLabelWidth; any non-zero labelWidth
        // is used directly with no conversion.
        labelLayout.width = labelWidth == 0 ? DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), defaultLabelWidth) : labelWidth;
        // Weight 0 keeps the label at exactly this width, so spare row space goes only to the
        // value view.
        labelLayout.weight = 0;
        labelView.setLayoutParams(labelLayout);

        // 设置value样式
        valueView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        valueView.setPadding(0, 0, 0, 0);
        // Both casts require the views to sit in a LinearLayout; other layout params would throw
        // ClassCastException.
        LinearLayout.LayoutParams valueLayout = (LinearLayout.LayoutParams) valueView.getLayoutParams();
        // Width 0 with weight 1 makes the value view take all space left after the label.
        valueLayout.width = 0;
        valueLayout.weight = 1;
        valueView.setLayoutParams(valueLayout);
    }

    public void setLableTextAlignLeft() {
        if (ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 3) != null) {
            ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 3).accessFunc(3, new Object[0], this);
            return;
        }
        LinearLayout.LayoutParams labelLayout = (LinearLayout.LayoutParams) labelView.getLayoutParams();
        // Uses defaultLabelWidth regardless of labelWidth, and also pins the label to the left and
        // top of the row.
        labelLayout.width = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), defaultLabelWidth);
        labelLayout.weight = 0;
        labelLayout.gravity = Gravity.LEFT | Gravity.TOP;
        labelView.setLayoutParams(labelLayout);
    }

    public void setValueTextGravityAndPadding(int textGravity, int paddingDry){
        if (ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 1) != null) {
            ASMUtils.getInterface("e99ed126fe154dda7a49483c099a2686", 1).accessFunc(1, new Object[]{new Integer(textGravity), new Integer(paddingDry)}, this);
            return;
        }
        // textGravity places the text inside the value view, and paddingDry becomes the gap
        // between compound drawables and text, not view padding.
        valueView.setGravity(textGravity);
        valueView.setCompoundDrawablePadding(paddingDry);
    }
}
