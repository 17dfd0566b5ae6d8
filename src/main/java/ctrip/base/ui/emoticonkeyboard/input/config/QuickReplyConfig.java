package ctrip.base.ui.emoticonkeyboard.input.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick replies offered above the input box.
 */
public class QuickReplyConfig {

    public List<String> quickReplyList;

    /**
     * A copy with its own list, so trimming it leaves the caller's config alone.
     */
    public QuickReplyConfig copy() {
        QuickReplyConfig copy = new QuickReplyConfig();
        copy.quickReplyList = quickReplyList == null ? null : new ArrayList<>(quickReplyList);
        return copy;
    }
}
