/*
 * A rating finished; qa is the question to send next, isBot whether the robot was rated.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.implus.AIMsgModel;

public class ActionRateFinishEvent {

    public String chatId;

    public AIMsgModel qa;

    public boolean isBot;
}
