/*
 * Pages of one emoji category: one ready-made view (a grid of emoji) per page.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of ready-made views: instantiateItem adds the view at that position to the
 * pager and returns the view itself as the page key, which is why isViewFromObject compares by
 * identity.
 */
public class EmotionPagerAdapter extends PagerAdapter {

    private final List<? extends View> views;

    public EmotionPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view frees it to be added again when the pager returns to that page.
        container.removeView((View) object);
    }
}
