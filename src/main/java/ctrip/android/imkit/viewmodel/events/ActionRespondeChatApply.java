/*
 * The merchant answered a chat request: accepted or not, with the new session id.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionRespondeChatApply {

    public String chatId;

    public boolean success;

    public String sessionId;

    public boolean isAccept;
}
