/*
 * Holds two strings, time and data, and a boolean flag, current, with getters, setters and a
 * toString. Each method first calls ASMUtils.getInterface with this class's key and its own index.
 * If that returns an object, the method forwards to its accessFunc and skips the field. Time uses
 * indices 1 and 2, data 3 and 4, current 5 and 6, and toString 7.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class WaitReplyDateInfo {

    private String time;
    private String data;
    private boolean current;

    public String getData() {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 3) != null)
            return (String) ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 3).accessFunc(3, new Object[]{}, this);
        return data;
    }

    public String getTime() {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 1) != null)
            return (String) ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 1).accessFunc(1, new Object[]{}, this);
        return time;
    }

    public boolean isCurrent() {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 5) != null)
            return (boolean) ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 5).accessFunc(5, new Object[]{}, this);
        // If the call is not dispatched and no setter has run, this returns false, the default
        // value of a boolean field.
        return current;
    }

    public void setCurrent(boolean current) {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 6) != null) {
            // the patch dispatcher receives boolean arguments as a Byte
            ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 6).accessFunc(6, new Object[]{new Byte(current ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.current = current;
    }

    public void setData(String data) {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 4) != null) {
            ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }
        this.data = data;
    }

    public void setTime(String time) {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 2) != null) {
            ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 2).accessFunc(2, new Object[]{time}, this);
            return;
        }
        this.time = time;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 7) != null)
            return (String) ASMUtils.getInterface("142dd1f32f0c22d16984b014cc4dd8c9", 7).accessFunc(7, new Object[]{}, this);
        // current is printed without quotes as true or false, while time and data are quoted, so a
        // null string prints as 'null'.
        return "WaitReplyDateInfo{" +
                "time='" + time + '\'' +
                ", data='" + data + '\'' +
                ", current=" + current +
                '}';
    }
}
