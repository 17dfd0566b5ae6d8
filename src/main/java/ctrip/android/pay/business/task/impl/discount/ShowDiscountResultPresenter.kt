/*
 * Shows the result of a payment discount as a dialog, and may also show a view for saving a card.
 * setBundleData must run before buildView, because it fills in the amounts, the flags, the coupon
 * text and the callback binder that the views read. buildView adds the discount view and, when
 * card saving is requested, a hidden save-card view stacked above it. The OK button either flips
 * to that view or signals the caller through the binder.
 */
package ctrip.android.pay.business.task.impl.discount

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.Rotatable
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardPresenter
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.toDecimalString

class ShowDiscountResultPresenter : ICustomDialogPresenter {
    var discountAmount: Long = 0
    var orderAmount: Long = 0
    private var shouldSaveCard: Boolean = false
    var isUnionPay: Boolean = false
    var callback: IBinder? = null
    var dicount: View? = null
    var saveNewCardView: View? = null
    var mContext: Context? = null
    var bundle: Bundle? = null
    var mCoupontype: String? = null
    var mResultText: String? = null

    private fun buildDiscountSuccessView(rootView: RelativeLayout): PromptSuccessView {
        val view = PromptSuccessView(rootView.context, isUnionPay)
         // The coupon text replaces the amount lines only when DiscountResultUtils allows it and
         // the payment is not UnionPay.
         if (!DiscountResultUtils.shouldShowDiscountResult(mCoupontype, mResultText) || isUnionPay) {
                view.setDiscountAmount("-" + getString(R.string.pay_rmb) + toDecimalString(discountAmount))
                view.setOrderAmount(getString(R.string.pay_rmb) + toDecimalString(orderAmount))
        }else {
         view.setDiscountContent(mResultText!!)
         }
        // The paid amount is the order amount minus the discount, so 10000 and 1500 are passed as
        // 8500 to toDecimalString.
        view.setPaidAmount(toDecimalString(orderAmount - discountAmount))
        view.setOkBtnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (shouldSaveCard) {
                    // Turning both views by -180 degrees over 350 brings the save-card view to the
                    // front, since it starts hidden and already turned 180 degrees.
                    Rotatable.Builder(rootView).sides(dicount, saveNewCardView)
                            .build().rotate(-180f, 350)
                } else {
                    callback?.let {
                        // Sends transaction code 0 with an empty parcel. FLAG_ONEWAY makes the call
                        // one-way, so no reply is awaited.
                        it.transact(0, Parcel.obtain(), null, IBinder.FLAG_ONEWAY)
                    }
                }
            }
        })
        return view
    }

    override fun buildView(rootView: RelativeLayout) {
        dicount = buildDiscountSuccessView(rootView)
        val dialogSuccessLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialogSuccessLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        rootView.addView(dicount, dialogSuccessLayoutParams)
        if (shouldSaveCard) {
            initSaveCardView(rootView)
            // The save-card view is added after the discount view, so it sits above it with the
            // same full-size centred params.
            rootView.addView(saveNewCardView, dialogSuccessLayoutParams)
        }
    }

    /**
     * 初始化卡存成功的图层
     */
    fun initSaveCardView(rootView: RelativeLayout) {
        val presenter = SaveNewCardPresenter()
        bundle?.let {
            presenter.setBundleData(it)
        }
        presenter.initSaveNewCardView(rootView)
        saveNewCardView = presenter.successView
        saveNewCardView?.visibility = View.GONE
        saveNewCardView?.rotationY = 180f
    }

    override fun setBundleData(data: Bundle) {
        this.bundle = data
        discountAmount = data.getLong("discountAmount")
        orderAmount = data.getLong("orderAmount")
        // For missing keys, getLong gives 0, the booleans fall back to false, and the strings and
        // the binder are null.
        shouldSaveCard = data.getBoolean("shouldSaveCard", false)
        isUnionPay = data.getBoolean("isUnionPay", false)
        callback = data.getBinder("callback")
        mCoupontype = data.getString("couponType")
        mResultText = data.getString("resultText")
    }

    override fun startPresent() {

    }
}
