/*
 * Lists the payment cards for choosing a pay way. PaywayPresenter holds the card data and the item
 * click handling and reports back through the IScanPayView methods. A pick reaches handleResult,
 * which passes it to the opener's callback and pops this fragment, while errors only show a toast.
 */
package ctrip.android.pay.qrcode.scan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.qrcode.scan.presenter.PaywayPresenter
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.PayWaysInfo
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayWithCouponsInfo
import ctrip.android.pay.view.commonview.QRCodeCardListView

class ScanPaywaysFragment : TypeFragmentManager.BaseTypeFragment<PayWaysInfo, PaywayWithCouponsInfo>(), IScanPayView<PaywayWithCouponsInfo, MessageData> {

    private val mPaywayPresenter = PaywayPresenter()

    override fun getContextActivity(): FragmentActivity? {
        return activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before the data is loaded so that the presenter can report back; if
        // initData is null the presenter is left without pay way data.
        mPaywayPresenter.attachView(this@ScanPaywaysFragment)
        val info: PayWaysInfo? = initData()
        info?.let{ mPaywayPresenter.initPaywaysData(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Built from the presenter's icon URL, click listener and card data, so onCreate must have
        // run first.
        val view = QRCodeCardListView(context!!, mPaywayPresenter.getBankIconURL(), mPaywayPresenter.getQRCardItemClickListener(), false)

        view.setCardsData(mPaywayPresenter.getCardData())
        return view
    }

    override fun handleResult(result: PaywayWithCouponsInfo) {
        // The opener's callback runs before the pop, so its screen is already updated when this
        // list closes.
        mViewDataCallBacker?.onReturnData(result)
        val activity = activity
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun handleError(error: MessageData) {
        // The list stays open after an error so the user can pick again.
        CommonUtil.showToast(error.getErrorMessage())
    }


}
