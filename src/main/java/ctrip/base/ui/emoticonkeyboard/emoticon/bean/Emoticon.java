package ctrip.base.ui.emoticonkeyboard.emoticon.bean;

/**
 * One emoticon: the code typed into the text for it (e.g. "[Happy]") and its image file.
 */
public class Emoticon {

    public String code;
    public String imagePath;

    public Emoticon(String code, String imagePath) {
        this.code = code;
        this.imagePath = imagePath;
    }
}
