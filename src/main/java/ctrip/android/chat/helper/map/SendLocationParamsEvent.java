/*
 * Posted when the user sends a chosen location, so the open chat can send it as a message.
 */
package ctrip.android.chat.helper.map;

public class SendLocationParamsEvent {

    public final IMLocationParams params;

    public SendLocationParamsEvent(IMLocationParams params) {
        this.params = params;
    }
}
