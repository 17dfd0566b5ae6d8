/*
 * Base for the scan-pay presenters. It holds one nullable view reference that subclasses read
 * through getView before calling back. It also declares startPresent, whose Boolean tells whether
 * a request was actually sent.
 */
package ctrip.android.pay.qrcode.scan.presenter

import ctrip.android.pay.presenter.IPresenter
import ctrip.android.pay.qrcode.scan.view.IScanPayView

/**
 * Description: 付款码支付页面 Presenter 的通用 abs 类
 */
abstract class AbsScanPresenter<PresentData, ResultData, ErrorData>: IPresenter {
    protected var mView: IScanPayView<ResultData, ErrorData>? = null

    abstract fun startPresent(data: PresentData): Boolean

    fun getView(): IScanPayView<ResultData, ErrorData>? {
        return this.mView
    }

    fun attachView(view: IScanPayView<ResultData, ErrorData>) {
        mView = view
    }

    /**
     * Unlike attachView, this accepts null, which detaches the view; later callbacks then find no
     * view and do nothing.
     */
    fun setView(view: IScanPayView<ResultData, ErrorData>?) {
        mView = view
    }

    fun getIView(): IScanPayView<ResultData, ErrorData>? {
        return this.mView;
    }
}
