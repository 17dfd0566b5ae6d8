/*
 * Builds the endpoint strings the IM SDK uses for its HTTP calls. Most getters append an operation
 * name to a relative base of the form "<serviceCode>/json/". That service code comes from
 * IMSDKConfig.getServiceCode() unless the getter passes a fixed one. The media upload getters
 * instead pick a full URL from the environment type in IMSDK.getSDKOptions(). Every method first
 * asks ASMUtils for an interface registered under the class key and the method's own index (1 to
 * 33); if one exists, its accessFunc result is returned in place of the built string. The class
 * holds no state besides its logger, so each call recomputes its string.
 */
package ctrip.android.imlib.sdk.config;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.db.util.IMLogger;

import java.util.Locale;

public class IMUrlConfig {

    /**
     * Shared by all getters. getBaseSOAUrlWithServiceCode logs the base on every SOA lookup, so a
     * single call to a getter that also logs its own result, such as getContactUrl, writes two
     * debug lines.
     */
    private static IMLogger logger = IMLogger.getLogger(IMUrlConfig.class);

    /**
     * Produces the relative base "<serviceCode>/json/" with no scheme, host or leading slash.
     * Every SOA getter appends its operation name directly after the trailing slash, so that slash
     * must stay.
     */
    private static String getBaseSOAUrlWithServiceCode(int serviceCode) {
        // When ASMUtils holds an interface for this class key and index 9, its accessFunc result
        // is returned and the formatting below is skipped. Each method here uses its own index, so
        // a new method needs an unused one, 34 or higher.
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 9) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 9).accessFunc(9, new Object[]{new Integer(serviceCode)}, null);
        // The code is turned into a string before formatting, so the default locale cannot alter
        // its digits. For example, 10612 yields "10612/json/", a negative code keeps its minus
        // sign, and zero gives "0/json/".
        String url = String.format(Locale.getDefault(), "%s/json/", String.valueOf(serviceCode));
        logger.d("base soa url is : " + url);
        return url;
    }

    private static String getBaseSOAUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 8) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 8).accessFunc(8, new Object[0], null);
        // The configured service code is read on every call rather than cached here, so the base
        // always reflects whatever IMSDKConfig currently returns.
        return getBaseSOAUrlWithServiceCode(IMSDKConfig.getServiceCode());
    }

    public static String getGroupSettingInfoURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 1) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 1).accessFunc(1, new Object[0], null);
        // With a configured code of, say, 12345, the result is "12345/json/getPartnerDetail".
        return getBaseSOAUrl() + "getPartnerDetail";
    }

    public static String getQuitGroupUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 2) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 2).accessFunc(2, new Object[0], null);
        return getBaseSOAUrl() + "quitGroup";
    }

    public static String getSendHttpMessageUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 3) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 3).accessFunc(3, new Object[0], null);
        return getBaseSOAUrl() + "sendMessage";
    }

    public static String getSetMyNickNameInGroupUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 4) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 4).accessFunc(4, new Object[0], null);
        return getBaseSOAUrl() + "updateGroupConfig";
    }

    public static String getMuteConversationStatusUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 5) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 5).accessFunc(5, new Object[0], null);
        return getBaseSOAUrl() + "updateMsgBlockConfig";
    }


    public static String getVoiceUploadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 6) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 6).accessFunc(6, new Object[0], null);
        String url;
        // envType selects the host and must not be null, because switching on a null enum throws
        // NullPointerException. Only FAT and UAT get their own hosts; every other value, LPT
        // included, takes the HTTPS default.
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                url = "http://voice-fat.internal.example/voice/v1/api/";
                break;
            case UAT:
                url = "http://voice-uat.internal.example/voice/v1/api/";
                break;
            default:
                url = "https://media.example/voice/v1/api/";
                break;
        }
        logger.d("voice upload url is : " + url);
        return url;
    }

    public static String getNewImageUploadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 7) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 7).accessFunc(7, new Object[0], null);
        String url;
        switch (IMSDK.getSDKOptions().envType) {
            case FAT:
                url = "http://image-fat.internal.example/image/v1/api/";
                break;
            case UAT:
                url = "http://image-uat.internal.example/image/v1/api/";
                break;
            // LPT falls through to the default label, so image uploads in LPT use the same HTTPS
            // host as any unlisted environment.
            case LPT:
            default:
                url = "https://media.example/image/v1/api/";
                break;
        }
        logger.d("image upload url is : " + url);
        return url;
    }

    /**
     * 批量获取会话最新消息
     **/
    public static String getConversationLatestMessagesUrlINBulk() {
        // Operation names are appended verbatim and their case varies between methods, for example
        // "RemoveConversation" versus "removeMessage". Each string must therefore be kept exactly
        // as written.
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 10) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 10).accessFunc(10, new Object[0], null);
        return getBaseSOAUrl() + "getLatestMessageInBulk";
    }

    /**
     * 获取消息群对话的消息列表
     **/
    public static String getGroupMessagesByGidSentUid() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 11) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 11).accessFunc(11, new Object[0], null);
        return getBaseSOAUrl() + "getGroupMessagesByGidSentUid";
    }

    /**
     * 删除会话
     **/
    public static String getRemoveConversationUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 12) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 12).accessFunc(12, new Object[0], null);
        return getBaseSOAUrl() + "RemoveConversation";
    }

    public static String getAdviceOfReadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 13) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 13).accessFunc(13, new Object[0], null);
        return getBaseSOAUrl() + "putAdviceOfReadByMsgId";
    }

    public static String getUserInfoUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 14) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 14).accessFunc(14, new Object[0], null);
        return getBaseSOAUrl() + "getPartnerInfo";
    }

    public static String getGroupMembersUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 15) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 15).accessFunc(15, new Object[0], null);
        return IMUrlConfig.getBaseSOAUrl() + "getGroupMembersEn";
    }

    public static String getCreateThreadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 16) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 16).accessFunc(16, new Object[0], null);
        return IMUrlConfig.getBaseSOAUrl() + "createThread";
    }

    public static String getThreadInfoUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 17) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 17).accessFunc(17, new Object[0], null);
        return IMUrlConfig.getBaseSOAUrl() + "getThread";
    }

    public static String getDeleteMessageUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 18) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 18).accessFunc(18, new Object[0], null);
        return IMUrlConfig.getBaseSOAUrl() + "removeMessage";
    }

    public static String getLatestConversationsUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 19) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 19).accessFunc(19, new Object[0], null);
        return IMUrlConfig.getBaseSOAUrl() + "getLatestConversation";
    }

    public static String getMessageCenterList() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 20) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 20).accessFunc(20, new Object[0], null);
        // Passes the fixed code 10612 instead of the configured one, so this always yields
        // "10612/json/getMainMsgList" whatever IMSDKConfig holds. The two delete methods below use
        // the same fixed code.
        String url = IMUrlConfig.getBaseSOAUrlWithServiceCode(10612) + "getMainMsgList";
        logger.d("messagecenter list url is : " + url);
        return url;
    }

    public static String deleteMessageCenterInfo() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 21) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 21).accessFunc(21, new Object[0], null);
        String url = IMUrlConfig.getBaseSOAUrlWithServiceCode(10612) + "deleteMsgService";
        logger.d("deleteMessageCenterInfo url is : " + url);
        return url;
    }

    public static String deleteMessageCenterInfoV3() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 22) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 22).accessFunc(22, new Object[0], null);
        String url = IMUrlConfig.getBaseSOAUrlWithServiceCode(10612) + "DeleteAppMessages";
        logger.d("deleteMessageCenterInfo url is : " + url);
        return url;
    }

    public static String getAllOPStatusURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 23) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 23).accessFunc(23, new Object[0], null);
        return getBaseSOAUrl() + "getChatPartnerStatus";
    }

    public static String getCarTipUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 24) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 24).accessFunc(24, new Object[0], null);
        // The fixed code 11036 gives "11036/json/imWords" independent of the configured service
        // code.
        String url = IMUrlConfig.getBaseSOAUrlWithServiceCode(11036) + "imWords";
        logger.d("getCarTipUrl is : " + url);
        return url;
    }

    public static String getContactUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 25) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 25).accessFunc(25, new Object[0], null);
        String url = getBaseSOAUrl() + "viewContacts";
        logger.d("getContactUrl is : " + url);
        return url;
    }

    public static String updateContactUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 26) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 26).accessFunc(26, new Object[0], null);
        String url = getBaseSOAUrl() + "updateContacts";
        logger.d("updateContactUrl is : " + url);
        return url;
    }

    public static String getNearbyPOIUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 27) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 27).accessFunc(27, new Object[0], null);
        // The fixed code 12378 gives "12378/json/searchNearbyPOI". Only the base line is logged,
        // since this method writes no log of its own.
        return getBaseSOAUrlWithServiceCode(12378) + "searchNearbyPOI";
    }

    public static String getGoogleStaticMapUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 28) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 28).accessFunc(28, new Object[0], null);
        // Unlike the other SOA getters, this returns a complete HTTPS URL with its own host and
        // path. It depends on neither the environment type nor the configured service code.
        return "https://api.example/restapi/soa2/12901/json/getSignatureUrl";
    }

    public static String getRecNickNameURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 29) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 29).accessFunc(29, new Object[0], null);
        // The recommend and submit nickname getters share the fixed code 13213, giving
        // "13213/json/getRecommendNickName" here and "13213/json/submitNickName" below.
        return getBaseSOAUrlWithServiceCode(13213) + "getRecommendNickName";
    }

    public static String getSubmitNickURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 30) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 30).accessFunc(30, new Object[0], null);
        return getBaseSOAUrlWithServiceCode(13213) + "submitNickName";
    }

    public static String getRevokeMessageURL() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 31) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 31).accessFunc(31, new Object[0], null);
        return getBaseSOAUrl() + "recallMessage";
    }

    public static String getNaviUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 32) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 32).accessFunc(32, new Object[0], null);
        // Written directly in the same "<code>/json/<operation>" shape the helper would produce
        // for 18088. Because it skips the helper, no base line is logged and the configured
        // service code never applies.
        return "18088/json/getImServer";
    }


    public static String getVideoUploadUrl() {
        if (ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 33) != null) return (String) ASMUtils.getInterface("5a4a0dd094c5419dccb318dd7139b07c", 33).accessFunc(33, new Object[0], null);
        String url;
        // Unlike the voice and image getters, LPT has its own host here, so only environments not
        // listed fall to the HTTPS default.
        switch (IMSDK.getSDKOptions().envType) {
            case LPT:
                url = "http://video-lpt.internal.example/video/v1/api/";
                break;
            case FAT:
                url = "http://video-fat.internal.example/video/v1/api/";
                break;
            case UAT:
                url = "http://video-uat.internal.example/video/v1/api/";
                break;
            default:
                url = "https://media.example/video/v1/api/";
                break;
        }
        logger.d("video upload url is : " + url);
        return url;
    }
}
