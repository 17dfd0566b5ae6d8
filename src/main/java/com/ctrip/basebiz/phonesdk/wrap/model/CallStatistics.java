/*
 * Holds the media statistics of one call as a mutable bean with one getter and setter per field:
 * identifiers, duration, sampling rate, and receive (rx) and transmit (tx) packet, byte, speed,
 * loss, loss-period and jitter figures. Every accessor, and toString, first asks
 * ASMUtils.getInterface for a handler registered under this class's key string and the method's
 * own index. When a handler exists, the call goes to its accessFunc with the arguments boxed in an
 * Object[] plus this, and the field is not touched. Only when no handler is found does the method
 * read or write the field directly. Unset fields keep Java defaults (0, 0.0f, null), and no call
 * order is required.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Each field has its getter at an odd index and its setter at the next even one (callId 1/2,
 * duration 3/4, code 5/6, samplingRate 7/8, rx fields 9 to 30, tx fields 31 to 40), and toString
 * uses 41.
 */
public class CallStatistics {

    @Override
    public String toString() {
        // When a handler exists for index 41, its result replaces the built string entirely; the
        // (String) cast throws ClassCastException if the handler returns anything else.
        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 41) != null) {
            return (String) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 41).accessFunc(41, new Object[0], this);
        }
        // Fields are read directly, so handlers for the getters do not change this output, and
        // callId is left out; a default instance prints duration=0, code='null', samplingRate=0
        // and 0 or 0.0 for every other figure.
        return "CallStatistics{" +
                "duration=" + duration +
                ", code='" + code + '\'' +
                ", samplingRate=" + samplingRate +
                ", rxPackages=" + rxPackages +
                ", rxBytes=" + rxBytes +
                ", rxSpeed=" + rxSpeed +
                ", rxMissed=" + rxMissed +
                ", rxLost=" + rxLost +
                ", rxMinLossPeriod=" + rxMinLossPeriod +
                ", rxMaxLossPeriod=" + rxMaxLossPeriod +
                ", rxAvgLossPeriod=" + rxAvgLossPeriod +
                ", rxMinJitter=" + rxMinJitter +
                ", rxMaxJitter=" + rxMaxJitter +
                ", rxAvgJitter=" + rxAvgJitter +
                ", txPackages=" + txPackages +
                ", txBytes=" + txBytes +
                ", txSpeed=" + txSpeed +
                ", txMissed=" + txMissed +
                ", txLost=" + txLost +
                '}';
    }

    /**
     * A long, so it is boxed as a Long when handed to a handler through indices 3 and 4.
     */
    private long duration;
    /**
     * The call identifier, and the only field that toString does not print.
     */
    private String callId;
    /**
     * Printed in single quotes by toString, so a null code shows as 'null'.
     */
    private String code;
    /**
     * The only int field, so its handler values travel as Integer.
     */
    private int samplingRate;

    /**
     * Receive-side figures: the packet and missed counts are long, while bytes, speed, lost and
     * the loss periods are float.
     */
    private long rxPackages;
    private float rxBytes;
    private float rxSpeed;
    private long rxMissed;
    private float rxLost;
    private float rxMinLossPeriod;
    private float rxMaxLossPeriod;
    private float rxAvgLossPeriod;

    /**
     * Receive jitter as min, max and average, served by indices 25 to 30.
     */
    private float rxMinJitter;
    private float rxMaxJitter;
    private float rxAvgJitter;

    /**
     * Transmit-side figures; unlike the receive side, txMissed is a float, so its handler values
     * are Float rather than Long.
     */
    private long txPackages;
    private float txBytes;
    private float txSpeed;
    private float txMissed;
    private float txLost;

    public String getCallId() {

        // For this String getter, a null from the handler is returned as is, whereas the primitive
        // getters below throw NullPointerException when they unbox a null.
        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 1) != null) {
            return (String) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 1).accessFunc(1, new Object[0], this);
        }
        return callId;
    }

    public String getCode() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 5) != null) {
            return (String) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 5).accessFunc(5, new Object[0], this);
        }
        return code;
    }

    public long getDuration() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 3) != null) {
            // The (Long) cast is followed by unboxing, so the handler must return a Long; an
            // Integer would throw ClassCastException.
            return (Long) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 3).accessFunc(3, new Object[0], this);
        }
        return duration;
    }

    public float getRxAvgJitter() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 29) != null) {
            // Index 29 is the getter of the last receive jitter field, with its setter at 30.
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 29).accessFunc(29, new Object[0], this);
        }
        return rxAvgJitter;
    }

    public float getRxAvgLossPeriod() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 23) != null) {
            // The three loss-period getters sit at 19, 21 and 23, each followed by its setter.
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 23).accessFunc(23, new Object[0], this);
        }
        return rxAvgLossPeriod;
    }

    public float getRxBytes() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 11) != null) {
            // rxBytes is a float even though it counts bytes, so the handler must return a Float.
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 11).accessFunc(11, new Object[0], this);
        }
        return rxBytes;
    }

    public float getRxLost() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 17) != null) {
            // The handler's result is unboxed from Float; a null result throws
            // NullPointerException.
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 17).accessFunc(17, new Object[0], this);
        }
        return rxLost;
    }

    public float getRxMaxJitter() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 27) != null) {
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 27).accessFunc(27, new Object[0], this);
        }
        return rxMaxJitter;
    }

    public float getRxMaxLossPeriod() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 21) != null) {
            // Same pattern as the other loss-period getters, at index 21.
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 21).accessFunc(21, new Object[0], this);
        }
        return rxMaxLossPeriod;
    }

    public float getRxMinJitter() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 25) != null) {
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 25).accessFunc(25, new Object[0], this);
        }
        return rxMinJitter;
    }

    public float getRxMinLossPeriod() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 19) != null) {
            // Index 19 opens the loss-period block of the receive side.
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 19).accessFunc(19, new Object[0], this);
        }
        return rxMinLossPeriod;
    }

    public long getRxMissed() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 15) != null) {
            // rxMissed is the receive-side long counter, so a Long is expected here, unlike
            // getTxMissed.
            return (Long) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 15).accessFunc(15, new Object[0], this);
        }
        return rxMissed;
    }

    public long getRxPackages() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 9) != null) {
            // Index 9 is the first receive-side getter.
            return (Long) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 9).accessFunc(9, new Object[0], this);
        }
        return rxPackages;
    }

    public float getRxSpeed() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 13) != null) {
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 13).accessFunc(13, new Object[0], this);
        }
        return rxSpeed;
    }

    public int getSamplingRate() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 7) != null) {
            // The handler must return an Integer, since samplingRate is the only int field.
            return (Integer) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 7).accessFunc(7, new Object[0], this);
        }
        return samplingRate;
    }

    public float getTxBytes() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 33) != null) {
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 33).accessFunc(33, new Object[0], this);
        }
        return txBytes;
    }

    public float getTxLost() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 39) != null) {
            // Index 39 is the last getter; only toString at 41 comes after it.
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 39).accessFunc(39, new Object[0], this);
        }
        return txLost;
    }

    public float getTxMissed() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 37) != null) {
            // A Float is expected here, unlike the Long of getRxMissed at index 15.
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 37).accessFunc(37, new Object[0], this);
        }
        return txMissed;
    }

    public long getTxPackages() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 31) != null) {
            // Index 31 opens the transmit-side block, which runs to 40.
            return (Long) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 31).accessFunc(31, new Object[0], this);
        }
        return txPackages;
    }

    public float getTxSpeed() {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 35) != null) {
            return (Float) ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 35).accessFunc(35, new Object[0], this);
        }
        return txSpeed;
    }

    public void setCallId(String callId) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 2) != null) {
            // With a handler present, callId is left unassigned here and its value depends only on
            // the handler; the method then returns at once.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 2).accessFunc(2, new Object[]{callId}, this);
            return;
        }
        this.callId = callId;
    }

    public void setCode(String code) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 6) != null) {
            // The code is stored with no null or empty check, and toString later prints it quoted.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 6).accessFunc(6, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }

    public void setDuration(long duration) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 4) != null) {
            // duration is autoboxed to Long inside the Object[] passed to the handler.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 4).accessFunc(4, new Object[]{duration}, this);
            return;
        }
        this.duration = duration;
    }

    public void setRxAvgJitter(float rxAvgJitter) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 30) != null) {
            // The float is autoboxed to Float for the handler, as in every float setter of this
            // class.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 30).accessFunc(30, new Object[]{rxAvgJitter}, this);
            return;
        }
        this.rxAvgJitter = rxAvgJitter;
    }

    public void setRxAvgLossPeriod(float rxAvgLossPeriod) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 24) != null) {
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 24).accessFunc(24, new Object[]{rxAvgLossPeriod}, this);
            return;
        }
        this.rxAvgLossPeriod = rxAvgLossPeriod;
    }

    public void setRxBytes(float rxBytes) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 12) != null) {
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 12).accessFunc(12, new Object[]{rxBytes}, this);
            return;
        }
        this.rxBytes = rxBytes;
    }

    public void setRxLost(float rxLost) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 18) != null) {
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 18).accessFunc(18, new Object[]{rxLost}, this);
            return;
        }
        this.rxLost = rxLost;
    }

    public void setRxMaxJitter(float rxMaxJitter) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 28) != null) {
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 28).accessFunc(28, new Object[]{rxMaxJitter}, this);
            return;
        }
        this.rxMaxJitter = rxMaxJitter;
    }

    public void setRxMaxLossPeriod(float rxMaxLossPeriod) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 22) != null) {
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 22).accessFunc(22, new Object[]{rxMaxLossPeriod}, this);
            return;
        }
        this.rxMaxLossPeriod = rxMaxLossPeriod;
    }

    public void setRxMinJitter(float rxMinJitter) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 26) != null) {
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 26).accessFunc(26, new Object[]{rxMinJitter}, this);
            return;
        }
        this.rxMinJitter = rxMinJitter;
    }

    public void setRxMinLossPeriod(float rxMinLossPeriod) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 20) != null) {
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 20).accessFunc(20, new Object[]{rxMinLossPeriod}, this);
            return;
        }
        this.rxMinLossPeriod = rxMinLossPeriod;
    }

    public void setRxMissed(long rxMissed) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 16) != null) {
            // rxMissed is boxed as a Long here, while setTxMissed at index 38 boxes a Float.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 16).accessFunc(16, new Object[]{rxMissed}, this);
            return;
        }
        this.rxMissed = rxMissed;
    }

    public void setRxPackages(long rxPackages) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 10) != null) {
            // Packet counts are stored as given; nothing checks for negative values.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 10).accessFunc(10, new Object[]{rxPackages}, this);
            return;
        }
        this.rxPackages = rxPackages;
    }

    public void setRxSpeed(float rxSpeed) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 14) != null) {
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 14).accessFunc(14, new Object[]{rxSpeed}, this);
            return;
        }
        this.rxSpeed = rxSpeed;
    }

    public void setSamplingRate(int samplingRate) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 8) != null) {
            // samplingRate reaches the handler as an Integer.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 8).accessFunc(8, new Object[]{samplingRate}, this);
            return;
        }
        this.samplingRate = samplingRate;
    }

    public void setTxBytes(float txBytes) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 34) != null) {
            // txBytes is boxed to Float, mirroring setRxBytes at index 12.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 34).accessFunc(34, new Object[]{txBytes}, this);
            return;
        }
        this.txBytes = txBytes;
    }

    public void setTxLost(float txLost) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 40) != null) {
            // Index 40 is the last setter; the transmit block has no jitter fields, unlike the
            // receive block.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 40).accessFunc(40, new Object[]{txLost}, this);
            return;
        }
        this.txLost = txLost;
    }

    public void setTxMissed(float txMissed) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 38) != null) {
            // The float is boxed to Float, so a handler shared with the receive side would see a
            // different type from the Long of setRxMissed.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 38).accessFunc(38, new Object[]{txMissed}, this);
            return;
        }
        this.txMissed = txMissed;
    }

    public void setTxPackages(long txPackages) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 32) != null) {
            // txPackages is boxed to Long, like rxPackages at index 10.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 32).accessFunc(32, new Object[]{txPackages}, this);
            return;
        }
        this.txPackages = txPackages;
    }

    public void setTxSpeed(float txSpeed) {

        if (ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 36) != null) {
            // When no handler exists, the speed is assigned directly with no range check.
            ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 36).accessFunc(36, new Object[]{txSpeed}, this);
            return;
        }
        this.txSpeed = txSpeed;
    }
}
