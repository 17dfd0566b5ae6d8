/*
 * Wraps a text view so that text given as a localization key is shown as the string the Shark
 * lookup returns, while the key is kept for later lookups. The constructors run init, which
 * resolves line spacing and builds a SharkApplicationHelper holding the application id used for
 * every lookup. Text applied by the super constructor before init is held in cachedText and
 * replayed once the helper exists. The application id survives state save and restore in
 * II18nView.SavedState. setTextAppearance also re-resolves line spacing. Each method first defers
 * to a replacement from ASMUtils when one is registered.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.hotfix.patchdispatcher.ASMUtils;

public class I18nTextView extends AppCompatTextView implements II18nView {
    /**
     * Set in every constructor and returned by getI18nContext.
     */
    private Context context;

    public I18nTextView(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    /**
     * No initializers, on purpose: a field initializer runs after super() returns and would erase
     * a cachedText set by setText during the super constructor. sharkApplicationHelper staying
     * null until init is how setText tells that phase apart.
     */
    private CharSequence cachedText;
    private SharkApplicationHelper sharkApplicationHelper;
    /**
     * The last key recognized by setText(CharSequence, BufferType) or passed to setText(String,
     * Object...). getI18nKey and getI18nText read it.
     */
    private String textKey;
    private I18nEditEventProxy eventProxy;

    public I18nTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * Called only after the super constructor, by which point XML text has already passed through
     * setText.
     */
    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // A non-null interface from ASMUtils for this class id and index 1 takes the call with the
        // arguments and this. The local body then does not run, and every method below does the
        // same with its own index.
        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 1) != null) {
            ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 1).accessFunc(1, new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this);
            return;
        }

        // Line spacing is resolved from the same attributes and default style that the superclass
        // used.
        TextViewAppearanceCompat.resolveLineSpace(this, attributeSet, defStyleAttr);
        // The helper reads the app id from attributes and falls back to defaultSharkApplicationId.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attributeSet, defStyleAttr, defaultSharkApplicationId());

        if (!TextUtils.isEmpty(this.cachedText)) {
            // Replaying now reaches the key branch of setText, because the helper exists. The
            // cache is cleared so the key is not applied again.
            setText(this.cachedText);
            this.cachedText = null;
        }
    }

    @Override
    public String defaultSharkApplicationId() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 18) != null) {
            return (String) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 18).accessFunc(18, new Object[0], this);
        }

        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

    @Override
    public Context getI18nContext() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 13) != null) {
            return (Context) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 13).accessFunc(13, new Object[0], this);
        }

        return context;
    }

    @Override
    public String getI18nKey() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 11) != null) {
            return (String) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 11).accessFunc(11, new Object[0], this);
        }

        return textKey;
    }

    @Override
    public TextView getI18nView() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 12) != null) {
            return (TextView) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 12).accessFunc(12, new Object[0], this);
        }

        return this;
    }

    @Override
    public String getI18nText() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 8) != null) {
            return (String) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 8).accessFunc(8, new Object[0], this);
        }

        // Looks up the stored key with no format arguments. Text first set with arguments is
        // returned here without them.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey(), new Object[0]);
    }

    @Override
    public String getSharkApplicationId() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 16) != null) {
            return (String) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 16).accessFunc(16, new Object[0], this);
        }

        // Needs the helper from init. setText only calls this after its null check.
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 4) != null) {
            ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 4).accessFunc(4, new Object[]{state}, this);
            return;
        }

        // Only a SavedState built by onSaveInstanceState carries the app id. Any other state is
        // passed to the superclass as it is.
        if (state instanceof II18nView.SavedState) {
            II18nView.SavedState ss = (II18nView.SavedState) state;
            // The superclass is given its own nested state, not the wrapper.
            super.onRestoreInstanceState(ss.getSuperState());
            sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 3) != null) {
            return (Parcelable) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 3).accessFunc(3, new Object[0], this);
        }

        Parcelable parcelable = super.onSaveInstanceState();
        // Wraps the superclass state so that the app id and its attribute flag come back with the
        // text.
        II18nView.SavedState ss = new II18nView.SavedState(parcelable);
        ss.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        ss.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 10) != null) {
            return (Boolean) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 10).accessFunc(10, new Object[]{event}, this);
        }

        // With no registered replacement, touches behave exactly as in AppCompatTextView.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 9) != null) {
            return (Boolean) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 9).accessFunc(9, new Object[0], this);
        }

        // Likewise passes straight through to the superclass click handling.
        return super.performClick();
    }

    @Override
    public void setPreviewText(String text) {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 14) != null) {
            ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 14).accessFunc(14, new Object[]{text}, this);
            return;
        }

        // Preview text goes through setText, so a key-shaped preview is resolved rather than shown
        // raw.
        setText(text);
    }

    @Override
    public void setSharkApplicationId(String sharkAppId) {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 15) != null) {
            ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 15).accessFunc(15, new Object[]{sharkAppId}, this);
            return;
        }

        sharkApplicationHelper.setSharkApplicationId(sharkAppId);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 5) != null) {
            ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 5).accessFunc(5, new Object[]{text, type}, this);
            return;
        }

        // Null or empty text is shown as "", and textKey keeps its value.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }

        I18nViewUtil vu = I18nViewUtil.getInstance();
        // isInEditMode is true in the layout editor, where keys are shown raw instead of being
        // looked up.
        if (vu.isMultiLanKey(text.toString()) && !isInEditMode()) {
            // Called from the super constructor before init(); keep the key until the helper exists
            if (sharkApplicationHelper == null) {
                this.cachedText = text;
                super.setText("", type);

                return;
            }

            // For key K with app id A, textKey becomes K and the shown text is
            // Shark.getStringWithAppid(A, K).
            textKey = text.toString();
            super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString(), new Object[0]), type);
        } else {
            // Text that is not a key is passed through unchanged.
            super.setText(text, type);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 2) != null) {
            ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 2).accessFunc(2, new Object[]{context, new Integer(resid)}, this);
            return;
        }

        // The superclass applies the style first. The line spacing is then resolved from the same
        // style resource, so it follows the new appearance.
        super.setTextAppearance(context, resid);
        TextViewAppearanceCompat.resolveLineSpace(this, resid);
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 17) != null) {
            return (Boolean) ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 17).accessFunc(17, new Object[0], this);
        }

        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    public void setText(@StringRes int resId, Object... args) {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 6) != null) {
            ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 6).accessFunc(6, new Object[]{new Integer(resId), args}, this);
            return;
        }

        // Resolves a string resource with format arguments under the current app id. textKey is
        // not changed on this path.
        setText(Shark.getStringWithAppid(getSharkApplicationId(), resId, args));
    }

    public void setText(String key, Object... args) {

        if(ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 7) != null) {
            ASMUtils.getInterface("df08abb33d697d33f4b0b6f4d3d6543e", 7).accessFunc(7, new Object[]{key, args}, this);
            return;
        }

        // The key is recorded first, and the resolved string then goes through
        // setText(CharSequence). Unless that string is itself a key, it takes the plain branch, so
        // textKey keeps this key for getI18nText.
        this.textKey = key;
        setText(Shark.getStringWithAppid(getSharkApplicationId(), key, args));
    }

}
