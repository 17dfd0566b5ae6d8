/*
 * Helpers for IM+ chat sessions keyed by an integer bizType. They classify bizTypes, choose the
 * jump type stored on ChatActivity.Options, add location and app details to a JSON profile or a
 * robot coordinate, read A/B and switch settings from SharedPreferences and mobile config, and
 * carry out quick-input actions. Every method first asks ASMUtils for an interface under this
 * class's key and its own index; when one is returned, the call goes to accessFunc and the body
 * below never runs. The last known city and coordinate live in static fields shared by the two
 * location methods. needTransAction and enableEmojiNew change only when setNeedTransAction or
 * setEmojiEnable runs.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.mbconfig.SpecialJumpConfig;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInput;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInputAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotParam;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMLocaleUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * IM+的工具类
 */
public class IMPlusUtil {

    /**
     * Starts true and changes only when setNeedTransAction finds a stored config that contains a
     * switchOn key; callers read it through isNeedTransAction.
     */
    private static boolean needTransAction;

    static {
        needTransAction = true;
    }
    /**
     * Stays false until setEmojiEnable reads an enableNewEmoji value from the IM_Emoji_New_Switch
     * mobile config; callers read it directly.
     */
    public static boolean enableEmojiNew;
    /**
     * Holds the last non-null first entry of CTLocationUtil's cached city, so a later empty cache
     * still yields the previous city.
     */
    private static CTCtripCity.CityEntity lastCity;
    /**
     * Holds the last non-null cached coordinate; together with lastCity it is shared by
     * addCoordinateToProfile and getCooForRobotParam.
     */
    private static CTCoordinate2D lastCoo;
    /**
     * Null means the preference has not been read yet; after the first isAIButtonStyleNew call it
     * keeps that answer for the life of the process.
     */
    private static Boolean aiButtonStyleNew;

    /**
     * True when bizType is IM+ by either the new or the old rule. Because the local isIMPlusOld
     * always returns false, this equals isIMPlusNew: for example 1500 gives true and 1003 gives
     * false.
     */
    public static boolean isBaseIMPlus(int bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 1) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 1).accessFunc(1, new Object[]{bizType}, null);
        }
        return isIMPlusNew(bizType) || isIMPlusOld(bizType);
    }

    /**
     * Accepts the closed range 1300 to 1800 plus 1110: 1300 and 1800 give true, while 1299 and
     * 1801 give false.
     */
    public static boolean isIMPlusNew(int bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 2) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 2).accessFunc(2, new Object[]{bizType}, null);
        }
        return (bizType >= 1300 && bizType <= 1800) || bizType == 1110;
    }

    /**
     * Always false in the local body, so it adds nothing to isBaseIMPlus unless accessFunc answers
     * instead.
     */
    private static boolean isIMPlusOld(int bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 3) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 3).accessFunc(3, new Object[]{bizType}, null);
        }
        return false;
    }

    /**
     * Matches only bizType 1003.
     */
    public static boolean isIMPlusHotel(int bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 4) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 4).accessFunc(4, new Object[]{bizType}, null);
        }
        return bizType == 1003;
    }

    /**
     * Matches only 1105 and 1115.
     */
    public static boolean isIMPlusTour(int bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 5) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 5).accessFunc(5, new Object[]{bizType}, null);
        }
        return bizType == 1105 || bizType == 1115;
    }

    /**
     * For IM+ bizTypes the answer is true unless the type is in the pre-sale, applying or EBK tour
     * sets, or equals 1115. Outside IM+, only 1003 and 1105 give true. Example: 1003 is outside
     * 1300–1800 and is not 1110, so it fails isBaseIMPlus, reaches the next branch and returns
     * true; 1050 matches nothing and returns false.
     */
    public static boolean isIMPlusNeedUnlimitPush(int bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 6) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 6).accessFunc(6, new Object[]{bizType}, null);
        }
        if (isBaseIMPlus(bizType)) {
            return !Constants.CONVERSATION_BIZ_TYPE_PRE_SALE.contains(bizType) && !Constants.CONVERSATION_BIZ_TYPE_APPLYING.contains(bizType) && bizType != 1115 && !Constants.CONVERSATION_BIZ_TYPE_EBK_TOUR.contains(bizType);
        } else if (bizType == 1003) {
            return true;
        } else if (bizType == 1105) {
            return true;
        }
        return false;
    }


    /**
     * Sets imPlusJumpType on the given Options and returns that same object; null options return
     * null. A SpecialJumpConfig entry for bizType with a positive jumpType wins. Otherwise
     * getLocalDefaultJumpType decides, and the jumpType argument reaches the result only as that
     * method's fallback for bizTypes it does not recognize.
     */
    public static ChatActivity.Options generateJumpType(int bizType, ChatActivity.Options options, int jumpType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 7) != null) {
            return (ChatActivity.Options) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 7).accessFunc(7, new Object[]{bizType, options, jumpType}, null);
        }
        if (options == null) {
            return null;
        }
        options.imPlusJumpType = jumpType;
        SpecialJumpConfig.SpecialJumpModel specialJumpModel = SpecialJumpConfig.checkJumpUrl(bizType);
        // A config entry whose jumpType is 0 or below counts as absent, so the local default is
        // used.
        if (specialJumpModel != null && specialJumpModel.jumpType > 0) {
            options.imPlusJumpType = specialJumpModel.jumpType;
        } else {//默认跳转
            options.imPlusJumpType = getLocalDefaultJumpType(bizType, jumpType);
        }
        return options;
    }


    /**
     * Checks run in this order and the first match wins, so a bizType listed in several Constants
     * sets gets the earliest result. Example: 1105 returns 7 if it is in none of the sets checked
     * before it. An IM+ bizType that matches nothing returns Integer.MAX_VALUE. A non-IM+ bizType
     * that matches nothing returns the caller's jumpType unchanged.
     */
    private static int getLocalDefaultJumpType(int bizType, int jumpType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 8) != null) {
            return (int) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 8).accessFunc(8, new Object[]{bizType, jumpType}, null);
        }
        if (Constants.CONVERSATION_BIZ_TYPE_FLIGHT.contains(bizType)) {//机票
            return 1;
        } else if (Constants.CONVERSATION_BIZ_TYPE_HOTEL_AI.contains(bizType) ||
                Constants.CONVERSATION_BIZ_TYPE_HOTEL_PAGE_AI.contains(bizType)) {//酒店
            return 2;
        } else if (Constants.CONVERSATION_BIZ_TYPE_COMMON_AI.contains(bizType)) {//通用机器人
            return 3;
        } else if (Constants.CONVERSATION_BIZ_TYPE_PRE_SALE.contains(bizType) || bizType == 1115) {//售前
            return 4;
        } else if (Constants.CONVERSATION_BIZ_TYPE_APPLYING.contains(bizType)) {//申请开通
            return 5;
        } else if (1302 == bizType) {
            return 6;
        } else if (1105 == bizType) {
            return 7;
        } else if (Constants.CONVERSATION_BIZ_TYPE_EBK_TOUR.contains(bizType)) {
            return 8;
        } else if (Constants.CONVERSATION_BIZ_TYPE_DOMESTI_BUS.contains(bizType)) {//国内巴士
            return 9;
        } else if (isBaseIMPlus(bizType)) {//其他IM+业务
            return Integer.MAX_VALUE;
        } else {
            return jumpType;
        }
    }

    /**
     * False for zero, for negative values and for 5; true for every other bizType, such as 1 or
     * 1003.
     */
    public static boolean needCallStartChat(int bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 9) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 9).accessFunc(9, new Object[]{bizType}, null);
        }
        return bizType <= 0 || bizType == 5 ? false : true;
    }

    /**
     * Refreshes the shared location cache, then returns profile as JSON with location, city, app
     * version, token and page fields added; an empty profile starts from a new object. Keys
     * already present with the same names are replaced. Profile text that cannot be parsed makes
     * fastjson throw out of this method, while a parse that yields null returns profile untouched.
     * fastjson's default serialization drops fields set to null, so with no known location the
     * coordinate and city keys are absent from the result.
     */
    public static String addCoordinateToProfile(String profile, String thirdPartyToken, String PageId, String channel) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 10) != null) {
            return (String) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 10).accessFunc(10, new Object[]{profile, thirdPartyToken, PageId, channel}, null);
        }
        // Only a non-null reading replaces lastCoo, so an empty cache keeps the previous
        // coordinate instead of clearing it.
        CTCoordinate2D ctCoordinate2D = CTLocationUtil.getCachedCoordinate();
        if (ctCoordinate2D != null) {
            lastCoo = ctCoordinate2D;
        }
        CTCtripCity localCity = CTLocationUtil.getCachedCtripCity();
        // Only the first city entry is used. A null or empty entity list, or a null first entry,
        // leaves lastCity as it was.
        if (localCity != null && !Utils.emptyList(localCity.CityEntities) && localCity.CityEntities.get(0) != null) {
            lastCity = localCity.CityEntities.get(0);
        }

        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(profile)) {
            jsonObject = JSON.parseObject(profile);
        }
        if (jsonObject == null) {
            return profile;
        }
        jsonObject.put("longitude", lastCoo != null ? String.valueOf(lastCoo.longitude) : null);
        jsonObject.put("latitude", lastCoo != null ? String.valueOf(lastCoo.latitude) : null);
        jsonObject.put("coordinate", lastCoo != null ? String.valueOf(lastCoo.coordinateType.getValue()) : null);
        jsonObject.put("cityId", lastCity != null ? lastCity.CityID : null);
        jsonObject.put("cityName", lastCity != null ? lastCity.CityName : null);
        jsonObject.put("appVersion", CTIMHelperHolder.getAppInfoHelper().getVersionName(BaseContextUtil.getApplicationContext()));
        jsonObject.put("thirdPartytoken", thirdPartyToken);
        // PageId goes into pageFrom in every app. It is also written under PageId, together with
        // Locale, only when APPUtil reports the IBU app.
        jsonObject.put("pageFrom", PageId);
        if (APPUtil.isIBUAPP()) {
            jsonObject.put("PageId", PageId);
            jsonObject.put("Locale", IMLocaleUtil.getLocale());
        }
        // Channel is written only when non-empty; otherwise any Channel key already in profile is
        // kept as it is.
        if (!TextUtils.isEmpty(channel)) {
            jsonObject.put("Channel", channel);
        }
        return jsonObject.toString();
    }

    /**
     * Does the same cache refresh as addCoordinateToProfile and builds a RobotParam.Coordinate
     * from the stored values. It returns null only when no city and no coordinate have ever been
     * cached. Otherwise the fields for the missing half are null: a known city with no coordinate
     * gives cityId and cityName, with null longitude, latitude and coordinateType.
     */
    public static RobotParam.Coordinate getCooForRobotParam() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 11) != null) {
            return (RobotParam.Coordinate) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 11).accessFunc(11, new Object[0], null);
        }
        CTCoordinate2D ctCoordinate2D = CTLocationUtil.getCachedCoordinate();
        if (ctCoordinate2D != null) {
            lastCoo = ctCoordinate2D;
        }
        CTCtripCity localCity = CTLocationUtil.getCachedCtripCity();
        if (localCity != null && !Utils.emptyList(localCity.CityEntities) && localCity.CityEntities.get(0) != null) {
            lastCity = localCity.CityEntities.get(0);
        }

        if (lastCity == null && lastCoo == null) {
            return null;
        }

        RobotParam.Coordinate coordinate = new RobotParam.Coordinate();
        coordinate.cityId = lastCity != null ? lastCity.CityID : null;
        coordinate.cityName = lastCity != null ? lastCity.CityName : null;
        coordinate.longitude = lastCoo != null ? String.valueOf(lastCoo.longitude) : null;
        coordinate.latitude = lastCoo != null ? String.valueOf(lastCoo.latitude) : null;
        coordinate.coordinateType = lastCoo != null ? String.valueOf(lastCoo.coordinateType.getValue()) : null;
        return coordinate;
    }

    /**
     * Reads IMChatRatingNew from the private IMExpTestResult preferences. A missing or empty value
     * gives "A", and any stored value is upper-cased, so "b" returns "B".
     */
    public static String getChatRatingTest() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 12) != null) {
            return (String) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 12).accessFunc(12, new Object[0], null);
        }
        SharedPreferences sharedPreferences = BaseContextUtil.getApplicationContext().getSharedPreferences("IMExpTestResult", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("IMChatRatingNew", "A");
        if (TextUtils.isEmpty(result)) {
            return "A";
        }
        return result.toUpperCase();
    }

    /**
     * Reads IMAIButtonStyle once and caches the result in aiButtonStyleNew. Only "B", in either
     * case, gives true; a missing value defaults to "A", which gives false. Nothing here resets
     * the cache, so later changes to the preference are not picked up.
     */
    public static boolean isAIButtonStyleNew() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 13) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 13).accessFunc(13, new Object[0], null);
        }
        if (aiButtonStyleNew != null) {
            return aiButtonStyleNew;
        }
        SharedPreferences sharedPreferences = BaseContextUtil.getApplicationContext().getSharedPreferences("IMExpTestResult", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("IMAIButtonStyle", "A");
        aiButtonStyleNew = "B".equalsIgnoreCase(result);
        return aiButtonStyleNew;
    }

    /**
     * Delegates to the app info helper each time; nothing is cached here.
     */
    public static boolean isIMNewList() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 14) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 14).accessFunc(14, new Object[0], null);
        }
        return CTIMHelperHolder.getAppInfoHelper().useNewIMList();
    }

    /**
     * Pairs with saveCurrentOrderID: true only when the preference under orderID + "_OrderID"
     * holds exactly this bizType as text. Example: after saveCurrentOrderID("123", 1003), checking
     * ("123", 1003) gives true and ("123", 1105) gives false. An empty orderID, a bizType of zero
     * or less, or nothing stored (read back as the "-1" default) all give false.
     */
    public static boolean checkSameOrderID(String orderID, long bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 16) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 16).accessFunc(16, new Object[]{orderID, bizType}, null);
        }
        if (!TextUtils.isEmpty(orderID) && bizType > 0) {
            String key = orderID + "_OrderID";
            String lastOrderID = SharedPreferencesUtil.getCPString(key, "-1");
            if (!TextUtils.isEmpty(lastOrderID) && !"-1".equalsIgnoreCase(lastOrderID)) {
                return lastOrderID.equalsIgnoreCase(String.valueOf(bizType));
            }
        }
        return false;
    }

    /**
     * Stores bizType as text under orderID + "_OrderID", overwriting any earlier value. It is
     * skipped when orderID is empty or bizType is zero or below, the same guard checkSameOrderID
     * uses.
     */
    public static void saveCurrentOrderID(String orderID, long bizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 15) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 15).accessFunc(15, new Object[]{orderID, bizType}, null);
            return;
        }
        if (!TextUtils.isEmpty(orderID) && bizType > 0) {
            String key = orderID + "_OrderID";
            SharedPreferencesUtil.putCPString(key, String.valueOf(bizType));
        }
    }


    /**
     * Returns the current switch, which is true until setNeedTransAction reads a config that says
     * otherwise.
     */
    public static boolean isNeedTransAction() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 17) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 17).accessFunc(17, new Object[0], null);
        }
        return needTransAction;
    }


    /**
     * Reads key_save_im_plus_trans_switch as JSON and copies its switchOn value into
     * needTransAction. An empty stored string, a missing switchOn key or a parse failure leaves
     * the previous value; a null switchOn reads as false through getBooleanValue. The method is
     * synchronized on the class, so concurrent calls apply one at a time.
     */
    public static synchronized void setNeedTransAction() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 18) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 18).accessFunc(18, new Object[0], null);
            return;
        }
        String jsonConfig = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "key_save_im_plus_trans_switch", "");
        if (TextUtils.isEmpty(jsonConfig)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonConfig);
            if (jsonObject != null && jsonObject.containsKey("switchOn")) {
                needTransAction = jsonObject.getBooleanValue("switchOn");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the IM_Emoji_New_Switch mobile config and copies enableNewEmoji into enableEmojiNew. A
     * missing config, a missing key or content that cannot be parsed leaves the field unchanged,
     * so it stays false until a config supplies a value.
     */
    public static void setEmojiEnable() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 19) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 19).accessFunc(19, new Object[0], null);
            return;
        }
        ConfigModel configModel = CTIMHelperHolder.getMobileConfigHelper().getMobileConfigModelByCategory("IM_Emoji_New_Switch");
        if (configModel == null) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(configModel.configContent);
            if (jsonObject != null && jsonObject.containsKey("enableNewEmoji")) {
                enableEmojiNew = jsonObject.getBooleanValue("enableNewEmoji");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a quick action by type: 0 opens a page, 1 calls a service, 2 asks the AI chat and 4
     * adds a setting card through presenter. Any other type, such as 3, does nothing. quickAction
     * must be non-null because its type is read before any check; the other arguments are only
     * passed on to the handler that takes them.
     */
    public static void processQuickInputTip(Context context, ChatDetailContact.IPresenter presenter, AIQuickInput.QuickAction quickAction, String thirdPartyToken, long bizType, String PageId) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 20) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 20).accessFunc(20, new Object[]{context, presenter, quickAction, thirdPartyToken, bizType, PageId}, null);
            return;
        }
        if (quickAction.type == 0) {
            jumpPage(context, quickAction);
        } else if (quickAction.type == 1) {
            actionService(quickAction, thirdPartyToken, bizType, PageId);
        } else if (quickAction.type == 2) {
            sendAIMsg(quickAction);
        } else if (quickAction.type == 4) {
            sendEBKSetCard(presenter, quickAction);
        }
    }

    /**
     * Opens jumpInfo.app through ChatH5Util; nothing happens when jumpInfo is missing or its app
     * link is empty.
     */
    private static void jumpPage(Context context, AIQuickInput.QuickAction quickAction) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 21) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 21).accessFunc(21, new Object[]{context, quickAction}, null);
            return;
        }
        if (quickAction.jumpInfo == null || TextUtils.isEmpty(quickAction.jumpInfo.app)) {
            return;
        }
        ChatH5Util.openUrl(context, quickAction.jumpInfo.app);
    }

    /**
     * Sends the action's service url and params as an AIQuickInputServiceRequest through the
     * shared IMHttpClientManager. A missing action, a missing serviceInfo or an empty url skips
     * the request.
     */
    private static void actionService(AIQuickInput.QuickAction quickAction, String thirdPartyToken, long bizType, String PageId) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 23) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 23).accessFunc(23, new Object[]{quickAction, thirdPartyToken, bizType, PageId}, null);
            return;
        }
        if (quickAction == null || quickAction.serviceInfo == null || TextUtils.isEmpty(quickAction.serviceInfo.url)) {
            return;
        }
        AIQuickInputAPI.AIQuickInputServiceRequest request = new AIQuickInputAPI.AIQuickInputServiceRequest(quickAction.serviceInfo.url, quickAction.serviceInfo.params);
        IMHttpClientManager.instance().sendRequest(request, IMHttpResponse.class, new IMResultCallBack<IMHttpResponse>() {

            @Override
            public void onResult(ErrorCode code, IMHttpResponse info, Exception exception) {
                if (ASMUtils.getInterface("b85cb88c0065202a85a04f05145721b5", 1) != null) {
                    ASMUtils.getInterface("b85cb88c0065202a85a04f05145721b5", 1).accessFunc(1, new Object[]{code, info, exception}, this);
                    return;
                }
            }
        });
    }

    /**
     * Turns the action into an AI question and posts it on the event bus as an AIChatQuestionEvent
     * with source QUICK_FAQ, so subscribers do the sending. relationGuid becomes the question key,
     * from which the AI command is looked up; the title becomes questionValue, and the scene is
     * MENU. A null aiInfo posts nothing.
     */
    private static void sendAIMsg(AIQuickInput.QuickAction quickAction) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 22) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 22).accessFunc(22, new Object[]{quickAction}, null);
            return;
        }
        if (quickAction.aiInfo != null) {
            AIMsgModel aiMsgModel = new AIMsgModel();
            aiMsgModel.questionKey = quickAction.aiInfo.relationGuid;
            aiMsgModel.questionValue = quickAction.title;
            aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
            aiMsgModel.msgScene = AIMsgModel.MsgScene.MENU.getScene();
            AIChatQuestionEvent questionEvent = new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.QUICK_FAQ);
            EventBusManager.post(questionEvent);
        }
    }

    /**
     * Shows alertInfo.content in a notify dialog with start-aligned text. It returns early when
     * the action, its alertInfo or the content is missing.
     */
    private static void popAlert(Context context, AIQuickInput.QuickAction quickAction) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 24) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 24).accessFunc(24, new Object[]{context, quickAction}, null);
            return;
        }
        if (quickAction == null || quickAction.alertInfo == null || TextUtils.isEmpty(quickAction.alertInfo.content)) {
            return;
        }
        IMDialogUtil.showNotifyDialog(context, quickAction.alertInfo.content, null, Gravity.START);
    }

    /**
     * Copies subscribeInfo into an org.json object through its toString and asks presenter to add
     * it as a local custom UI message. This needs subscribeInfo.toString to produce JSON object
     * text; if it does not, the JSONException is printed and no message is added.
     */
    private static void sendEBKSetCard(ChatDetailContact.IPresenter presenter, AIQuickInput.QuickAction quickAction) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 25) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 25).accessFunc(25, new Object[]{presenter, quickAction}, null);
            return;
        }
        if (presenter == null || quickAction == null || quickAction.subscribeInfo == null) {
            return;
        }
        try {
            org.json.JSONObject msgMap = new org.json.JSONObject(quickAction.subscribeInfo.toString());
            presenter.addUICustomMessage("营销设置卡片", "CBZ120", false, "imbot123456", "android_fake_ebk_switch_setting_card", msgMap, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the biztypes array of the stored translate config into a map from bizType string to
     * its blocked channels.
     */
    public static HashMap<String, ArrayList<String>> getTranslateBizType() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 26) != null) {
            return (HashMap<String, ArrayList<String>>) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 26).accessFunc(26, new Object[0], null);
        }
        return parseTranslateConfig("biztypes");
    }

    /**
     * Reads the JSON saved under key_save_im_translate_biztype and, for the array named by
     * configType, maps each item's non-empty biztype to its black_channel strings. Example:
     * {"biztypes":[{"biztype":"7","black_channel":["a"]},{"biztype":""}]} with configType biztypes
     * gives {"7":["a"]}. A later item with the same biztype replaces the earlier one. Any parse
     * error silently ends the loop and returns what was collected so far, so an empty stored value
     * returns an empty map.
     */
    private static HashMap<String, ArrayList<String>> parseTranslateConfig(String configType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 27) != null) {
            return (HashMap<String, ArrayList<String>>) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 27).accessFunc(27, new Object[]{configType}, null);
        }
        String biztypesJson = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "key_save_im_translate_biztype", "");
        HashMap<String, ArrayList<String>> transBizTypes = new HashMap<>();
        try {
            org.json.JSONObject object = new org.json.JSONObject(biztypesJson);
            JSONArray translateArray = object.optJSONArray(configType);
            if (translateArray != null) {
                for (int i = 0; i < translateArray.length(); i++) {
                    org.json.JSONObject item = translateArray.getJSONObject(i);
                    if (item != null) {
                        String bizType = item.optString("biztype");
                        if (!TextUtils.isEmpty(bizType)) {
                            ArrayList<String> blackChannels = new ArrayList<>();
                            JSONArray blackArray = item.optJSONArray("black_channel");
                            if (blackArray != null) {
                                for (int j = 0; j < blackArray.length(); j++) {
                                    // Each element is added as optString returns it, with no check
                                    // for empty values.
                                    String blackChannel = blackArray.optString(j);
                                    blackChannels.add(blackChannel);
                                }
                            }
                            transBizTypes.put(bizType, blackChannels);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return transBizTypes;
    }


    /**
     * Same parsing as getTranslateBizType, applied to the singleBiztypes array of the same stored
     * config.
     */
    public static HashMap<String, ArrayList<String>> getSingleTranslateBizType() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 28) != null) {
            return (HashMap<String, ArrayList<String>>) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 28).accessFunc(28, new Object[0], null);
        }
        return parseTranslateConfig("singleBiztypes");
    }

    /**
     * True only for the bizType string "1118" when the invite config allows it. Null or any other
     * string gives false without reading the config, because && short-circuits.
     */
    public static boolean checkNeedInviteAndRemove(String bizTypeStr) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 29) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 29).accessFunc(29, new Object[]{bizTypeStr}, null);
        }
        return "1118".equalsIgnoreCase(bizTypeStr) && couldInviteAndRemoveInConfig();
    }

    /**
     * Reads needInvite from the IM_Group_Member_Invite mobile config, defaulting to true. A
     * missing config, a missing needInvite key or content that fails to parse all give true; only
     * an explicit false disables it.
     */
    private static boolean couldInviteAndRemoveInConfig() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 30) != null) {
            return (boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 30).accessFunc(30, new Object[0], null);
        }
        boolean isSupport = true;
        try {
            ConfigModel configModel = CTIMHelperHolder.getMobileConfigHelper().getMobileConfigModelByCategory("IM_Group_Member_Invite");
            if (configModel != null) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(configModel.configContent);
                isSupport = jsonObject.optBoolean("needInvite", true);
            }
        } catch (Exception e) {

        }
        return isSupport;
    }
}
