/*
 * Wraps a radio button so that text given as a localization key is shown as the string the Shark
 * lookup returns, while the key is remembered for later lookups. The constructors run init, which
 * builds a SharkApplicationHelper that holds the application id used for every lookup. The super
 * constructor can apply XML text before init runs, so setText parks such a key in cachedText and
 * init replays it once the helper exists. The application id and its attribute flag survive state
 * save and restore inside II18nView.SavedState. Each method first checks ASMUtils for a registered
 * replacement.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nConstant;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;
import com.hotfix.patchdispatcher.ASMUtils;

public class I18nRadioButton extends AppCompatRadioButton implements II18nView {
    /**
     * Set in every constructor and returned by getI18nContext.
     */
    private Context context;

    public I18nRadioButton(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    /**
     * These fields have no initializers, so a value that setText writes during the super
     * constructor is kept. An initializer such as "= null" would run after super() returns and
     * wipe it. sharkApplicationHelper must stay null until init, because setText uses that null to
     * detect the constructor phase.
     */
    private CharSequence cachedText;
    private SharkApplicationHelper sharkApplicationHelper;
    /**
     * Holds the last key recognized in setText(CharSequence, BufferType) or passed to
     * setText(String, Object...). It is read back through getI18nKey and getI18nText.
     */
    private String textKey;
    private I18nEditEventProxy eventProxy;

    public I18nRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs only after the super constructor has returned, so any text applied from XML attributes
     * has already gone through setText.
     */
    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // When ASMUtils returns an interface for this class id and method index 1, the arguments
        // and this are handed to accessFunc, and the body below is skipped. Every method here
        // follows the same pattern with its own index.
        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 1) != null) {
            ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 1).accessFunc(1, new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this);
            return;
        }

        // The helper reads the id from the attribute set and style, and receives
        // defaultSharkApplicationId as the fallback.
        sharkApplicationHelper = SharkApplicationHelper.create(context, attributeSet, defStyleAttr, defaultSharkApplicationId());

        if (!TextUtils.isEmpty(this.cachedText)) {
            // The helper now exists, so this replay takes the key branch of setText and shows the
            // resolved string. Clearing cachedText afterwards keeps the key from being replayed a
            // second time.
            setText(this.cachedText);
            this.cachedText = null;
        }
    }

    @Override
    public String defaultSharkApplicationId() {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 15) != null) {
            return (String) ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 15).accessFunc(15, new Object[0], this);
        }

        return I18nConstant.INSTANCE.getDefaultSharkID();
    }

    @Override
    public Context getI18nContext() {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 4) != null) {
            return (Context) ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 4).accessFunc(4, new Object[0], this);
        }

        return context;
    }

    @Override
    public String getI18nKey() {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 6) != null) {
            return (String) ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 6).accessFunc(6, new Object[0], this);
        }

        return textKey;
    }

    @Override
    public TextView getI18nView() {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 5) != null) {
            return (TextView) ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 5).accessFunc(5, new Object[0], this);
        }

        return this;
    }

    @Override
    public String getI18nText() {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 11) != null) {
            return (String) ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 11).accessFunc(11, new Object[0], this);
        }

        // Resolves the stored key with no format arguments. A key first set with arguments
        // therefore comes back here without them filled in.
        return Shark.getStringWithAppid(getSharkApplicationId(), getI18nKey(), new Object[0]);
    }

    @Override
    public String getSharkApplicationId() {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 13) != null) {
            return (String) ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 13).accessFunc(13, new Object[0], this);
        }

        // Depends on init having created the helper. setText checks for null before it reaches
        // this call.
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 3) != null) {
            ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 3).accessFunc(3, new Object[]{state}, this);
            return;
        }

        // Only state that this class wrapped carries the app id. Any other Parcelable goes to the
        // superclass unchanged.
        if (state instanceof II18nView.SavedState) {
            II18nView.SavedState ss = (II18nView.SavedState) state;
            // The superclass must receive its own inner state, not the wrapper.
            super.onRestoreInstanceState(ss.getSuperState());
            sharkApplicationHelper.onRestoreInstanceState(ss.sharkAppid, ss.attrIdEnable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 2) != null) {
            return (Parcelable) ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 2).accessFunc(2, new Object[0], this);
        }

        Parcelable parcelable = super.onSaveInstanceState();
        // Wraps the superclass state so that the app id and the attribute flag are restored
        // together with the checked state and text.
        II18nView.SavedState ss = new II18nView.SavedState(parcelable);
        ss.sharkAppid = sharkApplicationHelper.getSharkApplicationId();
        ss.attrIdEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    public void setPreviewText(String text) {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 10) != null) {
            ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 10).accessFunc(10, new Object[]{text}, this);
            return;
        }

        // The preview goes through the normal setText path, so key-shaped preview text is resolved
        // like any other text.
        setText(text);
    }

    @Override
    public void setSharkApplicationId(String sharkAppId) {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 12) != null) {
            ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 12).accessFunc(12, new Object[]{sharkAppId}, this);
            return;
        }

        sharkApplicationHelper.setSharkApplicationId(sharkAppId);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 7) != null) {
            ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 7).accessFunc(7, new Object[]{text, type}, this);
            return;
        }

        // Null and empty text both become "", and textKey is left untouched.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }

        I18nViewUtil vu = I18nViewUtil.getInstance();
        // In the layout editor isInEditMode is true, so keys are shown raw rather than looked up.
        if (vu.isMultiLanKey(text.toString()) && !isInEditMode()) {
            // Called from the super constructor before init(); keep the key until the helper exists
            if (sharkApplicationHelper == null) {
                this.cachedText = text;
                super.setText("", type);

                return;
            }

            // For key K under app id A, textKey becomes K and the view shows
            // Shark.getStringWithAppid(A, K).
            textKey = text.toString();
            super.setText(Shark.getStringWithAppid(getSharkApplicationId(), text.toString(), new Object[0]), type);
        } else {
            // Text that is not a key is shown exactly as given.
            super.setText(text, type);
        }
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 14) != null) {
            return (Boolean) ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 14).accessFunc(14, new Object[0], this);
        }

        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    public void setText(@StringRes int resId, Object... args) {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 8) != null) {
            ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 8).accessFunc(8, new Object[]{new Integer(resId), args}, this);
            return;
        }

        // Resolves a resource id with the format arguments. This path does not set textKey.
        setText(Shark.getStringWithAppid(getSharkApplicationId(), resId, args));
    }

    public void setText(String key, Object... args) {

        if(ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 9) != null) {
            ASMUtils.getInterface("cd04c99fb1daedb8f06f83bc69be9ec2", 9).accessFunc(9, new Object[]{key, args}, this);
            return;
        }

        // The key is stored before the resolved string is passed on. If that resolved string is
        // not itself a key, setText takes the plain branch and textKey still holds this key.
        this.textKey = key;
        setText(Shark.getStringWithAppid(getSharkApplicationId(), key, args));
    }

}
