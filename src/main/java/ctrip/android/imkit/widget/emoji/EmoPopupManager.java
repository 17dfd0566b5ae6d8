/*
 * The enlarged preview of a long-pressed emoji above its cell. One preview at a time; the emoji
 * panel closes it when the touch ends.
 */
package ctrip.android.imkit.widget.emoji;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ctrip.android.imkit.utils.IMImageLoaderUtil;

/**
 * Keeps at most one enlarged emoji open above the pressed cell, through a single shared instance:
 * each show method builds a white text or image view and passes it to show, which first closes the
 * previous popup; dismiss closes whatever is open.
 */
public class EmoPopupManager {

    private static final EmoPopupManager INSTANCE = new EmoPopupManager();

    private PopupWindow popupWindow;

    public static EmoPopupManager instance() {
        return INSTANCE;
    }

    /**
     * Returns false without showing anything when the anchor or the emoji is null.
     */
    public boolean showClassicEmojiPop(View anchor, String value) {
        if (anchor == null || value == null) {
            return false;
        }
        TextView textView = new TextView(anchor.getContext());
        textView.setText(value);
        textView.setTextSize(36);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        return show(anchor, textView);
    }

    public boolean showGifEmotionPop(View anchor, GifEmotionItemInfo info) {
        if (anchor == null || info == null) {
            return false;
        }
        ImageView imageView = new ImageView(anchor.getContext());
        imageView.setBackgroundColor(Color.WHITE);
        IMImageLoaderUtil.displayCommonImg(info.getGifUrl(), imageView);
        return show(anchor, imageView);
    }

    private boolean show(View anchor, View content) {
        dismiss();
        // A view not attached to a window has no token, and a popup can't be shown over it, so the
        // call reports false.
        if (anchor.getWindowToken() == null) {
            return false;
        }
        int size = anchor.getWidth() * 2;
        popupWindow = new PopupWindow(content, size, size);
        // The popup is a square twice the cell's width. For a 60 x 60 px cell it is 120 px, moved
        // 30 px left to centre it and 180 px up so that its bottom sits on the cell's top edge.
        popupWindow.showAsDropDown(anchor, -anchor.getWidth() / 2, -anchor.getHeight() - size);
        return true;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
