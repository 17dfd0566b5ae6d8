/*
 * The user tapped a score in a rating invitation message of a chat.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

public class AIRateMessageClickEvent {

    public String chatID;

    public IMMessage message;

    public int scoreType;

    public int score;

    public String sessionId;

    public long worksheetId;
}
