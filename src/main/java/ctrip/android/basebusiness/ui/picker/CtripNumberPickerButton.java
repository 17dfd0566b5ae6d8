package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import ctrip.android.basebusinessui.R;

/**
 * The increment (id increment) or decrement (id decrement) button of a picker. A long press makes
 * the picker repeat; releasing the button (touch up or cancel, or the centre/enter key) tells the
 * picker to stop.
 */
public class CtripNumberPickerButton extends ImageButton {

    private IWheelPicker mNumberPicker;

    public CtripNumberPickerButton(Context context) {
        super(context);
    }

    public CtripNumberPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripNumberPickerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNumberPicker(IWheelPicker picker) {
        mNumberPicker = picker;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopRepeat();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            stopRepeat();
        }
        return super.onKeyUp(keyCode, event);
    }

    private void stopRepeat() {
        if (mNumberPicker == null) {
            return;
        }
        if (getId() == R.id.increment) {
            mNumberPicker.cancelIncrement();
        } else if (getId() == R.id.decrement) {
            mNumberPicker.cancelDecrement();
        }
    }
}
