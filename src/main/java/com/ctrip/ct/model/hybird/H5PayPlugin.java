/*
 * Exposes payment helpers to page JavaScript. alipayIsInstalled checks whether Alipay is
 * installed. If it is missing, the method shows a confirm dialog on the current top activity: the
 * positive button opens the Alipay download page in a browser and the negative button just closes
 * it. payNative decodes a pay bean from the options, stores its user id in CommonHolder.USER_ID
 * and hands the pay JSON to H5PayOpenPlugin.callPayV3 on the current activity. The class keeps no
 * state of its own.
 */
package com.ctrip.ct.model.hybird;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.model.dto.CtripPayBean;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.share.AlipayApi;
import com.ctrip.ct.util.CorpUBTLogUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.common.CommonHolder;
import ctrip.android.pay.openapi.H5PayOpenPlugin;

public class H5PayPlugin{

    @JavascriptInterface
    public boolean alipayIsInstalled() {
        // A handler from ASMUtils for index 2 supplies the boolean instead of the check below;
        // payNative uses index 1 the same way.
        if (ASMUtils.getInterface("d6687cc6dcd369f91ea5e065a38c2c49", 2) != null) {
            return (boolean) ASMUtils.getInterface("d6687cc6dcd369f91ea5e065a38c2c49", 2).accessFunc(2, new Object[0], this);
        }
        // The check uses CorpContextHolder's context, while the dialog below is built on the top
        // activity taken from CorpActivityNavigator.
        boolean installed = AlipayApi.generate(CorpContextHolder.getContext()).isInstalled();
        if(!installed){
            // Any exception while building or showing the dialog is printed and swallowed, so the
            // installed flag is still returned.
            try {
                Activity topActivity = CorpActivityNavigator.getInstance().currentActivity();
                IOSConfirm.Builder builder = new IOSConfirm.Builder(topActivity);
                String message = MyContextWrapper.getContextWrapper().getString(R.string.tips_install_alipay);
                builder.setMessage(message);
                builder.setPositiveButton(MyContextWrapper.getContextWrapper().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // The anonymous listeners carry their own handler ids, checked the
                                // same way as the outer methods.
                                if (ASMUtils.getInterface("0211734f1c3d74e00b6b59aba45683a6", 1) != null) {
                                    ASMUtils.getInterface("0211734f1c3d74e00b6b59aba45683a6", 1).accessFunc(1, new Object[]{dialog, i}, this);
                                    return;
                                }
                                Uri uri = Uri.parse("https://d.alipay.com");
                                Intent intentView = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK is set because startActivity is called on
                                // CorpContextHolder's context rather than on the top activity.
                                intentView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                CorpContextHolder.getContext().startActivity(intentView);
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(MyContextWrapper.getContextWrapper().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ASMUtils.getInterface("dd31a7d10f22ee16f3eaebad2370c70c", 1) != null) {
                                    ASMUtils.getInterface("dd31a7d10f22ee16f3eaebad2370c70c", 1).accessFunc(1, new Object[]{dialog, which}, this);
                                    return;
                                }
                                dialog.dismiss();
                            }
                        });
                Dialog dl = builder.createConfirm();
                // The back key cannot close the dialog, so the user has to press one of the two
                // buttons.
                dl.setCancelable(false);
                dl.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns as soon as the dialog is shown, without waiting for the user's choice, so the
        // page gets false whenever Alipay is absent.
        return installed;
    }

    /**
     * 调用原生支付
     * @param options 支付参数
     */
    @JavascriptInterface
    public void payNative(String options) {
        if (ASMUtils.getInterface("d6687cc6dcd369f91ea5e065a38c2c49", 1) != null) {
            ASMUtils.getInterface("d6687cc6dcd369f91ea5e065a38c2c49", 1).accessFunc(1, new Object[]{options}, this);
            return;
        }
        // The raw options are traced before validation, so empty and invalid requests are logged
        // too.
        CorpUBTLogUtil.logDevTrace("o_ctrip_pay", options);
        if (TextUtils.isEmpty(options)) return;
        CtripPayBean bean = JsonUtils.fromJson(JsonUtils.toJson(options), CtripPayBean.class);

        // Both the user id and the pay JSON are required; if either is missing, or the bean fails
        // to decode, the call ends with nothing reported to the page.
        if (bean == null || TextUtils.isEmpty(bean.getUserid()) || TextUtils.isEmpty(bean.getPayJson())) {
            return;
        }
        // The user id goes into the shared CommonHolder.USER_ID field before the pay call,
        // replacing any earlier value.
        CommonHolder.USER_ID = bean.getUserid();
        H5PayOpenPlugin cc = new H5PayOpenPlugin();
        cc.callPayV3(CorpEngine.currentActivity(), bean.getPayJson());
    }
}
