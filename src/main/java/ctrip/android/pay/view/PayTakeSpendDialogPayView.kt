/*
 * The take-spend (pay later, pay type 512) row of the pay-type picker. addDialogPayView draws the
 * row on the given bar; when take-spend can't be used for this order the row shows the server's
 * reason in the unavailable style and keeps its own click (a toast of that reason), which
 * getIsSetClick reports so the picker adds no selection listener.
 */
package ctrip.android.pay.view

import android.content.Context
import android.view.View
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

class PayTakeSpendDialogPayView(private val context: Context?, private val cacheBean: PaymentCacheBean,
                                private val infoBar: PaySelectInfoBar) {

    private var isSetClick = false

    fun addDialogPayView() {
        val takeSpend = cacheBean.takeSpendViewModel ?: return
        val payInfo = PayInfoModel(512, null, takeSpend.financeExtendPayWayInformationModel.brandId)
        infoBar.refreshView(payInfo, cacheBean)
        infoBar.setHasChange(false)
        infoBar.setSelectPayType(cacheBean.selectPayInfo, payInfo)
        if (!takeSpend.info.isCanUse) {
            infoBar.setSwitchModelStyle(context, takeSpend.info.unUseToast)
            infoBar.setOnClickListener(View.OnClickListener { CommonUtil.showToast(takeSpend.info.unUseToast) })
            isSetClick = true
        }
    }

    fun getIsSetClick(): Boolean = isSetClick
}
