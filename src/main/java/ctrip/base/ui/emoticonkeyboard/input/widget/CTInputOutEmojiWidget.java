/*
 * Fills a horizontal row with one image view per emoticon. Each view gets an equal share of the
 * width and a height of 32 dp. A tap is forwarded to whatever listener is set at the moment of the
 * tap.
 */
package ctrip.base.ui.emoticonkeyboard.input.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.emoticon.OnEmoticonClickListener;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui.EmojiImageView;

/**
 * The row of favourite emoticons shown above the input box while typing; a tap goes to the
 * listener.
 */
public class CTInputOutEmojiWidget extends LinearLayout {

    private OnEmoticonClickListener onEmoticonClickListener;

    public CTInputOutEmojiWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = EmoticonKeyboardUtils.dp2px(context, 8);
        // Padding is 8 dp at the sides and half that at top and bottom; at density 2, for example,
        // that is 16 px and 8 px.
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setData(List<Emoticon> emoticons) {
        // The old row is cleared first, so null leaves it empty and repeated calls don't stack
        // views.
        removeAllViews();
        if (emoticons == null) {
            return;
        }
        int size = EmoticonKeyboardUtils.dp2px(getContext(), 32);
        for (final Emoticon emoticon : emoticons) {
            EmojiImageView view = new EmojiImageView(getContext());
            view.setEmoticon(emoticon);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each tap, so it can be set after setData; with none,
                    // a tap does nothing.
                    if (onEmoticonClickListener != null) {
                        onEmoticonClickListener.onEmoticonClick(emoticon);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly; eight emoticons, for example, each get
            // an eighth of the width inside the padding.
            LayoutParams params = new LayoutParams(0, size, 1f);
            addView(view, params);
        }
    }

    public void setOnEmoticonClickListener(OnEmoticonClickListener listener) {
        this.onEmoticonClickListener = listener;
    }
}
