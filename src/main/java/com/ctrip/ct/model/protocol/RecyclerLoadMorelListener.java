package com.ctrip.ct.model.protocol;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page once a scroll towards the end stops at the last
 * item (asking on every scrolled step would load the same page again and again).
 */
public abstract class RecyclerLoadMorelListener extends RecyclerView.OnScrollListener {

    private boolean scrolledTowardsEnd;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledTowardsEnd && manager instanceof LinearLayoutManager) {
            scrolledTowardsEnd = false;
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy != 0) {
            scrolledTowardsEnd = dy > 0;
        }
    }

    public abstract void onLoadMore();
}
