package com.ctrip.ct.model.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.IMSDKManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.model.event.DisplayHomePageEvent;
import com.ctrip.ct.model.event.DisplayHomeTabBarEvent;
import com.ctrip.ct.model.event.DisplayRedDotEvent;
import com.ctrip.ct.model.event.RemoveRedDotEvent;
import com.ctrip.ct.model.event.SwitchHomeTabEvent;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.util.CookieUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the "Navi" plugin (page script H5NaviPlugin and RN CRNNaviPlugin) does to the native home:
 * tab bar, tab switching, red dots, the home page display, the registered home pages, and logout.
 * Each takes the caller's JSON text; malformed text does nothing.
 */
public class NaviPluginHelper {

    private static final String TAG = "NaviPluginHelper";

    private static JSONObject parse(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            return new JSONObject(param);
        } catch (Exception e) {
            CorpLog.e(TAG, "bad param: " + param);
            return null;
        }
    }

    /** {"url":..., "isDisplay":true|false, "position":n} */
    public static void displayHomePage(String param) {
        JSONObject json = parse(param);
        if (json == null) {
            return;
        }
        EventBus.getDefault().post(new DisplayHomePageEvent(json.optString("url"),
                json.optBoolean("isDisplay", true), json.optInt("position", 0)));
    }

    /** {"isDisplay":true|false} */
    public static void displayTabBar(String param) {
        JSONObject json = parse(param);
        if (json == null) {
            return;
        }
        EventBus.getDefault().post(new DisplayHomeTabBarEvent(json.optBoolean("isDisplay", true)));
    }

    /** {"url":...} of the tab page */
    public static void displayRedDot(String param) {
        JSONObject json = parse(param);
        if (json != null) {
            EventBus.getDefault().post(new DisplayRedDotEvent(json.optString("url")));
        }
    }

    public static void removeRedDot(String param) {
        JSONObject json = parse(param);
        if (json != null) {
            EventBus.getDefault().post(new RemoveRedDotEvent(json.optString("url")));
        }
    }

    /** {"index":n} or {"url":...} of the tab to show */
    public static void switchTabBar(String param) {
        JSONObject json = parse(param);
        if (json == null) {
            return;
        }
        int index = json.has("index") ? json.optInt("index", -1) : CorpCommonUtils.getIndex(json.optString("url"));
        if (index >= 0) {
            EventBus.getDefault().post(new SwitchHomeTabEvent(index));
        }
    }

    /** {"pages":["site", ...]}: the pages of the native home's tabs. */
    public static void registerPages(String param) {
        JSONObject json = parse(param);
        JSONArray pages = json == null ? null : json.optJSONArray("pages");
        if (pages == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < pages.length(); i++) {
            String page = pages.optString(i);
            if (!TextUtils.isEmpty(page)) {
                list.add(page);
            }
        }
        Config.navigationList = list;
    }

    /** Drops the session (token, cookie, IM) and starts over at the launcher, which shows login. */
    public static void logoutCRN(String param) {
        String token = NativeStorage.getValueFromStorage("token");
        NativeStorage.setValueToStorage("token", "");
        if (!TextUtils.isEmpty(token)) {
            CookieUtils.removeCookie("token", "");
        }
        IMSDKManager.unRegisterIMService(null);
        Intent intent = new Intent(CorpConfig.appContext, BusinessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CorpConfig.appContext.startActivity(intent);
    }
}
