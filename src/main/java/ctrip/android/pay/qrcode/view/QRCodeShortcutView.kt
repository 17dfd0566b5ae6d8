/*
 * Builds a full-screen shortcut prompt from an inflated layout and sends its taps to a nullable
 * QRCodeShortcutListener. The back button and taps on the outer RelativeLayout call
 * goShortcutBack, the detail button calls seeShortcutDetail, and taps inside the content
 * LinearLayout are consumed with no action. The checkbox flips mIsChecked and stores 1 or 0 under
 * "QRCODESHORTCUT_DIALOG_ISSHOW". The constructor sets layout params, then init() looks up the
 * children, then initListener() attaches this class as their click listener. Each method first
 * asks ASMUtils.getInterface for a handler with its own index; if one exists, the call is
 * forwarded to it and the body is skipped.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.pay.R
import ctrip.android.pay.qrcode.util.saveToQRCodeSharedPreferences
import ctrip.foundation.FoundationContextHolder

/**
 * 二维码的快捷方式view
 */

class QRCodeShortcutView(context: Context, private val mQRCodeShortcutListener: QRCodeShortcutListener?) : View.OnClickListener {


    /**
     * The view is inflated with a null parent, so the root's XML layout attributes are not
     * applied; the init block supplies MATCH_PARENT params instead.
     */
    public val view: View = LayoutInflater.from(context).inflate(R.layout.pay_custom_shortcut_layout, null)
        get() {
            if (ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",1)!=null) return ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",1).accessFunc(1,arrayOf<Any>(),this) as View
            return field
        }
    private var mSVGShortcutCheckbox: SVGImageView? = null
    private var mBtnBack: TextView? = null
    private var mBtnMore: TextView? = null
    private var mRlShortcutDialog: RelativeLayout? = null
    private var mLlContent: LinearLayout? = null
    /**
     * Starts false and is never read back from preferences here, so the first checkbox tap always
     * shows the checked icon and saves 1.
     */
    private var mIsChecked = false

    init {
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        // init() must run before initListener(), because the listeners go on the fields that
        // init() assigns; if they were still null, the ?. calls would silently attach nothing.
        init()
        initListener()
    }

    private fun init() {
        if (ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",2)!=null) {
            ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",2).accessFunc(2,arrayOf<Any>(),this)
            return
        }
        // These casts throw if an id is missing from the layout or refers to a different widget
        // type.
        mSVGShortcutCheckbox = view.findViewById<View>(R.id.pay_shortcut_checkbox) as SVGImageView
        mBtnBack = view.findViewById<View>(R.id.pay_shortcut_dialog_back) as TextView
        mBtnMore = view.findViewById<View>(R.id.pay_shortcut_dialog_detail) as TextView
        mRlShortcutDialog = view.findViewById<View>(R.id.pay_rl_shortcut_dialog) as RelativeLayout
        mLlContent = view.findViewById<View>(R.id.pay_ll_shortcut) as LinearLayout
        // On API 25 and above, the content is pinned to the top centre with a 150dp top margin;
        // below that, the layout XML positioning is used. The params cast requires mLlContent's
        // parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mRlShortcutDialog?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            val params = mLlContent?.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = ResoucesUtils.dipToPixels(150f)
            mLlContent?.layoutParams = params
        }
    }

    private fun initListener() {
        if (ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",3)!=null) {
            ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",3).accessFunc(3,arrayOf<Any>(),this)
            return
        }
        mBtnBack?.setOnClickListener(this)
        mBtnMore?.setOnClickListener(this)
        // The outer RelativeLayout acts as a backdrop that dismisses on tap. mLlContent gets its
        // own listener so taps inside the content are handled by onClick and do not reach the
        // backdrop.
        mRlShortcutDialog?.setOnClickListener(this)
        mLlContent?.setOnClickListener(this)
        mSVGShortcutCheckbox?.setOnClickListener(this)
    }

    private fun updateCheckBox() {
        if (ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",5)!=null) {
            ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",5).accessFunc(5,arrayOf<Any>(),this)
            return
        }
        // The toggle always swaps all three together (icon, flag and stored value): checked
        // becomes unchecked and saves 0, and unchecked becomes checked and saves 1.
        if (mIsChecked) {
            mSVGShortcutCheckbox?.setSvgSrc(R.raw.pay_shortcut_unchecked, FoundationContextHolder.context)
            mIsChecked = false
            saveToQRCodeSharedPreferences("QRCODESHORTCUT_DIALOG_ISSHOW", 0)
        } else {
            mSVGShortcutCheckbox?.setSvgSrc(R.raw.pay_shortcut_checked, FoundationContextHolder.context)
            mIsChecked = true
            saveToQRCodeSharedPreferences("QRCODESHORTCUT_DIALOG_ISSHOW", 1)
        }
    }

    override fun onClick(v: View?) {
        if (ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",4)!=null) {
            ASMUtils.getInterface("eb6dfe0167d477fd2000058cfad4fab1",4).accessFunc(4,arrayOf<Any?>(v),this)
            return
        }

        if (v == null) {
            return
        }
        val id = v.id
        if (id == R.id.pay_shortcut_dialog_back) {
            mQRCodeShortcutListener?.goShortcutBack()
        } else if (id == R.id.pay_shortcut_dialog_detail) {
            mQRCodeShortcutListener?.seeShortcutDetail()
        } else if (id == R.id.pay_ll_shortcut) {
            return
        } else if (id == R.id.pay_rl_shortcut_dialog) {
            mQRCodeShortcutListener?.goShortcutBack()
        } else if (id == R.id.pay_shortcut_checkbox) {
            updateCheckBox()
        }
    }

    /**
     * 返回和查看详情的接口
     */
    interface QRCodeShortcutListener {

        /**
         * Called for both the back button and a tap on the backdrop; nothing happens if no
         * listener was passed.
         */
        fun goShortcutBack()

        /**
         * Called only for the detail button.
         */
        fun seeShortcutDetail()
    }


}
