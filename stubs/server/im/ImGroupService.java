/*
 * Part of the stand-in for the app's servers (see server.StandInServer): the IM server's group and
 * partner settings. The XMPP stand-in holds no group members, so the groups are taught through
 * this service's members (group, member) and answered from what it holds:
 * getPartnerDetail (IMGroupManager.fetchGroupSettingInfos) gives a held group's groupInfo
 * (groupName) and its members (uid, nick, role, as taught); updateMsgBlockConfig (muteGroup,
 * muteUser) keeps whether the signed-in account (whose sign-in token, server.login.LoginService,
 * the request head carries as auth) blocks a partner (partnerJid, isBlock; blocked reads it);
 * quitGroup takes the signed-in account out of a held group it is a member of (members reads them).
 * A group it doesn't hold, a partner it doesn't know (known: a held group, a member of one, or an
 * account that signed in), a quit by a non-member, and a block or quit with no signed-in account
 * are refused (a failed ResponseStatus).
 */
package server.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import server.login.LoginService;
import server.soa.Soa;

public class ImGroupService implements StandInServer.Service {
    public static final String PARTNER_DETAIL = "getPartnerDetail";
    public static final String MSG_BLOCK_CONFIG = "updateMsgBlockConfig";
    public static final String QUIT_GROUP = "quitGroup";

    /** Held groups by gid: the name and the members (uid, nick, role). */
    private final Map<String, String> names = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> members = new ConcurrentHashMap<>();
    /** Whether an account blocks a partner ("account|partner"). */
    private final Map<String, Boolean> blocks = new ConcurrentHashMap<>();

    /** Holds group gid named name (members join through member). */
    public ImGroupService group(String gid, String name) {
        names.put(gid, name == null ? "" : name);
        members.computeIfAbsent(gid, k -> new CopyOnWriteArrayList<>());
        return this;
    }

    /** uid (shown as nick, of role, UserRoleV2Util's numbers) joins the held group gid. */
    public ImGroupService member(String gid, String uid, String nick, int role) {
        JSONObject member = new JSONObject();
        member.put("uid", uid);
        member.put("nick", nick);
        member.put("role", role);
        members.computeIfAbsent(gid, k -> new CopyOnWriteArrayList<>()).add(member);
        names.putIfAbsent(gid, "");
        return this;
    }

    /** The uids of gid's members now. */
    public List<String> members(String gid) {
        List<String> uids = new ArrayList<>();
        for (JSONObject member : members.getOrDefault(gid, new ArrayList<>())) {
            uids.add(member.getString("uid"));
        }
        return uids;
    }

    /** Whether account blocks partner, as updateMsgBlockConfig last set it; null if never set. */
    public Boolean blocked(String account, String partner) {
        return blocks.get(ImHttpService.bare(account) + "|" + ImHttpService.bare(partner));
    }

    private JSONObject memberOf(String gid, String account) {
        for (JSONObject member : members.getOrDefault(gid, new ArrayList<>())) {
            if (ImHttpService.bare(member.getString("uid")).equals(ImHttpService.bare(account))) {
                return member;
            }
        }
        return null;
    }

    private boolean knows(String partner, LoginService login) {
        if (names.containsKey(partner) || (login != null && login.tokenOf(partner) != null)) {
            return true;
        }
        for (String gid : members.keySet()) {
            if (memberOf(gid, partner) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String account = LoginService.accountOf(body, server);
        String path = request.path.toLowerCase(Locale.ROOT);
        if (path.endsWith(MSG_BLOCK_CONFIG.toLowerCase(Locale.ROOT))) {
            String partner = body.getString("partnerJid");
            if (partner == null || !knows(partner, server.service("AccountInfo/Login"))) {
                return Soa.failure("404", "no such partner");
            }
            if (account == null) {
                return Soa.failure("401", "not signed in");
            }
            blocks.put(ImHttpService.bare(account) + "|" + ImHttpService.bare(partner), body.getBooleanValue("isBlock"));
            return Soa.success(new JSONObject());
        }
        String gid = body.getString("gid");
        if (gid == null || !names.containsKey(gid)) {
            return Soa.failure("404", "no such group");
        }
        if (path.endsWith(QUIT_GROUP.toLowerCase(Locale.ROOT))) {
            JSONObject member = account == null ? null : memberOf(gid, account);
            if (member == null) {
                return Soa.failure(account == null ? "401" : "403", account == null ? "not signed in" : "not a member");
            }
            members.get(gid).remove(member);
            return Soa.success(new JSONObject());
        }
        JSONObject group = new JSONObject();
        group.put("groupName", names.get(gid));
        JSONObject reply = new JSONObject();
        reply.put("groupInfo", group);
        reply.put("members", new JSONArray(new ArrayList<>(members.get(gid))));
        return Soa.success(reply);
    }
}
