/*
 * The latest message of the message centre, kept to mark everything before it read.
 */
package ctrip.android.imkit.messagecenter.v3.model;

public class TagMessage {

    public long ServiceID;

    public String MsgID;

    public long PostTime;
}
