/*
 * TextView that can wrap emoji into spans on every setText and offers setEnabled overloads that
 * also recolor the text. Every method first asks ASMUtils.getInterface for a handler under this
 * class key and its own index. When one exists, the arguments go through accessFunc and the body
 * is skipped. init runs from each constructor, adjusting line spacing when APPUtil.isIBUAPP()
 * holds and seeding the emoji flag from IMPlusUtil.enableEmojiNew.
 */
package ctrip.android.kit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.widget.emoji.EmoUtils;
import ctrip.android.imlib.sdk.utils.APPUtil;

@SuppressLint({"AppCompatCustomView"})
public class IMTextView extends TextView {
    // Java assigns true only after the TextView constructor returns. init then overwrites it
    // through setEmojiEnable, so a new view starts with the value of IMPlusUtil.enableEmojiNew.
    private boolean emojiEnable = true;

    public IMTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 1) != null) {
            ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 1).accessFunc(1, new Object[0], this);
            return;
        }
        if (APPUtil.isIBUAPP()) {
            setLineSpacing(0.0f, 1.2f);
        }
        setEmojiEnable(IMPlusUtil.enableEmojiNew);
    }

    public void setEmojiEnable(boolean enable) {
        if (ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 5) != null) {
            ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 5).accessFunc(5, new Object[]{new Byte(enable ? (byte) 1 : 0)}, this);
        } else {
            // The global switch gates the request: enable true with enableEmojiNew false still
            // stores false.
            this.emojiEnable = enable && IMPlusUtil.enableEmojiNew;
        }
    }

    public void setEnabled(boolean enabled, @ColorInt int disabledColor, @ColorInt int enabledColor) {
        if (ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 3) != null) {
            ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 3).accessFunc(3, new Object[]{new Byte(enabled ? (byte) 1 : 0), new Integer(disabledColor), new Integer(enabledColor)}, this);
            return;
        }
        super.setEnabled(enabled);
        // Picks the color by state, so setEnabled(false, grey, black) disables the view and paints
        // its text grey.
        setTextColor(enabled ? enabledColor : disabledColor);
    }

    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        if (ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 2) != null) {
            ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 2).accessFunc(2, new Object[]{charSequence, bufferType}, this);
            return;
        }
        if (this.emojiEnable) {
            // Wrapping uses this view's own context.
            charSequence = EmoUtils.wrapTextEmoji(getContext(), charSequence);
        }
        if (APPUtil.isIBUAPP()) {
            super.setText(charSequence, bufferType);
        } else {
            super.setText(charSequence, bufferType);
        }
    }

    public IMTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public IMTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public void setEnabled(boolean enabled, @ColorInt int color) {
        if (ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 4) != null) {
            ASMUtils.getInterface("5f0b805a89439297a28edb540c1ed0d9", 4).accessFunc(4, new Object[]{new Byte(enabled ? (byte) 1 : 0), new Integer(color)}, this);
            return;
        }
        super.setEnabled(enabled);
        // Unlike the three-argument form, color is applied whatever enabled is. IMLinearLayout
        // calls this with false and a grey.
        setTextColor(color);
    }
}
