/*
 * Handles the two buttons of the invoice confirm dialog opened by ConfirmSendRunnable, reading the
 * fragment, card extra and invoice values back from that runnable.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.manager.SelfCardManager;
import ctrip.android.imkit.viewmodel.events.ActionInvoiceSelectedEvent;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.kit.utils.IMDialogUtil;

import org.json.JSONObject;

public class ConfirmSendCallback implements IMDialogUtil.MultiDialogCallback {
    public final ConfirmSendRunnable runnable;

    public ConfirmSendCallback(ConfirmSendRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onRightClick() {
        if (ASMUtils.getInterface("5edfea6620b16da1fe3003264bfa3ee1", 2) != null) {
            ASMUtils.getInterface("5edfea6620b16da1fe3003264bfa3ee1", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The confirm button builds the message ext from the runnable's card extra and invoice
        // number with type 1. It sends it as a custom message of type CARD02, titled by
        // getCardMsgTitle(1).
        JSONObject ext = SelfCardManager.getMsgExtFromCallback(runnable.cardExtra, null, 1, runnable.invoiceNo, null, null);
        ((ChatDetailContact.IPresenter) runnable.fragment.mPresenter).sendCustomMessage(SelfCardManager.getCardMsgTitle(1), "CARD02", ext);
        // The event is posted only after the send call, carrying the fragment's chat id and the
        // invoice id.
        EventBusManager.post(new ActionInvoiceSelectedEvent(runnable.fragment.chatId, runnable.invoiceId));
    }

    @Override
    public void onLeftClick() {
        // Apart from the ASMUtils hook, pressing cancel does nothing. The dialog is left to close
        // on its own.
        if (ASMUtils.getInterface("5edfea6620b16da1fe3003264bfa3ee1", 1) != null) {
            ASMUtils.getInterface("5edfea6620b16da1fe3003264bfa3ee1", 1).accessFunc(1, new Object[0], this);
        }
    }
}
