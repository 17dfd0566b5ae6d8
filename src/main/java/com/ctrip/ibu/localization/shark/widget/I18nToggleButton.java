/*
 * A ToggleButton whose text, on-text and off-text may be given as multi-language keys. Any value
 * that I18nViewUtil recognises as a key is replaced with the string Shark returns for this view's
 * shark application id, and the key is remembered in textKey. The SharkApplicationHelper built in
 * init holds that id. Because the super constructor can call setText before init runs, key text
 * that arrives then is parked in cachedText and replayed by init. In layout preview (edit mode)
 * keys are shown as written.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nToggleButton extends ToggleButton implements II18nView {

    private I18nEditEventProxy eventProxy;
    /**
     * Kept only so getI18nContext can hand it out.
     */
    private Context context;
    private SharkApplicationHelper sharkApplicationHelper;
    private String textKey;
    /**
     * Declared without an initializer on purpose. An initializer would run after super() returns
     * and erase text cached during the super constructor.
     */
    private CharSequence cachedText;

    public I18nToggleButton(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The helper starts from defaultSharkApplicationId, and attrs may override it. Everything
        // that resolves a key depends on this being set first.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyle, defaultSharkApplicationId());
        // text set by the super constructor before the helper existed is resolved now
        if (!TextUtils.isEmpty(cachedText)) {
            setText(cachedText);
            cachedText = null;
        }

        // Passes the on/off texts the superclass already holds back through the overriding
        // setters, now that the helper exists to supply the app id.
        setTextOn(getTextOn());
        setTextOff(getTextOff());
    }

    @Override
    public void setTextOn(CharSequence textOn) {
        super.setTextOn(getI18nText(textOn));
    }

    @Override
    public void setTextOff(CharSequence textOff) {
        super.setTextOff(getI18nText(textOff));
    }

    /**
     * Returns "" for null, and the looked-up string for a key outside edit mode. textKey is shared
     * with setText, so after init it holds the last key resolved. For example, if text, on-text
     * and off-text are all keys, getI18nKey returns the off-text key.
     */
    private CharSequence getI18nText(CharSequence i18nText) {
        if (i18nText == null) {
            return "";
        }

        if (I18nViewUtil.getInstance().isMultiLanKey(i18nText.toString())) {
            if (!isInEditMode()) {
                textKey = i18nText.toString();
                i18nText = Shark.getStringWithAppid(getSharkApplicationId(), textKey);
            }
        }

        return i18nText;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state not written by onSaveInstanceState here, including null, goes straight to the
        // superclass.
        if (!(state instanceof II18nView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        II18nView.SavedState ss = (II18nView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Puts back the app id and attribute flag so later lookups use the same id as before.
        sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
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
    public TextView getI18nView() {
        return this;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text both become "".
        cachedText = null;
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isMultiLanKey(text.toString())) {
            if (!isInEditMode()) {
                // A null helper means this call came from the super constructor. The key is cached
                // and "" is shown until init replays it.
                if (sharkApplicationHelper == null) {
                    cachedText = text;
                    super.setText("", type);
                    return;
                }

                textKey = text.toString();
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);
            } else {
                super.setText(text, type);
            }

        } else {
            super.setText(text, type);
        }
    }

    @Override
    public String getI18nText() {
        // Looks the stored key up again on every call rather than reading the displayed text.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public String getI18nKey() {
        return textKey;
    }

    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public String getSharkApplicationId() {
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public void setSharkApplicationId(String sharkApplicationId) {
        sharkApplicationHelper.setSharkApplicationId(sharkApplicationId);
    }

    @Override
    public void setPreviewText(String previewTextKey) {
        // Goes through setText, so the preview key is resolved the same way as any other text.
        setText(previewTextKey);
    }

    @Override
    public String defaultSharkApplicationId() {
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

}
