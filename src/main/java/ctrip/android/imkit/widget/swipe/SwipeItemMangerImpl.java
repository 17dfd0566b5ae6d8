/*
 * Keeps track of the open rows of a swipe list: bind() hooks a row's SwipeLayout (found by the
 * adapter's id) to its position; at most one row is open, opening one closes the others.
 */
package ctrip.android.imkit.widget.swipe;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SwipeItemMangerImpl {

    private final SwipeAdapterInterface adapter;
    /**
     * Positions of the open rows; the onOpen listener keeps this at one element at most.
     */
    private final Set<Integer> openPositions = new HashSet<>();
    /**
     * Every SwipeLayout that bind has seen; onOpen and closeAllItems close rows through this set.
     */
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public SwipeItemMangerImpl(SwipeAdapterInterface adapter) {
        this.adapter = adapter;
    }

    public void bind(View itemView, final int position) {
        if (itemView == null) {
            return;
        }
        // The adapter gives the SwipeLayout's id for each position; an item without that id, or
        // with another kind of view under it, is left alone.
        View view = itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (!(view instanceof SwipeLayout)) {
            return;
        }
        final SwipeLayout swipeLayout = (SwipeLayout) view;
        shownLayouts.add(swipeLayout);
        // The listener is removed before the state is restored, so open() or close() on a recycled
        // layout can't change openPositions for the position it showed before.
        swipeLayout.setSwipeListener(null);
        if (openPositions.contains(position)) {
            swipeLayout.open();
        } else {
            swipeLayout.close();
        }
        swipeLayout.setSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Closing the other rows fires their onClose, which removes their positions; the
                // set is then reset to hold only this position.
                for (SwipeLayout other : shownLayouts) {
                    if (other != layout) {
                        other.close();
                    }
                }
                openPositions.clear();
                openPositions.add(position);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openPositions.remove(position);
            }
        });
    }

    public List<Integer> getOpenItems() {
        // A copy, so callers can't change the manager's own set.
        return new ArrayList<>(openPositions);
    }

    public void closeAllItems() {
        // Clearing first means the onClose calls caused by the loop below find nothing left to
        // remove.
        openPositions.clear();
        for (SwipeLayout layout : shownLayouts) {
            layout.close();
        }
    }
}
