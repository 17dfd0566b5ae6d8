/*
 * The user chose an invoice to send in the chat.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionInvoiceSelectedEvent {

    public String chatId;

    public String invoiceId;

    public ActionInvoiceSelectedEvent(String chatId, String invoiceId) {
        this.chatId = chatId;
        this.invoiceId = invoiceId;
    }
}
