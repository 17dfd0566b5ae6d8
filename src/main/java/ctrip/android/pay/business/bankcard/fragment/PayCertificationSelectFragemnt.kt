/*
 * Shows a half-screen list of ID document types and highlights the one currently chosen.
 * newInstance stores the list, the chosen item and the tap callback in plain fields, not in a
 * Bundle. initContentView inflates the layout and finds the RecyclerView. initView then builds the
 * adapter from those fields. initListener hands the callback to that adapter, so taps go straight
 * to the caller, and setSelectCard moves the highlight later without rebuilding the list.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.adapter.CertificationListAdapter
import ctrip.android.pay.business.bankcard.callback.IPayIDTypeOnItemClickCallback
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.foundation.imm.CtripInputMethodManager
import ctrip.foundation.util.DeviceUtil

class PayCertificationSelectFragemnt : PayBaseHalfScreenFragment() {
    private var mPayCertificationSelectView: RecyclerView? = null
    private var mCertificationListAdapter: CertificationListAdapter? = null
    private var mIdCardChildModelList: List<IDCardChildModel>? = null
    private var mSelectModel: IDCardChildModel? = null
    private var mOnItemClickListener: IPayIDTypeOnItemClickCallback? = null

    companion object {
        /**
         * Any argument may be null; the values are handed to the adapter unchanged once the view
         * is built.
         */
        fun newInstance(idCardChildModelList: List<IDCardChildModel>?, selectModel: IDCardChildModel?, onItemClickListener: IPayIDTypeOnItemClickCallback?): PayCertificationSelectFragemnt {
            val fragment = PayCertificationSelectFragemnt()
            fragment.mIdCardChildModelList = idCardChildModelList
            fragment.mSelectModel = selectModel
            fragment.mOnItemClickListener = onItemClickListener
            return fragment
        }
    }

    override fun initPresenter() {}

    override fun initParams() {
        super.initParams()
        mIsHaveBottom = false
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Converts a fixed 510 dp into pixels for the current screen density, so the panel keeps the
     * same physical height on every device.
     */
    override var contentHeight: Int = 0
        get() {
        return DeviceUtil.getPixelFromDip(510f)
    }

    override fun initView() {
        mRootView?.titleView?.let {
            it.setTitle(getString(R.string.pay_card_list_title), R.color.pay_color_333333)
        }

        // This needs initContentView to have found the RecyclerView first; if it is still null,
        // these safe calls skip silently and no list is shown.
        mPayCertificationSelectView?.layoutManager = LinearLayoutManager(context)
        mCertificationListAdapter = CertificationListAdapter(mIdCardChildModelList, context, mSelectModel)
        mPayCertificationSelectView?.adapter = mCertificationListAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides any open keyboard and sets the window's soft-input mode to always hidden, so no
        // input field brings it back while the picker is open.
        CtripInputMethodManager.hideSoftInput(activity)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun initContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.pay_certification_select_layout, null)
        mPayCertificationSelectView = view?.findViewById(R.id.pay_certificate_select_rcy)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    private fun initListener() {
        mRootView?.titleView?.setCloseSvgVisibility(View.GONE)
        // This relies on initView having already created the adapter; if the adapter is still
        // null, the safe call leaves the callback unset and taps do nothing.
        mCertificationListAdapter?.onItemClickListener = this@PayCertificationSelectFragemnt.mOnItemClickListener
    }

    fun setSelectCard(selectModel: IDCardChildModel?) {
        // Items are compared only by iDCardType. A new model with the same type as the current
        // one, or null when the current one is null, changes nothing and causes no redraw.
        if (mSelectModel?.iDCardType != selectModel?.iDCardType) {
            mSelectModel = selectModel
            mCertificationListAdapter?.setSelectCard(mSelectModel)
            mCertificationListAdapter?.notifyDataSetChanged()
        }
    }
}
