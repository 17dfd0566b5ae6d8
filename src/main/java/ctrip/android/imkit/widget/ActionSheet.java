/*
 * A bottom menu of text items with a cancel row; a tap on an item tells the MenuListener its
 * index and text.
 */
package ctrip.android.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Items are stacked top to bottom in a white vertical LinearLayout that is the whole dialog
 * content, and the window is pinned to the bottom of the screen.
 */
public class ActionSheet extends Dialog {

    public interface MenuListener {
        void onItemSelected(int index, String item);

        void onCancel();
    }

    private final LinearLayout menu;
    private MenuListener menuListener;

    public ActionSheet(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, so this call must stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);
        setContentView(menu);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
        // The cancel hook is installed here rather than in the constructor, so a cancel (back key
        // or outside tap) reaches a MenuListener only after this method has run. A later call
        // replaces the earlier listener.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (menuListener != null) {
                    menuListener.onCancel();
                }
            }
        });
    }

    public void addMenuItem(final String item) {
        // The index is the child count before the new view is added, so items are numbered 0, 1, 2
        // in the order they were added; the third addMenuItem call reports index 2.
        final int index = menu.getChildCount();
        TextView view = new TextView(getContext());
        view.setText(item);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 40, 0, 40);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only reports the choice. The dialog is not dismissed here, so the listener
                // decides whether to close it.
                if (menuListener != null) {
                    menuListener.onItemSelected(index, item);
                }
            }
        });
        menu.addView(view);
    }
}
