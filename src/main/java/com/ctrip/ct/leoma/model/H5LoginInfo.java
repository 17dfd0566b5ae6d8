/*
 * Carries six login-related strings through getter and setter pairs with no constructor logic,
 * defaults or validation. Each accessor first asks ASMUtils.getInterface for a handler under this
 * class's key and the accessor's own index. A field's getter takes an odd index and its setter the
 * next even one, for example getName 1 and setName 2, or getToken 11 and setToken 12. When a
 * handler is returned, the field is left untouched and the handler decides the result.
 */
package com.ctrip.ct.leoma.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class H5LoginInfo {

    /**
     * No field is initialised, so every getter returns null until its matching setter runs;
     * setters store whatever they are given, null included.
     */
    private String auth;
    private String name;
    private String portraitUri;
    private String ticket;
    private String token;
    private String userId;

    public String getAuth() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 3) != null) {
            // The handler's result is cast to String, so a handler returning any other type throws
            // ClassCastException here instead of falling back to the field.
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 3).accessFunc(3, new Object[0], this);
        }
        return auth;
    }

    public String getName() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 1) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 1).accessFunc(1, new Object[0], this);
        }
        return name;
    }

    public String getPortraitUri() {
        // getPortraitUri and setPortraitUri use indices 9 and 10, so a handler for one index
        // covers only one direction of access to portraitUri.
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 9) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 9).accessFunc(9, new Object[0], this);
        }
        return portraitUri;
    }

    public String getTicket() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 7) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 7).accessFunc(7, new Object[0], this);
        }
        return ticket;
    }

    public String getToken() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 11) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 11).accessFunc(11, new Object[0], this);
        }
        return token;
    }

    public String getUserId() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 5) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 5).accessFunc(5, new Object[0], this);
        }
        return userId;
    }

    public void setAuth(String authValue) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 4) != null) {
            // The single argument travels in a one-element Object array, and the method returns
            // right after, so auth keeps its old value whenever a handler takes the call.
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 4).accessFunc(4, new Object[]{authValue}, this);
            return;
        }
        auth = authValue;
    }

    public void setName(String nameValue) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 2) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 2).accessFunc(2, new Object[]{nameValue}, this);
            return;
        }
        name = nameValue;
    }

    public void setPortraitUri(String uri) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 10) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 10).accessFunc(10, new Object[]{uri}, this);
            return;
        }
        portraitUri = uri;
    }

    public void setTicket(String ticketValue) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 8) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 8).accessFunc(8, new Object[]{ticketValue}, this);
            return;
        }
        ticket = ticketValue;
    }

    public void setToken(String tokenValue) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 12) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 12).accessFunc(12, new Object[]{tokenValue}, this);
            return;
        }
        token = tokenValue;
    }

    public void setUserId(String id) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 6) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 6).accessFunc(6, new Object[]{id}, this);
            return;
        }
        userId = id;
    }
}
