/*
 * Defines log levels with codes from FORBID (0) through FATAL, ERROR, WARN and INFO to DEBUG (5),
 * and converts between level and code. As in the other enums here, fromValue and getValue defer to
 * an ASMUtils handler when one is registered for their index.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

import com.hotfix.patchdispatcher.ASMUtils;

public enum ClientLogLevel {

    FORBID(0),
    FATAL(1),
    ERROR(2),
    WARN(3),
    INFO(4),
    DEBUG(5),
    ;

    public final int nativeInt;

    ClientLogLevel(int value) {
        this.nativeInt = value;
    }

    public static ClientLogLevel fromValue(int value) {

        if (ASMUtils.getInterface("f6324d6ee35f792e997d2e350a7c6328", 3) != null) {
            return (ClientLogLevel) ASMUtils.getInterface("f6324d6ee35f792e997d2e350a7c6328", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        switch (value) {
            case 0: {
                return FORBID;
            }

            case 1: {
                return FATAL;
            }

            case 2: {
                return ERROR;
            }

            case 3: {
                return WARN;
            }

            case 4: {
                return INFO;
            }
            case 5: {
                return DEBUG;
            }
            default: {
                break;
            }
        }

        // Unknown codes fall back to FORBID rather than null, so fromValue(9) returns the same
        // constant as fromValue(0).
        return FORBID;
    }

    public int getValue() {
        if (ASMUtils.getInterface("f6324d6ee35f792e997d2e350a7c6328", 4) != null) {
            return (Integer) ASMUtils.getInterface("f6324d6ee35f792e997d2e350a7c6328", 4).accessFunc(4, new Object[0], this);
        }
        return nativeInt;
    }

}
