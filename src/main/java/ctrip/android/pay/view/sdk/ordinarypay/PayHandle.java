package ctrip.android.pay.view.sdk.ordinarypay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.NoPayTypeFragment;
import ctrip.android.pay.view.viewmodel.NoPayWayViewModel;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

/** Fragment tags of the cashier, and the page shown when an order has no pay type. */
public class PayHandle {

    /** The tag a fragment class is shown under: its simple name. */
    public static String getTagName(Class<?> fragmentClass) {
        return fragmentClass == null ? "" : fragmentClass.getSimpleName();
    }

    private static NoPayWayViewModel buildNoPayWayViewModel(PaymentCacheBean cacheBean) {
        NoPayWayViewModel viewModel = new NoPayWayViewModel();
        if (cacheBean != null) {
            viewModel.requestId = cacheBean.requestID;
            viewModel.buzTypeEnum = cacheBean.busType;
            if (cacheBean.orderInfoModel != null) {
                viewModel.orderId = cacheBean.orderInfoModel.orderID;
                viewModel.orderDesc = cacheBean.orderInfoModel.orderDesc;
            }
            viewModel.isGurantee = cacheBean.isGurantee;
            viewModel.paymentNotice = cacheBean.paymentNoticeContent;
        }
        return viewModel;
    }

    /** Shows the no-pay-type page on the cashier; addToStack: it goes on the back stack (else it is the first page). */
    public static void goToNoPayTypeFragment(FragmentManager manager, PaymentCacheBean cacheBean, boolean addToStack) {
        if (manager == null) {
            return;
        }
        NoPayTypeFragment fragment = NoPayTypeFragment.newInstance(buildNoPayWayViewModel(cacheBean));
        String tag = getTagName(NoPayTypeFragment.class);
        if (addToStack) {
            CtripFragmentExchangeController.addFragment(manager, fragment, tag);
        } else {
            CtripFragmentExchangeController.initFragment(manager, fragment, tag, android.R.id.content);
        }
    }

    /** From the pay entry: the page is shown on the calling activity, or the cashier activity opens with it. */
    public static void goToNoPayTypeFragment(Activity activity, PaymentCacheBean cacheBean, ICtripPayCallBack callback) {
        // the page, leaving the caller's activity, tells the callback stored under its interface's name
        GlobalDataController.putPayController(callback, ICtripPayCallBack.class.getName());
        showOn(activity, cacheBean);
    }

    /** From the pay entry of JSON callers: leaving the page reaches the callback as leaving the cashier does (resultStatus -3). */
    public static void goToNoPayTypeFragment(Activity activity, final PaymentCacheBean cacheBean, final IPayCallback callback) {
        goToNoPayTypeFragment(activity, cacheBean, new ICtripPayCallBack() {
            public void ctripPayCancel(Activity a, int code) {
                if (callback != null && cacheBean != null && cacheBean.payResultModel != null) {
                    callback.onCallback(cacheBean.payResultModel.getJsonObject(-3).toString());
                }
            }
            public void ctripPaySuccess(Activity a, Bundle bundle) { }
            public boolean ctripPayFailed(Activity a, Bundle bundle, int code, String errorMessage) { return false; }
            public void thirdPaySuccess(Activity a, Bundle bundle) { }
            public void thirdPayCancel(Activity a, Bundle bundle) { }
            public void thirdPayFail(Activity a, Bundle bundle) { }
        });
    }

    private static void showOn(Activity activity, PaymentCacheBean cacheBean) {
        if (activity == null) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            goToNoPayTypeFragment(((FragmentActivity) activity).getSupportFragmentManager(), cacheBean, true);
        } else {
            activity.startActivity(new Intent(activity, CtripOrdinaryPayActivity.class));
        }
    }
}
