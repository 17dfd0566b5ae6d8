/*
 * A horizontally scrolling bottom bar that builds one CTImageEditTabItemView per Model inside an
 * inner LinearLayout and sizes the items by how many there are. setTabItems always clears first,
 * so it can be called again to rebuild the bar, and setEnableState dims every item at once. Up to
 * five items share the screen width; more overflow the container so the scroll view can scroll.
 * Methods defer to an ASMUtils replacement when one is registered for their index.
 */
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.foundation.util.DeviceUtil;

import java.util.List;

public class CTImageEditTabLayout extends HorizontalScrollView {

    /**
     * The row that actually holds the tab items; its layout params must be FrameLayout params,
     * because setTabItems casts them.
     */
    private LinearLayout mContainerLl;

    public CTImageEditTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Pairs a mode to show with the click listener attached to its tab; both fields are public and
     * are read only in setTabItems.
     */
    public static class Model {
        public Model(CTImageEditMode mode, View.OnClickListener onClickListener) {
            this.mode = mode;
            this.onClickListener = onClickListener;
        }
        public CTImageEditMode mode;
        public View.OnClickListener onClickListener;
    }

    private void initView(Context context) {
        if (ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 1) != null) {
            ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 1).accessFunc(1
                    , new Object[]{context}, this);
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.common_image_edit_bottom_tab_layout, this, true);
        mContainerLl = rootView.findViewById(R.id.image_edit_tab_container_ll);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }


    public void setTabItems(List<Model> modeList) {
        if (ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 2) != null) {
            ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 2).accessFunc(2, new Object[]{modeList}, this);
            return;
        }
        clear();
        int size = modeList.size();
        // Five or fewer items get a container exactly screen-wide and centred, so items narrower
        // than the screen sit in the middle; six or more use wrap content, so the row grows past
        // the screen and scrolls.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainerLl.getLayoutParams();
        if (size <= 5) {
            layoutParams.width = DeviceUtil.getScreenWidth();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
        }
        mContainerLl.setLayoutParams(layoutParams);
        // Width per item, where content width is screen width minus 20dp: two items are a fixed
        // 120dp, three take the smaller of 115dp and a third, four a quarter (the shift divides by
        // 4), five a fifth. Any other count, including one, falls to the last branch so that 5.5
        // items fill the width; at 1080px with 20dp equal to 60px that is 1020 / 5.5 = 185px each.
        int itemSize;
        if (size == 2) {
            itemSize = DeviceUtil.getPixelFromDip(120);
        } else if (size == 3) {
            itemSize = Math.min(DeviceUtil.getPixelFromDip(115), getContentWidth() / 3);
        } else if (size == 4) {
            itemSize = getContentWidth() >> 2;
        } else if (size == 5) {
            itemSize = getContentWidth() / 5;
        } else {
            itemSize = (int) (getContentWidth() / 5.5f);
        }
        // An empty list adds nothing and leaves only the cleared, resized container.
        for (int i = 0; i < size; i++) {
            CTImageEditTabItemView item = new CTImageEditTabItemView(getContext());
            item.setView(modeList.get(i).mode);
            item.setLayoutParams(new FrameLayout.LayoutParams(itemSize, ViewGroup.LayoutParams.MATCH_PARENT));
            item.setOnClickListener(modeList.get(i).onClickListener);
            addTabItem(item);
        }
    }


    private void addTabItem(View view) {
        if (ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 4) != null) {
            ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 4).accessFunc(4
                    , new Object[]{view}, this);
            return;
        }
        mContainerLl.addView(view);
    }

    public void clear() {
        if (ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 5) != null) {
            ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Scrolls back to the start before removing items, so a rebuilt bar does not open at an
        // old scroll offset.
        scrollTo(0, 0);
        mContainerLl.removeAllViews();
    }


    public void setEnableState(boolean enabled) {
        if (ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 6) != null) {
            ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 6).accessFunc(6, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // tab items live in the container, not directly in the scroll view
        for (int i = 0; i < mContainerLl.getChildCount(); i++) {
            View view = mContainerLl.getChildAt(i);
            if (view instanceof CTImageEditTabItemView) {
                ((CTImageEditTabItemView) view).setEnableState(enabled);
            }
        }
    }



    /**
     * Screen width less 20dp; being static, it ignores this view's own width and padding.
     */
    private static int getContentWidth() {
        if (ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 3) != null) {
            return (Integer) ASMUtils.getInterface("8a4f68dfcfa7c66a792ae3383ab2e752", 3).accessFunc(3, new Object[0], null);
        }
        return (DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(20));
    }


}
