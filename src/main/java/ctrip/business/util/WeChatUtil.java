package ctrip.business.util;

import java.util.EnumSet;

/**
 * Remembers that this session was opened from WeChat (a ctrip:// link with uatype=wechat), so
 * later business requests (payment) can say where the user came from.
 */
public class WeChatUtil {

    public enum WeChatBussinessType {
        Pay
    }

    private static final EnumSet<WeChatBussinessType> marks = EnumSet.noneOf(WeChatBussinessType.class);

    /** Marks every business of the session as coming from WeChat. */
    public static synchronized void setWeChatParam() {
        marks.addAll(EnumSet.allOf(WeChatBussinessType.class));
    }

    public static synchronized boolean hasWeChatMark(WeChatBussinessType type) {
        return type != null && marks.contains(type);
    }

    public static synchronized void clearWeChatMark() {
        marks.clear();
    }
}
