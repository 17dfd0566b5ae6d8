/*
 * Builds the save-card row for the bank card form: a checkbox icon the user can toggle, or a
 * certification tip instead, plus the agreement text. initView inflates the layout through
 * initSaveCardView. That method picks the branch from the view model and wires the click that
 * flips mSaveStatus and redraws the icon. getSaveButtomStatus then lets callers read the final
 * choice. Every method first asks ASMUtils.getInterface for its key and index; when that returns
 * non-null, the call goes to accessFunc and the method's own body is skipped.
 */
package ctrip.android.pay.bankcard.viewholder

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.bankcard.viewmodel.SaveCardViewModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder

/**
 * The saveCardViewModel argument is copied into the field of the same name by init; viewModel is
 * passed only to CardBaseViewHolder.
 */
class SaveCardViewHolder(context: Context, viewModel: LogTraceViewModel?, saveCardViewModel: SaveCardViewModel?) : CardBaseViewHolder(context, viewModel) {
    /**
     * Checkbox icon. Its selected state is the source that userCardSaveStateChanged reads back
     * into mSaveStatus. It stays null when saveCardViewModel is null.
     */
    private var mSvgSaveButtom: SVGImageView? = null
    /**
     * Root of the inflated layout, returned by both initView and getView.
     */
    private var saveCardView: View? = null

    private var saveCardViewModel: SaveCardViewModel? = null
    //存卡按钮当前状态，用户可以随意改变
    private var mSaveStatus = true

    /** Whether the save-card box is ticked (the header's getSaveButtomStatus). */
    val saveButtomStatus: Boolean
        @JvmName("saveButtomStatusProperty") get() = mSaveStatus

    init {
        // The status starts as defaultSaveCard, or false without a view model. initSaveCardView
        // may still force it to true.
        mSaveStatus = saveCardViewModel?.defaultSaveCard ?: false
        this.saveCardViewModel =saveCardViewModel
    }

    override fun initView(): View? {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 1) != null) {
            return ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 1).accessFunc(1, arrayOf<Any>(), this) as View?
        }

        initSaveCardView()
        // This is null when saveCardViewModel is null, because initSaveCardView then inflates
        // nothing.
        return saveCardView
    }

    /**
     * 获取数据
     * @param args
     */
    override fun setDatas(vararg args: Any) {
        // Without a dispatcher interface this method does nothing with args.
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 3) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 3).accessFunc(3, arrayOf<Any>(args), this)
            return
        }

    }

    /**
     * 给文字添加点击事件
     * @param tvCardAgreement
     */
    private fun initAgrement(tvCardAgreement: TextView?) {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 5) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 5).accessFunc(5, arrayOf<Any?>(tvCardAgreement), this)
            return
        }

        if (tvCardAgreement == null) {
            return
        }
        tvCardAgreement!!.movementMethod = LinkMovementMethod.getInstance()
        // The agreement text is clickable through LinkMovementMethod. bustype falls back to 0, but
        // requestid must be non-null or the !! throws NullPointerException.
        tvCardAgreement.text = BusinessCardUtil.buildAgreement(FoundationContextHolder.getCurrentActivity(),
                saveCardViewModel?.ctripQuickPayAgreementTitle, saveCardViewModel?.bankQuickPayAgreementTitle,
                saveCardViewModel?.bustype ?: 0, saveCardViewModel?.requestid!!, saveCardViewModel!!.orderid,
                saveCardViewModel!!.bankAgreementID,
                "c_pay_show_fill_in_bankcard_agreement", "c_pay_show_fill_in_bankcard_special_agreement")
    }

    /**
     * 给勾选框设置点击事件
     * @param paySaveCardView
     */
    private fun initSaveAsUsedCardTextView(paySaveCardView: LinearLayout?) {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 6) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 6).accessFunc(6, arrayOf<Any?>(paySaveCardView), this)
            return
        }

        if (paySaveCardView == null) {
            return
        }
        // The listener sits on the whole row, so a tap anywhere on it toggles the checkbox, not
        // only a tap on the icon.
        paySaveCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ASMUtils.getInterface("9cdd268c595ef594feb1fd3d742a94c0", 1) != null) {
                    ASMUtils.getInterface("9cdd268c595ef594feb1fd3d742a94c0", 1).accessFunc(1, arrayOf<Any>(view), this)
                    return
                }
                userCardSaveStateChanged()
            }
        })
    }

    /**
     * 初始化view，并设置相应的点击事件，url等
     */
    private fun initSaveCardView() {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 4) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 4).accessFunc(4, arrayOf<Any>(), this)
            return
        }

        // With no view model nothing is inflated, so initView and getView both return null.
        if (saveCardViewModel == null) {
            return
        }
        // For a first-order discount, saving is forced on. The row holding the checkbox is hidden
        // below, so getSaveButtomStatus stays true.
        if (saveCardViewModel!!.isFirstOrderDiscount) {
            mSaveStatus = true
        }
        // The layout is inflated with a null parent, so whoever takes the view from initView has
        // to attach it.
        saveCardView = LayoutInflater.from(context).inflate(R.layout.pay_save_card_layout, null)
        var llSaveBtnContainer: RelativeLayout? = null
        var tvCardAgreement: TextView? = null

        var payLlSaveCard: LinearLayout? = null
        var payTvCertification: TextView? = null
        llSaveBtnContainer = saveCardView!!.findViewById(R.id.llSaveBtnContainer)
        llSaveBtnContainer!!.visibility = View.VISIBLE
        tvCardAgreement = saveCardView!!.findViewById(R.id.tvCardAgreement)
        mSvgSaveButtom = saveCardView!!.findViewById(R.id.svgSaveBtn)
        payLlSaveCard = saveCardView!!.findViewById(R.id.pay_save_card_ll)
        payTvCertification = saveCardView!!.findViewById(R.id.pay_tv_certification)
        // The agreement is set up in both branches below.
        initAgrement(tvCardAgreement)
        if (saveCardViewModel!!.isFirstOrderDiscount) {
            if (payLlSaveCard != null) {
                payLlSaveCard!!.visibility = View.GONE
            }
            if (payTvCertification != null) {
                payTvCertification!!.visibility = View.VISIBLE
            }
            // When realNameTips is blank, the tip keeps its text from the layout. A missing
            // pay_tv_certification view would make the !! throw here.
            if (!saveCardViewModel!!.realNameTips.isNullOrBlank()) {
                payTvCertification!!.text = saveCardViewModel!!.realNameTips
            }
        } else {
            if (payLlSaveCard != null) {
                payLlSaveCard!!.visibility = View.VISIBLE
            }
            if (payTvCertification != null) {
                payTvCertification!!.visibility = View.GONE
            }
            // Only in this branch are the click listener and the icon state set up.
            initSaveAsUsedCardTextView(payLlSaveCard)
            // The icon's selected flag is synced with mSaveStatus before drawing, because
            // userCardSaveStateChanged flips whatever isSelected currently holds.
            mSvgSaveButtom?.let { mSvgSaveButtom!!.setSelected(mSaveStatus) }
            updateSvgSaveBtn()
        }
    }

    /**
     * 更新存卡组件的icon和颜色
     */
    private fun updateSvgSaveBtn() {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 8) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 8).accessFunc(8, arrayOf<Any>(), this)
            return
        }

        try {
            // A selected icon uses the theme color with the select SVG. An unselected icon uses
            // pay_color_999999 with the unselect SVG.
            val themeMainColor = getColor(CodeBasedThemeHelper.getResId(5))
            mSvgSaveButtom?.let { mSvgSaveButtom!!.setSvgPaintColor(if (mSaveStatus) themeMainColor else getColor(R.color.pay_color_999999)) }
            mSvgSaveButtom?.let { mSvgSaveButtom!!.setSvgSrc(if (mSaveStatus) R.raw.pay_icon_checkout_select_svg else R.raw.pay_icon_checkbox_unselect_svg, FoundationContextHolder.getCurrentActivity()) }
        } catch (e: Exception) {
            // A failure in color lookup or SVG loading is only traced. By then the selected flag
            // and mSaveStatus have already changed, so only the icon's look can lag.
            CtripActionLogUtil.logTrace("o_pay_svg_saveBtn_error", e.message)
        }

    }

    /**
     * 用户点击了勾选框
     */
    private fun userCardSaveStateChanged() {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 7) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 7).accessFunc(7, arrayOf<Any>(), this)
            return
        }

        // This toggles the icon and reads mSaveStatus back from it. For example, if the icon was
        // selected, it becomes unselected, mSaveStatus becomes false and the cancel code is
        // logged. With no icon, mSaveStatus always ends false.
        val selected = if (mSvgSaveButtom == null) false else mSvgSaveButtom!!.isSelected
        mSvgSaveButtom?.setSelected(!selected)
        mSaveStatus = mSvgSaveButtom != null && mSvgSaveButtom!!.isSelected
        if (mSvgSaveButtom != null && mSvgSaveButtom!!.isSelected) {
            logCode("c_pay_show_fill_in_bankcard_savecard")
        } else {
            logCode("c_pay_show_fill_in_bankcard_savecard_cancel")
        }
        // The icon is redrawn so that its color and SVG match the new state.
        updateSvgSaveBtn()
    }

    /**
     * 获取存卡按钮的状态
     * @return
     */
    fun getSaveButtomStatus(): Boolean {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 9) != null) {
            return ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 9).accessFunc(9, arrayOf<Any>(), this) as Boolean
        }

        // The value starts from defaultSaveCard, is forced true for a first-order discount, and is
        // then flipped by each tap on the row.
        return mSaveStatus
    }

    /**
     * 获取view
     * @return
     */
    override fun getView(): View? {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 2) != null) {
            return ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 2).accessFunc(2, arrayOf<Any>(), this) as View?
        }

        // This returns the same view initView built, and null if initView has not run or found no
        // view model.
        return saveCardView
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 10) != null) {
            return ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 10).accessFunc(10, arrayOf<Any>(), this) as PayEditableInfoModel?
        }

        // Unless dispatched, this holder never supplies a default editable info model.
        return null
    }
}
