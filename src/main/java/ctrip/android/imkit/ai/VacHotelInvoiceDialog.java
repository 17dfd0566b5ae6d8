/*
 * Confirms sending the invoice the user picked on the invoice page into the AI chat being shown:
 * the confirm dialog (ConfirmSendRunnable) shows the prefix and the invoice title, and its send
 * button posts the invoice card (ConfirmSendCallback).
 */
package ctrip.android.imkit.ai;

import org.json.JSONObject;

import ctrip.android.imkit.fragment.BaseChatFragment;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class VacHotelInvoiceDialog {

    /**
     * Nothing is shown when no AI chat page is in front.
     */
    public void show(String prefix, String orderId, String title, JSONObject extData, String msgId) {
        BaseChatFragment page = BaseChatFragment.getResumedChatPage();
        if (!(page instanceof AIGroupChatFragment)) {
            return;
        }
        String text = (prefix == null ? "" : prefix) + (title == null ? "" : title);
        String invoiceNo = extData != null ? extData.optString("invoiceNo", orderId) : orderId;
        String invoiceId = extData != null ? extData.optString("invoiceId", msgId) : msgId;
        ThreadUtils.runOnUiThread(new ConfirmSendRunnable((AIGroupChatFragment) page, text, extData, invoiceNo, invoiceId));
    }
}
