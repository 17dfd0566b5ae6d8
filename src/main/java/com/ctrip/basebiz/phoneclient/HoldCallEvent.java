/*
 * Wraps a native hold-call event that is also a phone event. The constructor gives
 * AbstractPhoneEvent an upcast address and keeps the derived address in its own swigCPtr, which
 * the calling, called and deviceID accessors and toString use. typeCastPhoneEvent narrows a
 * generic PhoneEvent to this type on the native side. delete() releases this level before calling
 * the superclass. Each method first defers to a handler from ASMUtils.getInterface when one is
 * registered for its index.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class HoldCallEvent extends AbstractPhoneEvent {


    public HoldCallEvent(long cPtr, boolean cMemoryOwn) {
        // The superclass gets the address converted by HoldCallEvent_SWIGUpcast, which may differ
        // from cPtr, while this class keeps cPtr itself; both levels share one ownership flag.
        super(PhoneClientJNI.HoldCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(HoldCallEvent obj) {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 1) != null)
            return ((Long) ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 1).accessFunc(1, new Object[]{obj}, null)).longValue();

        return (obj == null) ? 0L : obj.swigCPtr;
    }

    public static HoldCallEvent typeCastPhoneEvent(PhoneEvent eve) {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 5) != null) {
            return (HoldCallEvent) ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 5).accessFunc(5, new Object[]{eve}, null);
        } else {
            long cPtr = PhoneClientJNI.HoldCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(eve), eve);
            // A 0 result means the native event is not a hold-call event, so null is returned;
            // otherwise the wrapper is created non-owning, and deleting it leaves the original
            // event alive.
            return (cPtr == 0L) ? null : new HoldCallEvent(cPtr, false);
        }
    }

    public synchronized void delete() {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 3) != null) {
            ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        if (this.swigCPtr != 0L) {
            // swigCMemOwn is the inherited flag; it is cleared before the native free, so it
            // already reads false when super.delete() runs.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                PhoneClientJNI.delete_HoldCallEvent(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        // Reached on every path, including a repeated delete() when swigCPtr is already 0.
        super.delete();
    }

    @Override
    public void finalize() {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 2) != null) {
            ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        delete();
    }

    public String getCalled() {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 11) != null)
            return (String) ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 11).accessFunc(11, new Object[]{}, this);

        // Field accessors pass the derived address, not the upcast one the superclass holds.
        return PhoneClientJNI.HoldCallEvent_called_get(this.swigCPtr, this);
    }

    public String getCalling() {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 9) != null)
            return (String) ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 9).accessFunc(9, new Object[]{}, this);

        return PhoneClientJNI.HoldCallEvent_calling_get(this.swigCPtr, this);
    }

    public String getDeviceID() {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 7) != null)
            return (String) ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 7).accessFunc(7, new Object[]{}, this);

        return PhoneClientJNI.HoldCallEvent_deviceID_get(this.swigCPtr, this);
    }

    public void setCalled(String value) {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 10) != null) {
            ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 10).accessFunc(10, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.HoldCallEvent_called_set(this.swigCPtr, this, value);
    }

    public void setCalling(String value) {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 8) != null) {
            ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 8).accessFunc(8, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.HoldCallEvent_calling_set(this.swigCPtr, this, value);
    }

    public void setDeviceID(String value) {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 6) != null) {
            ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 6).accessFunc(6, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.HoldCallEvent_deviceID_set(this.swigCPtr, this, value);
    }

    public String toString() {
        if (ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 4) != null) {
            return (String) ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 4).accessFunc(4, new Object[]{}, this);
        }

        return PhoneClientJNI.HoldCallEvent_toString(this.swigCPtr, this);
    }

    public HoldCallEvent() {
        // Allocates a fresh native event that this wrapper owns and frees on delete().
        this(PhoneClientJNI.new_HoldCallEvent(), true);
    }

    private transient long swigCPtr;
}
