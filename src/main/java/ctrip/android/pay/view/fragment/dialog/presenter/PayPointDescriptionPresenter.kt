/*
 * Shows a dialog body explaining how the points-deductible amount is calculated. setBundleData
 * reads the title, content and button text from a Bundle, so it must run before buildView.
 * buildView reads those fields once, fills the inflated views and wires the button to close the
 * dialog. startPresent does nothing.
 */
package ctrip.android.pay.view.fragment.dialog.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter
import ctrip.android.pay.foundation.util.getString

import androidx.fragment.app.FragmentActivity

/**
 * 积分可抵扣金额计费逻辑点击后的描述
 */
class PayPointDescriptionPresenter : ICustomDialogPresenter {
    
    var contentText: CharSequence? = null
    var titleText: CharSequence? = null
    var yesIKnowText: CharSequence? = null

    override fun buildView(rootView: RelativeLayout) {
        // Inflated without a parent, so the sizing and centring below come only from the
        // LayoutParams passed to addView.
        var v: View = LayoutInflater.from(rootView.context).inflate(R.layout.pay_point_description_layout, null)
        var layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        rootView.addView(v, layoutParams)
        var yesIKnow: TextView = v.findViewById(R.id.pay_point_des_ok)
        var content: TextView = v.findViewById(R.id.pay_point_content)
        var title: TextView = v.findViewById(R.id.pay_point_title)
        title.text = titleText
        content.text = contentText
        yesIKnow.text = yesIKnowText
        yesIKnow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Assumes the root view's context is a FragmentActivity. Clicking removes the
                // fragment registered under "TAG_DIALOG_PAY_CUSTOM", which closes the whole
                // dialog.
                CtripFragmentExchangeController.removeFragment((rootView.context as FragmentActivity).supportFragmentManager, "TAG_DIALOG_PAY_CUSTOM")
            }
        })
    }

    override fun setBundleData(data: Bundle) {
        // Content and title become null when their keys are absent, leaving those TextViews empty.
        contentText = data.getCharSequence("payPointContent")
        titleText = data.getCharSequence("payPointTitle")
        // The button falls back to the yes_i_know string when the key is missing or holds null.
        yesIKnowText = data.getCharSequence("payPointDesOk", getString(R.string.yes_i_know))
    }

    override fun startPresent() {
    }
}
