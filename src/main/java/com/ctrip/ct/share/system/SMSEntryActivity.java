/*
 * Opens the system SMS composer with text from the launching intent, waits for it to return, then
 * reports the outcome through the static shareResultListener and may show a toast before closing
 * itself. onCreate starts the composer for a result, and onActivityResult handles the return.
 * shareResultListener and shareTypeEnum are static, so all instances share them; when the listener
 * is null, no callback is made.
 */
package com.ctrip.ct.share.system;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.util.ShareUtil;
import com.hotfix.patchdispatcher.ASMUtils;

/***
 * 短信分享入口封装
 */
public class SMSEntryActivity extends FragmentActivity {
    /**
     * Read in onCreate from KEY_SHOW_RESULT_TOAST with a default of true, so callers that omit the
     * extra still get a toast.
     */
    private boolean isShowToast;
    public static ShareType shareTypeEnum;
    public static final String KEY_CONTENT = "sms_share_content";
    public static final String KEY_SHOW_RESULT_TOAST = "sms_show_result_toast";

    public static ShareManager.CTShareResultListener shareResultListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the patch dispatcher returns an interface for index 2, the call and its boxed
        // arguments go to it, and all handling below, including super, is skipped.
        if (ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2", 2) != null) {
            ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2", 2).accessFunc(2, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A result for any request code other than the one used in onCreate is treated like a
        // finished send and closes the activity.
        if (requestCode != 65521) {
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
            }
            if (this.isShowToast) {
                ShareUtil.showToast(this, getString(R.string.share_sdk_finish));
            }
            // 发送结束
            finish();
        } else if (resultCode == RESULT_OK) {
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
            }
            if (this.isShowToast) {
                ShareUtil.showToast(this, getString(R.string.share_sdk_finish));
            }

            // 发送结束
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
            }
            if (this.isShowToast) {
                ShareUtil.showToast(this, getString(R.string.share_sdk_cancel));
            }

            // 发送结束
            finish();

        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        if (ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2", 1) != null) {
            ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2", 1).accessFunc(1, new Object[]{bundle}, this);
            return;
        }
        super.onCreate(bundle);
        // 打开短信
        Uri parse = Uri.parse("smsto:");
        // The "smsto:" URI carries no recipient, so the user picks one in the composer; the text
        // goes in the "sms_body" extra.
        Intent intent = new Intent("android.intent.action.SENDTO", parse);
        this.isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST, true);
        intent.putExtra("sms_body", getIntent().getStringExtra(KEY_CONTENT));
        // 不用startActivity，那样无法获得返回值
        try {
            startActivityForResult(intent, 65521);
        } catch (ActivityNotFoundException e) {
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(ShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2", 3) != null) {
            ASMUtils.getInterface("338fea1a80a269c913a32da91ea2f2e2", 3).accessFunc(3, new Object[0], this);
        } else {
            super.onResume();
        }
    }
}
