/*
 * An agent the user can pick (exclusive agents): avatar, nick, online status (1 online, 2 busy,
 * 3 away, 4 offline) and tags.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class Agent {

    public String uid;

    public String avatar;

    public String nick;

    public int status;

    public Ext ext;

    public static class Ext {
        public String tags;
    }
}
