/*
 * A phone-verification form row shows a mobile number, an SMS code input with a clear icon, a send
 * button with a countdown label, and an error line. The constructor inflates the layout, then
 * looks up the child views, then wires their listeners, and that order matters because the
 * listeners use the looked-up fields. Callers receive send-button clicks through
 * OnSmsButtonClickListener and loading starts through SmsSendListener. Any edit to the code clears
 * the error state that setError sets.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.risk.verify.sms.SmsButton;
import ctrip.android.pay.foundation.util.Views;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Keeps error in step with the visibility of the error row and the input background level, and
 * only setError changes it.
 */
public class RiskControlLayout extends LinearLayout {
    private final String fetchSmsCodeText = "获取验证码";
    private boolean error;
    public static final int BACKGROUND_NORMAL = 0;
    public static final int BACKGROUND_ERROR = 1;
    private TextView tvMobile;
    private EditText etSmsCode;
    private SmsButton btnSmsSend;
    private RelativeLayout rlSmsCode;
    private TextView tvError;
    private SVGImageView ivClear;

    public RiskControlLayout(Context context) {
        this(context, null);
    }

    public RiskControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pay_layout_risk_control, this);
        setBackgroundColor(Color.WHITE);
        int paddingLeft = DeviceInfoUtil.getPixelFromDip(15.0F);
        int paddingBottom = DeviceInfoUtil.getPixelFromDip(18.0F);
        // Left and top padding are both 15dp, the right padding is zero and the bottom is 18dp,
        // and getMarginBottom reads this bottom padding back.
        setPadding(paddingLeft, paddingLeft, 0, paddingBottom);
        this.setOrientation(VERTICAL);

        // The inflate call must run first, because initViews looks the children up inside this
        // layout.
        initViews();
        initActions();
    }


    private void initViews() {
        tvMobile = (TextView) Views.findViewById(this, R.id.pay_risk_tv_phone);
        etSmsCode = (EditText) Views.findViewById(this, R.id.pay_risk_et_sms_code);
        btnSmsSend = (SmsButton) Views.findViewById(this, R.id.pay_risk_btn_sms_send);
        rlSmsCode = (RelativeLayout) Views.findViewById(this, R.id.pay_risk_rl_sms_code);
        tvError = (TextView) Views.findViewById(this, R.id.pay_risk_tv_error);
        ivClear = (SVGImageView) Views.findViewById(this, R.id.pay_risk_iv_clear);
    }

    private void initActions() {
        btnSmsSend.setText(fetchSmsCodeText);
        // The resource must resolve to an AnimationDrawable, or this cast throws during
        // construction.
        AnimationDrawable loadingDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.anim.common_anim_loading);
        btnSmsSend.setLoadingDrawable(loadingDrawable);
        btnSmsSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSmsButtonClickListener != null) {
                    // The cast holds because this listener is attached only to btnSmsSend.
                    onSmsButtonClickListener.onClick((SmsButton) v);
                }
            }
        });
        btnSmsSend.setCallback(new SmsButton.SmsSendCallback() {
            @Override
            public void onStartLoading(SmsButton smsButton) {
                if (smsSendListener != null) {
                    smsSendListener.onLoading(smsButton);
                }
            }

            @Override
            public void onCountdown(SmsButton smsButton, int arg1) {
                // With no SmsSendListener set, countdown ticks return here and leave the button
                // text unchanged.
                if (smsSendListener == null) {
                    return;
                }
                // A value of zero ends the countdown and restores the fetch label; a value of 5,
                // for example, shows "重新获取(5s)", since %s prints the int in decimal.
                boolean isFinish = (arg1 == 0);
                if (isFinish) {
                    btnSmsSend.setText(fetchSmsCodeText);
                } else {
                    btnSmsSend.setText(String.format("重新获取(%ss)", arg1));
                }
            }

            @Override
            public void onCancel(SmsButton smsButton) {
                smsButton.setText(fetchSmsCodeText);
            }
        });
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any change to the text, including setSmsCode and the clear icon emptying it,
                // hides the error and resets the background.
                setError(null);
                setClearIconVisibility(s.length() > 0);
            }
        });
        etSmsCode.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the input has focus and holds text, so leaving
                // the field hides it.
                boolean emptyOrNull = StringUtil.emptyOrNull(etSmsCode.getText().toString());
                setClearIconVisibility(hasFocus && !emptyOrNull);
            }
        });
        setHint();
        // 设置清除 控件
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher, which hides this icon and clears any error.
                etSmsCode.setText("");
            }
        });
    }

    private void setHint() {
        SpannableString ss = new SpannableString("输入短信验证码");//定义hint的值
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getContext(), R.style.pay_16_cccccc);
        // The span covers the whole hint string, so the style applies to every character.
        ss.setSpan(textAppearanceSpan, 0, "输入短信验证码".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSmsCode.setHint(ss);
    }

    private void setClearIconVisibility(boolean isFocus) {
        ivClear.setVisibility(isFocus ? VISIBLE : GONE);
    }

    public void cleanSmsCode() {
        setSmsCode("");
    }

    public int getMarginBottom() {
        // Adds the 18dp bottom padding, the error row's current height, and 2dp plus 15dp; at a
        // density of 2 with a 30px error line that is 36 + 30 + 4 + 30 = 100px.
        return getPaddingBottom() + tvError.getHeight() + DeviceInfoUtil.getPixelFromDip(2.0F) + DeviceInfoUtil.getPixelFromDip(15.0F);
    }

    public SmsButton getSmsButton() {
        return btnSmsSend;
    }

    public String getSmsCode() {
        return etSmsCode.getText().toString();
    }

    public void setError(String errorText) {
        // Visibility is toggled on the parent row rather than on tvError itself. INVISIBLE keeps
        // the row's space, so the layout does not jump when errors come and go.
        ViewGroup viewGroup = (ViewGroup) tvError.getParent();
        // A null or empty text means no error; the old error text is left in tvError but stays
        // hidden.
        if (StringUtil.emptyOrNull(errorText)) {
            viewGroup.setVisibility(INVISIBLE);
            this.error = false;
        } else {
            viewGroup.setVisibility(VISIBLE);
            this.error = true;
        }
        if (this.error) {
            tvError.setText(errorText);
            // Switches the input background drawable's level, so the same drawable can draw the
            // normal and error looks.
            rlSmsCode.getBackground().setLevel(BACKGROUND_ERROR);
        } else {
            rlSmsCode.getBackground().setLevel(BACKGROUND_NORMAL);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // The cursor and the clear icon follow the focusable flag, and the icon still needs
        // non-empty text, before the view's own focusability is updated.
        etSmsCode.setCursorVisible(focusable);
        boolean emptyOrNull = StringUtil.emptyOrNull(etSmsCode.getText().toString());
        setClearIconVisibility(focusable && !emptyOrNull);

        super.setFocusable(focusable);
    }

    public void setMobileText(String text) {
        tvMobile.setText(text);
    }

    /**
     * 发送短信按钮的点击事件
     */
    public interface OnSmsButtonClickListener {
        void onClick(SmsButton smsButton);
    }

    /**
     * Holds a single listener, so a second call to the setter replaces the first; while it is
     * null, send-button clicks do nothing here.
     */
    private OnSmsButtonClickListener onSmsButtonClickListener;

    public void setOnSmsButtonClickListener(OnSmsButtonClickListener onSmsButtonClickListener) {
        this.onSmsButtonClickListener = onSmsButtonClickListener;
    }

    public void setSmsCode(String smsCode) {
        etSmsCode.setText(smsCode);
    }

    public interface SmsSendListener {
        /**
         * 发送验证码时开始加载
         */
        void onLoading(SmsButton smsButton);
    }

    /**
     * Holds a single listener, told when a send starts loading; while it is null, countdown ticks
     * also leave the label unchanged.
     */
    private SmsSendListener smsSendListener;

    public void setSmsSendListener(SmsSendListener smsSendListener) {
        this.smsSendListener = smsSendListener;
    }

}
