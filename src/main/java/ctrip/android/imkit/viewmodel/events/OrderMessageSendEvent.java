/*
 * A web page asks the open chat to send an order card (the order JSON).
 */
package ctrip.android.imkit.viewmodel.events;

import org.json.JSONObject;

public class OrderMessageSendEvent {

    public JSONObject order;

    /** The chat that sends it (the page's partnerJid). */
    public String partnerJid;

    public OrderMessageSendEvent(JSONObject order) {
        this.order = order;
    }
}
