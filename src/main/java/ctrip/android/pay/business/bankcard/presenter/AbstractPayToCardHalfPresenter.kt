/*
 * Drives the half-screen card-selection page for a payment. Subclasses supply the card-selection
 * and submit presenters, and a delegate is built from the two. go2PayCardHalfFragment creates the
 * fragment, lets configFragment adjust it and shows it through the attached activity's fragment
 * manager. A card-selection presenter can also be stored through the setter, and
 * getAbstractPayCardInitPresenter reads that stored one. Every method first asks ASMUtils for a
 * handler under its own index; when one exists, the call is handed to it and the body below is
 * skipped.
 */
package ctrip.android.pay.business.bankcard.presenter

import android.content.Context
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.bankcard.delegate.PayCardHalfDelegate
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.ViewModel

abstract class AbstractPayToCardHalfPresenter(context: Context?, private val cacheBean: PayBaseCacheBean?) : PayCommonPresenter<Context>(context) {

    /**
     * Set only through setPayCardHalfPresenter; the abstract getIPayCardHalfPresenter is a
     * separate source and does not read this field.
     */
    private var mPayCardHalfPresenter: IPayCardHalfPresenter? = null //支付选卡

    /**
     * 初始化Delegate
     */
    private val payCardHalfDelegate: PayCardHalfDelegate?
            get() {
                if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 5) != null) {
                    return ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 5).accessFunc(5, arrayOf(), this) as PayCardHalfDelegate?
                }
                // A new delegate is built on every read. It is null when getIPayCardHalfPresenter
                // returns null; otherwise it pairs that presenter with a submit presenter
                // requested with the default isHasInputItems = true.
                return getIPayCardHalfPresenter()?.let {
                    val submitPresenter = getIPaySubmitPresenter()
                    return PayCardHalfDelegate(it, submitPresenter)
                }
            }

    /**
     * 支付选卡Presenter
     */
    public fun setPayCardHalfPresenter(iPayCardHalfPresenter: IPayCardHalfPresenter?) {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 2) != null) {
            ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 2).accessFunc(2, arrayOf(iPayCardHalfPresenter), this)
            return
        }

        this.mPayCardHalfPresenter = iPayCardHalfPresenter
    }

    /**
     * @return 支付选卡Presenter
     */
    public fun getPayCardHalfPresenter(): IPayCardHalfPresenter? {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 1) != null) {
            return ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 1).accessFunc(1, arrayOf(), this) as IPayCardHalfPresenter?

        }
        return mPayCardHalfPresenter
    }

    /**
     * Open so subclasses can apply extra setup; the base version only passes the starting height,
     * 0 by default, to the fragment.
     */
    public open fun configFragment(payCardHalfFragment: PayCardHalfFragment, fromHeight: Int = 0) {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 4) != null) {
            ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 4).accessFunc(4, arrayOf(payCardHalfFragment, fromHeight), this)
            return
        }

        payCardHalfFragment.setFromHeight(fromHeight)
    }

    /*
    * 跳转到支付选卡半屏页面
    * */

    fun go2PayCardHalfFragment(fromHeight: Int = 0, buttonText: CharSequence = "", payCallBack: CtripDialogHandleEvent? = null,
                               cardExpireDateCallback : CtripDialogHandleEvent? = null, isFastPay : Boolean = false) {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 3) != null) {
            // isFastPay reaches the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 3).accessFunc(3, arrayOf(fromHeight, buttonText, payCallBack, cardExpireDateCallback, (if (isFastPay) 1 else 0).toByte()), this)
            return
        }

        // When the context is no longer attached or no cache bean was given, nothing is shown and
        // the call returns quietly.
        if (getAttached() != null && cacheBean != null) {
            // Reading payCardHalfDelegate here builds a fresh delegate for this fragment, and that
            // delegate may be null.
            val fragment = PayCardHalfFragment.newInstance(payCardHalfDelegate, payCallBack, buttonText, cardExpireDateCallback)
            fragment.mIsFastPay = isFastPay
            configFragment(fragment, fromHeight)
            // The attached context must be a CtripBaseActivity, or this cast throws.
            go2HalfFragment((getAttached()!! as CtripBaseActivity).getSupportFragmentManager(), fragment)
        }
    }

    abstract fun getIPaySubmitPresenter(isHasInputItems: Boolean = true): IPaySubmitPresenter

    /**
     * 返回支付选卡Presenter实例
     */
    abstract fun getIPayCardHalfPresenter(): IPayCardHalfPresenter?

    /**
     * 获取支付选卡Presenter对应的AbstractPayCardInitPresenter
     */
    fun getAbstractPayCardInitPresenter(): AbstractPayCardInitPresenter<ViewModel>? {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 7) != null) {
            return ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 7).accessFunc(7, arrayOf(), this) as AbstractPayCardInitPresenter<ViewModel>?
        }
        // The as? cast yields null when no presenter was stored or the stored one is not an
        // AbstractPayCardInitPresenter; the generic argument is not checked.
        return mPayCardHalfPresenter as? AbstractPayCardInitPresenter<ViewModel>
    }

    /**
     * 绑卡短信验证
     */
    fun getICardSmsVerifyPresenter(): ICardSmsVerifyPresenter {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 6) != null) {
            return ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 6).accessFunc(6, arrayOf(), this) as ICardSmsVerifyPresenter
        }

        // Each call creates a new verifier bound to whatever context is attached now, which may be
        // null.
        return PayCardSmsVerifyPresenter(getAttached())
    }
}
