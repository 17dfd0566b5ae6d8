/*
 * Holds the outcome of a start-record request: a session id and an ErrorCode, both null until set.
 * Each accessor first asks ASMUtils.getInterface for a handler keyed by this class's string and
 * the accessor's index; when one is returned, the call goes to its accessFunc with the arguments
 * and this, and the field is neither read nor written.
 */
package com.ctrip.lib.speechrecognizer.model;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.hotfix.patchdispatcher.ASMUtils;

public class ResultMsg {
    private String sessionId;
    private ErrorCode errorCode;

    public ErrorCode getErrorCode() {
        if (ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 3) != null) {
            return (ErrorCode) ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 3).accessFunc(3, new Object[0], this);
        }
        return errorCode;
    }

    public String getSessionId() {
        if (ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 1) != null) {
            return (String) ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 1).accessFunc(1, new Object[0], this);
        }
        return sessionId;
    }

    /**
     * When a handler is returned the assignment is skipped entirely, so the field keeps its
     * earlier value unless the handler sets it.
     */
    public void setErrorCode(ErrorCode errorCode) {
        if (ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 4) != null) {
            ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 4).accessFunc(4, new Object[]{errorCode}, this);
        } else {
            this.errorCode = errorCode;
        }
    }

    public void setSessionId(String sessionId) {
        if (ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 2) != null) {
            ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 2).accessFunc(2, new Object[]{sessionId}, this);
        } else {
            this.sessionId = sessionId;
        }
    }
}
