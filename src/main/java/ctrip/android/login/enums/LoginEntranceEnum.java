/*
 * Enumerates login entry points, each carrying a mutable integer code exposed through IEnum, with
 * NULL(-1) as the placeholder for no entry.
 */
package ctrip.android.login.enums;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 登录入口
 * enum
 */
public enum LoginEntranceEnum implements IEnum {

    NULL(-1),
    /**
     * 直接跳登录
     */
    Login(0),

    /**
     * 登录遮罩层
     */
    LoginMask(1),

    /**
     * 其它入口
     */
    Other(2);

    /**
     * Stored on the shared enum constant, so setValue changes the code that every user of that
     * constant sees for the rest of the process.
     */
    private int value;

    LoginEntranceEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        if (ASMUtils.getInterface("c9ea0bbefc25daf89bbc69bac1e5e90e", 5) != null) {
            return (int) ASMUtils.getInterface("c9ea0bbefc25daf89bbc69bac1e5e90e", 5).accessFunc(5, new Object[]{}, this);
        }

        return value;
    }

    @Override
    public void setValue(int value) {
        if (ASMUtils.getInterface("c9ea0bbefc25daf89bbc69bac1e5e90e", 3) != null) {
            ASMUtils.getInterface("c9ea0bbefc25daf89bbc69bac1e5e90e", 3).accessFunc(3, new Object[]{value}, this);
            return;
        }

        this.value = value;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("c9ea0bbefc25daf89bbc69bac1e5e90e", 4) != null) {
            return (String) ASMUtils.getInterface("c9ea0bbefc25daf89bbc69bac1e5e90e", 4).accessFunc(4, new Object[]{}, this);
        }

        // Concatenates code and name with no separator: Login gives "0Login" and NULL gives
        // "-1NULL".
        return value + this.name();
    }
}
