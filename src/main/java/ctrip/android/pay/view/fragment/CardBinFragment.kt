/*
 * A payment screen where the user types a bank card number. It builds a numeric, length-limited
 * input with a styled hint, shows optional prompt, account and overseas-card texts, and hands the
 * Next tap to CardBinPresenter, which reads the digits back through getCardNum and drives the
 * keyboard through the ICardBinView methods. newInstance and the setters only store fields.
 * createPresenter and initView read those fields later, so the setters must be called before the
 * fragment is created and its view is built. Every method first asks ASMUtils for a replacement by
 * index, and if one exists it runs that instead of its own body.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.text.CtripTextView
import ctrip.android.basebusiness.ui.text.CtripTitleView
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.presenter.CardBinPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.CtripCardBinEditText
import ctrip.android.pay.view.iview.ICardBinView
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.base.component.CtripServiceFragment
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack
import ctrip.foundation.imm.CtripInputMethodManager

/**
 * Acts as its own ICardBinView for the presenter. It handles the back key through IOnKeyBackEvent
 * and answers custom dialog view requests through CtripCustomerFragmentCallBack.
 */
class CardBinFragment : PaymentPresenterFragment<ICardBinView, CardBinPresenter>(), IOnKeyBackEvent,
    CtripCustomerFragmentCallBack, ICardBinView {

    /**
     * Read only in initView. If it is null or empty there, the pay_input_card_num string is used
     * instead.
     */
    private var editHint: CharSequence? = null

    // 是否是从借记卡进入信用卡录卡
    private var mIsFromDebit: Boolean = false

    // 优惠信息
    private var discount: PDiscountInformationModel? = null
    /**
     * Passed to the CardBinPresenter constructor, so it only matters if it is set before
     * createPresenter runs.
     */
    private var fromRecommend = false

    /**
     * Stays empty unless setPromptText is called. If it is blank, prompt_tv is left as the layout
     * defines it, and the account tip gets the larger DP_10 top padding instead of DP_5.
     */
    private var mPromptText: CharSequence = ""
    /**
     * The same limit goes to setInputMaxLength and to fillBankNumSpace. getCardNum strips spaces,
     * so the limit counts the text as it is shown in the field, spaces included.
     */
    private val CARD_NUM_MAX_INPUT = 23

    /**
     * These view references stay null until initView runs. Until then every safe call on them does
     * nothing.
     */
    private var ctvTitle: CtripTitleView? = null
    private var etCardNumEdit: CtripCardBinEditText? = null
    private var tvNext: CtripTextView? = null
    private var tvSupportOversea: TextView? = null

    /**
     * Assigned only in newInstance. It is given to the presenter at creation, and its onCancel is
     * called on back.
     */
    private var cardBinCallback: CardBinCallback? = null

    /**
     * The presenter delivers the card entry's outcome through this callback. onCancel is called
     * from consumeKeyBackEvent.
     */
    interface CardBinCallback {
        fun onResult(
            selectCreditCard: CreditCardViewItemModel?,
            isDebitAli: Boolean,
            discount: PDiscountInformationModel?,
            resultCode: Int
        )

        fun onCancel()
    }

    /**
     * If ASMUtils returns an object for this key and index, the call and its arguments are
     * forwarded to it, and the lifecycle body below never runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 8) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 8).accessFunc(8, arrayOf<Any?>(savedInstanceState), this);
            return
        }

        super.onCreate(savedInstanceState)
        // PageCode is assigned before logPage, so the page log carries this code. If there is no
        // presenter, the safe call skips logging.
        PageCode = "pay_bin"
        mPresenter?.logPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 9) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 9).accessFunc(9, arrayOf<Any?>(
                        inflater,
                        container,
                        savedInstanceState
                    ), this) as View?;
        }

        // The layout is inflated with no parent, so the root's XML layout params are not applied
        // against the container.
        val view = inflater.inflate(R.layout.pay_cardbin_layout, null)
        initView(view)
        return view
    }

    /**
     * Wires every view in this layout. tvSupportOversea must be found before handleOverseaCardDesc
     * runs, or the overseas text would be silently skipped.
     */
    private fun initView(view: View) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 11) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 11).accessFunc(11, arrayOf<Any?>(view), this);
            return
        }

        // These are non-null casts, so the layout must contain these ids with these types or
        // inflation setup throws.
        ctvTitle = view.findViewById<View>(R.id.cardbin_title) as CtripTitleView
        etCardNumEdit = view.findViewById<View>(R.id.cardbinCardNum) as CtripCardBinEditText
        tvSupportOversea = view.findViewById<View>(R.id.supportOverSea) as TextView

        ctvTitle?.setLeftButtonIconfontColor(getColor(R.color.pay_color_333333))
        ctvTitle?.setOnTitleClickListener(mSimpleTitleClickListener)
        // 显示提示文案
        initPromptText(view)
        // 初始化我的信息
        initMyAccount(view)
        // 处理海外卡文案
        handleOverseaCardDesc()

        // 处理EditText
        var hint: CharSequence? = this.editHint
        // A null or zero-length hint falls back to the resource string, so the span below always
        // covers real text.
        if (hint == null || hint.length == 0) {
            hint = resources.getString(R.string.pay_input_card_num)
        }
        val ss: SpannableString
        ss = SpannableString(hint)
        // The span runs from 0 to the hint's full length, so the whole hint is drawn in the
        // pay_text_18_000000_a40 style.
        ss.setSpan(
            TextAppearanceSpan(activity, R.style.pay_text_18_000000_a40),
            0, hint!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        etCardNumEdit?.apply {
            getmEditText()?.setHint(ss)

            // 设置清除图标
            setCleanImg(R.color.pay_color_eeeeee, R.raw.pay_draw_delete_icon)
            // The same debit-dependent setup is repeated in refreshCardBinFragment when the flag
            // changes.
            setIsFromDebit(mIsFromDebit)
            showClearButton(false)
            setClearImgPressColorSelector()
            // 非借记卡入口不支持扫卡
            if (!mIsFromDebit) {
                setIsSupportCardIO(false)
            }
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setInputMaxLength(CARD_NUM_MAX_INPUT)
            setCleanImgOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("a4b99ad622e3977b2b726004612194f8", 1) != null) {
                        ASMUtils.getInterface("a4b99ad622e3977b2b726004612194f8", 1).accessFunc(1, arrayOf<Any?>(v), this);
                        return
                    }

                    // Logs the cancel code and clears the field only when there is text, so a tap
                    // on an empty field records nothing.
                    if ("${getmEditText()?.text}".length > 0) {
                        mPresenter?.logCode("c_pay_bin_cancel")
                        setEditorText(null)
                    }
                }
            })

            // Called after the input type and max length are set, with the same limit of 23.
            BusinessCardUtil.fillBankNumSpace(getmEditText(), CARD_NUM_MAX_INPUT, true)
        }

        // This runs only after etCardNumEdit is assigned. Otherwise showSoftInput would find no
        // field and do nothing.
        showSoftInput()

        tvNext = view.findViewById<View>(R.id.cardbinNext) as CtripTextView

        tvNext?.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())

        tvNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ASMUtils.getInterface("0361a49dcfd445feaace30f7f06b146b", 1) != null) {
                    ASMUtils.getInterface("0361a49dcfd445feaace30f7f06b146b", 1).accessFunc(1, arrayOf<Any?>(v), this);
                    return
                }

                // The presenter does the validation and submission. It reads the number back
                // through getCardNum.
                mPresenter?.submit()
            }
        })
    }

    /**
     * Returns the field's text with every space removed. For example, "1234 5678 9012" becomes
     * "123456789012". If the field or its text is null, it returns "".
     */
    override fun getCardNum(): String {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 14) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 14).accessFunc(14, arrayOf<Any?>(), this) as String;
        }

        etCardNumEdit?.getEditorText()?.let {
            return it.replace(" ", "")
        }

        return ""
    }

    /**
     * Empties the field, hides its clear button and reopens the keyboard so the user can type
     * again at once.
     */
    override fun clearEditText() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 17) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 17).accessFunc(17, arrayOf<Any?>(), this);
            return
        }
        etCardNumEdit?.setEditorText(null)
        etCardNumEdit?.showClearButton(false)
        showSoftInput()
    }

    override fun hideSoftInput() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 16) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 16).accessFunc(16, arrayOf<Any?>(), this);
            return
        }

        // When the fragment is not attached to an activity, the keyboard is left alone.
        if (activity != null) {
            etCardNumEdit?.let {
                CtripInputMethodManager.hideSoftInput(it.getmEditText())
            }
        }
    }

    override fun showSoftInput() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 15) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 15).accessFunc(15, arrayOf<Any?>(), this);
            return
        }

        // This does nothing when the fragment is detached or the view has not been built.
        if (activity != null) {
            etCardNumEdit?.let {
                CtripInputMethodManager.showSoftInput(it.getmEditText())
            }
        }
    }

    override fun onResume() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 21) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 21).accessFunc(21, arrayOf<Any?>(), this);
            return
        }

        super.onResume()
        // The activity is read into a local variable so the smart cast after the is check holds.
        // On every resume with a CtripOrdinaryPayActivity host, the presenter is removed from its
        // new-intent listeners. Other hosts get nothing.
        val activity = activity
        if (activity is CtripOrdinaryPayActivity) {
            activity.removeOnNewIntentListener(mPresenter)
        }
    }

    /**
     * 刷新录卡页面
     * @param isFromDebit 是否是从借记卡进入信用卡的录卡
     */
    fun refreshCardBinFragment(isFromDebit: Boolean) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 20) != null) {
            // The Boolean argument is passed to the dispatcher as a byte, 1 for true and 0 for
            // false.
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 20).accessFunc(20, arrayOf<Any?>((if (isFromDebit) 1 else 0).toByte()), this);
            return
        }

        // The field is always cleared. Views are reconfigured only when the flag actually changes:
        // for example, going from true to false updates the overseas text and turns card scanning
        // off. Before the view exists, the whole block is skipped, including the flag update.
        etCardNumEdit?.let {
            it.setEditorText(null)
            if (isFromDebit != mIsFromDebit) {
                mIsFromDebit = isFromDebit
                // Runs after mIsFromDebit is updated, because it passes the new flag to the
                // presenter.
                handleOverseaCardDesc()
                it.setIsFromDebit(mIsFromDebit)
                it.showClearButton(false)
                it.setClearImgPressColorSelector()
                if (!mIsFromDebit) {
                    it.setIsSupportCardIO(false)
                }
            }
        }
        showSoftInput()
    }

    fun setEditHint(editHint: CharSequence) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 3) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 3).accessFunc(3, arrayOf<Any?>(editHint), this);
            return
        }

        // Takes effect only if set before onCreateView, since the hint is built once in initView.
        this.editHint = editHint
    }

    fun setDiscount(discount: PDiscountInformationModel) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 4) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 4).accessFunc(4, arrayOf<Any?>(discount), this);
            return
        }

        // Read only by createPresenter. Setting it later has no effect on an existing presenter.
        this.discount = discount
    }

    fun setFromDebit(isFromDebit: Boolean) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 5) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 5).accessFunc(5, arrayOf<Any?>((if (isFromDebit) 1 else 0).toByte()), this);
            return
        }

        // Both createPresenter and initView read this flag. Once the view exists, use
        // refreshCardBinFragment to change it.
        mIsFromDebit = isFromDebit
    }

    private fun initPromptText(view: View?) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 13) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 13).accessFunc(13, arrayOf<Any?>(view), this);
            return
        }

        // A null view or blank prompt leaves prompt_tv untouched. Otherwise it is made visible
        // with the prompt.
        if (view != null && mPromptText.isNotBlank()) {
            val promptTv = view.findViewById<View>(R.id.prompt_tv) as TextView

            promptTv.visibility = View.VISIBLE
            promptTv.text = mPromptText
        }
    }

    private fun handleOverseaCardDesc() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 19) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 19).accessFunc(19, arrayOf<Any?>(), this);
            return
        }

        // The presenter returns a pair: first says whether overseas cards are supported, and
        // second is the text to show. With no presenter, sopData is null and the view is hidden.
        val sopData = mPresenter?.supportOverseaCard(mIsFromDebit)
        if (sopData?.first == true) {
            tvSupportOversea?.visibility = View.VISIBLE
            // A blank second value keeps the text already in the view and only shows it.
            if (sopData.second.isNotBlank()) {
                tvSupportOversea?.text = sopData.second
            }
        } else {
            tvSupportOversea?.visibility = View.GONE
        }
    }

    open interface OnCardbinFinishClickListener {
        open fun onCardbinFinishClick(needPopPaytypeList: Boolean)
    }

    override fun getFragment(): CtripServiceFragment {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 2) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 2).accessFunc(2, arrayOf<Any?>(),
                    this) as CtripServiceFragment;
        }

        // Returns this fragment as the CtripServiceFragment for the ICardBinView interface.
        return this
    }

    private fun initMyAccount(view: View) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 12) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 12).accessFunc(12, arrayOf<Any?>(view), this);
            return
        }

        // Without myAccountInfo in the cache bean, both account views keep their layout state.
        if (mCacheBean?.myAccountInfo != null) {
            val tvMyAccount = view.findViewById<View>(R.id.cardbin_my_account) as? CtripTextView
            val tvMyAccountTip = view.findViewById<View>(R.id.cardbin_my_account_tip) as? TextView
            tvMyAccount?.visibility = View.VISIBLE
            tvMyAccount?.text = mCacheBean?.myAccountInfo?.name
            tvMyAccountTip?.text = mPresenter?.getMyAccountText(mCacheBean)
            tvMyAccountTip?.visibility = View.VISIBLE
            // The tip's top padding depends on the prompt. When a prompt is shown above it, DP_5
            // is used, otherwise DP_10.
            tvMyAccountTip?.setPadding(
                0,
                getDimensionPixelOffset(if (mPromptText.isNotBlank()) R.dimen.DP_5 else R.dimen.DP_10),
                0,
                0
            )

        }
    }

    fun setFromRecommend(from: Boolean) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 7) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 7).accessFunc(7, arrayOf<Any?>((if (from) 1 else 0).toByte()), this);
            return
        }

        // Passed to the presenter constructor, so it must be set before createPresenter.
        this.fromRecommend = from
    }

    fun setPromptText(promptText: CharSequence) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 6) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 6).accessFunc(6, arrayOf<Any?>(promptText), this);
            return
        }

        // Must be set before onCreateView. Both initPromptText and initMyAccount read it there.
        mPromptText = promptText
    }

    override fun createPresenter(): CardBinPresenter? {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 1) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 1).accessFunc(1, arrayOf<Any?>(),
                    this) as CardBinPresenter?;
        }

        // With no cache bean, no presenter is made. Every getMPresenter() call in this class then
        // does nothing. The values from discount, fromRecommend and mIsFromDebit are captured
        // here, once.
        mCacheBean?.let {
            return CardBinPresenter(it, cardBinCallback, discount, fromRecommend).apply {
                this.setFromDebit(mIsFromDebit)
            }
        }

        return null
    }

    override fun consumeKeyBackEvent(): Boolean {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 18) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 18).accessFunc(18, arrayOf<Any?>(),
                    this) as Boolean;
        }

        // The cancel is reported to the callback, if one is set, before the event is returned.
        cardBinCallback?.onCancel()

        // Returns false, so the back event is reported as not consumed.
        return false
    }

    override fun getCustomerView(tag: String): View? {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 10) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 10).accessFunc(10, arrayOf<Any?>(tag),
                    this) as View?;
        }

        // Returns null for every tag, so no custom dialog view comes from this fragment.
        return null
    }

    private val mSimpleTitleClickListener: CtripTitleView.SimpleTitleClickListener =
        object : CtripTitleView.SimpleTitleClickListener() {
            override fun onLogoClick(view: View?) {
                if (ASMUtils.getInterface("41868b65f5dfb146972650948be86c5d", 1) != null) {
                    ASMUtils.getInterface("41868b65f5dfb146972650948be86c5d", 1).accessFunc(1, arrayOf<Any?>(view),
                            this);
                    return
                }

                // Logs the back click and hides the keyboard. This listener does nothing else.
                mPresenter?.logCode("c_pay_bin_back")
                CtripInputMethodManager.hideSoftInput(this@CardBinFragment)
            }
        }

    companion object {
        const val TAG = "CardBinFragment"

        @JvmStatic
        fun newInstance(cacheBean: PaymentCacheBean, callback: CardBinCallback): CardBinFragment {
            // The same forwarding applies here. Note that the companion object, not the fragment,
            // is passed to the dispatcher.
            if (ASMUtils.getInterface("7e112cdc54f0b3409f83943fb85f6d51", 1) != null) {
                return ASMUtils.getInterface("7e112cdc54f0b3409f83943fb85f6d51", 1)
                        .accessFunc(1, arrayOf<Any?>(cacheBean, callback),
                                this) as CardBinFragment;
            }

            val fragment = CardBinFragment()
            // Both fields are set directly on the new instance, before the fragment's lifecycle
            // calls createPresenter.
            fragment.mCacheBean = cacheBean
            fragment.cardBinCallback = callback
            return fragment
        }
    }
}
