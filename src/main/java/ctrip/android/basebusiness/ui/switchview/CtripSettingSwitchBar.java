/*
 * Builds a horizontal row whose content is centred vertically and pushed to the end, holding one
 * switch created in the constructor; setSwitchChecked passes the state straight to that switch.
 */
package ctrip.android.basebusiness.ui.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/** A settings row ending in an on/off switch (CtripSimpleSwitch). */
public class CtripSettingSwitchBar extends LinearLayout {

    private final CtripSimpleSwitch switchView;

    public CtripSettingSwitchBar(Context context) {
        // Passes null attrs so this path also builds the switch.
        this(context, null);
    }

    public CtripSettingSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        switchView = new CtripSimpleSwitch(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSwitchChecked(boolean checked) {
        switchView.setChecked(checked);
    }
}
