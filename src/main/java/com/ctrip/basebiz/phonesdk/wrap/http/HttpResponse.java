/*
 * Plain result holder filled by HttpRequest. The status is the server's response code, or -1 when
 * the request failed locally, in which case the exception is set. The body is set only for status
 * 200. A new instance has status 0 and null body and exception. Each accessor first forwards to an
 * ASMUtils handler when one is returned.
 */
package com.ctrip.basebiz.phonesdk.wrap.http;

import com.hotfix.patchdispatcher.ASMUtils;

public class HttpResponse {

    /**
     * The only status for which HttpRequest reads and stores a body.
     */
    public static final int OK = 200;

    private String resultBody;

    private int status;

    private Exception exception;

    public String getResultBody() {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 3) != null) {
            return (String) ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 3).accessFunc(3, new Object[0], (Object) this);
        }
        return resultBody;
    }

    public int getStatus() {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 1) != null) {
            return (Integer) ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 1).accessFunc(1, new Object[0], (Object) this);
        }
        return status;
    }

    public Exception getException() {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 5) != null) {
            return (Exception) ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 5).accessFunc(5, new Object[0], (Object) this);
        }
        return exception;
    }

    public void setResultBody(String resultBody) {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 4) != null) {
            ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 4).accessFunc(4, new Object[]{resultBody}, (Object) this);
        } else {
            this.resultBody = resultBody;
        }
    }

    public void setStatus(int status) {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 2) != null) {
            // The int is boxed because the handler takes its arguments as an Object array.
            ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 2).accessFunc(2, new Object[]{new Integer(status)}, (Object) this);
        } else {
            this.status = status;
        }
    }

    public void setException(Exception exception) {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 6) != null) {
            ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 6).accessFunc(6, new Object[]{exception}, (Object) this);
        } else {
            this.exception = exception;
        }
    }
}
