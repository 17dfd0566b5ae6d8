package ctrip.android.view.slideviewlib.widget;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.StringUtil;

public class LoginImageVerifyDialog extends DialogFragment implements View.OnClickListener {

    private ImageView smallImage;
    private RelativeLayout refreshBtn;
    private TextView refreshText;
    private TextView submitBtn;
    private TextView imageText;
    private CTVerifyImageView verifyImageView;
    private Bitmap bigBitmap;
    private Bitmap smallBitmap;
    private VerifySliderResultModel verifySliderResultModel;
    private View view;
    private long startTime;
    private long endTime;
    private int maxCount;

    //供同包的异步任务访问私有成员
    public static TextView getImageText(LoginImageVerifyDialog dialog) {
        return dialog.imageText;
    }

    public static VerifySliderResultModel getVerifySliderResultModel(LoginImageVerifyDialog dialog) {
        return dialog.verifySliderResultModel;
    }

    /**
     * A short toast, or a long one when the wanted duration is over two seconds.
     */
    public static void showToast(android.app.Activity activity, String message, long durationMillis) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        android.widget.Toast.makeText(activity, message, durationMillis > 2000 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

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

    public static long setEndTime(LoginImageVerifyDialog dialog, long endTime) {
        dialog.endTime = endTime;
        return endTime;
    }

    public static LoginImageVerifyDialog getNewInstance(Bundle bundle) {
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
        if (getArguments() != null) {
            verifySliderResultModel = (VerifySliderResultModel) getArguments().getSerializable("verify_slider_result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 3) != null) {
            return (View) ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        view = inflater.inflate(R.layout.verify_image_dialog, null);

        imageText = (TextView) view.findViewById(R.id.image_text);
        verifyImageView = (CTVerifyImageView) view.findViewById(R.id.image_verify);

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
        refreshBtn.setOnClickListener(this);

        submitBtn = (TextView) view.findViewById(R.id.verify_and_submit);
        submitBtn.setText(CheckLogin.STRING_SELECT_SUBMIT);
        submitBtn.setOnClickListener(this);

        refreshData();

        return view;
    }

    private void refreshData() {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 7) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        VerifySliderResultValueModel verifySliderResultValueModel = verifySliderResultModel.risk_info.process_value;

        VerifySliderResultParamModel verifySliderResultParamModel = verifySliderResultModel.param;

        bigBitmap = stringToBitmap(verifySliderResultValueModel.big_image);
        smallBitmap = stringToBitmap(verifySliderResultValueModel.small_image);

        verifyImageView.setImageBg(bigBitmap);

        float scale = bigBitmap.getHeight() * 1.0f / bigBitmap.getWidth();
        int width = CheckLogin.getInstance(getActivity()).dip2px(300);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * scale));       //重置画布大小
        verifyImageView.setLayoutParams(params);

        maxCount = StringUtil.toInt(CheckLogin.getInstance(getActivity()).decrypt(verifySliderResultParamModel.auto));
        if (maxCount == -1) {
            maxCount = 5;
        }
        verifyImageView.setMaxCount(maxCount);

        smallImage = (ImageView) view.findViewById(R.id.small_image_verify);
        smallImage.setImageBitmap(smallBitmap);

        verifyImageView.reFreshAndClear();          //图片变化后清空之前的点选

        startTime = System.currentTimeMillis();

        CheckLogin.getInstance(getActivity()).getRequestModel().token = verifySliderResultModel.token;         //每次刷新后新的token保存进全局，以便验证使用
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 4) != null) {
            ASMUtils.getInterface("bc75132089c4d269d48183961f275145", 4).accessFunc(4, new Object[]{view}, this);
            return;
        }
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
        refreshBtn.setClickable(false);

        final CheckLoginManager.CheckLoginRequestModel requestModel = CheckLogin.getInstance(getActivity()).getRequestModel();

        requestModel.verify_msg = "";
        requestModel.captcha_type = "SELECT";
        requestModel.token = CheckLogin.getInstance(getActivity()).getRequestModel().token;
        requestModel.sign = CheckLogin.getInstance(getActivity()).getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, requestModel.captcha_type, requestModel.token);

        CheckLoginManager.getInstance().sendRefreshText(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse checkLoginBaseResponse) {
                if (ASMUtils.getInterface("7321a860dba7af73f59016d7e3841dcd", 1) != null) {
                    ASMUtils.getInterface("7321a860dba7af73f59016d7e3841dcd", 1).accessFunc(1, new Object[]{checkLoginBaseResponse}, this);
                    return;
                }

                if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 0) {
                    verifySliderResultModel = JsonUtils.parse(checkLoginBaseResponse.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel verifySliderResultRiskInfoModel = verifySliderResultModel.risk_info;

                    if ("0".equals(verifySliderResultRiskInfoModel.risk_level)) {
                        dismiss();
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(verifySliderResultModel.token);
                    } else if ("1".equals(verifySliderResultRiskInfoModel.risk_level) && "Slider".equalsIgnoreCase(verifySliderResultRiskInfoModel.process_type)) {
                        dismiss();
                        //切换回滑块方式验证
                        CheckLogin.getInstance(getActivity()).showSliderDialog();
                    } else if ("1".equals(verifySliderResultRiskInfoModel.risk_level) && "Select".equalsIgnoreCase(verifySliderResultRiskInfoModel.process_type)) {
                        refreshData();
                    } else {
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                    }
                } else if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 500) {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                } else {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                }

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

        verifyMsgModel.value = verifyMsgModel.getValueStr(verifyImageView.getRectList(), verifyImageView.getScale());
        verifyMsgModel.inputTime = (endTime - startTime) + "";

        requestModel.captcha_type = "SELECT";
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
                endTime = 0;

                if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 0) {
                    verifySliderResultModel = JsonUtils.parse(checkLoginBaseResponse.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel verifySliderResultRiskInfoModel = verifySliderResultModel.risk_info;

                    if ("0".equals(verifySliderResultRiskInfoModel.risk_level)) {
                        dismiss();
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(checkLoginBaseResponse.result);
                    } else if ("1".equals(verifySliderResultRiskInfoModel.risk_level) && "Slider".equalsIgnoreCase(verifySliderResultRiskInfoModel.process_type)) {
                        dismiss();
                        //切换回滑块方式验证
                        CheckLogin.getInstance(getActivity()).showSliderDialog();
                    } else if ("1".equals(verifySliderResultRiskInfoModel.risk_level) && "Select".equalsIgnoreCase(verifySliderResultRiskInfoModel.process_type)) {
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
}
