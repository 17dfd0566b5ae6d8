package ctrip.android.kit.utils;

/**
 * Glyph codes of the IM icon font (private-use code points of the iconfont that IMKitFontView
 * draws).
 */
public class IconFontUtil {
    public static final String icon_back = "\ue001";
    public static final String icon_cancel = "\ue002";
    public static final String icon_more = "\ue003";
    public static final String icon_like_default = "\ue004";
    public static final String icon_like_choose = "\ue005";
    public static final String icon_unlike_default = "\ue006";
    public static final String icon_unlike_choose = "\ue007";
    public static final String icon_rate = "\ue008";
    public static final String icon_biz_off_guide = "\ue009";
}
