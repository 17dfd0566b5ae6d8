/*
 * Stand-in for the sign-in service that LoginSender calls over SOTP (LoginSenderUtil's codes):
 * member login (MemberLoginRequest -> OtherUserLoginResponse) against the account table the
 * server is started with, the same table as the HTTP sign-in (server.login.LoginService). The
 * right password gets result 0 with a user model whose authentication is a new ticket (ticketOf);
 * a wrong password or unknown account gets result WRONG_PASSWORD with its message, which
 * LoginSender reports as a failed login. Non-member login answers a new anonymous user id and ticket.
 */
package server.sotp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.businessBean.OtherNonmemberLoginResponse;
import ctrip.android.login.businessBean.OtherUserInformationModel;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.business.CtripBusinessBean;
import server.login.LoginService;

public class SotpLoginService implements SotpServer.Service {
    public static final int WRONG_PASSWORD = 2002;

    private final Map<String, String> accounts;
    private final Map<String, String> tickets = new ConcurrentHashMap<>();

    public SotpLoginService(Map<String, String> accounts) {
        this.accounts = accounts == null ? new HashMap<>() : new HashMap<>(accounts);
    }

    /** The ticket last handed to the account, or null. */
    public String ticketOf(String account) {
        return tickets.get(account);
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) throws Exception {
        if (LoginSenderUtil.SERVICE_NON_MEMBER_LOGIN.equals(request.serviceCode)) {
            OtherNonmemberLoginResponse response = new OtherNonmemberLoginResponse();
            response.userID = "_" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L);
            response.authentication = newTicket();
            tickets.put(response.userID, response.authentication);
            return response;
        }
        LoginSenderUtil.MemberLoginRequest login = request.bean(LoginSenderUtil.MemberLoginRequest.class);
        OtherUserLoginResponse response = new OtherUserLoginResponse();
        if (login.userName != null && login.password != null && login.password.equals(accounts.get(login.userName))) {
            OtherUserInformationModel user = new OtherUserInformationModel();
            user.userID = login.userName;
            user.userName = login.userName;
            user.authentication = newTicket();
            tickets.put(login.userName, user.authentication);
            response.result = 0;
            response.userModel = user;
        } else {
            response.result = WRONG_PASSWORD;
            response.resultMessage = LoginService.WRONG_PASSWORD;
        }
        return response;
    }

    private static String newTicket() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
