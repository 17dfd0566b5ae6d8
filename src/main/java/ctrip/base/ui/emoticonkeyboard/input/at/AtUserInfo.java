package ctrip.base.ui.emoticonkeyboard.input.at;

/**
 * A user @-mentioned in the input: the name shown after the '@'.
 */
public class AtUserInfo {

    public String name;
}
