/*
 * Shows a paged grid of GIF emoticons, five per row and two rows per page, for one emoji category.
 * Building the grids is deferred: onCreateView sets the paging constants and posts initDataAndVP's
 * runnable, which runs initData to count pages and then initGVAndVP to slice the list. It makes
 * one GridView per slice with createEmojiGridView and hands them to the pager and the page
 * indicator. A tap posts an EmotionSendEvent. A long press opens a preview popup and stops pager
 * scrolling. Every method first asks ASMUtils for a handler under its key and, when one exists,
 * returns that handler's result instead of running its own body.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.events.EmotionSendEvent;
import ctrip.android.imlib.sdk.manager.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class GifEmotionFragment extends BaseEmoFragment<GifEmotionItemInfo> {

    /**
     * Supplies the icon and fixed flag text for this category in the category indicator.
     */
    @Override
    public CategoryIndicatorModel getIndicator() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 7) != null) {
            return (CategoryIndicatorModel) ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 7).accessFunc(7, new Object[0], this);
        }
        CategoryIndicatorModel c = new CategoryIndicatorModel();
        c.icon = R.drawable.imkit_emoji_indicator_youyou;
        c.flag = "其他笑脸";
        return c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 1) != null) {
            return (View) ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The paging constants below must be set before the posted runnable runs, because initData
        // divides by ITEMS_PAGE_COUNT; the rows times the columns give the ten items per page.
        super.onCreateView(inflater, container, savedInstanceState);
        ITEMS_PAGE_COUNT = 10;
        ITEMS_NUM_ROW = 5;
        ITEMS_PAGE_ROW = 2;
        initDataAndVP();
        // Returned before any grid exists, since the grids are only built when the posted runnable
        // runs.
        return rootView;
    }

    private boolean checkFragmentState() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 6) != null) {
            return (boolean) ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 6).accessFunc(6, new Object[0], this);
        }
        // True only while the fragment still has a Context.
        return getContext() != null;
    }


    private void initDataAndVP() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 2) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The Handler is bound to the calling thread's Looper, so the grids are built on a later
        // message, after onCreateView has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("8cfb64c301a31f55cc2d7df90d0a9ac3", 1) != null) {
                    ASMUtils.getInterface("8cfb64c301a31f55cc2d7df90d0a9ac3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (!checkFragmentState()) {
                    return;
                }
                initData();
                initGVAndVP();
            }
        });
    }

    public void initData() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 3) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Holds the same list object that EmoUtils.youyouEmotion refers to, so the page slices
        // below are views over it.
        gifEmotionData = EmoUtils.youyouEmotion;
        totalGifItems = gifEmotionData.size();
        // Rounds up, so a partial last page still gets a grid: 23 items gives 23 / 10 = 2 plus 1,
        // which is 3 pages, and 0 items gives 0 pages.
        totalPages = totalGifItems / ITEMS_PAGE_COUNT
                + (totalGifItems % ITEMS_PAGE_COUNT == 0 ? 0 : 1);
    }


    public void initGVAndVP() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 4) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        int screenWidth = DensityUtils.getScreenWidth();
        int mEmotionK = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_layout_total_height);
        int spacing = DensityUtils.dp2px(getActivity(), 8);
        int iconItemHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_gif_emoji_total_height);
        // Each grid's height is one item's height times the two rows.
        int totalHeight = iconItemHeight * ITEMS_PAGE_ROW;
        List<GridView> gridLists = new ArrayList<>();

        for (int i = 0; i < totalPages; i++) {
            // The end index is capped at totalGifItems: with 23 items, page 2 spans 20 to min(30,
            // 23) = 23, which is three items.
            List<GifEmotionItemInfo> gifList = gifEmotionData.subList(i * ITEMS_PAGE_COUNT, (i * ITEMS_PAGE_COUNT + ITEMS_PAGE_COUNT) > totalGifItems ? totalGifItems : i * ITEMS_PAGE_COUNT + ITEMS_PAGE_COUNT);
            gridLists.add(createEmojiGridView(gifList, screenWidth, spacing, mEmotionK, totalHeight));
        }

        // The indicator gets one dot per grid; a count of 0 or 1 gives it a blank placeholder
        // instead.
        emotionIndicator.initIndicator(gridLists.size());
        emotionPagerAdapter = new EmotionPagerAdapter(gridLists);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        // The pager is sized to the full screen width and the emoji layout's total height.
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, mEmotionK);
        emotionViewPager.setLayoutParams(params);
    }

    public GridView createEmojiGridView(final List<GifEmotionItemInfo> items, int screenWidth, int spacing, int mEmotionK, int totalHeight) {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 5) != null) {
            return (GridView) ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 5).accessFunc(5, new Object[]{items, screenWidth, spacing, mEmotionK, totalHeight}, this);
        }
        GridView view = new GridView(getActivity());
        EmoUtils.initEmotionGridView(view, ITEMS_NUM_ROW, ITEMS_PAGE_ROW, screenWidth, mEmotionK, totalHeight, spacing);
        GifEmotionAdapter adapter = new GifEmotionAdapter(getContext());
        adapter.updateEmojis(items);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ASMUtils.getInterface("bf405774b5a0ee43ce8c8f5d18c0a52f", 1) != null) {
                    ASMUtils.getInterface("bf405774b5a0ee43ce8c8f5d18c0a52f", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                    return;
                }
                // items is this page's slice, so the grid position indexes into it directly.
                GifEmotionItemInfo emotionItemInfo = items.get(position);
                EventBusManager.post(new EmotionSendEvent(emotionItemInfo));
            }
        });
        view.setOnItemLongClickListener(new GridView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ASMUtils.getInterface("5ead5e532738cd82ad05d57c953c54a7", 1) != null) {
                    return (boolean) ASMUtils.getInterface("5ead5e532738cd82ad05d57c953c54a7", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                }
                GifEmotionItemInfo emotionItemInfo = items.get(position);
                View iv = view.findViewById(R.id.iv_emoji_gif);
                iv.setSelected(true);
                // show tells whether the popup opened; while it did, the pager is locked so a drag
                // from the long press cannot turn the page.
                boolean show = EmoPopupManager.instance().showGifEmotionPop(iv, emotionItemInfo);
                emotionViewPager.setScrollable(!show);
                if (baseVP != null) {
                    baseVP.setScrollable(false);
                }
                // Returning true consumes the long press, so the click listener does not also send
                // the emoticon.
                return show;
            }
        });
        return view;
    }
}
