/*
 * Full-screen picture browser laid over the chat page: a pager over PageViewAdapter on a black
 * background. showGallery opens it at a picture; a tap on a picture (or back) closes it.
 */
package ctrip.android.imkit.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends FrameLayout {

    public interface GalleryGoneListener {
        void onGalleryGone();
    }

    public static class GalleryOption {
        public String buName;
        public List<ThumbImgPosition> positionList;
    }

    private final ViewPager viewPager;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    public void showGallery(Activity activity, List<ImageItem> images, int position, GalleryOption option, GalleryGoneListener listener) {
        if (activity == null || images == null || images.isEmpty()) {
            return;
        }
        PageViewAdapter adapter = new PageViewAdapter(activity, new ArrayList<>(images), this, option, listener);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)), false);
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }

    /** Opens the gallery at index over the activity this view lives in; the tapped view is not animated from. */
    public void initData(View thumbView, List<ImageItem> images, int index) {
        if (getContext() instanceof Activity) {
            showGallery((Activity) getContext(), images, index, null, null);
        }
    }

    public boolean isViewPagerVisiable() {
        return getVisibility() == View.VISIBLE;
    }

    public void finishPageView() {
        setVisibility(View.GONE);
        viewPager.setAdapter(null);
    }
}
