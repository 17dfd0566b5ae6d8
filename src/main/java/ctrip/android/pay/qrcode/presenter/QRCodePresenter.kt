/*
 * Builds and drives the payment code screen. getView wraps a QRCodeImageView in a QRCodeView and
 * adds the row from a QRCodePayTypePresenter, and taps on either image open a QRCodeFullView that
 * is created on first use. updateQRCodeImage pushes each new code to the stored string, the
 * pay-type presenter, the inline image and whichever full view is showing. The same context serves
 * the screen-shot observer and the FLAG_SECURE toggles, and onDestroy closes any open full view
 * and clears FLAG_SECURE again.
 */
package ctrip.android.pay.qrcode.presenter

import android.app.Activity
import android.content.Context
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel
import ctrip.android.pay.qrcode.observer.QRScreenShotObserver
import ctrip.android.pay.qrcode.util.getQRCodeImage
import ctrip.android.pay.qrcode.view.QRCodeFullView
import ctrip.android.pay.qrcode.view.QRCodeImageView
import ctrip.android.pay.qrcode.view.QRCodeView
import ctrip.base.component.dialog.CtripDialogHandleEvent

import java.util.concurrent.atomic.AtomicBoolean

class QRCodePresenter(context: Context,
                      private val cardListItemListener: QRCardItemClickListener,
                      screenShotCallback: CtripDialogHandleEvent) : AbstractPresenter<Context>(context) {

    private var mContext: Context = context
    private var mQRCodeView: QRCodeView? = null

    // 付款方式
    private var mQRCodePayTypePresenter: QRCodePayTypePresenter? = null

    private var mBarCodeFullView: QRCodeFullView? = null
    private var mQRCodeFullView: QRCodeFullView? = null

    /**
     * Last code accepted by updateQRCodeImage; it stays empty until then and is passed to the bar
     * code full view when that view opens.
     */
    private var mQRCode: String = ""

    /**
     * 二维码点击监听
     */
    private val mQRCodeImgClickListener = object : QRCodeImageView.QRCodeImageClickListener {


        // The full view is created only on the first tap and only if a context is attached. The
        // bar code is shown rotated 90 degrees with the stored code, and mQRCodeView must already
        // exist from getView or the !! throws.
        override fun onBarCodeImageClick() {
            if (mBarCodeFullView == null) {
                val attached = getAttached()
                if (attached != null) {
                    mBarCodeFullView = QRCodeFullView(attached)
                }
            }
            mBarCodeFullView?.show(mQRCodeView!!.getBarCodeImg(), 90f, "BarcodeFormat.CODE_128", mQRCode)
        }

        // Created the same way as the bar code view, but the QR image is shown unrotated and with
        // no format or code string.
        override fun onQRCodeImageClick() {
            if (mQRCodeFullView == null) {
                val attached = getAttached()
                if (attached != null) {
                    mQRCodeFullView = QRCodeFullView(attached)
                }
            }
            mQRCodeFullView?.show(mQRCodeView!!.getQRCodeImg(), 0f, "")
        }

    }

    private var mObserver: QRScreenShotObserver = QRScreenShotObserver(mContext, screenShotCallback)

    /**
     * True while the observer counts as registered. unRegisterScreenObserver checks it, so a
     * repeated call does nothing, and clears it only after a real unregister.
     */
    private var mAtomicBoolean = AtomicBoolean(false)

    init {
        mAtomicBoolean.set(true)
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver)
    }

    override fun onResume() {
        super.onResume()
        mQRCodePayTypePresenter?.onResume()
    }

    override fun getView(): View? {
        // The view is built only while no QR full view exists. The pay-type presenter is made once
        // and reused, and the attached context must be a CtripBaseActivity or the cast throws.
        if (mQRCodeFullView == null) {
            val attached = getAttached()
            if (attached != null) {
                val mQRCodeImg = QRCodeImageView(attached)
                mQRCodeView = QRCodeView(attached, mQRCodeImg)
                mQRCodeView?.setQRCodeImageClickListener(mQRCodeImgClickListener)
                if (mQRCodePayTypePresenter == null) {
                    mQRCodePayTypePresenter = QRCodePayTypePresenter((attached as CtripBaseActivity), cardListItemListener)
                }
                mQRCodeView?.addPayTypeItem(mQRCodePayTypePresenter?.getView()!!)
            }
        }
        return mQRCodeView
    }

    override fun onDestroy() {
        unRegisterScreenObserver()
        super.onDestroy()
        dismissFullView()
        allowScreenshot()
        mBarCodeFullView?.onDestroy()
    }

    /**
     * 注销屏幕监听
     */
    fun unRegisterScreenObserver() {
        if (!mAtomicBoolean.get()) {
            return
        }
        val attached = getAttached()
        if (attached != null) {
            val mContentResolver = attached.contentResolver
            mContentResolver.unregisterContentObserver(mObserver)
            mAtomicBoolean.set(false)
        }
    }

    /**
     * 二维码展示
     */
    fun updateQRCodeImage(generateQrResponseModel: GenerateQRResponseModel) {
        // Nothing changes when no image can be made from the code. If both full views were
        // showing, only the QR one is refreshed.
        getQRCodeImage(generateQrResponseModel.qrcode)?.also {
            mQRCode = generateQrResponseModel.qrcode
            mQRCodePayTypePresenter?.setPayType(generateQrResponseModel.payTypeInfoModel!!)
            mQRCodeView?.setQRCodeImage(it)
            if (mQRCodeFullView?.isShowing == true) {
                mQRCodeFullView?.refresh(generateQrResponseModel.qrcode)
            } else if (mBarCodeFullView?.isShowing == true) {
                mBarCodeFullView?.refresh(generateQrResponseModel.qrcode)
            }
        }
    }

    /**
     * 禁止屏幕截屏
     */
    fun forbidScreenshot() {
        // Screenshots are blocked only when the context is an Activity; any other context leaves
        // the window unchanged.
        if (mContext is Activity) {
            (mContext as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * 允许屏幕截屏
     */
    fun allowScreenshot() {
        if (mContext is Activity) {
            (mContext as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * 关闭全屏View
     */
    fun dismissFullView(withAnimation: Boolean = false) {
        // null means the bar code view was showing and has just been dismissed
        if (dismissView(mBarCodeFullView, withAnimation) != null) {
            // Reached only when the bar code view was not showing, so at most one full view is
            // closed per call.
            dismissView(mQRCodeFullView, withAnimation)
        }
    }

    /**
     * Returns null after closing a showing view and false when there was nothing to close. Closing
     * always calls dismiss(false).
     */
    private fun dismissView(qrCodeFullView: QRCodeFullView?, withAnimation: Boolean = false): Boolean? {
        if (qrCodeFullView?.isShowing == true) {
            qrCodeFullView.dismiss(false)
            return null
        }
        return false
    }

}
