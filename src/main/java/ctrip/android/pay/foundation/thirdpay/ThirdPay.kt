/*
 * Keeps one shared WeChat IWXAPI handle, built through WXAPIFactory with the app context and
 * registered under an app ID the object remembers between calls. getWeChatAPI picks that ID and
 * rebuilds the handle when it changes, isWeChatInstalled builds the handle lazily, and detach
 * drops it. Each public member first hands the whole call to an ASMUtils handler when one exists
 * for its key and index.
 */
package ctrip.android.pay.foundation.thirdpay

import com.hotfix.patchdispatcher.ASMUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.StringUtil

class ThirdPay {

    /**
     * Sentinel meaning no ID chosen yet; it is also the default argument of getWeChatAPI, so a
     * call without an ID takes the reuse branch.
     */
    private val NULL_APPID = "NULL_APPID"

    private var appID = NULL_APPID

    companion object {
        private val defaultPay = ThirdPay()
        fun getInstance(): ThirdPay
            {
                // Returns the single defaultPay object unless ASMUtils supplies a handler, whose
                // result is returned instead.
                return if (ASMUtils.getInterface("9af3a07f5df06c7dcfb6d696b06ed6f4", 1) != null) ASMUtils.getInterface("9af3a07f5df06c7dcfb6d696b06ed6f4", 1).accessFunc(1, arrayOf(), this) as ThirdPay else defaultPay
            }
    }

    private var mApi: IWXAPI? = null

    fun detach() {
        if (ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 3) != null) {
            ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 3).accessFunc(3, arrayOf(), this)
            return
        }
        // appID is kept, so after detach the next getWeChatAPI call rebuilds the handle under the
        // last ID used.
        mApi?.detach()
        mApi = null
    }

    fun getWeChatAPI(inputAppID: String = NULL_APPID): IWXAPI? {
        if (ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 1) != null) return ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 1).accessFunc(1, arrayOf(inputAppID), this) as IWXAPI?
        var useAppId = inputAppID
        var shouldRegisterApp = false
        if(StringUtil.emptyOrNull(useAppId)){
            PayLogTraceUtil.logTrace("o_pay_wechat_app_id_request_appid_null")
        }
        // Example: a first call with no ID stores the fixed default and builds the handle; a later
        // call with "wxA" stores it and forces a rebuild; a call with no ID after that reuses
        // "wxA".
        if (StringUtil.emptyOrNull(useAppId) || NULL_APPID == useAppId) {
            if (NULL_APPID == this.appID) {
                useAppId = "YOUR_WECHAT_APP_ID"
                this.appID = useAppId
                PayLogTraceUtil.logTrace("o_pay_wechat_app_id_auto_assign_share")
            } else {
                useAppId = this.appID
                PayLogTraceUtil.logTrace("o_pay_wechat_app_id_auto_assign_last")
            }
        } else if (useAppId != this.appID) {
            this.appID = inputAppID
            shouldRegisterApp = true
            mApi?.let {
                PayLogTraceUtil.logTrace("o_pay_wechat_app_id_changed")
            }
         }
        // Reusing the stored ID never rebuilds an existing handle; only a missing handle or a
        // changed ID does.
        if (mApi == null || shouldRegisterApp) {
            PayLogTraceUtil.logTrace("o_pay_wechat_get_api_init")
            mApi = WXAPIFactory.createWXAPI(FoundationContextHolder.context, useAppId)
            mApi?.registerApp(useAppId)
        }
        if (mApi == null){
            PayLogTraceUtil.logTrace("o_pay_wechat_get_api_null")
        }
        return if (mApi != null) mApi else null
    }

    fun isWeChatInstalled(): Boolean {
        if (ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 2) != null) return ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 2).accessFunc(2, arrayOf(), this) as Boolean
        // Passing the stored appID means a never-set ID takes the default branch; false comes back
        // if no handle could be built.
        if (mApi == null) {
            getWeChatAPI(appID)
        }
        return mApi?.isWXAppInstalled ?: false
    }
}
