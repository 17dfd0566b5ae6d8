/*
 * Wraps one single-line keyboard edit text in a relative layout and forwards text, hint, filter,
 * gravity, selection and custom-keyboard calls to it. The clear button's visibility depends on
 * three things: the showClearButton flag, focus and non-empty text. updateCleanImg recomputes it
 * from all three whenever one changes, through the text watcher, the focus listener and
 * showClearButton. createEditText runs inside this constructor, before a subclass's own fields are
 * initialised, so an override must not rely on them.
 */
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardType;

/**
 * An input box: a CtripKeyboardEditText (first child) with a clear button (id 257) that shows
 * while the box has focus and text, and empties it when tapped.
 */
public class CtripEditText extends RelativeLayout {
    /**
     * The constructor sets this id on the clear button.
     */
    public static final int CLEAR_BUTTON_ID = 257;

    private final CtripKeyboardEditText mEditText;
    private final ImageView mCleanImg;
    private boolean showClearButton = true;

    public CtripEditText(Context context) {
        this(context, null);
    }

    public CtripEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = createEditText(context);
        // Drops the edit text's default background.
        mEditText.setBackground(null);
        mEditText.setSingleLine();
        // The edit text fills the width; the clear button is added after it, so it is drawn over
        // the edit text's right end.
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(CENTER_VERTICAL);
        addView(mEditText, editParams);

        mCleanImg = new ImageView(context);
        mCleanImg.setId(CLEAR_BUTTON_ID);
        // A light-grey square is shown until setCleanImg sets an image resource.
        mCleanImg.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        // 18 dip in pixels, truncated rather than rounded: at density 2.75 this gives 49.5, cut to
        // 49.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        LayoutParams cleanParams = new LayoutParams(size, size);
        cleanParams.addRule(ALIGN_PARENT_RIGHT);
        cleanParams.addRule(CENTER_VERTICAL);
        addView(mCleanImg, cleanParams);
        // Starts hidden; updateCleanImg shows it once the box has focus and text.
        mCleanImg.setVisibility(GONE);
        mCleanImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the button again.
                mEditText.setText("");
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setEditorText and the clear button's reset,
                // so the button follows the text.
                updateCleanImg();
            }
        });
        // setOnFocusChangeListener replaces any earlier focus listener, so a listener set later
        // through getmEditText() would stop the button reacting to focus.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateCleanImg();
            }
        });
    }

    private void updateCleanImg() {
        // All three conditions must hold: focused with "ab" shows the button, while losing focus
        // or clearing to "" hides it.
        boolean visible = showClearButton && mEditText.hasFocus() && !TextUtils.isEmpty(mEditText.getText());
        mCleanImg.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The inner edit text, made once in the constructor; subclasses may give a special keyboard edit text. */
    protected CtripKeyboardEditText createEditText(Context context) {
        return new CtripKeyboardEditText(context);
    }

    public CtripKeyboardEditText getmEditText() {
        return mEditText;
    }

    public String getEditorText() {
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void setEditorText(String text) {
        mEditText.setText(text);
    }

    public void setEditorHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setEditorHintColor(int color) {
        mEditText.setHintTextColor(color);
    }

    public void setEditTextStyle(int styleResId) {
        mEditText.setTextAppearance(getContext(), styleResId);
    }

    public void setEditorFilters(InputFilter[] filters) {
        mEditText.setFilters(filters);
    }

    public void setInputMaxLength(int maxLength) {
        // Zero or negative leaves the filters as they are; a positive length replaces every
        // filter, including any set by setEditorFilters.
        if (maxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    /**
     * Applies gravity to the text inside the edit text, not to how this layout places its
     * children.
     */
    public void setGravity(int gravity) {
        mEditText.setGravity(gravity);
    }

    public void setSelection(int index) {
        // Clamps to the text length, so with "abc" an index of 10 puts the cursor at 3.
        mEditText.setSelection(Math.min(index, mEditText.length()));
    }

    /**
     * Adds a watcher beside the internal one instead of replacing it; removeEditorWatchListener
     * takes it off again.
     */
    public void setEditorWatchListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public void removeEditorWatchListener(TextWatcher watcher) {
        mEditText.removeTextChangedListener(watcher);
    }

    public void showClearButton(boolean show) {
        showClearButton = show;
        // Recomputes at once, so hiding takes effect even while the box is focused and holds text.
        updateCleanImg();
    }

    public void setCleanImg(int resId) {
        mCleanImg.setImageResource(resId);
    }

    /** The clear button's image, with leftMargin and rightMargin around it. */
    public void setCleanImg(int leftMargin, int rightMargin, int resId) {
        mCleanImg.setImageResource(resId);
        // Edits the params the button already has, keeping its right alignment and vertical
        // centring.
        LayoutParams params = (LayoutParams) mCleanImg.getLayoutParams();
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        mCleanImg.setLayoutParams(params);
    }

    /**
     * Replaces the params entirely, so the constructor's right-alignment and centring rules are
     * lost unless params repeats them.
     */
    public void setCleanImgLayoutParams(LayoutParams params) {
        mCleanImg.setLayoutParams(params);
    }

    /**
     * This and the setCtripKeyboard, showCtripKeyboard and hideCtripKeyboard methods below forward
     * their arguments unchanged to the inner edit text.
     */
    public void setCtripKeyboard(boolean useCtripKeyboard) {
        mEditText.setCtripKeyboard(useCtripKeyboard);
    }

    public void setCtripKeyboard(boolean useCtripKeyboard, View rootView) {
        mEditText.setCtripKeyboard(useCtripKeyboard, rootView);
    }

    public void setCtripKeyboard(boolean useCtripKeyboard, int keyboardTypeIndex, View rootView) {
        mEditText.setCtripKeyboard(useCtripKeyboard, keyboardTypeIndex, rootView);
    }

    public void setCtripKeyboard(boolean useCtripKeyboard, CtripKeyboardType keyboardType, View rootView) {
        mEditText.setCtripKeyboard(useCtripKeyboard, keyboardType, rootView);
    }

    public void showCtripKeyboard() {
        mEditText.showCtripKeyboard();
    }

    public void hideCtripKeyboard() {
        mEditText.hideCtripKeyboard();
    }
}
