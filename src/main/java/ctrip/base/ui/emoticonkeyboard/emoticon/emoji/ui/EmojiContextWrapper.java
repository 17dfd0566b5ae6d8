package ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

/**
 * The input panel dialog's context: it knows the dialog's window, so views inside the dialog can
 * reach the window (the emoji bubble is added to its decor view).
 */
public class EmojiContextWrapper extends ContextWrapper {

    private Window window;

    public EmojiContextWrapper(Context base) {
        super(base);
    }

    public void attach(Window window) {
        this.window = window;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * The wrapper behind the view's context, or null.
     */
    public static EmojiContextWrapper getEmojiContextWrapper(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof EmojiContextWrapper) {
                return (EmojiContextWrapper) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
