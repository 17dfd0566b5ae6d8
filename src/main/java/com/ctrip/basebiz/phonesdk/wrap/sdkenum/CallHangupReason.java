/*
 * Lists why a call ended, each reason carrying a fixed integer from 0 for a normal local hangup up
 * to 12 for any other error.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum CallHangupReason {

    /**
     * 本地正常主动挂断
     */
    NORMAL(0),

    /**
     * 本地拒绝，被动挂断
     */
    REJECT(1),

    /**
     * 电话未接，被动挂断
     */
    NOANSWER(2),

    /**
     * 未接电话，主动挂断
     */
    CANCEL(3),

    /**
     * 通话忙
     */
    BUSY(4),

    /**
     * 目的方不在线
     */
    OFF_LINE(5),

    /**
     * 通话超时
     */
    REQUEST_TIMEOUT(6),

    /**
     * 禁止通话
     */
    FORBIDDEN(7),

    /**
     * 会话错误
     */
    SERVER_NOSESSION(8),

    /**
     * 客户端响应出错
     */
    CLIENT_RESPONSES_FAILURE(9),

    /**
     * 服务端响应出错
     */
    SERVER_RESPONSES_FAILURE(10),

    /**
     * 目的方响应出错
     */
    HANGUP_STATUS_DESTINATION_RESPONSES_FAILURE(11),

    /**
     * 其他错误，挂断
     */
    OTHER(12),
    ;


    /**
     * Integer code set in the constructor; codes run without gaps from 0 to 12 in declaration
     * order, so ordinal() currently matches it, but only this field is set explicitly.
     */
    public final int nativeInt;

    CallHangupReason(int nativeInt) {
        this.nativeInt = nativeInt;
    }


}
