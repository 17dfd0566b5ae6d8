/*
 * Reads H5 container switches, an SSR page pattern and URL block and allow lists from the mobile
 * config service. Each public method looks up a config category, takes its JSON object and reads
 * one key. It falls back to a fixed default when the category, the JSON or the key is absent.
 * WebContainerConfig and Hybrid_Load_Opt are the two categories read. Every method first asks
 * ASMUtils for a handler under this class's key and its own index, and when one exists, returns
 * that handler's accessFunc result instead; nothing is cached, so each call sees the config as it
 * stands then.
 */
package ctrip.android.view.h5v2.config;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5MobileConfig {

    /**
     * Two greedy capture groups surround a comment marker of SSR_T, 13 digits, _R and 4 digits;
     * for example "a<!--SSR_T1234567890123_R0001-->b" matches with groups "a" and "b". The [\s\S]
     * class lets both groups span line breaks, which a plain dot would not.
     */
    static final String DefaultSSRReg = "([\\s\\S]*)<!--SSR_T[0-9]{13}_R[0-9]{4}-->([\\s\\S]*)";

    static final String WebContainerConfig = "WebContainerConfig";
    public static String getSSRReg() {
        if (ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 5) != null) {
            return (String) ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 5).accessFunc(5, new Object[0], null);
        }

        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory(WebContainerConfig);
        if (config != null) {
            JSONObject jsonObject = config.configJSON();
            if (jsonObject != null) {
                // Only a missing SSRReg key is defaulted here; a missing category or JSON object
                // falls through to the final return with the same default.
                return jsonObject.optString("SSRReg", DefaultSSRReg);
            }
        }

        return DefaultSSRReg;
    }

    static final String CloseLocalFileMap = "CloseLocalFileMap";

    static final String Hybrid_Load_Opt = "Hybrid_Load_Opt";

    static final String AndroidEnable = "AndroidEnable";

    /**
     * Reads AndroidEnable from Hybrid_Load_Opt; optBoolean without a default gives false when the
     * key is missing, and Android's org.json also accepts the strings "true" and "false" as
     * booleans.
     */
    public static boolean isCheckBridgeNewVersion() {
        if (ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 2) != null) {
            return (boolean) ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 2).accessFunc(2, new Object[0], null);
        }

        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory(Hybrid_Load_Opt);
        if (config != null) {
            JSONObject jsonObject = config.configJSON();
            if (jsonObject != null) {
                return jsonObject.optBoolean(AndroidEnable);
            }
        }

        return false;
    }

    /**
     * Returns true only when Hybrid_Load_Opt carries CloseLocalFileMap set to true; every missing
     * level yields false.
     */
    public static boolean isCloseLocalFileConfigMap() {
        if (ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 3) != null) {
            return (boolean) ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 3).accessFunc(3, new Object[0], null);
        }

        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory(Hybrid_Load_Opt);
        if (config != null) {
            JSONObject jsonObject = config.configJSON();
            if (null != jsonObject) {
                return jsonObject.optBoolean(CloseLocalFileMap, false);
            }
        }

        return false;
    }

    static final String OpenPDFWrap = "OpenPDFWrap";
    /**
     * Unlike the other switches this one defaults to true: an absent category, JSON object or key
     * all return true, so only an explicit false turns it off.
     */
    public static boolean isOpenPDFWrap() {
        if (ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 1) != null) {
            return (boolean) ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 1).accessFunc(1, new Object[0], null);
        }
        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory(Hybrid_Load_Opt);
        if (config != null) {
            JSONObject jsonObject = config.configJSON();
            if (jsonObject != null) {
                return jsonObject.optBoolean(OpenPDFWrap, true);
            }
        }
        return true;
    }

    static final String forceUpgrade = "forceUpgrade";
    /**
     * Reads forceUpgrade from WebContainerConfig, giving false at every missing level.
     */
    public static boolean isOpenV2() {
        if (ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 4) != null) {
            return (boolean) ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 4).accessFunc(4, new Object[0], null);
        }

        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory(WebContainerConfig);
        if (config != null) {
            JSONObject jsonObject = config.configJSON();
            if (jsonObject != null) {
                return jsonObject.optBoolean(forceUpgrade, false);
            }
        }
        return false;
    }

    private static final String blackList = "blackList";
    /**
     * Scans blackList in order and returns true on the first entry that is a substring of
     * urlString, so entries work as fragments, not full URLs: with ["login/mobile"],
     * "m/login/mobile?a=1" matches. An empty or missing list gives false. urlString must be
     * non-null since contains is called on it. An entry of "" matches every URL, because any
     * string contains the empty string.
     */
    public static boolean isInWebV2BlackList(String urlString) {
        if (ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 6) != null) {
            return (boolean) ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 6).accessFunc(6, new Object[]{urlString}, null);
        }

        boolean containLoginMobileSucViewV2 = false;
        CtripMobileConfigManager.CtripMobileConfigModel webContainerConfig = CtripMobileConfigManager.getMobileConfigModelByCategory(WebContainerConfig);
        if (webContainerConfig != null) {
            JSONObject object = webContainerConfig.configJSON();
            if (object != null){
                JSONArray jsonArray = object.optJSONArray(blackList);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++){
                        if (urlString.contains(jsonArray.optString(i))){
                            containLoginMobileSucViewV2 = true;
                            break;
                        }
                    }
                }
            }
        }

        return containLoginMobileSucViewV2;
    }


    private static final String whiteList = "whiteList";
    /**
     * Same substring scan as isInWebV2BlackList, over whiteList; the two lists are read
     * independently, so one URL can match both and the caller decides which wins.
     */
    public static boolean isInWebV2WhiteList(String urlString) {
        if (ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 7) != null) {
            return (boolean) ASMUtils.getInterface("2f68f10bf01f15c57c9893c7f114074d", 7).accessFunc(7, new Object[]{urlString}, null);
        }

        boolean containLoginMobileSucViewV2 = false;
        CtripMobileConfigManager.CtripMobileConfigModel webContainerConfig = CtripMobileConfigManager.getMobileConfigModelByCategory(WebContainerConfig);
        if (webContainerConfig != null) {
            JSONObject object = webContainerConfig.configJSON();
            if (object != null){
                JSONArray jsonArray = object.optJSONArray(whiteList);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++){
                        if (urlString.contains(jsonArray.optString(i))){
                            containLoginMobileSucViewV2 = true;
                            break;
                        }
                    }
                }
            }
        }

        return containLoginMobileSucViewV2;
    }
}
