package ctrip.android.view.slideviewlib.widget;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.net.HttpCallback;
import ctrip.android.view.slideviewlib.net.HttpManager;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.HashMap;

public class LoginImageVerifyDialog$5 implements Runnable {
    public final LoginImageVerifyDialog dialog;
    public final CheckLoginManager.CheckLoginRequestModel requestModel;

    public LoginImageVerifyDialog$5(LoginImageVerifyDialog dialog, CheckLoginManager.CheckLoginRequestModel requestModel) {
        this.dialog = dialog;
        this.requestModel = requestModel;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("ed36adc4aa82dadd1e2fea83376903a5", 1) != null) {
            ASMUtils.getInterface("ed36adc4aa82dadd1e2fea83376903a5", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        HttpManager.getInstance().jsonPost(CheckLoginManager.getInstance().getVerifyText(), JsonUtils.toJson(this.requestModel), new HttpCallback<String>() {
            @Override
            public void onResponse(final String result, final int code, String paramAnonymousString, Exception paramAnonymousException) {
                if (ASMUtils.getInterface("82c6ddbb0d61e364326eb91ae1ed87bf", 1) != null) {
                    ASMUtils.getInterface("82c6ddbb0d61e364326eb91ae1ed87bf", 1).accessFunc(1, new Object[]{result, code, paramAnonymousString, paramAnonymousException}, this);
                    return;
                }
                if (LoginImageVerifyDialog$5.this.dialog.getActivity().isFinishing()) {
                    return;
                }
                LoginImageVerifyDialog$5.this.dialog.getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (ASMUtils.getInterface("c29785a94b1ee120192c42e9576d027d", 1) != null) {
                            ASMUtils.getInterface("c29785a94b1ee120192c42e9576d027d", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        LoginImageVerifyDialog.setEndTime(LoginImageVerifyDialog$5.this.dialog, 0L);
                        CheckLoginManager.CheckLoginBaseResponse localCheckLoginBaseResponse = JsonUtils.parse(result, CheckLoginManager.CheckLoginBaseResponse.class);
                        if (code == 0)
                        {
                            if ((localCheckLoginBaseResponse != null) && (localCheckLoginBaseResponse.code == 0))
                            {
                                LoginImageVerifyDialog.setVerifySliderResultModel(LoginImageVerifyDialog$5.this.dialog, JsonUtils.parse(localCheckLoginBaseResponse.result, VerifySliderResultModel.class));
                                VerifySliderResultRiskInfoModel riskInfo = LoginImageVerifyDialog.getVerifySliderResultModel(LoginImageVerifyDialog$5.this.dialog).risk_info;
                                HashMap<String, Object> localMap = new HashMap<>();
                                localMap.put("code", localCheckLoginBaseResponse.code);
                                localMap.put("message", localCheckLoginBaseResponse.message);
                                localMap.put("risk_level", LoginImageVerifyDialog.getVerifySliderResultModel(LoginImageVerifyDialog$5.this.dialog).risk_info);
                                localMap.put("process_type", riskInfo.process_type);
                                localMap.put("rid", LoginImageVerifyDialog$5.this.requestModel.rid);
                                localMap.put("token", LoginImageVerifyDialog.getVerifySliderResultModel(LoginImageVerifyDialog$5.this.dialog).token);
                                if (("0".equals(riskInfo.risk_level)) && (!StringUtil.emptyOrNull(LoginImageVerifyDialog.getVerifySliderResultModel(LoginImageVerifyDialog$5.this.dialog).token)))
                                {
                                    LoginImageVerifyDialog$5.this.dialog.dismiss();
                                    SlideUtil.onSuccess(LoginImageVerifyDialog.getVerifySliderResultModel(LoginImageVerifyDialog$5.this.dialog).token, LoginImageVerifyDialog$5.this.requestModel.rid);
                                }
                                else if (("1".equals(riskInfo.risk_level)) && ("Slider".equalsIgnoreCase(riskInfo.process_type)))
                                {
                                    LoginImageVerifyDialog$5.this.dialog.dismiss();
                                    SlideUtil.showSliderDialog(LoginImageVerifyDialog$5.this.dialog.getActivity());
                                }
                                else if (("1".equals(riskInfo.risk_level)) && ("Select".equalsIgnoreCase(riskInfo.process_type)))
                                {
                                    LoginImageVerifyDialog.showToast(LoginImageVerifyDialog$5.this.dialog.getActivity(), "选字错误，请重新选择", 1000L);
                                    LoginImageVerifyDialog.callRefreshData(LoginImageVerifyDialog$5.this.dialog);
                                }
                                else
                                {
                                    SlideUtil.onFail("出错了，请稍后再试");
                                }
                            }
                            else
                            {
                                SlideUtil.onFail("网络不给力，请稍后再试试吧");
                            }
                        }
                        else
                        {
                            SlideUtil.onFail("网络不给力，请稍后再试试吧");
                        }
                    }
                });
            }
        });
    }
}
