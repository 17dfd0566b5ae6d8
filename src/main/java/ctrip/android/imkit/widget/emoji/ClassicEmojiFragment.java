/*
 * Builds the paged picker of classic emoji. onCreateView sets the page geometry (21 cells per
 * page, 7 per row, 3 rows), then initClassicData loads the shared emoji list from EmoUtils and
 * counts the pages. initClassicGVAndVP then cuts that list into one GridView per page and installs
 * the grids in emotionViewPager, with a matching page indicator. A tap on a cell reaches
 * onEmojiEditListener as either a delete or an emoji string, and a long press stops paging and
 * shows a preview popup. Every method first asks ASMUtils for a registered replacement; if there
 * is one, the call goes to it and the method's own body is skipped.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassicEmojiFragment extends BaseEmoFragment<ClassicEmojiItemInfo> {


    /**
     * Posts initClassicData and then initClassicGVAndVP to a Handler bound to the calling thread's
     * Looper, so both run in that order after the current message has been handled.
     */
    private void initDataAndVP() {

        // A non-null handler for this key and index takes over the call and the local body does
        // not run; the same check opens every method below.
        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 2) != null) {
            ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 2).accessFunc(2, new Object[0], this);
            return;
        }
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("db3f35453e3758de27af02144f8b73aa", 1) != null) {
                    ASMUtils.getInterface("db3f35453e3758de27af02144f8b73aa", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                initClassicData();
                initClassicGVAndVP();
            }
        });
    }

    /**
     * 创建表情布局
     */
    public GridView createEmojiGridView(final List<ClassicEmojiItemInfo> emojis, int screenW, int padding,
                                        int contHeight, int pageHeight) {

        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 5) != null) {
            return (GridView) ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 5).accessFunc(5, new Object[]{emojis, new Integer(screenW), new Integer(padding), new Integer(contHeight), new Integer(pageHeight)}, this);
        }
        // Each call builds one page: a fresh grid whose adapter and listeners all see only this
        // page's slice of the emoji list.
        GridView gridView = new GridView(getActivity());

        // Passes the column count, row count and the measured sizes; the grid's layout parameters
        // are set inside EmoUtils.
        EmoUtils.initEmotionGridView(gridView, ITEMS_NUM_ROW, ITEMS_PAGE_ROW,
                screenW, contHeight, pageHeight, padding);
        ClassicEmojiAdapter adapter = new ClassicEmojiAdapter(getContext());
        // Both listeners below look up emojis.get(pos), so they rely on the adapter showing one
        // cell per list element, in list order.
        adapter.updateEmojis(emojis);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (ASMUtils.getInterface("a7def01ce62fa48a819f5c3386ca0301", 1) != null) {
                    ASMUtils.getInterface("a7def01ce62fa48a819f5c3386ca0301", 1).accessFunc(1, new Object[]{parent, view, new Integer(pos), new Long(id)}, this);
                    return;
                }
                ClassicEmojiItemInfo info = emojis.get(pos);
                // code -1 is the delete key
                if (info.getCode() == -1) {
                    // With no listener attached, taps are silently ignored.
                    if (onEmojiEditListener != null) {
                        onEmojiEditListener.onDeleteClicked();
                    }
                } else {
                    if (onEmojiEditListener != null) {
                        onEmojiEditListener.onEmojiInput(info.getValue());
                    }
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                if (ASMUtils.getInterface("896d2b5a6363392c4f9fbd6bc33196bc", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("896d2b5a6363392c4f9fbd6bc33196bc", 1).accessFunc(1, new Object[]{parent, view, new Integer(pos), new Long(id)}, this);
                }
                ClassicEmojiItemInfo info = emojis.get(pos);
                // The delete key (-1) and empty cells (0, for which getValue gives null) consume
                // the long press without a popup; returning true also keeps a click from following
                // it.
                if (info.getCode() == -1 || info.getCode() == 0) {
                    return true;
                }
                // Stops the inner pager, and the outer baseVP when there is one, from scrolling
                // while the preview popup is showing.
                emotionViewPager.setScrollable(false);
                if (baseVP != null)
                    baseVP.setScrollable(false);
                view.setSelected(true);
                EmoPopupManager.instance().showClassicEmojiPop(view, info.getValue());
                return true;
            }
        });
        return gridView;
    }


    /**
     * 初始化表情数据
     */
    public void initClassicData() {

        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 3) != null) {
            ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The field refers to the shared EmoUtils list itself, so the subList slices taken later
        // are views onto that same list.
        this.classicEmojiData = EmoUtils.classicEmotion;
        this.totalClassicItems = this.classicEmojiData.size();
        // Ceiling division, for example 45 items at 21 per page gives 2 + 1 = 3 pages, 42 items
        // gives exactly 2, and an empty list gives 0 pages and no grids.
        this.totalPages = this.totalClassicItems / this.ITEMS_PAGE_COUNT
                + (this.totalClassicItems % this.ITEMS_PAGE_COUNT != 0 ? 1 : 0);
    }

    /**
     * 构造文本类型表情 GV,及vp滚动指示
     */
    public void initClassicGVAndVP() {

        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 4) != null) {
            ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 4).accessFunc(4, new Object[0], this);
            return;
        }
        int screenW = DensityUtils.getScreenWidth();
        int contHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_layout_total_height);
        int padding = DensityUtils.dp2px(getActivity(), 8);
        // Page height is one emoji row's height times the row count, which is 3 rows here.
        int pageHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_classic_emoji_height) * this.ITEMS_PAGE_ROW;
        List<GridView> views = new ArrayList<GridView>();
        for (int i = 0; i < totalPages; i++) {
            int iStart = i * ITEMS_PAGE_COUNT;
            // Clamps the last page. With 45 items, page 2 starts at 42 and ends at 45, so that
            // page has only 3 cells.
            int iEnd = iStart + ITEMS_PAGE_COUNT > totalClassicItems ? totalClassicItems
                    : iStart + ITEMS_PAGE_COUNT;
            views.add(createEmojiGridView(this.classicEmojiData.subList(iStart, iEnd), screenW, padding, contHeight,
                    pageHeight));
        }
        // The indicator gets one dot per grid, so the dots and the pager pages always agree.
        emotionIndicator.initIndicator(views.size());

        this.emotionPagerAdapter = new EmotionPagerAdapter(views);

        emotionViewPager.setAdapter(this.emotionPagerAdapter);
        // Sizes the pager to the full screen width and the total emoji layout height, whatever the
        // layout file declared.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, contHeight);
        emotionViewPager.setLayoutParams(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 1) != null) {
            return (View) ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Returns the rootView held by the base class; the three geometry fields below are read by
        // both init calls, so they have to be set before those calls.
        super.onCreateView(inflater, container, savedInstanceState);
        // 21 cells per page is exactly 7 per row times 3 rows, so every full page fills its grid.
        ITEMS_PAGE_COUNT = 21;
        ITEMS_NUM_ROW = 7;
        ITEMS_PAGE_ROW = 3;
        initClassicData();
        initClassicGVAndVP();
        return rootView;
    }

}
