/*
 * Handles the H5 page's notice that a wallet business step has finished. Only a type of 1 together
 * with a resultCode of 1 counts as a finished password setup. In that case, the scene flags in
 * PayDataStore decide which completion code is logged, with the stored order info as trace
 * context. The matched flag and the order info are then removed. Nothing is logged unless a scene
 * flag was stored before this call, and no result is ever sent back through the listener.
 */
package ctrip.android.pay.view.hybrid.job

import android.app.Activity
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment
import org.json.JSONObject

class WalletBusinessFinishJob : AbstractJob {

    constructor(h5Fragment: H5Fragment): super(h5Fragment) {}

    constructor(activity: Activity): super(activity) {}

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener?) {
        if (inJsonObj != null) {
            // A missing type or resultCode reads as 0, which never matches the success case.
            val type = inJsonObj.optInt("type")
            val resultCode = inJsonObj.optInt("resultCode")
            // resultCode 1 success
            if (type == 1 && resultCode == 1) {
                //密码设置场景
                if (PayDataStore.getValue<Boolean>(SCENE_PASSWORD_SETTING_LOAN_PAY) == true) {
                    // Order info that is missing or not a LogTraceViewModel becomes null through
                    // the safe cast.
                    PayLogTraceUtil.logCode(PayDataStore.getValue<Any>(DATA_ORDER_INFO) as? LogTraceViewModel,
                            "c_pay_setpassword_loanpay_complete")
                    PayDataStore.removeValue(SCENE_PASSWORD_SETTING_LOAN_PAY)
                } else if (PayDataStore.getValue<Boolean>(SCENE_PASSWORD_SETTING_GIFT_CARD) == true) {
                    PayLogTraceUtil.logCode(PayDataStore.getValue<Any>(DATA_ORDER_INFO) as? LogTraceViewModel,
                            "c_pay_setpassword_wallet_complete")
                    PayDataStore.removeValue(SCENE_PASSWORD_SETTING_GIFT_CARD)
                }
                // Order info is removed on every successful finish, even when no scene flag
                // matched.
                PayDataStore.removeValue(DATA_ORDER_INFO)
            }
        }
    }

    companion object {
        const val SCENE_PASSWORD_SETTING_LOAN_PAY = "password_setting_loan_pay" //借钱支付密码设置flag
        const val SCENE_PASSWORD_SETTING_GIFT_CARD = "password_setting_gift_card_pay" //礼品卡支付密码设置flag
        const val DATA_ORDER_INFO = "DATA_ORDER_INFO"
    }
}
