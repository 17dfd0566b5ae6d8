/*
 * Shows a dialog that asks the user for the last four ID-card digits of the name carried in a
 * save-user-info request, then submits them. setBundleData must run before buildView, because
 * buildView styles the title and tip from request.userName. buildView inflates the layout and
 * wires a hidden edit text, limited to four characters, whose text is copied into four digit
 * boxes. When four characters are present, last4Num is set and the submit card becomes clickable.
 * startPresent copies last4Num into the request and sends it; on a zero result the binder callback
 * is notified and the dialog fragment is removed. Every member first asks ASMUtils.getInterface
 * for a handler under its key and index, and when one is returned it passes the call to that
 * handler's accessFunc instead of running its own body.
 */
package ctrip.android.pay.business.auth.presenter

import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.service.CommonSaveUserInfoRequest
import ctrip.android.pay.foundation.server.service.SaveUserInfoServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.getColor
import ctrip.business.comm.SOTPClient
import ctrip.foundation.FoundationContextHolder

class PayAuthConfirmPresenter : ICustomDialogPresenter, LoadingProgressListener {
    companion object {
        /**
         * Bundle key under which setBundleData expects the serialized CommonSaveUserInfoRequest.
         */
        private const val MODEL_KEY = "CommonSaveUserInfoRequest"

        /**
         * Returns MODEL_KEY unless a handler is returned for this key and index, in which case the
         * handler's String result is used instead.
         */
        fun getMODEL_KEY(): String {
            val thisArg = arrayOf<Any?>()
            return if (ASMUtils.getInterface("d81f5f3bb1d6eb49c1db7d8d6620d183", 1) != null) ASMUtils.getInterface("d81f5f3bb1d6eb49c1db7d8d6620d183", 1).accessFunc(1, thisArg, this) as String else MODEL_KEY
        }
    }

    /**
     * Binder read from the bundle's "callback" entry; after a successful save it receives a
     * one-way transaction with code 0 and an empty parcel, and if it is null nothing is sent.
     */
    var callback: IBinder? = null
        get() {
            val thisArg = arrayOf<Any?>()
            return if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 1) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 1).accessFunc(1, thisArg, this) as IBinder? else field
        }
        set(value) {
            val thisArg = arrayOf<Any?>(value)
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 2) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 2).accessFunc(2, thisArg, this)
            } else {
                field = value
            }
        }
    /**
     * Hidden input that actually receives the digits; the four visible boxes only display its
     * characters.
     */
    var fakeEditText: CtripKeyboardEditText? = null
        get() {
            val thisArg = arrayOf<Any?>()
            return if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 7) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 7).accessFunc(7, thisArg, this) as CtripKeyboardEditText? else field
        }
        set(value) {
            val thisArg = arrayOf<Any?>(value)
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 8) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 8).accessFunc(8, thisArg, this)
            } else {
                field = value
            }
        }
    /**
     * Holds the typed characters only while exactly four are present, and is reset to "" on any
     * other length, so startPresent sends either four characters or an empty string.
     */
    var last4Num: String = ""
        get() {
            val thisArg = arrayOf<Any?>()
            return if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 5) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 5).accessFunc(5, thisArg, this) as String else field
        }
        set(value) {
            val thisArg = arrayOf<Any?>(value)
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 6) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 6).accessFunc(6, thisArg, this)
            } else {
                field = value
            }
        }
    /**
     * Submit card, which also hosts the rotating progress animation; it is null until buildView
     * runs.
     */
    var loadingButton: CardView? = null
        get() {
            val thisArg = arrayOf<Any?>()
            return if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 13) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 13).accessFunc(13, thisArg, this) as CardView? else field
        }
        set(value) {
            val thisArg = arrayOf<Any?>(value)
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 14) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 14).accessFunc(14, thisArg, this)
            } else {
                field = value
            }
        }
    /**
     * Root view kept from buildView so that requestFocus can attach the keyboard to it and the
     * success path can reach the activity through it.
     */
    var mRootView: RelativeLayout? = null
        get() {
            val thisArg = arrayOf<Any?>()
            return if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 11) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 11).accessFunc(11, thisArg, this) as RelativeLayout? else field
        }
        set(value) {
            val thisArg = arrayOf<Any?>(value)
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 12) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 12).accessFunc(12, thisArg, this)
            } else {
                field = value
            }
        }

    /**
     * Starts as an empty request and is replaced only when the bundle holds a
     * CommonSaveUserInfoRequest; startPresent writes last4Num into this same object before sending
     * it.
     */
    var request: CommonSaveUserInfoRequest = CommonSaveUserInfoRequest()
        get() {
            val thisArg = arrayOf<Any?>()
            return if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 9) != null) ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 9).accessFunc(9, thisArg, this) as CommonSaveUserInfoRequest else field
        }
        set(value) {
            val thisArg = arrayOf<Any?>(value)
            if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 10) != null) {
                ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 10).accessFunc(10, thisArg, this)
            } else {
                field = value
            }
        }
    /**
     * Animation bound to the submit card; showProgress and dismissProgress start and end it.
     */
    private val actor: ViewActor = RotateActor()

    private fun initText(title: TextView, tip: TextView) {
        val thisArg = arrayOf<Any?>(title, tip)
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 17) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 17).accessFunc(17, thisArg, this)
        } else {
            // The title shortens names longer than four characters; for example, a five-character
            // name keeps its first four characters and gains "...", giving seven characters.
            var name = request.userName
            if (name.length > 4) {
                name = name.substring(0, 4) + "..."
            }
            // The title reads "Please enter the last 4 ID-card digits of “name”".
            val tipStr = "请输入“$name”的身份证末4位"
            // The length is checked after truncation, so any truncated name (seven characters) and
            // any four-character name use the 18 style, while names of three characters or fewer
            // use the larger 20 style.
            val isLongName = name.length > 3
            val ss = SpannableStringBuilder(tipStr)

            ss.setSpan(if (isLongName) TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_18_333333) else TextAppearanceSpan(FoundationContextHolder.context, R.style.text_20_333333), 0, tipStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.setText(ss)

            // The tip uses the full, untruncated name and states that after verification the
            // current account takes this name as its real-name information and that it cannot be
            // changed once verified.
            val tipStr2 = "身份验证后，当前携程账户将以“${request.userName}”作为实名信息，且实名成功后不可更改！"
            val ss2 = SpannableStringBuilder(tipStr2)
            // The name appears in tipStr2 by construction, so its first occurrence gives the range
            // to bold; for example, with a two-character name the bold span covers just those two
            // characters.
            val startName = tipStr2.indexOf(request.userName)
            val endName = tipStr2.indexOf(request.userName) + request.userName.length
            ss2.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.text_14_333333), 0, tipStr2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss2.setSpan(StyleSpan(Typeface.BOLD), startName, endName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tip.setText(ss2)
        }
    }

    override fun buildView(rootView: RelativeLayout) {
        val thisArg = arrayOf<Any?>(rootView)
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 16) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 16).accessFunc(16, thisArg, this)
        } else {
            this.mRootView = rootView
            // The layout is inflated without a parent and then added explicitly, so it joins
            // rootView directly.
            val view = LayoutInflater.from(rootView.context).inflate(R.layout.pay_auth_confirm_dialog, null)
            rootView.addView(view)
            loadingButton = view.findViewById(R.id.pay_btn_auth_confirm_submit_container) as CardView
            val cancelButton = view.findViewById(R.id.pay_btn_auth_confirm_cancel) as TextView
            val tipText = view.findViewById(R.id.pay_auth_tip) as TextView
            val title = view.findViewById(R.id.pay_auth_confirm_title) as TextView
            this.fakeEditText = view.findViewById(R.id.pay_fake_edit_text) as CtripKeyboardEditText
            val inputContainer = view.findViewById(R.id.pay_auth_input_container) as LinearLayout
            val firstText = view.findViewById(R.id.pay_auth_first_text) as TextView
            val secondText = view.findViewById(R.id.pay_auth_second_text) as TextView
            val thirdText = view.findViewById(R.id.pay_auth_third_text) as TextView
            val fourthText = view.findViewById(R.id.pay_auth_fourth_text) as TextView
            this.initText(title, tipText)
            cancelButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val thisArg = arrayOf<Any?>(v)
                    if (ASMUtils.getInterface("31663b52dd60c893862ebc6959f33dd8", 1) != null) {
                        ASMUtils.getInterface("31663b52dd60c893862ebc6959f33dd8", 1).accessFunc(1, thisArg, this)
                    } else {

                        // Closes the dialog by removing the fragment tagged
                        // "TAG_DIALOG_PAY_CUSTOM"; the root view's context must be a
                        // FragmentActivity or this cast fails.
                        CtripFragmentExchangeController.removeFragment((rootView.context as FragmentActivity).supportFragmentManager, "TAG_DIALOG_PAY_CUSTOM")

                    }
                }
            })

            loadingButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val thisArg = arrayOf<Any?>(v)
                    if (ASMUtils.getInterface("31383d0a670d59efa43a36317ef11a81", 1) != null) {
                        ASMUtils.getInterface("31383d0a670d59efa43a36317ef11a81", 1).accessFunc(1, thisArg, this)
                    } else {

                        // The submit card runs the save request directly; it is clickable only
                        // while four characters are entered.
                        startPresent()

                    }
                }
            })

            loadingButton?.isClickable = false

            inputContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val thisArg = arrayOf<Any?>(v)
                    if (ASMUtils.getInterface("13d1e13e5086485a11a2a6a8c487ebfd", 1) != null) {
                        ASMUtils.getInterface("13d1e13e5086485a11a2a6a8c487ebfd", 1).accessFunc(1, thisArg, this)
                    } else {

                        // Tapping anywhere on the digit row focuses the hidden input and opens the
                        // custom keyboard, since the boxes themselves are plain TextViews.
                        requestFocus()

                    }
                }
            })

            val filters = arrayOfNulls<InputFilter>(1)
            // Caps the hidden input at four characters, so the watcher below never sees a longer
            // string from typing and the fourth box is the last one filled.
            filters[0] = InputFilter.LengthFilter(4)
            this.fakeEditText?.setFilters(filters)
            this.fakeEditText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val thisArg = arrayOf<Any?>(s)
                    if (ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 1) != null) {
                        ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 1).accessFunc(1, thisArg, this)
                    } else {

                        // Spread the hidden input over the four digit boxes
                        val ssb = s.toString()
                        // Each box shows one character position or is blanked, so deletions clear
                        // the trailing boxes; for example, "12" fills the first two boxes and
                        // empties the third and fourth.
                        if (ssb.isNotEmpty()) {
                            firstText.text = ssb.subSequence(0, 1)
                        } else {
                            firstText.text = ""
                        }
                        if (ssb.length > 1) {
                            secondText.text = ssb.subSequence(1, 2)
                        } else {
                            secondText.text = ""
                        }
                        if (ssb.length > 2) {
                            thirdText.text = ssb.subSequence(2, 3)
                        } else {
                            thirdText.text = ""
                        }
                        if (ssb.length > 3) {
                            fourthText.text = ssb.subSequence(3, 4)
                        } else {
                            fourthText.text = ""
                        }
                        // Only a complete entry enables submission; "123" leaves last4Num empty,
                        // makes the card unclickable and uses the faded color, while "1234" stores
                        // the value and switches to the solid color.
                        if (ssb.length == 4) {
                            last4Num = ssb
                            loadingButton?.isClickable = true
                            loadingButton?.setCardBackgroundColor(getColor(R.color.color_pay_FFA52D))
                        } else {
                            last4Num = ""
                            loadingButton?.isClickable = false
                            loadingButton?.setCardBackgroundColor(getColor(R.color.color_pay_99FEB14A))
                        }

                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    val thisArg = arrayOf<Any?>(s, start, count, after)
                    if (ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 2) != null) {
                        ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 2).accessFunc(2, thisArg, this)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val thisArg = arrayOf<Any?>(s, start, before, count)
                    if (ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 3) != null) {
                        ASMUtils.getInterface("391bf133ab09943aac64a2992ef88e81", 3).accessFunc(3, thisArg, this)
                    }
                }
            })
        }
    }

    override fun dismissProgress() {
        val thisArg = arrayOf<Any?>()
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 3) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 3).accessFunc(3, thisArg, this)
        } else {
            // Stops the spinner on the submit card.
            actor.end()
        }
    }

    override fun setBundleData(data: Bundle) {
        val thisArg = arrayOf<Any?>(data)
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 15) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 15).accessFunc(15, thisArg, this)
        } else {

            // The type check keeps the default empty request when the key is missing or holds
            // another type, instead of failing on the cast.
            if (data.getSerializable(MODEL_KEY) is CommonSaveUserInfoRequest) {
                request = data.getSerializable(MODEL_KEY) as CommonSaveUserInfoRequest
            }
            callback = data.getBinder("callback")

        }
    }

    override fun showProgress() {
        val thisArg = arrayOf<Any?>()
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 4) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 4).accessFunc(4, thisArg, this)
        } else {
            // The actor is attached to the submit card only once, so repeated progress calls just
            // restart the same animation.
            if (!actor.isAttached()) {
                actor.attach(loadingButton)
            }
            actor.start()
        }
    }

    override fun startPresent() {
        val thisArg = arrayOf<Any?>()
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 18) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 18).accessFunc(18, thisArg, this)
        } else {
            // Callback for the save call: a transport failure shows a no-network toast, and a
            // returned response is judged by its result code.
            val callBack = object : PaySOTPCallback<SaveUserInfoServiceResponse> {
                override fun onFailed(error: SOTPClient.SOTPError?) {
                    val thisArg = arrayOf<Any?>(error)
                    if (ASMUtils.getInterface("3482fcca4b73697a4ee79a7e705b7934", 2) != null) {
                        ASMUtils.getInterface("3482fcca4b73697a4ee79a7e705b7934", 2).accessFunc(2, thisArg, this)
                    } else {

                        // On failure the entered digits and the dialog are left as they are, so
                        // the user can press submit again.
                        CommonUtil.showToast(FoundationContextHolder.context.resources.getString(R.string.pay_auth_no_network))

                    }
                }

                override fun onSucceed(response: SaveUserInfoServiceResponse) {
                    val thisArg = arrayOf<Any?>(response)
                    if (ASMUtils.getInterface("3482fcca4b73697a4ee79a7e705b7934", 1) != null) {
                        ASMUtils.getInterface("3482fcca4b73697a4ee79a7e705b7934", 1).accessFunc(1, thisArg, this)
                    } else {

                        // A non-zero result shows the server message and clears the hidden input;
                        // the watcher then blanks the boxes and disables the card, and the
                        // keyboard reopens for a new entry.
                        if (response.result != 0) {
                            CommonUtil.showToast(response.resultMessage)
                            fakeEditText?.setText("")
                            requestFocus()
                        } else {
                            // On success the caller is notified first through the binder, and only
                            // then is the dialog fragment removed through the activity reached
                            // from mRootView.
                            val parcel = Parcel.obtain()
                            try {
                                callback?.transact(0, parcel, null, IBinder.FLAG_ONEWAY)
                            } finally {
                                parcel.recycle()
                            }
                            CtripFragmentExchangeController.removeFragment((mRootView?.context as FragmentActivity).supportFragmentManager, "TAG_DIALOG_PAY_CUSTOM")
                        }

                    }
                }
            }
            // The request sent is the shared field, so the current last4Num overwrites any earlier
            // value before each submission.
            request.last4Num = this.last4Num
            // This presenter is passed as the LoadingProgressListener argument, which ties this
            // call to showProgress and dismissProgress and so to the spinner on the submit card.
            PayBusinessSOTPClient.saveUserInfo(request, callBack, null, this)
        }
    }

    private fun requestFocus() {
        val thisArg = arrayOf<Any?>()
        if (ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 19) != null) {
            ASMUtils.getInterface("558d7ba76ec54e0e4fea00c5333d12d3", 19).accessFunc(19, thisArg, this)
        } else {

            // Focus comes before the keyboard setup, so the custom keyboard, anchored on the root
            // view, is shown for the hidden input.
            fakeEditText?.requestFocus()
            fakeEditText?.setCtripKeyboard(true, mRootView)
            fakeEditText?.showCtripKeyboard()

        }
    }
}
