/*
 * Builds and controls the card-expiry prompt row. initView creates or re-initialises a
 * PayCardExpireDateView on the root view and gives it text in which only the trailing fill phrase
 * is styled and tappable. Taps on that phrase go to the dialog handle event's callBack. getView,
 * hideCardExpireDateView and showCardExpireDateView all act on that same view, and before initView
 * has run they return null or do nothing.
 */
package ctrip.android.pay.view.viewholder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.viewholder.IPayBaseViewHolder
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.view.commonview.PayCardExpireDateView
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * 卡过期提示语holder
 */
class CardExpireDatePromptViewHolder(private val mRootView: View?, private val mContext: Context?, private val mPayCommonHandleEvent: CtripDialogHandleEvent?): IPayBaseViewHolder{

    private var mPayCardExpireDateView: PayCardExpireDateView? = null

    //是否是卡过期操作
    var isCardExpireDateOperate: Boolean = false
    //旧卡操作标志
    var oldOperateEnum: PayCardOperateEnum? = null

    /**
     * The view object is reused across calls: on later calls initView is run on it again instead
     * of building a new one, so repeated initView calls keep a single PayCardExpireDateView.
     */
    private fun createView() : View? {
        if (mPayCardExpireDateView == null) {
            mPayCardExpireDateView = PayCardExpireDateView(mContext, mRootView)
        } else {
            mPayCardExpireDateView?.initView(mContext, mRootView);
        }
        mPayCardExpireDateView?.setPayCardExpireDateTvStyle(initCardExpireDate(15))
        return mPayCardExpireDateView?.getView()
    }

    /**
     * The text is the title, one space, then the fill phrase, and both spans cover only the fill
     * phrase, starting just after the space. For a 4-character title and a 2-character fill, the
     * string has 7 characters and the spans run from index 5 to 7.
     */
    private fun initCardExpireDate(styleId: Int = 15) : SpannableString {
        val expireTitle = getString(R.string.pay_card_expire_date_str)
        val fillStr = getString(R.string.pay_card_expire_date_fill_str)
        val ss = SpannableString("$expireTitle $fillStr")

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (mPayCommonHandleEvent != null) {
                    mPayCommonHandleEvent!!.callBack()
                }
            }

            // Replaces the default link drawing so the tappable phrase uses the agreement color
            // and has no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.pay_agreement)
                ds.isUnderlineText = false
            }
        }

        ss.setSpan(TextAppearanceSpan(mContext, CodeBasedThemeHelper.getStyleId(styleId)), expireTitle.length + 1,
                expireTitle.length + fillStr.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickableSpan, expireTitle.length + 1,
                expireTitle.length + fillStr.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    override fun getView(): View? {
        return mPayCardExpireDateView?.getView()
    }

    override fun initView(): View? {
        return createView()
    }

    override fun refreshView() {

    }

    fun hideCardExpireDateView() {
        mPayCardExpireDateView?.getView()?.setVisibility(View.GONE)
    }

    fun showCardExpireDateView() {
        mPayCardExpireDateView?.getView()?.setVisibility(View.VISIBLE)
    }

}
