/*
 * Displays a list of coupon rows together with stage data inside the base fragment's titled
 * layout, with no bottom area and the back icon hidden. newInstance stores the two lists and the
 * listener. initView hands the lists to TakeSpendCouponView and routes row taps to the listener.
 * Tapping a header row toggles coupon use, tapping any other row selects that coupon, and in both
 * cases the listener's Boolean result decides whether clickCloseIcon closes the fragment.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel
import ctrip.android.pay.foundation.server.model.StageInformationModel
import ctrip.android.pay.view.commonview.TakeSpendCouponView

class TakeSpendCouponListFragment : PaymentBaseFragment() {

    /**
     * Assigned in initContentView, which has to run before initView reads it.
     */
    private lateinit var couponsView: TakeSpendCouponView
    private var couponViews: List<FreeInterestCouponViewModel>? = null
    private var stages: List<StageInformationModel>? = null
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Both methods return true when the fragment should close after handling the tap.
     */
    interface OnItemClickListener {
        // return whether to close current fragment and return to parent view.
        fun onItemClick(couponView: FreeInterestCouponViewModel?, f: Fragment): Boolean
        fun onCheckedChanged(isChecked: Boolean): Boolean
    }

    companion object {

        @JvmStatic
        fun newInstance(couponViews: List<FreeInterestCouponViewModel>?,
                        stages: List<StageInformationModel>?,
                        onItemClickListener: OnItemClickListener?): TakeSpendCouponListFragment {
            return TakeSpendCouponListFragment().apply {
                this.couponViews = couponViews
                this.stages = stages
                this.onItemClickListener = onItemClickListener
            }
        }
    }

    override fun initContentView(): View {
        couponsView = TakeSpendCouponView(context)
        couponsView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        return couponsView
    }

    override fun initData(savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun initParams() {
        // The title is kept because initView fills it, and only the bottom area is turned off.
        mIsHaveBottom = false
    }

    override fun initPresenter() {
        // do nothing
    }

    override fun initView() {
        mRootView?.titleView?.apply {
            setBackSvgShow(View.INVISIBLE)
            setTitle(getString(R.string.pay_take_spend_free_interest_coupon_list_title))
        }

        couponsView.setCoupons(couponViews, stages)

        couponsView.itemClickListener = (object : TakeSpendCouponView.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
                // 点击选项
                val needClose = if (couponViews?.get(position)?.isHeader == true) {
                    onItemClickListener?.onCheckedChanged(!(couponViews?.get(position)?.useCoupon ?: false)) ?: false
                } else {
                    onItemClickListener?.onItemClick(couponViews?.get(position), this@TakeSpendCouponListFragment) ?: false
                }

                // A missing listener yields false, so the list stays open.
                if (needClose) {
                    clickCloseIcon()
                }
            }
        })
    }

}
