/*
 * Runs the login screen: it plays a one-time entrance animation, collects the account and
 * password, and posts them as JSON to the home location's AccountInfo/Login endpoint. When the
 * activity is created, the CheckLogin risk SDK is asked for a risk level. Level "1" sets
 * needVerify and shows either the inline CTSlideView slider or a LoginImageVerifyDialog, and the
 * login button refuses to send while needVerify is true. Slider results go through
 * sendVerifySlider, which reports its outcome back into the same CheckLogin listener that set the
 * flag. A successful login stores the returned token as a cookie, binds push and posts
 * LoginSuccessEvent; page jumps are also posted as EventBus events. Static accessors at the end
 * let other classes read and change the fragment's private state.
 */
package com.ctrip.ct.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.model.event.JumpToPolicyPageEvent;
import com.ctrip.ct.model.event.JumpToPwdModifyPageEvent;
import com.ctrip.ct.model.event.JumpToRegisterPageEvent;
import com.ctrip.ct.model.event.LoginSuccessEvent;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.CookieUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.ViewSlideListener;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifyMsgModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.widget.CTSlideView;
import ctrip.android.view.slideviewlib.widget.LoginImageVerifyDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method and listener here first asks ASMUtils.getInterface for a replacement, keyed by a
 * string and an index. When one is returned, the arguments go to its accessFunc and the rest of
 * the body is skipped, so the code below each check runs only when no replacement exists.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Exposed through getLogTag and used as the CorpLog tag for the risk-check result.
     */
    private static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Millisecond start offsets and durations used by beginAnimation to stagger the logo, login
     * panel, tips and register views.
     */
    private static final int OFFSET_LONG = 500;
    private static final int OFFSET_SHORT = 200;
    private static final int DURATION_SHORT = 200;
    private static final int DURATION_MIDDLE = 500;
    private static final int DURATION_LONG = 600;

    // 账号输入框
    private EditText accountEditText;
    // 密码输入框
    private EditText passwordEditText;
    // 登录按钮
    private Button loginBtn;
    // 查看信息保护策略
    private TextView protocolBtn;
    // 注册按钮
    private Button registerBtn;
    // 忘记密码按钮
    private TextView forgetPwdBtn;
    // 密码可见性按钮
    private ImageView setPwdVisibilityIv;
    // 登录界面根布局
    private RelativeLayout rootRl;
    // 登录界面主View
    private LinearLayout loginll;
    // 查看社区信息保护策略容器View
    private LinearLayout policyll;
    // 注册View
    private LinearLayout registerll;
    // Tips
    private TextView tipsTv;
    // 风险二次认证页面
    private ViewStub viewStub;
    // CT滑动校验
    private CTSlideView slideView;
    // 图片选择验证弹出框
    private LoginImageVerifyDialog dialogFragment;
    // Logo图片
    private ImageView logoIv;
    // 是否第一次进入控制动画进行
    private boolean isAnimated;
    // 是否显示密码
    private boolean isShowPwd;
    // 是否风险测试流程是否完成
    private boolean needVerify;
    // CT风险测试SDK
    private CheckLogin checkLogin;
    // CT滑动校验结果信息
    private VerifyMsgModel verifyMsgModel;
    // 滑动测试结果
    private String verifyToken;
    private FrameLayout slideViewFrame;

    /**
     * Spinner shown only while a login request is in flight; showLoginProgressAnimation rotates it
     * and hideLoginProgressAnimation hides it again.
     */
    private ImageView progressIv;

    /**
     * Replaced by a new animator on every showLoginProgressAnimation call.
     * hideLoginProgressAnimation cancels whatever is stored here, so a hide must follow a show.
     */
    private ValueAnimator valueAnimator;

    /**
     * Compared case-insensitively with the risk info's process_type: "slider" opens the inline
     * slider, and "select" after a slider pass opens the image dialog.
     */
    public static final String PROCESS_TYPE_SLIDER = "slider";
    public static final String PROCESS_TYPE_SELECT = "select";

    /**
     * Static so the tag can be read without an instance; the CheckLogin listener logs raw results
     * under it.
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * 开始动画
     */
    private void beginAnimation() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 9) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Posting to logoIv queues the logo animation on the view's message queue, so it starts
        // after the current call returns rather than inside it.
        logoIv.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d17e5515bfc916588dee6e2d95e7a379", 1) != null) {
                    ASMUtils.getInterface("d17e5515bfc916588dee6e2d95e7a379", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Moves the logo up by 397dp, converted to pixels, with an accelerating curve over
                // DURATION_LONG (600 ms). An ObjectAnimator changes the real translationY
                // property, not just the drawing.
                ObjectAnimator animator = ObjectAnimator.ofFloat(logoIv, "translationY", -ConvertUtils.dipToPx(397));
                animator.setInterpolator(new AccelerateInterpolator(1.5f));
                animator.setDuration(DURATION_LONG);

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (ASMUtils.getInterface("15c5863a0127d3b7c24bb1850675b3de", 1) != null) {
                            ASMUtils.getInterface("15c5863a0127d3b7c24bb1850675b3de", 1).accessFunc(1, new Object[]{animator}, this);
                            return;
                        }
                        // Hides the R.id.text view as soon as the logo starts moving; getView() is
                        // read at that moment, so the fragment's view must still exist when the
                        // animation starts.
                        getView().findViewById(R.id.text).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (ASMUtils.getInterface("15c5863a0127d3b7c24bb1850675b3de", 3) != null) {
                            ASMUtils.getInterface("15c5863a0127d3b7c24bb1850675b3de", 3).accessFunc(3, new Object[]{animator}, this);
                            return;
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (ASMUtils.getInterface("15c5863a0127d3b7c24bb1850675b3de", 2) != null) {
                            ASMUtils.getInterface("15c5863a0127d3b7c24bb1850675b3de", 2).accessFunc(2, new Object[]{animator}, this);
                            return;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        if (ASMUtils.getInterface("15c5863a0127d3b7c24bb1850675b3de", 4) != null) {
                            ASMUtils.getInterface("15c5863a0127d3b7c24bb1850675b3de", 4).accessFunc(4, new Object[]{animator}, this);
                            return;
                        }
                    }
                });

                // Two 200 ms alpha animators for the logo: the first fades it out and the second
                // fades it back in.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(logoIv, "alpha", new float[] { 1.0f, 0.0f }).setDuration(200L);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(logoIv, "alpha", new float[] { 0.0f, 1.0f }).setDuration(200L);

                // Timeline of the set: from 0 to 200 ms the logo fades out while it starts rising;
                // from 200 to 400 ms it fades back in; the rise ends at 600 ms. For example, at
                // 300 ms the logo is about half visible and still moving.
                AnimatorSet set1 = new AnimatorSet();
                set1.play(animator).with(animator2);
                set1.play(animator3).after(200L);
                set1.start();

            }
        });

        // The login panel is drawn from 482dp below its place to 50 pixels above it, starting 200
        // ms after the call and lasting 500 ms. fillAfter keeps it at the end position, and
        // onAnimationEnd then settles it back down. These are view animations, so only the drawing
        // moves and the layout position never changes.
        TranslateAnimation animation = new TranslateAnimation(0, 0, ConvertUtils.dipToPx(482), -50);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator(1.5f));
        animation.setDuration(DURATION_MIDDLE);
        animation.setStartOffset(OFFSET_SHORT);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("4923b3466caf3e96805091d9239e25b7", 1) != null) {
                    ASMUtils.getInterface("4923b3466caf3e96805091d9239e25b7", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("4923b3466caf3e96805091d9239e25b7", 2) != null) {
                    ASMUtils.getInterface("4923b3466caf3e96805091d9239e25b7", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
                // Second stage of the overshoot: moves the panel from 50 pixels up to its layout
                // position over 600 ms. fillAfter leaves it there instead of snapping back to the
                // first stage's end.
                TranslateAnimation animation1 = new TranslateAnimation(0, 0, -50, 0);
                animation1.setFillAfter(true);
                animation1.setDuration(DURATION_LONG);
                loginll.startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("4923b3466caf3e96805091d9239e25b7", 3) != null) {
                    ASMUtils.getInterface("4923b3466caf3e96805091d9239e25b7", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
            }
        });
        loginll.startAnimation(animation);

        // The tips text slides up from 188dp below while fading in. The whole set starts 500 ms
        // after the call, so it follows the login panel, which starts at 200 ms.
        TranslateAnimation animation1 = new TranslateAnimation(0, 0, ConvertUtils.dipToPx(188), 0);
        animation1.setFillAfter(true);
        animation1.setInterpolator(new AccelerateInterpolator(1.5f));
        animation1.setDuration(600);

        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setFillAfter(true);
        animation2.setDuration(500);

        // The set shares one interpolator across its children, and fillAfter on the set keeps the
        // tips visible and in place once both children finish.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation2);
        set.addAnimation(animation1);
        set.setFillAfter(true);
        set.setStartOffset(500);
        tipsTv.startAnimation(set);

        // The register panel slides up from 188dp below over 600 ms. Like the tips, it starts at
        // 500 ms, so both arrive at about 1100 ms.
        TranslateAnimation animation3 = new TranslateAnimation(0, 0, ConvertUtils.dipToPx(188), 0);
        animation3.setFillAfter(true);
        animation3.setInterpolator(new AccelerateInterpolator(1.5f));
        animation3.setDuration(DURATION_LONG);
        animation3.setStartOffset(500);
        registerll.startAnimation(animation3);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyBoard() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 8) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // The input method service is taken from AppUtils rather than the fragment's context, so
        // this works without reading getActivity().
        InputMethodManager imm = (InputMethodManager) AppUtils.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no input method service is available, the keyboard is left alone and nothing else
        // happens. Otherwise both fields' window tokens are passed, so the keyboard closes
        // whichever field had focus.
        if (imm != null) {
            imm.hideSoftInputFromWindow(accountEditText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
        }
    }

    /**
     * 初始化控件
     */
    private void init() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 7) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Every lookup goes through getView(), so init can only run after onCreateView has
        // returned the inflated layout; onActivityCreated calls it at that point.
        accountEditText = (EditText) getView().findViewById(R.id.et_account);
        passwordEditText = (EditText) getView().findViewById(R.id.et_password);
        loginBtn = (Button) getView().findViewById(R.id.btn_login);
        protocolBtn = (TextView) getView().findViewById(R.id.btn_protocol);
        registerBtn = (Button) getView().findViewById(R.id.btn_register);
        forgetPwdBtn = (TextView) getView().findViewById(R.id.btn_forget_password);
        logoIv = (ImageView) getView().findViewById(R.id.iv_logo);
        setPwdVisibilityIv = (ImageView) getView().findViewById(R.id.iv_pwdVisibility);
        viewStub = (ViewStub) getView().findViewById(R.id.viewStub);
        policyll = (LinearLayout) getView().findViewById(R.id.ll_policy);
        registerll = (LinearLayout) getView().findViewById(R.id.ll_register);
        rootRl = (RelativeLayout) getView().findViewById(R.id.root);
        loginll = (LinearLayout) getView().findViewById(R.id.login_layout);
        tipsTv = (TextView) getView().findViewById(R.id.tv_tips);
        slideViewFrame = (FrameLayout) getView().findViewById(R.id.frame_slide_view);
        progressIv = (ImageView) getView().findViewById(R.id.iv_progress);

        loginBtn.setOnClickListener(this);
        forgetPwdBtn.setOnClickListener(this);
        protocolBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        setPwdVisibilityIv.setOnClickListener(this);
        // Any touch on the root layout closes the keyboard. Returning false leaves the event to
        // the root's own handling rather than consuming it.
        rootRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("383e377129f8ba3a7857e63473905550", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("383e377129f8ba3a7857e63473905550", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                hideKeyBoard();
                return false;
            }
        });
        // An entry is hidden when CorpConfig has no target for it. INVISIBLE rather than GONE
        // keeps its space in the layout, so the other views do not shift.
        if (TextUtils.isEmpty(CorpConfig.ENTRANCE_POLICY)) {
            policyll.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(CorpConfig.ENTRANCE_REGISTER)) {
            registerBtn.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(CorpConfig.ENTRANCE_PASS_MODIFY)) {
            forgetPwdBtn.setVisibility(View.INVISIBLE);
        }
    }

    public static LoginFragment newInstance() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 1) != null) {
            return (LoginFragment) ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 1).accessFunc(1, new Object[0], null);
        }
        return new LoginFragment();
    }

    @Override
    public String getFragmentName() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 3) != null) {
            return (String) ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 3).accessFunc(3, new Object[0], this);
        }
        return LoginFragment.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 4) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // init must come before the risk check, because the listener below may call
        // showSilderVerify, which reads viewStub and getView().
        init();
        checkLogin = CheckLogin.getInstance(getActivity());
        // the risk check and its slider ask the gateway of the app's own environment
        CheckLogin.isTest = Env.isTestEnv();
        // The same listener is registered with the SDK, and sendVerifySlider later fetches it
        // through getCheckLoginListener. Slider outcomes therefore arrive here as well as the
        // initial check.
        checkLogin.goToCheckLogin(new CheckLogin.CheckLoginListener() {
            @Override
            public void onSuccess(String result) {
                if (ASMUtils.getInterface("c94fad0e9acbfad458e006d524599315", 1) != null) {
                    ASMUtils.getInterface("c94fad0e9acbfad458e006d524599315", 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }
                CorpLog.d(getLogTag(), result);
                // An empty result clears needVerify without touching verifyToken;
                // sendVerifySlider sends exactly that when the slider request ends with code 500.
                if (TextUtils.isEmpty(result)) {
                    needVerify = false;
                    return;
                }
                CorpLog.d("goToCheckLogin", result);
                VerifySliderResultModel model = JsonUtils.parse(result, VerifySliderResultModel.class);
                VerifySliderResultRiskInfoModel riskInfo = model.risk_info;
                // Risk level "0" stores the token that sendLoginRequest will attach as
                // Verification and clears needVerify. Level "1" blocks login until a check passes.
                // Any other level clears needVerify without storing a token.
                if (riskInfo.risk_level.equals("0")) {
                    verifyToken = model.token;
                    needVerify = false;
                } else if (riskInfo.risk_level.equals("1")) {
                    needVerify = true;
                    // Process type "slider" shows the inline slider; any other type opens the
                    // image dialog right away, with the parsed model passed under the
                    // "verify_slider_result" key.
                    if (PROCESS_TYPE_SLIDER.equalsIgnoreCase(riskInfo.process_type)) {
                        showSilderVerify();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("verify_slider_result", model);
                        dialogFragment = LoginImageVerifyDialog.getNewInstance(bundle);
                        dialogFragment.show(getActivity().getFragmentManager(), "SlideImageDialog");
                    }
                } else {
                    needVerify = false;
                }
            }

            @Override
            public void onCancel() {
                if (ASMUtils.getInterface("c94fad0e9acbfad458e006d524599315", 3) != null) {
                    ASMUtils.getInterface("c94fad0e9acbfad458e006d524599315", 3).accessFunc(3, new Object[0], this);
                    return;
                }
            }

            // Failures change no state. needVerify keeps its last value, so a failed slider leaves
            // the login button blocked while it is true.
            @Override
            public void onFail(String reason) {
                if (ASMUtils.getInterface("c94fad0e9acbfad458e006d524599315", 2) != null) {
                    ASMUtils.getInterface("c94fad0e9acbfad458e006d524599315", 2).accessFunc(2, new Object[]{reason}, this);
                    return;
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 13) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 13).accessFunc(13, new Object[]{v}, this);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_pwdVisibility:
                // Toggles between masked and plain password display and switches the eye icon to
                // match; isShowPwd records which one is showing.
                if (isShowPwd) {
                    //隐藏密码
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setPwdVisibilityIv.setImageResource(R.drawable.icon_login_pwd_hide);
                    isShowPwd = false;
                } else {
                    //显示密码
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setPwdVisibilityIv.setImageResource(R.drawable.icon_login_pwd_show);
                    isShowPwd = true;
                }
                // Moves the cursor back to the end of the password after the transformation method
                // is swapped.
                Editable text = passwordEditText.getText();
                Selection.setSelection(text, text.length());
                break;
            case R.id.btn_login:
                // Checks run in order: empty account, then empty password, then pending
                // verification, each showing a one-button dialog. Only when all three pass is the
                // keyboard hidden and the request sent.
                if (accountEditText.getText().length() < 1) {
                    new IOSConfirm.Builder(getActivity()).setMessage(getResources().getString(R.string.login_missing_account_hint)).
                            setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (ASMUtils.getInterface("77c4be43e2ea44a77dd462fd86641d91", 1) != null) {
                                        ASMUtils.getInterface("77c4be43e2ea44a77dd462fd86641d91", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            }).createAlert().show();
                } else if (passwordEditText.getText().length() < 1) {
                    new IOSConfirm.Builder(getActivity()).setMessage(getResources().getString(R.string.login_missing_password_hint)).
                            setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (ASMUtils.getInterface("a57f74ee550541b078e05cdf1d85dfac", 1) != null) {
                                        ASMUtils.getInterface("a57f74ee550541b078e05cdf1d85dfac", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            }).createAlert().show();
                } else if (needVerify) {
                    new IOSConfirm.Builder(getActivity()).setMessage(getResources().getString(R.string.login_missing_verify_hint)).
                            setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (ASMUtils.getInterface("5dc5e373abc0f2f09f9589312511ee91", 1) != null) {
                                        ASMUtils.getInterface("5dc5e373abc0f2f09f9589312511ee91", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            }).createAlert().show();
                } else {
                    hideKeyBoard();
                    sendLoginRequest();
                }
                break;
            case R.id.btn_protocol:
                // These buttons do no navigation themselves; each posts an event, and whatever
                // subscriber is registered on the default EventBus performs the page change.
                EventBus.getDefault().post(new JumpToPolicyPageEvent());
                break;
            case R.id.btn_register:
                EventBus.getDefault().post(new JumpToRegisterPageEvent());
                break;
            case R.id.btn_forget_password:
                EventBus.getDefault().post(new JumpToPwdModifyPageEvent());
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 2) != null) {
            return (View) ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 17) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 17).accessFunc(17, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Removes the handler stored under the "NativeScene.login" key in Leoma's map when the
        // fragment is destroyed.
        Leoma.getInstance().removeHandlerFromMap("NativeScene.login");
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 6) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onResume();
        // isAnimated is an instance field that is never reset, so the entrance animation plays on
        // the first resume only. Coming back from another screen does not replay it.
        if (!isAnimated) {
            beginAnimation();
            isAnimated = true;
        }
    }

    private void resetVerifyInfo() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 12) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Runs before every error dialog, so a failed login sends the user back through the
        // slider. Nulling dialogFragment lets sendVerifySlider open a fresh image dialog later.
        // needVerify and verifyToken are left as they are.
        if (slideView != null) {
            slideView.reset();
        }
        dialogFragment = null;
    }

    private void hideLoginProgressAnimation() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 11) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Stops the spinner, drops its update listener and makes the login button clickable again,
        // undoing showLoginProgressAnimation step by step.
        valueAnimator.cancel();
        valueAnimator.removeAllUpdateListeners();
        progressIv.setVisibility(View.GONE);
        loginBtn.setClickable(true);
    }

    private void sendLoginRequest() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 14) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 14).accessFunc(14, new Object[0], this);
            return;
        }
        JSONObject contentJson = new JSONObject();
        try {
            // The account and password are trimmed before sending, and "Native" is always the
            // fixed "ct_login_m" marker.
            contentJson.put("Account", accountEditText.getText().toString().trim());
            contentJson.put("Password", passwordEditText.getText().toString().trim());
            contentJson.put("Native", "ct_login_m");

            // Verification is added only when a risk check or slider produced a token. The body
            // then looks like
            // {"Account":..,"Password":..,"Native":"ct_login_m","Verification":{"code":token,"version":"2.2"}}.
            if (!TextUtils.isEmpty(verifyToken)) {
                JSONObject verifyJson = new JSONObject();
                verifyJson.put("code", verifyToken);
                verifyJson.put("version", "2.2");
                contentJson.put("Verification", verifyJson);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were already put.
            e.printStackTrace();
        }
        // The spinner starts before the request and the login button stays unclickable until a
        // callback hides it, so repeated taps cannot send a second request.
        showLoginProgressAnimation();
        // The path is appended directly to the home location string, so that string must supply
        // any trailing separator.
        String url = CorpEngine.homeLocation().toString() + "AccountInfo/Login";
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url,
                contentJson), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("34f179c31821c401093f092181c632e1", 2) != null) {
                    ASMUtils.getInterface("34f179c31821c401093f092181c632e1", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // A transport error hides the spinner and shows the generic failure text;
                // showErrorTips also resets the slider.
                hideLoginProgressAnimation();
                showErrorTips(getResources().getString(R.string.login_failed_hint));
            }

            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                if (ASMUtils.getInterface("34f179c31821c401093f092181c632e1", 1) != null) {
                    ASMUtils.getInterface("34f179c31821c401093f092181c632e1", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                hideLoginProgressAnimation();
                // A missing response, any status other than 200, or an empty body all count as
                // failure and show the same generic text.
                if (response == null
                        || response.statusCode != 200
                        || response.responseBean == null) {
                    showErrorTips(getResources().getString(R.string.login_failed_hint));
                    return;
                }
                com.alibaba.fastjson.JSONObject responseBean = response.responseBean;
                // Result true means success: the token inside "Response" is stored as the
                // home-location "token" cookie before push binding and LoginSuccessEvent. Result
                // false shows the server's own ErrorMessage.
                if (responseBean.getBoolean("Result")) {
                    com.alibaba.fastjson.JSONObject jsonObject = responseBean.getJSONObject("Response");
                    CookieUtils.setHomeLocationCookie("token", jsonObject.getString("token"));
                    // 绑定推送消息
                    HttpApis.bindPushToken();
                    EventBus.getDefault().post(new LoginSuccessEvent());
                } else {
                    showErrorTips(responseBean.getString("ErrorMessage"));
                }
            }
        });
    }

    private void showErrorTips(String errorMsg) {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 15) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 15).accessFunc(15, new Object[]{errorMsg}, this);
            return;
        }
        // The verification state is reset before the dialog opens, so the slider is ready again
        // once the user dismisses it.
        resetVerifyInfo();
        new IOSConfirm.Builder(getActivity()).setMessage(errorMsg).
                setPositiveButton(getResources().getString(R.string.dialog_ok), (dialog, which) -> {
                    if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 18) != null) {
                        ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 18).accessFunc(18, new Object[]{dialog, new Integer(which)}, null);
                        return;
                    }
                    dialog.dismiss();
                }).createAlert().show();
    }

    private void showLoginProgressAnimation() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 10) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 10).accessFunc(10, new Object[0], this);
            return;
        }
        progressIv.setVisibility(View.VISIBLE);
        // The animator runs from 0 to 7200 over 20000 ms with a linear curve and repeats forever.
        // It stops only when hideLoginProgressAnimation cancels it.
        valueAnimator = ValueAnimator.ofFloat(0, 7200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ASMUtils.getInterface("a0eda4e5bb0e1682eb1b44021c330507", 1) != null) {
                    ASMUtils.getInterface("a0eda4e5bb0e1682eb1b44021c330507", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // The rotation moves in whole steps of 32.727272 degrees instead of turning
                // smoothly. For example, v = 100 gives degree 3 and a rotation of about 98.18,
                // which holds until v reaches about 130.9.
                float v = (Float) animation.getAnimatedValue();
                int degree = (int) (v / 32.727272f);
                float curRotation = degree * 32.727272f;
                progressIv.setRotation(curRotation);
            }
        });
        //动画时长，单位是毫秒
        valueAnimator.setDuration(20000);
        //设置循环
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        //设置重复次数(可以是具体值也可以是无限循环)
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        //开启动画
        valueAnimator.start();
        // Disabled here and enabled again only in hideLoginProgressAnimation, which both response
        // callbacks call first.
        loginBtn.setClickable(false);
    }

    /**
     * 显示CT滑动校验
     */
    private void showSilderVerify() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 5) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Making the ViewStub visible inflates its layout, which is what makes R.id.slide_view
        // findable on the next line; the order matters.
        viewStub.setVisibility(View.VISIBLE);
        slideView = (CTSlideView) getView().findViewById(R.id.slide_view);
        slideView.setViewSlideListener(new ViewSlideListener() {
            @Override
            public void viewSlideFinish(String slidingTime, ArrayList<Point> slidingTrack) {
                if (ASMUtils.getInterface("7e8a59bf3ffb097c528024caf2e0c09b", 1) != null) {
                    ASMUtils.getInterface("7e8a59bf3ffb097c528024caf2e0c09b", 1).accessFunc(1, new Object[]{slidingTime, slidingTrack}, this);
                    return;
                }
                // The slide time and the track, turned into a JSON string by CheckLogin, are
                // stored in verifyMsgModel before sendVerifySlider reads it.
                verifyMsgModel = new VerifyMsgModel();
                verifyMsgModel.slidingTime = slidingTime;
                verifyMsgModel.slidingTrack = CheckLogin.getInstance(getActivity()).getCoordinatesJsonStr(slidingTrack);
                sendVerifySlider();
            }
        });
    }

    /**
     * 发送滑动验证请求
     */
    public void sendVerifySlider() {
        if (ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 16) != null) {
            ASMUtils.getInterface("cc76b6645d3cfc4710e90d22feaec63a", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // Builds the request from the SDK's model: verify_msg is the encrypted JSON of
        // verifyMsgModel, and sign is an MD5 sign over verify_msg, dimensions, extend_param and
        // two empty strings. verifyMsgModel must already be set.
        CheckLoginManager.CheckLoginRequestModel requestModel = CheckLogin.getInstance(getActivity()).getRequestModel();
        String messageString = verifyMsgModel.toJSONObject().toString();
        requestModel.verify_msg = CheckLogin.getInstance(getActivity()).encrypt(messageString);
        requestModel.sign = CheckLogin.getInstance(getActivity()).getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, "", "");

        CheckLoginManager.getInstance().sendVerifySlider(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse checkLoginBaseResponse) {
                if (ASMUtils.getInterface("6ad3ca7e3b538ce8e5215c356eab1d16", 1) != null) {
                    ASMUtils.getInterface("6ad3ca7e3b538ce8e5215c356eab1d16", 1).accessFunc(1, new Object[]{checkLoginBaseResponse}, this);
                    return;
                }
                // Code 0 with risk level "0" passes the result to the listener's onSuccess, which
                // stores the token and clears needVerify. Code 0 with level "1" and type "select"
                // moves on to the image dialog. Every other code-0 outcome resets the slider with
                // an error and reports onFail.
                if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 0) {
                    CorpLog.d("verifySliderResult", checkLoginBaseResponse.result);
                    VerifySliderResultModel model = JsonUtils.parse(checkLoginBaseResponse.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel riskInfo = model.risk_info;
                    if ("0".equals(riskInfo.risk_level)) {
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess(checkLoginBaseResponse.result);
                        slideView.resetAndShowError(true);
                    } else if ("1".equals(riskInfo.risk_level) && PROCESS_TYPE_SELECT.equalsIgnoreCase(riskInfo.process_type)) {
                        slideView.resetAndShowError(true);
                        // The image dialog opens 300 ms after the slider reset. It opens only
                        // while dialogFragment is null, so a dialog already showing is not
                        // doubled, and it is made non-cancelable.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("62cbe2493464eeef26d6518bd4b46b97", 1) != null) {
                                    ASMUtils.getInterface("62cbe2493464eeef26d6518bd4b46b97", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                if (dialogFragment == null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("verify_slider_result", model);
                                    dialogFragment = LoginImageVerifyDialog.getNewInstance(bundle);
                                    dialogFragment.show(getActivity().getFragmentManager(), "SlideImageDialog");
                                    dialogFragment.setCancelable(false);
                                }
                            }
                        }, 300);
                    } else {
                        slideView.resetAndShowError(false);
                        CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                    }
                } else if (checkLoginBaseResponse != null && checkLoginBaseResponse.code == 500) {
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onSuccess("");
                } else {
                    // A null response or any other code resets the slider with an error and
                    // reports onFail, which leaves needVerify unchanged.
                    slideView.resetAndShowError(false);
                    CheckLogin.getInstance(getActivity()).getCheckLoginListener().onFail("");
                }
            }
        });
    }

    /**
     * Static accessors let other classes call private methods and read or write private fields;
     * each setter returns the value it assigned.
     */
    public static void hideSoftKeyboard(final LoginFragment loginFragment) {
        loginFragment.hideKeyBoard();
    }

    public static ImageView getLogoIv(final LoginFragment loginFragment) {
        return loginFragment.logoIv;
    }

    /**
     * Setting null here lets the next select outcome in sendVerifySlider open a new dialog.
     */
    public static LoginImageVerifyDialog setDialogFragment(final LoginFragment loginFragment, final LoginImageVerifyDialog loginImageVerifyDialog) {
        return loginFragment.dialogFragment = loginImageVerifyDialog;
    }

    public static VerifyMsgModel getVerifyMsgModel(final LoginFragment loginFragment) {
        return loginFragment.verifyMsgModel;
    }

    /**
     * sendVerifySlider reads this model, so it must be set before that call when the inline slider
     * did not produce it.
     */
    public static VerifyMsgModel setVerifyMsgModel(final LoginFragment loginFragment, final VerifyMsgModel verifyMsgModel) {
        return loginFragment.verifyMsgModel = verifyMsgModel;
    }

    public static void showSliderVerify(final LoginFragment loginFragment) {
        loginFragment.showSilderVerify();
    }

    /**
     * Setting false lets the login button's last check pass, so the request is sent on the next
     * tap.
     */
    public static boolean setNeedVerify(final LoginFragment loginFragment, final boolean needVerify) {
        return loginFragment.needVerify = needVerify;
    }

    public static CTSlideView getSlideView(final LoginFragment loginFragment) {
        return loginFragment.slideView;
    }

    public static void showErrorTip(final LoginFragment loginFragment, final String s) {
        loginFragment.showErrorTips(s);
    }

    /**
     * A non-empty token set here is attached as Verification on the next sendLoginRequest.
     */
    public static String setVerifyToken(final LoginFragment loginFragment, final String verifyToken) {
        return loginFragment.verifyToken = verifyToken;
    }

    /**
     * Cancels the stored animator, so it needs a prior showLoginProgressAnimation, just like the
     * private method.
     */
    public static void hideLoginProgress(final LoginFragment loginFragment) {
        loginFragment.hideLoginProgressAnimation();
    }

    /**
     * Returns null when no image dialog has been opened since the last reset.
     */
    public static LoginImageVerifyDialog getDialogFragment(final LoginFragment loginFragment) {
        return loginFragment.dialogFragment;
    }

    public static ImageView getProgressIv(final LoginFragment loginFragment) {
        return loginFragment.progressIv;
    }

    /**
     * Returns the panel that beginAnimation slides in; its layout position is unchanged by those
     * view animations.
     */
    public static LinearLayout getLoginLayout(final LoginFragment loginFragment) {
        return loginFragment.loginll;
    }
}
