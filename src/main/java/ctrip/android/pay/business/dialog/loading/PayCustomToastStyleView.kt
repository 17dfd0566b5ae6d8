/*
 * Inflates the loading toast layout and switches it between a rotating SVG icon and an animated
 * check mark. The presenter sets the icon and text, then calls startAnimationByType, which leaves
 * exactly one of the two child views visible.
 */
package ctrip.android.pay.business.dialog.loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.foundation.FoundationContextHolder

class PayCustomToastStyleView(context: Context) : RelativeLayout(context) {

    // The layout must be inflated before the child views are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.pay_custom_toast_layout, this)

    }

    private val animationSVGImg: SVGImageView = findViewById(R.id.pay_animation_svg_image)
    private val tipText: TextView = findViewById(R.id.pay_tip_text)
    private val rightMark: RightMarkView = findViewById(R.id.pay_animation_svg_right_mark)

    fun setSVGImageView(svgSrc: Int) {
        // The icon is always tinted with the same color resource, whatever svgSrc is passed.
        this.animationSVGImg.setSvgPaintColor(context.getResources().getColor(R.color.color_fdfdfd))
        this.animationSVGImg.setSvgSrc(svgSrc, context)
    }

    fun setText(text: CharSequence) {
        this.tipText.setText(text)
    }

    fun startAnimationByType(type: Int) {
        // Type 0 spins the icon indefinitely; any other value, not just 1, hides the icon and
        // plays the check mark instead.
        if (type == 0) {
            // The rotation is loaded through the application-wide context from
            // FoundationContextHolder, not through this view's context.
            val animation = AnimationUtils.loadAnimation(FoundationContextHolder.context, ctrip.android.pay.foundation.R.anim.pay_foundation_progress_anim_rotate_always)
            this.animationSVGImg.startAnimation(animation)
            this.animationSVGImg.setVisibility(View.VISIBLE)
            this.rightMark.setVisibility(View.GONE)
        } else {
            this.animationSVGImg.setVisibility(View.GONE)
            this.rightMark.setVisibility(View.VISIBLE)
            this.rightMark.startAnimator()
        }

    }

}
