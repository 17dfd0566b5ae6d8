/*
 * Holds a text string and an ARGB color for a text overlay in the image editor, and the edit
 * dialog builds and reads these objects. Both constructors set both fields, and the one-argument
 * form falls back to a default color. Every method first checks ASMUtils for a handler under this
 * class key and its method index, and if one exists it forwards the call instead of running its
 * own body.
 */
package ctrip.business.pic.edit;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTImageEditText {

    private String text;

    private int color;

    public CTImageEditText(String text) {
        this.text = text;
        // 0xffff0000 is fully opaque red in ARGB, with alpha and red at 0xff and green and blue at
        // zero.
        this.color = 0xffff0000;
    }

    public CTImageEditText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public int getColor() {
        if (ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 3) != null) {
            return (Integer) ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 3).accessFunc(3, new Object[0], this);
        }
        return color;
    }

    public String getText() {
        if (ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 1) != null) {
            return (String) ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 1).accessFunc(1, new Object[0], this);
        }
        return text;
    }

    /**
     * TextUtils treats both null and "" as empty, so an object built with null text counts as
     * empty here.
     */
    public boolean isEmpty() {
        if (ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 5) != null) {
            return (Boolean) ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 5).accessFunc(5, new Object[0], this);
        }
        return TextUtils.isEmpty(text);
    }

    public int length() {
        if (ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 6) != null) {
            return (Integer) ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 6).accessFunc(6, new Object[0], this);
        }
        // isEmpty is checked first so that null text returns 0 instead of throwing; "" also gives
        // 0, and "Hi" gives 2.
        return isEmpty() ? 0 : text.length();
    }

    public void setColor(int color) {
        if (ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 4) != null) {
            ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 4).accessFunc(4, new Object[]{new Integer(color)}, this);
            return;
        }
        this.color = color;
    }

    public void setText(String text) {
        if (ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 2) != null) {
            ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 2).accessFunc(2, new Object[]{text}, this);
            return;
        }
        this.text = text;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 7) != null) {
            return (String) ASMUtils.getInterface("999817e9db432cc6169a6496bbd753bf", 7).accessFunc(7, new Object[0], this);
        }
        // The label reads BaseImageText rather than this class's name.
        return "BaseImageText{" +
                "text='" + text + '\'' +
                ", color=" + color +
                '}';
    }
}
