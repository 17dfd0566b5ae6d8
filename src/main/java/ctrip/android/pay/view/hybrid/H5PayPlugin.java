/*
 * A JavaScript bridge lets a hybrid page in an H5Fragment start in-app payments, check for and
 * launch third-party pay apps, and run fingerprint operations. Each @JavascriptInterface method
 * gets a command string, and H5URLCommand parses it into an argument object and a callback tag
 * name. The method then does its work inline, through mHandler, on a new thread or from a
 * listener, and answers the page through callBackToH5. openPayAppByURL stores the success and
 * detail URLs in fields that the third-party callbacks read later to move the fragment, so that
 * call must come before those callbacks run. The fingerprint operations each share one JSONObject,
 * seeded with platform and businessType, which every branch fills with a resultCode before
 * replying.
 */
package ctrip.android.pay.view.hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.PackageUtils;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.sender.cachebean.ThirdPayCacheBean;
import ctrip.android.pay.sender.enumclass.CtripPayThirdType;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.component.H5FastPayAdapter;
import ctrip.android.pay.view.component.H5OrdinaryPayAdapter;
import ctrip.android.pay.view.component.H5PayBaseAdapter;
import ctrip.android.pay.view.component.H5PayAdapter;
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil;
import ctrip.android.pay.view.sdk.CtripOrdinaryPay;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.RSAUtil;
import ctrip.foundation.util.StringUtil;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * type:surport the function of communication among aplication It support call
 * H5PayPlugin function directly by JS.
 */
public class H5PayPlugin extends H5Plugin {

    public String TAG = "Pay_a";

    /**
     * Values of the businessType argument that startFingerIdentify switches on. Any other value,
     * including the 0 kept when the argument is missing or not a number, matches no case, and the
     * page then gets no reply.
     */
    public static final int BUSINESS_TYPE_CHECK_FINGER_IDENTIFY_STATUS = 1000;
    public static final int BUSINESS_TYPE_START_FINGER_IDENTIFY = 1001;
    public static final int BUSINESS_TYPE_SAVE_SECURITY_ITEMS = 1002;
    public static final int BUSINESS_TYPE_GET_ENCODED_TOKEN = 1003;
    public static final int BUSINESS_TYPE_GET_GUID = 1004;

    /**
     * resultCode values sent back for fingerprint operations. saveSecurityItems writes the
     * literals 0 and 1, which equal SUCCESS and FAIL.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int FINGER_IDENTIFY_CANCEL = 2;

    /**
     * Status codes from checkFingerIdentifyStatus: 2 when fingerprint use is not enabled and 1
     * when it is enabled but no fingerprint is registered. The enabled-and-registered case writes
     * SUCCESS, which is 0, the same value as FINGER_IDENTIFY_ENABLE. FINGER_NOT_REGISTERED shares
     * the value 1 with FAIL, so the page cannot tell these two apart by number alone.
     */
    public static final int FINGER_IDENTIFY_ENABLE = 0;
    public static final int FINGER_IDENTIFY_DISABLE = 2;
    public static final int FINGER_NOT_REGISTERED = 1;

    public static final int FINGER_IDENTIFY_SUCCESS = 0;
    public static final int FINGER_IDENTIFY_FAIL = 1;

    /**
     * JSON keys used both to read arguments from the page and to build replies. PLATFORM_VALUE is
     * put under the platform key of every fingerprint reply.
     */
    private final String BUSINESS_TYPE_KEY = "businessType";
    private final String DEVICE_INFO_KEY = "deviceInfo";
    private final String WIFI_MAC_KEY = "wifi_mac";
    private final String IMEI_KEY = "imei";
    private final String VENDER_ID = "vendorid";
    private final String PLATFORM_KEY = "platform";
    private final String PRIVATE_KEY_KEY = "privateKey";
    private final String TOKEN_KEY = "token";
    private final String RSA_TOKEN_KEY = "RSAToken";
    private final int PLATFORM_VALUE = 2;

    /**
     * Set by each openPayAppByURL call and read later by the third-party callbacks through the
     * getters. A later call overwrites both, so a callback from an earlier payment sees the newest
     * values. A missing argument leaves an empty string, which openPayFinishedURL ignores.
     */
    private String paySuccessURL;
    private String orderDetailURL;

    /**
     * payAppName values that openPayAppByURL accepts, compared ignoring case. The two deprecated
     * names still match, and they are also keys in the checkPayAppInstallStatus reply, so renaming
     * them changes what the page receives.
     */
    @Deprecated
    private final String APP_NAME_ALI_WALLET = "aliWalet";
    @Deprecated
    private final String APP_NAME_ALI_QUICKPAY = "aliQuickPay";
    private final String APP_NAME_ALI_COUNTER = "aliCounter";
    private final String APP_NAME_ALI_WAP = "wapAliPay";
    private final String APP_NAME_WEIXIN = "weixinPay";

    /**
     * constructor
     *
     * @param fragment fragment context
     */
    public H5PayPlugin(H5Fragment fragment) {
        super(fragment);
    }

    /**
     * callBackToH5 with any type of return data
     *
     * @param tagName  the tag name of call back function
     * @param jsonData the result data json string you want to return to h5
     */
    @Override
    public void callBackToH5(String tagName, Object jsonData) {
        // When ASMUtils returns a handler for this class key and index 3, the call is handed to it
        // and the logging and base call below are skipped. Every method in this class opens with
        // the same check under its own index, and each anonymous class does the same under its own
        // key.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 3) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 3).accessFunc(3, new Object[]{tagName, jsonData}, this);
            return;
        }
        // Only JSONObject payloads are logged. String results, such as the one from callFastPay,
        // pass through without logging.
        if (jsonData instanceof JSONObject) {
            LogUtil.d("H5PayPlugin return Json String:\n" + jsonData.toString());
        }
        super.callBackToH5(tagName, jsonData);
    }

    /**
     * Logs the raw command, parses it and returns its param argument. optString yields an empty
     * string when param is absent, so the adapters never receive null from here.
     */
    private String getParam(String mtoken) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 5) != null) {
            return (String) ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 5).accessFunc(5, new Object[]{mtoken}, this);
        }
        writeLog(mtoken);
        H5URLCommand h5URLCommand = new H5URLCommand(mtoken);
        return h5URLCommand.getArgumentsDict().optString("param");
    }

    /**
     * support Call pay page
     *
     * @param mtoken
     */
    @JavascriptInterface
    public void callPay(String mtoken) {
        // Older entry point: it goes through ordinaryPay with isNewOrdinaryPay false, so payNative
        // picks H5PayAdapter.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 6) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 6).accessFunc(6, new Object[]{mtoken}, this);
            return;
        }
        ordinaryPay(mtoken, false);
    }

    @JavascriptInterface
    public void callPay2(String mtoken) {
        // Same path as callPay, but with isNewOrdinaryPay true, so payNative picks
        // H5OrdinaryPayAdapter.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 7) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 7).accessFunc(7, new Object[]{mtoken}, this);
            return;
        }
        ordinaryPay(mtoken, true);
    }

    /**
     * 支付逻辑入口，普通支付和新普通支付
     * @param mtoken
     * @param isNewOrdinaryPay
     */
    private void ordinaryPay(String mtoken, boolean isNewOrdinaryPay) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 10) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 10).accessFunc(10, new Object[]{mtoken, new Byte(isNewOrdinaryPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The trace event records which variant ran before the adapter starts.
        CtripActionLogUtil.logTrace("o_pay_callPay", "isNewOrdinaryPay:" + isNewOrdinaryPay);
        writeLog(mtoken);

        payNative(mtoken, isNewOrdinaryPay);
    }

    /**
     * Picks the adapter from the flag and gives it the fragment and the param string. Unlike
     * callFastPay, no callback is registered here, so this method itself sends nothing to the
     * page.
     */
    private void payNative(String mtoken, boolean isNewOrdinaryPay) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 4) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 4).accessFunc(4, new Object[]{mtoken, new Byte(isNewOrdinaryPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        H5PayBaseAdapter adapter;
        if (isNewOrdinaryPay) {
            adapter = new H5OrdinaryPayAdapter(h5Fragment);
        } else {
            adapter = new H5PayAdapter(h5Fragment);
        }
        adapter.excute(getParam(mtoken));
    }

    /**
     * fast pay interface
     *
     * @param mtoken
     */
    @JavascriptInterface
    public void callFastPay(final String mtoken) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 8) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 8).accessFunc(8, new Object[]{mtoken}, this);
            return;
        }
        // The adapter is built and run through mHandler rather than on the thread that invoked the
        // JavaScript interface, so callFastPay returns before the payment starts.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("a3c64177b5d9b95e6ef7d1bc85fa4bdf", 1) != null) {
                    ASMUtils.getInterface("a3c64177b5d9b95e6ef7d1bc85fa4bdf", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The command is final so that the IPayCallback can read its callback tag name
                // later, when the adapter reports a result.
                final H5URLCommand command = new H5URLCommand(mtoken);
                String param = command.getArgumentsDict().optString("param");

                H5FastPayAdapter adapter = new H5FastPayAdapter(getPluginFragment(H5PayPlugin.this), new IPayCallback() {
                    @Override
                    public void onCallback(@NotNull String o) {
                        if (ASMUtils.getInterface("540c0f285cafc13652349a45278ebda0", 1) != null) {
                            ASMUtils.getInterface("540c0f285cafc13652349a45278ebda0", 1).accessFunc(1, new Object[]{o}, this);
                            return;
                        }
                        // The adapter's string result goes to the page unchanged, under the tag of
                        // the command that started the payment.
                        callBackToH5(command.getCallbackTagName(), o);
                    }
                });
                adapter.excute(param);
            }
        });
    }

    /**
     * Get the version of ctrip_pay_Sdk
     *
     * @param mtoken
     */
    @JavascriptInterface
    public void getVersion(String mtoken) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 9) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 9).accessFunc(9, new Object[]{mtoken}, this);
            return;
        }
        // Replies with payVersion from CtripPayInit. If building the JSON throws, the catch skips
        // callBackToH5, and the page gets no reply.
        try {
            H5URLCommand command = new H5URLCommand(mtoken);
            JSONObject param = new JSONObject();
            param.put("payVersion", CtripPayInit.INSTANCE.getINNER_VERSION());
            callBackToH5(command.getCallbackTagName(), param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查支付应用是否安装 1,支付宝；2,微信；3//支付宝快捷支付插件
     *
     * @param mtoken
     */
    @JavascriptInterface
    public void checkPayAppInstallStatus(String mtoken) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 11) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 11).accessFunc(11, new Object[]{mtoken}, this);
            return;
        }
        // Checks three installs and replies under the APP_NAME constants plus platform "Android".
        // param is created before the try, so a JSONException still sends whatever keys were put
        // before the failure.
        writeLog(mtoken);
        H5URLCommand command = new H5URLCommand(mtoken);
        boolean aliWalletAppInstalled;
        boolean aliQuickPluginInstalled;
        boolean wxAppInstalled;
        JSONObject param = new JSONObject();

        try {
            aliWalletAppInstalled = PayUtil.isAlipayWalletInstalled();
            aliQuickPluginInstalled = PackageUtils.isAlipayPluginInstalled();
            wxAppInstalled = ThirdPayUtilsKt.isWXpayInstalled();

            param.put(APP_NAME_ALI_WALLET, aliWalletAppInstalled);
            param.put(APP_NAME_WEIXIN, wxAppInstalled);
            param.put(APP_NAME_ALI_QUICKPAY, aliQuickPluginInstalled);
            param.put("platform", "Android");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        callBackToH5(command.getCallbackTagName(), param);
    }

    /**
     * 通过URL调起第三方支付应用，支持支付宝、微信
     *
     * @param mtoken
     */
    @JavascriptInterface
    public void openPayAppByURL(String mtoken) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 12) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 12).accessFunc(12, new Object[]{mtoken}, this);
            return;
        }
        // Each argument defaults to an empty string when absent. payMeta becomes the cache bean's
        // url, and payAppName chooses the third-party type.
        writeLog(mtoken);
        H5URLCommand command = new H5URLCommand(mtoken);
        JSONObject param = command.getArgumentsDict();
        String payMeta = param.optString("payMeta", "");
        String payAppName = param.optString("payAppName", "");
        paySuccessURL = param.optString("successRelativeURL", "");
        orderDetailURL = param.optString("detailRelativeURL", "");
        ThirdPayCacheBean mCacheBean = new ThirdPayCacheBean();
        // Only the three third-party callbacks act: success loads the stored success URL, while
        // failure and cancel load the stored order detail URL. The in-app success and cancel
        // callbacks do nothing, and the in-app failure callback returns false.
        ICtripPayCallBack ctripPayCallBack = new ICtripPayCallBack() {

            @Override
            public void ctripPaySuccess(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 1) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 1).accessFunc(1, new Object[]{activity, bundle}, this);
                    return;
                }
            }

            @Override
            public boolean ctripPayFailed(Activity activity, Bundle bundle, int errorCode, String errorMessage) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 2) != null) {
                    return (Boolean) ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 2).accessFunc(2, new Object[]{activity, bundle, errorCode, errorMessage}, this);
                }
                return false;
            }

            @Override
            public void ctripPayCancel(Activity activity, int steps) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 3) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 3).accessFunc(3, new Object[]{activity, steps}, this);
                    return;
                }
            }

            @Override
            public void thirdPaySuccess(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 4) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 4).accessFunc(4, new Object[]{activity, bundle}, this);
                    return;
                }
                // 跳转支付完成页面
                String paySuccessURL = getPaySuccessURL();
                // Goes through the static openFinishedURL to reach the private openPayFinishedURL
                // from this anonymous class. getPaySuccessURL is read at callback time, not when
                // the payment starts.
                openFinishedURL(H5PayPlugin.this, paySuccessURL);
            }

            @Override
            public void thirdPayFail(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 5) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 5).accessFunc(5, new Object[]{activity, bundle}, this);
                    return;
                }
                // 跳转订单详情页面
                reloadOrderDetail(H5PayPlugin.this);
            }

            @Override
            public void thirdPayCancel(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 6) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 6).accessFunc(6, new Object[]{activity, bundle}, this);
                    return;
                }
                // A cancel is handled the same way as a failure: the page goes to the order detail
                // URL.
                reloadOrderDetail(H5PayPlugin.this);
            }

        };
        try {
            // Both deprecated names map to AliQuickPay with alipayType 1, aliCounter uses
            // alipayType 4 and wapAliPay uses 0. weixinPay leaves alipayType as the bean holds it.
            // An unknown name sets no type at all.
            if (payAppName.equalsIgnoreCase(APP_NAME_ALI_WALLET)) {
                mCacheBean.thridPartyType = CtripPayThirdType.AliQuickPay;
                mCacheBean.alipayType = 1;
            } else if (payAppName.equalsIgnoreCase(APP_NAME_ALI_QUICKPAY)) {
                mCacheBean.thridPartyType = CtripPayThirdType.AliQuickPay;
                mCacheBean.alipayType = 1;
            } else if (payAppName.equalsIgnoreCase(APP_NAME_ALI_COUNTER)) {
                mCacheBean.thridPartyType = CtripPayThirdType.AliCounterPay;
                mCacheBean.alipayType = 4;
            } else if (payAppName.equalsIgnoreCase(APP_NAME_WEIXIN)) {
                mCacheBean.thridPartyType = CtripPayThirdType.WxPay;
            } else if (payAppName.equalsIgnoreCase(APP_NAME_ALI_WAP)) {
                mCacheBean.thridPartyType = CtripPayThirdType.AliWapPay;
                mCacheBean.alipayType = 0;
            }
            // The payment starts only when a name matched. Otherwise the method ends without
            // launching anything and without replying to the page.
            if (mCacheBean.thridPartyType != null) {
                mCacheBean.url = payMeta;
                CtripOrdinaryPay.initThirdPay(mCacheBean, ctripPayCallBack)
                        .commit(h5Fragment.getActivity());
            }
        } catch (CtripPayException e) {
            // A CtripPayException from initThirdPay or commit is only written to the payment file
            // log. The page is not told about it.
            String message = PayCommonUtilKt.getErrorInfoFromThrowable(e);
            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + message);
        }
    }

    /**
     * Static forwarder to the private loadOrderDetailPage, called from the third-party failure and
     * cancel callbacks with the plugin as caller.
     */
    public static void reloadOrderDetail(H5PayPlugin caller){
        caller.loadOrderDetailPage();
    }

    private void loadOrderDetailPage() {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 13) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Reads the URL through the getter, not the field, so a handler registered for the
        // getter's index can supply the value.
        String orderDetailURL = getOrderDetailURL();
        openPayFinishedURL(orderDetailURL);
    }

    /**
     * Static forwarder to the private openPayFinishedURL, used by the third-party success
     * callback.
     */
    public static void openFinishedURL(H5PayPlugin caller, String url){
        caller.openPayFinishedURL(url);
    }

    /**
     * @param paySucceedURL
     * @desc 支付完成后加载的页面地址
     */
    private void openPayFinishedURL(String paySucceedURL) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 14) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 14).accessFunc(14, new Object[]{paySucceedURL}, this);
            return;
        }
        // Null or empty URLs are ignored, which covers the case where openPayAppByURL had no
        // matching argument.
        if (StringUtil.emptyOrNull(paySucceedURL)) {
            return;
        }
        String loadURL = paySucceedURL;
        if (!paySucceedURL.toLowerCase().startsWith("http")) {
            StringBuilder builder = new StringBuilder(H5URL.getHybridModleFolderPath());
            builder.append(paySucceedURL);
            loadURL = builder.toString();
        }
        // If the fragment is gone, nothing is loaded and no error is raised.
        if (h5Fragment != null) {
            h5Fragment.loadURLWithCustomHeaderIfCan(loadURL);
        }
    }

    /**
     * Static accessor that lets the Runnable in callFastPay hand the plugin's fragment to
     * H5FastPayAdapter.
     */
    public static H5Fragment getPluginFragment(H5PayPlugin caller){
        return caller.h5Fragment;
    }

    /**
     * Returns the URL stored by the latest openPayAppByURL call, or null if that method has not
     * run yet.
     */
    public String getPaySuccessURL() {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 1) != null) {
            return (String) ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 1).accessFunc(1, new Object[0], this);
        }
        return paySuccessURL;
    }

    public String getOrderDetailURL() {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 2) != null) {
            return (String) ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 2).accessFunc(2, new Object[0], this);
        }
        return orderDetailURL;
    }

    @JavascriptInterface
    public void startFingerIdentify(String mtoken) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 19) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 19).accessFunc(19, new Object[]{mtoken}, this);
            return;
        }
        writeLog(mtoken);
        final H5URLCommand command = new H5URLCommand(mtoken);
        final JSONObject object = new JSONObject();
        int businessType = 0;
        try {
            // getInt throws when businessType is missing or not numeric. The catch then keeps 0,
            // which no case matches, so no reply is sent.
            businessType = command.getArgumentsDict().getInt(BUSINESS_TYPE_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // platform and businessType are put before dispatch, so every reply echoes both,
            // whatever the branch adds later.
            object.put(PLATFORM_KEY, PLATFORM_VALUE);
            object.put(BUSINESS_TYPE_KEY, businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The status check runs inline. Starting identification replies from its listener, the
        // save and token branches reply from new threads, and the GUID branch replies from the
        // device info listener.
        switch (businessType) {
            case BUSINESS_TYPE_CHECK_FINGER_IDENTIFY_STATUS: // 检测指纹状态
                try {
                    checkFingerIdentifyStatus(object);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally makes sure the page always gets a reply, even when the status check
                    // throws. The reply then holds whatever fields were put before the exception.
                    callBackToH5(command.getCallbackTagName(), object);
                }
                break;
            case BUSINESS_TYPE_START_FINGER_IDENTIFY: // 调起指纹识别

                callFingerIdentify(object, command);
                break;
            case BUSINESS_TYPE_SAVE_SECURITY_ITEMS: // 保存指纹数据
                // Saving writes to storage, so it runs on a new thread. Its finally sends the
                // reply after saveSecurityItems has set resultCode, or sends it without resultCode
                // if that method threw first.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("0d8a83d50654932913a4fcb84e502d03", 1) != null) {
                            ASMUtils.getInterface("0d8a83d50654932913a4fcb84e502d03", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        try {
                            runSaveSecurityItems(H5PayPlugin.this, object, command);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            callBackToH5(command.getCallbackTagName(), object);
                        }
                    }
                }).start();
                break;
            case BUSINESS_TYPE_GET_ENCODED_TOKEN: // 获取指纹签名
                // The token is computed on a new thread, and the reply is sent in finally whether
                // or not encoding succeeded.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("adeb6c72fdc7e180b9fd66dd2d2b8fa6", 1) != null) {
                            ASMUtils.getInterface("adeb6c72fdc7e180b9fd66dd2d2b8fa6", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        try {
                            runGetEncodedToken(H5PayPlugin.this, object, command);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            callBackToH5(command.getCallbackTagName(), object);
                        }
                    }
                }).start();
                break;
            case BUSINESS_TYPE_GET_GUID: // 获取GUID

                DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
                    @Override
                    public void onGetDeviceInfos(final CtripPaymentDeviceInfosModel model, boolean isComplete) {
                        if (ASMUtils.getInterface("ca6ad93c49533d1c9a3db5d226c51c80", 1) != null) {
                            ASMUtils.getInterface("ca6ad93c49533d1c9a3db5d226c51c80", 1).accessFunc(1, new Object[]{model, new Byte(isComplete ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        // PayUtil.getGuid fills object from the model and isComplete before the
                        // reply. A reply goes out on every call of this listener, whatever
                        // isComplete is.
                        PayUtil.getGuid(object, model, isComplete);
                        callBackToH5(command.getCallbackTagName(), object);
                    }
                });
                break;
        }
    }

    private void checkFingerIdentifyStatus(JSONObject jsonObject) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 15) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 15).accessFunc(15, new Object[]{jsonObject}, this);
            return;
        }
        // Computes a status code and, only when a fingerprint is registered, device fields, then
        // writes them into the shared reply object.
        String vendorId = null;
        String guId = null ;
        String wifiMac = null;
        String imei = null;
        int resultCode = FAIL;
        FingerPass fingerPass = FingerPass.Companion.getInstance(h5Activity);
        if (fingerPass.isFingerPassEnabled(h5Activity)) {
            if (fingerPass.isFingerRegistered(h5Activity)) {
                //注册了指纹账户
                CtripPaymentDeviceInfosModel infosModel = DeviceInfos.Companion.getInstance().getDeviceInfos();
                // The cached DeviceInfos model is preferred. When the model or its device
                // information is null, the values come from FingerSecurityUtil using the activity.
                if (infosModel != null && infosModel.getMPayDeviceInformationModel() != null) {
                    guId = infosModel.getMPayDeviceInformationModel().deviceModel;
                    wifiMac = infosModel.getMPayDeviceInformationModel().wiFiMac;
                    imei = infosModel.getMPayDeviceInformationModel().iMEI;
                } else {
                    guId = FingerSecurityUtil.getDeviceInfo();
                    wifiMac = FingerSecurityUtil.getWifiMac(h5Activity);
                    imei = FingerSecurityUtil.getImei(h5Activity);
                }
                vendorId = "";
                resultCode = SUCCESS;
            } else {
                resultCode = FINGER_NOT_REGISTERED;
            }
        } else {
            resultCode = FINGER_IDENTIFY_DISABLE;
        }
        // Each device field is put only when it is non-empty, so the page must treat them all as
        // optional, while resultCode is always present.
        try {
            jsonObject.put("resultCode", resultCode);
            if (!StringUtil.emptyOrNull(vendorId)) {
                jsonObject.put(VENDER_ID, vendorId);
            }
            if (!StringUtil.emptyOrNull(guId)) {
                jsonObject.put(DEVICE_INFO_KEY, guId);
            }
            if (!StringUtil.emptyOrNull(wifiMac)) {
                jsonObject.put(WIFI_MAC_KEY, wifiMac);
            }
            if (!StringUtil.emptyOrNull(imei)) {
                jsonObject.put(IMEI_KEY, imei);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callFingerIdentify(final JSONObject jsonObject, final H5URLCommand command) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 16) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 16).accessFunc(16, new Object[]{jsonObject, command}, this);
            return;
        }
        // resultCode stays FAIL on this path, and both fallback replies below send it.
        int resultCode = FAIL;
        FingerPass fingerPass = FingerPass.Companion.getInstance(h5Activity);
        if (fingerPass.isFingerPassEnabled(h5Activity)) {
            // The listener answers with SUCCESS, FAIL or FINGER_IDENTIFY_CANCEL under the
            // command's tag. errorType is not forwarded to the page.
            boolean result = fingerPass.identifyFinger(h5Activity, false, new FingerPass.FingerIdentifyListener() {
                @Override
                public void onIdentifySuccess(int errorType) {
                    if (ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 1) != null) {
                        ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 1).accessFunc(1, new Object[]{new Integer(errorType)}, this);
                        return;
                    }
                    try {
                        jsonObject.put("resultCode", SUCCESS);
                        callBackToH5(command.getCallbackTagName(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onIdentifyFail(int errorType) {
                    if (ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 2) != null) {
                        ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 2).accessFunc(2, new Object[]{new Integer(errorType)}, this);
                        return;
                    }
                    try {
                        jsonObject.put("resultCode", FAIL);
                        callBackToH5(command.getCallbackTagName(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onIdentifyCancel(int errorType) {
                    if (ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 3) != null) {
                        ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 3).accessFunc(3, new Object[]{new Integer(errorType)}, this);
                        return;
                    }
                    try {
                        jsonObject.put("resultCode", FINGER_IDENTIFY_CANCEL);
                        callBackToH5(command.getCallbackTagName(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCallPasswordFromFingerDialog() {
                    if (ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 4) != null) {
                        ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 4).accessFunc(4, new Object[0], this);
                        return;
                    }

                }
            });
            // When identifyFinger returns false, the page gets FAIL here. When it returns true,
            // the reply is left to the listener.
            if (!result) {
                try {
                    jsonObject.put("resultCode", resultCode);
                    callBackToH5(command.getCallbackTagName(), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // If fingerprint use is not enabled, the page gets FAIL at once, without any prompt.
            try {
                jsonObject.put("resultCode", resultCode);
                callBackToH5(command.getCallbackTagName(), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static forwarder used by the save thread in startFingerIdentify. It writes the outcome into
     * the shared reply object.
     */
    public static void runSaveSecurityItems(H5PayPlugin caller, JSONObject jsonObject, H5URLCommand command){
        caller.saveSecurityItems(jsonObject, command);
    }
    /**
     * getString throws for a missing key, and that aborts the rest of the reads. If secretKeyGUID
     * is missing, for example, deviceGUID and privateKey stay empty and result is false. An empty
     * value also fails the check.
     */
    private void saveSecurityItems(JSONObject jsonObject, H5URLCommand command) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 17) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 17).accessFunc(17, new Object[]{jsonObject, command}, this);
            return;
        }
        boolean result = true;
        String sk = "";
        String v = "";
        String pk = "";
        try {
            sk = command.getArgumentsDict().getString("secretKeyGUID");
            v = command.getArgumentsDict().getString("deviceGUID");
            pk = command.getArgumentsDict().getString(PRIVATE_KEY_KEY);
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }
        if (StringUtil.emptyOrNull(sk) || StringUtil.emptyOrNull(v)
                || StringUtil.emptyOrNull(pk)) {
            result = false;
        }
        try {
            // the key is always validated, even when an earlier check already failed
            result = (RSAUtil.isPublicKeyValid(pk) && result);
        } catch (Exception e1) {
            result = false;
            e1.printStackTrace();
        }
        if (result) {
            try {
                // The security data is written before updateFingerprintIds. If the write throws
                // IOException, the update is skipped and the code becomes 1.
                FingerSecurityUtil.writeFinegerSecurityInfoToSdcard(pk, sk, v);
                FingerprintFacade.INSTANCE.updateFingerprintIds();
            } catch (IOException e) {
                result = false;
                e.printStackTrace();
            }
        }
        // Worked case: all three arguments present with a valid key and a successful write gives
        // 0. A valid key with an empty deviceGUID gives 1.
        int finalResultCode = (result ? 0 : 1);
        try {
            jsonObject.put("resultCode", finalResultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarder used by the token thread in startFingerIdentify. It writes the outcome into
     * the shared reply object.
     */
    public static void runGetEncodedToken(H5PayPlugin caller, JSONObject jsonObject, H5URLCommand command){
        caller.getEncodedToken(jsonObject, command);
    }

    private void getEncodedToken(JSONObject jsonObject, H5URLCommand command) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 18) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 18).accessFunc(18, new Object[]{jsonObject, command}, this);
            return;
        }
        int resultCode = FAIL;
        boolean result = true;

        String rt = "";
        String token = "";
        try {
            // A missing token argument throws and leaves rt empty. Either way, FingerSecurityUtil
            // is then never called.
            rt = command.getArgumentsDict().getString(TOKEN_KEY);
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        if (StringUtil.emptyOrNull(rt)) {
            result = false;
        }
        if (result) {
            // An empty encoded result counts as failure, in the same way as a missing input token.
            token = FingerSecurityUtil.getEncodedToken(rt);
            if (StringUtil.emptyOrNull(token)) {
                result = false;
            }
        }
        try {
            if (result) {
                // RSAToken appears only on success, together with resultCode 0. A failed call
                // carries resultCode 1 and no token.
                jsonObject.put(RSA_TOKEN_KEY, token);
                resultCode = SUCCESS;
            }
            jsonObject.put("resultCode", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
