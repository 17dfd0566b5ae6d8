/*
 * Shows localized text on a button. Text recognised as a multi-language key is kept as the key and
 * replaced on screen by the string Shark returns for it under the view's application id. That id
 * lives in a SharkApplicationHelper built in init, and the overridden setText(CharSequence,
 * BufferType) is the one place keys get resolved; the other setters all reach it. Keys set by the
 * superclass constructor arrive before the helper exists, so they are parked in cachedText and
 * replayed by init.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nButton extends AppCompatButton implements II18nView {

    /**
     * Last key resolved or given as a format; setting ordinary text leaves it untouched, and
     * getI18nText looks it up again on demand.
     */
    @Nullable
    private String textKey;
    /**
     * Has no initializer, so a key stored here while the superclass constructor runs is not reset
     * before init reads it.
     */
    @Nullable
    private CharSequence cachedText;
    @Nullable
    private I18nEditEventProxy eventProxy;
    @Nullable
    private SharkApplicationHelper sharkApplicationHelper;
    @NonNull
    private Context context;

    public I18nButton(Context context) {
        super(context);

        // Set only after super returns, so getI18nContext returns null while the superclass
        // constructor is running.
        this.context = context;

        init(context, null, 0);
    }

    public I18nButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init(context, attrs, 0);
    }

    public I18nButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Applies the line spacing defined in the attributes
        TextViewAppearanceCompat.resolveLineSpace(this, attrs, defStyleAttr);

        // Reads the same attributes and style as the superclass, so a layout can pick the
        // application id; no key can be resolved before this assignment.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr,
                defaultSharkApplicationId());

        // Text set by the super constructor before the helper existed
        if (!TextUtils.isEmpty(cachedText)) {
            // The helper now exists, so this call resolves the key and records textKey; clearing
            // the cache afterwards stops it from being replayed.
            setText(cachedText);
            cachedText = null;
        }
    }

    @Override
    public String defaultSharkApplicationId() {
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

    @NonNull
    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public String getI18nKey() {
        return textKey;
    }

    @Override
    public String getI18nText() {
        // Looks the key up on every call, so a changed application id changes the result without
        // the key being set again.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public String getSharkApplicationId() {
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof II18nView.SavedState) {
            II18nView.SavedState savedState = (II18nView.SavedState) state;
            // The superclass gets back only the state it produced; the helper then takes the id
            // and flag written by onSaveInstanceState.
            super.onRestoreInstanceState(savedState.getSuperState());

            sharkApplicationHelper.onRestoreInstanceState(savedState.sharkAppid, savedState.attrIdEnable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        II18nView.SavedState ss = new II18nView.SavedState(superState);

        ss.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        ss.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();

        return ss;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setPreviewText(String key) {
        setText(key);
    }

    @Override
    public void setSharkApplicationId(String sharkAppid) {
        sharkApplicationHelper.setSharkApplicationId(sharkAppid);
    }

    public void setText(@StringRes int resid, Object... formatArgs) {
        // Resolves the resource with its arguments but, unlike the String overload, leaves textKey
        // as it was.
        setText(Shark.getStringWithAppid(getSharkApplicationId(), resid, formatArgs));
    }

    public void setText(String format, Object... formatArgs) {
        // The format is stored as the key, so getI18nText later resolves it without the format
        // arguments.
        textKey = format;
        setText(Shark.getStringWithAppid(getSharkApplicationId(), format, formatArgs));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty or null text becomes an empty string. A key is resolved only outside the layout
        // editor, which shows it raw.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isMultiLanKey(text.toString())
                && !isInEditMode()) {
            if (sharkApplicationHelper == null) {
                // Reached only during the superclass constructor: the key waits in cachedText and
                // the button shows nothing until init runs.
                cachedText = text;
                super.setText("", type);
            } else {
                textKey = text.toString();
                // Example: a recognised key K sets textKey to K and displays Shark's string for K
                // under the current id.
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()),
                        type);
            }
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        // Reapplies the line spacing of the new text appearance
        TextViewAppearanceCompat.resolveLineSpace(this, resid);
    }

    @NonNull
    @TargetApi(23)
    @Override
    public TextView getI18nView() {
        return this;
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }
}
