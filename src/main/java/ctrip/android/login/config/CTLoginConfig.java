/*
 * Holds the string keys used with LoginSessionCache and the login preferences. getClientID
 * resolves the client ID from the session cache first, then the shared preferences, then a fixed
 * default.
 */
package ctrip.android.login.config;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.login.CTLoginSharePrefs;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

public class CTLoginConfig {

    public static final String __defaultClientID = "00000000000000000000";

    /**
     * 客户端Id
     */
    public static final String OPTION_CLIENT_ID = "CLIENT_ID";


    /**
     * 登录用户id
     */
    public static final String OPTION_USER_ID = "USER_ID";

    /**
     * 登录密码
     */
    public static final String OPTION_USER_PWD = "USER_PWD";

    /**
     * 登录状态
     */
    public static final String LOGIN_STATUS_FLAG = "LOGIN_STATUS_FLAG";

    public static final String OPTION_USERMODEL_CACHE = "OPTION_USERMODEL_CACHE";
    /**
     * 语言类型
     */
    public static final String LANGUAGE = "01";

    /**
     * 用户ClientID
     */
    public static String getClientID() {
        // Lookup order is session cache, then CTLoginSharePrefs, then __defaultClientID. A null or
        // empty value at one level falls through to the next.
        if (ASMUtils.getInterface("e3e2bda3c8eac109a197b58f85c398bd", 1) != null) {
            return (String) ASMUtils.getInterface("e3e2bda3c8eac109a197b58f85c398bd", 1).accessFunc(1, new Object[]{}, null);
        }
        String clientID = (String) LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).get(OPTION_CLIENT_ID);

        if (!StringUtil.emptyOrNull(clientID)) {
            return clientID;
        }

        clientID = CTLoginSharePrefs.getInstance(FoundationContextHolder.getApplication()).getClientID();
        if (!StringUtil.emptyOrNull(clientID)) {
            // Copies the stored ID into the session cache, so later calls return at the first step
            // without reading preferences again.
            LoginSessionCache.getInstance(FoundationContextHolder.getApplication()).put(OPTION_CLIENT_ID, clientID);
            return clientID;
        }
        // The default is never cached, so every call made while no ID is stored reads the
        // preferences again.
        return __defaultClientID;
    }
}
