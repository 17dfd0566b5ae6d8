/*
 * Builds a horizontal row of equal-width text tabs from a list of strings and keeps at most one of
 * them highlighted. setTabItemArrayText rebuilds the whole row and then selects the first tab; a
 * tap runs select and then tells the listener, while setDefaultTab runs select alone. select
 * repaints every tab each time, so the look of the row always follows the last valid index it was
 * given.
 */
package ctrip.base.ui.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs (one per text) of which one is selected; a tap on a tab selects it and tells the
 * listener its index.
 */
public class CtripTabGroupButton extends LinearLayout {

    public interface OnTabItemSelectedListener {
        void onTabItemClicked(int clickedIndex);
    }

    /**
     * Fill colour of the selected tab and stroke colour of every tab.
     */
    private static final int SELECTED_COLOR = 0xFF0086F6;
    private static final int NORMAL_TEXT_COLOR = 0xFF333333;

    private OnTabItemSelectedListener onTabItemSelectedListener;
    /**
     * Stays -1 until select accepts an index, and goes back to -1 on every rebuild.
     */
    private int selectedIndex = -1;

    public CtripTabGroupButton(Context context) {
        this(context, null);
    }

    public CtripTabGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
        this.onTabItemSelectedListener = listener;
    }

    /**
     * One tab per text, in order; the first is selected until setDefaultTab says otherwise.
     */
    public void setTabItemArrayText(List<String> texts) {
        // Old tabs are removed before new ones are added, so a null list leaves an empty row with
        // nothing selected.
        removeAllViews();
        selectedIndex = -1;
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            // Each click listener captures its own copy of the loop index, so the third tab always
            // reports 2.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (onTabItemSelectedListener != null) {
                        onTabItemSelectedListener.onTabItemClicked(index);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row evenly, e.g. three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // With an empty list there are no children, so select(0) returns without selecting
        // anything.
        select(0);
    }

    /**
     * Selects the tab without telling the listener.
     */
    public void setDefaultTab(int index) {
        select(index);
    }

    private void select(int index) {
        // An index of -1, an index past the last tab, or any index on an empty row is ignored and
        // the previous selection stays.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : NORMAL_TEXT_COLOR);
            // Each tab gets its own drawable; the 1 px stroke is drawn on every tab, so unselected
            // tabs appear as outlines and only the selected tab is filled.
            GradientDrawable background = new GradientDrawable();
            background.setColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            background.setStroke(1, SELECTED_COLOR);
            tab.setBackground(background);
        }
    }
}
