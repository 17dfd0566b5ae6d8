/*
 * Holds a time string and a content string that are only read here. There are no setters and no
 * method of the class assigns the fields, so a freshly constructed instance returns null from both
 * getters. Each getter and toString first defers to an ASMUtils handler at indices 1 to 3.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class DisinfectInfoBean {
    private String time;
    private String content;

    public DisinfectInfoBean() {
    }

    public String getTime() {
        if (ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 1) != null) {
            return (String) ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 1).accessFunc(1, new Object[0], this);
        } else {
            return this.time;
        }
    }

    public String getContent() {
        if (ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 2) != null) {
            return (String) ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 2).accessFunc(2, new Object[0], this);
        } else {
            return this.content;
        }
    }

    public String toString() {
        if (ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 3) != null) {
            return (String) ASMUtils.getInterface("9c732d3c563488b6be2659a2b290ea13", 3).accessFunc(3, new Object[0], this);
        } else {
            return "DisinfectInfoBean{time='" + this.time + '\'' + ", content='" + this.content + '\'' + '}';
        }
    }
}
