/*
 * Provides a white, vertically stacked input widget for a bank card number: the field, a clear
 * icon that shows only when there is text, and an error line beneath it that follows setError.
 * Typing drops any shown error and refreshes the clear icon. The clear icon empties the field
 * before notifying an optional outside listener. getCardNumber returns the typed text with spaces
 * removed. The error state is drawn by switching the level of the edit area's background drawable
 * between the two Background constants. The keyboard is shown through a posted Runnable so it can
 * be delayed, and that pending post is cancelled on hide and on detach.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.foundation.util.Views;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 输入银行卡BIN的EditView
 */
public class CardBinEditView extends LinearLayout {
    /**
     * Limits setBackground's argument to the two constants below; with SOURCE retention the check
     * exists only at compile time and in lint.
     */
    @IntDef({
        BACKGROUND_NORMAL,
        BACKGROUND_ERROR,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Background {
    }

    /**
     * These values are used directly as drawable levels: 0 for the normal background and 1 for the
     * error background.
     */
    public static final int BACKGROUND_NORMAL = 0;
    public static final int BACKGROUND_ERROR = 1;

    private EditText etCardNo;
    private SVGImageView ivClose;
    private RelativeLayout rlEditArea;
    private TextView tvError;
    private View.OnClickListener onClearViewClickListener;
    /**
     * Whether an error message is currently shown; only setError writes or reads it.
     */
    private boolean error;
    /**
     * Limit passed to BusinessCardUtil.fillBankNumSpace for the card field; it is read once, in
     * initActions, so changing it after construction has no effect.
     */
    private int maxCardNoLength = 23;
    /**
     * Outside focus listener recorded by the overridden setOnFocusChangeListener instead of being
     * attached to this layout.
     */
    private View.OnFocusChangeListener focusListener;

    public CardBinEditView(Context context) {
        this(context, null);
    }

    public CardBinEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardBinEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pay_layout_card_bin, this);
        // Left and top padding are 15dp, right is 0 and bottom is 18dp, converted to pixels for
        // the current screen density.
        setPadding(DeviceInfoUtil.getPixelFromDip(15), DeviceInfoUtil.getPixelFromDip(15), 0, DeviceInfoUtil.getPixelFromDip(18));
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);

        // initViews must run first, because every listener installed by initActions uses the child
        // views it looks up.
        initViews();
        initActions();
    }

    /**
     * Kept in a field so the same instance can be posted by showSoftInput and removed again by
     * hideSoftInput and onDetachedFromWindow.
     */
    private Runnable inputMethodRunnable = new Runnable() {
        @Override
        public void run() {
            CtripInputMethodManager.showSoftInput(etCardNo);
        }
    };

    private void initActions() {
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clearing the text fires onTextChanged, which drops any error and hides this icon
                // before the outside listener hears of the click.
                clearCardNumber();
                if (onClearViewClickListener != null) {
                    onClearViewClickListener.onClick(v);
                }
            }
        });

        etCardNo.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        });

        etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Any edit removes the current error, so a message set by validation lasts only
                // until the next keystroke.
                setError(null);

                String cardNumber = null;
                Editable text = etCardNo.getText();
                if (text != null) {
                    cardNumber = etCardNo.getText().toString();
                }
                // The icon is shown only for non-empty text; emptying the field, including through
                // clearCardNumber, hides it.
                if (text != null && !StringUtil.emptyOrNull(cardNumber)) {
                    ivClose.setVisibility(VISIBLE);
                } else {
                    ivClose.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        // On a focus change the clear icon follows both focus and content: it stays visible only
        // while the field is focused and non-empty.
        etCardNo.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                String cardNumber = etCardNo.getText() == null ? null : etCardNo.getText().toString();
                if (hasFocus && !StringUtil.emptyOrNull(cardNumber)) {
                    ivClose.setVisibility(VISIBLE);
                } else {
                    ivClose.setVisibility(GONE);
                }
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        });

        BusinessCardUtil.INSTANCE.fillBankNumSpace(etCardNo, maxCardNoLength, false);
    }

    private void initViews() {
        etCardNo = Views.findViewById(this, R.id.pay_cardbin_et_card_no);
        ivClose = Views.findViewById(this, R.id.pay_cardbin_iv_close);
        rlEditArea = Views.findViewById(this, R.id.pay_cardbin_rl_edit_area);
        tvError = Views.findViewById(this, R.id.pay_cardbin_tv_error);
    }

    /**
     * Records the listener in focusListener instead of registering it on this layout, so the
     * layout's own focus changes never reach it.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        this.focusListener = l;
    }

    public void setError(final String error) {
        // The error text's parent container is toggled rather than tvError itself; INVISIBLE keeps
        // its space, so the layout height does not jump when an error appears or clears.
        ViewGroup parent = (ViewGroup) tvError.getParent();
        // Null and empty both count as no error, so setError(null) and setError("") both hide the
        // message and restore the normal background.
        if (StringUtil.emptyOrNull(error)) {
            parent.setVisibility(INVISIBLE);
            this.error = false;
        } else {
            parent.setVisibility(VISIBLE);
            this.error = true;
        }
        if (this.error) {
            tvError.setText(error);
            setBackground(BACKGROUND_ERROR);
        } else {
            setBackground(BACKGROUND_NORMAL);
        }
    }

    /**
     * 设置Edit的输入框背景
     * @param bg BACKGROUND_NORMAL: 正常的背景，即没有错误需要显示的背景。
     * BACKGROUND_ERROR: 错误的背景
     */
    private void setBackground(@Background final int bg) {
        // Needs rlEditArea to have a background drawable that reacts to levels; the constant
        // becomes its level, so BACKGROUND_ERROR selects level 1.
        rlEditArea.getBackground().setLevel(bg);
    }

    public void setOnClearViewClickListener(final View.OnClickListener onClearViewClickListener) {
        this.onClearViewClickListener = onClearViewClickListener;
    }

    /**
     * 清除输入框中的卡号
     */
    public void clearCardNumber() {
        etCardNo.setText("");
    }

    /**
     * 设置输入框的hint
     *
     * @param hint 引导语
     */
    public void setEditTextHint(String hint) {
        if (etCardNo != null && !TextUtils.isEmpty(hint)) {
            // The hint is the caller's text with a fixed string resource appended; a null or empty
            // hint leaves the current hint untouched.
            etCardNo.setHint(hint + getResources().getString(R.string.pay_frontPay_cardbin_hint));
        }
    }

    /**
     * 获取卡号字符串
     *
     * @return 卡号字符串
     */
    public String getCardNumber() {
        // Every space is removed, so a field showing "6222 0200" yields "62220200".
        return etCardNo.getText().toString().replace(" ", "");
    }

    /**
     * 弹出软键盘
     */
    public void showSoftInput() {
        showSoftInput(0);
    }

    /**
     * 弹出软键盘
     *
     * @param delay 延迟多少弹出软键盘
     */
    public void showSoftInput(int delay) {
        // Even with a delay of 0, the keyboard request runs on a later pass of the UI thread
        // rather than inside this call.
        postDelayed(inputMethodRunnable, delay);
    }

    public void hideSoftInput() {
        // Cancels any pending show first, so a delayed showSoftInput cannot reopen the keyboard
        // after this hide.
        removeCallbacks(inputMethodRunnable);
        CtripInputMethodManager.hideSoftInput(etCardNo);
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the pending show so the runnable does not fire for a view that is no longer in a
        // window.
        removeCallbacks(inputMethodRunnable);
        super.onDetachedFromWindow();
    }

    public void setEditable(final boolean editable) {
        // Editability is expressed here only through cursor visibility and the clear icon; the
        // field's text and listeners are not changed.
        etCardNo.setCursorVisible(editable);
        String cardNumber = etCardNo.getText().toString();
        if (editable && !StringUtil.emptyOrNull(cardNumber)) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
    }
}
