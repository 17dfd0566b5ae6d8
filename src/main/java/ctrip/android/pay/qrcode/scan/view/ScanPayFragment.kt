/*
 * Shows the scan-to-pay details screen: order text, amount, chosen card and an optional coupon
 * row, all read from a ScanPayPresenter built in onCreate from the fragment's initial data.
 * Tapping the coupon row or the card row opens a child typed fragment in scan_pay_view_container.
 * That fragment's callback writes the selection back into the presenter and then calls updateView
 * to refresh the screen. The submit button passes the presenter's submitInfo to a
 * SubmitPaymentPresenter, and the close icon ends the flow as failed through FunctionUtils.
 * onCreate must run before the views are set up, because every view reads the presenter, which
 * stays null when no initial data arrived.
 */
package ctrip.android.pay.qrcode.scan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.qrcode.scan.presenter.ScanPayPresenter
import ctrip.android.pay.qrcode.scan.presenter.SubmitPaymentPresenter
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayWithCouponsInfo
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayInfo
import ctrip.android.pay.view.utils.addFragment
import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.util.StringUtil

/**
 * 二维码扫码主页面
 */
class ScanPayFragment : TypeFragmentManager.BaseTypeFragment<ScanPayInfo, Void?>() {

    companion object {
        val TAG: String
            get() = "ScanPayFragment"
    }

    /**
     * Stays null when initData returned nothing; every read uses a safe call, so the texts are
     * then set to null instead of throwing.
     */
    private var mScanPayPresenter: ScanPayPresenter? = null
    private var mTitleView: PayCustomTitleView? = null
    private var mCouponText: TextView? = null
    private var mCardText: TextView? = null
    private var mOrderText: TextView? = null
    private var mAmountText: TextView? = null
    private var mCouponParent: RelativeLayout? = null
    /**
     * One instance for the fragment's lifetime, reused for every submit click.
     */
    private val mSubmitPaymentPresenter = SubmitPaymentPresenter()

    fun initPresenter(data: ScanPayInfo) {
        mScanPayPresenter = ScanPayPresenter(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = initData()
        // With no initial data the payment is reported as failed at once, and the presenter is
        // never created.
        if (data != null) {
            initPresenter(data)
        } else {
            FunctionUtils.paymentFailedCallBack(activity)
        }
        // The page view is logged whether or not data was present.
        PayLogTraceUtil.logPage(GlobalDataStore.logTraceViewModel, "pay_activescan_payment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pay_qrcode_scan_pay_type_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewData()
    }

    private fun initViews() {
        // Runs from onViewCreated, so the fragment's view exists when these lookups happen.
        mCouponParent = Views.findViewById(view, R.id.pay_scan_coupon_info) as RelativeLayout?
        mCouponText = Views.findViewById(view, R.id.pay_scan_coupon_text) as TextView?
        mCardText = Views.findViewById(view, R.id.pay_scan_card_info_text) as TextView?
        mOrderText = Views.findViewById(view, R.id.pay_scan_order_info_text) as TextView?
        mAmountText = Views.findViewById(view, R.id.pay_scan_order_value) as TextView?
        mTitleView = Views.findViewById(view, R.id.pay_scan_title_view) as PayCustomTitleView?
        val paymentButton = Views.findViewById(view, R.id.pay_scan_payment_submit) as TextView
        val cardLayout = Views.findViewById(view, R.id.pay_scan_pay_way_info) as RelativeLayout
        paymentButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val presenter = mScanPayPresenter
                // Without a presenter there is nothing to submit, so the click is ignored.
                if (presenter != null) {
                    // Rapid repeated taps are dropped so that a single tap starts only one
                    // submission.
                    if (!CheckDoubleClick.isFastDoubleClick()) {
                        // The current activity is attached right before each submit, so the
                        // presenter works with the activity the fragment is in at click time.
                        mSubmitPaymentPresenter.attachContext(activity)
                        mSubmitPaymentPresenter.startPresent(presenter.submitInfo())
                    }
                }
            }
        })

        mCouponParent?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_payment_changecoupon")
                goCouponsFragment()
            }
        })

        cardLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_payment_changecard")
                goPayWaysFragment()
            }
        })

        mTitleView?.setCloseSvgClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_payment_cancel")
                FunctionUtils.paymentFailedCallBack(activity)
            }
        })
    }

    /**
     * Opens the coupon picker with the presenter's coupon info. The picked coupon, which may be
     * null, goes into the presenter before updateView redraws the screen. Nothing opens if the
     * fragment manager is null.
     */
    private fun goCouponsFragment() {
        val tFragment = TypeFragmentManager.getInstance(ScanPayCouponsFragment(), mScanPayPresenter?.couponsInfo()!!, object : ViewModelCallBacker<QRCouponInfoModel?>() {
            override fun onReturnData(data: QRCouponInfoModel?) {
                mScanPayPresenter?.updateCoupon(data)
                updateView()
            }
        })
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            addFragment(fragmentManager, tFragment, R.id.scan_pay_view_container)
        }
    }

    /**
     * Opens the card picker as a tagged fragment with enter and exit animations. On return the
     * presenter takes the new pay way before the screen is redrawn.
     */
    private fun goPayWaysFragment() {
        val paywaysInfo = mScanPayPresenter?.paywaysInfo() ?: return
        val tFragment = TypeFragmentManager.getInstance(ScanPaywaysFragment(), paywaysInfo, object : ViewModelCallBacker<PaywayWithCouponsInfo>() {
            override fun onReturnData(data: PaywayWithCouponsInfo) {
                mScanPayPresenter?.updatePayway(data)
                updateView()
                // Stores the chosen card's record ID through FunctionUtils after the view is
                // refreshed.
                FunctionUtils.saveDefaultCardReCardID(data.selectCard.cardRecordID)
            }
        })
        CtripFragmentExchangeController.addFragment(fragmentManager, tFragment, R.id.scan_pay_view_container,
                "TAG_QRCODE_BANK_LIST_DIALOG", R.anim.pay_fragment_in, R.anim.pay_fragment_out,
                R.anim.pay_fragment_close_in, R.anim.pay_fragment_close_out)
    }

    private fun initViewData() {
        mTitleView?.setTitle("付款详情")
        // INVISIBLE keeps the back icon's space in the title bar, so close is the only exit this
        // screen offers.
        mTitleView?.setBackSvgShow(View.INVISIBLE)
        updateView()
    }

    /**
     * Also called from the picker callbacks, so it rewrites all texts from the presenter's current
     * state.
     */
    fun updateView() {
        mOrderText?.text = mScanPayPresenter?.orderInfoText()
        mAmountText?.text = mScanPayPresenter?.amountText()
        mCardText?.text = mScanPayPresenter?.cardInfoText()
        // The coupon row is shown only when the coupon text is non-empty. For example, a null
        // presenter or null couponText gives null, emptyOrNull is true, and the row is set to
        // GONE.
        if (!StringUtil.emptyOrNull(mScanPayPresenter?.couponText()?.toString())) {
            mCouponParent?.visibility = View.VISIBLE
            mCouponText?.text = mScanPayPresenter?.couponText()
        } else {
            mCouponParent?.visibility = View.GONE
        }
    }
}
