/*
 * Holds the static state of a slide-verification flow (an AES helper, a test-environment flag, a
 * shared request model and one pending result listener) and exposes helpers around it. Encryption,
 * signing and dialog display read this state, so setAesUtil, getRequestModel and
 * setCheckLoginListener must run before the calls that depend on them. The result methods
 * onSuccess, onFail and onCancel deliver one outcome to the registered listener and then drop it.
 * Each method first asks ASMUtils.getInterface for a handler under this class's key and its own
 * index; when one exists, the call goes to accessFunc instead of the local body.
 */
package ctrip.android.view.slideviewlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.widget.LoginVerifySlideDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideUtil {
    /**aes加密工具*/
    private static AESEncrypt aesUtil;
    /**
     * The single pending callback; the three result methods fire it at most once and then null it.
     */
    private static CheckLoginListener checkLoginListener;
    /**校验登录校验接口access model*/
    private static CheckLoginManager.CheckLoginRequestModel mRequestModel;
    /**是否是测试环境*/
    private static boolean isTest;

    /**
     * Decryption is done entirely by aesUtil, so setAesUtil must have supplied one before this is
     * called.
     */
    public static String decrypt(String content) {
        // This check opens every method: a non-null handler receives the arguments boxed in an
        // Object array, and its result is cast back to the return type, so the local body is
        // skipped.
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 8) != null){
            return (String) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 8).accessFunc(8,new Object[]{content},null);
        }else {
            return aesUtil.decrypt(content);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 10) != null){
            return (Integer) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 10).accessFunc(10,new Object[]{context,new Float(dpValue)},null);
        }else {
            float f = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g.
            // dpValue 10 at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
            return (int) (dpValue * f + 0.5F);
        }
    }

    /**
     * Like decrypt, this relies on aesUtil having been set through setAesUtil.
     */
    public static String encrypt(String content) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 7) != null){
            return (String) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 7).accessFunc(7,new Object[]{content},null);
        }else {
            return aesUtil.encrypt(content);
        }

    }

    public static AESEncrypt getAesUtil() {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 6) != null){
            return (AESEncrypt) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 6).accessFunc(6,new Object[0],null);
        }else {
            return aesUtil;
        }
    }

    private static CheckLoginListener getCheckLoginListener() {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 1) != null){
            return (CheckLoginListener) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 1).accessFunc(1,new Object[0],null);
        }else {
            return checkLoginListener;
        }
    }

    /**
     * Converts points in list order into an array of {"x","y"} objects, e.g. one point (3,4) gives
     * [{"x":3,"y":4}]; a null list yields "[]".
     */
    public static String getCoordinatesJsonStr(ArrayList<Point> points) {

        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 11) != null){
            return (String) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 11).accessFunc(11,new Object[]{points},null);
        }else {
            JSONArray jsonArray = new JSONArray();
            if (points != null) {
                try {
                    Iterator<Point> iterator = points.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }

                        JSONObject jsonObject;
                        jsonObject = new JSONObject();
                        Point point = iterator.next();
                        jsonObject.put("x", point.x);
                        jsonObject.put("y", point.y);
                        jsonArray.put(jsonObject);

                    }
                } catch (JSONException e) {
                    // A JSONException ends the loop, but the objects already added stay in the
                    // array that is still returned.
                    e.printStackTrace();
                }
            }

            return jsonArray.toString();
        }

    }

    public static boolean getIsTestEnv() {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 3) != null){
            return (Boolean) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 3).accessFunc(3,new Object[0],null);
        }else {
            return isTest;
        }

    }

    /**
     * Builds the signing input in a LinkedHashMap so appendString sees the keys in insertion
     * order: appid, business_site, version, verify_msg, dimensions, extend_param, token,
     * captcha_type. Reordering these lines changes the resulting hash.
     */
    public static String getMd5Sign(String verifyMsg, String dimensions, String extendParam, String captchaType, String token) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 12) != null){
            return (String) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 12).accessFunc(12,new Object[]{verifyMsg, dimensions, extendParam, captchaType, token},null);
        }else {
            String sign = "";
            LinkedHashMap signParams = new LinkedHashMap();
            // mRequestModel is read directly, so getRequestModel must have created and filled it
            // before signing.
            signParams.put("appid", mRequestModel.appid);
            signParams.put("business_site", mRequestModel.business_site);
            signParams.put("version", mRequestModel.version);
            // verify_msg, token and captcha_type are left out when null or empty, while dimensions
            // and extend_param are always put, even when null.
            if (!StringUtil.emptyOrNull(verifyMsg))
                signParams.put("verify_msg", verifyMsg);
            signParams.put("dimensions", dimensions);
            signParams.put("extend_param", extendParam);
            if (!StringUtil.emptyOrNull(token))
                signParams.put("token", token);
            if (!StringUtil.emptyOrNull(captchaType))
                signParams.put("captcha_type", captchaType);
            try {
                sign = MD5Util.getMD5(MD5Util.appendString(signParams));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return sign;
        }

    }

    public static CheckLoginManager.CheckLoginRequestModel getRequestModel() {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 13) != null){
            return (CheckLoginManager.CheckLoginRequestModel) ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 13).accessFunc(13,new Object[0],null);
        }else {
            // Created on first request and then shared; callers fill the fields of this one
            // instance, which getMd5Sign later reads.
            if (mRequestModel == null)
                mRequestModel = new CheckLoginManager.CheckLoginRequestModel();
            return mRequestModel;
        }

    }

    public static void onCancel() {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 16) != null){
            ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 16).accessFunc(16,new Object[0],null);
        }else {
            // Clearing the listener after firing means only the first outcome reaches it; later
            // result calls do nothing until a new listener is set.
            if (checkLoginListener != null) {
                checkLoginListener.onCancel();
                checkLoginListener = null;
            }
        }

    }

    public static void onFail(String message) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 15) != null){
            ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 15).accessFunc(15,new Object[]{message},null);
        }else {
            if (checkLoginListener != null) {
                checkLoginListener.onFail(message);
                checkLoginListener = null;
            }
        }

    }

    public static void onSuccess(String result, String extra) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 14) != null){
            ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 14).accessFunc(14,new Object[]{result, extra},null);
        }else {
            if (checkLoginListener != null) {
                checkLoginListener.onSuccess(result, extra);
                checkLoginListener = null;
            }
        }

    }

    public static void setAesUtil(AESEncrypt aesEncrypt) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 5) != null){
            ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 5).accessFunc(5,new Object[]{aesEncrypt},null);
        }else {
            aesUtil = aesEncrypt;
        }

    }

    /**
     * Replaces any pending listener without notifying it.
     */
    public static void setCheckLoginListener(CheckLoginListener listener) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 2) != null){
            ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 2).accessFunc(2,new Object[]{listener},null);
        }else {
            checkLoginListener = listener;
        }

    }

    public static void setIsTestEnv(boolean testEnv) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 4) != null){
            ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 4).accessFunc(4,new Object[]{new Byte( testEnv ? (byte) 1 : (byte) 0 )},null);
        }else {
            isTest = testEnv;
        }

    }

    /**
     * Each call shows a new LoginVerifySlideDialog through the activity's platform fragment
     * manager under the tag "SlideDialog".
     */
    public static void showSliderDialog(Activity activity) {
        if(ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 9) != null){
            ASMUtils.getInterface("76bb7259aeaba31c18916cc352c24cb3", 9).accessFunc(9,new Object[]{activity},null);
        }else {
            LoginVerifySlideDialog dialog = new LoginVerifySlideDialog();
            dialog.show(activity.getFragmentManager(), "SlideDialog");
        }

    }

    /**
     * Receives exactly one of these three calls per registration, through the matching static
     * result method above.
     */
    public static abstract interface CheckLoginListener {
         void onCancel();

         void onFail(String message);

         void onSuccess(String result, String extra);
    }
}
