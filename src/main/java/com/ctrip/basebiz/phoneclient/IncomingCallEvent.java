/*
 * Wraps a native incoming-call event that is also a phone event. It exposes the calling and called
 * numbers, device ID, code, UUI and display name as strings read and written through
 * PhoneClientJNI. The constructor splits the native address: an upcast copy goes to
 * AbstractPhoneEvent and the derived one stays in swigCPtr for the accessors and toString.
 * typeCastPhoneEvent narrows a generic PhoneEvent, delete() releases this level before the
 * superclass, and finalize() routes through delete(). Each method first defers to a handler from
 * ASMUtils.getInterface when one is registered for its index.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class IncomingCallEvent extends AbstractPhoneEvent {


    public IncomingCallEvent(long cPtr, boolean cMemoryOwn) {
        // IncomingCallEvent_SWIGUpcast may return an address different from cPtr, so both are
        // kept, one per class level, under the single inherited ownership flag.
        super(PhoneClientJNI.IncomingCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(IncomingCallEvent obj) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 1) != null)
            return ((Long) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 1).accessFunc(1, new Object[]{obj}, null)).longValue();

        // A null event yields 0, matching what a deleted wrapper holds.
        return (obj == null) ? 0L : obj.swigCPtr;
    }

    public static IncomingCallEvent typeCastPhoneEvent(PhoneEvent eve) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 5) != null) {
            return (IncomingCallEvent) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 5).accessFunc(5, new Object[]{eve}, null);
        } else {
            long cPtr = PhoneClientJNI.IncomingCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(eve), eve);
            // A 0 from the native cast means the event is of another kind and null is returned; a
            // match gets a non-owning wrapper, so deleting it never frees the event it was cast
            // from.
            return (cPtr == 0L) ? null : new IncomingCallEvent(cPtr, false);
        }
    }

    public synchronized void delete() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 3) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        if (this.swigCPtr != 0L) {
            // The inherited flag is cleared before delete_IncomingCallEvent runs, so the native
            // event is freed once here and the flag already reads false for super.delete().
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                PhoneClientJNI.delete_IncomingCallEvent(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
        // Runs on every path, including a second delete() after swigCPtr was zeroed.
        super.delete();
    }

    @Override
    public void finalize() {
        // Goes through delete(), so an event already deleted by hand is not freed again when
        // collected.
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 2) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        delete();
    }

    public String getCalled() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 11) != null)
            return (String) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 11).accessFunc(11, new Object[]{}, this);

        // Reads use the derived address; after delete() it is 0, so accessors must not be called
        // on a deleted event.
        return PhoneClientJNI.IncomingCallEvent_called_get(this.swigCPtr, this);
    }

    public String getCalling() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 9) != null)
            return (String) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 9).accessFunc(9, new Object[]{}, this);

        return PhoneClientJNI.IncomingCallEvent_calling_get(this.swigCPtr, this);
    }

    public String getCode() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 15) != null)
            return (String) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 15).accessFunc(15, new Object[]{}, this);

        // Code, UUI and display name are fields this event has beyond those shared with
        // HoldCallEvent.
        return PhoneClientJNI.IncomingCallEvent_code_get(this.swigCPtr, this);
    }

    public String getDeviceID() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 7) != null)
            return (String) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 7).accessFunc(7, new Object[]{}, this);

        return PhoneClientJNI.IncomingCallEvent_deviceID_get(this.swigCPtr, this);
    }

    public String getDisplayName() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 17) != null)
            return (String) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 17).accessFunc(17, new Object[]{}, this);

        return PhoneClientJNI.IncomingCallEvent_displayName_get(this.swigCPtr, this);
    }

    public String getUUI() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 13) != null)
            return (String) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 13).accessFunc(13, new Object[]{}, this);

        return PhoneClientJNI.IncomingCallEvent_UUI_get(this.swigCPtr, this);
    }

    public void setCalled(String value) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 10) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 10).accessFunc(10, new Object[]{value}, this);
            return;
        }

        // Setters write the string into the native event through the same derived address, so a
        // non-owning wrapper from typeCastPhoneEvent changes the original event.
        PhoneClientJNI.IncomingCallEvent_called_set(this.swigCPtr, this, value);
    }

    public void setCalling(String value) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 8) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 8).accessFunc(8, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.IncomingCallEvent_calling_set(this.swigCPtr, this, value);
    }

    public void setCode(String value) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 14) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 14).accessFunc(14, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.IncomingCallEvent_code_set(this.swigCPtr, this, value);
    }

    public void setDeviceID(String value) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 6) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 6).accessFunc(6, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.IncomingCallEvent_deviceID_set(this.swigCPtr, this, value);
    }

    public void setDisplayName(String value) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 16) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 16).accessFunc(16, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.IncomingCallEvent_displayName_set(this.swigCPtr, this, value);
    }

    public void setUUI(String value) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 12) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 12).accessFunc(12, new Object[]{value}, this);
            return;
        }

        PhoneClientJNI.IncomingCallEvent_UUI_set(this.swigCPtr, this, value);
    }

    public String toString() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 4) != null) {
            return (String) ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 4).accessFunc(4, new Object[]{}, this);
        }

        // The text is built on the native side from the derived object.
        return PhoneClientJNI.IncomingCallEvent_toString(this.swigCPtr, this);
    }

    public IncomingCallEvent() {
        // Allocates a fresh native event that this wrapper owns, so delete() or finalization frees
        // it.
        this(PhoneClientJNI.new_IncomingCallEvent(), true);
    }

    /**
     * Derived-level native address; zeroed by delete() so repeated calls skip the native free.
     */
    private transient long swigCPtr;
}
