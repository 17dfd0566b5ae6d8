/*
 * One category page of the emoji panel: an inner pager of emoji grids above a row of page dots.
 * The category fragments fill the grids; the panel gives each its outer pager (baseVP) so that
 * paging can be stopped while an emoji preview is shown. T is the category's item type.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import ctrip.android.imkit.fragment.BaseFragment;

public class BaseEmoFragment<T> extends BaseFragment {

    /**
     * Where the taps of a classic emoji page go: an emoji to insert, or the delete key.
     */
    public interface OnEmojiEditListener {
        void onEmojiInput(String emoji);

        void onDeleteClicked();
    }

    public OnEmojiEditListener onEmojiEditListener;

    public int ITEMS_PAGE_COUNT;
    public int ITEMS_NUM_ROW;
    public int ITEMS_PAGE_ROW;
    public int totalPages;
    public int totalClassicItems;
    public int totalGifItems;
    public List<ClassicEmojiItemInfo> classicEmojiData;
    public List<ClassicEmojiItemInfoNew> classicEmojiDataNew;
    public List<GifEmotionItemInfo> gifEmotionData;

    public View rootView;
    public EmotionViewPager emotionViewPager;
    public IMKitIndicator emotionIndicator;
    public EmotionPagerAdapter emotionPagerAdapter;
    public EmotionViewPager baseVP;

    /**
     * The category tab; null for a category without one.
     */
    public CategoryIndicatorModel getIndicator() {
        return null;
    }

    public void setOnEmojiEditListener(OnEmojiEditListener listener) {
        this.onEmojiEditListener = listener;
    }

    public void setBaseVP(EmotionViewPager baseVP) {
        this.baseVP = baseVP;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(inflater.getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // A finished touch ends any emoji preview: paging works again.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    EmoPopupManager.instance().dismiss();
                    emotionViewPager.setScrollable(true);
                    if (baseVP != null) {
                        baseVP.setScrollable(true);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        emotionViewPager = new EmotionViewPager(inflater.getContext());
        emotionViewPager.setId(View.generateViewId());
        layout.addView(emotionViewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emotionIndicator = new IMKitIndicator(inflater.getContext());
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.BELOW, emotionViewPager.getId());
        layout.addView(emotionIndicator, indicatorParams);
        emotionIndicator.setBaseVP(baseVP, emotionViewPager);
        emotionViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int current;

            @Override
            public void onPageSelected(int position) {
                if (emotionPagerAdapter != null && emotionPagerAdapter.getCount() > 1) {
                    emotionIndicator.playByStartPointToNext(current, position);
                }
                current = position;
            }
        });
        rootView = layout;
        return rootView;
    }
}
