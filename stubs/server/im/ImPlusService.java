/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the IM+ customer-service
 * chat's life (CustomChatAPI, CheckStatusAPI and IMKitRatingDialog as the chat page sends them).
 * startChat (13500/json/startChat) starts the chat as CTIMCustomerServiceManager sends it: the
 * account is the one whose sign-in token (server.login.LoginService) the request head carries as
 * auth. Each account has one service group per business type (the one the request names, if any),
 * so starting again continues the same chat; every start opens a new session, in which the robot
 * answers first (mode 1) with the customer and the robot as members.
 * checkChatStatus says how the group's session stands: with the robot (mode 1), waiting in the
 * agents' queue (mode 0 with the wait, once queue() put it there) or served by a human agent
 * (mode 0, the agent a member, once agentServes() put one in). finishChat ends the session (or,
 * with cancelQueue 1, only leaves the queue); the robot answers again and a session an agent served
 * may then be rated for the agent's work sheet (checkRateStatus), which submitScore does once.
 * createThread (IMChatManager, at the IM server's base service code) makes a thread in the chat
 * group its nativeLink names (groupId), held per group: the thread of an order (the extend's cid) is
 * "thread-" + cid, made once; only for the account whose chat the group holds.
 * reBindSession moves the chat onto a thread the group holds (the one the page created for a chosen
 * order) and that order (refused for a thread the group doesn't hold): the session ends and a new one, bound to that thread, goes on with the robot. setCouponPush stores
 * whether the account takes the merchant's pushes in a chat group (couponPush reads it).
 * These answer only the account that started the chat (setCouponPush: any signed-in account).
 */
package server.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StandInServer;
import server.login.LoginService;
import server.soa.Soa;

public class ImPlusService implements StandInServer.Service {
    public static final String START_CHAT = "13500/json/startChat";
    public static final String CHECK_CHAT_STATUS = "13500/json/checkChatStatus";
    public static final String FINISH_CHAT = "13500/json/finishChat";
    public static final String CHECK_RATE_STATUS = "13500/json/checkRateStatus";
    public static final String SUBMIT_SCORE = "13500/json/submitScore";
    public static final String REBIND_SESSION = "13500/json/reBindSession";
    public static final String SET_COUPON_PUSH = "13500/json/setCouponPush";
    public static final String CREATE_THREAD = "createThread";
    /** Robot mode: the robot answers first and a human agent may take over. */
    static final int MODE_ROBOT = 1;
    /** Agent mode: a human agent serves the chat, or the customer waits for one. */
    static final int MODE_AGENT = 0;
    /** Agent mode: the robot answers alongside the human agents. */
    static final int AGENT_MODE_WITH_ROBOT = 1;
    /** finishChat's cancelResultCode: the queue was left, or there was no queue to leave. */
    static final int QUEUE_LEFT = 0;
    static final int QUEUE_NOT_LEFT = 100;
    /** UserRoleV2Util's role bits. */
    private static final int ROLE_CUSTOMER = 1;
    private static final int ROLE_AGENT = 1 << 1;
    private static final int ROLE_BOT = 1 << 2;

    /** One session of a chat group, from its start until it is finished. */
    static class Session {
        final String sid;
        final String gid;
        final String account;
        final long bizType;
        /** The human agent serving (or who served) the session, and its work sheet; null before one joins. */
        String agentUid;
        String agentNick;
        String workSheetId;
        /** Waiting in the agents' queue: seconds to wait, people ahead and the note shown. */
        boolean queued;
        long eta;
        long peopleAhead;
        String waitingComment;
        boolean finished;
        /** The score given for the work sheet, 0 while not rated. */
        int score;
        /** The thread and order (cid) the session is bound to (reBindSession), null before. */
        String threadId;
        String orderId;

        Session(String sid, String gid, String account, long bizType) {
            this.sid = sid;
            this.gid = gid;
            this.account = account;
            this.bizType = bizType;
        }
    }

    /** The group of each account and business type ("account|bizType"). */
    private final Map<String, String> groups = new ConcurrentHashMap<>();
    /** Sessions by sid, and each group's latest session by gid (changed and read under this service's lock). */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Session> latest = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();
    /** Whether the account takes the merchant's pushes in a group ("account|gid"), as setCouponPush set it. */
    private final Map<String, Boolean> couponPush = new ConcurrentHashMap<>();
    /** The threads made in each chat group (gid), by thread id: the thread's extend. */
    private final Map<String, Map<String, JSONObject>> threads = new ConcurrentHashMap<>();

    /**
     * The chat of gid waits in the agents' queue from now on: etaSecs to wait with peopleAhead
     * before the customer, the page showing comment.
     */
    public synchronized ImPlusService queue(String gid, long etaSecs, long peopleAhead, String comment) {
        Session session = session(gid);
        session.queued = true;
        session.eta = etaSecs;
        session.peopleAhead = peopleAhead;
        session.waitingComment = comment;
        return this;
    }

    /** A human agent (uid, nick) takes the chat of gid over from the queue or the robot; gives the agent's work sheet. */
    public synchronized String agentServes(String gid, String uid, String nick) {
        Session session = session(gid);
        session.queued = false;
        session.agentUid = uid;
        session.agentNick = nick;
        session.workSheetId = "ws-" + sequence.incrementAndGet();
        return session.workSheetId;
    }

    /** The agent ends the session of gid (as finishChat does for the customer). */
    public synchronized ImPlusService agentFinishes(String gid) {
        session(gid).finished = true;
        return this;
    }

    /** The score given for the work sheet, 0 while it is not rated. */
    public synchronized int scoreOf(String workSheetId) {
        for (Session session : sessions.values()) {
            if (workSheetId.equals(session.workSheetId)) {
                return session.score;
            }
        }
        return 0;
    }

    /** The sid of the chat's current session in gid. */
    public synchronized String currentSid(String gid) {
        return session(gid).sid;
    }

    /** The uids of the members of the chat held in gid now (none if no chat was started there). */
    public synchronized java.util.List<String> members(String gid) {
        java.util.List<String> uids = new java.util.ArrayList<>();
        if (latest.containsKey(gid)) {
            for (Object member : members(latest.get(gid))) {
                uids.add(((JSONObject) member).getString("uid"));
            }
        }
        return uids;
    }

    /** The latest session of the chat held in gid, null if none. */
    synchronized Session latest(String gid) {
        return latest.get(gid);
    }

    /** The thread the current session of gid is bound to, null if none. */
    public synchronized String threadOf(String gid) {
        return session(gid).threadId;
    }

    /** Whether account takes the merchant's pushes in gid, as setCouponPush last set it; null if never set. */
    public Boolean couponPush(String account, String gid) {
        return couponPush.get(ImHttpService.bare(account) + "|" + gid);
    }

    private Session session(String gid) {
        Session session = latest.get(gid);
        if (session == null) {
            throw new IllegalStateException("no chat started in " + gid);
        }
        return session;
    }

    @Override
    public synchronized StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String account = LoginService.accountOf(body, server);
        String path = request.path.toLowerCase(Locale.ROOT);
        if (path.endsWith(START_CHAT.toLowerCase(Locale.ROOT))) {
            return start(account, body);
        }
        if (path.endsWith(SET_COUPON_PUSH.toLowerCase(Locale.ROOT))) {
            if (account == null || body.getString("gid") == null) {
                return refused(account == null ? 401 : 400, account == null ? "not signed in" : "gid is required");
            }
            couponPush.put(ImHttpService.bare(account) + "|" + body.getString("gid"), body.getBooleanValue("open"));
            return Soa.success(ok());
        }
        if (path.endsWith(CREATE_THREAD.toLowerCase(Locale.ROOT))) {
            return createThread(account, body);
        }
        Session session = null;
        if (account != null) {
            String sid = body.getString("sessionId");
            session = sid == null ? null : sessions.get(sid);
            if (session == null || !session.gid.equals(body.getString("gid"))) {
                session = latest.get(String.valueOf(body.getString("gid")));
            }
            if (session != null && !session.account.equals(ImHttpService.bare(account))) {
                session = null;
            }
        }
        if (session == null) {
            return refused(account == null ? 401 : 404, account == null ? "not signed in" : "no chat " + body.getString("gid"));
        }
        if (path.endsWith(CHECK_CHAT_STATUS.toLowerCase(Locale.ROOT))) {
            return status(session);
        }
        if (path.endsWith(FINISH_CHAT.toLowerCase(Locale.ROOT))) {
            return finish(session, body.getIntValue("cancelQueue") == 1);
        }
        if (path.endsWith(CHECK_RATE_STATUS.toLowerCase(Locale.ROOT))) {
            return rateStatus(session);
        }
        if (path.endsWith(REBIND_SESSION.toLowerCase(Locale.ROOT))) {
            return rebind(session, body);
        }
        return score(session, body);
    }

    private static StandInServer.Answer refused(int code, String message) {
        JSONObject status = new JSONObject();
        status.put("code", code);
        status.put("msg", message);
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        return Soa.success(reply);
    }

    private static JSONObject ok() {
        JSONObject status = new JSONObject();
        status.put("code", 0);
        status.put("msg", "");
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        return reply;
    }

    private StandInServer.Answer start(String account, JSONObject body) {
        long bizType = body.getLongValue("bizType");
        if (account == null || bizType <= 0) {
            return refused(account == null ? 401 : 400, account == null ? "not signed in" : "bizType is required");
        }
        account = ImHttpService.bare(account);
        String asked = body.getString("gid");
        String gid = groups.computeIfAbsent(account + "|" + bizType,
                k -> asked != null && !asked.isEmpty() ? asked : "implus-" + bizType + "-" + sequence.incrementAndGet());
        Session session = new Session(gid + "-s" + sequence.incrementAndGet(), gid, account, bizType);
        sessions.put(session.sid, session);
        latest.put(gid, session);
        JSONObject group = new JSONObject();
        group.put("gid", gid);
        group.put("bizType", bizType);
        group.put("title", "Service " + bizType);
        JSONObject reply = ok();
        reply.put("group", group);
        reply.put("session", sessionOf(session));
        reply.put("currentMode", MODE_ROBOT);
        reply.put("sessionMode", MODE_ROBOT);
        // The robot takes part in this chat (the page's supportRobot reads agentMode 1).
        reply.put("agentMode", AGENT_MODE_WITH_ROBOT);
        reply.put("sessionValid", true);
        reply.put("members", members(session));
        return Soa.success(reply);
    }

    /** Mode 0 while an agent serves or the customer waits for one, else the robot's mode 1. */
    private StandInServer.Answer status(Session session) {
        JSONObject reply = ok();
        boolean agent = !session.finished && (session.queued || session.agentUid != null);
        reply.put("mode", agent ? MODE_AGENT : MODE_ROBOT);
        reply.put("eta", agent && session.queued ? session.eta : 0);
        reply.put("qc", agent && session.queued ? session.peopleAhead : 0);
        if (agent && session.queued) {
            reply.put("waitingComment", session.waitingComment);
        }
        reply.put("session", sessionOf(session));
        reply.put("members", members(session));
        return Soa.success(reply);
    }

    /** Leaving the queue keeps the session with the robot; ending it asks for the agent's score, if one served. */
    private StandInServer.Answer finish(Session session, boolean leaveQueue) {
        JSONObject reply = ok();
        if (leaveQueue) {
            reply.put("cancelResultCode", session.queued && !session.finished ? QUEUE_LEFT : QUEUE_NOT_LEFT);
            session.queued = false;
            reply.put("chatFinished", session.finished);
            return Soa.success(reply);
        }
        session.queued = false;
        session.finished = true;
        reply.put("chatFinished", true);
        reply.put("scoreFlags", scoreFlags(session));
        return Soa.success(reply);
    }

    /** A thread in the group the nativeLink names, for the account whose chat that group holds. */
    private StandInServer.Answer createThread(String account, JSONObject body) {
        String gid = null;
        String link = body.getString("nativeLink");
        for (String pair : link == null || link.indexOf('?') < 0 ? new String[0] : link.substring(link.indexOf('?') + 1).split("&")) {
            if (pair.startsWith("groupId=")) {
                gid = java.net.URLDecoder.decode(pair.substring("groupId=".length()), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        Session chat = gid == null ? null : latest.get(gid);
        if (account == null || chat == null || !chat.account.equals(ImHttpService.bare(account))) {
            return refused(account == null ? 401 : 404, account == null ? "not signed in" : "no chat " + gid);
        }
        JSONObject extend = body.getString("extend") == null ? new JSONObject() : JSONObject.parseObject(body.getString("extend"));
        String cid = extend.getString("cid");
        String threadId = cid == null || cid.isEmpty() ? gid + "-t" + sequence.incrementAndGet() : "thread-" + cid;
        threads.computeIfAbsent(gid, k -> new ConcurrentHashMap<>()).putIfAbsent(threadId, extend);
        JSONObject reply = ok();
        reply.put("threadId", threadId);
        return Soa.success(reply);
    }

    /** The session ends; a new one of the group, bound to the thread and order (cid), goes on with the robot. */
    private StandInServer.Answer rebind(Session session, JSONObject body) {
        String threadId = body.getString("threadId");
        if (threadId == null || threadId.isEmpty()) {
            return refused(400, "threadId is required");
        }
        if (!threads.getOrDefault(session.gid, new ConcurrentHashMap<>()).containsKey(threadId)) {
            return refused(404, "no thread " + threadId + " in " + session.gid);
        }
        session.queued = false;
        session.finished = true;
        Session bound = new Session(session.gid + "-s" + sequence.incrementAndGet(), session.gid, session.account, session.bizType);
        bound.threadId = threadId;
        bound.orderId = body.getString("cid");
        sessions.put(bound.sid, bound);
        latest.put(bound.gid, bound);
        JSONObject reply = ok();
        reply.put("session", sessionOf(bound));
        return Soa.success(reply);
    }

    private StandInServer.Answer rateStatus(Session session) {
        JSONObject reply = ok();
        reply.put("scoreFlags", scoreFlags(session));
        JSONArray agents = new JSONArray();
        if (session.agentUid != null) {
            agents.add(member(session.agentUid, session.agentNick, ROLE_AGENT));
        }
        reply.put("members", agents);
        return Soa.success(reply);
    }

    /** Scores the session's work sheet (1 to 5), once, after the session ended. */
    private StandInServer.Answer score(Session session, JSONObject body) {
        int score = body.getIntValue("score");
        if (session.workSheetId == null || !session.workSheetId.equals(body.getString("worksheetId"))) {
            return refused(404, "no work sheet " + body.getString("worksheetId"));
        }
        if (!session.finished || session.score > 0 || score < 1 || score > 5) {
            return refused(400, session.score > 0 ? "already rated" : !session.finished ? "the session is not finished" : "score must be 1 to 5");
        }
        session.score = score;
        return Soa.success(ok());
    }

    /** The agent's work sheet of a session an agent served: to be scored once the session ended, scored after submitScore. */
    private static JSONArray scoreFlags(Session session) {
        JSONArray flags = new JSONArray();
        if (session.workSheetId != null) {
            JSONObject flag = new JSONObject();
            flag.put("agentId", session.agentUid);
            flag.put("workSheetId", session.workSheetId);
            flag.put("needScored", session.finished);
            flag.put("hasScored", session.score > 0);
            flags.add(flag);
        }
        return flags;
    }

    private static JSONObject sessionOf(Session session) {
        JSONObject sid = new JSONObject();
        sid.put("sid", session.sid);
        return sid;
    }

    /** The customer and the robot, and the agent while one serves. */
    private static JSONArray members(Session session) {
        JSONArray members = new JSONArray();
        members.add(member(session.account, session.account, ROLE_CUSTOMER));
        members.add(member("robot-" + session.bizType, "robot-" + session.bizType, ROLE_BOT));
        if (session.agentUid != null && !session.finished) {
            members.add(member(session.agentUid, session.agentNick, ROLE_AGENT));
        }
        return members;
    }

    private static JSONObject member(String uid, String nick, int role) {
        JSONObject member = new JSONObject();
        member.put("uid", uid);
        member.put("nick", nick);
        JSONArray roles = new JSONArray();
        roles.add(role);
        member.put("rolesv2", roles);
        return member;
    }
}
