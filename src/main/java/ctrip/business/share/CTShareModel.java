/*
 * Holds the content of one share (title, text, page link, image as a bitmap or a URL, mini-program
 * fields and flags) and prepares it for a chosen channel. The constructors tag the page link with
 * a per-instance guid. formatWithShareType then adjusts the message and, for channels that carry
 * an image, runs fetchImageToDiskCache. That method leaves a local file path in imageUrl and
 * reports back by posting a Message whose arg1 is 1, 2 or 3 to the Handler given through
 * setHandler, so setHandler must be called before formatting. Every method first asks
 * ASMUtils.getInterface for its own index and, when an object comes back, hands the call to its
 * accessFunc instead of running the body.
 */
package ctrip.business.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Share Model,用于封装分享的信息，包含通用和各个渠道的参数
 *
 */
public class CTShareModel {
    private String title;
    private String message;
    /**
     * When non-null, this takes priority over imageUrl in fetchImageToDiskCache and is written to
     * disk as a JPEG.
     */
    private Bitmap bitMap;
    /**
     * Starts as the caller's remote image URL. fetchImageToDiskCache overwrites it with a local
     * file path, or with null after a failed load.
     */
    private String imageUrl;
    private String webpageUrl;
    private String miniProgramPath; //小程序路径
    private String miniProgramID; //小程序id
    private String miniprogramType; //小程序版本
    private boolean showResultToast = true; //默认显示分享成功与否的Toast提示信息
    //分享到微信后，点击分享消息是否带shareTicket
    public static final boolean withshareticket_default = true;
    /**
     * Starts from withshareticket_default, so it is true unless setWithShareTicket changes it.
     */
    private boolean withShareTicket = withshareticket_default;
    /**
     * Receives the result messages. There is no default, so it stays null until setHandler is
     * called.
     */
    private Handler mHandler;
    /**
     * Both constructors fill this with the full default channel list.
     */
    private List<CTShareType> mCustomChannelTypes;
    /**
     * A random UUID made per instance. handleUrl appends it to the page link as the s_guid query
     * parameter.
     */
    private String guid;

    public CTShareModel(String title, String message, String webpageUrl, String imageUrl) {
        // The guid must be assigned before handleUrl runs, because handleUrl reads getGuid. In the
        // other order the link would get an empty s_guid value, since getGuid returns "" while
        // guid is null.
        guid = UUID.randomUUID().toString();
        this.title = title;
        this.message = message;
        this.webpageUrl = handleUrl(webpageUrl);
        this.imageUrl = imageUrl;
        mCustomChannelTypes = initDefaultChannelTypes();
    }

    /**
     * Bitmap variant: imageUrl stays null until fetchImageToDiskCache writes the bitmap to a file
     * and stores that path.
     */
    public CTShareModel(String title, String message, String webpageUrl, Bitmap bitMap) {
        guid = UUID.randomUUID().toString();
        this.title = title;
        this.message = message;
        this.webpageUrl = handleUrl(webpageUrl);
        this.bitMap = bitMap;
        mCustomChannelTypes = initDefaultChannelTypes();
    }

    /**
     * A new list is built on every call, so a caller may edit the result without affecting other
     * models. The returned order is the order of the adds below.
     */
    public static List<CTShareType> initDefaultChannelTypes() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 2) != null) {
            return (List<CTShare.CTShareType>) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 2).accessFunc(2, new Object[0], null);
        }
        List<CTShareType> types = new ArrayList<>();
        types.add(CTShareType.CTShareTypeWeixinFriend);
        types.add(CTShareType.CTShareTypeWeixinCircle);
        types.add(CTShareType.CTShareTypeSinaWeibo);
        types.add(CTShareType.CTShareTypeQQ);
        types.add(CTShareType.CTShareTypeQQZone);
        types.add(CTShareType.CTShareTypeSMS);
        types.add(CTShareType.CTShareTypeEmail);
        types.add(CTShareType.CTShareTypeCopy);
        types.add(CTShareType.CTShareTypeOSMore);
        return types;
    }

    /**
     * Returns the URL unchanged unless CTUtil.isCtripURL accepts it, its host is not t.cn or
     * t.ctrip.cn, and it has no s_guid yet. In that case the guid is appended as a query
     * parameter.
     */
    private String handleUrl(String url){
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 30) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 30).accessFunc(30,new Object[]{url}, this);
        }
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (CTUtil.isCtripURL(url) && !host.equalsIgnoreCase("t.cn")
                    && !host.equalsIgnoreCase("t.ctrip.cn") && !url.contains("s_guid")) {
                // The separator depends on an existing query. "/page?x=1" becomes
                // "/page?x=1&s_guid=<guid>", while "/page" becomes "/page?s_guid=<guid>".
                url    = url.contains("?") ? url + "&s_guid=" + getGuid() :
                        url + "?s_guid=" + getGuid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Requires setHandler to have been called first. obtainMessage ties the message to mHandler,
     * and sendToTarget posts it to that handler's thread with the code in arg1.
     */
    private void sendShareMessage(int what) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 29) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 29).accessFunc(29,new Object[]{what}, this);
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.arg1 = what;
        msg.sendToTarget();
    }

    /**
     * Makes the share image available as a local file and then signals mHandler. Code 3 means it
     * was ready without a download, 1 means an asynchronous load finished, and 2 means loading
     * failed. It has three sources: an in-memory bitmap, a GIF URL fetched as a file, or another
     * URL decoded and cached under shareRootPath.
     */
    public void fetchImageToDiskCache(final Context context) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 25) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 25).accessFunc(25,new Object[]{context}, this);
            return;
        }
        final String shareRootPath = CTUtil.getShareRootPath(context);
        if (bitMap != null) {
            // The timestamp gives each saved bitmap a distinct file name. Repeated calls write new
            // files instead of reusing one.
            String bitmapName = "shareBitmap" + System.currentTimeMillis();
            String imgPath = shareRootPath + bitmapName + ".jpg";
            CTUtil.saveMyBitmap(imgPath, bitMap);
            File file = new File(imgPath);
            // If the save did not produce a file, imageUrl keeps its previous value, but code 3 is
            // still sent.
            if (file.exists()) {
                setImageUrl(imgPath);
            }
            sendShareMessage(3);
        } else if (CTUtil.emptyOrNull(imageUrl)) {
            sendShareMessage(3);
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(context, R.style.CtripProgressDialog);
            CTShareConfig.IShareConfigSource configSource = CTShareConfig.getInstance().getShareConfigSource();
            // A GIF is fetched as a raw file instead of being decoded through loadBitmap. The
            // dialog is shown before the fetch starts, because this path has no loading-started
            // callback.
            if (imageUrl.endsWith(".gif")) {
                showDialog("加载中...", (Activity) context, progressDialog);
                configSource.fetchToDiskCache(imageUrl, new CTShareConfig.ImageDownloadListener() {

                    @Override
                    public void onSuccess(File file) {
                        if (ASMUtils.getInterface("de6cd6371f2f6add97b5262643c2b398", 1) != null) {
                            ASMUtils.getInterface("de6cd6371f2f6add97b5262643c2b398", 1).accessFunc(1,new Object[]{file}, this);
                            return;
                        }
                        String imagePath = file.getAbsolutePath();
                        // Decoding only decides whether the downloaded file holds a readable
                        // image. For such a file with a .cnt name, a JPEG copy is made under
                        // shareRootPath. Any other file is used from where it was downloaded.
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                        if (bitmap != null && file.getName().endsWith(".cnt")) {
                            // The rename works on the file name alone, so "abc.cnt" becomes
                            // shareRootPath + "abc.jpg".
                            imagePath = shareRootPath + file.getName().replace("cnt", "jpg");
                            File checkFile = new File(imagePath);
                            // An existing copy from an earlier share of the same file is reused
                            // rather than written again.
                            if (!checkFile.exists()) {
                                CTUtil.saveMyBitmap(imagePath, bitmap);
                            }
                        }
                        setImageUrl(imagePath);
                        sendShareMessage(1);
                        dismissDialog((Activity) context, progressDialog);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (ASMUtils.getInterface("de6cd6371f2f6add97b5262643c2b398", 2) != null) {
                            ASMUtils.getInterface("de6cd6371f2f6add97b5262643c2b398", 2).accessFunc(2,new Object[]{t}, this);
                            return;
                        }
                        // On failure code 2 is sent and the dialog is closed. imageUrl keeps the
                        // remote URL.
                        sendShareMessage(2);
                        dismissDialog((Activity) context, progressDialog);
                    }
                });
                // Returning here keeps the GIF case out of the decode-and-cache path below.
                return;
            }
            // The name comes from the MD5 of the URL, so the same URL always maps to the same
            // file. A second share of the same image takes the else branch and reports code 3
            // without loading again.
            final String cachePath = shareRootPath + CTUtil.md5(imageUrl) + ".jpg";
            File file = new File(cachePath);
            if (!file.exists()) {
                configSource.loadBitmap(imageUrl, new CTShareConfig.ImageLoadListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, ImageView view) {
                        if (ASMUtils.getInterface("93c09bcc487148ab20e42313ce8b9d9a", 1) != null) {
                            ASMUtils.getInterface("93c09bcc487148ab20e42313ce8b9d9a", 1).accessFunc(1,new Object[]{imageUri, view}, this);
                            return;
                        }
                        // The dialog appears only once the loader reports that loading has
                        // started.
                        showDialog("加载中...", (Activity) context, progressDialog);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, ImageView view, Throwable t) {
                        if (ASMUtils.getInterface("93c09bcc487148ab20e42313ce8b9d9a", 2) != null) {
                            ASMUtils.getInterface("93c09bcc487148ab20e42313ce8b9d9a", 2).accessFunc(2,new Object[]{imageUri, view, t}, this);
                            return;
                        }
                        // Clears imageUrl so that getImageUrl reports no image after a failed
                        // load.
                        setImageUrl(null);
                        sendShareMessage(2);
                        dismissDialog((Activity) context, progressDialog);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                        if (ASMUtils.getInterface("93c09bcc487148ab20e42313ce8b9d9a", 3) != null) {
                            ASMUtils.getInterface("93c09bcc487148ab20e42313ce8b9d9a", 3).accessFunc(3,new Object[]{imageUri, view, loadedImage}, this);
                            return;
                        }
                        // The bitmap is saved under cachePath, and imageUrl is switched only if
                        // the file really exists. Otherwise the remote URL stays.
                        if (loadedImage != null) {
                            CTUtil.saveMyBitmap(cachePath, loadedImage);
                            File file = new File(cachePath);
                            if (file.exists()) {
                                setImageUrl(cachePath);
                            }
                        }
                        // Code 1 is sent even when loadedImage is null. In that case imageUrl
                        // still holds the remote URL.
                        sendShareMessage(1);
                        dismissDialog((Activity) context, progressDialog);
                    }
                });
            } else {
                // A cached file from an earlier load is used directly.
                setImageUrl(cachePath);
                sendShareMessage(3);
            }
        }
    }

    /**
     * Dismisses only while the activity exists and is not finishing, so a callback that arrives
     * after the screen closes does nothing.
     */
    private void dismissDialog(Activity activity, Dialog dialog) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 26) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 26).accessFunc(26,new Object[]{activity, dialog}, this);
        } else if (activity != null) {
            if (!activity.isFinishing() && dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same guard as dismissDialog: nothing is shown for a null or finishing activity or a null
     * dialog.
     */
    private void showDialog(String msg, Activity activity, Dialog dialog) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 27) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 27).accessFunc(27,new Object[]{msg, activity, dialog}, this);
        } else if (activity != null) {
            if (!activity.isFinishing() && dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Two independent steps run in order. First, text-only channels get the link appended to the
     * message. Then image channels start fetchImageToDiskCache, and every other channel reports
     * code 3 at once.
     */
    public void formatWithShareType(Context context, CTShareType shareType) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 5) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 5).accessFunc(5,new Object[]{context, shareType}, this);
            return;
        }
        switch (shareType) {
            case CTShareTypeSinaWeibo:
            case CTShareTypeEmail:
            case CTShareTypeSMS:
            case CTShareTypeOSMore:
            case CTShareTypeCopy:
                // The link is added with no separator: message "Hi " and link "/p" give "Hi /p".
                // The change is made to the field itself, so getMessage returns the combined text
                // afterwards.
                if (!CTUtil.emptyOrNull(webpageUrl)) {
                    message += webpageUrl;
                }
                break;
        }

        // Sina Weibo and Copy are in both switches, so they get the appended link and also fetch
        // the image.
        switch (shareType) {
            case CTShareTypeSinaWeibo:
            case CTShareTypeCopy:
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
            case CTShareTypeQQ:
            case CTShareTypeQQZone:
                fetchImageToDiskCache(context);
                break;
            // Email, SMS and OSMore skip the image work and signal code 3 immediately.
            default:
                sendShareMessage(3);
                break;
        }
    }

    public String getTitle() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 6) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 6).accessFunc(6,new Object[0], this);
        }
        return title;
    }

    public String getMessage() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 7) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 7).accessFunc(7,new Object[0], this);
        }
        return message;
    }

    public Bitmap getBitMap() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 10) != null) {
            return (Bitmap) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 10).accessFunc(10,new Object[0], this);
        }
        return bitMap;
    }

    public String getImageUrl() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 9) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 9).accessFunc(9,new Object[0], this);
        }
        return imageUrl;
    }

    public String getWebpageUrl() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 8) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 8).accessFunc(8,new Object[0], this);
        }
        return webpageUrl;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 11) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 11).accessFunc(11,new Object[]{title}, this);

        } else {
            this.title = title;
        }
    }

    public void setMessage(String message) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 12) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 12).accessFunc(12,new Object[]{message}, this);

        } else {
            this.message = message;
        }
    }

    /**
     * Unlike the constructors, this stores the URL exactly as given, with no s_guid added.
     */
    public void setWebpageUrl(String webpageUrl) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 13) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 13).accessFunc(13,new Object[]{webpageUrl}, this);

        } else {
            this.webpageUrl = webpageUrl;
        }
    }

    /**
     * fetchImageToDiskCache uses this to swap the remote URL for a local path.
     */
    public void setImageUrl(String imageUrl) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 14) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 14).accessFunc(14,new Object[]{imageUrl}, this);

        } else {
            this.imageUrl = imageUrl;
        }
    }

    public void setBitMap(Bitmap bitMap) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 15) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 15).accessFunc(15,new Object[]{bitMap}, this);

        } else {
            this.bitMap = bitMap;
        }
    }


    public String getMiniProgramPath() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 18) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 18).accessFunc(18,new Object[0], this);
        }
        return miniProgramPath;
    }

    /**
     * The one-argument form sets miniProgramID to "" through the two-argument setter.
     */
    public void setMiniProgramPath(String miniProgramPath) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 16) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 16).accessFunc(16,new Object[]{miniProgramPath}, this);

        } else {
            setMiniProgramPath(miniProgramPath, "");
        }
    }

    public void setMiniProgramPath(String miniProgramPath, String miniProgramID) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 17) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 17).accessFunc(17,new Object[]{miniProgramPath, miniProgramID}, this);

        } else {
            this.miniProgramPath = miniProgramPath;
            this.miniProgramID = miniProgramID;
        }
    }

    public String getMiniProgramID() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 19) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 19).accessFunc(19,new Object[0], this);
        }
        return miniProgramID;
    }

    public String getMiniprogramType() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 20) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 20).accessFunc(20,new Object[0], this);
        }
        return miniprogramType;
    }

    public void setMiniprogramType(String miniprogramType) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 21) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 21).accessFunc(21,new Object[]{miniprogramType}, this);

        } else {
            this.miniprogramType = miniprogramType;
        }
    }

    /**
     * Never returns null: a missing guid comes back as "".
     */
    public String getGuid() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 22) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 22).accessFunc(22,new Object[0], this);
        }
        return guid == null ? "" : guid;
    }

    public boolean isShowResultToast() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 4) != null) {
            return (boolean) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 4).accessFunc(4,new Object[0], this);
        }
        return showResultToast;
    }

    /**
     * When forwarded, the flag is passed as a Byte of 1 or 0 rather than as a Boolean.
     */
    public void setShowResultToast(boolean showResultToast) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 3) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 3).accessFunc(3,new Object[]{new Byte(showResultToast ? (byte) 1 : (byte) 0)}, this);

        } else {
            this.showResultToast = showResultToast;
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 1) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 1).accessFunc(1,new Object[0], this);
        }
        // Lists only the core share fields. Mini-program fields, flags and guid are left out.
        return "CTShareModel title:" + title + " message:" + message + " webpageUrl:" + webpageUrl + " imageUrl:" + imageUrl + " bitmap:" + bitMap;
    }

    public boolean isWithShareTicket() {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 23) != null) {
            return (boolean) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 23).accessFunc(23,new Object[0], this);
        }
        return withShareTicket;
    }

    public void setWithShareTicket(boolean withShareTicket) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 24) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 24).accessFunc(24,new Object[]{new Byte(withShareTicket ? (byte) 1 : (byte) 0)}, this);

        } else {
            this.withShareTicket = withShareTicket;
        }
    }

    /**
     * Must be called before formatWithShareType or fetchImageToDiskCache, both of which post to
     * this handler.
     */
    public void setHandler(Handler mHandler) {
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 28) != null) {
            ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 28).accessFunc(28,new Object[]{mHandler}, this);

        } else {
            this.mHandler = mHandler;
        }
    }


    /**
     * 重命名文件
     */
    public String getRenameFilePath(File file) {
        // Returns a usable path for a cached file. A ".cnt" file is renamed on disk to ".jpg" and
        // the new path returned, and any other existing file keeps its own path. A null, missing
        // or directory argument is logged and yields "".
        if (ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 31) != null) {
            return (String) ASMUtils.getInterface("9f53ff3a19fac34c143c9acee8d9a88e", 31).accessFunc(31,new Object[]{file}, this);
        }
        if (file != null && file.exists() && !file.isDirectory()) {
            String imagePath = file.getAbsolutePath();
            if (imagePath.endsWith(".cnt")) {
                // replace swaps every "cnt" in the absolute path, not only the extension. For
                // example, "/c/x.cnt" becomes "/c/x.jpg".
                String renamedPath = imagePath.replace("cnt", "jpg");
                File newFile = new File(renamedPath);
                // If renameTo returns false, control falls through and the original .cnt path is
                // returned.
                if(file.renameTo(newFile)){
                    return renamedPath;
                }
            }
            return imagePath;
        } else {
            LogUtil.e("File does not exist: " + file);
            return "";
        }
    }
}
