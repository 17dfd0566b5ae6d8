/*
 * Shows a half-screen list of payment-type discounts under a title and passes taps on a row, or on
 * its rule link, to listeners set by the caller. newInstance stores the title and discount list on
 * the instance. initContentView inflates the list view and must run before initView, startLoading
 * and closeLoading, because it assigns the lateinit mDiscountListView they use. Each tap records
 * its position in mClickedIndex, and startLoading and closeLoading pass that index to the list
 * view, so the loading state follows the row last tapped. Every method first checks ASMUtils for a
 * registered dispatcher under its own index; if there is one, the call goes there and the body is
 * skipped.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.view.PayTypeDiscountRecyclerView
import ctrip.android.pay.view.iview.IGoDescriptionView
import ctrip.android.pay.view.listener.OnDiscountItemClickListener
import ctrip.android.pay.view.utils.getHalfFragmentContentHeight
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.foundation.util.DeviceUtil

class PayTypeDiscountHalfFragment : PaymentBaseFragment(), IGoDescriptionView {
    /**
     * Assigned only in initContentView; since it is lateinit, reading it before that call throws.
     */
    private lateinit var mDiscountListView: PayTypeDiscountRecyclerView
    /**
     * Set only by newInstance; tap positions index straight into this list, so it must be the same
     * list handed to setDiscounts.
     */
    private var mDiscounts: List<IPayDiscountItemModel>? = null
    private var mTitle: CharSequence? = null
    /**
     * Stays -1 until the first tap, so startLoading or closeLoading called before any tap passes
     * -1 to the list view.
     */
    private var mClickedIndex = -1

    /**
     * Gets row taps; the rule listener below gets taps on a row's rule link, with the same
     * arguments.
     */
    private var mOnItemClickListener: OnDiscountItemClickListener? = null
    private var mRuleClickListener: OnDiscountItemClickListener? = null

    override fun closeLoading() {
        // A non-null dispatcher for index 9 takes over this call, and the local body is skipped;
        // the other methods follow the same pattern with their own indexes.
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 9) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 9).accessFunc(9, arrayOf(), this)
            return
        }
        // Ends the loading state on the row last tapped, matching the row startLoading marked.
        mDiscountListView.stopLoading(mClickedIndex)
    }

    override var contentHeight: Int = 0
        get() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 10) != null) {
            return (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 10).accessFunc(10, arrayOf(), this)) as Int
        }
        // The height is computed from the hosting activity by the shared half-screen helper.
        return getHalfFragmentContentHeight(activity)
    }

    override fun initContentView(): View {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 1) != null) {
            return (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 1).accessFunc(1, arrayOf(), this)) as View
        }
        // Inflated with no parent, so the root gets no layout params from the XML; the
        // RelativeLayout params set below supply them.
        val view = LayoutInflater.from(context).inflate(R.layout.pay_type_discount_list_layout, null) as ViewGroup
        mDiscountListView = Views.findViewById<PayTypeDiscountRecyclerView>(view, R.id.rv_pay_type_discount_list_view)

        // Full width with height wrapping the list; the top margin is negative, so the list is
        // pulled up 10dip toward the title, and 10dip of space is left below it.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = DeviceUtil.getPixelFromDip(-10f)
        params.bottomMargin = DeviceUtil.getPixelFromDip(10f)
        view.layoutParams = params

        return view
    }

    /**
     * Nothing to load here; the data already came in through newInstance.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 2) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 2).accessFunc(2, arrayOf<Any?>(savedInstanceState), this)
            return
        }
    }

    override fun initParams() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 5) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 5).accessFunc(5, arrayOf(), this)
            return
        }
        // Clears the inherited mIsHaveBottom flag for this fragment.
        mIsHaveBottom = false
    }

    /**
     * This fragment uses no presenter, so only the dispatcher check runs.
     */
    override fun initPresenter() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 3) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 3).accessFunc(3, arrayOf(), this)
            return
        }
    }

    override fun initView() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 4) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 4).accessFunc(4, arrayOf(), this)
            return
        }

        // If mRootView or its title view is null, the title setup is skipped. Otherwise the back
        // icon is hidden but keeps its space, a null mTitle shows as an empty title, and the
        // divider line is removed.
        mRootView?.let {
            it.titleView?.apply {
                setBackSvgShow(View.INVISIBLE)
                setTitle(mTitle ?: "")
                setLineVisibility(View.GONE)
            }
        }

        // The list is filled before the handlers are attached; both handlers read the listener
        // fields when a tap happens, not when they are created.
        mDiscountListView.setDiscounts(mDiscounts)
        mDiscountListView.setOnItemClickListener(object : PayTypeDiscountRecyclerView.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
                if (ASMUtils.getInterface("f9d734030855a4c1df5414d284ccdcc6", 1) != null) {
                    ASMUtils.getInterface("f9d734030855a4c1df5414d284ccdcc6", 1).accessFunc(1, arrayOf<Any?>(parent, view, position), this); return
                }
                // The index is stored before the listener runs, so a startLoading called from
                // inside the listener marks the tapped row.
                mClickedIndex = position
                // The position from the list view picks the model out of mDiscounts; the listener
                // then gets this fragment, the tapped view and that model.
                val model = mDiscounts?.get(position)
                mOnItemClickListener?.onClick(this@PayTypeDiscountHalfFragment, view, model!!)
            }
        })
        mDiscountListView.setRuleClickListener(object : PayTypeDiscountRecyclerView.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
                if (ASMUtils.getInterface("7326b41b2c750d37269cbfdc303bce14", 1) != null) {
                    ASMUtils.getInterface("7326b41b2c750d37269cbfdc303bce14", 1).accessFunc(1, arrayOf<Any?>(parent, view, position), this); return
                }
                // Same flow as a row tap, so a rule tap also moves the loading indicator to its
                // row.
                mClickedIndex = position
                val discount = mDiscounts?.get(position)
                mRuleClickListener?.onClick(this@PayTypeDiscountHalfFragment, view, discount!!)
            }
        })
    }

    /**
     * The tap handlers read this field at tap time, so a listener set after initView still
     * receives taps.
     */
    fun setOnItemClickListener(l: OnDiscountItemClickListener?) {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 6) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 6).accessFunc(6, arrayOf<Any?>(l), this)
            return
        }
        mOnItemClickListener = l
    }

    fun setRuleClickListener(l: OnDiscountItemClickListener?) {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 7) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 7).accessFunc(7, arrayOf<Any?>(l), this)
            return
        }
        mRuleClickListener = l
    }

    override fun startLoading() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 8) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 8).accessFunc(8, arrayOf(), this)
            return
        }
        mDiscountListView.startLoading(mClickedIndex)
    }

    companion object {
        /**
         * JvmStatic lets Java callers call this directly on the class; title and discounts go into
         * instance fields, not into a fragment arguments Bundle.
         */
        @JvmStatic
        fun newInstance(title: CharSequence?, discounts: List<IPayDiscountItemModel>?): PayTypeDiscountHalfFragment {
            if (ASMUtils.getInterface("9895195001159563ff28a4bbc0016926", 1) != null) {
                return ASMUtils.getInterface("9895195001159563ff28a4bbc0016926", 1).accessFunc(1, arrayOf<Any?>(title, discounts), this) as PayTypeDiscountHalfFragment
            }
            val fragment = PayTypeDiscountHalfFragment()
            fragment.mDiscounts = discounts
            fragment.mTitle = title
            return fragment
        }
    }
}
