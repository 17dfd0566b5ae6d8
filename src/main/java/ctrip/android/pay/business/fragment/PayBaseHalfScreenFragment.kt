/*
 * Base for payment half-screen pages that rise from the bottom. A subclass supplies its content
 * through initContentView, and onCreateView wraps it in a PayHalfScreenView with an optional title
 * and bottom button, sized to contentHeight. onCreateView reads the opener's height from arguments
 * before building the view. onViewCreated then finds the activity's shared half-screen container
 * and animates its height from that value to this page's height, and goBack animates it back.
 * Close and back taps either show a retain alert or ask the PayHomeHalfScreenFragment, found by
 * its class-name tag, to remove the whole half screen.
 */
package ctrip.android.pay.business.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.RelativeLayout

import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.AnimationProvider
import ctrip.android.pay.business.bankcard.ivew.IUiTemplate
import ctrip.android.pay.business.fragment.view.PayHalfScreenView
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString as getPayString
import ctrip.base.component.CtripServiceFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.DeviceUtil

/**
 * 半屏Fragment基类
 */
abstract class PayBaseHalfScreenFragment : CtripServiceFragment(), IOnKeyBackEvent, IUiTemplate {

    /**
     * Built in onCreateView. Before then every ?. call on it does nothing, including the loading
     * and hook-icon helpers.
     */
    @get:JvmName("mRootViewValue") @set:JvmName("mRootViewValue")
    var mRootView: PayHalfScreenView? = null

    // Some subclasses call it as a function (getMRootView()), others read the property.
    fun getMRootView(): PayHalfScreenView? = mRootView

    var mIsHaveTitle = true

    var mIsHaveBottom = true

    var mBottomText = getPayString(R.string.pay_riskctrl_confirm)

    var mBottomTopMarginDPId = R.dimen.DP_25

    var btnType = 0

    /**
     * When true, clickCloseIcon shows the retain alert built from mDialogContextResId and
     * mPositiveTxtResId instead of closing at once.
     */
    var mIsRetainAlert = false

    var mDialogContextResId = R.string.pay_alert_pay_again

    var mPositiveTxtResId = R.string.pay_fast_continue_pay

    /**
     * Height the shared container had on the page that opened this one. It is read from the
     * "fromHeight" argument in onCreateView, and 0 means none was set, so no animation runs.
     */
    var mFromHeight: Int = 0

    /**
     * Lets hidePayLoading act only after showPayLoading has run.
     */
    var mIsLoading: Boolean = false

    /**
     * Bottom button text saved by showPayLoading so hidePayLoading can put it back.
     */
    var mBottomOriginalStr: CharSequence? = ""

    var mIsDirectClose: Boolean = false

    var mIsFastPay: Boolean = false

    /**
     * Container looked up in the activity, not in this fragment's view. The page animations resize
     * it, so pages that use it share its height.
     */
    var mParentView: ViewGroup? = null

    // 默认展示450
    var mContentHeight: Int = DeviceUtil.getPixelFromDip(450f)

    var mBottomLayoutParams: RelativeLayout.LayoutParams? = null

    var bottomViewLoadingText: String = ""

    var isInputView: Boolean = false

    var windowHeight: Int = 0

    var isHomeFragment: Boolean = false

    // 内容区域高度
    open var contentHeight: Int
        get() = mContentHeight
        set(value) {
            this.mContentHeight = value
        }

    private fun checkHeight(): Boolean {
        // For example, fromHeight 600 and contentHeight 450 gives true. A fromHeight of 0 or an
        // equal height gives false, and no animation runs.
        return mFromHeight > 0 && mFromHeight != contentHeight
    }

    private fun initListener() {
        this.mRootView?.let {
            // Both icons route to open methods, so subclasses can change what back and close do.
            it.titleView?.setBackSvgClickListener(View.OnClickListener { clickKeyBack() })?.setCloseSvgClickListener(View.OnClickListener { clickCloseIcon() })
        }
    }

    /**
     * 初始化title样式
     */
    private fun initTitle() {
        // The home page hides its back icon, and every other page hides its close icon.
        if (isHomeFragment) {
            this.mRootView?.titleView?.setBackSvgShow(View.INVISIBLE)
        } else {
            this.mRootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)
        }
    }


    /**
     * 初始化View
     */
    abstract fun initContentView(): View

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * 初始化参数
     */
    open fun initParams() {
    }

    /**
     * 初始化Presenter
     */
    override fun initPresenter() {
    }

    /**
     * Drives the container's height for 350 ms, requesting a layout only when the value changes.
     * At the end the height returns to WRAP_CONTENT, so the container follows the shown content
     * again.
     */
    private fun performPageAnimation(from: Int, to: Int) {
        AnimationProvider()
                .setDuration(350)
                .setAnimationValueUpdatedListener(object : AnimationProvider.ValueUpdatedListener {
                    override fun onUpdated(value: Int) {
                        val params = this@PayBaseHalfScreenFragment.mParentView?.layoutParams
                        if (params?.height == value) { // 高度未变化时不重复布局
                            return
                        }
                        params?.height = value
                        (this@PayBaseHalfScreenFragment.mParentView as? ViewParent)?.requestLayout()
                    }
                })
                .setAnimationListener(object : AnimationProvider.AnimationListenerAdapter() {
                    override fun onAnimationEnd(animation: Animation?) {
                        this@PayBaseHalfScreenFragment.mParentView?.layoutParams?.let { it.height = ViewGroup.LayoutParams.WRAP_CONTENT }
                    }
                })
                .attach(this.mParentView)
                .start(from, to)
    }

    /**
     * 关闭半屏
     */
    private fun removeHalfFragment() {
        // No effect if no fragment is registered under that tag.
        val fragment = fragmentManager?.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
        (fragment as? PayHomeHalfScreenFragment)?.removeFragment()
    }

    /**
     * 点击关闭按钮
     */
    open fun clickCloseIcon() {
        if (mIsRetainAlert) {
            showPayRetainAlert()
        } else {
            removeHalfFragment()
        }
    }

    /**
     * 点击返回事件
     */
    open fun clickKeyBack() {
        goBack()
    }

    override fun goBack() {
        super.goBack()
        // After super.goBack, the container is pinned at this page's height and animated back to
        // the opener's height, for example 450 to 600.
        if (checkHeight()) {
            this.mParentView?.layoutParams?.let {
                it.height = contentHeight
            }

            performPageAnimation(contentHeight, mFromHeight)
        }
    }

    open fun hidePayLoading() {
        // Does nothing unless loading is on. The saved text is restored only when it isn't blank.
        if (mIsLoading) {
            mIsLoading = false
            this.mRootView?.setLoading(false)
            this.mRootView?.bottomView?.hidePayInfoLoadingViewAndStopAnim()
            if (!mBottomOriginalStr.isNullOrBlank()) {
                this.mRootView?.bottomView?.textView?.text = mBottomOriginalStr
            }
        }
    }

    open fun showPayLoading() {
        mIsLoading = true
        // Captured before the loading text replaces it; in the reverse order, hidePayLoading would
        // restore the loading text.
        mBottomOriginalStr = this.mRootView?.bottomView?.textView?.text
        this.mRootView?.bottomView?.textView?.text = bottomViewLoadingText
        this.mRootView?.setLoading(mIsLoading)
        this.mRootView?.bottomView?.showPayInfoLoadingViewAndStartAnim()
    }

    fun showPayRetainAlert() {
        // The home half screen is hidden while the dialog shows. The first callback shows it
        // again, and the second removes the half screen.
        hideHalfHomeFragment(fragmentManager)
        AlertUtils.showExcute(this, "", getString(mDialogContextResId), getString(mPositiveTxtResId), getString(R.string.pay_gave_up), "DIALOG_TAG_PAY_RETAIN_ALERT", false, false, object : CtripDialogHandleEvent {
            override fun callBack() {
                showHalfHomeFragment(fragmentManager)
            }
        }, object : CtripDialogHandleEvent {
            override fun callBack() {
                removeHalfFragment()
            }
        })
    }

    override fun consumeKeyBackEvent(): Boolean {
        // Always true, so back-key events are reported as consumed.
        return true
    }

    open fun customTag(): String? {
        return null
    }

    open fun getContentTopMargin(): Int {
        return 0
    }


    /**
     * 设置跳转过来的高度
     */
    fun setFromHeight(height: Int) {
        // Creates the bundle when missing so the height survives until onCreateView reads it.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putInt("fromHeight", height)
    }

    /*
     * 设置重置ParentView回调
     */
    fun setResetParentViewCallBack(callback: CtripDialogHandleEvent?) {
        val fragment = fragmentManager?.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
        (fragment as? PayHomeHalfScreenFragment)?.let {
            it.setRestParentViewCallback(callback)
        }
    }

    fun showHookIcon() {
        this.mRootView?.bottomView?.showPayHookIconAndStartAnim()
    }

    val payRootView: PayHalfScreenView?
        get() = this.mRootView

    fun getPaySuccessCallBack(): CtripDialogHandleEvent? {
        // Kept on the bottom view, so it returns null before onCreateView, and the setter below
        // does nothing then.
        return this.mRootView?.bottomView?.hookIconCallBack
    }

    fun setPaySuccessCallBack(callback: CtripDialogHandleEvent?) {
        this.mRootView?.bottomView?.hookIconCallBack = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.arguments?.let {
            this.mFromHeight = it.getInt("fromHeight", 0)
        }
        // initPresenter and initParams run before the view is built, so subclasses can still
        // change the title and bottom flags, texts and contentHeight here.
        initPresenter()
        initParams()

        mRootView = PayHalfScreenView(context!!, initContentView(), mIsHaveTitle, mIsHaveBottom, mBottomText, mBottomTopMarginDPId, btnType, mBottomLayoutParams, contentHeight, isInputView, windowHeight)
        this.mRootView?.run {
            // Fixed at contentHeight and anchored to the bottom of the FrameLayout, with a 250 dp
            // minimum set below.
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight)
            params.topMargin = getContentTopMargin()
            params.gravity = Gravity.BOTTOM
            this.layoutParams = params
        }
        this.mRootView?.minimumHeight = DeviceUtil.getPixelFromDip(250f)
        return this.mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        this.mParentView = this.activity?.findViewById<ViewGroup>(R.id.pay_half_screen_content_parent)
        initTitle()
        initView()
        // Without the container, initView has still run but no height animation happens.
        if (this.mParentView == null) {
            return
        }
        // The container starts at the opener's height and animates to this page's, for example 600
        // down to 450.
        if (checkHeight()) {
            this.mParentView?.layoutParams?.let {
                it.height = mFromHeight
            }

            performPageAnimation(this.mFromHeight, contentHeight)
        }
    }
}
