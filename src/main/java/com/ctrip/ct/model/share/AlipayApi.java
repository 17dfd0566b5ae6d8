/*
 * Wraps the Alipay SDKs behind one shared instance: generate creates it on the first call and
 * builds the share API client for its context, isInstalled asks that client whether the Alipay app
 * is present, and pay runs a PayTask and reports the parsed status. The instance, its context and
 * client are static shared state, replaced whenever generate gets a new non-null context. Each
 * method may first be forwarded through ASMUtils, skipping its local body.
 */
package com.ctrip.ct.model.share;

import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.protocol.OnPayFinishListener;
import com.hotfix.patchdispatcher.ASMUtils;

public class AlipayApi {
    private static final String APPID = "YOUR_ALIPAY_APP_ID";
    private static AlipayApi instance;
    private Context mContext;
    private IAPApi mAlipayApi;

    private AlipayApi(Context context) {
        mContext = context;
        initSDK();
    }

    private void initSDK() {
        if (ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 3) != null) {
            ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Recreates the client on every call, so after generate(context) isInstalled works with
        // the newest context.
        mAlipayApi = APAPIFactory.createZFBApi(mContext, APPID);
    }

    public boolean isInstalled() {
        if (ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 4) != null) {
            return (boolean) ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 4).accessFunc(4, new Object[0], this);
        }
        return mAlipayApi.isZFBAppInstalled();
    }

    public void pay(String orderInfo, OnPayFinishListener onPayFinishListener) {
        if (ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 5) != null) {
            ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 5).accessFunc(5, new Object[]{orderInfo, onPayFinishListener}, this);
            return;
        }
        // PayTask.pay blocks until the user finishes paying, so it runs off the main thread; the
        // listener is therefore called on that background thread, not the UI thread.
        ThreadUtils.runOnBackgroundThread(() -> {
            if (ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 6) != null) {
                ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 6).accessFunc(6, new Object[]{orderInfo, onPayFinishListener}, null);
                return;
            }
            // The task is bound to the activity current when it runs, not to mContext.
            PayTask alipay = new PayTask(CorpEngine.currentActivity());
            //返回包含支付结果的字符串
            String result = alipay.pay(orderInfo, true);
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            if (onPayFinishListener != null) {
                onPayFinishListener.finishWithResult(resultStatus);
            }

        });
    }

    /**
     * 获取实例
     */
    public static AlipayApi generate(Context context) {
        if (ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 1) != null) {
            return (AlipayApi) ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 1).accessFunc(1, new Object[]{context}, null);
        }
        // A null context leaves an existing instance untouched; on the very first call a null
        // context is stored as is.
        if (instance == null) {
            //只初始化一次
            instance = new AlipayApi(context);
        } else if (context != null) {
            instance.mContext = context;
            instance.initSDK();
        }
        return instance;
    }

    public static AlipayApi generate() {
        if (ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 2) != null) {
            return (AlipayApi) ASMUtils.getInterface("a93a7549ba6aae774c53272fc42cbf57", 2).accessFunc(2, new Object[0], null);
        }
        // Returns the existing instance; if none exists yet, one is built with a null context.
        return generate(null);
    }
}
