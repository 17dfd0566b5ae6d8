/*
 * Carries one snapshot of call quality figures for a call: received package count, missed count,
 * loss and jitter averages, speeds in both directions, and the call id. It is a plain mutable
 * holder with no checks, so every field keeps Java's default (0, 0f or null) until its setter
 * runs, and toString renders all of them on one line. Every accessor first looks up a handler in
 * ASMUtils under this class's key and the accessor's own index (odd for getters, even for setters,
 * 17 for toString). When a handler exists, the call is forwarded to it with any argument boxed and
 * this instance, and the field is neither read nor written.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class CallQuality {

    private long rxPackages;      // 接收的packages数量
    /**
     * Downstream counterpart of txSpeed; this class fixes no unit for it.
     */
    private float rxSpeed;
    private long rxMissed;        // 默认为0
    private float rxLost;         // 默认为0
    private float rxAvgLossPeriod;// 段平均丢包率
    private float rxAvgJitter;    // 段平均抖动
    private float txSpeed;        // 上行带宽
    private String callId;        // 当前通话Id

    public String getCallId() {
        // Getters share one shape: a non-null handler short-circuits the field read, and its
        // Object result is cast to the return type, so a handler at index 15 must return a String.
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 15) != null) {return (String) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 15).accessFunc(15, new Object[]{}, this);}
        return callId;
    }

    public float getRxAvgJitter() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 11) != null) {return (float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 11).accessFunc(11, new Object[]{}, this);}
        return rxAvgJitter;
    }

    public float getRxAvgLossPeriod() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 9) != null) {return (float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 9).accessFunc(9, new Object[]{}, this);}
        return rxAvgLossPeriod;
    }

    public float getRxLost() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 7) != null) {return (float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 7).accessFunc(7, new Object[]{}, this);}
        return rxLost;
    }

    public long getRxMissed() {
        // Casting the handler's Object to long unboxes a Long, so a handler returning null or
        // another boxed type throws at this cast instead of returning.
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 5) != null) {return (long) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 5).accessFunc(5, new Object[]{}, this);}
        return rxMissed;
    }

    public long getRxPackages() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 1) != null) {return (long) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 1).accessFunc(1, new Object[]{}, this);}
        return rxPackages;
    }

    public float getRxSpeed() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 3) != null) {return (float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 3).accessFunc(3, new Object[]{}, this);}
        return rxSpeed;
    }

    public float getTxSpeed() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 13) != null) {return (float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 13).accessFunc(13, new Object[]{}, this);}
        return txSpeed;
    }

    public void setCallId(String callId) {
        // Setters pass their argument as a one-element array and return at once, so when a handler
        // exists the field keeps its old value.
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 16) != null) {ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 16).accessFunc(16, new Object[]{callId}, this);return;}
        this.callId = callId;
    }

    public void setRxAvgJitter(float rxAvgJitter) {
        // The float is boxed with new Float, so the handler receives a Float as element 0 rather
        // than a primitive.
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 12) != null) {ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 12).accessFunc(12, new Object[]{new Float(rxAvgJitter)}, this);return;}
        this.rxAvgJitter = rxAvgJitter;
    }

    public void setRxAvgLossPeriod(float rxAvgLossPeriod) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 10) != null) {ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 10).accessFunc(10, new Object[]{new Float(rxAvgLossPeriod)}, this);return;}
        this.rxAvgLossPeriod = rxAvgLossPeriod;
    }

    public void setRxLost(float rxLost) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 8) != null) {ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 8).accessFunc(8, new Object[]{new Float(rxLost)}, this);return;}
        this.rxLost = rxLost;
    }

    public void setRxMissed(long rxMissed) {
        // The long is boxed as Long; index 6 pairs with getRxMissed at 5, as each setter uses its
        // getter's index plus one.
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 6) != null) {ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 6).accessFunc(6, new Object[]{new Long(rxMissed)}, this);return;}
        this.rxMissed = rxMissed;
    }

    public void setRxPackages(long rxPackages) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 2) != null) {ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 2).accessFunc(2, new Object[]{new Long(rxPackages)}, this);return;}
        this.rxPackages = rxPackages;
    }

    public void setRxSpeed(float rxSpeed) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 4) != null) {ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 4).accessFunc(4, new Object[]{new Float(rxSpeed)}, this);return;}
        this.rxSpeed = rxSpeed;
    }

    public void setTxSpeed(float txSpeed) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 14) != null) {ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 14).accessFunc(14, new Object[]{new Float(txSpeed)}, this);return;}
        this.txSpeed = txSpeed;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 17) != null) {return (String) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 17).accessFunc(17, new Object[]{}, this);}
        // Fields print in declaration order with callId quoted; before any setter runs this yields
        // 0 or 0.0 for the numbers and callId='null'.
        return "CallQuality{" +
                "rxPackages=" + rxPackages +
                ", rxSpeed=" + rxSpeed +
                ", rxMissed=" + rxMissed +
                ", rxLost=" + rxLost +
                ", rxAvgLossPeriod=" + rxAvgLossPeriod +
                ", rxAvgJitter=" + rxAvgJitter +
                ", txSpeed=" + txSpeed +
                ", callId='" + callId + '\'' +
                '}';
    }
}
