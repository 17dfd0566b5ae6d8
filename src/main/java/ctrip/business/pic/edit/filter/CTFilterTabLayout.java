/*
 * A horizontally scrolling strip of category tabs. setTabItems rebuilds the strip from a list of
 * keys, labels each tab with FilterModelUtils.getFilterCategoryName(key), and makes this view the
 * click handler for every tab. A tap highlights that tab and reports its key to the
 * OnFilterTabClickListener. updateSelectTab moves the highlight from code and does not notify the
 * listener.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.filter.utils.FilterModelUtils;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesThemeColorManager;

import java.util.List;

public class CTFilterTabLayout extends HorizontalScrollView implements View.OnClickListener {

    private LinearLayout mFilterTabLayout;

    /**
     * onSelected receives the key of a tapped tab. It is called only from onClick, after the
     * highlight has already moved.
     */
    public interface OnFilterTabClickListener {
        void onSelected(String key);
    }

    private OnFilterTabClickListener mListener;

    /**
     * Holds the last key passed to updateSelectTab so that repeated calls can be skipped. Taps and
     * setTabItems do not update it, so after a tap, calling updateSelectTab again with the earlier
     * key returns early and leaves the tapped tab highlighted.
     */
    private String lastSelectedName;

    public CTFilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void clear() {
        if (ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 2) != null) {
            ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Scrolls back to the start before the tabs are removed, so a rebuilt strip begins at its
        // first tab.
        scrollTo(0, 0);
        mFilterTabLayout.removeAllViews();
    }

    private void initView(Context context) {
        if (ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 1) != null) {
            ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.common_multiple_edit_images_filter_tab_layout, this, true);
        mFilterTabLayout = (LinearLayout) view.findViewById(R.id.filter_tab_layout);
        // Turns off the overscroll effect and hides the scrollbar; scrolling itself still works.
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    private void setSelectedTab(CTFilterTabItemView selectedChild) {
        if (ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 6) != null) {
            ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 6).accessFunc(6, new Object[]{selectedChild}, this);
            return;
        }
        // Matches by object identity, not by key. Children that are not tab views are skipped, and
        // every other tab is set unselected.
        for (int i = 0; i < mFilterTabLayout.getChildCount(); i++) {
            View child = mFilterTabLayout.getChildAt(i);
            if (child instanceof CTFilterTabItemView) {
                CTFilterTabItemView tabChild = (CTFilterTabItemView) child;
                if (selectedChild == tabChild) {
                    tabChild.setSelected(true);
                } else {
                    tabChild.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 5) != null) {
            ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }
        // Only clicks from tab views react; a null listener just means the highlight moves without
        // a callback.
        if (v instanceof CTFilterTabItemView) {
            CTFilterTabItemView itemView = (CTFilterTabItemView) v;
            setSelectedTab(itemView);
            if (mListener != null) {
                mListener.onSelected(itemView.getTabKey());
            }
        }
    }

    public void setOnFilterTabClickListener(OnFilterTabClickListener listener) {
        if (ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 7) != null) {
            ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }
        mListener = listener;
    }

    public void setTabItems(List<String> tabItemKeys, String selectKey, CTMultipleImagesThemeColorManager themeColorManager) {
        if (ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 3) != null) {
            ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 3).accessFunc(3, new Object[]{tabItemKeys, selectKey, themeColorManager}, this);
            return;
        }
        clear();
        // tabItemKeys must not be null; an empty list leaves the strip empty after clear().
        for (int i = 0; i < tabItemKeys.size(); i++) {
            String key = tabItemKeys.get(i);
            CTFilterTabItemView itemView = new CTFilterTabItemView(getContext());
            // Only tabs whose key equals selectKey start selected; a null key never matches. With
            // duplicate keys, for example keys [a, b, a] and selectKey a, both a tabs are
            // highlighted.
            if (key != null && key.equals(selectKey)) {
                itemView.setSelected(true);
            }
            mFilterTabLayout.addView(itemView);
            // The label comes from FilterModelUtils.getFilterCategoryName, and the raw key is
            // stored for clicks.
            itemView.setTabData(FilterModelUtils.getFilterCategoryName(key), key);
            itemView.setOnClickListener(this);
        }
    }

    public void updateSelectTab(String tabKey) {
        if (ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 4) != null) {
            ASMUtils.getInterface("2f4a4287659d23a9de5a4176c89cbbde", 4).accessFunc(4, new Object[]{tabKey}, this);
            return;
        }
        // Returns early only when both keys are non-null and equal. A null tabKey always goes
        // through the loop and leaves every tab unselected.
        if (tabKey != null && lastSelectedName != null && tabKey.equals(lastSelectedName)) {
            return;
        }
        lastSelectedName = tabKey;
        for (int i = 0; i < mFilterTabLayout.getChildCount(); i++) {
            View child = mFilterTabLayout.getChildAt(i);
            if (child instanceof CTFilterTabItemView) {
                CTFilterTabItemView tabChild = (CTFilterTabItemView) child;
                // Compares the stored tab keys, so duplicate keys all light up and an unknown key
                // clears every highlight.
                if (tabKey != null && tabKey.equals(tabChild.getTabKey())) {
                    tabChild.setSelected(true);
                } else {
                    tabChild.setSelected(false);
                }
            }
        }
    }
}
