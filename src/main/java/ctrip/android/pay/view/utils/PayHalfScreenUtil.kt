/*
 * Top-level helpers that drive a half-screen payment UI through a FragmentManager. A home
 * container fragment, found by the tag equal to its class name, owns the content frame
 * pay_halfscreen_content_fl. Most navigation helpers first call isHalfHomeShowing, then either add
 * or replace a page inside that frame or open a new home that wraps the target fragment. The guide
 * flows can first show a success result page and build the guide only when that page reports
 * success. A null FragmentManager turns every entry point into a no-op.
 */
package ctrip.android.pay.view.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment
import ctrip.android.pay.business.risk.IExcuteBlockProcess
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.risk.verify.pwd.PasswordInputView
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment
import ctrip.android.pay.business.risk.verify.pwd.delegate.PayPasswordDelegate
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.fragment.IPayPasswordCallback
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.fragment.PaymentBaseFragment
import ctrip.android.pay.view.fragment.ResultFlowFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.ubt.CtripActionLogUtil

/**
 * 获取半屏页面中内容区域的高度（页面内容高度的一半）
 */
fun getHalfFragmentContentHeight(activity: Activity?): Int {
    // Takes half of the android.R.id.content view's height and truncates it, e.g. 1801 px gives
    // 900.5 and then 900; a null activity or a missing view gives 0.
    return activity?.run {
        activity.findViewById<View>(android.R.id.content)?.height ?: 0
    }?.run {
        this * 0.5f
    }?.toInt() ?: 0
}

/**
 * 半屏交易页面
 */
fun getHalfHomeFragment(fragmentManager: FragmentManager?) : Fragment? {
    // Finds the home only if it was added under the tag equal to PayHomeHalfScreenFragment's class
    // name; otherwise returns null.
    return fragmentManager?.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
}

/**
 * 当半屏内容区域最上层是卡列表时返回 PayCardHalfFragment
 */
fun getPayCardHalfFragmentShowing(fragmentManager: FragmentManager?) : PayCardHalfFragment? {
    return fragmentManager?.run {
        getTopHalfScreenFragment(this)
    }?.run {
        // The return inside run exits the whole function with the card fragment; any other top
        // fragment falls through to null.
        if (this is PayCardHalfFragment) {
            return this
        } else {
            null
        }
    }
}

/**
 * 获取半屏页面中内容区域的最上层的 Fragment fragment
 */
fun getTopHalfScreenFragment(fragmentManager: FragmentManager?) : Fragment? {
    return fragmentManager?.run {
        val topFragment = this.findFragmentById(R.id.pay_halfscreen_content_fl)
        // A fragment that is being removed is still returned by findFragmentById, so it is
        // reported as null to keep callers from acting on a page that is leaving.
        if (topFragment?.isRemoving == true) {
            null
        } else {
            topFragment
        }
    }
}

/**
 * 跳转到添加指纹页面
 *
 * @param manager           fragment 管理器
 * @param cacheBean         半屏弹层需要定位的view
 * @param callback       未开通指纹引导页面的单击事件
 * @param isFromGiftSuccess 是否先展示支付成功结果页
 * @return                  是否已展示指纹引导页面
 */
fun go2FingerprintGuidePage(
    manager: FragmentManager?,
    cacheBean: CacheBean? = null,
    callback: PayForChoiceFragment.OperationCallback,
    isFromGiftSuccess: Boolean
) : Boolean {
    // Kept as a local function so it can run right away or later from the result page callback; it
    // returns false only when manager is null.
    val showFingerprintGuide = fun(): Boolean {
        manager ?: return false
        val passwordGuideFragment: PaymentBaseFragment =
            PayForChoiceFragment.newInstance(0, callback)
        // replaceWithHalfFragment swaps the content frame when a home is showing and opens a new
        // home otherwise.
        replaceWithHalfFragment(manager, passwordGuideFragment, cacheBean)
        return true
    }
    // On this path the function returns true at once, and the guide appears only when the result
    // page's onSuccess fires.
    return if (isFromGiftSuccess) {
        go2ResultFlowPage(manager,
            object : ResultCallback<Void, Void?> {
                override fun onResult(result: Result<Void>?): Void? {
                    showFingerprintGuide()
                    return null
                }
            })
        true
    } else {
        showFingerprintGuide()
    }
}

/**
 * 默认 go2HalfFragment，半屏弹层的目标view为 null
 */
@JvmOverloads
fun go2HalfFragment(fragmentManager: FragmentManager?,fragment: PayBaseHalfScreenFragment,targetViewData: CacheBean? = null) {
    // With a home showing, the fragment is stacked in the content frame; otherwise it becomes the
    // initial content of a new home.
    CtripActionLogUtil.logTrace("o_pay_goto_half_fragment", "fragment ${fragment.javaClass.simpleName}")
    fragmentManager?.run {
        if (isHalfHomeShowing(this)) {
            go2NextFragment(this, fragment, R.id.pay_halfscreen_content_fl, targetViewData)
        } else {
            go2HomeFragment(this, targetViewData, fragment)
        }
    }
}

/**
 * 默认 go2HomeFragment 带 CtripDialogHandleEvent 的半屏交易首页
 */
fun go2HomeFragment(fragmentManager: FragmentManager, cacheBean: CacheBean?, fragment: PayBaseHalfScreenFragment, callback: CtripDialogHandleEvent? = null) {
    // The target fragment is passed in as the new home's initial content.
    val payHomeHalfScreenFragment = PayHomeHalfScreenFragment.newInstance(fragment)
    if (callback != null) {
        // When callback is null, mCallBack is left as newInstance set it.
        payHomeHalfScreenFragment.setMCallBack(callback)
    }
    // The home is opened without animation, unlike pages added later through go2NextFragment.
    go2FragmentWithoutAnimation(fragmentManager, payHomeHalfScreenFragment, cacheBean)
    CtripActionLogUtil.logTrace("o_pay_goto_home_fragment", "fragment ${fragment.javaClass.simpleName}")
}

/**
 * 默认去呼出一个新的半屏页面
 */
fun go2NextFragment(fragmentManager: FragmentManager,fragment: PayBaseHalfScreenFragment,contentResId: Int = R.id.pay_halfscreen_content_fl,targetViewData: CacheBean? = null) {
    CtripActionLogUtil.logTrace("o_pay_goto_next_fragment", "fragment ${fragment.javaClass.simpleName}")
    // Pages are added, not replaced, so the previous page stays underneath the new one.
    addFragment(fragmentManager, fragment, contentResId, targetViewData)
}

/**
 * 默认去带某个目标view的密码页面
 */
fun go2PasswordFragment(context: Context?,title: String = getString(R.string.pay_password_title),cacheBean: CacheBean?,iPayPasswordCallback: IPayPasswordCallback?,isHome: Boolean = true,type: Int = 0,text: String? = null) : PayPasswordDelegate? {
    // Nothing is opened when the context or the callback is missing, and the caller gets null.
    if (context == null || iPayPasswordCallback == null) {
        return null
    }
    // Each call builds a new delegate around a fresh PasswordInputView and returns it so the
    // caller can keep driving the password page.
    val passwordDelegate = PayPasswordDelegate(PasswordInputView(context))
    passwordDelegate.go2PasswordFragment(context, title, cacheBean, iPayPasswordCallback, isHome, type, text)
    return passwordDelegate
}

/**
 * 支持外部设置目标view跳转到设置密码页面
 *
 * @param fragmentManager   fragment 管理器
 * @param cacheBean         半屏弹层需要定位的view
 * @param callback       未开通密码引导页面的单击事件
 * @param isFromGiftSuccess 是否先展示支付成功结果页
 * @return                  fragmentManager 为空时返回 false，否则返回 true
 */
fun go2PasswordGuide(fragmentManager: FragmentManager?,cacheBean: CacheBean?,callback: PayForChoiceFragment.OperationCallback, isFromGiftSuccess: Boolean = false) : Boolean {
    fragmentManager ?: return false
    val showPasswordGuide = fun() {
        val passwordGuideFragment = PayForChoiceFragment.newInstance(PayForChoiceFragment.OPEN_PASSWORD_GUIDE, callback)
        // This is checked when showPasswordGuide runs, so the deferred path sees the state left
        // after the result page was shown.
        val isHalfHomeShowing = isHalfHomeShowing(fragmentManager)
        if (!isHalfHomeShowing) {
            // With a new home, dismissing it is reported as callback.onCancel for the guide
            // fragment.
            go2HomeFragment(fragmentManager, cacheBean, passwordGuideFragment, object : CtripDialogHandleEvent {
                override fun callBack() {
                    callback.onCancel(passwordGuideFragment)
                }

            })
        } else {
            go2NextFragment(fragmentManager, passwordGuideFragment, R.id.pay_halfscreen_content_fl, cacheBean)
            // With a home already showing, its mCallBack is overwritten, so dismissing the home
            // also maps to onCancel for the guide.
            getHalfHomeFragment(fragmentManager)?.run {
                if (this is PayHomeHalfScreenFragment) {
                    setMCallBack(object : CtripDialogHandleEvent {
                        override fun callBack() {
                            callback.onCancel(passwordGuideFragment)
                        }
                    })
                }
            }
        }
    }
    // Either way, the function returns true once fragmentManager is non-null, even before the
    // guide is on screen.
    if (isFromGiftSuccess) {
        go2ResultFlowPage(fragmentManager, object : ResultCallback<Void, Void?> {
            override fun onResult(result: Result<Void>?): Void? {
                showPasswordGuide()
                return null
            }

        })
    } else {
        showPasswordGuide()
    }
    return true
}

/**
 * 跳转到结果页
 *
 * @param fragmentManager 用于展示结果页的 FragmentManager
 * @param resultCallback 结果页操作成功后的回调
 */
fun go2ResultFlowPage(fragmentManager: FragmentManager?, resultCallback: ResultCallback<Void, Void?>?) {
    fragmentManager?.run {
        val operationOptionCallback = object : PayForChoiceFragment.OperationCallback {
            // Only onSuccess continues the flow; onCancel does nothing, so resultCallback is never
            // called on cancel.
            override fun onSuccess(optionFragment: Fragment) {
                resultCallback?.onResult(null)
            }

            override fun onCancel(optionFragment: Fragment) {
            }
        }
        // The result page goes through go2HalfFragment, so it stacks on an existing home or opens
        // a new one.
        val paySuccessInsuranceFragment = ResultFlowFragment.newInstance(2,R.drawable.pay_icon_operate_result_oval_ripple,getString(R.string.pay_success),null,operationOptionCallback)
        go2HalfFragment(this, paySuccessInsuranceFragment)
    }
}

/**
 * 跳转到风控页
 */
fun go2RiskPage(manager: FragmentManager?,cacheBean: PaymentCacheBean,callback: IExcuteBlockProcess,isHome: Boolean = false) {
    manager?.run {
        // The helper's pair is cast to its expected types; a value of any other type throws
        // ClassCastException.
        val data = RiskManageHelper.buildHalfRiskData(cacheBean)
        // needPush comes from isHome only when a home is already showing; with no home it is
        // always true.
        val needPush = if (isHalfHomeShowing(manager)) {
            isHome
        } else {
            true
        }
        go2HalfFragment(this, RichVerificationHelper.buildRiskFragment(data.first as RiskSubmitRequestInfo, data.second as RiskSubtypeInfo, callback, needPush))
    }
}

/**
 * 判断半屏首页是否正在显示
 */
fun isHalfHomeShowing(fragmentManager: FragmentManager?) : Boolean {
    val halfHomeFragment = getHalfHomeFragment(fragmentManager)
    return halfHomeFragment?.let {
        // A home counts as not showing only when it is both invisible and being removed, so one
        // hidden by hideHalfHomeFragment still counts as showing.
        if (!it.isVisible && it.isRemoving) {
            false
        } else {
            true
        }
    } ?: false
}

/**
 * 当半屏收银台显示输入密码弹层，并且正在显示的情况下返回 true
 */
fun isHalfPasswordFragmentShowing(fragmentManager: FragmentManager?): Boolean? {
   // The declared type is nullable, but both elvis branches make the result always true or false.
   return fragmentManager?.run {
        getTopHalfScreenFragment(this)?.let {
            it is PayPasswordFragment && it.isVisible && !it.isRemoving
        } ?: false
    } ?: false
}

/**
 * 键盘是否遮挡视图
 *
 * @param child 要判断是否被遮挡的 view
 * @param parent 参照的父级 view
 * @param keyboardHeight 键盘高度
 */
fun keyboardCoveredWithContent(child: View, parent: ViewGroup, keyboardHeight: Int) : Boolean {
    // Only a direct child of parent is checked; for any other view this returns false without
    // measuring.
    if ((child.parent === parent).not()) {
        return false
    }
    val btm = child.bottom
    val parentHeight = parent.height
    Log.e("keyboardCovered","btm:$btm, parentHeight:$parentHeight, parentHeight - btm :${parentHeight - btm}, keyboardHeight:$keyboardHeight")
    // Example: parent height 1000 and child bottom 700 leave a gap of 300, so a keyboard height of
    // 300 gives false and 301 gives true.
    if (keyboardHeight <= parentHeight - btm) {
        return false
    }
    return true
}

/**
 * 清除半屏页面中内容区域的所有 Fragment
 */
fun removeHalfScreenAllFragment(fragmentManager: FragmentManager?) {
    // This does nothing if there is no home or the tagged fragment is not a
    // PayHomeHalfScreenFragment.
    fragmentManager?.run {
        (getHalfHomeFragment(this) as? PayHomeHalfScreenFragment)?.removeAllFragment()
    }
}

/**
 * 半屏首页显示时替换内容区域的 Fragment，否则打开半屏首页
 */
fun replaceWithHalfFragment(fragmentManager: FragmentManager,fragment: PaymentBaseFragment,targetViewData: CacheBean? = null) {
    // Replacing here drops the current content page, unlike go2NextFragment, which stacks on top
    // of it.
    if (isHalfHomeShowing(fragmentManager)) {
        replaceFragment(fragmentManager, fragment, R.id.pay_halfscreen_content_fl, targetViewData)
    } else {
        go2HomeFragment(fragmentManager, targetViewData, fragment)
    }
}

/**
 * 显示半屏交易首页
 */
fun showHalfHomeFragment(manager: FragmentManager?) {
    manager?.run {
        // 显示首页, 不设置动画
        val homeFragment = findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
        // The top content fragment's hidden flag is separate from the home's, so both must be
        // shown for the content to appear again.
        val topFragment = getTopHalfScreenFragment(this)
        val transaction = this.beginTransaction()
        homeFragment?.run { transaction.show(this) }
        topFragment?.run { transaction.show(this) }
        // commitAllowingStateLoss lets the commit run after the state has been saved, but the
        // change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }
}

/**
 * 隐藏半屏交易首页
 */
fun hideHalfHomeFragment(manager: FragmentManager?) {
    manager?.run {
        // 隐藏首页, 不设置动画
        val homeFragment = findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
        // The content fragment is hidden along with the home, so both are kept in step with
        // showHalfHomeFragment.
        val topFragment = getTopHalfScreenFragment(this)
        val transaction = this.beginTransaction()
        homeFragment?.run { transaction.hide(this) }
        topFragment?.run { transaction.hide(this) }
        transaction.commitAllowingStateLoss()
    }
}
