/*
 * A text tag that toggles checked on each tap, shows the checked state through its drawables
 * (state_checked) and tells its listeners.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap goes through toggle into setChecked, which stores the flag, asks for a new drawable state
 * and then notifies every listener.
 */
public class CheckableTextView extends TextView implements Checkable {

    public interface OnCheckChangeListener {
        void onCheckChanged(CheckableTextView view, boolean checked);
    }

    /**
     * This is merged into the drawable state while checked, so selectors keyed on state_checked
     * pick the checked look.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private final List<OnCheckChangeListener> listeners = new ArrayList<>();
    private boolean checked;

    public CheckableTextView(Context context) {
        this(context, null);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Toggling is wired as the view's own click listener. A caller's later setOnClickListener
        // replaces it, because a View keeps only one click listener.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void addOnCheckChangeListener(OnCheckChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void clearListener() {
        listeners.clear();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again returns early, so listeners hear only real changes and
        // no redraw is requested.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        // The loop runs over a copy, so a listener may add listeners or call clearListener during
        // the callback without a ConcurrentModificationException.
        for (OnCheckChangeListener listener : new ArrayList<>(listeners)) {
            listener.onCheckChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for state_checked. This runs
        // when setChecked calls refreshDrawableState.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
