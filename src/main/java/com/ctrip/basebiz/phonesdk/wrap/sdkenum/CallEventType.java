/*
 * Tags each call notification with a fixed integer code: 1 for an incoming call, 2 for an answer
 * and 3 for a hangup.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum CallEventType {

    /**
     * 来电通知事件
     */
    INCOMING_CALL(1),

    /**
     * 应答通知事件
     */
    ANSWER_CALL(2),

    /**
     * 挂断通知事件
     */
    HANGUP_CALL(3),
    ;


    public final int nativeInt;

    CallEventType(int nativeInt) {
        this.nativeInt = nativeInt;
    }


}
