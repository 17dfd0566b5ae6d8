package ctrip.base.ui.emoticonkeyboard.input;

import java.util.List;

import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;

/**
 * What the input panel sends: the text and the users @-mentioned in it.
 */
public class InputPannelResult {

    public String text;
    public List<AtUserInfo> atUsers;
}
