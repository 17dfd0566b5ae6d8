/*
 * Routes bus requests for the light-pay module into native agreement-signing flows. doDataJob
 * checks bizName against two keys. "payLight/crnAgreementSign" hands a function name, a
 * ReadableMap and a React Native Callback to LightPayCRNPlugin. "payLight/agreementSign" builds a
 * PayAgreementSignedController from a model and a callback. Each of the four overrides first asks
 * ASMUtils.getInterface for an object under one shared key and its own index (1 data, 2 async
 * data, 3 URL, 4 async URL). When one exists, all arguments go to its accessFunc instead of the
 * body below.
 */
package ctrip.android.pay.light.bus

import android.content.Context

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.bus.BusObject
import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.light.crn.LightPayCRNPlugin
import ctrip.android.pay.light.sign.PayAgreementSignedController

/**
 * RouterBus通信业务类
 * 1、业务模块与其他Native模块通信使用
 * 2、业务模块与CRN中心通信使用
 */
class LightPayBusObject(host: String) : BusObject(host) {

    override fun doDataJob(context: Context?, bizName: String?, vararg param: Any?): Any? {
        // When an object exists for index 1, its accessFunc result is returned and nothing below
        // runs. The vararg param is passed as one array.
        if (ASMUtils.getInterface("abda3f1ba58c88949a2e090fc83ac86c", 1) != null) {
            return ASMUtils.getInterface("abda3f1ba58c88949a2e090fc83ac86c", 1)
                    .accessFunc(1, arrayOf(context, bizName, param), this)
        }

        // A bizName matching neither key skips both branches and returns null without a toast.
        if("payLight/crnAgreementSign" == bizName) {
            // Every check must pass: exactly three params, in the order String, ReadableMap,
            // Callback, and a CtripBaseActivity context. Any mismatch, for example only two
            // params, shows the busy toast and returns null.
            if (param.size == 3
                    && (param[0]) is String
                    && param[1] is com.facebook.react.bridge.ReadableMap
                    && param[2] is Callback
                    && context is CtripBaseActivity) {
                LightPayCRNPlugin().rapidPayAgreementSign(context,
                    param[0] as String,
                    param[1] as ReadableMap,
                    param[2] as Callback)
                // Unit rather than null tells the caller the request was taken; the signing itself
                // goes on asynchronously inside the plugin.
                return Unit
            }else{
                CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2002)")
            }
        } else if ("payLight/agreementSign" == bizName) {
            //普通闪付跳转native页面
            if (param.size == 2
                    && param[0] is PayAgreementSignedModel
                    && param[1] is IPayAgreementSignedCallback
                    && context is CtripBaseActivity) {
                // The casts are to nullable types, but the values are non-null here because the is
                // checks above already passed.
                val signedController = PayAgreementSignedController(context,
                        param[0] as PayAgreementSignedModel,
                        param[1] as IPayAgreementSignedCallback?)
                signedController.startAgreementSigned()
                return Unit
            }else{
                CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2002)")
            }
        }
        // Also reached after either toast, so a failed type check and an unknown bizName give the
        // same null result.
        return null
    }

    /**
     * Only the index 3 forward can yield a result; otherwise every URL job returns null.
     */
    override fun doURLJob(context: Context?, url: String?): Any? {
        if (ASMUtils.getInterface("abda3f1ba58c88949a2e090fc83ac86c", 3) != null) {
            return ASMUtils.getInterface("abda3f1ba58c88949a2e090fc83ac86c", 3)
                    .accessFunc(3, arrayOf(context, url), this)
        }
        return null
    }

    override fun doAsyncDataJob(context: Context?, bizName: String?, resultListener: AsyncCallResultListener?, vararg param: Any?) {
        // Without an object for index 2 this method does nothing further, and resultListener is
        // not called.
        if (ASMUtils.getInterface("abda3f1ba58c88949a2e090fc83ac86c", 2) != null) {
            ASMUtils.getInterface("abda3f1ba58c88949a2e090fc83ac86c", 2)
                    .accessFunc(2, arrayOf(context, bizName, resultListener, param), this)
            return
        }
    }

    override fun doAsyncURLJob(context: Context?, url: String?, resultListener: AsyncCallResultListener?) {
        if (ASMUtils.getInterface("abda3f1ba58c88949a2e090fc83ac86c", 4) != null) {
            ASMUtils.getInterface("abda3f1ba58c88949a2e090fc83ac86c", 4)
                    .accessFunc(4, arrayOf(context, url, resultListener), this)
        }
    }
}
