package ctrip.android.pay.business.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText;

/** The pay screens' text field: the base field with the pay styles for its hint and clear button. */
public class PayEditText extends CtripEditText {

    /** The id of the clear button inside the field. */
    public static final int a = CLEAR_BUTTON_ID;

    private boolean supportClearBtn = true;

    public PayEditText(Context context) {
        super(context);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pay inputs take the pay number keyboard; PasswordInputView, CursorAutoNext and others cast to it. */
    @Override
    protected CtripKeyboardEditText createEditText(Context context) {
        return new PayNumberKeyboardEditText(context);
    }

    @Override
    public void showClearButton(boolean show) {
        supportClearBtn = show;
        super.showClearButton(show);
    }

    /** Whether the clear button shows while the field has text. */
    public boolean isSupportClearBtn() {
        return supportClearBtn;
    }

    /** The hint in the given text appearance. */
    public void setEditTextHintStyle(String hint, int styleResId) {
        if (hint == null) {
            hint = "";
        }
        SpannableString span = new SpannableString(hint);
        if (styleResId != 0) {
            span.setSpan(new TextAppearanceSpan(getContext(), styleResId), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        getmEditText().setHint(span);
    }

    /** The input fills the field's whole height (used when the field is the bar's only line). */
    public void setEditTextMatch() {
        ViewGroup.LayoutParams params = getmEditText().getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getmEditText().setLayoutParams(params);
        }
    }

    /**
     * The clear button of the second style: an icon of width iconSize, rightMargin from the edge,
     * tinted with color; with bigHotspot its touch area grows to hotspotSize.
     */
    public void setClearIconStyleVersionB(int iconSize, int rightMargin, int color, boolean bigHotspot, int hotspotSize) {
        View view = findViewById(a);
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView clear = (ImageView) view;
        int size = bigHotspot && hotspotSize > iconSize ? hotspotSize : iconSize;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = rightMargin;
        setCleanImgLayoutParams(params);
        int padding = (size - iconSize) / 2;
        clear.setPadding(padding, padding, padding, padding);
        if (color != 0) {
            clear.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /** A hint that may carry spans (size, colour). */
    public void setEditorHint(CharSequence hint) {
        if (getmEditText() != null) {
            getmEditText().setHint(hint);
        }
    }

    public void setEditorHint(int resId) {
        setEditorHint((CharSequence) getResources().getString(resId));
    }
}
