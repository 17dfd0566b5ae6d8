/*
 * Asks the AI chat of chatId to call a Ctrip agent (agentUid) with the context passJson.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionCallCtripAgent {

    public String chatId;

    public String agentUid;

    public String passJson;
}
