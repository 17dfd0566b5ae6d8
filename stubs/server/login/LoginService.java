/*
 * Stand-in for the app's sign-in service (the corporate site's AccountInfo/Login, which
 * LoginFragment posts {"Account","Password","Native"} to): a plain account table that it is
 * started with. The right password answers {"Result":true,"Response":{"token":...}} with a new
 * token that it keeps (tokenOf); a wrong password or an unknown account answers
 * {"Result":false,"ErrorMessage":...}, which the app shows.
 */
package server.login;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer;

public class LoginService implements StandInServer.Service {
    public static final String WRONG_PASSWORD = "Account or password is incorrect";

    private final Map<String, String> accounts;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public LoginService(Map<String, String> accounts) {
        this.accounts = accounts == null ? new HashMap<>() : new HashMap<>(accounts);
    }

    /** The token last handed to the account, or null. */
    public String tokenOf(String account) {
        return tokens.get(account);
    }

    /** The signed-in account whose token a service request's head carries as auth, or null. */
    public static String accountOf(JSONObject body, StandInServer server) {
        JSONObject head = body.getJSONObject("head");
        LoginService login = server.service("AccountInfo/Login");
        return head == null || login == null ? null : login.accountOf(head.getString("auth"));
    }

    /** The account that was last handed the token, or null (other services know the signed-in user by it). */
    public String accountOf(String token) {
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(token)) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String account = body.getString("Account");
        String password = body.getString("Password");
        JSONObject reply = new JSONObject();
        if (account != null && password != null && password.equals(accounts.get(account))) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(account, token);
            JSONObject response = new JSONObject();
            response.put("token", token);
            response.put("account", account);
            reply.put("Result", true);
            reply.put("Response", response);
        } else {
            reply.put("Result", false);
            reply.put("ErrorMessage", WRONG_PASSWORD);
        }
        return StandInServer.Answer.json(reply);
    }
}
