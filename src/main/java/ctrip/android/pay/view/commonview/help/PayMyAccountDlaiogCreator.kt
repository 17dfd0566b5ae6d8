/*
 * Sets up fade animations for an account info view shown inside a fragment, and removes that
 * fragment once the view fades out. createPayAccountInfoDialog stores the tag, wires the cancel
 * button, runs initAnimation and returns the root view. On the first layout the root fades in, and
 * its parent FrameLayout gets a click handler that starts the fade-out. When the fade-out starts
 * it fires handleCallback, and when it ends it removes the fragment registered under mTag.
 */
package ctrip.android.pay.view.commonview.help

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getAnimation
import ctrip.android.pay.view.commonview.MyAccountInfoView
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 *描述: 我的账户(PayMyAccountDlaiogCreator) 动画
 *  **/
class PayMyAccountDlaiogCreator(fragment: Fragment? , private val mRootView: View? , val handleCallback: CtripDialogHandleEvent?) {

   /**
    * Both values are taken from the fragment at construction. If the fragment has no context,
    * createPayAccountInfoDialog returns null and sets nothing up.
    */
   private val mFragmentManager: FragmentManager?
   private val mContext: Context?
   private var mFadeIn: Animation? = null
   private var mFadeOut: Animation? = null
   /**
    * Set before any fade-out can run, so removeFragment always gets the tag passed to
    * createPayAccountInfoDialog.
    */
   private var mTag : String? = null


    init {
        mContext = fragment?.context
        mFragmentManager = fragment?.fragmentManager
    }

    private fun initAnimation() {
        mFadeIn = getAnimation(mContext, R.anim.pay_common_fade_in, true, 400L)
        mFadeOut = getAnimation(mContext, R.anim.pay_common_fade_out, true, 400L)
        mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so the fade-in and the parent click handler are set
                // up only on the first layout.
                mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                mRootView?.startAnimation(mFadeIn)
                val b = mRootView?.parent as FrameLayout
                b?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // A tap on the parent container fades out the parent itself. The cancel
                        // button fades out the root view instead.
                        b?.startAnimation(mFadeOut)
                    }
                })
            }
        })
        // Both exit paths use this one animation, so the callback and the fragment removal happen
        // the same way whichever path starts them.
        mFadeOut?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                this@PayMyAccountDlaiogCreator.handleCallback?.callBack()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                CtripFragmentExchangeController.removeFragment(mFragmentManager,mTag)
            }
        })
    }

    private fun setCancelListener() {
        // The cancel button is wired only when the root view is a MyAccountInfoView.
        if (mRootView is MyAccountInfoView) {
            (mRootView as MyAccountInfoView?)?.setCancelClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    mRootView?.startAnimation(mFadeOut)
                }

            })
        }
    }

    fun createPayAccountInfoDialog(tag : String?): View? {

        if (mContext == null) return null
        mTag = tag
        setCancelListener()
        // setCancelListener reads mFadeOut only when the button is clicked, so this call still
        // comes before the click can happen.
        initAnimation()
        return mRootView
    }
}
