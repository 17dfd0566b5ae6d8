/*
 * Hosts a ThirdPayController looked up by the class name passed in the intent, and runs it with
 * this activity as its host. onCreate exits early whenever the intent, the name or the controller
 * is missing. onResume uses the static PayUtil flags to notice a return from a non-Ali payment app
 * that sent no response, and then asks the controller to query the result. onDestroy resets those
 * flags so the next payment starts clean.
 */
package ctrip.android.pay.view.sdk.thirdpay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ctrip.ubt.mobile.util.StringUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.thirdpay.ThirdPayController;
import ctrip.android.pay.view.PayUtil;

public class ThirdPayActivity extends CtripPayBaseActivity2 {

    private ThirdPayController controller;
    /**
     * Key into GlobalDataController's controller registry, taken from the CLASS_NAME extra.
     */
    private String className;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 1) != null) {
            ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Each missing input below finishes the activity and returns, so execute only runs with a
        // non-null controller.
        Intent mIntent = getIntent();
        if (mIntent == null) {
            finishCurrentActivity();
            return;
        }
        className = mIntent.getStringExtra("CLASS_NAME");
        if (StringUtil.emptyOrNull(className)) {
            finishCurrentActivity();
            return;
        }
        controller = (ThirdPayController) GlobalDataController.getPayController(className);
        if (controller == null) {
            finishCurrentActivity();
            return;
        }
        controller.execute(ThirdPayActivity.this);
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 3) != null) {
            ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The controller entry is removed only when the controller did not switch to the external
        // app. The key is ThirdPayController's own class name, not the className extra.
        if (controller != null && !controller.invokedApp) {
            GlobalDataController.removePayController(ThirdPayController.class.getName());
        }
        // Both flags are static, so they are cleared here to keep stale state from reaching the
        // next third-party payment.
        PayUtil.IS_FROM_THIRD_PAY = false;
        PayUtil.HAS_THIRD_PAY_RESP = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 2) != null) {
            ASMUtils.getInterface("4c96ebab7d774435f73fda867479c1f2", 2).accessFunc(2, new Object[0], this);
            return;
        }
        //当原生支付返回不能收到系统的用系统后，需要在resume在进行判断
        super.onResume();
        // Only runs when the user left for the payment app and no callback has arrived yet. Ali
        // payments are skipped here and reach the reset of isAliPay below.
        if (PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP) {
            if (!controller.isAliPay) {
                //如果从第三方主动回来，那么需要设置回来状态，并且查询支付结果
                PayUtil.IS_FROM_THIRD_PAY = false;
                PayUtil.HAS_THIRD_PAY_RESP = false;
                controller.queryPayResult();
                return;
            }
        }
        // Reached on every resume except the query path, so an Ali payment is checked only once.
        controller.isAliPay = false;
    }
}
