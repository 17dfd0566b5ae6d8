/*
 * Wraps another IQRCodeImageView inside a QRCodeParentView. On construction it adds the wrapped
 * view as a child with 15dp top and bottom margins. Each addPayTypeItem call then appends a
 * 52dp-tall, full-width row with a background and centred content. Every IQRCodeImageView method
 * is delegated unchanged to the wrapped qrCodeImageView, and each method first forwards to a
 * handler from ASMUtils.getInterface when one exists.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R
import ctrip.android.pay.qrcode.view.iview.IQRCodeImageView

/**
 * The wrapped object must also be a View, because the init block casts it with as View and would
 * throw otherwise.
 */
class QRCodeView(context: Context, private // 纯阳码
val qrCodeImageView: IQRCodeImageView) : QRCodeParentView(context), IQRCodeImageView {

    init {

        //相应布局转化
        this.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // QR code 的布局设置
        val qrcodeImgLayoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The dimensions come from the foundation R imported above, while drawables from the pay
        // module are referenced by their fully qualified ctrip.android.pay.R name.
        qrcodeImgLayoutParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_15)
        qrcodeImgLayoutParams.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_15)
        addView(qrCodeImageView as View, qrcodeImgLayoutParams)

    }

    /**
     * Rows are appended after the existing children in call order. For example, two calls give the
     * QR image followed by two pay-type rows.
     */
    public fun addPayTypeItem(view: View) {
        if (ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",1)!=null) {
            ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",1).accessFunc(1,arrayOf<Any>(view),this)
            return
        }
        // 支付方式的包装
        val payTypeItemWrapper = LinearLayout(context)
        payTypeItemWrapper.gravity = Gravity.CENTER
        payTypeItemWrapper.setBackgroundResource(ctrip.android.pay.R.drawable.pay_qrcode_pay_type_item_bg)
        val payTypeLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelOffset(R.dimen.DP_52))
        addView(payTypeItemWrapper, payTypeLayoutParams)

        // 每一个支付方式
        payTypeItemWrapper.addView(view)
    }


    /*****************************  纯阳码 */

    override fun getBarCodeImg(): ImageView {
        if (ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",2)!=null) return ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",2).accessFunc(2,arrayOf<Any>(),this) as ImageView
        // Both image getters return the wrapped view's ImageViews, so callers work on the inner
        // view's widgets directly.
        return qrCodeImageView.getBarCodeImg()
    }

    override fun getQRCodeImg(): ImageView {
        if (ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",3)!=null) return ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",3).accessFunc(3,arrayOf<Any>(),this) as ImageView
        return qrCodeImageView.getQRCodeImg()
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",4)!=null) {
            ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",4).accessFunc(4,arrayOf<Any>(),this)
            return
        }
        // Only the wrapped view receives onDestroy; this class releases nothing of its own.
        qrCodeImageView.onDestroy()
    }

    override fun setQRCodeImage(bitmaps: Array<Bitmap?>) {
        if (ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",5)!=null) {
            ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",5).accessFunc(5,arrayOf<Any>(bitmaps),this)
            return
        }
        // The bitmap array is passed to the wrapped view exactly as received.
        qrCodeImageView.setQRCodeImage(bitmaps)
    }

    override fun setQRCodeImageClickListener(listener: QRCodeImageView.QRCodeImageClickListener) {
        if (ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",6)!=null) {
            ASMUtils.getInterface("bee912157ab3ec7ee0a3da662a5b74ef",6).accessFunc(6,arrayOf<Any>(listener),this)
            return
        }
        qrCodeImageView.setQRCodeImageClickListener(listener)
    }
}
