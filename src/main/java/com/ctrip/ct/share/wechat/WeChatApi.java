/*
 * Wraps the WeChat open SDK in one shared instance that can check for or open the WeChat app and
 * send shares to a chat or to the timeline. generate() creates the instance or re-points it at a
 * new Context, and every re-point rebuilds the SDK handle through initSDK(). Both share methods
 * run on a new background thread and pick one message kind per call: webpage first, then image,
 * then plain text. The image path calls decodeShareBitmap to keep the full image under 10 MB.
 * Every public and private method first offers the call to an ASMUtils dispatcher and returns its
 * result when one is registered.
 */
package com.ctrip.ct.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.util.ShareUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class WeChatApi {
    /**
     * Public scene codes for callers; the share methods below set req.scene from the SDK's own
     * constants, not from these fields.
     */
    public static final int SHARE_TO_FRIEND = 0;
    public static final int SHARE_TO_TIMELINE = 2;

    /**
     * Single instance shared by every caller of generate(); its Context and SDK handle are
     * replaced whenever generate() gets a non-null Context.
     */
    private static WeChatApi instance = null;
    private Context mContext;
    private IWXAPI mWeChatApi;

    private WeChatApi(Context context) {
        mContext = context;
        initSDK();
    }

    public static WeChatApi generate(@NotNull Context context) {
        // When ASMUtils.getInterface returns a dispatcher for this id and index, the call goes to
        // it and the rest of the method is skipped; the same pattern opens every method here.
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 1) != null) {
            return (WeChatApi) ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 1)
                    .accessFunc(1, new Object[]{context}, null);
        }

        if (instance == null) {
            instance = new WeChatApi(context);
        } else if (context != null) {
            instance.mContext = context;
            instance.initSDK();
        }

        return instance;
    }

    private void initSDK() {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 3) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 3).accessFunc(3, new Object[0], this);
            return;
        }

        String packageName = mContext.getPackageName();
        // The package name picks which of two app ids the SDK handle is created with; any other
        // package gets the default id.
        if (packageName.equalsIgnoreCase("com.ctrip.ct.huaruntrip")) {
            mWeChatApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID_PARTNER", true);
        } else {
            mWeChatApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        }

        // 将应用的appId注册到微信
        if (mWeChatApi != null && mWeChatApi.isWXAppInstalled()) {
            // Registration happens only when the handle was created and WeChat is installed, so an
            // app installed later stays unregistered until initSDK runs again.
            if (packageName.equalsIgnoreCase("com.ctrip.ct.huaruntrip")) {
                mWeChatApi.registerApp("YOUR_WECHAT_APP_ID_PARTNER");
            } else {
                mWeChatApi.registerApp("YOUR_WECHAT_APP_ID");
            }

        }
    }

    /**
     * Forwards an incoming intent to the SDK so it can call back into callback; mWeChatApi must
     * already exist, which construction through generate() ensures.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler callback) {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 5) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 5)
                    .accessFunc(5, new Object[]{intent, callback}, this);
            return;
        }

        mWeChatApi.handleIntent(intent, callback);
    }

    /**
     * 检测微信客户端是否安装
     */
    public boolean isInstalled() {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 4) != null) {
            return (Boolean) ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 4)
                    .accessFunc(4, new Object[0], this);
        }

        return mWeChatApi.isWXAppInstalled();
    }

    /**
     * 启动微信客户端
     */
    public void openAPP() {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 2) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // When WeChat is missing, the user sees a toast instead and openWXApp is never called.
        if (!isInstalled()) {
            ShareUtil.showToast(mContext, MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_app_not_install));
            return;
        }

        mWeChatApi.openWXApp();
    }

    /**
     * 分享到朋友圈
     */
    public void shareToTimeLine(final ShareModel shareModel) {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 7) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 7).accessFunc(7, new Object[]{shareModel}, this);
            return;
        }

        // Bitmap decoding and compression happen on this new thread, so the caller's thread is not
        // held up; sendReq is also called from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1c5a1d2b5ec478b797f1836793b48abb", 1) != null) {
                    ASMUtils.getInterface("1c5a1d2b5ec478b797f1836793b48abb", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                String url = shareModel.getWebpageUrl();
                String imgUrl = shareModel.getImageUrl();
                Bitmap bitmap = shareModel.getBitMap();

                // These flags set the branch order: a non-empty webpage URL wins even when an
                // image is present, and text is used only when there is no URL, no bitmap and no
                // image path.
                boolean isWebPage = !TextUtils.isEmpty(url);
                boolean isURL = bitmap != null || !TextUtils.isEmpty(imgUrl);

                // This webpage message, titled with the app's name and an empty description if
                // there is no message, is built every time but only sent in the webpage branch.
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareModel.getWebpageUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = mContext.getResources().getString(R.string.app_name);
                msg.description = TextUtils.isEmpty(shareModel.getMessage()) ? "" : shareModel.getMessage();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                if (isWebPage) {
                    if (bitmap != null) {
                        msg.thumbData = ShareUtil.bmpToByteArray(bitmap, false);
                    }

                    req.transaction = "webpage";
                    req.message = msg;
                } else if (isURL) {
                    // The thumbnail comes from ShareUtil.getShareBitmap, while the full image is
                    // decoded from the same path, size-capped by decodeShareBitmap.
                    Bitmap thumbBitmap = ShareUtil.getShareBitmap(shareModel.getImageUrl());
                    WXImageObject imgObj = new WXImageObject(TextUtils.isEmpty(imgUrl) ? bitmap : decodeShareBitmap(imgUrl));

                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imgObj;

                    if (thumbBitmap != null) {
                        mediaMessage.thumbData = ShareUtil.bmpToByteArray(thumbBitmap, false);
                    }

                    req.transaction = "image";
                    req.message = mediaMessage;
                } else {
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = shareModel.getMessage();

                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = textObj;
                    mediaMessage.title = shareModel.getTitle();
                    mediaMessage.description = shareModel.getMessage();

                    req.transaction = "text";
                    req.message = mediaMessage;
                }

                // WXSceneTimeline sends the request to the timeline rather than a single chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                mWeChatApi.sendReq(req);
            }
        }).start();
    }



    /**
     * Decodes the file at filePath and returns a bitmap whose compressed byte size is at most 10
     * MB, or null when the file can't be decoded and doesn't exist.
     */
    private Bitmap decodeShareBitmap(String filePath) {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 8) != null) {
            return (Bitmap) ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 8)
                    .accessFunc(8, new Object[]{filePath}, this);
        }

        Bitmap localBitmap = BitmapFactory.decodeFile(filePath);

        if (localBitmap != null) {
            // Size is measured as the length of ShareUtil.bmpToByteArray's output, not as the
            // bitmap's memory footprint.
            int length = ShareUtil.bmpToByteArray(localBitmap, false).length;
            // 10 * 1024 * 1024 is 10,485,760 bytes; a first decode over this is recycled and
            // dropped so the sampled path below takes over.
            if (length > 10 * 1024 * 1024) {
                localBitmap.recycle();
                localBitmap = null;
            }
        }

        // The sampled path runs only when the plain decode failed or was too large and the path
        // names an existing file.
        if (localBitmap == null && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            int inSampleSize = 1;

            Bitmap sampledBitmap = ShareUtil.getBitmap(filePath, inSampleSize);
            int length = ShareUtil.bmpToByteArray(sampledBitmap, false).length;

            // 逐步加大采样率，直到图片不超过10MB
            while (length > 10 * 1024 * 1024) {
                // The sample size doubles each round, 1, 2, 4, 8, and so on, until the compressed
                // length is at or below the 10 MB limit; the last bitmap tried is returned.
                inSampleSize *= 2;

                sampledBitmap = ShareUtil.getBitmap(filePath, inSampleSize);
                length = ShareUtil.bmpToByteArray(sampledBitmap, false).length;
            }

            return sampledBitmap;
        }

        // Here the first decode is returned unchanged, which is null when decoding failed and the
        // file is missing.
        return localBitmap;
    }

    /**
     * 分享到微信好友
     */
    public void shareToWeChat(final ShareModel shareModel) {
        if (ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 6) != null) {
            ASMUtils.getInterface("c8d48630598e01993eb067bae1a0bf5c", 6).accessFunc(6, new Object[]{shareModel}, this);
            return;
        }

        // Same three-way choice as the timeline share, but the webpage message takes its title
        // from the model instead of the app name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("7991a7324bab8919856df6afd6ced270", 1) != null) {
                    ASMUtils.getInterface("7991a7324bab8919856df6afd6ced270", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                String url = shareModel.getWebpageUrl();
                String imgUrl = shareModel.getImageUrl();
                Bitmap bitmap = shareModel.getBitMap();

                boolean isWebPage = !TextUtils.isEmpty(url);
                boolean isURL = bitmap != null || !TextUtils.isEmpty(imgUrl);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                if (isWebPage) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareModel.getWebpageUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareModel.getTitle();

                    if (shareModel.isAppendUrlToMessage()) {
                        // The trimmed message is joined to the URL with no separator: message " Hi
                        // " and URL "U" give "HiU"; an empty message yields "" even when appending
                        // is on.
                        msg.description = !TextUtils.isEmpty(shareModel.getMessage()) ? (shareModel.getMessage().trim() + shareModel.getWebpageUrl()) : "";
                    } else {
                        msg.description = !TextUtils.isEmpty(shareModel.getMessage()) ? shareModel.getMessage().trim() : "";
                    }

                    if (bitmap != null) {
                        msg.thumbData = ShareUtil.bmpToByteArray(bitmap, false);
                    }

                    req.transaction = "webpage";
                    req.message = msg;

                } else if (isURL) {

                    Bitmap thumbBitmap = ShareUtil.getShareBitmap(shareModel.getImageUrl());
                    WXImageObject imgObj = new WXImageObject(decodeShareBitmap(imgUrl));

                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imgObj;

                    if (thumbBitmap != null) {
                        mediaMessage.thumbData = ShareUtil.bmpToByteArray(thumbBitmap, false);
                    }

                    req.transaction = "image";
                    req.message = mediaMessage;

                } else {

                    WXTextObject textObj = new WXTextObject();
                    textObj.text = shareModel.getMessage();
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = textObj;
                    mediaMessage.title = shareModel.getTitle();
                    mediaMessage.description = shareModel.getMessage();

                    req.transaction = "text";
                    req.message = mediaMessage;
                }

                // WXSceneSession sends the request to a single chat instead of the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                mWeChatApi.sendReq(req);
            }
        }).start();
    }
}
