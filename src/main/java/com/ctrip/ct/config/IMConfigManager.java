/*
 * Stores and restores the corporate IM action menu as a JSON string under one key in the IM
 * library's shared preferences. saveCorpMenuInfo writes it, turning null into "".
 * getCorpActionMenuModel parses it with fastjson into a MenuInfo wrapped in a new MenuDescModel.
 * Both methods defer to an ASMUtils handler when one is registered.
 */
package com.ctrip.ct.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

public class IMConfigManager {
    public static final String KEY_SAVE_IM_ACTION_MENU_CORP = "im_plus_action_menu_corp";

    public static MenuDescModel getCorpActionMenuModel() {
        if (ASMUtils.getInterface("bc172015daeed96ecd8bef37aad28dac", 2) != null) {
            return (MenuDescModel) ASMUtils.getInterface("bc172015daeed96ecd8bef37aad28dac", 2).accessFunc(2, new Object[0], (Object) null);
        }
        String menuInfoStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), KEY_SAVE_IM_ACTION_MENU_CORP, "");
        // A missing or empty value gives null, not an empty model. A non-empty string goes to
        // fastjson as it is.
        if (TextUtils.isEmpty(menuInfoStr)) {
            return null;
        }

        MenuDescModel.MenuInfo menuInfo = JSON.parseObject(menuInfoStr, MenuDescModel.MenuInfo.class);
        MenuDescModel model = new MenuDescModel();
        model.menuInfo = menuInfo;
        return model;
    }

    public static void saveCorpMenuInfo(String menuInfoStr) {
        if (ASMUtils.getInterface("bc172015daeed96ecd8bef37aad28dac", 1) != null) {
            ASMUtils.getInterface("bc172015daeed96ecd8bef37aad28dac", 1).accessFunc(1, new Object[]{menuInfoStr}, (Object) null);

        } else {
            SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), KEY_SAVE_IM_ACTION_MENU_CORP, menuInfoStr != null ? menuInfoStr : "");
        }
    }
}
