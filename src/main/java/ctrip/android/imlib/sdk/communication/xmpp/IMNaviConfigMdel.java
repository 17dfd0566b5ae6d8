/*
 * Where the XMPP server is: host, port and XMPP domain (0 / empty = not configured).
 */
package ctrip.android.imlib.sdk.communication.xmpp;

public class IMNaviConfigMdel {

    public String host;
    public int port;
    public String domain;
}
