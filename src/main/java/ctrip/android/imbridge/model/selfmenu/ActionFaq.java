/*
 * A section of business-unit FAQ questions for the self-help menu. Each question is sent to the
 * robot as relationGuid (the question key) and content (the text shown and sent).
 */
package ctrip.android.imbridge.model.selfmenu;

import java.util.List;

public class ActionFaq {

    public String title;
    public List<Faq> questionList;

    public static class Faq implements IActionData {
        public String relationGuid;
        public String content;
    }
}
