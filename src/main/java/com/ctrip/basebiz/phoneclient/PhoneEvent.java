/*
 * Java proxy for a native event object whose virtual methods a Java subclass can override. The
 * no-argument constructor connects the new native object to this Java instance as a director, so
 * native calls to getCUUID, getEventId and toString can reach those overrides. Ownership of the
 * native object is recorded in swigCMemOwn and can be handed to or taken back from native code,
 * and delete frees the object only while Java owns it. Every method first defers to a handler from
 * ASMUtils.getInterface when one is registered for its slot.
 */
package com.ctrip.basebiz.phoneclient;

import com.hotfix.patchdispatcher.ASMUtils;

public class PhoneEvent {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public PhoneEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PhoneEvent obj) {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 1) != null) {
      return ((Long) ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 1)
          .accessFunc(1,
              new Object[] {obj}, null))
          .longValue();
    }
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 3) != null) {
      ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 3)
          .accessFunc(3, new Object[] {}, this);
      return;
    }
    // The address is zeroed even when the object is not owned, so a second delete or the later
    // finalize never frees it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 2) != null) {
      ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 2)
          .accessFunc(2, new Object[] {}, this);
      return;
    }
    delete();
  }

  public String getCUUID() {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 8) != null) {
      return (String) ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 8)
          .accessFunc(8, new Object[] {}, this);
    }
    // An exact PhoneEvent uses the normal native entry. A subclass uses the explicit variant,
    // which runs the base native implementation directly, so super.getCUUID() inside an override
    // does not loop back through the director into that same override.
    return (getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_getCUUID(swigCPtr, this)
        : PhoneClientJNI.PhoneEvent_getCUUIDSwigExplicitPhoneEvent(swigCPtr, this);
  }

  public EventIdType getEventId() {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 7) != null) {
      return (EventIdType) ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 7)
          .accessFunc(7,
              new Object[] {}, this);
    }
    // The native int is mapped back to an EventIdType constant by swigToEnum, on both branches.
    return EventIdType.swigToEnum(
        (getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_getEventId(swigCPtr, this)
            : PhoneClientJNI.PhoneEvent_getEventIdSwigExplicitPhoneEvent(swigCPtr, this));
  }

  /**
   * Drops ownership before delete, so delete only zeroes the address and leaves the native object
   * in place.
   */
  public void swigDirectorDisconnect() {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 4) != null) {
      ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 4)
          .accessFunc(4, new Object[] {}, this);
      return;
    }
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands the native object to native code: this proxy will no longer free it, and
   * change_ownership is told of the new owner.
   */
  public void swigReleaseOwnership() {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 5) != null) {
      ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 5)
          .accessFunc(5, new Object[] {}, this);
      return;
    }
    swigCMemOwn = false;
    PhoneClientJNI.PhoneEvent_change_ownership(this, swigCPtr, false);
  }

  /**
   * Reverse of swigReleaseOwnership: from now on, delete or finalize will free the native object
   * again.
   */
  public void swigTakeOwnership() {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 6) != null) {
      ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 6)
          .accessFunc(6, new Object[] {}, this);
      return;
    }
    swigCMemOwn = true;
    PhoneClientJNI.PhoneEvent_change_ownership(this, swigCPtr, true);
  }

  public String toString() {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 9) != null) {
      return (String) ASMUtils
          .getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 9)
          .accessFunc(9, new Object[] {}, this);
    }
    return (getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_toString(swigCPtr, this)
        : PhoneClientJNI.PhoneEvent_toStringSwigExplicitPhoneEvent(swigCPtr, this);
  }

  /**
   * The director connection must come after this(...) has stored the new address; the proxy owns
   * the new native object.
   */
  public PhoneEvent() {
    this(PhoneClientJNI.new_PhoneEvent(), true);
    PhoneClientJNI.PhoneEvent_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
}
