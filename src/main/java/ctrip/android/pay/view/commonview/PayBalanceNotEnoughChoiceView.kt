/*
 * A list dialog, built on PayCenterListDialog, that offers choices when the balance does not cover
 * a payment. setViewConten picks a title and builds ContainerModel rows in a fixed order. The
 * order is an optional take-spend row, an optional WeChat row, a change-pay-type row and the exit
 * row. It then passes them to initContainerItems. Every row shares the caller's click listener and
 * carries one of the companion tag values 1 to 4. The two buildContainerModel overloads only copy
 * their arguments into a new model, and the shorter one marks the row as not bottom.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.business.util.DeviceInfoUtil

class PayBalanceNotEnoughChoiceView: PayCenterListDialog {

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        var params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        params?.leftMargin = DeviceInfoUtil.getPixelFromDip(30f)
        params?.rightMargin = DeviceInfoUtil.getPixelFromDip(30f)
        layoutParams = params
    }

    fun setViewConten(cacheBean: PaymentCacheBean?, hasTakeSpend: Boolean, hasWechatPrePay: Boolean, clickListener: View.OnClickListener?, title : String?) {

        // A null or blank title falls back to the default string resource.
        if(title == null || title.isNullOrBlank()){
            setTitleText(getString(R.string.pay_card_not_enough_title))
        }else{
            setTitleText(title)
        }

        var containerModels: ArrayList<ContainerModel> = ArrayList()
        if(hasTakeSpend){
            // The take-spend row's secondary text is looked up in the cache bean under a fixed
            // key. It becomes an empty string when the bean or the lookup is null.
            containerModels.add(
                buildContainerModel(
                    takespendTags,
                    resources.getString(R.string.pay_card_not_enough_item_takespend),
                    cacheBean?.getStringFromTextList("31000308-2").orEmpty(),
                    clickListener
                )
            )
        }
        if(hasWechatPrePay){
            containerModels.add(
                buildContainerModel(
                    wechatHelpTags,
                    resources.getString(R.string.pay_card_not_enough_item_wechathelp),
                    "",
                    clickListener
                )
            )
        }
        // The change-pay-type and exit rows are always added, so the list holds two to four rows.
        // With both flags true the tags are 1, 2, 3, 4, and with both false they are 3, 4.
        containerModels.add(
            buildContainerModel(
                changPaytypeTags,
                resources.getString(R.string.pay_change_pay_type),
                "",
                clickListener
            )
        )

        // The exit row is the only one built with isBottom true, and it is always added last.
        containerModels.add(
            buildContainerModel(
                exitTags,
                resources.getString(R.string.pay_card_not_enough_item_close),
                "",
                true,
                clickListener
            )
        )
        initContainerItems(containerModels)
    }

    private fun buildContainerModel(
        tag: Int,
        mainText: String,
        secondaryText: String,
        clickListener: View.OnClickListener?
    ): ContainerModel {
        // This overload fixes isBottom to false, which every row except exit uses.
        return buildContainerModel(tag,mainText,secondaryText,false,clickListener)
    }

    private fun buildContainerModel(
        tag: Int,
        mainText: String,
        secondaryText: String,
        isBottom:Boolean,
        clickListener: View.OnClickListener?
    ): ContainerModel {
        var containerModel = ContainerModel()
        containerModel.tag = tag
        containerModel.mainText = mainText
        containerModel.secondaryText = secondaryText
        containerModel.clickListener = clickListener
        containerModel.isBottom = isBottom
        return containerModel
    }

    companion object {
        val takespendTags = 1
        val wechatHelpTags = 2
        val changPaytypeTags = 3
        val exitTags = 4
    }

}
