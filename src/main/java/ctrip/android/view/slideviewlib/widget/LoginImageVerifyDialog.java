/*
 * Shows a click-to-select image challenge as a dialog and handles its exchanges with the
 * verification server. onCreate reads the first challenge model from the arguments. onCreateView
 * builds the views and calls refreshData, which decodes the images, sizes the canvas, sets the
 * click limit, clears old selections, starts the timer and stores the token in the request model
 * shared through CheckLogin. The refresh and submit clicks fill and sign that same shared request
 * model and send it through CheckLoginManager; the callback then succeeds, switches to the slider
 * dialog, loads a new challenge or fails. The nested Runnables post the same two requests directly
 * through HttpManager, report through SlideUtil and reach private state through the static
 * accessors. Each method first asks ASMUtils.getInterface for a replacement and, when one is
 * returned, delegates to it and returns.
 */
package ctrip.android.view.slideviewlib.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.ImageClickListener;
import ctrip.android.view.slideviewlib.R;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifyMsgModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultParamModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultValueModel;
import ctrip.android.view.slideviewlib.net.HttpCallback;
import ctrip.android.view.slideviewlib.net.HttpManager;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.HashMap;

public class LoginImageVerifyDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Looked up again on every refreshData call, so it always shows the current small image.
     */
    private ImageView smallImage;
    private RelativeLayout refreshBtn;
    private TextView refreshText;
    private TextView submitBtn;
    private TextView imageText;
    private CTVerifyImageView verifyImageView;
    /**
     * Decoded from Base64 in refreshData; its height-to-width ratio sets the canvas height.
     */
    private Bitmap bigBitmap;
    private Bitmap smallBitmap;
    /**
     * Current challenge; replaced by each successful refresh or verify response before refreshData
     * reads it again.
     */
    private VerifySliderResultModel verifySliderResultModel;
    /**
     * Root view kept so refreshData can find the small image view after onCreateView has returned.
     */
    private View view;
    /**
     * Set when a challenge is shown; endTime minus startTime becomes inputTime in the submitted
     * message.
     */
    private long startTime;
    /**
     * Set on a submit click and reset to 0 when the verify response arrives.
     */
    private long endTime;
    /**
     * Click limit passed to the image view, decrypted from param.auto with a default of five.
     */
    private int maxCount;

    //供同包的异步任务访问私有成员
    public static TextView getImageText(LoginImageVerifyDialog dialog) {
        return dialog.imageText;
    }

    /**
     * Static accessors like this one let the nested request Runnables read and write private
     * fields of the dialog they hold.
     */
    public static VerifySliderResultModel getVerifySliderResultModel(LoginImageVerifyDialog dialog) {
        return dialog.verifySliderResultModel;
    }

    /**
     * A short toast, or a long one when the wanted duration is over two seconds.
     */
    public static void showToast(android.app.Activity activity, String message, long durationMillis) {
        // A null or finishing activity gets no toast, so a late network callback cannot show one
        // on a closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The choice is a strict comparison: 1000 and 2000 give LENGTH_SHORT, and only 2001 or
        // more gives LENGTH_LONG.
        android.widget.Toast.makeText(activity, message, durationMillis > 2000 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static VerifySliderResultModel setVerifySliderResultModel(LoginImageVerifyDialog dialog,
            VerifySliderResultModel verifySliderResultModel) {
        dialog.verifySliderResultModel = verifySliderResultModel;
        return verifySliderResultModel;
    }

    public static void callRefreshData(LoginImageVerifyDialog dialog) {
        dialog.refreshData();
    }

    public static RelativeLayout getRefreshBtn(LoginImageVerifyDialog dialog) {
        return dialog.refreshBtn;
    }

    /**
     * Returns the stored value, like the setter above.
     */
    public static long setEndTime(LoginImageVerifyDialog dialog, long endTime) {
        dialog.endTime = endTime;
        return endTime;
    }

    /**
     * The bundle must hold a serializable VerifySliderResultModel under "verify_slider_result",
     * which onCreate reads back.
     */
    public static LoginImageVerifyDialog getNewInstance(Bundle bundle) {
        // Index 1 of the replacement table covers this factory; indexes 2 to 8 cover the instance
        // methods below.
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 1) != null) {
            return (LoginImageVerifyDialog) ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 1).accessFunc(1, new Object[]{bundle}, null);
        }
        LoginImageVerifyDialog fragment = new LoginImageVerifyDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 2) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments the model stays null, and refreshData, called from onCreateView, reads
        // it with no check, so the arguments are a precondition.
        if (getArguments() != null) {
            verifySliderResultModel = (VerifySliderResultModel) getArguments().getSerializable("verify_slider_result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 3) != null) {
            return (View) ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // A transparent window background lets the inflated layout draw its own shape, and
        // removing the title bar keeps the dialog to the layout alone.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent; the dialog window hosts the returned view.
        view = inflater.inflate(R.layout.verify_image_dialog, null);

        imageText = (TextView) view.findViewById(R.id.image_text);
        verifyImageView = (CTVerifyImageView) view.findViewById(R.id.image_verify);

        // The image view reports whether more clicks are allowed, and the prompt switches between
        // the two CheckLogin strings to match.
        verifyImageView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(boolean clickable) {
                if (ASMUtils.getInterface("6617d3a7d07e62fb72f914527510b4a4", 1) != null) {
                    ASMUtils.getInterface("6617d3a7d07e62fb72f914527510b4a4", 1).accessFunc(1, new Object[]{Byte.valueOf(clickable ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (clickable)
                    imageText.setText(CheckLogin.STRING_SELECT_CLICKABLE_TRUE);
                else
                    imageText.setText(CheckLogin.STRING_SELECT_CLICKABLE_FALSE);

            }
        });

        refreshBtn = (RelativeLayout) view.findViewById(R.id.refresh_image_layout);
        refreshText = (TextView) view.findViewById(R.id.refresh_text);
        refreshText.setText(CheckLogin.STRING_SELECT_REFRESH);
        // The fragment is the listener for both buttons; onClick tells them apart by view id.
        refreshBtn.setOnClickListener(this);

        submitBtn = (TextView) view.findViewById(R.id.verify_and_submit);
        submitBtn.setText(CheckLogin.STRING_SELECT_SUBMIT);
        submitBtn.setOnClickListener(this);

        // Must come after the view lookups above, because refreshData writes to verifyImageView
        // and reads view.
        refreshData();

        return view;
    }

    private void refreshData() {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 7) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        // Both risk_info.process_value and param must be present in the current model, or these
        // reads throw.
        VerifySliderResultValueModel verifySliderResultValueModel = verifySliderResultModel.risk_info.process_value;

        VerifySliderResultParamModel verifySliderResultParamModel = verifySliderResultModel.param;

        bigBitmap = stringToBitmap(verifySliderResultValueModel.big_image);
        smallBitmap = stringToBitmap(verifySliderResultValueModel.small_image);

        verifyImageView.setImageBg(bigBitmap);

        // Example: a 600 by 300 image gives scale 0.5; if dip2px(300) is 600 pixels, the canvas
        // becomes 600 by 300.
        float scale = bigBitmap.getHeight() * 1.0f / bigBitmap.getWidth();
        int width = CheckLogin.getInstance(getActivity()).dip2px(300);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * scale));       //重置画布大小
        verifyImageView.setLayoutParams(params);

        // param.auto is decrypted and parsed; when the parse yields -1 the limit defaults to five,
        // otherwise the parsed number is used as is.
        maxCount = StringUtil.toInt(CheckLogin.getInstance(getActivity()).decrypt(verifySliderResultParamModel.auto));
        if (maxCount == -1) {
            maxCount = 5;
        }
        verifyImageView.setMaxCount(maxCount);

        smallImage = (ImageView) view.findViewById(R.id.small_image_verify);
        smallImage.setImageBitmap(smallBitmap);

        // Cleared after the new background and limit are set, so earlier clicks never carry over
        // to a new image.
        verifyImageView.reFreshAndClear();          //图片变化后清空之前的点选

        // The timer restarts on every new image, so inputTime measures only the current challenge.
        startTime = System.currentTimeMillis();

        CheckLogin.getInstance(getActivity()).getRequestModel().token = verifySliderResultModel.token;         //每次刷新后新的token保存进全局，以便验证使用
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 4) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 4).accessFunc(4, new Object[]{view}, this);
            return;
        }
        // Refresh requests a new challenge; submit first records endTime so sendVerifyText can
        // compute inputTime.
        int i = view.getId();
        if (i == R.id.refresh_image_layout)             //刷新
        {
            sendRefreshText();

        } else if (i == R.id.verify_and_submit)             //提交
        {
            endTime = System.currentTimeMillis();

            sendVerifyText();
        }
    }

    public void sendRefreshText() {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 6) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        // Disabled until the response arrives and turned back on at the end of the callback, so
        // only one refresh runs at a time.
        refreshBtn.setClickable(false);

        // This is the shared model from CheckLogin, not a copy, so the fields set here stay there
        // for later requests.
        final CheckLoginManager.CheckLoginRequestModel requestModel = CheckLogin.getInstance(getActivity()).getRequestModel();

        // A refresh carries no answer, so verify_msg is sent empty and signed as empty.
        requestModel.verify_msg = "";
        requestModel.captcha_type = "SELECT";
        requestModel.token = CheckLogin.getInstance(getActivity()).getRequestModel().token;
        // The signature covers verify_msg, dimensions, extend_param, captcha_type and token in
        // that order, so it is computed only after all of them are set.
        requestModel.sign = CheckLogin.getInstance(getActivity()).getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, requestModel.captcha_type, requestModel.token);

        CheckLoginManager.getInstance().sendRefreshText(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse checkLoginBaseResponse) {
                if (ASMUtils.getInterface("7321a860dba7af73f59016d7e3841dcd", 1) != null) {
                    ASMUtils.getInterface("7321a860dba7af73f59016d7e3841dcd", 1).accessFunc(1, new Object[]{checkLoginBaseResponse}, this);
                    return;
                }

                // A body code of 0 carries a new challenge model; code 500 reports success with an
                // empty token; any other code or a null response reports failure.
                if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 0) {
                    verifySliderResultModel = JsonUtils.parse(checkLoginBaseResponse.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel verifySliderResultRiskInfoModel = verifySliderResultModel.risk_info;

                    // Risk level "0" passes with the new token; level "1" with "Slider" hands over
                    // to the slider dialog; level "1" with "Select" shows the new image in place;
                    // any other combination fails.
                    if ("0".equals(verifySliderResultRiskInfoModel.risk_level)) {
                        dismiss();
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(verifySliderResultModel.token);
                    } else if ("1".equals(verifySliderResultRiskInfoModel.risk_level) && "Slider".equalsIgnoreCase(verifySliderResultRiskInfoModel.process_type)) {
                        dismiss();
                        //切换回滑块方式验证
                        CheckLogin.getInstance(getActivity()).showSliderDialog();
                    } else if ("1".equals(verifySliderResultRiskInfoModel.risk_level) && "Select".equalsIgnoreCase(verifySliderResultRiskInfoModel.process_type)) {
                        // verifySliderResultModel was already replaced by the parsed response, so
                        // refreshData shows the new images and stores the new token.
                        refreshData();
                    } else {
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                    }
                } else if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 500) {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                } else {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                }

                // Runs after every branch, including those that dismissed the dialog.
                refreshBtn.setClickable(true);
            }
        });
    }

    public void sendVerifyText() {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 8) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        final CheckLoginManager.CheckLoginRequestModel requestModel = CheckLogin.getInstance(getActivity()).getRequestModel();

        VerifyMsgModel verifyMsgModel = new VerifyMsgModel();

        // The answer is built from the selected rectangles in the image view and its scale, read
        // at the moment of submitting.
        verifyMsgModel.value = verifyMsgModel.getValueStr(verifyImageView.getRectList(), verifyImageView.getScale());
        // Example: startTime 10000 and endTime 14500 give "4500", the milliseconds spent on this
        // image.
        verifyMsgModel.inputTime = (endTime - startTime) + "";

        requestModel.captcha_type = "SELECT";
        // The answer JSON is encrypted before it is placed in the request, and the signature below
        // is taken over the encrypted text.
        requestModel.verify_msg = CheckLogin.getInstance(getActivity()).encrypt(verifyMsgModel.toJSONObject().toString());
        requestModel.token = CheckLogin.getInstance(getActivity()).getRequestModel().token;     //每次提交前都从全局中重新取一遍token，避免错误
        requestModel.sign = CheckLogin.getInstance(getActivity()).getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, requestModel.captcha_type, requestModel.token);

        CheckLoginManager.getInstance().sendVerifyText(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse checkLoginBaseResponse) {
                if (ASMUtils.getInterface("032811b37c529653e3714b22547b1416", 1) != null) {
                    ASMUtils.getInterface("032811b37c529653e3714b22547b1416", 1).accessFunc(1, new Object[]{checkLoginBaseResponse}, this);
                    return;
                }
                // Cleared as soon as any response arrives, so a stale end time cannot leak into
                // the next submit.
                endTime = 0;

                if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 0) {
                    verifySliderResultModel = JsonUtils.parse(checkLoginBaseResponse.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel verifySliderResultRiskInfoModel = verifySliderResultModel.risk_info;

                    if ("0".equals(verifySliderResultRiskInfoModel.risk_level)) {
                        dismiss();
                        // On a pass here the listener gets the whole result string, while the
                        // refresh path passes only the token.
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(checkLoginBaseResponse.result);
                    } else if ("1".equals(verifySliderResultRiskInfoModel.risk_level) && "Slider".equalsIgnoreCase(verifySliderResultRiskInfoModel.process_type)) {
                        dismiss();
                        //切换回滑块方式验证
                        CheckLogin.getInstance(getActivity()).showSliderDialog();
                    } else if ("1".equals(verifySliderResultRiskInfoModel.risk_level) && "Select".equalsIgnoreCase(verifySliderResultRiskInfoModel.process_type)) {
                        // The answer was rejected but a new select challenge came back, so it is
                        // shown and the timer restarts.
                        refreshData();
                    } else {
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                    }
                } else if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 500) {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                } else {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                }
            }
        });
    }

    /**
     * Decodes with Base64.DEFAULT; any exception during decoding is caught and null is returned,
     * and BitmapFactory also gives null when the bytes are not an image.
     */
    public Bitmap stringToBitmap(String string) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 5) != null) {
            return (Bitmap) ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 5).accessFunc(5, new Object[]{string}, this);
        }
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Posts the refresh request as JSON to CheckLoginManager's refresh address and handles the
     * reply itself, reporting through SlideUtil instead of the CheckLogin listener.
     */
    public static class RefreshTextRequest implements Runnable {
        public final LoginImageVerifyDialog dialog;
        public final CheckLoginManager.CheckLoginRequestModel requestModel;

        public RefreshTextRequest(LoginImageVerifyDialog dialog, CheckLoginManager.CheckLoginRequestModel requestModel) {
            this.dialog = dialog;
            this.requestModel = requestModel;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("bdad91313fca618b7219caf5208d3daa", 1) != null) {
                ASMUtils.getInterface("bdad91313fca618b7219caf5208d3daa", 1).accessFunc(1, new Object[]{}, this);
                return;
            }
            HttpManager.getInstance().jsonPost(CheckLoginManager.getInstance().getRefreshText(), JsonUtils.toJson(this.requestModel), new HttpCallback<String>() {
                @Override
                public void onResponse(final String result, final int code, String paramAnonymousString, Exception paramAnonymousException) {
                    if (ASMUtils.getInterface("7e2f359a4ebd1c764f8370c4aaa04bd6", 1) != null) {
                        ASMUtils.getInterface("7e2f359a4ebd1c764f8370c4aaa04bd6", 1).accessFunc(1, new Object[]{result, code, paramAnonymousString, paramAnonymousException}, this);
                        return;
                    }
                    // A finishing activity ends the callback here, so no view is touched after the
                    // screen closes.
                    if (RefreshTextRequest.this.dialog.getActivity().isFinishing()) {
                        return;
                    }
                    // The HTTP callback may arrive off the main thread, so parsing and all view
                    // updates are moved to the UI thread.
                    RefreshTextRequest.this.dialog.getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (ASMUtils.getInterface("e5b853db8702d98ed354c9dbf1c69b59", 1) != null) {
                                ASMUtils.getInterface("e5b853db8702d98ed354c9dbf1c69b59", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            CheckLoginManager.CheckLoginBaseResponse localCheckLoginBaseResponse = JsonUtils.parse(result, CheckLoginManager.CheckLoginBaseResponse.class);
                            // Both the transport code passed to the callback and the code in the
                            // parsed body must be 0 before the body's result is used.
                            if (code == 0)
                            {
                                if ((localCheckLoginBaseResponse != null) && (localCheckLoginBaseResponse.code == 0))
                                {
                                    LoginImageVerifyDialog.setVerifySliderResultModel(RefreshTextRequest.this.dialog, JsonUtils.parse(localCheckLoginBaseResponse.result, VerifySliderResultModel.class));
                                    VerifySliderResultRiskInfoModel riskInfo = LoginImageVerifyDialog.getVerifySliderResultModel(RefreshTextRequest.this.dialog).risk_info;
                                    HashMap<String, Object> localMap = new HashMap<>();
                                    localMap.put("code", localCheckLoginBaseResponse.code);
                                    localMap.put("message", localCheckLoginBaseResponse.message);
                                    localMap.put("risk_level", LoginImageVerifyDialog.getVerifySliderResultModel(RefreshTextRequest.this.dialog).risk_info);
                                    localMap.put("process_type", riskInfo.process_type);
                                    localMap.put("rid", RefreshTextRequest.this.requestModel.rid);
                                    localMap.put("token", LoginImageVerifyDialog.getVerifySliderResultModel(RefreshTextRequest.this.dialog).token);
                                    // Unlike the instance callback, a pass here also needs a
                                    // non-empty token; a level "0" with an empty token falls
                                    // through to the failure branch.
                                    if (("0".equals(riskInfo.risk_level)) && (!StringUtil.emptyOrNull(LoginImageVerifyDialog.getVerifySliderResultModel(RefreshTextRequest.this.dialog).token)))
                                    {
                                        RefreshTextRequest.this.dialog.dismiss();
                                        SlideUtil.onSuccess(LoginImageVerifyDialog.getVerifySliderResultModel(RefreshTextRequest.this.dialog).token, RefreshTextRequest.this.requestModel.rid);
                                    }
                                    else if (("1".equals(riskInfo.risk_level)) && ("Slider".equalsIgnoreCase(riskInfo.process_type)))
                                    {
                                        RefreshTextRequest.this.dialog.dismiss();
                                        SlideUtil.showSliderDialog(RefreshTextRequest.this.dialog.getActivity());
                                    }
                                    else if (("1".equals(riskInfo.risk_level)) && ("Select".equalsIgnoreCase(riskInfo.process_type)))
                                    {
                                        // The parsed model was stored first through the setter, so
                                        // refreshData shows the new challenge.
                                        LoginImageVerifyDialog.callRefreshData(RefreshTextRequest.this.dialog);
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
                            // Runs after every branch reached on the UI thread, including
                            // failures, so the refresh button is usable again.
                            LoginImageVerifyDialog.getRefreshBtn(RefreshTextRequest.this.dialog).setClickable(true);
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts the answer as JSON to CheckLoginManager's verify address and, on the UI thread,
     * applies the same branching as the refresh Runnable.
     */
    public static class VerifyTextRequest implements Runnable {
        public final LoginImageVerifyDialog dialog;
        public final CheckLoginManager.CheckLoginRequestModel requestModel;

        public VerifyTextRequest(LoginImageVerifyDialog dialog, CheckLoginManager.CheckLoginRequestModel requestModel) {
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
                    if (VerifyTextRequest.this.dialog.getActivity().isFinishing()) {
                        return;
                    }
                    VerifyTextRequest.this.dialog.getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (ASMUtils.getInterface("c29785a94b1ee120192c42e9576d027d", 1) != null) {
                                ASMUtils.getInterface("c29785a94b1ee120192c42e9576d027d", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            // Reset before parsing so it is cleared whatever the outcome.
                            LoginImageVerifyDialog.setEndTime(VerifyTextRequest.this.dialog, 0L);
                            CheckLoginManager.CheckLoginBaseResponse localCheckLoginBaseResponse = JsonUtils.parse(result, CheckLoginManager.CheckLoginBaseResponse.class);
                            if (code == 0)
                            {
                                if ((localCheckLoginBaseResponse != null) && (localCheckLoginBaseResponse.code == 0))
                                {
                                    LoginImageVerifyDialog.setVerifySliderResultModel(VerifyTextRequest.this.dialog, JsonUtils.parse(localCheckLoginBaseResponse.result, VerifySliderResultModel.class));
                                    VerifySliderResultRiskInfoModel riskInfo = LoginImageVerifyDialog.getVerifySliderResultModel(VerifyTextRequest.this.dialog).risk_info;
                                    HashMap<String, Object> localMap = new HashMap<>();
                                    localMap.put("code", localCheckLoginBaseResponse.code);
                                    localMap.put("message", localCheckLoginBaseResponse.message);
                                    localMap.put("risk_level", LoginImageVerifyDialog.getVerifySliderResultModel(VerifyTextRequest.this.dialog).risk_info);
                                    localMap.put("process_type", riskInfo.process_type);
                                    localMap.put("rid", VerifyTextRequest.this.requestModel.rid);
                                    localMap.put("token", LoginImageVerifyDialog.getVerifySliderResultModel(VerifyTextRequest.this.dialog).token);
                                    if (("0".equals(riskInfo.risk_level)) && (!StringUtil.emptyOrNull(LoginImageVerifyDialog.getVerifySliderResultModel(VerifyTextRequest.this.dialog).token)))
                                    {
                                        VerifyTextRequest.this.dialog.dismiss();
                                        SlideUtil.onSuccess(LoginImageVerifyDialog.getVerifySliderResultModel(VerifyTextRequest.this.dialog).token, VerifyTextRequest.this.requestModel.rid);
                                    }
                                    else if (("1".equals(riskInfo.risk_level)) && ("Slider".equalsIgnoreCase(riskInfo.process_type)))
                                    {
                                        VerifyTextRequest.this.dialog.dismiss();
                                        SlideUtil.showSliderDialog(VerifyTextRequest.this.dialog.getActivity());
                                    }
                                    else if (("1".equals(riskInfo.risk_level)) && ("Select".equalsIgnoreCase(riskInfo.process_type)))
                                    {
                                        // Shown through showToast with 1000 milliseconds, which
                                        // gives a short toast, before the new image replaces the
                                        // rejected one.
                                        LoginImageVerifyDialog.showToast(VerifyTextRequest.this.dialog.getActivity(), "选字错误，请重新选择", 1000L);
                                        LoginImageVerifyDialog.callRefreshData(VerifyTextRequest.this.dialog);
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

    /**
     * Shows message as a centred long toast and cancels it after delayMillis, so a shorter delay
     * cuts the toast short.
     */
    public static final class TimedToast implements Runnable {
        public final Activity activity;
        public final String message;
        public final long delayMillis;

        public TimedToast(final Activity activity, final String message, final long delayMillis) {
            this.activity = activity;
            this.message = message;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("e540e8bd84ffbdbe569ca5b984430758", 1) != null) {
                ASMUtils.getInterface("e540e8bd84ffbdbe569ca5b984430758", 1).accessFunc(1, new Object[]{}, this);
                return;
            }
            //居中显示提示，到时间后主动取消
            final Toast toast = Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // new Handler() binds to the Looper of the calling thread, so run must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("907cb8d0bfb9bf4b45354d382034d68a", 1) != null) {
                        ASMUtils.getInterface("907cb8d0bfb9bf4b45354d382034d68a", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // The same toast instance captured above is cancelled, whether or not it is
                    // still showing.
                    toast.cancel();
                }
            }, this.delayMillis);
        }
    }
}
