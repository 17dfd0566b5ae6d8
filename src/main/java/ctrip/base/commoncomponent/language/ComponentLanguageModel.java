package ctrip.base.commoncomponent.language;

/**
 * One text of the common components (album, image and video editors, gallery): its Shark key
 * and the text shown when the Shark store has no translation for it.
 */
public class ComponentLanguageModel {

    private final String sharkKey;
    private final String defaultText;

    public ComponentLanguageModel(String sharkKey, String defaultText) {
        this.sharkKey = sharkKey;
        this.defaultText = defaultText;
    }

    public String getSharkKey() {
        return sharkKey;
    }

    public String getDefaultText() {
        return defaultText;
    }
}
