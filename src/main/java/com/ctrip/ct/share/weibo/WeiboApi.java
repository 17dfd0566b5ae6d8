/*
 * Wraps the Weibo SDK in one shared instance that registers the app, checks whether Weibo is
 * installed and opens it through WeiboEntryActivity. generate() creates the instance or re-points
 * it at a new Context and re-runs initSdk(). initSdk() fills WBSinaAuth's static key and redirect
 * fields only when they are empty, then creates and registers a fresh SDK handle. Each method
 * first hands off to an ASMUtils dispatcher when one is registered.
 */
package com.ctrip.ct.share.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.system.WeiboEntryActivity;
import com.ctrip.ct.share.util.ShareUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import ctrip.business.share.wbsina.WBSinaAuth;

import org.jetbrains.annotations.NotNull;

public class WeiboApi {
    public static final int SHARE_TO_FRIEND = 1;

    private static WeiboApi instance = null;
    private Context mContext;
    private IWBAPI mWeiboApi;

    private WeiboApi(Context context) {
        mContext = context;
        initSdk();
    }

    public static WeiboApi generate(@NotNull Context context) {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 1) != null) {
            return (WeiboApi) ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 1)
                    .accessFunc(1, new Object[]{context}, null);
        }

        // On the very first call a null Context yields null and no instance; later calls with null
        // return the existing instance untouched.
        if (instance == null) {
            if (context == null) {
                return null;
            }

            instance = new WeiboApi(context);
        } else if (context != null) {
            instance.mContext = context;
            instance.initSdk();
        }

        return instance;
    }

    private void initSdk() {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 2) != null) {
            ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Values already set in WBSinaAuth are kept; the key is filled, chosen by package name,
        // only when it is empty.
        if (TextUtils.isEmpty(WBSinaAuth.CONSUMER_KEY)) {
            if ("com.ctrip.ct.huaruntrip".equalsIgnoreCase(mContext.getPackageName())) {
                WBSinaAuth.CONSUMER_KEY = "YOUR_WEIBO_APP_KEY_PARTNER";
            } else {
                WBSinaAuth.CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
            }
        }

        if (TextUtils.isEmpty(WBSinaAuth.REDIRECTURL)) {
            WBSinaAuth.REDIRECTURL = "http://m.example";
        }

        // The auth info combines the key, the redirect URL and a fixed comma-separated scope list.
        AuthInfo authInfo = new AuthInfo(mContext, WBSinaAuth.CONSUMER_KEY, WBSinaAuth.REDIRECTURL,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // A new SDK handle is created and registered on every initSdk call, replacing the previous
        // one.
        mWeiboApi = WBAPIFactory.createWBAPI(mContext);
        mWeiboApi.registerApp(mContext, authInfo);
    }

    public boolean isInstalled() {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 4) != null) {
            return (Boolean) ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 4)
                    .accessFunc(4, new Object[0], this);
        }

        return mWeiboApi.isWBAppInstalled();
    }

    public void openApp() {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 3) != null) {
            ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (!isInstalled()) {
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_app_not_install));
            return;
        }

        // Once Weibo is confirmed installed, WeiboEntryActivity.start is called with empty
        // strings, null and false.
        WeiboEntryActivity.start(mContext, "", "", "", "", null, false);
    }

    public static boolean isInstalled(Context context) {
        if (ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 5) != null) {
            return (Boolean) ASMUtils.getInterface("835c6bc06eebc1c70c83f08c1c524230", 5)
                    .accessFunc(5, new Object[]{context}, null);
        }

        // Creates a throwaway handle from the given Context and checks for the app without
        // registering it and without touching the shared instance.
        return WBAPIFactory.createWBAPI(context).isWBAppInstalled();
    }
}
