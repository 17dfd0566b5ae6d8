/*
 * Opens the platform SMS composer with text from the launching intent, then reports that the share
 * ended. onCreate builds the compose intent at once and starts it for a result; unlike the email
 * activity, it does not check the listener first. onActivityResult logs a finish trace and a
 * success metric, reports CTShareResultNone to the static shareResultListener, shows a toast if
 * asked, and finishes. Each method first asks ASMUtils for a replacement and returns early when
 * one exists.
 */
package ctrip.business.share.system;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

public class SMSEntryActivity extends android.app.Activity {
    /**
     * Defaults to true when absent, so the finish toast shows unless the caller turns it off.
     */
    public static final String KEY_SHOW_RESULT_TOAST = "sms_show_result_toast";
    public static final String KEY_CONTENT = "sms_share_content";
    public static CTShare.CTShareType shareTypeEnum;
    /**
     * Static and set by the caller; each report checks it for null, so a missing listener only
     * skips the callback.
     */
    public static CTShare.CTShareResultListener shareResultListener;
    private boolean isShowToast;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hand the call to a hotfix patch when one is installed
        if (ASMUtils.getInterface("26fbd76db4eac7be8ad1ed2dc713d247", 1) != null) {
            ASMUtils.getInterface("26fbd76db4eac7be8ad1ed2dc713d247", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        // A new intent is built rather than the launching intent being forwarded; only the body
        // text is carried over.
        Intent intent = new Intent();
        LogUtil.d("tag", "sdk int:" + CTUtil.getSDKVersionInt());
        Uri smsUri = Uri.parse("smsto:");
        // Below API level 19 the composer is opened with ACTION_VIEW and the SMS MIME type. From
        // 19 on it uses ACTION_SENDTO with an empty smsto: Uri. For example, API 18 takes the
        // first branch and API 21 the second.
        if (CTUtil.getSDKVersionInt() < 19) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");

        }else{
            intent.setAction(Intent.ACTION_SENDTO);
            intent.setData(smsUri);

        }
        isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST, true);
        // The text goes in the sms_body extra; if KEY_CONTENT is missing, the value is null.
        intent.putExtra("sms_body", getIntent().getStringExtra(KEY_CONTENT));
        // The request code must match the one onActivityResult checks.
        try {
            startActivityForResult(intent, 65521);
        } catch (ActivityNotFoundException e) {
            LogUtil.d("tag", "no sms app:" + e.getMessage());
            if (shareResultListener != null) {
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultNone, shareTypeEnum, getString(R.string.share_sdk_none));
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("26fbd76db4eac7be8ad1ed2dc713d247", 2) != null) {
            ASMUtils.getInterface("26fbd76db4eac7be8ad1ed2dc713d247", 2)
                    .accessFunc(2, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // OK and CANCELED are handled alike; any other result code for this request matches no
        // case, and the activity is not finished.
        if (requestCode == 65521) {
            switch (resultCode){
                case Activity.RESULT_OK:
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
            // Results for other request codes are reported the same way as this activity's own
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

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("26fbd76db4eac7be8ad1ed2dc713d247", 3) != null) {
            ASMUtils.getInterface("26fbd76db4eac7be8ad1ed2dc713d247", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.onResume();
    }
}
