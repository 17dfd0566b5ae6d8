/*
 * Pairs a call identifier with a long duration in a mutable bean. Its accessors and equals first
 * defer to an ASMUtils handler looked up by this class's key and a method index, and otherwise use
 * the fields. Equality depends only on callId, compared without regard to case, and duration is
 * ignored.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class DurationInfo {

    @Override
    public boolean equals(Object o) {

        if (ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 5) != null) {
            return (Boolean) ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 5).accessFunc(5, new Object[]{o}, this);
        }
        if (o instanceof DurationInfo) {
            DurationInfo durationInfo = (DurationInfo) o;
            // Ids "AB12" and "ab12" compare equal even when the durations differ; a null callId on
            // this side throws NullPointerException, while a null callId on the other side gives
            // false.
            return getCallId().equalsIgnoreCase(durationInfo.getCallId());
        }

        // o is not a DurationInfo here, so Object.equals compares identity and returns false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        String id = getCallId();
        if (id == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    private long duration;

    private String callId;

    public String getCallId() {

        if (ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 1) != null) {
            return (String) ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 1).accessFunc(1, new Object[0], this);
        }
        return callId;
    }

    public long getDuration() {

        if (ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 3) != null) {
            return (Long) ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 3).accessFunc(3, new Object[0], this);
        }
        return duration;
    }

    public void setCallId(String callId) {

        if (ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 2) != null) {
            ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 2).accessFunc(2, new Object[]{callId}, this);
            return;
        }
        this.callId = callId;
    }

    public void setDuration(long duration) {

        if (ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 4) != null) {
            ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 4).accessFunc(4, new Object[]{duration}, this);
            return;
        }
        this.duration = duration;
    }
}
