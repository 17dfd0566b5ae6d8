/*
 * Maps connection states to codes 0 to 3, from connected through connecting and disconnected to
 * kicked offline.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ConnectionStatus {

    CONNECTED(0),
    CONNECTING(1),
    DISCONNECTED(2),

    KICKED_OFFLINE(3);
    ;


    public final int nativeInt;

    ConnectionStatus(int nativeInt) {
        this.nativeInt = nativeInt;
    }

}
