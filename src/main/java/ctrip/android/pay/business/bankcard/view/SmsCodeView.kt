/*
 * The SMS-code row of the bank card form: a title, the code editor, and at the right end the
 * "obtain" text that SmsCodeViewHolder wires to sending the code. While a code is being sent a
 * progress bar stands in for the text; after a send the text counts the seconds down (the shared
 * CountdownClocks keeps the countdown across rebuilt rows) and is enabled again at zero.
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.business.common.util.CountdownClocks

class SmsCodeView(context: Context?, title: String?) : LinearLayout(context) {

    companion object {
        private const val RETRY_TIME_SPAN = 60
    }

    private val mTitleView = TextView(context)
    private val mEditText = EditText(context)
    private val mRightText = TextView(context)
    private val mProgress = ProgressBar(context)
    private var mRightTextRes = 0
    private var mTimeRunned = 0
    private val mHandler = Handler(Looper.getMainLooper())
    private val mTick = Runnable { tick() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        mTitleView.text = title
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        mEditText.background = null
        mEditText.inputType = InputType.TYPE_CLASS_NUMBER
        mEditText.setSingleLine()
        mRightText.setTextColor(resources.getColor(R.color.pay_color_0086f6))
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        mRightText.gravity = Gravity.CENTER
        mRightText.visibility = View.GONE
        mProgress.visibility = View.GONE
        addView(mTitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(mEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(mRightText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(mProgress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setEditTextEnable(isEnable: Boolean, isClear: Boolean) {
        mEditText.isEnabled = isEnable
        if (isClear) {
            clearEditText()
        }
    }

    fun setEditTextHint(resId: Int) {
        mEditText.setHint(resId)
    }

    fun setEditTextInputMaxLength(maxLength: Int) {
        mEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun setRightText(isShow: Boolean, resId: Int) {
        mRightTextRes = resId
        mRightText.setText(resId)
        mRightText.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setRightTextClickListener(listener: View.OnClickListener?) {
        mRightText.setOnClickListener(listener)
    }

    fun setEditTextClickListener(listener: View.OnClickListener?) {
        mEditText.setOnClickListener(listener)
    }

    /** The title takes a fixed share of the row so the editors of all rows line up. */
    fun updateLayoutParams() {
        mTitleView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.3f)
        mEditText.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.7f)
    }

    fun getmEditText(): EditText = mEditText

    fun getEditTextValue(): String = mEditText.text?.toString() ?: ""

    fun clearEditText() {
        mEditText.setText("")
    }

    /** A send is running: the progress bar stands in for the obtain text. */
    fun showProgressVersionB() {
        mRightText.visibility = View.GONE
        mProgress.visibility = View.VISIBLE
    }

    fun dissmissProgress() {
        mProgress.visibility = View.GONE
        mRightText.visibility = View.VISIBLE
    }

    /** Starts a fresh 60-second countdown after a send, recorded in the shared clock. */
    fun startVerifyCodeTimer() {
        CountdownClocks.start(RETRY_TIME_SPAN * 1000L)
        startVerifyCodeTimer(RETRY_TIME_SPAN)
    }

    /** Resumes a countdown with the seconds left (a row rebuilt while the clock still runs). */
    fun startVerifyCodeTimer(seconds: Int) {
        mHandler.removeCallbacks(mTick)
        dissmissProgress()
        mTimeRunned = seconds
        mRightText.isEnabled = false
        tick()
    }

    fun resetVerifyBtnImmediately() {
        mHandler.removeCallbacks(mTick)
        mTimeRunned = 0
        dissmissProgress()
        mRightText.isEnabled = true
        if (mRightTextRes != 0) {
            mRightText.setText(mRightTextRes)
        }
    }

    private fun tick() {
        if (mTimeRunned <= 0) {
            resetVerifyBtnImmediately()
            return
        }
        mRightText.text = "${mTimeRunned}s"
        mTimeRunned--
        mHandler.postDelayed(mTick, 1000)
    }

    /** The form is going away: stop the countdown ticks. */
    fun onDestroy() {
        mHandler.removeCallbacks(mTick)
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick)
        super.onDetachedFromWindow()
    }
}
