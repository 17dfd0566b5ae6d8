/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the start of an IM+
 * customer-service chat (13500/json/startChat, CustomChatAPI as CTIMCustomerServiceManager sends
 * it). The account is the one whose sign-in token (server.login.LoginService) the request head
 * carries as auth. Each account has one service group per business type (the one the request
 * names, if any), so starting again continues the same chat; every start opens a new session,
 * in which the robot answers first (mode 1) with the customer and the robot as members.
 */
package server.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StandInServer;
import server.login.LoginService;
import server.soa.Soa;

public class ImPlusService implements StandInServer.Service {
    public static final String START_CHAT = "13500/json/startChat";
    /** Robot mode: the robot answers first and a human agent may take over. */
    static final int MODE_ROBOT = 1;
    /** Agent mode: the robot answers alongside the human agents. */
    static final int AGENT_MODE_WITH_ROBOT = 1;
    /** UserRoleV2Util's role bits. */
    private static final int ROLE_CUSTOMER = 1;
    private static final int ROLE_BOT = 1 << 2;

    /** The group of each account and business type ("account|bizType"). */
    private final Map<String, String> groups = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        JSONObject head = body.getJSONObject("head");
        LoginService login = server.service("AccountInfo/Login");
        String account = head == null || login == null ? null : login.accountOf(head.getString("auth"));
        JSONObject reply = new JSONObject();
        JSONObject status = new JSONObject();
        long bizType = body.getLongValue("bizType");
        if (account == null || bizType <= 0) {
            status.put("code", account == null ? 401 : 400);
            status.put("msg", account == null ? "not signed in" : "bizType is required");
            reply.put("status", status);
            return Soa.success(reply);
        }
        account = ImHttpService.bare(account);
        String asked = body.getString("gid");
        String gid = groups.computeIfAbsent(account + "|" + bizType,
                k -> asked != null && !asked.isEmpty() ? asked : "implus-" + bizType + "-" + sequence.incrementAndGet());
        JSONObject group = new JSONObject();
        group.put("gid", gid);
        group.put("bizType", bizType);
        group.put("title", "Service " + bizType);
        JSONObject session = new JSONObject();
        session.put("sid", gid + "-s" + sequence.incrementAndGet());
        JSONArray members = new JSONArray();
        members.add(member(account, ROLE_CUSTOMER));
        members.add(member("robot-" + bizType, ROLE_BOT));
        status.put("code", 0);
        status.put("msg", "");
        reply.put("status", status);
        reply.put("group", group);
        reply.put("session", session);
        reply.put("currentMode", MODE_ROBOT);
        reply.put("sessionMode", MODE_ROBOT);
        // The robot takes part in this chat (the page's supportRobot reads agentMode 1).
        reply.put("agentMode", AGENT_MODE_WITH_ROBOT);
        reply.put("sessionValid", true);
        reply.put("members", members);
        return Soa.success(reply);
    }

    private static JSONObject member(String uid, int role) {
        JSONObject member = new JSONObject();
        member.put("uid", uid);
        member.put("nick", uid);
        JSONArray roles = new JSONArray();
        roles.add(role);
        member.put("rolesv2", roles);
        return member;
    }
}
