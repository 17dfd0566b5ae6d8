/*
 * Manages the app's login state: it writes or clears three session cookies, answers login-status
 * and user-data queries, stores session values after a successful login, runs one-shot auto-login
 * listeners and opens the login screen. Most state lives behind Bus.callData routes under
 * "login/..." and in User; this class adds defaults for when a route returns null. Every method
 * first asks ASMUtils.getInterface for an override at its own index, and if one exists it hands
 * the call over and skips the body. checkToSetCookie ties things together: it reads the login
 * status and then either writes the success cookies or resets them.
 */
package ctrip.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.common.manager.CtripCookieManager;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.provider.User;
import ctrip.android.login.util.WeChatUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncryptUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Class Name: CtripLoginManager
 * Class description: Login Manager Class
 */
public class CtripLoginManager {

    // /////////////////////////////////////////////////////////////////////////////////////
    // login cookie
    // /////////////////////////////////////////////////////////////////////////////////////

    public static final String FAT_COOKIE_DOMAIN = ".app-test.example";
    /**
     * The cookie domain comes from these two values, which getCookieDomain picks by environment;
     * each begins with a dot, so a cookie written with it covers the subdomains too.
     */
    public static final String PRO_COOKIE_DOMAIN = ".app.example";

    /**
     * The OPTION_* keys name the session values read by getLoginSessionForKey and written by
     * updateLoginSession and loginSuccess; OPTION_USER_ID and OPTION_AUTH_TICKET are answered from
     * User, not from the bus.
     */
    public static final String SHAREF_KEY = "ctrip.business.usersettings";
    public static final String OPTION_USER_ACCOUNT_NAME = "USER_ACCOUNT_NAME";
    public static final String OPTION_AUTH_TICKET = "auth_ticket";
    public static final String OPTION_USER_ID = "USER_ID";
    public static final String OPTION_USER_PWD = "USER_PWD";
    public static final String OPTION_IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    public static final String OPTION_IS_SAVE_USER_PWD = "IS_SAVE_USER_PWD";
    public static final String OPTION_IS_SAVE_USER_ID = "IS_SAVE_USER_ID";
    public static final String OPTION_IS_OVERSEAS = "IS_OVERSEAS";
    public static final String OPTION_USERMODEL_CACHE = "OPTION_USERMODEL_CACHE";
    private static int inputErrorCount = 0;// This count is for calculating how many times user inputs username and
    // password without success

    public static final String LOGIN_CALLBACK_TAG = "login callback tag";
    public static final String LOGIN_FRAGMENT_TAG = "login fragment tag";
    /**
     * This is the Bundle key under which goLogin stores the serializable builder of the login
     * model.
     */
    public static final String LOGIN_BUILDER = "LoginModelBuilder";

    public static final String LOGIN_NAME = "username ";
    public static final String LOGIN_PASSWORD = "password ";
    public static final String LOGIN_REGSTER_RESULT = "register result ";
    public static final String LOGIN_MEMBER_RESULT = "member result ";
    public static final String LOGIN_NO_MEMBER_RESULT = "no member result ";

    public static final String GLOABLE_LOGOUT_SUCCESS_NOTIFICATION = "GLOABLE_LOGOUT_SUCCESS_NOTIFICATION";
    public static final String GLOABLE_LOGIN_SUCCESS_NOTIFICATION = "GLOABLE_LOGIN_SUCCESS_NOTIFICATION";

    public static final String LOST_PASSWORD = "lost password";
    public static final String NAME_OR_PASSWORD_ERROR = "name or password error";
    public static final String NO_MEMBER_ERROR = "no member error";
    public static final String NETWORK_NOTAVAILABLE = "net_notavailable";

    /**
     * Only setThirdLoginSuccess writes this flag and only isThirdLoginSuccess reads it; no other
     * method here changes it.
     */
    private static boolean isThirdLoginSuccess = false;

    /**
     * Holds listeners until the next sendAutoLoginChangeMessage call; register and the two
     * unregister methods change it while holding the class lock.
     */
    private static ArrayList<AutoLoginChangeListener> autoLoginChangeListeners = new
            ArrayList<AutoLoginChangeListener>();

    public static final int RegisterTag = 4;
    public static final int LoginForTrdPartTag = 5;
    public static final int LoginForOAuthTag = 6;
    public static final int ContainerForCheckRealName = 7;
    public static final int LoginForUserInfoTag = 3;
    public static final int LoginForMemberTag = 1;
    public static final int LoginForNotMemberTag = 2;

    /**
     * This is the request code the two-argument goLogin uses; 0x04001 is 16385, which the opening
     * activity sees again in onActivityResult.
     */
    public static final int LOGIN_TAG = 0x04001;
    public static final int REGISTER_CALLBACK = 0x01;
    public static final int MEMEBER_CALLBACK = 0x02;
    public static final int NO_MEMBER_CALLBACK = 0x03;

    // Broadcast
    public static final String BROADCAST_ACTION_LOGOUT = "ctrip.android.view.broadcast.action.logout";
    public static final String BROADCAST_ACTION_LOGIN = "ctrip.android.view.broadcast.action.login";

    // auto login
    public static final String TAG_AUTO_LOGIN_PROCESS_DIALOG = "auto_login_process";
    /**
     * This field is public and can be set directly, so setAutoLoginFinish and isAutoLoginFinish
     * are not the only way to reach it.
     */
    public static boolean AUTO_LOGIN_FINISH = false;
    public static final String LOGINTICKTCHECKFINISH = "LOGINTICKT_CHECK_FINISH";
    public static final int LOGINTICKET_CHECK_FINISH = 0x00100;
    public static final int AUTOLOGIN_FINISH_SUCCESS = 0x00004;
    public static final int AUTOLOGIN_FINISH_FAIL = 0x01004;

    public static final int LOGINOUT = 0x00000;
    public static final int MEMBERLOGIN = 0x00001;
    public static final int NONMEMBERLOGIN = 0x00002;

    public interface BindWechatCallBack {
        void onResponse(int bindStatus, String exception);
    }

    public interface CheckRealNameCallBack {
        void onCheckResult(int checkResult, String hotelOrder);
    }

    public interface CountryCodeSelCallBack {
        void onItemClick(GetCountryCode.CountryCodeInfoModel countrycode);
    }

    public interface WechatUserInfoCallBack {
        void onResponse(JSONObject userinfo);
    }

    public interface CheckCrossTicketCallBack {
        void onResponse(String customname);
    }

    /**
     * Holds two values together: the access string and the message passed to a ThirdCallback.
     */
    public static class ThirdResponse {
        public String accessStr;
        public String message;

        public ThirdResponse(String accessStr, String message) {
            this.accessStr = accessStr;
            this.message = message;
        }
    }

    public interface ThirdCallback {
        void onResponse(ThirdResponse response);
    }
    
    public static class QunaerResponse {
        /**
         * With the no-argument constructor, statusCode stays 0 and message stays null until the
         * caller sets them.
         */
        public QunaerResponse()
        {
            
        }
        public QunaerResponse(int code, String msg) {
            this.statusCode = code;
            this.message = msg;
        }
        public int statusCode;
        public String message;
    }

    /**
     * qunaer
     */
    public interface QunaerBindStatus {
        /**
         * Interface fields are implicitly public static final, so these are plain int constants:
         * 200, 201 and 202.
         */
        public final int SUCCESS = 200;
        public final int FAILED = 201;
        public final int CANCEL = 202;
    }
    public interface QunaerBindCallback {
        void onResponse(QunaerResponse response);
    }

    public interface QunaerUnBindCallback {
        void onResponse(QunaerResponse response);
    }
    /**
     * qunaer end
     */

    /**
     * clear Login Cookie
     */
    public static void clearLoginCookie() {
        // The same guard opens every method: if an override is registered for this index,
        // accessFunc runs in its place with the arguments packed in an Object[], and the return
        // skips the default body.
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 28) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 28).accessFunc(28, new Object[0], null);
            return;
        }
        try {
            // Each cookie is written with an empty value on the current domain, which clears
            // _n_cid, cticket and isNonUser; syncCookie then flushes all three at once.
            CtripCookieManager.instance().setCookie(getCookieDomain(), "_n_cid=;" + "Domain=" + getCookieDomain() + ";"
                    + "Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(),
                    "cticket=;" + "Domain=" + getCookieDomain() + ";" + "Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(), "isNonUser=;" + "Domain=" + getCookieDomain()
                    + ";" + "Path = /");
            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            // A failure here is only printed and logged, so callers never see an exception and may
            // be left with some cookies cleared and others not.
            e.printStackTrace();
            LogUtil.e("Error when clearLoginCookie:" + e.getMessage());
        }

    }

    public static void resetUserCookie() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 27) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 27).accessFunc(27, new Object[0], null);
            return;
        }
        try {
            // Unlike clearLoginCookie, this keeps the client cookie filled in with
            // ClientID.getClientID() and empties only the ticket and isNonUser.
            CtripCookieManager.instance().setCookie(getCookieDomain(),
                    "_n_cid=" + ClientID.getClientID() + ";" + "Domain=" + getCookieDomain() + ";" + "Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(),
                    "cticket=;" + "Domain=" + getCookieDomain() + ";" + "Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(),
                        "isNonUser=;" + "Domain=" + getCookieDomain() + ";" + "Path = /");
            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error when resetUserCookie:" + e.getMessage());
        }

    }
    public static void setLoginSuccessCookie(String ticket, boolean isOversea) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 26) != null) {
            // Overrides get boolean arguments as a Byte, 1 for true and 0 for false; for example,
            // setLoginSuccessCookie("abc", true) passes {"abc", (byte) 1}.
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 26).accessFunc(26,
                    new Object[]{ticket, new Byte(isOversea ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        try {
            CtripCookieManager.instance().setCookie(getCookieDomain(),
                    "_n_cid=" + ClientID.getClientID() + ";" + "Domain=" + getCookieDomain() + ";" + "Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(),
                    "cticket=" + ticket + ";" + "Domain=" + getCookieDomain() + ";" + "Path = /");
            CtripCookieManager.instance().setCookie(getCookieDomain(),
                    "isNonUser=" + isOversea + ";" + "Domain=" + getCookieDomain() + ";" + "Path = /");

            CtripCookieManager.instance().syncCookie();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error when setLoginSuccessCookie:" + e.getMessage());
        }
    }

    public static void checkToSetCookie() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 25) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 25).accessFunc(25, new Object[0], null);
            return;
        }
        // A member or non-member session writes the success cookies with the stored ticket, and
        // isNonMemberLogin() becomes the isNonUser value; in every other case the cookies are
        // reset to hold only the client ID.
        if(isMemberLogin() || isNonMemberLogin()){
            setLoginSuccessCookie(getLoginTicket(),isNonMemberLogin());
        }
        else{
            resetUserCookie();
        }
    }
    /**
     * get Cookie's region（product or test region）
     *
     * @return
     */
    public static String getCookieDomain() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 29) != null) {
            return (String) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 29).accessFunc(29,
                    new Object[0], null);
        }
        // Env.isProductEnv() picks the domain: the product environment gets PRO_COOKIE_DOMAIN, and
        // every other environment gets FAT_COOKIE_DOMAIN.
        return Env.isProductEnv() ? PRO_COOKIE_DOMAIN : FAT_COOKIE_DOMAIN;
    }
    // /////////////////////////////////////////////////////////////////////////////////////
    // login cookie end
    // /////////////////////////////////////////////////////////////////////////////////////

    public static void setAutoLoginFinish(boolean value) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 24) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 24).accessFunc(24,
                    new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Only the flag is stored here; listeners are told separately by
        // sendAutoLoginChangeMessage.
        AUTO_LOGIN_FINISH = value;
    }

    public static boolean isAutoLoginFinish() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 23) != null) {
            return (Boolean) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 23).accessFunc(23,
                    new Object[0], null);
        }
        return AUTO_LOGIN_FINISH;
    }

    public static synchronized void registerAutoLoginChangeListener(AutoLoginChangeListener listener) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 19) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 19).accessFunc(19,
                    new Object[]{listener}, null);
            return;
        }
        // ArrayList accepts duplicates and null, so a listener registered twice is called twice,
        // and a null entry would throw when the message is sent.
        autoLoginChangeListeners.add(listener);
    }

    public static synchronized void unregisterAutoLoginChangeListener(AutoLoginChangeListener listener) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 22) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 22).accessFunc(22,
                    new Object[]{listener}, null);
            return;
        }
        // List.remove drops only the first equal entry, so one call removes only one copy of a
        // listener registered twice.
        autoLoginChangeListeners.remove(listener);
    }

    public static synchronized void unregisterAutoLoginChangeListener() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 21) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 21).accessFunc(21, new Object[0], null);
            return;
        }
        // Removes every listener.
        autoLoginChangeListeners.clear();
    }

    public static void sendAutoLoginChangeMessage(boolean success) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 20) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 20).accessFunc(20,
                    new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // The loop runs over a copy, so a listener that registers or unregisters during
        // autoLoginFinish does not change the list being walked.
        ArrayList<AutoLoginChangeListener> tempListener = new ArrayList<AutoLoginChangeListener>();
        // The listeners taken for this message are removed under the class lock before they are
        // called, so a listener hears at most one result and must register again for the next;
        // one added during the send waits for the next message.
        synchronized (CtripLoginManager.class) {
            tempListener.addAll(autoLoginChangeListeners);
            autoLoginChangeListeners.clear();
        }
        for (AutoLoginChangeListener autoLoginChangeListener : tempListener) {
            autoLoginChangeListener.autoLoginFinish(success);
        }
    }

    public static void setThirdLoginSuccess(boolean isSuccess) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 18) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 18).accessFunc(18,
                    new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        isThirdLoginSuccess = isSuccess;
    }

    /**
     * get Login session for key,default vaule=""
     *
     * @param key
     * @return login session
     */
    public static String getLoginSessionForKey(String key) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 16) != null) {
            return (String) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 16).accessFunc(16,
                    new Object[]{key}, null);
        }
        // key must not be null, because equalsIgnoreCase is called on it; "user_id" and "USER_ID"
        // both go to User.getUserID().
        if (key.equalsIgnoreCase(CtripLoginManager.OPTION_USER_ID)) {
            return User.getUserID();
        }
        if (key.equalsIgnoreCase(CtripLoginManager.OPTION_AUTH_TICKET)) {
            return User.getUserAuth();
        }
        // Any other key goes to the bus route; a null result becomes "", and any other result is
        // cast to String, so the route must return a String.
        Object result = Bus.callData(null, "login/getLoginSessionForKey", key);
        if (!isBusRetObjectNotNull(result)) {
            return "";
        } else {
            return (String) result;
        }
    }

    public static boolean isThirdLoginSuccess() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 17) != null) {
            return (Boolean) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 17).accessFunc(17,
                    new Object[0], null);
        }
        return isThirdLoginSuccess;
    }

    /**
     * update loginsession for key with value
     *
     * @param key
     * @param value
     */
    public static void updateLoginSession(String key, String value) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 15) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 15).accessFunc(15,
                    new Object[]{key, value}, null);
            return;
        }
        // The write goes only through the bus; this class keeps no copy of the value.
        Bus.callData(null, "login/updateLoginSession", key, value);
    }

    public static boolean isWechatWakeUp() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 13) != null) {
            return (Boolean) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 13).accessFunc(13,
                    new Object[0], null);
        }
        // The answer is true when WeChatUtil holds a mark for the Login business type.
        return WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Login);
    }

    public static boolean isLoginTicketValid() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 14) != null) {
            return (Boolean) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 14).accessFunc(14,
                    new Object[0], null);
        }
        boolean result = false;
        // A null bus result leaves the answer false; anything else is unboxed, so the route must
        // return a Boolean.
        Object retObject = Bus.callData(null, "login/isLoginTicketValid");
        if (null != retObject) {
            result = (boolean) retObject;
        }
        return result;
    }

    public static String getLoginTicket() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 9) != null) {
            return (String) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 9).accessFunc(9,
                    new Object[0], null);
        }
        // This reads the same source as getLoginSessionForKey(OPTION_AUTH_TICKET), which is
        // User.getUserAuth().
        return User.getUserAuth();
    }

    /**
     * update ticket
     *
     * @param ticket
     */
    public static void updateLoginTicket(String ticket) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 10) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 10).accessFunc(10,
                    new Object[]{ticket}, null);
            return;
        }
        // The ticket is sent to the bus only; the cookies do not change until checkToSetCookie or
        // setLoginSuccessCookie runs.
        Bus.callData(null, "login/updateLoginTicket", ticket);
    }

    public static void updateLoginStatus(int status) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 11) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 11).accessFunc(11,
                    new Object[]{new Integer(status)}, null);
            return;
        }
        // The int is boxed to Integer when passed to Bus.callData.
        Bus.callData(null, "login/updateLoginStatus", status);
    }

    public static void updateUserModel(LoginUserInfoViewModel userInfoViewModel) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 12) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 12).accessFunc(12,
                    new Object[]{userInfoViewModel}, null);
            return;
        }
        Bus.callData(null, "login/updateUserModel", userInfoViewModel);
    }

    public static boolean isMemberLogin() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 5) != null) {
            return (Boolean) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 5).accessFunc(5,
                    new Object[0], null);
        }
        // A null result counts as not logged in as a member; isNonMemberLogin below uses the same
        // default.
        Object result = Bus.callData(null, "login/isMemberLogin");
        if (!isBusRetObjectNotNull(result)) {
            return false;
        } else {
            return (boolean) result;
        }
    }

    public static boolean isNonMemberLogin() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 6) != null) {
            return (Boolean) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 6).accessFunc(6,
                    new Object[0], null);
        }
        Object result = Bus.callData(null, "login/isNonMemberLogin");
        if (!isBusRetObjectNotNull(result)) {
            return false;
        } else {
            return (boolean) result;
        }
    }

    public static boolean isLoginOut() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 4) != null) {
            return (Boolean) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 4).accessFunc(4,
                    new Object[0], null);
        }
        Object result = Bus.callData(null, "login/isLoginOut");
        if (!isBusRetObjectNotNull(result)) {
            // The default is the reverse of the status checks above: with no bus answer the user
            // counts as logged out, so all three checks agree that there is no session.
            return true;
        } else {
            return (boolean) result;
        }
    }

    public static String getUserName() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 32) != null) {
            return (String) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 32).accessFunc(32,
                    new Object[0], null);
        }
        return User.getUserName();
    }

    public static String getUserID() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 31) != null) {
            return (String) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 31).accessFunc(31,
                    new Object[0], null);
        }
        return User.getUserID();
    }

    public static LoginUserInfoViewModel getUserModel() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 7) != null) {
            return (LoginUserInfoViewModel) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 7).accessFunc(7,
                    new Object[0], null);
        }
        Object result = Bus.callData(null, "login/getUserModel");
        if (!isBusRetObjectNotNull(result)) {
            // Callers always get a model, never null; when the route returns nothing, they get a
            // new empty LoginUserInfoViewModel.
            return new LoginUserInfoViewModel();
        }
        return (LoginUserInfoViewModel) result;
    }

    public static LoginUserInfoViewModel safeGetUserModel() {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 8) != null) {
            return (LoginUserInfoViewModel) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 8).accessFunc(8,
                    new Object[0], null);
        }
        // This uses its own bus route, separate from getUserModel, but has the same empty-model
        // default.
        Object result = Bus.callData(null, "login/safeGetUserModel");
        if (!isBusRetObjectNotNull(result)) {
            return new LoginUserInfoViewModel();
        }
        return (LoginUserInfoViewModel) result;
    }

    public static void loginSuccess(String account, String pwd) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 3) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 3).accessFunc(3,
                    new Object[]{account, pwd}, null);
            return;
        }
        // The account string is stored both as the account name and as the user ID.
        updateLoginSession(CtripLoginManager.OPTION_USER_ACCOUNT_NAME, account);
        updateLoginSession(CtripLoginManager.OPTION_USER_ID, account);
        try {
            // Only the encrypted password is stored; if EncryptUtil.encrypt throws, the exception
            // is logged at debug level and no password is written.
            String savePwd = EncryptUtil.encrypt(pwd);
            updateLoginSession(CtripLoginManager.OPTION_USER_PWD, savePwd);
        } catch (Exception se) {
            LogUtil.d("登录加密UID和密码出错", se);
        }
        // The three flags are set to "T" even when the password step above failed.
        updateLoginSession(CtripLoginManager.OPTION_IS_AUTO_LOGIN, "T");
        updateLoginSession(CtripLoginManager.OPTION_IS_SAVE_USER_PWD, "T");
        updateLoginSession(CtripLoginManager.OPTION_IS_SAVE_USER_ID, "T");
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // public function
    // ///////////////////////////////////////////////////////////////////////////////////////////////

 public static void goLogin(CtripLoginModel loginModel, Activity activity){
 	if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 1) != null) {
            ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 1).accessFunc(1,
                    new Object[]{loginModel, activity}, null);
            return;
        }
 	// The one-line form always uses LOGIN_TAG as the request code.
 	goLogin(loginModel, activity, LOGIN_TAG);
 }
	
	public static void goLogin(CtripLoginModel loginModel, Activity activity, int requestCode) {
            if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 2) != null) {
                ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 2).accessFunc(2,
                        new Object[]{loginModel, activity, new Integer(requestCode)}, null);
                return;
            }
            // A null model or activity makes the call do nothing, without any error.
            if (loginModel == null || activity == null) {
                return;
            }
            // The login activity class comes from the "loginUI/getLoginActivity" bus route; if
            // that route returns null, nothing is opened.
            Class classz = (Class) Bus.callData(activity, "loginUI/getLoginActivity");
            if (classz == null) {
                return;
            }
            // The Intent is built from the application context held by FoundationContextHolder,
            // but it is started from the caller's activity so the result comes back there.
            Intent intent = new Intent(FoundationContextHolder.getContext(), classz);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CtripLoginManager.LOGIN_BUILDER, loginModel.builder);
            // The opening activity's class name goes in under "ClassName" next to the builder, so
            // the login screen knows which screen opened it.
            bundle.putString("ClassName", activity.getComponentName().getClassName());
            intent.putExtras(bundle);
        // The result comes back to activity.onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    private static boolean isBusRetObjectNotNull(Object object) {
        if (ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 30) != null) {
            return (Boolean) ASMUtils.getInterface("66f7d858dd94d6568f60448302895dcb", 30).accessFunc(30,
                    new Object[]{object}, null);
        }
        // Every bus result is checked here; a result counts as present whenever it is not null.
        return !(object == null);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // public function end
    // ///////////////////////////////////////////////////////////////////////////////////////////////
}
