/*
 * The hotel highlight card of the merchant (EBK) chat. logCard records that a card was shown or
 * tapped, with its zone, session, hotel and chat.
 */
package ctrip.android.imkit.widget.chat;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;

public class ChatEBKHighLightHolder {

    public static void logCard(boolean show, String zoneCode, String sessionId, String supplierId, String chatId) {
        Map<String, Object> map = new HashMap<>();
        map.put("zonecode", zoneCode);
        map.put("sessionid", sessionId);
        map.put("hotelid", supplierId);
        map.put("gid", chatId);
        IMActionLogUtil.logCode(show ? "o_implus_highlight_card" : "c_implus_highlight_card", map);
    }
}
