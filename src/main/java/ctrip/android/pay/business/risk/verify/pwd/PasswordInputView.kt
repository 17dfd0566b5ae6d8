/*
 * Implements a password entry view: a hidden edit text driven by a custom number keyboard takes
 * the digits, and a row of circle views shows how many have been typed. When the text length
 * reaches mNumberOfMax, the completion callback receives the whole string. Callers use the
 * IPayPasswordViewDelegate methods to open or close the keyboard, clear input, set texts, and show
 * errors, which shake the dots and then empty the field. The loading spinner rotates from
 * construction onward, and startLoading and stopLoading only change its container's visibility.
 */
package ctrip.android.pay.business.risk.verify.pwd

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.component.PayEditText
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.business.risk.verify.pwd.delegate.IPayPasswordViewDelegate
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.setExtendOnClickListener
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.threadUtils.ThreadUtils

import kotterknife.bindView

class PasswordInputView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(mContext, attrs, defStyleAttr), IPayPasswordViewDelegate {
    private val mHidenEditText by bindView<PayEditText>(R.id.pay_hiden_edit_text)
    private val mDescriptoin by bindView<TextView>(R.id.pay_description_text)
    private val mErrorDescription by bindView<TextView>(R.id.pay_error_description)
    private val mButtomButton by bindView<TextView>(R.id.pay_bottom_function_text)
    private val pwdViews by bindView<LinearLayout>(R.id.pay_password_views_container)
    private val mLoadingContent by bindView<LinearLayout>(R.id.pay_loading_layout)
    private val mLoadingIcon by bindView<SVGImageView>(R.id.pay_loading_progress_bar)
    private var mPasswordCompleteCallback: IPayContentCallback? = null
    /**
     * Read once during init to build the dots and cap the input length, so both always agree on
     * the same count.
     */
    private var mNumberOfMax = 6
    private var mBackClickListener: CtripDialogHandleEvent? = null
    private var mLoadingListener: LoadingProgressListener? = null
    private var loadingText: String = "正在支付"

    init {
        // Must run before initListener, because the bindView fields look up children of this
        // inflated layout.
        LayoutInflater.from(mContext).inflate(R.layout.pay_password_input_layout, this)
        initListener()
        initpwdViews()
        // One full turn every 1000 ms at constant speed, repeating forever whether or not the
        // loading container is visible.
        val animatiom = ObjectAnimator.ofFloat(mLoadingIcon, "rotation", 0f, 360f)
        animatiom.setDuration(1000)
        animatiom.setInterpolator(LinearInterpolator())
        animatiom.setRepeatCount(ObjectAnimator.INFINITE)
        animatiom.start()
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        mHidenEditText.getmEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // With 3 characters, dots 0 to 2 become solid and dots 3 to 5 stay hollow. The error
            // text is cleared only on non-empty input, so clearing the field programmatically
            // leaves an error shown. The callback fires only at exactly mNumberOfMax characters,
            // which is the sixth digit by default.
            override fun afterTextChanged(s: Editable) {
                val childCount = pwdViews.getChildCount()
                for (index in 0 until childCount) {
                    pwdViews.getChildAt(index).setBackgroundResource(if (index < s.length) R.drawable.pay_circle_solid else R.drawable.pay_circle_hollow)
                }
                if (s.length > 0) {
                    mErrorDescription.setText("")
                }
                if (s.length == mNumberOfMax) {
                    mPasswordCompleteCallback?.onCallback(s.toString())
                }
            }
        })
        //设置点击密码圆点区域的监听
        pwdViews.setOnClickListener(object : View.OnClickListener {
            // Tapping the dot row reopens the keyboard after it has been dismissed.
            override fun onClick(v: View) {
                showKeyboard()
            }
        })
        mDescriptoin.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // The line count is only known after layout, so alignment is rechecked here:
            // multi-line text is left-aligned and a single line is centred.
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (mDescriptoin.getLineCount() > 1) {
                    mDescriptoin.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                } else {
                    mDescriptoin.setGravity(Gravity.CENTER)
                }
            }
        })
    }

    /**
     * 初始化密码圆点
     */
    private fun initpwdViews() {
        // Each dot is an 18dp square with 12dp on each side, so six dots span 6 × (18 + 24) =
        // 252dp.
        val params = LinearLayout.LayoutParams(mContext.getResources().getDimension(R.dimen.DP_18).toInt(), mContext.getResources().getDimension(R.dimen.DP_18).toInt())
        params.setMargins(mContext.getResources().getDimension(R.dimen.DP_12).toInt(), 0, mContext.getResources().getDimension(R.dimen.DP_12).toInt(), 0)
        for (index in 0 until mNumberOfMax) {
            val view = View(mContext)
            view.setBackgroundResource(R.drawable.pay_circle_hollow)
            pwdViews.addView(view, params)
        }
        // Capping the length at the dot count means afterTextChanged never sees more characters
        // than there are dots.
        mHidenEditText.setInputMaxLength(mNumberOfMax)
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).needShieldFocus = true
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).needPreventBack = true
        mHidenEditText.setCtripKeyboard(true, 1, null)
    }

    fun clearErrorMsg() {
        mErrorDescription.setText("")
    }

    /**
     * Clearing fires afterTextChanged with empty text, so every dot turns hollow and the
     * completion callback does not fire.
     */
    override fun clearPassword() {
        val text = mHidenEditText.getmEditText()
        text.getText().clear()
    }

    override fun getLoadingListener(): LoadingProgressListener? {
        return this.mLoadingListener
    }

    fun getLoadingText(): String {
        return this.loadingText
    }

    fun getMBackClickListener(): CtripDialogHandleEvent? {
        return this.mBackClickListener
    }

    override fun hideKeyboard() {
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).hideCustomerKeyboard()
    }

    /**
     * The keyboard is hidden at once and shown again 500 ms later on the UI thread, after the new
     * configuration has been laid out.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        this.hideKeyboard()
        ThreadUtils.runOnUiThread({
            this.showKeyboard()
        }, 500)
    }

    /**
     * @FileName PasswordInputView
     * @Description 设置按钮文案
     */
    override fun setBottomText(text: String) {
        mButtomButton.setText(text)
    }

    /**
     * 设置密码框上部分提示文案
     */
    override fun setDescription(description: String) {
        mDescriptoin.setText(description)
    }

    override fun setDescriptionShow(isShow: Boolean) {
        // INVISIBLE keeps the text's space, so the dots and error text below it do not move.
        mDescriptoin.setVisibility(if (isShow) View.VISIBLE else View.INVISIBLE)
    }

    fun setKeyBoardEnabled(enable: Boolean) {
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).setKeyBoardEnable(enable)
    }

    fun setLoadingListener(loadingListener: LoadingProgressListener) {
        this.mLoadingListener = loadingListener
    }

    override fun setLoadingText(text: String) {
        this.loadingText = text
    }

    /**
     * Writes the same field as setOnBackClickListener but also accepts null.
     */
    fun setMBackClickListener(mBackClickListener: CtripDialogHandleEvent?) {
        this.mBackClickListener = mBackClickListener
    }

    override fun setOnBackClickListener(listener: CtripDialogHandleEvent) {
        this.mBackClickListener = listener
    }

    /**
     * 设置按钮点击事件
     */
    fun setOnClickBottomButton(listener: View.OnClickListener) {
        setExtendOnClickListener(mButtomButton, listener)
    }

    /**
     * @FileName PasswordInputView
     * @Description 设置密码输入完成后回调
     */
    fun setPasswordCompleteCallback(passwordCompleteCallback: IPayContentCallback) {
        mPasswordCompleteCallback = passwordCompleteCallback
    }

    /**
     * @FileName PasswordInputView
     * @Description 显示密码输入错误后文案
     */
    override fun showErrorMessage(errorMessage: String) {
        // The dots swing 20 px right and left twice over 300 ms. The input is cleared at 400 ms,
        // after the shake has ended, which turns the dots hollow through afterTextChanged.
        CommonUtil.showToast(errorMessage)
        val animation = TranslateAnimation(0f, 20f, 0f, 0f)
        animation.setDuration(300)
        animation.setInterpolator(CycleInterpolator(2f))
        pwdViews.startAnimation(animation)
        mHidenEditText.postDelayed(Runnable {
            mHidenEditText.getmEditText().setText("")
        }, 400)
    }

    /**
     * @FileName PasswordInputView
     * @Description 显示键盘
     */
    override fun showKeyboard() {
        // Focus is requested before the custom keyboard is shown, so the keys go to the hidden
        // field.
        mHidenEditText.getmEditText().requestFocus()
        (mHidenEditText.getmEditText() as PayNumberKeyboardEditText).showCtripKeyboard()
    }

    /**
     * 开始loading动画
     */
    fun startLoading() {
        // Only shows the container; the spinner inside has been rotating since init.
        mLoadingContent.setVisibility(View.VISIBLE)
    }

    /**
     * 停止loading动画
     */
    fun stopLoading() {
        // GONE also gives the container's space back to the layout.
        mLoadingContent.setVisibility(View.GONE)
    }
}
