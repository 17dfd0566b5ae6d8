/*
 * Shows a vertical list of interest-free coupon models as header rows and coupon rows, each with a
 * checker, so that at most one entry ends up checked. Callers pass the models through setCoupons
 * or updateCoupons. The first non-empty list is kept and shared with the inner CouponAdapter,
 * which inflates a header or item layout for each row. A checker change goes to resetCoupons,
 * which rewrites useCoupon and clickToCheck on every model. A checker click then calls
 * updateCoupons to rebind all rows and, 100 ms later, reports the row to itemClickListener. Every
 * method first asks ASMUtils.getInterface for a handler under its key and index; when one exists,
 * the call goes to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel
import ctrip.android.pay.foundation.server.model.StageInformationModel
import ctrip.android.pay.foundation.util.DensityUtils
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.setBottomMargin
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.foundation.view.component.ImageChecker
import ctrip.android.pay.view.commonview.decoration.SimpleDividerDecoration
import ctrip.foundation.util.DateUtil
import ctrip.foundation.util.DeviceUtil

import java.text.SimpleDateFormat

/**
 * The context is non-null asserted before it reaches RecyclerView, so constructing this view with
 * a null context throws at once.
 */
class TakeSpendCouponView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context!!, attrs, defStyle) {
    /**
     * Holds the same adapter that is set on the RecyclerView; it is created only once, by
     * whichever of setCoupons or updateCoupons first runs while no adapter is attached.
     */
    private var adapter: CouponAdapter? = null
    /**
     * The first non-empty list handed in. The adapter holds this same reference, so flag changes
     * made by resetCoupons show up on the next bind.
     */
    private var couponViews: List<FreeInterestCouponViewModel>? = null
    /**
     * Stored by setCoupons on every call, including when the coupon list itself is not replaced.
     */
    private var stages: List<StageInformationModel>? = null

    companion object {
        /**
         * Converted from dp to pixels once, when the companion is first used: 15dp for the
         * vertical gap and 25dp for the side inset.
         */
        private val DIVIDER_HEIGHT: Int = DeviceUtil.getPixelFromDip(15f)
        private val PADDING: Int = DeviceUtil.getPixelFromDip(25f)
        private const val TYPE_HEADER = 1
        private const val TYPE_NORMAL = 2
    }

    /**
     * Callback for a row whose checker was clicked, delivered after the list has already been
     * rebound.
     */
    interface OnItemClickListener {
        fun onItemClick(parent: RecyclerView, view: View, position: Int)
    }

    /**
     * Receives this view, the bound row view and the position captured at bind time, 100 ms after
     * a checker click.
     */
    var itemClickListener: OnItemClickListener? = null


    init {
        setBackgroundColor(Color.TRANSPARENT)
        layoutManager = LinearLayoutManager(context)
        // The divider decoration is built from the same 15dp and 25dp values that the padding
        // below uses.
        addItemDecoration(SimpleDividerDecoration(DIVIDER_HEIGHT, PADDING, PADDING, 0))
        // Sets 25dp on the left and right, 15dp on top and nothing at the bottom.
        setPadding(PADDING, DIVIDER_HEIGHT, PADDING, 0)
        // With clipping off, rows stay drawn while they scroll through the padding area instead of
        // being cut at its edge.
        clipToPadding = false
    }

    /**
     * Binds the model list to rows. The list is read on every call, so it must not be swapped
     * without notifying the adapter.
     */
    inner class CouponAdapter(var couponViews: List<FreeInterestCouponViewModel>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // A null list counts as zero rows.
            return if (ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 2) != null) ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 2).accessFunc(2, arrayOf(), this) as Int else {
                couponViews?.size ?: 0
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 5) != null) ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 5).accessFunc(5, arrayOf(position), this) as Int else {
                // A row is a header only when its model exists and isHeader is true; every other
                // case, a null element included, becomes TYPE_NORMAL.
                val couponView = couponViews?.get(position)
                return if (couponView != null && couponView.isHeader) TYPE_HEADER else TYPE_NORMAL
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 1) != null) ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 1).accessFunc(1, arrayOf(parent, viewType), this) as RecyclerView.ViewHolder
            else {
                // Only TYPE_NORMAL gets the item layout; any other view type gets the header
                // layout.
                val view = if (viewType == TYPE_NORMAL)
                    LayoutInflater.from(parent.context).inflate(R.layout.pay_take_spend_free_interest_coupon_item, parent, false)
                else
                    LayoutInflater.from(parent.context).inflate(R.layout.pay_take_spend_free_interest_coupon_header, parent, false)
                return CouponViewHolder(view)
            }
        }

        /**
         * Header rows only wire the checker and clicks. Coupon rows also fill in texts, margins,
         * the expiry date and enabled state. A null model at the position leaves the holder as it
         * was.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 3) != null) {
                ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 3).accessFunc(3, arrayOf(holder, position), this)
                return
            }
            val h = holder as CouponViewHolder
            couponViews?.get(position)?.let { b ->
                if (h.itemViewType == TYPE_HEADER) {
                    // The old listener is removed first, so restoring the checked state from the
                    // model is not reported to a listener from an earlier bind.
                    h.ivHeaderChecker?.setOnCheckedChangeListener(null)
                    // The checker shows the inverse of useCoupon, so a model with useCoupon false
                    // is drawn as checked.
                    h.ivHeaderChecker?.isChecked = !b.useCoupon
                    h.ivHeaderChecker?.setOnCheckedChangeListener(object : ImageChecker.OnCheckedChangeListener {
                        override fun onCheckedChanged(checker: ImageChecker, isChecked: Boolean) {
                            if (ASMUtils.getInterface("3ad7cf0d29f51fb83cb95a23c26c09d8", 1) != null) {
                                ASMUtils.getInterface("3ad7cf0d29f51fb83cb95a23c26c09d8", 1).accessFunc(1, arrayOf(checker, isChecked), this)
                                return
                            }
                            // Passes the whole list and this row's model, so that every other
                            // model is reset and only this one follows isChecked.
                            resetCoupons(couponViews, b, isChecked)
                        }
                    })
                    h.ivHeaderChecker?.setCheckable(b.clickToCheck)
                    h.ivHeaderChecker?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (ASMUtils.getInterface("82907d8c77f7aa7e29dbb53255357a1a", 1) != null) {
                                ASMUtils.getInterface("82907d8c77f7aa7e29dbb53255357a1a", 1).accessFunc(1, arrayOf(view), this)
                                return
                            }
                            // Rebinds every row so that the flags just rewritten by resetCoupons
                            // are drawn. The listener call is then delayed by 100 ms and uses the
                            // position captured when the row was bound.
                            updateCoupons(couponViews)
                            postDelayed(object : Runnable {
                                override fun run() {
                                    if (ASMUtils.getInterface("a938de0adafdcdb831eea3587e334fb2", 1) != null) {
                                        ASMUtils.getInterface("a938de0adafdcdb831eea3587e334fb2", 1).accessFunc(1, arrayOf(), this)
                                        return
                                    }
                                    itemClickListener?.onItemClick(this@TakeSpendCouponView, h.itemView, position)
                                }
                            }, 100)
                        }
                    })
                    // A tap anywhere on the header row is forwarded to the checker's click, so it
                    // takes the same path as tapping the checker itself.
                    h?.itemView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (ASMUtils.getInterface("4130af752e945cff8bade10a162cc276", 1) != null) {
                                ASMUtils.getInterface("4130af752e945cff8bade10a162cc276", 1).accessFunc(1, arrayOf(v), this)
                                return
                            }
                            h?.ivHeaderChecker?.performClick()
                        }

                    })
                } else {
                    // A coupon with no isAvailable value is treated as unavailable.
                    val enabled = b.coupon?.isAvailable ?: false
                    val topContent = b.coupon?.getCouponTopContent(b.coupon?.activityName)
                    val bottomContent = b.coupon?.getCouponBottomContent(b.coupon?.activityName)
                    // A blank or null top or bottom text hides its view instead of showing an
                    // empty line.
                    if (topContent.isNullOrBlank()) {
                        h.tvValue?.visibility = View.GONE
                    } else {
                        h.tvValue?.visibility = View.VISIBLE
                        h.tvValue?.text = topContent
                    }
                    if (bottomContent.isNullOrBlank()) {
                        h.tvStatement?.visibility = View.GONE
                    } else {
                        h.tvStatement?.visibility = View.VISIBLE
                        h.tvStatement?.text = bottomContent
                    }
                    // Margins depend on which texts are visible. With only the statement shown,
                    // its bottom margin is 0. With only the value shown, its top margin is 0. When
                    // both are shown, or both are hidden, the value gets 5dp on top and the
                    // statement 10dp at the bottom.
                    if (h.tvValue?.visibility == View.GONE && h.tvStatement?.visibility == View.VISIBLE) {
                        h.tvStatement?.setBottomMargin(DeviceUtil.getPixelFromDip(0f))
                    } else if (h.tvValue?.visibility == View.VISIBLE && h.tvStatement?.visibility == View.GONE) {
                        h.tvValue?.setTopMargin(DeviceUtil.getPixelFromDip(0f))
                    } else {
                        h.tvValue?.setTopMargin(DeviceUtil.getPixelFromDip(5f))
                        h.tvStatement?.setBottomMargin(DeviceUtil.getPixelFromDip(10f))
                    }
                    val endTime = DateUtil.getCalendarByDateStr(b.coupon?.endTime)
                    // The end time is formatted as year.month.day, for example 2024.03.09. If it
                    // cannot be parsed into a calendar, the expiry label shows only its fixed
                    // prefix.
                    val endTimeStr = if (endTime == null) "" else SimpleDateFormat("yyyy.MM.dd").format(endTime.time)
                    // The spacing depends on how many lines the limit text wraps to, which is only
                    // known after layout. This listener is added on each bind and removes itself
                    // after its first layout pass.
                    h.tvLimit?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (ASMUtils.getInterface("028b038eab8d4720ecd7afd6174ab2fa", 1) != null) {
                                ASMUtils.getInterface("028b038eab8d4720ecd7afd6174ab2fa", 1).accessFunc(1, arrayOf(), this)
                                return
                            }
                            h.tvLimit?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            // A one-line limit text puts a 16dp top margin above the expiry date;
                            // two or more lines put 9dp.
                            if (h.tvLimit?.lineCount == 1) {
                                calculateTextSpacing(h, 16)
                            } else {
                                calculateTextSpacing(h, 9)
                            }
                        }

                    })
                    h.tvExpiryDate?.text = "有效期至 $endTimeStr"
                    h.tvLimit?.text = b.coupon?.useRuleTips
                    // Unavailable coupons get no checker at all, but the row stays clickable.
                    h.ivItemChecker?.visibility = if (enabled) View.VISIBLE else View.GONE
                    // Detached before the state is restored, for the same reason as on the header
                    // checker.
                    h.ivItemChecker?.setOnCheckedChangeListener(null)
                    h.ivItemChecker?.isChecked = !b.useCoupon
                    h.ivItemChecker?.setCheckable(b.clickToCheck)
                    h.ivItemChecker?.setOnCheckedChangeListener(object : ImageChecker.OnCheckedChangeListener {
                        override fun onCheckedChanged(checker: ImageChecker, isChecked: Boolean) {
                            if (ASMUtils.getInterface("a0557b95235952aadd6780a98e72266f", 1) != null) {
                                ASMUtils.getInterface("a0557b95235952aadd6780a98e72266f", 1).accessFunc(1, arrayOf(checker, isChecked), this)
                                return
                            }
                            // Same single-choice reset as on the header row. For models A, B, C,
                            // checking B gives B useCoupon false and clickToCheck false, while A
                            // and C get true for both.
                            resetCoupons(couponViews, b, isChecked)
                        }
                    })
                    // Same flow as the header: rebind everything now, then notify
                    // itemClickListener 100 ms later.
                    h.ivItemChecker?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (ASMUtils.getInterface("110b495c1f182f7a2d4677cfb4788b7b", 1) != null) {
                                ASMUtils.getInterface("110b495c1f182f7a2d4677cfb4788b7b", 1).accessFunc(1, arrayOf(view), this)
                                return
                            }
                            updateCoupons(couponViews)
                            postDelayed(object : Runnable {
                                override fun run() {
                                    if (ASMUtils.getInterface("3ddb81b2a03bf2b279535948db9ae8f3", 1) != null) {
                                        ASMUtils.getInterface("3ddb81b2a03bf2b279535948db9ae8f3", 1).accessFunc(1, arrayOf(), this)
                                        return
                                    }
                                    itemClickListener?.onItemClick(this@TakeSpendCouponView, h.itemView, position)
                                }
                            }, 100)
                        }
                    })
                    // Tapping the row body clicks the item checker, even when that checker is
                    // hidden because the coupon is unavailable.
                    h.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (ASMUtils.getInterface("7e64bf632a66f251b1140c8e25d575cb", 1) != null) {
                                ASMUtils.getInterface("7e64bf632a66f251b1140c8e25d575cb", 1).accessFunc(1, arrayOf(v), this)
                                return
                            }

                            h.ivItemChecker?.performClick()
                        }

                    })
                    // The enabled state goes to the left circle, the expiry date, the limit text
                    // and the row itself. The value and statement texts keep their previous state.
                    h.hcvLeft?.isEnabled = enabled
                    h.tvExpiryDate?.isEnabled = enabled
                    h.tvLimit?.isEnabled = enabled
                    h.itemView.isEnabled = enabled
                }
            }
        }

        /**
         * Sets marginTop in dp, converted through DensityUtils, as the expiry date's top margin.
         * Left, right and bottom are reset to 0. Nothing changes when the layout params are not
         * LinearLayout params.
         */
        private fun calculateTextSpacing(h: CouponViewHolder, marginTop: Int){
            if (ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 4) != null) {
                ASMUtils.getInterface("e83e197d6ba7c42f1e710af5636f8079", 4).accessFunc(4, arrayOf(h, marginTop), this)
                return
            }
            // The safe cast gives null for any other params type, and the later calls then do
            // nothing.
            val txtLayout = h.tvExpiryDate?.layoutParams as? LinearLayout.LayoutParams
            txtLayout?.setMargins(0, DensityUtils.dp2px(context, marginTop.toFloat()), 0, 0)
            h.tvExpiryDate?.layoutParams = txtLayout
        }

        /**
         * One holder class serves both layouts. Every id is looked up for every row, and each
         * field is nullable and used through ?. when binding.
         */
        inner class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivHeaderChecker: ImageChecker? = null
            var hcvLeft: HollowCircleView? = null
            var tvValue: TextView? = null
            var tvStatement: TextView? = null
            var tvExpiryDate: TextView? = null
            var tvLimit: TextView? = null
            var ivItemChecker: ImageChecker? = null

            init {
                ivHeaderChecker = Views.findViewById(itemView, R.id.iv_pay_ts_fic_header_checker) as ImageChecker?
                hcvLeft = Views.findViewById(itemView, R.id.hcv_pay_ts_fic_item_left) as HollowCircleView?
                tvValue = Views.findViewById(itemView, R.id.tv_pay_ts_fic_item_value) as TextView?
                tvStatement = Views.findViewById(itemView, R.id.tv_pay_ts_fic_item_statement) as TextView?
                tvExpiryDate = Views.findViewById(itemView, R.id.tv_pay_ts_fic_item_expiry_date) as TextView?
                tvLimit = Views.findViewById(itemView, R.id.tv_pay_ts_fic_item_limit) as TextView?
                ivItemChecker = Views.findViewById(itemView, R.id.iv_pay_ts_fic_item_checker) as ImageChecker?
            }
        }

    }

    /**
     * Makes the list single-choice. The given model takes useCoupon and clickToCheck equal to
     * !isChecked, and every other model gets true for both. Unchecking the current entry therefore
     * leaves nothing checked. Models are matched with equals, so an equal model elsewhere in the
     * list is treated as the chosen one.
     */
    fun resetCoupons(couponViews: List<FreeInterestCouponViewModel>?, couponView: FreeInterestCouponViewModel?, isChecked: Boolean) {
        if (ASMUtils.getInterface("ad12e5d1e71fdba0c04bf4109509596c", 5) != null) {
            ASMUtils.getInterface("ad12e5d1e71fdba0c04bf4109509596c", 5).accessFunc(5, arrayOf(couponViews, couponView, isChecked), this)
            return
        }
        // A null or empty list is left untouched.
        if (CommonUtil.isListEmpty(couponViews)) return
        couponViews?.forEach { b -> if (b != couponView) {
            b.useCoupon = true
            b.clickToCheck = true
        } else {
            // When isChecked is true, both flags become false, so the next bind shows this checker
            // as checked and passes false to setCheckable.
            b.useCoupon = !isChecked
            b.clickToCheck = !isChecked
        } }
    }

    /**
     * Stores the stages and makes sure an adapter exists, then redraws. Only the first non-empty
     * list is adopted; later lists are ignored, and the call just refreshes rows from the stored
     * one.
     */
    fun setCoupons(couponViews: List<FreeInterestCouponViewModel>?, stages: List<StageInformationModel>?) {
        if (ASMUtils.getInterface("ad12e5d1e71fdba0c04bf4109509596c", 3) != null) {
            ASMUtils.getInterface("ad12e5d1e71fdba0c04bf4109509596c", 3).accessFunc(3, arrayOf(couponViews, stages), this)
            return
        }
        // An empty or null list returns early, so neither stages nor the adapter are touched.
        if (CommonUtil.isListEmpty(couponViews)) return
        if (this.couponViews == null) {
            this.couponViews = couponViews
        }
        this.stages = stages
        // The adapter is created once and wraps the stored list. Later calls reuse it and only
        // notify it.
        if (getAdapter() == null) {
            adapter = CouponAdapter(this.couponViews)
            setAdapter(adapter)
        }
        // A full refresh rebinds every row, which is how model flag changes become visible.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Like setCoupons but without stages. This is the call the checker clicks use to redraw all
     * rows after resetCoupons has changed the flags.
     */
    fun updateCoupons(couponViews: List<FreeInterestCouponViewModel>?) {
        if (ASMUtils.getInterface("ad12e5d1e71fdba0c04bf4109509596c", 4) != null) {
            ASMUtils.getInterface("ad12e5d1e71fdba0c04bf4109509596c", 4).accessFunc(4, arrayOf(couponViews), this)
            return
        }
        // An empty or null argument skips the refresh entirely, even when a list is already
        // stored.
        if (CommonUtil.isListEmpty(couponViews)) return
        // A list is only adopted when none is stored yet; otherwise the stored list, already
        // shared with the adapter, is redrawn.
        if (this.couponViews == null) {
            this.couponViews = couponViews
        }
        if (getAdapter() == null) {
            adapter = CouponAdapter(this.couponViews)
            setAdapter(adapter)
        }
        adapter?.notifyDataSetChanged()
    }
}
