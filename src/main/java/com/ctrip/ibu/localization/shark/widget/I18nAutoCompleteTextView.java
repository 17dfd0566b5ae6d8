/*
 * An auto-complete text field that shows translated text in place of translation keys given as its
 * text or hint. setText and invalidate look up any "key."-prefixed value through Shark, using the
 * app id held by a SharkApplicationHelper. They record the key so the II18nView methods can report
 * it and the translate popup can preview changes as the hint. The base TextView constructor can
 * call setText and invalidate before init creates the helper, so key text arriving that early is
 * held in cachedText and applied at the end of init. The helper's app id and attribute flag are
 * carried through saved instance state.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.hotfix.patchdispatcher.ASMUtils;

public class I18nAutoCompleteTextView extends AppCompatAutoCompleteTextView implements II18nView {

    /**
     * This field has no initializer, so a value written while the super constructor runs is still
     * present when init reads it.
     */
    private CharSequence cachedText;//sharkApplicationHelper 初始化前设置的文案，初始化后再赋值
    /**
     * Set only when setText resolves a key; plain text leaves the last key in place.
     */
    private String textKey;  //保存文案key
    /**
     * Filled by invalidate the first time a key hint is resolved.
     */
    private String hintKey;  //保存Hint文案key
    private SharkApplicationHelper sharkApplicationHelper;
    private I18nEditEventProxy eventProxy;

    public I18nAutoCompleteTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public I18nAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public I18nAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // A registered ASMUtils handler replaces this whole body, including creation of the
        // helper.
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",1)!=null){
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",1).accessFunc(1,new Object[]{context,attrs,defStyleAttr},this);
            return;
        }
        // The helper must exist before cachedText is replayed, so setText resolves the key instead
        // of caching it again.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        if (!TextUtils.isEmpty(cachedText)) {
            setText(cachedText);
            cachedText = null;
        }

        // Runs the hint lookup now that the helper exists; calls made during the super constructor
        // skipped it.
        invalidate();

    }

    /**
     * 判断当前的hint是否是多语言key
     *
     * @return true hint 非空且是多语言key
     */

    private boolean isModifyHint() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",6)!=null)
            return (boolean) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",6).accessFunc(6,new Object[]{},this);
        return (getHint() != null && getHint().length() != 0) && I18nViewUtil.getInstance().isMultiLanKey(getHint().toString());
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",4)!=null){ 
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",4).accessFunc(4,new Object[]{text,type},this);
            return;
        }
        //默认值不为空
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else {
            boolean isWrap = I18nViewUtil.getInstance().isMultiLanKey(text.toString());
            // In layout preview (edit mode), keys are shown as written and no lookup is done.
            if (isWrap && !isInEditMode()) {
                if (sharkApplicationHelper == null) {//还未初始化，先缓存文案
                    cachedText = text;
                    super.setText("", type);
                } else {
                    // For example, text "key.search.hint" is stored in textKey, and the field
                    // shows whatever Shark returns for it under the current app id.
                    textKey = text.toString();
                    super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);
                }
            } else {
                super.setText(text, type);
            }
        }
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",15)!=null)
            return (boolean) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",15).accessFunc(15,new Object[]{},this);
        // This method and the others that read sharkApplicationHelper directly assume init has
        // run, since before that the field is null.
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    @Override
    public TextView getI18nView() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",7)!=null)
            return (TextView) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",7).accessFunc(7,new Object[]{},this);
        return this;
    }

    @Override
    public Context getI18nContext() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",8)!=null)
            return (Context) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",8).accessFunc(8,new Object[]{},this);
        return getContext();
    }

    @Override
    public void setPreviewText(String text) {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",9)!=null){
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",9).accessFunc(9,new Object[]{text},this);
            return;
        }
        // The preview goes into the hint, so the text the user has typed stays untouched.
        setHint(text);
    }

    @Override
    public String getI18nKey() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",10)!=null)
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",10).accessFunc(10,new Object[]{},this);
        return textKey;
    }

    @Override
    public String getI18nText() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",11)!=null)
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",11).accessFunc(11,new Object[]{},this);
        // Looks the key up again rather than returning the shown text; if no key was recorded,
        // textKey is null and that null is passed to Shark.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setSharkApplicationId(String appId) {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",12)!=null){
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",12).accessFunc(12,new Object[]{appId},this);
            return;
        }
        sharkApplicationHelper.setSharkApplicationId(appId);
    }

    public String getHintKey() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",13)!=null)
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",13).accessFunc(13,new Object[]{},this);
        return hintKey;
    }

    @Override
    public String getSharkApplicationId() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",14)!=null)
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",14).accessFunc(14,new Object[]{},this);
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public String defaultSharkApplicationId() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",16)!=null)
            return (String) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",16).accessFunc(16,new Object[]{},this);
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

    @Override
    public void invalidate() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",5)!=null){
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",5).accessFunc(5,new Object[]{},this);
            return;
        }
        // The helper check covers calls made by the base constructor before init has run.
        if (isModifyHint() && sharkApplicationHelper != null) {
            CharSequence originHint = getHint();
            // If the lookup still returns a "key." string, the hint stays the key and the next
            // invalidate tries again. Once replaced, the hint no longer looks like a key and
            // hintKey keeps the last key.
            hintKey = originHint.toString();
            String hintString = Shark.getStringWithAppid(getSharkApplicationId(), hintKey);
            if (!I18nViewUtil.getInstance().isMultiLanKey(hintString)) { //取到的文案不再是key时才更新hint
                String sharkEditHintString;
                SharkEditor sharkEdit = SharkEditor.INSTANCE;
                // With the Shark editor enabled, the hint comes from getTextWithoutBindID on the
                // lookup result.
                if (sharkEdit.getEnable()) {
                    sharkEditHintString = sharkEdit.getTextWithoutBindID(hintString);
                } else {
                    sharkEditHintString = hintString;
                }
                setHint(sharkEditHintString);
            }
        }
        super.invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",2)!=null)
            return (Parcelable) ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",2).accessFunc(2,new Object[]{},this);
        Parcelable superState = super.onSaveInstanceState();
        // Wrapping the base state lets the TextView's own state round-trip alongside the app id
        // and attribute flag.
        II18nView.SavedState savedState = new II18nView.SavedState(superState);
        savedState.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        savedState.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",3)!=null){
            ASMUtils.getInterface("8f091aafffc12d28569b559e2f63b9e9",3).accessFunc(3,new Object[]{state},this);
            return;
        }
        // State that this class's onSaveInstanceState did not create goes to the base class
        // untouched.
        if (!(state instanceof II18nView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        II18nView.SavedState ss = (II18nView.SavedState) state;
        // The base class gets back exactly the state it saved, unwrapped, before the helper
        // restores the app id and flag.
        super.onRestoreInstanceState(ss.getSuperState());
        sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
    }

}
