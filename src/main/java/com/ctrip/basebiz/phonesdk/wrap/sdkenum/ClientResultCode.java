/*
 * Enumerates the result codes of client phone operations, 0 for success and 1 to 12 for distinct
 * failure kinds, and converts between code and constant. fromValue and getValue each check
 * ASMUtils for a handler under this class's key with their own index (3 and 4), and return that
 * handler's result when one is present. Otherwise they use the switch or the stored field. The
 * local path of fromValue never yields null.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

import com.hotfix.patchdispatcher.ASMUtils;

public enum ClientResultCode {
    /**
     * 成功
     */
    SUCCESS(0),

    /**
     * 无效的callid
     */
    INVALID_CALLID(1),

    /**
     * 设备没有准备好
     */
    DEVICE_UNREADY(2),

    /**
     * 操作超时
     */
    FUNCTION_TIMEOUT(3),

    /**
     * 呼叫状态出错
     */
    CALL_STATE_ERROR(4),

    /**
     * 操作异常
     */
    EXCEPTION(5),

    /**
     * 呼叫参数出错
     */
    PARAM_ERROR(6),

    /**
     * 网络未连接
     */
    LINK_NOT_UP(7),

    /**
     * 非法操作
     */
    ILLEGAL_OPERATION(8),

    /**
     * 音频初始化失败
     */
    AUDIO_INIT_FAILED(9),

    /**
     * 呼叫服务不可用
     */
    SERVICE_UNAVAILABLE(10),

    /**
     * ip电话超时
     */
    IP_SERVICE_TIMEOUT(11),

    /**
     * 其他失败
     */
    OTHER_FAILED(12),
    ;

    ClientResultCode(int value) {
        this.nativeInt = value;
    }


    /**
     * Code passed to the constructor; getValue returns it unless a handler takes over, and
     * fromValue maps every value from 0 to 12 back to the same constant.
     */
    public final int nativeInt;


    /**
     * Each case returns the constant whose nativeInt equals the argument, so the switch must be
     * kept in step when a constant is added or renumbered; a constant added without a case would
     * decode as OTHER_FAILED.
     */
    public static ClientResultCode fromValue(int value) {

        if (ASMUtils.getInterface("bf14c35afa80c2ff31e18bf187ebe745", 3) != null) {
            return (ClientResultCode) ASMUtils.getInterface("bf14c35afa80c2ff31e18bf187ebe745", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        switch (value) {
            case 0: {
                /**
                 * 成功
                 */
                return SUCCESS;
            }

            case 1: {
                /**
                 * 无效的callID
                 */
                return INVALID_CALLID;
            }

            case 2: {
                /**
                 * 设备未准备好
                 */
                return DEVICE_UNREADY;
            }

            case 3: {
                /**
                 * 操作超时
                 */
                return FUNCTION_TIMEOUT;

            }
            case 4: {
                /**
                 * 呼叫状态错误
                 */
                return CALL_STATE_ERROR;

            }
            case 5: {
                /**
                 * 操作异常
                 */
                return EXCEPTION;

            }
            case 6: {
                /**
                 * 呼叫参数出错
                 */
                return PARAM_ERROR;

            }
            case 7: {
                /**
                 * 网络未开通
                 */
                return LINK_NOT_UP;

            }
            case 8: {
                /**
                 * 非法操作
                 */
                return ILLEGAL_OPERATION;
            }

            case 9: {
                /**
                 * 声音初始化失败
                 */
                return AUDIO_INIT_FAILED;

            }
            case 10: {
                /**
                 * 外呼服务不可用
                 */
                return SERVICE_UNAVAILABLE;

            }

            case 11: {
                /**
                 * 超时
                 */
                return IP_SERVICE_TIMEOUT;

            }

            case 12: {
                /**
                 * 失败
                 */
                return OTHER_FAILED;

            }

            default: {
                break;
            }
        }

        // Codes outside 0..12, negatives included, collapse to OTHER_FAILED: fromValue(-1) and
        // fromValue(13) both give OTHER_FAILED, which cannot be told apart from a genuine code 12.
        return OTHER_FAILED;
    }

    public int getValue() {
        if (ASMUtils.getInterface("bf14c35afa80c2ff31e18bf187ebe745", 4) != null) {
            return (Integer) ASMUtils.getInterface("bf14c35afa80c2ff31e18bf187ebe745", 4).accessFunc(4, new Object[0], this);
        }
        return nativeInt;
    }


}
