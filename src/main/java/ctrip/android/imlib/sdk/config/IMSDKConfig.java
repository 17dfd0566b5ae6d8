/*
 * Holds process-wide IM SDK settings in static fields: fixed protocol constants, the app id, the
 * app version read from the package manager, the account type, a service code and per-environment
 * hosts. Every accessor first asks ASMUtils for an interface under this class key and a method
 * index; if one exists, its accessFunc result is returned or the call is forwarded, and the field
 * is left untouched. Loading the class needs BaseContextUtil to already hold an application
 * context, since both the static block and ACTION_CHAT_MESSAGE read it.
 */
package ctrip.android.imlib.sdk.config;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class IMSDKConfig {
    /**
     * Compared case-insensitively with the current app id by isMainApp and isIBUApp.
     */
    public static final String MAIN_APP_ID = "99999999";
    public static final String IBU_APP_ID = "37";

    /**
     * Fixed values returned unchanged by their getters; only the app id, app version, account
     * type, service code and hosts can change at run time.
     */
    private static final String CTCHAT_APP_PLATFORM = "ANDROID";
    private static final String CTCHAT_XMPP_ORIGINAL_VERSION = "1.0.0";
    private static final String CTCHAT_XMPP_CURRENT_VERSION = "1.3.0";
    private static final String CTCHAT_HTTP_CURRENT_VERSION = "830.000";
    private static final String CTCHAT_HTTP_SOURCEID = "8890";
    private static final String CTCHAT_HTTP_SYSTEMCODE = "32";
    /**
     * Starts as MAIN_APP_ID, so isMainApp is true until setChatAppID stores a different non-empty
     * id.
     */
    private static String CTCHAT_APP_ID = MAIN_APP_ID;
    /**
     * Fallback kept when the package lookup below throws NameNotFoundException.
     */
    private static String CTCHAT_APP_VERSION = "1.0";
    /**
     * Defaults to 0, so isCtripCustomerAccount is true before setAccountType is called; any value
     * other than 0, 1 or 2 makes all three account checks false.
     */
    private static int ACCOUNT_TYPE;

    private static int SERVICE_CODE = 11679;

    static {
        // Runs after the field initializers above in textual order, so a found versionName
        // overwrites the "1.0" default; placed above CTCHAT_APP_VERSION, that initializer would
        // run later and win again.
        PackageManager packageManager = BaseContextUtil.getApplicationContext().getPackageManager();
        try {
            CTCHAT_APP_VERSION = packageManager.getPackageInfo(BaseContextUtil.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built from the running package name, so a package a.b gives a.b.im.message and each host app
     * gets its own action string.
     */
    public static final String ACTION_CHAT_MESSAGE = BaseContextUtil.getApplicationContext().getPackageName() + ".im.message";

    private static String ENV_HOST_FAT_FOR_OPENIM= "im.fws.qa.internal.example";
    private static String ENV_HOST_UAT_FOR_OPENIM= "im.uat.qa.internal.example";
    private static String ENV_HOST_PRD_FOR_OPENIM= "im.prod.example";

    public static int getAccountType() {
        // The cast unboxes the returned object, so a replacement for index 14 must return an
        // Integer.
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 14) != null) {
            return (int) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 14).accessFunc(14, new Object[]{}, null);
        }
        return ACCOUNT_TYPE;
    }

    public static void setAccountType(int iAccountType) {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 15) != null) {
            ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 15).accessFunc(15, new Object[]{iAccountType}, null);
            return;
        }
        // No range check: any int is stored, though only 0, 1 and 2 are recognised by the account
        // checks below.
        ACCOUNT_TYPE = iAccountType;
    }

    public static int getServiceCode() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 12) != null) {
            return (int) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 12).accessFunc(12, new Object[]{}, null);
        }
        return SERVICE_CODE;
    }

    public static void setServiceCode(int iServiceCode) {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 13) != null) {
            ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 13).accessFunc(13, new Object[]{iServiceCode}, null);
            return;
        }
        // Replaces the 11679 default for all later getServiceCode calls in the process.
        SERVICE_CODE = iServiceCode;
    }

    // account type 2: open IM account
    public static boolean isOpenIMAccount() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 22) != null) {
            return (boolean) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 22).accessFunc(22, new Object[]{}, null);
        }
        return ACCOUNT_TYPE == 2;
    }

    // account type 0: customer account
    public static boolean isCtripCustomerAccount() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 23) != null) {
            return (boolean) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 23).accessFunc(23, new Object[]{}, null);
        }
        return ACCOUNT_TYPE == 0;
    }

    // account type 1: business account
    public static boolean isCtripBizAccount() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 24) != null) {
            return (boolean) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 24).accessFunc(24, new Object[]{}, null);
        }
        return ACCOUNT_TYPE == 1;
    }

    public static String getEnvHostFatForOpenim() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 16) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 16).accessFunc(16, new Object[]{}, null);
        }
        // The host getters and setters use the ASMUtils index pairs 16/17, 18/19 and 20/21, getter
        // even and setter odd.
        return ENV_HOST_FAT_FOR_OPENIM;
    }

    public static String getEnvHostUatForOpenim() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 18) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 18).accessFunc(18, new Object[]{}, null);
        }
        return ENV_HOST_UAT_FOR_OPENIM;
    }

    public static String getEnvHostPrdForOpenim() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 20) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 20).accessFunc(20, new Object[]{}, null);
        }
        return ENV_HOST_PRD_FOR_OPENIM;
    }

    public static void setEnvHostFatForOpenim(String setEnvHostFatForOpenim) {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 17) != null) {
            ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 17).accessFunc(17, new Object[]{setEnvHostFatForOpenim}, null);
            return;
        }
        // Stored as given, including null or empty, unlike setChatAppID.
        ENV_HOST_FAT_FOR_OPENIM = setEnvHostFatForOpenim;
    }

    public static void setEnvHostUatForOpenim(String setEnvHostUatForOpenim) {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 19) != null) {
            ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 19).accessFunc(19, new Object[]{setEnvHostUatForOpenim}, null);
            return;
        }
        ENV_HOST_UAT_FOR_OPENIM = setEnvHostUatForOpenim;
    }

    public static void setEnvHostPrdForOpenim(String setEnvHostPrdForOpenim) {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 21) != null) {
            ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 21).accessFunc(21, new Object[]{setEnvHostPrdForOpenim}, null);
            return;
        }
        ENV_HOST_PRD_FOR_OPENIM = setEnvHostPrdForOpenim;
    }
    //get-set chat app id
    public static String getChatAppID() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 1) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 1).accessFunc(1, new Object[]{}, null);
        }
        return CTCHAT_APP_ID;
    }

    public static void setChatAppID(String chatAppID) {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 2) != null) {
            ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 2).accessFunc(2, new Object[]{chatAppID}, null);
            return;
        }
        // Null or empty ids are ignored, so the previous id, MAIN_APP_ID by default, stays in
        // effect.
        if (!TextUtils.isEmpty(chatAppID)) {
            CTCHAT_APP_ID = chatAppID;
        }
    }

    //get chat app version
    public static String getChatAppVersion() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 3) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 3).accessFunc(3, new Object[]{}, null);
        }
        return CTCHAT_APP_VERSION;
    }

    //get chat app platform
    public static String getChatAppPlatform() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 4) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 4).accessFunc(4, new Object[]{}, null);
        }
        return CTCHAT_APP_PLATFORM;
    }

    public static boolean isMainApp() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 5) != null) {
            return (boolean) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 5).accessFunc(5, new Object[]{}, null);
        }
        // CTCHAT_APP_ID is only ever assigned MAIN_APP_ID or a non-empty string, so this call
        // never dereferences null.
        return CTCHAT_APP_ID.equalsIgnoreCase(MAIN_APP_ID);
    }

    public static boolean isIBUApp() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 6) != null) {
            return (boolean) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 6).accessFunc(6, new Object[]{}, null);
        }
        // Both app checks are false at once when some third id, such as "12", has been set.
        return CTCHAT_APP_ID.equalsIgnoreCase(IBU_APP_ID);
    }

    public static String originalXmppVersion() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 7) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 7).accessFunc(7, new Object[]{}, null);
        }
        return CTCHAT_XMPP_ORIGINAL_VERSION;
    }

    public static String currentXmppVersion() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 8) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 8).accessFunc(8, new Object[]{}, null);
        }
        return CTCHAT_XMPP_CURRENT_VERSION;
    }

    //get chat http version, system code and source id

    public static String currentHttpVersion() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 9) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 9).accessFunc(9, new Object[]{}, null);
        }
        // The built-in value 830.000 is passed to the app-info helper from CTIMHelperHolder, and
        // the helper's returned string, not the constant, is what callers get.
        String ret = CTIMHelperHolder.getAppInfoHelper().currentHttpVersion(CTCHAT_HTTP_CURRENT_VERSION);
        return ret;
    }

    public static String currentSystemCode() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 10) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 10).accessFunc(10, new Object[]{}, null);
        }
        // Unlike the HTTP version and source id, the system code comes straight from the constant
        // without consulting the helper.
        return CTCHAT_HTTP_SYSTEMCODE;
    }

    public static String currentSourceID() {
        if (ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 11) != null) {
            return (String) ASMUtils.getInterface("1585d5b754b17d525f363a9ff33afd94", 11).accessFunc(11, new Object[]{}, null);
        }
        // Same pattern as currentHttpVersion, with 8890 as the value offered to the helper.
        String ret = CTIMHelperHolder.getAppInfoHelper().currentSourceID(CTCHAT_HTTP_SOURCEID);
        return ret;
    }
}
