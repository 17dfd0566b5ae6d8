/*
 * Builds a tap-to-choose row for the card's issuing country instead of a typed field. setDatas
 * stores the country list, and initView creates, configures, styles and registers a
 * PayEditableInfoBar. A tap goes to onClick, which drops fast double taps, hides the keyboard and
 * opens ListChoiceForCountryFragment as a half-screen fragment. The chosen country's CountryName
 * is written back into the bar. A tap does nothing until setDatas has supplied a list, and the
 * context must be a CtripBaseActivity, because it is cast to one.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.fragment.ListChoiceForCountryFragment
import ctrip.android.pay.business.bankcard.fragment.ListChoiceHalfScreenFragment
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.fragment.isHalfHomeShowing
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.business.util.CheckDoubleClick
import com.hotfix.patchdispatcher.ASMUtils

/*
*  发卡国家
*/
class CardIssuingCountryViewHolder(context: Context, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {

    /**
     * 发卡国家列表
     */
    private var mCountryList: List<CountryViewModel>? = null


    private fun go2CountryList() {
        if (ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 5) != null) {
            ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 5).accessFunc(5, arrayOf<Any>(), this)
            return
        }
        // With no stored list, the method returns without opening anything.
        if (mCountryList != null) {
            // The fragment receives the inverse of isHalfHomeShowing as its second argument. If
            // the context is not a CtripBaseActivity, the cast throws ClassCastException.
            val isResult = isHalfHomeShowing((context as CtripBaseActivity).supportFragmentManager)
            val choiceForCountryFragment = ListChoiceForCountryFragment.newInstance(mCountryList as MutableList<CountryViewModel>, !isResult)
            choiceForCountryFragment.setOnChoiceListener(object : ListChoiceHalfScreenFragment.ChoiceListener<CountryViewModel> {
                override fun onChoiceListener(model: CountryViewModel) {
                    if (ASMUtils.getInterface("79c4c2e4717a4e28280db4841d8887d9", 1) != null) {
                        ASMUtils.getInterface("79c4c2e4717a4e28280db4841d8887d9", 1).accessFunc(1, arrayOf(model), this)
                    } else {
                        // Reads the bar the base class holds. If no bar was registered, the safe
                        // call drops the choice silently.
                        val payEditableInfoBar = payEditableInfoBar
                        payEditableInfoBar?.setEditorText(model.CountryName)
                    }
                }

            })
            // currentHeight from the base class must be non-null here, or the !! throws.
            choiceForCountryFragment.setFromHeight(currentHeight!!)
            go2HalfFragment(context.supportFragmentManager, choiceForCountryFragment)
        }
    }

    private fun initCardIssuingCountry() {
        if (ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 3) != null) {
            ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 3).accessFunc(3, arrayOf<Any>(), this)
            return
        }
        val mPayEditableInfoBar = PayEditableInfoBar(getContext())
        // The bar is registered first, so every setter below configures the same instance the base
        // class returns.
        setPayEditableInfoBar(mPayEditableInfoBar)
        mPayEditableInfoBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("20f38b6ad8f651a73cba01060289193b", 1) != null) {
                    ASMUtils.getInterface("20f38b6ad8f651a73cba01060289193b", 1).accessFunc(1, arrayOf(v), this)
                } else {
                    // Sends the tap to the holder's private onClick, where the double-tap filter
                    // applies.
                    this@CardIssuingCountryViewHolder.onClick()
                }
            }
        })
        // The row is set up as a chooser: it shows an arrow, uses multiple lines, clears edit
        // focus, enables intercept and is passed -1 as its maximum length.
        mPayEditableInfoBar.setHasArrow(true)
        mPayEditableInfoBar.setMoreLine()
        mPayEditableInfoBar.clearEditFource()
        mPayEditableInfoBar.setIsNeedIntercept(true)
        mPayEditableInfoBar.setEnabled(true)
        mPayEditableInfoBar.setMaxLength(-1)
    }

    private fun onClick() {
        if (ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 4) != null) {
            ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 4).accessFunc(4, arrayOf<Any>(), this)
            return
        }
        // A second tap arriving too soon after the first is ignored, so the country list cannot
        // open twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return
        }
        hideSoftInput()
        go2CountryList()
    }

    override fun setDatas(vararg args: Any) {
        if (ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 2) != null) {
            ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 2).accessFunc(2, arrayOf(args), this)
            return
        }
        // The safe cast stores null when args[0] is not a List, which makes later taps do nothing.
        // Element types are not checked, and an empty args throws ArrayIndexOutOfBoundsException.
        mCountryList = args[0] as? List<CountryViewModel>
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 6) != null) {
            return (ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 6).accessFunc(6, arrayOf<Any>(), this)) as PayEditableInfoModel?
        }
        return PayEditableInfoModel().apply {
            editHintStringResId = R.string.pay_card_bank_country_hint
            titleStringResId = R.string.pay_card_bank_country
        }
    }

    override fun initView(): View? {
        if (ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 1) != null) {
            return (ASMUtils.getInterface("8cae803a34ca45304366ab9f51313c0c", 1).accessFunc(1, arrayOf<Any>(), this)) as View?
        }
        // With no context, no bar is built and the row has no view.
        if (getContext() == null) return null
        initCardIssuingCountry()
        // Styling runs only after initCardIssuingCountry has registered the bar, because it reads
        // payEditableInfoBar back from the base class.
        applyModelStyle(payEditableInfoBar)
        return payEditableInfoBar
    }

}
