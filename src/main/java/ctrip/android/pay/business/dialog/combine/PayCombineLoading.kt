/*
 * A RelativeLayout that shows a spinning image and a credit-assessment tip for combined payment,
 * switching the artwork, text colour and provider name by type. The constructor inflates
 * R.layout.pay_combine_loading, caches its three child views and renders once with the default
 * type. setType stores a new type and renders again, and startAnimationByType starts a repeating
 * rotation on the SVG image. Only AliPay is tested for, so every other value is drawn as Wechat.
 */
package ctrip.android.pay.business.dialog.combine

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.foundation.FoundationContextHolder

/**
 * 组合支付Loading页
 */
class PayCombineLoading constructor(context: Context) : RelativeLayout(context) {

    private val animationSVGImg: SVGImageView
    private val tipText: TextView
    private val combineImage: ImageView

    /**
     * Starts as Wechat, so a view whose type is never set shows the Wechat branding.
     */
    private var type = Wechat
    companion object {
        /**
         * Each getter checks ASMUtils first, so the value returned can come from accessFunc
         * instead of the stored 1 or 2.
         */
        val AliPay: Int = 1
            get() {
                if (ASMUtils.getInterface("09ed8e078e0961930749aaede9335eec", 1)!=null) return ASMUtils.getInterface("09ed8e078e0961930749aaede9335eec", 1).accessFunc(1, arrayOf<Any>(), this) as Int
                return field
            }
        val Wechat: Int = 2
            get() {
                if (ASMUtils.getInterface("09ed8e078e0961930749aaede9335eec", 2)!=null) return ASMUtils.getInterface("09ed8e078e0961930749aaede9335eec", 2).accessFunc(2, arrayOf<Any>(), this) as Int
                return field
            }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_combine_loading, this)
        animationSVGImg = findViewById<SVGImageView>(R.id.pay_animation_svg_image)
        tipText = findViewById<TextView>(R.id.pay_tip_text)
        combineImage = findViewById<ImageView>(R.id.pay_tip_combine_img)

        // Runs after the three views are looked up, because rebuildData writes to tipText and
        // combineImage.
        rebuildData()
    }

    /**
     * 根据界面类型切换展示
     */
    fun rebuildData() {
        if (ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114", 3)!=null) {ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114", 3).accessFunc(3, arrayOf<Any>(), this);return}
        var payImgResource: Int
        var textStyleResID: Int

        // 名称和 style 只和品牌关联
        val payName: String
        if (type == AliPay) {
            payImgResource = R.drawable.pay_combine_loading_alipay
            textStyleResID = R.style.pay_text_14_00A0E9_bold
            payName = "芝麻信用"
        } else {
            payImgResource = R.drawable.pay_combine_loading_wechat
            textStyleResID = R.style.pay_text_14_2AAD66_bold
            payName = "微信支付分"
        }
        // The placeholder sits after the leading "由 ", so start is 2. For AliPay the name has four
        // characters, giving end 2 + 4 = 6; for Wechat the name has five, giving end 7.
        val sb = "由 {name} 提供信用评估".replace("{name}", payName, false)
        val start = sb.indexOf(payName)
        val end = start + payName.length
        val ssb = SpannableStringBuilder(sb)
        // Only the provider name gets the bold, coloured style. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge of the name unstyled.
        ssb.setSpan(TextAppearanceSpan(FoundationContextHolder.context, textStyleResID), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tipText.text = ssb

        combineImage.setImageResource(payImgResource)
    }

    fun setType(type: Int) {
        if (ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114", 2)!=null) {ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114", 2).accessFunc(2, arrayOf<Any>(type), this);return}
        this@PayCombineLoading.type = type
        rebuildData()
    }

    fun startAnimationByType() {
        if (ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114", 1)!=null) {ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114", 1).accessFunc(1, arrayOf<Any>(), this);return}
        // The animation is loaded with the context from FoundationContextHolder and a resource
        // from the pay foundation module. The same rotation runs whatever the type is.
        val anim = AnimationUtils.loadAnimation(FoundationContextHolder.context, ctrip.android.pay.foundation.R.anim.pay_foundation_progress_anim_rotate_always)
        animationSVGImg.startAnimation(anim)
    }
}
