/*
 * Asks the server whether the current user's real name is verified and reports the outcome through
 * CheckRealNameCallBack as a code and a message. It sends a CheckUerRealNameRequest through
 * SOAHTTPHelperV2. Both the success and failure handlers first remove the fragment tagged
 * CheckRealName from the activity's fragment manager, then call back. The codes are 0 for
 * verified, 1 for not verified, and -1 for a failed request, an unparsable result or a non-zero
 * returnCode.
 */
package ctrip.android.login.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.network.serverapi.CheckUserReakName;
import ctrip.foundation.util.JsonUtils;

/**
 * @description 实名校验
 */
public class RealNameUtil {

    public static void checkRealName(Context context, final CtripLoginManager.CheckRealNameCallBack callBack) {
        if (ASMUtils.getInterface("881d60da36a35aa555eb189d60b7e8d3", 1) != null) {
            ASMUtils.getInterface("881d60da36a35aa555eb189d60b7e8d3", 1)
                    .accessFunc(1, new Object[]{context, callBack}, null);
            return;
        }
        // The context must be a CtripBaseActivity or the cast throws. A null context returns
        // without sending a request or calling back.
        final FragmentActivity ctripBaseActivity = (CtripBaseActivity) context;
        if (ctripBaseActivity == null) {
            return;
        }
        // Captured before the request so that both asynchronous handlers can remove the
        // CheckRealName fragment when the answer arrives.
        final FragmentManager fragmentManager = ctripBaseActivity.getSupportFragmentManager();
        SOAHTTPHelperV2.getInstance().sendRequest(new CheckUserReakName.CheckUerRealNameRequest(),
                CheckUserReakName.CheckUerRealNameResponse.class,
                new SOAHTTPHelperV2.HttpCallback<CheckUserReakName.CheckUerRealNameResponse>() {
                    @Override
                    public void onSuccess(CheckUserReakName.CheckUerRealNameResponse response) {
                        if (ASMUtils.getInterface("165f403dbec5c075e510d3b8392b8753", 2) != null) {
                            ASMUtils.getInterface("165f403dbec5c075e510d3b8392b8753", 2)
                                    .accessFunc(2, new Object[]{response}, this);
                            return;
                        }
                        // Removal comes first, so the fragment is gone before the callback runs,
                        // whatever the result.
                        CtripFragmentExchangeController.removeFragment(fragmentManager, "CheckRealName");
                        CheckUserReakName.CheckResultModel cr = JsonUtils.parse(response.Result, CheckUserReakName.CheckResultModel.class);
                        // response.Result is JSON parsed into CheckResultModel, and isRealName is
                        // only read when returnCode is 0. For example, returnCode 0 with
                        // isRealName false reports code 1 with the server's message.
                        if (cr != null && cr.returnCode == 0) {
                            if (cr.isRealName) {
                                callBack.onCheckResult(0, cr.message);
                            } else {
                                callBack.onCheckResult(1, cr.message);
                            }
                        } else {
                            // A failed parse falls back to the fixed failure text. Otherwise the
                            // server's message is kept alongside -1.
                            callBack.onCheckResult(-1, cr != null ? cr.message : "请求失败");
                        }

                    }

                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception error) {
                        if (ASMUtils.getInterface("165f403dbec5c075e510d3b8392b8753", 1) != null) {
                            ASMUtils.getInterface("165f403dbec5c075e510d3b8392b8753", 1)
                                    .accessFunc(1, new Object[]{request, error}, this);
                            return;
                        }
                        CtripFragmentExchangeController.removeFragment(fragmentManager, "CheckRealName");
                        // Transport failures look the same to the caller as a bad returnCode: -1
                        // with the fixed failure text. The exception itself is not passed on.
                        callBack.onCheckResult(-1, "请求失败");
                    }
                });

    }

}
