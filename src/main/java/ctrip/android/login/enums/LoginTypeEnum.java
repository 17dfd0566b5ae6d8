/*
 * Enumerates kinds of login, from member login through third-party, union, card, temporary-user
 * and dynamic-password login. Each carries an integer code exposed through IEnum, and NULL(-1)
 * marks an unset type.
 */
package ctrip.android.login.enums;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 登录类型
 * enum
 */
public enum LoginTypeEnum implements IEnum {

    NULL(-1),
    /**
     * 会员登录
     */
    MemberLogin(0),

    /**
     * 第三方登录
     */
    ThirdPart(1),
    /**
     * 联合登录
     */
    Union(2),

    /**
     * 一卡通登陆
     */
    Card(3),

    /**
     * 快速登陆
     */
    TempUser(4),

    /**
     * 动态密码登录
     */
    DynamicPwd(5),

    /**
     * 其它登陆
     */
    Other(6);

    /**
     * Held on the enum constant itself, so a setValue call alters the code for the whole process,
     * and codes need not stay unique afterwards.
     */
    private int value;

    LoginTypeEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        if (ASMUtils.getInterface("73334e428a63c95757d64be4bd51cae4", 5) != null) {
            return (int) ASMUtils.getInterface("73334e428a63c95757d64be4bd51cae4", 5).accessFunc(5, new Object[]{}, this);
        }
        return value;
    }

    @Override
    public void setValue(int value) {
        if (ASMUtils.getInterface("73334e428a63c95757d64be4bd51cae4", 3) != null) {
            ASMUtils.getInterface("73334e428a63c95757d64be4bd51cae4", 3).accessFunc(3, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("73334e428a63c95757d64be4bd51cae4", 4) != null) {
            return (String) ASMUtils.getInterface("73334e428a63c95757d64be4bd51cae4", 4).accessFunc(4, new Object[]{}, this);
        }
        // Code followed directly by the name, with no separator: DynamicPwd yields "5DynamicPwd".
        return value + this.name();
    }
}
