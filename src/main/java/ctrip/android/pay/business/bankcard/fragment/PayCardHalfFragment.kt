/*
 * Shows a half-screen panel for entering bank-card details. It builds a PayCreditCardView from
 * PayCardHalfDelegate's models and supplies that view, the title, the bottom-button text and the
 * content height to the base half-screen fragment. Submit, close, card updates and ID-card data
 * are all forwarded to the same delegate. newInstance must set the delegate before the lifecycle
 * runs, because several steps dereference it with !!. When a help page opens, the panel slides
 * down by almost its full height and slides back when the page closes. The delegate toggles the
 * window decor background as the panel shows, hides, moves or is torn down.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.bankcard.callback.IBankCardHelpCallback
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.delegate.PayCardHalfDelegate
import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IDTypeViewHolder
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.DeviceUtil

/**
 * @Description : 半屏填写银行卡页面
 */
@SuppressLint("ValidFragment")
class PayCardHalfFragment : PayBaseCardHalfFragment(), IBankCardHelpCallback, IPayCardHalfView, LoadingProgressListener {

    /**
     * Caller-supplied label for the bottom button. When it is blank, getBottomText uses the
     * delegate's text instead.
     */
    private var mButtonText: CharSequence = ""
    /**
     * Invoked from clickCloseIcon after the delegate has received the stored card data and before
     * the base close runs.
     */
    private var mCardExpireDateCallback: CtripDialogHandleEvent? = null

    /**
     * 页面的支付信息View
     */
    internal var mCardItemsView: PayCreditCardView? = null

    /**
     * Holds the card models and the submit and close logic. It is set only by newInstance.
     * getBottomText, initView and updateCardView assume it is non-null.
     */
    private var mPayCardHalfDelegate: PayCardHalfDelegate? = null

    /**
     * Passed to setPaySuccessCallBack during initView, but only when it is non-null.
     */
    private var mPayCallBack: CtripDialogHandleEvent? = null

    /**
     * Read from the delegate just before the card view is built and passed into it. initView uses
     * its isSavedCard to pick the agreement view.
     */
    private var mCardDataStorageModel: BankCardPageModel? = null

    /**
     * 按钮样式，为 1 时底部按钮显示首单优惠
     */
    private var btnStyle = 2

    companion object {
        /**
         * 创建PayCardHalfFragment
         */
        fun newInstance(payCardHalfDelegate: PayCardHalfDelegate?,
                        payCallBack: CtripDialogHandleEvent?,
                        buttonText: CharSequence = "",
                        cardExpireDateCallback: CtripDialogHandleEvent? = null): PayCardHalfFragment {
            // If ASMUtils returns a replacement for this method, the arguments go to accessFunc
            // and its result is returned instead of running the body below. Every method and
            // listener callback in this class opens with the same check.
            if (ASMUtils.getInterface("1d57bdf6bd90c2b0cdefa1a7882910a0", 1) != null){
                return ASMUtils.getInterface("1d57bdf6bd90c2b0cdefa1a7882910a0", 1)
                    .accessFunc(1, arrayOf(payCardHalfDelegate, payCallBack, buttonText, cardExpireDateCallback), this) as PayCardHalfFragment
            }
            // The fields are set directly on the new instance. buttonText defaults to empty, so
            // getBottomText falls back to the delegate.
            val fragment = PayCardHalfFragment().apply {
                mPayCallBack = payCallBack
                mButtonText = buttonText
                mCardExpireDateCallback = cardExpireDateCallback
                mPayCardHalfDelegate = payCardHalfDelegate
            }
            return fragment
        }
    }

    override fun getPayCardInfoView(): View {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 4) != null){
            return ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 4)
                .accessFunc(4, arrayOf(), this) as View
        }
        // The storage model must be fetched first because the card view takes it as a constructor
        // argument.
        mCardDataStorageModel = mPayCardHalfDelegate?.getCardDataStorageModel()
        // The view is created only while the fragment is attached to an activity. The non-null
        // assertion on return therefore requires attachment.
        mCardItemsView = activity?.let { act ->
            PayCreditCardView(act,
                    mPayCardHalfDelegate?.getPayCreditCardModel(),
                    mLogTraceViewModel,
                    lastItemCompleteListener(),
                    this,
                    mCardDataStorageModel)

        }
        // The delegate receives the new view and this fragment as its IPayCardHalfView. Then
        // ID-card data is loaded into the ID-type holder, which now exists.
        mPayCardHalfDelegate?.inits(mCardItemsView, this)
        initIdCardData()
        return mCardItemsView!!
    }

    override fun getBottomText(): String {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 7) != null){
            return ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 7)
                .accessFunc(7, arrayOf(), this) as String
        }
     // isBlank is true for empty or whitespace-only text. For example, "  " falls through to the
     // delegate's text.
     return if (!this.mButtonText.isBlank()){
         mButtonText.toString()
     } else {
         mPayCardHalfDelegate!!.getBottomText()
     }
    }

    /**
     * Minimum panel height, chosen from the number of card rows. Up to five rows gives 510dp and
     * six or more gives 603dp; both are converted to pixels.
     */
    private val defaultContentHeight: Int
        get() {
            if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 19) != null){
                return ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 19)
                    .accessFunc(19, arrayOf(), this) as Int
            }
            if (mCardItemsView!!.itemCount <= 5) {
                return DeviceUtil.getPixelFromDip(510f)
            }
            return DeviceUtil.getPixelFromDip(603f)
        }

    override var contentHeight: Int
        set(value) { mContentHeight = value }
        get() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 18) != null){
            return ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 18)
                .accessFunc(18, arrayOf(), this) as Int
        }
        // Takes the larger of the row-based default and the base class's mContentHeight. For
        // example, at density 3 with five rows the default is 1530px, so a mContentHeight of 1400
        // yields 1530.
        return Math.max(defaultContentHeight, mContentHeight)
    }

    override fun getTitleText(): String {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 6) != null){
            return ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 6)
                .accessFunc(6, arrayOf(), this) as String
        }
        return getString(R.string.pay_credit_card_title)
    }

    override fun onBottomClickListener(v: View) {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 8) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 8)
                .accessFunc(8, arrayOf(v), this)
            return
        }
        // The delegate is told about the click before submit runs. submitCardPay skips the click
        // notification and only submits.
        mPayCardHalfDelegate?.onBottomClickListener(v)
        mPayCardHalfDelegate?.submit()
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 2) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 2)
                .accessFunc(2, arrayOf(savedInstanceState), this)
            return
        }
        // Shares the delegate's log-trace model. The page-show log in initParams and the card view
        // then report through the same model.
        mLogTraceViewModel = mPayCardHalfDelegate?.mLogTraceViewModel
    }

    override fun initView() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 5) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 5)
                .accessFunc(5, arrayOf(), this)
            return
        }
        super.initView()
        // Style 1 renders first-order-discount text into the bottom button. Any other style sets
        // btnStyle to 2, which updateHalfScreenSubmitBtn reads to show plain text.
        if (mPayCardHalfDelegate!!.getBtnStyle() == 1){
            btnStyle = 1
            CostAmount.getInstance().buildForFirstOrderDiscount(mRootView?.bottomView?.textView!!)
        } else {
            btnStyle = 2
        }
        // Outside the fast-pay flow, the title bar shows a close icon and hides the back icon.
        if (!mIsFastPay) {
            mRootView?.titleView?.setCloseSvgVisibility(View.VISIBLE)
            mRootView?.titleView?.setBackSvgShow(View.GONE)
        }
        // The agreement view depends on whether the card is already saved. If the delegate returns
        // none, nothing is added.
        var agreementView = mPayCardHalfDelegate!!.getAgreementView(mCardDataStorageModel?.isSavedCard)
        agreementView?.let {
            mPayCardView!!.addSaveCardView(it)
        }
        mPayCallBack?.let {
            setPaySuccessCallBack(it)
        }
        // Hides the divider line under the title.
        mRootView?.titleView?.setLineVisibility(View.GONE)
        // Only the expiry-date and CVV fields are watched. Editing either after the SMS step can
        // require a new code.
        handleIfInputChanged(
                mCardItemsView?.mExpireDateViewHolder,
                mCardItemsView?.mCvvViewHolder
        )
    }

    override fun initParams() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 1) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 1)
                .accessFunc(1, arrayOf(), this)
            return
        }
        super.initParams()
        // The loading text is optional; without it the base default stays in place.
        mPayCardHalfDelegate?.getBottomViewLoadingText()?.let { bottomViewLoadingText = it }
        btnType = 1
        // Adds 32dp of top margin to the bottom button when the delegate shows the save-card view.
        if (mPayCardHalfDelegate?.isShowSaveUseCardView() == true) mBottomTopMarginDPId = R.dimen.DP_32
        // Publishes this fragment's tagName in a static field. A later instance overwrites it.
        HalfFragmentTag.PayCardHalfFragment_TAG = this.tagName
        // Logs the page-show event for the bank-card entry panel.
        PayLogTraceUtil.logPage(mLogTraceViewModel, "pay_show_fill_in_bankcard")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 3) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 3)
                .accessFunc(3, arrayOf(view, savedInstanceState), this)
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Called for its effect on the card view now that views exist; the returned value is
        // ignored.
        mCardItemsView?.isAllInputItemCompleted()
        // Passing false marks the panel as shown. onDestroyView and hiding pass true with the same
        // content height.
        mPayCardHalfDelegate?.updateDecorViewBackground(false, getActivity()?.getWindow()?.getDecorView(), contentHeight)
    }

    /**
     * Attaches listeners to each holder whose view is a PayEditableInfoBar; other holders and null
     * entries are skipped. The focus listener snapshots the text, and the text watcher compares
     * later edits against that snapshot.
     */
    private fun handleIfInputChanged(vararg holder: CardBaseViewHolder?) {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 14) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 14)
                .accessFunc(14, arrayOf(holder), this)
            return
        }
        holder.forEach { holder ->
            (holder?.getView() as? PayEditableInfoBar)?.getmEditText()?.let { editText ->
                editText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                    override fun onFocusChange(view: View?, hasFocus: Boolean) {
                        if (ASMUtils.getInterface("da9bdd3a3ca26cc33eee3dc8f17bdb47", 1) != null){
                            ASMUtils.getInterface("da9bdd3a3ca26cc33eee3dc8f17bdb47", 1)
                                .accessFunc(1, arrayOf(view, (if (hasFocus) 1 else 0).toByte()), this)
                            return
                        }
                        if (hasFocus) {
                            // The text at focus gain is stored in the view's tag as the baseline
                            // for onTextChanged.
                            editText.tag = editText.text.toString()
                        }
                    }
                })
            }
            (holder?.getView() as? PayEditableInfoBar)?.getmEditText()?.let { editText ->
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (ASMUtils.getInterface("4bfa0a387adba7e06726abab623eee59", 1) != null){
                            ASMUtils.getInterface("4bfa0a387adba7e06726abab623eee59", 1)
                                .accessFunc(1, arrayOf(s), this)
                            return
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        if (ASMUtils.getInterface("4bfa0a387adba7e06726abab623eee59", 2) != null){
                            ASMUtils.getInterface("4bfa0a387adba7e06726abab623eee59", 2)
                                .accessFunc(2, arrayOf(s, start, count, after), this)
                            return
                        }
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (ASMUtils.getInterface("4bfa0a387adba7e06726abab623eee59", 3) != null){
                            ASMUtils.getInterface("4bfa0a387adba7e06726abab623eee59", 3)
                                .accessFunc(3, arrayOf(s, start, before, count), this)
                            return
                        }
                        // 输入已满且与获得焦点时的内容不同，则需要重新发送验证码
                        if ((s?.length ?: 0) >= (holder?.getEditMaxLength()
                                    ?: 0) && editText.tag != editText.text.toString()) {
                            // Suppose getEditMaxLength returns 3 and the field was focused holding
                            // "123". Editing it to "124" reaches length 3 and differs from the
                            // tag, so a resend is requested. Retyping "123" does not request one.
                            // A null max length becomes 0, so only the text comparison decides.
                            mCardItemsView?.smsCodeViewHolder?.requireResendIfNeeded()
                        }
                    }
                })
            }
        }
    }

    private fun handleKeyboardEnabled() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 17) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 17)
                .accessFunc(17, arrayOf(), this)
            return
        }
        // Keyboard input is disabled while mIsLoading is true and enabled again otherwise.
        mCardItemsView?.setKeyBoardEnabled(!mIsLoading)
    }

    fun submitCardPay() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 9) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 9)
                .accessFunc(9, arrayOf(), this)
            return
        }
        // Submits without the bottom-button click notification that onBottomClickListener sends
        // first.
        mPayCardHalfDelegate?.submit()
    }

    /**
     * Interface hook that runs the local slide-up animation.
     */
    override fun bottomMoveToOriginalAnimator() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 12) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 12)
                .accessFunc(12, arrayOf(), this)
            return
        }
        bottomMoveToOriginal()
    }

    /**
     * Interface hook that runs the local slide-down animation.
     */
    override fun originalMoveToBottomAnimator() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 13) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 13)
                .accessFunc(13, arrayOf(), this)
            return
        }
        originalMoveToBottom()
    }

    override fun clickCloseIcon() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 25) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 25)
                .accessFunc(25, arrayOf(), this)
            return
        }
        // The delegate receives a snapshot of the entered card data before the expiry callback
        // runs and before the base class closes the panel.
        mPayCardHalfDelegate?.clickCloseIcon(mCardItemsView!!.storageCardData())
        mCardExpireDateCallback?.callBack()
        super.clickCloseIcon()
    }

    override fun onDestroyView() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 29) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 29)
                .accessFunc(29, arrayOf(), this)
            return
        }
        super.onDestroyView()
        // Runs after base teardown and passes true, the opposite of the false sent from
        // onViewCreated.
        mPayCardHalfDelegate?.updateDecorViewBackground(true, getActivity()?.getWindow()?.getDecorView(), contentHeight)
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 21) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 21)
                .accessFunc(21, arrayOf(), this)
            return
        }
        super.onDestroy()
        // The card view is released after the base onDestroy has run.
        mCardItemsView?.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 28) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 28)
                .accessFunc(28, arrayOf((if (hidden) 1 else 0).toByte()), this)
            return
        }
        super.onHiddenChanged(hidden)
        // Shown passes false and hidden passes true, matching onViewCreated and onDestroyView.
        if (!hidden) {
            mPayCardHalfDelegate?.updateDecorViewBackground(false, activity?.window?.decorView, contentHeight)
        } else {
            mPayCardHalfDelegate?.updateDecorViewBackground(true, activity?.window?.decorView, contentHeight)
        }
    }

    fun originalMoveToBottom() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 30) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 30)
                .accessFunc(30, arrayOf(), this)
            return
        }
        if (mRootView != null) {
            // Uses the laid-out height, or the measured height if no layout has happened yet,
            // minus 17dp. For example, 1530px at density 3 gives 1530 − 51 = 1479px.
            val bottomMargin = (if (mRootView!!.height <= 0) mRootView!!.measuredHeight else mRootView!!.height) - DeviceInfoUtil.getPixelFromDip(17f)
            // A non-positive distance, such as an unmeasured root, skips the animation entirely.
            if (bottomMargin > 0) {
                // Moves mParentView, not mRootView, from its resting place down by bottomMargin
                // over 300ms.
                val animator = ObjectAnimator.ofFloat(mParentView, "translationY", 0f, bottomMargin.toFloat())
                animator.duration = 300L
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                        if (ASMUtils.getInterface("e068b79bb1d4abb011c8a55bbfd2dde4", 1) != null){
                            ASMUtils.getInterface("e068b79bb1d4abb011c8a55bbfd2dde4", 1)
                                .accessFunc(1, arrayOf(animation), this)
                            return
                        }
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (ASMUtils.getInterface("e068b79bb1d4abb011c8a55bbfd2dde4", 2) != null){
                            ASMUtils.getInterface("e068b79bb1d4abb011c8a55bbfd2dde4", 2)
                                .accessFunc(2, arrayOf(animation), this)
                            return
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        if (ASMUtils.getInterface("e068b79bb1d4abb011c8a55bbfd2dde4", 3) != null){
                            ASMUtils.getInterface("e068b79bb1d4abb011c8a55bbfd2dde4", 3)
                                .accessFunc(3, arrayOf(animation), this)
                            return
                        }
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        if (ASMUtils.getInterface("e068b79bb1d4abb011c8a55bbfd2dde4", 4) != null){
                            ASMUtils.getInterface("e068b79bb1d4abb011c8a55bbfd2dde4", 4)
                                .accessFunc(4, arrayOf(animation), this)
                            return
                        }
                        // The background is switched as soon as the slide-down starts, not when it
                        // ends.
                        mPayCardHalfDelegate?.updateDecorViewBackground(true, activity?.window?.decorView, contentHeight)
                    }
                })
                animator.start()
            }
        }
    }

    fun bottomMoveToOriginal() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 31) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 31)
                .accessFunc(31, arrayOf(), this)
            return
        }
        if (mRootView != null) {
            // The distance is recomputed from the current height in the same way, so the panel
            // returns to translation 0 whatever height it now has.
            val bottomMargin = (if (mRootView!!.height <= 0) mRootView!!.measuredHeight else mRootView!!.height) - DeviceInfoUtil.getPixelFromDip(17f)
            if (bottomMargin > 0) {
                // Animates from bottomMargin back to 0 over 300ms, reversing originalMoveToBottom.
                val animator = ObjectAnimator.ofFloat(mParentView, "translationY", bottomMargin.toFloat(), 0f)
                animator.duration = 300L
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                        if (ASMUtils.getInterface("496ee8492c7b69835a329d7993659919", 1) != null){
                            ASMUtils.getInterface("496ee8492c7b69835a329d7993659919", 1)
                                .accessFunc(1, arrayOf(animation), this)
                            return
                        }
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (ASMUtils.getInterface("496ee8492c7b69835a329d7993659919", 2) != null){
                            ASMUtils.getInterface("496ee8492c7b69835a329d7993659919", 2)
                                .accessFunc(2, arrayOf(animation), this)
                            return
                        }
                        // The shown-state background is restored only once the slide-up has
                        // finished.
                        mPayCardHalfDelegate?.updateDecorViewBackground(false, activity?.window?.decorView, contentHeight)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        if (ASMUtils.getInterface("496ee8492c7b69835a329d7993659919", 3) != null){
                            ASMUtils.getInterface("496ee8492c7b69835a329d7993659919", 3)
                                .accessFunc(3, arrayOf(animation), this)
                            return
                        }
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        if (ASMUtils.getInterface("496ee8492c7b69835a329d7993659919", 4) != null){
                            ASMUtils.getInterface("496ee8492c7b69835a329d7993659919", 4)
                                .accessFunc(4, arrayOf(animation), this)
                            return
                        }
                    }
                })
                animator.start()
            }
        }
    }

    /**
     * 填写信用卡信息页面点击的提示信息
     */
    override fun clickTip(tipType: Int?) {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 11) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 11)
                .accessFunc(11, arrayOf(tipType), this)
            return
        }
        // A null tipType does nothing. Otherwise tipType is passed to the help page as VIEW_TYPE.
        if (tipType != null) {
            val bundle = Bundle()
            bundle.putInt("VIEW_TYPE", tipType)
            val payBankCardHelpFragment = PayBankCardHelpFragment()
            payBankCardHelpFragment.arguments = bundle
            // Closing the help page slides this panel back up.
            payBankCardHelpFragment.setOnClose(View.OnClickListener {
                // 动画移到原始位置
                bottomMoveToOriginal()
            })
            val fragmentTransaction: FragmentTransaction? = fragmentManager?.beginTransaction()
            // The help fragment is added without a container and goes on the back stack, tagged
            // with its class name. commitAllowingStateLoss lets the commit go through even after
            // state has been saved.
            fragmentTransaction?.add(payBankCardHelpFragment, PayBankCardHelpFragment::class.java.name)
            fragmentTransaction?.addToBackStack(PayBankCardHelpFragment::class.java.name)
            fragmentTransaction?.commitAllowingStateLoss()
            // The panel slides down while the help page is open.
            originalMoveToBottom()
        }
    }

    /**
     * LoadingProgressListener entry point, routed to the fragment's own loading display.
     */
    override fun showProgress() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 27) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 27)
                .accessFunc(27, arrayOf(), this)
            return
        }
        showPayLoading()
    }

    override fun showPayLoading() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 15) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 15)
                .accessFunc(15, arrayOf(), this)
            return
        }
        // The keyboard is toggled after the base call, based on mIsLoading at that point.
        super.showPayLoading()
        handleKeyboardEnabled()
    }

    override fun dismissProgress() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 26) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 26)
                .accessFunc(26, arrayOf(), this)
            return
        }
        hidePayLoading()
    }

    override fun hidePayLoading() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 16) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 16)
                .accessFunc(16, arrayOf(), this)
            return
        }
        super.hidePayLoading()
        // Restores the bottom-button text once loading ends, then re-enables the keyboard.
        updateHalfScreenSubmitBtn()
        handleKeyboardEnabled()
    }

    val payCreditCardView: PayCreditCardView? @JvmName("payCreditCardViewProperty") get() = getPayCreditCardView()

    fun getPayCreditCardView(): PayCreditCardView? {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 10) != null){
            return ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 10)
                .accessFunc(10, arrayOf(), this) as PayCreditCardView?
        }
        return mCardItemsView
    }

    fun updateHalfScreenSubmitBtn() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 23) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 23)
                .accessFunc(23, arrayOf(), this)
            return
        }
        val tv = mRootView?.bottomView?.textView
        // With btnStyle 1 and a button present, the discount text is rebuilt. Otherwise the plain
        // CostAmount text is used; a null text view leaves nothing to update.
        if (this.btnStyle == 1 && tv != null) {
            CostAmount.getInstance().buildForFirstOrderDiscount(tv)
        } else {
            tv?.text = CostAmount.getInstance().getBottomText().toString()
        }
    }

    override fun updateCardView(isUpdateCardHolder: Boolean) {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 22) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 22)
                .accessFunc(22, arrayOf((if (isUpdateCardHolder) 1 else 0).toByte()), this)
            return
        }
        // The card view is updated first so its new row count feeds getContentHeight below. Then
        // the delegate's binding and the ID-card data are redone, the scroll area is resized and
        // the top margin is recalculated.
        mCardItemsView?.updateView(mPayCardHalfDelegate!!.getPayCreditCardModel(), true, isUpdateCardHolder)
        mPayCardHalfDelegate?.inits(mCardItemsView, this)
        initIdCardData()
        mRootView?.updateScrollViewHeight(contentHeight, mRootView)
        updateParentTopMargin()
    }

    fun updateCardEnumAndView(operateEnum: PayCardOperateEnum) {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 24) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 24)
                .accessFunc(24, arrayOf(operateEnum), this)
            return
        }
        // Passes the card operation to the delegate and does nothing else here.
        mPayCardHalfDelegate?.onUpdate(operateEnum)
    }

    /**
     * Gives the ID-type holder the delegate's ID-card options and the fragment manager. If the
     * card view or holder is null, nothing happens.
     */
    private fun initIdCardData() {
        if (ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 20) != null){
            ASMUtils.getInterface("2f89a6e0ab4bee1b469b2f63cb49e0bb", 20)
                .accessFunc(20, arrayOf(), this)
            return
        }
       (mCardItemsView?.mIdTypeViewHolder as IDTypeViewHolder?)?.initIdCardData(mPayCardHalfDelegate?.getIDCardChildModels(), fragmentManager)
    }
}
