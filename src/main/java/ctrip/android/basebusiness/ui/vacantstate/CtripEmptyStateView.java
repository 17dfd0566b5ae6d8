/*
 * A placeholder view for empty, failed or offline page states, inflated from one layout that holds
 * a vertical and a horizontal variant, with exactly one of them shown at a time. The constructor
 * reads XML attributes, inflates and binds the children, applies the state type, and then applies
 * the title, subtitle and button text through the same public setters that callers use later. Each
 * setter stores a normalised value in a field and writes it to both variants, or to the variant
 * that matches the current type. The RN setters only store raw values, and nothing is shown until
 * refreshEmptyStateViewTypeForRN or refreshSubTextForRN runs. Button clicks, link clicks and the
 * view becoming visible are reported through UBTLogUtil.logTrace.
 */
package ctrip.android.basebusiness.ui.vacantstate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.button.CtripButton;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面真空状态View, 支持包括空数据,网络错误,网络未连接等真空状态的提示
 */
public class CtripEmptyStateView extends LinearLayout {
    /**
     * Log tag, used only when onVisibilityChanged sees this view become visible.
     */
    private static final String tag = "CtripEmptyStateView";

    /**
     * Fixed titles for the error and no-network types; setMainText returns early for those types,
     * so callers cannot replace these titles.
     */
    private static final String ERROR_MAIN_TITLE = "加载未成功";
    private static final String NONETWORK_MAIN_TITLE = "网络不给力";
    /**
     * Called by the shared clickListener for either retry button. It is only replaced when
     * setRetryButtonText gets non-empty text, or by setRetryButtonTextForRN.
     */
    private OnEmptyStateViewClickListener retryBtClickListener;
    /**
     * Called by the ClickableSpan that formatSubText puts over the link substring; setSubText
     * replaces it on every call, even with null.
     */
    private OnEmptyStateViewClickListener linkClickListener;

    /**
     * 当前页面真空类型
     */
    private EmptyStateViewType currentEmptyStateViewType = null;
    /**
     * Holds the last main title passed through formatString, so refreshEmptyStateViewTypeForRN can
     * apply it again.
     */
    private String mainText = "";
    /**
     * 主标题文字的颜色，正常文字颜色请使用 R.color.empty_state_view_text_color
     */
    private int mainTextColor = -1;
    /**
     * Last subtitle; innerRefreshSubText rebuilds the styled text from this field and the two
     * substring fields below.
     */
    private String subText = "";
    /**
     * Substring searched for inside subText; its first occurrence gets the highlight colour.
     */
    private String subText_highlight = "";
    /**
     * Substring searched for inside subText; its first occurrence becomes clickable and triggers
     * linkClickListener.
     */
    private String subText_link = "";
    /**
     * 副标题文字的颜色，正常文字颜色请使用R.color.empty_state_view_sub_text_color
     */
    private int subTextColor = -1;
    /**
     * Retry button label; an empty value hides both buttons.
     */
    private String buttonText = "";
    // 业务类型，用于UBT统计
    private String biztype = "";
    /**
     * Set from the darkMode attribute or by setDarkMode; setupChildView and formatSubText read it
     * to choose colours.
     */
    private boolean isDarkMode = false;

    /**
     * Outer container; setupChildView gives it a minimum width based on the screen height.
     */
    private View rootView;
    /**
     * The two alternative layouts; showRootViewByType makes one VISIBLE and the other GONE.
     */
    private View vertical_rootView;
    private View horizontal_rootView;
    private ImageView vertical_imgView;
    private TextView vertical_main_textView;
    private TextView vertical_sub_textView;
    private CtripButton vertical_retryButton;
    private ImageView horizontal_imgView;
    private TextView horizontal_main_textView;
    private TextView horizontal_sub_textView;
    private CtripButton horizontal_retryButton;
    
    /**
     * Extra spacer in the vertical layout, shown or hidden only through showVerticalHolderView.
     */
    private View vertical_holderView;

    /**
     * One listener instance serves both retry buttons, so a click on either one reaches the same
     * retryBtClickListener.
     */
    private View.OnClickListener clickListener = new OnClickListener() {

        public void onClick(View v) {
            // Like every method here, this first asks ASMUtils for an interface under a fixed key
            // and index. When one is returned, the call and its arguments go to accessFunc and the
            // body below is skipped.
            if (ASMUtils.getInterface("4f31b63dcb26a62a11816dbbd0028331", 1) != null) {
                ASMUtils.getInterface("4f31b63dcb26a62a11816dbbd0028331", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // With no listener set, a click does nothing and no click event is logged.
            if (retryBtClickListener != null) {
                retryBtClickListener.onClick();
                logToUBT("c_platform_empty_state_button_click");
            }
        }
    };

    /**
     * Callback with no arguments, used for both the retry button and the subtitle link.
     */
    public interface OnEmptyStateViewClickListener {
        void onClick();
    }

    public CtripEmptyStateView(Context context) {
        // Passing null attrs means no type is set, so the setters called in the next constructor
        // keep the button hidden until setupCtripEmptyStateView gives a type.
        this(context, null);
    }

    public CtripEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The order matters: attributes must be read before setupChildView, which checks
        // isDarkMode, and the type must be applied before setMainText and setRetryButtonText,
        // which both depend on currentEmptyStateViewType.
        initFromAttributes(context, attrs);
        setupChildView();
        setupCtripEmptyStateView(currentEmptyStateViewType, biztype);
        setMainText(mainText);
        // The listener is null here, so a link declared in XML is coloured but does nothing until
        // setSubText or refreshSubTextForRN supplies one.
        setSubText(subText, subText_highlight, subText_link, null);
        setRetryButtonText(buttonText, null);

        /**
         * 自动将文字转换成省略号,加改造占位字数
         */
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                if (ASMUtils.getInterface("35702199e005c5741f59cb2c4a897b20", 1) != null) {
                    ASMUtils.getInterface("35702199e005c5741f59cb2c4a897b20", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The listener removes itself first so that the ellipsis pass runs once, on the
                // first layout, when the TextView widths are finally known.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resizeSpannableStrings(vertical_sub_textView);
                resizeSpannableStrings(horizontal_sub_textView);
            }
        });
    }

    /**
     * 读取CtripEmptyStateView的属性配置
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 1) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        // Without attrs every field keeps its initial value, so the type stays null and both
        // colour fields stay -1, which means "not set".
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CtripEmptyStateView);
            // getString returns null for a missing attribute; the setters called later turn null
            // into "" through formatString.
            mainText = a.getString(R.styleable.CtripEmptyStateView_maintext);
            subText = a.getString(R.styleable.CtripEmptyStateView_subtext);
            // When inflated from XML the colours fall back to the colour resources, so they are
            // never -1 in that case and are always applied to the text views.
            mainTextColor = a.getColor(R.styleable.CtripEmptyStateView_maintext_color, getResources().getColor(R.color.empty_state_view_text_color));
            subText_highlight = a.getString(R.styleable.CtripEmptyStateView_subtext_highlight);
            subText_link = a.getString(R.styleable.CtripEmptyStateView_subtext_link);
            subTextColor = a.getColor(R.styleable.CtripEmptyStateView_subtext_color, getResources().getColor(R.color.empty_state_view_sub_text_color));
            buttonText = a.getString(R.styleable.CtripEmptyStateView_buttontext);
            biztype = a.getString(R.styleable.CtripEmptyStateView_biztype);
            isDarkMode = a.getBoolean(R.styleable.CtripEmptyStateView_darkMode, false);

            // A missing attribute gives 0; EmptyStateViewType.fromOrdinal turns the integer into a
            // type.
            int type = a.getInt(R.styleable.CtripEmptyStateView_emptyStateViewType, 0);
            currentEmptyStateViewType = EmptyStateViewType.fromOrdinal(type);
            // The TypedArray must be recycled after the last read; nothing reads it after this
            // line.
            a.recycle();
        }
    }

    /**
     * 初始化子view并实现点击响应事件
     */
    private void setupChildView() {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 2) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout, and
        // each lookup below searches that subtree.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_ctrip_empty_state_view, this, true);
        rootView = root.findViewById(R.id.empty_state_root_layout);
        vertical_rootView = root.findViewById(R.id.empty_state_vertical_root_view);
        horizontal_rootView = root.findViewById(R.id.empty_state_horizontal_root_view);
        vertical_imgView = (ImageView) root.findViewById(R.id.empty_state_vertical_imageView);
        vertical_main_textView = (TextView) root.findViewById(R.id.empty_state_vertical_main_textView);
        vertical_sub_textView = (TextView) root.findViewById(R.id.empty_state_vertical_sub_textView);
        vertical_retryButton = (CtripButton) root.findViewById(R.id.empty_state_vertical_retry_button);
        vertical_retryButton.setOnClickListener(clickListener);
        
        vertical_holderView = root.findViewById(R.id.empty_state_vertical_holder_view);
        
        horizontal_imgView = (ImageView) root.findViewById(R.id.empty_state_horizontal_imageView);
        horizontal_main_textView = (TextView) root.findViewById(R.id.empty_state_horizontal_main_textView);
        horizontal_sub_textView = (TextView) root.findViewById(R.id.empty_state_horizontal_sub_textView);
        horizontal_retryButton = (CtripButton) root.findViewById(R.id.empty_state_horizontal_retry_button);
        horizontal_retryButton.setOnClickListener(clickListener);

        // Example: with a screen height of 1920 px the root is at least 1344 px wide.
        rootView.setMinimumWidth((int) (DeviceUtil.getScreenHeight() * 0.7));
        // Applied before dark mode. These steps only change sizes, heights and colours, so they do
        // not conflict with each other.
        setAgingAccessibleState();

        if (isDarkMode) {
            setDarkMode();
        }
    }

    /**
     * 适老化改造
     */
    private void setAgingAccessibleState() {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 3) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Everything below runs only when the base info provider reports aging-accessible mode;
        // otherwise the layout sizes stay as declared in XML.
        if (!FoundationLibConfig.getBaseInfoProvider().getAgingAccessibleMode())
            return;
        vertical_main_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.5f);
        vertical_sub_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
        vertical_retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
        ViewGroup.LayoutParams vertical_retryButtonLayoutParams = vertical_retryButton.getLayoutParams();
        // The height is given in dip and converted to pixels so it scales with the screen density.
        vertical_retryButtonLayoutParams.height = DeviceUtil.getPixelFromDip(45f);
        vertical_retryButton.setLayoutParams(vertical_retryButtonLayoutParams);


        horizontal_main_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.5f);
        horizontal_sub_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
        horizontal_retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
        ViewGroup.LayoutParams horizontal_retryButtonLayoutParams = horizontal_retryButton.getLayoutParams();
        horizontal_retryButtonLayoutParams.height = DeviceUtil.getPixelFromDip(45f);
        horizontal_retryButton.setLayoutParams(horizontal_retryButtonLayoutParams);
    }

    /**
     * 设置该View的展示类型
     *
     * @param emptyStateViewType - 页面展示类型
     * @param biztype - 页面的Biz类型，方便统计
     */
    public void setupCtripEmptyStateView(final EmptyStateViewType emptyStateViewType, final String biztype) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 5) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 5).accessFunc(5, new Object[]{emptyStateViewType, biztype}, this);
            return;
        }
        // A null type changes nothing and keeps the previous type.
        if (emptyStateViewType == null)
            return;
        this.currentEmptyStateViewType = emptyStateViewType;

        // The type is already stored at this point; an empty biztype keeps the previous biztype,
        // and the layout and image below are still applied.
        if (!TextUtils.isEmpty(biztype))
            this.setBiztype(biztype);

        // The first three cases select the vertical layout and the last three the horizontal one.
        // NO_RESULT variants leave the main title to setMainText, while the others set their fixed
        // title and make it visible.
        switch (emptyStateViewType) {
            case NO_RESULT:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_noresult);
                break;
            case NO_NETWORK:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_nonetwork);
                vertical_main_textView.setText(NONETWORK_MAIN_TITLE);
                vertical_main_textView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                showRootViewByType(true);
                vertical_imgView.setImageResource(R.drawable.common_vacant_state_error);
                vertical_main_textView.setText(ERROR_MAIN_TITLE);
                vertical_main_textView.setVisibility(View.VISIBLE);
                break;
            case NO_RESULT_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_noresult);
                break;
            case ERROR_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_error);
                horizontal_main_textView.setText(ERROR_MAIN_TITLE);
                horizontal_main_textView.setVisibility(View.VISIBLE);
                break;
            case NO_NETWORK_HORIZONTAL:
                showRootViewByType(false);
                horizontal_imgView.setImageResource(R.drawable.common_vacant_state_nonetwork);
                horizontal_main_textView.setText(NONETWORK_MAIN_TITLE);
                horizontal_main_textView.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    private void showRootViewByType(boolean isVertical) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 6) != null) {
            // The boolean is passed to accessFunc boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 6).accessFunc(6, new Object[]{new Byte(isVertical ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isVertical) {
            vertical_rootView.setVisibility(View.VISIBLE);
            horizontal_rootView.setVisibility(View.GONE);
        } else {
            vertical_rootView.setVisibility(View.GONE);
            horizontal_rootView.setVisibility(View.VISIBLE);
        }
    }

    public void setDarkMode() {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 4) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The flag is set first because innerRefreshSubText, through formatSubText, reads it to
        // choose the dark link and highlight colours.
        isDarkMode = true;

        // The subtitle colour is changed only in the field here; innerRefreshSubText applies it to
        // both subtitle views.
        subTextColor = Color.parseColor("#CCFFFFFF");
        // Stored so that a later setMainText keeps the dark mode title colour.
        mainTextColor = 0xFFFFFFFF;
        // An alpha of 153 out of 255 draws the image at 60% opacity.
        vertical_imgView.setImageAlpha(153);
        vertical_main_textView.setTextColor(0xFFFFFFFF);
        vertical_retryButton.setTextColor(Color.parseColor("#1E1E1E"));
        vertical_retryButton.setBackgroundResource(R.drawable.common_btn_empty_state_shape_dark_mode);

        horizontal_imgView.setImageAlpha(153);
        horizontal_main_textView.setTextColor(0xFFFFFFFF);
        horizontal_retryButton.setTextColor(Color.parseColor("#1E1E1E"));
        horizontal_retryButton.setBackgroundResource(R.drawable.common_btn_empty_state_shape_dark_mode);

        // Rebuilds the spans with the new colours from the stored subtitle fields; if the subtitle
        // is empty, it only hides the subtitle views.
        innerRefreshSubText();
    }

    /**
     * 设置业务类型
     */
    public void setBiztype(String biztype) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 13) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 13).accessFunc(13, new Object[]{biztype}, this);
            return;
        }
        // Only the field is written. The value appears in each later logToUBT map under the key
        // "biztype".
        this.biztype = biztype;
    }

    /**
     * 该View可以使用 setRetryButtonText 设置按钮样式，
     * 也可以直接使用 setRetryButtonTextForRN 设置按钮样式及回调
     */
    public void setRetryButtonText(String text,
        final OnEmptyStateViewClickListener listener) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 12) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 12).accessFunc(12, new Object[]{text, listener}, this);
            return;
        }
        // Without a type nothing happens; the text is not stored and the listener is not kept.
        if (currentEmptyStateViewType == null) {
            return;
        }

        // formatString maps null to "", so a null text hides both buttons the same way as an empty
        // one.
        buttonText = formatString(text);
        if (TextUtils.isEmpty(buttonText)) {
            horizontal_retryButton.setVisibility(View.GONE);
            vertical_retryButton.setVisibility(View.GONE);
        } else {
            // The listener is kept only when a label is shown; an empty label keeps the previous
            // listener.
            retryBtClickListener = listener;
            // Only the button in the current orientation is shown and labelled; the other button's
            // visibility is not changed here.
            if (isVerticalLayout(currentEmptyStateViewType)) {
                vertical_retryButton.setVisibility(View.VISIBLE);
                vertical_retryButton.setText(buttonText);
            } else {
                horizontal_retryButton.setVisibility(View.VISIBLE);
                horizontal_retryButton.setText(buttonText);
            }
        }
    }

    public void setRetryButtonTextForRN(String text, OnEmptyStateViewClickListener listener) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 21) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 21).accessFunc(21, new Object[]{text, listener}, this);
            return;
        }
        // Stored raw, without formatting or showing anything; refreshEmptyStateViewTypeForRN later
        // passes both values through setRetryButtonText.
        buttonText = text;
        retryBtClickListener = listener;
    }

    /**
     * 该View可以使用 setSubText 设置副标题及链接回调，
     * 也可以使用 setSubTextForRN、setSubTextHighlightForRN 和 setSubTextLinkForRN 设置副标题内容
     */
    public void setSubText(String subText, String highlight, String link,
         OnEmptyStateViewClickListener listener) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 9) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 9)
                    .accessFunc(9, new Object[]{subText, highlight, link, listener}, this);
            return;
        }
        // The listener is replaced before the text is checked, so a null listener turns off link
        // clicks even if the subtitle stays the same.
        linkClickListener = listener;
        // 加载副标题内容
        innerSetSubText(subText, highlight, link);
    }

    private void innerRefreshSubText() {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 8) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Rebuilds the subtitle from the stored fields; setDarkMode uses it to apply new colours
        // to text that is already shown.
        innerSetSubText(subText, subText_highlight, subText_link);
    }

    private void innerSetSubText(String subText, String highlight, String link) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 10) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 10).accessFunc(10, new Object[]{subText, highlight, link}, this);
            return;
        }
        // The normalised subtitle is stored before the check, so an empty or null text clears the
        // field and hides both subtitle views.
        this.subText = formatString(subText);
        if (TextUtils.isEmpty(this.subText)) {
            vertical_sub_textView.setVisibility(View.GONE);
            horizontal_sub_textView.setVisibility(View.GONE);
        } else {
            // The highlight and link fields are only updated when the subtitle is not empty.
            subText_highlight = formatString(highlight);
            subText_link = formatString(link);

            // formatSubText returns null only when subText is empty, which is ruled out here, so
            // the fallback to a plain builder is a guard.
            SpannableStringBuilder ssb = formatSubText();
            if (ssb == null) {
                ssb = new SpannableStringBuilder(this.subText);
            }
            vertical_sub_textView.setText(ssb);
            // LinkMovementMethod is what sends touches to the ClickableSpan; without it the link
            // text would be coloured but could not be clicked.
            vertical_sub_textView.setMovementMethod(LinkMovementMethod.getInstance());
            // -1 means no colour was set, and then the views keep the colour they already had.
            if (subTextColor != -1) {
                vertical_sub_textView.setTextColor(subTextColor);
                horizontal_sub_textView.setTextColor(subTextColor);
            }
            vertical_sub_textView.setVisibility(View.VISIBLE);

            // The same builder and spans go to the horizontal view as well, so both layouts always
            // show the same subtitle.
            horizontal_sub_textView.setText(ssb);
            horizontal_sub_textView.setMovementMethod(LinkMovementMethod.getInstance());
            horizontal_sub_textView.setVisibility(View.VISIBLE);
        }
    }

    private SpannableStringBuilder formatSubText() {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 11) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 11).accessFunc(11, new Object[0], this);
        }
        // The colours are chosen once per call from isDarkMode and captured by the span, so after
        // a change to dark mode the spans must be rebuilt, as setDarkMode does.
        final int linkColor = Color.parseColor(this.isDarkMode ? "#4CAAF8" : "#0086F6");
        final int highlightColor = Color.parseColor(this.isDarkMode ? "#FFA04D" : "#FF7700");
        SpannableStringBuilder ssb = null;
        if (!TextUtils.isEmpty(subText)) {
            ssb = new SpannableStringBuilder(subText);
            // indexOf finds only the first occurrence. Example: subText "Check settings" with link
            // "settings" gives start 6, so the span covers 6 to 14.
            int start = subText.indexOf(subText_link);
            // The emptiness check is needed because indexOf("") returns 0, which would otherwise
            // add an empty span at the start.
            if (!TextUtils.isEmpty(subText_link) && start != -1) {
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (ASMUtils.getInterface("02f6ddba8b1e8bcd60b8cfc3726aad80", 1) != null) {
                            ASMUtils.getInterface("02f6ddba8b1e8bcd60b8cfc3726aad80", 1).accessFunc(1, new Object[]{widget}, this);
                            return;
                        }
                        // The listener field is read at click time, so a listener set later by
                        // setSubText applies to spans that were built earlier.
                        if (linkClickListener != null) {
                            linkClickListener.onClick();
                            logToUBT("c_platform_empty_state_text_click");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (ASMUtils.getInterface("02f6ddba8b1e8bcd60b8cfc3726aad80", 2) != null) {
                            ASMUtils.getInterface("02f6ddba8b1e8bcd60b8cfc3726aad80", 2).accessFunc(2, new Object[]{ds}, this);
                            return;
                        }
                        super.updateDrawState(ds);
                        // The link colour is set and the underline removed after the default
                        // styling, so these settings win over the defaults.
                        ds.setColor(linkColor);
                        ds.setUnderlineText(false);
                    }
                }, start, start + subText_link.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The highlight is found the same way, by first occurrence; it may overlap the link
            // span, and the span order decides which colour is drawn.
            int start_highlight = subText.indexOf(subText_highlight);
            if (!TextUtils.isEmpty(subText_highlight) && start_highlight != -1) {
                ssb.setSpan(new ForegroundColorSpan(highlightColor), start_highlight, start_highlight + subText_highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * 设置主标题文字，网络错误和加载失败类型使用固定标题
     */
    public void setMainText(String text) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 7) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 7).accessFunc(7, new Object[]{text}, this);
            return;
        }

        // For the four types with fixed titles the call is ignored, and the text is not even
        // stored in mainText.
        if (currentEmptyStateViewType == EmptyStateViewType.NO_NETWORK
                || currentEmptyStateViewType == EmptyStateViewType.ERROR
                || currentEmptyStateViewType == EmptyStateViewType.NO_NETWORK_HORIZONTAL
                || currentEmptyStateViewType == EmptyStateViewType.ERROR_HORIZONTAL) {
            return;
        }

        // A null text becomes "", which hides both title views below.
        mainText = formatString(text);


        if (TextUtils.isEmpty(mainText)) {
            vertical_main_textView.setVisibility(GONE);
            horizontal_main_textView.setVisibility(GONE);
        } else {
            vertical_main_textView.setText(mainText);
            // The -1 sentinel means "not set"; for views inflated from XML the colour is the
            // resource default, or white in dark mode.
            if (mainTextColor != -1) {
                vertical_main_textView.setTextColor(mainTextColor);
                horizontal_main_textView.setTextColor(mainTextColor);
            }
            vertical_main_textView.setVisibility(View.VISIBLE);

            horizontal_main_textView.setText(mainText);
            horizontal_main_textView.setVisibility(View.VISIBLE);
        }
    }

    private String formatString(String str) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 24) != null) {
            return (String) ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 24).accessFunc(24, new Object[]{str}, this);
        }
        // Null and "" both become "", so the fields and views never hold null after passing
        // through this method.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    private boolean isVerticalLayout(EmptyStateViewType type) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 23) != null) {
            return (Boolean) ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 23).accessFunc(23, new Object[]{type}, this);
        }
        // Only these three types count as vertical; every other value, including null, is treated
        // as horizontal.
        return type == EmptyStateViewType.NO_NETWORK || type == EmptyStateViewType.NO_RESULT
                || type == EmptyStateViewType.ERROR;
    }

    /**
     * 设置主标题文字的颜色
     */
    public void setMainTextColor(int mainTextColor) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 14) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 14).accessFunc(14, new Object[]{mainTextColor}, this);
            return;
        }
        // Only the views change; the mainTextColor field is untouched, so a later setMainText
        // applies the field's colour again.
        if (vertical_main_textView != null)
            vertical_main_textView.setTextColor(mainTextColor);
        if (horizontal_main_textView != null)
            horizontal_main_textView.setTextColor(mainTextColor);
    }

    /**
     * 设置副标题文字的颜色
     */
    public void setSubTextColor(int subTextColor) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 15) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 15).accessFunc(15, new Object[]{subTextColor}, this);
            return;
        }
        // The subTextColor field is not updated, so a later setSubText or setDarkMode refresh
        // applies the field's value again.
        if (vertical_sub_textView != null)
            vertical_sub_textView.setTextColor(subTextColor);
        if (horizontal_sub_textView != null)
            horizontal_sub_textView.setTextColor(subTextColor);
    }

    /**
     * 显示垂直占位布局
     */
    public void showVerticalHolderView(boolean isShow) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 22) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 22).accessFunc(22, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The null check covers a layout that has no holder view.
        if (this.vertical_holderView != null)
            this.vertical_holderView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void refreshEmptyStateViewTypeForRN() {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 16) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // The type is applied first, because setMainText and setRetryButtonText both read it, and
        // the stored listener is kept for the button.
        setupCtripEmptyStateView(currentEmptyStateViewType, biztype);
        setMainText(mainText);
        setRetryButtonText(buttonText, retryBtClickListener);
    }

    public void refreshSubTextForRN(OnEmptyStateViewClickListener listener) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 17) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 17).accessFunc(17, new Object[]{listener}, this);
            return;
        }
        // Applies values stored by the three subtitle RN setters, formatting them through
        // innerSetSubText and attaching the given link listener.
        setSubText(subText, subText_highlight, subText_link, listener);
    }

    public void setSubTextForRN(String text) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 18) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 18).accessFunc(18, new Object[]{text}, this);
            return;
        }
        // Raw store only; nothing is shown until refreshSubTextForRN runs.
        subText = text;
    }

    public void setSubTextHighlightForRN(String sub_text_highlight) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 19) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 19).accessFunc(19, new Object[]{sub_text_highlight}, this);
            return;
        }
        // Raw store only; used at the next refreshSubTextForRN.
        subText_highlight = sub_text_highlight;
    }

    public void setSubTextLinkForRN(String sub_text_link) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 20) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 20).accessFunc(20, new Object[]{sub_text_link}, this);
            return;
        }
        // Raw store only; the link span is built at the next refreshSubTextForRN.
        subText_link = sub_text_link;
    }

    /**
     * CtripEmptyStateView使用标准UBT记录CtripEmptyStateView相关数据
     *
     * @param eventName - UBT名称
     */
    private void logToUBT(String eventName) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 27) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 27).accessFunc(27, new Object[]{eventName}, this);
            return;
        }
        // Each event carries the biztype plus two values that EmptyStateViewType derives from the
        // current type, which may be null.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("biztype", biztype);
        map.put("type1", EmptyStateViewType.getUBTLogLayoutType(this.currentEmptyStateViewType));
        map.put("type2", EmptyStateViewType.getUBTLogType(this.currentEmptyStateViewType));
        UBTLogUtil.logTrace(eventName, map);
    }

    /**
     * 自动将文字转换成省略号,增加排版占位字数
     */
    private void resizeSpannableStrings(TextView tv) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 25) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 25).accessFunc(25, new Object[]{tv}, this);
            return;
        }
        if (tv == null) {
            return;
        }

        try {
            int paddingLeft = tv.getPaddingLeft();
            int paddingRight = tv.getPaddingRight();
            // The width of two CJK characters, measured with a new default Paint, is reserved as
            // spare room at the end of the line.
            int occupyText = (int) new Paint().measureText("中文");

            // Example: a 600 px wide view with 20 px padding on each side, and 24 px reserved,
            // gives 536 px per line, and the text is cut to 1072 px with an ending ellipsis.
            int dstWidth = tv.getWidth() - paddingLeft - paddingRight - occupyText;
            // 最多显示两行宽度
            CharSequence text = TextUtils.ellipsize(tv.getText(), tv.getPaint(), dstWidth * 2, TextUtils.TruncateAt.END);
            // The shortened text replaces the view's text, so it must run after innerSetSubText
            // has set the spans, which the constructor order makes sure of.
            tv.setText(text);

        } catch (Exception e) {
            // Any exception during measuring is printed and the text is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 26) != null) {
            ASMUtils.getInterface("74c5fccee07115f050a7e6d3dfadc708", 26).accessFunc(26, new Object[]{changedView, visibility}, this);
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own change to VISIBLE is logged; changes on ancestors arrive with a
        // different changedView and are ignored.
        if (this == changedView && visibility == View.VISIBLE) {
            logToUBT("o_platform_empty_state_call");
            LogUtil.d(tag, "is visible");
        }
    }
}
