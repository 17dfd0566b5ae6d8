/*
 * Handles the user picking a different ID type on the bank card screen. onItemClick creates an
 * IDSecondRoutePresenter once, with this object as its view, and asks it to route the choice. That
 * presenter reports back through the IDSecondRouteView methods here: onChangeChannel for a result,
 * and onFailedChangeChannel or unSupportIdType when the change fails. On success the card model is
 * reused or rebuilt, pushed into IPayIDTypeView, the SMS code is cleared and the ID list is
 * closed. When ASMUtils returns an interface for a method's key and index, the call goes to its
 * accessFunc and the method's own body is skipped.
 */
package ctrip.android.pay.bankcard.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.bankcard.callback.IPayIDTypeOnItemClickCallback
import ctrip.android.pay.business.bankcard.ivew.IPayIDTypeView
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.foundation.server.model.CreditCardModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CreditCardTransUtil
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.presenter.IDSecondRoutePresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.IDSecondRouteView
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * payIDTypeView is required, while the cache bean and the SMS callback may be null. In that case
 * the methods that depend on them either do nothing or skip that step.
 */
class SecondRoutePresenter(fragment: Fragment?, mPaymentCacheBean: PaymentCacheBean?,
                           clearSmsCodeCalback: CtripDialogHandleEvent?, payIDTypeView: IPayIDTypeView) : PayCommonPresenter<Fragment>(
        fragment), IPayIDTypeOnItemClickCallback, IDSecondRouteView {

    private val payIDTypeView: IPayIDTypeView
    private val mPaymentCacheBean: PaymentCacheBean?
    private var mIDSecondRoutePresenter: IDSecondRoutePresenter? = null
    private val clearSmsCodeCalback: CtripDialogHandleEvent?

    init {
        this.mPaymentCacheBean = mPaymentCacheBean
        this.clearSmsCodeCalback = clearSmsCodeCalback
        this.payIDTypeView = payIDTypeView
    }

    /**
     * Does nothing unless the cache bean has a selected pay info with a selected card. For a card
     * the router reports as used, the page's current selectCreditCard goes to handleSuccess
     * unchanged. Otherwise cardBinResult decides the outcome.
     */
    override fun onChangeChannel(iDCard: IDCardChildModel?) {
        if (ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 2) != null) {
            ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 2).accessFunc(2, arrayOf<Any?>(iDCard), this)
            return
        }
        var tmpModel = CreditCardViewItemModel()
        if (mPaymentCacheBean != null && mPaymentCacheBean.selectPayInfo != null && mPaymentCacheBean.selectPayInfo.selectCardModel != null) {
            if (mIDSecondRoutePresenter!!.checkIsUsedCard(mPaymentCacheBean.selectPayInfo?.selectCardModel)) {
                val selectCreditCard = mPaymentCacheBean.cardViewPageModel.selectCreditCard
                handleSuccess(iDCard, selectCreditCard)
            } else {
                // cardBinResult: 0 = card bin matched, 4 = ID type not supported, otherwise failed
                when (mPaymentCacheBean.cardBinResult) {
                    0 -> {
                        // A null or empty card-bin list is handled like an unknown result code and
                        // goes to onFailedChangeChannel.
                        if (mPaymentCacheBean.cardBinCreditCardList == null
                                || mPaymentCacheBean.cardBinCreditCardList != null && mPaymentCacheBean.cardBinCreditCardList.size == 0) {
                            onFailedChangeChannel()
                            return
                        }
                        val selectPayInfoForCardNum = mPaymentCacheBean.selectPayInfo
                        var cardNum: String? = null
                        if (selectPayInfoForCardNum != null && selectPayInfoForCardNum.selectCardModel != null) {
                            cardNum = selectPayInfoForCardNum.selectCardModel.cardNum
                        }
                        // Only the first card-bin entry is used. With a list [A, B], A's fields
                        // are copied into the fresh tmpModel, and then the selected card's number
                        // overwrites tmpModel.cardNum, which may be null.
                        val firstCardBinModel: CreditCardModel = mPaymentCacheBean.cardBinCreditCardList.get(0)
                        var isUsedCard: Boolean? = null
                        if (mIDSecondRoutePresenter != null) {
                            isUsedCard = mIDSecondRoutePresenter!!.checkIsUsedCard(mPaymentCacheBean.selectPayInfo?.selectCardModel)
                        }
                        CreditCardTransUtil.transFatherToChildClassFor3(tmpModel, firstCardBinModel, isUsedCard!!, false)
                        tmpModel.cardNum = cardNum
                        handleSuccess(iDCard, tmpModel)
                    }
                    4 -> unSupportIdType(mPaymentCacheBean.getMessageByKey())
                    else -> onFailedChangeChannel()
                }
            }
        }


    }

    override fun onItemClick(selectModel: IDCardChildModel?, position: Int?) {
        if (ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 1) != null) {
            ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 1).accessFunc(1, arrayOf<Any?>(selectModel, position), this)
            return
        }
        // A tap is ignored when there is no cache bean. The router gets this object as its view
        // and the attached fragment's fragmentManager, set only when the router is created.
        if (mPaymentCacheBean != null) {
            if (mIDSecondRoutePresenter == null) {
                mIDSecondRoutePresenter = IDSecondRoutePresenter(this)
                mIDSecondRoutePresenter?.setFragementManager(attached!!.fragmentManager)
            }
            mIDSecondRoutePresenter?.routeIDCardChannel(mPaymentCacheBean, selectModel, mPaymentCacheBean.cardViewPageModel.selectCreditCard)
        }
    }

    override fun onFailedChangeChannel() {
        if (ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 4) != null) {
            ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 4).accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        // Resets the ID selection in the view and puts the router's oldCreditCardModelList back as
        // cardBinCreditCardList. If the router was never created, the list becomes null.
        payIDTypeView.setSelectIDCard()
        mPaymentCacheBean?.let {
            it.cardBinCreditCardList = mIDSecondRoutePresenter?.oldCreditCardModelList
        }
        CommonUtil.showToast("网络不给力")
    }

    override fun unSupportIdType(content: String?) {
        if (ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 5) != null) {
            ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 5).accessFunc(5, arrayOf<Any?>(content), this)
            return
        }
        // Does the same rollback as onFailedChangeChannel, but instead of a toast it shows the
        // caller's message in an error dialog on the attached fragment's activity. In
        // onChangeChannel that message comes from getMessageByKey on the cache bean.
        payIDTypeView.setSelectIDCard()
        mPaymentCacheBean?.let {
            it.cardBinCreditCardList = mIDSecondRoutePresenter?.oldCreditCardModelList
        }
        AlertUtils.showErrorInfo(attached!!.activity as FragmentActivity, content, "知道了", "UnSupportIdType")
    }

    /**
     * Returns the number of the card selected in the cache bean, or null if the cache bean, its
     * pay info or its selected card is missing.
     */
    override fun getCardNumber(): String? {
        if (ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 7) != null) {
            return ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 7).accessFunc(7, arrayOf<Any?>(), this) as String?
        }
        if (mPaymentCacheBean != null && mPaymentCacheBean.selectPayInfo != null && mPaymentCacheBean.selectPayInfo.selectCardModel != null) {
            return mPaymentCacheBean.selectPayInfo.selectCardModel.cardNum
        }
        return null
    }


    /**
     * Passes straight to the view. handleSuccess calls this as its last step.
     */
    override fun dissmissIDCardList(iDCard: IDCardChildModel?) {
        if (ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 6) != null) {
            ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 6).accessFunc(6, arrayOf<Any?>(iDCard), this)
            return
        }
        payIDTypeView.dissmissIDCardList(iDCard)
    }

    /**
     * Gives the card model the page's current operateEnum, then clears the ID number and redraws
     * the bank card view with it. It then fires the SMS clear callback if there is one and closes
     * the ID list. The !! on the cache bean holds because both callers check it first.
     */
    private fun handleSuccess(iDCard: IDCardChildModel?, selectCreditCard: CreditCardViewItemModel) {
        if (ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 3) != null) {
            ASMUtils.getInterface("a02ac95eef5a440381991dd19e772ac0", 3).accessFunc(3, arrayOf<Any?>(iDCard, selectCreditCard), this)
            return
        }
        selectCreditCard.operateEnum = mPaymentCacheBean!!.cardViewPageModel.operateEnum
        payIDTypeView.clearIdNO()
        payIDTypeView.updateBankCardView(selectCreditCard)
        clearSmsCodeCalback?.callBack()
        dissmissIDCardList(iDCard)
    }

}
