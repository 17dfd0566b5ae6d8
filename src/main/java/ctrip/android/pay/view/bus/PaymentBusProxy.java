/*
 * The "payment" bus names served by static methods (found by their BusMethod uri): the pay
 * parameter check and pay bundle of the CRN regular pay, the card read by NFC for the H5 page, and
 * the third-party payment that CRN and H5 pages start.
 */
package ctrip.android.pay.view.bus;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.foundation.annotation.BusMethod;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.thirdpay.ThirdPayController;
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO;
import ctrip.android.pay.view.component.PayParamParser;
import ctrip.android.pay.view.nfc.NFCPresenter;
import ctrip.business.pay.ThirdPayResultCallback;
import ctrip.foundation.FoundationContextHolder;

public class PaymentBusProxy {

    /** Params: extend JSON, token JSON, extend text. Returns "" when the pay parameters are valid, else the error. */
    @BusMethod(uri = "payment/verifyPayParam")
    public static Object verifyPayParam(Context context, Object[] params) {
        return PayParamParser.verifyPayParam(json(params, 0), json(params, 1), params.length > 2 ? (String) params[2] : "");
    }

    /** Params: extend JSON, token JSON, order summary JSON. Returns the pay bundle, or null. */
    @BusMethod(uri = "payment/buildPayBundle")
    public static Object buildPayBundle(Context context, Object[] params) {
        return PayParamParser.buildPayBundle(json(params, 0), json(params, 1), json(params, 2));
    }

    /**
     * Param: the fast pay JSON. Fast pay is the payFast module, which this app does not carry, so
     * the answer is always the error shown to the user.
     */
    @BusMethod(uri = "payment/verifyFastPayParam")
    public static Object verifyFastPayParam(Context context, Object[] params) {
        return "系统繁忙，请稍后重试";
    }

    /** Param: the intent of an NFC tag (bank card) tapped while an H5 page waits for a card. */
    @BusMethod(uri = "payment/NFCData")
    public static Object NFCData(Context context, Object[] params) {
        if (params != null && params.length > 0 && params[0] instanceof Intent) {
            NFCPresenter.getInstants().readCard((Intent) params[0]);
        }
        return null;
    }

    /** Starts a third-party (WeChat / Alipay) payment from its JSON; the result goes to {@code callback}. */
    public static void buildThirdPay(Context context, String paymentJson, ThirdPayResultCallback callback) {
        ThirdPaymentVO paymentVO = null;
        try {
            paymentVO = JSON.parseObject(paymentJson, ThirdPaymentVO.class);
        } catch (Exception e) {
            PayLogUtil.logException(e, null);
        }
        Object host = context instanceof CtripBaseActivity ? context : FoundationContextHolder.getCurrentActivity();
        ThirdPayController.newInstance(host instanceof CtripBaseActivity ? (CtripBaseActivity) host : null, paymentVO, callback);
    }

    private static JSONObject json(Object[] params, int index) {
        return params != null && params.length > index && params[index] instanceof JSONObject ? (JSONObject) params[index] : null;
    }
}
