/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the IM+ robot
 * (13500/json/sendRobotMessage, RobotMessageAPI as the AI service chat sends a question). The
 * asking account is the one whose sign-in token (server.login.LoginService) the request head
 * carries as auth. The question (the robot message's title, or its text) is looked up in what the
 * robot was taught (teach); the robot of the chat's business type ("robot-" + bizType, the member
 * ImPlusService puts into the chat) writes the answer into the chat's group over XMPP, as a text
 * message to the asking account, and the request is answered with the question's message id and
 * the chat's session (the one ImPlusService holds for the group, and whether an agent serves it). A
 * question it wasn't taught gets no answer message.
 */
package server.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StandInServer;
import server.login.LoginService;
import server.soa.Soa;

public class RobotService implements StandInServer.Service {
    public static final String SEND_ROBOT_MESSAGE = "13500/json/sendRobotMessage";
    /** The app's XMPP message type of a text (MessageUtil.TYPE_TEXT). */
    private static final String TYPE_TEXT = "0";

    private final XmppServer xmpp;
    /** Answers by question, lower case. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();

    public RobotService(XmppServer xmpp) {
        this.xmpp = xmpp;
    }

    /** The robot answers question (case-insensitive) with answer from now on. */
    public RobotService teach(String question, String answer) {
        answers.put(question.trim().toLowerCase(Locale.ROOT), answer);
        return this;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String account = LoginService.accountOf(body, server);
        JSONObject item = body.getJSONObject("robotItem");
        JSONObject param = item == null ? null : item.getJSONObject("robotParam");
        JSONObject reply = new JSONObject();
        JSONObject status = new JSONObject();
        if (account == null || param == null || param.getString("groupId") == null) {
            status.put("code", account == null ? 401 : 400);
            status.put("msg", account == null ? "not signed in" : "robotParam.groupId is required");
            reply.put("status", status);
            return Soa.success(reply);
        }
        account = ImHttpService.bare(account);
        String gid = param.getString("groupId");
        String question = questionOf(item.getString("userMessage"));
        String answer = question == null ? null : answers.get(question.trim().toLowerCase(Locale.ROOT));
        if (answer != null) {
            xmpp.postToGroup(gid, "robot-" + param.getIntValue("bizType"), account, TYPE_TEXT, answer);
        }
        long now = System.currentTimeMillis();
        ImPlusService.Session session = server.<ImPlusService>service(ImPlusService.START_CHAT).latest(gid);
        status.put("code", 0);
        status.put("msg", "");
        reply.put("status", status);
        reply.put("hasAgent", session != null && session.agentUid != null && !session.finished);
        reply.put("msgId", gid + "-m" + sequence.incrementAndGet());
        reply.put("localId", body.getString("localId"));
        reply.put("sessionId", session == null ? null : session.sid);
        reply.put("msgCreateTime", now);
        return Soa.success(reply);
    }

    /** The question of a robot message: its card's title, or the text itself. */
    private static String questionOf(String userMessage) {
        if (userMessage == null) {
            return null;
        }
        try {
            JSONObject card = JSON.parseObject(userMessage);
            if (card != null && card.getString("title") != null) {
                return card.getString("title");
            }
        } catch (Exception notJson) {
            // a plain text
        }
        return userMessage;
    }
}
