/*
 * Provides an edit field whose text and hint may both be given as multi-language keys. Text goes
 * through the same kind of setText override as the checked text view: a key is stored in textKey
 * and replaced by the string Shark returns for the helper's app id, and a key arriving from the
 * super constructor waits in cachedText until init replays it. The hint is handled in invalidate:
 * a hint that looks like a key is kept in hintKey and swapped for its translation. init calls
 * invalidate once so that a hint from XML is translated after the helper exists. Saved state
 * carries the helper's app id and attribute flag, and each method first defers to an ASMUtils
 * dispatcher when one is registered for its index.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

/**
 * Rich component widget for support shark of {@link Shark}
 */
public class I18nEditText extends AppCompatEditText implements II18nView {

    private SharkApplicationHelper sharkApplicationHelper;

    private I18nEditEventProxy eventProxy;

    /**
     * Stays without an initializer so that a value stored during the super constructor survives;
     * Java would run an initializer afterwards and clear it.
     */
    private CharSequence cachedText;
    private String textKey;
    private Context context;
    public I18nEditText(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 1) != null) {
            ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 1).accessFunc(1, new Object[]{context, attrs, new Integer(defStyleAttr)}, this);
            return;
        }
        // The default id is resolved before the helper exists and passed as its fallback;
        // getSharkApplicationId relies on this helper.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());

        // text set during the super constructor, before the helper existed
        if (!TextUtils.isEmpty(cachedText)) {
            // Replays a key the super constructor could not resolve; through the override it is
            // translated and recorded in textKey.
            setText(cachedText);
            cachedText = null;
        }

        // Any invalidate made during the super constructor found the helper null and skipped the
        // hint. This call translates a key hint set from XML now that the helper exists.
        invalidate();
    }


    @Override
    public String defaultSharkApplicationId() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 16) != null) {
            return (String) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 16).accessFunc(16, new Object[0], this);
        }
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

    @Override
    public String getI18nKey() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 10) != null) {
            return (String) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 10).accessFunc(10, new Object[0], this);
        }
        return textKey;
    }

    @Override
    public Context getI18nContext() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 8) != null) {
            return (Context) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 8).accessFunc(8, new Object[0], this);
        }
        return context;
    }

    @Override
    public TextView getI18nView() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 7) != null) {
            return (TextView) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 7).accessFunc(7, new Object[0], this);
        }
        return this;
    }

    @Override
    public String getI18nText() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 11) != null) {
            return (String) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 11).accessFunc(11, new Object[0], this);
        }
        // Resolves the stored text key again under the current app id instead of reading the
        // field's editable content.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setPreviewText(String text) {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 9) != null) {
            ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 9).accessFunc(9, new Object[]{text}, this);
            return;
        }
        // Unlike I18nCheckedTextView, the preview goes into the hint, so text the user has typed
        // is left alone.
        setHint(text);
    }

    @Override
    public String getSharkApplicationId() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 14) != null) {
            return (String) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 14).accessFunc(14, new Object[0], this);
        }
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public void setSharkApplicationId(String id) {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 12) != null) {
            ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 12).accessFunc(12, new Object[]{id}, this);
            return;
        }
        sharkApplicationHelper.setSharkApplicationId(id);
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 15) != null) {
            return (Boolean) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 15).accessFunc(15, new Object[0], this);
        }
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    private boolean isModifyHint() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 6);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 6).accessFunc(6, new Object[0], this);
        }
        // True only for a non-empty hint that I18nViewUtil recognises as a key. A plain or already
        // translated hint returns false, and invalidate then leaves it as it is.
        return getHint() != null
                && getHint().length() != 0
                && I18nViewUtil.getInstance().isMultiLanKey(getHint().toString());
    }

    /**
     * Key last found in the hint. It is kept after the hint is replaced by its translation, so
     * getHintKey still reports it.
     */
    private String hintKey;

    @Override
    public void invalidate() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 5) != null) {
            ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The helper check covers calls made before init has built it, when no app id is available
        // yet.
        if (isModifyHint() && sharkApplicationHelper != null) {
            CharSequence hint = getHint();

            hintKey = hint.toString();
            String text;

            // Example: if hint H is a key, hintKey becomes H and text becomes the string Shark
            // returns for H under the helper's id.
            text = Shark.getStringWithAppid(getSharkApplicationId(), hintKey);

            // A result that still looks like a key is treated as not found and the hint stays as
            // the key, so the next invalidate repeats the lookup. With the Shark editor enabled,
            // the shown hint comes from getTextWithoutBindID applied to the looked-up string.
            if (!I18nViewUtil.getInstance().isMultiLanKey(text)) {
                if (SharkEditor.INSTANCE.getEnable()) {
                    text = SharkEditor.INSTANCE.getTextWithoutBindID(text);
                }
                // In the plain branch the new hint has just been checked not to be a key, so later
                // isModifyHint calls return false and the lookup is not repeated.
                setHint(text);
            }
        }

        // Always reached, so the base redraw happens whether or not the hint changed.
        super.invalidate();
    }

    public String getHintKey() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 13) != null) {
            return (String) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 13).accessFunc(13, new Object[0], this);
        }
        return hintKey;
    }

    @Override
    public void onRestoreInstanceState(Parcelable savedState) {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 3) != null) {
            ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 3).accessFunc(3, new Object[]{savedState}, this);
            return;
        }
        // Only the SavedState built below is unwrapped. Base state is restored before the helper
        // receives the saved id and flag, and any other Parcelable goes straight to the base
        // class.
        if (savedState instanceof II18nView.SavedState) {
            II18nView.SavedState ss = (II18nView.SavedState) savedState;
            super.onRestoreInstanceState(ss.getSuperState());
            sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
        } else {
            super.onRestoreInstanceState(savedState);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 2) != null) {
            return (Parcelable) ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 2).accessFunc(2, new Object[0], this);
        }
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the base state and adds the helper's current id and attribute flag.
        II18nView.SavedState sst = new II18nView.SavedState(superState);
        sst.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        sst.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return sst;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 4) != null) {
            ASMUtils.getInterface("2c7e821e4f3d7dfb895a4b47ad0768ab", 4).accessFunc(4, new Object[]{text, type}, this);
            return;
        }
        // Null and empty text become an empty string. A key is translated only outside the layout
        // editor, and any other text is stored as given.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        }else if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {
            // A null helper means the super constructor is still running; the key waits in
            // cachedText and the field stays empty until init runs.
            if (sharkApplicationHelper == null) {
                cachedText = text;
                super.setText("", type);
            } else {
                textKey = text.toString();
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);
            }
        } else {
            super.setText(text, type);
        }

    }
}
