package ctrip.base.ui.emoticonkeyboard.emoticon.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A pack of emoticons: its name, its tab icons (normal and selected) and its emoticons.
 */
public class EmoticonPackage {

    public String name;
    public String coverImgName;
    public String coverSelectImgName;
    public List<Emoticon> emoticons = new ArrayList<>();
}
