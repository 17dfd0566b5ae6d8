/*
 * Shares a ShareModel to WeChat, Weibo, QQ, email, SMS, WeChat Work or the clipboard, and reports
 * the outcome through a result listener. The public entry points either show the ShareView panel
 * and wait for a selection, or go straight to startToShare. startToShare asks for permissions,
 * checks that the target app is installed, stores the type, model and listener in fields, attaches
 * mHandler to the model and asks the model to format itself. When ShareHandler later gets a
 * message carrying a download status, shareFromShareType reads those stored fields and dispatches
 * to the platform. It sets static fields on the entry activities and then launches them, so the
 * most recent share overwrites any earlier one.
 */
package com.ctrip.ct.share;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.system.EmailEntryActivity;
import com.ctrip.ct.share.system.QQEntryActivity;
import com.ctrip.ct.share.system.SMSEntryActivity;
import com.ctrip.ct.share.system.WeiboEntryActivity;
import com.ctrip.ct.share.util.ShareUtil;
import com.ctrip.ct.share.wechat.WeChatApi;
import com.ctrip.ct.share.weibo.WeiboApi;
import com.ctrip.ct.share.wxapi.WXBaseEntryActivity;
import com.ctrip.ct.share.wxwork.WXWorkApi;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享前注意权限问题。
 */
public class ShareManager {


    //下载图片成功
    public static final int DOWNLOAD_SUCCESS = 1;
    //下载图片失败
    public static final int DOWNLOAD_FAIL = 2;

    /**
     * Treated by ShareHandler exactly like success and failure: any of the three codes continues
     * to the actual share.
     */
    public static final int DOWNLOAD_NOT = 3;

    //分享至粘贴板
    public static final int SHARE_TO_CLIPBOARD = 5;
    //分享至企业微信
    public static final int SHARE_TO_WXWORK = 6;

    // 结果
    public interface CTShareResultListener {
        /**
         * Receives success directly for clipboard and WeChat Work shares, and CTShareResultCancel
         * with ShareTypeCancel when the panel's cancel button is pressed; other platforms get this
         * listener through static fields on their entry activities.
         */
        void onShareResultBlock(ShareResult result, ShareType type, String detail);
    }

    // 数据源
    public interface CTShareDataSourceListener {
        /**
         * Called once with ShareTypeOSMore to build the panel, then again for each type the user
         * picks; a null return reaches startToShare's empty-content toast.
         */
        ShareModel getShareModel(ShareType type);
    }

    // 点击
    public interface CTShareClickListener {
        /**
         * Invoked after dispatch for every type whose app check passes, including types that fall
         * to the default branch.
         */
        void doClick(ShareType type);
    }

    private Context mContext;
    /**
     * Holds this manager only weakly, so a pending message does not keep the manager reachable.
     */
    private Handler mHandler = new ShareHandler(this);
    /**
     * Written only in startToShare's permission callback, after the install check passes, and read
     * when the handler message arrives; a second share started in between replaces them.
     */
    private ShareType mShareType;
    private ShareModel mShareModel;
    private CTShareResultListener mShareResultListener;
    private CTShareClickListener mShareClickListener;


    /**
     * The platform SDKs are created right away, before any share; the context is kept for toasts,
     * resources and starting activities.
     */
    public ShareManager(Context context) {
        this.mContext = context;
        initSDKApi();
    }

    //粘贴版
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipboard(String imageURL, String webpageUrl, boolean isShowResultToast) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        if (TextUtils.isEmpty(webpageUrl)) {
            clip = ClipData.newPlainText(imageURL, imageURL);
        } else {
            clip = ClipData.newPlainText(imageURL, webpageUrl);
        }
        cmb.setPrimaryClip(clip);
        if (isShowResultToast)
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_copy_success_hint));
        // Success is reported as soon as the clip is set, with no result from another app
        // involved.
        mShareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess
                , ShareType.ShareTypeCopy
                , mContext.getResources().getString(R.string.share_sdk_success));
    }

    private void initSDKApi() {
        // All four generate calls share one try, so an exception in one skips the ones after it;
        // the error is logged and construction continues.
        try {
            WeiboApi.generate(mContext);

            WeChatApi.generate(mContext);

            WXWorkApi.generate(mContext);

            QQApi.generate(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ShareManager", String.valueOf(e.getMessage()));
        }
    }

    private void openShareWindow(final ShareView.ShareItemButtonSelectedListener itemButtonSelectedListener
            , final ShareModel shareModel
            , final CTShareResultListener resultListener) {

        // Without a context no panel is shown and the result listener is never called.
        if (mContext == null) {
            return;
        }
        ShareView.ShareCancelButtonClickedListener cancelButtonClickedListener = new ShareView.ShareCancelButtonClickedListener() {
            @Override
            public void onCancelButtonClicked() {
                resultListener.onShareResultBlock(ShareResult.CTShareResultCancel, ShareType.ShareTypeCancel, "收起浮层");
            }
        };
        // ShareView.mDialog is static, so an earlier panel from any manager is closed before a new
        // one opens.
        if (ShareView.mDialog != null) {
            ShareView.mDialog.dismiss();
        }
        ShareView.showShareView(this.mContext, shareModel, itemButtonSelectedListener, cancelButtonClickedListener);
        // The static field is read again after showShareView, so the dismiss listener attaches to
        // whatever dialog that call left there.
        Dialog dialog = ShareView.mDialog;
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Posted on every dismissal, whether the panel closed through a selection,
                    // cancel or any other dismissal of the dialog.
                    EventBus.getDefault().post(new ShareEvent());
                }
            });
        }
    }

    //短信
    private void sendsms(ShareModel shareModel) {
        Intent intent = new Intent(mContext, SMSEntryActivity.class);
        intent.putExtra("sms_show_result_toast", shareModel.isShowResultToast());
        intent.putExtra("sms_share_content", shareModel.getMessage());
        // NEW_TASK is needed when mContext is not an Activity, as Android requires for
        // startActivity from other contexts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    // Handler
    public static class ShareHandler extends Handler {
        public WeakReference<ShareManager> shareManagerRef;

        public ShareHandler(ShareManager shareManager) {
            shareManagerRef = new WeakReference<>(shareManager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Dispatches on arg1, not what; any other value is ignored and nothing is shared.
            switch (msg.arg1) {
                case DOWNLOAD_SUCCESS:
                case DOWNLOAD_FAIL:
                case DOWNLOAD_NOT:
                    ShareManager shareManager = shareManagerRef.get();
                    if (shareManager != null) {
                        shareManager.shareFromShareType();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void shareFromShareType() {
        // Repeats the install check made in startToShare, now at the moment the handler fires;
        // failure gives only a toast and no result callback.
        if (ShareUtil.isShowShareBtWithShareType(mContext, mShareType)) {
            switch (mShareType) {
                case ShareTypeWeixinFriend://分享微信好友
                    // WeChat reports back through WXBaseEntryActivity, so its static listener,
                    // type and toast flag must be set before the SDK call; each share overwrites
                    // them.
                    WXBaseEntryActivity.mShareResultListener = mShareResultListener;
                    WXBaseEntryActivity.shareTypeEnum = mShareType;
                    WXBaseEntryActivity.isShowResultToast = mShareModel.isShowResultToast();
                    WeChatApi.generate(mContext).shareToWeChat(mShareModel);
                    break;
                case ShareTypeWeixinCircle://分享微信朋友圈
                    WXBaseEntryActivity.mShareResultListener = mShareResultListener;
                    WXBaseEntryActivity.shareTypeEnum = mShareType;
                    WXBaseEntryActivity.isShowResultToast = mShareModel.isShowResultToast();
                    WeChatApi.generate(mContext).shareToTimeLine(mShareModel);
                    break;
                case ShareTypeSinaWeibo://新浪微博
                    WeiboEntryActivity.shareResultListener = mShareResultListener;
                    WeiboEntryActivity.shareTypeEnum = mShareType;
                    shareToWeibo(mShareModel);
                    break;
                case ShareTypeQQ://QQ
                    QQEntryActivity.shareTypeEnum = mShareType;
                    QQEntryActivity.shareResultListener = mShareResultListener;
                    shareToQQ(mShareModel);
                    break;
                case ShareTypeEmail://Email
                    EmailEntryActivity.shareTypeEnum = mShareType;
                    EmailEntryActivity.shareResultListener = mShareResultListener;
                    shareToEmail(mShareModel);
                    break;
                case ShareTypeSMS://短信
                    SMSEntryActivity.shareTypeEnum = mShareType;
                    SMSEntryActivity.shareResultListener = mShareResultListener;
                    sendsms(mShareModel);
                    break;
                case ShareTypeCopy://复制
                    copyToClipboard(mShareModel.getMessage(), mShareModel.getWebpageUrl(), mShareModel.isShowResultToast());
                    break;
                case ShareTypeWXWork://企业微信
                    WXWorkApi.generate(mContext).shareToWXWork(mShareModel);
                    // Success is reported right after the SDK call returns, not from a callback by
                    // the WeChat Work app.
                    mShareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess, mShareType, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_success));
                    break;
                default:
                    break;
            }
            // Optional; runs only when the install check passed.
            if (mShareClickListener != null) {
                mShareClickListener.doClick(mShareType);
            }
        } else {
            ShareUtil.showToast(mContext, MyContextWrapper.wrap(mContext, Config.CURRENT_LANGUAGE).getResources().getString(R.string.share_sdk_app_not_install));
        }
    }

    //Email
    private void shareToEmail(ShareModel shareModel) {
        Intent intent = new Intent(mContext, EmailEntryActivity.class);
        intent.putExtra("email_share_title", shareModel.getTitle());
        intent.putExtra("email_share_content", shareModel.getMessage());
        intent.putExtra("email_share_image_url", shareModel.getImageUrl());
        intent.putExtra("email_share_webpage_url", shareModel.getWebpageUrl());
        intent.putExtra("email_show_result_toast", shareModel.isShowResultToast());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //QQ
    private void shareToQQ(ShareModel shareModel) {
        Intent intent = new Intent(mContext, QQEntryActivity.class);
        intent.putExtra("qq_share_title", shareModel.getTitle());
        intent.putExtra("qq_share_content", shareModel.getMessage());
        intent.putExtra("qq_share_image_url", shareModel.getImageUrl());

        try {
            // Only bitmaps under 512 * 1024 = 524288 bytes go into the intent; e.g. a 400x400
            // ARGB_8888 bitmap is 640000 bytes and is left out, so only the image URL is sent.
            if (shareModel.getBitMap() != null && shareModel.getBitMap().getByteCount() < 512 * 1024) {
                intent.putExtra("qq_share_image_bitmap", shareModel.getBitMap());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        intent.putExtra("qq_share_webpage_url", shareModel.getWebpageUrl());
        intent.putExtra("qq_show_result_toast", shareModel.isShowResultToast());
        intent.putExtra("qq_append_url_to_message", shareModel.isAppendUrlToMessage());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //Weibo
    private void shareToWeibo(ShareModel shareModel) {
        // Weibo gets its data through WeiboEntryActivity.start, including the bitmap with no size
        // limit, instead of extras built here.
        WeiboEntryActivity.start(mContext, shareModel.getTitle(), shareModel.getMessage(), shareModel.getWebpageUrl(), shareModel.getImageUrl(), shareModel.getBitMap(), shareModel.isShowResultToast());
    }

    //最终要到分享的调用
    private void startToShare(final ShareType type, final ShareModel model, final CTShareResultListener listener) {
        // A null type or model ends the share with a toast; the result listener is not told.
        if (type == null || model == null) {
            ShareUtil.showToast(mContext, "内容为空，分享失败");
            return;
        }

        // The result arrives asynchronously; on denial the toast asks for storage read and write
        // access and nothing is stored.
        PermissionUtil.requestPermissions(1, 256, new IPermissionCallBack() {
            @Override
            public void onPermissionsGranted(boolean isGranted, List<String> list) {
                if (isGranted) {
                    if (isThirdAppInstallWithShareType(type)) {
                        // These fields are set only when permission is granted and the app check
                        // passes, so shareFromShareType relies on this step having run first.
                        mShareType = type;
                        mShareModel = model;
                        mShareResultListener = listener;
                        // The handler is attached before formatting, giving the model the handler
                        // through which ShareHandler later receives a download status and resumes
                        // at shareFromShareType.
                        mShareModel.setHandler(mHandler);
                        mShareModel.formatWithShareType(mContext, mShareType);
                    } else {
                        ShareUtil.showToast(mContext, MyContextWrapper.wrap(mContext, Config.CURRENT_LANGUAGE).getResources().getString(R.string.share_sdk_app_not_install));
                    }
                } else {
                    ShareUtil.showToast(mContext, "分享失败，请到设置->应用->权限中打开SD卡读写权限！");
                }
            }
        });
    }

    //通用分享：内容，结果监听
    public void doCommonShare(final ShareModel model, final CTShareResultListener listener) {
        // ShareView.shareTypes is static, so it is reset to 0 here and does not keep a value set
        // by the three-argument doCustomShare.
        ShareView.shareTypes = 0;
        openShareWindow(new ShareView.ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(ShareType type) {
                startToShare(type, model, listener);
            }
        }, model, listener);

    }

    //自定义分享：数据源，结果监听
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener) {
        ShareView.shareTypes = 0;
        // Only the ShareTypeOSMore model is fetched up front for the panel; the model for the
        // chosen type is requested when an item is selected.
        ShareModel osMoreModel = dataSourceListener.getShareModel(ShareType.ShareTypeOSMore);
        openShareWindow(new ShareView.ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(ShareType type) {
                startToShare(type, dataSourceListener.getShareModel(type), resultListener);
            }
        }, osMoreModel, resultListener);

    }

    //分享到指定位置（shareTypes）
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener, int shareTypes) {
        // The caller's shareTypes value is stored in ShareView's static field before the panel
        // opens; its meaning is up to ShareView.
        ShareView.shareTypes = shareTypes;
        ShareModel osMoreModel = dataSourceListener.getShareModel(ShareType.ShareTypeOSMore);
        openShareWindow(new ShareView.ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(ShareType type) {
                startToShare(type, dataSourceListener.getShareModel(type), resultListener);
            }
        }, osMoreModel, resultListener);

    }

    //模块分享：内容，类型，结果监听
    public void doOneShare(final ShareModel model, final ShareType shareType, final CTShareResultListener listener) {
        // No panel is shown; the same permission, install and handler flow as a panel selection
        // follows.
        startToShare(shareType, model, listener);
    }

    //判断app是否安装
    public boolean isThirdAppInstallWithShareType(ShareType type) {
        // The same check is used before formatting in startToShare and again in
        // shareFromShareType.
        return ShareUtil.isShowShareBtWithShareType(mContext, type);
    }

    //点击事件监听者
    public void setShareClickListener(CTShareClickListener listener) {
        // Setting null turns off the click callback, since shareFromShareType checks for null.
        mShareClickListener = listener;
    }
}
