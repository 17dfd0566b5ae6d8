package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * The PhoneClient's states; each has its BaseCallState subclass.
 */
public enum ClientCallStateEnum {
    CLIENT_NOLOGIN,
    CLIENT_LOGGED,
    CLIENT_INCOMING,
    CLIENT_CALLING,
    CLIENT_CONNECTED,
    CLIENT_MULTI_CHANNEL,
    CLIENT_CONFERENCED,
    CLIENT_HOLD,
    CLIENT_UNDERWAY,
    CLIENT_KICKOFF,
    CLIENT_DISCONNECT
}
