/*
 * Moves payment screens between fragments and screens simple numeric passwords. replaceFragment,
 * addFragment and go2FragmentWithoutAnimation all first pass the optional CacheBean to
 * setArguments, which wraps it in a CtripPageExchangeModel in the fragment's arguments. They then
 * commit a transaction: an animated replace, an animated add through
 * CtripFragmentExchangeController, or a plain add onto the activity content view. Every function
 * first asks ASMUtils for an interface under its own index and, when one is returned, hands it the
 * arguments and skips its own body.
 */
package ctrip.android.pay.view.utils

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel
import ctrip.android.pay.R
import ctrip.android.pay.view.fragment.PaymentBaseFragment
import ctrip.base.component.CtripBaseFragment
import ctrip.base.component.CtripServiceFragment

/**
 * The fragment replaces whatever sits in contentResId, tagged with its tagName. The four
 * animations follow the order setCustomAnimations expects: enter, exit, pop enter and pop exit.
 * commitAllowingStateLoss lets the call run after the activity saved its state, but the change can
 * then be lost on restore.
 */
fun replaceFragment(fragmentManager: FragmentManager, fragment: PaymentBaseFragment, contentResId: Int = android.R.id.content, targetViewData: CacheBean? = null) {
    if (ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 2) != null) {
        ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 2).accessFunc(2, arrayOf(fragmentManager, fragment, contentResId, targetViewData), null)
        return@replaceFragment
    }
    setArguments(fragment, targetViewData)
    val transaction = fragmentManager.beginTransaction()
    transaction.setCustomAnimations(R.anim.pay_fragment_in, R.anim.pay_fragment_out, R.anim.pay_fragment_close_in, R.anim.pay_fragment_close_out)
    transaction.replace(contentResId, fragment, fragment.tagName)
    transaction.commitAllowingStateLoss()
}

/**
 * 添加Fragment间有动画
 */
fun addFragment(fragmentManager: FragmentManager, fragment: CtripBaseFragment, contentResId: Int = android.R.id.content, targetViewData: CacheBean? = null, tag: String? = fragment.tagName) {
    if (ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 1) != null) {
        ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 1).accessFunc(1, arrayOf(fragmentManager, fragment, contentResId, targetViewData, tag), null)
        return@addFragment
    }
    setArguments(fragment, targetViewData)
    // The tag defaults to fragment.tagName, so a caller that passes another tag must look the
    // fragment up by that tag.
    CtripFragmentExchangeController.addFragment(fragmentManager, fragment, contentResId, tag, R.anim.pay_fragment_in, R.anim.pay_fragment_out, R.anim.pay_fragment_close_in, R.anim.pay_fragment_close_out)
}

/**
 * 添加Fragment间没有动画，添加到Activity的content上
 */
fun go2FragmentWithoutAnimation(fragmentManager: FragmentManager, trargetFragment: CtripServiceFragment, targetViewData: CacheBean? = null) {
    if (ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 3) != null) {
        ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 3).accessFunc(3, arrayOf(fragmentManager, trargetFragment, targetViewData), null)
        return@go2FragmentWithoutAnimation
    }
    setArguments(trargetFragment, targetViewData)
    val fragmentTransaction = fragmentManager.beginTransaction()
    // The fragment is added on top of what is already in the content view, so earlier fragments
    // stay attached beneath it.
    fragmentTransaction.add(android.R.id.content, trargetFragment, trargetFragment.tagName)
    fragmentTransaction.commitAllowingStateLoss()
}

/**
 * Does nothing when targetViewData is null, leaving any existing arguments as they were. Otherwise
 * the data goes under "CtripBaseExchangeModel". If arguments already exist they are merged with
 * putAll, so other keys survive and an earlier value under that key is overwritten.
 */
private fun setArguments(trargetFragment: Fragment, targetViewData: CacheBean?) {
    if (ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 4) != null) {
        ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 4).accessFunc(4, arrayOf(trargetFragment, targetViewData), null)
        return@setArguments
    }
    if (targetViewData != null) {
        val bundle = Bundle()
        val extras = bundle
        val pageData = CtripPageExchangeModel()
        pageData.viewData = targetViewData
        extras.putParcelable("CtripBaseExchangeModel", pageData)
        if (trargetFragment.arguments == null) {
            trargetFragment.arguments = bundle
        } else {
            trargetFragment.arguments?.apply {
                this.putAll(bundle)
            }
        }
    }
}

/**
 * 获取fragmentManager里的所有Fragment, fragmentManager为null还返回null.
 */
fun getAllFragments(fragmentManager: FragmentManager?): List<Fragment>? {
    if (ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 5) != null) {
        return ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 5).accessFunc(5, arrayOf(fragmentManager), null) as List<Fragment>?
    }
    // Returns null, not an empty list, when no manager is given.
    return fragmentManager?.fragments
}


/**
 * 简单校验数字密码是否为过于简单的组合（如重复数字、连续数字、前后三位相同）。
 */
fun isPasswordVaild(password: String): Boolean {
    if (ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 6) != null) {
        return ASMUtils.getInterface("3484c5cc03e84ac6553b85813e2cb4a3", 6).accessFunc(6, arrayOf(password), null) as Boolean
    }
    // The checks assume six digits. toInt throws NumberFormatException on non-digit text, and
    // leading zeros drop, so "012345" becomes 12345.
    val pwd = password.toInt()
    // Rejects 111111 (all one digit), 123456 (minus 12345 gives 111111) and 654321 (plus 12345
    // gives 666666). It also rejects "123123", whose halves match, and "234135", whose halves
    // differ by 99. "135790" passes: 135790 % 111111 = 24679, the shifted values are not multiples
    // either, and 135 - 790 = -655 leaves -61 mod 99.
    return pwd.let { it % 111111 != 0 && (it - 12345) % 111111 != 0 && (it + 12345) % 111111 != 0 }
            .let { it && pwd.div(1000) != pwd.rem(1000) }
            .let { it && (pwd.div(1000) - pwd.rem(1000)) % 99 != 0 }
}
