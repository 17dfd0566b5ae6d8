/*
 * Groups one WaitReplyDateInfo, one WaitReplyDepartInfo and one WaitReplyArriveInfo in the fields
 * data, depart and arrive, with getters, setters and a toString. Every method first calls
 * ASMUtils.getInterface with this class's key and its own index. If an object is returned, the
 * call goes to its accessFunc and the result is cast to the declared type; otherwise the field is
 * used. Data uses indices 1 and 2, depart 3 and 4, arrive 5 and 6, and toString 7.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class WaitReplyInfo {

    private WaitReplyDateInfo data;
    private WaitReplyDepartInfo depart;
    private WaitReplyArriveInfo arrive;

    public WaitReplyArriveInfo getArrive() {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 5) != null)
            return (WaitReplyArriveInfo) ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 5).accessFunc(5, new Object[]{}, this);
        // The nested object is returned by reference, so calling its setters changes what this
        // WaitReplyInfo holds and prints.
        return arrive;
    }

    public WaitReplyDateInfo getData() {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 1) != null)
            return (WaitReplyDateInfo) ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 1).accessFunc(1, new Object[]{}, this);
        return data;
    }

    public WaitReplyDepartInfo getDepart() {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 3) != null)
            return (WaitReplyDepartInfo) ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 3).accessFunc(3, new Object[]{}, this);
        return depart;
    }

    public void setArrive(WaitReplyArriveInfo arrive) {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 6) != null) {
            ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 6).accessFunc(6, new Object[]{arrive}, this);
            return;
        }
        this.arrive = arrive;
    }

    public void setData(WaitReplyDateInfo data) {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 2) != null) {
            ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        this.data = data;
    }

    public void setDepart(WaitReplyDepartInfo depart) {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 4) != null) {
            ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 4).accessFunc(4, new Object[]{depart}, this);
            return;
        }
        this.depart = depart;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 7) != null)
            return (String) ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 7).accessFunc(7, new Object[]{}, this);
        // Each nested object is added through its own toString, which may itself be dispatched; a
        // null part prints as null.
        return "WaitReplyInfo{" +
                "data=" + data +
                ", depart=" + depart +
                ", arrive=" + arrive +
                '}';
    }
}
