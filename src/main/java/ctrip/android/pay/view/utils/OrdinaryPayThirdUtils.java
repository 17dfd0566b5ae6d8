/*
 * Static helpers that classify payment-type bit masks as Alipay, third-party or UnionPay
 * third-party, remember in app SharedPreferences whether the Alipay sign-contract screen was
 * shown, and choose the ThirdPayInterpolator for the selected third-party option. The
 * classification methods test fixed bits of PayInfoModel.selectPayType or of a raw int, and
 * isThirdPay(PayInfoModel) combines isAliPay with the int overload. getThirdPayInterpolator reads
 * selectThirdPayViewModel.tag and thirdPayRequestViewModel from the PaymentCacheBean and returns
 * null when nothing matches. Every method first offers the call to a handler from
 * ASMUtils.getInterface and, when one is returned, uses that handler's result instead of running
 * its own body.
 */
package ctrip.android.pay.view.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.interpolator.AliPayInterpolator;
import ctrip.android.pay.view.interpolator.BaiduWalletInteropolator;
import ctrip.android.pay.view.interpolator.CCBMobileInterpolator;
import ctrip.android.pay.view.interpolator.QQWalletInterpolator;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import ctrip.android.pay.view.interpolator.WeChatPayInterpolator;
import ctrip.android.pay.view.interpolator.unionpay.HuaweiPayLogEvent;
import ctrip.android.pay.view.interpolator.unionpay.MiPayLogEvent;
import ctrip.android.pay.view.interpolator.unionpay.QuickPassLogEvent;
import ctrip.android.pay.view.interpolator.unionpay.SamsungPayLogEvent;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;

public class OrdinaryPayThirdUtils {

    /**
     * 检查订单数据是否是三方支付
     */
    public static boolean isThirdPay(PayInfoModel payInfo) {
        //708b31480033f1c160be088ade7e3bf7
        if(ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 1) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 1).accessFunc(1, new Object[] {payInfo}, null);
        // Null gives false. Bit 4 is also among the bits the int overload tests, so the result
        // always equals isThirdPay(payInfo.selectPayType).
        if (payInfo != null) {
            return isAliPay(payInfo) || isThirdPay(payInfo.selectPayType);
        } else {
            return false;
        }
    }

    /**
     * 是否选择支付宝支付
     *
     * @param payInfo 订单数据
     * @return true:是支付宝；false:不是支付宝
     */
    public static boolean isAliPay(PayInfoModel payInfo) {
        //708b31480033f1c160be088ade7e3bf7
       if(ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 4) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 4).accessFunc(4, new Object[] {payInfo}, null);
        if (payInfo == null) {
            return false;
        }
        // Tests only bit 4: selectPayType 12 (4 | 8) gives true, 8 gives false.
        return (payInfo.selectPayType & 4) != 0;
    }

    /**
     * 支付宝是否以显示签约协议界面
     * @return true：是否显示签约的界面
     */
    public static boolean isShowedAliPaySignContract() {
        //708b31480033f1c160be088ade7e3bf7
        if(ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 6) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 6).accessFunc(6, new Object[] {}, null);
        // get参数1表示显示过了签约界面，其他表示没有显示过签约界面
        boolean isShowSignContract = CtripPayInit.INSTANCE.getApplication()
                .getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE )
                .getInt("CTRIP_PAY_ALIPAY_SHOW_SIGN_CONTRACT", 0)
                == 1;
        // The flag lives in the app-wide "ctrip_payment_setting" preferences, so it survives
        // restarts; a missing key reads as 0 and stays false until saveAliPaySignContract has
        // written 1.
        return isShowSignContract;
    }

    /**
     * 保存支付宝签约界面已显示过
     */
    public static void saveAliPaySignContract() {
        //708b31480033f1c160be088ade7e3bf7
        if(ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 5) != null){
            ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 5).accessFunc(5, new Object[] {}, null);;
            return ;
        }
        // The write runs on a new thread and this method returns at once, so a read made right
        // after it may still see false until the thread has run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //f6d965a8b78d83eed415c6b33901101c
                 if(ASMUtils.getInterface("f6d965a8b78d83eed415c6b33901101c", 1) != null){
                     ASMUtils.getInterface("f6d965a8b78d83eed415c6b33901101c", 1).accessFunc(1, new Object[] {}, this);;
                     return ;
                 }
                // Writes 1 under the same file and key that isShowedAliPaySignContract reads.
                CtripPayInit.INSTANCE.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE )
                        .edit().putInt("CTRIP_PAY_ALIPAY_SHOW_SIGN_CONTRACT",
                        1).apply();
            }
        }).start();
    }

    /**
     * 获取支付方式
     * @param cachebean
     * @param responder
     * @return 支付方式
     */
    public static ThirdPayInterpolator getThirdPayInterpolator(ThirdPayResponseListener responder,
                                                               PaymentCacheBean cachebean,
                                                               FragmentActivity act,
                                                               boolean isFromCommit) {
        //708b31480033f1c160be088ade7e3bf7
        if(ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 8) != null)
            return (ThirdPayInterpolator) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 8).accessFunc(8, new Object[] {responder,cachebean,act,new Byte(isFromCommit ? (byte) 1 : (byte) 0)}, null);
        // Null when the bean, its selected third-party model or the activity is missing; every
        // interpolator below takes cachebean.thirdPayRequestViewModel and isFromCommit.
        if (cachebean == null || cachebean.selectThirdPayViewModel == null || act == null) return null;
        ThirdPayInterpolator interpolator = null;
        // Only tags 3, 4, 7, 10, 13, 14, 19, 21 and 22 build an interpolator; any other tag leaves
        // it null.
        switch (cachebean.selectThirdPayViewModel.tag) {
            //支付宝
            case 3: {
                interpolator = new AliPayInterpolator(responder, cachebean.thirdPayRequestViewModel, act, isFromCommit);
            }
            break;
            //微信
            case 4: {
                // The WeChat interpolator is the only one built without the activity.
                interpolator = new WeChatPayInterpolator(responder, cachebean.thirdPayRequestViewModel, isFromCommit);
            }
            break;
            //CCBMobile
            case 10: {
                interpolator = new CCBMobileInterpolator(responder, cachebean.thirdPayRequestViewModel, act, isFromCommit);
            }
            break;
            //百度钱包
            case 7: {
                interpolator = new BaiduWalletInteropolator(responder, cachebean.thirdPayRequestViewModel, act, isFromCommit);
            }
            break;
            case 13: {
                // The QQ wallet interpolator also receives cachebean.thirdPayRepeatSubmitContent
                // as its first argument.
                interpolator = new QQWalletInterpolator(cachebean.thirdPayRepeatSubmitContent, responder, cachebean.thirdPayRequestViewModel, act, isFromCommit);
            }
            break;
            //银联华为手机支付
            case 19: {
                // Tags 19, 22 and 14 all build a UnionPayInterpolator with false as the first
                // argument and differ only in the log event they pass in.
                interpolator = new UnionPayInterpolator(false, new HuaweiPayLogEvent(), cachebean.thirdPayRequestViewModel, act, responder, isFromCommit);
            }
            break;
            //银联小米手机支付
            case 22: {
                interpolator = new UnionPayInterpolator(false, new MiPayLogEvent(), cachebean.thirdPayRequestViewModel, act, responder, isFromCommit);
            }
            break;
            //银联三星手机支付
            case 14: {
                interpolator = new UnionPayInterpolator(false, new SamsungPayLogEvent(), cachebean.thirdPayRequestViewModel, act, responder, isFromCommit);
            }break;
            //银联闪付
            case 21:
                // Tag 21 is the only UnionPay case that passes true, with QuickPassLogEvent.
                interpolator = new UnionPayInterpolator(true, new QuickPassLogEvent(), cachebean.thirdPayRequestViewModel, act, responder, isFromCommit);
                break;

        }
        return interpolator;
    }



    /**
     * 支付类型是否包含支付宝
     *
     * @param payTypes
     * @return
     */
    public static boolean isContainsAliPay(int payTypes) {
        //708b31480033f1c160be088ade7e3bf7
        if(ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 7) != null)
            return  (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 7).accessFunc(7, new Object[] {payTypes}, null);
        // Same bit-4 test as isAliPay but on a raw mask, e.g. 0x104 gives true and 0x100 gives
        // false.
        return (payTypes & 4) != 0;
    }


    /**
     * 判断是否是三方支付
     *
     * @param selectMethod
     * @return
     */
    public static boolean isThirdPay(int selectMethod) {
        //708b31480033f1c160be088ade7e3bf7
        if(ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 2) != null)
            return  (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 2).accessFunc(2, new Object[] {selectMethod}, null);
        // True when any of ten bits is set: 0x4, 0x8, 0x100, 0x400, 0x800, 0x2000, 0x4000, 0x8000,
        // 0x10000 or 0x20000. For example 0x200 gives false, and 0x10000 | 0x1 gives true.
        return ((selectMethod & 4) != 0) ||
                ((selectMethod & 8) != 0) ||
                ((selectMethod & 0x100) != 0) ||
                ((selectMethod & 0x400) != 0) ||
                ((selectMethod & 0x2000) != 0) ||
                ((selectMethod & 0x800) != 0) ||
                ((selectMethod & 0x20000) != 0) ||
                ((selectMethod & 0x10000) != 0) ||
                ((selectMethod & 0x8000) != 0) ||
                ((selectMethod & 0x4000) != 0);

    }

    /**
     * 判断是否是银联三方支付
     *
     * @param selectMethod
     * @return
     */
    public static boolean isUnionThirdPay(int selectMethod) {
        //708b31480033f1c160be088ade7e3bf7
        if(ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 3) != null)
            return  (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 3).accessFunc(3, new Object[] {selectMethod}, null);
        // These three bits are a subset of those isThirdPay(int) tests, so any mask true here is
        // also true there.
        return ((selectMethod & 0x20000) != 0) ||
                ((selectMethod & 0x10000) != 0) ||
                ((selectMethod & 0x8000) != 0);
    }
}
