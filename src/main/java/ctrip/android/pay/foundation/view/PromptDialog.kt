/*
 * A plain prompt of the pay pages: a message with a left (dismissing) and a right (confirming)
 * button, or a message over a list of choices. Built with PromptDialog.Builder(fragmentManager)
 * and shown as a dialog fragment on that manager; a copy the system rebuilds closes itself.
 */
package ctrip.android.pay.foundation.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class PromptDialog : DialogFragment() {
    private var message: CharSequence? = null
    private var items: Array<CharSequence?>? = null
    private var itemListener: DialogInterface.OnClickListener? = null
    private var leftText: CharSequence? = null
    private var leftListener: DialogInterface.OnClickListener? = null
    private var rightText: CharSequence? = null
    private var rightListener: DialogInterface.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (the screen turned, or the process came back): the message, items,
        // buttons and listeners are gone, so the prompt closes instead of staying blank and
        // uncancelable.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val list = items
        if (list != null) {
            // A list dialog shows no message body, so the message heads the list.
            builder.setTitle(message).setItems(list, itemListener)
        } else {
            builder.setMessage(message)
        }
        leftText?.let { builder.setNegativeButton(it, leftListener) }
        rightText?.let { builder.setPositiveButton(it, rightListener) }
        return builder.create()
    }

    class Builder(private val fragmentManager: FragmentManager) {
        private val dialog = PromptDialog()

        fun setMessage(message: CharSequence?): Builder = apply { dialog.message = message }

        fun setItems(items: Array<CharSequence?>, listener: DialogInterface.OnClickListener?): Builder = apply {
            dialog.items = items
            dialog.itemListener = listener
        }

        fun setLeftButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder = apply {
            dialog.leftText = text
            dialog.leftListener = listener
        }

        fun setRightButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder = apply {
            dialog.rightText = text
            dialog.rightListener = listener
        }

        fun show(): PromptDialog {
            dialog.isCancelable = false
            dialog.show(fragmentManager, TAG)
            return dialog
        }
    }

    companion object {
        const val TAG = "PayPromptDialog"
    }
}
