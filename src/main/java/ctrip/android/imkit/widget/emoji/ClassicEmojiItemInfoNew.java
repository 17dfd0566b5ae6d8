/*
 * Holds one cell of the newer classic emoji grid: a code plus two text labels, en and cn, given to
 * the constructor. getValue and getDes both return cn, or null when code is 0. The text inserted
 * on a tap and shown in the preview popup is therefore the cn label, not a character built from
 * code.
 */
package ctrip.android.imkit.widget.emoji;

import com.hotfix.patchdispatcher.ASMUtils;

public class ClassicEmojiItemInfoNew {

    private int code;

    private String value;

    private String en;

    private String cn;

    public int getCode() {
        if (ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 1) != null) {
            return (Integer) ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 1).accessFunc(1, new Object[0], this);
        }
        return code;
    }


    /**
     * Returns the same result as getValue, which is cn unless code is 0.
     */
    public String getDes() {

        if (ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 5) != null) {
            return (String) ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 5).accessFunc(5, new Object[0], this);
        }
        return code == 0 ? null
                : cn;
    }

    /**
     * Code -1 (the delete key) also returns cn here and never throws; only code 0 gives null.
     */
    public String getValue() {
        if (ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 4) != null) {
            return (String) ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 4).accessFunc(4, new Object[0], this);
        }
        return code == 0 ? null
                : cn;
    }


    public void setCode(int code) {
        if (ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 2) != null) {
            ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 2).accessFunc(2, new Object[]{new Integer(code)}, this);
            return;
        }
        // Setting code to 0 makes both getValue and getDes return null.
        this.code = code;
    }


    public void setValue(String value) {
        if (ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 3) != null) {
            ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 3).accessFunc(3, new Object[]{value}, this);
            return;
        }
        // The stored value is read only by toString and has no effect on getValue.
        this.value = value;
    }



    @Override
    public String toString() {
        if (ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 6) != null) {
            return (String) ASMUtils.getInterface("54cef300ce99e49d2a9a9c6062ffcc51", 6).accessFunc(6, new Object[0], this);
        }
        // Prints code and the stored value field, not en or cn, under the label
        // ClassicEmojiItemInfo.
        return "ClassicEmojiItemInfo{" +
                 ", code=" + code +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * value is not set here and stays null unless setValue is called.
     */
    public ClassicEmojiItemInfoNew(int code, String en, String cn) {
        this.code = code;
        this.cn = cn;
        this.en = en;
    }
}
