/*
 * Receives share content through Intent extras, registers with the Weibo SDK, and after a 500 ms
 * delay builds a WeiboMultiMessage from optional text and an image loaded from a local file path,
 * then hands it to the SDK. The SDK reports back through the WbShareCallback methods once
 * onActivityResult forwards the returned intent to doResultIntent. Each callback logs a trace and
 * an elapsed-time metric, reports the outcome to the static shareResultListener, may show a toast,
 * and finishes the activity.
 */
package ctrip.business.share.wbsina;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class WBSinaEntryActivity extends FragmentActivity implements WbShareCallback {

    /**
     * 微博分享文本
     */
    public static final String KEY_CONTENT = "weibo_share_content";

    /**
     * 图片链接
     */
    public static final String KEY_URL = "weibo_share_pic_url";

    /**
     * 微博分享图片
     */
    public static final String KEY_PIC = "weibo_share_pic";
    /**
     * Boolean extra that controls whether the callbacks show a toast; onCreate reads it with a
     * default of true.
     */
    public static final String KEY_RESULT_TOAST = "weibo_show_result_toast";
    /**
     * 链接
     */
    public static final String KEY_LINK_URL = "weibo_share_link_url";

    private AuthInfo mAuthInfo;
    /**
     * 微博分享接口实例
     */
    private IWBAPI mWBAPI;

    /**
     * Static, so it is shared by every instance and never assigned here; every outcome reaches it
     * tagged CTShareTypeSinaWeibo.
     */
    public static CTShare.CTShareResultListener shareResultListener;
    private String picUrlWB;
    private String textWB;
    private String linkUrlWB;
    private boolean isShowResultToast;

    /**
     * Static entry point for the delayed runnable in onCreate, which runs the share on the
     * instance it is given.
     */
    public static void startDelayedShare(WBSinaEntryActivity wbSinaEntryActivity) {
        wbSinaEntryActivity.doWeiboShare();
    }

    /**
     * Text and image are each added only when their extra is non-null and non-empty, so the
     * message may carry text only, an image only, or neither.
     */
    private void doWeiboShare() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (!StringUtil.emptyOrNull(textWB)) {
            TextObject textObject = getTextObj(textWB);
            weiboMessage.textObject = textObject;
        }
        if (!StringUtil.emptyOrNull(picUrlWB)) {
            ImageObject dd = getImageObjWithPath(picUrlWB);
            weiboMessage.imageObject = dd;
        }
        mWBAPI.shareMessage(this, weiboMessage, false);
    }

    /**
     * 创建微博的图片对象。
     */
    public ImageObject getImageObjWithBitmap(Bitmap image) {

        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(image);
        return imageObject;
    }

    /**
     * A drawable that is not a BitmapDrawable throws ClassCastException, which is caught, so an
     * ImageObject with no image data is returned.
     */
    public ImageObject getImageObjWithPath(String path) {
        ImageObject imageObject = new ImageObject();
        try {
            BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(path);
            if (drawable != null) {
                Bitmap draw = drawable.getBitmap();

                imageObject.setImageData(draw);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return imageObject;
    }

    /**
     * 创建微博分享文本对象。
     */
    public TextObject getTextObj(String shareMessage) {
        TextObject textObject = new TextObject();
        textObject.text = shareMessage;
        return textObject;
    }

    @Override
    public void onCancel() {

        UBTLogUtil.logTrace("c_share_result_cancel", CTShare.dictionary);
        // The metric is the milliseconds since CTShare.shareStartTime; for example, a start of
        // 1000 and a current time of 3500 record 2500.
        UBTLogUtil.logMetric("o_bbz_share_cancel", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);

        // The listener is always notified before the optional toast and finish(), so it learns the
        // result even when no toast is shown.
        shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, CTShare.CTShareType.CTShareTypeSinaWeibo, getString(R.string.share_sdk_cancel));
        if (isShowResultToast) {
            CTUtil.showToast(this, getString(R.string.share_sdk_cancel));
        }
        finish();
    }

    @Override
    public void onComplete() {
        UBTLogUtil.logTrace("c_share_result_success", CTShare.dictionary);
        UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);

        shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, CTShare.CTShareType.CTShareTypeSinaWeibo, getString(R.string.share_sdk_success));
        if (isShowResultToast) {
            CTUtil.showToast(this, getString(R.string.share_sdk_success));
        }
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        picUrlWB = intent.getStringExtra(KEY_URL);
        textWB = intent.getStringExtra(KEY_CONTENT);
        linkUrlWB = intent.getStringExtra(KEY_LINK_URL);
        // Toasts appear unless the caller explicitly passes false.
        isShowResultToast = intent.getBooleanExtra(KEY_RESULT_TOAST, true);
        mAuthInfo = new AuthInfo(this, WBSinaAuth.CONSUMER_KEY, WBSinaAuth.REDIRECTURL,
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, mAuthInfo);
        // Without the Weibo app the activity closes after a toast, and no result is sent to
        // shareResultListener.
        if (!mWBAPI.isWBAppInstalled()) {
            CTUtil.showToast(this, "未安装微博");
            finish();
        } else {
            // 注册后延迟 500ms 再分享
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDelayedShare(WBSinaEntryActivity.this);
                }
            }, 500);
        }
    }

    @Override
    public void onError(UiError uiError) {
        UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
        // The UiError details are not passed on; the listener receives only the generic failure
        // string.
        UBTLogUtil.logMetric("o_bbz_share_fail", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);

        shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, CTShare.CTShareType.CTShareTypeSinaWeibo, getString(R.string.share_sdk_failure));
        if (isShowResultToast) {
            CTUtil.showToast(this, getString(R.string.share_sdk_failure));
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result intent with this as the callback is what makes the SDK invoke
        // onComplete, onCancel or onError.
        if (null != mWBAPI) {
            mWBAPI.doResultIntent(data, this);
        }
    }

}
