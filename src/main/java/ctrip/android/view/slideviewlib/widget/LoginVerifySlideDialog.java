/*
 * A dialog fragment that shows a slider check, sends the finished slide to a verification service
 * and reports the outcome to the CheckLogin listener or, through the nested request runnable, to
 * SlideUtil. When the user finishes sliding, the slide listener builds a VerifyMsgModel from the
 * slide time and track, and sendVerifySlider encrypts and signs it into the shared request model
 * before posting it through CheckLoginManager. A risk level of "0" ends the flow with a token.
 * Level "1" with process type "Select" opens a LoginImageVerifyDialog after 300 ms, and any other
 * answer resets the slider with an error. VerifySliderRequest follows the same decision path over
 * a raw HttpManager post, switching to the UI thread before it touches the dialog's views. Each
 * method first asks ASMUtils for a registered patch and, if one is found, hands the call to it and
 * skips its own body.
 */
package ctrip.android.view.slideviewlib.widget;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.ViewSlideListener;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifyMsgModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.net.HttpCallback;
import ctrip.android.view.slideviewlib.net.HttpManager;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginVerifySlideDialog extends DialogFragment {

    private View view;
    private TextView titleView;
    /**
     * Set in onCreateView. VerifySliderRequest also reaches it directly through its dialog
     * reference, so the view must exist before that runnable's response arrives.
     */
    private CTSlideView slideView;
    /**
     * The follow-up image dialog. sendVerifySlider creates it only while this is null, so a
     * repeated "Select" answer does not show a second one. VerifySliderRequest overwrites it
     * without that check.
     */
    private LoginImageVerifyDialog dialogFragment;
    private ImageView closeBtn;
    /**
     * Rebuilt at the end of every slide and read by sendVerifySlider. That method therefore
     * expects at least one finished slide before it is called.
     */
    private VerifyMsgModel verifyMsgModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch interface is registered for this method, the arguments and this instance are
        // passed to it and the normal body is skipped. The same pattern opens every method and
        // callback below.
        if (ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 1) != null) {
            ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 2) != null) {
            return (View) ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The transparent window background lets only the inflated layout's own shape show. The
        // title feature must be requested before the dialog's content is set, which happens after
        // this method returns.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, and DialogFragment attaches the returned view as
        // the dialog's content.
        view = inflater.inflate(R.layout.verify_dialog, null);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(CheckLogin.STRING_SLIDE_TITLE);
        slideView = (CTSlideView) view.findViewById(R.id.slide_view);
        slideView.setViewSlideListener(new ViewSlideListener() {
            @Override
            public void viewSlideFinish(String slidingTime, ArrayList<Point> coordinatesList) {
                if (ASMUtils.getInterface("295aa34acaf8d744d9dfa2a053de76ba", 1) != null) {
                    ASMUtils.getInterface("295aa34acaf8d744d9dfa2a053de76ba", 1).accessFunc(1, new Object[]{slidingTime, coordinatesList}, this);
                    return;
                }
                // A new model for every slide, so a retry never sends the previous attempt's time
                // or track.
                verifyMsgModel = new VerifyMsgModel();
                verifyMsgModel.slidingTime = slidingTime;
                // CheckLogin turns the list of touch points into a JSON string for the request.
                verifyMsgModel.slidingTrack = CheckLogin.getInstance(getActivity()).getCoordinatesJsonStr(coordinatesList);
                sendVerifySlider();
            }
        });
        closeBtn = (ImageView) view.findViewById(R.id.slide_view_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("44fb9c1f4f7e0ad1f5e6caf2cc3751b4", 1) != null) {
                    ASMUtils.getInterface("44fb9c1f4f7e0ad1f5e6caf2cc3751b4", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // The dialog is dismissed before the listener hears onCancel, so the listener
                // never sees this dialog still on screen.
                dismiss();
                CheckLogin.getInstance(getActivity()).getCheckLoginListener().onCancel();
            }
        });
        return view;
    }

    public void sendVerifySlider() {
        if (ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 3) != null) {
            ASMUtils.getInterface("d39f365458ce56c194f0539afb0774ce", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The request model comes from the CheckLogin instance and is changed in place. The values
        // written below therefore stay on that shared object after this call.
        final CheckLoginManager.CheckLoginRequestModel requestModel = CheckLogin.getInstance(getActivity()).getRequestModel();
        // verify_msg holds the encrypted JSON of the slide model. It must be assigned before the
        // next line, because the signature is computed over it together with the dimensions and
        // extend_param fields.
        requestModel.verify_msg = CheckLogin.getInstance(getActivity()).encrypt(verifyMsgModel.toJSONObject().toString());
        requestModel.sign = CheckLogin.getInstance(getActivity()).getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, "", "");
        // The captcha type and token are cleared to empty strings for this slider request.
        requestModel.captcha_type = "";
        requestModel.token = "";
        CheckLoginManager.getInstance().sendVerifySlider(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse baseResponse) {
                if (ASMUtils.getInterface("05136c084177aa1f3e2e06efa0f81c90", 1) != null) {
                    ASMUtils.getInterface("05136c084177aa1f3e2e06efa0f81c90", 1).accessFunc(1, new Object[]{baseResponse}, this);
                    return;
                }
                // Code 0 carries a result to inspect, and code 500 is treated as success with an
                // empty token. A null response or any other code resets the slider and reports
                // onFail.
                if (baseResponse != null && baseResponse.code == 0) {
                    // The response's result field is itself a JSON string, parsed here into the
                    // result and risk-info models.
                    final VerifySliderResultModel resultModel = JsonUtils.parse(baseResponse.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel riskInfo = resultModel.risk_info;
                    // Risk level "0" passes the check: the dialog closes and the returned token
                    // goes to the listener's onSuccess.
                    if ("0".equals(riskInfo.risk_level)) {
                        dismiss();
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(resultModel.token);
                    } else if ("1".equals(riskInfo.risk_level) && "Select".equalsIgnoreCase(riskInfo.process_type)) {
                        // Level "1" with process type "Select", compared without regard to case,
                        // asks for the image check. The slider shows its error state first, and
                        // the switch happens 300 ms later.
                        slideView.resetAndShowError(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("88bf2145800f9b6dfaca2149f7413411", 1) != null) {
                                    ASMUtils.getInterface("88bf2145800f9b6dfaca2149f7413411", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // The null check makes the image dialog open only once per
                                // instance of this dialog.
                                if (dialogFragment == null) {
                                    Bundle params = new Bundle();
                                    // The whole result model travels to the image dialog under the
                                    // "verify_slider_result" key, so it must be Serializable.
                                    params.putSerializable("verify_slider_result", resultModel);
                                    dialogFragment = LoginImageVerifyDialog.getNewInstance(params);
                                    dialogFragment.show(getFragmentManager(), "SlideImageDialog");
                                }
                                // The slider dialog closes whether or not a new image dialog was
                                // created just now.
                                dismiss();
                            }
                        }, 300);
                    } else {
                        // Any other risk level, or level "1" with a different process type, counts
                        // as a failed slide.
                        slideView.resetAndShowError(false);
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                    }
                } else if (baseResponse != null && baseResponse.code == 500) {
                    // A service code of 500 closes the dialog and reports success with an empty
                    // token, so the caller continues without one.
                    dismiss();
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                } else {
                    slideView.resetAndShowError(false);
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                }
            }
        });
    }

    /**
     * A Runnable that posts the shared request model as JSON and drives the given dialog from the
     * reply. As a nested class it can reach the dialog's private slideView and dialogFragment
     * fields.
     */
    public static class VerifySliderRequest implements Runnable {
        public final LoginVerifySlideDialog dialog;
        public final CheckLoginManager.CheckLoginRequestModel requestModel;

        public VerifySliderRequest(LoginVerifySlideDialog dialog, CheckLoginManager.CheckLoginRequestModel model) {
            this.dialog = dialog;
            this.requestModel = model;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("793877676cdd054428d3ab288e22e3f8", 1) != null) {
                ASMUtils.getInterface("793877676cdd054428d3ab288e22e3f8", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // The URL comes from CheckLoginManager.getVerifySlider(), and the body is the request
            // model serialized by JsonUtils.
            HttpManager.getInstance().jsonPost(CheckLoginManager.getInstance().getVerifySlider(), JsonUtils.toJson(this.requestModel), new HttpCallback<String>() {
                @Override
                public void onResponse(String response, int status, final String message, final Exception exception) {
                    // There is no return here, but the else-if chain has the same effect: a
                    // registered patch replaces the whole response handling.
                    if (ASMUtils.getInterface("3c918344272cc2ab1e19deed2d71af83", 1) != null) {
                        ASMUtils.getInterface("3c918344272cc2ab1e19deed2d71af83", 1).accessFunc(1, new Object[]{response, status, message, exception}, this);
                    } else if (!VerifySliderRequest.this.dialog.getActivity().isFinishing()) {
                        VerifySliderRequest.this.dialog.getActivity().runOnUiThread(new Runnable() {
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
                                        fields.put("rid", VerifySliderRequest.this.requestModel.rid);
                                        fields.put("token", resultModel.token);
                                        // Success needs both risk level "0" and a non-empty token.
                                        // For example, level "0" with an empty token takes the
                                        // final else branch and shows error -1.
                                        if ("0".equals(riskInfo.risk_level) && !StringUtil.emptyOrNull(resultModel.token)) {
                                            // The int codes passed to the slider are 0 before a
                                            // success or hand-off, -1 for a rejected slide and -2
                                            // for a service or transport failure.
                                            VerifySliderRequest.this.dialog.slideView.resetAndShowError(0);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (ASMUtils.getInterface("2e3be93798336470cf9c1eb47b10ebf8", 1) != null) {
                                                        ASMUtils.getInterface("2e3be93798336470cf9c1eb47b10ebf8", 1).accessFunc(1, new Object[0], this);
                                                        return;
                                                    }
                                                    // After the 300 ms pause the dialog closes, and
                                                    // SlideUtil receives the token together with the
                                                    // request's rid.
                                                    VerifySliderRequest.this.dialog.dismiss();
                                                    SlideUtil.onSuccess(resultModel.token, VerifySliderRequest.this.requestModel.rid);
                                                }
                                            }, 300);
                                        } else if ("1".equals(riskInfo.risk_level) && "Select".equalsIgnoreCase(riskInfo.process_type)) {
                                            VerifySliderRequest.this.dialog.slideView.resetAndShowError(0);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (ASMUtils.getInterface("ff09176dbeb286c02d1f5294b4b5154c", 1) != null) {
                                                        ASMUtils.getInterface("ff09176dbeb286c02d1f5294b4b5154c", 1).accessFunc(1, new Object[0], this);
                                                        return;
                                                    }
                                                    Bundle params = new Bundle();
                                                    params.putSerializable("verify_slider_result", resultModel);
                                                    // Unlike sendVerifySlider, this path replaces any
                                                    // existing image dialog without checking it first.
                                                    VerifySliderRequest.this.dialog.dialogFragment = LoginImageVerifyDialog.getNewInstance(params);
                                                    // The image dialog is added by a transaction
                                                    // committed with commitAllowingStateLoss. A plain
                                                    // commit would throw if the activity saved its state
                                                    // during the 300 ms delay.
                                                    FragmentTransaction args = VerifySliderRequest.this.dialog.getActivity().getFragmentManager().beginTransaction();
                                                    args.add(VerifySliderRequest.this.dialog.dialogFragment, "SlideImageDialog");
                                                    args.commitAllowingStateLoss();
                                                    // The slider dialog is dismissed only after the
                                                    // image dialog's transaction has been committed.
                                                    VerifySliderRequest.this.dialog.dismiss();
                                                }
                                            }, 300);
                                        } else {
                                            // Any other risk answer leaves this dialog open and
                                            // resets the slider with code -1 so the user can try
                                            // again.
                                            VerifySliderRequest.this.dialog.slideView.resetAndShowError(-1);
                                        }
                                    } else {
                                        // A null parsed response or a non-zero service code resets
                                        // the slider with the failure code -2.
                                        VerifySliderRequest.this.dialog.slideView.resetAndShowError(-2);
                                    }
                                } else {
                                    // A non-zero transport status is handled the same way as a
                                    // service failure.
                                    VerifySliderRequest.this.dialog.slideView.resetAndShowError(-2);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
