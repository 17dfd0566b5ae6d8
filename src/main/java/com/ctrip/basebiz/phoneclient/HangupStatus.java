/*
 * Lists how a call ended, numbering each constant from 0 in declaration order through the
 * no-argument constructor, and converts between constant and integer. Both conversion methods
 * defer to a handler from ASMUtils.getInterface when one is registered.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public enum HangupStatus {
    REJECT,
    BUSY,
    NOANSWER,
    CANCEL,
    NORMAL,
    REQUEST_TIMEOUT,
    /**
     * The shared counter gives REJECT 0 up to OTHER 7, so every value equals its ordinal.
     */
    NOT_FOUND, OTHER;

    public final int swigValue() {
        if (ASMUtils.getInterface("a07f107863a21056b2b43cf7daca33f2", 1) != null)
            return ((Integer) ASMUtils.getInterface("a07f107863a21056b2b43cf7daca33f2", 1).accessFunc(1, new Object[]{}, this)).intValue();

        return swigValue;
    }

    public static HangupStatus swigToEnum(int swigValue) {
        if (ASMUtils.getInterface("a07f107863a21056b2b43cf7daca33f2", 2) != null)
            return (HangupStatus) ASMUtils.getInterface("a07f107863a21056b2b43cf7daca33f2", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);

        HangupStatus[] swigValues = HangupStatus.class.getEnumConstants();
        // Since values equal ordinals, any value from 0 to 7 is found here; e.g. swigToEnum(3)
        // returns CANCEL.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (HangupStatus swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        // Values outside 0 to 7, such as 8 or -1, pass through the scan without a match and throw.
        throw new IllegalArgumentException("No enum " + HangupStatus.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private HangupStatus() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private HangupStatus(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private HangupStatus(HangupStatus swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    public static class SwigNext {
        private static int next = 0;

        private SwigNext() {}
    }

    private final int swigValue;
}
