/*
 * Asks the AI chat to show the rating entrance.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionRequestRateMode {

    public String chatId;
}
