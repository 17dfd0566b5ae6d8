/*
 * Builds a one-row SMS verification field: an optional number editor, a gray arrow, a thin divider
 * and a fixed-width frame that stacks a get-code button over two loading indicators, all added to
 * the CtripInfoBar row. Callers choose one of four ViewType layouts and then move the button
 * through a cycle: showProgressCircle while a request runs, startVerifyCodeTimer once it succeeds,
 * and resetVerifyBtnImmediately when the countdown reaches zero or hideProgressCricle is called.
 * The countdown ticks once per second through mRefreshRunnable and refreshView on a Handler for as
 * long as mIsSending holds, and mTimeRunned carries the seconds left. A shared CountdownClocks or
 * RiskCountdownClocks object, chosen by mIsRiskControl, records the countdown outside the view, so
 * a newly built view can resume a risk-control countdown. Every method first asks
 * ASMUtils.getInterface for a handler under its own key and, when one exists, hands the call to it
 * and skips its own body.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.StyleRes;
import androidx.core.content.res.ResourcesCompat;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripInfoBar;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.common.util.CountdownClocks;
import ctrip.android.pay.business.common.util.RiskCountdownClocks;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 获取短信验证码View
 */
public class PayPhoneGetVerifyView extends CtripInfoBar {


    /**
     * Countdown length in seconds. startVerifyCodeTimer seeds mTimeRunned with it and passes 60 *
     * 1000L = 60000 to CountdownClocks.
     */
    private static final int RETRY_TIME_SPAN = 60;
    /**
     * Button styles for setVerifyBtnStyle. Only the highlight value changes how
     * resetVerifyBtnImmediately and updateViewStyle draw the button.
     */
    public static final int VERIFY_BTN_STYLE_NORMAL = 0x100;
    public static final int VERIFY_BTN_STYLE_HIGH_LIGHT = 0x101;
    /**
     * Applies to the next reset only, because resetVerifyBtnImmediately sets this back to
     * VERIFY_BTN_STYLE_NORMAL after using it.
     */
    private int mVerifyBtnStyle = VERIFY_BTN_STYLE_NORMAL;
    //图标
    private SVGImageView mArrowImg;
    //蓝色按钮,蓝色文字
    private TextView mVerifyCodeGetBtn;
    // edit text
    private PayEditText mEditText;
    private View mDividerView; //分割线
    private FrameLayout mFrameLayout; //包裹btn和progress的容器
    /**
     * Chooses which widget holds the phone number: the PayEditText when true, the inherited value
     * text when false. setPhoneNo, setPhoneNOWithStar and getPhoneNo all branch on it.
     */
    private boolean mIsEditable = false;
    private ProgressBar mCircleProgressBar; //progressbar圈圈
    /**
     * Frame-animation indicator used by the blue and normal types. mAnimation is its drawable;
     * showProgressCircle starts it and hideProgressCricle stops it.
     */
    private ImageView mDolphinProgress;
    private AnimationDrawable mAnimation;
    ///////////////////////////////////////////////////////////////////////////
    // regisiter for sending phone verify
    ///////////////////////////////////////////////////////////////////////////
    private boolean mIsSending; //处于已经短信发送
    /**
     * Seconds left in the running countdown. refreshView decrements it on each tick and resets the
     * button when it reaches 0.
     */
    private int mTimeRunned;
    /**
     * Built with no Looper argument, so ticks post to the looper of the thread that created the
     * view. release clears everything queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Picks which shared clock is started and cancelled. It defaults to true, so the constructor
     * can only resume a RiskCountdownClocks countdown.
     */
    private boolean mIsRiskControl = true;

    /**
     * One countdown tick. It does nothing once mIsSending is false, which is how a reset ends the
     * chain even when a tick is still queued.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("ecd5b424a48d325f907ef67b320eb272", 1) != null) {
                ASMUtils.getInterface("ecd5b424a48d325f907ef67b320eb272", 1).accessFunc(1, new Object[0], this);
                return;
            }
            if (mIsSending) {
                refreshView();
            }
        }
    };

    // View类型
    private int viewType = 1;

    /**
     * Int constants for setViewType. The SOURCE-retained IntDef lets lint flag values outside
     * these four; nothing checks them at run time.
     */
    public static class ViewType {
        public static final int phone = 0;
        public static final int normalSMSCode = 1;
        public static final int blueSMSCode = 2;
        public static final int TYPE_CIRCLE_CORNER = 3;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({phone, normalSMSCode, blueSMSCode, TYPE_CIRCLE_CORNER})
        public @interface Enum {
        }
    }

    /**
     * 设置按钮样式
     *
     * @param style
     */
    public void setVerifyBtnStyle(int style) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 7) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 7)
                    .accessFunc(7, new Object[]{new Integer(style)}, this);
            return;
        }
        // Stored first because the reset below reads it. While a countdown runs the reset is
        // skipped, and the style waits for the reset at zero.
        mVerifyBtnStyle = style;
        if (!mIsSending) {
            resetVerifyBtnImmediately();
            // The reset rewrote the button text and background, so a visible frame indicator is
            // shown again to clear the text once more.
            if (mDolphinProgress != null && mDolphinProgress.getVisibility() == View.VISIBLE) {
                showProgressCircle();
            }
        }
    }
    /**
     * Code-side constructor that delegates with null attributes.
     */
    public PayPhoneGetVerifyView(Context context) {
        this(context, null);
    }

    /**
     * Children are added in the order editor, arrow, divider, button frame, after whatever the
     * CtripInfoBar constructor adds; the order of these addView calls sets the child order.
     */
    public PayPhoneGetVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mEditText = new PayEditText(context);
        mEditText.setEditorHint(getResources().getString(R.string.pay_phone_no_hint));
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setEditTextStyle(R.style.pay_text_16_000000);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setContentDescription("edit_text_description");
        mEditText.setBackgroundResource(0);
        mEditText.setInputMaxLength(11); //电话号码11位
        mEditText.setEditorHintColor(getResources().getColor(R.color.pay_color_cccccc));
        // Stays hidden until setEditable(true). By default the inherited value text shows the
        // number instead.
        mEditText.setVisibility(View.GONE);
        if (CtripPayInit.INSTANCE.isCtripAPP()) {
            setEditHintStyle(R.style.pay_text_14_CCCCCC);
        }
        // Width 0 with weight 2 lets the editor take the free width left after its fixed-size
        // siblings.
        LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
        editTextParam.rightMargin = DeviceInfoUtil.getPixelFromDip(10);
        addView(mEditText, editTextParam);


        mArrowImg = new SVGImageView(context);

        mArrowImg.setSvgPaintColor(getResources().getColor(R.color.pay_btn_arrow_gray));
        mArrowImg.setSvgSrc(R.raw.pay_btn_arrow_gray_right_svg, context);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.DP_12), (int) getResources()
                .getDimension(R.dimen.DP_12));
        linearParams.rightMargin = DeviceInfoUtil.getPixelFromDip(5);
        mArrowImg.setVisibility(View.GONE);
        addView(mArrowImg, linearParams);


        //绘制分割线
        mDividerView = new View(context);
        // One pixel wide and full height.
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);

        mDividerView.setBackgroundColor(getResources().getColor(R.color.pay_color_eeeeee));
        addView(mDividerView, dividerParam);

        //绘制蓝色按钮
        mFrameLayout = new FrameLayout(context);
        // Fixed at 78dp wide. updateViewStyle, setContentViewStyle and setBtnAttr later change
        // these params.
        addView(mFrameLayout, new LinearLayout.LayoutParams(
                DeviceInfoUtil.getPixelFromDip(78), LayoutParams.MATCH_PARENT));


        mVerifyCodeGetBtn = new CtripTextView(context);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVerifyCodeGetBtn.setGravity(Gravity.CENTER);
        mVerifyCodeGetBtn.setText(getResources().getString(R.string.pay_get_verify_code));
        mVerifyCodeGetBtn.setTextAppearance(context, R.style.pay_text_14_099fde);
        mFrameLayout.addView(mVerifyCodeGetBtn, btnLayoutParam);
        // The button and a centered progress holder share the frame, so an indicator appears over
        // the button's area while the button text is blanked.
        LinearLayout linearLayoutProgress = new LinearLayout(context);
        linearLayoutProgress.setGravity(Gravity.CENTER);
        mFrameLayout.addView(linearLayoutProgress, btnLayoutParam);

        // Inflated from a layout resource whose root must be a ProgressBar for the cast. It starts
        // hidden and is used by the phone and circle-corner types.
        mCircleProgressBar = (ProgressBar) LinearLayout.inflate(context, R.layout.pay_progress_circle, null);
        mCircleProgressBar.setVisibility(View.GONE);
        linearLayoutProgress.addView(mCircleProgressBar, new LinearLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.DP_20),
                getResources().getDimensionPixelOffset(R.dimen.DP_20)));

        mDolphinProgress = new ImageView(context);
        mDolphinProgress.setVisibility(View.GONE);
        // The loading drawable must be an AnimationDrawable for the cast. Only showProgressCircle
        // starts it.
        mAnimation = (AnimationDrawable) getResources().getDrawable(R.anim.common_anim_loading);
        mDolphinProgress.setImageDrawable(mAnimation);
        linearLayoutProgress.addView(mDolphinProgress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // With the default normalSMSCode type, updateViewStyle changes nothing here. The resume
        // call below can then switch the button into countdown text.
        updateViewStyle();
        continueShowCountdownNum();
    }

    // 继续倒计时
    private void continueShowCountdownNum() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 15) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Resumes a risk-control countdown that is still running in the shared
        // RiskCountdownClocks. mTimeRunned takes its remaining time, and the timer starts with
        // forceStart true so the clock is neither cancelled nor restarted.
        long targetMillis = System.currentTimeMillis();
        if (!RiskCountdownClocks.INSTANCE.isFinished(targetMillis)) {
            mTimeRunned = (int) RiskCountdownClocks.INSTANCE.getRemainingTime(targetMillis);
            // mIsRiskControl still holds its default true during construction, so this call always
            // keeps the risk clock.
            startVerifyCodeTimer(true, mIsRiskControl);
        }
    }

    // 更新样式
    private void updateViewStyle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 1) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Only the circle-corner type is restyled: 90x30dp with a 10dp right margin, 14dp
        // single-line text, and selector colors and backgrounds that follow the enabled state.
        if (viewType == ViewType.TYPE_CIRCLE_CORNER) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
            layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(10);
            layoutParams.width = DeviceInfoUtil.getPixelFromDip(90);
            layoutParams.height = DeviceInfoUtil.getPixelFromDip(30);
            mFrameLayout.setLayoutParams(layoutParams);
            mVerifyCodeGetBtn.setGravity(Gravity.CENTER);
            mVerifyCodeGetBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mVerifyCodeGetBtn.setSingleLine();

            // Reads mVerifyBtnStyle before resetVerifyBtnImmediately sets it back to normal, so
            // the highlight selectors apply only on the reset right after setVerifyBtnStyle.
            if (mVerifyBtnStyle == VERIFY_BTN_STYLE_NORMAL) {
                ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), R.color.pay_btn_sms_code_send_text_color_selector, null);
                mVerifyCodeGetBtn.setTextColor(colorStateList);
                mVerifyCodeGetBtn.setBackgroundResource(R.drawable.pay_btn_sms_code_send_selector);
            } else {
                ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), R.color.pay_btn_sms_code_send_hightlight_text_color_selector, null);
                mVerifyCodeGetBtn.setTextColor(colorStateList);
                mVerifyCodeGetBtn.setBackgroundResource(R.drawable.pay_btn_sms_code_send_hightlight_selector);
            }
        }

    }

    /**
     * 倒计时重置,0:获取手机号 1:普通按钮获取验证码 2:蓝色background按钮
     */
    public void resetVerifyBtnImmediately() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 6) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Cleared before the null check, so a queued tick stops even when the button is missing.
        mIsSending = false;
        if (mVerifyCodeGetBtn == null) {
            return;
        }
        mVerifyCodeGetBtn.setEnabled(true);

        // Text per type: blue uses a literal string, normal and circle-corner use a string
        // resource, and phone uses a modify label with the frame set to wrap its content.
        if (ViewType.blueSMSCode == viewType) {
            mVerifyCodeGetBtn.setText("获取验证码");
        } else if (ViewType.normalSMSCode == viewType || ViewType.TYPE_CIRCLE_CORNER == viewType) {
            mVerifyCodeGetBtn.setText(R.string.pay_get_verify_code);
        } else if (viewType == ViewType.phone) {
            mVerifyCodeGetBtn.setText(R.string.pay_phone_modify);
            setBtnAttr(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Normal style: types other than blue and circle-corner get themed style 5 and no
        // background. Highlight style: only the normal type gets white text on the highlight
        // color; circle-corner is handled by updateViewStyle.
        if (mVerifyBtnStyle != VERIFY_BTN_STYLE_HIGH_LIGHT) {
            if (ViewType.blueSMSCode != viewType && ViewType.TYPE_CIRCLE_CORNER != viewType) {
                mVerifyCodeGetBtn.setTextAppearance(getContext(), CodeBasedThemeHelper.getStyleId(5));
                mVerifyCodeGetBtn.setBackgroundResource(0);
            }
        } else {
            if (ViewType.normalSMSCode == viewType) {
                mVerifyCodeGetBtn.setTextAppearance(getContext(), R.style.pay_text_14_ffffff);
                mVerifyCodeGetBtn.setBackgroundResource(R.color.pay_get_verify_high_light);
            }
        }
        // Must run before the style goes back to normal, because updateViewStyle reads
        // mVerifyBtnStyle.
        updateViewStyle();
        mVerifyBtnStyle = VERIFY_BTN_STYLE_NORMAL;
        //计时结束清除缓存
        if (!mIsRiskControl) {
            // Only the clock of the current mode is cancelled; the other clock is left as it is.
            CountdownClocks.INSTANCE.cancel();
        } else {
            RiskCountdownClocks.INSTANCE.cancel();
        }
    }

    public void setEditHintStyle(int style) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 2) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 2)
                    .accessFunc(2, new Object[]{new Integer(style)}, this);
            return;
        }
        if (mEditText != null) {
            // Wraps the current hint in a span covering its full length, so the style id changes
            // how the hint looks without changing its words. The hint must already be set.
            CharSequence hint = mEditText.getmEditText().getHint();
            SpannableString stringSpanBuilder = new SpannableString(hint);
            TextAppearanceSpan span = new TextAppearanceSpan(getContext(), style);
            stringSpanBuilder.setSpan(span, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditText.setEditorHint(stringSpanBuilder);
        }
    }

    public void setEditHintColor(@ColorInt int hintColor) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 3) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 3)
                    .accessFunc(3, new Object[]{new Integer(hintColor)}, this);
            return;
        }
        if (mEditText != null) {
            mEditText.setEditorHintColor(hintColor);
        }
    }

    /**
     * 设置编辑框内容文字的样式，包括颜色等（是一个style id）
     *
     * @param editStyle   编辑框的样式
     * @param editHintStyle 编辑框的提示样式
     */
    public void setEditStyle(@StyleRes int editStyle, @StyleRes int editHintStyle) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 32) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 32)
                    .accessFunc(32, new Object[]{new Integer(editStyle), new Integer(editHintStyle)}, this);
            return;
        }
        if (mEditText == null) {
            return;
        }
        mEditText.setEditTextStyle(editStyle);
        // Re-applies the current hint text with the new hint style, so call this after the hint is
        // set.
        mEditText.setEditTextHintStyle(mEditText.getmEditText().getHint().toString(), editHintStyle);
    }

    /**
     * 设置编辑框的样式
     */
    public void setEditStyle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 31) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 31).accessFunc(31, new Object[0], this);
            return;
        }
        // Uses fixed resources, the 16sp black text style and a 9b9b9b hint color, instead of
        // caller-supplied styles.
        mEditText.setEditTextStyle(R.style.pay_text_16_000000);
        mEditText.setEditorHintColor(getResources().getColor(R.color.pay_color_9b9b9b));
    }

    public EditText getmEditText() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 17) != null) {
            return (EditText) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 17)
                    .accessFunc(17, new Object[0], this);
        }
        // Returns the inner EditText of the PayEditText, not the wrapper. getEditText and
        // getCtripEditText return the wrapper.
        return mEditText.getmEditText();

    }

    public PayEditText getEditText() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 18) != null) {
            return (PayEditText) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 18)
                    .accessFunc(18, new Object[0], this);
        }
        return mEditText;

    }

    public TextView getVerifyCodeGetBtn() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 11) != null) {
            return (TextView) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 11)
                    .accessFunc(11, new Object[0], this);
        }
        return mVerifyCodeGetBtn;
    }

    public void setViewType(@ViewType.Enum int viewType) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 36) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 36)
                    .accessFunc(36, new Object[]{new Integer(viewType)}, this);
            return;
        }
        // Stored before the reset, which picks the button text and style from it.
        this.viewType = viewType;
        resetVerifyBtnImmediately();
    }

    /**
     * 设置一些 Btn 的属性
     *
     * @param wPix
     */
    public void setBtnAttr(int wPix) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 35) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 35)
                    .accessFunc(35, new Object[]{new Integer(wPix)}, this);
            return;
        }
        // Aligns the button frame right and vertically centered at the given width. The width may
        // be a pixel size or a LayoutParams constant such as the WRAP_CONTENT the phone type
        // passes.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
        layoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        layoutParam.width = wPix;

        // Adds 10dp of side margin to the button inside the frame, and returns early when the
        // button has no layout params yet.
        FrameLayout.LayoutParams ImgLayoutParam = (FrameLayout.LayoutParams) mVerifyCodeGetBtn.getLayoutParams();
        if (ImgLayoutParam == null) {
            return;
        }
        ImgLayoutParam.leftMargin = ImgLayoutParam.rightMargin = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.DP_10);
    }

    /**
     * Alternate layout: a blue button 90x28dp raised 9dp from the bottom with white 13dp
     * single-line text, while the editor and the inherited label text are bottom-aligned with 12dp
     * of bottom padding.
     */
    public void setContentViewStyle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 34) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 34).accessFunc(34, new Object[0], this);
            return;
        }
        //修改蓝色按钮的宽度
        if (mFrameLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
            layoutParams.bottomMargin = DeviceInfoUtil.getPixelFromDip(9);
            layoutParams.width = DeviceInfoUtil.getPixelFromDip(90);
            layoutParams.height = DeviceInfoUtil.getPixelFromDip(28);
            mFrameLayout.setLayoutParams(layoutParams);
        }

        //绘制蓝色按钮
        if (mVerifyCodeGetBtn != null) {
            mVerifyCodeGetBtn.setGravity(Gravity.CENTER);
            // Fixed opaque white text, which overrides any state color list set earlier.
            mVerifyCodeGetBtn.setTextColor(0xffffffff);
            mVerifyCodeGetBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mVerifyCodeGetBtn.setSingleLine();
            mVerifyCodeGetBtn.setBackgroundResource(R.drawable.pay_btn_blue_selector);
        }
        if (mEditText != null) {
            mEditText.setEditTextMatch();
            mEditText.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(12));
        }
        if (mLabelText != null) {
            mLabelText.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams labelLayoutParam = (LinearLayout.LayoutParams) mLabelText.getLayoutParams();
            labelLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLabelText.setLayoutParams(labelLayoutParam);
            mLabelText.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(12));
        }
    }

    /**
     * 设置是否可编辑(默认不可编辑)，<br/>
     * 不可编辑时候，TextView显示内容<br/>
     * 可编辑时候，EditText显示内容
     *
     * @param isEditable
     */
    public void setEditable(boolean isEditable) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 25) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 25)
                    .accessFunc(25, new Object[]{new Byte(isEditable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Exactly one of the editor and the value text is visible, and the arrow shows only in
        // non-editable mode.
        mIsEditable = isEditable;
        if (mIsEditable) {
            mEditText.setVisibility(View.VISIBLE);
            getmValueText().setVisibility(View.GONE);
            setHasArrow(false);
        } else {
            mEditText.setVisibility(View.GONE);
            getmValueText().setVisibility(View.VISIBLE);
            setHasArrow(true);
        }
    }

    public boolean isEditable() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 24) != null) {
            return (Boolean) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 24)
                    .accessFunc(24, new Object[0], this);
        }

        return mIsEditable;
    }


    public void setSendButtonClickListener(View.OnClickListener anOnClickListener) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 19) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 19)
                    .accessFunc(19, new Object[]{anOnClickListener}, this);
            return;
        }
        mVerifyCodeGetBtn.setOnClickListener(anOnClickListener);
    }

    public void setPhoneNo(String phoneNO) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 21) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 21).accessFunc(21, new Object[]{phoneNO}, this);
            return;
        }
        // Writes the number to the widget of the current mode and clears the other one, so
        // getPhoneNo reads back what was set.
        if (mIsEditable) {
            if (mEditText != null) {
                mEditText.setEditorText(phoneNO);
                getmValueText().setText("");
            }
        } else {
            mEditText.setEditorText("");
            setValueText(phoneNO);
        }
    }

    public void setPhoneNOWithStar(String phoneNO) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 22) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 22).accessFunc(22, new Object[]{phoneNO}, this);
            return;
        }
        // Null or empty input changes nothing. With more than 7 characters the middle four are
        // masked: 12345678901 becomes 123 + **** + 8901 = 123****8901. With 7 or fewer characters
        // the input is shown as given.
        if (!StringUtil.emptyOrNull(phoneNO)) {
            StringBuilder stringBuilder = new StringBuilder();
            int len = phoneNO.length();
            if (len > 7) {
                stringBuilder.append(phoneNO.substring(0, 3));
                stringBuilder.append("****");
                stringBuilder.append(phoneNO.substring(7, len));
            } else {
                stringBuilder.append(phoneNO);
            }
            if (mIsEditable) {
                if (mEditText != null) {
                    mEditText.setEditorText(stringBuilder.toString());
                    getmValueText().setText("");
                }
            } else {
                mEditText.setEditorText("");
                setValueText(stringBuilder);
            }
        }
    }

    public String getPhoneNo() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 20) != null) {
            return (String) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 20)
                    .accessFunc(20, new Object[0], this);
        }
        // Reads from the widget of the current mode. In editable mode a missing editor yields
        // null.
        if (mIsEditable) {
            if (mEditText != null) {
                return mEditText.getEditorText();
            } else {
                return null;
            }
        } else {
            return getmValueText().getText().toString();
        }
    }

    public void initCeibPhoneVerifyCode() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 28) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 28).accessFunc(28, new Object[0], this);
            return;
        }
        // Turns the field into 6-character code entry with the verify-code hint, in place of the
        // 11-digit phone limit set in the constructor.
        setEditMaxLength(6);
        setEditHint(getResources().getString(R.string.pay_input_verify_code));
    }

    public void setEditMaxLength(int maxLength) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 26) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 26)
                    .accessFunc(26, new Object[]{new Integer(maxLength)}, this);
            return;
        }
        // Passes an array that holds only a LengthFilter of the given size.
        mEditText.setEditorFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
        }});
    }

    public void setEditHint(String hint) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 27) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 27).accessFunc(27, new Object[]{hint}, this);
            return;
        }
        mEditText.setEditorHint(hint);
    }

    @Override
    public void setHasArrow(boolean hasArrow) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 5) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 5)
                    .accessFunc(5, new Object[]{new Byte(hasArrow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // mArrowImg is null until this class's constructor creates it, hence the check. The method
        // only switches between VISIBLE and GONE.
        if (mArrowImg != null) {
            if (hasArrow) {
                mArrowImg.setVisibility(View.VISIBLE);
            } else {
                mArrowImg.setVisibility(View.GONE);
            }
        }
    }

    public void setGetBtnVisibility(int visibility) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 8) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 8)
                    .accessFunc(8, new Object[]{new Integer(visibility)}, this);
            return;
        }
        if (mVerifyCodeGetBtn != null) {
            // Affects only the button; the indicators in the frame keep their own visibility.
            mVerifyCodeGetBtn.setVisibility(visibility);
        }
    }

    public void setDividerVisibility(int visibility) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 9) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 9)
                    .accessFunc(9, new Object[]{new Integer(visibility)}, this);
            return;
        }
        if (mDividerView != null) {
            mDividerView.setVisibility(visibility);
        }
    }

    public void setProgressLayoutVisibility(int visibility) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 10) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 10)
                    .accessFunc(10, new Object[]{new Integer(visibility)}, this);
            return;
        }
        // Hides or shows the whole frame, both the button and its indicators.
        if (mFrameLayout != null) {
            mFrameLayout.setVisibility(visibility);
        }
    }

    public void setArrowMargin() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 33) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 33).accessFunc(33, new Object[0], this);
            return;
        }
        // Widens the arrow's right margin from 5dp to 10dp. If the arrow is hidden at call time,
        // nothing changes.
        if (mArrowImg != null && mArrowImg.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mArrowImg.getLayoutParams();
            linearParams.rightMargin = DeviceInfoUtil.getPixelFromDip(10);
            mArrowImg.setLayoutParams(linearParams);
        }
    }

    public void setRiskControl(boolean riskControl) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 37) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 37)
                    .accessFunc(37, new Object[]{new Byte(riskControl ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only records the mode; the next startVerifyCodeTimer overwrites it with its own
        // argument.
        mIsRiskControl = riskControl;
    }

    /**
     * used start the send phone verify code timer.
     *
     * @param forceStart true when continuing a running countdown, so the clocks are not restarted
     * @return true:start success,
     * false:is already sending.
     */
    public boolean startVerifyCodeTimer(boolean forceStart, boolean riskControl) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 16) != null) {
            return (Boolean) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 16)
                    .accessFunc(16,
                    new Object[]{new Byte(forceStart ? (byte) 1 : (byte) 0), new Byte(riskControl ? (byte) 1 : (byte) 0)},
                    this);
        }
        mIsRiskControl = riskControl;
        if (!forceStart) {
            // A fresh start clears the indicators first. hideProgressCricle ends in
            // resetVerifyBtnImmediately, which clears mIsSending and cancels the clock of the mode
            // just stored, so the busy check below can only return false when forceStart is true.
            hideProgressCricle();
        }

        if (mIsSending) {
            return false;
        }
        // A fresh start records the countdown in the shared clock (a duration for CountdownClocks,
        // the current time for RiskCountdownClocks) and sets mTimeRunned to 60. A forced start
        // keeps the mTimeRunned set by the caller.
        if (!forceStart) {
            if (!riskControl) {
                CountdownClocks.INSTANCE.start(RETRY_TIME_SPAN * 1000L);
            } else {
                RiskCountdownClocks.INSTANCE.start(System.currentTimeMillis());
            }
            mTimeRunned = RETRY_TIME_SPAN;
        }
        mIsSending = true;
        // Disabled for the whole countdown; resetVerifyBtnImmediately enables it again.
        mVerifyCodeGetBtn.setEnabled(false);
        // This first text always shows 60, and the tick below overwrites it at once.
        if (ViewType.blueSMSCode == viewType) {
            mVerifyCodeGetBtn.setText(String.format("重新获取(%ss)", RETRY_TIME_SPAN));
        } else if (ViewType.TYPE_CIRCLE_CORNER == viewType) {
            mVerifyCodeGetBtn.setText(RETRY_TIME_SPAN + "秒后重新发送");
            mVerifyCodeGetBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else {
            mVerifyCodeGetBtn.setText(RETRY_TIME_SPAN + "秒后\n" + "重新获取");
            // The default types also switch to 12sp white text on gray; resetVerifyBtnImmediately
            // restores their style.
            mVerifyCodeGetBtn.setTextAppearance(getContext(), R.style.pay_text_12_ffffff);
            mVerifyCodeGetBtn.setBackgroundResource(R.color.pay_color_c4c3c3);
        }
        // Runs the first tick synchronously. On a fresh start mTimeRunned goes from 60 to 59, the
        // text shows 59, and the next tick is posted 1000 ms later, so the button reads 59 right
        // after this call.
        mRefreshRunnable.run();

        return true;
    }

    /**
     * refresh the timer and repeat start
     */
    public void refreshView() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 23) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 23).accessFunc(23, new Object[0], this);
            return;
        }
        // Clamped at 0, so a value already at 0 or below still ends the countdown.
        if (--mTimeRunned < 0) {
            mTimeRunned = 0;
        }

        // Reaching 0 resets the button and posts nothing more, which ends the tick chain. From a
        // fresh start this happens on the 60th tick, about 59 seconds after the start.
        if (mTimeRunned == 0) {
            resetVerifyBtnImmediately();
            return;
        }

        // Unlike startVerifyCodeTimer, only the text changes here; styles set at the start stay
        // until the reset.
        if (ViewType.blueSMSCode == viewType) {
            mVerifyCodeGetBtn.setText(String.format("重新获取(%ss)", mTimeRunned));
        } else if (ViewType.TYPE_CIRCLE_CORNER == viewType) {
            mVerifyCodeGetBtn.setText(mTimeRunned + "秒后重新发送");
        } else {
            mVerifyCodeGetBtn.setText(mTimeRunned + "秒后\n" + "重新获取");
        }
        // Queues the next tick through mRefreshRunnable, which checks mIsSending before calling
        // back in.
        mHandler.postDelayed(mRefreshRunnable, 1000);
    }

    public void showProgressCircle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 12) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Per type: blue disables the button and shows the frame animation, normal grays the
        // background and shows it, and phone and circle-corner show the circular bar. The button
        // text is then cleared in all four cases so the indicator stands alone.
        if (mVerifyCodeGetBtn != null) {
            if (ViewType.blueSMSCode == viewType) {
                mVerifyCodeGetBtn.setEnabled(false);
                mDolphinProgress.setVisibility(View.VISIBLE);
            } else if (ViewType.normalSMSCode == viewType) {
                mVerifyCodeGetBtn.setBackgroundResource(R.color.pay_color_c4c3c3);
                mDolphinProgress.setVisibility(View.VISIBLE);
            } else if (viewType == ViewType.phone) {
                mVerifyCodeGetBtn.setText("");
                mCircleProgressBar.setVisibility(View.VISIBLE);
            } else if (ViewType.TYPE_CIRCLE_CORNER == viewType) {
                mVerifyCodeGetBtn.setEnabled(false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCircleProgressBar.getLayoutParams();
                layoutParams.width = layoutParams.height = DeviceUtil.getPixelFromDip(14);
                mCircleProgressBar.setLayoutParams(layoutParams);
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }
            mVerifyCodeGetBtn.setText("");
        }
        // The animation is started whichever indicator was shown.
        if (mAnimation != null) {
            mAnimation.start();
        }
    }

    public void hideProgressCricle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 14) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Stops the animation and hides both indicators, whichever one is showing. It then resets
        // the button, which also clears mIsSending and cancels the shared clock of the current
        // mode.
        if (mAnimation != null && mAnimation.isRunning()) {
            mAnimation.stop();
        }

        if (mDolphinProgress.getVisibility() == View.VISIBLE) {
            mDolphinProgress.setVisibility(View.GONE);
        }
        if (mCircleProgressBar.getVisibility() == View.VISIBLE) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
        resetVerifyBtnImmediately();
    }


    /**
     * clean the editor text
     */
    public void cleanEditorText() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 29) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 29).accessFunc(29, new Object[0], this);
            return;
        }
        mEditText.setEditorText("");
    }

    public void release() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 30) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 30).accessFunc(30, new Object[0], this);
            return;
        }
        if (mHandler != null) {
            // Removes every queued tick, so the countdown stops updating. mIsSending and the
            // shared clock are left as they are.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public PayEditText getCtripEditText() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 4) != null) {
            return (PayEditText) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return mEditText;
    }

    /**
     * touch事件拦截
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 13) != null) {
            return (Boolean) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 13)
                    .accessFunc(13, new Object[]{ev}, this);
        }
        // Touches left of the label's layout width are redirected to the editor. A width set as
        // MATCH_PARENT or WRAP_CONTENT is negative, so no touch qualifies.
        int labelTextWidth = ((LinearLayout.LayoutParams) this.getmLabelText().getLayoutParams()).width;
        if ((mEditText != null) && (ev.getAction() == MotionEvent.ACTION_DOWN) && (ev.getX() < labelTextWidth)) {
            // Shifts x by the editor's left edge and caps it at the editor's right edge. With a
            // 200px label and the editor spanning 250 to 600, a touch at x=50 becomes 300; a touch
            // at 150 with the editor ending at 320 becomes 320.
            float x = ev.getX() + mEditText.getLeft();
            // 将触摸点平移到编辑框内，并转交给编辑框处理
            if (x > mEditText.getRight()) {
                x = mEditText.getRight();
            }
            ev.setLocation(x, ev.getY());
            mEditText.dispatchTouchEvent(ev);
            // Returns false, so this view does not take over the gesture; the editor has already
            // received the down event through the direct dispatch.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
