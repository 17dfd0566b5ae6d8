/*
 * Opening and closing the half-screen pages of the pay business module. The first page opens a
 * PayHomeHalfScreenFragment (the half-screen frame, tagged with its class name) that shows it; while
 * that frame is showing, later pages are stacked in its content area.
 */
package ctrip.android.pay.business.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.business.R
import ctrip.base.component.CtripBaseFragment

private fun getHalfHomeFragment(fragmentManager: FragmentManager?): Fragment? =
    fragmentManager?.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)

/** True while a half-screen frame is added and not on its way out. */
fun isHalfHomeShowing(fragmentManager: FragmentManager?): Boolean {
    val home = getHalfHomeFragment(fragmentManager) ?: return false
    return home.isVisible || !home.isRemoving
}

/** Shows [fragment] in the half-screen frame, opening the frame first when none is showing. */
@JvmOverloads
fun go2HalfFragment(fragmentManager: FragmentManager?, fragment: PayBaseHalfScreenFragment, targetViewData: CacheBean? = null) {
    fragmentManager ?: return
    if (isHalfHomeShowing(fragmentManager)) {
        go2NextFragment(fragmentManager, fragment, R.id.pay_halfscreen_content_fl, targetViewData)
    } else {
        val home = PayHomeHalfScreenFragment.newInstance(fragment)
        home.mViewData = targetViewData
        CtripFragmentExchangeController.addFragment(fragmentManager, home, PayHomeHalfScreenFragment::class.java.name)
    }
}

@JvmName("go2HalfFragmentOf")
fun FragmentManager.go2HalfFragment(fragment: PayBaseHalfScreenFragment, targetViewData: CacheBean? = null) =
    go2HalfFragment(this, fragment, targetViewData)

/** Stacks [fragment] on the page showing in [contentResId]. */
@JvmOverloads
fun go2NextFragment(fragmentManager: FragmentManager, fragment: PayBaseHalfScreenFragment, contentResId: Int = R.id.pay_halfscreen_content_fl, targetViewData: CacheBean? = null) {
    (fragment as CtripBaseFragment).mViewData = targetViewData ?: fragment.mViewData
    CtripFragmentExchangeController.addFragment(fragmentManager, fragment, contentResId, fragment.tagName, 0, 0, 0, 0)
}

@JvmName("go2NextFragmentOf")
fun FragmentManager.go2NextFragment(fragment: PayBaseHalfScreenFragment) = go2NextFragment(this, fragment)

/** The half-screen frame's first page, put in [containerId] of the frame. */
fun addContentFragment(fragmentManager: FragmentManager?, fragment: Fragment, containerId: Int, viewData: CacheBean?) {
    if (fragment is CtripBaseFragment && viewData != null) {
        fragment.mViewData = viewData
    }
    val tag = (fragment as? CtripBaseFragment)?.tagName ?: fragment.javaClass.name
    CtripFragmentExchangeController.addFragment(fragmentManager, fragment, containerId, tag, 0, 0, 0, 0)
}

fun removeFragment(fragmentManager: FragmentManager, fragment: Fragment) {
    CtripFragmentExchangeController.removeFragment(fragmentManager, fragment)
}

private fun showOrHideHalfHome(manager: FragmentManager?, show: Boolean) {
    manager ?: return
    val home = getHalfHomeFragment(manager)
    val top = manager.findFragmentById(R.id.pay_halfscreen_content_fl)
    val transaction = manager.beginTransaction()
    home?.let { if (show) transaction.show(it) else transaction.hide(it) }
    top?.let { if (show) transaction.show(it) else transaction.hide(it) }
    transaction.commitAllowingStateLoss()
}

/** Shows the half-screen frame (and its top page) again after hideHalfHomeFragment. */
fun showHalfHomeFragment(manager: FragmentManager?) = showOrHideHalfHome(manager, true)

/** Hides the half-screen frame and its top page, e.g. while a dialog is up. */
fun hideHalfHomeFragment(manager: FragmentManager?) = showOrHideHalfHome(manager, false)
