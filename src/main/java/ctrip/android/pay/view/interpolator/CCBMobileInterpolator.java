/*
 * Runs a payment through the CCB mobile banking route in two steps. startPayment stores this
 * object in GlobalDataController as the pending pay controller and opens an H5 pay page at the
 * request's jump URL. handleResponse later receives the outcome, removes that entry and turns it
 * into a result code for the listener. Both steps use the ThirdPayInterpolator class name as the
 * key, so startPayment must run first and handleResponse ends the pending state whatever the
 * outcome.
 */
package ctrip.android.pay.view.interpolator;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.PayWebViewManager;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 中国建设银行手机银行支付方式处理类
 */
public class CCBMobileInterpolator extends ThirdPayInterpolator {


    /**
     * Supplies the log trace and the jump URL, and is read in startPayment, getLogTraceMap and
     * every branch of handleResponse.
     */
    private ThirdPayRequestViewModel mRequestViewModel;
    private FragmentActivity mContext;

    public CCBMobileInterpolator(ThirdPayResponseListener listener, ThirdPayRequestViewModel requestViewModel, FragmentActivity context, boolean showProgressDialogFlag) {
        super(listener, showProgressDialogFlag);
        this.mRequestViewModel = requestViewModel;
        this.mContext = context;
    }

    /**
     * Forwards the code to the inherited listener and drops it when the listener is null. This
     * class sends 0 for success and 2 for cancel.
     */
    private void onResult(int result) {
        if (ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 3) != null) {
            ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 3).accessFunc(3, new Object[]{result}, this);
            return;
        }
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

    @Override
    public void startPayment() {
        if (ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 1) != null) {
            ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 1).accessFunc(1, new Object[0], this);
            return;
        }
        PayLogTraceUtil.INSTANCE.logTrace(mRequestViewModel.getLogTrace(),"o_pay_begin_ccb");
        // Stored under the ThirdPayInterpolator class name rather than this class's own name.
        // handleResponse removes the same key, so the entry lasts from here until the response
        // arrives.
        GlobalDataController.putPayController(this, ThirdPayInterpolator.class.getName());
        PayWebViewManager.jumpToPayH5Fragment(mContext, PayResourcesUtilKt.getString(R.string.third_ccb_mobile),
                true, mRequestViewModel.getJumpUrl(),
                "com.chinamworld.main");
    }

    /**
     * Builds the trace fields from the request's log trace. The "" + concatenation turns the order
     * ID and business type into strings, giving "null" when either is null.
     */
    public HashMap<String, String> getLogTraceMap() {
        if (ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 4) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 4).accessFunc(4, new Object[0], this);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("requestId", mRequestViewModel.getLogTrace().getMRequestID());
        map.put("orderId", "" + mRequestViewModel.getLogTrace().getMOrderID());
        map.put("businessType", "" + mRequestViewModel.getLogTrace().getMBuzTypeEnum());
        return map;
    }

    @Override
    public void handleResponse(Object result) {
        if (ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 2) != null) {
            ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 2).accessFunc(2, new Object[]{result}, this);
            return;
        }
        // Removed before any branch runs, so the controller entry is cleared on success, cancel
        // and malformed input alike.
        GlobalDataController.removePayController(ThirdPayInterpolator.class.getName());

        if (result != null && result instanceof Intent) {
            Intent data = (Intent) result;
            String ccbResult = data.getStringExtra("CCBPARAM");

            if (ccbResult != null) {
                // CCBPARAM is split on & and success needs an element equal to SUCCESS=Y exactly.
                // For example, "ORDERID=1&SUCCESS=Y" gives code 0, while "SUCCESS=N" or
                // "success=y" fall to the cancel branch.
                String[] strings = ccbResult.split("&");
                List<String> strList = Arrays.asList(strings);
                if (strList.contains("SUCCESS=Y")) {
                    CtripActionLogUtil.logTrace("o_pay_ccb_success", getLogTraceMap());
                    onResult(0);
                } else {
                    CtripActionLogUtil.logTrace("o_pay_ccb_cancel", getLogTraceMap());
                    showToastIfNeeded(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(R.string.pay_user_cancel));
                    onResult(2);
                }
            } else {
                // A missing CCBPARAM extra is handled like a user cancel: cancel trace, toast if
                // enabled, code 2.
                CtripActionLogUtil.logTrace("o_pay_ccb_cancel", getLogTraceMap());
                showToastIfNeeded(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(R.string.pay_user_cancel));
                onResult(2);
            }
        } else {
            // A null result or one that is not an Intent takes the same cancel path, so the
            // listener always gets exactly one code.
            CtripActionLogUtil.logTrace("o_pay_ccb_cancel", getLogTraceMap());
            showToastIfNeeded(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(R.string.pay_user_cancel));
            onResult(2);
        }
    }
}
