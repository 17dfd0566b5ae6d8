/*
 * The payment-code page that QRCodeActivity opens through CtripServerManager.goNext. It builds a
 * QRPageView and hands the flow to a QRCodeManger made from the activity's REQUEST_ID, TYPE and
 * SOURCE extras; the manager draws into the page through IQRPageView (the code, or an error view
 * in its place). On start the manager first looks at how the page was opened; when that asks for
 * nothing, a new code is requested. Life-cycle calls are passed on to the manager, and the
 * activity's onNewIntent reaches the manager's listeners.
 */
package ctrip.android.pay.qrcode.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeStyleModel
import ctrip.android.pay.qrcode.presenter.QRCodeManger
import ctrip.android.pay.qrcode.view.QRPageView
import ctrip.android.pay.qrcode.view.iview.IQRPageView
import ctrip.base.component.CtripBaseFragment

class QRCodeFragment : CtripBaseFragment(), IQRPageView {

    private var mPageView: QRPageView? = null
    private var mCurrentView: View? = null
    private var mManager: QRCodeManger? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = activity ?: return null
        val pageView = QRPageView(activity)
        // The deep link may give the page colour (BACKGROUNDCOLOR, e.g. "#f5f5f5"); a bad value
        // keeps the default.
        val backColor = activity.intent?.getStringExtra("BACKGROUNDCOLOR")
        if (!backColor.isNullOrBlank()) {
            try {
                pageView.setBackgroundColor(Color.parseColor(backColor))
            } catch (e: IllegalArgumentException) {
            }
        }
        pageView.mTitleView?.setBackSvgClickListener(View.OnClickListener { finishAndRecycle() })
        mPageView = pageView
        val intent = activity.intent
        mManager = QRCodeManger(this, intent?.getStringExtra("REQUEST_ID") ?: "", intent?.getStringExtra("TYPE"), intent?.getStringExtra("SOURCE"))
        return pageView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = mManager ?: return
        if (!manager.handleOpeningProcess(activity?.intent)) {
            manager.generateQRCode(null, true)
        }
    }

    override fun onResume() {
        super.onResume()
        mManager?.onResume()
    }

    override fun onPause() {
        mManager?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mManager?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mManager?.stopLoops()
        mManager?.onDestroy()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mManager?.onConfigurationChanged(newConfig)
    }

    override fun getHostActivity(): CtripBaseActivity? {
        return activity as? CtripBaseActivity
    }

    override fun getQRPageView(): View? {
        return mPageView
    }

    override fun getCurrentViewTag(): Int? {
        return mCurrentView?.tag as? Int
    }

    override fun updateView(view: View, styleModel: QRCodeStyleModel) {
        val pageView = mPageView ?: return
        pageView.addContentView(view)
        mCurrentView = view
        if (styleModel.backgroundColor != 0) {
            pageView.setBackgroundColor(styleModel.backgroundColor)
        }
    }

    override fun setTitleRightButtonShow(show: Boolean) {
        mPageView?.mTitleView?.setCloseSvgVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun logPageToFirst(pageCode: String) {
        PayLogTraceUtil.logPage(pageCode)
    }

    override fun setNewIntentListener(listener: NewIntentListener) {
        (activity as? CtripPayBaseActivity2)?.setNewIntentListener(listener)
    }

    override fun removeNewIntentListener(listener: NewIntentListener) {
        (activity as? CtripPayBaseActivity2)?.removeNewIntentListener(listener)
    }

    override fun finishAndRecycle() {
        mManager?.stopLoops()
        (activity as? CtripBaseActivity)?.finishCurrentActivity() ?: activity?.finish()
    }
}
