/*
 * Holds the content of one share (title, message, page link, image) and the channels to offer, and
 * prepares that content for a chosen channel. The caller sets a Handler with setHandler and then
 * calls formatWithShareType. That call may append the page link to the message, then turns the
 * image into a local file path. It ends by posting one Message whose arg1 gives the outcome: 1
 * after a fresh download, 2 when the download fails, 3 when no download was needed. The image
 * comes either from a Bitmap, which is written to a file, or from imageUrl, which is downloaded
 * into a cache file named by its MD5.
 */
package com.ctrip.ct.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ctrip.ct.share.util.ShareUtil;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ShareModel {

    private String title, message, webpageUrl, imageUrl, miniProgramPath;
    private Bitmap bitMap;
    private boolean showResultToast = true;
    private Map<Integer, String> iconMap = new HashMap<>();
    //这个list里存放的调用SetCustomChannelType方法传进来的 ShareType
    private List<ShareType> mCustomChannelTypes;
    private boolean appendUrlToMessage = true;

    /**
     * Receives the outcome Message and has no default, so setHandler must run before any format
     * call or sendShareMessage fails on null.
     */
    private Handler mHandler;

    public ShareModel (String title, String message, String webpageUrl, final String shareImageUrl){
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = shareImageUrl;
        // The bitmap is fetched off the calling thread and assigned later. Until that finishes,
        // bitMap stays null and formatLocalUrlWithImageUrl falls back to downloading imageUrl
        // itself.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                bitMap = ShareUtil.getShareBitmap(shareImageUrl);
            }
        });
        mCustomChannelTypes = initDefaultChannelTypes();
    }

    public ShareModel (String title, String message, String webpageUrl, Bitmap bitMap){
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.bitMap = bitMap;
        mCustomChannelTypes = initDefaultChannelTypes();
    }

    /**
     * Builds a fresh list on every call, so each model owns its own copy to change; None, OSMore,
     * Cancel and CancelTotal are not offered by default.
     */
    public static List<ShareType> initDefaultChannelTypes(){
        List<ShareType> list = new ArrayList<>();
        list.add(ShareType.ShareTypeWeixinFriend);
        list.add(ShareType.ShareTypeWeixinCircle);
        list.add(ShareType.ShareTypeSinaWeibo);
        list.add(ShareType.ShareTypeQQ);
        list.add(ShareType.ShareTypeQQZone);
        list.add(ShareType.ShareTypeSMS);
        list.add(ShareType.ShareTypeEmail);
        list.add(ShareType.ShareTypeCopy);
        list.add(ShareType.ShareTypeIM);
        list.add(ShareType.ShareTypeWXWork);//微信工作版
        return list;
    }

    /**
     * Every format path ends in exactly one call here; arg1 carries the outcome code and
     * sendToTarget delivers it on the handler's thread.
     */
    private void sendShareMessage(int arg1){
        Message message = mHandler.obtainMessage();
        message.arg1 = arg1;
        message.sendToTarget();
    }

    /**
     * An in-memory bitmap wins over imageUrl: when one is present it is written to a new file
     * under the share root and no network is used. shareType is not read here.
     */
    public void formatLocalUrlWithImageUrl(Context context, ShareType shareType){
        String shareRootPath = ShareUtil.getShareRootPath(context);
        if (null != bitMap){
            File folder = new File(shareRootPath);
            ShareUtil.trimShareFile(folder);
            String fileName = ShareUtil.generatorFileName(folder);
            ShareUtil.saveMyBitmap(fileName, bitMap);
            // imageUrl is replaced by the saved file only when the folder exists, but code 3 is
            // sent either way.
            if (folder.exists()){
                setImageUrl(fileName);
            }
            sendShareMessage(3);
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)){
            // The cache name depends only on the URL, so sharing the same URL again reuses the
            // file: a second call finds it, points imageUrl at it and sends 3 without a request.
            String localUrl = shareRootPath + ShareUtil.md5(imageUrl) + ".jpg";
            File file = new File(localUrl);
            if (!file.exists()){
                try {
                    Request request = new Request.Builder().url(imageUrl).get().build();
                    // execute() blocks until the response arrives, so this method does network I/O
                    // on whatever thread calls it.
                    Response response = CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).execute();
                    // A non-successful status or any exception leaves imageUrl pointing at the
                    // remote URL and reports 2.
                    if (response.isSuccessful()) {
                        ShareUtil.response2File(response, file.getParentFile().getAbsolutePath(), file.getName());
                        setImageUrl(localUrl);
                        sendShareMessage(1);
                    }else{
                        response.close();
                        sendShareMessage(2);
                    }
                } catch (Exception e) {
                    sendShareMessage(2);
                }
            }else{
                setImageUrl(localUrl);
                sendShareMessage(3);
            }
        }else {
            sendShareMessage(3);
        }
    }

    public void formatWithShareType(Context context, ShareType shareType){
        //message 格式化
        switch (shareType){
            case ShareTypeWeixinFriend:
            case ShareTypeWeixinCircle:
            case ShareTypeSinaWeibo:
            case ShareTypeQQ:
            case ShareTypeQQZone:
                if (appendUrlToMessage && !TextUtils.isEmpty(webpageUrl)){
                    message = message + webpageUrl;
                }
                break;
        }

        //image 格式化
        switch (shareType){
            case ShareTypeWeixinFriend:
                formatLocalUrlWithImageUrl(context, shareType);
                break;
            case ShareTypeQQ:
            case ShareTypeQQZone:
            case ShareTypeSMS:
            case ShareTypeEmail:
            case ShareTypeCopy:
            case ShareTypeIM:
            case ShareTypeWXWork: //微信工作版
                formatLocalUrlWithImageUrl(context, shareType);
                break;
            default:
                sendShareMessage(3);
                break;
        }
    }

    @Override
    public String toString() {
        return "ShareModel" +
                " title:" + title +
                " message:" + message +
                " webpageUrl:" + webpageUrl +
                " imageUrl:" + imageUrl +
                " bitmap:" + bitMap;
    }

    public Bitmap getBitMap() {
        return bitMap;
    }

    public List<ShareType> getCustomChannelTypes(){
        return mCustomChannelTypes;
    }

    public Map<Integer, String> getIconMap() {
        return iconMap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getTitle() {
        return title;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public boolean isAppendUrlToMessage() {
        return appendUrlToMessage;
    }

    public boolean isShowResultToast() {
        return showResultToast;
    }

    public void setAppendUrlToMessage(boolean appendUrlToMessage) {
        this.appendUrlToMessage = appendUrlToMessage;
    }

    public void setBitMap(Bitmap bitMap) {
        this.bitMap = bitMap;
    }

    /**
     * The caller's list is changed in place and kept by reference, and remove drops only the first
     * Cancel and the first None entry. If nothing remains after that, the previous channel list
     * stays in use.
     */
    public void setCustomChannelType(List<ShareType> channelTypes){
        channelTypes.remove(ShareType.ShareTypeCancel);
        channelTypes.remove(ShareType.ShareTypeNone);
        if (channelTypes.size() > 0){
            mCustomChannelTypes = channelTypes;
        }
    }

    public void setHandler(Handler handler){
        this.mHandler = handler;
    }

    public void setIconMap(Map<Integer, String> iconMap) {
        this.iconMap = iconMap;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setShowResultToast(boolean showResultToast) {
        this.showResultToast = showResultToast;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
