/*
 * Opens a password-entry fragment and passes view operations through to the wrapped
 * IPayPasswordViewDelegate. go2PasswordFragment builds a PayPasswordFragment around the wrapped
 * view. It stores that fragment and the isHome flag, then shows the fragment through the
 * activity's fragment manager. removePasswordFragment and closePasswordFragment act on the stored
 * fragment, so they do nothing before go2PasswordFragment has run. Each method first asks ASMUtils
 * for a replacement under the class key and its own index; when one exists, it forwards its
 * arguments there and returns that result instead of running its body.
 */
package ctrip.android.pay.business.risk.verify.pwd.delegate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.business.R
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.fragment.go2NextFragment
import ctrip.android.pay.business.risk.verify.pwd.PasswordInputView
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.fragment.IPayPasswordCallback
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * It implements the same interface it wraps, so callers can use the delegate wherever a view
 * delegate is expected and get the same calls forwarded.
 */
class PayPasswordDelegate(private val passwordView: IPayPasswordViewDelegate) : IPayPasswordViewDelegate {
    /**
     * Holds the fragment from the latest go2PasswordFragment call. It is null until then, so
     * remove and close do nothing.
     */
    private var mPwdFragment: PayPasswordFragment? = null
    /**
     * Holds the isHome value from the latest go2PasswordFragment call, which closePasswordFragment
     * returns; it is false before any call.
     */
    private var isHome = false

    /**
     * Returns this, so a caller can open the fragment and keep a handle to the delegate in one
     * expression.
     */
    fun go2PasswordFragment(
        context:Context, title:String= getString(R.string.pay_password_title), cacheBean: CacheBean?
        , iPayPasswordCallback: IPayPasswordCallback, isHome:Boolean=true, type:Int=0, text: String? = null
    ): PayPasswordDelegate {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 1) != null) {
            // Booleans reach the replacement as a Byte, 1 for true and 0 for false;
            // setDescriptionShow uses the same encoding.
            return ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 1).accessFunc(
                1,
                arrayOf<Any?>(
                    context, title, cacheBean, iPayPasswordCallback,
                    (if (isHome) 1 else 0).toByte(), type, text
                ),
                this
            ) as PayPasswordDelegate
        }
        // Stored before the fragment is built, so closePasswordFragment later reports the flag
        // this fragment was opened with.
        this.isHome = isHome
        val view:IPayPasswordViewDelegate = this.passwordView
        // The wrapped view is cast to PasswordInputView, so this path needs a delegate that was
        // built around one.
        mPwdFragment = PayPasswordFragment.newInstance(
            isHome,
            title,
            view as PasswordInputView,
            iPayPasswordCallback,
            type
        )
        // The back text is handed over as given, including null.
        mPwdFragment?.setBackText(text)
        val fragment = this.mPwdFragment

        // When the context is not a FragmentActivity, nothing is shown, but the fragment stays
        // stored and later remove or close calls still reach it.
        if(context is FragmentActivity && fragment != null){
            // Only isHome true with type 0 goes through go2HalfFragment and uses cacheBean. For
            // example, isHome true with type 1, or any call with isHome false, goes through
            // go2NextFragment and ignores cacheBean.
            if(isHome && type == 0){
                context.supportFragmentManager.go2HalfFragment(fragment, cacheBean)
            }else{
                context.supportFragmentManager.go2NextFragment(fragment)
            }
        }
        return this
    }

    fun removePasswordFragment(){
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 2) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 2).accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        // Does nothing when no fragment has been opened.
        mPwdFragment?.removeFragment()
    }

    fun closePasswordFragment():Boolean{
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 3) != null) {
            return ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 3)
                .accessFunc(3, arrayOf<Any?>(), this) as Boolean
        }
        // Does nothing when no fragment has been opened, but the flag below is still returned.
        mPwdFragment?.closeFragment()
        // Tells the caller whether the fragment was opened as home; this is false when
        // go2PasswordFragment never ran.
        return isHome
    }

    override fun clearPassword() {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 4) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 4).accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        passwordView.clearPassword()
    }

    override fun getLoadingListener(): LoadingProgressListener? {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 5) != null) {
            return ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 5)
                .accessFunc(5, arrayOf<Any?>(), this) as LoadingProgressListener?
        }
        return passwordView.getLoadingListener()
    }

    override fun hideKeyboard() {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 6) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 6).accessFunc(6, arrayOf<Any?>(), this)
            return
        }
        passwordView.hideKeyboard()
    }

    override fun setBottomText(text: String) {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 7) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 7).accessFunc(7, arrayOf<Any?>(text), this)
            return
        }
        passwordView.setBottomText(text)
    }

    override fun setDescription(description: String) {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 8) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 8).accessFunc(8, arrayOf<Any?>(description), this)
            return
        }
        passwordView.setDescription(description)
    }

    override fun setDescriptionShow(isShow: Boolean) {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 9) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 9)
                .accessFunc(9, arrayOf<Any?>((if (isShow) 1 else 0).toByte()), this)
            return
        }
        passwordView.setDescriptionShow(isShow)
    }

    override fun setLoadingText(text: String) {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 10) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 10).accessFunc(10, arrayOf<Any?>(text), this)
            return
        }
        passwordView.setLoadingText(text)
    }

    override fun setOnBackClickListener(listener: CtripDialogHandleEvent) {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 11) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 11).accessFunc(11, arrayOf<Any?>(listener), this)
            return
        }
        passwordView.setOnBackClickListener(listener)
    }

    override fun showErrorMessage(errorMessage: String) {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 12) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 12)
                .accessFunc(12, arrayOf<Any?>(errorMessage), this)
            return
        }
        passwordView.showErrorMessage(errorMessage)
    }

    override fun showKeyboard() {
        if (ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 13) != null) {
            ASMUtils.getInterface("bc409ba9c545877146063cc41f921aea", 13).accessFunc(13, arrayOf<Any?>(), this)
            return
        }
        passwordView.showKeyboard()
    }
}
