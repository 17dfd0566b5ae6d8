/*
 * Builds a bottom menu dialog whose rows are rebuilt on every show from the strings collected by
 * addMenuItem, so items added after one show appear the next time. The constructor lays out a
 * full-window dimmed backdrop with a white column pinned to its bottom. show fills that column
 * with one clickable row per item plus a final cancel row, then displays the dialog. Item rows
 * only report to the listener and do not close the dialog. The cancel row goes through cancel(),
 * which reaches the listener through the cancel listener installed here.
 */
package ctrip.android.basebusiness.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu sliding in from the bottom: one row per item and a cancel row. Choosing an item tells
 * the listener its position and text; cancelling (back key or the cancel row) calls onCancel.
 */
public class ActionSheet extends Dialog {

    public interface MenuListener {
        void onItemSelected(int position, String item);

        void onCancel();
    }

    private final List<String> items = new ArrayList<>();
    private final LinearLayout rootView;
    private final LinearLayout menuView;
    private MenuListener menuListener;

    public ActionSheet(Context context) {
        super(context);
        // Window features must be requested before any content is set, so this has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity on the vertical root pushes menuView to the lower edge of the backdrop.
        rootView.setGravity(Gravity.BOTTOM);
        // Black at alpha 0x66 (about 40% opaque) dims whatever is behind the dialog.
        rootView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.setBackgroundColor(Color.WHITE);
        rootView.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootView);
        // Without this the dialog window would wrap its content, and the dimmed backdrop would not
        // cover the screen.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Runs for the back key and for cancel() from the cancel row, but not for a plain
        // dismiss().
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (menuListener != null) {
                    menuListener.onCancel();
                }
            }
        });
    }

    /**
     * Duplicates are kept and get their own rows, told apart by position; nothing shows until the
     * next show().
     */
    public void addMenuItem(String item) {
        items.add(item);
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    /** The full-screen view behind the menu (taps on it can be handled by the caller). */
    public View getActionSheetRootView() {
        return rootView;
    }

    @Override
    public void show() {
        // Clearing first keeps rows from doubling when the same sheet is shown again.
        menuView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Per-iteration copies let each row report its own index in items (0-based) and its
            // own text.
            final int position = i;
            final String item = items.get(i);
            menuView.addView(row(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener != null) {
                        menuListener.onItemSelected(position, item);
                    }
                }
            }));
        }
        // The cancel row always comes last, labelled with the platform's cancel string.
        menuView.addView(row(getContext().getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        }));
        super.show();
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // Converts 14dp to pixels, truncating; for example, density 3.0 gives 42 px on every side.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        return row;
    }
}
