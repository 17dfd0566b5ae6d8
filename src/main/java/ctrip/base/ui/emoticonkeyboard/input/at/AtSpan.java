package ctrip.base.ui.emoticonkeyboard.input.at;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * An @-mention in the input text ("@name "), coloured and tied to its user, so it is edited and
 * sent as one piece.
 */
public class AtSpan extends ForegroundColorSpan {

    private static final int AT_COLOR = 0xFF0086F6;

    private final AtUserInfo userInfo;

    public AtSpan(AtUserInfo userInfo) {
        super(AT_COLOR);
        this.userInfo = userInfo;
    }

    public AtUserInfo getUserInfo() {
        return userInfo;
    }

    public String getSpanText() {
        return genarateAtSpanText(userInfo);
    }

    public static String genarateAtSpanText(AtUserInfo userInfo) {
        return "@" + (userInfo == null || userInfo.name == null ? "" : userInfo.name) + " ";
    }

    /**
     * The mention text with its span over it, ready to go into the input.
     */
    public static Spannable newSpannable(AtUserInfo userInfo) {
        SpannableString text = new SpannableString(genarateAtSpanText(userInfo));
        text.setSpan(new AtSpan(userInfo), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
