/*
 * A change of the XMPP connection, posted on the host event bus and relayed by IMConnectManager
 * to its listeners.
 */
package ctrip.android.imlib.sdk.event;

public class IMConnectionEvent {

    public enum Event {
        CONNECTING_MSG_SERVER,
        CONNECT_MSG_SERVER_SUCCESS,
        CONNECT_MSG_SERVER_FAILED,
        RECONNECTING_MSG_SERVER,
        RECONNECTING_MSG_SERVER_SUCCESS,
        RECONNECTING_MSG_SERVER_FAILED,
        MSG_SERVER_DISCONNECT,
        MSG_SERVER_ERR
    }

    private final Event event;

    public IMConnectionEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
