/*
 * Adds no behaviour or state of its own: each constructor only forwards its arguments to
 * AppCompatButton, so the button acts exactly as that widget does.
 */
package ctrip.android.basebusiness.ui.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's Button. */
public class CtripButton extends AppCompatButton {

    public CtripButton(Context context) {
        super(context);
    }

    public CtripButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
