/*
 * Conversation-list row actions as analytics: a click code with the row's partner and type.
 */
package ctrip.android.imkit.listv3.msglist;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;

public class ChatListItemViewBinder {

    public static void logCovClick(String code, ChatListModel model) {
        Map<String, Object> map = new HashMap<>();
        if (model != null) {
            map.put("partnerId", model.getPartnerId());
            map.put("type", model.getType());
        }
        IMActionLogUtil.logCode(code, map);
    }
}
