/*
 * A horizontal form row that pairs a title label with an editable field, optionally followed by an
 * arrow, configured first from XML attributes and then through setters. The constructor fills the
 * public config fields from attributes, then setupChildViews builds the children from those
 * fields, so writing the fields only matters before construction ends; later changes go through
 * setters that forward to titleTextView or editText. setTitleViewDrawable turns the row into a
 * selectable item: it restyles both children, attaches a focus listener and text watcher, adds a
 * right edit icon, and routes title clicks to a SelectCheckRoomListener according to isCanSelect
 * and isRadioSelect. Every method first asks ASMUtils.getInterface for a handler under a fixed key
 * and index; when one is returned the call goes to its accessFunc and the rest of the body is
 * skipped.
 */
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardType;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;

/**
 * Children are added in a fixed order: the title at index 0, the editor at index 1, then the
 * optional arrow and any edit icons appended after them.
 */
public class CtripEditableInfoBar extends LinearLayout {

    public CtripTextView titleTextView;
    public CtripEditText editText;
    /**
     * Read only inside setTitleText, so changing it does not redraw an already set title.
     */
    public boolean necessary;

    public String titleValue;
    /**
     * Field initializers run before the constructor body, so these defaults stand whenever no
     * AttributeSet is passed and initFromAttributes skips the attribute branch.
     */
    public int titleAppearance = defaultTitleStyle;

    public String hintValue;
    public int editAppearance = defaultEditStyle;
    public int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * -1 is the sentinel for no limit; any other value, for example 11, makes setupChildViews
     * install an InputFilter.LengthFilter that caps input at 11 characters.
     */
    public int maxLength = -1;

    /**
     * Holds a color resource id, not a color value; setupChildViews resolves it with
     * getResources().getColor before handing it to the editor.
     */
    public int hintColor = defaultHintColor;

    public boolean needClear = true;

    public boolean needArrow;

    public Drawable titleDrawable;

    /**
     * Pixel sizes passed with the title drawable to setCompoundDrawable, both for the XML drawable
     * and for the drawable given to setTitleViewDrawable.
     */
    public int drawableHeight = 0;
    public int drawableWidth = 0;
    /**
     * Used only as the direction for the XML drawable; the selection drawable in
     * setTitleViewDrawable always passes 0 instead.
     */
    public int drawableDirection = Gravity.NO_GRAVITY;

    /**
     * Pixel gap between the title text and its compound drawable; when the attribute is missing it
     * is 8 dp converted to pixels by DeviceUtil.
     */
    public int drawablePadding;

    public static final int defaultTitleStyle = R.style.CtripEditableInfoBarTitleTextStyle;

    public static final int defaultEditStyle = R.style.CtripEditTextDefaultStyle;

    public static final int defaultHintColor = R.color.common_edit_text_defalut_hint_color;

    /**
     * Gates only the title click listener installed by setTitleViewDrawable; setCanSelect(false)
     * additionally disables the editor.
     */
    private boolean isCanSelect = true;//是否可以选择

    /**
     * Read by the focus listener and the title click listener; written by setTitleViewDrawable and
     * setCurrentSelectStatus.
     */
    private boolean isRadioSelect = false;//是否处于选中状态

    /**
     * Receives title clicks in selection mode; while null, taps on the title do nothing.
     */
    private SelectCheckRoomListener mTitleViewCallBackListener;

    private boolean mRightEditIconAdded = false;

    /**
     * Installed on the inner EditText only by setTitleViewDrawable, and removed by
     * setClearFocusChangeListenerNull.
     */
    private OnFocusChangeListener mCtripEditorFocusChangedListener = new OnFocusChangeListener() {// EDITTEXT 获取焦点事件监听器
        @Override
        public void onFocusChange(View v, boolean isFocus) {
            if (ASMUtils.getInterface("115ec769b8cadfdfd72e75dd56e1bdb7", 1) != null) {
                ASMUtils.getInterface("115ec769b8cadfdfd72e75dd56e1bdb7", 1).accessFunc(1, new Object[]{v, new Byte(isFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Example: an unselected row losing focus hides its icons, while a selected row losing
            // focus keeps them visible.
            if (!isFocus) {// 无焦点
                if (!isRadioSelect) {
                    // hidenRightEditIcon toggles every ImageView child, so the needArrow arrow is
                    // hidden together with the edit icon.
                    hidenRightEditIcon(RelativeLayout.INVISIBLE);// 右侧编辑状态图标出隐藏
                }
            } else {
                hidenRightEditIcon(RelativeLayout.VISIBLE);// 右侧编辑状态图标出显示
            }
        }
    };

    /**
     * Attached to the inner EditText by setTitleViewDrawable; of its three callbacks only
     * afterTextChanged has a local body.
     */
    private TextWatcher mRoomInputTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 1) != null) {
                ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 2) != null) {
                ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 3) != null) {
                ASMUtils.getInterface("251a755344062f990d9d0a46908437d2", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            // Runs after every text change in selection mode, so the editor's clear button is
            // hidden again each time the text changes.
            showClearButton(false);
        }
    };

    public CtripEditableInfoBar(Context context) {
        // Passing null attrs sends initFromAttributes to its else branch, where only
        // drawablePadding is computed.
        this(context, null);
    }

    public CtripEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Order matters: setupChildViews reads the fields that initFromAttributes fills, so
        // swapping these calls would build children from the initializer defaults.
        initFromAttributes(context, attrs);
        setupChildViews(context);
    }

    /**
     * Every attribute falls back to the same default as its field initializer, so a row declared
     * in XML without these attributes matches one built in code.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 1) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        if (attrs != null) {
            // The TypedArray must be released once read, which the recycle call at the end of this
            // branch does.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CtripEditableInfoBar);
            necessary = a.getBoolean(R.styleable.CtripEditableInfoBar_editableinfo_is_necessary, false);

            needArrow = a.getBoolean(R.styleable.CtripEditableInfoBar_editableinfo_need_arrow, false);

            needClear = a.getBoolean(R.styleable.CtripEditableInfoBar_editableinfo_need_clear, true);

            titleAppearance = a.getResourceId(R.styleable.CtripEditableInfoBar_editableinfo_title_appearance, defaultTitleStyle);
            titleValue = a.getString(R.styleable.CtripEditableInfoBar_editableinfo_title_value);

            editAppearance = a.getResourceId(R.styleable.CtripEditableInfoBar_editableinfo_edit_appearance, defaultEditStyle);
            hintValue = a.getString(R.styleable.CtripEditableInfoBar_editableinfo_hint_value);
            inputType = a.getInt(R.styleable.CtripEditableInfoBar_editableinfo_inputType, InputType.TYPE_CLASS_TEXT);

            // getResourceId keeps the resource id; the color value is looked up later in
            // setupChildViews.
            hintColor = a.getResourceId(R.styleable.CtripEditableInfoBar_editableinfo_hint_color, defaultHintColor);
            maxLength = a.getInt(R.styleable.CtripEditableInfoBar_editableinfo_edit_maxLength, -1);
            titleDrawable = a.getDrawable(R.styleable.CtripEditableInfoBar_editableinfo_drawable);
            // The DeviceUtil value is only the fallback, used when the attribute is absent.
            drawablePadding = a.getDimensionPixelSize(R.styleable.CtripEditableInfoBar_editableinfo_drawable_padding,
                    DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 8));
            drawableWidth = a.getDimensionPixelSize(R.styleable.CtripEditableInfoBar_editableinfo_drawable_width, 0);
            drawableHeight = a.getDimensionPixelSize(R.styleable.CtripEditableInfoBar_editableinfo_drawable_height, 0);
            drawableDirection = a.getInt(R.styleable.CtripEditableInfoBar_editableinfo_drawable_direction, Gravity.NO_GRAVITY);

            a.recycle();
        } else {
            // The only field computed without attributes; all others keep their initializer
            // values.
            drawablePadding = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 8);
        }
    }

    /**
     * Builds the children from the config fields, so it must run after initFromAttributes; the
     * constructor calls it once.
     */
    public void setupChildViews(Context context) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 2) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        // Vertical centering lines up the title, editor and arrow when their heights differ.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        {// title label
            titleTextView = new CtripTextView(context);
            // Being focusable in touch mode lets a tap on the title take focus away from the
            // editor, and such a first tap does not fire a click; setTitleViewDrawable turns this
            // off so its click listener gets taps.
            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            // Width 0 with weights makes the title and editor share the width left after
            // wrap-content children in a 1:2 ratio; for example 300 px left gives the title 100 px
            // and the editor 200 px.
            LayoutParams titleViewParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            titleViewParams.weight = 1;

            titleTextView.setGravity(Gravity.CENTER_VERTICAL);
            titleTextView.setTextAppearance(getContext(), titleAppearance);
            // Applied only when the XML supplied a drawable.
            if (titleDrawable != null) {
                titleTextView.setCompoundDrawable(titleDrawable, drawableDirection, drawableWidth, drawableHeight);
            }
            titleTextView.setCompoundDrawablePadding(drawablePadding);
            // Goes through setTitleText so a necessary flag read from XML adds the required icon;
            // that call runs after the drawable above, so its setCompoundDrawable call comes last.
            setTitleText(titleValue);

            addView(titleTextView, titleViewParams);
        }

        {// edit label
            editText = new CtripEditText(context);
            editText.setEditorHint(hintValue);
            editText.setInputType(inputType);
            editText.setEditTextStyle(editAppearance);

            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setContentDescription("edit_text_description");// edittext 的title

            // Turns the hintColor resource id into a color value, since setEditorHintColor takes a
            // color.
            setEditorHintColor(getResources().getColor(hintColor));

            // Resource 0 removes the editor's background.
            editText.setBackgroundResource(0);

            // With the -1 sentinel no filter is set, leaving input length unlimited.
            if (this.maxLength != -1) {
                editText.setEditorFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
            }

            LayoutParams editTextParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            editTextParams.weight = 2;

            addView(editText, editTextParams);
        }

        // The arrow wraps its content, so LinearLayout gives it its width first and the weighted
        // title and editor split what remains.
        if (needArrow) {
            ImageView arrowView = new ImageView(context);
            arrowView.setImageResource(R.drawable.common_icon_arrow);

            LayoutParams arrowlayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowlayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            addView(arrowView, arrowlayoutParams);
        }
    }

    /**
     * Each non-null drawable adds another ImageView at the end of the row with a 10 dp right
     * margin; a null drawable adds nothing.
     */
    public void setRightEditIcon(Drawable iconDrawable) {// 这里设置右侧编辑图标
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 37) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 37).accessFunc(37, new Object[]{iconDrawable}, this);
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (iconDrawable != null) {
            {
                ImageView arrowView = new ImageView(getContext());
                // Starts invisible, keeping its space; hidenRightEditIcon and the focus listener
                // decide when it shows.
                arrowView.setVisibility(RelativeLayout.INVISIBLE);

                arrowView.setImageDrawable(iconDrawable);

                LayoutParams arrowlayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                arrowlayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                arrowlayoutParams.rightMargin = DeviceUtil.getPixelFromDip(dm, 10);

                addView(arrowView, arrowlayoutParams);
            }

        }
    }

    /**
     * Applies the visibility to each direct child that is an ImageView, which includes the
     * needArrow arrow and every icon added by setRightEditIcon.
     */
    public void hidenRightEditIcon(int visibility) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 38) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 38).accessFunc(38, new Object[]{new Integer(visibility)}, this);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setVisibility(visibility);
            }
        }
    }

    /**
     * Replaces both children's params, overriding the 1:2 split from setup and any fixed width
     * from setLabelWidth; for example (1, 1) gives each half of the free width.
     */
    public void setLayoutParams(float titleWeight, float valueWeight) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 3) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 3).accessFunc(3, new Object[]{new Float(titleWeight), new Float(valueWeight)}, this);
            return;
        }
        LayoutParams titleViewParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        titleViewParams.weight = titleWeight;
        titleTextView.setLayoutParams(titleViewParams);

        LayoutParams editTextParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        editTextParams.weight = valueWeight;
        editText.setLayoutParams(editTextParams);
    }

    /**
     * Only stores the flag; the required icon appears at the next setTitleText, so call this
     * before setting the title.
     */
    public void setIsNecessary(boolean isNecessary) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 5) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 5).accessFunc(5, new Object[]{new Byte(isNecessary ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.necessary = isNecessary;
    }

    public boolean isNecessary() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 4) != null) {
            return (boolean) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 4).accessFunc(4, new Object[]{}, this);
        }
        return necessary;
    }

    /**
     * The watcher goes to CtripEditText and is detached with removeEditorWatchListener.
     */
    public void setEditorWatchListener(TextWatcher watch) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 6) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 6).accessFunc(6, new Object[]{watch}, this);
            return;
        }
        editText.setEditorWatchListener(watch);
    }

    /**
     * Changes only the editor; the inputType field keeps its construction value.
     */
    public void setInputType(int inputType) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 7) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 7).accessFunc(7, new Object[]{new Integer(inputType)}, this);
            return;
        }
        editText.setInputType(inputType);
    }

    /**
     * The titleAppearance field is not updated, so it still holds the construction style.
     */
    public void setTitleStyle(int titleStyle) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 8) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 8).accessFunc(8, new Object[]{new Integer(titleStyle)}, this);
            return;
        }
        titleTextView.setTextAppearance(getContext(), titleStyle);
    }

    public void setEditorTextStyle(int editorTextStyle) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 9) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 9).accessFunc(9, new Object[]{new Integer(editorTextStyle)}, this);
            return;
        }
        editText.setEditTextStyle(editorTextStyle);

    }

    /**
     * 0 means no title: the call is ignored and the current text stays.
     */
    public void setTitleText(int resId) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 10) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 10).accessFunc(10, new Object[]{new Integer(resId)}, this);
            return;
        }
        if (resId != 0) {
            setTitleText(getResources().getString(resId));
        }
    }

    /**
     * Example: with necessary true, the required icon is set on the title before the text is
     * changed.
     */
    public void setTitleText(String text) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 11) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 11).accessFunc(11, new Object[]{text}, this);
            return;
        }
        if (necessary) {
            titleTextView.setCompoundDrawable(getResources().getDrawable(R.drawable.common_icon_required), 0,
                    0, 0);
        }
        titleTextView.setText(text);
    }

    public void setEditorText(String text) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 12) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 12).accessFunc(12, new Object[]{text}, this);
            return;
        }
        editText.setEditorText(text);
    }

    public void setEditorTextSize(float size) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 13) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 13).accessFunc(13, new Object[]{new Float(size)}, this);
            return;
        }
        // TextView.setTextSize(float) interprets the value in sp.
        editText.getmEditText().setTextSize(size);
    }

    public String getEditorText() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 14) != null) {
            return (String) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 14).accessFunc(14, new Object[]{}, this);
        }
        return editText.getEditorText();
    }

    /**
     * Clears by writing an empty string through setEditorText.
     */
    public void cleanEditorText() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 15) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 15).accessFunc(15, new Object[]{}, this);
            return;
        }
        editText.setEditorText("");
    }

    /**
     * Unlike setTitleText(int) there is no zero check, so the id must name an existing string
     * resource or getString throws.
     */
    public void setEditorHint(int hint) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 16) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 16).accessFunc(16, new Object[]{new Integer(hint)}, this);
            return;
        }
        setEditorHint(getResources().getString(hint));
    }

    public void setEditorHint(String hint) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 17) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 17).accessFunc(17, new Object[]{hint}, this);
            return;
        }
        editText.setEditorHint(hint);
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setEditorHintColor(int color) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 18) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 18).accessFunc(18, new Object[]{new Integer(color)}, this);
            return;
        }
        editText.setEditorHintColor(color);
    }

    public void setEditFrameBg(Drawable drawable) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 19) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 19).accessFunc(19, new Object[]{drawable}, this);
            return;
        }
        // Sets the background on the CtripEditText wrapper, replacing the empty background set
        // during setup.
        editText.setBackgroundDrawable(drawable);
    }

    /**
     * A null watcher is ignored.
     */
    public void removeEditorWatchListener(TextWatcher watch) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 20) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 20).accessFunc(20, new Object[]{watch}, this);
            return;
        }
        if (watch != null) {
            editText.removeEditorWatchListener(watch);
        }
    }

    /**
     * A null array is ignored rather than passed on.
     */
    public void setEditorFilters(InputFilter[] filters) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 21) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 21).accessFunc(21, new Object[]{filters}, this);
            return;
        }
        if (filters != null) {
            editText.setEditorFilters(filters);
        }
    }

    /**
     * Goes through setInputMaxLength, not the LengthFilter path used at construction, and leaves
     * the maxLength field unchanged.
     */
    public void setMaxLength(int max) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 22) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 22).accessFunc(22, new Object[]{new Integer(max)}, this);
            return;
        }
        if (editText != null) {
            editText.setInputMaxLength(max);
        }
    }

    /**
     * GONE frees the title's share of the width, so the weighted editor expands into it.
     */
    public void showTitleTextView(boolean show) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 23) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 23).accessFunc(23, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (titleTextView != null) {
            titleTextView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public CtripEditText getEditText() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 24) != null) {
            return (CtripEditText) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 24).accessFunc(24, new Object[]{}, this);
        }
        return editText;
    }

    /**
     * The platform EditText inside CtripEditText; enabling, focus listeners, styles and text size
     * are applied to it.
     */
    public EditText getmEditText() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 25) != null) {
            return (EditText) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 25).accessFunc(25, new Object[]{}, this);
        }
        return editText.getmEditText();
    }

    /**
     * Gives the title a fixed pixel width and the editor weight 1 for the rest; for example 200 on
     * a 600 px row with no arrow leaves the editor 400 px.
     */
    public void setLabelWidth(int labelWidth) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 26) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 26).accessFunc(26, new Object[]{new Integer(labelWidth)}, this);
            return;
        }

        LayoutParams titleViewParams = new LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleViewParams);

        LayoutParams editTextParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        editTextParams.weight = 1;
        editText.setLayoutParams(editTextParams);
    }

    @Override
    public void clearFocus() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 27) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 27).accessFunc(27, new Object[]{}, this);
            return;
        }
        // The clear button is hidden before focus is dropped.
        if (editText != null) {
            // 257 is the id of the clear button inside the edit text
            View clearEditView = editText.findViewById(257);
            if (clearEditView != null) {
                clearEditView.setVisibility(GONE);
            }
        }
        super.clearFocus();
    }

    /**
     * Focuses the editor, then asks CtripInputMethodManager to show the soft keyboard for the
     * inner EditText.
     */
    public void requestEditFocus() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 28) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 28).accessFunc(28, new Object[]{}, this);
            return;
        }
        if (editText != null) {
            editText.requestFocus();
            editText.requestFocus();
            CtripInputMethodManager.showSoftInput(editText.getmEditText());
        }
    }

    public void showClearButton(boolean show) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 29) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 29).accessFunc(29, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        editText.showClearButton(show);
    }

    /**
     * Removes whatever focus listener the inner EditText holds, including
     * mCtripEditorFocusChangedListener, so the edit icon stops following focus.
     */
    public void setClearFocusChangeListenerNull() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 30) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 30).accessFunc(30, new Object[]{}, this);
            return;
        }
        editText.getmEditText().setOnFocusChangeListener(null);
    }

    /**********************************
     * 自定义图标
     **********************************/

    public void setTitleViewDrawable(Drawable dr, boolean isSelected) {
        // Puts the row into selection mode and can be called again with a new isSelected to switch
        // between the selected and unselected look and behavior.
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 31) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 31).accessFunc(31, new Object[]{dr, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // With the title no longer focusable, a single tap fires the click listener installed
        // below instead of moving focus.
        titleTextView.setFocusable(false);
        titleTextView.setFocusableInTouchMode(false);
        // The editor accepts input only while the row is selected.
        getmEditText().setEnabled(isSelected);
        isRadioSelect = isSelected;

        if (isSelected) {
            setTitleAndValueStyle(R.style.CtripEditableInfoBarSelectTitleTextStyle, R.style.CtripEditableInfoBarSelectValueTextStyle);
        } else {
            setTitleAndValueStyle(R.style.CtripEditableInfoBarUnSelectTitleTextStyle, R.style.CtripEditableInfoBarUnSelectValueTextStyle);
        }

        showClearButton(false);//设置右侧清空按钮隐藏,

        editText.getmEditText().removeTextChangedListener(mRoomInputTextWatch);
        editText.getmEditText().addTextChangedListener(mRoomInputTextWatch);//edittext内输入文字监视

        editText.getmEditText().setOnFocusChangeListener(mCtripEditorFocusChangedListener);// EDITTEXT 获取焦点事件监听器

        // The icon is added once, invisible; the next call sets its visibility from isSelected.
        if (!mRightEditIconAdded) {
            mRightEditIconAdded = true;
            setRightEditIcon(getResources().getDrawable(R.drawable.common_icon_common_edit));//这里设置右侧编辑图标
        }

        hidenRightEditIcon(isSelected ? RelativeLayout.VISIBLE : RelativeLayout.INVISIBLE);//右侧编辑状态图标出显示


        // With a null drawable no click listener is installed, so title taps never reach
        // SelectCheckRoomListener.
        if (dr != null) {
            // Direction 0 here, unlike the XML drawable which uses drawableDirection; the width
            // and height fields are reused.
            titleTextView.setCompoundDrawable(dr, 0, drawableWidth, drawableHeight);
            titleTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (ASMUtils.getInterface("8fbeb6ef5b4686b0dbac3ce0d1fd2ade", 1) != null) {
                        ASMUtils.getInterface("8fbeb6ef5b4686b0dbac3ce0d1fd2ade", 1).accessFunc(1, new Object[]{arg0}, this);
                        return;
                    }
                    // The click does not change isRadioSelect itself; the listener must call
                    // setTitleViewDrawable or setCurrentSelectStatus. Example: a tap on an
                    // unselected row calls sendEventCallBack, and after the listener calls
                    // setTitleViewDrawable(dr, true) the next tap calls unSelectEventCallBack.
                    if (isCanSelect) {
                        if (isRadioSelect) {// 选中状态
                            if (mTitleViewCallBackListener != null) {
                                mTitleViewCallBackListener.unSelectEventCallBack(CtripEditableInfoBar.this);
                            }
                        } else {// 非选中状态
                            if (mTitleViewCallBackListener != null) {
                                mTitleViewCallBackListener.sendEventCallBack(CtripEditableInfoBar.this);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Applies both styles, then resets the hint color to the default resource, since a text
     * appearance can carry a hint color; a hintColor from XML is not kept after this.
     */
    public void setTitleAndValueStyle(int titleTextStyle, int ValueTextStyle) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 32) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 32).accessFunc(32, new Object[]{new Integer(titleTextStyle), new Integer(ValueTextStyle)}, this);
            return;
        }
        setTitleStyle(titleTextStyle);
        getmEditText().setTextAppearance(getContext(), ValueTextStyle);
        getmEditText().setHintTextColor(getResources().getColor(R.color.common_edit_text_defalut_hint_color));
    }

    public CtripTextView getTitleTextView() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 41) != null) {
            return (CtripTextView) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 41).accessFunc(41, new Object[]{}, this);
        }
        return titleTextView;
    }

    /**********************************
     * 自定义图标 end
     **********************************/
    public boolean getCanSelect() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 34) != null) {
            return (boolean) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 34).accessFunc(34, new Object[]{}, this);
        }
        return isCanSelect;//是否可以选择
    }

    public void setCanSelect(boolean bCanSelect) {
        // setCanSelect(false) is one-way for the editor: passing true later does not re-enable it,
        // which needs setEnabled or setTitleViewDrawable with isSelected true.
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 33) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 33).accessFunc(33, new Object[]{new Byte(bCanSelect ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isCanSelect = bCanSelect;//是否可以选择
        if (!isCanSelect) {
            editText.getmEditText().setEnabled(false);
        }
    }

    public boolean getCurrentSelectStatus() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 35) != null) {
            return (boolean) ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 35).accessFunc(35, new Object[]{}, this);
        }
        return isRadioSelect;
    }

    /**
     * Changes only the flag, with no restyling and no change to the editor's enabled state, unlike
     * setTitleViewDrawable; it affects the focus listener and the branch taken on the next title
     * click.
     */
    public void setCurrentSelectStatus(boolean isSelected) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 36) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 36).accessFunc(36, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isRadioSelect = isSelected;
    }

    /*****************
     * 监听事件
     ****************/

    public void setSelectTitleViewListener(SelectCheckRoomListener listener) {
        // Holds one listener; a new call replaces it and null stops the callbacks.
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 40) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 40).accessFunc(40, new Object[]{listener}, this);
            return;
        }
        this.mTitleViewCallBackListener = listener;
    }

    /**
     * Called from the title click listener set by setTitleViewDrawable; the bar is passed in so
     * one listener can serve several rows.
     */
    public interface SelectCheckRoomListener {

        void unSelectEventCallBack(CtripEditableInfoBar selectTitleBar);//这里是选中状态再编辑点击

        /**
         * Called when the title is tapped while the row is not selected and isCanSelect is true.
         */
        void sendEventCallBack(CtripEditableInfoBar selectTitleBar);

    }

    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 39) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 39).accessFunc(39, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // ViewGroup.setEnabled does not cascade to children, so the editor and title are enabled
        // or disabled explicitly below.
        super.setEnabled(enabled);
        setClickable(enabled);
        editText.getmEditText().setEnabled(enabled);
        titleTextView.setEnabled(enabled);
    }

    /**
     * Forwards the cursor index to CtripEditText unchanged.
     */
    public void setSelection(int index) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 44) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 44).accessFunc(44, new Object[]{new Integer(index)}, this);
            return;
        }
        editText.setSelection(index);
    }

    /**
     * Both setCleanImg overloads forward their resource ids to the matching CtripEditText
     * overload.
     */
    public void setCleanImg(int resId) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 42) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 42).accessFunc(42, new Object[]{new Integer(resId)}, this);
            return;
        }
        editText.setCleanImg(resId);
    }

    public void setCleanImg(int leftId, int rightId, int cleanImg) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 43) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 43).accessFunc(43, new Object[]{new Integer(leftId), new Integer(rightId), new Integer(cleanImg)}, this);
            return;
        }
        editText.setCleanImg(leftId, rightId, cleanImg);
    }

    /**
     * The setCtripKeyboard overloads pass the flag and their other arguments unchanged to the
     * matching CtripEditText overload.
     */
    public void setCtripKeyboard(boolean flag) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 45) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 45).accessFunc(45, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        editText.setCtripKeyboard(flag);
    }

    public void setCtripKeyboard(boolean flag, View screenView) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 46) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 46).accessFunc(46, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), screenView}, this);
            return;
        }
        editText.setCtripKeyboard(flag, screenView);
    }

    public void setCtripKeyboard(boolean flag, int uiType, View screenView) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 47) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 47).accessFunc(47, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), new Integer(uiType), screenView}, this);
            return;
        }
        editText.setCtripKeyboard(flag, uiType, screenView);
    }

    public void setCtripKeyboard(boolean flag, CtripKeyboardType keyboardType,
                                 View screenView) {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 48) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 48).accessFunc(48, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), keyboardType, screenView}, this);
            return;
        }
        editText.setCtripKeyboard(flag, keyboardType, screenView);
    }

    /**
     * hideCtripKeyboard and showCtripKeyboard forward directly to the editor, which manages the
     * custom keyboard.
     */
    public void hideCtripKeyboard() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 49) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 49).accessFunc(49, new Object[]{}, this);
            return;
        }
        editText.hideCtripKeyboard();
    }

    public void showCtripKeyboard() {
        if (ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 50) != null) {
            ASMUtils.getInterface("2ae16885a0315fa041385b953ab7c988", 50).accessFunc(50, new Object[]{}, this);
            return;
        }
        editText.showCtripKeyboard();
    }

}
