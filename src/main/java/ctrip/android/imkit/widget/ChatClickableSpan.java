/*
 * A clickable part of a chat text (phone number, mail address, link) that calls the listener
 * and keeps the text's colour, underlined.
 */
package ctrip.android.imkit.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ChatClickableSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public ChatClickableSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int textColor = ds.getColor();
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(true);
    }
}
