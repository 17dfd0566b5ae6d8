/*
 * Shows a tapped code image enlarged on a full-screen overlay and animates it back again. show()
 * attaches this layout to the Activity's content FrameLayout and places a copy ImageView over the
 * source view's on-screen rectangle. It hides the source, then runs rotation, scale and vertical
 * translation together for 400 ms while a separate animator moves the background from transparent
 * to white. show() stores the end values of that animation so dismiss() can play it in reverse.
 * For the CODE_128 show type, showText() and refresh() add rotated text bitmaps beside the
 * enlarged barcode and redraw it while the overlay is showing.
 */
package ctrip.android.pay.qrcode.view

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.listener.FullViewAnimatorUpdateListener
import ctrip.android.pay.qrcode.listener.FullViewDismissAnimatorListener
import ctrip.android.pay.qrcode.listener.FullViewOnKeyListener
import ctrip.android.pay.qrcode.listener.ViewAnimatorListenerAdapter
import ctrip.android.pay.qrcode.util.QRCodeImageUtil
import ctrip.android.pay.qrcode.util.QRCodeSize
import ctrip.android.pay.qrcode.util.formatQRCodeText
import ctrip.foundation.util.DeviceUtil

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * The layout is its own click listener, so a tap anywhere on the backdrop dismisses it with
 * animation.
 */
class QRCodeFullView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet), View.OnClickListener {

    
    // 字符信息bitmap，明文条形码专用
    var mTipBitmap: Bitmap? = null
    /**
     * Created lazily by showText, centred vertically and aligned to the right edge.
     */
    var mTipImg: ImageView? = null

    //底部前几位码
    var mCodeImg: ImageView? = null
    /**
     * Recycled before each replacement and in onDestroy.
     */
    var mCodeBitmap: Bitmap? = null

    //外部被点中的qrcodeview
    var mInImageView: ImageView? = null
    /**
     * The animated copy of the source image; show reuses it only when it is called again with the
     * same source view.
     */
    var mCurrentImageView: ImageView? = null

    /**
     * Both end values are computed in show and become the start values of the reverse animation in
     * dismiss, so show must run before an animated dismiss.
     */
    private var mTranslationYValueEnd = 0.0f
    private var mScaleYValueEnd = 0.0f

    /**
     * The halves use integer division before conversion, so a width of 301 gives a pivot of 150.0.
     */
    private var mInQRcodeViewWidthHalf = 0.0f
    private var mInQRcodeViewHeightHalf = 0.0f

    /**
     * Compared against the literal "BarcodeFormat.CODE_128" to choose the barcode paths in
     * showText and refresh.
     */
    private var mShowType = ""

    /**
     * Set to true by show and read by isShowing and refresh; the !! there throws if this is ever
     * set to null.
     */
    var mAtomicBoolean: AtomicBoolean? = AtomicBoolean(false)

    init {
        setOnClickListener(this)
    }

    val isShowing: Boolean
        get() = mAtomicBoolean!!.get()

    /**
     * The qrcode argument is passed only to the show animation listener.
     */
    fun show(qrcodeImageView: ImageView, rotationValue: Float, showType: String, qrcode: String = "") {

        mAtomicBoolean?.set(true)

        mShowType = showType
        // 传入的旋转角度
        mRotationValue = rotationValue

        // 将全屏视图添加至content view
        if (parent == null) {
            // The source view's context must be an Activity, otherwise this cast throws.
            val decorView = qrcodeImageView.context as Activity
            val view = decorView.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
            // The overlay is added only once, and later calls reuse the attached instance.
            view.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        // 要展开的qrcodeview的位置信息(x,y),作为动画起始点位置
        val rect = Rect()
        // The global visible rectangle covers only the visible part of the view.
        qrcodeImageView.getGlobalVisibleRect(rect)
        val x = rect.left
        var y = rect.top

        // 获取屏幕的对应坐标，被大屏幕截取的高度补偿
        val leftHeight = rect.bottom - y
        // When the view is clipped, the top is moved up by the hidden amount and clamped at 0. For
        // example, with a height of 300 and a visible range of 100..300, y becomes 0.
        if (leftHeight < qrcodeImageView.height) {
            val height = qrcodeImageView.height - leftHeight
            y = rect.top - height
            if (y < 0) {
                y = 0
            }
        }

        // 处于全屏幕位置,作为动画终点位置(height)
        val decorView = qrcodeImageView.context as Activity
        val view = decorView.window.decorView.findViewById<View>(android.R.id.content)
        var height5 = 0
        // Below KitKat the status bar height is added when working out the vertical centre of the
        // display.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // android 4.4以下计入状态栏高度
            height5 = ResoucesUtils.getStatusBarHeight() // 像素
        }

        // 获取qrcodeView的大小
        var width2: Int
        var height2: Int
        // The content size excludes padding. If the view is not laid out yet, the size of the
        // whole content view is used instead.
        width2 = qrcodeImageView.width - qrcodeImageView.paddingLeft - qrcodeImageView.paddingRight
        height2 = qrcodeImageView.height - qrcodeImageView.paddingTop - qrcodeImageView.paddingBottom
        if (width2 <= 0 || height2 <= 0) {
            width2 = view.measuredWidth
            height2 = view.measuredHeight
        }


        //to scale animation
        mInQRcodeViewWidthHalf = (width2 / 2).toFloat()
        mInQRcodeViewHeightHalf = (height2 / 2).toFloat()


        // The centre Y of the copy at its starting position. The animation translates the copy
        // from here to the display centre.
        val translationYValueStart = (y + height2 / 2).toFloat()

        // 设置layoutparam，在qrcodeView假地位置新建新qrcodeview
        val layoutParams = LayoutParams(width2, height2)
        layoutParams.leftMargin = x
        layoutParams.topMargin = y
        // A different source view gets a new copy added as another child.
        if (null != mCurrentImageView && mInImageView === qrcodeImageView) {
            mCurrentImageView?.layoutParams = layoutParams
        } else {

            // 新qrcodeview至要展开的qrcodeview的同一位置
            mCurrentImageView = ImageView(qrcodeImageView.context)
            mCurrentImageView?.id = R.id.pay_qrcode_full_img_id
            // 要展开的qrcodeview的位置为动画起始点(x,y,x+width2,y+height2)
            this.addView(mCurrentImageView, layoutParams)

        }

        // 计算qrcodeview至全屏的放大倍率
        val QR_CODE_VIEW_MARGIN = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48F,
                qrcodeImageView.context.resources
                        .displayMetrics).roundToInt()
        // A 48 dp margin is kept on every side of the enlarged image.
        val topViewHeight = view.height - QR_CODE_VIEW_MARGIN * 2
        val topViewWidth = view.width - QR_CODE_VIEW_MARGIN * 2
        // The ratio uses integer division, so 600x200 gives 3.0.
        val viewRate = (width2 / height2).toFloat()
        val scaleHeight = topViewHeight.toFloat()
        // Width and height are swapped in the scale because the copy is rotated. At 1080x1920 with
        // density 3: the margin is 144, the limits are 1632 and 792, scaleWight is min(544, 792) =
        // 544, and the scale is min(1632/600, 544/200) = 2.72.
        val scaleWight = Math.min(scaleHeight / viewRate, topViewWidth.toFloat())

        // 放大后qrcodeview的中心点Y值
        val displayTop = ((height5 + view.height) / 2).toFloat()

        // 等比缩放的比例值（以较小值作为放大倍率）
        mScaleYValueEnd = Math.min(scaleHeight / width2.toFloat(), scaleWight / height2.toFloat())
        //计算放大之中心点与qrcodeView原先中心点的差值
        mTranslationYValueEnd = displayTop - translationYValueStart

        //定位出的二维码
        mInImageView = qrcodeImageView
        // 设置新qrcodeview的图片，隐藏原qrcodeview，显示新qrcodeview
        mCurrentImageView?.setImageDrawable(qrcodeImageView.drawable)
        // The source view is hidden so only the animated copy is visible.
        qrcodeImageView.visibility = View.INVISIBLE
        mCurrentImageView?.visibility = View.VISIBLE

        visibility = View.VISIBLE

        requestLayout()
        mInImageView?.requestLayout()
        val animatorSet = AnimatorSet()
        // 400 ms matches the background colour animator and the reverse animation in dismiss.
        animatorSet.duration = 400

        //set the scale xy's anchor to center of the view.
        mCurrentImageView?.pivotX = mInQRcodeViewWidthHalf
        // Scaling and rotating about the copy's centre keeps that centre fixed, so translationY
        // alone moves it to the display centre. Its X position is never changed.
        mCurrentImageView?.pivotY = mInQRcodeViewHeightHalf
        val rotation_animator = ObjectAnimator.ofFloat(mCurrentImageView, "rotation", 0.0f, mRotationValue)
        val scaleXAnmiator = ObjectAnimator.ofFloat(mCurrentImageView, "scaleX", 1.0f, mScaleYValueEnd)
        val scaleYAnimator = ObjectAnimator.ofFloat(mCurrentImageView, "scaleY", 1.0f, mScaleYValueEnd)
        val translationYAnimator = ObjectAnimator.ofFloat(mCurrentImageView, "translationY", 0f, mTranslationYValueEnd)
        animatorSet.play(rotation_animator).with(scaleXAnmiator).with(scaleYAnimator).with(translationYAnimator)
        // The adapter receives the overlay and the code text when the animation changes state.
        animatorSet.addListener(ViewAnimatorListenerAdapter(this, qrcode))
        // The background fade runs as its own animator in parallel with the set.
        startARGBAnimator(Color.TRANSPARENT, Color.WHITE)
        animatorSet.start()

        // 获取焦点，拦截touch事件
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.requestFocus()
        this.setOnKeyListener(FullViewOnKeyListener(this))
    }

    private var mRotationValue = 0.0f

    /**
     * Does something only for the CODE_128 type, and relies on show having set mCurrentImageView
     * and mInImageView.
     */
    fun showText(qrcode: String) {
        requestLayout()
        mInImageView?.requestLayout()
        if ("BarcodeFormat.CODE_128" == mShowType) {
            if (mTipImg == null) {
                mTipImg = ImageView(mCurrentImageView!!.context)
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addView(mTipImg, layoutParams)
            }
            // The old tip bitmap is recycled before the new one replaces it.
            recycleBitmap(mTipBitmap)
            val tipText = getString(R.string.pay_qrcode_protect_tip)
            mTipBitmap = getBitmapFromText(tipText, getDimensionPixelOffset(R.dimen.pay_sp_18).toFloat())
            // (width - height * scale) / 2 is the gap beside the enlarged, rotated barcode.
            // Subtracting the bitmap width and 6 dp places the tip just beside the code. With
            // width 1080, height 200 and scale 2.72, the gap is 268; with a bitmap 50 wide and 6
            // dp of 18, rightMargin is 200.
            val rightMargin:Int = ((width - mInImageView!!.height * mScaleYValueEnd) / 2 - mTipBitmap!!.width - getDimensionPixelOffset(R.dimen.DP_6)).toFloat().toInt()

            var layoutParams = mTipImg?.layoutParams
            (layoutParams as LayoutParams).rightMargin = rightMargin
            mTipImg?.setImageBitmap(mTipBitmap)
            mTipImg?.visibility = View.VISIBLE

            //如果码的长度超过一定范围则不显示前几位码在底部
            if (qrcode.length > 19) {
                return
            }
            val codeText = formatQRCodeText(qrcode)
            if (codeText.isNotEmpty()) {
                if (mCodeImg == null) {
                    mCodeImg = ImageView(mCurrentImageView!!.context)
                    val codeImgParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    codeImgParam.addRule(RelativeLayout.CENTER_VERTICAL)
                    codeImgParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addView(mCodeImg, codeImgParam)
                }
                recycleBitmap(mCodeBitmap)
                mCodeBitmap = getBitmapFromText(codeText as String, getDimensionPixelOffset(R.dimen.DP_25).toFloat())
                // This mirrors the tip placement on the left side for the code text.
                val leftMargin: Int = ((width - mInImageView!!.height * mScaleYValueEnd) / 2 - mCodeBitmap!!.width - getDimensionPixelOffset(R.dimen.DP_6)).toFloat().toInt()

                layoutParams = mCodeImg?.layoutParams
                (layoutParams as LayoutParams).leftMargin = leftMargin
                mCodeImg?.setImageBitmap(mCodeBitmap)
                mCodeImg?.visibility = View.VISIBLE
            }

        }

    }

    private fun getTextMeasureSize(text: String, textSize: Float): Pair<Int, Int> {
        val paint = Paint()
        paint.textSize = textSize
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return Pair(rect.width(), rect.height())
    }

    /**
     * Draws black text with its baseline at the bounds height; the extra 2 dp of width and 4 dp of
     * height pad the bitmap. The result is then rotated 90 degrees, so the returned width is the
     * text height plus 4 dp.
     */
    private fun getBitmapFromText(text: String, textSize: Float): Bitmap {
        val paint = Paint()
        paint.color = Color.BLACK
        paint.textSize = textSize
        // Anti-aliasing is turned off both here and by the canvas draw filter, which clears the
        // anti-alias and bitmap-filter flags.
        paint.isAntiAlias = false
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        val bitmap = Bitmap.createBitmap(rect.width() + DeviceUtil.getPixelFromDip(2f), rect.height() + DeviceUtil.getPixelFromDip(4f), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawText(text, 0f, rect.height().toFloat(), paint)
        val matrix = Matrix()
        matrix.postRotate(90f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Null or already recycled bitmaps are ignored, so repeated calls are harmless.
     */
    private fun recycleBitmap(bitmap: Bitmap?) {
        if (null != bitmap && !bitmap.isRecycled)
            bitmap.recycle()
    }

    fun dismiss(isAnimat: Boolean) {

        // The key listener is removed first, so key presses during the closing animation do not
        // start a second dismiss.
        setOnKeyListener(null)
        val viewAnimatorListenerAdapter = FullViewDismissAnimatorListener(this, mShowType)
        if (isAnimat) {
            val animatorSet = AnimatorSet()
            animatorSet.duration = 400
            mCurrentImageView?.pivotX = mInQRcodeViewWidthHalf
            mCurrentImageView?.pivotY = mInQRcodeViewHeightHalf
            val rotation_animator = ObjectAnimator.ofFloat(mCurrentImageView, "rotation", mRotationValue, 0f)
            val scaleXAnmiator = ObjectAnimator.ofFloat(mCurrentImageView, "scaleX", mScaleYValueEnd, 1.0f)
            val scaleYAnimator = ObjectAnimator.ofFloat(mCurrentImageView, "scaleY", mScaleYValueEnd, 1.0f)
            val translationYAnimator = ObjectAnimator.ofFloat(mCurrentImageView, "translationY", mTranslationYValueEnd, 0f)
            animatorSet.play(rotation_animator).with(scaleXAnmiator).with(scaleYAnimator).with(translationYAnimator)
            animatorSet.addListener(viewAnimatorListenerAdapter)
            animatorSet.start()
            startARGBAnimator(Color.WHITE, Color.TRANSPARENT)
        } else {
            // Without animation, the end callback is called directly with a null animator to tear
            // down at once.
            viewAnimatorListenerAdapter.onAnimationEnd(null)
        }
    }

    /**
     * Each update of the interpolated colour goes to FullViewAnimatorUpdateListener, which is
     * given this overlay.
     */
    private fun startARGBAnimator(startColor: Int, endColor: Int) {
        val valueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        valueAnimator.duration = 400
        valueAnimator.addUpdateListener(FullViewAnimatorUpdateListener(this))
        valueAnimator.start()
    }

    // 点击dismiss
    override fun onClick(v: View) {
        // Only clicks on the overlay itself dismiss it.
        if (v === this) {
            dismiss(true)
        }
    }

    /**
     * Ignored unless the overlay is showing and the code is non-empty.
     */
    fun refresh(qrcode: String) {
        if (!mAtomicBoolean!!.get() || TextUtils.isEmpty(qrcode))
            return

        var qrcodeBitmap: Bitmap?
        if ("BarcodeFormat.CODE_128" == mShowType) {
            // The barcode path also rebuilds the tip and code-text bitmaps through showText.
            qrcodeBitmap = QRCodeImageUtil.createBarCode128Image(qrcode, QRCodeSize.BAR_CODE_128_WIDTH, QRCodeSize.BAR_CODE_128_HEIGHT)
            showText(qrcode)
        } else {
            // The QR code is drawn at a fixed size with a drawable resource placed in its centre.
            qrcodeBitmap = QRCodeImageUtil.createQRCodeImage(qrcode, QRCodeSize.QR_CODE_SIZE, QRCodeSize.QR_CODE_SIZE, R.drawable.pay_qrcode_union_pay_within_qrcode_icon)
        }
        // Only the enlarged copy is updated; the hidden source view keeps its old drawable.
        mCurrentImageView?.setImageDrawable(BitmapDrawable(this.resources, qrcodeBitmap))
        invalidate()
    }

    /**
     * The code-text and tip bitmaps are recycled here.
     */
    fun onDestroy() {
        recycleBitmap(mCodeBitmap)
        recycleBitmap(mTipBitmap)
    }

}
