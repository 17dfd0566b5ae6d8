package ctrip.base.ui.emoticonkeyboard.emoticon;

import java.util.List;

/**
 * Settings of the emoticon keyboard.
 */
public class EmoticonConfig {

    public static class Config {
        /** The eight codes shown above the input box, when set. */
        public List<String> defaultOutEmoticons;
    }
}
