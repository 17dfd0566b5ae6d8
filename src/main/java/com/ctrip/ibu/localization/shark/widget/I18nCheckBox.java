/*
 * Check box whose label can be a multi-language key. The overridden setText(CharSequence,
 * BufferType) stores such a key and shows the string Shark resolves for it under an application id
 * held by a SharkApplicationHelper. The helper is created in init, after the superclass
 * constructor, so keys that arrive earlier are cached and replayed there. The application id and
 * its attribute flag are saved with the superclass instance state and restored from it.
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
import androidx.appcompat.widget.AppCompatCheckBox;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nCheckBox extends AppCompatCheckBox implements II18nView {
    /**
     * Key behind the current label; plain text leaves it unchanged, and getI18nText resolves it
     * again on request.
     */
    @Nullable
    private String textKey;
    /**
     * Declared without an initializer, so a key cached during the superclass constructor survives
     * until init picks it up.
     */
    @Nullable
    private CharSequence cachedText;
    @Nullable
    private I18nEditEventProxy eventProxy;
    @Nullable
    private SharkApplicationHelper sharkApplicationHelper;
    @NonNull
    private Context context;

    public I18nCheckBox(Context context) {
        super(context);

        // Assigned after super, so the context is still null for anything the superclass
        // constructor triggers.
        this.context = context;

        init(context, null, 0);
    }

    public I18nCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init(context, attrs, 0);
    }

    public I18nCheckBox(Context context, AttributeSet attrs, int defId) {
        super(context, attrs, defId);
        this.context = context;

        init(context, attrs, defId);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Until this assignment every key passed to setText is cached rather than resolved.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr,
                defaultSharkApplicationId());

        // Text set by the super constructor before the helper existed
        if (!TextUtils.isEmpty(cachedText)) {
            // Replays the cached key through setText, which can now resolve it; the cache is then
            // emptied.
            setText(cachedText);
            cachedText = null;
        }
    }

    @Override
    public String defaultSharkApplicationId() {
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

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
        // Uses the current application id each time, so switching ids changes the text while the
        // key stays the same.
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
            // Hands the superclass its own nested state before the helper restores the saved id
            // and flag.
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
        // A recognised key is resolved through setText; any other string is shown as given.
        setText(key);
    }

    @Override
    public void setSharkApplicationId(String sharkAppid) {
        sharkApplicationHelper.setSharkApplicationId(sharkAppid);
    }

    public void setText(@StringRes int resid, Object... formatArgs) {
        // Does not change textKey, so getI18nKey still reports whatever key was set before.
        setText(Shark.getStringWithAppid(getSharkApplicationId(), resid, formatArgs));
    }

    public void setText(String format, Object... formatArgs) {
        // Recorded before resolution, so a later getI18nText call looks up the bare format with no
        // arguments.
        textKey = format;
        setText(Shark.getStringWithAppid(getSharkApplicationId(), format, formatArgs));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text is shown as an empty string; key lookup is skipped in the layout
        // editor.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isMultiLanKey(text.toString())
                && !isInEditMode()) {
            if (sharkApplicationHelper == null) {
                // While the helper is missing the label stays empty and the key waits for init.
                cachedText = text;
                super.setText("", type);
            } else {
                textKey = text.toString();
                // Keeps the raw key and shows its resolved string, for example key K shows Shark's
                // text for K.
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()),
                        type);
            }
        } else {
            super.setText(text, type);
        }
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
