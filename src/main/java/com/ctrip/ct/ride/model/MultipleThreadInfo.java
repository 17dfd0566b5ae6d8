/*
 * Holds two int settings and one URL string, read and written through getter/setter pairs and
 * summarised by toString. Every method first asks ASMUtils for a handler at its own index, from
 * one to seven, and forwards the call when one exists. The field is touched directly only when no
 * handler exists. Fields start at 0, 0 and null.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class MultipleThreadInfo {
    private int supportMultipleThread;
    private int time;
    private String updateProductUrl;

    public MultipleThreadInfo() {
    }

    public int getSupportMultipleThread() {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 1) != null) {
            // The handler result is cast to Integer and unboxed with intValue. A handler must
            // therefore return a non-null Integer, because null would throw NullPointerException.
            return ((Integer) ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 1).accessFunc(1, new Object[0], this)).intValue();
        } else {
            return this.supportMultipleThread;
        }
    }

    public void setSupportMultipleThread(int supportMultipleThread) {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 2) != null) {
            // The int is boxed as an Integer in the argument array so that accessFunc receives an
            // Object. For example, setTime(30) sends new Integer(30).
            ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 2).accessFunc(2, new Object[]{new Integer(supportMultipleThread)}, this);
        } else {
            this.supportMultipleThread = supportMultipleThread;
        }
    }

    public int getTime() {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 3) != null) {
            return ((Integer) ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 3).accessFunc(3, new Object[0], this)).intValue();
        } else {
            return this.time;
        }
    }

    public void setTime(int time) {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 4) != null) {
            ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 4).accessFunc(4, new Object[]{new Integer(time)}, this);
        } else {
            this.time = time;
        }
    }

    public String getUpdateProductUrl() {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 5) != null) {
            return (String) ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 5).accessFunc(5, new Object[0], this);
        } else {
            return this.updateProductUrl;
        }
    }

    public void setUpdateProductUrl(String updateProductUrl) {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 6) != null) {
            ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 6).accessFunc(6, new Object[]{updateProductUrl}, this);
        } else {
            this.updateProductUrl = updateProductUrl;
        }
    }

    public String toString() {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 7) != null) {
            return (String) ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 7).accessFunc(7, new Object[0], this);
        } else {
            // Ints print unquoted and the URL prints quoted. Defaults give
            // MultipleThreadInfo{supportMultipleThread=0, time=0, updateProductUrl='null'}.
            return "MultipleThreadInfo{supportMultipleThread=" + this.supportMultipleThread + ", time=" + this.time + ", updateProductUrl='" + this.updateProductUrl + '\'' + '}';
        }
    }
}
