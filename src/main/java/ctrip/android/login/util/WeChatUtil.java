package ctrip.android.login.util;

import java.util.EnumSet;

/**
 * Marks the login businesses that were woken up from WeChat (CtripLoginManager.isWechatWakeUp).
 */
public class WeChatUtil {

    public enum WeChatBussinessType {
        Login
    }

    private static final EnumSet<WeChatBussinessType> marks = EnumSet.noneOf(WeChatBussinessType.class);

    public static synchronized boolean hasWeChatMark(WeChatBussinessType type) {
        return type != null && marks.contains(type);
    }
}
