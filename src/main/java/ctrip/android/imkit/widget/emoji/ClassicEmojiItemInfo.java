/*
 * Holds one cell of the classic emoji grid, keyed by a Unicode code point in code. The fragments
 * treat code -1 as the delete key and code 0 as an empty cell. getValue builds the emoji text from
 * code, while the value and name fields are kept only for the setters and toString.
 */
package ctrip.android.imkit.widget.emoji;

import com.hotfix.patchdispatcher.ASMUtils;

public class ClassicEmojiItemInfo {
    private String name;

    private int code;

    private String value;

    /**
     * Only code is set here; name and value stay null until their setters are called.
     */
    public ClassicEmojiItemInfo(int code) {
        super();
        this.code = code;
    }

    public int getCode() {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 3) != null) {
            return (Integer) ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 3).accessFunc(3, new Object[0], this);
        }
        return code;
    }

    public String getName() {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 1) != null) {
            return (String) ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 1).accessFunc(1, new Object[0], this);
        }
        return name;
    }

    public String getValue() {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 6) != null) {
            return (String) ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 6).accessFunc(6, new Object[0], this);
        }
        // the emoji text is built from the code point
        return code == 0 ? null
                : new String(Character.toChars(code));
    }

    public void setCode(int code) {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 4) != null) {
            ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 4).accessFunc(4, new Object[]{new Integer(code)}, this);
            return;
        }
        // Changing code changes what getValue returns, since the text is derived from code on each
        // call.
        this.code = code;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 2) != null) {
            ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 2).accessFunc(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public void setValue(String value) {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 5) != null) {
            ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 5).accessFunc(5, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 7) != null) {
            return (String) ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 7).accessFunc(7, new Object[0], this);
        }
        // Prints the stored value field, which can differ from what getValue derives from code.
        return "ClassicEmojiItemInfo{" + "name='" + name + '\'' + ", code=" + code + ", value='" + value + '\'' + '}';
    }
}
