/*
 * Answers of the self-help menu services (order actions, business-unit FAQ), parsed from the
 * "response" of the corporate gateway by ChatSelfMenuDataProvider.
 */
package ctrip.android.imlib.sdk.implus.ai;

import java.util.List;

import ctrip.android.imbridge.model.selfmenu.ActionFaq;
import ctrip.android.imbridge.model.selfmenu.ActionOrder;

public class ActionMenuAPI {

    public static class OrderActionResponse {
        public String displayTitle;
        public boolean isAutoShow;
        public ActionOrder orderInfo;
    }

    public static class BUFaqResponse {
        public List<ActionFaq> questionSection;
    }
}
