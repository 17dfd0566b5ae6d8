/*
 * Handles the HTTP reply to a risk inspection for one CheckLogin and turns it into a SlideUtil
 * outcome on the UI thread. If the Activity is gone or finishing, the reply is dropped. Otherwise
 * the handler dismisses the dialog stored in CheckLogin, parses the body as a
 * CheckLoginBaseResponse and then its result as a VerifySliderResultModel. It stores the returned
 * rid in SlideUtil's request model, then reports success with the token, opens the slider dialog
 * or reports failure with a message.
 */
package ctrip.android.view.slideviewlib;

import android.app.Activity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.net.HttpCallback;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.HashMap;

public class RiskInspectCallback implements HttpCallback<String> {

    /**
     * Used only to reach the Activity and the stored dialog.
     */
    private final CheckLogin login;

    public RiskInspectCallback(CheckLogin login){
        this.login = login;
    }

    @Override
    public void onResponse(final String body, final int code, String codeDesc, Exception e) {
        if (ASMUtils.getInterface("701bc3c48377150f13ae6145f931d98d",1)!=null) {
            ASMUtils.getInterface("701bc3c48377150f13ae6145f931d98d",1).accessFunc(1, new Object[]{body, code, codeDesc, e},this);
            return;
        }
        
        // When the Activity has been collected or is finishing, nothing runs: the dialog stays
        // open and SlideUtil receives no outcome.
        final Activity activity = login.getActivity();
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("d526ef7b689b9cc9098ef3fc6d03c8ff",1)!=null) {
                        ASMUtils.getInterface("d526ef7b689b9cc9098ef3fc6d03c8ff",1).accessFunc(1, new Object[]{},this);
                        return;
                    }
                    
                    // The dialog is dismissed first, whichever outcome follows.
                    if (CheckLogin.getDialogFragment(login) != null) {
                        CheckLogin.getDialogFragment(login).dismiss();
                    }
                    // The code argument is checked before the body is read; any non-zero value
                    // goes straight to the network failure message.
                    if (code == 0) {

                        CheckLoginManager.CheckLoginBaseResponse baseResponse = JsonUtils.parse(body, CheckLoginManager.CheckLoginBaseResponse.class);
                        // A body that fails to parse or carries a non-zero code gets the same
                        // network failure message as a non-zero code argument.
                        if (baseResponse == null || baseResponse.code != 0) {
                            SlideUtil.onFail("网络不给力，请稍后再试试吧");
                        } else {
                            VerifySliderResultModel resultModel = JsonUtils.parse(baseResponse.result, VerifySliderResultModel.class);
                            // A missing result or risk_info ends processing here, before the rid
                            // is stored.
                            if (resultModel == null || resultModel.risk_info == null) {
                                SlideUtil.onFail("出错了，请稍后再试");
                                return;
                            }
                            VerifySliderResultRiskInfoModel riskInfoModel = resultModel.risk_info;
                            // The rid is written to the shared request model before the outcome is
                            // chosen, so it is set even when the outcome below is a failure.
                            SlideUtil.getRequestModel().rid = resultModel.rid;
                            HashMap<String, Object> result = new HashMap<>();
                            result.put("code", baseResponse.code);
                            result.put("message", baseResponse.message);
                            result.put("risk_level", resultModel.risk_info);
                            result.put("process_type", riskInfoModel.process_type);
                            result.put("rid", SlideUtil.getRequestModel().rid);
                            result.put("token", resultModel.token);
                            // Level "0" with a non-empty token succeeds; level "1" with process
                            // type "Slider" in any letter case opens the slider; any other
                            // combination, including level "0" without a token, fails.
                            if ("0".equals(riskInfoModel.risk_level) && !StringUtil.emptyOrNull(resultModel.token)) {
                                SlideUtil.onSuccess(resultModel.token, SlideUtil.getRequestModel().rid);
                            } else if ("1".equals(riskInfoModel.risk_level) && "Slider".equalsIgnoreCase(riskInfoModel.process_type)) {
                                //滑块验证
                                SlideUtil.showSliderDialog(activity);
                            } else {
                                SlideUtil.onFail("出错了，请稍后再试");
                            }
                        }

                    } else {
                        SlideUtil.onFail("网络不给力，请稍后再试试吧");
                    }
                }
            });
    }
}
