/*
 * Draws the delete key as a centred backspace glyph on a white rounded background. Its text colour
 * follows its enabled state, so greying is done through setEnabled.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The delete key floating over the emoji grid; greyed while there is nothing to delete.
 */
public class EmojiDeleteView extends TextView {

    public EmojiDeleteView(Context context) {
        super(context);
        setText("\u232B");
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        setBackground(background);
        // This calls the override below, so the dark enabled colour is set at construction rather
        // than left at the TextView default.
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Dark grey when enabled, light grey when disabled.
        setTextColor(enabled ? 0xFF333333 : 0xFFCCCCCC);
    }
}
