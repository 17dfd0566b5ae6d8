/*
 * Describes one testable message type: a type name, realtime and maxlength flags with matching
 * show-flags, and an IMsgSend callback that does the sending. MsgTestAdapter reads the show-flags
 * to decide which checkboxes to display, and passes the checkboxes' states rather than the stored
 * flags to the callback. Each accessor first checks ASMUtils under this class key, with getter and
 * setter paired on consecutive indices (getType 1, setType 2, through getSend 11, setSend 12), and
 * forwards the call when a replacement is returned.
 */
package com.ctrip.ubt.debug;

import com.hotfix.patchdispatcher.ASMUtils;

public class MsgInfo {
    private String type;

    /**
     * Realtime value paired with its show-flag; MsgTestAdapter reads only the show-flag.
     */
    private boolean isRealTime;
    private boolean showRealTime;

    /**
     * Maxlength value paired with its show-flag, used the same way.
     */
    private boolean maxLength;
    private boolean showMaxLength;

    /**
     * Called when a row's send button is clicked in MsgTestAdapter.
     */
    private IMsgSend send;

    /**
     * Stores all six values as given, with no checks.
     */
    public MsgInfo(String type, boolean isRealTime, boolean showRealTime,  boolean maxLength, boolean showMaxLength, IMsgSend send) {
        this.type = type;
        this.isRealTime = isRealTime;
        this.showRealTime = showRealTime;
        this.maxLength = maxLength;
        this.showMaxLength = showMaxLength;
        this.send = send;
    }

    public IMsgSend getSend() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 11) != null) {
            // A forwarded result is cast to IMsgSend, so accessFunc must return that type.
            return (IMsgSend) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 11).accessFunc(11, new Object[0], this);
        }

        return send;
    }

    public String getType() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 1) != null) {
            return (String) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 1).accessFunc(1, new Object[0], this);
        }

        return type;
    }

    public boolean isMaxLength() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 7) != null) {
            // Boolean getters cast the forwarded result to Boolean and unbox it, so accessFunc
            // must return a non-null Boolean.
            return (Boolean) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 7).accessFunc(7, new Object[0], this);
        }

        return maxLength;
    }

    public boolean isRealTime() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 3) != null) {
            return (Boolean) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 3).accessFunc(3, new Object[0], this);
        }

        return isRealTime;
    }

    public boolean isShowMaxLength() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 9) != null) {
            return (Boolean) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 9).accessFunc(9, new Object[0], this);
        }

        return showMaxLength;
    }

    public boolean isShowRealTime() {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 5) != null) {
            return (Boolean) ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 5).accessFunc(5, new Object[0], this);
        }

        return showRealTime;
    }

    public void setMaxLength(boolean maxLength) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 8) != null) {
            // Boolean setters pass their argument to accessFunc boxed as a Byte: 1 for true, 0 for
            // false.
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 8).accessFunc(8, new Object[]{new Byte(maxLength ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.maxLength = maxLength;
    }

    public void setRealTime(boolean isRealTime) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 4) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 4).accessFunc(4, new Object[]{new Byte(isRealTime ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isRealTime = isRealTime;
    }

    public void setSend(IMsgSend send) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 12) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 12).accessFunc(12, new Object[]{send}, this);
            return;
        }

        this.send = send;
    }

    public void setShowMaxLength(boolean showMaxLength) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 10) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 10).accessFunc(10, new Object[]{new Byte(showMaxLength ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.showMaxLength = showMaxLength;
    }

    public void setShowRealTime(boolean showRealTime) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 6) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 6).accessFunc(6, new Object[]{new Byte(showRealTime ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.showRealTime = showRealTime;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 2) != null) {
            ASMUtils.getInterface("58d4d6870b789900d12d33c0a4579e9f", 2).accessFunc(2, new Object[]{type}, this);
            return;
        }

        this.type = type;
    }

    /**
     * Receives the type and two flags at send time. In MsgTestAdapter the flags come from the
     * row's checkboxes.
     */
    public interface IMsgSend {
        void invoke(String type, boolean isRealTime, boolean maxLength);
    }
}
