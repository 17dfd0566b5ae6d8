/*
 * A minute picker built on CtripSimpleNumberPicker that replaces its click handling. The increment
 * and decrement buttons move currentValue by ten through the inherited setClampedValue, and
 * tapping the time input only gives it focus; all other behaviour comes from the parent.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class CtripSimpleMinutePicker extends CtripSimpleNumberPicker {
    public CtripSimpleMinutePicker(Context context) {
        this(context, null);
    }

    public CtripSimpleMinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtripSimpleMinutePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        // When ASMUtils returns an interface for index 1, the click is handed to it and the steps
        // below are skipped.
        if (ASMUtils.getInterface("29d60935e1697d04729f12ad34d9e039", 1) != null) {
            ASMUtils.getInterface("29d60935e1697d04729f12ad34d9e039", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.increment) {
            CtripSimpleMinutePicker picker = CtripSimpleMinutePicker.this;
            // Each press adds ten, so 20 becomes 30; how values outside the range are handled is
            // left to setClampedValue.
            picker.setClampedValue(picker.currentValue + 10);
        } else if (id == R.id.decrement) {
            CtripSimpleMinutePicker picker = CtripSimpleMinutePicker.this;
            picker.setClampedValue(picker.currentValue - 10);
        } else if (id == R.id.timepicker_input) {
            // Clicking the input only requests focus and leaves the value unchanged.
            if (!inputText.hasFocus())
                inputText.requestFocus();
        }
    }
}
