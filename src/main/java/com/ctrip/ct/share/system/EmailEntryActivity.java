/*
 * Runs one email share as a short-lived screen. onCreate reads the subject, text and image path
 * from Intent extras; shareToEmail copies the image into the app's share directory and opens a
 * chooser for ACTION_SEND; onActivityResult reports the outcome to the static listener, optionally
 * shows a toast, and closes. Callers must set shareResultListener and shareTypeEnum before
 * starting it, because onCreate shares nothing when the listener is null. Each method first defers
 * to an ASMUtils dispatcher for its index when one exists.
 */
package com.ctrip.ct.share.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.util.ShareUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class EmailEntryActivity extends FragmentActivity {

    public final static String KEY_TITLE = "email_share_title";
    public final static String KEY_CONTENT = "email_share_content";
    public final static String KEY_WEBPAGE_URL = "email_share_webpage_url";
    public final static String KEY_IMAGE_URL = "email_share_image_url";
    public final static String KEY_SHOW_RESULT_TOAST = "email_show_result_toast";

    /**
     * Static, so the values stay set across instances until the caller replaces them; they carry
     * the share channel and the result callback into this activity.
     */
    public static ShareType shareTypeEnum;
    public static ShareManager.CTShareResultListener shareResultListener;

    /**
     * True unless the launching Intent sets KEY_SHOW_RESULT_TOAST to false.
     */
    private boolean isShowToast;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b", 1) != null) {
            ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra(KEY_TITLE);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        String webpageUrl = getIntent().getStringExtra(KEY_WEBPAGE_URL);
        String imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST,true);

        // Without a listener no chooser opens and the activity does not finish itself.
        if (null != shareResultListener) {
            shareToEmail(imageUrl,content,title);
        }


    }

    private void shareToEmail(String mAttachImgPath, String mContent, String mEmailTitle) {
        if (ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b", 3) != null) {
            ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b", 3).accessFunc(3, new Object[]{mAttachImgPath, mContent, mEmailTitle}, this);
            return;
        }
        try {
            boolean res = false;//复制文件是否成功
            /*
            把本地图片复制到应用存储目录下，再作为邮件附件分享
             */
            File file = null;
            // A null path or a file that does not exist leaves file null, so the email goes out
            // without an attachment.
            if (mAttachImgPath != null) {
                File mFile = new File(mAttachImgPath);
                if (mFile.exists()) {//只判断本地图片文件是否存在
                    // Every share writes to the same shareToEmail.png under ShareUtil's share root
                    // and overwrites the earlier copy; try-with-resources closes both streams even
                    // if copyFile throws.
                    String mShareToEmailImagePath = ShareUtil.getShareRootPath(EmailEntryActivity.this) + "shareToEmail.png";
                    file = new File(mShareToEmailImagePath);
                    try (FileInputStream fis = new FileInputStream(mFile);FileOutputStream fos = new FileOutputStream(file)){
                         res = ShareUtil.copyFile(fis, fos);
                    }
                    final String content = "copy sucess:" + res;
                }
            }
            // 邮件信息
            Uri uri = Uri.parse("mailto:");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setData(uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, mEmailTitle);
            intent.putExtra(Intent.EXTRA_TEXT, mContent);
            // 附件
            if (null != file && res) {
                // The copy lies in the app's private cache, so the mail app gets it through the
                // FileProvider with read access granted.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, ShareUtil.getFileProviderAuthorities(this), file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/png");
            }
            // 0xFFF2 is the request code onActivityResult checks to recognise the chooser's
            // return.
            startActivityForResult(Intent.createChooser(intent, "请选择邮件发送系统"), 0xFFF2);
        } catch (Exception e) {
            LogUtil.d("tag", "share email exception:" + e);
            if (null != shareResultListener) {shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone,shareTypeEnum,getString(R.string.share_sdk_finish));}
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b", 2) != null) {
            ASMUtils.getInterface("b80be2ad466493920e35033a6f5eec8b", 2).accessFunc(2, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (0xFFF2 == requestCode) {
            // For the chooser, OK and CANCELED both report CTShareResultNone and differ only in
            // the listener message; the toast shows share_sdk_finish in both cases, and any other
            // result code reports nothing and leaves the activity open.
            if (resultCode == RESULT_OK) {
                if (null != shareResultListener) {shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone,shareTypeEnum,getString(R.string.share_sdk_success));}
                if (isShowToast){
                    ShareUtil.showToast(this, getString(R.string.share_sdk_finish));
                }
                finish();
            } else if (resultCode == RESULT_CANCELED){
                if (null != shareResultListener) {shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone,shareTypeEnum,getString(R.string.share_sdk_finish));}
                if (isShowToast){
                    ShareUtil.showToast(this, getString(R.string.share_sdk_finish));
                }
                finish();
            }
        }else {
            // Any other request code is treated like a cancel: the listener gets the finish
            // message and the activity closes.
            if (null != shareResultListener) {shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone,shareTypeEnum,getString(R.string.share_sdk_finish));}
            if (isShowToast){
                ShareUtil.showToast(this, getString(R.string.share_sdk_finish));
            }
            finish();
        }
    }
}
