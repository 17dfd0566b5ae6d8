/*
 * A web page asks the open chat to send an order card (the order JSON).
 */
package ctrip.android.imkit.viewmodel.events;

import org.json.JSONObject;

public class OrderMessageSendEvent {

    public JSONObject order;

    public OrderMessageSendEvent(JSONObject order) {
        this.order = order;
    }
}
