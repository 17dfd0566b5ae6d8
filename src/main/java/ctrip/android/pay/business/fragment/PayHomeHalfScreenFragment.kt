/*
 * Hosts one content fragment inside a half-screen frame and either fades in a background layer or
 * hides it. Build it through newInstance so the content fragment is set before onCreateView adds
 * it to the frame. Dismissal goes through removeFragment: it hands off to mCallBack when one is
 * set, and otherwise calls removeAllFragment. That method resets the parent view, removes one
 * fragment per child of the frame, and then removes the host itself. onSaveInstanceState stores
 * the frame's child count in PayDataStore under "halfScreenCount" so that removal can still count
 * children when the frame is empty.
 */
package ctrip.android.pay.business.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.listener.IFragmentCallback
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.base.component.CtripServiceFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent

class PayHomeHalfScreenFragment : CtripServiceFragment(), IFragmentCallback {

    companion object {
        fun newInstance(contentFragment: PayBaseHalfScreenFragment): PayHomeHalfScreenFragment {
            var fragment: PayHomeHalfScreenFragment?
            fragment = PayHomeHalfScreenFragment()
            //设置为HomeFragment
            contentFragment.isHomeFragment = true
            // mContentFragment is lateinit, so a host created without newInstance adds no content
            // fragment in onCreateView.
            fragment.mContentFragment = contentFragment
            return fragment
        }

    }

    private lateinit var mContentFragment: PayBaseHalfScreenFragment

    private var isShowBackground = true

    private var mFragmentContent: ViewGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var root = inflater?.inflate(R.layout.pay_half_inputscreen_layout, null)
        var mBgLayout = root?.findViewById<View>(R.id.pay_halfscreen_bg)
        mFragmentContent =
            root?.findViewById(R.id.pay_halfscreen_content_fl
            ) as ViewGroup
        //最外层点击事件置空
        mBgLayout?.setOnClickListener(null)
        if (::mContentFragment.isInitialized) {
            addContentFragment(fragmentManager, mContentFragment, R.id.pay_halfscreen_content_fl, mViewData)
        }
        // isShowBackground is only read here, so setShowBackground must be called before the view
        // is created to take effect.
        if (isShowBackground) {
            mBgLayout?.let {
                // The background fades from transparent to opaque over 600 ms, and fillAfter keeps
                // it opaque once the animation ends.
                var animation = AlphaAnimation(0f, 1f)
                animation.duration = 600
                animation.fillAfter = true
                it.startAnimation(animation)
            }
        } else {
            mBgLayout?.visibility = View.GONE
        }
        return root
    }

    private var mCallBack: CtripDialogHandleEvent? = null


    fun getMCallBack(): CtripDialogHandleEvent? {
        return mCallBack
    }


    fun setMCallBack(mCallBack: CtripDialogHandleEvent?) {
        this.mCallBack = mCallBack
    }

    fun getMFragmentContent(): ViewGroup? {
        return mFragmentContent
    }

    fun setMFragmentContent(mFragmentContent: ViewGroup?) {
        this.mFragmentContent = mFragmentContent
    }

    fun setShowBackground(showBackground: Boolean) {
        isShowBackground = showBackground
    }

    fun isShowBackground(): Boolean {
        return isShowBackground
    }


    /**
     * rest外面的父视图重置事件
     */
    private var mRestParentViewCallback: CtripDialogHandleEvent? = null

    fun getMRestParentViewCallback(): CtripDialogHandleEvent? {
        return mRestParentViewCallback
    }

    fun setMRestParentViewCallback(mRestParentViewCallback: CtripDialogHandleEvent?) {
        this.mRestParentViewCallback = mRestParentViewCallback
    }

    //遍历删除半屏中添加的Fragment，再移除自身
    fun removeAllFragment() {
        //先回调父视图重置，再进行移除
        val mCallBack = mRestParentViewCallback
        mCallBack?.callBack()
        // A frame with children supplies the count and the stored value is discarded. An empty or
        // missing frame falls back to the count saved in onSaveInstanceState. The key is removed
        // either way, so a stale count is never reused.
        var count = mFragmentContent?.childCount
        if (count != null && count > 0) {
            PayDataStore.removeValue("halfScreenCount")
        } else {
            count = PayDataStore.removeValue("halfScreenCount") as? Int
        }
        if (count != null && count > 0) {
            // For example, a stored count of 2 with an empty frame gives two removals. Each call
            // removes whichever fragment currently occupies the container.
            for (i in 1..count) {
                removeFragmentById(fragmentManager, R.id.pay_halfscreen_content_fl)
            }
        }
        // The host is removed only after its children, so it never leaves content fragments behind
        // in the container.
        CtripFragmentExchangeController.removeFragment(fragmentManager, this)
    }

    override fun removeFragment() {
        // When mCallBack is set, the caller owns dismissal and removeAllFragment is not run from
        // here.
        if (mCallBack != null) {
            mCallBack!!.callBack()
        } else {
            removeAllFragment()
        }
    }

    fun removeFragmentById(
        fragmentManager: FragmentManager?,
        fragmentRootId: Int) {
        if (fragmentManager != null) {
            try {
                val fragment = fragmentManager
                    .findFragmentById(fragmentRootId)
                if (fragment != null) {
                    try {
                        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, which pops the entry
                        // with this tag and every entry above it. A failure is logged and the
                        // explicit remove below still runs.
                        fragmentManager.popBackStackImmediate(fragment.tag, 1)
                    } catch (e: Exception) {
                        PayLogUtil.logExceptionWithTag(e, "o_pay_pop_fragment_error")
                    }
                    val transaction = fragmentManager.beginTransaction()
                    if (transaction != null) {
                        transaction.remove(fragment)
                        transaction?.commitAllowingStateLoss()
                    }
                    // Running pending transactions now lets the next findFragmentById in the
                    // removal loop see the fragment as gone.
                    fragmentManager?.executePendingTransactions()
                }
            } catch (e: Exception) {
                // Any failure is logged and swallowed, so the loop in removeAllFragment continues
                // and the host is still removed.
                PayLogUtil.logExceptionWithTag(e, "o_pay_remove_fragment_error")
            }
        }
    }

    fun setRestParentViewCallback(callBack: CtripDialogHandleEvent?) {
        mRestParentViewCallback = callBack
    }

    override fun hideFragment() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mFragmentContent != null) {
            // This count is the fallback removeAllFragment uses when the recreated frame has no
            // children.
            PayDataStore.putValue("halfScreenCount", mFragmentContent!!.childCount)
        }
    }

}
