/*
 * The business unit that serves a chat and the channel it answers on.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class BU implements java.io.Serializable {

    public String bu;

    public String channel;
}
