/*
 * Reuses the shared payment-success prompt layout as a save-new-card confirmation that shows a
 * card preview, a list of tips, and OK and cancel buttons. The constructor inflates the layout and
 * switches it into save-card mode. setSaveNewCardView then fills the card fields, loads the bank
 * icon asynchronously and appends one tip row per entry through addTip. Callers attach button
 * listeners. startLoading and endLoading form a pair: they share one animator that is attached
 * lazily to the OK button, and they switch the cancel button between its disabled and themed
 * looks.
 */
package ctrip.android.pay.business.task.impl.savecard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.listener.ImageLoadListener

import kotterknife.bindView

class SaveNewCardView(context: Context?) : LinearLayout(context) {

    /**
     * These bindView properties look up child views lazily, so they resolve only after init has
     * inflated the layout into this view.
     */
    private val tvOk by bindView<CardView>(R.id.pay_tv_discount_finish)
    private val tvOkText by bindView<TextView>(R.id.pay_tv_discount_finish_text)
    private val tvCardNumber by bindView<TextView>(R.id.pay_card_number)
    private val discountView by bindView<View>(R.id.pay_rl_discount_container)
    private val cardView by bindView<View>(R.id.pay_rl_save_card_container)
    private val discardContext by bindView<View>(R.id.pay_discard_context)
    private val sizeView by bindView<View>(R.id.pay_discount_size_view)
    private val tvSaveCardCancel by bindView<View>(R.id.pay_tv_discount_cancel)
    private val tvSaveCardCancelText by bindView<TextView>(R.id.pay_tv_discount_cancel_text)
    private val success by bindView<View>(R.id.pay_payment_success)
    private val saveTitle by bindView<TextView>(R.id.pay_save_card_title)
    private val payCardViewContainer by bindView<CardView>(R.id.pay_card_view_container)
    private val bankIcon by bindView<ImageView>(R.id.pay_card_bank_icon)
    private val bankName by bindView<TextView>(R.id.pay_card_bank_name)
    private val holderName by bindView<TextView>(R.id.pay_holder_name)
    private val payTipsContainer by bindView<LinearLayout>(R.id.pay_tips_container)

    /**
     * Created once per view. It is attached to tvOk on the first startLoading and stays attached
     * for later start and end calls.
     */
    private val actor: ViewActor = RotateActor()

    init {
        // attachToRoot is true, so the inflated children belong to this LinearLayout, which is
        // where the bound properties look them up.
        LayoutInflater.from(context).inflate(R.layout.pay_dialog_pay_success_prompt_layout, this, true)
        val bankNumberTypeface = Typeface.createFromAsset(context?.getAssets(), "typeface/bank_number.ttf")
        tvCardNumber.setTypeface(bankNumberTypeface)

        // The layout also holds discount-prompt views. Hiding those and showing the card, title
        // and cancel views puts it in save-card mode.
        discountView.visibility = View.GONE
        discardContext.visibility = View.GONE
        cardView.visibility = View.VISIBLE
        sizeView.visibility = View.VISIBLE
        tvSaveCardCancel.visibility = View.VISIBLE
        saveTitle.visibility = View.VISIBLE
        success.visibility = View.VISIBLE
        tvOkText.setText(R.string.pay_save_card_submit)
        payCardViewContainer.cardElevation = 0f
        // The OK background and cancel text use the same themed color. endLoading restores exactly
        // these values after loading.
        tvOk.setCardBackgroundColor(getColor(CodeBasedThemeHelper.getResId(1)))
        tvSaveCardCancelText.setTextColor(getColor(CodeBasedThemeHelper.getResId(1)))
        tvSaveCardCancelText.setBackgroundResource(CodeBasedThemeHelper.getCircleButtonBackgroundId())
    }

    fun setSaveNewCardView(viewModel: SaveNewCardViewModel) {
        tvCardNumber.setText(viewModel.getCardNumber())
        bankName.setText(viewModel.getBankCardName())
        holderName.setText(viewModel.getHolderName())
        cardView.setBackgroundResource(viewModel.getCardViewBackgroundID())

        // The load is passed no target ImageView, so bankIcon is set only in the callback. A null
        // bitmap and a failed load both fall back to the default bank icon.
        CtripImageLoader.getInstance().loadBitmap(viewModel.getBankIconUrl(), null, object : ImageLoadListener {
            override fun onLoadingComplete(url: String, imageView: ImageView?, bitmap: Bitmap?) {
                if (bitmap != null) {
                    bankIcon.setImageBitmap(bitmap)
                } else {
                    bankIcon.setImageResource(R.drawable.pay_ico_bank_default)
                }
            }

            override fun onLoadingFailed(url: String, imageView: ImageView?, throwable: Throwable) {
                bankIcon.setImageResource(R.drawable.pay_ico_bank_default)
            }

            // Nothing happens when loading starts, so the icon keeps what it already shows until
            // the load completes or fails.
            override fun onLoadingStarted(url: String, imageView: ImageView?) {

            }

        })
        // 添加 Tip
        var isFirst = true
        // Only the first tip gets isFirst true, so three tips get top margins of 0, DP_4 and DP_4.
        // Rows are appended and never cleared, so a second call adds more rows below the existing
        // ones.
        viewModel.getSaveCardTips().forEach {
            addTip(it, isFirst)
            isFirst = false
        }

    }

    fun setOkBtnClickListener(listener: OnClickListener) {
        tvOk.setOnClickListener(listener)
    }

    fun setCancelBtnClickListener(listener: OnClickListener) {
        tvSaveCardCancel.setOnClickListener(listener)
    }

    /**
     * Builds one horizontal row with a vertically centred SVG check icon, sized and spaced by
     * DP_10, followed by the tip text. The row is added to payTipsContainer with a DP_20 left
     * margin.
     */
    fun addTip(tip: String, isFirst: Boolean) {
        val textView = TextView(context)
        textView.text = tip
        textView.setTextColor(getColor(R.color.color_666666))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.DP_14))

        val imgWidth = context.resources.getDimension(R.dimen.DP_10).toInt()
        val imgHeight = context.resources.getDimension(R.dimen.DP_10).toInt()

        val imgParams = LayoutParams(imgWidth, imgHeight)
        imgParams.rightMargin = context.resources.getDimension(R.dimen.DP_10).toInt()

        val imgView = SVGImageView(context)
        imgView.setSvgPaintColor(getColor(R.color.pay_color_b5e6b1))
        imgView.setSvgSrc(R.raw.pay_success_correct, context)
        val paramsRl = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The top margin goes only on rows after the first, so the list starts flush with the
        // container.
        if (!isFirst) {
            paramsRl.topMargin = context.resources.getDimension(R.dimen.DP_4).toInt()
        }
        paramsRl.leftMargin = context.resources.getDimension(R.dimen.DP_20).toInt()

        val rootView = LinearLayout(context)
        rootView.orientation = LinearLayout.HORIZONTAL
        rootView.gravity = Gravity.CENTER_VERTICAL
        rootView.addView(imgView, imgParams)
        rootView.addView(textView)
        payTipsContainer.addView(rootView, paramsRl)
    }

    /**
     * The animator is attached on the first call only, and later calls just restart it. The cancel
     * button switches to a grey color and a disabled bordered background.
     */
    fun startLoading() {
        if (!actor.isAttached()) {
            actor.attach(tvOk)
        }
        actor.start()
        isClickable = false
        tvOk.isClickable = false
        tvSaveCardCancel.isClickable = false
        tvSaveCardCancelText.setTextColor(getColor(R.color.pay_color_bbbbbb))
        tvSaveCardCancelText.setBackgroundResource(R.drawable.pay_corner_white_bg_with_border_disable)
    }

    /**
     * Undoes startLoading by stopping the animation, making the view clickable again and restoring
     * the cancel color and background set in init. The animator stays attached.
     */
    fun endLoading() {
        actor.end()
        isClickable = true
        tvOk.isClickable = true
        tvSaveCardCancel.isClickable = true
        val colorOr = getColor(CodeBasedThemeHelper.getResId(1))
        tvSaveCardCancelText.setTextColor(colorOr)
        tvSaveCardCancelText.setBackgroundResource(CodeBasedThemeHelper.getCircleButtonBackgroundId())
    }
}
