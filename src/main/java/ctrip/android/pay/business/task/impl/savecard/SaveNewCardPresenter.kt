/*
 * Shows a dialog offering to save a new card and reports the user's choice back through a binder.
 * setBundleData must run before buildView, because it supplies the callback binder and the view
 * model that the view is built from. The confirm button shows loading and sends the save request.
 * Success sends code 0 through the binder, and failure only shows a toast.
 */
package ctrip.android.pay.business.task.impl.savecard

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.utils.initBundleClassLoader
import ctrip.android.pay.foundation.server.service.SaveUsedCardResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.business.comm.SOTPClient

class SaveNewCardPresenter : ICustomDialogPresenter {
    var callback: IBinder? = null
    var mViewModel: SaveNewCardViewModel? = null
    var successView: SaveNewCardView? = null

    override fun buildView(rootView: RelativeLayout) {
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        initSaveNewCardView(rootView)
        // successView is created by the call above, so this order keeps a null view from being
        // added.
        rootView.addView(successView, layoutParams)
    }

    override fun setBundleData(data: Bundle) {
        callback = data.getBinder("callback")
        // The class loader is set before getSerializable so that SaveNewCardViewModel can be
        // resolved when it is deserialized.
        initBundleClassLoader(data, SaveNewCardViewModel::class.java)
        mViewModel = data.getSerializable("saveNewCardViewModel") as SaveNewCardViewModel?
    }

    fun initSaveNewCardView(rootView: RelativeLayout) {
        successView = SaveNewCardView(rootView.context)
        PayLogTraceUtil.logPage(mViewModel?.logTraceViewModel, "pay_show_savecard")//埋点
        // With a null view model the view keeps its defaults, but both buttons are still wired.
        mViewModel?.let {
            successView?.setSaveNewCardView(it)
        }
        successView?.setOkBtnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PayLogTraceUtil.logCode(mViewModel?.logTraceViewModel, "c_paysavecard_success")
                successView?.startLoading()
                startPresent()
            }
        })
        successView?.setCancelBtnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // FLAG_ONEWAY makes it a one-way transact, so this returns without waiting for the receiver.
                PayLogTraceUtil.logCode(mViewModel?.logTraceViewModel, "c_pay_savecard_skip")
                // -1 signals that saving the card was skipped
                callback?.transact(-1, Parcel.obtain(), null, IBinder.FLAG_ONEWAY)
            }
        })
    }

    override fun startPresent() {
        PayBusinessSOTPClient.saveNewCard(mViewModel, object : PaySOTPCallback<SaveUsedCardResponse> {
            override fun onSucceed(response: SaveUsedCardResponse) {
                successView?.endLoading()
                // 0 signals that the card was saved
                callback?.transact(0, Parcel.obtain(), null, IBinder.FLAG_ONEWAY)
            }

            // Nothing is sent through the callback here, so the dialog stays open for a retry or a
            // skip.
            override fun onFailed(error: SOTPClient.SOTPError?) {
                successView?.endLoading()
                CommonUtil.showToast("网络不给力")
            }
        })
    }
}
