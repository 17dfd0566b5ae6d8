/*
 * Shows a dialog listing the user's bank cards and routes the user's choice back to callers.
 * go2CardList builds the list view with the listener from cardListClickListener and shows it under
 * a fixed fragment tag, which that listener later uses to remove the dialog. Choosing a card saves
 * its record ID to shared preferences, then notifies the constructor listener and, if set, the
 * optional select listener.
 */
package ctrip.android.pay.qrcode.presenter

import android.content.Context

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.listener.SelectCardItemListener
import ctrip.android.pay.qrcode.util.saveToSharedPreferences
import ctrip.android.pay.view.commonview.QRCodeCardListView

import java.util.ArrayList

open abstract class GoCardListPresenter(activity: CtripBaseActivity, cardListItemListener: QRCardItemClickListener) :
        AbstractPresenter<CtripBaseActivity>(activity)  {

    private var mSelectCardItemListener: SelectCardItemListener? = null
    private var mClickCardListItemListener: QRCardItemClickListener? = null

    init{
        this.mClickCardListItemListener = cardListItemListener
    }

    fun setSelectItemListener(selectCardItemListener:SelectCardItemListener?){
        this.mSelectCardItemListener = selectCardItemListener
    }

    /**
     * Builds a new listener for each dialog; both callbacks need the activity still attached in
     * order to remove the dialog.
     */
    private fun cardListClickListener():QRCardItemClickListener{
        return object : QRCardItemClickListener {
            override fun onBindCard() {

                if(mClickCardListItemListener!=null){
                    mClickCardListItemListener!!.onBindCard()
                }
                CtripFragmentExchangeController.removeFragment(attached!!.supportFragmentManager, "TAG_QRCODE_BANK_LIST_DIALOG")
            }

            override fun onSelectItem(model: QRCardInfoModel) {
                saveToSharedPreferences("CARD_RECORD_ID_KEY", model.cardRecordID)
                // Here the dialog is removed before the listeners run, unlike onBindCard, which
                // notifies first.
                CtripFragmentExchangeController.removeFragment(attached!!.supportFragmentManager, "TAG_QRCODE_BANK_LIST_DIALOG")

                if(mClickCardListItemListener!=null){
                    mClickCardListItemListener!!.onSelectItem(model)
                }

                if(mSelectCardItemListener!=null)mSelectCardItemListener!!.onSelectItem(model)

            }

        }
    }

    // 选卡
    fun go2CardList(bankIconUrl: String, bankCardList:ArrayList<QRCardInfoModel>) {
        val view = QRCodeCardListView(attached as Context, bankIconUrl, cardListClickListener())
        view.setCardsData(bankCardList)

        // This tag must match the one removeFragment uses in the listener, or the dialog would not
        // be closed.
        showCustomDialog(null, attached!!, view, "TAG_QRCODE_BANK_LIST_DIALOG", true, true)
    }

}
