/*
 * Builds a view that inflates pay_qrcode_open_layout into itself, keeps its child views in fields,
 * styles the title bar and, once laid out, moves the device illustration closer to the bottom
 * block. Callers then fill it through the public setters: button text and click handler, tip text,
 * merchant logos, back icon and the optional agreement row. They can also read the agreement
 * switch through isAgreeAgreement. Every accessor and method first asks ASMUtils.getInterface for
 * a handler under this class's key and its own index; when one is returned, the call goes to
 * accessFunc and the local body is skipped. The agreement row is found lazily by setAgreement, so
 * isAgreeAgreement reports false until that has run.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getTopMargin
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.view.component.SvgSwitcher
import ctrip.android.pay.qrcode.util.QRScanTranslations
import ctrip.foundation.util.DeviceUtil

class QRCodeOpenTipView : LinearLayout {

    /**
     * Stays null until setAgreement first runs; that null is what tells setAgreement to find and
     * wire the row, and what makes isAgreeAgreement return false.
     */
    var llAgreement: LinearLayout? = null
        get() {
            // Same dispatch as every member below: a non-null handler for this index replaces both
            // the getter and setter bodies, so the backing field is read or written only when no
            // handler is returned.
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 6) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 6).accessFunc(6, arrayOf<Any?>(), this) as LinearLayout?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 7) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 7).accessFunc(7, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * Private views assigned in the constructor with non-null casts, so a layout missing either id
     * fails at construction rather than later.
     */
    private var mOpenTipTv: TextView? = null
    private var mOpenButton: Button? = null

    var mOpenTitle: PayCustomTitleView? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 2) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 2).accessFunc(2, arrayOf<Any?>(), this) as PayCustomTitleView?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 3) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 3).accessFunc(3, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Receives at most eight logos, trimmed by setMerchantLogos.
     */
    var gvMerchants: QRCodeSupportedMerchantGridView? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 4) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 4).accessFunc(4, arrayOf<Any?>(), this) as QRCodeSupportedMerchantGridView?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 5) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 5).accessFunc(5, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    var ivMobile: ImageView? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 8) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 8).accessFunc(8, arrayOf<Any?>(), this) as ImageView?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 9) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 9).accessFunc(9, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    var ivScanner: ImageView? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 10) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 10).accessFunc(10, arrayOf<Any?>(), this) as ImageView?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 11) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 11).accessFunc(11, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    var ivGuidBg: ImageView? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 12) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 12).accessFunc(12, arrayOf<Any?>(), this) as ImageView?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 13) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 13).accessFunc(13, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    var llBottomView: LinearLayout? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 14) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 14).accessFunc(14, arrayOf<Any?>(), this) as LinearLayout?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 15) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 15).accessFunc(15, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * Device illustration whose top margin adjustScannerLocation changes; its bottom edge is
     * compared with the top of llBottomView.
     */
    var llDevice: LinearLayout? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 16) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 16).accessFunc(16, arrayOf<Any?>(), this) as LinearLayout?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 17) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 17).accessFunc(17, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * Its bottom edge is the upper reference point when the device illustration is placed.
     */
    var tvSlogan: TextView? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 18) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 18).accessFunc(18, arrayOf<Any?>(), this) as TextView?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 19) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 19).accessFunc(19, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    var rlRoot: RelativeLayout? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 20) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 20).accessFunc(20, arrayOf<Any?>(), this) as RelativeLayout?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 21) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 21).accessFunc(21, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    var tvRootRemind: TextView? = null
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 22) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 22).accessFunc(22, arrayOf<Any?>(), this) as TextView?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 23) != null) {
                ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 23).accessFunc(23, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Threshold in pixels for the gap between the device illustration and the bottom block,
     * computed once per instance from 30 dp; for example, 90 px on a density of 3.
     */
    val MAX_DIFF_VALUE: Int = DeviceUtil.getPixelFromDip(30F)
        get() {
            if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 1) != null) {
                return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 1).accessFunc(1, arrayOf<Any?>(), this) as Int
            }
            return field
        }

    /**
     * Inflating with this as root attaches the layout directly, so every lookup below searches the
     * inflated tree.
     */
    constructor(context: Context) : super(context) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_open_layout, this)
        this.mOpenButton = view.findViewById<View>(R.id.pay_qrcode_open_button) as Button
        this.mOpenTipTv = view.findViewById<View>(R.id.tv_pay_qrcode_open_tip) as TextView
        this.mOpenTitle = view.findViewById<View>(R.id.pay_qrcode_open_title) as PayCustomTitleView
        // These lookups are cast to nullable types and used through ?. afterwards, so a missing
        // view is skipped rather than crashing.
        gvMerchants = Views.findViewById(view, R.id.gv_pay_qrcode_open_merchants) as QRCodeSupportedMerchantGridView?
        ivMobile = Views.findViewById(view, R.id.iv_pay_qrcode_open_guid_device_mobile) as ImageView?
        ivScanner = Views.findViewById(view, R.id.iv_pay_qrcode_open_guid_device_scanner) as ImageView?
        ivGuidBg = Views.findViewById(view, R.id.iv_pay_qrcode_open_guid_bg) as ImageView?
        llBottomView = Views.findViewById(view, R.id.ll_pay_qrcode_open_bottom) as LinearLayout?
        llDevice = Views.findViewById(view, R.id.ll_pay_qrcode_open_guid_device) as LinearLayout?
        tvSlogan = Views.findViewById(view, R.id.tv_pay_qrcode_open_guid_slogan) as TextView?
        rlRoot = Views.findViewById(view, R.id.rl_pay_qrcode_open_root) as RelativeLayout?
        tvRootRemind = Views.findViewById(view, R.id.pay_qrcode_open_root_remind) as TextView?
        initTitle()
        // Must follow the field assignments, because the posted task reads llDevice, llBottomView
        // and tvSlogan.
        adjustScannerLocation()
        // Background is fixed here; nothing in this class changes it later.
        rlRoot?.setBackgroundColor(getColor(R.color.pay_color_B7946E))
    }

    // Once laid out, pushes the device illustration down when the gap above the bottom view is too large
    private fun adjustScannerLocation() {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 33) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 33).accessFunc(33, arrayOf<Any?>(), this)
            return
        }
        // Posting defers the measurement until after layout, when getLocationInWindow and height
        // hold real values instead of zeros.
        this.post(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("9e3e0033ea6a45cc254eb02305030204", 1) != null) {
                    ASMUtils.getInterface("9e3e0033ea6a45cc254eb02305030204", 1).accessFunc(1, arrayOf<Any?>(), this)
                    return
                }
                // Window y of the device illustration's bottom edge: its top plus its height, with
                // 0 used for the height when the view is absent.
                val deviceLoc = Views.getLocationInWindow(llDevice)[1] + (llDevice?.height ?: 0)
                val bottomLoc = Views.getLocationInWindow(llBottomView)[1]
                val diffValue = bottomLoc - deviceLoc
                // A gap of up to MAX_DIFF_VALUE is left as it is. Example at density 3: device
                // bottom 700, bottom view top 1000, gap 300 > 90, so the margin is adjusted.
                if (diffValue <= MAX_DIFF_VALUE) {
                    return
                }
                // Bottom edge of the slogan, the upper limit of the space the device illustration
                // is placed in.
                val sloganLoc = Views.getLocationInWindow(tvSlogan)[1] + (tvSlogan?.height ?: 0)
                // Point two thirds of the way down from the slogan's bottom to the bottom view's
                // top, measured from the slogan. With slogan bottom 350 and bottom top 1000 this
                // is 433.3.
                val baseValue = (bottomLoc - sloganLoc) * 2F / 3F
                // Tall illustration (height 500 > 433.3): shift by gap minus threshold, 300 − 90 =
                // 210, leaving exactly MAX_DIFF_VALUE above the bottom view. Otherwise (height
                // 300): shift by 433.3 + 350 − 700 = 83.3, so its bottom lands near y 783, two
                // thirds of the way down.
                val offset = if ((llDevice?.height ?: 0) > baseValue) {
                    (diffValue - MAX_DIFF_VALUE).toFloat()
                } else {
                    baseValue + sloganLoc - deviceLoc
                }
                // The offset is added to the current top margin and truncated by toInt, so the
                // result can be up to one pixel short; a positive offset only ever pushes the view
                // down.
                llDevice?.setTopMargin(llDevice?.let { (it.getTopMargin() + offset).toInt() } ?: 0)
                // Asks for a new layout pass so the changed margin takes effect.
                llDevice?.requestLayout()
            }
        })
    }

    /**
     * Runs once from the constructor: equal 12 dp padding on all title icons, close icon invisible
     * but still taking space, divider removed.
     */
    private fun initTitle() {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 24) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 24).accessFunc(24, arrayOf<Any?>(), this)
            return
        }
        mOpenTitle?.setIconPadding(PayCustomTitleView.ICON_ALL, R.dimen.DP_12.getDimensionPixelOffset())
        mOpenTitle?.setCloseSvgVisibility(View.INVISIBLE)
        mOpenTitle?.setLineVisibility(View.GONE)
    }

    /**
     * Reports the agreement switch state. It is false when setAgreement has not run yet, or when
     * the agreement row was not found.
     */
    fun isAgreeAgreement(): Boolean {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 31) != null) {
            return ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 31).accessFunc(31, arrayOf<Any?>(), this) as Boolean
        }
        // The return inside apply leaves isAgreeAgreement itself, so the false below is reached
        // only when llAgreement is null.
        llAgreement?.apply {
            val switcher = Views.findViewById(this, R.id.svg_pay_qrcode_agreement_switcher) as SvgSwitcher
            return switcher.isChecked
        }
        return false
    }

    /**
     * Starts the two device images' slide after a 500 ms delay; each call posts a new task, so
     * repeated calls queue repeated animations.
     */
    fun playScanOperation() {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 32) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 32).accessFunc(32, arrayOf<Any?>(), this)
            return
        }
        this.postDelayed(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("32f6dc2802461b6469f881c54b926943", 1) != null) {
                    ASMUtils.getInterface("32f6dc2802461b6469f881c54b926943", 1).accessFunc(1, arrayOf<Any?>(), this)
                    return
                }
                // Both slides last 500 ms. The two calls differ only in the view and the sign of
                // the 80 dp value.
                QRScanTranslations.slide(ivMobile, 500L, DeviceUtil.getPixelFromDip(80F).toFloat(), 0F)
                QRScanTranslations.slide(ivScanner, 500L, DeviceUtil.getPixelFromDip(-80F).toFloat(), 0F)
            }
        }, 500L)
    }

    /**
     * 展示协议视图
     *
     * @param visibility  是否显示
     * @param listener    协议点击监听器
     */
    fun setAgreement(visibility: Int, listener: View.OnClickListener? = null) {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 30) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 30).accessFunc(30, arrayOf<Any?>(visibility, listener), this)
            return
        }
        // One-time setup on the first call; later calls only change visibility, button margin and
        // the link listener.
        if (llAgreement == null) {
            // Looked up from this view, so the row must exist in the inflated layout for the later
            // non-null casts to succeed.
            llAgreement = Views.findViewById(this, R.id.ll_pay_qrcode_open_agreement) as LinearLayout?
            val iconSwitcher = Views.findViewById(llAgreement, R.id.svg_pay_qrcode_agreement_switcher) as SvgSwitcher
            (Views.findViewById(llAgreement, R.id.tv_pay_qrcode_open_agreement_read) as TextView).setOnClickListener(object : View.OnClickListener {
                // Tapping the "read" text forwards to the switcher's own click handling, so the
                // text toggles the switch just like the icon does.
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("0f43e0d5442095d5e0f137cc2055d21c", 1) != null) {
                        ASMUtils.getInterface("0f43e0d5442095d5e0f137cc2055d21c", 1).accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    iconSwitcher.callOnClick()
                }
            })
            // Pairs a colour with an SVG for each state, blue for checked and grey for unchecked.
            with(iconSwitcher) {
                setResource(
                        getColor(R.color.pay_color_4c9ff0),
                        R.raw.pay_qrcode_open_agreement_checked,
                        getColor(R.color.pay_color_cccccc),
                        R.raw.pay_qrcode_open_agreement_unchecked
                )
            }
        }
        // Any value other than VISIBLE, INVISIBLE included, removes the row entirely. The button
        // then gets a 15 dp top margin instead of the 10 dp used when the row is shown.
        if (visibility != View.VISIBLE) {
            llAgreement?.visibility = View.GONE
            mOpenButton?.apply {
                setTopMargin(DeviceUtil.getPixelFromDip(15F))
            }
        } else {
            // The link listener is only replaced when the row is shown; passing no listener clears
            // the previous one.
            llAgreement?.visibility = visibility
            mOpenButton?.apply {
                setTopMargin(DeviceUtil.getPixelFromDip(10F))
            }
            (Views.findViewById(llAgreement, R.id.tv_pay_qrcode_open_agreement_link) as TextView).setOnClickListener(listener)
        }
    }

    /**
     * 设置返回按钮icon
     *
     * @param colorId  颜色
     * @param svgId    Svg 文件Id
     */
    fun setBackIcon(@ColorRes colorId: Int, svgId: Int, listener: View.OnClickListener? = null) {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 28) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 28).accessFunc(28, arrayOf<Any?>(colorId, svgId, listener), this)
            return
        }
        // The back icon uses the given raw SVG with the given colour resource.
        mOpenTitle?.apply {
            setBackSvgSrc(colorId, svgId)
        }
        // A null listener leaves whatever back handler the title view already has.
        if (listener != null)
            mOpenTitle?.apply {
                setBackSvgClickListener(listener)
            }
    }

    /**
     * Wraps the Kotlin function in a click listener; each call replaces the previous one.
     */
    fun setButtonOnClickListener(onClickListener: (View) -> Unit) {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 26) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 26).accessFunc(26, arrayOf<Any?>(onClickListener), this)
            return
        }
        mOpenButton?.setOnClickListener {
            onClickListener(it)
        }
    }

    fun setButtonText(text: CharSequence) {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 25) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 25).accessFunc(25, arrayOf<Any?>(text), this)
            return
        }
        mOpenButton?.text = text
    }

    fun setMerchantLogos(logos: List<String>?) {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 29) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 29).accessFunc(29, arrayOf<Any?>(logos), this)
            return
        }
        // Caps the count at eight: 11 logos give 8, 3 give 3, and null gives 0.
        val maxCount = if ((logos?.size ?: 0) > 8) 8 else logos?.size ?: 0
        // subList(0, maxCount) keeps the first logos in their original order; a null list passes
        // null on to the grid.
        gvMerchants?.setLogos(logos?.subList(0, maxCount))
    }

    fun setTipText(text: CharSequence?) {
        if (ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 27) != null) {
            ASMUtils.getInterface("c0b94175d7215b0e1b9a6d2d1fcc2f20", 27).accessFunc(27, arrayOf<Any?>(text), this)
            return
        }
        // Null, empty or whitespace-only text hides the tip with GONE, so it takes no space. Any
        // other text is shown again even if an earlier call hid it.
        if (text.isNullOrBlank()) {
            mOpenTipTv?.visibility = View.GONE
        } else {
            mOpenTipTv?.apply {
                setText(text)
                visibility = View.VISIBLE
            }
        }
    }
}
