/*
 * A vertical LinearLayout that inflates a discount row (logo, title, use button and expand arrow)
 * and then restyles those children in code according to one of four style constants. Callers pick
 * a look with setViewStyle, which records the choice in mStyle and resizes, recolors, pads and
 * shows or hides the children. setUseClickListener reads mStyle when it is called, so the style
 * has to be set first for the listener to land on the intended view. The discount list is only
 * stored and handed back through IDiscountDisplayedView and never affects the layout.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.CardIconUtil
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.setRightMargin
import ctrip.android.pay.foundation.util.setSize
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.view.iview.IDiscountDisplayedView
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import kotterknife.bindView

open class PayDiscountVipLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr), IDiscountDisplayedView {
    /**
     * Child views are looked up lazily from the layout inflated in init, so none of them may be
     * read before that inflate has run.
     */
    private val rlVipParent : RelativeLayout by bindView(R.id.rl_pay_discount_vip)
    private val svgLogo : SVGImageView by bindView(R.id.svg_pay_discount_vip_logo)
    private val tvTitle : TextView by bindView(R.id.tv_pay_discount_vip_statement)
    private val flUseBtn : FrameLayout by bindView(R.id.fl_pay_discount_vip_use)
    private val tvUseBtn : TextView by bindView(R.id.tv_pay_discount_vip_use)
    private val llExpand : LinearLayout by bindView(R.id.ll_pay_discount_vip_expand)
    /**
     * Stays null until setShowDiscountList is called; getShowDiscountList substitutes an empty
     * list for null.
     */
    private var mDiscountList : MutableList<PayDiscountItemModelAdapter>? = null

    companion object {
        // logo, title and use button
        const val STYLE_LOGO_TEXT_BUTTON = 2
        // logo and title, no use button
        const val STYLE_LOGO_TEXT = 3
        // title and use button, no logo
        const val STYLE_TEXT_BUTTON = 4
        // title, use button and expand arrow, no logo
        const val STYLE_TEXT_BUTTON_ARROW = 5
    }

    /**
     * The default matches STYLE_LOGO_TEXT_BUTTON, but init never applies it, so the views keep
     * their inflated appearance until setViewStyle is called.
     */
    private var mStyle = STYLE_LOGO_TEXT_BUTTON

    /**
     * Shared setup for STYLE_TEXT_BUTTON: 44dp minimum height, 15dp left padding only, logo and
     * arrow hidden, a full-width grey title and an orange button with white text. It matches the
     * arrow style except for height (44 vs 70dp), title size (15 vs 16dp), the hidden arrow and a
     * 0 instead of 10dp top margin.
     */
    private fun initCommonStyle(){
        minimumHeight = dip2Pixel(44)
        setPadding(dip2Pixel(15),0,0,0)
        svgLogo.visibility = View.GONE
        llExpand.visibility = View.GONE
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        tvTitle.setTextColor(getColor(R.color.pay_color_666666))
        tvTitle.setSize(MATCH_PARENT to WRAP_CONTENT)
        flUseBtn.setPadding(dip2Pixel(10), dip2Pixel(10), dip2Pixel(15), dip2Pixel(10))
        flUseBtn.visibility = View.VISIBLE
        tvUseBtn.setTextColor(getColor(android.R.color.white))
        tvUseBtn.setBackgroundResource(R.drawable.pay_discount_vip_use_btn_orange_shape)
        rlVipParent.gravity = Gravity.CENTER_VERTICAL
        rlVipParent.setTopMargin(0)
    }

    init {
        // Passing this as root attaches the layout's children directly to this view, which is
        // where the bindView lookups find them.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_discount_vip_layout, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    override fun getShowDiscountList(): MutableList<PayDiscountItemModelAdapter> {
        // On null a fresh empty list is returned each time, so items added to it are not kept.
        return mDiscountList ?: mutableListOf()
    }

    fun setExpandClickListener(listener : OnClickListener?){
        llExpand.setOnClickListener(listener)
        Views.setStateForDiffView(llExpand, this)
    }

    fun setLogo(logo: PayLogo?){
        CardIconUtil.setBankCardIcon(
            context,
            logo,
            svgLogo
        )
    }

    fun setShowDiscountList(list : MutableList<PayDiscountItemModelAdapter>?){
        mDiscountList = list
    }

    fun setTitle(title : CharSequence?){
        tvTitle.text = title
    }

    /**
     * The branch depends on mStyle at call time; if this is called before setViewStyle, the
     * default style sends it to the else branch.
     */
    fun setUseClickListener(listener : OnClickListener?){
        // In the arrow style only the button frame takes the click, so the whole row stays free
        // and the expand area keeps its own listener.
        if (mStyle == STYLE_TEXT_BUTTON_ARROW){
            flUseBtn.setOnClickListener(listener)
            Views.setStateForDiffView(flUseBtn, this)
        }else {
            // Every other style makes the whole row clickable; marking the button frame
            // non-clickable lets taps on it fall through to the row's listener.
            setOnClickListener(listener)
            flUseBtn.isClickable = false
        }
    }

    /**
     * [style] customize view style
     * [STYLE_LOGO_TEXT_BUTTON] logo, title and use button
     * [STYLE_TEXT_BUTTON] title and use button
     * [STYLE_LOGO_TEXT] logo and title without use button
     * [STYLE_TEXT_BUTTON_ARROW] title, use button and expand arrow
     */
    fun setViewStyle(style : Int){
        mStyle = style
        // Any other value is still stored in mStyle but leaves every view unchanged.
        when (style) {
            STYLE_LOGO_TEXT_BUTTON -> {
                minimumHeight = dip2Pixel(74)
                llExpand.visibility = View.GONE
                // Inside apply, this is the pixel value of 10dp, giving 10dp padding on the left,
                // top and bottom and none on the right.
                dip2Pixel(10).apply {
                    setPadding(this,this,0,this)
                }
                // A 30dp logo with a 10dp gap before the title, against 18dp and 4dp in
                // STYLE_LOGO_TEXT.
                svgLogo.setSize(dip2Pixel(30) to dip2Pixel(30))
                svgLogo.setRightMargin(dip2Pixel(10))
                svgLogo.visibility = View.VISIBLE
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                tvTitle.setTextColor(getColor(R.color.pay_color_222222))
                tvTitle.setSize(WRAP_CONTENT to WRAP_CONTENT)
                flUseBtn.setPadding(dip2Pixel(10), dip2Pixel(10), dip2Pixel(10), dip2Pixel(10))
                flUseBtn.visibility = View.VISIBLE
                tvUseBtn.setTextColor(getColor(R.color.pay_color_34b0f2))
                tvUseBtn.setBackgroundResource(R.drawable.pay_discount_vip_use_btn_blue_shape)
                rlVipParent.gravity = Gravity.CENTER_VERTICAL
                rlVipParent.setTopMargin(0)
            }
            STYLE_LOGO_TEXT -> {
                minimumHeight = dip2Pixel(44)
                flUseBtn.visibility = View.GONE
                llExpand.visibility = View.GONE
                // Unlike the button styles, padding is 10dp on all four sides because there is no
                // button to run to the right edge.
                dip2Pixel(10).apply {
                    setPadding(this,this,this,this)
                }
                svgLogo.setSize(dip2Pixel(18) to dip2Pixel(18))
                svgLogo.setRightMargin(dip2Pixel(4))
                svgLogo.visibility = View.VISIBLE
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                tvTitle.setTextColor(getColor(R.color.pay_color_262626))
                tvTitle.setSize(WRAP_CONTENT to WRAP_CONTENT)
                // CENTER rather than CENTER_VERTICAL centers the logo and title horizontally as
                // well, since there is no button.
                rlVipParent.gravity = Gravity.CENTER
                // Each style sets the top margin explicitly, so moving away from the arrow style
                // clears its 10dp margin.
                rlVipParent.setTopMargin(0)
            }
            STYLE_TEXT_BUTTON -> {
                initCommonStyle()
            }
            STYLE_TEXT_BUTTON_ARROW -> {
                minimumHeight = dip2Pixel(70)
                setPadding(dip2Pixel(15),0,0,0)
                svgLogo.visibility = View.GONE
                llExpand.visibility = View.VISIBLE
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                tvTitle.setTextColor(getColor(R.color.pay_color_666666))
                tvTitle.setSize(MATCH_PARENT to WRAP_CONTENT)
                flUseBtn.setPadding(dip2Pixel(10), dip2Pixel(10), dip2Pixel(15), dip2Pixel(10))
                flUseBtn.visibility = View.VISIBLE
                tvUseBtn.setTextColor(getColor(android.R.color.white))
                tvUseBtn.setBackgroundResource(R.drawable.pay_discount_vip_use_btn_orange_shape)
                rlVipParent.gravity = Gravity.CENTER_VERTICAL
                // Only this style pushes the row down by 10dp, leaving room above it within the
                // 70dp minimum height.
                rlVipParent.setTopMargin(dip2Pixel(10))
            }
            else -> {
            }
        }
    }
}
