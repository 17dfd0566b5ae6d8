/*
 * Enumerates login channels, each tagged with an integer code from 0 to 12, with NULL(-1) for
 * none. The code is read and rewritten through the IEnum getValue and setValue pair.
 */
package ctrip.android.login.enums;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 登录方式
 * enum
 */
public enum LoginWayEnum implements IEnum {

    NULL(-1),

    /**
     * 携程中文版
     */
    CtripCN(0),

    /**
     * 携程英文版
     */
    CtripEN(1),

    Html5(2),

    CorpTravel(3),

    HHTravel(4),

    WingonTravel(5),

    App(6),

    YouthApp(7),

    PMSApp(8),

    GolfApp(9),

    CorpApp(10),

    EnglishApp(11),

    Other(12);

    /**
     * Per-constant code. setValue overwrites it on the single shared constant, so the change is
     * visible everywhere that constant is used.
     */
    private int value;

    LoginWayEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        if (ASMUtils.getInterface("29fdcdfa05df9e3e69fc9364cd52959f", 5) != null) {
            return (int) ASMUtils.getInterface("29fdcdfa05df9e3e69fc9364cd52959f", 5).accessFunc(5, new Object[]{}, this);
        }
        return value;
    }

    @Override
    public void setValue(int value) {
        if (ASMUtils.getInterface("29fdcdfa05df9e3e69fc9364cd52959f", 3) != null) {
            ASMUtils.getInterface("29fdcdfa05df9e3e69fc9364cd52959f", 3).accessFunc(3, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("29fdcdfa05df9e3e69fc9364cd52959f", 4) != null) {
            return (String) ASMUtils.getInterface("29fdcdfa05df9e3e69fc9364cd52959f", 4).accessFunc(4, new Object[]{}, this);
        }
        // Code followed by name without a separator: Other yields "12Other".
        return value + this.name();
    }

}
