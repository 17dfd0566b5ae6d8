/*
 * EditText that can wrap emoji text into spans before storing it. Every method first asks
 * ASMUtils.getInterface for a handler under this class key and its own index. When one is
 * returned, the arguments go to accessFunc instead of the body. setEnableEmojiSpan sets the flag
 * that setText reads, so only text set after enabling is wrapped.
 */
package ctrip.android.kit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.widget.emoji.EmoUtils;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

@SuppressLint({"AppCompatCustomView"})
public class IMEditText extends EditText {
    // Off by default, so text passes to EditText unchanged until setEnableEmojiSpan(true) is
    // called.
    private boolean enableEmojiSpan = false;

    public IMEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("25bb5715ef2dfae67a4f0d6286a26765", 1) != null) {
            ASMUtils.getInterface("25bb5715ef2dfae67a4f0d6286a26765", 1).accessFunc(1, new Object[0], this);
        } else if (APPUtil.isIBUAPP()) {
            setLineSpacing(0.0f, 1.2f);
        }
    }

    public void setEnableEmojiSpan(boolean enableEmojiSpan) {
        if (ASMUtils.getInterface("25bb5715ef2dfae67a4f0d6286a26765", 3) != null) {
            // The boolean travels to the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("25bb5715ef2dfae67a4f0d6286a26765", 3).accessFunc(3, new Object[]{new Byte(enableEmojiSpan ? (byte) 1 : 0)}, this);
        } else {
            this.enableEmojiSpan = enableEmojiSpan;
        }
    }

    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        if (ASMUtils.getInterface("25bb5715ef2dfae67a4f0d6286a26765", 2) != null) {
            ASMUtils.getInterface("25bb5715ef2dfae67a4f0d6286a26765", 2).accessFunc(2, new Object[]{charSequence, bufferType}, this);
            return;
        }
        if (this.enableEmojiSpan) {
            // Wrapping uses the application context rather than this view's context.
            charSequence = EmoUtils.wrapTextEmoji(BaseContextUtil.getApplicationContext(), charSequence);
        }
        super.setText(charSequence, bufferType);
    }

    public IMEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public IMEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }
}
