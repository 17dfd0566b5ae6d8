package ctrip.base.ui.emoticonkeyboard.input.at;

/**
 * The user-list page's answer: which request it answers (source) and the user picked.
 */
public class AtEventMessageBody {

    public String source;
    public AtUserInfo userInfo;
}
