package com.ctrip.ct.corpfoundation.login;

import android.text.TextUtils;

import com.ctrip.ct.config.LoginConfig;
import com.ctrip.ct.model.handler.NativeStorage;

import ctrip.android.basebusiness.login.CTUserInfoProvider;

/**
 * The signed-in corporate user as the base libraries ask for it: the user id the portal pages
 * stored ("UID"), the session token as the user's auth, and whether a session exists. The
 * corporate app has no non-member login.
 */
public class AccountManager implements CTUserInfoProvider.ICTUserInfoProvider {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager get() {
        return INSTANCE;
    }

    @Override
    public String getUserID() {
        String uid = NativeStorage.getValueFromStorage("UID");
        return TextUtils.isEmpty(uid) ? "" : uid.replace("\"", "");
    }

    @Override
    public String getUserName() {
        return getUserID();
    }

    @Override
    public String getUserAuth() {
        return LoginConfig.getToken();
    }

    @Override
    public String getDUID() {
        // the corporate app keeps no device user id
        return null;
    }

    @Override
    public boolean isMemberLogin() {
        return LoginConfig.isLogined();
    }

    @Override
    public boolean isNonMemberLogin() {
        return false;
    }
}
