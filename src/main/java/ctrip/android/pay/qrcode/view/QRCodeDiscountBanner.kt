/*
 * Shows a vertical list of discount rows inside a layout with 5dp rounded corners.
 * notifyItemChanged takes a list of QRCodeDiscountModel and rebuilds every child: it inflates one
 * row per model, then setViewData fills in the logo, title and optional tag and wires up the
 * click. Clicks go to the listener registered through setOnItemClickListener. That listener is
 * read only when a click happens, so it can be set before or after the rows are built.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.utils.CardIconUtil
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.view.RoundLinearLayout
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDiscountModel
import ctrip.foundation.util.DeviceUtil

class QRCodeDiscountBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RoundLinearLayout(context, attrs, defStyle) {

    /**
     * The last list that was rendered, kept so notifyItemChanged can skip a rebuild when a different
     * list with equal contents comes in.
     */
    private var mBannerModels: List<QRCodeDiscountModel>? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    init {
        orientation = VERTICAL
        val radius = DeviceUtil.getPixelFromDip(5f).toFloat()
        setRadius(radius, radius, radius, radius)
    }

    /**
     * Each method below first asks ASMUtils.getInterface for a handler; when one is returned, the
     * call and its arguments are handed to accessFunc and the body is skipped.
     */
    private fun setViewData(view: View, bannerModels: QRCodeDiscountModel, index: Int) {
        if (ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 3) != null) {
            ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 3).accessFunc(3, arrayOf(view, bannerModels, index), this);
            return;
        }
        val iconIv = Views.findViewById<ImageView>(view, R.id.iv_pay_qrcode_discount_merchant_logo)
        val nameTv = Views.findViewById<TextView>(view, R.id.tv_pay_qrcode_know_discount_merchant)
        val tagTv = Views.findViewById<TextView>(view, R.id.tv_pay_qrcode_discount_tag)
        nameTv.text = bannerModels.title
        val payLogo = PayLogo()
        payLogo.url = bannerModels.icon
        // The icon URL is wrapped in a PayLogo so the shared card-icon loader can fill the
        // ImageView.
        CardIconUtil.setBankCardIcon(context, payLogo, iconIv)
        // A null, empty or whitespace-only tag hides the tag view entirely (GONE), so it takes no
        // space in the row.
        if (bannerModels.tag.isNullOrBlank()) {
            tagTv.visibility = View.GONE
        } else {
            tagTv.text = bannerModels.tag
            tagTv.visibility = View.VISIBLE
        }
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("356d68fbf0a98b375b717a65b1462ef2", 1) != null) {
                    ASMUtils.getInterface("356d68fbf0a98b375b717a65b1462ef2", 1).accessFunc(1, arrayOf(v), this);
                    return;
                }
                // The listener field is read at click time, so a listener set after the rows are
                // built still gets clicks.
                mOnItemClickListener?.onItemClick(view, bannerModels, index)
            }
        })

    }

    /**
     * The default argument is the stored list, so calling with no argument rebuilds from its
     * current contents.
     */
    fun notifyItemChanged(models: List<QRCodeDiscountModel>? = mBannerModels) {
        if (ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 1) != null) {
            ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 1).accessFunc(1, arrayOf(models), this);
            return;
        }
        // List == compares contents, so a new list equal to the stored one also skips the rebuild.
        if (models !== mBannerModels && models == mBannerModels) {
            return;
        }
        mBannerModels = models
        // Everything is dropped and rebuilt, rows and dividers alike; a null list leaves the
        // banner empty.
        removeAllViews()
        mBannerModels?.forEachIndexed { index, model ->
            val view = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_discount_banner_layout, null)
            view.minimumHeight = DeviceUtil.getPixelFromDip(50f)
            setViewData(view, model, index)
            addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // 添加分割线
            if (index != (mBannerModels?.size ?: 0) - 1) {
                val line = View(context)
                line.setBackgroundColor(0xFFEBEFF2.toInt())
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                val margin = DeviceUtil.getPixelFromDip(15f)
                params.rightMargin = margin
                params.leftMargin = margin
                addView(line, params)
            }
        }
    }

    fun setOnItemClickListener(l: OnItemClickListener?) {
        if (ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 2) != null) {
            ASMUtils.getInterface("40b8573354318be326cf05a726cbdfa7", 2).accessFunc(2, arrayOf(l), this);
            return;
        }
        mOnItemClickListener = l
    }

    interface OnItemClickListener {
        fun onItemClick(itemView: View, model: QRCodeDiscountModel?, index: Int)
    }
}
