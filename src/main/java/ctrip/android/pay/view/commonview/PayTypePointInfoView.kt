/*
 * Shows one horizontal row for points that can offset a payment: a rule name, a styled statement,
 * a rule icon, an on/off switch and a loading spinner, all inflated from one layout when the view
 * is built. Callers fill the row through setPointInfo, setSwitch and setRulename, and drive the
 * loading state with loading, showLoading and dismissLoading. Every statement update goes through
 * setStatementWithoutAnimation, which resets the text size and then, once the view has been laid
 * out, calls Views.decreaseFontSize with the measured width.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getString
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.DeviceUtil

import kotterknife.bindView

/**
 * 支付方式-积分View，用于展示可抵现的积分信息
 */
class PayTypePointInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val payRuleNameView: TextView by bindView(R.id.tv_pay_rule_name) //可用积分名称
    private val tvStatement: TextView by bindView(R.id.tv_pay_type_info_point_statement) //积分中文描述
    private val svgRule: SVGImageView by bindView(R.id.svg_pay_type_info_point_rule) //规则图标
    private val switchPoint: Switch by bindView(R.id.switch_pay_type_info_point) //积分开关
    private val pointLoadingView: SVGImageView by bindView(R.id.pay_point_loadingview) //loading加载view

    init {
        // The layout is inflated into this view as its root, so the views looked up by bindView
        // exist only after this line runs.
        LayoutInflater.from(context).inflate(R.layout.pay_type_info_point_item_layout, this)
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = DeviceUtil.getPixelFromDip(50F)
        orientation = HORIZONTAL
        setPadding(DeviceUtil.getPixelFromDip(10F), 0, 0, 0)
        pointLoadingView?.setSvgPaintColor(getColor(R.color.pay_color_999999))
    }


    fun getSwitch() = switchPoint

    /**
     * The new text is set only inside the callback that Views.diluteAlphaView fires, so the old
     * statement stays visible until then.
     */
    private fun setStatementWithAnimation(text: CharSequence?) {
        Views.diluteAlphaView(tvStatement, object : CtripDialogHandleEvent {
            override fun callBack() {
                setStatementWithoutAnimation(text)
            }
        })
    }

    //错误状态的toast提示
    fun showError(errorRemind: CharSequence?) {
        // The toast text is errorRemind followed directly by the fetch-again string, with no
        // separator between them.
        val buttontext = getString(R.string.pay_point_fetch_again)
        CommonUtil.showToast(StringBuilder().append(errorRemind).append(buttontext).toString())
    }

    //传入字段，装配组建抵扣的状态显示：右侧按钮
    fun setPointInfo(amount: CharSequence?, remark: CharSequence?, ruleListener: View.OnClickListener?,
                     type: Int = -1, isNeedAnimation: Boolean = true) {
        // The rule icon is shown again here because loading hides it.
        svgRule.visibility = View.VISIBLE
        val s = CharsHelper.MultiSpanBuilder()
        // Only types 1 and 2 show the remark in the red style. Any other value, including the
        // default -1 and NORMAL, uses grey.
        if (type == ERROR_POINT_NOTENOUGH || type == CANNOTDEDUCT) {
            if (null != remark) {
                s.appendAppearance(remark, R.style.pay_text_F5190A)
            }
        } else {
            if (null != remark) {
                s.appendAppearance(remark, R.style.pay_text_999999)
            }
        }
        // A null or blank amount adds nothing after the remark. For example, amount "¥5" appends a
        // space, the deduct text, another space and then "¥5" in orange.
        if (null == amount || amount.isBlank()) {
        } else {
            val deductedTextColor = R.style.pay_text_999999
            val deductedColor = R.style.pay_text_ff9913
            s.append(" ").appendAppearance(getString(R.string.pay_deduct_text), deductedTextColor).append(" ")
                    .appendAppearance(amount, deductedColor)
        }
        if (isNeedAnimation) {
            setStatementWithAnimation(s.build())
        } else {
            setStatementWithoutAnimation(s.build())
        }
        // A null ruleListener removes any click handler that was on the rule icon before.
        svgRule.setOnClickListener(ruleListener)
    }

    fun dismissLoading() {
        pointLoadingView.visibility = View.GONE
        pointLoadingView.clearAnimation()
    }

    /**
     * This hides the switch and the rule icon and shows the given text, but it does not start the
     * spinner, which is done by showLoading.
     */
    fun loading(text: CharSequence?) {
        switchPoint.visibility = View.GONE
        svgRule.visibility = View.GONE
        tvStatement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        tvStatement.text = text
        // The post defers the call until after layout, so measuredWidth holds the real width
        // instead of 0.
        tvStatement.post {
            Views.decreaseFontSize(tvStatement, text, 1, tvStatement.measuredWidth)
        }

    }

    /**
     * A null listener removes the switch's earlier click handler, and checked falls back to false
     * when it is omitted.
     */
    fun setSwitch(visibility: Int, checked: Boolean = false, listener: View.OnClickListener? = null) {
        switchPoint.visibility = visibility
        switchPoint.isChecked = checked
        // android.widget.Switch toggles itself before its click listener runs: undo that first, so
        // the listener decides from the state before the tap (it toggles the switch itself).
        switchPoint.setOnClickListener(listener?.let { l -> View.OnClickListener { switchPoint.toggle(); l.onClick(it) } })
    }

    fun setRulename(ruleName: CharSequence?) {
        payRuleNameView?.setText(ruleName)
    }

    private fun setStatementWithoutAnimation(text: CharSequence?) {
        // The size goes back to 14dp on every update, so a size set for an earlier text is not
        // carried over.
        tvStatement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        tvStatement.text = text
        tvStatement.post {
            Views.decreaseFontSize(tvStatement, text, 1, tvStatement.measuredWidth)
        }
    }

    fun showLoading() {
        pointLoadingView.visibility = View.VISIBLE
        Views.rotateView(pointLoadingView)
    }

    companion object {
        /**
         * setPointInfo tests only ERROR_POINT_NOTENOUGH and CANNOTDEDUCT, and NORMAL takes the
         * same path as any other value.
         */
        val ERROR_POINT_NOTENOUGH = 1
        val CANNOTDEDUCT = 2
        val NORMAL = 3
    }

}
