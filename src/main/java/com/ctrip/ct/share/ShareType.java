/*
 * Lists the share channels, each with a string name and an int value; every value is a distinct
 * single bit except None, which is 0. getShareTypeByName maps a name back to its constant.
 */
package com.ctrip.ct.share;

/**
 * 各种类型分享
 */

public enum ShareType {
    ShareTypeNone("None", 0),//none
    ShareTypeWeixinFriend("WeixinFriend",1 << 0),// 微信好友
    ShareTypeWeixinCircle("WeixinCircle",1 << 1),// 微信朋友圈
    ShareTypeSinaWeibo("SinaWeibo",1 << 2),// 新浪微博
    ShareTypeQQ("QQ",1 << 3),// qq好友
    ShareTypeQQZone("QQZone",1 << 4),// QQ空间
    ShareTypeSMS("SMS",1 << 5),// 发送短信
    ShareTypeEmail("Email",1 << 6),// 发送邮件
    ShareTypeCopy("Copy",1 << 7),// 复制
    ShareTypeOSMore("OSMore",1 << 8),//系统分享
    ShareTypeCancel("Cancel",1 << 9),//取消
    ShareTypeCancelTotal("CancelTotal",1 << 10),
    //内部分享
    ShareTypeIM("IM", 1 << 11),//IM分享
    ShareTypeWXWork("WXWork", 1 << 12),//微信工作版
    ;

    private String name;
    private int value;

    private ShareType(String strName, int intValue)
    {
        name = strName;
        value = intValue;
    }

    public String getName()
    {
        return name;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Case-sensitive linear scan over values(); an unknown or null name yields ShareTypeNone. For
     * example, "QQZone" gives ShareTypeQQZone with value 16, while "qqzone" gives None.
     */
    public static ShareType getShareTypeByName(String name)
    {
        ShareType[] types = ShareType.values();
        for (ShareType type : types) {
            if (type.getName().equals(name)) {
                return type;
            }
        }

        return ShareTypeNone;
    }
}
