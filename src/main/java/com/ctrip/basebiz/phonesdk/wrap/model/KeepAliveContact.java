/*
 * Carries a keep-alive count, a time in seconds and an isFrond flag as a mutable bean whose fields
 * start at 0 and false. Each accessor first asks ASMUtils for a handler under this class's key and
 * the method's index, pairing getter and setter as 1/2 count, 3/4 timeSec and 5/6 isFrond. When no
 * handler exists, it reads or writes the field directly.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class KeepAliveContact {

    private long count;
    private long timeSec;
    private boolean isFrond;

    public long getCount() {

        if (ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 1) != null) {
            return (Long) ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 1).accessFunc(1, new Object[0], this);
        }
        return count;
    }

    public long getTimeSec() {

        if (ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 3) != null) {
            return (Long) ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 3).accessFunc(3, new Object[0], this);
        }
        return timeSec;
    }

    public boolean isFrond() {

        if (ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 5) != null) {
            // The handler must answer with a Boolean object, whereas the matching setter passes it
            // a byte, so the two directions use different types for the same flag.
            return (Boolean) ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 5).accessFunc(5, new Object[0], this);
        }
        return isFrond;
    }

    public void setCount(long count) {

        if (ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 2) != null) {
            // count is autoboxed to Long for the handler, and when one exists the field keeps its
            // old value.
            ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 2).accessFunc(2, new Object[]{count}, this);
            return;
        }
        this.count = count;
    }

    public void setFrond(boolean frond) {

        if (ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 6) != null) {
            // the patch receives the flag as a Byte (1 or 0)
            ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 6).accessFunc(6, new Object[]{(byte) (frond ? 1 : 0)}, this);
            return;
        }
        isFrond = frond;
    }

    public void setTimeSec(long timeSec) {

        if (ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 4) != null) {
            ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 4).accessFunc(4, new Object[]{timeSec}, this);
            return;
        }
        this.timeSec = timeSec;
    }
}
