/*
 * Holds three strings, a status and two tip texts, which are set and read through accessor pairs
 * and printed by toString. Each method first looks up an ASMUtils handler by this class's key and
 * its index: odd for getters, even for setters and 7 for toString. When a handler is found the
 * call is forwarded to it. There is no declared constructor, so the implicit no-argument one
 * leaves every field null.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class PriorAuthInfo {
    /**
     * status is a free-form string; nothing here checks or limits its values.
     */
    private String status;
    private String authTip;
    private String amountTip;

    public String getStatus() {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 1) != null) {
            return (String) ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 1).accessFunc(1, new Object[0], this);
        } else {
            return this.status;
        }
    }

    public void setStatus(String status) {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 2) != null) {
            // When a handler takes the call, this method leaves the field unassigned.
            ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 2).accessFunc(2, new Object[]{status}, this);
        } else {
            this.status = status;
        }
    }

    public String getAuthTip() {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 3) != null) {
            return (String) ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 3).accessFunc(3, new Object[0], this);
        } else {
            return this.authTip;
        }
    }

    public void setAuthTip(String authTip) {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 4) != null) {
            ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 4).accessFunc(4, new Object[]{authTip}, this);
        } else {
            this.authTip = authTip;
        }
    }

    public String getAmountTip() {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 5) != null) {
            return (String) ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 5).accessFunc(5, new Object[0], this);
        } else {
            return this.amountTip;
        }
    }

    public void setAmountTip(String amountTip) {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 6) != null) {
            ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 6).accessFunc(6, new Object[]{amountTip}, this);
        } else {
            this.amountTip = amountTip;
        }
    }

    public String toString() {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 7) != null) {
            return (String) ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 7).accessFunc(7, new Object[0], this);
        } else {
            // Unset fields print as null inside the quotes, such as status='null'.
            return "PriorAuthInfo{status='" + this.status + '\'' + ", authTip='" + this.authTip + '\'' + ", amountTip='" + this.amountTip + '\'' + '}';
        }
    }
}
