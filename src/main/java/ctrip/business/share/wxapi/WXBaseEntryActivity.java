/*
 * Handles responses from the WeChat SDK: onCreate passes the launching intent to the shared IWXAPI
 * from CTShareUtil, which calls back onReq or onResp on this activity. Responses other than type 1
 * are mapped by errCode to success, cancel or failure. Each of these is logged as a trace and an
 * elapsed-time metric, reported to the static shareResultListener with the static shareTypeEnum,
 * optionally toasted, and closed with finish(). The static fields are never assigned in this
 * class, so their values come from whoever sets them before the share.
 */
package ctrip.business.share.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

public class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    public static CTShare.CTShareResultListener shareResultListener;
    /**
     * Passed through unchanged, so one handler serves whichever share type was stored.
     */
    public static CTShare.CTShareType shareTypeEnum;
    /**
     * As a static boolean it starts false, unlike the Weibo activity, whose toast flag defaults to
     * true.
     */
    public static boolean isShowResultToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate executed");
        super.onCreate(savedInstanceState);
        // handleIntent is given this activity as the IWXAPIEventHandler, which routes responses
        // into onReq and onResp.
        CTShareUtil.getInstance().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged; no result is reported and the activity is not finished here.
        LogUtil.e(TAG, "onReq openId : " + req.openId);
        LogUtil.e(TAG, "onReq transaction : " + req.transaction);
        LogUtil.e(TAG, "onReq type : " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e(TAG, resp.getType() + "(" + resp.errStr + ")");
        // 类型为 1 的回调不作为分享结果处理
        if (resp.getType() != 1) {
            weixinShareCallBackHandle(resp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void weixinShareCallBackHandle(BaseResp resp) {
        // 0 reports success, -2 reports cancel, and -4 and -3 report failure with resp.errStr as
        // the message; any other code falls to default, which neither notifies the listener nor
        // finishes.
        switch (resp.errCode) {
            case 0:
                //成功
                UBTLogUtil.logTrace("c_share_result_success", CTShare.dictionary);
                // Elapsed milliseconds since CTShare.shareStartTime, the same measure the Weibo
                // callbacks record.
                UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, shareTypeEnum, getString(R.string.share_sdk_success));
                if (isShowResultToast) {
                    CTUtil.showToast(this, getString(R.string.share_sdk_success));
                }
                finish();
                break;
            case -2:
                UBTLogUtil.logTrace("c_share_result_cancel", CTShare.dictionary);
                UBTLogUtil.logMetric("o_bbz_share_cancel", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, shareTypeEnum, getString(R.string.share_sdk_cancel));
                if (isShowResultToast) {
                    CTUtil.showToast(this, getString(R.string.share_sdk_cancel));
                }
                finish();
                break;
            case -4:
                UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
                UBTLogUtil.logMetric("o_bbz_share_fail", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum, resp.errStr);
                if (isShowResultToast) {
                    // For -4 the toast shows this fixed text, while -3 shows the share_sdk_failure
                    // resource.
                    CTUtil.showToast(this, "auth denied");
                }
                finish();
                break;
            case -3:
                UBTLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
                UBTLogUtil.logMetric("o_bbz_share_fail", System.currentTimeMillis() - CTShare.shareStartTime, CTShare.dictionary);
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum, resp.errStr);
                if (isShowResultToast) {
                    CTUtil.showToast(this, getString(R.string.share_sdk_failure));
                }
                finish();
                break;
            default:
                //其他
                break;
        }
    }
}
