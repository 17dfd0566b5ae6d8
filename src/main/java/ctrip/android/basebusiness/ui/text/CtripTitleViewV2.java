/*
 * A title bar view that inflates a fixed layout holding a back button, a center title and image,
 * three right buttons and two badges. Each button slot has both an image and an iconfont variant.
 * Construction first looks up the child views, then reads XML attributes: in each slot an iconfont
 * code wins over a drawable. It then applies the theme through setNavBarStyle, which colors the
 * bar and adjusts the status bar, and logs one trace event. A single shared click listener routes
 * taps by view id to the registered callbacks after logging them; with no left callback, the back
 * button sends a back key event to the activity instead.
 */
package ctrip.android.basebusiness.ui.text;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.NativeTitleBarEnum;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Child views exist only after setupChildViews has run in the two-argument constructor, and every
 * other method assumes that they do.
 */
public class CtripTitleViewV2 extends RelativeLayout {

    /**
     * Callback with no arguments, called by clickListener after the click has already been logged.
     */
    public interface OnTitleViewClickListener {

        void onClick();
    }

    public CtripTitleViewV2(Context context) {
        // With null attrs, initFromAttributes takes its else branch: the theme becomes "blue", no
        // drawables or iconfont codes are applied, and the blue style and the trace log still run.
        this(context, null);
    }
    /**
     * 父布局
     */
    private RelativeLayout rootView;
    /**
     * 占位用的、透明背景高度跟statusBar一样
     */
    private View transparentPaddingView;
    /**
     * 标题
     */
    private TextView mTitleTextView;
    /**
     * 子标题TextView
     */
    private TextView mSubTitleTextView;
    /**
     * 中间图片View
     */
    private ImageView mCenterImgView;
    /**
     * 左侧图片按钮,展示图片用的
     */
    private ImageView mLeftImgView;
    /**
     * 左侧iconfont按钮,展示iconfont用的
     */
    private IconFontView mLeftIconfontView;
    /**
     * 左侧图片按钮的、透明圆形弧
     */
    private View mLeftBgRoundView;
    /**
     * 右侧按钮3，展示图片用的
     */
    private ImageView mRight3ImgView;
    /**
     * 右侧按钮3，展示iconfont用的
     */
    private IconFontView mRight3IconfontView;
    /**
     * 右侧按钮3的、透明圆形弧
     */
    private View mRight3BgRoundView;
    /**
     * 右侧按钮2，展示图片用的
     */
    private ImageView mRight2ImgView;
    /**
     * 右侧按钮2，展示iconfont用的
     */
    private IconFontView mRight2IconfontView;
    /**
     * 右侧按钮2的、透明圆形弧
     */
    private View mRight2BgRoundView;
    /**
     * 右侧按钮1，展示图片用的
     */
    private ImageView mRight1ImgView;
    /**
     * 右侧按钮1，展示iconfont用的
     */
    private IconFontView mRight1IconfontView;
    /**
     * 右2的红点
     */
    private TextView mRight2ibadge;
    /**
     * 右1的红点
     */
    private TextView mRight1ibadge;
    /**
     * 头部主题模式
     */
    private String titleViewTheme;
    /**
     * Written on every setNavBarStyle call with the theme that was actually applied, including the
     * blue fallback; the shown code never reads it.
     */
    private NativeTitleBarEnum currentNativeTitleBarEnum;

    /**
     * 是否显示透明头下按钮的圆形背景
     */
    private boolean showBgRoundShape = false;
    /**
     * title text
     */
    private String mTitleText;
    /**
     * subTitle text
     */
    private String mSubTitleText;

    /**
     * Read from XML attributes and used in a slot only when that slot's iconfont code is empty.
     */
    private Drawable mImgLeftDrawable;
    private Drawable mImgRight1Drawable;
    private Drawable mImgRight2Drawable;
    private Drawable mImgRight3Drawable;
    private String leftIconfontCode;
    private String right1IconfontCode;
    private String right2IconfontCode;
    private String right3IconfontCode;
    /**
     * Each callback stays null until its setter receives a non-null value; clickListener checks
     * for null before calling it.
     */
    private OnTitleViewClickListener mLeftClick, mCenterClick, mRight3Click, mRight2Click, mRight1Click;

    public void setLeftImgClickListener(OnTitleViewClickListener click) {
        // A null argument is ignored, so once a callback is set it cannot be cleared to bring back
        // the default back-key behavior.
        if (click != null) {
            this.mLeftClick = click;
        }
    }

    public void setCenterTitleClickListener(OnTitleViewClickListener click) {
        if (click != null) {
            this.mCenterClick = click;
        }
    }

    /**
     * 设置左侧icon颜色
     *
     * @param lc 颜色值
     */
    public void setLeftIconfontTextColor(int lc) {
        // setThemeStyleColor recolors this view, so any later setNavBarStyle call overwrites the
        // color set here.
        if (mLeftIconfontView != null) {
            mLeftIconfontView.setTextColor(lc);
        }
    }

    public void setShowTransparentBgRoundShape(boolean showBgRoundShape) {
        // Only showRoundShape reads this flag, and showRoundShape is called only from
        // initFromAttributes during construction, so setting it afterwards does not show any
        // background by itself.
        this.showBgRoundShape = showBgRoundShape;
    }

    /**
     * 隐藏所有可见的透明圆形背景
     */
    public void setAllTransparentBgRoundShapeInvisible() {
        // The right1 slot has no round background field, so only these three are hidden; GONE also
        // removes them from layout.
        if (mLeftBgRoundView != null && mLeftBgRoundView.getVisibility() == View.VISIBLE) {
            mLeftBgRoundView.setVisibility(GONE);
        }
        if (mRight3BgRoundView != null && mRight3BgRoundView.getVisibility() == View.VISIBLE) {
            mRight3BgRoundView.setVisibility(GONE);
        }
        if (mRight2BgRoundView != null && mRight2BgRoundView.getVisibility() == View.VISIBLE) {
            mRight2BgRoundView.setVisibility(GONE);
        }
    }

    /**
     * 按主题名设置导航条颜色和状态栏样式，未匹配的主题按blue处理
     */
    public void setNavBarStyle(String theme, Context context) {

        // The theme name is matched case-insensitively against each enum's name, so "White"
        // selects the white bar; a string that matches none of them reaches the final blue branch.
        if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.WHITE_TITLE_BAR.getName(), theme)) {
            currentNativeTitleBarEnum = NativeTitleBarEnum.WHITE_TITLE_BAR;
            setThemeStyleColor(NativeTitleBarEnum.WHITE_TITLE_BAR);//动态修改颜色
            // The status bar is only changed when the context is an Activity; otherwise only the
            // bar's own colors change.
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForWhiteTitleBar((Activity) context);//更改字体颜色
            }
        } else if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.GRAY_TITLE_BAR.getName(), theme)) {
            currentNativeTitleBarEnum = NativeTitleBarEnum.GRAY_TITLE_BAR;
            setThemeStyleColor(NativeTitleBarEnum.GRAY_TITLE_BAR);//动态修改颜色
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForH5GrayThemeTitleBar((Activity) context);//更改字体颜色
            }
        } else if (StringUtil.equalsIgnoreCase(NativeTitleBarEnum.TRANSPARENT_TITLE_BAR.getName(), theme)) {
            // No status bar text-color call is made here; instead the window is made transparent
            // and the padding view makes room for the status bar.
            currentNativeTitleBarEnum = NativeTitleBarEnum.TRANSPARENT_TITLE_BAR;
            setThemeStyleColor(NativeTitleBarEnum.TRANSPARENT_TITLE_BAR);//动态修改颜色
            if (context instanceof Activity) {
                //1、设置透明背景
                ViewGroup.LayoutParams layoutParams = transparentPaddingView.getLayoutParams();
                // The padding view takes the status bar's height, so the buttons and title sit
                // below the status bar once the window draws under it.
                layoutParams.height = CtripStatusBarUtil.getStatusBarHeight((Activity) context);
                transparentPaddingView.setLayoutParams(layoutParams);
                transparentPaddingView.setBackgroundColor(Color.TRANSPARENT);
                transparentPaddingView.setVisibility(VISIBLE);
                //2、撑起来，用户可以看到后面的背景图
                CtripStatusBarUtil.setTransparentForWindow((Activity) context);
            }
        } else {
            //其他所有没定义的、都是blue
            currentNativeTitleBarEnum = NativeTitleBarEnum.BLUE_TITLE_BAR;
            // Reached for null, empty or unknown names, so the bar is always styled with some
            // theme.
            setThemeStyleColor(NativeTitleBarEnum.BLUE_TITLE_BAR);//动态修改颜色
            if (context instanceof Activity) {
                CtripStatusBarUtil.setStatusBarForBlueTitleBar((Activity) context);//更改字体颜色
            }
        }
    }

    public void setTitleText(String text) {
        // A null or empty text is ignored, so this method cannot clear the title; the previous
        // text stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.mTitleText = text;
        mTitleTextView.setText(this.mTitleText);
    }

    private void setThemeStyleColor(NativeTitleBarEnum titleBarEnum) {
        // Only the root background, the four iconfont colors and the title color come from the
        // enum; image buttons, the subtitle and the badges are not recolored.
        rootView.setBackgroundColor(titleBarEnum.getBackgroundColor());

        mLeftIconfontView.setTextColor(titleBarEnum.getIconColor());
        mRight1IconfontView.setTextColor(titleBarEnum.getIconColor());
        mRight2IconfontView.setTextColor(titleBarEnum.getIconColor());
        mRight3IconfontView.setTextColor(titleBarEnum.getIconColor());

        mTitleTextView.setTextColor(titleBarEnum.getTitleColor());
    }

    /**
     * 开启圆形背景时显示给定的背景View
     *
     * @param mBgVeiw 圆形背景View
     */
    private void showRoundShape(View mBgVeiw) {
        // Both the flag and a non-null view are needed, so a disabled flag leaves the background
        // in its layout state.
        if (showBgRoundShape && mBgVeiw != null) {
            mBgVeiw.setVisibility(VISIBLE);
        }
    }

    public CtripTitleViewV2(Context context, AttributeSet attrs) {
        // Child views must be looked up before the attributes are applied, because
        // initFromAttributes and setNavBarStyle write straight into them.
        super(context, attrs);
        setupChildViews();
        initFromAttributes(context, attrs);
    }

    private void setupChildViews() {
        //1、inflater
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_ctrip_title_view_v2, this, true);
        //2、找到各个部分View
        //2.1 找到父布局
        rootView = (RelativeLayout) view.findViewById(R.id.common_ctrip_titleviewv2_content);
        //2.2 占位用的、透明背景高度跟statusBar一样
        transparentPaddingView = view.findViewById(R.id.common_ctrip_titleviewv2_transparent_padding_view);
        // Hidden by default; only the transparent theme branch of setNavBarStyle makes it visible
        // and gives it a height.
        transparentPaddingView.setVisibility(GONE);

        //2.3 center title
        mTitleTextView = (TextView) view.findViewById(R.id.common_titleview_text);
        mCenterImgView = (ImageView) view.findViewById(R.id.common_titleview_imageView);
        // Every clickable child shares clickListener, which tells them apart by view id.
        mTitleTextView.setOnClickListener(clickListener);
        mTitleTextView.setVisibility(VISIBLE);
        mCenterImgView.setOnClickListener(clickListener);

        //2.4 left view
        mLeftImgView = (ImageView) view.findViewById(R.id.common_titleview_btn_left);
        //返回键透明底下的圆形背景
        mLeftBgRoundView = view.findViewById(R.id.left_roundel_for_transparent);
        mLeftIconfontView = view.findViewById(R.id.common_titleview_btn_left_iconfont);
        mLeftImgView.setOnClickListener(clickListener);
        mLeftIconfontView.setOnClickListener(clickListener);

        //2.5 right 3 view
        mRight3ImgView = (ImageView) view.findViewById(R.id.common_titleview_btn_right3);
        //圆形背景
        mRight3BgRoundView = view.findViewById(R.id.right3_roundel_for_transparent);
        mRight3IconfontView = view.findViewById(R.id.common_titleview_btn_right3_iconfont);
        mRight3ImgView.setOnClickListener(clickListener);
        mRight3IconfontView.setOnClickListener(clickListener);

        //2.6 right 2 view
        mRight2ImgView = (ImageView) view.findViewById(R.id.common_titleview_btn_right2);
        //圆形背景
        mRight2BgRoundView = view.findViewById(R.id.right2_roundel_for_transparent);
        mRight2IconfontView = view.findViewById(R.id.common_titleview_btn_right2_iconfont);
        mRight2ImgView.setOnClickListener(clickListener);
        mRight2IconfontView.setOnClickListener(clickListener);

        //2.7 right 1 view
        mRight1ImgView = (ImageView) view.findViewById(R.id.common_titleview_btn_right1);
        mRight1IconfontView = view.findViewById(R.id.common_titleview_btn_right1_iconfont);
        mRight1ImgView.setOnClickListener(clickListener);
        mRight1IconfontView.setOnClickListener(clickListener);

        //2.8 ibadge_img_right1 view
        mRight2ibadge = (TextView) view.findViewById(R.id.ibadge_img_right2);
        mRight1ibadge = (TextView) view.findViewById(R.id.ibadge_img_right1);
    }

    /**
     * The id checks are independent ifs; each view id belongs to one pair, so one tap runs at most
     * one branch. In every branch the action is logged before the callback runs.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //1、左侧返回
            if (R.id.common_titleview_btn_left == v.getId() || R.id.common_titleview_btn_left_iconfont == v.getId()) {
                //1.1 返回ubt
                UBTLogUtil.logAction("c_back", null);
                //1.2 返回调用方，或者直接返回
                if (mLeftClick != null) {
                    // A registered left callback replaces the default back behavior entirely; the
                    // "c_back" action is still logged first.
                    mLeftClick.onClick();
                } else {
                    // Default path: acts like the hardware back key, and does nothing when the
                    // context is not an Activity.
                    sendKeyBackEvent();
                }
            }
            //2、中间标题
            if (R.id.common_titleview_text == v.getId() || R.id.common_titleview_imageView == v.getId()) {
                // Title text and center image taps log the same "maintitle" type.
                CtripTitleViewV2.this.centerViewInvokeLog("maintitle");
                if (mCenterClick != null) {
                    mCenterClick.onClick();
                }
            }
            //3、右侧按钮3
            if (R.id.common_titleview_btn_right3 == v.getId() || R.id.common_titleview_btn_right3_iconfont == v.getId()) {
                // The logged action labels run opposite to the field names: right3 logs "1",
                // right2 "2" and right1 "3".
                CtripTitleViewV2.this.rightViewInvokeLog("1");
                if (mRight3Click != null) {
                    mRight3Click.onClick();
                }
            }
            //4、右侧按钮2
            if (R.id.common_titleview_btn_right2 == v.getId() || R.id.common_titleview_btn_right2_iconfont == v.getId()) {
                CtripTitleViewV2.this.rightViewInvokeLog("2");
                if (mRight2Click != null) {
                    mRight2Click.onClick();
                }
            }
            //5、右侧按钮1
            if (R.id.common_titleview_btn_right1 == v.getId() || R.id.common_titleview_btn_right1_iconfont == v.getId()) {
                CtripTitleViewV2.this.rightViewInvokeLog("3");
                if (mRight1Click != null) {
                    mRight1Click.onClick();
                }
            }
        }
    };

    /**
     * Like the other setters, null is ignored and a previous callback is kept.
     */
    public void setRight1ImgClickListener(OnTitleViewClickListener right1) {
        if (right1 != null) {
            mRight1Click = right1;
        }
    }

    public void setRight2ImgClickListener(OnTitleViewClickListener right2) {
        if (right2 != null) {
            mRight2Click = right2;
        }
    }

    public void setRight3ImgClickListener(OnTitleViewClickListener right3) {
        if (right3 != null) {
            mRight3Click = right3;
        }
    }

    /**
     * view埋点
     */
    private void titleViewInvokeLog() {
        // "main" becomes "transparent" when the theme is transparent in any case. Otherwise it is
        // "main_sub_title" if the subtitle attribute was set and "maintitle" if not; for example,
        // theme "blue" with no subtitle logs "maintitle".
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        // titleViewTheme is the raw attribute string or "blue", not the resolved enum, so a theme
        // like "red" is logged as "red" although blue styling was applied. Later setNavBarStyle
        // calls do not update it.
        map.put("style", titleViewTheme);
        map.put("main", !"transparent".equalsIgnoreCase(titleViewTheme)
                ? (!TextUtils.isEmpty(mSubTitleText) ? "main_sub_title" : "maintitle") : "transparent");
        UBTLogUtil.logTrace("o_titlebar_call", map);
    }

    /**
     * 右侧按钮点击埋点
     */
    private void rightViewInvokeLog(String action) {
        // Shared by all three right buttons; only the action label tells them apart.
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        map.put("style", titleViewTheme);
        map.put("action", action);
        UBTLogUtil.logAction("c_finish", map);
    }

    /**
     * center click
     */
    private void centerViewInvokeLog(String type) {
        // Logged on every center tap, even when no center callback is set.
        Map<String, Object> map = new HashMap<>();
        map.put("plantform", "Native");
        map.put("style", titleViewTheme);
        map.put("type", type);
        UBTLogUtil.logAction("c_titlebar_main", map);
    }

    /**
     * dispatchKeyEvent,这样点击物理键的时候，框架会自动帮忙finish page了
     */
    private void sendKeyBackEvent() {
        Context c = getContext();
        if (c instanceof Activity) {
            // A key-down event and its matching key-up are built and dispatched to the decor view.
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            ((Activity) c).getWindow().getDecorView().dispatchKeyEvent(keyEvent);
            KeyEvent keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            ((Activity) c).getWindow().getDecorView().dispatchKeyEvent(keyUpEvent);
        }
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // All attribute reads must come before ta.recycle(), since the TypedArray may not be
            // used after recycling.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CtripTitleViewV2);
            titleViewTheme = ta.getString(R.styleable.CtripTitleViewV2_titlev2_theme);
            mTitleText = ta.getString(R.styleable.CtripTitleViewV2_titlev2_text);
            mSubTitleText = ta.getString(R.styleable.CtripTitleViewV2_subtitlev2_text);
            showBgRoundShape = ta.getBoolean(R.styleable.CtripTitleViewV2_titlev2_show_bg_round_shape, false);

            //button
            mImgLeftDrawable = ta.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_left_drawable);
            mImgRight1Drawable = ta.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right1_drawable);
            mImgRight2Drawable = ta.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right2_drawable);
            mImgRight3Drawable = ta.getDrawable(R.styleable.CtripTitleViewV2_titlev2_btn_right3_drawable);

            //button-iconfont
            leftIconfontCode = ta.getString(R.styleable.CtripTitleViewV2_titlev2_btn_left_iconfontcode);
            right1IconfontCode = ta.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right1_iconfontcode);
            right2IconfontCode = ta.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right2_iconfontcode);
            right3IconfontCode = ta.getString(R.styleable.CtripTitleViewV2_titlev2_btn_right3_iconfontcode);

            ta.recycle();

            // An empty theme attribute defaults to "blue", and that value is used for both styling
            // and logging.
            if (TextUtils.isEmpty(titleViewTheme)) {
                titleViewTheme = "blue";
            }
            // The left slot prefers the iconfont: a drawable is only shown when no iconfont code
            // is set. With neither, the layout's default left button is left as it is.
            if (TextUtils.isEmpty(leftIconfontCode)) {
                if (mImgLeftDrawable != null) {
                    mLeftIconfontView.setVisibility(GONE);
                    mLeftImgView.setVisibility(VISIBLE);
                    mLeftImgView.setImageDrawable(mImgLeftDrawable);
                }
            } else {
                //设置了iconfont时以iconfont字体为主
                mLeftIconfontView.setText(leftIconfontCode);
            }
            // Unlike the right slots, the left round background is shown whether or not a left
            // icon or drawable was configured.
            showRoundShape(mLeftBgRoundView);

            // For right3 and right2, an iconfont code is set and shown; otherwise the drawable is
            // shown if there is one. The round background follows whichever is shown, and with
            // neither the slot keeps its layout visibility.
            if (TextUtils.isEmpty(right3IconfontCode)) {
                if (mImgRight3Drawable != null) {
                    mRight3ImgView.setVisibility(VISIBLE);
                    mRight3ImgView.setImageDrawable(mImgRight3Drawable);
                    showRoundShape(mRight3BgRoundView);
                }
            } else {
                mRight3IconfontView.setText(right3IconfontCode);
                mRight3IconfontView.setVisibility(VISIBLE);
                showRoundShape(mRight3BgRoundView);
            }

            if (TextUtils.isEmpty(right2IconfontCode)) {
                if (mImgRight2Drawable != null) {
                    mRight2ImgView.setVisibility(VISIBLE);
                    mRight2ImgView.setImageDrawable(mImgRight2Drawable);
                    showRoundShape(mRight2BgRoundView);
                }
            } else {
                mRight2IconfontView.setText(right2IconfontCode);
                mRight2IconfontView.setVisibility(VISIBLE);
                showRoundShape(mRight2BgRoundView);
            }

            // Right1 follows the same choice as the other right slots but has no round background.
            if (TextUtils.isEmpty(right1IconfontCode)) {
                if (mImgRight1Drawable != null) {
                    mRight1ImgView.setVisibility(VISIBLE);
                    mRight1ImgView.setImageDrawable(mImgRight1Drawable);
                }
            } else {
                mRight1IconfontView.setText(right1IconfontCode);
                mRight1IconfontView.setVisibility(VISIBLE);
            }

            // An empty title attribute leaves the layout's own title text.
            if (!TextUtils.isEmpty(mTitleText)) {
                mTitleTextView.setText(mTitleText);
            }
        } else {
            titleViewTheme = "blue";
        }
        // Runs on both branches, so a theme and its status bar style are always applied during
        // construction.
        setNavBarStyle(titleViewTheme, context);
        // Exactly one "o_titlebar_call" trace is logged per constructed view.
        titleViewInvokeLog();
    }
}
