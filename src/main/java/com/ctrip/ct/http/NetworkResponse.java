/*
 * Generic carrier for the outcome of a network call: a payload of type T, a success flag and an
 * error message. Each is set and read through plain accessors with no checks between them. Each
 * accessor first asks ASMUtils.getInterface for a handler under its own index and, if one exists,
 * forwards the call with its arguments packed into an Object array.
 */
package com.ctrip.ct.http;

import com.hotfix.patchdispatcher.ASMUtils;

public class NetworkResponse<T> {
    private T Response;

    /**
     * Defaults to false, so a response whose flag was never set reads as unsuccessful.
     */
    private boolean Result;

    private String ErrorMessage;

    public NetworkResponse() {
        // Response starts null, so getResponse returns null until setResponse is called.
        Response = null;
    }

    public T getResponse() {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 3) != null) {
            return (T) ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return Response;
    }

    public boolean isResult() {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 1) != null) {
            // The handler's return value is cast to Boolean and then unboxed.
            return (Boolean) ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return Result;
    }

    public String getErrorMessage() {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 5) != null) {
            return (String) ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return ErrorMessage;
    }

    public void setResponse(T Response) {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 4) != null) {
            ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 4)
                    .accessFunc(4, new Object[]{Response}, this);
        } else {
            this.Response = Response;
        }
    }

    public void setResult(boolean Result) {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 2) != null) {
            ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 2)
                    .accessFunc(2, new Object[]{new Byte(Result ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.Result = Result;
        }
    }

    public void setErrorMessage(String ErrorMessage) {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 6) != null) {
            ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 6)
                    .accessFunc(6, new Object[]{ErrorMessage}, this);
        } else {
            this.ErrorMessage = ErrorMessage;
        }
    }
}
