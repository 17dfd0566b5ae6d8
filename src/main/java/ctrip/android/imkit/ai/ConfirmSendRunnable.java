/*
 * Holds everything needed to confirm and send an invoice card from an AIGroupChatFragment. When
 * run, it shows a confirm dialog whose buttons are handled by ConfirmSendCallback, which reads
 * these same fields.
 */
package ctrip.android.imkit.ai;

import android.text.SpannableString;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMTextUtil;

import org.json.JSONObject;

public class ConfirmSendRunnable implements Runnable {
    public final AIGroupChatFragment fragment;
    public final String text;
    public final JSONObject cardExtra;
    public final String invoiceNo;
    public final String invoiceId;

    public ConfirmSendRunnable(AIGroupChatFragment fragment, String text,
                               JSONObject cardExtra, String invoiceNo, String invoiceId) {
        this.fragment = fragment;
        this.text = text;
        this.cardExtra = cardExtra;
        this.invoiceNo = invoiceNo;
        this.invoiceId = invoiceId;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("8d6a226c00edf5502d760b8a12d01b34", 1) != null) {
            ASMUtils.getInterface("8d6a226c00edf5502d760b8a12d01b34", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The fragment's context is read when this runs, not when it is built. The text field
        // becomes the dialog message, and the title and both button labels come from string
        // resources.
        IMDialogUtil.showCommonConfirmDialog(fragment.getContext(),
                IMTextUtil.getString(R.string.imkit_invoice_send_confirm),
                new SpannableString(text), IMTextUtil.getString(R.string.key_common_button_hotelchat_send_msg), IMTextUtil.getString(R.string.key_common_tip_hotelchat_cancel), new ConfirmSendCallback(this));
    }
}
