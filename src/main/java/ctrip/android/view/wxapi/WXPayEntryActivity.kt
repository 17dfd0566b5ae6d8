/*
 * Receives WeChat SDK callbacks, passes each incoming intent to the shared WeChat API with this
 * activity as handler, and sends payment results to the waiting pay controller before closing. The
 * api reference is set only in onCreate, so onNewIntent depends on it. Each method first looks up
 * a patch target under its own index, 1 to 4.
 */
package ctrip.android.view.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator
import ctrip.foundation.util.LogUtil

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Stays null unless onCreate's own body runs; the safe calls then make intent handling a
     * no-op.
     */
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A hotfix patch, when present, replaces this method's body.
        val redirectTarget = ASMUtils.getInterface("f3c411963b2aa02eeaa7f5a78603a1fa", 1)
        if(redirectTarget != null) {
            redirectTarget.accessFunc(1, arrayOf<Any?>(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        // Zero ids request no transition animation for this short-lived screen.
        overridePendingTransition(0,0)
        api = ThirdPay.getInstance().getWeChatAPI()
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        val redirectTarget = ASMUtils.getInterface("f3c411963b2aa02eeaa7f5a78603a1fa", 2)
        if(redirectTarget != null) {
            redirectTarget.accessFunc(2, arrayOf<Any?>(intent), this)
            return
        }
        super.onNewIntent(intent)
        // Makes later getIntent calls return the newest intent.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        val redirectTarget = ASMUtils.getInterface("f3c411963b2aa02eeaa7f5a78603a1fa", 3)
        if(redirectTarget != null) {
            redirectTarget.accessFunc(3, arrayOf<Any?>(req), this)
            return
        }
    }

    override fun onResp(resp: BaseResp) {
        val redirectTarget = ASMUtils.getInterface("f3c411963b2aa02eeaa7f5a78603a1fa", 4)
        if(redirectTarget != null) {
            redirectTarget.accessFunc(4, arrayOf<Any?>(resp), this)
            return
        }
        LogUtil.e("onResp, errCode = " + resp.errCode)
        PayUtil.showToastInTest("Errorcode: ${resp.errCode}")
        // Responses that are not a PayResp with type 5 skip forwarding and just close.
        if (resp is PayResp && resp.type == 5) {
            LogUtil.e("onResp, extData = " + resp.extData)
            val  uuid = resp.extData
            // extData is the lookup key for the controller; the safe cast skips a missing or
            // differently typed one.
            if(uuid == ThirdPayInterpolator::class.java.name) {
               (GlobalDataController.getPayController(uuid) as? ThirdPayInterpolator)?.handleResponse(resp)
            }
        }
        // Runs for every unpatched response, so one result always closes the activity.
        finish()

    }
}
