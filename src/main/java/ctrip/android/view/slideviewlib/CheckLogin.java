/*
 * Runs a risk inspection before login and reports the outcome to a listener supplied by the
 * caller. One shared instance is created by getInstance and rebound to whichever Activity is
 * passed last. On creation, initData builds a single request model whose dimensions and
 * extend_param fields are AES-encrypted JSON; extend_param carries the screen size and a 60dp
 * height converted to pixels. goToCheckLogin stores the listener and an optional dialog, then
 * sendRiskInspect signs the model with an MD5 over its ordered fields and passes it to
 * CheckLoginManager. The callback dismisses the dialog and maps the response to onSuccess or
 * onFail; most methods first hand off to an ASMUtils replacement when one exists.
 */
package ctrip.android.view.slideviewlib;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.fragment.app.DialogFragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.DimensionsModel;
import ctrip.android.view.slideviewlib.model.ExtendParamModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultRiskInfoModel;
import ctrip.android.view.slideviewlib.util.AESEncrypt;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.MD5Util;
import ctrip.android.view.slideviewlib.util.StringUtil;
import ctrip.android.view.slideviewlib.widget.LoginVerifySlideDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风控二次校验
 */

public class CheckLogin{
    /**
     * Held weakly so the long-lived singleton does not keep a finished Activity alive, which means
     * getActivity can return null once that Activity is collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Built once in initData and reused for every request; each sendRiskInspect call overwrites
     * its verify_msg, captcha_type, token and sign fields.
     */
    private CheckLoginManager.CheckLoginRequestModel requestModel;
    /**
     * Stored by goToCheckLogin and read by the response callback in sendRiskInspect.
     */
    private CheckLoginListener checkLoginListener;
    /**
     * Optional dialog that the response handlers dismiss before reporting any outcome; it may be
     * null.
     */
    private DialogFragment dialogFragment;
    /**
     * Must exist before requestModel is filled in, because building the model calls encrypt, which
     * uses this instance.
     */
    private AESEncrypt aesUtil;
    public static boolean isTest = true;
    /**
     * Copied into requestModel by initData and signed first by getMd5Sign; changing them after the
     * first getInstance call does not change the stored model.
     */
    public String appid = "150601";
    public String business_site = "ct_login_m";
    public String version = "2.2";
    private static CheckLogin instance;


    /**
     * Only getInstance calls this. initData runs here, so the Activity passed to the first
     * getInstance call must already have a usable window manager and resources.
     */
    private CheckLogin(Activity activity)
    {
        this.activityRef = new WeakReference<Activity>(activity);
        initData();
    }

    /**
     * Static accessor used by the anonymous callback here and by RiskInspectCallback to reach the
     * dialog stored by goToCheckLogin; it returns null if none was given.
     */
    public static DialogFragment getDialogFragment(CheckLogin checkLogin) {
        return checkLogin.dialogFragment;
    }

    Activity getActivity() {
        return activityRef.get();
    }



    /**
     * Creates the instance on the first call and afterwards only swaps the weak Activity reference
     * when a different Activity is passed, so the request model keeps the display values read from
     * the first Activity.
     */
    public static CheckLogin getInstance(Activity activity)
    {
        // A non-null ASMUtils entry for this index replaces the whole method, and its result is
        // returned instead.
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",1)!=null)
            return (CheckLogin)ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",1).accessFunc(1, new Object[]{activity},null);
        
        if(instance == null)
        {
            instance = new CheckLogin(activity);
        }
        if(instance.getActivity() != activity)
            instance.activityRef = new WeakReference<Activity>(activity);
        return instance;
    }


    private void initData() {
        // Both null guards below make a repeated call a no-op.
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",2)!=null) {
            ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",2).accessFunc(2, new Object[]{},this);
            return;
        }
        
        if(aesUtil == null)
        {
            // Created once; the same instance encrypts every request field and serves decrypt.
            aesUtil = new AESEncrypt(
                    128,
                    1000,
                    KeyConstants.AES_SALT,
                    KeyConstants.AES_IV,
                    KeyConstants.AES_KEY);
        }
        if(requestModel == null)
        {
            requestModel = new CheckLoginManager.CheckLoginRequestModel();

            requestModel.appid = appid;
            requestModel.business_site = business_site ;
            requestModel.version = version;
            DimensionsModel dimensions = new DimensionsModel();

            // The DimensionsModel JSON is encrypted before it is stored, so the request carries
            // ciphertext rather than plain JSON.
            requestModel.dimensions = encrypt(dimensions.toJSONObject().toString());

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            ExtendParamModel extendParamModel = new ExtendParamModel();
            // Example: at density 3.0, dip2px(60) gives (int)(180 + 0.5) = 180, which is sent as
            // the string "180".
            extendParamModel.select_height = "" + dip2px(60);
            extendParamModel.resolution_width = "" + dm.widthPixels;
            extendParamModel.resolution_height = "" + dm.heightPixels;
            requestModel.extend_param = encrypt(extendParamModel.toJSONObject().toString());
        }
    }

    /**
     * Private and reached only through goToCheckLogin, which has already stored the listener that
     * the callback calls.
     */
    private void sendRiskInspect() {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",6)!=null) {
            ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",6).accessFunc(6, new Object[]{},this);
            return;
        }
        
        // This first inspection sends an empty captcha type, token and verify message, so
        // getMd5Sign leaves those three keys out of the signed string.
        String captcha_type = "";
        String token = "";
        String verify_msg = "";
        // The signature covers the already encrypted dimensions and extend_param strings, not
        // their plain JSON.
        String sign = getMd5Sign(verify_msg, requestModel.dimensions, requestModel.extend_param, captcha_type,token);
        requestModel.verify_msg = verify_msg;
        requestModel.captcha_type = captcha_type;
        requestModel.token = token;
        requestModel.sign = sign;
        CheckLoginManager.getInstance().sendRiskInspect(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse checkLoginBaseResponse) {
                if (ASMUtils.getInterface("6bb0fb69aeccb087246486d6aefe2c6f",1)!=null) {
                    ASMUtils.getInterface("6bb0fb69aeccb087246486d6aefe2c6f",1).accessFunc(1, new Object[]{checkLoginBaseResponse},this);
                    return;
                }
                
                // The dialog is dismissed before any listener call, on every response path.
                if(CheckLogin.getDialogFragment(CheckLogin.this) != null) {
                    getDialogFragment(CheckLogin.this).dismiss();
                }
                // With code 0, a risk level of "0" or "1" counts as success and passes the raw
                // result string on; any other level calls onFail with an empty reason.
                if(checkLoginBaseResponse != null && checkLoginBaseResponse.code == 0) {
                    VerifySliderResultModel resultModel = JsonUtils.parse(checkLoginBaseResponse.result, VerifySliderResultModel.class);
                    VerifySliderResultRiskInfoModel risk_info = resultModel.risk_info;
                    if("0".equals(risk_info.risk_level) || "1".equals(risk_info.risk_level)) {
                        getCheckLoginListener().onSuccess(checkLoginBaseResponse.result);
                    } else {
                        getCheckLoginListener().onFail("");
                    }
                } else if(checkLoginBaseResponse != null && checkLoginBaseResponse.code == 500) {
                    //降级策略，不影响用户使用
                    getCheckLoginListener().onSuccess("");
                } else {
                    // Any other response, including a null one, reports success with an empty
                    // result, the same as the code 500 branch.
                    getCheckLoginListener().onSuccess("");
                }
            }
        });
    }


    /**
     * Uses the same aesUtil as encrypt. The constructor runs initData, so aesUtil is set on every
     * instance built through getInstance.
     */
    public String decrypt(String data) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",9)!=null)
            return (java.lang.String)(ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",9).accessFunc(9, new Object[]{data},this));
        
        return aesUtil.decrypt(data);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
     * 60dp at density 1.33 gives 79.8 + 0.5 = 80.3, which becomes 80.
     */
    public int dip2px(float dpValue) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",12)!=null)
            return (Integer)(ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",12).accessFunc(12, new Object[]{dpValue},this));
        
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public String encrypt(String data) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",8)!=null)
            return (java.lang.String)(ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",8).accessFunc(8, new Object[]{data},this));
        
        return aesUtil.encrypt(data);
    }

    /**
     * Returns null until goToCheckLogin has stored a listener.
     */
    public CheckLoginListener getCheckLoginListener() {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",4)!=null)
            return (CheckLoginListener)(ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",4).accessFunc(4, new Object[]{},this));
        
        return checkLoginListener;
    }


    /**
     * Writes the points as an array of {"x","y"} objects in list order; a null or empty list
     * yields "[]".
     */
    public String getCoordinatesJsonStr(ArrayList<Point> coordinatesList) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",10)!=null)
            return (java.lang.String)(ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",10).accessFunc(10, new Object[]{coordinatesList},this));
        
        JSONArray jsonArray = new JSONArray();
        try {
            if(coordinatesList != null) {
                for (Point point : coordinatesList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("x", point.x);
                    jsonObject.put("y", point.y);
                    jsonArray.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * A LinkedHashMap keeps insertion order, so the string that MD5Util.appendString builds lists
     * appid, business_site, version, verify_msg, dimensions, extend_param, token and captcha_type
     * in that order. Optional values that are null or empty are left out entirely rather than sent
     * empty. If hashing throws, the method returns the empty string.
     */
    public String getMd5Sign(String verifyMsg, String dimensions, String extendParam, String captchaType, String token) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",7)!=null)
            return (java.lang.String)(ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",7).accessFunc(7, new Object[]{verifyMsg, dimensions, extendParam, captchaType, token},this));
        
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
        paramsMap.put("appid", requestModel.appid);
        paramsMap.put("business_site", requestModel.business_site);
        paramsMap.put("version", requestModel.version);
        if(!StringUtil.emptyOrNull(verifyMsg)) {
            paramsMap.put("verify_msg", verifyMsg);
        }
        paramsMap.put("dimensions", dimensions);
        paramsMap.put("extend_param", extendParam);
        if(!StringUtil.emptyOrNull(token)) {
            paramsMap.put("token", token);
        }
        if(!StringUtil.emptyOrNull(captchaType)) {
            paramsMap.put("captcha_type", captchaType);
        }
        String sign = "";
        try {
            sign = MD5Util.getMD5(MD5Util.appendString(paramsMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Returns the shared model, which each sendRiskInspect call changes in place.
     */
    public CheckLoginManager.CheckLoginRequestModel getRequestModel() {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",3)!=null)
            return (CheckLoginManager.CheckLoginRequestModel)(ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",3).accessFunc(3, new Object[]{},this));
        
        return requestModel;
    }

    /**
     * A null listener makes this a no-op: no request is sent and no dialog is dismissed. Both
     * fields are stored before sendRiskInspect because its callback reads them.
     */
    public void goToCheckLogin(CheckLoginListener listener, DialogFragment dialogFragment) {
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",5)!=null) {
            ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",5).accessFunc(5, new Object[]{listener, dialogFragment},this);
            return;
        }
        
        if(listener == null) {
            return;
        }
        this.dialogFragment = dialogFragment;
        checkLoginListener = listener;
        sendRiskInspect();
    }


    /**
     * Shows a new LoginVerifySlideDialog under the tag "SlideDialog" through the Activity's
     * framework fragment manager; this needs getActivity to return a live Activity.
     */
    public  void showSliderDialog(){
        if (ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",11)!=null) {
            ASMUtils.getInterface("50ddc0ee643bed7f5de2a46e2e7c521c",11).accessFunc(11, new Object[]{},this);
            return;
        }

        LoginVerifySlideDialog dialog = new LoginVerifySlideDialog();

        dialog.show(getActivity().getFragmentManager(),"SlideDialog");
        
    }

    /**
     * Slider and select-screen UI strings. They are public static and not final, so other code can
     * replace them at runtime.
     */
    public static String STRING_SELECT_REFRESH = "换一换";
    public static String STRING_SLIDE_TITLE = "滑动校验";
    public static String STRING_SLIDE_PROCESS = "请按住滑块，拖动到最右边";
    public static String STRING_SLIDE_FAIL = "校验不成功， 请重滑";
    public static String STRING_SLIDE_SUCCESS = "校验成功!";
    public static String STRING_SELECT_SUBMIT = "提交";
    public static String STRING_SELECT_CLICKABLE_TRUE = "再次点击图标可取消重选";
    public static String STRING_SELECT_CLICKABLE_FALSE = "在下图上按顺序点击";

    /**
     * Callbacks fired by sendRiskInspect's response handler: onSuccess receives the raw result
     * string or an empty string, and onFail receives an empty reason.
     */
    public interface CheckLoginListener {

        void onSuccess(String result);
        void onFail(String reason);
        void onCancel();

    }
}
