/*
 * Shows the current payment card in one row and opens the card list when the row is tapped.
 * getView builds the row and keeps it. setPayType then fills the row from the default card,
 * records that card's ID on the row's tag and registers a selector, so a card picked from the list
 * repaints the row through setItem. mBankIconUrl is set on each setPayType and is read both when
 * drawing the logo and when opening the list. If setPayType is called before getView, every view
 * call is skipped by the null checks.
 */
package ctrip.android.pay.qrcode.presenter

import android.content.Context
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.listener.SelectCardItemListener
import ctrip.android.pay.qrcode.model.viewmodel.PayTypeInfoModel
import ctrip.android.pay.qrcode.util.findQRCardInfoModelByCardRecordID
import ctrip.android.pay.qrcode.util.setBankLogo
import ctrip.android.pay.qrcode.view.QRCodePayTypeItemView

/**
 * 切换支付卡Presenter
 */
class QRCodePayTypePresenter constructor(activity: CtripBaseActivity,
                                         cardListItemListener: QRCardItemClickListener) : GoCardListPresenter(activity, cardListItemListener) {


    private var mQRCodePayTypeItemView: QRCodePayTypeItemView? = null
    /**
     * Empty until the first setPayType call.
     */
    private var mBankIconUrl: String = ""

    override fun getView(): View? {
        if (ASMUtils.getInterface("d2101cebbf42f9023283e5d0fb759abd", 1) != null) {
            return ASMUtils.getInterface("d2101cebbf42f9023283e5d0fb759abd", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as View?
        }

        // Each call makes a new row and drops the old one, so setPayType must run again to fill
        // the new row.
        mQRCodePayTypeItemView = QRCodePayTypeItemView(getAttached() as Context)
        return mQRCodePayTypeItemView
    }

    fun setPayType(model: PayTypeInfoModel) {
        if (ASMUtils.getInterface("d2101cebbf42f9023283e5d0fb759abd", 2) != null) {
            ASMUtils.getInterface("d2101cebbf42f9023283e5d0fb759abd", 2).accessFunc(2, arrayOf<Any?>(model), this)
            return
        }
        mBankIconUrl = model.bankIconUrl
        // The tag acts as a cache key. If the row already shows card "A" and the default is still
        // "A", the redraw and the selector are skipped, but the URL and the click listener are
        // still refreshed.
        if (mQRCodePayTypeItemView?.tag != model.defaultCardRecordID) {
            val cardInfoModel: QRCardInfoModel? = findQRCardInfoModelByCardRecordID(model.bankCardList, model.defaultCardRecordID)
            // When bankCardList has no match, the old content stays shown and so does its tag, so
            // a later call with that ID draws the card once the list holds it.
            if (cardInfoModel != null) {
                setItem(cardInfoModel)
                mQRCodePayTypeItemView?.tag = model.defaultCardRecordID
            }
            setSelectItemListener(selectCardItem())
        }
        mQRCodePayTypeItemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (ASMUtils.getInterface("38c31a5333e1a5dcdfe473bb90729188", 1) != null) {
                    ASMUtils.getInterface("38c31a5333e1a5dcdfe473bb90729188", 1)
                            .accessFunc(1, arrayOf<Any?>(view), this)
                    return
                }
                payLogCode("c_pay_qrcode_showqr_changecard")

                // bankCardList must be non-null when the row is tapped, since !! throws otherwise.
                go2CardList(mBankIconUrl, model.bankCardList!!)
            }

        })
    }

    private fun selectCardItem(): CardItemSelector {
        if (ASMUtils.getInterface("d2101cebbf42f9023283e5d0fb759abd", 4) != null) {
            return ASMUtils.getInterface("d2101cebbf42f9023283e5d0fb759abd", 4)
                    .accessFunc(4, arrayOf<Any>(), this) as CardItemSelector
        }
        return CardItemSelector()
    }

    private inner class CardItemSelector : SelectCardItemListener {

        override fun onSelectItem(model: QRCardInfoModel) {
            if (ASMUtils.getInterface("81b2bcd6e5c07999b379614d5d8a2c26", 1) != null) {
                ASMUtils.getInterface("81b2bcd6e5c07999b379614d5d8a2c26", 1)
                        .accessFunc(1, arrayOf<Any?>(model), this)
                return
            }
            setItem(model)
        }
    }

    private fun setItem(model: QRCardInfoModel) {
        if (ASMUtils.getInterface("d2101cebbf42f9023283e5d0fb759abd", 3) != null) {
            ASMUtils.getInterface("d2101cebbf42f9023283e5d0fb759abd", 3).accessFunc(3, arrayOf<Any?>(model), this)
            return
        }
        mQRCodePayTypeItemView?.setBankName(model.bankItemInfo)
        // Reads mBankIconUrl, which is why setPayType stores the URL before calling this.
        setBankLogo(getAttached() as Context, model.bankcode, mQRCodePayTypeItemView?.mBankIcon, mBankIconUrl, model.status)
    }

}
