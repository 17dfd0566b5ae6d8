/*
 * Builds a dialog anchored to the bottom of the screen that hosts a custom numeric keyboard wired
 * to an EditText, and caches it on one shared instance. Callers get the instance through
 * getInstance and ask for a dialog with getKeyBoardDialog. The full overload reuses the cached
 * dialog when it was built for the same context and no rebuild is requested. Otherwise buildDialog
 * inflates the layout, binds the keyboard through initKeyBoardView and stores the result.
 * destroyAll drops the held references, so the next request builds a new dialog.
 */
package ctrip.android.pay.business.component.keyboard

import android.app.Dialog
import android.content.Context
import android.inputmethodservice.Keyboard
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText

import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.annotation.XmlRes

import ctrip.android.pay.business.R

class PayNumberKeyboardUtil {

    var mDialog: Dialog? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * The context the cached dialog was built for; reuse needs the caller's context to be equal,
     * so passing another Activity forces a new dialog.
     */
    var mContext: Context? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Kept so a cached dialog can be rebound to another EditText without inflating the layout
     * again.
     */
    var mDialogView: View? = null
    get() = field
    set(value) {
    field = value
}

    /**
     * Stays 0 until the dialog view has been laid out.
     */
    var mKeyboardHeight = 0
        get() = field
        set(value) {
            field = value
        }

    /**
     * Compared with the requested EditText to decide whether the cached keyboard must be rebound.
     */
    var mEditText: EditText? = null
        get() = field
        set(value) {
            field = value
        }

    private fun buildDialog(
        context: Context,
        editText: EditText,
        @StyleRes theme: Int,
        @LayoutRes layoutId: Int,
        @XmlRes keyboardRes: Int,
        @AnimRes animtionId: Int,
        highlightPressure: Boolean = true,
        hapticFeedback: Boolean = false) : Dialog {
        mContext = context
        val dialog =  Dialog(context,theme)
        val inflater = LayoutInflater.from(context)
        mDialogView = inflater.inflate(layoutId,null)
        // The listener is never removed, so the height is rewritten on every layout pass of this
        // view.
        mDialogView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                mKeyboardHeight = mDialogView?.measuredHeight ?: 0
            }
        })
        // An id of 0 means no animation; the five-argument overload always passes 0.
        if (animtionId!=0) {
            mDialogView!!.animation = AnimationUtils.loadAnimation(context,animtionId)
        }
        mDialogView?.apply {
            initKeyBoardView(context,this,editText,keyboardRes,highlightPressure, hapticFeedback)
            dialog.setContentView(this)
        }
        val window = dialog.window
        val params = window?.attributes
        params?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // This assignment replaces every existing window flag; a non-focusable dialog window
            // does not take input focus, so the EditText underneath keeps it.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        return dialog
    }

    fun destroyAll(){
        // With mDialog null the reuse check fails, so the next call builds a new dialog.
        mDialog = null
        mDialogView = null
        mContext = null
        mEditText = null
    }

    fun getKeyBoardDialog(
        context: Context,
        editText: EditText,
        @StyleRes theme: Int,
        @LayoutRes layoutId: Int,
        @XmlRes keyboardRes: Int) : Dialog {
        // Six arguments match only the private overload, because the public one has no default for
        // needRebuild; this always builds a fresh dialog with default highlight and haptic
        // settings and replaces the cache.
        return getKeyBoardDialog(context,editText,theme,layoutId,keyboardRes,
            0)
    }

    fun initKeyBoardView(context: Context, rootView: View, editText: EditText,
                         @XmlRes keyboardRes: Int, highlightPressure: Boolean = true,
                         hapticFeedback: Boolean = false) {
        // The cast throws if the view with this id is not a PayNumberKeyBoardView, so every layout
        // passed in must contain one.
        val keyboardView = rootView.findViewById<View>(R.id.pay_num_keyboard) as PayNumberKeyBoardView
        keyboardView.keyboard = Keyboard(context,keyboardRes)
        keyboardView.isEnabled = true
        // Each call creates a new action, and setting it as the listener replaces the one bound to
        // the previous EditText.
        val keyboardAction = PayNumberKeyboardAction(editText, keyboardView)
        keyboardAction.setHapticFeedback(hapticFeedback)
        keyboardView.setOnKeyboardActionListener(keyboardAction)
        keyboardView.highlightPressure(highlightPressure)
    }

    fun getKeyBoardDialog(context: Context,
                          editText: EditText,
                          @StyleRes theme: Int,
                          @LayoutRes layoutId: Int,
                          @XmlRes keyboardRes: Int,
                          @AnimRes animtionId: Int,
                          needRebuild: Boolean,
                          highlightPressure: Boolean = true,
                          hapticFeedback: Boolean = false) : Dialog{
        // Reuse the cached dialog while it was built for the same context
        if (!needRebuild && mDialog!=null && mDialogView!=null && mContext==context) {
            // Without this, a reused dialog would keep typing into the previously bound field.
            if (mEditText != editText) {
                initKeyBoardView(context, mDialogView!!, editText, keyboardRes, highlightPressure, hapticFeedback)
            }
            return mDialog!!
        }
        return getKeyBoardDialog(context,editText,theme,layoutId,keyboardRes,animtionId,
            highlightPressure, hapticFeedback)
    }

    private fun getKeyBoardDialog(context: Context,
                          editText: EditText,
                          @StyleRes theme: Int,
                          @LayoutRes layoutId: Int,
                          @XmlRes keyboardRes: Int,
                          @AnimRes animtionId: Int,
                          highlightPressure: Boolean = true,
                          hapticFeedback: Boolean = false) : Dialog{
        val dialog = buildDialog(context,editText,theme,layoutId,keyboardRes,animtionId,
            highlightPressure, hapticFeedback)
        // Storing the dialog here makes it the one the public overload reuses.
        mDialog = dialog
        return mDialog!!
    }

    companion object{
        /**
         * The lazy delegate creates one instance on the first getInstance call, so every caller
         * shares the cached dialog state.
         */
        private val keyboardUtil : PayNumberKeyboardUtil by lazy {
            PayNumberKeyboardUtil()
        }
        fun getInstance() = keyboardUtil
    }
}
