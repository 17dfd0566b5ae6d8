/*
 * Draws a header of three main tabs, where the selected main tab shows a sliding panel with two
 * sub-tab titles and an underline. setTabItems copies the list and fills the three fixed tab
 * views. It then defers width measurement to the first pre-draw and applies a default selection
 * without animation through updateItemStatus. Later taps go through setItemSelected into
 * updateItemStatus, which records the indices, recolours the sub titles, runs translationX slides
 * for the tab views, panel and underline, and reports the chosen sub tab to the listener. While
 * any of the five shared TabViewAnimationModule flags is set, animated updates are ignored.
 */
package ctrip.android.basebusiness.ui.tab;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Assumes exactly three main tabs (indices 0 to 2), each with two sub tabs; every index-driven
 * branch handles only 0, 1 and 2.
 */
public class CtripPlantTabViewV2 extends LinearLayout{

    private static final String tag = "CtripPlantTabViewV2";
    /**
     * Pixel sizes: the first three are set in init, while animationMoveWidth stays 0 until the
     * first pre-draw pass measures this view.
     */
    private int tabItemWidth , animationTitleWidth , animationMoveWidth , cornerImgWith;
    private TabViewAnimationModule tabRootView0Animator , tabRootView1Animator , tabRootView2Animator; //左中右三个tabView的itemView动画
    private TabViewAnimationModule selectedItemViewAnimator;//左中右三个tab的选中状态View动画
    private TabViewAnimationModule selectedItemTitleUnderLineAnimator; //左中右三个tab的选中状态View下划线动画
    /**
     * -1 means nothing selected yet; the last pair holds the previous selection and is read by the
     * animation code before updateItemStatus overwrites it.
     */
    private int lastSelectMainIndex = -1 , lastSelectSubIndex = -1;
    private int currentSelectMainIndex = -1 , currentSelectSubIndex = -1;
    /**
     * Static and computed once from the display density; used as the default top margin of a title
     * block and as the inset in panel slides toward index 0 or away from index 1.
     */
    private static int tabControlLeftMargin = DeviceUtil.getPixelFromDip(8);
    /**
     * tabControlWidth stays -1 until the pre-draw measurement; lastSelectedTitleWidth is the
     * underline width left by the last setSelectAnimationView call and sets the step of the next
     * underline slide.
     */
    private int tabControlWidth = -1 , lastSelectedTitleWidth = 0;
    private List<TabInfo> tabItemsList;
    private View groupTabViewBg , selectItemLeftCornerRound , selectItemRightCornerRound , selectAnimationLeftTitleUnderLine;
    private LinearLayout tabItemRootAnimationView , tabItemAnimationTitleView;
    private ImageView selectItemLeftCornerImg , selectItemRightCornerImg;
    private TextView selectAnimationLeftTitle , selectAnimationRightTitle , firstTagViewHold;
    private RelativeLayout tabRootView0 , tabRootView1 , tabRootView2;
    private OnPlantTabV2ItemSelectedListener onPlantTabV2ItemSelectedListener;
    private FrameLayout firstTagHolderViewContainer;
    /**
     * Set only in setItemsView, when tab 0 has a tag of two or more characters; it gates every
     * show and hide of the tag holder container.
     */
    private boolean shouldShowFirstTagViewHold = false;
    /**
     * Marks tab 0's tag TextView so the pre-draw pass can find it and align the holder copy with
     * it.
     */
    private static final String FIRSTTITLEVIEWTAG = "firstTitleViewTag";
    //tabItem点击状态记录，以便当切换tab的主页签时，恢复之前的状态
    private Map<Integer , Integer> tabSelectedStatus = new HashMap<>();


    /**
     * Must run before setUpChildView, which sizes the corner images and title panel with these
     * widths. Example on a 1080 px screen: tabItemWidth 184, animationTitleWidth 498,
     * cornerImgWith 106, with fractions dropped by the int cast.
     */
    private void init(){
        tabItemWidth = (int) getActualDisplaySize(128);
        animationTitleWidth = (int) getActualDisplaySize(346);
        cornerImgWith = (int) getActualDisplaySize(74);
        tabRootView0Animator = new TabViewAnimationModule();
        tabRootView1Animator = new TabViewAnimationModule();
        tabRootView2Animator = new TabViewAnimationModule();
        selectedItemViewAnimator = new TabViewAnimationModule();
        selectedItemTitleUnderLineAnimator = new TabViewAnimationModule();
    }

    public CtripPlantTabViewV2(Context context) {
        this(context , null);
    }

    /**
     * Both constructors end here; init must come first because setUpChildView reads the widths it
     * computes.
     */
    public CtripPlantTabViewV2(Context context , AttributeSet attributeSet){
        super(context , attributeSet);
        init();
        setUpChildView(context);
    }


    public void setUpChildView(Context context){
        // With this view as root, the layout's children are attached to this LinearLayout and the
        // returned view is this view, so the lookups below search the inflated hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.common_ctrip_multiple_tab_view_v2 , this);
        groupTabViewBg = view.findViewById(R.id.group_tab_view_bg);
        // Only the top two corners are rounded (8dp); the bottom corners stay square.
        groupTabViewBg.setBackground(build_solid_radius("#EEF1F6" , 8 , 8 , 0 , 0));
        tabRootView0 = (RelativeLayout) view.findViewById(R.id.tab_content_tab_0);
        tabRootView1 = (RelativeLayout) view.findViewById(R.id.tab_content_tab_1);
        tabRootView2 = (RelativeLayout) view.findViewById(R.id.tab_content_tab_2);
        tabItemRootAnimationView = (LinearLayout) view.findViewById(R.id.tab_select_animation_tab_item_view);
        selectItemLeftCornerImg = (ImageView) view.findViewById(R.id.tab_select_item_corner_left_img);
        selectItemLeftCornerRound = view.findViewById(R.id.tab_select_item_corner_left_round);
        selectItemRightCornerImg = (ImageView) view.findViewById(R.id.tab_select_item_corner_right_img);
        selectItemRightCornerRound = view.findViewById(R.id.tab_select_item_corner_right_round);
        tabItemAnimationTitleView = (LinearLayout) view.findViewById(R.id.tab_select_item_title_view);
        selectAnimationLeftTitle = (TextView) view.findViewById(R.id.tab_select_animation_item_left_title);
        selectAnimationLeftTitleUnderLine = view.findViewById(R.id.tab_select_animation_item_title_under_line);
        selectAnimationRightTitle = (TextView) view.findViewById(R.id.tab_select_animation_item_right_title);

        //icon容器view
        firstTagHolderViewContainer = (FrameLayout) view.findViewById(R.id.first_tab_tag_hold_container);
        // Hidden until setTabItems or the end of a slide onto tab index 1 decides to show it.
        firstTagHolderViewContainer.setVisibility(View.GONE);
        firstTagViewHold = (TextView) view.findViewById(R.id.tab_item_main_title_first_tag_hold);

        //代码形式设置选中动画切换区域view大小
        setAnimationItemViewWidth(selectItemLeftCornerImg , cornerImgWith , false);
        setAnimationItemViewWidth(selectItemRightCornerImg , cornerImgWith , false);
        // The title panel sits in a LinearLayout, hence true; the corner images need FrameLayout
        // params, and a mismatched flag would throw ClassCastException on the cast.
        setAnimationItemViewWidth(tabItemAnimationTitleView , animationTitleWidth, true);
        // Sub-title taps reuse currentSelectMainIndex, so they only switch between the two sub
        // tabs of the main tab already shown.
        selectAnimationLeftTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelected(currentSelectMainIndex , 0);
            }
        });

        selectAnimationRightTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelected(currentSelectMainIndex , 1);
            }
        });
    }


    /**
     * The radii array holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * so each dp radius is converted and written twice. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private GradientDrawable build_solid_radius(String bgColor,  float topLeftRadius, float  topRightRadius,
                                      float  bottomRightRadius,  float  bottomLeftRadius){
        GradientDrawable g = new GradientDrawable();
        g.setColor(Color.parseColor(bgColor));
        g.setCornerRadii(new float[]{DeviceUtil.getPixelFromDip(topLeftRadius),DeviceUtil.getPixelFromDip(topLeftRadius),
                DeviceUtil.getPixelFromDip(topRightRadius),DeviceUtil.getPixelFromDip(topRightRadius),
                DeviceUtil.getPixelFromDip(bottomRightRadius),DeviceUtil.getPixelFromDip(bottomRightRadius),
                DeviceUtil.getPixelFromDip(bottomLeftRadius),DeviceUtil.getPixelFromDip(bottomLeftRadius)});
        return g;
    }

    /**
     * True if any slide started by viewTranslationXAnimation has not reached onAnimationEnd;
     * updateItemStatus uses it to drop animated selections while a slide runs.
     */
    private boolean animationIsRunning(){
        if(tabRootView0Animator != null){
            if (tabRootView0Animator.isRunning) return true;
        }

        if(tabRootView1Animator != null){
            if(tabRootView1Animator.isRunning) return true;
        }

        if(tabRootView2Animator != null){
            if(tabRootView2Animator.isRunning) return true;
        }

        if(selectedItemViewAnimator != null){
            if(selectedItemViewAnimator.isRunning) return true;
        }

        if(selectedItemTitleUnderLineAnimator != null){
            if(selectedItemTitleUnderLineAnimator.isRunning) return true;
        }

        return false;
    }


    /**
     * Run by viewTranslationXAnimation when a slide ends, before that module's isRunning flag is
     * cleared.
     */
    public interface IRootViewAnimatorEndCallback{
        void endCallback();
    }

    /**
     * 计算tabItem中每个一个view的宽度
     */
    private void calcTabItemWidth(){
        // The width is only known after layout, so the measurement waits for the next pre-draw of
        // this view tree.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the listener one-shot; otherwise it would recompute
                // and reposition on every frame.
                getViewTreeObserver().removeOnPreDrawListener(this);
                tabControlWidth = getMeasuredWidth();
                // Slack on each side of the centred title panel. Example: a 1080 px control and a
                // 498 px panel give (1080 − 498) / 2 = 291.
                animationMoveWidth = (tabControlWidth - animationTitleWidth) / 2;

                // Places the holder copy 8dp right of the left edge of tab 0's tag view, which is
                // only valid once layout has run.
                if(shouldShowFirstTagViewHold && tabRootView0.findViewWithTag(FIRSTTITLEVIEWTAG) != null){
                    View firstTitleView = tabRootView0.findViewWithTag(FIRSTTITLEVIEWTAG);
                    formatFirstTabTagView(firstTitleView.getLeft()+ DeviceUtil.getPixelFromDip(8));
                }

                LogUtil.d(tag , "calcTabItemWidth onPreDraw:" + String.format("tabControlWidth:%d;animationTitleWidth:%d;animationMoveWidth:%d;tabItemWidth:%d;cornerImgWith:%d"
                ,tabControlWidth , animationTitleWidth , animationMoveWidth , tabItemWidth , cornerImgWith));
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /***
     * 格式化最左侧tag hold view
     */
    private void formatFirstTabTagView(int translationX){
        // Expects the holder's parent to be a FrameLayout; the argument becomes a left margin, not
        // a translation.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) firstTagViewHold.getLayoutParams();
        layoutParams.leftMargin = translationX;
        firstTagViewHold.setLayoutParams(layoutParams);
    }

    /**
     * Scales a size given against a screen width of 750 units to pixels; on a 1080 px screen 128
     * gives 1080 / 750 × 128 = 184.32.
     */
    private double getActualDisplaySize(int size){
        return (DeviceUtil.getScreenWidth() * 1.0 / 750) * size;
    }

    /**
     * isLinearLayout picks which LayoutParams subclass to cast to; only the width is changed.
     */
    private void setAnimationItemViewWidth(View view , int width , boolean isLinearLayout){
        if(view == null) return;

        if(isLinearLayout){
            LinearLayout.LayoutParams leftCornerImgParams = (LayoutParams) view.getLayoutParams();
            leftCornerImgParams.width = width;
            view.setLayoutParams(leftCornerImgParams);
        }else{
            FrameLayout.LayoutParams leftCornerImgParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            leftCornerImgParams.width = width;
            view.setLayoutParams(leftCornerImgParams);
        }
    }

    /**
     * 设置view的布局宽度、位置
     *
     * @param width 为-1时不修改原属性
     * @param gravity 为-1时不修改原属性
     */
    private void setItemViewLayoutMargin(View view , int width , int leftMargin , int rightMargin , int gravity){
        // Passing -1 for width or gravity leaves it unchanged; because -1 is also MATCH_PARENT,
        // that width cannot be set here. Top and bottom margins are always reset to 0, and the
        // parent must be a FrameLayout.
        if(view == null) return;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if(width != -1) layoutParams.width = width;
        if(gravity != -1) layoutParams.gravity = gravity;
        layoutParams.setMargins(leftMargin , 0 , rightMargin , 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns the rendered pixel width of the text in that TextView's paint, or 0 when either
     * argument is null.
     */
    private float limitTabTagViewMaxSize(TextView textView , String tag){
        if(tag == null) return 0;
        if(textView == null) return 0;

        return textView.getPaint().measureText(tag);
    }

    /***
     * 设置item显示数据
     */
    private void setItemsView(View view, int pos){
        // pos indexes tabItemsList directly; callers pass 0 to 2, and setTabItems guarantees at
        // least three items.
        if(view == null) return;
        if(tabItemsList == null || tabItemsList.isEmpty()) return;

        TabInfo.ItemTitle mainTabInfo = tabItemsList.get(pos).getMainTab();


        view.setClickable(true);

        LinearLayout tabItemTitleRootLayout = (LinearLayout) view.findViewById(R.id.tab_item_title_root);
        TextView tabMainTitleTv = (TextView) view.findViewById(R.id.tab_item_main_title_tv);
        tabMainTitleTv.setText(mainTabInfo.title);
        TextView tabMainTitleTagTv = (TextView) view.findViewById(R.id.tab_item_main_title_tag_tv);
        RelativeLayout.LayoutParams tabItemTitleRootLayoutLayoutParams = (RelativeLayout.LayoutParams)
                tabItemTitleRootLayout.getLayoutParams();


        // Default top margin of the title block; a visible tag replaces it with -2dp to lift the
        // block.
        int mainTabItemTitleRootTopMargin = tabControlLeftMargin;
        if(!TextUtils.isEmpty(mainTabInfo.tag)){
            tabMainTitleTagTv.setText(mainTabInfo.tag);
            // Limits the tag width to the measured width of a two-character sample plus 6dp.
            tabMainTitleTagTv.setMaxWidth((int)(limitTabTagViewMaxSize(tabMainTitleTagTv , "两字") + DeviceUtil.getPixelFromDip(6)));
            tabMainTitleTagTv.setVisibility(View.VISIBLE);
            mainTabItemTitleRootTopMargin = DeviceUtil.getPixelFromDip(2) * -1;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabMainTitleTagTv.getLayoutParams();
            int tabTagTextViewMarginLeft = DeviceUtil.getPixelFromDip(1);

            //按主标题长度调整tag左边距
            if(mainTabInfo.title.length() == 3){
                // Longer titles pull the tag further left: 3 characters give -2dp, more than 3
                // give -7dp, and shorter titles keep +1dp. For example, a 4-character title at
                // density 3 gives -21 px.
                tabTagTextViewMarginLeft = DeviceUtil.getPixelFromDip(2);
                tabTagTextViewMarginLeft *= -1;
            }else if(mainTabInfo.title.length() > 3){
                tabTagTextViewMarginLeft = DeviceUtil.getPixelFromDip(7);
                tabTagTextViewMarginLeft *= -1;
            }


            // Tab 2's tag also gets a -9dp right margin; tab 1's tag only gets the left margin set
            // below.
            if(pos == 2){
                layoutParams.rightMargin = DeviceUtil.getPixelFromDip(9) * -1;
            }else if(pos == 0){
                // A one-character tag on tab 0 stays in place. Longer tags are copied into the
                // holder view, which the pre-draw pass aligns and the slides show only when tab 1
                // is selected.
                if(mainTabInfo.tag.length() > 1){
                    //tag文本多于一个字，将tag副本放到holdtagView中显示
                    shouldShowFirstTagViewHold = true;
                    firstTagViewHold.setText(mainTabInfo.tag);
                    tabMainTitleTagTv.setTag(FIRSTTITLEVIEWTAG);
                }
            }
            layoutParams.leftMargin = tabTagTextViewMarginLeft;
            tabMainTitleTagTv.setLayoutParams(layoutParams);
        }else{
            tabMainTitleTagTv.setVisibility(View.GONE);
            // With no tag the title block shrinks to its content and is centred.
            tabItemTitleRootLayoutLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tabItemTitleRootLayout.setGravity(Gravity.CENTER);
        }
        tabItemTitleRootLayoutLayoutParams.topMargin = mainTabItemTitleRootTopMargin;
        tabItemTitleRootLayout.setLayoutParams(tabItemTitleRootLayoutLayoutParams);

        //主Tab点击事件
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the sub tab last chosen under this main tab from tabSelectedStatus, or
                // the first sub tab if this main tab was never selected.
                setItemSelected(pos , tabSelectedStatus.containsKey(pos) ? tabSelectedStatus.get(pos) : 0);
            }
        });

        //显示主tab-icon
        ImageView tabItemMainTitleIcon = (ImageView) view.findViewById(R.id.tab_item_main_title_icon);
        // -1 means no icon; the ImageView then keeps whatever image the layout gives it.
        if(mainTabInfo.iconResId != -1){
            tabItemMainTitleIcon.setImageResource(mainTabInfo.iconResId);
        }
    }

    /**
     * Snaps the underline to the selected sub title without animation. A sub index below 1 aligns
     * it left and uses the first title's text width; any other value aligns it right with the
     * second's. The width is saved and translationX cleared, so the next slide starts from this
     * rest position.
     */
    private void setSelectAnimationView(int currentMainSelectIndex , int currentSubSelectIndex){
        LinearLayout.LayoutParams leftTitleUnderLineLayoutParams = (LayoutParams) selectAnimationLeftTitleUnderLine.getLayoutParams();
        if(currentSubSelectIndex < 1){
            leftTitleUnderLineLayoutParams.gravity = Gravity.LEFT;
            leftTitleUnderLineLayoutParams.width = (int) limitTabTagViewMaxSize(selectAnimationLeftTitle ,
                    tabItemsList.get(currentMainSelectIndex).getSubTab1().title);
        }else {
            leftTitleUnderLineLayoutParams.gravity = Gravity.RIGHT;
            leftTitleUnderLineLayoutParams.width = (int) limitTabTagViewMaxSize(selectAnimationRightTitle ,
                    tabItemsList.get(currentMainSelectIndex).getSubTab2().title);
        }
        lastSelectedTitleWidth = leftTitleUnderLineLayoutParams.width;

        selectAnimationLeftTitleUnderLine.setTranslationX(0);
        selectAnimationLeftTitleUnderLine.setLayoutParams(leftTitleUnderLineLayoutParams);
    }

    /**
     * Pairs an animator slot with a running flag; only this outer class can create instances,
     * since the constructor is private.
     */
    public static class TabViewAnimationModule{
        public boolean isRunning;
        public ObjectAnimator objectAnimator;

        private TabViewAnimationModule(){
            isRunning = false;
        }
    }

    /**
     * tab item view 切换动画
     *
     * @param selectIndex  0,1,2
     */
    private void startTabAnimation(int selectIndex){
        // Reselecting the shown main tab skips the slide; lastSelectMainIndex still holds the
        // previous value here because updateItemStatus updates it only after this call.
        if(lastSelectMainIndex == selectIndex) return;
        // The holder copy is hidden for every slide and reshown only by callbacks of slides that
        // end on index 1.
        if(shouldShowFirstTagViewHold && firstTagHolderViewContainer.getVisibility() == View.VISIBLE){
            firstTagHolderViewContainer.setVisibility(View.GONE);
        }

        // Each branch handles one from/to pair. Distances are added to the current translationX,
        // so where views end up depends on the exact order of earlier slides.
        if(selectIndex == 1){
            if(lastSelectMainIndex == 0){
                viewTranslationXAnimation(tabRootView0Animator , tabRootView0 , tabItemWidth * -1,
                        new IRootViewAnimatorEndCallback(){

                            @Override
                            public void endCallback() {
                                if(shouldShowFirstTagViewHold)
                                    firstTagHolderViewContainer.setVisibility(View.VISIBLE);
                            }
                        });
                viewTranslationXAnimation(tabRootView1Animator , tabRootView1 ,
                        (int)(getActualDisplaySize(271) - tabItemWidth)  * -1);

                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);

                // Example: with animationMoveWidth 291 and cornerImgWith 106, the panel slides 185
                // px right.
                viewTranslationXAnimation(selectedItemViewAnimator , tabItemRootAnimationView ,animationMoveWidth - cornerImgWith);
            }else if(lastSelectMainIndex == 2){
                viewTranslationXAnimation(tabRootView1Animator , tabRootView1 ,  (int) getActualDisplaySize(143));
                viewTranslationXAnimation(tabRootView2Animator , tabRootView2 ,  tabItemWidth);

                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);

                // Mirror of the 0-to-1 panel move, 185 px left in the same example; the holder
                // copy reappears when it ends.
                viewTranslationXAnimation(selectedItemViewAnimator , tabItemRootAnimationView ,
                        (animationMoveWidth - cornerImgWith) * -1 , new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                if(shouldShowFirstTagViewHold)
                                    firstTagHolderViewContainer.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }else if(selectIndex == 0){
            if(lastSelectMainIndex == 1){
                viewTranslationXAnimation(tabRootView0Animator , tabRootView0 , tabItemWidth);
                viewTranslationXAnimation(tabRootView1Animator , tabRootView1 , (int) getActualDisplaySize(143));

                viewTranslationXAnimation(selectedItemViewAnimator , tabItemRootAnimationView,
                        (animationMoveWidth - tabControlLeftMargin) * -1 , new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                selectItemLeftCornerImg.setVisibility(View.GONE);
                                selectItemLeftCornerRound.setVisibility(View.VISIBLE);

                                // Slides ending on index 0 or 2 fold the panel's translation back
                                // into layout: translationX returns to 0 and gravity pins it to
                                // the edge, so later relative slides start from a known base.
                                tabItemRootAnimationView.setTranslationX(0);
                                setItemViewLayoutMargin(tabItemRootAnimationView , -1 , 0 , 0 , Gravity.LEFT);
                            }
                        });
            }else if(lastSelectMainIndex == 2){
                viewTranslationXAnimation(tabRootView1Animator , tabRootView1 , ((int)getActualDisplaySize(414) - tabItemWidth));
                viewTranslationXAnimation(tabRootView0Animator , tabRootView0 , tabItemWidth);
                viewTranslationXAnimation(tabRootView2Animator , tabRootView2 , tabItemWidth);
                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);

                // Sum of the 2-to-1 and 1-to-0 panel moves. Example: 185 + (291 − 24) = 452 px
                // left, with the 8dp inset at density 3 being 24 px.
                viewTranslationXAnimation(selectedItemViewAnimator , tabItemRootAnimationView,
                        ((animationMoveWidth - cornerImgWith) + (animationMoveWidth - tabControlLeftMargin)) * -1,
                        new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                selectItemLeftCornerImg.setVisibility(View.GONE);
                                selectItemLeftCornerRound.setVisibility(View.VISIBLE);

                                tabItemRootAnimationView.setTranslationX(0);
                                setItemViewLayoutMargin(tabItemRootAnimationView , -1 , 0 , 0 , Gravity.LEFT);
                            }
                        });
            }
        }else if(selectIndex == 2){
            if(lastSelectMainIndex == 0){
                viewTranslationXAnimation(tabRootView1Animator , tabRootView1 , ((int)getActualDisplaySize(414) - tabItemWidth) * -1);
                viewTranslationXAnimation(tabRootView2Animator , tabRootView2 , tabItemWidth * -1);
                viewTranslationXAnimation(tabRootView0Animator , tabRootView0 , tabItemWidth * -1);
                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);

                // Mirror of the 2-to-0 path: the same total distance to the right, then pinned
                // with RIGHT gravity.
                viewTranslationXAnimation(selectedItemViewAnimator , tabItemRootAnimationView,
                        ((animationMoveWidth - cornerImgWith) + (animationMoveWidth - tabControlLeftMargin)),
                        new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                selectItemRightCornerImg.setVisibility(View.GONE);
                                selectItemRightCornerRound.setVisibility(View.VISIBLE);

                                tabItemRootAnimationView.setTranslationX(0);
                                setItemViewLayoutMargin(tabItemRootAnimationView , -1 , 0 , 0 , Gravity.RIGHT);
                            }
                        });
            }else if(lastSelectMainIndex == 1){
                viewTranslationXAnimation(tabRootView1Animator , tabRootView1, ((int)getActualDisplaySize(143)) * -1);
                viewTranslationXAnimation(tabRootView2Animator , tabRootView2 ,  tabItemWidth * -1);

                viewTranslationXAnimation(selectedItemViewAnimator , tabItemRootAnimationView,
                        (animationMoveWidth - tabControlLeftMargin) , new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                selectItemRightCornerImg.setVisibility(View.GONE);
                                selectItemRightCornerRound.setVisibility(View.VISIBLE);

                                tabItemRootAnimationView.setTranslationX(0);
                                setItemViewLayoutMargin(tabItemRootAnimationView , -1 , 0 , 0 , Gravity.RIGHT);
                            }
                        });
            }
        }
    }

    /**
     * 二级tab页 选中动画
     */
    private void startTabTitleSelectAnimation(int mainIndex , int subIndex){
        // When the main tab changed or the same sub tab is tapped again, the underline is placed
        // without a slide.
        if(mainIndex != lastSelectMainIndex || subIndex == lastSelectSubIndex){
            //主页签有切换或者当前主页签下二级tab已点中的不需要动画效果
            setSelectAnimationView(mainIndex , subIndex);
            return;
        }

        // Step is (subIndex − lastSelectSubIndex) × (lastSelectedTitleWidth + 23dp), over 200 ms.
        // Example: width 84 px at density 3 moves 0→1 by 84 + 69 = 153 px right, and 1→0 by 153 px
        // left. At the end the underline is reset and resized to the new title.
        viewTranslationXAnimation(selectedItemTitleUnderLineAnimator , selectAnimationLeftTitleUnderLine,
                (subIndex - lastSelectSubIndex) * (lastSelectedTitleWidth + DeviceUtil.getPixelFromDip(23)),
                new IRootViewAnimatorEndCallback(){
                    @Override
                    public void endCallback() {
                        setSelectAnimationView(mainIndex , subIndex);
                    }
                } , 200);

    }

    /**
     * 设置主tab滑动效果
     */
    private void updateItemStatus(int currentSelectMainIndex , int currentSelectSubIndex , boolean withAnimation){
        //动画实行中不允许再次点击其他tab以及二级tab
        if(withAnimation){
            // The whole update is dropped, so indices, colours and the listener stay untouched
            // while any slide runs.
            if(animationIsRunning()) return;
        }
        // Set before the slides start, so sub-title taps already see the new main index; the last
        // pair keeps the old one until after the slides.
        this.currentSelectMainIndex = currentSelectMainIndex;
        this.currentSelectSubIndex = currentSelectSubIndex;
        selectAnimationLeftTitle.setText(tabItemsList.get(currentSelectMainIndex).getSubTab1().title);
        selectAnimationRightTitle.setText(tabItemsList.get(currentSelectMainIndex).getSubTab2().title);
        // A sub index below 1 highlights the first title; any other value highlights the second.
        selectAnimationLeftTitle.setTextColor(currentSelectSubIndex < 1 ? Color.parseColor("#FF0086F6") : Color.parseColor("#FF333333"));
        selectAnimationRightTitle.setTextColor(currentSelectSubIndex >= 1 ? Color.parseColor("#FF0086F6") : Color.parseColor("#FF333333"));


        if(withAnimation){
            startTabAnimation(currentSelectMainIndex);//tab切换动画
            startTabTitleSelectAnimation(currentSelectMainIndex , currentSelectSubIndex);
        }else{
            // Without animation, positions are set directly from the target indices, as for the
            // default selection from setTabItems.
            resetItemViewState(currentSelectMainIndex , currentSelectSubIndex);
        }

        //更新记录
        lastSelectMainIndex = currentSelectMainIndex;
        lastSelectSubIndex  = currentSelectSubIndex;

        // Remembered per main index, so tapping that main tab later reopens the same sub tab.
        tabSelectedStatus.put(currentSelectMainIndex , currentSelectSubIndex);

        // Fires for every applied update, including the initial one from setTabItems, and passes
        // the sub tab chosen by the same below-1 rule.
        if(onPlantTabV2ItemSelectedListener != null){
            TabInfo findSelectTabInfo = tabItemsList.get(currentSelectMainIndex);
            onPlantTabV2ItemSelectedListener.onTabItemClicked(currentSelectMainIndex , currentSelectSubIndex ,
                    currentSelectSubIndex < 1 ? findSelectTabInfo.getSubTab1() : findSelectTabInfo.getSubTab2());
        }
    }


    private void viewTranslationXAnimation(TabViewAnimationModule animatorModule , View view , int distance){
        viewTranslationXAnimation(animatorModule, view , distance , null);
    }

    private void viewTranslationXAnimation(TabViewAnimationModule animatorModule, View view , int distance , IRootViewAnimatorEndCallback endCallback){
        viewTranslationXAnimation(animatorModule, view , distance , endCallback , 350);
    }

    /**
     * 横向滑动动画
     */
    private void viewTranslationXAnimation(TabViewAnimationModule animatorModule,
                                  View view , int distance , IRootViewAnimatorEndCallback endCallback , long duration){
        // A zero distance returns before the flag is set, so a no-op move never blocks clicks.
        if(view == null || distance == 0 || animatorModule == null) return;

        ObjectAnimator selectedItemTranslationAnimator = animatorModule.objectAnimator;
        // Animates from the view's current translationX, so distances add up across calls.
        selectedItemTranslationAnimator = ObjectAnimator.ofFloat(view , "translationX" ,
                new float[]{view.getTranslationX() , view.getTranslationX() + distance});

        selectedItemTranslationAnimator.setDuration(duration);
        selectedItemTranslationAnimator.start();

        // Set right after start and cleared in onAnimationEnd, after the end callback has run.
        animatorModule.isRunning = true;

        selectedItemTranslationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(endCallback != null) endCallback.endCallback();
                animatorModule.isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /***
     * 恢复滑动动画改变的位置
     */
    private void resetItemViewState(int currentSelectMainIndex , int currentSelectSubIndex){
        // Places the tab views with margins and gravity, and shows the corner pieces for the
        // selected position; other index values only update the underline.
        if(currentSelectMainIndex == 0){
            setItemViewLayoutMargin(tabRootView0 , tabItemWidth , tabItemWidth, 0 , Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1 , tabItemWidth , 0, tabItemWidth , Gravity.RIGHT);
            setItemViewLayoutMargin(tabRootView2 , tabItemWidth , 0, 0 , Gravity.RIGHT);
            selectItemLeftCornerImg.setVisibility(View.GONE);
            selectItemLeftCornerRound.setVisibility(View.VISIBLE);

            selectItemRightCornerImg.setVisibility(View.VISIBLE);
            selectItemRightCornerRound.setVisibility(View.GONE);

            setItemViewLayoutMargin(tabItemRootAnimationView , -1 , 0 , 0 , Gravity.LEFT);
        }else if(currentSelectMainIndex == 1){
            setItemViewLayoutMargin(tabRootView0 , tabItemWidth , 0 , 0 , Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1 , tabItemWidth , (int)(tabItemWidth + getActualDisplaySize(143)), 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2 , tabItemWidth , 0 , 0, Gravity.RIGHT);

            selectItemLeftCornerImg.setVisibility(View.VISIBLE);
            selectItemLeftCornerRound.setVisibility(View.GONE);

            selectItemRightCornerImg.setVisibility(View.VISIBLE);
            selectItemRightCornerRound.setVisibility(View.GONE);

            setItemViewLayoutMargin(tabItemRootAnimationView , -1 , 0 , 0 , Gravity.CENTER);
        }else if(currentSelectMainIndex == 2){
            setItemViewLayoutMargin(tabRootView0 , tabItemWidth , 0, 0 , Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1 , tabItemWidth , tabItemWidth, 0 , Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2 , tabItemWidth , 0, tabItemWidth , Gravity.RIGHT);
            selectItemRightCornerImg.setVisibility(View.GONE);
            selectItemRightCornerRound.setVisibility(View.VISIBLE);

            selectItemLeftCornerImg.setVisibility(View.VISIBLE);
            selectItemLeftCornerRound.setVisibility(View.GONE);
            setItemViewLayoutMargin(tabItemRootAnimationView , -1 , 0 , 0 , Gravity.RIGHT);
        }

        setSelectAnimationView(currentSelectMainIndex , currentSelectSubIndex);
    }

    /**
     * Replaces any previous listener; null stops the callbacks.
     */
    public void setOnPlantTabV2ItemSelectedListener(OnPlantTabV2ItemSelectedListener onPlantTabV2ItemSelectedListener) {
        this.onPlantTabV2ItemSelectedListener = onPlantTabV2ItemSelectedListener;
    }

    public void setTabItems(List<TabInfo> tabItems){
        // Selects main tab 0 and its first sub tab.
        setTabItems(tabItems , 0 , 0);
    }

    public void setItemSelected(int mainIndex , int subIndex){
        // Ignored until setTabItems has stored a list, and for main indices past its end;
        // selections made here are always animated.
        if(tabItemsList == null || mainIndex >= tabItemsList.size()) return;

        updateItemStatus(mainIndex , subIndex , true);
    }

    public void setTabItems(List<TabInfo> tabItems , int defaultMainSelectIndex , int defaultSubSelectIndex){
        // Fewer than three items are ignored and the previous state is kept. The list itself is
        // copied, so later changes to the caller's list don't reach the view, while the TabInfo
        // objects are shared.
        if(tabItems == null || tabItems.size() < 3) return;

        this.tabItemsList = new ArrayList<>(tabItems);
        shouldShowFirstTagViewHold = false;

        // Must run before the pre-draw pass and updateItemStatus, because it sets
        // shouldShowFirstTagViewHold and tags the view that the pre-draw pass looks for.
        setItemsView(tabRootView0 , 0);
        setItemsView(tabRootView1 , 1);
        setItemsView(tabRootView2 , 2);

        calcTabItemWidth();

        updateItemStatus(defaultMainSelectIndex , defaultSubSelectIndex , false);

        // The holder copy is shown only when the default main tab is 1.
        if(defaultMainSelectIndex == 1 && shouldShowFirstTagViewHold){
            firstTagHolderViewContainer.setVisibility(View.VISIBLE);
        }else{
            firstTagHolderViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called from updateItemStatus after the new selection has been recorded.
     */
    public interface OnPlantTabV2ItemSelectedListener{
         void onTabItemClicked(int mainIndex ,int subIndex , TabInfo.ItemTitle item);
    }

}
