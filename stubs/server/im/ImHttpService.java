/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the IM server's HTTP
 * services on the SOA gateway, under IMSDKConfig's service code (11679). sendMessage is the HTTP
 * way of sending a chat message (IMSendMessageManager); recallMessage takes back a message its
 * sender sent (IMSendMessageManager.revokeMessage); getLatestConversation is the account's
 * conversation list (IMConversationManager), from which RemoveConversation takes a partner until a
 * newer message comes; putAdviceOfReadByMsgId marks messages read by the account (those of msgIds, or
 * all it got so far in the conversation with partnerJid). The account is the one whose sign-in token
 * (server.login.LoginService) the request head carries as auth; an unknown token is refused.
 * Messages (also those over XMPP, XmppServer, which relays those sent here) are kept in arrival
 * order; each partner an account has exchanged messages with, and each group it is a member of
 * (members) with messages, is one conversation, newest first.
 */
package server.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import server.StandInServer;
import server.login.LoginService;
import server.soa.Soa;

public class ImHttpService implements StandInServer.Service {
    public static final String SEND_MESSAGE = "11679/json/sendMessage";
    public static final String LATEST_CONVERSATIONS = "11679/json/getLatestConversation";
    public static final String RECALL_MESSAGE = "11679/json/recallMessage";
    public static final String REMOVE_CONVERSATION = "11679/json/RemoveConversation";
    public static final String READ_ADVICE = "11679/json/putAdviceOfReadByMsgId";

    /** One message as the server keeps it. */
    public static class Stored {
        public final String msgId;
        public final String from;
        public final String to;
        public final String type;
        public final int msgType;
        public final String body;
        public final long createTime;

        Stored(String msgId, String from, String to, String type, int msgType, String body, long createTime) {
            this.msgId = msgId;
            this.from = from;
            this.to = to;
            this.type = type;
            this.msgType = msgType;
            this.body = body;
            this.createTime = createTime;
        }
    }

    private final List<Stored> messages = new CopyOnWriteArrayList<>();
    /** Ids of the messages their senders took back. */
    private final Set<String> recalled = ConcurrentHashMap.newKeySet();
    /** Messages sent here or over XMPP by the localId their sender's app gave them ("from|localId"). */
    final Map<String, Stored> byLocalId = new ConcurrentHashMap<>();
    /** The messages each account has read ("account|msgId"). */
    private final Set<String> read = ConcurrentHashMap.newKeySet();
    private final AtomicLong sequence = new AtomicLong();
    /** When an account removed a conversation ("account|partner"). */
    private final Map<String, Long> removed = new ConcurrentHashMap<>();
    /** The XMPP side that relays what is sent here, once it is started (XmppServer). */
    volatile XmppServer xmpp;

    /** Whether the sender took the message back. */
    public boolean isRecalled(String msgId) {
        return recalled.contains(msgId);
    }

    /** Whether account has read the message (putAdviceOfReadByMsgId). */
    public boolean isRead(String account, String msgId) {
        return read.contains(bare(account) + "|" + msgId);
    }

    /** Every message sent so far, oldest first. */
    public List<Stored> messages() {
        return new ArrayList<>(messages);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String account = LoginService.accountOf(body, server);
        if (account == null) {
            return Soa.failure("401", "not signed in");
        }
        account = bare(account);
        if (request.path.toLowerCase(Locale.ROOT).endsWith(SEND_MESSAGE.toLowerCase(Locale.ROOT))) {
            return send(account, body);
        }
        if (request.path.toLowerCase(Locale.ROOT).endsWith(RECALL_MESSAGE.toLowerCase(Locale.ROOT))) {
            return recall(account, body.getString("messageId"));
        }
        if (request.path.toLowerCase(Locale.ROOT).endsWith(READ_ADVICE.toLowerCase(Locale.ROOT))) {
            return markRead(account, body.getJSONArray("msgIds"), bare(body.getString("partnerJid")));
        }
        if (request.path.toLowerCase(Locale.ROOT).endsWith(REMOVE_CONVERSATION.toLowerCase(Locale.ROOT))) {
            removed.put(account + "|" + bare(body.getString("partnerJid")), System.currentTimeMillis());
            return Soa.success(new JSONObject());
        }
        return conversations(account, body.getIntValue("pageSize"), server);
    }

    /** Keeps a message from (an account, or a group's member) to (an account or group) of type chat or groupchat. */
    Stored record(String from, String to, String type, int msgType, String body) {
        Stored stored = new Stored(String.valueOf(sequence.incrementAndGet()), from, to, type, msgType, body, System.currentTimeMillis());
        messages.add(stored);
        return stored;
    }

    /** The members of group gid: those ImGroupService was taught and those of the IM+ chat held there. */
    static java.util.Set<String> members(StandInServer server, String gid) {
        java.util.Set<String> members = new java.util.LinkedHashSet<>();
        for (String uid : server.<ImGroupService>service(ImGroupService.PARTNER_DETAIL).members(gid)) {
            members.add(bare(uid));
        }
        for (String uid : server.<ImPlusService>service(ImPlusService.START_CHAT).members(gid)) {
            members.add(bare(uid));
        }
        return members;
    }

    private StandInServer.Answer send(String from, JSONObject body) {
        String to = bare(body.getString("partnerJid"));
        String type = body.getString("type");
        JSONObject status = new JSONObject();
        JSONObject reply = new JSONObject();
        if (to.isEmpty() || !("chat".equals(type) || "groupchat".equals(type))) {
            status.put("code", 1);
            status.put("msg", to.isEmpty() ? "partnerJid is required" : "unknown type " + type);
        } else {
            // a message sent again under its localId (its answer or receipt lost) is the one kept before
            String localId = body.getString("localId");
            Stored stored = localId == null ? null : byLocalId.get(from + "|" + localId);
            if (stored == null) {
                stored = record(from, to, type, body.getIntValue("msgType"), body.getString("messageBody"));
                if (localId != null) {
                    byLocalId.put(from + "|" + localId, stored);
                }
                if (xmpp != null) {
                    xmpp.relay(stored);
                }
            }
            status.put("code", 0);
            status.put("msg", "");
            reply.put("msgId", stored.msgId);
            reply.put("msgCreateTime", String.valueOf(stored.createTime));
        }
        reply.put("status", status);
        return Soa.success(reply);
    }

    /** Only the sender may take a message back. */
    private StandInServer.Answer recall(String account, String msgId) {
        for (Stored message : messages) {
            if (message.msgId.equals(msgId)) {
                if (!message.from.equals(account)) {
                    return Soa.failure("403", "only the sender may recall a message");
                }
                recalled.add(msgId);
                return Soa.success(new JSONObject());
            }
        }
        return Soa.failure("404", "no message " + msgId);
    }

    /** The messages ids names, else those account got so far in its conversation with partner (a group is its own partner), read by account. */
    private StandInServer.Answer markRead(String account, JSONArray ids, String partner) {
        for (Stored message : messages) {
            if (ids != null ? ids.contains(message.msgId) : "groupchat".equals(message.type)
                    ? message.to.equals(partner) && !message.from.equals(account)
                    : message.from.equals(partner) && message.to.equals(account)) {
                read.add(account + "|" + message.msgId);
            }
        }
        return Soa.success(new JSONObject());
    }

    /** The partners of the account's messages (a group is its own partner), newest first. */
    private StandInServer.Answer conversations(String account, int pageSize, StandInServer server) {
        Map<String, Stored> latest = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Stored message = messages.get(i);
            String partner;
            if (message.from.equals(account)) {
                partner = message.to;
            } else if (message.to.equals(account) && "chat".equals(message.type)) {
                partner = message.from;
            } else if ("groupchat".equals(message.type) && members(server, message.to).contains(account)) {
                partner = message.to;
            } else {
                continue;
            }
            if (!latest.containsKey(partner) && message.createTime > removed.getOrDefault(account + "|" + partner, 0L)) {
                latest.put(partner, message);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Stored> entry : latest.entrySet()) {
            if (pageSize > 0 && list.size() >= pageSize) {
                break;
            }
            JSONObject item = new JSONObject();
            item.put("partnerId", entry.getKey());
            item.put("type", entry.getValue().type);
            item.put("title", entry.getKey());
            item.put("lastActivityTime", String.valueOf(entry.getValue().createTime));
            list.add(item);
        }
        JSONObject reply = new JSONObject();
        reply.put("conversations", list);
        return Soa.success(reply);
    }

    /** An XMPP address without domain and resource, lower case as the IM code sends accounts. */
    static String bare(String jid) {
        if (jid == null) {
            return "";
        }
        int at = jid.indexOf('@');
        return (at < 0 ? jid : jid.substring(0, at)).toLowerCase(Locale.ROOT);
    }
}
