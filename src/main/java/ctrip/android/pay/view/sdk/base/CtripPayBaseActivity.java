/*
 * Ties a payment screen to a CtripPayTransaction found in PayDataStore under a tag from the
 * launching Intent or from saved state, and hands the transaction's worker this activity on every
 * start. Resume state is tracked for StateMonitor, bank callbacks are forwarded to the payment
 * controllers held in GlobalDataController, and one-shot resume listeners are run. mIsKilled links
 * onSaveInstanceState to onDestroy: once state is saved, destruction skips the worker teardown so
 * the transaction can survive recreation. leavePay reports cancellation to whichever callback
 * exists and finishes the screen. Each method first hands the call to a handler from ASMUtils when
 * one is returned and then skips its own body.
 */
package ctrip.android.pay.view.sdk.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.foundation.activity.PayBaseActivity;
import ctrip.android.pay.foundation.activity.StateMonitor;
import ctrip.android.pay.foundation.controller.HandleOnResume;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页面基类，持有当前支付事务，并在生命周期中把页面同步给支付组件
 */
public class CtripPayBaseActivity extends PayBaseActivity implements StateMonitor {

    private boolean isActive = false;
    private CtripPayTransaction mCtripPayTransaction = null;
    private List<HandleOnResume> mHandleOnResume = new ArrayList<>();
    private boolean mIsKilled = false;
    /**
     * Key under which the transaction is kept in PayDataStore; stays empty when neither the Intent
     * nor saved state supplies it.
     */
    private String mTransactionTag = "";
    public static boolean mShouldCheck;
    //建行手机数据备份
    public static String mCCBMobileCallBackData = null;

    /**
     * 用户回到app，重新赋值给组件
     */
    public void assignedActivity() {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 4) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // Dereferenced without a null check, so callers must ensure a transaction exists; onStart
        // only calls this in that case.
        PayTransationWorker worker = mCtripPayTransaction.getPayWorker();
        if (worker == null) return;
        // If setStateMonitor throws, setActivity is skipped and the exception is only printed.
        try {
            worker.setStateMonitor(this);
            worker.setActivity(this);
        } catch (PayWorkerException e) {
            e.printStackTrace();
        }
    }

    public CtripPayTransaction getCtripPayTransaction() {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 1) != null) {
            return (CtripPayTransaction) ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 1).accessFunc(1, new Object[0], this);
        }

        return mCtripPayTransaction;
    }

    @Override
    public boolean isTargetResumed() {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 10).accessFunc(10, new Object[0], this)).booleanValue();
        }

        // True only between onResume and the next onPause or onDestroy.
        return isActive;
    }

    /**
     * 返回时的回调
     */
    public void leavePay(int leaveType) {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 12) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 12).accessFunc(12, new Object[]{new Integer(leaveType)}, this);
            return;
        }
        // Clearing the flag makes the onDestroy that follows finishing run the worker teardown,
        // even if state was saved earlier.
        mIsKilled = false;
        if (this.mCtripPayTransaction != null && this.mCtripPayTransaction.getPayWorker() != null) {

            // The ICtripPayCallBack takes priority; the IPayCallback is used only when it is
            // absent.
            ICtripPayCallBack callBack = this.mCtripPayTransaction.getPayWorker().getOnPayCallback();
            if (callBack != null)
                callBack.ctripPayCancel(null, leaveType);
            else {
                IPayCallback payCallback = this.mCtripPayTransaction.getPayWorker().mPayCallback;
                if (payCallback != null) {
                    // The JSON result is sent only when the cache bean is a PaymentCacheBean;
                    // otherwise no callback fires, but the screen still finishes.
                    if (this.mCtripPayTransaction.getCacheBean() instanceof PaymentCacheBean) {
                        payCallback.onCallback(((PaymentCacheBean) this.mCtripPayTransaction.getCacheBean()).payResultModel.getJsonObject(-3).toString());
                    }
                }
            }
        }

        this.finishCurrentActivity();
    }

    public void listenerOnResume(HandleOnResume handleOnResume) {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 5) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 5).accessFunc(5, new Object[]{handleOnResume}, this);
            return;
        }

        if (handleOnResume != null)
            mHandleOnResume.add(handleOnResume);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 11) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 11).accessFunc(11, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and request code 7 is never passed to the union-pay
        // controller.
        if (data != null) {
            if (requestCode != 7) {
                UnionPayInterpolator unionController = (UnionPayInterpolator) GlobalDataController.getPayController(UnionPayInterpolator.class.getName());
                if (unionController != null)
                    unionController.handleResponse(data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 2) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);

        // The tag from the Intent wins; saved state is consulted only when the Intent gave an
        // empty tag.
        if (getIntent() != null && getIntent().getExtras() != null)
            mTransactionTag = getIntent().getExtras().getString("ctripPayTransaction");

        if (savedInstanceState != null) {
            mIsKilled = false;
            if (TextUtils.isEmpty(mTransactionTag)) {
                mTransactionTag = savedInstanceState.getString("ctripPayTransaction");
            }
        }

        // A missing tag or a store miss leaves the transaction null, which makes onStart call
        // leavePay(1) and close the screen.
        if (!TextUtils.isEmpty(mTransactionTag))
            mCtripPayTransaction = (CtripPayTransaction) PayDataStore.getValue(mTransactionTag);
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 9) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 9).accessFunc(9, new Object[0], this);
            return;
        }

        super.onDestroy();

        isActive = false;
        // Set by onSaveInstanceState, so a destroy that follows a state save keeps the worker and
        // static data for the recreated activity.
        if (mIsKilled) return;            // 是处理系统产生后台活动

        if (this.mCtripPayTransaction != null && this.mCtripPayTransaction.getPayWorker() != null) {
            this.mCtripPayTransaction.getPayWorker().onDestroy();
            // Static data is cleared only when a worker existed to be destroyed.
            PayUtil.clearAllStaticData();
        }

    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 7) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 7).accessFunc(7, new Object[0], this);
            return;
        }

        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 6) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 6).accessFunc(6, new Object[0], this);
            return;
        }

        super.onResume();

        isActive = true;
        // Static data is handed to the third-party controller once, under the extra "CCBPARAM",
        // and cleared even when no controller is registered, so it is never delivered twice.
        if (mCCBMobileCallBackData != null) {
            Intent intent = new Intent();
            intent.putExtra("CCBPARAM", mCCBMobileCallBackData);
            ThirdPayInterpolator thirdPayController = (ThirdPayInterpolator) GlobalDataController.getPayController(ThirdPayInterpolator.class.getName());
            if (thirdPayController != null) {
                thirdPayController.handleResponse(intent);
            }
            mCCBMobileCallBackData = null;
        }
        // Listeners queued through listenerOnResume run once on this resume and are then dropped;
        // one registered now fires on the next resume, not later ones.
        for (HandleOnResume handleOnResume : mHandleOnResume) {
            handleOnResume.onResume();
        }
        mHandleOnResume.clear();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 8) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 8).accessFunc(8, new Object[]{outState}, this);
            return;
        }

        if (outState != null) {
            // Marks the instance so the onDestroy that may follow keeps the transaction alive.
            mIsKilled = true;
            if (!TextUtils.isEmpty(mTransactionTag)) {
                outState.putString("ctripPayTransaction", mTransactionTag);
                // Storing the transaction again under its tag lets onCreate of a recreated
                // instance find it through the tag saved just above.
                if (mCtripPayTransaction != null)
                    PayDataStore.putValue(mTransactionTag, mCtripPayTransaction);
            }
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 3) != null) {
            ASMUtils.getInterface("414b1874b89f70e81d394c979fdca60f", 3).accessFunc(3, new Object[0], this);
            return;
        }

        super.onStart();
        // Runs on every start, so a screen returning from another app rebinds the worker to this
        // instance.
        if (this.mCtripPayTransaction != null)
            this.assignedActivity();
        else
            leavePay(1);
    }

}
