/*
 * Runs a half-screen page that starts a liveness check when its continue button is tapped and
 * relays the outcome to a caller-supplied IPayFaceAuthView. newInstance sets the log model, the
 * result view, the trace tag, the background colour and the close policy. initPresenter builds a
 * PayFaceAuthPresenter only when a log model is present, and passes this fragment as its progress
 * and result callback. A button tap hands realSource to the presenter and then calls callLiveness.
 * On success or close, closeAll chooses between popping only this page and closing everything.
 */
package ctrip.android.pay.business.risk.verify.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * 活体检测执行页面
 */
open class PayFaceAuthFragment : PayBaseHalfScreenFragment(), LoadingProgressListener, IPayFaceAuthView {

    companion object {

        @JvmOverloads
        fun newInstance(
            logtraceModel: LogTraceViewModel,
            authResultView: IPayFaceAuthView,
            failedCloseAll: Boolean = true,
            traceTag: String? = null,
            bgColor: Int = 0
        ): PayFaceAuthFragment {

            val faceFragment = PayFaceAuthFragment()
            faceFragment.logModel = logtraceModel
            faceFragment.targetFaceView = authResultView
            // A null traceTag falls back to a fixed page id, which pageID returns for page logging
            // in onViewCreated.
            faceFragment.traceTag = traceTag ?: "o_pay_face_regonizer"
            faceFragment.bgColor = bgColor
            faceFragment.isCloseAll = failedCloseAll
            return faceFragment
        }
    }

    var continueBtn: View? = null
    var targetFaceView: IPayFaceAuthView? = null
    var logModel: LogTraceViewModel? = null
    var realSource: String? = null

    var payFaceAuthPresenter: PayFaceAuthPresenter? = null

    private val actor: ViewActor = RotateActor()

    var bgColor = 0
    var traceTag: String = ""

    /**
     * 失败或者取消后,所有页面都关闭
     */
    var isCloseAll = true

    override fun initParams() {
        super.initParams()
        mIsHaveBottom = false
    }

    override fun initView() {
        mRootView?.titleView?.let {
            it.setCloseSvgVisibility(View.VISIBLE)
            it.setBackSvgShow(View.INVISIBLE)
            it.setLineVisibility(View.GONE)
        }
    }

    override fun initPresenter() {
        logModel?.let {
            // Without a log model no presenter is created, so the continue button does nothing;
            // callClick also returns early in that case.
            payFaceAuthPresenter = PayFaceAuthPresenter(logModel!!, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PayLogTraceUtil.logPage(logModel, pageID())
    }

    open fun pageID(): String = traceTag

    /**
     * 替换基类的点击回退和关闭
     */
    private fun closeAll() {
        // When isCloseAll is false, only this page is backed out unless the fragment manager holds
        // exactly two fragments. For example, with three fragments it backs out one level, and
        // with two it closes everything.
        if (!isCloseAll) {
            val fragmentManager = fragmentManager
            if (fragmentManager == null) {
                super.clickKeyBack()
                return
            }
            val mFragmentList = fragmentManager.fragments
            if (mFragmentList == null || mFragmentList.size != 2) {
                //检测的页面点击返回按钮，只关闭需要关闭的Fragment
                super.clickKeyBack()
                return
            }
        }
        //其它的点击返回按钮，关闭所有页面
        super.clickCloseIcon()
    }

    override fun clickCloseIcon() {
        //点击关闭也需要回调callback，回到主流程去
        targetFaceView?.faceAuthFailedOrCancel(true)
        closeAll()
    }

    //#region Override
    override fun initContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.pay_layout_face_auth, null)
        continueBtn = view.findViewById(R.id.pay_for_face_positive_btn)
        continueBtn?.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())
        continueBtn?.setOnClickListener(callClick)
        // A bgColor of 0 keeps the background from the layout.
        if (bgColor != 0) view.setBackgroundColor(bgColor)
        return view
    }

    override fun showProgress() {
        if (!actor.isAttached()) {
            // The rotating actor is attached once to the button's parent and reused on later
            // calls, so that parent must be a ViewGroup.
            actor.attach(continueBtn?.parent as ViewGroup)
        }
        actor.start()
        mRootView?.setLoading(true)
    }

    override fun dismissProgress() {
        actor.end()
        mRootView?.setLoading(false)
    }
    //#endregion

    private val callClick = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (logModel == null) {
                return
            }
            // realSource is read on every tap, so a value set after creation applies to the next
            // attempt.
            payFaceAuthPresenter?.setPayRealSource(realSource)
            payFaceAuthPresenter?.callLiveness()
        }
    }

    //#region IPayFaceAuthView
    override fun faceAuthFailedOrCancel(isCancel: Boolean) {
        targetFaceView?.faceAuthFailedOrCancel(isCancel)
    }

    override fun faceAuthSuccess(authToken: String) {
        // The pages are closed first, and the success callback is posted to run later rather than
        // inside this call.
        closeAll()
        ThreadUtils.post(object : Runnable {
            override fun run() {
                targetFaceView?.faceAuthSuccess(authToken)
            }
        })
    }
    //#endregion
}
