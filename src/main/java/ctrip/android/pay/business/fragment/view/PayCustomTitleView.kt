/*
 * A vertical payment title bar that inflates its own layout and fills it with a back icon and
 * optional back text, a title and subtitle, a close icon, a bottom divider, and a shortcut entry
 * made of a red dot, a tip bubble and a close icon. The child views are bound with bindView, so
 * each is looked up on first access, after init has inflated the layout into this view. Most
 * setters return the view itself, so calls can be chained on one instance.
 */
package ctrip.android.pay.business.fragment.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.setExtendOnClickListener
import ctrip.android.pay.foundation.view.BubbleLayout
import ctrip.foundation.util.DeviceUtil
import kotterknife.bindView

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML.
 */
class PayCustomTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mTitle: TextView by bindView(R.id.pay_custom_title_tv)
    private val mBackSvg: SVGImageView by bindView(R.id.pay_custom_title_back_svg)
    private val mCloseSvg: SVGImageView by bindView(R.id.pay_custom_title_close_svg)
    private val mLine: View by bindView(R.id.pay_custom_title_line)
    private val mBackText: TextView by bindView(R.id.pay_custom_title_back_txt)
    /**
     * Public, unlike the other views, so callers can show or hide the shortcut red dot and tip
     * bubble directly.
     */
    val mShortcutdotView: View by bindView(R.id.pay_shortcut_reddot)
    val mShortcutTipView: BubbleLayout by bindView(R.id.pay_bubble_left)
    private val mShortcutClose: SVGImageView by bindView(R.id.pay_shortcut_close)
    private val mSubTitle: TextView by bindView(R.id.pay_sub_title)

    init {
        // Inflating with this as the parent attaches the children here, which the bindView lookups
        // depend on.
        LayoutInflater.from(context).inflate(R.layout.pay_custom_title_layout, this)
        orientation = VERTICAL
    }

    /**
     * 关闭按钮事件
     */
    fun setCloseSvgClickListener(listener: OnClickListener): PayCustomTitleView {
        setExtendOnClickListener(mCloseSvg, listener)
        return this
    }

    /**
     * back事件
     */
    fun setBackSvgClickListener(listener: OnClickListener): PayCustomTitleView {
        // The icon and the back text share one listener, so a tap on either has the same effect.
        setExtendOnClickListener(mBackSvg, listener)
        setExtendOnClickListener(mBackText, listener)
        return this
    }

    /**
     * 标题
     * @param title : 标题
     * @param color : 文本颜色,不传为默认颜色
     */
    fun setTitle(title: CharSequence, color: Int = 0): PayCustomTitleView {
        mTitle.text = title
        // Zero keeps the layout's text color; any other value is passed through getColor.
        if (color != 0) {
            mTitle.setTextColor(getColor(color))
        }
        return this
    }

    /**
     * 文本加粗
     */
    fun setTitleBold() {
        // Bold is faked on the paint, and nothing in this view turns it off again.
        mTitle.getPaint().setFakeBoldText(true)
    }

    /**
     * 副标题
     * @param title : 标题
     */
    fun setSubTitle(title: CharSequence) {
        mSubTitle.text = title
    }

    /**
     * 副标题visibility
     */
    fun setSubTitleVisibility(visibility: Int) {
        mSubTitle.visibility = visibility
    }

    /**
     * 主标题两边按钮点击热区偏移
     */
    fun setIconPadding(which: Int, padding: Int) {
        // Only ICON_LEFT (0), ICON_RIGHT (1) and ICON_ALL (-1) are handled; for example, ICON_ALL
        // pads both icons, and any other value does nothing.
        if (which == ICON_LEFT) {
            mBackSvg.setPadding(padding, padding, padding, padding)
        } else if (which == ICON_RIGHT) {
            mCloseSvg.setPadding(padding, padding, padding, padding)
        } else if (which == ICON_ALL) {
            mBackSvg.setPadding(padding, padding, padding, padding)
            mCloseSvg.setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * 底部线条visibility
     */
    fun setLineVisibility(visibility: Int): PayCustomTitleView {
        mLine.visibility = visibility
        return this
    }

    /**
     * 左侧返回SVG颜色
     */
    fun setBackSvgSrc(colorID: Int, srcId: Int = 0): PayCustomTitleView {
        // The color is always applied, while a srcId of 0 keeps the current SVG.
        mBackSvg.setSvgPaintColor(getColor(colorID))
        if (srcId != 0) {
            mBackSvg.setSvgSrc(srcId, context)
        }
        return this
    }

    /**
     * 左侧返回文字
     * @param text : 相应文字,空或空串不显示文字
     */
    fun setBackText(text: String?): PayCustomTitleView {
        // Null or blank text returns early and leaves the back text view as it was.
        if (text.isNullOrBlank()) {
            return this
        }
        mBackText.text = text
        mBackText.visibility = View.VISIBLE
        // With 15dp left padding, 0 right padding and a 27dp width, the glyph has 12dp of width
        // and sits flush against the text.
        mBackSvg.setPadding(DeviceUtil.getPixelFromDip(15F), DeviceUtil.getPixelFromDip(15F), 0, DeviceUtil.getPixelFromDip(15F))
        mBackSvg.layoutParams.width = DeviceUtil.getPixelFromDip(27F)
        // The width was changed on the existing layout params, so a new layout pass is needed for
        // it to apply.
        requestLayout()
        return this
    }

    /**
     * 关闭按钮visibility
     */
    fun setCloseSvgVisibility(visibility: Int): PayCustomTitleView {
        mCloseSvg.visibility = visibility
        return this
    }

    /**
     * 右侧svg颜色
     */
    fun setRightSvgSrc(color: Int, srcId: Int = 0): PayCustomTitleView {
        mCloseSvg.setSvgPaintColor(getColor(color))
        if (srcId != 0) {
            mCloseSvg.setSvgSrc(srcId, context)
        }
        return this
    }


    /**
     * 动画
     * @param needAnim : 是否需要动画
     * @param animId : 动画id
     */
    fun setBackAnim(needAnim: Boolean, @AnimRes animId: Int): PayCustomTitleView {
        if (!needAnim) {
            // Passing false stops any animation started by an earlier call.
            mBackSvg.clearAnimation()
            return this
        }
        // Each call loads a new animation, which replaces the one running on the icon.
        val animation = AnimationUtils.loadAnimation(context, animId)
        mBackSvg.startAnimation(animation)
        return this
    }

    /**
     * 设置返回按钮的图片
     * @param srcId : 引用图片id
     */
    fun setBackImgSrc(@DrawableRes srcId: Int): PayCustomTitleView {
        // Sets an ordinary drawable on the back icon view instead of an SVG source.
        mBackSvg.setImageDrawable(ContextCompat.getDrawable(context, srcId))
        return this
    }

    /**
     * 左侧SVG visibility
     */
    fun setBackSvgShow(visibility: Int): PayCustomTitleView {
        mBackSvg.visibility = visibility
        return this
    }

    /**
     * 快捷入口关闭按钮事件
     */
    fun setShortcutClickListener(listener: OnClickListener): PayCustomTitleView {
        setExtendOnClickListener(mShortcutClose, listener)
        return this
    }

    /**
     * Selectors for the which argument of setIconPadding.
     */
    companion object {
        val ICON_LEFT = 0
        val ICON_ALL = -1
        val ICON_RIGHT = 1
    }
}
