/*
 * Builds the newer paged classic emoji picker from EmoUtils.classicEmotionNew, with 24 cells per
 * page laid out 8 per row in 3 rows. It follows the same flow as ClassicEmojiFragment: load the
 * data, count the pages, build one GridView per page, then attach the grids to emotionViewPager
 * and the indicator. It also tracks the long-pressed cell in selectEmotionView, and each page grid
 * clears that highlight when the gesture ends. Every method first gives a registered ASMUtils
 * replacement the call and skips its own body when one exists.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class ClassicEmojiFragmentNew extends BaseEmoFragment<ClassicEmojiFragmentNew> {


    /**
     * Defers initClassicData and initClassicGVAndVP to a later message on the calling thread's
     * Looper, and keeps their order.
     */
    private void initDataAndVP() {

        if (ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 2) != null) {
            ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 2).accessFunc(2, new Object[0], this);
            return;
        }
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("08e0206873ca5f3866911e3aaaa7c112", 1) != null) {
                    ASMUtils.getInterface("08e0206873ca5f3866911e3aaaa7c112", 1).accessFunc(1, new Object[0], this);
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
    public GridView createEmojiGridView(final List<ClassicEmojiItemInfoNew> emojis, int screenW, int padding,
                                        int contHeight, int pageHeight) {

        if (ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 5) != null) {
            return (GridView) ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 5).accessFunc(5, new Object[]{emojis, new Integer(screenW), new Integer(padding), new Integer(contHeight), new Integer(pageHeight)}, this);
        }
        // The grid is subclassed so it can see the end of each gesture. super.onTouchEvent runs
        // first, so the normal click and long-click handling happens before the selection is
        // cleared.
        GridView gridView = new GridView(getActivity()) {
            @Override
            public boolean onTouchEvent(MotionEvent motionEvent) {
                if (ASMUtils.getInterface("74b56b21814d4137734dbde8162aa6c6", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("74b56b21814d4137734dbde8162aa6c6", 1).accessFunc(1, new Object[]{motionEvent}, this);
                }
                boolean result = super.onTouchEvent(motionEvent);
                int action = motionEvent.getAction();
                // clear the long-press selection once the touch ends
                if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) && selectEmotionView != null) {
                    selectEmotionView.setSelected(false);
                    // Clearing the field means the highlight is removed only once, even when both
                    // an UP and a CANCEL arrive.
                    selectEmotionView = null;
                }
                // The result from super is returned unchanged, so the override never changes
                // whether the touch is consumed.
                return result;
            }
        };

        EmoUtils.initEmotionGridView(gridView, ITEMS_NUM_ROW, ITEMS_PAGE_ROW,
                screenW, contHeight, pageHeight, padding);
        ClassicEmojiAdapterNew adapter = new ClassicEmojiAdapterNew(getContext());
        // Unlike the older adapter, this one also receives the row count along with the page
        // slice.
        adapter.updateEmojis(emojis, ITEMS_PAGE_ROW);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (ASMUtils.getInterface("18930272973e2ae1241b1bad2449c556", 1) != null) {
                    ASMUtils.getInterface("18930272973e2ae1241b1bad2449c556", 1).accessFunc(1, new Object[]{parent, view, new Integer(pos), new Long(id)}, this);
                    return;
                }
                // pos indexes this page's slice, not the whole emoji list.
                ClassicEmojiItemInfoNew info = emojis.get(pos);
                // code -1 is the delete key
                if (info.getCode() == -1) {
                    // Taps are dropped when no edit listener is attached.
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
                if (ASMUtils.getInterface("f306f67c01d15bd8db0ff200ff649fad", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("f306f67c01d15bd8db0ff200ff649fad", 1).accessFunc(1, new Object[]{parent, view, new Integer(pos), new Long(id)}, this);
                }
                ClassicEmojiItemInfoNew info = emojis.get(pos);
                // The delete key (-1) and empty cells (0) swallow the long press without a popup
                // or a highlight.
                if (info.getCode() == -1 || info.getCode() == 0) {
                    return true;
                }
                // Both pagers stop scrolling while the popup is showing; baseVP may be null when
                // there is no outer pager.
                emotionViewPager.setScrollable(false);
                if (baseVP != null)
                    baseVP.setScrollable(false);
                view.setSelected(true);
                // Stores the pressed cell so that the grid's onTouchEvent can unselect it when the
                // finger lifts or the gesture is cancelled.
                selectEmotionView = view;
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

        if (ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 3) != null) {
            ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Refers to the shared EmoUtils list itself; the page slices below are views onto it.
        this.classicEmojiDataNew = EmoUtils.classicEmotionNew;
        this.totalClassicItems = this.classicEmojiDataNew.size();
        // Ceiling division at 24 per page, for example 50 items gives 2 + 1 = 3 pages and 48 items
        // gives 2.
        this.totalPages = this.totalClassicItems / this.ITEMS_PAGE_COUNT
                + (this.totalClassicItems % this.ITEMS_PAGE_COUNT != 0 ? 1 : 0);
    }

    /**
     * 构造文本类型表情 GV,及vp滚动指示
     */
    public void initClassicGVAndVP() {

        if (ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 4) != null) {
            ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 4).accessFunc(4, new Object[0], this);
            return;
        }
        int screenW = DensityUtils.getScreenWidth();
        int contHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_layout_total_height);
        // Side padding of 8 dp converted to pixels.
        int padding = DensityUtils.dp2px(8);
        // One emoji row's height times 3 rows.
        int pageHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_classic_emoji_height) * this.ITEMS_PAGE_ROW;
        List<GridView> views = new ArrayList<GridView>();
        for (int i = 0; i < totalPages; i++) {
            int iStart = i * ITEMS_PAGE_COUNT;
            // With 50 items, the last page runs from 48 to 50 and holds 2 cells.
            int iEnd = iStart + ITEMS_PAGE_COUNT > totalClassicItems ? totalClassicItems
                    : iStart + ITEMS_PAGE_COUNT;
            // Only non-empty ranges become grids, so the indicator below, which counts views,
            // never shows a dot for an empty page.
            if (iStart < iEnd) {
                views.add(createEmojiGridView(this.classicEmojiDataNew.subList(iStart, iEnd), screenW, padding, contHeight,
                        pageHeight));
            }
        }
        emotionIndicator.initIndicator(views.size());

        this.emotionPagerAdapter = new EmotionPagerAdapter(views);

        emotionViewPager.setAdapter(this.emotionPagerAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, contHeight);
        emotionViewPager.setLayoutParams(params);
    }

    /**
     * The one cell currently highlighted by a long press, shared by all the page grids of this
     * fragment; it is null when nothing is highlighted.
     */
    private View selectEmotionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 1) != null) {
            return (View) ASMUtils.getInterface("f2e871733208ded1e4f1808d762f5a8e", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Returns the base class's rootView; the geometry fields must be set before the two init
        // calls, which read them.
        super.onCreateView(inflater, container, savedInstanceState);
        // 24 cells per page is exactly 8 per row times 3 rows.
        ITEMS_PAGE_COUNT = 24;
        ITEMS_NUM_ROW = 8;
        ITEMS_PAGE_ROW = 3;
        initClassicData();
        initClassicGVAndVP();
        return rootView;
    }


}
