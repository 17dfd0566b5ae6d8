/*
 * Shares to QQ or Qzone through the Tencent SDK, using the launching intent's extras as the share
 * parameters. The caller sets the static shareTypeEnum and shareResultListener before starting the
 * activity, and every instance reads them. onCreate builds the Tencent instance and picks qqShare
 * or qzoneShare from shareTypeEnum. The SDK then reports back through shareListener. Each final
 * callback logs a trace, and a metric timed from CTShare.shareStartTime and tagged with
 * CTShare.dictionary. It then passes one result to shareResultListener, shows a toast if asked,
 * and finishes. Every method first asks ASMUtils for a replacement and returns early when one
 * exists.
 */
package ctrip.business.share.qqapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class TencentEntryActivity extends Activity {
    /**
     * Intent extra that onCreate reads into isShowToast; when the extra is absent it defaults to
     * true, so toasts show.
     */
    public static final String KEY_RESULT_TOAST = "tencent_result_toast";
    private static final String TAG = "TencentEntryActivity";
    /**
     * Created in onCreate before either share method runs; qqShare and qzoneShare need it to be
     * set.
     */
    private Tencent mTencent;
    /**
     * Copied from the KEY_RESULT_TOAST extra; the anonymous listener reads it through
     * shouldShowToast.
     */
    private boolean isShowToast;
    /**
     * Static and set by the caller before launch; onCreate starts a share only for CTShareTypeQQ
     * or CTShareTypeQQZone, and any other value starts nothing.
     */
    public static CTShare.CTShareType shareTypeEnum;
    /**
     * Static, so one listener serves every instance; this class calls it without a null check, so
     * it must be set before a share result or a parameter error is reported.
     */
    public static CTShare.CTShareResultListener shareResultListener;

    /**
     * A null Bundle means the launching intent carried no extras; the failure is then reported
     * straight to the listener and the SDK is never called.
     */
    private void qqShare(Bundle params) {
        if (ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 3) != null) {
            ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 3).accessFunc(3, new Object[]{params}, this);
            return;
        }
        if (params == null) {
            UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
            UBTLogUtil.logMetric("o_bbz_share_fail", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
            shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum,
                    getString(R.string.share_sdk_param_error));
            return;
        }
        // The SDK result arrives later through shareListener, and that callback finishes the
        // activity.
        mTencent.shareToQQ(this, params, shareListener);
    }

    private void qzoneShare(Bundle params) {
        if (ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 4) != null) {
            ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 4).accessFunc(4, new Object[]{params}, this);
            return;
        }
        LogUtil.d("TencentEntryActivity ", "qzoneShare");
        if (params == null) {
            UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
            UBTLogUtil.logMetric("o_bbz_share_fail", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
            shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum,
                    getString(R.string.share_sdk_param_error));
            return;
        }
        mTencent.shareToQzone(this, params, shareListener);
    }

    /**
     * onCancel, onComplete and onError each report exactly one result and then finish the
     * activity; onWarning only logs a metric and leaves the activity open.
     */
    public IUiListener shareListener = new IUiListener() {

        @Override
        public void onCancel() {
            // Hand the call to a hotfix patch when one is installed
            if (ASMUtils.getInterface("9f831abebe715d89141f2f2f21746762", 1) != null) {
                ASMUtils.getInterface("9f831abebe715d89141f2f2f21746762", 1).accessFunc(1, new Object[0], this);
                return;
            }
            String message = "onCancel : " + TencentEntryActivity.this.toString();
            UBTLogUtil.logTrace("c_share_result_cancel", CTShare.dictionary);
            UBTLogUtil.logMetric("o_bbz_share_cancel", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
            shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, shareTypeEnum,
                    getString(R.string.share_sdk_cancel));
            if (shouldShowToast(TencentEntryActivity.this)) {
                CTUtil.showToast(TencentEntryActivity.this, getString(R.string.share_sdk_cancel));
            }
            TencentEntryActivity.this.finish();
        }

        @Override
        public void onComplete(Object response) {
            if (ASMUtils.getInterface("9f831abebe715d89141f2f2f21746762", 3) != null) {
                ASMUtils.getInterface("9f831abebe715d89141f2f2f21746762", 3).accessFunc(3, new Object[]{response}, this);
                return;
            }
            String message = "onComplete values:" + (JSONObject) response;
            // A completed share counts as success only if the network check passes when the
            // callback runs; otherwise it is reported as a failure with the connect-fail message,
            // even though the SDK completed.
            if(CTUtil.checkNetworkState(TencentEntryActivity.this)){
                UBTLogUtil.logTrace("c_share_result_success", CTShare.dictionary);
                UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, shareTypeEnum,
                        getString(R.string.share_sdk_success));
                if (shouldShowToast(TencentEntryActivity.this)) {
                    CTUtil.showToast(TencentEntryActivity.this, getString(R.string.share_sdk_success));
                }
            }else{
                UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
                UBTLogUtil.logMetric("o_bbz_share_fail", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum,
                        getString(R.string.share_sdk_connect_fail));
                if (shouldShowToast(TencentEntryActivity.this)) {
                    CTUtil.showToast(TencentEntryActivity.this, getString(R.string.share_sdk_connect_fail));
                }
            }
            TencentEntryActivity.this.finish();
        }

        @Override
        public void onError(UiError e) {
            if (ASMUtils.getInterface("9f831abebe715d89141f2f2f21746762", 4) != null) {
                ASMUtils.getInterface("9f831abebe715d89141f2f2f21746762", 4).accessFunc(4, new Object[]{e}, this);
                return;
            }
            String message = "onError e:" + e;
            // The map is a copy, so adding share_error_msg leaves the shared CTShare.dictionary
            // untouched; a null dictionary gives a map holding only the error entry.
            HashMap<String, String> errorDic = new HashMap<String, String>();
            if (CTShare.dictionary != null) {
                errorDic.putAll(CTShare.dictionary);
            }
            errorDic.put("share_error_msg", e.toString());
            UBTLogUtil.logTrace("c_share_result_failed", errorDic);
            UBTLogUtil.logMetric("o_bbz_share_fail", System.currentTimeMillis() - CTShare.shareStartTime, errorDic);
            // The listener gets the SDK's own errorMessage, while the toast shows the generic
            // failure string.
            shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum, e.errorMessage);
            if (shouldShowToast(TencentEntryActivity.this)) {
                CTUtil.showToast(TencentEntryActivity.this, getString(R.string.share_sdk_failure));
            }
            TencentEntryActivity.this.finish();
        }

        @Override
        public void onWarning(int errorCode) {
            if (ASMUtils.getInterface("9f831abebe715d89141f2f2f21746762", 2) != null) {
                ASMUtils.getInterface("9f831abebe715d89141f2f2f21746762", 2).accessFunc(2, new Object[]{errorCode}, this);
                return;
            }
            // Copied for the same reason as in onError; the raw map lets the int code go in boxed
            // as an Integer.
            HashMap errorDic = new HashMap();
            if (CTShare.dictionary != null) {
                errorDic.putAll(CTShare.dictionary);
            }
            errorDic.put("warning_code", errorCode);
            // Logged with value 0 rather than an elapsed time, and the activity is not finished
            // here.
            UBTLogUtil.logMetric("o_bbz_share_warning", 0f, errorDic);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 5) != null) {
            ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 5)
                    .accessFunc(5, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        String message = "TencentEntryActivity onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hand the call to a hotfix patch when one is installed
        if (ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 1) != null) {
            ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate: " + toString());
        // Called before createInstance, so the flag is already granted when the instance is built.
        Tencent.setIsPermissionGranted(true);
        // Uses the QQ app id from TencentAuth and the FileProvider authority from CTUtil.
        mTencent = Tencent.createInstance(TencentAuth.QQ_APP_ID, this, CTUtil.getFileProviderAuthorities(this));
        Intent intent = getIntent();
        Bundle params = intent.getExtras();
        // Read before the QQ check below, so the flag is set even on the early-return path.
        isShowToast = intent.getBooleanExtra(KEY_RESULT_TOAST, true);
        // When CTShareUtil says the QQ share button is not shown, a web page opens in an external
        // viewer instead, the activity finishes, and no result reaches shareResultListener.
        if(!CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeQQ)){
            Uri uri = Uri.parse("http://qzs.qq.com/open/mobile/login/qzsjump.html");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            finish();
            return;
        }

        // Neither branch matches for other share types; no SDK call is made, and the activity
        // stays open.
        if (shareTypeEnum == CTShare.CTShareType.CTShareTypeQQ) {
            qqShare(params);
        } else if (shareTypeEnum == CTShare.CTShareType.CTShareTypeQQZone) {
            qzoneShare(params);
        }

    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 6) != null) {
            ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 2) != null) {
            ASMUtils.getInterface("496aead57d7e8816cb4f16136f4910a6", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onResume();
    }

    /**
     * Static accessor through which the anonymous shareListener reads the outer instance's flag.
     */
    public static boolean shouldShowToast(TencentEntryActivity obj){
        return obj.isShowToast;
    }

}
