package ctrip.android.view.slideviewlib.widget;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;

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
import java.util.Map;

public class LoginVerifySlideDialog$4 implements Runnable {
    public final LoginVerifySlideDialog dialog;
    public final CheckLoginManager.CheckLoginRequestModel requestModel;

    public LoginVerifySlideDialog$4(LoginVerifySlideDialog dialog, CheckLoginManager.CheckLoginRequestModel model) {
        this.dialog = dialog;
        this.requestModel = model;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("793877676cdd054428d3ab288e22e3f8", 1) != null) {
            ASMUtils.getInterface("793877676cdd054428d3ab288e22e3f8", 1).accessFunc(1, new Object[0], this);
            return;
        }
        HttpManager.getInstance().jsonPost(CheckLoginManager.getInstance().getVerifySlider(), JsonUtils.toJson(this.requestModel), new HttpCallback<String>() {
            @Override
            public void onResponse(String response, int status, final String message, final Exception exception) {
                if (ASMUtils.getInterface("3c918344272cc2ab1e19deed2d71af83", 1) != null) {
                    ASMUtils.getInterface("3c918344272cc2ab1e19deed2d71af83", 1).accessFunc(1, new Object[]{response, status, message, exception}, this);
                } else if (!LoginVerifySlideDialog.access$100(LoginVerifySlideDialog$4.this.dialog).isFinishing()) {
                    LoginVerifySlideDialog.access$100(LoginVerifySlideDialog$4.this.dialog).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("bacd5616e4f7402c5160f932fe844d59", 1) != null) {
                                ASMUtils.getInterface("bacd5616e4f7402c5160f932fe844d59", 1).accessFunc(1, new Object[0], this);
                            } else if (status == 0) {
                                CheckLoginManager.CheckLoginBaseResponse baseResponse = JsonUtils.parse(response, CheckLoginManager.CheckLoginBaseResponse.class);
                                if (baseResponse != null && baseResponse.code == 0) {
                                    final VerifySliderResultModel resultModel = JsonUtils.parse(baseResponse.result, VerifySliderResultModel.class);
                                    VerifySliderResultRiskInfoModel riskInfo = resultModel.risk_info;
                                    Map<String, Object> fields = new HashMap();
                                    fields.put("code", baseResponse.code);
                                    fields.put("message", baseResponse.message);
                                    fields.put("risk_level", resultModel.risk_info);
                                    fields.put("process_type", riskInfo.process_type);
                                    fields.put("rid", LoginVerifySlideDialog$4.this.requestModel.rid);
                                    fields.put("token", resultModel.token);
                                    if ("0".equals(riskInfo.risk_level) && !StringUtil.emptyOrNull(resultModel.token)) {
                                        LoginVerifySlideDialog.access$200(LoginVerifySlideDialog$4.this.dialog).resetAndShowError(0);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ASMUtils.getInterface("2e3be93798336470cf9c1eb47b10ebf8", 1) != null) {
                                                    ASMUtils.getInterface("2e3be93798336470cf9c1eb47b10ebf8", 1).accessFunc(1, new Object[0], this);
                                                    return;
                                                }
                                                LoginVerifySlideDialog$4.this.dialog.dismiss();
                                                SlideUtil.onSuccess(resultModel.token, LoginVerifySlideDialog$4.this.requestModel.rid);
                                            }
                                        }, 300);
                                    } else if ("1".equals(riskInfo.risk_level) && "Select".equalsIgnoreCase(riskInfo.process_type)) {
                                        LoginVerifySlideDialog.access$200(LoginVerifySlideDialog$4.this.dialog).resetAndShowError(0);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ASMUtils.getInterface("ff09176dbeb286c02d1f5294b4b5154c", 1) != null) {
                                                    ASMUtils.getInterface("ff09176dbeb286c02d1f5294b4b5154c", 1).accessFunc(1, new Object[0], this);
                                                    return;
                                                }
                                                Bundle params = new Bundle();
                                                params.putSerializable("verify_slider_result", resultModel);
                                                LoginVerifySlideDialog.access$302(LoginVerifySlideDialog$4.this.dialog, LoginImageVerifyDialog.getNewInstance(params));
                                                FragmentTransaction args = LoginVerifySlideDialog.access$100(LoginVerifySlideDialog$4.this.dialog).getFragmentManager().beginTransaction();
                                                args.add(LoginVerifySlideDialog.access$300(LoginVerifySlideDialog$4.this.dialog), "SlideImageDialog");
                                                args.commitAllowingStateLoss();
                                                LoginVerifySlideDialog$4.this.dialog.dismiss();
                                            }
                                        }, 300);
                                    } else {
                                        LoginVerifySlideDialog.access$200(LoginVerifySlideDialog$4.this.dialog).resetAndShowError(-1);
                                    }
                                } else {
                                    LoginVerifySlideDialog.access$200(LoginVerifySlideDialog$4.this.dialog).resetAndShowError(-2);
                                }
                            } else {
                                LoginVerifySlideDialog.access$200(LoginVerifySlideDialog$4.this.dialog).resetAndShowError(-2);
                            }
                        }
                    });
                }
            }
        });
    }
}
