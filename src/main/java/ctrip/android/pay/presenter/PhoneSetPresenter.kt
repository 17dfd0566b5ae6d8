/*
 * Drives the step where the user enters a phone number. setIView sets up a VerifyInputLayout for
 * number entry and attaches a watcher. The watcher groups the digits as 3, 4 and the rest, and
 * enables the bottom button only while the field has text. setBottomView supplies that button,
 * which starts disabled. submit opens a PayPhoneSetAndVerifyFragment in verify mode as a
 * half-screen page and passes it the value left on a shared countdown timer. Every member first
 * hands off to an ASMUtils dispatcher when one is registered.
 */
package ctrip.android.pay.presenter

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher

import androidx.fragment.app.Fragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayBottomView
import ctrip.android.pay.view.commonview.VerifyInputLayout
import ctrip.android.pay.view.component.TimerCounter
import ctrip.android.pay.view.fragment.PayPhoneSetAndVerifyFragment
import ctrip.android.pay.view.utils.go2HalfFragment

class PhoneSetPresenter(mContext: Fragment) : IPhoneSetPresenter {
    override fun setBottomView(view: PayBottomView?) {
        var dispatcher = ASMUtils.getInterface("4efa5295475a07004926706c06a161b1", 5);
        if (dispatcher != null) {
            dispatcher.accessFunc(5, arrayOf(view), this);
            return;
        }

        // The button is disabled up front, and the watcher enables it once the input has text. A
        // null view is still stored, and later calls on it are then skipped.
        view?.setEnabled(false)
        mBottomView = view
    }

    private var mBottomView: PayBottomView? = null
    /**
     * Set by setIView; until then, the watcher's reformatting step does nothing.
     */
    private var mView: VerifyInputLayout? = null
    var fragment: PayPhoneSetAndVerifyFragment? = null
        get() {
            var dispatcher = ASMUtils.getInterface("4efa5295475a07004926706c06a161b1", 1);
            return if (dispatcher != null) dispatcher.accessFunc(1, arrayOf(), this) as PayPhoneSetAndVerifyFragment? else field
        }
        set(value) {
            var dispatcher = ASMUtils.getInterface("4efa5295475a07004926706c06a161b1", 2);
            if (dispatcher != null) {
                dispatcher.accessFunc(2, arrayOf(value), this);
                return;
            }
            field = value
        }
    val mContext: Fragment = mContext
        get() {
            var dispatcher = ASMUtils.getInterface("4efa5295475a07004926706c06a161b1", 6);
            return if (dispatcher != null) dispatcher.accessFunc(6, arrayOf(), this) as Fragment else field
        }
    /**
     * Built with 60 * 1000 and 1000, and shared across submits; its leftCount decides in submit
     * whether a new countdown starts.
     */
    private var mCountTimer = TimerCounter(60 * 1000, 1000)

    /**
     * 手机号输入监听
     */
    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            var dispatcher = ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268", 3);
            if (dispatcher != null) {
                dispatcher.accessFunc(3, arrayOf(s), this);
                return;
            }
            // An empty field, including one cleared by deletion, disables the button; any other
            // content enables it.
            if (s.isEmpty()) {
                mBottomView?.setEnabled(false)
            } else {
                mBottomView?.setEnabled(true)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            var dispatcher = ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268", 1);
            if (dispatcher != null) {
                dispatcher.accessFunc(1, arrayOf(s, start, count, after), this);
                return;
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            var dispatcher = ASMUtils.getInterface("ba2349fdbac35eb4509b88e8d4802268", 2);
            if (dispatcher != null) {
                dispatcher.accessFunc(2, arrayOf(s, start, before, count), this);
                return;
            }
            // Spaces are stripped and then put back after the 3rd and 7th characters. For example,
            // 13812345678 becomes 138 1234 5678, and 13812 becomes 138 12.
            var str = s.toString().replace(" ", "")
            if (str.length > 7) {
                str = str.substring(0, 3) + " " + str.substring(3, 7) + " " + str.substring(7, str.length)
            } else if (str.length > 3) {
                str = str.substring(0, 3) + " " + str.substring(3, str.length)
            }
            // The listener is removed before setText so that the rewrite does not re-enter
            // onTextChanged again and again, and it is added back afterwards. The cursor is moved
            // to the end. An empty result leaves the field untouched.
            if (mView?.inputEdit != null && !TextUtils.isEmpty(str)) {
                mView?.inputEdit?.removeTextChangedListener(this)

                mView?.inputEdit?.setText(str)
                mView?.inputEdit?.setSelection(mView?.inputEdit?.text!!.length)
                mView?.inputEdit?.addTextChangedListener(this)
            }
        }

    }


    override fun setIView(view: VerifyInputLayout) {
        var dispatcher = ASMUtils.getInterface("4efa5295475a07004926706c06a161b1", 4);
        if (dispatcher != null) {
            dispatcher.accessFunc(4, arrayOf(view), this);
            return;
        }
        view.hideSmsLayout()
        view.setStatement(mContext.getString(R.string.pay_set_phone_des))
        view.setInputHint(mContext.getString(R.string.pay_phone_name))
        // A limit of 13 leaves room for 11 digits plus the two spaces the watcher inserts.
        view.inputEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
        view.setError("")
        view.inputEdit.addTextChangedListener(mTextWatcher)
        mView = view
    }

    override fun submit() {
        var dispatcher = ASMUtils.getInterface("4efa5295475a07004926706c06a161b1", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, arrayOf(), this);
            return;
        }
        // The timer is started only when leftCount is 0, and 0 is then passed on. Otherwise the
        // count still left is passed, and the timer is not restarted.
        val num = if (mCountTimer.leftCount == 0) {
            mCountTimer.start()
            0
        } else mCountTimer.leftCount
        // The half-screen page is shown through the fragment manager of the fragment this
        // presenter was built with.
        val fragmentManager = mContext.fragmentManager
        val fragment = PayPhoneSetAndVerifyFragment.newInstant(PayPhoneSetAndVerifyFragment.VERIFY_PHONT, "", null, num)
        go2HalfFragment(fragmentManager, fragment)
    }
}
