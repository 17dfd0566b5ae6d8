/*
 * Holds constant app keys for sharing to WeChat, QQ and Weibo, a second matching set whose names
 * end in HuaRun, and the package name that identifies the QQ app.
 */
package com.ctrip.ct.share;

/**
 * 
 * @description 分享配置参数
 * 
 */
public class Config {
    public static final String WeChatKey        = "YOUR_WECHAT_APP_ID";
    public static final String QQKey            = "YOUR_QQ_APP_ID";
    public static final String WeiboKey         = "YOUR_WEIBO_APP_KEY";

    public static final String WeChatKey_HuaRun = "YOUR_WECHAT_APP_ID_2";
    public static final String QQKey_HuaRun     = "YOUR_QQ_APP_ID_2";
    public static final String WeiboKey_HuaRun  = "YOUR_WEIBO_APP_KEY_2";

    public static final String QQ_PACKAGE_NAME  = "com.tencent.mobileqq";       //qq包名
}
