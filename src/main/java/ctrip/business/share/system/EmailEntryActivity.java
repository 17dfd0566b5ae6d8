/*
 * Turns intent extras into an email draft in an app the user picks from a chooser, and reports
 * that the share ended. onCreate reads the subject, body and image path, then calls shareToEmail,
 * but only when the static shareResultListener is set. shareToEmail copies the image into the
 * share root folder and attaches the copy, then starts the chooser for a result. onActivityResult
 * logs a finish trace and a success metric. It reports CTShareResultNone whether the user sent the
 * mail or cancelled, then finishes.
 */
package ctrip.business.share.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class EmailEntryActivity extends android.app.Activity {
    /**
     * Defaults to true when the extra is absent, so the finish toast shows unless the caller turns
     * it off.
     */
    public static final String KEY_SHOW_RESULT_TOAST = "email_show_result_toast";
    public static final String KEY_TITLE = "email_share_title";
    public static final String KEY_CONTENT = "email_share_content";
    public static final String KEY_IMAGE_URL = "email_share_image_url";
    public static final String KEY_WEBPAGE_URL = "email_share_webpage_url";
    /**
     * Static and set by the caller before launch; it is only passed through in results.
     */
    public static CTShare.CTShareType shareTypeEnum;
    public static CTShare.CTShareResultListener shareResultListener;
    private boolean isShowToast;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hand the call to a hotfix patch when one is installed
        if (ASMUtils.getInterface("91d7c74e50c129000e745cbc4441b21a", 1) != null) {
            ASMUtils.getInterface("91d7c74e50c129000e745cbc4441b21a", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        String subject = getIntent().getStringExtra(KEY_TITLE);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        getIntent().getStringExtra(KEY_WEBPAGE_URL);
        String imagePath = getIntent().getStringExtra(KEY_IMAGE_URL);
        isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST, true);
        // With no listener set, no chooser starts and nothing more happens in this method.
        if (shareResultListener != null) {
            shareToEmail(imagePath, content, subject);
        }
    }

    /**
     * filePath is the local image path, and subtitle becomes the email subject.
     */
    private void shareToEmail(String filePath, String content, String subtitle) {
        if (ASMUtils.getInterface("91d7c74e50c129000e745cbc4441b21a", 3) != null) {
            ASMUtils.getInterface("91d7c74e50c129000e745cbc4441b21a", 3).accessFunc(3, new Object[]{filePath, content, subtitle}, this);
            return;
        }
        File uri = null;

        try {
            // A null path or a missing file leaves uri null, so the mail goes out with no
            // attachment.
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    String strRootDir = CTUtil.getShareRootPath(this);
                    // The copy always uses the same file name in the share root, so each share
                    // overwrites the previous copy.
                    String shareFile = strRootDir + "qrcode.png";
                    uri = new File(shareFile);
                    // The copy result is only logged; the attachment is added even if the copy
                    // returned false.
                    FileInputStream in = new FileInputStream(file);
                    FileOutputStream out;
                    try {
                        out = new FileOutputStream(uri);
                    } catch (FileNotFoundException e) {
                        in.close();
                        throw e;
                    }
                    boolean sucess = CTUtil.copyFile(in, out);
                    LogUtil.d("tag", "copy sucess:" + sucess);
                }
            }

            Uri emailUri = Uri.parse("mailto:");
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subtitle);
            emailIntent.putExtra(Intent.EXTRA_TEXT, content);
            if (uri != null) {
                // FileUtil turns the copied file into the Uri that the mail app gets as
                // EXTRA_STREAM. A mailto compose drops attachments, so the mail goes as a send
                // whose selector keeps the chooser to the mail apps, with read access granted.
                Uri mUri = FileUtil.getFileUri(uri);
                emailIntent.putExtra(Intent.EXTRA_STREAM, mUri);
                emailIntent.setAction(Intent.ACTION_SEND);
                emailIntent.setSelector(new Intent(Intent.ACTION_SENDTO, emailUri));
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The request code must match the one onActivityResult checks.
            startActivityForResult(Intent.createChooser(emailIntent, "请选择邮件发送系统"), 65522);

        } catch (Exception e) {
            LogUtil.d("tag", "share email exception:" + e);
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
            }
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("91d7c74e50c129000e745cbc4441b21a", 2) != null) {
            ASMUtils.getInterface("91d7c74e50c129000e745cbc4441b21a", 2)
                    .accessFunc(2, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // OK and CANCELED are treated the same, so both count as a finished share. Any other
        // result code for this request, for example RESULT_FIRST_USER (1), matches no case and
        // does nothing.
        if (requestCode == 65522) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Logged as a finish trace and a success metric even when the user cancelled.
                    UBTLogUtil.logTrace("c_share_result_finish", CTShare.dictionary);
                    UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
                    if (shareResultListener != null) {
                        shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
                    }
                    if (isShowToast) {
                        CTUtil.showToast(this, getString(R.string.share_sdk_finish));
                    }
                    finish();
                    break;
                case Activity.RESULT_CANCELED:
                    UBTLogUtil.logTrace("c_share_result_finish", CTShare.dictionary);
                    UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
                    if (shareResultListener != null) {
                        shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
                    }
                    if (isShowToast) {
                        CTUtil.showToast(this, getString(R.string.share_sdk_finish));
                    }
                    finish();
                    break;
            }
        } else {
            // Results for any other request code are reported the same way as this activity's own
            // request.
            UBTLogUtil.logTrace("c_share_result_finish", CTShare.dictionary);
            UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
            }
            if (isShowToast) {
                CTUtil.showToast(this, getString(R.string.share_sdk_finish));
            }
            finish();
        }
    }
}
