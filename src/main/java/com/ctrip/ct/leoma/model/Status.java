package com.ctrip.ct.leoma.model;

/**
 * Status part of a bridge reply: the ResponseStatusCode value (0 is success).
 */
public class Status {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
