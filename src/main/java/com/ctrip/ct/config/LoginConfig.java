package com.ctrip.ct.config;

import android.text.TextUtils;

import com.ctrip.ct.model.handler.NativeStorage;

/**
 * The login state: the token the portal pages store in native storage (NativeStorage "token").
 */
public class LoginConfig {

    public static String getToken() {
        return NativeStorage.getValueFromStorage("token");
    }

    public static boolean isLogined() {
        return !TextUtils.isEmpty(getToken());
    }
}
