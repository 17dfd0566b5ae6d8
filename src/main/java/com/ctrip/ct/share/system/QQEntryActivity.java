/*
 * Hosts one QQ share. onCreate rebuilds a ShareModel from Intent extras and passes it to QQApi,
 * with this activity serving as both Context and SDK listener. The SDK's result comes back through
 * onActivityResult, which hands matching results to Tencent.handleResultData. That leads to
 * onComplete, onError or onCancel here, which map the outcome to a ShareResult for the static
 * shareResultListener and optionally show a toast. Callers set the static listener and share type
 * before launching, because the callbacks use the listener without a null check. Each method first
 * defers to an ASMUtils dispatcher for its index when one exists.
 */
package com.ctrip.ct.share.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.util.ShareUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQEntryActivity extends FragmentActivity implements IUiListener {
    public final static String KEY_TITLE = "qq_share_title";
    public final static String KEY_CONTENT = "qq_share_content";
    public final static String KEY_WEBPAGE_URL = "qq_share_webpage_url";
    public final static String KEY_IMAGE_URL = "qq_share_image_url";
    public final static String KEY_IMAGE_BITMAP = "qq_share_image_bitmap";
    public final static String KEY_SHOW_RESULT_TOAST = "qq_show_result_toast";
    /**
     * Extra keys the launching Intent must use; when a boolean extra is missing, it is read as
     * true.
     */
    public static final String KEY_APPEND_URL_TO_MESSAGE = "qq_append_url_to_message";

    /**
     * Static fields set by the caller before launch and read by every callback below.
     */
    public static ShareType shareTypeEnum;
    public static ShareManager.CTShareResultListener shareResultListener;
    private boolean isShowToast;
    /**
     * With true, which is also the default, QQApi appends the webpage URL straight onto the
     * summary of a link share.
     */
    private boolean appendUrlToMessage = true;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 1) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra(KEY_TITLE);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        String webpageUrl = getIntent().getStringExtra(KEY_WEBPAGE_URL);
        String imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        // Read as a Parcelable extra and may be null when the Intent carries no bitmap.
        Bitmap bitmap = getIntent().getParcelableExtra(KEY_IMAGE_BITMAP);
        isShowToast = getIntent().getBooleanExtra(KEY_SHOW_RESULT_TOAST,true);
        appendUrlToMessage = getIntent().getBooleanExtra(KEY_APPEND_URL_TO_MESSAGE, true);

        // Sharing starts only when a listener exists, which gives the callbacks below the non-null
        // listener they rely on.
        if (null != shareResultListener) {
            shareToQQ(imageUrl,webpageUrl,content, title,bitmap);
        }
    }

    private void shareToQQ(String imageUrl,String webPageUrl,String content, String title,Bitmap bitmap) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 2) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 2).accessFunc(2, new Object[]{imageUrl, webPageUrl, content, title, bitmap}, this);
            return;
        }
        ShareModel shareModel = new ShareModel(title, content, webPageUrl, bitmap);
        shareModel.setImageUrl(imageUrl);
        shareModel.setAppendUrlToMessage(appendUrlToMessage);
        // generate with this activity replaces QQApi's stored Context and rebuilds its Tencent
        // object, so QQApi passes this activity both as the Activity and as the IUiListener.
        QQApi.generate(QQEntryActivity.this).shareToQQ(shareModel);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 3) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 3).accessFunc(3, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // 只处理QQ SDK的分享回调
        if (requestCode == 10100) {
            // Only request code 10100 with result 10103 or 10104 is forwarded to the SDK; whatever
            // arrives, the activity finishes afterwards.
            if (resultCode == 10103 || resultCode == 10104) {
                com.tencent.tauth.Tencent.handleResultData(data, this);
            }
        }
        finish();
    }

    @Override
    public void onComplete(Object response) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 4) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 4).accessFunc(4, new Object[]{response}, this);
            return;
        }
        // Reports success with the share type the caller stored; the toast shows the same success
        // string.
        shareResultListener.onShareResultBlock(ShareResult.CTShareResultSuccess, shareTypeEnum,MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_success));
        if (isShowToast){
            ShareUtil.showToast(this,MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_success));
        }
    }

    @Override
    public void onError(UiError e) {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 5) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 5).accessFunc(5, new Object[]{e}, this);
            return;
        }
        // The listener gets the SDK's own errorMessage, while the toast shows the generic failure
        // string.
        shareResultListener.onShareResultBlock(ShareResult.CTShareResultFail, shareTypeEnum,e.errorMessage);
        if (isShowToast){
            ShareUtil.showToast(this,MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_failure));
        }
    }

    @Override
    public void onCancel() {
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 6) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Cancellation is reported as CTShareResultCancel with the cancel string, which the toast
        // reuses.
        shareResultListener.onShareResultBlock(ShareResult.CTShareResultCancel, shareTypeEnum,MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_cancel));
        if (isShowToast){
            ShareUtil.showToast(this,MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_cancel));
        }

    }

    @Override
    public void onWarning(int i) {
        // Warnings are not reported; only a dispatcher for index 7 sees them, and no return is
        // needed because nothing follows.
        if (ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 7) != null) {
            ASMUtils.getInterface("9140d8a2c8c9d518783420b006b68834", 7).accessFunc(7, new Object[]{i}, this);
        }
    }
}
