/*
 * Routes numbered business codes sent from H5 pages to the native payment job that handles each
 * one. There are two entry points. One receives an Activity and builds each job directly with it;
 * the other receives an H5Fragment and mostly hands job classes to an H5PaymentBusinessJobProxy.
 * Both first call the base H5BusinessJob, then write the code to the payment file log and an
 * action trace, then match it against the string constants declared here. Matched jobs get the
 * same content JSON and listener and report their own results. A code with no match is answered
 * through the listener with BusinessResultCode_BusinessCode_Not_Exist.
 */
package ctrip.android.pay.view.hybrid;

import android.app.Activity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.qrcode.job.GetPaySuccessInfoJob;
import ctrip.android.pay.qrcode.job.QRCodeShowCodeJob;
import ctrip.android.pay.qrcode.job.QRCodeTransferPwdJob;
import ctrip.android.pay.qrcode.job.QRCodeVerifyAlertJob;
import ctrip.android.pay.qrcode.job.StartQRCodeJob;
import ctrip.android.pay.qrcode.scan.job.ScanPaymentWalletCallback;
import ctrip.android.pay.view.hybrid.job.AppRapidPayJob;
import ctrip.android.pay.view.hybrid.job.CreateShortcutJob;
import ctrip.android.pay.view.hybrid.job.GetAwakeTypeJob;
import ctrip.android.pay.view.hybrid.job.GetBindCardStatusJob;
import ctrip.android.pay.view.hybrid.job.GetPayDataFromNativeJob;
import ctrip.android.pay.view.hybrid.job.GetRefundInfoJob;
import ctrip.android.pay.view.hybrid.job.GoWalletAndBindCardJob;
import ctrip.android.pay.view.hybrid.job.InformBindCardResultJob;
import ctrip.android.pay.view.hybrid.job.NFCAvailableJob;
import ctrip.android.pay.view.hybrid.job.NFCReadCardStartJob;
import ctrip.android.pay.view.hybrid.job.NFCReadCardStopJob;
import ctrip.android.pay.view.hybrid.job.OpenAliPayWithHoldJob;
import ctrip.android.pay.view.hybrid.job.OpenWeChatWithHoldJob;
import ctrip.android.pay.view.hybrid.job.PayAliAuthJob;
import ctrip.android.pay.view.hybrid.job.RealNameBindCardResult;
import ctrip.android.pay.view.hybrid.job.SetOrderSummaryToNativeJob;
import ctrip.android.pay.view.hybrid.job.SetPasswordResult;
import ctrip.android.pay.view.hybrid.job.SetPayDataToNativeJob;
import ctrip.android.pay.view.hybrid.job.StartFingerIdentifyJob;
import ctrip.android.pay.view.hybrid.job.StartMiniPayJob;
import ctrip.android.pay.view.hybrid.job.ThirdPayJob;
import ctrip.android.pay.view.hybrid.job.ThirdPaySignJob;
import ctrip.android.pay.view.hybrid.job.WalletBusinessFinishJob;
import ctrip.android.pay.view.hybrid.job.WeChatAuthCallBackJob;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.ubt.CtripActionLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The codes are String constants so they can serve both as switch labels in the Activity overload
 * and as equals targets in the fragment overload. Their leading digits group related features:
 * 100xx exchanges payment data, 13xxx covers rapid pay and card binding, 16xxx third-party pay,
 * 17xxx withholding and authorisation, 18xxx real-name results, 19xxx NFC and QR code payment, and
 * 20xxx wallet completion.
 */
public class H5PaymentBusinessJob extends H5BusinessJob {

	////////////////////////////////////////////
    // Const
    ////////////////////////////////////////////

    // 从native获取支付单数据
    public final static String BUSINESS_CODE_GET_PAY_DATA_FROM_NATIVE = "10000";
    // 设置支付单数据到native
    public final static String BUSINESS_CODE_SET_PAY_DATA_TO_NATIVE = "10001";
    // 设置订单摘要信息到native
    public final static String BUSINESS_CODE_SET_ORDERSUMMARY_TO_NATIVE = "10002";
    // 获取native唤醒类型
    public final static String BUSINESS_CODE_APP_AWAKE_TYPE = "10003";

    // sdk指纹支付
    public final static String BUSINESS_CODE_APP_FINGER_IDENTIFY = "11000";
    // 前往小钱包设置密码
    public final static String BUSINESS_CODE_GET_PAY_PASSWORD = "12000";

    // 开启极速支付
    public final static String BUSINESS_CODE_APP_RAPID_PAY = "13000";
    // 告知native绑定结果
    public final static String BUSINESS_CODE_INFORM_BIND_RESULT = "13001";
    // 查询绑卡状态
    public final static String BUSINESS_CODE_GET_BIND_CARD_STATUS = "13002";
    // 跳小钱包绑卡
    public final static String BUSINESS_CODE_GO_WALLET_AND_BIND_CARD = "13003";
    // 绑卡与支付的分离结果
    public final static String BUSINESS_CODE_THIRD_PAY_SIGN = "13005";

    // 申请退款
    public final static String BUSINESS_CODE_GET_REFUND_INFO = "14000";

    // 第三方支付
    public final static String BUSINESS_CODE_THIRD_PAY = "16000";
    // 实名微信支付
    public final static String BUSINESS_CODE_REAL_NAME_CALL_BACK = "16001";

    //开通微信委托代扣
    public final static String BUSINESS_CODE_OPEN_WECHAT_WITHHOLD = "17001";
    //拉起支付宝授权
    public final static String BUSINESS_CODE_GO_PAY_ALIPAY_AUTH = "17002";
    //开通支付宝委托支付
    public final static String BUSINESS_CODE_OPEN_ALIPAY_WITHHOLD = "17003";

    //实名认证绑卡结果
    public final static String BUSINESS_CODE_REALNAME_BINDCARD_RESULT = "18003";
    //实名认证设置密码结果
    public final static String BUSINESS_CODE_SET_PASSWORD_RESULT = "18004";
    //开通支付流程
    public final static String BUSINESS_CODE_OPEN_PAY_SEQ = "18002";

    //查询NFC可用状态
    public final static String BUSINESS_CODE_NFC_IS_AVAILABLE = "19001";
    //开启NFC读银行卡信息
    public final static String BUSINESS_CODE_NFC_READ_CARD_START = "19002";
    //取消NFC读银行卡信息
    public final static String BUSINESS_CODE_NFC_READ_CARD_CANCLE = "19003";
    //开启扫码订单支付
    public final static String BUSINESS_CODE_START_QRPAY_ACTIVITY = "19100";
    //打开主扫
    public final static String BUSINESS_CODE_SHOW_QRCODE_ACTIVITY = "19101";
    //打开被扫
    public final static String BUSINESS_CODE_TRANSFER_PWD_ACTIVITY = "19102";
    //获取当前页面支付成功信息
    public final static String BUSINESS_CODE_QRPAY_SUCCESS_ACTIVITY = "19103";
    //扫码支付风控弹出collectorDialog
    public final static String BUSINESS_CODE_QR_PAY_VERIFY_ALERT = "19104";
    //扫码支付创建快捷方式
    public final static String BUSINESS_CODE_QR_CREATE_SHORTCUT = "19105";
    //钱包业务完成，返回调用方
    public final static String BUSINESS_CODE_FINISH_WALLET_BIZ = "20000";
    //扫码支付钱包回调
    public final static String BUSINESS_CODE_SCAN_PAY_WALLET_CALLBACK = "20100";

    /**
     * Entry point for callers that hold only an Activity. Each matched job is created fresh with
     * that Activity, and doJob runs once on it, so no job instance outlives the call.
     */
    @Override
    public void doBusinessJob(Activity activity, String code, JSONObject contentJsonObject,
            BusinessResultListener listener) throws JSONException {
        // When ASMUtils returns a handler for this key and index, all four arguments go to it, and
        // none of the base call, logging or dispatch below runs.
        if(ASMUtils.getInterface("8563bd8db342c839cde10bc4222d7737", 1) != null) {
            ASMUtils.getInterface("8563bd8db342c839cde10bc4222d7737", 1).accessFunc(1, new Object[]{activity, code, contentJsonObject, listener}, this);
            return;
        }
        // The base class's handling runs before any logging or dispatch. Unless it throws, routing
        // below always follows, whatever it did.
        super.doBusinessJob(activity, code, contentJsonObject, listener);
        // Every code is written to the file log before routing, including codes that later fall to
        // default, so unknown requests still leave a record.
        PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | doBusinessJob() businessCode="+code);
        // This trace key, o_pay_crn_doBusinessJob, differs from the fragment overload's
        // o_pay_hybrid_doBusinessJob, so traces show which entry point received the call.
        CtripActionLogUtil.logTrace("o_pay_crn_doBusinessJob", "businessCode "
                + code);
        // A String switch matches by equals, so the code must equal a constant exactly: "13002"
        // reaches GetBindCardStatusJob, while "13002 " or "013002" falls to default.
        switch (code) {
            // Cases are not in the order of the constant declarations; only the labels matter.
            // Each case ends in break, so exactly one job runs per call.
            case BUSINESS_CODE_GET_PAY_DATA_FROM_NATIVE://从native获取支付单数据

                new GetPayDataFromNativeJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_GET_PAY_PASSWORD://前往小钱包设置密码

                new StartMiniPayJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_APP_RAPID_PAY://开启极速支付

                new AppRapidPayJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_INFORM_BIND_RESULT://告知native绑定结果

                new InformBindCardResultJob(activity).doJob(contentJsonObject, listener);
                break;
            // Unlike its neighbours, this job is built and run with no blank line before it; the
            // pattern is the same: a new instance with the Activity, then doJob with the unchanged
            // JSON and listener.
            case BUSINESS_CODE_GET_BIND_CARD_STATUS://查询绑卡状态
                new GetBindCardStatusJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_GO_WALLET_AND_BIND_CARD://跳小钱包绑卡

                new GoWalletAndBindCardJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_GET_REFUND_INFO://申请退款

                new GetRefundInfoJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_SET_PAY_DATA_TO_NATIVE:// 设置支付单数据到native

                new SetPayDataToNativeJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_SET_ORDERSUMMARY_TO_NATIVE:// 设置订单摘要数据到native

                new SetOrderSummaryToNativeJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_APP_AWAKE_TYPE://获取native唤醒的类型

                new GetAwakeTypeJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_APP_FINGER_IDENTIFY://sdk指纹支付

                new StartFingerIdentifyJob(activity).doJob(contentJsonObject, listener);
                break;

            case BUSINESS_CODE_THIRD_PAY_SIGN:// sdk绑卡与支付的分离结果

                new ThirdPaySignJob(activity).doJob(contentJsonObject, listener);
                break;
            // One job serves both WeChat and Alipay third-party payment. Choosing between them is
            // left to ThirdPayJob and the JSON it receives, not to this dispatcher.
            case BUSINESS_CODE_THIRD_PAY:// sdk第三方（微信|支付宝）支付

                new ThirdPayJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_REAL_NAME_CALL_BACK:// sdk实名微信支付

                new WeChatAuthCallBackJob(activity).doJob(contentJsonObject, listener);
                break;
            case BUSINESS_CODE_OPEN_WECHAT_WITHHOLD://开通微信委托代扣

                new OpenWeChatWithHoldJob(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_GO_PAY_ALIPAY_AUTH://拉起支付宝授权

                new PayAliAuthJob(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_OPEN_ALIPAY_WITHHOLD://开通支付宝委托支付

                new OpenAliPayWithHoldJob(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_REALNAME_BINDCARD_RESULT://实名认证绑卡结果

                new RealNameBindCardResult(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_SET_PASSWORD_RESULT://实名认证设置密码结果

                new SetPasswordResult(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_NFC_IS_AVAILABLE://查询NFC可用状态

                new NFCAvailableJob(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_NFC_READ_CARD_START://开启NFC读银行卡信息

                new NFCReadCardStartJob(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_NFC_READ_CARD_CANCLE://取消读NFC银行卡信息

                new NFCReadCardStopJob(activity).doJob(contentJsonObject,listener);
                break;
            // 19100 to 19103 open QR payment screens or read their result. These jobs come from
            // the qrcode package rather than view.hybrid.job, but they are called the same way.
            case BUSINESS_CODE_START_QRPAY_ACTIVITY://唤起扫码支付订单页
                new StartQRCodeJob(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_SHOW_QRCODE_ACTIVITY://唤起主扫页
                // The main-scan and transfer-password QR pages are the only jobs that also receive
                // the business code in their constructor; the fragment overload passes it the same
                // way.
                new QRCodeShowCodeJob(activity,code).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_TRANSFER_PWD_ACTIVITY://唤起被扫页
                new QRCodeTransferPwdJob(activity,code).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_QRPAY_SUCCESS_ACTIVITY://获取扫码支付成功页面信息
                new GetPaySuccessInfoJob(activity).doJob(contentJsonObject,listener);
                break;
            // The dispatcher never reads or checks contentJsonObject; like every case, the
            // verify-alert job extracts whatever fields it needs itself.
            case BUSINESS_CODE_QR_PAY_VERIFY_ALERT:
                new QRCodeVerifyAlertJob(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_QR_CREATE_SHORTCUT:
                new CreateShortcutJob(activity).doJob(contentJsonObject,listener);
                break;
            case BUSINESS_CODE_FINISH_WALLET_BIZ:
                new WalletBusinessFinishJob(activity).doJob(contentJsonObject, listener);
                break;
            // 20100 is the last routed code. ScanPaymentWalletCallback lives in the qrcode scan
            // package and is run with the same Activity, JSON and listener.
            case BUSINESS_CODE_SCAN_PAY_WALLET_CALLBACK:
                new ScanPaymentWalletCallback(activity).doJob(contentJsonObject,listener);
                break;
            // Unknown codes get an explicit reply instead of being dropped, so the H5 caller
            // receives a definite answer. With a null listener the call simply ends.
            default:
                if (listener != null) {
                    listener.businessResult(eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist,
                            null, null);
                }
                break;
        }
    }

    /**
     * Entry point for calls that arrive with the hosting H5Fragment. For most codes the job class,
     * not an instance, is given to a proxy built from the fragment, so how that job is constructed
     * is decided by H5PaymentBusinessJobProxy.
     */
    @Override
    public void doBusinessJob(String code, H5Fragment fragment,
            JSONObject contentJsonObject, BusinessResultListener listener) {
        // Same guard as the other overload: a returned handler receives the code, fragment, JSON
        // and listener, and nothing below runs.
        if(ASMUtils.getInterface("8563bd8db342c839cde10bc4222d7737", 2) != null) {
            ASMUtils.getInterface("8563bd8db342c839cde10bc4222d7737", 2).accessFunc(2, new Object[]{code, fragment, contentJsonObject, listener}, this);
            return;
        }
        // Same order as the Activity overload: base handling, file log, then the trace under the
        // hybrid key.
        super.doBusinessJob(code, fragment, contentJsonObject, listener);
        PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | doBusinessJob() businessCode="+code);
        CtripActionLogUtil.logTrace("o_pay_hybrid_doBusinessJob", "businessCode " + code);
        // The proxy is built before the code is examined, so a new one exists on every call, even
        // when the code turns out to be unknown and the proxy goes unused.
        H5PaymentBusinessJobProxy proxy = new H5PaymentBusinessJobProxy(fragment);
        // This if-else chain checks the same constants as the switch, in a different order, and
        // sends each code to the same job class. For example, "10000" reaches
        // GetPayDataFromNativeJob on both paths. The first match wins. The two QR page codes 19101
        // and 19102 are the only ones built directly with the fragment and the code instead of
        // going through the proxy.
        if (code.equals(BUSINESS_CODE_GET_PAY_DATA_FROM_NATIVE)) {
            //从native获取支付单数据

            proxy.doJob(GetPayDataFromNativeJob.class, contentJsonObject,
                    listener);
        } else if (code.equals(BUSINESS_CODE_SET_PAY_DATA_TO_NATIVE)) {
            // 设置支付单数据到native

            proxy.doJob(SetPayDataToNativeJob.class, contentJsonObject,
                    listener);
        } else if (code.equals(BUSINESS_CODE_SET_ORDERSUMMARY_TO_NATIVE)) {
            // 设置订单摘要信息到native

            proxy.doJob(SetOrderSummaryToNativeJob.class, contentJsonObject,
                    listener);
        } else if (code.equals(BUSINESS_CODE_APP_FINGER_IDENTIFY)) {
            // sdk指纹支付

            proxy.doJob(StartFingerIdentifyJob.class, contentJsonObject,
                    listener);
        } else if (code.equals(BUSINESS_CODE_GET_PAY_PASSWORD)) {
            //前往小钱包设置密码

            proxy.doJob(StartMiniPayJob.class, contentJsonObject, listener);
        } else if (code.equals(BUSINESS_CODE_APP_RAPID_PAY)) {
            //开启极速支付

            proxy.doJob(AppRapidPayJob.class, contentJsonObject, listener);
        } else if (code.equals(BUSINESS_CODE_INFORM_BIND_RESULT)) {
            // 告知native绑定结果

            proxy.doJob(InformBindCardResultJob.class, contentJsonObject,
                    listener);
        } else if (code.equals(BUSINESS_CODE_GET_BIND_CARD_STATUS)) {
            // 查询绑卡状态

            proxy.doJob(GetBindCardStatusJob.class, contentJsonObject, listener);
        } else if (code.equals(BUSINESS_CODE_GO_WALLET_AND_BIND_CARD)) {
            // 跳小钱包绑卡

            proxy.doJob(GoWalletAndBindCardJob.class, contentJsonObject,
                    listener);
        } else if (code.equals(BUSINESS_CODE_THIRD_PAY_SIGN)) {
            // sdk绑卡与支付的分离结果

            proxy.doJob(ThirdPaySignJob.class, contentJsonObject, listener);
        } else if (code.equals(BUSINESS_CODE_GET_REFUND_INFO)) {
            //申请退款

            proxy.doJob(GetRefundInfoJob.class, contentJsonObject, listener);
        }else if(code.equals(BUSINESS_CODE_APP_AWAKE_TYPE)){
            //获取native唤醒类型

            proxy.doJob(GetAwakeTypeJob.class,contentJsonObject,listener);
        } else if (code.equals(BUSINESS_CODE_OPEN_WECHAT_WITHHOLD )){
            //开通微信委托代扣

            proxy.doJob(OpenWeChatWithHoldJob.class,contentJsonObject, listener);
        }else if (code.equals(BUSINESS_CODE_GO_PAY_ALIPAY_AUTH)){
            //拉起支付宝授权支付流程

            proxy.doJob(PayAliAuthJob.class,contentJsonObject,listener);
        }else if (code.equals(BUSINESS_CODE_OPEN_ALIPAY_WITHHOLD)){
            // Alipay withholding is routed here with no inline comment. It runs
            // OpenAliPayWithHoldJob through the proxy, just like the Activity path's case.
            proxy.doJob(OpenAliPayWithHoldJob.class,contentJsonObject,listener);
        }else if (code.equals(BUSINESS_CODE_REALNAME_BINDCARD_RESULT)){
            //实名认证绑卡结果
            proxy.doJob(RealNameBindCardResult.class,contentJsonObject,listener);
        }else if (code.equals(BUSINESS_CODE_SET_PASSWORD_RESULT)){
            //实名认证设置密码结果

            proxy.doJob(SetPasswordResult.class,contentJsonObject,listener);
        } else if (code.equals(BUSINESS_CODE_THIRD_PAY)) {
            // sdk第三方（微信|支付宝）支付

            proxy.doJob(ThirdPayJob.class, contentJsonObject, listener);
        } else if (code.equals(BUSINESS_CODE_REAL_NAME_CALL_BACK)) {
            // 支付类型 => 实名微信支付

            proxy.doJob(WeChatAuthCallBackJob.class, contentJsonObject, listener);
        }else if (code.equals(BUSINESS_CODE_NFC_IS_AVAILABLE)){
            //查询NFC是否可用

            proxy.doJob(NFCAvailableJob.class, contentJsonObject, listener);
        }else if (code.equals(BUSINESS_CODE_NFC_READ_CARD_START)){
            //开启读取

            proxy.doJob(NFCReadCardStartJob.class, contentJsonObject, listener);
        }else if (code.equals(BUSINESS_CODE_NFC_READ_CARD_CANCLE)){
            //取消开启

            proxy.doJob(NFCReadCardStopJob.class, contentJsonObject, listener);
        }else if(code.equals(BUSINESS_CODE_START_QRPAY_ACTIVITY)){
            //唤起扫码支付订单页
            proxy.doJob(StartQRCodeJob.class,contentJsonObject,listener);
        }else if(code.equals(BUSINESS_CODE_SHOW_QRCODE_ACTIVITY)){
            //唤起主扫页
            new QRCodeShowCodeJob(fragment,code).doJob(contentJsonObject,listener);
        }else if(code.equals(BUSINESS_CODE_TRANSFER_PWD_ACTIVITY)){
            //唤起被扫页
            new QRCodeTransferPwdJob(fragment,code).doJob(contentJsonObject,listener);
        }else if(code.equals(BUSINESS_CODE_QRPAY_SUCCESS_ACTIVITY)){
            //获取扫码支付结果
            proxy.doJob(GetPaySuccessInfoJob.class,contentJsonObject,listener);
        }else if(BUSINESS_CODE_QR_PAY_VERIFY_ALERT.equals(code)){
            // From here the checks are written as constant.equals(code). The earlier code.equals
            // calls have already dereferenced code by this point, so both forms compare the same
            // way.
            proxy.doJob(QRCodeVerifyAlertJob.class,contentJsonObject,listener);
        }else if(BUSINESS_CODE_QR_CREATE_SHORTCUT.equals(code)){
            //创建扫码支付快捷方式
            proxy.doJob(CreateShortcutJob.class,contentJsonObject,listener);
        }else if(BUSINESS_CODE_FINISH_WALLET_BIZ.equals(code)){
            //钱包业务完成，返回到调用方
            proxy.doJob(WalletBusinessFinishJob.class, contentJsonObject, listener);
        }else if(BUSINESS_CODE_SCAN_PAY_WALLET_CALLBACK.equals(code)){
            // Last known code. The wallet scan-pay callback goes through the proxy, while the
            // Activity path builds ScanPaymentWalletCallback directly.
            proxy.doJob(ScanPaymentWalletCallback.class, contentJsonObject, listener);
        } else {
            // Same reply as the Activity overload's default: Not_Exist, with null for the other
            // two arguments. Nothing is reported when listener is null.
            if (listener != null) {
                listener.businessResult(eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist,
                        null, null);
            }
        }
    }
}
