/*
 * One process-wide instance holds a single IWXAPI, which is shared by the channel availability
 * check and the WeChat sender. WXAuth.APP_ID must be filled before the first of those calls,
 * because the API is created only once. The entry-activity channels get the model's fields as
 * intent extras. They are launched from the current live activity, or from the application context
 * with a new task. Clipboard copying reports only through an optional toast, and the picture
 * dialog path needs a FragmentActivity passed in by the caller.
 */
package ctrip.business.share.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareImageDialog;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.R;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXAuth;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The channel senders behind CTShare and CTShareImageDialog: each shareToXxx hands a prepared
 * CTShareModel (whose imageUrl is by now a local file, see CTShareModel.fetchImageToDiskCache) to
 * the channel. WeChat goes through the WeChat OpenSDK and reports back to WXBaseEntryActivity;
 * QQ/Qzone, Weibo, SMS and e-mail go through their entry activities, which report to their static
 * result listeners; copy, "more" and the picture dialog run here. isShowShareBtWithShareType says
 * whether a channel can be offered: the WeChat, QQ and Weibo channels need their app installed.
 */
public class CTShareUtil {
    private static final String TAG = "CTShareUtil";
    /**
     * Package names checked by isShowShareBtWithShareType to decide whether QQ, Qzone and Weibo
     * can be offered.
     */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    /**
     * Longest side of the WeChat thumbnail, in pixels (WeChat refuses thumbnails over 32 KB).
     */
    private static final int WX_THUMB_SIZE = 150;

    /**
     * Created on the first getInstance call. Its iwxapi then lives as long as the process keeps
     * this instance.
     */
    private static CTShareUtil instance;
    private IWXAPI iwxapi;

    private CTShareUtil() {
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * instances.
     */
    public static synchronized CTShareUtil getInstance() {
        if (instance == null) {
            instance = new CTShareUtil();
        }
        return instance;
    }

    /**
     * The WeChat API for WXAuth.APP_ID, created and registered on first use.
     */
    public synchronized IWXAPI getIWXAPI() {
        // Creation and registerApp happen only here, so a WXAuth.APP_ID set after the first call
        // is not picked up.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(FoundationContextHolder.getContext(), WXAuth.APP_ID, true);
            iwxapi.registerApp(WXAuth.APP_ID);
        }
        return iwxapi;
    }

    public boolean isShowShareBtWithShareType(CTShare.CTShareType shareType) {
        // A null type is never offered. Types without a case below (SMS, e-mail, copy and the
        // rest) are always offered.
        if (shareType == null) {
            return false;
        }
        Context context = FoundationContextHolder.getContext();
        switch (shareType) {
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
                // Goes through getIWXAPI, so this check alone can create and register the WeChat
                // API.
                return getIWXAPI().isWXAppInstalled();
            case CTShareTypeQQ:
            case CTShareTypeQQZone:
                return CTUtil.isPkgInstalled(context, QQ_PACKAGE);
            case CTShareTypeSinaWeibo:
                return CTUtil.isPkgInstalled(context, WEIBO_PACKAGE);
            default:
                return true;
        }
    }

    /**
     * WeChat friend (session) or Moments (timeline). A mini-program id makes a mini-program card
     * (friends only), a page link a web card, a local image an image message, otherwise plain
     * text. Without WeChat installed the share fails at once through WXBaseEntryActivity's
     * listener.
     */
    public void shareToWeiXin(CTShareModel shareModel, boolean isCircle) {
        IWXAPI api = getIWXAPI();
        // The install check comes before any image is loaded or message built, so a missing app
        // costs nothing more than the failure report.
        if (!api.isWXAppInstalled()) {
            reportNotInstalled(WXBaseEntryActivity.shareResultListener, WXBaseEntryActivity.shareTypeEnum, WXBaseEntryActivity.isShowResultToast);
            return;
        }
        // An in-memory bitmap wins over the image file. The result feeds both the image message
        // and the thumbnail.
        Bitmap image = loadLocalImage(shareModel);
        WXMediaMessage message;
        String transaction;
        // Message kinds are tried in order. For example, a friend share with a mini-program id and
        // a page link gives a mini-program card, with the link as its webpageUrl. The same model
        // shared to Moments skips to a web card. With no link but a readable image, the result is
        // an image message; with neither, it is a text message.
        if (!isCircle && !CTUtil.emptyOrNull(shareModel.getMiniProgramID())) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = shareModel.getWebpageUrl();
            miniProgram.userName = shareModel.getMiniProgramID();
            miniProgram.path = shareModel.getMiniProgramPath();
            miniProgram.withShareTicket = shareModel.isWithShareTicket();
            miniProgram.miniprogramType = parseMiniProgramType(shareModel.getMiniprogramType());
            message = new WXMediaMessage(miniProgram);
            message.title = shareModel.getTitle();
            message.description = shareModel.getMessage();
            transaction = "miniProgram";
        } else if (!CTUtil.emptyOrNull(shareModel.getWebpageUrl())) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareModel.getWebpageUrl();
            message = new WXMediaMessage(webpage);
            message.title = shareModel.getTitle();
            message.description = shareModel.getMessage();
            transaction = "webpage";
        } else if (image != null) {
            message = new WXMediaMessage(new WXImageObject(image));
            transaction = "image";
        } else {
            WXTextObject text = new WXTextObject();
            text.text = shareModel.getMessage();
            message = new WXMediaMessage(text);
            message.description = shareModel.getMessage();
            transaction = "text";
        }
        // Every message kind gets a thumbnail when an image was loaded, scaled down by thumbOf.
        if (image != null) {
            message.thumbData = CTUtil.bmpToByteArray(thumbOf(image), false);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives every request its own transaction string.
        req.transaction = transaction + System.currentTimeMillis();
        req.message = message;
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void shareToSinaWB(CTShareModel shareModel) {
        Intent intent = new Intent();
        intent.putExtra(WBSinaEntryActivity.KEY_CONTENT, shareModel.getMessage());
        // The image path is passed as it stands, with no check that the file exists.
        intent.putExtra(WBSinaEntryActivity.KEY_URL, shareModel.getImageUrl());
        intent.putExtra(WBSinaEntryActivity.KEY_LINK_URL, shareModel.getWebpageUrl());
        intent.putExtra(WBSinaEntryActivity.KEY_RESULT_TOAST, shareModel.isShowResultToast());
        start(intent, WBSinaEntryActivity.class);
    }

    public void shareToQQ(CTShareModel shareModel) {
        Bundle params = qqParams(shareModel);
        // Only a non-empty path is passed as imageLocalUrl; otherwise the share goes without an
        // image.
        if (!CTUtil.emptyOrNull(shareModel.getImageUrl())) {
            params.putString("imageLocalUrl", shareModel.getImageUrl());
        }
        startTencent(params, shareModel);
    }

    public void shareToQzone(CTShareModel shareModel) {
        Bundle params = qqParams(shareModel);
        // Qzone takes a list of images. When there is no image, an empty list is still put under
        // "imageUrl".
        ArrayList<String> images = new ArrayList<String>();
        if (!CTUtil.emptyOrNull(shareModel.getImageUrl())) {
            images.add(shareModel.getImageUrl());
        }
        params.putStringArrayList("imageUrl", images);
        startTencent(params, shareModel);
    }

    public void shareToSMS(CTShareModel shareModel) {
        Intent intent = new Intent();
        intent.putExtra(SMSEntryActivity.KEY_CONTENT, shareModel.getMessage());
        intent.putExtra(SMSEntryActivity.KEY_SHOW_RESULT_TOAST, shareModel.isShowResultToast());
        start(intent, SMSEntryActivity.class);
    }

    public void shareToEmail(CTShareModel shareModel) {
        Intent intent = new Intent();
        intent.putExtra(EmailEntryActivity.KEY_TITLE, shareModel.getTitle());
        intent.putExtra(EmailEntryActivity.KEY_CONTENT, shareModel.getMessage());
        intent.putExtra(EmailEntryActivity.KEY_IMAGE_URL, shareModel.getImageUrl());
        intent.putExtra(EmailEntryActivity.KEY_WEBPAGE_URL, shareModel.getWebpageUrl());
        intent.putExtra(EmailEntryActivity.KEY_SHOW_RESULT_TOAST, shareModel.isShowResultToast());
        start(intent, EmailEntryActivity.class);
    }

    /**
     * Puts the message (which formatWithShareType already ended with the link) on the clipboard.
     */
    public void shareToClipboard(CTShareModel shareModel) {
        Context context = FoundationContextHolder.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service this returns without copying and without any toast.
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(shareModel.getTitle(), shareModel.getMessage()));
        if (shareModel.isShowResultToast()) {
            CTUtil.showToast(context, context.getString(R.string.share_sdk_copy_done));
        }
    }

    /**
     * The system share chooser with the title as subject and the message as text.
     */
    public void shareInfoToMore(String title, String message) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser's own title is the share title as well.
        Intent chooser = Intent.createChooser(send, title);
        Context context = currentContext();
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
        // the case when currentContext fell back to the application context.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Opens the picture dialog (CTShareImageDialog) on the model's image: its bitmap saved into
     * the share folder, or its image when that is a local file. Needs a FragmentActivity.
     */
    public void shareToCreateImage(Context context, CTShareModel shareModel) {
        if (!(context instanceof FragmentActivity) || shareModel == null) {
            return;
        }
        String imagePath = shareModel.getImageUrl();
        // A usable bitmap takes precedence over imageUrl. It is written to a new timestamped file
        // in the share folder on every call.
        if (CTUtil.isBitmapAvailable(shareModel.getBitMap())) {
            imagePath = CTUtil.getShareRootPath(context) + CTUtil.PREFIX_FILE_NAME + System.currentTimeMillis() + ".jpg";
            CTUtil.saveMyBitmap(imagePath, shareModel.getBitMap());
        }
        // Checking after the save catches a save that left no file, and an imageUrl that isn't an
        // existing local path (a remote URL, for example). Both show the parameter-error toast and
        // open no dialog.
        if (CTUtil.emptyOrNull(imagePath) || !new File(imagePath).exists()) {
            LogUtil.d(TAG, "shareToCreateImage: no local image");
            CTUtil.showToast(context, context.getString(R.string.share_sdk_param_error));
            return;
        }
        CTShareImageDialog dialog = new CTShareImageDialog();
        Bundle args = new Bundle();
        // The key under which the dialog receives the local image path.
        args.putString("ImagePath", imagePath);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "CTShareImageDialog");
    }

    /**
     * Shared by QQ and Qzone, which differ only in how the image is added by the caller.
     */
    private Bundle qqParams(CTShareModel shareModel) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareModel.getTitle());
        params.putString("summary", shareModel.getMessage());
        params.putString("targetUrl", shareModel.getWebpageUrl());
        return params;
    }

    /**
     * The model's bundle is copied into the intent as extras, together with the result-toast flag.
     */
    private void startTencent(Bundle params, CTShareModel shareModel) {
        Intent intent = new Intent();
        intent.putExtras(params);
        intent.putExtra(TencentEntryActivity.KEY_RESULT_TOAST, shareModel.isShowResultToast());
        start(intent, TencentEntryActivity.class);
    }

    /**
     * Callers fill the extras; the target class and the context are chosen here.
     */
    private void start(Intent intent, Class<?> activityClass) {
        Context context = currentContext();
        intent.setClass(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Context currentContext() {
        Activity activity = FoundationContextHolder.getCurrentActivity();
        // A finishing activity is skipped, so launches never go through an activity that is
        // closing.
        return activity != null && !activity.isFinishing() ? activity : FoundationContextHolder.getContext();
    }

    /**
     * The listener may be null, in which case only the optional toast is shown.
     */
    private static void reportNotInstalled(CTShare.CTShareResultListener listener, CTShare.CTShareType type, boolean showToast) {
        Context context = FoundationContextHolder.getContext();
        String message = context.getString(R.string.share_sdk_not_install);
        if (listener != null) {
            listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, type, message);
        }
        if (showToast) {
            CTUtil.showToast(context, message);
        }
    }

    private static Bitmap loadLocalImage(CTShareModel shareModel) {
        if (CTUtil.isBitmapAvailable(shareModel.getBitMap())) {
            return shareModel.getBitMap();
        }
        String path = shareModel.getImageUrl();
        if (!CTUtil.emptyOrNull(path) && new File(path).exists()) {
            // decodeFile can still return null for a file it cannot decode, and the caller then
            // sends no image or thumbnail.
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    private static Bitmap thumbOf(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // The longest side is scaled to at most WX_THUMB_SIZE and never enlarged. For example,
        // 600x400 gives a scale of 0.25 and a 150x100 thumbnail; 100x80 gives a scale of 1 and
        // stays as it is; 3000x10 gives 150x0, which Math.max raises to 150x1.
        float scale = Math.min(1f, (float) WX_THUMB_SIZE / Math.max(width, height));
        return CTUtil.resizeBitmap(image, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)));
    }

    /**
     * "0" release, "1" test, "2" preview, as WXMiniProgramObject numbers them; anything else is
     * the release version.
     */
    private static int parseMiniProgramType(String type) {
        try {
            // Surrounding spaces are trimmed, so " 1 " gives 1. Null or empty gives 0, and
            // non-numeric text such as "abc" falls to the catch and also gives 0.
            return CTUtil.emptyOrNull(type) ? 0 : Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
