/*
 * Carries a reply made of a Status and an untyped data payload, read and written through plain
 * accessors. Like the other classes here, each accessor first defers to a replacement found
 * through ASMUtils by class string and index.
 */
package com.ctrip.ct.leoma.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class JsNativeBaseBean {


    /**
     * Starts as a new Status, so getStatus is non-null by default; setStatus accepts null, after
     * which getStatus returns null.
     */
    public Status status = new Status();

    /**
     * Any object can be stored, and getData returns it uncast, so callers must know its type.
     */
    public Object data;

    public Object getData() {
        if (ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 3) != null) {
            return ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 3).accessFunc(3, new Object[0], this);
        }
        return data;
    }

    public Status getStatus() {
        if (ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 1) != null) {
            return (Status) ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 1).accessFunc(1, new Object[0], this);
        }
        return status;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 4) != null) {
            ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }
        this.data = data;
    }

    public void setStatus(Status status) {
        if (ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 2) != null) {
            ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 2).accessFunc(2, new Object[]{status}, this);
            return;
        }
        this.status = status;
    }
}
