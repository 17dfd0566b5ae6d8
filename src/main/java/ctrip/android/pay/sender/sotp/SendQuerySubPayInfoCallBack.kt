/*
 * Handles the sub-pay-info query result by copying selected display settings into
 * PaymentCacheBean. It notifies no other callback, so callers see its effect only through the
 * bean. queryType picks what to extract, and only type 3 is handled. A result other than 1, an
 * unhandled type or a failure changes nothing.
 */
package ctrip.android.pay.sender.sotp

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.service.QuerySubPayInfoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.business.comm.SOTPClient

class SendQuerySubPayInfoCallBack(private val queryType: Int, private val bean: PaymentCacheBean) : PaySOTPCallback<QuerySubPayInfoResponse> {

    override fun onSucceed(response: QuerySubPayInfoResponse) {
        if (ASMUtils.getInterface("9441ba7e5a3a21be0ace631c89595f0a", 1) != null) {
            ASMUtils.getInterface("9441ba7e5a3a21be0ace631c89595f0a", 1).accessFunc(1, arrayOf(response), this)
            return
        }
        if (response.result != 1) return
        when (queryType) {
            3 -> {
                // Every setting with itemType 2 is assigned in turn, so the last such item wins.
                // With none, cashPayNotice keeps its previous value.
                response.payDisplaySettingsList.filter { it.itemType == 2 }
                        .forEach {
                            bean.cashPayNotice = it.itemValue
                        }
            }
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("9441ba7e5a3a21be0ace631c89595f0a", 2) != null) {
            ASMUtils.getInterface("9441ba7e5a3a21be0ace631c89595f0a", 2).accessFunc(2, arrayOf(error), this)
            return
        }
    }

}
