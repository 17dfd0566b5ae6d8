/*
 * Shows checkable text that may be given as a multi-language key instead of literal text: setText
 * detects a key with I18nViewUtil, remembers it in textKey and displays the string Shark returns
 * for the current Shark application id. That id lives in a SharkApplicationHelper built in init,
 * which also replays, through cachedText, any key that arrived from the super constructor before
 * the helper existed. Save and restore wrap the base TextView state so the helper's id and
 * attribute flag survive recreation. The II18nView getters give the Shark editing tools the key,
 * the resolved text, the context and the view itself. Every method first asks ASMUtils for a
 * dispatcher under this class key and its own index; when one exists, the call goes to it and the
 * body is skipped.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Rich component widget for support shark of {@link Shark}
 */
public class I18nCheckedTextView extends AppCompatCheckedTextView implements II18nView {

    private SharkApplicationHelper sharkApplicationHelper;

    private I18nEditEventProxy eventProxy;

    /**
     * Holds a key set by the super constructor until init can resolve it. It must stay without an
     * initializer: Java runs field initializers after the super constructor returns, so an
     * explicit initializer would erase a value stored during it.
     */
    private CharSequence cachedText;
    /**
     * Last key passed to a key-aware setText; getI18nKey and getI18nText read it back.
     */
    private String textKey;
    private Context context;
    public I18nCheckedTextView(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 1) != null) {
            ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 1).accessFunc(1, new Object[]{context, attrs, new Integer(defStyleAttr)}, this);
            return;
        }
        // The default id is computed before the helper exists and handed to create as the
        // fallback. Every later id lookup goes through this helper, so getSharkApplicationId needs
        // init to have run.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());

        // text set during the super constructor, before the helper existed
        if (!TextUtils.isEmpty(cachedText)) {
            // Replays the saved key through the setText override now that the helper is set, so it
            // is resolved and recorded in textKey; the buffer is then cleared.
            setText(cachedText);
            cachedText = null;
        }
    }


    @Override
    public String defaultSharkApplicationId() {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 16) != null) {
            return (String) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 16).accessFunc(16, new Object[0], this);
        }
        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

    @Override
    public String getI18nKey() {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 8) != null) {
            return (String) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 8).accessFunc(8, new Object[0], this);
        }
        return textKey;
    }

    @Override
    public Context getI18nContext() {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 10) != null) {
            return (Context) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 10).accessFunc(10, new Object[0], this);
        }
        return context;
    }

    @Override
    public TextView getI18nView() {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 9) != null) {
            return (TextView) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 9).accessFunc(9, new Object[0], this);
        }
        return this;
    }

    @Override
    public String getI18nText() {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 12) != null) {
            return (String) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 12).accessFunc(12, new Object[0], this);
        }
        // Looks the stored key up again rather than reading the shown text, so the caller gets the
        // current translation for the current app id.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setPreviewText(String text) {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 11) != null) {
            ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 11).accessFunc(11, new Object[]{text}, this);
            return;
        }
        // Goes through the setText override, so a preview string that itself looks like a key is
        // resolved instead of shown raw.
        setText(text);
    }

    @Override
    public String getSharkApplicationId() {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 14) != null) {
            return (String) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 14).accessFunc(14, new Object[0], this);
        }
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public void setSharkApplicationId(String id) {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 13) != null) {
            ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 13).accessFunc(13, new Object[]{id}, this);
            return;
        }
        sharkApplicationHelper.setSharkApplicationId(id);
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 15) != null) {
            return (Boolean) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 15).accessFunc(15, new Object[0], this);
        }
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    @Override
    public void onRestoreInstanceState(Parcelable savedState) {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 3) != null) {
            ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 3).accessFunc(3, new Object[]{savedState}, this);
            return;
        }
        // Only state produced by onSaveInstanceState below carries the id and flag; any other
        // Parcelable is passed to the base class untouched. Base state is restored first, then the
        // helper gets its saved id and flag.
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
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 2) != null) {
            return (Parcelable) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 2).accessFunc(2, new Object[0], this);
        }
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the base TextView state so the helper's current id and attribute flag are stored
        // alongside it.
        II18nView.SavedState sst = new II18nView.SavedState(superState);
        sst.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        sst.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return sst;
    }

    @Override
    public boolean performClick() {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 7) != null) {
            return (Boolean) ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 7).accessFunc(7, new Object[0], this);
        }
        return super.performClick();
    }

    public void setText(@StringRes int resId, Object... args) {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 5) != null) {
            ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 5).accessFunc(5, new Object[]{resId, args}, this);
            return;
        }
        // Resolves a string resource with format args under this view's app id; textKey is not
        // touched here.
        setText(Shark.getStringWithAppid(getSharkApplicationId(), resId, args));
    }

    public void setText(String key, Object... args) {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 6) != null) {
            ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 6).accessFunc(6, new Object[]{key, args}, this);
            return;
        }
        // The key is recorded before lookup. The resolved string then passes through the setText
        // override again, and if it still looks like a key it is looked up a second time and
        // replaces textKey.
        textKey = key;
        setText(Shark.getStringWithAppid(getSharkApplicationId(), key, args));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 4) != null) {
            ASMUtils.getInterface("5f76aedf87ef67427308890d5d5e4c32", 4).accessFunc(4, new Object[]{text, type}, this);
            return;
        }
        // Null and empty text both become an empty string. A key is resolved only outside the
        // layout editor; in edit mode it is shown raw. Any other text is shown as given.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isMultiLanKey(text.toString()) && !isInEditMode()) {
            // The helper is null only while the super constructor is running, for example when
            // android:text holds a key. The key is parked in cachedText and the view stays blank
            // until init replays it.
            if (sharkApplicationHelper == null) {
                cachedText = text;
                super.setText("", type);
            } else {
                textKey = text.toString();
                // Example: for key K under app id A, the view shows Shark.getStringWithAppid(A, K)
                // and getI18nKey returns K.
                super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString()), type);
            }
        } else {
            super.setText(text, type);
        }
    }
}
