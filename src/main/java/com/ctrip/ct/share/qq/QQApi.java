/*
 * Wraps the Tencent QQ SDK for sharing. One shared instance holds the current Context and a
 * Tencent object built from it, and generate swaps in a new Context and rebuilds that object
 * whenever it gets a non-null Context. shareToQQ turns a ShareModel into the SDK's parameter
 * Bundle and hands it, with the stored Context cast to an Activity, to Tencent.shareToQQ, so the
 * last Context given to generate must be an Activity when sharing. isInstalled checks for the QQ
 * package, and openAPP uses that check before launching QQ's launcher activity. Every method first
 * asks ASMUtils for a dispatcher under its own index; when one exists, its accessFunc result
 * replaces the method body.
 */
package com.ctrip.ct.share.qq;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.system.QQEntryActivity;
import com.ctrip.ct.share.util.ShareUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.tencent.tauth.Tencent;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * QQ分享
 */

public class QQApi {
    public static final int SHARE_TOFRIEND = 0x03;
    /**
     * Created by the first generate call and reused after that; later calls overwrite its mContext
     * and mTencentApi rather than making a new instance.
     */
    private static QQApi instance; // 单例模式
    /**
     * Holds the Context from the most recent non-null generate call; initSDK builds the Tencent
     * object from it and shareToQQ casts it to Activity.
     */
    private Context mContext;
    private Tencent mTencentApi;


    private QQApi(Context context) {
        this.mContext = context;
        // mContext is assigned first because initSDK reads the package name from it.
        initSDK();
    }

    /**
     * 获取QQApi单例，传入非空context时更新context并重新初始化SDK
     * @param context context
     * @return QQApi
     */
    public static QQApi generate(Context context) {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 1) != null) {
            return (QQApi) ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 1)
                    .accessFunc(1, new Object[]{context}, null);
        }
        if (instance == null) {
            instance = new QQApi(context);
        } else {
            // A null context on a later call keeps the previous Context and Tencent object, while
            // a non-null one rebuilds the Tencent object against the new Context.
            if (context != null) {
                instance.mContext = context;
                instance.initSDK();
            }
        }
        return instance;
    }

    private void initSDK() {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 3) != null) {
            ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Tencent.setIsPermissionGranted(true);
        String packageName = mContext.getPackageName();
        Tencent.setIsPermissionGranted(true);
        // The app id given to Tencent.createInstance depends on the host package name, compared
        // ignoring case, together with the FileProvider authority that ShareUtil derives from the
        // same Context.
        if (packageName.equalsIgnoreCase("com.ctrip.ct.huaruntrip")) {
            mTencentApi = Tencent.createInstance("YOUR_QQ_APP_ID_BRANDED", mContext, ShareUtil.getFileProviderAuthorities(mContext));
        } else {
            mTencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, ShareUtil.getFileProviderAuthorities(mContext));
        }
    }

    /**
     * 是否安装QQ
     * @return boolean
     */
    public boolean isInstalled() {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 4) != null) {
            return (Boolean) ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 4).accessFunc(4, new Object[0],
                    this);
        }
        PackageInfo packageInfo = null;

        try {
            // Any PackageInfo returned counts as installed; NameNotFoundException leaves
            // packageInfo null, so the method returns false.
            packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.mobileqq",
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    /**
     * 启动QQ
     */
    public void openAPP() {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 2) != null) {
            ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // When QQ is missing, the method only shows the not-installed toast and launches nothing.
        if (!isInstalled()) {
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_app_not_install));
            return;
        }

        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
            // Lists every launcher activity on the device, sorted by display label, so that QQ's
            // entry point can be picked out by package.
            List resolveInfoList = packageManager.queryIntentActivities(mainIntent, 0);
            Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(packageManager));
            Iterator iterator = resolveInfoList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String pkgName = activityInfo.packageName;
                String className = activityInfo.name;
                // Matching is by substring and the loop never breaks, so every matching launcher
                // activity is started; FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
                // non-Activity Context.
                if (pkgName.contains("com.tencent.mobileqq")) { // 这里是QQ包名
                    ComponentName componentName = new ComponentName(pkgName, className);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用QQ分享
     * @param shareModel
     */
    public void shareToQQ(ShareModel shareModel) {
        if (ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 5) != null) {
            ASMUtils.getInterface("a93e81267bfea6964ee6f7fb83ecab8a", 5).accessFunc(5, new Object[]{shareModel}, this);
            return;
        }
        String targetUrl = shareModel.getWebpageUrl();
        String imageUrl = shareModel.getImageUrl();
        Bitmap bitmap = shareModel.getBitMap();
        boolean hasTargetUrl = !TextUtils.isEmpty(targetUrl);//有url链接才有图文分享
        boolean hasImageUrl = !TextUtils.isEmpty(imageUrl);

        final Bundle params = new Bundle();
        // Exactly one of three Bundles is built: link share when a target URL exists, image-only
        // when there is just an image URL, otherwise a text share with defaults.
        if (hasTargetUrl) {
            params.putString("targetUrl", shareModel.getWebpageUrl());//必填，跳转URL
            params.putString("title", shareModel.getTitle());//必填，分享标题
            params.putString("imageUrl", shareModel.getImageUrl());//必填，分享的图片
            String summary = shareModel.isAppendUrlToMessage() ? shareModel.getMessage() + shareModel.getWebpageUrl() : shareModel.getMessage();
            params.putString("summary", summary);
            //以下为可选内容
            params.putInt("req_type", 1);
        } else if (hasImageUrl) {
            //纯图分享
            params.putInt("req_type", 5);
            // With no target URL but an image URL, req_type 5 sends only the image, passing
            // imageUrl under the imageLocalUrl key.
            params.putString("imageLocalUrl", imageUrl);
        } else {
            //没有任何内容，应转化成默认分享
            params.putInt("req_type", 1);
            params.putString("summary", shareModel.getMessage());//分享摘要
            // In this branch the webpage URL is already known to be empty, so the fixed default
            // link is used; the title falls back to the app_name string when blank.
            params.putString("targetUrl", TextUtils.isEmpty(shareModel.getWebpageUrl()) ? "https://travel.example/m" : shareModel.getWebpageUrl());//必填，跳转URL
            params.putString("title", TextUtils.isEmpty(shareModel.getTitle()) ? CorpContextHolder.getContext().getResources().getString(R.string.app_name) : shareModel.getTitle());//分享标题

        }

        // Throws outside the try, so the caller sees it when the stored Context is the application
        // context; any other non-Activity Context fails at the cast below and is only printed.
        if (mContext == mContext.getApplicationContext()) {
            throw new IllegalArgumentException();
        }

        QQEntryActivity closeListener = null;
        try {
            // Only a QQEntryActivity is passed as the SDK listener; for any other Activity the
            // listener is null and no result callbacks arrive here.
            if (mContext instanceof QQEntryActivity) {
                closeListener = (QQEntryActivity) mContext;
            }

            mTencentApi.shareToQQ((Activity) mContext, params, closeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
