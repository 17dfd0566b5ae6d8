package ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;

/**
 * The bubble shown over a long-pressed emoji: the emoji enlarged and its code, placed above the
 * emoji's cell.
 */
public class EmojiIntroduceView extends LinearLayout {

    private final EmojiImageView imageView;
    private final TextView codeView;
    private final int size;

    /**
     * @param sample a cell of the grid; the bubble is twice its size
     */
    public EmojiIntroduceView(Context context, View sample) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int cell = sample != null && sample.getWidth() > 0 ? sample.getWidth() : (int) (48 * getResources().getDisplayMetrics().density);
        size = cell * 2;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(cell / 4f);
        setBackground(background);
        imageView = new EmojiImageView(context);
        addView(imageView, new LayoutParams(cell, cell));
        codeView = new TextView(context);
        codeView.setTextColor(0xFF333333);
        addView(codeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new android.widget.FrameLayout.LayoutParams(size, size));
    }

    /**
     * Shows the emoticon above the cell (window coordinates).
     */
    public void updateIntroduceView(View itemView, Emoticon emoticon) {
        imageView.setEmoticon(emoticon);
        codeView.setText(emoticon.code);
        int[] location = new int[2];
        itemView.getLocationInWindow(location);
        setTranslationX(location[0] + itemView.getWidth() / 2f - size / 2f);
        setTranslationY(location[1] - size);
        setVisibility(VISIBLE);
    }
}
