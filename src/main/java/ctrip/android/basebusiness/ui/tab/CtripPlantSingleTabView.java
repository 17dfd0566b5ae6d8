/*
 * A four-tab selector bar. Each of four FrameLayout roots shows one TabInfo's main title, tag and
 * icon, while a separate sliding block with corner pieces, a large title, a tag and an underline
 * marks the selected tab. setTabItems binds the items and selects one without motion through
 * updateItemStatus and resetItemViewState, which place every view by layout margins and gravity.
 * Later taps go through setItemSelected to the animated path of updateItemStatus, where
 * startTabAnimation picks translations from the old and new index. All sizes are design units
 * scaled to the screen width, and shared running flags block new selections while a move is in
 * progress.
 */
package ctrip.android.basebusiness.ui.tab;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Built for exactly four tabs: the views, animator modules and layout cases cover indices 0 to 3
 * only, and setTabItems rejects any list shorter than four.
 */
public class CtripPlantSingleTabView extends LinearLayout {
    private static final String tag = "CtripPlantSingleTabView";
    /**
     * 表示四组tab的容器
     */
    private FrameLayout tabRootView0, tabRootView1, tabRootView2, tabRootView3;
    /**
     * Background strip behind the tab row. setUpChildView gives it a fill with rounded top corners
     * of 8 and square bottom corners.
     */
    private View groupTabViewBg = null;

    /**
     * 表示与固定图片结合的滑动item
     */
    private LinearLayout tabItemRootAnimationView;
    /**
     * Corner pieces of the sliding block. For each side either the image or the plain round view
     * is shown, and the code always switches them as a pair. The round one shows when the block
     * sits at that outer edge, which is tab 0 on the left and tab 3 on the right.
     */
    private ImageView selectItemLeftCornerImg;
    private View selectItemLeftCornerRound;
    private ImageView selectItemRightCornerImg;
    private View selectItemRightCornerRound;

    /**
     * 选中项的标题视图
     */
    private LinearLayout tabItemAnimationTitleView;
    /**
     * Receives the selected tab's title in updateItemStatus, and its paint measures the width used
     * for the underline.
     */
    private TextView selectAnimationTitle;
    private TextView selectAnimationTitleTag;
    /**
     * Underline under the big title, sized in setSelectAnimationView to the measured pixel width
     * of the selected title.
     */
    private View selectAnimationTitleUnderLine;

    private FrameLayout firstTagHolderViewContainer;
    private TextView firstTagViewHold;
    private static final String FIRSTTITLEVIEWTAG = "firstTitleViewTag";
    /**
     * tab item 宽度
     */
    private int tabItemWidth;

    /**
     * tab item 间距
     */
    private int tabItemMargin;

    /**
     * 选中项标题宽度
     */
    private int animationTitleWidth;
    /**
     * Width of each corner image, 74 design units. Moves that start or end at an outer edge
     * subtract cornerImgWith - tabControlLeftMargin as an allowance for the corner image appearing
     * or disappearing.
     */
    private int cornerImgWith;
    private int animationSideMoveWidth;//表示左边倒数第二个 或者 右边正数第二个向左右移动的距离
    private int animationInnerMoveWidth;//表示中间左右移动的距离

    /**
     * Computed once when the class loads, from DeviceUtil.getPixelFromDip(8), and shared by every
     * instance. It only enters the corner allowance used in startTabAnimation.
     */
    private static int tabControlLeftMargin = DeviceUtil.getPixelFromDip(8);//与外部横向margin

    /**
     * Private copy of the list passed to setTabItems. It is null until that call, and indices 0 to
     * 3 address the four root views.
     */
    private List<TabInfo> tabItemsList = null;

    /**
     * Index of the previous selection, -1 until the first updateItemStatus. startTabAnimation
     * compares it with the new index, so updateItemStatus must assign it only after the animation
     * has been started.
     */
    private int lastSelectMainIndex = -1;
    private boolean shouldShowFirstTagViewHold = false;//default is false
    /**
     * Selected index, assigned at the start of updateItemStatus. updateTagStatus reads it to hide
     * the selected tab's small tag, and getCurrentSelectMainIndex exposes it.
     */
    private int currentSelectMainIndex = -1;

    /**
     * The four tab roots in index order, so position i matches entry i of tabItemsList in
     * updateTagStatus.
     */
    private List<View> tabRootViewList = null;

    /**
     * One running-flag holder per moving view: one for each tab root and selectedItemViewAnimator
     * for the sliding block. They are created in init and read together by animationIsRunning.
     */
    private TabViewAnimationModule tabRootView0Animator, tabRootView1Animator, tabRootView2Animator, tabRootView3Animator, selectedItemViewAnimator;
    /**
     * Called at the end of every updateItemStatus that is not dropped. When null, no callback is
     * made.
     */
    private OnPlantSingleTabItemSelectedListener onPlantSingleTabItemSelectedListener;

    /**
     * Receives the index and main title of a tab each time a selection is applied. This includes
     * the initial one from setTabItems and repeated taps on the selected title.
     */
    public interface OnPlantSingleTabItemSelectedListener {

        /**
         * 点击了item
         *
         * @param index
         */
        void onTabItemClicked(int index, TabInfo.ItemTitle itemTitle);
    }

    /**
     * Tracks whether a translation started for one view is still running.
     * viewTranslationXAnimation sets isRunning and clears it in onAnimationEnd, after any end
     * callback has run.
     */
    public static class TabViewAnimationModule {
        public ObjectAnimator objectAnimator;
        public boolean isRunning = false;

        /**
         * The constructor is private, so only this class creates modules.
         */
        private TabViewAnimationModule() {
        }
    }

    /**
     * Work to run when a translation finishes, before the module's running flag is cleared. Here
     * it swaps corner pieces, clears translation or re-anchors the sliding block.
     */
    public interface IRootViewAnimatorEndCallback {
        void endCallback();
    }

    /**
     * Scales a size from a 750-unit-wide design to the screen width in pixels. On a 1080 px screen
     * the rate is 1.44, so 88 becomes 126.72. Callers truncate the result with an int cast.
     */
    private double getActualDisplaySize(int defaultDesignSize) {
        // Like every method here, the code first asks ASMUtils for a replacement keyed by a string
        // and the method's index. If one exists, its accessFunc receives the boxed arguments and
        // this instance, its result is returned, and the body below is skipped.
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 20) != null) {
            return (Double) ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 20)
                    .accessFunc(20, new Object[]{defaultDesignSize}, this);
        }
        double rate = (DeviceUtil.getScreenWidth() * 1.0) / 750;
        return rate * defaultDesignSize;
    }

    /**
     * Turns the fixed design sizes into pixels for this screen and creates the animator modules.
     */
    private void init() {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 1) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // On a 1080 px wide screen the casts give tabItemWidth 126, tabItemMargin 69,
        // animationTitleWidth 247, cornerImgWith 106, animationSideMoveWidth 263 and
        // animationInnerMoveWidth 190.
        tabItemWidth = (int) getActualDisplaySize(88);
        tabItemMargin = (int) getActualDisplaySize(48);
        animationTitleWidth = (int) getActualDisplaySize(172);
        cornerImgWith = (int) getActualDisplaySize(74);
        animationSideMoveWidth = (int) getActualDisplaySize(183);
        animationInnerMoveWidth = (int) getActualDisplaySize(132);
        tabRootView0Animator = new TabViewAnimationModule();
        tabRootView1Animator = new TabViewAnimationModule();
        tabRootView2Animator = new TabViewAnimationModule();
        tabRootView3Animator = new TabViewAnimationModule();
        selectedItemViewAnimator = new TabViewAnimationModule();
    }

    /**
     * Builds a solid-fill drawable with a radius for each corner. Each radius is converted by
     * DeviceUtil.getPixelFromDip and written twice, because GradientDrawable takes an x and a y
     * radius per corner, in the order top-left, top-right, bottom-right, bottom-left.
     */
    private GradientDrawable build_solid_radius(String bgcolor, float radiusLeftTop, float radiusRightTop, float radiusRightBottom, float radiusLeftBottom) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 21) != null) {
            return (GradientDrawable) ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 21)
                    .accessFunc(21, new Object[]{bgcolor, radiusLeftTop, radiusRightTop, radiusRightBottom, radiusLeftBottom}, this);
        }
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The only
        // caller passes a fixed eight-digit #AARRGGBB value.
        drawable.setColor(Color.parseColor(bgcolor));
        drawable.setCornerRadii(new float[]{DeviceUtil.getPixelFromDip(radiusLeftTop), DeviceUtil.getPixelFromDip(radiusLeftTop), DeviceUtil.getPixelFromDip(radiusRightTop), DeviceUtil.getPixelFromDip(radiusRightTop),
                DeviceUtil.getPixelFromDip(radiusRightBottom), DeviceUtil.getPixelFromDip(radiusRightBottom), DeviceUtil.getPixelFromDip(radiusLeftBottom), DeviceUtil.getPixelFromDip(radiusLeftBottom)});

        return drawable;
    }

    /**
     * Cuts a tag to its first four chars, so "ABCDEF" becomes "ABCD". Null or empty input is
     * returned unchanged. Length counts UTF-16 units, so a character outside the basic plane
     * counts as two.
     */
    private String limitTabTagLength(String tagString) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 18) != null) {
            return (String) ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 18)
                    .accessFunc(18, new Object[]{tagString}, this);
        }
        if (TextUtils.isEmpty(tagString)) {
            return tagString;
        }
        if (tagString.length() > 4) {
            String temp = tagString.substring(0, 4);
            return temp;
        }
        return tagString;
    }

    /**
     * Returns the width in pixels that tagString would take when drawn with textView's current
     * paint, or 0 if either is null. setSelectAnimationView uses it to size the title underline.
     */
    private float limitTabTagViewMaxSize(TextView textView, String tagString) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 19) != null) {
            return (Float) ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 19)
                    .accessFunc(19, new Object[]{textView, tagString}, this);
        }
        if (tagString != null && textView != null) {
            float measureWidth = textView.getPaint().measureText(tagString);
            return measureWidth;
        } else {
            return 0;
        }
    }

    /**
     * Shows each tab root's small tag only when its item has a tag and it is not
     * currentSelectMainIndex, because the sliding block shows the selected tab's tag itself. Only
     * the animated path of updateItemStatus calls this.
     */
    private void updateTagStatus() {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 15) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 15).accessFunc(15, new Object[0], this);
            return;
        }
        if (tabRootViewList == null && tabRootViewList.isEmpty()) {
            return;
        }
        // An exception, such as a still-null tabItemsList, is logged and ends the loop without
        // failing the selection.
        try {
            for (int i = 0; i < tabRootViewList.size(); i++) {
                View rootView = tabRootViewList.get(i);
                TextView tagView = rootView.findViewById(R.id.tab_item_main_title_tag_tv);
                if (tagView != null) {
                    tagView.setVisibility((TextUtils.isEmpty(tabItemsList.get(i).getMainTab().tag) || i == currentSelectMainIndex) ? GONE : VISIBLE);
                }
            }
        } catch (Exception ex) {
            LogUtil.e(tag, "updateTagStatus exception.", ex);
        }
    }

    /**
     * Binds item itemIndex of tabItemsList into one tab root: title, truncated tag, icon, and a
     * click handler that selects this index with animation. Does nothing if the root or the list
     * is missing, and itemIndex must lie within the list.
     */
    private void setItemsView(View rootItemView, final int itemIndex) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 14) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 14)
                    .accessFunc(14, new Object[]{rootItemView, itemIndex}, this);
            return;
        }
        if (null == rootItemView || null == tabItemsList || tabItemsList.isEmpty()) {
            return;
        }
        TabInfo tabInfo = tabItemsList.get(itemIndex);
        TabInfo.ItemTitle itemTitle = tabInfo.getMainTab();
        rootItemView.setClickable(true);
        LinearLayout tabItemTitleRootView = (LinearLayout) rootItemView.findViewById(R.id.tab_item_title_root);
        TextView titleView = (TextView) rootItemView.findViewById(R.id.tab_item_main_title_tv);
        titleView.setText(itemTitle.title);
        TextView tagView = (TextView) rootItemView.findViewById(R.id.tab_item_main_title_tag_tv);
        String tagText = itemTitle.tag;
        if (!TextUtils.isEmpty(tagText)) {
            tagText = limitTabTagLength(tagText);
            tagView.setText(tagText);
            tagView.setVisibility(VISIBLE);
        } else {
            tagView.setVisibility(GONE);
        }

        // The handler captures itemIndex, so each root keeps selecting the index it was last bound
        // with.
        rootItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("607f22392833868f6809539db877cc05", 1) != null) {
                    ASMUtils.getInterface("607f22392833868f6809539db877cc05", 1)
                            .accessFunc(1, new Object[]{view}, this);
                    return;
                }
                setItemSelected(itemIndex);
            }
        });

        IconFontView iconfontView = (IconFontView) rootItemView.findViewById(R.id.tab_item_main_title_iconfont);
        ImageView imageView = (ImageView) rootItemView.findViewById(R.id.tab_item_main_title_image);
        String iconfontCode = itemTitle.iconFontCode;
        // An icon-font code takes priority over an image. It is parsed with Html.fromHtml so that
        // entity codes become characters, and the ImageView is hidden.
        if (!TextUtils.isEmpty(iconfontCode)) {
            iconfontView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            iconfontView.setText(Html.fromHtml(iconfontCode));
        } else {
            iconfontView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            int imageViewID = itemTitle.iconResId;
            // An iconResId of -1 leaves the ImageView visible with whatever drawable it already
            // had.
            if (imageViewID != -1) {
                imageView.setImageResource(imageViewID);
            }
        }
    }

    /**
     * 重新设置滑动block样式，用于设置点击 tab 时返回效果
     *
     * @param selectedIndex
     */
    private void setSelectAnimationView(int selectedIndex) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 7) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 7)
                    .accessFunc(7, new Object[]{selectedIndex}, this);
            return;
        }
        // Runs after every selection. It centres the underline and sets its width to the measured
        // width of the new title, so a longer title gives a wider line.
        LinearLayout.LayoutParams animationTitleUnderLineParams = (LinearLayout.LayoutParams) selectAnimationTitleUnderLine.getLayoutParams();
        animationTitleUnderLineParams.gravity = Gravity.CENTER;
        animationTitleUnderLineParams.width = (int) limitTabTagViewMaxSize(selectAnimationTitle, tabItemsList.get(selectedIndex).getMainTab().title);
        //重置位移状态
        selectAnimationTitleUnderLine.setTranslationX(0);
        selectAnimationTitleUnderLine.setScaleX(1);
        selectAnimationTitleUnderLine.setLayoutParams(animationTitleUnderLineParams);
    }

    /**
     * Sets only the width in itemView's layout params. isUseLinearLayout chooses the cast and must
     * match the parent type, otherwise a ClassCastException is thrown.
     */
    private void setAnimationItemViewWidth(View itemView, int width, boolean isUseLinearLayout) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 3) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 3)
                    .accessFunc(3, new Object[]{itemView, width, Byte.valueOf(isUseLinearLayout ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (null == itemView) {
            return;
        }
        if (isUseLinearLayout) {
            LinearLayout.LayoutParams currentViewLayoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            currentViewLayoutParams.width = width;
            itemView.setLayoutParams(currentViewLayoutParams);
        } else {
            FrameLayout.LayoutParams currentViewLayoutParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
            currentViewLayoutParams.width = width;
            itemView.setLayoutParams(currentViewLayoutParams);
        }

    }

    /**
     * Rewrites the placement of a FrameLayout child. Width and gravity change only when they are
     * not -1, so MATCH_PARENT, which is also -1, cannot be set here. Left and right margins are
     * always replaced, and top and bottom margins are set to 0. Layout params are separate from
     * translationX, so any current translation still offsets the view from its new place.
     */
    private void setItemViewLayoutMargin(View childView, int width, int leftMargin, int rightMargin, int gravity) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 13) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 13)
                    .accessFunc(13, new Object[]{childView, width, leftMargin, rightMargin, gravity}, this);
            return;
        }
        if (null == childView) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) childView.getLayoutParams();
        if (width != -1) {
            params.width = width;
        }
        if (gravity != -1) {
            params.gravity = gravity;
        }
        params.setMargins(leftMargin, 0, rightMargin, 0);
        childView.setLayoutParams(params);
    }

    /**
     * Places everything for a selection with no motion. Tab 0 hugs the left and tab 3 the right.
     * On a 1080 px screen one step is 126 + 69 = 195 px. For selection 0 or 1, tab 1 sits 390 px
     * and tab 2 195 px from the right edge. For selection 2 or 3, tab 1 sits 195 px and tab 2 390
     * px from the left.
     */
    private void resetItemViewState(int selectedIndex) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 6) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 6)
                    .accessFunc(6, new Object[]{selectedIndex}, this);
            return;
        }
        //重置为原始状态
        setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
        setItemViewLayoutMargin(tabRootView3, tabItemWidth, 0, 0, Gravity.RIGHT);
        // An index outside 0 to 3 leaves tabs 1 and 2 where they were, and falls into the last
        // branch below, which shows both corner images.
        if (selectedIndex == 0 || selectedIndex == 1) {
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, (tabItemMargin + tabItemWidth) * 2, Gravity.RIGHT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemMargin + tabItemWidth, Gravity.RIGHT);
        } else if (selectedIndex == 2 || selectedIndex == 3) {
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, (tabItemMargin + tabItemWidth) * 1, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, (tabItemMargin + tabItemWidth) * 2, 0, Gravity.LEFT);
        }

        //重置固定图片呈现
        if (selectedIndex == 0) {
            selectItemLeftCornerImg.setVisibility(View.GONE);
            selectItemLeftCornerRound.setVisibility(View.VISIBLE);
            selectItemRightCornerImg.setVisibility(View.VISIBLE);
            selectItemRightCornerRound.setVisibility(View.GONE);
            setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
        } else if (selectedIndex == 3) {
            selectItemLeftCornerImg.setVisibility(View.VISIBLE);
            selectItemLeftCornerRound.setVisibility(View.GONE);
            selectItemRightCornerImg.setVisibility(View.GONE);
            selectItemRightCornerRound.setVisibility(View.VISIBLE);
            setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
        } else {
            selectItemLeftCornerImg.setVisibility(View.VISIBLE);
            selectItemLeftCornerRound.setVisibility(View.GONE);
            selectItemRightCornerImg.setVisibility(View.VISIBLE);
            selectItemRightCornerRound.setVisibility(View.GONE);
            // 修正中间1/2两种位置
            if (selectedIndex == 1) {
                // Tabs 1 and 2 put the block at a fixed offset from one edge: 123 design units
                // from the left or 127 from the right, which is 177 px and 182 px on a 1080 px
                // screen.
                setItemViewLayoutMargin(tabItemRootAnimationView, -1, (int) getActualDisplaySize(123), 0, Gravity.LEFT);
            } else if (selectedIndex == 2) {
                setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, (int) getActualDisplaySize(127), Gravity.RIGHT);
            }
        }
    }

    /**
     * @param shouldAnimate 是否有 view 平移动画
     */
    private void updateItemStatus(int selectedIndex, boolean shouldAnimate) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 8) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 8)
                    .accessFunc(8, new Object[]{selectedIndex, Byte.valueOf(shouldAnimate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        //动画执行时，暂不允许设置选中
        if (shouldAnimate && animationIsRunning()) {
            return;
        }
        // currentSelectMainIndex changes first so updateTagStatus sees the new value. An index
        // outside the list throws from tabItemsList.get.
        currentSelectMainIndex = selectedIndex;
        selectAnimationTitle.setText(tabItemsList.get(selectedIndex).getMainTab().title);
        String tabTag = tabItemsList.get(selectedIndex).getMainTab().tag;
        if (TextUtils.isEmpty(tabTag)) {
            selectAnimationTitleTag.setVisibility(GONE);
        } else {
            tabTag = limitTabTagLength(tabTag);
            selectAnimationTitleTag.setText(tabTag);
            selectAnimationTitleTag.setVisibility(View.VISIBLE);
        }

        // The animated path moves views away from the current layout and refreshes the small tags.
        // The direct path lays everything out from scratch and leaves tag visibility as
        // setItemsView set it.
        if (shouldAnimate) {
            startTabAnimation(selectedIndex);
            updateTagStatus();
        } else {
            resetItemViewState(selectedIndex);
        }
        setSelectAnimationView(selectedIndex);
        lastSelectMainIndex = selectedIndex;

        // Fires even when the index did not change, for example when the selected title is tapped
        // again.
        if (onPlantSingleTabItemSelectedListener != null) {
            TabInfo tabItemTitle = tabItemsList.get(selectedIndex);
            onPlantSingleTabItemSelectedListener.onTabItemClicked(selectedIndex, tabItemTitle.getMainTab());
        }
    }

    /**
     * Combines the running flags of tabRootView0Animator, tabRootView1Animator,
     * tabRootView2Animator and selectedItemViewAnimator, treating a null module as idle.
     */
    private boolean animationIsRunning() {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 23) != null) {
            return (Boolean) ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 23)
                    .accessFunc(23, new Object[0], this);
        }
        return (tabRootView0Animator != null && tabRootView0Animator.isRunning)
                || (tabRootView1Animator != null && tabRootView1Animator.isRunning)
                || (tabRootView2Animator != null && tabRootView2Animator.isRunning)
                || (selectedItemViewAnimator != null && selectedItemViewAnimator.isRunning);

    }

    /**
     * Moves views from the layout of lastSelectMainIndex to the layout of selectedIndex. The newly
     * selected root is translated toward a fixed design x: 40, 221, 353 or 538 units for tabs 0 to
     * 3. The previous root snaps back to zero translation, and the sliding block slides by a
     * distance set by the pair of indices. End callbacks then settle the corner pieces and
     * gravity.
     */
    private void startTabAnimation(int selectedIndex) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 9) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 9)
                    .accessFunc(9, new Object[]{selectedIndex}, this);
            return;
        }
        // Selecting the current tab again moves nothing.
        if (lastSelectMainIndex == selectedIndex) return;
        //隐藏掉first tag view
        if (shouldShowFirstTagViewHold && firstTagHolderViewContainer.getVisibility() == VISIBLE) {
            firstTagHolderViewContainer.setVisibility(GONE);
        }
        //选择了相邻区域，需要平移view
        if (selectedIndex == 1) {
            // Starting from zero translation, tab 1 lands at 221 design units, which is 318 px on
            // a 1080 px screen.
            viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (int) (getActualDisplaySize(221) - tabRootView1.getLeft()));
            if (lastSelectMainIndex == 0) {
                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);
                tabRootView0.setTranslationX(0);
                // Leaving tab 0 brings back the left corner image. The block therefore moves right
                // by the side distance less the corner allowance: 263 - (106 -
                // tabControlLeftMargin) on a 1080 px screen.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationSideMoveWidth - (cornerImgWith - tabControlLeftMargin));
                setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);

            } else if (lastSelectMainIndex == 2) {
                // From tab 2, tab 2 drops its translation and is re-anchored one step from the
                // right. The block moves left by the inner distance, 190 px on a 1080 px screen.
                tabRootView2.setTranslationX(0);
                setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemWidth + tabItemMargin, Gravity.RIGHT);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -1 * animationInnerMoveWidth);
            } else if (lastSelectMainIndex == 3) {
                tabRootView3.setTranslationX(0);
                // From tab 3 the block moves left by the side distance less the corner allowance
                // plus the inner distance. When the move ends it is given right gravity again, and
                // its translation is kept.
                setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemWidth + tabItemMargin, Gravity.RIGHT);
                setItemViewLayoutMargin(tabRootView3, tabItemWidth, 0, 0, Gravity.RIGHT);
                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -1 * (animationSideMoveWidth - (cornerImgWith - tabControlLeftMargin) + animationInnerMoveWidth), new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("d7809022b175f5b41e2b8146149bd415", 1) != null) {
                            ASMUtils.getInterface("d7809022b175f5b41e2b8146149bd415", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
                    }
                });
            }
        }

        // Selecting tab 0 re-anchors tabs 1 and 2 to the right edge as resetItemViewState does. It
        // then moves tab 0 toward 40 design units, tracked on tabRootView1Animator.
        if (selectedIndex == 0) {
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, tabItemWidth * 2 + tabItemMargin * 2, Gravity.RIGHT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemWidth + tabItemMargin, Gravity.RIGHT);
            viewTranslationXAnimation(tabRootView1Animator, tabRootView0, (int) (getActualDisplaySize(40) - tabRootView0.getLeft()));
            if (lastSelectMainIndex == 1) {
                tabRootView1.setTranslationX(0);
                // Every move into tab 0 ends the same way. The left round corner replaces the
                // image, translation returns to 0, and left gravity with no margin puts the block
                // at the edge, so the final spot comes from layout rather than from the summed
                // offsets.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -1 * animationSideMoveWidth, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("176d6f8d596626aab24540e8d122e40a", 1) != null) {
                            ASMUtils.getInterface("176d6f8d596626aab24540e8d122e40a", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        selectItemLeftCornerImg.setVisibility(View.GONE);
                        selectItemLeftCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
                    }
                });
            } else if (lastSelectMainIndex == 2) {
                tabRootView2.setTranslationX(0);
                // From tab 2 the travel is the inner plus the side distance, 190 + 263 = 453 px to
                // the left on a 1080 px screen.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -1 * (animationInnerMoveWidth + animationSideMoveWidth), new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("9bfb1de96cf70e4ccab9a93c7f7156cb", 1) != null) {
                            ASMUtils.getInterface("9bfb1de96cf70e4ccab9a93c7f7156cb", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        selectItemLeftCornerImg.setVisibility(View.GONE);
                        selectItemLeftCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
                    }
                });
            } else if (lastSelectMainIndex == 3) {
                tabRootView3.setTranslationX(0);
                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);
                // From tab 3 the right corner image is shown again. The block crosses the side
                // distance less the allowance, plus the side distance, plus the inner distance.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -1 * (animationSideMoveWidth - (cornerImgWith - tabControlLeftMargin) + animationSideMoveWidth + animationInnerMoveWidth), new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("3df3ff53e1b731bbc0204176d63f6d24", 1) != null) {
                            ASMUtils.getInterface("3df3ff53e1b731bbc0204176d63f6d24", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        selectItemLeftCornerImg.setVisibility(View.GONE);
                        selectItemLeftCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
                    }
                });
            }
        } else if (selectedIndex == 2) {
            // Selecting tab 2 anchors tab 1 one step from the left and moves tab 2 toward 353
            // design units.
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, (tabItemWidth + tabItemMargin) * 1, 0, Gravity.LEFT);
            viewTranslationXAnimation(tabRootView2Animator, tabRootView2, (int) (getActualDisplaySize(353) - tabRootView2.getLeft()));
            if (lastSelectMainIndex == 0) {
                tabRootView0.setTranslationX(0);
                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);
                // From tab 0 the left corner image appears and the block moves right by the inner
                // plus the side distance less the corner allowance. Left gravity with no margin is
                // applied once the move ends.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationInnerMoveWidth + animationSideMoveWidth - (cornerImgWith - tabControlLeftMargin), new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("d326188cbac198e7f5bea8c7fc581cab", 1) != null) {
                            ASMUtils.getInterface("d326188cbac198e7f5bea8c7fc581cab", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
                    }
                });
            } else if (lastSelectMainIndex == 1) {
                tabRootView1.setTranslationX(0);
                // Neighbouring tabs 1 and 2 differ by the inner distance only, 190 px on a 1080 px
                // screen, and no end callback is needed.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationInnerMoveWidth);
            } else if (lastSelectMainIndex == 3) {
                tabRootView3.setTranslationX(0);
                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);
                // From tab 3 the right corner image replaces the round view, and the block moves
                // left by the side distance less the allowance. It is then re-anchored to the
                // right.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, (animationSideMoveWidth - (cornerImgWith - tabControlLeftMargin)) * -1, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("a944392c83bd24a9c465698d1624736b", 1) != null) {
                            ASMUtils.getInterface("a944392c83bd24a9c465698d1624736b", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
                    }
                });
            }
        } else if (selectedIndex == 3) {
            // Selecting tab 3 anchors tabs 1 and 2 one and two steps from the left. Tab 3 always
            // moves left, by the size of the gap between its left edge and 538 design units.
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, (tabItemWidth + tabItemMargin) * 1, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, (tabItemWidth + tabItemMargin) * 2, 0, Gravity.LEFT);
            viewTranslationXAnimation(tabRootView3Animator, tabRootView3, -1 * Math.abs((int) (getActualDisplaySize(538) - tabRootView3.getLeft())));
            if (lastSelectMainIndex == 1) {
                tabRootView1.setTranslationX(0);
                // Moves into tab 3 mirror those into tab 0. The right round corner is shown,
                // translation is cleared, and right gravity with no margin places the block.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationSideMoveWidth + animationInnerMoveWidth, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("22439d5800dc3bb3f0028a303db7e616", 1) != null) {
                            ASMUtils.getInterface("22439d5800dc3bb3f0028a303db7e616", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        selectItemRightCornerImg.setVisibility(View.GONE);
                        selectItemRightCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
                    }
                });
            } else if (lastSelectMainIndex == 2) {
                tabRootView2.setTranslationX(0);
                // From tab 2 only the side distance is needed, 263 px on a 1080 px screen.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationSideMoveWidth, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("4f42df253cb3fd8c0bd032c3e6a55ea0", 1) != null) {
                            ASMUtils.getInterface("4f42df253cb3fd8c0bd032c3e6a55ea0", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        selectItemRightCornerImg.setVisibility(View.GONE);
                        selectItemRightCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
                    }
                });
            } else if (lastSelectMainIndex == 0) {
                tabRootView0.setTranslationX(0);
                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);
                // From tab 0 the block crosses the whole bar: twice the side distance, less the
                // corner allowance, plus the inner distance.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationSideMoveWidth + animationSideMoveWidth - (cornerImgWith - tabControlLeftMargin) + animationInnerMoveWidth, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (ASMUtils.getInterface("730b86105f1af1aa27b3ce612de9e3b4", 1) != null) {
                            ASMUtils.getInterface("730b86105f1af1aa27b3ce612de9e3b4", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        selectItemRightCornerImg.setVisibility(View.GONE);
                        selectItemRightCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
                    }
                });
            }
        }
    }

    // ########################## 以上动画逻辑 ###########################

    private void viewTranslationXAnimation(TabViewAnimationModule tabViewAnimationModule, final View view, int transXOffset) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 10) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 10)
                    .accessFunc(10, new Object[]{tabViewAnimationModule, view, transXOffset}, this);
            return;
        }
        // Uses no end callback and the default duration of 350 ms.
        viewTranslationXAnimation(tabViewAnimationModule, view, transXOffset, null, 350);
    }

    private void viewTranslationXAnimation(final TabViewAnimationModule tabViewAnimationModule, final View view, int transXOffset, final IRootViewAnimatorEndCallback endCallback) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 11) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 11)
                    .accessFunc(11, new Object[]{tabViewAnimationModule, view, transXOffset, endCallback}, this);
            return;
        }
        // Uses the same default duration of 350 ms.
        viewTranslationXAnimation(tabViewAnimationModule, view, transXOffset, endCallback, 350);
    }

    private void viewTranslationXAnimation(final TabViewAnimationModule tabViewAnimationModule, final View view, int transXOffset, final IRootViewAnimatorEndCallback endCallback, long duration) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 12) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 12)
                    .accessFunc(12, new Object[]{tabViewAnimationModule, view, transXOffset, endCallback, duration}, this);
            return;
        }
        // A null view or a zero offset starts nothing. isRunning is not set and endCallback is not
        // called.
        if (view != null && transXOffset != 0) {
            // Animates from the current translationX to that value plus the offset. Offsets are
            // therefore relative and add to any translation still present on the view.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(),
                    view.getTranslationX() + transXOffset);
            animator.setDuration(duration);
            animator.start();
            // The module is marked running right after start. The listener attached next clears
            // the flag once the end callback has returned.
            tabViewAnimationModule.isRunning = true;
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (ASMUtils.getInterface("c342472616cdd4e3cfc7be4642fd720e", 1) != null) {
                        ASMUtils.getInterface("c342472616cdd4e3cfc7be4642fd720e", 1)
                                .accessFunc(1, new Object[]{animator}, this);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (ASMUtils.getInterface("c342472616cdd4e3cfc7be4642fd720e", 2) != null) {
                        ASMUtils.getInterface("c342472616cdd4e3cfc7be4642fd720e", 2)
                                .accessFunc(2, new Object[]{animator}, this);
                        return;
                    }
                    // The callback runs first, so layout changes made inside it happen while the
                    // module still counts as running.
                    if (null != endCallback) {
                        endCallback.endCallback();
                    }
                    tabViewAnimationModule.isRunning = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (ASMUtils.getInterface("c342472616cdd4e3cfc7be4642fd720e", 3) != null) {
                        ASMUtils.getInterface("c342472616cdd4e3cfc7be4642fd720e", 3)
                                .accessFunc(3, new Object[]{animator}, this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (ASMUtils.getInterface("c342472616cdd4e3cfc7be4642fd720e", 4) != null) {
                        ASMUtils.getInterface("c342472616cdd4e3cfc7be4642fd720e", 4)
                                .accessFunc(4, new Object[]{animator}, this);
                    }
                }
            });
        }
    }

    // ########################## 以上动画逻辑结束 ###########################

    /**
     * 设置第一个tab的tag占位视图的左边距
     *
     * @param leftMargin
     */
    private void formatFirstTabTagView(int leftMargin) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 22) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 22)
                    .accessFunc(22, new Object[]{leftMargin}, this);
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) firstTagViewHold.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        firstTagViewHold.setLayoutParams(layoutParams);
    }

    /**
     * 外部调用这个方法来进行item选中
     *
     * @param selectedIndex
     */
    public void setItemSelected(int selectedIndex) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 16) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 16)
                    .accessFunc(16, new Object[]{selectedIndex}, this);
            return;
        }
        // This is the public entry point and the tab-click target. It always takes the animated
        // path, so it is ignored while a move runs, and it needs setTabItems to have been called
        // and an index from 0 to 3.
        updateItemStatus(selectedIndex, true);
    }

    public void setOnPlantSingleTabItemSelectedListener(OnPlantSingleTabItemSelectedListener onPlantSingleTabItemSelectedListener) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 17) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 17)
                    .accessFunc(17, new Object[]{onPlantSingleTabItemSelectedListener}, this);
            return;
        }
        // Replaces any earlier listener. Passing null turns callbacks off.
        this.onPlantSingleTabItemSelectedListener = onPlantSingleTabItemSelectedListener;
    }

    public void setTabItems(List<TabInfo> tabInfos) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 4) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 4).accessFunc(4, new Object[]{tabInfos}, this);
            return;
        }
        // Selects tab 0 by default.
        setTabItems(tabInfos, 0);
    }

    public void setTabItems(List<TabInfo> tabInfos, int selectedIndex) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 5) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 5)
                    .accessFunc(5, new Object[]{tabInfos, selectedIndex}, this);
            return;
        }
        // A null list or one with fewer than four items is ignored, and any earlier items stay in
        // place. Items past the fourth are copied but never shown.
        if (tabInfos == null || tabInfos.size() < 4) {
            return;
        }
        // Because the list is copied, later changes to the caller's list do not reach the view
        // until setTabItems is called again.
        tabItemsList = new ArrayList<>(tabInfos);
        setItemsView(tabRootView0, 0);
        setItemsView(tabRootView1, 1);
        setItemsView(tabRootView2, 2);
        setItemsView(tabRootView3, 3);
        // The initial selection is laid out directly, with no animation and no running check, and
        // it notifies the listener.
        updateItemStatus(selectedIndex, false);
    }

    /**
     * Static accessors expose private state of a given instance. The title click handler uses this
     * one to re-select the current tab.
     */
    public static int getCurrentSelectMainIndex(CtripPlantSingleTabView ctripPlantSingleTabView) {
        return ctripPlantSingleTabView.currentSelectMainIndex;
    }

    public static LinearLayout getTabItemRootAnimationView(CtripPlantSingleTabView ctripPlantSingleTabView) {
        return ctripPlantSingleTabView.tabItemRootAnimationView;
    }

    public static ImageView getSelectItemLeftCornerImg(CtripPlantSingleTabView ctripPlantSingleTabView) {
        return ctripPlantSingleTabView.selectItemLeftCornerImg;
    }

    public static View getSelectItemLeftCornerRound(CtripPlantSingleTabView ctripPlantSingleTabView) {
        return ctripPlantSingleTabView.selectItemLeftCornerRound;
    }

    public static ImageView getSelectItemRightCornerImg(CtripPlantSingleTabView ctripPlantSingleTabView) {
        return ctripPlantSingleTabView.selectItemRightCornerImg;
    }

    public static View getSelectItemRightCornerRound(CtripPlantSingleTabView ctripPlantSingleTabView) {
        return ctripPlantSingleTabView.selectItemRightCornerRound;
    }

    /**
     * Forwards to setItemViewLayoutMargin with the same -1 rules for width and gravity.
     */
    public static void applyItemViewLayoutMargin(CtripPlantSingleTabView ctripPlantSingleTabView, View childView, int width, int leftMargin, int rightMargin, int gravity) {
        ctripPlantSingleTabView.setItemViewLayoutMargin(childView, width, leftMargin, rightMargin, gravity);
    }

    /**
     * Inflates the layout into this view, finds every child by id, and sizes the corner images and
     * the title block from the values computed in init. No items are shown until setTabItems binds
     * them.
     */
    public void setUpChildView(Context context) {
        if (ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 2) != null) {
            ASMUtils.getInterface("42b56494061e63bd5f26b99c093fe2e8", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        // inflate with this as the root attaches the layout and returns this view, so the lookups
        // below search this view's own children.
        View tabViewRoot = LayoutInflater.from(context).inflate(R.layout.common_ctrip_single_tab_view, this);
        groupTabViewBg = tabViewRoot.findViewById(R.id.group_tab_view_bg);
        String normalBgColor = "#CCEDF2F8";
        // Applies rounded top corners and square bottom corners over a translucent fill parsed as
        // ARGB.
        groupTabViewBg.setBackground(build_solid_radius(normalBgColor, 8, 8, 0, 0));
        tabRootView0 = tabViewRoot.findViewById(R.id.tab_content_tab_0);
        tabRootView1 = tabViewRoot.findViewById(R.id.tab_content_tab_1);
        tabRootView2 = tabViewRoot.findViewById(R.id.tab_content_tab_2);
        tabRootView3 = tabViewRoot.findViewById(R.id.tab_content_tab_3);
        // The order of this list fixes the index mapping that updateTagStatus relies on.
        tabRootViewList = new ArrayList<>();
        tabRootViewList.add(tabRootView0);
        tabRootViewList.add(tabRootView1);
        tabRootViewList.add(tabRootView2);
        tabRootViewList.add(tabRootView3);

        tabItemRootAnimationView = tabViewRoot.findViewById(R.id.tab_select_animation_tab_item_view);
        selectItemLeftCornerImg = tabViewRoot.findViewById(R.id.tab_select_item_corner_left_img);
        selectItemLeftCornerRound = tabViewRoot.findViewById(R.id.tab_select_item_corner_left_round);
        selectItemRightCornerImg = tabViewRoot.findViewById(R.id.tab_select_item_corner_right_img);
        selectItemRightCornerRound = tabViewRoot.findViewById(R.id.tab_select_item_corner_right_round);

        tabItemAnimationTitleView = tabViewRoot.findViewById(R.id.tab_select_item_title_view);
        selectAnimationTitle = tabViewRoot.findViewById(R.id.tab_select_animation_item_title);
        selectAnimationTitleTag = tabViewRoot.findViewById(R.id.tab_select_animation_item_title_tag);
        selectAnimationTitleUnderLine = tabViewRoot.findViewById(R.id.tab_select_animation_item_title_under_line);

        firstTagHolderViewContainer = tabViewRoot.findViewById(R.id.first_tab_tag_hold_container);
        firstTagHolderViewContainer.setVisibility(GONE);
        firstTagViewHold = tabViewRoot.findViewById(R.id.tab_item_main_title_first_tag_hold);

        // The corner images sit in a FrameLayout and the title view in a LinearLayout, hence the
        // different flags.
        setAnimationItemViewWidth(selectItemLeftCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(selectItemRightCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(tabItemAnimationTitleView, animationTitleWidth, true);

        // Tapping the big title runs selection again for the current index. Nothing moves, but the
        // underline is reset, the small tags are refreshed and the listener fires.
        selectAnimationTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("358a3139ca0af3700d93786c5d9f7c38", 1) != null) {
                    ASMUtils.getInterface("358a3139ca0af3700d93786c5d9f7c38", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                setItemSelected(getCurrentSelectMainIndex(CtripPlantSingleTabView.this));
            }
        });
    }

    /**
     * Passes null attributes to the two-argument constructor.
     */
    public CtripPlantSingleTabView(Context context) {
        this(context, null);
    }

    public CtripPlantSingleTabView(Context context, AttributeSet attrs) {
        // init must run before setUpChildView, which reads cornerImgWith and animationTitleWidth.
        super(context, attrs);
        init();
        setUpChildView(context);
    }
}
