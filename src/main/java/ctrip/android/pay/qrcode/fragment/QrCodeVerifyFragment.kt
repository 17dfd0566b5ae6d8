/*
 * Shows a modal payment verification dialog for QR-code payments, and a numeric style held in
 * QrCodeVerifyData decides what it shows: fingerprint confirmation, SMS code, payment password, or
 * opening the feature by fingerprint or password. A Builder or one of its subclasses assembles
 * that data, and the caller passes it in through setViewData before the dialog is shown.
 * onViewCreated then binds the views, positions the card above the custom keyboard and wires the
 * controls for the style. Digits go into a hidden edit text driven by a custom number keyboard,
 * and a text watcher mirrors them into boxes or dots and enables confirm at six digits. Every
 * close, cancel, confirm or forgot-password tap goes to a listener in the data, and the dialog
 * dismisses itself only when that listener returns true.
 */
package ctrip.android.pay.qrcode.fragment

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.component.PayEditText
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelSize
import ctrip.android.pay.foundation.util.getTopMargin
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.setBottomMargin
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.qrcode.presenter.QRCodeRiskPresenter
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.imm.CtripInputMethodManager
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import kotlin.jvm.JvmField

/**
 * 扫码补充验证DialogFragment
 */
class QrCodeVerifyFragment: DialogFragment() {

    /**
     * Sizes here are read once, when the companion object is first used, and every instance shares
     * them.
     */
    companion object {
        @JvmField
        val TAG = javaClass.canonicalName ?: ""
        /**
         * Number of digits the input accepts. The confirm button is enabled only when exactly this
         * many are entered, and it also sets how many dots are drawn for the password styles.
         */
        const val INPUT_MAX_LENGTH = 6
        /**
         * Height reserved below the card for the password styles 3, 5 and 6: four key rows, plus
         * three separator lines, plus an extra DP_38 dimension.
         */
        val KEYBOARD_HEIGHT_SECURE =
                getDimensionPixelSize(R.dimen.pay_password_keyboard_key_height) * 4 +
                getDimensionPixelSize(R.dimen.pay_password_keyboard_line_size) * 3 +
                getDimensionPixelSize(R.dimen.DP_38)

        /**
         * Height reserved for the SMS style 2: the same four rows and three separators, without
         * the extra strip.
         */
        val KEYBOARD_HEIGHT =
                getDimensionPixelSize(R.dimen.pay_password_keyboard_key_height) * 4 +
                getDimensionPixelSize(R.dimen.pay_password_keyboard_line_size) * 3
    }

    private lateinit var svgClose: SVGImageView
    /**
     * Wrapper around the hidden edit text that actually receives the keyboard input; the visible
     * boxes or dots in llInputContainer only reflect its text.
     */
    private lateinit var inputAgency: PayEditText
    private lateinit var llVerifyContainer: LinearLayout
    private lateinit var svgQrCodeVerifyIcon: SVGImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvForgotPwd: TextView
    private lateinit var tvMerchant: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvRemind: TextView
    private lateinit var smsTipLl: LinearLayout
    private lateinit var smsPhoneTv: TextView
    private lateinit var smsSendTv: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var llInputContainer: LinearLayout
    /**
     * Must be set through setViewData before the view is created. When it is null, setupViews
     * leaves the layout untouched and adjustPosition removes its listener at once. It lives only
     * in this field and not in the arguments, so retainInstance is what keeps it across
     * configuration changes.
     */
    private var viewData: QrCodeVerifyData? = null
    /**
     * Created only for the SMS style in setupViews; it stays null for every other style, so calls
     * through it are skipped.
     */
    private var mQRCodeRiskPresenter: QRCodeRiskPresenter? = null

    /**
     * Stores the data that setupViews reads once; calling this after the view is created does not
     * rebind the views.
     */
    fun setViewData(qrData: QrCodeVerifyData) {
        this.viewData = qrData
    }

    /**
     * Clearing the editable fires the text watcher from setupKeyboard, which empties every box or
     * dot and disables confirm again.
     */
    fun clearInput() {
        inputAgency.getmEditText().text.clear()
    }

    /**
     * Gives the SMS presenter a dialog event that empties the input when invoked, so the presenter
     * can reset the entry without holding the edit text.
     */
    fun clearInputCallback(): CtripDialogHandleEvent {
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                clearInput()
            }
        }
    }

    /**
     * False when viewData is null, since a null style never equals 2.
     */
    val isSmsVerify: Boolean get() {
        return viewData?.style == 2
    }

    /**
     * For the SMS style the first code is requested automatically. onViewCreated runs before this
     * callback, so setupViews has already created the presenter. Both card fields are forced
     * non-null here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isSmsVerify && savedInstanceState == null) {
            mQRCodeRiskPresenter?.sendSms(viewData?.cardTypeCategory!!, viewData?.cardInfoId!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it viewData and the presenter, across configuration
        // changes; onConfigurationChanged then only has to re-show the keyboard.
        retainInstance = true
        // Back presses and outside taps do not dismiss the dialog. It closes only through
        // dismissAllowingStateLoss after a listener returns true.
        isCancelable = false
        if (showsDialog) {
            setStyle(DialogFragment.STYLE_NO_FRAME,
                    ctrip.android.pay.business.R.style.ThemeHolo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pay_qrcode_security_verify_dialog_layout, null)
    }

    /**
     * The custom keyboard is hidden first and brought back after 500 ms, which gives the new
     * configuration time to lay out before the keyboard is shown again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).hideCustomerKeyboard()
        ThreadUtils.runOnUiThread({
            showKeyboard()
        }, 500L)
    }

    /**
     * Hides the custom keyboard so it does not outlive the dialog, then lets the presenter release
     * its work.
     */
    override fun onDestroy() {
        super.onDestroy()
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).hideCustomerKeyboard()
        mQRCodeRiskPresenter?.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CtripStatusBarUtil.setTranslucentStatusForDialog(dialog)
        // initViews must run first because the later steps read the lateinit view fields it
        // assigns.
        initViews()
        adjustPosition()
        setupViews()
    }

    /**
     * Showing can throw, for example when the fragment transaction is committed after the host has
     * saved its state. The exception is only printed, and the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pushes the card up so it sits centred in the space left above the custom keyboard instead of
     * being covered by it.
     */
    private fun adjustPosition() {
        llVerifyContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Styles that show a keyboard get the matching reserved height. The fingerprint
                // styles 1, 4 and 7, and any other or null style, get 0.
                val keyboardHeight = when (viewData?.style) {
                    3,
                    5,
                    6 -> {
                        KEYBOARD_HEIGHT_SECURE
                    }

                    2 -> {
                        KEYBOARD_HEIGHT
                    }

                    else -> 0
                }
                // With no keyboard there is nothing to avoid, so the listener removes itself on
                // the first layout and the card keeps its default gravity.
                if (keyboardHeight <= 0) {
                    llVerifyContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    return
                }
                // The listener stays registered, so the margin is recomputed whenever the card's
                // height changes, for example after text or visibility updates.
                val topMargin = computeTopMargin(keyboardHeight, llVerifyContainer.getHeight())
                // Only a changed margin triggers requestLayout. The next layout pass computes the
                // same value and stops, which keeps the listener from looping forever.
                if (topMargin != llVerifyContainer.getTopMargin()) {
                    llVerifyContainer.setTopMargin(topMargin)
                    (llVerifyContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
                    llVerifyContainer.requestLayout()
                }
            }
        })
    }

    /**
     * Splits the free height evenly above and below the card. Example: a 2000 px screen, a 1000 px
     * keyboard and a 600 px card give (2000 - 1000 - 600) / 2 = 200 px. The result is negative
     * when the card is taller than the space above the keyboard.
     */
    private fun computeTopMargin(keyboardHeight: Int, realHeight: Int): Int {
        return (DeviceUtil.getScreenHeight() - keyboardHeight - realHeight) / 2
    }

    private fun initViews() {
        // Looks up views in the fragment's root view, which exists only after onCreateView; that
        // is why this runs from onViewCreated.
        llVerifyContainer = Views.findViewById(view, R.id.ll_pay_qr_code_verify_container)
        inputAgency = Views.findViewById(view, R.id.pay_qr_code_password_input_agency)
        svgClose = Views.findViewById(view, R.id.svg_pay_qr_code_verify_close)
        tvTitle = Views.findViewById(view, R.id.tv_pay_qr_code_verify_title)
        tvForgotPwd = Views.findViewById(view, R.id.tv_pay_qr_code_verify_forgot_pwd)
        tvMerchant = Views.findViewById(view, R.id.tv_pay_qr_code_verify_merchant)
        tvPrice = Views.findViewById(view, R.id.tv_pay_qr_code_verify_price)
        tvRemind = Views.findViewById(view, R.id.tv_pay_qr_code_verify_remind)
        smsTipLl = Views.findViewById(view, R.id.pay_qrcode_sms_tip_ll)
        smsPhoneTv = Views.findViewById(view, R.id.pay_qrcode_sms_phone_tv)
        smsSendTv = Views.findViewById(view, R.id.pay_qrcode_sms_send_tv)
        tvCancel = Views.findViewById(view, R.id.tv_pay_qr_code_verify_cancel)
        tvConfirm = Views.findViewById(view, R.id.tv_pay_qr_code_verify_confirm)
        llInputContainer = Views.findViewById(view, R.id.ll_pay_qr_code_verify_input_container)
        svgQrCodeVerifyIcon = Views.findViewById(view, R.id.svg_pay_qr_code_verify_icon)

        // The real edit text is never shown. Entry is displayed through the boxes or dots added to
        // llInputContainer.
        inputAgency.visibility = View.INVISIBLE
    }

    /**
     * Sets the text and then a style resource; the appearance replaces the colour and size set in
     * the layout.
     */
    private fun setTextView(textView: TextView, text: CharSequence?, resId: Int) {
        textView.setText(text)
        TextViewCompat.setTextAppearance(textView, resId)
    }

    private fun setupViews() {
        // Without data nothing is wired: the card keeps its layout defaults and no keyboard is set
        // up.
        if (viewData == null) {
            return
        }
        tvMerchant.setText(viewData?.merchant)
        tvPrice.setText(viewData?.price)
        // The close icon reports cancel source 1 and the cancel button reports source 2, so the
        // listener can tell them apart. A missing listener yields false, and the dialog stays
        // open.
        svgClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val result = viewData?.onCancelListener?.onCancel(this@QrCodeVerifyFragment, 1) ?: false
                if (result) {
                    dismissAllowingStateLoss()
                }
            }
        })
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val result = viewData?.onCancelListener?.onCancel(this@QrCodeVerifyFragment, 2) ?: false
                if (result) {
                    dismissAllowingStateLoss()
                }
            }
        })
        // The style picks which controls appear and what confirm passes on. Any other style keeps
        // the layout defaults, with only close and cancel wired.
        when (viewData!!.style) {
            // fingerprint
            1 -> {
                // Fingerprint needs no input, so the input row, forgot-password link, cancel
                // button and reminder are hidden, and confirm is enabled at once.
                tvForgotPwd.visibility = View.GONE
                llInputContainer.visibility = View.GONE
                tvCancel.visibility = View.GONE
                tvRemind.visibility = View.GONE
                tvTitle.setText(getText(R.string.pay_qrcode_title_fingerprint))
                tvConfirm.setText(getText(R.string.pay_qrcode_confirm_fingerprint))
                tvConfirm.isEnabled = true
                tvConfirm.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // No digits are collected in this style, so an empty string is passed as
                        // the input.
                        val result = viewData?.onConfirmListener?.onConfirm(this@QrCodeVerifyFragment, "") ?: false
                        if (result) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
            }
            // sms code
            2 -> {
                // The presenter gets the send button and the clear callback. It is created here,
                // before onActivityCreated sends the first code.
                mQRCodeRiskPresenter?.onDestroy()
                mQRCodeRiskPresenter = QRCodeRiskPresenter((activity as CtripBaseActivity), smsSendTv, clearInputCallback())
                tvForgotPwd.visibility = View.GONE
                smsTipLl.visibility = View.VISIBLE
                tvTitle.setText(getText(R.string.pay_qrcode_title_sms_code))
                // A missing price or merchant line is hidden. Without the merchant line, the
                // reminder gets its own 18 dp top gap to replace the spacing that line gave.
                if (viewData?.price.isNullOrBlank()) {
                    tvPrice.visibility = View.GONE
                }
                if (viewData?.merchant.isNullOrBlank()) {
                    tvMerchant.visibility = View.GONE
                    tvRemind.setTopMargin(DeviceUtil.getPixelFromDip(18f))
                }
                setTextView(tvRemind, getString(R.string.pay_qrcode_sms_tip), R.style.pay_12_999999)
                // Builds the phone line with the number in a darker appearance, followed by fixed
                // text; a null phone gives just the fixed text.
                setTextView(smsPhoneTv,
                        CharsHelper.MultiSpanBuilder()
                                .appendAppearance(viewData?.phone ?: "", R.style.pay_text_12_151515)
                                .append(" 的验证码，")
                                .build(), R.style.pay_12_999999)
                // Resending clears any partly entered code first, so the boxes and the confirm
                // state match a fresh code.
                smsSendTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        payLogCode("c_pay_qrcode_sms_sender")
                        clearInput()
                        mQRCodeRiskPresenter?.sendSms(viewData?.cardTypeCategory!!, viewData?.cardInfoId!!)
                    }
                })
                tvConfirm.setText(getText(R.string.confirm))
                // Confirm starts disabled; the text watcher enables it only at six digits.
                tvConfirm.isEnabled = false
                tvCancel.setText(getText(R.string.pay_cancel))
                tvConfirm.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val result = viewData?.onConfirmListener?.onConfirm(this@QrCodeVerifyFragment, inputAgency.getEditorText()) ?: false
                        if (result) {
                            dismissAllowingStateLoss()
                        }
                    }
                })

                // Adds six equal-width boxes, one per digit, each 12 dp from the next except the
                // last. The text watcher writes one character into each box.
                for (i in 0 until 6) {
                    val tv = TextView(getContext())
                    tv.setTextColor(getColor(R.color.pay_color_333333))
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
                    tv.gravity = Gravity.CENTER
                    tv.setBackgroundResource(R.drawable.pay_qrcode_sms_code_input_bg)
                    val lp = LinearLayout.LayoutParams(0,  ViewGroup.LayoutParams.MATCH_PARENT)
                    lp.weight = 1f
                    if (i != INPUT_MAX_LENGTH - 1) {
                        lp.rightMargin = DeviceUtil.getPixelFromDip(12f)
                    }
                    llInputContainer.addView(tv, lp)
                }
                // Fixes the row at 42 dp so the boxes, which fill the parent's height, get a set
                // size.
                llInputContainer.layoutParams.height = DeviceUtil.getPixelFromDip(42f)
                setupKeyboard()
            }
            // payment password
            3 -> {
                // Styles the reminder as a small grey tag with padding; it is shown only when the
                // data carries a reminder.
                tvRemind.setTextColor(getColor(R.color.pay_color_bbbbbb))
                tvRemind.setBackgroundResource(R.drawable.pay_qrcode_remind_bg_corner_gray)
                tvRemind.setPadding(
                        DeviceUtil.getPixelFromDip(10f),
                        DeviceUtil.getPixelFromDip(3f),
                        DeviceUtil.getPixelFromDip(10f),
                        DeviceUtil.getPixelFromDip(3f)
                )
                // Row height trades off against the reminder: 66 dp when the row stands alone, 38
                // dp when the reminder, with its 18 dp and 10 dp margins, takes part of the space.
                if (viewData?.remind.isNullOrBlank()) {
                    tvRemind.visibility = View.GONE
                    llInputContainer.layoutParams.height = DeviceUtil.getPixelFromDip(66f)
                } else {
                    tvRemind.visibility = View.VISIBLE
                    tvRemind.text = viewData?.remind
                    tvRemind.setTopMargin(DeviceUtil.getPixelFromDip(18f))
                    tvRemind.setBottomMargin(DeviceUtil.getPixelFromDip(10f))
                    llInputContainer.layoutParams.height = DeviceUtil.getPixelFromDip(38f)
                }
                tvTitle.setText(getText(R.string.pay_ctrip_pay_password))
                // Forgot-password hands control to its listener and closes the dialog only on
                // true; with no listener, the tap does nothing visible.
                tvForgotPwd.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val result = viewData?.onForgotPasswordListener?.onForgotPassword(this@QrCodeVerifyFragment) ?: false
                        if (result) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
                tvConfirm.setText(getText(R.string.confirm))
                tvConfirm.isEnabled = false
                tvCancel.setText(getText(R.string.pay_cancel))
                tvConfirm.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val result = viewData?.onConfirmListener?.onConfirm(this@QrCodeVerifyFragment, inputAgency.getEditorText()) ?: false
                        if (result) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
                // Replaces the cancel listener set earlier with one that has the same effect and
                // reports source 2.
                tvCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val result = viewData?.onCancelListener?.onCancel(this@QrCodeVerifyFragment, 2) ?: false
                        if (result) {
                            dismissAllowingStateLoss()
                        }
                    }
                })

                // Adds six 18 dp hollow circles, one per password digit, 25 dp apart except after
                // the last. The text watcher fills them as digits arrive.
                for (i in 0 until INPUT_MAX_LENGTH) {
                    val iv = ImageView(getContext())
                    iv.setImageResource(R.drawable.pay_circle_hollow)
                    val lp = LinearLayout.LayoutParams(
                            DeviceUtil.getPixelFromDip(18f),
                            DeviceUtil.getPixelFromDip(18f)
                    )
                    lp.weight = 1f
                    if (i != INPUT_MAX_LENGTH - 1) {
                        lp.rightMargin = DeviceUtil.getPixelFromDip(25f)
                    }
                    llInputContainer.addView(iv, lp)
                }
                // Side padding keeps the outer circles off the row edges.
                llInputContainer.setPadding(
                        DeviceUtil.getPixelFromDip(6f),
                        0,
                        DeviceUtil.getPixelFromDip(6f),
                        0
                )
                setupKeyboard()
            }
            // open, confirmed by fingerprint verification
            4,
            7 -> {
                // The opening flows show only the icon, title, reminder and confirm; the amount,
                // merchant and input row are hidden.
                tvForgotPwd.visibility = View.GONE
                llInputContainer.visibility = View.GONE
                tvCancel.visibility = View.GONE
                tvMerchant.visibility = View.GONE
                tvPrice.visibility = View.GONE
                svgQrCodeVerifyIcon.visibility = View.VISIBLE
                // Style 7 takes the small-amount title and style 4 takes the open-QR-code title.
                tvTitle.setText(if (viewData?.style == 7) {
                    getText(R.string.pay_qrcode_open_pwd_payment_with_small_amount)
                } else {
                    getText(R.string.pay_qrcode_title_open_qr_code)
                })
                tvRemind.setText(getText(R.string.pay_qrcode_remind_security_verification))
                tvRemind.setTextColor(getColor(R.color.color_666666))
                tvRemind.setTopMargin(0)
                tvConfirm.isEnabled = true
                tvConfirm.setText(getText(R.string.pay_qrcode_confirm_fingerprint_verification))
                tvConfirm.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val result = viewData?.onConfirmListener?.onConfirm(this@QrCodeVerifyFragment, "") ?: false
                        if (result) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
            }
            // open, confirmed by payment password
            5,
            6 -> {
                // Password-based opening keeps the input row and the forgot-password link but
                // hides cancel, merchant and price, so the close icon is the only way out short of
                // confirming.
                tvCancel.visibility = View.GONE
                tvMerchant.visibility = View.GONE
                tvPrice.visibility = View.GONE
                tvTitle.setText(getText(R.string.pay_ctrip_pay_password))
                tvForgotPwd.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val result = viewData?.onForgotPasswordListener?.onForgotPassword(this@QrCodeVerifyFragment) ?: false
                        if (result) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
                // Falls back to a fixed reminder when the data has none.
                if (viewData?.remind.isNullOrBlank()) {
                    tvRemind.setText(getText(R.string.pay_qrcode_remind_need_to_verify_password))
                } else {
                    tvRemind.setText(viewData?.remind)
                }
                tvRemind.setTextColor(getColor(R.color.color_666666))
                tvRemind.setTopMargin(DeviceUtil.getPixelFromDip(20f))
                tvRemind.setBottomMargin(DeviceUtil.getPixelFromDip(20f))
                tvConfirm.isEnabled = false

                // Confirm text follows the style: 6 uses the small-amount text and 5 uses the
                // open-QR-code text.
                tvConfirm.setText(if (viewData?.style == 6) {
                    getText(R.string.pay_qrcode_open_pwd_payment_with_small_amount)
                } else {
                    getText(R.string.pay_qrcode_title_open_qr_code)
                })

                tvConfirm.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val result = viewData?.onConfirmListener?.onConfirm(this@QrCodeVerifyFragment, inputAgency.getEditorText()) ?: false
                        if (result) {
                            dismissAllowingStateLoss()
                        }
                    }
                })

                // The same six-circle row as style 3, with the row fixed at 38 dp.
                for (i in 0 until INPUT_MAX_LENGTH) {
                    val iv = ImageView(getContext())
                    iv.setImageResource(R.drawable.pay_circle_hollow)
                    val lp = LinearLayout.LayoutParams(
                            DeviceUtil.getPixelFromDip(18f),
                            DeviceUtil.getPixelFromDip(18f)
                    )
                    lp.weight = 1f
                    if (i != INPUT_MAX_LENGTH - 1) {
                        lp.rightMargin = DeviceUtil.getPixelFromDip(25f)
                    }
                    llInputContainer.addView(iv, lp)
                }
                llInputContainer.layoutParams.height = DeviceUtil.getPixelFromDip(38f)
                llInputContainer.setPadding(
                        DeviceUtil.getPixelFromDip(6f),
                        0,
                        DeviceUtil.getPixelFromDip(6f),
                        0
                )
                setupKeyboard()
            }
        }
    }

    /**
     * Configures the custom keyboard and adds the hooks that show it and mirror typed digits. Only
     * the input styles 2, 3, 5 and 6 call this.
     */
    private fun setupKeyboard() {
        // Caps the input at six characters, so the text watcher never sees more digits than there
        // are boxes or dots.
        inputAgency.setInputMaxLength(INPUT_MAX_LENGTH)
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).needShieldFocus = true // 设置是否需要屏蔽edittext录入的焦点
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).needPreventBack = true // 设置是否需要屏蔽键盘隐藏的back键等功能
        // The password styles use keyboard mode 2 with haptic feedback and no press highlight; the
        // SMS style uses mode 1 with highlight and no haptics.
        if (viewData?.style == 6
                || viewData?.style == 3
                || viewData?.style == 5) {
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).setCtripKeyboard(true, 2, null)
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).highlightPressure(false)
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).setHapticFeedback(true)
        } else {
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).setCtripKeyboard(true, 1, null)
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).highlightPressure(true)
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).setHapticFeedback(false)
        }

        // The keyboard opens as soon as the dialog window is shown, without a tap.
        dialog?.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                showKeyboard()
            }
        })
        // Tapping the row of boxes or dots opens the keyboard again after it has been hidden.
        llInputContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showKeyboard()
            }
        })
        inputAgency.getmEditText().addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Child i reflects character i. Example: with "123" typed in a password style,
                // circles 0 to 2 become solid, 3 to 5 stay hollow, and confirm stays disabled.
                for (i in 0 until llInputContainer.getChildCount()) {
                    val childView = llInputContainer.getChildAt(i)
                    // Only styles 2, 3, 5 and 6 install this watcher, so these are the only cases
                    // handled.
                    when (viewData?.style) {
                        2 -> {
                            if (i < s.length) {
                                (childView as TextView).text = s[i].toString()
                            } else {
                                (childView as TextView).text = ""
                            }
                        }
                        3,
                        5,
                        6 -> {
                            if (i < s.length) {
                                (childView as ImageView).setImageResource(R.drawable.pay_circle_solid)
                            } else {
                                (childView as ImageView).setImageResource(R.drawable.pay_circle_hollow)
                            }
                        }
                    }
                }
                // Confirm is enabled only at exactly six characters, which also disables it again
                // after a deletion or clearInput.
                tvConfirm.isEnabled = s.length == INPUT_MAX_LENGTH
            }
        })
    }

    /**
     * Shows the custom keyboard while keeping the system soft keyboard hidden, which focusing the
     * edit text could otherwise bring up.
     */
    private fun showKeyboard() {
        inputAgency.getmEditText().requestFocus()
        CtripInputMethodManager.hideSoftInput(inputAgency.getmEditText())
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).showCtripKeyboard()
        // Every later focus gain hides the system keyboard again; each call replaces the previous
        // focus listener.
        inputAgency.getmEditText().onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    CtripInputMethodManager.hideSoftInput(inputAgency.getmEditText())
                }
            }
        }
        // A second hide, run after the current message queue pass, covers a system keyboard that
        // opens only once focus has settled.
        inputAgency.getmEditText().post(object : Runnable {
            override fun run() {
                CtripInputMethodManager.hideSoftInput(inputAgency.getmEditText())
            }
        })
    }

    /**
     * Collects the fields every style shares and writes them into one QrCodeVerifyData created for
     * the given style.
     */
    open class Builder(style: Int) {
        private var style = 0xFF
        private var merchant: CharSequence? = null
        private var onCancelListener: QrCodeVerifyData.OnCancelListener? = null
        private var onConfirmListener: QrCodeVerifyData.OnConfirmListener? = null
        private var price: CharSequence? = null
        var data: QrCodeVerifyData

        /**
         * The data object is created here, once. build fills that same instance, so calling build
         * twice returns one object carrying the latest values.
         */
        init {
            this.style = style
            data = QrCodeVerifyData(style)
        }

        /**
         * The base setters return Builder, so in a chain the subclass setters must come first to
         * keep the subclass type.
         */
        fun setMerchant(merchant: CharSequence?): Builder {
            this.merchant = merchant
            return this
        }

        fun setOnCancelListener(onCancelListener: QrCodeVerifyData.OnCancelListener?): Builder {
            this.onCancelListener = onCancelListener
            return this
        }

        fun setOnConfirmListener(onConfirmListener: QrCodeVerifyData.OnConfirmListener?): Builder {
            this.onConfirmListener = onConfirmListener
            return this
        }

        fun setPrice(price: CharSequence? = null): Builder {
            this.price = price
            return this
        }

        /**
         * Copies every field, so a listener left unset is written as null and overrides anything
         * assigned to data directly.
         */
        open fun build(): QrCodeVerifyData {
            data.onCancelListener = onCancelListener
            data.onConfirmListener = onConfirmListener
            data.merchant = merchant
            data.price = price
            return data
        }
    }

    /**
     * Adds the phone and card details the SMS style needs for display and for sendSms.
     */
    class SmsVerifyBuilder(style: Int) : Builder(style) {
        private var phone: String? = null
        /**
         * Defaults to NULL, and cardInfoId defaults to an empty id, when not set.
         * onActivityCreated and the resend button pass whatever is stored.
         */
        internal var cardTypeCategory: PaymentCardTypeCategoryEnum =
                PaymentCardTypeCategoryEnum.NULL
        var cardInfoId: String = ""

        fun setCardTypeCategory(cardTypeCategory: PaymentCardTypeCategoryEnum): SmsVerifyBuilder {
            this.cardTypeCategory = cardTypeCategory
            return this
        }

        fun setPhone(phone: String? = null): SmsVerifyBuilder {
            this.phone = phone
            return this
        }

        fun setCardInfoId_2(cardInfoId: String): SmsVerifyBuilder {
            this.cardInfoId = cardInfoId
            return this
        }

        /**
         * Calls the base build first so the shared fields are filled, then adds the SMS fields to
         * the same object.
         */
        override fun build(): QrCodeVerifyData {
            super.build()
            data.phone = phone
            data.cardInfoId = cardInfoId
            data.cardTypeCategory = cardTypeCategory
            return data
        }

    }

    /**
     * Adds the forgot-password listener and the reminder used by the password styles 3, 5 and 6.
     */
    class PasswordVerifyBuilder(style: Int) : Builder(style) {
        private var onForgotPasswordListener: QrCodeVerifyData.OnForgotPasswordListener? = null
        private var remind: CharSequence? = null

        fun setOnForgotPasswordListener(onForgotPasswordListener: QrCodeVerifyData.OnForgotPasswordListener? = null): PasswordVerifyBuilder {
            this.onForgotPasswordListener = onForgotPasswordListener
            return this
        }

        fun setRemind(remind: CharSequence?): PasswordVerifyBuilder {
            this.remind = remind
            return this
        }

        /**
         * Fills the shared fields through the base build, then adds the password-only fields to
         * the same object.
         */
        override fun build(): QrCodeVerifyData {
            super.build()
            data.onForgotPasswordListener = onForgotPasswordListener
            data.remind = remind
            return data
        }
    }
}
