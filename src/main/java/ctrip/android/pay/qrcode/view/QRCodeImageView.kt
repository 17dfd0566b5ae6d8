/*
 * Shows a barcode and a QR code image in one inflated layout and owns the bitmaps shown in them.
 * setQRCodeImage takes an array whose index 0 goes to the barcode view and index 1 to the QR code
 * view, recycling the previously held pair first. onDestroy recycles the current pair and clears
 * both views. Taps on each image are forwarded to a QRCodeImageClickListener.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ctrip.android.pay.R
import ctrip.android.pay.qrcode.view.iview.IQRCodeImageView
import java.util.Objects

class QRCodeImageView(context: Context) : LinearLayout(context), IQRCodeImageView {

    private var mView: View? = null
    private var mBarCodeImg: ImageView? = null
    private var mQRCodeImg: ImageView? = null
    private var mBitmaps: Array<Bitmap?>? = null

    init {
        // Inflating with this as root attaches the layout to this view, and inflate then returns
        // the root, so mView is this LinearLayout.
        mView = LayoutInflater.from(context).inflate(
            R.layout.pay_qrcode_image_layout, this
        )
        mBarCodeImg = Objects.requireNonNull<View>(
            mView?.findViewById(
                R.id.pay_qrcode_barcode_iv
            ), "null cannot be cast to non-null type android.widget.ImageView"
        ) as ImageView
        mQRCodeImg = Objects.requireNonNull<View>(
            mView?.findViewById(
                R.id.pay_qrcode_twocode_iv
            ), "null cannot be cast to non-null type android.widget.ImageView"
        ) as ImageView


    }

    /**
     * Skips null or already recycled bitmaps, so recycling the same pair twice does no harm.
     */
    private fun recycleBitmap(bmImg: Bitmap?) {
        if (bmImg != null && !bmImg.isRecycled) {
            bmImg.recycle()
        }
    }

    private fun recycleBitmaps() {
        if (mBitmaps != null) {
            recycleBitmap(mBitmaps!![0])
            recycleBitmap(mBitmaps!![1])
            // Dropping the reference keeps a later call from recycling the same pair again.
            mBitmaps = null
        }

    }

    override fun getBarCodeImg(): ImageView =
        mBarCodeImg!!

    override fun getQRCodeImg(): ImageView =
        mQRCodeImg!!

    override fun onDestroy() {
        recycleBitmaps()
        if (mBarCodeImg != null) {
            mBarCodeImg!!.setImageBitmap(null)
        }
        if (mQRCodeImg != null) {
            mQRCodeImg!!.setImageBitmap(null)
        }
    }

    /**
     * 设置二维码图片, 并回收当前持有的老的图片
     * @param bitmaps
     */
    override fun setQRCodeImage(bitmaps: Array<Bitmap?>) {
        // Bitmaps passed here are recycled on the next call or on onDestroy, so callers must not
        // keep using them. The array needs at least two entries; a null entry clears that view.
        recycleBitmaps()
        this.mBitmaps = bitmaps
        if (mBarCodeImg != null) {
            mBarCodeImg!!.setImageBitmap(mBitmaps!![0])
        }
        if (mQRCodeImg != null) {
            mQRCodeImg!!.setImageBitmap(mBitmaps!![1])
        }
        mView?.invalidate()
    }

    override fun setQRCodeImageClickListener(listener:QRCodeImageClickListener) {
        mBarCodeImg?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                listener.onBarCodeImageClick()
            }
        })
        mQRCodeImg?.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                listener.onQRCodeImageClick()
            }
        })
    }

    interface QRCodeImageClickListener {
        fun onBarCodeImageClick()
        fun onQRCodeImageClick()
    }
}
