/*
 * Draws a white check mark that appears stroke by stroke over 750 ms. onMeasure fixes a square
 * size and rebuilds the mark's path into a PathMeasure. A ValueAnimator moves a fraction from 0 to
 * 1, and on each frame onDraw copies that fraction of the path's length into a scratch path and
 * strokes it. startAnimator styles the paint and starts the animator, and detaching from the
 * window cancels it.
 */
package ctrip.android.pay.business.dialog.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class RightMarkView(context: Context, attr: AttributeSet) : View(context, attr) {
    private var mPaint: Paint = Paint()

    private var mPathMeasure: PathMeasure = PathMeasure()
    private var mPathLength: Float = 0f
    private var mDstPath: Path = Path()
    private var mStrokeWidth: Float = 8f

    /**
     * Side of the square the mark is laid out in; it stays zero until the first measure.
     */
    private var mRealSize: Int = 0

    /**
     * Fraction of the path to draw; it stays 0 until startAnimator runs, so nothing is drawn
     * before then.
     */
    private var mAnimatorValue = 0f

    private var mRightMarkValueAnimator: ValueAnimator? = null

    val ANIMATOR_TIME: Long = 750
        get() = field

    init {
        initPaint()
        initMarkAnimator()
    }

    private fun initMarkAnimator() {
        ValueAnimator.ofFloat(0f, 1f).let { mRightMarkValueAnimator = it }
        this.mRightMarkValueAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                mAnimatorValue = animator.animatedValue as Float

                invalidate()
            }
        })
        this.mRightMarkValueAnimator?.duration = ANIMATOR_TIME
        this.mRightMarkValueAnimator?.interpolator = AccelerateDecelerateInterpolator()
    }


    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeJoin = Paint.Join.ROUND

    }

    private fun initRightMarkPath() {
        Path()
            .apply {
                // Points scale with mRealSize. At 100 px the mark runs from (30,50) to (43,66) to
                // (75,40), segments of about 20.6 and 41.2, so mPathLength is about 61.8.
                moveTo((mRealSize * 0.3).toFloat(), (mRealSize * 0.5).toFloat())
                lineTo((mRealSize * 0.43).toFloat(), (mRealSize * 0.66).toFloat())
                lineTo((mRealSize * 0.75).toFloat(), (mRealSize * 0.4).toFloat())
            }.run {
                mPathMeasure.setPath(this, false)
                mPathLength = mPathMeasure.length
            }

    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        var isAnimationRunning = false
        if (null != mRightMarkValueAnimator) {
            isAnimationRunning = mRightMarkValueAnimator!!.isRunning
        }
        // Cancelling stops update callbacks from invalidating a view that is no longer attached.
        if (isAnimationRunning) {
            this.mRightMarkValueAnimator?.cancel()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

            mDstPath?.let {
                mDstPath.reset()
                mDstPath.lineTo(0.toFloat(), 0.toFloat())
                // With mAnimatorValue 0.5 and a length of 61.8, stop is about 30.9: the whole
                // short stroke plus about 10.3 px of the long one.
                val stop = mPathLength * mAnimatorValue
                this.mPathMeasure?.getSegment(0f, stop.toFloat(), mDstPath, true)
                canvas.drawPath(mDstPath, mPaint)
            }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // The spec modes are ignored; the smaller size wins so the view is square, and the path is
        // rebuilt for that size.
        mRealSize = Math.min(width, height)
        setMeasuredDimension(mRealSize, mRealSize)
        initRightMarkPath()
    }

    fun startAnimator() {
        mPaint.strokeWidth = mStrokeWidth
        mPaint.color = Color.WHITE
        mRightMarkValueAnimator?.start()
    }
}
