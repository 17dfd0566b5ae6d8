/*
 * Forwards an authorisation result from a hybrid page to PayAuthPresenter by posting a Message
 * with what set to 1 to its static mWeChatHandler. The page's listener is never used or called
 * here.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.os.Message;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.auth.presenter.PayAuthPresenter;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

/**
 * @Description: 微信授权结果回调
 */

public class WeChatAuthCallBackJob extends AbstractJob {

    public WeChatAuthCallBackJob(H5Fragment fragment) {
        super(fragment);
    }

    public WeChatAuthCallBackJob(Activity activity) {
        super(activity);
    }


    @Override
    public void doJob(JSONObject params, H5BusinessJob.BusinessResultListener listener) {
        // A non-null dispatcher interface for index 1 takes the call instead, and then no message
        // is sent.
        if (ASMUtils.getInterface("984192d8e04ba944fe9bcc3b05944af6", 1) != null) {
            ASMUtils.getInterface("984192d8e04ba944fe9bcc3b05944af6", 1).accessFunc(1, new Object[]{params, listener}, this);
            return;
        }
        Message msg = new Message();
        msg.what = 1;

        // The "as" field goes into msg.obj as a boxed Integer and defaults to 0 when it is absent
        // or not numeric.
        msg.obj = params.optInt("as",0);

        PayAuthPresenter.mWeChatHandler.sendMessage(msg);
    }
}
