/*
 * Builds the error view shown when the card behind a QR payment has expired, using the
 * GenerateQRResponseModel's result message as its text. The right button hands control to the
 * rebind callback supplied by the caller. The left button opens the inherited card-list dialog
 * with the model's bank cards, so the user can pick another card.
 */
package ctrip.android.pay.qrcode.presenter

import android.content.Context
import android.view.View

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.R
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel
import ctrip.android.pay.qrcode.view.QRCodeErrorView
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * <p>
 * 过期presenter
 *
 */
class CardExpiredPresenter(activity: CtripBaseActivity,model: GenerateQRResponseModel,clickReBindcallback: CtripDialogHandleEvent,cardListItemListener: QRCardItemClickListener) : GoCardListPresenter(activity,cardListItemListener) {

    private var mGenerateQRResponseModel: GenerateQRResponseModel? = null
    private var mClickReBindCallback: CtripDialogHandleEvent? = null

    private var mIsClickReBind = false

    init {
        this.mGenerateQRResponseModel = model
        this.mClickReBindCallback = clickReBindcallback
    }

    /**
     * Each call creates a fresh QRCodeErrorView and resets mIsClickReBind; the activity must still
     * be attached, since casting a null attached value to Context throws.
     */
    override fun getView(): View? {
        mIsClickReBind = false
        val view = QRCodeErrorView(attached as Context, false)
        view.setImageView(R.drawable.pay_qrcode_tip)
        view.setTitle(R.string.pay_qrcode_card_expired_title)
        // resultMsg must be non-null here, or the !! throws.
        view.setContent(mGenerateQRResponseModel?.resultMsg!!)
        // 重新绑定
        view.setRightButton(R.string.pay_qrcode_card_expired_bind, {
            if(mClickReBindCallback!=null){
                mClickReBindCallback!!.callBack()
            }
        })
        // change Card
        view.setLeftButton(R.string.pay_qrcode_card_expired_change, {
            changeCard()
        })
        return view
    }


    // 去卡列表
    private fun changeCard() {
        if (!isChange()) {
            return
        }
        // Both payTypeInfoModel and its bankCardList must be non-null here, or the !! assertions
        // throw.
        val logoIconUrl = mGenerateQRResponseModel?.payTypeInfoModel!!.bankIconUrl
        // 获取银行卡列表
        val cardList = mGenerateQRResponseModel?.payTypeInfoModel!!.bankCardList!!
        go2CardList(logoIconUrl,cardList)
    }

    // 检查是否更换卡状态
    private fun isChange(): Boolean {
        return mGenerateQRResponseModel?.payTypeInfoModel!=null && mGenerateQRResponseModel?.payTypeInfoModel!!.bankCardList != null && mGenerateQRResponseModel?.payTypeInfoModel!!.bankCardList!!.isNotEmpty()
    }

}
