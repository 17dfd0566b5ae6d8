/*
 * Button that runs one shared init step from every constructor, after the superclass setup. The
 * step hands off to a handler from ASMUtils.getInterface (index 1) when one exists, and otherwise
 * adjusts line spacing for APPUtil.isIBUAPP().
 */
package ctrip.android.kit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.APPUtil;

@SuppressLint({"AppCompatCustomView"})
public class IMButton extends Button {
    public IMButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("90ff71e27e4bc5b8bf1d97103db36a84", 1) != null) {
            ASMUtils.getInterface("90ff71e27e4bc5b8bf1d97103db36a84", 1).accessFunc(1, new Object[0], this);
        } else if (APPUtil.isIBUAPP()) {
            setLineSpacing(0.0f, 1.2f);
        }
    }

    public IMButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public IMButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }
}
