/*
 * Bridges a hybrid page's third-party payment request to the native payment bus and returns the
 * payment outcome to the page. doJob turns the page's JSON params into a string and passes them,
 * with the host context, to PaymentBusProxy.buildThirdPay together with a ThirdPayHybridCallback
 * that wraps the page's listener. When the payment side calls onResult, the result string is
 * parsed as JSON and sent back through H5Helper.callBackToH5.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.util.Pair;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.view.bus.PaymentBusProxy;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.pay.ThirdPayResultCallback;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 第三方支付统一接口 by hybrid
 */

public class ThirdPayJob extends AbstractJob{

    public ThirdPayJob(H5Fragment fragment) {
        super(fragment);
    }

    public ThirdPayJob(Activity activity) {
        super(activity);
    }

    /**
     * Holds the page listener for one request. onResult uses status only for logging, so the
     * result string alone must be a JSON object or the page gets no answer.
     */
    public class ThirdPayHybridCallback implements ThirdPayResultCallback{

        private H5BusinessJob.BusinessResultListener listener;

        @Override
        public void onResult(int status, String result) {
            LogUtil.e("status:"+status+", "+"result:"+result);
            PayLogTraceUtil.logTrace("o_pay_callback_third_pay_via_hybrid", Pair.create("result", result));
            try {
                JSONObject jsonObject = new JSONObject(result);
                H5Helper.callBackToH5(jsonObject, listener);
            }catch (JSONException e){
                PayLogTraceUtil.logTrace("o_pay_callback_third_pay_via_hybrid_json_error");
                PayLogUtil.logException(e, null);
                e.printStackTrace();
            }

        }

        /**
         * Private, so callbacks are created only inside ThirdPayJob, one per doJob call.
         */
        private ThirdPayHybridCallback(H5BusinessJob.BusinessResultListener listener){
            this.listener = listener;
        }
    }


    @Override
    public void doJob(JSONObject params, H5BusinessJob.BusinessResultListener listener) {
        // When the dispatcher returns an interface for this key and index 1, the whole call goes
        // to its accessFunc with the same arguments and the body below is skipped.
        if (ASMUtils.getInterface("782a56c99e443785abf9b4c8a56099d7", 1) != null) {
            ASMUtils.getInterface("782a56c99e443785abf9b4c8a56099d7", 1).accessFunc(1, new Object[]{params, listener}, this);
            return;
        }
        // If params or listener is null the call does nothing: no trace, no payment and no
        // callback to the page.
        if(params != null && listener != null) {
            PayLogTraceUtil.logTrace("o_pay_call_third_pay_via_hybrid");
            PaymentBusProxy.buildThirdPay(context, params.toString(), new ThirdPayHybridCallback(listener));
        }
    }




}
