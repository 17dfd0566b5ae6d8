/*
 * What a list adapter with swipe-open rows tells its SwipeItemMangerImpl.
 */
package ctrip.android.imkit.widget.swipe;

public interface SwipeAdapterInterface {
    int getSwipeLayoutResourceId(int position);

    void notifyDatasetChanged();
}
