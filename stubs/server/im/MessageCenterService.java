/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the message-centre service
 * (10612) that MessageCenterManagerV3 asks for the main list and deletes categories at. Its
 * categories are taught through this service's members (service: the service card; category: the
 * other categories, in this order), each with its title, unread count and whether the count shows
 * as a number (else as a dot). getMainMsgList answers the service card as ServiceMessages and the
 * categories still held as NonServiceMessages (typeID, Title, UnreadCount,
 * UnreadCountNotificationTypeID); DeleteAppMessages deletes the held category of the request's
 * TypeID (refused for one it doesn't hold). down(true) makes the main list fail until down(false).
 */
package server.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import server.StandInServer;
import server.soa.Soa;

public class MessageCenterService implements StandInServer.Service {
    public static final String MAIN_MSG_LIST = "10612/json/getMainMsgList";
    public static final String DELETE_APP_MESSAGES = "10612/json/DeleteAppMessages";

    private volatile JSONObject serviceCard;
    /** The other categories by the order they were taught in. */
    private final Map<Integer, JSONObject> categories = new ConcurrentSkipListMap<>();
    private final Map<Long, Integer> positions = new ConcurrentHashMap<>();
    private volatile boolean down;
    private int taught;

    private static JSONObject entry(long typeId, String title, int unread, boolean asNumber) {
        JSONObject category = new JSONObject();
        category.put("typeID", typeId);
        category.put("Title", title);
        category.put("UnreadCount", unread);
        category.put("UnreadCountNotificationTypeID", asNumber);
        return category;
    }

    /** The service card of the main list. */
    public MessageCenterService service(long typeId, String title, int unread, boolean asNumber) {
        serviceCard = entry(typeId, title, unread, asNumber);
        return this;
    }

    /** A category of the main list, after those taught before. */
    public synchronized MessageCenterService category(long typeId, String title, int unread, boolean unreadAsNumber) {
        int position = taught++;
        positions.put(typeId, position);
        categories.put(position, entry(typeId, title, unread, unreadAsNumber));
        return this;
    }

    /** Whether the main list fails (the service is down) from now on. */
    public void down(boolean isDown) {
        down = isDown;
    }

    @Override
    public synchronized StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        if (request.path.toLowerCase(Locale.ROOT).endsWith(DELETE_APP_MESSAGES.toLowerCase(Locale.ROOT))) {
            Integer position = positions.remove(request.json().getLongValue("TypeID"));
            if (position == null) {
                return Soa.failure("404", "no such category");
            }
            categories.remove(position);
            return Soa.success(new JSONObject());
        }
        if (down) {
            return Soa.failure("500", "down");
        }
        JSONObject reply = new JSONObject();
        reply.put("ServiceMessages", serviceCard);
        reply.put("NonServiceMessages", new JSONArray(new java.util.ArrayList<>(categories.values())));
        return Soa.success(reply);
    }
}
