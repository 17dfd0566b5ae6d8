/*
 * Defines what the half-screen card page asks of its presenter, on top of the card-verification
 * and card-type-update callbacks it extends. The presenter supplies the bottom agreement view,
 * button text, style and state, card and ID-card models, and trace data. inits hands the presenter
 * its credit-card view and page view. Two members carry default bodies that implementers may keep,
 * and each of these first asks ASMUtils for a handler.
 */
package ctrip.android.pay.business.bankcard.presenter

import android.view.View
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.bankcard.callback.IPayVerifyCardInfoCallbck
import ctrip.android.pay.business.bankcard.callback.IUpdateCardEnumAndView
import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewmodel.PayCreditCardModel
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

interface IPayCardHalfPresenter : IPayVerifyCardInfoCallbck, IUpdateCardEnumAndView {


    /*
    *
    * 获取底部协议的View
    *
    * */
    fun getAgreementView(isDefaultSaveSelected: Boolean?): View?

    fun onBottomClickListener(v: View)

    fun inits(payCreditCardView: PayCreditCardView?, payCardHalfView: IPayCardHalfView?)

    /**
     * 获取身份证对象列表
     * */
    fun getIDCardChildModels(): ArrayList<IDCardChildModel>?

    fun isShowSaveUseCardView(): Boolean
    /*
    * 获取底部按钮文案
    * */
    fun getBottomText(): String

    /**
     * 获取Bottom View Loading的文案
     * */
    fun getBottomViewLoadingText(): String

    fun getBtnStyle(): Int

    fun getButtomSelectStatus(): Boolean

    /**
     * 获取CardNo的RefID
     * */
    fun getMCardNoRefID(): Long

    /**
     * 获取信用卡相关的model
     * */
    fun getPayCreditCardModel(): PayCreditCardModel


    /**
     * 获取打点所需的参数对象
     * */
    fun getMLogTraceViewModel(): LogTraceViewModel?

    /**
     * 更新背景和高度 isReset：是否恢复背景原来颜色 ,halfScreenHeight:设置的高度
     * */
    fun updateDecorViewBackground(isReset: Boolean = false,
                                  decorView: View?, halfScreenHeight: Int) {
        // As an interface default, this passes the implementer to the handler as its first
        // argument with a null receiver; isReset travels as Byte 1 or 0.
        if (ASMUtils.getInterface("0de29c46ded667f9798f82514bf6efe2", 2) != null) {
            ASMUtils.getInterface("0de29c46ded667f9798f82514bf6efe2", 2).accessFunc(2, arrayOf(this, (if (isReset) 1 else 0).toByte(), decorView, halfScreenHeight), null)
            return
        }


    }

    fun isNewCardAndCardOrganization(): Boolean {
        // Implementers that do not override this report false unless ASMUtils supplies a handler.
        if (ASMUtils.getInterface("0de29c46ded667f9798f82514bf6efe2", 1) != null) {
            return ASMUtils.getInterface("0de29c46ded667f9798f82514bf6efe2", 1).accessFunc(1, arrayOf(this), null) as Boolean
        }

        return false
    }
}
