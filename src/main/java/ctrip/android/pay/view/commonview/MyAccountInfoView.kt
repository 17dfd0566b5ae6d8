/*
 * A LinearLayout card that inflates an account layout into itself, keeps references to its child
 * views, and fills them from an account model. The constructor sets centred FrameLayout params
 * with 25dp side margins and then calls initView, so the setters always run against views that
 * already exist. A child id missing from the layout leaves its reference null, and the setters
 * then skip that view. The product tip is built from a template whose "{0}" placeholder is
 * replaced by a highlighted part.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.pay.R
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel
import ctrip.android.pay.foundation.util.PaySpanFormatter
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.FoundationContextHolder

class MyAccountInfoView : LinearLayout {

    var cancel: View? = null

    var userName: TextView? = null

    var tip: TextView? = null

    var name: TextView? = null

    var num: TextView? = null

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Gravity.CENTER and the margins only take effect if the parent lays this view out with
        // FrameLayout rules.
        var params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        params?.leftMargin = DeviceInfoUtil.getPixelFromDip(25f)
        params?.rightMargin = DeviceInfoUtil.getPixelFromDip(25f)
        layoutParams = params
        initView()
    }

    private fun initView() {
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so the lookups search those children.
        var mView = View.inflate(
            context,
            R.layout.pay_layout_account_info, this
        )
        cancel = mView.findViewById<View>(R.id.pay_account_cancel)
        userName = mView.findViewById<TextView>(R.id.pay_account_user_name)
        tip = mView.findViewById<TextView>(R.id.pay_account_product_tip)
        name = mView.findViewById<TextView>(R.id.pay_account_name)
        num = mView.findViewById<TextView>(R.id.pay_account_num)
    }

    fun setAccountData(info: MyAccountInformationModel, partString: String, myAccountTip: String) {
        userName?.setText(info.name)
        name?.setText(IDCardUtil.findAssignIDCardType(info.idType).idCardName)
        tip?.let {
            // partString goes into the template and is also passed to the formatter so that it can
            // be coloured differently from the rest, for example "Use {0} now" with "ABC" becomes
            // "Use ABC now".
            it.setText(PaySpanFormatter.getBuilder(PaySpanFormatter.PaySpanFormatStyles())
                .setNormalColor(FoundationContextHolder.context, R.color.pay_color_666666)
                .setSpecialColor(FoundationContextHolder.context, R.color.pay_color_d9000000)
                .format(myAccountTip.replace("{0}", partString), partString)
            )
        }

        // Mask the ID number, keeping only its first and last characters
        if(info.idNum?.isNullOrBlank() == false && info.idNum.length > 0){
            // Only the first and last characters survive, with a fixed 16 asterisks between them,
            // so "1234" shows as "1****************4" and a one-character "7" shows as
            // "7****************7".
            var first = info.idNum.substring(0, 1)
            var last = info.idNum.substring(info.idNum.length - 1, info.idNum.length)
            num?.setText("${first}****************${last}")
        }else{
            // Null, empty and blank ID numbers reach this branch and are shown without masking.
            num?.setText(info.idNum)
        }

    }

    fun setCancelClickListener(listener: OnClickListener){
        cancel?.setOnClickListener(listener)
    }

}
