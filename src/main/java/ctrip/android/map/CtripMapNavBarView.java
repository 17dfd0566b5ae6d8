/*
 * Builds a map top bar from the cmap_navbar_view layout: a back button, a two-choice radio group
 * for driving or walking, a prompt line with a spacer, and a placeholder view shown in place of
 * the radio group. Hosts either pass plain listeners to setBackClickListener and
 * showNavBarChoices, or store the OnRN listeners first and then call those methods with null,
 * because the installed click handlers fall back to the stored RN listeners only when no direct
 * listener was given. Every back click and every radio change also logs the
 * o_map_component_operation_click metric tagged with mBizType. After setFromCRN(true), each
 * requestLayout also posts an explicit measure and layout pass of this view. Every method first
 * asks ASMUtils.getInterface for a handler under its own index and, when one exists, hands the
 * call to it and skips its own body.
 */
package ctrip.android.map;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;

public class CtripMapNavBarView extends FrameLayout {
    private View mBackView;
    private RadioGroup mNavBarGroup;
    private TextView mNavBarPrompt;
    private View mEmptyView;
    private RadioButton mLeftRadioBtn;
    private RadioButton mRightRadioBtn;
    /**
     * Stands in for mNavBarGroup: hideNavBarChoice shows it and showNavBarChoices hides it again,
     * so after either call exactly one of the two is visible.
     */
    private View navBarRadioReplacementView;
    /**
     * Read when the back view is clicked, not when the handler is installed, so it may be set
     * before or after setBackClickListener; it is used only if that call got a null listener.
     */
    public OnRNBackBtnClickListener mRNBackBtnClickListener;
    /**
     * Read at each radio change, and used only if showNavBarChoices was given a null listener.
     */
    public OnRNNavBarTypeSelectListener mRNNavBarSelectListener;
    /**
     * Sent as the biztype value of every click metric; it stays null unless assigned.
     */
    public String mBizType;

    /**
     * Read only by requestLayout; when true, each layout request also posts measureAndLayout.
     */
    private boolean mFromCRN = false;
    /**
     * Starts false in initViews and becomes true once setSelectRouterType runs with a radio group
     * present, whatever type it was given.
     */
    private boolean mInitTypeDone;

    /**
     * Receives the chosen route as an enum; passed straight to showNavBarChoices and takes
     * priority over the RN select listener.
     */
    public interface OnNavBarTypeSelectListener {
        void navBarTypeSelect(CtripMapRouterModel.RouterType type);
    }

    public interface OnRNBackBtnClickListener {
        void onClick(CtripMapNavBarView navBarView);
    }

    /**
     * Receives RouterType.mName of DRIVING or WALKING rather than the enum, together with the view
     * that raised it.
     */
    public interface OnRNNavBarTypeSelectListener {
        void navBarTypeSelect(CtripMapNavBarView navBarView, String type);
    }

    public CtripMapNavBarView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapNavBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CtripMapNavBarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shared by all three constructors: inflates the layout and attaches it to this FrameLayout,
     * caches the child views, and starts with the prompt and its spacer hidden so that
     * showNavBarMessage decides when they appear.
     */
    private void initViews() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 1) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 1).accessFunc(1, new Object[0], this);
            return;
        }
        inflate(getContext(), R.layout.cmap_navbar_view, this);
        mBackView = findViewById(R.id.navBarBack);
        mNavBarGroup = (RadioGroup) findViewById(R.id.navBarRadio);
        mNavBarPrompt = (TextView) findViewById(R.id.navBarPrompt);
        mEmptyView = findViewById(R.id.marginEmptyView);
        mLeftRadioBtn = (RadioButton) findViewById(R.id.navBarDrive);
        mRightRadioBtn = (RadioButton) findViewById(R.id.navBarWalk);
        navBarRadioReplacementView = findViewById(R.id.navBarRadio_replacement_view);
        mNavBarPrompt.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        mInitTypeDone = false;
    }

    public View getBackView() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 3) != null) {
            return (View) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 3).accessFunc(3, new Object[0], this);
        }
        return mBackView;
    }

    public View getNavBar() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 5) != null) {
            return (View) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 5).accessFunc(5, new Object[0], this);
        }
        return mNavBarGroup;
    }

    public boolean isNavBarVisible() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 4) != null) {
            return (Boolean) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 4).accessFunc(4, new Object[0], this);
        }
        // A missing group gives false rather than an error, and a group that is INVISIBLE also
        // counts as hidden.
        return mNavBarGroup != null && mNavBarGroup.getVisibility() == VISIBLE;
    }

    public boolean isBackViewVisible() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 2) != null) {
            return (Boolean) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 2).accessFunc(2, new Object[0], this);
        }
        return mBackView != null && mBackView.getVisibility() == VISIBLE;
    }

    public void hideNarbarBack() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 14) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (mBackView != null) {
            mBackView.setVisibility(View.GONE);
        }
    }

    public void hideNavBarChoice() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 13) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (mNavBarGroup != null) {
            mNavBarGroup.setVisibility(View.GONE);
            // Swaps in the replacement view so the slot is not left empty; showNavBarChoices
            // reverses both changes.
            navBarRadioReplacementView.setVisibility(View.VISIBLE);
        }
    }

    public void setFromCRN(boolean fromCRN) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 6) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 6)
                    .accessFunc(6, new Object[]{Byte.valueOf(fromCRN ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mFromCRN = fromCRN;
    }

    public boolean isInitTypeDone() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 7) != null) {
            return (Boolean) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 7).accessFunc(7, new Object[0], this);
        }
        return mInitTypeDone;
    }

    public CtripMapRouterModel.RouterType getCurrentNavrBarType() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 9) != null) {
            return (CtripMapRouterModel.RouterType) ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 9)
                    .accessFunc(9, new Object[0], this);
        }
        // Any checked id other than navBarDrive maps to WALKING, including -1, which RadioGroup
        // returns when nothing is checked; only a missing group yields DRIVING.
        if (mNavBarGroup != null) {
            return mNavBarGroup.getCheckedRadioButtonId() == R.id.navBarDrive ?
                    CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
        } else {
            return CtripMapRouterModel.RouterType.DRIVING;
        }
    }

    public void setSelectRouterType(CtripMapRouterModel.RouterType type) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 8) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 8).accessFunc(8, new Object[]{type}, this);
            return;
        }
        if (mNavBarGroup != null) {
            // Set even when type is neither DRIVING nor WALKING, in which case no button changes.
            mInitTypeDone = true;
            // RadioGroup.check notifies its OnCheckedChangeListener when the id differs from the
            // current one, so after showNavBarChoices this also calls a select listener and logs a
            // metric.
            if (type == CtripMapRouterModel.RouterType.DRIVING) {
                mNavBarGroup.check(R.id.navBarDrive);
            } else if (type == CtripMapRouterModel.RouterType.WALKING) {
                mNavBarGroup.check(R.id.navBarWalk);
            }
        }
    }

    public void setNavBarChoiceText(String driveText, String walkText) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 12) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 12).accessFunc(12, new Object[]{driveText, walkText}, this);
            return;
        }
        // Both null restores the plain labels, with no subtitle line and no size span.
        if(driveText == null && walkText == null){
            if(mLeftRadioBtn != null){
                mLeftRadioBtn.setText("驾车");

            }
            if(mRightRadioBtn != null){
                mRightRadioBtn.setText("步行");
            }
            return;
        }
        // With only one text null, that side becomes empty and still goes through the padding and
        // span steps below.
        if (driveText == null) {
            driveText = "";
        }
        if (walkText == null) {
            walkText = "";
        }
        int driveInt = driveText.length();
        int walkInt = walkText.length();
        int max = Math.max(driveInt, walkInt);
        // Pad the shorter text with backspace characters on both sides so both labels line up
        if(driveInt<max){
            int num = max - driveInt;
            String prefix = "";
            for(int i=0;i<num/2;i++){
                prefix+="\b\b";
            }
            String suffix = "\b\b";
            driveText+=prefix;
            driveText+=suffix;
            driveText = "\b"+prefix+driveText;
        }else if(walkInt<max){
            int num = max - walkInt;
            String prefix = "";
            for(int i=0;i<num/2;i++){
                prefix+="\b\b";
            }
            String suffix = "\b\b";
            walkText+=prefix;
            walkText+=suffix;
            walkText = "\b"+prefix+walkText;
        }

        if(mLeftRadioBtn!=null){
            // The newline is added only when at least one subtitle is non-empty, which puts the
            // subtitle on a second line under the label; when both are empty the label stands
            // alone.
            String navBarChoiceText = "驾车"+(max<=0?"":"\n")+driveText;
            SpannableString leftText = new SpannableString(navBarChoiceText);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11f));
            // The span covers only the appended subtitle, located by indexOf, and sets it to 11dip
            // converted to pixels while the label keeps the button's own size; an empty subtitle
            // gives a zero-length span at index 0.
            int start = navBarChoiceText.indexOf(driveText);
            leftText.setSpan(span,start,start+driveText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLeftRadioBtn.setText(leftText);
        }
        if(mRightRadioBtn != null){
            // Same layout as the left button; max>0 here matches max<=0 there, so both buttons
            // gain the newline or neither does.
            String navBarChoiceText = "步行"+(max>0?"\n":"")+walkText;
            SpannableString rightText = new SpannableString(navBarChoiceText);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11f));
            int start = navBarChoiceText.indexOf(walkText);
            rightText.setSpan(span,start, start+walkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRightRadioBtn.setText(rightText);
        }

    }

    /**
     * Makes the radio group visible in place of the replacement view and installs a new change
     * listener, replacing any earlier one; the typeListener captured here stays fixed for that
     * listener, while mRNNavBarSelectListener is read at each change.
     */
    public void showNavBarChoices(final OnNavBarTypeSelectListener typeListener) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 11) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 11).accessFunc(11, new Object[]{typeListener}, this);
            return;
        }
        if (mNavBarGroup != null) {
            mNavBarGroup.setVisibility(View.VISIBLE);
            navBarRadioReplacementView.setVisibility(View.GONE);
            mNavBarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // Fires on every change, including those made by setSelectRouterType; it maps
                // navBarDrive to DRIVING and any other id to WALKING, calls at most one listener,
                // and logs the metric with type navi even when neither listener is set.
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (ASMUtils.getInterface("6b83a39101e2cf915d9b6f145d9b304a", 1) != null) {
                        ASMUtils.getInterface("6b83a39101e2cf915d9b6f145d9b304a", 1)
                                .accessFunc(1, new Object[]{group, Integer.valueOf(checkedId)}, this);
                        return;
                    }
                    if (typeListener != null) {
                        typeListener.navBarTypeSelect(checkedId == R.id.navBarDrive ?
                                CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING);
                    } else if (mRNNavBarSelectListener != null) {
                        mRNNavBarSelectListener.navBarTypeSelect(CtripMapNavBarView.this, checkedId == R.id.navBarDrive ?
                                CtripMapRouterModel.RouterType.DRIVING.mName : CtripMapRouterModel.RouterType.WALKING.mName);
                    }
                    HashMap rnBiDisInfo = new HashMap<>();
                    rnBiDisInfo.put("biztype", mBizType);
                    rnBiDisInfo.put("type", "navi");
                    UBTLogUtil.logMetric("o_map_component_operation_click", 1, rnBiDisInfo);
                }
            });
        }
    }

    public void showNavBarMessage(String message) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 10) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 10).accessFunc(10, new Object[]{message}, this);
            return;
        }
        // Null or empty hides both the prompt and the spacer, and any other text shows both and
        // sets the text, so the spacer always follows the prompt.
        if (TextUtils.isEmpty(message)) {
            if (mNavBarPrompt != null) {
                mNavBarPrompt.setVisibility(View.GONE);
            }
            mEmptyView.setVisibility(View.GONE);
        } else {
            mNavBarPrompt.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mNavBarPrompt.setText(message);
        }
    }

    /**
     * No click handler is installed on the back view until this runs; each call installs a fresh
     * handler that prefers backClickListener, falls back to mRNBackBtnClickListener, and always
     * logs the metric with type back.
     */
    public void setBackClickListener(final View.OnClickListener backClickListener) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 15) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 15).accessFunc(15, new Object[]{backClickListener}, this);
            return;
        }
        if (mBackView != null) {
            mBackView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("dfa082ee72926e5e53db28cad9815061", 1) != null) {
                        ASMUtils.getInterface("dfa082ee72926e5e53db28cad9815061", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    if (backClickListener != null) {
                        backClickListener.onClick(view);
                    } else if (mRNBackBtnClickListener != null) {
                        mRNBackBtnClickListener.onClick(CtripMapNavBarView.this);
                    }
                    HashMap rnBiDisInfo = new HashMap<>();
                    rnBiDisInfo.put("biztype", mBizType);
                    rnBiDisInfo.put("type", "back");
                    UBTLogUtil.logMetric("o_map_component_operation_click", 1, rnBiDisInfo);

                }
            });
        }
    }

    public void setRNBackBtnClickListener(OnRNBackBtnClickListener listener) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 17) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 17).accessFunc(17, new Object[]{listener}, this);
            return;
        }
        mRNBackBtnClickListener = listener;
    }

    public void setRNNavBarSelectListener(OnRNNavBarTypeSelectListener listener) {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 16) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 16).accessFunc(16, new Object[]{listener}, this);
            return;
        }
        mRNNavBarSelectListener = listener;
    }

    /**
     * Re-measures this view at exactly its current width and height and lays it out at its current
     * bounds, without waiting for a pass from the parent.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("dcbacde7bd74ecf431edfa72c4764cb8", 1) != null) {
                ASMUtils.getInterface("dcbacde7bd74ecf431edfa72c4764cb8", 1).accessFunc(1, new Object[0], this);
                return;
            }
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void requestLayout() {
        if (ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 18) != null) {
            ASMUtils.getInterface("f488611d3ace470e3137356387419be3", 18).accessFunc(18, new Object[0], this);
            return;
        }
        super.requestLayout();
        // When hosted by CRN, measure and lay out this view explicitly after a layout request.
        if (mFromCRN) {
            post(measureAndLayout);
        }
    }
}
