/*
 * Lists the status codes written into the Status of every bridge reply. value() supplies the
 * number, and finishHandler treats only Success as success, unregistering the handler for every
 * other code.
 */
package com.ctrip.ct.leoma;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * H5返回委托状态码，0：成功，非0失败
 */
public enum ResponseStatusCode {
    Success(0),
    Illegal(99),
    Cancel(100),
    Fail(101),
    Deny(102),
    Error(103),
    Inaccuracy(104),
    ErrorTip(105);

    public int val;

    ResponseStatusCode(int i) {
        this.val = i;
    }

    public int value() {
        if (ASMUtils.getInterface("4077461a9b3a2f898db03e6360927bf5", 3) != null) {
            return ((Integer) ASMUtils.getInterface("4077461a9b3a2f898db03e6360927bf5", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return val;
    }
}
