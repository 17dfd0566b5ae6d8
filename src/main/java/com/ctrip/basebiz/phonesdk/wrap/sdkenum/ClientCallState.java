/*
 * Models the stages of a call on the client side and converts between each stage and its integer
 * code. fromValue turns a code into a constant, and getValue turns a constant back into its code.
 * Both first ask ASMUtils for a handler registered under this class's key and their own index (3
 * and 4). If a handler exists, they return its result instead of running the local body.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

import com.hotfix.patchdispatcher.ASMUtils;

public enum ClientCallState {

    /**
     * 初始化
     */
    INITIALIZATION(0),

    /**
     * 正在呼叫对端中
     */
    ORIGINATED(1),

    /**
     * 收到来电消息
     */
    INCOMING(2),

    /**
     * 对端已振铃
     */
    ALERTING(3),

    /**
     * 已接通电话
     */
    ANSWERED(4),

    /**
     * 通话已被保持
     */
    HELD(5),

    /**
     * 挂断电话，等待资源回收
     */
    HANGUP(6),
    ;

    ClientCallState(int value) {
        this.nativeInt = value;
    }


    public final int nativeInt;


    /**
     * Maps codes 1 to 6 onto their states; 0 and every other code give null, so INITIALIZATION is
     * never returned here and callers must handle null, e.g. fromValue(0) == null.
     */
    public static ClientCallState fromValue(int value) {
        if (ASMUtils.getInterface("08e4d6c38bb102002ac9b71d9f9e061e", 3) != null) {
            return (ClientCallState) ASMUtils.getInterface("08e4d6c38bb102002ac9b71d9f9e061e", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        switch (value) {
            case 1: {
                /**
                 * 正在呼叫对端
                 */
                return ORIGINATED;
            }

            case 2: {

                /**
                 * 收到来电消息
                 */
                return INCOMING;
            }

            case 3: {
                /**
                 * 对端已响应
                 */
                return ALERTING;

            }
            case 4: {

                /**
                 * 已接通电话
                 */

                return ANSWERED;
            }

            case 5: {
                /**
                 * 通话已被保持
                 */
                return HELD;

            }
            case 6: {
                /**
                 * 电话已经挂断
                 */
                return HANGUP;

            }
            default: {
                break;
            }
        }

        return null;
    }

    public int getValue() {
        if (ASMUtils.getInterface("08e4d6c38bb102002ac9b71d9f9e061e", 4) != null) {
            return (Integer) ASMUtils.getInterface("08e4d6c38bb102002ac9b71d9f9e061e", 4).accessFunc(4, new Object[0], this);
        }
        return nativeInt;
    }

}
