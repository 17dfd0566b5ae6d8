/*
 * Everything except code and customerMessage is fixed at construction, and those two change
 * through setters. toUserData turns the error into a tag map for reporting. equals and hashCode
 * compare only domain, message, code and attachMsg, so repeated occurrences of the same failure
 * collapse into one key even when their causes differ.
 */
package com.ctrip.ubt.mobilev2.common;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * An SDK-internal failure (domain such as "sender.http" or "$.error.sqlite", a message, the cause,
 * an attached detail, a code and a free customer message), counted by ErrorHandler and reported
 * as a malfunction. Two errors are the same when domain, message, code and attachment match.
 */
public class Error {
    private final String domain;
    private final String message;
    private final Throwable throwable;
    private final String attachMsg;
    /**
     * Defaults to empty rather than null, so toUserData puts a string under "code" unless setCode
     * is given null.
     */
    private String code = "";
    private String customerMessage = "";

    public Error(String domain, String message) {
        // Both shorter constructors chain to the four-argument one, passing null for the missing
        // cause and attachment.
        this(domain, message, null, null);
    }

    public Error(String domain, String message, Throwable throwable) {
        this(domain, message, throwable, null);
    }

    public Error(String domain, String message, Throwable throwable, String attachMsg) {
        this.domain = domain;
        this.message = message;
        this.throwable = throwable;
        this.attachMsg = attachMsg;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    /**
     * code takes part in equals and hashCode, so changing it on an error already used as a hash
     * key leaves that entry unreachable.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getCustomerMessage() {
        return customerMessage;
    }

    public void setCustomerMessage(String customerMessage) {
        this.customerMessage = customerMessage;
    }

    public String getStackString() {
        // Without a cause this gives an empty string rather than null.
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }

    /**
     * The error's details as malfunction tags.
     */
    public Map<String, Object> toUserData() {
        Map<String, Object> data = new HashMap<>();
        data.put("domain", domain);
        data.put("code", code);
        // The attachment goes in only when present and the customer message only when non-empty.
        // The cause appears only as its class name, never its message or stack.
        if (attachMsg != null) {
            data.put("attach", attachMsg);
        }
        if (customerMessage != null && customerMessage.length() > 0) {
            data.put("errorInfo", customerMessage);
        }
        if (throwable != null) {
            data.put("exception", throwable.getClass().getName());
        }
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Error)) return false;
        Error e = (Error) o;
        // throwable and customerMessage are left out on purpose, so errors differing only in cause
        // compare equal.
        return eq(domain, e.domain) && eq(message, e.message) && eq(code, e.code) && eq(attachMsg, e.attachMsg);
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals, each null counting as 0, so equal errors always
        // hash alike.
        int h = domain == null ? 0 : domain.hashCode();
        h = 31 * h + (message == null ? 0 : message.hashCode());
        h = 31 * h + (code == null ? 0 : code.hashCode());
        return 31 * h + (attachMsg == null ? 0 : attachMsg.hashCode());
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
