/*
 * A vertical LinearLayoutManager that survives the adapter changing while a layout pass runs
 * (the pass is dropped instead of crashing with IndexOutOfBoundsException).
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixedLinearLayoutManager extends LinearLayoutManager {

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("FixedLinearLayout", "layout skipped: " + e.getMessage());
        }
    }
}
