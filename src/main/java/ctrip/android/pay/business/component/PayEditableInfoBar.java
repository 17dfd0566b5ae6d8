/*
 * Builds a single form row: a title label and a PayEditText editor side by side in a horizontal
 * LinearLayout, with an optional help icon pinned to the right and an optional trailing arrow. The
 * constructor reads XML attributes into fields, builds the child views from those fields, and only
 * then wires up date-style editing, because that step needs the editor that setup creates. Most
 * public methods forward to the PayEditText or rearrange the children's layout params. A read-only
 * TextView can take the editor's place in the same row. Every method first asks ASMUtils for a
 * handler; when one exists, it receives the arguments and the method's own body is skipped.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.viewmodel.IconHelpViewModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.business.util.DeviceInfoUtil;

public class PayEditableInfoBar extends RelativeLayout {
    /**
     * Default for both the editor's input type (passed to setInputType) and mEditViewType. For
     * mEditViewType, any value other than INPUT_TYPE_VALID_DATE means no date handling.
     */
    private static final int INPUT_TYPE_TEXT = 0x00000001;
    /**
     * Compared only against mEditViewType, which comes from the edit_view_inputType attribute. A
     * match makes the constructor call setupWithDateType.
     */
    private static final int INPUT_TYPE_VALID_DATE = 16;
    private static final int TITLE_DEFAULT_STYLE = R.style.pay_text_15_000000;
    private static final int EDITTEXT_DEFAULT_STYLE = R.style.pay_text_16_555555;
    private static final int EDITTEXT_HINT_COLOR = R.color.ui_edit_hint;
    /**
     * The help icon's view id. The text row is placed LEFT_OF this id, so the icon must keep it
     * for the row to stay beside the icon.
     */
    public static final int QUEST_IMAGE_ID = R.id.pay_edit_info_bar_quest_image_id;
    private CtripTextView mTitleTextView;
    /**
     * Public and assigned once in setupChildViews. Nearly every public method dereferences it
     * without a check, so none of them may run before construction finishes.
     */
    public PayEditText mPayEditText;
    private SVGImageView mQuestImg;
    private int nTitleStyle;
    private int nEditStyle;
    private String mTiltleValue;
    private String mHintValue;
    private int nEditInputType;
    private int nEditMaxLength;
    private int nHintColor;
    private Drawable mIconDrawable;
    /**
     * Read only once, when setupChildViews applies it to the title. Changing it afterwards does
     * not move the title's drawable.
     */
    public int mDrawablePadding;
    private int nIconHeight;
    private int nIconWidth;
    private int nDrawableDirection;
    /**
     * Cached reference to the inner editor of mPayEditText, taken in setupChildViews. The date key
     * listener, the date watcher and the click listener attach to this instance.
     */
    private EditText mEditText;
    /**
     * Read from the edit_view_inputType attribute. It is checked only once, at the end of the
     * constructor, to decide on date-style editing.
     */
    private int mEditViewType;
    /**
     * Read-only alternative to the editor, added to the row after it and GONE by default.
     * setTextViewVisible toggles it against mPayEditText so only one of the two shows.
     */
    private TextView mTextView;
    private boolean bNeedQuest;
    private boolean bHasArrow;
    /**
     * Created lazily by the first setHasArrow variant called with true. Later calls only toggle
     * its visibility.
     */
    private SVGImageView mArrow;

    // 为 true 时拦截所有触摸事件，直接return true;
    private boolean isNeedIntercept;
    /**
     * Child of this RelativeLayout that holds the title, the editor, the read-only text view and
     * the arrow, in that order.
     */
    private LinearLayout mLinearEditInfoBar; //CtripTextView和EditText的容器

    /**
     * Static accessor to the cached editor. The anonymous key listener in
     * setOnKeyListenerWithDateType uses it to reach the field of its outer instance.
     */
    public static EditText getEditTextOf(PayEditableInfoBar payEditableInfoBar) {
        return payEditableInfoBar.mEditText;
    }

    public PayEditableInfoBar(Context context) {
        this(context, null);
    }

    /**
     * The defaults must be in place before initFromAttributes: when no AttributeSet is passed,
     * that method sets only the drawable padding, and setupChildViews then reads the rest.
     * nEditStyle has no default here, so without attributes it stays 0 when handed to
     * setEditTextStyle.
     */
    public PayEditableInfoBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.nTitleStyle = TITLE_DEFAULT_STYLE;
        this.nEditInputType = INPUT_TYPE_TEXT;
        this.nEditMaxLength = -1;
        this.nHintColor = EDITTEXT_HINT_COLOR;
        this.nIconHeight = 0;
        this.nIconWidth = 0;
        this.nDrawableDirection = 0;
        this.mEditViewType = INPUT_TYPE_TEXT;
        this.mTextView = null;
        this.mArrow = null;
        this.isNeedIntercept = false;

        // Fields must be filled before any child view exists, because setupChildViews reads them
        // to build the views.
        initFromAttributes(context, attributeSet);
        setupChildViews(context);

        // Must run after setupChildViews, since setupWithDateType attaches to mEditText, which is
        // null until setup assigns it.
        if (mEditViewType == INPUT_TYPE_VALID_DATE) {
            setupWithDateType();
        }
    }

    private void initFromAttributes(Context context, AttributeSet attributeSet) {
        // When ASMUtils supplies a handler for index 1 of this class key, it receives the
        // arguments and this instance, and the attribute reading below never runs. Every method in
        // this class starts with the same guard under its own index.
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 1) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 1).accessFunc(1, new Object[]{context, attributeSet}, this);
            return;
        }

        if (attributeSet != null) {
            // Every read falls back to the same default the constructor set, so a missing
            // attribute leaves the field unchanged. For example, a missing maxLength stays at -1,
            // which means no length filter.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PayEditableInfoBar);
            bHasArrow = typedArray.getBoolean(R.styleable.PayEditableInfoBar_pay_info_need_arrow, false);
            nTitleStyle = typedArray.getResourceId(R.styleable.PayEditableInfoBar_pay_info_title_appearance, TITLE_DEFAULT_STYLE);
            mTiltleValue = typedArray.getString(R.styleable.PayEditableInfoBar_pay_info_title_value);
            nEditStyle = typedArray.getResourceId(R.styleable.PayEditableInfoBar_pay_info_edit_appearance, EDITTEXT_DEFAULT_STYLE);
            mHintValue = typedArray.getString(R.styleable.PayEditableInfoBar_pay_info_hint_value);
            nEditInputType = typedArray.getInt(R.styleable.PayEditableInfoBar_pay_info_inputType, INPUT_TYPE_TEXT);
            nHintColor = typedArray.getResourceId(R.styleable.PayEditableInfoBar_pay_info_hint_color, EDITTEXT_HINT_COLOR);
            nEditMaxLength = typedArray.getInt(R.styleable.PayEditableInfoBar_pay_info_edit_maxLength, -1);
            mIconDrawable = typedArray.getDrawable(R.styleable.PayEditableInfoBar_pay_info_drawable);
            // The default padding of 8dp is converted to pixels with the current display metrics.
            // At density 2.0 that gives 16px.
            mDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.PayEditableInfoBar_pay_info_drawable_padding, DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 8));
            nIconWidth = typedArray.getDimensionPixelSize(R.styleable.PayEditableInfoBar_pay_info_drawable_width, 0);
            nIconHeight = typedArray.getDimensionPixelSize(R.styleable.PayEditableInfoBar_pay_info_drawable_height, 0);
            nDrawableDirection = typedArray.getInt(R.styleable.PayEditableInfoBar_pay_info_drawable_direction, 0);
            mEditViewType = typedArray.getInt(R.styleable.PayEditableInfoBar_edit_view_inputType, INPUT_TYPE_TEXT);
            bNeedQuest = typedArray.getBoolean(R.styleable.PayEditableInfoBar_edit_info_need_quest_mark, false);
            // The TypedArray must be recycled after the last read. No field may be read from it
            // after this line.
            typedArray.recycle();
        } else {
            // Without XML only the padding needs computing; every other field keeps its
            // constructor default.
            mDrawablePadding = DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 8);
        }
    }

    /**
     * Used only by disableEditText. It keeps the read-only text on one line and ends overlong text
     * with an ellipsis.
     */
    private void setTextViewSingleLine() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 46) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 46).accessFunc(46, new Object[0], this);
            return;
        }
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void setupChildViews(Context context) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 2) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }

        // 10dp horizontal padding on the bar itself. Every child, including the help icon and the
        // divider line, sits inside it.
        setPadding((int) getResources().getDimension(R.dimen.DP_10), 0, (int) getResources().getDimension(R.dimen.DP_10), 0);
        // add quest mark img
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is pinned to the right edge at a fixed 16dp square. It is added first and given
        // QUEST_IMAGE_ID so the row's LEFT_OF rule has an anchor.
        imgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgLp.addRule(RelativeLayout.CENTER_VERTICAL);
        imgLp.width = (int) getResources().getDimension(R.dimen.DP_16);
        imgLp.height = (int) getResources().getDimension(R.dimen.DP_16);
        imgLp.rightMargin = (int) getResources().getDimension(R.dimen.DP_1);
        imgLp.leftMargin = (int) getResources().getDimension(R.dimen.DP_10);
        mQuestImg = new SVGImageView(context);
        mQuestImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mQuestImg.setLayoutParams(imgLp);
        mQuestImg.setId(QUEST_IMAGE_ID);
        mQuestImg.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_d8d8d8));
        mQuestImg.setSvgSrc(R.raw.pay_draw_help_icon, getContext());
        mQuestImg.setClickable(true);
        addView(mQuestImg);

        RelativeLayout.LayoutParams RLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        // The text row fills the width up to the help icon's left edge and is centered vertically
        // in the bar.
        RLayoutParams.addRule(RelativeLayout.LEFT_OF, QUEST_IMAGE_ID);
        RLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mLinearEditInfoBar = new LinearLayout(context);
        mLinearEditInfoBar.setOrientation(LinearLayout.HORIZONTAL);
        mLinearEditInfoBar.setGravity(Gravity.CENTER_VERTICAL);
        mLinearEditInfoBar.setId(R.id.pay_info_bar_id);
        mLinearEditInfoBar.setLayoutParams(RLayoutParams);
        addView(mLinearEditInfoBar);

        // The icon is always created and added; bNeedQuest only decides whether it starts GONE.
        // setQuestImgVisibility can show it later without rebuilding.
        if (!bNeedQuest) {
            mQuestImg.setVisibility(View.GONE);
        }

        mTitleTextView = new CtripTextView(context);
        mTitleTextView.setFocusable(true);
        mTitleTextView.setFocusableInTouchMode(true);
        // Width 0 with weight 1 lets the title share the free row width. The same slp object is
        // later passed when adding the editor.
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleTextView.setTextAppearance(getContext(), nTitleStyle);
        if (mIconDrawable != null) {
            // Passed straight to CtripTextView with the width, height and direction read from XML.
            // When no width or height was given, those arguments are 0.
            mTitleTextView.setCompoundDrawable(mIconDrawable, nDrawableDirection, nIconWidth, nIconHeight);
        }
        mTitleTextView.setCompoundDrawablePadding(mDrawablePadding);
        // mTiltleValue is null when the attribute is absent. TextView shows null text as empty, so
        // the title is blank in that case.
        setTitleText(mTiltleValue);
        mLinearEditInfoBar.addView(mTitleTextView, slp);
        mPayEditText = new PayEditText(context);
        mPayEditText.setEditorHint(mHintValue);
        mPayEditText.setInputType(nEditInputType);
        mPayEditText.setEditTextStyle(nEditStyle);
        mPayEditText.setGravity(Gravity.CENTER_VERTICAL);
        mPayEditText.setContentDescription("edit_text_description");
        // nHintColor holds a color resource id, not a color, so it is resolved here before being
        // passed on.
        setEditorHintColor(getResources().getColor(nHintColor));
        mPayEditText.setBackgroundResource(0);
        // -1 is the "no limit" sentinel set by the constructor and the attribute default. Any
        // other value, including 0, installs a LengthFilter.
        if (nEditMaxLength != -1) {
            mPayEditText.setEditorFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(this.nEditMaxLength)});
        }
        mEditText = mPayEditText.getmEditText();
        // The cast requires the inner editor's parent inside PayEditText to give it RelativeLayout
        // params; any other params type throws ClassCastException here.
        RelativeLayout.LayoutParams editParams = (LayoutParams) mEditText.getLayoutParams();
        editParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mEditText.setLayoutParams(editParams);
        LinearLayout.LayoutParams srlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPayEditText.setLayoutParams(srlp);
        // Title and editor are added with the same slp object, so each takes weight 1 and they
        // split the row evenly. Editing that object in place changes both children.
        mLinearEditInfoBar.addView(mPayEditText, slp);
        mTextView = new TextView(context);
        mTextView.setVisibility(View.GONE);
        // The read-only text view is added after the editor but stays GONE until
        // setTextViewVisible(true).
        mLinearEditInfoBar.addView(mTextView, srlp);
        // Runs last so the arrow, when XML asks for one, is appended after the text view and sits
        // at the right end of the row.
        setHasArrow(bHasArrow);// 根据xml的设置来显示箭头
    }

    /**
     * Each call adds one more 1px line pinned to the bar's bottom. Calling it twice stacks two
     * views in the same spot.
     */
    public void addDivideLine() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 67) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 67).accessFunc(67, new Object[0], this);
            return;
        }

        LayoutParams slet = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        View middleLine = new View(getContext());
        slet.addRule(ALIGN_PARENT_BOTTOM);
        middleLine.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_eeeeee));
        middleLine.setLayoutParams(slet);
        addView(middleLine);
    }

    public void cleanEditorText() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 14) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 14).accessFunc(14, new Object[0], this);
            return;

        }
        mPayEditText.setEditorText("");
    }

    /**
     * Clears focus through the overridden clearFocus, then makes the inner editor unfocusable in
     * both modes. No method in this class makes it focusable again.
     */
    public void clearEditFource() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 57) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 57).accessFunc(57, new Object[0], this);
            return;
        }

        if (mPayEditText != null) {
            this.clearFocus();
            mPayEditText.getmEditText().clearFocus();
            mPayEditText.getmEditText().setFocusable(false);
            mPayEditText.getmEditText().setFocusableInTouchMode(false);
        }
    }

    /**
     * Before handing off to the normal focus clearing, hides the child of mPayEditText found by
     * the id PayEditText.a. The null check covers the case where the editor has not been built
     * yet.
     */
    @Override
    public void clearFocus() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 28) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 28).accessFunc(28, new Object[0], this);
            return;
        }

        if (mPayEditText != null) {
            View clearButton = mPayEditText.findViewById(PayEditText.a);
            if (clearButton != null) {
                clearButton.setVisibility(View.GONE);
            }
        }
        super.clearFocus();
    }

    /**
     * Swaps the editor for the single-line read-only text view showing the given value. The value
     * is also copied into the editor, so getEditorText still returns it. charSequence must not be
     * null, because toString is called on it.
     */
    public void disableEditText(CharSequence charSequence) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 65) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 65).accessFunc(65, new Object[]{charSequence}, this);
            return;
        }

        setTextViewVisible(true);
        setTextViewSingleLine();
        setTextViewValue(charSequence);
        setEditorText(charSequence.toString());
    }

    /**
     * Called by the constructor when the XML type is the date type. Calling it again adds a second
     * PayDateTypeTextWatcher on top of the first.
     */
    public void setupWithDateType() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 5) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 5).accessFunc(5, new Object[0], this);
            return;
        }

        setOnKeyListenerWithDateType();
        mEditText.addTextChangedListener(new PayDateTypeTextWatcher(mEditText));
    }

    public LinearLayout getEditInfoBar() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 63) != null) {
            return (LinearLayout) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 63).accessFunc(63, new Object[0], this);
        }

        return mLinearEditInfoBar;
    }

    public void setOnKeyListenerWithDateType() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 6) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // Handles deletion at length 3. For a three-character text, a delete key-down keeps only
        // the first character and puts the cursor after it. Returning true consumes the event so
        // the editor does not delete again. All other keys and lengths return false and get
        // default handling.
        mEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (ASMUtils.getInterface("e363830e0d16de091f376101a09b5b95", 1) != null) {
                    return (boolean) ASMUtils.getInterface("e363830e0d16de091f376101a09b5b95", 1).accessFunc(1, new Object[]{v, keyCode, event}, this);
                }

                // 文本长度为3时按删除键，连同分隔符一起删除，只保留第一位
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && getEditTextOf(PayEditableInfoBar.this).getText().length() == 3) {
                    getEditTextOf(PayEditableInfoBar.this).setText(getEditTextOf(PayEditableInfoBar.this).getText().subSequence(0, 1));
                    getEditTextOf(PayEditableInfoBar.this).setSelection(1);
                    return true;
                }
                return false;
            }
        });
    }

    public PayEditText getEditText() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 26) != null) {
            return (PayEditText) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 26).accessFunc(26, new Object[0], this);
        }

        return mPayEditText;
    }

    /**
     * Reads the text from the PayEditText. After disableEditText, this is the value that was shown
     * in the read-only view.
     */
    public String getEditorText() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 13) != null) {
            return (String) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 13).accessFunc(13, new Object[0], this);
        }

        return mPayEditText.getEditorText();
    }

    public CtripTextView getTitleTextView() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 9) != null) {
            return (CtripTextView) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 9).accessFunc(9, new Object[0], this);
        }

        return mTitleTextView;
    }

    /**
     * Asks mPayEditText each time instead of using the cached mEditText. Both refer to the editor
     * taken in setupChildViews as long as PayEditText keeps the same instance.
     */
    public EditText getmEditText() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 27) != null) {
            return (EditText) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 27).accessFunc(27, new Object[0], this);
        }

        return mPayEditText.getmEditText();
    }

    public boolean hasArrow() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 4) != null) {
            return (boolean) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 4).accessFunc(4, new Object[0], this);
        }

        return bHasArrow;
    }

    public void hideCtripKeyboard() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 35) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 35).accessFunc(35, new Object[0], this);
            return;
        }

        mPayEditText.hideCtripKeyboard();
    }

    /**
     * With isNeedIntercept set, every event is taken here, so no child, the help icon included,
     * receives touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 38) != null) {
            return (boolean) ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 38).accessFunc(38, new Object[]{ev}, this);
        }

        if (isNeedIntercept) {
            return true;
        }

        // 按在标题区域时，把按下事件平移后转给输入框
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) getTitleTextView().getLayoutParams();
        // This is the title's layout width, not its measured width. With the weighted params from
        // setup or setLayoutParams it is 0, so the redirect below never fires. It only takes
        // effect after setLabelWidth or setLabelWidthByLine set a fixed label width.
        int width = titleParams.width;
        // Example: label width 200, editor left 210, editor right 600, tap at x=50. touchX becomes
        // 260, which is under 600 and kept. A tap whose shifted x passes 600 is clamped to 600.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() < width) {
            float touchX = ev.getX() + mPayEditText.getLeft();
            touchX = touchX > mPayEditText.getRight() ? mPayEditText.getRight() : touchX;
            // setLocation changes the event in place. Because false is returned, the normal
            // dispatch that follows also sees the shifted x.
            ev.setLocation(touchX, ev.getY());
            mPayEditText.dispatchTouchEvent(ev);
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A null watcher is ignored rather than passed on.
     */
    public void removeEditorWatchListener(TextWatcher textWatcher) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 24) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 24).accessFunc(24, new Object[]{textWatcher}, this);
            return;
        }

        if (textWatcher != null) {
            mPayEditText.removeEditorWatchListener(textWatcher);
        }
    }

    /**
     * Top-aligns the row and left-aligns the editor text, with 7dp top and bottom margins taken
     * from two separate dimension resources. The params are edited in place, so the LEFT_OF and
     * CENTER_VERTICAL rules from setup are kept.
     */
    public void setChildLayoutMargin() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 53) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 53).accessFunc(53, new Object[0], this);
            return;
        }

        mPayEditText.getmEditText().setGravity(Gravity.LEFT);
        mLinearEditInfoBar.setGravity(Gravity.TOP);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mLinearEditInfoBar.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DP_7);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_7dp);
        mLinearEditInfoBar.setLayoutParams(layoutParams);
    }

    /**
     * Only sets a minimum line count. The editor stays single-line unless setMoreLine is also
     * called.
     */
    public void setChildLayoutMoreLine(int line) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 52) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 52).accessFunc(52, new Object[]{line}, this);
            return;
        }

        if (mPayEditText != null) {
            mPayEditText.getmEditText().setMinLines(line);
        }
    }

    public void setClearFocusChangeListenerNull() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 30) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 30).accessFunc(30, new Object[0], this);
            return;
        }

        mPayEditText.getmEditText().setOnFocusChangeListener(null);
    }

    /**
     * Boolean arguments reach the handler as a byte, 1 or 0, here and in the other boolean
     * methods.
     */
    public void setCtripKeyboard(boolean isNumerical) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 32) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 32).accessFunc(32, new Object[]{(byte) (isNumerical ? 1 : 0)}, this);
            return;
        }

        mPayEditText.setCtripKeyboard(isNumerical);
    }

    /**
     * Passes a one-element filter array holding only a LengthFilter. setMaxLength instead
     * delegates to setInputMaxLength.
     */
    public void setEditMaxLength(int maxlength) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 50) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 50).accessFunc(50, new Object[]{maxlength}, this);
            return;
        }

        if (mPayEditText != null) {
            mPayEditText.setEditorFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxlength)});
        }
    }

    public void setEditTextClickListener(View.OnClickListener onClickListener) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 66) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 66).accessFunc(66, new Object[]{onClickListener}, this);
            return;
        }

        // Attaches to the cached inner editor, not to the PayEditText wrapper or this bar.
        mEditText.setOnClickListener(onClickListener);
    }

    public void setEditTextStyle(int style) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 49) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 49).accessFunc(49, new Object[]{style}, this);
            return;
        }

        if (mPayEditText != null) {
            mPayEditText.setEditTextStyle(style);
        }
    }

    /**
     * Resolves the string resource and goes through the String overload, which styles the whole
     * hint.
     */
    public void setEditorHint(int resID) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 15) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 15).accessFunc(15, new Object[]{resID}, this);
            return;
        }

        setEditorHint(getResources().getString(resID));
    }

    public void setEditorHintColor(int color) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 23) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 23).accessFunc(23, new Object[]{color}, this);
            return;
        }

        mPayEditText.setEditorHintColor(color);
    }

    /**
     * Both arguments are resource ids: edit names the hint string, editor names a text appearance
     * style. The style is applied as a span over the full hint, leaving the typed text's style
     * unchanged.
     */
    public void setEditorHintStyle(int edit, int editor) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 22) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 22).accessFunc(22, new Object[]{edit, editor}, this);
            return;
        }

        if (mPayEditText != null) {
            String hint = getResources().getString(edit);
            SpannableString sr = new SpannableString(hint);
            sr.setSpan(new TextAppearanceSpan(getContext(), editor), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPayEditText.setEditorHint(sr);
        }
    }

    /**
     * Resolves the resource, then uses the String variant with its lighter hint style.
     */
    public void setEditorHintVersionB(int resID) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 17) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 17).accessFunc(17, new Object[]{resID}, this);
            return;
        }

        setEditorHintVersionB(getResources().getString(resID));
    }

    public void setEditorText(String text) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 12) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 12).accessFunc(12, new Object[]{text}, this);
            return;
        }

        mPayEditText.setEditorText(text);
    }

    public void setEditorWatchListener(TextWatcher textWatcher) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 7) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 7).accessFunc(7, new Object[]{textWatcher}, this);
            return;
        }

        mPayEditText.setEditorWatchListener(textWatcher);
    }

    /**
     * The three setHasArrow variants share mArrow. Whichever first runs with true fixes the icon,
     * color and gravity; later calls of any variant only toggle visibility. An arrow built here is
     * not rebuilt by setHasArrowWithBottom.
     */
    public void setHasArrow(boolean hasArrow) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 3) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 3).accessFunc(3, new Object[]{(byte) (hasArrow ? 1 : 0)}, this);
            return;
        }

        if (hasArrow && mArrow == null) {
            mArrow = new SVGImageView(getContext());
            mArrow.setSvgPaintColor(getResources().getColor(R.color.pay_btn_arrow_gray));
            mArrow.setSvgSrc(R.raw.pay_btn_arrow_gray_right_svg, getContext());

            LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams((int) getResources()
                    .getDimension(R.dimen.DP_12), (int) getResources().getDimension(R.dimen.DP_12));
            imgLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            // Appended at the end of the row, after the text view. If the text view is later
            // placed after it, nothing here reorders them.
            mLinearEditInfoBar.addView(mArrow, imgLP);
        }
        if (mArrow != null) {
            mArrow.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Like setHasArrow, but a first creation here uses a light gray common arrow aligned to the
     * bottom with a 3dp bottom margin, matching setLinearEditInfoBarMatch.
     */
    public void setHasArrowWithBottom(boolean hasArrow) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 62) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 62).accessFunc(62, new Object[]{(byte) (hasArrow ? 1 : 0)}, this);
            return;
        }

        if (hasArrow && mArrow == null) {
            mArrow = new SVGImageView(getContext());
            mArrow.setSvgPaintColor(Color.LTGRAY);
            mArrow.setSvgSrc(R.raw.pay_common_icon_arrow, getContext());

            LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams((int) getResources()
                    .getDimension(R.dimen.DP_12), (int) getResources().getDimension(R.dimen.DP_12));
            imgLP.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            imgLP.bottomMargin = DeviceInfoUtil.getPixelFromDip(3);
            mLinearEditInfoBar.addView(mArrow, imgLP);
        }
        if (mArrow != null) {
            mArrow.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Like setHasArrow, but a first creation here uses the common arrow icon in a separate gray
     * resource, centered vertically.
     */
    public void setHasArrowWithCenterVertical(boolean hasArrow) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 64) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 64).accessFunc(64, new Object[]{(byte) (hasArrow ? 1 : 0)}, this);
            return;
        }

        if (hasArrow && mArrow == null) {
            mArrow = new SVGImageView(getContext());
            mArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.color_ffcccccc));
            mArrow.setSvgSrc(R.raw.pay_common_icon_arrow, getContext());

            LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams((int) getResources()
                    .getDimension(R.dimen.DP_12), (int) getResources().getDimension(R.dimen.DP_12));
            imgLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mLinearEditInfoBar.addView(mArrow, imgLP);
        }
        if (mArrow != null) {
            mArrow.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        }
    }

    public void setHintText(CharSequence text) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 19) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 19).accessFunc(19, new Object[]{text}, this);
            return;
        }

        mPayEditText.setEditorHint(text);
    }

    /**
     * Restyles the icons from the view model. A null model changes nothing. The arrow is recolored
     * only if isShown is true, so an arrow that is hidden or not yet attached keeps its old color.
     */
    public void setIconStyle(IconHelpViewModel iconHelpViewModel) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 60) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 60).accessFunc(60, new Object[]{iconHelpViewModel}, this);
            return;
        }

        if (iconHelpViewModel == null) {
            return;
        }
        if (mArrow != null && mArrow.isShown()) {
            mArrow.setSvgPaintColor(iconHelpViewModel.getColor());
            mArrow.setSvgSrc(R.raw.pay_btn_arrow_gray_right_svg, getContext());
        }


        // The padding that centers the 16dp glyph inside a square touch area of getHotspotSize
        // pixels. Example at density 2.0: hotspot 44, 16dp is 32, offset 12, padding 6 on each
        // side. A hotspot smaller than 16dp gives a negative offset.
        int offset = iconHelpViewModel.getHotspotSize() - DeviceInfoUtil.getPixelFromDip(16);
        if (mQuestImg != null) {
            // New params replace the ones from setup, so the 10dp left margin is dropped and the
            // size becomes the hotspot size.
            RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(
                    iconHelpViewModel.getHotspotSize(),
                    iconHelpViewModel.getHotspotSize());
            imgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imgLp.addRule(RelativeLayout.CENTER_VERTICAL);
            imgLp.rightMargin = (int) getResources().getDimension(R.dimen.DP_1);

            mQuestImg.setSvgPaintColor(iconHelpViewModel.getColor());
            mQuestImg.setSvgSrc(R.raw.pay_draw_help_icon, getContext());
            mQuestImg.setLayoutParams(imgLp);
            mQuestImg.setPadding(offset / 2, offset / 2, offset / 2, offset / 2);
            mQuestImg.setOnTouchListener(null);

            if (mLinearEditInfoBar != null) {
                RelativeLayout.LayoutParams quesImgParam = (RelativeLayout.LayoutParams) mLinearEditInfoBar.getLayoutParams();
                // Re-adds the LEFT_OF rule by editing the row's params in place. It takes effect
                // on the layout pass triggered by the icon's new params.
                quesImgParam.addRule(RelativeLayout.LEFT_OF, QUEST_IMAGE_ID);
            }
        }

        if (mPayEditText != null) {
            // The two branches pass the same 36dp and 12dp sizes, color and hotspot; only the
            // boolean from getDoubleIcon differs.
            if (iconHelpViewModel.getDoubleIcon()) {
                mPayEditText.setClearIconStyleVersionB(DeviceInfoUtil.getPixelFromDip(36),
                        DeviceInfoUtil.getPixelFromDip(12), iconHelpViewModel.getColor(), true, iconHelpViewModel.getHotspotSize());
            } else {
                mPayEditText.setClearIconStyleVersionB(DeviceInfoUtil.getPixelFromDip(36),
                        DeviceInfoUtil.getPixelFromDip(12), iconHelpViewModel.getColor(), false, iconHelpViewModel.getHotspotSize());
            }

        }
    }

    public void setImeOptions(int imeOptions) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 55) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 55).accessFunc(55, new Object[]{imeOptions}, this);
            return;
        }

        if (mPayEditText != null) {
            mPayEditText.getmEditText().setImeOptions(imeOptions);
        }
    }

    public void setInputType(int type) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 8) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 8).accessFunc(8, new Object[]{type}, this);
            return;
        }

        mPayEditText.setInputType(type);
    }

    /**
     * Stored for onInterceptTouchEvent, which reads it on every touch.
     */
    public void setIsNeedIntercept(boolean isNeedIntercept) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 56) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 56).accessFunc(56, new Object[]{(byte) (isNeedIntercept ? 1 : 0)}, this);
            return;
        }

        this.isNeedIntercept = isNeedIntercept;
    }

    /**
     * Gives the title a fixed pixel width and weight 1 to whichever of the text view or editor is
     * visible, checking the text view first. The hidden one keeps its old params, so after
     * switching with setTextViewVisible this must be called again.
     */
    public void setLabelWidth(int labelWidth) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 39) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 39).accessFunc(39, new Object[]{labelWidth}, this);
            return;
        }
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT);
        getTitleTextView().setLayoutParams(titleParam);
        // MATCH_PARENT height here; setLabelWidthByLine uses WRAP_CONTENT instead, so a multi-line
        // editor can grow the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        if (mTextView.getVisibility() == View.VISIBLE) {
            mTextView.setLayoutParams(lp);
        } else if (mPayEditText.getVisibility() == View.VISIBLE) {
            mPayEditText.setLayoutParams(lp);
        }
    }

    public void setLabelWidthByLine(int labelWidth) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 40) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 40).accessFunc(40, new Object[]{labelWidth}, this);
            return;
        }
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT);
        getTitleTextView().setLayoutParams(titleParam);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        if (mTextView.getVisibility() == View.VISIBLE) {
            mTextView.setLayoutParams(lp);
        } else if (mPayEditText.getVisibility() == View.VISIBLE) {
            mPayEditText.setLayoutParams(lp);
        }
    }

    /**
     * Splits the free width by weight. For example, weights 1 and 2 give the title one third and
     * the editor two thirds. The title width goes back to 0, which turns off the title touch
     * redirect in onInterceptTouchEvent.
     */
    public void setLayoutParams(float weitghLabel, float weightEditText) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 41) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 41).accessFunc(41, new Object[]{weitghLabel, weightEditText}, this);
            return;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weitghLabel);
        getTitleTextView().setLayoutParams(lp);
        lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weightEditText);
        mPayEditText.setLayoutParams(lp);
    }

    /**
     * Makes the row fill the bar's height and aligns the title, editor, arrow and text view to the
     * bottom.
     */
    public void setLinearEditInfoBarMatch() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 61) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 61).accessFunc(61, new Object[0], this);
            return;
        }
        if (mLinearEditInfoBar == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = null;
        layoutParams = (LayoutParams) mLinearEditInfoBar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.LEFT_OF, QUEST_IMAGE_ID);
        }
        // Runs even when the params were null, in which case null is passed on.
        mLinearEditInfoBar.setLayoutParams(layoutParams);

        if (mTitleTextView != null) {
            mTitleTextView.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) mTitleTextView.getLayoutParams();
            titleParam.height = LayoutParams.MATCH_PARENT;
            mTitleTextView.setLayoutParams(titleParam);
        }

        if (mPayEditText != null) {
            mPayEditText.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams edittextParam = (LinearLayout.LayoutParams) mPayEditText.getLayoutParams();
            edittextParam.height = LayoutParams.MATCH_PARENT;
            mPayEditText.setLayoutParams(edittextParam);
            mPayEditText.setEditTextMatch();
        }

        if (mArrow != null) {
            LinearLayout.LayoutParams arrowLP = (LinearLayout.LayoutParams) mArrow.getLayoutParams();
            arrowLP.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            arrowLP.bottomMargin = DeviceInfoUtil.getPixelFromDip(3);
            mArrow.setLayoutParams(arrowLP);
        }

        if (mTextView != null) {
            mTextView.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Replaces the row's params with a fixed 50dp height pinned to the bottom. The LEFT_OF and
     * CENTER_VERTICAL rules from setup are dropped, so the row spans the full width.
     */
    public void setLinearItemBottomMargin() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 58) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 58).accessFunc(58, new Object[0], this);
            return;
        }

        if (mLinearEditInfoBar != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.DP_50));

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLinearEditInfoBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Also replaces the row's params, dropping every rule from setup, but keeps WRAP_CONTENT
     * height with a 50dp minimum. With no vertical rule, the row sits at the top of the bar.
     */
    public void setLinearItemBottomMarginB() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 59) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 59).accessFunc(59, new Object[0], this);
            return;
        }

        if (mLinearEditInfoBar != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            mLinearEditInfoBar.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_50));
            mLinearEditInfoBar.setLayoutParams(layoutParams);
        }
    }

    public void setMaxLength(int maxlength) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 25) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 25).accessFunc(25, new Object[]{maxlength}, this);
            return;
        }

        if (mPayEditText != null) {
            mPayEditText.setInputMaxLength(maxlength);
        }
    }

    /**
     * Allows wrapping in the inner editor. Pair it with setChildLayoutMoreLine to reserve a
     * minimum number of lines.
     */
    public void setMoreLine() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 54) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 54).accessFunc(54, new Object[0], this);
            return;
        }

        if (mPayEditText != null) {
            mPayEditText.getmEditText().setSingleLine(false);
            mPayEditText.getmEditText().setHorizontallyScrolling(false);
        }
    }

    /**
     * A null listener is ignored, so this cannot remove a listener already set.
     */
    public void setOnQuestImgClickListener(OnClickListener onClickListener) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 42) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 42).accessFunc(42, new Object[]{onClickListener}, this);
            return;
        }

        if (mQuestImg != null && onClickListener != null) {
            mQuestImg.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置问号按钮是否可见
     */
    public void setQuestImgVisibility(boolean isNeedQuest) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 43) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 43).accessFunc(43, new Object[]{(byte) (isNeedQuest ? 1 : 0)}, this);
            return;
        }

        if (mQuestImg != null) {
            mQuestImg.setVisibility(isNeedQuest ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelection(int position) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 31) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 31).accessFunc(31, new Object[]{position}, this);
            return;
        }

        mPayEditText.setSelection(position);
    }

    /**
     * Styles only the read-only text view. The editor's style goes through setEditTextStyle.
     */
    public void setTextViewStyle(int style) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 47) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 47).accessFunc(47, new Object[]{style}, this);
            return;
        }

        mTextView.setTextAppearance(getContext(), style);
    }

    public void setTextViewValue(CharSequence text) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 45) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 45).accessFunc(45, new Object[]{text}, this);
            return;
        }

        // A null value leaves the old text in place instead of clearing it.
        if (text == null) return;
        mTextView.setText(text);
    }

    /**
     * The text view and the editor are always shown opposite each other, never both.
     */
    public void setTextViewVisible(boolean isSet) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 44) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 44).accessFunc(44, new Object[]{(byte) (isSet ? 1 : 0)}, this);
            return;
        }

        mTextView.setVisibility(isSet ? View.VISIBLE : View.GONE);
        mPayEditText.setVisibility(isSet ? View.GONE : View.VISIBLE);
    }

    public void setTitleStyle(int style) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 51) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 51).accessFunc(51, new Object[]{style}, this);
            return;
        }

        if (mTitleTextView != null) {
            mTitleTextView.setTextAppearance(getContext(), style);
        }
    }

    /**
     * 0 is treated as "no title" and leaves the current text unchanged.
     */
    public void setTitleText(int resid) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 10) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 10).accessFunc(10, new Object[]{resid}, this);
            return;
        }
        if (resid != 0) {
            setTitleText(getResources().getString(resid));
        }
    }

    public void setTitleText(String text) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 11) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 11).accessFunc(11, new Object[]{text}, this);
            return;
        }

        mTitleTextView.setText(text);
    }

    /**
     * Affects the read-only text view only, not the editor.
     */
    public void setValueGravity(int gravity) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 48) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 48).accessFunc(48, new Object[]{gravity}, this);
            return;
        }

        mTextView.setGravity(gravity);
    }

    public void setCtripKeyboard(boolean isNumberCtripKeyboard, int ctripKeyboardID, View extraView) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 34) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 34).accessFunc(34, new Object[]{(byte) (isNumberCtripKeyboard ? 1 : 0), ctripKeyboardID, extraView}, this);
            return;
        }

        mPayEditText.setCtripKeyboard(isNumberCtripKeyboard, ctripKeyboardID, extraView);
    }

    /**
     * Styles the whole hint with a fixed text appearance before handing it to the editor. text
     * must not be null, since SpannableString needs a value.
     */
    public void setEditorHint(String text) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 16) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 16).accessFunc(16, new Object[]{text}, this);
            return;
        }

        if (mPayEditText != null) {
            String hint = text;
            SpannableString sr = new SpannableString(hint);
            sr.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_text_14_000000), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPayEditText.setEditorHint(sr);
        }
    }

    /**
     * Same as setEditorHint(String), but with a lighter gray appearance style.
     */
    public void setEditorHintVersionB(String text) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 18) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 18).accessFunc(18, new Object[]{text}, this);
            return;
        }

        if (mPayEditText != null) {
            String hint = text;
            SpannableString sr = new SpannableString(hint);
            sr.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_text_14_CCCCCC), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPayEditText.setEditorHint(sr);
        }
    }

    /**
     * Passes the resource id straight to PayEditText without resolving or styling it here.
     */
    public void setHintText(int text) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 20) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 20).accessFunc(20, new Object[]{text}, this);
            return;
        }

        mPayEditText.setEditorHint(text);
    }

    public void setCtripKeyboard(boolean isNumberCtripKeyboard, View extraView) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 33) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 33).accessFunc(33, new Object[]{(byte) (isNumberCtripKeyboard ? 1 : 0), extraView}, this);
            return;
        }

        mPayEditText.setCtripKeyboard(isNumberCtripKeyboard, extraView);
    }

    /**
     * Unlike setEditorHintStyle, the editor style goes to the inner editor's own text appearance,
     * so it changes typed text, while the hint stays unstyled. An empty resolved hint returns
     * early and leaves both hint and style unchanged.
     */
    public void setEditorHint(int edit, int editor) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 21) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 21).accessFunc(21, new Object[]{edit, editor}, this);
            return;
        }

        if (mPayEditText != null) {
            String hint = getResources().getString(edit);
            if (TextUtils.isEmpty(hint)) return;
            mPayEditText.setEditorHint(hint);
            mPayEditText.getmEditText().setTextAppearance(getContext(), editor);
        }
    }

    public void showClearButton(boolean isShow) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 29) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 29).accessFunc(29, new Object[]{(byte) (isShow ? 1 : 0)}, this);
            return;
        }

        mPayEditText.showClearButton(isShow);
    }

    public void showCtripKeyboard() {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 36) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 36).accessFunc(36, new Object[0], this);
            return;
        }

        mPayEditText.showCtripKeyboard();
    }

    /**
     * Posted on the PayEditText's message queue, so the keyboard opens on the UI thread after
     * delayMillis. Calling again before it fires queues a second opening.
     */
    public void showCtripKeyboardDelayed(long delayMillis) {
        if (ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 37) != null) {
            ASMUtils.getInterface("4c4a55685ece6f2970b4e7822f2082dd", 37).accessFunc(37, new Object[]{delayMillis}, this);
            return;
        }

        mPayEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted task checks for a handler under its own class key before opening the
                // keyboard.
                if (ASMUtils.getInterface("13f43796cd918772187b34ff534cc92a", 1) != null) {
                    ASMUtils.getInterface("13f43796cd918772187b34ff534cc92a", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                mPayEditText.showCtripKeyboard();
            }
        }, delayMillis);
    }
}
