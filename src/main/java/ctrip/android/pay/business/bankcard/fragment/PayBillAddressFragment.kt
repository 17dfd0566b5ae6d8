/*
 * Half-screen page where a foreign card's bill address is typed. newInstance keeps the
 * BillAddressTransModel (rows asked for by the card's bitmap, ID types, countries and the draft)
 * in a plain field; initContentView builds a BillAddressView from it inside a scroll view. The
 * bottom button checks the rows; a valid address gets its one-line text (billAddress), goes to
 * the BillAddressWriteDoneListener as the address to use (isSaveData false) and the page goes
 * back to the card form.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.BillAddressWriteDoneListener
import ctrip.android.pay.business.bankcard.utils.BillAddressUtil
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressTransModel
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.viewmodel.BillAddressViewModel
import ctrip.android.pay.presenter.BillAddressPresenter
import ctrip.android.pay.view.BillAddressView

class PayBillAddressFragment : PayBaseHalfScreenFragment() {

    private var mBillAddressTransModel: BillAddressTransModel? = null
    private var mBillAddressModel: BillAddressModel? = null
    private var mBillAddressPresenter: BillAddressPresenter? = null
    private var mBillAddressView: BillAddressView? = null
    private var mWriteDoneListener: BillAddressWriteDoneListener? = null

    companion object {
        @JvmStatic
        fun newInstance(billAddressTransModel: BillAddressTransModel?): PayBillAddressFragment {
            val fragment = PayBillAddressFragment()
            fragment.mBillAddressTransModel = billAddressTransModel
            return fragment
        }
    }

    fun setWriteDoneListener(listener: BillAddressWriteDoneListener?) {
        mWriteDoneListener = listener
    }

    override fun initParams() {
        super.initParams()
        mBottomText = getString(R.string.pay_bill_complete)
    }

    override fun initContentView(): View {
        val model = BillAddressUtil.getBillAddressModel(mBillAddressTransModel)
        mBillAddressModel = model
        mBillAddressPresenter = BillAddressPresenter(this, model)
        val scrollView = ScrollView(context)
        val contentLay = LinearLayout(context)
        contentLay.orientation = LinearLayout.VERTICAL
        scrollView.addView(contentLay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val billAddressView = BillAddressView(this, model, mBillAddressPresenter, contentLay)
        contentLay.addView(billAddressView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mBillAddressView = billAddressView
        return scrollView
    }

    override fun initView() {
        mRootView?.titleView?.setTitle(getString(R.string.pay_bill_title), R.color.pay_color_333333)
        mRootView?.bottomView?.setBottomClickListener(View.OnClickListener { complete() })
    }

    /**
     * A null result of verifyInputItems means a row is wrong: it is marked and a toast told the
     * user, so the page stays.
     */
    private fun complete() {
        val viewModel = mBillAddressView?.verifyInputItems() ?: return
        viewModel.billAddress = getBillAddressText(viewModel)
        mBillAddressView?.hideSoftInputFromWindow()
        mWriteDoneListener?.writeDone(viewModel, false)
        goBack()
    }

    /**
     * The text the card form shows: the address lines, or, when the bank asks for no address
     * line, the other values typed.
     */
    private fun getBillAddressText(viewModel: BillAddressViewModel): String {
        val address = listOf(viewModel.address, viewModel.city, viewModel.province, viewModel.country, viewModel.postNo)
            .filter { !it.isNullOrBlank() }
        if (address.isNotEmpty()) {
            return address.joinToString(" ")
        }
        return listOf(viewModel.cardHolder, viewModel.contractPhoneNum, viewModel.email)
            .filter { !it.isNullOrBlank() }
            .joinToString(" ")
    }

    override fun clickKeyBack() {
        mBillAddressView?.hideSoftInputFromWindow()
        super.clickKeyBack()
    }

    override fun onDestroyView() {
        mBillAddressView?.onDestroy()
        super.onDestroyView()
    }

    override fun onDetach() {
        mBillAddressPresenter?.onDetach()
        super.onDetach()
    }
}
