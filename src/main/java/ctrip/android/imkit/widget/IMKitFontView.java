/*
 * A text view that shows one icon-font glyph (setCode takes the glyph's character).
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IMKitFontView extends TextView {

    public IMKitFontView(Context context) {
        super(context);
    }

    public IMKitFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMKitFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCode(String code) {
        setText(code);
    }
}
