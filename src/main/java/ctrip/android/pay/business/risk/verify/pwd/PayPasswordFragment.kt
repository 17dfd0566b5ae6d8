/*
 * Runs a half-screen payment step that shows a supplied PasswordInputView and passes its events to
 * an IPayPasswordCallback. newInstance must set the title, view, callback, isHome and type before
 * the base class calls initParams, initContentView, initView and initData, because all of them
 * read these fields. A type of SET_PASSWORD selects the set-password flow: a retain dialog on
 * close, a cleared entry when shown again, and the keyboard left alone when hidden. showProgress
 * and dismissProgress keep the loading flag, which decides whether the keyboard accepts keys. Each
 * method first asks ASMUtils for a dispatcher at its own index; if one exists, the call goes to it
 * and the body is skipped.
 */
package ctrip.android.pay.business.risk.verify.pwd

import android.os.Bundle
import android.view.View
import com.hotfix.patchdispatcher.ASMUtils
import com.hotfix.patchdispatcher.IChangeDispatcher
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.util.dismissCustomLoading
import ctrip.android.pay.business.dialog.util.showCustomLoading
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.fragment.IPayPasswordCallback

/**
 * @desc :
 * 1. type != 1 常规密码输入界面
 *        2. type == 1  补设密码tab树 中的密码输入界面
 */
class PayPasswordFragment : PayBaseHalfScreenFragment(), LoadingProgressListener {
    /**
     * Set only through newInstance and returned as the whole content view, so the fragment never
     * inflates a layout of its own.
     */
    private var mPasswordInputView: PasswordInputView? = null
    private var mTitle: String? = null
    private var mIPayPasswordCallback: IPayPasswordCallback? = null
    /**
     * When true, the back icon stays hidden, the close icon runs the base close flow, and
     * removeFragment closes rather than popping the back stack.
     */
    private var isHome = false
    /**
     * Defaults to 0 and is compared with SET_PASSWORD (1) throughout.
     */
    private var mType = 0

    override fun initContentView(): View {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 9) != null) {
            return ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 9)
                    .accessFunc(9, arrayOf<Any>(), this) as View
        }
        // Listeners are attached before the view is returned, so completion and loading events
        // reach this fragment from the first display.
        initListener()
        if (mPasswordInputView == null) {
            dismissSelf()
        }
        return mPasswordInputView ?: View(context)
    }

    override fun initParams() {
        val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 2)
        if (dispatcher != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 2).accessFunc(2, arrayOf<Any>(), this)
            return
        }
        super.initParams()
        // Only the set-password type asks the base class for a retain dialog on close; the two
        // resource ids below, its message and positive button text, are assigned only in that
        // case.
        mIsRetainAlert = mType == SET_PASSWORD
        if (mIsRetainAlert) {
            mDialogContextResId = R.string.pay_password_pay_set_alert_text
            mPositiveTxtResId = R.string.pay_keep_on_opening
        }
    }

    private fun initListener() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 10) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 10).accessFunc(10, arrayOf<Any>(), this)
            return
        }
        mPasswordInputView?.setLoadingListener(this) //加载进度监听
        mPasswordInputView?.setPasswordCompleteCallback(object : IPayContentCallback {
            override fun onCallback(password: String?) {
                if (ASMUtils.getInterface("75e9f51201ea57ff20814d1ba47c5bbd", 1) != null) {
                    ASMUtils.getInterface("75e9f51201ea57ff20814d1ba47c5bbd", 1)
                            .accessFunc(1, arrayOf<Any?>(password), this)
                    return
                }
                // The password goes to the callback as given, possibly null; this fragment does
                // not check it.
                mIPayPasswordCallback?.commitPassword(password)
            }
        })
        mPasswordInputView?.setOnClickBottomButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("e285627ab255b51a7695b57081b43ce8", 1) != null) {
                    ASMUtils.getInterface("e285627ab255b51a7695b57081b43ce8", 1)
                            .accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                // The bottom button acts as forgot-password; for other types the error text is
                // also cleared so an old error does not stay on screen.
                mIPayPasswordCallback?.forgetPassword()
                if (mType != SET_PASSWORD) {
                    mPasswordInputView?.clearErrorMsg()
                }
            }
        })
    }

    override fun onResume() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 11) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 11).accessFunc(11, arrayOf<Any>(), this)
            return
        }
        super.onResume()
        // The keyboard is raised only when the fragment is visible; a hidden one gets it later
        // from onHiddenChanged. handleKeyboardEnabled follows so that a resume during loading
        // leaves the keys disabled.
        if (!isHidden) {
            mPasswordInputView!!.showKeyboard()
            handleKeyboardEnabled()
        }
        if (!mIsRetainAlert) { //有挽留弹框时，关闭按钮走base方法
            // Runs on every resume, so the close listener is set again each time.
            setCloseIconClick()
        }
    }

    private fun setCloseIconClick() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 5) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 5).accessFunc(5, arrayOf<Any>(), this)
            return
        }
        mRootView?.titleView?.setCloseSvgClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("bf6802b4e81d0f0ff1a9fe6e2f5f0324", 1) != null) {
                    ASMUtils.getInterface("bf6802b4e81d0f0ff1a9fe6e2f5f0324", 1)
                            .accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                // showCloseAlert calls the base clickCloseIcon directly, which skips this class's
                // override and so does not call the input view's back listener; off the home page,
                // goBack returns to the previous page.
                if (isHome) {
                    showCloseAlert()
                } else {
                    goBack()
                }
            }
        })
    }

    private fun showCloseAlert() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 6) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 6).accessFunc(6, arrayOf<Any>(), this)
            return
        }
        super.clickCloseIcon()
    }


    override fun initView() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 3) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 3).accessFunc(3, arrayOf<Any>(), this)
            return
        }
        mRootView?.bottomView?.visibility = View.GONE //隐藏底部
        // The final back icon comes from this line and constructBackView together. Not home with
        // type 0: INVISIBLE here, then VISIBLE with a goBack listener. Not home with type 1:
        // VISIBLE here, and this class sets no listener for it. Home: INVISIBLE unless
        // BACK_CLICKABLE is set.
        mRootView?.titleView?.setTitle(mTitle as CharSequence)?.setBackSvgShow(if (!isHome && mType != 0) View.VISIBLE else View.INVISIBLE)//标题
        // Reads the text that setBackText stored, so setBackText must run before initView for the
        // text to show.
        mRootView?.titleView?.setBackText(arguments?.getString("arg_back_text"))
        // 密码输入的展现形态
        constructBackView()
        // Runs after constructBackView, so when the flag is true its pop-back-stack listener
        // replaces the goBack one and the close icon is hidden in every case.
        if (arguments?.getBoolean(BACK_CLICKABLE, false) == true) {
            // 显示后退图标，点击回退上一页
            mRootView?.titleView?.setBackSvgShow(View.VISIBLE)
            mRootView?.titleView?.setBackSvgClickListener(object :
                    View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("569d2786d025047ac3834b514cb02d55", 1) != null) {
                        ASMUtils.getInterface("569d2786d025047ac3834b514cb02d55", 1)
                                .accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    fragmentManager?.popBackStack()
                }
            })
            mRootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 1) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 1)
                    .accessFunc(1, arrayOf<Any?>(savedInstanceState), this)
            return
        }
        // Tells the callback that the password page is being set up.
        mIPayPasswordCallback?.passwordPage()
    }

    /**
     * 根据 类型 构造 左上角按钮
     */
    private fun constructBackView() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 4) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 4).accessFunc(4, arrayOf<Any>(), this)
            return
        }
        // The literal 1 here is the same value as SET_PASSWORD.
        if (!isHome && mType != 1) {
            mRootView?.titleView?.setBackSvgShow(View.VISIBLE)//显示返回图标
            mRootView?.titleView?.setBackSvgClickListener(object :
                    View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("a61adbd2a70135f1942fc4ade9cffc0c", 1) != null) {
                        ASMUtils.getInterface("a61adbd2a70135f1942fc4ade9cffc0c", 1)
                                .accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    goBack()
                }
            })

            mRootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)//隐藏关闭按钮
        }

    }

    fun setBackText(text: String?) {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 7) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 7).accessFunc(7, arrayOf<Any?>(text), this)
            return
        }
        // The arguments Bundle is created if missing, so the text can be stored even when the
        // fragment was built without arguments.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putString("arg_back_text", text)
    }


    override fun clickKeyBack() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 8) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 8).accessFunc(8, arrayOf<Any>(), this)
            return
        }
        // The base class handles the back key first; the callback is told afterwards.
        super.clickKeyBack()
        mIPayPasswordCallback?.backPressed()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 12) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 12)
                    .accessFunc(12, arrayOf<Any>(hidden), this)
            return
        }
        // The four cases: shown with set-password raises the keyboard and clears the entry; shown
        // with another type only raises the keyboard; hidden with another type hides it; hidden
        // with set-password leaves the keyboard as it is.
        mPasswordInputView?.apply {
            if (!hidden) { //重新显示时弹出键盘
                showKeyboard()
                handleKeyboardEnabled()
            }
            if (!hidden && mType == SET_PASSWORD) { //设置密码页重新显示时清空已输入的密码
                clearPassword()
            }
            if (hidden && mType != SET_PASSWORD) {
                hideKeyboard()
            }
        }
        super.onHiddenChanged(hidden)
    }

    private fun handleKeyboardEnabled() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 19) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 19).accessFunc(19, arrayOf<Any>(), this)
            return
        }
        // Keys are enabled only while no loading is in progress; this runs after every change to
        // loading and whenever the page is shown.
        mPasswordInputView?.setKeyBoardEnabled(!loading)
    }

    override fun onDestroyView() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 14) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 14).accessFunc(14, arrayOf<Any>(), this)
            return
        }
        //非补设密码或首页时，离开需要收起键盘
        if (mType != SET_PASSWORD || isHome) {
            // For example, a set-password page that is not home keeps its keyboard when its view
            // is destroyed.
            mPasswordInputView?.hideKeyboard()
        }
        super.onDestroyView()
    }

    fun removeFragment() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 15) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 15).accessFunc(15, arrayOf<Any>(), this)
            return
        }
        // On the home page the base close flow is used; otherwise only the top back-stack entry is
        // popped.
        if (isHome) {
            super.clickCloseIcon()
        } else {
            fragmentManager?.popBackStack()
        }
    }

    fun closeFragment() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 16) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 16).accessFunc(16, arrayOf<Any>(), this)
            return
        }
        // Removes this fragment directly through CtripFragmentExchangeController, whatever isHome
        // is.
        CtripFragmentExchangeController.removeFragment(fragmentManager, this)
    }

    override fun showProgress() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 18) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 18).accessFunc(18, arrayOf<Any>(), this)
            return
        }
        // The loading overlay is shown only while the fragment manager exists and is not
        // destroyed; the root view and the flag are updated either way.
        if (fragmentManager != null && fragmentManager?.isDestroyed == false) {
            fragmentManager?.showCustomLoading(mPasswordInputView?.getLoadingText())
        }
        mRootView?.setLoading(true)
        // The flag is set before handleKeyboardEnabled, so the keys are disabled for the whole
        // time loading is shown.
        loading = true
        handleKeyboardEnabled()
    }

    override fun clickCloseIcon() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 13) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 13).accessFunc(13, arrayOf<Any>(), this)
            return
        }
        super.clickCloseIcon()
        // After the base close flow, the input view's back listener, if set, is called so that its
        // owner learns of the close.
        mPasswordInputView?.getMBackClickListener()?.callBack()
    }

    override fun dismissProgress() {
        if (ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 17) != null) {
            ASMUtils.getInterface("b6619cc3a9821da7a7d22dd24680089e", 17).accessFunc(17, arrayOf<Any>(), this)
            return
        }
        if (fragmentManager != null && fragmentManager?.isDestroyed == false) {
            fragmentManager?.dismissCustomLoading()
        }
        mRootView?.setLoading(false)
        // Cleared before handleKeyboardEnabled, so the keys are enabled again once loading ends.
        loading = false
        handleKeyboardEnabled()
    }

    /**
     * Written only by showProgress and dismissProgress and read only by handleKeyboardEnabled.
     */
    private var loading = false

    companion object {
        /**
         * The only place that sets the fragment's fields; title defaults to the password title
         * string and type defaults to 0, so callers must pass SET_PASSWORD for the set-password
         * flow.
         */
        fun newInstance(isHome: Boolean, title: String = getString(R.string.pay_password_title), passwordInputView: PasswordInputView, ipayPasswordCallback: IPayPasswordCallback, type: Int = 0):
                PayPasswordFragment {
            if (ASMUtils.getInterface("4c304e5f03a03900191d2572eb85a369", 1) != null) {
                return ASMUtils.getInterface("4c304e5f03a03900191d2572eb85a369", 1)
                        .accessFunc(1, arrayOf<Any>(isHome, title, passwordInputView, ipayPasswordCallback, type), this) as PayPasswordFragment
            }
            val fragment = PayPasswordFragment()
            fragment.mTitle = title
            fragment.mPasswordInputView = passwordInputView
            fragment.mIPayPasswordCallback = ipayPasswordCallback
            fragment.isHome = isHome
            fragment.mType = type
            return fragment
        }

        /**
         * The default type 0 never equals this value, so plain newInstance calls use the ordinary
         * input behaviour.
         */
        const val SET_PASSWORD = 1   //设置密码确认界面
        /**
         * Arguments key read in initView; when true, the back icon is shown, pops the back stack
         * and hides the close icon.
         */
        const val BACK_CLICKABLE = "BACK_CLICKABLE"
    }
}
