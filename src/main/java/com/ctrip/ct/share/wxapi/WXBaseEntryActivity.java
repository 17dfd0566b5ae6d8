/*
 * Receives the result WeChat reports for a share started elsewhere. onCreate and onNewIntent pass
 * the incoming intent to the SDK, which calls back onReq or onResp, and every path ends by closing
 * the page. The static fields are state shared with the code that starts the share. That code must
 * set them before the share, because onResp only reads them here. The listener is used once and
 * then cleared.
 */
package com.ctrip.ct.share.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ctrip.ct.R;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.util.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a share: WeChat starts this page with the result, which goes to the
 * listener ShareManager left here (and to a toast when asked), then the page closes.
 */
public class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so the share starter can leave it before this activity exists. onResp calls it once
     * and then nulls it, so a later response with no new listener reaches no one.
     */
    public static ShareManager.CTShareResultListener mShareResultListener;
    public static ShareType shareTypeEnum;
    public static boolean isShowResultToast;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns on the SDK's signature check for the calling app.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // handleIntent returns false when the intent is not a WeChat callback, and the page closes
        // at once instead of staying empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest callback, not the intent that first
        // started the page.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ShareResult result;
        String message;
        // ERR_OK maps to success and ERR_USER_CANCEL maps to cancel. Any other code, such as a
        // denied or failed send, counts as failure.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = ShareResult.CTShareResultSuccess;
                message = getString(R.string.share_sdk_success);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = ShareResult.CTShareResultCancel;
                message = getString(R.string.share_sdk_cancel);
                break;
            default:
                result = ShareResult.CTShareResultFail;
                // Prefers the SDK's own error text. It falls back to the generic failure string
                // only when errStr is null, so an empty errStr is passed on as is.
                message = resp.errStr != null ? resp.errStr : getString(R.string.share_sdk_failure);
                break;
        }
        if (isShowResultToast) {
            ShareUtil.showToast(this, message);
        }
        if (mShareResultListener != null) {
            mShareResultListener.onShareResultBlock(result, shareTypeEnum, message);
            mShareResultListener = null;
        }
        finish();
    }
}
