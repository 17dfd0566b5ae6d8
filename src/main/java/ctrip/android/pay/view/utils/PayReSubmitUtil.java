/*
 * Shows a dialog with caller-given tips whose button reports payment success to the host
 * activity's PayTransationWorker, and lets a fragment ask its activity to leave payment.
 * isInterceptThirdReSubmit decides from PaymentCacheBean.mThirdPayResult whether to show the
 * third-party variant. showBankCardReSubmitDialog is the card variant and passes the bean along,
 * so the worker receives its orderSubmitPaymentModel. Both variants go through showReSubmitDialog,
 * and each method first defers to an ASMUtils handler when one is returned.
 */
package ctrip.android.pay.view.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.base.component.dialog.CtripDialogHandleEvent;

public class PayReSubmitUtil {

    /**
     * 拦截离开界面
     * @param fragment
     */
    public static void goBack(Fragment fragment) {
        //f35d0e21f4d885bdeb73c218994bb770
       if(ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 5) != null){
            ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 5).accessFunc(5, new Object[] {fragment}, null);;
            return ;
        }
        // Does nothing when the fragment is null or its activity is not a CtripPayBaseActivity.
        if (fragment == null || !(fragment.getActivity() instanceof CtripPayBaseActivity)) return;

        CtripPayBaseActivity act = (CtripPayBaseActivity) fragment.getActivity();

        if (act != null) {
            act.leavePay(0);
        }
    }

    /**
     * 拦截第三方支付
     * @param cachebean
     * @param fragment
     * @return
     */
    public static boolean isInterceptThirdReSubmit(PaymentCacheBean cachebean, Fragment fragment) {
        //f35d0e21f4d885bdeb73c218994bb770
        if(ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 1) != null)
            return (boolean) ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 1).accessFunc(1, new Object[] {cachebean,fragment}, null);
        // Returns false without showing anything when the bean, the fragment or its activity is
        // missing.
        if (cachebean == null) return false;
        if (fragment == null) return false;
        if (fragment.getActivity() == null ) return false;
        // Only a result of exactly 0 intercepts; any other value returns false, so the caller
        // carries on.
        if (cachebean.mThirdPayResult == 0) {
            showThirdReSubmitDialog(fragment, cachebean.thirdPayRepeatSubmitContent);
            return true;
        }
        return false;
    }



    public static void showThirdReSubmitDialog(Fragment fragment, String tips) {
        //f35d0e21f4d885bdeb73c218994bb770
        if(ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 2) != null){
            ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 2).accessFunc(2, new Object[] {fragment,tips}, null);
            return ;
        }
        // Passes no bean because the internal-pay branch of the callback calls internalPaySuccess
        // without arguments.
        showReSubmitDialog(fragment, tips, true, null);
    }


    public static void showBankCardReSubmitDialog(Fragment fragment, String tips, PaymentCacheBean cachebean) {
        //f35d0e21f4d885bdeb73c218994bb770
        if(ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 3) != null){
            ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 3).accessFunc(3, new Object[] {fragment,tips,cachebean}, null);;
            return ;
        }
        // Passes the bean so the callback can hand its orderSubmitPaymentModel to the worker; a
        // null bean makes the button do nothing.
        showReSubmitDialog(fragment, tips, false, cachebean);
    }

    public static void showReSubmitDialog(final Fragment fragment, String tips, final boolean isInternalPay, final PaymentCacheBean cachebean) {
        //f35d0e21f4d885bdeb73c218994bb770
        if(ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 4) != null){
            ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 4).accessFunc(4, new Object[] {fragment,tips,new Byte(isInternalPay ? (byte) 1 : (byte) 0),cachebean}, null);;
            return ;
        }
        // Tags the dialog "DIALOG_PAY_SUBMIT_SUCCESS" and takes the button text from the
        // third_pay_repeat_submit_ok string resource.
        AlertUtils.showErrorInfo(fragment, tips,
                PayResourcesUtilKt.getString(R.string.third_pay_repeat_submit_ok),
                "DIALOG_PAY_SUBMIT_SUCCESS", new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        //0b369922aaaf961f608e4f6e2e18f9db
                        if(ASMUtils.getInterface("0b369922aaaf961f608e4f6e2e18f9db", 1) != null){
                            ASMUtils.getInterface("0b369922aaaf961f608e4f6e2e18f9db", 1).accessFunc(1, new Object[] {}, this);;
                            return ;
                        }
                        // The callback runs later, when the button is pressed, so the fragment and
                        // its activity are checked again; getActivity returns null once the
                        // fragment is detached.
                        if (fragment == null) return;

                        FragmentActivity activity = fragment.getActivity();
                        if (activity == null) return;

                        // For any other host, or when the transaction has no worker, the press has
                        // no effect.
                        if(activity instanceof CtripPayBaseActivity) {
                            PayTransationWorker worker = ((CtripPayBaseActivity) activity).getCtripPayTransaction().getPayWorker();
                            if (worker == null) return;

                            // This flag, fixed when the dialog was built, chooses between the
                            // no-argument internal success call and the card success call that
                            // takes the bean's order model.
                            if (isInternalPay) {
                                worker.internalPaySuccess();
                            } else {
                                if (cachebean == null) return;
                                worker.onCreditCardSuccess(cachebean.orderSubmitPaymentModel);
                            }
                        }
                    }
                });
    }

}
